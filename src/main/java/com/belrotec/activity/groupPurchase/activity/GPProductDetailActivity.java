/*
 * Shows one group-buy product, picked by the style code passed to launch, as a vertical pager: the
 * top page is a scrolling summary and the bottom page holds three description tabs. onCreate
 * builds both pages and the presenter. Every onResume asks the presenter for details, and its
 * onGetProductDetailBean callback fills the prices, the offer countdown, the picture banner, the
 * open groups and the top comments, then asks for shop data and the picture description. Clicks
 * lead to sharing, the rules dialog, the colour and size dialog, joining a group, single purchase
 * or the shop, and the dialog answers through onButtonClick. The detail beans and the adapters'
 * backing lists are shared across these callbacks, and the offer countdown, the row countdowns and
 * the touch timer are cancelled in onDestroy.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ProductDetailBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.groupPurchase.GPShopBean;
import com.belrotec.activity.groupPurchase.entity.GPAttrValueStoresBean;
import com.belrotec.activity.groupPurchase.entity.GPColorArrBean;
import com.belrotec.activity.groupPurchase.entity.GPCommentImages;
import com.belrotec.activity.groupPurchase.entity.GPGBuyingInfoBean;
import com.belrotec.activity.groupPurchase.entity.GPGroupRuleBean;
import com.belrotec.activity.groupPurchase.entity.GPHighPicListBean;
import com.belrotec.activity.groupPurchase.entity.GPListColorSizeBean;
import com.belrotec.activity.groupPurchase.entity.GPPicListBean;
import com.belrotec.activity.groupPurchase.entity.GPProductDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPShipperBean;
import com.belrotec.activity.groupPurchase.entity.GPSpecArrBean;
import com.belrotec.activity.groupPurchase.entity.GPStyleEntityBean;
import com.belrotec.activity.groupPurchase.entity.GPStyleGroupBean;
import com.belrotec.activity.groupPurchase.entity.GPTopCommentBean;
import com.belrotec.activity.groupPurchase.presenter.GPProductDetailContract;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter2;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.activity.product.ProductBigimgDisplayActivity;
import com.belrotec.android.activity.product.ProductEvaluateListActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.ui.BannerCBViewHolderCreator;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.DialogOnBottomForFootPrint;
import com.belrotec.ui.GroupPurchaseRulesBottomDialog;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.MorePopupWindwo.MorePopupWindow;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.ui.newproduct.DetailBottomWebView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.PagerAdapter;
import com.belrotec.ui.newproduct.UnslidableViewPager;
import com.belrotec.ui.newproduct.VerticalViewPager;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * Acts as the presenter's view through GPProductDetailContract.View, as the click listener for the
 * screen's controls, as the scroll listener of the top page and as the listener of the colour and
 * size dialog.
 */
public class GPProductDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener, GPProductDetailContract.View, GPChooseSizeColorDialog.OnButtonClickListener {
    public static final String KEY_STYLE_CODE = "StyleCode";
    /**
     * Each of the four %02d fields sits in its own block of spaces, and formatTime colours fixed
     * character ranges on that layout, so changing the spacing moves the highlighted ranges.
     */
    public static final String FORMAT_TIME = " %02d  天  %02d  时  %02d  分  %02d  秒 ";
    /**
     * Joined into one comma-separated string by convertStrArr2String and handed to the presenter
     * through getStyleFields.
     */
    private static String[] StyleFields = new String[]{
            "StyleCode", "BrandCode", "ProdLineCode", "StyleInnerCode", "StyleName", "StyleClassCode",
            "Year", "Season", "MarketStrategy", "SalePrice", "MarketPrice", "InPrice", "HangCardPrice",
            "UnitCode", "GrossWeight", "IsDelete", "QualityPeriod", "WarningPeriod", "IsCheck", "DefaultWebSiteCode",
            "RegisterDate", "PicUrl", "IsWebShow", "IsWebSale", "IsKit", "IsGift", "CanReturn", "BrandName",
            "WebSiteAddr", "AttrSaleSize", "OriginalPrice", "CreateTime", "AttrSaleColor", "KitType", "PromoPrice", "PromoTypes",
            "IsPromo", "PromoBeginTime", "StylePicPath", "FirstOnlineTime", "SuffTitle", "PreTitle", "ActPrice", "Version", "SalesType", "shippercode"
    };
    /**
     * Same treatment for picture records, exposed through getWarePicPathFields.
     */
    private final String[] WarePicPathFields = {
            "ID", "PicType", "SeqId", "StyleCode", "FileName", "FullPath", "Description", "WareCode", "Title", "ColorCode", "Version"
    };
    private DisplayMetrics dm;
    private List<TextView> mTabTextViewList;
    private View mVGraphicPresentation;

    /**
     * Index of the description tab the underline currently sits on; setTabAnimation starts its
     * next slide from this index.
     */
    private int currIndex = 0;
    private ListView mSpecWebView;
    /**
     * The three description pages in tab order: picture list, attribute list and fitting web view.
     * Slots 0 and 1 are replaced with a filled list or an empty layout when data arrives.
     */
    private List<View> mDescViews;

    private VerticalViewPager mVvpContainer;
    private ScrollView mTopContainer;
    private View mBottomContainer;
    /**
     * Top and bottom halves handed to the vertical pager in initData.
     */
    private List<View> mContainerList;
    private List<GPHighPicListBean> mHighPicListData;
    /**
     * Banner URLs, each StylePicPath plus a picture path, with the video URL in front when one
     * exists; the big-image screen and sharing read the same list.
     */
    private ArrayList<String> mHighPicList;
    private List<GPListColorSizeBean> mListColorSizeData;
    private List<GPPicListBean> mPicListData;
    private List<GPAttrValueStoresBean> mAttrValueStoresData;

    private String mStyleCode;
    private GPProductDetailBean mBean;

    private CustomConvenientBanner<String> mBanner;
    /**
     * When set and its bitmap is in the FinalBitmap cache, PictureHolder uses that bitmap as the
     * placeholder for the first banner page.
     */
    private String mCachePicUrl;
    private FinalBitmap mFBitmap;
    /**
     * Width of one description tab, a third of the screen width; the underline moves in multiples
     * of it.
     */
    private int eachWidth;
    private GPShipperBean mShipperBean;
    private GPStyleEntityBean mStyleEntityBean;
    private GPGBuyingInfoBean mGBuyingInfoBean;
    private GPGroupRuleBean mGroupRuleBean;
    /**
     * Countdown for the whole group-buy offer, replaced each time details arrive.
     */
    private CountDownHelper mHelper;
    private TextView mTvPriceReduce;
    private TextView mTvPriceOrigin;
    private TextView mTvPriceDescription;
    private TextView mTvProductName;
    private TextView mTvProductReturns;
    private TextView mTvProductSend;
    private TextView mTvProductFreight;
    private TextView mTvGroupBuy;
    private TextView mTvSingleBuy;
    private TextView mTvColorSize;

    private ListViewForScrollView mLvGropuBuyList;
    private GroupBuyAdapter mGroupBuyAdapter;
    private List<GPStyleGroupBean> mStyleGroupData;
    private TextView mTvGroupBuyCount;
    private TextView mTvGropuRule;
    private RatingBar mRbComment;
    private TextView mTvCommentCount;
    private ListViewForScrollView mLvComment;
    private List<GPTopCommentBean> mTopCommentData;
    private CommentAdapter mCommentAdapter;

