/*
 * Shows a bottom dialog that lists shopping-cart promotions, one row per promotion, with a type
 * badge, the promotion name and an optional grid of gift products. The constructor looks up the
 * list view and close button in the parent's inflated view, then attaches the inner adapter. The
 * adapter reads the list shared with the dialog. Tapping a row opens FullCutActivity for that
 * promotion and closes the dialog.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.ProductShopCartPromotionAdapter;
import com.belrotec.android.activity.shopping.FullCutActivity;
import com.belrotec.android.bll.MMPromoteModelV2;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 
 *购物车 详情
 * 
 */
public class DialogOnBottomForShoppingCartPromotion extends DialogOnBottom {

	private ListViewForScrollView promotion_list;
	private ArrayList<MMPromoteModelV2> list;
	private MyAdapter myAdapter;
	private LayoutInflater inflater;
	private String shippercode;
	private Context context;
	private String discount;
	private String action;
	private ImageView close;
	public DisplayMetrics dm;
	private View mMenuView = super.mMenuView;

	public DialogOnBottomForShoppingCartPromotion(Context context, ArrayList<MMPromoteModelV2> list, String shippercode, String discount, String action) {
		super(context, R.layout.dialogonbottom_shopcart_promotion);
		// When Tools.isNotNull rejects the list, an empty list is used instead, so the adapter's
		// size() and get() calls have a list to work on.
		this.list = Tools.isNotNull(list) ? list : new ArrayList<MMPromoteModelV2>();
		this.context = context;
		this.shippercode = shippercode;
		this.discount = discount;
		this.action = action;
		dm = new DisplayMetrics();
		// With fewer than five promotions, the height is fixed at five sevenths of the screen
		// width: on a 1080 px wide screen that is 1080 * 5 / 7 = 771 px. The cast below requires
		// the context to be an Activity.
		if (this.list != null && this.list.size() < 5) {
			
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			super.setHeight(dm.widthPixels * 5 / 7);
		}
		inflater = LayoutInflater.from(context);
		// mMenuView is copied from super.mMenuView in a field initializer. That runs after the
		// super constructor has returned, so it holds the view the parent inflated from the layout
		// passed above.
		promotion_list = (ListViewForScrollView) mMenuView.findViewById(R.id.promotion_list);
		close = (ImageView) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
		
		myAdapter = new MyAdapter();
		promotion_list.setAdapter(myAdapter);
	}

	private class MyAdapter extends BaseAdapter {

		TextView tv_content;
		LinearLayout ll_all;
		ImageView iv_youhui;
		GridViewForScrollView gridview;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused. The view fields
			// of this adapter are overwritten each time, so they only refer to the current row
			// during this call.
			convertView = inflater.inflate(R.layout.new_shopcart_promotion_layout, null);
			ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
			iv_youhui = (ImageView) convertView.findViewById(R.id.iv_youhui);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			gridview = (GridViewForScrollView) convertView.findViewById(R.id.gridview);
			MMPromoteModelV2 model = list.get(position);
			// Each FullType code picks a badge drawable. Any other value leaves the badge
			// background as the row layout defines it.
			if ("3".equals(model.FullType)) {
				iv_youhui.setBackgroundResource(R.drawable.largess);
			} else if ("4".equals(model.FullType)) {
				iv_youhui.setBackgroundResource(R.drawable.change_bug);
			} else if ("1".equals(model.FullType)) {
				iv_youhui.setBackgroundResource(R.drawable.reduce);
			} else if ("2".equals(model.FullType)) {
				iv_youhui.setBackgroundResource(R.drawable.discountv2);
			} else if ("0".equals(model.FullType)) {
				iv_youhui.setBackgroundResource(R.drawable.discount);
			}
			tv_content.setText(model.PrmName);
			// The row's position is kept in the tag, so the click listener looks up that row's
			// model when the click happens.
			ll_all.setTag(position);
			ll_all.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FullCutActivity.class);
					// The "discount" extra is filled from the promotion's PrmName. The action
					// given to the constructor is set on the intent so FullCutActivity can read
					// it.
					intent.putExtra("prmCode", list.get((Integer) v.getTag()).PrmCode);
					intent.putExtra("shipperCode", shippercode);
					intent.putExtra("discount", list.get((Integer) v.getTag()).PrmName);
					intent.putExtra("brand", list.get((Integer) v.getTag()).BrandCodes);
					intent.setAction(action);
					context.startActivity(intent);
					dismiss();
				}
			});
			// The gift grid gets its own adapter only when the promotion has at least one gift;
			// otherwise the grid is removed from the layout with GONE.
			if (list.get(position).Gifts != null && list.get(position).Gifts.size() > 0) {
				gridview.setVisibility(View.VISIBLE);
				ProductShopCartPromotionAdapter adapter = new ProductShopCartPromotionAdapter(context, list.get(position).Gifts);
				gridview.setAdapter(adapter);
			} else {
				gridview.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

}
