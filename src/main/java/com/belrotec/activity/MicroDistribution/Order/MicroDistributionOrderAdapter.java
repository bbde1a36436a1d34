/*
 * Builds the rows of an order list: buyer head picture, name, time, order status, order number,
 * product count, goods amount and one nested view per product in Wares.
 * Activity_MicroDistribution_Search_Order creates it once over its result list and calls
 * notifyDataSetChanged as pages arrive; because the adapter stores that same list, the new rows
 * appear on the next redraw. Rows are recycled through a Holder kept in the row tag, and every
 * field is set again on each call.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.OrderListEntityData;
import com.belrotec.android.entity.microdistribution.WaresEntity;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import java.util.List;

public class MicroDistributionOrderAdapter extends BaseAdapter {

	private Context ctx;
	private List<OrderListEntityData> data;

	/**
	 * With null data nothing is stored and getCount returns 0, so the list requests no row and ctx
	 * is never used.
	 */
	public MicroDistributionOrderAdapter(Context ctx,List<OrderListEntityData> data) {
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not record keys.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// A row is inflated only when no recycled view is offered; a recycled view brings its
		// Holder back through getTag.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_micro_distribution_order, null);

			holder = new Holder();
			holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.product_layout = (LinearLayout) convertView.findViewById(R.id.product_layout);
			holder.all_amount = (TextView) convertView.findViewById(R.id.all_amount);
			holder.all_count = (TextView) convertView.findViewById(R.id.all_count);

			holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The literal text "null" is treated as having no picture, which shows the default head.
		if (data.get(position).HeadPicPath != null && !data.get(position).HeadPicPath.equals("null")){
			UILApplication.mFinalBitmap.display(holder.userhead, data.get(position).HeadPicPath);
		} else {
			holder.userhead.setImageResource(R.drawable.new_user_icon);
		}

		holder.name.setText(""+data.get(position).CusName);
		holder.createdate.setText(""+data.get(position).CreateTime);
		// The status text is shown as received; a null value appears as the text "null".
		holder.status.setText(""+data.get(position).OrderStatus);

		holder.orderNo.setText(ctx.getString(R.string.order_number)+"："+data.get(position).OrderCode);
		// The count text is total_word, then WareQty, then number_product, with no separator added
		// between them.
		holder.all_count.setText(ctx.getString(R.string.total_word)+data.get(position).WareQty+ctx.getString(R.string.number_product));
		// GoodsAmt goes through Tools.conversionDecimal; unlike the earnings adapters, no "M"
		// suffix is added.
		holder.all_amount.setText(ctx.getString(R.string.total_sum)+"："+Tools.conversionDecimal(""+data.get(position).GoodsAmt));

		// The product views of the recycled row are cleared first, also when Wares is null.
		holder.product_layout.removeAllViews();
		if (data.get(position).Wares != null) {
			for (WaresEntity productItemData : data.get(position).Wares) {
				// Each product view is inflated fresh, so its settings start from the layout and
				// not from another row.
				View productView = View.inflate(ctx, R.layout.item_order_earnings_product, null);

				ImageView img = (ImageView) productView.findViewById(R.id.image);
				TextView productname = (TextView) productView.findViewById(R.id.productname);
				TextView price = (TextView) productView.findViewById(R.id.price);
				TextView tv_expand_m_value = (TextView) productView.findViewById(R.id.tv_expand_m_value);
				TextView productattr = (TextView) productView.findViewById(R.id.productattr);

				// The image address is StylePicPath followed directly by WareUrl.
				UILApplication.mFinalBitmap.display(img, productItemData.StylePicPath+productItemData.WareUrl);

				productname.setText(""+productItemData.StyleName);
				// Price is shown after the ￥ sign as received, with no rounding or formatting.
				price.setText("￥"+productItemData.Price);

				// The M value is shown only when ExpenseValue is above zero, and hidden otherwise.
				if (productItemData.ExpenseValue > 0){
					tv_expand_m_value.setVisibility(View.VISIBLE);
					tv_expand_m_value.setText(productItemData.ExpenseValue+"M");
				}else {
					tv_expand_m_value.setVisibility(View.GONE);
				}

				// Shows ColorName, a space, SpecName, then " *" and Qty; a null color or spec
				// appears as the text "null".
				productattr.setText(productItemData.ColorName+" "+productItemData.SpecName+" *"+productItemData.Qty);

				holder.product_layout.addView(productView);
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row can be refilled without searching its layout
	 * again.
	 */
	class Holder{
		CircleImageView userhead;
		TextView name;
		TextView createdate;
		TextView status; //订单状态
		LinearLayout product_layout; //多个商品所在的布局
		TextView all_amount; //合计金额
		TextView all_count; //商品件数

		TextView orderNo; //订单号
	}
}
