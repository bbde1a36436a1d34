/*
 * Binds comment rows whose item class is chosen by the type given at construction. Type 0 casts
 * items to PhotoCommentListItem, types 1 and 2 cast them to NewsComListItem, and any other type
 * leaves the row unfilled. Content is passed through EmojiCodeUtil.decode and then
 * SpanStringUtils.getEmotionContent. A reply target is shown in its own view for type 0, or as a
 * black prefix inside the content for types 1 and 2. Avatar taps go through MyOnClickListener to
 * OtherUserMZoneActivity.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.MoonZoneCommentActivity;
import com.belrotec.activity.moonzone.activity.OtherUserMZoneActivity;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.activity.moonzone.entity.PhotoCommentListItem;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.activity.moonzone.view.SpanStringUtils;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.List;

public class CommentWithoutImageAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mList;
	/**
	 * Must match the item class held in mList, or the cast in getView throws ClassCastException.
	 */
	private int mType;
    /**
     * Shown only on the first row of a type 0 list and not derived from mList.size(). Until it is
     * set, that row reads "0人评论".
     */
    private int commentCount;

	public CommentWithoutImageAdapter(Context context, List<T> list,int type) {
		this.mContext = context;
		this.mList = list;
		this.mType = type;
	}

	/**
	 * Only stores the count; the first row shows it the next time getView runs for position 0.
	 */
	public void setCommentCountForFirstItem(int size) {
        this.commentCount = size;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_comment_without_image, null);
			holder.iv_comment_header = (CircularImage) convertView
					.findViewById(R.id.iv_comment_header);
			holder.tv_comment_name = (TextView) convertView
					.findViewById(R.id.tv_comment_name);
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.tv_comment_content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.tv_comment_count = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.tv_tousername = (TextView) convertView
					.findViewById(R.id.tv_tousername);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mType == 0) {
			// For type 0, only position 0 shows the count header (a count of 12 renders as
			// "12人评论"). Every other row hides it, so a recycled first row does not carry it along.
			if(position==0){
				holder.tv_comment_count.setVisibility(View.VISIBLE);
				holder.tv_comment_count.setText(commentCount + "人评论");
			}else{
				holder.tv_comment_count.setVisibility(View.GONE);
			}
			PhotoCommentListItem item = (PhotoCommentListItem) mList
					.get(position);
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.iv_comment_header, item.Image, Tools.dp2px(mContext, 36), Tools.dp2px(mContext, 36), true);
			// Name and time are written only when non-null; a null value leaves the view's current
			// text in place.
			if (item.UserName != null) {
				holder.tv_comment_name.setText(item.UserName);
			}
			if (item.CreateTime != null) {
				// Type 0 formats the time with TimeUtils.formatDisplayTime, while types 1 and 2
				// show CreateTime as given.
				holder.tv_comment_time.setText(TimeUtils.formatDisplayTime(item.CreateTime));
			}
			if (item.ToUserNick != null && !item.ToUserNick.equals("")) {
				holder.tv_tousername.setVisibility(View.VISIBLE);
				String huifu = "回复" + item.ToUserNick + ": ";
				SpannableStringBuilder ss1 = new SpannableStringBuilder(huifu);
				// The span runs from 0 to the nick length plus 3, which covers "回复", the nick and
				// the colon but not the trailing space. For nick "Ann", the text "回复Ann: " has
				// length 7 and the span ends at 6.
				ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						item.ToUserNick.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_tousername.setText(ss1);
				holder.tv_comment_content.setText(SpanStringUtils
						.getEmotionContent(1, mContext,
								holder.tv_comment_content,
								  EmojiCodeUtil.decode(item.Content)));
			} else {
				// The reply view is hidden here only when Content is non-null, but the content is
				// rendered either way.
				if (item.Content != null) {
					holder.tv_tousername.setVisibility(View.GONE);
				}
				holder.tv_comment_content.setText(SpanStringUtils
						.getEmotionContent(1, mContext,
								holder.tv_comment_content,
								EmojiCodeUtil.decode(item.Content)));
			}
			// Each bind attaches a new listener carrying this item's UId, so a recycled row opens
			// the right profile.
			holder.iv_comment_header.setOnClickListener(new MyOnClickListener(item.UId));
		} else if (mType == 1) {
			NewsComListItem item = (NewsComListItem) mList.get(position);
			// Types 1 and 2 load avatars through UILApplication.mFinalBitmap, passing
			// UserDefaultImageBg for both fallback arguments, instead of using ImageLoaderHelper
			// as type 0 does.
			UILApplication.mFinalBitmap.display(holder.iv_comment_header,
					item.Image, UILApplication.UserDefaultImageBg,
					UILApplication.UserDefaultImageBg);
			if (item.UserNick != null) {
				holder.tv_comment_name.setText(item.UserNick);
			}
			if (item.CreateTime != null) {
				holder.tv_comment_time.setText(item.CreateTime);
			}
			if (item.ToUserNick != null && !item.ToUserNick.equals("")) {
				// Appending the emotion result to a builder keeps any spans it holds alongside
				// the black prefix span.
				SpannableStringBuilder ss = new SpannableStringBuilder("回复"
						+ item.ToUserNick
						+ ": ");
				ss.append(SpanStringUtils.getEmotionContent(1, mContext,
								holder.tv_comment_content,
								EmojiCodeUtil.decode(item.Content)));
				// The span indices line up with the "回复nick: " prefix at offset 0.
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						item.ToUserNick.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_comment_content.setText(ss);
			} else {
				holder.tv_comment_content.setText(SpanStringUtils
						.getEmotionContent(1, mContext,
								holder.tv_comment_content,
								EmojiCodeUtil.decode(item.Content)));
			}
			holder.iv_comment_header.setOnClickListener(new MyOnClickListener(item.UId));
		} else if (mType == 2) {
			// Type 2 matches type 1, except that a comment with no reply target and a null Content
			// leaves the content text unchanged.
			NewsComListItem item = (NewsComListItem) mList.get(position);
			UILApplication.mFinalBitmap.display(holder.iv_comment_header,
					item.Image, UILApplication.UserDefaultImageBg,
					UILApplication.UserDefaultImageBg);
			if (item.UserNick != null) {
				holder.tv_comment_name.setText(item.UserNick);
			}
			if (item.CreateTime != null) {
				holder.tv_comment_time.setText(item.CreateTime);
			}
			if (item.ToUserNick != null && !item.ToUserNick.equals("")) {
				SpannableStringBuilder ss = new SpannableStringBuilder("回复"
						+ item.ToUserNick
						+ ": ");
				ss.append(SpanStringUtils.getEmotionContent(1, mContext,
								holder.tv_comment_content,
								EmojiCodeUtil.decode(item.Content)));
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						item.ToUserNick.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_comment_content.setText(ss);
			} else {
			    if(null != item.Content){
			        holder.tv_comment_content.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.tv_comment_content,EmojiCodeUtil.decode(item.Content)));
			    }
			}
			holder.iv_comment_header.setOnClickListener(new MyOnClickListener(item.UId));
		} else {
		}
		// Runs after every type branch, so inside MoonZoneCommentActivity the count header stays
		// hidden, even on the first row of a type 0 list.
		if(mContext instanceof MoonZoneCommentActivity){
			holder.tv_comment_count.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		CircularImage iv_comment_header;
		TextView tv_comment_name;
		TextView tv_comment_time;
		TextView tv_comment_count;
		TextView tv_comment_content;
		TextView tv_tousername;
	}
	/**
	 * Keeps the user code taken at bind time and starts OtherUserMZoneActivity from mContext with
	 * that code under the "Cuscode" extra.
	 */
	class MyOnClickListener implements View.OnClickListener{
		private String Cuscode;

		public MyOnClickListener(String CusCode){
			this.Cuscode = CusCode;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,OtherUserMZoneActivity.class);
			intent.putExtra("Cuscode", Cuscode);
			mContext.startActivity(intent);
		}
		
	}
}
