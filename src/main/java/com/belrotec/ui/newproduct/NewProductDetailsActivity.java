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

/**
 * Activity - 商品详情页
 */
@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
        SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener, ViewTreeObserver.OnScrollChangedListener,
        TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {

    public static final String KEY_PRODUCT_CODE = "productcode";
    public static final String KEY_PIC_URL = "picurl";
    public static final String KEY_ORIGIN_PRICE = "origin_price";
    public static final String KEY_IS_HIDE_BOTTOM_VIEW = "is_hide_bottom_view";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final String KEY_PRODUCT_PRICE = "product_price";
    public static final String KEY_CN = "CN";
    public static final String KEY_IS_ZB = "isZB";
    private static final int ADDFAVORITE_ERROR = 110;
    private static final String tejialogourl = "http://cdn.shop.example/img/2016/mobile/shopping_special_price.png";  //特价logo
    private String productcode;
    private FinalBitmap fb;
    /**
     * This is used with String.format, for example 12.5 becomes "￥12.50".
     */
    public static final String FORMAT_PRICE = "￥%.2f";
    public static final int ADDCARTERROR = 137;
    public static final int ADDCARTSUCCESS = 138;
    public static final int DELAY_TIME = 3000;
    public static final int ISNOTNET = 215;


    private static final int BABY_MANAGER_REQUEST_CODE = 6502;
    private String CN;
    private String EncryptCusCode;
    String SizeInfoHTML;
    String action;
    public DisplayMetrics dm;
    private ViewPagerAdapter<View> mAdapter;
    private ViewPager mViewPager;
    private TextView[] tabviewList;
    NewProductDetailEntity mProductDetailEntity;
    private NewBadgeView shopcar_num;// 购物车数量标记
    private RelativeLayout layoutTitle;
    private RecommendProductView recommendView;
    private DialogOnBottomForProductDeatilsSizeColor dialogProductDetail;
    LinearLayout addShopCarLayout;
    LinearLayout buynowLayout;
    private LinearLayout bottombuttonlinearlayout;
    ImageView cart_anim_icon;
    Animation mAnimation;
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
     * These flags are static, so they are shared by every instance of this page, including several
     * detail pages stacked on top of each other.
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
    private Timer timer;
    public static final int REFRESH_SECKILL_TIME = 146;
    public static final int REFRESH_SHOPCART_BTN = 147;
    public static final int GETSIZEIMAGEOK = 111;
    public static final int GETSIZEIMAGFAIL = 112;

    private TextView overTimeText;
    private TextView mPriceRemind;
    private LinearLayout promotion_layout;
    private TextView mSpanLink;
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
    private boolean hasVideo;
    private ArrayList<String> imgUrlList;

    private String fromcart;
    private String skuSelected;
    private String cartcolor;
    private String cartsize;
    private String warecode;
    private String kitOrder;
    public static final int skuSelected_ISNULL = 0x6d;

    private ProductDetailPresenter mProductDetailPresenter;
    private ProductShop mProductShop;
    private StoreListBean mStoreListBean;
    NewProductDetailsContract.Presenter mPresenter;
    private DelayProgressDialog mProgressDialog;
    private Dialog mPreSaleDialog;


    private int eachWidth;

    // 详情页客服
    private LinearLayout mLayoutCustomerService;

    private StyleSize styleSize;


    ImageView iv_collect;

    public static final int TAB_PRODUCT = 0;
    public static final int TAB_DETAILS = 1;
    public static final int TAB_COMMENT = 2;
    private int mCurTab;
    private TextView mTvMonthSales;
    private String cuscode;
    private GPNewProductDetailsController mGPNewProductDetailsController;
    public static final int NO_SELECTEDSIZE = 0xda;
    private PreSaleRulePopupWindow mPreSaleRulePopupWindow;
    private float mTopAlphaValue;

    private CommentTabAdapter mCommentTabAdapter;
    private RatingBar mRbCommentTab;
    private TextView mTvCommentTab;

    public static final int MODIFYCART_ERROR = 0xd8;
    public static final int MODIFYCART_OK = 0xd9;
    int errorState;
    String showErrorMsg;
    private LinearLayout mStyleCustomizedLayout;
    private ProductStyleCustomizedInfoBean.Body.Data mProductStyleCustomizedInfo;

    /**
     * These are field name lists. The spelling and case of each name must match the keys they are
     * compared against exactly, for example "shippercode" in lower case.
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

    private final String[] mWarePicPathFields = new String[]{
            "ID", "PicType", "SeqId",
            "StyleCode", "FileName", "FullPath",
            "Description", "WareCode", "Title",
            "ColorCode", "Version"
    };
    private final String[] mPromoteStyleFields = new String[]{
            "PrmCode", "StyleCode", "IsStop"
    };

    public String otherProperty = "";
    private ProductScrollView mViewProductTab = null;
    /**
     * Comment paging starts at page 1, and the page count starts at 1 until the real count is
     * known.
     */
    private int mCommentPageIndex = 1;
    private int mCommentPageCount = 1;
    private UnslidableViewPager mDescriptionPager = null;
    private ListView mPicListListView = null;
    private ListView mSpecWebView = null;
    String weiboContent = null;
    private String picurl = "";
    private boolean isFromLive = false;
    boolean whertherbuynow = false;
    boolean isLoadDataSuccess = false;
    private int colorPosition = 0;
    /**
     * A value of -1 means no size has been chosen yet, while the first color is selected by
     * default.
     */
    private int sizePosition = -1;
    /**
     * The purchase quantity starts at 1.
     */
    private int select_number = 1;
    private boolean isSizeHelperRecommond = false;
    int CartItemCount = 0;

    /**
     * 点击“去结算”后商品的数量
     */
    int CurrentItemCount = 0;

    private int mBottomTabIndex = 0;

    /**
     * 购物车数量变化时刷新购物车数量标记
     */
    private BroadcastReceiver ShopCarChangeBroadCHangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_shopcar_num_change")) {
                updateShopCarNum();
            }
        }
    };

    private List<View> mDescViews = null;
    private boolean isPreSale = false;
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
            hideProgress();
            try {
                if (OrderParser.parseAddPreSaleToCart(NewProductDetailsActivity.this, result)) {
                    PreSaleOrderSettlementActivity.launche(NewProductDetailsActivity.this,
                            CurrentItemCount, skuSelected, productcode);
                } else {
                    // When the add is refused, the server's Body.Message is shown. The literal
                    // text "null" is treated the same as an empty message, so the user sees the
                    // generic error instead of the word "null".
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
     * Results are not handled in this callback. They are posted to the handler, which updates the
     * UI, and the server message is kept in showErrorMsg for the ADDCARTERROR case.
     */
    private FinalAjaxCallBack mAddPromoteOtherCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                // Only a Body.Code of exactly 1 counts as success. Any other code is reported as a
                // cart error, using the server's message.
                if (1 == object.getJSONObject("Body").getInt("Code")) {
                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                } else {
                    // This is written before the message is sent, so the handler reads the message
                    // from this same response.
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
     * This handler is created on the thread that builds the activity, so toasts and badge updates
     * run there. Codes it does not list are passed to the default handling and have no effect.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDCARTSUCCESS:
                    updateShopCarNum();
                    break;
                case ADDCARTERROR:
                    // If the server gave no message, the generic error text is shown instead.
                    if (!TextUtils.isEmpty(showErrorMsg)) {
                        Toast.makeText(NewProductDetailsActivity.this, showErrorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR:
                    Toast.makeText(NewProductDetailsActivity.this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This is the same as launch, but it also sets KEY_IS_ZB to true so the page knows it was
     * opened from a live stream.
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
        if (productCode == null || "".equals(productCode)) {
            ToastUtil.alert(activity, "获取款式编号失败，请稍后重试~~");
            return;
        }
        Intent intent = new Intent(activity, NewProductDetailsActivity.class);
        intent.putExtra(KEY_PRODUCT_CODE, productCode);
        intent.putExtra(KEY_IS_HIDE_BOTTOM_VIEW, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Combined with FLAG_ACTIVITY_NEW_TASK, Android may deliver a cancelled result at once
        // instead of waiting for this page to close.
        activity.startActivityForResult(intent, BABY_MANAGER_REQUEST_CODE);
    }


    /**
     * This shows a simple dialog with an OK button, where OK and cancel both just close it. The
     * context must be an Activity, because of the cast below, and nothing is shown if that
     * Activity is finishing.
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
     * This posts a Message with what=2018 and the tag "add_or_cancel_success" on the default
     * EventBus. Subscribers match on these two values, so they must stay in step with any change
     * here.
     */
    final void addOrCancelMsg() {
        Message msg = new Message();
        msg.what = 2018;
        msg.obj = "add_or_cancel_success";
        EventBus.getDefault().post(msg);
    }

    /**
     * Formats a remaining time given in seconds as hours, minutes and seconds, each padded to at
     * least two digits. Example: 3725 gives h=1 and a remainder of 125, so m=2 and s=5, which
     * returns "还剩 : 01时02分05秒". Hours are not capped at 24, so 90000 gives "25时00分00秒".
     */
    final String convertTime(int mReminTime) {
        String hour;
        String min;
        String sec;
        int h = 0, m = 0, s = 0;
        // This is the part left after whole hours. It is only read when the time is at least one
        // hour; below an hour, minutes and seconds come straight from the full value.
        int over_time1 = mReminTime % (60 * 60);
        if (mReminTime >= 60 * 60) {
            h = mReminTime / 3600;
            // A remainder of zero leaves m and s at 0, so exact hours such as 7200 show
            // "02时00分00秒".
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
            // Under an hour, the minutes can never reach 60 here. Example: 125 gives "00时02分05秒".
            m = mReminTime / 60;
            s = mReminTime % 60;
            if (s == 0) {
                s = 0;
            }
        }
        // Values from 10 upward are used as they are, so an hour count of 100 or more prints with
        // three or more digits.
        hour = h < 10 ? ("0" + h) : (h + "");
        min = m < 10 ? ("0" + m) : (m + "");
        sec = s < 10 ? ("0" + s) : (s + "");
        return "还剩 : " + hour + "时" + min + "分" + sec + "秒";
    }

}
