/*
 * Requests pages itself through GPBusinessManager and GPParser with the member's codes, the page
 * index and the size, feeding GPOrderListBAdapter. Page 1 is requested on every onResume and
 * replaces the rows; later pages come from the scroll listener and are appended. mLoading blocks a
 * second request while one is open, and mPageIndex and mHasMore change only after a page has
 * parsed.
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

import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.groupPurchase.adapter.GPOrderListBAdapter;
import com.belrotec.activity.groupPurchase.entity.GBuyingOrderBean;
import com.belrotec.activity.groupPurchase.entity.GBuyingOrderListBean;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.utils.Tools;
import com.welnetra.net.FinalAjaxCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's group-buy orders, newest first, ten a page; a row opens the order's detail.
 */
public class GPOrderMainActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;
    private GPOrderListBAdapter mAdapter;
    private TextView mEmptyView;
    /**
     * The last page that loaded; the next scroll asks for the one after it.
     */
    private int mPageIndex;
    private boolean mHasMore;
    private boolean mLoading;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GPOrderMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = GPViews.page(this, "我的拼团");
        mEmptyView = GPViews.text(this, "暂无拼团订单");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView);
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mAdapter = new GPOrderListBAdapter(new ArrayList<GBuyingOrderBean>(), this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GPOrderDetailActivity.launch(GPOrderMainActivity.this, mAdapter.getItem(position).OrderCode);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from asking for page 2.
                if (mHasMore && !mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(mPageIndex + 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from an order's detail, reloads from the first
        // page.
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.doActionCloseCountDown();
    }

    private void loadPage(final int pageIndex) {
        JSONObject params = new JSONObject();
        try {
            params.put("CusCode", Tools.getCuscode(this));
            params.put("EncryptCusCode", Tools.getEnCuscode(this));
            params.put("PageIndex", pageIndex);
            params.put("PageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the request, so scroll events during it send nothing more.
        mLoading = true;
        GPBusinessManager.getGBuyingOrderList(this, params.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mLoading = false;
                GBuyingOrderListBean bean = GPParser.parseGBuyingOrder(GPOrderMainActivity.this, s);
                // A reply that does not parse leaves the page index, the rows and mHasMore
                // unchanged.
                if (bean == null) return;
                mPageIndex = pageIndex;
                // Example: PageIndex 2 of PageCount 3 leaves more to load; 3 of 3 stops paging.
                mHasMore = bean.PageIndex < bean.PageCount;
                // Page 1 replaces the rows even with an empty list, so a reload drops orders that
                // are gone; later pages only append.
                if (pageIndex == 1) mAdapter.update(bean.Data != null ? bean.Data : new ArrayList<GBuyingOrderBean>());
                else if (bean.Data != null) mAdapter.add(bean.Data);
                // The empty text shows only when no order at all is loaded.
                mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure keeps mPageIndex and mHasMore, so the next scroll to the end asks for
                // the same page again.
                mLoading = false;
            }
        });
    }
}
