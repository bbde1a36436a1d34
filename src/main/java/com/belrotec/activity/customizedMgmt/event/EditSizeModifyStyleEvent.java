/*
 * Wraps one StyleCustomizedConfigBean in the public AllConfigBean field, storing the passed
 * reference as is.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleCustomizedConfigBean;

public class EditSizeModifyStyleEvent {
    public StyleCustomizedConfigBean AllConfigBean;

    public EditSizeModifyStyleEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
