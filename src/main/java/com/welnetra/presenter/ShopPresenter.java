/*
 * Builds JSON request bodies for shop, search, style-class, decoration and collecting calls, and
 * passes each one as a string to the matching ShopBusinessManager method with the caller's
 * callback. The methods share no state: each reads only its arguments, the Context and, for two of
 * them, the "showoriginalimage" flag in the "user" preferences. Three bodies wrap their fields in
 * an "Args" object, appSearch nests its filters under "query", two calls send flat objects, and
 * the decoration calls use a body built by HomePageActionUtil. A JSONException is only printed,
 * and the request is still sent with whatever fields were added before it.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.ShopBusinessManager;
import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.android.entity.GetCollectingShopList;
import com.belrotec.android.entity.GetRecommends;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.search.AppSearch;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPresenter extends BasePresenter{
    public ShopPresenter() {

    }

    public void getRecommends(Context context,String businessType, String businessCode, String pageIndex, String contentCode, String collectingCode, final BaseAjaxCallBack<GetRecommends> callBack){
        JSONObject argsJsonObj = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            argsJsonObj.put("Platform", "11");
            argsJsonObj.put("BusinessType", businessType);
            argsJsonObj.put("BusinessCode", businessCode);
            argsJsonObj.put("pageIndex", pageIndex);
            // Page size is fixed at 20 here, so callers choose only the page index.
            argsJsonObj.put("pageSize", "20");
            argsJsonObj.put("contentCode", contentCode);
            argsJsonObj.put("CollectingCode", collectingCode);
            // When the user has turned on showoriginalimage, the body says WiFi whatever the real
            // connection is; otherwise Tools.getNetworkType supplies the value. The preference
            // defaults to false when it was never written.
            SharedPreferences p = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            boolean showoriginalimage = p.getBoolean("showoriginalimage", false);
            if (showoriginalimage){
                argsJsonObj.put("network", "WiFi");
            }else{
                argsJsonObj.put("network", Tools.getNetworkType(context));
            }
            // Args is added last, so a failure in any put above leaves root empty and the request
            // goes out as "{}".
            root.put("Args", argsJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.getRecommends(context, root.toString(), callBack);
    }

    /**
     * Only pageNo is always sent. Each other filter string is optional, and the network type is
     * detected at call time.
     */
    public void appSearch(Context context,String pageNo, String keyword, String brand, String orderby, String order, String gender, String supercategory,
                          String category, String smallcategory, String lprice, String hprice, String styles, String productInfo, String imgSize, String siteId, String shippercode, String site, final BaseAjaxCallBack<AppSearch> callBack){
        JSONObject argsJsonObj = new JSONObject();
        JSONObject query = new JSONObject();
        try {
            // The fixed filters are written first. The optional ones below are added only when
            // non-empty, so an unused filter sends no key at all.
            query.put("pagesize", "20");
            query.put("filterwebsale", "true");
            query.put("filterwebshow", "false");
            query.put("overseatype", "0|2");
            query.put("ordersource", "11");
            query.put("platform", "11");
            // pageNo is already a String, so String.valueOf only changes a null into the text
            // "null".
            query.put("pageno", String.valueOf(pageNo));
            if (!TextUtils.isEmpty(keyword)) {
                query.put("keyword", keyword);
            }
            if (!TextUtils.isEmpty(brand)) {
                query.put("brand", brand);
            }
            if (!TextUtils.isEmpty(orderby)) {
                query.put("orderby", orderby);
            }
            if (!TextUtils.isEmpty(order)) {
                query.put("order", order);
            }
            if (!TextUtils.isEmpty(gender)) {
                query.put("gender", gender);
            }
            if (!TextUtils.isEmpty(supercategory)) {
                query.put("supercategory", supercategory);
            }
            if (!TextUtils.isEmpty(category)) {
                query.put("category", category);
            }
            if (!TextUtils.isEmpty(smallcategory)) {
                query.put("smallcategory", smallcategory);
            }

            // Price bounds are never omitted. An empty bound is sent as the number 0, while a
            // given bound stays the caller's string, so the JSON type of lprice and hprice differs
            // between the two cases.
            if (!TextUtils.isEmpty(lprice)) {
                query.put("lprice", lprice);
            } else {
                query.put("lprice", 0);
            }
            if (!TextUtils.isEmpty(hprice)) {
                query.put("hprice", hprice);
            } else {
                query.put("hprice", 0);
            }

            if (!TextUtils.isEmpty(styles)) {
                query.put("styles", styles);
            }

            if (!TextUtils.isEmpty(productInfo)) {
                query.put("productinfo", productInfo);
            }

            if (!TextUtils.isEmpty(imgSize)) {
                query.put("imgsize", imgSize);
            }

            if (!TextUtils.isEmpty(site)) {
                query.put("site", site);
            }

            if (!TextUtils.isEmpty(siteId)) {
                query.put("siteid", siteId);
            }

            if (!TextUtils.isEmpty(shippercode)) {
                query.put("shippercode", shippercode);
            }
            // Unlike getRecommends, network sits beside query at the top level and ignores the
            // showoriginalimage preference.
            argsJsonObj.put("network", Tools.getNetworkType(context));
            argsJsonObj.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.appSearch(context, argsJsonObj.toString(), callBack);
    }

    public void getStyleClassByShopCode(Context context, String shopCode, String isLeafNode, final BaseAjaxCallBack<ClassifyBody> callBack) {
        JSONObject params = new JSONObject();
        try {
            params.put("shopCode", shopCode);
            params.put("isLeafNode", isLeafNode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.getStyleClassByShopCode(context, params.toString(), callBack);
    }

    public void decorateApiGetData(Context context, String source, String shopCode, String version, final BaseAjaxCallBack<HomePageData> callBack){
        // The body comes entirely from HomePageActionUtil.pkgHomePageData. This variant passes
        // null in the position where decorateApiGetData2 passes space.
        ShopBusinessManager.decorateApiGetData(context, HomePageActionUtil.pkgHomePageData(context,null, shopCode, version).toString(), callBack);
    }

    public void decorateApiGetData2(Context context,String shopCode, String version, String space, final BaseAjaxCallBack<HomePageData> callBack) {
        ShopBusinessManager.decorateApiGetData(context, HomePageActionUtil.pkgHomePageData(context,space, shopCode, version).toString(), callBack);
    }

    public void getCollectingShopList(Context context, String businessType, String businessCode, String collectingCode, final BaseAjaxCallBack<GetCollectingShopList> callBack){
        JSONObject para = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            para.put("Platform", "11");
            para.put("BusinessType", businessType);
            para.put("BusinessCode", businessCode);
            para.put("CollectingCode", collectingCode);
            // Uses the same Args wrapping as getRecommends, but without paging or a network field.
            root.put("Args", para);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.getCollectingShopList(context, root.toString(), callBack);
    }

    /**
     * Sends the collecting state for one business item. collecting and isCancel are forwarded as
     * the given strings, and the reply reaches the callback as a raw String.
     */
    public void collectingShopOper(Context context, String businessType, String businessCode, String url, String collectingCode, String collecting, String isCancel, final BaseAjaxCallBack<String> callBack){
        JSONObject para = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            para.put("Platform", "11");
            para.put("BusinessType", businessType);
            para.put("BusinessCode", businessCode);
            para.put("Url", url);
            para.put("CollectingCode", collectingCode);
            para.put("Collecting", collecting);
            para.put("IsCancel", isCancel);
            // Same showoriginalimage rule as getRecommends: the saved flag forces "WiFi";
            // otherwise the detected network type is sent.
            SharedPreferences p = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            boolean showoriginalimage = p.getBoolean("showoriginalimage", false);
            if (showoriginalimage){
                para.put("network", "WiFi");
            }else{
                para.put("network", Tools.getNetworkType(context));
            }
            root.put("Args", para);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.collectingShopOper(context, root.toString(), callBack);
    }

    public void getShopByStyleCode(Context context, String styleCode, final BaseAjaxCallBack<ProductShop> callback){
        JSONObject root = new JSONObject();
        try {
            // Sent flat, with no Args wrapper and no Platform field.
            root.put("StyleCode", styleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopBusinessManager.getShopByStyleCode(context, root.toString(), callback);
    }
}
