/*
 * Shows the signed-in member's cash balance and three paged lists of cash records, each on its own
 * page of a three-page ViewPager with clickable tabs and a sliding underline. Each page owns a
 * pull-to-refresh scroll view, a list, an empty view, an adapter, a backing list, a page index and
 * a has-more flag, plus one loader that posts a JSON request on a new thread. The workers hand
 * rows to the main thread through the shared handler and then post a result code, which the
 * handler turns into view changes. When checkLogin(true) passes, onResume resets all three page
 * indexes to 1 and reloads the balance and every list. Pulling a page's header does the same for
 * that page, and pulling its footer requests the next page.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.MicroDistribution.Main.Activity_Authentication;
import com.belrotec.adapter.CashBalanceDetailsAdapter;
import com.belrotec.android.entity.CashBalance;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every per-tab field below comes in a triple numbered 1 to 3, matching pages 0 to 2 of the pager
 * and tabs tab01 to tab03. checkLogin, isUserLogin, findById and alreadyLoadData are not declared
 * here and come from the base activity.
 */
public class CashBalanceActivity extends BaseBlankActivity {
    private ImageView iv_more;
    private TextView tv_cash_balance;
    private ViewPager mPager;
    private TextView tab01, tab02, tab03;
    private TextView tvBottomLine;
    private ArrayList<View> viewList;
    /**
     * Page the pager opens on. InitWidth always highlights tab 0 with upDataTab(0), so that call
     * and this value have to be kept in step by hand.
     */
    private int initIndex = 0;
    /**
     * Tab the underline currently sits under. upDataTab reads it as the animation's start position
     * before overwriting it.
     */
    private int currIndex = 0;
    /**
     * Underline width in pixels, read from its layout params. It is used only to centre the line
     * inside one tab.
     */
    private int bottomLineWidth;
    /**
     * Left margin that centres the underline under the first tab: half of what is left of a tab's
     * width after the line. Example: a 1080 px screen gives 360 px tabs, and a 120 px line gives
     * (360 - 120) / 2 = 120.
     */
    private int offset = 0;
    /**
     * Width of one tab in pixels, a third of the screen, truncated. It is also the distance the
     * underline moves per tab step.
     */
    private int eachWidth;

    /**
     * Set on a worker thread by getUserInfo just before LOAD_USERINFO_OK or LOAD_USERINFO_ERROR is
     * sent. The handler reads it only for the OK code.
     */
    private NewUserInfo userInfo;

    /**
     * The handler creates each adapter on its page's first OK message, wrapping the matching
     * cashBalanceList. Later OK messages only notify it, because the same list object is changed
     * in place.
     */
    private CashBalanceDetailsAdapter cashBalanceDetailsAdapter1;
    private CashBalanceDetailsAdapter cashBalanceDetailsAdapter2;
    private CashBalanceDetailsAdapter cashBalanceDetailsAdapter3;


    /**
     * Backing rows for each page, created in onCreate. They are cleared and appended to only
     * inside runnables posted to the handler, so they change on the main thread only.
     */
    private ArrayList<CashBalance> cashBalanceList1;
    private ArrayList<CashBalance> cashBalanceList2;
    private ArrayList<CashBalance> cashBalanceList3;

    /**
     * Lists inside each page's scroll view. The handler shows either the list or its empty view,
     * never both.
     */
    private ListViewForScrollView listView1;
    private ListViewForScrollView listView2;
    private ListViewForScrollView listView3;

    private View emptyView1;
    private View emptyView2;
    private View emptyView3;


    /**
     * Set by the loaders after each successful non-empty page, by comparing rows so far with
     * RecordCount. A footer pull while this is false shows a toast instead of sending a request.
     */
    private boolean hasMoreData1 = true;
    private boolean hasMoreData2 = true;
    private boolean hasMoreData3 = true;

