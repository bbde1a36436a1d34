/*
 * One entry of the more menu: a label, an optional drawable id and the action run on tap. Each
 * setter returns this, so an entry is built in one chained expression.
 */
package com.belrotec.ui.MorePopupWindwo;

import android.support.annotation.DrawableRes;

public class MoreBean {
    public interface Action {
        void action();
    }

    public String mText;
    @DrawableRes
    public int mIcon;
    public Action mAction;

    public MoreBean setText(String text) {
        this.mText = text;
        return this;
    }

    public MoreBean setIcon(int icon) {
        this.mIcon = icon;
        return this;
    }

    public MoreBean setAction(Action action) {
        this.mAction = action;
        return this;
    }

}
