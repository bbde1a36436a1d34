/*
 * Shows one page per item of a list loaded through SeckillPresenter, with a header tab, a
 * countdown and a product list on each page. onCreate reads the stored customer codes and the
 * requested tab, then getData asks the presenter for the list, and the result arrives in the
 * public onLoadSuccess or onLoadFail. onLoadSuccess rebuilds every tab and page; commonDataToView
 * wires each page's pull-to-refresh and countdown, and toConnect fetches its products through
 * SeckillManager according to IsStart. The arrays mPullRefreshScrollView, timeValues and timer are
 * indexed by page position and are replaced together on each successful load, after cancelTimers
 * stops the old countdowns. currIndex and currentY carry the selected page and its scroll offset
 * across a reload.
 */
package com.belrotec.activity.Seckill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SeckillManager;
import com.welnetra.presenter.SeckillPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.newproduct.MyViewAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Activity_Seckill_Main extends BaseActivity implements View.OnClickListener {

	private ViewPager mPager;
	/**
	 * One inflated page per list item, in the same order as the tab headers; cleared and refilled
	 * on each successful load and handed to MyViewAdapter.
	 */
	private ArrayList<View> viewList = new ArrayList<>();
	private ImageView remind, title_return;
	/**
	 * Selected page index: set from the launch extra, updated by setSelectTap on every selection,
	 * and reread from the pager before a reload so onLoadSuccess can reselect it.
	 */
	public int currIndex = 0;
	private TextView title;
	private SeckillPresenter mSeckillPresenter;
	/**
	 * Parallel to timeValues and timer, so slot i refers to the same page in all three; null until
	 * the first successful load.
	 */
	private PullToRefreshScrollView[] mPullRefreshScrollView;
	/**
	 * Countdown length in milliseconds for each page, derived from RemainSeconds or StartRemain
	 * plus one second.
	 */
	private long[] timeValues;
	private CountDownTimer[] timer;
	private SharedPreferences preferences;
	/**
	 * Stored customer code, or an empty string when none is saved; sent as cusCode when loading
	 * products that have not started.
	 */
	public String user_id;
	public String encryptCusCode;
	/**
	 * Scroll offset of the current page, saved before opening the reminder screen and reapplied
	 * 300 ms after that page's list reloads; any pull-to-refresh resets it to 0.
	 */
	public int currentY = 0;
	private LinearLayout tab_root_layout;
	private LinearLayout null_data_layout;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context; the index becomes
	 * the tab selected after loading.
	 */
	public static void launche(Context context, int currIndex) {
		Intent intent = new Intent();
		intent.putExtra("currIndex", currIndex);
		intent.setClass(context, Activity_Seckill_Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckill_main);
		// Missing keys in the private "user" preferences give empty strings, not null.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");
		currIndex = getIntent().getIntExtra("currIndex", 0);
		mSeckillPresenter = new SeckillPresenter(this);
		// Views must be found before getData, because the load callbacks use tab_root_layout,
		// null_data_layout and mPager.
		initView();
		getData();
	}

	private void initView() {
		title_return = (ImageView) findViewById(R.id.title_return);
		title = (TextView) findViewById(R.id.title);
		remind = (ImageView) findViewById(R.id.remind);
		title.setText("秒时尚");
		title_return.setOnClickListener(this);
		remind.setOnClickListener(this);
		tab_root_layout = (LinearLayout) findViewById(R.id.tab_root_layout);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		mPager = (ViewPager) findViewById(R.id.am_vPager);
	}

	/**
	 * Shows the loading dialog and requests the list with cartType 11. Also called by page 0's
	 * pull-to-refresh, by a countdown that reaches the start, and after the reminder screen
	 * returns result 1.
	 */
	private void getData() {
		Tools.dialog(this);
		JSONObject param = new JSONObject();
		param.put("cartType", 11);
		mSeckillPresenter.getFashionSeckillPromote(this, param.toJSONString());
	}

	/**
	 * Ends the refreshing state on each existing page; does nothing before the first load, when
	 * the array is still null.
	 */
	public void pullRefreshFinish() {
		if (mPullRefreshScrollView != null) {
			for (int i = 0; i < mPullRefreshScrollView.length; i++) {
				if (mPullRefreshScrollView[i] != null) {
					mPullRefreshScrollView[i].onRefreshComplete();
				}
			}
		}
	}

	/**
	 * Stops and clears every countdown so none keeps updating views from a previous load; called
	 * before a rebuild and in onDestroy.
	 */
	private void cancelTimers() {
		if (timer != null) {
			for (int k = 0; k < timer.length; k++) {
				if (timer[k] != null) {
					timer[k].cancel();
					timer[k] = null;
				}
			}
		}
	}

	/**
	 * Hides the dialog at once and ends refresh spinners; the pages already shown stay as they
	 * are.
	 */
	public void onLoadFail() {
		Tools.ablishDialog();
		pullRefreshFinish();
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	public void onLoadSuccess(final ArrayList<SeckillBean> list) {
		// On success the loading dialog is dismissed 1.5 s later rather than immediately.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Tools.ablishDialog();
			}
		}, 1500);
		// Old timers must be cancelled before the arrays below are replaced, or their references
		// would be lost while they keep ticking.
		cancelTimers();
		// A null or empty list hides the pager and shows the empty layout instead of building
		// pages.
		if (list == null || list.size() == 0) {
			mPager.setVisibility(View.GONE);
			null_data_layout.setVisibility(View.VISIBLE);
			pullRefreshFinish();
			return;
		}
		mPager.setVisibility(View.VISIBLE);
		null_data_layout.setVisibility(View.GONE);
		// Allocated before the loop because commonDataToView writes slot i of each array.
		mPullRefreshScrollView = new PullToRefreshScrollView[list.size()];
		timeValues = new long[list.size()];
		timer = new CountDownTimer[list.size()];
		//清除容器中原有数据
		viewList.clear();
		tab_root_layout.removeAllViews();
		//添加标题
		for (int i = 0; i < list.size(); i++) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕宽高
			// Tabs share the screen width equally, e.g. 1080 px across 4 items gives 270 px each.
			int tabWidth = dm.widthPixels / list.size();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			View view = View.inflate(this, R.layout.item_seckill_tab, null);
			LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.tabLayout);
			tabLayout.setLayoutParams(params);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView status = (TextView) view.findViewById(R.id.status);
			title.setText(list.get(i).DayTitle);
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
			status.setText(list.get(i).Process);
			tabLayout.setOnClickListener(new MyOnClickListener(i));
			ImageView title_img = (ImageView) view.findViewById(R.id.title_img);
			// The tag records whether the tab shows an image or text; setSelectTap reads it, so
			// every tab gets one of the two values.
			if (!TextUtils.isEmpty(list.get(i).TitleUrl)) {
				tabLayout.setTag("isImageView");
				title_img.setVisibility(View.VISIBLE);
				title.setVisibility(View.GONE);
				status.setVisibility(View.GONE);
				UILApplication.mFinalBitmap.display(title_img, list.get(i).TitleUrl);
			} else {
				tabLayout.setTag("isTextView");
				title_img.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				status.setVisibility(View.VISIBLE);
			}
			tab_root_layout.addView(tabLayout);
			View seckillView = View.inflate(this, R.layout.seckill_layout, null);
			// Fills the page and starts its product load and countdown; relies on the arrays
			// allocated above.
			commonDataToView(i, seckillView, list.get(i));
			viewList.add(seckillView);
		}

		mPager.setAdapter(new MyViewAdapter(viewList));
		if (viewList != null && viewList.size() > 0) {
			// Keeps every other page alive off screen (limit = pages − 1), so their headers, lists
			// and countdown views stay attached.
			mPager.setOffscreenPageLimit(viewList.size() - 1);
		}
		// Restores the requested tab if it exists; e.g. currIndex 3 with 3 pages falls back to
		// page 0.
		if (currIndex <= viewList.size() - 1) {
			mPager.setCurrentItem(currIndex);
			setSelectTap(currIndex);
		} else {
			mPager.setCurrentItem(0);
			setSelectTap(0);
		}
		// Attached after the initial selection, which is why setSelectTap is called directly
		// above.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	//给头部布局，listview和下拉刷新控件赋值
	private void commonDataToView(final int i, final View view, final SeckillBean mSeckillBean) {
		// Header placed above this page's list with start time, rule link and countdown; it is
		// inflated once per page and re-added on each list reload.
		final View viewHead = View.inflate(this, R.layout.layout_seckill_main_head, null);
		final TextView start_time = (TextView) viewHead.findViewById(R.id.start_time);
		TextView rule = (TextView) viewHead.findViewById(R.id.rule);
		final RelativeLayout remaining_layout = (RelativeLayout) viewHead.findViewById(R.id.remaining_layout);
		final TextView remaining_text = (TextView) viewHead.findViewById(R.id.remaining_text);
		final TextView remaining_time = (TextView) viewHead.findViewById(R.id.remaining_time);
		// Kept in slot i so pullRefreshFinish, onClick and the countdown can reach this page's
		// scroll view.
		mPullRefreshScrollView[i] = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView[i].setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView[i].setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullRefreshScrollView[i].getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");

		mPullRefreshScrollView[i].getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullRefreshScrollView[i].getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView[i].getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		// Pulling page 0 reloads the whole list and rebuilds every page; other pages reload only
		// their own products. currentY is reset so the reloaded list is not scrolled to an old
		// offset.
		mPullRefreshScrollView[i].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				currentY = 0;
				if (i == 0) {
					getData();
				} else {
					toConnect(i, view, viewHead, mPullRefreshScrollView[i], mSeckillBean);
				}
			}
		});
		// Initial product load for this page, using the same path as a refresh.
		toConnect(i, view, viewHead, mPullRefreshScrollView[i], mSeckillBean);

		String starttime = mSeckillBean.StartHour;
		start_time.setText("" + starttime);

		rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopupDialog();
			}
		});

		// IsStart "1" shows time left from RemainSeconds; any other value shows time until start
		// from StartRemain. Both fields must parse as integers.
		if (mSeckillBean.IsStart.equals("1")) {
			remaining_layout.setVisibility(View.VISIBLE);
			long RemainSeconds = Integer.parseInt(mSeckillBean.RemainSeconds);
			remaining_text.setText("还剩 : ");
			remaining_time.setText("" + convertTime(RemainSeconds));
		} else {
			remaining_layout.setVisibility(View.VISIBLE);
			long StartRemain = Integer.parseInt(mSeckillBean.StartRemain);
			remaining_text.setText("距离开始 : ");
			remaining_time.setText("" + convertTime(StartRemain));
		}

		if (mSeckillBean.IsStart.equals("1")) {
			// One second is added and the result turned into milliseconds, e.g. RemainSeconds "59"
			// gives 60000.
			timeValues[i] = (Integer.parseInt(mSeckillBean.RemainSeconds) + 1) * 1000;
		} else {
			timeValues[i] = (Integer.parseInt(mSeckillBean.StartRemain) + 1) * 1000;
		}
		// Stops a timer still held in this slot before replacing it.
		if (timer != null && i < timer.length && timer[i] != null) {
			timer[i].cancel();
			timer[i] = null;
		}
		// Ticks once per second for the page's countdown length.
		timer[i] = new CountDownTimer(timeValues[i], 1000l) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Each reference is checked before use.
				if (mPullRefreshScrollView == null)
					return;
				if (i >= mPullRefreshScrollView.length)
					return;
				if (mPullRefreshScrollView[i] == null)
					return;
				if (viewHead == null)
					return;
				if (mPager == null)
					return;
				if(mSeckillBean == null)
					return;

				// Only the visible page whose header is not scrolled fully out of view updates its
				// text; other pages keep their last text until both conditions hold again.
				if (mPullRefreshScrollView[i].getRefreshableView().getScrollY() > viewHead.getHeight())
					return;//如果滚动值大于头布局的高度就直接return
				if (i != mPager.getCurrentItem())
					return;//当前index不等于viewpager当前页就直接return

				if (mSeckillBean.IsStart.equals("1")) {
					remaining_layout.setVisibility(View.VISIBLE);
					// Whole seconds, milliseconds truncated, e.g. 4999 ms shows 4.
					long RemainSeconds = millisUntilFinished / 1000;
					remaining_text.setText("还剩 : ");
					remaining_time.setText("" + convertTime(RemainSeconds));
				} else {
					remaining_layout.setVisibility(View.VISIBLE);
					long RemainSeconds = millisUntilFinished / 1000;
					remaining_text.setText("距离开始 : ");
					remaining_time.setText("" + convertTime(RemainSeconds));
				}
			}

			@Override
			public void onFinish() {
				// A running item switches to the ended text; an item waiting to start triggers a
				// full reload 1.5 s later, which rebuilds all pages with fresh state. This runs
				// whether or not the page is visible.
				if (mSeckillBean.IsStart.equals("1")) {
					remaining_layout.setVisibility(View.VISIBLE);
					remaining_text.setText("");
					remaining_time.setText("秒杀已结束");
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getData();
						}
					}, 1500);
				}
				// Clears the finished timer's slot so later cancellation skips it.
				if (timer != null && i < timer.length && timer[i] != null) {
					timer[i].cancel();
					timer[i] = null;
				}
			}
		};
		// Started only after it is stored in its slot, so cancelTimers can stop it.
		if (timer != null && i < timer.length && timer[i] != null) {
			timer[i].start();
		}
	}

	/**
	 * Fetches this page's products by IsStart: "1" calls GetFashionSeckillStyle, "0" calls
	 * GetUnStartSeckillStyle with the customer code, and any other value sends no request. The
	 * mPullRefreshScrollView parameter shadows the field and is this page's own view.
	 */
	private void toConnect(final int i, View view, final View viewHead, final PullToRefreshScrollView mPullRefreshScrollView, SeckillBean bean) {
		final ImageView mOneImageView = (ImageView) view.findViewById(R.id.mOneImageView);
		final ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
		// The page's own empty layout, shadowing the activity-level field of the same name.
		final LinearLayout null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
		String PrmUrl = bean.PrmUrl;
		// Banner image is shown only when the item has a PrmUrl.
		if (!TextUtils.isEmpty(PrmUrl)) {
			mOneImageView.setVisibility(View.VISIBLE);
			UILApplication.mFinalBitmap.display(mOneImageView, PrmUrl);
		} else {
			mOneImageView.setVisibility(View.GONE);
		}

		if (bean.IsStart.equals("1")) { // 秒杀中 已开抢的商品
			JSONObject params = new JSONObject();
			params.put("cartType", 11);
			params.put("prmCode", bean.PrmCode);
			SeckillManager.GetFashionSeckillStyle(Activity_Seckill_Main.this, params.toJSONString(), new FinalAjaxCallBack() {
				public void onSuccess(String json) {
					super.onSuccess(json);
					mPullRefreshScrollView.onRefreshComplete();
					// Removing first keeps the header from appearing twice when the page
					// refreshes.
					listView.removeHeaderView(viewHead);
					listView.addHeaderView(viewHead);
					try {
						org.json.JSONObject buf = new org.json.JSONObject(json);
						// Data must be a non-empty string other than the text "null", which is
						// what getString returns for a JSON null; a missing Body or Data key
						// throws JSONException and ends in the empty state.
						if (!TextUtils.isEmpty(buf.getJSONObject("Body").getString("Data")) && !buf.getJSONObject("Body").getString("Data").equals("null")) {
							Gson gson = new Gson();
							final ArrayList<SeckillStyleSoldingBean> list = gson.fromJson(buf.getJSONObject("Body").getString("Data"), new TypeToken<ArrayList<SeckillStyleSoldingBean>>() {
							}.getType());
							if (list.size() > 0) {
								null_data_layout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										// Position 0 is the header, so list items start at 1:
										// position 3 opens item 2.
										if (position >= 1) {
											Intent intent = new Intent(Activity_Seckill_Main.this, NewProductDetailsActivity.class);
											intent.putExtra("productcode", list.get(position - 1).StyleCode);
											startActivity(intent);
										}
									}
								});
								SeckillStyleSoldingAdapter mAdapter = new SeckillStyleSoldingAdapter(Activity_Seckill_Main.this, list);
								listView.setAdapter(mAdapter);
								// Only the page selected before the reload restores currentY,
								// scrolled 300 ms later rather than at once.
								if (i == currIndex) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											mPullRefreshScrollView.getRefreshableView().scrollTo(0, currentY);
										}
									}, 300);
								}
							} else {
								null_data_layout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						} else {
							null_data_layout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						null_data_layout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}

				// On failure the empty state is shown, but the header is still re-added so the
				// countdown stays on the page.
				public void onFailure(Throwable t, int errorNo, String msg) {
					super.onFailure(t, errorNo, msg);
					mPullRefreshScrollView.onRefreshComplete();
					null_data_layout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					listView.removeHeaderView(viewHead);
					listView.addHeaderView(viewHead);
				}
			});
		} else if (bean.IsStart.equals("0")) { // 秒杀中 未开抢的商品
			JSONObject paramss = new JSONObject();
			paramss.put("cartType", 11);
			paramss.put("prmCode", bean.PrmCode);
			paramss.put("cusCode", user_id);
			SeckillManager.GetUnStartSeckillStyle(Activity_Seckill_Main.this, paramss.toJSONString(), new FinalAjaxCallBack() {
				public void onSuccess(String json) {
					super.onSuccess(json);
					mPullRefreshScrollView.onRefreshComplete();
					listView.removeHeaderView(viewHead);
					listView.addHeaderView(viewHead);
					try {
						org.json.JSONObject buf = new org.json.JSONObject(json);
						if (!TextUtils.isEmpty(buf.getJSONObject("Body").getString("Data")) && !buf.getJSONObject("Body").getString("Data").equals("null")) {
							Gson gson = new Gson();
							final ArrayList<SeckillStyleWillSoldBean> list = gson.fromJson(buf.getJSONObject("Body").getString("Data"), new TypeToken<ArrayList<SeckillStyleWillSoldBean>>() {}.getType());
							if (list.size() > 0) {
								null_data_layout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								// Each product is copied into RemindAdapterBean with IsNewLine
								// false and an empty title, the type SeckillStyleWillSoldAdapter
								// takes.
								final List<RemindAdapterBean> list_ = new ArrayList<>();
								for (int k = 0; k < list.size(); k++) {
									RemindAdapterBean bean = new RemindAdapterBean();
									bean.PrmCode = list.get(k).PrmCode;
									bean.StyleCode = list.get(k).StyleCode;
									bean.StyleName = list.get(k).StyleName;
									bean.StartTime = list.get(k).StartTime;
									bean.Price = list.get(k).Price;
									bean.PrmPrice = list.get(k).PrmPrice;
									bean.IsRemind = list.get(k).IsRemind;
									bean.MainPicUrl = list.get(k).MainPicUrl;
									bean.IsNewLine = false;
									bean.title = "";
									list_.add(bean);
								}
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										if (position >= 1) {
											Intent intent = new Intent(Activity_Seckill_Main.this, NewProductDetailsActivity.class);
											// Offset by one for the header, as in the started-item
											// list.
											intent.putExtra("productcode", list_.get(position - 1).StyleCode);
											startActivity(intent);
										}
									}
								});
								SeckillStyleWillSoldAdapter mAdapter = new SeckillStyleWillSoldAdapter(Activity_Seckill_Main.this, list_);
								listView.setAdapter(mAdapter);
								if (i == currIndex) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											mPullRefreshScrollView.getRefreshableView().scrollTo(0, currentY);
										}
									}, 300);
								}
							} else {
								null_data_layout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						} else {
							null_data_layout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						null_data_layout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}

				public void onFailure(Throwable t, int errorNo, String msg) {
					super.onFailure(t, errorNo, msg);
					mPullRefreshScrollView.onRefreshComplete();
					null_data_layout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					listView.removeHeaderView(viewHead);
					listView.addHeaderView(viewHead);
				}

			});
		}
	}

	/**
	 * Shows the rule image in a dialog; tapping the image or the close button dismisses it.
	 */
	private void showPopupDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog_seckill_rule);
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		View view = View.inflate(this, R.layout.dialog_seckill_rule, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		UILApplication.mFinalBitmap.display(img, "http://img.store.example/mobile/seckill/fashionseckill_rule.jpg");
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ImageView close = (ImageView) view.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	@SuppressWarnings("unused")
	public static String convertTime(long time) {
		String result = "";
		long second = time % 3600; // 余秒
		long hour = 0;
		long minute = 0;
		long secondOver = 0;
		if (time >= 3600) { // 时间不小于1小时 有小时显示
			hour = time / 3600;
			if (second != 0) { // 余秒不为0
				if (second >= 60) { // 余数不小于1分钟 有分钟显示
					minute = second / 60;
					secondOver = second % 60;
					if(secondOver==0){
						secondOver = 0;
					}
				} else { // 余数小于1分钟 没有分钟
					minute = 0;
					secondOver = second;
				}
			} else { // 余秒为0 没有分钟和秒
				minute = 0;
				secondOver = 0;
			}
		} else { // 时间小于1小时 没有小时显示
			hour = 0;
			// Under an hour only minutes and seconds are non-zero, e.g. 125 gives minute 2, second
			// 5.
			minute = time / 60;
			secondOver = time % 60;
			if(secondOver!=0){
				if(secondOver>60){
					secondOver = secondOver;
				}else{
					secondOver = secondOver;
				}
			}else{
				secondOver = 0;
			}
		}
		// Each part is padded to two digits only when below 10; 100 hours or more prints all
		// digits.
		result = (hour < 10 ? "0" + hour : "" + hour) + "时" + (minute < 10 ? "0" + minute : "" + minute) + "分" + (secondOver < 10 ? "0" + secondOver : "" + secondOver)
				+ "秒";
		return result;
	}

	/**
	 * Stores index as currIndex, then paints every tab with the dark background and dim text
	 * before highlighting the tab at index in red with white text. index must be a valid child
	 * position and every tab must carry a tag.
	 */
	private void setSelectTap(int index) {
		currIndex = index;
		if(tab_root_layout!=null){
			for (int i = 0; i < tab_root_layout.getChildCount(); i++) {
				if(!tab_root_layout.getChildAt(i).getTag().equals("isImageView")){
					tab_root_layout.getChildAt(i).setBackgroundColor(Color.parseColor("#222222"));
				}else{
					tab_root_layout.getChildAt(i).setBackgroundColor(Color.parseColor("#222222"));
				}
			}
			tab_root_layout.getChildAt(index).setBackgroundColor(Color.parseColor("#D92825"));
			for (int i = 0; i < tab_root_layout.getChildCount(); i++) {
				TextView title = (TextView) tab_root_layout.getChildAt(i).findViewById(R.id.title);
				TextView status = (TextView) tab_root_layout.getChildAt(i).findViewById(R.id.status);
				title.setTextColor(Color.parseColor("#D9D9D9"));
				status.setTextColor(Color.parseColor("#9A9A9A"));
			}
			TextView title = (TextView) tab_root_layout.getChildAt(index).findViewById(R.id.title);
			TextView status = (TextView) tab_root_layout.getChildAt(index).findViewById(R.id.status);
			title.setTextColor(Color.parseColor("#FFFFFF"));
			status.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; the reminder icon requires login, saves the current page's
		// scroll offset and opens Activity_Seckill_Remind with request code 1.
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.remind:
			if (Tools.isUserLogin(this)) {
				if(viewList!=null&&viewList.size()>0){
					if(mPullRefreshScrollView!=null&&mPullRefreshScrollView.length>0){
						if(mPager!=null&&mPullRefreshScrollView[mPager.getCurrentItem()]!=null){
							currentY = mPullRefreshScrollView[mPager.getCurrentItem()].getRefreshableView().getScrollY();
						}else{
							currentY = 0;
						}
					}
				}
				startActivityForResult(new Intent(Activity_Seckill_Main.this, Activity_Seckill_Remind.class), 1);
			} else {
				Tools.goLogin(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 reloads; currIndex is taken from the pager so the same page is
		// reselected after the rebuild.
		if (requestCode == 1 && resultCode == 1) {
			currIndex = mPager.getCurrentItem();
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels countdowns so none keeps updating views or scheduling a reload after the screen
		// is gone.
		cancelTimers();
		super.onDestroy();
	}

	/**
	 * Keeps tab highlighting in step with swipes and programmatic page changes.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			setSelectTap(index);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	/**
	 * Click handler for a tab header; index is the page position captured when the tab was built,
	 * and the page change listener then repaints the tabs.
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

}
