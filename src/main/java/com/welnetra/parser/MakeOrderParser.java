/*
 * Maps order replies onto entity classes with Gson. Three methods first run getBasicResult, which
 * may toast the server's error, and only deserialize when it passes. parserOrderCancel skips that
 * check and shows nothing. Failures come back as null with the stack trace printed.
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.MakeOrderDetailEntity;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;

import org.json.JSONObject;

public class MakeOrderParser extends BasePackageParser {

    /**
     * 解析个人订单列表的数据
     */

    public static MakeOrderListEntity parserMakeOrderList(Context context, String json) {
        MakeOrderListEntity makeOrderListEntity = null;

        // getBasicResult also succeeds when Body is absent; the Body lookup below then throws and
        // the method returns null. Here the whole Body object, not Body.Data, is mapped onto
        // MakeOrderListEntity.
        boolean isOk = getBasicResult(context, json);
        if (isOk) {
            Gson gson = new Gson();
            try {
                JSONObject jsonParent = new JSONObject(json);
                JSONObject jsonChild = jsonParent.getJSONObject("Body");

                makeOrderListEntity = gson.fromJson(jsonChild.toString(),
                        MakeOrderListEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                makeOrderListEntity = null;
            }
        }
        return makeOrderListEntity;
    }


    /**
     * 解析个人订单详情的数据
     */
    public static MakeOrderDetailEntity parserMakeOrderDetail(Context context, String json) {
        boolean result = getBasicResult(context, json);

        MakeOrderDetailEntity detail = null;
        if (result) {
            Gson gson = new Gson();
            try {
                // Only Body.Data is mapped, so Data must be a JSON object; an array or a missing
                // Data gives null.
                detail = gson.fromJson(new JSONObject(json).getJSONObject("Body")
                        .getJSONObject("Data").toString(), MakeOrderDetailEntity.class);

            } catch (Exception e) {
                e.printStackTrace();
                detail = null;
            }

        } else {
            return null;
        }

        return detail;
    }


    /**
     * 解析我的订单的取消的返回
     */

    public static CancelOrderBean parserOrderCancel(Context context, String json) {
        // No status is checked, so a failure reply still yields a bean whenever its Body maps.
        CancelOrderBean cancel = null;
        try {
            Gson gson = new Gson();
            cancel = gson.fromJson(new JSONObject(json).getJSONObject("Body")
                    .toString(), CancelOrderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            cancel = null;
        }
        return cancel;
    }


    /**
     * 解析物流跟踪的实体类的信息
     */
    public static MakeOrderLogisticsInfoBean parserLogisticsTracking(Context context, String json) {
        MakeOrderLogisticsInfoBean logisticsInfo = null;
        boolean result = getBasicResult(context, json);
        if (result) {
            Gson gson = new Gson();
            try {
                // Uses the same Body.Data mapping as parserMakeOrderDetail; context only serves
                // the toast shown by getBasicResult.
                logisticsInfo = gson.fromJson(new JSONObject(json).getJSONObject("Body").getJSONObject("Data").toString(),
                        MakeOrderLogisticsInfoBean.class);

            } catch (Exception e) {
                e.printStackTrace();
                logisticsInfo = null;
            }
        }
        return logisticsInfo;
    }


}
