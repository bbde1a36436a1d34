/*
 * Shows the level-2 fans list, paged and grouped by creation time, with pull-down refresh and
 * pull-up paging. onActivityCreated loads the user codes, creates the presenter, registers a
 * receiver for the fansfragment.third action and calls init, which sets up the views and requests
 * page 1. A request runs from toRequest until onLoadSuccess or onLoadFail, which broadcast the
 * filter on the indirect-fans title action and update the views. A filter change that arrives
 * while requestIng is set only raises filterChanged. The callback then discards its result and
 * sends the request again with the new filter.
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
 * 间接粉丝
 */
public class FansFragment03 extends Fragment{
    private static final String TAG = "FansFragment03";
    private View view;
    private ListViewForScrollView listView;
    private TextView null_data_text;
    private LinearLayout null_data_layout;
    /**
     * List the adapter renders. Each entry is one creation time with its fans; it is cleared on
     * page 1 and extended on later pages.
     */
    private ArrayList<DreamPlanFansListViewBean> dreamPlanFansListViewBean;
    private DreamPlanFansAdapterListView mDreamPlanFansAdapter;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Updated after each successful page from totalRecord; when false, pull-up closes the footer
     * without a request.
     */
    private boolean hasMoreData = true;
    /**
     * Next page to request, counted from 1. Only onLoadSuccess increments it, after a non-empty
     * page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Guards against overlapping requests; cleared by either load callback, including the
     * filterChanged path.
     */
    private boolean requestIng = false;
    /**
     * Raised by the receiver mid-request; the next load callback clears it and repeats the request
     * with the new filter.
     */
    private boolean filterChanged = false;
    private DreamPlanFansPresenter mDreamPlanPresenter;
    public String user_id;
    public String encryptCusCode;
    private int month = 6;
    private String monthString = "一个月内";
    private String keyWord = "";
    private ImageView pic_time;
    private View line;
    private Context ctx;
    
    public FansFragment03() {
        super();
    }

