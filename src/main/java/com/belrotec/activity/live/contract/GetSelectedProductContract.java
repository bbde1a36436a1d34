/*
 * Loads and saves the product selection of a live room. getSelectedProductList posts the room id
 * and hands back the LiveShopBean parsed by LiveDateParser. SaveGoodsList posts the room id with
 * the View's style codes and hands back a CancelOrderBean. Both requests show the View's loading
 * indicator when they start and hide it before passing on either the result or a getJsonFailure
 * call.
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

public interface GetSelectedProductContract
{

    interface View
    {
        String getRoomID();

        void returnSaveGoodsList(CancelOrderBean bean);

        Context getContexts();

        void onReturnSelectedProductList(LiveShopBean liveShopBean);

        void getJsonFailure();

        void hideLoading();

        void showLoading(long timeOut);

        /**
         * Sent by SaveGoodsList as a JSON array holding one string per element, in list order.
         */
        List<String> getStyleCodeList();
    }

    interface Presenter
    {
        void getSelectedProductList();

        void SaveGoodsList();
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        @Override
        public void getSelectedProductList() {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomid", mView.getRoomID());
                // RefreshCache is always 1 here. A JSONException is only printed, and the request
                // still goes out with whatever fields were added before it.
                jsonObject.put("RefreshCache", 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetSelectedProductListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Both requests pass 3000 as the loading timeout.
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // Loading is hidden before parsing, so the indicator is cleared even if
                    // parsing throws.
                    mView.hideLoading();
                    LogUtils.e(t);
                    // Whatever LiveDateParser returns goes straight to the View.
                    LiveShopBean liveShopBean = LiveDateParser.parserLiveShopList(mView.getContexts(), t);
                    mView.onReturnSelectedProductList(liveShopBean);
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
            JSONObject jsonObject = new JSONObject();
            try {
                // This request uses the key RoomID, while the list request uses roomid; each key
                // is sent exactly as written.
                jsonObject.put("RoomID", mView.getRoomID());
                jsonObject.put("StyleCodeList", new JSONArray(mView.getStyleCodeList()));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LiveManager.LiveSaveGoodsRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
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
                    // The save reply is read by MakeOrderParser.parserOrderCancel into a
                    // CancelOrderBean.
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), t);
                    mView.returnSaveGoodsList(bean);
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
