/*
 * Pages through one message list, named by infoType from the intent, using GrassNewListContract's
 * presenter, which reads the type, page number and page size from this view's getters. pageIndex
 * is the only paging state: onLoadMoreRequested advances it before asking, and a failure steps it
 * back so the same page is requested again. Page 1 replaces the rows, later pages append to them,
 * and a page shorter than PAGE_SIZE tells the adapter there is nothing more to load.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.adapter.InfoMessageListAdapter;
import com.belrotec.activity.grass.contract.GrassNewListContract;
import com.belrotec.activity.grass.entity.GrassNewBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * A grass message list (one "collection" of messages, named by its id), paged, newest first as
 * the server gives them; a row opens its message.
 */
public class InfoMessageListActivity extends BaseFragmentActivity implements GrassNewListContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String INFO_TYPE = "grass_info_type";
    private static final int PAGE_SIZE = 20;
    private String infoType;
    /**
     * Starts at 1; page 1 is fetched in onCreate, and each load-more moves to the next page.
     */
    private int pageIndex = 1;
    private InfoMessageListAdapter mAdapter;
    private GrassNewListContract.PresenterImpl mPresenter;

    public static void launch(Context context, String infoType) {
        Intent intent = new Intent(context, InfoMessageListActivity.class);
        intent.putExtra(INFO_TYPE, infoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoType = getIntent().getStringExtra(INFO_TYPE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("消息");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(tvTitle);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InfoMessageListAdapter(this, new ArrayList<GrassNewBean.GrassNew>());
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GrassInfoDetailsActivity.launch(InfoMessageListActivity.this, mAdapter.getItem(position).ID);
            }
        });
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mPresenter = new GrassNewListContract.PresenterImpl(this);
        mPresenter.getNewList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request because the presenter reads the page number through
        // getPageIndex.
        pageIndex++;
        mPresenter.getNewList();
    }

    @Override
    public String getInfoType() {
        return infoType;
    }

    @Override
    public String getPageIndex() {
        return pageIndex + "";
    }

    @Override
    public String getPageSize() {
        return PAGE_SIZE + "";
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        // Never goes below 1, so a failed first load retries page 1.
        if (pageIndex > 1)
            pageIndex--;
        // loadMoreFail is called on every failure, the first page included.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onReturnNewList(GrassNewBean bean) {
        // A null bean, a Code other than "1" or missing data is treated like a network failure,
        // including the step back of the page.
        if (bean == null || !"1".equals(bean.Code) || bean.Data == null) {
            getJsonFailure();
            return;
        }
        if (pageIndex == 1)
            mAdapter.setNewData(bean.Data);
        else
            mAdapter.addData(bean.Data);
        // For example, 45 messages arrive as pages of 20, 20 and 5; the 5-row page is short, so
        // loading ends. With exactly 40, a third request is made and its empty page ends it.
        if (bean.Data.size() < PAGE_SIZE)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
    }
}
