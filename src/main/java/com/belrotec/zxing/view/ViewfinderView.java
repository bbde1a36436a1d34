/*
 * Draws the scanner overlay from CameraManager's framing square: four translucent bands around it,
 * eight green corner bars and a moving scan line. After each draw it schedules a redraw of just
 * the square 16 ms later, so the line animates without an outside timer.
 */
package com.belrotec.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrotec.zxing.camera.CameraManager;

/**
 * Overlay of the scanner: dims the screen outside the framing square, marks its corners and runs
 * a scan line down it.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int lineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // Before CameraManager.init the shared instance is null, so nothing is drawn.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth(), height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(0xFF00FF00);
        // Sizes scale with density; at density 3 the bars are 48 px long and 9 px thick, and the
        // line moves 12 px per frame.
        int len = (int) (16 * density), thick = (int) (3 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
        // The line restarts at the top when it lies outside the square, as on the first draw, or
        // has reached the bottom bar.
        if (lineTop < frame.top || lineTop >= frame.bottom - thick) {
            lineTop = frame.top;
        }
        lineTop += (int) (4 * density);
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + density * 2, paint);
        // Only the square is invalidated; drawViewfinder invalidates the whole view.
        postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
    }
}
