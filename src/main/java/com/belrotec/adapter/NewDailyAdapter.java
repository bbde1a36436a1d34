/*
 * Shows a grid or list of featured products, each with a name, an image, a struck-through market
 * price and a current price. Tapping the image opens the product's page: the suit screen for kits,
 * otherwise the product details screen. Prices are parsed from strings and formatted by one
 * NumberFormat that the constructor sets up.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.text.NumberFormat;
import java.util.ArrayList;

public class NewDailyAdapter extends BaseAdapter {

	ViewHolder holder = null;

	private Context context;

	private ArrayList<CMSEntity> cmslist;

	/**
	 * Set up once in the constructor and reused for both prices in every row.
	 */
	private NumberFormat format;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater from = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = from.inflate(R.layout.newdaily_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView
					.findViewById(R.id.productImg);
			holder.refprice = (TextView) convertView
					.findViewById(R.id.refprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read on each bind into finals, so the image's click listener opens the product of the
		// row's current position.
		final String stylecode = cmslist.get(position).getGotoCode();
		final String iskit = cmslist.get(position).getIsKit();

		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("productcode", stylecode);
				// NEW_TASK lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Only the exact string "1" routes to the suit screen; any other value opens the
				// product details screen.
				if (iskit.equals("1")) {
					intent.setClass(context, NewSuitActivity.class);
				} else {
					intent.setClass(context, NewProductDetailsActivity.class);
				}
				context.startActivity(intent);

			}
		});

		// Any exception here, such as a price that does not parse, skips the rest of the
		// binding. Both prices are then cleared, so a recycled row shows no stale prices.
		try {

			final String image = cmslist.get(position).getImage();

			holder.title.setText(cmslist.get(position).getStyleName());
			// No image load is started for a null or empty URL.
			if (image != null && image.length() > 0)
				UILApplication.mFinalBitmap.display(holder.image, image);
			holder.refprice.setText("￥"
					+ format.format(Float.parseFloat(cmslist.get(position)
							.getMarketPrice())));
			// The strike-through flag marks refprice as the old market price.
			holder.refprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.price.setText("￥"
					+ format.format(Float.parseFloat(cmslist.get(position)
							.getPrice())));
		} catch (Exception ex) {
			holder.refprice.setText("");
			holder.price.setText("");
		}

		return convertView;
	}

	public NewDailyAdapter(Context context, ArrayList<CMSEntity> cmslist) {
		this.context = context;
		this.cmslist = cmslist;
		// At least one integer digit and at most two fraction digits, so a parsed 19.9 shows as
		// "19.9" and 20 shows as "20".
		format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(2);
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return cmslist.size();
	}

	@Override
	public Object getItem(int position) {
		return cmslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		protected ImageView image;
		protected TextView title;
		protected TextView price;
		protected TextView refprice;
	}

}
