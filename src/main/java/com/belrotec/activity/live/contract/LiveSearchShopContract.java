/*
 * MVP contract for searching products to add to a live room and saving the chosen ones.
 * getSearchProductList sends the room, network and a query object supplied by the View, and
 * validates the reply inline before the View sees it. SaveGoodsList sends the room id with the
 * chosen style codes as a JSON array. Both requests show the View's loader on start and hide it on
 * success and on failure.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.activity.live.entity.LiveSearchScreen;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface LiveSearchShopContract {
    interface View{
        Context getContexts();
        void getJsonFailure();
        void showLoading(long time);
        void hideLoading();
        String getRoomID();
        String getNetwork();
        /**
         * Returns a ready-built JSONObject that is nested as-is under "query". With Android's
         * JSONObject, putting null removes the key, so a null query sends no "query" field.
         */
        JSONObject GetQuery();
        void onReturnSearchProductList(LiveSearchScreen _Data);
        void returnSaveGoodsList(CancelOrderBean bean);
        String getKeyword();
        List<String> getStyleCodeList();
    }
    interface  Presenter{
        void getSearchProductList();
        void SaveGoodsList();
    }

    final class PresenterImpl implements Presenter {
        private View mView;
        public PresenterImpl(View view) {
            this.mView = view;
        }

        @Override
        public void getSearchProductList() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomid", mView.getRoomID());
                jsonObject.put("network", mView.getNetwork());
                jsonObject.put("query",mView.GetQuery());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LiveManager.LiveSearchGoodsRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000l);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    mView.hideLoading();
                    LogUtils.e(json);
                    // Any failure reaches getJsonFailure: an empty body, IsError true, a null
                    // parse result, or a JSONException. getBoolean throws when IsError is missing
                    // or not a boolean, so such a reply also goes to the catch. For example,
                    // {"IsError":false,...} is passed to parseSearchScreenData, while
                    // {"IsError":true} goes straight to failure.
                    if(!"".equals(json)){
                        try {
                            JSONObject obj = new JSONObject(json);
                            if(!obj.getBoolean("IsError")){
                                LiveSearchScreen screenData = LiveDateParser.parseSearchScreenData(obj);
                                if(screenData != null) {
                                    mView.onReturnSearchProductList(screenData);
                                } else {
                                    mView.getJsonFailure();
                                }
                            } else {
                                mView.getJsonFailure();
                            }
                        } catch (JSONException e) {
                            mView.getJsonFailure();
                            e.printStackTrace();
                        }
                    } else {
                        mView.getJsonFailure();
                    }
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
        public void   SaveGoodsList() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("RoomID", mView.getRoomID());
                // The View's list of style codes becomes a JSON array in list order, for example
                // ["A1","B2"].
                jsonObject.put("StyleCodeList", new JSONArray(mView.getStyleCodeList()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.LiveSaveGoodsRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000l);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    mView.hideLoading();
                    LogUtils.e(json);
                    // Parsed with the generic result parser, as in the room-list contract, and the
                    // View decides what the CancelOrderBean means.
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), json);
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
