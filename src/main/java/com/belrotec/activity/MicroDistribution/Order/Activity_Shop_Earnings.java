/*
 * Shows order rebate records in four tabs, each a ViewPager page inflated from the same layout and
 * given its own list, adapter, page counter and request callback. onCreate reads the customer
 * codes from the "user" preferences and the starting tab from the intent, then sizes the sliding
 * underline and builds the pager. The firstLoad flags ensure a page's views are bound, and its
 * first pull-to-refresh load started, when that page is first shown. Each refresh posts a JSON
 * request whose rebateStatus equals the tab index, and the matching callback parses the reply into
 * that tab's list, while every tab writes its total into the shared shop_all_earnings view.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.android.entity.microdistribution.OrderRebateEntity;
import com.belrotec.android.entity.microdistribution.OrderRebateItemEntityData;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields numbered 1 to 4 belong to tab indexes 0 to 3. Each group's views stay null until its
 * mapViewN has run, so the load callbacks for a page can only be reached after that page was
 * mapped.
 */
public class Activity_Shop_Earnings extends BaseActivity implements View.OnClickListener {

    /**
     * Customer code read from preferences key u_cuscode in onCreate and sent as cusCode in every
     * request.
     */
    public String user_id;
    /**
     * Value of preferences key u_cusdes, sent as EncryptCusCode next to user_id in every request.
     */
    public String encryptCusCode;
    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;
    /**
     * Underline under the tab row; its declared width feeds bottomLineWidth, and it is moved with
     * TranslateAnimation rather than by changing its layout.
     */
    private ImageView ivBottomLine;
    private TextView tab01, tab02, tab03, tab04;
    private ViewPager mPager;
    private ArrayList<View> viewList;// 把需要滑动的页卡添加到这个list中
    private int currIndex = 0;// 当前页卡编号
    private int bottomLineWidth;// 底部横线图片宽度
    private int offset = 0;// 页卡移动的偏移量
    private int eachWidth;// 移动到下一个tab的偏移量，横线移动距离=偏移量*index

    /**
     * Views of the first page, bound by mapView1; onLoadSuccess1 and onLoadFail1 use them without
     * null checks.
     */
    private PullToRefreshScrollView mPullRefreshScrollView1;
    private ListViewForScrollView listView1;
    private View emptyView1;
    private ShopEarningsAdapter mShopEarningsAdapter1;
    /**
     * Backing list given to mShopEarningsAdapter1 once and then mutated in place, so
     * notifyDataSetChanged is enough after rows are cleared or appended.
     */
    private ArrayList<OrderRebateItemEntityData> mOrderRebateItemEntityDataList1;


    /**
     * Same group of views, adapter and list for the second page, bound by mapView2.
     */
    private PullToRefreshScrollView mPullRefreshScrollView2;
    private ListViewForScrollView listView2;
    private View emptyView2;
    private ShopEarningsAdapter mShopEarningsAdapter2;
    private ArrayList<OrderRebateItemEntityData> mOrderRebateItemEntityDataList2;


    /**
     * Same group for the third page, bound by mapView3.
     */
    private PullToRefreshScrollView mPullRefreshScrollView3;
    private ListViewForScrollView listView3;
    private View emptyView3;
    private ShopEarningsAdapter mShopEarningsAdapter3;
    private ArrayList<OrderRebateItemEntityData> mOrderRebateItemEntityDataList3;

    /**
     * Same group for the fourth page, bound by mapView4.
     */
    private PullToRefreshScrollView mPullRefreshScrollView4;
    private ListViewForScrollView listView4;
    private View emptyView4;
    private ShopEarningsAdapter mShopEarningsAdapter4;
    private ArrayList<OrderRebateItemEntityData> mOrderRebateItemEntityDataList4;

    /**
     * Shared total label; every tab's success callback overwrites it from its own reply, so it
     * shows whichever response arrived last.
     */
    private TextView shop_all_earnings;

