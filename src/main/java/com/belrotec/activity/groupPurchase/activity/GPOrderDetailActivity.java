/*
 * Shows the details of one group-purchase order, fetched by the order code that launch puts into
 * the "OrderCode" extra. onCreate binds the title bar and views, then reads that code and posts
 * the detail request. The success callback parses the reply into mDetailBean, fills the address
 * and order sections, starts a countdown chosen by order status, and builds the action buttons
 * from OrderInfo.OrderActions. Every button handler and every later callback reads mDetailBean.
 * They only work after a successful load, because the buttons are only set up then. Pay and
 * GroupAgain first ask the server whether the group buy is still valid; Cancel posts a cancel
 * request.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.groupPurchase.entity.GPOrderDetailBean;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.ui.WarningTextDialog;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request this screen sends carries the customer code and its encrypted form from Tools,
 * plus order or group identifiers taken from the intent or from mDetailBean.
 */
public class GPOrderDetailActivity extends BaseBlankActivity {

    private TextView mTvTimeCountdown;
    private TextView mTvOrderCode;
    private TextView mTvOrderStatus;
    private TextView mTvAddressName;
    private TextView mTvAddressPhone;
    private TextView mTvAddressPostcode;
    private TextView mTvShopName;
    private AutoImageView mIvPicUrl;
    private TextView mTvGoodsName;
    private TextView mTvColorSpecQty;
    private TextView mTvGoodsPrice;
    private TextView mTvPayType;
    private TextView mTvOrderTotalQty;
    private TextView mTvOrderTotalPrice;
    private TextView mTvOrderExpressPrice;
    private TextView mTvOrderHasPaidPrice;
    private TextView mTvOrderPayFlag;
    private TextView mTvOrderUnpaid;
    private TextView mTvOrderCreateTime;
    private LinearLayout mLlJumpBtnContainer;
    private Button mBtnJumpToRight;
    private Button mBtnJumpToLeft;

    /**
     * Order code read from the intent extra and sent as "OrderCode" in the detail request; it is
     * null if the activity was started without that extra.
     */
    private String mOrderCode;

    /**
     * Created only for status 0 or 1 with a positive remaining time, and null otherwise. That is
     * why both the start in initTimeCountDown and the cancel in onDestroy check it for null.
     */
    private CountDownHelper mCountDownHelper;
    /**
     * Null until the first successful detail reply, then replaced on each success. The click
     * handlers and the validity callbacks dereference OrderInfo without checking it.
     */
    private GPOrderDetailBean mDetailBean;
    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;
    private ImageView iv_btn;

