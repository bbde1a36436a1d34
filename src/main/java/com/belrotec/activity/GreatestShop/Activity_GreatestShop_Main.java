/*
 * Shows a paged list of shops inside a pull-to-refresh scroll view and loads the pages itself.
 * onCreate builds the presenter, and initView wires the views and schedules a refresh. Each
 * refresh calls toRequest, which hands a JSON page request to GreatestShopPresenter. The presenter
 * answers asynchronously through onLoadSuccess or onLoadFail. pageIndex and hasMoreData are the
 * state shared by these steps: a pull-down restarts at page 1, and a pull-up asks for the next
 * page only while hasMoreData is true.
 */
package com.belrotec.activity.GreatestShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;

public class Activity_GreatestShop_Main extends BaseActivity implements View.OnClickListener {

    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;

    private ListViewForScrollView listView;
    private GreatestShopAdapter mGreatestShopAdapter;
    private ArrayList<GreatestShopBean> mGreatestShopBeanList;
    private PullToRefreshScrollView mPullRefreshScrollView;
    public LinearLayout null_data_layout;

    /**
     * Cleared by onLoadSuccess once pageIndex * pageSize reaches RecordCount; while false, a
     * pull-up sends no request.
     */
    private boolean hasMoreData = true;
    /**
     * The 1-based page the next request asks for. It is reset to 1 on pull-down and advanced only
     * after a non-empty page that is not the last.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    private GreatestShopPresenter mGreatestShopPresenter;

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launche(Context ctx) {

        Intent intent = new Intent();
        intent.setClass(ctx, Activity_GreatestShop_Main.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greatest_shop_main);
        // Must run before initView, because the delayed refresh scheduled there reaches toRequest,
        // which uses this presenter.
        mGreatestShopPresenter = new GreatestShopPresenter(this);
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        tv_title.setText("精选店铺");
        iv_goback.setOnClickListener(this);
        iv_more.setVisibility(View.GONE);
        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        mGreatestShopBeanList = new ArrayList<GreatestShopBean>();
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // The (true, false) proxy sets the header labels shown on pull-down; the (false, true)
        // proxy below sets the footer labels shown on pull-up.
        ILoadingLayout startLabels = mPullRefreshScrollView.getLoadingLayoutProxy(true, false);
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mPullRefreshScrollView.getLoadingLayoutProxy(false, true);
        endLabels.setLastUpdatedLabel("");
        endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 加载时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

        // After 300 ms, setRefreshing makes the first request through the refresh listener
        // registered below. The listener is already in place by the time the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // On a pull-down the page number restarts at 1. The old rows stay on screen until
                // onLoadSuccess receives data and clears the list.
                if (refreshView.isHeaderShown()) {
                    pageIndex = 1;
                    toRequest();
                } else {
                    // With no further pages, no request is sent; the footer indicator is closed
                    // and a toast is shown after one second.
                    if (!hasMoreData) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(Activity_GreatestShop_Main.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        toRequest();
                    }
                }
            }
        });
    }

    /**
     * Builds a body such as {"pageIndex":2,"pageSize":10} from the current fields and returns at
     * once; the reply arrives later in onLoadSuccess or onLoadFail.
     */
    public void toRequest() {
        JSONObject object = new JSONObject();
        object.put("pageIndex", pageIndex);
        object.put("pageSize", pageSize);
        mGreatestShopPresenter.getShopList(this, object.toJSONString());
    }

    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        // Only a failed first page swaps the list for the empty layout; on later pages the rows
        // already loaded stay visible and pageIndex is unchanged, so the next pull-up retries the
        // same page.
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paging example with pageSize 10 and RecordCount 25: after page 1, 10 < 25, so pageIndex
     * becomes 2. After page 2, 20 < 25, so it becomes 3. After page 3, 30 is not below 25, so
     * hasMoreData turns false.
     */
    public void onLoadSuccess(ArrayList<GreatestShopBean> data, int RecordCount) {
        mPullRefreshScrollView.onRefreshComplete();
        if (data != null && data.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // Clearing only for page 1 makes a refresh replace the rows, while later pages append
            // to them.
            if (pageIndex == 1) {
                mGreatestShopBeanList.clear();
            }
            mGreatestShopBeanList.addAll(data);
            // The adapter is created once and holds this same list object, so later pages appended
            // to the list show up after notifyDataSetChanged.
            if (mGreatestShopAdapter != null) {
                mGreatestShopAdapter.notifyDataSetChanged();
            } else {
                mGreatestShopAdapter = new GreatestShopAdapter(this, mGreatestShopBeanList);
                listView.setAdapter(mGreatestShopAdapter);
            }
            if (pageIndex * pageSize < RecordCount) {
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            // A null or empty page shows the empty layout whatever page was asked for, and leaves
            // pageIndex and hasMoreData unchanged.
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_goback) {
            finish();
        }
    }
}
