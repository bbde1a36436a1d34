/*
 * Shows one team member's earnings header and a paged list of rebate records, loaded through
 * pull-to-refresh. launch passes the member and a rebate type in the intent. onCreate reads them
 * along with the user's codes from the "user" preferences. initView wires the views and starts a
 * refresh after 300 ms. Pulling down reloads page 1, and pulling up asks for the next page unless
 * the last response showed there is no more. Each response goes to onLoadSuccess or onLoadFail,
 * which share pageIndex, hasMoreData and the list behind the adapter.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.content.Intent;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.FriendRebateDetailEntity;
import com.belrotec.android.entity.microdistribution.FriendRebateDetailEntityData;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntityData;
import com.belrotec.ui.CircleImageView;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Friend_Rebate_Detail extends BaseActivity implements View.OnClickListener {
	private ImageView iv_goback, iv_more;

	private TeamEarningsEntityData mTeamEarningsEntityData;

	private TextView tv_title;
	public String user_id;
	public String encryptCusCode;

	private CircleImageView userhead;
	private TextView name, level, all_earnings, wait_earnings;

	public LinearLayout null_data_layout;

	/**
	 * RebateType is sent with every request and picks the title: 0 and 3 have their own titles,
	 * and any other value uses the general one.
	 */
	public static void launch(Context context, TeamEarningsEntityData mTeamEarningsEntityData, int RebateType) {
		Intent intent = new Intent(context, Activity_Friend_Rebate_Detail.class);
		intent.putExtra("mTeamEarningsEntityData", mTeamEarningsEntityData);
		intent.putExtra("RebateType", RebateType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_rebate_detail);

		mTeamEarningsEntityData = (TeamEarningsEntityData) getIntent().getSerializableExtra("mTeamEarningsEntityData");
		// A missing extra defaults to 0, which selects the friend earnings title.
		RebateType = getIntent().getIntExtra("RebateType", 0);

		SharedPreferences msharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Both codes fall back to empty strings when not stored, and are sent in each request as
		// they are.
		user_id = msharedPreferences.getString("u_cuscode", "");
		encryptCusCode = msharedPreferences.getString("u_cusdes", "");

		initView();
	}

	private void initView() {

		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		iv_goback.setOnClickListener(this);

		if (RebateType == 0)
			tv_title.setText(R.string.friend_earnings_detail);
		else if (RebateType == 3)
			tv_title.setText(R.string.team_earnings_detail);
		else
			tv_title.setText(R.string.earnings_detail_title);

		iv_more.setVisibility(View.GONE);

		userhead = (CircleImageView) findViewById(R.id.userhead);
		name = (TextView) findViewById(R.id.name);
		level = (TextView) findViewById(R.id.level);
		all_earnings = (TextView) findViewById(R.id.all_earnings);
		wait_earnings = (TextView) findViewById(R.id.wait_earnings);

		// The header is first filled from the intent data; a successful response overwrites it
		// with the server's member data.
		if (mTeamEarningsEntityData != null) {
			name.setText(mTeamEarningsEntityData.Name + "");
			if (!TextUtils.isEmpty(mTeamEarningsEntityData.LevelName)) {
				// LevelName and GradeName are joined by one space; with an empty LevelName only
				// GradeName is shown.
				level.setText(mTeamEarningsEntityData.LevelName + " "+mTeamEarningsEntityData.GradeName);
			} else {
				level.setText(mTeamEarningsEntityData.GradeName);
			}
		}

		listView = (ListViewForScrollView) findViewById(R.id.listView);

		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

		mFriendRebateDetailEntityDataList = new ArrayList<FriendRebateDetailEntityData>();

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		// The (true, false) proxy sets the pull-down header labels, and the (false, true) proxy
		// below sets the pull-up footer labels.
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");// 刷新最后更新的Label
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));// 下拉刷新的时候的Label
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));// 加载的时候的Label
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));// 松开的时候的Label

		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");// 加载更多最后更新的Label
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));// 上拉加载更多的时候的Label,
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.data_is_loading));// 加载更多时加载中的Label
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));// 松开加载更多的时候的Label
		// The listener below is registered before this runnable runs, so the programmatic refresh
		// is handled by onRefresh.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshScrollView.setRefreshing();
			}

		}, 300);

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener< ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> arg0) {

				// A header pull resets to page 1, so onLoadSuccess will clear the list before
				// adding the new records.
				if (arg0.isHeaderShown()) {
					pageIndex = 1;
					toRequest();
				} else {
					// When there is no more data, no request is sent. The footer refresh is
					// completed after one second and a toast is shown.
					if (!hasMoreData) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								mPullRefreshScrollView.onRefreshComplete();
								Toast.makeText(Activity_Friend_Rebate_Detail.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
							}
						}, 1000);

						return;
					}

					// pageIndex was already advanced by the last onLoadSuccess, so this fetches
					// the next page.
					toRequest();
				}
			}
		});

	}

	/**
	 * Builds the request body with the user codes, paging values, member code and rebate type. The
	 * response goes to mFriendRebateDetailCallBack.
	 */
	private void toRequest() {

		com.alibaba.fastjson.JSONObject mJSONObject = new com.alibaba.fastjson.JSONObject();
		mJSONObject.put("cusCode", this.user_id);
		mJSONObject.put("EncryptCusCode", this.encryptCusCode);
		mJSONObject.put("pageIndex", Integer.valueOf(pageIndex));
		mJSONObject.put("pageSize", Integer.valueOf(pageSize));
		// Without member data, an empty member code is sent.
		if (mTeamEarningsEntityData != null)
			mJSONObject.put("teamMemberCusCode", mTeamEarningsEntityData.CusCode);
		else
			mJSONObject.put("teamMemberCusCode", "");

		mJSONObject.put("RebateType", Integer.valueOf(RebateType));
		MicroDistributionBusinessManager.FriendRebateDetail(Activity_Friend_Rebate_Detail.this, mJSONObject.toJSONString(), mFriendRebateDetailCallBack);

	}

	FinalAjaxCallBack mFriendRebateDetailCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			onLoadFail();
			Toast.makeText(Activity_Friend_Rebate_Detail.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			FriendRebateDetailEntity mFriendRebateDetailEntity = MicroDistributionParser.FriendRebateDetail(Activity_Friend_Rebate_Detail.this, t);
			// A response counts as successful only when the parser returns an entity with non-null
			// Data. Otherwise onLoadFail runs and the raw text is read for a server Message to
			// show.
			if (mFriendRebateDetailEntity != null && mFriendRebateDetailEntity.Data != null) {

				onLoadSuccess(mFriendRebateDetailEntity.Data, mFriendRebateDetailEntity.RecordCount);

				// The avatar is loaded only when HeadPic is neither null nor the text "null".
				if (mFriendRebateDetailEntity.TeamMember.HeadPic != null && !mFriendRebateDetailEntity.TeamMember.HeadPic.equals("null")) {
					UILApplication.mFinalBitmap.display(userhead, mFriendRebateDetailEntity.TeamMember.HeadPic);
				}
				
				name.setText(mFriendRebateDetailEntity.TeamMember.Name);
				if (!TextUtils.isEmpty(mFriendRebateDetailEntity.TeamMember.LevelName)) {
					level.setText(mFriendRebateDetailEntity.TeamMember.LevelName + " "+mFriendRebateDetailEntity.TeamMember.GradeName);
				} else {
					level.setText(mFriendRebateDetailEntity.TeamMember.GradeName);
				}
				// MValue and WaitMValue are passed as strings through Tools.conversionDecimal, and
				// "M" is appended.
				all_earnings.setText(Tools.conversionDecimal(mFriendRebateDetailEntity.TeamMember.MValue + "") + "M");
				wait_earnings.setText(Tools.conversionDecimal(mFriendRebateDetailEntity.TeamMember.WaitMValue + "") + "M");

			} else {
				onLoadFail();
				try {
					JSONObject jsonObject = new JSONObject(t);
					String Message = jsonObject.getJSONObject("Body").getString("Message");
					if (!TextUtils.isEmpty(Message) && !Message.equals("null"))
						Toast.makeText(Activity_Friend_Rebate_Detail.this, Message, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private ListViewForScrollView listView;
	private FriendRebateDetailAdapter mFriendRebateDetailAdapter;
	private ArrayList<FriendRebateDetailEntityData> mFriendRebateDetailEntityDataList;
	public int pageIndex = 1;
	public int pageSize = 10;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private boolean hasMoreData = true;
	private int RebateType = 0;

	/**
	 * Completing the refresh first stops the spinner. The empty state replaces the list only on
	 * page 1, so a failed later page leaves the records already shown.
	 */
	public void onLoadFail() {
		mPullRefreshScrollView.onRefreshComplete();
		if (pageIndex == 1) {
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
		}
	}

	public void onLoadSuccess(List<FriendRebateDetailEntityData> mylist, int RecordCount) {
		mPullRefreshScrollView.onRefreshComplete();

		if (mylist != null && mylist.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);

			// Page 1 replaces the records, and later pages append to them.
			if (pageIndex == 1) {
				mFriendRebateDetailEntityDataList.clear();
			}

			mFriendRebateDetailEntityDataList.addAll(mylist);

			// The adapter is created on the first non-empty page and holds the same list object,
			// so later pages need only notifyDataSetChanged.
			if (mFriendRebateDetailAdapter != null)
				mFriendRebateDetailAdapter.notifyDataSetChanged();
			else {
				mFriendRebateDetailAdapter = new FriendRebateDetailAdapter(Activity_Friend_Rebate_Detail.this, mFriendRebateDetailEntityDataList, RebateType);
				listView.setAdapter(mFriendRebateDetailAdapter);
			}

			// With pageSize 10 and RecordCount 25, pages 1 and 2 advance pageIndex to 2 and 3.
			// After page 3, 30 is not below 25, so hasMoreData becomes false and pageIndex stays
			// 3.
			if ((pageIndex * pageSize) < RecordCount) {
				pageIndex++;
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}

		} else {
			// An empty or null page hides the list and shows the empty layout, whatever the page
			// number.
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// The back arrow is the only view given this listener, so it is the only case handled.
		case R.id.iv_goback: {
			finish();
			break;
		}
		}
	}

}
