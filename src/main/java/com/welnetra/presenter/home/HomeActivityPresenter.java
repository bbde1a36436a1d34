/*
 * Shows or hides a view with an open-up or close-up animation of 100 (as passed to
 * AnimationUtils). Each animation and its listener is built only on the first call that finds it
 * null, using that call's from, to and view. Later calls reuse them, so new from/to values do not
 * change them, and the listeners keep acting on the view from the first call. The open listener
 * makes the view visible when the animation starts; the close listener sets it to GONE when the
 * animation ends.
 */
package com.welnetra.presenter.home;

import android.view.View;
import android.view.animation.Animation;

import com.belrotec.utils.AnimationUtils;

public class HomeActivityPresenter {

	/**
	 * Cached across calls; stays null until the first call to topTabAnimOpt.
	 */
	Animation openAnimation;
	Animation closeAnimation;

	public void topTabAnimOpt(final View view, int from, int to, boolean open) {
		if (openAnimation == null) {
			openAnimation = AnimationUtils.getAnimation(AnimationUtils.AnimationType.OPEN_UP, from, to, 100);
			openAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
		}
		if (closeAnimation == null) {
			closeAnimation = AnimationUtils.getAnimation(AnimationUtils.AnimationType.CLOSE_UP, from, to, 100);
			closeAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}
			});
		}
		// Opening runs only from GONE, and closing runs only from VISIBLE, so a view that is
		// INVISIBLE is left unchanged. Repeating the same request is also a no-op.
		if (open && view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(openAnimation);
		}

		if (!open && view.getVisibility() == View.VISIBLE) {
			// The view stays visible while the close animation plays; the close listener hides it
			// at the end.
			view.setVisibility(View.VISIBLE);
			view.startAnimation(closeAnimation);
		}
	}
}
