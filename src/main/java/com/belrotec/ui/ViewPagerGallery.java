package com.belrotec.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Focus-picture Gallery inside a ViewPager: while a finger is on it, the pager does not take the
 * swipe.
 */
public class ViewPagerGallery extends Gallery {
	private ViewPager mPager;

	public ViewPagerGallery(Context context) {
		super(context);
	}

	public ViewPagerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mPager != null) {
			int action = ev.getAction();
			mPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPager != null) {
			int action = ev.getAction();
			mPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(ev);
	}
}
