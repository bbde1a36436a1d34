/*
 * Holds the settings of one menu button, filled through the setters by a menu creator and read
 * field by field when SwipeMenuListView builds each row's buttons.
 */
package com.belrotec.ui.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its title, title size and colour, background and width (pixels).
 */
public class SwipeMenuItem {
    final Context context;
    String title;
    /**
     * Handed to TextView.setTextSize, so it is in scaled pixels; 15 unless set.
     */
    int titleSize = 15;
    int titleColor;
    Drawable background;
    /**
     * Used as the button's LayoutParams width. Left at 0 the button takes no room, and if every
     * width is 0 the row's menu width is 0 and the row cannot be swiped.
     */
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
