/*
 * Shows a list of age-range strings, one per row, and passes row clicks on to
 * OnSelectAgeItemClickListener.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.List;

public class SelectAgeRangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * While it is null, only the base adapter's click handling runs.
     */
    private OnSelectAgeItemClickListener mOnSelectAgeItemClickListener;

    public SelectAgeRangeAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_select_age_range_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_age_range, item);

    }

    /**
     * Calls super first, so the base adapter's click handling runs. The age-range listener then
     * gets the same view and position, with this adapter as the source.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);
        if (mOnSelectAgeItemClickListener != null) {
            mOnSelectAgeItemClickListener.onAgeRangeItemClick(SelectAgeRangeAdapter.this, view, position);
        }
    }

    public void setSelectAgeItemClickListener(OnSelectAgeItemClickListener onSelectAgeItemClickListener) {
        this.mOnSelectAgeItemClickListener = onSelectAgeItemClickListener;
    }

    public interface OnSelectAgeItemClickListener {
        void onAgeRangeItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
