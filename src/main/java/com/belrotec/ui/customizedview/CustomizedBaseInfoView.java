/*
 * Shows the customized product's shop name, style name and price, plus a separate process text
 * line that callers set on their own through setProcess.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.ProductInfoBean;

/**
 *
 * 定制 商品图片与信息  layout_customized_base_info
 *
 */
public class CustomizedBaseInfoView extends AbstractCustomView {
    private View rootView;

    public CustomizedBaseInfoView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);

    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_base_info, null);
        return rootView;
    }

    public void setData(ProductInfoBean productInfoBean){
        // A null bean leaves the previous text in place.
        if (productInfoBean==null){
            return;
        }
        setTextViewText(R.id.layout_customized_base_info_tv_shop_name,productInfoBean.ShopName);
        setTextViewText(R.id.layout_customized_base_info_tv_name,productInfoBean.StyleName);
        // The price follows the currency sign using Java's default string conversion, with no
        // rounding or fixed number of decimals.
        setTextViewText(R.id.layout_customized_base_info_tv_price,getString(R.string.money_sign)+productInfoBean.CustomizedPrice);
    }

    public void setProcess(String content){
        setTextViewText(R.id.layout_customized_base_info_tv_process,content);
    }

}
