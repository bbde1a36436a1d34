/*
 * Binds product cards in a horizontal list. Each bind reads the card width and image height from
 * the CustomHorizontalRecyclerViewUtil singleton and sizes the image and card with them. It then
 * fills the image, the name, the sale price and an optional struck-through market price.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.utils.CustomHorizontalRecyclerViewUtil;
import com.belrotec.utils.ImageLoaderHelper;

public class CustomHorizontalProductAdapter extends AbstractBaseRecyclerViewAdapter<ProductStyleDetail>{

	@Override
	protected RecyclerView.ViewHolder initBaseItemHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
		return new ViewHolder(view);
	}


	@Override
	protected void onBindItemViewHolder(Context context, RecyclerView.ViewHolder vholder,final int position) {
		// Sizes are applied again on every bind, because the holder sets none when it is created.
		int width = CustomHorizontalRecyclerViewUtil.getInstance().getWidth(context);
		int high = CustomHorizontalRecyclerViewUtil.getInstance().getHigh(context);
		ProductStyleDetail bean = getItem(position);
		ViewHolder holder = (ViewHolder)vholder;
		holder.productimg.setLayoutParams(new LinearLayout.LayoutParams(width, high));
		holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		// When UILApplication.lowMomery is set, the shared DefaultImageBg bitmap is shown and
		// nothing is loaded. Otherwise the image URL is StylePicPath followed by PicUrl.
		if (UILApplication.lowMomery) {
			holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
		} else {
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg,bean.StylePicPath + bean.PicUrl,width,high,false );
		}
		holder.productname.setText(bean.StyleName);
		holder.price.setText("￥" + bean.SalePrice);
		// The market price shows only when it is non-zero and differs from the sale price. A sale
		// price of 99 with a market price of 129 shows a struck "￥129", while a market price of 0
		// or 99 hides it.
		if (0 != bean.MarketPrice && bean.SalePrice != bean.MarketPrice) {
			holder.refprice.setVisibility(View.VISIBLE);
			holder.refprice.setText("￥" + bean.MarketPrice);
			holder.refprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.refprice.setVisibility(View.GONE);
		}
	}

	static class ViewHolder extends BaseItemHolder {
		ImageView productimg;
		TextView productname;
		TextView price;
		TextView refprice;

		public ViewHolder(View view) {
			super(view);
			 productimg = (ImageView) view.findViewById(R.id.productimg);
			 productname = (TextView) view.findViewById(R.id.productname);
			// The name is limited to two lines with a trailing ellipsis. This is set once per
			// holder, since it does not vary by item.
			productname.setMaxLines(2);
			productname.setEllipsize(TextUtils.TruncateAt.END);
			 price = (TextView) view.findViewById(R.id.price);
			 refprice = (TextView) view.findViewById(R.id.refprice);

		}
	}
}
