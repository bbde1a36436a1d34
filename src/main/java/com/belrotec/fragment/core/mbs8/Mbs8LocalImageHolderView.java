/*
 * Supplies carousel pages for ConvenientBanner. createView makes a single ImageView that stretches
 * its image, and UpdateUI loads each item's image into it at screen width and the fixed height
 * given at construction. UpdateUI writes into the view stored by createView, so createView has to
 * run first.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;

public class Mbs8LocalImageHolderView implements Holder<Mbs8CarouselDataImgData>
{
	private ImageView imageView;
	/**
	 * Pixel height used for every image this holder loads.
	 */
	private int mComponentHeight;

	public Mbs8LocalImageHolderView(int componentHeight)
	{
		mComponentHeight = componentHeight;
	}

	@Override
	public View createView(Context context)
	{
		ImageLoaderHelper.createFB(context);
		// 此处可以自定义
		imageView = new ImageView(context);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(final Context context, int position, final Mbs8CarouselDataImgData data)
	{
		ImageLoaderHelper.setDefaultHomePageImage(imageView, data.ImgUrl, HomeActivityV2.ScreenWidth, mComponentHeight);
	}

	private static void onBannerItemClick(Context ctx, Action Action, String BusinessCode, String ContentCode)
	{
		// 注意这里业务代码 ，内容代码
		HomePageActionUtil.onAtiong(ctx, BusinessCode, ContentCode, Action);
	}
}