    private MyProgressDialog mProgressDialog;
    /**
     * Quantity last chosen in the colour and size dialog; it is passed back into the dialog and on
     * to order confirmation.
     */
    private int mNum = 1;


    /**
     * True while a touch happened within the last two seconds; onScrollChanged recolours the
     * header only while it is true.
     */
    private boolean isTouch = false;
    /**
     * One timer for the whole activity; each touch schedules a new task on it and onDestroy
     * cancels it.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = null;
    private RelativeLayout mRlTop;
    private TextView mTvCountTime;
    private ListView mPicListListView;
    private GPProductDetailContract.Presenter mPresenter;
    private GPShopBean mGPShopBean;
    private PicListEntity mPicListEntity;
    private AnimationDrawable mHotAnim;
    /**
     * Video URL from the details, or empty; it decides whether the banner starts with a video page
     * and whose saved progress onPause clears.
     */
    private String mStyleVideo;
    private UnslidableViewPager mDescriptionPager;
    private int mWidthPixels;

    /**
     * Starts the screen for one style code; onCreate closes it again when the code is missing or
     * empty.
     */
    public static void launch(Context context, String styleCode) {
        Intent intent = new Intent(context, GPProductDetailActivity.class);
        intent.putExtra(KEY_STYLE_CODE, styleCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gp_activity_product_detail);
        Intent intent = getIntent();
        if (intent != null) {
            mStyleCode = intent.getStringExtra(KEY_STYLE_CODE);
            // The picture, fitting and share links are all built from the style code, so a missing
            // or empty code closes the screen.
            if (TextUtils.isEmpty(mStyleCode)) {
                finish();
            }
        }

        // initView has to run first: it creates the list views, the underline and the top page
        // that initData attaches adapters to.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取拼团数据
        mPresenter.getAppGroupBuyingStyleDetails();
        // Details are requested on every resume, so coming back from another screen reloads
        // prices, countdown and groups; the hot-badge animation runs only while the screen is in
        // front.
        mHotAnim.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops every video player and, when there is a video, drops its saved
        // position so it starts from the beginning next time.
        mHotAnim.stop();
        JCVideoPlayer.releaseAllVideos();
        if (Tools.isNotNull(mStyleVideo))
            JCVideoPlayer.clearSavedProgress(GPProductDetailActivity.this, mStyleVideo);//清除播放视频的进度
    }

