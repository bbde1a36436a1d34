/*
 * Shows the current user's team earnings in three swipeable pages, each requesting the same list
 * service with Status All, Rebated or Wait. onCreate reads the user code and its encrypted form
 * from the "user" preferences and the starting tab from the intent, then sizes the tab indicator
 * and builds the pager. A page is wired by its mapViewN only when it is first shown, which starts
 * a pull-to-refresh whose listener calls getHttpDataN; the matching callback parses the reply and
 * hands it to onLoadSuccessN or onLoadFailN. Each page keeps its own list, adapter, page index and
 * more-data flag, while the shared total label is overwritten by whichever reply succeeds last.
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
import com.belrotec.android.entity.microdistribution.TeamEarningsEntity;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntityData;
import com.belrotec.ui.GridViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

// 团队收益
public class Activity_Team_Earnings extends BaseActivity implements View.OnClickListener {

    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;
    /**
     * Like the empty views and pull-to-refresh views below, each grid stays null until mapViewN
     * for its page runs; requests are sent only from the refresh listener set there, so a page's
     * callbacks find these assigned.
     */
    private GridViewForScrollView gridView1, gridView2, gridView3;
    /**
     * Holds the three inflated pages in tab order, so index 0, 1 and 2 match the tab and the pager
     * position.
     */
    private ArrayList<View> viewList;// 把需要滑动的页卡添加到这个list中
    /**
     * Left margin that centers the bottom line under the first tab; moving to another tab then
     * only needs a shift of index times eachWidth.
     */
    private int offset = 0;// 动画图片偏移量

    /**
     * Both values are read once in onCreate and sent with every list request.
     */
    public String encryptCusCode;
    public String user_id;

    private ImageView ivBottomLine;// 底部移动条图片

    /**
     * Starts as the tab chosen by the caller, then tracks the selected page; onPageSelected reads
     * it as the animation start before overwriting it.
     */
    private int currIndex = 0;// 页卡编号
    private int bottomLineWidth;// 底部移动条的宽度
    /**
     * One third of the screen width, truncated to whole pixels.
     */
    private int eachWidth;// 每个页卡的宽度

    private ViewPager mPager;// 页卡内容
    private TextView tab01, tab02, tab03, team_all_earnings;
    /**
     * 是否初次加载
     */
    private boolean firstLoad1 = false, firstLoad2 = false, firstLoad3 = false;


    private View emptyView1, emptyView2, emptyView3;

    /**
     * 可加载更多数据
     */
    private boolean hasMoreData1 = true, hasMoreData2 = true, hasMoreData3 = true;


    /**
     * Rows gathered so far for each page; a page-1 reply clears its list before appending.
     */
    private ArrayList<TeamEarningsEntityData> mTeamRebateEntityDataList1;
    private ArrayList<TeamEarningsEntityData> mTeamRebateEntityDataList2;
    private ArrayList<TeamEarningsEntityData> mTeamRebateEntityDataList3;
    private TeamEarningsAdapter mTeamEarningsAdapter1;
    private TeamEarningsAdapter mTeamEarningsAdapter2;
    private TeamEarningsAdapter mTeamEarningsAdapter3;
    private PullToRefreshScrollView mPullRefreshScrollView1, mPullRefreshScrollView2, mPullRefreshScrollView3;
    /**
     * pageIndexN is the next page to request, starting at 1 and reset to 1 by a pull-down;
     * pageSizeN stays 10.
     */
    private int pageIndex1 = 1, pageSize1 = 10;
    private int pageIndex2 = 1, pageSize2 = 10;
    private int pageIndex3 = 1, pageSize3 = 10;

    /**
     * currIndex picks the opening tab and is expected to be 0, 1 or 2; with any other value no tab
     * is highlighted and no page is mapped when the screen opens.
     */
    public static void launch(Context context, int currIndex) {

        Intent intent = new Intent(context, Activity_Team_Earnings.class);
        intent.putExtra("currIndex", currIndex);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_earnings);
        // The same private "user" preferences supply the plain and encrypted user code used in
        // every request.
        SharedPreferences preferences = getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        user_id = preferences
                .getString("u_cuscode", "");//当前用户的帐号
        encryptCusCode = preferences
                .getString("u_cusdes", "");//当前用户的帐号密文
        // Defaults to the first tab when the extra is absent.
        currIndex = getIntent().getIntExtra("currIndex", 0);
        // initView must run first because the other two use the views it finds, and initWidth must
        // run before initViewPager because the opening animation uses eachWidth.
        initView();
        initWidth();
        initViewPager();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.team_profit);//团队收益
        iv_more.setVisibility(View.GONE);

        // The lists exist before any page can load, so onLoadSuccessN can always append to them.
        mTeamRebateEntityDataList1 = new ArrayList<>();
        mTeamRebateEntityDataList2 = new ArrayList<>();
        mTeamRebateEntityDataList3 = new ArrayList<>();

        team_all_earnings = (TextView) findViewById(R.id.team_all_earnings);
        tab01 = (TextView) findViewById(R.id.all_earnings);
        tab02 = (TextView) findViewById(R.id.has_earnings);
        tab03 = (TextView) findViewById(R.id.wait_earnings);
        mPager = (ViewPager) findViewById(R.id.view_pager);

    }

    /**
     * 每个页卡宽度为屏幕的1/3(根据Tab的个数而定)，并设置滑动条的初始偏移
     */
    private void initWidth() {
        ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1080 px wide screen this gives 360; for 1000 px it gives 333.
        eachWidth = (int) (dm.widthPixels / 3.0);
        // With eachWidth 360 and a 120 px line, offset is (360 - 120) / 2 = 120, centering the
        // line in the first tab.
        offset = (eachWidth - bottomLineWidth) / 2;// 计算偏移量
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
        // The right margin is cleared so only the left margin positions the line.
        params.leftMargin = offset;
        params.rightMargin = 0;
        ivBottomLine.setLayoutParams(params);
    }

    /**
     * ViewPager
     */
    private void initViewPager() {


        // Each tab only switches the pager; highlighting and loading follow from onPageSelected.
        tab01.setOnClickListener(new MyOnClickListener(0));
        tab02.setOnClickListener(new MyOnClickListener(1));
        tab03.setOnClickListener(new MyOnClickListener(2));

        // Start and end are the same point, so the line jumps straight under the opening tab; for
        // currIndex 2 and eachWidth 360 it sits 720 px to the right of its margin.
        Animation animation = new TranslateAnimation(currIndex * eachWidth, currIndex * eachWidth, 0, 0);
        // Marks the opening page for loading and highlights its tab with c3 while the other two
        // use c5.
        switch (currIndex) {
            case 0:
                firstLoad1 = true;
                firstLoad2 = firstLoad3 = false;
                tab01.setTextColor(getResources().getColor(R.color.c3));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 1:
                firstLoad2 = true;
                firstLoad1 = firstLoad3 = false;
                tab02.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 2:
                firstLoad3 = true;
                firstLoad1 = firstLoad2 = false;
                tab03.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                break;
        }

        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(100);
        ivBottomLine.startAnimation(animation);

        viewList = new ArrayList<>();
        View v1 = View.inflate(this, R.layout.team_earnings_layout, null);
        View v2 = View.inflate(this, R.layout.team_earnings_layout, null);
        View v3 = View.inflate(this, R.layout.team_earnings_layout, null);

        // The opening page is mapped at once and loads its data, while the other two flags are set
        // so each of those pages is mapped the first time it is selected.
        if (firstLoad1) {
            firstLoad1 = false;
            firstLoad2 = firstLoad3 = true;
            mapView1(v1);
        } else if (firstLoad2) {
            firstLoad2 = false;
            firstLoad1 = firstLoad3 = true;
            mapView2(v2);
        } else if (firstLoad3) {
            firstLoad3 = false;
            firstLoad1 = firstLoad2 = true;
            mapView3(v3);
        }

        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        // The page list is complete before the adapter gets it, so all three pages exist from the
        // start.
        mPager.setAdapter(new MyViewAdapter(viewList));
        // Set before the change listener is attached, so selecting the opening page does not run
        // onPageSelected and map it a second time.
        mPager.setCurrentItem(currIndex);
        // Keeps both other pages alive, so a page that has been mapped keeps its views, data and
        // listener when the user swipes away.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }


    private void mapView1(View view) {

        // Binds page 0 (Status All) to the shared page layout and sets up its pull-to-refresh
        // view.
        gridView1 = (GridViewForScrollView) view.findViewById(R.id.gridView);
        emptyView1 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // 刷新时允许滚动
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);

        // 设置刷新和更新时的工具文本
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        // The proxy for the start side sets the pull-down labels used for refreshing from page 1.
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        // The proxy for the end side sets the pull-up labels used for loading the next page.
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // Starts a refresh 300 ms later, after this method has returned, so the listener set below
        // is already in place when it fires and the first request goes out through it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A shown header means a pull-down refresh; otherwise the footer is loading the
                // next page.
                if (refreshView.isHeaderShown()) {
                    // Restarting from page 1 makes onLoadSuccess1 clear the old rows before adding
                    // the new ones.
                    pageIndex1 = 1;
                    getHttpData1();
                } else {
                    // hasMoreData1 is set by the previous successful page; when false, no request
                    // is sent.
                    if (hasMoreData1) {
                        getHttpData1();
                    } else {
                        // Ends the footer refresh after 1000 ms and shows a toast that there is no
                        // more data.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(Activity_Team_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    }

                }
            }
        });

    }

    /**
     * Same setup as mapView1, but for page 1 (Status Rebated) and its own fields.
     */
    private void mapView2(View view) {

        gridView2 = (GridViewForScrollView) view.findViewById(R.id.gridView);
        emptyView2 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView2 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // 刷新时允许滚动
        mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);

        // 设置刷新和更新时的工具文本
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
                    getHttpData2();
                } else {
                    if (hasMoreData2) {
                        getHttpData2();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(Activity_Team_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    }

                }
            }
        });

    }

    /**
     * Same setup as mapView1, but for page 2 (Status Wait) and its own fields.
     */
    private void mapView3(View view) {
        gridView3 = (GridViewForScrollView) view.findViewById(R.id.gridView);
        emptyView3 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView3 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // 刷新时允许滚动
        mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);

        // 设置刷新和更新时的工具文本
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
                    getHttpData3();
                } else {
                    if (hasMoreData3) {
                        getHttpData3();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView3.onRefreshComplete();
                                Toast.makeText(Activity_Team_Earnings.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    }

                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled here; the tabs have their own MyOnClickListener.
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;

        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Pager position this tab selects, fixed when the listener is created.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // ViewPager only reports onPageSelected when the item actually changes, so clicking
            // the current tab does nothing.
            mPager.setCurrentItem(index);
        }

    }

    /**
     * 页卡切换监听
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
            // Built before currIndex is updated, so it slides from the old tab to the new one;
            // going from 0 to 2 with eachWidth 360 moves it from 0 to 720 px.
            Animation animation = new TranslateAnimation(currIndex * eachWidth, eachWidth * position, 0, 0);

            switch (position) {
                case 0:
                    // The flag is true only for a page not yet mapped, so each page is mapped and
                    // starts its first load once, then keeps its state.
                    if (firstLoad1) {
                        firstLoad1 = false;
                        mapView1(viewList.get(0));
                    }
                    tab01.setTextColor(getResources().getColor(R.color.c3));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 1:
                    if (firstLoad2) {
                        firstLoad2 = false;
                        mapView2(viewList.get(1));
                    }
                    tab02.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 2:
                    if (firstLoad3) {
                        firstLoad3 = false;
                        mapView3(viewList.get(2));
                    }
                    tab03.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    break;
            }

            // Must follow the animation setup above, which still needs the old index.
            currIndex = position;

            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(100);
            ivBottomLine.startAnimation(animation);

        }

    }


    /**
     * Callbacks for the Status All page; any failure or unparseable reply goes to onLoadFail1.
     */
    FinalAjaxCallBack mTeamRebateListCallBack1 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail1();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // A null result from the parser is treated the same as a network failure.
            TeamEarningsEntity mTeamEarningsEntity = MicroDistributionParser.TeamEarningsEntity(Activity_Team_Earnings.this, t);
            if (mTeamEarningsEntity != null) {
                onLoadSuccess1(mTeamEarningsEntity.Data, mTeamEarningsEntity.RecordCount);
                // The total label is shared by all three pages, so it shows the total from
                // whichever page's reply was handled last.
                team_all_earnings.setText(Tools.conversionDecimal(mTeamEarningsEntity.TotalM + "") + "M");
            } else {
                onLoadFail1();
            }
        }
    };

    /**
     * Requests one page of team earnings with every status; the reply arrives in
     * mTeamRebateListCallBack1.
     */
    private void getHttpData1() {
        JSONObject json = new JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);
        // pageIndex1 is advanced only by onLoadSuccess1, so a failed request repeats the same page
        // next time.
        json.put("pageIndex", pageIndex1);
        json.put("pageSize", pageSize1);
        json.put("Platform", "11");
        json.put("Status", "All"); //All：全部 Wait：待返利 Rebated：已经反利
        MicroDistributionBusinessManager.TeamRebateList(this, json.toJSONString(), mTeamRebateListCallBack1);
    }

    /**
     * Ends the refresh spinner and shows an error toast on every failure.
     */
    public void onLoadFail1() {
        mPullRefreshScrollView1.onRefreshComplete();
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        // While pageIndex1 is 1 (the first load or a pull-down), the grid is hidden in favor of
        // the empty view; on later pages the rows already shown stay visible.
        if (pageIndex1 == 1) {
            gridView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one page of rows and works out whether another page exists, using the total record
     * count from the reply.
     */
    public void onLoadSuccess1(List<TeamEarningsEntityData> data, int totalCount) {
        mPullRefreshScrollView1.onRefreshComplete();
        // An empty or null page shows the empty view even when earlier pages are listed, and
        // leaves pageIndex1 and hasMoreData1 as they were.
        if (data == null || data.size() == 0) {
            gridView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        } else {
            gridView1.setVisibility(View.VISIBLE);
            emptyView1.setVisibility(View.GONE);
            // A page-1 reply replaces the list; later pages add to it.
            if (pageIndex1 == 1) {
                mTeamRebateEntityDataList1.clear();
            }
            mTeamRebateEntityDataList1.addAll(data);
            // The adapter is made once with mTeamRebateEntityDataList1 and is only notified after
            // that.
            if (mTeamEarningsAdapter1 != null) {
                mTeamEarningsAdapter1.notifyDataSetChanged();
            } else {
                mTeamEarningsAdapter1 = new TeamEarningsAdapter(this, mTeamRebateEntityDataList1);
                gridView1.setAdapter(mTeamEarningsAdapter1);
            }
            // With 25 records: page 1 gives 10 < 25, so pageIndex1 becomes 2; page 2 gives 20 <
            // 25, so 3; page 3 gives 30 >= 25, so hasMoreData1 turns false and pageIndex1 stays 3.
            if (pageIndex1 * pageSize1 < totalCount) {
                ++pageIndex1;
                hasMoreData1 = true;
            } else {
                hasMoreData1 = false;
            }
        }
    }

    /**
     * Callbacks for the Rebated page, routed to onLoadSuccess2 or onLoadFail2 in the same way as
     * for the All page.
     */
    FinalAjaxCallBack mTeamRebateListCallBack2 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail2();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            TeamEarningsEntity mTeamEarningsEntity = MicroDistributionParser.TeamEarningsEntity(Activity_Team_Earnings.this, t);
            if (mTeamEarningsEntity != null) {
                onLoadSuccess2(mTeamEarningsEntity.Data, mTeamEarningsEntity.RecordCount);
                team_all_earnings.setText(Tools.conversionDecimal(mTeamEarningsEntity.TotalM + "") + "M");
            } else {
                onLoadFail2();
            }
        }
    };

    /**
     * Same request as getHttpData1, but with page 2's index and Status Rebated.
     */
    private void getHttpData2() {
        JSONObject json = new JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);
        json.put("pageIndex", pageIndex2);
        json.put("pageSize", pageSize2);
        json.put("Platform", "11");
        json.put("Status", "Rebated"); //All：全部 Wait：待返利 Rebated：已经反利
        MicroDistributionBusinessManager.TeamRebateList(this, json.toJSONString(), mTeamRebateListCallBack2);
    }

    /**
     * As onLoadFail1, the empty view replaces the grid only while pageIndex2 is 1.
     */
    public void onLoadFail2() {
        mPullRefreshScrollView2.onRefreshComplete();
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        if (pageIndex2 == 1) {
            gridView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same paging as onLoadSuccess1, using the Rebated page's list, adapter, index and flag.
     */
    public void onLoadSuccess2(List<TeamEarningsEntityData> data, int totalCount) {
        mPullRefreshScrollView2.onRefreshComplete();
        if (data == null || data.size() == 0) {
            gridView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        } else {
            gridView2.setVisibility(View.VISIBLE);
            emptyView2.setVisibility(View.GONE);
            if (pageIndex2 == 1) {
                mTeamRebateEntityDataList2.clear();
            }
            mTeamRebateEntityDataList2.addAll(data);
            if (mTeamEarningsAdapter2 != null) {
                mTeamEarningsAdapter2.notifyDataSetChanged();
            } else {
                mTeamEarningsAdapter2 = new TeamEarningsAdapter(this, mTeamRebateEntityDataList2);
                gridView2.setAdapter(mTeamEarningsAdapter2);
            }
            if (pageIndex2 * pageSize2 < totalCount) {
                ++pageIndex2;
                hasMoreData2 = true;
            } else {
                hasMoreData2 = false;
            }
        }
    }


    /**
     * Callbacks for the Wait page, routed to onLoadSuccess3 or onLoadFail3.
     */
    FinalAjaxCallBack mTeamRebateListCallBack3 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail3();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            TeamEarningsEntity mTeamEarningsEntity = MicroDistributionParser.TeamEarningsEntity(Activity_Team_Earnings.this, t);
            if (mTeamEarningsEntity != null) {
                onLoadSuccess3(mTeamEarningsEntity.Data, mTeamEarningsEntity.RecordCount);
                team_all_earnings.setText(Tools.conversionDecimal(mTeamEarningsEntity.TotalM + "") + "M");
            } else {
                onLoadFail3();
            }
        }
    };

    /**
     * Same request as getHttpData1, but with page 3's index and Status Wait.
     */
    private void getHttpData3() {
        JSONObject json = new JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);
        json.put("pageIndex", pageIndex3);
        json.put("pageSize", pageSize3);
        json.put("Platform", "11");
        json.put("Status", "Wait"); //All：全部 Wait：待返利 Rebated：已经反利
        MicroDistributionBusinessManager.TeamRebateList(this, json.toJSONString(), mTeamRebateListCallBack3);
    }

    /**
     * Unlike the other two pages, this one shows the error toast only after page 1; a failure
     * while pageIndex3 is 1 just shows the empty view.
     */
    public void onLoadFail3() {
        mPullRefreshScrollView3.onRefreshComplete();
        if (pageIndex3 == 1) {
            gridView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same paging as onLoadSuccess1, using the Wait page's list, adapter, index and flag.
     */
    public void onLoadSuccess3(List<TeamEarningsEntityData> data, int totalCount) {
        mPullRefreshScrollView3.onRefreshComplete();
        if (data == null || data.size() == 0) {
            gridView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else {
            gridView3.setVisibility(View.VISIBLE);
            emptyView3.setVisibility(View.GONE);
            if (pageIndex3 == 1) {
                mTeamRebateEntityDataList3.clear();
            }
            mTeamRebateEntityDataList3.addAll(data);
            if (mTeamEarningsAdapter3 != null) {
                mTeamEarningsAdapter3.notifyDataSetChanged();
            } else {
                mTeamEarningsAdapter3 = new TeamEarningsAdapter(this, mTeamRebateEntityDataList3);
                gridView3.setAdapter(mTeamEarningsAdapter3);
            }
            if (pageIndex3 * pageSize3 < totalCount) {
                ++pageIndex3;
                hasMoreData3 = true;
            } else {
                hasMoreData3 = false;
            }
        }
    }


}
