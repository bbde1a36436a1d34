/*
 * Builds a scrollable page out of server-described modules and keeps it current. On view creation,
 * init takes one of three paths: it renders supplied HomePageData, reads a cached page and then
 * compares the server publish time with the stored one, or requests the page from the network.
 * Each path ends in showData, which clears layout_main and adds one view for each recognised
 * module code. A pull from the bottom appends either a guess-you-like grid or further pages of a
 * paged product list, each with its own page counter. The scroll position drives a back-to-top
 * button and the highlighted item of an anchor bar. A failed load shows an error panel unless
 * isHomePageComeIn is set.
 */
package com.belrotec.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.belrotec.R;
import com.belrotec.adapter.VerticalProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.bll.FirstFragmentWaterFallAnalysis;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.fragment.core.HomePageLayoutCoreCenterV2;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.SingChoiceView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Arguments travel in fields set by the non-default constructors rather than in a Bundle, so an
 * instance made through the empty constructor starts with null identity, null context and both
 * loading flags false.
 */
@SuppressLint("ValidFragment")
public class HomePageFragment extends BaseHomePageFragment {
    /**
     * Sent as CustomPageIdentity in every request and used as the file-cache key;
     * parseHomePageData receives true when it is empty, and init falls back to "FirstPage" as
     * pageName when it is blank.
     */
    String CustomPageIdentity;
    /**
     * When true, onLoadDataFail returns at once, so a failed load leaves the current views in
     * place instead of showing the error panel.
     */
    private boolean isHomePageComeIn = false;
    Context ctx;
    private FrameLayout btn_anchor;
    LinearLayout layout_main;
    PullToRefreshScrollView home_pull_scrollview;
    /**
     * Set in init to the same object as home_pull_scrollview.
     */
    PullToRefreshScrollView scrollview;
    View root;
    HomePageLayoutCoreCenterV2 mHomePageLayoutCoreCenterV2;
    HomePageData mHomePageData;

    /**
     * Key under which the last server publish time is stored. It is assigned only in init when no
     * data was supplied and CollectingCode is empty, so it stays null on the other paths.
     */
    String pageName = null;

    @Override
    public HomePageData getHomePageData() {
        return mHomePageData;
    }


    public HomePageFragment() {
        super();
    }

