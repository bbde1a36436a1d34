/*
 * Turns each Service record in the list it is given into a freshly inflated more_order_item row
 * and fills five text fields from that record. It disables the cancel button for records that are
 * checked or carry the voided status literal, and derives a type flag from the bill type name.
 * Clicks go back to the owning ServiceListActivity: cancel calls its cancelService with the
 * record's order and service codes. Detail starts ServiceDetailActivity for a result with those
 * codes and the type flag.
 */
package com.belrotec.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.member.ServiceDetailActivity;
import com.belrotec.android.activity.member.ServiceListActivity;
import com.belrotec.android.entity.Service;

import java.util.List;

public class MoreServiceAdapter extends BaseAdapter{
	private ServiceListActivity context;
	/**
	 * Overwritten on every getView call, so it only ever refers to the holder of the row built
	 * most recently.
	 */
	MoreOrderItemView itemView = null;
	private List<Service> orders;
	public boolean deleted = false;
	/**
	 * Shared across rows: a row whose bill type name matches neither literal keeps the value set
	 * while binding an earlier row, or null if no row has set it yet.
	 */
	private String type;

	public MoreServiceAdapter(ServiceListActivity context,List<Service> orders){
		this.orders = orders;
		this.context=context;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it follows the list order and not the record.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and convertView is ignored, so the disabled cancel
		// state never carries over to another record's row.
		convertView = inflater.inflate(R.layout.more_order_item, null); 
		itemView = new MoreOrderItemView();
		
		itemView.order_id = (TextView) convertView.findViewById(R.id.order_id_value);
		itemView.order_state = (TextView) convertView.findViewById(R.id.order_state_value);
		itemView.order_payment = (TextView) convertView.findViewById(R.id.order_payment_value);
		itemView.order_allPrice = (TextView) convertView.findViewById(R.id.order_allprice_value);
		itemView.order_time = (TextView) convertView.findViewById(R.id.order_time_value);
		itemView.cancel_service=(TextView) convertView.findViewById(R.id.cancel_service);
		itemView.service_detail=(TextView) convertView.findViewById(R.id.service_detail);
		try {
			Service order = orders.get(position);
			itemView.order_id.setText(order.getServicecode());
			itemView.order_state.setText(order.getOrdercode());
			itemView.order_payment.setText(order.getCreattime());
			itemView.order_allPrice.setText(order.getStatus());
			itemView.order_time.setText(order.getBilltypename());
			// The check flag is compared as the string "1"; either condition alone disables and
			// restyles the cancel button.
			if ("1".equals(orders.get(position).getIscheck()) || "已作废".equals(order.getStatus())) {
				itemView.cancel_service.setEnabled(false);
				itemView.cancel_service.setBackgroundResource(R.drawable.sureenable);
			}
			// The first bill type literal gives "1", the second gives "0", and anything else
			// leaves type unchanged.
			if("换货".equals(orders.get(position).getBilltypename())){
				type = "1";
			}else if ("退货".equals(orders.get(position).getBilltypename())) {
				type = "0";
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// 保存当前行的售后类型，供点击时使用
		final String rowType = type;
		itemView.cancel_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is looked up again at click time, so if the list changes after
				// binding, a different record's codes are sent.
				context.cancelService(orders.get(position).getOrdercode(), orders.get(position).getServicecode());
			}
		});
		itemView.service_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(context,ServiceDetailActivity.class);
					intent.putExtra("ordercode", orders.get(position).getOrdercode()); //售后订单号
					intent.putExtra("servicecode", orders.get(position).getServicecode()); //售后单号
					intent.putExtra("type", rowType); //售后类型
					// Request code 0 is used, so the activity must handle the result under that
					// code.
					context.startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}
	private class MoreOrderItemView{
		protected  TextView cancel_service;
		protected  TextView service_detail;
		protected  TextView order_id, order_state,  order_payment, order_allPrice, order_time;
	}
	

}
