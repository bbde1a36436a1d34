/*
 * Searches the signed-in customer's orders by keyword and shows the matches in a list, one page at
 * a time. onCreate takes a starting keyword from the launching intent, and initList sends the
 * first request. Later requests are sent by the keyboard's search action and by stopping a scroll
 * at the bottom of the list. Each request is a GetDataTask whose parameters come from getMap.
 * pageIndex, hasMoreData and orderEntities are shared between these paths: getMap reads pageIndex
 * when it builds a request, and onPostExecute advances it and decides whether more pages remain.
 * Tapping outside the focused text field hides the keyboard.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MyorderListAdapter;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderSearchActivity extends BaseBlankActivity {
	/**
	 * This is the adapter's backing list. It is cleared only when a page-1 response arrives with
	 * rows, and later pages are appended to it.
	 */
	private List<MyOrderAnalysis.OrderEntity> orderEntities = new ArrayList<MyOrderAnalysis.OrderEntity>();
	private MyorderListAdapter adapter;
	private String keyword;
	/**
	 * The 1-based page to request next. A new search resets it to 1, and onPostExecute increments
	 * it only after a page that leaves records still unloaded.
	 */
	private int pageIndex = 1;


	private int pageSize = 5;
	private ListView mListView;
	private EditText mEditText;
	/**
	 * Nothing here sets it to false, so dispatchTouchEvent always takes its custom keyboard-hiding
	 * path.
	 */
	private boolean mCheckInputMethod=true;
	/**
	 * Written by onPostExecute and read by the scroll listener to decide between loading another
	 * page and showing the no-more-data toast.
	 */
	private boolean hasMoreData=true;//是否还有更多数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchmyorder);
		mListView = (ListView)findViewById(R.id.search_result_list);
		mEditText=(EditText) findViewById(R.id.search_edittext);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 当actionId == IME_ACTION_SEARCH 或者 event.getKeyCode == KEYCODE_SEARCH 时触发
				// 注意，event 可能为 null
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					// The keyword is kept in a field so that page loads triggered later by
					// scrolling reuse the same search term.
					keyword=mEditText.getText().toString();
					if (!TextUtils.isEmpty(keyword)) {
						// This reset must happen before getMap, because getMap copies pageIndex
						// into the request and onPostExecute clears the old rows only when
						// pageIndex is 1.
						pageIndex=1;
						Map<String, String> map =getMap(keyword);
						new GetDataTask(MyOrderSearchActivity.this,map).execute();
					} else {
						Toast.makeText(MyOrderSearchActivity.this,"请先输入搜索关键词哦",Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}
		});
		// Without extras the keyword stays null, and the field starts empty.
		if (getIntent().getExtras()!=null) {
			keyword=getIntent().getExtras().getString("keyword");
		}
		mEditText.setText(keyword);
		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener (){

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		initList();
	}



	private void initList() {
		adapter = new MyorderListAdapter(this, orderEntities,-1);
		mListView.setAdapter(adapter);
		MyOnScrollListener listener = new MyOnScrollListener();
		mListView.setOnScrollListener(listener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent();
						// The position indexes orderEntities directly, because the adapter was
						// built on that same list object.
						intent.putExtra("orderCode", orderEntities.get(position).OrderCode);
						intent.setClass(MyOrderSearchActivity.this,
								MyOrderDetailActivity.class);
						startActivityForResult(intent, 0);

					}
				});
		Map<String, String> map = getMap(keyword);
		new GetDataTask(this, map).execute();
	}

	/**
	 * pageIndex is read at call time, so callers set it first. Customer fields come from the
	 * private "user" preferences and default to empty strings when absent.
	 */
	private Map<String, String> getMap(String searchKey) {
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String cuscode = preferences.getString("u_cuscode", "");
		String encyptCusCode = preferences.getString("u_cusdes", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("cuscode", cuscode);
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		map.put("orderType", "");
		map.put("keyword", searchKey);
		map.put("EncryptCusCode", encyptCusCode);
		map.put("orderSource", "11");
		return map;
	}
	private class GetDataTask extends AsyncTask<Void, Void, JSONObject> {
		private WeakReference<MyOrderSearchActivity> wr;
		private Map<String, String> map;
		public GetDataTask(MyOrderSearchActivity context,
						   Map<String, String> map) {
			this.wr = new WeakReference<MyOrderSearchActivity>(context);
			this.map = map;
		}
		@Override
		protected JSONObject doInBackground(Void... params) {
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			JSONObject js=null;
			// An empty keyword skips the request and returns null, which onPostExecute reports as
			// the error toast.
			if (!map.get("keyword").equals("")) {
				js= AccessServer
						.postapi7(
								wr.get(),
								"https://mobileapi.shop.example/service/invoke/", map, wr.get().getString(R.string.spapiuser),
								wr.get().getString(R.string.spapipwd),
								wr.get().getString(R.string.sporderapikey),
								"OrderList");
			}

			return js;
		}

		@Override
		protected void onPreExecute() {
			Tools.dialog(wr.get());
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			// The keyboard is hidden after every response, whether it succeeded or failed.
			mEditText.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);//隐藏系统输入法
			if (result != null) {
				MyOrderAnalysis moa = new MyOrderAnalysis();
				moa.parse(result);
				// An empty or missing page hides the whole list, even when earlier pages were
				// already showing.
				if (moa.orderList != null && moa.orderList.size() > 0) {
					if (pageIndex == 1) {
						wr.get().orderEntities.clear();
					}
					mListView.setVisibility(View.VISIBLE);
					wr.get().orderEntities.addAll(moa.orderList);
					adapter.notifyDataSetChanged();
					// With pageSize 5 and RecordCount 12: after page 1, 5<12 so pageIndex becomes
					// 2; after page 2, 10<12 so it becomes 3; after page 3, 15>=12 so hasMoreData
					// becomes false.
					if (pageIndex*pageSize<moa.RecordCount) {
						pageIndex++;
						hasMoreData=true;
					}else {
						hasMoreData=false;
					}
				} else {
					mListView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(wr.get(), R.string.errorContent, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}



	private class MyOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Never reset, so the no-more-data toast appears at most once for this listener.
		 */
		private boolean isShow =false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// This fires only when scrolling comes to rest with the last row visible, and each
			// such stop sends another request while hasMoreData is true.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1){
				//如果有更多数据则动态加载更多
				if (hasMoreData) {
					Map<String, String> map =getMap(keyword);
					new GetDataTask(MyOrderSearchActivity.this,map).execute();
				}else {
					if (!isShow) {//防止toast重复加载
						isShow=true;
						Toast.makeText(MyOrderSearchActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
					}

				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}
	}

	//点击输入框以外的区域获得界面焦点并屏蔽输入法
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mCheckInputMethod) {
			checkInputMethod(event);
			/** 注意
			 * 这里使用两种方式依次触发（使用或的方式判断）
			 * 方式1：返回当前的触摸事件是否为系统处理
			 * 方式2：执行View的onTouchEvent方法**/
			return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/*
	  点击当前获得焦点的输入框以外区域时隐藏输入法并清除焦点
	 */
	private void checkInputMethod(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so each tap is judged once rather than on every move event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view != null && view instanceof EditText) {
				int location[] = {0, 0};
				view.getLocationInWindow(location);
				int left = location[0];
				int top = location[1];
				int bottom = top + view.getHeight();
				int right = left + view.getWidth();
				// The tap is compared against the field's rectangle in window coordinates, and
				// points on its edges count as inside.
				if (ev.getX() < left || ev.getX() > right || ev.getY() < top || ev.getY() > bottom) {
					//点击输入框以外区域时自动屏蔽键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					view.clearFocus();
				}
			}
		}
	}
}
