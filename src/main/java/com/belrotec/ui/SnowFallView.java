/*
 * Draws falling, spinning bitmaps as a snow effect. Bitmaps come from setSnowDrawable, and each
 * size change rebuilds the flakes from them and restarts an endless ValueAnimator. Each animator
 * update moves every flake by its speed times the real time since the last update, wraps it to the
 * top once it passes the bottom, and invalidates; onDraw then paints each flake rotated about its
 * own center. Detaching cancels the animator and remembers whether it was running, so attaching
 * again can resume it.
 */
package com.belrotec.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SnowFallView extends View implements ValueAnimator.AnimatorUpdateListener {

    public static final int BASE_SIZE = 32;
    private int mSnowCount = BASE_SIZE;
    Matrix matrix = new Matrix();
    /**
     * Wall-clock time of the previous update; the gap to it, in seconds, scales each step.
     */
    private long preTime = System.currentTimeMillis();

    private ValueAnimator mAnimator;
    private boolean mRestartOnAttach;
    private List<Bitmap> mOriginBitmaps = new ArrayList<>();
    private List<Snow> mSnows = new ArrayList<>();

    public SnowFallView(Context context) {
        this(context, null);
    }

    public SnowFallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowFallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The animated value itself is never read; the animator only serves as a per-frame tick,
        // so its duration does not change flake speed.
        mAnimator.setDuration(3000);
        mAnimator.addUpdateListener(this);
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRestartOnAttach) {
            mRestartOnAttach = false;
            // Resetting preTime keeps the first update after reattaching from counting the
            // detached time as one huge step.
            preTime = System.currentTimeMillis();
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRestartOnAttach = mAnimator.isStarted();
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mAnimator.cancel();
        // Flakes are created fresh for the new width. At least one bitmap must be set by now,
        // since i % mOriginBitmaps.size() divides by the list size. With 32 flakes and 3 bitmaps,
        // the bitmaps are used in turn 0, 1, 2, 0 and so on.
        mSnows.clear();

        for (int i = 0; i < mSnowCount; i++) {
            mSnows.add(Snow.createSnow(getWidth(), mOriginBitmaps.get(i % mOriginBitmaps.size())));
        }

        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Snow snow : mSnows) {
            // Moves the flake's center to the origin, rotates there, then moves it to its
            // position, so each flake spins about its own center.
            matrix.setTranslate(-snow.width / 2, -snow.height / 2);
            matrix.postRotate(snow.rotation);
            matrix.postTranslate(snow.width / 2 + snow.x, snow.height / 2 + snow.y);
            canvas.drawBitmap(snow.bitmap, matrix, null);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, 16 ms since the last update and a speed of 100 px/s move a flake 1.6 px
        // down.
        float delay = (currentTimeMillis - preTime) / 1000f;
        preTime = currentTimeMillis;

        for (Snow snow : mSnows) {
            snow.y += snow.speed * delay;
            if (snow.y > getHeight()) {
                // Restarts just above the top edge and keeps its x, speed and spin.
                snow.y = 0 - snow.height;
            }
            snow.rotation += snow.rotationSpeed * delay;
        }
        invalidate();
    }

    /**
     * Read only in onSizeChanged, so a new count applies at the next size change.
     */
    public void setSnowCount(int snowCount) {
        mSnowCount = snowCount;
    }

    public void setSnowDrawable(@DrawableRes int... res) {
        for (int i : res) {
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i);
            setSnowDrawable(decodeResource);
        }
    }

    /**
     * Bitmaps accumulate across calls and are never removed.
     */
    public void setSnowDrawable(Bitmap... bitmaps) {
        Collections.addAll(mOriginBitmaps, bitmaps);
    }

    public void start() {
        mAnimator.start();

    }

    public void stop() {
        mAnimator.cancel();
    }

    private static final class Snow {
        float x;
        float y;
        float rotation;
        float speed;
        float rotationSpeed;

        int width;
        int height;

        Bitmap bitmap;

        static Snow createSnow(float width, Bitmap bitmap) {
            Snow snow = new Snow();
            // Width is 16 to 64 px and height keeps the source aspect ratio; a 100 x 50 bitmap at
            // width 40 gives height 20. x keeps the flake inside the view width, and y starts one
            // to two heights above the top. Speed is 50 to 200 px/s, the starting angle is -90 to
            // 90 degrees and spin is -45 to 45 degrees per second.
            snow.width = (int) ((float) Math.random() * 48 + 16);
            float rate = (float) bitmap.getHeight() / bitmap.getWidth();
            snow.height = (int) (snow.width * rate);
            snow.x = (float) Math.random() * (width - snow.width);
            snow.y = 0 - (snow.height + (float) Math.random() * snow.height);
            snow.speed = (float) Math.random() * 150 + 50;
            snow.rotation = (float) Math.random() * 180 - 90;
            snow.rotationSpeed = (float) Math.random() * 90 - 45;

            // Each flake gets its own copy of the source bitmap, scaled to its size.
            snow.bitmap = Bitmap.createScaledBitmap(bitmap, snow.width, snow.height, true);
            return snow;
        }
    }
}
