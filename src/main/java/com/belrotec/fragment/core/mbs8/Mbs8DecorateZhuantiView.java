/*
 * Topic module view. It inflates layout_homepage_section, and setData clears its image, hot-area
 * and snow containers before rebuilding them. An optional screen-width background image goes into
 * layout_imgs. When isShowPercent is true, each hot block becomes an empty ImageView in
 * layout_area, placed by fractions of the screen width and of the background image height. Tapping
 * a hot area passes its data to the listener.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 专题模块
 */
public class Mbs8DecorateZhuantiView extends AbstractCustomView {
    private LinearLayout layout_imgs;
    private RelativeLayout layout_area;
    /**
     * Cleared on every setData call.
     */
    private LinearLayout snowFallViewLy;

    private boolean isPreView =false; //true 装修预览

    public Mbs8DecorateZhuantiView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_homepage_section, parent, false);
        return view;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        layout_imgs = (LinearLayout) view.findViewById(R.id.layout_imgs);
        layout_area = (RelativeLayout) view.findViewById(R.id.layout_area);
        snowFallViewLy = (LinearLayout) view.findViewById(R.id.layout_home_page_snow_ly);


    }

    /**
     * Hot-area sizes depend on imgHeight, so the background branch must run first; with no
     * background image imgHeight is 0 and every hot area gets zero height and zero top margin.
     */
    public void setData(Context context, Mbs8BaseSpecialData data, OnAreaClickListener listener, boolean isShowPercent) {
        layout_area.removeAllViews();
        layout_imgs.removeAllViews();
        snowFallViewLy.removeAllViews();

        // 设置专题背景
        int imgHeight = 0;
        // The root fills its parent's width and wraps its height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        getView().setLayoutParams(layoutParams);
        // 是否显示专题背景图
        if (data != null && data.ImgUrl != null) {
            ImageView iv_img = new ImageView(context);
            imgHeight = HomePageConstants.countComponentHeight(data.ImgHeight, data.ImgWidth, HomeActivityV2.ScreenWidth);
            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_img.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, imgHeight));
            ImageLoaderHelper.setDefaultHomePageImage(iv_img, data.ImgUrl, HomeActivityV2.ScreenWidth,
                    imgHeight);
            layout_imgs.addView(iv_img);
        }

        // 是否显示专题热点
        if (isShowPercent && data != null && data.HotBlockList != null && data.HotBlockList.size() > 0) {

            for (int i = 0, size = data.HotBlockList.size(); i < size; ++i) {
                final Mbs8HotBlockListData hotBlockList = data.HotBlockList.get(i);

                ImageView iv_spot = new ImageView(context);
                // Example: screen width 1080, image height 540, WidthPercent 0.5, HeightPercent
                // 0.2, LeftPercent 0.25 and TopPercent 0.1 give a 540x108 area at left 270, top
                // 54.
                int imgWidth = calvalue(hotBlockList.WidthPercent, HomeActivityV2.ScreenWidth);
                int imgHeight2 = calvalue(hotBlockList.HeightPercent, imgHeight);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgWidth, imgHeight2);
                lp.leftMargin = calvalue(hotBlockList.LeftPercent, HomeActivityV2.ScreenWidth);
                lp.topMargin = calvalue(hotBlockList.TopPercent, imgHeight);
                iv_spot.setLayoutParams(lp);
                // Keeps the hot block data on its view as the tag.
                iv_spot.setTag(hotBlockList);
                iv_spot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the area takes taps but does nothing.
                        if (listener != null)
                            listener.onclick(hotBlockList);
                    }
                });
                layout_area.addView(iv_spot);
            }

        }
    }

    public void setIsPreView(boolean preView){
        isPreView = preView;
    }

    // 点击事件回调接口
    public interface OnAreaClickListener {
        void onclick(Mbs8HotBlockListData data);
    }

    /**
     * Truncates toward zero, so fractional pixels are dropped.
     */
    private int calvalue(float perent, int maxSize) {
        return (int) (perent * maxSize);
    }
}
