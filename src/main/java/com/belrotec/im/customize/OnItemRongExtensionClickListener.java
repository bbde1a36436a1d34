/*
 * ProductIPluginModule calls this with the extension and position 3.
 */
package com.belrotec.im.customize;

import io.rong.imkit.RongExtension;

/**
 * 当点击底部扩展项目后的回调，用来扩展新的功能
 */
public interface OnItemRongExtensionClickListener {
    void onClick(RongExtension extension, int position);
}
