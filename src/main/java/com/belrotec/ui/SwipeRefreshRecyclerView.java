/*
 * Creates its RecyclerView in the constructor and adds it as the layout's only child, filling it.
 * The setters forward to that list; anything else is set on getRecyclerView().
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout holding a RecyclerView, with the list's setters on the layout itself.
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {
	private final RecyclerView recyclerView;

	public SwipeRefreshRecyclerView(Context context) {
		this(context, null);
	}

	public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recyclerView = new RecyclerView(context);
		addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
		recyclerView.addItemDecoration(decoration);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}
}
