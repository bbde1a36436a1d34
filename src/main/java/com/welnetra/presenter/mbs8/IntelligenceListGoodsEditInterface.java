/*
 * Contract between the smart product-list edit screen and its presenter, which loads
 * recommendation settings for a content code and shop and saves them.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;

public interface IntelligenceListGoodsEditInterface {

	interface View extends BaseMVPView<Presenter> {

		void back();

		void tabDataCallBack(IntelligencePromoteData data);

	}

	interface Presenter {

		void getProductListData(String contectCode, String shopCode);

		void saveData(IntelligencePromoteData data, String contentCode);

	}

}
