/*
 * Shows flash-sale products for one of three days, split into up to four start-time tabs, with
 * three grids of six search results below. onCreate builds the views through initPages and then
 * starts four AsyncTasks. downloadSpikeStyleTask fetches one day's list and groups it into map
 * (day, then time label, then entities) and timemap (day, then time labels). It then picks the tab
 * to highlight and binds spikestylelist to the ListView. Day buttons drop that day's cached entry
 * and run the task again, while time tabs read only from map. The rules link fetches HTML on a
 * plain thread and hands it to the Handler.
 */
package com.belrotec.android.activity.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.SpikeProductAdapter;
import com.belrotec.adapter.SpikeProductGridViewAdapter;
import com.belrotec.android.bll.NineGridNoticeAnalysis;
import com.belrotec.android.bll.SolrSearchAnalysis;
import com.belrotec.android.bll.SpikeStyleAnalysis;
import com.belrotec.android.entity.SolrStyleEntity;
import com.belrotec.android.entity.SpikeStyleEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 秒杀商品
 */

public class SpikeProductActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity itself, kept so the anonymous listeners and inner tasks can reach resources and
	 * start activities.
	 */
	private Context context;
	private RelativeLayout youya, fashion, rihan;
	private ScrollView scro;
	private GridView youyaGridView, fashionGridView, rihanGridView;
	private TextView firstday, secondday, thirdday, nextday22, time1, time2, time3, time4;
	private ListView spikeproductlist;
	private View layout_line1, layout_line2, layout_line3, layout_line4;
	/**
	 * Day key ("0", "1" or "2"), then start-time label "HH:mm", then the entities starting in that
	 * slot. It is filled only in onProgressUpdate, and a day's entry is removed when that day's
	 * button is pressed so the next download rebuilds it.
	 */
	private Map<String, Map<String, ArrayList<SpikeStyleEntity>>> map;
	/**
	 * Day key mapped to its distinct time labels, sorted after each load, so the list order
	 * decides which label lands in time1 to time4.
	 */
	private Map<String, List<String>> timemap = new HashMap<String, List<String>>();
	/**
	 * Backing list handed to spikeadapter; it is changed in place so notifyDataSetChanged reaches
	 * the adapter, and item clicks index into it.
	 */
	private ArrayList<SpikeStyleEntity> spikestylelist = new ArrayList<SpikeStyleEntity>();
	private SpikeProductAdapter spikeadapter;
	/**
	 * Time label chosen for day "0": the slot running at nowtime, or failing that the nearest
	 * upcoming one. An empty string means no slot is chosen yet, and a day reload resets it.
	 */
	private String showwhattime = "";
	/**
	 * nowtime is parsed from an entity's date field with the full date-time pattern and used as
	 * the current time when choosing today's slot. today is parsed once and then moved forward in
	 * place to label the second and third day buttons.
	 */
	private Date nowtime = null, today;
	// 下载
	private downloadRiHanDataTask rihantask;
	/**
	 * The four task references let onCreate and the day buttons check whether a download is still
	 * running before starting another.
	 */
	private downloadFashionDataTask fashiontask;
	private downloadLadyDataTask ladytask;
	private downloadSpikeStyleTask spikestyletask;
	// 默认显示0
	private String day;
	// 屏幕尺寸像素
	public DisplayMetrics dm;
	// 秒杀列表布局参数
	private RelativeLayout.LayoutParams params;
	// 秒杀规则
	private String spikerule = "";
	// 公告解释对象
	private NineGridNoticeAnalysis noticehandler;

	/**
	 * initPages runs first because every task's UI callback writes to the views it looks up. dm is
	 * measured before any progress update can run, since those updates arrive later on the main
	 * thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spikeproduct);
		context = this;
		initPages();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a fresh create all task fields are null, so each check passes. Only the flash-sale
		// download shows the loading dialog, which its onPostExecute closes.
		if (spikestyletask == null || spikestyletask.getStatus() == AsyncTask.Status.FINISHED) {
			day = "0";
			Tools.dialog(this);
			spikestyletask = new downloadSpikeStyleTask();
			spikestyletask.execute("0");
		}
		// The three grid downloads run alongside the day "0" download without a dialog, and each
		// fills its own grid.
		if (ladytask == null || ladytask.getStatus() == AsyncTask.Status.FINISHED) {
			ladytask = new downloadLadyDataTask();
			ladytask.execute();
		}
		if (fashiontask == null || fashiontask.getStatus() == AsyncTask.Status.FINISHED) {
			fashiontask = new downloadFashionDataTask();
			fashiontask.execute();
		}
		if (rihantask == null || rihantask.getStatus() == AsyncTask.Status.FINISHED) {
			rihantask = new downloadRiHanDataTask();
			rihantask.execute();
		}
		SaveAppLog.saveVisit(this, "SpikeProductActivity", "", "");
	}

	/*** 绑定数据 ***/
	private void initPages() {
		scro = (ScrollView) findViewById(R.id.scro);
		nextday22 = (TextView) findViewById(R.id.nextday22);
		// The rules link fetches the rules text and shows it in a dialog; see getspikerule and the
		// Handler.
		nextday22.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getspikerule();
			}
		});
		// Created here, so each run of initPages starts with no cached days.
		map = new HashMap<String, Map<String, ArrayList<SpikeStyleEntity>>>();
		firstday = (TextView) findViewById(R.id.firstday);
		secondday = (TextView) findViewById(R.id.secondday);
		thirdday = (TextView) findViewById(R.id.thirdday);
		layout_line1 = findViewById(R.id.layout_line1);
		layout_line2 = findViewById(R.id.layout_line2);
		layout_line3 = findViewById(R.id.layout_line3);
		layout_line4 = findViewById(R.id.layout_line4);
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		time3 = (TextView) findViewById(R.id.time3);
		time4 = (TextView) findViewById(R.id.time4);
		// Each time tab acts only when its text is a known label for the current day and that
		// label has entities cached in map. It then highlights this tab and its underline, swaps
		// the list contents in place and resizes the list. Because map gains a day in the same
		// progress pass that creates spikeadapter and params, passing the map check means both
		// exist.
		time1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (timemap.containsKey(day) && timemap.get(day).contains(time1.getText())) {
					if (map.containsKey(day) && map.get(day).containsKey(time1.getText())) {
						time1.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
						time2.setTextColor(context.getResources().getColor(R.color.spike_time));
						time3.setTextColor(context.getResources().getColor(R.color.spike_time));
						time4.setTextColor(context.getResources().getColor(R.color.spike_time));
						layout_line1.setVisibility(View.VISIBLE);
						layout_line2.setVisibility(View.INVISIBLE);
						layout_line3.setVisibility(View.INVISIBLE);
						layout_line4.setVisibility(View.INVISIBLE);
						ArrayList<SpikeStyleEntity> temp = map.get(day).get(time1.getText());
						adapterSpikeData(context, temp);
						// Height in pixels is 141 dp times row count; for example, density 2.0 and
						// 3 items give 141 * 2.0 * 3 = 846.
						params.height = (int) (141 * dm.density * temp.size());
						spikeproductlist.setLayoutParams(params);
					}
				}
			}
		});
		// Same steps as the time1 handler, for the second tab and underline.
		time2.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (timemap.containsKey(day) && timemap.get(day).contains(time2.getText())) {
					if (map.containsKey(day) && map.get(day).containsKey(time2.getText())) {
						time2.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
						time1.setTextColor(context.getResources().getColor(R.color.spike_time));
						time3.setTextColor(context.getResources().getColor(R.color.spike_time));
						time4.setTextColor(context.getResources().getColor(R.color.spike_time));
						layout_line1.setVisibility(View.INVISIBLE);
						layout_line2.setVisibility(View.VISIBLE);
						layout_line3.setVisibility(View.INVISIBLE);
						layout_line4.setVisibility(View.INVISIBLE);
						ArrayList<SpikeStyleEntity> temp = map.get(day).get(time2.getText());
						adapterSpikeData(context, temp);
						params.height = (int) (141 * dm.density * temp.size());
						spikeproductlist.setLayoutParams(params);
					}
				}
			}
		});
		// Same steps as the time1 handler, for the third tab and underline.
		time3.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (timemap.containsKey(day) && timemap.get(day).contains(time3.getText())) {
					if (map.containsKey(day) && map.get(day).containsKey(time3.getText())) {
						time3.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
						time2.setTextColor(context.getResources().getColor(R.color.spike_time));
						time1.setTextColor(context.getResources().getColor(R.color.spike_time));
						time4.setTextColor(context.getResources().getColor(R.color.spike_time));
						layout_line1.setVisibility(View.INVISIBLE);
						layout_line2.setVisibility(View.INVISIBLE);
						layout_line3.setVisibility(View.VISIBLE);
						layout_line4.setVisibility(View.INVISIBLE);
						ArrayList<SpikeStyleEntity> temp = map.get(day).get(time3.getText());
						adapterSpikeData(context, temp);
						params.height = (int) (141 * dm.density * temp.size());
						spikeproductlist.setLayoutParams(params);
					}
				}
			}
		});
		// Same steps as the time1 handler, for the fourth tab and underline.
		time4.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (timemap.containsKey(day) && timemap.get(day).contains(time4.getText())) {
					if (map.containsKey(day) && map.get(day).containsKey(time4.getText())) {
						time4.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
						time2.setTextColor(context.getResources().getColor(R.color.spike_time));
						time3.setTextColor(context.getResources().getColor(R.color.spike_time));
						time1.setTextColor(context.getResources().getColor(R.color.spike_time));
						layout_line1.setVisibility(View.INVISIBLE);
						layout_line2.setVisibility(View.INVISIBLE);
						layout_line3.setVisibility(View.INVISIBLE);
						layout_line4.setVisibility(View.VISIBLE);
						ArrayList<SpikeStyleEntity> temp = map.get(day).get(time4.getText());
						adapterSpikeData(context, temp);
						params.height = (int) (141 * dm.density * temp.size());
						spikeproductlist.setLayoutParams(params);
					}
				}
			}
		});
		spikeproductlist = (ListView) findViewById(R.id.spikeproductlist);
		// Opens the product details screen for the tapped row, passing that entity's style code as
		// the "productcode" extra.
		spikeproductlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past the end of spikestylelist are ignored, so a click that lands
				// after the list has shrunk opens nothing.
				if (spikestylelist.size() - 1 >= position) {
					Intent intent = new Intent();
					intent.putExtra("productcode", spikestylelist.get(position).getStylecode());
					intent.setClass(context, NewProductDetailsActivity.class);
					context.startActivity(intent);
				}
			}
		});

		// The day buttons move the highlight to themselves, set day, drop that day's cached groups
		// and download the day again with its key as the request's Day value.
		firstday.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Tools.dialog(context);

				firstday.setTextColor(getResources().getColor(R.color.black));
				firstday.setBackgroundResource(R.drawable.miaosha_datebg);

				secondday.setTextColor(getResources().getColor(R.color.white));
				secondday.setBackgroundResource(0);

				thirdday.setTextColor(getResources().getColor(R.color.white));
				thirdday.setBackgroundResource(0);

				// onProgressUpdate skips any day already in map, so the entry is removed to force
				// a rebuild. Clearing showwhattime makes day "0" choose its slot again.
				day = "0";
				if (map.containsKey("0")) {
					map.remove("0");
					timemap.remove("0");
					showwhattime = "";
				}
				// If the previous download is still running, cancel(true) is tried, and a new task
				// starts only when cancel returns true. Otherwise this click starts no request,
				// though the loading dialog has already been shown.
				if (spikestyletask == null || spikestyletask.getStatus() == AsyncTask.Status.FINISHED) {
					spikestyletask = new downloadSpikeStyleTask();
					spikestyletask.execute("0");
				} else {
					if (spikestyletask.cancel(true)) {
						spikestyletask = new downloadSpikeStyleTask();
						spikestyletask.execute("0");
					}
				}
			}
		});
		// Same steps as the first-day button, with day key "1".
		secondday.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Tools.dialog(context);

				secondday.setTextColor(getResources().getColor(R.color.black));
				secondday.setBackgroundResource(R.drawable.miaosha_datebg);

				firstday.setTextColor(getResources().getColor(R.color.white));
				firstday.setBackgroundResource(0);

				thirdday.setTextColor(getResources().getColor(R.color.white));
				thirdday.setBackgroundResource(0);

				day = "1";
				if (map.containsKey("1")) {
					map.remove("1");
					timemap.remove("1");
					showwhattime = "";
				}
				if (spikestyletask == null || spikestyletask.getStatus() == AsyncTask.Status.FINISHED) {
					spikestyletask = new downloadSpikeStyleTask();
					spikestyletask.execute("1");
				} else {
					if (spikestyletask.cancel(true)) {
						spikestyletask = new downloadSpikeStyleTask();
						spikestyletask.execute("1");
					}
				}
			}
		});
		// Same steps as the first-day button, with day key "2".
		thirdday.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Tools.dialog(context);

				thirdday.setTextColor(getResources().getColor(R.color.black));
				thirdday.setBackgroundResource(R.drawable.miaosha_datebg);

				firstday.setTextColor(getResources().getColor(R.color.white));
				firstday.setBackgroundResource(0);

				secondday.setTextColor(getResources().getColor(R.color.white));
				secondday.setBackgroundResource(0);

				day = "2";
				if (map.containsKey("2")) {
					map.remove("2");
					timemap.remove("2");
					showwhattime = "";
				}
				if (spikestyletask == null || spikestyletask.getStatus() == AsyncTask.Status.FINISHED) {
					spikestyletask = new downloadSpikeStyleTask();
					spikestyletask.execute("2");
				} else {
					if (spikestyletask.cancel(true)) {
						spikestyletask = new downloadSpikeStyleTask();
						spikestyletask.execute("2");
					}
				}
			}
		});
		youyaGridView = (GridView) findViewById(R.id.youya_grid);
		fashionGridView = (GridView) findViewById(R.id.fashion_grid);
		rihanGridView = (GridView) findViewById(R.id.rihan_grid);
		youya = (RelativeLayout) findViewById(R.id.youya);
		fashion = (RelativeLayout) findViewById(R.id.fashion);
		rihan = (RelativeLayout) findViewById(R.id.rihan);
		// Each category header opens the search screen with the site id its grid task queries: "8"
		// for youyaGridView, "30" for fashionGridView and "28" for rihanGridView.
		youya.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("siteid", "8");
				IntentUtil.callSearchProductActivityV2(context, intent);
			}
		});
		fashion.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("siteid", "30");
				IntentUtil.callSearchProductActivityV2(context, intent);
			}
		});
		rihan.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("siteid", "28");
				IntentUtil.callSearchProductActivityV2(context, intent);
			}
		});
	}

	/*** 根据日期与时间得到商品集合 ***/
	private void adapterSpikeData(Context context, ArrayList<SpikeStyleEntity> temp) {
		// Copies into the shared list instead of replacing it, because spikeadapter was built
		// around spikestylelist itself.
		spikestylelist.clear();
		for (SpikeStyleEntity entity : temp) {
			spikestylelist.add(entity);
		}
		spikeadapter.notifyDataSetChanged();
	}

	/**
	 * 秒杀规则
	 **/
	private void getspikerule() {
		// Without network the method returns before any dialog is shown; otherwise the loading
		// dialog opens and the Handler closes it.
		if (!Tools.isAccessNetwork(this)) {
			return;
		} else {
			Tools.dialog(this);
		}
		// The request runs on a plain thread, and the result reaches the UI only through the
		// Handler. Message 102 means spikerule was set first; -200 means a null response or a
		// result other than "1".
		new Thread(new Runnable() {
			public synchronized void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("newsid", "513");
				JSONObject jsonobject = AccessServer.get(SpikeProductActivity.this, "http://app7.shop.example/Apphome.json", params, "getnewsinfo");
				if (jsonobject != null) {
					noticehandler = new NineGridNoticeAnalysis();
					noticehandler.parse(jsonobject);
					if ("1".equals(noticehandler.getResult())) {
						spikerule = noticehandler.getSpikerule();
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(-200);
					}
				} else {
					handler.sendEmptyMessage(-200);
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs on the main
	 * thread. When the network check fails it returns before either case, leaving the loading
	 * dialog open.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 只有访问到网络才进行相应操作
			if (!Tools.isAccessNetwork(SpikeProductActivity.this)) {
				return;
			}
			switch (msg.what) {
			// Closes the loading dialog and shows the rules HTML in a WebView inside an alert. The
			// isFinishing check keeps a dialog from opening on an activity that is closing.
			case 102:
				Tools.ablishDialog();
				WebView webview = new WebView(SpikeProductActivity.this);
				webview.setKeepScreenOn(true);
				webview.loadDataWithBaseURL(null, spikerule, "text/html",
						"utf-8", null);
				AlertDialog.Builder builder = new AlertDialog.Builder(SpikeProductActivity.this);
				builder.setTitle("秒杀规则");
				builder.setView(webview);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				if (!SpikeProductActivity.this.isFinishing()) {
					builder.show();
				}
				break;
			// Closes the loading dialog and shows a retry prompt; both buttons only dismiss it.
			case -200:
				Tools.ablishDialog();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(SpikeProductActivity.this);
				builder1.setTitle("温馨提示");
				builder1.setMessage("网络不给力哦，请稍后再试。");
				builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				builder1.setNegativeButton("取消", null);
				if (!SpikeProductActivity.this.isFinishing()) {
					builder1.show();
				}
				break;
			}
		};
	};

	/**
	 * Loads one day's flash-sale list. The list is handed over through publishProgress, so all
	 * grouping and view work happens in onProgressUpdate, and onPostExecute only closes the
	 * dialog.
	 */
	class downloadSpikeStyleTask extends AsyncTask<String, ArrayList<SpikeStyleEntity>, ArrayList<SpikeStyleEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * days[0] is sent as the Day parameter. Progress is published once, and only when the
		 * network is reachable, the response is not null and its result is "1". The return value
		 * is always null.
		 */
		@Override
		protected ArrayList<SpikeStyleEntity> doInBackground(String... days) {
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Day", days[0]);
				JSONObject jsonobject = AccessServer.get(context, "http://app7.shop.example/AppProduct.json", params, "getdaymobileseckill");
				if (jsonobject != null) {
					SpikeStyleAnalysis analysis = new SpikeStyleAnalysis();
					analysis.parse(jsonobject);
					if (analysis.getResult().equals("1")) {
						publishProgress(analysis.getSpikestylelist());
					}
				}
			}
			return null;
		}

		/**
		 * Groups the list under the day held in the day field when the update runs, not under
		 * days[0]. It builds the time labels, chooses and highlights a tab, and binds the list.
		 * When the list is empty or the day is already cached it does nothing except scroll to the
		 * top.
		 */
		@Override
		protected void onProgressUpdate(ArrayList<SpikeStyleEntity>... result) {
			if (result.length > 0) {
				if (result[0] != null && result[0].size() > 0) {
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
					if (!(map.containsKey(day))) {
						for (SpikeStyleEntity entity : result[0]) {
							Date start = null;
							try {
								// ":00" is appended so a start time in "yyyy-MM-dd HH:mm" form
								// matches the seconds pattern. An entity whose start or date fails
								// to parse is skipped by continue.
								start = sdf.parse(entity.getStartTime() + ":00");
								// today is parsed once per activity. The day buttons get labels
								// only if that first parse happens during a day "0" load. Each
								// step adds one day, and Date rolls the overflow into the next
								// month, so the 31st plus one gives the 1st. Characters 5 to 7 and
								// 8 to 10 of "yyyy-MM-dd" form the "MM月dd日" label.
								if (today == null) {
									today = sdf2.parse(entity.getDate());
									if (day.equals("0")) {
										firstday.setText("今日秒杀");
										today.setDate(today.getDate() + 1);
										String tempdate1 = sdf2.format(today);
										secondday.setText(tempdate1.substring(5, 7) + "月" + tempdate1.substring(8, 10) + "日");
										today.setDate(today.getDate() + 1);
										String tempdate2 = sdf2.format(today);
										thirdday.setText(tempdate2.substring(5, 7) + "月" + tempdate2.substring(8, 10) + "日");
									}
								}
							} catch (ParseException e) {
								e.printStackTrace();
								continue;
							}
							// Zero-pads hour and minute into "HH:mm"; for example, 9:05 becomes
							// "09:05". The same string serves as the map key, the timemap entry
							// and the tab text.
							String time = String.valueOf(start.getHours()).length() == 2 ? String.valueOf(start.getHours()) : "0" + String.valueOf(start.getHours());
							time += ":" + (String.valueOf(start.getMinutes()).length() == 2 ? String.valueOf(start.getMinutes()) : "0" + String.valueOf(start.getMinutes()));
							// For today, while no slot is chosen, a slot is chosen only when
							// nowtime falls strictly between its start and its end. The first
							// entity that matches wins.
							if (day == "0" && showwhattime.length() == 0) {
								Date end = null;
								try {
									end = sdf.parse(entity.getEndTime() + ":00");
									nowtime = sdf.parse(entity.getDate());
								} catch (ParseException e) {
									e.printStackTrace();
									continue;
								}
								if (nowtime.getTime() < end.getTime()) {
									if (nowtime.getTime() > start.getTime()) {
										showwhattime = time;
									}
								}
							}
							// Adds each label only once, so timemap holds the day's distinct
							// slots.
							if (!(timemap.containsKey(day))) {
								List<String> tempttimelist = new ArrayList<String>();
								tempttimelist.add(time);
								timemap.put(day, tempttimelist);
							} else if (!(timemap.get(day).contains(time))) {
								timemap.get(day).add(time);
							}
							// Puts the entity under its label, creating the day's inner map or the
							// slot list the first time either is needed.
							if (map.containsKey(day)) {
								if (!(map.get(day).containsKey(time))) {
									ArrayList<SpikeStyleEntity> temp = new ArrayList<SpikeStyleEntity>();
									temp.add(entity);
									map.get(day).put(time, temp);
								} else {
									map.get(day).get(time).add(entity);
								}
							} else {
								Map<String, ArrayList<SpikeStyleEntity>> tempmap = new HashMap<String, ArrayList<SpikeStyleEntity>>();
								ArrayList<SpikeStyleEntity> temp = new ArrayList<SpikeStyleEntity>();
								temp.add(entity);
								tempmap.put(time, temp);
								map.put(day, tempmap);
							}
						}
						// Zero-padded "HH:mm" labels sort as strings in time order; for example,
						// "09:00" comes before "14:00".
						List<String> temp = null;
						if (timemap.containsKey(day)) {
							temp = timemap.get(day);
							Collections.sort(temp);
							// When no slot is running, each label is placed on nowtime's date, and
							// only positive gaps from nowtime are kept. The smallest gap gives the
							// next slot to start. With now at 13:30 and slots 10:00, 14:00 and
							// 20:00, the gaps are negative, 30 minutes and 6.5 hours, so "14:00"
							// is chosen. If every slot has started, showwhattime stays empty.
							if (showwhattime.length() == 0 && day.equals("0") && timemap.containsKey("0")) {
								List<Long> timedifferencelist = new ArrayList<Long>();
								Map<Long, String> timedifferencemap = new HashMap<Long, String>();
								Long showtime = (long) 0;
								for (String tempwhat : timemap.get("0")) {
									String formatdate = sdf2.format(nowtime) + " " + tempwhat + ":00";
									try {
										showtime = sdf.parse(formatdate).getTime() - nowtime.getTime();
										if (showtime > 0) {
											timedifferencelist.add(showtime);
											// When two labels have the same gap, the first one
											// seen is kept.
											if (!(timedifferencemap.containsKey(showtime))) {
												timedifferencemap.put(showtime, tempwhat);
											}
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
								if (timedifferencelist.size() > 0) {
									Collections.sort(timedifferencelist);
									if (timedifferencemap.containsKey(timedifferencelist.get(0))) {
										showwhattime = timedifferencemap.get(timedifferencelist.get(0));
									}
								}
							}
							// Highlights the tab whose position among the sorted labels matches
							// the chosen label; only positions 1 to 4 can match.
							if (showwhattime.length() > 0 && day.equals("0")) {
								int i = 1;
								for (String wwttime : temp) {
									if (i == 1 && wwttime.equals(showwhattime)) {
										time1.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
										time2.setTextColor(context.getResources().getColor(R.color.spike_time));
										time3.setTextColor(context.getResources().getColor(R.color.spike_time));
										time4.setTextColor(context.getResources().getColor(R.color.spike_time));
										layout_line1.setVisibility(View.VISIBLE);
										layout_line2.setVisibility(View.INVISIBLE);
										layout_line3.setVisibility(View.INVISIBLE);
										layout_line4.setVisibility(View.INVISIBLE);
										break;
									} else if (i == 2 && wwttime.equals(showwhattime)) {
										time2.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
										time1.setTextColor(context.getResources().getColor(R.color.spike_time));
										time3.setTextColor(context.getResources().getColor(R.color.spike_time));
										time4.setTextColor(context.getResources().getColor(R.color.spike_time));
										layout_line1.setVisibility(View.INVISIBLE);
										layout_line2.setVisibility(View.VISIBLE);
										layout_line3.setVisibility(View.INVISIBLE);
										layout_line4.setVisibility(View.INVISIBLE);
										break;
									} else if (i == 3 && wwttime.equals(showwhattime)) {
										time3.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
										time2.setTextColor(context.getResources().getColor(R.color.spike_time));
										time1.setTextColor(context.getResources().getColor(R.color.spike_time));
										time4.setTextColor(context.getResources().getColor(R.color.spike_time));
										layout_line1.setVisibility(View.INVISIBLE);
										layout_line2.setVisibility(View.INVISIBLE);
										layout_line3.setVisibility(View.VISIBLE);
										layout_line4.setVisibility(View.INVISIBLE);
										break;
									} else if (i == 4 && wwttime.equals(showwhattime)) {
										time4.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
										time2.setTextColor(context.getResources().getColor(R.color.spike_time));
										time3.setTextColor(context.getResources().getColor(R.color.spike_time));
										time1.setTextColor(context.getResources().getColor(R.color.spike_time));
										layout_line1.setVisibility(View.INVISIBLE);
										layout_line2.setVisibility(View.INVISIBLE);
										layout_line3.setVisibility(View.INVISIBLE);
										layout_line4.setVisibility(View.VISIBLE);
										break;
									}
									i++;
								}
							}
							// Puts the sorted labels into the tabs and hides the unused ones. With
							// more than four labels no case applies, and the tabs keep their
							// previous text and visibility.
							switch (temp.size()) {
							case 1:
								time1.setText(temp.get(0).toString());
								time1.setVisibility(View.VISIBLE);
								time2.setVisibility(View.GONE);
								time3.setVisibility(View.GONE);
								time4.setVisibility(View.GONE);
								break;
							case 2:
								time1.setText(temp.get(0).toString());
								time2.setText(temp.get(1).toString());
								time1.setVisibility(View.VISIBLE);
								time2.setVisibility(View.VISIBLE);
								time3.setVisibility(View.GONE);
								time4.setVisibility(View.GONE);
								break;
							case 3:
								time1.setText(temp.get(0).toString());
								time2.setText(temp.get(1).toString());
								time3.setText(temp.get(2).toString());
								time1.setVisibility(View.VISIBLE);
								time2.setVisibility(View.VISIBLE);
								time3.setVisibility(View.VISIBLE);
								time4.setVisibility(View.GONE);
								break;
							case 4:
								time1.setText(temp.get(0).toString());
								time2.setText(temp.get(1).toString());
								time3.setText(temp.get(2).toString());
								time4.setText(temp.get(3).toString());
								time1.setVisibility(View.VISIBLE);
								time2.setVisibility(View.VISIBLE);
								time3.setVisibility(View.VISIBLE);
								time4.setVisibility(View.VISIBLE);
								break;
							}
						}
						// The list shows today's chosen slot when there is one. Otherwise it shows
						// the first label, and tab 1 is highlighted. The adapter and params are
						// created here, which the time tabs later reuse.
						if (temp != null) {
							spikestylelist.clear();
							String getshowwhattime = "";
							if (day.equals("0") && showwhattime.length() > 0) {
								getshowwhattime = showwhattime;
							} else {
								getshowwhattime = temp.get(0);
								time1.setTextColor(context.getResources().getColor(R.color.bottom_nav_text_pressed));
								time2.setTextColor(context.getResources().getColor(R.color.spike_time));
								time3.setTextColor(context.getResources().getColor(R.color.spike_time));
								time4.setTextColor(context.getResources().getColor(R.color.spike_time));
								layout_line1.setVisibility(View.VISIBLE);
								layout_line2.setVisibility(View.INVISIBLE);
								layout_line3.setVisibility(View.INVISIBLE);
								layout_line4.setVisibility(View.INVISIBLE);
							}
							for (SpikeStyleEntity spikentity : map.get(day).get(getshowwhattime)) {
								spikestylelist.add(spikentity);
							}
							spikeadapter = new SpikeProductAdapter(context, spikestylelist);
							spikeproductlist.setAdapter(spikeadapter);
							params = (RelativeLayout.LayoutParams) spikeproductlist.getLayoutParams();
							params.height = (int) (141 * dm.density * spikestylelist.size());
							spikeproductlist.setLayoutParams(params);
						}
					}
				}
			}
			// Runs after every progress update, including the ones skipped above.
			scro.scrollTo(0, 0);
		}

		/**
		 * Closes the loading dialog opened by onCreate or a day button, whether or not any data
		 * was published.
		 */
		@Override
		protected void onPostExecute(ArrayList<SpikeStyleEntity> result) {
			Tools.ablishDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Fills rihanGridView with the first page of six results for site "28", sorted by sales in
	 * descending order. Results are published only when the search reports more than zero hits,
	 * and the return value is always null.
	 */
	class downloadRiHanDataTask extends AsyncTask<Void, ArrayList<SolrStyleEntity>, ArrayList<SolrStyleEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SolrStyleEntity> doInBackground(Void... unused) {
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("method", "search");
				params.put("orderby", "sales");
				params.put("order", "desc");
				params.put("productinfo", "basic");
				params.put("pagesize", "6");
				params.put("pageno", "1");
				params.put("site", "28");
				params.put("filterwebshow", "false");
				params.put("lprice", "5");
				JSONObject jsonobject = AccessServer.getSearchData(context,
						params);
				if (jsonobject != null) {
					SolrSearchAnalysis solrhandler = new SolrSearchAnalysis();
					solrhandler.parse(jsonobject);
					if (solrhandler.getHits() > 0) {
						publishProgress(solrhandler.getSolrstylelist());
					}
				}
			}
			return null;
		}

		/**
		 * Builds a new grid adapter from the published list. This task also scrolls the page to
		 * the top, while the other two grid tasks do not.
		 */
		@Override
		protected void onProgressUpdate(
				ArrayList<SolrStyleEntity>... result) {
			if (result.length > 0) {
				if (result[0] != null) {
					SpikeProductGridViewAdapter adapter = new SpikeProductGridViewAdapter(
							context, result[0]);
					rihanGridView.setAdapter(adapter);
				}
				scro.scrollTo(0, 0);
			}
		}

		@Override
		protected void onPostExecute(ArrayList<SolrStyleEntity> result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Same request as downloadRiHanDataTask with site "30"; results go into fashionGridView.
	 */
	class downloadFashionDataTask extends
			AsyncTask<Void, ArrayList<SolrStyleEntity>, ArrayList<SolrStyleEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SolrStyleEntity> doInBackground(Void... unused) {
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("method", "search");
				params.put("orderby", "sales");
				params.put("order", "desc");
				params.put("productinfo", "basic");
				params.put("pagesize", "6");
				params.put("pageno", "1");
				params.put("site", "30");
				params.put("filterwebshow", "false");
				params.put("lprice", "5");
				JSONObject jsonobject = AccessServer.getSearchData(context,
						params);
				if (jsonobject != null) {
					SolrSearchAnalysis solrhandler = new SolrSearchAnalysis();
					solrhandler.parse(jsonobject);
					if (solrhandler.getHits() > 0) {
						publishProgress(solrhandler.getSolrstylelist());
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(
				ArrayList<SolrStyleEntity>... result) {
			if (result.length > 0) {
				if (result[0] != null) {
					SpikeProductGridViewAdapter adapter = new SpikeProductGridViewAdapter(
							context, result[0]);
					fashionGridView.setAdapter(adapter);
				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<SolrStyleEntity> result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Same request as downloadRiHanDataTask with site "8"; results go into youyaGridView.
	 */
	class downloadLadyDataTask extends
			AsyncTask<Void, ArrayList<SolrStyleEntity>, ArrayList<SolrStyleEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SolrStyleEntity> doInBackground(Void... unused) {
			if (Tools.isAccessNetwork(context)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("method", "search");
				params.put("orderby", "sales");
				params.put("order", "desc");
				params.put("productinfo", "basic");
				params.put("pagesize", "6");
				params.put("pageno", "1");
				params.put("site", "8");
				params.put("filterwebshow", "false");
				params.put("lprice", "5");
				JSONObject jsonobject = AccessServer.getSearchData(context,
						params);
				if (jsonobject != null) {
					SolrSearchAnalysis solrhandler = new SolrSearchAnalysis();
					solrhandler.parse(jsonobject);
					if (solrhandler.getHits() > 0) {
						publishProgress(solrhandler.getSolrstylelist());
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(
				ArrayList<SolrStyleEntity>... result) {
			if (result.length > 0) {
				if (result[0] != null) {
					SpikeProductGridViewAdapter adapter = new SpikeProductGridViewAdapter(
							context, result[0]);
					youyaGridView.setAdapter(adapter);
				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<SolrStyleEntity> result) {
			super.onPostExecute(result);
		}
	}

	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	protected void onStop() {
		System.gc();
		super.onStop();
	}

	/**
	 * Clicks are handled by the anonymous listeners set in initPages, so this interface method has
	 * an empty body.
	 */
	@Override
	public void onClick(View v) {
	}

}
