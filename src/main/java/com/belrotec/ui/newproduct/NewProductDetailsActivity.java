/*
 * Shows one product style on three swipeable pages and drives adding it to the cart, buying,
 * pre-sale deposits, favourites, sharing and customization. The three pages are a product summary,
 * a detail page with picture, attribute and fitting sub-pages, and a paged comment list. onCreate
 * reads the product code from the launch extras, builds the pages and asks the presenter for the
 * style details; onGetAppStyleDetails parses them into mProductDetailEntity, which the
 * page-filling methods read, and then requests shop, size-helper and customization data.
 * Background results reach the views through handler, whose unmatched message codes go on to
 * detailsHandler. The size and colour dialogs report choices into colorPosition, sizePosition and
 * select_number, and the cart paths copy the quantity into CurrentItemCount before validating and
 * sending a request.
 */
package com.belrotec.ui.newproduct;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.OrderParser;
import com.welnetra.presenter.ProductDetailPresenter;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.activity.groupPurchase.presenter.GPNewProductDetailsController;
import com.belrotec.activity.order.PreSaleOrderSettlementActivity;
import com.belrotec.adapter.ViewPagerAdapter;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.ui.BannerCBViewHolderCreator;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.ui.newproduct.entity.ProductStyleCustomizedInfoBean;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import java.io.File;
import java.util.Locale;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.activity.customizedMgmt.activity.CustomizedStyleActivity;
import com.belrotec.activity.getcardcoupon.CardCouponStatus;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.activity.mbs8.Mbs8StoreMainActivity;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.ui.CouponLayout;
import com.belrotec.ui.newproduct.entity.ProductCommentListBean;
import com.belrotec.utils.LoginUtil;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import com.belrotec.android.activity.product.AssortmentActivity;
import android.Manifest;
import android.view.Gravity;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.activity.mbs8.Mbs8StoreListActivity;
import com.belrotec.adapter.CommodityAttrAdapter;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.entity.ProductDetail.MatchStyles;
import com.belrotec.ui.DialogOnBottomForFootPrint;
import com.belrotec.ui.MorePopupWindwo.MorePopupWindow;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ShareUtils;
import permissions.dispatcher.PermissionUtils;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import com.google.gson.JsonObject;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.activity.MicroDistribution.MyShop.ShowMTipsDialog;
import java.math.BigDecimal;
import java.text.NumberFormat;
import com.belrotec.android.activity.product.ProductBigimgDisplayActivity;
import com.belrotec.android.entity.ProductDetail.Picture;
import com.belrotec.utils.ListOverseaDescUtil;
import java.util.TimerTask;
import com.welnetra.net.PreSaleBusinessManager;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.bll.ProductCommentReply;
import com.belrotec.android.entity.ProductDetail.CommentImages;
import com.belrotec.android.entity.ProductDetail.Promotes;
import com.belrotec.android.entity.ProductDetail.TopComment;
import com.belrotec.ui.CircularImage;
import com.belrotec.ui.DialogOnBottomForProductDetailsPromotion;
import permissions.dispatcher.NeedsPermission;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter2;
import com.belrotec.ui.newproduct.entity.ProductCommentBean;

/**
 * Activity - 商品详情页
 */
