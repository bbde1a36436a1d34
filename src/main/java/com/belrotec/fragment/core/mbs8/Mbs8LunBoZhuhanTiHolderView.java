/*
 * Supplies carousel pages that are whole sections. createView builds a
 * Mbs8HomePageSectionLayoutManager with the preview flag and returns its layout. UpdateUI hands
 * that manager the page's section along with one click listener. The listener is made once in the
 * constructor from the business and content codes, and it turns a tapped block into an Action for
 * HomePageActionUtil. homePageSectionLayoutManager is assigned only in createView, so createView
 * must run before UpdateUI.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 主题文件
 */
public class Mbs8LunBoZhuhanTiHolderView implements Holder<Mbs8BaseSpecialData>
{

	Context ctx;
	Mbs8HomePageSectionLayoutManager homePageSectionLayoutManager;

	private boolean isPreView;

	// 点击区域的点击事件
	Mbs8HomePageSectionLayoutManager.OnAreaClickListener mOnAreaClickListener;

	public Mbs8LunBoZhuhanTiHolderView(Context context, String BusinessCode, String ContentCode, boolean isPreView)
	{
		ctx = context;
		this.isPreView = isPreView;
		mOnAreaClickListener = new OnAreaClickListener(ctx, BusinessCode, ContentCode);
	}

	@Override
	public View createView(Context context)
	{
		ImageLoaderHelper.createFB(context);
		// The manager uses the context kept from the constructor, not the one passed to
		// createView.
		homePageSectionLayoutManager = new Mbs8HomePageSectionLayoutManager(ctx, isPreView);
		return homePageSectionLayoutManager.getLayout();
	}

	@Override
	public void UpdateUI(Context context, int position, Mbs8BaseSpecialData section)
	{
		homePageSectionLayoutManager.showData(section, mOnAreaClickListener);
	}

	/**
	 * One instance is shared by every page of this holder, so all taps report the same business
	 * and content codes.
	 */
	static class OnAreaClickListener implements Mbs8HomePageSectionLayoutManager.OnAreaClickListener
	{

		Context ctx;

		String businessCode;
		String ContentCode;

		public OnAreaClickListener(Context context, String BusinessCode, String ContentCode)
		{
			ctx = context;
			businessCode = BusinessCode;
			this.ContentCode = ContentCode;
		}

		/**
		 * Only Url, StyleCode, PageType, IsKit and CN are carried over; a block whose Action is
		 * null throws NullPointerException here.
		 */
		@Override
		public void onclick(Mbs8HotBlockListData blockItemTopic2)
		{
			// The Action is filled from the tapped block's own action.
			Action act = new Action();
			act.Url = blockItemTopic2.Action.Url;
			act.StyleCode = blockItemTopic2.Action.StyleCode;
			act.PageType = blockItemTopic2.Action.PageType;
			act.IsKit = blockItemTopic2.Action.IsKit;
			act.CN = blockItemTopic2.Action.CN;
			HomePageActionUtil.onAtiong(ctx, businessCode, ContentCode, act);

		}
	}

}
