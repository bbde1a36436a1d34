/*
 * Lists one settlement block per ShoppingCartInfo: the shipper name, a nested ListView of that
 * group's products and the group's total amount. For each bind it builds a new
 * OrderSettlementProductAdapter from the group's product items plus every item of its gift
 * promotions, then sets the nested list's height from the row count so all products are laid out
 * at once. Gift items are tagged by writing the promotion type into each item before it is added,
 * which the product adapter turns into a name prefix.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;

import java.util.ArrayList;

public class OrderSettlementShipperAdapter extends BaseAdapter {

	private Context context;
	ViewHolder holder = null;
	/**
	 * Replaced on every getView call, so it refers to the adapter of the last row bound.
	 */
	private OrderSettlementProductAdapter productListAdapter;
	private ArrayList<ShoppingCartInfo> cartInfoList;

	public OrderSettlementShipperAdapter(Context context, ArrayList<ShoppingCartInfo> cartInfoList) {
		this.context = context;
		this.cartInfoList = cartInfoList;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前项的数据源
		ShoppingCartInfo cartinfo = cartInfoList.get(position);
		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		// ListView优化，避免重复加载不同项的Item布局
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.orderdetail_shipper_item, null);
			holder.shippertext = (TextView) view.findViewById(R.id.shipper_name_textview);
			holder.totalamount = (TextView) view.findViewById(R.id.totalamount_value_text);
			holder.product_list = (ListView) view.findViewById(R.id.product_list);

			view.setTag(holder);// 用Tag来存储Holder，与View进行关联
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Binding happens for every position that has data, including recycled views.
		if (cartinfo != null) {
			// Without a free promotion the shipper text is not set, so a recycled view keeps the
			// previous group's shipper name.
			if (cartinfo.getFreePromote() != null) {
				holder.shippertext.setText("由 " + cartinfo.getFreePromote().getShipperName() + " 发货");
			}

			// 嵌套ListView撑开
			productListAdapter = new OrderSettlementProductAdapter(context, 0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
			productListAdapter.addAll(cartinfo.getProductCartItems());
			if (cartinfo.getGiftPromtoes() != null) {
				for (CartPromoteItemInfo promoteInfo : cartinfo.getGiftPromtoes()) {
					if (promoteInfo.getCartItems() != null) {
						for (ProductCartItem prdCartItem : promoteInfo.getCartItems()) {
							// Writes the promotion type onto the shared cart item itself, so the
							// change stays on the object held by cartInfoList after this call.
							prdCartItem.setOperactCode(promoteInfo.getPromoteType());
							productListAdapter.add(prdCartItem);
						}
					}
				}
											}
			// A fixed 252 px per product sets the nested list's height: 3 products give 756 px.
			// Extra kit component lines do not add to it.
			params.height = productListAdapter.getCount() * 252;
			holder.product_list.setLayoutParams(params);
			holder.product_list.setAdapter(productListAdapter);

			// 合计
			holder.totalamount.setText(cartinfo.getTotalAmount() + "");
		}
		return view;
	}

	/**
	 * Adds 20 for each component of every kit item and 0 for other items: kits with 3 and 2
	 * components give 100.
	 */
	public int getProductKitListWidth(ArrayList<ProductCartItem> productcart) {
		int widthsize = 0;
		for (ProductCartItem cartitem : productcart) {
			if (cartitem.getKitOrder() == 1) {
				widthsize += cartitem.getKitDetails().size() * 20;
			}
		}
		return widthsize;
	}

	public class ViewHolder {
		protected TextView shippertext;
		protected TextView totalamount;
		protected TextView freepromotion;
		protected ListView product_list;
	}

	@Override
	public int getCount() {
		return cartInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return cartInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
