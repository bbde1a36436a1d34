/*
 * Lists settlement payment options as plain label strings, and the label text alone decides which
 * parts of a row are visible. Any label other than the three compared ones shows the icon and
 * leaves the value view's visibility as the recycled view had it.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;

public class OrderSettlementPayInfoAdapter extends ArrayAdapter<String> {

	private Context context;
	ViewHolder holder = null;

	public OrderSettlementPayInfoAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前项的数据源
		String item = getItem(position);
		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		// ListView优化，避免重复加载不同项的Item布局
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.order_payinfo_item, null);
			holder.img = (ImageView) view.findViewById(R.id.paytype_to_Image);
			holder.name = (TextView) view.findViewById(R.id.paytype_name_text);
			holder.value = (TextView) view.findViewById(R.id.paytype_value_text);
			view.setTag(holder);// 用Tag来存储Holder，与View进行关联
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(item);
		// Fields are updated on every call, including for a recycled view.
		if (item != null) {
			// The icon is made visible first so a recycled row that had been a "优惠码" row gets it
			// back.
			holder.img.setVisibility(View.VISIBLE);
			// "优惠码" hides both the icon and the value; "余额或礼券支付" and "是否索要发票" show the value; no
			// other label changes the value's visibility.
			if(item.equals("优惠码"))
			{
				holder.img.setVisibility(View.GONE);
				holder.value.setVisibility(View.GONE);
			}else if(item.equals("余额或礼券支付"))
			{
				holder.value.setVisibility(View.VISIBLE);
			}else if(item.equals("是否索要发票"))
			{
				holder.value.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	public class ViewHolder {
		protected ImageView img;
		protected TextView name;
		protected TextView value;
	}
}
