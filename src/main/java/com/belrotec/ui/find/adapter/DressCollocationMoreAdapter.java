/*
 * Shows items as image tiles with a caption and loads each image from the item's URL. Every image
 * gets the same size: a third of the screen width minus 40 dp, with a fixed 238:482
 * width-to-height ratio.
 */
package com.belrotec.ui.find.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.ui.find.Bean.DressCollocationListBean;
import com.belrotec.ui.find.view.RoundRectImageView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class DressCollocationMoreAdapter extends BaseQuickAdapter<DressCollocationListBean.BodyBean.DataBean, BaseViewHolder> {


    private LinearLayout.LayoutParams layoutParams;

    public DressCollocationMoreAdapter(Context context, int layoutResId, @Nullable List<DressCollocationListBean.BodyBean.DataBean> data) {
        super(layoutResId, data);
        DisplayMetrics resolution = Tools.getScreenResolution(context);
        int width = (resolution.widthPixels - Tools.dp2px(context, 40)) / 3;
        // This is integer math. For example, on a 1080 px screen where 40 dp is 120 px, the width
        // is 960 / 3 = 320 and the height is 320 * 482 / 238 = 648. One params object is shared by
        // all tiles.
        layoutParams = new LinearLayout.LayoutParams(width, width * 482 / 238);
    }

    @Override
    protected void convert(BaseViewHolder helper, DressCollocationListBean.BodyBean.DataBean item) {
        RoundRectImageView iv = helper.getView(R.id.iv);
        // Positions 0 to 2 hide the line view, and every later position shows it.
        if (helper.getPosition() >= 3) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
        }
        iv.setLayoutParams(layoutParams);
        helper.setText(R.id.tv, item.getTitle());
        ImageLoaderHelper.setImageWithBg(iv, item.getImgUrl());
    }
}
