/*
 * Contract between the tab navigation edit screen and its presenter: the presenter loads tab items
 * for a content code and saves edited ones, and the view receives the loaded items or is told to
 * go back.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TabNavigationItem;

import java.util.List;

public interface TabNavigationEditInterface {
    interface View extends BaseMVPView<Presenter> {
        void back();

        void tabDataCallBack(List<Mbs8TabNavigationItem> lists);
    }

    interface Presenter {
        void getShopDecorationPageData(String contentCode);

        void saveData(List<Mbs8TabNavigationItem> mTabList, String mContentCode);
    }
}
