/*
 * Wraps one StyleCustomizedConfigBean in the public AllConfigBean field, keeping the passed
 * reference.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleCustomizedConfigBean;

public class ModifyCustomizedEvent {
    public StyleCustomizedConfigBean AllConfigBean;

    public ModifyCustomizedEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
