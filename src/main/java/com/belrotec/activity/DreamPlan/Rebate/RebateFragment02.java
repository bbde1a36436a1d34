/*
 * Shows a paged, pull-to-refresh list of rebate records, grouped under their rebate time strings
 * and requested through DreamPlanRebatePresenter with status 0. onActivityCreated reads the user
 * codes, registers a receiver for filter changes and calls init, which sets up the pull handlers
 * and sends the first request. The presenter answers through onLoadSuccess or onLoadFail.
 * requestIng allows one request at a time, and a filter change that arrives during a request is
 * held in pendingRequest and sent when that response lands. Each handled response also broadcasts
 * a title-update intent.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.DreamPlanRebatePresenter;
import com.belrotec.R;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 正在返利页面
 *
 */
@SuppressLint("ValidFragment")
public class RebateFragment02 extends Fragment {

	private final static String TAG = "RebateFragment02";
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Becomes false once a page reaches totalCount. A footer pull then only ends the refresh and
	 * shows a toast.
	 */
	private boolean hasMoreData = true;
	/**
	 * One-based index of the next page to fetch. It is reset to 1 by a header pull or a filter
	 * change, and advanced only after a non-empty page.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Stays true from toRequest until a callback runs. While it is set, toRequest only shows a
	 * loading toast.
	 */
	private boolean requestIng = false;
	/**
	 * Set by the receiver when a filter change arrives during a request. The callback then drops
	 * that response and requests again with the new month and keyWord.
	 */
	private boolean pendingRequest = false;
	private ListViewForScrollView listView;
	private DreamPlanRebatePresenter mPresenter;
	private DreamPlanRebateAdapterListView mDreamPlanFansAdapter;

	/**
	 * Holds the grouped rows. The same instance is handed to the adapter once and is afterwards
	 * only cleared or appended before notifyDataSetChanged.
	 */
	private ArrayList<DreamPlanRebateListViewBean> dreamPlanRebateListViewBean;
	private String keyWord = "";
	private int month = 6;
	public String user_id;
	public String encryptCusCode;
	private LinearLayout null_data_layout;
	private TextView null_data_text;
	private Receiver mReceiver;
	private String monthString = "一个月内";
	private Context ctx;
	private View view, line;
	private ImageView pic_time;

	public RebateFragment02() {
		super();
	}

	public RebateFragment02(Context ctx) {
		super();
		this.ctx = ctx;
	}

