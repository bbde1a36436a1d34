/*
 * Binds ProductCartItem entries into order settlement product rows: a name prefixed by a promotion
 * tag, a picture, the style code and either colour, size, brand and quantity or, for kit orders, a
 * list of component names. Items come through ArrayAdapter's add/addAll, so the caller fills the
 * adapter after constructing it with any resource id. Kit rows rebuild their component views
 * inside kitlist_linear on every bind instead of using a nested adapter.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ShoppingCart.KitDetail;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.utils.DensityUtil;

public class OrderSettlementProductAdapter extends ArrayAdapter<ProductCartItem> {

	private Context context;
	ViewHolder holder = null;

	public OrderSettlementProductAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前项的数据源
		ProductCartItem item = getItem(position);
		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		// ListView优化，避免重复加载不同项的Item布局
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.orderdetail_product_item, null);
			holder.img = (ImageView) view.findViewById(R.id.orderdetail_product_img);
			holder.name = (TextView) view.findViewById(R.id.orderdetail_product_name);
			holder.code = (TextView) view.findViewById(R.id.orderdetail_product_code);
			holder.price = (TextView) view.findViewById(R.id.orderdetail_product_price);
			holder.brand = (TextView) view.findViewById(R.id.orderdetail_product_brand);
			holder.color = (TextView) view.findViewById(R.id.orderdetail_product_color);
			holder.size = (TextView) view.findViewById(R.id.orderdetail_product_size);
			holder.qty = (TextView) view.findViewById(R.id.orderdetail_product_qty);
			holder.colorsizelayout = (LinearLayout) view.findViewById(R.id.orderdetail_product_colorsizelayout);
			holder.kitlist_linear = (LinearLayout) view.findViewById(R.id.orderdetail_kitlist_linear);
			view.setTag(holder);// 用Tag来存储Holder，与View进行关联
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Binding happens for every position that has data, including recycled views.
		if (item != null) {
			String tag = "";
			// The gift flag sets the tag first; a recognised operact code then overrides it, e.g.
			// isGift 1 with "prmtype003" ends as "[换购] ". An unrecognised code keeps whatever the
			// gift flag chose.
			if (item.getIsGift() == 1) {
				tag = "[赠品] ";
			}
			if(item.getOperactCode()!=null){
				if("prmtype001".equals(item.getOperactCode())) {
					tag = "[赠品] ";
				}else if("prmtype002".equals(item.getOperactCode())){
					tag = "[搭配] ";
				}else if("prmtype003".equals(item.getOperactCode())){
					tag = "[换购] ";
				}
			}
			holder.name.setText(tag + item.getStyleName());
			// The picture URL is the style picture path with picurl appended directly, with no
			// separator added.
			UILApplication.mFinalBitmap.display(holder.img, item.getStylePicPath() + item.getPicurl());
			
			// The image size is recomputed from fixed constants on every bind, replacing any size
			// from the layout XML.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
			params.width = DensityUtil.pxWidthRate(context, 136, 720);
			params.height = DensityUtil.heightrate2(context, 136, 184, 720);
			holder.img.setLayoutParams(params);
			holder.code.setText("(" + item.getStyleCode() + ")");
			// A value of 1 marks a kit: quantity and colour/size rows are hidden and the quantity
			// moves onto the price line.
			if (item.getKitOrder() == 1) {
				holder.qty.setVisibility(View.GONE);
				holder.colorsizelayout.setVisibility(View.GONE);
				holder.kitlist_linear.setVisibility(View.VISIBLE);
				holder.price.setText("价格:￥" + item.getPrice() + "                "
						+ "数量:" + item.getQty());
				holder.kitlist_linear.removeAllViews();
				if (item.getKitDetails() != null) {
					// kitlist_linear is cleared before component rows are appended, so a view that
					// is bound again shows only this kit's rows.
					for (int i = 0; i < item.getKitDetails().size(); i++) {
						// One kit item view is inflated per component on each bind; nothing is
						// reused across binds.
						View inflatview = inflater.inflate(
								R.layout.orderdetail_product_kit_item, null);
						((TextView) inflatview
								.findViewById(R.id.orderdetail_product_kit_name))
								.setText(item.getKitDetails().get(i)
										.getWareName());
						holder.kitlist_linear.addView(inflatview);
					}
				}
			} else {
				// Visibilities are restored here because a recycled view may last have shown a kit
				// row with these parts hidden.
				holder.colorsizelayout.setVisibility(View.VISIBLE);
				holder.kitlist_linear.setVisibility(View.GONE);
				holder.qty.setVisibility(View.VISIBLE);
				holder.qty.setText("数量:" + item.getQty());
				holder.price.setText("价格:￥" + item.getPrice());
				holder.brand.setText("品牌:" + item.getBrandName());
				holder.size.setText("尺码:" + item.getSize());
				holder.color.setText("颜色:" + item.getColor());
			}
		}
		return view;
	}

	/**
	 * Holds the child views of orderdetail_product_item so rebinding skips findViewById.
	 */
	public class ViewHolder {
		protected ImageView img;
		protected TextView name;
		protected TextView code;
		protected TextView price;
		protected TextView brand;
		protected TextView color;
		protected TextView size;
		protected TextView qty;
		protected LinearLayout colorsizelayout;
		protected LinearLayout kitlist_linear;
		
	}

	/**
	 * Lists kit components by ware name.
	 */
	private class OrderSettlementProductKisListAdapter extends
			ArrayAdapter<KitDetail> {
		public OrderSettlementProductKisListAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取当前项的数据源
			KitDetail item = getItem(position);
			View view;
			// Uses the enclosing adapter's context field, since this inner class stores none of
			// its own.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Reuses the outer ViewHolder type but fills only its name field.
			ViewHolder holder;
			// ListView优化，避免重复加载不同项的Item布局
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.orderdetail_product_kit_item, null);
				holder.name = (TextView) view.findViewById(R.id.orderdetail_product_kit_name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// A null item leaves the recycled view's text unchanged.
			if (item != null) {
				holder.name.setText(item.getWareName());
			}
			return view;
		}
	}
}
