/*
 * Binds GarmentMakingBean items to rows of adapter_garment_making_list_item_layout. The make and
 * give text views of every row are routed to one click listener supplied by the caller.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.GarmentMakingBean;

import java.util.List;

/**
 * 小时成衣
 */

public class GarmentMakingAdapter extends BaseQuickAdapter<GarmentMakingBean,BaseViewHolder>{
    /**
     * Shared by all rows. convert sets no tag on the views, so a click passes only the clicked
     * view, not the row's item.
     */
    private View.OnClickListener mClickListener;
    public GarmentMakingAdapter(Context context, View.OnClickListener clickListener, @Nullable List<GarmentMakingBean> data) {
        super(R.layout.adapter_garment_making_list_item_layout, data);
        this.mClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GarmentMakingBean item) {
        TextView tvMake = helper.getView(R.id.tv_making_list_item_make);
        TextView tvGive = helper.getView(R.id.tv_making_list_item_give);
        tvMake.setOnClickListener(mClickListener);
        tvGive.setOnClickListener(mClickListener);
    }
}