    /**
     * Next page to request, counted from 1. A loader captures the value when it is called and
     * raises it to captured + 1 only when records remain. Header pulls and onResume reset it to 1.
     * NO_DATA handling reads it to tell an empty first page from an exhausted later one.
     */
    private int pageIndex1 = 1;
    /**
     * Rows per page. It is sent with the request and multiplied by the page number to test whether
     * more records remain.
     */
    private int pageSize1 = 10;
    private int pageIndex2 = 1;
    private int pageSize2 = 10;
    private int pageIndex3 = 1;
    private int pageSize3 = 10;

    /**
     * Each wrapper's header reloads its page from page 1, and its footer loads the next page.
     * Every OK, NO_DATA and ERROR code ends the wrapper's refreshing state.
     */
    private PullToRefreshScrollView mPullRefreshScrollView1;
    private PullToRefreshScrollView mPullRefreshScrollView2;
    private PullToRefreshScrollView mPullRefreshScrollView3;

    /**
     * Result codes for page 0: success, empty result and failure. Pages 1 and 2 follow the same
     * pattern at 200 and 300, and user info uses 400. Each code must stay distinct because one
     * handler serves them all.
     */
    private static final int OK_1 = 100;
    private static final int NO_DATA_1 = 101;
    private static final int ERROR_1 = -100;

    private static final int OK_2 = 200;
    private static final int NO_DATA_2 = 201;
    private static final int ERROR_2 = -200;

    private static final int OK_3 = 300;
    private static final int NO_DATA_3 = 301;
    private static final int ERROR_3 = -300;

    private static final int LOAD_USERINFO_OK = 400;
    private static final int LOAD_USERINFO_ERROR = -400;

    /**
     * Runs on the main thread and is the only place the views are changed after a load. The worker
     * threads supply the rows for the lists and then post one of the codes below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each page's OK, NO_DATA and ERROR case calls onRefreshComplete first, so the pull
            // indicator stops whatever the outcome.
            switch (msg.what) {
                // The loader posted a runnable adding the rows before it sent this code. Both go
                // through the same main-thread queue in order, so cashBalanceList1 already holds
                // the new rows here.
                case OK_1: {
                    mPullRefreshScrollView1.onRefreshComplete();
                    listView1.setVisibility(View.VISIBLE);
                    emptyView1.setVisibility(View.GONE);
                    // The first success creates the adapter and attaches it. After that,
                    // notifyDataSetChanged is enough because the adapter holds the same list that
                    // the posted runnables change.
                    if (cashBalanceDetailsAdapter1 != null) {
                        cashBalanceDetailsAdapter1.notifyDataSetChanged();
                    } else {
                        cashBalanceDetailsAdapter1 = new CashBalanceDetailsAdapter(cashBalanceList1, CashBalanceActivity.this);
                        listView1.setAdapter(cashBalanceDetailsAdapter1);
                    }
                    break;
                }
                // pageIndex1 advances only after a non-empty page, so it is still 1 when the first
                // page comes back empty, and then the empty view replaces the list. On a later
                // page the rows already shown stay, and a toast says there is nothing more.
                case NO_DATA_1: {
                    mPullRefreshScrollView1.onRefreshComplete();
                    if (pageIndex1 == 1) {
                        listView1.setVisibility(View.GONE);
                        emptyView1.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Failure leaves the list and the empty view as they were. Only the pull indicator
                // is stopped.
                case ERROR_1: {
                    mPullRefreshScrollView1.onRefreshComplete();
                    break;
                }
                // Same handling as page 0, using the second page's views, adapter, list and page
                // index.
                case OK_2: {
                    mPullRefreshScrollView2.onRefreshComplete();
                    listView2.setVisibility(View.VISIBLE);
                    emptyView2.setVisibility(View.GONE);
                    if (cashBalanceDetailsAdapter2 != null) {
                        cashBalanceDetailsAdapter2.notifyDataSetChanged();
                    } else {
                        cashBalanceDetailsAdapter2 = new CashBalanceDetailsAdapter(cashBalanceList2, CashBalanceActivity.this);
                        listView2.setAdapter(cashBalanceDetailsAdapter2);
                    }
                    break;
                }
                case NO_DATA_2: {
                    mPullRefreshScrollView2.onRefreshComplete();
                    if (pageIndex2 == 1) {
                        listView2.setVisibility(View.GONE);
                        emptyView2.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ERROR_2: {
                    mPullRefreshScrollView2.onRefreshComplete();
                    break;
                }

                // Same handling again, for the third page.
                case OK_3: {
                    mPullRefreshScrollView3.onRefreshComplete();
                    listView3.setVisibility(View.VISIBLE);
                    emptyView3.setVisibility(View.GONE);
                    if (cashBalanceDetailsAdapter3 != null) {
                        cashBalanceDetailsAdapter3.notifyDataSetChanged();
                    } else {
                        cashBalanceDetailsAdapter3 = new CashBalanceDetailsAdapter(cashBalanceList3, CashBalanceActivity.this);
                        listView3.setAdapter(cashBalanceDetailsAdapter3);
                    }
                    break;
                }
                case NO_DATA_3: {
                    mPullRefreshScrollView3.onRefreshComplete();
                    if (pageIndex3 == 1) {
                        listView3.setVisibility(View.GONE);
                        emptyView3.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ERROR_3: {
                    mPullRefreshScrollView3.onRefreshComplete();
                    break;
                }
                // Shows the cash amount after a currency sign. A null or empty amount is shown as
                // 0.00.
                case LOAD_USERINFO_OK: {
                    if (userInfo.getAcctCash() != null && !"".equals(userInfo.getAcctCash())) {
                        tv_cash_balance.setText("￥ " + userInfo.getAcctCash());
                    } else {
                        tv_cash_balance.setText("￥ 0.00");
                    }
                    break;
                }
                // Replaces the amount text with a prompt instead of keeping the previous value.
                case LOAD_USERINFO_ERROR: {
                    tv_cash_balance.setText("亲，下拉刷新一下数据啊");
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature request made after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_cash_balance);
        // The lists must exist before InitViewPager, whose delayed refreshes can start loaders
        // that post rows into them.
        cashBalanceList1 = new ArrayList<CashBalance>();
        cashBalanceList2 = new ArrayList<CashBalance>();
        cashBalanceList3 = new ArrayList<CashBalance>();
        // Order matters. InitTextView finds the tabs that upDataTab inside InitWidth colours and
        // that InitViewPager attaches listeners to. InitWidth sets eachWidth before any page
        // change can animate the underline.
        InitTextView();
        initButton();
        InitWidth();
        InitViewPager();
    }

    private Button btn_withdraw_cash;

    /**
     * Binds the withdraw button to the shared click listener below.
     */
    private void initButton() {
        btn_withdraw_cash = (Button) findById(R.id.btn_withdraw_cash);
        btn_withdraw_cash.setOnClickListener(onClick);
    }

