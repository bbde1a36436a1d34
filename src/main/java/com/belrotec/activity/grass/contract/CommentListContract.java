/*
 * Pairs a comment screen with a presenter that fetches the comment list for one item and posts new
 * comments or replies to it. PresenterImpl reads identifiers from the View on each call, builds a
 * JSON request body and hands it to GrassManager with a FinalAjaxCallBack. On success it passes
 * the response string through GrassDateParser and returns the resulting bean to the View. Each
 * request calls Tools.dialog when it starts and Tools.ablishDialog on success or failure, and
 * every failure ends in View.getJsonFailure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.CommentReplyBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface CommentListContract {

    /**
     * Requests the presenter makes; results come back asynchronously through View callbacks rather
     * than as return values.
     */
    interface Presenter{
        void getCommentList();

        void SendComment(String content, String fid, String recuscode);
    }

    /**
     * Supplies the request inputs, which are read fresh on every presenter call, and receives
     * parsed results. getContexts is used to send the request and again inside the callbacks when
     * the response is parsed.
     */
    interface View{
        String getreid();

        String getCusCode();

        String gettype();

        Context getContexts();

        void getJsonFailure();

        void onReturnCommentList(GrassCommentListBean bean);

        void onReturnSendCommentResult(CommentReplyBean bean);

    }



    /**
     * Holds the View for its whole lifetime. The anonymous callbacks reach the View through this
     * field, so it must still be usable when a response arrives.
     */
    final class PresenterImpl implements Presenter{
        private View mView;

        public PresenterImpl(View view) {

            this.mView = view;
        }

        @Override
        public void getCommentList() {
            // Body is {reid, type}. Android's org.json removes a key whose value is null, so a
            // null from the View leaves that key out rather than sending null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reid",mView.getreid());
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
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reid",mView.getreid());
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
                    LogUtils.e(responsetStr);
                    CommentReplyBean bean = GrassDateParser.parserReturnCommentSuccess(mView.getContexts(), responsetStr);
                    Tools.ablishDialog();
                    mView.onReturnSendCommentResult(bean);
                }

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
