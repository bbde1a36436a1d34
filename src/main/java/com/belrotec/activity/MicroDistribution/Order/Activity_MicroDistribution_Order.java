/*
 * Shows the user's team orders in five swipeable tabs, each a pull-to-refresh list that pages
 * through the server order list with a different OrderType. onCreate reads the user codes from
 * preferences and builds the tab strip and pager. It wires only the starting page; every other
 * page is wired the first time onPageSelected lands on it, steered by the firstLoad flags. Each
 * page then runs its own cycle: refresh listener, then getHttpDataN, then its callback, then
 * onLoadSuccessN or onLoadFailN, all sharing pageIndexN, hasMoreDataN and the page's list. A
 * magnifier popup sends a typed keyword to a separate search screen.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.belrotec.android.entity.microdistribution.OrderListEntity;
import com.belrotec.android.entity.microdistribution.OrderListEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back and magnifier icons. The five tabs use five copies
 * of the same field group: view references, paging state, request callback and adapter. Those
 * copies are numbered 1 to 5 in field names but 0 to 4 in pager positions, so tab01, mapView1 and
 * getHttpData1 all belong to position 0.
 */
public class Activity_MicroDistribution_Order extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the five pages. setOffscreenPageLimit(4) keeps every one of them alive once created.
	 */
	private ViewPager mPager;//页卡内容
    private ArrayList<View> viewList;// 把需要滑动的页卡添加到这个list中
    /**
     * Ranges 0 to 4. It is set from the launch extra and then updated at the end of
     * onPageSelected. While onPageSelected runs, it still holds the previous tab, and the
     * indicator animation starts from that tab.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Read from the indicator image's layout params in initWidth and used only to center the
     * indicator inside one tab slot.
     */
    private int bottomLineWidth;// 底部的移动条的长度
    private int offset = 0;// 移动条图片的偏移量
    /**
     * Width in pixels of one tab slot: the screen width divided by five and truncated. The
     * indicator is always translated by whole multiples of this value.
     */
    private int eachWidth;
    private ImageView iv_goback;
    /**
     * Its leftMargin is set once to offset. Every later move is a TranslateAnimation with
     * fillAfter, so the view's laid-out position stays under the first tab, and animation x values
     * are measured from there.
     */
    private ImageView ivBottomLine;
    private ImageView iv_more;

    private TextView tab01;
    private TextView tab02;
    private TextView tab03;
    private TextView tab04;
    private TextView tab05;
    private TextView tv_title;

    private View emptyView1;
    private PullToRefreshScrollView mPullRefreshScrollView1;
    private ListViewForScrollView listView1;
    private View emptyView2;
    private PullToRefreshScrollView mPullRefreshScrollView2;
    private ListViewForScrollView listView2;
    private View emptyView3;
    private PullToRefreshScrollView mPullRefreshScrollView3;
    private ListViewForScrollView listView3;
    private View emptyView4;
    private PullToRefreshScrollView mPullRefreshScrollView4;
    private ListViewForScrollView listView4;
    private View emptyView5;
    private PullToRefreshScrollView mPullRefreshScrollView5;
    private ListViewForScrollView listView5;

    /**
     * Both codes are read from the private "user" preferences in onCreate, defaulting to an empty
     * string. They are sent as cusCode and EncryptCusCode in every order-list request from all
     * five tabs.
     */
    public String user_id;
    public String encryptCusCode;
    private EditText mSearchEditText;
    /**
     * Non-null from the moment showSearchDialog builds a popup until that popup is dismissed or
     * cancelled. showSearchDialog builds a new one whenever this is null.
     */
    private PopupWindow pw;

    /**
     * These flags change meaning inside initViewPager. First the switch marks only the starting
     * tab true. Then the if-chain inverts them, so true means a page whose views are not yet
     * wired. From then on, onPageSelected wires such a page on its first visit and clears its
     * flag, so each page is wired at most once through that path.
     */
    private boolean firstLoad1 = false;
    private boolean firstLoad2 = false;
    private boolean firstLoad3 = false;
    private boolean firstLoad4 = false;
    private boolean firstLoad5 = false;

    /**
     * index picks the starting tab, 0 to 4 in pager order. onCreate reads it back under the same
     * "currIndex" key.
     */
    public static void launch(Context c, int index){
        Intent i = new Intent(c, Activity_MicroDistribution_Order.class);
        i.putExtra("currIndex", index);
        c.startActivity(i);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_distribution_order);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("u_cuscode", "");
        encryptCusCode = sharedPreferences.getString("u_cusdes", "");
        // Defaults to 0, the first tab, when the activity is started without the extra.
        currIndex = getIntent().getIntExtra("currIndex", 0);
        // Order matters here. initView finds the tab views and creates the five backing lists, and
        // initWidth sets ivBottomLine and eachWidth. initViewPager uses all of these to color the
        // tabs, move the indicator and wire the first page.
        initView();
		initWidth();
		initViewPager();
	}

    private void initView(){
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_goback.setOnClickListener(this);

        // The right-hand icon is reused as a search button: it gets the magnifier drawable, is
        // made visible, and routes clicks to onClick.
        tv_title.setText(getString(R.string.my_team_order));
        iv_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_input_magnifier));
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(this);

        // The lists are created before any page is wired or any request is sent, so the load
        // callbacks can always clear and append to them. Each list is later passed to its adapter,
        // which reads that same list object.
        mOrderListEntityData1 = new ArrayList<>();
        mOrderListEntityData2 = new ArrayList<>();
        mOrderListEntityData3 = new ArrayList<>();
        mOrderListEntityData4 = new ArrayList<>();
        mOrderListEntityData5 = new ArrayList<>();

        tab01 = (TextView) findViewById(R.id.allOrder);
        tab02 = (TextView) findViewById(R.id.waitPay);
        tab03 = (TextView) findViewById(R.id.waitSend);
        tab04 = (TextView) findViewById(R.id.waitRece);
        tab05 = (TextView) findViewById(R.id.finishTrade);
        mPager = (ViewPager) findViewById(R.id.view_pager);
    }

	private void initWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
	    // The centering below uses this layout-param width as a pixel size.
	    bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080-pixel-wide screen gives 216 pixels per tab.
		eachWidth = (int) (dm.widthPixels / 5D);// 页卡总数
		// Half the spare space in one slot, which centers the indicator under the first tab. With
		// eachWidth 216 and a 60-pixel line, offset is (216 - 60) / 2 = 78.
		offset = (eachWidth - bottomLineWidth) / 2;
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
		ll.leftMargin = offset;
        ll.rightMargin = 0;
        ivBottomLine.setLayoutParams(ll);
	}

    /* 初始化viewPager */
    private void initViewPager() {
		// A tab tap only moves the pager. Highlighting, lazy wiring and the indicator move all
		// happen in MyOnPageChangeListener.onPageSelected, so taps and swipes share one path.
		tab01.setOnClickListener(new MyOnClickListener(0));
		tab02.setOnClickListener(new MyOnClickListener(1));
		tab03.setOnClickListener(new MyOnClickListener(2));
		tab04.setOnClickListener(new MyOnClickListener(3));
        tab05.setOnClickListener(new MyOnClickListener(4));

		// 底部移动条放到当前页卡的位置
        Animation animation = new TranslateAnimation(currIndex * eachWidth, currIndex * eachWidth, 0, 0);
        // The animation above has equal start and end x, so it places the indicator directly on
        // the starting tab with no visible slide. For currIndex 2 and eachWidth 216, it sits 432
        // pixels right of its laid-out spot. The switch marks only the starting tab's flag, colors
        // that tab c3 and the other four c5. A value outside 0 to 4 matches no case and leaves all
        // flags false.
        switch (currIndex) {
            case 0:
                firstLoad1 = true;
                firstLoad2 = false;
                firstLoad3 = false;
                firstLoad4 = false;
                firstLoad5 = false;

                tab01.setTextColor(getResources().getColor(R.color.c3));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                tab05.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 1:
                firstLoad2 = true;
                firstLoad1 = false;
                firstLoad3 = false;
                firstLoad4 = false;
                firstLoad5 = false;

                tab02.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                tab05.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 2:
                firstLoad3 = true;
                firstLoad1 = false;
                firstLoad2 = false;
                firstLoad4 = false;
                firstLoad5 = false;

                tab03.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                tab05.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 3:
                firstLoad4 = true;
                firstLoad1 = false;
                firstLoad2 = false;
                firstLoad3 = false;
                firstLoad5 = false;

                tab04.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab05.setTextColor(getResources().getColor(R.color.c5));
                break;
            case 4:
                firstLoad5 = true;
                firstLoad1 = false;
                firstLoad2 = false;
                firstLoad3 = false;
                firstLoad4 = false;

                tab05.setTextColor(getResources().getColor(R.color.c3));
                tab01.setTextColor(getResources().getColor(R.color.c5));
                tab02.setTextColor(getResources().getColor(R.color.c5));
                tab03.setTextColor(getResources().getColor(R.color.c5));
                tab04.setTextColor(getResources().getColor(R.color.c5));
                break;
            default:
                break;
        }
        // fillAfter keeps the indicator at the end position after the 100 ms run. Without it, the
        // view would snap back to its laid-out spot under the first tab.
        animation.setFillAfter(true);
        animation.setDuration(100);
        ivBottomLine.startAnimation(animation);

        viewList = new ArrayList<>();
        // All five pages inflate the same layout, so their child views share ids. Each mapViewN
        // must therefore look up its views inside the page view it is given, not through the
        // activity.
        View view1 = View.inflate(this, R.layout.micro_distribution_order_layout, null);
        View view2 = View.inflate(this, R.layout.micro_distribution_order_layout, null);
        View view3 = View.inflate(this, R.layout.micro_distribution_order_layout, null);
        View view4 = View.inflate(this, R.layout.micro_distribution_order_layout, null);
        View view5 = View.inflate(this, R.layout.micro_distribution_order_layout, null);

        // Wires the starting page now, clears its flag and sets every other flag true, so
        // onPageSelected wires each remaining page on its first visit. Example: currIndex 3 takes
        // the firstLoad4 branch, calls mapView4 on the fourth page and leaves firstLoad1, 2, 3 and
        // 5 true.
        if(firstLoad1){
            firstLoad1 = false;
            firstLoad2 = true;
            firstLoad3 = true;
            firstLoad4 = true;
            firstLoad5 = true;

            mapView1(view1);
        }else if(firstLoad2){
            firstLoad2 = false;
            firstLoad1 = true;
            firstLoad3 = true;
            firstLoad4 = true;
            firstLoad5 = true;

            mapView2(view2);
        }else if(firstLoad3){
            firstLoad3 = false;
            firstLoad1 = true;
            firstLoad2 = true;
            firstLoad4 = true;
            firstLoad5 = true;

            mapView3(view3);
        }else if(firstLoad4){
            firstLoad4 = false;
            firstLoad1 = true;
            firstLoad2 = true;
            firstLoad3 = true;
            firstLoad5 = true;

            mapView4(view4);
        }else if(firstLoad5){
            firstLoad5 = false;
            firstLoad1 = true;
            firstLoad2 = true;
            firstLoad3 = true;
            firstLoad4 = true;

            mapView5(view5);
        }

		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
        viewList.add(view5);
		
		// MyViewAdapter receives the pages in position order, so pager position n is
		// viewList.get(n). That matches the index onPageSelected uses to pick the page to wire.
		mPager.setAdapter(new MyViewAdapter(viewList));
		mPager.setCurrentItem(currIndex);
        // A limit of 4 keeps all five pages attached. Views wired once stay in place, and each
        // list keeps its loaded rows while the user is on another tab.
        mPager.setOffscreenPageLimit(4);
        // The listener is attached after setCurrentItem, so the initial selection does not pass
        // through onPageSelected. That is why the starting page is wired directly in the chain
        // above.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

    /**
     * Wires page 0. It finds the list, empty view and pull-to-refresh container inside the given
     * page and labels both pull ends. It then schedules the first load and installs the refresh
     * listener that drives all later loads for this tab.
     */
    private void mapView1(View view){
        listView1 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView1 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView1 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        // The (true, false) proxy labels the header used for pull-down refresh. The (false, true)
        // proxy labels the footer used for pull-up load-more.
        mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView1.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // Posted to the main thread 300 ms later, so it runs after setOnRefreshListener below is
        // in place. setRefreshing then reaches that listener with the header shown, which requests
        // page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView1.setRefreshing();
            }
        }, 300);

        mPullRefreshScrollView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Header pull restarts from page 1. onLoadSuccess1 then clears the list before
                // appending, so the refreshed first page replaces all old rows.
                if (refreshView.isHeaderShown()) {
                    pageIndex1 = 1;
                    getHttpData1();
                } else {
                    // Footer pull with nothing left to load: no request is sent. After a 1 s
                    // delay, the spinner is closed and a no-more-data toast is shown.
                    if (!hasMoreData1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView1.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        // pageIndex1 already points at the next page, because onLoadSuccess1
                        // increments it after each page that leaves records unread.
                        getHttpData1();
                    }
                }
            }
        });
    }

    /**
     * Same wiring as mapView1, applied to page 1 and the second field group.
     */
    private void mapView2(View view){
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

        // Same deferred first load as in mapView1. The post runs after the listener below is
        // installed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView2.setRefreshing();
            }
        }, 300);

        // Same header and footer logic as mapView1, using pageIndex2, hasMoreData2 and
        // getHttpData2.
        mPullRefreshScrollView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex2 = 1;
                    getHttpData2();
                } else {
                    if (!hasMoreData2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView2.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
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
     * Same wiring as mapView1, applied to page 2 and the third field group.
     */
    private void mapView3(View view){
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

        // Same refresh logic, using pageIndex3, hasMoreData3 and getHttpData3.
        mPullRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex3 = 1;
                    getHttpData3();
                } else {
                    if (!hasMoreData3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView3.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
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
     * Same wiring as mapView1, applied to page 3 and the fourth field group.
     */
    private void mapView4(View view){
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

        // Same refresh logic, using pageIndex4, hasMoreData4 and getHttpData4.
        mPullRefreshScrollView4.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex4 = 1;
                    getHttpData4();
                } else {
                    if (!hasMoreData4) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView4.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData4();
                    }
                }
            }
        });
    }

    /**
     * Same wiring as mapView1, applied to page 4 and the fifth field group.
     */
    private void mapView5(View view){
        listView5 = (ListViewForScrollView) view.findViewById(R.id.listView);
        emptyView5 = view.findViewById(R.id.null_data_layout);
        mPullRefreshScrollView5 = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView5.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView5.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView5.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView5.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView5.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView5.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView5.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView5.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mPullRefreshScrollView5.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView5.setRefreshing();
            }
        }, 300);

        // Same refresh logic, using pageIndex5, hasMoreData5 and getHttpData5.
        mPullRefreshScrollView5.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    pageIndex5 = 1;
                    getHttpData5();
                } else {
                    if (!hasMoreData5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView5.onRefreshComplete();
                                Toast.makeText(Activity_MicroDistribution_Order.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        getHttpData5();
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
		 * Pager position, 0 to 4, fixed when initViewPager builds the listener.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When index differs from the current item, the pager moves there and calls
			// onPageSelected. Tapping the tab already shown causes no selection change.
			mPager.setCurrentItem(index);
		}
	};

	/*
	 * 当前页面滑动改变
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
            // Built before currIndex is updated, so it runs from the previous tab to the new one.
            // Moving from tab 1 to tab 3 with eachWidth 216 slides the indicator from x 216 to x
            // 648, measured from its laid-out spot under tab 0.
            Animation animation = new TranslateAnimation(currIndex * eachWidth, eachWidth * position, 0, 0);
			switch (position) {
                case 0:
                    // First visit to a page that was not the starting one. Wiring it now also
                    // schedules its first load 300 ms later, so data appears only after the page
                    // is first shown.
                    if(firstLoad1){
                        firstLoad1 = false;

                        mapView1(viewList.get(0));
                    }
                    tab01.setTextColor(getResources().getColor(R.color.c3));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    tab05.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 1:
                    if(firstLoad2){
                        firstLoad2 = false;

                        mapView2(viewList.get(1));
                    }
                    tab02.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    tab05.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 2:
                    if(firstLoad3){
                        firstLoad3 = false;

                        mapView3(viewList.get(2));
                    }
                    tab03.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    tab05.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 3:
                    if(firstLoad4){
                        firstLoad4 = false;

                        mapView4(viewList.get(3));
                    }
                    tab04.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab05.setTextColor(getResources().getColor(R.color.c5));
                    break;
                case 4:
                    if(firstLoad5){
                        firstLoad5 = false;

                        mapView5(viewList.get(4));
                    }
                    tab05.setTextColor(getResources().getColor(R.color.c3));
                    tab01.setTextColor(getResources().getColor(R.color.c5));
                    tab02.setTextColor(getResources().getColor(R.color.c5));
                    tab03.setTextColor(getResources().getColor(R.color.c5));
                    tab04.setTextColor(getResources().getColor(R.color.c5));
                    break;
                default:
                    break;
            }
			// Recorded only after the animation is built, so the next move starts from this tab.
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}

	}

    @Override
    public void onClick(View v) {
        // Tab labels have their own MyOnClickListener, so only the back and magnifier icons reach
        // this switch.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                showSearchDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Next page to request, counting from 1. A header pull resets it to 1. It advances only when a
     * successful, non-empty page leaves records unread, so a failed request retries the same page.
     */
    private int pageIndex1 = 1;
    /**
     * Rows per page. It is sent as pageSize and compared with RecordCount to decide whether more
     * pages exist.
     */
    private int pageSize1 = 10;
    /**
     * Starts true so the first footer pull sends a request. After that, it reflects the paging
     * check from the last non-empty result.
     */
    private boolean hasMoreData1 = true;
    /**
     * The adapter is built on this same list object. clear and addAll, followed by
     * notifyDataSetChanged, are how new rows reach the screen.
     */
    private ArrayList<OrderListEntityData> mOrderListEntityData1;
    /**
     * Created on the first non-empty result. It stays null while every load has failed or returned
     * no rows.
     */
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter1;

    /**
     * Builds the JSON body for tab 0 and sends it through
     * MicroDistributionBusinessManager.OrderList. The reply arrives in mOrderListCallBack1.
     * Between calls only pageIndex1 changes; OrderType stays "All" and Keyword stays empty.
     */
    private void getHttpData1() {
        JSONObject jo = new JSONObject();
        jo.put("cusCode", user_id);
        jo.put("EncryptCusCode", encryptCusCode);
        jo.put("pageIndex", pageIndex1);
        jo.put("pageSize", pageSize1);
        jo.put("OrderType", "All");
        jo.put("platform", 11);
        jo.put("Keyword", "");
        MicroDistributionBusinessManager.OrderList(this, jo.toJSONString(), mOrderListCallBack1);
    }

    /**
     * Every outcome ends in onLoadFail1 or onLoadSuccess1, and both close the refresh spinner. A
     * reply that the parser turns into null is handled as a failure.
     */
    FinalAjaxCallBack mOrderListCallBack1 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            onLoadFail1();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Order.this, t);
            if (mOrderListEntity != null) {
                onLoadSuccess1(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail1();
            }
        }
    };

    /**
     * Closes the spinner and shows the error toast on every failure. If the first page failed, the
     * list is swapped for the empty view. If a later page failed, the rows already shown stay, and
     * pageIndex1 is unchanged so the next footer pull retries that page.
     */
    public void onLoadFail1() {
        mPullRefreshScrollView1.onRefreshComplete();
        Toast.makeText(Activity_MicroDistribution_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        if (pageIndex1 == 1) {
            listView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles one page for tab 0. A null or empty page shows the empty view and leaves the list,
     * pageIndex1 and hasMoreData1 unchanged. Otherwise, page 1 replaces the rows, later pages
     * append, and the paging check decides whether to advance.
     */
    public void onLoadSuccess1(List<OrderListEntityData> processEntities, int recordCount) {
        mPullRefreshScrollView1.onRefreshComplete();
        if (processEntities == null || processEntities.size() == 0) {
            listView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        } else {
            listView1.setVisibility(View.VISIBLE);
            emptyView1.setVisibility(View.GONE);
            if (pageIndex1 == 1)
                mOrderListEntityData1.clear();
            mOrderListEntityData1.addAll(processEntities);
            if (mMicroDistributionOrderAdapter1 != null) {
                mMicroDistributionOrderAdapter1.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter1 = new MicroDistributionOrderAdapter(this, mOrderListEntityData1);
                listView1.setAdapter(mMicroDistributionOrderAdapter1);
            }
            // Compares the rows requested so far with the server total. With pageSize1 10 and
            // recordCount 25: page 1 gives 10 < 25, so the next page is 2; page 2 gives 20 < 25,
            // so the next page is 3; page 3 gives 30 < 25 false, so hasMoreData1 becomes false and
            // pageIndex1 stays 3.
            if (pageIndex1 * pageSize1 < recordCount) {
                pageIndex1++;
                hasMoreData1 = true;
            } else {
                hasMoreData1 = false;
            }
        }
    }

    /**
     * Paging state for tab 1, with the same roles as the tab 0 fields above.
     */
    private int pageIndex2 = 1;
    private int pageSize2 = 10;
    private boolean hasMoreData2 = true;
    private ArrayList<OrderListEntityData> mOrderListEntityData2;
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter2;

    /**
     * Same request as getHttpData1, with OrderType "WaitPay" and tab 1's paging. The reply goes to
     * mOrderListCallBack2.
     */
    private void getHttpData2() {
        JSONObject jo = new JSONObject();
        jo.put("cusCode", user_id);
        jo.put("EncryptCusCode", encryptCusCode);
        jo.put("pageIndex", pageIndex2);
        jo.put("pageSize", pageSize2);
        jo.put("OrderType", "WaitPay");
        jo.put("platform", 11);
        jo.put("Keyword", "");
        MicroDistributionBusinessManager.OrderList(this, jo.toJSONString(), mOrderListCallBack2);
    }

    /**
     * Routes to onLoadFail2 or onLoadSuccess2, treating a null parse result as a failure, as in
     * the tab 0 callback.
     */
    FinalAjaxCallBack mOrderListCallBack2 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail2();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Order.this, t);
            if (mOrderListEntity != null) {
                onLoadSuccess2(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail2();
            }
        }
    };

    /**
     * Unlike onLoadFail1, a failed first page only swaps in the empty view. The error toast
     * appears only when a later page fails, and those rows stay visible.
     */
    public void onLoadFail2() {
        mPullRefreshScrollView2.onRefreshComplete();
        if (pageIndex2 == 1) {
            listView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_MicroDistribution_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same page handling as onLoadSuccess1 for tab 1. With recordCount 25, pageIndex2 moves
     * through 2 and 3, and hasMoreData2 becomes false after the third page.
     */
    public void onLoadSuccess2(List<OrderListEntityData> processEntities, int recordCount) {
        mPullRefreshScrollView2.onRefreshComplete();
        if (processEntities == null || processEntities.size() == 0) {
            listView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        } else {
            listView2.setVisibility(View.VISIBLE);
            emptyView2.setVisibility(View.GONE);
            if (pageIndex2 == 1)
                mOrderListEntityData2.clear();
            mOrderListEntityData2.addAll(processEntities);
            if (mMicroDistributionOrderAdapter2 != null) {
                mMicroDistributionOrderAdapter2.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter2 = new MicroDistributionOrderAdapter(this, mOrderListEntityData2);
                listView2.setAdapter(mMicroDistributionOrderAdapter2);
            }
            if (pageIndex2 * pageSize2 < recordCount) {
                pageIndex2++;
                hasMoreData2 = true;
            } else {
                hasMoreData2 = false;
            }
        }
    }

    /**
     * Paging state for tab 2, with the same roles as the tab 0 fields.
     */
    private int pageIndex3 = 1;
    private int pageSize3 = 10;
    private boolean hasMoreData3 = true;
    private ArrayList<OrderListEntityData> mOrderListEntityData3;
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter3;

    /**
     * Same request as getHttpData1, with OrderType "WaitSend" and tab 2's paging.
     */
    private void getHttpData3() {
        JSONObject jo = new JSONObject();
        jo.put("cusCode", user_id);
        jo.put("EncryptCusCode", encryptCusCode);
        jo.put("pageIndex", pageIndex3);
        jo.put("pageSize", pageSize3);
        jo.put("OrderType", "WaitSend");
        jo.put("platform", 11);
        jo.put("Keyword", "");
        MicroDistributionBusinessManager.OrderList(this, jo.toJSONString(), mOrderListCallBack3);
    }

    /**
     * Routes to onLoadFail3 or onLoadSuccess3. A null parse result counts as a failure.
     */
    FinalAjaxCallBack mOrderListCallBack3 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail3();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Order.this, t);
            if (mOrderListEntity != null) {
                onLoadSuccess3(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail3();
            }
        }
    };

    /**
     * Same rule as onLoadFail2: the empty view on a failed first page, a toast on a failed later
     * page.
     */
    public void onLoadFail3() {
        mPullRefreshScrollView3.onRefreshComplete();
        if (pageIndex3 == 1) {
            listView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_MicroDistribution_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same page handling as onLoadSuccess1, applied to tab 2's list and adapter.
     */
    public void onLoadSuccess3(List<OrderListEntityData> processEntities, int recordCount) {
        mPullRefreshScrollView3.onRefreshComplete();
        if (processEntities == null || processEntities.size() == 0) {
            listView3.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else {
            listView3.setVisibility(View.VISIBLE);
            emptyView3.setVisibility(View.GONE);
            if (pageIndex3 == 1)
                mOrderListEntityData3.clear();
            mOrderListEntityData3.addAll(processEntities);
            if (mMicroDistributionOrderAdapter3 != null) {
                mMicroDistributionOrderAdapter3.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter3 = new MicroDistributionOrderAdapter(this, mOrderListEntityData3);
                listView3.setAdapter(mMicroDistributionOrderAdapter3);
            }
            if (pageIndex3 * pageSize3 < recordCount) {
                pageIndex3++;
                hasMoreData3 = true;
            } else {
                hasMoreData3 = false;
            }
        }
    }

    /**
     * Paging state for tab 3, with the same roles as the tab 0 fields.
     */
    private int pageIndex4 = 1;
    private int pageSize4 = 10;
    private boolean hasMoreData4 = true;
    private ArrayList<OrderListEntityData> mOrderListEntityData4;
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter4;

    /**
     * Same request as getHttpData1, with OrderType "WaitRece" and tab 3's paging.
     */
    private void getHttpData4() {
        JSONObject jo = new JSONObject();
        jo.put("cusCode", user_id);
        jo.put("EncryptCusCode", encryptCusCode);
        jo.put("pageIndex", pageIndex4);
        jo.put("pageSize", pageSize4);
        jo.put("OrderType", "WaitRece");
        jo.put("platform", 11);
        jo.put("Keyword", "");
        MicroDistributionBusinessManager.OrderList(this, jo.toJSONString(), mOrderListCallBack4);
    }

    /**
     * Routes to onLoadFail4 or onLoadSuccess4. A null parse result counts as a failure.
     */
    FinalAjaxCallBack mOrderListCallBack4 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail4();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Order.this, t);
            if (mOrderListEntity != null) {
                onLoadSuccess4(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail4();
            }
        }
    };

    /**
     * Same rule as onLoadFail2: the empty view on a failed first page, a toast on a failed later
     * page.
     */
    public void onLoadFail4() {
        mPullRefreshScrollView4.onRefreshComplete();
        if (pageIndex4 == 1) {
            listView4.setVisibility(View.GONE);
            emptyView4.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_MicroDistribution_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same page handling as onLoadSuccess1, applied to tab 3's list and adapter.
     */
    public void onLoadSuccess4(List<OrderListEntityData> processEntities, int recordCount) {
        mPullRefreshScrollView4.onRefreshComplete();
        if (processEntities == null || processEntities.size() == 0) {
            listView4.setVisibility(View.GONE);
            emptyView4.setVisibility(View.VISIBLE);
        } else {
            listView4.setVisibility(View.VISIBLE);
            emptyView4.setVisibility(View.GONE);
            if (pageIndex4 == 1)
                mOrderListEntityData4.clear();
            mOrderListEntityData4.addAll(processEntities);
            if (mMicroDistributionOrderAdapter4 != null) {
                mMicroDistributionOrderAdapter4.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter4 = new MicroDistributionOrderAdapter(this, mOrderListEntityData4);
                listView4.setAdapter(mMicroDistributionOrderAdapter4);
            }
            if (pageIndex4 * pageSize4 < recordCount) {
                pageIndex4++;
                hasMoreData4 = true;
            } else {
                hasMoreData4 = false;
            }
        }
    }

    /**
     * Paging state for tab 4, with the same roles as the tab 0 fields.
     */
    private int pageIndex5 = 1;
    private int pageSize5 = 10;
    private boolean hasMoreData5 = true;
    private ArrayList<OrderListEntityData> mOrderListEntityData5;
    private MicroDistributionOrderAdapter mMicroDistributionOrderAdapter5;

    /**
     * Same request as getHttpData1, with OrderType "OrderSucce" and tab 4's paging.
     */
    private void getHttpData5() {
        JSONObject jo = new JSONObject();
        jo.put("cusCode", user_id);
        jo.put("EncryptCusCode", encryptCusCode);
        jo.put("pageIndex", pageIndex5);
        jo.put("pageSize", pageSize5);
        jo.put("OrderType", "OrderSucce");
        jo.put("platform", 11);
        jo.put("Keyword", "");
        MicroDistributionBusinessManager.OrderList(this, jo.toJSONString(), mOrderListCallBack5);
    }

    /**
     * Routes to onLoadFail5 or onLoadSuccess5. A null parse result counts as a failure.
     */
    FinalAjaxCallBack mOrderListCallBack5 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail5();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            OrderListEntity mOrderListEntity = MicroDistributionParser.OrderList(Activity_MicroDistribution_Order.this, t);
            if (mOrderListEntity != null) {
                onLoadSuccess5(mOrderListEntity.Data, mOrderListEntity.RecordCount);
            } else {
                onLoadFail5();
            }
        }
    };

    /**
     * Same rule as onLoadFail2: the empty view on a failed first page, a toast on a failed later
     * page.
     */
    public void onLoadFail5() {
        mPullRefreshScrollView5.onRefreshComplete();
        if (pageIndex5 == 1) {
            listView5.setVisibility(View.GONE);
            emptyView5.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_MicroDistribution_Order.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same page handling as onLoadSuccess1, applied to tab 4's list and adapter.
     */
    public void onLoadSuccess5(List<OrderListEntityData> processEntities, int recordCount) {
        mPullRefreshScrollView5.onRefreshComplete();
        if (processEntities == null || processEntities.size() == 0) {
            listView5.setVisibility(View.GONE);
            emptyView5.setVisibility(View.VISIBLE);
        } else {
            listView5.setVisibility(View.VISIBLE);
            emptyView5.setVisibility(View.GONE);
            if (pageIndex5 == 1)
                mOrderListEntityData5.clear();
            mOrderListEntityData5.addAll(processEntities);
            if (mMicroDistributionOrderAdapter5 != null) {
                mMicroDistributionOrderAdapter5.notifyDataSetChanged();
            } else {
                mMicroDistributionOrderAdapter5 = new MicroDistributionOrderAdapter(this, mOrderListEntityData5);
                listView5.setAdapter(mMicroDistributionOrderAdapter5);
            }
            if (pageIndex5 * pageSize5 < recordCount) {
                pageIndex5++;
                hasMoreData5 = true;
            } else {
                hasMoreData5 = false;
            }
        }
    }
    /**
     * Builds the popup on the first call, or after a dismissal has set pw to null, then shows it.
     * While it is up, the activity window is dimmed. Dismissing it restores full opacity and drops
     * pw, so the next call builds a new popup with a fresh edit text.
     */
    protected void showSearchDialog() {
        if (pw == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.myorder_search_dialog, null);
            // The final true makes the popup focusable, so its edit text can take typing and
            // editor actions.
            pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setOutsideTouchable(true);

            // A transparent background drawable. Setting a background is what lets outside
            // touches and the back key close the popup.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            pw.setBackgroundDrawable(dw);
            // Dims the activity to 0.6 while the popup is up. backgroundAlpha(1.0f) in the dismiss
            // listener undoes this.
            backgroundAlpha(0.6f);

            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                    // Clearing pw here covers every way the popup closes, including outside
                    // touches, the search action and the cancel button.
                    pw = null;
                }
            });
            this.mSearchEditText =  ((EditText) view.findViewById(R.id.search_edittext));
            this.mSearchEditText.requestFocus();
            this.mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
                    // 3 = 搜索动作, 84 = 搜索键
                    if ((actionid != 3) && ((keyEvent == null) || (keyEvent.getKeyCode() != 84))) {
                        // Any other editor action or key is left to the default handling.
                        return false;
                    } else {
                        // dismiss runs the dismiss listener, which restores the window alpha and
                        // nulls pw. mSearchEditText still refers to the popup's field, so its text
                        // can be read afterwards.
                        Activity_MicroDistribution_Order.this.pw.dismiss();
                        Activity_MicroDistribution_Order.this.pw = null;
                        // The typed text goes to Activity_MicroDistribution_Search_Order under the
                        // "keyword" extra. None of the five tab lists here change.
                        Intent it = new Intent();
                        it.putExtra("keyword", Activity_MicroDistribution_Order.this.mSearchEditText.getText().toString());
                        it.setClass(Activity_MicroDistribution_Order.this, Activity_MicroDistribution_Search_Order.class);
                        startActivity(it);
                    }
                    return true;
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                }
            });
        }
        // toggleSoftInput flips the keyboard's current state, which opens it for the focused
        // search field when it is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Shown at the top of root_layout, pushed down by half of the titleheight dimension.
        pw.showAtLocation((View) findViewById(R.id.root_layout), Gravity.TOP, 0, (int)(getResources().getDimension(R.dimen.titleheight) / 2));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window. setAttributes is the call that applies the
        // changed alpha, and FLAG_DIM_BEHIND is added again on each call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}
