/*
 * Lets a hot view ask its container, such as HotViewCanvas, to delete it.
 */
package com.belrotec.ui.hotView;

import android.view.View;

/**
 * description: 单张图片热点删除监听
 */
public interface OnDeleteListener {
    void onDelete(View v);
}
