/*
 * Shows a paged list of earnings records for the customer whose codes are stored in the "user"
 * preferences. Pulling the header reloads page 1, and pulling the footer asks for the next page.
 * Both paths call toRequest, whose callback passes the parsed rows and RecordCount to
 * onLoadSuccess. That method appends the rows to the one list the adapter wraps, then moves
 * pageIndex forward and sets hasMoreData. The refresh listener reads those two fields before the
 * next request goes out.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.EarningsHistoryEntity;
import com.belrotec.android.entity.microdistribution.EarningsHistoryEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class Activity_Earnings_History extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_goback, iv_more;
	private TextView tv_title;
	public String user_id, encryptCusCode;
	public LinearLayout null_data_layout;
	/**
	 * 1-based number of the next page to request; it is reset only by a header pull and advanced
	 * only after a non-empty successful load.
	 */
	public int pageIndex = 1;//当前页
	public int pageSize = 10;//请求数据条数
	
	private PullToRefreshScrollView mPullRefreshScrollView;
	private EarningsHistoryAdapter mEarningsHistoryAdapter;
	private ArrayList<EarningsHistoryEntityData> mEarningsHistoryEntityList;
	/**
	 * Starts true so the first footer pull sends a request; onLoadSuccess updates it from
	 * RecordCount.
	 */
	private boolean hasMoreData = true;
	private ListViewForScrollView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_earnings);
		// Missing keys fall back to an empty string, which is still sent as-is in every request.
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		initView();
	}
	
	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_goback.setOnClickListener(this);
		tv_title.setText(R.string.earnings_history_detail);
		iv_more.setVisibility(View.GONE);
		listView = (ListViewForScrollView) findViewById(R.id.listView);
		// a day's row opens that day's orders
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Activity_Earnings_History.this, Activity_Earnings_Detail.class)
						.putExtra("mEarningsHistoryEntityData", (EarningsHistoryEntityData) parent.getItemAtPosition(position)));
			}
		});
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		// Created once here; the adapter later keeps this same list instance, so rows are changed
		// in place and never swapped for a new list.
		mEarningsHistoryEntityList = new ArrayList<EarningsHistoryEntityData>();
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
		
		mPullRefreshScrollView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false,true).setPullLabel(getString(R.string.pull_load_more));
		mPullRefreshScrollView.getLoadingLayoutProxy(false,true).setRefreshingLabel(getString(R.string.data_is_loading));
		mPullRefreshScrollView.getLoadingLayoutProxy(false,true).setReleaseLabel(getString(R.string.release_load_more));
		
		// The delayed post runs only after initView returns, so the refresh listener below is
		// already set when setRefreshing starts the first load; pageIndex is still 1 and
		// hasMoreData still true, so either branch sends a page-1 request.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshScrollView.setRefreshing();
			}
		}, 300);
		
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (refreshView.isHeaderShown()) { // 下拉
					pageIndex = 1;
					toRequest();
				} else { // 上拉
					// With no more pages, no request is sent: the footer stays in its loading
					// state for 1000 ms, then closes and a no-more-data toast appears.
					if (!hasMoreData) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mPullRefreshScrollView.onRefreshComplete();
								Toast.makeText(Activity_Earnings_History.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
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
	 * 收益明细查询
	 */
	private void toRequest() {
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("cusCode", user_id);
		mJsonObject.put("EncryptCusCode", encryptCusCode);
		mJsonObject.put("pageIndex", pageIndex);
		mJsonObject.put("pageSize", pageSize);
		// Asynchronous; the result arrives in mDrawCashHisCallBack, which owns closing the refresh
		// indicator.
		MicroDistributionBusinessManager.EarningsHistory(Activity_Earnings_History.this, mJsonObject.toJSONString(), mDrawCashHisCallBack);
	}
	
	FinalAjaxCallBack mDrawCashHisCallBack = new FinalAjaxCallBack() {
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Closed before parsing so the indicator also stops when the parser returns null and
			// the list is left unchanged.
			mPullRefreshScrollView.onRefreshComplete();
			EarningsHistoryEntity mEarningsHistoryEntity = MicroDistributionParser.EarningsHistory(Activity_Earnings_History.this, t);
			if (mEarningsHistoryEntity != null) {
				onLoadSuccess(mEarningsHistoryEntity.Data,mEarningsHistoryEntity.RecordCount);
			} else {
				Toast.makeText(Activity_Earnings_History.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		};
		
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mPullRefreshScrollView.onRefreshComplete();
			Toast.makeText(Activity_Earnings_History.this,R.string.errorContent, Toast.LENGTH_SHORT).show();
		};
	};

	/**
	 * Closes the indicator and shows an error; only on the first page does it swap the list for
	 * the empty placeholder, so rows already on screen stay visible.
	 */
	public void onLoadFail() {
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		if (pageIndex == 1) {
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
		}
	}

	public void onLoadSuccess(List<EarningsHistoryEntityData> Data, int RecordCount) {
		mPullRefreshScrollView.onRefreshComplete();
		// Returns before pageIndex and hasMoreData are touched, so an empty page leaves paging
		// where it was and only shows the placeholder.
		if (Data==null||Data.size() == 0) {
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		null_data_layout.setVisibility(View.GONE);
		// 请求为第一页时，清除数据，重新添加
		if (pageIndex == 1) {
			mEarningsHistoryEntityList.clear();
		}
		mEarningsHistoryEntityList.addAll(Data);
		// The adapter is built on the first non-empty result around mEarningsHistoryEntityList;
		// later loads only mutate that list and notify.
		if (mEarningsHistoryAdapter != null) { // Adapter数据更新
			mEarningsHistoryAdapter.notifyDataSetChanged();
		} else {
			mEarningsHistoryAdapter = new EarningsHistoryAdapter(this, mEarningsHistoryEntityList);
			listView.setAdapter(mEarningsHistoryAdapter);
		}
		// Example with pageSize 10 and RecordCount 25: after page 2, 20 < 25, so pageIndex becomes
		// 3; after page 3, 30 < 25 fails, so hasMoreData turns false and pageIndex stays 3.
		if (pageIndex * pageSize < RecordCount) {
			// 还有更多数据
			pageIndex++;
			hasMoreData = true;
		} else {
			// 没有更多数据
			hasMoreData = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		default:
			break;
		}
	}

}
