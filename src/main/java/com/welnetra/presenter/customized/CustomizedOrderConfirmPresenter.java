/*
 * Presenter for the customized-order confirmation screen, which builds the screen's cards, fills
 * them from the style configuration and server payment data, and submits the order. addContentView
 * and addBottomView must run before initData, because loadData and setListener call methods on the
 * card fields those two create. The configuration bean comes from the view, and
 * getCustomizedOrderPaymentInfo fetches the shared payment data that later refreshes, balance
 * edits and submission all read and change. Results from the address, detail and balance screens
 * arrive through onActivityResult and update the shared state in place. submitCustomizedOrder then
 * sends a JSON form and sends the user to a result page, the order list or the cashier.
 */
package com.welnetra.presenter.customized;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.activity.customized.CustomizedDetailActivity;
import com.belrotec.activity.customizedMgmt.utils.SizeCustomizedUtils;
import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.activity.groupPurchase.entity.request.AccountBean;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.activity.order.InputOrderUserMoneyActivity;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.android.activity.member.CustomOrderListActivity;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.entity.CommonResult;
import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleCustomizedEntity;
import com.belrotec.android.entity.StyleShapeListBean;
import com.belrotec.android.entity.StyleShpeSubListBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.android.entity.custumized.CustomizedOrderPaymentData;
import com.belrotec.android.entity.custumized.CustomizedOthersBean;
import com.belrotec.android.entity.request.customized.BodyDataBean;
import com.belrotec.android.entity.request.customized.CustomizedOrderForm;
import com.belrotec.android.entity.request.customized.CustomizedOrderFormRequest;
import com.belrotec.android.entity.request.customized.OrderPaymentInfoQueryRequest;
import com.belrotec.android.entity.request.customized.OrderPaymentInfoRequest;
import com.belrotec.event.customized.InfoConfirmFinishEvent;
import com.belrotec.ui.ObservableScrollView;
import com.belrotec.ui.customizedview.CustomizedAddressView;
import com.belrotec.ui.customizedview.CustomizedOrderAccountInfoView;
import com.belrotec.ui.customizedview.CustomizedOrderBottomConfirmView;
import com.belrotec.ui.customizedview.CustomizedOrderPayCalculationView;
import com.belrotec.ui.customizedview.CustomizedOrderPayOptionView;
import com.belrotec.ui.customizedview.CustomizedOrderPayTipsView;
import com.belrotec.ui.customizedview.CustomizedOrderProductView;
import com.belrotec.ui.customizedview.CustomizedOrderToDetailView;
import com.belrotec.ui.customizedview.CustomizedOrderViewFactory;
import com.belrotec.ui.timePicker.BaseDialog;
import com.belrotec.utils.CalculateCustomizedUtils;
import com.belrotec.utils.CommonResultUtils;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.JsonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Also listens for the bottom bar's dialog confirmation, which setListener registers and which
 * leads to submitCustomizedOrder.
 */
