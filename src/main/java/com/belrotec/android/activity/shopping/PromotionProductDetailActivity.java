/*
 * Loads the items of one promotion, identified by prmcode, prmsubid and prmtype from the launching
 * intent, and lists them. Tapping a row opens PromotionProductColorSizeActivity with that item's
 * style code, price, name and image URL. onCreate reads the extras, wires up the list and then
 * calls downloadPromotionProducts, which fetches on a worker thread and posts a message code. The
 * main-thread handler copies the parsed list into promotionslist and builds the adapter, or shows
 * an error dialog whose retry button repeats the download.
 */
package com.belrotec.android.activity.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PromotionsDetailListAdapter;
import com.belrotec.android.bll.PromotionsAnalysis;
import com.belrotec.android.entity.PromotionInnerBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PromotionProductDetailActivity extends BaseBlankActivity implements View.OnClickListener {
	private String udid;
	private PromotionsAnalysis promotionsHandler;
	
	private String prmcode;
	private String prmsubid;
	private String prmtype;
	private String promotionflag;
	
	private ListView promotionslistview;
	private PromotionsDetailListAdapter promotionsAdapter;
	public ArrayList<PromotionInnerBean> promotionslist;
	public ArrayList<PromotionInnerBean> proList;

	/**
	 * Message codes posted by the download thread and switched on in handleMessage; they must stay
	 * distinct.
	 */
	private final int ISNOTNET = 100;
	private final int GETPRODUCT_OK = 101;
	private final int GETDATA_ERREOR_ = 102;
	private String property = "";
	private String otherProperty = "";
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
				
			switch (msg.what) {
			
				// No progress dialog is dismissed here because downloadPromotionProducts posts
				// ISNOTNET before it ever calls Tools.dialog.
				case ISNOTNET :
					alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
					break;
		
				case GETPRODUCT_OK :
					Tools.ablishDialog();
					// promotionslist is null until this point; rows can only be tapped afterwards,
					// because the list view gets its adapter only in showPromotions.
					promotionslist = promotionsHandler.proList;
					showPromotions();
					break;
			
				case GETDATA_ERREOR_ :
					Tools.ablishDialog();
					alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
				break;
			
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.promotion_detail);
	
		udid = getSharedPreferences("system", Context.MODE_PRIVATE).getString("udid", Tools.getDeviceId(PromotionProductDetailActivity.this));
		// Any extra missing from the intent reads as null and is sent as-is in the request
		// parameters.
		prmcode = getIntent().getStringExtra("prmcode");
		prmsubid = getIntent().getStringExtra("prmsubid");
		prmtype = getIntent().getStringExtra("prmtype");
		promotionflag = getIntent().getStringExtra("promotionflag");
		// Runs before downloadPromotionProducts so promotionslistview exists by the time the
		// handler calls showPromotions.
		findviewByid();
		downloadPromotionProducts();
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(this, "PromotionProductDetailActivity", property, otherProperty);
	}

	private void findviewByid() {
		
			promotionslistview = ((ListView) findViewById(R.id.promotionlist));
			promotionslistview.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				}

			@Override
			public void onScroll(
					AbsListView view,
					int firstVisibleItem, 
					int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		
		promotionslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position, 
					long id) {
				Intent intent = new Intent();
				// The row position indexes the same list the adapter was built from, so the extras
				// belong to the tapped row.
				intent.putExtra("stylecode", promotionslist.get(position).StyleCode);
				intent.putExtra("price", promotionslist.get(position).Price);
				intent.putExtra("stylename", promotionslist.get(position).StyleName);
				intent.putExtra("imgurl", promotionslist.get(position).ImgUrl);
				intent.setClass(PromotionProductDetailActivity.this, PromotionProductColorSizeActivity.class);
				PromotionProductDetailActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			

		}
	}

	/* 
	 * 获取商品列表
	 */
	public void downloadPromotionProducts() {

		// Checks the network before showing the progress dialog; offline, only the alert appears.
		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
		} else {
			Tools.dialog(this);
			new Thread(new Runnable() {
				public void run() {
					HashMap<String, String> params = new HashMap<String, String>();
						params.put("prmcode", prmcode);
						params.put("prmsubid", prmsubid);
						params.put("prmtype", prmtype);
						// Uses the same "showpromoitem" action as the promotion list screen; only
						// a result of "1" counts as success.
						JSONObject obj = AccessServer.get(PromotionProductDetailActivity.this, 
																		"https://app7.shop.example/Appcart.json",
																		params,
																		"showpromoitem");
						if (obj != null) {
							
							promotionsHandler = new PromotionsAnalysis();
							promotionsHandler.parse(obj);
							if ("1".equals(promotionsHandler.getResult())) {
									handler.sendMessage(handler.obtainMessage(GETPRODUCT_OK));
							} else {
								// 请求错误
								handler.sendMessage(handler.obtainMessage((GETDATA_ERREOR_)));
							}
						} else {
							handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));

						}
					}
				}).start();
		}
	}

	/**
	 * The retry button calls downloadPromotionProducts again, which re-checks the network and may
	 * bring this dialog back; the neutral button only closes it.
	 */
	private void alertDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);

		builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadPromotionProducts();
			}
		});
	
		
		builder.setNeutralButton(getString(R.string.know), new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
	
			}
		});
	
	
		// Skips showing the dialog on a finishing activity, since the download thread can post
		// after the screen starts closing.
		if (!PromotionProductDetailActivity.this.isFinishing()) {
			builder.show();
		} 
			
	}
	

	
	/**
	 * Builds a new adapter on each successful load, so a retry replaces the earlier list; prmcode
	 * and promotionflag go to the adapter along with the items.
	 */
	private void showPromotions() {
		promotionsAdapter = new PromotionsDetailListAdapter(this, 
															promotionslistview, 
															promotionslist,
															prmcode,
															promotionflag);
				promotionslistview.setAdapter(promotionsAdapter);

		
	}


	
}
