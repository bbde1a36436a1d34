/*
 * Shows the signed-in customer's fans one page of pageSize at a time, regrouped under
 * creation-time headers. onCreateView inflates the layout first. onActivityCreated then reads the
 * customer codes from the "user" preferences, creates the presenter, registers the filter-change
 * receiver and calls init, which binds views and schedules the first refresh. Every load starts in
 * toRequest and ends in the public onLoadSuccess or onLoadFail. requestIng, pageIndex, hasMoreData
 * and reloadPending are the state those methods share with the refresh listener and the receiver.
 */
package com.belrotec.activity.DreamPlan.Fans;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.belrotec.R;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * Paged list of fans grouped by creation time. It reloads from page 1 on pull-down or on the
 * "com.belrotec.update.fansfragment.first" broadcast.
 */
public class FansFragment01 extends Fragment{
	
	private static final String TAG="FansFragment01";
	private View view;
	private Context ctx;	
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Cleared only when a non-empty page brings the loaded count up to total, and pull-up checks
	 * it before requesting.
	 */
	private boolean hasMoreData = true;
	/**
	 * Page number sent with the next request. onLoadSuccess advances it after a non-empty page
	 * while more remain, and the header refresh and the receiver reset it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * True from toRequest until a load callback finishes, and while it is set toRequest only shows
	 * a toast and sends nothing.
	 */
	private boolean requestIng = false;
	/**
	 * Set by the receiver when a filter change arrives mid-request, so the in-flight result is
	 * dropped in favour of a fresh page 1.
	 */
	private boolean reloadPending = false;
	private DreamPlanFansPresenter mDreamPlanPresenter;
	private DreamPlanFansAdapterListView mDreamPlanFansAdapter;
	private ListViewForScrollView listView;
	/**
	 * Accumulated groups for all loaded pages. The adapter is built on this same list, so it is
	 * changed in place rather than replaced.
	 */
	private ArrayList<DreamPlanFansListViewBean> dreamPlanFansListViewBean;
	
	public String user_id;
	public String encryptCusCode;
	private String keyWord ="";
	/**
	 * Default month filter, and the receiver also falls back to 6 when the broadcast carries no
	 * month extra.
	 */
	private int month = 6;
	private String monthString = "一个月内";	
	private Receiver mReceiver;
	
	private LinearLayout null_data_layout;
	private TextView null_data_text;
	
	private View line;
	private ImageView pic_time;
	
	/**
	 * Leaves ctx null, and onActivityCreated fills it from the host activity.
	 */
	public FansFragment01(){
		
	}
	