public class CustomizedOrderConfirmPresenter extends MbsBasePresenter<CustomizedOrderConfirmInterface.View>
        implements CustomizedOrderConfirmInterface.Presenter ,BaseDialog.OnConfirmClickListener {
    /**
     * Created by addBottomView; loadData, setListener and the scroll handler all use it without a
     * null check.
     */
    private CustomizedOrderBottomConfirmView mCustomizedOrderBottomConfirmView;
    private CustomizedAddressView nCustomizedAddressView;
    private CustomizedOrderAccountInfoView mCustomizedOrderAccountInfoView;
    private CustomizedOrderToDetailView mCustomizedOrderToDetailView;
    private CustomizedOrderPayCalculationView mCustomizedOrderPayCalculationView;
    private CustomizedOrderProductView mCustomizedOrderProductView;
    private CustomizedOrderPayOptionView mCustomizedOrderPayOptionView;
    private CustomizedOrderPayTipsView mCustomizedOrderPayTipsView;
    private ViewGroup contentRootView;
    private String mInvCompanyCodeContent;//公司的id
    private StyleCustomizedConfigBean mStyleCustomizedConfigBean;
    /**
     * Stays null until getCustomizedOrderPaymentInfo succeeds, so several paths below return early
     * or skip work while it is null.
     */
    private CustomizedOrderPaymentData mCustomizedOrderPaymentData;
    /**
     * 地址管理页面选择的地址
     */
    private Address mCurrentAddress;

    String invoicetTitle;
    String invoicetEmail;
    String invoiceProducttypename;//个人还是公司
    String invoiceBillType = "0";//1增值税，0普通
    /**
     * The field has the same name as its type, and Java resolves the name to the variable in
     * expressions, so ProductInfoBean.StyleCode reads this field.
     */
    private ProductInfoBean ProductInfoBean;
    private CustomizedOthersBean mCustomizedOthersBean;
    /**
     * Set in the submit callback's onStart and cleared in its onFinish, so a second submit tap
     * while a request is in flight is ignored.
     */
    private boolean requestLock = false;

    /**
     * Used both when launching the address manager and as a case label in onActivityResult; being
     * final with a constant initializer lets it serve as that label.
     */
    public final int ADDRESS_REQUEST_CODE = 1;
    private CustomizedOrderViewFactory mCustomizedOrderViewFactory;
    public static final int CUSTOMIZED_DETAIL_REQUEST_CODE = 20;

    /**
     * Only the factory is made here; the card views themselves are created later by addContentView
     * and addBottomView.
     */
    public CustomizedOrderConfirmPresenter(CustomizedOrderConfirmInterface.View MVPView) {
        super(MVPView);
        mCustomizedOrderViewFactory = new CustomizedOrderViewFactory();
    }

    @Override
    public void addBottomView(ViewGroup contentRootView) {
        mCustomizedOrderBottomConfirmView = (CustomizedOrderBottomConfirmView) mCustomizedOrderViewFactory.createOrderBottomConfirmView(mMVPView.getContext());
        contentRootView.addView(mCustomizedOrderBottomConfirmView.getView());
    }


    @Override
    public void addContentView(ViewGroup contentRootView) {
        // Clearing first keeps repeated calls from stacking cards; each call also replaces every
        // card field with a new instance, so listeners from setListener must be set again
        // afterwards.
        contentRootView.removeAllViews();
        this.contentRootView = contentRootView;
        nCustomizedAddressView = (CustomizedAddressView) mCustomizedOrderViewFactory.createAddressView(mMVPView.getContext());
        mCustomizedOrderProductView = (CustomizedOrderProductView) mCustomizedOrderViewFactory.createOrderProductView(mMVPView.getContext());
        mCustomizedOrderToDetailView = (CustomizedOrderToDetailView) mCustomizedOrderViewFactory.createOrderToDetailView(mMVPView.getContext());
        mCustomizedOrderPayOptionView = (CustomizedOrderPayOptionView) mCustomizedOrderViewFactory.createOrderPayOptionView(mMVPView.getContext());
        mCustomizedOrderAccountInfoView = (CustomizedOrderAccountInfoView) mCustomizedOrderViewFactory.createOrderAccountInfoView(mMVPView.getContext());
        mCustomizedOrderPayCalculationView = (CustomizedOrderPayCalculationView) mCustomizedOrderViewFactory.createOrderPayCalculationView(mMVPView.getContext());
        mCustomizedOrderPayTipsView = (CustomizedOrderPayTipsView) mCustomizedOrderViewFactory.createOrderPayTipsView(mMVPView.getContext());

        // One params object with a 10dp top margin is shared by every card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(mMVPView.getContext(), 10);

        nCustomizedAddressView.getView().setLayoutParams(params);
        mCustomizedOrderProductView.getView().setLayoutParams(params);
        mCustomizedOrderToDetailView.getView().setLayoutParams(params);
        mCustomizedOrderPayOptionView.getView().setLayoutParams(params);
        mCustomizedOrderAccountInfoView.getView().setLayoutParams(params);
        mCustomizedOrderPayCalculationView.getView().setLayoutParams(params);
        mCustomizedOrderPayTipsView.getView().setLayoutParams(params);

        // The order of these calls is the top-to-bottom order of the cards on screen.
        contentRootView.addView(nCustomizedAddressView.getView());
        contentRootView.addView(mCustomizedOrderProductView.getView());
        contentRootView.addView(mCustomizedOrderToDetailView.getView());
        contentRootView.addView(mCustomizedOrderPayOptionView.getView());
        contentRootView.addView(mCustomizedOrderAccountInfoView.getView());
        contentRootView.addView(mCustomizedOrderPayCalculationView.getView());
        contentRootView.addView(mCustomizedOrderPayTipsView.getView());
    }

    @Override
    public void initData() {
        // loadData must come before setListener, and both need the views built by addContentView
        // and addBottomView.
        mStyleCustomizedConfigBean = mMVPView.getStyleCustomizedConfigBean();
        loadData();
        setListener();
    }

    /**
     * Also called again after the detail screen returns; if the new configuration bean is null,
     * the product and extra beans from the earlier call stay in place.
     */
    private void loadData() {
        if (mStyleCustomizedConfigBean != null) {
            mCustomizedOthersBean = mStyleCustomizedConfigBean.CustomizedOthersBean;
            ProductInfoBean = mStyleCustomizedConfigBean.ProductInfoBean;
        }

        // A payWays value of 1 shows the reminder phone field and the tips card and puts the
        // bottom bar in down-payment mode; any other value hides them.
        if (mCustomizedOthersBean != null) {
            mCustomizedOrderAccountInfoView.isShowPhoneNumber(mCustomizedOthersBean.payWays == 1 ? View.VISIBLE : View.GONE);
            mCustomizedOrderBottomConfirmView.setDownPayment(mCustomizedOthersBean.payWays == 1);
            mCustomizedOrderPayTipsView.getView().setVisibility(mCustomizedOthersBean.payWays == 1 ? View.VISIBLE : View.GONE);
            mCustomizedOrderProductView.setQty(mCustomizedOthersBean.productQty);
        }

        if (ProductInfoBean != null) {
            mCustomizedOrderProductView.setPrice(ProductInfoBean.CustomizedPrice);
            mCustomizedOrderProductView.setProductName(ProductInfoBean.StyleName);
        }

        // The image path is reached through a chain of nested beans, so a null at any level is
        // caught here and only the image is skipped.
        try {
            if (mStyleCustomizedConfigBean != null) {
                mCustomizedOrderProductView.setProductImg(mStyleCustomizedConfigBean.StyleCustomizedEntity.StyleColorListBean.PicPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCustomizedOrderPayOptionView.isShowInvoice(View.VISIBLE);
        if (mCustomizedOrderPayOptionView != null)
            mCustomizedOrderPayOptionView.setInvoiceInfo(invoiceProducttypename, invoiceBillType, invoicetTitle, invoicetEmail, mInvCompanyCodeContent, false);
    }

    private void setListener() {
        mCustomizedOrderBottomConfirmView.setOnDialogConfirmClick(this);

        nCustomizedAddressView.setOnCallBackListener(new AbstractCustomView.OnCallBackListener() {
            @Override
            public void onCallBack(Object... objects) {
                // Passes the currently shown address ID, or -1 when payment data or its address is
                // not known yet; the chosen address comes back under ADDRESS_REQUEST_CODE.
                NewMoreAddressManagerActivity.launch((Activity) mMVPView.getContext(), mCustomizedOrderPaymentData != null && mCustomizedOrderPaymentData.Address != null ? mCustomizedOrderPaymentData.Address.getID() : -1, ADDRESS_REQUEST_CODE, false);
            }
        });

        mCustomizedOrderToDetailView.setOnCallBackListener(new AbstractCustomView.OnCallBackListener() {
            @Override
            public void onCallBack(Object... objects) {
                // The detail screen gets the current configuration bean and returns an edited one
                // under CUSTOMIZED_DETAIL_REQUEST_CODE.
                CustomizedDetailActivity.launch(mMVPView.getContext(), mStyleCustomizedConfigBean, CUSTOMIZED_DETAIL_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The address hint shows once the scroll offset passes the address card's bottom edge;
        // with a bottom of 300px, y = 320 shows it while y = 300 hides it, since the test is
        // strictly less-than.
        if (nCustomizedAddressView != null && nCustomizedAddressView.getView() != null && nCustomizedAddressView.getView().getBottom() < y) {
            mCustomizedOrderBottomConfirmView.setAddressTipsVisibility(View.VISIBLE);
        } else {
            mCustomizedOrderBottomConfirmView.setAddressTipsVisibility(View.GONE);
        }
    }

    @Override
    public void getCustomizedOrderPaymentInfo() {
        // The params builder returns an empty string when no product info is loaded, and that
        // string is still sent as the request.
        CustomizedMgmtBusinessManager.getCustomizedOrderPaymentInfo(mMVPView.getContext(), getCustomizedOrderPaymentInfoParams(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int strMsg, String errorNo) {
                super.onFailure(t, strMsg, errorNo);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The body is parsed as a single CustomizedOrderPaymentData object, which
                // setOrderInfo then checks again before using it.
                CommonResult result = JsonUtil.parser(t, CustomizedOrderPaymentData.class, JsonUtil.tType_Object);
                if (JsonUtil.isCodeOne(result)) {
                    try {
                        setOrderInfo(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.alert(mMVPView.getContext(), JsonUtil.getMessage(result));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is dismissed in onFinish whether the call
                // succeeds or fails.
                Tools.dialog(mMVPView.getContext());
            }
        });
    }

    /**
     * Stores the server payment data and refreshes the cards; an address the user picked earlier
     * replaces the server's address, so a re-fetch does not undo the user's choice.
     */
    private void setOrderInfo(CommonResult result) {
        if (!CommonResultUtils.isRequestSuccess(result)) {
            return;
        }
        if (result.Body.Data == null || !(result.Body.Data instanceof CustomizedOrderPaymentData)) {
            return;
        }
        try {
            mCustomizedOrderPaymentData = (CustomizedOrderPaymentData) result.Body.Data;
            if (mCurrentAddress != null)
                mCustomizedOrderPaymentData.Address = mCurrentAddress;// 地址管理页面选择的地址优先
            loadOrderPaymentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the shared payment data into every card; one exception inside the try skips all card
     * updates after the point where it was thrown.
     */
    private void loadOrderPaymentData() {
        if (mCustomizedOrderPaymentData == null) {
            return;
        }

        try {
            mCustomizedOrderBottomConfirmView.setAddressData(mCustomizedOrderPaymentData.Address);

            // A missing account section is replaced with one set to balance payment, so the cards
            // and the submit form, which reads AcctCash.PayTypeCode, always find an object here.
            if (mCustomizedOrderPaymentData.AcctCash == null){
                mCustomizedOrderPaymentData.AcctCash = new AcctCashItemNew();
                mCustomizedOrderPaymentData.AcctCash.PayTypeCode = "ACC";// 默认使用余额支付
            }
            mCustomizedOrderBottomConfirmView.setTotal(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
            nCustomizedAddressView.setData(mCustomizedOrderPaymentData.Address);
            mCustomizedOrderAccountInfoView.setData(mCustomizedOrderPaymentData.AcctCash);

            // The account card gets the full order total, which countOrderTotal computes from both
            // the configuration and the payment data.
            mCustomizedOrderAccountInfoView.setCountNeedInputMoney(countOrderTotal());

            if (mCustomizedOrderPaymentData.Address != null) {
                // Mobile is preferred, then the landline, then an empty string; for example an
                // empty mobile with phone "123" yields "123".
                String phoneNum = TextUtils.isEmpty(mCustomizedOrderPaymentData.Address.getMobile())
                        ? (TextUtils.isEmpty(mCustomizedOrderPaymentData.Address.getPhone()) ? "" : mCustomizedOrderPaymentData.Address.getPhone())
                        : mCustomizedOrderPaymentData.Address.getMobile();
                mCustomizedOrderAccountInfoView.setPhoneNum(phoneNum);
            }

            mCustomizedOrderPayOptionView.setDiscountData(mCustomizedOrderPaymentData.CustomizedDiscount);

            mCustomizedOrderPayCalculationView.setData(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);

            mCustomizedOrderProductView.setShopName(mCustomizedOrderPaymentData.ShipperName);
            mCustomizedOrderProductView.setFeeAmount(mCustomizedOrderPaymentData.FeeAmount);

            // The tips card is only filled in payWays mode 1, the same mode in which loadData made
            // it visible.
            if (mCustomizedOthersBean.payWays == 1){
                mCustomizedOrderPayTipsView.setData(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void submitCustomizedOrder() {
        // A submission already in flight holds the lock, so this call does nothing.
        if (requestLock)
            return;

        String params = getSubmitCustomizedOrderParams();
        // The params builder returns an empty string only when the reminder phone is required but
        // missing, and it has already shown a toast for that case.
        if (TextUtils.isEmpty(params)){
            requestLock = false;
            return;
        }

        CustomizedMgmtBusinessManager.submitCustomizedOrder(mMVPView.getContext(), params, new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int strMsg, String errorNo) {
                super.onFailure(t, strMsg, errorNo);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The response data is parsed as a string and treated as the new order ID, or an
                // empty string when it is absent.
                CommonResult result = JsonUtil.parser(t, String.class, JsonUtil.tType_Object);
                if (JsonUtil.isCodeOne(result)) {
                    try {
                        submitCustomizedSuccess(result.Body.Data != null ? result.Body.Data.toString() : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.alert(mMVPView.getContext(), JsonUtil.getMessage(result));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tools.ablishDialog();
                // Clearing the lock in onFinish releases it after both success and failure.
                requestLock = false;
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(mMVPView.getContext());
                requestLock = true;
            }
        });
    }

    /**
     * Routes by outcome: a zero amount goes to the result page, a missing order ID goes to the
     * order list, and otherwise the user goes to the cashier; in all three cases this screen
     * closes and InfoConfirmFinishEvent is posted.
     */
    private void submitCustomizedSuccess(String orderId) {
        // Only an amount of exactly 0 takes this path.
        if (countNeedPayMoney() == 0) {//实付金额为0，直接到提交结果页面
            callSubmitResultActivity(true, orderId);
        } else if ((orderId == null) || (orderId.trim().equals(""))) {//提交成功，但是没有正确返回订单id的处理
            ToastUtil.alert(mMVPView.getContext(), "订单已提交，但未正常返回订单id，正前往订单列表，您可以再继续支付订单..");
            CustomOrderListActivity.launch(mMVPView.getContext());
        } else {// 前往收银台
            // The amount passed to the cashier always has exactly two decimals, for example 128.5
            // becomes "128.50"; US separators are used in every locale, so 1234.5 becomes
            // "1,234.50".
            NumberFormat fmt = NumberFormat.getNumberInstance(Locale.US);
            fmt.setMaximumFractionDigits(2);
            fmt.setMinimumFractionDigits(2);
            // The cashier gets the order ID, the formatted amount, the "ALIPAYAPP" pay type and
            // the style name, which is empty when no product info is loaded.
            CashierActivity.launch(mMVPView.getContext(), orderId, fmt.format(countNeedPayMoney()), "", "", "ALIPAYAPP", ProductInfoBean != null ? ProductInfoBean.StyleName : "", true, true, "1");
        }
        ((Activity) mMVPView.getContext()).finish();
        EventBus.getDefault().post(new InfoConfirmFinishEvent());
    }


    private void callSubmitResultActivity(boolean isSuccess, String orderId) {
        // Writes isCustom = true to the "user" preferences with commit, which writes
        // synchronously, before the result page is launched.
        SharedPreferences pm = mMVPView.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pm.edit();
        edit.putBoolean("isCustom", true);
        edit.commit();
        ShowPayResult.launch(mMVPView.getContext(), isSuccess, orderId);
    }

    /**
     * 需待支付金额
     */
    private float countNeedPayMoney() {
        // Delegates to the shared calculator, which takes both the configuration and the payment
        // data, so balance usage and discounts stored in the payment data affect the result.
        return CalculateCustomizedUtils.getCustomizedOrderPayment(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
    }

    /**
     * 定制订单总额
     */
    private float countOrderTotal() {

        return CalculateCustomizedUtils.getCustomizedOrderTotal(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
    }

    // 提交定制订单参数
    public String getSubmitCustomizedOrderParams() {
        // Builds the full submit JSON from the configuration bean, the extra options and the
        // payment data; each customization section sits in its own try, so a failure in one still
        // leaves the other sections in the form.
        CustomizedOrderFormRequest request = new CustomizedOrderFormRequest();
        request.CusCode = Tools.getCuscode(mMVPView.getContext());
        request.EncryptCusCode = Tools.getEnCuscode(mMVPView.getContext());
        request.network = Tools.getNetworkType(mMVPView.getContext());

        CustomizedOrderForm form = new CustomizedOrderForm();
        form.OrderSource = "11";
        form.StyleCode = ProductInfoBean.StyleCode;
        form.CSCode = ProductInfoBean.CSCode;
        form.Qty = mCustomizedOthersBean.productQty;
        form.Remark = mCustomizedOthersBean.remarks;
        // A payWays value of 0 is sent as PayType 2 and every other value as PayType 1.
        form.PayType = mCustomizedOthersBean.payWays == 0 ? 2 : 1;
        // In payWays mode 1 a reminder mobile is required; without one the method shows a toast
        // and returns an empty string, which submitCustomizedOrder takes as the signal to stop.
        if (mCustomizedOthersBean.payWays == 1) {
            form.RemindMobile = mCustomizedOrderAccountInfoView.getPhoneNumber();
            if (TextUtils.isEmpty(form.RemindMobile)) {
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.balance_payment_num_not_null));
                return "";
            }
        }
        // Grouping is turned off here, unlike the cashier amount, so 1234.5 is sent as "1234.50".
        NumberFormat fmt = NumberFormat.getNumberInstance(Locale.US);
        fmt.setGroupingUsed(false);
        fmt.setMaximumFractionDigits(2);
        fmt.setMinimumFractionDigits(2);
        form.PayAmount = fmt.format(countNeedPayMoney());
        form.ShopCode = ProductInfoBean.ShopCode;// 店铺编号

        // Without payment data the form carries no address, account or discount; AcctCash is not
        // null-checked because loadOrderPaymentData has already supplied a default.
        if (mCustomizedOrderPaymentData != null) {
            form.Address = mCustomizedOrderPaymentData.Address;
            form.Account = new AccountBean();
            form.Account.PayTypeCode = mCustomizedOrderPaymentData.AcctCash.PayTypeCode;
            form.Account.UseAmount = mCustomizedOrderPaymentData.AcctCash.UseAccount;
            form.Discount = mCustomizedOrderPaymentData.CustomizedDiscount;
        }

        form.StyleCustomized = new CustomizedOrderForm.StyleCustomizedBean();

        try {
            StyleCustomizedEntity entity = mStyleCustomizedConfigBean.StyleCustomizedEntity;
            // Any exception in this block leaves the fields set so far and moves on to the size
            // section.
            form.StyleCustomized.StyleInfoType = entity.StyleOptionBean.OptionCode;
            form.StyleCustomized.StOpCost = String.valueOf(StyleCustomizedUtils.parseData(mMVPView.getContext(), mStyleCustomizedConfigBean).styleTotalPrice);
            form.StyleCustomized.ColorCode = entity.StyleColorListBean.ColorCode;
            form.StyleCustomized.ColorName = entity.StyleColorListBean.ColorName;
            form.StyleCustomized.SCSub = new ArrayList<>();
            if (entity.SelectUserAttrList != null) {
                for (int i = 0; i < entity.SelectUserAttrList.size(); i++) {
                    CustomizedOrderForm.StyleCustomizedBean.SCSubBean bean = new CustomizedOrderForm.StyleCustomizedBean.SCSubBean();
                    // Each attribute has its own try, so a failing entry still adds a bean holding
                    // whatever fields were copied before the failure.
                    try {
                        bean.UDACode = entity.SelectUserAttrList.get(i).UserDefAttrListBean.UDACode;
                        bean.UDAName = entity.SelectUserAttrList.get(i).UserDefAttrListBean.UDAName;
                        bean.UserDefAttrType = entity.SelectUserAttrList.get(i).UserDefAttrListBean.UserDefAttrType;
                        bean.StyleSamplePic = entity.SelectUserAttrList.get(i).UserDefAttrListBean.StyleSamplePic;
                        bean.CustomizedWords = entity.SelectUserAttrList.get(i).UserDefAttrListBean.CustomizedWords;

                        if (entity.SelectUserAttrList.get(i).UserDefAttrSubListBean != null) {
                            bean.UDASubCode = entity.SelectUserAttrList.get(i).UserDefAttrSubListBean.UDASubCode;
                            bean.UDASubName = entity.SelectUserAttrList.get(i).UserDefAttrSubListBean.UDASubName;
                            bean.UDASubPicUrl = entity.SelectUserAttrList.get(i).UserDefAttrSubListBean.UDASubPicUrl;
                            bean.UDASubCost = entity.SelectUserAttrList.get(i).UserDefAttrSubListBean.UDASubCost;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    form.StyleCustomized.SCSub.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        form.SizeCustomized = new CustomizedOrderForm.SizeCustomizedBean();
        try {
            SizeCustomizedEntity entity = mStyleCustomizedConfigBean.SizeCustomizedEntity;
            form.SizeCustomized.OptionCode = entity.SizeOptionBean.OptionCode;
            // Option 0 copies body measurements, 1 the home-visit address and time, 2 the offline
            // shop, and 3 and 4 the chosen spec; any other code sets only the cost.
            switch (form.SizeCustomized.OptionCode) {
                case 0://体量
                    doCopyVolumeData(form);
                    break;
                case 1://上门量体
                    form.SizeCustomized.SizeOnDoorAddress = entity.DefaultAddressBean;
                    form.SizeCustomized.AppTime = entity.BookingTime;
                    break;
                case 2://线下门店
                    form.SizeCustomized.OfflineShopCode = entity.OffLineStoreBean.ShopCode;
                    break;
                case 3://选择规格
                case 4://选择规格
                    form.SizeCustomized.SpecCode = entity.StyleSpecListBean.SpecCode;
                    form.SizeCustomized.SpecName = entity.StyleSpecListBean.SpecName;
                    form.SizeCustomized.SCSub = entity.StyleSpecListBean.StyleSpecSub;
                    break;
            }
            // The size cost is set after the switch, so an exception inside the switch leaves
            // SiOpCost unset.
            form.SizeCustomized.SiOpCost = String.valueOf(SizeCustomizedUtils.parseData(mMVPView.getContext(), mStyleCustomizedConfigBean).sizeTotalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        form.ShapeCustomized = new CustomizedOrderForm.ShapeCustomizedBean();
        try {
            SizeCustomizedEntity entity = mStyleCustomizedConfigBean.SizeCustomizedEntity;
            form.ShapeCustomized.SCSub = new ArrayList<>();
            // Entries that are null, have no sub-list, or point outside the sub-list are skipped;
            // with three sub-options a selectPosition of 3 or -1 is left out.
            for (int i = 0; i < entity.SelectStyleShapeList.size(); i++) {
                if (entity.SelectStyleShapeList.get(i) == null
                        || entity.SelectStyleShapeList.get(i).selectPosition < 0
                        || entity.SelectStyleShapeList.get(i).StyleShpeSubList == null
                        || entity.SelectStyleShapeList.get(i).selectPosition >= entity.SelectStyleShapeList.get(i).StyleShpeSubList.size()) {
                    continue;
                }

                StyleShapeListBean SelectStyleShapeList = entity.SelectStyleShapeList.get(i);
                int selectedPosition = entity.SelectStyleShapeList.get(i).selectPosition;
                StyleShpeSubListBean shapeBean = SelectStyleShapeList.StyleShpeSubList.get(selectedPosition);
                CustomizedOrderForm.ShapeCustomizedBean.SCSubBeanX bean = new CustomizedOrderForm.ShapeCustomizedBean.SCSubBeanX();
                bean.ShAtCode = SelectStyleShapeList.ShAtCode;
                bean.ShAtName = SelectStyleShapeList.ShAtName;
                bean.ShAtSubCode = shapeBean.ShAtSubCode;
                bean.ShAtSubName = shapeBean.ShAtSubName;
                bean.ShAtSubCost = shapeBean.ShAtSubCost;
                form.ShapeCustomized.SCSub.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.orderForm = form;

        String json = request.toString();
        // A progress dialog is shown as soon as the JSON is built.
        Tools.dialog(mMVPView.getContext());

        return json;
    }

    /**
     * Body details are added in a fixed order: height in cm, weight in kg, then each self-help
     * measurement with its own name, value and unit, in list order.
     */
    private void doCopyVolumeData(CustomizedOrderForm form) {
        VolumeBodyEntity volumeBodyEntity = mStyleCustomizedConfigBean.VolumeBodyEntity;
        form.SizeCustomized.BodyData = BodyDataBean.newInstance();
        form.SizeCustomized.BodyData.Name = volumeBodyEntity.Name;
        form.SizeCustomized.BodyData.Age = volumeBodyEntity.Age;
        form.SizeCustomized.BodyData.PositivePic = volumeBodyEntity.PositivePic;
        form.SizeCustomized.BodyData.SidePic = volumeBodyEntity.SidePic;
        form.SizeCustomized.BodyData.BackPic = volumeBodyEntity.BackPic;

        form.SizeCustomized.BodyData.Detail.add(new BodyDataBean.DetailBean("身高", volumeBodyEntity.Height, "cm"));
        form.SizeCustomized.BodyData.Detail.add(new BodyDataBean.DetailBean("体重", volumeBodyEntity.Weight, "kg"));
        for (SelfHelpCourseListBean listBean : mStyleCustomizedConfigBean.SelfHelpCourseList) {
            form.SizeCustomized.BodyData.Detail.add(new BodyDataBean.DetailBean(listBean.CSSHCName, listBean.Value, listBean.Unit));
        }
    }

    /**
     * Returns an empty string when no product info is loaded; otherwise it wraps a query holding
     * the customer code, cart type "11" and style code inside an outer request with the customer
     * codes and network type.
     */
    public String getCustomizedOrderPaymentInfoParams() {
        if (ProductInfoBean == null) {
            return "";
        }
        OrderPaymentInfoRequest entity = new OrderPaymentInfoRequest();
        entity.CusCode = Tools.getCuscode(mMVPView.getContext());
        entity.EncryptCusCode = Tools.getEnCuscode(mMVPView.getContext());
        entity.network = Tools.getNetworkType(mMVPView.getContext());

        OrderPaymentInfoQueryRequest request = new OrderPaymentInfoQueryRequest();
        request.CusCode = Tools.getCuscode(mMVPView.getContext());
        request.Carttype = "11";// 定制商品
        request.StyleCode = ProductInfoBean.StyleCode;
        entity.queryArgs = request;

        return entity.toString();
    }

    /**
     * The bottom bar's dialog confirmation goes straight to submission; the view and request code
     * are not used.
     */
    @Override
    public void onConfirmClick(View view, int requestCode) {
        submitCustomizedOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                // The chosen address is read from the "bundle" extra under "addressStream" and is
                // ignored if payment data has not loaded yet; otherwise it is kept in
                // mCurrentAddress so later server refreshes keep it.
                Bundle bundle = data.getBundleExtra("bundle");
                Address address = (Address) bundle.getSerializable("addressStream");
                if (address != null) {
                    if (mCustomizedOrderPaymentData == null) {
                        return;
                    }
                    mCurrentAddress = address;
                    mCustomizedOrderPaymentData.Address = address;
                    mCustomizedOrderBottomConfirmView.setAddressData(mCustomizedOrderPaymentData.Address);
                    nCustomizedAddressView.setData(mCustomizedOrderPaymentData.Address);
                }
                break;
            case 2:
                // This request code re-fetches the payment info from the server.
                getCustomizedOrderPaymentInfo();
                break;
            case CUSTOMIZED_DETAIL_REQUEST_CODE://跟订制详情的页面交互后数据联动刷新
                // The edited configuration bean replaces the current one; the balance amount is
                // reset to 0 because the totals may have changed, and the try absorbs the case
                // where no payment data is loaded, before both cards are reloaded.
                mStyleCustomizedConfigBean = data.getParcelableExtra("CUSTOMIZED_BEAN");
                // 重置账户余额使用金额
                try {
                    mCustomizedOrderPaymentData.AcctCash.UseAccount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 刷新显示
                loadData();
                loadOrderPaymentData();
                break;
            case InputOrderUserMoneyActivity.REQ_CODE:
                // The amount defaults to 0 when the extra is missing; only the account,
                // calculation and bottom total views are refreshed, not the whole payment display.
                float usedAmount = data.getFloatExtra(InputOrderUserMoneyActivity.USED_USER_MONEY, 0);
                if (mCustomizedOrderPaymentData != null && mCustomizedOrderPaymentData.AcctCash != null) {
                    mCustomizedOrderPaymentData.AcctCash.UseAccount = usedAmount;
                }

                if (mCustomizedOrderAccountInfoView != null) {
                    mCustomizedOrderAccountInfoView.updateAcc(usedAmount);
                }

                if (mCustomizedOrderPayCalculationView != null) {
                    mCustomizedOrderPayCalculationView.setData(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
                }

                if (mCustomizedOrderBottomConfirmView != null) {
                    mCustomizedOrderBottomConfirmView.setTotal(mStyleCustomizedConfigBean, mCustomizedOrderPaymentData);
                }
                break;
        }
    }
}
