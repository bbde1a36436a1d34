/*
 * Supplies a horizontal carousel of images. Each item is an ImageView built in code, sized so that
 * SlidesPerView items fit across mWidth while keeping the width:hight ratio of the source.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

public class CustomHorizontalLunboAdapter extends AbstractBaseRecyclerViewAdapter<CarouselDataImgData> {
	public int width;
	private int hight;
	private float SlidesPerView=3;
	private int mWidth;

	public CustomHorizontalLunboAdapter(
			int width, int hight,Context context) {
		this.width = width;
		this.hight = hight;
		mWidth = DensityUtil.getWidth(context);
	}

	@Override
	protected RecyclerView.ViewHolder initBaseItemHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(parent.getContext());
		// With mWidth 1080, three slides, width 750 and hight 300, each item is 360 wide and
		// 1080*300/(750*3) = 144 high, the same 750:300 ratio.
		ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams((int) (mWidth/SlidesPerView), (int) (mWidth*hight/(width*SlidesPerView)));
		view.setLayoutParams(layoutParams);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		return new ViewHolder(view);
	}

	static class ViewHolder extends BaseItemHolder {

		public ViewHolder(View view) {
			super(view);
		}
	}

	@Override
	protected void onBindItemViewHolder(Context context, RecyclerView.ViewHolder vholder, int position) {
		ViewHolder holder = (ViewHolder) vholder;
		CarouselDataImgData imgData = getItem(position);
		// The loader is asked for width×hight, the source size, and FIT_XY stretches the result to
		// fill the item's box.
		ImageLoaderHelper.setDefaultHomePageImage(((ImageView)holder.itemView), imgData.ImgUrl,width,hight);
	}
	/**
	 * Item sizes are fixed only when a holder is created, so this affects only items built after
	 * the call.
	 */
	public void setSlidesPerView(float slides){
		this.SlidesPerView=slides;
	}
}
