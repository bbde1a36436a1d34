/*
 * Measures in one of two ways. After setHeight with a positive value, the grid is forced to
 * exactly that height. Otherwise its height spec becomes AT_MOST the largest size a MeasureSpec
 * holds, so every row is measured.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView of colour/size swatches: a fixed height once setHeight is called, else all its rows.
 */
public class SizeGridView extends GridView {
	private int height;

	public SizeGridView(Context context) {
		super(context);
	}

	public SizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Height in pixels. */
	public void setHeight(int height) {
		// Zero or a negative value goes back to the full-height mode.
		this.height = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, height > 0
				? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
