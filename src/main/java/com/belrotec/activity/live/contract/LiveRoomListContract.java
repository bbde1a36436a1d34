/*
 * MVP contract for the anchor's room list, which pages through rooms and starts or ends a live
 * session. Each presenter method builds a JSON body from its arguments or View getters and posts
 * it through LiveManager. It shows the View's loader on start and hides it on both success and
 * failure before calling back. Start and end replies are parsed with the generic
 * MakeOrderParser.parserOrderCancel into a CancelOrderBean, and room lists are parsed with
 * LiveDateParser.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public interface LiveRoomListContract {

    /**
     * Supplies the customer, status filter and paging values as strings, and receives the list or
     * the start/end result.
     */
    interface View{
        Context getContexts();
        void showLoading(long times);
        void hideLoading();
        void getJsonFailure();
        String getCusCode();
        String getStatus();
        String getPageIndex();
        String getPageSize();
        void onReturnRoomList(LiveListBean bean);
        void onReturnStartLive(CancelOrderBean bean);
        void onReturnEndLive(CancelOrderBean bean);
    }

    interface  Presenter{
        void getRoomList();//获取房间列表
        void startLive(String roomId,String anchorCuscode,String IMRoomCode);
        void EndLive(String roomId,String anchorCuscode);
    }

    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View mView) {
            this.mView = mView;
        }

        @Override
        public void getRoomList() {

            // Page index and size are forwarded as the View returns them, so the View owns paging
            // arithmetic. IsUser is always the literal "0" from this screen.
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("CusCode",mView.getCusCode());
                jsonObject.put("status",mView.getStatus());
                jsonObject.put("pageIndex",mView.getPageIndex());
                jsonObject.put("pageSize",mView.getPageSize());
                jsonObject.put("IsUser","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LiveManager.GetLiveRoomListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {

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
                    // parserMBSLiveList turns the reply into a LiveListBean; the loader is already
                    // hidden, so the View only has to render.
                    LiveListBean bean = LiveDateParser.parserMBSLiveList(mView.getContexts(), json);
                    mView.onReturnRoomList(bean);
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
        public void startLive(String roomId,String anchorCuscode,String IMRoomCode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Roomid", roomId);
                jsonObject.put("AnchorCuscode", anchorCuscode);
                jsonObject.put("IMRoomCode", IMRoomCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.StartLiveRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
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
                    // Reuses the order-cancel result parser for a plain result reply, and the View
                    // reads success or failure from the CancelOrderBean.
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), json);
                    mView.onReturnStartLive(bean);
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
        public void EndLive(String roomId, String anchorCuscode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Roomid", roomId);
                jsonObject.put("AnchorCuscode", anchorCuscode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.EndLiveRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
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
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), json);
                    mView.onReturnEndLive(bean);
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
