/*
 * Shows weekly product styles with one row per style: a sized product image, the name, the sale
 * price and, when it differs, a struck-through original price. Tapping a row opens that style's
 * product details. Rows are recycled through a local ViewHolder kept in the view tag.
 */
package com.belrotec.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.WeeklyProductDetail;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class WeeklyProductItem extends BaseAdapter {
	private List<WeeklyProductDetail.WeeklyProductStyles> Styles;

	public WeeklyProductItem(List<WeeklyProductDetail.WeeklyProductStyles> styles) {
		Styles = styles;
	}

	@Override
	public int getCount() {
		// Assumes the list is not null; its size is the row count.
		return Styles.size();
	}

	@Override
	public Object getItem(int position) {
		return Styles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_product_item, null);
			vh = new ViewHolder();
			vh.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			vh.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			vh.tv_product_sale_price = (TextView) convertView.findViewById(R.id.tv_product_sale_price);
			vh.tv_product_original_price = (TextView) convertView.findViewById(R.id.tv_product_original_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final WeeklyProductDetail.WeeklyProductStyles info = Styles.get(position);
		// The image width is half the screen width, and the height keeps a 184:249 ratio. On a
		// 1080-pixel-wide screen the width is 540 and the height is (int)(540 / 184f * 249f) =
		// 730.
		int width = Tools.getScreenResolution(parent.getContext()).widthPixels / 2;
		int height = (int) (width / 184f * 249f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		vh.iv_product_image.setLayoutParams(params);
		// The image address is the style's picture path followed by its full path.
		ImageLoaderHelper.setImageWithBgWithWidthAndHeight(vh.iv_product_image, info.StylePicPath + info.FullPath, width, height, false);

		// Fixes the name's height at twice the pixel size of 14sp, so every name box has the same
		// height whatever the length of the text.
		vh.tv_product_name.getLayoutParams().height = Tools.sp2px(parent.getContext(), 14f) * 2;
		vh.tv_product_name.setText(info.StyleName);
		vh.tv_product_sale_price.setText("￥" + formatPrice(info.SalePrice));
		// An exact double comparison; the original price is hidden only when the two prices are
		// equal.
		if (info.SalePrice == info.OriginalPrice) {
			vh.tv_product_original_price.setVisibility(View.GONE);
		} else {
			vh.tv_product_original_price.setVisibility(View.VISIBLE);
			vh.tv_product_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.tv_product_original_price.setText("￥" + formatPrice(info.OriginalPrice));
		}
		// The listener is set again on each bind, so a recycled row opens the style it now shows
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewProductDetailsActivity.launch(parent.getContext(), info.StyleCode);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_product_image;
		TextView tv_product_name;
		TextView tv_product_sale_price;
		TextView tv_product_original_price;
	}

	/**
	 * Trims an all-zero fraction from String.valueOf(price): 12.0 gives "12", 12.5 gives "12.5"
	 * and 12.25 gives "12.25".
	 */
	private String formatPrice(final double price) {
		String pr = String.valueOf(price);
		String[] prices = pr.split("\\.");

		if (prices.length == 1) {
			return prices[0];
		} else {
			String temp = prices[1];

			if (temp.length() == 1) {
				if (temp.equals("0")) {
					return prices[0];
				} else {
					return String.valueOf(price);
				}
			} else if (temp.length() == 2) {
				if (temp.equals("00")) {
					return prices[0];
				} else {
					return String.valueOf(price);
				}

			} else {
				return String.valueOf(price);
			}

		}
	}
}
