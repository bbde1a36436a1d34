/*
 * Drives a product details screen. The View supplies every request parameter on demand and
 * receives every result. PresenterImpl builds a JSON body from those values for each user or
 * screen action. It sends the body either through the API instance created in the constructor or
 * through static business-manager helpers that take the view's Context. The response is then
 * parsed in an anonymous or inner callback and reported back through the matching View "on..."
 * method. The presenter keeps only two fields, the view and the API client. Results never come
 * back as return values: failures arrive as null, an empty string or a false flag with an error
 * text.
 */
package com.belrotec.ui.newproduct;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.API;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.PreSaleBusinessManager;
import com.welnetra.net.ProductDetailBusinessManager;
import com.welnetra.net.RiSenBusinessManager;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.ApiManager;
import com.belrotec.R;
import com.belrotec.activity.getcardcoupon.CardCouponStatus;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.net.callback.GsonCallback;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.ui.newproduct.entity.ProductCommentListBean;
import com.belrotec.ui.newproduct.entity.ProductStyleCustomizedInfoBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the presenter role, the view role and the single presenter implementation, so both sides
 * of the product details screen compile against the same method set.
 */
public interface NewProductDetailsContract {

    /**
     * Each method starts one asynchronous request and returns immediately. The outcome reaches the
     * view later through the View callback of the same topic, not through a return value.
     */
    interface Presenter {

        /**
         * 根据款号获取店铺信息
         */
        void getShopInfo();

        /**
         * 获取线下门店信息
         */
        void getOfflineShopInfo();

        /**
         * link的图片列表
         */
        void getLinkImgList();

        /**
         * 获取优惠券状态
         */
        void getCardCouponStatus();

        /**
         * 获取商品详情
         */
        void getAppStyleDetails();

        /**
         * 获取商品评论
         */
        void getProductComment();

        /**
         * 获取预售说明
         */
        void getPreSaleExplain();

        /**
         * 添加或者删除收藏
         * @param isFavorite 当前是否已收藏，已收藏则删除，否则添加
         */
        void addOrDeleteFavorite(boolean isFavorite);

        /**
         * 获取商品定制信息
         */
        void getStyleCustomizedInfo();

        /**
         * 添加促销商品
         */
        void addPromoteProduct();

        /**
         * 添加商品到购物车
         */
        void addToCartProduct();

        /**
         * 添加预售商品到购物车
         */
        void addPreSaleToCart();
    }

    /**
     * The presenter reads these getters at the moment each request is built and never caches them.
     * A value the view changes between calls, such as the comment page index, is therefore picked
     * up by the next request.
     */
    interface View {

        Context getContext();

        void showToast();

        void showToast(Throwable e);

        void showToast(String message);

        void showToast(@StringRes int messageId);

        String getProductCode();

        void onGetShopInfo(ProductShop body);

        void onGetOfflineShopInfo(StoreListBean o2OShopInfoBean);

        void onGetLinkImgList(@Nullable List<String> data);

        /**
         * Every presenter call passes 3000 here. The matching hideProgress is called from the
         * request's finish, success or failure path, or from the catch block when building the
         * request fails.
         */
        void showProgress(long delay);

        void hideProgress();

        String getLinkImgListUrl();

        void onGetCardCouponStatus(@Nullable List<CardCouponStatus> data);

        String getBrandCode();

        String getCuscode();

        String getStyleFields();

        String getWarePicPathFields();

        String getPromoteStyleFields();

        String getPlatform();

        String getEnCuscode();

        String getResolution();

        String getNetwork();

        /**
         * Receives the raw response text without parsing. The presenter passes an empty string
         * when the request fails.
         */
        void onGetAppStyleDetails(String data);

        String getCommentPageIndex();

        void onGetProductComment(@Nullable ProductCommentListBean.Body.Data data);

        void onGetPreSaleExplain(String data);

        /**
         * In the callback paths, add is true when an add request was sent and false when a delete
         * request was sent. msgInfo is the server's Message or a fallback text.
         */
        void onAddOrDelFav(boolean add, boolean success, String msgInfo);

        void onGetStyleCustomizedInfo(ProductStyleCustomizedInfoBean.Body.Data data);

        String getPrmCode();

