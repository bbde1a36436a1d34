/*
 * Row adapter over strings that inflates the product info layout for each item but binds nothing
 * into it, so each row shows the layout as defined.
 */
package com.belrotec.activity.returns.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.List;

public class ReturnProductInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ReturnProductInfoAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_return_product_info_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
