/*
 * Shows the user's browse history as a two-column staggered grid with pull-to-refresh and paged
 * load-more, and lets the user delete selected entries or clear them all. DownloadDataTask fetches
 * one page using pageIndex and pageSize. The first fetch runs on the first onResume; later fetches
 * come from pull-to-refresh (pageIndex reset to 1) or load-more (pageIndex incremented, then
 * rolled back on failure). Results go into the products list the adapter also holds: page 1
 * replaces it and later pages append. Manage mode makes the adapter show checkboxes.
 * DeleteRecordTask sends the checked style codes or a clear-all marker, then reloads page 1 on
 * success. The class also serves as the presenter's view, supplying request values and handling
 * its callbacks in the same way as the task.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnetra.parser.WuHaoDataParser;
import com.welnetra.presenter.mbs8.RecentlyBrowseContract;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.RecentlyBrowseAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.RecentlyBrowseDecoration;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近浏览
 */
public class RecentlyBrowseActivity extends BaseBlankActivity implements View.OnClickListener,RecentlyBrowseContract.RecentlyBrowseView
{
	/**是否管理，true为是，false为否*/
	private boolean isShow = false;
	/**
	 * Makes the initial fetch happen once, on the first onResume, rather than on every return to
	 * the screen.
	 */
	private boolean mFirstLoad = true;

	/**
	 * Created on the main thread; DeleteRecordTask posts its toast through it because
	 * doInBackground runs off the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * pageIndex is 1-based and shared by both tasks. With pageSize 10, pageIndex 3 and a total of
	 * 25 give 30 ≥ 25, so loading more ends.
	 */
	private int pageIndex=1;
	private int pageSize=10;

	/**
	 * 空数据显示
	 */
	private LinearLayout mLlNoDataEmptyView;

	/**
	 * 判断是否有更多数据
	 */
	private boolean hasMoreData;

	/**
	 * 用于表示下拉刷新和加载更多
	 */
	private SwipeRefreshLayout mSRefreshLayout;

	/**
	 * 数据列表
	 */
	private RecyclerView mRecyclerView;
	private RecentlyBrowseAdapter mAdapter;

	/**
	 * 数据集合
	 */
	private List<BrowseHistoryAnalysis.BrowseHistoryEntity> products = null;

