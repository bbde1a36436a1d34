/*
 * Gives every item the same fixed offsets, in pixels, on each side. Adjacent items' gaps add up,
 * e.g. a bottom of 10 and a top of 10 leave 20 between two rows.
 */
package com.belrotec.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same top, bottom, left and right gaps (in pixels).
 */
public class RecyclerViewItemSpace extends RecyclerView.ItemDecoration {
	private final int top, bottom, left, right;

	public RecyclerViewItemSpace(int top, int bottom, int left, int right) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(left, top, right, bottom);
	}
}
