/*
 * Reads the Alipay authorization sign string from a response, and holds a helper that URL-encodes
 * the sign segments of an auth string. The parse method checks the Code found inside "Body" with
 * the inherited getBasicResult, then returns Body's "Data" as text, or null on a JSONException or
 * a rejected result.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Mbs8AlipayLoginParser extends Mbs8BasePackageParser{

	 /**
     * 获取支付宝授权信息
     */
    public static String parseGetApipayAppAuthSign(Context ctx, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject bodyObject = jsonObject.getJSONObject("Body");
            String bodyObjectStr = bodyObject.toString();
            if(TextUtils.isEmpty(bodyObjectStr)){
                return null;
            }

            //判断请求是否成功
            boolean booleanResult = Mbs8AlipayLoginParser.getBasicResult(ctx, bodyObjectStr);
			if (booleanResult){
                String data = "";
                // getString turns a non-string Data, such as a number, into its text; a missing
                // Data throws and yields null.
                data = bodyObject.getString("Data");
                return data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String encodeAuthInfo(String info) {
        // Example: "apiname=x&sign=a b" splits into "apiname=x&" and "a b", giving
        // "apiname=x&sign=a+b". A segment not starting with "apiname=" is URL-encoded and given a
        // "sign=" prefix.
        String[] datas = info.split("sign=");
        StringBuilder encodeAuthInfo = new StringBuilder();
        String param = "";
        for (int i=0;i<datas.length;i++){
            if (datas[i].startsWith("apiname=")){
                encodeAuthInfo.append(datas[i]);
            }else {
                try {
                    param = URLEncoder.encode(datas[i],"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                encodeAuthInfo.append("sign="+param);
            }
        }
        return encodeAuthInfo.toString();
    }

}
