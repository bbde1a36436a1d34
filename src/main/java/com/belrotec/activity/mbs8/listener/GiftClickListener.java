/*
 * Declares the callback for a gift row tap, carrying type, position, view and parent.
 */
package com.belrotec.activity.mbs8.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 赠品点击事件监听器
 */
public interface GiftClickListener {
    void onGiftClick(int type,int position, View view, AdapterView parent);
}
