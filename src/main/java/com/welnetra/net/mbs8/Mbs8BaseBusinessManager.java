/*
 * Supplies the four static helpers the Mbs8 managers call: a credentialled JSON post, an
 * encrypting JSON post, a string-map post and a multi-file upload. Each forwards to one
 * FinalHttpClient method and keeps no state.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class Mbs8BaseBusinessManager extends BaseBusinessManager {

    /**
     * Static, so a subclass that calls baseRequest unqualified gets this version; the credentials
     * are read from mContext's resources.
     */
    public static void baseRequest(Context mContext, String url, String FUNCTIONID, String method, String content, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonAPI7(mContext, url, content, mContext.getString(R.string.spapiuser), mContext.getString(R.string.spapipwd), FUNCTIONID, method, callBack);
    }

    // FUNCTIONID and method are not sent; the body is DES-encrypted instead.
    public static void ptrBaseRequest(Context mContext, String url, String FUNCTIONID, String method, String content, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(mContext, url, content, callBack);
    }

    /**
     * Takes a plain afinal AjaxCallBack<String> rather than a FinalAjaxCallBack.
     */
    public static void postHashMapRequest (Context mContext, String url, Map<String, String> content, AjaxCallBack<String> stringAjaxCallBack ) {
        FinalHttpClient.postHashMapParams(mContext, url, content, stringAjaxCallBack);
    }

    /**
     * Credentials come from UILApplication.application, not mContext, so that static field must be
     * set before any upload. FUNCTIONID and method are passed on to ImageFileUpload.
     */
    public static void baseUpload(Context mContext, String url, String FUNCTIONID, String method, List<String> filePaths, FinalAjaxCallBack callBack){
        FinalHttpClient.ImageFileUpload(mContext, url, filePaths, UILApplication.application.getString(R.string.spapiuser), UILApplication.application.getString(R.string.spapipwd), FUNCTIONID, method, callBack);
    }
}
