/*
 * Shows a product's attributes as name/value rows. Each inflated row is reused through a
 * ViewHodler tag, and both texts are filled from the AttrValueStores at that position.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ProductDetail.AttrValueStores;

import java.util.ArrayList;

public class CommodityAttrAdapter extends BaseAdapter {

	private ArrayList<AttrValueStores> list;
	private LayoutInflater mInflater;

	public CommodityAttrAdapter(ArrayList<AttrValueStores> list,
			Context context) {
		this.list = list;
		// The inflater is fetched once from the given Context and reused for every row.
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AttrValueStores getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// A row is inflated only when no recycled view is supplied; both texts are overwritten on
		// every bind.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = this.mInflater.inflate(
					R.layout.commodity_attr_list_item, null);
			hodler.tv_attr_name = (TextView) convertView
					.findViewById(R.id.tv_attr_name);
			hodler.tv_attr_value = (TextView) convertView
					.findViewById(R.id.tv_attr_value);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The name gets a full-width colon appended, so the name "Color" reads "Color：" beside its
		// value.
		hodler.tv_attr_name.setText(list.get(position).getWareAttrName() + "："); // 条目的属性名称
		hodler.tv_attr_value.setText(list.get(position).getWareAttrValue()); // 条目属性的值

		return convertView;
	}

	private class ViewHodler {
		TextView tv_attr_name;
		TextView tv_attr_value;
	}
}
