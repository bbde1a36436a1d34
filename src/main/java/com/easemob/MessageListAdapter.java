package com.easemob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.model.ShopInfoMode;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 会话列表adapter
 *
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private List<EMConversation> conversationList;

	private LayoutInflater inflater;
	private List<ShopInfoMode> shopInfoList;


	public MessageListAdapter(Context context, List<EMConversation> objects, List<ShopInfoMode> shopInfoList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		conversationList = objects;
		this.shopInfoList = shopInfoList;
	}

	public int getCount() {
		return conversationList.size();
	}

	public EMConversation getItem(int position) {
		return conversationList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/**
	 * 获取item view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.service_message_list_item, null);
			hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			hodler.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
			hodler.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			hodler.tv_unread_count = (TextView) convertView.findViewById(R.id.tv_unread_count);
			hodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		// Rows are filled only while shopInfoList has more entries than the row position;
		// otherwise a recycled view keeps the texts, icon and badge of whatever conversation it
		// showed before.
		if(shopInfoList != null && shopInfoList.size() > 0 && shopInfoList.size() > position) {
			EMConversation conversation;
			conversation = conversationList.get(position);
			String username = conversation.conversationId();
			// Each non-matching entry before a match sets the name to the raw conversation id, so
			// a later match overwrites it; with no match the id stays as the name.
			for (int i = 0; i < shopInfoList.size(); i++) {
				if (shopInfoList.get(i).CusCode.equals(username)) {
					hodler.tv_name.setText(shopInfoList.get(i).CusName);
					// The avatar is set only on a match, so a recycled row with no match keeps the
					// previous row's image.
					UILApplication.mFinalBitmap.display(hodler.iv_icon, shopInfoList.get(i).getShoplogo());
					break;
				} else {
					hodler.tv_name.setText(username);
				}
			}
			hodler.iv_icon.setVisibility(View.VISIBLE);
			EMMessage lastMessage = conversation.getLastMessage();
			// Every known message type shows its timestamp; only unlisted types clear both content
			// and time.
			if (lastMessage.getType() == EMMessage.Type.TXT) {
				EMTextMessageBody textBody = (EMTextMessageBody) lastMessage.getBody();
				hodler.tv_content.setText(textBody.getMessage());
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
				hodler.tv_content.setText("[图片]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.FILE) {
				hodler.tv_content.setText("[文件]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.VOICE) {
				hodler.tv_content.setText("[声音]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.LOCATION) {
				hodler.tv_content.setText("[位置]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.VIDEO) {
				hodler.tv_content.setText("[视频]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else if (lastMessage.getType() == EMMessage.Type.CMD) {
				hodler.tv_content.setText("[CMD]");
				hodler.tv_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			} else {
				hodler.tv_content.setText("");
				hodler.tv_time.setText("");
			}
			// INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift
			// when the count drops to zero.
			if (conversation.getUnreadMsgCount() > 0) {
				hodler.tv_unread_count.setText(String.valueOf(conversation.getUnreadMsgCount()));
				hodler.tv_unread_count.setVisibility(View.VISIBLE);
			} else {
				hodler.tv_unread_count.setVisibility(View.INVISIBLE);
			}
			// tv_type is shown only for conversations whose id equals some CusCode; the loop
			// leaves it GONE when none match.
			for (int i = 0; i < shopInfoList.size(); i++) {
				if (shopInfoList.get(i).CusCode.equals(username)) {
					hodler.tv_type.setVisibility(View.VISIBLE);
					break;
				} else {
					hodler.tv_type.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}


	private class Hodler {
		//用户名
		public TextView tv_name;
		//头像
		public CircleImageView iv_icon;
		//内容
		public TextView tv_content;
		//时间
		public TextView tv_time;
		//未读数量
		public TextView tv_unread_count;

		public TextView tv_type;
	}

	/**
	 * Replaces the shop list and redraws, so rows beyond the old list size become fillable once
	 * the new list is long enough.
	 */
	public void updataShopListData(List<ShopInfoMode> shopInfoList) {
		this.shopInfoList = shopInfoList;
		notifyDataSetChanged();
	}
}
