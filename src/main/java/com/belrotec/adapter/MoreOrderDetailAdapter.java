/*
 * Shows the products of one order in recycled rows, each with its name, code, colour, size, count,
 * price with message, an image and a gift badge. Each row's child views are found once and held in
 * a tag-stored holder for reuse.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.MoreOrderItem;

import java.util.ArrayList;

public class MoreOrderDetailAdapter extends BaseAdapter{
	private ArrayList<MoreOrderItem> orderItems;
	private Activity context;
	public MoreOrderDetailAdapter(Activity context,
			ArrayList<MoreOrderItem> orderItems) {
		super();
		this.context = context;
		this.orderItems = orderItems;
	}
	@Override
	public int getCount() {
		return orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return orderItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int index, View contentView, ViewGroup parent) {
		// A local holder, taken either from a new inflation or from the recycled view's tag.
		OrderProduct product;
		if (contentView == null) {
			product = new OrderProduct();
			contentView = context.getLayoutInflater().inflate(
					R.layout.more_order_product_list, parent, false);
			product.product_name = (TextView) contentView
					.findViewById(R.id.more_product_name);
			product.product_code = (TextView) contentView
					.findViewById(R.id.more_product_code);
			product.product_color = (TextView) contentView
					.findViewById(R.id.more_product_color);
			product.product_size = (TextView) contentView
					.findViewById(R.id.more_product_size);
			product.product_count = (TextView) contentView
					.findViewById(R.id.more_product_count);
			product.product_price = (TextView) contentView
					.findViewById(R.id.more_product_price);
			product.imageView = (ImageView) contentView
					.findViewById(R.id.item_icon);
			product.free = (ImageView) contentView
					.findViewById(R.id.free);

			contentView.setTag(product);
		} else {
			product = (OrderProduct) contentView.getTag();
		}
		MoreOrderItem orderItem = orderItems.get(index);
		// The image is requested only for a non-null, non-empty path. Otherwise the image view is
		// not touched.
		if (null != orderItem.getImagePath() && !"".equals(orderItem.getImagePath())) {
			UILApplication.mFinalBitmap.display(product.imageView, orderItem.getImagePath());
		}
		// Only the exact string "1" shows the gift badge. Any other value, null included, hides
		// it.
		if("1".equals(orderItem.isgift)){
			product.free.setVisibility(View.VISIBLE);
		}else{
			product.free.setVisibility(View.GONE);
		}
		
		product.product_name.setText(orderItem.orderItem_name);
		product.product_code.setText(orderItem.orderItem_productcode);
		product.product_color.setText(orderItem.orderItem_color);
		product.product_count.setText(orderItem.orderItem_aumonut);
		// A price of "99" with message "x" is shown as "￥99.00  x". A non-numeric price throws
		// NumberFormatException.
		product.product_price.setText("￥"+ String.format("%.2f", Float.valueOf(orderItem.orderItem_price))+"  "+orderItem.message);
		product.product_size.setText(orderItem.orderItem_size);
		return contentView;
	}
	
    /**
     * Caches the child views of one product row.
     */
    private class OrderProduct  {
        protected TextView product_name;
        protected TextView product_code;
        protected TextView product_color;
        protected TextView product_size;
        protected TextView product_count;
        protected TextView product_price;
        protected ImageView imageView;
        protected ImageView free;
	}
}
