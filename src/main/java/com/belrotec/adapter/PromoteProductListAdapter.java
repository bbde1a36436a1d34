/*
 * Lists promotion products from a PromoteProductAnalysis, showing each one's style name, promotion
 * price, image and an action label. The list is read from the analysis on every call, so a list
 * replaced there shows up after notifyDataSetChanged. The action label depends on the "title"
 * extra in the hosting Activity's intent.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.PromoteProductAnalysis;
import com.belrotec.android.bll.PromoteProductItem;

public class PromoteProductListAdapter extends BaseAdapter {

	private PromoteProductAnalysis mPromoteProductAnalysis;

	private Activity context;

	public int getCount() {
		// A null list counts as empty, so the list shows no rows until the analysis has data.
		if (mPromoteProductAnalysis.getPromoteProductList() == null) {
			return 0;
		} else {
			return mPromoteProductAnalysis.getPromoteProductList().size();
		}
	}

	public PromoteProductItem getItem(int position) {
		return mPromoteProductAnalysis.getPromoteProductList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public PromoteProductListAdapter(Context context, PromoteProductAnalysis promoteProductAnalysis) {
		// The context must be an Activity, because the cast fails otherwise and getView uses it
		// for its inflater and its intent.
		this.context = (Activity) context;
		this.mPromoteProductAnalysis = promoteProductAnalysis;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = this.context.getLayoutInflater();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with parent and false applies the parent's layout params without attaching
			// the row.
			convertView = mInflater.inflate(R.layout.promote_product_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_go = (TextView) convertView.findViewById(R.id.tv_go);
			holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mPromoteProductAnalysis.getPromoteProductList().get(position).getStyleName());
		holder.tv_price.setText("¥" + String.valueOf(mPromoteProductAnalysis.getPromoteProductList().get(position).getPrmPrice()));
		// Compares against the exact title text the launching screen set; any other title, or
		// none, gets the second label.
		if ("选择换购商品".equals(this.context.getIntent().getStringExtra("title"))) {
			holder.tv_go.setText("立即换购");
		} else {
			holder.tv_go.setText("选择商品");
		}
		// The image is loaded by URL through the shared loader on UILApplication.
		UILApplication.mFinalBitmap.display(holder.iv_product, mPromoteProductAnalysis.getPromoteProductList().get(position).getWareUrl());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_price;
		private ImageView iv_product;

		private TextView tv_go;
	}

}
