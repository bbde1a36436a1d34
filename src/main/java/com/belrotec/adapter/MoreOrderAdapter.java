/*
 * Lists orders, showing each order's id, state, payment, total (formatted to two decimals) and
 * time in a recycled row. A static type flag shared by all instances decides whether every row
 * shows the cancel-order view.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.MoreOrderBean;

import java.util.List;

public class MoreOrderAdapter extends BaseAdapter {

	private List<MoreOrderBean> orders;
	private Activity context;
	/**
	 * Holds the holder of the row being bound and is reassigned on each getView call.
	 */
	MoreOrderItemView itemView = null;
	/**
	 * Static, so it is shared by every instance. 0 hides the cancel-order view in all rows, and
	 * any other value shows it.
	 */
	public static int type = 0;
	public boolean deleted = false;


	public MoreOrderAdapter(Activity context, List<MoreOrderBean> orders) {
		super();
		this.orders = orders;
		this.context = context;
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int  index, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = context.getLayoutInflater().inflate(R.layout.more_service_item,
					parent, false);
			itemView = new MoreOrderItemView();
			itemView.order_id = (TextView) contentView
					.findViewById(R.id.order_id_value);
			itemView.order_state = (TextView) contentView
					.findViewById(R.id.order_state_value);
			itemView.order_payment = (TextView) contentView
					.findViewById(R.id.order_payment_value);
			itemView.order_allPrice = (TextView) contentView
					.findViewById(R.id.order_allprice_value);
			itemView.order_time = (TextView) contentView
					.findViewById(R.id.order_time_value);
			itemView.order_cancelorder = (TextView) contentView
					.findViewById(R.id.more_order_item_cancelorder);
			
			contentView.setTag(itemView);
		} else {
			itemView = (MoreOrderItemView) contentView.getTag();
		}
		// Only IndexOutOfBoundsException is caught, so an index outside orders is printed and
		// leaves the row's old text. A NumberFormatException from a non-numeric total still
		// propagates.
		try {
			MoreOrderBean order = orders.get(index);
			
			itemView.order_id.setText(order.more_order_id);
			itemView.order_state.setText(order.more_order_state);
			itemView.order_payment.setText(order.more_order_payment);
			// A total of "88" is shown as "￥88.00".
			itemView.order_allPrice
					.setText("￥" + String.format("%.2f", Float.valueOf(order.more_order_totalmoney)));
			itemView.order_time.setText(order.more_order_time);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Visibility is set on every bind so recycled rows follow the current value of type.
		if (MoreOrderAdapter.type == 0) {
			itemView.order_cancelorder.setVisibility(View.GONE);
		} else {
			itemView.order_cancelorder.setVisibility(View.VISIBLE);
		}
		itemView.order_cancelorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return contentView;
	}
	
	private class MoreOrderItemView {
		protected TextView order_id;
		protected TextView order_state;
		protected TextView order_payment;
		protected TextView order_allPrice;
		protected TextView order_time;
		protected TextView order_cancelorder;

	}

}
