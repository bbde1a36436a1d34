/*
 * Shows the signed-in member's gift coupons on a swipeable pager. It has two list pages, plus a
 * third page of free tickets when the server grants permission. Each time the activity resumes
 * after a successful login check, a worker thread asks the server for that permission. The
 * resulting handler message sets freeTicketPermission, resizes the tabs and builds the pager. Each
 * page's pull-to-refresh view starts its own getHttpData worker: pulling the header reloads page
 * 1, and pulling the footer loads the next page. The worker hands rows and a result code back to
 * the main-thread handler, which fills the adapter or shows the empty view. The page counters,
 * hasMoreData flags and row lists for each tab are shared between the workers and the handler.
 * upDataTab keeps the tab colours and the sliding underline in step with currIndex.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.MembersClub.FreeTicket.AlreadyFreeTicketAdapter;
import com.belrotec.activity.MembersClub.FreeTicket.FreeTicketBean;
import com.belrotec.activity.MembersClub.FreeTicket.UnclaimedFreeTicketActivity;
import com.belrotec.adapter.CardCouponDetailsAdapter;
import com.belrotec.adapter.CardCouponDetailsTwoAdapter;
import com.belrotec.android.entity.CardCoupon;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.utils.AccessServer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡券
 */
public class CardCouponsActivity extends BaseBlankActivity {
    /**
     * Handler message codes. The two permission codes decide whether the third tab and page exist
     * when the pager is built.
     */
    public static final int FreeTicketPermissionOK = 400;//有免费票权限
    public static final int FreeTicketPermissionNo = 401;//没有免费票权限
    /**
     * Codes come in triples of ERROR, OK and NO_DATA, one triple per page: 1 for the first coupon
     * list, 2 for the second, 3 for free tickets. Each getHttpData method sends only its own
     * triple.
     */
    public static final int ERROR_1 = -100;

    /**
     * Tab label click handler. It only moves the pager; the page change then reaches
     * onPageSelected, which recolours the tabs and slides the underline.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Row lists backing the three adapters. After an adapter is created the handler only calls
     * notifyDataSetChanged, so these lists are cleared and refilled in place rather than
     * reassigned.
     */
    private ArrayList<CardCoupon> cashBalanceList1;
    private ArrayList<CardCoupon> cashBalanceList2;
    private ArrayList<FreeTicketBean> cashBalanceList3;
    private CardCouponDetailsAdapter cardCouponDetailsAdapter;
    private CardCouponDetailsTwoAdapter cardCouponDetailsTwoAdapter;
    private AlreadyFreeTicketAdapter mAlreadyFreeTicketAdapter;
    private TextView tvBottomLine;
    private TextView tab01, tab02, tab03, go;
    /**
     * GetFreeTicketCode is the request code for the unclaimed-ticket screen. eachWidth is one
     * tab's width in pixels: half the screen with two tabs, a third with three.
     */
    private int eachWidth, bottomLineWidth, GetFreeTicketCode = 311;
    /**
     * Page the pager opens on when it is built. It is set to 1 when the intent asks for "card".
     */
    private int initIndex = 0;//初始显示第几个栏目  0-1-2
    private int currIndex = 0; // 当前选中的栏目
    /**
     * Left margin that centres the underline under the first tab; later tab moves are translations
     * by multiples of eachWidth on top of it.
     */
    private int offset = 0; // 动画图片偏移量
    private ViewPager mPager;// 页卡内容
    private ArrayList<View> viewList;// Tab页面列表
    /**
     * A flag becomes false once the pages fetched reach the server's RecordCount; a footer pull
     * then only shows a toast.
     */
    private boolean hasMoreData1 = true, hasMoreData2 = true, hasMoreData3 = true;
    /**
     * Each pageIndex is the 1-based page requested next. It rises only after a non-empty page that
     * leaves records remaining, and a header pull resets it to 1.
     */
    private int pageIndex1 = 1, pageSize1 = 10;
    private int pageIndex2 = 1, pageSize2 = 10;
    private int pageIndex3 = 1, pageSize3 = 10;
    /**
     * Intent extra read in onCreate; it may be null, which is why it is only ever compared as
     * "card".equals(type).
     */
    private String type = "";
    /**
     * Stays false until the permission message arrives, so onCreate always lays out two tabs
     * first.
     */
    private boolean freeTicketPermission = false;//是否获得了免费票权限
    private ListViewForScrollView listView1, listView2, listView3;
    private static final int OK_1 = 100;
    public static final int NO_DATA_1 = 101;
    public static final int ERROR_2 = -200;
    private static final int OK_2 = 200;
    public static final int NO_DATA_2 = 201;
    public static final int ERROR_3 = -300;
    private static final int OK_3 = 300;
    public static final int NO_DATA_3 = 301;
    private View emptyView1, emptyView2, emptyView3;
    private PullToRefreshScrollView mPullRefreshScrollView1, mPullRefreshScrollView2, mPullRefreshScrollView3;

