/*
 * Binds a ranked list of TopProductItem records to reusable more_top_product_item rows, with a
 * ViewHolder kept in each row's tag. Each bind sets the discount text and sales lines, and sizes
 * the picture from the screen width. It also styles the rank badge for the first three positions,
 * writes the name, price and M value, and rebuilds up to three label views. A click on a row opens
 * NewProductDetailsActivity with the item's style code and picture URL. The code passed to
 * setCategoryCode changes how sales are shown on every later bind.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.TopProductItem;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.ProductLabelView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MoreTopProductAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TopProductItem> mList;

	/**
	 * When non-empty, both sales lines are hidden; when null or empty, visibility follows the
	 * item's own sales fields.
	 */
	private String CategoryCode;

	public void setCategoryCode(String categoryCode) {
		CategoryCode = categoryCode;
	}

	public MoreTopProductAdapter(Context context, ArrayList<TopProductItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// Only a new row inflates and looks up views; a recycled row reuses the holder from its
		// tag, so every visibility below must be set on both branches.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.more_top_product_item, null);
			vh = new ViewHolder();
			vh.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_product_bg);
			vh.topProductPic = (ImageView) convertView.findViewById(R.id.iv_top_product_pic);
			vh.topProductNo = (TextView) convertView
					.findViewById(R.id.tv_top_product_number);
			vh.topProductName = (TextView) convertView.findViewById(R.id.tv_top_product_name);
			vh.topProductDiscount = (TextView) convertView.findViewById(R.id.tv_top_product_discount);
			vh.topProductPrice = (TextView) convertView.findViewById(R.id.tv_top_product_price);
			vh.topProductTotalSale = (TextView) convertView.findViewById(R.id.tv_top_product_total_sale);
			vh.topProductMonthSale = (TextView) convertView.findViewById(R.id.tv_top_product_month_sale);
			vh.topProductHot = (TextView) convertView.findViewById(R.id.tv_top_product_hot);
			vh.topProductLabel = (LinearLayout) convertView.findViewById(R.id.ll_label);
			vh.llmValue = (LinearLayout) convertView.findViewById(R.id.ll_mvalue);
			vh.tvMValue = (TextView) convertView.findViewById(R.id.tv_mvalue);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final TopProductItem item = mList.get(position);

		// 商品打折信息
		if (item.Promotes == null || item.Promotes.equals("") || item.Promotes.equals("null")) {
			vh.topProductDiscount.setVisibility(View.GONE);
		} else {
			vh.topProductDiscount.setVisibility(View.VISIBLE);
			vh.topProductDiscount.setText(item.Promotes);
		}

		// The weekly quantity is written into the total-sales view, but that view and the monthly
		// one are then both hidden, so neither is visible in this mode.
		if (!TextUtils.isEmpty(CategoryCode)) {
			vh.topProductTotalSale.setText(String.format(Locale.getDefault(),
					"周销量：%s", String.valueOf(item.WeekTotalQty)));
			vh.topProductMonthSale.setVisibility(View.GONE);
			vh.topProductTotalSale.setVisibility(View.GONE);

		} else {
			// All three fields must be non-zero; for example, a total of 50 with a monthly
			// quantity of 0 hides both lines.
			if (item.IsShowMSales != 0&&item.SaleTotalQty != 0&&item.MonthSellQty != 0) {
				vh.topProductTotalSale.setVisibility(View.VISIBLE);
				vh.topProductMonthSale.setVisibility(View.VISIBLE);
				// 商品的总销量
				vh.topProductTotalSale.setText("总销量："
						+ String.valueOf(item.SaleTotalQty));
				// 月总销量
				vh.topProductMonthSale.setText("月销量："
						+ String.valueOf(item.MonthSellQty));
			}else {
				vh.topProductTotalSale.setVisibility(View.GONE);
				vh.topProductMonthSale.setVisibility(View.GONE);
			}
		}

		// 图片宽度为屏幕宽度的35%，高度为宽度的1.35倍
		int screanWidth = (int) (Tools.getScreenWidth1(mContext) * 0.35);
		int screanHeight = (int) (screanWidth * 1.35);
		ViewGroup.LayoutParams para1, para2;

		para1 = vh.topProductPic.getLayoutParams();
		para1.width = screanWidth;
		para1.height = screanHeight;

		// The background container gets the same size as the picture so the two stay aligned.
		para2 = vh.relativeLayout.getLayoutParams();
		para2.width = screanWidth;
		para2.height = screanHeight;
		
		ImageLoaderHelper.setImageWithBgWithWidthAndHeight(
				vh.topProductPic, item.PicUrl,
				screanWidth, screanHeight, false);

		
		
		// Positions 0 to 2, shown as ranks 1 to 3, get the highlighted badge; all other rows
		// switch back to the plain badge because rows are recycled.
		if (position < 3) {
			vh.topProductNo.setBackgroundResource(R.drawable.shopping_top_bg);
			vh.topProductNo.setTextColor(mContext.getResources().getColor(R.color.c10));
		} else {
			vh.topProductNo.setBackgroundResource(R.drawable.shopping_top_other_bg);
			vh.topProductNo.setTextColor(mContext.getResources().getColor(R.color.c5));
		}
		vh.topProductNo.setText(String.valueOf(position + 1));
		vh.topProductName.setText(item.StyleName);
		// For example, 12.5 is shown as "12.50", with grouping separators in locales that use
		// them.
		vh.topProductPrice.setText("￥" + getNumberFormat(item.SalePrice));
		
		// A value of zero hides the whole M-value group.
		if (item.ExpenseValue == 0) {
			vh.llmValue.setVisibility(View.GONE);
		}else {
			vh.llmValue.setVisibility(View.VISIBLE);
			vh.tvMValue.setText("消费M值：" + item.ExpenseValue + "M");
		}


		// Labels from the item that last used this recycled row are cleared before new ones are
		// added.
		vh.topProductLabel.removeAllViews();
		if (item.PrmTabs != null) {
			// Only the first three tags are used. The literal mobile-only tag gets a background
			// image and no text and is inserted first; the others are appended in order, so tags
			// A, mobile-only, B display as mobile-only, A, B.
			for (int i = 0; i < item.PrmTabs.size(); i++) {// 当标签(活动返回的就是标签)存在时,显示对应的tag(标签)
				if (i < 3) {// 只显示三个
					ProductLabelView productLabelView = new ProductLabelView(
							UILApplication.application);
					if (item.PrmTabs.get(i).equals("手机专享")) {
						productLabelView
								.setBackgroundResource(R.drawable.shopping_tel_only);
						vh.topProductLabel.addView(productLabelView, 0);
					} else {
						productLabelView.setText(item.PrmTabs.get(i));
						vh.topProductLabel.addView(productLabelView);
					}
				}
			}
		}
		// The listener is replaced on each bind, so a recycled row opens the item it currently
		// shows.
		convertView.setOnClickListener(v -> {
			Intent toProductDetail = new Intent(mContext,NewProductDetailsActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("productcode", item.StyleCode);
			bundle.putString("picurl", item.PicUrl);
			toProductDetail.putExtras(bundle);
			mContext.startActivity(toProductDetail);
		});
		
		return convertView;
	}

	/**
	 * Uses the default locale and always gives exactly two decimals: 3 becomes "3.00".
	 */
	private String getNumberFormat(double price) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		return numberFormat.format(price);
	}
	/**
	 * Drops a zero fraction, turning 5.0 into "5" and leaving 5.25 as "5.25". Text in scientific
	 * notation such as "1.0E7" splits into "1" and "0E7" and is returned unchanged.
	 */
	private String formatPrice(double price) {
		String prices = String.valueOf(price);
		String[] temp = prices.split("\\.");
		if (temp.length == 1) {
			return temp[0];
		} else {
			String decial = temp[1];
			if (decial.length() == 1) {
				if (decial.equals("0")) {
					return temp[0];
				} else {
					return String.valueOf(price);
				}
			} else if (decial.length() == 2) {
				if (decial.equals("00")) {
					return temp[0];
				} else {
					return String.valueOf(price);
				}
			} else {
				return String.valueOf(price);
			}
		}
	}

	/**
	 * Stored in the row's tag so a recycled row can skip its view lookups.
	 */
	class ViewHolder {
		RelativeLayout relativeLayout;
		ImageView topProductPic;
		TextView topProductNo, topProductName, topProductDiscount,
				topProductPrice, topProductTotalSale, topProductMonthSale, topProductHot,tvMValue;
		LinearLayout topProductLabel,llmValue;
	}

}
