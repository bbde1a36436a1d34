/*
 * Every request goes to Urls.INVOKE plus the live API name and the method name, sent through
 * BaseBusinessManager.basePost with the caller's JSON object as the body. Most methods share post,
 * which Gson-parses the whole answer into the given class. getNewLiveRoomInfo uses LiveDateParser
 * instead and also fails when Data is missing. cancelFollowAnchor is static, goes through
 * FinalHttpClient with API credentials taken from string resources, and hands its callback the raw
 * answer.
 */
package com.belrotec.activity.live;

import android.content.Context;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.live.entity.AnchorActivityLiveBean;
import com.belrotec.activity.live.entity.AnchorInfoBean;
import com.belrotec.activity.live.entity.ApplyAnchorBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.ModifyProfileBean;
import com.belrotec.activity.live.entity.UpdateAnchorPhotoBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.android.activity.product.UILApplication;

import org.json.JSONObject;

/**
 * Live requests whose answer is parsed into a bean: each posts the caller's JSON to one method
 * of the live API and hands the parsed body to the callback, or onFailure(errorNo, msg).
 */
public class LivePresenter {

    /** The anchor's profile: name, fans, pictures. */
    public void getAnchorInfo(Context context, JSONObject object, BaseAjaxCallBack<AnchorInfoBean> callBack) {
        post(context, "GetAnchorInfo", object, AnchorInfoBean.class, callBack);
    }

    /** An anchor's rooms, one page, by status. */
    public void getLiveList(Context context, JSONObject object, BaseAjaxCallBack<AnchorActivityLiveBean> callBack) {
        post(context, "GetLiveRoomList", object, AnchorActivityLiveBean.class, callBack);
    }

    public void modifyTheProfile(Context context, JSONObject object, BaseAjaxCallBack<ModifyProfileBean> callBack) {
        post(context, "ModifyProfile", object, ModifyProfileBean.class, callBack);
    }

    public void updateAnchorPhoto(Context context, JSONObject object, BaseAjaxCallBack<UpdateAnchorPhotoBean> callBack) {
        post(context, "UpdateAnchorPhoto", object, UpdateAnchorPhotoBean.class, callBack);
    }

    public void applyAnchor(Context context, JSONObject object, BaseAjaxCallBack<ApplyAnchorBean> callBack) {
        post(context, "ApplyAnchor", object, ApplyAnchorBean.class, callBack);
    }

    /** One room's details (Body of the answer); Data.Status 0 upcoming, 1 live, 2 ended. */
    public void getNewLiveRoomInfo(final Context context, JSONObject object, final BaseAjaxCallBack<LiveRoomInfoBean> callBack) {
        String method = "GetDirectBroadcastingRoom";
        // Built from the same parts as in post: method GetDirectBroadcastingRoom gives INVOKE +
        // APPLiveBroadcastApi + "/GetDirectBroadcastingRoom".
        BaseBusinessManager.basePost(context, Urls.INVOKE + Urls.APPLiveBroadcastApi + "/" + method, object.toString(),
                Urls.APPLiveBroadcastApi, method, new BaseAjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LiveRoomInfoBean bean = LiveDateParser.parserReturnLiveRoomInfo(context, s);
                        // A null bean or a missing Data both reach the caller as PARSE_ERROE with
                        // the parseError text, so onSuccess here always gets a bean with Data set.
                        if (bean == null || bean.Data == null)
                            callBack.onFailure(BaseBusinessManager.PARSE_ERROE, context.getString(R.string.parseError));
                        else
                            callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Network and server failures pass through with their own code and
                        // message.
                        callBack.onFailure(errorNo, strMsg);
                    }
                });
    }

    /**
     * Takes a ready JSON string rather than a JSONObject, and its FinalAjaxCallBack receives the
     * answer unparsed.
     */
    public static void cancelFollowAnchor(Context context, String content, FinalAjaxCallBack callBack) {
        String method = "CancelFollowAnchor";
        // The spapiuser and spapipwd string resources go along as the API user and password.
        FinalHttpClient.postJsonAPI7(context, Urls.INVOKE + Urls.APPLiveBroadcastApi + "/" + method, content,
                context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
                Urls.APPLiveBroadcastApi, method, callBack);
    }

    /**
     * Shared core of the typed requests: cls tells Gson which bean to build and T ties it to the
     * callback, so the compiler checks that getAnchorInfo, for example, pairs AnchorInfoBean.class
     * with a BaseAjaxCallBack<AnchorInfoBean>.
     */
    private static <T> void post(final Context context, String method, JSONObject object, final Class<T> cls,
                                 final BaseAjaxCallBack<T> callBack) {
        BaseBusinessManager.basePost(context, Urls.INVOKE + Urls.APPLiveBroadcastApi + "/" + method, object.toString(),
                Urls.APPLiveBroadcastApi, method, new BaseAjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        T bean;
                        try {
                            // Uses the application's shared Gson instance.
                            bean = UILApplication.mGson.fromJson(s, cls);
                        } catch (Exception e) {
                            // Any Gson exception, such as malformed JSON, becomes PARSE_ERROE with
                            // the parseError text, and onSuccess is not called.
                            callBack.onFailure(BaseBusinessManager.PARSE_ERROE, context.getString(R.string.parseError));
                            return;
                        }
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        callBack.onFailure(errorNo, strMsg);
                    }
                });
    }
}
