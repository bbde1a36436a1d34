/*
 * Lists message categories, each row showing a type icon, the category name, an entry title, a
 * formatted time and an unread-count badge. Rows are inflated once and reused through a tag-stored
 * holder, and tapping a row opens MessageCenterDetailsActivityV2 for that category.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.member.MessageCenterDetailsActivityV2;
import com.belrotec.android.entity.MessageTypeBean;
import com.belrotec.utils.TimeUtils;

import java.util.List;

/**
 * 我的消息中心状态适配器
 */
public class MessageCenterAdapterV2 extends BaseAdapter {
    private List<MessageTypeBean> list;
    private Context context;

    /**
     * Both are kept by reference; the context inflates rows and starts the detail screen, and the
     * list must not be null since getCount calls size() on it.
     */
    public MessageCenterAdapterV2(Context context, List<MessageTypeBean> list) {
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.message_center_item, null);
            viewHolder.iv_message_icon = (ImageView) convertView.findViewById(R.id.iv_message_icon);
            viewHolder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
            viewHolder.tv_message_desc = (TextView) convertView.findViewById(R.id.tv_message_desc);
            viewHolder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            viewHolder.tv_UnRead_count = (TextView) convertView.findViewById(R.id.tv_UnRead_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageTypeBean messageTypeBean = list.get(position);
        // Codes "1" to "5" each pick an icon; getMsgType must not return null, as equals is called
        // on its result.
        if (messageTypeBean.getMsgType().equals("1")) {
            viewHolder.iv_message_icon.setBackgroundResource(R.drawable.news_promotion);
        } else if (messageTypeBean.getMsgType().equals("2")) {
            viewHolder.iv_message_icon.setBackgroundResource(R.drawable.news_logistics);
        } else if (messageTypeBean.getMsgType().equals("3")) {
            viewHolder.iv_message_icon.setBackgroundResource(R.drawable.news_assets);
        } else if (messageTypeBean.getMsgType().equals("4")) {
            viewHolder.iv_message_icon.setBackgroundResource(R.drawable.news_service);
        } else if (messageTypeBean.getMsgType().equals("5")) {
            viewHolder.iv_message_icon.setBackgroundResource(R.drawable.news_zhibo);
        }
        viewHolder.tv_message_title.setText(messageTypeBean.getMsgTypeName());
        viewHolder.tv_message_desc.setText(messageTypeBean.getTitle());
        // TimeUtils.formatDisplayTime turns the raw create date into display text.
        viewHolder.tv_message_time.setText(TimeUtils.formatDisplayTime(messageTypeBean.getCreateDate()));
        // The badge shows only for a nonzero count: 3 shows "3" and 0 hides it; both branches set
        // visibility because the row may be reused.
        if (messageTypeBean.getUnReadCount()!=0){
            viewHolder.tv_UnRead_count.setVisibility(View.VISIBLE);
            viewHolder.tv_UnRead_count.setText(messageTypeBean.getUnReadCount()+"");
        }else {
            viewHolder.tv_UnRead_count.setVisibility(View.GONE);
        }
        // The listener looks the entry up by position when tapped, so it uses the list's contents
        // at click time rather than at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageCenterDetailsActivityV2.class);
                MessageTypeBean messageTypeBean = list.get(position);
                // The extra named "position" carries the message type code, not the row index;
                // "MsgName" carries the type name.
                intent.putExtra("position",messageTypeBean.getMsgType());
                intent.putExtra("MsgName",messageTypeBean.getMsgTypeName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Holds the five views found at inflation so a reused row skips findViewById.
     */
    class ViewHolder {
        ImageView iv_message_icon;
        TextView tv_message_title;
        TextView tv_message_desc;
        TextView tv_message_time;
        TextView tv_UnRead_count;
    }
}
