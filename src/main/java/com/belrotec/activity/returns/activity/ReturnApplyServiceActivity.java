/*
 * Shows a vertical list of product entries inside a screen with a top bar, a header, a footer and
 * an empty-state view. onCreate sets the layout, then wires the title bar and the list, then loads
 * data; the list is filled here with five placeholder strings. The back button closes the screen.
 */
package com.belrotec.activity.returns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.returns.adapter.ReturnProductInfoAdapter;
import com.belrotec.ui.RecyclerViewItemDivider;
import com.belrotec.ui.TopBarCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交申请
 */
public class ReturnApplyServiceActivity extends BaseFragmentActivity implements View.OnClickListener, TopBarCustomView.OnBackListener, BaseQuickAdapter.OnItemChildClickListener {

    private TopBarCustomView mTopBar;
    private RecyclerView mRecyclerView;

    private ReturnProductInfoAdapter mAdapter;

    /**
     * No extras are attached, so the screen depends on nothing passed in by the caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReturnApplyServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The layout must be set before initTitleBar and initView, because both look up views inside
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_service_detail);
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_return_product_info);

        initRecyclerView();

    }

    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setOnBackListener(this);
    }

    /**
     * The adapter starts with an empty list and gets its empty view, header and footer first;
     * setNewData then replaces the list with the five items. This must run after mRecyclerView is
     * assigned, since the header, footer and empty views are inflated against its parent.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerViewItemDivider divider = new RecyclerViewItemDivider(this, 0, 15, R.color.c9);
        mAdapter = new ReturnProductInfoAdapter(new ArrayList<String>());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEmptyView(getEmptyView());

        initHeaderView();
        initFooterView();

        List<String> newData = new ArrayList<String>();
        // Produces the entries 数据0 to 数据4, one per list row.
        for (int i = 0; i < 5; i++) newData.add("数据" + i);
        mAdapter.setNewData(newData);
    }

    protected void initHeaderView() {
        View headerView = getHeaderView();
        // The second argument is the position inside the adapter's header area, not an index into
        // the data list.
        mAdapter.addHeaderView(headerView, 1);

    }

    protected void initFooterView() {
        View footerView = getFooterView();
        mAdapter.addFooterView(footerView, 1);
    }

    /**
     * Inflating with the list's parent supplies layout params, while attachToRoot false leaves
     * adding the view to the adapter.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater()
                .inflate(R.layout.adapter_return_service_detail_header_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return headerView;
    }

    private View getFooterView() {
        View footerView = getLayoutInflater()
                .inflate(R.layout.adapter_return_service_detail_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return footerView;
    }

    private View getEmptyView() {
        View emptyView = getLayoutInflater()
                .inflate(R.layout.adapter_return_service_detail_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);

        return emptyView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void doActionGetExtra() {

    }

    /**
     * Closing the screen is all the back button does; nothing is saved or sent.
     */
    @Override
    public void onBackListener(View v) {
        finish();
    }

    private void initData() {
    }

}
