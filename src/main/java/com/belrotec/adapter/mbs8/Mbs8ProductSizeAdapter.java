/*
 * Shows each string of the list, unchanged, as the text of one grid cell.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;

import java.util.List;

public class Mbs8ProductSizeAdapter extends CommonAdapter<String> {

    public Mbs8ProductSizeAdapter(Context context, List<String> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    /**
     * Only the item text is bound and the position is ignored, so an empty string gives a blank
     * cell.
     */
    @Override
    protected void convertView(ViewHolder holder, String item, int position) {
        holder.setTextViewText(R.id.mbs8_size_gride_item, item);
    }
}
