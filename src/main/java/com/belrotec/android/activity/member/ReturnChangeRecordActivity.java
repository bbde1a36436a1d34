/*
 * Shows two paged record lists in a two-tab ViewPager, each filled from the same remote service
 * (operation GetRtnsOrderList for the first page, GetServiceList for the second). Pulling down on
 * a page reloads its list from page 1, and pulling up loads its next page. Requests run on new
 * threads, which post their results to the handler; the handler updates the adapters and empty
 * views on the main thread. Each list keeps its own page counter and more-data flag, shared by its
 * refresh listener, its worker thread and the reload paths. An EventBus event or an activity
 * result resets both counters to 1 and reloads both lists.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ReturnChangeListAdapter;
import com.belrotec.android.bll.ReturnChangeListAnalysis;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields and message codes ending in 1 belong to the first pager page, and those ending in 2 to
 * the second page.
 */
public class ReturnChangeRecordActivity extends BaseBlankActivity {

    /**
     * A TextView used as the sliding tab underline. updateTabState moves it with a
     * TranslateAnimation rather than by changing its layout.
     */
    private TextView ivBottomLine;

    private TextView tab01, tab02;

    private ViewPager mPager;
    /**
     * The page shown first, read from the "initIndex" intent extra in InitTextView (default 0) and
     * applied in InitViewPager.
     */
    private int initIndex = 0;
    /**
     * view列表
     */
    private ArrayList<View> viewList;

    private int currIndex = 0;//当前页卡编号
    private int bottomLineWidth;  //底部横线图片宽度
    private int offset = 0; //移动条滚动的偏移量
    private int eachWidth;    //每页的大小

    //订单列表 Start
    private ListViewForScrollView listView1, listView2;
    /**
     * Each page's list sits inside its own pull-to-refresh scroll view. The empty view replaces
     * the list when the first page comes back empty.
     */
    private PullToRefreshScrollView mPullRefreshScrollView1, mPullRefreshScrollView2;
    private View emptyView1, emptyView2;
    //***************Pull to refresh************
    private boolean hasMoreData1 = true;
    private boolean hasMoreData2 = true;
    /**
     * One-based number of the next page to request. It is reset to 1 for a refresh and incremented
     * only after a page arrives while RecordCount shows more records remain.
     */
    private int pageIndex1 = 1;
    private int pageSize1 = 5;
    private int pageIndex2 = 1;
    private int pageSize2 = 5;
    /**
     * Backing lists handed to the adapters. They are changed only inside runnables posted to the
     * handler, so adapters always see them on the main thread.
     */
    private ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity> list1, list2;
    private ReturnChangeListAdapter returnChangeListAdapter1, returnChangeListAdapter2;

    /**
     * Result codes sent from the worker threads: OK, NO_DATA and ERROR for each list, in the 1xx
     * range for the first list and the 2xx range for the second.
     */
    private static final int OK_1 = 100;
    private static final int NO_DATA_1 = 101;
    private static final int ERROR_1 = -100;
    private static final int OK_2 = 200;
    private static final int NO_DATA_2 = 201;
    private static final int ERROR_2 = -200;
    public static final int SERVICEDETAIL_OK = 1;

