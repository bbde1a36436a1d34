/*
 * Bundles a UDAName string, a list of StyleColorListBean, one StyleColorListBean and an int
 * StyleInfoType. The constructor stores each argument as given, so the list is the caller's own
 * list object.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleColorListBean;

import java.util.List;

public class EditStandardStyleColorEvent {
    public String UDAName;
    public List<StyleColorListBean> StyleColorList;
    public StyleColorListBean StyleColorBean;
    public int StyleInfoType;

    public EditStandardStyleColorEvent(String uDAName, List<StyleColorListBean> styleColorList, StyleColorListBean styleColorBean, int styleInfoType) {
        UDAName = uDAName;
        StyleColorList = styleColorList;
        StyleColorBean = styleColorBean;
        StyleInfoType = styleInfoType;
    }
}
