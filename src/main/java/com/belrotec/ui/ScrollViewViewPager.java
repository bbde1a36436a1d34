/*
 * Sizes the pager to one page instead of a fixed height. Pages register their views by position,
 * and resetHeight chooses which one sets the height. onMeasure measures that page at its natural
 * height and forces the pager to match; until the page is registered, the height spec passed in is
 * used unchanged.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager inside a ScrollView whose height follows the page shown: each page registers its view
 * with setObjectForPosition, and resetHeight sizes the pager to that page.
 */
public class ScrollViewViewPager extends ViewPager {
	private final SparseArray<View> pages = new SparseArray<>();
	/**
	 * Position whose page sets the height; starts at 0.
	 */
	private int current;

	public ScrollViewViewPager(Context context) {
		super(context);
	}

	public ScrollViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(View view, int position) {
		pages.put(position, view);
		// pages are created while the pager measures: size it to the page once that is done
		if (position == current) post(this::requestLayout);
	}

	public void resetHeight(int position) {
		current = position;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View page = pages.get(current);
		if (page != null) {
			// UNSPECIFIED lets the page report its full content height, not one capped by the
			// ScrollView.
			page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