    /**
     * ctx is set by this constructor, or taken from the host activity in onActivityCreated when
     * the system recreates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public FansFragment03(Context ctx) {
        super();
        this.ctx = ctx;
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ctx is null after the no-argument constructor, so the host activity stands in;
		// broadcasts later cast ctx to Activity.
		if (ctx == null) {
			ctx = getActivity();
		}
		
		// Read before init because the first request, sent at the end of init, carries these
		// codes.
		SharedPreferences preferences = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        
        // Built before init, whose last step calls toRequest through it.
        mDreamPlanPresenter =  new DreamPlanFansPresenter(this);
        
		//注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belrotec.update.fansfragment.third");
        mReceiver = new Receiver();
        // Unregistered from the same ctx in onDestroy.
        ctx.registerReceiver(mReceiver, intentFilter);
        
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
		// Not attached to a parent; init looks up its children through the kept view field.
		view = inflater.inflate(R.layout.frag_dream_plan_fans_3, null, false);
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
        
        
        // Header pull restarts at page 1; footer pull requests the page onLoadSuccess already
        // advanced to.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (refreshView.isHeaderShown()) {// 下拉刷新
                    // During a running request pageIndex is kept, since that request's success
                    // still increments it. toRequest then only toasts, and the pending callback
                    // ends the refresh.
                    if (!requestIng) {
                        pageIndex = 1;
                    }
                   
                    toRequest(month,keyWord);
                } else {// 上拉加载
                    // No request is made here, so the Handler closes the footer itself after 1000
                    // ms, then toasts.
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
	 * Builds the level-2 page request from pageIndex and pageSize. Callers pass the month and
	 * keyWord fields, which these parameters shadow.
	 */
	public void toRequest(int month,String keyWord){
        if (requestIng) {
            Toast.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays true until a load callback, so a second pull or broadcast cannot start a parallel
        // request.
        requestIng = true;

        // 创建请求对象
        JSONObject json = new JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode",encryptCusCode);
        json.put("month",month);
        json.put("pageIndex",pageIndex);
        json.put("pageSize",pageSize);
        json.put("level",2);
        json.put("keyWord",keyWord);
        mDreamPlanPresenter.getDreamPlanFans03(ctx, json.toJSONString());
    }
	public void onLoadFail() {
		// The receiver already set pageIndex to 1. requestIng must be cleared first or toRequest
		// would refuse. The dialog and refresh indicator stay up until this new request's
		// callback.
		if (filterChanged) {
			filterChanged = false;
			requestIng = false;
			toRequest(month,keyWord);
			return;
		}
		// On failure, the title broadcast carries both month and keyword. Page 1 then shows the
		// empty layout with keyword-dependent text, while later pages keep what is loaded.
		Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;
        
		Intent intent = new Intent();
		intent.setAction("com.belrotec.update.indirectfans.title");
		intent.putExtra("month", month);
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
            	null_data_text.setText("暂无间接粉丝数据");
            }
        }
	}
	
	/**
	 * Groups the new page by creation time, joins it to what is shown, and uses totalRecord to
	 * decide if more pages remain.
	 */
	public void onLoadSuccess(ArrayList<DreamPlanFansBean> list, int totalRecord) {
		// Returning here skips the pageIndex increment, so the repeated request still asks for
		// page 1.
		if (filterChanged) {
			filterChanged = false;
			requestIng = false;
			toRequest(month,keyWord);
			return;
		}
		 Tools.ablishDialog();
        mPullRefreshScrollView.onRefreshComplete();
        requestIng = false;

		Intent intent = new Intent();
		intent.setAction("com.belrotec.update.indirectfans.title");
		// Only the keyword is broadcast after a success.
		intent.putExtra("keyWord", keyWord);
		((Activity)ctx).sendBroadcast(intent);
		
        // An empty first page swaps in the empty layout; an empty later page only toasts and
        // changes no paging state.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
            	listView.setVisibility(View.GONE);
            	pic_time.setVisibility(View.GONE);
            	line.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyWord)) {
                	null_data_text.setText("没有找到耶~ ");
                }else{
                	null_data_text.setText("暂无间接粉丝数据");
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
        // Only page 1 clears the shown groups; other pages append.
        if(pageIndex == 1){
        	dreamPlanFansListViewBean.clear();
        }
        
        ArrayList<DreamPlanFansBean> mDreamPlanFansBeanList;
		ArrayList<DreamPlanFansListViewBean> mDreamPlanFansListViewBeanList = new ArrayList<DreamPlanFansListViewBean>();
		DreamPlanFansListViewBean mDreamPlanFansListViewBean;
		int i = 0;
		// Collects each run of equal times into one group: i starts at the first unseen item, and
		// every match found by the inner scan moves i forward by one. Times X, Y, Y give group X
		// with one item, i at 1, then group Y with two, i at 3.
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
		
		// Joins a creation time that spans two pages. If the last shown group and the page's first
		// group share a time, say Y, the new Y fans are appended to the existing group and the
		// duplicate group is removed.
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
		
        // Created on the first successful page with the backing list; afterwards the list is
        // changed in place and the adapter is only notified.
        if(mDreamPlanFansAdapter != null){
        	mDreamPlanFansAdapter.notifyDataSetChanged();
        }else{
        	mDreamPlanFansAdapter = new DreamPlanFansAdapterListView(ctx, dreamPlanFansListViewBean,false);
        	listView.setAdapter(mDreamPlanFansAdapter);
        }
        

        // With 10 per page and 15 records: after page 1, 10 < 15, so pageIndex becomes 2 and more
        // remains; after page 2, 20 < 15 is false, so hasMoreData turns false.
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
     * Listens for the fansfragment.third action; it stores the new month, defaulting to 6, and
     * keyword, resets to page 1 and reloads.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belrotec.update.fansfragment.third")) {
            	month = intent.getIntExtra("month",6);
            	monthString = intent.getStringExtra("monthString");
            	keyWord = intent.getStringExtra("keyWord");
            	pageIndex = 1;
            	Tools.dialog(ctx);
            	// Tools.dialog runs in both branches; Tools.ablishDialog runs when the request
            	// that finally uses this filter completes.
            	if (requestIng) {
            		filterChanged = true;
            		return;
            	}
            	toRequest(month,keyWord);
            }
        }

    }
}
