/*
 * Shows LoveHeartGridBean items as cells of adapter_love_heart_item_layout, writing each bean's
 * name into the tv_heart_medal text view.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.LoveHeartGridBean;

import java.util.List;

/**
 * 爱心练习册
 */

public class LoveHeartGridAdapter extends BaseQuickAdapter<LoveHeartGridBean,BaseViewHolder>{
    public LoveHeartGridAdapter(Context context, @Nullable List<LoveHeartGridBean> data) {
        super(R.layout.adapter_love_heart_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveHeartGridBean item) {
        // Each bind overwrites the text, so a recycled cell never keeps an earlier item's name.
        helper.setText(R.id.tv_heart_medal,item.getName());
    }
}
