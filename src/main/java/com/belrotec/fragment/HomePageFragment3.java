/*
 * Shows a decorated content page as a pull-to-refresh list built by DecorateAdapter. Around the
 * list it adds a sticky top anchor strip with an expandable anchor grid, an optional slide-in
 * right-side panel, a back-to-top button and a sort bar. start() picks one source for
 * mHomePageData: data passed to the constructor, the file cache (its result comes back through
 * handler) or a network load in loadData. Each successful path ends in showData, which rebinds the
 * adapter, anchors and pull mode. getStrPublishTime compares the server's publish string with the
 * saved version code and reloads and re-caches on a mismatch. Pulling up appends recommendation
 * pages or paged product lists as synthetic modules.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.belrotec.R;
import com.belrotec.adapter.mbs8.HomePageAnchorAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.GuessYouLikeProduct;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.fragment.core.DecorateAdapter;
import com.belrotec.fragment.core.HomePageLayoutCoreCenterV2;
import com.belrotec.fragment.core.HomePageNewPresenter;
import com.belrotec.ui.DecorationSortTypeView;
import com.belrotec.ui.HomeBottomView;
import com.belrotec.ui.SingChoiceView;
import com.belrotec.ui.TabAnchorHorizontalScrollView;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;
import com.belrotec.utils.video.calculator.SingleListViewItemActiveCalculator;
import com.belrotec.utils.video.scroll.ListViewItemPositionGetter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HomePageFragment3 extends BaseHomePageFragment {
    /**
     * Category id set by the adapter's page listener; loadMorePageProductList returns at once
     * while it is empty.
     */
    String ContentCode;
    /**
     * Set in onAttach by casting the context, so the host must be an Activity; used as the context
     * for requests, dialogs and the cache.
     */
    Activity activity;
    /**
     * Inflated in onCreateView; every findViewById goes through it, so init and the anchor binders
     * can only run after onCreateView.
     */
    View root;

    private PullToRefreshListView mListView;
    private DecorateAdapter decorateAdapter;
    private HomePageNewPresenter presenter;
    private TextView mLoadAgain;
    private LinearLayout mNoNetWork;
    private RelativeLayout mSettingNetWork;
    private ImageView nonet_pic;
    private TextView nonet_text, nonet_textbelow;
    /**
     * Built in onViewCreated over the adapter and the inner ListView; it is told each scroll and
     * each return to idle.
     */
    private SingleListViewItemActiveCalculator calculator;
    /**
     * Last state from onScrollStateChanged, passed to calculator.onScrolled on every scroll event.
     */
    private int mScrollState;

    private LinearLayout anchorRootView;
    private TabAnchorHorizontalScrollView anchorHorizontalScrollView;
    private RelativeLayout anchorTopScrollView, anchorContentRyRight;
    private LinearLayout anchorTopMoreLy, anchorLyRight, anchorExpandLyRight;
    private ImageView moreIv, hideIv, expandIvRight, hideIvRight;
    private GridView anchorMoreGv;
    private View anchorBgRight;
    /**
     * Anchors the presenter derives from the module list in topAnchorLoadData; positions in the
     * tab strip, the grid and the adapter's anchor row all index this list.
     */
    private List<HomeAnchor> homeAnchors;
    private RelativeLayout anchorRootViewRight;

    private ImageView btn_toTop;
    private FrameLayout btn_anchor;
    private SingChoiceView choiceView;
    private DecorationSortTypeView sortTypeView;

    /**
     * Copied from hadRecommendTop in showData2; when true, pull-up loads recommendation pages and
     * takes priority over the page product list.
     */
    boolean isLoadRecommend = false;
    /**
     * The page being shown, replaced by cache, network or constructor data; showData reads it
     * without a null check, so it must be set before showData runs.
     */
    HomePageData mHomePageData;
    /**
     * Cache and version-code key set in start(): "FirstPage" when CustomPageIdentity is null or
     * blank, otherwise the identity itself.
     */
    String pageName = null;

    HomePageLayoutCoreCenterV2 mHomePageLayoutCoreCenterV2;

    /**
     * Page of the last product list loaded. Refresh resets it to 1 and a sort click resets it to
     * 0, so the increment in loadMorePageProductList then asks for page 1.
     */
    int productlistPage = 1;
    int productlistPageSize = 20;
    /**
     * True from the product request's onStart until success or failure; blocks overlapping page
     * requests.
     */
    boolean isLoadingPageData = false;
    /**
     * Set by the adapter's page listener or the public setter; pull-up reads it only when
     * isLoadRecommend is false.
     */
    boolean needLoadPageProduectList = false;

    /**
     * 加载推荐商品页数
     */
    int page = 1;
    //下底view
    HomeBottomView homeBottomView;
    /**
     * Null until a sort is chosen or a page of a single "017" module defaults it to "1". When
     * non-empty, pull-down refresh goes straight to loadData and appended product modules get code
     * "017".
     */
    private String sortType = null;
    /**
     * True for the two- and five-argument constructors and false for the others; when true,
     * onLoadDataFail shows no error panel.
     */
    private boolean isHomePageComeIn = false;
    //锚点
    private int anchorIndex = -1;
    /**
     * Set when a tap starts the close animation and cleared when the fade-out ends, so taps during
     * the animation are ignored.
     */
    private boolean moreRightLock = false;
    /**
     * Grid cell last highlighted, so the next grid click can restore its background.
     */
    private int lastPosition = 0;
    /**
     * firstVisibleItem from the previous scroll event; the strip is only re-synced when this
     * changes.
     */
    private int lastFirstPosition = 0;
    /**
     * Anchor index currently in focus; it becomes the checked cell when the grid is opened.
     */
    private int focusPosition = 0;
    /**
     * Set by a strip or grid click. While it is not -1, the next onScroll skips syncing the strip
     * to the list, so the jump does not overwrite the clicked tab; onScroll then resets it.
     */
    private int titleStripClickPosition = -1;

    /**
     * Guard against concurrent loadData calls. It is set in the request's onStart and cleared on
     * success, failure or an exception while sending.
     */
    private boolean isLoadingData = false;

    /**
     * Set when the cache handler asked for a network load, so loadData's success path runs a
     * publish-time check instead of only saving a missing version code.
     */
    private boolean isMSG_LOADDATA = false;
    /**
     * Set when the adapter's "more" anchor cell is clicked; the next onScroll past the anchor row
     * opens the grid instead of syncing the strip.
     */
    private boolean pageAnchorMore = false;

    @Deprecated
    boolean loadGuessYouLikeData;
    /**
     * Used only in start(): when no cached version exists and this is true, a loading dialog is
     * shown before loadData.
     */
    boolean showLoadingDialog;

    /**
     * Page identity sent with every page and publish-time request; when blank, pageName becomes
     * "FirstPage" and the parser gets true as its second argument.
     */
    String CustomPageIdentity;
    /**
     * When non-empty it is passed to the adapter and mapped through presenter.getShopCode, falling
     * back to itself when that is empty. It also switches publish-time requests to BusinessType
     * "1".
     */
    String businessCode;

    /**
     * When non-empty, start() skips the cache and always loads from the network.
     */
    String CollectingCode; //系列信息id

    /**
     * Passed as the last argument of requestPageDataWithSortData.
     */
    boolean isPreView;//是否走预览接口

    /**
     * Main-thread handler fed by HttpfileCacheUtil.loadCache. MSG_SHWODATA carries the cached
     * HomePageData: it is shown at once, then the publish time is checked so stale cache gets
     * replaced. MSG_LOADDATA asks for a network load; the flag makes loadData's success path
     * check the publish time instead of only saving it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpfileCacheUtil.MSG_SHWODATA:
                    mHomePageData = ((HomePageData) msg.obj);
                    showData();
                    getStrPublishTime();
                    break;
                case HttpfileCacheUtil.MSG_LOADDATA:
                    loadData();
                    isMSG_LOADDATA = true;
                    break;
            }
        }
    };

    /**
     * Set by the constructors and overwritten in onAttach; used to inflate the root view and for
     * device and customer codes.
     */
    Context ctx;

    /**
     * Leaves CustomPageIdentity null, so pageName becomes "FirstPage", and leaves isHomePageComeIn
     * false, so a failed load shows the error panel.
     */
    public HomePageFragment3() {
    }

    /**
     * Marks the fragment as entered from the home page, so a failed load shows no error panel.
     */
    public HomePageFragment3(Context ctx, String CustomPageIdentity) {
        this.CustomPageIdentity = CustomPageIdentity;
        this.ctx = ctx;
        this.isHomePageComeIn = true;
    }

    /**
     * Non-null datas makes start() call showData directly with no cache or network load.
     */
    public HomePageFragment3(Context ctx, HomePageData datas, String CustomPageIdentity, boolean loadGuessYouLikeData, boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        this.mHomePageData = datas;
        this.loadGuessYouLikeData = loadGuessYouLikeData;
        this.showLoadingDialog = showLoadingDialog;
        this.isHomePageComeIn = true;
    }

    /**
     * The listener receives onShowTitle whenever shown data has a non-empty Title;
     * isHomePageComeIn is false, so a failed load shows the error panel.
     */
    public HomePageFragment3(Context ctx, String CustomPageIdentity, OnShowTitleListener mOnShowTitleListener, boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        this.isHomePageComeIn = false;
    }

    /**
     * Adds a business code that selects the shop for page and publish-time requests.
     */
    public HomePageFragment3(Context ctx, String businesscode, String CustomPageIdentity, OnShowTitleListener mOnShowTitleListener, boolean showLoadingDialog) {
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        this.businessCode = businesscode;
        this.isHomePageComeIn = false;
    }

    //系列信息
    public HomePageFragment3(Context ctx, String businesscode, String collectingCode, String CustomPageIdentity, OnShowTitleListener mOnShowTitleListener, boolean showLoadingDialog, boolean isPreView) {
        // A non-empty collecting code makes start() bypass the cache; isPreView is forwarded to
        // the page request.
        this(ctx, CustomPageIdentity);
        this.mOnShowTitleListener = mOnShowTitleListener;
        this.showLoadingDialog = showLoadingDialog;
        this.businessCode = businesscode;
        this.CollectingCode = collectingCode;
        this.isPreView = isPreView;
        this.isHomePageComeIn = false;
    }

    /**
     * Lets the host allow paged product loading on pull-up before the adapter's page listener
     * fires.
     */
    public void setNeedLoadPageProduectList(boolean needLoadPageProduectList) {
        this.needLoadPageProduectList = needLoadPageProduectList;
    }

    @Override
    public HomePageData getHomePageData() {
        return mHomePageData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the presenter here means it exists before onViewCreated and start(), which both
        // use it.
        this.activity = (Activity) context;
        this.ctx = context;
        presenter = new HomePageNewPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomePageLayoutCoreCenterV2 = new HomePageLayoutCoreCenterV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and returned as the fragment's view; the container argument
        // is not used.
        root = View.inflate(ctx, R.layout.layout_homepage_noanchor, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first because it creates decorateAdapter and finds mListView, which the
        // following lines use.
        init();
        //系列信息
        if (!TextUtils.isEmpty(businessCode)) {
            decorateAdapter.setCode(businessCode);
        }
        // When the adapter reports a paged category, pull-up is turned on and the category is
        // stored for loadMorePageProductList; the sortType argument is not used here.
        decorateAdapter.setOnPageListener(new DecorateAdapter.OnPageListener() {
            @Override
            public void page(String categoryID, int sortType) {
                needLoadPageProduectList = true;
                setScrollviewBothPullAble();
                ContentCode = categoryID;
            }
        });
        // End-of-list footer view; loads add it when they return nothing and remove it again when
        // the next request starts.
        homeBottomView = new HomeBottomView(ctx, mListView.getRefreshableView());
        homeBottomView.setData("到底了哦~");
        // Choosing a sort re-enables pull-up and resets productlistPage to 0, so the next request
        // asks for page 1. It then clears the current module list before loading.
        sortTypeView.setOnClickShowTypeListener(new DecorationSortTypeView.OnClickSortTypeListener() {
            @Override
            public void clickSortType(int sortTypeIndex) {
                LogUtils.v("clickSortType", String.valueOf(sortTypeIndex));
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                sortType = String.valueOf(sortTypeIndex);
                productlistPage = 0;
                mHomePageData.mModuleList.clear();
                loadMorePageProductList();
            }
        });
        // Created after init so that both decorateAdapter and the inner ListView already exist.
        calculator = new SingleListViewItemActiveCalculator(decorateAdapter, new ListViewItemPositionGetter(mListView.getRefreshableView()));

    }

    OnShowTitleListener mOnShowTitleListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so views and the adapter already exist when start() reaches
        // showData.
        start();
        LogUtils.i("onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the publish time on each resume once data is present; a differing publish time
        // triggers loadDataAndCache.
        if (mHomePageData != null) {
            getStrPublishTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playing list videos when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Called by showData with the whole page data whenever it has a non-empty Title.
     */
    public interface OnShowTitleListener {
        void onShowTitle(HomePageData datas);
    }

    /**
     * Binds the back-to-top and anchor buttons, calls topAnchor and rightAnchor to find the anchor
     * views, then installs the list scroll listener that drives the button, the sticky strip and
     * the calculator.
     */
    private void initBtnShareStatus() {
        btn_toTop = (ImageView) root.findViewById(R.id.btn_toTop);
        btn_anchor = (FrameLayout) root.findViewById(R.id.btn_anchor);
        //初始化
        choiceView = new SingChoiceView();
        choiceView.initView(ctx, btn_anchor);
        btn_anchor.addView(choiceView.getView());

        // Width is one eighth of the screen width, for example 135 px on a 1080 px wide screen.
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_toTop.setVisibility(View.INVISIBLE);
                // The button hides itself and the inner ListView jumps to its first row.
                mListView.getRefreshableView().setSelection(0);
            }
        });

        topAnchor();
        rightAnchor();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling shows the back-to-top button and closes the choice popup if it is open.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    btn_toTop.setVisibility(View.VISIBLE);
                    if (choiceView.isShowing()) {
                        choiceView.dismiss();
                    }
                }
                mScrollState = scrollState;
                if (mScrollState == SCROLL_STATE_IDLE) {
                    // The calculator is notified on idle only when the adapter has rows.
                    if (decorateAdapter.getCount() > 0) calculator.onScrollStateIdle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button hides again once the first row sits flush at the top.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = view.getChildAt(0);
                    if (firstVisibleItemView != null) {
                        int itemTop = firstVisibleItemView.getTop();
                        if (itemTop == 0) btn_toTop.setVisibility(View.INVISIBLE);
                    }
                }

                //顶部锚点
                if (anchorIndex != -1) {
                    // The sticky strip appears only once the first visible item is past
                    // anchorIndex + 1. For example, with anchorIndex 3 it shows from
                    // firstVisibleItem 5; above that the else branch hides it.
                    if (firstVisibleItem > anchorIndex + 1) {
                        if (pageAnchorMore == false) {
                            anchorRootView.setVisibility(View.VISIBLE);
                            // If the grid was left open, scrolling collapses it back to the strip
                            // and removes the dimmed background.
                            if (anchorTopMoreLy.getVisibility() == View.VISIBLE) {
                                anchorTopMoreLy.setVisibility(View.GONE);
                                anchorTopScrollView.setVisibility(View.VISIBLE);
                                anchorRootView.setBackgroundColor(getResources().getColor(R.color.tran));
                            }
                            // The list position is shifted back by one to index the module list;
                            // for example, firstVisibleItem 6 reads module 5.
                            int offset = firstVisibleItem > 0 ? firstVisibleItem - 1 : 0;
                            // The strip only follows the list when it is visible, the first row
                            // has changed and no click jump is pending.
                            if (anchorTopScrollView.getVisibility() == View.VISIBLE && lastFirstPosition != firstVisibleItem && titleStripClickPosition == -1) {
                                if (mHomePageData != null && mHomePageData.mModuleList != null && offset < mHomePageData.mModuleList.size() && mHomePageData.mModuleList.get(offset) != null) {
                                    String contentCode = mHomePageData.mModuleList.get(offset).ContentCode;
                                    if (!TextUtils.isEmpty(contentCode) && homeAnchors != null) {
                                        boolean certain = false;
                                        for (int i = 0; i < homeAnchors.size(); i++) {
                                            // The first anchor whose ContentCode equals the
                                            // module's becomes focusPosition, and the strip
                                            // scrolls to it; the loop then stops.
                                            if (homeAnchors.get(i) != null && contentCode.equals(homeAnchors.get(i).ContentCode)) {
                                                anchorHorizontalScrollView.scrollToChild(i, 20);
                                                focusPosition = i;
                                                certain = true;
                                            }
                                            if (certain) break;
                                        }
                                    }
                                }
                            }
                            // Cleared on every scroll event, so a click suppresses syncing for one
                            // event only.
                            titleStripClickPosition = -1;
                        } else {
                            // A pending "more" click from the adapter opens the grid once the list
                            // has scrolled past the anchor row, then clears the request.
                            anchorRootView.setVisibility(View.VISIBLE);
                            clickAnchorMore();
                            pageAnchorMore = false;
                        }

                    } else {
                        // Back above the anchor row, the overlay is hidden and reset to the
                        // collapsed strip state.
                        anchorTopScrollView.setVisibility(View.VISIBLE);
                        anchorTopMoreLy.setVisibility(View.GONE);
                        anchorRootView.setVisibility(View.GONE);
                        anchorRootView.setBackgroundColor(getResources().getColor(R.color.tran));
                    }
                }
                // Runs on every scroll event, including when there are no anchors.
                calculator.onScrolled(mScrollState);
                lastFirstPosition = firstVisibleItem;
            }
        });
    }

    /**
     * Only finds the right-panel views; its visibility, animations and clicks are set up later in
     * rightAnchorLoadData.
     */
    private void rightAnchor() {
        anchorRootViewRight = (RelativeLayout) root.findViewById(R.id.layout_homepage_anchor_right_tab_ly_root);
        anchorExpandLyRight = (LinearLayout) root.findViewById(R.id.layout_homepage_anchor_right_tab_ly_expand);
        anchorLyRight = (LinearLayout) root.findViewById(R.id.layout_homepage_anchor_right_tab_ly_anchor);
        anchorContentRyRight = (RelativeLayout) root.findViewById(R.id.layout_homepage_anchor_right_tab_ly_hide);
        hideIvRight = (ImageView) root.findViewById(R.id.layout_homepage_anchor_right_tab_iv_hide);
        expandIvRight = (ImageView) root.findViewById(R.id.layout_homepage_anchor_right_tab_iv_expand);
        anchorBgRight = root.findViewById(R.id.layout_homepage_right_bg);
    }

    /**
     * Finds the sticky strip, the expandable grid and its open and close buttons, and sets up
     * their clicks.
     */
    private void topAnchor() {
        anchorHorizontalScrollView = (TabAnchorHorizontalScrollView) root.findViewById(R.id.layout_homepage_anchor_tab_hsl);
        anchorTopScrollView = (RelativeLayout) root.findViewById(R.id.layout_homepage_anchor_tab_rl_hide);
        anchorTopMoreLy = (LinearLayout) root.findViewById(R.id.layout_homepage_anchor_tab_ly_more);
        anchorRootView = (LinearLayout) root.findViewById(R.id.layout_homepage_anchor_tab_ly_root);
        moreIv = (ImageView) root.findViewById(R.id.layout_homepage_anchor_tab_tv_more);
        hideIv = (ImageView) root.findViewById(R.id.layout_homepage_anchor_tab_tv_hide);
        anchorMoreGv = (GridView) root.findViewById(R.id.layout_homepage_anchor_tab_gv_anchor);

        anchorMoreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHomePageData != null) {
                    try {
                        // The target row is the module's position from the presenter plus the
                        // header count; for example, module 4 with one header selects row 5. Any
                        // exception, such as a null anchor list, is logged and the jump is
                        // skipped.
                        int floor = presenter.getItemPosition(mHomePageData.mModuleList, homeAnchors.get(position).ContentCode) + mListView.getRefreshableView().getHeaderViewsCount();
                        mListView.getRefreshableView().setSelection(floor);
                        // Tints the clicked cell and restores the previous cell's background, then
                        // remembers the clicked position for the next click.
                        parent.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.tran_belrotec));
                        parent.getChildAt(lastPosition).setBackgroundColor(getResources().getColor(R.color.tran));
                        lastPosition = position;
                        focusPosition = position;
                        anchorHorizontalScrollView.scrollToChild(focusPosition, 20);
                        // Marks the jump as click-driven so the next onScroll does not move the
                        // strip away from this anchor.
                        titleStripClickPosition = position;
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnchorMore();
            }
        });
        hideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the grid restores the transparent background and shows the strip again.
                anchorRootView.setBackgroundColor(getResources().getColor(R.color.tran));
                anchorTopMoreLy.setVisibility(View.GONE);
                anchorTopScrollView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Builds a new grid adapter on each opening with focusPosition pre-checked, hides the strip
     * and dims the overlay background.
     */
    private void clickAnchorMore() {
        anchorTopMoreLy.setVisibility(View.VISIBLE);
        anchorTopScrollView.setVisibility(View.GONE);
        HomePageAnchorAdapter homePageAnchorAdapter = new HomePageAnchorAdapter(getContext(), homeAnchors, R.layout.item_text_min);
        homePageAnchorAdapter.setCheckedPosition(focusPosition);
        homePageAnchorAdapter.setBgCheckedColor(R.color.tran_belrotec);
        anchorMoreGv.setAdapter(homePageAnchorAdapter);
        anchorRootView.setBackgroundColor(getResources().getColor(R.color.dialog_bg));
    }

    /**
     * Finds the list and creates the adapter before initBtnShareStatus, which installs the scroll
     * listener on mListView and reads decorateAdapter from it. It then sets the labels and the
     * refresh listener.
     */
    private void init() {
        mNoNetWork = (LinearLayout) root.findViewById(R.id.homepage_nonetwork);
        sortTypeView = (DecorationSortTypeView) root.findViewById(R.id.sortTypeView);
        mListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        decorateAdapter = new DecorateAdapter();

        initBtnShareStatus();
        //刷新
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        //加载更多
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));

        /**
         * 设置PullListView的刷新事件
         */
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets both page counters. With a sort chosen it reloads from the
                // network; otherwise it goes through the cache, which shows the cached page and
                // then checks its publish time.
                if (refreshView.isHeaderShown()) {
                    try {
                        // 下拉刷新
                        Tools.dialog(activity);
                        productlistPage = 1;
                        page = 1;

                        if (!TextUtils.isEmpty(sortType)) {
                            loadData();
                        } else {
                            loadCacheData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 加载更多
                    if (isLoadRecommend) {
                        loadMoreGuessYouLikeData();
                    } else if (needLoadPageProduectList) {
                        loadMorePageProductList();
                    }
                }
            }


        });
    }

    /**
     * Loads the page over the network with the current sort and collecting code. Success replaces
     * and shows the data; null data or failure shows the error panel. After success, either a
     * publish-time check runs (cache-triggered loads) or the publish time is fetched and saved
     * when no version code exists yet. The guard only blocks once the request's onStart has run.
     */
    private void loadData() {
        if (isLoadingData) {
            return;
        }
        try {
            String shopcode = presenter.getShopCode(businessCode);
            // An empty shop code falls back to businessCode itself.
            if (TextUtils.isEmpty(shopcode)) {
                shopcode = businessCode;
            }
            presenter.requestPageDataWithSortData(activity, CustomPageIdentity, shopcode, CollectingCode, sortType, new BaseAjaxCallBack<HomePageData>() {
                @Override
                public void onSuccess(HomePageData datas) {
                    super.onSuccess(datas);
                    completeRefresh();
                    isLoadingData = false;
                    Tools.ablishDialog();
                    if (datas != null) {
                        mHomePageData = datas;
                        showData();
                        if (isMSG_LOADDATA) {
                            getStrPublishTime();
                            isMSG_LOADDATA = false;
                        } else {
                            // The publish time is fetched and saved only when no version code is
                            // stored yet, so an existing one is left unchanged here.
                            if (TextUtils.isEmpty(HttpfileCacheUtil.getPaegVersionCode(activity, pageName))) {
                                getStrPublishTimeAndSave();
                            }
                        }

                    } else {
                        onLoadDataFail();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    isLoadingData = false;
                    onLoadDataFail();
                    Tools.ablishDialog();
                    completeRefresh();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoadingData = true;
                    Tools.dialog(HomePageFragment3.this.activity);
                }
            }, this.isPreView);
        } catch (Exception e) {
            e.printStackTrace();
            isLoadingData = false;
        }

    }

    /**
     * Notifies the title listener only for a non-empty Title, then rebuilds the view;
     * mHomePageData must be non-null.
     */
    private void showData() {
        if (mOnShowTitleListener != null && !TextUtils.isEmpty(mHomePageData.Title)) {
            mOnShowTitleListener.onShowTitle(mHomePageData);
        }

        showData2();
    }

    private void showData2() {
        // A page made of exactly one module with code "017" shows the sort bar and defaults
        // sortType to "1" when none is chosen.
        if( mHomePageData.mModuleList.size() == 1 && mHomePageData.mModuleList.get(0).ModuleCode.equals("017")){
            sortTypeView.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(sortType)){
                sortType = "1";
            }
        }

        // The right panel is set up in a posted runnable, while the top anchors and the adapter's
        // anchor listener are set before the adapter gets the new modules.
        rightAnchorLoadData();
        topAnchorLoadData();


        decorateAdapter.setListView(mListView.getRefreshableView());
        decorateAdapter.setShopData(mHomePageData.Shop);
        decorateAdapter.setData(mHomePageData.mModuleList);
        // The adapter is set on the list again on every showData, which restarts the list from the
        // new data.
        mListView.setAdapter(decorateAdapter);
        decorateAdapter.notifyDataSetChanged();
        // Pull-up is enabled only when recommendations exist; otherwise it stays off until the
        // page listener or a sort click turns it back on.
        isLoadRecommend = mHomePageData.hadRecommendTop;
        if (isLoadRecommend) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // When recommendations are on and the page has no guess-you-like module yet, page 1 is
        // fetched at once.
        if (isLoadRecommend && !presenter.isContainedGuessYouLike(mHomePageData)) {//添加猜你喜欢
            page = 1;
            loadMoreGuessYouLikeData();
        }
        // Posted so the jump to the top runs after the list has laid out the new adapter.
        mListView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                mListView.getRefreshableView().setSelection(0);
            }
        });
        if (mNoNetWork != null) {
            mNoNetWork.setVisibility(View.GONE);
        }
    }

    private void topAnchorLoadData() {
        // The anchor list is built from the modules first and the anchor index is read afterwards
        // from the same presenter.
        homeAnchors = presenter.getHomeAnchorData(mHomePageData.mModuleList);
        anchorIndex = presenter.getAnchorIndex();

        decorateAdapter.setOnAnchorItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (homeAnchors != null) {
                    // With more than 8 anchors, position 7 (the eighth cell) is the "more" button.
                    // For example, with 10 anchors, position 7 jumps just past the anchor row and
                    // flags pageAnchorMore so onScroll opens the grid, while position 3 jumps to
                    // anchor 3's module.
                    if (homeAnchors.size() > 8 && position == 7) { //更多按钮
                        mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getHeaderViewsCount() + anchorIndex + 1);
                        pageAnchorMore = true;
                    } else {
                        if (mHomePageData != null) {
                            try {
                                // Same row calculation as the grid click: module position plus
                                // header count; failures are logged.
                                int floor = presenter.getItemPosition(mHomePageData.mModuleList, homeAnchors.get(position).ContentCode) + mListView.getRefreshableView().getHeaderViewsCount();
                                mListView.getRefreshableView().setSelection(floor);
                            } catch (Exception e) {
                                LogUtils.e(e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // The strip is hidden entirely when the page has no anchors.
        if (homeAnchors != null && homeAnchors.size() > 0) {
            anchorHorizontalScrollView.setVisibility(View.VISIBLE);
            anchorHorizontalScrollView.setTitleStripData(homeAnchors);
            anchorHorizontalScrollView.setOnTitleStripListener(new TabAnchorHorizontalScrollView.OnTitleStripListener() {
                @Override
                public void titleStripClick(int position) {
                    if (homeAnchors != null && mHomePageData != null) {
                        try {
                            // A strip tap jumps to the anchor's module and records the position
                            // both as focus and as a pending click, so the next onScroll keeps
                            // this tab.
                            int floor = presenter.getItemPosition(mHomePageData.mModuleList, homeAnchors.get(position).ContentCode) + mListView.getRefreshableView().getHeaderViewsCount();
                            mListView.getRefreshableView().setSelection(floor);
                            titleStripClickPosition = position;
                            focusPosition = position;
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            anchorHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    //加载侧锚点数据
    private void rightAnchorLoadData() {
        // Posted so that mListView.getHeight() returns the measured height used to size the panel
        // and its animations. The panel is shown only when homeRightNavAnchor exists with a
        // non-zero ImgHeight.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (mHomePageData != null && mHomePageData.homeRightNavAnchor != null && mHomePageData.homeRightNavAnchor.ImgHeight != 0) {
                    anchorRootViewRight.setVisibility(View.VISIBLE);
                    anchorExpandLyRight.setVisibility(View.VISIBLE);
                    presenter.initRightNavView(expandIvRight, mHomePageData.homeRightNavAnchor, mListView.getHeight());
                    // All four animations come from the presenter for this anchor and list height:
                    // slide in and out for the panel, fade in and out for the background.
                    final TranslateAnimation closeAnim = (TranslateAnimation) presenter.getAnimation(HomePageNewPresenter.AnimationType.CLOSE, mHomePageData.homeRightNavAnchor, mListView.getHeight());
                    final TranslateAnimation openAnim = (TranslateAnimation) presenter.getAnimation(HomePageNewPresenter.AnimationType.OPEN, mHomePageData.homeRightNavAnchor, mListView.getHeight());
                    final AlphaAnimation show = (AlphaAnimation) presenter.getAnimation(HomePageNewPresenter.AnimationType.SHOW, mHomePageData.homeRightNavAnchor, mListView.getHeight());
                    final AlphaAnimation hide = (AlphaAnimation) presenter.getAnimation(HomePageNewPresenter.AnimationType.HIDE, mHomePageData.homeRightNavAnchor, mListView.getHeight());
                    closeAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The panel is hidden only after the slide-out finishes, so the
                            // animation remains visible.
                            anchorLyRight.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    hide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // When the fade-out ends the background is hidden and the lock is
                            // released, so the panel can be closed again after its next opening.
                            anchorBgRight.setVisibility(View.GONE);
                            moreRightLock = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    anchorExpandLyRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening lays out the panel content, makes the panel and background
                            // visible, then slides the panel in and fades the background in.
                            presenter.setRightNavView(anchorContentRyRight, mHomePageData.homeRightNavAnchor, mListView.getHeight(), hideIvRight);
                            anchorLyRight.setVisibility(View.VISIBLE);
                            anchorBgRight.setVisibility(View.VISIBLE);
                            anchorLyRight.startAnimation(openAnim);
                            anchorBgRight.startAnimation(show);
                        }
                    });
                    anchorBgRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing runs only when no close is already in progress and the
                            // background is visible.
                            if (!moreRightLock && anchorBgRight.getVisibility() == View.VISIBLE) {
                                moreRightLock = true;
                                anchorLyRight.startAnimation(closeAnim);
                                anchorBgRight.startAnimation(hide);
                            }
                        }
                    });
                } else {
                    // Without usable right-anchor data, both the expand handle and the panel root
                    // are hidden.
                    anchorExpandLyRight.setVisibility(View.GONE);
                    anchorRootViewRight.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void start() {
        // Sets the cache key before any loading, since loadCacheData and the version-code lookups
        // depend on it.
        if (CustomPageIdentity == null || CustomPageIdentity.trim().equals("")) {
            pageName = "FirstPage";
        } else {
            pageName = CustomPageIdentity;
        }

        // Preset data is shown directly. A collecting code forces a network load. Otherwise a
        // stored version code means the cache is loaded, and no version code means a network load,
        // with a dialog first when showLoadingDialog is set.
        if (mHomePageData == null) {
            if (TextUtils.isEmpty(CollectingCode)) {
                String versionCode = HttpfileCacheUtil.getPaegVersionCode(activity, pageName);
                if (versionCode != null && !versionCode.trim().equals("")) {
                    loadCacheData();
                } else {
                    if (showLoadingDialog) {
                        Tools.dialog(activity);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                    loadData();
                }
            } else {
                loadData();
            }
        } else {
            showData();
        }

    }

    //请求发布时间并缓存
    private void getStrPublishTimeAndSave() {
        // Builds the same request body as getStrPublishTime: Platform "11" and BusinessType "0"
        // with BusinessCode "1" when there is no business code, or BusinessType "1" with the shop
        // code. A non-blank parsed publish time is saved as the page's version code; a blank one
        // saves nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Platform", "11");
            if (TextUtils.isEmpty(businessCode)) {
                jsonObject.put("BusinessType", "0");
                jsonObject.put("BusinessCode", "1");
            } else {
                jsonObject.put("BusinessType", "1");
                String shopcode = presenter.getShopCode(businessCode);
                if (TextUtils.isEmpty(shopcode)) {
                    shopcode = businessCode;
                }
                jsonObject.put("BusinessCode", shopcode);
            }
            jsonObject.put("VersionNumber", Tools.getVersionCode(activity));
            jsonObject.put("CustomPageIdentity", CustomPageIdentity);
            String cuscode = Tools.getCuscode(ctx);
            // When no customer code is stored, a value from Tools.getGUID is sent instead.
            if (cuscode == null || cuscode.trim().equals("")) {
                cuscode = Tools.getGUID();
                jsonObject.put("cuscode", cuscode);
            } else {
                jsonObject.put("cuscode", cuscode);
            }
            jsonObject.put("devCode", Tools.getDeviceId(ctx));
            JSONObject rootJson = new JSONObject();
            rootJson.put("Args", jsonObject);

            BaseBusinessManager.getStrPublishTime(activity, rootJson.toString(), new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String strResult) {
                    super.onSuccess(strResult);
                    try {
                        String publishTimeMsg = BasePackageParser.parseStrPublishTimeData(strResult);
                        if (publishTimeMsg == null || publishTimeMsg.trim().equals("")) {
                            return;
                        }
                        HttpfileCacheUtil.savePaegVersionCode(activity, pageName, publishTimeMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        } catch (Exception e) {
            // If building the request throws, the page is loaded again through loadData.
            loadData();
        }
    }

    /**
     * Cached data comes back through handler as MSG_SHWODATA, or MSG_LOADDATA when a network load
     * is needed.
     */
    private void loadCacheData() {
        HttpfileCacheUtil.loadCache(activity, pageName, handler);
    }

    //请求版本时间
    private void getStrPublishTime() {
        // Asks the server for the page's publish time. A blank answer or a parse error triggers a
        // full loadData. An answer that differs from the stored version code, or no stored code,
        // triggers loadDataAndCache. Failure only closes the dialog and the refresh indicator.
        try {
            Tools.dialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Platform", "11");
            if (TextUtils.isEmpty(businessCode)) {
                jsonObject.put("BusinessType", "0");
                jsonObject.put("BusinessCode", "1");
            } else {
                jsonObject.put("BusinessType", "1");
                String shopcode = presenter.getShopCode(businessCode);
                if (TextUtils.isEmpty(shopcode)) {
                    shopcode = businessCode;
                }
                jsonObject.put("BusinessCode", shopcode);
            }
            jsonObject.put("VersionNumber", Tools.getVersionCode(activity));
            jsonObject.put("CustomPageIdentity", CustomPageIdentity);
            String cuscode = Tools.getCuscode(ctx);
            // Same customer-code fallback as getStrPublishTimeAndSave.
            if (cuscode == null || cuscode.trim().equals("")) {
                cuscode = Tools.getGUID();
                jsonObject.put("cuscode", cuscode);
            } else {
                jsonObject.put("cuscode", cuscode);
            }

            jsonObject.put("devCode", Tools.getDeviceId(ctx));
            JSONObject rootJson = new JSONObject();
            rootJson.put("Args", jsonObject);
            BaseBusinessManager.getStrPublishTime(activity, rootJson.toString(), new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String strResult) {
                    super.onSuccess(strResult);
                    try {
                        completeRefresh();
                        Tools.ablishDialog();
                        String publishTimeMsg = BasePackageParser.parseStrPublishTimeData(strResult);
                        if (publishTimeMsg == null || publishTimeMsg.trim().equals("")) {
                            loadData();
                        } else {
                            LogUtils.i(CustomPageIdentity + "    " + publishTimeMsg);
                            String versionCode = HttpfileCacheUtil.getPaegVersionCode(activity, pageName);
                            // 版本未变时沿用当前数据
                            if (versionCode == null || !versionCode.equals(publishTimeMsg)) {
                                loadDataAndCache(publishTimeMsg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        loadData();
                        return;
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    completeRefresh();
                    Tools.ablishDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadData();
        }

    }

    //加载并缓存
    private void loadDataAndCache(final String publishTimeMsg) {
        // Requests the page without a shop or collecting code. The raw response is saved to the
        // cache as soon as the basic result check passes. The new version code is saved only after
        // parsing succeeds and the data is shown, so a failed parse leaves the old version for the
        // next check to compare against.
        try {
            String requestString = HomePageActionUtil.pkgHomePageData(activity, CustomPageIdentity, null, null);
            HomePageBusinessManager.requestPageData(activity, requestString, new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String strResult) {
                    super.onSuccess(strResult);
                    if (BasePackageParser.getBasicResult(activity, strResult)) {
                        HttpfileCacheUtil.saveCache(activity, pageName, strResult);
                        // The second argument is true only when CustomPageIdentity is null or
                        // empty.
                        HomePageData parsedData = HomePageParser.parseHomePageData(strResult, TextUtils.isEmpty(CustomPageIdentity));
                        if (parsedData != null) {
                            mHomePageData = parsedData;
                            showData();
                            HttpfileCacheUtil.savePaegVersionCode(activity, pageName, publishTimeMsg);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables both pull-down refresh and pull-up loading.
     */
    private void setScrollviewBothPullAble() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//刷新头部可见可操作
    }

    /**
     * Loads the next product page for ContentCode with page size 20. An in-flight request or an
     * empty ContentCode only ends the refresh animation. A non-empty result is appended; an empty
     * one adds the end footer and turns pull-up off.
     */
    private void loadMorePageProductList() {
        if (isLoadingPageData || TextUtils.isEmpty(ContentCode)) {
            completeRefresh();
            return;
        }
        try {
            // Incremented before the request and rolled back on failure, so a failed page is
            // requested again on the next pull.
            productlistPage += 1;
            // For example, productlistPage 1 becomes 2, and page 2 of 20 items is requested.
            presenter.loadMorePageProductList(activity,
                    String.valueOf(productlistPage),
                    String.valueOf(productlistPageSize),
                    ContentCode,
                    CustomPageIdentity,
                    sortType,
                    new BaseAjaxCallBack<ProductListData>() {

                        @Override
                        public void onSuccess(ProductListData mProductListData) {
                            super.onSuccess(mProductListData);
                            completeRefresh();
                            Tools.ablishDialog();
                            isLoadingPageData = false;

                            if (mProductListData != null && mProductListData.StyleDetail != null && mProductListData.StyleDetail.size() > 0) {
                                applendPageProductData(mProductListData);
                            } else {
                                // No more products: the end footer is shown and pull-up is
                                // disabled until a page listener or sort click re-enables it.
                                mListView.getRefreshableView().addFooterView(homeBottomView.getView());
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            if (mNoNetWork != null) {
                                mNoNetWork.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);

                            completeRefresh();
                            Tools.ablishDialog();

                            isLoadingPageData = false;
                            productlistPage -= 1;
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            Tools.dialog(activity);
                            isLoadingPageData = true;
                            // Removing the footer when a request starts keeps it from sitting
                            // above newly appended rows.
                            mListView.getRefreshableView().removeFooterView(homeBottomView.getView());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-up entry point for recommendations; the page number is kept in the page field.
     */
    private void loadMoreGuessYouLikeData() {
        loadGuessProductList();
    }

    /**
     * Does nothing until init has found the list.
     */
    private void completeRefresh() {
        if (mListView != null)
            mListView.onRefreshComplete();
    }

    /**
     * Wraps one product page in a synthetic module, coded "017" when a sort is active and "006"
     * otherwise, and appends it to the adapter. A posted call then selects the row index equal to
     * the new count, moving the list to the end.
     */
    private void applendPageProductData(ProductListData mProductListData) {
        List<com.belrotec.android.entity.homepage.Module> list = new ArrayList<>();
        com.belrotec.android.entity.homepage.Module m = new com.belrotec.android.entity.homepage.Module();
        m.mProductListData = mProductListData;
        if (!TextUtils.isEmpty(sortType)) {
            m.ModuleCode = "017";
        } else {
            m.ModuleCode = "006";
        }
        list.add(m);
        decorateAdapter.addData(list);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mListView.getRefreshableView().setSelection(decorateAdapter.getCount());
            }
        });
    }

    /**
     * Requests recommendation page "page". A non-empty result is appended and the page number
     * advances; an empty result adds the end footer. Failure only ends the refresh, so the same
     * page is requested again on the next pull.
     */
    private void loadGuessProductList() {
        try {
            presenter.loadGuessProductList(activity,
                    String.valueOf(page),
                    new BaseAjaxCallBack<List<GuessYouLikeProductData>>() {
                        @Override
                        public void onSuccess(List<GuessYouLikeProductData> mGuessYouLikeProductDataList) {
                            super.onSuccess(mGuessYouLikeProductDataList);
                            if (mGuessYouLikeProductDataList != null && mGuessYouLikeProductDataList.size() > 0) {
                                showGuessYouLikeData(mGuessYouLikeProductDataList);
                            } else {
                                mListView.getRefreshableView().addFooterView(homeBottomView.getView());
                            }
                            completeRefresh();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            completeRefresh();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The end footer is removed at the start of each request, so it is
                            // re-added only after an empty result.
                            mListView.getRefreshableView().removeFooterView(homeBottomView.getView());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error panel only for fragments not created by the home-page constructors. Its
     * views are looked up once on first use.
     */
    private void onLoadDataFail() {
        if (!isHomePageComeIn) {
            if (mLoadAgain == null) {
                mLoadAgain = (TextView) root.findViewById(R.id.load_again);
            }
            if (mSettingNetWork == null) {
                mSettingNetWork = (RelativeLayout) root.findViewById(R.id.rl_network);
            }
            if (nonet_pic == null) {
                nonet_pic = (ImageView) root.findViewById(R.id.nonet_pic);
            }
            if (nonet_text == null) {
                nonet_text = (TextView) root.findViewById(R.id.nonet_text);
            }
            if (nonet_textbelow == null) {
                nonet_textbelow = (TextView) root.findViewById(R.id.nonet_textbelow);
            }
            if (mNoNetWork == null) {
                mNoNetWork = (LinearLayout) root.findViewById(R.id.homepage_nonetwork);
            }
            mNoNetWork.setVisibility(View.VISIBLE);
            // With a connection the panel shows a data-error message and no retry controls;
            // without one it shows the network-settings link and a retry button.
            if (Tools.isAccessNetwork(ctx)) {// 有网络
                mSettingNetWork.setVisibility(View.GONE);
                mLoadAgain.setVisibility(View.GONE);
                nonet_textbelow.setVisibility(View.GONE);
                nonet_text.setText(R.string.net_error1);
                nonet_pic.setImageResource(R.drawable.null_data);
            } else {// 无网络
                mSettingNetWork.setVisibility(View.VISIBLE);
                mLoadAgain.setVisibility(View.VISIBLE);
                nonet_textbelow.setVisibility(View.VISIBLE);
                nonet_text.setText(R.string.net_error2);
                nonet_pic.setImageResource(R.drawable.no_network);
            }

            mSettingNetWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Tools.toNetworkSetting(activity);
                }
            });
            mLoadAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Retry runs the full network load again, subject to the isLoadingData guard.
                    loadData();
                }
            });


        }
    }

    /**
     * Appends recommendations as a synthetic module with code "061" that carries the current page
     * number. It scrolls to the end only while the pull-up footer is shown, then advances page for
     * the next request.
     */
    private void showGuessYouLikeData(List<GuessYouLikeProductData> mGuessYouLikeProductDataList) {
        List<com.belrotec.android.entity.homepage.Module> list = new ArrayList<>();
        com.belrotec.android.entity.homepage.Module m = new com.belrotec.android.entity.homepage.Module();
        GuessYouLikeProduct mGuessYouLikeProduct = new GuessYouLikeProduct();
        mGuessYouLikeProduct.page = page;
        mGuessYouLikeProduct.guessYouLikeProductDataList = mGuessYouLikeProductDataList;
        m.guessYouLikeProduct = mGuessYouLikeProduct;
        m.ModuleCode = "061";
        list.add(m);
        decorateAdapter.addData(list);
        if (mListView.isFooterShown()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mListView.getRefreshableView().setSelection(decorateAdapter.getCount());
                }
            });
        }
        page++;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
