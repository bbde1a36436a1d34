/*
 * Shows the signed-in customer's bookings a page at a time, with a button on each row to cancel it
 * and another to open a map to its shop. onResume checks login, clears the list and runs
 * DownloadTask for page 1. MyOnScrollListener asks for later pages, and each DownloadTask writes
 * the server's page position back into it. DeleteRecordTask cancels one entry and, on success,
 * clears the list and reloads from page 1. A location client runs between onStart and onStop and
 * keeps the device's coordinates current for the map button.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.RecordFittingAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecordFittingListActivity extends BaseBlankActivity {
	private ListView listView;

	private ImageView iv_more;
	private ImageView iv_goback;
	private TextView tv_title;
	private MyOnScrollListener listener;
	/**
	 * Rendered by MyAdapter. It is cleared on each resume and after a successful delete, and each
	 * DownloadTask appends one page to it.
	 */
	private ArrayList<RecordFittingAnalysis.RecordFittingEntity> RecordFittingList = new ArrayList<RecordFittingAnalysis.RecordFittingEntity>();

	private MyAdapter adapter;
	private LinearLayout null_data_layout;
	private LocationClient myLocationClient;
	private MyLocationListener myListener;
	/**
	 * Read from preferences in onResume, and both tasks read these values through their weak
	 * reference when they build requests.
	 */
	private String cusCode, encryptCusCode;
	/**
	 * Overwritten on every location fix, and 0.0 until the first fix arrives.
	 */
	private double my_latitude, my_longtitude;

	@Override
	protected void onStop() {
		// The client is created in onCreate through initMapLocation, which the lifecycle runs
		// before onStart and onStop.
		myLocationClient.stop();
		super.onStop();
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context,MyRecordFittingListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@Override
	protected void onStart() {
		// The isStarted guard avoids a second start when the client is already running.
		if (!myLocationClient.isStarted()) {
			myLocationClient.start();
		}
		super.onStart();
	}

	private void initMapLocation() {
		myLocationClient = new LocationClient(this);
		myListener = new MyLocationListener();
		myLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// With a 1000 ms scan span the client keeps delivering fixes, with addresses, in bd09ll
		// coordinates for as long as it is started.
		option.setScanSpan(1000);
		myLocationClient.setLocOption(option);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_record_fitting_list);
		// This must run before onStart, which calls methods on myLocationClient.
		initMapLocation();
		ImageLoaderHelper.createFB(this);
		listView = (ListView) findViewById(R.id.listView);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);

		findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyRecordFittingListActivity.this, MainActivityGroup.class);
				// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivityGroup forward
				// and closes the activities above it instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("NAVIGATOR_HOME");
				startActivity(intent);
				finish();
			}
		});
		tv_title.setText("我的预约");
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listener = new MyOnScrollListener();
		listView.setOnScrollListener(listener);
		iv_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTopRightMorePop(MyRecordFittingListActivity.this, iv_more);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every resume after login, replacing whatever is already in the list.
		if (checkLogin(true)) {
			alreadyLoadData=true;
			RecordFittingList.clear();
			adapter.notifyDataSetChanged();
			// Preferences are read again on each resume, so the download uses the current login.
			SharedPreferences preferences = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			cusCode = preferences.getString("u_cuscode", "");
			encryptCusCode = preferences.getString("u_cusdes", "");
			DownloadTask downloadTask = new DownloadTask(this, 1);
			downloadTask.execute();
		}
	}

	/**
	 * 显示提示信息，确定后关闭页面
	 */
	private void showDialog(String msg) {
		// The default button listener finishes the activity, so this one-argument form closes the
		// page when the user confirms.
		showDialog(msg, null);
	}

	/**
	 * 显示提示信息
	 */
	private void showDialog(String msg,
							DialogInterface.OnClickListener positiveListener) {
		if (null == positiveListener) {
			positiveListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("来自示例商城的消息");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", positiveListener);
		builder.show();
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (RecordFittingList != null) {
				return RecordFittingList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows read their data by position from RecordFittingList rather than through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A new row is inflated only when there is no recycled view, and the holder saves the
			// findViewById lookups when a row is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(MyRecordFittingListActivity.this)
						.inflate(R.layout.recordfittinglist_item, null);
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.productname = (TextView) view
						.findViewById(R.id.productname);
				holder.productattr = (TextView) view
						.findViewById(R.id.productattr);
				holder.productprice = (TextView) view
						.findViewById(R.id.productprice);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.shop_name = (TextView) view.findViewById(R.id.shop_name);
				holder.tel = (TextView) view.findViewById(R.id.tel);
				holder.pho = (TextView) view.findViewById(R.id.pho);
				holder.cancel = (Button) view.findViewById(R.id.cancel);
				holder.map = (Button) view.findViewById(R.id.map);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			final RecordFittingAnalysis.RecordFittingEntity entity = RecordFittingList.get(position);
			//显示图片
			ImageLoaderHelper.setImageWithBg(holder.image,entity.PicUrl);
			holder.productname.setText(entity.StyleName);
			holder.productattr.setText(entity.ColorName + "\t" + entity.SpecName
					+ "\t");
			holder.productprice.setText("￥" + entity.Price);

			// EndDate is parsed with the server's date-time pattern, and %tF formats it as
			// year-month-day without the time.
			java.util.Date sdate = TimeUtils.parse(entity.EndDate,
					"yyyy-MM-dd HH:mm:ss");
			holder.time.setText(String.format(Locale.getDefault(), "%tF", sdate));
			holder.shop_name.setText(entity.ShopName);
			holder.tel.setText(entity.Mobile);
			holder.pho.setText(entity.MobileCode);
			// Listeners are rebound on every getView call because a recycled row now shows a
			// different entity, which the final local captures.
			holder.map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent it = new Intent(MyRecordFittingListActivity.this, MBSMapActivity.class);
						it.putExtra("MyLatitude", my_latitude);
						it.putExtra("MyLongitude", my_longtitude);
						it.putExtra("StoreName", entity.ShopName);
						it.putExtra("StoreAddress", entity.Address);
						it.putExtra("StorePhone", entity.Mobile);

						// Store coordinates are added only when they are non-blank. A value that
						// does not parse throws inside the try, and then the map screen is not
						// opened.
						if (entity.Latitude != null && !entity.Latitude.trim().equals("") )
							it.putExtra("Latitude", Double.valueOf(entity.Latitude));
						if (entity.Longitude != null && !entity.Longitude.trim().equals("") )
							it.putExtra("Longitude", Double.valueOf(entity.Longitude));
						startActivity(it);

					} catch (Exception e) {

					}

				}
			});
			holder.cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entity's ID becomes params[0] for the delete request.
					String[] parmars = new String[]{entity.ID};
					DeleteRecordTask task = new DeleteRecordTask(
							MyRecordFittingListActivity.this);
					task.execute(parmars);

				}
			});
			return view;
		}

		private class ViewHolder {
			ImageView image;
			TextView productname;
			TextView productattr;
			TextView productprice;
			TextView time;
			TextView shop_name;
			TextView tel;
			TextView pho;
			Button cancel;
			Button map;
		}

	}

	private class DeleteRecordTask extends
			AsyncTask<String, Void, JSONObject> {
		private WeakReference<MyRecordFittingListActivity> wr;

		public DeleteRecordTask(MyRecordFittingListActivity wk) {
			super();
			this.wr = new WeakReference<MyRecordFittingListActivity>(wk);
		}

		@Override
		protected void onPreExecute() {
			Tools.dialog(wr.get());
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			Map<String, String> map = new HashMap<String, String>();
			// These fields were filled in onResume before any row could be tapped.
			map.put("cusCode", wr.get().cusCode);
			map.put("encryptCusCode", wr.get().encryptCusCode);
			map.put("id", params[0]);
			JSONObject js = AccessServer.postapi7(
					wr.get(),
					"https://mobileapi.shop.example/service/invoke/",
					map,
					MyRecordFittingListActivity.this
							.getString(R.string.spapiuser),
					MyRecordFittingListActivity.this
							.getString(R.string.spapipwd),
					MyRecordFittingListActivity.this
							.getString(R.string.APPproductapikey),
					"DeleteUserSubscribe");
			return js;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			// The progress dialog is dismissed first, and the rest of the UI work is skipped if
			// the activity is gone or finishing.
			if (wr.get() == null || wr.get().isFinishing()) {
				return;
			}
			if (result != null) {
				if (!result.isNull("Body")) {
					try {
						JSONObject body = result.getJSONObject("Body");
						// A Body Code of "1" means success, and the list is cleared and reloaded
						// from page 1. Any other code shows the server Message in a dialog whose
						// button only closes it, so the page stays open.
						if ("1".equals(body.getString("Code"))) {
							RecordFittingList.clear();
							adapter.notifyDataSetChanged();
							DownloadTask downloadTask = new DownloadTask(
									wr.get(), 1);
							downloadTask.execute();
						} else {
							showDialog(body.getString("Message"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A response without Body uses the default dialog, which closes the page when
					// confirmed.
					showDialog("数据异常");
				}
				return;
			}
			// A null result, from no network or a failed call, also closes the page after the
			// dialog.
			showDialog("网络异常，请稍候再试");
		}
	}

	/**
	 * Being static, the task holds the activity only through wr and reaches all of its fields that
	 * way.
	 */
	private static class DownloadTask extends
			AsyncTask<Void, Void, JSONObject> {
		private WeakReference<MyRecordFittingListActivity> wr;
		private int index;

		public DownloadTask(MyRecordFittingListActivity wk, int index) {
			this.wr = new WeakReference<MyRecordFittingListActivity>(wk);
			this.index = index;
		}

		@Override
		protected void onPreExecute() {
			Tools.dialog(wr.get());
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			if (!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("cusCode", wr.get().cusCode);
			map.put("encryptCusCode", wr.get().encryptCusCode);
			map.put("pageIndex", String.valueOf(index));
			// The page size is fixed at 5 per request.
			map.put("pageSize", "5");
			JSONObject js = AccessServer.postapi7(
					wr.get(),
					"https://mobileapi.shop.example/service/invoke/",
					map,
					wr.get().getString(R.string.spapiuser),
					wr.get().getString(R.string.spapipwd),
					wr.get().getString(R.string.APPproductapikey),
					"GetUserSubscribeListV2");
			return js;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			if (wr.get() == null || wr.get().isFinishing()) {
				return;
			}
			if (result != null) {
				RecordFittingAnalysis analysis = new RecordFittingAnalysis();
				analysis.parse(result);
				if (analysis.getRecordFittingList() != null) {
					// The server's page position is copied into the scroll listener so the next
					// scroll request continues from it. For example, with PageIndex 1 and
					// PageCount 3, the next two bottom stops request pages 2 and 3, and a further
					// stop shows the no-more-data toast.
					wr.get().listener.curpage = analysis.PageIndex;
					wr.get().listener.pageCount = analysis.PageCount;
					wr.get().RecordFittingList.addAll(analysis
							.getRecordFittingList());
					// An empty list swaps in the placeholder layout. A single row gets a zero
					// divider height.
					if (wr.get().RecordFittingList.size() == 0) {
						wr.get().listView.setVisibility(View.GONE);
						wr.get().null_data_layout.setVisibility(View.VISIBLE);
					} else {
						wr.get().listView.setVisibility(View.VISIBLE);
						wr.get().null_data_layout.setVisibility(View.GONE);
						if (wr.get().RecordFittingList.size() == 1) {
							wr.get().listView.setDividerHeight(0);
						}
					}
					wr.get().adapter.notifyDataSetChanged();
				}
				return;
			}
			wr.get().showDialog("网络异常，请稍候再试");
		}
	}

	private class MyOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * pageCount starts at 2, so before the first response arrives a bottom stop can already
		 * request page 2.
		 */
		int curpage = 1, pageCount = 2;
		/**
		 * Never reset, so the no-more-data toast shows at most once for this listener.
		 */
		private boolean isOnce = true;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				if (curpage < pageCount) {
					curpage++;
					DownloadTask downloadTask = new DownloadTask(
							MyRecordFittingListActivity.this, curpage);
					downloadTask.execute();
				} else {
					if (isOnce) {// 防止toast重复加载
						isOnce = false;
						Toast.makeText(MyRecordFittingListActivity.this,
								R.string.no_more_data, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix overwrites the stored coordinates, and the map button sends the most recent
			// ones.
			my_latitude = location.getLatitude();
			my_longtitude = location.getLongitude();
			Toast.makeText(MyRecordFittingListActivity.this, "my_latitude:"+my_latitude, Toast.LENGTH_SHORT);

		}
	}
}
