/*
 * Static helpers that build fastjson request bodies with fixed platform and app-version fields,
 * send them through UserInfoManager, and leave all reply handling to the caller's callback.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.UserInfoManager;
import com.belrotec.utils.Tools;

public class GetUserInfoPresenter {

    public static void appIndex(Context context,FinalAjaxCallBack callBack)
    {
        // The customer code and its encrypted form come from the private "user" preferences; if
        // either is not stored, it is sent as an empty string.
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cuscode = shared.getString("u_cuscode", "");
        String cusdes = shared.getString("u_cusdes", "");
        JSONObject param = new JSONObject();
        param.put("cuscode", cuscode);
        param.put("EncryptCusCode", cusdes);
        param.put("platForm", "11");
        param.put("versionCode", Tools.getVersionCode(context));
        UserInfoManager.GetUserInfo(context, param.toJSONString(), callBack);
    }

    /**
     * Unlike appIndex, this sends no customer codes, only the key plus the same platform and
     * version fields.
     */
    public static void appHavePermit(Context context,String key,FinalAjaxCallBack callBack)
    {
        JSONObject param=new JSONObject();
        param.put("KeyCode", key);
        param.put("platForm", "11");
        param.put("versionCode", Tools.getVersionCode(context));
        UserInfoManager.GetHavePermit(context, param.toJSONString(), callBack);
    }
}
