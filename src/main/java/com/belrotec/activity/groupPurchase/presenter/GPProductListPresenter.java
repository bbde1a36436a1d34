/*
 * Loads the product list ten items per page, using the same paging scheme as the join-group list
 * but with product type "0". PageIndex is moved by getParams before each request, overwritten by
 * the server's values on success, and stepped back on failure.
 */
package com.belrotec.activity.groupPurchase.presenter;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.activity.groupPurchase.entity.GPProductListBean;
import com.belrotec.activity.groupPurchase.entity.request.GPProductRequest;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.utils.Tools;

public class GPProductListPresenter extends MbsBasePresenter<GPProductListInterface.View> implements GPProductListInterface.Presenter {
    public int PageIndex = 1;
    public int PageCount;
    public int RecordCount;

    public GPProductListPresenter(GPProductListInterface.View view) {
        super(view);
    }

    @Override
    public void getProductList(final boolean isRefresh) {
        String result = getParams(isRefresh);
        mMVPView.loading(true);
        GPBusinessManager.getGPProductList(mMVPView.getContext(), result, new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GPProductListBean productListBean = GPParser.parseGPProductList(s);
                if (null != productListBean) {
                    mMVPView.LoadProductList(productListBean.Data, isRefresh);
                    PageCount = productListBean.PageCount;
                    PageIndex = productListBean.PageIndex;
                    RecordCount = productListBean.RecordCount;
                    // Signals more pages while the server's page index is below its page count,
                    // e.g. 3 of 4 gives true.
                    mMVPView.LoadMore(PageIndex < PageCount);
                }
                // Loading is cleared even when the reply does not parse, though the view then gets
                // no list.
                mMVPView.loading(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Like the join-group list, this decrement keeps PageIndex at 1 or above.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                mMVPView.loading(false);
            }

        });
    }

    /**
     * Side effect: refresh sets PageIndex to 1 and load-more adds 1, so call it once per request;
     * the failure callback relies on that single increment.
     */
    public String getParams(boolean isRefresh) {
        if (isRefresh) {
            this.PageIndex = 1;
        } else {
            this.PageIndex += 1;
        }
        GPProductRequest request = new GPProductRequest(this.PageIndex, 10, Tools.getNetworkType(mMVPView.getContext()), "0");//普通商品type
        Gson gson = new Gson();
        return gson.toJson(request);
    }
}
