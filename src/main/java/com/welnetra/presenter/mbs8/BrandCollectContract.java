/*
 * Ties a brand-collection screen to a presenter that makes three network calls through
 * WuHaoBusinessManager: fetching collected shops and styles, cancelling a collection, and loading
 * a further page of pictures. Each call builds a JSON string from values read back from the view
 * at the moment of the call. It then shows a dialog in onStart and hides it in both onSuccess and
 * onFailure. On success it passes the WuHaoDataParser result to the matching view callback, and on
 * failure it calls a failure method on the view.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.android.entity.BrandCollectEntity;
import com.belrotec.android.entity.BrandCollectMoreDataEntity;
import com.belrotec.android.entity.CancelCollectedShopEntity;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约定品牌类型的接口
 */

public interface BrandCollectContract {

    /**
     * 创建契约类型
     */
    interface BrandCollectContractView {

        public void returnFavoriteShopAndStyle(BrandCollectEntity result);

        public String getMoreDataShopCode();

        public void hideDialog();

        /**
         * Receives 3 from the fetch and page requests and 0 from the cancel request; the shown
         * code gives these numbers no further meaning.
         */
        public void showDialogByTime(int collection);

        public void showRequestFailureView();

        public Context getContext();

        public String getPlatform();

        public String getBusinessType();

        public String getBusinessCode();

        public String getCollectingCode();

        public String getEncryptCusCode();

        public String getCusCode();

        public String getShopCode();

        public String getIsCancel();

        public String getStyleCode();

        public String getNetwork();

        public String getCollecting();

        public String getUrl();

        public void returnCancelCollectedShopEntity(CancelCollectedShopEntity result);

        public void showRequestFailureMsg();

        /**
         * Called after both success and failure of a page request.
         */
        public void setLodingTrue();

        /**
         * Called only when a page request fails.
         */
        public void setPageSizeOne();

        public void returnMorePicList(BrandCollectMoreDataEntity result);

        /**
         * Sent as the page-size field of the page request.
         */
        public int getPageSize();

    }

    /**
     * 创建Presenter接口
     */
    interface BrandCollectPresenter {

        public void getFavoriteShopAndStyle();

        public void cancelShopCollect();

        /**
         * The page number is sent in the request as given; the presenter keeps no page counter of
         * its own.
         */
        public void againGetDataRequest(int pageIndex);
    }

    /**
     * Holds only the view passed to its constructor and keeps no other state, so each request
     * method can be called at any time and in any order.
     */
    public final class BrandCollectImpl implements BrandCollectPresenter {

        private BrandCollectContractView mView;

        public BrandCollectImpl(BrandCollectContractView mView) {
            super();
            this.mView = mView;
        }

        @Override
        public void getFavoriteShopAndStyle() {
            // The value named url is the JSON request body built below, not an address.
            String url = getFavoriteShopAndStyleRequestParam();
            WuHaoBusinessManager.getFavoriteShopAndStyleRequest(mView.getContext(), url, new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showDialogByTime(3);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideDialog();
                    // The raw response is written to the error log before it is parsed.
                    LogUtils.e(t);
                    BrandCollectEntity result = WuHaoDataParser.parseFavoriteShopAndStyleData(t);
                    mView.returnFavoriteShopAndStyle(result);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideDialog();
                    mView.showRequestFailureView();
                }
            });
        }

        /**
         * 得到获取收藏的店铺和相关品牌的数据Json数据
         */
        private String getFavoriteShopAndStyleRequestParam() {
            // Builds {"Args":{...}}. Platform is fixed at 11, BusinessType at 1 and BusinessCode
            // at "", and only CollectingCode comes from the view. A JSONException is only printed,
            // so the string is still returned with whatever fields were added before it.
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            try {
                json.put("Platform", 11);
                json.put("BusinessType", 1);
                json.put("BusinessCode", "");
                json.put("CollectingCode", mView.getCollectingCode());
                jsonObj.put("Args", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj.toString();
        }


        /**
         * 取消对某品牌的收藏
         */
        @Override
        public void cancelShopCollect() {
            String url = getCancelShopCollectParams();
            WuHaoBusinessManager.cancelShopCollectRequest(mView.getContext(), url, new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showDialogByTime(0);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideDialog();
                    CancelCollectedShopEntity result = WuHaoDataParser.parseCancelShopCollectData(t);
                    mView.returnCancelCollectedShopEntity(result);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideDialog();
                    mView.showRequestFailureMsg();
                }
            });
        }

        /**
         * 得到取消的参数
         */
        private String getCancelShopCollectParams() {
            // Wraps seven fields in an "Args" object, and unlike the fetch request every value
            // comes from the view, including Platform and BusinessType.
            JSONObject json = new JSONObject();
            JSONObject Jsonarray = new JSONObject();
            try {
                Jsonarray.put("Platform", mView.getPlatform());
                Jsonarray.put("BusinessType", mView.getBusinessType());
                Jsonarray.put("BusinessCode", mView.getBusinessCode());
                Jsonarray.put("Url", mView.getUrl());
                Jsonarray.put("CollectingCode", mView.getCollectingCode());
                Jsonarray.put("IsCancel", mView.getIsCancel());
                Jsonarray.put("network", mView.getNetwork());
                json.put("Args", Jsonarray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * 加载第多少页数据
         */
        @Override
        public void againGetDataRequest(int pageIndex) {
            // This body is flat, with no "Args" wrapper. The page index and page size are sent as
            // strings, so a page index of 2 becomes "2". The network value from the view is sent
            // under the key WiFi.
            JSONObject json = new JSONObject();
            try {
                json.put("EncryptCusCode", mView.getEncryptCusCode());
                json.put("cusCode", mView.getCusCode());
                json.put("pageIndex", "" + pageIndex);
                json.put("pagesize", "" + mView.getPageSize());
                json.put("ShopCode", mView.getMoreDataShopCode());
                json.put("WiFi", mView.getNetwork());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WuHaoBusinessManager.againGetDataRequestNet(mView.getContext(), json.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showDialogByTime(3);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideDialog();
                    // setLodingTrue is called before parsing on success and also on failure, so
                    // both outcomes reach it.
                    mView.setLodingTrue();
                    LogUtils.e(t);
                    BrandCollectMoreDataEntity result = WuHaoDataParser.parseFavoriteShopAndStyleMoreData(t);
                    mView.returnMorePicList(result);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideDialog();
                    // On failure no failure view or message is shown; the view is told to reset
                    // its page size and to set its loading flag.
                    mView.setPageSizeOne();
                    mView.setLodingTrue();
                }
            });
        }
    }

}
