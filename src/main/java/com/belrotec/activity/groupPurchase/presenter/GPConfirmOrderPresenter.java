/*
 * Drives the group-buy confirm-order screen in two steps. getGBuyingOrderPayment sends a pre-order
 * query built from ware, group code, type and quantity, and hands the parsed GPOrderPaymentBean to
 * the view. submitGBuyingOrder later turns that same bean into an order form, posts it, and passes
 * the returned trade number back. Both requests turn the view's loading state on and clear it in
 * their success and failure callbacks, and each request takes the customer code from Tools.
 */
package com.belrotec.activity.groupPurchase.presenter;

import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.entity.GPOrderPaymentBean;
import com.belrotec.activity.groupPurchase.entity.request.AccountBean;
import com.belrotec.activity.groupPurchase.entity.request.GPBuyingOrderPaymentRequest;
import com.belrotec.activity.groupPurchase.entity.request.GPBuyingOrderPaymentSubRequest;
import com.belrotec.activity.groupPurchase.entity.request.GPBuyingOrderSubmitRequest;
import com.belrotec.activity.groupPurchase.entity.request.GPItemsBeanRequest;
import com.belrotec.activity.groupPurchase.entity.request.GPOrderFormRequest;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class GPConfirmOrderPresenter extends MbsBasePresenter<GPConfirmOrderInterface.View> implements GPConfirmOrderInterface.Presenter {

    public GPConfirmOrderPresenter(GPConfirmOrderInterface.View view) {
        super(view);
    }


    @Override
    public void getGBuyingOrderPayment(String wareCode, String gbCode, int gbType, int qty) {
        String params = getGBuyingOrderPaymentParams(wareCode, gbCode, gbType, qty);
        mMVPView.loading(true);
        GPBusinessManager.getGBuyingOrderPayment(mMVPView.getContext(), params, new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GPOrderPaymentBean bean = GPParser.parseGBuyingOrderPayment(mMVPView.getContext(), s);
                // A null parse result closes the page rather than leaving the view without payment
                // data.
                if (null != bean) {
                    mMVPView.LoadOrderPayment(bean);
                } else {
                    mMVPView.finishPage();
                }
                mMVPView.loading(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Failure only clears loading; the view keeps what it showed and is not closed.
                mMVPView.loading(false);
            }

        });
    }

    @Override
    public void submitGBuyingOrder(GPOrderPaymentBean bean, String gbCode, int gbType) {
        // Without the pre-order bean there is nothing to submit, so the call returns with no toast
        // and no loading change.
        if (null == bean) {
            return;
        }

        String params = getSubmitGBuyingOrderParams(bean,gbCode,gbType);
        // TextUtils.isEmpty covers both a null and an empty serialized request; in that case a
        // toast shows the order error string and no request is sent.
        if (TextUtils.isEmpty(params)) {
            ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.error_gp_order));
        } else {
            mMVPView.loading(true);
            GPBusinessManager.submitGBuyingOrder(mMVPView.getContext(), params, new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    String tradeNo = GPParser.parseSubmitGBuyingOrder(mMVPView.getContext(), s);
                    // Only a non-empty trade number is passed on; otherwise the view gets no
                    // callback beyond loading being cleared.
                    if (!TextUtils.isEmpty(tradeNo)) {
                        mMVPView.LoadSubmitOrder(tradeNo);
                    }
                    mMVPView.loading(false);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mMVPView.loading(false);
                }

            });
        }

    }

    /**
     * Maps the pre-order bean into the submit request: the address is copied as is, the account
     * pay type and amount come from AcctCash, and each cart item is reduced to quantity, style
     * code and ware code in list order.
     */
    private String getSubmitGBuyingOrderParams(GPOrderPaymentBean b,String gbCode, int gbType) {
        GPBuyingOrderSubmitRequest request = new GPBuyingOrderSubmitRequest();
        request.CusCode = Tools.getCuscode(mMVPView.getContext());
        request.EncryptCusCode = Tools.getEnCuscode(mMVPView.getContext());

        GPOrderFormRequest form = new GPOrderFormRequest();
        form.Address = b.Address;
        AccountBean account = new AccountBean();
        if (null != b.AcctCash) {
            account.PayTypeCode = b.AcctCash.PayTypeCode;
            account.UseAmount = b.AcctCash.UseAccount;
        } else {
            // With no AcctCash the account falls back to pay type "ACC" with a use amount of 0.
            account.PayTypeCode = "ACC";
            account.UseAmount = 0;
        }
        form.Account = account;

        // If the cart or its item list is null, Items is left unset on the form rather than set to
        // an empty list.
        if (null != b.Cart && null != b.Cart.Items) {
            List<GPItemsBeanRequest> items = new ArrayList<>();
            for (int i = 0; i < b.Cart.Items.size(); i++) {
                GPItemsBeanRequest item = new GPItemsBeanRequest();
                item.Qty = b.Cart.Items.get(i).Qty;
                item.StyleCode = b.Cart.Items.get(i).StyleCode;
                item.WareCode = b.Cart.Items.get(i).WareCode;
                items.add(item);
            }
            form.Items = items;
        }

        form.IP = Tools.getPublicIpAddress(mMVPView.getContext());
        // OrderSource is fixed at 11 for this form, while GbType and GbCode come straight from the
        // caller.
        form.OrderSource = Integer.parseInt("11");
        form.GbType = gbType;
        form.GbCode = gbCode;

        request.orderForm = form;
        return request.toString();
    }

    /**
     * 获取拼团预下单
     */
    private String getGBuyingOrderPaymentParams(String wareCode, String gbCode, int gbType, int qty) {
        // Builds the pre-order query: the customer code goes both on the outer request and inside
        // queryArgs, gbType and qty are sent as strings (qty 2 becomes "2"), and Carttype is fixed
        // at "11".
        GPBuyingOrderPaymentRequest request = new GPBuyingOrderPaymentRequest();
        request.cuscode = Tools.getCuscode(mMVPView.getContext());
        request.encryptCusCode = Tools.getEnCuscode(mMVPView.getContext());
        GPBuyingOrderPaymentSubRequest sub = new GPBuyingOrderPaymentSubRequest();
        sub.CusCode = Tools.getCuscode(mMVPView.getContext());
        sub.GbCode = gbCode;
        sub.GbType = String.valueOf(gbType);
        sub.Qty = String.valueOf(qty);
        sub.WareCode = wareCode;
        sub.Carttype = "11";
        request.queryArgs = sub;
        return request.toString();
    }


}
