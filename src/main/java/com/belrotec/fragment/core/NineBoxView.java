/*
 * Builds a home-page "nine box" component whose height comes from the data's Height and Width,
 * scaled to the screen width. setData clears the area and adds one clickable ImageView for each
 * detail that has a HotBlock. Each image is sized and placed by the block's percentages: widths
 * and left offsets against the screen width, heights and top offsets against the component height.
 * A click passes the detail to the listener given to setData; layout_area is looked up in
 * viewCreate, which must run before setData.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.NewNineBoxData;
import com.belrotec.android.entity.homepage.NewNineBoxDataDetail;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;

public class NineBoxView extends AbstractCustomView {

	private RelativeLayout layout_area;
	
	public NineBoxView(Context context, ViewGroup viewgroup) {
		super(context, viewgroup);
	}

	@Override
	public View createView(Context context, LayoutInflater layoutinflater,
			ViewGroup viewgroup) {
		return layoutinflater.inflate(R.layout.layout_homepage_ninebox, viewgroup, false);
	}

	@Override
	public void viewCreate(View view) {
		super.viewCreate(view);
		layout_area = (RelativeLayout) view.findViewById(R.id.layout_area);
	}

	public void setData(Context mCtx,NewNineBoxData mData,final NineBoxOnAreaClickListener listener){
		// Cleared first so that repeated setData calls, such as on a reused list row, do not stack
		// images from earlier data.
		layout_area.removeAllViews();
		// A null mData gives the component no height.
		int nineBoxBg_real_height = mData == null ? 0 : HomePageConstants.countComponentHeight(mData.Height, mData.Width,
                HomeActivityV2.ScreenWidth);
		AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nineBoxBg_real_height);
		// AbsListView params are used because this view is laid out as a row inside a list.
		getView().setLayoutParams(rlp);
		if (mData != null && mData.Detail != null && mData.Detail.size() > 0) {

			int the_size = mData.Detail.size();
			for (int i = 0; i < the_size; i++) {
				final NewNineBoxDataDetail _detail = mData.Detail.get(i);

				// Details without a HotBlock add nothing to the area.
				if (_detail.HotBlock != null) {
					// Hot block sized and positioned by percentages of the component
					ImageView nineBoxRightImg = new ImageView(mCtx);
					int the_img_width = calvalue(_detail.HotBlock.WidthPercent,
							HomeActivityV2.ScreenWidth);
					int the_img_height = calvalue(_detail.HotBlock.HeightPercent,
							nineBoxBg_real_height);

					RelativeLayout.LayoutParams nineBoxRightImg_param = new RelativeLayout.LayoutParams(
							the_img_width, the_img_height);
					nineBoxRightImg_param.leftMargin = calvalue(_detail.HotBlock.LeftPercent,
							HomeActivityV2.ScreenWidth);
					nineBoxRightImg_param.topMargin = calvalue(_detail.HotBlock.TopPercent,
							nineBoxBg_real_height);
					nineBoxRightImg.setLayoutParams(nineBoxRightImg_param);

					nineBoxRightImg.setAdjustViewBounds(true);
					nineBoxRightImg.setScaleType(ImageView.ScaleType.FIT_XY);
					// A local placeholder is shown until the image from ImgUrl loads at the
					// computed size.
					nineBoxRightImg.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_ninebox));
					ImageLoaderHelper.setImageWithBgWithWidthAndHeightNoBg(nineBoxRightImg, _detail.ImgUrl, the_img_width, the_img_height,false);

					// The detail is kept as the tag and also captured by the listener, so a click
					// always reports this view's own entry.
					nineBoxRightImg.setTag(_detail);
					nineBoxRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener!=null){
                                listener.onclick(mCtx,_detail);
                            }
                        }
                    });
					layout_area.addView(nineBoxRightImg);

				}
			}
		}
	}
	
	/**
	 * Truncates toward zero. For example, 0.333 of 1080 is about 359.64, which gives 359.
	 */
	private int calvalue(float percent, int maxvalue) {
		int temp = (int) (percent * maxvalue);
		return temp;
	}
	
	public interface NineBoxOnAreaClickListener
	{
		public void onclick(Context mCtx,NewNineBoxDataDetail detail);
	}
}
