/*
 * Shows a paged list of fans requested with level 1, grouped by creation time, inside a
 * pull-to-refresh scroll view. onActivityCreated reads the user codes from the "user" preferences,
 * builds the presenter and registers a receiver for filter changes, then init wires the views and
 * asks for the first page through toRequest. Each request ends in onLoadSuccess or onLoadFail,
 * which clear requestIng, broadcast the current filter on the title action, and either show the
 * empty layout or merge the page into the adapter's list. requestIng lets only one request run at
 * a time. A filter broadcast that arrives during a request sets reloadPending, so the callback
 * drops that result and reloads page 1.
 */
package com.belrotec.activity.DreamPlan.Fans;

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
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.belrotec.R;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 直接粉丝
 */
public class FansFragment02 extends Fragment{
    private static final String TAG = "FansFragment02";
    private View view;
    private ListViewForScrollView listView;
    private TextView null_data_text;
    private LinearLayout null_data_layout;
    /**
     * Backing list shared with the adapter. Each element holds one creation-time string and the
     * fans with that time; later pages are appended to it, and only page 1 replaces it.
     */
    private ArrayList<DreamPlanFansListViewBean> dreamPlanFansListViewBean;
    private DreamPlanFansAdapterListView mDreamPlanFansAdapter;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Set by onLoadSuccess from totalRecord; the pull-up handler reads it to skip requesting once
     * the last page is loaded.
     */
    private boolean hasMoreData = true;
    /**
     * Page the next request asks for, starting at 1; pull-down refresh and filter changes reset it
     * to 1, and only a successful non-empty page advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True from toRequest until a load callback or reloadIfPending clears it; while set, further
     * toRequest calls only show a toast.
     */
    private boolean requestIng = false;
    /**
     * Set by the receiver when a filter change arrives mid-request, and consumed by
     * reloadIfPending.
     */
    private boolean reloadPending = false;
    private DreamPlanFansPresenter mDreamPlanPresenter;
    public String user_id;
    public String encryptCusCode;
    /**
     * Filter sent with every request; the receiver replaces it and the refresh listener reuses it.
     */
    private int month = 6;
    private String monthString = "一个月内";
    private String keyWord = "";
    private ImageView pic_time;
    private View line;
    private Context ctx;
    
    public FansFragment02() {
        super();
    }

    /**
     * ctx is set by this constructor, or from the host activity in onActivityCreated when the
     * fragment was built without it.
     */
    @SuppressLint("ValidFragment")
    public FansFragment02(Context ctx) {
        super();
        this.ctx = ctx;
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The no-argument constructor leaves ctx null, so the host activity is used; later code
		// casts ctx to Activity to send broadcasts.
		if (ctx == null) {
			ctx = getActivity();
		}
		
		// The user codes must be read before init, because init ends by sending the first request
		// with them.
		SharedPreferences preferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        
        // The presenter must exist before init runs, since init calls toRequest.
        mDreamPlanPresenter =  new DreamPlanFansPresenter(this);
        
		//注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belrotec.update.fansfragment.second");
        mReceiver = new Receiver();
        // Registered on ctx; onDestroy unregisters it from the same ctx.
        ctx.registerReceiver(mReceiver, intentFilter);
        
		// onCreateView has already run by now, so view is inflated for init's lookups.
		init();
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	//解除注册
    	ctx.unregisterReceiver(mReceiver);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and not attached; the view is kept for the findViewById calls
		// in init.
		view = inflater.inflate(R.layout.frag_dream_plan_fans_2, null, false);
		return view;
	}
	
	private void init(){

		pic_time = (ImageView)view.findViewById(R.id.pic_time);
		line = view.findViewById(R.id.line);
		listView = (ListViewForScrollView)view.findViewById(R.id.listView);
		
		null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        null_data_text = (TextView)view.findViewById(R.id.null_data_text);
        dreamPlanFansListViewBean = new ArrayList<DreamPlanFansListViewBean>();
		//创建刷新控件
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		
		//刷新时允许滚动
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

        // 设置下拉刷新的把手
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        // 设置上拉加载的把手
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        
        
        // Pull-down reloads from page 1. Pull-up asks for pageIndex, which onLoadSuccess has
        // already moved past the last loaded page.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {// 下拉刷新
                    // While a request runs, pageIndex is left alone because that request's
                    // onLoadSuccess still advances it. toRequest then refuses with a toast, and
                    // the running request's callback closes the indicator.
                    if (!requestIng) {
                        pageIndex = 1;
                    }
                   
                    toRequest(month,keyWord);
                } else {// 上拉加载
                    // With no more pages no request is sent, so no callback would call
                    // onRefreshComplete; the runnable closes the footer after one second and shows
                    // the no-more-data toast.
                    if (!hasMoreData) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }
                    
