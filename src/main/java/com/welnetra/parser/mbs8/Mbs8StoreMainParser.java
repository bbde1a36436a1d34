/*
 * Builds request payloads for the store-home calls and turns their JSON replies into entity beans
 * with Gson. Each *2Map method fills a JSONObject with the given fields and puts its text under
 * the single key "data" in a new HashMap, while the *2Json variant returns that text directly. The
 * matching *2Obj method maps a reply string onto the bean class the caller passes in. Calls share
 * no state, since every method builds its own JSONObject or Gson instance. Some *2Obj methods
 * catch every exception and return null, while others let the empty-input NullPointerException and
 * Gson's parse errors reach the caller.
 */
package com.welnetra.parser.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.android.entity.mbs8.GiftListBean;
import com.belrotec.android.entity.mbs8.HistoryProductListBean;
import com.belrotec.android.entity.mbs8.ProductListBean;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.android.entity.mbs8.StyleColorSizeBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MBS8 店铺首页
 */
public class Mbs8StoreMainParser extends BasePackageParser {

    /**
     * 获取基本数据，方便数据的获取
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static String parseGetO2OShopByStyle2Json(String styleCode, String userCode, String productId, String latitude, String longitude, String ip) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject args = new JSONObject();
        // A null userCode or productId is still passed to put, and org.json removes the key for a
        // null value, so args can end up without CusCode or Platform.
        args.put("CusCode", userCode);
        args.put("Platform", productId);

        // args is turned into a string before it is nested, so the server gets args as a quoted
        // JSON string, not an object: CusCode "C1" and Platform "P" become
        // "args":"{\"CusCode\":\"C1\",\"Platform\":\"P\"}".
        json.put("args", args.toString());
        json.put("stylecode", styleCode);
        // The coordinates are put as the caller's strings with no empty check, unlike the map
        // variant, which skips empty ones.
        json.put("latitude", latitude);//纬度
        json.put("longitude", longitude);//经度
        json.put("ip", ip);

        return json.toString();
    }

    /**
     * 方便获取接口数据使用
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param ip
     * @param userCode
     * @return
     */
    public static Map<String, String> parseGetO2OShopByStyle2Map(String styleCode, String productId, String latitude, String longitude,
                                                                 String ip, String userCode) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();

        JSONObject json = new JSONObject();
        JSONObject args = new JSONObject();
        // Unlike the Json variant, args carries only Platform here; the customer code goes at the
        // top level as usercode, and only when it is non-empty.
        args.put("Platform", productId);

        json.put("args", args.toString());
        json.put("stylecode", styleCode);
        // TextUtils.isEmpty is true for both null and "", so either one drops the coordinate key
        // rather than sending an empty string.
        if (!TextUtils.isEmpty(latitude))
            json.put("latitude", latitude);//纬度
        if (!TextUtils.isEmpty(longitude))
            json.put("longitude", longitude);//经度
        json.put("ip", ip);
        if (!TextUtils.isEmpty(userCode))
            json.put("usercode", userCode);
        // The whole payload travels as one string under "data", which is the shape every *2Map
        // method in this class returns.
        params.put("data", json.toString());

