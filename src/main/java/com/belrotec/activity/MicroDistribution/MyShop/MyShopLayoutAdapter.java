/*
 * Shows the modules of a shop page's first layout as list rows. For each module, the adapter picks
 * a static builder in MyShopLayoutCoreCenter by the module's code. The constructor fixes the
 * module list once. getView calls a builder only when the code matches and that code's payload
 * field is non-null; otherwise it returns a blank view. The edit flag and the shop data are passed
 * to the builders unchanged.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrotec.android.entity.microdistribution.DPZJData;
import com.belrotec.android.entity.microdistribution.ModuleItem;
import com.belrotec.android.entity.microdistribution.MoudleShopData;

import java.util.List;

public class MyShopLayoutAdapter extends BaseAdapter {
	public boolean isEdit = true;
	public List<ModuleItem> ModuleList;
	private Context ctx;
	private DPZJData mDPZJData;

	private MoudleShopData mMoudleShopData;

	/**
	 * When mDPZJData is null nothing is assigned, so ModuleList stays null and getCount reports 0.
	 * Only the ModuleList of the layout at index 0 is used.
	 */
	public MyShopLayoutAdapter(Context ctx, DPZJData mDPZJData, MoudleShopData mMoudleShopData, boolean isEdit) {
		if (mDPZJData != null) {
			this.ctx = ctx;
			this.mDPZJData = mDPZJData;
			ModuleList = mDPZJData.Page.LayoutList.get(0).ModuleList;

			this.mMoudleShopData = mMoudleShopData;

			this.isEdit = isEdit;
		}
	}

	@Override
	public Object getItem(int position) {
		return ModuleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The null check matches the constructor's skipped branch, giving an empty list instead of
		// a crash.
		return ModuleList == null ? 0 : ModuleList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModuleItem mMoudleItem = ModuleList.get(position);
		// The recycled view is never filled with content. It is only the fallback returned when no
		// branch matches or a builder returns null.
		if (convertView == null) {
			convertView = new View(parent.getContext());
		}

		// Each branch needs both the code and its payload; for example, code "020" with
		// ProductLayout null falls through every branch and yields the blank view. Codes "020",
		// "021" and "022" all depend on ProductLayout.
		if ("100".equals(mMoudleItem.ModuleCode) && mMoudleItem.ModuleDJData != null) {
			View mView = MyShopLayoutCoreCenter.getViewMoudleCodeDJ(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("101".equals(mMoudleItem.ModuleCode) && mMoudleItem.MoudleShopData != null) {
			View mView = MyShopLayoutCoreCenter.getViewMoudleCodeShop(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("020".equals(mMoudleItem.ModuleCode) && mMoudleItem.ProductLayout != null) {
			View mView = MyShopLayoutCoreCenter.showProductList(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("021".equals(mMoudleItem.ModuleCode) && mMoudleItem.ProductLayout != null) {
			View mView = MyShopLayoutCoreCenter.getViewBigImg(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("022".equals(mMoudleItem.ModuleCode) && mMoudleItem.ProductLayout != null) {
			View mView = MyShopLayoutCoreCenter.getViewList(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("030".equals(mMoudleItem.ModuleCode) && mMoudleItem.DaTuGuangGaoEntity != null) {
			View mView = MyShopLayoutCoreCenter.getOneAdvertisement(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("031".equals(mMoudleItem.ModuleCode) && mMoudleItem.LunBoEntity != null) {
			View mView = MyShopLayoutCoreCenter.showBannerLayoutV2(ctx, mDPZJData, mMoudleItem, isEdit);
			return mView == null ? convertView : mView;
		} else if ("040".equals(mMoudleItem.ModuleCode) && mMoudleItem.DianJiaShuoEntity != null) {
			// Only this builder also receives the shop data given to the constructor.
			View mView = MyShopLayoutCoreCenter.getShopArticle(ctx, mDPZJData, mMoudleItem, mMoudleShopData, isEdit);
			return mView == null ? convertView : mView;
		}
		return convertView;
	}
}
