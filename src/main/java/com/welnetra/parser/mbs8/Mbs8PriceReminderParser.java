/*
 * Builds the request bodies for setting a price reminder and for fetching price and phone details
 * of a style, and decodes both responses with the application-wide UILApplication.mGson. The
 * builders copy their arguments into a flat JSONObject without checks. The decoders throw
 * NullPointerException on null or empty input and let Gson errors propagate.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.JsonSyntaxException;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.GetPriceAndPhoneBean;
import com.belrotec.android.entity.mbs8.SetPriceRemindBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Mbs8PriceReminderParser {
    public static String parseSetPriceRemind2Json(String cusCode, String encryptCusCode, String styleCode, int
            remindSource) throws JSONException, IllegalArgumentException {
        JSONObject root = new JSONObject();
        // Keys mix camelCase and PascalCase ("EncryptCusCode"), and null values are dropped by
        // put.
        root.put("cusCode", cusCode);
        root.put("EncryptCusCode", encryptCusCode);
        root.put("styleCode", styleCode);
        root.put("remindSource", remindSource);
        return root.toString();
    }

    public static SetPriceRemindBean parseSetPriceRemind2Obj(String jsonStr, Class<? extends
            SetPriceRemindBean> clazz) throws NullPointerException, JsonSyntaxException {
        if (jsonStr == null || jsonStr.equals("")) {
            throw new NullPointerException("jsonStr 不能为空");
        }
        // Relies on UILApplication.mGson being non-null at the time of the call.
        return UILApplication.mGson.fromJson(jsonStr, clazz);
    }

    public static String parseGetPriceAndPhone2Json(String cusCode, String encryptCusCode, String styleCode) throws
            JSONException, IllegalArgumentException {
        JSONObject root = new JSONObject();
        root.put("cusCode", cusCode);
        root.put("EncryptCusCode", encryptCusCode);
        root.put("styleCode", styleCode);
        return root.toString();
    }

    public static GetPriceAndPhoneBean parseGetPriceAndPhone2Obj(String jsonStr, Class<? extends
            GetPriceAndPhoneBean> clazz) throws NullPointerException, JsonSyntaxException {
        if (jsonStr == null || jsonStr.equals("")) {
            throw new NullPointerException("jsonStr 不能为空");
        }
        return UILApplication.mGson.fromJson(jsonStr, clazz);
    }
}
