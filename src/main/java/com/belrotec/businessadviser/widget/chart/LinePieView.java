/*
 * Draws a pie from an array of values, with a text legend to its right. setData stores five
 * parallel arrays and asks for a redraw. onDraw then walks values by index: it takes each slice
 * colour by wrapping over colors and each legend text from the same index. Each slice's angle is
 * that value's share of the sum of all values.
 */
package com.belrotec.businessadviser.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart with a legend beside it: each part's name, share and figure in the part's colour.
 */
public class LinePieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] values;
    private String[] names;
    private String[] percents;
    private String[] numbers;
    private int[] colors;

    public LinePieView(Context context) {
        this(context, null);
    }

    public LinePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 12 in scaled pixels, so the legend follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(float[] values, String[] names, String[] percents, String[] numbers, int[] colors) {
        this.values = values;
        this.names = names;
        this.percents = percents;
        this.numbers = numbers;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers; height defaults to 160 dp unless the parent fixes
        // or caps it through resolveSize.
        setMeasuredDimension(w, resolveSize((int) (160 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData has supplied both values and colors; the three text
        // arrays may be null.
        if (values == null || colors == null) return;
        float total = 0;
        for (float v : values) total += v;
        // Pie diameter is 80% of the smaller of half the width and the full height. For example, a
        // 400×160 view gives min(200, 160) × 0.8 = 128.
        float size = Math.min(getWidth() / 2f, getHeight()) * 0.8f;
        float top = (getHeight() - size) / 2;
        // The pie spans size×0.1 to size×1.1 horizontally, and the legend starts at size×1.3,
        // leaving a gap between them.
        RectF oval = new RectF(size * 0.1f, top, size * 1.1f, top + size);
        // -90 degrees starts the first slice at twelve o'clock, and drawArc sweeps clockwise from
        // there.
        float start = -90;
        float lineHeight = paint.getTextSize() * 1.4f;
        for (int i = 0; i < values.length; i++) {
            paint.setColor(colors[i % colors.length]);
            // A zero total gives empty slices instead of dividing by zero. For example, values 1
            // and 3 give sweeps of 90 and 270.
            float sweep = total == 0 ? 0 : values[i] / total * 360;
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
            // Each entry takes three lines: the name in the slice colour, then the percent and the
            // number in dark grey. So entry i's first baseline is at top + lineHeight×(3i+1).
            float y = top + lineHeight * (i * 3 + 1);
            float x = size * 1.3f;
            canvas.drawText(text(names, i), x, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(text(percents, i), x, y + lineHeight, paint);
            canvas.drawText(text(numbers, i), x, y + lineHeight * 2, paint);
        }
    }

    /**
     * Returns "" for a null array, an index past the array's end or a null entry, so the text
     * arrays may be shorter than values.
     */
    private static String text(String[] texts, int i) {
        return texts != null && i < texts.length && texts[i] != null ? texts[i] : "";
    }
}
