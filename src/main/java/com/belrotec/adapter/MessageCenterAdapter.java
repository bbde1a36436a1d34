/*
 * Lists message-center entries, each row showing an icon chosen by message type, the title, and
 * the creation date after a send-time label; rows are reused through a tag-stored holder.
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
import com.belrotec.android.entity.MessageCenter;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {
	private ArrayList<MessageCenter> list;
	private LayoutInflater mInflater;

	/**
	 * The inflater is taken from the context once; the list is kept by reference and must not be
	 * null, since getCount calls size() on it.
	 */
	public MessageCenterAdapter(ArrayList<MessageCenter> list, Context context) {
		super();
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public MessageCenter getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHodler mViewHodler = null;
		if (convertView == null) {
			mViewHodler = new ViewHodler();

			convertView = mInflater.inflate(R.layout.message_center_list_item, null);
			mViewHodler.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mViewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mViewHodler.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);

			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}
		// Type "0" gets the notice icon; any other value, null included, gets the promotion icon,
		// because equals is called on the literal.
		if ("0".equals(list.get(position).getMsgType())) {
			mViewHodler.iv_icon.setBackgroundResource(R.drawable.message_notice);
		} else {
			mViewHodler.iv_icon.setBackgroundResource(R.drawable.message_promotion);
		}
		mViewHodler.tv_title.setText(list.get(position).getTitle());
		// The creation date is shown as returned, without formatting, after the label.
		mViewHodler.tv_time.setText("发送时间："+list.get(position).getCreateDate());

		return convertView;
	}

	private class ViewHodler {
		TextView tv_title, tv_time;
		ImageView iv_icon;

	}
}
