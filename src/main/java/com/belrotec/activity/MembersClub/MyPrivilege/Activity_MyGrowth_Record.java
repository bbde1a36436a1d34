/*
 * Shows the member's growth value and a paged list of growth records inside a pull-to-refresh
 * scroll view. The header starts from the MemberClubInfoBean extra put in by launche and is
 * refreshed by toRequestMyInfo on every pull. Pulling down resets pageIndex to 1 and reloads;
 * pulling up asks for the next page only while hasMoreData is true. The public callbacks
 * onLoadSuccess and onLoadFail receive list results, end the refresh animation, and keep
 * pageIndex, hasMoreData and the shared record list in step.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.MembersClubPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MembersClub.Main.MemberClubInfoBean;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 成长值记录
 */
public class Activity_MyGrowth_Record extends BaseActivity implements View.OnClickListener{

	// 标题
	private TextView tv_title;

	// 返回按钮
	private ImageView iv_goback;
	
	/**
	 * Created in onCreate before initView, and both the list and the header requests go through
	 * it.
	 */
	private MembersClubPresenter mMembersClubPresenter;

	// 更多按钮
	private ImageView iv_more;

	/**
	 * Customer code from the "user" preferences, sent as cusCode in both requests.
	 */
	public String user_id;

	public String encryptCusCode;
	
	  public LinearLayout null_data_layout ;

	// 是否有更多数据，默认为true
	private boolean hasMoreData = true;

	/**
	 * pageIndex is the page the next request asks for; onLoadSuccess advances it only while
	 * records remain, and pull-down resets it to 1.
	 */
	public int pageIndex = 1;
	public int pageSize = 10;
	private ListViewForScrollView listView;
	
	/**
	 * Backing list shared with the adapter; cleared only when page 1 succeeds, otherwise appended
	 * to.
	 */
	private ArrayList<GrowthRecordBean> mGrowthRecordBeanBeanList;
	
	private MyGrowth_Record_Adapter mMyGrowth_Record_Adapter;
	private MemberClubInfoBean mMemberClubInfoBean;
	
	private TextView my_growth_value;
	//----------------------------------------------------------------------------下拉刷新
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	/**
	 * The bean travels as a serializable extra under "mMemberClubInfoBean", the key initView reads
	 * back.
	 */
	public  static void launche(Context ctx , MemberClubInfoBean mMemberClubInfoBean){
		Intent intent = new Intent();
		intent.setClass(ctx, Activity_MyGrowth_Record.class);
		intent.putExtra("mMemberClubInfoBean", mMemberClubInfoBean);
		ctx.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle arg0){
		super.onCreate(arg0);
		setContentView(R.layout.activity_mygrowth_record);
		SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		
		mMembersClubPresenter = new MembersClubPresenter(this);
		initView();
	}

