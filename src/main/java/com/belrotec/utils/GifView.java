/*
 * Decodes a GIF into a Movie, sizes the view to it and redraws on every animation frame, choosing
 * the frame from the time since drawing began.
 */
package com.belrotec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF from a raw resource in a loop, centred in the view.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        // Resetting the start makes the next draw restart from the first frame.
        movieStart = 0;
        // Movie drawing is known not to render on hardware-accelerated canvases, so this view
        // draws into a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize gives the GIF's own size, kept within the parent's limits.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) movieStart = now;
        // A Movie with no duration, such as a single frame, would make the modulo divide by zero,
        // so 1000 ms is used instead.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // The frame time loops over the duration; 2500 ms after the start, a 1000 ms GIF shows its
        // frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // Schedules the next draw, so the animation keeps running as long as the view draws.
        postInvalidateOnAnimation();
    }
}
