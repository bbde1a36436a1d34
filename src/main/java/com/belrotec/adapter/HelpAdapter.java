/*
 * Lists help titles from HelpBean items in rows built by the calling Activity's inflater. Each row
 * reuses a Hodler tag, and the divider line is hidden on the last row.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.HelpBean;

import java.util.ArrayList;

public class HelpAdapter extends BaseAdapter {
	private ArrayList<HelpBean> list;
	private Activity context ;	
	public HelpAdapter(Activity context, ArrayList<HelpBean> list) {
		this.list = list;
		this.context = context ;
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
	public View getView(int i, View view, ViewGroup viewgroup) {
		Hodler hodler ;
		if (view == null) {
			hodler = new Hodler();
			// Inflating against the parent with attachToRoot false keeps the layout params from
			// the XML without adding the row to the parent.
			view = context.getLayoutInflater().inflate( R.layout.help_item, viewgroup, false);
			//图标
			hodler.arrow = (ImageView) view.findViewById(R.id.arrow);
			//标题
			hodler.name = (TextView) view.findViewById(R.id.help_title_textview);
			//下划线
			hodler.line = (ImageView) view.findViewById(R.id.listview_line);
			view.setTag(hodler);
		} else {
			hodler = (Hodler) view.getTag();
		}
		//以最后一个Item进行比较
		if (list.size()-1 == i) {
			//隐藏最后一个Item的下划线
			hodler.line.setVisibility( View.GONE);
		} else {
			// Restores the divider on recycled rows that last showed the final item.
			hodler.line.setVisibility( View.VISIBLE);
		}
		//填充数据
		hodler.name.setText(list.get(i).getTitle());//设置标题
		return view;
	}

	private class Hodler {
		//图标
		public ImageView arrow ;
		//标题
		public TextView name ;
		//下划线
		public ImageView line ;
	}
}
