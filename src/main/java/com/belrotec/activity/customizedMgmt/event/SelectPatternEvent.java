/*
 * Carries a UserDefAttrListBean, a UserDefAttrSubListBean and an int Position in public fields.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;

/**
 * 款式混合版，自由裁剪版 选测量版 版型使用
 */
public class SelectPatternEvent {
    public UserDefAttrSubListBean UserDefAttrSubBean;
    public UserDefAttrListBean UserDefAttrListBean;
    public int Position;

    /**
     * Arguments come list bean first, then sub bean, even though the fields are declared the other
     * way round.
     */
    public SelectPatternEvent(UserDefAttrListBean selectedListBean, UserDefAttrSubListBean subBean, int position) {
        UserDefAttrSubBean = subBean;
        UserDefAttrListBean = selectedListBean;
        Position = position;
    }
}
