/*
 * Feeds colour beans to PicGridAdapter: ColorName under the picture at PicPath, marked while
 * IsSelect is true.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.belrotec.R;
import com.belrotec.android.entity.StyleColorListBean;

import java.util.List;

/**
 * Colours of a made-to-measure style, two a row.
 */
public class SelectColorCustomizeStyleAdapter extends PicGridAdapter<StyleColorListBean> {

    public SelectColorCustomizeStyleAdapter(Context context, @Nullable List<StyleColorListBean> data) {
        // Two columns with space_5 gaps set the cell size that PicGridAdapter works out.
        super(context, data, 2, R.dimen.space_5);
    }

    @Override
    protected String getName(StyleColorListBean item) {
        return item.ColorName;
    }

    @Override
    protected String getPicUrl(StyleColorListBean item) {
        return item.PicPath;
    }

    @Override
    protected boolean isSelect(StyleColorListBean item) {
        // Read at each bind, so after IsSelect changes the adapter must be notified before the
        // mark moves.
        return item.IsSelect;
    }
}
