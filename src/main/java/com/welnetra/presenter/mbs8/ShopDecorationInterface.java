/*
 * Pairs a presenter that fetches shop decoration page data with a view that receives it as
 * HomePageData.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.homepage.HomePageData;

public interface ShopDecorationInterface {

    public interface Presenter {
        void getShopDecorationPageData();
    }

    public interface View extends BaseMVPView<Presenter> {
        void homeData(HomePageData homePageData);
    }

}
