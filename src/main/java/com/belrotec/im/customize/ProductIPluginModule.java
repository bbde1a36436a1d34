/*
 * Adds one goods-or-orders item to the chat input's plus panel, using the same icon in both modes.
 * The title is chosen by isOrder, and a click is passed to the listener with the extension and
 * position 3.
 */
package com.belrotec.im.customize;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 自定义+按钮扩展功能，选择商品或选择订单
 */
public class ProductIPluginModule implements IPluginModule {


    private OnItemRongExtensionClickListener onItemRongExtensionClickListener;
    //isOrder 为 true 时显示订单标题，否则显示商品标题
    private boolean isOrder;

    /**
     * With this constructor the listener is null, so clicks do nothing, and the title is the goods
     * one.
     */
    public ProductIPluginModule() {
    }

    public ProductIPluginModule(boolean isOrder, OnItemRongExtensionClickListener onItemRongExtensionClickListener) {

        this.onItemRongExtensionClickListener = onItemRongExtensionClickListener;
        this.isOrder = isOrder;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context,R.drawable.rc_ext_plugin_goods);
    }

    @Override
    public String obtainTitle(Context context) {

        return context.getString(isOrder ? R.string.rc_plugin_order : R.string.rc_plugin_goods);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The position passed is always 3; a null listener makes the click a no-op.
        if (onItemRongExtensionClickListener != null)
            onItemRongExtensionClickListener.onClick(extension, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
