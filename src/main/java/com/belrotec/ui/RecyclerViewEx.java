/*
 * Blocks parent interception whenever the list can still scroll left or right. This is checked
 * again on every intercept pass, and once the list can scroll neither way the parent may intercept
 * again.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal RecyclerView that keeps its touches from the parent while it scrolls sideways.
 */
public class RecyclerViewEx extends RecyclerView {

	public RecyclerViewEx(Context context) {
		super(context);
	}

	public RecyclerViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
		getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(1) || canScrollHorizontally(-1));
		return super.onInterceptTouchEvent(e);
	}
}
