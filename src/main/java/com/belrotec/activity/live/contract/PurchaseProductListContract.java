/*
 * Builds request bodies for a live room's product list from values the View supplies, sends them
 * through LiveManager, and hands the parsed results back to the View. getPurchaseProductList sends
 * the room and customer codes and delivers a LiveShopBean. SaveGoodsList sends the room and the
 * View's style codes and delivers a CancelOrderBean. Each request shows loading in onStart and
 * hides it in both onSuccess and onFailure, and a failure is reported through getJsonFailure. The
 * presenter keeps only the View reference and reads every input from it when a request is built.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface PurchaseProductListContract {
    interface Presenter {
        void getPurchaseProductList();

        void SaveGoodsList();
    }

    /**
     * Source of every request input and target of every result; the presenter calls these getters
     * as each request starts, so they must already return current values.
     */
    interface View {
        void onReturnPurchaseProductList(LiveShopBean liveShopBean);

        void returnSaveGoodsList(CancelOrderBean liveShopBean);

        void getJsonFailure();

        void showLoading(long time);

        void hideLoading();

        String getCusCode();

        String getEncryptCusCode();

        String getRoomID();

        Context getContexts();

        List<String> getStyleCode();
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {

            mView = view;
        }

        @Override
        public void getPurchaseProductList() {
            JSONObject jsObj = new JSONObject();
            try {
                // Keys go out exactly as written: this request spells the room key "roomid", while
                // SaveGoodsList uses "RoomID".
                jsObj.put("roomid", mView.getRoomID());
                jsObj.put("CusCode", mView.getCusCode());
                jsObj.put("EncryptCusCode", mView.getEncryptCusCode());
            } catch (JSONException e) {
                // A JSONException is only printed, and the request is still sent with whatever
                // keys were added before it.
                e.printStackTrace();
            }
            LiveManager.GetPurchaseProductListRequest(mView.getContexts(), jsObj.toString(), new FinalAjaxCallBack() { //获取直播商品列表
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    LogUtils.e(t);
                    // The parser's result is passed on unchecked, so the View must cope with
                    // whatever it returns.
                    LiveShopBean liveGiftBean = LiveDateParser.parserLiveShopList(mView.getContexts(), t);
                    mView.onReturnPurchaseProductList(liveGiftBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void SaveGoodsList() {
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("RoomID", mView.getRoomID());
                // Each style code becomes one array element, so a list holding "A" and "B" is sent
                // as ["A","B"].
                jsObj.put("StyleCodeList", new JSONArray(mView.getStyleCode()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.LiveSaveGoodsRequest(mView.getContexts(), jsObj.toString(), new FinalAjaxCallBack() { //保存直播商品
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    LogUtils.e(t);
                    // The save response is read by the order-cancel parser from MakeOrderParser,
                    // not by LiveDateParser.
                    CancelOrderBean cancelOrderBean = MakeOrderParser.parserOrderCancel(mView.getContexts(), t);
                    mView.returnSaveGoodsList(cancelOrderBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                }
            });
        }

    }
}
