/*
 * Binds return and exchange statistics per style into list rows. A row is inflated once, its views
 * are cached in a viewHolder kept as the tag, and each getView call rewrites those views from the
 * record at its position. The picture is sized from the screen width only when a row is first
 * created, so recycled rows keep that size. Style code and name are joined into one label, with
 * the bracketed code coloured.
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
 * 管理小助理退货率/换货率Adapter数据适配器
 * 
 */

public class ReturnedGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private final Context mContext;
	private List<RankingFormBean> list;
	
	
	public ReturnedGoodsAdapter(Context mContext,List<RankingFormBean> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.bav_activity_return_goods_item, null);
			holder.code = (TextView) convertView.findViewById(R.id.tv_return_goods_code);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_return_goods_image);
			holder.number = (TextView) convertView.findViewById(R.id.tv_shop_return_number);
			holder.shop_return = (TextView) convertView.findViewById(R.id.tv_shop_return_percent);
			holder.exchange = (TextView) convertView.findViewById(R.id.tv_shop_exchange_number);
			holder.percent = (TextView) convertView.findViewById(R.id.tv_shop_exchange_percent);
			holder.volume = (TextView) convertView.findViewById(R.id.tv_shop_sales_volume);
			// This fits four images across using integer division: a 1080-pixel screen gives (1080
			// - 10) / 4 = 267.
			holder.icon.getLayoutParams().width = (Tools.getScreenResolution(mContext).widthPixels-10)/4;
			// Height is 1.35 times that width, truncated to an int, so 267 becomes 360.
			holder.icon.getLayoutParams().height = (int) (1.35 * ((Tools.getScreenResolution(mContext).widthPixels-10)/4));
			// requestLayout makes the changed layout params take effect on the already inflated
			// view.
			holder.icon.requestLayout();
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		// For STYLECODE "A12" and STYLENAME "Coat", this builds "[A12]Coat".
		String code = "["+list.get(position).STYLECODE+"]"+list.get(position).STYLENAME;
		if (!StringUtils.isBlank(code)&&code.length()>=0) {
			SpannableString builder = new SpannableString(code);
			ForegroundColorSpan wordcode = new ForegroundColorSpan(Color.parseColor("#fbb95b"));
			// The span ends at the code length plus the two brackets, so for "A12" it covers
			// indexes 0 to 5, "[A12]", and the name keeps the default colour.
			builder.setSpan(wordcode, 0, list.get(position).STYLECODE.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.code.setText(builder);
		}
		// Only the return rate is cleared when blank; the other four fields are always written.
		if (!StringUtils.isBlank(list.get(position).RETURNRATE)) {
			holder.shop_return.setText("退货率 : "+list.get(position).RETURNRATE);
		} else {
			holder.shop_return.setText("");
		}
		// Both quantities are cast to int so they print as whole numbers. The rates and sales
		// volume are printed in the form they arrive in.
		holder.number.setText("退货数 : "+(int)list.get(position).RETURNQTY);
		holder.exchange.setText("换货数 : "+(int)list.get(position).REPLACEMENTQTY);
		holder.volume.setText("销量 : "+list.get(position).SALESVOLUME);
		holder.percent.setText("换货率 : "+list.get(position).REPLACEMENTRATE);
		// The picture for this position is requested on every bind, because the row view may have
		// shown another style before.
		ImageLoaderHelper.setImageWithBg(holder.icon, list.get(position).PICTUREITEM);
		
		return convertView;
	}
	public class viewHolder{
		TextView code;
		ImageView icon;
		TextView number;
		TextView percent;
		TextView shop_return;
		TextView exchange;
		TextView volume;
	}
}
