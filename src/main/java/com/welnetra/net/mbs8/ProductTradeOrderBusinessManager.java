/*
 * Gathers the seller product-management calls (listing and searching products, putting them on and
 * off sale, deleting and restoring, channel add/edit/delete/fetch, category, size and season
 * lookups, drafts, publishing, and carrier setup) as static helpers with no fields. JSON-string
 * helpers go through the inherited ptrBaseRequest with Urls.POPProductApi and an operation name
 * that is either a literal or a Urls constant, while Map helpers hand the URL and map to
 * FinalHttpClient.postHashMapParams. The two carrier helpers instead call
 * FinalHttpClient.postJsonAPI7 with two string resources read from the Context and the API name
 * "RtnServiceApi". Results come back only through the callback.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

import java.util.Map;

/**
 * 综合版
 * 商品订单
 *
 */
public class ProductTradeOrderBusinessManager extends Mbs8BaseBusinessManager {

    /**
     * 获取出售中的商品
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void GetSaleProduct(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The products on sale are fetched with the literal operation "Search" on SaleProductUrl,
        // whereas the recycle-bin list uses ProductSearchUrl and a Urls method constant, so the
        // two lists hit different endpoints.
        ptrBaseRequest(context,Urls.SaleProductUrl,Urls.POPProductApi,"Search",json,finalAjaxCallBack);
    }

    /**
     * 商品上架
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void shelvesProduct(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        ptrBaseRequest(context,Urls.InSaleUrl,Urls.POPProductApi,Urls.InSale_Method,json,finalAjaxCallBack);
    }

    /**
     * 商品删除
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void deleteProduct(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // The parameter named style holds the JSON body and is forwarded unchanged; the delete URL
        // and method name both come from Urls.
        ptrBaseRequest(context,Urls.ProductDeleteUrl,Urls.POPProductApi,Urls.ProductDelete_Method,style,finalAjaxCallBack);
    }

    /**
     * 商品下架
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void offProduct(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // Taking a product off sale mirrors shelvesProduct and uses its own Urls URL and method
        // constants.
        ptrBaseRequest(context,Urls.ProductShelfDownUrl,Urls.POPProductApi,Urls.ProductShelfDown_Method,style,finalAjaxCallBack);

    }

    /**
     * 获取商品回收站列表
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void getRecycleBinList(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // The recycle-bin query reuses the general product-search endpoint, so anything that
        // restricts it to recycled items must be inside the caller's JSON.
        ptrBaseRequest(context,Urls.ProductSearchUrl,Urls.POPProductApi,Urls.ProductSearch_Method,style,finalAjaxCallBack);

    }

    /**
     * 渠道删除
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void DeleteChannel(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // The delete, edit and add channel helpers read both URL and method name from Urls, so the
        // server names can change in one place.
        ptrBaseRequest(context,Urls.DeleteChannelUrl,Urls.POPProductApi,Urls.DeleteChannel_Method,style,finalAjaxCallBack);

    }

    /**
     * 渠道编辑
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void EditChannel(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        ptrBaseRequest(context,Urls.EditChannelUrl,Urls.POPProductApi,Urls.EditChannel_Method,style,finalAjaxCallBack);

    }

    /**
     * 渠道添加
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void AddChannel(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        ptrBaseRequest(context,Urls.AddChannelUrl,Urls.POPProductApi,Urls.AddChannel_Method,style,finalAjaxCallBack);

    }

    /**
     * 渠道获取
     *
     * @param context
     * @param finalAjaxCallBack
     */
    public static void GetShopChannel(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // Unlike the other three channel helpers, this one hard-codes its operation name
        // "GetShopChannel" rather than reading it from Urls.
        ptrBaseRequest(context,Urls.GetShopChannelUrl,Urls.POPProductApi,"GetShopChannel",style,finalAjaxCallBack);

    }
    /**
     * 添加日龄分类
     */

    public static void getCategoryCode(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        // The category-attribute and product-detail lookups exist only in Map form, with no JSON
        // overload.
        FinalHttpClient.postHashMapParams(context, Urls.CategoryAttrsUrl, map, finalAjaxCallBack);
    }
    /**
     * 获取商品详情
     */

