/*
 * Binds a list of FrendsBean items to RecyclerView rows inflated from
 * adapter_add_frends_item_layout. convert writes no item data into the row, so each row shows the
 * layout exactly as inflated.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.FrendsBean;

import java.util.List;

public class AddFrendsListAdapter extends BaseQuickAdapter<FrendsBean,BaseViewHolder>{
    public AddFrendsListAdapter(Context context, @Nullable List<FrendsBean> data) {
        super(R.layout.adapter_add_frends_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FrendsBean item) {

    }
}
