/*
 * Loads a promotion's product list from a remote service into a two-column grid. When a product is
 * tapped, it fetches that product's details and shows them in a bottom popup. downloadData and
 * downPromoteDetailsloadData each call Tools.dialog, check the network, then call
 * AccessServer.postapi7 on a new thread. Results come back only as messages to handler, which runs
 * on the main thread and refreshes the grid, opens the popup or shows an alert. The worker threads
 * pass data through mPromoteProductAnalysis, mNewProductDetailAnalysis and ERROR_MSG, each written
 * before the matching message is sent.
 */
package com.belrotec.android.activity.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PromoteProductListAdapter;
import com.belrotec.android.bll.NewProductDetailAnalysis;
import com.belrotec.android.bll.PromoteProductAnalysis;
import com.belrotec.android.bll.PromoteProductItem;
import com.belrotec.ui.DialogOnBottomForPromoteProduct;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoteProductActivityV2 extends BaseBlankActivity {

	private GridView gridView;
	/**
	 * Message codes read by handler: NOINTERNET and GETDATA_ERREOR (null response) can come from
	 * either request, GETDATA_SUCCESS and GETDATAERROR from the list load, and GETDATA_SECCUSS and
	 * GETDATA_ERREOR_ from the detail load.
	 */
	private final int NOINTERNET = 0;
	private final int GETDATA_SUCCESS = 1;
	private final int GETDATAERROR = 2;
	private final int GETDATA_ERREOR = 8;
	private final int GETDATA_ERREOR_ = 16;
	private final int GETDATA_SECCUSS = 24;

	/**
	 * Created once in initView and shared with the adapter, so parsing into it fills the grid once
	 * the adapter is notified.
	 */
	private PromoteProductAnalysis mPromoteProductAnalysis;
	private NewProductDetailAnalysis mNewProductDetailAnalysis;
	private PromoteProductListAdapter adapter;

	/**
	 * Server error text, set by the list-load thread just before it posts GETDATAERROR.
	 */
	private String ERROR_MSG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题
		setContentView(R.layout.activity_promote_productv2);

		// initView must run first, because downloadData parses into mPromoteProductAnalysis, which
		// initView creates.
		initView();

		downloadData();
	}

	private void initView() {

		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(
				"title"));
		((ImageView) findViewById(R.id.iv_more)).setVisibility(View.GONE);

		gridView = (GridView) findViewById(R.id.list);
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(25);
		mPromoteProductAnalysis = new PromoteProductAnalysis();
		adapter = new PromoteProductListAdapter(PromoteProductActivityV2.this,
				mPromoteProductAnalysis);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The tapped position indexes mPromoteProductAnalysis's product list, the same
				// list the adapter draws from.
				downPromoteDetailsloadData(position);

			}

		});

	}

	private void downloadData() {
		Tools.dialog(PromoteProductActivityV2.this);
		if (!Tools.isAccessNetwork(PromoteProductActivityV2.this)) {
			handler.sendMessage(handler.obtainMessage(NOINTERNET));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("cuscode", getIntent().getStringExtra("cuscode"));
				params.put("prmcode", getIntent().getStringExtra("prmcode"));
				// The double extra is sent as its decimal text: 3 becomes "3.0", and a missing
				// extra becomes "0.0".
				params.put("prmsubid",
						getIntent().getDoubleExtra("prmsubid", 0.00) + "");
				params.put("cartType", getIntent().getStringExtra("cartType"));
				JSONObject js = AccessServer.postapi7(PromoteProductActivityV2.this,
						"https://mobileapi.shopservice.example/service/invoke/",
						params, getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.sppromoteapikey), "GetPromoteProduct");

				// A null response is reported with the no-network text; a JSONException posts no
				// message, so the progress dialog stays up.
				if (js != null) {

					try {

						if (!js.getBoolean("IsError")) {

							// The body is parsed on this worker thread, and the grid redraws only
							// when handler receives GETDATA_SUCCESS.
							mPromoteProductAnalysis.parse(js.getJSONObject("Body"));
							handler.sendMessage(handler.obtainMessage(GETDATA_SUCCESS));

						} else {

							ERROR_MSG = js.getString("ErrorMsg");
							handler.sendMessage(handler.obtainMessage(GETDATAERROR));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR));
				}

			}
		}).start();
	}

	private void downPromoteDetailsloadData(final int position) {

		Tools.dialog(PromoteProductActivityV2.this);
		if (!Tools.isAccessNetwork(PromoteProductActivityV2.this)) {
			handler.sendMessage(handler.obtainMessage(NOINTERNET));
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("cusCode", getIntent().getStringExtra("cuscode"));
				// The product is read on the worker thread, at the position captured when the tap
				// happened.
				params.put("stylecode",
						mPromoteProductAnalysis.getPromoteProductList().get(position)
								.getStyleCode());
				params.put("warecode",
						mPromoteProductAnalysis.getPromoteProductList().get(position)
								.getWareCode());
				params.put("kitorder", "0");

				JSONObject js = AccessServer.postapi7(PromoteProductActivityV2.this,
						"https://mobileapi.shopservice.example/service/invoke/",
						params, getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.spcartapikey), "GetWareInfo");

				if (js != null) {

					// Each tap makes a new analysis object, replacing the one from the previous
					// tap that handler reads.
					mNewProductDetailAnalysis = new NewProductDetailAnalysis();
					// Unlike the list load, the whole response is parsed here, and the error flag
					// is read from the parsed object.
					mNewProductDetailAnalysis.parse(js);
					if (!mNewProductDetailAnalysis.isIsError()) {

						handler.sendMessage(handler.obtainMessage(GETDATA_SECCUSS));
					} else {
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR));

				}

			}
		}).start();
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Runs for every message before the switch, closing the dialog opened by Tools.dialog
			// before any result is shown.
			Tools.ablishDialog();
			switch (msg.what) {
			case NOINTERNET:
				alertDialog(getString(R.string.errorTitle),
						getString(R.string.nonetwork));
				break;
			case GETDATA_SUCCESS:
				// 成功
				adapter.notifyDataSetChanged();
				break;
			case GETDATAERROR:
				// 错误
				alertDialog(getString(R.string.errorTitle), ERROR_MSG);
				break;
			// A null response from either request, shown with the same text as NOINTERNET.
			case GETDATA_ERREOR:
				alertDialog(getString(R.string.errorTitle),
						getString(R.string.nonetwork));
				break;
			case GETDATA_ERREOR_:
				alertDialog(getString(R.string.errorTitle),
						mNewProductDetailAnalysis.getErrorMsg());
				break;
			case GETDATA_SECCUSS:
				try {

					// The popup receives the detail analysis plus the customer code, cart type and
					// promotion code from the launching intent.
					DialogOnBottomForPromoteProduct dialogbottom = new DialogOnBottomForPromoteProduct(
							PromoteProductActivityV2.this, mNewProductDetailAnalysis,
							getIntent().getStringExtra("cuscode"), getIntent()
									.getStringExtra("cartType"), getIntent()
									.getStringExtra("prmcode"));
					// Anchored to the grid view and placed bottom-center with no offset.
					dialogbottom.showAtLocation((View) findViewById(R.id.list), Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);

				} catch (Exception e) {

					// Any exception while building or showing the popup ends in a short toast
					// instead of propagating out of handleMessage.
					Toast.makeText(PromoteProductActivityV2.this, "此商品数据异常，请联系客服。",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

				break;
			}
		}
	};

	private void alertDialog(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PromoteProductActivityV2.this);

		builder.setTitle(title);

		builder.setMessage(msg);

		// Retry re-runs the list load through downloadData, whichever request failed.
		builder.setPositiveButton(getString(R.string.retry),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						downloadData();
					}
				});

		// Only closes the dialog.
		builder.setNeutralButton(getString(R.string.know),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Skipped while the activity is finishing, so a message arriving late does not open an
		// alert over a closing window.
		if (!PromoteProductActivityV2.this.isFinishing()) {
			builder.show();
		}
	}
}
