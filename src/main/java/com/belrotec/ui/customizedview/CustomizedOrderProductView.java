/*
 * Fills the product card of a customized order: the shop line, the shipping fee, the product name,
 * the image, the quantity and the unit price. Each setter writes straight into one child of the
 * inflated layout, so callers may use them in any order once the view has been created.
 * setProductImg uses the image view cached in viewCreate, so it needs viewCreate to have run
 * first.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.StringUtils;

/**
 * @func   定制商品视图
 */

public class CustomizedOrderProductView extends AbstractCustomView {

    private View rootView;
    private AutoImageView imageView;

    public CustomizedOrderProductView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        imageView = getChildView(R.id.iv_pic_url);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_product, null);
        return rootView;
    }

    /**
     * 设置shopName
     */
    public void setShopName(String shopName) {
        // The shop name sits between two localized strings, with a single space on each side. A
        // null shopName is joined in as the text null.
        setTextViewText(R.id.tv_shop_name, getString(R.string.by) + " " + shopName
                + " " + getString(R.string.ship));
    }

    /**
     * 设置运费
     */
    public void setFeeAmount(String feeAmount ) {
        // The fee arrives as a string. StringUtils.formatFloat formats it before the currency-unit
        // string is appended after it.
        setTextViewText(R.id.tv_status_describe,
                getString(R.string.express_fee_) + StringUtils.formatFloat(feeAmount)
                        + getString(R.string.yuan));
        // The fee text is recolored on every call, which overrides whatever color the layout gave
        // this status field.
        setTextColor(R.id.tv_status_describe, R.color.c5);
    }

    /**
     * 设置商品名称
     */
    public void setProductName(String productName) {
        setTextViewText(R.id.tv_goods_name, productName);
    }

    /**
     * 设置商品图片
     */
    public void setProductImg(String imgUrl) {
        ImageLoaderHelper.setImageWithBg(imageView, imgUrl);
    }

    /**
     * 设置商品的件数
     */
    public void setQty(int qty) {
        // The quantity gets a leading asterisk, so 2 is shown as *2.
        setTextViewText(R.id.tv_color_spec_qty, "*"+qty);
    }

    /**
     * 设置商品价格
     */
    public void setPrice(double price) {
        // Unlike the fee, the price is a double, and the money sign goes before it instead of a
        // unit after it.
        setTextViewText(R.id.tv_goods_price,
                getString(R.string.money_sign) + StringUtils.formatFloat(price));
    }
}
