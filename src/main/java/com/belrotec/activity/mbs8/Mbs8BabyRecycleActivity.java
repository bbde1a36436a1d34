/*
 * Shows a server-supplied, paged list of products in a pull-to-refresh list, where pulling the
 * header reloads page 1 and pulling the footer appends the next page. connect builds the request
 * body and its callback merges the parsed rows into mProductRecycleDataList, redraws the adapter,
 * and hands off to refreshAddList to end the refresh animation. mPageIndex is shared by every
 * request: it is raised before a load-more and lowered again when that load fails or its result
 * cannot be parsed. Row actions from the adapter send the row's StyleCode to the server and, on a
 * true result, drop that row by position. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy; incoming messages with what 100, 101 or 105 reload page 1.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.productMgmt.activity.ProductPublishActivity;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.adapter.mbs8.Mbs8BabyRecycleAdapter;
import com.belrotec.android.entity.mbs8.ProductRecycleBinBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class Mbs8BabyRecycleActivity extends BaseFragmentActivity implements View.OnClickListener, BabyManageAdapterHelper.OnRecycleEditListener, 
		BabyManageAdapterHelper.OnRecycleSaleListener, BabyManageAdapterHelper.OnRecycleSetStorageListener,
		BabyManageAdapterHelper.OnRecycleLongDeleteListener, AdapterView.OnItemClickListener {
	/**
	 * Rows the adapter was built with in initData. Page-1 data replaces them, load-more appends,
	 * and a successful row action removes one; each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<ProductRecycleBinBean.ProductRecycleDataBean> mProductRecycleDataList;
	/**
	 * Last parsed list response, null until one parses. The footer-pull listener reads its
	 * PageCount to decide whether to request at all.
	 */
	private ProductRecycleBinBean mProductRecycleBinBean;

	private Mbs8BabyRecycleAdapter mBabyRecycleAdapter;
	private ImageView mIvBabyRecycleGoBack;
	private ImageView mIvBabyRecycleSearch;
	private PullToRefreshListView mPtrBabyRecycle;
	private ILoadingLayout headerView, footerView;

	private LinearLayout mLlEmptyView;
	private TextView mTextTips, mRefresh;

	/**
	 * Request code that launch passes to startActivityForResult.
	 */
	private static final int REQUEST_BABY_RECYCLE_CODE = 0x569;

	/**
	 * 1-based page of the last requested load. Load-more pre-increments it inside connect, so
	 * after loading page 2 it holds 2.
	 */
	private int mPageIndex = 1;
	private boolean mFirstLoad = true;
	private boolean mHasMoreData = true;

	public static void launch(Activity activity) {
		// Started for a result, so the caller's onActivityResult sees REQUEST_BABY_RECYCLE_CODE.
		activity.startActivityForResult(new Intent(activity, Mbs8BabyRecycleActivity.class), REQUEST_BABY_RECYCLE_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and views must be inflated before
		// initView looks them up; initData in turn needs mPtrBabyRecycle from initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mbs8_baby_recyle);
		initView();
		initData();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page counter is reset and the automatic pull happens only on the first resume.
		// setRefreshing is delayed 300 ms and fires the header branch of the refresh
		// listener, which requests page 1.
		if(mFirstLoad) {
			mPageIndex = 1;
			mFirstLoad = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrBabyRecycle.setRefreshing();
				}
			}, 300);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		mPtrBabyRecycle = (PullToRefreshListView) findViewById(R.id.mbs8_ptr_baby_recycle);
		mIvBabyRecycleGoBack = (ImageView) findViewById(R.id.mbs8_iv_baby_recycle_go_back);
		mIvBabyRecycleSearch = (ImageView) findViewById(R.id.mbs8_iv_baby_recycle_search);

		mLlEmptyView = (LinearLayout) findViewById(R.id.mbs8_baby_recycle_empty_view);
		mTextTips = (TextView) findViewById(R.id.mbs8_baby_manage_tips);
		mRefresh = (TextView) findViewById(R.id.mbs8_baby_manage_refresh);
	}

	public void showNoNetEmptyView() {
		// Ends any running pull animation, because offline requests never reach a callback that
		// would end it.
		mPtrBabyRecycle.onRefreshComplete();
		mLlEmptyView.setVisibility(View.VISIBLE);
		mTextTips.setText(getString(R.string.baby_no_net_tips));
		mRefresh.setVisibility(View.VISIBLE);
		// The retry button only gets its click listener here, so onClick's refresh case is
		// reachable only after this view has been shown.
		mRefresh.setOnClickListener(this);
	}

	public void hideNoNetEmptyView() {
		mLlEmptyView.setVisibility(View.GONE);
	}

	public void showNoDataEmptyView() {
		mLlEmptyView.setVisibility(View.VISIBLE);
		mTextTips.setText(getString(R.string.baby_no_data_tips));
		// INVISIBLE rather than GONE keeps the retry button's space in the layout. Unlike the
		// no-net view, this does not call onRefreshComplete; callers handle that.
		mRefresh.setVisibility(View.INVISIBLE);
	}

	public void hideNoDataEmptyView() {
		mLlEmptyView.setVisibility(View.GONE);
	}

	private void initData() {
		mProductRecycleDataList = new ArrayList<>();
		mBabyRecycleAdapter = new Mbs8BabyRecycleAdapter(this, mProductRecycleDataList);
		mPtrBabyRecycle.setAdapter(mBabyRecycleAdapter);
		// BOTH enables the header pull (reload) and the footer pull (load more) that the refresh
		// listener tells apart.
		mPtrBabyRecycle.setMode(PullToRefreshBase.Mode.BOTH);

		initHeaderAndFooter();
		initListener();
	}

	private void requestRecycleData(boolean isLoadMore, String keyWord) {
		// Offline: no request and no dialog, only the no-net view. Online: the dialog shown here
		// is dismissed by both connect callbacks.
		if (!Tools.isAccessNetwork(this)) {
			showNoNetEmptyView();
		} else {
			Tools.dialog(this);
			connect(isLoadMore, keyWord);
		}
	}

	private void connect(final boolean isLoadMore, String keyword) {
		// The outer body is a fastjson object whose "query" value is the org.json query serialised
		// to a string, not a nested object.
		JSONObject parant = new JSONObject();

		org.json.JSONObject query = new org.json.JSONObject();
		JSONArray array = new JSONArray();
		org.json.JSONObject jsonObjectWhere = new org.json.JSONObject();
		try {
			query.put("CusCode", Tools.getCuscode(this));
			query.put("Platform", "11");
			// A page-1 reload sends 1 without touching the field, and onSuccess resets it. A
			// load-more from mPageIndex 1 sends 2 and leaves the field at 2.
			query.put("PageIndex", isLoadMore ? ++mPageIndex : 1);
			query.put("PageSize", 10);
			// With no keyword, and every caller here passes null, the single WhereFields entry
			// carries only WhereType "In".
			if(!TextUtils.isEmpty(keyword)){
				jsonObjectWhere.put("Field", "Keyword");
				jsonObjectWhere.put("Value", keyword);
			}
			jsonObjectWhere.put("WhereType", "In");
			array.put(jsonObjectWhere);
			query.put("WhereFields", array);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		parant.put("query", query.toString());
		parant.put("styleType", String.valueOf(3));
		ProductTradeOrderBusinessManager.getRecycleBinList(this, parant.toString(),
				new FinalAjaxCallBack() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if (isLoadMore) {
							// Rolls back the pre-increment so the next footer pull asks for the
							// same page again, for example 2 back to 1.
							mPageIndex--;
						}
						Tools.ablishDialog();
						ToastUtil.alert(Mbs8BabyRecycleActivity.this,
								getString(R.string.errorContent));
						showNoNetEmptyView();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Tools.ablishDialog();
						if (!isLoadMore) {
							// Any successful page-1 response puts the counter back to 1, even
							// after earlier load-mores.
							mPageIndex = 1;
						}

						mProductRecycleBinBean = ProductTradeOrderParser.getMessageTypeList(
								Mbs8BabyRecycleActivity.this, result);
						if (mProductRecycleBinBean != null) {
							List<ProductRecycleBinBean.ProductRecycleDataBean> dataList = mProductRecycleBinBean.Data;
							if (dataList != null && dataList.size() > 0) {
								// Clearing happens only when page 1 brought rows, so the list is
								// replaced rather than appended to.
								if (!isLoadMore) {
									mProductRecycleDataList.clear();
								}

								mProductRecycleDataList.addAll(dataList);
								mBabyRecycleAdapter.notifyDataSetChanged();
							} else {
								// An empty page 1 shows the no-data view. An empty later page only
								// redraws, and the old rows stay.
								if(!isLoadMore) {
									showNoDataEmptyView();
								} else {
									mBabyRecycleAdapter.notifyDataSetChanged();
								}
							}

							// Runs whether or not rows came back, so the pull animation always
							// ends on a parsed response.
							refreshAddList(mProductRecycleBinBean, isLoadMore);
						} else {
							// Unparseable response: stop the animation and undo a load-more
							// increment. Show the no-data view only when nothing is listed, so
							// existing rows stay visible.
							mPtrBabyRecycle.onRefreshComplete();
							if (isLoadMore) {
								mPageIndex--;
							}
							if (mProductRecycleDataList.isEmpty()) {
								showNoDataEmptyView();
							}
						}
					}

				});
	}

	private void refreshAddList(ProductRecycleBinBean recycleBinBean, boolean isLoadMore) {
		// Ending the refresh first covers every path, including the early return for page 1.
		mPtrBabyRecycle.onRefreshComplete();

		if(!isLoadMore) {
			mHasMoreData = false;
			return;
		}

		// mPageIndex already holds the page just loaded. With PageCount 3, page 3 gives 3 > 2 and
		// no toast; a later request for page 4 gives 3 > 3, which is false and reaches the toast.
		if(recycleBinBean.PageCount > mPageIndex - 1) {
			mHasMoreData = true;
		} else {
			// After 500 ms it completes the refresh again and tells the user there is no more
			// data.
			mPtrBabyRecycle.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrBabyRecycle.onRefreshComplete();
					ToastUtil.alert(Mbs8BabyRecycleActivity.this,
							getString(R.string.baby_no_more_data));
				}
			}, 500);
			mHasMoreData = true;
		}
	}

	private void initListener() {
		// The activity itself implements the click, item-click and adapter row-action callbacks
		// wired here.
		mIvBabyRecycleGoBack.setOnClickListener(this);
		mIvBabyRecycleSearch.setOnClickListener(this);
		mBabyRecycleAdapter.setOnRecycleEditListener(this);
		mBabyRecycleAdapter.setOnRecycleSaleListener(this);
		mBabyRecycleAdapter.setOnRecycleSetStorageListener(this);
		mBabyRecycleAdapter.setOnRecycleLongDeleteListener(this);
		mPtrBabyRecycle.setOnItemClickListener(this);
		mPtrBabyRecycle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A header pull reloads page 1 with no keyword.
				if (refreshView.isHeaderShown()) {
					requestRecycleData(false, null);
				} else {
					// a single page means there is nothing more to load
					if (mProductRecycleBinBean != null && mProductRecycleBinBean.PageCount < 2) {
						// No request is made; after 1000 ms the footer animation is stopped and
						// the no-more-data toast shown.
						mPtrBabyRecycle.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPtrBabyRecycle.onRefreshComplete();
								ToastUtil.alert(Mbs8BabyRecycleActivity.this,
										getString(R.string.baby_no_more_data));
							}
						}, 1000);
					} else {
						// Also taken while no response has been parsed yet (mProductRecycleBinBean
						// null), so the first footer pull always requests.
						requestRecycleData(true, null);
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != mProductRecycleDataList && mProductRecycleDataList.size() > 0) {
			if (!Tools.isAccessNetwork(this)) {
				ToastUtil.alert(this, getString(R.string.errorContent));
			} else {
				// The row is read through parent, not by indexing mProductRecycleDataList, and a
				// null item is ignored; the details screen opens by StyleCode.
				ProductRecycleBinBean.ProductRecycleDataBean productRecycleDataBean = (ProductRecycleBinBean.ProductRecycleDataBean) parent.getItemAtPosition(
						position);
				if (null != productRecycleDataBean) {
					NewProductDetailsActivity.launchBabyManager(this, productRecycleDataBean.StyleCode);
				}
			}
		}
	}

	private void initHeaderAndFooter() {
		mPtrBabyRecycle.setMode(PullToRefreshBase.Mode.BOTH);
		// (true, false) targets only the header's labels and (false, true) only the footer's, so
		// each end of the list gets its own text.
		headerView = mPtrBabyRecycle.getLoadingLayoutProxy(true, false);
		headerView.setPullLabel(getResources().getString(R.string.mbs8_xia_la_shua_xin));
		headerView.setReleaseLabel(getResources().getString(R.string.mbs8_now_is_loadding));
		headerView.setRefreshingLabel(getResources().getString(R.string.mbs8_now_is_loadding));
		footerView = mPtrBabyRecycle.getLoadingLayoutProxy(false, true);
		footerView.setPullLabel(getResources().getString(R.string.mbs8_pull_load_more));
		footerView.setReleaseLabel(getResources().getString(R.string.mbs8_release_load_more));
		footerView.setRefreshingLabel(getResources().getString(R.string.mbs8_is_loading));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mbs8_iv_baby_recycle_go_back:
				finish();
				break;
			case R.id.mbs8_iv_baby_recycle_search:
				Mbs8BabySearchActivity.launch(Mbs8BabyRecycleActivity.this);
				break;
			case R.id.mbs8_baby_manage_refresh:
				// Only reachable once showNoNetEmptyView has set this listener.
				refresh();
				break;
			default:
				break;
		}
	}

	private void refresh() {
		// Online: hide the empty view and reload page 1. Offline: no request; a dialog stays up
		// for 2000 ms, then closes with a toast.
		if (Tools.isAccessNetwork(this)) {
			hideNoNetEmptyView();
			requestRecycleData(false, null);
		} else {
			Tools.dialog(this);
			mRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					Tools.ablishDialog();
					ToastUtil.alert(Mbs8BabyRecycleActivity.this,
							getString(R.string.baby_manager_refresh_net_tips));
				}
			}, 2000);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetSaleEvent(Message message) {
		// EventBus dispatches by type, so all three subscribers receive every posted Message,
		// including the 106 messages this class posts, and each filters on what. obj is
		// dereferenced only after what matches. notifyDataSetChanged here redraws the current
		// rows; new data arrives later in the connect callback.
		if (message.what == 100 && message.obj.equals("1")) {
			hideNoDataEmptyView();
			requestRecycleData(false, null);
			mBabyRecycleAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetStorageProuctEvent(Message message) {
		if (message.what == 101 && message.obj.equals("1")) {
			hideNoDataEmptyView();
			requestRecycleData(false, null);
			mBabyRecycleAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetSearchProuctEvent(Message message) {
		// Unlike the other two, what 105 hides the empty view whatever obj holds, and reloads only
		// when obj is "1".
		if (message.what == 105) {
			hideNoDataEmptyView();
			if (message.obj.equals("1")) {
				requestRecycleData(false, null);
				mBabyRecycleAdapter.notifyDataSetChanged();
			}
		}
	}

	// 事件处理
	@Override
	public void onRecycleEditClick(int position) {
		// position indexes mProductRecycleDataList directly, as reported by the adapter's row
		// action.
		if(null != mProductRecycleDataList && mProductRecycleDataList.size() > 0) {
			if(!Tools.isAccessNetwork(Mbs8BabyRecycleActivity.this)) {
				ToastUtil.alert(Mbs8BabyRecycleActivity.this, "网络有问题,稍后请重试");
				showNoNetEmptyView();
			} else {
				ProductPublishActivity.launche(Mbs8BabyRecycleActivity.this, mProductRecycleDataList.get(position).StyleCode);
			}
		}
	}

	@Override
	public void onRecycleSaleClick(final int position) {
		if(!Tools.isAccessNetwork(Mbs8BabyRecycleActivity.this)) {
			ToastUtil.alert(Mbs8BabyRecycleActivity.this, "网络有问题,稍后请重试");
			showNoNetEmptyView();
		} else {
			// The body carries the query as a string plus "codes", a JSON array text holding this
			// row's single StyleCode.
			JSONObject parant = new JSONObject();
			org.json.JSONObject query = new org.json.JSONObject();

			JSONArray array_code = new JSONArray();
			try {
				query.put("CusCode", Tools.getCuscode(this));
				query.put("Platform", "11");
				array_code.put(mProductRecycleDataList.get(position).StyleCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parant.put("query", query.toString());
			parant.put("codes", array_code.toString());
			Tools.dialog(this);
			ProductTradeOrderBusinessManager.shelvesProduct(this, parant.toString(),
					new FinalAjaxCallBack() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Tools.ablishDialog();
							ToastUtil.alert(Mbs8BabyRecycleActivity.this, getString(R.string.errorContent));
						}

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							Tools.ablishDialog();
							// Only a true parsed result changes anything; false leaves the row and
							// shows no message.
							if(ProductTradeOrderParser.getBooleanResult(Mbs8BabyRecycleActivity.this,
									result)) {
								Message msg = new Message();
								// Sends what 106 with obj "1" to other subscribers; this class's
								// own handlers ignore 106.
								msg.what = 106;
								msg.obj = "1";
								EventBus.getDefault().post(msg);

								// Removes by the position captured when the row was clicked, then
								// shows the no-data view if that emptied the list.
								mProductRecycleDataList.remove(position);
								if(mProductRecycleDataList.size() == 0) {
									showNoDataEmptyView();
								}
								mBabyRecycleAdapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	@Override
	public void onRecycleSetStorageClick(final int position) {
		if(!Tools.isAccessNetwork(Mbs8BabyRecycleActivity.this)) {
			ToastUtil.alert(Mbs8BabyRecycleActivity.this, "网络有问题,稍后请重试");
			showNoNetEmptyView();
		} else {
			JSONObject parant = new JSONObject();
			org.json.JSONObject query = new org.json.JSONObject();

			JSONArray array_code = new JSONArray();
			try {
				query.put("CusCode", Tools.getCuscode(this));
				query.put("Platform", "11");
				array_code.put(mProductRecycleDataList.get(position).StyleCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parant.put("query", query.toString());
			parant.put("codes", array_code.toString());
			Tools.dialog(this);
			// Same request shape and success handling as the sale action, sent through offProduct.
			ProductTradeOrderBusinessManager.offProduct(this, parant.toString(),
					new FinalAjaxCallBack() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Tools.ablishDialog();
							ToastUtil.alert(Mbs8BabyRecycleActivity.this, getString(R.string.errorContent));
						}

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							Tools.ablishDialog();
							if(ProductTradeOrderParser.getBooleanResult(Mbs8BabyRecycleActivity.this,
									result)) {
								Message msg = new Message();
								msg.what = 106;
								msg.obj = "1";
								EventBus.getDefault().post(msg);

								mProductRecycleDataList.remove(position);
								if(mProductRecycleDataList.size() == 0) {
									showNoDataEmptyView();
								}
								mBabyRecycleAdapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	@Override
	public void onRecycleLongDeleteClick(final int position) {
		if(!Tools.isAccessNetwork(Mbs8BabyRecycleActivity.this)) {
			ToastUtil.alert(Mbs8BabyRecycleActivity.this, "网络有问题,稍后请重试");
			showNoNetEmptyView();
		} else {
			JSONObject parant = new JSONObject();
			org.json.JSONObject query = new org.json.JSONObject();

			JSONArray array_code = new JSONArray();
			try {
				query.put("CusCode", Tools.getCuscode(this));
				query.put("Platform", "11");
				array_code.put(mProductRecycleDataList.get(position).StyleCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parant.put("query", query.toString());
			parant.put("codes", array_code.toString());
			// Adds deleteType "2" to the same body used by the other row actions.
			parant.put("deleteType", "2");
			Tools.dialog(this);
			ProductTradeOrderBusinessManager.deleteProduct(this, parant.toString(),
					new FinalAjaxCallBack() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Tools.ablishDialog();
							ToastUtil.alert(Mbs8BabyRecycleActivity.this, getString(R.string.errorContent));
						}

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							Tools.ablishDialog();
							// On a true result the row is removed locally. Unlike sale and
							// set-storage, no 106 event is posted.
							if(ProductTradeOrderParser.getBooleanResult(Mbs8BabyRecycleActivity.this,
									result)) {
								mProductRecycleDataList.remove(position);
								if(mProductRecycleDataList.size() == 0) {
									showNoDataEmptyView();
								}
								mBabyRecycleAdapter.notifyDataSetChanged();
							}
						}
					});
		}
	}
}
