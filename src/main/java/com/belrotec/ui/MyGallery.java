/*
 * Horizontal LinearLayout that adds every view an adapter produces at once, with no recycling or
 * scrolling of its own. A click on a child is forwarded to an AdapterView.OnItemClickListener with
 * that child's position and id. One LayoutParams object is shared by all children, so the margin
 * setters should be called before setAdapter or refresh.
 */
package com.belrotec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyGallery extends LinearLayout {
	/**
	 * The same object is passed to every addView. A later margin change alters the params of every
	 * existing child but does not request a new layout.
	 */
	private LayoutParams mLayoutParams;
	private AdapterView.OnItemClickListener onItemClickListener;

	public MyGallery(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		initLayoutParams();
	}

	private void initLayoutParams() {
		mLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		initLayoutParams();
	}

	@SuppressLint("NewApi")
	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
		initLayoutParams();
	}

	public void setAdapter(BaseAdapter adapter) {
		// getView is called with a null convertView and a null parent, so the adapter builds every
		// item from scratch.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			final int position = i;
			final long id = adapter.getItemId(i);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// The AdapterView argument is null. Position and id are the values
						// captured when the item was added.
						onItemClickListener.onItemClick(null, v, position, id);
					}
				}
			});
			// A fixed 8 px padding on every side replaces any padding the adapter set.
			view.setPadding(8, 8, 8, 8);
			addView(view, mLayoutParams);
		}
	}

	public void setLayoutMarginLeft(int leftMargin) {
		mLayoutParams.leftMargin = leftMargin;
	}

	public void setLayoutMarginRight(int rightMargin) {
		mLayoutParams.rightMargin = rightMargin;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * setAdapter only appends, so calling it twice would duplicate items. refresh clears the
	 * children first.
	 */
	public void refresh(BaseAdapter adapter) {
		removeAllViews();
		setAdapter(adapter);
	}

	public void setLayoutMarginTop(int margin) {
		mLayoutParams.topMargin = margin;
	}
}