    @Override
    protected void onDestroy() {
        // Cancels the touch timer, the offer countdown and the countdown stored in the tag of each
        // row currently attached to the group-buy list, so none of them keeps writing to views
        // after the activity is gone.
        mTimer.cancel();
        if (mHelper != null) {
            mHelper.cancel();
        }
        for (int i = 0; i < mLvGropuBuyList.getChildCount(); i++) {
            View countView = mLvGropuBuyList.getChildAt(i).findViewById(R.id.id_tv_count_time);
            if (countView != null && countView.getTag() instanceof CountDownHelper) {
                ((CountDownHelper) countView.getTag()).cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both pager halves are inflated here without a parent; initData adds them to the vertical
     * pager later.
     */
    private void initView() {
        mWidthPixels = Tools.getScreenWidth1(this);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mVvpContainer = (VerticalViewPager) findById(R.id.id_vvp_container);
        // The top page is a ScrollView, and its tree observer reports scrolling to
        // onScrollChanged, which fades the header.
        mTopContainer = (ScrollView) getLayoutInflater().inflate(R.layout.gp_layout_product_detail, null);
        // 获取ViewTreeObserver
        ViewTreeObserver vto = mTopContainer.getViewTreeObserver();
        vto.addOnScrollChangedListener(this);

        // The header bar comes from the activity layout rather than the top page; its height is
        // the scale against which onScrollChanged measures scrolling.
        mRlTop = (RelativeLayout) findById(R.id.id_rl_top);
        mBanner = (CustomConvenientBanner<String>) mTopContainer.findViewById(R.id.id_cb_top_gallery);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Banner height keeps a 184 to 249 width-to-height ratio against the screen width;
        // multiplying before dividing keeps integer division to one rounding, e.g. 1080 px gives
        // 1080 * 249 / 184 = 1461.
        layoutParams.height = mWidthPixels * 249 / 184;
        mBanner.requestLayout();
        mBanner.setCanLoop(true);
        // Two indicator drawables, the unselected dot first and the selected dot second.
        mBanner.setPageIndicator(new int[]{R.drawable.shopping_detail_spot_out, R.drawable.shopping_detail_spot_on});
        mBanner.requestFocus();
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mTvPriceReduce = (TextView) mTopContainer.findViewById(R.id.id_tv_gp_price_reduce);
        mTvPriceOrigin = (TextView) mTopContainer.findViewById(R.id.id_tv_gp_price_origin);
        mTvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        mTvPriceDescription = (TextView) mTopContainer.findViewById(R.id.id_tv_gp_price_description);
        mTvCountTime = (TextView) mTopContainer.findViewById(R.id.id_tv_count_time);
        mTvProductName = (TextView) mTopContainer.findViewById(R.id.id_tv_product_name);
        mTvProductReturns = (TextView) mTopContainer.findViewById(R.id.id_tv_product_returns);
        mTvProductSend = (TextView) mTopContainer.findViewById(R.id.id_tv_product_send);
        mTvProductFreight = (TextView) mTopContainer.findViewById(R.id.id_tv_product_freight);
        mTopContainer.findViewById(R.id.id_tv_share).setOnClickListener(this);
        mTvGroupBuyCount = (TextView) mTopContainer.findViewById(R.id.id_tv_group_buy_count);
        mLvGropuBuyList = (ListViewForScrollView) mTopContainer.findViewById(R.id.id_lv_group_buy_list);
        mTvGropuRule = (TextView) mTopContainer.findViewById(R.id.id_tv_group_rule);
        mTopContainer.findViewById(R.id.id_ll_group_rule).setOnClickListener(this);
        mTvColorSize = (TextView) mTopContainer.findViewById(R.id.id_tv_color_size);
        mTopContainer.findViewById(R.id.id_ll_color_size).setOnClickListener(this);
        mTopContainer.findViewById(R.id.id_ll_comment).setOnClickListener(this);
        mRbComment = (RatingBar) mTopContainer.findViewById(R.id.id_rb_comment_level);
        mTvCommentCount = (TextView) mTopContainer.findViewById(R.id.id_tv_comment_count);
        mLvComment = (ListViewForScrollView) mTopContainer.findViewById(R.id.id_lv_comment_list);

        // The hot badge is a frame animation taken from the view's background drawable; onResume
        // starts it and onPause stops it.
        ImageView ivAnim = (ImageView) mTopContainer.findViewById(R.id.id_iv_hot_anim);
        ivAnim.setBackgroundResource(R.drawable.gp_hot);
        mHotAnim = (AnimationDrawable) ivAnim.getBackground();

        // The bottom page hosts the tab strip and the description pager; its three tab headers go
        // through onClick, which switches the pager page.
        mBottomContainer = getLayoutInflater().inflate(R.layout.layout_detail_bottom_half, null);
        mBottomContainer.findViewById(R.id.ll_graphic_presentation).setOnClickListener(this);
        mBottomContainer.findViewById(R.id.ll_commodity_attribute).setOnClickListener(this);
        mBottomContainer.findViewById(R.id.ll_size).setOnClickListener(this);

        // Labels in the same order as the description pages, so a page index also indexes this
        // list in setTabColor.
        mTabTextViewList = new ArrayList<>();
        mTabTextViewList.add((TextView) mBottomContainer.findViewById(R.id.tv_graphic_presentation));
        mTabTextViewList.add((TextView) mBottomContainer.findViewById(R.id.tv_commodity_attribute));
        mTabTextViewList.add((TextView) mBottomContainer.findViewById(R.id.tv_size));

        mVGraphicPresentation = mBottomContainer.findViewById(R.id.v_graphic_presentation);
        mDescriptionPager = (UnslidableViewPager) mBottomContainer.findViewById(R.id.vp_description);
        // Building the adapter also builds mDescViews and starts loading the fitting page, so it
        // must exist before requestPicListData or refreshProductAttr write into that list.
        mDescriptionPager.setAdapter(new DescPagerAdapter());
        mDescriptionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabAnimation(position);
                setTabColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Back, footprints, more, store, single-buy and group-buy controls live in the activity
        // layout outside both pager pages; the two buy labels are kept so prices can be shown on
        // them.
        findById(R.id.id_iv_back).setOnClickListener(this);
        findById(R.id.id_iv_footprints).setOnClickListener(this);
        findById(R.id.iv_iv_more).setOnClickListener(this);
        findById(R.id.id_ll_store).setOnClickListener(this);
        findById(R.id.id_ll_single_buy).setOnClickListener(this);
        mTvSingleBuy = (TextView) findById(R.id.id_tv_single_buy);
        findById(R.id.id_ll_group_buy).setOnClickListener(this);
        mTvGroupBuy = (TextView) findById(R.id.id_tv_group_buy);

    }

    /**
     * Wires the vertical pager, the presenter and the list adapters. The adapters wrap the very
     * list objects that later callbacks clear and refill, so those lists are refilled in place and
     * never reassigned.
     */
    private void initData() {
        mContainerList = new ArrayList<>();
        mContainerList.add(mTopContainer);
        mContainerList.add(mBottomContainer);
        // With only two pages the modulo leaves the position unchanged; each page is its own view
        // object, matched by identity in isViewFromObject.
        mVvpContainer.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mContainerList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                container.removeView(mContainerList.get(position % mContainerList.size()));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mContainerList.get(position % mContainerList.size()));
                return mContainerList.get(position % mContainerList.size());
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mVvpContainer.setCurrentItem(0);
        mVvpContainer.mFirstChild = mTopContainer;

        mProgressDialog = MyProgressDialog.getInstance(this);
        // The presenter takes this activity as its view and must exist before onResume calls it.
        mPresenter = new GPProductDetailContract.PresenterImpl(this);

        mHighPicListData = new ArrayList<>();
        mHighPicList = new ArrayList<>();
        mListColorSizeData = new ArrayList<>();
        mPicListData = new ArrayList<>();
        mTopCommentData = new ArrayList<>();
        mAttrValueStoresData = new ArrayList<>();
        mStyleGroupData = new ArrayList<>();
        mFBitmap = UILApplication.mFinalBitmap;
        mGroupBuyAdapter = new GroupBuyAdapter(mStyleGroupData);
        mLvGropuBuyList.setAdapter(mGroupBuyAdapter);
        mCommentAdapter = new CommentAdapter(mTopCommentData);
        mLvComment.setAdapter(mCommentAdapter);
        // Runs after initView, when the underline view and its layout width exist.
        initWidth();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The three shop layouts receive this listener only in
        // onGetShopBean once valid shop data has arrived, so their cases read mGPShopBean without
        // a null check.
        switch (v.getId()) {
            //返回
            case R.id.id_iv_back:
                finish();
                break;
            case R.id.ll_size:
                // Page 2 of the description pager is the fitting web view.
                mDescriptionPager.setCurrentItem(2);
                break;
            //足迹
            case R.id.id_iv_footprints:
                // Any exception while building or showing the footprint window is caught and shown
                // as a toast instead of propagating.
                try {
                    // 创建PopupWindow对象
                    DialogOnBottomForFootPrint dialogOnBottomForFoorPrint = new DialogOnBottomForFootPrint(
                            this, dm);
                    dialogOnBottomForFoorPrint.showAtLocation((View) findViewById(R.id.id_ll_body),
                            Gravity.END, 0, 0);
                } catch (Exception e) {
                    Toast.makeText(GPProductDetailActivity.this,
                            "抱歉，小梦梦出问题了，现在去找程序猿哥哥",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            //更多
            case R.id.iv_iv_more:
                MorePopupWindow.showDefault(this,v,v.getLayoutParams().width/2,-5);
                break;
            //店铺
            case R.id.id_ll_store:
                store();
                break;
            //单独购买
            case R.id.id_ll_single_buy:
                singleBuy();
                break;
            //拼单
            case R.id.id_ll_group_buy:
                groupBuy();
                break;
            //分享
            case R.id.id_tv_share:
                share();
                break;
            //拼单规则
            case R.id.id_ll_group_rule:
                groupRule();
                break;
            //选色选码
            case R.id.id_ll_color_size:
                // Flag 1 makes the dialog's confirmation end in singleBuy through onButtonClick.
                changeColorSize(1);
                break;
            //评论
            case R.id.id_ll_comment:
                goToCommentList();
                break;
            //图文详情
            case R.id.ll_graphic_presentation:
                // Page 0 is the picture list and page 1 the attribute list.
                mDescriptionPager.setCurrentItem(0);
                break;
            //商品属性
            case R.id.ll_commodity_attribute:
                mDescriptionPager.setCurrentItem(1);
                break;

            // 进入shop首页
            case R.id.layout_shop:
                Intent intent_shop = new Intent(GPProductDetailActivity.this,
                        ShopV2Activity.class);
                intent_shop.putExtra("shopCode",
                        mGPShopBean.Body.Data.ShopCode);
                intent_shop.putExtra("brandCode",
                        mGPShopBean.Body.Data.Brandcode);
                intent_shop.putExtra("site",
                        mGPShopBean.Body.Data.SiteId);
                startActivity(intent_shop);
                break;
            // 进入新品
            case R.id.layout_newproducts:
                // Same filters as the all-products search, plus launch-date ordering and the
                // newproduct flag.
                Intent intent = new Intent(GPProductDetailActivity.this,
                        ShopSearchResultActivity.class);
                intent.putExtra("orderby",
                        "launchdate");
                intent.putExtra("brandCode",
                        mStyleEntityBean.BrandCode);
                intent.putExtra("shippercode",
                        mStyleEntityBean.ShipperCode);
                intent.putExtra("siteid",
                        mGPShopBean.Body.Data.SiteId);
                intent.putExtra("site",
                        mGPShopBean.Body.Data.SiteId);
                intent.putExtra("newproduct",
                        "true");
                startActivity(intent);
                break;
            // 进入全部商品
            case R.id.layout_allproducts:
                Intent intent2 = new Intent(GPProductDetailActivity.this,
                        ShopSearchResultActivity.class);
                intent2.putExtra("brandCode",
                        mStyleEntityBean.BrandCode);
                intent2.putExtra("shippercode",
                        mStyleEntityBean.ShipperCode);
                intent2.putExtra("siteid",
                        mGPShopBean.Body.Data.SiteId);
                intent2.putExtra("site",
                        mGPShopBean.Body.Data.SiteId);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Does nothing until both group info and style info have arrived. The title puts price before
     * name, e.g. GroupPrice 59.9 and name X give "59.90元包邮，拼X"; when logged in, the customer code
     * is appended as recomcode. Any exception, such as an empty banner list, ends in a toast and a
     * log entry.
     */
    private void share() {
        if (mGBuyingInfoBean == null || mStyleEntityBean == null)
            return;
        try {
            String price = String.format(Locale.getDefault(), "%.2f", mGBuyingInfoBean.GroupPrice);
            String shareUrl = "http://t.shop.example/item/FightGroupsItem?stylecode=" + mStyleCode;
            if (LoginUtil.isLogin(GPProductDetailActivity.this)) {
                shareUrl += "&recomcode=" + LoginUtil.getCusCode(GPProductDetailActivity.this);
            }
            oneKeyShareWithImage(shareUrl, String.format(Locale.getDefault(), "%s元包邮，拼%s", price, mStyleEntityBean.StyleName),
                    String.format(Locale.getDefault(), "%s | 老铁，我发现好货了，高品质服饰，时尚魅力，快来一齐拼团吧！", mGBuyingInfoBean.GBTitle2), mHighPicList.get(0), "3");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败了，请稍后尝试", Toast.LENGTH_LONG).show();
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * Centres the underline under the first tab: on a 1080 px screen each tab is 360 px, and an
     * underline 60 px wide gets a left margin of (360 - 60) / 2 = 150. Later tabs are reached by
     * translation in setTabAnimation, not by margin.
     */
    private void initWidth() {
        int need2MoveWidth = mVGraphicPresentation.getLayoutParams().width;//下划线的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        eachWidth = (int) (metrics.widthPixels / 3d);//每一项的宽度
        int disMarginLeft = (eachWidth - need2MoveWidth) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVGraphicPresentation.getLayoutParams();
        layoutParams.leftMargin = disMarginLeft;
        layoutParams.rightMargin = 0;
        mVGraphicPresentation.setLayoutParams(layoutParams);
    }

    /**
     * Slides from the current tab's offset to the new one, e.g. tab 0 to tab 2 with 360 px tabs
     * moves 0 to 720 px. fillAfter only keeps the drawn position while the layout stays put, so
     * currIndex must be updated for the next slide to start where the underline appears.
     */
    private void setTabAnimation(int position) {
        Animation animation = new TranslateAnimation(currIndex * eachWidth, position * eachWidth, 0, 0);
        currIndex = position;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(100);
        mVGraphicPresentation.startAnimation(animation);
    }


    /**
     * The parameter hides the field of the same name; the selected label turns black and the
     * others grey.
     */
    private void setTabColor(int currIndex) {
        for (int i = 0; i < mTabTextViewList.size(); i++) {
            if (i == currIndex) {
                mTabTextViewList.get(i).setTextColor(Color.BLACK);
            } else {
                mTabTextViewList.get(i).setTextColor(0xff959595);
            }
        }
    }

    /**
     * 请求商品图片介绍数据
     */
    private void requestPicListData() {
        // The request body is a JSON object whose link field names the detail page for this style
        // code.
        Tools.dialog(this);
        JSONObject jsonObject = new JSONObject();
        if (mStyleCode != null) {
            jsonObject.put("link", Urls.getProductTSisteUrl() + File.separator + mStyleCode + "-detail?from=android");
            ProductDetailBusinessManager.getPicListData(this, jsonObject.toJSONString(), new FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed request dismisses the global dialog, swaps the picture page for the
                    // empty layout and tells the pager its data changed.
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    View viewPicEmptyLayout = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
                    mDescViews.set(0, viewPicEmptyLayout);
                    mDescriptionPager.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onSuccess(String t) {
                    // The response is parsed into mPicListEntity, and refreshPicList picks the
                    // list or the empty layout from it.
                    super.onSuccess(t);
                    Tools.ablishDialog();
                    mPicListEntity = WuHaoDataParser.parserPicListData(t);
                    refreshPicList();
                }
            });
        }
    }

    /**
     * Fills slot 0 of mDescViews: the picture list when the parsed body holds at least one URL,
     * otherwise the empty layout; a null entity, body or data list all count as empty.
     */
    private void refreshPicList() {
        if (mPicListEntity != null && mPicListEntity.Body != null && mPicListEntity.Body.Data != null && mPicListEntity.Body.Data.size() > 0) {
            // 图片详情
            PicIntroduceAdapter mPicIntroduceAdapter = new PicIntroduceAdapter(mPicListEntity.Body.Data);
            mPicListListView.setAdapter(mPicIntroduceAdapter);
            mDescViews.set(0, mPicListListView);
        } else {
            View viewPicEmptyLayout = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, viewPicEmptyLayout);
        }
    }

    /**
     * Does the same for slot 1, reusing the attribute ListView created in DescPagerAdapter when
     * there is at least one attribute.
     */
    private void refreshProductAttr() {
        if (mAttrValueStoresData != null && mAttrValueStoresData.size() > 0) {
            CommodityAttrAdapter adapter = new CommodityAttrAdapter(mAttrValueStoresData);
            mSpecWebView.setAdapter(adapter);
            mDescViews.set(1, mSpecWebView);
        } else {
            View parameterNull = getLayoutInflater().inflate(R.layout.commodity_attr_empty_layout, null);
            mDescViews.set(1, parameterNull);
        }
    }

    /**
     * index is the row's position in mStyleGroupData; a signed-out user goes to login with the
     * "group" marker instead.
     */
    private void onJoinClick(int index) {
        if (Tools.isUserLogin(this)) {
            GPJoinGroupActivity.launch(this, mStyleCode, mStyleGroupData.get(index).GBCode);
        } else {
            UserLoginActivity.launch(this,"group");
        }
    }

    /**
     * Called for every touch event: drops the pending reset, marks the screen as touched and
     * schedules a reset to false 2000 ms later on the timer thread, so isTouch stays true until
     * two seconds after the last event.
     */
    public void checkTouchStatus() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("没有操作");
                isTouch = false;
            }
        };
        isTouch = true;
        mTimer.schedule(mTimerTask, 2000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        checkTouchStatus();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Alpha grows as 255 times scrollY over the header height, e.g. 30 px of scroll under a 150 px
     * header gives ratio 0.2 and alpha 51; any ratio above 0.3 jumps to fully opaque white.
     * Scrolling with no touch in the last two seconds leaves the header as it is.
     */
    @Override
    public void onScrollChanged() {

        if (!isTouch)
            return;

        float scrollY = mTopContainer.getScrollY();
        float ratio = scrollY / mRlTop.getHeight();
        if (ratio > 0.3) {
            mRlTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else {
            mRlTop.setBackgroundColor(Color.argb((int) (255 * ratio), 255, 255, 255));
        }
    }

    /**
     * Needs parsed details; passes the comment score, the comment count and the style code on to
     * the evaluation list.
     */
    private void goToCommentList() {
        if (mBean == null || mBean.Body == null || mBean.Body.Data == null)
            return;
        GPProductDetailBean.BodyBean.DataBean data = mBean.Body.Data;
        ProductEvaluateListActivity.launch(GPProductDetailActivity.this, data.CommentPoint, data.Countstar, mStyleEntityBean.StyleCode);
    }

    /**
     * Yields "StyleCode,BrandCode,…,shippercode" through convertStrArr2String.
     */
    @Override
    public String getStyleFields() {
        return convertStrArr2String(StyleFields);
    }

    @Override
    public String getWarePicPathFields() {
        return convertStrArr2String(WarePicPathFields);
    }

    @Override
    public String getStyleCode() {
        return mStyleCode;
    }

    /**
     * When the "showoriginalimage" flag in the "user" preferences is true this reports WiFi
     * whatever the real connection is; otherwise Tools supplies the actual network type.
     */
    @Override
    public String getNetwork() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        if (preferences.getBoolean("showoriginalimage", false)) {
            return "WiFi";
        } else {
            return Tools.getNetworkType(this);
        }
    }

    /**
     * The dialog is shown only while the helper reports this screen as the top activity, so a call
     * made while another screen is in front shows nothing.
     */
    @Override
    public void showProgress() {
        if (Tools.isTopActivity(this, "GPProductDetailActivity"))
            MyProgressDialog.show(mProgressDialog);
    }

    @Override
    public void hideProgress() {
        MyProgressDialog.dismiss(mProgressDialog);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Order matters here: updateProductInfo stores mStyleEntityBean, which updateProductPicList
     * needs for StylePicPath, and mStyleVideo has to be set before the banner is built. The shop
     * is requested only while none is stored, while the picture and attribute pages are rebuilt on
     * every response.
     */
    @Override
    public void onGetProductDetailBean(GPProductDetailBean bean) {
        LogUtils.d(bean.toString());
        mBean = bean;
        GPProductDetailBean.BodyBean.DataBean data = bean.Body.Data;
        mStyleVideo = TextUtils.isEmpty(data.StyleVideo) ? "" : data.StyleVideo;
        updateProductInfo(data);
        updateProductPicList(data.HighPiclist);
        updateGroupBuyInfo(data);
        updateCommentInfo(data);
        // Cleared before adding, so a repeated response after a resume does not append duplicates.
        mListColorSizeData.clear();
        mListColorSizeData.addAll(data.ListColorSize);
        mPicListData.clear();
        mPicListData.addAll(data.PicList);
        mAttrValueStoresData.clear();
        mAttrValueStoresData.addAll(data.AttrValueStores);
        mTvColorSize.setText(R.string.size_color_tips);
        if (this.mGPShopBean == null) {
            mPresenter.getShopByStyleCode();
        }
        requestPicListData();
        refreshProductAttr();
    }

    /**
     * A missing or failed shop response hides the store button. A valid one fills the shop panel
     * and only then attaches the panel's click listeners and shows the store button, so those
     * controls act only on loaded data.
     */
    @Override
    public void onGetShopBean(GPShopBean shopBean) {
        mGPShopBean = shopBean;
        if (mGPShopBean == null || mGPShopBean.IsError || mGPShopBean.Body == null || mGPShopBean.Body.Data == null) {
            findById(R.id.id_ll_store).setVisibility(View.GONE);
            return;
        }
        findById(R.id.id_ll_shop).setVisibility(View.VISIBLE);

        ImageView imgLogo = (ImageView) findById(R.id.imgLogo);
        TextView tvTitle = (TextView) findById(R.id.tvTitle);
        TextView tvDescription = (TextView) findById(R.id.tvDescription);
        TextView tvNew = (TextView) findById(R.id.tvNew);
        TextView tvAll = (TextView) findById(R.id.tvAll);

        TextView tvDescripeMatch = (TextView) findById(R.id.tv_descripe_match);
        TextView tvServiceAttitude = (TextView) findById(R.id.tv_service_attitude);
        TextView tvDeliveryService = (TextView) findById(R.id.tv_delivery_service);

        GPShopBean.BodyBean.DataBean data = mGPShopBean.Body.Data;
        ImageLoaderHelper.setImageNoBg(imgLogo, data.ShopLogo);
        tvTitle.setText(String.format(Locale.getDefault(), "%s", data.ShopName));
        tvDescription.setText(String.format(Locale.getDefault(), "%s",
                data.ShopIntro != null && !data.ShopIntro.equals("") && !data.ShopIntro.equals("null") ? data.ShopIntro : ""));
        tvNew.setText(String.format(Locale.getDefault(), "%s", data.NewProduct));
        tvAll.setText(String.format(Locale.getDefault(), "%s", data.ProductTotalNum));
        TextView tvType = (TextView) findById(R.id.tvType);
        // SalesType 1 shows the 自营 label; any other value hides it.
        if (data.SalesType == 1) {
            tvType.setText("自营");
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }
        tvDescripeMatch.setText(String.format(Locale.getDefault(), "%s", data.Describe));
        tvServiceAttitude.setText(String.format(Locale.getDefault(), "%s", data.ServiceAttitude));
        tvDeliveryService.setText(String.format(Locale.getDefault(), "%s", data.Logistics));

        findById(R.id.layout_newproducts).setOnClickListener(this);
        findById(R.id.layout_allproducts).setOnClickListener(this);
        findById(R.id.layout_shop).setOnClickListener(this);
        findById(R.id.id_ll_store).setVisibility(View.VISIBLE);
    }

    /**
     * The rating bar takes CommentPoint and the count reads e.g. "12人评价" for Countstar 12. The
     * comment list is refilled in place because CommentAdapter holds the same list.
     */
    private void updateCommentInfo(GPProductDetailBean.BodyBean.DataBean data) {
        mRbComment.setRating((float) data.CommentPoint);
        mTvCommentCount.setText(String.format(Locale.getDefault(), "%s人评价", data.Countstar));
        mTopCommentData.clear();
        mTopCommentData.addAll(data.TopComment);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * The count row is shown only when GroupCusCount is above zero, e.g. 3 gives "3人在拼团，…". The
     * summary comes from GroupRule, which groupRule later shows in full, and the open groups
     * refill the list shared with GroupBuyAdapter.
     */
    private void updateGroupBuyInfo(GPProductDetailBean.BodyBean.DataBean data) {
        mGroupRuleBean = data.GroupRule;
        LinearLayout linearLayout = (LinearLayout) mTopContainer.findViewById(R.id.id_ll_group_count);
        linearLayout.setVisibility(View.VISIBLE);
        if (data.GroupCusCount > 0) {
            mTvGroupBuyCount.setText(String.format(Locale.getDefault(), "%s人在拼团，加入他们，提高成功率呦~", data.GroupCusCount));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        mTvGropuRule.setText(mGroupRuleBean.Summary);
        mStyleGroupData.clear();
        mStyleGroupData.addAll(data.StyleGroup);
        mGroupBuyAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the shipper, style and group-buy beans for later clicks. Both prices use two decimals,
     * e.g. 59.9 becomes "59.90": the group price goes to the large price and the group-buy button,
     * the sale price to the struck-through price and the single-buy button. Without group info
     * these labels keep their text. The name reads StyleName(StyleCode) and passes through
     * Tools.formatProductTitle when the shipper code equals the ziyingcode string resource.
     */
    private void updateProductInfo(GPProductDetailBean.BodyBean.DataBean data) {
        mShipperBean = data.Shipper;
        mStyleEntityBean = data.StyleEntity;
        mGBuyingInfoBean = data.GBuyingInfo;
        if (mGBuyingInfoBean != null) {
            String groupPrice = String.format(Locale.getDefault(), "%.2f", mGBuyingInfoBean.GroupPrice);
            String singlePrice = String.format(Locale.getDefault(), "%.2f", mStyleEntityBean.SalePrice);
            mTvPriceReduce.setText(groupPrice);
            mTvGroupBuy.setText(groupPrice);
            mTvPriceOrigin.setText(singlePrice);
            mTvSingleBuy.setText(singlePrice);
            mTvPriceDescription.setText(mGBuyingInfoBean.GBTitle2);
        }
        // 开启倒计时
        initCountDownHelper();
        String styleCode = "(" + mStyleEntityBean.StyleCode + ")";

        String _productName = mStyleEntityBean.StyleName + styleCode;
        if (getString(R.string.ziyingcode).equals(
                mStyleEntityBean.ShipperCode)) {
            mTvProductName.setText(Tools.formatProductTitle(this,
                    _productName));
        } else {
            mTvProductName.setText(_productName);
        }
        mTvProductReturns.setText(data.ReturnMessage);
    }

    /**
     * Cancels any running offer countdown first, so a second detail response does not leave two
     * timers writing the same label. A positive RemainSecond starts a new countdown whose ticks go
     * through formatTime; no group info or no time left shows all zeros at once.
     */
    private void initCountDownHelper() {
        if (mHelper != null) {
            mHelper.cancel();
        }

        if (mGBuyingInfoBean != null && mGBuyingInfoBean.RemainSecond > 0) {
            mHelper = CountDownHelper.newInstance(mGBuyingInfoBean.RemainSecond);
            mHelper.addListeners(new CountDownHelper.CountDownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onUpdate(long day, long hour, long minute, long sec) {
                    mTvCountTime.setText(formatTime(day, hour, minute, sec));
                }

                @Override
                public void onFinish() {
                    mTvCountTime.setText(formatTime(0, 0, 0, 0));
                }

                @Override
                public void onCancel() {

                }
            });
            mHelper.start();
        } else {
            mTvCountTime.setText(formatTime(0, 0, 0, 0));
        }
    }

    /**
     * Keeps the raw beans and builds full URLs as StylePicPath plus each FullPath; pictures a and
     * b with a video v give banner pages [v, a, b].
     */
    private void updateProductPicList(List<GPHighPicListBean> picList) {
        mHighPicListData.clear();
        mHighPicListData.addAll(picList);
        mHighPicList.clear();
        for (GPHighPicListBean bean : picList) {
            mHighPicList.add(mStyleEntityBean.StylePicPath + bean.FullPath);
        }
        boolean hasVideo = false;
        // The cached image is the first real picture, read before a video is put at the front; an
        // empty picture list leaves it null.
        String mCacheImgUrl = mHighPicList.isEmpty() ? null : mHighPicList.get(0);
        if (!TextUtils.isEmpty(mStyleVideo)) {
            mHighPicList.add(0, mStyleVideo);
            hasVideo = true;
        }
        mBanner.setPages(new BannerCBViewHolderCreator(mCacheImgUrl, hasVideo), mHighPicList);

        final boolean finalHasVideo = hasVideo;
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (finalHasVideo && position == 0) {
                    return;
                }
                // For the banner [v, a, b], tapping position 2 opens the big-image screen on b at
                // index 1 of [a, b].
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("productcode", mStyleCode);
                bundle.putSerializable("bigImageList", finalHasVideo
                        ? new ArrayList<>(mHighPicList.subList(1, mHighPicList.size())) : mHighPicList);
                bundle.putString("productname", mStyleEntityBean.StyleName);
                bundle.putString("price", "" + mStyleEntityBean.SalePrice);
                // Banner positions count the video, so one is subtracted to index the picture;
                // tapping the video itself opens nothing. The list passed holds only the pictures.
                bundle.putInt("position", finalHasVideo ? position - 1 : position);
                bundle.putString("from", "商品详情");
                intent.putExtras(bundle);
                intent.setClass(GPProductDetailActivity.this, ProductBigimgDisplayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Presenter errors and local refusals, such as an ended group, both surface as a long toast.
     */
    @Override
    public void onFailure(String s) {
        Toast.makeText(GPProductDetailActivity.this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Allowed only while the offer countdown has time left; otherwise a toast says the group has
     * ended. The dialog is built from the first colour-size entry only, with the group price as
     * text and the last chosen quantity, and nothing opens when there is no entry.
     */
    private void changeColorSize(int flag) {
        if (mGBuyingInfoBean == null || mGBuyingInfoBean.RemainSecond <= 0) {
            onFailure("此拼团已结束，无法选择");
            return;
        }

        if (mListColorSizeData != null && mListColorSizeData.size() > 0) {
            GPChooseSizeColorDialog.newInstance(findViewById(R.id.id_ll_body), flag,
                    mListColorSizeData.get(0), String.valueOf(mGBuyingInfoBean.GroupPrice), mNum, this);
        }
    }

    /**
     * Rebuilds the label from the selection flags in the first colour-size entry. Each selected
     * colour with a selected spec overwrites the label and the ware code, so the last selected
     * pair wins, e.g. colour 红 with spec L gives "\"红\" \"L\""; with nothing selected the label
     * stays a prompt and the ware code stays empty.
     */
    @Override
    public void onButtonClick(int flag, int num) {
        String wareCode = "";
        mTvColorSize.setText("请选择 颜色 尺码");
        mNum = num;
        for (GPColorArrBean bean : mListColorSizeData.get(0).ColorArr) {
            if (bean.isSelected) {
                for (GPSpecArrBean bean1 : bean.SpecArr) {
                    if (bean1.isSelected) {
                        mTvColorSize.setText(String.format(Locale.getDefault(), "\"%s\" \"%s\"", bean.ColorName, bean1.Spec));
                        wareCode = bean1.WareCode;
                    }
                }
            }
        }

        // Flag 1 opens the normal product page; flag 2 goes to order confirmation (joining the group
        // that the join page handed on, if any), or login when signed out.
        switch (flag) {
            case 1:
                singleBuy();
                break;
            case 2:
                if (Tools.isUserLogin(this)) {
                    GPConfirmOrderActivity.launch(this, wareCode, getIntent().getStringExtra("GbCode"), GPConfirmOrderActivity.GB_TYPE_JOIN, mNum);
                } else {
                    UserLoginActivity.launch(this,"group");
                }
                break;
        }
    }

    /**
     * Does nothing before the rules arrive with the details; otherwise shows their title and
     * detail list in a bottom dialog.
     */
    private void groupRule() {
        if (mGroupRuleBean == null) {
            return;
        }
        GroupPurchaseRulesBottomDialog dialog = new GroupPurchaseRulesBottomDialog(this);
        dialog.updateRules(mGroupRuleBean.Title, mGroupRuleBean.DetailRuleList);
        dialog.show();
    }

    /**
     * A null or failed shop response gives a toast instead of opening the shop.
     */
    private void store() {
        if (mGPShopBean == null || mGPShopBean.IsError) {
            Toast.makeText(this, "找不到商店了，请稍后再试", Toast.LENGTH_LONG).show();
        } else {
            // The explicit intent below launches the shop screen with all its extras.
            Intent intent = new Intent(GPProductDetailActivity.this,
                    ShopV2Activity.class);
            intent.putExtra("shopCode",
                    mGPShopBean.Body.Data.ShopCode);
            intent.putExtra("brandCode",
                    mGPShopBean.Body.Data.Brandcode);
            intent.putExtra("site",
                    mGPShopBean.Body.Data.SiteId);
            startActivity(intent);
        }
    }

    private void singleBuy() {
        NewProductDetailsActivity.launch(this, mStyleCode);
    }

    /**
     * Opens the same colour and size dialog as the selection row, with flag 1.
     */
    private void groupBuy() {
        changeColorSize(1);
    }

    /**
     * Formats the four values into FORMAT_TIME and gives each number block c10 text on a c3
     * background. With two-digit values the string is 28 characters long and the blocks start at
     * 0, 7, 14 and 21, each span covering four characters, e.g. " 01 " for one day; a value of 100
     * or more widens its field and shifts the later blocks.
     */
    private CharSequence formatTime(long day, long hour, long minute, long sec) {
        String time = String.format(Locale.getDefault(), FORMAT_TIME,
                day, hour, minute, sec);
        SpannableString spannableString = new SpannableString(time);
        // each number block " NN " starts every 7 characters
        for (int index = 0; index < spannableString.length(); index += 7) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c10)),
                    index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this, R.color.c3)),
                    index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Puts a 拼团 tag in front of the description: the first five characters, two spaces, 拼团 and one
     * space, get c1 text on a white background.
     */
    private CharSequence formatGroupBuyDescription(String descr) {
        SpannableString sb = new SpannableString("  拼团  " + descr + "  ");
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new BackgroundColorSpan(0xffffffff),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Joins the entries with commas and drops the trailing one, e.g. {"A", "B"} gives "A,B"; an
     * empty array gives an empty string.
     */
    private String convertStrArr2String(String[] strArr) {
        StringBuilder sb = new StringBuilder();
        for (String s : strArr) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Fixed type codes returned through the view contract.
     */
    @Override
    public String getImgType() {
        return "L";
    }

    @Override
    public String getPicType() {
        return "S";
    }

    @Override
    public String getHighImgType() {
        return "L";
    }

    @Override
    public String getOrderSource() {
        return "11";
    }

    /**
     * Rows for open groups, backed by mStyleGroupData, each with its own countdown.
     */
    private final class GroupBuyAdapter extends ViewHolderAdapter2<GPStyleGroupBean> {
        GroupBuyAdapter(List<GPStyleGroupBean> data) {
            super(data);
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.gp_item_group_buy;
        }

        @Override
        public void bind(final int position, ViewHolderAdapter2<GPStyleGroupBean>.ViewHolder holder, ViewGroup parent) {
            ImageView headerImg = (ImageView) holder.findById(R.id.id_iv_header);
            TextView name = (TextView) holder.findById(R.id.id_tv_group_buy_name);
            TextView shengYu = (TextView) holder.findById(R.id.id_tv_group_last);
            final TextView timeDescr = (TextView) holder.findById(R.id.id_tv_count_time);
            View GotoGroupBuy = holder.findById(R.id.id_btn_goto_group_buy);
            // The listener is replaced on every bind, so a recycled row joins the group at the
            // position it is bound to now.
            GotoGroupBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJoinClick(position);
                }
            });
            GPStyleGroupBean bean = mData.get(position);
            Glide.with(GPProductDetailActivity.this).load(bean.CusHeadPicPath).into(headerImg);
            name.setText(String.format(Locale.getDefault(), "%s", bean.CusName));
            // LastCount is printed without decimals, e.g. 2.0 gives "还差2人成团".
            shengYu.setText(String.format(Locale.getDefault(), "还差%.0f人成团", bean.LastCount));
            // Each row view keeps its countdown in the tag so a recycled view does not start a
            // second timer; a row bound to another group's data cancels the old timer and starts
            // a new one with that group's remaining time.
            CountDownHelper mCacheTaskTimer = (CountDownHelper) timeDescr.getTag();
            // The bean tag is compared by reference, so a different bean object, even one holding
            // equal data, restarts the timer.
            if (mCacheTaskTimer != null && timeDescr.getTag(R.id.id_tv_count_time) != bean) {
                mCacheTaskTimer.cancel();
                mCacheTaskTimer = null;
            }
            if (mCacheTaskTimer == null) {
                mCacheTaskTimer = CountDownHelper.newInstance(bean.RemainSecond);
                mCacheTaskTimer.start();
                // Timer and bean are stored under separate tag keys; onDestroy finds the timer
                // through the plain tag.
                timeDescr.setTag(mCacheTaskTimer);
                timeDescr.setTag(R.id.id_tv_count_time, bean);
                mCacheTaskTimer.removeListeners();
                mCacheTaskTimer.addListeners(new CountDownHelper.CountDownListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onUpdate(long day, long hour, long minute, long sec) {
                        // Days appear only when above zero: 1 day 2 h 3 min 4 s gives
                        // "剩余01天02时03分04秒", while 0 days 1 h 5 min 9 s gives "剩余01:05:09".
                        String timeDescr2Show = "";
                        if(day > 0){
                            timeDescr2Show = String.format(Locale.getDefault(),"剩余%02d天%02d时%02d分%02d秒",day, hour, minute, sec);
                        }else{
                            timeDescr2Show =  String.format(Locale.getDefault(),"剩余%02d:%02d:%02d", hour, minute, sec);
                        }
                        timeDescr.setText(timeDescr2Show);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Banner page holder that loads each URL through FinalBitmap. On the first page it uses the
     * cached bitmap of mCachePicUrl, when present, as both loading and error image; every other
     * case uses the application's default background.
     */
    private final class PictureHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            LogUtils.d("创建View");
            mImageView = new ImageView(context);
            // Full screen width with height from the content, stretched by FIT_XY.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            mImageView.setLayoutParams(lp);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            LogUtils.d("更新View");
            if (position == 0 && mCachePicUrl != null && mFBitmap != null) {
                Bitmap defaultBmp = mFBitmap.getBitmapFromCache(mCachePicUrl);
                if (defaultBmp != null) {
                    mFBitmap.display(mImageView, data, defaultBmp, defaultBmp);
                } else {
                    mFBitmap.display(mImageView, data, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                }
            } else {
                mFBitmap.display(mImageView, data, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
            }
        }
    }

    /**
     * Creates a fresh PictureHolder for each banner page.
     */
    private final class PictureViewHolderCreator implements CBViewHolderCreator<PictureHolder> {
        @Override
        public PictureHolder createHolder() {
            return new PictureHolder();
        }
    }


    /**
     * The constructor creates the three description pages, so the adapter has to be built after
     * mStyleCode is known; page 2 starts loading the fitting page for this style code at once.
     * Pages live in mDescViews and are added and removed by identity.
     */
    class DescPagerAdapter extends android.support.v4.view.PagerAdapter {

        DescPagerAdapter() {
            mDescViews = new ArrayList<>();
            mPicListListView = (ListView) getLayoutInflater().inflate(R.layout.product_pic_list_layout, null);
            mDescViews.add(mPicListListView);
            mSpecWebView = (ListView) getLayoutInflater().inflate(R.layout.commodity_attr_layout, null);
            mDescViews.add(mSpecWebView);
            DetailBottomWebView fittingWebView = (DetailBottomWebView) getLayoutInflater().inflate(R.layout.item_product_detail_desc, null);
            fittingWebView.getSettings();
            mDescViews.add(fittingWebView);
            fittingWebView.loadUrl("http://t.shop.example/AppProduct/AppStyleFitting?stylecode=" + mStyleCode);
        }

        @Override
        public int getCount() {
            return mDescViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mDescViews.get(position % mDescViews.size()));
            return mDescViews.get(position % mDescViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mDescViews.get(position % mDescViews.size()));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    /**
     * Each image spans the screen width and may grow to five times that in height, e.g. 1080 px
     * wide allows up to 5400 px, before ImageLoaderHelper loads the URL with a background.
     */
    private final class PicIntroduceAdapter extends ViewHolderAdapter2<String> {
        PicIntroduceAdapter(List<String> datas) {
            super(datas);
        }
        @Override
        public int getLayoutRes(int position) {
            return R.layout.mbs8_product_details_pic_item;
        }

        @Override
        public void bind(int position, ViewHolderAdapter2<String>.ViewHolder holder, ViewGroup parent) {
            ImageView ivContentPic = (ImageView) holder.findById(R.id.mbs8_product_details_pic);
            int width = Tools.getScreenWidth1(ivContentPic.getContext());
            ViewGroup.LayoutParams lp = ivContentPic.getLayoutParams();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivContentPic.setLayoutParams(lp);
            ivContentPic.setMaxWidth(width);
            ivContentPic.setMaxHeight(width * 5);
            ImageLoaderHelper.setImageWithBg(ivContentPic, mData.get(position));
        }
    }
    private final class CommodityAttrAdapter extends ViewHolderAdapter2<GPAttrValueStoresBean>{
        CommodityAttrAdapter(List<GPAttrValueStoresBean> datas) {
            super(datas);
        }
        @Override
        public int getLayoutRes(int position) {
            return R.layout.commodity_attr_list_item;
        }

        @Override
        public void bind(int position, ViewHolderAdapter2<GPAttrValueStoresBean>.ViewHolder holder, ViewGroup parent) {
            TextView tvAttrName = (TextView) holder.findById(R.id.tv_attr_name);
            TextView tvAttrValue = (TextView) holder.findById(R.id.tv_attr_value);
            // The attribute name ends in a full-width colon, e.g. "材质：", with the value in the
            // second column.
            tvAttrName.setText(String.format(Locale.getDefault(),"%s：",mData.get(position).WareAttrName));
            tvAttrValue.setText(mData.get(position).WareAttrValue);
        }
    }
    // 评论详情
    private final class CommentAdapter extends ViewHolderAdapter2<GPTopCommentBean> {
        /**
         * Comment rows backed by mTopCommentData, each with an optional reply and a strip of image
         * thumbnails.
         */
        CommentAdapter(List<GPTopCommentBean> data) {
            super(data);
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.gp_item_comment;
        }

        @Override
        public void bind(int position, ViewHolderAdapter2<GPTopCommentBean>.ViewHolder holder, ViewGroup parent) {
            ImageView ivHeader = (ImageView) holder.findById(R.id.id_iv_header);
            TextView tvComment = (TextView) holder.findById(R.id.id_tv_comment);
            LinearLayout reLayout = (LinearLayout) holder.findById(R.id.id_lv_reply);
            TextView tvReply = (TextView) holder.findById(R.id.id_tv_reply);
            TextView tvHigh = (TextView) holder.findById(R.id.id_tv_high);
            TextView tvWeight = (TextView) holder.findById(R.id.id_tv_weight);
            TextView tvSize = (TextView) holder.findById(R.id.id_tv_size);
            TextView tvTime = (TextView) holder.findById(R.id.id_tv_time);

            GPTopCommentBean bean = mData.get(position);
            ImageLoaderHelper.setImageNoBg(ivHeader, bean.HeadPicPath);
            tvComment.setText(bean.Content);
            // Only the first reply is shown, prefixed with 客服回复：; with no replies the block is
            // hidden.
            if (bean.Replys == null || bean.Replys.size() <= 0) {
                reLayout.setVisibility(View.GONE);
            } else {
                reLayout.setVisibility(View.VISIBLE);
                tvReply.setText(String.format(Locale.getDefault(), "客服回复：%s", bean.Replys.get(0).Content));
            }
            // Height, weight and size are written only when non-empty.
            if (!TextUtils.isEmpty(bean.High)) {
                tvHigh.setText(bean.High);
            }
            if (!TextUtils.isEmpty(bean.Weight)) {
                tvWeight.setText(bean.Weight);
            }
            if (!TextUtils.isEmpty(bean.Size)) {
                tvSize.setText(bean.Size);
            }
            tvTime.setText(bean.CreateTime);
            LinearLayout llCommentImages = (LinearLayout) holder.findById(R.id.id_ll_comment_images);
            // Thumbnails are rebuilt on every bind, since a recycled row may still hold another
            // comment's images.
            llCommentImages.removeAllViews();
            if (bean.CommentImages != null && bean.CommentImages.size() > 0) {
                final ArrayList<String> imgUrlList = new ArrayList<String>();
                imgUrlList.clear();
                for (int i = 0; i < bean.CommentImages.size(); i++) {
                    GPCommentImages singleCommentImage = bean.CommentImages.get(i);
                    // Big-image URLs use the trimmed prefix, while the thumbnail below uses the
                    // prefix as given with the small path.
                    imgUrlList.add(singleCommentImage.UrlPrefix.trim()
                            + singleCommentImage.BigPicturePath);
                    ImageView mIVC = new ImageView(GPProductDetailActivity.this);
                    // Each thumbnail is an 80 dp square converted to pixels.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Tools.dp2px(GPProductDetailActivity.this, 80),
                            Tools.dp2px(GPProductDetailActivity.this, 80));
                    mIVC.setLayoutParams(params);
                    mIVC.requestLayout();
                    // Captured so each thumbnail opens the viewer at its own index in imgUrlList.
                    final int index = i;
                    final Context context = GPProductDetailActivity.this;
                    mIVC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // 商品编码
                            bundle.putString("productcode", mStyleCode);
                            // 大图集合
                            bundle.putSerializable("bigImageList", imgUrlList);
                            // 商品名称
                            bundle.putString("productname", mStyleEntityBean.StyleName);
                            // 商品价格
                            bundle.putString("price", "" + mStyleEntityBean.SalePrice);
                            bundle.putInt("position", index);
                            bundle.putString("from", "商品详情");
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(context, PhotoDisplayActivity.class);
                            startActivity(intent);

                        }
                    });
                    ImageLoaderHelper.setImageNoBg(mIVC, singleCommentImage.UrlPrefix + singleCommentImage.SmallPicturePath);
                    llCommentImages.addView(mIVC);
                }
            }
        }
    }
}
