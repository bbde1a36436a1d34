/*
 * Press and release callbacks from a hot view's zoom control.
 */
package com.belrotec.ui.hotView;

import android.view.View;

/**
 * description: 单张图片时，对热点的打开与关闭监听
 */
public interface OnHotViewZoomListener {
    void onDown(View v);
    void onUp();
}
