/*
 * Renders a special-topic section as image slices stacked in layout_imgs, plus clickable hot areas
 * in layout_area. The views are found once in viewCreate, and each setData call clears and
 * rebuilds them. Hot-area sizes and offsets are fractions of the screen width and of the summed
 * slice height.
 */
package com.belrotec.fragment.core;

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
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.ImgSubListData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 首页装修模块的视图布局
 */

public class DecorateZhuantiView extends AbstractCustomView {
    // 拼接的图片容器
    private LinearLayout layout_imgs;
    // 区域容器(放置热度区域)
    private RelativeLayout layout_area;
    // 下雪特效容器
    private LinearLayout snowFallViewLy;

    public DecorateZhuantiView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Inflated with attachToRoot false; the caller's list places the view.
     */
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_homepage_section, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        // These lookups must run before setData, which uses all three containers.
        layout_imgs = (LinearLayout) view.findViewById(R.id.layout_imgs);
        layout_area = (RelativeLayout) view.findViewById(R.id.layout_area);
        snowFallViewLy = (LinearLayout) view.findViewById(R.id.layout_home_page_snow_ly);
    }

    /**
     * 设置模块的数据
     *
     * @param context                配置上下文
     * @param data                   模块的数据
     * @param onAreaClickListener    模块点击的监听
     */
    public void setData(Context context, BaseSpecialData data, OnAreaClickListener onAreaClickListener) {
        // 清空已有视图
        snowFallViewLy.removeAllViews();
        // Clearing first lets a recycled view be rebound without piling up old slices and areas.
        layout_area.removeAllViews();
        layout_imgs.removeAllViews();
        // 设置组件的高度
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (DensityUtil.getWidth(getView().getContext()) * data.ImgHeight / data.ImgWidth));
        // Height is screen width times ImgHeight / ImgWidth: a 1080 screen with 750 / 1500 gives
        // 540.
        getView().setLayoutParams(params);
        // 拼接的图片累计高度
        int allImageHeight = 0;
        // 拼接的图片片段
        if (data != null && data.ImgSubList != null && data.ImgSubList.size() > 0) {
            // Each slice is scaled to full screen width with its own proportions, and loaded at
            // exactly that size.
            for (int i = 0, len = data.ImgSubList.size(); i < len; i++) {
                ImgSubListData img = data.ImgSubList.get(i);
                // 创建一个图片视图
                ImageView imageView = new ImageView(context);
                // 计算图片片段的真实高度
                int imageHeight = HomePageConstants.countComponentHeight(img.Height, img.Width, DensityUtil.getWidth(getView().getContext()));
                // The running total becomes the vertical reference for the hot areas below.
                allImageHeight += imageHeight;
                // 设置图片的宽度和高度
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        DensityUtil.getWidth(getView().getContext()),
                        imageHeight));
                // 加载图片
                ImageLoaderHelper.setDefaultHomePageImage(imageView, data.ImgSubList.get(i).Url,
                        DensityUtil.getWidth(getView().getContext()),imageHeight);
                // 添加图片到父容器
                layout_imgs.addView(imageView);
            }
        }
        // 热点区域
        if (data != null && data.HotBlockList != null && data.HotBlockList.size() > 0) {
            // Hot areas are image views given a size, a position and a click listener, with no
            // image set.
            for (int i = 0, len = data.HotBlockList.size(); i < len; i++) {
                final HotBlockListData block = data.HotBlockList.get(i);
                // 创建热度区域容器
                ImageView imageView = new ImageView(context);
                // 宽度和高度计算
                int width = calvalue(block.WidthPercent, DensityUtil.getWidth(getView().getContext()));
                // Vertical values use the slice total, not the section height computed above:
                // HeightPercent 0.25 over 1200 gives 300.
                int height = calvalue(block.HeightPercent, allImageHeight);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                // 位置计算
                lp.leftMargin = calvalue(block.LeftPercent, DensityUtil.getWidth(getView().getContext()));
                lp.topMargin = calvalue(block.TopPercent, allImageHeight);
                imageView.setLayoutParams(lp);
                // 设置点击事件
                imageView.setTag(block);
                // The block is captured per iteration, so each area reports its own data; a null
                // listener makes taps do nothing.
                imageView.setOnClickListener((v)->
                {
                    if (onAreaClickListener != null) {
                        onAreaClickListener.onclick(block);
                    }
                });
                layout_area.addView(imageView);
            }
        }
    }

    /**
     * Scales and truncates: 0.5 of 1080 gives 540, and 0.333 of 1000 gives 333.
     */
    private int calvalue(float percent, int allvalue) {
        return (int) (percent * allvalue);
    }

    /**
     * Receives the hot-area data of the tapped area.
     */
    public interface OnAreaClickListener {
        public void onclick(HotBlockListData body);
    }
}
