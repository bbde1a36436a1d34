/*
 * Shows a shop's home page built from modules described by the server, with a bottom navigation
 * bar, a collect toggle in the title view and pull-up paging of recommended products. onCreate
 * restores the shop code, wires the views in initView, then decorateApiGetData fetches the page.
 * Its success callback hands the data to setContentData, which renders each module and records the
 * product-list paging state (contentCode, recordCount, pageNum, isLoadMore) that loadMoreData
 * later reads. The collect action uses url from that same response. A login result code of 11
 * clears both layouts and repeats the fetch from page one.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.GetRecommends;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.fragment.core.HomePageLayoutCoreCenter;
import com.belrotec.fragment.core.ProductListGridViewAdapter;
import com.belrotec.ui.ShopTitleView;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺首页
 */
@Deprecated
public class ShopActivity extends BaseActivity {

    /**
     * Log tag used when the collect flag of a loaded page is written to the log.
     */
    private final String TAG = ShopActivity.class.getSimpleName();

    /**
     * Key for both the intent extra and the saved state; ShopSearchActivity reads its extras and
     * saved state under these same keys.
     */
    public static final String SHOP_CODE = "shopCode";
    public static final String BRAND_CODE = "brandCode";

    private LinearLayout layoutBottom;

    private ShopTitleView searchView;
    PullToRefreshScrollView home_pull_scrollview;// 下拉刷新
    LinearLayout layout_main;// 图层填充页面

    /**
     * 店铺编码
     */
    private String shopCode;
    /**
     * 品牌编码
     */
    private String brandCode;

    private int totalPageHeight = 0; // 页面的总高度
    /**
     * Next page of recommendations to request. Rendering a product-list module with a non-zero
     * record count moves it from 1 to 2, because that module already shows the first page. Each
     * non-empty loadMoreData page adds one more, and a login reload resets it to 1.
     */
    private int pageNum = 1;// 推荐商品列表页数

    /**
     * Content code of the product-list module, sent with every loadMoreData request; if several
     * such modules are rendered, the last one wins.
     */
    private String contentCode;
    private boolean isDivPage = false;
    /**
     * Copied from the product-list module's RecordCount; its only effect is to decide whether
     * pageNum moves past the first page shown inline.
     */
    private int recordCount = 0;// 总记录数，0的时候不叠加pagenum
    /**
     * Cleared when the product-list module is not the last module, so a pull-up then only ends the
     * refresh instead of appending products below later modules.
     */
    private boolean isLoadMore = true;//是否显示“加载更多”

    /**
     * Taken from the page response and sent back with collect requests; it is null until the first
     * successful load.
     */
    private String url;

    /**
     * Set to this in onCreate and nulled in onDestroy, which lets the page-load callback notice a
     * destroyed screen and stop.
     */
    private Activity activity;

    private ShopPresenter presenter;

    private ImageView btnToTop;//回到顶部

    /**
     * Only the shop code is saved; onCreate prefers this bundle over the launching intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SHOP_CODE, shopCode);
    }

    /**
     * @param shopCode 店铺编码
     */
    public static void launche(Context context, String shopCode) {
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity, such as the
        // application context.
        Intent intent = new Intent();
        intent.setClass(context, ShopActivity.class);
        intent.putExtra(SHOP_CODE, shopCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before the
        // fetch so the callbacks find the title view, scroll view and layouts ready.
        setContentView(R.layout.activity_shop);
        if (savedInstanceState != null) {
            shopCode = savedInstanceState.getString(SHOP_CODE);
        } else {
            shopCode = getIntent().getStringExtra(SHOP_CODE);
        }
        activity = this;
        presenter = new ShopPresenter();

        initView();
        decorateApiGetData();
    }

    private void initView() {
        searchView = (ShopTitleView) findViewById(R.id.viewSearch);
        home_pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.home_pull_scrollview);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);

        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        btnToTop = (ImageView) findViewById(R.id.btnToTop);

