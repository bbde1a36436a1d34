/*
 * Shows the signed-in user's orders in five tabs (all, awaiting payment, shipment, receipt and
 * review), each a ViewPager page holding a pull-to-refresh list. A tab click or swipe calls
 * upDataTab, which recolours the tabs, slides the indicator and calls initListView; that wires the
 * page's list and starts a GetDataTask that posts the paging map from getMap. The task's result is
 * applied only while the static selectionId still equals the task's tab. All tabs share one
 * orderEntities list, one adapter, one hasMoreData flag and the saved scroll offset currentY,
 * while curPage keeps a separate next-page number for each tab.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MyorderListAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.Tools;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class Note:
 * 我的订单页面
 * 
 */
public class MyOrderActivity extends BaseBlankActivity {

	private ViewPager mViewPager;
	/**
	 * Underline indicator under the selected tab; initIndexTitle sizes and places it once, then
	 * setTabAnimation moves it.
	 */
	private View tag_coin;
	private PopupWindow pw;
	private EditText mEditText;
	private PullToRefreshScrollView currentPullRefreshScrollView;
	
	private TextView allOrder, waitPay, waitSend, waitRece, waitEvalute;
	private ImageView mSearchOrder;
	/**
	 * Tab views in the same order as orderType and the page views, so one index selects all three.
	 */
	private TextView[] mTabViewList;
	private String[] orderType = new String[] { "All", "WaitPay", "WaitSend",
			"WaitRece", "WaitEvalution" };

	private int initIndex = 0;
	/**
	 * Tab the indicator last moved to; setTabAnimation animates from here and then stores the new
	 * tab.
	 */
	private int startIndex = initIndex;// 起始位移位置

	private List<View> fragments = new ArrayList<View>();
	/**
	 * Single list shared by every tab; initListView clears it, so it only ever holds the current
	 * tab's orders.
	 */
	private List<MyOrderAnalysis.OrderEntity> orderEntities = new ArrayList<MyOrderAnalysis.OrderEntity>();
	private MyorderListAdapter adapter;
	private String keyword = "";
	private boolean isInitUI = true;
	/**
	 * Static so GetDataTask can compare its tab against the tab shown now and drop results for a
	 * tab the user has left.
	 */
	private static int selectionId;

	/**
	 * Scroll offset saved in onPause and on item click, restored by GetDataTask after the list is
	 * reloaded, then reset to 0.
	 */
	int currentY = 0;
	boolean hasMoreData = true;
	/**
	 * Next page to request for each of the five tabs, starting at 1; GetDataTask increments it
	 * after a page when the server reports more records.
	 */
	int[] curPage = new int[] { 1, 1, 1, 1, 1 };
    /**
     * 分页包括下拉加载时；第一次进来页面的时候的每一页数量
     */
	private int pageSize = 5;
	/**
	 * 计算RecordCount用的
	 */
	private int totalCount = 5;

    /**
     * 打开我的订单页
     * @param context 上下文参数
     * @param initIndex 0：全部订单 1：待付款 2：待发货 3：待收货 4：待评论
     */
	public static void launch(Context context, int initIndex) {
		// initIndex must be 0 to 4, since it indexes the tab and page arrays. NEW_TASK lets
		// callers start this from a context that is not an Activity.
		Intent it = new Intent(context, MyOrderActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("initIndex", initIndex);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myorder);

		OnlineConfigAgent.getInstance().updateOnlineConfig(this);

		mViewPager = (ViewPager) findById(R.id.vp);

		tag_coin = findById(R.id.tag_coin);

		allOrder = (TextView) findById(R.id.allOrder);
		waitPay = (TextView) findById(R.id.waitPay);
		waitSend = (TextView) findById(R.id.waitSend);
		waitRece = (TextView) findById(R.id.waitRece);
		waitEvalute = (TextView) findById(R.id.waitEvalute);

		findById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		initIndex = intent.getIntExtra("initIndex", 0);
		// Set before any load so the first GetDataTask's tab check passes.
		MyOrderActivity.selectionId = initIndex;

		mTabViewList = new TextView[] { allOrder, waitPay, waitSend,
				waitRece, waitEvalute };

		mSearchOrder = (ImageView) findById(R.id.searchorder);
		mSearchOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		
		allOrder.setOnClickListener(new MyOnClick(0));
		waitPay.setOnClickListener(new MyOnClick(1));
		waitSend.setOnClickListener(new MyOnClick(2));
		waitRece.setOnClickListener(new MyOnClick(3));
		waitEvalute.setOnClickListener(new MyOnClick(4));

		// One page view per tab is inflated up front; MyPagerAdapter only adds and removes these
		// same views.
		for (int i = 0; i < mTabViewList.length; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.myorderfragment, null);
			fragments.add(view);
		}
		mViewPager.setAdapter(new MyPagerAdapter(this));

