/*
 * Lists saved body-shape records as cards, each with a title, a creation time, edit and delete
 * buttons, and a nested two-column grid of its measurements. Edit and delete taps go through the
 * base adapter's child-click registration. A tap on any measurement in the grid is passed to
 * OnSubItemClickListener as a tap on the whole outer card.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.custumized.CustomizedBodyDataBean;

import java.util.List;

/**
 * 身型数据列表Adapter
 */
public class CustomizedBodyShapeDataAdapter extends BaseQuickAdapter<CustomizedBodyDataBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on the nested grid are ignored.
     */
    private OnSubItemClickListener mOnSubItemClickListener;

    public CustomizedBodyShapeDataAdapter(@Nullable List<CustomizedBodyDataBean> data) {
        super(R.layout.adapter_customized_body_shape_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CustomizedBodyDataBean item) {
        helper.setText(R.id.tv_body_data_title, item.Name)
                .setText(R.id.tv_creat_time_body_data, item.CreateTime)
                .addOnClickListener(R.id.iv_edit_body_data_title)
                .addOnClickListener(R.id.iv_delete_body_data);

        // A new sub-adapter and layout manager are created on every bind, so a recycled card never
        // keeps the previous record's measurements.
        RecyclerView rcyItem = (RecyclerView) helper.getView(R.id.rcy_show_body_data);
        // Turned off so that the outer list, not the inner grid, takes scroll gestures.
        rcyItem.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false);
        CustomizedBodyDataSubAdapter adapter = new CustomizedBodyDataSubAdapter(item.Sub);
        rcyItem.setLayoutManager(manager);
        rcyItem.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSubItemClickListener!=null){
                    // The card's position is passed instead of the inner position, so the listener
                    // learns which record was tapped but not which measurement.
                    mOnSubItemClickListener.onItemClick(CustomizedBodyShapeDataAdapter.this,view,helper.getAdapterPosition());
                }
            }
        });

    }

    public void setSubItemClickListener(OnSubItemClickListener onItemClickListener) {
        this.mOnSubItemClickListener = onItemClickListener;
    }

    public interface OnSubItemClickListener{
         void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

}
