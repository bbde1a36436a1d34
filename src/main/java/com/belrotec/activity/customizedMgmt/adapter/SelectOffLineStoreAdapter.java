/*
 * Shows each shop in the shared one-text row layout, using the text colour alone to mark the
 * selected shop.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.OffLineStoreBean;

import java.util.List;

/**
 * Shops where the size can be measured: name and address; the selected one is marked.
 */
public class SelectOffLineStoreAdapter extends BaseQuickAdapter<OffLineStoreBean, BaseViewHolder> {

    public SelectOffLineStoreAdapter(@Nullable List<OffLineStoreBean> data) {
        super(R.layout.adapter_select_age_range_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OffLineStoreBean item) {
        // Name on the first line and address on the second; a null address leaves the second line
        // empty instead of printing null. IsSelect picks c1 or c5 for the text.
        helper.setText(R.id.tv_age_range, item.ShopName + "\n" + (item.Address == null ? "" : item.Address))
                .setTextColor(R.id.tv_age_range, mContext.getResources().getColor(item.IsSelect ? R.color.c1 : R.color.c5));
    }
}
