/*
 * Mutable value holder with public fields and no checks; willDrawing is stored exactly as given
 * for whoever reads the point.
 */
package com.belrotec.businessadviser.widget.bezierChartView;

/**
 * One value of a series: x is its position on the horizontal axis.
 */
public class Point {

    public float x;
    public float y;
    public boolean willDrawing;

    public Point(float x, float y, boolean willDrawing) {
        this.x = x;
        this.y = y;
        this.willDrawing = willDrawing;
    }
}
