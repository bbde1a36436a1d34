/*
 * Serves an array of size strings as fixed-height 45dp list cells. Sizes containing "*" use a
 * smaller 10sp font. All other sizes get back the TextView's original font size, which is stored
 * in its tag when the cell is first inflated, so recycled cells do not keep the smaller font.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;

public class SizeAdapter extends BaseAdapter {
	private Context context;
	private String[] sizeList;
	
	public SizeAdapter(Context context, String[] sizeList) {
		this.context = context;
		this.sizeList = sizeList;
	}
	@Override
	public int getCount() {
		return sizeList.length;
	}

	@Override
	public Object getItem(int position) {
		return sizeList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Text and size are set for every position, so a recycled convertView shows the size of the
	 * current item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.size_image_item, null);
			convertView.setBackgroundResource(R.drawable.filter_child_normal);
			TextView inflatedTv = (TextView)convertView.findViewById(R.id.size_Text);
			// Keeps the layout's own text size in pixels, because setTextSize(10) below would
			// otherwise be carried over to recycled cells.
			inflatedTv.setTag(inflatedTv.getTextSize());
		}
			
			TextView tv = (TextView)convertView.findViewById(R.id.size_Text);
			
			// 保证size可以正常显示
			try{
				tv.setText(sizeList[position].toString());
				if(sizeList[position].contains("*")){
					tv.setTextSize(10);
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tv.getTag());
				}
			}catch (NullPointerException e) {
			}
			// Every cell is forced to full width and 45dp height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 45))); 
		return convertView;
	}
}