	//初始化
	private void initView(){
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的成长值");

		iv_goback.setOnClickListener(this);
		iv_more.setOnClickListener(this);

		
		my_growth_value = (TextView)  findViewById(R.id.my_growth_value);
		// Started without the extra, the bean is null and the header shows an error text until
		// toRequestMyInfo succeeds.
		mMemberClubInfoBean = (MemberClubInfoBean) this.getIntent().getSerializableExtra("mMemberClubInfoBean");
		if(mMemberClubInfoBean != null){
			my_growth_value.setText("我的成长值："+ mMemberClubInfoBean.GrowValue);
		}else{
			my_growth_value.setText("数据异常，请稍后尝试重新进入");
		}
		
		listView = (ListViewForScrollView)  findViewById(R.id.listView);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		mGrowthRecordBeanBeanList = new ArrayList<GrowthRecordBean>();
		//------------------------------------------------------------------------------
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true,false).setReleaseLabel("放开以刷新");

		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		// 300毫秒后自动刷新
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run(){
				// The delayed call runs after onCreate returns, so by then the refresh listener
				// registered below is already set.
				mPullRefreshScrollView.setRefreshing();
			}
		}, 300);

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView){
				// The shown header marks a pull-down; otherwise the gesture was a pull-up from the
				// footer.
				if(refreshView.isHeaderShown()){
					// 下拉刷新，要把页码置为1
					pageIndex = 1;
					//请求列表数据
					toRequest();
					// 刷新获取其个人成长值信息
					toRequestMyInfo();
				}else {
					// 上拉刷新获取其个人成长值信息
					toRequestMyInfo();
					
					
					// With no more pages, no request is sent; the footer closes after one second
					// and a toast explains why.
					if(hasMoreData){
						toRequest();
					}else{
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run(){
								mPullRefreshScrollView.onRefreshComplete();
								Toast.makeText(Activity_MyGrowth_Record.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
							}
						}, 1000);
					}
				}
			}

		});
	}
	
	/**
	 * 得到个人账号信息的成长值
	 */
	public void  toRequestMyInfo() {
		JSONObject jsonData = new JSONObject();
		jsonData.put("cusCode", user_id);
		jsonData.put("EncryptCusCode", encryptCusCode);
		
		// Result arrives through onLoadSuccessMyInfo or onLoadFailMyInfo; failure keeps the
		// previously shown value.
		mMembersClubPresenter.getCusGrowValueInfo(this, jsonData.toJSONString());
	}
	
	public void onLoadSuccessMyInfo(MemberClubInfoBean mMemberClubInfoBean) {
		my_growth_value.setText("我的成长值："+ mMemberClubInfoBean.GrowValue);
	}
	public void onLoadFailMyInfo() {
	}

	/**
	 * 执行请求
	 */
	public void toRequest() {
		JSONObject jsonData = new JSONObject();
		jsonData.put("cusCode", user_id);
		jsonData.put("EncryptCusCode", encryptCusCode);
		// Sends the current pageIndex; it only advances in onLoadSuccess, after a page has
		// arrived.
		jsonData.put("pageIndex", pageIndex);
		jsonData.put("pageSize", pageSize);
		
		mMembersClubPresenter.getCusGrowValueList(this, jsonData.toJSONString());
	}
	
	/**
	 * 加载失败后的回调
	 */
	public void onLoadFail() {
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		// Only a failed first page swaps the list for the empty layout; a failed later page keeps
		// the records already shown.
		if(pageIndex == 1){
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
		}
	}
	
	public void onLoadSuccess(ArrayList<GrowthRecordBean> list,int count) {
		mPullRefreshScrollView.onRefreshComplete();
		// A null or empty result hides the list even on a later page, and leaves pageIndex and
		// hasMoreData unchanged.
		if(list != null && list.size() != 0){
			listView.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			if(pageIndex == 1){
				mGrowthRecordBeanBeanList.clear();
			}
			mGrowthRecordBeanBeanList.addAll(list);  
			// The adapter is created once, on the first non-empty result, and later results only
			// notify it.
			if(mMyGrowth_Record_Adapter != null){
				mMyGrowth_Record_Adapter.notifyDataSetChanged();
			}else{
				mMyGrowth_Record_Adapter = new MyGrowth_Record_Adapter(this,mGrowthRecordBeanBeanList);
				listView.setAdapter(mMyGrowth_Record_Adapter);
			}
			
			// With count 25 and pageSize 10, page 1 gives 10 < 25 so pageIndex becomes 2, page 2
			// gives 20 < 25 so it becomes 3, and page 3 gives 30 >= 25 so hasMoreData turns false.
			if (pageIndex * pageSize < count) {
				pageIndex++;
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}
		}else{
			//没有请求到数据
			listView.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
		}
	}
	


	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.iv_goback:
			finish();
			break;
		case R.id.iv_more:
			Tools.showTopRightMorePop(Activity_MyGrowth_Record.this, iv_more);
			break;
		}

	}

}
