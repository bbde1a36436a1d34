/*
 * Backs a grid of SolrStyleEntity products, binding name, sell price and image into recycled cells
 * and making a tap on the image open a detail screen. The image listener is replaced on every bind
 * and captures that item's kit flag and style code. As a result, a recycled cell always opens the
 * product it currently shows.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.SolrStyleEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.text.NumberFormat;
import java.util.ArrayList;

public class SpikeProductGridViewAdapter extends BaseAdapter {
	Context context;
	private ArrayList<SolrStyleEntity> productList;
	private NumberFormat format;
	private boolean isOnsell = false;

	public SpikeProductGridViewAdapter(Context context,
			ArrayList<SolrStyleEntity> solrStyleEntityList) {
		this.context = context;
		this.productList = solrStyleEntityList;
		// Uses the default locale with at least one integer digit and at most two decimals, so
		// "59.9" prints as "59.9" and "59.999" as "60".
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
		protected ImageView imge;
		protected TextView price;
	}

	@Override
	public View getView(int position, final View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so layout attributes on the layout's root view are not
			// applied.
			view = inflater.inflate(R.layout.spikeproduct_gridview_item,
					null);
			holder.title = (TextView) view.findViewById(R.id.name);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.imge = (ImageView) view.findViewById(R.id.productImg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Binding failures, such as a sell price that does not parse, are swallowed, so the cell
		// is still returned and its click handler is still set.
		try {
			String image = productList.get(position).getPicurl();
			holder.title.setText(productList.get(position).getStylename());
			holder.price.setText("￥"
					+ format.format(Float.parseFloat(productList.get(position)
							.getSellprice())));

			if (image != null && image.length() > 0) {
				UILApplication.mFinalBitmap.display(holder.imge, image);
			}
		} catch (Exception e) {
		}

		final String iskit = productList.get(position).getIskit();
		final String stylecode = productList.get(position).getStylecode();
		holder.imge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact string "false" opens the single-product page; "true", null or any
				// other value opens the suit page.
				if ("false".equals(iskit)) {

					Intent it = new Intent(SpikeProductGridViewAdapter.this.context,
							NewProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					// 把上的Value存入Bundle
					bundle.putString("productcode", stylecode);
					it.putExtras(bundle);
					// Needed for startActivity when the context is not an Activity. Both branches
					// pass the style code under the key "productcode".
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);

				} else {
					Intent it = new Intent(SpikeProductGridViewAdapter.this.context,
							NewSuitActivity.class);
					Bundle bundle = new Bundle();
					// 把上的Value存入Bundle
					bundle.putString("productcode", stylecode);
					it.putExtras(bundle);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);

				}
			}
		});
		return view;
	}

}
