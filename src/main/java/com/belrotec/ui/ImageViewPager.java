/*
 * A ViewPager that advances itself on a timer by posting itself as a Runnable every 5000 ms, and
 * that stops its parent and an optional outer ViewPager from taking its touches. onTouchEvent
 * records whether a finger is down, and run reads that flag when choosing the next page. The cycle
 * starts only when something posts this view, and it stops through removeCallback.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager implements Runnable{
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; run reads it to decide whether
     * to advance.
     */
    private boolean touching = false;

    private int POST_DELAYED_TIME = 5000;
    ViewPager mPager;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(ViewPager mViewPager) {
        mPager = mViewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(mPager!=null){
            // Keeps an enclosing pager from taking horizontal swipes meant for this one.
            mPager.requestDisallowInterceptTouchEvent(true);
        }
        // getParent is used without a null check, so this assumes the view is attached when events
        // arrive.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (evt.getAction() == MotionEvent.ACTION_UP
                || evt.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }

		// An IllegalArgumentException from the base touch handling is printed and the event is
		// dropped.
		try {
			super.onTouchEvent(evt);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		}
        // Returns false no matter what the base handling returned.
        return false;
    }
	@Override
	public void run() {
		// Posting again before any other step keeps the cycle going, whichever branch runs below.
		postDelayed(this, POST_DELAYED_TIME);
		// Example with 5 pages and no touch: page 0 goes to 1, 1 goes to 2 through the last
		// branch, 2 goes to 3, and 3 goes back to 1.
		if (getAdapter() != null && getAdapter().getCount() > 1 && !touching
				&& getCurrentItem() != getAdapter().getCount() - 2 && getCurrentItem() != 1) {
			setCurrentItem(getCurrentItem() + 1, true);
		}
		else if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 2 && !touching) {
			// wrap back to the first real page
			setCurrentItem(1, true);
		}
		else {
			// Reached at page 1, or while touching at any page other than count - 2, and it still
			// moves forward one page.
			setCurrentItem(getCurrentItem() + 1, true);
		}
	}
	/**
	 * Stops the self-posting cycle by removing this Runnable from the view's queue.
	 */
	public void removeCallback() {
		this.removeCallbacks(this);
	}
}
