/*
 * Loads the join-group product list ten items at a time, and the details of one group. PageIndex
 * is reset or advanced before each list request, replaced by the server's page numbers on success,
 * and stepped back on failure, so repeated load-more calls move through the pages one by one. Both
 * requests switch the view's loading state on and clear it in every callback.
 */
package com.belrotec.activity.groupPurchase.presenter;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.activity.groupPurchase.entity.GPJoinGroupDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPProductListBean;
import com.belrotec.activity.groupPurchase.entity.request.GPGroupInfoRequest;
import com.belrotec.activity.groupPurchase.entity.request.GPProductRequest;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.utils.Tools;

/**
 * 参团商品列表
 */

public class GPJoinGroupPresenter extends MbsBasePresenter<GPJoinGroupInterface.View> implements GPJoinGroupInterface.Presenter {
    /**
     * Current page number: starts at 1, set by getProductListParams before a request and by the
     * server reply after one; the failure path never takes it below 1.
     */
    public int PageIndex = 1;
    public int PageCount;
    public int RecordCount;

    public GPJoinGroupPresenter(GPJoinGroupInterface.View view) {
        super(view);
    }

    @Override
    public void getProductList(final boolean isRefresh) {
        String result = getProductListParams(isRefresh);
        mMVPView.loading(true);
        GPBusinessManager.getGPProductList(mMVPView.getContext(), result, new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GPProductListBean productListBean = GPParser.parseGPProductList(s);
                if (null != productListBean) {
                    // The list goes to the view before the paging fields update; LoadMore then
                    // compares the server's page numbers, e.g. PageIndex 2 with PageCount 5 gives
                    // true, and 5 of 5 gives false.
                    mMVPView.LoadProductList(productListBean.Data, isRefresh);
                    PageCount = productListBean.PageCount;
                    PageIndex = productListBean.PageIndex;
                    RecordCount = productListBean.RecordCount;
                    mMVPView.LoadMore(PageIndex < PageCount);
                }
                mMVPView.loading(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Undoes the increment made for a failed load-more so the same page is asked for
                // again, e.g. 2 becomes 3 for the request and goes back to 2 here; a failed
                // refresh stays at 1.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                mMVPView.loading(false);
            }

        });
    }

    @Override
    public void getGroupInfo(String wareCode, String styleCode, String gbCode) {
        String params = getGroupInfoParams(wareCode, styleCode, gbCode);
        mMVPView.loading(true);
        GPBusinessManager.getGPGroupInfo(mMVPView.getContext(), params, new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GPJoinGroupDetailBean groupBean = GPParser.parseGPGroupInfoData(s);
                // A reply that does not parse leaves the view unchanged apart from loading being
                // cleared.
                if (null != groupBean) {
                    mMVPView.LoadGroupInfo(groupBean);
                }
                mMVPView.loading(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (PageIndex > 1) {
                    PageIndex--;
                }
                mMVPView.loading(false);
            }

        });
    }

    /**
     * Changes PageIndex as a side effect (refresh resets it to 1, otherwise it adds 1), so it must
     * run exactly once per list request; the request asks for 10 items with the current network
     * type and type "1".
     */
    public String getProductListParams(boolean isRefresh) {
        if (isRefresh) {
            this.PageIndex = 1;
        } else {
            this.PageIndex += 1;
        }
        GPProductRequest request = new GPProductRequest(this.PageIndex, 10, Tools.getNetworkType(mMVPView.getContext()), "1");//组tpye
        Gson gson = new Gson();
        return gson.toJson(request);
    }

    public String getGroupInfoParams(String wareCode, String styleCode, String gbCode) {
        GPGroupInfoRequest request = new GPGroupInfoRequest(wareCode, styleCode, gbCode);
        return request.toString();
    }
}
