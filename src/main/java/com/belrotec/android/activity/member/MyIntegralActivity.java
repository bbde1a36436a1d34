/*
 * Shows a user's integral value above a three-page ViewPager, each page holding a pull-to-refresh
 * list of MyIntegral records; the pages differ only in the type value 0, 1 or 2 sent with their
 * paged request. onCreate builds the views in a fixed order, then each page starts a header
 * refresh 300 ms later, which resets its page counter, starts a worker thread for page 1 and
 * reloads the integral value. Worker threads post parsed rows, or a no-data or error code, to the
 * single main-thread handler, which fills the lists, swaps in empty views or shows toasts. Per-tab
 * state lives in parallel fields suffixed 1, 2 and 3, and the page counters and has-more flags are
 * written on worker threads and read on the main thread.
 */
package com.belrotec.android.activity.member;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MyIntegralDetailsAdapter;
import com.belrotec.android.entity.MyIntegral;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives three tabs through parallel field sets numbered 1 to 3, so a change to one tab's loading
 * or display usually has to be repeated in the other two blocks.
 */
public class MyIntegralActivity extends BaseBlankActivity {
    /**
     * Message codes for tab 1: OK carries a row list in obj and a first-page flag in arg1, while
     * ERROR and NO_DATA carry nothing. Tabs 2 and 3 use the 200 and 300 bands so every code stays
     * distinct in the one shared handler.
     */
    private static final int OK_1           = 100;
    private static final int ERROR_1        = -100;
    private static final int NO_DATA_1      = 101;

    private static final int OK_2           = 200;
    private static final int ERROR_2        = -200;
    private static final int NO_DATA_2      = 201;

    private static final int OK_3           = 300;
    private static final int ERROR_3        = -300;
    private static final int NO_DATA_3      = 301;


    /**
     * Codes for the integral value request; only the OK case reads userInfo, which the worker
     * thread assigns before sending it.
     */
    private static final int LOAD_USERINFO_OK     =  400;
    private static final int LOAD_USERINFO_ERROR  =  -400;

    private TextView tab01,tab02,tab03;
    private ViewPager mPager;
    private ArrayList<View> viewList;
    /**
     * Page the pager starts on; upDataTab(0) in InitWidth matches it only while it is 0, since the
     * page listener is attached after setCurrentItem.
     */
    private int initIndex     = 0;
    /**
     * Tab the bottom line currently sits under; upDataTab uses it as the animation start and then
     * overwrites it.
     */
    private int currIndex     = 0;
    /**
     * Left margin that centres the bottom line under the first tab; the slide animation moves it
     * by whole tab widths from there.
     */
    private int offset        = 0;
    private int bottomLineWidth;//tab_line 的 宽度
    private int eachWidth;//每一个tab 的宽度
    /**
     * Button that toggles tv_integral_explain between GONE and VISIBLE.
     */
    private  View btn_integral_explain;
    private  View tv_integral_explain;

    private View emptyView1;
    private View emptyView2;
    private View emptyView3;
    private ListViewForScrollView listView1;
    private ListViewForScrollView listView2;
    private ListViewForScrollView listView3;
    private PullToRefreshScrollView mPullRefreshScrollView1;
    private PullToRefreshScrollView mPullRefreshScrollView2;
    private PullToRefreshScrollView mPullRefreshScrollView3;
    private MyIntegralDetailsAdapter myIntegralDetailsAdapter1;
    private MyIntegralDetailsAdapter myIntegralDetailsAdapter2;
    private MyIntegralDetailsAdapter myIntegralDetailsAdapter3;
    private ArrayList<MyIntegral> myIntegralList1;
    private ArrayList<MyIntegral> myIntegralList2;
    private ArrayList<MyIntegral> myIntegralList3;

    /**
     * Cleared once a loaded page reaches RecordCount and set again only when a later request
     * returns rows; while false, a footer pull shows a toast instead of requesting.
     */
    private boolean hasMoreData1 = true;
    private boolean hasMoreData2 = true;
    private boolean hasMoreData3 = true;

    /**
     * Next page to request, counting from 1; a header refresh resets it to 1 and each non-empty
     * page advances it only while more records remain. The page size stays 10 and is sent with
     * every request.
     */
    private int pageIndex1 = 1;
    private int pageSize1  = 10;
    private int pageIndex2 = 1;
    private int pageSize2  = 10;
    private int pageIndex3 = 1;
    private int pageSize3  = 10;

