/*
 * Builds a broadcast strip from an icon, a background image or color, and a CustomViewSwitcher
 * that rotates one CustomBoardDetailView per message. Data arrives either as a Module's
 * scrolling-broadcast entries or as plain strings. Each path stops switching, rebuilds the item
 * views, hands them to the switcher with a click listener and sets the interval. Rotation is
 * driven by startSwitch and stopSwitch, which do nothing if called before viewCreate has found the
 * switcher.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.GunDongGuangBoDataDetail;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播
 */

public class CustomBoardView extends AbstractCustomView {

    private static final String TAG = "CustomBoardView";

    private ImageView img1;
    private ImageView imgBg;
    private CustomViewSwitcher switcher;

    private FrameLayout layoutContainer;

    public CustomBoardView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public CustomBoardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_custom_board, parent, false);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // With a null root the inflater cannot build layout params, so the layout_ attributes of
        // the XML root are dropped.
        return inflater.inflate(R.layout.view_custom_board, null, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        img1 = (ImageView) view.findViewById(R.id.img1);
        imgBg = (ImageView) view.findViewById(R.id.imgBg);
        switcher = (CustomViewSwitcher) view.findViewById(R.id.customViewSwitcher);
        layoutContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
    }

    /**
     * 设置背景－－优先背景图片
     *
     * @param bgImgUrl 背景图片
     * @param bgColor  背景颜色
     */
    public void setBackGround(String bgImgUrl, String bgColor) {

        // A non-empty image URL takes priority and the color is then ignored. Color strings
        // lacking '#' get it prepended, so FF8800 becomes #FF8800; Color.parseColor throws
        // IllegalArgumentException for anything it cannot parse.
        if (!TextUtils.isEmpty(bgImgUrl)) {
            ImageLoaderHelper.setImageWithBg(imgBg, bgImgUrl);
        } else if (!TextUtils.isEmpty(bgColor)) {
            String bgCol = bgColor;
            if (!bgCol.contains("#")) {
                bgCol = "#" + bgCol;
            }
            imgBg.setBackgroundColor(Color.parseColor(bgCol));
        }
    }


    /**
     * 设置图片大小
     *
     * @param context
     * @param newImgWidht
     * @param newImgHeight
     */
    public void setImgSize(Context context, int newImgWidht, int newImgHeight) {
        // Sizes are in dp and converted to pixels; the new LinearLayout params replace any margins
        // or weight set in XML.
        img1.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, newImgWidht), DensityUtil.dip2px(context, newImgHeight)));
    }

    /**
     * 设置动播－－充满ListView 宽度
     *
     * @param height
     */
    public void setWidgetHeigh(Context context, int height) {

        // AbsListView params give the view full list width and a height given in dp, for use as a
        // list row.
        layoutContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, height)));

    }

    public void setImgGONE() {

        img1.setVisibility(View.GONE);
    }

    public void setImgVISIBLE() {

        img1.setVisibility(View.VISIBLE);
    }

    public void loadImgs(@NonNull String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderHelper.setImageWithBg(img1, imgUrl);
        }
    }

    public void setBoardTextData(Context context, Module module, CustomViewSwitcher.OnItemClickListener listener) {
        // Switching is stopped before the items are rebuilt, and this method does not call
        // startSwitch.
        switcher.stopSwitch();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < module.mGunDongGuangBoData.Detail.size(); i++) {
            GunDongGuangBoDataDetail detail = module.mGunDongGuangBoData.Detail.get(i);
            // The switcher is passed as parent only for layout params; each item takes its title
            // and content from its entry.
            CustomBoardDetailView detailView = new CustomBoardDetailView(context, switcher);
            detailView.setData(detail.BroadcastTitle, detail.BroadcastContent);
            views.add(detailView.getView());
        }
        switcher.setData(views);
        switcher.setOnItemClickListener(listener);
        loadImgs(module.mGunDongGuangBoData.BroadcastIcon);
        // StayTime is multiplied by 1000, so a stay of 3 gives 3000 for the switcher.
        setSwitchTime(module.mGunDongGuangBoData.StayTime * 1000);
    }

    /**
     * 一个添加轮播数据
     *
     * @param isReplace
     * @param data
     */
    public void setBoardTextDataString(Context context, int isReplace, List<String> data, CustomViewSwitcher.OnItemClickListener listener) {
        switcher.stopSwitch();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String txt = data.get(i);
            CustomBoardDetailView detailView = new CustomBoardDetailView(context, switcher);
            // An empty subtitle leaves the layout's subtitle text unchanged; titles are made
            // white, centred and 24dp tall.
            detailView.setData(txt, "");
            detailView.setTvTitleColor(Color.WHITE);
            detailView.setTvTitleGravity();
            views.add(detailView.getView());
        }
        // Only 1 replaces the current items; any other value appends to them.
        if (1 == isReplace) {
            switcher.setData(views);
        } else {
            switcher.addData(views);
        }
        switcher.setOnItemClickListener(listener);
        // String data always uses a fixed interval of 3000.
        setSwitchTime(3000);
    }

    public void setSwitchTime(long switchTime){
        switcher.setDefaultSwitchTime(switchTime);
    }

    /**
     * 开始轮播
     */
    public void startSwitch() {
        // switcher is null until viewCreate runs, so calls made before then are ignored.
        if (switcher != null) {
            switcher.startSwitch();
        }
    }

    public void stopSwitch() {
        if (switcher != null) {
            switcher.stopSwitch();
        }
    }
}
