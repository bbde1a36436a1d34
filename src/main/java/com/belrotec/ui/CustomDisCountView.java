/*
 * A discount badge made of an image and a line of text, inflated from view_discount and filled
 * through its two setters.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 折扣视图：折扣图片和折扣文字
 */
public class CustomDisCountView extends AbstractCustomView {

    private ImageView imgDiscount;

    private TextView tvDisCount;

    public CustomDisCountView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_discount, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        imgDiscount = (ImageView) view.findViewById(R.id.imgDiscount);
        tvDisCount = (TextView) view.findViewById(R.id.tvDisCount);
    }

    public void setDisCountText(String desc) {
        // Null or empty text is ignored, keeping the layout's current text.
        if (!TextUtils.isEmpty(desc)) {
            tvDisCount.setText(desc);
        }
    }

    public void setDiscountImg(String imgurl) {

        // The badge size comes from CustomProductFunctionView's dp constants, converted to pixels
        // with the image view's own context, and is passed to ImageLoaderHelper together with the
        // URL.
        Context context = imgDiscount.getContext();

        int width = DensityUtil.dip2px(context, CustomProductFunctionView.DISCOUNT_WIDTH);

        int height = DensityUtil.dip2px(context, CustomProductFunctionView.DISCOUNT_HIGHT);

        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgDiscount, imgurl, width, height, false);

    }
}