        // The first proxy sets the header labels and the second the footer labels. The mode below
        // allows pulling only from the end, so only the footer labels ever show and each pull-up
        // calls loadMoreData.
        home_pull_scrollview.setScrollingWhileRefreshingEnabled(true);
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        home_pull_scrollview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        home_pull_scrollview.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
        home_pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        home_pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMoreData();
            }
        });

        // The type and search pages receive the shop and brand codes. brandCode is read at click
        // time, so it is null until the page data has loaded.
        searchView.setOnClickImgTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShopTypeActivity.class);
                intent.putExtra(SHOP_CODE, shopCode);
                intent.putExtra(BRAND_CODE, brandCode);
                startActivity(intent);
            }
        });

        searchView.setOnClickSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShopSearchActivity.class);
                intent.putExtra(SHOP_CODE, shopCode);
                intent.putExtra(BRAND_CODE, brandCode);
                startActivity(intent);
            }
        });

        searchView.setOnClickCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty customer code counts as logged out. The collect box is reset
                // to unchecked and login starts for a result with request code 11;
                // onActivityResult reloads the page when login returns result code 11.
                SharedPreferences preferences = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                String cusCode = preferences.getString("u_cuscode", "");
                if (TextUtils.isEmpty(cusCode)) {
                    searchView.setIsCollect(false);
                    Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                    intent.putExtra(UserLoginActivity.SHOP_REQUEST, 11);
                    intent.putExtra("from", "productdetail");
                    activity.startActivityForResult(intent, 11);
                } else {
                    String username = getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "用户名");
                    // The request asks for the opposite of the current check state; for example,
                    // an unchecked box sends flag true, asking to collect.
                    boolean isCollect = !searchView.getCbCheck();
                    collectShop(isCollect, username);
                }
            }
        });

        //回到顶部
        btnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the inner ScrollView rather than the pull-to-refresh wrapper, and hides
                // the button immediately because its visibility is otherwise updated only on
                // touch.
                home_pull_scrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);// 滚动到顶部
                btnToTop.setVisibility(View.INVISIBLE);
            }
        });


        //显示回到顶部按钮
        home_pull_scrollview.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The button appears once the scroll offset exceeds 1500 pixels (200 + 1300); for
                // example, 1600 shows it and 1400 hides it. Returning false leaves the touch for
                // the ScrollView to scroll.
                if (v.getScrollY() - 200 > 1300) {
                    btnToTop.setVisibility(View.VISIBLE);
                } else {
                    btnToTop.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11, not the request code, triggers the reload. Both layouts are cleared and
        // pageNum reset before refetching, because setContentData and setNavigationData append
        // views and advance pageNum; without this the modules, navigation items and paging would
        // double up.
        if (resultCode == 11) {
            pageNum = 1;
            if (layout_main != null) {
                layout_main.removeAllViews();
            }
            if (layoutBottom != null) {
                layoutBottom.removeAllViews();
            }
            decorateApiGetData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears both layouts and nulls activity; the page-load success callback checks that field
        // and returns early after destruction.
        if (layout_main != null) {
            layout_main.removeAllViews();
        }
        if (layoutBottom != null) {
            layoutBottom.removeAllViews();
        }
        activity = null;
    }

    /**
     * 收藏或取消
     *
     * @param flag 收藏还是取消
     */
    private void collectShop(final boolean flag, final String username) {
        // Sends "1", the shop code, the stored url, the customer code, the user name and the flag
        // as "true" or "false". Tools.dialog runs on start and Tools.ablishDialog on both
        // outcomes, and the server's message is shown as a toast either way.
        presenter.collectingShopOper(activity, "1", shopCode, url, LoginUtil.getCusCode(activity), username, String.valueOf(flag), new BaseAjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ToastUtil.alert(activity, s);
                Tools.ablishDialog();
                // On success an EventBus Message with what 2018 and obj "add_or_cancel_success" is
                // posted, so subscribers elsewhere can react to the change.
                Message message = new Message();
                message.what = 2018;
                message.obj = "add_or_cancel_success";
                EventBus.getDefault().post(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.alert(activity, strMsg);
                Tools.ablishDialog();
            }

        });
    }

    private void decorateApiGetData() {
        // Fetches the page layout for the shop and the customer. On success the layout is rendered
        // first and url and brandCode are stored afterwards. Navigation click handlers read
        // brandCode only when tapped, so they still see the stored value.
        presenter.decorateApiGetData(activity, "1", shopCode, LoginUtil.getCusCode(activity), new BaseAjaxCallBack<HomePageData>() {
            @Override
            public void onSuccess(HomePageData homePageData) {
                super.onSuccess(homePageData);
                Tools.ablishDialog();
                // Tools.ablishDialog has already run; the early return only skips rendering once
                // onDestroy has nulled activity.
                if (activity == null) {
                    return;
                }

                LogUtils.v(TAG, String.valueOf(homePageData.IsCollecting));
                // 获取到数据，逐渐渲染到主画面上
                setContentData(homePageData);

                url = homePageData.Url;
                brandCode = homePageData.BrandCodes;

                // The collect control is enabled and set from IsCollecting only after a successful
                // load.
                searchView.setCollectEnable(true);
                searchView.setIsCollect(homePageData.IsCollecting);
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
            }
        });
    }


    /**
     * 设置底部导航栏
     */
    private void setNavigationData(HomePageData homePageData) {
        // A null or empty navigation list hides the bar. Otherwise one text item per entry is
        // appended, so the bar must be cleared before a second call.
        if (homePageData.mNavigationDataList == null || homePageData.mNavigationDataList.size() == 0) {
            layoutBottom.setVisibility(View.GONE);
        } else {
            for (final NavigationData navigationData : homePageData.mNavigationDataList) {
                TextView t = new TextView(activity);
                t.setGravity(Gravity.CENTER);
                t.setBackgroundColor(getResources().getColor(android.R.color.white));
                // Each item gets layout weight 1, so the entries share the bar equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                t.setLayoutParams(layoutParams);
                t.setText(navigationData.Text);
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Search actions get the shop and brand codes joined by a pipe; for
                        // example, shop S1 and brand B2 give "S1|B2". Other actions get the shop
                        // code alone.
                        if (navigationData.Action.PageType == HomePageActionUtil.ACTION_SEARCH) {
                            //需要传送品牌编码
                            HomePageActionUtil.onAtiong(v.getContext(), shopCode + "|" + brandCode, null, navigationData.Action);
                        } else {
                            HomePageActionUtil.onAtiong(v.getContext(), shopCode, null, navigationData.Action);
                        }
                    }
                });
                layoutBottom.addView(t);
            }
        }
    }


    /**
     * 展示布局
     */
    private void setContentData(HomePageData homePageData) {
        setNavigationData(homePageData);

        // Modules render into layout_main in list order. Each known code is rendered only when its
        // data list is present and non-empty; unknown codes and empty modules are skipped. Codes
        // 001 and 005 share the special-topic renderer.
        int listSize = homePageData.mModuleList.size();
        for (int i = 0; i < listSize; i++) {

            Module m = homePageData.mModuleList.get(i);
            switch (m.ModuleCode) {
                case "003":// 轮播
                    if (m.mCarouselData != null && m.mCarouselData.Detail != null && m.mCarouselData.Detail.size() > 0) {
                        HomePageLayoutCoreCenter.showBannerLayoutV2(m, activity, layout_main, homePageData, totalPageHeight, shopCode);
                    }
                    break;
                case "004"://Grid图片列表
                    if (m.mImgDataList != null && m.mImgDataList.size() > 0)
                        HomePageLayoutCoreCenter.showImageList(activity, m, homePageData, layout_main, totalPageHeight, shopCode);
                    break;
                case "001":
                case "005":// 专题
                    if (m.mSpecialData != null && m.mSpecialData.ImgSubList != null && m.mSpecialData.ImgSubList.size() > 0)
                        HomePageLayoutCoreCenter.showZhuanTiData(activity, m, homePageData, layout_main, totalPageHeight, shopCode);
                    break;
                case "008":// 轮播专题
                    if (m.mLunBoZhuanTiData != null && m.mLunBoZhuanTiData.Detail != null && m.mLunBoZhuanTiData.Detail.size() > 0)
                        HomePageLayoutCoreCenter.showLunBoZhuanTiListV2(activity, m, homePageData, totalPageHeight, layout_main, shopCode);
                    break;
                case "006":// 商品列表
                    //有可能是最后一个，也有可能不是
                    if (m.mProductListData != null && m.mProductListData.StyleDetail != null && m.mProductListData.StyleDetail.size() > 0) {

                        // A product list followed by other modules turns paging off, since
                        // appended pages would land below those modules. Example: codes 003, 006,
                        // 004 give i = 1 and listSize - 1 = 2, so isLoadMore becomes false.
                        if (i != listSize - 1) {//商品列表后面还有新的模块
                            home_pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            isLoadMore = false;
                        }

                        HomePageLayoutCoreCenter.showProductListV2(activity, m, homePageData, totalPageHeight, layout_main);

                        // The module's products form the first page. A non-zero RecordCount moves
                        // pageNum from 1 to 2, so the first pull-up asks for page 2.
                        contentCode = m.ContentCode;
                        recordCount = m.mProductListData.RecordCount;
                        if (recordCount != 0) {
                            pageNum++;
                        }
                    }
                    break;
            }
        }
    }

    private void loadMoreData() {
        // With paging off the refresh is still completed; otherwise the footer indicator would
        // stay in its refreshing state.
        if (!isLoadMore) {
            //下拉刷新完毕
            home_pull_scrollview.onRefreshComplete();
            return;
        }

        // Requests page pageNum for the stored contentCode. A non-empty page is appended as a new
        // GridView below the content and advances pageNum. An empty page leaves pageNum unchanged,
        // so the next pull asks for the same page again. Success and failure both end the refresh.
        presenter.getRecommends(activity, "1", shopCode,
                String.valueOf(pageNum), contentCode, LoginUtil.getCusCode(activity), new BaseAjaxCallBack<GetRecommends>() {
                    @Override
                    public void onSuccess(GetRecommends getRecommends) {
                        super.onSuccess(getRecommends);
                        Tools.ablishDialog();
                        if (getRecommends.Data.StyleDetail != null && getRecommends.Data.StyleDetail.size() != 0) {
                            pageNum++;
                            GridView gridView = (GridView) LayoutInflater.from(activity).inflate(R.layout.layout_homepage_gridview, null);
                            gridView.setAdapter(new ProductListGridViewAdapter(activity, getRecommends.Data.StyleDetail));
                            layout_main.addView(gridView);
                        }

                        //下拉刷新完毕
                        home_pull_scrollview.onRefreshComplete();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Tools.dialog(activity);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        Tools.ablishDialog();

                        //下拉刷新完毕
                        home_pull_scrollview.onRefreshComplete();
                    }
                });
    }


}
