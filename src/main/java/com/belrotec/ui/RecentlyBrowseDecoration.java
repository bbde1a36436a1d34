/*
 * Spaces a two-column staggered grid. Every item gets the full gap below it. The left column (span
 * 0) gets half the gap on its right and the other column half on its left, so the two halves add
 * up to one full gap between columns, e.g. 20 px as 10 + 10.
 */
package com.belrotec.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Gaps of a two-column staggered grid: each item gets the space below it, and half the space
 * between the columns on its inner side.
 */
public class RecentlyBrowseDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public RecentlyBrowseDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Items whose params are not staggered-grid params are treated as the left column.
		int column = view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
				? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
		outRect.bottom = space;
		if (column == 0) {
			outRect.right = space / 2;
		} else {
			outRect.left = space / 2;
		}
	}
}
