/*
 * Shows the confirmation screen for a group-purchase order and submits it. On creation it reads
 * the ware code, group code, group type and quantity from the launching Intent and asks the
 * presenter for the order payment data. The presenter answers through LoadOrderPayment, which
 * keeps the returned bean and fills the recipient, product and account sections. The user can pick
 * another address or an amount of account balance to use; both come back through onActivityResult
 * and update the kept address and money_userpay. Submitting writes those choices into the kept
 * bean and hands it to the presenter, whose LoadSubmitOrder callback either shows the result
 * directly or opens the cashier, then closes the screen.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.groupPurchase.entity.GPCartBean;
import com.belrotec.activity.groupPurchase.entity.GPColorArrBean;
import com.belrotec.activity.groupPurchase.entity.GPItemBean;
import com.belrotec.activity.groupPurchase.entity.GPOrderPaymentBean;
import com.belrotec.activity.groupPurchase.presenter.GPConfirmOrderInterface;
import com.belrotec.activity.groupPurchase.presenter.GPConfirmOrderPresenter;
import com.belrotec.activity.address.Activity_Select_Address;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.activity.order.EditBillActivity;
import com.belrotec.activity.order.InputOrderUserMoneyActivity;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the View side of the presenter contract: loading, LoadOrderPayment, LoadSubmitOrder,
 * finishPage and getContext are the callbacks the presenter drives.
 */
public class GPConfirmOrderActivity extends BaseActivity implements View.OnClickListener, GPConfirmOrderInterface.View, TopBarCustomView.OnBackListener {
    /**
     * Request code given to the address manager so that onActivityResult can tell its result apart
     * from the balance-input result.
     */
    private static final int ADDRESS_REQUEST_CODE = 2457;
    /**
     * Extra keys shared by launch and initData; both sides must read and write the same constants.
     */
    private static final String WARE_CODE_KEY = "WARE_CODE_KEY";
    private static final String GB_CODE_KEY = "GB_CODE_KEY";
    private static final String GB_TYPE_KEY = "GB_TYPE_KEY";
    private static final String GB_QTY_KEY = "GB_QTY_KEY";
    private static final String COLOR_SIZE_KEY = "COLOR_SIZE_KEY";
    private TopBarCustomView topBarCustomView;
    private LinearLayout addressLl;
    private RelativeLayout invoiceInfoRl;
    private RelativeLayout accountRl;
    private TextView recipientNameTv;
    private TextView recipientPhoneTv;
    private TextView recipientAddressTv;
    private TextView shopNameTv;
    private TextView productNameTv;
    private TextView productPriceTv;
    private TextView colorSpecQtyTv;
    private TextView describeTv;
    private ImageView productIv;
    private TextView balanceTv;
    private TextView totalQtyTv;
    private TextView totalAccountTv;
    private TextView payedTv;
    private TextView orderTotalPriceTv;
    private TextView submitOrderTv;
    private GPConfirmOrderInterface.Presenter gpConfirmOrderPresenter;

    private String WareCode;//商品id
    private String GBCode;//团购id

    /**
     * Replaced in initData by the Intent extra, which falls back to 0 when the extra is absent.
     */
    private int GbType = GB_TYPE_CREATE;//团购分类
    public static final int GB_TYPE_CREATE = 1;//开团
    public static final int GB_TYPE_JOIN = 2;//参团

    /**
     * Holds the bean from the latest LoadOrderPayment; it stays null until the presenter answers.
     */
    private GPOrderPaymentBean mGPOrderPaymentBeanSubmit;
    private Address mCurrentAddress;//选中的收货地址
    private int Qty;
    private String invoiceProducttypename = "";
    private String invoiceBillType = "";
    private String invoicetTitle = "";
    private String invoicetEmail = "";
    private String mInvCompanyCodeContent = "";//納稅人識別號
    /**
     * Starts at 0, so the first loadAccount shows no deduction and the full total as payable.
     */
    private float money_userpay;//输入的使用的账户余额
    private float money_zhnanghuyue;//账户余额
    private float productTotalPrice;//订单总额

    /**
     * Convenience overload that passes an empty colour/size list.
     */
    public static void launch(Context context, String WareCode, String GBCode, int GbType, int Qty) {
        launch(context, WareCode, GBCode, GbType, Qty, new ArrayList<GPColorArrBean>());
    }