                    toRequest(month,keyWord);
                }
            }
        });
        
        toRequest(month,keyWord);
	}
	
	/**
	 * Sends one page request for pageIndex and pageSize. The month and keyWord parameters shadow
	 * the fields, and every caller here passes the fields.
	 */
	public void toRequest(int month,String keyWord){
        if (requestIng) {
            Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the presenter call; cleared only in onLoadSuccess, onLoadFail or
        // reloadIfPending.
        requestIng = true;

        // 创建请求对象
        JSONObject json = new JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode",encryptCusCode);
        json.put("month",month);
        json.put("pageIndex",pageIndex);
        json.put("pageSize",pageSize);
        json.put("level",1);
        json.put("keyWord",keyWord);
        mDreamPlanPresenter.getDreamPlanFans02(ctx, json.toJSONString());
    }
	/**
	 * A filter change that arrived during a request drops that result and reloads page 1.
	 */
	private boolean reloadIfPending() {
		if (!reloadPending) {
			return false;
		}
		// requestIng is cleared before toRequest so the reload is not refused. The dropped result
		// skips ablishDialog and onRefreshComplete, so the dialog and indicator stay up until the
		// reload's own callback.
		reloadPending = false;
		requestIng = false;
		pageIndex = 1;
		toRequest(month, keyWord);
		return true;
	}

	/**
	 * Ends a failed request. It clears the busy flag and broadcasts the keyword on the title
	 * action. On page 1 it swaps the list for the empty layout, with text that depends on whether
	 * a keyword is set; on later pages the loaded rows stay.
	 */
	public void onLoadFail() {
		if (reloadIfPending()) {
			return;
		}
		Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;

        Intent intent = new Intent();
		intent.setAction("com.belrotec.update.directfans.title");
		intent.putExtra("keyWord", keyWord);
		((Activity)ctx).sendBroadcast(intent);
		
        if (pageIndex == 1) {
        	listView.setVisibility(View.GONE);
	        pic_time.setVisibility(View.GONE);
	        line.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(keyWord)) {
            	null_data_text.setText("没有找到耶~ ");
            }else{
            	null_data_text.setText("暂无直接粉丝数据");
            }
        }
	}
	
	/**
	 * Ends a successful request and merges list into the backing list, grouped by creation time;
	 * totalRecord decides whether another page exists.
	 */
	public void onLoadSuccess(ArrayList<DreamPlanFansBean> list, int totalRecord) {
		if (reloadIfPending()) {
			return;
		}
		Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;
        
		Intent intent = new Intent();
		intent.setAction("com.belrotec.update.directfans.title");
		intent.putExtra("month", month);
		intent.putExtra("keyWord", keyWord);
		((Activity)ctx).sendBroadcast(intent);
		
        // An empty page 1 shows the empty layout. An empty later page only toasts and leaves
        // pageIndex and hasMoreData unchanged.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
            	listView.setVisibility(View.GONE);
    	        pic_time.setVisibility(View.GONE);
    	        line.setVisibility(View.GONE);
    	        null_data_layout.setVisibility(View.VISIBLE);
            	if (!TextUtils.isEmpty(keyWord)) {
            		null_data_text.setText("没有找到耶~ ");
                }else{
                	null_data_text.setText("暂无直接粉丝数据");
                }
            	
            }else{
                Toast.makeText(ctx, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        listView.setVisibility(View.VISIBLE);
	    pic_time.setVisibility(View.VISIBLE);
	    line.setVisibility(View.VISIBLE);
	    null_data_layout.setVisibility(View.GONE);
        // Page 1 replaces the backing list, as happens on pull-down refresh and filter changes.
        if(pageIndex == 1){
        	dreamPlanFansListViewBean.clear();
        }
        
        ArrayList<DreamPlanFansBean> mDreamPlanFansBeanList;
		ArrayList<DreamPlanFansListViewBean> mDreamPlanFansListViewBeanList = new ArrayList<DreamPlanFansListViewBean>();
		DreamPlanFansListViewBean mDreamPlanFansListViewBean;
		int i = 0;
		// For each i, every item with the same time as list.get(i) is collected into one group,
		// and i advances once per match. With times A, A, B, i goes from 0 to 2 for group A with
		// two items, then from 2 to 3 for group B with one.
		while (i < list.size()) {
			String time = list.get(i).getCreateTimeString();
			mDreamPlanFansBeanList = new ArrayList<DreamPlanFansBean>();
			mDreamPlanFansBeanList.clear();
			mDreamPlanFansListViewBean = new DreamPlanFansListViewBean();
			for (int j = 0; j < list.size(); j++) {
				if (time.equals(list.get(j).getCreateTimeString())) {
					mDreamPlanFansListViewBean.setCreateTimeString(time);
					mDreamPlanFansBeanList.add(list.get(j));
					i++;
				} else {
					continue;
				}
			}
			mDreamPlanFansListViewBean.setmDreamPlanFansBeanList(mDreamPlanFansBeanList);// 对应日期列表
			mDreamPlanFansListViewBeanList.add(mDreamPlanFansListViewBean);
		}
		
		// When this page's first group has the same time as the last group already shown, its fans
		// go into that group and the new group is dropped. For example, page 1 ending in A and
		// page 2 starting with A give one A section.
		if(mDreamPlanFansListViewBeanList.size() >= 1 
				&& dreamPlanFansListViewBean.size() >= 1
				&& mDreamPlanFansListViewBeanList.get(0) != null
						&& dreamPlanFansListViewBean.get(dreamPlanFansListViewBean.size() -1) != null
								&& mDreamPlanFansListViewBeanList.get(0).getCreateTimeString().equals(dreamPlanFansListViewBean.get(dreamPlanFansListViewBean.size() -1).getCreateTimeString())
				){
			dreamPlanFansListViewBean.get(dreamPlanFansListViewBean.size() -1).getmDreamPlanFansBeanList().addAll(mDreamPlanFansListViewBeanList.get(0).getmDreamPlanFansBeanList());
			mDreamPlanFansListViewBeanList.remove(0);
		}
        
		dreamPlanFansListViewBean.addAll(mDreamPlanFansListViewBeanList);
		
        // The adapter is created once over the backing list; later pages need only
        // notifyDataSetChanged because that same list is changed in place.
        if(mDreamPlanFansAdapter != null){
        	mDreamPlanFansAdapter.notifyDataSetChanged();
        }else{
        	mDreamPlanFansAdapter = new DreamPlanFansAdapterListView(ctx, dreamPlanFansListViewBean,false);
        	listView.setAdapter(mDreamPlanFansAdapter);
        }
        

        // With pageSize 10 and totalRecord 25: page 1 gives 10 < 25, so pageIndex becomes 2; page
        // 2 gives 20 < 25, so it becomes 3; page 3 gives 30 < 25 false, which ends paging.
        if (pageIndex * pageSize < totalRecord) {// 检测是否还有更多数据
            pageIndex++;// 如果有，累加页码
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
	}
	
    /**
     * 广播
     */
    private Receiver mReceiver = null;
    /**
     * Takes filter changes on the fansfragment.second action and reloads page 1 with the new month
     * and keyword; month falls back to 6 when the extra is absent.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belrotec.update.fansfragment.second")) {
            	month = intent.getIntExtra("month",6);
            	monthString = intent.getStringExtra("monthString");
            	keyWord = intent.getStringExtra("keyWord");
            	pageIndex = 1;
            	Tools.dialog(ctx);
            	// A running request cannot be stopped, so its result is dropped by
            	// reloadIfPending, which then sends the reload. The Tools.dialog call above is
            	// matched by Tools.ablishDialog when the reload's callback finishes.
            	if (requestIng) {
            		reloadPending = true;
            	} else {
            		toRequest(month,keyWord);
            	}
            }
        }

    }
}
