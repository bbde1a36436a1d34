/*
 * Defines the live-preview details screen's MVP contract with three requests: room info, the
 * selected product list and a preview video URL. Each PresenterImpl method builds a JSON body and
 * sends it through LiveManager. Each one shows a loading dialog in onStart and closes it on both
 * success and failure. Results are parsed by LiveDateParser and passed to the view, and every
 * failure calls getJsonFailure.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.entity.LiveReturnBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface LivePreviewDetailsContract {
    interface View {
        Context getContexts();

        void getJsonFailure();

        String getCusCode();

        String getRoomId();

        void onReturnLiveRoomInfo(LiveRoomInfoBean bean);

        void onReturnSelectedProductList(LiveShopBean bean);

        void onReturnPreViewVideoUrl(LiveReturnBean bean);
    }

    interface Presenter {
        void getLiveRoomInfo();

        void getSelectedProductList();

        void getPreViewVideoUrl(String id);
    }


    /**
     * Keeps only the view reference and no per-request state. The three methods can be called
     * independently.
     */
    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View view) {
            this.mView = view;
        }


        @Override
        public void getLiveRoomInfo() {
            JSONObject params = new JSONObject();
            // If put fails, the exception is only printed and the request still goes out with
            // whatever keys were added.
            try {
                params.put("Roomid", mView.getRoomId());
                params.put("CusCode", mView.getCusCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the same endpoint and body keys as the play screen's room-info request.
            LiveManager.GetDirectBroadcastingRoomRequest(mView.getContexts(), params.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Unlike the play contract's version, this dialog call is not wrapped in a
                    // try, so any exception it throws is not caught here.
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    LiveRoomInfoBean bean = LiveDateParser.parserReturnLiveRoomInfo(mView.getContexts(), s);
                    mView.onReturnLiveRoomInfo(bean);
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }

        @Override
        public void getSelectedProductList() {
            JSONObject jsonParams = new JSONObject();
            try {
                // The lowercase "roomid" key matches the play contract's product-list request.
                jsonParams.put("roomid", mView.getRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetSelectedProductListRequest(mView.getContexts(), jsonParams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    LiveShopBean bean = LiveDateParser.parserLiveShopList(mView.getContexts(), s);
                    mView.onReturnSelectedProductList(bean);
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // Here the dialog is closed before the view is notified, the reverse of the
                    // order in getLiveRoomInfo.
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void getPreViewVideoUrl(String id) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetVideoUrlRequest(mView.getContexts(), jsonParams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    LiveReturnBean bean = LiveDateParser.parserReturnList(mView.getContexts(), s);
                    mView.onReturnPreViewVideoUrl(bean);
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }
    }
}
