/*
 * Screen showing a three-column grid of order entries and a get-order view. onCreate sets the
 * layout before initViews looks up the views. initViews must run before addListener and initDatas,
 * because both use the views it found. The grid is filled with four blank WardrobeOrderBean items
 * handed to OrderGridAdapter.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.adapter.OrderGridAdapter;
import com.belrotec.activity.wardrobe.data.WardrobeOrderBean;

import java.util.ArrayList;
import java.util.List;

public class WardrobeToOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View mTvGetOrder;
    private RecyclerView mGridView;
    private OrderGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wardrobe_to_order);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvGetOrder = findViewById(R.id.tv_to_order_get);
        mGridView = findViewById(R.id.rcv_love_medal);
    }

    private void addListener() {
        mTvGetOrder.setOnClickListener(this);
    }

    private void initDatas() {
        // Three columns per row, so the four items fill one row and put one item on a second row.
        mGridView.setLayoutManager(new GridLayoutManager(this, 3));
        List<WardrobeOrderBean> datas = new ArrayList<>();
        datas.add(new WardrobeOrderBean());
        datas.add(new WardrobeOrderBean());
        datas.add(new WardrobeOrderBean());
        datas.add(new WardrobeOrderBean());
        mAdapter = new OrderGridAdapter(this, datas);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
