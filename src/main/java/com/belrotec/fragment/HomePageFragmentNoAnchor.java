/*
 * Shows a home page made of server-defined modules inside a pull-to-refresh scroll view, with
 * optional paging below it. init wires up the pull labels and the refresh listener, then either
 * shows page data passed in through a constructor or starts a cache load whose result reaches
 * handler, which shows cached data or calls loadData. mFinalAjaxCallBack parses the network reply,
 * stores it under CustomPageIdentity and attaches the module adapter, whose getView picks a layout
 * for each ModuleCode. Pulling from the end then fetches further product pages, counted by
 * productlistPage and guarded by isLoadingPageData, or "guess you like" batches, counted by page.
 */
package com.belrotec.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.belrotec.R;
import com.belrotec.adapter.VerticalProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.bll.FirstFragmentWaterFallAnalysis;
import com.belrotec.android.bll.FirstFragmentWaterFallAnalysis.FirstFragmentWaterEntity;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.fragment.core.HomePageLayoutCoreCenter;
import com.belrotec.ui.AdBannerView;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.SimpleAdBannerView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
@SuppressLint("ValidFragment")
public class HomePageFragmentNoAnchor extends BaseHomePageFragment {

    /**
     * Set only in the adapter's getView, when a "006" module with RecordCount > 0 is laid out.
     * loadMorePageProductList returns at once while this is null, so paging works only after such
     * a module has been shown.
     */
    String ContentCode;
    View root;
    /**
     * Starts in BOTH mode when loadGuessYouLikeData is set and PULL_FROM_START otherwise.
     * setScrollviewBothPullAble switches it to BOTH once a paged product grid appears.
     */
    PullToRefreshScrollView home_pull_scrollview;
    ListViewForScrollView mListView;
    GridView mProductListGridView;
    /**
     * Replaced each time showPageProductData rebuilds the grid; applendPageProductData appends to
     * whichever adapter is current.
     */
    VerticalProductAdapter mProductListGridViewAdapter;
    LinearLayout guessyoulike;
    GridView mGuessYouLikeDataGridView;
    GuessYouLikeDataAdapter mGuessYouLikeAdapter;

    private ScrollView scro;
    private ImageView btn_toTop;

