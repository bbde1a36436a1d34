/*
 * Pairs the coupon product list view with its presenter. The presenter fetches one page of
 * products for a coupon code. The view receives the items, with a flag saying whether to append
 * them, and a signal when the request has ended.
 */
package com.welnetra.presenter.coupon;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.ProductDetail.PrmLimitStyleBean;

import java.util.List;

public interface CardCouponProductListInterface {
    interface View extends BaseMVPView<Presenter> {
        void dataCallBack(List<PrmLimitStyleBean> prmLimitStyleBeen, boolean isLoadMore);
        void onRefreshComplete();
        void back();
    }

    interface Presenter {
        /**
         * 请求优惠券产品列表
         *
         * @param couponCode
         */
        void getProductListData(String couponCode, boolean isLoadMore);
    }
}