    private TextView tv_integral;
    private TextView tvBottomLine;

    private ImageView iv_more;

    /**
     * Written by the getUserInfo worker thread and read by the handler on LOAD_USERINFO_OK.
     */
    private NewUserInfo userInfo;

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and every case below may touch views; worker threads only send messages here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case OK_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    // arg1 is 1 when the request was for page 1, which makes a header refresh
                    // replace the rows instead of appending to them.
                    if (msg.arg1 == 1) { //第一页清空以前老数据
                        myIntegralList1.clear();
                    }
                    // The rows are copied into the list the adapter already holds rather than
                    // replacing that list, so the adapter keeps seeing current data.
                    myIntegralList1.addAll((ArrayList<MyIntegral>) msg.obj);
                    listView1.setVisibility(View.VISIBLE);
                    emptyView1.setVisibility(View.GONE);
                    // The adapter is created on the first successful load and keeps
                    // myIntegralList1, so later loads only need notifyDataSetChanged after
                    // mutating that same list.
                    if (myIntegralDetailsAdapter1 != null) {
                        myIntegralDetailsAdapter1.notifyDataSetChanged();
                    } else {
                        myIntegralDetailsAdapter1 = new MyIntegralDetailsAdapter(myIntegralList1, MyIntegralActivity.this);
                        listView1.setAdapter(myIntegralDetailsAdapter1);
                    }

                    break;

