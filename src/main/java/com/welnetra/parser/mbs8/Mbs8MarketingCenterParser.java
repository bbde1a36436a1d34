/*
 * Builds the request bodies for marketing-center calls (coupon lists, coupon delete/stop/save,
 * product and category lists, full-reduction/gift promotions, share info) and turns their JSON
 * responses into entity objects. Each request builder puts its arguments into an org.json
 * JSONObject and returns its string form, except parseSaveFullPromote2Json, which serializes a
 * whole CreateFullGift with Gson. Every response method goes through the private
 * parseJson2JavaBean, so each returns null rather than throwing on an empty or malformed response.
 * The class keeps no fields, so its methods share no state and can be called in any order.
 */
package com.welnetra.parser.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.CouponBean;
import com.belrotec.android.entity.mbs8.CreateFullGift;
import com.belrotec.android.entity.mbs8.FullGift;
import com.belrotec.android.entity.mbs8.Product;
import com.belrotec.android.entity.mbs8.ProductType;
import com.belrotec.android.entity.mbs8.ShareInfo;
import com.belrotec.android.entity.mbs8.UseScope;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销中心接口包结构类
 */
public class Mbs8MarketingCenterParser extends Mbs8BasePackageParser {


    /* ------------------------------------- ↓↓↓获取优惠券列表 ↓↓↓-------------------------------------- */

    /**
     * 优惠券列表方法
     *
     * @param shopCode
     * @param statusType
     * @param pageIndex
     * @param pageSize
     * @param onlyCanUse
     * @param selectedPrmCodes
     * @return String
     * @throws JSONException 由调用者捕获或者是抛出
     */
    public static String parseGetCouponPromoteList2Json(String shopCode,
                                                        int statusType,
                                                        int pageIndex,
                                                        int pageSize,
                                                        boolean onlyCanUse,
                                                        String selectedPrmCodes) throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = new JSONObject();
        // Only shopCode is validated: null or "" throws IllegalArgumentException before anything
        // is built, and the other arguments go in unchecked.
        if (shopCode == null || shopCode.equals("")) {
            throw new IllegalArgumentException("商店编码不能为空");
        } else {
            jsonObject.put("shopCode", shopCode);
        }


        // Numbers and the boolean keep their JSON types here, e.g. pageIndex 1 stays 1 and
        // onlyCanUse true stays true, unlike the Map variant, which turns them into strings.
        jsonObject.put("statusType", statusType);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("onlyCanUse", onlyCanUse);
        // org.json's put removes the key when the value is null, so a null selectedPrmCodes leaves
        // the field out of the body entirely.
        jsonObject.put("selectedPrmCodes", selectedPrmCodes);


