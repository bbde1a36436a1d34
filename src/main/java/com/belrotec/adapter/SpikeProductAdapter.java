/*
 * Turns a list of flash-sale items into rows showing the name, the original price struck through,
 * the sale price, an image and a buy label. getView reuses row views through a ViewHolder kept in
 * each view's tag, then fills every field inside one try block. The buy label and its colour come
 * from comparing each item's own current-time string with its start and end times, so the device
 * clock is never read.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.SpikeStyleEntity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SpikeProductAdapter extends BaseAdapter {
	Context context;
	private ArrayList<SpikeStyleEntity> productList;
	private NumberFormat format;

	public SpikeProductAdapter(Context context,
			ArrayList<SpikeStyleEntity> solrStyleEntityList) {
		this.context = context;
		this.productList = solrStyleEntityList;
		// Uses the default locale with at least one integer digit and at most two decimals, so
		// "0.456" prints as "0.46" and "12" as "12".
		format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(2);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		protected TextView title;
		protected ImageView image;
		protected RelativeLayout relativeLayout1;
		protected TextView price;
		protected TextView refprice;
		protected TextView buy;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.spikeproduct_item, parent, false);
			holder.title = (TextView) view.findViewById(R.id.name);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.image = (ImageView) view.findViewById(R.id.productImg);
			holder.refprice = (TextView) view
					.findViewById(R.id.originalprice);
			holder.buy = (TextView) view.findViewById(R.id.buy);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			// Any exception in this block, such as a price or date that does not parse or a null
			// flag, is swallowed below. The rest of a recycled row then keeps the values of the
			// item it showed before.
			final String image = productList.get(position).getImgUrl();
			holder.title.setText(productList.get(position).getStylename());
			holder.refprice.setText("￥"
					+ format.format(Float.parseFloat(productList.get(position)
							.getOriginalPrice())) + "");
			holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.price.setText("￥"
					+ format.format(Float.parseFloat(productList.get(position)
							.getDisprice())));
			if (image != null && image.length() > 0) {
				UILApplication.mFinalBitmap.display(holder.image, image);
			}

			// Start and end times come without seconds, so ":00" is appended to match this
			// pattern: "10:30" becomes "10:30:00". The item's date string must already include
			// seconds.
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date date_now = dateformat.parse(productList.get(position).getDate());
			Date date_start = dateformat.parse(productList.get(position)
					.getStartTime() + ":00");
			Date date_end = dateformat.parse(productList.get(position)
					.getEndTime() + ":00");
			// This check runs first, so an item that has not started shows 即将开始 (starting soon) in
			// green even if it is stopped or hidden.
			if (date_now.getTime() < date_start.getTime()) {
				holder.buy.setText("即将开始");
				holder.buy.setBackgroundColor(context.getResources().getColor(
						R.color.greenchange));
			} else if (date_now.getTime() > date_end.getTime()
					|| productList.get(position).getIsstop().equals("1")
					|| productList.get(position).getIswebsale().equals("0")
					|| productList.get(position).getIswebshow().equals("0")) {
				// Shows 秒杀结束 (sale ended) in gray when the end time has passed, isstop is "1", or
				// iswebsale or iswebshow is "0". An end time equal to now still counts as open.
				holder.buy.setText("秒杀结束");
				holder.buy.setBackgroundColor(context.getResources().getColor(
						R.color.gray));
			} else if (date_now.getTime() <= date_end.getTime()) {
				// Reached only inside the sale window with every flag allowing sale; shows 立即抢购
				// (buy now) in the brand colour.
				holder.buy.setText("立即抢购");
				holder.buy.setBackgroundColor(context.getResources().getColor(
						R.color.belrotec));
			}

		} catch (Exception e) {
		}

		return view;
	}

}
