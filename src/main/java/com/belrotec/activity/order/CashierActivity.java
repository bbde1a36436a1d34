/*
 * Runs the checkout screen for an order that has already been placed. It reads the order code,
 * price and order-kind flags from the launching Intent, saves some of them to the "user"
 * preferences, and shows the amount rounded to two decimals. It asks the server which payment
 * types are enabled and reveals the matching optional rows. A tap on a payment row starts the
 * request through CashierPresenter, which receives this activity's handler; each payment outcome
 * comes back as a Message, and the handler opens the matching payment flow. Leaving the screen
 * goes through a confirm dialog whose text depends on the order kind.
 */
package com.belrotec.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.PayTypeItem;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收银台界面
 *
 */
public class CashierActivity extends BaseBlankActivity implements
        View.OnClickListener {

    /**
     * error message
     */
    public static final int GETINFOERROR = 103;

    /**
     * Assigned this activity in onCreate, after init has run.
     */
    public static Object instant;

    /**
     * 刷新token成功
     */
    private static final int REFRESHTOKENOK = 200;
    /**
     * 获取订单信息失败
     */
    public static final int MSG_NETWORK_FAIL = 113;
    /**
     * 支付宝回调地址
     */
    public static final int ALIPAY = 115;
    /**
     * weixin callbackurl
     */
    public static final int WEIXIN_PAY = 116;
    /**
     * 网银支付url回调地址
     */
    public static final int BANK_PAY = 117;

    /**
     * Handler message for the web bank flow; its payload is opened in WebViewBankActivity, while a
     * BANK_PAY payload goes to BankPayActivity.
     */
    public static final int BANK_PAY_WEB = 118;

    /**
     * Matched against PayTypeItem.Code in resetPayTypeLayout; when present, the blank row is
     * shown.
     */
    private static final String PAYTYPE_JDPAYWAP = "JDPAYWAP";

    /**
     * Matched against PayTypeItem.Code in resetPayTypeLayout; when present, the bank row is shown.
     */
    private static final String PAYTYPE_CMBYWT = "CMBYWT";

    private TextView title, money;

    private ImageView back, more;

    private RelativeLayout alipay, weixin, blank, bank;

    /**
     * May hold several codes separated by commas; the full string is what gets sent to payment
     * requests.
     */
    private String orderCode;

    /**
     * Price extra with thousands separators removed, e.g. "1,234.5" becomes "1234.5" before it is
     * parsed.
     */
    private String paymoney;

    private String user_id, encryptCusCode;

    private SharedPreferences sf;

    private String anyone_productname;

    /**
     * First code of orderCode, e.g. "A1,B2" gives "A1"; only this one is saved to preferences.
     */
    private String cutorderCode;

    /**
     * Set by alipayrefresh and read when the REFRESHTOKENOK message builds the sign string.
     */
    private String access_token;

    private String isnew, isfirstorder;

    /**
     * Starts as the Intent extra. A tap on the Alipay row overwrites it with "ALIPAYAPP", and the
     * REFRESHTOKENOK sign string uses the current value.
     */
    private String paytypecode;

    /**
     * Text of the leave-confirmation dialog; it stays unset until isSucess or isFailure has run.
     */
    private String niceNotice;

    private boolean isPreSale = false;
    /**
     * Group type from the Intent, 0 when absent; only set by the launch overload that forces
     * presale.
     */
    private int mGroupType = 0;

    /**
     * 是否是定制订单
     */
    private boolean isCustom = false;

    /**
     * Passed through to the presale tip request only.
     */
    private String process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById must run before init, because init writes the amount into the money view
        // and may finish the screen on a bad price; onCreate still goes on to set listeners and
        // query pay types afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashieractivity);
        findViewById();
        init();
        setClick();
        instant = this;
        initPayTypeLayout();
    }

    /**
     * Alipay and WeChat rows are always shown. The other two rows stay hidden unless the pay-type
     * reply lists their codes.
     */
    private void initPayTypeLayout() {
        alipay.setVisibility(View.VISIBLE);
        weixin.setVisibility(View.VISIBLE);
        blank.setVisibility(View.GONE);
        bank.setVisibility(View.GONE);
        syncPayTye(); //获取支持的支付方式
    }

    private void syncPayTye() {
        BaseBusinessManager.getAppPayType(this,null, GetAppPayTypCallBack);
    }

    private CashierPresenter mCashierPresenter;

    /**
     * Bound to the looper of the thread that constructs the activity. CashierPresenter receives it
     * in init and posts the message codes declared above.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETINFOERROR:

                    mCashierPresenter.showAler();
                    break;
                case MSG_NETWORK_FAIL:
                    Tools.ablishDialog();
                    Toast.makeText(CashierActivity.this, R.string.errorContent, Toast.LENGTH_LONG).show();
                    break;
                case REFRESHTOKENOK:

                    // Presale orders send the code as orderCode, without the platForm parameter.
                    // Other orders send it as lstOrderCode and add platForm=11. Both embed the
                    // refreshed token and the current paytypecode.
                    String signmessage2 = "";
                    if (isPreSale) {
                        signmessage2 = "cusCode=" + user_id
                                + "&payTypeCode=" + paytypecode
                                + "&orderCode=" + orderCode
                                + "&extendparm=extern_token:" + access_token
                                + "|_input_charset:utf-8|payment_type=1"
                        ;
                    } else {
                        signmessage2 = "cusCode=" + user_id
                                + "&payTypeCode=" + paytypecode
                                + "&lstOrderCode=" + orderCode
                                + "&extendparm=extern_token:" + access_token
                                + "|_input_charset:utf-8|payment_type=1" + "&platForm=11";
                    }

                    mCashierPresenter.getOrderInfo(signmessage2, 1, isPreSale);
                    break;
                case ALIPAY:

                    // Every payment case calls Tools.ablishDialog first, pairing with the
                    // Tools.dialog call in onClick. It then stops with a toast, and leaves
                    // handleMessage, when the payload contains "order/default"; otherwise it
                    // passes the payload on.
                    Tools.ablishDialog();
                    String aliPayData = (String) msg.obj;
                    if (aliPayData.contains("order/default")) {
                        Toast.makeText(CashierActivity.this, "不存在需要在线支付的订单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    mCashierPresenter.aliBagePayV2(aliPayData, orderCode);

                    break;
                case WEIXIN_PAY:
                    Tools.ablishDialog();
                    String wxUrl = (String) msg.obj;
                    if (wxUrl.contains("order/default")) {
                        Toast.makeText(CashierActivity.this, "不存在需要在线支付的订单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    mCashierPresenter.WeixinToPay(wxUrl);
                    break;
                case BANK_PAY: {
                    Tools.ablishDialog();
                    String tn = (String) msg.obj;
                    if (tn.contains("order/default")) {
                        Toast.makeText(CashierActivity.this, "不存在需要在线支付的订单", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    // The payload string is handed to the bank screen together with the full
                    // orderCode.
                    BankPayActivity.launch(CashierActivity.this, tn, orderCode);
                    break;
                }

                case BANK_PAY_WEB: {
                    Tools.ablishDialog();
                    String mBlalnk = (String) msg.obj;
                    if (mBlalnk.contains("order/default")) {
                        Toast.makeText(CashierActivity.this, "不存在需要在线支付的订单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(CashierActivity.this, WebViewBankActivity.class);
                    intent.putExtra("info", mBlalnk);
                    intent.putExtra("orderCode", orderCode);
                    startActivity(intent);
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * Adjusts the rows only when the basic result check passes and the parsed list is non-empty;
     * on failure or an empty list, the defaults from initPayTypeLayout remain.
     */
    FinalAjaxCallBack GetAppPayTypCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String responseInfo) {
            super.onSuccess(responseInfo);
            if (BasePackageParser.getBasicResult(CashierActivity.this, responseInfo)) {
                List<PayTypeItem> Items = BasePackageParser.parsePayTypeItemList(responseInfo);
                if (Items != null && Items.size() > 0) {
                    resetPayTypeLayout(Items);


                }
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

        }
    };

    public int getGroupType() {
        return mGroupType;
    }

    /**
     * Only ever reveals rows, never hides them, so duplicate or unknown codes have no further
     * effect.
     */
    private void resetPayTypeLayout(List<PayTypeItem> Items) {
        int lenth = Items.size();
        for (int i = 0; i < lenth; i++) {
            PayTypeItem pItem = Items.get(i);
            if (PAYTYPE_JDPAYWAP.equals(pItem.Code)) {
                blank.setVisibility(View.VISIBLE);
            }
            if (PAYTYPE_CMBYWT.equals(pItem.Code)) {
                bank.setVisibility(View.VISIBLE);
            }

        }
    }

    private void findViewById() {
        back = (ImageView) findViewById(R.id.iv_goback);
        more = (ImageView) findViewById(R.id.iv_more);
        more.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("收银台");
        money = (TextView) findViewById(R.id.pay_money);
        alipay = (RelativeLayout) findViewById(R.id.alipay_layout);
        weixin = (RelativeLayout) findViewById(R.id.weixin_layout);
        blank = (RelativeLayout) findViewById(R.id.blank_layout);
        bank = (RelativeLayout) findViewById(R.id.bank_layout);

    }

    private void setClick() {
        back.setOnClickListener(this);

        alipay.setOnClickListener(this);
        weixin.setOnClickListener(this);
        blank.setOnClickListener(this);
        bank.setOnClickListener(this);
    }

    /**
     * The presenter is created before anything else, so it exists even when the price parse below
     * ends the screen early.
     */
    private void init() {
        mCashierPresenter = new CashierPresenter(this, handler);

        Intent it = getIntent();
        orderCode = it.getStringExtra("orderCode");

        // Assumes the "orderCode" extra is set; every launch overload sets it.
        if (orderCode.contains(",")) {
            cutorderCode = orderCode.substring(0, orderCode.indexOf(","));
        } else {
            cutorderCode = orderCode;
        }

        paymoney = it.getStringExtra("price");

        // A missing price makes replaceAll throw; the exception is only logged, and the null then
        // fails in parseFloat below.
        try {
            paymoney = paymoney.replaceAll(",", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example trace: "99.999" is parsed to a float of about 99.999, rounded HALF_UP to 100.00,
        // and turned back into a float, so the view shows "￥100.0". An unparsable or null price
        // shows a toast and finishes the screen, returning before the preferences are saved and
        // before any presenter request is made.
        float moneyed;
        try {
            moneyed = Float.parseFloat(paymoney);
            BigDecimal b = new BigDecimal(moneyed);
            moneyed = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.alert(CashierActivity.this, "订单已提交，您可以前往订单列表再继续支付订单或联系客服人员..");
            CashierActivity.this.finish();
            return;
        }
        money.setText("￥" + moneyed);

        isnew = it.getStringExtra("isnew");
        isfirstorder = it.getStringExtra("isfirstorder");
        paytypecode = it.getStringExtra("paytypecode");
        anyone_productname = it.getStringExtra("anyone_productname");
        isPreSale = it.getBooleanExtra("isPreSale", false);
        isCustom = it.getBooleanExtra("isCustom", false);
        mGroupType = it.getIntExtra("groupType", 0);
        process = it.getStringExtra("process");

        // The order code and flags are written asynchronously with apply. The user codes below are
        // then read from the same "user" file; they default to "" when not logged in.
        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("orderCode", cutorderCode)
                .putBoolean("isPreSale", isPreSale)
                .putBoolean("isCustom", isCustom)
                .putInt("groupType", mGroupType)
                .apply();

        sf = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sf.getString("u_cuscode", "");
        encryptCusCode = sf.getString("u_cusdes", "");

        // Which tip request is made depends on the order kind. Custom takes precedence over
        // presale, and all other orders use the normal order-message endpoint.
        if (isCustom) {
            mCashierPresenter.showOrderSuccessCustom(Urls.CustomizedOrderCancelPaidTip_url, Urls.CustomizedOrderCancelPaidTip_method, orderCode);
        } else if (isPreSale) {
            mCashierPresenter.showOrderSucessPresale(Urls.PreSaleOrdeCancelPaidTip_url, Urls.PreSaleOrdeCancelPaidTip_method, process, orderCode, user_id, encryptCusCode);
        } else {
            mCashierPresenter.showOrderSucess(Urls.OrderMsg, Urls.GetMoblieOrderStockMessage, orderCode, user_id, encryptCusCode);
        }

        // Receives the rounded amount as text, e.g. "100.0".
        mCashierPresenter.trackorder(orderCode, moneyed + "", isnew, isfirstorder);

    }

    /**
     * An empty tip or the literal text "null" falls back to the built-in notice for the order
     * kind, checked in the order custom (2 hours), presale (30 minutes), then normal (24 hours).
     * Any other tip is used as given.
     */
    public void isSucess(String StopPayTip) {
        if (TextUtils.isEmpty(StopPayTip) || StopPayTip.equals("null")) {

            if (isCustom) {
                niceNotice = "为了保证及时处理您的订单，请于下单2小时内支付，逾期订单会被自动取消，等你哟^_^";
            } else if (isPreSale) {
                niceNotice = "为了保证及时处理您的订单，请于下单30分钟内支付，否则订单会被自动取消。";
            } else {
                niceNotice = "为了保证及时处理您的订单，请于下单24小时内支付，否则订单会被自动取消。";
            }
        } else {
            niceNotice = StopPayTip;
        }
    }

    /**
     * Picks the same built-in notice, in the same precedence, that isSucess uses for an empty tip.
     */
    public void isFailure() {
        if (isCustom) {
            niceNotice = "为了保证及时处理您的订单，请于下单2小时内支付，逾期订单会被自动取消，等你哟^_^";
        } else if (isPreSale) {
            niceNotice = "为了保证及时处理您的订单，请于下单30分钟内支付，否则订单会被自动取消。";
        } else {
            niceNotice = "为了保证及时处理您的订单，请于下单24小时内支付，否则订单会被自动取消。";
        }
    }

    /**
     * The token is stored before the message is sent, so the handler reads the new value when it
     * builds the sign string.
     */
    public void alipayrefresh(String access_token) {
        this.access_token = access_token;

        handler.sendEmptyMessage(REFRESHTOKENOK);
    }

    /**
     * Each payment row first calls Tools.dialog and then starts its presenter request; the result
     * arrives later as a handler message. Only the Alipay row changes paytypecode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback://返回
                show();// 添加返回提示语

                break;
            case R.id.alipay_layout://支付宝支付
                paytypecode = "ALIPAYAPP";
                Tools.dialog(this);
                mCashierPresenter.PayAli(user_id, paytypecode,orderCode, isPreSale);
                break;
            case R.id.weixin_layout://微信支付
                Tools.dialog(this);
                mCashierPresenter.WeixinPay(user_id, orderCode, anyone_productname, isPreSale);
                break;
            case R.id.blank_layout:// 网银支付
                Tools.dialog(this);
                mCashierPresenter.BankPay(user_id, orderCode, isPreSale);
                break;
            case R.id.bank_layout:
                Tools.dialog(this);
                mCashierPresenter.bankPay(user_id, orderCode, isPreSale);
                break;
            default:
                break;
        }
    }

    /**
     * set back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            show();
        }
        return false;
    }

    /**
     * The activity only finishes through the positive button; the dialog text is whatever
     * niceNotice holds at that moment.
     */
    private void show() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(niceNotice);
        dialog.setPositiveButton("确定离开", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CashierActivity.this.finish();
            }
        });
        dialog.show();

    }

    /***
     * 正常订单支付 屏蔽 预售定金支付来这里
     */
    public static void launch(Context context, String orderCode, String price, String isnew, String isfirstorder, String paytypecode, String anyoneProductname) {
        // Sets neither isPreSale nor isCustom, so init reads both as false and groupType as 0.
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("price", price);
        intent.putExtra("isnew", isnew);
        intent.putExtra("isfirstorder", isfirstorder);
        intent.putExtra("paytypecode", paytypecode);
        intent.putExtra("anyone_productname", anyoneProductname);
        context.startActivity(intent);
    }


    /***
     * 带有定金支付的 预售订单跳转
     */
    public static void launch(Context context, String orderCode, String price, String isnew, String isfirstorder, String paytypecode, String anyoneProductname, boolean isPreSale, String process) {
        // Presale flag as passed by the caller; groupType stays 0.
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("price", price);
        intent.putExtra("isnew", isnew);
        intent.putExtra("isfirstorder", isfirstorder);
        intent.putExtra("paytypecode", paytypecode);
        intent.putExtra("anyone_productname", anyoneProductname);
        intent.putExtra("isPreSale", isPreSale);
        intent.putExtra("process", process);
        context.startActivity(intent);
    }

    /***
     * 无定金支付的 预售订单类型跳转
     */
    public static void launch(Context context, String orderCode, String price, String isnew, String isfirstorder, String paytypecode, String anyoneProductname, int groupType, String process) {
        // Forces isPreSale to true and passes a group type, so the screen uses the presale sign
        // string and the 30-minute notice.
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("price", price);
        intent.putExtra("isnew", isnew);
        intent.putExtra("isfirstorder", isfirstorder);
        intent.putExtra("paytypecode", paytypecode);
        intent.putExtra("anyone_productname", anyoneProductname);
        intent.putExtra("isPreSale", true);
        intent.putExtra("groupType", groupType);
        intent.putExtra("process", process);
        context.startActivity(intent);
    }

    /**
     * 定制订单
     */
    public static void launch(Context context, String orderCode, String price, String isnew, String isfirstorder, String paytypecode, String anyoneProductname, boolean isPreSale, boolean isCustom, String process) {
        // The only overload that sets isCustom. A custom order gets the custom tip request and the
        // 2-hour notice even when isPreSale is also true.
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("price", price);
        intent.putExtra("isnew", isnew);
        intent.putExtra("isfirstorder", isfirstorder);
        intent.putExtra("paytypecode", paytypecode);
        intent.putExtra("anyone_productname", anyoneProductname);
        intent.putExtra("isPreSale", isPreSale);
        intent.putExtra("isCustom", isCustom);
        intent.putExtra("process", process);
        context.startActivity(intent);
    }

}
