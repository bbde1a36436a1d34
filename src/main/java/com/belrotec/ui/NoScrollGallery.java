/*
 * Makes each fling step one picture. The fling's direction becomes a D-pad key press that the
 * Gallery handles as a single move, and the fling's speed is ignored.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one picture per fling instead of sliding on.
 */
public class NoScrollGallery extends Gallery {

	public NoScrollGallery(Context context) {
		super(context);
	}

	public NoScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right means the previous picture, so it maps to DPAD_LEFT; any other
		// direction goes to the next picture.
		onKeyDown(e2.getX() > e1.getX() ? android.view.KeyEvent.KEYCODE_DPAD_LEFT : android.view.KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
