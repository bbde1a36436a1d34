/*
 * Hot-spot region with float percentages for top, left, height and width, plus a link target.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;

public class HotBlockListRequest {

    public String Uri;
    public float TopPercent;
    public float LeftPercent;
    public float HeightPercent;
    public float WidthPercent;
    public UrlData UrlData;
}
