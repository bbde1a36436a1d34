/*
 * Binds each StyleSpecSubBean into a row that shows a position name, a spec value and the current
 * trim amount, with minus and plus buttons. The buttons are registered as child click targets, so
 * the adjusting itself happens in whatever listens to the adapter's item-child clicks.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.StyleSpecSubBean;

import java.util.List;
import java.util.Locale;

public class SelectSpecTrimAdapter extends BaseQuickAdapter<StyleSpecSubBean, BaseViewHolder> {

    public SelectSpecTrimAdapter(@Nullable List<StyleSpecSubBean> data) {
        super(R.layout.adapter_select_spec_trim_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleSpecSubBean item) {
        helper.setText(R.id.tv_spec_position, item.Name)
              .setText(R.id.tv_spec, item.Value)
              .setText(R.id.tv_spece_trim, String.format(Locale.getDefault(), "%s", item.AddOrSubtract))
              .addOnClickListener(R.id.btn_spec_minus)
              .addOnClickListener(R.id.btn_spec_plus);

    }
}
