/*
 * Declares the callback for a coupon row tap, carrying type, position, view and parent.
 */
package com.belrotec.activity.mbs8.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 优惠券点击事件监听器
 */
public interface CouponClickListener {
    void onCouponClick(int type, int position, View view, AdapterView parent);
}
