/*
 * GPProductListPresenter fetches the pages and answers through LoadProductList, LoadMore and
 * loading. This screen uses them to fill mList, to allow the next page and to block requests while
 * one is open. Rows and their button both go through openDetail.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.groupPurchase.adapter.GPProductListAdapter;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;
import com.belrotec.activity.groupPurchase.presenter.GPProductListInterface;
import com.belrotec.activity.groupPurchase.presenter.GPProductListPresenter;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy products, ten a page; the next page loads when the list reaches its end. A row
 * or its "go create" button opens the product's group-buy detail.
 */
public class GPProductListActivity extends BaseActivity implements GPProductListInterface.View {

    private GPProductListPresenter mPresenter;
    private final List<GPProductBean> mList = new ArrayList<>();
    private GPProductListAdapter mAdapter;
    private TextView mEmptyView;
    /**
     * Starts false and is set by LoadMore, so nothing loads from scrolling before the first reply.
     */
    private boolean mHasMore;
    private boolean mLoading;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GPProductListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = GPViews.page(this, "拼团");
        ListView listView = new ListView(this);
        mEmptyView = GPViews.text(this, "暂无拼团商品");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mAdapter = new GPProductListAdapter(this, mList);
        mAdapter.setOnViewClickListener(new CommonAdapter.OnViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                openDetail(position);
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from asking for a next page.
                if (mHasMore && !mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Cleared before the request so repeated scroll events ask only once; LoadMore
                    // decides whether paging goes on.
                    mHasMore = false;
                    mPresenter.getProductList(false);
                }
            }
        });
        mPresenter = new GPProductListPresenter(this);
        // true marks the first load; the scroll listener passes false for later pages.
        mPresenter.getProductList(true);
    }

    private void openDetail(int position) {
        // Positions past the loaded rows are ignored.
        if (position < mList.size()) GPProductDetailActivity.launch(this, mList.get(position).StyleCode);
    }

    @Override
    public void LoadProductList(List<GPProductBean> list, boolean isRefresh) {
        // A refresh clears the rows first and null adds nothing; the empty text shows whenever no
        // product is left.
        if (isRefresh) mList.clear();
        if (list != null) mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void LoadMore(boolean hasmore) {
        mHasMore = hasmore;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean b) {
        // The flag follows the waiting dialog, so the scroll listener sends nothing while the
        // dialog is up.
        mLoading = b;
        if (b) Tools.dialog(this, true);
        else Tools.ablishDialog();
    }
}
