/*
 * Reads the app's start-up reply and maps Body.Data onto InitAdBean once getBasicResultOld has
 * seen Body.Code "1".
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.InitAdBean;

import org.json.JSONObject;

/**
 * 应用首页的数据
 */
public class MainActivityGroupParser extends BasePackageParser {


    /**
     * 解析初始化接口
     */
    public static InitAdBean parseInitAd(Context context, String json) {
        try {
            // The reply is parsed twice, once by the status check and again here. Null covers a
            // non-"1" code, a missing Data object and any mapping error.
            if (getBasicResultOld(context, json)) {
                JSONObject jsonParent = new JSONObject(json);
                JSONObject jsonChild = jsonParent.getJSONObject("Body");

                Gson gson = new Gson();
                return gson.fromJson(jsonChild.getJSONObject("Data").toString(),
                        new TypeToken<InitAdBean>() {
                        }.getType());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

}
