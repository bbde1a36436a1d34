/*
 * Shared base of the picture-grid adapters. Subclasses supply each item's name, picture URL and
 * selected flag, and convert() binds these to one common cell layout. The cell size is worked out
 * once, in the constructor.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

/**
 * Grid of square pictures with a name under each; the selected one gets the marked border.
 * Cells are sized so that columns fit across the screen with gapRes between them.
 */
abstract class PicGridAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final RelativeLayout.LayoutParams mLayoutParams;

    PicGridAdapter(Context context, @Nullable List<T> data, int columns, int gapRes) {
        super(R.layout.adapter_select_shape_reference_item_layout, data);
        // Reads HomeActivityV2.ScreenWidth at construction, so that field must already hold the
        // width. Example: width 1080, 10 px gap, 2 columns gives (1080 - 10*3) / 2 = 525 px a
        // side. Integer division drops any remainder.
        int width = (HomeActivityV2.ScreenWidth - context.getResources().getDimensionPixelSize(gapRes) * (columns + 1)) / columns;
        mLayoutParams = new RelativeLayout.LayoutParams(width, width);
    }

    protected abstract String getName(T item);

    protected abstract String getPicUrl(T item);

    protected abstract boolean isSelect(T item);

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_shape_name, getName(item))
                .setBackgroundRes(R.id.iv_shape_image, isSelect(item) ? R.drawable.shape_1dp_c1_c10_bg : R.drawable.shape_1dp_c7_c10_bg)
                .setGone(R.id.iv_select, isSelect(item));
        ImageView imageView = helper.getView(R.id.iv_shape_image);
        // One shared params object is set on every cell, so all pictures get the same square size.
        imageView.setLayoutParams(mLayoutParams);
        ImageLoaderHelper.setImageWithBg(imageView, getPicUrl(item), ImageView.ScaleType.FIT_CENTER);
    }
}
