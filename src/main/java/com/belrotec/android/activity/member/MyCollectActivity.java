/*
 * Lists the signed-in customer's favourite products page by page and lets a row be swiped to
 * remove it. onCreate reads two customer codes from the "user" preferences and stops with a dialog
 * if either is empty. Otherwise it wires the adapter, swipe menu, item and scroll listeners, then
 * starts downloadData for page 1. downloadData and DeleteFavoriteTask post the same codes to one
 * service under different method names. They share pageIndex, pageSize, hasMoreData and products
 * with the activity. A successful delete resets pageIndex to 1 and reloads the list from the
 * start, while the scroll listener asks for the next page when the last row comes to rest in view.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.MoreFavoriteAnalysis;
import com.belrotec.android.entity.MoreFavoriteProductBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.swipemenulistview.SwipeMenu;
import com.belrotec.ui.swipemenulistview.SwipeMenuCreator;
import com.belrotec.ui.swipemenulistview.SwipeMenuItem;
import com.belrotec.ui.swipemenulistview.SwipeMenuListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心-我的收藏
 */
@Deprecated
public class MyCollectActivity extends BaseBlankActivity {

	private SwipeMenuListView listView;
	private MyAdapter mAdapter;
	/**
	 * Backing list for MyAdapter. It is cleared only when a non-empty page 1 arrives, so later
	 * pages are appended after it.
	 */
	private List<MoreFavoriteProductBean> products = new ArrayList<MoreFavoriteProductBean>();
	private String cusCode;
	private String encryptCusCode;
	/**
	 * pageIndex is the next page to request, counting from 1. pageSize is sent with every list
	 * request and is also used to decide whether more pages remain.
	 */
	private int pageIndex = 1, pageSize = 10;
	/**
	 * Recomputed from the total count after each non-empty page and read by the scroll listener.
	 */
	private boolean hasMoreData = true;
	private MyOnScrollListener mOnScrollListener;
	private ImageView iv_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_collect);
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		ImageView backButton = (ImageView) findViewById(R.id.iv_goback);
		TextView title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.go_home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCollectActivity.this, MainActivityGroup.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("NAVIGATOR_HOME");
				startActivity(intent);
				finish();
			}
		});
		title.setText("我的收藏");
		ImageLoaderHelper.createFB(this);
		// Both codes are sent with every request below, so both must be non-empty for the screen
		// to load.
		SharedPreferences sp_user = getSharedPreferences("user", MODE_PRIVATE);
		cusCode = sp_user.getString("u_cuscode", "");
		encryptCusCode = sp_user.getString("u_cusdes", "");
		if (cusCode == null || "".equals(cusCode) || encryptCusCode == null || "".equals(encryptCusCode)) {
			// This branch returns before the adapter and listeners are set up, so nothing is
			// loaded, and pressing OK closes the screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(MyCollectActivity.this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("来自星悦商城的消息");
			builder.setMessage("请先登录");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
			return;
		}
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		mOnScrollListener = new MyOnScrollListener();
		listView.setOnScrollListener(mOnScrollListener);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Only view type 0 gets a swipe menu; rows of any other type get no items.
				switch (menu.getViewType()) {
					case 0:
						createMenu1(menu);
						break;
				}
			}

			/**
			 * 创建"取消收藏"菜单项
			 */
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
				item2.setBackground(new ColorDrawable(0xFFE14744));
				// The 90dp width is converted to pixels for the current screen density.
				item2.setWidth(DensityUtil.dip2px(MyCollectActivity.this, 90));
				item2.setTitle("取消收藏");
				item2.setTitleSize(18);
				item2.setTitleColor(Color.WHITE);
				menu.addMenuItem(item2);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item. It sends that row's product_code as the
				// "stylecode" to delete.
				switch (index) {
					case 0:
						// delete
						new DeleteFavoriteTask(MyCollectActivity.this).execute(products.get(position).product_code);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyCollectActivity.this, NewProductDetailsActivity.class);
				// Opens the details screen for the product at the same position in products, the
				// list the adapter draws from.
				intent.putExtra("productcode", products.get(position).product_code);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTopRightMorePop(MyCollectActivity.this, iv_more);
			}
		});
		// downloadData builds its request from the pageIndex field, not from this string argument.
		new downloadData(MyCollectActivity.this).execute(pageIndex + "");
	}

	/**
	 * 取消收藏
	 */
	private class DeleteFavoriteTask extends AsyncTask<String, Void, JSONObject> {
		/**
		 * Holds the activity weakly so the running task does not keep it in memory.
		 */
		private WeakReference<MyCollectActivity> wr;

		public DeleteFavoriteTask(MyCollectActivity activity) {
			wr = new WeakReference<MyCollectActivity>(activity);
		}

		@Override protected void onPreExecute() {
			// The progress dialog shown here is dismissed by ablishDialog at the start of
			// onPostExecute, whatever the outcome.
			Tools.dialog(wr.get());
		}

		@Override protected JSONObject doInBackground(String... params) {
			JSONObject json = null;
			// With no network, json stays null and onPostExecute only dismissed the dialog.
			if (Tools.isAccessNetwork(wr.get())) {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("cusCode", wr.get().cusCode);
				paramsMap.put("encryptCusCode", wr.get().encryptCusCode);
				paramsMap.put("stylecode", params[0]);
				json = AccessServer.postapi7(wr.get(),
						"https://mobileapi.shop.example/service/invoke/",
						paramsMap,
						wr.get().getString(R.string.spapiuser),
						wr.get().getString(R.string.spapipwd),
						wr.get().getString(R.string.APPproductapikey), "DeleteFavoriteV2");
			}
			return json;
		}

		@Override protected void onPostExecute(final JSONObject json) {
			Tools.ablishDialog();
			if (json != null && !json.isNull("Body")) {
				try {
					JSONObject body = json.getJSONObject("Body");
					// Code "1" counts as success: paging restarts at page 1, so the removed
					// product drops out of the reloaded list. Any other code shows the server's
					// Message, or a fixed fallback text when it is empty.
					if ("1".equals(JsonTool.getString(body, "Code"))) {
						pageIndex = 1;
						new downloadData(wr.get()).execute(pageIndex + "");
					} else {
						String msg = JsonTool.getString(body, "Message");
						if (TextUtils.isEmpty(msg)) {
							msg = "发生未知错误，取消失败";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(), AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("来自星悦商城的消息");
						builder.setMessage(msg);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();
					}
				} catch (JSONException e) {
					// A Body that cannot be read is only printed; the list stays as it is.
					e.printStackTrace();
				}
			}
		}
	}

	private class downloadData extends AsyncTask<String, Void, JSONObject> {
		private WeakReference<MyCollectActivity> wr;

		public downloadData(MyCollectActivity activity) {
			wr = new WeakReference<MyCollectActivity>(activity);
		}

		@Override protected void onPreExecute() {
			Tools.dialog(wr.get());
		}

		@Override protected JSONObject doInBackground(String... params) {
			JSONObject json = null;
			if (Tools.isAccessNetwork(wr.get())) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("cusCode", wr.get().cusCode);
			paramsMap.put("encryptCusCode", wr.get().encryptCusCode);
			// Read at run time, so the page requested is whatever pageIndex holds when the task
			// runs.
			paramsMap.put("pageIndex", pageIndex + "");
			paramsMap.put("pageSize", pageSize + "");
			json = AccessServer.postapi7(wr.get(),
					"https://mobileapi.shop.example/service/invoke/",
					paramsMap,
					wr.get().getString(R.string.spapiuser),
					wr.get().getString(R.string.spapipwd),
					wr.get().getString(R.string.APPproductapikey), "GetFavoriteListV2");
			}
			return json;
		}

		@Override protected void onPostExecute(final JSONObject json) {
			Tools.ablishDialog();
			// A null reply, from no network or a failed call, only shows the error toast.
			if (json != null) {
				MoreFavoriteAnalysis analysis = new MoreFavoriteAnalysis();
				analysis.parse(json);
				// An empty or missing product list hides the list view and leaves pageIndex and
				// hasMoreData as they were.
				if (analysis.products == null || analysis.products.size() <= 0) {
					wr.get().listView.setVisibility(View.GONE);
				} else {
					// Page 1, from the first load or after a delete, replaces the list; every
					// later page is appended.
					if (pageIndex == 1) {
						wr.get().products.clear();
					}
					listView.setVisibility(View.VISIBLE);
					wr.get().products.addAll(analysis.products);
					mAdapter.notifyDataSetChanged();
					// Example: with pageSize 10 and totalcount 25, page 1 gives 10 < 25, so
					// pageIndex becomes 2. Page 2 gives 20 < 25, so it becomes 3. Page 3 gives 30,
					// which is not below 25, so hasMoreData turns false.
					if (pageIndex * pageSize < analysis.totalcount) {
						pageIndex++;
						hasMoreData = true;
					} else {
						hasMoreData = false;
					}
				}
			} else {
				Toast.makeText(wr.get(), R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override public int getCount() {
			if (products != null)
				return products.size();
			else
				return 0;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in their tag, avoiding repeated findViewById
		 * calls.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(MyCollectActivity.this).inflate(
						R.layout.recently_browse_list_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.productname = (TextView) convertView.findViewById(R.id.productname);
				holder.productprice = (TextView) convertView.findViewById(R.id.productprice);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (products != null && products.size() > 0) {
				MoreFavoriteProductBean productBean = products.get(position);

				// The image URL is the product_imgurl prefix joined with picurl.
				ImageLoaderHelper.setImageWithBg(holder.image, productBean.product_imgurl + productBean.picurl);
				holder.productname.setText(productBean.prodcut_name);
				holder.productprice.setText("￥" + productBean.product_price);
			}

			return convertView;
		}

		/**
		 * Click handlers read products by position directly, so this adapter method is not relied
		 * on.
		 */
		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			protected ImageView image;
			protected TextView productname;
			protected TextView productprice;
		}
	}

	private class MyOnScrollListener implements OnScrollListener {
		/**
		 * Once set, this flag is never cleared, so the "no more data" toast appears at most once
		 * for this listener.
		 */
		private boolean isShow = false;

		public MyOnScrollListener() {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
				// The last adapter position being visible after scrolling stops means the user has
				// reached the end of the list.
				if ((view.getLastVisiblePosition() == view.getCount() - 1)) {
					if (hasMoreData) {
						// Each stop at the end while hasMoreData is true starts a download for the
						// current pageIndex.
						new downloadData(MyCollectActivity.this).execute(pageIndex + "");
					} else {
						if (!isShow) {
							isShow = true;
							Toast.makeText(MyCollectActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}

		@Override public void onScroll(AbsListView view, int firstVisibleItem,
									  int visibleItemCount, int totalItemCount) {
		}
	}
}
