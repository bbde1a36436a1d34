/*
 * Fills the same style rows as CustomizedStandardStyleAdapter through a CommonAdapter, which
 * passes the row position into convertView.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.ColorAttrListBean;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class CustomizedStandardStyleLAdapter extends CommonAdapter<ColorAttrListBean> {

    public CustomizedStandardStyleLAdapter(Context context, List<ColorAttrListBean> datas) {
        super(context, datas, R.layout.adapter_customized_style_item_layout);
    }

    @Override
    protected void convertView(ViewHolder holder, ColorAttrListBean item, int position) {
        // Only row 0 gets the detailed display, reading the color at the row index, which for row
        // 0 is the first one. Every other row shows just UDAName and never sets the price text.
        if (position == 0) {
            holder.setTextViewText(R.id.tv_style_attribute_name,
                    String.format(Locale.getDefault(), "%s：%s", item.UDAName,
                            Tools.isNotNull(item.StyleColorList.get(position)) ?item.StyleColorList.get(position).ColorName : ""));
            holder.setTextViewText(R.id.tv_style_price, String.format(Locale.getDefault(), "+\t¥%.2f",
                    Tools.isNotNull(item.StyleColorList.get(position)) ? item.StyleColorList.get(position).ColorCost : 0.0));
        } else {
            holder.setTextViewText(R.id.tv_style_attribute_name, item.UDAName);
        }

    }
}
