/*
 * Wraps one StyleCustomizedConfigBean in the public AllConfigBean field. The constructor stores
 * the passed reference unchanged.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleCustomizedConfigBean;

public class NoEditSizeModifyCustomizedEvent {
    public StyleCustomizedConfigBean AllConfigBean;

    public NoEditSizeModifyCustomizedEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
