/*
 * Carries a UserDefAttrListBean, a UserDefAttrSubListBean and an int Position in public mutable
 * fields. All three are filled by the single constructor exactly as passed, with no null checks or
 * bounds checks on Position.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;

/**
 * 款式混合版选测量版 版型使用
 */
public class SelectPatternStyleEvent {
    public UserDefAttrListBean UserDefAttrListBean;
    public UserDefAttrSubListBean UserDefAttrSubBean;
    public int Position;

    public SelectPatternStyleEvent(UserDefAttrListBean userDefAttrListBean, UserDefAttrSubListBean userDefAttrSubBean, int position) {
        UserDefAttrListBean = userDefAttrListBean;
        UserDefAttrSubBean = userDefAttrSubBean;
        Position = position;
    }
}