    /**
     * Created while the activity is constructed, so it runs on the main thread. Every branch
     * dismisses the loading dialog and ends the pull-to-refresh state; otherwise the spinner would
     * stay visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OK_1:
                    Tools.ablishDialog();
                    mPullRefreshScrollView1.onRefreshComplete();
                    listView1.setVisibility(View.VISIBLE);
                    emptyView1.setVisibility(View.GONE);
                    // The adapter is created on the first successful page and wraps list1 itself,
                    // so later pages only need notifyDataSetChanged.
                    if (returnChangeListAdapter1 == null) {
                        // Passes 0 here and 1 for the second list's adapter, which tells the two
                        // adapters apart.
                        returnChangeListAdapter1 = new ReturnChangeListAdapter(ReturnChangeRecordActivity.this, list1,0);
                        listView1.setAdapter(returnChangeListAdapter1);
                    } else {
                        returnChangeListAdapter1.notifyDataSetChanged();
                    }
                    break;
                // An empty page: on page 1 the list is hidden and the empty view is shown; on
                // later pages the loaded rows stay and a toast is shown instead.
                case NO_DATA_1:
                    Tools.ablishDialog();
                    mPullRefreshScrollView1.onRefreshComplete();
                    if (returnChangeListAdapter1 != null) {
                        returnChangeListAdapter1.notifyDataSetChanged();
                    }
                    if (pageIndex1 == 1) {
                        listView1.setVisibility(View.GONE);
                        emptyView1.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ReturnChangeRecordActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Neither the list nor pageIndex1 changes here, so the next pull requests the same
                // page again.
                case ERROR_1:
                    Tools.ablishDialog();
                    mPullRefreshScrollView1.onRefreshComplete();
                    Toast.makeText(ReturnChangeRecordActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                case OK_2:
                    Tools.ablishDialog();
                    mPullRefreshScrollView2.onRefreshComplete();
                    listView2.setVisibility(View.VISIBLE);
                    emptyView2.setVisibility(View.GONE);
                    if (returnChangeListAdapter2 == null) {
                        returnChangeListAdapter2 = new ReturnChangeListAdapter(ReturnChangeRecordActivity.this, list2,1);
                        listView2.setAdapter(returnChangeListAdapter2);
                    } else {
                        returnChangeListAdapter2.notifyDataSetChanged();
                    }
                    break;
                case NO_DATA_2:
                    Tools.ablishDialog();
                    mPullRefreshScrollView2.onRefreshComplete();
                    if (returnChangeListAdapter2 != null) {
                        returnChangeListAdapter2.notifyDataSetChanged();
                    }
                    if (pageIndex2 == 1) {
                        listView2.setVisibility(View.GONE);
                        emptyView2.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ReturnChangeRecordActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR_2:
                    Tools.ablishDialog();
                    mPullRefreshScrollView2.onRefreshComplete();
                    Toast.makeText(ReturnChangeRecordActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    //订单列表 End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // List instances are created before any view setup so that posted results never meet null
        // lists. InitTextView must run before InitWidth, because InitWidth calls updateTabState,
        // which colors tab01 and tab02.
        super.onCreate(savedInstanceState);
        // 设置隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_return_change_record);
        list1 = new ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity>();
        list2 = new ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity>();
        InitTextView();
        InitWidth();
        InitViewPager();
        // Registration here is paired with unregister in onDestroy, so the activity stops
        // receiving events once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives Message objects posted on the EventBus, on the main thread. Only what == 45 with
     * obj equal to "1" has an effect; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceDetail(Message msg) {
        if (msg.what == 45 && msg.obj.equals("1")) {
            jumpReturnFragment();
        }
    }

    /**
     * Shows the second page and reloads both lists from page 1. The same steps run in
     * onActivityResult for RESULT_OK.
     */
    private void jumpReturnFragment() {
        mPager.setCurrentItem(1);
        pageIndex1 = 1;
        getHttpData1();
        pageIndex2 = 1;
        getHttpData2();
    }

    /**
     * 初始化动画
     */
    private void InitWidth() {
        // Reads the underline's width from its layout params and centers it under the first of the
        // two equal tab slots.
        ivBottomLine = (TextView) findViewById(R.id.iv_bottom_line);
//    根据屏幕分辨率动态计算组件的尺寸，画面美观
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
//  平分屏幕2份，获取每一等份的宽度，下标在每份中居中
        eachWidth = (int) (dm.widthPixels / 2.0);
        offset = (eachWidth - bottomLineWidth) / 2;

        // The left margin centers the line under tab 0. updateTabState then shifts it by whole
        // multiples of eachWidth, which keeps it centered under tab 1 too.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
        layoutParams.leftMargin = offset;
        layoutParams.rightMargin = 0;
        ivBottomLine.setLayoutParams(layoutParams);
        // currIndex is still 0 here, so the animation runs from 0 to 0 and only the tab colors
        // change.
        updateTabState(0);
    }


    private void InitTextView() {

        tab01 = (TextView) findViewById(R.id.tv_apply_return_change);
        tab02 = (TextView) findViewById(R.id.tv_return_change_record);

        // The back arrow just finishes the activity.
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initIndex = getIntent().getIntExtra("initIndex", 0);
    }

    private void InitViewPager() {

        // Each tab click only selects a pager page. Colors and underline follow from
        // onPageSelected.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));

        mPager = (ViewPager) findViewById(R.id.view_pager);
        viewList = new ArrayList<View>();

        // Both pages inflate the same layout. mapView1 and mapView2 search inside their own copy,
        // so R.id.lv and the other ids resolve to separate views.
        View layout1 = View.inflate(this, R.layout.my_return_change_record_layout, null);
        View layout2 = View.inflate(this, R.layout.my_return_change_record_layout, null);

        mapView1(layout1);
        mapView2(layout2);

//  添加到View列表数组中
        viewList.add(layout1);
        viewList.add(layout2);

//  设置适配器
        MyViewAdapter pagerAdapter = new MyViewAdapter(viewList);
        mPager.setAdapter(pagerAdapter);
        // The page change listener is set after this call, so selecting the initial page does not
        // trigger updateTabState through it.
        mPager.setCurrentItem(initIndex);
        // Keeps both pages attached, so switching tabs does not destroy a page's list or scroll
        // state.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        updateTabState(0);
    }

