/*
 * Shows the customer's paged browsing history in a right-hand popup panel one third of the screen
 * wide, and opens a product or suit screen when an entry is tapped. The constructor reads the
 * customer code and device id from shared preferences and requests page 1 at once. Each server
 * reply is turned into a message for the shared handler, which stops the progress and refresh
 * indicators and then updates the adapter or shows a toast. The field position holds the next page
 * index, and ProgressRunnable shows a progress dialog only if a first-page load is still running
 * after three seconds.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.DialogOnBottomManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.adapter.FootPrintAdapter;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOnBottomForFootPrint extends DialogOnBottom {
	private Context context;
	private PullToRefreshListView listView;
	private ArrayList<BrowseHistoryAnalysis.BrowseHistoryEntity> BrowseHistoryEntityList;
	private FootPrintAdapter adapter;
	private int width = 0;
	/**
	 * Next page to request, counted from 1; reset to 1 for a fresh load and raised by one on every
	 * reply whose Code is 1.
	 */
	private int position = 1;
	private String cusCode;
	private String encryptCusCode;
	private String udid;
	private static final int ERROR = -100;
	private static final int OK = 100;
	private static final int LOGINOUTSUCCESS = 101;
	private static final int LOGINOUTERROR = 102;
	private static final int LOAD_MORE_OK = 103;
	public static final int NO_MORE_DATA = 104;
	private MyProgressDialog mProgressDialog;

	/**
	 * 数据是否已加载完成
	 */
	private boolean isLoaded;

	@SuppressWarnings("deprecation")
	public DialogOnBottomForFootPrint(final Context context, DisplayMetrics dm) {
		super(context, R.layout.dialogonbottomforfoot_print);
		this.context = context;
		mMenuView = super.mMenuView;
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// The width is truncated to whole pixels, e.g. 1080 px wide gives (int) 356.4 = 356, and
		// the adapter receives the same value.
		width = (int) (dm.widthPixels * 0.33);
		this.setWidth(width);
		this.setAnimationStyle(R.style.AnimRight);
		listView = (PullToRefreshListView) mMenuView
				.findViewById(R.id.listView);
		// Only pulling up at the end of the list is enabled, so the gesture leads to
		// onPullUpToRefresh and the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		BrowseHistoryEntityList = new ArrayList<BrowseHistoryAnalysis.BrowseHistoryEntity>();
		adapter = new FootPrintAdapter(context, BrowseHistoryEntityList, width);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A fresh load starts at page 1, and its callback replaces the list contents
				// instead of appending.
				position = 1;
				loadHttpData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMoreHttpData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
					long id) {
				Intent intent;
				// 列表带有下拉刷新头部，需减去一位
				int myPosition = itemPosition - 1;
				// IsKit 0 opens the single-product screen with style code and picture URL; any
				// other value opens the suit screen with the style code only.
				if (BrowseHistoryEntityList.get(myPosition).IsKit == 0) {
					intent = new Intent(context,
							NewProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productcode",
							BrowseHistoryEntityList.get(myPosition).StyleCode);
					bundle.putString("picurl",
							BrowseHistoryEntityList.get(myPosition).PicUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, NewSuitActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productcode",
							BrowseHistoryEntityList.get(myPosition).StyleCode);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}
			}
		});

		SharedPreferences info = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		cusCode = info.getString("u_cuscode", "");

		encryptCusCode = info.getString("u_cusdes", "");

		SharedPreferences system = context.getSharedPreferences("system", Context.MODE_PRIVATE);
		// The stored udid is used when present; otherwise the id from Tools.getDeviceId is sent
		// instead.
		udid = system.getString("udid", Tools.getDeviceId(context));

		position = 1;
		// The handler is already set, because field initializers run before this constructor body.
		loadHttpData();

	}

	/**
	 * Loads a page of 10 entries at the current position and sends the reply to
	 * GetBrowseHistoryCallBack, which replaces the list; the progress dialog is only scheduled,
	 * three seconds from now.
	 */
	private void loadHttpData() {
		showProgress(1000*3);
		com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
		jo.put("cusCode",cusCode);
		jo.put("pageSize", "10");
		jo.put("pageIndex",String.valueOf(position));
		jo.put("guid",udid);
		jo.put("Platform", String.valueOf(11));
		DialogOnBottomManager.GetBrowseHistory(context, jo.toJSONString(),
				GetBrowseHistoryCallBack);
	}

	/**
	 * Same request as loadHttpData, but it shows the list's own refreshing indicator instead of
	 * the delayed dialog, and GetBrowseHistoryMoreCallBack appends the reply.
	 */
	private void loadMoreHttpData() {
		listView.setRefreshing(true);
		com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
		jo.put("cusCode",cusCode);
		jo.put("pageSize", "10");
		jo.put("pageIndex",String.valueOf(position));
		jo.put("guid",udid);
		jo.put("Platform", String.valueOf(11));
		DialogOnBottomManager.GetBrowseHistory(context, jo.toJSONString(),
				GetBrowseHistoryMoreCallBack);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the panel, so adapter
	 * updates run there. Every message first ends both indicators, whatever the outcome; ERROR
	 * leaves the list unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			listView.onRefreshComplete();
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				break;
			case OK:
				adapter.notifyDataSetChanged();
				break;
			case LOGINOUTSUCCESS:
				break;
			case LOAD_MORE_OK:
				adapter.notifyDataSetChanged();
				break;
			case NO_MORE_DATA:
					Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
					break;
			default:
				break;
			}
		}

	};
	FinalAjaxCallBack GetBrowseHistoryCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			handler.sendEmptyMessage(ERROR);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject mj;
			try {
				mj = new JSONObject(t);
				JSONObject mj2 = mj.getJSONObject("Body");
				int res = mj2.getInt("Code");
				// A Body Code of 1 means success; advancing position here makes the next pull-up
				// ask for page 2.
				if (1 == res) {
					position++;
					BrowseHistoryAnalysis analysis = new BrowseHistoryAnalysis();
					analysis.parseByGson(mj);
					// A missing list keeps the old entries but still reports OK.
					if (analysis.browseHistoryList != null) {
						BrowseHistoryEntityList.clear();
						BrowseHistoryEntityList
								.addAll(analysis.browseHistoryList);
					}
					handler.sendEmptyMessage(OK);
				} else {
					handler.sendEmptyMessage(ERROR);
				}

			} catch (JSONException e) {
				// Parse errors are still reported as ERROR so that the indicators stop.
				e.printStackTrace();
				handler.sendEmptyMessage(ERROR);
			}
		}

	};

	FinalAjaxCallBack GetBrowseHistoryMoreCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			handler.sendEmptyMessage(ERROR);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			JSONObject mj;
			try {
				mj = new JSONObject(t);
				JSONObject mj2 = mj.getJSONObject("Body");
				int res = mj2.getInt("Code");
				if (1 == res) {
					position++;
					BrowseHistoryAnalysis analysis = new BrowseHistoryAnalysis();
					analysis.parseByGson(mj);
					// An empty page ends paging with a toast and leaves the list unchanged;
					// otherwise the new entries are added after the existing ones.
					if (analysis.browseHistoryList.size() == 0) {
						handler.sendEmptyMessage(NO_MORE_DATA);
					} else {
						BrowseHistoryEntityList
								.addAll(analysis.browseHistoryList);
						handler.sendEmptyMessage(LOAD_MORE_OK);
					}
				} else {
					handler.sendEmptyMessage(ERROR);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(ERROR);
			}
		}
	};

	/**
	 * Creates the non-cancellable dialog once and reuses it. Showing is skipped when the Activity
	 * is finishing, or on API 17 and later also when it is destroyed, because isDestroyed exists
	 * only from that level.
	 */
	public void showProgress() {
		if (context == null) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = MyProgressDialog.getInstance(context);
			mProgressDialog.setCancelable(false);
		}
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
			} else {
				if (activity.isFinishing()) {
					return;
				}
			}
		}
		MyProgressDialog.show(mProgressDialog);
	}

	public void hideProgress() {
		// Setting the flag stops any pending ProgressRunnable from showing the dialog again.
		isLoaded = true;
		MyProgressDialog.dismiss(mProgressDialog);
	}

	/**
	 * 延迟显示progress
	 * 
	 * @param delayed 延迟毫秒数
	 */
	public void showProgress(long delayed) {
		// Example: a reply after 1 s calls hideProgress, so at 3 s the runnable sees isLoaded true
		// and only dismisses. A reply after 4 s finds the dialog shown at 3 s and dismisses it.
		isLoaded = false;
		handler.postDelayed(new ProgressRunnable(), delayed);
	}

	/**
	 * 显示progress进程，当页面加载完成时，不显示progress
	 *
	 */
	private final class ProgressRunnable implements Runnable {
		@Override
		public void run() {
			if (isLoaded) {
				hideProgress();
			} else {
				// While loading continues, the dialog is shown again and the check repeats every
				// 500 ms until hideProgress sets isLoaded, after which the runnable stops
				// rescheduling.
				showProgress();
				handler.postDelayed(this, 500);
			}
		}
	}
}