	/**
	 * MVP接口实现类
	 */
	private RecentlyBrowseContract.RecentlyBrowsePresenterImp mPresenter;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an activity.
	 */
	public static void launch(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, RecentlyBrowseActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returns true for null, and for an empty collection, character sequence or array of any
	 * primitive or object type. Any other non-null object gives false, e.g. "" → true, new int[0]
	 * → true, Integer 0 → false.
	 */
	public static boolean isNull(Object obj)
	{
		if (obj instanceof Collection)
		{
			return ((Collection) obj).isEmpty();
		}
		else if (obj instanceof CharSequence)
		{
			return ((CharSequence) obj).length() == 0;
		}
		else if (obj instanceof Object[])
		{
			return ((Object[]) obj).length == 0;
		}
		else if (obj instanceof boolean[])
		{
			return ((boolean[]) obj).length == 0;
		}
		else if (obj instanceof byte[])
		{
			return ((byte[]) obj).length == 0;
		}
		else if (obj instanceof char[])
		{
			return ((char[]) obj).length == 0;
		}
		else if (obj instanceof double[])
		{
			return ((double[]) obj).length == 0;
		}
		else if (obj instanceof float[])
		{
			return ((float[]) obj).length == 0;
		}
		else if (obj instanceof int[])
		{
			return ((int[]) obj).length == 0;
		}
		else if (obj instanceof long[])
		{
			return ((long[]) obj).length == 0;
		}
		else if (obj instanceof short[])
		{
			return ((short[]) obj).length == 0;
		}
		else
		{
			return obj == null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recently_browse_view);
		// initView must run first: initData sets the title on mTopTitle, and setOnListener
		// attaches listeners to the views it found.
		initView();
		initData();
		setOnListener();
	}

	private void initView()
	{
		mSRefreshLayout = findById(R.id.recently_browse_swipe_refresh);
		mRecyclerView = findById(R.id.recently_browse_list);
		mLlNoDataEmptyView = findById(R.id.ll_recently_browse_list_layout);
		delete = (ImageView) findViewById(R.id.delete);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_clear = (Button) findViewById(R.id.tv_clear);
		to_delete = (Button) findViewById(R.id.to_delete);
		mTopTitle = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		list_layout = (RelativeLayout) findViewById(R.id.list_layout);
		opeartion_layout = (LinearLayout) findViewById(R.id.opeartion_layout);
	}

	private void initData()
	{
		//设置标题
		mTopTitle.setText("最近浏览");
		ImageLoaderHelper.createFB(this);
		with = DensityUtil.getWidth(this) / 2
				- DensityUtil.px2dip(this, 34);
		SharedPreferences shared = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		cusCode = shared.getString("u_cuscode", "");
		encryptCusCode = shared.getString("u_cusdes", "");
		// Falls back to the device id when no "udid" has been stored under "system".
		udid = this.getSharedPreferences("system", Context.MODE_PRIVATE)
				.getString("udid",
						Tools.getDeviceId(this));
		setRecyclerViewData();
	}

	private void setRecyclerViewData()
	{
		//设置进度条颜色
		mSRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.c3),
				getResources().getColor(R.color.c3), getResources().getColor(R.color.c3),
				getResources().getColor(R.color.c3));
		mSRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.c10));
		//设置列之间的间距
		int itemSpace = DensityUtil.dip2px(RecentlyBrowseActivity.this, 4);
		// Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
		// columns on its own.
		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		//此方法在设置瀑布流效果，可有效防止数据交换现象
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		mRecyclerView.setLayoutManager(layoutManager);
		RecentlyBrowseDecoration  decoration = new RecentlyBrowseDecoration(itemSpace);
		mRecyclerView.addItemDecoration(decoration);
		products = new ArrayList<>();
		mAdapter = new RecentlyBrowseAdapter(this, R.layout.recently_browse_list_item, products);
		mRecyclerView.setAdapter(mAdapter);

		//为解决因快速滑动导致的瀑布流跳动
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Recomputing span assignments on every scroll-state change works with
				// GAP_HANDLING_NONE to keep items from jumping during fast flings.
				layoutManager.invalidateSpanAssignments();
			}
		});

		mPresenter = new RecentlyBrowseContract.RecentlyBrowsePresenterImp(this);

		// Both listeners are installed after the adapter exists because setLoadMore reads
		// mAdapter.
		setRefresh();
		setLoadMore();
	}

	/**
	 * 添加下拉刷新功能
	 */
	private void setRefresh()
	{
		mSRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				refreshDataList();
			}
		});
	}

	private void refreshDataList()
	{
		// Resetting to page 1 makes the result replace the list and selection state instead of
		// appending to them.
		pageIndex = 1;
		new DownloadDataTask(this).execute();
	}

	/**
	 * 添加加载更多功能
	 */
	private void setLoadMore(){
		// The data size is 0 at this point, because products was only just created.
		mAdapter.setPreLoadNumber(mAdapter.getData().size());
		mAdapter.setEnableLoadMore(true);
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
		{
			@Override
			public void onLoadMoreRequested()
			{
				// After a one-second delay, advances to the next page and fetches it; if that
				// fetch returns null, onPostExecute steps pageIndex back.
				mRecyclerView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						pageIndex++;
						new DownloadDataTask(RecentlyBrowseActivity.this).execute();
					}
				}, 1000);
			}
		}, mRecyclerView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(mFirstLoad)
		{
			mFirstLoad = false;
			refreshDataList();
		}
	}

	private void setOnListener()
	{
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.go_home).setOnClickListener(this);
		delete.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		to_delete.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		// The end callback shows the loading dialog. DownloadDataTask starts this timer before
		// each fetch and cancels it when the fetch finishes, so the dialog appears only if the
		// timer ends first.
		TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {
			@Override
			public void start() {

			}

			@Override
			public void end() {
				Tools.dialog(RecentlyBrowseActivity.this);
			}

			@Override
			public void progress(int p) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.iv_goback:
				finish();
				break;
			//更多
			case R.id.iv_more:
				ivMore();
				break;
			//取消
			case R.id.tv_cancel:
				cancelOperation();
				break;
			case R.id.go_home:
				goHome();
				break;
			case R.id.delete:
				deleteOperation();
				break;
			case R.id.tv_clear:
				clearOperation();
				break;
			case R.id.to_delete:
				toDelete();
				break;
			default:
				break;
		}
	}

	private void goHome(){
		Intent intent3 = new Intent(this, MainActivityGroup.class);
		// CLEAR_TOP with SINGLE_TOP brings back the existing MainActivityGroup and drops the
		// activities above it; the action tells it to show its home page.
		intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent3.setAction("NAVIGATOR_HOME");
		this.startActivity(intent3);
		finish();
	}

	/**
	 * Enters manage mode: swaps the delete icon for cancel, shows the operation bar, and has the
	 * adapter show item checkboxes.
	 */
	private void deleteOperation(){
		tv_cancel.setVisibility(View.VISIBLE);
		delete.setVisibility(View.GONE);
		opeartion_layout.setVisibility(View.VISIBLE);
		isShow = true;
		mAdapter.isShowTrue(isShow);
		mAdapter.notifyDataSetChanged();
	}

	private void cancelOperation(){
		tv_cancel.setVisibility(View.GONE);
		delete.setVisibility(View.VISIBLE);
		opeartion_layout.setVisibility(View.GONE);
		isShow = false;
		mAdapter.isShowFalse(isShow);
		mAdapter.notifyDataSetChanged();
	}

	private void clearOperation(){
		MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.setMessage("确定清空所有浏览记录吗？");
		myAlertDialog.setPositiveButton("确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// "1" tells DeleteRecordTask to clear every record rather than only the selected
				// ones.
				new DeleteRecordTask(RecentlyBrowseActivity.this).execute("1");
			}
		});
		myAlertDialog.show();
	}

	private void toDelete(){
		// Disabled so repeated taps cannot start overlapping deletions;
		// DeleteRecordTask.onPostExecute enables it again.
		to_delete.setEnabled(false);
		new DeleteRecordTask(RecentlyBrowseActivity.this).execute("0");
	}

	private void ivMore(){
		Tools.showTopRightMorePop(this, iv_more);
	}

	private String cusCode;
	private ImageView delete;
	private TextView tv_cancel;
	private Button tv_clear;
	private TextView mTopTitle;
	private String encryptCusCode;
	private ImageView iv_more;
	private RelativeLayout list_layout;
	private LinearLayout opeartion_layout;
	private Button to_delete;
	private String udid;
	private int with;

	@Override
	public String getCusCode() {
		return cusCode;
	}

	@Override
	public String getEncryptCusCode() {
		return encryptCusCode;
	}

	@Override
	public String getGuid() {
		return udid;
	}

	@Override
	public String getPlatform() {
		// The same platform value that DownloadDataTask sends as "Platform".
		return String.valueOf(11);
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void showDialogByTime(int i) {
		// A delay of zero or less shows the dialog at once; otherwise the timer's end callback
		// shows it later.
		if (i <= 0) {
			Tools.dialog(this);
		} else {
			TimerCommonUtil.getInstance().timeStart(i);
		}

	}

	@Override
	public void hideDialog() {
		Tools.ablishDialog();
		TimerCommonUtil.getInstance().timeCancel();
	}

	@Override
	public void downLoadFinish() {
		if (mSRefreshLayout.isRefreshing()) {
			mSRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void returnDownloadData(List<BrowseHistoryAnalysis.BrowseHistoryEntity> products, int total) {
		if (products == null||products.size()<=0){
			hideEmptyView();
			return;
		}

		list_layout.setVisibility(View.VISIBLE);
		mLlNoDataEmptyView.setVisibility(View.GONE);
		// The delete icon comes back only when both header buttons are hidden, e.g. after the
		// no-data view hid cancel, so a manage mode already on screen keeps its cancel button.
		if (delete.getVisibility() == View.GONE && tv_cancel.getVisibility() == View.GONE) {
			delete.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
		}
		mAdapter.add(products.size());
		if (pageIndex == 1) {
			mAdapter.mCheckBoxStatus.clear();
			this.products.clear();
		}
		mAdapter.add(products.size());
		this.products.addAll(products);

		if ((pageIndex*pageSize)>=total){
			//如果数据达到最大
			mAdapter.loadMoreEnd();
		}else{
			mAdapter.loadMoreComplete();
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the list and the cancel button, shows the no-data view, and stops the refresh spinner.
	 */
	private void hideEmptyView(){
		list_layout.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		//显示无数据视图
		mLlNoDataEmptyView.setVisibility(View.VISIBLE);
		mSRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onFailureTips(String info) {
		ToastUtil.alert(this, info);
		hideEmptyView();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void returnDeleteRecordMsg(String tips) {

	}

	/**将后台返回的double类型转换为字符串*/
	private String formatPrice(double price) {
		String priceString = String.valueOf(price);
		String[] allPrices = priceString.split("\\.");
		if (allPrices.length == 1) {
			return allPrices[0];
		} else {
			String endPrice = allPrices[1];
			if (endPrice.length() == 1) {
				if (endPrice.equals("0")) {
					return allPrices[0];
				} else {
					return String.valueOf(price);
				}
			} else if (endPrice.length() == 2) {
				if (endPrice.equals("00"))
					return allPrices[0];
				else {
					return String.valueOf(price);
				}
			}

			return String.valueOf(price);
		}

	}

	//获取浏览记录数据
	private class DownloadDataTask extends AsyncTask<String, Void, JSONObject> {

		/**
		 * A weak reference, so a running task does not keep a closed activity in memory.
		 */
		private WeakReference<RecentlyBrowseActivity> wr;

		public DownloadDataTask(RecentlyBrowseActivity activity) {
			wr = new WeakReference<RecentlyBrowseActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			TimerCommonUtil.getInstance().timeStart(3);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Returns null without a network; onPostExecute treats that the same as a failed
			// request.
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			Map<String, String> map = new HashMap<>();
			map.put("pageSize", pageSize + "");
			map.put("pageIndex", pageIndex + "");
			map.put("cusCode", wr.get().cusCode);
			map.put("guid", wr.get().udid);
			map.put("Platform", String.valueOf(11));
			JSONObject json = AccessServer.postapi7(wr.get(), "https://mobileapi.shop.example/service/invoke/",
					map, wr.get().getString(R.string.spapiuser),
					wr.get().getString(R.string.spapipwd),
					wr.get().getString(R.string.membermobileapikey),
					"BrowseHistoryListV2");
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			TimerCommonUtil.getInstance().timeCancel();
			//取消掉刷新提示圆图标
			if (mSRefreshLayout.isRefreshing()) {
				mSRefreshLayout.setRefreshing(false);
			}
			if (result != null) {
				int recordCount = 0;
				try {
					// RecordCount is read from "Body". If parsing fails it stays 0, so any
					// non-empty page then ends load-more because pageIndex*pageSize ≥ 0.
					JSONObject object = new JSONObject(result.toString());
					JSONObject body = object.getJSONObject("Body");
					recordCount = JsonTool.getInt(body, "RecordCount");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The entries are parsed separately from the same response text as the count.
				List<BrowseHistoryAnalysis.BrowseHistoryEntity> products = WuHaoDataParser.parseRecentlyBrowseData(result.toString());
				if (products == null||products.size()<=0){
					wr.get().list_layout.setVisibility(View.GONE);
					wr.get().tv_cancel.setVisibility(View.GONE);
					//显示无数据视图
					wr.get().mLlNoDataEmptyView.setVisibility(View.VISIBLE);
					wr.get().mSRefreshLayout.setRefreshing(false);
					return;
				}

				wr.get().list_layout.setVisibility(View.VISIBLE);
				wr.get().mLlNoDataEmptyView.setVisibility(View.GONE);
				if (wr.get().delete.getVisibility() == View.GONE && wr.get().tv_cancel.getVisibility() == View.GONE) {
					wr.get().delete.setVisibility(View.VISIBLE);
					wr.get().tv_cancel.setVisibility(View.GONE);
				}
				wr.get().mAdapter.add(products.size());
				if (pageIndex == 1) {
					wr.get().mAdapter.mCheckBoxStatus.clear();
					wr.get().products.clear();
				}
				wr.get().mAdapter.add(products.size());
				wr.get().products.addAll(products);

				if ((pageIndex*pageSize)>=recordCount){
					//如果数据达到最大
					wr.get().mAdapter.loadMoreEnd();
				}else{
					wr.get().mAdapter.loadMoreComplete();
				}

				wr.get().mAdapter.notifyDataSetChanged();
			} else {
				// A failed load-more steps pageIndex back so a retry asks for the same page; a
				// failed page-1 fetch only shows the toast.
				if (pageIndex > 1) {
					pageIndex--;
					wr.get().mAdapter.loadMoreFail();
				}
				Toast.makeText(wr.get(), R.string.errorContent, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	private class DeleteRecordTask extends AsyncTask<String, Void, JSONObject> {

		private WeakReference<RecentlyBrowseActivity> wr;

		public DeleteRecordTask(RecentlyBrowseActivity activity) {
			wr = new WeakReference<RecentlyBrowseActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			// Unlike the download, the progress dialog is shown at once rather than after a timer.
			Tools.dialog(wr.get());
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			JSONObject resultObject = null;
			JSONObject jsonMap = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			try {
				jsonMap.put("cusCode", wr.get().cusCode);
				jsonMap.put("guid", wr.get().udid);
				jsonMap.put("encryptCusCode", wr.get().encryptCusCode);
				// Mode "0" collects the StyleCode of each checked position; index i in
				// mCheckBoxStatus matches index i in products.
				if (params[0].equals("0")) {
					for (int i = 0; i < wr.get().mAdapter.mCheckBoxStatus.size(); i++) {
						if (wr.get().mAdapter.mCheckBoxStatus.get(i) && wr.get().products != null && wr.get().products.size() > 0) {
							jsonArray.put(wr.get().products.get(i).StyleCode);
						}
					}
					// With nothing selected, a toast is posted to the main thread and an empty
					// JSONObject is returned without any request; onPostExecute then finds no Body
					// and only dismisses the dialog and re-enables the button.
					if (jsonArray == null || jsonArray.length() == 0){
						if (params[0].equals("0")){
							wr.get().handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(wr.get(),"请选择要删除的记录",Toast.LENGTH_SHORT).show();
								}
							});
							resultObject = new JSONObject();
							return resultObject;
						}
					}else{
						jsonMap.put("styleCodes", jsonArray);
					}
				} else if (params[0].equals("1")){
					// Clear-all sends styleCodes as the one-element array ["clear"].
					jsonArray.put("clear");
					jsonMap.put("styleCodes", jsonArray);
				}
				resultObject = AccessServer.postJsonAPI7(wr.get(),
						"https://mobileapi.shop.example/service/invoke/", jsonMap.toString(),
						wr.get().getString(R.string.spapiuser),
						wr.get().getString(R.string.spapipwd),
						wr.get().getString(R.string.membermobileapikey),
						"DeleteBrowseHistory");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			to_delete.setEnabled(true);
			if (result != null) {
				// A response without a Body causes no further action beyond the dialog and button
				// reset above.
				if (!result.isNull("Body")) {
					try {
						JSONObject jsonObject = result
								.getJSONObject("Body");
						int code = JsonTool.getInt(jsonObject,
								"Code");

						// Code 1 means success and reloads from page 1, but only while the local
						// list is non-empty. Any other code shows the server's Message, or the
						// generic error text if Message is empty.
						if (code == 1) {
							if (wr.get().products != null && wr.get().products.size() > 0) {
								pageIndex = 1;
								new DownloadDataTask(wr.get()).execute();
							}
						} else {
							String srt = JsonTool.getString(jsonObject, "Message");
							if (TextUtils.isEmpty(srt)) {
								srt = wr.get().getString(R.string.errorContent);
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									wr.get(),
									AlertDialog.THEME_HOLO_LIGHT);
							builder.setTitle("来自示例商城的消息");
							builder.setMessage(srt);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {

										}
									});
							builder.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				String srt = wr.get().getString(R.string.errorContent);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						wr.get(),
						AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("来自示例商城的消息");
				builder.setMessage(srt);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {

							}
						});
				builder.show();
			}
		}

	}

}
