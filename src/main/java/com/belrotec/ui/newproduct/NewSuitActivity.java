/*
 * Shows the detail page of a suit, which is a kit of several styles, and lets the user favorite
 * it, pick sizes and colors for each item, add it to the cart or buy it now. onCreate reads the
 * product code, puts a top summary half and a bottom description half into a vertical pager, and
 * starts the detail, picture-list and size-helper requests. The detail response is parsed into
 * mSuitDetailEntity. Detail, favorite and cart results set showErrorMsg and send a message code to
 * the handler, which turns each code into toasts, icon changes, navigation or finish(). On
 * DOWNLOAD_SUCCESS the handler first groups the kit's attribute rows into attrMap and the parallel
 * attrCode, attrPic and attrName lists, then runs initPageData, which fills every section from the
 * entity. The cart count, the two popups and styleSize are shared by the click handler, the popup
 * callback and the network callbacks.
 */
package com.belrotec.ui.newproduct;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ProductDetailBusinessManager;
import com.welnetra.net.RiSenBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.welnetra.parser.mbs8.Mbs8StoreMainParser;
import com.welnetra.presenter.GetCardCouponPresenter;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.welnetra.presenter.ProductDetailPresenter;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.getcardcoupon.CardCouponStatus;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.activity.groupPurchase.presenter.GPNewProductDetailsController;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.activity.mbs8.Mbs8StoreMainActivity;
import com.belrotec.adapter.PicIntroduceAdapter;
import com.belrotec.adapter.SuitProductAttrAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.activity.product.ProductBigimgDisplayActivity;
import com.belrotec.android.activity.product.ProductEvaluateListActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.ProductDetail.AttrValueStores;
import com.belrotec.android.entity.ProductDetail.CommentImages;
import com.belrotec.android.entity.ProductDetail.KitDetails;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ProductDetail.Picture;
import com.belrotec.android.entity.ProductDetail.ProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.Promotes;
import com.belrotec.android.entity.ProductDetail.TopComment;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.base.SwipeBackActivity;
import com.belrotec.ui.BannerCBViewHolderCreator;
import com.belrotec.ui.CircularImage;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.DialogOnBottomForFootPrint;
import com.belrotec.ui.DialogOnBottomForProductDetailsPromotion;
import com.belrotec.ui.DialogOnBottomForSuitAddOrBuy;
import com.belrotec.ui.DialogOnBottomForSuitSizeColor;
import com.belrotec.ui.DialogService;
import com.belrotec.ui.MorePopupWindwo.MorePopupWindow;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.ListOverseaDescUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one suit's detail page. It is the click listener for most top-half and bottom-bar
 * widgets, and it receives skin changes through the IUpdateTheme callback once onCreate hands it
 * to SkinPackageManager.
 */
public class NewSuitActivity extends SwipeBackActivity implements OnClickListener, SkinPackageManager.IUpdateTheme {
    /**
     * Codes sent to the handler below by the network callbacks and worker threads. The handler's
     * switch picks the toast, icon change, navigation or finish() for each one. The public ones
     * can also be referenced from other classes.
     */
    public static final int ADDCARTERROR = 137;
    public static final int ADDCARTSUCCESS = 138;
    private static final int DOWNLOAD_SUCCESS = 100;
    private static final int ERROR = 102;
    private static final int FAVORITE = 104;
    private static final int FAVORITE_FAIL = 105;
    private static final int FAVORITE_SUCCESS = 106;
    private static final int ADDFAVORITE_ERROR = 110;
    private static final int GETSIZEIMAGEOK = 111;
    private static final int GETSIZEIMAGFAIL = 112;
    private static final int GETWEIBOOK = 116;
    private static final int ISNOTNET = 215;
    private static final int MODIFYCART_ERROR = 216;
    private static final int MODIFYCART_OK = 217;
    private static final int NO_SELECTEDSIZE = 218;
    /**
     * Negative code for a successful favorite removal. On this code the handler clears both the
     * icon and the entity's favorite flag.
     */
    public static final int CANCEL_FAVORITE = -104;
    private static final int skuSelected_ISNULL = 109;
    public static final int ADDTOCART_ERROR = 108;
    private static final int SETONLINSTENER = 145;
    private static final int DOWNLOAD_ACTIVE_SUCCESS = 256;
    /**
     * Set to true when onClick shows the add/buy popup or the size/color popup. Because the flags
     * are static, other classes can read them without a reference to this activity.
     */
    public static boolean isAddBuyDialogShowing = false;
    public static boolean isColorSizeDialogShowing = false;
    /**
     * Error text that callbacks and threads set just before they send ERROR, ADDFAVORITE_ERROR or
     * ADDTOCART_ERROR. The handler reads it when it builds the toast, so it must be assigned
     * before the message is sent.
     */
    private String showErrorMsg;
    /**
     * Style code of the suit, read from the launch extras. The detail, picture-list, size-helper,
     * shop and favorite requests are all keyed by it.
     */
    private String productcode;
    /**
     * Optional value from the CN extra, forwarded to SaveAppLog.saveCNVisit together with the
     * product code.
     */
    String CN;
    /**
     * Optional picture URL from the extras. When it is set, initPageData passes it to the banner
     * holder creator in place of a picture from the list.
     */
    private String picurl;
    private VerticalViewPager mVerticalPager = null;
    private List<View> mVerticalPagerViews = null;
    private DetailTopHalfLayout mTopHalfLayout = null;
    private View mBottomHalfLayout = null;
    private UnslidableViewPager mDescriptionPager = null;
    private WebView mIntroWebView = null;
    private RelativeLayout mProductAttrView = null;
    private ScrollView sv_attr_all = null;
    private WebView mSpecWebView2 = null;
    private LinearLayout bottombuttonlinearlayout, addShopCarLayout, buynowLayout;
    private LinearLayout ll_get_card_coupon, card_coupon_data_layout, ll_comment_list, ll_graphic_presentation, ll_commodity_attribute, ll_size;
    private LinearLayout ll_join_discount, ll_more_size, ll_brand, promotion_layout, ll_more_discount;
    private LinearLayout ll_gift_offshelf;
    private LinearLayout ll_collect;
    private LinearLayout ll_attr_all;
    private RelativeLayout rl_shopbag, confirmmodifylayout;
    private NewBadgeView shopcar_num;
    /**
     * Tab underline geometry used by initWidth and setTabAnimation. bottomLineWidth is the
     * underline's layout width, eachWidth is one third of the screen width, currIndex is the
     * selected tab, and offset is the left margin that centers the underline under the first tab.
     */
    private int bottomLineWidth;
    private int eachWidth;
    private int currIndex = 0;
    private int offset = 0;
    private Button btn_get_card_coupon;
    private ImageView iv_collect, iv_im, iv_new_back, iv_new_more;
    LinearLayout layoutShop;
    TextView tvShop;
    private TextView service_support, tv_fahuofang, freight;
    private TextView tv_zuji, pointnum;
    private TextView price, normalprice;
    private LinearLayout price_layout;
    private ImageView floatimage;
    private TextView tv_imagecount, tv_brandname, tv_brandnum, tv_payment_method;
    private LinearLayout ll_chooes_color_and_size;
    private LinearLayout new_ll_comment;
    private ImageView cart_anim_icon;
    /**
     * The three tab labels in page order, recolored by setTabColor.
     */
    private TextView[] tabviewList;
    private TextView tv_graphic_presentation, tv_commodity_attribute, tv_size, tv_gift_offshelf;
    private View v_graphic_presentation;
    /**
     * Share text built in initPageData and handed to the share helper by the share button.
     */
    private String weiboContent = null;
    private RatingBar rb;
    private SharedPreferences userPref = null;
    /**
     * Customer code sent with requests: the logged-in code when one is stored, otherwise the
     * stored udid or the device id. onResume recomputes it, and a cart launch overrides it from
     * the extras.
     */
    private String cuscode;
    private String EncryptCusCode;
    private String action;
    /**
     * Values used when the page is opened from the cart: the source label, the ware code and the
     * kit order, all read from the extras.
     */
    private String fromcart;
    private String warecode;
    private String kitOrder;
    /**
     * True while the current add flow is buy-now. The ADDCARTSUCCESS branch reads it to choose
     * between opening the order page and playing the cart animation, and resets it either way.
     */
    private boolean isBuyNow = false;
    /**
     * CartItemCount is the number shown on the cart badge. initPageData seeds it from the detail
     * response, and each popup confirmation adds one before the cart request is sent.
     */
    private int CartItemCount = 0;
    private int CurrentItemCount = 0;
    /**
     * Banner URLs: the video URL first when the suit has a video, followed by one URL per picture.
     */
    private ArrayList<String> imgUrlList;
    /**
     * attrList holds the attribute rows currently being rendered by refreshProductAttr. attrCode
     * holds the kit style codes, and attrPic and attrName hold the picture URL and label at the
     * same index.
     */
    private ArrayList<AttrValueStores> attrList;
    private ArrayList<String> attrPic;
    private ArrayList<String> attrName;
    private ArrayList<String> attrCode;
    /**
     * Color lists grouped by kit style code. getIsOffShelf rebuilds this map on every purchase
     * click.
     */
    private HashMap<String, ArrayList<ProductDetailEntity.Color>> suitMap;

    private ArrayList<Integer> isColorCheckedPositionList;
    private ArrayList<Integer> isSizeCheckedPositionList;
    private ProductDetailPresenter mProductDetailPresenter;

    private SuitProductAttrAdapter suitProductAttrAdapter;

    /**
     * Parsed suit detail. Each detail request replaces it with a new instance that supplies the
     * request field lists and is filled by parse.
     */
    private NewSuitDetailEntity mSuitDetailEntity;
    private CustomConvenientBanner<String> mBanner;

    private ShopPresenter presenter;
    private ProductShop mProductShop;
    private ArrayList<String> mPicDataList;
    private PicIntroduceAdapter mPicIntroduceAdapter;
    private GetCardCouponPresenter mGetCardCouponPresenter;
    private ListView mPicListListView;
    private PicListEntity mPicListEntity;
    private LinearLayout layoutSizeHelper;
    private TextView tvSizeHelper;
    private TextView tVSizeHelperTips;
    /**
     * Most recent add/buy popup and size/color popup, kept so that onActivityResult can dismiss
     * them after the size screens return.
     */
    DialogOnBottomForSuitAddOrBuy dialogSizeHelper;
    DialogOnBottomForSuitSizeColor dialogSizeColor;
    private boolean isSizeHelperRecommond = false;
    /**
     * Size-helper response stored by getSizeHelper and passed into both popups. It stays null
     * until that request succeeds.
     */
    private StyleSize styleSize;
    private ProductShopView mProductShopView;

    private RelativeLayout groupPurchaseRL;
    private GPNewProductDetailsController GPNewProductDetailsController;

    private RelativeLayout layoutTitle;

    private RecommendProductView recommendView;

    private Animation mAnimation;

    /**
     * Screen metrics measured in onCreate. They are also handed to the popups and the footprint
     * popup.
     */
    public DisplayMetrics dm;

    /**
     * This activity, used as the context for the screen-resolution and network-type lookups in the
     * detail requests.
     */
    public Activity currentActivity;

    private ClipboardManager cmb;

    private FinalBitmap fb;

    LinearLayout layout_over_product_desp;
    View layout_common_product_desp;

