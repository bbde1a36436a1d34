/*
 * Plain mutable holder for a chart's series list and label formatter. The setters keep the
 * references they are given without copying, so later edits to a passed list show up here. Nothing
 * is validated.
 */
package com.belrotec.businessadviser.widget.bezierChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a BesselChart draws: its series and how axis labels are written.
 */
public class ChartData {

    public interface LabelTransform {
        String verticalTransform(float original);

        String horizontalTransform(int index);

        boolean labelDrawing(int index);
    }

    private List<Series> seriesList = new ArrayList<>();
    /**
     * There is no default, so this stays null until setLabelTransform is called.
     */
    private LabelTransform labelTransform;

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    public LabelTransform getLabelTransform() {
        return labelTransform;
    }

    public void setLabelTransform(LabelTransform labelTransform) {
        this.labelTransform = labelTransform;
    }
}
