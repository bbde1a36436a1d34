/*
 * Shows a paged, pull-to-refresh list of rebate records, grouped under their rebate time strings
 * and requested through DreamPlanRebatePresenter with status 2. onActivityCreated reads the user
 * codes, registers a receiver for the third-fragment action and calls init, which sets up the pull
 * handlers and sends page 1. The presenter answers through onLoadSuccess or onLoadFail. requestIng
 * keeps one request in flight. A filter change during a request sets reloadPending, and
 * reloadIfPending, checked first in each callback, drops that response and sends the new request.
 * Unlike the receiver's trigger, loads here send no broadcast.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.DreamPlanRebatePresenter;
import com.belrotec.R;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 已取消返利页面
 *
 */
@SuppressLint("ValidFragment")
public class RebateFragment03 extends Fragment {

    private final static String TAG = "RebateFragment03";
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Becomes false once pageIndex * pageSize reaches totalCount. After that, a footer pull ends
     * the refresh with a toast and sends nothing.
     */
    private boolean hasMoreData = true;
    /**
     * One-based page number of the next request. It goes back to 1 on a header pull when idle, on
     * a filter change, and in reloadIfPending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True between toRequest and the callback that answers it. While it is set, toRequest only
     * shows a loading toast.
     */
    private boolean requestIng = false;
    /**
     * Set by the receiver when a filter change arrives mid-request. Both callbacks consume it
     * before touching the dialog, the refresh or the list.
     */
    private boolean reloadPending = false;
    private ListViewForScrollView listView;
    private DreamPlanRebatePresenter mPresenter;
    private DreamPlanRebateAdapterListView mDreamPlanFansAdapter;

    /**
     * Grouped rows given to the adapter when it is first created. Later pages clear or append this
     * same list and then call notifyDataSetChanged.
     */
    private ArrayList<DreamPlanRebateListViewBean> dreamPlanRebateListViewBean;
    private String keyWord = "";
    /**
     * Month window sent in each request. It is 6 at start and also 6 when a filter intent lacks
     * the extra.
     */
    private int month = 6;
    public String user_id;
    public String encryptCusCode;
    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private Receiver mReceiver;
    private String monthString = "一个月内";
    private Context ctx;
    private View view, line;
    private ImageView pic_time;

    /**
     * This leaves ctx null until onActivityCreated takes it from the hosting activity.
     */
    public RebateFragment03() {
        super();
    }

    /**
     * Keeps the given context. onActivityCreated replaces ctx with the activity only when it is
     * null.
     */
    public RebateFragment03(Context ctx) {
        super();
        this.ctx = ctx;
    }

