/*
 * Shows a module-based page in a pull-to-refresh list and keeps it in step with a local cache and
 * the server. start() shows data passed in, loads the cached copy through handler, or requests the
 * page from the network. A cached page is then checked against the server's publish time in
 * getStrPublishTime and reloaded through loadData when the two differ. Every successful load ends
 * in showData, which refills the module list shared with MbsDecorateAdapter, builds the anchors
 * and chooses the pull modes. Pulling up appends either paged or sorted product modules or
 * guess-you-like modules, while the touch and scroll listeners drive top-tab events, the sort bar,
 * the back-to-top button and video activation. onAttach must create the presenter before init
 * runs, and init must create the adapter before onViewCreated configures it.
 */
package com.belrotec.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.GuessYouLikeProduct;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.event.TopTabAnimEvent;
import com.belrotec.event.growgrass.GrowGrassLikeEvent;
import com.belrotec.fragment.core.HomePageTopAnchorController;
import com.belrotec.fragment.core.MbsDecorateAdapter;
import com.belrotec.fragment.core.MbsHomePageNewPresenter;
import com.belrotec.ui.DecorationSortTypeView;
import com.belrotec.ui.HomeBottomView;
import com.belrotec.ui.SingChoiceView;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.video.calculator.SingleListViewItemActiveCalculator;
import com.belrotec.utils.video.scroll.ListViewItemPositionGetter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MbsHomePageFragment extends BaseHomePageFragment {
    /**
     * In onResume and in the touch and scroll listeners, zero suppresses TopTabAnimEvent posts and
     * sort-bar toggling; it is also handed to the presenter when the top anchors are built.
     */
    public int topTabHeight = 0;
    /**
     * The same list instance the adapter is built with in init; the code here only clears, refills
     * or appends to it, so notifyDataSetChanged sees every change.
     */
    public List<Module> mModuleList;
    public boolean isFirstPage = false;//是否为tab首页
    public boolean isHasTopBg = false;//只对tab首页有效
    /**
     * 0 after a downward drag, 1 after an upward drag, as set in the touch listener.
     */
    protected int direction;
    /**
     * mLastY is recorded on ACTION_DOWN and is not moved during the drag, so each move measures
     * the distance from the original touch point.
     */
    protected float mLastY, mCurrentY;
    View rootView;
    /**
     * Copied from hadRecommendTop in showData; when true, pull-up loads guess-you-like pages
     * instead of product pages.
     */
    boolean isLoadRecommend = false;
    /**
     * Incremented before each product request and decremented if that request fails, so it tracks
     * the last page asked for.
     */
    int productlistPage = 1; //当前页
    int productlistPageSize = 20;//默认加载20条数据
    boolean isLoadingPageData = false;//正在加载数据
    /**
     * Set by the adapter's page callback or by the setter; pull-up loads product pages only when
     * this is true and isLoadRecommend is false.
     */
    boolean needLoadPageProduectList = false;//是否需要加载商品列表
    /**
     * Guess-you-like page number: reset to 1 on pull-down and in showData, and incremented after
     * each non-empty page is shown.
     */
    int page = 1;
    Activity activity;
    private PullToRefreshListView mListView;
    private MbsDecorateAdapter decorateAdapter;
    private MbsHomePageNewPresenter presenter;
    private FrameLayout btn_anchor;
    private ImageView btn_toTop;
    private SingChoiceView choiceView;
    private int mFirstVisibleItem;
    private int mScrollState;
    private boolean isShowSortTypeView = false;//是否开启排序
    private TextView mLoadAgain;

    /**
     * Set when anchor position 7 is clicked; the next idle scroll state clears it instead of
     * calling presenter.onScroll once.
     */
    private boolean anchorMoreLock = false;
    private LinearLayout mNoNetWork;
    private RelativeLayout mSettingNetWork;
    private TextView nonet_text, nonet_textbelow;
    private ImageView nonet_pic;
    private DecorationSortTypeView sortTypeView;


    HomeBottomView homeBottomView;

    //排序类别
    private String sortType = null;

    //首页标志
    private boolean isHomePageComeIn = false;

    //视频
    private SingleListViewItemActiveCalculator calculator;

    /**
     * True from loadData's onStart until success, failure or an exception; while true, loadData
     * returns at once, so overlapping page requests are dropped.
     */
    private boolean isLoadingData = false;

    /**
     * Set when the cache asks for a network load; once that load succeeds, the publish time is
     * checked again and the flag is cleared.
     */
    private boolean isMSG_LOADDATA = false;

    /**
     * The system touch slop in pixels, used as the threshold for deciding drag direction.
     */
    private int mTouchShop;

    /**
     * Read by loadData: 1 sends no shop or collecting code, 0 sends both; every caller sets it
     * right before calling loadData.
     */
    private int type = 0;

    Context ctx;
    String CustomPageIdentity;
    String CollectingCode,businessCode;
    String ContentCode;
    @Deprecated
    boolean loadGuessYouLikeData;
    /**
     * Null until it is passed in or loaded; the timer's end callback shows a dialog while it is
     * still null.
     */
    HomePageData mHomePageData;
    boolean showLoadingDialog;

    /**
     * 0 once the list settles, 1 after an upward drag, 2 after a downward drag.
     */
    private int isSlippedDown = 0;

    boolean isPreView;//是否预览

    /**
     * Makes onScroll hide the sort bar at most once per upward gesture; cleared when scrolling
     * goes idle.
     */
    private boolean lock = false;

    /**
     * 根据数据展示不同的页面头部标题
     */
    public interface OnShowTitleListener {
        /**
         * Called from showData only when the loaded page has a non-empty Title.
         */
        void onShowTitle(HomePageData mHomePageData);
    }

    OnShowTitleListener mOnShowTitleListener;

    /**
     * With this constructor no identity is set, so start uses "FirstPage" as the page name and the
     * error layout is shown on load failure.
     */
    public MbsHomePageFragment() {
    }

    /**
     * 首页
     *
     * @param ctx
     * @param CustomPageIdentity
     */
    public MbsHomePageFragment(Context ctx, String CustomPageIdentity) {
        // Every other constructor chains here; true marks the home page, for which onLoadDataFail
        // shows no error layout.
        this.CustomPageIdentity = CustomPageIdentity;
        this.ctx = ctx;
        this.isHomePageComeIn = true;
    }

    /**
     * 使用已有数据加载页面
     *
     * @param ctx
     * @param CustomPageIdentity
     * @param loadGuessYouLikeData
     * @param showLoadingDialog
     */
    public MbsHomePageFragment(Context ctx, HomePageData mHomePageData,
                               String CustomPageIdentity, boolean loadGuessYouLikeData, boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        // With data supplied, start calls showData directly and makes no request.
        this.mHomePageData = mHomePageData;
        this.loadGuessYouLikeData = loadGuessYouLikeData;
        this.showLoadingDialog = showLoadingDialog;
        this.isHomePageComeIn = true;
    }

    /**
     * 加载其它页面
     *
     * @param ctx
     * @param CustomPageIdentity
     * @param showLoadingDialog
     */
    public MbsHomePageFragment(Context ctx, String CustomPageIdentity,
                               OnShowTitleListener mOnShowTitleListener, boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        // False lets onLoadDataFail show the no-network or request-failed layout.
        this.isHomePageComeIn = false;
    }

    /**
     * 加载其它页面
     *
     * @param ctx
     * @param businessCode
     * @param CustomPageIdentity
     */
    public MbsHomePageFragment(Context ctx, String businessCode,
                               String CustomPageIdentity, OnShowTitleListener mOnShowTitleListener,
                               boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        this.businessCode = businessCode;
        this.isHomePageComeIn = false;
    }

    /**
     * 加载其它页面
     *
     * @param ctx
     * @param businessCode
     * @param CollectingCode
     * @param CustomPageIdentity
     * @param showLoadingDialog
     * @param isReview           是否预览
     */
    public MbsHomePageFragment(Context ctx, String businessCode,
                               String CollectingCode, String CustomPageIdentity, OnShowTitleListener mOnShowTitleListener,
                               boolean showLoadingDialog, boolean isReview) {
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        this.businessCode = businessCode;
        this.CollectingCode = CollectingCode;
        // Passed through to the presenter's page request.
        this.isPreView = isReview;
        this.isHomePageComeIn = false;
    }

    /**
     * 设置页面是否需要请求商品
     *
     * @param needLoadPageProduectList
     */
    public void setNeedLoadPageProduectList(boolean needLoadPageProduectList) {
        // Only the flag changes; the list's pull mode is left as is, so pull-up still needs mode
        // BOTH from elsewhere.
        this.needLoadPageProduectList = needLoadPageProduectList;
    }

    @Override
    public HomePageData getHomePageData() {
        // Null until data is passed in or a load succeeds.
        return mHomePageData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity and kept for requests, cache access and dialogs.
        this.activity = (Activity) context;
        this.ctx = context;
        // Created here because init, reached from onCreateView, already calls the presenter.
        presenter = new MbsHomePageNewPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        rootView = View.inflate(ctx, R.layout.layout_homepage_noanchor, null);
        mTouchShop = (ViewConfiguration.get(getContext()).getScaledTouchSlop());
        // init creates the list, adapter and sort view that onViewCreated configures next.
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets a business code only when one was supplied.
        if (!TextUtils.isEmpty(businessCode)) {
            decorateAdapter.setCode(businessCode);
        }
        //模块触发分页后，开启上拉加载商品列表
        decorateAdapter.setOnPageListener(new MbsDecorateAdapter.OnPageListener() {
            @Override
            public void page(String ShowProductImageJson, int Style) {
                // A module's paging request stores its JSON as ContentCode, the key
                // loadMorePageProductList requires, and enables pull-up so the next pages can be
                // fetched.
                needLoadPageProduectList = true;
                setScrollviewBothPullAble();
                ContentCode = ShowProductImageJson;
            }
        });

        homeBottomView = new HomeBottomView(ctx, mListView.getRefreshableView());
        // This footer is added when a page comes back empty and removed when the next request
        // starts.
        homeBottomView.setData("到底了哦~");
        sortTypeView.setOnClickShowTypeListener(new DecorationSortTypeView.OnClickSortTypeListener() {
            @Override
            public void clickSortType(int type) {
                LogUtils.v("clickSortType", String.valueOf(type));
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                sortType = String.valueOf(type);//点击更新排序类别
                // Reset to 0 because loadMorePageProductList increments before requesting, so the
                // first request for the new sort asks for page 1.
                productlistPage = 0;
                // Both lists are cleared so the sorted products replace the current modules rather
                // than appending after them.
                mHomePageData.mModuleList.clear();
                mModuleList.clear();
                //商品请求进行触发点
                loadMorePageProductList();
            }
        });

        //视频
        calculator = new SingleListViewItemActiveCalculator(decorateAdapter,
                new ListViewItemPositionGetter(mListView.getRefreshableView()));

        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void start() {
            }

            @Override
            public void end() {
                // When the timer started by a request finishes and no page data has arrived yet, a
                // dialog is shown.
                if (mHomePageData == null) {
                    Tools.dialog(getActivity());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the activity exists, since requests and cache access use the
        // stored activity.
        start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (topTabHeight != 0) {
            // Restores the top tab on return; the last argument is 1 when the list is scrolled
            // past its first item, otherwise 0.
            EventBus.getDefault().post(new TopTabAnimEvent(true, getActivity().getLocalClassName(), mFirstVisibleItem > 0 ? 1 : 0));
            if (isShowSortTypeView) {
                sortTypeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //视频
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 初始化返回顶部状态
     */
    private void initBtnShareStatus() {
        btn_toTop = (ImageView) rootView.findViewById(R.id.btn_toTop);
        btn_anchor = (FrameLayout) rootView.findViewById(R.id.btn_anchor);

        choiceView = new SingChoiceView();
        choiceView.initView(ctx, btn_anchor);
        btn_anchor.addView(choiceView.getView());

        // The back-to-top button is one eighth of the screen width.
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;

        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_toTop.setVisibility(View.INVISIBLE);
                // Jumping to position 0 and telling the presenter so keeps the anchors in sync
                // with the top of the list.
                mListView.getRefreshableView().setSelection(0);//回到ListView首部
                if (presenter != null) {
                    presenter.onScroll(0, mListView.getRefreshableView());
                }
            }
        });


        // The presenter builds the top and right anchor views inside rootView; their data comes
        // later in showData.
        presenter.topAnchor(rootView, isHomePageComeIn);
        presenter.rightAnchor(rootView);


        mListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentY = event.getY();
                        if (mLastY != 0) {
                            // Downward drags need more than 1.5 times the slop, upward drags more
                            // than the slop; with a slop of 8 px that is over 12 px down or over 8
                            // px up.
                            if ((mCurrentY - mLastY) > mTouchShop * 1.5) {
                                isSlippedDown = 2;
                                direction = 0;

                                if (topTabHeight != 0 && getActivity() != null) {
                                    EventBus.getDefault().post(new TopTabAnimEvent(true, getActivity().getLocalClassName(), mFirstVisibleItem > 0 ? 1 : 0));
                                    if (isShowSortTypeView) {
                                        sortTypeView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The presenter gets the first visible position minus one, floored
                                // at 0, so row 0 and row 1 both report 0.
                                presenter.onScroll(mFirstVisibleItem >= 1 ? mFirstVisibleItem - 1 : 0, mListView.getRefreshableView());
                            } else if ((mLastY - mCurrentY) > mTouchShop) {
                                // True when the last row is visible; then the tab stays shown, so
                                // pulling up at the end of the list keeps the tab.
                                boolean canLoadMore = (mListView.getRefreshableView().getLastVisiblePosition()) == (mListView.getRefreshableView().getCount() - 1);
                                if (topTabHeight != 0 && !canLoadMore && getActivity() != null) {
                                    EventBus.getDefault().post(new TopTabAnimEvent(false, getActivity().getLocalClassName()));
                                    if (isShowSortTypeView) {
                                        sortTypeView.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // -1 is reported to the presenter for an upward drag.
                                presenter.onScroll(-1, mListView.getRefreshableView());

                                direction = 1;
                                isSlippedDown = 1;
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ListView and the pull-to-refresh
                // wrapper.
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    if (SCROLL_STATE_FLING == scrollState) {
                        btn_toTop.setVisibility(View.VISIBLE);
                        // A fling shows the back-to-top button and closes the anchor choice popup
                        // if it is open.
                        if (choiceView.isShowing()) {
                            choiceView.dismiss();
                        }
                    }

                    // Once the list settles with items, the active video is recalculated and the
                    // anchors are re-synced to the first visible row.
                    if (SCROLL_STATE_IDLE == scrollState && decorateAdapter.getCount() > 0) {
                        //视频
                        calculator.onScrollStateIdle();
                        try {
                            if (topTabHeight != 0 && getActivity() != null && isShowSortTypeView) {
                                sortTypeView.setVisibility(View.VISIBLE);
                            }
                            // A pending anchorMoreLock cancels one re-sync and is cleared here.
                            if (presenter != null && !anchorMoreLock) {
                                presenter.onScroll(mFirstVisibleItem >= 1 ? mFirstVisibleItem - 1 : 0, mListView.getRefreshableView());
                            } else {
                                anchorMoreLock = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears the drag direction and the hide lock for the next gesture.
                        isSlippedDown = 0;
                        lock = false;
                    } else if (SCROLL_STATE_FLING == scrollState && decorateAdapter.getCount() > 0 && (isSlippedDown == 1) && topTabHeight != 0 && isShowSortTypeView) {
                        sortTypeView.setVisibility(View.INVISIBLE);
                    }
                    // Kept so onScroll can pass the current scroll state to the video calculator.
                    mScrollState = scrollState;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = view.getChildAt(0);
                    // The back-to-top button hides only when the first row sits exactly at the top
                    // of the list.
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        btn_toTop.setVisibility(View.INVISIBLE);
                    }
                }
                mFirstVisibleItem = firstVisibleItem;
                // Guards against a scroll callback arriving while calculator is still unassigned.
                if (calculator == null) {
                    calculator = new SingleListViewItemActiveCalculator(decorateAdapter,
                            new ListViewItemPositionGetter(mListView.getRefreshableView()));
                }
                //视频
                calculator.onScrolled(mScrollState);

                // The first scroll after an upward drag hides the sort bar and sets lock so later
                // scroll callbacks skip this block until idle.
                if (decorateAdapter.getCount() > 0 && (isSlippedDown == 1) && !lock && topTabHeight != 0 && getActivity() != null) {
                    if (isShowSortTypeView) {
                        sortTypeView.setVisibility(View.INVISIBLE);
                    }
                    lock = true;
                }
            }
        });
    }

    /**
     * 初始化控件及列表
     */
    private void init() {
        mNoNetWork = (LinearLayout) rootView.findViewById(R.id.homepage_nonetwork);
        sortTypeView = (DecorationSortTypeView) rootView.findViewById(R.id.sortTypeView);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        mModuleList = new ArrayList<>();
        // The adapter wraps mModuleList, so later updates change that list rather than replacing
        // it.
        decorateAdapter = new MbsDecorateAdapter(getActivity(), mModuleList);
        mListView.setAdapter(decorateAdapter);
        // Guarded because init runs on each onCreateView, while unregistering happens only in
        // onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs mListView and the presenter, both set by this point.
        initBtnShareStatus();

        // A non-first page gets a c10 background; a first page uses c10 refresh labels with a top
        // background and c3 without one.
        if (!isFirstPage) {
            rootView.setBackgroundColor(getResources().getColor(R.color.c10));
            Tools.setLoadingLayoutLabel2(mListView);
        } else if (isHasTopBg) {
            Tools.setLoadingLayoutLabel2(mListView, getResources().getColor(R.color.c10));
        } else {
            Tools.setLoadingLayoutLabel2(mListView, getResources().getColor(R.color.c3));
        }

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                EventBus.getDefault().post(new TopTabAnimEvent(true, getActivity().getLocalClassName()));//重新加载刷新需要重置状态
                if (topTabHeight != 0 && isShowSortTypeView) {
                    sortTypeView.setVisibility(View.VISIBLE);
                }
                try {
                    // A refresh restarts both product and guess-you-like paging from page 1.
                    productlistPage = 1;
                    page = 1;
                    //有排序商品时、获取不到版本号，下拉重新请求数据
                    if (!TextUtils.isEmpty(sortType)) {
                        type = 0;
                        loadData();
                    } else {
                        loadCacheData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Guess-you-like paging takes priority over product paging.
                if (isLoadRecommend) {
                    loadMoreGuessYouLikeData();
                } else if (needLoadPageProduectList) {
                    loadMorePageProductList();
                }
            }
        });

    }

    /**
     * Requests the whole page and hands it to showData; isLoadingData keeps at most one such
     * request running.
     */
    private void loadData() {
        if (isLoadingData) {
            return;
        }

        try {
            // Uses the shop code the presenter maps from businessCode, falling back to
            // businessCode itself.
            String shopCode = presenter.getShopCode(businessCode);
            shopCode = TextUtils.isEmpty(shopCode) ? businessCode : shopCode;
            String collectingCode = CollectingCode;
            // After a publish-time change, the page is requested without shop or collecting code.
            if (type == 1) {
                shopCode = null;
                collectingCode = null;
            }

            presenter.requestPageDataWithSortData(activity, CustomPageIdentity, shopCode, collectingCode, sortType, new BaseAjaxCallBack<HomePageData>() {

                @Override
                public void onSuccess(HomePageData obj) {
                    super.onSuccess(obj);
                    completeRefresh();
                    isLoadingData = false;
                    Tools.ablishDialog();
                    if (obj != null) {
                        mHomePageData = obj;
                        showData();
                        //更新缓存的版本号
                        HttpfileCacheUtil.savePaegVersionCode(activity, pageName, mHomePageData.StrPublishTime);//保存版本号
                        if (isMSG_LOADDATA) {//校验商品版本号是否发生更改
                            getStrPublishTime();
                            isMSG_LOADDATA = false;
                        }
                    } else {
                        // A null body is handled like a failure.
                        onLoadDataFail();
                    }
                }

                @Override
                public void onFailure(int errNo, String strInfo) {
                    super.onFailure(errNo, strInfo);
                    isLoadingData = false;
                    onLoadDataFail();
                    Tools.ablishDialog();
                    completeRefresh();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoadingData = true;
                    try {
                        // The timer starts only when the list has fewer than 3 rows, so a page
                        // that already shows content gets no loading dialog.
                        if (mListView.getRefreshableView().getAdapter().getCount() < 3) {
                            TimerCommonUtil.getInstance().timeStart(3);
                        }
                    } catch (Exception e) {
                        // If the row count cannot be read, the dialog is shown at once.
                        Tools.dialog(activity);
                    }
                }
            }, isPreView, pageName);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so an exception while building the request does not block later loads.
            isLoadingData = false;
        }
    }

    /**
     * 展示首页面数据
     */
    private void showData() {
        // Applies mHomePageData to the title, sort bar, anchors, list and pull modes.
        if (mHomePageData == null) {
            return;
        }

        if (mOnShowTitleListener != null) {
            if (!TextUtils.isEmpty(mHomePageData.Title)) {
                mOnShowTitleListener.onShowTitle(mHomePageData);
            }
        }

        // A page whose only module has code "017" is a sort page: the sort bar shows and sortType
        // defaults to "1". Otherwise sortType becomes "", which makes appended pages use code
        // "006" and pull-down go through the cache.
        if (mHomePageData.mModuleList.size() == 1 && mHomePageData.mModuleList.get(0).ModuleCode.equals("017")) {
            sortTypeView.setVisibility(View.VISIBLE);
            isShowSortTypeView = true;
            if (TextUtils.isEmpty(sortType)) {
                sortType = "1";
            }
        } else {
            sortTypeView.setVisibility(View.GONE);
            isShowSortTypeView = false;
            sortType = "";
        }

        //生成右上角锚点数据
        rightAnchorLoadData();
        //生成顶部锚点
        topAnchorLoadData();

        //页面展示数据
        decorateAdapter.setListView(mListView.getRefreshableView());
        decorateAdapter.setShopData(mHomePageData.Shop);

        // Cleared and refilled in place because the adapter holds this same list.
        mModuleList.clear();
        if (null != mHomePageData.mModuleList) {
            mModuleList.addAll(mHomePageData.mModuleList);
        }
        decorateAdapter.notifyDataSetChanged();

        //是否支持上拉加载更多
        isLoadRecommend = mHomePageData.hadRecommendTop;
        // Pull-up is enabled only when the page has recommendations; otherwise only pull-down is
        // allowed.
        if (isLoadRecommend) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }


        if (isLoadRecommend) {
            //是否有猜你喜欢
            if (!presenter.isContainedGuessYouLike(mHomePageData)) {
                page = 1;
                loadMoreGuessYouLikeData();
            }
        }

        // Hides any error layout left from an earlier failure.
        if (mNoNetWork != null) {
            mNoNetWork.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部金刚区
     */
    private void topAnchorLoadData() {
        // Builds the top anchors and routes both anchor kinds to list positions offset by the
        // header count.
        if (mHomePageData == null) {
            return;
        }
        presenter.topAnchorLoadData(mHomePageData.mModuleList, topTabHeight);
        decorateAdapter.setOnAnchorItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                try {
                    //判断是否重复点击
                    if ((presenter.getSelection(position) + mListView.getRefreshableView().getHeaderViewsCount() - 1) == presenter.getLastFirstPosition()) {
                        return;
                    }

                    // Jumps to the anchor's row, shifted past the list headers.
                    mListView.getRefreshableView().setSelection(presenter.getSelection(position) + mListView.getRefreshableView().getHeaderViewsCount());

                    // The presenter is updated 30 ms later, after the jump has been applied to the
                    // list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                int mPosition = presenter.getSelection(position) + mListView.getRefreshableView().getHeaderViewsCount();

                                // Clicking position 7 sets anchorMoreLock, so the next idle state
                                // skips its own re-sync.
                                if(position == 7){
                                    anchorMoreLock = true;
                                }
                                presenter.onScroll(mPosition - 1, mListView.getRefreshableView());
                            }
                        }
                    }, 30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        presenter.setOnTopAnchorItemClickListener(new HomePageTopAnchorController.OnTopAnchorItemClickListener() {
            @Override
            public void onTopAnchorItemClick(int position, final int selection) {
                try {
                    // The same duplicate check as for adapter anchors, using the selection the top
                    // anchor supplies.
                    if ((selection + mListView.getRefreshableView().getHeaderViewsCount() - 1) == presenter.getLastFirstPosition()) {
                        return;
                    }
                    mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getHeaderViewsCount() + selection);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                presenter.onScroll(selection - 1 + mListView.getRefreshableView().getHeaderViewsCount(), mListView.getRefreshableView());
                            }
                        }
                    }, 30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 生成悬浮右上拉列表
     */
    private void rightAnchorLoadData() {
        // Posted so the list has been laid out and getHeight returns its measured height.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                presenter.rightAnchorLoadData(mHomePageData.homeRightNavAnchor, mListView.getHeight());
            }
        });
    }


    String pageName = null;

    @Override
    public void start() {
        // A null or blank identity falls back to "FirstPage", used as the cache key and version
        // key.
        if (CustomPageIdentity != null && !CustomPageIdentity.trim().equals("")) {
            pageName = CustomPageIdentity;
        } else {
            pageName = "FirstPage";
        }

        if (mHomePageData == null) {
            // Pages with a collecting code go to the network; others use the cache only when a
            // saved version exists.
            if (TextUtils.isEmpty(CollectingCode)) {
                String versionCode = HttpfileCacheUtil.getPaegVersionCode(activity, pageName);
                if (versionCode == null || versionCode.trim().equals("")) {
                    type = 0;
                    loadData();
                } else {
                    loadCacheData();
                }
            } else {
                type = 0;
                loadData();
            }
        } else {
            showData();
        }
    }

    /**
     * 加载缓存数据
     */
    private void loadCacheData() {
        // The cache result comes back through handler: MSG_SHWODATA carries parsed data and
        // MSG_LOADDATA asks for a network load.
        HttpfileCacheUtil.loadCache(activity, pageName, handler);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpfileCacheUtil.MSG_SHWODATA: //解析缓存数据
                    // Cached data is shown at once, then the server publish time decides whether
                    // to reload.
                    mHomePageData = (HomePageData) msg.obj;
                    showData();
                    getStrPublishTime();
                    break;
                case HttpfileCacheUtil.MSG_LOADDATA:  //加载数据
                    type = 0;
                    loadData();
                    // Marks that this load came from a cache miss, so its success triggers one
                    // more publish-time check.
                    isMSG_LOADDATA = true;
                    break;
            }
        }
    };

    /**
     * Asks the server for the page's publish time and reloads when it is missing or differs from
     * the saved version.
     */
    private void getStrPublishTime() {
        try {
            // The body sent is {"Args": {...}} with platform, business, app version, page,
            // customer and device fields.
            JSONObject Args = new JSONObject();
            Args.put("Platform", "11");

            // Without a business code the request uses type "0" and code "1"; with one, type "1"
            // and the mapped shop code or businessCode.
            if (TextUtils.isEmpty(businessCode)) {
                Args.put("BusinessType", "0");
                Args.put("BusinessCode", "1");
            } else {
                Args.put("BusinessType", "1");
                String shopCode = presenter.getShopCode(businessCode);
                Args.put("BusinessCode", TextUtils.isEmpty(shopCode) ? businessCode : shopCode);
            }

            Args.put("VersionNumber", Tools.getVersionCode(activity));
            Args.put("CustomPageIdentity", CustomPageIdentity);
            String cuscode = Tools.getCuscode(ctx);
            // With no stored customer code a freshly generated GUID is sent.
            if (cuscode == null || cuscode.trim().equals("")) {
                Args.put("cuscode", Tools.getGUID());
            } else {
                Args.put("cuscode", cuscode);
            }
            Args.put("devCode", Tools.getDeviceId(ctx));
            JSONObject object = new JSONObject();
            object.put("Args", Args);

            BaseBusinessManager.getStrPublishTime(activity, object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        completeRefresh();
                        Tools.ablishDialog();
                        String strPublishTime = null;
                        strPublishTime = BasePackageParser.parseStrPublishTimeData(t);

                        // An empty publish time triggers a full reload with codes.
                        if (strPublishTime == null || strPublishTime.trim().equals("")) {
                            type = 0;
                            loadData();
                            return;
                        }

                        LogUtils.i(CustomPageIdentity + "    " + strPublishTime);
                        String datetime = HttpfileCacheUtil.getPaegVersionCode(activity, pageName);

                        // A different or missing saved version triggers a reload without shop or
                        // collecting code; an equal one leaves the shown page as is.
                        if (datetime == null || !datetime.equals(strPublishTime)) {
                            type = 1;
                            loadData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parsing error falls back to a full reload.
                        type = 0;
                        loadData();
                    }
                }

                @Override
                public void onFailure(Throwable arg0, int arg1,
                                      String arg2) {
                    super.onFailure(arg0, arg1, arg2);
                    completeRefresh();
                    Tools.ablishDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    try {
                        if (mListView.getRefreshableView().getAdapter().getCount() < 3) {
                            TimerCommonUtil.getInstance().timeStart(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
            loadData();
        }
    }

    /**
     * 支持上下拉
     */
    private void setScrollviewBothPullAble() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 拉动加载更多商品
     */
    private void loadMorePageProductList() {

        // While a page request runs, or with no ContentCode from a paging module, the pull-up
        // indicator is simply closed.
        if (isLoadingPageData || TextUtils.isEmpty(ContentCode)) {
            completeRefresh();
            return;
        }

        try {

            // Example: after a sort click resets it to 0, this request asks for page 1; the next
            // pull-up asks for 2.
            productlistPage++;

            presenter.loadMorePageProductList(activity, String.valueOf(productlistPage), String.valueOf(productlistPageSize), ContentCode, CustomPageIdentity, sortType, new BaseAjaxCallBack<ProductListData>() {

                @Override
                public void onSuccess(ProductListData obj) {
                    super.onSuccess(obj);
                    completeRefresh();
                    Tools.ablishDialog();
                    isLoadingPageData = false;
                    // An empty page adds the end footer and turns pull-up off.
                    if (obj == null || obj.StyleDetail == null || obj.StyleDetail.size() <= 0) {

                        mListView.getRefreshableView().addFooterView(homeBottomView.getView());
                        //无更多商品
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        applendPageProductData(obj);
                    }
                    if (mNoNetWork != null) {
                        mNoNetWork.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int errNo, String strInfo) {
                    super.onFailure(errNo, strInfo);
                    completeRefresh();
                    Tools.ablishDialog();
                    isLoadingPageData = false;
                    // Rolls back the increment so the same page is requested again next time.
                    productlistPage--;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    try {
                        if (mListView.getRefreshableView().getAdapter().getCount() < 3) {
                            TimerCommonUtil.getInstance().timeStart(3);
                        }
                    } catch (Exception e) {
                        Tools.dialog(activity);
                    }
                    // Set in onStart, so the guard above applies from the moment the request
                    // begins.
                    isLoadingPageData = true;
                    // Removed so the footer is re-added only after an empty page.
                    mListView.getRefreshableView().removeFooterView(homeBottomView.getView());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉动加载更多猜你喜欢
     */
    private void loadMoreGuessYouLikeData() {
        loadGuessProductList();

    }

    /**
     * 刷新完成
     */
    private void completeRefresh() {
        // Does nothing if the list has not been created.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * 加载商品列表显示
     *
     * @param mProductListData
     */
    private void applendPageProductData(ProductListData mProductListData) {
        // Wraps the page in one module, coded "017" while a sort is active and "006" otherwise,
        // then appends it.
        List<Module> mModuleList = new ArrayList<Module>();
        Module module = new Module();
        module.mProductListData = mProductListData;
        if (!TextUtils.isEmpty(sortType)) {
            module.ModuleCode = "017";
        } else {
            module.ModuleCode = "006";
        }

        mModuleList.add(module);
        this.mModuleList.addAll(mModuleList);
        decorateAdapter.notifyDataSetChanged();

        // Posted so the selection is applied after the adapter change; the item count as position
        // jumps to the end.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mListView.getRefreshableView()
                        .setSelection(decorateAdapter.getCount());
            }
        });
    }
    
   
    /**
     * 加载猜你喜欢列表
     *
     */
    private void loadGuessProductList() {
        try {
            // Requests the guess-you-like page numbered by page; the end footer is removed when it
            // starts and added back if the page is empty.
            presenter.loadGuessProductList(activity, String.valueOf(page), new BaseAjaxCallBack<List<GuessYouLikeProductData>>() {

                @Override
                public void onSuccess(List<GuessYouLikeProductData> obj) {
                    super.onSuccess(obj);
                    if (obj == null || obj.size() <= 0) {
                        mListView.getRefreshableView().addFooterView(homeBottomView.getView());
                    } else {
                        showGuessYouLikeData(obj);
                    }
                    completeRefresh();
                }

                @Override
                public void onFailure(int errNo, String strInfo) {
                    super.onFailure(errNo, strInfo);
                    completeRefresh();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mListView.getRefreshableView()
                            .removeFooterView(homeBottomView.getView());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void onLoadDataFail() {
        // Only non-home pages show the error layout; home pages keep whatever is shown.
        if(!isHomePageComeIn){
            /**
             * 加载网络访问显示页面
             */
            if (mLoadAgain == null) {
                // Views are looked up on first failure and reused after that.
                mLoadAgain = (TextView) rootView.findViewById(R.id.load_again);
            }
            if (mSettingNetWork == null) {
                mSettingNetWork = (RelativeLayout) rootView.findViewById(R.id.rl_network);
            }
            if (nonet_pic == null) {
                nonet_pic = (ImageView) rootView.findViewById(R.id.nonet_pic);
            }
            if (nonet_text == null) {
                nonet_text = (TextView) rootView.findViewById(R.id.nonet_text);
            }
            if (nonet_textbelow == null) {
                nonet_textbelow = (TextView) rootView.findViewById(R.id.nonet_textbelow);
            }
            if (mNoNetWork == null) {
                mNoNetWork = (LinearLayout) rootView.findViewById(R.id.homepage_nonetwork);
            }
            mNoNetWork.setVisibility(View.VISIBLE);
            // With a connection the failure is shown as a request error without retry; without
            // one, the settings link and retry button are shown.
            if (Tools.isAccessNetwork(ctx)) {//有网络连接显示请求失败
                mSettingNetWork.setVisibility(View.GONE);
                mLoadAgain.setVisibility(View.GONE);
                nonet_textbelow.setVisibility(View.GONE);
                nonet_text.setText(R.string.net_error1);
                nonet_pic.setImageResource(R.drawable.null_data);
            } else {
                mSettingNetWork.setVisibility(View.VISIBLE);
                mLoadAgain.setVisibility(View.VISIBLE);
                nonet_textbelow.setVisibility(View.VISIBLE);
                nonet_text.setText(R.string.net_error2);
                nonet_pic.setImageResource(R.drawable.no_network);
            }
            mSettingNetWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.toNetworkSetting(activity);
                }
            });
            mLoadAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry performs a full reload with shop and collecting codes.
                    type = 0;
                    loadData();
                }
            });
        }
    }

    /**
     * 加载猜你喜欢，显示更多猜你喜欢列表
     *
     * @param obj
     */
    private void showGuessYouLikeData(List<GuessYouLikeProductData> obj) {
        // Wraps the list in one module with code "061" and appends it.
        List<Module> mModuleList = new ArrayList<Module>();
        Module module = new Module();

        GuessYouLikeProduct mGuessYouLikeProduct = new GuessYouLikeProduct();
        // Stores the page number before it is incremented below.
        mGuessYouLikeProduct.page = page;//页数,索引用
        mGuessYouLikeProduct.guessYouLikeProductDataList = obj;
        module.guessYouLikeProduct = mGuessYouLikeProduct;
        module.ModuleCode = "061";

        mModuleList.add(module);
        this.mModuleList.addAll(mModuleList);
        decorateAdapter.notifyDataSetChanged();
        //判断是否是刷新，需要滚动到底部
        if (mListView.isFooterShown()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mListView.getRefreshableView()
                            .setSelection(decorateAdapter.getCount());
                    EventBus.getDefault().post(new TopTabAnimEvent(true, getActivity().getLocalClassName(), mFirstVisibleItem > 0 ? 1 : 0));
                    if (topTabHeight != 0 && isShowSortTypeView) {
                        sortTypeView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Advances to the next page only after a non-empty page has been shown.
        page++;
    }

    /**
     * 监听点赞事件,更新控件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(GrowGrassLikeEvent event) {
        try {
            // The presenter updates matching modules and returns true only if something changed.
            if (presenter.updateGrowGrassLike(mModuleList, event)) {
                decorateAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }

}
