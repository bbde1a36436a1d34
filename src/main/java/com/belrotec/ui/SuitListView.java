/*
 * Both constructors pass straight to MyListView, and this class adds no behaviour of its own.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that shows all its rows (full height), for use inside a ScrollView.
 */
public class SuitListView extends MyListView {

	public SuitListView(Context context) {
		super(context);
	}

	public SuitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
