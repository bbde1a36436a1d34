/*
 * Press and release callbacks from a corner resize handle, with no view arguments.
 */
package com.belrotec.ui.hotView;

/**
 * description: 对四角放大镜编辑进行控制的监听
 */
public interface OnZoomControllerListener {
    void onDown();
    void onUp();
}
