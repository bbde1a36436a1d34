/*
 * Shows a paged, pull-to-refresh list of rebate records grouped into sections by their rebate-time
 * string, and reloads it when a broadcast delivers a new month or keyword filter. toRequest builds
 * a JSON request from the stored customer codes, the filters and the page, then hands it to
 * DreamPlanRebatePresenter. onLoadSuccess and onLoadFail end a request by clearing requestIng,
 * updating the list or the empty state, and broadcasting the current filters. requestIng allows
 * only one request in flight at a time. reloadPending makes a filter change that arrives
 * mid-request discard that result and restart from page 1.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * The suppression covers the constructor that takes a Context. When the system recreates the
 * fragment through the no-argument constructor, ctx stays null until onActivityCreated fills it
 * from getActivity.
 */
@SuppressLint("ValidFragment")
public class RebateFragment01 extends Fragment {

    private final static String TAG = "RebateFragment01";
    private Context ctx;// 上下文对象
    private View view;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private DreamPlanRebatePresenter mPresenter;


    /**
     * Only onLoadSuccess updates this flag, and a pull-up gesture reads it before sending any
     * request.
     */
    private boolean hasMoreData = true;
    /**
     * This is the next page to request, counted from 1. It is reset to 1 by a header refresh when
     * idle, by the broadcast receiver and by restartIfPending, and it advances only after a
     * successful page when more rows remain.
     */
    private int pageIndex = 1;// 页索引
    private int pageSize = 10;// 页容量

    private boolean requestIng = false;// 正在请求时，为true;反之，为false;
    private boolean reloadPending = false;

    public String user_id, encryptCusCode;// 用户标识


    private ListViewForScrollView listView;
    private ImageView pic_time;
    private View line;
    private LinearLayout null_data_layout;
    private TextView null_data_text;

    /**
     * These are the grouped sections shared with the adapter. They are changed in place and then
     * notified, so the adapter always sees this same instance.
     */
    private ArrayList<DreamPlanRebateListViewBean> dreamPlanRebateListViewBean;
    private DreamPlanRebateAdapterListView mDreamPlanFansAdapter;
    private String keyWord = "";// 输入框输入关键词查询
    /**
     * The default of 6 is used until a broadcast supplies another month, and the receiver falls
     * back to 6 when the extra is absent.
     */
    private int month = 6;// 传值，月份
    private String monthString = "一个月内";


    public RebateFragment01() {
    }

    public RebateFragment01(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Order matters here: ctx must be resolved before the preferences and the receiver use it, and
     * init runs last because it looks up views in the view inflated by onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx == null) {
            ctx = getActivity();
        }
        SharedPreferences SharedPreferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing preference keys become empty strings, which are then sent in every request as
        // they are.
        user_id = SharedPreferences.getString("u_cuscode", "");
        encryptCusCode = SharedPreferences.getString("u_cusdes", "");
        mPresenter = new DreamPlanRebatePresenter(this);

        //添加广播，接收月份、关键词等参数传值
        IntentFilter filter = new IntentFilter();
        // 给filter添加动作
        filter.addAction("com.belrotec.update.rebatefragment.first");

