/*
 * Drives an article detail screen: loading the article, sending the from/to cuscode action,
 * collecting, liking, loading its comments and loading recommended articles. Each of the six
 * presenter methods reads its inputs from the View and builds a JSON body. It sends that body
 * through a different GrassManager request with a FinalAjaxCallBack and delivers the
 * GrassDateParser result to a matching onReturn callback on the View. The attention, collect and
 * like actions share parserReturnResult and AttentionOrCancelBean, so the View tells them apart
 * only by which callback fires. Every request calls Tools.dialog on start and Tools.ablishDialog
 * on success or failure; failures all go to getJsonFailure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.activity.grass.entity.GrassArtDetailsBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface GrassArtDetailsContract {


    /**
     * SendAttention, getCollect and SendPraise forward their type argument unchanged as the body's
     * "type" field, so the caller decides which action is requested. SendPraise also takes the
     * target gaid instead of reading it from the View.
     */
    interface Presenter{
        void getArtDetailsData();
        void SendAttention(String type);
        void getCollect(String type);
        void getCommentList();
        void SendPraise(String type, String gaid);
        void GetRecommendArticleListRequest();
    }


    /**
     * getreid is the article id for every request here. It is sent as "gaid" for details, collect
     * and recommendations but as "reid" for the comment list; getToCusCode is read only by
     * SendAttention.
     */
    interface View{
        Context getContexts();

        String getCusCode();

        String getreid();

        String gettype();

        void getJsonFailure();

        void onReturnArtDetails(GrassArtDetailsBean bean);

        String getToCusCode();

        void onReturnAttentionResult(AttentionOrCancelBean bean);

        void onReturnCollectResult(AttentionOrCancelBean bean);
        void onReturnCommentList(GrassCommentListBean bean);
        void onReturnSendPraiseResult(AttentionOrCancelBean bean);
        void onReturnRecommendArticleList(CollectOrGrassListBean bean);
    }

    final class PresenterImpl implements Presenter{
        /**
         * Captured by every callback, which looks up the View and its Context again when the
         * response arrives.
         */
        private View mView;

        public PresenterImpl(View view) {

            this.mView = view;
        }

        @Override
        public void getArtDetailsData() {
            // Sends the viewer's cuscode with the article id under "gaid". A JSONException only
            // prints its trace, and the request is still sent with whatever keys were put before
            // it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode",mView.getCusCode());
                jsonObject.put("gaid",mView.getreid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GetGsArtDetailsRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    // The dialog is dismissed before parsing here, whereas the action requests
                    // below parse first and dismiss afterwards.
                    Tools.ablishDialog();
                    GrassArtDetailsBean bean = GrassDateParser.parserGrassArtDetails(mView.getContexts(), responsetStr);
                    mView.onReturnArtDetails(bean);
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
        public void SendAttention(String type) {
            // The body goes from the viewer (getCusCode) to getToCusCode, with the caller's type
            // choosing the action; the result arrives through onReturnAttentionResult.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("from_cuscode",mView.getCusCode());
                jsonObject.put("to_cuscode",mView.getToCusCode());
                jsonObject.put("type",type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.SubFansRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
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
                    mView.onReturnAttentionResult(bean);
                }

                // Failure callbacks in the action requests report getJsonFailure before dismissing
                // the dialog, the reverse of the load requests. errorNo and strMsg are passed only
                // to the superclass, so the View cannot tell from getJsonFailure which request
                // failed.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }

        @Override
        public void getCollect(String type) {
            // Uses the same body shape as the details request plus type. The reply is parsed with
            // parserReturnResult like the other actions but delivered to onReturnCollectResult.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode",mView.getCusCode());
                jsonObject.put("gaid",mView.getreid());
                jsonObject.put("type",type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.SubCollectRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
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
                    mView.onReturnCollectResult(bean);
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
        public void getCommentList() {
            // Same body and flow as CommentListContract's getCommentList, with getreid as the
            // reid.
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
        public void SendPraise(String type, String gaid) {
            // Unlike the other requests, the liked item's id comes from the gaid argument, so one
            // presenter can send SubLikeRequest for any article, not only the one from getreid.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode",mView.getCusCode());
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

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }

        @Override
        public void GetRecommendArticleListRequest() {
            // Sends the same {cuscode, gaid} body as getArtDetailsData. The response is parsed as
            // a CollectOrGrassListBean, the same list type GrassTypeContract uses for its article
            // lists.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cuscode",mView.getCusCode());
                jsonObject.put("gaid",mView.getreid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrassManager.GetRecommendArticleListRequest(mView.getContexts(),jsonObject.toString(),new FinalAjaxCallBack(){
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String responsetStr) {
                    super.onSuccess(responsetStr);
                    Tools.ablishDialog();
                    CollectOrGrassListBean bean = GrassDateParser.parserCollectOrGrassCommentList(mView.getContexts(), responsetStr);
                    mView.onReturnRecommendArticleList(bean);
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