    /**
     * Offline store result. It is only assigned when it holds at least one store, which the
     * offline-shop click relies on.
     */
    private StoreListBean mStoreListBean;
    /**
     * Handler that turns message codes into UI changes. Callbacks and threads send it a code
     * instead of touching the views themselves.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog before dispatching on the code, so every path dismisses
            // it.
            Tools.ablishDialog();
            switch (msg.what) {
                // Removal succeeded. The icon and the entity flag are both cleared so that the
                // next tap on the collect button sends an add rather than a delete. EventBus
                // subscribers are then notified.
                case CANCEL_FAVORITE:
                    Tools.ablishDialog();
                    iv_collect.setSelected(false);
                    mSuitDetailEntity.setIsFavorite(false);
                    Toast.makeText(NewSuitActivity.this, "已将他移出收藏夹了哦", Toast.LENGTH_SHORT).show();
                    addOrCancelMsg();
                    break;
                // Detail has arrived. The attribute rows are grouped by kit style here, before
                // initPageData renders them.
                case DOWNLOAD_SUCCESS:
                    // Without attribute rows the grouping is skipped and attrName keeps its
                    // previous value. While it is still null, refreshProductAttr shows the empty
                    // state.
                    if (mSuitDetailEntity != null && mSuitDetailEntity.attrValueStoresList != null && mSuitDetailEntity.attrValueStoresList.size() > 0) {
                        attrMap = new HashMap<String, ArrayList<AttrValueStores>>();
                        attrPic = new ArrayList<String>();
                        attrName = new ArrayList<String>();
                        attrCode = new ArrayList<String>();

                        // Builds one entry per kit item, in kit order. Example: kit items A and B
                        // with attribute rows A1, B1, A2 give attrMap entries A to [A1, A2] and B
                        // to [B1], attrCode [A, B], and attrName entries of the form name(A) and
                        // name(B).
                        if (mSuitDetailEntity.KitdetailsList != null) {
                            for (int i = 0; i < mSuitDetailEntity.KitdetailsList.size(); i++) {
                                String styleCode = mSuitDetailEntity.KitdetailsList.get(i).getStyleCode();

                                ArrayList<AttrValueStores> attrlist = new ArrayList<AttrValueStores>();
                                for (int j = 0; j < mSuitDetailEntity.attrValueStoresList.size(); j++) {
                                    if (styleCode.equals(mSuitDetailEntity.attrValueStoresList.get(j).getStyleCode())) {
                                        attrlist.add(mSuitDetailEntity.attrValueStoresList.get(j));
                                    }
                                }
                                attrMap.put(styleCode, attrlist);
                                attrCode.add(styleCode);
                                // The picture URL is the style's picture path concatenated with
                                // its picture URL fragment.
                                attrPic.add(mSuitDetailEntity.KitdetailsList.get(i).getStylePicPath() + mSuitDetailEntity.KitdetailsList.get(i).getPicUrl());
                                attrName.add(mSuitDetailEntity.KitdetailsList.get(i).getStyleName() + "(" + mSuitDetailEntity.KitdetailsList.get(i).getStyleCode() + ")");
                            }
                        }

                    }
                    // initPageData fills the sections in sequence. An exception part way through
                    // is printed, and the sections after that point stay unfilled.
                    try {
                        initPageData();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Tools.ablishDialog();
                    break;
                // Detail load failed: the stored message is shown and the page closes, because it
                // has nothing to display.
                case ERROR:
                    Tools.ablishDialog();
                    Toast.makeText(NewSuitActivity.this, showErrorMsg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Sets only the icon; FAVORITE_SUCCESS also updates the entity flag that
                // addOrDeleteFav reads.
                case FAVORITE:
                    Tools.ablishDialog();
                    iv_collect.setSelected(true);
                    Toast.makeText(NewSuitActivity.this, "已加入收藏夹！", Toast.LENGTH_SHORT).show();
                    addOrCancelMsg();
                    break;
                // Shows a toast saying the product is already a favorite and changes no state.
                case FAVORITE_FAIL:
                    Tools.ablishDialog();
                    Toast.makeText(NewSuitActivity.this, "商品已经加入收藏夹了哦！", Toast.LENGTH_LONG).show();
                    break;
                case FAVORITE_SUCCESS:
                    Tools.ablishDialog();
                    iv_collect.setSelected(true);
                    mSuitDetailEntity.setIsFavorite(true);
                    Toast.makeText(NewSuitActivity.this, "已加入收藏夹！", Toast.LENGTH_SHORT).show();
                    addOrCancelMsg();
                    break;
                case ADDFAVORITE_ERROR:
                    Tools.ablishDialog();
                    Toast.makeText(NewSuitActivity.this, showErrorMsg, Toast.LENGTH_SHORT).show();
                    break;
                // No network when the detail request was about to start, so the page closes after
                // the toast.
                case ISNOTNET:
                    Tools.ablishDialog();
                    Toast.makeText(NewSuitActivity.this, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                // The cart request failed, and showErrorMsg holds the server message or a
                // network/server fallback.
                case ADDTOCART_ERROR:
                    Toast.makeText(NewSuitActivity.this, showErrorMsg, Toast.LENGTH_SHORT).show();
                    break;
                // Cart request accepted. The cart is marked non-empty, and the new count is stored
                // under shopcartnum in the user preferences.
                case ADDCARTSUCCESS:
                    Tools.ablishDialog();
                    getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart", false).apply();

                    // Stores CartItemCount plus CurrentItemCount. Example: a badge at 2 becomes 3
                    // when the popup confirms, and with CurrentItemCount 0 the value 3 is saved.
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("shopcartnum", CartItemCount + CurrentItemCount).apply();

                    // Buy-now goes straight to the order page. It keeps the MODIFYORDER action
                    // when the page was opened with that action and uses SINGlEPAGE otherwise.
                    if (isBuyNow) {
                        isBuyNow = false;
                        Intent intent = new Intent(NewSuitActivity.this, ModifyOrderActivity.class);
                        if ("MODIFYORDER".equals(action)) {
                            intent.setAction(action);
                        } else {
                            intent.setAction("SINGlEPAGE");
                        }
                        startActivity(intent);
                    } else {
                        // Plain add: the flying cart icon is revealed and mAnimation plays, and
                        // the animation's end listener refreshes the badge. The broadcast lets
                        // other screens update their cart count.
                        isBuyNow = false;
                        cart_anim_icon.setVisibility(View.VISIBLE);
                        cart_anim_icon.startAnimation(mAnimation);
                        Intent mIntent = new Intent("action_shopcar_num_change");
                        sendBroadcast(mIntent);
                    }
                    break;
                // The server flagged IsError on the cart request.
                case ADDCARTERROR:
                    Toast.makeText(NewSuitActivity.this, "输入信息有误，加入购物车失败!", Toast.LENGTH_SHORT).show();
                    break;
                case GETSIZEIMAGEOK:
                    break;
                case GETSIZEIMAGFAIL:
                    break;
            }
        }

    };

    /**
     * Starts this page for a style code. The code goes in the productcode extra, which onCreate
     * requires.
     */
    public static void launche(Context context, String productCode) {
        Intent intent = new Intent(context, NewSuitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productcode", productCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as launche but also passes CN, which onCreate logs with the visit.
     */
    public static void launcheWithCN(Context context, String productCode, String cn) {
        Intent intent = new Intent(context, NewSuitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productcode", productCode);
        bundle.putString("CN", cn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Posts a Message with what 2018 and a fixed string object to the default EventBus after a
     * favorite is added or removed, for any subscriber that tracks favorites.
     */
    private void addOrCancelMsg() {
        Message message = new Message();
        message.what = 2018;
        message.obj = "add_or_cancel_success";
        EventBus.getDefault().post(message);
    }

    /**
     * Reads the extras and aborts with a dialog when there is no usable product code. Otherwise it
     * builds the views in a fixed order and starts the detail, picture-list and size-helper
     * requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ShopPresenter();
        mGetCardCouponPresenter = new GetCardCouponPresenter(this);
        setContentView(R.layout.new_suit_layout);
        Bundle bundle = getIntent().getExtras();
        action = getIntent().getAction();
        // CN may be absent, because launche does not set it.
        CN = bundle != null ? bundle.getString("CN") : null;
        if (bundle != null)
            productcode = bundle.getString("productcode");
        if (bundle != null && bundle.getString("picurl") != null)
            picurl = bundle.getString("picurl");
        // A missing code, an empty one or the literal text null cannot be loaded. The dialog's
        // only button finishes the page, and the return stops onCreate before any view is built.
        if (bundle == null || TextUtils.isEmpty(productcode) || productcode.equals("null")) {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setMessage(getString(R.string.errorContent));
            dialog.setPositiveButton("确定", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The close icon and cancel button are hidden so the dialog can only end the activity.
            dialog.hiddenCloseImg();
            dialog.hiddenCancel();
            dialog.setOnKeyFinishActivityListener();
            dialog.show();
            return;
        }

        // Uses the logged-in customer code when it is stored, otherwise an anonymous id taken from
        // udid or the device id.
        SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
        productcode = bundle.getString("productcode");
        if (!"".equals(userPref.getString("u_cuscode", ""))) {
            cuscode = userPref.getString("u_cuscode", "");
        } else {
            cuscode = userPref.getString("udid", Tools.getDeviceId(this));
        }
        // Encrypted customer value from u_cusdes, empty when absent.
        EncryptCusCode = userPref.getString("u_cusdes", "");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        currentActivity = this;
        // Order matters here. initView inflates the halves that initTopView and initBottomView
        // search, and initBottomView creates the description adapter whose first page
        // requestPicListData later replaces.
        initView();
        initTopView(mTopHalfLayout);
        initBottomView(mBottomHalfLayout);
        initAnim();

        requestPicListData();

        fromcart = bundle.getString("from");

        // Opened from the cart (the from extra equals the cart label): the ware code, kit order
        // and customer code come from the extras, and the confirm-modify bar replaces the buy
        // buttons.
        if (fromcart != null && fromcart.equals("购物车")) {
            warecode = bundle.getString("warecode");
            kitOrder = bundle.getString("kitorder");
            cuscode = bundle.getString("cuscode");
            confirmmodifylayout.setVisibility(View.VISIBLE);
            bottombuttonlinearlayout.setVisibility(View.GONE);
        }
        // Size helper row: logged-in users open the size-profile screen and others go to login.
        // Both use request code 10, and onActivityResult reacts to result code 10 by reloading the
        // size helper.
        layoutSizeHelper = (LinearLayout) mTopHalfLayout.findViewById(R.id.layout_size_helper);
        layoutSizeHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences userPref = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = userPref.getString("u_cuscode", "");
                Activity activity = (Activity) v.getContext();

                if (!TextUtils.isEmpty(cuscode)) {
                    Intent intent = new Intent(v.getContext(), Activity_Modify_CusSize.class);
                    intent.putExtra("size_helper", 10);
                    activity.startActivityForResult(intent, 10);
                } else {
                    Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                    intent.putExtra("sizeHelperRequest", 10);
                    intent.putExtra("from","productdetail");
                    activity.startActivityForResult(intent, 10);


                }
            }
        });

        groupPurchaseRL = (RelativeLayout) mTopHalfLayout.findViewById(R.id.layout_product_detail_group_rl_root);
        GPNewProductDetailsController = new GPNewProductDetailsController();
        tvSizeHelper = (TextView) mTopHalfLayout.findViewById(R.id.textView_size_helper);
        tVSizeHelperTips = (TextView) mTopHalfLayout.findViewById(R.id.textView_size_helper_tips);
        layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
        // Fades in the title bar as the top half scrolls. Alpha is scrollY divided by the banner
        // height and jumps to 1 above 0.3. Example: with a 1461 px banner, a scroll of 300 gives
        // about 0.21, and a scroll of 500 gives 0.34, so alpha becomes 1.
        mTopHalfLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                int offset = mTopHalfLayout.getScrollY();
                LogUtils.v("onScrollChanged", String.valueOf(offset));
                // The listener is registered before mBanner is looked up, so scroll callbacks that
                // arrive before that return here.
                if (mBanner == null) {
                    return;
                }

                float process = offset / (float) mBanner.getHeight();
                if (process > 0.3) {
                    layoutTitle.setAlpha(1);
                } else {
                    layoutTitle.setAlpha(process);
                }
            }
        });
        // Centers the tab underline; it needs v_graphic_presentation, which initBottomView found.
        initWidth();
        // Banner height is width * 249 / 184, computed in integer arithmetic before conversion to
        // double. Example: a screen 1080 px wide gives 268920 / 184 = 1461.
        double length = dm.widthPixels * 249 / 184;
        mBanner = (CustomConvenientBanner) mTopHalfLayout.findViewById(R.id.id_cb_top_gallery);
        mBanner.getLayoutParams().height = (int) length;
        mBanner.requestLayout();
        // Pages loop, and the two dot drawables serve as the page indicator.
        mBanner.setCanLoop(true);
        mBanner.setPageIndicator(new int[]{R.drawable.shopping_detail_spot_out, R.drawable.shopping_detail_spot_on});
        fb = UILApplication.mFinalBitmap;
        // The detail request is sent first, then the size helper request. The size helper's
        // success builds a size/color popup from the entity that getAppStyleDetails has just
        // created.
        getAppStyleDetails();
        getSizeHelper();
        isShowServiceButton();

        // Passes this activity, as IUpdateTheme, to the skin manager. The visit is then logged
        // with the product code and CN.
        SkinPackageManager.isUpdateSkin(this);
        SaveAppLog.saveCNVisit(this, "NewSuitActivity", productcode, null, CN);

        // The price reminder button is wired last; initPageData hides it for off-shelf suits.
        mPriceRemind = (TextView) mTopHalfLayout.findViewById(R.id.id_tv_price_remind);
        mPriceRemind.setOnClickListener(this);
    }

    /**
     * Stops all video players and drops the saved playback progress for this suit's video URL.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (Tools.isNotNull(mSuitDetailEntity)) {
            if (Tools.isNotNull(mSuitDetailEntity.StyleVideo)) {
                JCVideoPlayer.clearSavedProgress(this, mSuitDetailEntity.StyleVideo);
            }
        }
    }

    /**
     * When the video player handles the back press the activity stays; otherwise normal back
     * handling applies.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds and sends the AppStyleDetails request. A fresh NewSuitDetailEntity is created here to
     * supply the field lists, and the callback fills it by parse.
     */
    private void getAppStyleDetails() {
        Tools.dialog(this);
        // Without network the handler gets ISNOTNET and closes the page.
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        mSuitDetailEntity = new NewSuitDetailEntity();
        json.put("styleFields", mSuitDetailEntity.getFields1());
        json.put("warePicPathFields", mSuitDetailEntity.getFields3());
        json.put("promoteStyleFields", mSuitDetailEntity.getFields4());

        json.put("stylecode", productcode);
        json.put("imgtype", "L");
        json.put("highimgtype", "H");
        json.put("ordersource", "11");
        json.put("iskit", "1");
        json.put("cuscode", cuscode);
        SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
        DisplayMetrics dm = Tools.getScreenResolution(currentActivity);
        // Resolution is sent as width*height, e.g. 1080*1920.
        json.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
        // When the user prefers original images, the network is reported as WiFi regardless of the
        // real type.
        if (userPref.getBoolean("showoriginalimage", false)) {
            json.put("network", "WiFi");
        } else {
            json.put("network", Tools.getNetworkType(currentActivity));
        }

        RiSenBusinessManager.getAppStyleDetails(this, json.toString(), mAppStyleDetailsCallBack);

    }

    /**
     * Shows the customer-service icon only when the shop_service preference AllCustomerService is
     * the string 1. The default 0 hides it.
     */
    private void isShowServiceButton() {
        String resultStr = getSharedPreferences("shop_service", Context.MODE_PRIVATE).getString("AllCustomerService", "0");
        if ("1".equals(resultStr)) {
            iv_im.setVisibility(View.VISIBLE);
        } else {
            iv_im.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the group-purchase block for this code; it runs on every onResume.
     */
    private void LoadGroupPurchase() {
        if (GPNewProductDetailsController != null) {
            GPNewProductDetailsController.loadGroupProduct(this.groupPurchaseRL, this.productcode);
        }
    }

    /**
     * Detail callback. Code 1 queues DOWNLOAD_SUCCESS and starts the recommendation and shop
     * requests. Other codes show the server message, IsError shows a generic message, and parse or
     * transport failures pick a message by network state. Every failure ends in ERROR, which
     * closes the page.
     */
    private FinalAjaxCallBack mAppStyleDetailsCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                mSuitDetailEntity.parse(jsonObject);
                if (!mSuitDetailEntity.isIsError()) {
                    if ("1".equals(mSuitDetailEntity.Code)) {
                        // DOWNLOAD_SUCCESS is queued rather than run inline; initPageData runs
                        // when the handler processes the message.
                        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        recommendView.setSuitProductEntity(mSuitDetailEntity.getStyleEntity());
                        recommendView.setTopProductStyleCode(mSuitDetailEntity.getStyleEntity().StyleCode);
                        recommendView.getTopProductList(mSuitDetailEntity.getStyleEntity().StyleClassCode);
                        getShopInfo();
                    } else {

                        showErrorMsg = mSuitDetailEntity.Message;

                        handler.sendMessage(handler.obtainMessage(ERROR));
                    }
                } else {

                    showErrorMsg = "服务器异常，请稍后再试";
                    handler.sendMessage(handler.obtainMessage(ERROR));
                }
            } catch (JSONException e) {
                // Malformed JSON: the network or server message is chosen, then ERROR closes the
                // page.
                checkNetwork();
                handler.sendMessage(handler.obtainMessage(ERROR));
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            checkNetwork();
            handler.sendMessage(handler.obtainMessage(ERROR));
        }

    };

    /**
     * Fetches the shop for this style. A decorated shop replaces the brand row with a
     * ProductShopView inside layout_shop, reveals the title-bar shop link and swaps the cart
     * animation. Otherwise the brand row stays visible.
     */
    private void getShopInfo() {
        presenter.getShopByStyleCode(this, productcode, new BaseAjaxCallBack<ProductShop>() {
            @Override
            public void onSuccess(final ProductShop productShop) {
                super.onSuccess(productShop);
                // This local FrameLayout shadows the layoutShop field; the field is reached
                // through NewSuitActivity.this below.
                FrameLayout layoutShop = (FrameLayout) findViewById(R.id.layout_shop);
                mProductShop = productShop;
                if (productShop != null && productShop.Data != null && productShop.Data.IsShopDecorate) {
                    ll_brand.setVisibility(View.GONE);
                    // BrandCode is concatenated with an empty string so that it is passed as text.
                    mProductShopView = new ProductShopView(NewSuitActivity.this, mSuitDetailEntity.getStyleEntity().BrandCode + "", mSuitDetailEntity.getStyleEntity().ShipperCode, productShop.Data.SiteId);
                    mProductShopView.setData(productShop.Data);
                    // Tapping the shop view opens the shop page with the shop code, brand code and
                    // site.
                    mProductShopView.go2Shop(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(view.getContext(), ShopV2Activity.class);
                            intent.putExtra("shopCode", productShop.Data.ShopCode);
                            intent.putExtra("brandCode", productShop.Data.Brandcode);
                            intent.putExtra("site", productShop.Data.SiteId);
                            view.getContext().startActivity(intent);
                        }
                    });
                    layoutShop.addView(mProductShopView.getView());
                    layoutShop.setVisibility(View.VISIBLE);

                    NewSuitActivity.this.layoutShop.setVisibility(View.VISIBLE);
                    // The title-bar shop link opens the same page without the brand code.
                    NewSuitActivity.this.layoutShop.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(view.getContext(), ShopV2Activity.class);
                            intent.putExtra("shopCode", productShop.Data.ShopCode);
                            intent.putExtra("site", productShop.Data.SiteId);
                            view.getContext().startActivity(intent);
                        }
                    });

                    // Replaces the cart animation that initAnim loaded with cart_anim2. The
                    // listener repeats initAnim's badge update.
                    mAnimation = AnimationUtils.loadAnimation(NewSuitActivity.this, R.anim.cart_anim2);
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            cart_anim_icon.setVisibility(View.INVISIBLE);
                            // Badge total after an add; a value of zero or less hides the badge.
                            CartItemCount = CartItemCount + CurrentItemCount;
                            if (null != shopcar_num) {
                                if (CartItemCount > 0) {
                                    shopcar_num.setText(String.valueOf(CartItemCount));
                                    shopcar_num.setVisibility(View.VISIBLE);
                                } else {
                                    shopcar_num.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }
                    });
                } else {
                    ll_brand.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for offline stores that carry this style, sending location, public IP and customer
     * code. Any exception while the request is built is logged, and no row is shown.
     */
    private void getOfflineShopInfo() {
        try {
            Mbs8StoreMainBusinessManager.getShareDefineInfo(this, Mbs8StoreMainParser.parseGetO2OShopByStyle2Map(mSuitDetailEntity.getStyleEntity().StyleCode
                    , "11", Double.toString(Tools.getLatitude(this)), Double.toString(Tools.getLongitude(this)), Tools.getPublicIpAddress(this), Tools.getCuscode(this)), new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    StoreListBean bean = Mbs8StoreMainParser.parseGetO2OShopByStyle2Obj(s, StoreListBean.class);
                    onGetOfflineShopInfo(bean);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * Shows the offline store row for the first store and makes it clickable. A null bean or an
     * empty list leaves the row hidden and mStoreListBean unchanged.
     */
    private void onGetOfflineShopInfo(StoreListBean bean) {
        LogUtils.d("bean = " + bean);
        if (null != bean && null != bean.Data && bean.Data.size() > 0) {
            mStoreListBean = bean;
            LinearLayout layout = (LinearLayout) findViewById(R.id.id_ll_offline_shop);
            layout.setVisibility(View.VISIBLE);
            TextView id_tv_offline_shop = (TextView) layout.findViewById(R.id.id_tv_offline_shop);
            // The row label is formatted with the default locale and the first store's name.
            id_tv_offline_shop.setText(String.format(Locale.getDefault(), "线下门店：%s", bean.Data.get(0).ShopName));
            layout.setOnClickListener(this);
        }
    }

    /**
     * Result code 10 comes back from the size-profile or login screen that the size helper row
     * started. Both popups are dismissed and the size helper is fetched again, so the next popup
     * gets fresh sizes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 10) {
            if (dialogSizeColor != null) {
                dialogSizeColor.dismiss();
            }
            if (dialogSizeHelper != null) {
                dialogSizeHelper.dismiss();
            }
            getSizeHelper();
        } else if (resultCode == 10) {
            if (dialogSizeColor != null) {
                dialogSizeColor.dismiss();
            }
            if (dialogSizeHelper != null) {
                dialogSizeHelper.dismiss();
            }
            getSizeHelper();
        }
    }

    /**
     * Loads size-helper data, creating the presenter only once. On success it stores styleSize,
     * sets the helper row's text and visibility, and rebuilds dialogSizeColor.
     */
    private void getSizeHelper() {
        if (mProductDetailPresenter == null) {
            mProductDetailPresenter = new ProductDetailPresenter();
        }
        mProductDetailPresenter.getSizeHelper(this, LoginUtil.getCusCode(this), productcode, new BaseAjaxCallBack<StyleSize>() {
            @Override
            public void onSuccess(StyleSize styleSize) {
                LogUtils.e("StyleSize", styleSize.toString());
                NewSuitActivity.this.styleSize = styleSize;
                // Both flags true with no recommendation: the row is shown with a not-found text.
                // Both true with sizes: the sizes are joined by commas, e.g. S and M give S,M.
                // Helper without personal sizes: a prompt to complete the sizes. No helper: the
                // row is hidden.
                if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize && styleSize.Data.RecommendSizeList.size() == 0) {
                    tvSizeHelper.setText("找不到推荐尺码");
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {
                    StringBuilder sizeBuilder = new StringBuilder();
                    for (int i = 0; i < styleSize.Data.RecommendSizeList.size(); i++) {
                        sizeBuilder.append(styleSize.Data.RecommendSizeList.get(i).Size);
                        if (i != styleSize.Data.RecommendSizeList.size() - 1) {
                            sizeBuilder.append(",");
                        }
                    }
                    tvSizeHelper.setText("为你推荐尺码：" + sizeBuilder.toString());
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if (styleSize.Data.IsHaveSizeHelper && (!styleSize.Data.IsHavePerSize)) {
                    tvSizeHelper.setText("请完善个人尺码");
                    layoutSizeHelper.setVisibility(View.VISIBLE);
                } else if ((!styleSize.Data.IsHaveSizeHelper) && styleSize.Data.IsHavePerSize) {
                    tvSizeHelper.setText("找不到推荐尺码");
                    layoutSizeHelper.setVisibility(View.GONE);
                } else if ((!styleSize.Data.IsHaveSizeHelper) && (!styleSize.Data.IsHavePerSize)) {
                    layoutSizeHelper.setVisibility(View.GONE);
                }

                // A fresh size/color popup replaces any earlier one so that it carries the new
                // styleSize. The color/size click reuses this instance instead of building
                // another.
                try {
                    dialogSizeColor = new DialogOnBottomForSuitSizeColor(
                            NewSuitActivity.this,
                            mSuitDetailEntity,
                            dm,
                            isBuyNow,
                            styleSize);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes the recommendations and recomputes cuscode and the encrypted value, so a login
     * done on another screen is picked up. It then reloads the group-purchase block.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recommendView != null) {
            recommendView.onResume();
        }

        SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!"".equals(userPref.getString("u_cuscode", ""))) {
            cuscode = userPref.getString("u_cuscode", "");
        } else {
            cuscode = userPref.getString("udid", Tools.getDeviceId(this));
        }
        EncryptCusCode = userPref.getString("u_cusdes", "");
        LoadGroupPurchase();
    }

    /**
     * Requests the picture list for the first description tab. The link is the product site base,
     * a path separator, the code and the -detail?from=android suffix. Failure shows the empty
     * layout; success parses the result and refreshes page 0.
     */
    private void requestPicListData() {
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        // onCreate has already returned for a missing code, so this is a second guard against a
        // null code.
        if (productcode != null) {
            String link = Urls.getProductTSisteUrl() + File.separator + productcode + "-detail?from=android";
            json.put("link", link);
            LogUtils.i("picList", link);
            ProductDetailBusinessManager.getPicListData(this, json.toJSONString(), new FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    showEmptyPicListView();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Tools.ablishDialog();
                    LogUtils.i("picList", result);
                    mPicListEntity = WuHaoDataParser.parserPicListData(result);
                    refreshPicList();
                }
            });
        }
    }

    /**
     * Replaces the first description page with an empty placeholder and tells the pager to rebuild
     * its pages.
     */
    private void showEmptyPicListView() {
        View view = this.getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
        mDescViews.set(0, view);
        mDescriptionPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Fills every top-half section from mSuitDetailEntity. It runs from the DOWNLOAD_SUCCESS
     * branch after the attribute grouping.
     */
    private void initPageData() {
        // A newer image version from the server invalidates the cached bitmaps
        if (mSuitDetailEntity.Version > 0 && Tools.getProductImageVersion(this) < mSuitDetailEntity.Version) {
            // Clears the bitmap cache, waits 500 ms on the current thread, then records the new
            // version so the clearing happens once per version. Example: stored 3 and server 4
            // clears the cache; stored 4 and server 4 does not.
            try {
                Tools.clearFinalBitmapCache(fb);
                Thread.sleep(500);
                Tools.putProductImageVersion(this, mSuitDetailEntity.Version);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        // The banner is only set up when the suit has pictures.
        if (mSuitDetailEntity.getPiclist() != null && mSuitDetailEntity.getPiclist().size() > 0) {

            imgUrlList = new ArrayList<String>();

            for (int i = 0; i < mSuitDetailEntity.getPiclist().size(); i++) {
                // Normal-size URLs are the style picture path plus each picture's FullPath.
                imgUrlList.add(mSuitDetailEntity.getStyleEntity().StylePicPath + mSuitDetailEntity.getPiclist().get(i).FullPath);
            }

            // High-resolution URLs for the full-screen viewer. This list has no video entry, which
            // is why a banner position must be shifted by one when a video is present.
            final ArrayList<String> highList = new ArrayList<String>();
            for (Picture pic : mSuitDetailEntity.getHighPiclist()) {
                highList.add(mSuitDetailEntity.getStyleEntity().StylePicPath + pic.FullPath);
            }

            boolean isVideo = false;
            if (!TextUtils.isEmpty(mSuitDetailEntity.StyleVideo)) {
                isVideo = true;
                // The video is placed in front of the pictures.
                imgUrlList.add(0, mSuitDetailEntity.StyleVideo);
            }

            if (null != imgUrlList && imgUrlList.size() > 0) {
                // Placeholder for the banner holder: the picurl extra when given; for a video, the
                // first picture, which is index 1 after the insert; otherwise empty.
                String pic = "";
                if (picurl != null) {
                    pic = picurl;
                } else if (isVideo) {
                    pic = imgUrlList.get(1);
                }

                mBanner.setPages(new BannerCBViewHolderCreator(pic, isVideo), imgUrlList);
                final boolean finalIsVideo = isVideo;
                mBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("productcode", productcode);
                        bundle.putSerializable("bigImageList", highList);
                        bundle.putString("productname", mSuitDetailEntity.getStyleEntity().StyleName);
                        bundle.putString("price", mSuitDetailEntity.getStyleEntity().SalePrice + "");

                        // The video occupies the first banner page but is not in the big image list
                        bundle.putInt("position", finalIsVideo ? position - 1 : position);

                        bundle.putString("from", "商品详情");
                        intent.putExtras(bundle);
                        intent.setClass(NewSuitActivity.this, ProductBigimgDisplayActivity.class);
                        startActivityForResult(intent, 0);
                    }
                });
            }

        }

        tv_brandname.setText(mSuitDetailEntity.getStyleEntity().BrandName);
        tv_brandnum.setText(mSuitDetailEntity.getBrandStyleCount() + "款商品");

        if (LoginUtil.isLogin(this)) {
            weiboContent = "分享：示例商城-" + mSuitDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/"
                    + mSuitDetailEntity.getStyleEntity().StyleCode + "?recomcode=" + LoginUtil.getCusCode(this) + "/手机示例商城";
        } else {
            weiboContent = "分享：示例商城-" + mSuitDetailEntity.getStyleEntity().StyleName + "，赶快来抢!http://t.shop.example/"
                    + mSuitDetailEntity.getStyleEntity().StyleCode + "/手机示例商城";
        }

        // Price formatter with exactly two decimals. Grouping follows the default locale, e.g.
        // 1299 gives 1,299.00 in an English locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        // The rating count is only shown when it is non-zero.
        if (mSuitDetailEntity.getCountstar() != 0) {
            pointnum.setText(mSuitDetailEntity.getCountstar() + "人评价");
        }

        TextView tv_oversea = (TextView) mTopHalfLayout.findViewById(R.id.txt_oversea);
        // Oversea type 2 shows the oversea tag, using the server icon text unless it is null or
        // the string null, in which case the resource text is used.
        if (2 == mSuitDetailEntity.getOverseaType()) {
            tv_oversea.setVisibility(View.VISIBLE);
            if (mSuitDetailEntity.getOverseaIcon() != null && (!mSuitDetailEntity.getOverseaIcon().equals("null"))) {
                tv_oversea.setText(mSuitDetailEntity.getOverseaIcon());
            } else {
                tv_oversea.setText(getResources().getString(R.string.txt_oversea));
            }
        } else {
            tv_oversea.setVisibility(View.GONE);
        }

        final TextView textName = (TextView) findViewById(R.id.name_1);
        String name = mSuitDetailEntity.getStyleEntity().StyleName + "(" + mSuitDetailEntity.getStyleEntity().StyleCode + ")";

        // When the shipper code equals the ziyingcode resource, the title goes through
        // Tools.formatProductTitle. Other shippers get the plain name(code) text.
        if (getString(R.string.ziyingcode).equals(mSuitDetailEntity.getStyleEntity().ShipperCode)) {
            textName.setText(Tools.formatProductTitle(this, name));
        } else {
            textName.setText(name);
        }

        // A long press copies the title to the clipboard.
        textName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clipboard(textName);
                return true;
            }
        });

        // The market price is shown struck through only when it is above the sale price. Example:
        // sale 199 and market 299 show ￥199.00 and a struck ￥299.00; equal prices hide the second
        // one.
        try {
            double priceStr = mSuitDetailEntity.getStyleEntity().SalePrice;
            double bigpriceStr = mSuitDetailEntity.getStyleEntity().MarketPrice;
            if (priceStr == bigpriceStr || priceStr > bigpriceStr) {
                normalprice.setVisibility(View.GONE);
            } else {
                normalprice.setVisibility(View.VISIBLE);
            }
            price.setText("￥" + Tools.concactPrice(nf.format(priceStr)));
            normalprice.setText("￥" + Tools.concactPrice(nf.format(bigpriceStr)));
            normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        showProductDest();
        newCardCouponLayout();

        // The favorite icon mirrors the server flag, which addOrDeleteFav reads to choose between
        // add and delete.
        if (mSuitDetailEntity.isIsFavorite()) {
            iv_collect.setSelected(true);
        } else {
            iv_collect.setSelected(false);
        }

        // The cart count arrives as text. A non-numeric value throws here, and the handler's catch
        // stops the rest of this method.
        CartItemCount = Integer.valueOf(mSuitDetailEntity.getCartItemCount());
        int num = Integer.valueOf(CartItemCount);
        if (null != shopcar_num) {
            if (num > 0) {
                shopcar_num.setText("" + CartItemCount);
                shopcar_num.setVisibility(View.VISIBLE);
            } else {
                shopcar_num.setVisibility(View.GONE);
            }
        }

        // Five stars, with the comment point rounded up: 4.2 shows as 5.
        rb.setNumStars(5);
        rb.setRating((float) Math.ceil(mSuitDetailEntity.getCommentPoint()));

        // Cash-on-delivery text when CanCod is the string 1; otherwise the online-payment-only
        // text.
        if ("1".equals(mSuitDetailEntity.getCanCod())) {
            tv_payment_method.setText("支持货到付款");
        } else {
            tv_payment_method.setText("仅支持在线支付");
        }

        // The promotion, kit item, comment and attribute sections follow. refreshProductAttr
        // relies on attrName, attrPic, attrCode and attrMap built by the handler.
        newGetPromotionLayout();

        initSizeAndColorLayout();

        getCommentLayout();

        refreshProductAttr();

        // Not on web sale, or no color entries: a disabled off-shelf label replaces the buy
        // buttons, the color/size row stops opening, and the price reminder is hidden.
        if (0 == mSuitDetailEntity.getStyleEntity().IsWebSale || mSuitDetailEntity.getColorListForSize().size() == 0) {
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);
            tv_gift_offshelf.setText("已下架");
            tv_gift_offshelf.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(NewSuitActivity.this, "该商品已下架，不能购买", Toast.LENGTH_SHORT).show();
                }
            });

            ll_chooes_color_and_size.setClickable(false);
            mPriceRemind.setVisibility(View.GONE);
        }

        // Gifts get the same treatment with a gift label. This check runs second, so a gift that
        // is also off shelf shows the gift label.
        if (mSuitDetailEntity.getStyleEntity().IsGift == 1) {
            ll_gift_offshelf.setVisibility(View.VISIBLE);
            buynowLayout.setVisibility(View.GONE);
            addShopCarLayout.setVisibility(View.GONE);
            tv_gift_offshelf.setText("礼品/赠品");
            tv_gift_offshelf.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(NewSuitActivity.this, "该商品是礼品/赠品，不能购买", Toast.LENGTH_SHORT).show();
                }
            });

            ll_chooes_color_and_size.setClickable(false);
        }
    }

    /**
     * Price reminder button, found at the end of onCreate.
     */
    private TextView mPriceRemind;

    /**
     * Asks whether the IM permission is granted. The icon is shown only when Body.Code is 1 and
     * Body.Data is true. Empty Data, the string null, any other code, a failure or a parse error
     * all hide it.
     */
    private void loadPermitData() {
        GetUserInfoPresenter.appHavePermit(this, "IM", new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                iv_im.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (!TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data")) && !jsonObject.getJSONObject("Body").getString("Data").equals("null") && jsonObject.getJSONObject("Body").getString("Code").equals("1")) {
                        if (jsonObject.getJSONObject("Body").getBoolean("Data")) {
                            iv_im.setVisibility(View.VISIBLE);
                        } else {
                            iv_im.setVisibility(View.GONE);
                        }
                    } else {
                        iv_im.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iv_im.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts the picture list into the ListView that occupies page 0. A missing or empty list swaps
     * page 0 for the empty layout instead.
     */
    private void refreshPicList() {
        if (mPicListEntity != null && mPicListEntity.Body != null && mPicListEntity.Body.Data != null && mPicListEntity.Body.Data.size() > 0) {
            mPicDataList = new ArrayList<String>();
            mPicDataList.addAll(mPicListEntity.Body.Data);
            mPicIntroduceAdapter = new PicIntroduceAdapter(this, mPicDataList, R.layout.mbs8_product_details_pic_item);
            mPicListListView.setAdapter(mPicIntroduceAdapter);
            mPicIntroduceAdapter.notifyDataSetChanged();
            mDescViews.set(0, mPicListListView);
        } else {
            View view = this.getLayoutInflater().inflate(R.layout.product_details_pic_empty_layout, null);
            mDescViews.set(0, view);
        }
    }

    /**
     * Adds one block per kit style to ll_attr_all with the style picture, the label, and one name:
     * value row per attribute in attrMap. Without styles the scroll view is hidden and the empty
     * view is shown.
     */
    private void refreshProductAttr() {
        LinearLayout ll_attr_empty = (LinearLayout) mProductAttrView.findViewById(R.id.ll_attr_empty);
        if (attrName != null && attrName.size() > 0) {
            for (int i = 0; i < attrName.size(); i++) {
                View view = View.inflate(this, R.layout.suit_attr_list_item, null);
                ImageView iv_product = (ImageView) view.findViewById(R.id.iv_product);
                TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
                LinearLayout ll_attr = (LinearLayout) view.findViewById(R.id.ll_attr);
                tv_product_name.setText(attrName.get(i));
                fb.display(iv_product, attrPic.get(i),
                        UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                // attrCode at index i keys attrMap, which is why the handler builds all the lists
                // in the same order.
                attrList = attrMap.get(attrCode.get(i));
                for (AttrValueStores attrvaluestores : attrList) {
                    View attrItemView = View.inflate(this, R.layout.suit_attr_item, null);
                    TextView tv_attr_name = (TextView) attrItemView.findViewById(R.id.tv_attr_name);
                    TextView tv_attr_value = (TextView) attrItemView.findViewById(R.id.tv_attr_value);
                    tv_attr_name.setText(attrvaluestores.getWareAttrName() + "：");
                    tv_attr_value.setText(attrvaluestores.getWareAttrValue());
                    ll_attr.addView(attrItemView);
                }
                ll_attr_all.addView(view);
            }
            sv_attr_all.setVisibility(View.VISIBLE);
            ll_attr_empty.setVisibility(View.GONE);
        } else {
            sv_attr_all.setVisibility(View.GONE);
            ll_attr_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the comment preview. Each top comment gets a row with a fixed avatar, the text,
     * height, weight, size, date, the first customer-service reply and up to five thumbnails. With
     * no comments the section is hidden.
     */
    private void getCommentLayout() {
        if (ll_comment_list != null) {
            ll_comment_list.removeAllViews();
        }
        if (mSuitDetailEntity.topCommentList.size() > 0) {
            new_ll_comment.setVisibility(View.VISIBLE);

            for (TopComment topcomment : mSuitDetailEntity.topCommentList) {
                // Full-size URLs for this comment's pictures, in thumbnail order, handed to the
                // viewer.
                ArrayList<String> bigUrlList = new ArrayList<String>();
                View view = View.inflate(this, R.layout.new_comment_layout, null);
                LinearLayout ll_comment_reply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
                TextView tv_comment_reply = (TextView) view.findViewById(R.id.tv_comment_reply);

                if (topcomment.getReplys() != null && topcomment.getReplys().size() > 0) {
                    ll_comment_reply.setVisibility(View.VISIBLE);
                    // Only the first reply is shown.
                    tv_comment_reply.setText("客服回复：" + topcomment.getReplys().get(0).Content);
                } else {
                    ll_comment_reply.setVisibility(View.GONE);
                }

                CircularImage iv_new_user_icon = (CircularImage) view.findViewById(R.id.iv_new_user_icon);
                fb.display(iv_new_user_icon, getString(R.string.commont_user_header),
                        UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                iv_new_user_icon.setVisibility(View.VISIBLE);

                TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                TextView tv_high = (TextView) view.findViewById(R.id.tv_high);
                TextView tv_weight = (TextView) view.findViewById(R.id.tv_weight);
                TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_comment.setText(topcomment.getContent());
                tv_high.setText(topcomment.getHigh());
                tv_weight.setText(topcomment.getWeight());
                tv_size.setText(topcomment.getSize());
                tv_time.setText(topcomment.getCreateTime());

                ArrayList<CommentImages> commentpicList = topcomment.getCommentImageList();
                LinearLayout ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
                ImageView img1 = (ImageView) view.findViewById(R.id.img1);
                ImageView img2 = (ImageView) view.findViewById(R.id.img2);
                ImageView img3 = (ImageView) view.findViewById(R.id.img3);
                ImageView img4 = (ImageView) view.findViewById(R.id.img4);
                ImageView img5 = (ImageView) view.findViewById(R.id.img5);
                bigUrlList.clear();
                // Each thumbnail URL is the prefix plus the small path, and each full-size URL is
                // the prefix plus the big path, all trimmed. Slots 0 to 4 are filled in order.
                if (commentpicList.size() == 0) {
                    ll_pic.setVisibility(View.GONE);
                } else {
                    ll_pic.setVisibility(View.VISIBLE);

                    for (int i = 0; i < commentpicList.size(); i++) {
                        String picPath = commentpicList.get(i).getUrlPrefix().trim() + commentpicList.get(i).getSmallPicturePath().trim();
                        bigUrlList.add(commentpicList.get(i).getUrlPrefix().trim() + commentpicList.get(i).getBigPicturePath().trim());
                        if (i == 0) {
                            fb.display(img1, picPath,
                                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                        } else if (i == 1) {
                            fb.display(img2, picPath,
                                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                        } else if (i == 2) {
                            fb.display(img3, picPath,
                                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                        } else if (i == 3) {
                            fb.display(img4, picPath,
                                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                        } else if (i == 4) {
                            fb.display(img5, picPath,
                                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                        }
                    }
                }

                // Each slot opens the viewer at its own index. No listener is set when the comment
                // has no pictures.
                clickBigImg(img1, bigUrlList, 0);
                clickBigImg(img2, bigUrlList, 1);
                clickBigImg(img3, bigUrlList, 2);
                clickBigImg(img4, bigUrlList, 3);
                clickBigImg(img5, bigUrlList, 4);

                // All slots are hidden first, then the first N are shown for one to five pictures;
                // e.g. three pictures show img1 to img3.
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                if (commentpicList.size() == 1) {
                    img1.setVisibility(View.VISIBLE);
                } else if (commentpicList.size() == 2) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                } else if (commentpicList.size() == 3) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                } else if (commentpicList.size() == 4) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                } else if (commentpicList.size() == 5) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                }

                ll_comment_list.addView(view);
            }
        } else {
            new_ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * On a tap, opens PhotoDisplayActivity with the list, the tapped index and the suit's name and
     * price. A null or empty list leaves the view without a listener.
     */
    private void clickBigImg(ImageView img, final ArrayList<String> imgUrlList, final int position) {
        if (null != imgUrlList && imgUrlList.size() > 0) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", productcode);
                    bundle.putSerializable("bigImageList", imgUrlList);
                    bundle.putString("productname", mSuitDetailEntity.getStyleEntity().StyleName);
                    bundle.putString("price", mSuitDetailEntity.getStyleEntity().SalePrice + "");
                    bundle.putInt("position", position);
                    bundle.putString("from", "商品详情");
                    intent.putExtras(bundle);
                    intent.setClass(NewSuitActivity.this, PhotoDisplayActivity.class);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * Adds one row per kit item to ll_more_size with its picture, name and single-item price.
     */
    private void initSizeAndColorLayout() {

        for (KitDetails kidDetails : mSuitDetailEntity.KitdetailsList) {
            View view = View.inflate(this, R.layout.new_suit_colorandsize_layout, null);
            ImageView iv_product = (ImageView) view.findViewById(R.id.iv_product);
            fb.display(iv_product, kidDetails.getStylePicPath() + kidDetails.getPicUrl(),
                    UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
            TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            TextView tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
            tv_product_name.setText(kidDetails.getStyleName());
            tv_product_price.setText("单品价￥" + Tools.concactPrice(kidDetails.getOriginalPrice()));
            ll_more_size.addView(view);
        }
    }

    /**
     * Shows up to two promotions, each with an icon chosen by its operate code, and reveals the
     * more row when there are over two. Example: three promotions show the first two plus the more
     * row; two show both without it. Tapping the join row opens the full list in a bottom popup.
     */
    private void newGetPromotionLayout() {
        if (mSuitDetailEntity.promotesList.size() > 0) {
            promotion_layout.setVisibility(View.VISIBLE);
            ll_join_discount.setVisibility(View.VISIBLE);
        } else {
            promotion_layout.setVisibility(View.GONE);
            ll_join_discount.setVisibility(View.GONE);
        }

        promotion_layout.removeAllViews();
        if (mSuitDetailEntity.promotesList.size() > 2) {
            for (int i = 0; i < 2; i++) {
                Promotes promotes = mSuitDetailEntity.promotesList.get(i);
                View view = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) view.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                // Each of the four known operate codes maps to its own drawable; any other code
                // leaves the icon without a background.
                if ("PrmOpt003".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(view);
            }
            ll_more_discount.setVisibility(View.VISIBLE);
        } else {
            for (Promotes promotes : mSuitDetailEntity.promotesList) {
                View view = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) view.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                if ("PrmOpt003".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(view);
            }
            ll_more_discount.setVisibility(View.GONE);
        }

        if (mSuitDetailEntity.promotesList != null) {
            ll_join_discount.setOnClickListener(new View.OnClickListener() {
                // The popup is created once, when this listener is built, from the promotion list
                // as it stands at that time.
                private DialogOnBottomForProductDetailsPromotion dialog = new DialogOnBottomForProductDetailsPromotion(NewSuitActivity.this, mSuitDetailEntity.promotesList, NewSuitActivity.this.fb);

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        try {
                            dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } catch (Exception e) {
                            Toast.makeText(NewSuitActivity.this, NewSuitActivity.this.getString(R.string.errorContent), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the card/coupon status request for this style, brand and customer through the
     * presenter that was constructed with this activity. Nothing is sent before the style entity
     * exists.
     */
    private void newCardCouponLayout() {
        if (mSuitDetailEntity != null && mSuitDetailEntity.getStyleEntity() != null) {
            com.alibaba.fastjson.JSONObject objContent = new com.alibaba.fastjson.JSONObject();
            objContent.put("StyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
            objContent.put("BrandCode", mSuitDetailEntity.getStyleEntity().BrandCode);
            objContent.put("CusCode", cuscode);
            mGetCardCouponPresenter.getCardCouponStatus(this, Urls.GetCardCouponStatus_url, Urls.GetCardCouponStatus_method
                    , Urls.APPSPProductApi, objContent.toJSONString());
        }

    }

    /**
     * Hides the card/coupon row.
     */
    public void onLoadFailCardCouponStatus() {
        ll_get_card_coupon.setVisibility(View.GONE);
    }

    /**
     * Shows at most two entries, with a coupon icon for GiftType 1 and a card icon for GiftType 2,
     * and wires the button to the full list. A null or empty list hides the row.
     */
    public void onLoadSuccessCardCouponStatus(ArrayList<CardCouponStatus> list) {
        if (null != list && list.size() > 0) {
            ll_get_card_coupon.setVisibility(View.VISIBLE);
            card_coupon_data_layout.removeAllViews();
            for (int i = 0; i < list.size() && i < 2; i++) {
                View view = View.inflate(this, R.layout.new_productdetail_card_coupon_layout, null);
                ImageView iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                if ("1".equals(list.get(i).GiftType)) {
                    iv_flag.setBackgroundResource(R.drawable.shopping_detail_coupon);
                } else if ("2".equals(list.get(i).GiftType)) {
                    iv_flag.setBackgroundResource(R.drawable.shopping_detail_card);
                }
                tv_content.setText(list.get(i).GiftName);
                card_coupon_data_layout.addView(view);
            }

            btn_get_card_coupon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSuitDetailEntity != null && mSuitDetailEntity.getStyleEntity() != null) {
                        GetCardCouponListActivity.launch(NewSuitActivity.this, mSuitDetailEntity.getStyleEntity().StyleCode
                                , mSuitDetailEntity.getStyleEntity().BrandCode, 0);
                    } else {
                        Toast.makeText(NewSuitActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ll_get_card_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Thread-based form of the detail request. It posts the same fields synchronously through
     * AccessServer.postapi7 on a new thread and reports through the same handler codes; a null
     * response counts as a server error.
     */
    private void downloadData() {
        Tools.dialog(this);
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // The entity is replaced on the worker thread before the request is sent.
                mSuitDetailEntity = new NewSuitDetailEntity();
                paramsMap.put("styleFields", mSuitDetailEntity.getFields1());
                paramsMap.put("warePicPathFields", mSuitDetailEntity.getFields3());
                paramsMap.put("promoteStyleFields", mSuitDetailEntity.getFields4());
                paramsMap.put("stylecode", productcode);
                paramsMap.put("imgtype", "L");
                paramsMap.put("highimgtype", "H");
                paramsMap.put("ordersource", "11");
                paramsMap.put("iskit", "1");
                paramsMap.put("cuscode", cuscode);
                SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
                DisplayMetrics dm = Tools.getScreenResolution(currentActivity);
                paramsMap.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
                if (userPref.getBoolean("showoriginalimage", false)) {
                    paramsMap.put("network", "WiFi");
                } else {
                    paramsMap.put("network", Tools.getNetworkType(currentActivity));
                }

                JSONObject jsonObject = AccessServer.postapi7(NewSuitActivity.this, "https://mobileapi.shop.example/service/invoke/", paramsMap, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.APPproductapikey), "AppStyleDetails");

                if (jsonObject != null) {
                    mSuitDetailEntity.parse(jsonObject);
                    if (!mSuitDetailEntity.isIsError()) {
                        if ("1".equals(mSuitDetailEntity.Code)) {
                            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            recommendView.setSuitProductEntity(mSuitDetailEntity.getStyleEntity());
                            recommendView.setTopProductStyleCode(mSuitDetailEntity.getStyleEntity().StyleCode);
                            recommendView.getTopProductList(mSuitDetailEntity.getStyleEntity().StyleClassCode);
                            getShopInfo();
                        } else {
                            showErrorMsg = mSuitDetailEntity.Message;

                            handler.sendMessage(handler.obtainMessage(ERROR));
                        }
                    } else {
                        showErrorMsg = "服务器异常，请稍后再试";
                        handler.sendMessage(handler.obtainMessage(ERROR));
                    }

                } else {
                    showErrorMsg = "服务器异常，请稍后再试";
                    handler.sendMessage(handler.obtainMessage(ERROR));
                }
            }
        }).start();
    }

    /**
     * Attribute rows per kit style code, built in the DOWNLOAD_SUCCESS branch.
     */
    private HashMap<String, ArrayList<AttrValueStores>> attrMap;

    /**
     * Thread-based kit cart request. IsError false with Body.Code 1 reports ADDCARTSUCCESS. A body
     * message, or a generic one when it is empty, goes with ADDTOCART_ERROR. IsError true sends
     * ADDCARTERROR, and a JSON exception is only printed.
     */
    private void addtocart(final String warecode, final String wareCount) {
        Tools.dialog(this);
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
                paramsMap.put("subKitWareCodes", warecode);
                paramsMap.put("subKitWareCount", wareCount);
                paramsMap.put("kitype", "1");
                paramsMap.put("cuscode", cuscode);
                JSONObject jsonObject = AccessServer.postapi7(NewSuitActivity.this, "https://mobileapi.shop.example/service/invoke/", paramsMap, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.spcartapikey), "AddToKitCart");
                if (jsonObject != null) {
                    try {
                        if (false == jsonObject.getBoolean("IsError")) {
                            if (!jsonObject.isNull("Body")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("Body");
                                if ("1".equals(jsonObject1.getString("Code"))) {
                                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                                } else {
                                    showErrorMsg = jsonObject1.getString("Message");
                                    if ("".equals(showErrorMsg)) {
                                        showErrorMsg = "服务器异常，请稍后再试";
                                    }
                                    handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                                }
                            } else {
                                showErrorMsg = "数据异常";
                                handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                            }
                        } else {
                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showErrorMsg = "服务器异常，请稍后再试";
                    handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                }
            }
        }).start();
    }

    /**
     * Toggles the favorite. Without network it shows the error helper. Without a logged-in code it
     * opens login with request 2222 and stops. Otherwise it shows progress and calls
     * addOrDeleteFav.
     */
    private void addFavorite() {
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        }
        if ("".equals(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""))) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("from", "addfavorite");
            intent.putExtras(bundle);
            intent.setClass(this, UserLoginActivity.class);
            startActivityForResult(intent, 2222);
            return;
        } else {
            userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
            if (userPref != null) {
                userPref.getString("username", "");
            }
            Tools.dialog(this);

            addOrDeleteFav();
        }
    }

    /**
     * Sends add when the entity is not a favorite and delete when it is. The callbacks lead to
     * FAVORITE_SUCCESS or CANCEL_FAVORITE, which flip the flag for the next tap.
     */
    private void addOrDeleteFav() {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        json.put("cusCode", sharedPreferences.getString("u_cuscode", ""));
        json.put("EncryptCusCode", sharedPreferences.getString("u_cusdes", ""));
        json.put("styleCode", productcode);
        if (!mSuitDetailEntity.isIsFavorite()) {
            RiSenBusinessManager.getAddFav(this, json.toString(), mAddFavCallBack);
        } else {
            RiSenBusinessManager.getDeleteFavoriteV2(this, json.toString(), mDeleteFavoriteV2CallBack);
        }
    }

    /**
     * Asynchronous kit cart request used by the popups; its results go through
     * mAddToKitCartCallBack.
     */
    private void getAddToKitCart(String wareCodes, String wareCounts) {
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
        json.put("subKitWareCodes", wareCodes);
        json.put("subKitWareCount", wareCounts);
        json.put("kitype", "1");
        json.put("cuscode", cuscode);
        RiSenBusinessManager.getAddToKitCart(this, json.toString(), mAddToKitCartCallBack);
    }

    /**
     * Add-favorite callback. Body.Code 1 sends FAVORITE_SUCCESS. Any other code sends the server
     * message, and a missing body, bad JSON or transport failure sends a generic or network
     * message, all as ADDFAVORITE_ERROR.
     */
    private FinalAjaxCallBack mAddFavCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("Body")) {
                    if ("1".equals(jsonObject.getJSONObject("Body").getString("Code"))) {
                        NewSuitActivity.this.handler.sendEmptyMessage(FAVORITE_SUCCESS);
                    } else {
                        showErrorMsg = jsonObject.getJSONObject("Body").getString("Message");
                        NewSuitActivity.this.handler.sendMessage(NewSuitActivity.this.handler.obtainMessage(ADDFAVORITE_ERROR));
                    }
                } else {
                    showErrorMsg = "服务器异常，请稍后再试";
                    NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
                }
            } catch (JSONException e) {
                checkNetwork();
                NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            checkNetwork();
            NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
        }
    };
    /**
     * Same structure for removal, sending CANCEL_FAVORITE on Code 1.
     */
    private FinalAjaxCallBack mDeleteFavoriteV2CallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("Body")) {
                    if ("1".equals(jsonObject.getJSONObject("Body").getString("Code"))) {
                        NewSuitActivity.this.handler.sendEmptyMessage(CANCEL_FAVORITE);
                    } else {
                        showErrorMsg = jsonObject.getJSONObject("Body").getString("Message");
                        NewSuitActivity.this.handler.sendMessage(NewSuitActivity.this.handler.obtainMessage(ADDFAVORITE_ERROR));
                    }
                } else {
                    showErrorMsg = "服务器异常，请稍后再试";
                    NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
                }
            } catch (JSONException e) {
                checkNetwork();
                NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            checkNetwork();
            NewSuitActivity.this.handler.sendMessage(handler.obtainMessage(ADDFAVORITE_ERROR));
        }
    };

    /**
     * Pages of the description pager in tab order: picture list, attributes, fitting web page.
     * DescPagerAdapter creates the list, and slot 0 is replaced later.
     */
    private List<View> mDescViews = null;

    /**
     * Shared click handler for the widgets that registered this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.ll_share:

                // Shares the first banner URL, saved under its last path segment; e.g. a URL
                // ending in /x/abc.jpg gives abc.jpg. When the suit has a video, index 0 is the
                // video URL.
                if (null != imgUrlList && imgUrlList.size() > 0) {
                    String firstUrl = imgUrlList.get(0);
                    String[] strs = firstUrl.split("/");
                    String fileName = strs[strs.length - 1];
                    Tools.saveImagesAndShare(Tools.createImagePath(fileName), firstUrl, weiboContent, this, "3");
                }

                break;
            case R.id.iv_im:
                // The service popup opens only when the style and its pictures are loaded. Its x
                // position comes from the icon and is moved left by
                // DialogService.dialogPositionOffset.
                if (null != mSuitDetailEntity && null != mSuitDetailEntity.getStyleEntity()) {
                    if (null != mSuitDetailEntity.getPiclist() && mSuitDetailEntity.getPiclist().size() > 0) {
                        DialogService p = new DialogService(v, this, mProductShop);
                        View contentView = p.getContentView();
                        int[] locationPair = DialogService.calculatePopWindowPos(iv_im, contentView, true);
                        locationPair[0] -= DialogService.dialogPositionOffset;
                        p.showAtLocation(iv_im, Gravity.START | Gravity.TOP, locationPair[0], locationPair[1]);
                    }
                }
                break;
            // The price reminder needs login; without it the login page opens.
            case R.id.id_tv_price_remind:
                if (Tools.isUserLogin(this)) {
                    Mbs8PriceReminderActivity.launch(this, productcode, Mbs8PriceReminderActivity.RemindType.Product, "2");
                } else {
                    UserLoginActivity.launche(this);
                }
                break;
            case R.id.tv_zuji:

                try {
                    // Footprint popup anchored at ll_look_more; a failure shows a toast instead.
                    new DialogOnBottomForFootPrint(this, dm).showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.RIGHT, 0, 0);
                } catch (Exception e) {
                    Toast.makeText(NewSuitActivity.this, "抱歉，小梦梦出问题了，现在去找程序猿哥哥", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            // The cart icon opens the order page with the same action rule that buy-now uses.
            case R.id.rl_shopbag:
                Intent intent1 = new Intent(NewSuitActivity.this, ModifyOrderActivity.class);
                if ("MODIFYORDER".equals(action)) {
                    intent1.setAction(action);
                } else {
                    intent1.setAction("SINGlEPAGE");
                }
                startActivity(intent1);
                break;
            case R.id.addShopCarLayout:
                // Oversea suits need a logged-in user before the add popup opens; when the check
                // fails, the click ends here.
                if (2 == mSuitDetailEntity.getOverseaType() && !CheckUserLoginUtil.checkUserLogin(this)) {
                    return;
                }
                isBuyNow = false;
                // getIsOffShelf only ever sets the flag, so it is reset here after the toast,
                // ready for the next click.
                getIsOffShelf();
                if (isOffShelf) {
                    Toast.makeText(NewSuitActivity.this, "该商品不在销售", Toast.LENGTH_SHORT).show();
                    isOffShelf = false;
                    break;
                }
                // The popup needs the top-level activity as its context
                Activity context = this;
                while (context.getParent() != null) {
                    context = context.getParent();
                }
                try {
                    // A new add popup is built on each click and remembered in dialogSizeHelper so
                    // onActivityResult can dismiss it. Its confirmation calls
                    // PSuitChangeSizeAndColorCallback.
                    DialogOnBottomForSuitAddOrBuy dialogSizeAddToCart = new DialogOnBottomForSuitAddOrBuy(
                            context,
                            mSuitDetailEntity,
                            dm,
                            isBuyNow,
                            styleSize);
                    dialogSizeHelper = dialogSizeAddToCart;
                    dialogSizeAddToCart.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
                    dialogSizeAddToCart.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isAddBuyDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(NewSuitActivity.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;
            // Buy-now works like add, but with isBuyNow true and no oversea login check, so a
            // successful add opens the order page.
            case R.id.nowbuyLayout:
                isBuyNow = true;
                getIsOffShelf();
                if (isOffShelf) {
                    Toast.makeText(NewSuitActivity.this, "该商品不在销售", Toast.LENGTH_SHORT).show();
                    isOffShelf = false;
                    break;
                }

                // The topmost parent activity is the popup context, as in the add case.
                Activity dialogContext = this;
                while (dialogContext.getParent() != null) {
                    dialogContext = dialogContext.getParent();
                }
                try {
                    DialogOnBottomForSuitAddOrBuy dialogSizeAddToCart = new DialogOnBottomForSuitAddOrBuy(
                            dialogContext,
                            mSuitDetailEntity,
                            dm,
                            isBuyNow,
                            styleSize);
                    dialogSizeHelper = dialogSizeAddToCart;
                    dialogSizeAddToCart.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
                    dialogSizeAddToCart.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isAddBuyDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(NewSuitActivity.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            // Color/size row: gifts are refused and off-shelf suits get a toast. Otherwise the
            // shared size/color popup is shown; it is created here only when getSizeHelper has not
            // built one yet.
            case R.id.ll_chooes_color_and_size:
                if (mSuitDetailEntity != null && mSuitDetailEntity.getStyleEntity() != null && mSuitDetailEntity.getStyleEntity().IsGift == 1) {
                    Toast.makeText(NewSuitActivity.this, "此商品是礼品", Toast.LENGTH_SHORT).show();
                    break;
                }
                isBuyNow = false;
                getIsOffShelf();
                if (isOffShelf) {
                    Toast.makeText(NewSuitActivity.this, "该商品不在销售", Toast.LENGTH_SHORT).show();
                    isOffShelf = false;
                    break;
                }
                Activity colorContext = this;
                while (colorContext.getParent() != null) {
                    colorContext = colorContext.getParent();
                }
                try {
                    if (dialogSizeColor == null) {
                        dialogSizeColor = new DialogOnBottomForSuitSizeColor(
                                colorContext,
                                mSuitDetailEntity,
                                dm,
                                isBuyNow,
                                styleSize);
                    }

                    dialogSizeColor.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
                    dialogSizeColor.showAtLocation((View) findViewById(R.id.ll_look_more), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    isColorSizeDialogShowing = true;
                } catch (Exception e) {
                    Toast.makeText(NewSuitActivity.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.new_ll_comment:
                // Opens the evaluation list for all kit styles, passing their codes joined by
                // commas. Example: A and B give A,B once the trailing comma is removed. With no
                // kit styles a toast is shown.
                if (mSuitDetailEntity.getStyleEntity() == null || mSuitDetailEntity.getStyleEntity().StyleCode.equals("null")) {
                    break;
                }

                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, ProductEvaluateListActivity.class);
                bundle.putDouble("commentPoint", mSuitDetailEntity.getCommentPoint());
                bundle.putLong("countstar", mSuitDetailEntity.getCountstar());

                StringBuilder builder = new StringBuilder();
                if (mSuitDetailEntity.getKitdetailsList() != null) {
                    for (Object kitDetails : mSuitDetailEntity.getKitdetailsList()) {
                        builder.append(((KitDetails) kitDetails).getStyleCode() + ",");
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                        bundle.putString("styleid", builder.toString());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(NewSuitActivity.this, "缺少套装商品id", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewSuitActivity.this, "缺少套装商品id", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_collect:
                addFavorite();
                break;
            // Only onGetOfflineShopInfo sets this listener, and only after a non-empty list, so
            // Data has a first element here. Login is required.
            case R.id.id_ll_offline_shop:
                if (Tools.isUserLogin(this)) {
                    Mbs8StoreMainActivity.launch(this, mSuitDetailEntity.getStyleEntity().StyleCode, mStoreListBean.Data.get(0));
                } else {
                    UserLoginActivity.launche(this);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Copies non-empty text to the clipboard, fetching the service once and reusing it afterwards.
     */
    public void clipboard(TextView tv) {
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            if (cmb == null) {
                cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (cmb != null) {
                cmb.setText(tv.getText());
                Toast.makeText(this, "复制内容成功！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops the group-purchase timer before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (GPNewProductDetailsController != null) {
            GPNewProductDetailsController.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Picks the error text by connectivity: the network message when offline, the server message
     * otherwise.
     */
    private void checkNetwork() {
        if (!Tools.isAccessNetwork(this)) {
            showErrorMsg = "网络异常，请检查网络设置是否正确~";
        } else {
            showErrorMsg = "服务器异常，请稍后再试";
        }
    }

    /**
     * Set by getIsOffShelf and cleared by the click that reads it.
     */
    private boolean isOffShelf = false;

    // Marks the suit as off shelf when any of its items has no color/size on sale
    private void getIsOffShelf() {
        // Groups ColorListForSize by kit style code, and a style with no matching entry gets no
        // key. Example: styles A and B with colors only for A leave B unmapped, so the second loop
        // sets the flag.
        suitMap = new HashMap<String, ArrayList<ProductDetailEntity.Color>>();

        // Without kit details the flag is left unchanged.
        if (mSuitDetailEntity.getKitdetailsList() == null) {
            return;
        }
        for (int i = 0; i < mSuitDetailEntity.getKitdetailsList().size(); i++) {
            String styleCode = mSuitDetailEntity.getKitdetailsList().get(i).getStyleCode();

            ArrayList<ProductDetailEntity.Color> attrlist = new ArrayList<ProductDetailEntity.Color>();
            for (int j = 0; j < mSuitDetailEntity.ColorListForSize.size(); j++) {
                if (styleCode.equals(mSuitDetailEntity.ColorListForSize.get(j).StyleCode)) {
                    attrlist.add(mSuitDetailEntity.ColorListForSize.get(j));
                    suitMap.put(styleCode, attrlist);
                }
            }
        }

        for (int i = 0; i < mSuitDetailEntity.getKitdetailsList().size(); i++) {
            String styleCode = mSuitDetailEntity.getKitdetailsList().get(i).getStyleCode();

            ArrayList<ProductDetailEntity.Color> colorlist = suitMap.get(styleCode);
            if (null == colorlist || colorlist.size() == 0) {
                isOffShelf = true;
            }
        }
    }

    /**
     * Popup confirmation: counts one more cart item up front, records whether the flow is buy-now,
     * and sends the kit cart request.
     */
    private class PSuitChangeSizeAndColorCallback implements DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback {
        @Override
        public void OnSuitAddOrBuy(String mWareCodes, String mWareCounts, boolean mIsBuyNow) {
            // Example: a badge at 2 becomes 3; ADDCARTSUCCESS stores that value and the animation
            // end displays it.
            CartItemCount = Integer.valueOf(CartItemCount) + 1;
            isBuyNow = mIsBuyNow;
            getAddToKitCart(mWareCodes, mWareCounts);
        }
    }

    /**
     * Asynchronous kit cart callback with the same decision tree as addtocart, except that a JSON
     * exception or transport failure reports ADDTOCART_ERROR with a network or server message.
     */
    private FinalAjaxCallBack mAddToKitCartCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (false == jsonObject.getBoolean("IsError")) {
                    if (!jsonObject.isNull("Body")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Body");
                        if ("1".equals(jsonObject1.getString("Code"))) {
                            handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                        } else {
                            showErrorMsg = jsonObject1.getString("Message");
                            if ("".equals(showErrorMsg)) {
                                showErrorMsg = "服务器异常，请稍后再试";
                            }
                            handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                        }
                    } else {
                        showErrorMsg = "数据异常";
                        handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }
            } catch (JSONException e) {
                checkNetwork();
                handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            checkNetwork();
            handler.sendMessage(handler.obtainMessage(ADDTOCART_ERROR));
        }
    };



    /**
     * Inflates both halves and puts them in the vertical pager, then finds the bottom-bar widgets
     * and registers this activity as their click listener.
     */
    private void initView() {
        mVerticalPager = (VerticalViewPager) findViewById(R.id.vertical_pager);
        mTopHalfLayout = (DetailTopHalfLayout) getLayoutInflater().inflate(com.belrotec.R.layout.new_top_suitl_layout, null);
        iv_im = (ImageView) findViewById(R.id.iv_im);
        iv_im.setOnClickListener(this);
        // The recommendation view lives in the top half, so this call must come after that half is
        // inflated.
        initRecommendLayout();
        layout_over_product_desp = (LinearLayout) mTopHalfLayout.findViewById(R.id.layout_over_product_desp);
        layout_common_product_desp = mTopHalfLayout.findViewById(R.id.layout_common_product_desp);

        mBottomHalfLayout = getLayoutInflater().inflate(com.belrotec.R.layout.new_bottom_suit_layout, null);
        mVerticalPagerViews = new ArrayList<View>();
        mVerticalPagerViews.add(mTopHalfLayout);
        mVerticalPagerViews.add(mBottomHalfLayout);
        // Two-page adapter; positions are taken modulo the page count.
        mVerticalPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mVerticalPagerViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                container.removeView(mVerticalPagerViews.get(position % mVerticalPagerViews.size()));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mVerticalPagerViews.get(position % mVerticalPagerViews.size()));
                return mVerticalPagerViews.get(position % mVerticalPagerViews.size());
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mVerticalPager.setCurrentItem(0);
        mVerticalPager.mFirstChild = mTopHalfLayout;
        confirmmodifylayout = (RelativeLayout) findViewById(com.belrotec.R.id.confirmmodifylayout);
        bottombuttonlinearlayout = (LinearLayout) findViewById(com.belrotec.R.id.bottombuttonlinearlayout);
        addShopCarLayout = (LinearLayout) findViewById(com.belrotec.R.id.addShopCarLayout);
        addShopCarLayout.setOnClickListener(this);
        buynowLayout = (LinearLayout) findViewById(com.belrotec.R.id.nowbuyLayout);
        buynowLayout.setOnClickListener(this);
        ll_gift_offshelf = (LinearLayout) findViewById(R.id.ll_gift_offshelf);
        tv_gift_offshelf = (TextView) findViewById(R.id.tv_gift_offshelf);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        cart_anim_icon = (ImageView) findViewById(R.id.cart_anim_icon);
        shopcar_num = (NewBadgeView) findViewById(R.id.shopcar_num);
        // The badge stays hidden until initPageData knows the count.
        shopcar_num.setVisibility(View.GONE);
        rl_shopbag = (RelativeLayout) findViewById(R.id.rl_shopbag);
        rl_shopbag.setOnClickListener(this);
        tvShop = (TextView) findViewById(R.id.tvShop);
        layoutShop = (LinearLayout) findViewById(R.id.layoutShop);
    }

    private void initRecommendLayout() {
        recommendView = (RecommendProductView) mTopHalfLayout.findViewById(R.id.recommend_product);
        recommendView.setActivity(this);
        recommendView.initRecommendData(productcode);
    }


    /**
     * Finds the summary widgets in the top half and the title-bar widgets in the activity layout,
     * and registers their click handlers. The back arrow finishes the page and the brand row
     * searches by brand name.
     */
    private void initTopView(View view) {
        pointnum = (TextView) view.findViewById(R.id.pointnum);
        iv_new_back = (ImageView) findViewById(R.id.iv_new_back);
        iv_new_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_new_more = (ImageView) findViewById(R.id.iv_new_more);
        // The more-menu popup is offset horizontally by half the icon's layout width and
        // vertically by -5.
        iv_new_more.setOnClickListener(v -> MorePopupWindow.showDefault(NewSuitActivity.this, v, v.getLayoutParams().width / 2, -5));
        price_layout = (LinearLayout) view.findViewById(R.id.price_layout);
        floatimage = (ImageView) view.findViewById(R.id.product_detail_float_image);
        price = (TextView) view.findViewById(R.id.price);
        normalprice = (TextView) view.findViewById(R.id.normalprice);
        LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        ImageView shareimageview = (ImageView) view.findViewById(R.id.share);
        shareimageview.setScaleType(ImageView.ScaleType.FIT_CENTER);

        service_support = (TextView) view.findViewById(R.id.service_support);
        tv_fahuofang = (TextView) view.findViewById(R.id.tv_fahuofang);
        freight = (TextView) view.findViewById(R.id.freight);

        ll_join_discount = (LinearLayout) view.findViewById(R.id.ll_join_discount);
        promotion_layout = (LinearLayout) view.findViewById(R.id.new_promotion_layout);
        ll_more_size = (LinearLayout) view.findViewById(R.id.ll_more_size);

        ll_get_card_coupon = (LinearLayout) view.findViewById(R.id.ll_get_card_coupon);
        card_coupon_data_layout = (LinearLayout) view.findViewById(R.id.card_coupon_data_layout);
        btn_get_card_coupon = (Button) view.findViewById(R.id.btn_get_card_coupon);

        new_ll_comment = (LinearLayout) view.findViewById(R.id.new_ll_comment);
        new_ll_comment.setOnClickListener(this);
        ll_comment_list = (LinearLayout) view.findViewById(R.id.ll_comment_list);

        tv_brandname = (TextView) view.findViewById(R.id.tv_brandname);
        tv_brandnum = (TextView) view.findViewById(R.id.tv_brandnum);
        tv_payment_method = (TextView) view.findViewById(R.id.tv_payment_method);
        ll_brand = (LinearLayout) view.findViewById(R.id.ll_brand);
        ll_brand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand search needs a loaded brand name; otherwise a toast is shown.
                if (mSuitDetailEntity == null || mSuitDetailEntity.getStyleEntity() == null || mSuitDetailEntity.getStyleEntity().BrandName == null) {
                    Toast.makeText(NewSuitActivity.this, "数据异常，请联系我们解决", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("keyword", mSuitDetailEntity.getStyleEntity().BrandName);
                IntentUtil.callSearchProductActivityV2(NewSuitActivity.this, intent);
            }
        });
        ll_chooes_color_and_size = (LinearLayout) view.findViewById(R.id.ll_chooes_color_and_size);
        ll_chooes_color_and_size.setOnClickListener(this);
        ll_more_discount = (LinearLayout) view.findViewById(R.id.ll_more_discount);
        rb = (RatingBar) view.findViewById(R.id.rb);

        tv_zuji = (TextView) findViewById(com.belrotec.R.id.tv_zuji);
        tv_zuji.setOnClickListener(this);

    }

    /**
     * Wires the three tabs to pages 0, 1 and 2 of the description pager, and animates the
     * underline and label colors on page change. The adapter must be set before ll_attr_all is
     * looked up, because the adapter's constructor creates mProductAttrView.
     */
    private void initBottomView(View view) {
        v_graphic_presentation = view.findViewById(R.id.v_graphic_presentation);
        ll_graphic_presentation = (LinearLayout) view.findViewById(R.id.ll_graphic_presentation);
        ll_commodity_attribute = (LinearLayout) view.findViewById(R.id.ll_commodity_attribute);
        ll_size = (LinearLayout) view.findViewById(R.id.ll_size);
        ll_graphic_presentation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDescriptionPager.setCurrentItem(0);
            }
        });
        ll_commodity_attribute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDescriptionPager.setCurrentItem(1);
            }
        });
        ll_size.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDescriptionPager.setCurrentItem(2);
            }
        });
        tv_graphic_presentation = (TextView) view.findViewById(R.id.tv_graphic_presentation);
        tv_commodity_attribute = (TextView) view.findViewById(R.id.tv_commodity_attribute);
        tv_size = (TextView) view.findViewById(R.id.tv_size);
        tabviewList = new TextView[]{tv_graphic_presentation, tv_commodity_attribute, tv_size};
        mDescriptionPager = (UnslidableViewPager) view.findViewById(R.id.vp_description);
        mDescriptionPager.setAdapter(new DescPagerAdapter(getApplicationContext()));
        mDescriptionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                setTabAnimation(arg0);
                setTabColor(arg0);
            }
        });
        ll_attr_all = (LinearLayout) mProductAttrView.findViewById(R.id.ll_attr_all);

    }


    /**
     * Applies skin drawables to the title bar, back arrow, footprint, more icon, float image and
     * price background, each only when the skin provides it. The two price colors are always taken
     * from the skin.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateTheme() {
        Drawable ic_back_bg = SkinPackageManager.getInstance(this).getDrawable("nav_top_bar");
        if (null != ic_back_bg) {
            layoutTitle.setBackgroundDrawable(ic_back_bg);
        }
        Drawable ic_back = SkinPackageManager.getInstance(this).getDrawable("new_back_arrow");
        if (null != ic_back) {
            iv_new_back.setImageDrawable(ic_back);
        }

        Drawable zuji = SkinPackageManager.getInstance(this).getDrawable("nav_det_hist");
        if (null != zuji) {
            tv_zuji.setBackgroundDrawable(zuji);
        }

        Drawable more = SkinPackageManager.getInstance(this).getDrawable("new_more");
        if (null != more) {
            iv_new_more.setBackgroundDrawable(more);
        }
        Drawable floatImage = SkinPackageManager.getInstance(this).getDrawable("product_detail_float_image");
        if (null != floatImage) {
            floatimage.setVisibility(View.VISIBLE);
            floatimage.setImageDrawable(floatImage);
        }

        Drawable priceLayoutBg = SkinPackageManager.getInstance(this).getDrawable("product_detail_price_bg");
        if (null != priceLayoutBg) {
            // setBackground exists from API 16; older versions use the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                price_layout.setBackground(priceLayoutBg);
            else
                price_layout.setBackgroundDrawable(priceLayoutBg);
        }

        price.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_price_textcolor"));
        normalprice.setTextColor(SkinPackageManager.getInstance(this).getColor("product_detail_normalprice_textcolor"));
    }

    /**
     * Measures the screen again and places the underline in the center of the first tab. Example:
     * 1080 px wide gives eachWidth 360, and an underline 120 wide gets an offset of (360 - 120) /
     * 2 = 120.
     */
    private void initWidth() {
        bottomLineWidth = v_graphic_presentation.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        eachWidth = (int) ((dm.widthPixels) / 3.0);

        offset = (eachWidth - bottomLineWidth) / 2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v_graphic_presentation.getLayoutParams();
        lp.leftMargin = offset;
        lp.rightMargin = 0;
        v_graphic_presentation.setLayoutParams(lp);
    }

    /**
     * Slides the underline from the current tab to the new one by whole tab widths and keeps it
     * there. Example: moving from tab 0 to tab 2 with 360-wide tabs goes from 0 to 720 in 100 ms.
     */
    private void setTabAnimation(int position) {
        Animation animation = new TranslateAnimation(currIndex * eachWidth, eachWidth * position, 0, 0);
        currIndex = position;
        animation.setFillAfter(true);
        animation.setDuration(100);
        v_graphic_presentation.startAnimation(animation);
    }

    /**
     * The selected tab is black and the others are gray 0xFF959595.
     */
    private void setTabColor(int position) {
        for (int i = 0; i < tabviewList.length; i++) {
            if (i == position) {
                tabviewList[i].setTextColor(Color.BLACK);
                continue;
            }
            tabviewList[i].setTextColor(0xFF959595);
        }
    }


    /**
     * Cart animation for plain adds. At the end it hides the icon and shows CartItemCount plus
     * CurrentItemCount on the badge, hiding the badge at zero or below.
     */
    private void initAnim() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                cart_anim_icon.setVisibility(View.INVISIBLE);
                CartItemCount = CartItemCount + CurrentItemCount;
                if (null != shopcar_num) {
                    if (CartItemCount > 0) {
                        shopcar_num.setText(String.valueOf(CartItemCount));
                        shopcar_num.setVisibility(View.VISIBLE);
                    } else {
                        shopcar_num.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }
        });
    }

    /**
     * Oversea type 2 shows the oversea description block. Other types show the return-service,
     * shipper and freight text, with fallbacks for missing values.
     */
    private void showProductDest() {
        if (mSuitDetailEntity.getOverseaType() == 2) {
            layout_over_product_desp.setVisibility(View.VISIBLE);
            layout_common_product_desp.setVisibility(View.GONE);
            if (mSuitDetailEntity.getListOverseaDesc() != null && mSuitDetailEntity.getListOverseaDesc().size() > 0) {
                ListOverseaDescUtil.bindData(mSuitDetailEntity.getListOverseaDesc(), this, layout_over_product_desp);
            }

        } else {
            layout_over_product_desp.setVisibility(View.GONE);
            layout_common_product_desp.setVisibility(View.VISIBLE);

            // The return message counts as missing when it is null, the text null, or empty.
            if (mSuitDetailEntity.getReturnMessage() != null && (!mSuitDetailEntity.getReturnMessage().equals("null")) && (!mSuitDetailEntity.getReturnMessage().equals(""))) {
                service_support.setText(mSuitDetailEntity.getReturnMessage());
            } else {
                service_support.setText("缺少服务支持信息");
            }
            // One fixed shipper name is shown by name; any other shipper gets the merchant label,
            // and a null name gets the missing-info text.
            if (mSuitDetailEntity.getShippner_name() != null) {
                if ("梦芭莎".equals(mSuitDetailEntity.getShippner_name())) {
                    tv_fahuofang.setText("由" + mSuitDetailEntity.getShippner_name() + "发货");
                } else {
                    tv_fahuofang.setText("由入驻商家发货");
                }
            } else {
                tv_fahuofang.setText("缺少服务支持信息");
            }

            // Free shipping above FullAmt, e.g. 99 gives the over-99 text; zero means shipping is
            // always free.
            if (mSuitDetailEntity.getFullAmt() != 0) {
                freight.setText("满" + mSuitDetailEntity.getFullAmt() + "元免运费");
            } else {
                freight.setText("免运费");
            }
        }

    }

    /**
     * Adapter for the description pager. Its constructor also fills the activity fields
     * mDescViews, mPicListListView, mProductAttrView, sv_attr_all and mSpecWebView2, so it must be
     * created before anything uses them.
     */
    class DescPagerAdapter extends android.support.v4.view.PagerAdapter {
        private Context context;

        public DescPagerAdapter(Context context) {
            this.context = context;
            mDescViews = new ArrayList<View>();
            mPicListListView = (ListView) getLayoutInflater().inflate(R.layout.product_pic_list_layout, null);
            mDescViews.add(mPicListListView);
            mProductAttrView = (RelativeLayout) getLayoutInflater().inflate(R.layout.suit_attr_layout, null);
            sv_attr_all = (ScrollView) mProductAttrView.findViewById(R.id.sv_attr_all);
            mDescViews.add(mProductAttrView);
            // The fitting page is a zoomable web view loaded with the product code.
            mSpecWebView2 = (DetailBottomWebView) getLayoutInflater().inflate(R.layout.item_product_detail_desc, null);
            WebSettings settings = mSpecWebView2.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            mDescViews.add(mSpecWebView2);
            mSpecWebView2.loadUrl("http://t.shop.example/AppProduct/AppStyleFitting?stylecode=" + productcode);
        }

        /**
         * Appends a page to the shared page list.
         */
        public void addItem(View view) {
            mDescViews.add(view);
        }

        @Override
        public int getCount() {
            return mDescViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions are taken modulo the page count.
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

}
