/*
 * Contract for a paged product list: the presenter loads pages of products, and the view receives
 * each page plus whether another page exists.
 */
package com.belrotec.activity.groupPurchase.presenter;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;

import java.util.List;

public interface GPProductListInterface {
    interface View extends BaseMVPView<Presenter> {
        void LoadProductList(List<GPProductBean> list, boolean isRefresh);

        void LoadMore(boolean hasmore);

    }

    interface Presenter {
        void getProductList(boolean isRefresh);

    }

}
