/*
 * Sends the three combination requests to one product service and turns each raw reply into a
 * typed callback. Every public method builds its JSON with user, adds its own keys and calls post.
 * post sends to a URL ending in the method name, reads the reply's Body with Gson and routes it by
 * Body.Code. getCombinDetail adds a layer that unwraps Data. Transport failures pass through
 * unchanged, and the presenter keeps no state.
 */
package com.belrotec.activity.combination;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.Urls;

/**
 * Requests of the combination screens (list, detail, like). Each reply's Body is handed to the
 * caller; a Body whose Code is not "1", or one that cannot be read, goes to onFailure.
 */
public class CombinationPresenter {

    /**
     * Each constant is both the last path segment of the request URL and the method argument given
     * to basePost.
     */
    public static final String GetCombinList = "GetCombinList";
    public static final String GetCombinDetail = "GetCombinDetail";
    public static final String CombinEnjoy = "CombinEnjoy";

    public void getCombinList(Context context, String sort, int pageIndex, int pageSize, String cuscode,
                              String guid, BaseAjaxCallBack<CombinationBean.BodyBean> callBack) {
        // pageIndex is sent as given; the caller decides which page comes next.
        JSONObject json = user(cuscode, guid);
        json.put("sort", sort);
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        post(context, GetCombinList, json, CombinationBean.BodyBean.class, callBack);
    }

    public void getCombinDetail(Context context, String combinCode, String cuscode, String guid,
                                final BaseAjaxCallBack<CombinationDetailBean.BodyBean.DataBean> callBack) {
        JSONObject json = user(cuscode, guid);
        json.put("combinCode", combinCode);
        // Body is parsed as BodyBean here and unwrapped below, so callers receive Data directly.
        post(context, GetCombinDetail, json, CombinationDetailBean.BodyBean.class,
                new BaseAjaxCallBack<CombinationDetailBean.BodyBean>() {
                    @Override
                    public void onSuccess(CombinationDetailBean.BodyBean body) {
                        // A Code of "1" with no Data still counts as a failure, reported with the
                        // server's Message.
                        if (body.Data == null) {
                            callBack.onFailure(BaseBusinessManager.SERVICE_ERROE, body.Message);
                        } else {
                            callBack.onSuccess(body.Data);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        callBack.onFailure(errorNo, strMsg);
                    }
                });
    }

    public void getCombinEnjoy(Context context, String cuscode, String combinCode, String guid,
                               BaseAjaxCallBack<EnjoyBean.BodyBean> callBack) {
        JSONObject json = user(cuscode, guid);
        json.put("combinCode", combinCode);
        post(context, CombinEnjoy, json, EnjoyBean.BodyBean.class, callBack);
    }

    /** Signed-in users are named by cuscode, guests by the device guid. */
    private JSONObject user(String cuscode, String guid) {
        JSONObject json = new JSONObject();
        // A null or empty cuscode falls back to the guid, so for a guest whose guid is "g" the
        // body starts as {"cuscode":"g","guid":"g"}.
        json.put("cuscode", TextUtils.isEmpty(cuscode) ? guid : cuscode);
        json.put("guid", guid);
        return json;
    }

    private <T> void post(final Context context, String method, JSONObject json, final Class<T> bodyClass,
                          final BaseAjaxCallBack<T> callBack) {
        BaseBusinessManager.basePost(context, Urls.INVOKE + Urls.APPSPProductApi + "/" + method, json.toJSONString(),
                Urls.APPSPProductApi, method, new BaseAjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        T body;
                        String code, message;
                        try {
                            // A reply that is not a JSON object, or that lacks Body, throws here
                            // and ends in PARSE_ERROE; a missing Body makes b null, so b.has
                            // throws.
                            com.google.gson.JsonObject b = new Gson().fromJson(s, com.google.gson.JsonObject.class)
                                    .getAsJsonObject("Body");
                            // Code is read as a string, so a JSON number 1 also reads as "1"; a
                            // missing or null Code leaves code null, and the reply then fails
                            // below.
                            code = b.has("Code") && !b.get("Code").isJsonNull() ? b.get("Code").getAsString() : null;
                            message = b.has("Message") && !b.get("Message").isJsonNull() ? b.get("Message").getAsString() : null;
                            body = new Gson().fromJson(b, bodyClass);
                        } catch (Exception e) {
                            callBack.onFailure(BaseBusinessManager.PARSE_ERROE, e.getMessage());
                            return;
                        }
                        // Only a Code of "1" succeeds; for example Body {"Code":"0","Message":"m"}
                        // calls onFailure(SERVICE_ERROE, "m").
                        if ("1".equals(code)) {
                            callBack.onSuccess(body);
                        } else {
                            callBack.onFailure(BaseBusinessManager.SERVICE_ERROE, message);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        callBack.onFailure(errorNo, strMsg);
                    }
                });
    }
}