    /**
     * Called after onCreateView, so view exists when init reads it. The receiver is registered on
     * ctx, and onDestroy unregisters it from that same ctx.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx == null) {
            ctx = getActivity();
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Both codes fall back to an empty string when they are absent from the "user"
        // preferences. They are sent as-is in every request.
        user_id = sharedPreferences.getString("u_cuscode", "");
        encryptCusCode = sharedPreferences.getString("u_cusdes", "");
        mPresenter = new DreamPlanRebatePresenter(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter
                .addAction("com.belrotec.update.rebatefragment.third");
        mReceiver = new Receiver();
        ctx.registerReceiver(mReceiver, mIntentFilter);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ctx.unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_dream_plan_rebate_3, null,
                false);
        return view;
    }


    /**
     * Binds the views, sets the header and footer loading labels, attaches the refresh listener,
     * and sends the first request for month 6 with an empty keyWord.
     */
    private void init() {
        pic_time = (ImageView) view.findViewById(R.id.pic_time);
        line = view.findViewById(R.id.line);
        listView = (ListViewForScrollView) view.findViewById(R.id.listView);
        null_data_layout = (LinearLayout) view
                .findViewById(R.id.null_data_layout);
        null_data_text = (TextView) view.findViewById(R.id.null_data_text);
        dreamPlanRebateListViewBean = new ArrayList<DreamPlanRebateListViewBean>();
        mPullRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("放开以刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("放开以加载");
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // The header resets pageIndex only when idle. If a request is running,
                        // toRequest just shows the loading toast and the running request keeps its
                        // page.
                        if (refreshView.isHeaderShown()) {
                            // Do work to refresh the list here.
                            if (!requestIng) {
                                pageIndex = 1;
                            }
                            toRequest(month, keyWord);
                        } else {
                            // When no data is left, the footer pull is closed after a 1000 ms
                            // delay with a no-more-data toast, and no network call is made.
                            if (hasMoreData == false) {
                                new Handler()
                                        .postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mPullRefreshScrollView
                                                                .onRefreshComplete();
                                                        Toast.makeText(
                                                                ctx,
                                                                R.string.no_more_data,
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }, 1000);
                            } else {
                                toRequest(month, keyWord);
                            }
                        }
                    }
                });
        toRequest(month, keyWord);
    }

    /**
     * 发送网络请求
     *
     * @param month 月份
     * @param keyWord  查找的词
     */
    public void toRequest(int month, String keyWord) {
        // The JSON body has the user codes, month, pageIndex, pageSize and keyWord, with
        // rebateType 0 and status 2, passed to getDreamPlanRebate03.
        if (requestIng == true) {
            Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT)
                    .show();
        } else {
            requestIng = true;
            JSONObject myInfo = new JSONObject();
            myInfo.put("cusCode", user_id);
            myInfo.put("EncryptCusCode", encryptCusCode);
            myInfo.put("month", month);
            myInfo.put("pageIndex", pageIndex);
            myInfo.put("pageSize", pageSize);
            myInfo.put("rebateType", 0);
            myInfo.put("status", 2);
            myInfo.put("keyWord", keyWord);
            mPresenter
                    .getDreamPlanRebate03(ctx, myInfo.toJSONString());
        }
    }

    /**
     * Returns true when a filter change was queued. It drops the current response and requests
     * page 1 with the stored month and keyWord, leaving the dialog and refresh open for that new
     * request.
     */
    private boolean reloadIfPending() {
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        // Must be cleared before toRequest. Otherwise the requestIng guard would only show a toast
        // and the queued reload would never be sent.
        requestIng = false;
        pageIndex = 1;
        toRequest(month, keyWord);
        return true;
    }

    /**
     * If a reload was queued, the failed response is dropped. Otherwise it closes the dialog and
     * refresh and clears requestIng. Only a failure on page 1 replaces the list with the empty
     * view; a failure on a later page leaves the rows shown.
     */
    public void onLoadFail() {
        if (reloadIfPending()) {
            return;
        }
        Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            pic_time.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
            // isEmpty covers a null keyWord as well, which getStringExtra in the receiver can
            // return.
            if (!TextUtils.isEmpty(keyWord)) {
                null_data_text.setText("没有找到耶~ ");
            } else {
                null_data_text.setText("暂无已取消数据");
            }

        }
    }

    /**
     * After the pending check and the reset, an empty page shows the empty view on page 1 or a
     * toast on later pages. A non-empty page shows the list, clears old rows on page 1, groups and
     * merges the page, and then updates paging.
     */
    public void onLoadSuccess(ArrayList<DreamPlanRebateBean> lst,
                              int totalCount) {
        if (reloadIfPending()) {
            return;
        }
        Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;
        if (lst == null || lst.size() == 0) {
            if (pageIndex == 1) {
                listView.setVisibility(View.GONE);
                pic_time.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyWord)) {
                    null_data_text.setText("没有找到耶~ ");
                } else {
                    null_data_text.setText("暂无已取消数据");
                }
            } else {
                Toast.makeText(ctx, R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            pic_time.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // 数据处理
            if (pageIndex == 1) {
                // 清除老数据
                dreamPlanRebateListViewBean.clear();
            }
            // Each outer pass takes the time string at index, gathers every row in the page with
            // that string, and advances index by that count. Rows with times A, A, B give an A
            // group of two (index 2), then a B group of one (index 3).
            ArrayList<DreamPlanRebateListViewBean> dreamPlanRebateListViewBean2 = new ArrayList<DreamPlanRebateListViewBean>();
            int index = 0;
            while (index < lst.size()) {
                String s = lst.get(index).getRebateTimeString();
                ArrayList<DreamPlanRebateBean> mDreamPlanRebateBeanList = new ArrayList<DreamPlanRebateBean>();
                DreamPlanRebateListViewBean mDreamPlanRebateListViewBean = new DreamPlanRebateListViewBean();
                for (int i = 0; i < lst.size(); i++) {
                    if (s.equals(lst.get(i).getRebateTimeString())) {
                        mDreamPlanRebateListViewBean.setRebateTimeString(s);
                        mDreamPlanRebateBeanList.add(lst.get(i));
                        index++;
                    }
                }
                mDreamPlanRebateListViewBean
                        .setmDreamPlanRebateBeanList(mDreamPlanRebateBeanList);
                dreamPlanRebateListViewBean2
                        .add(mDreamPlanRebateListViewBean);
            }
            // Joins a time group split by the page boundary. If the list ends with three rows at
            // time X and the new page opens with two X rows, the last group grows to five and the
            // duplicate first group is dropped.
            if (dreamPlanRebateListViewBean2.size() >= 1
                    && dreamPlanRebateListViewBean.size() >= 1
                    && dreamPlanRebateListViewBean2.get(0) != null
                    && dreamPlanRebateListViewBean
                    .get(dreamPlanRebateListViewBean.size() - 1) != null) {
                if (dreamPlanRebateListViewBean2.get(0)
                        .getRebateTimeString()
                        .equals(dreamPlanRebateListViewBean.get(
                                dreamPlanRebateListViewBean.size() - 1)
                                .getRebateTimeString())) {
                    dreamPlanRebateListViewBean
                            .get(dreamPlanRebateListViewBean.size() - 1)
                            .getmDreamPlanRebateBeanList()
                            .addAll(dreamPlanRebateListViewBean2.get(0)
                                    .getmDreamPlanRebateBeanList());
                    dreamPlanRebateListViewBean2.remove(0);
                }
            }
            dreamPlanRebateListViewBean.addAll(dreamPlanRebateListViewBean2);
            // The first non-empty page creates the adapter with its column label. Later pages only
            // notify it, because the list was changed in place.
            if (mDreamPlanFansAdapter != null) {
                mDreamPlanFansAdapter.notifyDataSetChanged();
            } else {
                mDreamPlanFansAdapter = new DreamPlanRebateAdapterListView(
                        ctx, dreamPlanRebateListViewBean, "取消时间");
                listView.setAdapter(mDreamPlanFansAdapter);
            }
            // 分页动作
            if (pageIndex * pageSize < totalCount) {
                // With pageSize 10 and totalCount 25, pages 1 and 2 advance pageIndex to 2 and 3.
                // Page 3 gives 30 ≥ 25, so hasMoreData becomes false and pageIndex stays 3.
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
    }

    /**
     * Takes filter changes sent with the third-fragment action. It stores month (default 6),
     * monthString and keyWord, and resets pageIndex to 1.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.belrotec.update.rebatefragment.third")){
                month = intent.getIntExtra("month", 6);
                monthString = intent.getStringExtra("monthString");
                keyWord = intent.getStringExtra("keyWord");
                pageIndex = 1;
                // The dialog is opened in both branches. When the request is deferred,
                // reloadIfPending keeps it open until the replacement request's callback closes
                // it.
                Tools.dialog(ctx);
                if (requestIng) {
                    reloadPending = true;
                } else {
                    toRequest(month, keyWord);
                }
            }
        }
    }
}
