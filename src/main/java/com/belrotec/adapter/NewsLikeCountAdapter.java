/*
 * Binds a list of user rows (avatar, name and a follow button) for a ListView, with the `type`
 * given at construction choosing the entity each list element is cast to: 0 for
 * PhotoLikeCountsItem, 1 for NewsLikeCountsItem, 2 for PlayerListItem. getView reuses recycled row
 * views through a ViewHolder kept in the view's tag, then fills it from the cast item.
 * Follow-button and avatar clicks are handed back to the hosting NewsLikeActivity, so the Context
 * passed in has to be that activity or the casts in the listeners throw ClassCastException.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.NewsLikeActivity;
import com.belrotec.activity.moonzone.entity.NewsLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PhotoLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PlayerListItem;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircularImage;

import java.util.List;

public class NewsLikeCountAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mList;
	/**
	 * Selects the entity class and field names used in getView; a value other than 0, 1 or 2
	 * leaves every row unbound.
	 */
	private int type;

	public NewsLikeCountAdapter(Context context, List<T> list, int type) {
		this.mContext = context;
		this.mList = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A fresh row is inflated only when the ListView has none to recycle; otherwise the holder
		// stored in the tag saves repeated findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_news_like, null);
			vh = new ViewHolder();
			vh.iv_header = (CircularImage) convertView.findViewById(R.id.iv_header);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The three branches differ only in the item class and its field names
		// (IsFans/IsAttenTion/Isfan, Id/UId/Uid, UserNick/UserName); the follow state and
		// listeners are handled alike.
		if(type==0){
			final PhotoLikeCountsItem item = (PhotoLikeCountsItem) mList.get(position);
			UILApplication.mFinalBitmap.display(vh.iv_header, item.Image, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
			vh.tv_name.setText(item.UserNick);
			// Only the value 1 counts as already following and shows "已关注" with the selected
			// background; any other value, including 0, shows "关注".
			if(item.IsFans ==1){
				vh.tv_follow.setText("已关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_select);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c6));
			}else{
				vh.tv_follow.setText("关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_normal);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c2));
			}
			// A new listener is attached on every bind so a recycled view reports this row's id,
			// current follow flag and position rather than those of the row it showed before.
			vh.tv_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NewsLikeActivity)mContext).getFollowResult(item.Id,item.IsFans, position);
				}
			});
			// Avatar taps open the user's own zone through LauncherOtherUserMzone, keyed by the
			// same id the follow button sends.
			vh.iv_header.setOnClickListener(new MyOnClickListener(position, item.Id));
		}else if(type==1){
			final NewsLikeCountsItem item = (NewsLikeCountsItem) mList.get(position);
			UILApplication.mFinalBitmap.display(vh.iv_header, item.Image, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
			vh.tv_name.setText(item.UserName);
			if(item.IsAttenTion ==1){
				vh.tv_follow.setText("已关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_select);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c6));
			}else{
				vh.tv_follow.setText("关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_normal);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c2));
			}
			vh.tv_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NewsLikeActivity)mContext).getFollowResult(item.UId,item.IsAttenTion, position);;
				}
			});
			vh.iv_header.setOnClickListener(new MyOnClickListener(position, item.UId));
		}else if(type==2){
			final PlayerListItem item = (PlayerListItem) mList.get(position);
			UILApplication.mFinalBitmap.display(vh.iv_header, item.Image, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
			vh.tv_name.setText(item.UserNick);
			if(item.Isfan ==1){
				vh.tv_follow.setText("已关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_select);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c6));
			}else{
				vh.tv_follow.setText("关注");
				vh.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_normal);
				vh.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c2));
			}
			vh.tv_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NewsLikeActivity)mContext).getFollowResult(item.Uid,item.Isfan, position);;
				}
			});
			vh.iv_header.setOnClickListener(new MyOnClickListener(position, item.Uid));
		}
		// With an unmatched type a recycled view comes back still showing the previous row's
		// content.
		return convertView;
	}
	/**
	 * Caches the three child views of list_item_news_like so rebinding a recycled row needs no
	 * lookups.
	 */
	class ViewHolder {
		CircularImage iv_header;
		TextView tv_name,tv_follow;
	}
	/**
	 * Captures the row position and user id at bind time, since the anonymous item is not
	 * reachable from a separate class.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private String Cuscode;
		private int position;

		public MyOnClickListener(int position, String Cuscode) {
			this.Cuscode = Cuscode;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			((NewsLikeActivity) mContext).LauncherOtherUserMzone(position, Cuscode);
		}
	}
}
