/*
 * Shows a team list over three ViewPager pages, each a pull-to-refresh list with its own data
 * list, adapter, page counter and callback, and each asking the same team request with QueryType
 * 0, 1 or 2 to match its position. onCreate reads the stored user codes and the launch extras,
 * then builds the views, measures the tab indicator and sets up the pager. Only the starting page
 * is wired at once; the others are wired on first selection, which also starts their first load. A
 * pull from the top reloads page 1 and replaces the rows, and a pull from the bottom appends the
 * next page while the record count says more exist. Each parsed response also refills the shared
 * header, and the indicator line slides between tabs with a short translate animation.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.MyTeamEntity;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//我的团队
public class Activity_My_Team extends BaseActivity implements View.OnClickListener {

	/**
	 * Rows shown by each page's list; each list is created once in initView and only cleared or
	 * appended after that, because the adapter built from it is merely notified of changes.
	 */
	private ArrayList<TeamEarningsEntityData> mTeamEarningsEntityDataList1;
	private ArrayList<TeamEarningsEntityData> mTeamEarningsEntityDataList2;
	private ArrayList<TeamEarningsEntityData> mTeamEarningsEntityDataList3;
	/**
	 * Created on the first non-empty response for each page and reused for every later page of
	 * that list.
	 */
	private MyTeamAdapter mMyTeamAdapter1;
	private MyTeamAdapter mMyTeamAdapter2;
	private MyTeamAdapter mMyTeamAdapter3;
	private ImageView iv_goback;
	private TextView tv_title;
	private ImageView iv_more;
	private ImageView userhead;// 头像
	private TextView name;// 姓名
	private TextView des;// 描述
	private TextView level;// 邦主等级
	private TextView time;// 开店时间
	private ViewPager mPager;
	private ListViewForScrollView listView1;
	private ListViewForScrollView listView2;
	private ListViewForScrollView listView3;
	private PullToRefreshScrollView mPullRefreshScrollView1;
	private PullToRefreshScrollView mPullRefreshScrollView2;
	private PullToRefreshScrollView mPullRefreshScrollView3;
	private ImageView ivBottomLine;
	private TextView tab01, tab02, tab03;
	/**
	 * One third of the screen width in pixels; tab i's indicator position is i times this value.
	 */
	private int eachWidth;// 每个tab页宽度
	private int bottomLineWidth;// 移动条宽度
	private ArrayList<View> viewList;
	private View emptyView1;
	private View emptyView2;
	private View emptyView3;
	public String user_id,encryptCusCode;
	/**
	 * Counts taken from the launch extras; they only appear in the tab labels and no response
	 * updates them.
	 */
	private int TotalTeam,StairLevelTeam,SecondLevelTeam;
	/**
	 * Page chosen at launch, then the last selected page; onPageSelected reads it as the animation
	 * start before overwriting it.
	 */
	private int currIndex = 0;
	private int offset = 0;
	// 是否第一次进入加载
	private boolean firstLoad1 = false;
	private boolean firstLoad2 = false;
	private boolean firstLoad3 = false;
	// 下拉刷新页码
	private boolean hasMoreData1 = true;
	private boolean hasMoreData2 = true;
	private boolean hasMoreData3 = true;
	/**
	 * pageIndex is the next page to request: a pull from the top resets it to 1, and it advances
	 * only after a non-empty page that leaves records unfetched.
	 */
	private int pageIndex1 = 1, pageSize1 = 10;
	private int pageIndex2 = 1, pageSize2 = 10;
	private int pageIndex3 = 1, pageSize3 = 10;
	
	 /**
	  * Starts the screen on page currIndex; the three counts only label the tabs.
	  */
	 public static void launch(Context context, int currIndex,int TotalTeam,int StairLevelTeam,int SecondLevelTeam){
	        Intent intent = new Intent(context, Activity_My_Team.class);
	        intent.putExtra("currIndex", currIndex);
	        intent.putExtra("TotalTeam", TotalTeam);
	        intent.putExtra("StairLevelTeam", StairLevelTeam);
	        intent.putExtra("SecondLevelTeam", SecondLevelTeam);
	        context.startActivity(intent);
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team);
		// The stored codes go into every request; when absent, empty strings are sent.
		SharedPreferences mreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		user_id = mreferences.getString("u_cuscode", "");
		encryptCusCode = mreferences.getString("u_cusdes", "");
		// Extras must be read before initView, which writes the counts into the tab labels.
		currIndex = getIntent().getIntExtra("currIndex", 0);
		TotalTeam = getIntent().getIntExtra("TotalTeam", 0);
		StairLevelTeam = getIntent().getIntExtra("StairLevelTeam", 0);
		SecondLevelTeam = getIntent().getIntExtra("SecondLevelTeam", 0);
		initView();
		// initWidth must run before initViewPager, whose first animation uses eachWidth.
		initWidth();
		initViewPager();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_goback.setOnClickListener(this);
		tv_title.setText(R.string.my_team);
		iv_more.setVisibility(View.GONE);
		userhead = (ImageView) findViewById(R.id.userhead);
		name = (TextView) findViewById(R.id.name);
		des = (TextView) findViewById(R.id.des);
		level = (TextView) findViewById(R.id.level);
		time = (TextView) findViewById(R.id.time);

		mTeamEarningsEntityDataList1 = new ArrayList<TeamEarningsEntityData>();
		mTeamEarningsEntityDataList2 = new ArrayList<TeamEarningsEntityData>();
		mTeamEarningsEntityDataList3 = new ArrayList<TeamEarningsEntityData>();
		tab01 = (TextView) this.findViewById(R.id.all_friends);
		tab02 = (TextView) this.findViewById(R.id.first_friends);
		tab03 = (TextView) this.findViewById(R.id.second_friends);
		// A count of 5 gives the label string followed by "(5)".
		tab01.setText(getString(R.string.all_team_member)+"("+TotalTeam+")");
		tab02.setText(getString(R.string.level_one_member)+"("+StairLevelTeam+")");
		tab03.setText(getString(R.string.level_two_member)+"("+SecondLevelTeam+")");
		mPager = (ViewPager) this.findViewById(R.id.view_pager);
	}

	/**
	 * 初始化动画相关常量
	 */
	private void initWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Reads the width set in the layout params, which exist before the view is measured.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		eachWidth = (int) (dm.widthPixels / 3.0);
		// Centres the line in a tab: on a 1080 px screen eachWidth is 360, and a 60 px line gets
		// (360 - 60) / 2 = 150.
		offset = (eachWidth - bottomLineWidth) / 2;// 计算偏移量
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBottomLine
				.getLayoutParams();
		// The margin centres the line under the first tab; every other position is reached only by
		// translating from there.
		params.leftMargin = offset;
		params.rightMargin = 0;
		ivBottomLine.setLayoutParams(params);
	}

	private void initViewPager() {
		// 以下为view切换动画
		tab01.setOnClickListener(new MyOnClickListener(0));
		tab02.setOnClickListener(new MyOnClickListener(1));
		tab03.setOnClickListener(new MyOnClickListener(2));
		// 动画效果
		Animation animation = new TranslateAnimation(currIndex * eachWidth,
				currIndex * eachWidth, 0, 0);
		// Marks the starting page's flag and highlights its label; the flags are inverted just
		// below.
		switch (currIndex) {
		case 0:
			firstLoad1 = true;
			firstLoad2 = false;
			firstLoad3 = false;
			tab01.setTextColor(getResources().getColor(R.color.c3));
			tab02.setTextColor(getResources().getColor(R.color.c5));
			tab03.setTextColor(getResources().getColor(R.color.c5));
			break;
		case 1:
			firstLoad2 = true;
			firstLoad1 = false;
			firstLoad3 = false;
			tab02.setTextColor(getResources().getColor(R.color.c3));
			tab01.setTextColor(getResources().getColor(R.color.c5));
			tab03.setTextColor(getResources().getColor(R.color.c5));
			break;
		case 2:
			firstLoad3 = true;
			firstLoad1 = false;
			firstLoad2 = false;
			tab03.setTextColor(getResources().getColor(R.color.c3));
			tab01.setTextColor(getResources().getColor(R.color.c5));
			tab02.setTextColor(getResources().getColor(R.color.c5));
			break;
		}
		animation.setFillAfter(true);
		animation.setDuration(100);
		ivBottomLine.startAnimation(animation);

		// 生成要切换的view，并放入List中
		viewList = new ArrayList<View>();
		View view1 = View.inflate(this, R.layout.my_team_layout, null);
		View view2 = View.inflate(this, R.layout.my_team_layout, null);
		View view3 = View.inflate(this, R.layout.my_team_layout, null);
		// Inverts the flags: the starting page is wired now and its flag cleared, while the other
		// two stay true so onPageSelected wires them later.
		if (firstLoad1) {
			firstLoad1 = false;
			firstLoad2 = true;
			firstLoad3 = true;
			mapView1(view1);
		} else if (firstLoad2) {
			firstLoad2 = false;
			firstLoad1 = true;
			firstLoad3 = true;
			mapView2(view2);
		} else if (firstLoad3) {
			firstLoad3 = false;
			firstLoad1 = true;
			firstLoad2 = true;
			mapView3(view3);
		}
		// Order matters: list position equals the tab index, the QueryType and the index
		// onPageSelected uses.
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);

		MyViewAdapter adapter = new MyViewAdapter(viewList);
		mPager.setAdapter(adapter);
		// Set before the page-change listener is attached, so this initial selection skips
		// onPageSelected and the starting page is not wired twice.
		mPager.setCurrentItem(currIndex);
		// A limit of 2 with three pages keeps every page alive, so loaded lists survive swiping.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
    
	/**
	 * Wires page 0: finds its list, empty view and refresh container inside its own inflated view,
	 * since all three pages share one layout and its ids, sets header and footer labels, schedules
	 * the first refresh and installs the refresh listener.
	 */
	private void mapView1(View view1){
		listView1 = (ListViewForScrollView) view1
				.findViewById(R.id.listView);
		emptyView1 = view1.findViewById(R.id.null_data_layout);
		mPullRefreshScrollView1 = (PullToRefreshScrollView) view1
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView1.setScrollingWhileRefreshingEnabled(true);
		// Proxy (true, false) targets the top header and (false, true) the bottom footer; both
		// last-updated labels are blanked.
		mPullRefreshScrollView1.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView1.getLoadingLayoutProxy(true, false)
				.setPullLabel(getString(R.string.xia_la_shua_xin));
		mPullRefreshScrollView1.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getString(R.string.now_is_loadding));
		mPullRefreshScrollView1.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.fang_kai_shua_xin));

		mPullRefreshScrollView1.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView1.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.pull_load_more));
		mPullRefreshScrollView1.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getString(R.string.is_loading));
		mPullRefreshScrollView1.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.release_load_more));

		// The runnable runs 300 ms later, after the listener below is registered, so this header
		// refresh reaches it and page 1 loads without a user pull.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshScrollView1.setRefreshing();
			}
		}, 300);

		mPullRefreshScrollView1
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 判断下拉动作执行的是刷新还是加载，true刷新，false加载
						if (refreshView.isHeaderShown()) {
							pageIndex1 = 1;
							getHttpData1();
						} else {
							// No further pages: close the footer after one second and show a toast
							// instead of sending a request.
							if (!hasMoreData1) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView1
												.onRefreshComplete();
										Toast.makeText(
												Activity_My_Team.this,
												R.string.no_more_data,
												Toast.LENGTH_SHORT)
												.show();
									}
								}, 1000);
								return;
							}
							getHttpData1();
						}
					}
				});
	}
	/**
	 * Same wiring as mapView1, using page 1's views and state.
	 */
	private void mapView2(View view2){
		listView2 = (ListViewForScrollView) view2
				.findViewById(R.id.listView);
		emptyView2 = view2.findViewById(R.id.null_data_layout);
		mPullRefreshScrollView2 = (PullToRefreshScrollView) view2
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView2.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView2.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView2.getLoadingLayoutProxy(true, false)
				.setPullLabel(getString(R.string.xia_la_shua_xin));
		mPullRefreshScrollView2.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getString(R.string.now_is_loadding));
		mPullRefreshScrollView2.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.fang_kai_shua_xin));

		mPullRefreshScrollView2.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView2.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.pull_load_more));
		mPullRefreshScrollView2.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getString(R.string.is_loading));
		mPullRefreshScrollView2.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.release_load_more));

		// As on page 0, the first refresh fires 300 ms after wiring, which for this page happens
		// on its first selection unless it is the starting page.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshScrollView2.setRefreshing();
			}
		}, 300);

		mPullRefreshScrollView2
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 判断下拉动作执行的是刷新还是加载，true刷新，false加载
						if (refreshView.isHeaderShown()) {
							pageIndex2 = 1;
							getHttpData2();
						} else {
							if (!hasMoreData2) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView2
												.onRefreshComplete();
										Toast.makeText(
												Activity_My_Team.this,
												R.string.no_more_data,
												Toast.LENGTH_SHORT)
												.show();
									}
								}, 1000);
								return;
							}
							getHttpData2();
						}
					}
				});
	}
	/**
	 * Same wiring as mapView1, using page 2's views and state.
	 */
	private void mapView3(View view3){
		listView3 = (ListViewForScrollView) view3
				.findViewById(R.id.listView);
		emptyView3 = view3.findViewById(R.id.null_data_layout);
		mPullRefreshScrollView3 = (PullToRefreshScrollView) view3
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView3.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView3.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullRefreshScrollView3.getLoadingLayoutProxy(true, false)
				.setPullLabel(getString(R.string.xia_la_shua_xin));
		mPullRefreshScrollView3.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getString(R.string.now_is_loadding));
		mPullRefreshScrollView3.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.fang_kai_shua_xin));

		mPullRefreshScrollView3.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView3.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.pull_load_more));
		mPullRefreshScrollView3.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getString(R.string.is_loading));
		mPullRefreshScrollView3.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.release_load_more));

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshScrollView3.setRefreshing();
			}
		}, 300);

		// Header pulls reload page 1 and footer pulls load pageIndex3 unless hasMoreData3 is
		// false.
		mPullRefreshScrollView3
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 判断下拉动作执行的是刷新还是加载，true刷新，false加载
						if (refreshView.isHeaderShown()) {
							pageIndex3 = 1;
							getHttpData3();
						} else {
							if (!hasMoreData3) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView3
												.onRefreshComplete();
										Toast.makeText(
												Activity_My_Team.this,
												R.string.no_more_data,
												Toast.LENGTH_SHORT)
												.show();
									}
								}, 1000);
								return;
							}
							getHttpData3();
						}
					}
				});
	}
	

	/**
	 * Tab label click handler bound to one page index; choosing another page leads to
	 * onPageSelected, which moves the line and wires the page if needed.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * Reacts only to selection; the scroll callbacks do nothing.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Built before currIndex is updated, so it slides from the previous tab to the new
			// one; going from 1 to 2 with 360 px tabs moves from 360 to 720.
			Animation animation = new TranslateAnimation(currIndex * eachWidth,
					position * eachWidth, 0, 0);
			switch (position) {
			case 0:
				// First visit to a page not wired by initViewPager: wiring it also schedules its
				// first load.
				if (firstLoad1) {
					firstLoad1 = false;
					mapView1(viewList.get(0));
				}
				tab01.setTextColor(getResources().getColor(R.color.c3));
				tab02.setTextColor(getResources().getColor(R.color.c4));
				tab03.setTextColor(getResources().getColor(R.color.c4));
				break;
			case 1:
				if (firstLoad2) {
					firstLoad2 = false;
					mapView2(viewList.get(1));
				}
				tab02.setTextColor(getResources().getColor(R.color.c3));
				tab01.setTextColor(getResources().getColor(R.color.c4));
				tab03.setTextColor(getResources().getColor(R.color.c4));
				break;
			case 2:
				if (firstLoad3) {
					firstLoad3 = false;
					mapView3(viewList.get(2));
				}
				tab03.setTextColor(getResources().getColor(R.color.c3));
				tab01.setTextColor(getResources().getColor(R.color.c4));
				tab02.setTextColor(getResources().getColor(R.color.c4));
				break;
			}
			// Stored after the animation is built so the next selection starts from this tab.
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this handler; it closes the screen.
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		}
	}

	/**
	 * Handles page 0 replies: a failure or a body the parser turns into null goes to onLoadFail1,
	 * otherwise rows go to onLoadSuccess1 and the header is refilled.
	 */
	FinalAjaxCallBack mMyTeamCallBack1 = new FinalAjaxCallBack() {

		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			onLoadFail1();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			
			MyTeamEntity mMyTeamEntity = MicroDistributionParser.MyTeam(Activity_My_Team.this, strMsg);
			
			if (mMyTeamEntity != null) {
				   
				// Rows and the total record count go to the page handler, which decides whether
				// more pages exist.
				onLoadSuccess1(mMyTeamEntity.Data,mMyTeamEntity.RecordCount);
				// The avatar loads only when a path is present and is not the literal text "null".
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")&&
						!TextUtils.isEmpty(mMyTeamEntity.BasicInfo.HeadPicPath)&&!mMyTeamEntity.BasicInfo.HeadPicPath.equals("null")) {
					UILApplication.mFinalBitmap.display(
							userhead,mMyTeamEntity.BasicInfo.HeadPicPath);
					
				}
				// The header views are shared by all three pages, so whichever page answers last
				// sets them.
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")) {
					
					name.setText(mMyTeamEntity.BasicInfo.AgentName);
					des.setText(R.string.shop_owner);
					level.setText(getString(R.string.user_level)+"："+mMyTeamEntity.BasicInfo.GradeName);
					// Keeps only the text before the first space of the creation time.
					time.setText(getString(R.string.add_time)+"："+mMyTeamEntity.BasicInfo.CreateTime.split(" ")[0]);
				}	
			} else {
				onLoadFail1();
			}
		}

	};

	/**
	 * Same handling as mMyTeamCallBack1, routed to page 1's load handlers.
	 */
	FinalAjaxCallBack mMyTeamCallBack2 = new FinalAjaxCallBack() {

		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			onLoadFail2();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			
			MyTeamEntity mMyTeamEntity = MicroDistributionParser.MyTeam(Activity_My_Team.this, strMsg);
			
			if (mMyTeamEntity != null) {
				   
				onLoadSuccess2(mMyTeamEntity.Data,mMyTeamEntity.RecordCount);
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")&&
						!TextUtils.isEmpty(mMyTeamEntity.BasicInfo.HeadPicPath)&&!mMyTeamEntity.BasicInfo.HeadPicPath.equals("null")) {
					UILApplication.mFinalBitmap.display(
							userhead,mMyTeamEntity.BasicInfo.HeadPicPath);
					
				}
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")) {
					
					name.setText(mMyTeamEntity.BasicInfo.AgentName);
					des.setText(R.string.shop_owner);
					level.setText(getString(R.string.user_level)+"："+mMyTeamEntity.BasicInfo.GradeName);
					time.setText(getString(R.string.add_time)+"："+mMyTeamEntity.BasicInfo.CreateTime.split(" ")[0]);
				}	
			} else {
				onLoadFail2();
			}
		}

	};

	/**
	 * Same handling as mMyTeamCallBack1, routed to page 2's load handlers.
	 */
	FinalAjaxCallBack mMyTeamCallBack3 = new FinalAjaxCallBack() {

		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			onLoadFail3();
		}

		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			
			MyTeamEntity mMyTeamEntity = MicroDistributionParser.MyTeam(Activity_My_Team.this, strMsg);
			
			if (mMyTeamEntity != null) {
				   
				onLoadSuccess3(mMyTeamEntity.Data,mMyTeamEntity.RecordCount);
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")&&
						!TextUtils.isEmpty(mMyTeamEntity.BasicInfo.HeadPicPath)&&!mMyTeamEntity.BasicInfo.HeadPicPath.equals("null")) {
					UILApplication.mFinalBitmap.display(
							userhead,mMyTeamEntity.BasicInfo.HeadPicPath);
					
				}
				if (mMyTeamEntity.BasicInfo != null&&!mMyTeamEntity.BasicInfo.equals("null")) {
					
					name.setText(mMyTeamEntity.BasicInfo.AgentName);
					des.setText(R.string.shop_owner);
					level.setText(getString(R.string.user_level)+"："+mMyTeamEntity.BasicInfo.GradeName);
					time.setText(getString(R.string.add_time)+"："+mMyTeamEntity.BasicInfo.CreateTime.split(" ")[0]);
				}	
			} else {
				onLoadFail3();
			}
		}

	};
  
	/**
	 * Requests page pageIndex1 of size 10 with QueryType 0, matching the page position; the reply
	 * arrives in mMyTeamCallBack1. The other two loaders differ only in QueryType and page state.
	 */
	private void getHttpData1() {
		JSONObject param = new JSONObject();
		param.put("cusCode", user_id);
		param.put("EncryptCusCode", encryptCusCode);
		param.put("pageIndex", pageIndex1);
		param.put("pageSize", pageSize1);
		param.put("QueryType", 0);
		param.put("platform", 11);
		MicroDistributionBusinessManager.MyTeam(Activity_My_Team.this,param.toJSONString(), mMyTeamCallBack1);
	}

	/**
	 * Closes the refresh and shows an error toast on every failure; on a failed first page it also
	 * swaps the list for the empty view, while on later pages the rows already shown stay.
	 */
	public void onLoadFail1() {
		mPullRefreshScrollView1.onRefreshComplete();
		Toast.makeText(Activity_My_Team.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		if (pageIndex1 == 1) {
			listView1.setVisibility(View.GONE);
			emptyView1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the refresh, merges the rows into the page's list and works out whether another page
	 * exists.
	 */
	public void onLoadSuccess1(List<TeamEarningsEntityData> result, int recordCount) {
		mPullRefreshScrollView1.onRefreshComplete();
		// A null or empty page hides the list and shows the empty view whatever the page number,
		// and leaves pageIndex1 and hasMoreData1 as they were.
		if (result != null && result.size() != 0) {
			listView1.setVisibility(View.VISIBLE);
			emptyView1.setVisibility(View.GONE);
			// Page 1 replaces the rows, whether from the first load or a pull from the top; later
			// pages append.
			if (pageIndex1 == 1) {
				mTeamEarningsEntityDataList1.clear();
			}
			mTeamEarningsEntityDataList1.addAll(result);

			if (mMyTeamAdapter1 != null) {
				mMyTeamAdapter1.notifyDataSetChanged();
			} else {
				mMyTeamAdapter1 = new MyTeamAdapter(this,mTeamEarningsEntityDataList1);
				listView1.setAdapter(mMyTeamAdapter1);
			}

			// With 25 records and size 10: page 1 gives 10 < 25, so pageIndex1 becomes 2; page 2
			// gives 20 < 25, so 3; page 3 gives 30, not below 25, so hasMoreData1 turns false and
			// pageIndex1 stays 3.
			if (pageIndex1 * pageSize1 < recordCount) {
				pageIndex1++;
				hasMoreData1 = true;
			} else
				hasMoreData1 = false;
		} else {
			listView1.setVisibility(View.GONE);
			emptyView1.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Same request as getHttpData1 with QueryType 1 and page 1 state; the reply arrives in
	 * mMyTeamCallBack2.
	 */
	private void getHttpData2() {
		JSONObject param = new JSONObject();
		param.put("cusCode", user_id);
		param.put("EncryptCusCode", encryptCusCode);
		param.put("pageIndex", pageIndex2);
		param.put("pageSize", pageSize2);
		param.put("QueryType", 1);
		param.put("platform", 11);
		MicroDistributionBusinessManager.MyTeam(Activity_My_Team.this,param.toJSONString(), mMyTeamCallBack2);
	}

	/**
	 * Unlike onLoadFail1, a failed first page shows only the empty view, and the error toast
	 * appears only for later pages.
	 */
	public void onLoadFail2() {
		mPullRefreshScrollView2.onRefreshComplete();
		if (pageIndex2 == 1) {
			listView2.setVisibility(View.GONE);
			emptyView2.setVisibility(View.VISIBLE);
		} else
			Toast.makeText(Activity_My_Team.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same merging and paging rules as onLoadSuccess1, applied to page 1's list, adapter and
	 * counters.
	 */
	public void onLoadSuccess2(List<TeamEarningsEntityData> result, int recordCount) {
		mPullRefreshScrollView2.onRefreshComplete();
		if (result != null && result.size() != 0) {
			listView2.setVisibility(View.VISIBLE);
			emptyView2.setVisibility(View.GONE);
			if (pageIndex2 == 1) {
				mTeamEarningsEntityDataList2.clear();
			}
			mTeamEarningsEntityDataList2.addAll(result);

			if (mMyTeamAdapter2 != null) {
				mMyTeamAdapter2.notifyDataSetChanged();
			} else {
				mMyTeamAdapter2 = new MyTeamAdapter(this,mTeamEarningsEntityDataList2);
				listView2.setAdapter(mMyTeamAdapter2);
			}

			if (pageIndex2 * pageSize2 < recordCount) {
				pageIndex2++;
				hasMoreData2 = true;
			} else
				hasMoreData2 = false;
		} else {
			listView2.setVisibility(View.GONE);
			emptyView2.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Same request as getHttpData1 with QueryType 2 and page 2 state; the reply arrives in
	 * mMyTeamCallBack3.
	 */
	private void getHttpData3() {
		JSONObject param = new JSONObject();
		param.put("cusCode", user_id);
		param.put("EncryptCusCode", encryptCusCode);
		param.put("pageIndex", pageIndex3);
		param.put("pageSize", pageSize3);
		param.put("QueryType", 2);
		param.put("platform", 11);
		MicroDistributionBusinessManager.MyTeam(Activity_My_Team.this,param.toJSONString(), mMyTeamCallBack3);
	}

	/**
	 * Like onLoadFail2: the empty view on a failed first page, a toast only on later pages.
	 */
	public void onLoadFail3() {
		mPullRefreshScrollView3.onRefreshComplete();
		if (pageIndex3 == 1) {
			listView3.setVisibility(View.GONE);
			emptyView3.setVisibility(View.VISIBLE);
		} else
			Toast.makeText(Activity_My_Team.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same merging and paging rules as onLoadSuccess1, applied to page 2's list, adapter and
	 * counters.
	 */
	public void onLoadSuccess3(List<TeamEarningsEntityData> result, int recordCount) {
		mPullRefreshScrollView3.onRefreshComplete();
		if (result != null && result.size() != 0) {
			listView3.setVisibility(View.VISIBLE);
			emptyView3.setVisibility(View.GONE);
			if (pageIndex3 == 1) {
				mTeamEarningsEntityDataList3.clear();
			}
			mTeamEarningsEntityDataList3.addAll(result);

			if (mMyTeamAdapter3 != null) {
				mMyTeamAdapter3.notifyDataSetChanged();
			} else {
				mMyTeamAdapter3 = new MyTeamAdapter(this,mTeamEarningsEntityDataList3);
				listView3.setAdapter(mMyTeamAdapter3);
			}

			if (pageIndex3 * pageSize3 < recordCount) {
				pageIndex3++;
				hasMoreData3 = true;
			} else
				hasMoreData3 = false;
		} else {
			listView3.setVisibility(View.GONE);
			emptyView3.setVisibility(View.VISIBLE);
		}
	}
}
