/*
 * Shows a paged list of free tickets the user can claim, using pull-to-refresh. initView reads the
 * customer codes from the "user" preferences, sets up the loading labels and schedules the first
 * refresh. Each refresh goes through toRequest to MembersClubOtherPresenter, and the outcome comes
 * back through onLoadSuccessGetFreeTicket or onLoadFailGetFreeTicket. pageIndex and hasMoreData
 * carry the paging state between these calls: a pull-down restarts at page 1, and a pull-up
 * continues only while more records remain.
 */
package com.belrotec.activity.MembersClub.FreeTicket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class UnclaimedFreeTicketActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshScrollView mPullRefreshScrollView;
	private ImageView iv_goback;
	private TextView tv_title;
	private ImageView iv_more;
	private ListViewForScrollView listView;
	private MembersClubOtherPresenter mMembersClubOtherPresenter;
	private UnclaimedFreeTicketAdapter mUnclaimedFreeTicketAdapter;
	private ArrayList<FreeTicketBean> mFreeTicketBeanList;

	private boolean hasMoreData = true;
	private TextView tips_text;
	private TextView null_data_text;
	private int pageIndex = 1;
	private int pageSize = 10;
	private LinearLayout null_data_layout;
	/**
	 * Read from the "user" preferences; if the keys are absent, these default to empty strings and
	 * are sent as-is.
	 */
	public String user_id;
	public String encryptCusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unclaimed_freeticket);
		// Created before initView, because the delayed refresh scheduled there calls toRequest,
		// which uses this presenter.
		mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);
		initView();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("领取免邮券");
		iv_goback.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		// The codes are read before the delayed refresh is posted, so the first request already
		// carries them.
		SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = share.getString("u_cuscode", "");
		encryptCusCode = share.getString("u_cusdes", "");
		listView = (ListViewForScrollView) findViewById(R.id.listView);
		tips_text = (TextView) findViewById(R.id.tips_text);
		null_data_text = (TextView) findViewById(R.id.null_data_text);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		mFreeTicketBeanList = new ArrayList<FreeTicketBean>();
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		ILoadingLayout startLabels = mPullRefreshScrollView
				.getLoadingLayoutProxy(true, false);
		startLabels.setLastUpdatedLabel("");
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPullRefreshScrollView
				.getLoadingLayoutProxy(false, true);
		endLabels.setLastUpdatedLabel("");
		endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

		// After 300 ms, setRefreshing makes the first load through the listener registered just
		// below, which is in place by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshScrollView.setRefreshing();
			}
		}, 300);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull-down restarts at page 1; the list is cleared only when a
						// non-empty first page arrives.
						if (refreshView.isHeaderShown()) {
							pageIndex = 1;
							toRequest();
						} else {
							// With nothing more to load, no request is sent; the footer is closed
							// and a toast is shown after one second.
							if (!hasMoreData) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView
												.onRefreshComplete();
										Toast.makeText(
												UnclaimedFreeTicketActivity.this,
												R.string.no_more_data,
												Toast.LENGTH_SHORT).show();
									}
								}, 1000);
							} else {
								toRequest();
							}
						}
					}
				});
	}

	/**
	 * The request body carries cusCode, EncryptCusCode, pageIndex and pageSize, for example
	 * pageIndex 2 and pageSize 10 for the second page.
	 */
	private void toRequest() {
		JSONObject object = new JSONObject();
		object.put("cusCode", user_id);
		object.put("EncryptCusCode", encryptCusCode);
		object.put("pageIndex", pageIndex);
		object.put("pageSize", pageSize);
		mMembersClubOtherPresenter
				.getUnclaimedFreeTicket(this, object.toJSONString());
	}

	/**
	 * Paging works as on the shop list: with pageSize 10 and RecordCount 15, page 1 gives 10 < 15
	 * and pageIndex becomes 2. Page 2 gives 20, which is not below 15, so hasMoreData turns false.
	 * info only matters for an empty first page.
	 */
	public void onLoadSuccessGetFreeTicket(ArrayList<FreeTicketBean> data,
			int RecordCount, String info) {
		mPullRefreshScrollView.onRefreshComplete();
		if (data != null && data.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			tips_text.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			// Clearing only on page 1 lets a refresh replace the rows while later pages append;
			// the adapter shares this list object, so notifyDataSetChanged is enough.
			if (pageIndex == 1) {
				mFreeTicketBeanList.clear();
			}
			mFreeTicketBeanList.addAll(data);
			if (mUnclaimedFreeTicketAdapter != null) {
				mUnclaimedFreeTicketAdapter.notifyDataSetChanged();
			} else {
				mUnclaimedFreeTicketAdapter = new UnclaimedFreeTicketAdapter(
						this, mFreeTicketBeanList);
				listView.setAdapter(mUnclaimedFreeTicketAdapter);
			}
			if (pageIndex * pageSize < RecordCount) {
				pageIndex++;
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}
		} else {
			// An empty first page swaps the list and tips for the empty layout. An empty later
			// page only shows a toast and keeps the rows. In both cases pageIndex and hasMoreData
			// stay as they were.
			if (pageIndex == 1) {
				listView.setVisibility(View.GONE);
				tips_text.setVisibility(View.GONE);
				null_data_layout.setVisibility(View.VISIBLE);
				// info replaces the empty-layout text only when it is non-empty and not the
				// literal "null"; otherwise the layout keeps the text it already has.
				if (!TextUtils.isEmpty(info) && !info.equals("null")) {
					null_data_text.setText(info);
				}
			} else {
				Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Closes the indicator and shows a toast but changes no visibility, and leaves pageIndex
	 * unchanged, so the next pull retries the same page.
	 */
	public void onLoadFailGetFreeTicket() {
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_more:
			// Unlike the back button, the more button opens the shared top-right popup anchored to
			// itself.
			Tools.showTopRightMorePop(this, iv_more);
			break;
		default:
			break;
		}
	}
}
