/*
 * Turns off vertical scrolling, so vertical drags are left to the surrounding ScrollView while the
 * list lays out its items. Horizontal scrolling keeps the parent class's behaviour.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a ScrollView: the outer view scrolls, this one
 * does not.
 */
public class ScrollViewLinearLayoutManager extends LinearLayoutManager {

	public ScrollViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
