package com.belrotec.fragment.core;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class ProductListGridViewAdapter extends BaseAdapter {
	List<ProductStyleDetail> list;
	Context ctx;

	public void updateData(List<ProductStyleDetail> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the list the adapter already holds, changing the caller's list in place, so it
	 * must not be null here, even though getCount tolerates null.
	 */
	public void applendData(List<ProductStyleDetail> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public ProductListGridViewAdapter(Context ctx, List<ProductStyleDetail> list) {

		this.list = list;
		this.ctx = ctx;
		int screenWidth = Tools.getScreenResolution(ctx).widthPixels / 2;
		// Half the screen width, with the height kept at 249:184 using integer division. For
		// example, a width of 1080 gives 540 by 730, since 540 × 249 / 184 is 730.76.
		params = new LinearLayout.LayoutParams(screenWidth, screenWidth * 249 / 184);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LinearLayout.LayoutParams params;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout attributes from XML are not applied.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.homepage_productlist_item, null);
			holder = new ViewHolder();

			holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
			holder.productname = (TextView) convertView.findViewById(R.id.productname);
			holder.productname.setMaxLines(2);
			holder.productname.setEllipsize(TextUtils.TruncateAt.END);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.productimg.setLayoutParams(params);
		// This first load is kept even in low-memory mode; the Glide.clear below cancels it in
		// that mode.
		ImageLoaderHelper.setImageWithBg(holder.productimg,list.get(position).StylePicPath
				+ list.get(position).PicUrl);

		// In low-memory mode the load above is cancelled and the default bitmap replaces the image.
		if (UILApplication.lowMomery) {
			Glide.clear(holder.productimg);
			holder.productimg
					.setImageBitmap(UILApplication.DefaultImageBg);
		} else {
			ImageLoaderHelper.setImageWithBg(holder.productimg,list.get(position).StylePicPath
					+ list.get(position).PicUrl);
		}

		holder.productname.setText(list.get(position).StyleName);
		holder.price.setText("\uffe5" + list.get(position).SalePrice);

		// Set again on each bind so that a recycled cell opens the item at its current position,
		// not an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HomePageLayoutCoreCenter.onGridItemClick(ctx, list.get(position));
			}
		});

		// Exact float comparison: the market price is hidden when it is 0 or exactly equals the
		// sale price, and otherwise shown struck through.
		if (0.0f == list.get(position).MarketPrice
				|| list.get(position).SalePrice == list.get(position).MarketPrice) {
			holder.refprice.setVisibility(View.GONE);
		} else {
			holder.refprice.setVisibility(View.VISIBLE);
			holder.refprice.setText("\uffe5" + list.get(position).MarketPrice);
			holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return convertView;
	}

	/**
	 * Caches the cell's child views and is stored as the view tag, so recycled cells skip
	 * findViewById.
	 */
	private class ViewHolder {
		ImageView productimg;
		TextView productname;
		TextView price;
		TextView refprice;
	}

}
