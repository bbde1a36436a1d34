/*
 * Shows the locally stored browsing history as a grid, newest first, and opens the product or suit
 * page for a tapped entry. onCreate inflates the layout and loads every record from the history
 * database into carList. It then posts a message to the main-thread handler, which builds the
 * adapter or, when nothing is stored, shows a dialog that closes the page. The adapter and the
 * click listener both read carList in reverse, so they must keep the same index mapping. The clear
 * button deletes every stored row and reports back through the same handler.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.BrowseRecordBean;
import com.belrotec.android.sqlite.BrowserDBHelper;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 浏览记录页面
 */
public class BrowseRecordActivity extends BaseBlankActivity implements
		View.OnClickListener {
	/**
	 * 是否离开
	 */
	private boolean isLeave = false;
	/**
	 * Message codes for the handler: lISTINITIAL does the first grid build, DELETE re-queries the
	 * database and rebuilds the grid, and NOWDELETE confirms that the history was cleared.
	 */
	private static final int DELETE = 15;
	private static final int NOWDELETE = 20;
	private static final int lISTINITIAL = 33;
	private static final int VISION = 1;
	private BrowserDBHelper dbHelper;
	/**
	 * Records in database order; the last element is shown at grid position 0.
	 */
	private ArrayList<BrowseRecordBean> carList;
	private GridView gridview;
	private AlertDialog.Builder adb;
	private ImageAdapter adapter;
	private Activity currentActivity;
	private TextView deleteAll;
	private String otherProperty;
	private String property;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setView();
		setCurrentActivity();
		deleteAll = (TextView) findViewById(R.id.favorite_mine_delete_all);
		deleteAll.setOnClickListener(this);
		initPage();
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(this.currentActivity, "BrowseRecordActivity", property, otherProperty);
	}

	private void initPage() {
		gridview = (GridView) findViewById(R.id.favoriteList);
		getSharedPreferences("user", Context.MODE_PRIVATE);

		dbHelper = new BrowserDBHelper(this, 1);
		carList = dbHelper.searchAllData();
		// The grid is built in the handler's lISTINITIAL branch, so it runs on a later pass of the
		// main loop and is skipped if the activity has been destroyed by then.
		handler.sendEmptyMessage(lISTINITIAL);

	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once onDestroy has set isLeave, queued messages are dropped, so no dialog or adapter
			// is created for a destroyed window.
			if (!isLeave) {
				if (msg.what == lISTINITIAL) {
					// A null or empty result shows the empty-history dialog, and its OK button
					// finishes the activity.
					if (carList == null || carList.size() <= 0) {
						alertDialog1("对不起", "您的浏览记录为空！");
					} else {
						adapter = new ImageAdapter(BrowseRecordActivity.this);
						gridview.setAdapter(adapter);
						gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int idx, long id) {
								// Opening a detail page needs network access; otherwise the error
								// dialog is shown, which also closes this page on OK.
								if(Tools.isAccessNetwork(BrowseRecordActivity.this)){

									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// Grid positions map to the list in reverse: with 5 records,
									// tapping position 0 reads index 4.
									BrowseRecordBean bean = carList.get(carList.size() -1- idx);
									if(bean==null)
										return;
									bundle.putString("imgurl", bean.getImgurl());
									bundle.putString("productname", bean.getGoodsName());
									bundle.putString("from", "浏览记录");
									// Only a whetherSuit of "suit" opens the suit page; every
									// other value, null included, opens the single-product page
									// with the same extras.
									if("suit".equals(bean.getWhetherSuit())){
										bundle.putString("productcode", bean.getGoodsId());
										intent.setClass(BrowseRecordActivity.this, NewSuitActivity.class);
										intent.putExtras(bundle);
									}else{
										bundle.putString("productcode", bean.getGoodsId());
										intent.setClass(BrowseRecordActivity.this, NewProductDetailsActivity.class);
										intent.putExtras(bundle);
									}								
									startActivityForResult(intent, 0);
								}else{
									alertDialog1(getString(R.string.errorTitle), getString(R.string.nonetwork));
								}
								
							}
						});
					}
				} else if (msg.what == DELETE) {
					// An empty result still gets a fresh adapter before the dialog is shown.
					dbHelper = new BrowserDBHelper(BrowseRecordActivity.this,
							1);
					carList = dbHelper.searchAllData();
					if (carList == null || carList.size() <= 0) {
						adapter = new ImageAdapter(BrowseRecordActivity.this);
						gridview.setAdapter(adapter);
						alertDialog1("对不起", "您的浏览记录为空！");
					} else {
						adapter = new ImageAdapter(BrowseRecordActivity.this);
						gridview.setAdapter(adapter);
					}

				} else if (msg.what == NOWDELETE) {
					alertDialog1("温馨提示", "您已经清空了你的浏览记录！");
				}
			}
		}
	};

	public class ImageAdapter extends BaseAdapter {
		private Activity context = null;

		public ImageAdapter(Context c) {
			this.context = (Activity) c;
		}

		@Override
		public int getCount() {

			// Count and getItem use list order, while getView reverses it, so getItem(0) is the
			// record drawn last in the grid.
			return carList.size();
		}

		@Override
		public Object getItem(int position) {

			return carList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = context.getLayoutInflater().inflate(
						R.layout.browseritem, parent, false);
			}
			// 最新的记录排在最前面
			BrowseRecordBean bean = carList.get(carList.size()-1 - position);
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.browseImageview);
			TextView textview = (TextView) convertView
					.findViewById(R.id.browseTextView);
			textview.setText(bean.getGoodsName());
			imageview.setBackgroundColor(Color.WHITE);
			imageview.setPadding(3, 3, 3, 3);
			imageview.setAdjustViewBounds(true);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			String imgurl = bean.getImgurl();
			
			if (imgurl != null && !imgurl.equals("")) {
				   UILApplication.mFinalBitmap.display(imageview, imgurl);
			}
			return convertView;

		}

	}

	@Override
	public void onClick(View v) {
		// The clear action runs only when network access is available; without it the tap does
		// nothing.
		if(Tools.isAccessNetwork(BrowseRecordActivity.this)){
			switch (v.getId()) {
				/**
				 * 清空
				 */
				case R.id.favorite_mine_delete_all:
					try {
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						// A null where-clause removes every row of the browserecord table.
						db.delete("browserecord", null, null);
						db.close();
						// carList is not reloaded here. The confirmation is sent only when an
						// adapter exists, meaning the history was non-empty when loaded, and its
						// OK button closes the page.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
							handler.sendEmptyMessage(NOWDELETE);
						}
					} catch (Exception e) {
					}
	
					break;
			}
		}
	}

	/**
	 * 错误提示
	 * 
	 * @param title
	 * @param msg
	 */
	private void alertDialog1(String title, String msg) {
		// One builder is reused for every dialog; each call overwrites its title, message and OK
		// listener, and that listener always finishes the activity.
		if (adb == null) {
			adb = new AlertDialog.Builder(this);
		}
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		// 仅当Main Actitvity没有被Finish时才在此Show出Dialog
		if (!currentActivity.isFinishing()) {
			adb.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that handler messages still in the queue are ignored.
		isLeave = true;
		super.onDestroy();
	}

	public void setView() {
		setContentView(R.layout.browser_layout);
	}

	public void setCurrentActivity() {
		currentActivity = this;
	}

}
