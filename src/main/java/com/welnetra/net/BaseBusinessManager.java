/*
 * Sends JSON POST requests through FinalHttpClient.postJsonAPI7 and its async-task variant,
 * reading the API user name and password from string resources unless they are given. The three
 * base posts check connectivity first, then wrap the caller's BaseAjaxCallBack in an inner
 * callback. That callback turns the raw response into either onSuccess with the unparsed string or
 * onFailure with one of the negative codes below. baseRequest and the named endpoint helpers skip
 * both steps and hand the FinalAjaxCallBack straight to FinalHttpClient, so those callers see the
 * transport's own results. All members are static; the class holds no instance state.
 */
package com.welnetra.net;

import android.content.Context;
import android.text.TextUtils;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.BaseResult;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

public class BaseBusinessManager {

    private static final String TAG = "BaseBusinessManager";

    /**
     * Server answered with an empty body or with IsError set.
     */
    public static final int SERVICE_ERROE = -1;
    /**
     * Reply could not be read as a BaseResult, or handling it threw.
     */
    public static final int PARSE_ERROE = -2;
    /**
     * Reported without any request when Tools.isAccessNetwork says the device is offline.
     */
    public static final int CLIENT_NETWORK_ERROR = -4;


    /**
     * Posts with resource credentials and classifies the reply: success only when the body is
     * non-empty and its BaseResult has IsError false.
     */
    public static void basePost(final Context context, String url, String json, String apiname, String method, final BaseAjaxCallBack<String> callBack) {

        // Offline: onFailure runs at once on the calling thread, onStart is never called and no
        // request is made.
        if (!Tools.isAccessNetwork(context)) {
            //网络连接异常，请检查网络后再试
            callBack.onFailure(CLIENT_NETWORK_ERROR, "网络连接异常");
            return;
        }

        // The anonymous wrapper forwards onStart, success and failure to the caller but not
        // onFinish.
        FinalHttpClient.postJsonAPI7(context, url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), apiname, method, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                LogUtils.v(TAG, "onSuccess");

                // An empty or null body counts as a server error rather than a parse error.
                if (TextUtils.isEmpty(s)) {
                    callBack.onFailure(SERVICE_ERROE, context.getResources().getString(R.string.errorContent));
                } else {
                    try {
                        // Parsed only to read IsError and ErrorMsg; the caller still receives the
                        // original string and must parse it itself for any other fields.
                        BaseResult baseResult = UILApplication.mGson.fromJson(s, BaseResult.class);
                        if (!baseResult.IsError) {
                            // This call sits inside the try, so an exception thrown by the
                            // caller's onSuccess is also reported as PARSE_ERROE.
                            callBack.onSuccess(s);
                        } else {
                            // The server's own message is passed on; if ErrorMsg is null the
                            // caller gets null.
                            callBack.onFailure(SERVICE_ERROE, baseResult.ErrorMsg);
                        }

                    } catch (Exception e) {
                        // Covers JSON syntax errors and a null BaseResult, whose IsError access
                        // throws inside the try.
                        e.printStackTrace();
                        callBack.onFailure(PARSE_ERROE, context.getResources().getString(R.string.parseError));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtils.v(TAG, "onFailure");

                // Transport failures pass through with the client's errorNo and message; the
                // Throwable is not forwarded.
                callBack.onFailure(errorNo, strMsg);

            }

            @Override
            public void onStart() {
                super.onStart();
                // The caller's onStart is reached only through this wrapper, so it never runs in
                // the offline case.
                callBack.onStart();
            }
        });
    }

    /**
     * Same flow as the first basePost, but with explicit credentials instead of the string
     * resources.
     */
    public static void basePost(final Context context, String url, String userName, String password, String json, String apiname, String method, final BaseAjaxCallBack<String> callBack) {

        if (!Tools.isAccessNetwork(context)) {
            //网络连接异常，请检查网络后再试
            callBack.onFailure(CLIENT_NETWORK_ERROR, "网络连接异常");
            return;
        }

        // userName and password come before json in this signature but after it in the
        // postJsonAPI7 call; keep the positions straight when editing.
        FinalHttpClient.postJsonAPI7(context, url, json, userName, password, apiname, method, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                LogUtils.v(TAG, "onSuccess");

                if (TextUtils.isEmpty(s)) {
                    callBack.onFailure(SERVICE_ERROE, context.getResources().getString(R.string.errorContent));
                } else {
                    try {
                        BaseResult baseResult = UILApplication.mGson.fromJson(s, BaseResult.class);
                        if (!baseResult.IsError) {
                            callBack.onSuccess(s);
                        } else {
                            callBack.onFailure(SERVICE_ERROE, baseResult.ErrorMsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFailure(PARSE_ERROE, context.getResources().getString(R.string.parseError));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtils.v(TAG, "onFailure");

                callBack.onFailure(errorNo, strMsg);

            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }

    /**
     * Same checks and reply handling as basePost, but returns the FinalHttpAsyncTask from
     * postJsonAPI7WithAsyncTask so the caller keeps a handle on the request.
     */
    public static FinalHttpAsyncTask basePostWithTask(final Context context, String url, String json, String apiname, String method, final BaseAjaxCallBack<String> callBack) {

        if (!Tools.isAccessNetwork(context)) {
            //网络连接异常，请检查网络后再试
            callBack.onFailure(CLIENT_NETWORK_ERROR, "网络连接异常");
            // Callers must allow for null: it means no task was started and onFailure has already
            // run with CLIENT_NETWORK_ERROR.
            return null;
        }

        return FinalHttpClient.postJsonAPI7WithAsyncTask(context, url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), apiname, method, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                LogUtils.v(TAG, "onSuccess");

                if (TextUtils.isEmpty(s)) {
                    callBack.onFailure(SERVICE_ERROE, context.getResources().getString(R.string.errorContent));
                } else {
                    try {
                        BaseResult baseResult = UILApplication.mGson.fromJson(s, BaseResult.class);
                        if (!baseResult.IsError) {
                            callBack.onSuccess(s);
                        } else {
                            callBack.onFailure(SERVICE_ERROE, baseResult.ErrorMsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFailure(PARSE_ERROE, context.getResources().getString(R.string.parseError));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtils.v(TAG, "onFailure");

                callBack.onFailure(errorNo, strMsg);

            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }

    /**
     * Plain pass-through with resource credentials: no network check and no IsError handling. The
     * argument order apiname, method, json differs from postJsonAPI7's json, user, password,
     * apiname, method.
     */
    public static void baseRequest(Context context, String url, String apiname, String method, String json, FinalAjaxCallBack handler) {
        FinalHttpClient.postJsonAPI7(context, url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), apiname, method, handler);
    }

    /**
     * 添加董事长优惠券
     * url:;ApiName:AppSPPromote;Method:NewGift
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getNewGiftPromote(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The operation name is a literal here while the service comes from Urls.AppSPPromoteApi.
        FinalHttpClient.postJsonAPI7(context, Urls.NewGiftUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.AppSPPromoteApi, "NewGift", finalAjaxCallBack);
    }

    /**
     * 添加渠道优惠券
     * url：AppMiscApi;Method:ChannelPromote
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getChannelPromote(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The service name "AppMiscApi" is a literal, shared with getAdvPhoto and getAppPayType.
        FinalHttpClient.postJsonAPI7(context, Urls.ChannelPromoteUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), "AppMiscApi", "ChannelPromote", finalAjaxCallBack);
    }

    /**
     * 领取网红优惠券
     * url:ApiName:AppSPPromoteApi;Method：GainGift
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getCupont(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GainGiftUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.AppSPPromoteApi, "GainGift", finalAjaxCallBack);
    }

    /**
     * 获取首页广告
     * url:ApiName:
     * Method:InitAd
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getAdvPhoto(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.InitAdUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), "AppMiscApi", "InitAd", finalAjaxCallBack);
    }

    /**
     * 判断取得时间
     * url:ApiName:DecorateApi;Method:GetStrPublishTime
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getStrPublishTime(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetStrPublishTimeUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.DecorateApi, "GetStrPublishTime", finalAjaxCallBack);
    }

    /**
     * 红包逻辑
     */
    public static void getPopupAdInfo(Context context, FinalAjaxCallBack finalAjaxCallBack) {
        // No request data: null is passed as the body, whereas getDicConfigIndex passes an empty
        // string.
        FinalHttpClient.postJsonAPI7(context, Urls.GetWindowAdUrl, null, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.GetWindowAdMethod, finalAjaxCallBack);
    }

    /**
     * 消息已读
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void actMessageRead(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.AcctMsgReadUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.AcctMsgReadMethod, finalAjaxCallBack);
    }

    /**
     * 上传用户推送信息
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getUserInfoUpdate(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.UploadUserInfoUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, "ApLpcat", finalAjaxCallBack);
    }

    /**
     * 输入红包口令
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getRedPacketPass(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.InputBoxKeyUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPProductApi, "InputBoxKey", finalAjaxCallBack);
    }

    /**
     * 获取支付方式
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getAppPayType(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.AppPayTypeUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), "AppMiscApi", "AppPayType", finalAjaxCallBack);
    }

    /**
     * 是否开启首页砸蛋游戏
     * url:ApiName:AppMemberApi;Method:AppIndex
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getEggGameSwitcher(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.AppIndexUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, "AppIndex", finalAjaxCallBack);
    }

    /**
     * 网站通用配置
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getDicConfigIndex(Context context, FinalAjaxCallBack finalAjaxCallBack) {
        // Takes no JSON from the caller; the body is always the empty string.
        FinalHttpClient.postJsonAPI7(context, Urls.DicConfigIndex_Url, "", context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, "DicConfigIndex", finalAjaxCallBack);
    }

    /**
     * 搜索
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getKeywordCommandList(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Same service and operation as API.getKeywordCommandList, but sent through
        // FinalHttpClient with a URL from Urls and a FinalAjaxCallBack.
        FinalHttpClient.postJsonAPI7(context, Urls.GetKeywordCommandList_Url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), "AppActivityApi", "GetKeywordCommandList", finalAjaxCallBack);
    }
}
