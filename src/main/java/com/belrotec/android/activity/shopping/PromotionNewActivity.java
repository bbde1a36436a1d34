/*
 * Shows the shopping-cart promotions passed in through the launching intent and, for a chosen
 * entry, runs up to three server calls that either add a single item straight to the cart or open
 * a detail screen. whertheraddpromotion fetches the promotion's items on a worker thread and
 * records the chosen position and code in fields. The main-thread handler then calls
 * downshowpromotion when exactly one item came back, or opens PromotionProductDetailActivity
 * otherwise. downshowpromotion asks a second service for ware codes by style code; with exactly
 * one code, addPromotions posts it with quantity 1 and, on success, returns to MainActivityGroup
 * and finishes. Worker threads store parser objects in fields and post message codes, while
 * dialogs, toasts and navigation happen in handleMessage.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PromotionsShopCartAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.FavoriteAnalysis;
import com.belrotec.android.bll.PromotionCMSAnalysis;
import com.belrotec.android.bll.PromotionsAnalysis;
import com.belrotec.android.entity.ShopCartPromotionsBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PromotionNewActivity extends BaseBlankActivity implements
		View.OnClickListener {
	private Activity currentActivity;
	private String udid;
	private PromotionsAnalysis promotionsHandler;
	private FavoriteAnalysis addPromotionsHandler;
	private PromotionCMSAnalysis xmlhandler;

	private String result;
	/**
	 * Filled from the "promotionslist" intent extra in onCreate and stays null when the intent has
	 * no extras; the adapter and every click handler index into it by position.
	 */
	public ArrayList<ShopCartPromotionsBean> promotionslist;

	/**
	 * promotioncode and currentprositon are set on the calling thread before the worker starts, so
	 * later handler cases and addPromotions read the entry chosen most recently.
	 */
	private String promotioncode;
	private int currentprositon;

	private ListView promotionslistview;
	private PromotionsShopCartAdapter promotionsAdapter;

	/**
	 * Message codes posted by worker threads and switched on in handleMessage; each value must
	 * stay distinct or two outcomes would share a branch.
	 */
	private final int ISNOTNET = 100;
	private final int ERROR = 101;
	private final int GETPRODUCT_OK = 102;
	private final int GETPROMOTION_OK = 103;
	private final int ADDPROMOTION_OK = 104;
	private final int REQUESTERROR = 105;
	private String property = "";
	private String otherProperty = "";
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * handleMessage runs on the UI thread even though every message comes from a worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// A missing network and a failed or unparsable response both dismiss the progress
			// dialog and show the same no-network alert.
			case ISNOTNET:
				Tools.ablishDialog();
				alertDialog(getString(R.string.errorTitle),
						getString(R.string.nonetwork));
				break;
			case ERROR:
				Tools.ablishDialog();
				alertDialog(getString(R.string.errorTitle),
						getString(R.string.nonetwork));

				break;
			case GETPRODUCT_OK:
				Tools.ablishDialog();
				// For example, a proList of size 1 passes that item's StyleCode on to
				// downshowpromotion, while sizes 0 or 2 and up fall through to the detail screen.
				if (promotionsHandler.proList.size() == 1) {
					downshowpromotion(promotionsHandler.proList.get(0).StyleCode);
				} else {

					Intent intent = new Intent();
					intent.putExtra("prmcode",
							promotionslist.get(currentprositon).Prmcode);
					intent.putExtra("prmsubid",
							promotionslist.get(currentprositon).prmsubid);
					intent.putExtra("prmtype",
							promotionslist.get(currentprositon).prmtypecode);
					// The "promotionflag" extra gets one of two values depending on whether the
					// chosen entry's opeartecode equals "PrmOpt003"; equals is called on the
					// bean's field, so that field must not be null.
					if (promotionslist.get(currentprositon).opeartecode
							.equals("PrmOpt003")) {
						intent.putExtra("promotionflag", "lijilingqu");
					} else {
						intent.putExtra("promotionflag", "huangou");
					}

					intent.setClass(PromotionNewActivity.this,
							PromotionProductDetailActivity.class);
					PromotionNewActivity.this.startActivity(intent);
				}
				break;
			case GETPROMOTION_OK:
				Tools.ablishDialog();
				// The null check comes first so size() is only called on an existing list.
				if (xmlhandler.getCmslist() != null
						&& xmlhandler.getCmslist().size() == 1) {
					// addPromotions sends the single ware code together with promotioncode, both
					// already stored by the earlier steps.
					addPromotions();

				} else {
					Intent intent = new Intent();
					intent.putExtra("prmcode",
							promotionslist.get(currentprositon).Prmcode);
					intent.putExtra("prmsubid",
							promotionslist.get(currentprositon).prmsubid);
					intent.putExtra("prmtype",
							promotionslist.get(currentprositon).prmtypecode);
					if (promotionslist.get(currentprositon).opeartecode
							.equals("PrmOpt003")) {
						intent.putExtra("promotionflag", "lijilingqu");
					} else {
						intent.putExtra("promotionflag", "huangou");
					}

					intent.setClass(PromotionNewActivity.this,
							PromotionProductDetailActivity.class);
					PromotionNewActivity.this.startActivity(intent);

				}

				break;
			// CLEAR_TOP combined with SINGLE_TOP brings an existing MainActivityGroup in the task
			// to the front with the "NAVIGATOR_SHOPCART" action instead of stacking a new copy,
			// and finish removes this screen.
			case ADDPROMOTION_OK:
				Intent i = new Intent(PromotionNewActivity.this,
						MainActivityGroup.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.setAction("NAVIGATOR_SHOPCART");
				PromotionNewActivity.this.startActivity(i);
				PromotionNewActivity.this.finish();

				break;
			case REQUESTERROR:
				// Shows the server's own message parsed by addPromotionsHandler when the add
				// request answered with a result other than "1".
				Toast.makeText(PromotionNewActivity.this,
						addPromotionsHandler.message, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.promotion_new);
		setCurrentActivity();
		if (getIntent().getExtras() != null) {
			promotionslist = (ArrayList<ShopCartPromotionsBean>) getIntent()
					.getExtras().getSerializable("promotionslist");
		}

		// Runs after promotionslist is read, because the adapter is built from that list.
		findviewByid();

		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(this, "PromotionNewActivity", property,
				otherProperty);
	}

	private void findviewByid() {
		promotionslistview = ((ListView) findViewById(R.id.commentlist));
		promotionsAdapter = new PromotionsShopCartAdapter(this,
				promotionslistview, promotionslist, this);
		promotionslistview.setAdapter(promotionsAdapter);

		udid = getSharedPreferences("system", Context.MODE_PRIVATE).getString(
				"udid", Tools.getDeviceId(this));
		promotionslistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		promotionslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only entries with whetherUse false react to a row tap, and they only show a
				// toast; other rows do nothing here.
				if (promotionslist.get(position).whetherUse == false) {
					Toast.makeText(PromotionNewActivity.this, "此商品还没达到被领取的条件！",
							Toast.LENGTH_LONG).show();

				}

			}

		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity and is still passed on to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			finish();
		}

		return super.onKeyDown(keyCode, event);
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

	/**
	 * 请求产品列表
	 */
	public void downshowpromotion(final String stylecode) {

		// Posts the style code on a worker thread to the CMS endpoint, using credentials and an
		// API name read from string resources and the method name GetXSWareListByStyleCode.
		new Thread(new Runnable() {
			public synchronized void run() {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("StyleCode", stylecode);
				JSONObject obj = AccessServer.postapi7(currentActivity,
						"https://api7.shop.example/Service/Invoke/", params,
						currentActivity.getString(R.string.cmsapiuser),
						currentActivity.getString(R.string.cmsapipwd),
						currentActivity.getString(R.string.cartApi),
						"GetXSWareListByStyleCode");
				if (obj != null) {

					xmlhandler = new PromotionCMSAnalysis();
					xmlhandler.parse(obj);

					if (xmlhandler != null) {
						// A parsed result equal to "false" posts GETPROMOTION_OK; any other value,
						// or a null response, posts ERROR.
						if (xmlhandler.getResult().equals("false")) {
							handler.sendEmptyMessage(GETPROMOTION_OK);
						} else {
							handler.sendEmptyMessage(ERROR);
						}

					} else {
						handler.sendEmptyMessage(ERROR);

					}
				} else {
					handler.sendEmptyMessage(ERROR);

				}

			}
		}).start();

	}

	/**
	 * position must be a valid index into promotionslist. The network check comes first, so no
	 * progress dialog is shown when offline.
	 */
	public void whertheraddpromotion(final int position) {

		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
		} else {
			Tools.dialog(this);
			promotioncode = promotionslist.get(position).getPrmcode();
			currentprositon = position;
			new Thread(new Runnable() {
				public void run() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("prmcode",
							promotionslist.get(position).getPrmcode());
					params.put("prmsubid",
							promotionslist.get(position).getPrmsubid());
					params.put("prmtype",
							promotionslist.get(position).getPrmtypecode());

					JSONObject obj = null;

					obj = AccessServer.get(currentActivity,
							"https://app7.shop.example/Appcart.json", params,
							"showpromoitem");
					if (obj != null) {

						promotionsHandler = new PromotionsAnalysis();
						promotionsHandler.parse(obj);

						// Only a result of exactly "1" counts as success; the constant-first
						// equals sends a null result to ERROR instead of throwing.
						if ("1".equals(promotionsHandler.getResult())) {

							handler.sendMessage(handler
									.obtainMessage(GETPRODUCT_OK));

						} else {
							handler.sendEmptyMessage(ERROR);

						}
					} else {
						handler.sendEmptyMessage(ERROR);
					}

				}
			}).start();

		}

	}

	/**
	 * Requires xmlhandler to hold a non-empty ware list and promotioncode to be set, which the
	 * GETPROMOTION_OK branch guarantees by calling it only when exactly one ware code came back.
	 */
	public void addPromotions() {

		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
		} else {
			new Thread(new Runnable() {
				public void run() {
					HashMap params = new HashMap();
					params.put("prmcode", promotioncode);
					params.put("warecode", xmlhandler.getCmslist().get(0));
					params.put("qty", "1");
					final JSONObject obj = AccessServer.post(
							PromotionNewActivity.this, "https://app7.shop.example/Appcart.json",
							params, "addpromotion");
					if (obj != null) {
						addPromotionsHandler = new FavoriteAnalysis();
						addPromotionsHandler.parse(obj);
						// Result "1" posts ADDPROMOTION_OK, any other result posts REQUESTERROR,
						// and a null response posts ERROR.
						if ("1".equals(addPromotionsHandler.result)) {
							handler.sendMessage(handler
									.obtainMessage(ADDPROMOTION_OK));

						} else {
							handler.sendMessage(handler
									.obtainMessage(REQUESTERROR));
						}

					} else {
						handler.sendMessage(handler.obtainMessage(ERROR));
					}

				}
			}).start();

		}

	}

	/**
	 * Both buttons have empty listeners, so either one just closes the dialog.
	 */
	private void alertDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);

		builder.setPositiveButton(getString(R.string.retry),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				});

		builder.setNeutralButton(getString(R.string.know),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// Skips showing the dialog when the activity is already finishing, since a late worker
		// message can arrive after the screen is closing.
		if (!PromotionNewActivity.this.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * Called in onCreate before any worker thread reads currentActivity for its requests.
	 */
	public void setCurrentActivity() {
		currentActivity = this;
	}

}
