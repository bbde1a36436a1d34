/*
 * Binds each string in its list to a row that holds a nested vertical RecyclerView, setting up
 * that inner list's scrolling and layout manager on every bind.
 */
package com.belrotec.activity.returns.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ReturnProductDetailAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_return_product_detail_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RecyclerView mRcv_product_info_detail = helper.getView(R.id.rcv_product_info_detail);

        // Nested scrolling is turned off so the inner list does not take scroll gestures from the
        // outer scrolling list.
        mRcv_product_info_detail.setNestedScrollingEnabled(false);

        // A new vertical, non-reversed manager is created on each bind and replaces whatever the
        // recycled row had before.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mRcv_product_info_detail.setLayoutManager(mLayoutManager);

        List<String> mSo = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            mSo.add("数据"+i);
        }
    }
}
