/*
 * MVP contract for the anchor's live-publishing screen: the View supplies request parameters and
 * receives results, and PresenterImpl turns each call into one network request. Each presenter
 * method reads values from the View, puts them in a JSONObject, and sends its string form through
 * LiveManager or RiSenBusinessManager with an anonymous FinalAjaxCallBack. The callbacks parse the
 * reply with LiveDateParser, except the style-details call, which passes the raw JSON on, and then
 * report to the matching View callback. The only state shared is the View reference, and each
 * method shows and clears its own loading indicator.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.activity.live.entity.AnchorExplainProductBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.entity.OnlineOrPraiseBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface LivePublisherContract {

    /**
     * Callbacks the presenter uses both to read request fields (room, customer, device and style
     * field lists) and to deliver parsed beans or a failure.
     */
    interface View{
        Context getContexts();
        void getJsonFailure();
        void showLoading(long time);
        void hideLoading();
        String getCusCode();
        String getStyleFields();
        String getWarePicPathFields();
        String getPromoteStyleFields();
        String getIp();
        String getPlatform();
        String getResolution();
        String getNetwork();
        String getEncryptCusCode();
        String getRoomId();
        void onReturnPraiseNumber(OnlineOrPraiseBean bean);
        void onReturnAppStyleDetails(String json);
        void onReturnSelectedProductList(LiveShopBean liveShopBean);
        void onReturnLiveRoomInfo(LiveRoomInfoBean bean);
        void onReturnAnchorExplainProductMsg(AnchorExplainProductBean bean);

        String getAnchorCusCode();
    }
    interface  Presenter{
        void getPraiseNumber ();
        void onGetAppStyleDetails(String styleCode);
        void getSelectedProductList();
        void getLiveRoomInfo();
        void setAnchorExplainProduct(String styleCode);
    }
    final class PresenterImpl implements Presenter{

        /**
         * Held for the presenter's lifetime; every request and every callback dereferences it, so
         * it must be set before any presenter method runs.
         */
        private LivePublisherContract.View mView;

        public PresenterImpl(LivePublisherContract.View view) {
            this.mView = view;
        }

        @Override
        public void getPraiseNumber() {
            // Sends only the room id. If a put fails, the exception is only printed and the
            // request still goes out with whatever keys were added before it; the same holds in
            // every method below.
            JSONObject jsonObject = new JSONObject();
            try {
                // Key casing is sent exactly as written, and here it differs from the "roomid"
                // used by getSelectedProductList, so keep each endpoint's spelling unchanged.
                jsonObject.put("Roomid", mView.getRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetLikeRecordNumRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Shows the View's loading indicator with a time argument of 3000; the success
                    // branch clears it before handing the parsed count to the View.
                    mView.showLoading(3000l);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    mView.hideLoading();
                    LogUtils.e(json);
                    OnlineOrPraiseBean onlineOrPraiseBean = LiveDateParser.parserOnlineOrPraise(mView.getContexts(), json);
                    mView.onReturnPraiseNumber(onlineOrPraiseBean);
                }

                // Only calls the base implementation; no View failure callback is made for this
                // request.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }


        /**
         * Loads the details of one style, passing the field lists the View wants back, the fixed
         * image-type literals "l" and "h", and the order source, customer, resolution and network
         * values.
         */
        @Override
        public void onGetAppStyleDetails(String styleCode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("styleFields", mView.getStyleFields());
                jsonObject.put("warePicPathFields", mView.getWarePicPathFields());
                jsonObject.put("promoteStyleFields", mView.getPromoteStyleFields());
                jsonObject.put("stylecode", styleCode);
                jsonObject.put("imgtype", "l");
                jsonObject.put("highimgtype", "h");
                jsonObject.put("ordersource", mView.getPlatform());
                jsonObject.put("cuscode", mView.getCusCode());
                jsonObject.put("resolution", mView.getResolution());
                jsonObject.put("network", mView.getNetwork());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RiSenBusinessManager.getAppStyleDetails(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Uses the shared Tools dialog rather than the View's loading indicator; it is
                    // closed in onFinish, not in the success or failure branch.
                    Tools.dialog(mView.getContexts(), true);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    // The reply is passed to the View unparsed, so the View is responsible for
                    // reading it.
                    mView.onReturnAppStyleDetails(json);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Tools.ablishDialog();
                }

            });
        }

        /**
         * Fetches the products already chosen for the room without showing any loading UI, then
         * parses the reply into a LiveShopBean.
         */
        @Override
        public void getSelectedProductList() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomid", mView.getRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetSelectedProductListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtils.e(json);
                    LiveShopBean liveShopBean = LiveDateParser.parserLiveShopList(mView.getContexts(), json);
                    mView.onReturnSelectedProductList(liveShopBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        /**
         * Fetches the room's details for this room and customer, shows the Tools dialog while the
         * request is running, and parses the reply into a LiveRoomInfoBean.
         */
        @Override
        public void getLiveRoomInfo() {
            JSONObject object=new JSONObject();
            try {
                object.put("Roomid", mView.getRoomId());
                object.put("CusCode", mView.getCusCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetDirectBroadcastingRoomRequest(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtils.e(json);
                    LiveRoomInfoBean bean = LiveDateParser.parserReturnLiveRoomInfo(mView.getContexts(), json);
                    mView.onReturnLiveRoomInfo(bean);
                    // The dialog is dismissed only after the View has consumed the bean, and the
                    // failure branch dismisses it as well.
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

        /**
         * Tells the server which style the anchor is presenting in this room. The catch here takes
         * any Exception, not only JSONException, but a failure is still only printed.
         */
        @Override
        public void setAnchorExplainProduct(String styleCode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Roomid", mView.getRoomId());
                jsonObject.put("anchorCuscode", mView.getAnchorCusCode());
                jsonObject.put("StyleCode", styleCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LiveManager.anchorExplainProductRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000l);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtils.e(json);
                    // The parsed bean goes straight to the View, which interprets its message.
                    AnchorExplainProductBean bean = LiveDateParser.parserAnchorExplainProduct(mView.getContexts(), json);
                    mView.onReturnAnchorExplainProductMsg(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

    }


}
