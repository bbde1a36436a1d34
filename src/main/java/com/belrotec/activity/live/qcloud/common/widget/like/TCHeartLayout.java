/*
 * Each addFavor call adds a new heart TextView at the bottom centre, in a random one of five
 * colours, and animates it upward. The heart removes itself when the animation ends, so hearts do
 * not pile up in the layout.
 */
package com.belrotec.activity.live.qcloud.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Each like floats a heart from the bottom of this layout to its top, drifting sideways and
 * fading out.
 */
public class TCHeartLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFF4081, 0xFFFF9800, 0xFF03A9F4, 0xFF8BC34A, 0xFFE040FB};
    private final Random mRandom = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextSize(24);
        heart.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 1, 1, Color.BLACK);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        heart.setGravity(Gravity.CENTER);
        addView(heart, lp);
        // Before layout the height is 0, so 600 px is assumed instead.
        int height = getHeight() > 0 ? getHeight() : 600;
        // The heart rises 90% of the height and drifts up to 30% of the width to either side. With
        // width 1000, the random factor of -0.5 to 0.5 gives -300 to 300 px. Alpha falls to 0 over
        // 2.5 s.
        heart.animate().translationY(-height * 0.9f).translationX((mRandom.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .alpha(0f).setDuration(2500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