    /**
     * Shared click listener that dispatches on view id. Only the withdraw button is handled, and
     * it opens the authentication screen.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_withdraw_cash) {
                startActivity(new Intent(CashBalanceActivity.this, Activity_Authentication.class));
            }
        }
    };

    /**
     * Runs on first show and on every return to this screen, for example back from the withdraw
     * flow. Each loader captures its page index when called, so each reset to 1 must come before
     * its getHttpData call for the lists to be replaced rather than appended to.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkLogin(true)) {
            alreadyLoadData = true;
            getUserInfo();
            pageIndex1 = 1;
            getHttpData1();
            pageIndex2 = 1;
            getHttpData2();
            pageIndex3 = 1;
            getHttpData3();
        }
    }

    private void InitWidth() {
        tvBottomLine = (TextView) findViewById(R.id.tv_bottom_line);
        bottomLineWidth = tvBottomLine.getLayoutParams().width;// 和tv_bottom线一样长

        // Screen width in pixels from the default display. Each of the three tabs is given one
        // third of it.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double screenWidth = dm.widthPixels;
        eachWidth = (int) (screenWidth / 3);

        offset = (eachWidth - bottomLineWidth) / 2;
        // The margin is applied once, here. Later moves happen only through TranslateAnimation,
        // which shifts the line relative to this centred position.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvBottomLine.getLayoutParams();
        lp.leftMargin = offset;
        lp.rightMargin = 0;
        tvBottomLine.setLayoutParams(lp);

        // Highlights tab 0. With currIndex still 0 the animation runs from 0 to 0, so the line
        // stays at its first position.
        upDataTab(0);
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        // Finds the balance text and the three tab labels that upDataTab later recolours.
        tv_cash_balance = (TextView) findViewById(R.id.tv_cash_balance);
        tab01 = (TextView) findViewById(R.id.tv_cash_balance_all);
        tab02 = (TextView) findViewById(R.id.tv_cash_balance_add);
        tab03 = (TextView) findViewById(R.id.tv_cash_balance_minus);
        // The back icon simply closes this activity.
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_more = (ImageView) findViewById(R.id.iv_more);
        // Opens the top-right popup from Tools, anchored on this icon.
        iv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.showTopRightMorePop(CashBalanceActivity.this, iv_more);
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        // Tab n moves the pager to page n. The page change listener then updates the highlight and
        // the underline, so tab clicks and swipes share one path.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));
        mPager = (ViewPager) findViewById(R.id.view_pager);
        viewList = new ArrayList<View>();
        // All three pages inflate the same layout, so the ids repeat and the views are not yet
        // attached. That is why each mapView method looks its widgets up inside its own page view.
        View view1 = View.inflate(this, R.layout.my_integral_layout, null);
        View view2 = View.inflate(this, R.layout.my_integral_layout, null);
        View view3 = View.inflate(this, R.layout.my_integral_layout, null);
        mapView1(view1);
        mapView2(view2);
        mapView3(view3);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        mPager.setAdapter(new MyViewAdapter(viewList));
        mPager.setCurrentItem(initIndex);
        // A limit of 2 with three pages keeps every page within range, so ViewPager does not
        // destroy the pages whose lists, adapters and pull views are held in fields.
        mPager.setOffscreenPageLimit(2);
        // Registered after setCurrentItem, so the initial selection does not reach upDataTab;
        // InitWidth already drew tab 0.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Binds page 0's widgets, labels its header and footer, schedules a first refresh for a
     * signed-in user, and wires pulls to getHttpData1 and getUserInfo.
     */
    private void mapView1(View view1) {
        listView1 = (ListViewForScrollView) view1.findViewById(R.id.lv);
        // Each page's empty view gets one line of text, and its second line is hidden.
        emptyView1 = view1.findViewById(R.id.no_data_layout);
        ((TextView) emptyView1.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView) emptyView1.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) view1.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
        // getLoadingLayoutProxy(true, false) sets only the header labels for pulling down, and
        // (false, true) only the footer labels for pulling up.
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // For a signed-in user, the header is put into its refreshing state 300 ms later on the
        // main thread. The delayed post runs after this method returns, so the listener set below
        // is already registered.
        if (isUserLogin()) {
            alreadyLoadData = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullRefreshScrollView1.setRefreshing();
                }
            }, 300);
        }
        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull reloads page 1 and the balance. A footer pull loads pageIndex1,
                // the next page recorded by the last successful load.
                if (refreshView.isHeaderShown()) {// 下拉刷新
                    pageIndex1 = 1;
                    getHttpData1();
                    getUserInfo();
                } else {// 上拉加载
                    // With nothing left, no request is sent. After one second the indicator is
                    // closed and the same toast as for NO_DATA is shown.
                    if (!hasMoreData1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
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
     * Same binding as mapView1, for the second page, its fields and getHttpData2.
     */
    private void mapView2(View view2) {
        listView2 = (ListViewForScrollView) view2.findViewById(R.id.lv);
        emptyView2 = view2.findViewById(R.id.no_data_layout);
        ((TextView) emptyView2.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView) emptyView2.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView2 = (PullToRefreshScrollView) view2.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        if (isUserLogin()) {
            alreadyLoadData = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullRefreshScrollView2.setRefreshing();
                }
            }, 300);
        }
        mPullRefreshScrollView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The header reloads page 1 of this list together with the balance.
                if (refreshView.isHeaderShown()) {// 下拉刷新
                    pageIndex2 = 1;
                    getHttpData2();
                    getUserInfo();
                } else {// 上拉加载
                    // Same one-second close and toast when hasMoreData2 is false.
                    if (!hasMoreData2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData2();
                    }
                }
            }
        });
    }

    /**
     * Same binding as mapView1, for the third page, its fields and getHttpData3.
     */
    private void mapView3(View view3) {
        listView3 = (ListViewForScrollView) view3.findViewById(R.id.lv);
        emptyView3 = view3.findViewById(R.id.no_data_layout);
        ((TextView) emptyView3.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView) emptyView3.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView3 = (PullToRefreshScrollView) view3.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        if (isUserLogin()) {
            alreadyLoadData = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullRefreshScrollView3.setRefreshing();
                }
            }, 300);
        }
        mPullRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The header reloads page 1 of this list together with the balance.
                if (refreshView.isHeaderShown()) {// 下拉刷新
                    pageIndex3 = 1;
                    getHttpData3();
                    getUserInfo();
                } else {// 上拉加载
                    // Same one-second close and toast when hasMoreData3 is false.
                    if (!hasMoreData3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView3.onRefreshComplete();
                                Toast.makeText(CashBalanceActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData3();
                    }
                }
            }
        });
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index this tab selects, fixed when the listener is built.
         */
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
     * ViewPager切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Called after swipes and tab clicks alike, so this is the single place where the
         * highlight and the underline follow the page.
         */
        @Override
        public void onPageSelected(int arg0) {
            upDataTab(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 头标切换
     */
    private void upDataTab(int index) {
        // Built before currIndex is updated, so the start X uses the old tab and the end X the new
        // one. Example: with 360 px tabs, going from tab 0 to tab 2 slides the line from 0 to 720
        // px, relative to its margin position.
        Animation animation = new TranslateAnimation(currIndex * eachWidth, index * eachWidth, 0, 0);
        // The selected tab gets colour c1 and the other two get c5. An index outside 0 to 2
        // changes no colours but still moves the line.
        switch (index) {
            case 0: {
                tab01.setTextColor(getResources().getColor(R.color.c1));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            }
            case 1: {
                tab02.setTextColor(getResources().getColor(R.color.c1));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            }
            case 2: {
                tab03.setTextColor(getResources().getColor(R.color.c1));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                break;
            }
        }

        // Recorded after the animation is built, so the next call starts from this tab's X.
        currIndex = index;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        // Each call starts a fresh 100 ms slide from currIndex's X, not from wherever the line is
        // being drawn at that moment.
        animation.setDuration(100);
        tvBottomLine.startAnimation(animation);
    }

    /**
     * Posts the member codes to the AppIndex service on a new thread. It sends LOAD_USERINFO_OK
     * when the reply parses and Body.Code is 1, and LOAD_USERINFO_ERROR when the reply parses with
     * another code or when no reply object comes back. If NewUserInfo.parseData returns null, it
     * posts nothing.
     */
    private void getUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonPost = new JSONObject();
                // Member codes come from the private "user" preferences; missing keys are sent as
                // empty strings.
                SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = share.getString("u_cuscode", "");
                String cusdes = share.getString("u_cusdes", "");
                try {
                    jsonPost.put("cuscode", cuscode);
                    jsonPost.put("EncryptCusCode", cusdes);
                    jsonPost.put("platForm", "11");
                    // The app's version code, read through Tools, goes with the request.
                    jsonPost.put("versionCode", Tools.getVersionCode(CashBalanceActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postData = jsonPost.toString();
                // A blocking network call, which is why it runs off the main thread. The service
                // name and three string resources go along with the request body, and a null
                // result is handled as failure.
                JSONObject userInfoObj = AccessServer.postJsonAPI7(CashBalanceActivity.this,
                        "https://mobileapi.shop.example/service/invoke/",
                        postData,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.membermobileapikey),
                        "AppIndex"
                );
                if (userInfoObj != null) {
                    // Code stays 0 when Body or Code is missing. If parsing still succeeds, that
                    // leads to LOAD_USERINFO_ERROR.
                    int code = 0;
                    try {
                        code = userInfoObj.getJSONObject("Body").getInt("Code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NewUserInfo parsed = NewUserInfo.parseData(userInfoObj);
                    if (parsed == null) {
                        return;
                    }
                    // Assigned before the message is sent, so the handler sees this value when it
                    // handles LOAD_USERINFO_OK.
                    userInfo = parsed;
                    if (userInfo != null) {
                        if (1 == code) {
                            handler.sendEmptyMessage(LOAD_USERINFO_OK);
                        } else {
                            handler.sendEmptyMessage(LOAD_USERINFO_ERROR);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(LOAD_USERINFO_ERROR);
                }
            }
        }).start();
    }

    //现金余额
    private void getHttpData1() {
        // Captured on the calling thread, so the request, the clear-or-append choice and the
        // next-page check all use the same page even if pageIndex1 is reset while the request
        // runs.
        final int page1 = pageIndex1;
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonPost = new JSONObject();
                SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = share.getString("u_cuscode", "");
                String cusdes = share.getString("u_cusdes", "");
                try {
                    jsonPost.put("cuscode", cuscode);
                    jsonPost.put("EncryptCusCode", cusdes);
                    // Page, size, acctType 1 and selectType choose the rows returned. Among the
                    // three loaders only selectType differs: 0, 1 and 2.
                    jsonPost.put("pageIndex", page1);
                    jsonPost.put("pageSize", pageSize1);
                    jsonPost.put("acctType", 1);
                    jsonPost.put("selectType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postData = jsonPost.toString();
                // Blocking request to the AcctCashList service on this worker thread. A null
                // result posts ERROR_1.
                JSONObject myFavoriteAll = AccessServer.postJsonAPI7(CashBalanceActivity.this,
                        "https://mobileapi.shop.example/service/invoke/",
                        postData,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.membermobileapikey),
                        "AcctCashList"
                );
                if (myFavoriteAll != null) {
                    try {
                        // Missing Body, Code, Data or RecordCount throws JSONException, which the
                        // catch below prints.
                        int code = myFavoriteAll.getJSONObject("Body").getInt("Code");
                        if (1 == code) {
                            ArrayList<CashBalance> list = CashBalance.parseData(myFavoriteAll.getJSONObject("Body").getJSONArray("Data"));
                            // A null or empty page posts NO_DATA_1 and leaves pageIndex1 and
                            // hasMoreData1 unchanged.
                            if (list == null || list.size() == 0) {
                                handler.sendEmptyMessage(NO_DATA_1);
                                return;
                            }
                            final ArrayList<CashBalance> rows = list;
                            // Rows are handed to the main thread rather than added here, because
                            // the adapter reads cashBalanceList1 there. Page 1 replaces the list
                            // and later pages append.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (page1 == 1) {
                                        cashBalanceList1.clear();

                                    }
                                    cashBalanceList1.addAll(rows);
                                }
                            });
                            handler.sendEmptyMessage(OK_1);
                            // Example: page 2 with size 10 and RecordCount 25 gives 20 < 25, so
                            // pageIndex1 becomes 3. Page 3 then gives 30, which is not below 25,
                            // so hasMoreData1 becomes false and pageIndex1 stays 3.
                            if ((page1 * pageSize1) < myFavoriteAll.getJSONObject("Body").getInt("RecordCount")) {
                                pageIndex1 = page1 + 1;
                                hasMoreData1 = true;
                            } else {
                                hasMoreData1 = false;
                            }
                        } else {
                            // A reply whose Code is not 1 only stops the pull indicator through
                            // ERROR_1.
                            handler.sendEmptyMessage(ERROR_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_1);
                }

            }
        }).start();
    }

    //增加的
    private void getHttpData2() {
        // Same flow as getHttpData1, with selectType 1, cashBalanceList2, pageIndex2, pageSize2
        // and the second page's codes.
        final int page2 = pageIndex2;
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonPost = new JSONObject();
                SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = share.getString("u_cuscode", "");
                String cusdes = share.getString("u_cusdes", "");
                try {
                    jsonPost.put("cuscode", cuscode);
                    jsonPost.put("EncryptCusCode", cusdes);
                    jsonPost.put("pageIndex", page2);
                    jsonPost.put("pageSize", pageSize2);
                    jsonPost.put("acctType", 1);
                    jsonPost.put("selectType", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postData = jsonPost.toString();
                JSONObject myFavoriteAll = AccessServer.postJsonAPI7(CashBalanceActivity.this,
                        "https://mobileapi.shop.example/service/invoke/",
                        postData,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.membermobileapikey),
                        "AcctCashList"
                );
                if (myFavoriteAll != null) {
                    try {
                        int code = myFavoriteAll.getJSONObject("Body").getInt("Code");
                        if (1 == code) {
                            // Rows come from Body.Data; a null or empty result takes the NO_DATA_2
                            // path.
                            ArrayList<CashBalance> list = CashBalance.parseData(myFavoriteAll.getJSONObject("Body").getJSONArray("Data"));
                            if (list == null || list.size() == 0) {
                                handler.sendEmptyMessage(NO_DATA_2);
                                return;
                            }
                            final ArrayList<CashBalance> rows = list;
                            // Posted before OK_2, so the list is already updated when the handler
                            // notifies adapter 2.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (page2 == 1) {
                                        cashBalanceList2.clear();

                                    }
                                    cashBalanceList2.addAll(rows);
                                }
                            });
                            handler.sendEmptyMessage(OK_2);
                            // Same page arithmetic as the first loader, using pageSize2 and this
                            // reply's RecordCount.
                            if ((page2 * pageSize2) < myFavoriteAll.getJSONObject("Body").getInt("RecordCount")) {
                                pageIndex2 = page2 + 1;
                                hasMoreData2 = true;
                            } else {
                                hasMoreData2 = false;
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_2);
                }

            }
        }).start();
    }

    //消耗的
    private void getHttpData3() {
        // Same flow as getHttpData1, with selectType 2, cashBalanceList3, pageIndex3, pageSize3
        // and the third page's codes.
        final int page3 = pageIndex3;
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonPost = new JSONObject();
                SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = share.getString("u_cuscode", "");
                String cusdes = share.getString("u_cusdes", "");
                try {
                    jsonPost.put("cuscode", cuscode);
                    jsonPost.put("EncryptCusCode", cusdes);
                    jsonPost.put("pageIndex", page3);
                    jsonPost.put("pageSize", pageSize3);
                    jsonPost.put("acctType", 1);
                    jsonPost.put("selectType", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postData = jsonPost.toString();
                JSONObject myFavoriteAll = AccessServer.postJsonAPI7(CashBalanceActivity.this,
                        "https://mobileapi.shop.example/service/invoke/",
                        postData,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.membermobileapikey),
                        "AcctCashList"
                );
                if (myFavoriteAll != null) {
                    try {
                        int code = myFavoriteAll.getJSONObject("Body").getInt("Code");
                        if (1 == code) {
                            // Rows come from Body.Data; a null or empty result takes the NO_DATA_3
                            // path.
                            ArrayList<CashBalance> list = CashBalance.parseData(myFavoriteAll.getJSONObject("Body").getJSONArray("Data"));
                            if (list == null || list.size() == 0) {
                                handler.sendEmptyMessage(NO_DATA_3);
                                return;
                            }
                            final ArrayList<CashBalance> rows = list;
                            // Posted before OK_3, so the list is already updated when the handler
                            // notifies adapter 3.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (page3 == 1) {
                                        cashBalanceList3.clear();

                                    }
                                    cashBalanceList3.addAll(rows);
                                }
                            });
                            handler.sendEmptyMessage(OK_3);
                            // Same page arithmetic, using pageSize3. Once hasMoreData3 is false,
                            // footer pulls on this page only show the toast until a header pull or
                            // onResume resets the index.
                            if ((page3 * pageSize3) < myFavoriteAll.getJSONObject("Body").getInt("RecordCount")) {
                                pageIndex3 = page3 + 1;
                                hasMoreData3 = true;
                            } else {
                                hasMoreData3 = false;
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No reply object stops this page's indicator through ERROR_3.
                    handler.sendEmptyMessage(ERROR_3);
                }

            }
        }).start();
    }

}
