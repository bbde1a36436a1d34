/*
 * Binds one shared row layout to a list whose item class depends on a type fixed at construction:
 * 0 and 3 show photo posts, 1 shows activity posts, 2 shows news entries. getView inflates the
 * layout only for rows that are not recycled, caches the child views in a ViewHolder kept as the
 * view's tag, then shows or hides sub-layouts and fills them from the item cast for that type.
 * Like, comment and follow clicks are passed back to the hosting Context by position. For types 0
 * and 1 that Context is cast to MoonZoneActivity, and for type 3 to OtherUserMZoneActivity. Share
 * clicks build text with a link and pass the image URL to Tools.saveImagesAndShare, and avatar
 * clicks open OtherUserMZoneActivity for a result.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.OtherUserMZoneActivity;
import com.belrotec.activity.moonzone.entity.ActiveListItem;
import com.belrotec.activity.moonzone.entity.MZNewsListItem;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.android.activity.product.MoonZoneActivity;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.MyImageGetter;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * T is never checked. getView casts each element to the class for the current type, so the list
 * must hold only that class or a ClassCastException is thrown while binding. A type outside 0 to 3
 * binds no data, so a recycled row keeps the content from its last binding.
 */
public class MoonZoneDataAdapter<T> extends BaseAdapter {

	/**
	 * Used to inflate rows, read resources and system services, and as the target of the casts in
	 * the click handlers. It must be an Activity for avatar clicks and the matching host activity
	 * for the other buttons.
	 */
	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes to this list show up at the next rebind.
	 */
	private List<T> mList;
	/**
	 * Chooses the binding branch in getView for every row. It does not change after construction.
	 */
	private int type;

