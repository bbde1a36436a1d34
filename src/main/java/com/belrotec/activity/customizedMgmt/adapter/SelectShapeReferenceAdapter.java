/*
 * Binds each StyleShpeSubListBean into a cell that shows a square picture, a name and a selection
 * mark. The constructor works out one square size from the screen width and keeps one LayoutParams
 * for every row. convert then sets the text and a background that depends on isSelect, and shows
 * or hides the check mark, before the image is loaded.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.StyleShpeSubListBean;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class SelectShapeReferenceAdapter extends BaseQuickAdapter<StyleShpeSubListBean, BaseViewHolder> {

    private RelativeLayout.LayoutParams mLayoutParams;

    public SelectShapeReferenceAdapter(@NonNull Context context,
                                       @Nullable List<StyleShpeSubListBean> data) {
        super(R.layout.adapter_select_shape_reference_item_layout, data);
        // Four spacings are taken from the screen width and the rest is split into three equal
        // columns, with integer division dropping any remainder. For example, a width of 1080 px
        // and a 30 px spacing give (1080 - 120) / 3 = 320 px per side.
        int width = (HomeActivityV2.ScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.space_10) * 4) / 3;
        // Width and height are the same, so every picture cell is square. This single instance is
        // shared by all bound image views.
        mLayoutParams = new RelativeLayout.LayoutParams(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleShpeSubListBean item) {
        // isSelect picks both the border drawable and the check mark. setGone shows the mark only
        // for selected items and removes it from layout otherwise.
        helper.setText(R.id.tv_shape_name, item.ShAtSubName)
              .setBackgroundRes(R.id.iv_shape_image, item.isSelect ? R.drawable.shape_1dp_c1_c10_bg : R.drawable.shape_1dp_c7_c10_bg)
              .setGone(R.id.iv_select, item.isSelect);

        ImageView imageView = helper.getView(R.id.iv_shape_image);
        // This is applied on every bind, because recycled views may carry other params.
        imageView.setLayoutParams(mLayoutParams);
        ImageLoaderHelper.setImageWithBg(imageView, item.ShAtSubPicUrl, ImageView.ScaleType.FIT_CENTER);

    }

}
