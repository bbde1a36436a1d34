/*
 * Forwards scroll changes to one listener, so other views can follow the scroll position. The
 * ScrollView updates first, then the listener gets this view and the new and old offsets. A null
 * listener turns the forwarding off.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change to its ObservableScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {
	private ObservableScrollViewListener listener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObservableScrollViewListener(ObservableScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
