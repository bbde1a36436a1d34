/*
 * Binds WardrobeOrderBean items to adapter_to_order_item_layout rows. convert writes nothing into
 * the row, so every row appears exactly as the layout was inflated.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.WardrobeOrderBean;

import java.util.List;

/**
 * 待下单
 */

public class OrderGridAdapter  extends BaseQuickAdapter<WardrobeOrderBean,BaseViewHolder>{
    public OrderGridAdapter(Context context, @Nullable List<WardrobeOrderBean> data) {
        super(R.layout.adapter_to_order_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WardrobeOrderBean item) {

    }
}
