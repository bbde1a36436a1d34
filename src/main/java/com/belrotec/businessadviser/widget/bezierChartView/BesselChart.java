/*
 * Draws one or more series from ChartData as smooth lines. onDraw finds the value range over all
 * points, maps each point into the area right of the vertical labels and above the horizontal
 * ones, and joins neighboring points with cubic curves. An optional LabelTransform from ChartData
 * formats both axes and decides which points get a label. Touches are always consumed, so move
 * events reach the ChartListener.
 */
package com.belrotec.businessadviser.widget.bezierChartView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Line chart whose points are joined by Bezier curves; vertical labels on the left, horizontal
 * labels under the points. A finger moving over it is reported to the ChartListener.
 */
public class BesselChart extends View {

    public interface ChartListener {
        void onMove();
    }

    private final ChartData data = new ChartData();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fraction of the gap between two points used as the curves' control offset; 0 gives
     * straight segments.
     */
    private float smoothness = 0.33f;
    private ChartListener chartListener;

    public BesselChart(Context context) {
        this(context, null);
    }

    public BesselChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
    }

    public ChartData getData() {
        return data;
    }

    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
        invalidate();
    }

    public void setChartListener(ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    public void refresh(boolean animate) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec; the height asks for 200dp and yields to an exact or
        // smaller limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (200 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && chartListener != null) {
            chartListener.onMove();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Y bounds start at 0, so the axis always spans zero, even when every value is
        // positive.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0, minY = 0;
        for (Series s : data.getSeriesList()) {
            for (Point p : s.getPoints()) {
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
                minY = Math.min(minY, p.y);
            }
        }
        // With no points, minX is still above maxX, so nothing is drawn.
        if (minX > maxX) return;
        // A flat range would divide by zero below; widening it by one keeps the line drawable.
        if (maxY == minY) maxY = minY + 1;
        // The left margin fits a label as wide as that sample text; the bottom leaves two text
        // heights for the horizontal labels.
        float left = textPaint.measureText("0000.0W") + 8, bottom = getHeight() - textPaint.getTextSize() * 2;
        float top = textPaint.getTextSize(), right = getWidth() - 16;
        ChartData.LabelTransform transform = data.getLabelTransform();
        for (int i = 0; i <= 4; i++) {
            // Five evenly spaced ticks; for a range of 0 to 100 the labels read 0, 25, 50, 75 and
            // 100 from bottom to top.
            float value = minY + (maxY - minY) * i / 4;
            float y = bottom - (bottom - top) * i / 4;
            canvas.drawText(transform != null ? transform.verticalTransform(value) : String.valueOf(value), 0, y, textPaint);
        }
        float spanX = maxX == minX ? 1 : maxX - minX;
        for (Series s : data.getSeriesList()) {
            List<Point> points = s.getPoints();
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                float x = left + (right - left) * (p.x - minX) / spanX;
                float y = bottom - (bottom - top) * (p.y - minY) / (maxY - minY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    // With points 90 px apart and a smoothness of 0.33, the control points sit
                    // 29.7 px inside each end at the ends' heights, so the curve meets every point
                    // flat.
                    float dx = (x - prevX) * smoothness;
                    path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                }
                // Labels are drawn inside the series loop, so a point shared by several series
                // gets its label once per series, at the same spot.
                if (transform != null && p.willDrawing && transform.labelDrawing((int) p.x)) {
                    String label = transform.horizontalTransform((int) p.x);
                    canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textPaint.getTextSize() / 2, textPaint);
                }
                prevX = x;
                prevY = y;
            }
            linePaint.setColor(s.getColor());
            canvas.drawPath(path, linePaint);
        }
    }
}
