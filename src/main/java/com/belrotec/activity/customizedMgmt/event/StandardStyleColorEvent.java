/*
 * Bundles a UDAName string, a StyleColorListBean list, one selected StyleColorListBean and an int
 * StyleInfoType.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleColorListBean;

import java.util.List;

public class StandardStyleColorEvent {
    public String UDAName;
    public List<StyleColorListBean> StyleColorList;
    public StyleColorListBean StyleColorBean;
    public int StyleInfoType;

    public StandardStyleColorEvent(String UDAName, List<StyleColorListBean> styleColorList, StyleColorListBean styleColorListBean, int styleInfoType) {
        // The parameter UDAName hides the field, so this. is required; without it the parameter
        // would be assigned to itself and the field would stay null.
        this.UDAName = UDAName;
        StyleColorList = styleColorList;
        StyleColorBean = styleColorListBean;
        StyleInfoType = styleInfoType;
    }
}
