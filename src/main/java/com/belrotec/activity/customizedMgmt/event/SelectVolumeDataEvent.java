/*
 * Carries a CustomizedBodyDataBean and an IsModifySize flag in public fields.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.custumized.CustomizedBodyDataBean;

public class SelectVolumeDataEvent {
    public CustomizedBodyDataBean DataBean;
    public boolean IsModifySize;

    /**
     * This constructor leaves IsModifySize at Java's default of false.
     */
    public SelectVolumeDataEvent(CustomizedBodyDataBean bean) {
        DataBean = bean;
    }

    public SelectVolumeDataEvent(CustomizedBodyDataBean bean, boolean isModifySize) {
        DataBean = bean;
        IsModifySize = isModifySize;
    }
}
