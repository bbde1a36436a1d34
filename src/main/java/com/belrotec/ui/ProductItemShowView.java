/*
 * Wraps the list_item_product_show layout in a RelativeLayout. It exposes that layout's logo
 * image, discount icon and product-info container as public fields so callers can change them
 * directly.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;

public class ProductItemShowView extends RelativeLayout {
    /**
     * Found by id in the inflated layout. It is null if the layout has no view with that id.
     */
    public ImageView logoImg;
    public ImageView discountIcon;
    public LinearLayout llProductInfo;

    public ProductItemShowView(Context context) {
        super(context);
        init(context);
    }

    public ProductItemShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductItemShowView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With a null parent, the layout's root gets no layout params from its XML. addView then
        // gives it this RelativeLayout's default params, wrap_content in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_product_show,
                null);
        addView(view);
        initView(view);
    }


    private void setLogoLeft() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        logoImg.setLayoutParams(layoutParams);
    }

    private void setLogoRight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.item_product_pic);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, R.id.item_product_pic);
        logoImg.setLayoutParams(layoutParams);
    }

    private void setDiscountIconLeft() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.item_product_pic);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, R.id.item_product_pic);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.item_product_discount);
        layoutParams.addRule(RelativeLayout.END_OF, R.id.item_product_discount);
        llProductInfo.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.item_product_info);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        discountIcon.setLayoutParams(layoutParams);
    }

    private void setDiscountIconRight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_product_discount);
        layoutParams.addRule(RelativeLayout.START_OF, R.id.item_product_discount);
        llProductInfo.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.item_product_info);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.item_product_pic);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, R.id.item_product_pic);
        discountIcon.setLayoutParams(layoutParams);
    }


    /**
     * Must run after the layout is added, because the public fields are only assigned here.
     */
    private void initView(View view) {
        logoImg = (ImageView) view.findViewById(R.id.item_product_logo);
        discountIcon = (ImageView) view.findViewById(R.id.item_product_discount);
        llProductInfo = (LinearLayout) view.findViewById(R.id.item_product_info);
    }

}