	/**
	 * Runs after onCreateView, so view is inflated before init looks up its children. Both user
	 * codes default to an empty string. The receiver is registered on ctx, which onDestroy later
	 * uses to unregister it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (ctx == null) {
			ctx = getActivity();
		}
		SharedPreferences sharedPreferences = ctx.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		user_id = sharedPreferences.getString("u_cuscode", "");
		encryptCusCode = sharedPreferences.getString("u_cusdes", "");
		mPresenter = new DreamPlanRebatePresenter(this);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter
				.addAction("com.belrotec.update.rebatefragment.second");
		mReceiver = new Receiver();
		ctx.registerReceiver(mReceiver, mIntentFilter);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ctx.unregisterReceiver(mReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_dream_plan_rebate_2, null,
				false);
		return view;
	}

	/**
	 * Finds the views, labels the header and footer loading layouts, installs the refresh
	 * listener, and sends page 1 with month 6 and an empty keyWord.
	 */
	private void init() {
		pic_time = (ImageView) view.findViewById(R.id.pic_time);
		line = view.findViewById(R.id.line);
		listView = (ListViewForScrollView) view.findViewById(R.id.listView);
		null_data_layout = (LinearLayout) view
				.findViewById(R.id.null_data_layout);
		null_data_text = (TextView) view.findViewById(R.id.null_data_text);
		dreamPlanRebateListViewBean = new ArrayList<DreamPlanRebateListViewBean>();
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A header pull reloads from page 1, but it leaves pageIndex alone while a
						// request runs, since toRequest would then only toast.
						if (refreshView.isHeaderShown()) {
							// Do work to refresh the list here.
							if (!requestIng) {
								pageIndex = 1;
							}
							toRequest(month, keyWord);
						} else {
							// A footer pull with no more data sends no request. It ends the
							// refresh after 1000 ms and shows a toast.
							if (hasMoreData == false) {
								new Handler()
										.postDelayed(
												new Runnable() {
													@Override
													public void run() {
														mPullRefreshScrollView
																.onRefreshComplete();
														Toast.makeText(
																ctx,
																R.string.no_more_data,
																Toast.LENGTH_SHORT)
																.show();
													}
												}, 1000);
							} else {
								toRequest(month, keyWord);
							}
						}
					}
				});
		toRequest(month, keyWord);
	}

	/**
	 * 发送网络请求
	 *
	 * @param month 月份
	 * @param keyWord  查找的词
	 */
	public void toRequest(int month, String keyWord) {
		// Builds a fastjson body from the stored user codes, the current pageIndex and pageSize,
		// and the given filter, with rebateType and status fixed at 0.
		if (requestIng == true) {
			Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT)
					.show();
		} else {
			requestIng = true;
			JSONObject myInfo = new JSONObject();
			myInfo.put("cusCode", user_id);
			myInfo.put("EncryptCusCode", encryptCusCode);
			myInfo.put("month", month);
			myInfo.put("pageIndex", pageIndex);
			myInfo.put("pageSize", pageSize);
			myInfo.put("rebateType", 0);
			myInfo.put("status", 0);
			myInfo.put("keyWord", keyWord);
			mPresenter
					.getDreamPlanRebate02(ctx, myInfo.toJSONString());
		}
	}

	/**
	 * Closes the dialog and the refresh, and clears requestIng first, so a pending filter change
	 * can send its request at once. Otherwise it broadcasts month and keyWord. Only a failed page
	 * 1 swaps the list for the empty view; a failed later page keeps the rows already shown.
	 */
	public void onLoadFail() {
		Tools.ablishDialog();
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;
		if (pendingRequest) {
			pendingRequest = false;
			Tools.dialog(ctx);
			toRequest(month, keyWord);
			return;
		}
		Intent intent = new Intent();
		intent.setAction("com.belrotec.update.rebateing.title");
		intent.putExtra("month", month);
		intent.putExtra("keyWord", keyWord);
		((Activity) ctx).sendBroadcast(intent);
		if (pageIndex == 1) {
			listView.setVisibility(View.GONE);
			pic_time.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
			// isEmpty also treats a null keyWord, which the receiver can store, as empty.
			if (!TextUtils.isEmpty(keyWord)) {
				null_data_text.setText("没有找到耶~ ");
			} else {
				null_data_text.setText("暂无未返利数据");
			}

		}
	}

	/**
	 * Does the same reset and pending check as onLoadFail, then broadcasts keyWord with no month
	 * extra. An empty page shows the empty view on page 1, or a toast on later pages. A non-empty
	 * page is grouped, merged into the list and advances paging.
	 */
	public void onLoadSuccess(ArrayList<DreamPlanRebateBean> lst,
			int totalCount) {
		Tools.ablishDialog();
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;
		if (pendingRequest) {
			pendingRequest = false;
			Tools.dialog(ctx);
			toRequest(month, keyWord);
			return;
		}
		Intent intent = new Intent();
		intent.setAction("com.belrotec.update.rebateing.title");
		intent.putExtra("keyWord", keyWord);
		((Activity) ctx).sendBroadcast(intent);
		if (lst == null || lst.size() == 0) {
			if (pageIndex == 1) {
				listView.setVisibility(View.GONE);
				pic_time.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				null_data_layout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(keyWord)) {
					null_data_text.setText("没有找到耶~ ");
				} else {
					null_data_text.setText("暂无未返利数据");
				}
			} else {
				Toast.makeText(ctx, R.string.no_more_data,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			pic_time.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			// 数据处理
			if (pageIndex == 1) {
				// 清除老数据
				dreamPlanRebateListViewBean.clear();
			}
			// Each pass takes the time at index, collects every row in the page with that time,
			// and advances index by the count. For times A, A, B: pass one collects two A rows and
			// index becomes 2, and pass two collects B.
			ArrayList<DreamPlanRebateListViewBean> dreamPlanRebateListViewBean2 = new ArrayList<DreamPlanRebateListViewBean>();
			int index = 0;
			while (index < lst.size()) {
				String s = lst.get(index).getRebateTimeString();
				ArrayList<DreamPlanRebateBean> mDreamPlanRebateBeanList = new ArrayList<DreamPlanRebateBean>();
				DreamPlanRebateListViewBean mDreamPlanRebateListViewBean = new DreamPlanRebateListViewBean();
				for (int i = 0; i < lst.size(); i++) {
					if (s.equals(lst.get(i).getRebateTimeString())) {
						mDreamPlanRebateListViewBean.setRebateTimeString(s);
						mDreamPlanRebateBeanList.add(lst.get(i));
						index++;
					}
				}
				mDreamPlanRebateListViewBean
						.setmDreamPlanRebateBeanList(mDreamPlanRebateBeanList);
				dreamPlanRebateListViewBean2
						.add(mDreamPlanRebateListViewBean);
			}
			// Joins a time group split across pages. If page 1 ends with three X rows and page 2
			// starts with two X rows, the result is one X group of five.
			if (dreamPlanRebateListViewBean2.size() >= 1
					&& dreamPlanRebateListViewBean.size() >= 1
					&& dreamPlanRebateListViewBean2.get(0) != null
					&& dreamPlanRebateListViewBean
							.get(dreamPlanRebateListViewBean.size() - 1) != null) {
				if (dreamPlanRebateListViewBean2.get(0)
						.getRebateTimeString()
						.equals(dreamPlanRebateListViewBean.get(
								dreamPlanRebateListViewBean.size() - 1)
								.getRebateTimeString())) {
					dreamPlanRebateListViewBean
							.get(dreamPlanRebateListViewBean.size() - 1)
							.getmDreamPlanRebateBeanList()
							.addAll(dreamPlanRebateListViewBean2.get(0)
									.getmDreamPlanRebateBeanList());
					dreamPlanRebateListViewBean2.remove(0);
				}
			}
			dreamPlanRebateListViewBean.addAll(dreamPlanRebateListViewBean2);
			// The adapter is created on the first non-empty page and reused after that, since its
			// list is changed in place.
			if (mDreamPlanFansAdapter != null) {
				mDreamPlanFansAdapter.notifyDataSetChanged();
			} else {
				mDreamPlanFansAdapter = new DreamPlanRebateAdapterListView(
						ctx, dreamPlanRebateListViewBean, "预计时间");
				listView.setAdapter(mDreamPlanFansAdapter);
			}
			// 分页动作
			if (pageIndex * pageSize < totalCount) {
				// Example with pageSize 10 and totalCount 25. Pages 1 and 2 move pageIndex to 2
				// and then 3. Page 3 gives 30 ≥ 25, so hasMoreData turns false.
				pageIndex++;
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}
		}
	}

	/**
	 * Handles the second-fragment action. It stores month (defaulting to 6), monthString and
	 * keyWord, and resets to page 1. It then requests at once, or marks the request pending while
	 * one is running.
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.belrotec.update.rebatefragment.second")){
				month = intent.getIntExtra("month", 6);
				monthString = intent.getStringExtra("monthString");
				keyWord = intent.getStringExtra("keyWord");
				pageIndex = 1;		
				if (requestIng) {
					pendingRequest = true;
				} else {
					Tools.dialog(ctx);
					toRequest(month, keyWord);
				}
		    }
		}
		
	}
}
