/*
 * Shows CMS entries as clickable images, each loaded through the shared bitmap loader with the
 * shared default background bitmap passed along. The layoutid given at construction is matched
 * against container ids to pick the image width and height, which DensityUtil computes from fixed
 * dimension pairs; an unmatched id leaves the inflated size. Tapping an image passes the entry's
 * goto type and code to a GoToActivity made from the constructor's context.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.GoToActivity;

import java.util.ArrayList;

public class ImageNineGridTempleteAdapter extends BaseAdapter {
	private ArrayList<CMSEntity> cmslist;
	private Context context;
	private int layoutid;
	ViewHolder holder = null;
	private GoToActivity go;

	/**
	 * The list is kept by reference and read on every bind, so changes to it appear once the view
	 * redraws.
	 */
	public ImageNineGridTempleteAdapter(Context context, int layoutid,ArrayList<CMSEntity> cmslist) {
		this.context = context;
		this.go = new GoToActivity(context);
		this.layoutid = layoutid;
		this.cmslist = cmslist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 获得当前View里设置的属性
		final CMSEntity cms = cmslist.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's own root layout params are dropped; the
			// size set below is what sizes the image.
			convertView = inflater.inflate(R.layout.image_ninegrid_templete,
					null);
			holder.imge = (ImageView) convertView
					.findViewById(R.id.productImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 此处在操作界面注意：不能直接修改View，需要把修改好的属性返回到cmslist里面去，才能正常更新UI
		// 直接修改View会被复用好几个，比如你指定当前View里的TextView等于null或者它的颜色Visibility 去掉显示，那会复用好几个的
		{
			UILApplication.mFinalBitmap.display(holder.imge, cms.getImage(),
					UILApplication.DefaultImageBg,UILApplication.DefaultImageBg);
			// Shared by the picturelist cases: the width comes from the 347 pair and the height
			// from the 347 by 237 pair; picturelist1 swaps in a taller 347 by 354 height.
			int bannerImageHeight2 = DensityUtil.pxWidthRate(context, 347, 720);
			int bannerImageHeight = DensityUtil.heightrate2(context, 347, 237,
					720);
			// picturelist1 gets the tall size, picturelist2 to 6 share one size, and the hotlist
			// and adlist ids each use their own pairs.
			switch (layoutid) {

			case R.id.h_brand_picturelist1:
				int big_bannerImageHeight = DensityUtil.heightrate2(context,
						347, 354, 720);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						bannerImageHeight2, big_bannerImageHeight);
				holder.imge.setLayoutParams(params);
				break;
			case R.id.h_brand_picturelist2:
			case R.id.h_brand_picturelist3:
			case R.id.h_brand_picturelist4:
			case R.id.h_brand_picturelist5:
			case R.id.h_brand_picturelist6:
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						bannerImageHeight2, bannerImageHeight);
				holder.imge.setLayoutParams(params2);
				break;
			case R.id.home_brand_hotlist:
				int brand_bannerImageHeight = DensityUtil.heightrate2(context,
						140, 140, 640);
				int brand_bannerImageHeight2 = DensityUtil.pxWidthRate(context,
						140, 640);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						brand_bannerImageHeight2, brand_bannerImageHeight);
				holder.imge.setLayoutParams(params3);
				break;
			case R.id.home_brand_adlist:
				int banner_bannerImageHeight = DensityUtil.heightrate2(context,
						295, 297, 640);
				int banner_bannerImageHeight2 = DensityUtil.pxWidthRate(context,
						295, 640);
				LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
						banner_bannerImageHeight2, banner_bannerImageHeight);
				holder.imge.setLayoutParams(param4);
				break;
			default:
				break;
			}
			
			// Reset on each bind so the listener captures this position's entry; nothing happens
			// unless both goto type and code are non-null.
			holder.imge.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (cms.getGotoCode() != null && cms.getGotoType() != null) {
						go.goTo(cms.getGotoType(), cms.getGotoCode(), "");
					}
				}
			});

		}

		return convertView;

	}

	public class ViewHolder {
		protected ImageView imge;

	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		if (cmslist != null && cmslist.size() > 0) {
			return cmslist.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return cmslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
