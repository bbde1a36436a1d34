/*
 * Wraps one StyleCustomizedConfigBean in the public AllConfigBean field, set once by the
 * constructor.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleCustomizedConfigBean;

public class ModifyStyleEvent {
    public StyleCustomizedConfigBean AllConfigBean;

    public ModifyStyleEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
