/*
 * Shows the signed-in user's withdrawal history as a paged list inside a pull-to-refresh scroll
 * view. onCreate reads the customer code and its encrypted form from the "user" preferences, then
 * initView wires the views and triggers a first refresh shortly after start. Pulling the header
 * resets to page 1 and pulling the footer asks for the next page; both go through toRequest, whose
 * callback parses the reply and hands the rows and the total count to onLoadSuccess. pageIndex,
 * pageSize and hasMoreData are shared between the refresh listener and onLoadSuccess, which
 * advances the page only after a page has arrived.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.WithdrawHistoryEntity;
import com.belrotec.android.entity.microdistribution.WithdrawHistoryEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现历史
 */
public class Activity_Withdraw_History extends BaseActivity implements View.OnClickListener {

    public String user_id;
    public String encryptCusCode;
    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;


    /**
     * Backing list for the adapter; it is kept across pages and cleared only when page 1 arrives,
     * so the adapter is built once and afterwards just notified.
     */
    private ArrayList<WithdrawHistoryEntityData> mWithdrawHistoryEntityList;
    private ListViewForScrollView listView;
    private WithdrawHistoryAdapter mWithdrawHistoryAdapter;
    public LinearLayout null_data_layout;

    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * 1-based page to request next; onLoadSuccess moves it forward after each filled page and a
     * header pull sets it back to 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Set by onLoadSuccess from the total record count; while false, a footer pull sends no
     * request.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Both values fall back to an empty string when nothing is stored, and are sent as they
        // are in every request.
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        initView();
    }

    private void initView() {

        iv_goback = (ImageView) findViewById(R.id.iv_goback);// 返回按钮
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_goback.setOnClickListener(this);

        tv_title.setText(R.string.change_cash_history);
        iv_more.setVisibility(View.GONE);

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

        mWithdrawHistoryEntityList = new ArrayList<WithdrawHistoryEntityData>();

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // getLoadingLayoutProxy(true, false) targets the header (pull-down) labels; the (false,
        // true) calls below target the footer (pull-up) labels.
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.data_is_loading));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // Starts the first load 300 ms after setup by putting the view into refreshing state; the
        // runnable fires after onCreate returns, so the listener registered below is already in
        // place to receive it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                                                        @Override
                                                        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                                                            // A header pull reloads from the top: page 1 makes
                                                            // onLoadSuccess clear the old rows before adding the
                                                            // new ones.
                                                            if (refreshView.isHeaderShown()) {
                                                                pageIndex = 1;
                                                                toRequest();
                                                            } else {
                                                                if (!hasMoreData) {
                                                                    // With nothing left to load, no network call is
                                                                    // made; the footer spinner is still closed after one
                                                                    // second and a toast explains why.
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        public void run() {
                                                                            mPullRefreshScrollView.onRefreshComplete();
                                                                            Toast.makeText(Activity_Withdraw_History.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }, 1000);
                                                                } else {
                                                                    toRequest();
                                                                }
                                                            }
                                                        }
                                                    }

        );
    }

    private void toRequest() {


        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cusCode", user_id);
        jsonObj.put("EncryptCusCode", encryptCusCode);
        jsonObj.put("platform", "11");
        jsonObj.put("pageIndex", pageIndex);
        jsonObj.put("pageSize", pageSize);
        // The reply goes to mDrawCashHisCallBack; the request carries the current pageIndex, so
        // the page must be set before this call.
        MicroDistributionBusinessManager.DrawCashHis(this, jsonObj.toJSONString(), mDrawCashHisCallBack);
    }


    FinalAjaxCallBack mDrawCashHisCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The spinner is stopped on failure as well as success so the view can accept the next
            // pull.
            mPullRefreshScrollView.onRefreshComplete();
            Toast.makeText(Activity_Withdraw_History.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            // A null parse result is treated as an error and leaves the rows and the paging state
            // unchanged.
            WithdrawHistoryEntity mEntity = MicroDistributionParser.DrawCashHis(Activity_Withdraw_History.this, strMsg);
            if (mEntity != null) {
                onLoadSuccess(mEntity.Data, mEntity.RecordCount);
            } else {
                Toast.makeText(Activity_Withdraw_History.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();

        // Only the first page switches to the empty-data layout; a failure on a later page keeps
        // the rows already shown.
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
    }

    // 获取数据成功
    public void onLoadSuccess(List<WithdrawHistoryEntityData> list, int totalCount) {
        // Rows replace the list for page 1 and are appended for later pages.
        mPullRefreshScrollView.onRefreshComplete();
        // A null or empty page hides the list and shows the empty-data layout, without touching
        // pageIndex or hasMoreData.
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);

            if (pageIndex == 1) {
                mWithdrawHistoryEntityList.clear();
            }
            mWithdrawHistoryEntityList.addAll(list);
            if (mWithdrawHistoryAdapter != null) {
                mWithdrawHistoryAdapter.notifyDataSetChanged();
            } else {
                mWithdrawHistoryAdapter = new WithdrawHistoryAdapter(this, mWithdrawHistoryEntityList);
                listView.setAdapter(mWithdrawHistoryAdapter);
            }

            // Worked example with pageSize 10 and totalCount 25: after page 1, 10 < 25 so
            // pageIndex becomes 2; after page 2, 20 < 25 so it becomes 3; after page 3, 30 < 25
            // fails and hasMoreData turns false, so later footer pulls only show the no-more-data
            // toast.
            if ((pageIndex * pageSize) < totalCount) {
                pageIndex = pageIndex + 1;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The back arrow closes the screen; other clicks are ignored.
            case R.id.iv_goback:
                finish();
                break;
            default:
                break;
        }
    }
}
