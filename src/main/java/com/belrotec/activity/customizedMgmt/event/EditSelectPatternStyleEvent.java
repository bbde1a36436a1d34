/*
 * Holds a UserDefAttrListBean, a UserDefAttrSubListBean and an int Position in public mutable
 * fields. All three are set by the single constructor with no null or range checks.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;

public class EditSelectPatternStyleEvent {
    /**
     * The field shares its name with its type, so inside this class a bare UserDefAttrListBean in
     * an expression means this field.
     */
    public UserDefAttrListBean UserDefAttrListBean;
    public UserDefAttrSubListBean UserDefAttrSubBean;
    public int Position;

    public EditSelectPatternStyleEvent(UserDefAttrListBean userDefAttrListBean, UserDefAttrSubListBean userDefAttrSubBean, int position) {
        UserDefAttrListBean = userDefAttrListBean;
        UserDefAttrSubBean = userDefAttrSubBean;
        Position = position;
    }
}
