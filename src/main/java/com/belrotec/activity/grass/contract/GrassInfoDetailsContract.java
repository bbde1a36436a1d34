/*
 * Drives a news detail screen: loading the news item, loading its comments and posting a comment
 * or reply. The single id from getNewID serves all three requests, sent as "newsid" for details
 * and as "reid" for comments, with gettype completing the comment requests. Each presenter method
 * builds a JSON body, sends it through GrassManager with a FinalAjaxCallBack, parses the response
 * with GrassDateParser and hands the bean to a View callback. Tools.dialog runs on start and
 * Tools.ablishDialog on success or failure, and failures go to getJsonFailure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.CommentReplyBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.entity.GrassInfoDetailsBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface GrassInfoDetailsContract {

    interface Presenter{
        void getInfoDetailsData();
        void getCommentList();
        void SendComment(String content, String fid, String recuscode);
    }


    /**
     * Unlike the article contracts, the item id is getNewID rather than getreid; getCusCode is
     * read only when sending a comment.
     */
    interface View{
        Context getContexts();

        String getNewID();

        String getCusCode();

        String gettype();

        void getJsonFailure();

        void onReturnInfoDetails(GrassInfoDetailsBean bean);
        void onReturnCommentList(GrassCommentListBean bean);
        void onReturnSendCommentResult(CommentReplyBean bean);
    }

    final class PresenterImpl implements Presenter{
        /**
         * Set once by the constructor; callbacks use it when responses arrive.
         */
        private View mView;

        public PresenterImpl(View view) {

            this.mView = view;
        }


        @Override
        public void getInfoDetailsData() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the news id is sent; if getNewID returns null, org.json omits the key and
                // the body is {}.
                jsonObject.put("newsid",mView.getNewID());
            }catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GsArtNewsDetailsRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    GrassInfoDetailsBean bean = GrassDateParser.parserGrassInfoDetails(mView.getContexts(), responsetStr);
                    mView.onReturnInfoDetails(bean);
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
        public void getCommentList() {
            // Matches CommentListContract.getCommentList except that the reid comes from getNewID.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reid",mView.getNewID());
                jsonObject.put("type",mView.gettype());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.CommentListRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    GrassCommentListBean bean = GrassDateParser.parserGrassCommentList(mView.getContexts(), responsetStr);
                    mView.onReturnCommentList(bean);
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
        public void SendComment(String content, String fid, final String recuscode) {
            // Sends the same six keys as CommentListContract.SendComment. content, fid and
            // recuscode come from the caller unchanged and are not checked here, so an empty
            // content is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reid",mView.getNewID());
                jsonObject.put("cuscode",mView.getCusCode());
                jsonObject.put("content",content);
                jsonObject.put("recuscode",recuscode);
                jsonObject.put("fid",fid);
                jsonObject.put("type",mView.gettype());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.CommentRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    // Logs the raw response, then parses it into a CommentReplyBean before closing
                    // the dialog and notifying the View.
                    LogUtils.e(responsetStr);
                    CommentReplyBean bean = GrassDateParser.parserReturnCommentSuccess(mView.getContexts(), responsetStr);
                    Tools.ablishDialog();
                    mView.onReturnSendCommentResult(bean);
                }

                // The View receives getJsonFailure before the dialog is closed; the Throwable and
                // error number are passed only to the superclass.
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
