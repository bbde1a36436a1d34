/*
 * Contract between the bottom-menu edit screen and its presenter, which loads menus for a content
 * code and saves the edited list.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.BottomMenu;

import java.util.List;

public interface BottomMenuEditInterface {

	interface View extends BaseMVPView<Presenter> {

		void back();

		void menuDataCallBack(List<BottomMenu> menus);

	}

	interface Presenter {

		void getBottomMenuEditData(String contectCode);

		void saveData(List<BottomMenu> menus, String contentCode);

	}

}
