/*
 * Single-method callback receiving an ObservableScrollView with its l, t, oldl and oldt values.
 */
package com.belrotec.ui;

public interface ObservableScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int l, int t,
			int oldl, int oldt);
}
