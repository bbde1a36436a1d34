/*
 * Shows a paged list of one category of messages inside a pull-to-refresh scroll view. The
 * category number comes from the "position" extra and the title from "MsgName". Pulling the header
 * restarts at page 1, and pulling the footer asks for the next page while hasMoreData holds.
 * loadDataSuccess and loadDataFailure are the public entry points for results. Both end the
 * refresh animation, and the success path merges rows into list and moves pageIndex and
 * hasMoreData. onResume reloads from page 1 on every return to the screen.
 */
package com.belrotec.android.activity.member;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.MessageListPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.MessageDetailListAdapter;
import com.belrotec.android.entity.MessageDetail;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情（无html）
 *
 */
public class MessageCenterDetailsActivityV2 extends BaseActivity{
	
	private final static int TYPE_CUXIAO = 1;
	private final static int TYPE_WULIU = 2;
	private final static int TYPE_ZICHAN = 3;
	private final static int TYPE_SHOUHOU = 4;

	/**
	 * Category number sent to the presenter and the adapter. It stays 0 if the extra can't be
	 * parsed.
	 */
	private int type;

	private String title;

	private ArrayList<MessageDetail> list;
	private MessageDetailListAdapter mAdapter;
	private LinearLayout null_data_layout;
	private ListViewForScrollView lv_message;
	private ImageView iv_back;
	private TextView tv_title;

	/**
	 * Set from the total count in loadDataSuccess. Footer pulls only send a request while this is
	 * true.
	 */
	private boolean hasMoreData = true;
	/**
	 * Only the first resume goes through the header refresh animation. Later resumes call loadData
	 * directly.
	 */
	private boolean firstLoad = true;
	/**
	 * One-based page to request next. It moves forward only after a page that leaves more items on
	 * the server.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private MessageListPresenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_message_center_details_v2);
		initGetIntent();
		initView();
	}

	private void initGetIntent() {
		try{
			// A missing or non-numeric extra makes parseInt throw. The catch swallows it, type
			// stays 0, and title stays null because it is read afterwards.
			type = Integer.parseInt(getIntent().getStringExtra("position"));
			title = getIntent().getStringExtra("MsgName");
		}catch(Exception e){
			
		}
	}
	
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_message_detail_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_message_detail_title);
		tv_title.setText(title);
		
		list = new ArrayList<MessageDetail>();
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		lv_message = (ListViewForScrollView) findViewById(R.id.lv_message);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		// 刷新
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		// 加载
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The header resets paging so the list reloads from the start. The footer
				// continues from the current pageIndex.
				if (refreshView.isHeaderShown()) {
					pageIndex = 1;
					loadData();
				} else {
					if (hasMoreData) {
						loadData();
					} else {
						
						// No request is sent here. After one second the footer spinner is closed
						// and a toast says there is nothing more.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mPullRefreshScrollView.onRefreshComplete();
								Toast.makeText(MessageCenterDetailsActivityV2.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
							}
						}, 1000);
						
					}
				}
			}

		});
	}
	
	@Override
		protected void onResume() {
			super.onResume();

			// The reset comes before both branches, so every resume reloads from the first page.
			pageIndex = 1;
			if (firstLoad) {
				firstLoad = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// After 300 ms this puts the header into its refreshing state. The header
						// branch of the listener is the path that loads page 1.
						mPullRefreshScrollView.setRefreshing();
					}
				}, 300);
			} else {
				loadData();
			}
		}
	
		
	private void loadData() {
		// A new presenter is built for each load, bound to this activity.
		mPresenter = new MessageListPresenter(MessageCenterDetailsActivityV2.this);
		mPresenter.getMessageList(type, pageIndex, pageSize);
	}
	
	// 列表加载成功
	public void loadDataSuccess(List<MessageDetail> messageDetailList, int totlesize){
		mPullRefreshScrollView.onRefreshComplete();
		// An empty first page shows the empty-data view. An empty later page only shows a toast,
		// and existing rows, pageIndex and hasMoreData are left as they are.
		if (messageDetailList == null || messageDetailList.size() == 0) {
			if (pageIndex == 1) {
				lv_message.setVisibility(View.GONE);
				null_data_layout.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		// 展示列表
		lv_message.setVisibility(View.VISIBLE);
		null_data_layout.setVisibility(View.GONE);
		
		// Page 1 replaces the rows and later pages append, so a refresh never duplicates items.
		if (pageIndex == 1) {
			list.clear();
		}
		list.addAll(messageDetailList);
		
		// The adapter is created once over the same list instance, so later pages only need a
		// change notification.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MessageDetailListAdapter(this, list, type);
			lv_message.setAdapter(mAdapter);
		}
		
		// 分页
		if (pageIndex * pageSize < totlesize) {
			pageIndex++;
			hasMoreData = true;
		} else {
			hasMoreData = false;
		}
	}
	
	// 列表加载失败
	public void loadDataFailure(){
		// pageIndex and the list are not touched, so the next pull asks for the same page again.
		mPullRefreshScrollView.onRefreshComplete();
		ToastUtil.alert(this, getString(R.string.errorContent));
	}
	
}
