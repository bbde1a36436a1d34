/*
 * Immutable holder for one series: every field is final and set once by the constructor, without
 * copying or null checks, so the lists passed in stay shared with the caller.
 */
package com.belrotec.businessadviser.widget.bezierChartView;

import java.util.List;

/**
 * One curve of the chart: its title, colour and points; data holds the records behind the
 * points (may be null) and type the kind of figure shown.
 */
public class Series {

    private final String title;
    private final int color;
    private final List<Point> points;
    /**
     * The wildcard accepts lists of any element type, so readers must cast the elements
     * themselves.
     */
    private final List<?> data;
    private final int type;

    public Series(String title, int color, List<Point> points, List<?> data, int type) {
        this.title = title;
        this.color = color;
        this.points = points;
        this.data = data;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public List<Point> getPoints() {
        return points;
    }

    public List<?> getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
