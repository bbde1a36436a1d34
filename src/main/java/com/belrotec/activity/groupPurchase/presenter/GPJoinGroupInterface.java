/*
 * Contract for the join-group screen: the presenter loads paged group products and one group's
 * details by ware, style and group code; the view receives each list page, whether more pages
 * exist, and the group details.
 */
package com.belrotec.activity.groupPurchase.presenter;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.activity.groupPurchase.entity.GPJoinGroupDetailBean;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;

import java.util.List;

public interface GPJoinGroupInterface {
    interface View extends BaseMVPView<Presenter> {
        void LoadProductList(List<GPProductBean> list, boolean isRefresh);

        void LoadMore(boolean hasmore);

        void LoadGroupInfo(GPJoinGroupDetailBean bean);

    }

    interface Presenter {
        void getProductList(boolean isRefresh);

        void getGroupInfo(String wareCode, String styleCode, String gbCode);
    }

}
