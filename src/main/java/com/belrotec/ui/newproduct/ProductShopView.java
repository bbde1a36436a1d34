/*
 * Wraps an inflated shop card without being a View itself. Callers add getView to their layout,
 * fill it through setData or the separate setters, and may attach a shop-area handler with
 * go2Shop. The all-products and new-products areas both open ShopSearchResultActivity, carrying
 * the brand code, shipper code and site held by the instance. With the two-argument constructor
 * those values start as null.
 */
package com.belrotec.ui.newproduct;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.Locale;

public class ProductShopView {
    /**
     * Format for the offline shop line; setOfflineShopName fills %s with the given name.
     */
    public final static String OFFLINE_NAME = "线下门店: %s";

    private LinearLayout mLayoutOfflineShop;
    private TextView mTvShopName;

    private ImageView imgLogo;
    private TextView tvTitle;
    private TextView tvType;
    private TextView tvDescription;
    private TextView tvNew;
    private TextView tvAll;
    private TextView tv_descripe_match;
    private TextView tv_service_attitude;
    private TextView tv_delivery_service;

    private FrameLayout layoutShop;
    private LinearLayout layoutContainer;

    /**
     * Kept for the click listener, which builds its Intent and starts the activity from it.
     */
    Context context;

    private View view;
    /**
     * Public, so callers can set these after construction. They are read when an area is clicked,
     * not when the view is built.
     */
    public String brandCode;
    public String shipCode;
    private String site;

    /**
     * Inflates against the parent to get its layout params without attaching the view. The codes
     * and site stay null here.
     */
    public ProductShopView(Context context, ViewGroup viewGroup) {
        this.context = context;
        initView(context, viewGroup);
    }

    public ProductShopView(Context context, String brandCode, String shipCode, String site) {
        this.brandCode = brandCode;
        this.context = context;
        this.shipCode = shipCode;
        this.site = site;
        // With no parent, the view is inflated without parent layout params; the container that
        // later adds getView supplies them.
        initView(context, null);
    }

    /**
     * Resolves every child view once. Both constructors call it before any setter can run, and the
     * setters depend on these fields.
     */
    private void initView(Context context, ViewGroup viewGroup) {
        if (viewGroup != null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_product_shop, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_product_shop, null);
        }

        imgLogo = view.findViewById(R.id.imgLogo);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvType = view.findViewById(R.id.tvType);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvNew = view.findViewById(R.id.tvNew);
        tvAll = view.findViewById(R.id.tvAll);
        layoutShop = view.findViewById(R.id.layout_shop);
        layoutContainer = view.findViewById(R.id.layoutContainer);

        tv_descripe_match = view.findViewById(R.id.tv_descripe_match);
        tv_service_attitude = view.findViewById(R.id.tv_service_attitude);
        tv_delivery_service = view.findViewById(R.id.tv_delivery_service);

        // Both product areas share one listener, which tells them apart by view id.
        view.findViewById(R.id.layout_allproducts).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.layout_newproducts).setOnClickListener(mOnClickListener);

        mLayoutOfflineShop = view.findViewById(R.id.id_ll_offline_shop);
        mTvShopName = view.findViewById(R.id.id_tv_offline_shop);
    }

    public void hideContainer() {
        layoutContainer.setVisibility(View.GONE);
    }

    public void go2Shop(View.OnClickListener onClickListener) {
        layoutShop.setOnClickListener(onClickListener);
    }

    public void setData(@NonNull ProductShop.DataBean data) {
        // This only hides the container; a later call with the flag true does not show it again.
        if (!data.IsShopDecorate) {
            hideContainer();
        }
        // A SalesType of 1 shows the type label as 自营. Any other value clears the label and hides
        // it.
        if (data.SalesType == 1) {
            setTypeText("自营");
            setTypeVisiable(true);
        } else {
            setTypeText("");
            setTypeVisiable(false);
        }

        // Counts are turned into text with String.valueOf, so a zero count shows as "0".
        setAllText(String.valueOf(data.ProductTotalNum));
        setNewsText(String.valueOf(data.NewProduct));
        setDescriptionText(data.ShopIntro);
        setTitleText(data.ShopName);
        setLogoUrl(data.ShopLogo);
        // Each score is appended to "" to get its text, and the empty check then chooses between
        // that text and a dash.
        setDescripeMatchText(TextUtils.isEmpty(data.Describe + "") ? "-" : data.Describe + "");
        setServiceAttitudeText(TextUtils.isEmpty(data.ServiceAttitude + "") ? "-" : data.ServiceAttitude + "");
        setDeliveryServiceText(TextUtils.isEmpty(data.Logistics + "") ? "-" : data.Logistics + "");
    }

    public void setTypeText(@NonNull String typeText) {
        tvType.setText(typeText);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden label takes no space in the row.
     */
    public void setTypeVisiable(boolean visiable) {
        if (visiable) {
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }
    }

    public void setAllText(@NonNull String allText) {
        tvAll.setText(allText);
    }

    public void setNewsText(@NonNull String newsText) {
        tvNew.setText(newsText);
    }

    public void setDescriptionText(@NonNull String descriptionText) {
        tvDescription.setText(descriptionText);
    }

    public void setTitleText(@NonNull String titleText) {
        tvTitle.setText(titleText);
    }

    public void setDescripeMatchText(@NonNull String descripeMatchText) {
        tv_descripe_match.setText(descripeMatchText);
    }

    public void setServiceAttitudeText(@NonNull String serviceAttitudeText) {
        tv_service_attitude.setText(serviceAttitudeText);
    }

    public void setDeliveryServiceText(@NonNull String deliveryServiceText) {
        tv_delivery_service.setText(deliveryServiceText);
    }

    /**
     * A non-empty URL loads with a background placeholder. An empty or null one first shows
     * UILApplication.DefaultImageBg and then passes the same value to setImageNoBg.
     */
    public void setLogoUrl(@NonNull String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoaderHelper.setImageWithBg(imgLogo, logoUrl);
        } else {
            imgLogo.setImageBitmap(UILApplication.DefaultImageBg);
            ImageLoaderHelper.setImageNoBg(imgLogo, logoUrl);
        }
    }

    public View getView() {
        return view;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh Intent is built per click, and only the two registered ids add extras to it.
            Intent intent = new Intent(context, ShopSearchResultActivity.class);

            switch (v.getId()) {
                case R.id.layout_allproducts:
                    // The site value goes out under both the siteid and site keys.
                    intent.putExtra("shippercode", shipCode);
                    intent.putExtra("brandCode", brandCode);
                    intent.putExtra("siteid", site);
                    intent.putExtra("site", site);
                    break;
                case R.id.layout_newproducts:
                    // New products send the same codes and site, plus ordering by launchdate and a
                    // newproduct extra holding the string "true".
                    intent.putExtra("orderby", "launchdate");
                    intent.putExtra("brandCode", brandCode);
                    intent.putExtra("shippercode", shipCode);
                    intent.putExtra("siteid", site);
                    intent.putExtra("site", site);
                    intent.putExtra("newproduct", "true");
                    break;
            }
            context.startActivity(intent);
        }
    };

    /**
     * Formats with the device's default locale; the offline shop row's visibility is left
     * unchanged here.
     */
    public void setOfflineShopName(CharSequence shopName) {
        mTvShopName.setText(String.format(Locale.getDefault(),
                OFFLINE_NAME, shopName));
    }
}