		mViewPager.setCurrentItem(initIndex);
		// The listener is attached after setCurrentItem, so the initial selection does not call
		// upDataTab; onResume loads the first list instead.
		mViewPager.setOnPageChangeListener(new OnPageChange());
		
		// GetDataTask starts this timer with 3 before each request and cancels it on completion,
		// so end() and its Tools.dialog call happen only when a request outlasts the timer.
		TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {

			@Override
			public void start() {
				
			}

			@Override
			public void progress(int progress) {
				
			}

			@Override
			public void end() {
				Tools.dialog(MyOrderActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// refresh(true) reloads with a page size that covers every page already shown, so
		// returning from order details keeps the list length and scroll position.
		checkLogin(true);
		refresh(true);
	}

	@Override
	protected void onPause() {
		// Remembers the scroll offset so the reload in onResume can scroll back to it.
		if (currentPullRefreshScrollView != null)
			this.currentY = currentPullRefreshScrollView.getRefreshableView()
					.getScrollY();
		super.onPause();
	}

	/**
	 * Method Note:刷新订单列表
	 */
	public void refresh(boolean isFirst) {
		// Reloads whichever tab the pager shows; isFirst true keeps curPage and fetches all loaded
		// pages in one request, false restarts at page 1.
		initListView(mViewPager.getCurrentItem(), isFirst);
	}

	private void initListView(final int tabIndex, boolean isFirst) {

		// Without a login, no views are wired and no request is made.
		if (!isUserLogin()) {
			Tools.ablishDialog();
			return;
		}

		alreadyLoadData = true;

		// A new adapter is bound to this tab's list view over the shared orderEntities, so the tab
		// index given to it matches the page being shown.
		adapter = new MyorderListAdapter(this, orderEntities, tabIndex);
		final ListViewForScrollView listView = (ListViewForScrollView) fragments
				.get(tabIndex).findViewById(R.id.myorderlist);
		fragments.get(tabIndex).findViewById(R.id.go_home)
				.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this,
                                MainActivityGroup.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("NAVIGATOR_HOME");
                        startActivity(intent);
                        finish();
                    }
                });
		listView.setAdapter(adapter);

		final LinearLayout null_data_layout = (LinearLayout) fragments.get(
				tabIndex).findViewById(R.id.null_data_layout);