@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
        SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener, ViewTreeObserver.OnScrollChangedListener,
        TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {

    /**
     * Extra keys shared by the static launch helpers and the Builder. onCreate and initProductTab
     * read the same names as string literals, such as "productcode" and "picurl", so renaming a
     * constant without also changing the matching literal breaks the hand-off between the launcher
     * and this screen.
     */
    public static final String KEY_PRODUCT_CODE = "productcode";
    public static final String KEY_PIC_URL = "picurl";
    public static final String KEY_ORIGIN_PRICE = "origin_price";
    public static final String KEY_IS_HIDE_BOTTOM_VIEW = "is_hide_bottom_view";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final String KEY_PRODUCT_PRICE = "product_price";
    public static final String KEY_CN = "CN";
    /**
     * Set to true only by launchFromLive; onCreate copies it into isFromLive, which the presenter
     * can query through isFromLive().
     */
    public static final String KEY_IS_ZB = "isZB";
    private static final int ADDFAVORITE_ERROR = 110;
    private static final String tejialogourl = "http://cdn.shop.example/img/2016/mobile/shopping_special_price.png";  //特价logo
    private String productcode;
    private FinalBitmap fb;
    public static final String FORMAT_PRICE = "￥%.2f";
    /**
     * Message codes for handler. ADDCARTERROR has its own case there; ADDCARTSUCCESS has none, so
     * it falls to the default branch and is handed to detailsHandler.
     */
    public static final int ADDCARTERROR = 137;
    public static final int ADDCARTSUCCESS = 138;
    public static final int DELAY_TIME = 3000;
    public static final int ISNOTNET = 215;


    /**
     * Request code that launchBabyManager passes to startActivityForResult. The result goes to the
     * activity that called launchBabyManager, not to this screen's onActivityResult.
     */
    private static final int BABY_MANAGER_REQUEST_CODE = 6502;
    /**
     * Value of the CN extra. It is passed to the visit log in onCreate and forwarded unchanged
     * when a kit style hands over to NewSuitActivity.
     */
    private String CN;
    /**
     * Encrypted customer code from the u_cusdes preference. onCreate and onResume refresh it, and
     * addPreSaleToCart sends it with the pre-sale cart request.
     */
    private String EncryptCusCode;
    String SizeInfoHTML;
    /**
     * Compared with "MODIFYORDER" before several screens are started; when it matches, the same
     * action is set on the outgoing intent so the next screen continues in that mode.
     */
    String action;
    /**
     * Screen metrics filled in onCreate before the pages are built. initProductTab sizes the
     * banner from widthPixels, initWidth derives the sub-tab width from it, and getResolution
     * reports it.
     */
    public DisplayMetrics dm;
    /**
     * Holds the three top-level pages in tab order: product, detail, comment. The index matches
     * TAB_PRODUCT, TAB_DETAILS and TAB_COMMENT and also mCurTab, which gotoTop uses to fetch the
     * visible page.
     */
    private ViewPagerAdapter<View> mAdapter;
    private ViewPager mViewPager;
    /**
     * Titles of the three detail sub-tabs, indexed like the pages of mDescriptionPager.
     * DescPagerAdapter.onPageSelected greys the previous title and blackens the new one.
     */
    private TextView[] tabviewList;
    /**
     * Parsed style details. onCreate creates it empty, and onGetAppStyleDetails fills it through
     * parse. Getters such as getWareCode and getPrmCode read it without a null check, so they rely
     * on onCreate having passed the product-code check.
     */
    NewProductDetailEntity mProductDetailEntity;
    private NewBadgeView shopcar_num;// 购物车数量标记
    private RelativeLayout layoutTitle;
    private RecommendProductView recommendView;
    /**
     * Size and colour selection dialog. getSizeHelper replaces it after each size-helper answer,
     * while the colour-and-size row creates one only when none exists, so the row reuses whatever
     * instance is current.
     */
    private DialogOnBottomForProductDeatilsSizeColor dialogProductDetail;
    LinearLayout addShopCarLayout;
    LinearLayout buynowLayout;
    private LinearLayout bottombuttonlinearlayout;
    ImageView cart_anim_icon;
    Animation mAnimation;
    /**
     * Add-or-buy dialog. It is rebuilt on every add-to-cart, buy-now or deposit tap, and
     * onActivityResult dismisses it before the size helper reloads.
     */
    private DialogOnBottomForProductDeatilsAddOrBuy dialogSzieHelper;
    private TextView color_size_textview;
    private TextView service_support;
    private TextView tvSizeHelper;
    private TextView zhifuDinjinText;
    // 支付定金××元
    private LinearLayout zhifuDinjinLayout;
    private TextView dinjin_flag_text;
    private TextView dikou_text;
    private ImageView tejialogo;
    private ImageView flag_img;
    /**
     * Static, so shared by every instance of this screen. The click handlers set these flags to
     * true when one of the bottom dialogs is shown.
     */
    public static boolean isColorSizeDialogShowing;
    public static boolean isAddBuyDialogShowing;
    private LinearLayout layoutShop;
    private TextView tvShop;
    private TextView price;
    private TextView normalprice;
    private TextView after_price;
    //定金
    private TextView presale_price_01;
    private TextView normal_price_01;
    private TextView presale_price_02;
    private TextView normal_price_02;
    private TextView presale_rule;
    private ImageView floatimage;
    private TextView tVSizeHelperTips;
    TextView textView_tips;
    private LinearLayout layoutSizeHelper;
    private LinearLayout ll_join_discount, ll_more_discount;
    private LinearLayout ll_record_tryon_layout;
    private View ll_record_tryon_layout_line;
    private LinearLayout ll_chooes_color_and_size;
    private LinearLayout ll_comment_list;
    private LinearLayout new_ll_comment;
    LinearLayout ll_gift_offshelf;
    TextView tv_gift_offshelf;

    private LinearLayout price_layout;
    private LinearLayout layout_over_product_desp;
    private View layout_common_product_desp;
    private LinearLayout layout_presale;
    private LinearLayout layout_presale_explain;
    private TextView retainage_pay;
    private TextView liucheng;
    private LinearLayout layout_activity_price_tips;
    private LinearLayout layout_price_mode_01;
    private LinearLayout layout_price_mode_02;
    private TextView textView_less_price;
    private LinearLayout m_value_layout;
    private RelativeLayout groupPurchaseRL;
    private ClipboardManager cmb;
    private TextView freight;
    private TextView isgift;
    private TextView tv_fahuofang;
    private TextView tv_payment_method;
    private TextView tv_zuji;
    private View v_graphic_presentation;
    public static final int CANCEL_FAVORITE = -104;
    public static final int DOWNLOAD_SUCCESS = 100;
    public static final int FAVORITE = 104;
    public static final int FAVORITE_FAIL = 105;
    public static final int ERROR = 102;

    public static final int GETWEIBOOK = 116;
    public static final int SETONLINSTENER = 145;
    public static final int FAVORITENOTOAST = 0x12d;
    public static final int CANCEL_FAVORITENOTOAST = 0x12e;
    /**
     * Countdown timer for the flash-sale block. initSeckillData cancels any running timer before
     * starting a new one, and onDestroy cancels it when the screen closes.
     */
    private Timer timer;
    public static final int REFRESH_SECKILL_TIME = 146;
    public static final int REFRESH_SHOPCART_BTN = 147;
    public static final int GETSIZEIMAGEOK = 111;
    public static final int GETSIZEIMAGFAIL = 112;

    private TextView overTimeText;
    private TextView mPriceRemind;
    private LinearLayout promotion_layout;
    private TextView mSpanLink;
    /**
     * Remaining seconds of the flash sale. The timer thread decrements it once per second, and
     * handler formats it on the main thread through convertTime.
     */
    int time;

    private LinearLayout ll_get_card_coupon;
    private CustomConvenientBanner<String> mBanner;
    private List<String> mPicDataList;
    private BannerCBViewHolderCreator mBannerCBViewHolderCreator;
    private PicListEntity mPicListEntity;

    private TopNavBarView mTopNavBarView;
    private SwipeRefreshLayout mCommentRefreshLayout;
    private TextView mTvTitle;
    private ImageView iv_new_back;
    private ImageView iv_new_more;
    /**
     * True when the style has a video. The video URL is then inserted at index 0 of imgUrlList, so
     * the first real picture sits at index 1 wherever imgUrlList is read: share, customer service
     * and banner clicks all pick index 1 in that case.
     */
    private boolean hasVideo;
    /**
     * Banner pages. It starts with the launch picture only, and initImageData replaces the content
     * with the style's pictures, plus the video first when there is one.
     */
    private ArrayList<String> imgUrlList;

    /**
     * The "from" extra. When it equals the cart label, initPageData preselects the colour and size
     * the cart item had.
     */
    private String fromcart;
    /**
     * Ware code of the chosen SKU. Each cart path resolves it from colorPosition and sizePosition
     * just before sending, and it is also passed to the settlement screen after a pre-sale add.
     */
    private String skuSelected;
    /**
     * Colour name and size spec name that initPageData matches against ColorListForSize when the
     * screen was opened from the cart; a null value matches nothing.
     */
    private String cartcolor;
    private String cartsize;
    private String warecode;
    private String kitOrder;
    public static final int skuSelected_ISNULL = 0x6d;

    private ProductDetailPresenter mProductDetailPresenter;
    private ProductShop mProductShop;
    private StoreListBean mStoreListBean;
    /**
     * Presenter for style details, shop, coupons, comments, favourites and cart requests. It reads
     * its parameters back through the getter methods of this view.
     */
    NewProductDetailsContract.Presenter mPresenter;
    private DelayProgressDialog mProgressDialog;
    private Dialog mPreSaleDialog;


    /**
     * One third of the screen width, the width of one detail sub-tab. initWidth centres the
     * underline within it, and the underline animation moves by whole multiples of it.
     */
    private int eachWidth;

    // 详情页客服
    private LinearLayout mLayoutCustomerService;

    private StyleSize styleSize;


    ImageView iv_collect;

    public static final int TAB_PRODUCT = 0;
    public static final int TAB_DETAILS = 1;
    public static final int TAB_COMMENT = 2;
    /**
     * Index of the visible top-level page, set only by switchTab. onBackPressed, gotoTop and
     * onScrollChanged branch on it.
     */
    private int mCurTab;
    private TextView mTvMonthSales;
    private String cuscode;
    private GPNewProductDetailsController mGPNewProductDetailsController;
    public static final int NO_SELECTEDSIZE = 0xda;
    private PreSaleRulePopupWindow mPreSaleRulePopupWindow;
    /**
     * Last title-bar alpha computed from the product page scroll. switchTab restores it when the
     * user returns to the product page, so the bar keeps its fade state.
     */
    private float mTopAlphaValue;

    private CommentTabAdapter mCommentTabAdapter;
    private RatingBar mRbCommentTab;
    private TextView mTvCommentTab;

    public static final int MODIFYCART_ERROR = 0xd8;
    public static final int MODIFYCART_OK = 0xd9;
    /**
     * Set to 1 for a failed style load, 2 for a failed favourite change and 3 for a failed cart
     * request, each time just before ERROR is posted.
     */
    int errorState;
    /**
     * Text shown by the ADDCARTERROR and ERROR branches of handler; when it is empty those
     * branches fall back to the generic error string.
     */
    String showErrorMsg;
    private LinearLayout mStyleCustomizedLayout;
    /**
     * Customization record from onGetStyleCustomizedInfo. styleCustomized copies its code, name,
     * style code and price into the bean handed to the customization screen.
     */
    private ProductStyleCustomizedInfoBean.Body.Data mProductStyleCustomizedInfo;

    /**
     * Style columns requested from the server. getStyleFields joins them into one comma-separated
     * string through convertStrArr2String, keeping this order.
     */
    private final String[] mStyleFields = new String[]{
            "StyleCode", "BrandCode", "ProdLineCode",
            "StyleInnerCode", "StyleName", "StyleClassCode",
            "Year", "Season", "MarketStrategy",
            "SalePrice", "MarketPrice", "InPrice",
            "HangCardPrice", "UnitCode", "GrossWeight",
            "IsDelete", "QualityPeriod", "WarningPeriod",
            "IsCheck", "DefaultWebSiteCode", "RegisterDate",
            "PicUrl", "IsWebShow", "IsWebSale",
            "IsKit", "IsGift", "CanReturn",
            "BrandName", "WebSiteAddr", "AttrSaleSize",
            "OriginalPrice", "CreateTime", "AttrSaleColor",
            "KitType", "PromoPrice", "PromoTypes",
            "IsPromo", "PromoBeginTime", "StylePicPath",
            "FirstOnlineTime", "SuffTitle", "PreTitle",
            "ActPrice", "Version", "SalesType", "shippercode"
    };

    /**
     * Picture-path columns, joined the same way for getWarePicPathFields.
     */
    private final String[] mWarePicPathFields = new String[]{
            "ID", "PicType", "SeqId",
            "StyleCode", "FileName", "FullPath",
            "Description", "WareCode", "Title",
            "ColorCode", "Version"
    };
    /**
     * Promotion columns, joined the same way for getPromoteStyleFields.
     */
    private final String[] mPromoteStyleFields = new String[]{
            "PrmCode", "StyleCode", "IsStop"
    };

    public String otherProperty = "";
    private ProductScrollView mViewProductTab = null;
    /**
     * One-based comment page to request. Pull-to-refresh resets it to 1, load-more increments it,
     * and onGetProductComment overwrites it with the page the server reports.
     */
    private int mCommentPageIndex = 1;
    /**
     * Total comment pages computed in onGetProductComment; load-more only asks for another page
     * while mCommentPageIndex is below it.
     */
    private int mCommentPageCount = 1;
    /**
     * Pager of the three detail sub-pages. Its pages come from mDescViews, and the header taps in
     * initDetailTab select them by index.
     */
    private UnslidableViewPager mDescriptionPager = null;
    private ListView mPicListListView = null;
    private ListView mSpecWebView = null;
    String weiboContent = null;
    private String picurl = "";
    /**
     * Copied from the isZB extra in onCreate; false unless the screen was started by
     * launchFromLive.
     */
    private boolean isFromLive = false;
    /**
     * Whether the current cart request is a buy-now. The buy-now and deposit paths and the dialog
     * callback set it, and every validation failure in the cart paths clears it.
     */
    boolean whertherbuynow = false;
    boolean isLoadDataSuccess = false;
    /**
     * Selected colour index into ColorListForSize. It starts at 0, the first colour, and changes
     * through the dialog callback or the cart preselection.
     */
    private int colorPosition = 0;
    /**
     * Selected size index within the selected colour's SizeList. -1 means no size chosen yet, and
     * the cart paths stop before building a request while it is -1.
     */
    private int sizePosition = -1;
    /**
     * Quantity reported by the dialog, capped at 20 by PChangeSizeAndColorCallback. getQty returns
     * it, and the add-to-cart callback copies it into CurrentItemCount.
     */
    private int select_number = 1;
    /**
     * Becomes true once the dialog reports a recommended pick; from then on the colour-and-size
     * row stops passing styleSize to its dialog.
     */
    private boolean isSizeHelperRecommond = false;
    /**
     * Badge count. It is set from the server count in initDownloadData, from the shopcartnum
     * preference or from message 70000, and it grows by CurrentItemCount when the cart animation
     * ends.
     */
    int CartItemCount = 0;

    /**
     * 点击“去结算”后商品的数量
     */
    int CurrentItemCount = 0;

    /**
     * Detail sub-tab currently highlighted. DescPagerAdapter uses it as the start point of the
     * underline animation and to ignore reselecting the same tab.
     */
    private int mBottomTabIndex = 0;

    /**
     * 购物车数量变化时刷新购物车数量标记
     */
    private BroadcastReceiver ShopCarChangeBroadCHangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate carries only this action.
            String action = intent.getAction();
            if (action.equals("action_shopcar_num_change")) {
                // updateShopCarNum reads the count from the shopcartnum preference, so the
                // broadcast itself needs no extras.
                updateShopCarNum();
            }
        }
    };

    /**
     * The three detail sub-page views in a fixed order: pictures, attributes, fitting web view.
     * onGetLinkImgList and refreshProductAttr replace entry 0 or 1 with a filled list or an
     * empty-state view, and DescPagerAdapter draws its pages from this list.
     */
    private List<View> mDescViews = null;
    /**
     * Set by initPageData. While it is true, the coupon, discount and try-on rows stay hidden, and
     * the colour-and-size row opens the deposit dialog instead of the size dialog.
     */
    private boolean isPreSale = false;
    /**
     * Set once any customization record arrives; the coupon and discount rows then stay hidden
     * even when initPageData or newGetPromotionLayout would otherwise show them.
     */
    private boolean isStyleCostomized = false;

    /**
     * 预售商品加入购物车，成功后进入预售结算页
     */
    FinalAjaxCallBack mAddPreSaleToCartCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable e, int errorNo, String strMsg) {
            super.onFailure(e, errorNo, strMsg);
            hideProgress();
            Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Progress is hidden first so that the dialog shown by addPreSaleToCart closes on both
            // outcomes.
            hideProgress();
            try {
                // parseAddPreSaleToCart decides success. On failure the same body is parsed again
                // for Body.Message, which is shown unless it is empty or the literal text null; a
                // malformed body ends in the catch with the generic error.
                if (OrderParser.parseAddPreSaleToCart(NewProductDetailsActivity.this, result)) {
                    PreSaleOrderSettlementActivity.launche(NewProductDetailsActivity.this,
                            CurrentItemCount, skuSelected, productcode);
                } else {
                    String message = new JSONObject(result).getJSONObject("Body").getString("Message");
                    if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                        Toast.makeText(NewProductDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Answer of the promotion cart request sent by addPromotions. Body.Code 1 posts
     * ADDCARTSUCCESS; any other code stores Body.Message in showErrorMsg and posts ADDCARTERROR; a
     * parse error or a network failure posts ERROR.
     */
    private FinalAjaxCallBack mAddPromoteOtherCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (1 == object.getJSONObject("Body").getInt("Code")) {
                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                } else {
                    showErrorMsg = object.getJSONObject("Body").getString("Message");
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
                handler.sendMessage(handler.obtainMessage(ERROR));
            }
        }

        @Override
        public void onFailure(Throwable e, int errorNo, String strMsg) {
            super.onFailure(e, errorNo, strMsg);
            handler.sendMessage(handler.obtainMessage(ERROR));
        }
    };

    /**
     * Receives every message code that handler has no case for, including DOWNLOAD_SUCCESS,
     * ADDCARTSUCCESS, the favourite codes and 109.
     */
    private final NewProductDetailsHandler detailsHandler = new NewProductDetailsHandler(this);

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity, the main thread. The timer thread and the network callbacks post here so that
     * views are only touched on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDCARTERROR:
                    if (!TextUtils.isEmpty(showErrorMsg)) {
                        Toast.makeText(NewProductDetailsActivity.this, showErrorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR:
                    // 数据错误时提示
                    hideProgress();
                    if (!TextUtils.isEmpty(showErrorMsg)) {
                        showToast(showErrorMsg);
                    } else {
                        Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Carries the cart count in arg1; a count of 0 or less hides the badge instead of
                // showing a zero.
                case 70000:
                    // 更新购物车数量角标
                    CartItemCount = msg.arg1;
                    if (shopcar_num != null) {
                        if (CartItemCount > 0) {
                            shopcar_num.setText(String.valueOf(CartItemCount));
                            shopcar_num.setVisibility(View.VISIBLE);
                        } else {
                            shopcar_num.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Posted once a second by the flash-sale timer while time is still positive.
                case REFRESH_SECKILL_TIME:
                    textView_tips.setText(convertTime(time));
                    break;
                // Posted once when the countdown reaches zero; the whole price-tips block is
                // hidden, not just the clock text.
                case REFRESH_SHOPCART_BTN:
                    layout_activity_price_tips.setVisibility(View.GONE);
                    break;
                // Codes not matched above are forwarded unchanged.
                default:
                    // the detail data, favourites and cart answers
                    detailsHandler.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 进入商品详情页
     *
     * @param context     上下文
     * @param productcode 商品编码
     */
    public static void launch(Context context, String productcode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_CODE, productcode);
        bundle.putBoolean(KEY_IS_HIDE_BOTTOM_VIEW, false);
        Intent intent = new Intent(context, NewProductDetailsActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launch, and additionally sets isZB so onCreate turns it into isFromLive.
     */
    public static void launchFromLive(Context context, String productcode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_CODE, productcode);
        bundle.putBoolean(KEY_IS_HIDE_BOTTOM_VIEW, false);
        bundle.putBoolean(KEY_IS_ZB, true);
        Intent intent = new Intent(context, NewProductDetailsActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 带 CN 参数进入商品详情页
     *
     * @param context     上下文
     * @param productcode 商品编码
     * @param cn          CN
     */
    public static void launchWithCN(Context context, String productcode, String cn) {
        // Like launch, with the CN value added; onCreate reads it under the key "CN".
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_CODE, productcode);
        bundle.putString(KEY_CN, cn);
        bundle.putBoolean(KEY_IS_HIDE_BOTTOM_VIEW, false);
        Intent intent = new Intent(context, NewProductDetailsActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 隐藏底部栏进入商品详情页，并等待返回结果
     *
     * @param activity    上下文
     * @param productCode 商品编码
     */
    public static void launchBabyManager(Activity activity, String productCode) {
        // A null or empty code is rejected here with a toast; otherwise onCreate would open the
        // screen only to show its error dialog and finish.
        if (productCode == null || "".equals(productCode)) {
            ToastUtil.alert(activity, "获取款式编号失败，请稍后重试~~");
            return;
        }
        Intent intent = new Intent(activity, NewProductDetailsActivity.class);
        intent.putExtra(KEY_PRODUCT_CODE, productCode);
        // onCreate reads this flag to hide the bottom buy bar for this caller.
        intent.putExtra(KEY_IS_HIDE_BOTTOM_VIEW, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, BABY_MANAGER_REQUEST_CODE);
    }


    /**
     * Shows a title and message dialog whose button and cancel only close it. The context must be
     * an Activity, since it is cast to check isFinishing, and nothing is shown once that activity
     * is finishing.
     */
    public static void alertDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> { });
        builder.setOnCancelListener(dialog -> { });
        if (!((Activity) context).isFinishing()) {
            builder.show();
        }
    }


    /**
     * Posts a favourite change on the default EventBus as a Message with what 2018 and a fixed
     * text, for subscribers outside this class. addFavorite's success path reaches it through
     * onAddOrDelFav.
     */
    final void addOrCancelMsg() {
        Message msg = new Message();
        msg.what = 2018;
        msg.obj = "add_or_cancel_success";
        EventBus.getDefault().post(msg);
    }

    /**
     * Formats a count of seconds as two-digit hours, minutes and seconds after a remaining-time
     * label. Example: 3725 gives hour 1 (3725 / 3600), remainder 125, which is 2 minutes and 5
     * seconds, printed 01, 02, 05. For 59 the else branch gives 00, 00, 59, and 3600 gives 01, 00,
     * 00. Hours are not capped, so 259200 seconds print as 72 hours.
     */
    final String convertTime(int mReminTime) {
        String hour;
        String min;
        String sec;
        int h = 0, m = 0, s = 0;
        int over_time1 = mReminTime % (60 * 60);
        if (mReminTime >= 60 * 60) {
            h = mReminTime / 3600;
            if (over_time1 != 0) {
                if (over_time1 >= 60) {
                    m = over_time1 / 60;
                    s = over_time1 % 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    s = over_time1;
                }
            }
        } else {
            m = mReminTime / 60;
            s = mReminTime % 60;
            if (s == 0) {
                s = 0;
            }
        }
        // Values below 10 get a leading zero; larger values print as they are, so 100 hours show
        // as 100.
        hour = h < 10 ? ("0" + h) : (h + "");
        min = m < 10 ? ("0" + m) : (m + "");
        sec = s < 10 ? ("0" + s) : (s + "");
        return "还剩 : " + hour + "时" + min + "分" + sec + "秒";
    }


    /**
     * Setup order matters: the layout, screen metrics and bundle must exist before the pages are
     * built, and the pages must exist before initWidth and the style request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built first because the style request at the end of onCreate and every
        // later request go through it.
        mPresenter = new NewProductDetailsContract.PresenterImpl(this);
        // Shared image loader used for comment avatars, comment thumbnails and the kit picture.
        fb = UILApplication.mFinalBitmap;

        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 清除默认背景
        getWindow().getDecorView().setBackground(null);

        // Every findViewById below needs this layout to be set first.
        setContentView(R.layout.new_product_main_activity);

        dm = new DisplayMetrics();
        // Filled before the pages are built, because initProductTab sizes the banner from
        // widthPixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 注册购物车数量改变广播事件
        IntentFilter ShopCarChangeFilter = new IntentFilter("action_shopcar_num_change");
        // Registered here and unregistered in onDestroy; updateShopCarNum refreshes the badge when
        // the action arrives.
        registerReceiver(ShopCarChangeBroadCHangeReceiver, ShopCarChangeFilter);

        // bundle is a field, not a local, because initProductTab reads it later for the product
        // name and the price extras.
        bundle = getIntent().getExtras();
        if (Tools.isNotNull(bundle)) {
            CN = bundle.getString("CN");
            productcode = bundle.getString("productcode");
            fromcart = bundle.getString("from");
            // picurl and isZB are optional; without them picurl stays empty and isFromLive stays
            // false.
            if (bundle.containsKey("picurl"))
                picurl = bundle.getString("picurl");
            if (bundle.containsKey("isZB"))
                isFromLive = bundle.getBoolean("isZB");

        }

        // A missing bundle, a missing code or the literal text null ends the screen through a
        // dialog whose button and back key finish the activity; nothing below runs in that case.
        if (Tools.isNull(bundle) || Tools.isNull(productcode) || productcode.equals("null")) {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setMessage(getString(R.string.errorContent));
            dialog.setPositiveButton("确定", v -> finish());
            dialog.hiddenCloseImg();// 隐藏右上角叉号
            dialog.hiddenCancel();
            dialog.setOnKeyFinishActivityListener();// 设置键盘返回键关闭activity
            dialog.show();
            return;
        }

        // Pages are added in the order TAB_PRODUCT, TAB_DETAILS, TAB_COMMENT expect.
        // initProductTab reads bundle and dm, so both must already be set at this point.
        mProductDetailEntity = new NewProductDetailEntity();
        mAdapter = new ViewPagerAdapter<>();
        mAdapter.add(initProductTab());
        // initDetailTab creates v_graphic_presentation and mDescViews, which initWidth and later
        // callbacks need.
        mAdapter.add(initDetailTab());
        mAdapter.add(initCommentTab());
        mViewPager = (ViewPager) findViewById(R.id.id_vp_root);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // onPageSelected calls switchTab, keeping mCurTab and the title bar in step with swipes.
        mViewPager.addOnPageChangeListener(this);

        // 加入购物车
        addShopCarLayout = (LinearLayout) findViewById(R.id.addShopCarLayout);
        addShopCarLayout.setOnClickListener(this);

        // 立即购买
        buynowLayout = (LinearLayout) findViewById(R.id.nowbuyLayout);
        buynowLayout.setOnClickListener(this);

        // 支付定金
        zhifuDinjinLayout = (LinearLayout) findViewById(R.id.zhifuDinjinLayout);
        // The deposit button goes straight to zhifuDinjin, bypassing onClick.
        zhifuDinjinLayout.setOnClickListener((view) -> zhifuDinjin());

        mStyleCustomizedLayout = (LinearLayout) findViewById(R.id.ll_style_customized);
        mStyleCustomizedLayout.setOnClickListener(this);

        zhifuDinjinText = (TextView) findViewById(R.id.zhifuDinjinText);
        overTimeText = (TextView) findViewById(R.id.overTimeText);

        ll_gift_offshelf = (LinearLayout) findViewById(R.id.ll_gift_offshelf);
        tv_gift_offshelf = (TextView) findViewById(R.id.tv_gift_offshelf);
        // 赠品左侧标签
        isgift = (TextView) findViewById(R.id.isgift);

        iv_new_more = (ImageView) findViewById(R.id.iv_new_more);
        iv_new_more.setOnClickListener(this);

        iv_new_back = (ImageView) findViewById(R.id.iv_new_back);
        iv_new_back.setOnClickListener((v) -> finish());

        tvShop = (TextView) findViewById(R.id.tvShop);
        layoutShop = (LinearLayout) findViewById(R.id.layoutShop);
        setOnClickListener(R.id.id_iv_collection, this);
        iv_collect = (ImageView) findViewById(R.id.id_iv_collection);

        mLayoutCustomerService = (LinearLayout) findViewById(R.id.ll_customer_service);
        mLayoutCustomerService.setOnClickListener(this);

        // Scrolls whichever top-level page is visible back to its start.
        findViewById(R.id.iv_goto_top).setOnClickListener((view) -> gotoTop());

        // 点击历史 扔鞋子动画
        tv_zuji = (TextView) findViewById(R.id.tv_zuji);
        setOnClickListener(R.id.tv_zuji, this);
        // Loads the add-to-cart animation; onGetShopInfo may later replace it with a second
        // animation that has the same end behaviour.
        initAnim();

        shopcar_num = (NewBadgeView) findViewById(R.id.shopcar_num);
        // The badge stays hidden until a count arrives from the server, the preference or message
        // 70000.
        shopcar_num.setVisibility(View.GONE);

        cart_anim_icon = (ImageView) findViewById(R.id.cart_anim_icon);

        setOnClickListener(R.id.rl_shopbag, this);

        layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);

        mTopNavBarView = (TopNavBarView) findViewById(R.id.id_top_nav_bar_view);
        mTopNavBarView.setOnTabClickListener(this);

        // The logged-in customer code is used when present, otherwise the stored udid, otherwise
        // the device id. onResume and refreshCusCode repeat the same choice.
        SharedPreferences User = getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!"".equals(User.getString("u_cuscode", ""))) {
            cuscode = User.getString("u_cuscode", "");
        } else {
            cuscode = User.getString("udid", Tools.getDeviceId(this));
        }
        EncryptCusCode = User.getString("u_cusdes", "");
        // Without a network the screen stays on its empty pages: no style request is sent and the
        // rest of setup below is skipped.
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        }
        initWidth();
        // Starts the style request; its answer arrives in onGetAppStyleDetails, which triggers the
        // remaining requests.
        mPresenter.getAppStyleDetails();
        SkinPackageManager.isUpdateSkin(this);
        SaveAppLog.saveCNVisit(this, "NewProductDetailsActivity", productcode, "", CN);
        isShowServiceButton();

        // Only launchBabyManager sets this flag to true; other launchers pass false or nothing,
        // which keeps the bar visible.
        if (getIntent().getBooleanExtra("is_hide_bottom_view", false)) {
            bottombuttonlinearlayout.setVisibility(View.GONE);
        } else {
            bottombuttonlinearlayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Scrolls the visible page back to its start. The product page scrolls its view, the comment
     * page scrolls its list to position 0, and on the detail page the fitting web view (sub-page
     * 2) is scrolled while the picture and attribute sub-pages select their first row, but only
     * when that entry is still a ListView and not an empty-state view.
     */
    private void gotoTop() {
        View page = mAdapter.get(mCurTab);
        switch (mCurTab) {
            case 0:
                page.scrollTo(0, 0);
                break;
            case 1:
                if (mDescriptionPager.getCurrentItem() == 2) {
                    mDescViews.get(mDescriptionPager.getCurrentItem()).scrollTo(0, 0);
                } else {
                    if (mDescViews.get(mDescriptionPager.getCurrentItem()) instanceof ListView) {
                        ((ListView) mDescViews.get(mDescriptionPager.getCurrentItem())).setSelection(0);
                    }
                }
                break;
            case 2:
                ((RecyclerView) page.findViewById(R.id.id_recycler_view)).scrollToPosition(0);
                break;
        }
    }


    /**
     * Hands the result to the dispatcher generated by the permissions library for the
     * RuntimePermissions annotation; when storage access is granted it calls
     * requestPermissionStorage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewProductDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Stops every video player and drops the saved playback position of this style's video, so
     * coming back starts the video from the beginning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.StyleVideo)) {
            JCVideoPlayer.clearSavedProgress(this, mProductDetailEntity.StyleVideo);
        }
    }


    /**
     * Back first returns to the product page from the other pages. On the product page, a true
     * result from JCVideoPlayer.backPress finishes the activity at once; otherwise the normal back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mCurTab != 0) {
            switchTab(0);
        } else {
            if (JCVideoPlayer.backPress()) {
                finish();
                return;
            }
            super.onBackPressed();
        }
    }


    /**
     * One DelayProgressDialog is created lazily and reused; the timeout is passed on to show on
     * every call.
     */
    @Override
    public void showProgress(long timeout) {
        if (mProgressDialog == null) {
            mProgressDialog = DelayProgressDialog.getInstance(this);
        }
        mProgressDialog.show(timeout);
    }


    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void showToast() {
        ToastUtils.show(this, R.string.errorContent);
    }


    @Override
    public void showToast(int resId) {
        ToastUtils.show(this, resId);
    }


    @Override
    public void showToast(Throwable error) {
        ToastUtils.show(this, error);
    }


    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }


    /**
     * Returns an empty string instead of null when no code is known.
     */
    @Override
    public String getProductCode() {
        return Tools.getValue(productcode, "");
    }


    /**
     * Empty until the style entity is loaded. The concatenation with "" turns the brand code into
     * text whatever its type.
     */
    @Override
    public String getBrandCode() {
        if (Tools.isNotNull(mProductDetailEntity)
                && Tools.isNotNull(mProductDetailEntity.getStyleEntity())) {
            return Tools.getValue("" + mProductDetailEntity.getStyleEntity().BrandCode, "");
        }
        return "";
    }


    /**
     * Uses the stored customer code when Tools reports it as not null, otherwise the device id.
     */
    @Override
    public String getCuscode() {
        return Tools.isNotNull(Tools.getCuscode(this)) ? Tools.getCuscode(this) : Tools.getDeviceId(this);
    }


    @Override
    public void startLoginActivity() {
        UserLoginActivity.launche(this);
    }


    @Override
    public String getEnCuscode() {
        return Tools.getEnCuscode(this);
    }


    @Override
    public String getLatitude() {
        return Double.toString(Tools.getLatitude(this));
    }


    @Override
    public String getLongitude() {
        return Double.toString(Tools.getLongitude(this));
    }


    @Override
    public String getIpAddress() {
        return Tools.getPublicIpAddress(this);
    }


    /**
     * File.separator is "/" on Android, so it acts as the URL path separator between the site base
     * and the product code.
     */
    @Override
    public String getLinkImgListUrl() {
        return Urls.getProductTSisteUrl() + File.separator + productcode + "-detail?from=android";
    }


    @Override
    public String getStyleFields() {
        return convertStrArr2String(mStyleFields);
    }


    @Override
    public String getWarePicPathFields() {
        return convertStrArr2String(mWarePicPathFields);
    }


    @Override
    public String getPromoteStyleFields() {
        return convertStrArr2String(mPromoteStyleFields);
    }


    /**
     * Width and height in pixels joined by "*", for example 1080*1920.
     */
    @Override
    public String getResolution() {
        if (dm == null) {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels + "*" + dm.heightPixels;
    }


    /**
     * Reports WiFi whenever the showoriginalimage preference is on; otherwise it returns the
     * network type detected by Tools.
     */
    @Override
    public String getNetwork() {
        SharedPreferences pre = getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean isOriginalImage = pre.getBoolean("showoriginalimage", false);
        if (isOriginalImage) {
            return "WiFi";
        }
        return Tools.getNetworkType(this);
    }


    @Override
    public String getCommentPageIndex() {
        return String.valueOf(mCommentPageIndex);
    }


    /**
     * Reads mProductDetailEntity directly, so it is only valid after onCreate passed the
     * product-code check.
     */
    @Override
    public String getPrmCode() {
        return Tools.getValue(mProductDetailEntity.prmCode, "");
    }


    /**
     * Returns the SKU code for the selected colour and size, or an empty string when either index
     * is out of range, including sizePosition -1 before a size is chosen. Example: colorPosition 1
     * and sizePosition 2 read ColorListForSize[1].SizeList[2].WareCode.
     */
    @Override
    public String getWareCode() {
        if (Tools.isNotNull(mProductDetailEntity.ColorListForSize)
                && Tools.isInRange(mProductDetailEntity.ColorListForSize, colorPosition)
                && Tools.isNotNull(mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList)
                && Tools.isInRange(mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList, sizePosition)) {
            return mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
        }
        return "";
    }


    /**
     * The quantity as text, already capped at 20 by the dialog callback.
     */
    @Override
    public String getQty() {
        return String.valueOf(select_number);
    }


    @Override
    public boolean isFromLive() {
        return isFromLive;
    }


    @Override
    public String getIp() {
        return Tools.getLocalIpAddress(this);
    }


    /**
     * Parses the style response into mProductDetailEntity and takes one of three outcomes. Code
     * "1" with a non-kit style shows the page and starts the follow-up requests; a kit style
     * (IsKit 1) hands over to NewSuitActivity and finishes; any other code, an error flag, a
     * missing style or a parse failure posts ERROR with a message.
     */
    @Override
    public void onGetAppStyleDetails(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            mProductDetailEntity.parse(obj);
            if ("1".equals(mProductDetailEntity.Code)) {
                // A missing style goes on to the null check on the next line.
                if (mProductDetailEntity.getStyleEntity() == null || mProductDetailEntity.getStyleEntity().IsKit != 1) {
                    if (!mProductDetailEntity.isIsError() && mProductDetailEntity.getStyleEntity() != null) {
                        // DOWNLOAD_SUCCESS has no case in handler, so it is passed on to
                        // detailsHandler.
                        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        // 显示推荐商品
                        recommendView.setProductDetailEntity(mProductDetailEntity);
                        recommendView.setTopProductStyleCode(mProductDetailEntity.getStyleEntity().StyleCode);
                        recommendView.getTopProductList(mProductDetailEntity.getStyleEntity().StyleClassCode);
                        // The follow-up requests need the parsed style, such as brand, shipper and
                        // style code, which is why they only start here.
                        mPresenter.getShopInfo();
                        getSizeHelper();

                        mPresenter.getStyleCustomizedInfo();
                    } else {
                        errorState = 1;
                        showErrorMsg = "服务器异常，请稍后再试";
                        this.handler.sendMessage(handler.obtainMessage(ERROR));
                    }
                } else {
                    // The kit screen receives the same product code and CN this screen was opened
                    // with.
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", getProductCode());
                    bundle.putString("CN", CN);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(this, NewSuitActivity.class);
                    // Forwarding MODIFYORDER lets the suit screen continue the same order flow.
                    if ("MODIFYORDER".equals(action)) {
                        intent.setAction(action);
                    }
                    intent.setClass(this, NewSuitActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                errorState = 1;
                // For a non-1 code the server's own message is shown.
                showErrorMsg = mProductDetailEntity.Message;
                this.handler.sendMessage(handler.obtainMessage(ERROR));
            }
        } catch (JSONException e) {
            errorState = 1;
            showErrorMsg = "服务器异常，请稍后再试";
            this.handler.sendMessage(handler.obtainMessage(ERROR));
            e.printStackTrace();
        }
    }


    /**
     * Builds the shop area in one of two layouts. A decorated shop gets a shop card and a header
     * link to ShopV2Activity, a new cart animation and a request for offline stores; otherwise a
     * brand row links to a brand search. Only the decorated branch requests offline stores, so the
     * offline-store row and the try-on store list depend on it.
     */
    @Override
    public void onGetShopInfo(ProductShop shopInfo) {
        LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        if (Tools.isNotNull(shopInfo) && Tools.isNotNull(shopInfo.Data) && shopInfo.Data.IsShopDecorate) {
            //店铺下的商品
            mProductShop = shopInfo;
            // The card's shop link also sends brandCode, while the header link below sends only
            // shop code and site.
            ProductShopView layoutShop = new ProductShopView(this,
                    "" + mProductDetailEntity.getStyleEntity().BrandCode,
                    "" + mProductDetailEntity.getStyleEntity().ShipperCode,
                    shopInfo.Data.SiteId);
            layoutShop.setData(shopInfo.Data);
            layoutShop.go2Shop((view) -> {
                Intent intent = new Intent(view.getContext(), ShopV2Activity.class);

                intent.putExtra("shopCode", mProductShop.Data.ShopCode);
                intent.putExtra("brandCode", mProductShop.Data.Brandcode);
                intent.putExtra("site", mProductShop.Data.SiteId);
                view.getContext().startActivity(intent);
            });
            layoutContainer.addView(layoutShop.getView());
            layoutContainer.setVisibility(View.VISIBLE);
            NewProductDetailsActivity.this.layoutShop.setVisibility(View.VISIBLE);
            NewProductDetailsActivity.this.layoutShop.setOnClickListener((view) -> {
                Intent intent = new Intent(view.getContext(), ShopV2Activity.class);
                intent.putExtra("shopCode", mProductShop.Data.ShopCode);
                intent.putExtra("site", mProductShop.Data.SiteId);
                view.getContext().startActivity(intent);
            });

            // 加载动画
            mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim2);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cart_anim_icon.setVisibility(View.INVISIBLE);
                    CartItemCount += CurrentItemCount;
                    if (shopcar_num != null) {
                        if (CartItemCount > 0) {
                            shopcar_num.setText(String.valueOf(CartItemCount));
                            shopcar_num.setVisibility(View.VISIBLE);
                        } else {
                            shopcar_num.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The answer arrives in onGetOfflineShopInfo.
            mPresenter.getOfflineShopInfo();
        } else {
            // With a non-null root, View.inflate attaches the row to the container and returns the
            // container, so the click listener below covers the whole container and the lookups
            // search inside it.
            View productBrand = View.inflate(this, R.layout.view_product_brand, layoutContainer);
            productBrand.setOnClickListener((view) -> {
                Intent intent = new Intent();
                if (mProductDetailEntity != null && mProductDetailEntity.getStyleEntity() != null) {
                    intent.putExtra("brand", "" + mProductDetailEntity.getStyleEntity().BrandCode);
                    IntentUtil.callSearchProductActivityV2(this, intent);
                }
            });
            TextView brandName = (TextView) productBrand.findViewById(R.id.tv_brandname);
            TextView brandCount = (TextView) productBrand.findViewById(R.id.tv_brandnum);
            brandName.setText(mProductDetailEntity.getStyleEntity().BrandName);
            // The brand's style count is placed before the style-count label, for example 120
            // followed by the label.
            brandCount.setText(String.format(Locale.getDefault(), "%s款商品", mProductDetailEntity.getBrandStyleCount()));
        }
    }



    /**
     * The offline-store row appears only for a non-empty list. The first store names the row and
     * is the one the row opens, and the whole list is kept for the try-on button.
     */
    @Override
    public void onGetOfflineShopInfo(StoreListBean storeListBean) {
        LogUtils.d("bean = " + storeListBean);
        if(storeListBean!= null && storeListBean.Data != null && storeListBean.Data.size() > 0) {
            mStoreListBean = storeListBean;
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_ll_offline_shop);
            linearLayout.setVisibility(View.VISIBLE);
            TextView id_tv_offline_shop = (TextView) linearLayout.findViewById(R.id.id_tv_offline_shop);
            id_tv_offline_shop.setText(String.format(Locale.getDefault(), "线下门店：%s", storeListBean.Data.get(0).ShopShow));
            linearLayout.setOnClickListener(view -> Mbs8StoreMainActivity.launch(NewProductDetailsActivity.this, mProductDetailEntity.getStyleEntity().StyleCode, mStoreListBean.Data.get(0)));
        }
    }


    /**
     * Slot 0 of the detail pager becomes the picture list, or an empty-state view when the list is
     * null. The pager adapter is notified so it draws the replaced entry from mDescViews.
     */
    @Override
    public void onGetLinkImgList(@Nullable List<String> list) {
        if(Tools.isNotNull(list)){
            PicIntroduceAdapter picIntroduceAdapter = new PicIntroduceAdapter();
            mPicListListView.setAdapter(picIntroduceAdapter);
            picIntroduceAdapter.addAll(list);
            picIntroduceAdapter.notifyDataSetChanged();
            mDescViews.set(0, mPicListListView);
        }else{
            View view = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, view);
        }
        if (Tools.isNotNull(mDescriptionPager.getAdapter())) {
            mDescriptionPager.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Shows the coupon row and its coupon names when a list arrives, unless the style is pre-sale
     * or customized; a null list hides the row.
     */
    @Override
    public void onGetCardCouponStatus(@Nullable List<CardCouponStatus> cardCouponList) {
        if(Tools.isNotNull(cardCouponList)){
            // Pre-sale and customized styles keep the row hidden even when coupons exist.
            if (isPreSale || isStyleCostomized) {
                ll_get_card_coupon.setVisibility(View.GONE);
            } else {
                ll_get_card_coupon.setVisibility(View.VISIBLE);
            }
            CouponLayout id_layout_coupon = (CouponLayout) ll_get_card_coupon.findViewById(R.id.id_layout_coupon);
            for (int i = 0; i < cardCouponList.size(); i++) {
                id_layout_coupon.addText(cardCouponList.get(i).GiftName);
            }
            ll_get_card_coupon.setOnClickListener(view -> {
                if (mProductDetailEntity != null && mProductDetailEntity.getStyleEntity() != null) {
                    GetCardCouponListActivity.launch(NewProductDetailsActivity.this, mProductDetailEntity.getStyleEntity().StyleCode, mProductDetailEntity.getStyleEntity().BrandCode, 0);
                } else {
                    Toast.makeText(NewProductDetailsActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            ll_get_card_coupon.setVisibility(View.GONE);
        }
    }


    /**
     * Page 1 replaces the adapter data and later pages append. Load-more is ended once the
     * returned page reaches the computed page count.
     */
    @Override
    public void onGetProductComment(@Nullable ProductCommentListBean.Body.Data data) {
        if(Tools.isNotNull(data)){
            if(Tools.isNotNull(data.Data)){
                mCommentPageIndex = data.PageIndex;
                // RecordCount / 10 assumes ten comments per page and rounds up: 25 records give
                // 3 pages, 5 records give 1 page, so a partial last page is counted.
                mCommentPageCount = data.RecordCount > 0 ? (data.RecordCount + 9) / 10 : 0;
                // The server's PageIndex, already stored above, decides between replacing and
                // appending.
                if (mCommentPageIndex == 1) {
                    mCommentTabAdapter.setNewData(data.Data);
                } else {
                    mCommentTabAdapter.addData(data.Data);
                }
                // Loading ends once the returned page index reaches the computed count.
                if (mCommentPageIndex >= mCommentPageCount) {
                    mCommentTabAdapter.loadMoreEnd();

                } else {
                    mCommentTabAdapter.loadMoreComplete();
                }
            }
        }
        // The refresh spinner stops whatever the answer, including a null one.
        mCommentRefreshLayout.setRefreshing(false);
        mCommentTabAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the pre-sale explanation as HTML in a fresh dialog; any earlier dialog is dismissed
     * first, so only one is open.
     */
    @Override
    public void onGetPreSaleExplain(String explain) {
        if (mPreSaleDialog != null) {
            mPreSaleDialog.dismiss();
            mPreSaleDialog = null;
        }
        mPreSaleDialog = new Dialog(NewProductDetailsActivity.this);
        mPreSaleDialog.setContentView(R.layout.dialog_presale_explain_layout);
        mPreSaleDialog.findViewById(R.id.ok).setOnClickListener(v-> mPreSaleDialog.dismiss());
        ((TextView) mPreSaleDialog.findViewById(R.id.tv_tips)).setText(Html.fromHtml(explain));
        try {
            // Looks up the platform title divider by name and makes it transparent; if it is not
            // found, the resulting exception is caught and only logged.
            int dividerID = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mPreSaleDialog.findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Tools.isNotNull(mPreSaleDialog.getWindow())) {
            mPreSaleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mPreSaleDialog.setCanceledOnTouchOutside(false);
        mPreSaleDialog.show();
    }


    /**
     * Re-enables the favourite button that addFavorite disabled, whatever the outcome. On success
     * the icon and the entity take the new status, a toast confirms it and an EventBus message is
     * posted.
     */
    @Override
    public void onAddOrDelFav(boolean favStatus, boolean isSucess, String errMsg) {
        iv_collect.setEnabled(true);
        if(isSucess){
            iv_collect.setSelected(favStatus);
            mProductDetailEntity.setIsFavorite(favStatus);
            showToast(favStatus ? "已加入收藏夹！" : "已将他移出收藏夹了哦");
            addOrCancelMsg();
        }else{
            errorState = 2;
            showErrorMsg = "服务器异常，请稍后再试";
            handler.sendMessage(handler.obtainMessage(ERROR));
        }
    }


    /**
     * Any non-null record marks the style as customized and retitles it with the customization
     * name and code. Only Type 1 also rebuilds the page for customization: a remark text, the
     * customized price with a marker icon, the customize button shown, and the size, cart, buy,
     * coupon, discount, size-helper, history and share controls hidden.
     */
    @Override
    public void onGetStyleCustomizedInfo(ProductStyleCustomizedInfoBean.Body.Data data) {
        if(Tools.isNotNull(data)){
            isStyleCostomized = true;
            mProductStyleCustomizedInfo = data;
            String show = String.format("%s(%s)", data.StyleName, data.StyleCode);
            // The self-run shipper code gets the formatted title, matching initPageData.
            if (getString(R.string.ziyingcode).equals(mProductDetailEntity.getStyleEntity().ShipperCode)) {
                mTvTitle.setText(Tools.formatProductTitle(NewProductDetailsActivity.this, show));
            } else {
                mTvTitle.setText(show);
            }
            // Other types only change the title and the customized flag.
            if (data.Type == 1) {
                TextView desc = new TextView(NewProductDetailsActivity.this);
                desc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                int padding = Tools.dp2px(NewProductDetailsActivity.this, 10);
                desc.setPadding(padding, padding, padding, padding);
                desc.setTextColor(getResources().getColor(R.color.c4));
                desc.setText(data.Remark);
                LinearLayout id_layout_style_customized = (LinearLayout)mViewProductTab.findViewById(R.id.id_layout_style_customized);
                id_layout_style_customized.setVisibility(View.VISIBLE);
                id_layout_style_customized.addView(desc);

                normalprice.setVisibility(View.GONE);

                Drawable customized = getResources().getDrawable(SkinPackageManager.hasSkin() ? R.drawable.shopping_dingzhi_qi_skin : R.drawable.shopping_dingzhi_qi);
                Rect rect = customized.getBounds();
                rect.set(rect.left + rect.width() / 2, rect.top + rect.height() / 2, rect.right, rect.bottom);
                price.setCompoundDrawablePadding(Tools.dp2px(NewProductDetailsActivity.this, 6));
                price.setCompoundDrawablesWithIntrinsicBounds(null, null, customized, null);

                price.setText(String.format(Locale.getDefault(), "￥%s", data.CustomizedPrice));

                findViewById(R.id.select_size_layout).setVisibility(View.GONE);
                addShopCarLayout.setVisibility(View.GONE);
                buynowLayout.setVisibility(View.GONE);
                mStyleCustomizedLayout.setVisibility(View.VISIBLE);

                ll_get_card_coupon.setVisibility(View.GONE);
                ll_join_discount.setVisibility(View.GONE);
                layout_common_product_desp.setVisibility(View.GONE);
                mPriceRemind.setVisibility(View.INVISIBLE);
                layoutSizeHelper.setVisibility(View.GONE);
                tv_zuji.setVisibility(View.GONE);
                mViewProductTab.findViewById(R.id.ll_share).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Success posts ADDCARTSUCCESS for detailsHandler. Failure clears buy-now and posts ERROR with
     * the server text, or the generic text when it is empty.
     */
    @Override
    public void onAddPromoteProduct(boolean isSuccess, String errMsg) {
        if(isSuccess){
            handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
        }else{
            whertherbuynow = false;
            errorState = 3;
            showErrorMsg = Tools.getValue(errMsg, getString(R.string.errorContent));
            handler.sendMessage(handler.obtainMessage(ERROR));
        }
    }


    /**
     * Same handling as onAddPromoteProduct for the plain cart request.
     */
    @Override
    public void onAddToCartCallback(boolean isSuccess, String errMsg) {
        if(isSuccess){
            handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
        }else{
            whertherbuynow = false;
            errorState = 3;
            showErrorMsg = Tools.getValue(errMsg, getString(R.string.errorContent));
            handler.sendMessage(handler.obtainMessage(ERROR));
        }
    }


    /**
     * Success opens the pre-sale settlement with the quantity and the ware code of the current
     * selection.
     */
    @Override
    public void onAddPreSaleToCart(boolean isSuccess, String errMsg) {
        if(isSuccess){
            PreSaleOrderSettlementActivity.launche(NewProductDetailsActivity.this, CurrentItemCount, getWareCode(), getProductCode());
        }else{
            showToast(Tools.isNotNull(errMsg) ? errMsg : getString(R.string.errorContent));
        }
    }


    /**
     * Collects shop and customization fields into a ProductInfoBean. Either part is left unset
     * when its data has not arrived, and the customization screen opens regardless.
     */
    private void styleCustomized() {
        ProductInfoBean bean = new ProductInfoBean();
        if (Tools.isNotNull(mProductShop) && Tools.isNotNull(mProductShop.Data)) {
            bean.ShopCode = mProductShop.Data.ShopCode;
            bean.ShopName = mProductShop.Data.ShopName;
        }
        if (Tools.isNotNull(mProductStyleCustomizedInfo)) {
            bean.CSCode = mProductStyleCustomizedInfo.CSCode;
            bean.StyleName = mProductStyleCustomizedInfo.StyleName;
            bean.StyleCode = mProductStyleCustomizedInfo.StyleCode;
            bean.CustomizedPrice = mProductStyleCustomizedInfo.CustomizedPrice;
        }
        CustomizedStyleActivity.launch(NewProductDetailsActivity.this, bean);
    }


    /**
     * The group-purchase controller is created once and reloads its block on every resume;
     * onDestroy cancels its timer.
     */
    private void LoadGroupPurchase() {
        if(mGPNewProductDetailsController == null){
           mGPNewProductDetailsController = new GPNewProductDetailsController();
        }
        mGPNewProductDetailsController.loadGroupProduct(groupPurchaseRL,productcode);
    }


    //是否显示联系客服按钮
    private void isShowServiceButton() {
        // Customer service shows only when AllCustomerServiceV2 is "1"; a missing value counts as
        // "0" and hides it.
        SharedPreferences shopService = getSharedPreferences("shop_service", Context.MODE_PRIVATE);
        String mIsAllCustomerService = shopService.getString("AllCustomerServiceV2", "0");
        mLayoutCustomerService.setVisibility("1".equals(mIsAllCustomerService) ? View.VISIBLE : View.GONE);
    }


    /**
     * Stops the countdown timer first, then detaches the listeners, the group-purchase timer and
     * the cart receiver inside one try, so a failure there is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try{
            mDescriptionPager.removeOnPageChangeListener(this);
            mViewProductTab.getViewTreeObserver().removeOnScrollChangedListener(this);
            if(mGPNewProductDetailsController != null){
                mGPNewProductDetailsController.cancelTimer();
            }
            unregisterReceiver(ShopCarChangeBroadCHangeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Runs on every return to the screen. The customer code, encrypted code and favourite status
     * are re-read here, so a login finished on another screen is reflected; group purchase is then
     * reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(recommendView != null){
            recommendView.onResume();
        }
        refreshCusCode();
        if(mProductDetailEntity != null){
            refreshFavStatus();
        }
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!"".equals(sharedPreferences.getString("u_cuscode", ""))) {
            cuscode = sharedPreferences.getString("u_cuscode", "");
        } else {
            cuscode = sharedPreferences.getString("udid", Tools.getDeviceId(NewProductDetailsActivity.this));
        }
        EncryptCusCode = sharedPreferences.getString("u_cusdes", "");

        LoadGroupPurchase();
    }


    /**
     * Requests size-helper data and sets the size-helper row for four flag combinations: helper
     * and personal size with no recommendation, helper and personal size with one, helper without
     * personal size (asks to complete it), and no helper (row hidden). A fresh size and colour
     * dialog is then built with the answer, replacing the previous one.
     */
    private void getSizeHelper() {
        if(mProductDetailPresenter == null){
            mProductDetailPresenter = new ProductDetailPresenter(this);
        }
        mProductDetailPresenter.getSizeHelper(this, LoginUtil.getCusCode(this), productcode, new BaseAjaxCallBack<StyleSize>() {
            @Override
            public void onSuccess(StyleSize bean) {
                styleSize = bean;
                if (bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize && bean.Data.RecommendSizeList.size() == 0) {
                    tvSizeHelper.setText("找不到推荐尺码" );
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText(String.format(Locale.getDefault(),"为你推荐尺码：%s", bean.Data.RecommendSizeList.get(0).Size));
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                    if(Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.ColorListForSize)){
                        // Searches only the first colour's sizes, and the last matching name wins.
                        // Example: recommended size M at index 2 sets sizePosition to 2, which
                        // then applies to whichever colour is selected.
                        for (int i = 0; i < mProductDetailEntity.ColorListForSize.get(0).SizeList.size(); i++) {
                            if(mProductDetailEntity.ColorListForSize.get(0).SizeList.get(i).SpecName.equals(bean.Data.RecommendSizeList.get(0).Size)){
                                sizePosition = i;
                            }
                        }
                    }
                } else if (bean.Data.IsHaveSizeHelper && !bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText("请完善个人尺码");
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (!bean.Data.IsHaveSizeHelper && bean.Data.IsHavePerSize) {
                    tvSizeHelper.setText("找不到推荐尺码");
                    layoutSizeHelper.setVisibility(View.GONE);
                } else if (!bean.Data.IsHaveSizeHelper && !bean.Data.IsHavePerSize) {
                    layoutSizeHelper.setVisibility(View.GONE);
                }

                // Building the dialog can throw on incomplete product data; the exception is
                // logged and the previous dialog reference is kept.
                try {
                    dialogProductDetail = new DialogOnBottomForProductDeatilsSizeColor(NewProductDetailsActivity.this, mProductDetailEntity);
                    dialogProductDetail.setStyleSize(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 读取当前用户编码，未登录时使用设备编号
     */
    private void refreshCusCode() {
        // Same choice as onCreate: customer code, else udid, else device id.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!"".equals(sharedPreferences.getString("u_cuscode", ""))) {
            cuscode = sharedPreferences.getString("u_cuscode", "");
        } else {
            cuscode = sharedPreferences.getString("udid", Tools.getDeviceId(NewProductDetailsActivity.this));
        }
    }


    /**
     * Runs only for a logged-in user with a loaded style. It sends customer code, encrypted code
     * and style code as JSON through the product-detail presenter, created on first use.
     */
    private void refreshFavStatus() {
        if (!"".equals(this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""))){
            if(Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getStyleEntity())){
                try {
                    JSONObject object = new JSONObject();
                    object.put("cuscode", cuscode);
                    object.put("EncryptCusCode", getSharedPreferences("user", MODE_PRIVATE).getString("u_cusdes", ""));
                    object.put("stylecode", mProductDetailEntity.getStyleEntity().StyleCode);
                    if(mProductDetailPresenter == null){
                        mProductDetailPresenter = new ProductDetailPresenter(this);
                    }
                    mProductDetailPresenter.refreshFavStatus(object.toString());
                } catch (Exception e) {
                    LogUtils.e("Exception_NewProductDetailsActivity_632", e.toString());
                }
            }
        }
    }


    /**
     * Neither favourite code has a case in handler, so both reach detailsHandler.
     */
    public void onrefreshFavStatusSuccess(boolean status){
        handler.sendEmptyMessage(status ? FAVORITENOTOAST : CANCEL_FAVORITENOTOAST);

    }


    /**
     * Applies drawables and colours from the skin package. Each drawable is applied only when the
     * skin supplies it, while the price and label colours are applied unconditionally. A price
     * background also switches the price-reminder and monthly-sales text to the alternative
     * colours.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateTheme() {
        Drawable themdrable = SkinPackageManager.getInstance(this).getDrawable("product_detail_price_bg");
        if (themdrable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                /** 设置背景用以兼容这样写，低于api 16 使用下面的方法会弃用 **/
                price_layout.setBackground(themdrable);
            }else {
                price_layout.setBackgroundDrawable(themdrable);
            }
            mPriceRemind.setBackgroundResource(R.drawable.mbs8_bg_product_price_remind_write);
            mPriceRemind.setTextColor(getResources().getColor(R.color.c10));
            mTvMonthSales.setTextColor(getResources().getColor(R.color.c10));
        }
        themdrable = SkinPackageManager.getInstance(this).getDrawable("product_detail_float_image");
        if (themdrable != null) {
            floatimage.setVisibility(View.VISIBLE);
            floatimage.setImageDrawable(themdrable);
        }
        price.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_price_textcolor"));
        normalprice.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_normalprice_textcolor"));
        dikou_text.setTextColor(SkinPackageManager.getInstance(this).getColor("dikou_text_color"));
        dinjin_flag_text.setTextColor(SkinPackageManager.getInstance(this).getColor("dinjin_flag_text_color"));
        themdrable = SkinPackageManager.getInstance(this).getDrawable("nav_top_bar");
        if (themdrable != null)
            layoutTitle.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("new_back_arrow");
        if (themdrable != null)
            iv_new_back.setImageDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("nav_det_hist");
        if (themdrable != null)
            tv_zuji.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("new_more");
        if (themdrable != null)
            iv_new_more.setBackgroundDrawable(themdrable);
        themdrable = SkinPackageManager.getInstance(this).getDrawable("dikou_bg_nol");
        if (themdrable != null)
            dikou_text.setBackground(themdrable);

    }


    /**
     * Request 8888 with RESULT_OK reloads the whole style. Result code 10 closes both selection
     * dialogs and reloads the size helper, so the next dialog is built with the updated sizes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            if (resultCode == RESULT_OK) {
                mPresenter.getAppStyleDetails();
            }
        }
        if (resultCode == 10 || resultCode == 10) {
            if (dialogProductDetail != null) {
                dialogProductDetail.dismiss();
            }
            if (dialogSzieHelper != null) {
                dialogSzieHelper.dismiss();
            }
            getSizeHelper();
        }
    }


    /**
     * Centres the sub-tab underline under the first tab: each tab is a third of the screen, and
     * the left margin is half the space the underline leaves. Example: a 1080-pixel screen gives
     * 360-pixel tabs, and a 120-pixel underline gets a 120-pixel margin ((360 - 120) / 2). It
     * needs dm and v_graphic_presentation, so it runs after initDetailTab.
     */
    private void initWidth() {
        int width = this.v_graphic_presentation.getLayoutParams().width;
        /** 每个tabwidth*/
        this.eachWidth = (int) (dm.widthPixels / 3.0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.v_graphic_presentation.getLayoutParams();
        params.leftMargin = (eachWidth - width) / 2;
        params.rightMargin = 0;
        v_graphic_presentation.setLayoutParams(params);
    }


    /**
     * 初始化 商品描述tab
     */
    private View initProductTab() {

        // Inflates the product page, wires its listeners and caches its views in fields used by
        // later steps, then fills banner, name and prices from the launch extras so something
        // shows before the style request returns.
        mViewProductTab = (ProductScrollView) getLayoutInflater().inflate(R.layout.new_productdetail_layout, null);
        mViewProductTab.setListener(this);
        mViewProductTab.getViewTreeObserver().addOnScrollChangedListener(this);
        recommendView = (RecommendProductView) mViewProductTab.findViewById(R.id.recommend_product);
        recommendView.setActivity(this);
        // The recommendation block starts loading from the product code alone;
        // onGetAppStyleDetails later gives it the style class.
        recommendView.initRecommendData(productcode);
        groupPurchaseRL = (RelativeLayout) mViewProductTab.findViewById(R.id.layout_product_detail_group_rl_root);
        layout_activity_price_tips = (LinearLayout) mViewProductTab.findViewById(R.id.layout_activity_price_tips);
        flag_img = (ImageView) mViewProductTab.findViewById(R.id.flag_img);
        textView_less_price = (TextView) mViewProductTab.findViewById(R.id.textView_less_price);
        textView_tips = (TextView) mViewProductTab.findViewById(R.id.textView_tips);
        /** m值Block*/
        m_value_layout = (LinearLayout) mViewProductTab.findViewById(R.id.m_value_layout);
        /** 超值猜npbanner*/
        layout_over_product_desp = (LinearLayout) mViewProductTab.findViewById(R.id.layout_over_product_desp);
        layout_common_product_desp = mViewProductTab.findViewById(R.id.layout_common_product_desp);
        mSpanLink = (TextView) mViewProductTab.findViewById(R.id.linkspan);
        mPriceRemind = (TextView) mViewProductTab.findViewById(R.id.id_tv_price_remind);
        mPriceRemind.setOnClickListener(this);

        layout_presale = (LinearLayout) mViewProductTab.findViewById(R.id.layout_presale);
        layout_price_mode_01 = (LinearLayout) mViewProductTab.findViewById(R.id.layout_price_mode_01);
        presale_price_01 = (TextView) mViewProductTab.findViewById(R.id.presale_price_01);
        normal_price_01 = (TextView) mViewProductTab.findViewById(R.id.normal_price_01);
        presale_rule = (TextView) mViewProductTab.findViewById(R.id.presale_rule);
        layout_price_mode_02 = (LinearLayout) mViewProductTab.findViewById(R.id.layout_price_mode_02);
        presale_price_02 = (TextView) mViewProductTab.findViewById(R.id.presale_price_02);
        after_price = (TextView) mViewProductTab.findViewById(R.id.after_price);
        normal_price_02 = (TextView) mViewProductTab.findViewById(R.id.normal_price_02);
        retainage_pay = (TextView) mViewProductTab.findViewById(R.id.retainage_pay);
        liucheng = (TextView) mViewProductTab.findViewById(R.id.liucheng);

        layoutSizeHelper = (LinearLayout) mViewProductTab.findViewById(R.id.layout_size_helper);
        layoutSizeHelper.setOnClickListener(this);
        tvSizeHelper = (TextView) mViewProductTab.findViewById(R.id.textView_size_helper);
        tVSizeHelperTips = (TextView) mViewProductTab.findViewById(R.id.textView_size_helper_tips);
        mTvMonthSales = (TextView) mViewProductTab.findViewById(R.id.id_tv_month_sales);

        /** 底部分享布局*/
        LinearLayout llShare = (LinearLayout) mViewProductTab.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);

        /** 底部分享图标**/
        ImageView share = (ImageView) mViewProductTab.findViewById(R.id.share);
        share.setScaleType(ImageView.ScaleType.FIT_CENTER);

        promotion_layout = (LinearLayout) mViewProductTab.findViewById(R.id.new_promotion_layout);

        // The bottom buy bar lives in the activity layout, not in this page, hence findViewById on
        // the activity.
        bottombuttonlinearlayout = (LinearLayout) findViewById(R.id.bottombuttonlinearlayout);
        /**试衣Block**/
        ll_record_tryon_layout = (LinearLayout) mViewProductTab.findViewById(R.id.ll_record_tryon_layout);
        ll_record_tryon_layout.setOnClickListener(this);
        ll_record_tryon_layout_line = mViewProductTab.findViewById(R.id.ll_record_tryon_layout_line);

        freight = (TextView) mViewProductTab.findViewById(R.id.freight);
        service_support = (TextView) mViewProductTab.findViewById(R.id.service_support);
        price_layout = (LinearLayout) mViewProductTab.findViewById(R.id.price_layout);
        floatimage = (ImageView) mViewProductTab.findViewById(R.id.product_detail_float_image);
        dinjin_flag_text = (TextView) mViewProductTab.findViewById(R.id.dinjin_flag_text);
        price = (TextView) mViewProductTab.findViewById(R.id.price);
        normalprice = (TextView) mViewProductTab.findViewById(R.id.normalprice);
        dikou_text = (TextView) mViewProductTab.findViewById(R.id.dikou_text);

        /** 支付方式*/
        tv_payment_method = (TextView) mViewProductTab.findViewById(R.id.tv_payment_method);

        layout_presale_explain = (LinearLayout) mViewProductTab.findViewById(R.id.layout_presale_explain);
        layout_presale_explain.setOnClickListener(view -> mPresenter.getPreSaleExplain());
        setOnClickListener(mViewProductTab.findViewById(R.id.ll_chooes_color_and_size), this);

        /**尺码 Layout**/
        color_size_textview = (TextView) mViewProductTab.findViewById(R.id.color_size_textview);

        /**满减优惠**/
        ll_join_discount = (LinearLayout) mViewProductTab.findViewById(R.id.ll_join_discount);
        ll_more_discount = (LinearLayout) mViewProductTab.findViewById(R.id.ll_more_discount);
        ll_get_card_coupon = (LinearLayout) mViewProductTab.findViewById(R.id.ll_get_card_coupon);

        new_ll_comment = (LinearLayout) mViewProductTab.findViewById(R.id.new_ll_comment);
        new_ll_comment.setOnClickListener(this);
        ll_comment_list = (LinearLayout) mViewProductTab.findViewById(R.id.ll_comment_list);
        tv_fahuofang = (TextView) mViewProductTab.findViewById(R.id.tv_fahuofang);
        /** 创建并显示banner*/
        double bannerHeight = dm.widthPixels * 249 / 184;/** banner固定宽高比 184:249*/

        mBanner = (CustomConvenientBanner<String>) mViewProductTab.findViewById(R.id.id_cb_top_gallery);
        // The height is computed in int before widening: a 1080-pixel width gives 1080 * 249 =
        // 268920, and 268920 / 184 = 1461 with the fraction dropped.
        mBanner.getLayoutParams().height = (int) bannerHeight;
        mBanner.requestLayout();
        // 设置是否循环
        mBanner.setCanLoop(false);
        // 设置指示器图片
        mBanner.setPageIndicator(new int[]{R.drawable.shopping_detail_spot_out, R.drawable.shopping_detail_spot_on});

        // Starts the banner with the launch picture only; initImageData replaces the list once the
        // style arrives.
        imgUrlList = new ArrayList<>();
        imgUrlList.add(picurl);
        mBannerCBViewHolderCreator = new BannerCBViewHolderCreator(picurl, hasVideo, false);
        mBanner.setPages(mBannerCBViewHolderCreator, imgUrlList);

        // The name extra is optional; without it the title stays empty until initPageData sets it.
        if (Tools.isNotNull(bundle.getString("product_name")))
            ((TextView) mViewProductTab.findViewById(R.id.name_1)).setText(bundle.getString("product_name"));

        // A price shows only when positive, and the original price only when it exceeds the price.
        // Example: 99.0 and 129.0 show both; 0 and 129.0 show only the original price. %s prints
        // the double as is, such as 99.0.
        double priceDouble = bundle.getDouble("product_price", 0);
        double normalpriceDouble = bundle.getDouble("origin_price", 0);
        if (priceDouble > 0) {
            price.setText(String.format(Locale.getDefault(), "\uffe5%s", priceDouble));
        }
        if (normalpriceDouble > priceDouble) {
            normalprice.setText(String.format(Locale.getDefault(), "\uffe5%s", normalpriceDouble));
        }

        return mViewProductTab;
    }


    private View initDetailTab() {
        // 初始化Desription pager-->商品描述

        View viewDetailTab = getLayoutInflater().inflate(R.layout.layout_detail_bottom_half, null);
        // The three header tabs select pictures, attributes and fitting by index.
        viewDetailTab.findViewById(R.id.ll_graphic_presentation).setOnClickListener(v -> mDescriptionPager.setCurrentItem(0));
        viewDetailTab.findViewById(R.id.ll_commodity_attribute).setOnClickListener(v -> mDescriptionPager.setCurrentItem(1));
        viewDetailTab.findViewById(R.id.ll_size).setOnClickListener(v -> mDescriptionPager.setCurrentItem(2));
        tabviewList = new TextView[]{
                (TextView) viewDetailTab.findViewById(R.id.tv_graphic_presentation),
                (TextView) viewDetailTab.findViewById(R.id.tv_commodity_attribute),
                (TextView) viewDetailTab.findViewById(R.id.tv_size)
        };
        v_graphic_presentation = viewDetailTab.findViewById(R.id.v_graphic_presentation);

        mDescriptionPager = (UnslidableViewPager) viewDetailTab.findViewById(R.id.vp_description);
        DescPagerAdapter mDescPagerAdapter = new DescPagerAdapter();
        mDescriptionPager.setAdapter(mDescPagerAdapter);
        // The adapter also listens to page changes to move the underline and recolour the titles.
        mDescriptionPager.addOnPageChangeListener(mDescPagerAdapter);

        return viewDetailTab;
    }


    /**
     * Builds the comment list: a header with the overall rating, a divider decoration,
     * pull-to-refresh and load-more both handled by CommentTabAdapter, and an empty view.
     */
    private View initCommentTab() {
        // 初始化 Comment tab -->买家评论

        mCommentTabAdapter = new CommentTabAdapter();
        View viewCommentTab;

        // 初始化Header View
        View headerView = getLayoutInflater().inflate(R.layout.layout_product_comment_header, null);
        mRbCommentTab = (RatingBar) headerView.findViewById(R.id.id_rb_comment_tab);
        mRbCommentTab.setNumStars(5);
        mTvCommentTab = (TextView) headerView.findViewById(R.id.id_tv_comment_tab);
        // The header holds the rating bar and count text that getCommentLayout fills.
        mCommentTabAdapter.setHeaderView(headerView);

        viewCommentTab = getLayoutInflater().inflate(R.layout.layout_product_comment, null);
        RecyclerView mCommentRecy = (RecyclerView) viewCommentTab.findViewById(R.id.id_recycler_view);

        mCommentRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentRecy.setAdapter(mCommentTabAdapter);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        mCommentRecy.addItemDecoration(decoration);

        mCommentRefreshLayout = (SwipeRefreshLayout) viewCommentTab.findViewById(R.id.id_layout);

        mCommentRefreshLayout.setOnRefreshListener(mCommentTabAdapter);

        // setEmptyView with a layout id inflates it into the bound RecyclerView, so binding has to
        // come first.
        mCommentTabAdapter.bindToRecyclerView(mCommentRecy);

        mCommentTabAdapter.setEmptyView(R.layout.layout_product_comment_empty);

        mCommentTabAdapter.setOnLoadMoreListener(mCommentTabAdapter, mCommentRecy);

        // Turns load-more off when the loaded rows do not fill the screen.
        mCommentTabAdapter.disableLoadMoreIfNotFullPage();

        return viewCommentTab;
    }


    /**
     * 跳转立即抢购页面
     */
    private void callAssortmentActivity() {
        // Opens the assortment screen for this style. MODIFYORDER is forwarded, and oversea type 2
        // adds the type and a label that falls back to the default oversea text when the icon is
        // null or the literal text null.
        Bundle bundle = new Bundle();
        bundle.putString("StyleCode", productcode);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        if ("MODIFYORDER".equals(action)) {
            intent.setAction(action);
        }
        intent.setClass(NewProductDetailsActivity.this, AssortmentActivity.class);
        if (mProductDetailEntity.getOverseaType() == 2) {
            intent.putExtra("overseaCode", mProductDetailEntity.getOverseaType());
            intent.putExtra("overSearDesp",
                    (mProductDetailEntity.getOverseaIcon() != null && !"null".equals(mProductDetailEntity.getOverseaIcon())) ?
                            mProductDetailEntity.getOverseaIcon() : getResources().getString(R.string.txt_oversea));
        }
        AssortmentActivity.launche(NewProductDetailsActivity.this, intent);
    }


    private void initAnim() {
        // 加入购物车动画
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        // When the animation ends the flying icon hides and CurrentItemCount is added to the
        // badge; for example 3 in the cart plus 2 added shows 5.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                cart_anim_icon.setVisibility(View.INVISIBLE);
                CartItemCount = CartItemCount + CurrentItemCount;

                if (shopcar_num != null) {
                    if (CartItemCount > 0) {
                        shopcar_num.setText(String.valueOf(CartItemCount));
                        shopcar_num.setVisibility(View.VISIBLE);
                    } else {
                        shopcar_num.setVisibility(View.GONE);
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }


    /**
     * Rows of matching styles: name, price and, when the M value is positive, an M-value label.
     */
    private final class FreeCollocationAdapter extends BaseQuickAdapter<MatchStyles, BaseViewHolder> {

        private FreeCollocationAdapter() {
            super(R.layout.free_collocation_item, new ArrayList<MatchStyles>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MatchStyles item) {
            helper.setText(R.id.tv_name, item.getStyleName())
                    .setText(R.id.tv_price, String.format("￥%s", item.getPrice()));
            if (item.getExpenseValue() > 0) {
                TextView textView = (TextView) helper.getView(R.id.tv_expand_m_value);
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.format("%sM", item.getExpenseValue()));
            }
            ImageLoaderHelper.setImageWithBg((ImageView) helper.getView(R.id.imageview), item.getStylePicUrl());
        }
    }


    private void initPromotion() {
        if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getKitMain())) {
            ViewGroup rl_suit_all = (ViewGroup) this.findViewById(R.id.ll_suit_all);
            // Cleared first so that a reload does not stack two kit blocks.
            rl_suit_all.removeAllViews();
            View suitAll = View.inflate(this, R.layout.layout_suit_all, rl_suit_all);
            setOnClickListener(R.id.ll_suit_all, this);
            ((TextView) suitAll.findViewById(R.id.tv_promotion_title)).setText(mProductDetailEntity.getKitMain().getStyleName());
            ((TextView) suitAll.findViewById(R.id.tv_promotion_price)).setText(mProductDetailEntity.getKitMain().getSalePrice());
            ((TextView) suitAll.findViewById(R.id.tv_promotion_discount)).setText(String.format(Locale.getDefault(), "立省：￥%s", mProductDetailEntity.getKitMain().getSparePrice()));
            ImageView imageView = (ImageView) suitAll.findViewById(R.id.iv_promotion);
            // The picture URL is the path prefix followed by the file name.
            fb.display(imageView, mProductDetailEntity.getKitMain().getStylePicPath() + mProductDetailEntity.getKitMain().getPicUrl(), UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        }
    }


    /**
     * Shows the matching-styles strip. Tapping the block or any item opens the assortment screen
     * for this style, not for the tapped one.
     */
    private void initFreeCollocation() {
        if (Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getMatchStylesList())) {
            LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.ll_free_collocation);
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);
            View freeCollocationView = View.inflate(this, R.layout.layout_free_collocation, linearLayout);
            setOnClickListener(R.id.ll_free_collocation, this);
            RecyclerView recyclerView = (RecyclerView) freeCollocationView.findViewById(R.id.id_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            FreeCollocationAdapter adapter = new FreeCollocationAdapter();
            adapter.setOnItemClickListener((adapter1, view, position) -> callAssortmentActivity());
            recyclerView.setAdapter(adapter);
            adapter.setNewData(mProductDetailEntity.getMatchStylesList());
            adapter.notifyDataSetChanged();
        }
    }


    private void refreshPicList() {
        if (mPicListEntity != null && mPicListEntity.Body != null && mPicListEntity.Body.Data != null && mPicListEntity.Body.Data.size() > 0) {
            mPicDataList = new ArrayList<String>();
            mPicDataList.addAll(mPicListEntity.Body.Data);
        } else {
            // No LongPic
            View empty_pic_view = getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, empty_pic_view);
        }
    }


    /**
     * Slot 1 of the detail pager becomes the attribute list, or an empty-state view when there are
     * no attributes.
     */
    private void refreshProductAttr() {
        if (Tools.isNotNull(mProductDetailEntity.getAttrValueStoresList())) {
            CommodityAttrAdapter adapter = new CommodityAttrAdapter(mProductDetailEntity.getAttrValueStoresList(), this);
            mSpecWebView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mDescViews.set(1, mSpecWebView);
        } else {
            View empty_view = getLayoutInflater().inflate(R.layout.commodity_attr_empty_layout, null);
            mDescViews.set(1, empty_view);
        }
    }


    /**
     * Single click dispatcher for the views registered with this; each case is keyed by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_share:
                // Shares straight away when storage is readable; otherwise it asks through the
                // dispatcher, which calls requestPermissionStorage once access is granted.
                if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    share();
                } else {
                    NewProductDetailsActivityPermissionsDispatcher.requestPermissionStorageWithPermissionCheck(this);
                }
                break;
            case R.id.id_tv_price_remind:
                if (Tools.isUserLogin(this)) {
                    Mbs8PriceReminderActivity.launch(this, productcode, Mbs8PriceReminderActivity.RemindType.Product, "2");
                } else {
                    UserLoginActivity.launche(this);
                }
                break;
            case R.id.iv_new_more:
                // The popup is offset by half the button width horizontally and 5 pixels up.
                MorePopupWindow.showDefault(this, v, v.getLayoutParams().width / 2, -5);
                break;
            case R.id.id_iv_collection:
                addFavorite();
                break;
            case R.id.tv_zuji:
                try {
                    DialogOnBottomForFootPrint footPrintDialog = new DialogOnBottomForFootPrint(this, dm);
                    footPrintDialog.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
                } catch (Exception e) {
                    Toast.makeText(this, "抱歉，小梦梦出问题了，现在去找程序猿哥哥", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.ll_customer_service:
                // 点击在线客服
                if (isLoadDataSuccess) {
                    // Needs isLoadDataSuccess and a skill group id from the shop data; otherwise
                    // the tap does nothing. The picture sent skips the video at index 0.
                    if (Tools.isNotNull(mProductShop) && Tools.isNotNull(mProductShop.Data) && Tools.isNotNull(mProductShop.Data.SkillGroupID)) {
                        ImBean bean = new ImBean().setImgurl(imgUrlList.get(hasVideo ? 1 : 0))
                                .setStylecode(getProductCode())
                                .setPrice(String.valueOf(mProductDetailEntity.getStyleEntity().SalePrice))
                                .setCustomerServiceId(mProductShop.Data.SkillGroupID)
                                .setCustomerName(mProductShop.Data.ShopName)
                                .setStylename(mProductDetailEntity.getStyleEntity().StyleName);
                        ImUtils.getInstance().startConversation(NewProductDetailsActivity.this, bean);
                    }
                }
                break;
            case R.id.rl_shopbag:
                // 购物袋
                Intent intent1 = new Intent(this, ModifyOrderActivity.class);
                // Without MODIFYORDER the cart opens in the SINGlEPAGE action.
                if ("MODIFYORDER".equals(action)) {
                    intent1.setAction(action);
                } else {
                    intent1.setAction("SINGlEPAGE");
                }
                startActivity(intent1);
                break;
            case R.id.addShopCarLayout:
            	    // 如果是跨境单品，添加购物车前需要先登录
            		if(mProductDetailEntity.getOverseaType() == 2) {
            			// Oversea type 2 styles require login before the dialog opens;
            			// checkUserLogin returning false ends the tap.
            			boolean isLogin = CheckUserLoginUtil.checkUserLogin(this);
            			if(!isLogin) {
            				return;
            			}
            		}
            		
            		// Walks up to the outermost parent activity, so the dialog is owned by it when
            		// this screen is hosted inside another activity.
            		Activity group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(group, mProductDetailEntity, false, false);

                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }

                    // These callbacks route the dialog's choice into colorPosition, sizePosition
                    // and select_number, and its confirm button into the cart paths.
                    dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());

                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }
                    dialogSzieHelper.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isColorSizeDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.nowbuyLayout:
                //立即购买的方法
            	// 如果是跨境单品，立即购买前需要先登录
            	if(mProductDetailEntity.getOverseaType() == 2) {
            		boolean isLogin = CheckUserLoginUtil.checkUserLogin(this);
            		if(!isLogin) {
            			return;
            		}
            	}
                // Buy-now is set before the dialog is built, so the dialog opens in buy-now mode.
                whertherbuynow = true;
                group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(group, mProductDetailEntity, whertherbuynow, false);

                    if (styleSize != null) {
                        dialogSzieHelper.setStyleSize(styleSize);
                    }

                    dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());
                    dialogSzieHelper.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isColorSizeDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.ll_style_customized:
                if (Tools.isUserLogin(this)) {
                    styleCustomized();
                } else {
                    UserLoginActivity.launche(NewProductDetailsActivity.this);
                }
                break;
            case R.id.ll_suit_all:
            	try{
            		bundle.putString("productcode", mProductDetailEntity.getKitMain().getStyleCode());
            	}catch (Exception e) {
            		e.printStackTrace();
            	}
            	intent.putExtras(bundle);
            	if("MODIFYORDER".equals(action)){
            		intent.setAction(action);
            	}
            	intent.setClass(NewProductDetailsActivity.this, NewSuitActivity.class);
            	startActivity(intent);		// 跳转成套购买页面
                break;
            case R.id.ll_chooes_color_and_size:
                // 选择颜色和尺寸的方法
                if (null != mProductDetailEntity && null != mProductDetailEntity.getStyleEntity()) {
                    // Gift styles cannot be selected; the tap only shows a toast.
                    if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
                        Toast.makeText(this, "此商品是礼品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Pre-sale styles open the deposit dialog instead of the size dialog.
                if (isPreSale) {
                    zhifuDinjin();
                    return;
                }

                group = this;
                while (group.getParent() != null) {
                    group = group.getParent();
                }

                try {
                    // Reused across taps, so it keeps the earlier selection; getSizeHelper may
                    // already have replaced it with a newer instance.
                    if (dialogProductDetail == null) {
                        dialogProductDetail = new DialogOnBottomForProductDeatilsSizeColor(this, mProductDetailEntity);
                    }
                    dialogProductDetail.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                    dialogProductDetail.setOnAddToShopCarCallback(new PAddShopCarCallback());
                    // Size-helper data is passed only until the dialog reports a recommended pick.
                    if (null != styleSize && !isSizeHelperRecommond) {
                        dialogProductDetail.setStyleSize(styleSize);
                    }
                    dialogProductDetail.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isAddBuyDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.layout_size_helper:
                //尺码助手
                SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                // Logged-in users go to the size editor and others to login; both start with
                // request code 10 and put 10 in an extra, and onActivityResult reacts to result
                // code 10.
                String cuscode = sp.getString("u_cuscode", "");
                if (!TextUtils.isEmpty(cuscode)) {
                    intent1 = new Intent(v.getContext(), Activity_Modify_CusSize.class);
                    intent1.putExtra("size_helper", 10);
                    startActivityForResult(intent1, 10);
                } else {
                    intent1 = new Intent(v.getContext(), UserLoginActivity.class);
                    intent1.putExtra("sizeHelperRequest", 10);
                    intent1.putExtra("from", "productdetail");
                    startActivityForResult(intent1, 10);
                }
                break;
            case R.id.ll_record_tryon_layout:
                // The store list comes from onGetOfflineShopInfo; without it a toast reports that
                // no store is nearby.
                if (Tools.isNotNull(mStoreListBean) && Tools.isNotNull(mStoreListBean.Data)) {
                    Mbs8StoreListActivity.launch(this, mProductDetailEntity.getStyleEntity().StyleCode, (ArrayList) mStoreListBean.Data);
                } else {
                    Toast.makeText(this, "抱歉！附近没有门店可以预约试穿！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_free_collocation:
                callAssortmentActivity();
                break;
            case R.id.new_ll_comment:
                // Switching the pager also runs switchTab through onPageSelected.
                mViewPager.setCurrentItem(2);
                break;
            case R.id.presale_rule:
                // Builds the rules text from the mode description, one line per detail entry and
                // the reserve text, skipping empty or null parts. A missing PreSale or detail list
                // shows the generic error instead.
                if (mProductDetailEntity.PreSale == null || mProductDetailEntity.PreSale.SaleModeDetail == null) {
                    Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }
                String presaleRules = "";
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.SaleModeDes)
                        && !mProductDetailEntity.PreSale.SaleModeDes.equals("null")) {
                    presaleRules += mProductDetailEntity.PreSale.SaleModeDes + "\n";
                }
                for (int i = 0; i < mProductDetailEntity.PreSale.SaleModeDetail.size(); i++) {
                    presaleRules += mProductDetailEntity.PreSale.SaleModeDetail.get(i).AppointDes + "\n";
                }
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.ReserveDes)
                        && !mProductDetailEntity.PreSale.ReserveDes.equals("null")) {
                    presaleRules += "\n" + mProductDetailEntity.PreSale.ReserveDes + "\n";
                }
                // Any open rules popup is dismissed so that only one is shown.
                if (mPreSaleRulePopupWindow != null) {
                    mPreSaleRulePopupWindow.dismiss();
                    mPreSaleRulePopupWindow = null;
                }
                mPreSaleRulePopupWindow = new PreSaleRulePopupWindow(this, presaleRules, this);
                mPreSaleRulePopupWindow.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }


    /**
     * Shares only when the shown picture is an http URL and style name and code are loaded; the
     * picture skips the video at index 0. The title is weiboContent, built in initDownloadData.
     */
    private void share() {
        if (Tools.isNotNull(imgUrlList)
                && imgUrlList.get(hasVideo ? 1 : 0).contains("http")
                && Tools.isNotNull(mProductDetailEntity) && Tools.isNotNull(mProductDetailEntity.getStyleEntity()) && Tools.isNotNull(mProductDetailEntity.getStyleEntity().StyleName) && Tools.isNotNull(mProductDetailEntity.getStyleEntity().StyleCode)) {
            String recomcode = "?recomcode=" + LoginUtil.getCusCode(this);
            // The share link is built from the style code plus the caller's customer code as
            // recomcode, for example style code 123 gives
            // t.belrotec.com/123?recomcode=<cuscode>/手机梦芭莎.
            String url = "http://t.belrotec.com/" + mProductDetailEntity.getStyleEntity().StyleCode + recomcode + "/手机梦芭莎";
            String title = weiboContent;
            String text = "分享：梦芭莎-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!";
            String httpImageUrl = imgUrlList.get(hasVideo ? 1 : 0);
            // A static field set just before the share call, carrying the style code and the
            // caller's customer code for the mini-program share.
            ShareUtils.miniProgramSharePath = "pages/details/details?sharefrom=shareurl&stylecode=" + mProductDetailEntity.getStyleEntity().StyleCode + "&recommendcode=" + Tools.getCuscode(this);
            oneKeyShareWithImage(url, title, text, httpImageUrl, "3");
        }
    }


    /**
     * Opens the add-or-buy dialog in deposit mode (last argument true) with buy-now on; oversea
     * type 2 styles first require login.
     */
    private void zhifuDinjin() {
        if(mProductDetailEntity.getOverseaType()==2){
            if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
                return;
            }
        }
        // Set before the dialog is built so the dialog is created in buy-now mode.
        whertherbuynow = true;
        Activity parent = NewProductDetailsActivity.this;
        while (Tools.isNotNull(parent.getParent())) {
            parent = parent.getParent();
        }
        try {
            dialogSzieHelper = new DialogOnBottomForProductDeatilsAddOrBuy(parent,
                    mProductDetailEntity, whertherbuynow, true);
            if (Tools.isNotNull(styleSize))
                dialogSzieHelper.setStyleSize(styleSize);
            dialogSzieHelper.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
            dialogSzieHelper.setOnAddToShopCarCallback(new PAddShopCarCallback());
            dialogSzieHelper.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            isColorSizeDialogShowing = true;
        } catch (Exception e) {
            Toast.makeText(this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Disables the button while a request is in flight, so repeated taps send one request;
     * onAddOrDelFav enables it again, as does every early return. The presenter receives the
     * current favourite status.
     */
    final void addFavorite() {
        View togglebutton = findViewById(R.id.id_iv_collection);
        if (!togglebutton.isEnabled())
            return;
        togglebutton.setEnabled(false);

        // 未联网
        if (!Tools.isAccessNetwork(NewProductDetailsActivity.this)) {
            Tools.netError(NewProductDetailsActivity.this);
            togglebutton.setEnabled(true);
            return;
        }
        // 未登录
        if ("".equals(Tools.getCuscode(NewProductDetailsActivity.this))) {
            // An empty customer code means not logged in; the login screen is opened with the
            // addfavorite tag.
            UserLoginActivity.launch(this, "addfavorite");
            togglebutton.setEnabled(true);
            return;
        }

        mPresenter.addOrDeleteFavorite(mProductDetailEntity.isIsFavorite());
    }

    /**
     * Validates the selection and sends a plain or promotion cart request. Checks run in order:
     * oversea login, off-shelf (not web-sale or no colours), quantity 0, quantity over 20; each
     * failure alerts and clears buy-now. The SKU is then taken from the selected colour and size.
     */
    final void newAddShopCar() {
        if(mProductDetailEntity.getOverseaType()==2){
            if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
                return;
            }
        }
        if (Tools.isNotNull(mProductDetailEntity.getStyleEntity())
                && (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
                        .size() == 0)) {
            alertDialog(this, "提示信息", "该商品已经下架，不能购买");
            whertherbuynow = false;
            return;
        }

        if (CurrentItemCount == 0) {
            alertDialog(this, "提示信息", "您输入的数量有误！");
            whertherbuynow = false;
            return;
        }
        if (CurrentItemCount > 20) {
            alertDialog(this, "提示信息", "最多输入20件商品！");
            whertherbuynow = false;
            return;
        }

        // The progress dialog closes after at most 3000 ms, which also covers the early return
        // below when no size is chosen.
        showProgress(3000L);
        if (sizePosition == -1)
            return;
        skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
        if ("".equals(skuSelected) || skuSelected == null) {
            // 109 is skuSelected_ISNULL; with no case in handler it goes to detailsHandler.
            handler.sendMessage(handler.obtainMessage(109));
        } else {
            // 添加到购物车
            if ("null".equals(mProductDetailEntity.prmCode) || mProductDetailEntity.prmCode == null
                    || "".equals(mProductDetailEntity.prmCode)) {
                // A prmCode that is null, empty or the literal text null sends a plain cart add;
                // any other value sends a promotion add.
                mPresenter.addToCartProduct();
            } else {
                mPresenter.addPromoteProduct();
            }
        }

        super.onResume();
    }


    final void addPromotions() {

        // Unlike newAddShopCar, this path checks the network first and alerts when there is none.
        if (!Tools.isAccessNetwork(NewProductDetailsActivity.this)) {
            alertDialog(NewProductDetailsActivity.this,
                    getString(R.string.errorTitle), getString(R.string.nonetwork));
            return;
        }
        if(mProductDetailEntity.getOverseaType()==2){
            if (!CheckUserLoginUtil.checkUserLogin(NewProductDetailsActivity.this)) {
                return;
            }
        }

        if (mProductDetailEntity.getStyleEntity() != null
                && (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize
                        .size() == 0)) {
            
            alertDialog(this, "提示信息", "该商品已经下架，不能购买");
            whertherbuynow = false;
            return;
        }

        if (CurrentItemCount == 0) {

            alertDialog(this, "提示信息", "您输入的数量有误！");
            whertherbuynow = false;
            return;
        }
        if (CurrentItemCount > 20) {
            alertDialog(this, "提示信息", "最多输入20件商品！");
            whertherbuynow = false;
            return;
        }

        showProgress(3000L);
        if (sizePosition == -1)
            return;
        skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
        
        // The body comes from getAddPromoteJson, and the answer is handled by
        // mAddPromoteOtherCallBack instead of the presenter callbacks.
        RiSenBusinessManager.getAddPromote(this, getAddPromoteJson(mProductDetailEntity.prmCode), mAddPromoteOtherCallBack);
    }


    /**
     * Refreshes cuscode from the preferences (customer code, else udid, else device id) and builds
     * the promotion cart body with the promotion code and the selected SKU.
     */
    private String getAddPromoteJson(String prmcode) {
        SharedPreferences pref = getSharedPreferences("user", Activity.MODE_PRIVATE);
        String userCode = pref.getString("u_cuscode", "");
        if ("".equals(userCode))
            cuscode = pref.getString("udid", Tools.getDeviceId(this));
        else
            cuscode = userCode;
        JsonObject obj = new JsonObject();
        obj.addProperty("cuscode", cuscode);
        obj.addProperty("cartType", "11");
        obj.addProperty("prmcode", prmcode);
        obj.addProperty("warecode", skuSelected);
        // The quantity sent here is the fixed text "1".
        obj.addProperty("qty", "1");
        obj.addProperty("ip", Tools.getLocalIpAddress(this));

        return obj.toString();
    }


    /**
     * Sets the favourite icon from the loaded entity.
     */
    private void IsExitFavorite() {
        if (Tools.isNotNull(mProductDetailEntity)) {
            iv_collect.setSelected(mProductDetailEntity.isIsFavorite());
        }
    }


    /**
     * 初始化页面数据
     */
    private void initPageData() {
        // fmt always prints two decimals, so 99 becomes 99.00; grouping follows the default
        // locale, so 1234.5 becomes 1,234.50 in an English locale.
        final NumberFormat fmt = NumberFormat.getNumberInstance();
        fmt.setMaximumFractionDigits(2);
        fmt.setMinimumFractionDigits(2);
        NewProductDetailsActivity activity = this;
        mTvTitle = (TextView) mViewProductTab.findViewById(R.id.name_1);

        String title = mProductDetailEntity.getStyleEntity().StyleName + "(" + mProductDetailEntity.getStyleEntity().StyleCode
                + ")";
        // The self-run shipper code gets the formatted title; any other shipper gets the plain
        // name and code.
        if (getString(R.string.ziyingcode).equals(mProductDetailEntity.getStyleEntity().ShipperCode))
            mTvTitle.setText(Tools.formatProductTitle(this, title));
        else
            mTvTitle.setText(title);

        // Long-pressing the title copies it to the clipboard; an empty title is ignored.
        mTvTitle.setOnLongClickListener(view -> {
            if (!TextUtils.isEmpty(mTvTitle.getText().toString())) {
                if (cmb == null)
                    cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(mTvTitle.getText());
                    Toast.makeText(activity, "复制内容成功！", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });

        int expenseValue = mProductDetailEntity.getStyleEntity().ExpenseValue; // 消费者M值
        // The M-value row shows for any non-zero value, and its tips icon opens the explanation
        // dialog.
        if (expenseValue != 0) {
            m_value_layout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_expand_m_value)).setText(String.format(
                    Locale.getDefault(),
                    "%s%sM",
                    getString(R.string.expense_m_value),
                    expenseValue));

            findViewById(R.id.tv_m_value_tips)
                    .setOnClickListener(view -> new ShowMTipsDialog(activity));
        }

        String suffTitle = mProductDetailEntity.getStyleEntity().SuffTitle;
        String jumpTitle = mProductDetailEntity.getStyleEntity().JumpTitle;
        String preTitle = mProductDetailEntity.getStyleEntity().PreTitle;

        // Pre-title, suffix title and jump title form the linked line under the name.
        Tools.setSpanLink(this,
                mSpanLink,
                preTitle,
                suffTitle,
                jumpTitle,
                mProductDetailEntity.getStyleEntity().JumpLinkAction);

        TextView oversea = (TextView) mViewProductTab.findViewById(R.id.txt_oversea);
        // Oversea type 2 shows the oversea label, using the icon text unless it is null or the
        // literal text null.
        if (2 == mProductDetailEntity.getOverseaType()) {
            oversea.setVisibility(View.VISIBLE);
            if(mProductDetailEntity.getOverseaIcon() != null && !mProductDetailEntity.getOverseaIcon().equals("null")){
                oversea.setText(mProductDetailEntity.getOverseaIcon());
            }else{
                oversea.setText(getResources().getString(R.string.txt_oversea));
            }

        } else {
            oversea.setVisibility(View.GONE);
        }

        showProductDest();

        tejialogo = (ImageView) findViewById(R.id.tejialogo);
        tejialogo.setVisibility(View.GONE);

        try {
            double StyleOrgPrice = mProductDetailEntity.getStyleEntity().SalePrice;// 售价
            double MarketPrice = mProductDetailEntity.getStyleEntity().MarketPrice;// 市场价
            double ActPrice = mProductDetailEntity.getStyleEntity().ActPrice;// 活动价格
            // Pre-sale applies when PreSale data exists and IsPreSale is 1; otherwise the regular
            // price block is used.
            if (mProductDetailEntity.PreSale != null && mProductDetailEntity.getStyleEntity() != null && mProductDetailEntity.getStyleEntity().IsPreSale == 1) {

                double DepositAmt = mProductDetailEntity.PreSale.DepositAmt;// 定金
                double PreSaleAmt = mProductDetailEntity.PreSale.PreSaleAmt;// 当前售价
                double DeductAmt = mProductDetailEntity.PreSale.DeductAmt;// 抵扣价

                float RetainageAmt = mProductDetailEntity.PreSale.RetainageAmt;// 预售商品总价-定金=尾款(注意)
                // The full price is deposit plus retainage, for example 50 + 249.5 gives 299.5. It
                // is a double printed with %s, so it shows 299.5 rather than 299.50.
                double handprice = DepositAmt + RetainageAmt;

                isPreSale = true;
                layout_presale.setVisibility(View.VISIBLE);
                layout_presale_explain.setVisibility(View.VISIBLE);
                layout_common_product_desp.setVisibility(View.GONE);//常规预售需要去掉原有的产品描述
                promotion_layout.setVisibility(View.GONE);
                ll_join_discount.setVisibility(View.GONE);
                ll_get_card_coupon.setVisibility(View.GONE);
                zhifuDinjinLayout.setVisibility(View.VISIBLE);
                

                // Both branches set the same button text; only the end-time line depends on
                // RetainagePayEnd, and that line shows EndTime.
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.RetainagePayEnd)) {
                    zhifuDinjinText.setText("支付定金");
                    overTimeText.setVisibility(View.VISIBLE);
                    overTimeText.setText(String.format(Locale.getDefault(),
                            "%s结束", mProductDetailEntity.PreSale.EndTime));
                } else {
                    zhifuDinjinText.setText("支付定金");
                    overTimeText.setVisibility(View.GONE);
                }
                addShopCarLayout.setVisibility(View.GONE);
                buynowLayout.setVisibility(View.GONE);

                // 预售分定金，尾款
                String dimianPriceStr = "￥" + Tools.concactPrice(fmt.format(DepositAmt));
                // The currency sign (first character) is drawn at 14 dp and the digits at 20 dp;
                // the true flag makes the sizes density-independent pixels.
                Spannable aa = new SpannableString(dimianPriceStr);
                aa.setSpan(new AbsoluteSizeSpan(14, true),// 设置字体大小
                        0,// 起始字符
                        1,// 结束字符
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                aa.setSpan(new AbsoluteSizeSpan(20, true),// 设置字体大小
                        1,// 起始字符
                        dimianPriceStr.length(),// 结束字符
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                price.setText(aa);

                dinjin_flag_text.setVisibility(View.VISIBLE);

                // The struck market price is not used for pre-sale; the mode layouts below show
                // their own reference price.
                normalprice.setVisibility(View.GONE);
                // 预售模式
                if (mProductDetailEntity.PreSale.PreSaleMode == 4) {
                    // Mode 4 shows pre-sale price, retainage and a deduction; modes 1 to 3 show
                    // only the pre-sale price. Other mode values show neither layout.
                    layout_price_mode_01.setVisibility(View.GONE);
                    layout_price_mode_02.setVisibility(View.VISIBLE);

                    // 抵价多少元
                    dikou_text.setVisibility(View.VISIBLE);
                    // Rounded half-up to two places, so 12.3456 becomes 12.35 before it is
                    // printed.
                    BigDecimal bigDecimalTopPrice3 = new BigDecimal(DeductAmt);
                    DeductAmt = bigDecimalTopPrice3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//精确到小数点后两位小数
                    dikou_text.setText(String.format("抵扣%s元", DeductAmt));

                    presale_price_02.setText("￥" + Tools.concactPrice(fmt.format(PreSaleAmt)));
                    after_price.setText("￥" + Tools.concactPrice(fmt.format(RetainageAmt)));
                    normal_price_02.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
                    normal_price_02.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView hand_price = (TextView) findViewById(R.id.hand_price);
                    hand_price.setText(String.format(Locale.getDefault(), "￥%s", handprice));

                } else if (mProductDetailEntity.PreSale.PreSaleMode > 0 && mProductDetailEntity.PreSale.PreSaleMode < 4) {
                    // Modes 1 to 3 share this layout; the rules link stays hidden only in mode 1.
                    layout_price_mode_01.setVisibility(View.VISIBLE);
                    layout_price_mode_02.setVisibility(View.GONE);

                    presale_price_01.setText("￥" + Tools.concactPrice(fmt.format(PreSaleAmt)));

                    normal_price_01.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
                    normal_price_01.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    if (mProductDetailEntity.PreSale.PreSaleMode == 1) {
                        presale_rule.setVisibility(View.GONE); // 隐藏规则
                    }else{
                        presale_rule.setVisibility(View.VISIBLE); //显示规则
                        presale_rule.setOnClickListener(this);
                    }

                    TextView hand_price = (TextView) findViewById(R.id.hand_price);
                    hand_price.setText(String.format(Locale.getDefault(), "￥%s", handprice));
                }
                // The retainage payment window is shown as start and end joined by a dash.
                retainage_pay.setText(String.format("%s - %s",
                        mProductDetailEntity.PreSale.RetainagePayStart, mProductDetailEntity.PreSale.RetainagePayEnd));
                if (!TextUtils.isEmpty(mProductDetailEntity.PreSale.SendTimeDes))
                    liucheng.setText(String.format("1.付定金 - 2.付尾款 - 3.%s",
                            mProductDetailEntity.PreSale.SendTimeDes));
            } else {
                // Regular styles restore the cart and buy buttons and hide the deposit button.
                isPreSale = false;
                layout_presale.setVisibility(View.GONE);
                layout_presale_explain.setVisibility(View.GONE);
                // A customized style keeps the promotion, discount and coupon rows hidden.
                if (!isStyleCostomized) {
                    promotion_layout.setVisibility(View.VISIBLE);
                    ll_join_discount.setVisibility(View.VISIBLE);
                    ll_get_card_coupon.setVisibility(View.VISIBLE);
                }

                zhifuDinjinLayout.setVisibility(View.GONE);
                

                addShopCarLayout.setVisibility(View.VISIBLE);
                buynowLayout.setVisibility(View.VISIBLE);

                dinjin_flag_text.setVisibility(View.GONE);

                normalprice.setVisibility(View.GONE);

                // Price types 6 to 9 show ActPrice, all others SalePrice. The market price appears
                // only when it is above the shown price. Example: ActPrice 79 and MarketPrice 99
                // show 79.00 with a struck 99.00; ActPrice 99 hides the market price.
                if ("6".equals(mProductDetailEntity.getPriceType())
                        || "7".equals(mProductDetailEntity.getPriceType())
                        || "8".equals(mProductDetailEntity.getPriceType())
                        || "9".equals(mProductDetailEntity.getPriceType())) {
                    if(ActPrice == MarketPrice || ActPrice > MarketPrice){
                        normalprice.setVisibility(View.GONE);
                    }else{
                        normalprice.setVisibility(View.VISIBLE);
                    }
                    price.setText("￥" + Tools.concactPrice(fmt.format(ActPrice)));
                } else {

                    if(StyleOrgPrice == MarketPrice || StyleOrgPrice > MarketPrice){
                        normalprice.setVisibility(View.GONE);
                    }else{
                        normalprice.setVisibility(View.VISIBLE);
                    }
                    price.setText("￥" + Tools.concactPrice(fmt.format(StyleOrgPrice)));
                }
                // The market price text is always set, even when the view is hidden.
                normalprice.setText(String.format("￥%s", Tools.concactPrice(fmt.format(MarketPrice))));
                // 划线
                normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Monthly sales show only when enabled and above zero.
                if (mProductDetailEntity.IsShowMSales == 1 && mProductDetailEntity.MonthSellQty > 0) {
                    mTvMonthSales.setVisibility(View.VISIBLE);
                    mTvMonthSales.setText(String.format(
                            Locale.getDefault(),
                            "月销 %s件",
                            mProductDetailEntity.MonthSellQty));
                }
            }
            // 判断是否是秒杀
            if ("7".equals(mProductDetailEntity.getPriceType())) {
                // Starts the countdown only when the flash-sale flag is set.
                initSeckillData();
            }
            // 判断是否是手机专享商品
            if ("8".equals(mProductDetailEntity.getPriceType())) {
                initMobilePrivilegeData();
            }
            //特价商品 9-特价商品
            if("9".equals(mProductDetailEntity.getPriceType())){
                initSpecialPrice();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Coming from the cart, this finds the indexes of the cart's colour name and size spec
        // name. A matching colour becomes the selected colour, with the size index -1 when no
        // size matches; a null name matches nothing, and without a colour match nothing changes.
        if (mProductDetailEntity.ColorListForSize != null && mProductDetailEntity.ColorListForSize.size() > 0 && fromcart != null
                && fromcart.equals("购物车")) {
            int colorIndex = -1;
            int sizeIndex = -1;
            for (int i = 0; i < mProductDetailEntity.ColorListForSize.size(); i++) {
                if (cartcolor != null && cartcolor.equals(mProductDetailEntity.ColorListForSize.get(i).ColorName)) {
                    colorIndex = i;
                    for (int j = 0; j < mProductDetailEntity.ColorListForSize.get(colorIndex).SizeList.size(); j++) {
                        if (cartsize != null && cartsize.equals(mProductDetailEntity.ColorListForSize.get(colorIndex).SizeList.get(j).SpecName)) {
                            sizeIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }
            // Without a colour match the current selection stays as it is.
            if (colorIndex != -1) {
                colorPosition = colorIndex;
                sizePosition = sizeIndex;
            }
        }
    }


    /**
     * Rebuilds imgUrlList from the style pictures (path prefix plus full path), collects the
     * high-resolution list for the viewer, and puts the video URL first when there is one. The
     * video cover is the launch picture if given, otherwise the first real picture.
     */
    private void initImageData() {
        if (!Tools.isNotNull(mProductDetailEntity) || !Tools.isNotNull(mProductDetailEntity.getPiclist())) {
            return;
        }
        // Cleared first, dropping the launch picture that initProductTab placed.
        imgUrlList.clear();
        for (int i = 0; i < mProductDetailEntity.getPiclist().size(); i++) {
            imgUrlList.add(mProductDetailEntity.getStyleEntity().StylePicPath + mProductDetailEntity.getPiclist().get(i).FullPath);
        }
        final ArrayList<String> bigImgList = new ArrayList<>();//大图List
        for (Picture picture : mProductDetailEntity.getHighPiclist()) {
            bigImgList.add(mProductDetailEntity.getStyleEntity().StylePicPath + picture.FullPath);
        }
        // An empty or null video string counts as no video.
        if (!TextUtils.isEmpty(mProductDetailEntity.StyleVideo)) {
            hasVideo = true;
            imgUrlList.add(0, mProductDetailEntity.StyleVideo);
        }else{
            hasVideo = false;
        }

        // Any non-zero autoplay value turns autoplay on.
        int videoAutoPlay = 0;
        if(mProductDetailEntity.AppVideoAutoPlay != 0){
            videoAutoPlay = mProductDetailEntity.AppVideoAutoPlay;
        }

        if (imgUrlList != null && imgUrlList.size() > 0) {

            String videoCover = "";
            if(Tools.isNotNull(this.picurl)){
                videoCover = this.picurl;
            }else{
                if (hasVideo) {
                    videoCover = imgUrlList.get(1);
                }
            }
            mBannerCBViewHolderCreator.setParams(videoCover, hasVideo, videoAutoPlay != 0 ? true : false);
            mBanner.setPages(mBannerCBViewHolderCreator, imgUrlList);
            mBanner.notifyDataSetChanged();

            mBanner.setOnItemClickListener(position -> {
                // Tapping the video page does nothing; the player handles it.
                if(hasVideo && position == 0){
                    return;
                }

                Intent it = new Intent();
                Bundle variable = new Bundle();
                variable.putString("productcode", productcode);
                variable.putSerializable("bigImageList", bigImgList);
                variable.putString("productname", mProductDetailEntity.getStyleEntity().StyleName);
                variable.putString("price", mProductDetailEntity.getStyleEntity().SalePrice + "");
                // With a video at index 0 the viewer index is one lower, so banner page 3 opens
                // picture 2 of bigImgList.
                variable.putInt("position", hasVideo ? position - 1 : position);
                variable.putString("from", "商品详情");
                it.putExtras(variable);
                it.setClass(NewProductDetailsActivity.this, ProductBigimgDisplayActivity.class);
                startActivityForResult(it, 0);
            });
        }
    }



    /**
     * Oversea type 2 shows the oversea description block; other styles show the common block with
     * the free-shipping threshold, shipper, return policy and cash-on-delivery texts.
     */
    private void showProductDest() {
        if (mProductDetailEntity.getOverseaType() == 2) {
            layout_over_product_desp.setVisibility(View.VISIBLE);
            layout_common_product_desp.setVisibility(View.GONE);
            if (mProductDetailEntity.getListOverseaDesc() != null && mProductDetailEntity.getListOverseaDesc().size() > 0) {
                ListOverseaDescUtil.bindData(mProductDetailEntity.getListOverseaDesc(), this, layout_over_product_desp);
            }
        } else {
            layout_over_product_desp.setVisibility(View.GONE);
            layout_common_product_desp.setVisibility(View.VISIBLE);
            // A zero threshold gives the label alone; 99 puts 99 and the currency unit in front of
            // it.
            freight.setText(String.format(Locale.getDefault(), "%s包邮", mProductDetailEntity.getFullAmt() == 0 ? "" : mProductDetailEntity.getFullAmt() + "元"));
            if (mProductDetailEntity.getShippner_name() != null) {
                // One specific shipper name selects the own-shipping text; any other non-null name
                // selects the merchant text.
                if ("梦芭莎".equals(mProductDetailEntity.getShippner_name())) {
                    tv_fahuofang.setText("示例商城发货");
                } else {
                    tv_fahuofang.setText("商家发货");
                }
            } else {
                tv_fahuofang.setText("缺少服务支持信息");
            }
            if (mProductDetailEntity.getReturnMessage() != null && !mProductDetailEntity.getReturnMessage().equals("null") && !mProductDetailEntity.getReturnMessage().equals("")) {
                service_support.setText(mProductDetailEntity.getReturnMessage());
            } else {
                service_support.setText("缺少服务支持信息");
            }

            // Only the text "1" means cash on delivery is supported.
            if ("1".equals(mProductDetailEntity.getCanCod())) {
                tv_payment_method.setText("货到付款");
            } else {
                tv_payment_method.setText("不支持到付");
            }
        }
    }


    /**
     * Reads the count from the shopcartnum preference; 0 or a missing value hides the badge.
     */
    private void updateShopCarNum() {
        if (shopcar_num != null) {
            CartItemCount = getSharedPreferences("user", MODE_PRIVATE).getInt("shopcartnum", 0);

            if (shopcar_num != null) {
                if (CartItemCount > 0) {
                    shopcar_num.setText(String.format(Locale.getDefault(), "%s", CartItemCount));
                    shopcar_num.setVisibility(View.VISIBLE);
                } else {
                    shopcar_num.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Fills the page once the style is loaded. It clears the image cache when the server's picture
     * version is newer, sets the cart badge and buy buttons, then runs the page builders and
     * presenter requests inside one try, so the first failure skips the rest. Afterwards it sets
     * try-on visibility, the share text, the scroll position and the off-shelf and gift states.
     */
    final void initDownloadData() {
        // A version of 0 or less skips the cache check.
        if (mProductDetailEntity.Version > 0) {
            if (Tools.getProductImageVersion(this) < mProductDetailEntity.Version) {

                try {
                    Tools.clearFinalBitmapCache(fb);
                    // Pauses 500 ms after clearing before storing the new version; a failure
                    // anywhere in this block is logged and the version is not stored, so the next
                    // load tries again.
                    Thread.sleep(500);
                    Tools.putProductImageVersion(this,
                            mProductDetailEntity.Version);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }

        }

        // The server count replaces any earlier badge value.
        CartItemCount = Integer.valueOf(mProductDetailEntity.getCartItemCount());
        if (shopcar_num != null) {
            if (CartItemCount > 0) {
                shopcar_num.setText(String.format(Locale.getDefault(), "%s", CartItemCount));
                shopcar_num.setVisibility(View.VISIBLE);
            } else {
                shopcar_num.setVisibility(View.GONE);
            }
        }

        // Gift styles hide both buy buttons; the off-shelf and gift checks at the end can hide
        // them again.
        if(mProductDetailEntity.getStyleEntity().IsGift == 1){
            isgift.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);
        }else{
            isgift.setVisibility(View.GONE);
            buynowLayout.setVisibility(View.VISIBLE);
            addShopCarLayout.setVisibility(View.VISIBLE);
        }

        // initPageData sets isPreSale, so it must run before newGetPromotionLayout and the try-on
        // check below.
        try {
            initImageData();
            initPageData();
            getCommentLayout();
            initPromotion();
            initFreeCollocation();
            refreshProductAttr();
            newGetPromotionLayout();
            IsExitFavorite();
            mPresenter.getCardCouponStatus();
            mPresenter.getLinkImgList();
            mPresenter.getProductComment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Try-on shows only for subscribable styles that are not pre-sale.
        if(!mProductDetailEntity.CanSubscribe || isPreSale){
            ll_record_tryon_layout.setVisibility(View.GONE);
            ll_record_tryon_layout_line.setVisibility(View.GONE);
        }else{
            ll_record_tryon_layout.setVisibility(View.VISIBLE);
            ll_record_tryon_layout_line.setVisibility(View.VISIBLE);
        }

        // The share text includes the customer code only for a logged-in user.
        if (LoginUtil.isLogin(this)) {//是否登陆
            weiboContent = "分享：示例商城-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/" + mProductDetailEntity.getStyleEntity().StyleCode
                    + "?recomcode=" + LoginUtil.getCusCode(this) + "/手机示例商城";
        } else {
            weiboContent = "分享：示例商城-" + mProductDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/" + mProductDetailEntity.getStyleEntity().StyleCode + "/手机示例商城";
        }
        // Stored under weibocontent so other screens can read the same text.
        getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("weibocontent", weiboContent).apply();




        //初始化页面的位置
        mViewProductTab.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after the pending layout of the new content instead of
                // being undone by it.
                mViewProductTab.scrollTo(0,0);
            }
        });



        // Off-shelf overrides the buttons set above and disables the colour-and-size row.
        if (0 == mProductDetailEntity.getStyleEntity().IsWebSale || mProductDetailEntity.ColorListForSize.size() == 0) {// 已下架
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);

            tv_gift_offshelf.setText("已下架");
            tv_gift_offshelf.setOnClickListener(view -> Toast.makeText(NewProductDetailsActivity.this,"该商品已下架，不能购买",Toast.LENGTH_SHORT).show());
            findViewById(com.belrotec.R.id.ll_chooes_color_and_size).setClickable(false);
            mPriceRemind.setVisibility(View.GONE);
        }
        // Checked after off-shelf, so a gift style shows the gift label even when it is also
        // off-shelf.
        if (mProductDetailEntity.getStyleEntity().IsGift == 1) {// 礼品/赠品
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);

            tv_gift_offshelf.setText("礼品/赠品");
            tv_gift_offshelf.setOnClickListener(view -> Toast.makeText(NewProductDetailsActivity.this,"该商品是礼品/赠品，不能购买",Toast.LENGTH_SHORT).show());
            mViewProductTab.findViewById(R.id.ll_chooes_color_and_size).setClickable(false);
        }
    }




    /**
     * 限时购
     */
    private void initSeckillData() {
        // With the flash-sale flag, shows the savings as market price minus ActPrice and starts a
        // countdown; otherwise the tips block is hidden.
        if (mProductDetailEntity.isIsseckill()) {
            layout_activity_price_tips.setVisibility(View.VISIBLE);
            double markPrice = mProductDetailEntity.getStyleEntity().MarketPrice;
            double price = mProductDetailEntity.getStyleEntity().ActPrice;
            String proce;// 显示在界面上的价格
            NumberFormat nf = NumberFormat.getNumberInstance();
            // 保留两位小数
            nf.setMaximumFractionDigits(2);
            // 如果不需要四舍五入，可以使用RoundingMode.DOWN
            nf.setMinimumFractionDigits(2);
            // For example 199 - 149 gives 50.00.
            proce = nf.format(markPrice - price);
            flag_img.setBackground(getResources().getDrawable(com.belrotec.R.drawable.miaoshishang));
            textView_less_price.setText(String.format("比原价省%s元", proce));
            textView_tips.setText(convertTime(mProductDetailEntity.getRemainSeconds()));


            time = mProductDetailEntity.getRemainSeconds();
            // Any older timer is cancelled first, so a reload never runs two countdowns.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // time is changed on the timer thread and read on the main thread through
                    // handler.
                    time--;
                    if (time > 0) {
                        handler.sendEmptyMessage(REFRESH_SECKILL_TIME);
                    } else {
                        handler.sendEmptyMessage(REFRESH_SHOPCART_BTN);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            };
            // The first tick runs immediately, so the display drops by one second at once, then
            // every 1000 ms.
            timer.schedule(task, 0, 1000);
        } else {
            layout_activity_price_tips.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the special-price badge image, clearing its cache entry first so it is fetched again.
     */
    private void initSpecialPrice(){
        floatimage.setVisibility(View.VISIBLE);
        String url = "http://img.shop.example/img/shop/2016/mobile/shopping_special_price.png";
        UILApplication.mFinalBitmap.clearCache(url);
        UILApplication.mFinalBitmap.display(floatimage, url);
    }


    /**
     *手机专享
     */
    private void initMobilePrivilegeData(){
        // Shows the savings of ActPrice against SalePrice, for example 129 - 99 gives 30.00, with
        // the mobile-only flag and an empty countdown line.
        layout_activity_price_tips.setVisibility(View.VISIBLE);
        double basicPrice = mProductDetailEntity.getStyleEntity().SalePrice;
        double price = mProductDetailEntity.getStyleEntity().ActPrice;
        String proce;// 显示在界面上的价格
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 保留两位小数
        nf.setMaximumFractionDigits(2);
        // 如果不需要四舍五入，可以使用RoundingMode.DOWN
        nf.setMinimumFractionDigits(2);
        proce = nf.format(basicPrice - price);
        flag_img.setBackground(getResources().getDrawable(com.belrotec.R.drawable.tel_only));
        textView_less_price.setText(String.format("比PC端省%s元", proce));
        textView_tips.setText("");
    }

    /**
     * Quantity limit used by addPreSaleToCart; the other paths compare against the literal 20.
     */
    private static final int MAX_COUNT = 20;



    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public String getPlatform() {
        return "11";
    }


    /**
     * Joins with commas and drops the trailing one: {"A", "B"} gives "A,B", and an empty array
     * gives an empty string.
     */
    private String convertStrArr2String(String[] strArr) {
        StringBuilder sb = new StringBuilder();
        for (String str : strArr) {
            sb.append(str).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }



    public void onrefreshFavStatusFail() {

    }


    /**
     * Rebuilds the top-comment preview and sets both ratings. Each comment row gets reply, avatar,
     * body, height, weight, size, time and up to five thumbnails that open the photo viewer at
     * their own index. Rows are built only when the comment tab's adapter and header exist.
     */
    private void getCommentLayout() {

        if (ll_comment_list != null) {
            ll_comment_list.removeAllViews();
        }
        if (mProductDetailEntity.topCommentList.size() > 0) {
            new_ll_comment.setVisibility(View.VISIBLE);

            RatingBar mRatingBar = (RatingBar) mViewProductTab.findViewById(R.id.rb);
            TextView mTvRatingText = (TextView) mViewProductTab.findViewById(R.id.pointnum);
            // The rating is rounded up, so 4.2 shows five stars on both bars.
            float commentPoint = (float) (Math.ceil(mProductDetailEntity.getCommentPoint()));
            mRatingBar.setNumStars(5);
            mRatingBar.setRating(commentPoint);
            mRbCommentTab.setRating(commentPoint);
            if (mProductDetailEntity.getCountstar() != 0) {
                String comment = String.format(Locale.getDefault(), "%s人评价", mProductDetailEntity.getCountstar());
                mTvRatingText.setText(comment);
                mTvCommentTab.setText(comment);
            }

            // Reads as: adapter and header layout are both not null.
            if (!(!Tools.isNotNull(mCommentTabAdapter) || !Tools.isNotNull(mCommentTabAdapter.getHeaderLayout())))
                for (int i = 0; i < mProductDetailEntity.topCommentList.size(); i++) {
                    final TopComment topComment = mProductDetailEntity.topCommentList.get(i);
                    final ArrayList<String> bigImgList = new ArrayList<>();
                    View commentview = View.inflate(this, R.layout.new_comment_layout, null);
                    LinearLayout ll_comment_reply = (LinearLayout) commentview.findViewById(R.id.ll_comment_reply);
                    TextView tv_comment_reply = (TextView) commentview.findViewById(R.id.tv_comment_reply);


                    // Only the first reply is previewed.
                    if (topComment.getReplys() == null || topComment.getReplys().size() <= 0) {
                        ll_comment_reply.setVisibility(View.GONE);
                    } else {
                        ll_comment_reply.setVisibility(View.VISIBLE);
                        tv_comment_reply.setText(String.format("客服回复：%s", topComment.getReplys().get(0).Content));
                    }

                    CircularImage iv_new_user_icon = (CircularImage) commentview.findViewById(R.id.iv_new_user_icon);
                    // A null avatar path would throw here, which ends the comment loop.
                    String headPicPath = topComment.getHeadPicPath().trim();
                    fb.display(iv_new_user_icon, headPicPath, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                    iv_new_user_icon.setVisibility(View.VISIBLE);
                    //设置评论内容
                    TextView tv_comment = (TextView) commentview.findViewById(R.id.tv_comment);
                    //设置身高
                    TextView tv_high = (TextView) commentview.findViewById(R.id.tv_high);
                    //设置体重
                    TextView tv_weight = (TextView) commentview.findViewById(R.id.tv_weight);
                    //设置购买尺码
                    TextView tv_size = (TextView) commentview.findViewById(R.id.tv_size);
                    //设置购买时间
                    TextView tv_time = (TextView) commentview.findViewById(R.id.tv_time);
                    //点击跳转到评价页
                    commentview.findViewById(R.id.hsv).setOnClickListener(v -> mViewPager.setCurrentItem(2));
                    tv_comment.setText(topComment.getContent());

                    // A null height or the literal text null hides the field; weight is treated
                    // the same way.
                    if (topComment.getHigh() == null || topComment.getHigh().equals("null")) {
                        tv_high.setVisibility(View.GONE);
                    } else {
                        tv_high.setVisibility(View.VISIBLE);
                        tv_high.setText(topComment.getHigh());
                    }

                    if (topComment.getWeight() == null || topComment.getWeight().equals("null")) {
                        tv_weight.setVisibility(View.GONE);
                    } else {
                        tv_weight.setVisibility(View.VISIBLE);
                        tv_weight.setText(topComment.getWeight());

                    }
                    tv_size.setText(topComment.getSize());
                    tv_time.setText(topComment.getCreateTime());
                    ArrayList<CommentImages> commentImageList = topComment.getCommentImageList();
                    LinearLayout ll_pic = (LinearLayout) commentview.findViewById(R.id.ll_pic);
                    ImageView image1 = (ImageView) commentview.findViewById(R.id.img1);
                    ImageView image2 = (ImageView) commentview.findViewById(R.id.img2);
                    ImageView image3 = (ImageView) commentview.findViewById(R.id.img3);
                    ImageView image4 = (ImageView) commentview.findViewById(R.id.img4);
                    ImageView image5 = (ImageView) commentview.findViewById(R.id.img5);
                    bigImgList.clear();
                    // An empty image list hides the picture strip.
                    if (commentImageList.size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    } else {
                        ll_pic.setVisibility(View.VISIBLE);
                        for (int k = 0; k < commentImageList.size(); k++) {
                            String smallImageUrl = (commentImageList.get(k).getUrlPrefix().trim()) + (commentImageList.get(k).getSmallPicturePath().trim());
                            String bigImageUrl = (commentImageList.get(k).getUrlPrefix().trim()) + (commentImageList.get(k).getBigPicturePath().trim());
                            bigImgList.add(bigImageUrl);
                            if (k == 0) {
                                fb.display(image1, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image1.setTag(bigImageUrl);
                            } else if (k == 1) {
                                fb.display(image2, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image2.setTag(bigImageUrl);
                            } else if (k == 2) {
                                fb.display(image3, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image3.setTag(bigImageUrl);
                            } else if (k == 3) {
                                fb.display(image4, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image4.setTag(bigImageUrl);
                            } else if (k == 4) {
                                fb.display(image5, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image5.setTag(bigImageUrl);
                            }
                        }
                    }

                    // Listeners are attached to all five slots, but only the slots with pictures
                    // are made visible below.
                    clickBigImg(image1, bigImgList, 0);
                    clickBigImg(image2, bigImgList, 1);
                    clickBigImg(image3, bigImgList, 2);
                    clickBigImg(image4, bigImgList, 3);
                    clickBigImg(image5, bigImgList, 4);
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    image5.setVisibility(View.GONE);

                    // Visibility follows the image count from 1 to 5; other counts leave every
                    // slot hidden.
                    if (commentImageList.size() == 1) {
                        image1.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 2) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 3) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 4) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 5) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                        image5.setVisibility(View.VISIBLE);
                    }
                    ll_comment_list.addView(commentview);
                }
        } else {
            new_ll_comment.setVisibility(View.GONE);
        }
    }


    /**
     * Attaches the viewer launch only when the list is non-empty. The comment's slots share one
     * list, so each opens it at its own index.
     */
    private void clickBigImg(ImageView imageView, final ArrayList<String> bigImgList, final int position) {
        if (bigImgList != null && bigImgList.size() > 0) {
            imageView.setOnClickListener(v -> {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("productcode", productcode);
                bundle.putSerializable("bigImageList", bigImgList);
                bundle.putString("productname", mProductDetailEntity.getStyleEntity().StyleName);
                bundle.putString("price", "" + mProductDetailEntity.getStyleEntity().SalePrice);
                bundle.putInt("position", position);
                bundle.putString("from", "商品详情");
                it.putExtras(bundle);
                it.setClass(NewProductDetailsActivity.this, PhotoDisplayActivity.class);
                startActivityForResult(it, 0);
            });
        }
    }


    /**
     * Lists at most two promotions on the page, with a more marker when there are over two; each
     * row gets an icon chosen by its operation code. Rows are built even when the block is hidden
     * for pre-sale or customization. Tapping the discount row opens a dialog with the whole list.
     */
    private void newGetPromotionLayout() {

        // Pre-sale and customized styles hide the block.
        if (mProductDetailEntity.promotesList.size() > 0 && !isPreSale && !isStyleCostomized) {
            promotion_layout.setVisibility(View.VISIBLE);
            ll_join_discount.setVisibility(View.VISIBLE);
        } else {
            promotion_layout.setVisibility(View.GONE);
            ll_join_discount.setVisibility(View.GONE);
        }
        promotion_layout.removeAllViews();
        // Three promotions show two rows and the more marker; two promotions show both rows
        // without it.
        if (mProductDetailEntity.promotesList.size() > 2) {
            for (int i = 0; i < 2; i++) {
                final Promotes promotes = mProductDetailEntity.promotesList.get(i);
                View promotionView = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) promotionView.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) promotionView.findViewById(R.id.tv_content);
                // Unknown operation codes leave the icon empty.
                if ("PrmOpt003".equals(promotes.getOperateCode())) { //满额变赠品
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) { //满额变价格
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) { //减钱
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(promotionView);
            }
            ll_more_discount.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < mProductDetailEntity.promotesList.size(); i++) {
                final Promotes promotes = mProductDetailEntity.promotesList.get(i);
                View promotionView = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) promotionView.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) promotionView.findViewById(R.id.tv_content);
                if ("PrmOpt003".equals(promotes.getOperateCode())) { //满额变赠品
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) { //满额变价格
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) { //减钱
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(promotionView);
            }
            ll_more_discount.setVisibility(View.GONE);
        }

        if (mProductDetailEntity.promotesList != null) {
            ll_join_discount.setOnClickListener(new View.OnClickListener() {
                // The dialog is created once, when this listener is made, and reused for every
                // tap.
                private DialogOnBottomForProductDetailsPromotion dialog = new DialogOnBottomForProductDetailsPromotion(NewProductDetailsActivity.this, mProductDetailEntity.promotesList, fb);

                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null) {
                            dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } catch (Exception e) {
                        Toast.makeText(NewProductDetailsActivity.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 当选择的活动是预售商品时，则添加预售商品到购物车中
     */
    private void addPreSaleToCart() {
        // Pre-sale always requires login, not only for oversea styles.
        if (!CheckUserLoginUtil.checkUserLogin(this)) {
            return;
        }
        try {
            // IsWebSale 1 在售
            if (Tools.isNotNull(mProductDetailEntity.getStyleEntity()) && (mProductDetailEntity.getStyleEntity().IsWebSale != 1L || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize.size() == 0)) {
                alertDialog(this, "提示信息", "该商品已经下架，不能购买");
                whertherbuynow = false;
                return;
            }

            if (CurrentItemCount == 0) {
                alertDialog(this, "提示信息", "您输入的数量有误！");
                whertherbuynow = false;
                return;
            }
            if (CurrentItemCount > MAX_COUNT) {
                alertDialog(this, "提示信息", "最多输入20件商品！");
                whertherbuynow = false;
                return;
            }
            // 错误判断处理
            if (Tools.isNotNull(mProductDetailEntity) && Tools.isInRange(mProductDetailEntity.ColorListForSize, colorPosition) && sizePosition == -1) {
                // A selected colour with no size, such as colour 0 and size -1, stops here with a
                // prompt.
                alertDialog(this, "提示信息", "请选择颜色尺码！");
                whertherbuynow = false;
                return;
            }

            skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;

            // 判断商品颜色尺码数据是否为空
            if ("".equals(skuSelected) || skuSelected == null) {
                // An empty SKU code shows a dialog instead of sending the request.
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("信息提示").setMessage("商品尺码数据为空，请联系客服").setPositiveButton("确定", null);
                if (!isFinishing()) {
                    builder.show();
                }
            } else {
                showProgress(3000);
                // The body carries customer code, encrypted code, SKU and quantity; its answer
                // goes to mAddPreSaleToCartCallBack.
                JSONObject json = new JSONObject();
                try {
                    json.put("cuscode", cuscode);
                    json.put("encryptCusCode", EncryptCusCode);
                    json.put("warecode", skuSelected + "");
                    json.put("qty", String.valueOf(CurrentItemCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PreSaleBusinessManager.AddPreSaleToCart(this, json.toString(), mAddPreSaleToCartCallBack);
            }
        } catch (Exception e) {
            // Any other exception, such as an index out of range, is logged and no request is
            // sent.
            LogUtils.e(e);
        }
    }


    /**
     * Keeps the nav bar, title bar and bottom bar in step with the page. Away from the product
     * page they are opaque and the nav tabs are enabled; on it they take the scroll-derived alpha.
     * The bottom buy bar is hidden on the comment page.
     */
    private void switchTab(int index) {
        mCurTab = index;
        mTopNavBarView.switchTab(index);
        layoutTitle.setAlpha(index != 0 ? 1.0f : mTopAlphaValue);
        mTopNavBarView.setEnabled(index != 0);
        mTopNavBarView.setAlpha(index == 0 ? mTopAlphaValue : 1.0f);
        bottombuttonlinearlayout.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
    }


    /**
     * Changing the pager fires onPageSelected, which then runs switchTab.
     */
    @Override
    public void onTabClick(int index) {
        mViewPager.setCurrentItem(index);
    }


    /**
     * Reaching the bottom of the product page moves on to the detail page.
     */
    @Override
    public void onScrollToBottom() {
        mViewPager.setCurrentItem(1);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Every page change, by swipe or by code, goes through switchTab.
     */
    @Override
    public void onPageSelected(int position) {
        switchTab(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Fades the title bar in as the product page scrolls over the banner; other pages keep their
     * bars opaque.
     */
    @Override
    public void onScrollChanged() {
        if (mBanner == null || mCurTab != 0)
            return;
        // Alpha is scroll over banner height. Example: banner 1461 px and scroll 300 gives 0.205,
        // tabs disabled; scroll 500 gives 0.342, snapped to 1 with tabs enabled.
        float alpha = mViewProductTab.getScrollY() / (float) mBanner.getHeight();
        mTopAlphaValue = alpha > 0.3 ? 1 : alpha;
        layoutTitle.setAlpha(mTopAlphaValue);
        mTopNavBarView.setAlpha(mTopAlphaValue);
        mTopNavBarView.setEnabled(alpha > 0.3);
    }



    /**
     * Annotated for the permissions library; its generated dispatcher calls this after
     * READ_EXTERNAL_STORAGE is granted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void requestPermissionStorage() {
        share();
    }


    /**
     * List adapter for the detail pictures: each row is screen-wide with its height taken from the
     * image, capped at five widths, loaded by Glide with the source cached on disk.
     */
    public class PicIntroduceAdapter extends ViewHolderAdapter2<String> {

        private PicIntroduceAdapter() {
            super(new ArrayList<String>());
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.mbs8_product_details_pic_item;
        }

        @Override
        public void bind(int position, ViewHolder holder, ViewGroup viewGroup) {
            ImageView imgView = (ImageView) holder.findById(R.id.mbs8_product_details_pic);
            int width = Tools.getScreenWidth1(imgView.getContext());// 图片的尽量宽
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imgView.setLayoutParams(layoutParams);
            imgView.setMaxWidth(width);
            imgView.setMaxHeight(width * 5);// 5:1 ratio
            Glide.with(imgView.getContext())
                    .load(getData().get(position))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgView);
        }
    }


    /**
     * implementes DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback
     */
    private class PChangeSizeAndColorCallback implements DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {

        @Override
        public void OnChangeSizeAndColor(int colorPosition, int sizePosition, int number, boolean
                isRecommend) {
            // Indices are stored as given; a size of -1 means none chosen.
            NewProductDetailsActivity.this.colorPosition = colorPosition;
            NewProductDetailsActivity.this.sizePosition = sizePosition;
            // Quantities above 20 are cut to 20, so 25 becomes 20.
            if (number > 20) {
                select_number = 20;
            } else {
                select_number = number;
            }

            // A recommended pick only sets the flag and leaves the row text unchanged.
            if (isRecommend) {
                isSizeHelperRecommond = true;
            } else {
                // With no size the row shows the plain colour/size label.
                if (sizePosition < 0) {
                    color_size_textview.setText("颜色/尺码");
                } else {
                    color_size_textview.setText(String.format(Locale.getDefault(), "颜色：%s 尺码：%s",
                            mProductDetailEntity.ColorListForSize.get(colorPosition).ColorName,
                            mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).SpecName
                    ));
                }
            }
        }
    }


    /**
     * implementes AddToShopCarCallback
     */
    private class PAddShopCarCallback implements DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {
        @Override
        public void OnAddToShopCar(boolean whetherBuyNow) {
            // The quantity is copied here, so the cart paths use what the dialog held at confirm
            // time.
            CurrentItemCount = select_number;

            whertherbuynow = whetherBuyNow;
            // Price types 6 and 7 go through the promotion request in addPromotions; all others go
            // through newAddShopCar.
            if ("6".equals(mProductDetailEntity.getPriceType())
                    || "7".equals(mProductDetailEntity.getPriceType())) {
                addPromotions();
            } else {
                newAddShopCar();
            }
        }

        @Override
        public void AddPreSaleToCart(boolean whetherBuyNow) {
            // Pre-sale confirm goes to addPreSaleToCart, which requires login.
            CurrentItemCount = select_number;
            whertherbuynow = whetherBuyNow;
            addPreSaleToCart();
        }
    }


    /**
     * Pager over mDescViews. Its constructor builds the three sub-page views and starts loading
     * the fitting page, so mDescViews exists as soon as initDetailTab has run. Positions are taken
     * modulo the list size.
     */
    private final class DescPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {


        private DescPagerAdapter() {
            // The list is created here, inside the outer class, so the outer callbacks can later
            // replace its entries.
            mDescViews = new ArrayList<>();
            mPicListListView = (ListView) getLayoutInflater().inflate(R.layout.product_pic_list_layout, null);
            mDescViews.add(mPicListListView);
            mSpecWebView = (ListView) getLayoutInflater().inflate(R.layout.commodity_attr_layout, null);
            mDescViews.add(mSpecWebView);

            DetailBottomWebView graphic = (DetailBottomWebView) getLayoutInflater().inflate(R.layout.item_product_detail_desc, null);
            mDescViews.add(graphic);
            // The fitting page is loaded at construction, before the style details arrive, using
            // only productcode.
            String url = "http://t.shop.example/AppProduct/AppStyleFitting?stylecode=" + productcode;
            graphic.loadUrl(Urls.toServer(url));
        }

        @Override
        public int getCount() {
            return mDescViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is returned as the key, which isViewFromObject compares by
            // identity.
            container.addView(mDescViews.get(position % mDescViews.size()));
            return mDescViews.get(position % mDescViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mDescViews.get(position % mDescViews.size()));
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Greys the old title, blackens the new one and slides the underline from the old tab
         * offset to the new one.
         */
        @Override
        public void onPageSelected(int arg0) {
            // Reselecting the current tab does nothing.
            if (mBottomTabIndex == arg0) {
                return;
            }

            tabviewList[mBottomTabIndex].setTextColor(0xff959595);
            tabviewList[arg0].setTextColor(Color.BLACK);

            // With 360-pixel tabs, a change from tab 0 to tab 2 slides from 0 to 720.
            Animation animation = new TranslateAnimation(mBottomTabIndex * eachWidth, arg0 * eachWidth, 0, 0);
            animation.setFillAfter(true);
            // A jump over two tabs takes 500 ms, a move to a neighbour 200 ms.
            animation.setDuration(Math.abs(arg0 - mBottomTabIndex) > 1 ? 500 : 200);
            // Updated before the animation starts so the next change starts from this tab.
            mBottomTabIndex = arg0;
            v_graphic_presentation.startAnimation(animation);
        }
    }


    /**
     * 1dp divider between the list items, none after the last one
     */
    private final class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mDividerHeight;

        private RecyclerViewDecoration() {
            mPaint.setColor(getResources().getColor(R.color.c7));
            mPaint.setStyle(Paint.Style.FILL);
            mDividerHeight = Tools.dp2px(NewProductDetailsActivity.this.getContext(), 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, including the first, gets 1 dp of space above it; onDraw paints into the
            // gap below each visible child but the last.
            outRect.top = Tools.dp2px(parent.getContext(), 1);
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.left = 0;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        }
    }


    /**
     * Comment rows plus paging: pull-to-refresh requests page 1 again, load-more asks for the next
     * page while pages remain, and onGetProductComment feeds the answers back.
     */
    private final class CommentTabAdapter extends BaseQuickAdapter<ProductCommentBean, BaseViewHolder>
            implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        private CommentTabAdapter() {
            super(R.layout.evaluate_item, new ArrayList<ProductCommentBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductCommentBean item) {
            helper.setText(R.id.evaluateContent, item.Content)
                    .setText(R.id.evaluatTime, item.CreateTime);

            // Slots in display order: height, weight, size, colour. Height and weight become null
            // when their value is missing; size gains its detail in brackets.
            String[] strs = new String[]{"", "", "", ""};
            strs[2] = "尺码：" + item.SpecName;
            strs[3] = "颜色：" + item.ColorName;
            // Attribute names outside the three cases are ignored.
            for (ProductCommentBean.CmtDtl cmtdtl : item.CmtDtlList) {

                switch (cmtdtl.AttrName) {
                    case "尺码":
                        strs[2] = checkValue(cmtdtl.AttrValueName) ? strs[2] + "(" + cmtdtl.AttrValueName + ")" : strs[2];
                        break;
                    case "身高":
                        strs[0] = (checkValue(cmtdtl.AttrValue)) ? "身高：" + cmtdtl.AttrValue : null;
                        break;
                    case "体重":
                        strs[1] = (checkValue(cmtdtl.AttrValue)) ? "体重：" + cmtdtl.AttrValue : null;
                        break;
                }
            }

            // Non-null slots are joined, each followed by a space.
            StringBuilder sb = new StringBuilder();
            for (String s : strs) {
                if (Tools.isNotNull(s)) {
                    sb.append(s).append(" ");
                }
            }

            helper.setText(R.id.product_arr, sb.toString());
            RatingBar rb = helper.getView(R.id.rb);
            rb.setNumStars(5);
            // A null Star counts as 0.
            rb.setRating(Tools.getValue(item.Star, 0).intValue());

            ((ImageView) helper.getView(R.id.iv_new_user_icon)).setImageResource(R.drawable.new_user_icon);
            // The default avatar set just above stays when there is no path, so a recycled row
            // does not keep the previous picture.
            if (Tools.isNotNull(item.HeadPicPath)) {
                helper.getView(R.id.iv_new_user_icon).setVisibility(View.VISIBLE);
                Glide.with(NewProductDetailsActivity.this).load(item.HeadPicPath).placeholder(R.drawable.new_user_icon).error(R.drawable.new_user_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_new_user_icon));
            }

            LinearLayout ll_reply = helper.getView(R.id.ll_comment_reply_layout);
            // Visibility is reset on each bind because rows are recycled.
            ll_reply.setVisibility(View.VISIBLE);
            if (Tools.isNotNull(item.Replys)) {
                LinearLayout container = helper.getView(R.id.ll_comment_reply);
                container.removeAllViews();
                for (int i = 0; i < item.Replys.size(); i++) {

                    // A divider goes between replies, not before the first.
                    if (i > 0) {
                        container.addView(LayoutInflater.from(NewProductDetailsActivity.this.getContext()).inflate(R.layout.custom_reply_divider, null));
                    }

                    Context context = NewProductDetailsActivity.this.getContext();
                    TextView tv = new TextView(NewProductDetailsActivity.this);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(Tools.dp2px(context, 8), Tools.dp2px(context, 10), Tools.dp2px(context, 8), Tools.dp2px(context, 10));
                    tv.setLineSpacing(Tools.dp2px(context, 2), 1);
                    tv.setTextColor(context.getResources().getColor(R.color.c4));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.sp2px(context, 12.0f));
                    // The first reply is labelled as customer service and later ones as
                    // follow-ups.
                    tv.setText(String.format(Locale.getDefault(), "%s回复：%s", i == 0 ? "客服" : "追加", item.Replys.get(i).Content));

                    container.addView(tv);
                }
            } else {
                ll_reply.setVisibility(View.GONE);
            }

            LinearLayout ll_pic = helper.getView(R.id.ll_pic);
            ll_pic.setVisibility(View.VISIBLE);
            if (Tools.isNotNull(item.CommentImages)) {
                // Old thumbnails are removed before adding, since rows are recycled.
                ll_pic.removeAllViews();
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < item.CommentImages.size(); i++) {

                    final ProductCommentBean.CommentImage bean = item.CommentImages.get(i);
                    // Big-image URLs are collected in display order so each thumbnail opens its
                    // own index.
                    list.add(bean.UrlPrefix + bean.BigPicturePath);
                    Context context = NewProductDetailsActivity.this.getContext();
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(context, 50), Tools.dp2px(context, 50));
                    // Thumbnails after the first get a 2 dp left gap.
                    if (i > 0) {
                        params.leftMargin = Tools.dp2px(context, 2);
                    }
                    iv.setLayoutParams(params);
                    iv.requestLayout();
                    // A custom target sets center-crop on the view before showing the image.
                    Glide.with(context)
                            .load(bean.UrlPrefix.trim() + bean.SmallPicturePath.trim())
                            .centerCrop()
                            .into(new ImageViewTarget<GlideDrawable>(iv) {
                                @Override
                                protected void setResource(GlideDrawable resource) {
                                    getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    getView().setImageDrawable(resource);
                                }
                            });

                    final int position = i;
                    // The viewer opens without product name, code or price for these comment
                    // pictures.
                    iv.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putString("productcode", "");
                        bundle.putSerializable("bigImageList", list);
                        bundle.putString("productname", "");
                        bundle.putString("price", "");

                        bundle.putInt("position", position);
                        bundle.putString("from", "商品详情");
                        intent.putExtras(bundle);
                        intent.setClass(NewProductDetailsActivity.this.getContext(), PhotoDisplayActivity.class);
                        NewProductDetailsActivity.this.getContext().startActivity(intent);
                    });

                    ll_pic.addView(iv);

                }
            } else {
                ll_pic.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRefresh() {
            // Page 1 reloads; onGetProductComment then replaces the data.
            mCommentPageIndex = 1;
            mPresenter.getProductComment();
        }

        @Override
        public void onLoadMoreRequested() {
            // At the last page nothing is requested.
            if (mCommentPageIndex < mCommentPageCount) {
                mCommentPageIndex++;
                mPresenter.getProductComment();
            }
        }

        /**
         * Rejects null and the literal text null.
         */
        private boolean checkValue(String str) {
            return Tools.isNotNull(str) && !str.equals("null");
        }
    }


    /**
     * Collects optional launch values. Only non-null texts and positive prices go into the bundle,
     * so onCreate sees missing keys instead of placeholders.
     */
    public static class Builder {

        private String mPicUrl;// 如果可以的话传递
        private String mCN;// 如果可以的话传递
        private String mProductName;// 如果可以的话传递
        private String mStyleCode;
        private double mOriginPrice = 0;// 如果可以的话传递
        private double mPrice = 0;// 如果可以的话传递

        public Builder setPicUrl(String picUrl) {
            mPicUrl = picUrl;
            return this;
        }

        public Builder setCN(String CN) {
            mCN = CN;
            return this;
        }

        public Builder setProductName(String pName) {
            mProductName = pName;
            return this;
        }

        public Builder setStyleCode(String styleCode) {
            mStyleCode = styleCode;
            return this;
        }

        public Builder setOriginPrice(double originPrice) {
            mOriginPrice = originPrice;
            return this;
        }

        public Builder setPrice(double price) {
            mPrice = price;
            return this;
        }

        /**
         * Starts the screen with the built bundle; the new-task flag allows a non-Activity
         * context.
         */
        public void launch(Context context) {
            Intent intent = new Intent(context, NewProductDetailsActivity.class);
            intent.putExtras(createBundle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Same bundle, started for a result with the caller's request code.
         */
        public void launchForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, NewProductDetailsActivity.class);
            intent.putExtras(createBundle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Keys match the literals that onCreate and initProductTab read. Without setStyleCode no
         * productcode is put, and onCreate then shows its error dialog and finishes.
         */
        public Bundle createBundle() {
            Bundle bundle = new Bundle();

            if (Tools.isNotNull(mPicUrl)) {
                bundle.putString("picurl", mPicUrl);
            }

            if (Tools.isNotNull(mCN)) {
                bundle.putString("CN", mCN);
            }

            if (Tools.isNotNull(mProductName)) {
                bundle.putString("product_name", mProductName);
            }

            if (Tools.isNotNull(mStyleCode)) {
                bundle.putString("productcode", mStyleCode);
            }

            // Prices of 0 or less are left out; initProductTab reads a missing price as 0 and
            // shows nothing for it.
            if (mPrice > 0) {
                bundle.putDouble("product_price", mPrice);
            }

            if (mOriginPrice > 0) {
                bundle.putDouble("origin_price", mOriginPrice);
            }

            return bundle;
        }

    }

}