	/**
	 * ctx is assigned here, or from the host activity in onActivityCreated, and every lifecycle method below reads it.
	 */
	@SuppressLint("ValidFragment")
	public FansFragment01(Context context){
		
		this.ctx = context;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (ctx == null) {
			ctx = getActivity();
		}
		// Both values default to an empty string when the preference is missing, and are sent
		// unchanged with every request.
		this.user_id = ctx.getSharedPreferences("user", ctx.MODE_PRIVATE).getString("u_cuscode", "");
		this.encryptCusCode = ctx.getSharedPreferences("user", ctx.MODE_PRIVATE).getString("u_cusdes", "");
		mDreamPlanPresenter = new DreamPlanFansPresenter(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrotec.update.fansfragment.first");
		mReceiver = new Receiver();
		// Registered on ctx and unregistered on the same ctx in onDestroy, so the two calls must
		// stay paired on one Context.
		ctx.registerReceiver(mReceiver, filter);
		// init looks views up on view, which onCreateView has already inflated by this point in
		// the lifecycle.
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
		view = inflater.inflate(R.layout.frag_dream_plan_fans_1, null, false);
		return view;
	}
	
	private void init(){
		pic_time = (ImageView) view.findViewById(R.id.pic_time);
		line = view.findViewById(R.id.line);	
		listView = (ListViewForScrollView) view.findViewById(R.id.listView);
		null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
		null_data_text = (TextView) view.findViewById(R.id.null_data_text);
		dreamPlanFansListViewBean = new ArrayList<DreamPlanFansListViewBean>();
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		// (true, false) selects the pull-down header labels and (false, true) the pull-up footer
		// labels.
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		// 延迟300毫秒刷新
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshScrollView.setRefreshing();
			}
		}, 300);
		// 刷新第一页、刷新第一页之后的下一页
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						if (refreshView.isHeaderShown()) {
							// 刷新第一页
							if (!requestIng) {
								pageIndex = 1;
							}
							toRequest(month, keyWord);
						} else {
							// 刷新第一页之后的下一页
							if (hasMoreData) {
								toRequest(month, keyWord);
							} else {
								// Nothing is requested; the footer indicator closes after one
								// second, followed by the no-more-data toast.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView.onRefreshComplete();
										Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT).show();
									}
								}, 1000);// 延迟1000毫秒
							}
						}
					}
				});
	}
	
	/**
	 * Builds the JSON body from the given filters plus the current pageIndex, pageSize and stored
	 * customer codes, with level always sent as 0.
	 */
	public void toRequest(int month,String keyWord){
		if (requestIng) {
			Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT).show();
		} else {
			requestIng = true;
			// 请求参数
			JSONObject object = new JSONObject();
			object.put("cusCode", user_id);
			object.put("EncryptCusCode", encryptCusCode);
			object.put("month", month);//粉丝数时间的月份选择
			object.put("pageIndex", pageIndex);
			object.put("pageSize", pageSize);
			object.put("level", 0);//层级
			object.put("keyWord", keyWord);//搜索框输入的关键字
			// requestIng stays true until onLoadSuccess, onLoadFail or reloadIfPending clears it.
			mDreamPlanPresenter.getDreamPlanFans01(ctx, object.toJSONString());
		}
	}
	
	class Receiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals("com.belrotec.update.fansfragment.first")){
				// Missing extras give month 6 and leave monthString and keyWord null, and
				// TextUtils.isEmpty treats a null keyWord as no search.
				month = intent.getIntExtra("month", 6);
				monthString = intent.getStringExtra("monthString");
				keyWord = intent.getStringExtra("keyWord");
				// pageIndex is reset even while busy, and reloadIfPending then discards the late
				// result and requests page 1.
				pageIndex = 1;
				// Paired with Tools.ablishDialog, which each load callback calls unless it hands
				// off to reloadIfPending.
				Tools.dialog(ctx);
				if (requestIng) {
					reloadPending = true;
				} else {
					toRequest(month,keyWord);
				}
			}		
		}
		
	}
	
	/**
	 * A filter change that arrived during a request drops that result and reloads page 1.
	 */
	private boolean reloadIfPending() {
		if (!reloadPending) {
			return false;
		}
		reloadPending = false;
		// requestIng must be cleared first, or toRequest would refuse and only toast.
		requestIng = false;
		pageIndex = 1;
		toRequest(month, keyWord);
		return true;
	}

	/**
	 * 加载失败
	 */
	public void onLoadFail() {
		// On a hand-off the dialog and refresh indicator stay up for the replacement request.
		if (reloadIfPending()) {
			return;
		}
		Tools.ablishDialog();
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;

		// Only a first-page failure swaps to the empty-state view, and a later page failure keeps
		// the rows already shown.
		if (pageIndex == 1) {
			listView.setVisibility(View.GONE);
			pic_time.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(keyWord)) {
				null_data_text.setText("暂无粉丝数据");
			}else{
				null_data_text.setText("没有找到耶~ ");
			}
		}
	}
	
	/**
	 * total is the full result count, used with pageIndex and pageSize to decide whether another
	 * page exists.
	 */
	public void onLoadSuccess(ArrayList<DreamPlanFansBean> array, int total) {
		if (reloadIfPending()) {
			return;
		}
		Tools.ablishDialog();
		mPullRefreshScrollView.onRefreshComplete();
		requestIng = false;

		// An empty later page leaves pageIndex and hasMoreData as they were and only shows a
		// toast.
		if (array == null || array.size() == 0) {
			if (pageIndex == 1) {
				listView.setVisibility(View.GONE);
				pic_time.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				null_data_layout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(keyWord)) {
					null_data_text.setText("暂无粉丝数据");
				}else{
					null_data_text.setText("没有找到耶~ ");
				}
			}else{
				Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}

		}else{
			listView.setVisibility(View.VISIBLE);
			pic_time.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			// A first page replaces all earlier groups, and later pages append.
			if (pageIndex == 1) {
				dreamPlanFansListViewBean.clear();
			}		

			// 按创建时间分组
			ArrayList<DreamPlanFansListViewBean> dreamPlanFansListViewBeanNew = new ArrayList<DreamPlanFansListViewBean>();
			// i counts matched items rather than indexing, and array.get(i) picks the next label.
			// For labels [A, A, B] the first pass collects A at 0 and 1, leaving i at 2, and the
			// second collects B, giving groups A(2) and B(1). Groups come out this way when equal
			// labels are adjacent in array.
			for (int i = 0; i < array.size();) {
				ArrayList<DreamPlanFansBean> mDreamPlanFansBeansList = new ArrayList<DreamPlanFansBean>();
				DreamPlanFansListViewBean mDreamPlanFansListViewBean = new DreamPlanFansListViewBean();
				String CreateTimeString = array.get(i).getCreateTimeString();
				for (int j = 0; j < array.size(); j++) {
					if (CreateTimeString.equals(array.get(j).getCreateTimeString())) {
						mDreamPlanFansListViewBean.setCreateTimeString(CreateTimeString);
						mDreamPlanFansBeansList.add(array.get(j));
						i++;
					}
				}
				mDreamPlanFansListViewBean.setmDreamPlanFansBeanList(mDreamPlanFansBeansList);
				dreamPlanFansListViewBeanNew.add(mDreamPlanFansListViewBean);
			}
			
			// 与上一页最后一组时间相同则合并
			if(dreamPlanFansListViewBeanNew.size() >=1 && dreamPlanFansListViewBean.size() >= 1){
				if(dreamPlanFansListViewBeanNew.get(0) != null && 
						dreamPlanFansListViewBean.get(dreamPlanFansListViewBean.size() - 1) != null){
					if (dreamPlanFansListViewBeanNew.get(0).getCreateTimeString()
							.equals(dreamPlanFansListViewBean
									.get(dreamPlanFansListViewBean.size() - 1).getCreateTimeString())) {
						dreamPlanFansListViewBean.get(dreamPlanFansListViewBean.size() - 1).getmDreamPlanFansBeanList()
						.addAll(dreamPlanFansListViewBeanNew.get(0).getmDreamPlanFansBeanList());						
						dreamPlanFansListViewBeanNew.remove(0);
					}
				}				
			}			
			
			dreamPlanFansListViewBean.addAll(dreamPlanFansListViewBeanNew);
			// The adapter was built on dreamPlanFansListViewBean, which is only changed in place,
			// so after the first page a notify is enough to show the appended groups.
			if (mDreamPlanFansAdapter != null) {
				mDreamPlanFansAdapter.notifyDataSetChanged();
			} else {
				mDreamPlanFansAdapter = new DreamPlanFansAdapterListView(ctx, dreamPlanFansListViewBean, true);
				listView.setAdapter(mDreamPlanFansAdapter);
			}

			// With total 25 and pageSize 10, page 1 gives 10 < 25 so pageIndex becomes 2, and page
			// 2 gives 20 < 25 so it becomes 3. Page 3 gives 30 >= 25, so hasMoreData turns false
			// and pageIndex stays 3.
			if (pageIndex * pageSize < total) {
				pageIndex++;
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}
		}	
}
}
