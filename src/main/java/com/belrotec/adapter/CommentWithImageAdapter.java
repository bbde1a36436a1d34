/*
 * Binds a list of photo-share items into rows that show the poster's avatar, nickname, relative
 * time, like count, caption, a large photo and a like icon. getView inflates a row only once,
 * keeps its child views in a ViewHolder stored as the view's tag, and on every call refills them
 * from the item at that position. A tap on the like icon is handed to the hosting
 * HuoDongDetailActivity. A tap on the avatar opens OtherUserMZoneActivity for that poster.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.HuoDongDetailActivity;
import com.belrotec.activity.moonzone.activity.OtherUserMZoneActivity;
import com.belrotec.activity.moonzone.entity.PlayerSharePhotoListItem;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 有图片的评论Adapter
 * 
 */
public class CommentWithImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<PlayerSharePhotoListItem> mList;

	public CommentWithImageAdapter(Context context,
			ArrayList<PlayerSharePhotoListItem> list) {
		this.mContext = context;
		// The caller's list is kept by reference, so later changes to it show up in getCount and
		// getView.
		this.mList = list;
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
		ViewHolder holder = null;
		final PlayerSharePhotoListItem item;
		// A null convertView means there is no row to reuse. Otherwise the holder saved with
		// setTag is taken back, so findViewById runs only once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_comment_with_image, null);
			holder.iv_comment_header = (CircularImage) convertView
					.findViewById(R.id.iv_comment_header);
			holder.tv_comment_name = (TextView) convertView
					.findViewById(R.id.tv_comment_name);
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.tv_comment_praise_count = (TextView) convertView
					.findViewById(R.id.tv_comment_praise_count);
			holder.tv_comment_content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.iv_comment_picture = (ImageView) convertView
					.findViewById(R.id.iv_comment_picture);
			holder.iv_dian_zan = (ImageView) convertView
					.findViewById(R.id.iv_dian_zan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			item = mList.get(position);

	    // 从系统服务中获取windows管理器
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽
        int widthOfScreen = wm.getDefaultDisplay().getWidth();
		// The picture's height is the screen width in pixels minus dp2px(30): on a 1080px screen
		// where dp2px returns 90, this is 990px. The width from the layout is left as is, and the
		// loader below asks for a 990×990 image.
		int dp15 = Tools.dp2px(mContext, 30);
		ViewGroup.LayoutParams imagelp = holder.iv_comment_picture.getLayoutParams();
		imagelp.height = widthOfScreen - dp15;
		holder.tv_comment_name.setText(item.UserNick);
		holder.tv_comment_time.setText(TimeUtils.formatDisplayTime(item.CreateTime));
		holder.tv_comment_praise_count.setText(""+item.LikeCount);
		holder.tv_comment_content.setText(item.Declare);

		ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_comment_header, item.UserImg, Tools.dp2px(mContext, 36), Tools.dp2px(mContext, 36), true);
		ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_comment_picture, item.PhotoImg, widthOfScreen - dp15, widthOfScreen - dp15, false);
		// Both icon states are set on every bind, because a recycled row still holds the previous
		// item's icon.
		if(item.IsLike){
			holder.iv_dian_zan.setImageResource(R.drawable.mzone_like_selected);
		}else{
			holder.iv_dian_zan.setImageResource(R.drawable.mzone_like);
		}
		// Listeners are replaced on every bind so that a reused row acts on its current item. The
		// click casts mContext, so the adapter must be built with a HuoDongDetailActivity or the
		// cast throws ClassCastException.
		holder.iv_dian_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HuoDongDetailActivity hcA = (HuoDongDetailActivity) mContext;
				hcA.dianZan(item.PhotoId,item.IsLike, item.LikeCount, position);
			}
		});
		holder.iv_comment_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OtherUserMZoneActivity.class);
				// The poster's Uid goes under the "Cuscode" extra, the same key that
				// CommentWithoutImageAdapter uses.
				intent.putExtra("Cuscode", item.Uid);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation.
	 */
	class ViewHolder {
		CircularImage iv_comment_header;
		TextView tv_comment_name;
		TextView tv_comment_time;
		TextView tv_comment_praise_count;
		TextView tv_comment_content;
		ImageView iv_comment_picture;
		ImageView iv_dian_zan;
	}
}
