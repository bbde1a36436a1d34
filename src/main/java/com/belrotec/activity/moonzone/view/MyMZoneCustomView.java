/*
 * A plain LinearLayout that has only the constructor layout inflation uses; its children come from
 * the layout it is declared in.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header of "my moon zone"; its layout holds the avatar, level, name, focus and fans views.
 */
public class MyMZoneCustomView extends LinearLayout {

    public MyMZoneCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
