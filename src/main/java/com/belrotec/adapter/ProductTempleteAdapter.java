/*
 * Binds CMSEntity products into cells showing the image, name, sale price and a struck-through
 * market price. Items come from the ArrayAdapter's own list, which the caller fills through add or
 * addAll. Tapping the image opens NewSuitActivity for kits (isKit "1") or
 * NewProductDetailsActivity otherwise, with the item's goto code under "productcode".
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.DensityUtil;

public class ProductTempleteAdapter extends ArrayAdapter<CMSEntity> {

	private Context mcontext;

	/**
	 * The resource id is handed to ArrayAdapter, but the overridden getView inflates
	 * product_templete itself.
	 */
	public ProductTempleteAdapter(Context context, int resource) {
		super(context, resource);
		this.mcontext = context;
	}

	public class ViewHolder {

		protected TextView saleprice;
		protected ImageView image;
		protected TextView mprice;
		protected TextView name;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CMSEntity item = getItem(position);
		LayoutInflater factory = LayoutInflater.from(this.mcontext);
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = factory.inflate(R.layout.product_templete, null);

			holder.saleprice = (TextView) convertView.findViewById(R.id.product_templete_saleprice);
			holder.mprice = (TextView) convertView.findViewById(R.id.product_templete_mprice);
			holder.image = (ImageView) convertView.findViewById(R.id.product_templete_image);
			holder.name = (TextView) convertView.findViewById(R.id.product_templete_name);

			convertView.setTag(holder);// 为view设置标签

		} else {
			holder = (ViewHolder) convertView.getTag();// 取出标签
		}

		if (position != parent.getChildCount()) {
			return convertView;
		}

		if (item == null) {
			return convertView;
		}

		holder.saleprice.setText("￥" + item.getPrice());
		// Paint.setFlags replaces all of the paint's flags with strike-through alone.
		holder.mprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Dropping a trailing ".0" turns "199.0" into "199" and leaves "10.05" as is.
		holder.mprice.setText("￥" + item.getMarketPrice().replaceAll("\\.0$", ""));
		// Double.valueOf throws NumberFormatException if either price string is not numeric, and
		// NullPointerException if it is null.
		double _price = Double.valueOf(item.getPrice());
		double _mprice = Double.valueOf(item.getMarketPrice());
		// The market price shows only when it is strictly above the sale price. For example, 199
		// against 299 shows it, and 299 against 299 hides it.
		if (_price == _mprice || _price > _mprice) {
			holder.mprice.setVisibility(View.GONE);
		} else {
			holder.mprice.setVisibility(View.VISIBLE);
		}
		UILApplication.mFinalBitmap.display(holder.image, item.getImage());

		// Width and height come from DensityUtil, using the context and fixed ratio arguments, and
		// are reapplied on every bind.
		int width = DensityUtil.pxWidthRate(mcontext, 295, 640); // 获取宽度
		int hight = DensityUtil.heightrate2(mcontext, 295, 398, 640);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, hight); // 设置imageview的宽高
		holder.image.setLayoutParams(params);
		holder.name.setText(item.getStyleName());
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bl = new Bundle();
				// productcode is put directly on the intent for both destinations.
				intent.putExtra("productcode", item.getGotoCode());

				if ("1".equals(item.getIsKit())) {
					intent.setClass(mcontext, NewSuitActivity.class);
					bl.putString("from", "index");
					bl.putString("productcode", item.getGotoCode());
				} else {
					bl.putString("from", "bti");
					intent.setClass(mcontext, NewProductDetailsActivity.class);
					intent.putExtras(bl);
				}
				mcontext.startActivity(intent);
			}
		});

		return convertView;

	}

}
