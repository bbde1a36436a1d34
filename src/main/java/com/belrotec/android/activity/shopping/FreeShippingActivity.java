/*
 * Shows products a shopper can add to reach free shipping, split into four price bands (0–20,
 * 20–50, 50–80, 80–120) on a four-page pager with one tab per band. The amount extra picks the
 * starting band; after that, tab clicks and page changes go through upDataTab, which resets
 * paging, requests the band's first page through the presenter, slides the tab indicator and
 * recolors the tabs. The onLoad... methods handle the outcomes: they fill the single shared
 * adapterList that all four list adapters were built with, and show or hide the current band's
 * list or empty view. onResume separately requests the cart subtotal and remaining spread for the
 * footer labels.
 */
package com.belrotec.android.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.FreeShippingPresenter;
import com.belrotec.R;
import com.belrotec.adapter.FreeShippingProductListAdapter;
import com.belrotec.android.entity.ShoppingCart.FreeShipping;
import com.belrotec.android.entity.search.Result;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.base.SwipeBackActivity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.ui.newproduct.UnslidableViewPager;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tab indicator can only be measured after the first layout, so it is set up in
 * onWindowFocusChanged, while the tab and page setup happen in onCreate.
 */
public class FreeShippingActivity extends SwipeBackActivity implements OnClickListener {

    /**
     * Holds the four band pages built by DescPagerAdapter; its current item is set by setView and
     * by the tab clicks in onClick.
     */
    private UnslidableViewPager mViewPager;

    /**
     * Filled in band order 0..3 by the DescPagerAdapter constructor; the pager reads pages from it
     * by position.
     */
    private List<View> mDescViews = null;

    /**
     * Tab labels in the same order as the pages, so an index here is also a page index and a
     * vp_position value.
     */
    private TextView tabviewList[];

    private TextView tv_20;

    private TextView tv_20_50;

    private TextView tv_50_80;

    private TextView tv_80_120;

    /**
     * Currently selected band, 0–3. getFreeShippingParams reads it for the price range and every
     * result handler reads it to pick the page to update, so it must be set before a load starts.
     */
    private int vp_position = 0;

    /**
     * 统计控制图
     */
    private TextView tv_graphic_presentation;

    /**
     * Clickable tab containers; onClick maps their ids to page indexes.
     */
    View ll_20;

    View ll_20_50;

    View ll_50_80;

    View ll_80_120;

    /**
     * One pull-to-refresh list per band, each with a matching layout, adapter and empty view; all
     * are assigned in the DescPagerAdapter constructor and stay null until initView creates that
     * adapter.
     */
    private PullToRefreshListView View20;

    private LinearLayout ll20View;

    private PullToRefreshListView View20_50;

    private LinearLayout ll20_50View;

    private PullToRefreshListView View50_80;

    private LinearLayout ll50_80View;

    private PullToRefreshListView View80_120;

    private LinearLayout ll80_120View;

    private FreeShippingPresenter freeShippingPresenter;

    private SearchScreen mSearchScreen;

    private FreeShippingProductListAdapter adapter1;

    private FreeShippingProductListAdapter adapter2;

    private FreeShippingProductListAdapter adapter3;

    private FreeShippingProductListAdapter adapter4;

    /**
     * The one list behind all four adapters. A band change reloads it from page 1, so it always
     * holds the products of the band in vp_position.
     */
    private ArrayList<Result> adapterList;

    private TextView tv_xiaoji;

    private TextView tv_zaimai;

    /**
     * Taken from the launching intent and sent with both the cart-amount and product-list
     * requests.
     */
    private String shipperCode;

    /**
     * Cart amount from the intent, 0 when absent; setView uses it only to choose the starting
     * band.
     */
    private double amount;

    /**
     * Page number of the last product request; reset to 1 on band change and advanced from the
     * server's PageNo when loading more.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    private int currentSize = 0;

    /** 当前显示的索引 */
    private int initIndex = 0;

    /**
     * Tab under which the indicator currently sits; setTabAnimation starts from it and then moves
     * it to the target tab.
     */
    private int startIndex = initIndex;

    private String action;

    /** 是否刷新 */
    private boolean isRefersh = true;

