/*
 * Shop-sign module view. createView inflates layout_dian_zhao, and viewCreate looks up the image
 * container, logo and name views. setData and setShopInfo then fill those views. setData clears
 * the container and, when the data carries an image URL, adds one full-screen-width image.
 * setShopInfo loads the logo and sets the shop name. Both setters use fields assigned in
 * viewCreate.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 店招模块
 */
public class Mbs8DecorateDianZhaoView extends AbstractCustomView {
    private LinearLayout layout_imgs;
    private ImageView iv_logo;
    private TextView tv_name;

    public Mbs8DecorateDianZhaoView(Context context) {
        super(context);
    }

    public Mbs8DecorateDianZhaoView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_dian_zhao, parent, false);
        return view;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        layout_imgs = (LinearLayout) view.findViewById(R.id.layout_imgs);
        iv_logo = (ImageView) view.findViewById(R.id.layout_shop_decoration_iv_logo);
        tv_name = (TextView) view.findViewById(R.id.layout_shop_decoration_tv_name);

    }

    public void setData(final Context context, final Mbs8BaseSpecialData data, final OnAreaClickListener listener) {
        // Clearing first keeps repeated setData calls from stacking images.
        layout_imgs.removeAllViews();
        int imgHeight = 0;
        // 设置专题背景
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The root fills its parent's width and wraps its height, so it grows with the image added
        // below.
        getView().setLayoutParams(layoutParams);
        // 是否显示专题背景图
        if (data != null && data.ImgUrl != null) {
            ImageView iv_img = new ImageView(context);
            // Height comes from ImgHeight, ImgWidth and the screen width through
            // countComponentHeight; imgHeight stays 0 when no image is shown.
            imgHeight = HomePageConstants.countComponentHeight(data.ImgHeight, data.ImgWidth, HomeActivityV2.ScreenWidth);
            // FIT_XY stretches the bitmap to exactly the computed width and height.
            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_img.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, imgHeight));
            ImageLoaderHelper.setDefaultHomePageImage(iv_img, data.ImgUrl, HomeActivityV2.ScreenWidth,
                    imgHeight);

            layout_imgs.addView(iv_img);
        }


    }

    public void setShopInfo(String logoUrl, String shopName) {
        ImageLoaderHelper.setLogoImageWithBg(iv_logo, logoUrl);
        // A null or empty name is shown as blank text.
        tv_name.setText(TextUtils.isEmpty(shopName) ? "" : shopName);
    }

    // 点击事件回调接口
    public interface OnAreaClickListener {
        /**
         * Receives the data of the tapped hot block.
         */
        void onclick(Mbs8HotBlockListData data);
    }

    /**
     * Converts a fraction to pixels by truncation; for example, 0.25 of 1080 gives 270.
     */
    private int calvalue(float percent, int maxSize) {
        return (int) (percent * maxSize);
    }
}
