/*
 * Shows the signed-in customer's fitting appointments as a paged list and lets the user delete one
 * with a long press. onCreate reads the stored customer codes and finishes if either is empty. It
 * then wires a ListView whose scroll listener starts GetUserSubscribeListTask when the last row is
 * visible and the Refresh flag allows it. That task posts the next page number with a page size of
 * 4, appends the parsed entries to the shared array and sets Refresh again. DeleteRecordTask posts
 * one entry's ID and, on success, clears the array, resets curpage and reloads from the first
 * page.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.RecordFittingAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordFittingListActivity extends BaseBlankActivity {

	private ListView record_list;
	private RecordListAdapter mAdapter;
	private String cusCode, encryptCusCode;
	/**
	 * Gates paging: it is cleared before each page request and set back to true only after a page
	 * loads with Code "1", so scroll callbacks fired during a load start no second request.
	 */
	private boolean Refresh = true;
	/**
	 * Last page number requested; GetUserSubscribeListTask pre-increments it, so the first request
	 * sends 1, the next 2, and so on.
	 */
	private int curpage = 0;
	/**
	 * Every entry loaded so far, in page order; both the adapter and the long-press handler index
	 * into it by list position.
	 */
	private ArrayList<RecordFittingAnalysis.RecordFittingEntity> array = new ArrayList<RecordFittingAnalysis.RecordFittingEntity>();
	private ImageView title_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_fitting_list);
		SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
		cusCode = share.getString("u_cuscode", "");
		encryptCusCode = share.getString("u_cusdes", "");
		// An empty customer code or encrypted code counts as not signed in, so the activity closes
		// before any view is wired.
		if ("".equals(cusCode) || "".equals(encryptCusCode)) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		record_list = (ListView) findViewById(R.id.record_list);
		title_return = (ImageView) findViewById(R.id.title_return);
		title_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		mAdapter = new RecordListAdapter();
		record_list.setAdapter(mAdapter);
		record_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Load the next page once the end of the list is visible
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && Refresh) {
					Refresh = false;
					new GetUserSubscribeListTask().execute();
				}
			}
		});
		record_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
				AlertDialog.Builder builder = new AlertDialog.Builder(RecordFittingListActivity.this);
				builder.setMessage("即将删除预约，确定？");

				builder.setTitle("提示");

				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// i is the long-pressed position, so the ID comes from the entry currently
						// shown in that row.
						new DeleteRecordTask().execute(array.get(i).ID);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.create().show();

				// Returning false reports the long click as not consumed.
				return false;
			}
		});
	}

	private class RecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the array is cleared and
			// reloaded.
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			RecordItem mItem;
			// A holder is built only for newly inflated rows; recycled views reuse the holder
			// stored in their tag.
			if (null == view) {
				view = getLayoutInflater().inflate(R.layout.record_fitting_item, viewGroup, false);
				mItem = new RecordItem();
				mItem.image = (ImageView) view.findViewById(R.id.image);
				mItem.productMsg = (TextView) view.findViewById(R.id.product_msg);
				// Screens up to 320 px wide get size 12 text, up to 640 px get size 15, and wider
				// screens keep the layout's size.
				if (Tools.getScreenResolution(RecordFittingListActivity.this).widthPixels <= 320) {
					mItem.productMsg.setTextSize(12);
				} else if (Tools.getScreenResolution(RecordFittingListActivity.this).widthPixels <= 640) {
					mItem.productMsg.setTextSize(15);
				}
				ViewGroup.LayoutParams lp = mItem.image.getLayoutParams();
				// Width is 220/640 of the screen and height keeps a 184:249 ratio; for a 1080 px
				// screen, 1080 * 220 / 640 = 371 and 371 * 249 / 184 = 502 with integer division.
				lp.width = Tools.getScreenResolution(RecordFittingListActivity.this).widthPixels
						* 220 / 640;
				lp.height = lp.width * 249 / 184;
				mItem.image.setLayoutParams(lp);
				view.setTag(mItem);
			} else {
				mItem = (RecordItem) view.getTag();
			}

			// Set on every bind, not just on inflation, because a recycled row still holds the
			// previous entry's image.
			UILApplication.mFinalBitmap.display(mItem.image, array.get(i).PicUrl);

			// Only the text before the first space of EndDate is shown; a value with no space is
			// shown whole.
			mItem.productMsg.setText(
					"名称：" + array.get(i).StyleName + "\n门店：" + array.get(i).ShopName + "\n时间：" + array.get(i)
							.EndDate.split(" ")[0] + "\n号码：" + array.get(i).Mobile);

			return view;
		}

		private class RecordItem {
			ImageView image;
			TextView productMsg;
		}
	}

	private class DeleteRecordTask extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Without network access this returns null, which onPostExecute reports with the
			// network-error toast.
			if (Tools.isAccessNetwork(RecordFittingListActivity.this)) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("cusCode", cusCode);
				param.put("encryptCusCode", encryptCusCode);
				param.put("id", params[0]);
				return AccessServer.postapi7(
						RecordFittingListActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						param, getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.APPproductapikey),
						"DeleteUserSubscribe");
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			if (null != jsonObject) {
				if (!jsonObject.isNull("Body")) {
					try {
						JSONObject jsonBody = jsonObject.getJSONObject("Body");
						// On success the whole list is reloaded from page 1 rather than one row
						// being removed, so positions and the array stay in step with the server.
						if ("1".equals(jsonBody.getString("Code"))) {
							array.clear();
							mAdapter.notifyDataSetChanged();
							curpage = 0;
							new GetUserSubscribeListTask().execute();
						} else {
							Toast.makeText(RecordFittingListActivity.this,
									jsonBody.getString("Message"),
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(RecordFittingListActivity.this, "数据异常",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RecordFittingListActivity.this, "网络异常，请稍候再试",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private class GetUserSubscribeListTask
			extends
			AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			if (Tools.isAccessNetwork(RecordFittingListActivity.this)) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("cusCode", cusCode);
				param.put("encryptCusCode", encryptCusCode);
				// curpage is incremented here, on the background thread, before the request is
				// sent.
				param.put("pageIndex", (++curpage) + "");
				param.put("pageSize", "4");

				return AccessServer.postapi7(
						RecordFittingListActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						param, getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.APPproductapikey),
						"GetUserSubscribeList");
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			if (null != jsonObject) {
				if (!jsonObject.isNull("Body")) {
					try {
						JSONObject jsonBody = jsonObject.getJSONObject("Body");
						if ("1".equals(jsonBody.getString("Code"))) {
							// parse is given the whole response, not just the Body object.
							RecordFittingAnalysis mAnalysis = new RecordFittingAnalysis();
							mAnalysis.parse(jsonObject);
							array.addAll(mAnalysis.getRecordFittingList());
							mAdapter.notifyDataSetChanged();
							Refresh = true;
						} else if (array.size() <= 0) {
							Toast.makeText(
									RecordFittingListActivity.this,
									jsonBody.getString("Message"),
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(RecordFittingListActivity.this, "数据异常",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RecordFittingListActivity.this, "网络异常，请稍候再试",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
