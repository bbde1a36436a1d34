/*
 * Stand-in for the GifView library (not served by any registry): plays an animated GIF from a
 * resource, drawn at the size given by setShowDimension (else the GIF's own size), looping.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {
    /** How decoding is shown; this stand-in decodes at once, so all types show the same. */
    public enum GifImageType { WAIT_FINISH, SYNC_DECODER, COVER }

    private Movie movie;
    /** Shown instead when the resource is no GIF. */
    private Drawable still;
    private long start;
    private int showWidth = -1, showHeight = -1;
    private GifImageType type = GifImageType.SYNC_DECODER;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        still = movie == null ? getResources().getDrawable(resId, null) : null;
        start = 0;
        requestLayout();
        invalidate();
    }

    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            requestLayout();
        }
    }

    public void setGifImageType(GifImageType type) {
        this.type = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth > 0 ? showWidth : movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0;
        int h = showHeight > 0 ? showHeight : movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (still != null) {
            still.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            still.draw(canvas);
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) return;
        long now = SystemClock.uptimeMillis();
        if (start == 0) start = now;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
        float sx = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) movie.width();
        float sy = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) movie.height();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(sx, sy);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0 && getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