                // A failed request leaves the rows already shown in place; only the refresh
                // indicator is stopped and a toast shown.
                case ERROR_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    Toast.makeText(MyIntegralActivity.this,R.string.errorContent,Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA_1:
                    mPullRefreshScrollView1.onRefreshComplete();
                    // pageIndex1 is read at handling time: an empty first page switches to the
                    // empty view, while an empty later page keeps the list and shows a
                    // no-more-data toast.
                    if(pageIndex1 == 1){
                        listView1.setVisibility(View.GONE);
                        emptyView1.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Tab 2 counterpart of the OK_1 case, working on tab 2's list, adapter and views.
                case OK_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    if (msg.arg1 == 1) { //第一页清空以前老数据
                        myIntegralList2.clear();
                    }
                    myIntegralList2.addAll((ArrayList<MyIntegral>) msg.obj);

                    listView2.setVisibility(View.VISIBLE);
                    emptyView2.setVisibility(View.GONE);
                    if (myIntegralDetailsAdapter2 != null) {
                        myIntegralDetailsAdapter2.notifyDataSetChanged();
                    } else {
                        myIntegralDetailsAdapter2 = new MyIntegralDetailsAdapter(myIntegralList2, MyIntegralActivity.this);
                        listView2.setAdapter(myIntegralDetailsAdapter2);
                    }

                    break;
                case ERROR_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    Toast.makeText(MyIntegralActivity.this,R.string.errorContent,Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA_2:
                    mPullRefreshScrollView2.onRefreshComplete();
                    if(pageIndex2 == 1){
                        listView2.setVisibility(View.GONE);
                        emptyView2.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Tab 3 counterpart of the OK_1 case.
                case OK_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    if (msg.arg1 == 1) { //第一页清空以前老数据
                        myIntegralList3.clear();
                    }
                    myIntegralList3.addAll((ArrayList<MyIntegral>) msg.obj);
                    listView3.setVisibility(View.VISIBLE);
                    emptyView3.setVisibility(View.GONE);
                    if (myIntegralDetailsAdapter3 != null) {
                        myIntegralDetailsAdapter3.notifyDataSetChanged();
                    } else {
                        myIntegralDetailsAdapter3 = new MyIntegralDetailsAdapter(myIntegralList3, MyIntegralActivity.this);
                        listView3.setAdapter(myIntegralDetailsAdapter3);
                    }
                    break;
                case ERROR_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    Toast.makeText(MyIntegralActivity.this,R.string.errorContent,Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA_3:
                    mPullRefreshScrollView3.onRefreshComplete();
                    if(pageIndex3 == 1){
                        listView3.setVisibility(View.GONE);
                        emptyView3.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A null or empty integral value is shown as "0"; any other string is displayed as
                // received.
                case LOAD_USERINFO_OK:
                    if(userInfo.getIntegral() == null || "".equals(userInfo.getIntegral()) ){
                        tv_integral.setText("0");
                    }else {
                        tv_integral.setText(userInfo.getIntegral());
                    }
                    break;
                // Reached when the server answered without Code 1 or gave no response at all; the
                // text asks the user to pull down and refresh.
                case LOAD_USERINFO_ERROR:

                    tv_integral.setText("亲，下拉刷新一下数据啊");


                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_my_integral);
        // The lists exist before any view is built, because the handler and adapters write into
        // them as soon as the first delayed refresh returns.
        myIntegralList1 = new ArrayList<MyIntegral>();
        myIntegralList2 = new ArrayList<MyIntegral>();
        myIntegralList3 = new ArrayList<MyIntegral>();

        // Order matters: InitTextView finds the tab views that upDataTab in InitWidth colours, and
        // InitWidth sets eachWidth and tvBottomLine before any page change can animate the line.
        InitTextView();

        InitWidth();
        InitViewPager();


    }



    private void InitWidth() {
        tvBottomLine = (TextView) findViewById(R.id.tv_ji_fen_bottom_line);
        // Uses the width given in the line's layout params; the centring below treats it as a
        // pixel width.
        bottomLineWidth = tvBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen gives eachWidth 360; with a 120-pixel line, offset is
        // (360 - 120) / 2 = 120, which centres the line under the first tab.
        eachWidth = dm.widthPixels /3;
        offset = (eachWidth - bottomLineWidth) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvBottomLine.getLayoutParams();
        lp.leftMargin = offset;
        lp.rightMargin = 0;
        tvBottomLine.setLayoutParams(lp);
        // Colours the first tab and runs a zero-distance animation, since currIndex and index are
        // both 0 here.
        upDataTab(0);
    }

    private void InitTextView() {
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        btn_integral_explain = findViewById(R.id.btn_integral_explain);
        tv_integral_explain = findViewById(R.id.tv_integral_explain);
        tab01 = (TextView)findViewById(R.id.tv_integral_all);
        tab02 = (TextView)findViewById(R.id.tv_integral_add);
        tab03 = (TextView)findViewById(R.id.tv_integral_minus);

        // The back arrow closes the activity.
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_more = (ImageView)findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.showTopRightMorePop(MyIntegralActivity.this, iv_more);
            }
        });

        btn_integral_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any state other than GONE, including INVISIBLE, toggles to GONE.
                if(View.GONE == tv_integral_explain.getVisibility()){
                    tv_integral_explain.setVisibility(View.VISIBLE);
                }else {
                    tv_integral_explain.setVisibility(View.GONE);
                }

            }
        });

    }

    private void InitViewPager() {
        // Tapping a tab only moves the pager; the colour and line change follow through
        // MyOnPageChangeListener.onPageSelected.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));
        mPager = (ViewPager) findViewById(R.id.view_pager);
        viewList = new ArrayList<View>();
        // The three pages inflate the same layout, so each mapView call looks up the same ids
        // inside its own page root rather than through the activity.
        View view01 = View.inflate(this, R.layout.my_integral_layout, null);
        View view02 = View.inflate(this, R.layout.my_integral_layout, null);
        View view03 = View.inflate(this, R.layout.my_integral_layout, null);
        mapView1(view01);
        mapView2(view02);
        mapView3(view03);
        viewList.add(view01);
        viewList.add(view02);
        viewList.add(view03);
        mPager.setAdapter(new MyViewAdapter(viewList));
        // Set before the page-change listener is attached, so no onPageSelected fires for the
        // start page.
        mPager.setCurrentItem(initIndex);

        // With three pages, a limit of 2 keeps every page attached whichever one is visible, so
        // the list and refresh fields captured in mapView1 to mapView3 keep pointing at live
        // views.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Wires tab 1's page: finds its list, empty view and refresh container, sets header and footer
     * labels, schedules the first load and installs the refresh listener.
     */
    private void mapView1(View view01) {
        listView1 = (ListViewForScrollView) view01.findViewById(R.id.lv);
        emptyView1 = view01.findViewById(R.id.no_data_layout);
        ((TextView)emptyView1.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView)emptyView1.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView1 = (PullToRefreshScrollView)view01.findViewById(R.id.pull_refresh_scrollview);
        // Lets the list keep scrolling while a load is in progress.
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
        // The proxy for (true, false) sets the pull-down header labels and the one for (false,
        // true) below sets the pull-up footer labels, each with an empty last-updated line.
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // 延时调用onRefresh，即为延时调用pullToRefreshScrollView.setRefreshing()
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 300 ms after setup on the main thread; by then the listener set below is
                // registered, so this refresh reaches onRefresh with the header shown and loads
                // page 1.
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // 下拉刷新，上拉加载下一页
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull reloads from page 1 and refreshes the integral value; a footer
                // pull loads pageIndex1, the next page.
                if(refreshView.isHeaderShown()){

                    pageIndex1 = 1;
                    getHttpData1();
                    getUserInfo();
                }else {
                    // When the last page is already loaded, the footer indicator is closed after
                    // one second with a toast and no request is made.
                    if (!hasMoreData1){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }else {
                        getHttpData1();
                    }
                }
            }
        });
    }

    /**
     * Tab 2 counterpart of mapView1, reading and writing the fields suffixed 2.
     */
    private void mapView2(View view02) {
        listView2 = (ListViewForScrollView) view02.findViewById(R.id.lv);
        emptyView2 = view02.findViewById(R.id.no_data_layout);
        ((TextView)emptyView2.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView)emptyView2.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView2 = (PullToRefreshScrollView)view02.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView2.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // 延时调用onRefresh，即为延时调用pullToRefreshScrollView.setRefreshing()
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullRefreshScrollView2.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // 下拉刷新，上拉加载下一页
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if(refreshView.isHeaderShown()){

                    pageIndex2 = 1;
                    getHttpData2();
                    getUserInfo();
                }else {
                    if (!hasMoreData2){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }else {
                        getHttpData2();
                    }
                }
            }
        });
    }

    /**
     * Tab 3 counterpart of mapView1, reading and writing the fields suffixed 3.
     */
    private void mapView3(View view03) {
        listView3 = (ListViewForScrollView) view03.findViewById(R.id.lv);
        emptyView3 = view03.findViewById(R.id.no_data_layout);
        ((TextView)emptyView3.findViewById(R.id.tv_content1)).setText("这里空空哒~");
        ((TextView)emptyView3.findViewById(R.id.tv_content2)).setVisibility(View.GONE);
        mPullRefreshScrollView3 = (PullToRefreshScrollView)view03.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView3.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // 延时调用onRefresh，即为延时调用pullToRefreshScrollView.setRefreshing()
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullRefreshScrollView3.setRefreshing();
            }
        }, 300);
        mPullRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // 下拉刷新，上拉加载下一页
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if(refreshView.isHeaderShown()){

                    pageIndex3 = 1;
                    getHttpData3();
                    getUserInfo();
                }else {
                    if (!hasMoreData3){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView3.onRefreshComplete();
                                Toast.makeText(MyIntegralActivity.this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }else {
                        getHttpData3();
                    }
                }
            }
        });
    }

    /**
     * Holds a fixed pager position 0, 1 or 2 for one tab header.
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

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        /**
         * The only caller of upDataTab after setup, so swipes and tab taps both recolour the
         * headers and slide the line.
         */
        @Override
        public void onPageSelected(int index) {
            upDataTab(index);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
    /*
    * 更新tab 动画
    * */
    private void upDataTab(int index) {
        // Animates from the old tab's x to the new one's, relative to the line's laid-out
        // position. Example: with eachWidth 360, going from tab 0 to tab 2 translates from 0 to
        // 720 pixels.
        Animation animation = new TranslateAnimation(currIndex * eachWidth, eachWidth * index, 0, 0);
        // The selected tab gets colour c1 and the other two c5; an index outside 0 to 2 changes no
        // colours but still moves the line.
        switch (index) {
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
        // Stored before the animation starts so the next call begins where this one ends.
        currIndex = index;
        // setFillAfter keeps the line at its end position; the layout margin itself never changes,
        // so every move is measured from tab 0.
        animation.setFillAfter(true);
        animation.setDuration(100);
        tvBottomLine.startAnimation(animation);

    }

    /*
       获取用户信息
    * */

    private void getUserInfo() {
        // Runs the network call on a new thread; the result reaches the UI only through handler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObj = new JSONObject();

                // Both values come from the "user" preferences; a missing key is sent as an empty
                // string.
                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                String cuscode = preferences.getString("u_cuscode", "");
                String EncryptCusCode = preferences.getString("u_cusdes", "");
                try {
                    jsonObj.put("cuscode", cuscode);
                    jsonObj.put("EncryptCusCode", EncryptCusCode);

                    jsonObj.put("platForm", "11");
                    String versionCode = Tools.getVersionCode(MyIntegralActivity.this);
                    jsonObj.put("versionCode", versionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonObj.toString();
                String url = "https://api.shop.example/service/invoke/";
                // Posts the JSON body under the "AppIndex" method name with values from string
                // resources; a null return means no usable response.
                JSONObject resultObj = AccessServer.postJsonAPI7(MyIntegralActivity.this, url, body, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),"AppIndex");

                if(resultObj!=null){

                    // Code stays 0 if Body or Code is absent, which leads to LOAD_USERINFO_ERROR
                    // as long as userInfo still parses.
                    int code = 0;
                    try {
                        JSONObject bodyObj = resultObj.getJSONObject("Body");
                         code = bodyObj.getInt("Code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // userInfo is parsed from the whole response, not only from Body.
                    userInfo = NewUserInfo.parseData(resultObj);

                    // If parsing gives null, no message is sent and the displayed value stays as
                    // it was.
                    if (userInfo == null) {
                        return;
                    }

                    if(userInfo != null){
                        // Code 1 is the only value treated as success.
                        if(1 == code){
                            handler.sendEmptyMessage(LOAD_USERINFO_OK);
                        }else {
                            handler.sendEmptyMessage(LOAD_USERINFO_ERROR);
                        }
                    }
                }else{
                    handler.sendEmptyMessage(LOAD_USERINFO_ERROR);
                }


            }
        }).start();
    }

    /********************************
     * 第1标签头的HttpData
     ********************************/
    private void getHttpData1() {

        // Fetches one page for tab 1 on a new thread; pageIndex1 is read when the body is built,
        // so the request asks for whatever page the counter holds at that moment.
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObj = new JSONObject();
                // The type value is the only request field that differs between the three tabs: 0
                // here, 1 and 2 in the other loaders.
                int type = 0;

                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                String cuscode = preferences.getString("u_cuscode", "");
                String EncryptCusCode = preferences.getString("u_cusdes", "");
                try {
                    jsonObj.put("cuscode", cuscode);
                    jsonObj.put("EncryptCusCode", EncryptCusCode);
                    jsonObj.put("pageIndex", pageIndex1);
                    jsonObj.put("pageSize", pageSize1);
                    jsonObj.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonObj.toString();
                String url = "https://api.shop.example/service/invoke/";
                JSONObject resultObj = AccessServer.postJsonAPI7(MyIntegralActivity.this, url, body, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),"AcctGpList");
                // Outcomes: a null response or a Code other than 1 sends ERROR_1, a null or empty
                // Data list sends NO_DATA_1, and rows send OK_1.
                if(resultObj!=null){
                    try {
                        JSONObject bodyObj = resultObj.getJSONObject("Body");
                        if(1 == bodyObj.getInt("Code")){
                            JSONArray mbitArray = bodyObj.getJSONArray("Data");
                            //解析json
                            ArrayList<MyIntegral> moreDatas = MyIntegral.parseData(mbitArray);
                            // A null or empty parse result counts as no data, not as an error.
                            if((moreDatas != null) && (moreDatas.size() != 0)) {
                                // A pull-down refresh resets pageIndex1 to 1 before calling this,
                                // so the handler clears the old rows instead of appending a second
                                // copy of page 1.
                                // OK_1 is sent before pageIndex1 is advanced below. The handler
                                // runs later on the main thread, so by then pageIndex1 may already
                                // point at the next page.
                                handler.obtainMessage(OK_1, pageIndex1 == 1 ? 1 : 0, 0, moreDatas).sendToTarget();

                                //判断有没有下一页
                                if ((pageIndex1 *  pageSize1 < resultObj.getJSONObject("Body").getInt("RecordCount"))) {//有下一页
                                    // Example with RecordCount 25 and pageSize 10: page 1 gives 10
                                    // < 25 and page 2 gives 20 < 25, each advancing the index;
                                    // page 3 gives 30 < 25, which is false.
                                    pageIndex1++;
                                    hasMoreData1 = true;
                                } else {//没有下一页了
                                    // pageIndex1 is left on the last loaded page, so only a header
                                    // refresh restarts paging.
                                    hasMoreData1 = false;
                                }
                            }else {

                                // Sent without touching pageIndex1 or hasMoreData1; the handler
                                // decides between empty view and toast from pageIndex1.
                                handler.sendEmptyMessage(NO_DATA_1);
                            }
                        }else {
                            handler.sendEmptyMessage(ERROR_1);
                        }


                    } catch (JSONException e) {
                        // Covers a missing Body, Code, Data or RecordCount; this path only prints
                        // the exception and sends no message to the handler.
                        e.printStackTrace();
                    }
                }else{
                    handler.sendEmptyMessage(ERROR_1);
                }
            }
        }).start();
    }
    /********************************
     * 第2标签头的HttpData
     ********************************/
    private void getHttpData2() {
        // Tab 2 loader, matching getHttpData1 but sending type 1 and using the fields suffixed 2.
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObj = new JSONObject();
                int type = 1;

                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                String cuscode = preferences.getString("u_cuscode", "");
                String EncryptCusCode = preferences.getString("u_cusdes", "");
                try {
                    jsonObj.put("cuscode", cuscode);
                    jsonObj.put("EncryptCusCode", EncryptCusCode);
                    jsonObj.put("pageIndex", pageIndex2);
                    jsonObj.put("pageSize", pageSize2);
                    jsonObj.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonObj.toString();
                String url = "https://api.shop.example/service/invoke/";
                JSONObject resultObj = AccessServer.postJsonAPI7(MyIntegralActivity.this, url, body, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),"AcctGpList");
                if(resultObj!=null){
                    try {
                        JSONObject bodyObj = resultObj.getJSONObject("Body");
                        if(1 == bodyObj.getInt("Code")){
                            JSONArray mbitArray = bodyObj.getJSONArray("Data");
                            //解析json
                            ArrayList<MyIntegral> moreDatas = MyIntegral.parseData(mbitArray);
                            if((moreDatas != null)&&(moreDatas.size() != 0)) {
                                // arg1 flags a page-1 response so OK_2 clears the old rows first.
                                handler.obtainMessage(OK_2, pageIndex2 == 1 ? 1 : 0, 0, moreDatas).sendToTarget();

                                //判断有没有下一页
                                if ((pageIndex2 *  pageSize2 < resultObj.getJSONObject("Body").getInt("RecordCount"))) {//有下一页
                                    pageIndex2++;
                                    hasMoreData2 = true;
                                } else {//没有下一页了
                                    hasMoreData2 = false;
                                }
                            }else {
                               handler.sendEmptyMessage(NO_DATA_2);
                            }
                        }else {
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }).start();
    }

    /********************************
     * 第3标签头的HttpData
     ********************************/
    private void getHttpData3() {
        // Tab 3 loader, matching getHttpData1 but sending type 2 and using the fields suffixed 3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObj = new JSONObject();
                int type = 2;

                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);

                String cuscode = preferences.getString("u_cuscode", "");
                String EncryptCusCode = preferences.getString("u_cusdes", "");
                try {
                    jsonObj.put("cuscode", cuscode);
                    jsonObj.put("EncryptCusCode", EncryptCusCode);
                    jsonObj.put("pageIndex", pageIndex3);
                    jsonObj.put("pageSize", pageSize3);
                    jsonObj.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonObj.toString();
                String url = "https://api.shop.example/service/invoke/";
                JSONObject resultObj = AccessServer.postJsonAPI7(MyIntegralActivity.this, url, body, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),"AcctGpList");
                if(resultObj!=null){
                    try {
                        JSONObject bodyObj = resultObj.getJSONObject("Body");
                        if(1 == bodyObj.getInt("Code")){
                            JSONArray mbitArray = bodyObj.getJSONArray("Data");
                            //解析json
                            ArrayList<MyIntegral> moreDatas = MyIntegral.parseData(mbitArray);
                            if((moreDatas != null) && (moreDatas.size() != 0)) {
                                handler.obtainMessage(OK_3, pageIndex3 == 1 ? 1 : 0, 0, moreDatas).sendToTarget();

                                //判断有没有下一页
                                if ((pageIndex3 *  pageSize3 < resultObj.getJSONObject("Body").getInt("RecordCount"))) {//有下一页
                                    // Same paging rule as tab 1: advance only while pageIndex3 *
                                    // pageSize3 is below RecordCount.
                                    pageIndex3++;
                                    hasMoreData3 = true;
                                } else {//没有下一页了
                                    hasMoreData3 = false;
                                }
                            }else {
                               handler.sendEmptyMessage(NO_DATA_3);
                            }
                        }else {
                            handler.sendEmptyMessage(ERROR_3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    handler.sendEmptyMessage(ERROR_3);
                }
            }
        }).start();
    }

}
