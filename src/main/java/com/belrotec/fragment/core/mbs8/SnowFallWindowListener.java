/*
 * Stops a SnowFallView when the observed view's window is detached. Attaching does nothing, and
 * the owning topic view is only stored.
 */
package com.belrotec.fragment.core.mbs8;

import android.view.ViewTreeObserver;

import com.belrotec.ui.SnowFallView;

class SnowFallWindowListener implements ViewTreeObserver.OnWindowAttachListener {
	final SnowFallView snowFallView;
	final Mbs8DecorateZhuantiView owner;

	SnowFallWindowListener(Mbs8DecorateZhuantiView owner, SnowFallView snowFallView) {
		this.owner = owner;
		this.snowFallView = snowFallView;
	}

	@Override
	public void onWindowAttached() {}

	@Override
	public void onWindowDetached() {
		if (this.snowFallView != null) this.snowFallView.stop();
	}
}
