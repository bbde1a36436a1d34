/*
 * Shows each string of the list in the R.id.text view of the given layout, centred.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;

import java.util.List;

/**
 * 居中显示单个文本
 */
public class CenterTextAdapter extends CommonAdapter<String> {

    public CenterTextAdapter(Context c, List<String> mData, int resId) {
        super(c, mData, resId);
    }

    @Override
    protected void convertView(ViewHolder holder, String item, int position) {
        // Text and centring are both applied on every bind, so recycled rows stay centred whatever
        // the layout declares.
        holder.setTextViewText(R.id.text,item);
        ((TextView)holder.getView(R.id.text)).setGravity(Gravity.CENTER);
    }
}
