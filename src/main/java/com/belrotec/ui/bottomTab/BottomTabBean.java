/*
 * Public fields for one bottom tab: image URL, navigation URL, label and action.
 */
package com.belrotec.ui.bottomTab;

import com.belrotec.android.entity.homepage.Action;

public class BottomTabBean {

    public String ImgUrl;
    public String NavUrl;
    public String TabName;
    public Action Action;

}
