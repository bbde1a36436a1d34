/*
 * Lists products of a limited promotion, binding each bean's picture path, style name and price
 * prefixed with the payed_content string, with CommonAdapter calling convertView per row on the
 * layout given here.
 */
package com.belrotec.adapter;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.ProductDetail.PrmLimitStyleBean;

import java.util.List;

public class PrmLimitStyleListAdapter extends CommonAdapter<PrmLimitStyleBean>{
	
	public PrmLimitStyleListAdapter(Context context,List<PrmLimitStyleBean> datas){
		super(context ,datas, R.layout.item_coupon_product);
	}
	
	@Override
	protected void convertView(ViewHolder helper, final PrmLimitStyleBean item, int position) {
		helper.setImageViewNetRes(R.id.productimg, item.StylePicPath);
		helper.setTextViewText(R.id.productname, item.StyleName);
		helper.setTextViewText(R.id.price, mContext.getString(R.string.payed_content) + String.valueOf(item.Price));
	}
}
