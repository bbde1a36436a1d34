/*
 * Loads the products a coupon applies to, ten per page, and hands them to the view.
 * getProductListData first advances or resets pageIndex through getSubmitParam, then serialises
 * the request with Gson and sends it through CouponBusinessManager. The callback parses the reply
 * and either passes the items on or rolls pageIndex back. pageIndex is shared across calls, so
 * overlapping requests would each move it.
 */
package com.welnetra.presenter.coupon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.coupon.CouponBusinessManager;
import com.welnetra.parser.CouponParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.ProductDetail.PrmLimitStyleListBean;
import com.belrotec.android.entity.request.coupon.CouponListRequest;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

public class CardCouponProductListPresenter extends MbsBasePresenter<CardCouponProductListInterface.View>
        implements CardCouponProductListInterface.Presenter {

    //每页条数
    public int pageSize = 10;
    //当前pageIndex
    public int pageIndex = 0;

    public CardCouponProductListPresenter(CardCouponProductListInterface.View mMVPView) {
        super(mMVPView);
    }

    /**
     * 获取优惠券产品集合
     * @param couponCode
     * @param isLoadMore
     */
    @Override
    public void getProductListData(String couponCode, final boolean isLoadMore) {
        // This call changes pageIndex before the request goes out, so every outcome below that
        // shows no new data must decrement it again.
        String param = getSubmitParam(couponCode, isLoadMore);
        TextUtils.isEmpty(param);
        CouponBusinessManager.getCouponProductList(mMVPView.getContext(),
                param,
                new FinalAjaxCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        PrmLimitStyleListBean bean = CouponParser.parseCouponProductList(response);
                        // A reply that cannot be parsed, or that has no Data list, counts as no
                        // page; the index is rolled back so the same page is asked for next time.
                        if (bean == null || bean.Data == null) {
                            pageIndex--;
                        } else {
                            if (bean.Data.size() > 0) {
                                mMVPView.dataCallBack(bean.Data, isLoadMore);
                            } else {
                                // An empty page warns the user only when loading more; an empty
                                // refresh stays silent. Example: refresh sets pageIndex to 1, the
                                // list comes back empty, pageIndex drops to 0, and the next
                                // load-more asks for page 1 again.
                                if (isLoadMore) {
                                    ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.no_more_data));
                                }
                                pageIndex--;
                            }
                        }
                        // Reached on every success outcome, and onFailure does the same, so the
                        // view always learns the request has ended.
                        mMVPView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A network or server failure undoes the page advance made in
                        // getSubmitParam.
                        pageIndex--;
                        mMVPView.onRefreshComplete();
                    }
                });

    }

    /**
     * 获取请求数据
     *
     * @param couponCode
     * @param isLoadMore
     */
    private String getSubmitParam(String couponCode, boolean isLoadMore) {
        // A refresh always restarts at page 1, and a load-more asks for the next page. Example:
        // after pages 1 and 2 have loaded, pageIndex is 2, so a load-more sends 3.
        pageIndex = isLoadMore ? pageIndex + 1 : 1;
        CouponListRequest couponListRequest = new CouponListRequest(
                Tools.getCuscode(mMVPView.getContext()), Tools.getEnCuscode(mMVPView.getContext()),
                couponCode, pageIndex, pageSize);
        // The request object becomes JSON text, and that string is the param passed to
        // CouponBusinessManager.
        Gson gson = new Gson();
        return gson.toJson(couponListRequest);

    }

}