        String getIp();

        String getWareCode();

        /**
         * When true, the cart and promotion requests carry an extra "iszb": true field.
         */
        boolean isFromLive();

        String getQty();

        void startLoginActivity();

        void onAddPromoteProduct(boolean isSuccess, String message);

        void onAddToCartCallback(boolean isSuccess, String message);

        void onAddPreSaleToCart(boolean isSuccess, String message);

        String getIpAddress();

        String getLatitude();

        String getLongitude();
    }

    final class PresenterImpl implements NewProductDetailsContract.Presenter {

        /**
         * View set once in the constructor. Every request builder and callback dereferences it;
         * there is no detach method.
         */
        private View mView;
        /**
         * Used only by getShopInfo, getLinkImgList, getAppStyleDetails and getProductComment. The
         * other requests go through static business-manager methods that need the view's Context
         * instead.
         */
        private API mApi;

        public PresenterImpl(View view) {
            mView = view;
            mApi = ApiManager.create(API.class);
        }

        /**
         * Posts {"StyleCode": productCode} and parses the reply into ProductShop. A failure while
         * building the request body is only logged, so the view gets no callback in that case.
         */
        @Override
        public void getShopInfo() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("StyleCode", mView.getProductCode());
                mApi.getShopByStyleCode(jsonObject.toString(), new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // DataDeserializer is registered for ProductShop, so decoding of that
                            // type goes through the custom deserializer instead of Gson's
                            // reflective default.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(ProductShop.class, new DataDeserializer<ProductShop>(ProductShop.class));
                            Gson gson = gsonBuilder.create();
                            ProductShop productShop = gson.fromJson(response, ProductShop.class);
                            mView.onGetShopInfo(productShop);
                        } catch (Exception e) {
                            LogUtils.e(e);
                            // Routing a parse error into onFailure makes a malformed reply look
                            // like a network failure: either way the view receives null.
                            onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mView.onGetShopInfo(null);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e.getLocalizedMessage());
            }
        }

        @Override
        public void getOfflineShopInfo() {
            // The query map comes from parseGetO2OShopByStyle2Map. An exception while building or
            // sending it is only logged and the view is not told.
            try {
                Map<String, String> map = parseGetO2OShopByStyle2Map();
                Mbs8StoreMainBusinessManager.getShareDefineInfo(mView.getContext(),map, new GetOfflineShopInfoCallback());
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        @Override
        public void getLinkImgList() {
            try {
                // The request is skipped when there is no product code, even though the body
                // carries the link URL from getLinkImgListUrl rather than the code.
                if (Tools.isNotNull(mView.getProductCode())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("link", mView.getLinkImgListUrl());
                    mApi.getLinkImgList(jsonObject.toString(), new GsonCallback<PicListEntity>(PicListEntity.class) {
                        @Override
                        public void onSuccess(PicListEntity response) {
                            // Body.Data is forwarded as is, so the view can receive a null list on
                            // success as well as on failure.
                            mView.onGetLinkImgList(response.Body.Data);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mView.onGetLinkImgList(null);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            } catch (Exception e) {
                // This path hides any progress indicator but does not call onGetLinkImgList.
                LogUtils.e(e.getMessage(), e);
                mView.hideProgress();
            }
        }

        @Override
        public void getCardCouponStatus() {
            try {
                // Skipped when there is no product code. The body carries style, brand and
                // customer codes, and the reply is handled by GetCardCouponStatusCallback.
                if (Tools.isNotNull(mView.getProductCode())) {
                    JSONObject stylecoupon = new JSONObject();
                    stylecoupon.put("StyleCode", mView.getProductCode());
                    stylecoupon.put("BrandCode", mView.getBrandCode());
                    stylecoupon.put("CusCode", mView.getCuscode());
                    ProductDetailBusinessManager.getCardCouponStatus(mView.getContext(), stylecoupon.toString(), new GetCardCouponStatusCallback());
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
                mView.hideProgress();
            }
        }

        @Override
        public void getAppStyleDetails() {
            try {
                if (Tools.isNotNull(mView.getProductCode())) {
                    // The three field-list values come from the view. The image types "l" and "h"
                    // are fixed. Order source, customer, resolution and network complete the
                    // query.
                    JSONObject jsonUrl = new JSONObject();
                    jsonUrl.put("styleFields", mView.getStyleFields());
                    jsonUrl.put("warePicPathFields", mView.getWarePicPathFields());
                    jsonUrl.put("promoteStyleFields", mView.getPromoteStyleFields());
                    jsonUrl.put("stylecode", mView.getProductCode());
                    jsonUrl.put("imgtype", "l");
                    jsonUrl.put("highimgtype", "h");
                    jsonUrl.put("ordersource", mView.getPlatform());
                    jsonUrl.put("cuscode", mView.getCuscode());
                    jsonUrl.put("resolution", mView.getResolution());
                    jsonUrl.put("network", mView.getNetwork());
                    mApi.appStyleDetails(jsonUrl.toString(), new StringCallback() {
                        // Progress is shown when the request starts and hidden in onFinish, so
                        // this method needs no hideProgress on the success or failure path.
                        @Override
                        public void onStart() {
                            mView.showProgress(3000);
                        }

                        @Override
                        public void onSuccess(String response) {
                            mView.onGetAppStyleDetails(response);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.e(e);
                            // An empty string rather than null marks failure for this callback.
                            mView.onGetAppStyleDetails("");
                        }

                        @Override
                        public void onFinish() {
                            mView.hideProgress();
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        @Override
        public void getProductComment() {
            try {
                // Asks for all fields of up to 10 comments, newest first by createtime. pageIndex
                // is read from the view on each call, so paging depends on the view advancing it
                // between calls.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fields", "*");
                jsonObject.put("sort", "createtime desc");
                jsonObject.put("pids", mView.getProductCode());
                jsonObject.put("pageSize", "10");
                jsonObject.put("pageIndex", mView.getCommentPageIndex());
                jsonObject.put("isGetDB", "0");
                mApi.getCmtListV2(jsonObject.toString(), new GsonCallback<ProductCommentListBean>(ProductCommentListBean.class) {
                    @Override
                    public void onSuccess(ProductCommentListBean response) {
                        // The view gets data only when the response, Body and Data are non-null
                        // and Code is exactly "1". For example, {"Body":{"Code":"0"}} takes the
                        // else branch and passes null.
                        if (Tools.isNotNull(response) && Tools.isNotNull(response.Body) && response.Body.Code.equals("1") && Tools.isNotNull(response.Body.Data)) {
                            LogUtils.d(response.toString());
                            mView.onGetProductComment(response.Body.Data);
                        } else {
                            LogUtils.d("数据为空");
                            mView.onGetProductComment(null);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e(e);
                        mView.onGetProductComment(null);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
                // A failure while building the body is reported the same way as a failed request:
                // the view receives null.
                mView.onGetProductComment(null);
            }
        }

        @Override
        public void getPreSaleExplain() {
            try {
                // Progress is shown before the body is built. The catch block and both
                // PreSaleExplainCallBack paths hide it again. The ad id sent is a fixed string.
                mView.showProgress(3000);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adid", "6372");
                PreSaleBusinessManager.GetCusAdvertisement(mView.getContext(), jsonObject.toString(), new PreSaleExplainCallBack());
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                mView.hideProgress();
                // This path shows the error toast directly with Toast rather than through the
                // view's showToast.
                Toast.makeText(mView.getContext(), R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void addOrDeleteFavorite(boolean isFavorite) {
            try {
                // When the product is already a favorite, the delete endpoint is called with a
                // callback flag of false. Otherwise the add endpoint is called with true. The
                // callback therefore reports the action that was actually sent.
                mView.showProgress(3000);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cusCode", mView.getCuscode());
                jsonObject.put("EncryptCusCode", mView.getEnCuscode());
                jsonObject.put("styleCode", mView.getProductCode());
                if (isFavorite) {
                    RiSenBusinessManager.getDeleteFavoriteV2(mView.getContext(), jsonObject.toString(), new AddOrDelFavCallBack(false));
                } else {
                    RiSenBusinessManager.getAddFav(mView.getContext(), jsonObject.toString(), new AddOrDelFavCallBack(true));
                }
            } catch (Exception e) {
                LogUtils.e(e);
                // The message falls back to the errorContent string when the exception carries no
                // message. This path does not hide the progress shown above.
                mView.onAddOrDelFav(isFavorite, false, Tools.isNotNull(e.getMessage()) ? e.getMessage() : mView.getContext().getString(R.string.errorContent));
            }
        }

        @Override
        public void getStyleCustomizedInfo() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("StyleCode", mView.getProductCode());
                // The reply is parsed in GetStyleCustomizedInfoCallBack. A failure while building
                // the request is only logged.
                ProductDetailBusinessManager.getStyleCustomizedInfo(mView.getContext(), jsonObject.toString(), new GetStyleCustomizedInfoCallBack());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        @Override
        public void addPromoteProduct() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cuscode", mView.getCuscode());
                // The cart type is a fixed "11". The ip comes from getIp, not from getIpAddress as
                // used by the offline-shop query.
                jsonObject.put("cartType", "11");
                jsonObject.put("prmcode", mView.getPrmCode());
                jsonObject.put("warecode", mView.getWareCode());
                jsonObject.put("qty", mView.getQty());
                jsonObject.put("ip", mView.getIp());
                // The live flag is added only when true, so the key is absent rather than false
                // otherwise.
                if (mView.isFromLive()) {
                    jsonObject.put("iszb", true);
                }
                RiSenBusinessManager.getAddPromote(mView.getContext(), jsonObject.toString(), new AddPromoteProductCallback());
            } catch (Exception e) {
                LogUtils.e(e);
                mView.onAddPromoteProduct(false, mView.getContext().getString(R.string.errorContent));
            }
        }

        @Override
        public void addToCartProduct() {
            // Only this cart method checks the customer code first. An empty or null code opens
            // the login screen and sends no request.
            String cuscode = mView.getCuscode();
            if (TextUtils.isEmpty(cuscode)) {
                mView.startLoginActivity();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cuscode", cuscode);
                    // The keys here are "wareCode" and "Qty", spelled differently from the
                    // promotion and pre-sale requests. Each body must match its own endpoint.
                    jsonObject.put("wareCode", mView.getWareCode());
                    jsonObject.put("Qty", mView.getQty());
                    if (mView.isFromLive()) {
                        jsonObject.put("iszb", true);
                    }
                    RiSenBusinessManager.getAddToCart(mView.getContext(), jsonObject.toString(), new AddToCartCallback());
                } catch (Exception e) {
                    LogUtils.e(e);
                    mView.onAddToCartCallback(false, mView.getContext().getString(R.string.errorContent));
                }
            }
        }

        @Override
        public void addPreSaleToCart() {
            try {
                // Progress is hidden again by both AddPreSaleToCartCallback paths and by the catch
                // block below.
                mView.showProgress(3000);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cuscode", mView.getCuscode());
                jsonObject.put("encryptCusCode", mView.getEnCuscode());
                jsonObject.put("warecode", mView.getWareCode());
                jsonObject.put("qty", mView.getQty());
                PreSaleBusinessManager.AddPreSaleToCart(mView.getContext(), jsonObject.toString(), new AddPreSaleToCartCallback());
            } catch (Exception e) {
                LogUtils.e(e);
                mView.onAddPreSaleToCart(false, mView.getContext().getString(R.string.errorContent));
                mView.hideProgress();
            }
        }

        /**
         * Returns a one-entry map keyed "data" whose value is a JSON string. Inside it, "args" is
         * itself a JSON string holding Platform, so the platform value is encoded twice. For
         * example, the result is {"data":
         * "{\"args\":\"{\\\"Platform\\\":...}\",\"stylecode\":...}"}. Latitude, longitude and
         * usercode are added only when non-null; stylecode and ip are always present.
         */
        private Map<String, String> parseGetO2OShopByStyle2Map() throws JSONException {
            Map<String, String> param = new HashMap<>();
            JSONObject tempObj = new JSONObject();
            JSONObject args = new JSONObject();
            args.put("Platform", mView.getPlatform());
            tempObj.put("args", args.toString());
            tempObj.put("stylecode", mView.getProductCode());
            if (Tools.isNotNull(mView.getLatitude())) {
                tempObj.put("latitude", mView.getLatitude());
            }
            if (Tools.isNotNull(mView.getLongitude())) {
                tempObj.put("longitude", mView.getLongitude());
            }
            tempObj.put("ip", mView.getIpAddress());
            if (Tools.isNotNull(mView.getCuscode())) {
                tempObj.put("usercode", mView.getCuscode());
            }
            param.put("data", tempObj.toString());
            return param;
        }

        /**
         * Rejects a null or empty string by throwing NullPointerException, which the callers
         * catch. It then decodes with a plain Gson that has no custom adapters, unlike
         * getShopInfo.
         */
        private static <T> T convertJson2JavaBean(String json, Class<T> clazz) {
            if (json == null || json.equals("")) {
                throw new NullPointerException("jsonStr 不能为空");
            }
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        }

        /**
         * Forwards the bean parsed by BaseAjaxCallBack straight to onGetShopInfo after the
         * base-class handling.
         */
        private final class GetShopByStyleCodeCallback extends BaseAjaxCallBack<ProductShop> {
            @Override
            public void onSuccess(ProductShop shopBean) {
                super.onSuccess(shopBean);
                mView.onGetShopInfo(shopBean);
            }
        }

        /**
         * Only a successfully converted StoreListBean reaches the view. An empty response and a
         * network failure are logged without any view callback.
         */
        private final class GetOfflineShopInfoCallback extends FinalAjaxCallBack {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    StoreListBean storeListBean = convertJson2JavaBean(response, StoreListBean.class);
                    mView.onGetOfflineShopInfo(storeListBean);
                } catch (NullPointerException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.e(t.getMessage(), t);
            }
        }

        /**
         * Success means Body.Code is 1. Code is read with getInt, which also accepts the string
         * "1". Body.Data is then serialized again and decoded into a list through a TypeToken. Any
         * other code, a JSONException or a failed request gives the view null.
         */
        private final class GetCardCouponStatusCallback extends FinalAjaxCallBack {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsBody = new JSONObject(response);
                    if (jsBody.getJSONObject("Body").getInt("Code") == 1) {
                        List<CardCouponStatus> mList = new Gson().fromJson(jsBody.getJSONObject("Body").getJSONArray("Data").toString(), new TypeToken<ArrayList<CardCouponStatus>>() {
                        }.getType());
                        mView.onGetCardCouponStatus(mList);
                    } else {
                        mView.onGetCardCouponStatus(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onGetCardCouponStatus(null);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.onGetCardCouponStatus(null);
            }
        }

        /**
         * Both paths hide the progress that getPreSaleExplain showed before doing anything else.
         */
        private final class PreSaleExplainCallBack extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
                mView.showToast(R.string.errorContent);
            }

            @Override
            public void onSuccess(String jsonBody) {
                super.onSuccess(jsonBody);
                mView.hideProgress();
                try {
                    JSONObject jsBody = new JSONObject(jsonBody);
                    // A missing or non-object Body makes getJSONObject throw JSONException, which
                    // the catch below turns into the error toast.
                    if (jsBody.getJSONObject("Body") != null) {
                        AdvertisementBean advertisementBean = new Gson().fromJson(jsBody.getJSONObject("Body").toString(), new TypeToken<AdvertisementBean>() {
                        }.getType());
                        // Only a non-empty AdContent is passed on. A null bean or an empty text
                        // shows the error toast instead.
                        if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.AdContent)) {
                            mView.onGetPreSaleExplain(advertisementBean.AdContent);
                        } else {
                            mView.showToast(R.string.errorContent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast(R.string.errorContent);
                }

            }
        }

        /**
         * Carries the add-or-delete flag chosen by addOrDeleteFavorite, so both result paths can
         * report which action they answer.
         */
        private final class AddOrDelFavCallBack extends FinalAjaxCallBack {

            private boolean mAction;

            private AddOrDelFavCallBack(boolean isAdd) {
                mAction = isAdd;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
                // Falls back to the errorContent string when the Throwable has no message.
                mView.onAddOrDelFav(mAction, false, Tools.isNotNull(t.getMessage()) ? t.getMessage() : mView.getContext().getString(R.string.errorContent));
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.hideProgress();
                // Starts as "" so that a successful reply reports an empty message. Code other
                // than "1" takes the server Message, and a null or missing Body takes
                // errorContent. For example, {"Body":{"Code":"0","Message":"x"}} yields (mAction,
                // false, "x").
                String message = "";
                boolean isSuccess = false;
                try {
                    JSONObject jo = new JSONObject(response);
                    if (!jo.isNull("Body")) {
                        if ("1".equals(jo.getJSONObject("Body").getString("Code"))) {
                            isSuccess = true;
                        } else {
                            message = jo.getJSONObject("Body").getString("Message");
                        }
                    } else {
                        message = mView.getContext().getString(R.string.errorContent);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    message = mView.getContext().getString(R.string.errorContent);
                }
                mView.onAddOrDelFav(mAction, isSuccess, message);
            }
        }

        /**
         * Failures and parse errors pass null. A reply whose Code is not "1", or whose Body or
         * Data is null, returns without any view callback.
         */
        private final class GetStyleCustomizedInfoCallBack extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.onGetStyleCustomizedInfo(null);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    ProductStyleCustomizedInfoBean productStyleCustomizedInfoBean = convertJson2JavaBean(response, ProductStyleCustomizedInfoBean.class);
                    if (Tools.isNotNull(productStyleCustomizedInfoBean) && Tools.isNotNull(productStyleCustomizedInfoBean.Body) && productStyleCustomizedInfoBean.Body.Code.equals("1") && Tools.isNotNull(productStyleCustomizedInfoBean.Body.Data)) {
                        mView.onGetStyleCustomizedInfo(productStyleCustomizedInfoBean.Body.Data);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    mView.onGetStyleCustomizedInfo(null);
                }
            }
        }

        /**
         * Unlike the favorite callback, message stays null both on success and when Body is
         * missing or JSON null. In that second case the view receives (false, null).
         */
        private final class AddPromoteProductCallback extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.onAddPromoteProduct(false, mView.getContext().getString(R.string.errorContent));
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String message = null;
                boolean isSuccess = false;
                try {
                    JSONObject jo = new JSONObject(response);
                    if (!jo.isNull("Body")) {
                        if ("1".equals(jo.getJSONObject("Body").getString("Code"))) {
                            isSuccess = true;
                        } else {
                            message = jo.getJSONObject("Body").getString("Message");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    message = mView.getContext().getString(R.string.errorContent);
                }
                mView.onAddPromoteProduct(isSuccess, message);
            }
        }

        /**
         * Uses the same rules as AddPromoteProductCallback: Code "1" means success, otherwise the
         * server Message, and a parse error gives errorContent. A missing Body yields (false,
         * null).
         */
        private final class AddToCartCallback extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.onAddToCartCallback(false, mView.getContext().getString(R.string.errorContent));
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String message = null;
                boolean isSuccess = false;
                try {
                    JSONObject jo = new JSONObject(response);
                    if (!jo.isNull("Body")) {
                        if ("1".equals(jo.getJSONObject("Body").getString("Code"))) {
                            isSuccess = true;
                        } else {
                            message = jo.getJSONObject("Body").getString("Message");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    message = mView.getContext().getString(R.string.errorContent);
                }
                mView.onAddToCartCallback(isSuccess, message);
            }
        }

        /**
         * Both paths report the result first and then hide the progress shown by addPreSaleToCart.
         */
        private final class AddPreSaleToCartCallback extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.onAddPreSaleToCart(false, mView.getContext().getString(R.string.errorContent));
                mView.hideProgress();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String message = null;
                boolean isSuccess = false;
                try {
                    JSONObject jo = new JSONObject(response);
                    if (!jo.isNull("Body")) {
                        // Success here depends on the boolean Body.Data, not on Code. getBoolean
                        // also accepts the strings "true" and "false". A missing or non-boolean
                        // Data throws and falls into the catch, which reports errorContent.
                        if (jo.getJSONObject("Body").getBoolean("Data")) {
                            isSuccess = true;
                        } else {
                            message = jo.getJSONObject("Body").getString("Message");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    message = mView.getContext().getString(R.string.errorContent);
                }
                mView.onAddPreSaleToCart(isSuccess, message);
                mView.hideProgress();
            }
        }
    }
}
