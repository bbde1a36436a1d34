/*
 * Records a share with the server and returns the typed ShareRecord taken from the reply. The
 * inherited basePost makes the request. A wrapper callback forwards onStart, parses the reply's
 * Body.Data into ShareRecord with Gson, and maps errors onto the caller's callback.
 */
package com.welnetra.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.R;
import com.belrotec.android.entity.ShareRecord;

import org.json.JSONObject;

/**
 * 分享接口
 */
public class ShareManager extends BaseBusinessManager{
    public static final String TAG = "ShareManager";

    /**
     * 分享成功后调用接口
     * @param ctx
     * @param obj
     * @param callBack
     */

    public static void shareRecord(final Context ctx, String obj, final BaseAjaxCallBack<ShareRecord> callBack){
        // The basePost call takes no user or password arguments, unlike the postJsonAPI7 calls
        // elsewhere.
        basePost(ctx, Urls.ShareRecordUrl, obj, "AppMiscApi", "ShareRecord", new BaseAjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The reply must be an object with a Body object holding a Data key. Any
                    // missing key or non-JSON text throws and becomes -2.
                    JSONObject jsonObject = new JSONObject(t);
                    Gson gson = new Gson();
                    JSONObject bodyObject = jsonObject.getJSONObject("Body");
                    // Data is read as a string, which Gson then parses into ShareRecord.
                    String data = bodyObject.getString("Data");
                    ShareRecord shareRecord = gson.fromJson(data, new TypeToken<ShareRecord>() {
                    }.getType());
                    callBack.onSuccess(shareRecord);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Transport failures are forwarded with the code and message unchanged.
                callBack.onFailure(errorNo, strMsg);
            }
        });
    }

}
