/*
 * One hot-spot region on an image, with a uri, four percentage values and a UrlData target,
 * exposed through getters and setters.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;

public class HotBlockListDataRequest {
    private String Uri;
    /**
     * The four percentages are kept as strings here, while HotBlockListRequest holds the same four
     * fields as floats. Moving data between the two classes needs parsing or formatting, and a
     * non-numeric string would fail at that step.
     */
    private String TopPercent;
    private String LeftPercent;
    private String HeightPercent;
    private String WidthPercent;
    private UrlData UrlData;

    public String getUri() {
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }

    public String getTopPercent() {
        return TopPercent;
    }

    public void setTopPercent(String topPercent) {
        TopPercent = topPercent;
    }

    public String getLeftPercent() {
        return LeftPercent;
    }

    public void setLeftPercent(String leftPercent) {
        LeftPercent = leftPercent;
    }

    public String getHeightPercent() {
        return HeightPercent;
    }

    public void setHeightPercent(String heightPercent) {
        HeightPercent = heightPercent;
    }

    public String getWidthPercent() {
        return WidthPercent;
    }

    public void setWidthPercent(String widthPercent) {
        WidthPercent = widthPercent;
    }

    /**
     * Written fully qualified; it names the same type as the import.
     */
    public com.belrotec.android.entity.mbs8.shopdecoration.UrlData getUrlData() {
        return UrlData;
    }

    public void setUrlData(com.belrotec.android.entity.mbs8.shopdecoration.UrlData urlData) {
        UrlData = urlData;
    }
}
