/*
 * Connects the order settlement screen to OrderBusinessManager. Each of the four public methods
 * forwards the caller's Context and JSON string to one manager call with its own
 * FinalAjaxCallBack. Each callback then reports back to OrderSettlementActivityV2. Success replies
 * first go through OrderParser.getBasicResult with the activity, and that result picks between the
 * activity's success and failure methods. Every transport failure goes to the matching failure
 * method.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.OrderBusinessManager;
import com.welnetra.parser.OrderParser;
import com.belrotec.activity.order.OrderSettlementActivityV2;
import com.belrotec.android.bll.OrderSettlementAnalysis;

public class OrderSettlementPresenter extends BasePresenter{
	
	/**
	 * Receives every outcome, and also serves as the Context passed to getBasicResult.
	 */
	private OrderSettlementActivityV2 mOrderSettlementActivityV2 ;

	public OrderSettlementPresenter(OrderSettlementActivityV2 mOrderSettlementActivityV2){
		this.mOrderSettlementActivityV2 = mOrderSettlementActivityV2 ;
	}
	
	/**
	 * 获取结算单信息
	 * @param mContext
	 * @param json
	 */
	public void loadOrderInfo(Context mContext, String json){
		OrderBusinessManager.GetMoblieOrderPaymentData(mContext, json, GetMoblieOrderPaymentDataResultListener);
	}

	/**
	 * 提交订单
	 * @param mContext
	 * @param json
	 */
	public void submitOrder(Context mContext, String json){
		OrderBusinessManager.OrderSubmit(mContext, json, SubmitOrderResultListener);
	}

	/**
	 * 同步收货地址
	 * @param mContext
	 * @param json
	 */
	public void syncOrderAddress(Context mContext, String json){
		OrderBusinessManager.syncOrderAddress(mContext, json, syncOrderAddressListener);
	}

	/**
	 * 提交订单实名认证
	 * @param mContext
	 * @param json
	 */
	public void authenUserIdcard(Context mContext, String json){
		OrderBusinessManager.authenUserIdcard(mContext, json, authenUserIdcardCallBack);
	}

	/**
	 * 获取结算单信息callback
	 */
	private FinalAjaxCallBack GetMoblieOrderPaymentDataResultListener = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mOrderSettlementActivityV2.onLoadOrderFaile();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// When getBasicResult is false, nothing further is called here. When it is true but
			// the parsed analysis is null, the load is reported as failed.
			if(OrderParser.getBasicResult(mOrderSettlementActivityV2, t)){
				OrderSettlementAnalysis analysis = OrderParser.parseOrderSettlementAnalysis(t) ;
				if(analysis != null){
					mOrderSettlementActivityV2.onLoadOrderSuccess(analysis);
				}else{
					mOrderSettlementActivityV2.onLoadOrderFaile();
				}
			}
		}

	};

	/**
	 * 提交订单callback
	 */
	private FinalAjaxCallBack SubmitOrderResultListener = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Transport failures pass a fixed message, while a rejected reply below passes null,
			// so onSubmitOrderFail receives both.
			mOrderSettlementActivityV2.onSubmitOrderFail("订单提交失败");
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if(OrderParser.getBasicResult(mOrderSettlementActivityV2, t)){
				String orderId = OrderParser.getOrderId(t);
				// A missing order id still counts as a successful submission, so
				// onSubmitOrderSuccess receives null in that case.
				if(orderId != null){
					mOrderSettlementActivityV2.onSubmitOrderSuccess(orderId);
				}else{
					mOrderSettlementActivityV2.onSubmitOrderSuccess(null);
				}
			}else{
				mOrderSettlementActivityV2.onSubmitOrderFail(null);
			}
		}

	};

	/**
	 * 同步收货地址callback
	 */
	private FinalAjaxCallBack syncOrderAddressListener = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			mOrderSettlementActivityV2.onSyncOrderAddressFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Address sync has no payload to parse, so the basic result alone decides between
			// success and failure.
			if(OrderParser.getBasicResult(mOrderSettlementActivityV2, t)){
				mOrderSettlementActivityV2.onSyncOrderAddressSuccess();
			}else{
				mOrderSettlementActivityV2.onSyncOrderAddressFail();
			}
		}

	};

	/**
	 * Reply handler for authenUserIdcard; like the address sync, it reports success only when
	 * getBasicResult is true.
	 */
	private FinalAjaxCallBack authenUserIdcardCallBack = new FinalAjaxCallBack() {

		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			mOrderSettlementActivityV2.onAuthenFail();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);

			if (OrderParser.getBasicResult(mOrderSettlementActivityV2, response)) {
				mOrderSettlementActivityV2.onAuthenSuccess();
			} else {
				mOrderSettlementActivityV2.onAuthenFail();
			}
		}

	};
}
