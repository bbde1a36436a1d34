/*
 * Feeds attribute options to PicGridAdapter: UDASubName under the picture at UDASubPicUrl, marked
 * while IsSelect is true.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.belrotec.R;
import com.belrotec.android.entity.UserDefAttrSubListBean;

import java.util.List;

/**
 * Picture options of a made-to-measure attribute, two a row.
 */
public class SelectCustomizedPicStyleAdapter extends PicGridAdapter<UserDefAttrSubListBean> {

    public SelectCustomizedPicStyleAdapter(Context context, @Nullable List<UserDefAttrSubListBean> data) {
        // Two columns with space_5 gaps set the cell size that PicGridAdapter works out.
        super(context, data, 2, R.dimen.space_5);
    }

    @Override
    protected String getName(UserDefAttrSubListBean item) {
        return item.UDASubName;
    }

    @Override
    protected String getPicUrl(UserDefAttrSubListBean item) {
        return item.UDASubPicUrl;
    }

    @Override
    protected boolean isSelect(UserDefAttrSubListBean item) {
        // Read at each bind, so after IsSelect changes the adapter must be notified before the
        // mark moves.
        return item.IsSelect;
    }
}
