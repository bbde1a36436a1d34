/*
 * Lists orders, each with its order code and date, one row per order in list order. Rows are
 * recycled through a HoldView kept in the view tag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.Order;

import java.util.ArrayList;

public class WlListAdapter extends BaseAdapter{
	private ArrayList<Order> orderList;
	private Context context;
	public WlListAdapter(Context context,ArrayList<Order> orderlist) {
		this.context=context;
		this.orderList=orderlist;
	}
	
	public int getCount() {
		// Assumes the order list is not null; its size is the row count.
		return orderList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the Order.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		HoldView holdview=null;
		if(convertview==null){
			holdview=new HoldView();
			convertview=LayoutInflater.from(context).inflate(R.layout.wl_detail, null);
			holdview.number=(TextView) convertview.findViewById(R.id.wl_detail_number);
			holdview.date=(TextView) convertview.findViewById(R.id.wl_detail_time);
			convertview.setTag(holdview);
		}else{holdview=(HoldView)convertview.getTag();}
		// Both fields are set on every bind, so a recycled row never keeps the previous order's
		// values.
		holdview.number.setText(orderList.get(position).getOrdercode());
		holdview.date.setText(orderList.get(position).getDate());
		return convertview;
	}
	
	public class HoldView{
		TextView number;
		TextView date;
	}
}
