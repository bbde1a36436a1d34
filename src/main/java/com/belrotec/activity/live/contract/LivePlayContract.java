/*
 * Defines the live-play screen's MVP contract, in which a View supplies request inputs and
 * receives parsed results, and PresenterImpl carries out each network call. Every PresenterImpl
 * method reads its inputs from the View getters at call time, builds a JSON body and sends it
 * through LiveManager or RiSenBusinessManager with a FinalAjaxCallBack. On success the response
 * string is parsed by LiveDateParser or MakeOrderParser, or passed through raw, and the result is
 * handed to the matching View callback. The only state the presenter holds is the View reference,
 * so the methods are independent and can be called in any order. Failures are handled per method:
 * some call getJsonFailure, one sends an empty bean, and some are silent.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.activity.live.entity.AnchorExplainProductBean;
import com.belrotec.activity.live.entity.LiveAudienceStyleCodeBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.entity.OnlineOrPraiseBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface LivePlayContract {
    /**
     * The callbacks receive results, and the getters are polled by the presenter whenever it
     * builds a request body. Room id, customer codes and the other values must therefore already
     * be available when a presenter method is called.
     */
    interface View {

        void onReturnPraiseNumber(OnlineOrPraiseBean onlineOrPraiseBean);

        /**
         * likeNum is the value that was put into the request body. It comes back unchanged on both
         * success and failure, so the view always knows which count it submitted.
         */
        void onAddPraiseNumber(CancelOrderBean cancelOrderBean, String likeNum);

        void onReturnLiveRoomInfo(LiveRoomInfoBean bean);

        /**
         * Shared failure callback for several requests, so this call alone does not tell the view
         * which request failed.
         */
        void getJsonFailure();

        void onAttentionAnchor(CancelOrderBean bean);

        void onReturnAppStyleDetails(String s);

        void onReturnSelectedProductList(LiveShopBean bean);

        void onReturnGetCommodityExplanation(LiveAudienceStyleCodeBean bean);

        void onReturnAnchorExplainProductMsg(AnchorExplainProductBean bean);

        /**
         * Used as the context for every network call, every parser call and the loading dialog.
         */
        Context getContexts();

        String getRoomId();

        String getLikeNum();

        String getCusCode();

        String getEncryptCusCode();

        String getAnchorCuscode();

        String getIp();

        String getStyleFields();

        String getWarePicPathFields();

        String getPromoteStyleFields();

        String getPlatform();

        String getResolution();

        String getNetwork();
    }

    interface Presenter {
        void getPraiseNumber();

        void addPraiseNumber();

        void getLeaveRoomRecord();

        void getJoinRoomRecord();

        void getLiveRoomInfo();

        void getAttentionAnchor();

        void onGetAppStyleDetails(String stylecode);

        void getSelectedProductList();

        void getCommodityExplanation();

        void setAdminExplain(String stylecode);
    }


    /**
     * Holds nothing but the view. mView is never cleared, so a response that arrives late is still
     * delivered to the same view object.
     */
    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View view) {
            this.mView = view;
        }


        @Override
        public void getPraiseNumber() {
            JSONObject params = new JSONObject();
            // JSONObject.put only throws here for an invalid name or number. If it does, the
            // exception is printed and the request is still sent with whatever keys were added.
            try {
                params.put("Roomid", mView.getRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetLikeRecordNumRequest(mView.getContexts(), params.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                // Parses the like and online counts and passes the bean to the view. onFailure
                // only calls super, so the view gets no callback when this request fails.
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    OnlineOrPraiseBean bean = LiveDateParser.parserOnlineOrPraise(mView.getContexts(), s);
                    mView.onReturnPraiseNumber(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }

        @Override
        public void addPraiseNumber() {
            JSONObject jsonObject = new JSONObject();
            // Declared final so the anonymous callback can capture it. It is assigned inside the
            // last put call; if anything before it throws, the method returns before the callback
            // is created, so the callback never sees it unassigned.
            final String likeNum;
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Roomid", mView.getRoomId());
                jsonObject.put("AnchorCusCode", mView.getAnchorCuscode());
                jsonObject.put("LikeNum", likeNum = mView.getLikeNum());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            LiveManager.AddLiveRecordRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    // The response is parsed with the order-cancel parser into a CancelOrderBean,
                    // the same type getAttentionAnchor uses for its result.
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), s);
                    mView.onAddPraiseNumber(bean, likeNum);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // On failure a default CancelOrderBean is sent, so the view gets
                    // onAddPraiseNumber on both paths and must tell them apart from the bean's
                    // contents.
                    mView.onAddPraiseNumber(new CancelOrderBean(), likeNum);
                }
            });
        }

        @Override
        public void getLeaveRoomRecord() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Roomid", mView.getRoomId());
                jsonObject.put("AnchorCusCode", mView.getAnchorCuscode());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            LiveManager.AddLeaveRoomRecordRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }

        @Override
        public void getJoinRoomRecord() {
            JSONObject jsonObject = new JSONObject();
            // org.json keys are case-sensitive, so "anchorCuscode" and "cuscode" are sent exactly
            // as written here, unlike "AnchorCusCode" and "CusCode" in getLeaveRoomRecord.
            // "Origin" is always the literal "1".
            try {
                jsonObject.put("Roomid", mView.getRoomId());
                jsonObject.put("anchorCuscode", mView.getAnchorCuscode());
                jsonObject.put("cuscode", mView.getCusCode());
                jsonObject.put("Origin", "1");
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            // Like getLeaveRoomRecord, this only logs the response and gives the view no result or
            // failure callback.
            LiveManager.AddEnterRoomRecordRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }

        @Override
        public void getLiveRoomInfo() {
            JSONObject params = new JSONObject();
            try {
                params.put("Roomid", mView.getRoomId());
                params.put("CusCode", mView.getCusCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetDirectBroadcastingRoomRequest(mView.getContexts(), params.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Any exception from showing the dialog is printed and swallowed, so the
                    // request proceeds without a loading dialog.
                    try {
                        Tools.dialog(mView.getContexts());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The dialog is closed at the end of both onSuccess and onFailure, because this
                // callback has no onFinish override.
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
        public void getAttentionAnchor() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("AnchorCusCode", mView.getAnchorCuscode());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            // The response is parsed with the order-cancel parser. A failure is reported through
            // the shared getJsonFailure rather than through onAttentionAnchor.
            LiveManager.GetFollowAnchorListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    CancelOrderBean bean = MakeOrderParser.parserOrderCancel(mView.getContexts(), s);
                    mView.onAttentionAnchor(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void onGetAppStyleDetails(String stylecode) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("styleFields", mView.getStyleFields());
                jsonParams.put("warePicPathFields", mView.getWarePicPathFields());
                jsonParams.put("promoteStyleFields", mView.getPromoteStyleFields());
                jsonParams.put("stylecode", stylecode);
                jsonParams.put("imgtype", "l");
                jsonParams.put("highimgtype", "h");
                jsonParams.put("ordersource", mView.getPlatform());
                jsonParams.put("cuscode", mView.getCusCode());
                jsonParams.put("resolution", mView.getResolution());
                jsonParams.put("network", mView.getNetwork());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RiSenBusinessManager.getAppStyleDetails(mView.getContexts(), jsonParams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // This dialog call passes a second argument, unlike the single-argument
                    // Tools.dialog calls elsewhere in this class.
                    Tools.dialog(mView.getContexts(), true);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    mView.onReturnAppStyleDetails(s);
                }

                // The only callback in this class that closes its dialog in onFinish instead of
                // inside onSuccess and onFailure.
                @Override
                public void onFinish() {
                    super.onFinish();
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void getSelectedProductList() {
            JSONObject jsonParams = new JSONObject();
            try {
                // The key is lowercase "roomid", unlike "Roomid" in the other requests. If
                // building the body fails, nothing is sent.
                jsonParams.put("roomid", mView.getRoomId());
            } catch (JSONException e) {
                LogUtils.e(e);
                return;
            }
            LiveManager.GetSelectedProductListRequest(mView.getContexts(), jsonParams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    LiveShopBean bean = LiveDateParser.parserLiveShopList(mView.getContexts(), s);
                    mView.onReturnSelectedProductList(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void getCommodityExplanation() {
            JSONObject jsonPrams = new JSONObject();
            try {
                jsonPrams.put("Roomid", mView.getRoomId());
                jsonPrams.put("anchorCuscode", mView.getAnchorCuscode());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            LiveManager.GetCommodityExplanationRequest(mView.getContexts(), jsonPrams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    LiveAudienceStyleCodeBean bean = LiveDateParser.parserGetCommodityExplanation(mView.getContexts(), s);
                    mView.onReturnGetCommodityExplanation(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void setAdminExplain(String stylecode) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("Roomid", mView.getRoomId());
                jsonParams.put("anchorCuscode", mView.getAnchorCuscode());
                jsonParams.put("StyleCode", stylecode);
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
            LiveManager.anchorExplainProductRequest(mView.getContexts(), jsonParams.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.e(s);
                    AnchorExplainProductBean bean = LiveDateParser.parserAnchorExplainProduct(mView.getContexts(), s);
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
