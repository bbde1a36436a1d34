/*
 * Loads and saves a shop's bottom navigation menus for a content code. Loading sends a Gson
 * request, parses the menu list, and attaches a NavUrl parsed from each menu's URL string before
 * handing the list to the view. Saving turns the menus into a JSON request in which unnamed
 * entries are removed, then goes back and shows a toast only when the server result parses as
 * true. Both paths turn the view's loading indicator on before the request and off in every
 * callback.
 */
package com.welnetra.presenter.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.BottomMenu;
import com.belrotec.android.entity.mbs8.BottomSubMenu;
import com.belrotec.android.entity.mbs8.NavUrl;
import com.belrotec.android.entity.request.mbs8.BottomMenuRequest;
import com.belrotec.android.entity.request.mbs8.BottomMenuRootRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.SubMenuRequest;
import com.belrotec.utils.JsonUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuEditPresenter extends MbsBasePresenter<BottomMenuEditInterface.View> implements BottomMenuEditInterface.Presenter {

	public BottomMenuEditPresenter(BottomMenuEditInterface.View view) {
		super(view);
	}

	@Override
	public void getBottomMenuEditData(String contectCode) {
		Mbs8BaseDecoration request = new Mbs8BaseDecoration(contectCode);
		mMVPView.loading(true);
		// The request body is the Gson form of a Mbs8BaseDecoration built from the content code.
		Mbs8ShopDecorationBusinessManager.GetBottomNav(mMVPView.getContext(), new Gson().toJson(request), new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
				mMVPView.loading(false);
			}

			@Override
			public void onSuccess(String t) {
				List<BottomMenu> menus = Mbs8ShopDecorationParser.LoadNavigationItemMobile(mMVPView.getContext(), t);
				// A null parse result skips the NavUrl step and is still passed to
				// menuDataCallBack.
				if (menus != null) {
					for (int i = 0; i < menus.size(); i++) {
						// Each menu's URL is itself a JSON string and is parsed into a NavUrl
						// object.
						NavUrl navUrl = JsonUtil.getObjectByString(NavUrl.class, menus.get(i).getUrl());
						menus.get(i).setNavUrl(navUrl);
					}
				}
				mMVPView.menuDataCallBack(menus);
				mMVPView.loading(false);
				LogUtils.i(TAG, "getBottomMenuEditData    " + t);
				super.onSuccess(t);
			}
		});
	}

	@Override
	public void saveData(List<BottomMenu> menus, String contentCode) {
		// A null or empty list returns with no request and no message.
		if (menus == null || menus.size() <= 0) {
			return;
		}
		String param = getSaveShopBottomMenuRequestStr(menus, contentCode);
		// An empty string here means no top-level menu has a name, so the user is asked to fill
		// one in.
		if (TextUtils.isEmpty(param)) {
			ToastUtil.alert(mMVPView.getContext(), "菜单名称为必填，请编辑后保存");
			return;
		}
		mMVPView.loading(true);
		Mbs8ShopDecorationBusinessManager.SaveBottomNav(mMVPView.getContext(), param, new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// An error number of 0 with no message is shown as the generic network error;
				// otherwise the server's message is shown.
				if (errorNo == 0 && TextUtils.isEmpty(strMsg)) {
					ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
				} else {
					ToastUtil.alert(mMVPView.getContext(),  strMsg);
				}
				mMVPView.loading(false);
			}

			@Override
			public void onSuccess(String t) {
				LogUtils.i(TAG, "saveData    " + t);
				// A false result leaves the screen open and shows nothing, but the loading
				// indicator is still cleared.
				if (mMVPView != null && Mbs8ShopDecorationParser.getBooleanResult(mMVPView.getContext(), t)) {
					mMVPView.back();
					ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_success));
				}
				mMVPView.loading(false);
				super.onSuccess(t);
			}
		});
	}

	/**
	 * Builds the save JSON. Top-level menus with an empty name are dropped, along with each
	 * sub-menu that has an empty name. Example: top-level names "A", "" and "B" give an item list
	 * of two entries, A and B. It returns "" for a null list or when every top-level name is
	 * empty.
	 */
	private String getSaveShopBottomMenuRequestStr(List<BottomMenu> menus, String contentCode) {
		if (menus == null) {
			return "";
		}
		BottomMenuRootRequest request = new BottomMenuRootRequest();
		request.setContentCode(contentCode);
		List<BottomMenuRequest> itemList = new ArrayList<>();
		Boolean isNoNames = true;

		// 第一级菜单全部没有名字
		for (int i = 0; i < menus.size(); i++) {
			if (!TextUtils.isEmpty(menus.get(i).getText())) {
				isNoNames = false;
				break;
			}
		}
		if (isNoNames) {
			return "";
		}

		for (int i = 0; i < menus.size(); i++) {
			BottomMenuRequest bottomMenuRequest = new BottomMenuRequest();
			if (!TextUtils.isEmpty(menus.get(i).getText())) {
				bottomMenuRequest.setText(menus.get(i).getText());
				// The action of a kept top-level menu is sent as its URL data.
				bottomMenuRequest.setUrlData(menus.get(i).Action);

				List<SubMenuRequest> subMenuRequestList = new ArrayList<>();
				List<BottomSubMenu> bottomSubMenuList = menus.get(i).getTwoMenusList();
				// 第二级菜单去除没有填写名字的
				if (menus.get(i) != null && bottomSubMenuList != null) {
					for (int j = 0; j < bottomSubMenuList.size(); j++) {
						if (!TextUtils.isEmpty(bottomSubMenuList.get(j).getText())) {
							SubMenuRequest subMenuRequest = new SubMenuRequest();
							subMenuRequest.setText(bottomSubMenuList.get(j).getText());
							// Sub-menu actions are read from the sub-menu itself.
							subMenuRequest.setUrlData(bottomSubMenuList.get(j).Action);
							subMenuRequestList.add(subMenuRequest);
						}
					}
				}
				// When no named sub-menus remain, the sub-menu list is not set at all rather than
				// set empty.
				if (subMenuRequestList.size() > 0) {
					bottomMenuRequest.setTwoMenusList(subMenuRequestList);
				}
				itemList.add(bottomMenuRequest);
			}
		}
		request.itemList = itemList;
		// 去掉 Json 中值为 -1 的 IsKit 字段
		String param = new Gson().toJson(request).replace(",\"IsKit\":-1", "");
		return param;
	}
}
