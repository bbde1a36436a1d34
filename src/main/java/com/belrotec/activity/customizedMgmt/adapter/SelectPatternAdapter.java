/*
 * Feeds pattern options to PicGridAdapter: UDASubName under the picture at UDASubPicUrl, marked
 * while IsSelect is true.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.belrotec.R;
import com.belrotec.android.entity.UserDefAttrSubListBean;

import java.util.List;

/**
 * Pattern options, four a page column in two rows (eight a page).
 */
public class SelectPatternAdapter extends PicGridAdapter<UserDefAttrSubListBean> {

    public SelectPatternAdapter(Context context, @Nullable List<UserDefAttrSubListBean> data) {
        // Four columns with space_8 gaps. For example, a 1080 px screen with 16 px gaps gives
        // (1080 - 16*5) / 4 = 250 px cells.
        super(context, data, 4, R.dimen.space_8);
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
        return item.IsSelect;
    }
}
