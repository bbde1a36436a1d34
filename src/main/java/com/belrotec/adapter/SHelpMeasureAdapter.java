/*
 * Shows each SizeCustomizedSubBean as one row whose text joins its name, value and unit.
 */
package com.belrotec.adapter;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.SizeCustomizedSubBean;

import java.util.List;

public class SHelpMeasureAdapter extends CommonAdapter<SizeCustomizedSubBean>{

    private Context mCtx;

    public SHelpMeasureAdapter(Context context, List<SizeCustomizedSubBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mCtx = context;
    }

    @Override
    protected void convertView(ViewHolder helper, SizeCustomizedSubBean item, int position) {
        // The name and value are joined by a colon and a tab, with the unit right after the value:
        // "Chest", "96", "cm" gives "Chest:\t96cm".
        helper.setTextViewText(R.id.tv_body_detail_view,item.SubName + ":\t"+item.SubValue+item.SubUnit);
    }

}
