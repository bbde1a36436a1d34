/*
 * Bundles a UserDefAttrListBean, a UserDefAttrSubListBean and an int Position in public fields.
 * The constructor assigns them in argument order and does no validation.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;

public class EditSelectTextStyleEvent {
    public UserDefAttrListBean UserDefAttrListBean;
    public UserDefAttrSubListBean UserDefAttrSubBean;
    public int Position;

    public EditSelectTextStyleEvent(UserDefAttrListBean userDefAttrListBean, UserDefAttrSubListBean userDefAttrSubBean, int position) {
        UserDefAttrListBean = userDefAttrListBean;
        UserDefAttrSubBean = userDefAttrSubBean;
        Position = position;
    }
}