        return jsonObject.toString();
    }

    /**
     * 优惠券列表方法
     *
     * @param shopCode
     * @param statusType
     * @param pageIndex
     * @param pageSize
     * @param onlyCanUse
     * @param selectedPrmCodes
     * @return Map<String,String>
     */
    public static Map<String, String> parseGetCouponPromoteList2Map(String shopCode, int statusType, int pageIndex, int pageSize, boolean onlyCanUse, String selectedPrmCodes) {

        // Same fields as the JSON variant, flattened to strings for form-style parameters and with
        // no shopCode check; e.g. statusType 2 and onlyCanUse false become "2" and "false". A null
        // shopCode or selectedPrmCodes is stored as a null value in the HashMap instead of being
        // dropped.
        Map<String, String> param = new HashMap<>();

        param.put("shopCode", shopCode);
        param.put("statusType", "" + statusType);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageSize", "" + pageSize);
        param.put("onlyCanUse", "" + onlyCanUse);
        param.put("selectedPrmCodes", selectedPrmCodes);


        return param;
    }

    /**
     * 优惠券列表方法
     *
     * @param jsonStr
     * @return CouponBean
     */
    public static CouponBean parseGetCouponPromoteList2Obj(String jsonStr, Class<? extends CouponBean> clazz) {
        // Delegates to the shared decoder, so an empty or unparsable jsonStr yields null; clazz
        // lets the caller choose a CouponBean subclass to fill.
        return parseJson2JavaBean(jsonStr, clazz);
    }

    /* ------------------------------------- ↑↑↑获取优惠券列表 ↑↑↑-------------------------------------- */


    /* ------------------------------------- ↓↓↓删除优惠券 ↓↓↓-------------------------------------- */


    /**
     * 删除优惠券的json
     *
     * @param shopCode 店铺编码
     * @param prmCode  优惠券编码
     */
    public static String parseDeleteCouponPromote2Json(String shopCode, String prmCode) throws JSONException {

        // Nothing is validated here; a null shopCode or prmCode is left out of the body by put.
        JSONObject root = new JSONObject();

        root.put("shopCode", shopCode);
        root.put("prmCode", prmCode);


        return root.toString();
    }

    /* ------------------------------------- ↑↑↑删除优惠券 ↑↑↑-------------------------------------- */


    /* ------------------------------------- ↓↓↓停用优惠券 ↓↓↓-------------------------------------- */

    /**
     * 停用优惠券的json
     * 公共参数的json
     *
     * @param shopCode
     * @param prmCode
     */
    public static String parseStopCouponPromote2Json(String shopCode, String prmCode) throws JSONException {

        // Produces a body with the same {shopCode, prmCode} shape as
        // parseDeleteCouponPromote2Json.
        JSONObject root = new JSONObject();

        root.put("shopCode", shopCode);
        root.put("prmCode", prmCode);


        return root.toString();
    }


    /* ------------------------------------- ↓↓↓  保存/修改优惠券 ↓↓↓-------------------------------------- */

    /**
     * 保存/修改优惠券的json
     *
     * @param shopCode
     * @param couponType
     * @param selectedStyleCodes
     * @param prmName
     * @param divAmt
     * @param limitDrawCount
     * @param fullType
     * @param fullAmt
     * @param startTime
     * @param endTime
     * @param circulation
     * @param limitSource
     * @throws JSONException
     */
    public static String parseSaveCouponPromote2Json(String shopCode,
                                                     String couponType,
                                                     String selectedStyleCodes,
                                                     String prmName,
                                                     String divAmt,
                                                     String limitDrawCount,
                                                     String fullType,
                                                     String fullAmt,
                                                     String startTime,
                                                     String endTime,
                                                     String circulation,
                                                     String limitSource) throws JSONException {


        // Coupon fields use PascalCase keys and are nested under "couponPromote", while shopCode
        // stays camelCase at the top level; every value is sent as the string it was given.
        JSONObject couponPromoteObj = new JSONObject();

        couponPromoteObj.put("CouponType", couponType);
        couponPromoteObj.put("SelectedStyleCodes", selectedStyleCodes);
        couponPromoteObj.put("PrmName", prmName);
        couponPromoteObj.put("DivAmt", divAmt);
        couponPromoteObj.put("LimitDrawCount", limitDrawCount);
        couponPromoteObj.put("FullType", fullType);

        // TextUtils.isEmpty is true for both null and "", so FullAmt is sent only when an amount
        // was entered; the other keys are put unconditionally, though null ones still vanish
        // through put.
        if (!TextUtils.isEmpty(fullAmt)) {
            couponPromoteObj.put("FullAmt", fullAmt);
        }

        couponPromoteObj.put("StartTime", startTime);
        couponPromoteObj.put("EndTime", endTime);
        couponPromoteObj.put("Circulation", circulation);
        couponPromoteObj.put("LimitSource", limitSource);

        // Resulting shape: {"shopCode": ..., "couponPromote": {...}}.
        JSONObject root = new JSONObject();

        root.put("shopCode", shopCode);
        root.put("couponPromote", couponPromoteObj);

        return root.toString();
    }

    /* ------------------------------------- ↑↑↑  保存优惠券 ↑↑↑-------------------------------------- */

    /* ------------------------------------- ↓↓↓ 商品列表 ↓↓↓-------------------------------------- */

    /**
     * 商品列表
     *
     * @param shopCode
     * @param pageIndex
     * @param pageSize
     * @param keyWord
     * @param category
     * @param orderBy
     * @param order
     * @param selectedStyleCodes
     * @param superCategory
     * @param network
     * @param removeGift
     * @throws JSONException
     */
    public static String parseGetRelationStyleInfoList2Json(String shopCode,
                                                            int pageIndex,
                                                            int pageSize,
                                                            String keyWord,
                                                            String category,
                                                            String orderBy,
                                                            String order,
                                                            String selectedStyleCodes,
                                                            String superCategory,
                                                            String network,
                                                            int removeGift) throws JSONException {

        // Query fields are nested under "query" with PascalCase keys, except "network", which is
        // lowercase.
        JSONObject query = new JSONObject();

        query.put("PageIndex", pageIndex);
        query.put("PageSize", pageSize);
        query.put("KeyWord", keyWord);
        query.put("Category", category);
        query.put("OrderBy", orderBy);
        query.put("Order", order);
        query.put("SelectedStyleCodes", selectedStyleCodes);
        query.put("SuperCategory", superCategory);
        query.put("network", network);
        // removeGift stays an int in the JSON, like the paging values.
        query.put("RemoveGift", removeGift);


        JSONObject root = new JSONObject();

        root.put("shopCode", shopCode);
        root.put("query", query);


        return root.toString();
    }

    /**
     * 商品列表
     *
     * @param jsonStr
     */
    public static <V extends Product> V parseGetRelationStyleInfoList2Obj(String jsonStr, Class<V> clazz) {
        // Returns null for empty or unparsable input, through parseJson2JavaBean.
        return parseJson2JavaBean(jsonStr, clazz);
    }


    /* -------------------------------------获取商品分类列表-------------------------------------- */

    /**
     * 获取商品分类列表
     *
     * @param shopCode
     */
    public static String parseGetShopCategoryList2Json(String shopCode) throws JSONException {
        // The body is just {"shopCode": ...}; a null shopCode gives {}.
        JSONObject root = new JSONObject();
        root.put("shopCode", shopCode);
        return root.toString();
    }

    /**
     * 获取商品分类列表
     *
     * @param jsonStr
     */
    public static <V extends ProductType> V parseGetShopCategoryList2Obj(String jsonStr, Class<V> clazz) {
        return parseJson2JavaBean(jsonStr, clazz);
    }

    /* -------------------------------------↓↓↓  获取满减/赠列表 ↓↓↓-------------------------------------- */

    /**
     * 获取满减/赠列表
     *
     * @param shopCode
     */
    public static String parseGetFullPromoteList2Json(String shopCode, int pageIndex, int pageSize) throws JSONException {
        // Paging values are plain ints with no range check; 0 or negative numbers are sent as
        // given.
        JSONObject root = new JSONObject();
        root.put("shopCode", shopCode);

        root.put("pageIndex", pageIndex);
        root.put("pageSize", pageSize);

        return root.toString();
    }


    /* -------------------------------------↓↓↓  停用满减/赠 ↓↓↓-------------------------------------- */

    /**
     * 停用满减/赠
     *
     * @param shopCode
     * @param prmCode
     */
    public static String parseStopFullPromote2Json(String shopCode, String prmCode) throws JSONException {
        // Same {shopCode, prmCode} shape as the coupon stop and delete bodies.
        JSONObject root = new JSONObject();
        root.put("shopCode", shopCode);
        root.put("prmCode", prmCode);
        return root.toString();
    }

    /* -------------------------------------↓↓↓  删除满减/赠 ↓↓↓-------------------------------------- */

    /**
     * 删除满减/赠
     *
     * @param shopCode
     * @param prmCode
     */
    public static String parseDeleteFullPromote2Json(String shopCode, String prmCode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("shopCode", shopCode);
        root.put("prmCode", prmCode);
        return root.toString();
    }

    /* -------------------------------------↓↓↓  获取营销中心分享 ↓↓↓-------------------------------------- */

    /**
     * 获取营销中心分享
     *
     * @param prmType 促销类型
     * @param prmCode 促销编号
     */
    public static String parseGetShareDefineInfo2Json(String prmType, String shopCode, String prmCode) throws JSONException {
        // prmType is passed through as a string with no validation, beside shopCode and prmCode.
        JSONObject root = new JSONObject();
        root.put("prmType", prmType);
        root.put("shopCode", shopCode);
        root.put("prmCode", prmCode);
        return root.toString();
    }


    /**
     * 获取满减/赠列表
     *
     * @param jsonStr
     */
    public static <V extends FullGift> V parseGetFullPromoteList2Obj(String jsonStr, Class<V> clazz) {
        // Decoded by parseJson2JavaBean, so the caller gets null on empty or malformed input.
        return parseJson2JavaBean(jsonStr, clazz);
    }

    /**
     * 获取营销中心分享
     *
     * @param jsonStr
     */
    public static <V extends ShareInfo> V parseGetShareDefineInfo(String jsonStr, Class<V> clazz) {
        return parseJson2JavaBean(jsonStr, clazz);
    }

    /**
     * 满减/赠保存
     *
     * @param createFullGift
     */
    public static String parseSaveFullPromote2Json(CreateFullGift createFullGift) {

        // Gson reflects the whole CreateFullGift, so the JSON keys come from its field names
        // rather than from literals here, and by default Gson omits fields that are null.
        Gson gson = new Gson();
        return gson.toJson(createFullGift);
    }

    /**
     * 营销中心 获取所有使用范围
     *
     * @param jsonStr
     */
    public static <V extends UseScope> V parseGetUseScopeList(String jsonStr, Class<V> clazz) {
        return parseJson2JavaBean(jsonStr, clazz);
    }

    /**
     * @param jsonStr
     * @param clazz
     * @param <V>     JavaBean
     * @return 解析失败或 jsonStr 为空时返回 null
     */
    private static <V> V parseJson2JavaBean(String jsonStr, Class<V> clazz) {

        // result is never assigned, so it is the null returned after any caught exception.
        V result = null;
        try {
            // This check throws inside the try, so it is caught below and the method returns null,
            // the same as for a JSON syntax error.
            if (jsonStr == null || jsonStr.equals("")) {
                throw new IllegalArgumentException("Json 字符串不能为空");
            }

            Gson gson = new Gson();


            // Gson matches fields by name: JSON keys with no matching field are ignored, and
            // fields missing from the JSON keep their defaults.
            return gson.fromJson(jsonStr, clazz);

        } catch (Exception e) {
            // Failures are only printed, so every caller must null-check the result.
            e.printStackTrace();
        }

        return result;
    }
}