    /**
     * Packs every argument into extras under the key constants and starts the screen from the
     * given context.
     */
    public static void launch(Context context, String WareCode, String GBCode, int GbType, int Qty, ArrayList<GPColorArrBean> data) {
        Intent intent = new Intent(context, GPConfirmOrderActivity.class);
        intent.putExtra(WARE_CODE_KEY, WareCode);
        intent.putExtra(GB_CODE_KEY, GBCode);
        intent.putExtra(GB_TYPE_KEY, GbType);
        intent.putExtra(GB_QTY_KEY, Qty);
        intent.putParcelableArrayListExtra(COLOR_SIZE_KEY, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData runs, because the presenter callbacks write straight
        // into these fields.
        setContentView(R.layout.activity_gp_confirm_order);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        topBarCustomView = findById(R.id.top_bar);
        addressLl = findById(R.id.layout_gp_address);
        invoiceInfoRl = findById(R.id.act_gp_confirm_order_rl_invoice_info);
        accountRl = findById(R.id.act_gp_confirm_order_rl_account);
        recipientNameTv = findById(R.id.layout_gp_order_address_name);
        recipientPhoneTv = findById(R.id.layout_gp_order_address_phone);
        recipientAddressTv = findById(R.id.layout_gp_order_address_and_postcode);
        shopNameTv = findById(R.id.tv_shop_name);
        productNameTv = findById(R.id.tv_goods_name);
        productPriceTv = findById(R.id.tv_goods_price);
        colorSpecQtyTv = findById(R.id.tv_color_spec_qty);
        describeTv = findById(R.id.tv_status_describe);
        productIv = findById(R.id.iv_pic_url);

        balanceTv = findById(R.id.act_gp_confirm_order_tv_account_left);
        totalQtyTv = findById(R.id.act_gp_confirm_order_tv_product_num);
        totalAccountTv = findById(R.id.act_gp_confirm_order_tv_product_total_account);
        payedTv = findById(R.id.act_gp_confirm_order_tv_payed_content);
        orderTotalPriceTv = findById(R.id.act_gp_confirm_order_tv_bottom_submit_money);
        submitOrderTv = findById(R.id.act_gp_confirm_order_tv_bottom_submit);
    }

    private void initData() {
        WareCode = getIntent().getStringExtra(WARE_CODE_KEY);
        GBCode = getIntent().getStringExtra(GB_CODE_KEY);
        // Missing extras give 0 for type and quantity and null for the codes; these values go into
        // the request unchanged.
        GbType = getIntent().getIntExtra(GB_TYPE_KEY, 0);
        Qty = getIntent().getIntExtra(GB_QTY_KEY, 0);

        // The presenter keeps this activity as its view and reports back through the interface
        // callbacks.
        gpConfirmOrderPresenter = new GPConfirmOrderPresenter(this);
        gpConfirmOrderPresenter.getGBuyingOrderPayment(WareCode, GBCode, GbType, Qty);
    }

    private void initListener() {
        addressLl.setOnClickListener(this);
        accountRl.setOnClickListener(this);
        topBarCustomView.setOnBackListener(this);
        submitOrderTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gp_address:
                switchAddress();
                break;
            case R.id.act_gp_confirm_order_rl_invoice_info:
                callInvoice();
                break;
            case R.id.act_gp_confirm_order_rl_account:
                callInputUserMoneyActivity();
                break;
            case R.id.act_gp_confirm_order_tv_bottom_submit:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Taps before the payment bean has arrived are ignored.
        if (gpConfirmOrderPresenter != null && mGPOrderPaymentBeanSubmit != null) {
            if (mGPOrderPaymentBeanSubmit.AcctCash != null) {
                // Copies the latest balance amount from the input screen into the bean just before
                // submitting.
                mGPOrderPaymentBeanSubmit.AcctCash.UseAccount = money_userpay;
            }
            // With no current address, the bean keeps the Address it arrived with.
            if (mCurrentAddress != null){
                mGPOrderPaymentBeanSubmit.Address = mCurrentAddress;
            }
            gpConfirmOrderPresenter.submitGBuyingOrder(mGPOrderPaymentBeanSubmit, GBCode, GbType);
        }

    }

    /**
     * 发票信息
     */
    @Deprecated
    private void callInvoice() {
        // Passes the five invoice strings, each empty by default.
        EditBillActivity.launche(this, invoiceProducttypename, invoiceBillType, invoicetTitle, invoicetEmail,
                mInvCompanyCodeContent);
    }

    private void switchAddress() {
        // Sends -1 as the selected ID when no address is known yet; the choice returns under
        // ADDRESS_REQUEST_CODE.
        NewMoreAddressManagerActivity.launch(this, mCurrentAddress == null ? -1 : mCurrentAddress.getID(),
                ADDRESS_REQUEST_CODE,false);
    }

    private void callInputUserMoneyActivity() {
        // Passes the full balance and the rounded order total as the two amounts; the chosen
        // amount returns under InputOrderUserMoneyActivity.REQ_CODE.
        InputOrderUserMoneyActivity.launche(this,
                money_zhnanghuyue,
                this.countNeedInputMoney());
    }


    /**
     * 订单总额，保留两位小数
     */
    public float countNeedInputMoney() {
        // The float is widened to double and converted exactly, then rounded half-up to two
        // places, for example 10.126 becomes 10.13 before returning to float.
        BigDecimal bignumber = new BigDecimal(Float.valueOf(productTotalPrice));
        bignumber = bignumber.setScale(2, BigDecimal.ROUND_HALF_UP);

        return bignumber.floatValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the address and used amount unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_REQUEST_CODE:
                    // The address manager returns the Address serialised inside a Bundle extra
                    // named "bundle", keyed by Activity_Select_Address.RESULT_OBJ.
                    Bundle bundle = data.getBundleExtra("bundle");
                    Address selectAddrBean = (Address) bundle.getSerializable(Activity_Select_Address.RESULT_OBJ);
                    if (selectAddrBean != null) {
                        mCurrentAddress = selectAddrBean;
                        loadRecipientInfo(mCurrentAddress);
                    }
                    break;
                case InputOrderUserMoneyActivity.REQ_CODE:
                    // A missing extra yields 0, which removes any deduction.
                    money_userpay = data.getFloatExtra(InputOrderUserMoneyActivity.USED_USER_MONEY, 0.0f);
                    payedTv.setText("-"+getString(R.string.rmb)+money_userpay);
                    balanceTv.setText(String.format(Locale.getDefault(), "¥%.2f", money_userpay));

                    // The payable total is recomputed only once the bean is loaded; for example
                    // TotalAmount 120.5 with 20 used shows 100.5.
                    if (mGPOrderPaymentBeanSubmit != null) {
                        BigDecimal money = new BigDecimal(mGPOrderPaymentBeanSubmit.TotalAmount - money_userpay);
                        money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float totalPrice = money.floatValue();
                        orderTotalPriceTv.setText(getString(R.string.total_account)+getString(R.string.rmb)+totalPrice);
                    }
                    break;
            }
        }
    }

    @Override
    public void loading(boolean bol) {
        // True shows the shared progress dialog, false dismisses it.
        if (bol) {
            Tools.dialog(this);
        } else {
            Tools.ablishDialog();
        }
    }

    @Override
    public void LoadOrderPayment(GPOrderPaymentBean mGPOrderPaymentBeanSubmit) {
        this.mGPOrderPaymentBeanSubmit = mGPOrderPaymentBeanSubmit;
        loadRecipientInfo(mGPOrderPaymentBeanSubmit.Address);
        loadProductInfo(mGPOrderPaymentBeanSubmit.Cart);
        loadAccount(mGPOrderPaymentBeanSubmit);
    }

    /**
     * Besides filling the account section, this caches the balance and order total that the
     * balance-input screen later receives; a null AcctCash counts as a zero balance.
     */
    private void loadAccount(GPOrderPaymentBean data) {
        if (data == null) return;

        AcctCashItemNew acctCash = data.AcctCash;
        balanceTv.setText(String.format(Locale.getDefault(),"你的账户余额：%.2f", acctCash != null ? acctCash.AcctCashBal : 0.00f));
        totalQtyTv.setText(getString(R.string.total_word)+data.TotalQty+getString(R.string.piece_goods));
        totalAccountTv.setText(getString(R.string.rmb)+data.TotalAmount);
        payedTv.setText("-"+getString(R.string.rmb)+money_userpay);

        // Payable equals total minus the used amount rounded half-up to cents, e.g. 58.8 minus 0
        // shows 58.8.
        BigDecimal money = new BigDecimal(data.TotalAmount - money_userpay);
        money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
        float totalPrice = money.floatValue();
        orderTotalPriceTv.setText(getString(R.string.total_account)+getString(R.string.rmb)+totalPrice);
        money_zhnanghuyue = acctCash != null ? acctCash.AcctCashBal : 0.00f;
        productTotalPrice = data.TotalAmount;
    }

    @SuppressLint("SetTextI18n")
    private void loadProductInfo(GPCartBean data) {
        // Only the first cart item is rendered.
        if (data == null) return;
        shopNameTv.setText(TextUtils.isEmpty(data.ShipperName) ? "" : "  "+data.ShipperName+"  "+getString(R.string.ship));
        if (data.Items != null && data.Items.size() > 0) {
            GPItemBean gpItemBean = data.Items.get(0);
            productNameTv.setText(TextUtils.isEmpty(gpItemBean.StyleName) ? "" : gpItemBean.StyleName);
            productPriceTv.setText(getString(R.string.rmb)+gpItemBean.Price);
            colorSpecQtyTv.setText(gpItemBean.Color + "  " + gpItemBean.Size + " *" + gpItemBean.Qty);
            describeTv.setText(getString(R.string.free_shipping));
            describeTv.setTextColor(getResources().getColor(R.color.c5));
            // The image URL is StylePicPath joined directly with PicUrl.
            ImageLoaderHelper.setImageWithBg(productIv, gpItemBean.StylePicPath + gpItemBean.PicUrl);
        }
    }


    /**
     * Also records the address as current, so a later submit sends it.
     */
    private void loadRecipientInfo(Address data) {
        if (data == null) return;

        mCurrentAddress = data;

        recipientNameTv.setText(TextUtils.isEmpty(data.getAccepterName()) ? "" :data.getAccepterName() );
        // Mobile is preferred, the landline number is the fallback, and an empty string is shown
        // when both are empty.
        recipientPhoneTv.setText(TextUtils.isEmpty(data.getMobile()) ?
                TextUtils.isEmpty(data.getPhone()) ? "" : data.getPhone() : data.getMobile());
        StringBuilder stringBuilder = new StringBuilder();
        // Null parts become empty strings and are joined without separators, with the post code on
        // a second line.
        stringBuilder.append(data.getCountry()==null?"":data.getCountry())
                .append(data.getProvince()==null?"":data.getProvince())
                .append(data.getCity()==null?"":data.getCity())
                .append(data.getAddress()==null?"":data.getAddress()).append("\n")
                .append(data.getPostCode()==null?"":data.getPostCode());
        recipientAddressTv.setText(stringBuilder.toString());
    }


    @Override
    public void LoadSubmitOrder(String orderId) {
        // Recomputed at callback time from the bean and the current used amount, with the same
        // rounding as loadAccount.
        BigDecimal money = new BigDecimal(mGPOrderPaymentBeanSubmit.TotalAmount - money_userpay);
        money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
        float totalPrice = money.floatValue();
        // An empty order ID leaves the screen open and launches nothing.
        if (!TextUtils.isEmpty(orderId)) {
            // A zero payable means the balance covers the order, e.g. total 30 with 30 used, so
            // the cashier is skipped and a success result is shown, with a GbType of 0 reported as
            // GB_TYPE_CREATE.
            if (totalPrice == 0) {
                callSubmitResultActivity(true, orderId, GbType == 0 ? GB_TYPE_CREATE : GbType);
            } else {
                // Otherwise opens the cashier with the order ID, the rounded amount as text,
                // "ALIPAYAPP", the first item's style name and GbType; this reads
                // Cart.Items.get(0), so it needs at least one item.
                CashierActivity.launch(this,
                        orderId,
                        String.valueOf(totalPrice),
                        "", "", "ALIPAYAPP",
                        mGPOrderPaymentBeanSubmit.Cart.Items.get(0).StyleName,
                        GbType,
                        "1"

                );
            }
            // Closes this screen after either route.
            finish();
        }
    }


    private void callSubmitResultActivity(boolean bResult, String payID, int type) {
        ShowPayResult.launch(this, bResult, payID, type);
    }

    @Override
    public void onBackListener(View view) {
        // Leaves without submitting anything.
        finish();
    }


    @Override
    public void finishPage() {
        // Lets the presenter close the screen.
        this.finish();
    }

    @Override
    public Context getContext() {
        // Hands the activity itself to the presenter as its Context.
        return this;
    }


}
