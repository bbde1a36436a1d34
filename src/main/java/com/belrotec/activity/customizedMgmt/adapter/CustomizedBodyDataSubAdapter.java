/*
 * Shows each body-measurement entry as one line of text, and CustomizedBodyShapeDataAdapter
 * creates one of these per card to fill that card's two-column grid.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.custumized.CustomizedBodyDataSubBean;

import java.util.List;
import java.util.Locale;

public class CustomizedBodyDataSubAdapter extends BaseQuickAdapter<CustomizedBodyDataSubBean, BaseViewHolder> {
    public CustomizedBodyDataSubAdapter(@Nullable List<CustomizedBodyDataSubBean> data) {
        super(R.layout.adapter_customized_body_data_sub_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomizedBodyDataSubBean item) {
        // A Name of "Waist", Value "80" and Unit "cm" give "Waist：80cm", joined with a full-width
        // colon and no space before the unit.
        helper.setText(R.id.tv_body_data, String.format(Locale.getDefault(), "%s：%s%s", item.Name, item.Value, item.Unit));
    }

}
