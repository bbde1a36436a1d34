package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that shows all its rows (full height), for use inside a ScrollView.
 */
public class MoreOrderListView extends MyListView {

	public MoreOrderListView(Context context) {
		super(context);
	}

	public MoreOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