    // 默认0 查看所有
    public static void launch(Context context, int currIndex) {
        // The index is read back in onCreate with default 0 and chooses the preselected page, tab
        // colours and underline position; a value outside 0 to 3 matches no switch case in
        // initViewPager, so no page is mapped at creation.
        Intent intent = new Intent(context, Activity_Shop_Earnings.class);
        intent.putExtra("currIndex", currIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initWidth look up views by id.
        setContentView(R.layout.activity_shop_earnings);

        SharedPreferences sharedp = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        user_id = sharedp.getString("u_cuscode", "");
        encryptCusCode = sharedp.getString("u_cusdes", "");

        // Read before initViewPager, which uses currIndex for the underline start, the tab colours
        // and the preselected page.
        currIndex = getIntent().getIntExtra("currIndex", 0);
        // Order matters: initView finds the tab views and pager, initWidth must set eachWidth
        // before initViewPager multiplies it for the first underline animation.
        initView();
        initWidth();
        initViewPager();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.shop_earnings);
        iv_more.setVisibility(View.GONE);

        // The four lists exist from the start, so an adapter can be built on them as soon as a
        // first page arrives.
        mOrderRebateItemEntityDataList1 = new ArrayList<OrderRebateItemEntityData>();
        mOrderRebateItemEntityDataList2 = new ArrayList<OrderRebateItemEntityData>();
        mOrderRebateItemEntityDataList3 = new ArrayList<OrderRebateItemEntityData>();
        mOrderRebateItemEntityDataList4 = new ArrayList<OrderRebateItemEntityData>();

        shop_all_earnings = (TextView) findViewById(R.id.shop_all_earnings); //   全部收益

        tab01 = (TextView) findViewById(R.id.all_earnings);
        tab02 = (TextView) findViewById(R.id.has_earnings);
        tab03 = (TextView) findViewById(R.id.wait_earnings);
        tab04 = (TextView) findViewById(R.id.cancel_earnings);
        mPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initWidth() {
        ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        // Taken from the layout params, which hold the width declared in the layout, so the
        // centering below expects a fixed pixel width there.
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double screenWidth = metrics.widthPixels;
        // Screen width split into four equal tab slots and truncated to whole pixels.
        eachWidth = (int) (screenWidth / 4);
        // Centers the line inside one slot: with a 1080 px screen and a 100 px line, eachWidth is
        // 270 and offset is (270 - 100) / 2 = 85, so the line sits at 85 and moving to tab 2
        // shifts it by 2 * 270 = 540.
        offset = (eachWidth - bottomLineWidth) / 2;
        // The cast expects the underline's parent to be a LinearLayout; the offset goes into
        // leftMargin so later translations only need whole multiples of eachWidth.
        LinearLayout.LayoutParams linearlayoutParams1 = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
        linearlayoutParams1.leftMargin = offset;
        linearlayoutParams1.rightMargin = 0;
        ivBottomLine.setLayoutParams(linearlayoutParams1);
    }

    /**
     * During initViewPager a true flag first marks the preselected page; afterwards true means the
     * page is still unmapped and should be mapped on its first selection in onPageSelected.
     */
    private boolean firstLoad1 = false;
    private boolean firstLoad2 = false;
    private boolean firstLoad3 = false;
    private boolean firstLoad4 = false;

    private void initViewPager() {
        // Tab clicks only move the pager; colours, underline and lazy mapping are handled by the
        // page-change listener.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));
        tab04.setOnClickListener(new MyOnClickListener(3));

        // Start and end X are equal, so the underline jumps straight to the preselected tab
        // without visible motion.
        Animation animation = new TranslateAnimation(currIndex * eachWidth, currIndex * eachWidth, 0, 0);
        // Marks only the preselected page and colours its tab with c3 while the other three get
        // c5.
        switch (currIndex) {
            case 0:
                firstLoad1 = true;
                firstLoad2 = false;
                firstLoad3 = false;
                firstLoad4 = false;

                tab01.setTextColor(getResources().getColor(R.color.c3));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 1:
                firstLoad2 = true;
                firstLoad1 = false;
                firstLoad3 = false;
                firstLoad4 = false;

                tab02.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 2:
                firstLoad3 = true;
                firstLoad1 = false;
                firstLoad2 = false;
                firstLoad4 = false;

                tab03.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 3:
                firstLoad4 = true;
                firstLoad1 = false;
                firstLoad2 = false;
                firstLoad3 = false;

                tab04.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;

            default:
                break;
        }
        // Fill-after keeps the translated position once the 100 ms animation ends; without it the
        // line would snap back to the first slot.
        animation.setFillAfter(true);
        animation.setDuration(100);
        ivBottomLine.startAnimation(animation);

        viewList = new ArrayList<View>();
        // These locals shadow the tab TextView fields from here to the end of the method; the
        // setTextColor calls above run before this declaration and so still reach the fields.
        View tab01, tab02, tab03, tab04;
        // All four pages come from the same layout, so each mapViewN finds the same ids, but
        // inside its own page.
        tab01 = View.inflate(this, R.layout.shop_earnings_layout, null);
        tab02 = View.inflate(this, R.layout.shop_earnings_layout, null);
        tab03 = View.inflate(this, R.layout.shop_earnings_layout, null);
        tab04 = View.inflate(this, R.layout.shop_earnings_layout, null);

        // Maps the preselected page now and flips the flags so the other three are mapped on first
        // visit. Example: launched with index 2, firstLoad3 is true, mapView3 runs on the third
        // page and firstLoad1, firstLoad2 and firstLoad4 become true.
        if (firstLoad1) {
            firstLoad1 = false;
            firstLoad2 = true;
            firstLoad3 = true;
            firstLoad4 = true;
            mapView1(tab01);
        } else if (firstLoad2) {
            firstLoad2 = false;
            firstLoad1 = true;
            firstLoad3 = true;
            firstLoad4 = true;
            mapView2(tab02);
        } else if (firstLoad3) {
            firstLoad3 = false;
            firstLoad1 = true;
            firstLoad2 = true;
            firstLoad4 = true;
            mapView3(tab03);
        } else if (firstLoad4) {
            firstLoad4 = false;
            firstLoad1 = true;
            firstLoad2 = true;
            firstLoad3 = true;
            mapView4(tab04);
        }

        viewList.add(tab01);
        viewList.add(tab02);
        viewList.add(tab03);
        viewList.add(tab04);

        // Pages are added in tab order, so pager position N matches tab N and viewList.get(N) in
        // onPageSelected.
        mPager.setAdapter(new MyViewAdapter(viewList));
        mPager.setCurrentItem(currIndex);
        // A limit of 3 keeps all four pages alive, so views held in the fields and their loaded
        // rows are never destroyed while switching tabs.
        mPager.setOffscreenPageLimit(3);
        // Registered after setCurrentItem, so the preselection does not reach onPageSelected; the
        // underline and colours for it were already set above.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Binds the first page's views, sets header and footer labels, schedules an automatic header
     * refresh and registers the listener that loads data. The firstLoad flags keep it to one call
     * per page; a second call would post another refresh and replace the listener.
     */
    private void mapView1(View view) {
        listView1 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView1 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
        // The (true, false) proxy changes only the header labels used for pull-down refresh; the
        // (false, true) proxy below changes only the footer labels used for loading more.
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // The delay lets this run after the listener below is registered, so the refreshing state
        // it starts reaches onRefresh and loads page 1 without a user pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header refresh reloads from the first page; a footer refresh asks for the next
                // page only while hasMoreData1 is true.
                if (refreshView.isHeaderShown()) {
                    // Reset so onLoadSuccess1 clears the old rows before adding the new first
                    // page.
                    pageIndex1 = 1;
                    getHttpData1();// 头部刷新
                } else {
                    // No request is sent; the footer spinner is closed after one second and a
                    // toast says there is nothing more.
                    if (!hasMoreData1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(Activity_Shop_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        // pageIndex1 was already advanced by the previous successful load, so this
                        // fetches the next page.
                        getHttpData1(); //底部刷新
                    }
                }
            }
        });
    }

