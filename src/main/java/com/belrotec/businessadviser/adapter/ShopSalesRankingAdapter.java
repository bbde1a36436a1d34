/*
 * Binds per-style sales figures (average price, sales amount, volume and brand) into list rows. A
 * row is inflated once, its views are cached in a viewHolder kept as the tag, and each getView
 * call refills them from the record at its position. At inflation the picture is sized to a
 * quarter of the screen width less ten pixels, with a height 1.35 times that.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.businessadviser.model.RankingFormBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * 管理小助手:货品排名
 */

public class ShopSalesRankingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private final Context mContext;
	private List<RankingFormBean> list;
	
	
	public ShopSalesRankingAdapter(Context mContext,List<RankingFormBean> list) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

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
		// Positions double as item ids, so ids are only stable while the list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.bav_activity_sales_ranking_item, null);
			holder.code= (TextView) convertView.findViewById(R.id.tv_goods_ranking_code);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_sales_goods_ranking_image);
			holder.price = (TextView) convertView.findViewById(R.id.tv_shop_average_price);
			holder.volume = (TextView) convertView.findViewById(R.id.tv_shop_ranking_volume);
			holder.number = (TextView) convertView.findViewById(R.id.tv_shop_ranking_number);
			holder.brand = (TextView) convertView.findViewById(R.id.tv_shop_ranking_brand);
			holder.picture.getLayoutParams().width = (Tools.getScreenResolution(mContext).widthPixels-10)/4;//让图片设置为4排同时显示
			holder.picture.getLayoutParams().height = (int) (1.35 * ((Tools.getScreenResolution(mContext).widthPixels-10)/4));//让图片高度为宽度的1.35倍
			holder.picture.requestLayout();//重新布局 
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		String code = "["+list.get(position).STYLECODE+"]"+list.get(position).STYLENAME;
		if (!StringUtils.isBlank(code)&&code.length()>0) {
			SpannableString builder = new SpannableString(code);
			ForegroundColorSpan wordcode = new ForegroundColorSpan(Color.parseColor("#fbb95b"));
			// The colour span covers the bracketed code only: with STYLECODE "B7" it spans indexes
			// 0 to 4, "[B7]".
			builder.setSpan(wordcode, 0, list.get(position).STYLECODE.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.code.setText(builder);
		}
		
		// AVERAGESALESPRICE must be text that Double.valueOf can parse. "12.5" shows as "12.50",
		// and the decimal separator follows the default locale.
		holder.price.setText("平均销售价:"+String.format("%.2f", Double.valueOf(list.get(position).AVERAGESALESPRICE)));
		// The amount, volume and brand are appended unchanged, so a null value prints as the text
		// "null".
		holder.volume.setText("销售额:"+list.get(position).SALESAMOUNT);
		holder.number.setText("销售量:"+list.get(position).SALESVOLUME);
		holder.brand.setText("品牌:"+list.get(position).BRANDNAME);
		// The image is requested on every bind, so a recycled row is pointed at this position's
		// picture.
		ImageLoaderHelper.setImageWithBg(holder.picture, list.get(position).PICTUREITEM);
		return convertView;
	}
	public class viewHolder{
		TextView code;// 商品代码
		ImageView picture;// 货品图片
		TextView price;// 平均销售价
		TextView volume;// 销售额
		TextView number;// 销量
		TextView brand;// 品牌
	}

}