    /**
     * Receives one further page of the in-page product grid. Both paths clear isLoadingPageData so
     * the next footer pull can send a new request.
     */
    FinalAjaxCallBack onLoadPageProductListCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            completeRefresh();
            isLoadingPageData = false;
            // The counter was raised before the request, so it is normally at least 2 here. The
            // guard keeps it from ever dropping below 1; for example, a failed request for page 2
            // sets it back to 1.
            if (productlistPage > 1) {
                productlistPage--;
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            completeRefresh();
            isLoadingPageData = false;
            // A reply that fails to parse, or has an empty StyleDetail, changes nothing on screen.
            // The counter stays advanced, so the next pull asks for the page after it.
            if (t != null) {
                try {
                    ProductListData pagedata = HomePageParser.parsePageProductDataList(getActivity(), t);
                    if (pagedata != null && pagedata.StyleDetail != null && pagedata.StyleDetail.size() > 0) {
                        applendPageProductData(pagedata);
                    }
                } catch (Exception e) {

                }
            }
        }

    };

    /**
     * Keeps loadData to one page request at a time. It is cleared in both callbacks below and when
     * building the request throws.
     */
    boolean isLoadingData = false;

    /**
     * Handles the full page reply. The refresh indicator, the loading flag and the dialog are all
     * reset before the reply is checked, so a rejected or failed reply still ends the visible
     * loading state.
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            isLoadingData = false;
            onLoadDataFail();
            Tools.ablishDialog();
            completeRefresh();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            completeRefresh();
            isLoadingData = false;
            Tools.ablishDialog();
            boolean isResuestOK = BasePackageParser.getBasicResult(ctx, t);
            if (isResuestOK) {
                // The raw reply string is cached before it is parsed, and only when an identity
                // exists; with a null identity nothing is stored for the next cache load.
                if (CustomPageIdentity != null) {
                    HttpfileCacheUtil.saveCache(getActivity(), CustomPageIdentity, t);
                }

                // The second argument is true exactly when CustomPageIdentity is null or "", as
                // judged by TextUtils.isEmpty.
                mHomePageData = HomePageParser.parseHomePageData(t, TextUtils.isEmpty(CustomPageIdentity));

                if (mHomePageData != null) {
                    showData();
                } else {
                    onLoadDataFail();
                }
            } else {
                Tools.ablishDialog();
            }

        }
    };

    /**
     * Receives the result of HttpfileCacheUtil.loadCache: MSG_SHWODATA carries a cached
     * HomePageData in obj and shows it at once, MSG_LOADDATA means no usable cache, so the page is
     * fetched from the network. Both dismiss the dialog first.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpfileCacheUtil.MSG_SHWODATA:
                    Tools.ablishDialog();
                    mHomePageData = (HomePageData) msg.obj;
                    showData();
                    break;
                case HttpfileCacheUtil.MSG_LOADDATA:
                    Tools.ablishDialog();
                    loadData();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Set only through the five-argument constructor. It picks BOTH pull mode in init and sends
     * footer pulls to the guess-you-like request instead of the product pages.
     */
    boolean loadGuessYouLikeData;
    boolean showLoadingDialog;
    /**
     * Becomes true when getView lays out a paged "006" module and is not reset anywhere in this
     * class; footer pulls load product pages only while it is true.
     */
    boolean needLoadPageProduectList = false;

    /**
     * Page 1 is the data carried by the module itself, so the first footer pull requests page 2.
     * Each request asks for productlistPageSize (20) items.
     */
    int productlistPage = 1;
    int productlistPageSize = 20;
    boolean isLoadingPageData = false;
    /**
     * Used both as the cache key and as an optional request argument; when it is null, neither
     * request includes it and no reply is cached.
     */
    String CustomPageIdentity;
    /**
     * Holds the constructor context until onCreateView replaces it with the activity.
     */
    Context ctx;
    /**
     * Adapter over mHomePageData.mModuleList; it must only be attached once mHomePageData is
     * non-null, or getCount throws. Views other than the paged product grid are built anew on
     * every call; convertView is never reused.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            Module module = mHomePageData.mModuleList.get(position);

            if ("003".equals(module.ModuleCode) && module.mCarouselData != null
                    && module.mCarouselData.Detail != null && module.mCarouselData.Detail.size() > 0) {// 广告banner
                convertView = HomePageLayoutCoreCenter.showBannerLayoutV2(module, getActivity(), null, mHomePageData, 0, "");
            } else if ("004".equals(module.ModuleCode) && module.mImgDataList != null
                    && module.mImgDataList.size() > 0) {// 图片列表
                convertView = HomePageLayoutCoreCenter.showImageList(getActivity(), module, mHomePageData, null, 0, "");
            } else if ("005".equals(module.ModuleCode) && module.mSpecialData != null
                    && module.mSpecialData.ImgSubList != null && module.mSpecialData.ImgSubList.size() > 0) {// 专题
                convertView = HomePageLayoutCoreCenter.showZhuanTiData(getActivity(), module, mHomePageData, null, 0, "");
            } else if ("006".equals(module.ModuleCode) && module.mProductListData != null
                    && module.mProductListData.StyleDetail != null && module.mProductListData.StyleDetail.size() > 0) {
                // A positive RecordCount means the product list is paged, so it gets its own grid
                // that grows on footer pulls; otherwise the list is drawn once, without paging.
                if (module.mProductListData.RecordCount > 0) {// 首页进行加载
                    needLoadPageProduectList = true;
                    // Enables the footer pull, because init may have left the view in
                    // PULL_FROM_START mode.
                    setScrollviewBothPullAble();
                    ContentCode = module.mProductListData.ContentCode;
                    // The grid is rebuilt only for new page data, so pages appended to it survive
                    // a re-layout; a rebuilt grid holds page 1 again.
                    if (mProductListGridView == null || mProductListGridView.getTag() != module) {
                        showPageProductData(module).setTag(module);
                        // A rebuilt grid shows only the module's first page again, so the counter
                        // must restart with it.
                        productlistPage = 1;
                    }
                    convertView = mProductListGridView;
                } else {// 不需要在首页进行加载
                    convertView = HomePageLayoutCoreCenter.showProductList(ctx, module, mHomePageData, 0, null);
                }
            } else if ("008".equals(module.ModuleCode) && module.mLunBoZhuanTiData != null
                    && module.mLunBoZhuanTiData.Detail != null && module.mLunBoZhuanTiData.Detail.size() > 0) {
                convertView = HomePageLayoutCoreCenter.showLunBoZhuanTiListV2(ctx, module, mHomePageData, 0, null, "");
            } else {
                // Unknown codes, and known codes with empty data, get a hidden placeholder.
                // getCount still counts these modules, so they take a row of no height instead of
                // shifting positions.
                convertView = new ImageView(getActivity());
                convertView.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mHomePageData.mModuleList.get(position);
        }

        @Override
        public int getCount() {
            return mHomePageData.mModuleList.size();
        }

        class Holder {
            AdBannerView mAdBannerView;
            SimpleAdBannerView lunbozhuanti;
            MyGridView mMyGridView;
            LinearLayout imgLinelayout;
            View zhuantiView;

        }
    };

    /**
     * On failure only the indicator stops and page is left unchanged, so the same batch is
     * requested next time. On success, page advances only when showGuessYouLikeData receives a
     * non-empty list.
     */
    FinalAjaxCallBack onLoadGuessProductListCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            completeRefresh();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            completeRefresh();
            if (t != null) {
                FirstFragmentWaterFallAnalysis tab = new FirstFragmentWaterFallAnalysis();
                try {
                    tab.parse(new JSONObject(t));
                    if (tab.entities != null && tab.entities.size() > 0) {
                        showGuessYouLikeData(tab.entities);
                    }
                } catch (Exception e) {

                }
            }
        }

    };

    /**
     * Index of the next guess-you-like batch. It is raised after each batch that is shown and set
     * back to 1 by a pull from the header.
     */
    int page = 1;
    /**
     * Collects every batch shown so far; the adapter is switched to this list from the second
     * batch onward.
     */
    List<FirstFragmentWaterEntity> listFirstFragmentWaterEntity = new ArrayList<FirstFragmentWaterEntity>();

    HomePageData mHomePageData;
    OnShowTitleListener mOnShowTitleListener;

    public interface OnShowTitleListener {
        void onShowTitle(HomePageData data);
    }

    /**
     * Leaves CustomPageIdentity null, so replies are not cached and parseHomePageData receives
     * true.
     */
    public HomePageFragmentNoAnchor() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public HomePageData getHomePageData() {

        return mHomePageData;
    }

    /**
     * With a non-null homePageData, init shows it directly and neither the cache nor the network
     * is asked.
     */
    public HomePageFragmentNoAnchor(Context context, HomePageData homePageData, String customPageIdentity,
                                    boolean loadGuessYouLikeData, boolean showLoadingDialog) {
        this(context, customPageIdentity);
        this.mHomePageData = homePageData;
        this.loadGuessYouLikeData = loadGuessYouLikeData;
        this.showLoadingDialog = showLoadingDialog;
    }

    /**
     * Every other constructor delegates here, so identity and context are always stored before the
     * extra fields.
     */
    public HomePageFragmentNoAnchor(Context context, String customPageIdentity) {
        this.CustomPageIdentity = customPageIdentity;
        this.ctx = context;

    }

    /**
     * Stores the title listener and the dialog flag; guess-you-like loading stays off.
     */
    public HomePageFragmentNoAnchor(Context context, String customPageIdentity,
                                    OnShowTitleListener listener, boolean showLoadingDialog) {
        this(context, customPageIdentity);
        this.mOnShowTitleListener = listener;
        this.showLoadingDialog = showLoadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // From here on, inflation, requests and the detail screen all use the activity rather than
        // the constructor context.
        ctx = getActivity();
        root = View.inflate(getActivity(), R.layout.layout_homepage_noanchor, null);

        // init looks up its views under root, so it must run after the inflate above.
        init();

        return root;
    }

    /**
     * 滚动至顶部
     */
    private void scrollTop() {
        if (scro != null) {
            scro.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The scroll-to-top button is one eighth of the screen width wide, for example 135 px on a
     * 1080 px screen. The touch listener shows the button once scrollY exceeds 1500 (1600 gives
     * 1400 > 1300, shown; 1500 gives exactly 1300, hidden). Returning false lets the scroll view
     * still handle the touch, and visibility changes only on touch events.
     */
    private void initBtnShareStatus() {
        scro = home_pull_scrollview.getRefreshableView();
        btn_toTop = (ImageView) root.findViewById(R.id.btn_toTop);
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;

        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollTop();
            }
        });
        btn_toTop.setVisibility(View.VISIBLE);
        scro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getScrollY() - 200 > 1300) {
                    btn_toTop.setVisibility(View.VISIBLE);
                } else {
                    btn_toTop.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    private void init() {

        home_pull_scrollview = (PullToRefreshScrollView) root.findViewById(R.id.home_pull_scrollview);
        guessyoulike = (LinearLayout) root.findViewById(R.id.guessyoulike);

        initBtnShareStatus();

        // Lets the user keep scrolling the content while a header or footer load is running.
        home_pull_scrollview.setScrollingWhileRefreshingEnabled(true);

        // The proxy flags choose the header (start) here and the footer (end) in the block below,
        // so each gets its own pull, refreshing and release texts.
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        home_pull_scrollview.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        home_pull_scrollview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // With no flags the proxy covers both header and footer, so both use the same arrow
        // drawable.
        home_pull_scrollview.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.indicator_arrow));


        if (loadGuessYouLikeData) {
            home_pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            home_pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        home_pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull reloads the whole page and shows a dialog that either page
                // callback dismisses. If a page request is already running, loadData returns early
                // and the dialog waits for that request.
                if (refreshView.isHeaderShown()) {// 下拉刷新，重新刷新数据
                    try {
                        page = 1;
                        Tools.dialog(getActivity());
                        loadData();
                    } catch (Exception e) {

                    }
                } else {
                    // A footer pull serves one paging source: guess-you-like data takes priority
                    // over the product grid.
                    if (loadGuessYouLikeData) {// 加载猜你喜欢的数据
                        loadMoreGuessYouLikeData();
                    } else {
                        if (needLoadPageProduectList) {// 如果在首页需要加载产品大列表
                            loadMorePageProductList();
                        }
                    }
                }
            }
        });

        // Without preset data, the cache result comes back through handler, which either shows the
        // cached page or falls back to loadData.
        if (mHomePageData == null) {
            HttpfileCacheUtil.loadCache(getActivity(), CustomPageIdentity, handler);
        } else {
            showData();
        }
    }

    /**
     * Requests the next page of the in-page product grid. If a request is already running, or no
     * paged module has set ContentCode, it only ends the pull indicator.
     */
    private void loadMorePageProductList() {

        try {
            if (true == isLoadingPageData || this.ContentCode == null) {
                completeRefresh();
                return;
            }

            isLoadingPageData = true;

            // The page number is advanced before the request and rolled back when the request
            // fails, so the same page is requested again on the next pull.
            productlistPage++;

            // A missing customer code is sent as an empty string.
            SharedPreferences sp = getActivity().getSharedPreferences("system", Context.MODE_PRIVATE);// 存放客户信息
            String cuscode = sp.getString("u_cuscode", "");

            JSONObject pageObject = new JSONObject();
            pageObject.put("cuscode", cuscode);
            pageObject.put("network", Tools.getNetworkType(getActivity()));

            // pageIndex is sent as a string, for example "2", while pageSize is sent as the number
            // 20.
            pageObject.put("pageIndex", productlistPage + "");
            pageObject.put("pageSize", productlistPageSize);
            pageObject.put("contentCode", ContentCode);
            if (CustomPageIdentity != null) {
                pageObject.put("CustomPageIdentity", CustomPageIdentity);
            }

            pageObject.put("Platform", "11");

            JSONObject object = new JSONObject();
            // The server expects every argument wrapped under an "Args" key, as in loadData.
            object.put("Args", pageObject);

            HomePageBusinessManager.requestPageProductListData(getActivity(), object.toString(),
                    onLoadPageProductListCallBack);
        } catch (Exception e) {

        }
    }

    /**
     * Rows are appended to the grid's current adapter; if no grid exists yet, the page is dropped.
     */
    private void applendPageProductData(ProductListData productdata) {
        if (mProductListGridViewAdapter != null) {
            mProductListGridViewAdapter.addData(productdata.StyleDetail);
        }
    }

    private void loadMoreGuessYouLikeData() {
        loadGuessProductList();
    }

    /**
     * Sends the full page request with the screen size, read from static fields, as PartRateWidth
     * and PartRateHeight so the server can size images for this screen. The body has the form
     * {"Args":{...}}.
     */
    private void loadData() {

        try {
            if (isLoadingData)
                return;

            isLoadingData = true;

            JSONObject pageObject = new JSONObject();
            pageObject.put("Platform", "11");
            pageObject.put("BusinessType", "0");
            pageObject.put("BusinessCode", "1");
            pageObject.put("PartRateWidth", HomeActivityV2.ScreenWidth);
            pageObject.put("PartRateHeight", HomeActivityV2.ScreenHeigth);
            if (CustomPageIdentity != null) {
                pageObject.put("CustomPageIdentity", CustomPageIdentity);
            }

            JSONObject object = new JSONObject();
            object.put("Args", pageObject);

            HomePageBusinessManager.requestPageData(ctx, object.toString(), mFinalAjaxCallBack);
        } catch (Exception e) {

            // Clearing the flag here lets a later pull retry when building the request failed
            // before anything was sent.
            isLoadingData = false;
        }
    }

    /**
     * Does nothing until init has found the scroll view, so it can be called from any callback.
     */
    private void completeRefresh() {
        if (home_pull_scrollview != null) {
            home_pull_scrollview.onRefreshComplete();
        }
    }

    /**
     * Attaches the adapter again on every call, which rebuilds all module rows from the current
     * mHomePageData; that field must be non-null, or getCount throws.
     */
    private void showData2() {
        mListView = (ListViewForScrollView) root.findViewById(R.id.listview);

        mListView.setAdapter(adapter);
    }

    /**
     * Inflates a new grid and a new adapter, filled with the module's first page. Both are stored
     * in fields as a side effect, which the paging callbacks and getView rely on.
     */
    private GridView showPageProductData(final Module mModule) {

        mProductListGridView = (MyGridView) View.inflate(ctx, R.layout.layout_homepage_gridview, null);

        mProductListGridViewAdapter = new VerticalProductAdapter(mModule.mProductListData);
        mProductListGridViewAdapter.setData(mModule.mProductListData.StyleDetail);
        mProductListGridView.setAdapter(mProductListGridViewAdapter);


        return mProductListGridView;

    }

    private void setScrollviewBothPullAble() {
        home_pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Every path that has page data, whether cached, passed in or downloaded, ends here.
     */
    private void showData() {
        showData2();
    }

    /**
     * Requests 40 items of the page given by the page counter, so repeated pulls fetch the
     * following pages.
     */
    private void loadGuessProductList() {
        try {

            JSONObject object = new JSONObject();
            // pageSize is sent as the string "40", while pageIndex is sent as a number.
            object.put("pageSize", "40");
            object.put("network", Tools.getNetworkType(getActivity()));
            object.put("cmsid", "5");
            object.put("pageIndex", page);

            HomePageBusinessManager.requestGuessYouLikeData(getActivity(), object.toString(),
                    onLoadGuessProductListCallBack);
        } catch (Exception e) {

        }

    }

    /**
     * The first batch inflates the grid under the guessyoulike container and gives the adapter
     * that batch's own list. Later batches give it the accumulated list instead: after two batches
     * of 40, the adapter holds all 80 items. The page counter rises once per batch.
     */
    private void showGuessYouLikeData(List<FirstFragmentWaterEntity> list) {
        listFirstFragmentWaterEntity.addAll(list);
        if (mGuessYouLikeDataGridView == null) {
            mGuessYouLikeDataGridView = (GridView) View.inflate(ctx, R.layout.layout_homepage_gridview, null);
            guessyoulike.addView(mGuessYouLikeDataGridView);
            mGuessYouLikeAdapter = new GuessYouLikeDataAdapter(list);
            mGuessYouLikeDataGridView.setAdapter(mGuessYouLikeAdapter);
        } else {
            mGuessYouLikeAdapter.updateData(listFirstFragmentWaterEntity);
        }

        page++;
    }

    /**
     * Each cell is half the screen wide with a 184:249 aspect. For a 1080 px screen that is 540 px
     * wide and 540 * 249 / 184 = 730 px high after integer division.
     */
    class GuessYouLikeDataAdapter extends BaseAdapter {
        List<FirstFragmentWaterEntity> list;
        private AbsListView.LayoutParams params;

        public void updateData(List<FirstFragmentWaterEntity> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public GuessYouLikeDataAdapter(List<FirstFragmentWaterEntity> list) {
            this.list = list;
            int with = Tools.getScreenResolution(ctx).widthPixels / 2;
            int height = with * 249 / 184;
            params = new AbsListView.LayoutParams(with, height);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can be bound before data exists.
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored in the tag. The click listener is set
         * again on every bind, so a recycled row opens the product at its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.homepage_productlist_item, null);
                holder = new ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageLoaderHelper.setImageWithBg(holder.productimg, list.get(position).imageUrl);

            holder.productname.setText(list.get(position).StyleName);
            // The sale price is shown after a yuan sign exactly as the server sent it, with no
            // formatting.
            holder.price.setText("￥" + list.get(position).SalePrice);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onGuessYouLikeItemClick(list.get(position));
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView productimg;
            TextView productname;
            TextView price;
            TextView refprice;
        }
    }

    /**
     * Opens the product detail screen with the entity's StyleCode under the "productcode" extra.
     * It uses ctx, which is the activity once onCreateView has run.
     */
    private void onGuessYouLikeItemClick(FirstFragmentWaterEntity entity) {
        Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
        intent.putExtra("productcode", entity.StyleCode); // 产品编码
        ctx.startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.e("onDestroyView", "onDestroyView");
    }

    /**
     * Runs after a failed or unparsable page load; it is empty, so whatever content was shown
     * before stays on screen.
     */
    private void onLoadDataFail() {
    }
}
