/*
 * Loads article lists for a user and sends likes from them. getArtList and GetGrassType post
 * different bodies to different GrassManager requests, but both parse with
 * parserCollectOrGrassCommentList and report to onReturnGrassType. The View therefore cannot tell
 * from the callback which request answered. SendPraise posts to SubLikeRequest and reports to
 * onReturnSendPraiseResult. Every request calls Tools.dialog on start and Tools.ablishDialog on
 * success or failure, with failures reported to getJsonFailure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface GrassTypeContract {


    interface Presenter{
        void getArtList();
        void GetGrassType();
        void SendPraise(String type, String gaid);
    }

    /**
     * Two codes are kept apart: getusercuscode is sent only by getArtList, while getlogincuscode
     * is sent by all three requests. It appears as "logincuscode" in getArtList and as "cuscode"
     * otherwise.
     */
    interface View{
        String getusercuscode();
        String getlogincuscode();
        String gettype();
        String getPageIndex();
        String getPageSize();
        Context getContexts();
        void getJsonFailure();
        void onReturnGrassType(CollectOrGrassListBean bean);
        void onReturnSendPraiseResult(AttentionOrCancelBean bean);

    }


    final class PresenterImpl implements Presenter{
        /**
         * Kept for the presenter's lifetime and read again inside each callback.
         */
        private View mView;

        public PresenterImpl(View view) {

            this.mView = view;}

        @Override
        public void getArtList() {
            // The body carries both codes with type and paging, {usercuscode, type, logincuscode,
            // pageIndex, pageSize}, all as the Strings the View returns.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("usercuscode", mView.getusercuscode());
                jsonObject.put("type", mView.gettype());
                jsonObject.put("logincuscode", mView.getlogincuscode());
                jsonObject.put("pageIndex", mView.getPageIndex());
                jsonObject.put("pageSize", mView.getPageSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GetArtListRequest(mView.getContexts(),jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Tools.dialog receives the View's Context at start time, and both success and
                    // failure call Tools.ablishDialog, so each request pairs one open with one
                    // close.
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    CollectOrGrassListBean bean = GrassDateParser.parserCollectOrGrassCommentList(mView.getContexts(), responsetStr);
                    mView.onReturnGrassType(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void GetGrassType() {
            // Same as getArtList without usercuscode and with the login code renamed to cuscode;
            // it goes to GetGrassTypeRequest instead of GetArtListRequest.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode", mView.getlogincuscode());
                jsonObject.put("type", mView.gettype());
                jsonObject.put("pageIndex", mView.getPageIndex());
                jsonObject.put("pageSize", mView.getPageSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GetGrassTypeRequest(mView.getContexts(),jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    // The result reaches the same callback as getArtList's. If both requests run
                    // at once, the View receives two onReturnGrassType calls in whichever order
                    // the responses arrive.
                    CollectOrGrassListBean bean = GrassDateParser.parserCollectOrGrassCommentList(mView.getContexts(), responsetStr);
                    mView.onReturnGrassType(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void SendPraise(String type, String gaid) {
            // Sends the like for the article given by gaid as the logged-in user, with type
            // forwarded unchanged. The shared parserReturnResult turns the reply into an
            // AttentionOrCancelBean.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode", mView.getlogincuscode());
                jsonObject.put("gaid",gaid);
                jsonObject.put("type",type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.SubLikeRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    LogUtils.e(responsetStr);
                    AttentionOrCancelBean bean = GrassDateParser.parserReturnResult(mView.getContexts(), responsetStr);
                    Tools.ablishDialog();
                    mView.onReturnSendPraiseResult(bean);
                }

                // As in the other action requests, getJsonFailure runs before the dialog is
                // closed, and only the superclass receives the error details.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }
    }
}
