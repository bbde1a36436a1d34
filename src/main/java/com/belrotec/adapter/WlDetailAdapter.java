/*
 * Shows logistics tracking entries in reverse order of the source list. Each row has the entry's
 * content text, its info text and a dot. Rows are recycled through a HoldView kept in the view
 * tag, and the first row uses a different background color from the others.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.WlInfo;

import java.util.ArrayList;

public class WlDetailAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<WlInfo> WlInfoList;
	private int totalnum;
	
	public WlDetailAdapter(Context context,ArrayList<WlInfo> wlinfolist) {
		this.context=context;
		this.WlInfoList=wlinfolist;
		// The count is taken once at construction, and getView mirrors positions from this stored
		// count rather than from the list's current size.
		totalnum=WlInfoList.size();
	}
	
	public int getCount() {
		return WlInfoList.size();
	}
	
	public Object getItem(int position) {
		// Returns the position itself, not the entry.
		return position ;
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		HoldView holdview=null;
		if(convertview==null){
			holdview=new HoldView();
			convertview=LayoutInflater.from(context).inflate(R.layout.wl_listview_item, null);
			holdview.date=(TextView) convertview.findViewById(R.id.orderdate);
			holdview.point=(ImageView) convertview.findViewById(R.id.point);
			holdview.state=(TextView) convertview.findViewById(R.id.orderstate);
			holdview.contentlayout=(LinearLayout) convertview.findViewById(R.id.contentlayout);
			convertview.setTag(holdview);
		}else{holdview=(HoldView)convertview.getTag();}
		
		// Both branches set the same dot and text color; only the background color differs for the
		// first row.
		if(position==0){
			holdview.point.setBackgroundResource(R.drawable.grayball);
			holdview.state.setTextColor(context.getResources().getColor(R.color.black));
			holdview.contentlayout.setBackgroundColor(context.getResources().getColor(R.color.wlgray));
		}else{
			holdview.point.setBackgroundResource(R.drawable.grayball);
			holdview.state.setTextColor(context.getResources().getColor(R.color.black));
			holdview.contentlayout.setBackgroundColor(context.getResources().getColor(R.color.wldeepgray));
		}
		
		// 列表按倒序显示
		holdview.state.setText(WlInfoList.get((totalnum-position)-1).getContent());
		holdview.date.setText(WlInfoList.get((totalnum-position)-1).getInfo());
		
		return convertview;
	}
	
	public class HoldView{
		TextView date;
		TextView state;
		ImageView point;
		LinearLayout contentlayout;
	}
}
