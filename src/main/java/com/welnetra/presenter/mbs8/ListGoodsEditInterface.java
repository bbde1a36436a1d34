/*
 * Contract between the product-list edit screen and its presenter, which loads list data for a
 * content code and saves it.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductListData;

public interface ListGoodsEditInterface {

	interface View extends BaseMVPView<Presenter> {

		void back();

		void tabDataCallBack(Mbs8ProductListData data);

	}

	interface Presenter {

		void getProductListData(String contectCode);

		void saveData(Mbs8ProductListData data, String contentCode);

	}

}
