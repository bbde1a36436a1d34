/*
 * Declares the remote product, keyword and return-service calls as annotated methods: @Api names
 * the service, @Method the operation and @Post the address, which is the same for all nine
 * methods. Each call takes the request body as a JSON string plus a callback, either a
 * StringCallback for the raw reply or a GsonCallback typed to the entity the reply maps to. The
 * three constants feed the @Api values, so methods that share a service share one string.
 */
package com.welnetra.net;

import com.belrotec.android.entity.BaseOldMessageResult;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ReturnOrChangeServiceDetailBean;
import com.belrotec.annotation.Api;
import com.belrotec.annotation.Method;
import com.belrotec.annotation.Post;
import com.belrotec.net.callback.GsonCallback;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.ui.newproduct.entity.ProductCommentListBean;

/**
 * <p/>
 * API接口请求
 */
public interface API {

    /**
     * Service name for the keyword command list; the same string appears as a literal in
     * BaseBusinessManager.getKeywordCommandList.
     */
    static final public String AppActivityApi = "AppActivityApi";
    /**
     * Service shared by five product methods here: comments, style details, search, matching
     * outfits and carousel images.
     */
    static final public String APPSPProductApi = "APPSPProductApi";
    /**
     * Service for the three return-or-exchange calls; DialogOnBottomManager passes the same
     * literal for refund reasons.
     */
    static final public String RtnServiceApi = "RtnServiceApi";


    /**
     * 关键词口令列表
     *
     * @param json
     * @param callback
     */
    @Api(AppActivityApi)
    @Method("GetKeywordCommandList")
    @Post("https://mobileapi.example/service/invoke/")
    void getKeywordCommandList(String json, StringCallback callback);

    /**
     * 评论列表
     *
     * @param json
     * @param callback
     */
    @Api(APPSPProductApi)
    @Method("GetCmtListV2")
    @Post("https://mobileapi.example/service/invoke/")
    void getCmtListV2(String json, GsonCallback<ProductCommentListBean> callback);


    /**
     * 取消退换货
     *
     * @param json
     * @param callback
     */
    @Api(RtnServiceApi)
    @Method("CancelService")
    @Post("https://mobileapi.example/service/invoke/")
    void getCancelService(String json, GsonCallback<BaseOldMessageResult> callback);

    /**
     * 选择快递公司，生成下单订单号
     *
     * @param json
     * @param callback
     */
    @Api(RtnServiceApi)
    @Method("SetTransferCompany")
    @Post("https://mobileapi.example/service/invoke/")
    void getSetTransferCompany(String json, GsonCallback<BaseOldMessageResult> callback);


    /**
     * 获取退换货服务活详情
     *
     * @param json
     * @param callback
     */
    @Api(RtnServiceApi)
    @Method("GetServiceDetail")
    @Post("https://mobileapi.example/service/invoke/")
    void getServiceDetail(String json, GsonCallback<ReturnOrChangeServiceDetailBean> callback);


    /**
     * 商品属性
     *
     * @param json
     * @param callback
     */
    @Api(APPSPProductApi)
    @Method("AppStyleDetails")
    @Post("https://mobileapi.example/service/invoke/")
    void appStyleDetails(String json, StringCallback callback);

    /**
     * 新品搜索
     *
     * @param json
     * @param callback
     */
    @Api(APPSPProductApi)
    @Method("Search")
    @Post("https://mobileapi.example/service/invoke/")
    void search(String json, StringCallback callback);

    /**
     * 搭配接口
     *
     * @param json
     * @param callback
     */
    @Api(APPSPProductApi)
    @Method("GetShopByStyleCode")
    @Post("https://mobileapi.example/service/invoke/")
    void getShopByStyleCode(String json, StringCallback callback);

    /**
     * 轮播商品图片列表
     *
     * @param json
     * @param callback
     */
    @Api(APPSPProductApi)
    @Method("GetLinkImgList")
    @Post("https://mobileapi.example/service/invoke/")
    void getLinkImgList(String json, GsonCallback<PicListEntity> callback);
}
