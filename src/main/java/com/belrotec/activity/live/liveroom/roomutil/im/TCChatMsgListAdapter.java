/*
 * Binds a caller-owned list of TCChatEntity to a ListView and turns each entry into one styled
 * TextView line. The adapter does not copy the list: the caller appends to it and then calls
 * notifyDataSetChanged, which both refreshes the rows and scrolls the ListView to the last entry.
 */
package com.belrotec.activity.live.liveroom.roomutil.im;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;

import java.util.List;
import java.util.Locale;

/**
 * The room's chat list: "name  text", the name in yellow; notices (type other than 0) on their
 * own background. The list follows the newest line.
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private final List<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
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
        // A recycled row from the ListView is reused; a new layout is inflated only when
        // convertView is null.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_msg_item, parent, false);
        TextView sendcontext = (TextView) convertView.findViewById(R.id.sendcontext);
        TCChatEntity item = mList.get(position);
        // A null sender becomes an empty string, so the line never starts with "null" and the
        // colour span below has length zero.
        String name = item.getSenderName() == null ? "" : item.getSenderName();
        // Two spaces separate name and text: for name "Ann" and text "hi" the line is "Ann  hi",
        // and the yellow span covers characters 0 to 3.
        SpannableString text = new SpannableString(String.format(Locale.getDefault(), "%s  %s", name, item.getContext()));
        if (item.getType() == 0) {
            sendcontext.setBackgroundResource(R.drawable.message_background);
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_yellow)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sendcontext.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            sendcontext.setBackgroundResource(R.drawable.shape_live_prise_number);
            sendcontext.setTextColor(mContext.getResources().getColor(R.color.c10));
        }
        sendcontext.setText(text);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Selecting size-1 keeps the newest line in view; the empty check avoids selecting index
        // -1.
        if (mListView != null && !mList.isEmpty())
            mListView.setSelection(mList.size() - 1);
    }
}