        return params;
    }

    /**
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static StoreListBean parseGetO2OShopByStyle2Obj(String jsonStr, Class<? extends StoreListBean> clazz) {
        StoreListBean entity = null;
        try {
            // The empty check throws inside the try, so null or "" is caught just below and the
            // method returns null instead of failing.
            if (jsonStr == null || jsonStr.equals(""))
                throw new NullPointerException("jsonStr 不能为空");

            Gson gson = new Gson();
            entity = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 方便获取接口数据使用
     *
     * @param areaCode
     * @param pageIndex
     * @param pageSize
     * @param shopCode
     * @param isAll
     * @param userCode
     * @return
     */
    public static Map<String, String> parseGetO2OShopList2Map(String areaCode, int pageIndex, int PageSize, String shopCode, boolean isAll, String userCode) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();

        JSONObject json = new JSONObject();
        // Each optional field is added only when set: empty strings are skipped and page values of
        // zero or below are left out, so pageIndex 0 with PageSize 20 sends only PageSize.
        if (!TextUtils.isEmpty(areaCode))
            json.put("areacode", areaCode);

        if (pageIndex > 0)
            json.put("PageIndex", pageIndex);
        if (PageSize > 0)
            json.put("PageSize", PageSize);

        if (!TextUtils.isEmpty(shopCode))
            json.put("shopcode", shopCode);

        // IsAll is always sent, as 1 for true and 0 for false.
        json.put("IsAll", isAll ? 1 : 0);

        if (!TextUtils.isEmpty(userCode))
            json.put("usercode", userCode);
        params.put("data", json.toString());

        return params;
    }

    /**
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static StoreListBean parseGetO2OShopList2Obj(String jsonStr, Class<? extends StoreListBean> clazz) {
        // There is no try here, so null or "" throws NullPointerException to the caller and Gson
        // parse errors propagate too, unlike parseGetO2OShopByStyle2Obj, which returns null.
        if (jsonStr == null || jsonStr.equals(""))
            throw new NullPointerException("jsonStr 不能为空");

        Gson gson = new Gson();
        StoreListBean entity = gson.fromJson(jsonStr, clazz);
        return entity;
    }

    /**
     * 方便获取接口数据使用
     *
     * @param shopCode 店铺 code
     * @return
     */
    public static Map<String, String> parseGetShopPromoto2Map(String cusCode, String platform, String shopCode, int pageIndex, int pageSize) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();

        JSONObject json = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("PageIndex", pageIndex);
        args.put("PageSize", pageSize);

        // args is put as a nested JSONObject rather than in its string form, so this payload
        // carries "args":{"PageIndex":1,"PageSize":10} as an object, unlike
        // parseGetO2OShopByStyle2Map.
        json.put("args", args);
        // CusCode, Platform and shopcode get no empty check; a null value just leaves its key out.
        json.put("CusCode", cusCode);
        json.put("Platform", platform);
        json.put("shopcode", shopCode);
        params.put("data", json.toString());

        return params;
    }

    /**
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static GiftListBean parseGetShopPromoto2Obj(String jsonStr, Class<? extends GiftListBean> clazz) {
        GiftListBean entity = null;
        try {
            if (jsonStr == null || jsonStr.equals(""))
                throw new NullPointerException("jsonStr 不能为空");

            Gson gson = new Gson();
            entity = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 方便获取接口数据使用
     *
     * @param shopCode 店铺 code
     * @return
     */
    public static Map<String, String> parseGetShopCusHistory2Map(String cusCode, String shopCode) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();

        JSONObject json = new JSONObject();

        json.put("CusCode", cusCode);
        json.put("shopcode", shopCode);
        params.put("data", json.toString());

        return params;
    }

    /**
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static HistoryProductListBean parseGetShopCusHistory2Obj(String jsonStr, Class<? extends HistoryProductListBean> clazz) {
        // Empty input throws to the caller here because nothing catches it.
        if (jsonStr == null || jsonStr.equals(""))
            throw new NullPointerException("jsonStr 不能为空");

        Gson gson = new Gson();
        HistoryProductListBean entity = gson.fromJson(jsonStr, clazz);
        return entity;
    }

    /**
     * 方便获取接口数据使用
     *
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static StyleColorSizeBean parseGetStyleColorSize2Obj(String jsonStr, Class<? extends StyleColorSizeBean> clazz) {
        StyleColorSizeBean entity = null;
        try {
            // TextUtils.isEmpty covers the same null-or-empty case as the explicit checks in the
            // sibling methods.
            if (TextUtils.isEmpty(jsonStr))
                throw new NullPointerException("jsonStr 不能为空");

            Gson gson = new Gson();
            entity = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 方便获取接口数据使用
     *
     * @return
     */
    public static Map<String, String> parseGetShopStocedStyle2Map(int orderbyType, String shopCode, String strPageIndex, String strPageSize) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();

        // Page index and size arrive as strings and are stored as JSON strings, such as
        // "PageIndex":"1", while OrderbyType is stored as a number.
        json.put("PageIndex", strPageIndex);
        json.put("PageSize", strPageSize);
        json.put("OrderbyType", orderbyType);
        json.put("shopcode", shopCode);
        params.put("data", json.toString());

        return params;
    }

    /**
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static ProductListBean parseGetShopStocedStyle2Obj(String jsonStr, Class<? extends ProductListBean> clazz) {
        if (jsonStr == null || jsonStr.equals(""))
            throw new NullPointerException("jsonStr 不能为空");

        Gson gson = new Gson();
        ProductListBean entity = gson.fromJson(jsonStr, clazz);
        return entity;
    }

}
