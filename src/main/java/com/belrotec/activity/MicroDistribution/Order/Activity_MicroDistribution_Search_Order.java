/*
 * Shows the current user's orders that match a search keyword, in a pull-to-refresh scroll view
 * with paging. The keyword comes from the launching intent's extras or from the search key of the
 * text field, and the user codes come from the "user" shared preferences. Every load goes through
 * getHttpData, whose reply reaches mOrderListCallBack1 and then onLoadSuccess or onLoadFail. Those
 * methods share pageIndex, hasMoreData and mOrderListEntityData with the refresh listener: a
 * pull-down or a new search sets pageIndex to 1 before loading, and a pull-up loads whichever page
 * the last success moved pageIndex to. MicroDistributionOrderAdapter draws the rows from the list
 * this activity keeps filling.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.microdistribution.OrderListEntity;
import com.belrotec.android.entity.microdistribution.OrderListEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊搜索订单列表
 */
public class Activity_MicroDistribution_Search_Order extends BaseBlankActivity implements View.OnClickListener {

    private EditText mEditText;
    private String keyword;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ListViewForScrollView listView;
    private View emptyView;
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter;
    /**
     * Handed to the adapter once, and the adapter keeps this same list object, so clearing and
     * adding here and then calling notifyDataSetChanged is how new pages reach the screen.
     */
    private List<OrderListEntityData> mOrderListEntityData = new ArrayList<OrderListEntityData>();

    /**
     * Set false by onLoadSuccess once pageIndex * pageSize reaches recordCount; after that a
     * pull-up only closes the footer and shows a toast instead of loading.
     */
    private boolean hasMoreData = true;
    /**
     * Page to request next, counted from 1; it moves up only after a successful non-empty page, so
     * a failed pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public String user_id;
    public String encryptCusCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_microdistribution_search_order);

        // Both codes fall back to an empty string when nothing is stored, and they are sent
        // unchanged in every request.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", ""); //获取登录用户cuscode
        encryptCusCode = sp.getString("u_cusdes", "");

        mEditText = (EditText) findViewById(R.id.search_edittext);

        // If the intent has no extras, getExtras() returns null and the call throws; the catch
        // leaves keyword null, so the field starts empty and the first load sends no keyword
        // value.
        try {
            keyword = getIntent().getExtras().getString("keyword");
        } catch (Exception e) {
        }

        mEditText.setText(keyword);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;

                // Accepts either the keyboard's search action or a hardware search key; event is
                // null for editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {

                    keyword = mEditText.getText().toString();
                    // Starting again from page 1 makes onLoadSuccess clear the old results before
                    // it adds the new ones.
                    pageIndex = 1;
                    getHttpData();
                    // Focus is dropped and the soft keyboard toggled away so the results can be
                    // seen; returning true marks the action as handled.
                    mEditText.clearFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    flag = true;
                }

                return flag;
            }
        });

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.null_data_layout);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // Starts a header refresh 300 ms after creation; by then the listener set below is
        // registered, so this first refresh goes through onRefresh and loads page 1.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 300);


        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // isHeaderShown tells a pull-down from a pull-up: the header reloads page 1, the
                // footer asks for the page pageIndex already points to.
                if (refreshView.isHeaderShown()) {
                    pageIndex = 1;
                    getHttpData();
                } else {
                    if (!hasMoreData) {
                        // With no more pages no request is sent; the footer stays for one second
                        // and is then closed together with the no-more-data toast.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Search_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.cancel:
                // Only clears the text field; keyword and the results on screen stay until the
                // next search action.
                mEditText.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request from the current keyword, pageIndex and user codes, so callers must set
     * those before calling; the reply comes back through mOrderListCallBack1.
     */
    private void getHttpData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cusCode", user_id);
        jsonObject.put("EncryptCusCode", encryptCusCode);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        // OrderType is the constant "All", so besides the user only Keyword narrows the result.
        jsonObject.put("OrderType", "All");
        jsonObject.put("platform", 11);
        jsonObject.put("Keyword", keyword);

        MicroDistributionBusinessManager.OrderList(this, jsonObject.toJSONString(), mOrderListCallBack1);
    }

    FinalAjaxCallBack mOrderListCallBack1 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail();
        }

        @Override
        public void onSuccess(String str) {
            super.onSuccess(str);
            // A null parse result is handled the same way as a network failure.
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Search_Order.this, str);
            if (mOrderListEntity != null) {
                onLoadSuccess(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail();
            }
        }
    };

    /**
     * On page 1 the list is swapped for the empty view; on later pages the rows already shown stay
     * and only the toast reports the error. pageIndex is left unchanged.
     */
    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(Activity_MicroDistribution_Search_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty page replaces the list when pageIndex is 1 and is appended otherwise; when Data
     * is null or empty the empty view replaces the list and pageIndex and hasMoreData stay as they
     * were.
     */
    public void onLoadSuccess(List<OrderListEntityData> Data, int recordCount) {
        mPullRefreshScrollView.onRefreshComplete();
        if (Data != null && Data.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (pageIndex == 1) {
                mOrderListEntityData.clear();
            }
            mOrderListEntityData.addAll(Data);

            // The adapter is created on the first non-empty page and reused after that.
            if (mMicroDistributionOrderAdapter != null) {
                mMicroDistributionOrderAdapter.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter = new MicroDistributionOrderAdapter(this, mOrderListEntityData);
                listView.setAdapter(mMicroDistributionOrderAdapter);
            }

            // Example with pageSize 10 and recordCount 25: page 1 gives 10 < 25, so pageIndex
            // becomes 2; page 2 gives 20 < 25, so pageIndex becomes 3; page 3 gives 30, not below
            // 25, so hasMoreData turns false and pageIndex stays 3.
            if (pageIndex * pageSize < recordCount) {
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
