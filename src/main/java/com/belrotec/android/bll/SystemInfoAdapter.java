/*
 * Feeds a list of Message objects to an Android list view, one row per message showing its title,
 * creation date and a read-state label. The list given to the constructor is held and read on
 * every call.
 */
package com.belrotec.android.bll;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.Message;

import java.util.ArrayList;

public class SystemInfoAdapter extends BaseAdapter{
	private ArrayList<Message> allMessageList;
	private Context context;
	
	public SystemInfoAdapter(Context context,ArrayList<Message> allMessageList) {
		this.context = context;
		this.allMessageList = allMessageList;
	}


	@Override
	public int getCount() {
		return allMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Message; callers needing the message index the list
		// they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if(convertView==null)
		{
			// A row is inflated only when there is no recycled row to reuse.
			convertView = layoutInflater.inflate(R.layout.infolist, null);
		}
		// recycled rows must be rebound to the current message
		TextView title = (TextView) convertView.findViewById(R.id.infolist_title);
		TextView date = (TextView) convertView.findViewById(R.id.infolist_date);
		TextView isread = (TextView) convertView.findViewById(R.id.infolist_isread);
		
		// Only the exact strings for unread (red) and read (gray) show the label; any other value,
		// including null, hides it, so a recycled row does not keep an old label.
		if("未读".equals(allMessageList.get(position).getIsread())){
			isread.setVisibility(View.VISIBLE);
			isread.setText("未读");
			isread.setTextColor(Color.RED);
		}else if("已读".equals(allMessageList.get(position).getIsread())){
			isread.setVisibility(View.VISIBLE);
			isread.setText("已读");
			isread.setTextColor(Color.GRAY);
		}else{
			isread.setVisibility(View.GONE);
		}
		title.setText(allMessageList.get(position).getTitle());
		date.setText(allMessageList.get(position).getCreatedate());
		
		return convertView;
	}

}