    /**
     * Created on the main thread with the activity, so every branch runs there. Workers use it
     * both to hand over rows (post) and to report results (sendEmptyMessage). Both go through one
     * queue, so a posted list update always runs before the message sent after it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // By this point the Runnable posted just before OK_1 has already cleared or
                // extended cashBalanceList1, so the adapter is notified of rows that are already
                // in place.
                case OK_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    listView1.setVisibility(View.VISIBLE);
                    emptyView1.setVisibility(View.GONE);
                    if (cardCouponDetailsAdapter != null) {
                        cardCouponDetailsAdapter.notifyDataSetChanged();
                    } else {
                        // The adapter is built lazily on the first successful page, after mapView1
                        // has bound listView1.
                        cardCouponDetailsAdapter = new CardCouponDetailsAdapter(cashBalanceList1, CardCouponsActivity.this);
                        listView1.setAdapter(cardCouponDetailsAdapter);
                    }
                    break;
                // An empty first page means the tab has no coupons, so the list is swapped for the
                // empty view. An empty later page keeps the loaded rows and only shows a toast.
                case NO_DATA_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    if (pageIndex1 == 1) {
                        listView1.setVisibility(View.GONE);
                        emptyView1.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A null response or a non-1 Code leaves the current rows untouched and only
                // closes the refresh indicator.
                case ERROR_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    Toast.makeText(CardCouponsActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                case OK_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    listView2.setVisibility(View.VISIBLE);
                    emptyView2.setVisibility(View.GONE);
                    if (cardCouponDetailsTwoAdapter != null) {
                        cardCouponDetailsTwoAdapter.notifyDataSetChanged();
                    } else {
                        cardCouponDetailsTwoAdapter = new CardCouponDetailsTwoAdapter(cashBalanceList2, CardCouponsActivity.this);
                        listView2.setAdapter(cardCouponDetailsTwoAdapter);
                    }
                    break;
                case NO_DATA_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    if (pageIndex2 == 1) {
                        listView2.setVisibility(View.GONE);
                        emptyView2.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    Toast.makeText(CardCouponsActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                case OK_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    // 没有未使用的免费票时仍显示空提示
                    boolean noUsed = true;
                    // Every bean is expected to carry a non-null Status; the loop stops at the
                    // first ticket whose Status equals "未使用".
                    for (int i = 0; i < cashBalanceList3.size(); i++) {
                        if (cashBalanceList3.get(i).Status.equals("未使用")) {
                            noUsed = false;
                            break;
                        }
                    }
                    // Both branches keep the list visible. With no unused ticket the empty view is
                    // shown as well, so used tickets remain listed alongside it.
                    if (noUsed) {
                        listView3.setVisibility(View.VISIBLE);
                        emptyView3.setVisibility(View.VISIBLE);
                    } else {
                        listView3.setVisibility(View.VISIBLE);
                        emptyView3.setVisibility(View.GONE);
                    }
                    if (mAlreadyFreeTicketAdapter != null) {
                        mAlreadyFreeTicketAdapter.notifyDataSetChanged();
                    } else {
                        mAlreadyFreeTicketAdapter = new AlreadyFreeTicketAdapter(CardCouponsActivity.this, cashBalanceList3);
                        listView3.setAdapter(mAlreadyFreeTicketAdapter);
                    }
                    break;
                case NO_DATA_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    if (pageIndex3 == 1) {
                        listView3.setVisibility(View.GONE);
                        emptyView3.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    Toast.makeText(CardCouponsActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                // Arrives after every resume. InitWidth runs before the pager is rebuilt so the
                // tab width, underline offset and "card" preselection match three tabs.
                case FreeTicketPermissionOK:
                    freeTicketPermission = true;
                    findViewById(R.id.tv_free_ticket).setVisibility(View.VISIBLE);
                    InitWidth();
                    InitViewPager();
                    break;
                // With no permission the third tab is hidden and the pager gets only two pages, so
                // listView3 and its siblings are never bound.
                case FreeTicketPermissionNo:
                    freeTicketPermission = false;
                    findViewById(R.id.tv_free_ticket).setVisibility(View.GONE);
                    InitWidth();
                    InitViewPager();
                    break;
            }
        }
    };

    /**
     * Sets up the window, the tab views and the underline, but not the pager. The pager is built
     * only when a permission message reaches the handler, after onResume. InitTextView must come
     * before InitWidth, which may recolour the tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_card_coupons);
        // Selects the starting tab; any value other than "card", including null, starts on the
        // first tab.
        type = getIntent().getStringExtra("type");
        cashBalanceList1 = new ArrayList<>();
        cashBalanceList2 = new ArrayList<>();
        cashBalanceList3 = new ArrayList<>();
        InitTextView();
        InitWidth();
        // Jumps the underline straight to the second tab, because the from and to x are both
        // eachWidth. fillAfter keeps it there, and currIndex is set so the next upDataTab animates
        // from tab 1. Example: a 1080 px screen with two tabs gives eachWidth 540, so the line
        // shifts 540 px.
        if ("card".equals(type)) {
            initIndex = 1;
            Animation animation = new TranslateAnimation(eachWidth * 1, eachWidth * 1, 0, 0);
            currIndex = 1;
            animation.setFillAfter(true);
            animation.setDuration(100);
            tvBottomLine.startAnimation(animation);
            tab02.setTextColor(getResources().getColor(R.color.c1));
            tab01.setTextColor(getResources().getColor(R.color.c5));
            tab03.setTextColor(getResources().getColor(R.color.c5));
        } else {
            // currIndex is still 0, so this is a zero-length move that only applies the first-tab
            // colours.
            upDataTab(0);
        }
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_activation_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardCouponsActivity.this, ActivationCardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every return to the screen. If checkLogin(true) fails, nothing loads and the pager
     * is never built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkLogin(true)) {
            alreadyLoadData = true;
            getFreeTicketPermission();
        }
    }

    /**
     * Derives tab width and underline margin from the screen width. bottomLineWidth comes straight
     * from the layout params, so the underline needs a fixed pixel width in the layout for the
     * arithmetic below.
     */
    private void InitWidth() {
        tvBottomLine = (TextView) findViewById(R.id.tv_bottom_lines);
        bottomLineWidth = tvBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example with a 1080 px screen and a 100 px line: three tabs give eachWidth 360 and
        // offset 130; two tabs give 540 and 220.
        if (freeTicketPermission) {
            eachWidth = (int) (screenW / 3.0);
            // Repeats the onCreate "card" preselection using the three-tab width, because the
            // earlier jump used half the screen.
            if ("card".equals(type)) {
                initIndex = 1;
                Animation animation = new TranslateAnimation(eachWidth * 1, eachWidth * 1, 0, 0);
                currIndex = 1;
                animation.setFillAfter(true);
                animation.setDuration(100);
                tvBottomLine.startAnimation(animation);
                tab02.setTextColor(getResources().getColor(R.color.c1));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
            }
        } else {
            eachWidth = (int) (screenW / 2.0);
        }
        // Integer division, so an odd leftover width rounds down by one pixel.
        offset = (eachWidth - bottomLineWidth) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvBottomLine.getLayoutParams();
        params.leftMargin = offset;
        params.rightMargin = 0;
        tvBottomLine.setLayoutParams(params);
    }