	public MoonZoneDataAdapter(Context mContext, List<T> list,int type){
		this.mContext = mContext;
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
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A null convertView means a new row: inflate it and look up every child once. Otherwise
		// reuse the holder stored on the recycled view.
		if (convertView == null) {
			// With a null parent, layout_* attributes on the inflated root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_moon_zone_picture_show, null);
			holder = new ViewHolder();
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.iv_header = (CircularImage) convertView.findViewById(R.id.iv_header);
			holder.iv_mzone_like = (ImageView) convertView.findViewById(R.id.iv_mzone_like);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_flag = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_praise_count = (TextView) convertView.findViewById(R.id.tv_praise_count);
			holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
			holder.iv_report = (ImageView) convertView.findViewById(R.id.iv_report);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rl_player_info = (RelativeLayout) convertView.findViewById(R.id.rl_player_info);
			holder.ll_dian_zan = (LinearLayout) convertView.findViewById(R.id.ll_dian_zan);
			holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
			holder.tv_activity_title = (TextView) convertView.findViewById(R.id.tv_activity_title);
			holder.rl_picture_show_layout = (RelativeLayout) convertView.findViewById(R.id.rl_picture_show_layout);//图片展示布局
			holder.rl_news_layout = (RelativeLayout) convertView.findViewById(R.id.rl_news_layout);//新闻和活动布局
			holder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
			holder.iv_news_report = (ImageView) convertView.findViewById(R.id.iv_news_report);//分享按钮
			// Storing the holder here lets the else branch skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Screen width in pixels, read on every bind. It is the width requested for the main image
		// and the default height that keeps the image square.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// The default square height stays in place for types 1 and 2. Types 0 and 3 replace it
		// below. Every recycled row needs a height set again, because it keeps the one from its
		// last binding.
		holder.iv_picture.getLayoutParams().height = width;
		
		// Photo post with author block: photo layout visible, news layout and activity title
		// hidden.
		if(type == 0){
			holder.tv_activity_title.setVisibility(View.GONE);
			holder.rl_picture_show_layout.setVisibility(View.VISIBLE);
			holder.rl_news_layout.setVisibility(View.GONE);
			
			final PhotoListItem item = (PhotoListItem) mList.get(position);
			// Height comes from the photo's stored size scaled to the screen width. Only a result
			// of 0 is treated specially here.
			int pictureHeight = HomePageConstants.countComponentHeight(item.Height, item.Width, width);
			// With no usable height the image falls back to a square. Example: width 1080 gives a
			// 1080 by 1080 image.
			if (pictureHeight == 0) {
				holder.iv_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				pictureHeight = width;
			}
			holder.iv_picture.getLayoutParams().height = pictureHeight;
			holder.iv_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			// The load is requested at the exact size the ImageView was just given.
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_picture, item.PhotoUrl, width, pictureHeight, false);
			holder.rl_player_info.setVisibility(View.VISIBLE);
			// Avatar is requested at 36dp square, converted to pixels for this device.
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_header, item.UserInfo.Image, Tools.dp2px(mContext, 36), Tools.dp2px(mContext, 36), true);
			holder.tv_name.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_name, item.UserInfo.UserNick));

			// Joins tag names as "#name " with a trailing space. Example: tags a and b give "#a #b
			// ". Null or empty Labels give an empty string, which leaves the field blank.
			StringBuffer stringBuffer = new StringBuffer();
			if(item.Labels != null){
				for (int i = 0; i < item.Labels.size(); i++) {
					stringBuffer.append("#" + item.Labels.get(i).TagName+" ");
				}
			}
			// In this branch the tag text goes through EmojiCodeUtil.decode before emotion spans
			// are applied. Types 1 and 3 pass the raw string.
			holder.tv_flag.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_flag, EmojiCodeUtil.decode(stringBuffer.toString())));
			// Both null and empty Declare hide the text view, so a recycled row never shows the
			// previous item's text.
			if (item.Declare != null && !item.Declare.equals("")) {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_content, item.Declare));
			} else{
				holder.tv_content.setVisibility(View.GONE);
			}

			holder.tv_time.setText(TimeUtils.formatDisplayTime(item.PublishTime));
			// PhotoCount must be non-null for both counters.
			holder.tv_praise_count.setText(String.valueOf(item.PhotoCount.LikeCount));
			holder.tv_comment_count.setText(String.valueOf(item.PhotoCount.CommentCount));
			
			if (item.IsLike) {
				holder.iv_mzone_like.setImageResource(R.drawable.mzone_like_selected);
			} else {
				holder.iv_mzone_like.setImageResource(R.drawable.mzone_like);
			}
			
			// The follow button's text, background and color are all set in both branches, so
			// recycled rows get no mixed state.
			if (item.IsFans) {
				holder.tv_follow.setText("已关注");
				holder.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_select);
				holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c6));
			} else {
				holder.tv_follow.setText("关注");
				holder.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_normal);
				holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c2));
			}
			// A new listener on every bind, so a recycled avatar opens the current item's user.
			holder.iv_header.setOnClickListener(new MyOnClickListener(item.UserInfo.Id));

            //关注按钮点击事件
            holder.tv_follow.setOnClickListener(new View.OnClickListener() {

                // Only the position is passed. The host activity looks up and updates the item
                // itself, and this row only changes when the adapter is rebound.
                @Override
                public void onClick(View v) {
                	((MoonZoneActivity) mContext).getFollowResult(position);
                }
            });

            //点赞按钮点击事件
            final int[] likeNumber = {item.PhotoCount.LikeCount};
            // The like state and count shown come from the item at bind time. The host must update
            // the item and refresh the list for the icon and count to change.
            holder.ll_dian_zan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	((MoonZoneActivity) mContext).dianZan(position);
                }
            });
            
            //评论按钮点击事件
            holder.ll_comment.setOnClickListener(new View.OnClickListener() {
				
				// Passes both the position and the photo id, so the host need not read the id from
				// its list.
				@Override
				public void onClick(View v) {
				    ((MoonZoneActivity) mContext).GoToComment(position, item.Id);
				}
			});
            //分享按钮点击事件
            holder.ll_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
					String shareContent;
					// Share link carries the photo id as pid.
					String url = "http://zone.example/T_viewPhptos.html?pid=" + item.Id;
					// A logged-in user's customer code is appended as recomcode, so the link can
					// credit the sharer.
					if(LoginUtil.isLogin(mContext)){
					   shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url+"&recomcode=" + LoginUtil.getCusCode(mContext);
					}else{
						shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url;
					}
					String photoUrl = item.PhotoUrl;
					// File name is the last path segment of the image URL. Example:
					// ".../img/p1.jpg" gives "p1.jpg". Trailing empty segments are dropped by
					// split, so ".../img/" gives "img". PhotoUrl must be non-null.
					String[] photoUrlSplit = photoUrl.split("/");
					String fileNAme = photoUrlSplit[photoUrlSplit.length - 1];
					Tools.saveImagesAndShare(Tools.createImagePath(fileNAme), photoUrl, shareContent, mContext,"9");

				}
			});
        }
		else if(type == 1){
			// Activity post: title and news layout visible, photo layout hidden, author block
			// kept.
			holder.tv_activity_title.setVisibility(View.VISIBLE);
			holder.rl_picture_show_layout.setVisibility(View.GONE);
			holder.rl_news_layout.setVisibility(View.VISIBLE);
			holder.rl_player_info.setVisibility(View.VISIBLE);
			final ActiveListItem item = (ActiveListItem) mList.get(position);

				// Activity images are always requested square at screen width.
				ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_picture, item.ActiceImg, width, width, false);
				// A null avatar URL shows the bundled default icon instead of a stale image from a
				// recycled row.
				if (item.UserInfo.Image != null) {
					ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_header, item.UserInfo.Image, Tools.dp2px(mContext, 36), Tools.dp2px(mContext, 36), true);
				} else {
					holder.iv_header.setImageResource(R.drawable.new_user_icon);
				}
				holder.tv_name.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_name, item.UserInfo.UserNick));
				StringBuffer stringBuffer = new StringBuffer();
				if(item.Labels != null){
					for (int i = 0; i < item.Labels.size(); i++) {
						stringBuffer.append("#" + item.Labels.get(i).TagName + " ");
					}
				}
				holder.tv_flag.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_flag, stringBuffer.toString()));
				holder.tv_activity_title.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_activity_title, item.Title));

				if (item.Content != null && !"".equals(item.Content)) {
					holder.tv_content.setVisibility(View.VISIBLE);
					holder.tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_content, item.Content));
				} else {
					holder.tv_content.setVisibility(View.GONE);
				}

				holder.tv_news_time.setText(TimeUtils.formatDisplayTime(item.CreateTime));

				// Here the follow state is an int on the author. Only 1 counts as followed, and
				// any other value shows the unfollowed style.
				if(item.UserInfo.IsFans == 1){
					holder.tv_follow.setText("已关注");
					holder.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_select);
					holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c6));
				}else{
					holder.tv_follow.setText("关注");
					holder.tv_follow.setBackgroundResource(R.drawable.moon_zone_follow_normal);
					holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.c2));
				}

				// The host gets the author id, the follow flag as bound and the position, so it
				// can toggle without looking anything up.
				holder.tv_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MoonZoneActivity) mContext).getActiveFollowResult(item.UserInfo.Id, item.UserInfo.IsFans, position);
					}
				});
				// The share button for the news layout uses the activity image and an activity
				// detail link.
				holder.iv_news_report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//分享
									String shareContent;
									// The link is built on the same pattern as the photo share and
									// also carries recomcode when the user is logged in.
									String url = "http://zone.example/T_find-detail.html?id=" + item.Id;
									if(LoginUtil.isLogin(mContext)){
										shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url+"&recomcode=" + LoginUtil.getCusCode(mContext);
									}else{
										shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url;
									}
									String photoUrl = item.ActiceImg;
									String[] photoUrlSplit = photoUrl.split("/");
									String fileNAme = photoUrlSplit[photoUrlSplit.length - 1];
									Tools.saveImagesAndShare(Tools.createImagePath(fileNAme), photoUrl, shareContent, mContext,"9");
			}
		});
		holder.iv_header.setOnClickListener(new MyOnClickListener(item.UserInfo.Id));
		}
		else if(type == 2){
			// News entry: no author block, so the avatar, name and follow button are hidden.
			holder.tv_activity_title.setVisibility(View.VISIBLE);
			holder.rl_picture_show_layout.setVisibility(View.GONE);
			holder.rl_news_layout.setVisibility(View.VISIBLE);
			holder.rl_player_info.setVisibility(View.GONE);
			final MZNewsListItem item = (MZNewsListItem) mList.get(position);


			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_picture, item.ImgUrl, width, width, false);
			// The title is set as plain text, without emotion spans.
			holder.tv_activity_title.setText(item.Title);
			// Only null hides the description. An empty string keeps the view visible but blank.
			if (item.Describes != null) {
				holder.tv_content.setVisibility(View.VISIBLE);
				// Describes is parsed as HTML, and MyImageGetter supplies inline images for the
				// TextView.
				holder.tv_content.setText(Html.fromHtml(item.Describes, new MyImageGetter(mContext, holder.tv_content), null));
			} else{
				holder.tv_content.setVisibility(View.GONE);
			}


			holder.tv_news_time.setText(TimeUtils.formatDisplayTime(item.CreateTime));

			// News share links carry the news id, and the same file name rule is applied to
			// ImgUrl.
			holder.iv_news_report.setOnClickListener(new View.OnClickListener() {//分享

				@Override
				public void onClick(View v) {
										String shareContent;
										String url = "http://zone.example/T_massage.html?id=" + item.Id;
										if(LoginUtil.isLogin(mContext)){
										   shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url+"&recomcode=" + LoginUtil.getCusCode(mContext);
										}else{
											shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url;
										}
										String photoUrl = item.ImgUrl;
										String[] photoUrlSplit = photoUrl.split("/");
										String fileNAme = photoUrlSplit[photoUrlSplit.length - 1];
										Tools.saveImagesAndShare(Tools.createImagePath(fileNAme), photoUrl, shareContent, mContext,"9");
				}
			});
		}else if(type == 3){

			// The same photo binding as type 0 but without the author block, the follow button or
			// emoji decoding of the tags, and with clicks routed to OtherUserMZoneActivity.
			holder.tv_activity_title.setVisibility(View.GONE);
			holder.rl_picture_show_layout.setVisibility(View.VISIBLE);
			holder.rl_news_layout.setVisibility(View.GONE);

			final PhotoListItem item = (PhotoListItem) mList.get(position);
			int pictureHeight = HomePageConstants.countComponentHeight(item.Height, item.Width, width);
			if (pictureHeight == 0) {
				holder.iv_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				pictureHeight = width;
			}
			holder.iv_picture.getLayoutParams().height = pictureHeight;
			holder.iv_picture.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_picture, item.PhotoUrl, width, pictureHeight, false);
			// The author block is hidden, so the avatar and follow button are not bound in this
			// branch.
			holder.rl_player_info.setVisibility(View.GONE);
			StringBuffer stringBuffer = new StringBuffer();
			if(item.Labels != null){
				for (int i = 0; i < item.Labels.size(); i++) {
					stringBuffer.append("#" + item.Labels.get(i).TagName+" ");
				}
			}
			holder.tv_flag.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_flag, stringBuffer.toString()));
			if (item.Declare != null && !item.Declare.equals("")) {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_content, item.Declare));
			} else{
				holder.tv_content.setVisibility(View.GONE);
			}

			holder.tv_time.setText(TimeUtils.formatDisplayTime(item.PublishTime));
			holder.tv_praise_count.setText(String.valueOf(item.PhotoCount.LikeCount));
			holder.tv_comment_count.setText(String.valueOf(item.PhotoCount.CommentCount));

			if (item.IsLike) {
				holder.iv_mzone_like.setImageResource(R.drawable.mzone_like_selected);
			} else {
				holder.iv_mzone_like.setImageResource(R.drawable.mzone_like);
			}

			//点赞按钮点击事件
			holder.ll_dian_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((OtherUserMZoneActivity) mContext).dianZan(position);
				}
			});

			//评论按钮点击事件
			holder.ll_comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((OtherUserMZoneActivity) mContext).GoToComment(position, item.Id);
				}
			});

			//分享按钮点击事件
			holder.ll_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String shareContent;
					String url = "http://zone.example/T_viewPhptos.html?pid=" + item.Id;
					if(LoginUtil.isLogin(mContext)){
						shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url+"&recomcode=" + LoginUtil.getCusCode(mContext);
					}else{
						shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！"+url;
					}
					String photoUrl = item.PhotoUrl;
					String[] photoUrlSplit = photoUrl.split("/");
					String fileNAme = photoUrlSplit[photoUrlSplit.length - 1];
					Tools.saveImagesAndShare(Tools.createImagePath(fileNAme), photoUrl, shareContent, mContext,"9");
				}
			});
		}
		return convertView;
	}

	private void onZan(int position) {
		
	}

	private void onFocus(int position) {

	}
	
	private void onComment(int position){
		
	}
	/**
	 * 分享
	 * @param position
	 */
	private void onShare(int position){
		// Casts to MZNewsListItem, so it only suits type 2 lists. It builds a news link without
		// recomcode, and the local image path gets ".jpg" added to the last URL segment. Example:
		// ".../p1" gives "p1.jpg".
		MZNewsListItem item = (MZNewsListItem) mList.get(position);
		String[] photoUrlSplit = item.ImgUrl.split("/");
		String fileNAme = photoUrlSplit[photoUrlSplit.length - 1];
		String contentUrl = "http://zone.example/T_massage.html?id=" + item.Id;
		String photoUrl = item.ImgUrl;
		String shareContent = "我在星语商城上关注了梦族，现在分享给你们，大家跟我一起来！" + contentUrl;
		Tools.oneKeyShareDetail(item.Title, contentUrl, shareContent, Tools.createImagePath(fileNAme + ".jpg"), mContext, "other",null);
	}
	
	/**
	 * Opens another user's zone. The user id is sent under the extra key "Cuscode", and the
	 * activity is started for a result with request code 22, which the host's onActivityResult
	 * receives.
	 */
	class MyOnClickListener implements View.OnClickListener {

        private String Cuscode;
        public MyOnClickListener(String Cuscode) {
        	this.Cuscode = Cuscode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext,OtherUserMZoneActivity.class);
            intent.putExtra("Cuscode", Cuscode);
            ((Activity) mContext).startActivityForResult(intent, 22);
        }
    }

	/**
	 * One holder per inflated row. It caches the views for every type because all types share one
	 * layout and only toggle visibility.
	 */
	class ViewHolder {
		ImageView iv_picture;//主要图片
		CircularImage iv_header;//头像
		ImageView iv_mzone_like;//点赞
		TextView tv_name;//昵称
		TextView tv_flag;
		TextView tv_follow;
		TextView tv_content;
		TextView tv_praise_count;
		TextView tv_comment_count;
		ImageView iv_report;
		TextView tv_time;
		RelativeLayout rl_player_info;
		LinearLayout ll_dian_zan;
		LinearLayout ll_comment;
		LinearLayout ll_share;
		TextView tv_activity_title;
		RelativeLayout rl_picture_show_layout;
		RelativeLayout rl_news_layout;
		TextView tv_news_time;
		ImageView iv_news_report;
	}
}
