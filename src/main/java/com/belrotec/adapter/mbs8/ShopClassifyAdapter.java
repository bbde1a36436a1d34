/*
 * Lists shop categories, showing each entry's StyleClassName as the row text.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopClassify;

import java.util.List;

public class ShopClassifyAdapter extends CommonAdapter<Mbs8ShopClassify> {
    public ShopClassifyAdapter(Context context, List<Mbs8ShopClassify> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    /**
     * Only the category name is bound; the position and the entry's other fields are not used in
     * this row.
     */
    @Override
    protected void convertView(ViewHolder holder, Mbs8ShopClassify item, int position) {
        holder.setTextViewText(R.id.item_shop_classify_tv_name, item.StyleClassName);
    }
}
