/*
 * Lists search filter facets as rows, each showing a name and the current-choice text. The price
 * and exprice facets show the values most recently passed to changePrice and changeExPrice, and
 * those methods also redraw the list. Every other facet always shows the literal 全部 in the
 * 0xffaeaeae colour.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.search.Facet;

import java.util.ArrayList;

public class SearchScreenAdapter extends BaseAdapter {

	
	private ArrayList<Facet> list;
	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * Both start as 全部; price is compared with that literal, while exprice is compared with the
	 * quan_bu string resource.
	 */
	private String price = "全部";
	private String  exprice = "全部";
	public SearchScreenAdapter(Context context, ArrayList<Facet> list) {
		this.list = list;
		this.mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		if (null != list) return list.size();
		else return 0;
	}

	@Override
	public Facet getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHodler viewHodler;
		if (null == convertView) {
			viewHodler = new ViewHodler();
			view = mInflater.inflate(R.layout.search_screen_list_item, null);
			viewHodler.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHodler.tv_type = (TextView) view.findViewById(R.id.tv_type);
			view.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) view.getTag();
		}
		
		viewHodler.tv_name.setText(list.get(position).Facet_Fieldsname);
		// Rows are matched on the Facet_Fields key, not on position, so the price facets can
		// appear at any index.
		if (list.get(position).Facet_Fields.equals("price")) {
			viewHodler.tv_type.setText(price);
			// The 0xffaeaeae colour marks the untouched default; any other price value is drawn in
			// 0xffdd2726.
			if (price.equals("全部")) {
				viewHodler.tv_type.setTextColor(0xffaeaeae);
			}else {
				viewHodler.tv_type.setTextColor(0xffdd2726);
			}
		}else if (list.get(position).Facet_Fields.equals("exprice")) {
			viewHodler.tv_type.setText(exprice);
			if (exprice.equals(mContext.getString(R.string.quan_bu))) {
				viewHodler.tv_type.setTextColor(0xffaeaeae);
			}else {
				// A chosen exprice uses the c3 colour resource instead of the fixed colour used
				// for price.
				viewHodler.tv_type.setTextColor(mContext.getResources().getColor(R.color.c3));
			}
		}else {
			viewHodler.tv_type.setText("全部");
			viewHodler.tv_type.setTextColor(0xffaeaeae);
		}
		return view;
	}
	
	/**
	 * Only the rendered text changes; the caller supplies the exact display string.
	 */
	public void changePrice(String price) {
		this.price = price;
		SearchScreenAdapter.this.notifyDataSetChanged();
	}
	
	public void changeExPrice(String exprice) {
		this.exprice = exprice;
		SearchScreenAdapter.this.notifyDataSetChanged();
	}
	
	private class ViewHodler {
		TextView tv_name;
		TextView tv_type;
	}

}