    /**
     * Binds the first page's views and sets the header (start) and footer (end) labels of the
     * pull-to-refresh view. The refresh listener drives all loading for this list.
     */
    private void mapView1(View v) {

        listView1 = (ListViewForScrollView) v.findViewById(R.id.lv);
        emptyView1 = v.findViewById(R.id.no_data_layout);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) v.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);

        // The header labels mean "pull down to refresh", "refreshing..." and "release to refresh".
        // The footer labels below mean "pull up to load", "loading..." and "release to load".
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // Puts the view into its refreshing state after 300 ms. The listener registered just below
        // is already in place when that runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // When the header is shown, the list reloads from page 1. When the footer is
                // shown, the next page loads, unless hasMoreData1 is false; in that case the
                // refresh is ended one second later with a toast, and no request is made.
                if (refreshView.isHeaderShown()) {
                    //刷新
                    pageIndex1 = 1;
                    getHttpData1();
                } else {
                    if (!hasMoreData1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(ReturnChangeRecordActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData1();
                    }
                }
            }
        });

    }

    /**
     * Mirrors mapView1 for the second page, driving pageIndex2, hasMoreData2 and getHttpData2 with
     * the same labels and rules.
     */
    private void mapView2(View v) {

        listView2 = (ListViewForScrollView) v.findViewById(R.id.lv);
        emptyView2 = v.findViewById(R.id.no_data_layout);
        mPullRefreshScrollView2 = (PullToRefreshScrollView) v.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);

        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView2.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    //刷新
                    pageIndex2 = 1;
                    getHttpData2();
                } else {
                    if (!hasMoreData2) {
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(ReturnChangeRecordActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        //加载更多
                        getHttpData2();
                    }
                }
            }
        });

    }

    /**
     * Remembers the page index it was built with and selects that page when its tab is clicked.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Only onPageSelected acts. It runs for swipes and for setCurrentItem calls made after
     * registration.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            updateTabState(index);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * The underline animates from currIndex * eachWidth to index * eachWidth. For example, with
     * eachWidth 540, moving from tab 0 to tab 1 animates from 0 to 540 pixels. The animation is
     * built before currIndex is updated, so it starts from the old tab. An index other than 0 or 1
     * still moves the line but leaves the colors unchanged.
     */
    private void updateTabState(int index) {
//        imageView移动的动画
        Animation animation = new TranslateAnimation(currIndex * eachWidth, index * eachWidth, 0, 0);
        switch (index) {
            case 0:
                tab01.setTextColor(getResources().getColor(R.color.c1));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 1:
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c1));
                break;
        }
        currIndex = index;
        // The animation does not change the layout, so without fill-after the line would snap back
        // to tab 0's margin when it ends.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(100);
        ivBottomLine.startAnimation(animation);
    }

    /**
     * Shows the loading dialog, then on a new thread builds the request from the "user"
     * preferences (u_cuscode and u_cusdes, empty if absent) together with pageIndex1 and
     * pageSize1. It posts the request through AccessServer.postJsonAPI7 and reports back to the
     * handler using the *_1 codes.
     */
    private void getHttpData1() {
        Tools.dialog(this, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                String u_cuscode = sharedPreferences.getString("u_cuscode", "");
                String u_cusdes = sharedPreferences.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", u_cuscode);
                    jsonObject.put("EncryptCusCode", u_cusdes);
                    jsonObject.put("pageIndex", pageIndex1);
                    jsonObject.put("pageSize", pageSize1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = jsonObject.toString();
                JSONObject jb = AccessServer.postJsonAPI7(ReturnChangeRecordActivity.this,
                        "https://api.shop.example/service/invoke/",
                        str,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.RtnServiceApi),
                        "GetRtnsOrderList");
                // A null response, meaning no parsed reply, is reported as ERROR_1.
                if (null != jb) {
                    try {
                        JSONObject body = jb.getJSONObject("Body");
                        // Any Code other than 1 counts as an error, and so does a JSONException
                        // during parsing.
                        if (1 == body.getInt("Code")) {
                            // Rows are collected into a separate list, so list1 itself is changed
                            // only in the posted runnable on the main thread.
                            final ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity> temp = new ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity>();
                            ReturnChangeListAnalysis analysis = new ReturnChangeListAnalysis();
                            analysis.parse(jb);
                            for (ReturnChangeListAnalysis.ReturnChangeEntity entity : analysis.ReturnChangeList) {
                                temp.add(entity);
                            }
                            if (temp.size() == 0) {
                                handler.sendEmptyMessage(NO_DATA_1);
                            } else {
                                // Captured before pageIndex1 is incremented below. The runnable
                                // runs later, so reading pageIndex1 there would already see 2
                                // after a first-page load. With firstPage1 true, a refresh clears
                                // the old rows before adding the new ones.
                                final boolean firstPage1 = pageIndex1 == 1;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (firstPage1) {
                                            list1.clear();
                                        }
                                        list1.addAll(temp);
                                        // dispatchMessage handles OK_1 right away inside this
                                        // runnable, so the adapter update directly follows addAll.
                                        handler.dispatchMessage(handler.obtainMessage(OK_1));
                                    }
                                });
                                // Paging rule: with pageSize1 5 and RecordCount 12, page 1 gives 5
                                // < 12, so pageIndex1 becomes 2 and more data remains. Page 3
                                // gives 15 >= 12, so hasMoreData1 turns false and pageIndex1 stays
                                // 3.
                                int count = body.getInt("RecordCount");
                                if (pageIndex1 * pageSize1 < count) {
                                    pageIndex1++;
                                    hasMoreData1 = true;
                                } else {
                                    hasMoreData1 = false;
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_1);
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_1);
                }
            }
        }).start();
    }

    /**
     * Same flow as getHttpData1 for the second list: it uses pageIndex2 and pageSize2, adds
     * "dateType" 1, calls the GetServiceList operation, fills list2 and reports with the *_2
     * codes.
     */
    private void getHttpData2() {
        Tools.dialog(this, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                String u_cuscode = sharedPreferences.getString("u_cuscode", "");
                String u_cusdes = sharedPreferences.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", u_cuscode);
                    jsonObject.put("EncryptCusCode", u_cusdes);
                    jsonObject.put("pageIndex", pageIndex2);
                    jsonObject.put("pageSize", pageSize2);
                    jsonObject.put("dateType",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = jsonObject.toString();
                JSONObject jb = AccessServer.postJsonAPI7(ReturnChangeRecordActivity.this,
                        "https://api.shop.example/service/invoke/",
                        str,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.RtnServiceApi),
                        "GetServiceList");
                if (null != jb) {
                    try {
                        JSONObject body = jb.getJSONObject("Body");
                        // As in getHttpData1, a Code other than 1 or a JSONException while reading
                        // the body is reported as ERROR_2.
                        if (1 == body.getInt("Code")) {
                            final ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity> temp = new ArrayList<ReturnChangeListAnalysis.ReturnChangeEntity>();
                            ReturnChangeListAnalysis analysis = new ReturnChangeListAnalysis();
                            analysis.parse(jb);
                            for (ReturnChangeListAnalysis.ReturnChangeEntity entity : analysis.ReturnChangeList) {
                                temp.add(entity);
                            }
                            if (temp.size() == 0) {
                                handler.sendEmptyMessage(NO_DATA_2);
                            } else {
                                // Captured before pageIndex2 may be incremented below, for the
                                // same reason as firstPage1.
                                final boolean firstPage2 = pageIndex2 == 1;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (firstPage2) {
                                            list2.clear();
                                        }
                                        list2.addAll(temp);
                                        handler.dispatchMessage(handler.obtainMessage(OK_2));
                                    }
                                });
                                int count = body.getInt("RecordCount");
                                // Same paging rule as the first list: pageIndex2 advances only
                                // while pageIndex2 * pageSize2 is below RecordCount.
                                if (pageIndex2 * pageSize2 < count) {
                                    pageIndex2++;
                                    hasMoreData2 = true;
                                } else {
                                    hasMoreData2 = false;
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }).start();
    }

    /**
     * The request code is ignored. RESULT_OK shows the second page and reloads both lists from
     * page 1. A result code of 1 reloads both lists but leaves the current page unchanged. Any
     * other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            mPager.setCurrentItem(1);
            pageIndex1 = 1;
            getHttpData1();
            pageIndex2 = 1;
            getHttpData2();
        }else if (resultCode==1){
            pageIndex1 = 1;
            getHttpData1();
            pageIndex2 = 1;
            getHttpData2();
        }
    }
}
