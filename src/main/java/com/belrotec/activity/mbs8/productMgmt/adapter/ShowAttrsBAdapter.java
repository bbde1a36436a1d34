/*
 * Binds each option row: sets the name text and puts a checked or unchecked drawable at the right
 * of the name according to the item's isSelected flag.
 */
package com.belrotec.activity.mbs8.productMgmt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ListDialogModel;

import java.util.List;

public class ShowAttrsBAdapter extends CommonAdapter<Mbs8ListDialogModel> {

    public ShowAttrsBAdapter(Context context, List<Mbs8ListDialogModel> datas,
            int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convertView(ViewHolder holder, Mbs8ListDialogModel item, int position) {
        holder.setTextViewText(R.id.item_show_style_tv_name, item.name);
        // The chosen drawable is sized to its own intrinsic bounds; the other three sides are
        // cleared to null.
        Drawable nav_up = mContext.getResources().getDrawable(
                item.isSelected ? R.drawable.ssdk_oks_classic_check_checked : R.drawable.ssdk_oks_classic_check_default);
        ((TextView) holder.getView(R.id.item_show_style_tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
    }
}
