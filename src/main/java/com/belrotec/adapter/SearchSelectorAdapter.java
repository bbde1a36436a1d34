/*
 * Binds WareBrandEntity rows to a selector list, showing each row's brand, class or gender name
 * according to the type given at construction, with a check mark on at most one row. The owner
 * marks a row with setSelectItem and can hide that mark with setIsselected(1). Neither setter
 * refreshes the list, so the caller has to notify the adapter afterwards for a change to appear.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.WareBrandEntity;

import java.util.ArrayList;

public class SearchSelectorAdapter extends BaseAdapter {
	private ArrayList<WareBrandEntity> selectorlist;
	/**
	 * Position that carries the check mark; the starting value -1 matches no row, so nothing is
	 * marked until setSelectItem is called.
	 */
	private int selectItem = -1;
	private int isselected = 0;
	Context context;
	/**
	 * Chooses which name and code pair getView reads: 1 brand, 2 class, 3 gender; a null value
	 * throws NullPointerException when it is unboxed in the comparisons in getView.
	 */
	private Integer type;

	public SearchSelectorAdapter(Context context,
			ArrayList<WareBrandEntity> selectorlist,Integer type) {
		super();
		this.context = context;
		this.selectorlist = selectorlist;
		this.type=type;
	}

	@Override
	public int getCount() {
		return selectorlist.size();
	}

	@Override
	public Object getItem(int position) {
		return selectorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = convertView;
		if (null == view) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.searchselector_item, parent, false);
			holder.brandname = (TextView) view.findViewById(R.id.brandname);
			holder.selected = (ImageView) view.findViewById(R.id.selected);
			holder.code = (TextView) view.findViewById(R.id.code);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// For a type other than 1 to 3 neither text is set, so a recycled row keeps the texts of
		// the position it showed last.
		if(type==1){
			holder.brandname.setText(selectorlist.get(position).getBrandName());
			holder.code.setText(selectorlist.get(position).getBrandCode());
			holder.code.setVisibility(View.GONE);
		}else if(type==2){
			holder.brandname.setText(selectorlist.get(position).getClassName());
			holder.code.setText(selectorlist.get(position).getClassCode());
			holder.code.setVisibility(View.GONE);
		}else if(type==3){
			holder.brandname.setText(selectorlist.get(position).getGenderName());
			holder.code.setText(selectorlist.get(position).getGenderCode());
			holder.code.setVisibility(View.GONE);
		}
		
		
		// Example: with selectItem 2 and isselected 0, row 2 shows the shaixuangou drawable and
		// every other row is cleared with resource 0; with isselected 1, row 2 is cleared as well.
		if (position == selectItem) {
			if (isselected == 1) {
				holder.selected.setBackgroundResource(0);
			} else {
				holder.selected.setBackgroundResource(R.drawable.shaixuangou);
			}
		} else {
			holder.selected.setBackgroundResource(0);
		}
		return view;
	}

	class ViewHolder {
		protected TextView brandname;
		protected ImageView selected;
		protected TextView code;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void setIsselected(int isselected) {
		this.isselected = isselected;
	}
}
