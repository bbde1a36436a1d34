/*
 * Searches pre-sale orders by keyword and shows the matches in a list that loads 10 more whenever
 * the user scrolls to its end. The starting keyword comes from the launching intent, and a new
 * search from the edit box resets to page 1. Each request is built by getMap from the current
 * pageIndex and the stored customer codes; GetDataTask fetches it off the main thread, then on the
 * main thread fills the shared list and updates pageIndex and hasMoreData for the scroll listener.
 * Touches outside the focused edit box hide the keyboard.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PreSaleOrderAdapter;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.bll.PreSaleOrderListItem;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSaleOrderSearchActivity extends BaseBlankActivity {
	private ListView mListView;
	private EditText mEditText;
	private PreSaleOrderAdapter mAdapter;
	private List<PreSaleOrderListItem> preSaleOrderItemData = new ArrayList<>();
	/**
	 * Page to request next; GetDataTask moves it forward after each page it receives, and getMap
	 * reads it when the next request is built.
	 */
	private int pageIndex = 1;
	/**
	 * False once the last page by the server's PageCount has arrived; checked before loading more
	 * on scroll.
	 */
	private boolean hasMoreData = true;
	/**
	 * Enables keyboard hiding in dispatchTouchEvent; it starts true and this class never changes
	 * it.
	 */
	private boolean mCheckInputMethod = true;
	private String keyword;

	public static void launch(Context context, String keyword) {
		Intent intent = new Intent();
		intent.putExtra("keyword", keyword);
		intent.setClass(context, PreSaleOrderSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchmyorder);

		mListView = (ListView) findViewById(R.id.search_result_list);
		mEditText = (EditText) findViewById(R.id.search_edittext);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent keyevent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					// A new search restarts at page 1 so its first response replaces the old
					// results.
					keyword = mEditText.getText().toString();
					if (!TextUtils.isEmpty(keyword)) {
						pageIndex = 1;
						Map<String, String> map = getMap(keyword);
						new GetDataTask(PreSaleOrderSearchActivity.this, map).execute();
					} else {
						Toast.makeText(PreSaleOrderSearchActivity.this, "请先输入搜索关键词哦", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}
		});
		// The launching intent must carry extras, as launch and the list screen's search box
		// provide; otherwise getExtras returns null here.
		keyword = getIntent().getExtras().getString("keyword");
		mEditText.setText(keyword);
		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initList();
	}

	private void initList() {
		mAdapter = new PreSaleOrderAdapter(preSaleOrderItemData);
		mListView.setAdapter(mAdapter);

		MyOnScrollListener listener = new MyOnScrollListener();
		mListView.setOnScrollListener(listener);
		// The first search runs as soon as the list is ready, using the keyword from the intent.
		Map<String, String> map = getMap(keyword);
		new GetDataTask(PreSaleOrderSearchActivity.this, map).execute();
	}

	/**
	 * Customer codes default to empty when not stored; PageIndex is read from the field at call
	 * time and page size is fixed at 10.
	 */
	private Map<String, String> getMap(String keyword) {
		SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		String cusCode = sharedPreferences.getString("u_cuscode", "");
		String cusDes = sharedPreferences.getString("u_cusdes", "");
		Map<String, String> map = new HashMap<>();
		map.put("CusCode", cusCode);
		map.put("EncryptCusCode", cusDes);
		map.put("Keyword", keyword);
		map.put("PageIndex", String.valueOf(pageIndex));
		map.put("PageSize", "10");
		return map;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// After the keyboard check, dispatches to the window first and then onTouchEvent, as the
		// platform does, but this path skips onUserInteraction.
		if (mCheckInputMethod) {
			checkInputMethod(ev);

			return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * On touch down outside the focused EditText's bounds in window coordinates, hides the
	 * keyboard and drops focus; e.g. a box at left 20, top 100, 300 wide and 50 tall spans x 20 to
	 * 320 and y 100 to 150, so a touch at (10, 120) is outside.
	 */
	private void checkInputMethod(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null && (v instanceof EditText)) {
				int[] leftTop = { 0, 0 };
				v.getLocationInWindow(leftTop);
				int left = leftTop[0], top = leftTop[1], b = top + v.getHeight(), r = left + v.getWidth();
				if (ev.getX() < left || ev.getX() > r || ev.getY() < top || ev.getY() > b) {
					InputMethodManager immgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (immgr != null) {
						immgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					v.clearFocus();
				}

			}
		}
	}

	/**
	 * Holds the activity weakly while the request runs, though its callbacks also read the
	 * activity's fields directly.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, JSONObject> {
		private WeakReference<PreSaleOrderSearchActivity> wr;
		private Map<String, String> map;

		public GetDataTask(PreSaleOrderSearchActivity activity, Map<String, String> map) {
			wr = new WeakReference<PreSaleOrderSearchActivity>(activity);
			this.map = map;
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// No network or an empty keyword yields null, which onPostExecute reports with a
			// failure toast.
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			} else if (!map.get("Keyword").equals("")) {
				JSONObject object = AccessServer.postapi7(wr.get(), "https://mobileapi.example/service/invoke/", map, wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd),
						wr.get().getString(R.string.sporderapikey), "PreSaleOrderList");
				return object;
			} else
				return null;
		}

		@Override
		protected void onPreExecute() {
			Tools.dialog(wr.get());
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			// Focus is cleared and the keyboard hidden for every result, failures included.
			mEditText.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			if (result != null) {
				Gson gson = new Gson();
				PreSaleOrderListData data;
				try {
					// Only the Body object of the response is mapped; a missing Body throws
					// JSONException, which is logged and leaves the list unchanged.
					data = gson.fromJson(result.getJSONObject("Body").toString(), PreSaleOrderListData.class);
					if (data.Data == null || data.Data.size() == 0) {
						mListView.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						// Page 1 means a new search, so the old results are cleared before
						// appending.
						if (pageIndex == 1) {
							wr.get().preSaleOrderItemData.clear();
						}
						preSaleOrderItemData.addAll(data.Data);
						mAdapter.notifyDataSetChanged();
						// Advances to the next page while any remain, e.g. with PageCount 3 pages
						// 1 and 2 each move pageIndex on, and page 3 sets hasMoreData false.
						if (pageIndex < data.PageCount) {
							pageIndex++;
							hasMoreData = true;
						} else {
							hasMoreData = false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(wr.get(), "亲，订单获取失败，检查网络再刷新试试哦~", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Loads the next page when scrolling stops with the last row visible; once no more data
	 * remains it shows its toast a single time per listener.
	 */
	private class MyOnScrollListener implements AbsListView.OnScrollListener {
		private boolean isShow = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (hasMoreData) {
						Map<String, String> map = getMap(keyword);
						new GetDataTask(PreSaleOrderSearchActivity.this, map).execute();
					} else {
						if (!isShow) {
							isShow = true;
							Toast.makeText(PreSaleOrderSearchActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
