package com.belrotec.ui;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that calls onScrolledToBottom when a scroll stops with the list
 * unable to scroll further down.
 */
public class MyOnScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
			onScrolledToBottom();
		}
	}

	public void onScrolledToBottom() {
	}
}
