/*
 * Binds each GreatestShopBean in the list to a full-width image row. The image height is scaled to
 * keep the bean's width-to-height ratio, and tapping the image opens ShopV2Activity with that
 * row's ShopCode. The adapter reads the list it was given and does not copy it, so the owning
 * screen appends to that list and calls notifyDataSetChanged.
 */
package com.belrotec.activity.GreatestShop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class GreatestShopAdapter extends BaseAdapter {

	private Context ctx;
	private List<GreatestShopBean> data;

	public GreatestShopAdapter(Context ctx, List<GreatestShopBean> data) {
		super();
		// Context and list are kept only when the list is non-null; with a null list, getCount
		// returns 0 and getView is never reached.
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated only when there is no view to reuse; a reused view already carries
		// its Holder in the tag.
		if (view == null) {
			view = View.inflate(ctx, R.layout.item_greatest_shop, null);
			holder = new Holder();
			holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// 按屏幕宽度等比缩放图片高度
		int ScreenWidth = Tools.getScreenResolution(ctx).widthPixels;
		// ImgWidth is a float, so the division is not integer division. Example: screen width
		// 1080, ImgWidth 720 and ImgHeight 300 give 1.5 * 300 = 450 px. A zero ImgWidth with a
		// positive ImgHeight gives infinity, which the int cast turns into Integer.MAX_VALUE.
		int imgHeight = (int) ((ScreenWidth / data.get(pos).ImgWidth) * data
				.get(pos).ImgHeight);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenWidth, imgHeight);
		ImageLoaderHelper.setImageWithBg(holder.iv_img,
				data.get(pos).ImgUrl);
		holder.iv_img.setLayoutParams(layoutParams);

		// The click listener is replaced on every bind, so a recycled view opens the shop at its
		// current position rather than at the one it first showed.
		holder.iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopV2Activity.launche(ctx, data.get(pos).ShopCode);
			}
		});
		return view;
	}

	class Holder {
		ImageView iv_img;
	}

}
