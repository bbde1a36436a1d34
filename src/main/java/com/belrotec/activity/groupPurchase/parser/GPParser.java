/*
 * Converts server reply strings into group-purchase beans and builds two request JSON strings.
 * Reply parsers follow three patterns: parseGPProductList maps the whole Body object;
 * parseGPProductDetailsGroupData and parseGPGroupInfoData require getCodeIsOne on Body and map
 * Body.Data; the Context-taking parsers first require getBasicResultOld, then map Body or
 * Body.Data, and two of them toast the getBasciMessage text when that check fails. Exceptions in
 * these parsers are caught, so callers get null, or an empty string from parseSubmitGBuyingOrder.
 * The two 2Obj methods differ: they map the whole string without unwrapping Body and throw on
 * empty input.
 */
package com.belrotec.activity.groupPurchase.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.activity.groupPurchase.GPShopBean;
import com.belrotec.activity.groupPurchase.entity.GBuyingOrderListBean;
import com.belrotec.activity.groupPurchase.entity.GPJoinGroupDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPNewProductDetailsGroupBean;
import com.belrotec.activity.groupPurchase.entity.GPOrderDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPOrderPaymentBean;
import com.belrotec.activity.groupPurchase.entity.GPProductDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPProductListBean;
import com.belrotec.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GPParser extends BasePackageParser {

    /**
     * 解析 拼团列表
     *
     * @param jsonStr
     */
    public static GPProductListBean parseGPProductList(String jsonStr) {
        GPProductListBean mGBuyingStyleListBean = null;
        // Null or empty input returns null without parsing; a missing Body or malformed JSON is
        // caught below and also yields null.
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                JSONObject mJsonObject = new JSONObject(jsonStr);
                JSONObject obj = mJsonObject.getJSONObject("Body");
                // No status code is checked here, and the whole Body, not a Data child, becomes
                // the bean.
                mGBuyingStyleListBean = getGson().fromJson(obj.toString(), GPProductListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mGBuyingStyleListBean;
        } else {
            return null;
        }
    }

    /**
     * 解析新的拼团商品详情(组)
     *
     * @param jsonStr
     * @return
     */
    public static GPNewProductDetailsGroupBean parseGPProductDetailsGroupData(String jsonStr) {
        GPNewProductDetailsGroupBean mGetStyleGroupInfoBean = null;
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                // getCodeIsOne receives Body's text; only when it passes is Data mapped, otherwise
                // getMessage is called with Body and the result stays null.
                if (getCodeIsOne(bodyObject.toString())) {
                    JSONObject dataObject = bodyObject.getJSONObject("Data");
                    mGetStyleGroupInfoBean = getGson().fromJson(dataObject.toString(), GPNewProductDetailsGroupBean.class);
                } else {
                    getMessage(bodyObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return mGetStyleGroupInfoBean;
    }


    /**
     * 解析GBuyingOrderList 接口
     *
     * @param jsonStr
     */
    public static GBuyingOrderListBean parseGBuyingOrder(Context context, String jsonStr) {
        GBuyingOrderListBean mGetStyleGroupInfoBean = null;
        try {
            // No null or empty guard comes first: the raw string goes to getBasicResultOld, and
            // any exception from it or later is dropped without a trace, returning null.
            if (getBasicResultOld(context, jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                // The whole Body is mapped, as in parseGPProductList; a TypeToken of a non-generic
                // class resolves to the same type as GBuyingOrderListBean.class.
                mGetStyleGroupInfoBean = getGson().fromJson(bodyObject.toString(), new TypeToken<GBuyingOrderListBean>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }
        return mGetStyleGroupInfoBean;
    }


    /**
     * 解析拼团信息接口
     *
     * @param jsonStr
     */
    public static GPJoinGroupDetailBean parseGPGroupInfoData(String jsonStr) {
        GPJoinGroupDetailBean mGetStyleGroupInfoBean = null;
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                // Same code check and Data mapping as parseGPProductDetailsGroupData, here into
                // GPJoinGroupDetailBean.
                if (getCodeIsOne(bodyObject.toString())) {
                    JSONObject dataObject = bodyObject.getJSONObject("Data");
                    mGetStyleGroupInfoBean = getGson().fromJson(dataObject.toString(), GPJoinGroupDetailBean.class);
                } else {
                    getMessage(bodyObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return mGetStyleGroupInfoBean;
    }

    /**
     * 构建商品详情请求参数
     *
     * @param styleFields
     * @param warePicPathFields
     * @param stylecode
     * @param imgtype
     * @param ordersource
     * @param pictype
     * @param highimgtype
     * @param network
     * @return
     * @throws JSONException
     */
    public static String parseAppGroupBuyingStyleDetails2Json(String styleFields, String warePicPathFields, String stylecode, String imgtype,
                                                              String ordersource, String pictype, String highimgtype, String network) throws JSONException {
        // Each non-null argument becomes one string entry under its lower-case key; org.json's put
        // removes a key whose value is null, so passing only stylecode "S1" yields
        // {"stylecode":"S1"}.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("styleFields", styleFields);
        jsonObj.put("warePicPathFields", warePicPathFields);
        jsonObj.put("stylecode", stylecode);
        jsonObj.put("imgtype", imgtype);
        jsonObj.put("ordersource", ordersource);
        jsonObj.put("pictype", pictype);
        jsonObj.put("highimgtype", highimgtype);
        jsonObj.put("network", network);
        return jsonObj.toString();
    }


    /**
     * classOfT picks the concrete subclass to build, but the declared return type stays
     * GPProductDetailBean, so callers cast to reach subclass members.
     */
    public static GPProductDetailBean parseAppGroupBuyingStyleDetails2Obj(String jsonStr, Class<? extends GPProductDetailBean> classOfT) {
        if (jsonStr != null && !jsonStr.equals("")) {
            // The entire string is mapped, with no Body unwrapping, using a fresh default Gson; a
            // malformed string throws Gson's JsonSyntaxException to the caller, since nothing here
            // catches it.
            return new Gson().fromJson(jsonStr, classOfT);
        } else {
            // Null or empty input is rejected with a NullPointerException, so callers must check
            // or catch before calling.
            throw new NullPointerException("jsonStr 不能为空");
        }
    }


    /**
     * 根据编号加载码头信息 传入数据
     *
     * @param stylecode
     * @return
     * @throws JSONException
     */
    public static String parseGetShopByStyleCode2Json(String stylecode) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Example: stylecode "S1" gives {"stylecode":"S1"}, while a null stylecode gives {}
        // because put removes null values.
        jsonObj.put("stylecode", stylecode);
        return jsonObj.toString();
    }


    /**
     * 根据编号加载码头信息 返回的解析
     *
     * @param jsonStr
     * @param classOfT
     * @return
     */
    public static GPShopBean parseGetShopByStyleCode2Obj(String jsonStr, Class<? extends GPShopBean> classOfT) {
        if (jsonStr != null && !jsonStr.equals("")) {
            // Same contract as parseAppGroupBuyingStyleDetails2Obj: the whole string is mapped
            // into classOfT, empty input throws NullPointerException, and JSON errors are not
            // caught.
            return new Gson().fromJson(jsonStr, classOfT);
        } else {
            throw new NullPointerException("jsonStr 不能为空");
        }
    }


    /**
     * 获取订单详情
     *
     * @param context
     * @param jsonStr
     * @return
     */
    public static GPOrderDetailBean parseGBuyingOrderDetail(Context context, String jsonStr) {
        GPOrderDetailBean mGetStyleGroupInfoBean = null;
        try {
            // When getBasicResultOld fails, this method does nothing else and returns null, unlike
            // parseGBuyingOrderPayment, which shows a message.
            if (getBasicResultOld(context, jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                if (bodyObject != null) {
                    // A missing Data, or any other exception, is swallowed without a trace and
                    // leaves the result null.
                    JSONObject dataObject = bodyObject.getJSONObject("Data");
                    mGetStyleGroupInfoBean = getGson().fromJson(dataObject.toString(), new TypeToken<GPOrderDetailBean>() {
                    }.getType());
                }
            }
        } catch (Exception ignored) {
        }
        return mGetStyleGroupInfoBean;
    }


    /**
     * 解析拼团订单支付信息
     *
     * @param context
     * @param jsonStr
     * @return
     */
    public static GPOrderPaymentBean parseGBuyingOrderPayment(Context context, String jsonStr) {
        GPOrderPaymentBean mGetStyleGroupInfoBean = null;
        try {
            // On success Body.Data is mapped into GPOrderPaymentBean with getGson(); on failure
            // the getBasciMessage text is shown through ToastUtil.alert when it is non-empty, and
            // null is returned.
            if (getBasicResultOld(context, jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                if (bodyObject != null) {
                    JSONObject dataObject = bodyObject.getJSONObject("Data");
                    mGetStyleGroupInfoBean = getGson().fromJson(dataObject.toString(), GPOrderPaymentBean.class);
                }
            } else {
                String message = getBasciMessage(jsonStr);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.alert(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGetStyleGroupInfoBean;
    }


    /**
     * 解析 拼团支付
     *
     * @param context
     * @param jsonStr
     * @return
     */
    public static String parseSubmitGBuyingOrder(Context context, String jsonStr) {
        // Starts as the empty string, not null, so every failure path, including a caught
        // exception, returns "" and callers should test for emptiness.
        String mGetStyleGroupInfoBean = "";
        try {
            if (getBasicResultOld(context, jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONObject bodyObject = object.getJSONObject("Body");
                if (bodyObject != null) {
                    // getString turns a non-string Data into text and a JSON null into the literal
                    // "null", which the next check maps back to ""; a missing Data throws, is
                    // caught, and leaves "".
                    mGetStyleGroupInfoBean = bodyObject.getString("Data");
                    if (mGetStyleGroupInfoBean == null || mGetStyleGroupInfoBean.equals("null")) {
                        mGetStyleGroupInfoBean = "";
                    }
                }
            } else {
                // On a failed check the server message, if non-empty, is toasted and "" is
                // returned.
                String message = getBasciMessage(jsonStr);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.alert(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGetStyleGroupInfoBean;
    }


}
