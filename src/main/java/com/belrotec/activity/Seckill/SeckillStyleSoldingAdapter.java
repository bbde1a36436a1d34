/*
 * Binds a list of in-progress seckill items to rows. Each row shows an image, the name, the
 * activity price, the struck-through market price, the sold percentage with a progress bar, and a
 * sold-out state. The list passed to the constructor is kept by reference, and a null list gives
 * an empty adapter.
 */
package com.belrotec.activity.Seckill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;

import java.util.List;

public class SeckillStyleSoldingAdapter extends BaseAdapter {

	private Context ctx;
	private List<SeckillStyleSoldingBean> data;
	/**
	 * Context and list are stored only when data is non-null. With null data, getCount returns 0,
	 * so no rows are requested.
	 */
	public SeckillStyleSoldingAdapter(Context ctx, List<SeckillStyleSoldingBean> data) {
		if (data!=null) {
			this.ctx=ctx;
			this.data=data;
		}		
	}
	
	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data==null?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Each row is inflated once and its child views are cached in a Holder tag, which recycled
		// rows reuse.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_seckill_solding_style, null);
			holder = new Holder();
			
			holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
			holder.soldOutImg = (ImageView) convertView.findViewById(R.id.soldOutImg);
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.product_prmPrice = (TextView) convertView.findViewById(R.id.product_prmPrice);
			holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			holder.progressText = (TextView) convertView.findViewById(R.id.progressText);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.option = (TextView) convertView.findViewById(R.id.option);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//图片
		UILApplication.mFinalBitmap.display(holder.product_img, data.get(position).MainPicUrl);

		holder.product_name.setText(data.get(position).StyleName);
		holder.product_prmPrice.setText("￥"+data.get(position).PrmPrice);
		holder.product_price.setText("￥"+data.get(position).Price);
		holder.product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		holder.progressText.setText("已售"+data.get(position).SaleRate+"%");
		// A missing SaleRate is written back into the bean as "0", so the parse below never
		// receives null.
		if (data.get(position).SaleRate==null) {
			data.get(position).SaleRate="0";
		}
		// Multiplying by 100 and then dividing by 100 leaves the value unchanged, so the bar shows
		// the whole-number part of SaleRate. Example: "37.5" gives 3750.0, then 37.5, then
		// progress 37.
		double SaleRate = Double.parseDouble(data.get(position).SaleRate)*100;
		int progress = (int) (SaleRate/100);
		holder.progressBar.setProgress(progress);
		// A sold-out value of "1" switches the button to the grey sold-out state and hides the
		// progress views. Any other non-empty value restores the red buy state. An empty IsSoldOut
		// changes none of these views.
		if (!TextUtils.isEmpty(data.get(position).IsSoldOut)) {
			if (data.get(position).IsSoldOut.equals("1")) {
				holder.soldOutImg.setVisibility(View.VISIBLE);
				holder.option.setText("已抢光");
				holder.option.setBackgroundColor(Color.parseColor("#888888"));
				holder.progressText.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			}else{
				holder.soldOutImg.setVisibility(View.GONE);
				holder.option.setText("立即抢");
				holder.option.setBackgroundColor(Color.parseColor("#AE1E1D"));
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	class Holder{
		/**	图片 */
		ImageView product_img;
		/**	售罄图片 */
		ImageView soldOutImg;
		/**	商品名 */
		TextView product_name;
		/**	活动价 */
		TextView product_prmPrice;
		/**	市场价 */
		TextView product_price;
		/**	抢购完成度描述 */
		TextView progressText;
		/**	抢购进度条 */
		ProgressBar progressBar;
		/**	提醒我或者立即抢 */
		TextView option;
	}

}
