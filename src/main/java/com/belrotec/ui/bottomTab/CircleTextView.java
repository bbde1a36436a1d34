package com.belrotec.ui.bottomTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Number badge: the text on a filled circle of the background colour.
 */
public class CircleTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
