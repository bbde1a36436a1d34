/*
 * Lists TopicNew entries, each with a title, subtitle, start time and an image loaded through the
 * shared UILApplication.mFinalBitmap loader. The constructor passes no data and resource 0, so
 * items are added through the inherited ArrayAdapter methods, and getView inflates its own layout.
 * Tapping a row's image hands the topic's type, codes, ids, decoded URL and title to
 * GoToActivity.clickTo, which decides what to open.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.TopicNew;
import com.belrotec.utils.GoToActivity;

import java.net.URLDecoder;

public class SecondFragmentAdapter extends ArrayAdapter<TopicNew> {
	private GoToActivity go;
	private LayoutInflater inflater;
	/**
	 * Shared by all rows; getView reassigns it on every call before using it, so it only ever
	 * holds the holder of the row bound last.
	 */
	ViewHolder holder = null;

	public SecondFragmentAdapter(Context context) {
		super(context, 0);
		go = new GoToActivity(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TopicNew topic = getItem(position);
		// A null convertView means a fresh row, so the layout is inflated and its child views are
		// cached in the tag; otherwise the cached holder is reused and the findViewById lookups
		// are skipped.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.index_title_item, null);
			holder.index_title_item_img = (ImageView) convertView
					.findViewById(R.id.index_title_item_img);
			holder.index_item_title = (TextView) convertView
					.findViewById(R.id.index_item_title);
			holder.index_item_subtitle = (TextView) convertView
					.findViewById(R.id.index_item_subtitle);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.start = (ImageView) convertView
					.findViewById(R.id.will_start);
			holder.clockLayout = (FrameLayout) convertView
					.findViewById(R.id.clock);
			holder.myclock_1 = (TextView) convertView
					.findViewById(R.id.myclock_1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			final String imgurl = topic.getImgurl();

			final String stylecode = topic.getStylecode();
			// Parsed here rather than inside the listener, so a non-numeric type fails while the
			// row is being bound and is caught below instead of failing on a tap.
			final int type = Integer.parseInt(topic.getType());
			final String iskit = topic.getIskit();
			final String classid = topic.getClassid();
			final String topicid = topic.getTopicid();
			// Decoded as UTF-8 before being passed on, so for example %2F becomes / and + becomes
			// a space; a null URL throws here and ends up in the catch below.
			final String contenturl = URLDecoder.decode(topic.getUrl(),
					"UTF-8");
			final String brandid = topic.getBrandid();
			final String messageid = topic.getMessageid();
			final String title = topic.getTitle();
			final String subtitle = topic.getSubtitle();

			holder.time.setText(topic.getStarttime());
			holder.index_item_title.setText(title);
			holder.index_item_subtitle.setText(subtitle);

			UILApplication.mFinalBitmap.display(holder.index_title_item_img,
					imgurl);
			// A new listener replaces the one a recycled row had, so a tap always uses this
			// position's values; the locals above are final so that the anonymous class can
			// capture them.
			holder.index_title_item_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 根据所点击的商品的type值展示其商品或者专题
					go.clickTo(type, stylecode, iskit, classid,
							topicid, contenturl, brandid, messageid,
							title);
				}
			});
			
			
		} catch (Exception e) {
			// Any failure above is only printed; the row is still returned, keeping whatever text,
			// image and listener it held before the failing step.
			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		protected ImageView index_title_item_img;
		protected TextView index_item_title;
		protected TextView index_item_subtitle;
		// 增加倒计时显示
		protected TextView time;
		protected ImageView start;
		protected FrameLayout clockLayout;
		protected TextView myclock_1;
	}

}