    /**
     * Marks the instance with isHomePageComeIn true; the other constructors chain here, and the
     * listener variants then set it back to false.
     */
    public HomePageFragment(Context ctx,
                            String customPageIdentity) {
        super();
        this.CustomPageIdentity = customPageIdentity;
        this.ctx = ctx;
        isHomePageComeIn = true;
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
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * With data supplied, init skips every request and calls showData directly.
     * loadGuessYouLikeData also makes init allow pulls from both ends and makes showData request
     * the guess-you-like grid.
     */
    public HomePageFragment(Context ctx, HomePageData mHomePageData,
                            String customPageIdentity, boolean loadGuessYouLikeData,
                            boolean needLoadingDialog) {
        this(ctx, customPageIdentity);
        this.mHomePageData = mHomePageData;
        this.loadGuessYouLikeData = loadGuessYouLikeData;
        this.showLoadingDialog = needLoadingDialog;
        this.isHomePageComeIn = true;
    }

    public interface OnShowTitleListener{
        public void onShowTitle(HomePageData mHomePageData);
    }

    OnShowTitleListener mOnShowTitleListener;

    /**
     * Listener variants leave isHomePageComeIn false so failures show the error panel; showData
     * calls the listener only when the page has a non-blank Title.
     */
    public HomePageFragment(Context ctx, String customPageIdentity,
                            OnShowTitleListener mOnShowTitleListener, boolean needLoadingDialog) {
        this(ctx, customPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = needLoadingDialog;
        this.isHomePageComeIn = false;
    }

    String businessCode;
    /**
     * A non-empty businessCode switches loadData from the default BusinessType/BusinessCode pair
     * to BusinessType "1" with this code.
     */
    public HomePageFragment(Context ctx, String businessCode,String customPageIdentity,
                            OnShowTitleListener mOnShowTitleListener, boolean needLoadingDialog) {
        this(ctx, customPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = needLoadingDialog;
        this.businessCode = businessCode;
        this.isHomePageComeIn = false;
    }

    String CollectingCode;

    /**
     * A non-empty CollectingCode makes init call loadData directly, skipping the cache and the
     * publish-time check, and loadData adds it to the request.
     */
    public HomePageFragment(Context ctx, String businessCode, String CollectingCode, String customPageIdentity,
                            OnShowTitleListener mOnShowTitleListener, boolean needLoadingDialog) {
        this(ctx, customPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = needLoadingDialog;
        this.businessCode = businessCode;
        this.CollectingCode = CollectingCode;
        this.isHomePageComeIn = false;
    }

    /**
     * The context is taken from the attached activity here, replacing any constructor value. A new
     * layout helper is built on every view creation before init finds the views and starts
     * loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ctx = getActivity();
        root = View.inflate(ctx, R.layout.layout_homepage, null);
        mHomePageLayoutCoreCenterV2 = new HomePageLayoutCoreCenterV2();
        init();
        return root;
    }

    /**
     * Inner ScrollView of the pull-to-refresh wrapper; the back-to-top button, anchor jumps and
     * scroll tracking all act on this one view.
     */
    private ScrollView scro;

    /**
     * Must run after home_pull_scrollview is found, as init does. The button is one eighth of the
     * screen wide, for example 1080 px gives 135 px.
     */
    private void initBtnShareStatus() {
        scro = home_pull_scrollview.getRefreshableView();
        btn_toTop = (ImageView) root.findViewById(R.id.btn_toTop);
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;
        btn_toTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scro.fullScroll(ScrollView.FOCUS_UP);
                btn_toTop.setVisibility(View.INVISIBLE);
            }
        });

        scro.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                int scrollY = v.getScrollY();

                // Visible only beyond 1500 px of scroll: at scrollY 1501 the test is 1301 > 1300
                // and the button shows; at 1500 it hides.
                if(scrollY-200>1300){
                    btn_toTop.setVisibility(View.VISIBLE);
                }else{
                    btn_toTop.setVisibility(View.INVISIBLE);
                }
                // Positions are sampled only when touch events arrive. Returning false lets the
                // ScrollView still handle the touch and scroll.
                onDetechAnchorStatus(v.getScrollY());
                return false;
            }
        });
    }

    SingChoiceView choiceView;
    /**
     * Runs after showData has added the modules. A new SingChoiceView is built on each call and
     * btn_anchor is emptied first, so repeated refreshes do not stack bars; a click passes the
     * list item to scrollToAndhor.
     */
    private void initAnchorData(){
        if(!mHomePageData.IsAnchor){
            btn_anchor.setVisibility(View.GONE);
            return;
        }

        btn_anchor.setVisibility(View.VISIBLE);
        choiceView = new SingChoiceView();
        choiceView.initView(ctx,btn_anchor);
        choiceView.setData(mHomePageData.mHomePageAnchorDataList);
        choiceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageAnchorData data = (HomePageAnchorData) parent.getItemAtPosition(position);

                scrollToAndhor(data);
            }
        });
        btn_anchor.removeAllViews();
        btn_anchor.addView(choiceView.getView());
    }

    /**
     * Takes startY from the map entry with the same ContentCode, not from the clicked item, which
     * is also where onDetechAnchorStatus reads positions. The jump is immediate, and a null item
     * is ignored.
     */
    private void scrollToAndhor(HomePageAnchorData data){
        if(data==null){
            return;
        }

        HomePageAnchorData d = mHomePageData.mHomePageAnchorDataMap.get(data.ContentCode);
        int y = d.startY;
        scro.scrollTo(0, y);
    }



    private ImageView btn_toTop;

    /**
     * Selects the first anchor whose [startY, endY) holds scrollY. For anchors at [0,500) and
     * [500,1200), scrollY 500 selects index 1, and scrollY 1300 matches none and falls through to
     * the last-item rule, which also selects index 1.
     */
    private void onDetechAnchorStatus(int scrollY){

        // Returns without changing the selection when anchors are off or either collection is
        // missing or empty.
        if(mHomePageData==null||!mHomePageData.IsAnchor||mHomePageData.mHomePageAnchorDataList==null||
                mHomePageData.mHomePageAnchorDataMap==null||mHomePageData.mHomePageAnchorDataList.size()==0){
            return;
        }

        int size = mHomePageData.mHomePageAnchorDataList.size();

        for(int i=0;i<size;i++){
            HomePageAnchorData data = mHomePageData.mHomePageAnchorDataList.get(i);
            HomePageAnchorData mHomePageAnchorData = mHomePageData.mHomePageAnchorDataMap.get(data.ContentCode);
            if(countScrollPositionAnchorItem(scrollY, mHomePageAnchorData)){

                    if(choiceView!=null){
                    choiceView.setSelectItem(i);
                }
                return;
            }else{

                // Only on the last pass: once scrolled past the last anchor's endY, the bar keeps
                // that last item selected.
                if(i==size-1){
                    HomePageAnchorData mHomePageAnchorData0 = mHomePageData.mHomePageAnchorDataMap.get(mHomePageData.mHomePageAnchorDataList.get(i).ContentCode);
                    if(scrollY>mHomePageAnchorData0.endY){
                        if(choiceView!=null){
                            choiceView.setSelectItem(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Half-open range, so a position equal to endY belongs to the next anchor.
     */
    private boolean countScrollPositionAnchorItem(int scrollY, HomePageAnchorData data){
        if(scrollY>=data.startY && scrollY<data.endY){
            return true;
        }
        return false ;
    }

    /**
     * Blocks a second loadData while one is in flight; the callback clears it on success and on
     * failure, and the catch below clears it if the request is never sent.
     */
    boolean isLoadingData = false;

    /**
     * Builds {"Args": {...}} and sends it to requestPageData. The answer arrives in
     * mFinalAjaxCallBack, which caches, parses and renders it.
     */
    private void loadData() {
        try {
            if(isLoadingData){
                return;
            }

            isLoadingData = true;
            if(showLoadingDialog){
                Tools.dialog(getActivity());
            }
            JSONObject json = new JSONObject();
            json.put("Platform", "11");
            // An empty businessCode sends the fixed default pair; otherwise the code is sent with
            // BusinessType "1".
            if(TextUtils.isEmpty(businessCode)){
                json.put("BusinessType", "0");
                json.put("BusinessCode", "1");
            }else{
                json.put("BusinessType", "1");
                json.put("BusinessCode", businessCode);
            }


            if(!TextUtils.isEmpty(CollectingCode)){
                json.put("CollectingCode", CollectingCode);
            }

            // Always asks for the first 20 items and reports the screen size from HomeActivityV2.
            json.put("RefreshCache", false);
            json.put("pageIndex", 1);
            json.put("pageSize", 20);
            json.put("PartRateWidth", HomeActivityV2.ScreenWidth);
            json.put("PartRateHeight", HomeActivityV2.ScreenHeigth);
            json.put("network", Tools.getNetworkType(getActivity()));
            json.put("VersionNumber",
                    Tools.getAppVersionCode(getActivity()));
            json.put("CustomPageIdentity", CustomPageIdentity);
            JSONObject result = new JSONObject();
            result.put("Args", json);
            HomePageBusinessManager.requestPageData(ctx, result.toString(), mFinalAjaxCallBack);
        } catch (Exception e) {
            // Any failure while building or sending clears the flag so a later pull or retry can
            // try again.
            isLoadingData = false;
        }
    }

    /*
    * loadGuessYouLikeData 默认不加载猜你喜欢数据
    * */
    boolean loadGuessYouLikeData;

    /*
    * 是否显示默认的加载圈
    * */
    boolean showLoadingDialog;

    /**
     * Rebuilds the whole page from mHomePageData. With no modules it returns before touching
     * layout_main, so the previous views stay on screen.
     */
    private void showData() {
        mHomePageLayoutCoreCenterV2.setTotalPageHeight(0);//重置页面高度
        if (mHomePageData == null || mHomePageData.mModuleList == null
                || mHomePageData.mModuleList.size() == 0) {
                    return;
        }
        
        if(mOnShowTitleListener!=null && mHomePageData.Title!=null && !mHomePageData.Title.trim().equals("")){
            mOnShowTitleListener.onShowTitle(mHomePageData);
        }

        // All module views and the guess-you-like state are dropped together, and page goes back
        // to 1 so the next guess-you-like request starts from the first page.
        layout_main.removeAllViews();
        System.gc();

        if(mGuessYouLikeDataGridView!=null){
            mGuessYouLikeDataGridView = null;
        }
        listFirstFragmentWaterEntity.clear();
        guessYouLikeProductDataList.clear();
        page = 1;
        totalPageHeight = 0;


        int size = mHomePageData.mModuleList.size();
        for (int i = 0; i < size; i++) {
            com.belrotec.android.entity.homepage.Module mModule = mHomePageData.mModuleList
                    .get(i);
            // Dispatches on ModuleCode; codes not listed add nothing, and 005 and 001 share one
            // renderer. Most cases render only when their data list is non-empty.
            switch (mModule.ModuleCode) {
                case "003":
                    /* 轮播 */
                    if (mModule.mCarouselData != null
                            && mModule.mCarouselData.Detail != null
                            && mModule.mCarouselData.Detail.size() > 0) {
                        mHomePageLayoutCoreCenterV2.showBannerLayoutV2(mModule, getActivity(),
                                layout_main, mHomePageData);
                    }
                    break;

                case "004":
                    /* 图片列表 */
                    if (mModule.mImgDataList != null
                            && mModule.mImgDataList.size() > 0) {
                        mHomePageLayoutCoreCenterV2.showImageList(getActivity(), mModule,
                                mHomePageData, layout_main);
                    }
                    break;
                case "005":
                case "001":
                    /* 专题组合 */
                    if (mModule.mSpecialData != null && mModule.mSpecialData.ImgSubList != null
                            && mModule.mSpecialData.ImgSubList.size() > 0) {
                        mHomePageLayoutCoreCenterV2.showZhuanTiData(getActivity(), mModule,
                                mHomePageData, layout_main);
                    }
                    break;
                case "009":
                    /* 公告广播 */
                    if (mModule.mGunDongGuangBoData != null
                            && mModule.mGunDongGuangBoData.Detail != null
                            && mModule.mGunDongGuangBoData.Detail.size() > 0) {
                        mHomePageLayoutCoreCenterV2.addBroadView(getActivity(), mModule,
                                mHomePageData, layout_main);
                    }
                    break;
                case "006":
                    /* 商品列表 */
                    if (mModule.mProductListData != null
                            && mModule.mProductListData.StyleDetail != null
                            && mModule.mProductListData.StyleDetail.size() > 0) {

                        // A positive RecordCount marks the product list as paged. The page turns
                        // on bottom pulls, remembers ContentCode for later requests and restarts
                        // productlistPage at 1; a zero count renders the list once through the
                        // helper.
                        if (mModule.mProductListData.RecordCount > 0) {//分页模块
                            needLoadPageProduectList = true;
                            setScrollviewBothPullAble();
                            ContentCode = mModule.mProductListData.ContentCode;
                            productlistPage = 1;
                            showPageProductData(mModule);
                        } else {
                            mHomePageLayoutCoreCenterV2.showProductList(ctx, mModule,
                                    mHomePageData, layout_main);
                        }
                    }
                    break;
                case "008":
                    /* 轮播专题 */
                    if (mModule.mLunBoZhuanTiData != null
                            && mModule.mLunBoZhuanTiData.Detail != null
                            && mModule.mLunBoZhuanTiData.Detail.size() > 0) {
                        mHomePageLayoutCoreCenterV2.showLunBoZhuanTiListV2(ctx, mModule,
                                mHomePageData, layout_main);
                    }
                    break;
                case "666":
                    /*横向滑动模块*/
                    mHomePageLayoutCoreCenterV2.addHorizontalView(ctx,mModule,mHomePageData,layout_main);
                    break;
                case "777":
                    /*横向轮播模块*/
                    mHomePageLayoutCoreCenterV2.addHorizontalLunBoView(ctx,mModule,mHomePageData,layout_main);
                    break;
                case "010":
                    /*抽奖*/
                    mHomePageLayoutCoreCenterV2.addLotteryView(ctx,mModule,mHomePageData,layout_main);
                    break;
            }
        }

        // Runs after every module is added, so the anchor bar appears with the page content; the
        // loading dialog is closed before the optional guess-you-like request starts.
        initAnchorData();
        Tools.ablishDialog();

        if (!loadGuessYouLikeData) {
            return;
        }
        loadGuessProductList();
    }

    private TextView mLoadAgain;
    private RelativeLayout mSettingNetWork;
    private LinearLayout mNoNetWork;
    private ImageView nonet_pic;
    private TextView nonet_text;
    private TextView nonet_textbelow;

    /**
     * Finds the views, configures both pull headers, and then picks the loading path. The branch
     * on mHomePageData, CollectingCode and the stored version decides between direct render, cache
     * and network.
     */
    private void init() {
        home_pull_scrollview = (PullToRefreshScrollView) root
                .findViewById(R.id.home_pull_scrollview);
        layout_main = (LinearLayout) root.findViewById(R.id.layout_main);

        btn_anchor = (FrameLayout) root.findViewById(R.id.btn_anchor);

        initBtnShareStatus();

        // Lets the user keep scrolling while a refresh or load-more indicator is shown.
        home_pull_scrollview.setScrollingWhileRefreshingEnabled(true);
        scrollview = home_pull_scrollview;

        // getLoadingLayoutProxy(true, false) addresses the top header and (false, true) the bottom
        // footer, so each set of labels goes to one end.
        home_pull_scrollview.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(true, false)
                .setPullLabel(getString(R.string.xia_la_shua_xin));
        home_pull_scrollview.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel(getString(R.string.refreshing));
        home_pull_scrollview.getLoadingLayoutProxy(true, false)
                .setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        home_pull_scrollview.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        home_pull_scrollview.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_load_more));
        home_pull_scrollview.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(getString(R.string.is_loading));
        home_pull_scrollview.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(getString(R.string.release_load_more));

        home_pull_scrollview.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.indicator_arrow));
        // Bottom pulls are enabled here only for the guess-you-like grid; showData can enable them
        // later for a paged product list.
        if (loadGuessYouLikeData) {
            home_pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            home_pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        home_pull_scrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // A pull from the top checks the publish time, so the page reloads only
                        // when the server copy has changed. Both page counters restart in
                        // showData when the page is rebuilt; an unchanged page keeps its loaded
                        // pages and counters.
                        if (refreshView.isHeaderShown()) {
                            try {
                                Tools.dialog(getActivity());
                                getStrPublishTime();
                            } catch (Exception e) {

                            }
                        } else {
                            // The guess-you-like grid takes priority; a paged product list loads
                            // only when that grid is off.
                            if (loadGuessYouLikeData) {
                                loadMoreGuessYouLikeData();
                            } else if (needLoadPageProduectList) {//首页需要分页加载ProductList
                                loadMorePageProductList();
                            }
                        }
                    }
                });
        // Without supplied data, a blank stored version means nothing usable is cached, so the
        // page is fetched from the network; otherwise the cache is shown first and then checked
        // against the server.
        if (mHomePageData == null) {
            if(TextUtils.isEmpty(CollectingCode)){
                if(CustomPageIdentity==null||CustomPageIdentity.trim().equals("")){
                    pageName = "FirstPage";
                }else{
                    pageName = CustomPageIdentity;
                }
                String versionCode = HttpfileCacheUtil.getPaegVersionCode(getActivity(), pageName);

                if(versionCode==null||versionCode.trim().equals("")){
                    if(showLoadingDialog){
                        Tools.dialog(getActivity());
                    }else{
                        // Without the dialog, the refresh header is shown one second later as the
                        // loading cue.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                home_pull_scrollview.setRefreshing();
                            }
                        },1000);
                    }
                    // The page request and the publish-time request run side by side; the second
                    // stores the server's version once it answers.
                    loadData();
                    getStrPublishTimeAndSave();
                }else {
                    // Both calls show the dialog; the cache result comes back through handler, and
                    // the publish-time answer decides whether a fresh download is needed.
                    loadCacheData();

                    getStrPublishTime();
                }
            }else{
                loadData();
            }
        } else {
            showData();
        }
    }

    /**
     * Sends the fixed default business pair and adds CustomPageIdentity only when it is non-null.
     * A failure while building the request falls back to a full page load.
     */
    private void getStrPublishTimeAndSave() {
        try {
            JSONObject json = new JSONObject();
            json.put("Platform", "11");
            json.put("BusinessType", "0");
            json.put("BusinessCode", "1");
            json.put("VersionNumber",
                    Tools.getVersionCode(getActivity()));
            if(CustomPageIdentity!=null){
                json.put("CustomPageIdentity", CustomPageIdentity);
            }
            JSONObject result = new JSONObject();
            result.put("Args", json);
            BaseBusinessManager.getStrPublishTime(getActivity(), result.toString(), StrPublishTimeAndSaveCallBack);
        } catch (Exception e) {
            loadData();
        }
    }

    /**
     * Stores the publish time under pageName when it is non-blank; blank answers, parse errors and
     * failures leave the stored version unchanged.
     */
    FinalAjaxCallBack StrPublishTimeAndSaveCallBack = new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try{
                String strPublishTime = BasePackageParser.parseStrPublishTimeData(t);
                if(strPublishTime==null||strPublishTime.trim().equals("")){
                }else{
                    HttpfileCacheUtil.savePaegVersionCode(getActivity(), pageName, strPublishTime);
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

        }
    };

    /**
     * The cache is read with a result sent to handler: MSG_SHWODATA carries the parsed data and
     * MSG_LOADDATA asks for a network load.
     */
    private void loadCacheData() {
        Tools.dialog(getActivity());
        HttpfileCacheUtil.loadCache(getActivity(), CustomPageIdentity,
                handler);
    }

    /**
     * Asks the server for the page's current publish time; GetStrPublishTimeCallBack compares it
     * with the stored one. Used both after a cache load and on pull from the top.
     */
    private void getStrPublishTime() {
        try {
            Tools.dialog(getActivity());
            JSONObject json = new JSONObject();
            json.put("Platform", "11");
            json.put("BusinessType", "0");
            json.put("BusinessCode", "1");
            json.put("VersionNumber",
                    Tools.getVersionCode(getActivity()));
            json.put("CustomPageIdentity", CustomPageIdentity);
            JSONObject result = new JSONObject();
            result.put("Args", json);
            BaseBusinessManager.getStrPublishTime(getActivity(), result.toString(),
                    GetStrPublishTimeCallBack);
        } catch (Exception e) {
            loadData();
        }
    }

    FinalAjaxCallBack GetStrPublishTimeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // The refresh indicator and dialog are closed before the comparison, so an
                // unchanged page ends the pull quietly.
                completeRefresh();
                Tools.ablishDialog();

                String strPublishTime = BasePackageParser
                        .parseStrPublishTimeData(t);

                // Without a usable publish time the page cannot be compared, so it is simply
                // reloaded.
                if (strPublishTime == null
                        || strPublishTime.trim().equals("")) {
                    loadData();
                    return;
                }

                String cacheVersionCode = HttpfileCacheUtil
                        .getPaegVersionCode(getActivity(), pageName);

                // A reload is needed unless a stored version exists and matches exactly; for
                // example, stored "A" against server "A" returns here, while "A" against "B"
                // fetches again.
                boolean needRefresh = true;
                if (cacheVersionCode == null
                        || cacheVersionCode.trim().equals("")) {
                    needRefresh = true;
                } else {
                    if (cacheVersionCode.equals(strPublishTime)) {
                        needRefresh = false;
                    } else {
                        needRefresh = true;
                    }
                }

                if (!needRefresh) {
                    return;
                }

                // The new version is stored only once the fetched page has been cached.
                pendingPublishTime = strPublishTime;
                loadDataAndCache();
            } catch (Exception e) {
                loadData();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            completeRefresh();
            Tools.ablishDialog();
        }
    };

    /**
     * The request body comes from HomePageActionUtil with only CustomPageIdentity set. An
     * exception here drops the refresh silently and leaves pendingPublishTime in place.
     */
    private void loadDataAndCache() {
        try {

            String resultJson = HomePageActionUtil.pkgHomePageData(getActivity(),
                    CustomPageIdentity, null, null);
            HomePageBusinessManager.requestPageData(getActivity(), resultJson,
                    loadDataAndCacheCallBack);
        } catch (Exception e) {

        }
    }

    /**
     * Publish time waiting to be saved; set before loadDataAndCache and cleared once the matching
     * page is cached.
     */
    String pendingPublishTime;

    FinalAjaxCallBack loadDataAndCacheCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // A result that fails the basic check leaves the cache, the stored version and the
            // views as they were.
            if (!BasePackageParser.getBasicResult(getActivity(), result))
                return;
            HttpfileCacheUtil.saveCache(getActivity(),
                    CustomPageIdentity, result);
            if (pendingPublishTime != null) {
                HttpfileCacheUtil.savePaegVersionCode(getActivity(), pageName,
                        pendingPublishTime);
                pendingPublishTime = null;
            }
            // Parsed only after caching, and showData runs only when parsing produced data.
            mHomePageData = HomePageParser.parseHomePageData(result,TextUtils.isEmpty(CustomPageIdentity));
            if (mHomePageData != null) {
                showData();
            }
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }
    };

    private void setScrollviewBothPullAble() {
        home_pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * productlistPage counts pages already shown for the paged product list; showData resets it to
     * 1 and each load-more raises it first.
     */
    int productlistPage = 1;
    int productlistPageSize = 20;
    boolean isLoadingPageData = false;

    /**
     * Skips the request, and closes the footer indicator, while a page is in flight or when no
     * paged list was found. Otherwise the first load-more asks for page 2.
     */
    private void loadMorePageProductList() {
        try {
            if (true == isLoadingPageData || ContentCode == null) {
                completeRefresh();
                return;
            }
            isLoadingPageData = true;
            productlistPage++;
            JSONObject json = new JSONObject();
            // The customer code comes from the "system" preferences and is sent as an empty string
            // when absent.
            json.put("cuscode", getActivity().getSharedPreferences("system", Context.MODE_PRIVATE)
                    .getString("u_cuscode", ""));
            json.put("network", Tools.getNetworkType(getActivity()));
            json.put("pageIndex", "" + productlistPage);
            json.put("pageSize", productlistPageSize);
            json.put("contentCode", ContentCode);
            json.put("CustomPageIdentity", CustomPageIdentity);
            json.put("Platform", "11");
            JSONObject result = new JSONObject();
            result.put("Args", json);
            String data = result.toString();
            HomePageBusinessManager.requestPageProductListData(
                    getActivity(),
                    data, onLoadPageProductListCallBack);
        } catch (Exception e) {

        }
    }

    private void loadMoreGuessYouLikeData() {
        loadGuessProductList();
    }


    /**
     * Guards the calls that can arrive before init has found the pull view.
     */
    private void completeRefresh() {
        if (home_pull_scrollview != null) {
            home_pull_scrollview.onRefreshComplete();
        }
    }

    VerticalProductAdapter mProductListGridViewAdapter;
    GridView mProductListGridView;

    /**
     * Adds a new grid at the current end of layout_main, so it sits after the modules rendered
     * before it; later pages go into this same adapter.
     */
    private void showPageProductData(com.belrotec.android.entity.homepage.Module mModule) {
        mProductListGridView = (MyGridView) View.inflate(ctx,
                R.layout.layout_homepage_gridview, null);
        mProductListGridViewAdapter = new VerticalProductAdapter(mModule.mProductListData);
        mProductListGridViewAdapter.setData(mModule.mProductListData.StyleDetail);
        mProductListGridView.setAdapter(mProductListGridViewAdapter);
        if (layout_main != null) {
            layout_main.addView(mProductListGridView);
        }
    }

    /**
     * Does nothing if no paged grid has been built yet.
     */
    private void applendPageProductData(ProductListData mProductListData) {
        if (mProductListGridViewAdapter != null) {
            mProductListGridViewAdapter
                    .addData(mProductListData.StyleDetail);
        }
    }

    boolean needLoadPageProduectList = false;
    /**
     * Both outcomes close the footer and clear isLoadingPageData so the next pull can load; only a
     * non-empty StyleDetail list is appended.
     */
    FinalAjaxCallBack onLoadPageProductListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            completeRefresh();
            isLoadingPageData = false;

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            completeRefresh();

            isLoadingPageData = false;
            if (t != null) {
                try {

                    ProductListData mProductListData = HomePageParser
                            .parsePageProductDataList(getActivity(), t);
                    if (mProductListData != null
                            && mProductListData.StyleDetail != null
                            && mProductListData.StyleDetail.size() > 0) {
                        applendPageProductData(mProductListData);
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Stops the footer indicator in every case; only a non-empty parsed list reaches
     * showGuessYouLikeData, which is also the only place page advances.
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

                try {
                    List<GuessYouLikeProductData> mGuessYouLikeProductDataList = HomePageParser.parseGuessYouLikeProductDataList(t);
                    if (mGuessYouLikeProductDataList != null
                            && mGuessYouLikeProductDataList.size() > 0) {
                        showGuessYouLikeData(mGuessYouLikeProductDataList);
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    String ContentCode;
    /**
     * Requests the page held in page. Because page grows only after a non-empty answer, a failed
     * or empty answer makes the next pull ask for the same page again.
     */
    private void loadGuessProductList() {
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("pageIndex", "" + page);
            mJSONObject.put("pageSize", "20");
            mJSONObject.put("cmsid", 5);
            mJSONObject
                    .put("network", Tools.getNetworkType(getActivity()));
            HomePageBusinessManager.requestGuessYouLikeData(getActivity(),
                    mJSONObject.toString(),
                    onLoadGuessProductListCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Main page callback for loadData. Every outcome clears isLoadingData, closes the dialog and
     * stops the pull indicator, and a failure or unparseable page shows the error panel.
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack(){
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
            if (BasePackageParser.getBasicResult(ctx, t)) {
                // The result is cached only when CustomPageIdentity is non-null; parsing then
                // decides between rendering and the error panel.
                if (CustomPageIdentity != null) {
                    HttpfileCacheUtil.saveCache(
                            getActivity(),
                            CustomPageIdentity,
                            t);
                }
                mHomePageData = HomePageParser.parseHomePageData(t,TextUtils.isEmpty(CustomPageIdentity));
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
     * Receives the cache load result on the thread that created the fragment. A parsed page is
     * shown directly, and a request for fresh data goes to loadData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpfileCacheUtil.MSG_SHWODATA:
                    // An already parsed HomePageData from the cache load.
                    mHomePageData = (HomePageData) msg.obj;
                    showData();
                    Tools.ablishDialog();
                    break;
                case HttpfileCacheUtil.MSG_LOADDATA:

                    loadData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Next guess-you-like page to request; reset to 1 by showData and advanced by
     * showGuessYouLikeData.
     */
    int page = 1;

    List<FirstFragmentWaterFallAnalysis.FirstFragmentWaterEntity> listFirstFragmentWaterEntity = new ArrayList<>();

    List<GuessYouLikeProductData> guessYouLikeProductDataList = new ArrayList<>();

    private int totalPageHeight = 0;
    GridView mGuessYouLikeDataGridView;

    GuessYouLikeDataAdapter mGuessYouLikeAdapter;

    /**
     * Adds every batch to guessYouLikeProductDataList. The first batch builds the grid with the
     * incoming list, and later batches point the adapter at the accumulated list, which holds all
     * batches so far.
     */
    private void showGuessYouLikeData(List<GuessYouLikeProductData> mGuessYouLikeProductDataList) {
         guessYouLikeProductDataList.addAll(mGuessYouLikeProductDataList);

        if (mGuessYouLikeDataGridView == null) {
            mGuessYouLikeDataGridView = (GridView) View.inflate(ctx,
                    R.layout.layout_homepage_gridview, null);
            layout_main.addView(mGuessYouLikeDataGridView);
            mGuessYouLikeAdapter = new GuessYouLikeDataAdapter(mGuessYouLikeProductDataList);
            mGuessYouLikeDataGridView.setAdapter(mGuessYouLikeAdapter);
        } else {
            mGuessYouLikeAdapter.updateData(guessYouLikeProductDataList);
        }
        page++;
    }


    /**
     * Two-column-style product cells whose image size is fixed once from the screen width in the
     * constructor.
     */
    class GuessYouLikeDataAdapter extends BaseAdapter {
        List<GuessYouLikeProductData> list;

        public void updateData(List<GuessYouLikeProductData> list){
            this.list = list;
            notifyDataSetChanged();
        }

        public GuessYouLikeDataAdapter(
                List<GuessYouLikeProductData> list) {
            this.list = list;
            int screenWidth = Tools.getScreenResolution(ctx).widthPixels;
            int width = screenWidth / 2;
            // Height keeps a 184:249 ratio to half the screen width; for 1080 px, width is 540 and
            // height 540*249/184 = 730 after integer division.
            params = new LinearLayout.LayoutParams(width, width * 249 / 184);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private LinearLayout.LayoutParams params;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(ctx).inflate(
                        R.layout.homepage_productlist_item, null);
                holder = new ViewHolder();
                holder.productimg = (ImageView) convertView
                        .findViewById(R.id.productimg);
                holder.productname = (TextView) convertView
                        .findViewById(R.id.productname);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView
                        .findViewById(R.id.refprice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.productimg.setLayoutParams(params);
            // The image address is StylePicPath followed directly by FullPath.
            ImageLoaderHelper.setImageWithBg(holder.productimg,list.get(position).StylePicPath + list.get(position).FullPath);
            holder.productname.setText(list.get(position).StyleName);
            holder.price.setText("￥" + list.get(position).SalePrice);

            // The struck-through market price appears only when it is above the sale price.
            if (list.get(position).SalePrice < list.get(position).MarketPrice) {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.refprice.setText("￥" + list.get(position).MarketPrice);
            } else {
                holder.refprice.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so recycled rows always open the product at
            // their current position.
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
            TextView productname, price, refprice;

        }
    }

    /**
     * Kit items open the suit screen; all others open the product detail screen with the StyleCode
     * as "productcode".
     */
    private void onGuessYouLikeItemClick(GuessYouLikeProductData mGuessYouLikeProductData) {
        if (!mGuessYouLikeProductData.IsKit) {
            Intent intent = new Intent(
                    ctx,
                    NewProductDetailsActivity.class);
            intent.putExtra("productcode",
                    mGuessYouLikeProductData.StyleCode);
            ctx.startActivity(intent);
        } else {
            NewSuitActivity.launche(
                    ctx,
                    mGuessYouLikeProductData.StyleCode);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("onDestroyView","onDestroyView");
    }

    @Override
    public void start() {

    }


    /*如果第一次连接网络失败，则显示页面loading失败的页面，重新加载*/
    private void onLoadDataFail() {

        // The panel views are looked up once and reused. The network test chooses between the
        // data-error message and the no-network message with settings and retry buttons.
        if (!isHomePageComeIn) {
            // 页面加载失败，重新加载
            if (mLoadAgain == null) {
                mLoadAgain = (TextView) root.findViewById(R.id.load_again);
            }
            if (mSettingNetWork == null) {
                mSettingNetWork = (RelativeLayout) root
                        .findViewById(R.id.rl_network);
            }
            if(nonet_pic==null){
                nonet_pic = (ImageView) root.findViewById(R.id.nonet_pic);
            }
            if(nonet_text==null){
                nonet_text = (TextView) root.findViewById(R.id.nonet_text);
            }
            if(nonet_textbelow==null){
                nonet_textbelow = (TextView) root.findViewById(R.id.nonet_textbelow);
            }
            if (mNoNetWork == null) {
                mNoNetWork = (LinearLayout) root
                        .findViewById(R.id.homepage_nonetwork);
            }
            mNoNetWork.setVisibility(View.VISIBLE);
            if (Tools.isAccessNetwork(ctx)) {//联网
                mSettingNetWork.setVisibility(View.GONE);
                mLoadAgain.setVisibility(View.GONE);
                nonet_textbelow.setVisibility(View.GONE);
                nonet_text.setText(com.belrotec.R.string.net_error1);
                nonet_pic.setImageResource(com.belrotec.R.drawable.null_data);
            } else {//没网络
                mSettingNetWork.setVisibility(View.VISIBLE);
                mLoadAgain.setVisibility(View.VISIBLE);
                nonet_textbelow.setVisibility(View.VISIBLE);
                nonet_text.setText(com.belrotec.R.string.net_error2);
                nonet_pic.setImageResource(com.belrotec.R.drawable.no_network);
            }
            mSettingNetWork.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转系统设置网络页面
                    Tools.toNetworkSetting(getActivity());
                }
            });

            // Retry calls loadData, whose isLoadingData guard ignores taps while a request is
            // still running.
            mLoadAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }
}
