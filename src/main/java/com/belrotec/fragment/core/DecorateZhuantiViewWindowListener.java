/*
 * Window-attach callback holding a topic view and a snowfall view; detaching from the window stops
 * the snowfall, while attaching does nothing.
 */
package com.belrotec.fragment.core;

import android.view.ViewTreeObserver;

import com.belrotec.ui.SnowFallView;

// 视图离开窗口时停止下雪特效
class DecorateZhuantiViewWindowListener implements ViewTreeObserver.OnWindowAttachListener {
    final DecorateZhuantiView decorateZhuantiView;
    final SnowFallView snowFallView;

    DecorateZhuantiViewWindowListener(DecorateZhuantiView decorateZhuantiView, SnowFallView snowFallView) {
        this.decorateZhuantiView = decorateZhuantiView;
        this.snowFallView = snowFallView;
    }

    @Override
    public void onWindowAttached() {
    }

    @Override
    public void onWindowDetached() {
        // A null snowfall view makes detaching a no-op.
        if (this.snowFallView != null) {
            this.snowFallView.stop();
        }
    }
}