    /**
     * Same steps as mapView1 for the second page, using pageIndex2, hasMoreData2 and getHttpData2.
     */
    private void mapView2(View view) {
        listView2 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView2 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView2 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));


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
                    getHttpData2();// 头部刷新
                } else {
                    if (!hasMoreData2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(Activity_Shop_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData2(); //底部刷新
                    }
                }
            }
        });
    }

    /**
     * Same steps as mapView1 for the third page, using pageIndex3, hasMoreData3 and getHttpData3.
     */
    private void mapView3(View view) {
        listView3 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView3 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView3 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView3.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex3 = 1;
                    getHttpData3();// 头部刷新
                } else {
                    if (!hasMoreData3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView3.onRefreshComplete();
                                Toast.makeText(Activity_Shop_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData3(); //底部刷新
                    }
                }
            }
        });
    }

    /**
     * Same steps as mapView1 for the fourth page, using pageIndex4, hasMoreData4 and getHttpData4.
     */
    private void mapView4(View view) {
        listView4 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView4 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView4 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView4.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView4.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView4.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView4.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView4.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView4.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView4.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView4.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView4.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView4.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView4.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex4 = 1;
                    getHttpData4();// 头部刷新
                } else {
                    if (!hasMoreData4) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView4.onRefreshComplete();
                                Toast.makeText(Activity_Shop_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData4(); //底部刷新
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds a fixed page index per tab view; it only moves the pager, and the resulting selection
     * goes through MyOnPageChangeListener.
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
     * Only onPageSelected does work; scroll progress and state changes are ignored, so the
     * underline moves after a page settles, not while dragging.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Built from the old currIndex before it is updated below. Example: moving from tab 0
            // to tab 2 with eachWidth 270 animates X from 0 to 540.
            Animation animation = new TranslateAnimation(currIndex * eachWidth, position * eachWidth, 0, 0);
            switch (position) {
                case 0:
                    // First visit to this page: clear the flag so mapping and its automatic
                    // refresh happen once only.
                    if (firstLoad1) {
                        firstLoad1 = false;
                        mapView1(viewList.get(0));
                    }
                    tab01.setTextColor(getResources().getColor(R.color.c3));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 1:
                    if (firstLoad2) {
                        firstLoad2 = false;
                        mapView2(viewList.get(1));
                    }

                    tab02.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 2:
                    if (firstLoad3) {
                        firstLoad3 = false;
                        mapView3(viewList.get(2));
                    }

                    tab03.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 3:
                    if (firstLoad4) {
                        firstLoad4 = false;
                        mapView4(viewList.get(3));
                    }

                    tab04.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    break;

                default:
                    break;
            }
            // Updated after the animation is built, so the next selection starts from this tab's
            // position.
            currIndex = position;
            animation.setFillAfter(true);
            animation.setDuration(100);
            ivBottomLine.startAnimation(animation);
        }
    }

    //得到收益列表1

    private boolean hasMoreData1 = true;
    /**
     * Start true and are recomputed by each onLoadSuccessN; when false, footer pulls skip the
     * request, while a header refresh still loads.
     */
    private boolean hasMoreData2 = true;
    private boolean hasMoreData3 = true;
    private boolean hasMoreData4 = true;

    /**
     * Page counters start at 1 and advance only after a successful load with more records left.
     * Example with pageSize 10 and RecordCount 25: after page 1, 10 < 25 gives page 2; after page
     * 2, 20 < 25 gives page 3; after page 3, 30 is not below 25, so hasMoreData becomes false.
     */
    private int pageIndex1 = 1; /*页码*/
    private int pageSize1 = 10; /*行数*/
    private int pageIndex2 = 1; /*页码*/
    private int pageSize2 = 10; /*行数*/
    private int pageIndex3 = 1; /*页码*/
    private int pageSize3 = 10; /*行数*/
    private int pageIndex4 = 1; /*页码*/
    private int pageSize4 = 10; /*行数*/

    /**
     * Builds the first tab's request from the current pageIndex1 and pageSize1 with rebateStatus
     * 0; it does not touch the counter, only onLoadSuccess1 advances it.
     */
    private void getHttpData1() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("cusCode", user_id);
        mJsonObject.put("EncryptCusCode", encryptCusCode);
        mJsonObject.put("pageIndex", pageIndex1);
        mJsonObject.put("pageSize", pageSize1);
        mJsonObject.put("rebateStatus", 0);
        // The same platform value is sent by all four tabs.
        mJsonObject.put("platform",11);

        // The reply goes to mOrderRebateCallBack1, so it only updates the first tab's list.
        MicroDistributionBusinessManager.OrderRebate(this, mJsonObject.toJSONString(), mOrderRebateCallBack1);
    }

    /**
     * A separate callback per tab keeps replies apart, so a late reply for one tab never lands in
     * another tab's list.
     */
    FinalAjaxCallBack mOrderRebateCallBack1 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail1();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // A null parse result is handled like a network failure through onLoadFail1.
            OrderRebateEntity mOrderRebateEntity = MicroDistributionParser.OrderRebate(Activity_Shop_Earnings.this, result);
            if (mOrderRebateEntity != null) {
                onLoadSuccess1(mOrderRebateEntity.Data, mOrderRebateEntity.RecordCount);
                // Overwrites the shared total label with this reply's TotalRebateAmt followed by
                // "M".
                shop_all_earnings.setText(Tools.conversionDecimal(mOrderRebateEntity.TotalRebateAmt + "") + "M");
            } else {
                onLoadFail1();
            }
        }
    };

    //得到收益列表2

    private void getHttpData2() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("cusCode", user_id);
        mJsonObject.put("EncryptCusCode", encryptCusCode);
        mJsonObject.put("pageIndex", pageIndex2);
        mJsonObject.put("pageSize", pageSize2);
        // rebateStatus 1 selects the second tab's records; the other fields follow getHttpData1
        // with the second tab's counters.
        mJsonObject.put("rebateStatus", 1);
        mJsonObject.put("platform",11);

        MicroDistributionBusinessManager.OrderRebate(this, mJsonObject.toJSONString(), mOrderRebateCallBack2);
    }

    /**
     * Same handling as mOrderRebateCallBack1, routed to the second tab's load methods.
     */
    FinalAjaxCallBack mOrderRebateCallBack2 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail2();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            OrderRebateEntity mOrderRebateEntity = MicroDistributionParser.OrderRebate(Activity_Shop_Earnings.this, result);
            if (mOrderRebateEntity != null) {
                onLoadSuccess2(mOrderRebateEntity.Data, mOrderRebateEntity.RecordCount);
                shop_all_earnings.setText(Tools.conversionDecimal(mOrderRebateEntity.TotalRebateAmt + "") + "M");
            } else {
                onLoadFail2();
            }
        }
    };

    //得到收益列表3

    private void getHttpData3() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("cusCode", user_id);
        mJsonObject.put("EncryptCusCode", encryptCusCode);
        mJsonObject.put("pageIndex", pageIndex3);
        mJsonObject.put("pageSize", pageSize3);
        // rebateStatus 2 for the third tab, with pageIndex3 and pageSize3.
        mJsonObject.put("rebateStatus", 2);
        mJsonObject.put("platform", 11);

        MicroDistributionBusinessManager.OrderRebate(this, mJsonObject.toJSONString(), mOrderRebateCallBack3);
    }

    /**
     * Same handling as mOrderRebateCallBack1, routed to the third tab's load methods.
     */
    FinalAjaxCallBack mOrderRebateCallBack3 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail3();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            OrderRebateEntity mOrderRebateEntity = MicroDistributionParser.OrderRebate(Activity_Shop_Earnings.this, result);
            if (mOrderRebateEntity != null) {
                onLoadSuccess3(mOrderRebateEntity.Data, mOrderRebateEntity.RecordCount);
                shop_all_earnings.setText(Tools.conversionDecimal(mOrderRebateEntity.TotalRebateAmt + "") + "M");
            } else {
                onLoadFail3();
            }
        }
    };

    //得到收益列表4

    private void getHttpData4() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("cusCode", user_id);
        mJsonObject.put("EncryptCusCode", encryptCusCode);
        mJsonObject.put("pageIndex", pageIndex4);
        mJsonObject.put("pageSize", pageSize4);
        // rebateStatus 3 for the fourth tab, with pageIndex4 and pageSize4.
        mJsonObject.put("rebateStatus", 3);
        mJsonObject.put("platform", 11);

        MicroDistributionBusinessManager.OrderRebate(this, mJsonObject.toJSONString(), mOrderRebateCallBack4);
    }

    /**
     * Same handling as mOrderRebateCallBack1, routed to the fourth tab's load methods.
     */
    FinalAjaxCallBack mOrderRebateCallBack4 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail4();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            OrderRebateEntity mOrderRebateEntity = MicroDistributionParser.OrderRebate(Activity_Shop_Earnings.this, result);
            if (mOrderRebateEntity != null) {
                onLoadSuccess4(mOrderRebateEntity.Data, mOrderRebateEntity.RecordCount);
                shop_all_earnings.setText(Tools.conversionDecimal(mOrderRebateEntity.TotalRebateAmt + "") + "M");
            } else {
                onLoadFail4();
            }
        }
    };

    //列表加载的回调
    public void onLoadFail1() {
        // Closes the spinner whether the header or footer started it.
        mPullRefreshScrollView1.onRefreshComplete();
        // The first tab shows the error toast on every failure.
        Toast.makeText(Activity_Shop_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        // pageIndex1 is still 1 when nothing has loaded or a header refresh reset it, so the empty
        // view replaces the list; on later pages the rows already shown stay.
        if (pageIndex1 == 1) {
            listView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        }
    }

    //列表加载的回调
    public void onLoadSuccess1(List<OrderRebateItemEntityData> list, int RecordCount) {
        // Closes the spinner first, so both the empty branch and the normal branch end the
        // refresh.
        mPullRefreshScrollView1.onRefreshComplete();
        // Any null or empty batch, on any page, hides the list and shows the empty view, and
        // leaves pageIndex1 and hasMoreData1 unchanged.
        if (list == null || list.size() == 0) {
            listView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
            return;
        }

        listView1.setVisibility(View.VISIBLE);
        emptyView1.setVisibility(View.GONE);
        // A first-page load replaces the old rows; later pages append to them.
        if (pageIndex1 == 1) {
            mOrderRebateItemEntityDataList1.clear();
        }

        mOrderRebateItemEntityDataList1.addAll(list);
        // The adapter is created on the first non-empty load and reused afterwards, since it wraps
        // the same list object.
        if (mShopEarningsAdapter1 != null) {
            mShopEarningsAdapter1.notifyDataSetChanged();
        } else {
            mShopEarningsAdapter1 = new ShopEarningsAdapter(Activity_Shop_Earnings.this, mOrderRebateItemEntityDataList1);
            listView1.setAdapter(mShopEarningsAdapter1);
        }

        // Compares rows requested so far with the server's RecordCount to decide whether the
        // footer may fetch another page.
        if (pageIndex1 * pageSize1 < RecordCount) {
            pageIndex1++;
            hasMoreData1 = true;
        } else {
            hasMoreData1 = false;
        }
    }

    //列表加载的回调
    public void onLoadFail2() {
        // On a first-page failure only the empty view appears; the error toast is shown only when
        // a later page fails.
        mPullRefreshScrollView2.onRefreshComplete();
        if (pageIndex2 == 1) {
            listView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_Shop_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    //列表加载的回调
    public void onLoadSuccess2(List<OrderRebateItemEntityData> list, int RecordCount) {
        // Same steps as onLoadSuccess1 for the second list and adapter.
        mPullRefreshScrollView2.onRefreshComplete();
        if (list == null || list.size() == 0) {
            listView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
            return;
        }

        listView2.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.GONE);
        if (pageIndex2 == 1) {
            mOrderRebateItemEntityDataList2.clear();
        }

        mOrderRebateItemEntityDataList2.addAll(list);
        if (mShopEarningsAdapter2 != null) {
            mShopEarningsAdapter2.notifyDataSetChanged();
        } else {
            mShopEarningsAdapter2 = new ShopEarningsAdapter(Activity_Shop_Earnings.this, mOrderRebateItemEntityDataList2);
            listView2.setAdapter(mShopEarningsAdapter2);
        }

        // Example: pageSize2 10 and RecordCount 10 give 10 < 10 false, so one page ends the list
        // and footer pulls stop.
        if (pageIndex2 * pageSize2 < RecordCount) {
            pageIndex2++;
            hasMoreData2 = true;
        } else {
            hasMoreData2 = false;
        }
    }

    //列表加载的回调
    public void onLoadFail3() {
        // Same rules as onLoadFail2 for the third page: empty view on page 1, toast on later
        // pages.
        mPullRefreshScrollView3.onRefreshComplete();
        if (pageIndex3 == 1) {
            listView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_Shop_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    //列表加载的回调
    public void onLoadSuccess3(List<OrderRebateItemEntityData> list, int RecordCount) {
        // Same steps as onLoadSuccess1 for the third list and adapter.
        mPullRefreshScrollView3.onRefreshComplete();
        if (list == null || list.size() == 0) {
            listView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
            return;
        }

        listView3.setVisibility(View.VISIBLE);
        emptyView3.setVisibility(View.GONE);
        if (pageIndex3 == 1) {
            mOrderRebateItemEntityDataList3.clear();
        }

        mOrderRebateItemEntityDataList3.addAll(list);
        if (mShopEarningsAdapter3 != null) {
            mShopEarningsAdapter3.notifyDataSetChanged();
        } else {
            mShopEarningsAdapter3 = new ShopEarningsAdapter(Activity_Shop_Earnings.this, mOrderRebateItemEntityDataList3);
            listView3.setAdapter(mShopEarningsAdapter3);
        }

        // More pages remain only while pageIndex3 * pageSize3 is below RecordCount.
        if (pageIndex3 * pageSize3 < RecordCount) {
            pageIndex3++;
            hasMoreData3 = true;
        } else {
            hasMoreData3 = false;
        }
    }

    //列表加载的回调
    public void onLoadFail4() {
        // Same rules as onLoadFail2 for the fourth page: empty view on page 1, toast on later
        // pages.
        mPullRefreshScrollView4.onRefreshComplete();
        if (pageIndex4 == 1) {
            listView4.setVisibility(View.GONE);
            emptyView4.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_Shop_Earnings.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    //列表加载的回调
    public void onLoadSuccess4(List<OrderRebateItemEntityData> list, int RecordCount) {
        // Same steps as onLoadSuccess1 for the fourth list and adapter.
        mPullRefreshScrollView4.onRefreshComplete();
        if (list == null || list.size() == 0) {
            listView4.setVisibility(View.GONE);
            emptyView4.setVisibility(View.VISIBLE);
            return;
        }

        listView4.setVisibility(View.VISIBLE);
        emptyView4.setVisibility(View.GONE);
        if (pageIndex4 == 1) {
            mOrderRebateItemEntityDataList4.clear();
        }

        mOrderRebateItemEntityDataList4.addAll(list);
        if (mShopEarningsAdapter4 != null) {
            mShopEarningsAdapter4.notifyDataSetChanged();
        } else {
            mShopEarningsAdapter4 = new ShopEarningsAdapter(Activity_Shop_Earnings.this, mOrderRebateItemEntityDataList4);
            listView4.setAdapter(mShopEarningsAdapter4);
        }

        // More pages remain only while pageIndex4 * pageSize4 is below RecordCount.
        if (pageIndex4 * pageSize4 < RecordCount) {
            pageIndex4++;
            hasMoreData4 = true;
        } else {
            hasMoreData4 = false;
        }
    }
}