    /**
     * Entry point for other screens. The extra key must match the one read in initIntentData, or
     * mOrderCode stays null.
     */
    public static void launch(Context context, String orderCode) {
        Intent intent = new Intent(context, GPOrderDetailActivity.class);
        intent.putExtra("OrderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_order_detail);
        // Views are bound before initData starts the request, because the success callback writes
        // straight into the bound fields.
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        //地址向右箭头
        findById(R.id.layout_gp_order_right_arrow).setVisibility(View.GONE);
        findById(R.id.tv_status_describe).setVisibility(View.GONE);
        mTvTimeCountdown = (TextView) findById(R.id.tv_time_countdown);
        //订单编号
        mTvOrderCode = (TextView) findById(R.id.tv_order_code);
        //订单状态
        mTvOrderStatus = (TextView) findById(R.id.tv_order_status);
        //收货人
        mTvAddressName = (TextView) findById(R.id.layout_gp_order_address_name);
        //收货电话
        mTvAddressPhone = (TextView) findById(R.id.layout_gp_order_address_phone);
        //收货地址
        mTvAddressPostcode = (TextView) findById(R.id.layout_gp_order_address_and_postcode);
        //店铺名字
        mTvShopName = (TextView) findById(R.id.tv_shop_name);
        //商品图片
        mIvPicUrl = (AutoImageView) findById(R.id.iv_pic_url);
        //商品名字
        mTvGoodsName = (TextView) findById(R.id.tv_goods_name);
        //商品颜色、规格
        mTvColorSpecQty = (TextView) findById(R.id.tv_color_spec_qty);
        //商品价格
        mTvGoodsPrice = (TextView) findById(R.id.tv_goods_price);
        //支付方式
        mTvPayType = (TextView) findById(R.id.tv_pay_type);
        //共*件商品
        mTvOrderTotalQty = (TextView) findById(R.id.tv_order_total_qty);
        //商品总计
        mTvOrderTotalPrice = (TextView) findById(R.id.tv_order_total_price);
        //邮费
        mTvOrderExpressPrice = (TextView) findById(R.id.tv_order_express_price);
        //已付款
        mTvOrderHasPaidPrice = (TextView) findById(R.id.tv_order_has_paid_price);
        //合计 + 实付款
        mTvOrderPayFlag = (TextView) findById(R.id.tv_order_pay_flag);
        mTvOrderUnpaid = (TextView) findById(R.id.tv_order_unpaid);
        //下单时间
        mTvOrderCreateTime = (TextView) findById(R.id.tv_order_create_time);
        // 跳转按钮布局
        mLlJumpBtnContainer = (LinearLayout) findById(R.id.ll_jump_btn_container);
        //右侧操作按钮
        mBtnJumpToRight = (Button) findById(R.id.btn_jump_to_right);
        //左侧操作按钮
        mBtnJumpToLeft = (Button) findById(R.id.btn_jump_to_left);

        // The customer-service row is set up here, together with the views, so its visibility is
        // decided before any order data arrives.
        showServiceView();

    }

    /**
     * Shows or hides the contact-seller views from a stored flag, and wires the chat and phone
     * entries. Chat only starts once the order detail and a service group id are loaded.
     */
    private void showServiceView() {
        View contact_service_view = findById(R.id.contact_service_view);
        LinearLayout llSeller = (LinearLayout) findById(R.id.ll_contact_seller);
        SharedPreferences sharedPreferences = getSharedPreferences("shop_service", Context.MODE_PRIVATE);
        // A missing key falls back to "0", so the service views stay hidden unless the flag was
        // stored as exactly "1".
        String AllCustomerServiceV2 = sharedPreferences.getString("AllCustomerServiceV2", "0");
        if (("1").equals(AllCustomerServiceV2)) {
            //使用二代客服
            contact_service_view.setVisibility(View.VISIBLE);
            llSeller.setVisibility(View.VISIBLE);
        } else {
            contact_service_view.setVisibility(View.GONE);
            llSeller.setVisibility(View.GONE);
        }
        findById(R.id.ll_contact_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat request needs the order info and SkillGroupID from the detail reply.
                // Before the load finishes, or if the reply lacks them, the user gets the busy
                // toast instead.
                if (Tools.isNotNull(mDetailBean) && Tools.isNotNull(mDetailBean.OrderInfo) && Tools.isNotNull(mDetailBean.SkillGroupID)) {
                    // Price is turned into a string by concatenation, so a numeric price of 12.5
                    // is passed on as "12.5".
                    ImBean imBean = new ImBean().setImgurl(mDetailBean.OrderInfo.FullPicUrl).setStylecode(mDetailBean.OrderInfo.StyleCode).setPrice(mDetailBean.OrderInfo.Price + "")
                            .setStylename(mDetailBean.OrderInfo.StyleName)
                            .setOrderCode(mDetailBean.OrderInfo.OrderCode)
                            .setOrderStatus(mDetailBean.OrderInfo.StatusDes)
                            .setOrderTime(mDetailBean.OrderInfo.CreateTime)
                            .setCustomerServiceId(mDetailBean.SkillGroupID)
                            .setCustomerName(mDetailBean.OrderInfo.ShipperName)
                            .setOrderType(3);
                    ImUtils.getInstance().startConversation(GPOrderDetailActivity.this, imBean);
                } else {
                    ToastUtil.shortAlert(GPOrderDetailActivity.this, "客服正忙,请稍后再联系~");
                }
            }
        });
        findById(R.id.ll_phone_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                // ACTION_CALL needs the CALL_PHONE permission, and starting it without that
                // permission raises a SecurityException. Here the user only gets a toast; no
                // permission request is made.
                if (ActivityCompat.checkSelfPermission(GPOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortAlert(GPOrderDetailActivity.this, "电话权限已被禁用");
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * The intent must be read first, because the detail request sends mOrderCode.
     */
    private void initData() {
        initIntentData();
        loadDataGBuyingOrderDetail();
    }

    private void initIntentData() {
        mOrderCode = getIntent().getStringExtra("OrderCode");
    }

    /**
     * The loading state opened through Tools.dialog is closed through Tools.ablishDialog in both
     * branches of mGBuyingOrderDetailCallBack.
     */
    private void loadDataGBuyingOrderDetail() {
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", Tools.getCuscode(this));
            jsonObject.put("EncryptCusCode", Tools.getEnCuscode(this));
            jsonObject.put("OrderCode", mOrderCode);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataGBuyingOrderDetail: " + e.getMessage());
        }

        GPBusinessManager.getGBuyingOrderDetail(this, jsonObject.toString(), mGBuyingOrderDetailCallBack);
    }

    /**
     * Handles the order-detail reply. On failure it only reports the error, leaving the views as
     * the layout shows them.
     */
    private FinalAjaxCallBack mGBuyingOrderDetailCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(GPOrderDetailActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            mDetailBean = GPParser.parseGBuyingOrderDetail(GPOrderDetailActivity.this, strMsg);
            // The address and order sections are filled independently, so a reply missing one
            // still shows the other. If parsing returns null, nothing is filled.
            if (mDetailBean != null && mDetailBean.Adress != null) {
                doActionSetAdressInfoUI();
            }
            if (mDetailBean != null && mDetailBean.OrderInfo != null) {
                doActionSetOrderInfoUI();
            }
        }
    };

    /**
     * Country, province, city and district are joined with no separator, then the street address
     * and postcode follow after two tabs each. For example, "A","B","C","D","Road 1","100" gives
     * "ABCD\t\tRoad 1\t\t100". A null field prints as "null" through %s.
     */
    private void doActionSetAdressInfoUI() {
        mTvAddressName.setText(String.format(Locale.getDefault(), "%s", mDetailBean.Adress.Accepter));
        mTvAddressPhone.setText(String.format(Locale.getDefault(), "%s", mDetailBean.Adress.Phone));
        mTvAddressPostcode.setText(String.format(Locale.getDefault(), "%s%s%s%s\t\t%s\t\t%s"
                , mDetailBean.Adress.Country, mDetailBean.Adress.Province, mDetailBean.Adress.City
                , mDetailBean.Adress.District, mDetailBean.Adress.Address, mDetailBean.Adress.PostCode));
    }

    private void doActionSetOrderInfoUI() {
        // The countdown is set up before the text fields. It reads OrderInfo.Status and the
        // remaining seconds from the same bean.
        initTimeCountDown();

        mTvOrderCode.setText(String.format(Locale.getDefault(), "订单编号：%s", mDetailBean.OrderInfo.OrderCode));
        mTvOrderStatus.setText(String.format(Locale.getDefault(), "%s", mDetailBean.OrderInfo.StatusDes));
        mTvShopName.setText(String.format(Locale.getDefault(), "由\t%s\t发货", mDetailBean.OrderInfo.ShipperName));
        ImageLoaderHelper.setImageWithBg(mIvPicUrl, mDetailBean.OrderInfo.FullPicUrl);
        mTvGoodsName.setText(String.format(Locale.getDefault(), "%s", mDetailBean.OrderInfo.StyleName));
        mTvColorSpecQty.setText(String.format(Locale.getDefault(), "%s\t\t%s\t\t*%s"
                , mDetailBean.OrderInfo.ColorName, mDetailBean.OrderInfo.SpecName, mDetailBean.OrderInfo.Qty));
        // The %.2f patterns round money to two decimals, so 12.5 shows as "¥12.50". Under
        // Locale.getDefault() some locales print a comma as the decimal mark.
        mTvGoodsPrice.setText(String.format(Locale.getDefault(), "¥%.2f", mDetailBean.OrderInfo.Price));
        mTvPayType.setText(String.format(Locale.getDefault(), "%s", mDetailBean.PayType));
        mTvOrderTotalQty.setText(String.format(Locale.getDefault(), "共%s件商品", mDetailBean.OrderInfo.Qty));
        mTvOrderTotalPrice.setText(String.format(Locale.getDefault(), "¥%.2f", mDetailBean.OrderInfo.TotalAmt));
        // Postage is always shown as zero, whatever the reply contains.
        mTvOrderExpressPrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", 0f));
        // The amount already paid is shown with a minus sign, as a deduction from the total.
        mTvOrderHasPaidPrice.setText(String.format(Locale.getDefault(), "-\t¥%.2f", mDetailBean.OrderInfo.AccAmt));
        mTvOrderCreateTime.setText(String.format(Locale.getDefault(), "下单时间：%s", mDetailBean.OrderInfo.CreateTime));

        // The pay label and the final amount depend on the status, so they are set after the
        // general fields.
        initPayMoneyUI();

        // The button bar is only made visible when at least one action exists. Otherwise it keeps
        // its layout visibility and no listeners are attached.
        if (mDetailBean.OrderInfo.OrderActions != null && !mDetailBean.OrderInfo.OrderActions.isEmpty()) {
            initBtnUI();
        }
    }

    /**
     * Walks every action in order. Pay, Invite, GroupDetail and GroupAgain all share the right
     * button, so a later entry replaces both the text and the listener of an earlier one; for
     * example, ["Pay","Invite"] leaves an invite button. An unknown entry hides both buttons, and
     * a later known entry shows its own button again through doActionBtnText.
     */
    private void initBtnUI() {
        mLlJumpBtnContainer.setVisibility(View.VISIBLE);
        for (String btnType : mDetailBean.OrderInfo.OrderActions) {
            switch (btnType) {
                case "Pay":
                    doActionBtnText(mBtnJumpToRight, R.string.make_payment);
                    setPayClickListener(btnType);
                    break;
                case "Cancel":
                    doActionBtnText(mBtnJumpToLeft, R.string.cancel_order);
                    setCancelOrderClickListener();
                    break;
                case "Invite":
                    doActionBtnText(mBtnJumpToRight, R.string.invite_group_buy);
                    setInviteClickListener();
                    break;
                case "GroupDetail":
                    doActionBtnText(mBtnJumpToRight, R.string.gb_order_detail);
                    setGroupDetailClickListener();
                    break;
                case "GroupAgain":
                    doActionBtnText(mBtnJumpToRight, R.string.group_buy_again);
                    setGroupAgainClickListener(btnType);
                    break;
                default:
                    mBtnJumpToLeft.setVisibility(View.GONE);
                    mBtnJumpToRight.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Passes the action name so that loadDataIsValidGBuying picks mIsPayCallback. The validity
     * check is sent with handleType 1.
     */
    private void setPayClickListener(final String btnType) {
        mBtnJumpToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataIsValidGBuying(btnType, 1);
            }
        });
    }

    private void setCancelOrderClickListener() {
        mBtnJumpToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataCancelOrder();
            }
        });
    }

    /**
     * Opens the join-group screen with the style code and the group code from the loaded order.
     */
    private void setInviteClickListener() {
        mBtnJumpToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPJoinGroupActivity.launch(GPOrderDetailActivity.this, mDetailBean.OrderInfo.StyleCode, mDetailBean.OrderInfo.GbCode);
            }
        });
    }

    /**
     * Goes to the same join-group screen, with the same arguments as the invite action.
     */
    private void setGroupDetailClickListener() {
        mBtnJumpToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPJoinGroupActivity.launch(GPOrderDetailActivity.this, mDetailBean.OrderInfo.StyleCode, mDetailBean.OrderInfo.GbCode);
            }
        });
    }

    /**
     * Passes "GroupAgain" so the reply goes to mIsGroupAgainCallback. The check is sent with
     * handleType 0.
     */
    private void setGroupAgainClickListener(final String btnType) {
        mBtnJumpToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataIsValidGBuying(btnType, 0);
            }
        });
    }

    /**
     * Builds the cancel request from the loaded order's OrderCode and OrderInfo.GbcCode, sent
     * under the key "gbCode".
     */
    private void loadDataCancelOrder() {
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", Tools.getCuscode(this));
            jsonObject.put("EncryptCusCode", Tools.getEnCuscode(this));
            jsonObject.put("OrderCode", mDetailBean.OrderInfo.OrderCode);
            jsonObject.put("gbCode", mDetailBean.OrderInfo.GbcCode);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataCancelOrder: " + e.getMessage());
        }
        GPBusinessManager.getCancelGBuyingOrder(GPOrderDetailActivity.this, jsonObject.toString(), mCancelGBuyingOrderCallback);
    }

    private FinalAjaxCallBack mCancelGBuyingOrderCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(GPOrderDetailActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            // Gives the parser the localized success and failure texts so it can report the
            // outcome itself. The screen content is not reloaded here.
            GPParser.getBooleanResultOld(GPOrderDetailActivity.this,strMsg,getString(R.string.operation_success),getString(R.string.operation_fail));
        }
    };

    /**
     * Reply to the validity check for the Pay action. Only a positive basic result leads to the
     * cashier.
     */
    private FinalAjaxCallBack mIsPayCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(GPOrderDetailActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            boolean isSuccess = BasePackageParser.getBasicResultOld(GPOrderDetailActivity.this, strMsg);
            if (isSuccess) {
                // The payer is treated as the last member when exactly one place is left. With
                // GroupSize 3 and JoinCount 2 this is true; with JoinCount 1 it is false.
                boolean last_member = mDetailBean.OrderInfo.GroupSize - mDetailBean.OrderInfo.JoinCount == 1;
                // The flag is stored before the cashier opens, under the "Gb_is_last_member_key"
                // key, through the shared MainActivityGroup context.
                SharePreferenceUtil.editBoolean(MainActivityGroup.mContext, "Gb_is_last_member_key", last_member);
                // The unpaid amount is passed as a two-decimal string, so 9.9 becomes "9.90". The
                // other arguments are fixed values.
                CashierActivity.launch(GPOrderDetailActivity.this, mDetailBean.OrderInfo.OrderCode, String.format(Locale.getDefault(), "%.2f", mDetailBean.OrderInfo.UnPaidAmt)
                        , "", "", "ALIPAYAPP", mDetailBean.OrderInfo.StyleName, 1, "1");
            } else {
                // A negative result shows the server's message in a warning dialog instead of
                // opening the cashier.
                doActionShowWarning(strMsg);
            }
        }
    };

    /**
     * Reply to the validity check for GroupAgain. A positive result opens the join-group screen
     * for the same style and group code.
     */
    private FinalAjaxCallBack mIsGroupAgainCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(GPOrderDetailActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            boolean isSuccess = BasePackageParser.getBasicResultOld(GPOrderDetailActivity.this, strMsg);
            if (isSuccess) {
                GPJoinGroupActivity.launch(GPOrderDetailActivity.this, mDetailBean.OrderInfo.StyleCode, mDetailBean.OrderInfo.GbCode);
            } else {
                doActionShowWarning(strMsg);
            }
        }
    };

    /**
     * Sends the validity check for the loaded group code. actionType only selects which callback
     * gets the reply: "Pay" or "GroupAgain" dispatch a request, and any other value sends nothing.
     */
    private void loadDataIsValidGBuying(final String actionType, int handleType) {
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", Tools.getCuscode(this));
            jsonObject.put("EncryptCusCode", Tools.getEnCuscode(this));
            jsonObject.put("gbCode", mDetailBean.OrderInfo.GbCode);
            jsonObject.put("handleType", handleType);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataIsValidGBuying: " + e.getMessage());
        }

        switch (actionType) {
            case "Pay":
                GPBusinessManager.getIsValidGBuying(GPOrderDetailActivity.this, jsonObject.toString(), mIsPayCallback);
                break;
            case "GroupAgain":
                GPBusinessManager.getIsValidGBuying(GPOrderDetailActivity.this, jsonObject.toString(), mIsGroupAgainCallback);
                break;
        }
    }

    /**
     * Shows the dialog before setting its text, then uses the server message. If the message is
     * null or empty, TextUtils.isEmpty falls back to the default group-order warning string.
     */
    private void doActionShowWarning(String strMsg) {
        WarningTextDialog dialog = new WarningTextDialog(this);
        TextView tvWarning = (TextView) dialog.getRootView().findViewById(R.id.tv_warning);
        dialog.show();

        String warning = BasePackageParser.getMessageResultOld(GPOrderDetailActivity.this, strMsg);
        if (TextUtils.isEmpty(warning)) {
            tvWarning.setText(getString(R.string.gb_order_cancel_warning));
        } else {
            tvWarning.setText(warning);
        }
    }

    /**
     * Makes the button visible as well as setting its text. This undoes an earlier hide by an
     * unknown action in initBtnUI.
     */
    private void doActionBtnText(Button btn, int stringResId) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(getString(stringResId));
    }

    /**
     * Status 0 or 4 shows the unpaid label with UnPaidAmt, so status 4 with UnPaidAmt 5 shows
     * "¥5.00". Every other status shows the paid label with TotalAmt.
     */
    private void initPayMoneyUI() {
        switch (mDetailBean.OrderInfo.Status) {
            case 0:
            case 4:
                mTvOrderPayFlag.setText(getString(R.string.unpaid));
                mTvOrderUnpaid.setText(String.format(Locale.getDefault(), "¥%.2f", mDetailBean.OrderInfo.UnPaidAmt));
                break;
            default:
                mTvOrderPayFlag.setText(getString(R.string.has_pay));
                mTvOrderUnpaid.setText(String.format(Locale.getDefault(), "¥%.2f", mDetailBean.OrderInfo.TotalAmt));
                break;
        }
    }

    /**
     * Status 0 counts down from the bean's RemainPaySecond, and status 1 from
     * OrderInfo.RemainGroupSecond. A non-positive value hides the view and returns before start.
     * Other statuses create no helper and leave the view as the layout shows it.
     */
    private void initTimeCountDown() {
        switch (mDetailBean.OrderInfo.Status) {
            case 0://待付款
                if (mDetailBean.RemainPaySecond <= 0) {
                    mTvTimeCountdown.setVisibility(View.GONE);
                    return;
                }
                mCountDownHelper = CountDownHelper.newInstance(mDetailBean.RemainPaySecond);
                mCountDownHelper.addListeners(mPayCountDownListener);
                break;
            case 1://拼团中
                if (mDetailBean.OrderInfo.RemainGroupSecond <= 0) {
                    mTvTimeCountdown.setVisibility(View.GONE);
                    return;
                }
                // Each status gets its own listener, so the label text tells the pay countdown
                // apart from the group countdown.
                mCountDownHelper = CountDownHelper.newInstance(mDetailBean.OrderInfo.RemainGroupSecond);
                mCountDownHelper.addListeners(mGroupSuccessCountDownListener);
                break;
            default:
                break;
        }
        if (mCountDownHelper != null) {
            mCountDownHelper.start();
        }
    }

    /**
     * Listener for the payment deadline. It makes the label visible when the countdown starts and
     * hides it when it finishes.
     */
    private CountDownHelper.CountDownListener mPayCountDownListener = new CountDownHelper.CountDownListener() {
        @Override
        public void onStart() {
            mTvTimeCountdown.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUpdate(long days, long hours, long minutes, long seconds) {
            // The day part is dropped while days is zero or less. For example, 0 days, 1 h, 5 min,
            // 9 s reads "01时05分09秒", and 2 days adds "2天" in front.
            if (days <= 0) {
                mTvTimeCountdown.setText(String.format(Locale.getDefault(), "付款剩余时间：%02d时%02d分%02d秒", hours, minutes, seconds));
            } else {
                mTvTimeCountdown.setText(String.format(Locale.getDefault(), "付款剩余时间：%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
            }
        }

        @Override
        public void onFinish() {
            mTvTimeCountdown.setVisibility(View.GONE);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Same behaviour as mPayCountDownListener, but with the group-in-progress label text.
     */
    private CountDownHelper.CountDownListener mGroupSuccessCountDownListener = new CountDownHelper.CountDownListener() {
        @Override
        public void onStart() {
            mTvTimeCountdown.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUpdate(long days, long hours, long minutes, long seconds) {
            // The same rule applies here: the day part only appears when days is positive, and
            // hours, minutes and seconds are always padded to two digits.
            if (days <= 0) {
                mTvTimeCountdown.setText(String.format(Locale.getDefault(), "拼团中，剩余：%02d时%02d分%02d秒", hours, minutes, seconds));
            } else {
                mTvTimeCountdown.setText(String.format(Locale.getDefault(), "拼团中，剩余：%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
            }
        }

        @Override
        public void onFinish() {
            mTvTimeCountdown.setVisibility(View.GONE);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCountDownHelper is null when no countdown was started, for example for a status other
        // than 0 or 1.
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
    }

    /**
     * One listener serves both title-bar icons and dispatches on the view id. Other ids do
     * nothing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.iv_btn:
                    // The popup is only shown while the activity is not finishing, so it is not
                    // attached to a window that is going away.
                    if (!isFinishing()) {
                        Tools.showTopRightMorePop(GPOrderDetailActivity.this, iv_btn);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the shared title bar: sets the title, clears the text button, and shows the "more"
     * icon. Both icons use the onClick listener field, which is assigned before onCreate runs.
     */
    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        iv_btn = (ImageView) findById(R.id.iv_btn);

        tv_title.setText(getString(R.string.gp_order_detail));
        tv_btn.setText("");

        iv_btn.setVisibility(View.VISIBLE);
        iv_btn.setImageResource(R.drawable.top_right_more);

        iv_goback.setOnClickListener(onClick);
        iv_btn.setOnClickListener(onClick);
    }
}
