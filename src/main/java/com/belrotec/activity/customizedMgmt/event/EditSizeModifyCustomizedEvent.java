/*
 * Wraps one StyleCustomizedConfigBean in the public AllConfigBean field. The constructor stores
 * the passed reference itself.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.StyleCustomizedConfigBean;

public class EditSizeModifyCustomizedEvent {
    public StyleCustomizedConfigBean AllConfigBean;

    public EditSizeModifyCustomizedEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