        // 初始化Receiver
        mReceiver = new Receiver();
        // 注册Receiver
        ctx.registerReceiver(mReceiver, filter);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated, so the receiver stays live for
        // the fragment's whole lifetime.
        ctx.unregisterReceiver(mReceiver);
    }

    class Receiver extends BroadcastReceiver {

        // 重写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belrotec.update.rebatefragment.first")) {
                month = intent.getIntExtra("month", 6);
                // getStringExtra returns null when the extra is absent, so keyWord can become
                // null. The empty-state checks tolerate that through TextUtils.isEmpty.
                monthString = intent.getStringExtra("monthString");
                keyWord = intent.getStringExtra("keyWord");

                // The reset happens even while a request is in flight. restartIfPending then
                // reloads page 1 once that request's result arrives.
                pageIndex = 1;
                Tools.dialog(ctx);
                if (requestIng) {
                    reloadPending = true;
                } else {
                    toRequest(month, keyWord);
                }
            }
        }

    }

    private Receiver mReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_dream_plan_rebate_1, null, false);
        return view;
    }

    private void init() {
        pic_time = (ImageView) view.findViewById(R.id.pic_time);
        line =  view.findViewById(R.id.line);

        listView = (ListViewForScrollView) view.findViewById(R.id.listView);
        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) view.findViewById(R.id.null_data_text);

        dreamPlanRebateListViewBean = new ArrayList<DreamPlanRebateListViewBean>();

        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // 下拉刷新
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // 上拉加载
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // The 300 ms delayed setRefreshing starts the first load through the refresh listener,
        // which is registered below before the delay runs out.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();//第一次请求加载数据
            }
        }, 300L);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A busy header refresh keeps pageIndex, and toRequest then only shows a toast.
                // The indicator stays until the in-flight request completes it.
                if (refreshView.isHeaderShown()) {
                    if (!requestIng) {
                        pageIndex = 1;
                    }
                    toRequest(month, keyWord);
                } else {// 上拉加载
                    // With no more pages, no request is sent. The indicator is closed after one
                    // second and a toast is shown instead.
                    if (!hasMoreData) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();

                                final Toast toast = Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        }, 1000L);
                        return;
                    }
                    toRequest(month, keyWord);
                }
            }
        });
    }


    /**
     * 发起请求
     */
    public void toRequest(int month, String keyWord) {
        // This guard enforces one request at a time: a second call while busy only shows a toast
        // and sends nothing.
        if (requestIng) {
            Toast toast = Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            requestIng = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cusCode", user_id);
            jsonObject.put("EncryptCusCode", encryptCusCode);
            jsonObject.put("month", month);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // rebateType and status are fixed for every request from this fragment, while month,
            // keyWord and pageIndex vary.
            jsonObject.put("rebateType", 0);
            jsonObject.put("status", 1);
            jsonObject.put("keyWord", keyWord);

            mPresenter.getDreamPlanRebate01(ctx, jsonObject.toJSONString());
        }
    }

    /**
     * A filter change that arrived during a request drops that result and reloads page 1.
     */
    private boolean restartIfPending() {
        // Example: page 3 is in flight when a broadcast changes the keyword. When page 3's result
        // arrives it is dropped, and page 1 is requested with the new keyword. requestIng is
        // cleared first so toRequest's guard lets the reload through. Tools.ablishDialog is
        // skipped here, so that step runs only with the reload's own result.
        if (!reloadPending) return false;
        reloadPending = false;
        requestIng = false;
        mPullRefreshScrollView.onRefreshComplete();
        pageIndex = 1;
        toRequest(month, keyWord);
        return true;
    }

    /**
     * 请求数据失败
     */
    public void onLoadFail() {
        // pageIndex is left as it was, so the next pull-up retries the same page.
        if (restartIfPending()) return;
        Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;

        // On failure the broadcast carries only keyWord, while a success broadcast also carries
        // month.
        Intent intent2 = new Intent();
        intent2.setAction("com.belrotec.update.rebatedone.title");
        intent2.putExtra("keyWord", keyWord);
        ((Activity) ctx).sendBroadcast(intent2);

        // Only a failed first page switches to the empty state; a failed later page keeps the rows
        // already shown.
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            pic_time.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(keyWord))
                null_data_text.setText("没有找到耶~ ");
            else
                null_data_text.setText("暂无已返利数据");

        }
    }

    /**
     * 请求数据成功
     * @param list     数据
     * @param count    总条数
     */
    public void onLoadSuccess(ArrayList<DreamPlanRebateBean> list,  int count) {
        if (restartIfPending()) return;

        Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;


        Intent intent2 = new Intent();
        intent2.setAction("com.belrotec.update.rebatedone.title");
        intent2.putExtra("month", month);
        intent2.putExtra("keyWord", keyWord);
        ((Activity) ctx).sendBroadcast(intent2);

        // An empty result leaves hasMoreData unchanged. On page 1 it shows the empty-state text,
        // chosen by whether a keyword was used; on a later page it only shows a toast.
        if (list == null || list.size() == 0) {

            if (pageIndex == 1) {
                listView.setVisibility(View.GONE);
                pic_time.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(keyWord))
                    null_data_text.setText("没有找到耶~ ");
                else
                    null_data_text.setText("暂无已返利数据");

            } else {
                final Toast toast = Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            pic_time.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // A first page replaces all earlier sections, while later pages append to them.
            if (pageIndex == 1) {
                dreamPlanRebateListViewBean.clear();
            }

            // 按返利时间字符串分组
            ArrayList<DreamPlanRebateListViewBean> tempArrayList = new ArrayList<DreamPlanRebateListViewBean>();
            // i counts the rows grouped so far, and each inner scan adds every row whose key
            // matches, across the whole page. For keys ordered [A,A,B], i goes 0→2→3, giving
            // section A with 2 rows and section B with 1 row.
            int i = 0;
            while (i < list.size()) {
                String tag = list.get(i).getRebateTimeString();//是相邻ListView中的item是否是同一个月的标记

                ArrayList<DreamPlanRebateBean> mDreamPlanRebateBean = new ArrayList<DreamPlanRebateBean>();
                ArrayList<DreamPlanRebateBean> mListDreamPlanRebateBeans = new ArrayList<DreamPlanRebateBean>();
                DreamPlanRebateListViewBean DreamPlanRebateList = new DreamPlanRebateListViewBean();
                for (int j = 0; j < list.size(); j++) {
                    if (tag.equals(list.get(j).getRebateTimeString())) {
                        DreamPlanRebateList.setRebateTimeString(tag);
                        mListDreamPlanRebateBeans.add(list.get(j));
                        i++;//每次循环加1
                    }
                }
                DreamPlanRebateList.setmDreamPlanRebateBeanList(mListDreamPlanRebateBeans);
                tempArrayList.add(DreamPlanRebateList);
            }

            // 新一页的第一组与已有的最后一组返利时间相同时，合并到已有的最后一组中
                if (tempArrayList.size() >= 1 && dreamPlanRebateListViewBean.size() >= 1 &&
                        tempArrayList.get(0) != null && dreamPlanRebateListViewBean.get(dreamPlanRebateListViewBean.size() - 1) != null &&
                        tempArrayList.get(0).getRebateTimeString().equals(dreamPlanRebateListViewBean.get(dreamPlanRebateListViewBean.size() - 1).getRebateTimeString())) {
                    // Example: the existing last section is "March" and the new page begins with
                    // March rows. Those rows join the existing section, so the same date header is
                    // not shown twice.
                    dreamPlanRebateListViewBean.get(dreamPlanRebateListViewBean.size() - 1).getmDreamPlanRebateBeanList().addAll(tempArrayList.get(0).getmDreamPlanRebateBeanList());
                    tempArrayList.remove(0);
                }

            dreamPlanRebateListViewBean.addAll(tempArrayList);

            // The adapter is created once, over the shared list; later pages only notify it of the
            // change.
            if (mDreamPlanFansAdapter != null) {
                mDreamPlanFansAdapter.notifyDataSetChanged();
            } else {
                mDreamPlanFansAdapter = new DreamPlanRebateAdapterListView(ctx, dreamPlanRebateListViewBean, "返利时间");
                listView.setAdapter(mDreamPlanFansAdapter);
            }

            // Example with pageSize 10 and count 25: page 1 gives 10<25, so the next request is
            // page 2; page 2 gives 20<25, so page 3 follows. Page 3 gives 30≥25, so hasMoreData
            // becomes false and pageIndex stays 3.
            if (pageIndex * pageSize < count) {
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }

        }
    }

}