    public static void getProducDetails(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context, Urls.ProductDetailUrl, map, finalAjaxCallBack);
    }

    /**
     *  获取二级分类列表
     */
    public static void getCategoryName(Context context, String categoryname, FinalAjaxCallBack finalAjaxCallBack) {
        // The second-level category list is fetched by sending the caller's string under
        // "StyleCategory".
        ptrBaseRequest(context, Urls.StyleCategoryUrl,Urls.POPProductApi,"StyleCategory",categoryname , finalAjaxCallBack);
    }

    /**
     * 获取其年度季节数据
     */
    public static void getYearSeasonData(Context context,Map<String,String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context, Urls.StyleSeasonUrl, map, finalAjaxCallBack);
    }
    /**
     * Despite being named map, this parameter is a JSON string; it targets the same StyleSeasonUrl
     * as the Map overload above.
     */
    public static void getYearSeasonData(Context context,String map, FinalAjaxCallBack finalAjaxCallBack) {
        ptrBaseRequest(context, Urls.StyleSeasonUrl,Urls.POPProductApi,"StyleSeason",map,finalAjaxCallBack);
    }

    /**
     * 获取商品或大或收藏数据
     */
    public static void getProductNumCollectData(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // The statistic request is sent to StyleStatisticUrl as "StyleStatistic".
        ptrBaseRequest(context, Urls.StyleStatisticUrl, Urls.POPProductApi,"StyleStatistic",style, finalAjaxCallBack);

    }

    /**
     * 添加草稿箱
     */
    public static void editProduct(Context context, Map<String, String> style, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context, Urls.EditProductUrl, style, finalAjaxCallBack);

    }
    /**
     * Both draft overloads post to EditProductUrl, and this one tags the request as "EditProduct".
     */
    public static void editProduct(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        ptrBaseRequest(context, Urls.EditProductUrl,Urls.POPProductApi,"EditProduct",style, finalAjaxCallBack);

    }

    /**
     * 获取分类的尺码套装数据
     * @param context
     * @param style
     * @param finalAjaxCallBack
     */
    public static void getBabySizeData(Context context, Map<String, String> style, FinalAjaxCallBack finalAjaxCallBack) {
        // The size-set data for a category is fetched from CategorySaleAttrsUrl using only the map
        // form.
        FinalHttpClient.postHashMapParams(context, Urls.CategorySaleAttrsUrl, style, finalAjaxCallBack);

    }

    /**
     * 发布商品
     * @param context
     * @param style
     * @param finalAjaxCallBack
     */
    public static void publishProduct(Context context, Map<String, String> style, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context, Urls.AddProductUrl, style, finalAjaxCallBack);

    }

    public static void publishProduct(Context context, String style, FinalAjaxCallBack finalAjaxCallBack) {
        // Publishing in JSON form uses the operation "AddProduct" on the same AddProductUrl as the
        // Map overload.
        ptrBaseRequest(context, Urls.AddProductUrl,Urls.POPProductApi,"AddProduct",style, finalAjaxCallBack);

    }
    /**
     * 搜索 分类
     */
    public static void getBabySearchCategoryData(Context context, String categoryname, FinalAjaxCallBack finalAjaxCallBack) {
        // The category search forwards the caller's string under "OptionalCategory".
        ptrBaseRequest(context, Urls.OptionalCategoryUrl,Urls.POPProductApi,"OptionalCategory",categoryname, finalAjaxCallBack);

    }
    /**
     * 恢复商品
     */
    public static void getProductRecoveryRequest(Context context, Map<String, String> style, FinalAjaxCallBack finalAjaxCallBack) {
        // Restoring a product is available only in Map form, posted to Recovery_MethodUrl.
        FinalHttpClient.postHashMapParams(context, Urls.Recovery_MethodUrl, style, finalAjaxCallBack);
    }


    /**
     * 获取承运商code
     */
    public static void getExpressCodeData(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Both string resources are read from the context on every call, so a null Context throws
        // NullPointerException before any request is made; the API name here is "RtnServiceApi"
        // rather than POPProductApi.
        FinalHttpClient.postJsonAPI7(context,Urls.GetTransferCompanyList_Url,json,context.getString(R.string.spapiuser),context.getString(R.string.spapipwd),"RtnServiceApi","GetTransferCompanyList",finalAjaxCallBack);
    }
    /**
     * 设置承运商
     */
    public static void getTransferCompanyData(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // This differs from getExpressCodeData only in the URL and the operation name
        // "SetTransferCompany".
        FinalHttpClient.postJsonAPI7(context,Urls.SetTransferCompany_Url,json,context.getString(R.string.spapiuser),context.getString(R.string.spapipwd),"RtnServiceApi","SetTransferCompany",finalAjaxCallBack);
    }

}