    private void InitTextView() {
        tab01 = (TextView) findViewById(R.id.tv_coupon);
        tab02 = (TextView) findViewById(R.id.tv_coupon_card);
        tab03 = (TextView) findViewById(R.id.tv_free_ticket);
    }

    /**
     * Builds the pager pages. Two pages share one layout and differ only in which mapView method
     * binds them. The free-ticket page is inflated every time but is mapped and added only with
     * permission, so the page count is 2 or 3.
     */
    private void InitViewPager() {
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));
        mPager = (ViewPager) findViewById(R.id.view_pager);
        viewList = new ArrayList<>();
        View view1 = View.inflate(this, R.layout.card_coupon_layout, null);
        View view2 = View.inflate(this, R.layout.card_coupon_layout, null);
        View view3 = View.inflate(this, R.layout.already_freeticket_layout, null);
        mapView1(view1);
        mapView2(view2);
        if (freeTicketPermission) {
            mapView3(view3);
        }
        viewList.add(view1);
        viewList.add(view2);
        if (freeTicketPermission) {
            viewList.add(view3);
        }
        mPager.setAdapter(new MyViewAdapter(viewList));
        // Opens on page 1 for "card" and on page 0 otherwise. A change of page reaches
        // MyOnPageChangeListener, which is registered below.
        mPager.setCurrentItem(initIndex);
        // A limit of 2 keeps every page attached, so the pages keep their loaded rows and scroll
        // state when switching tabs.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Binds the first page's views. Lookups go through the page's own view because both list pages
     * reuse the same ids. Header labels serve pull-down refresh and footer labels serve pull-up
     * paging.
     */
    private void mapView1(View view) {
        listView1 = (ListViewForScrollView) view.findViewById(R.id.lv);
        emptyView1 = view.findViewById(R.id.no_card_layout);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // Switches the page into its refreshing state 300 ms after setup, by which time the
        // refresh listener below has been registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull restarts from page 1. A footer pull loads pageIndex1 unless
                // hasMoreData1 is false; in that case the indicator is closed after 1000 ms with a
                // no-more-data toast.
                if (refreshView.isHeaderShown()) {
                    pageIndex1 = 1;
                    getHttpData1();
                } else if (!hasMoreData1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshScrollView1.onRefreshComplete();
                            Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                } else {
                    getHttpData1();
                }
            }
        });
    }

    /**
     * Same setup as mapView1 for the second list page; it feeds getHttpData2, giftType 2 and
     * cashBalanceList2.
     */
    private void mapView2(View view) {
        listView2 = (ListViewForScrollView) view.findViewById(R.id.lv);
        emptyView2 = view.findViewById(R.id.no_card_layout);
        mPullRefreshScrollView2 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView2.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex2 = 1;
                    getHttpData2();
                } else if (!hasMoreData2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshScrollView2.onRefreshComplete();
                            Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                } else {
                    getHttpData2();
                }
            }
        });
    }

    /**
     * Free-ticket page setup. Besides the pull-to-refresh wiring shared with the other pages, its
     * go label opens UnclaimedFreeTicketActivity for a result, which onActivityResult answers by
     * reloading this page.
     */
    private void mapView3(View view) {
        listView3 = (ListViewForScrollView) view.findViewById(R.id.lv);
        emptyView3 = view.findViewById(R.id.no_card_layout);
        mPullRefreshScrollView3 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        go = (TextView) view.findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardCouponsActivity.this, UnclaimedFreeTicketActivity.class);
                startActivityForResult(intent, GetFreeTicketCode);
            }
        });

        mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView3.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same paging rule as the other pages, using pageIndex3 and hasMoreData3.
                if (refreshView.isHeaderShown()) {
                    pageIndex3 = 1;
                    getHttpData3();
                } else if (!hasMoreData3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshScrollView3.onRefreshComplete();
                            Toast.makeText(CardCouponsActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                } else {
                    getHttpData3();
                }
            }
        });
    }

    /**
     * Only onPageSelected acts, so swipes and tab clicks both end in upDataTab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int arg0) {
            upDataTab(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Slides the underline from the old tab's x to the new one's and highlights the chosen tab
     * with c1, the others with c5. Example: eachWidth 360 and a move from tab 0 to tab 2 animates
     * from 0 to 720 px, on top of the offset margin.
     */
    private void upDataTab(int i) {
        final Animation animation = new TranslateAnimation(currIndex * eachWidth, i
                * eachWidth, 0, 0);
        switch (i) {
            case 0:
                tab01.setTextColor(getResources().getColor(R.color.c1));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 1:
                tab02.setTextColor(getResources().getColor(R.color.c1));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 2:
                tab03.setTextColor(getResources().getColor(R.color.c1));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                break;
        }
        // Must be stored after the animation is built, since the next call animates from this
        // position.
        currIndex = i;
        animation.setFillAfter(true);
        animation.setDuration(100);
        tvBottomLine.startAnimation(animation);
    }

    /**
     * Asks the FreeTicketList service, on a worker thread, whether the member may see free
     * tickets, reading Body.Data.IsPermission. A null response, a Code other than 1, an empty flag
     * or a JSON error each end in FreeTicketPermissionNo, so each of those paths still leads the
     * handler to build a two-tab pager.
     */
    private void getFreeTicketPermission() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                String EncryptCusCode = sp.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", cuscode);
                    jsonObject.put("EncryptCusCode", EncryptCusCode);
                    // Paging fields are sent here too, using the free-ticket counters, although
                    // only the permission flag is read from the reply.
                    jsonObject.put("pageIndex", pageIndex3);
                    jsonObject.put("pageSize", pageSize3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonstr = jsonObject.toString();
                String url = "https://mobileapi.shop.example/service/invoke/";
                JSONObject json = AccessServer.postJsonAPI7(CardCouponsActivity.this, url, jsonstr, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "FreeTicketList");
                if (json != null) {
                    try {
                        if (1 == json.getJSONObject("Body").getInt("Code")) {
                            // getString returns the flag as text, so emptiness is checked before
                            // getBoolean parses it.
                            if (!TextUtils.isEmpty(json.getJSONObject("Body").getJSONObject("Data").getString("IsPermission"))) {
                                if (json.getJSONObject("Body").getJSONObject("Data").getBoolean("IsPermission")) {
                                    handler.sendEmptyMessage(FreeTicketPermissionOK);
                                } else {
                                    handler.sendEmptyMessage(FreeTicketPermissionNo);
                                }
                            } else {
                                handler.sendEmptyMessage(FreeTicketPermissionNo);
                            }
                        } else {
                            handler.sendEmptyMessage(FreeTicketPermissionNo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(FreeTicketPermissionNo);
                    }
                } else {
                    handler.sendEmptyMessage(FreeTicketPermissionNo);
                }
            }
        });
        thread.start();
    }

    /**
     * Worker that requests page pageIndex1 of AcctGiftList with giftType 1, parses Body.Data into
     * CardCoupon rows and reports OK_1, NO_DATA_1 or ERROR_1 to the handler.
     */
    private void getHttpData1() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                String EncryptCusCode = sp.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", cuscode);
                    jsonObject.put("EncryptCusCode", EncryptCusCode);
                    jsonObject.put("pageIndex", pageIndex1);
                    jsonObject.put("pageSize", pageSize1);
                    jsonObject.put("giftType", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonstr = jsonObject.toString();
                String url = "https://mobileapi.shop.example/service/invoke/";
                JSONObject json = AccessServer.postJsonAPI7(CardCouponsActivity.this, url, jsonstr, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "AcctGiftList");
                if (null != json) {
                    try {
                        if (1 == json.getJSONObject("Body").getInt("Code")) {
                            ArrayList<CardCoupon> list = CardCoupon.parseData(json.getJSONObject("Body").getJSONArray("Data"));
                            if (list != null && list.size() != 0) {
                                // Captured now because pageIndex1 may be incremented further down
                                // on this thread before the posted Runnable runs on the main
                                // thread.
                                final boolean reset1 = pageIndex1 == 1;
                                final ArrayList<CardCoupon> page1 = list;
                                // Changes to the list happen only on the main thread, queued ahead
                                // of OK_1, so the adapter never sees the list change off the UI
                                // thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (reset1) {
                                            cashBalanceList1.clear();
                                        }
                                        cashBalanceList1.addAll(page1);
                                    }
                                });
                                handler.sendEmptyMessage(OK_1);
                                // Example with pageSize 10 and RecordCount 25: after page 1, 10 <
                                // 25, so page 2 comes next; after page 2, 20 < 25, so page 3 comes
                                // next; after page 3, 30 is not below 25, so hasMoreData1 becomes
                                // false.
                                if ((pageIndex1 * pageSize1) < json.getJSONObject("Body").getInt("RecordCount")) {
                                    pageIndex1++;
                                    hasMoreData1 = true;
                                } else {
                                    hasMoreData1 = false;
                                }
                            } else {
                                handler.sendEmptyMessage(NO_DATA_1);
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_1);
                }
            }
        });
        thread.start();
    }

    /**
     * Same flow as getHttpData1 for giftType 2, filling cashBalanceList2 and reporting the codes
     * ending in 2.
     */
    private void getHttpData2() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                String EncryptCusCode = sp.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", cuscode);
                    jsonObject.put("EncryptCusCode", EncryptCusCode);
                    jsonObject.put("pageIndex", pageIndex2);
                    jsonObject.put("pageSize", pageSize2);
                    jsonObject.put("giftType", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonstr = jsonObject.toString();
                String url = "https://mobileapi.shop.example/service/invoke/";
                JSONObject json = AccessServer.postJsonAPI7(CardCouponsActivity.this, url, jsonstr, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "AcctGiftList");
                if (null != json) {
                    try {
                        if (1 == json.getJSONObject("Body").getInt("Code")) {
                            ArrayList<CardCoupon> list = CardCoupon.parseData(json.getJSONObject("Body").getJSONArray("Data"));
                            if (list != null && list.size() != 0) {
                                final boolean reset2 = pageIndex2 == 1;
                                final ArrayList<CardCoupon> page2 = list;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (reset2) {
                                            cashBalanceList2.clear();
                                        }
                                        cashBalanceList2.addAll(page2);
                                    }
                                });
                                handler.sendEmptyMessage(OK_2);
                                if ((pageIndex2 * pageSize2) < json.getJSONObject("Body").getInt("RecordCount")) {
                                    pageIndex2++;
                                    hasMoreData2 = true;
                                } else {
                                    hasMoreData2 = false;
                                }
                            } else {
                                handler.sendEmptyMessage(NO_DATA_2);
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
        });
        thread.start();
    }

    /**
     * Pages through the same FreeTicketList service as the permission check. Here the rows sit in
     * Body.Data.FreeTickets.Data as a JSON string, which Gson decodes into FreeTicketBean objects.
     */
    private void getHttpData3() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                String EncryptCusCode = sp.getString("u_cusdes", "");
                try {
                    jsonObject.put("cuscode", cuscode);
                    jsonObject.put("EncryptCusCode", EncryptCusCode);
                    jsonObject.put("pageIndex", pageIndex3);
                    jsonObject.put("pageSize", pageSize3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonstr = jsonObject.toString();
                String url = "https://mobileapi.shop.example/service/invoke/";
                JSONObject json = AccessServer.postJsonAPI7(CardCouponsActivity.this, url, jsonstr, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "FreeTicketList");
                if (null != json) {
                    try {
                        if (1 == json.getJSONObject("Body").getInt("Code")) {
                            Gson gson = new Gson();
                            ArrayList<FreeTicketBean> list = null;
                            // An empty Data string leaves list null, which is reported as
                            // NO_DATA_3.
                            if (!TextUtils.isEmpty(json.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getString("Data"))) {
                                list = gson.fromJson(json.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getString("Data"), new TypeToken<ArrayList<FreeTicketBean>>() {
                                }.getType());
                            }
                            if (list != null && list.size() != 0) {
                                final boolean reset3 = pageIndex3 == 1;
                                final ArrayList<FreeTicketBean> page3 = list;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (reset3) {
                                            cashBalanceList3.clear();
                                        }
                                        cashBalanceList3.addAll(page3);
                                    }
                                });
                                handler.sendEmptyMessage(OK_3);
                                // RecordCount here is read from the FreeTickets object, not from
                                // Body as in the other two loaders.
                                if ((pageIndex3 * pageSize3) < json.getJSONObject("Body").getJSONObject("Data").getJSONObject("FreeTickets").getInt("RecordCount")) {
                                    pageIndex3++;
                                    hasMoreData3 = true;
                                } else {
                                    hasMoreData3 = false;
                                }
                            } else {
                                handler.sendEmptyMessage(NO_DATA_3);
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR_3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(ERROR_3);
                }
            }
        });
        thread.start();
    }

    /**
     * Any return from the unclaimed-ticket screen, whatever its result code, reloads free tickets
     * from page 1. Because reset3 is then true, the list is replaced rather than extended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GetFreeTicketCode) {
            pageIndex3 = 1;
            getHttpData3();
        }
    }
}
