/*
 * Binds member records into ranked list rows. A row layout is inflated once, its views are cached
 * in a viewHolder stored as the row's tag, and each getView call refills those views from the
 * record at the given position. The rank shown comes from the position rather than the data, so
 * the list must already be in ranking order.
 */
package com.belrotec.businessadviser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class MemberFormAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private final Context mContext;
	/**
	 * This is the caller's own list object, so items added or removed elsewhere appear once the
	 * adapter is notified of the change.
	 */
	private List<BAVMemberBean> list;
	
	public MemberFormAdapter(Context mContext,List<BAVMemberBean> list) {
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
		// Item ids are just positions, so an id does not follow a member if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the holder kept in the view tag, so every field set below
		// is cleared when a value is blank.
		viewHolder holder = null;
		
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.bav_activity_member_form_item, null);
			holder.headImg = (CircularImage)convertView.findViewById(R.id.riv_member_form_item);
			holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_member_form_ranking);
			holder.name = (TextView) convertView.findViewById(R.id.tv_member_form_name);
			holder.grade = (TextView) convertView.findViewById(R.id.tv_member_form_grade);
			holder.number = (TextView) convertView.findViewById(R.id.tv_member_form_number);
			holder.code = (TextView) convertView.findViewById(R.id.tv_member_form_code);
			holder.cash = (TextView) convertView.findViewById(R.id.tv_member_form_cash);
			
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		// Rank is position plus one, so position 0 shows "1". Concatenating with an empty string
		// turns the int into text, since setText(int) would be read as a resource id.
		holder.tv_ranking.setText((position+1)+"");
		// Positions 0, 1 and 2 (ranks 1 to 3) get the red circle and all others get gray. Setting
		// a background on both branches also resets a recycled row.
		if (position<3) {
			holder.tv_ranking.setBackgroundResource(R.drawable.bav_shape_red_circle_point);
		}else{
			holder.tv_ranking.setBackgroundResource(R.drawable.bav_shape_gray_circle_point);
		}
		// Blank fields are cleared, so a recycled row does not show another
		// member's name, grade, code or totals.
		if (!StringUtils.isBlank(list.get(position).CUSNAME)) {
			holder.name.setText(list.get(position).CUSNAME);
		} else {
			holder.name.setText("");
		}
		// The fallback avatar is decoded from resources again on every bind, and the same bitmap
		// is passed in both bitmap slots of the loader call.
		Bitmap imgdefault = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.new_user_icon);
		ImageLoaderHelper.setImageWithBgDrawable(holder.headImg,list.get(position).HEADPICPATH,imgdefault,imgdefault);
		if (!StringUtils.isBlank(list.get(position).CUSGRADENAME)) {
			holder.grade.setText("会员等级:"+list.get(position).CUSGRADENAME);
		} else {
			holder.grade.setText("");
		}
		if (!StringUtils.isBlank(list.get(position).CUSCODE)) {
			holder.code.setText(list.get(position).CUSCODE);
		} else {
			holder.code.setText("");
		}
		// COUNTS and SUMAMT are appended as the text they arrive in, with no number formatting.
		if (!StringUtils.isBlank(list.get(position).COUNTS)) {
			holder.number.setText("消费次数:"+list.get(position).COUNTS);
		} else {
			holder.number.setText("");
		}
		if (!StringUtils.isBlank(list.get(position).SUMAMT)) {
			holder.cash.setText("消费金额:"+list.get(position).SUMAMT);
		} else {
			holder.cash.setText("");
		}
		return convertView;
	}
	/**
	 * Holds the views looked up once per inflated row, so later binds skip findViewById. Each
	 * row's tag carries one holder.
	 */
	public class viewHolder{
		CircularImage headImg;
		TextView tv_ranking;
		TextView name;
		TextView grade;
		TextView number;
		TextView code;
		TextView cash;
	}

}
