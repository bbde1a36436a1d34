/*
 * Feeds the grid for one facet group. Each cell shows a value name, with a check drawable when the
 * value is selected, and position 59 becomes a "show all" cell titled with the group name.
 * setTextViewDrawable is static so that ProductSelectorAdapter can restyle a tapped cell directly.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class ProductSelectorKindsAdapter extends BaseAdapter{
	 private Context mContext;
	 private ArrayList<SearchFacet> mList;
	 private String kindsName;
	 public ProductSelectorKindsAdapter(Context mContext,
			ArrayList<SearchFacet> mList, String name){
		 
		 this.mContext = mContext;
		 this.mList = mList;
		 this.kindsName = name;
	 }
	@Override
	public int getCount() {
		// Caps the grid at 60 cells: 59 values plus the show-all cell. For example, 100 values
		// gives 60 cells, while 40 values gives 40 cells and no show-all cell.
		int size = mList.size();
		if(size>59){
			size = 60;
		}
		return size;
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
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_selector_grid_item, null);
			holder.ll_kinds_name = (LinearLayout) convertView
					.findViewById(R.id.ll_kinds_name);
			holder.tv_all_kinds = (TextView) convertView
					.findViewById(R.id.tv_all_kinds);
			holder.tv_kinds_name = (TextView) convertView
					.findViewById(R.id.tv_kinds_name);
			holder.rl_last_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_last_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both layouts live in one inflated view and are swapped by visibility, so every bind must
		// reset both for a recycled cell.
		if (position == 59) {
			holder.ll_kinds_name.setVisibility(View.GONE);
			holder.rl_last_item.setVisibility(View.VISIBLE);
			// Also skips the literal text "null". In either skip case the label keeps whatever
			// text it had before.
			if (kindsName != null && !kindsName.equals("null")) {
				holder.tv_all_kinds.setText("全部" + kindsName);
			} 
		}else{
			holder.ll_kinds_name.setVisibility(View.VISIBLE);
			holder.rl_last_item.setVisibility(View.GONE);
			SearchFacet facet = mList.get(position);
			holder.tv_kinds_name.setText(facet.Name);
			// Both branches set the selection state explicitly, because a recycled cell may still
			// carry the state of another value.
			if (facet.isSelected) {
				holder.ll_kinds_name.setSelected(true);
				setTextViewDrawable((TextView)
 holder.ll_kinds_name.getChildAt(0), true);
			} else {
				holder.ll_kinds_name.setSelected(false);
				setTextViewDrawable((TextView) holder.ll_kinds_name.getChildAt(0), false);
			}
		}
		return convertView;
	}
	
	/**
	 * Puts the selected drawable to the left of the text, bounded to its minimum size, with 5dp
	 * padding. Passing false clears the drawable, since dr stays null.
	 */
	public static void setTextViewDrawable(TextView textView, boolean isSelected) {
		Drawable dr = null;
		if (isSelected) {
			dr = UILApplication.application.getResources().getDrawable(R.drawable.search_selected);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			textView.setCompoundDrawablePadding(Tools.dp2px(UILApplication.application, 5));
		}
		textView.setCompoundDrawables(dr, null, null, null);
	}

	 class ViewHolder{
		 LinearLayout ll_kinds_name;
		 TextView tv_all_kinds;
		 TextView tv_kinds_name;
		 RelativeLayout rl_last_item;
	 }

}
