/*
 * Lists an attribute's text options in the shared one-text row layout, drawing each from its
 * UDASubName and IsSelect flag.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.UserDefAttrSubListBean;

import java.util.List;

/**
 * Text options of a made-to-measure attribute; the selected one has the marked border.
 */
public class SelectCustomizedTextStyleAdapter extends BaseQuickAdapter<UserDefAttrSubListBean, BaseViewHolder> {

    public SelectCustomizedTextStyleAdapter(Context context, @Nullable List<UserDefAttrSubListBean> data) {
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDefAttrSubListBean item) {
        // IsSelect picks both colour and border: c1 with the c1 border when selected, c5 with the
        // c7 border otherwise. After the flag changes, the adapter must be notified for the row to
        // redraw.
        helper.setText(R.id.tv_age_range, item.UDASubName)
                .setTextColor(R.id.tv_age_range, mContext.getResources().getColor(item.IsSelect ? R.color.c1 : R.color.c5))
                .setBackgroundRes(R.id.tv_age_range, item.IsSelect ? R.drawable.shape_1dp_c1_c10_bg : R.drawable.shape_1dp_c7_c10_bg);
    }
}
