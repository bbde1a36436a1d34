/*
 * Adapter that renders saved bank cards as list rows with a bank logo, bank name, a shortened card
 * number, a masked holder name and a divider. Rows reuse inflated views through a Holder stored in
 * the view tag, so the findViewById lookups run only when a row is first created. getCount and
 * getItem treat a null list as empty.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.CardHistoryEntityData;

import java.util.List;

public class CardHistoryAdapter extends BaseAdapter {

	private Context ctx;
	private List<CardHistoryEntityData> data;
	
	/**
	 * Both fields are set only when data is non-null; with null data ctx also stays null, but
	 * getCount then returns 0 so no rows are requested.
	 */
	public CardHistoryAdapter(Context ctx , List<CardHistoryEntityData> data){
		if(data != null){
			this.ctx = ctx;
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		Holder h ;
		if(convertView == null){
			
			convertView = View.inflate(ctx, R.layout.item_card_history, null);
			
			h = new Holder();
			
			h.bankIcon = (ImageView) convertView.findViewById(R.id.bankIcon);
			h.bankName = (TextView) convertView.findViewById(R.id.bankName);
			h.cardNo = (TextView) convertView.findViewById(R.id.cardNo);
			h.name = (TextView) convertView.findViewById(R.id.name);
			h.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			h.line = convertView.findViewById(R.id.line);
			
			convertView.setTag(h);
		}else{
			h = (Holder) convertView.getTag();
		}
		
		UILApplication.mFinalBitmap.display(h.bankIcon, data.get(position).BankLogo);
		h.bankName.setText(data.get(position).BankName+ "");
		
		// Only the last four digits follow the tail_number text, and only for numbers longer than
		// four characters; for example "1234567890" shows as the label followed by "7890".
		if (!TextUtils.isEmpty(data.get(position).CartNum) && data.get(position).CartNum.length()>4) {
			h.cardNo.setText(ctx.getString(R.string.tail_number)+data.get(position).CartNum.substring(data.get(position).CartNum.length()-4));
		}

		// The second character is masked, but replace swaps every occurrence of that character, so
		// "abc" becomes "a*c" and "abb" becomes "a**".
		if (!TextUtils.isEmpty(data.get(position).Name) && data.get(position).Name.length()>=2) {
			h.name.setText(data.get(position).Name.replace(data.get(position).Name.substring(1, 2), "*")+ "");
		}
 	
		// The divider is hidden under the last row only; it is set both ways because a recycled
		// view may carry the previous row's visibility.
		if(position == data.size() - 1 ){
			h.line.setVisibility(View.GONE);
		}else{
			h.line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class Holder{
		ImageView bankIcon;
		TextView bankName , cardNo , name;
		View line;
		CheckBox checkBox;
	}
}
