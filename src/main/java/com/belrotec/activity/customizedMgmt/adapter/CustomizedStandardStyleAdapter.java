/*
 * Shows each color attribute with its first color's name and price, using the same row layout as
 * the other style adapters but with no click or input listener of its own.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.ColorAttrListBean;
import com.belrotec.android.entity.StyleColorListBean;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

/**
 * 标准样式Adapter
 */
public class CustomizedStandardStyleAdapter extends BaseQuickAdapter<ColorAttrListBean, BaseViewHolder> {

    public CustomizedStandardStyleAdapter(@Nullable List<ColorAttrListBean> data) {
        super(R.layout.adapter_customized_style_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorAttrListBean item) {
        // Only the first entry is shown. StyleColorList must be non-null and non-empty, since
        // get(0) runs before the null check, which guards only a null element.
        StyleColorListBean styleColorListBean = item.StyleColorList.get(0);
        boolean notNull = Tools.isNotNull(styleColorListBean);
        helper.setText(R.id.tv_style_attribute_name,
                String.format(Locale.getDefault(),"%s：%s",item.UDAName,notNull ? styleColorListBean.ColorName : ""));

        // A null first element shows the name with nothing after the colon and a price of
        // "+\t¥0.00".
        helper.setText(R.id.tv_style_price, String.format(Locale.getDefault(),"+\t¥%.2f",notNull ? styleColorListBean.ColorCost : 0.0));


    }
}
