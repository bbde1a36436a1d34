/*
 * Renders LoveHeartListBean entries as rows of time and description text, hiding the
 * tv_loveListItemLine2 view on the final row.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.LoveHeartListBean;

import java.util.List;

public class LoveHeartListAdapter extends BaseQuickAdapter<LoveHeartListBean,BaseViewHolder>{
    public LoveHeartListAdapter(Context context, @Nullable List<LoveHeartListBean> data) {
        super(R.layout.adapter_love_heart_list_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveHeartListBean item) {
        int pos = helper.getPosition();
        View vLine = helper.getView(R.id.tv_loveListItemLine2);
       // Visibility is set on both branches because holders are recycled; a holder reused from the
       // last row would otherwise keep its line hidden. With three items, only position 2 hides
       // it.
       if(pos == getItemCount()-1){
           vLine.setVisibility(View.INVISIBLE);
       }else{
           vLine.setVisibility(View.VISIBLE);
       }
        helper.setText(R.id.iv_loveLogisticsTime,item.getTime());
        helper.setText(R.id.iv_loveLogisticsDes,item.getDes());
    }
}
