/*
 * Turns friend rebate detail records into list rows, each with the buyer's head picture, name,
 * time, rebate status, order number, total M value and one nested view per product in Wares. Rows
 * are recycled through a Holder kept in the row's tag, so getView sets every field of a reused row
 * again. RebateType, fixed in the constructor, decides whether the extra line with shop earnings
 * and team profit is shown: only the value 0 shows it.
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
import com.belrotec.android.entity.microdistribution.FriendRebateDetailEntityData;
import com.belrotec.android.entity.microdistribution.WaresEntity;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import java.util.List;

public class FriendRebateDetailAdapter extends BaseAdapter {

	private Context ctx;
	private List<FriendRebateDetailEntityData> data;
	private int RebateType;

	/**
	 * When data is null none of the fields are set; getCount then returns 0, so the list asks for
	 * no rows and getView, which needs ctx, is not reached.
	 */
	public FriendRebateDetailAdapter(Context ctx,List<FriendRebateDetailEntityData> data, int RebateType) {
		if (data != null) {
			this.ctx = ctx;
			this.data = data;
			this.RebateType = RebateType;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a place in the list and not a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when the list offers no recycled view; otherwise the Holder
		// stored with setTag is read back, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_friend_rebate_detail,null);

			holder = new Holder();
			holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
			holder.status = (TextView) convertView.findViewById(R.id.status);

			holder.product_layout = (LinearLayout) convertView.findViewById(R.id.product_layout);
			holder.tips = (TextView) convertView.findViewById(R.id.tips);
			holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
			holder.all_amount = (TextView) convertView.findViewById(R.id.all_amount);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The server can send the literal text "null" for a missing picture, so that value is
		// handled the same as a real null: the default head is shown.
		if (data.get(position).HeadPicPath != null && !data.get(position).HeadPicPath.equals("null")){
			UILApplication.mFinalBitmap.display(holder.userhead, data.get(position).HeadPicPath);
		} else {
			holder.userhead.setImageResource(R.drawable.new_user_icon);
		}

		// Concatenating with "" turns a null value into the text "null" instead of throwing.
		holder.name.setText(""+data.get(position).CusName);

		holder.createdate.setText(""+data.get(position).CreateTime);
		holder.status.setText(""+data.get(position).RebateStatus);

		if (RebateType == 0) {
			holder.tips.setVisibility(View.VISIBLE);
			// Both amounts go through Tools.conversionDecimal as text and get an "M" suffix.
			holder.tips.setText(ctx.getString(R.string.shop_earnings)+"："+ Tools.conversionDecimal(""+data.get(position).OrderRebate)+"M，"
					+ ctx.getString(R.string.team_profit)+"："+Tools.conversionDecimal(""+data.get(position).TeamRebate)+"M");
		}else {
			holder.tips.setVisibility(View.GONE);
		}

		holder.orderNo.setText(ctx.getString(R.string.order_number)+"："+data.get(position).OrderCode);
		holder.all_amount.setText(ctx.getString(R.string.total_sum)+"："+Tools.conversionDecimal(""+data.get(position).TotalExpenseValue)+"M");

		// Products from the recycled row are removed before this row's products are added, also
		// when Wares is null.
		holder.product_layout.removeAllViews();
		if (data.get(position).Wares != null) {
			for (WaresEntity productItemData : data.get(position).Wares) {
				// Each product gets a freshly inflated view, so nothing set on one product view
				// carries over to another.
				View productView = View.inflate(ctx, R.layout.item_friend_detail_earnings_product, null);

				ImageView img = (ImageView) productView.findViewById(R.id.image);
				TextView productname = (TextView) productView.findViewById(R.id.productname);
				TextView tv_expand_m_value = (TextView) productView.findViewById(R.id.tv_expand_m_value);
				TextView tv_num = (TextView) productView.findViewById(R.id.tv_num);

				// The image address is StylePicPath followed directly by WareUrl, with nothing
				// added between them.
				UILApplication.mFinalBitmap.display(img, productItemData.StylePicPath+productItemData.WareUrl);

				productname.setText(""+productItemData.StyleName);

				// The M value shows only when ExpenseValue is above zero; zero or a negative value
				// hides it.
				if (productItemData.ExpenseValue > 0){
					tv_expand_m_value.setVisibility(View.VISIBLE);
					tv_expand_m_value.setText(productItemData.ExpenseValue+"M");
				}else {
					tv_expand_m_value.setVisibility(View.GONE);
				}

				// The quantity follows an asterisk, so a Qty of 2 reads "*2".
				tv_num.setText("*"+productItemData.Qty);

				holder.product_layout.addView(productView);
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView can refill a recycled row without searching its
	 * layout again.
	 */
	class Holder{
		CircleImageView userhead;
		TextView name;
		TextView createdate;
		TextView status; //返利明细状态
		LinearLayout product_layout; //多个商品所在的布局
		TextView tips; //提示内容：OrderRebate，TeamRebate
		TextView orderNo; //订单号
		TextView all_amount; //合计金额
	}
}