		final PullToRefreshScrollView mPullRefreshScrollView = (PullToRefreshScrollView) fragments
				.get(tabIndex).findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新...");// 刷新时
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");// 刚上拉时，显示的提示
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");// 加载时
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A header pull restarts the tab at page 1 and sets the task to clear the
						// list; a footer pull appends the page in curPage.
						if (refreshView.isHeaderShown()) {
							currentY = 0;
							Map<String, String> map;
							curPage[tabIndex] = 1;
							map = getMap(tabIndex, curPage[tabIndex], false);
							mGetDataTask = new GetDataTask(MyOrderActivity.this,
									map, tabIndex, mPullRefreshScrollView,
									listView, null_data_layout, true);
							mGetDataTask.execute();
						} else {
							// With no more data the spinner is stopped and a notice is shown after
							// one second, without any request.
							if (!hasMoreData) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullRefreshScrollView
												.onRefreshComplete();
										Toast.makeText(MyOrderActivity.this,
												R.string.no_more_data,
												Toast.LENGTH_SHORT).show();
									}
								}, 1000);
								return;
							}
							Map<String, String> map;
							map = getMap(tabIndex, curPage[tabIndex], false);
							mGetDataTask = new GetDataTask(MyOrderActivity.this,
									map, tabIndex, mPullRefreshScrollView,
									listView, null_data_layout, false);
							mGetDataTask.execute();
						}
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				// Saved so the reload in onResume after the detail screen returns to this spot.
				currentY = mPullRefreshScrollView.getRefreshableView()
						.getScrollY();
				Intent intent = new Intent();
				intent.putExtra("orderCode",
						orderEntities.get(position).OrderCode);
				intent.setClass(MyOrderActivity.this, MyOrderDetailActivity.class);
				startActivityForResult(intent, 0);

			}
		});

		// Empties the shared list before the request, so rows left by another tab are not shown
		// while this tab loads.
		orderEntities.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		Map<String, String> map;
		// For a tab switch the page counter restarts; for isFirst it is kept because getMap sizes
		// the single request from it.
		if (!isFirst)
			curPage[tabIndex] = 1;
		map = getMap(tabIndex, 1, isFirst);
		// isFirst sends a task without the clear flag since the list was just emptied; a tab
		// switch sends one with the flag.
		if (isFirst) {
			mGetDataTask = new GetDataTask(MyOrderActivity.this, map, tabIndex,
					mPullRefreshScrollView, listView, null_data_layout, false);
			mGetDataTask.execute();
		} else {
			mGetDataTask = new GetDataTask(MyOrderActivity.this, map, tabIndex,
					 mPullRefreshScrollView, listView,
					null_data_layout, true);
			mGetDataTask.execute();
		}
	}

	/**
	 * Builds the search popup lazily; the dismiss listener sets pw to null, so each opening after
	 * a dismissal builds a fresh popup.
	 */
	protected void showSearchDialog() {
		if (pw == null) {
			View v = LayoutInflater.from(this).inflate(R.layout.myorder_search_dialog, null);
			pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
				
				@Override
				public void dismiss() {
					// Dismissing, whether by cancel, search or an outside touch, also hides the
					// keyboard that showSearchDialog toggled on.
					InputMethodManager imm = (InputMethodManager) MyOrderActivity.this.getSystemService(
		            		Context.INPUT_METHOD_SERVICE);
		            if (imm != null) {
		                imm.hideSoftInputFromWindow(MyOrderActivity.this.mEditText.getWindowToken(),
		                        InputMethodManager.HIDE_NOT_ALWAYS);
		            }
					super.dismiss();
				}
			};
			pw.setOutsideTouchable(true);
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);// 此PopupWindow的背景颜色
			pw.setBackgroundDrawable(cd);
			// The window is dimmed when the popup is built, and onDismiss restores full opacity.
			backgroundAlpha(0.6f);// 背景变灰程度
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
					pw = null;
				}
			});
			mEditText = (EditText) v.findViewById(R.id.search_edittext);
			mEditText.requestFocus();
			
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    	// An empty keyword keeps the popup open and shows a hint; a non-empty one
                    	// closes it and hands the text to MyOrderSearchActivity.
                    	if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    		pw.dismiss();
                    		pw = null;
                            Intent intent = new Intent();
                            intent.putExtra("keyword",mEditText.getText().toString());
                            intent.setClass(MyOrderActivity.this,MyOrderSearchActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(MyOrderActivity.this,"请先输入搜索关键词哦",Toast.LENGTH_SHORT).show();
                        } 
                        // True marks the search action as handled; other editor actions return
                        // false for default handling.
                        return true;
                    }
                    return false;
                }
            });
			
			v.findViewById(R.id.cancel).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pw.dismiss();
					pw = null;
				}
			});
		}

		InputMethodManager m = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		// Brings up the keyboard for the focused search field before the popup is shown.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// Anchored at the top of the header, moved down by half the title height.
		pw.showAtLocation((View) findViewById(R.id.index_head), Gravity.TOP, 0,
				(int)(getResources().getDimension(R.dimen.titleheight) / 2));
	}

	/**
	 * Sets the window's alpha, 0.6 to dim for the popup and 1 to restore; FLAG_DIM_BEHIND is added
	 * on each call.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	private void upDataTab(int currentIdx) {
		// selectionId must change before initListView so results for the previous tab are dropped
		// and the new tab's result is kept.
		selectionId = currentIdx;
		setTabColor(currentIdx);
		setTabAnimation(startIndex, currentIdx);
		initListView(currentIdx,false);
		currentY = 0;
	}

	GetDataTask mGetDataTask;

	/**
	 * Posts one OrderList request off the main thread and then fills or empties the given tab's
	 * page; the activity is held through a WeakReference.
	 */
	class GetDataTask extends AsyncTask<Void, Void, JSONObject> {
		private WeakReference<MyOrderActivity> wr;
		private Map<String, String> map;
		private int tabIndex;
		private PullToRefreshScrollView mPullRefreshScrollView;
		private ListViewForScrollView mListView;
		private LinearLayout null_data_layout;
		private boolean IsResfresh;

		public GetDataTask(MyOrderActivity context,
				Map<String, String> map, int tabIndex,
				PullToRefreshScrollView mPullRefreshScrollView,
				ListViewForScrollView mListView,
				LinearLayout null_data_layout, boolean IsResfresh) {
			this.wr = new WeakReference<MyOrderActivity>(context);
			this.map = map;
			this.tabIndex = tabIndex;
			this.mPullRefreshScrollView = mPullRefreshScrollView;
			this.mListView = mListView;
			this.null_data_layout = null_data_layout;
			this.IsResfresh = IsResfresh;
		}

		@Override
		protected void onPreExecute() {
			TimerCommonUtil.getInstance().timeStart(3);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// With no network, null is returned and onPostExecute shows the network error tip.
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			return AccessServer.postapi7(wr.get(),
					"https://mobileapi.belrotec.com/service/invoke/", map,
					wr.get().getString(R.string.spapiuser), wr.get().getString(
							R.string.spapipwd), wr.get().getString(
							R.string.sporderapikey), "OrderList");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Done first on every result, including null, so the spinner, dialog and timer never
			// outlive the request.
			Tools.ablishDialog();
			TimerCommonUtil.getInstance().timeCancel();
			mPullRefreshScrollView.onRefreshComplete();
			if (result != null) {
				MyOrderAnalysis analysis = new MyOrderAnalysis();
				analysis.parse(result);

				// A result for a tab that is no longer selected is parsed and then discarded.
				if (selectionId == tabIndex) {
					if (null != analysis.orderList
							&& analysis.orderList.size() > 0) {
						// Only refresh tasks clear the list; page loads append to it.
						if (IsResfresh)
							wr.get().orderEntities.clear();
						mListView.setVisibility(View.VISIBLE);
						null_data_layout.setVisibility(View.GONE);

						wr.get().orderEntities.addAll(analysis.orderList);
						adapter.notifyDataSetChanged();
						// Restores the saved offset after 300 ms, then resets it so later loads
						// start at the top.
						if (currentY > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mPullRefreshScrollView
											.getRefreshableView().scrollTo(0,
											currentY);
									currentY = 0;
								}
							}, 300);
						}
						currentPullRefreshScrollView = mPullRefreshScrollView;
						// totalCount is the number of records the request covered. Example:
						// curPage 2 requests page 2 of 5, totalCount 10; with RecordCount 12, 10 <
						// 12, so curPage becomes 3 and hasMoreData stays true; with RecordCount 10
						// no more pages are offered.
						if (totalCount < analysis.RecordCount) {
							curPage[tabIndex] += 1;
							hasMoreData = true;
						} else {
							hasMoreData = false;
						}
					} else {

						// An empty page 1 means the tab has no orders and shows the empty view; an
						// empty later page only shows a notice.
						if (curPage[tabIndex] == 1) {
							mListView.setVisibility(View.GONE);
							null_data_layout.setVisibility(View.VISIBLE);
							((TextView) fragments.get(tabIndex).findViewById(
									R.id.tips)).setText("咦，这里还没有订单哦~");
							fragments.get(tabIndex).findViewById(R.id.go_home)
									.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(MyOrderActivity.this,
									R.string.no_more_data, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			} else {
				null_data_layout.setVisibility(View.VISIBLE);
				((TextView) fragments.get(tabIndex).findViewById(R.id.tips))
						.setText("网络好像有问题哦，下拉刷新试试");
				fragments.get(tabIndex).findViewById(R.id.go_home)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the request parameters from the saved customer codes. A refresh asks for page 1 large
	 * enough to cover every page already shown; otherwise it asks for page p of pageSize.
	 * totalCount records how many records the request covers.
	 */
	final Map<String, String> getMap(int tabIndex, int p, boolean IsResfresh) {
		SharedPreferences pf = getSharedPreferences("user", Context.MODE_PRIVATE);
		String cusCode = pf.getString("u_cuscode", "");
		String encryptCusCode = pf.getString("u_cusdes", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("cuscode", cusCode);

		if (IsResfresh) {
			map.put("pageIndex", "1");
			int _PageSize = 0;
			// Example with hasMoreData: curPage 3 after pages 1 and 2 were loaded asks for 10
			// records and sets curPage back to 2, so the later increment returns it to 3. With
			// curPage 1 the size falls back to 5.
			if (hasMoreData) {
				_PageSize = pageSize * (curPage[tabIndex] - 1);
				if (_PageSize == 0) {
					_PageSize = pageSize;
				} else {
					curPage[tabIndex] = curPage[tabIndex] - 1;
				}
			} else {
				_PageSize = pageSize * curPage[tabIndex];
				if (_PageSize == 0) {
					_PageSize = pageSize;
				}
			}
			map.put("pageSize", _PageSize + "");
			totalCount = _PageSize;
		} else {
			map.put("pageIndex", p + "");
			map.put("pageSize", pageSize + "");
			totalCount = pageSize * p;
		}

		// The tab index picks the matching entry of orderType.
		map.put("orderType", orderType[tabIndex]);
		map.put("keyword", keyword);
		map.put("EncryptCusCode", encryptCusCode);
		map.put("orderSource", "11");
		return map;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Widths and screen positions exist only after layout, so the indicator is placed here;
		// isInitUI limits it to the first call.
		initIndexTitle(initIndex);
	}

	private int startPositionX;//起始位置在x轴的坐标
	
	/**
	 * Gives the indicator the initial tab's width and moves it to that tab's screen x, which
	 * becomes startPositionX, the origin for every later animation.
	 */
	private void initIndexTitle(int initIndex) {
		if (isInitUI) {
			isInitUI = false;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tag_coin.getLayoutParams();
			params.width = mTabViewList[initIndex].getWidth();
			int location[] = new int[2];
			mTabViewList[initIndex].getLocationOnScreen(location);
			
			params.setMargins(location[0], 0, 0, 2);
			tag_coin.setLayoutParams(params);
			
			startPositionX = location[0];
			setTabColor(initIndex);
			startIndex = this.initIndex;
		}
	}

	/**
	 * Method Note:红色为选中颜色，灰色为未选中颜色
	 * @param index 当前选中分类
	 */
	private void setTabColor(int index) {
		// The selected tab gets colour c1 and every other tab c5.
		for (int i = 0; i < mTabViewList.length; i++) {
			if (i == index)
				mTabViewList[i].setTextColor(getResources()
						.getColor(R.color.c1));
			else
				mTabViewList[i].setTextColor(getResources()
						.getColor(R.color.c5));
		}
	}

	/**
	 * Method Note:计算矫正后的位置，以便多次更换显示时不会出现偏移位置
	 * @param startIndex 0：全部订单 1：待付款 2：待发货 3：待收货 4：待评论
	 * @param currentIndex 0：全部订单 1：待付款 2：待发货 3：待收货 4：待评论
	 */
	private void setTabAnimation(int startIndex, int currentIndex) {
		// Translation is measured from startPositionX because the indicator's layout stays at the
		// initial tab; width is scaled relative to the initial tab's width, which the indicator
		// was given. Example: initial width 120, moving from a 120 tab at x 0 to a 180 tab at x
		// 150 scales 1.0 to 1.5 and translates 0 to 150.
		int startLocation[] = new int[2];
		int endLocation[] = new int[2];
		mTabViewList[startIndex].getLocationOnScreen(startLocation);
		mTabViewList[currentIndex].getLocationOnScreen(endLocation);
		float fromXValue = startLocation[0] - startPositionX;
		float toXValue = endLocation[0] - startPositionX;
		
		int fromWidth = mTabViewList[startIndex].getWidth();
		int toWidth = mTabViewList[currentIndex].getWidth();
		float fromValue = (float) fromWidth / mTabViewList[initIndex].getWidth();
		float toValue = (float) toWidth / mTabViewList[initIndex].getWidth();
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromValue, toValue, 1f, 1f);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(fromXValue, toXValue, 0, 0);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(300);
		// fillAfter keeps the indicator at the end of the animation, since its layout position
		// never changes.
		animationSet.setFillAfter(true);
		
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		tag_coin.startAnimation(animationSet);
		this.startIndex = currentIndex;
	}

	private class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int currentIndex) {
			// Both swipes and tab clicks end up here, because MyOnClick only changes the pager's
			// current item.
			upDataTab(currentIndex);
		}

	}

	/**
	 * Serves the five pre-inflated page views; each view is its own page key, so isViewFromObject
	 * compares by identity.
	 */
	private static class MyPagerAdapter extends PagerAdapter {
		private WeakReference<MyOrderActivity> wr;

		public MyPagerAdapter(MyOrderActivity context) {
			wr = new WeakReference<MyOrderActivity>(context);
		}

		@Override
		public int getCount() {
			return wr.get().mTabViewList != null ? wr.get().mTabViewList.length
					: 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(wr.get().fragments.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(wr.get().fragments.get(position));
			return wr.get().fragments.get(position);
		}
	}

	/**
	 * Selects the page for this tab index, which triggers OnPageChange.
	 */
	private class MyOnClick implements View.OnClickListener {
		private int index;

		public MyOnClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	}
}
