/*
 * Fragment that shows a list of bargain records filled by broadcasts rather than by its own
 * requests. The receiver is registered on the activity in onCreate and unregistered in onDestroy.
 * Each broadcast carrying a non-empty list under the "date" extra appends it to the adapter and
 * sets the footer's no-more-data text. onCreateView inflates the footer through initView before
 * onViewCreated adds it to the list, so the footer already exists when it is attached.
 */
package com.belrotec.activity.bargain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;

import java.util.List;

public class FriendsHelp extends Fragment {

	/**
	 * Other components must broadcast with this action for the receiver to get their data.
	 */
	public static String MYACTION = "com.bargain.MYTION";
	
	private View mFooterView;
	private TextView mTextView;
	
	private ListView mListView;
	private BargainAdapter adapter;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			List list = (List)intent.getSerializableExtra("date");
			// Null or empty lists are ignored, so the footer text changes only after data actually
			// arrives.
			if(list==null || list.isEmpty())
				return;
			adapter.addDatas(list);
			mTextView.setText("^_^ 没有更多数据 ^_^");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MYACTION);
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.friendshelp, container, false);
		initView(inflater);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView)view.findViewById(R.id.mylistview);
		mListView.addFooterView(mFooterView);
		adapter = new BargainAdapter(getActivity(), 0);
		mListView.setAdapter(adapter);
	}

	private void initView(LayoutInflater layoutInflater) {
		mFooterView = layoutInflater.inflate(R.layout.footer_layout, null);
		mTextView = (TextView) mFooterView.findViewById(R.id.footer_text);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
}