    /**
     * Makes the indicator setup in onWindowFocusChanged run on the first focus only.
     */
    private boolean isFirstLoad = true;

    /**
     * Price bounds of the current band as strings, set on every call to getFreeShippingParams.
     */
    private String lprice;

    private String hprice;

    /**
     * The no-data layouts of the four pages; onLoadFreeShippingProductListNoData shows the one for
     * the current band.
     */
    private View emptyView1;

    private View emptyView2;

    private View emptyView3;

    private View emptyView4;

    /** 起始位置坐标 */
    private int startPositionX;

    /**
     * Order matters: the extras and adapterList must exist before initView, whose pager adapter
     * hands adapterList to each list adapter; setView must follow initView because it clicks the
     * tabs and drives the pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_free_shipping);

        action = getIntent().getAction();
        freeShippingPresenter = new FreeShippingPresenter(this);

        adapterList = new ArrayList<Result>();
        shipperCode = getIntent().getStringExtra("shipperCode");
        amount = getIntent().getDoubleExtra("amount", 0);

        initView();
        setView();
    }

    /* 根据转过来的数据设置进来时跳转的界面 */
    private void setView() {

        // Band by amount: 35 gives band 1 (20–50), 100 gives band 3. Any amount above 80,
        // including one above 120, lands on band 3, and zero or a negative amount lands on band 0.
        if (amount <= 20) {
            vp_position = 0;
            initIndex = 0;
            // performClick runs onClick, which sets the pager item; the page listener is not
            // attached yet, so this neither triggers upDataTab nor starts a load.
            ll_20.performClick();

        } else if (amount <= 50) {
            vp_position = 1;
            initIndex = 1;
            ll_20_50.performClick();

        } else if (amount <= 80) {
            vp_position = 2;
            initIndex = 2;
            ll_50_80.performClick();

        } else {
            vp_position = 3;
            initIndex = 3;
            ll_80_120.performClick();

        }

        // The listener is attached only after the starting page is set, so the initial selection
        // is not reported; the first load is started explicitly at the end of this method instead.
        mViewPager.setCurrentItem(vp_position);

        // ViewPager监听
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            // 滑动 Scrolled
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            // 选择后 selected
            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, whether it comes from a swipe or from a tab click
                // through onClick.
                upDataTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        // First load of the starting band, page 1, replacing the list instead of appending.
        loadFreeShippingProductList(pageIndex, false);
    }

