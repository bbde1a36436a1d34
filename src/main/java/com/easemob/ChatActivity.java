/*
 * Builds the chat screen in code: a ListView whose header shows the "im_number" extra, over a
 * MessageListAdapter given an empty conversation list.
 */
package com.easemob;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;

/**
 * The chat with one customer service (the IM number that IntentBuilder put in): its name on top
 * and the conversation's messages.
 */
public class ChatActivity extends DemoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("im_number"));
		ListView list = new ListView(this);
		// Passing false keeps the header from being clicked or selected.
		list.addHeaderView(title, null, false);
		list.setAdapter(new MessageListAdapter(this, new ArrayList<EMConversation>(), null));
		setContentView(list);
	}
}
