/*
 * Plain holder for three picture references.
 */
package com.belrotec.android.entity;

public class VolumePicBean {
    /**
     * The parameter order is positive, side, back, unlike the field order, so callers must pass
     * the side picture second.
     */
    public VolumePicBean(String positivePic, String sidePic, String backPic) {
        PositivePic = positivePic;
        BackPic = backPic;
        SidePic = sidePic;
    }

    public VolumePicBean() {
    }

    public String PositivePic;
    public String BackPic;
    public String SidePic;
}