    /**
     * 更新标题栏
     * 
     * @param position
     */
    private void upDataTab(int position) {
        // Page and band are set before the load because getFreeShippingParams reads vp_position
        // when it builds the request.
        pageIndex = 1;
        vp_position = position;

        loadFreeShippingProductList(pageIndex, false);

        setTabAnimation(startIndex, position);
        setTabColor(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the subtotal and spread each time the activity resumes, including the first
        // time after onCreate.
        loadCartAmount();

    }

    /* 初始化View */
    private void initView() {
        // Setting a listener makes this layout clickable, so taps on it are consumed here and do
        // not reach views behind it.
        LinearLayout ll_click = (LinearLayout) findViewById(R.id.ll_click);
        ll_click.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // 价格区间标签
        tv_20 = (TextView) findViewById(R.id.tv_20);
        tv_20_50 = (TextView) findViewById(R.id.tv_20_50);
        tv_50_80 = (TextView) findViewById(R.id.tv_50_80);
        tv_80_120 = (TextView) findViewById(R.id.tv_80_120);

        // Array order must match page order, because setTabColor and setTabAnimation index it by
        // page position.
        tabviewList = new TextView[] {tv_20, tv_20_50, tv_50_80, tv_80_120};

        // 控制Tab图
        tv_graphic_presentation = (TextView) findViewById(R.id.tv_graphic_presentation);

        ll_20 = findViewById(R.id.ll_20);
        ll_20_50 = findViewById(R.id.ll_20_50);
        ll_50_80 = findViewById(R.id.ll_50_80);
        ll_80_120 = findViewById(R.id.ll_80_120);

        // All four tabs share the activity's onClick, which switches on the view id.
        ll_20.setOnClickListener(this);
        ll_20_50.setOnClickListener(this);
        ll_50_80.setOnClickListener(this);
        ll_80_120.setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("凑单免运费");
        ImageView iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setVisibility(View.GONE);

        findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (UnslidableViewPager) findViewById(R.id.vp_description);
        // Creating this adapter also creates every page, list, adapter and empty view, so those
        // fields are usable only after this line.
        mViewPager.setAdapter(new DescPagerAdapter(this.getApplicationContext()));

        tv_xiaoji = (TextView) findViewById(R.id.tv_xiaoji);
        tv_zaimai = (TextView) findViewById(R.id.tv_zaimai);

        // This button only closes the activity, returning to whatever screen opened it.
        findViewById(R.id.tv_goto_shoppingcart).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /** 加载购物车金额 */
    public void loadCartAmount() {
        isRefersh = false;
        freeShippingPresenter.getCartAmount(FreeShippingActivity.this, getCartAmountParams());
    }

    /**
     * Only dismisses the dialog through Tools; the footer labels keep their previous text.
     */
    public void onLoadCartAmountFail() {
        Tools.ablishDialog();
    }

    public void onLoadCartAmountSuccess(FreeShipping freeShipping) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException when CartAmount is null.
        double top_amount = Double.parseDouble(freeShipping.CartAmount);
        if (top_amount > 0) {
            tv_xiaoji.setText("小计：￥" + freeShipping.CartAmount);
            tv_zaimai.setText(freeShipping.PriceSpread);
        } else {

            tv_xiaoji.setText("小计：￥" + freeShipping.CartAmount);
            tv_zaimai.setText(freeShipping.PriceSpread);
        }

    }

    /**
     * Customer code comes from the "user" preferences, then from the stored "udid", then from the
     * device id. The result looks like {"cusCode":"…","shipperCode":"…"}; org.json drops a key
     * whose value is null, so a missing shipperCode is simply left out.
     */
    public String getCartAmountParams() {
        JSONObject obj = new JSONObject();
        SharedPreferences sp = FreeShippingActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cusCode = sp.getString("u_cuscode", "");
        if ("".equals(cusCode)) {
            cusCode = sp.getString("udid", Tools.getDeviceId(this));
        }
        String cusdes = sp.getString("u_cusdes", "");
        try {

            obj.put("cusCode", cusCode);
            obj.put("shipperCode", shipperCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** 加载商品列表 */
    public void loadFreeShippingProductList(final int pageIndex, boolean isMore) {
        // Shows the loading dialog; each product result handler dismisses it with
        // Tools.ablishDialog.
        Tools.dialog(this);
        isRefersh = false;
        // isMore is passed on to the presenter: the load-more handler appends to adapterList,
        // while the plain success handler replaces its contents.
        freeShippingPresenter.getFreeShippingProductList(this, getFreeShippingParams(pageIndex), isMore);
    }

    /**
     * Replaces the shared list contents. All four adapters share adapterList, so every adapter is
     * notified.
     */
    public void onLoadFreeShippingProductListSuccess(SearchScreen bean) {
        Tools.ablishDialog();

        mSearchScreen = bean;
        adapterList.clear();
        adapterList.addAll(bean.Result);
        notifyAllAdapters();
        // Only the current band's list is made visible and has its pull state ended; the other
        // pages keep whatever visibility they had.
        if (vp_position == 0) {
            View20.setVisibility(View.VISIBLE);
            View20.onRefreshComplete();
            adapter1.notifyDataSetChanged();
        } else if (vp_position == 1) {
            View20_50.setVisibility(View.VISIBLE);
            View20_50.onRefreshComplete();
            adapter2.notifyDataSetChanged();
        } else if (vp_position == 2) {
            View50_80.setVisibility(View.VISIBLE);
            View50_80.onRefreshComplete();
            adapter3.notifyDataSetChanged();
        } else if (vp_position == 3) {
            View80_120.setVisibility(View.VISIBLE);
            View80_120.onRefreshComplete();
            adapter4.notifyDataSetChanged();
        }

    }

    /**
     * Leaves adapterList untouched and swaps the current band's list for its empty view.
     */
    public void onLoadFreeShippingProductListNoData() {
        Tools.ablishDialog();
        if (vp_position == 0) {
            View20.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        } else if (vp_position == 1) {
            View20_50.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        } else if (vp_position == 2) {
            View50_80.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        } else if (vp_position == 3) {
            View80_120.setVisibility(View.GONE);
            emptyView4.setVisibility(View.VISIBLE);
        }

    }

    private void notifyAllAdapters() {
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing: a page of 20 rows followed by a second page of 20 gives 40
     * rows in every adapter.
     */
    public void onLoadMoreFreeShippingProductListSuccess(SearchScreen bean) {
        Tools.ablishDialog();

        mSearchScreen = bean;
        adapterList.addAll(bean.Result);
        notifyAllAdapters();

        if (vp_position == 0) {
            View20.onRefreshComplete();
            adapter1.notifyDataSetChanged();
        } else if (vp_position == 1) {
            View20_50.onRefreshComplete();
            adapter2.notifyDataSetChanged();
        } else if (vp_position == 2) {
            View50_80.onRefreshComplete();
            adapter3.notifyDataSetChanged();
        } else if (vp_position == 3) {
            View80_120.onRefreshComplete();
            adapter4.notifyDataSetChanged();
        }

    }

    /**
     * Example: vp_position 2 with pageIndex 3 yields
     * {"query":{…,"pagesize":"20","pageno":"3","lprice":"50","hprice":"80",…}}, sorted by price
     * descending. A vp_position outside 0–3 keeps the previous bounds, which are null on the first
     * call.
     */
    private String getFreeShippingParams(final int pageIndex) {

        JSONObject obj = new JSONObject();
        JSONObject query = new JSONObject();

        if (vp_position == 0) {
            lprice = "0";
            hprice = "20";
        } else if (vp_position == 1) {
            lprice = "20";
            hprice = "50";
        } else if (vp_position == 2) {
            lprice = "50";
            hprice = "80";
        } else if (vp_position == 3) {
            lprice = "80";
            hprice = "120";
        }
        try {
            // Fixed filters and ordering sent with every page of every band; only pageno and the
            // price bounds vary.
            query.put("overseatype", "0|2");
            query.put("pagesize", "20");
            query.put("pageno", pageIndex + "");
            query.put("orderby", "price");
            query.put("order", "desc");
            query.put("lprice", lprice);
            query.put("hprice", hprice);
            query.put("ordersource", "11");
            query.put("filterwebshow", "false");
            query.put("filterwebsale", "true");
            query.put("shippercode", shipperCode);
            obj.put("query", query);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * tabview动画：从 fromIndex 标签移动到 toIndex 标签
     */
    private void setTabAnimation(int fromIndex, int toIndex) {
        // 获取当前的位置
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        tabviewList[fromIndex].getLocationOnScreen(fromLocation);
        tabviewList[toIndex].getLocationOnScreen(toLocation);

        // Positions are taken relative to startPositionX, the x of the first-shown tab, because
        // initIndexTitle already placed the indicator there with its left margin.
        float fromX = fromLocation[0] - startPositionX;
        float toX = toLocation[0] - startPositionX;

        int fromWidth = tabviewList[fromIndex].getWidth();
        int toWidth = tabviewList[toIndex].getWidth();
        int list0Width = tabviewList[initIndex].getWidth();

        // The indicator was sized to the first-shown tab, so the scale factors are widths relative
        // to it: for a 200 px first tab and a 300 px target, toScaleX is 1.5. With the default
        // pivot at 0, the scale grows from the left edge.
        float fromScaleX = ((float) fromWidth) / list0Width;
        float toScaleX = ((float) toWidth) / list0Width;

        ScaleAnimation scaleAni = new ScaleAnimation(fromScaleX, toScaleX, 1.0f, 1.0f);

        TranslateAnimation tranAni = new TranslateAnimation(fromX, toX, 0, 0);

        // Both animations share the 300 ms duration and interpolator; fillAfter keeps the
        // indicator at the target, since the animation does not change its layout params.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(300);
        set.setFillAfter(true);
        set.addAnimation(scaleAni);
        set.addAnimation(tranAni);

        tv_graphic_presentation.setVisibility(View.VISIBLE);
        tv_graphic_presentation.startAnimation(set);

        // Stored so the next move starts from the tab where this one ended.
        startIndex = toIndex;

    }

    /** 设置颜色 */
    private void setTabColor(int i) {

        for (int j = 0; j < tabviewList.length; j++) {
            if (j == i) {
                tabviewList[j].setTextColor(FreeShippingActivity.this.getResources().getColor(R.color.c1));
            } else {
                tabviewList[j].setTextColor(FreeShippingActivity.this.getResources().getColor(R.color.c5));
            }

        }

    }

    /**
     * Tab widths and positions read as zero before layout, so the indicator is measured when the
     * window first gains focus, after the tabs are drawn.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 等待页面绘制
        if (tv_graphic_presentation != null && isFirstLoad) {
            isFirstLoad = false;
            initIndexTitle(initIndex);
        }
    }

    /** 起始标题 */
    private void initIndexTitle(int i) {
        // The cast requires the indicator's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_graphic_presentation.getLayoutParams();
        int width = tabviewList[i].getWidth();

        params.width = width;
        int[] location = new int[2];
        // 获取view在屏幕上的位置
        tabviewList[i].getLocationOnScreen(location);
        // The tab's screen x is used as the left margin and is kept as the origin for every later
        // tab animation.
        params.leftMargin = location[0];
        tv_graphic_presentation.setLayoutParams(params);
        startPositionX = location[0];
        setTabColor(i);

        startIndex = initIndex;
    }

    /**
     * setCurrentItem reports a page selection only when the page actually changes, so tapping the
     * current tab does not reload or animate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_20:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_20_50:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.ll_50_80:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.ll_80_120:
                mViewPager.setCurrentItem(3);
                break;
        }

    }

    /**
     * Builds four identical pages from item_free_shipping, one per band, and writes each page's
     * list, empty view and adapter into the activity fields.
     */
    class DescPagerAdapter extends PagerAdapter {

        private Context context;

        public DescPagerAdapter(Context context) {
            this.context = context;
            mDescViews = new ArrayList<View>();
            //
            ll20View = (LinearLayout) getLayoutInflater().inflate(R.layout.item_free_shipping, null);

            View20 = (PullToRefreshListView) ll20View.findViewById(R.id.lv);
            emptyView1 = ll20View.findViewById(R.id.no_card_layout);
            // PULL_FROM_END enables pulling at the bottom only, so onPullUpToRefresh is the path
            // that loads more.
            View20.setMode(Mode.PULL_FROM_END);
            View20.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_load_more));
            View20.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.is_loading));
            View20.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_load_more));
            View20.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageIndex = 1;
                    loadFreeShippingProductList(pageIndex, false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The next page is the server's last PageNo plus one: PageNo 2 requests page
                    // 3. Before any result arrives, the current pageIndex is requested.
                    if (mSearchScreen != null) {
                        pageIndex = mSearchScreen.PageNo;
                        pageIndex++;
                    }
                    loadFreeShippingProductList(pageIndex, true);
                }
            });
            View20.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    launch(position);
                }
            });
            adapter1 = new FreeShippingProductListAdapter(adapterList, FreeShippingActivity.this);
            View20.setVisibility(View.VISIBLE);
            View20.setAdapter(adapter1);
            mDescViews.add(ll20View);

            //
            ll20_50View = (LinearLayout) getLayoutInflater().inflate(R.layout.item_free_shipping, null);
            View20_50 = (PullToRefreshListView) ll20_50View.findViewById(R.id.lv);
            emptyView2 = ll20_50View.findViewById(R.id.no_card_layout);
            View20_50.setMode(Mode.PULL_FROM_END);
            View20_50.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_load_more));
            View20_50.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.is_loading));
            View20_50.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_load_more));
            View20_50.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageIndex = 1;
                    loadFreeShippingProductList(pageIndex, false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (mSearchScreen != null) {
                        pageIndex = mSearchScreen.PageNo;
                        pageIndex++;
                    }
                    loadFreeShippingProductList(pageIndex, true);
                }
            });
            View20_50.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    launch(position);
                }
            });
            adapter2 = new FreeShippingProductListAdapter(adapterList, FreeShippingActivity.this);
            View20_50.setVisibility(View.VISIBLE);
            View20_50.setAdapter(adapter2);
            mDescViews.add(ll20_50View);

            //
            ll50_80View = (LinearLayout) getLayoutInflater().inflate(R.layout.item_free_shipping, null);
            View50_80 = (PullToRefreshListView) ll50_80View.findViewById(R.id.lv);
            emptyView3 = ll50_80View.findViewById(R.id.no_card_layout);
            View50_80.setMode(Mode.PULL_FROM_END);
            View50_80.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_load_more));
            View50_80.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.is_loading));
            View50_80.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_load_more));
            View50_80.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageIndex++;
                    loadFreeShippingProductList(pageIndex, false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (mSearchScreen != null) {
                        pageIndex = mSearchScreen.PageNo;
                        pageIndex++;
                    }
                    loadFreeShippingProductList(pageIndex, true);
                }
            });
            View50_80.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    launch(position);
                }
            });
            adapter3 = new FreeShippingProductListAdapter(adapterList, FreeShippingActivity.this);
            View50_80.setVisibility(View.VISIBLE);
            View50_80.setAdapter(adapter3);
            mDescViews.add(ll50_80View);
            //
            ll80_120View = (LinearLayout) getLayoutInflater().inflate(R.layout.item_free_shipping, null);
            View80_120 = (PullToRefreshListView) ll80_120View.findViewById(R.id.lv);
            emptyView4 = ll80_120View.findViewById(R.id.no_card_layout);
            View80_120.setMode(Mode.PULL_FROM_END);
            View80_120.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_load_more));
            View80_120.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.is_loading));
            View80_120.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_load_more));
            View80_120.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageIndex++;
                    loadFreeShippingProductList(pageIndex, false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (mSearchScreen != null) {
                        pageIndex = mSearchScreen.PageNo;
                        pageIndex++;
                    }
                    loadFreeShippingProductList(pageIndex, true);
                }
            });
            View80_120.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    launch(position);
                }
            });
            adapter4 = new FreeShippingProductListAdapter(adapterList, FreeShippingActivity.this);
            View80_120.setVisibility(View.VISIBLE);
            View80_120.setAdapter(adapter4);
            mDescViews.add(ll80_120View);
        }

        private void launch(int position) {
            // 列表头部占一个位置
            int i = position - 1;
            if (adapterList == null || i < 0 || i >= adapterList.size()) {
                return;
            }
            // Kits open NewSuitActivity with the product code only; other products open
            // NewProductDetailsActivity with the code, the picture url and this activity's intent
            // action.
            if (adapterList.get(i).IsKit == false) {
                Intent intent = new Intent(FreeShippingActivity.this, NewProductDetailsActivity.class);
                Bundle b = new Bundle();
                b.putString("productcode", adapterList.get(i).StyleCode);
                b.putString("picurl", adapterList.get(i).PicUrl);
                intent.setAction(FreeShippingActivity.this.getIntent().getAction());
                intent.putExtras(b);
                FreeShippingActivity.this.startActivity(intent);
            } else {

                Intent intent = new Intent(FreeShippingActivity.this, NewSuitActivity.class);
                Bundle b = new Bundle();
                b.putString("productcode", adapterList.get(i).StyleCode);
                intent.putExtras(b);
                FreeShippingActivity.this.startActivity(intent);
            }
        }

        /**
         * A PagerAdapter must be told with notifyDataSetChanged after a page is added, because
         * getCount reads the list size.
         */
        public void addItem(View v) {
            mDescViews.add(v);
        }

        @Override
        public int getCount() {
            return mDescViews.size();
        }

        /**
         * The modulo keeps the index inside mDescViews; with getCount equal to its size, positions
         * 0–3 map to themselves. The page view itself is returned as the key that isViewFromObject
         * compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(mDescViews.get(position % mDescViews.size()));
            return mDescViews.get(position % mDescViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay in mDescViews after removal, so a page that comes back reuses the same
            // list, adapter and scroll state.
            container.removeView(mDescViews.get(position % mDescViews.size()));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
