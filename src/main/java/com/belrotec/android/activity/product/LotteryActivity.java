/*
 * Runs an order-number lottery screen with a spinning wheel and pointer, an order-code input, and
 * a scrolling list of past winners. Worker threads call the remote service for three things: the
 * winner list, the hint text and image, and the draw itself. Each thread stores its parsed result
 * in a field and posts a message code to the UI-thread handler, which reads that field and updates
 * the views. Once the list has more than four rows, refreshLotteryList starts a thread that posts
 * a tick every 2 s to scroll the list.
 */
package com.belrotec.android.activity.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.member.BalanceGiftActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.bll.LotteryAnalysis;
import com.belrotec.android.bll.LotteryListAnalysis;
import com.belrotec.android.bll.LotteryRulerCMSAnalysis;
import com.belrotec.ui.Circleview;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements Runnable so the activity itself serves as the ticker body that refreshLotteryList
 * starts.
 */
public class LotteryActivity extends BaseBlankActivity implements Runnable {

	private EditText ordercode;
	private TextView checkorder;
	private String order;
	private String user_id;
	private ImageView lottery_pointer, lottery_tip_image;
	private Circleview claert;
	private TextView lottery_order_lefttext, lottery_order_middletext, lottery_order_righttext;
	
	private TextView checklotterylist;
	
	/**
	 * Newline-joined column text. The first list fill appends to these, so they must still be
	 * empty then; the scroll tick clears them before rebuilding.
	 */
	private String left = "";
	private String middle = "";
	private String right = "";
	/**
	 * Start index of the four-row window used by the scroll tick. It starts at 1 because the first
	 * list fill already shows rows 0 to 3.
	 */
	private int currentposition = 1;
	private Thread tickerThread;
	
	private LotteryAnalysis lotteryhandler;
	private LotteryListAnalysis lotterylisthandler;
	private LotteryRulerCMSAnalysis lotteryrulerhandler;
	/**
	 * Set in onCreate before any download starts, because the worker threads use it as the context
	 * for server calls and string resources.
	 */
	public Activity currentActivity;
	public String property = "";
	public String otherProperty = "";
	private static final int DOWNLOAD_SUCCESS = 100;// 下载数据成功
	private static final int DOWNLOAD_FAILURE = 101;// 下载数据失败
	private static final int ERROR = 102;// 服务器数据异常
	private static final int FAVORITE = 104;
	private static final int LOTTERY_FAILURE = 105;
	private static final int DOWNLOAD_LOTTERY_SUCCESS = 106;
	private static final int REFRESH_LOTTERY_SUCCESS = 107;
	private static final int DOWNLOAD_RULER_SUCCESS = 108;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:// 抽奖成功，转动指针
				// Closes the progress dialog opened by lotteryData; every case that can follow a
				// draw does the same.
				Tools.ablishDialog();
				// Passes the drawn result to the wheel view and clears its stop flag, then spins
				// the pointer.
				claert.setStopPlace(lotteryhandler.getLotterydata());
				claert.setStopRoter(false);
				
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.setDuration(2800);
			      // -1800 degrees is five full counter-clockwise turns over 2.8 s, pivoting on the
			      // pointer's own centre (0.5, 0.5 of its size).
			      RotateAnimation rotate = new RotateAnimation(0f, -1800f,
			    		  Animation.RELATIVE_TO_SELF, 0.5f,
			              Animation.RELATIVE_TO_SELF, 0.5f);
			      rotate.setDuration(2800);
			      animationSet.addAnimation(rotate);
			      lottery_pointer.startAnimation(animationSet);
				
				break;
			case DOWNLOAD_FAILURE:// 下载数据失败
				Tools.ablishDialog();
				break;
			case ERROR:// 服务器返回异常
				Tools.ablishDialog();
				break;
			case LOTTERY_FAILURE:
				Tools.ablishDialog();
				// Sets the wheel's stop flag instead of spinning, then shows the server's message
				// in a dialog.
				claert.setStopRoter(true);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(LotteryActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage(lotteryhandler.getMessage());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
				break;
			case FAVORITE:
				Tools.ablishDialog();
				break;
			case REFRESH_LOTTERY_SUCCESS:
				// Keeps the window's last row, index currentposition+3, inside the list. With 6
				// rows, position 2 shows rows 2 to 5; at position 3, 3+3=6 ≥ 6, so it resets to 0
				// and shows rows 0 to 3.
				if(currentposition+3 >= lotterylisthandler.getLotterylist().size()) {
					currentposition = 0;
				}
				
				left = "";
				middle = "";
				right = "";//刷新时，先把数据初始化
				for(int i = 0; i < 4; i++) {
					left += lotterylisthandler.getLotterylist().get(currentposition+i).ordercode + "\n";
					middle += lotterylisthandler.getLotterylist().get(currentposition+i).lottery + "\n";
					right += lotterylisthandler.getLotterylist().get(currentposition+i).cusname + "\n";
				}
				
				lottery_order_lefttext.setText(left);
				lottery_order_middletext.setText(middle);
				lottery_order_righttext.setText(right);
				// Advances one row per tick, so the list scrolls up one line every 2 s.
				currentposition = currentposition + 1;
				
				break;
			case DOWNLOAD_LOTTERY_SUCCESS:
				// Shows at most four rows, i.e. the smaller of the list size and 4.
				int shownum = 0;
				if(lotterylisthandler.getLotterylist().size() > 4) {
					shownum = 4;
				} else {
					shownum = lotterylisthandler.getLotterylist().size();
				}
				
				for(int i = 0; i < shownum; i++) {
					left += lotterylisthandler.getLotterylist().get(i).ordercode + "\n";
					middle += lotterylisthandler.getLotterylist().get(i).lottery + "\n";
					// Names longer than 18 characters are cut to their first 16 plus "..". For
					// example, a 20-character name shows 16 characters followed by two dots.
					if(lotterylisthandler.getLotterylist().get(i).cusname.length() > 18) {
						right += lotterylisthandler.getLotterylist().get(i).cusname.substring(0, 16) + "..\n";
					} else {
						right += lotterylisthandler.getLotterylist().get(i).cusname + "\n";
					}
				}
				
				lottery_order_lefttext.setText(left);
				lottery_order_middletext.setText(middle);
				lottery_order_righttext.setText(right);
				
				// Scrolling starts only when there are more rows than the four-row view holds, so
				// the tick always has at least five rows to read from.
				if(lotterylisthandler.getLotterylist().size() > 4) {
					refreshLotteryList();
				}
				
				break;
			case DOWNLOAD_RULER_SUCCESS:
				// The CMS result supplies the input hint and the tip image, which is loaded
				// through the app-wide bitmap loader.
				ordercode.setHint(lotteryrulerhandler.getText());
				UILApplication.mFinalBitmap.display(lottery_tip_image, lotteryrulerhandler.getPicUrl());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setView, because window features cannot be requested after the content
		// view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		// Sets currentActivity before the downloads below start, since their threads dereference
		// it.
		setCurrentActivity();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// The customer code sent with each draw; it is an empty string when the preference is
		// absent.
		user_id = sp.getString("u_cuscode", "");
		initPages();
		FrameLayout lotteryfl = (FrameLayout) findViewById(R.id.Lottery);
		// The wheel view is sized from the screen width in pixels.
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		claert = new Circleview(this, width);
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mParams.gravity = Gravity.CENTER;
		lotteryfl.addView(claert, mParams);
		// Added after the wheel so it is drawn on top of it, centred, at 100 by 150 dp.
		lottery_pointer = new ImageView(this);
		lottery_pointer.setImageResource(R.drawable.share_lottery_pointer);
		mParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 150));
		mParams.gravity = Gravity.CENTER;
		lottery_pointer.setLayoutParams(mParams);
		lotteryfl.addView(lottery_pointer);
		findViewById(R.id.lottery_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so whitespace-only input counts as empty and shows the prompt instead of
				// calling the server.
				order = ordercode.getText().toString().trim();
				if(order.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(LotteryActivity.this);
					builder.setTitle("温馨提示");
					builder.setMessage("请输入订单编号");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				} else {
					lotteryData();
				}
			}
		});
		
		// Both downloads run on separate threads, so their messages can reach the handler in
		// either order.
		downloadRulerData();
		downloadData();
		
		SaveAppLog.saveVisit(this, "LotteryActivity", "", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initPages() {
		ordercode = (EditText) findViewById(R.id.ordercode);
		checkorder = (TextView) findViewById(R.id.checkorder);
		checkorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(LotteryActivity.this, MyOrderActivity.class);
				startActivity(intent);
			}
		});
		
		lottery_order_lefttext = (TextView) findViewById(R.id.lottery_order_lefttext);
		lottery_order_middletext = (TextView) findViewById(R.id.lottery_order_middletext);
		lottery_order_righttext = (TextView) findViewById(R.id.lottery_order_righttext);
		
		checklotterylist = (TextView) findViewById(R.id.checklotterylist);
		checklotterylist.setOnClickListener(new View.OnClickListener() {//跳转到我的礼品卡列表，查看中奖列表
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LotteryActivity.this, BalanceGiftActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		lottery_tip_image = (ImageView) findViewById(R.id.lottery_tip_image);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Interrupting breaks the ticker out of its sleep loop, which stops further scroll
		// messages to this activity.
		if (tickerThread != null) {
			tickerThread.interrupt();
		}
		super.onDestroy();
	}

	public void setView() {
		setContentView(R.layout.lottery);
	}

	public void downloadData() {
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> appMap = new HashMap<String, String>();
				JSONObject jsonObject = AccessServer.postapi7(
						currentActivity,
						"https://mobileapi.shop.example/service/invoke/",
						appMap,
						currentActivity.getString(R.string.spapiuser),
						currentActivity.getString(R.string.spapipwd),
						currentActivity
								.getString(R.string.productevalutateapikey),
						"GetLotteryList");
				// A null response posts ERROR. A parsed but empty list posts nothing, so the
				// winner columns stay blank.
				if (jsonObject != null) {
					lotterylisthandler = new LotteryListAnalysis();
					lotterylisthandler.parse(jsonObject);
					if (lotterylisthandler != null
							&& lotterylisthandler.getLotterylist().size() > 0) {
						handler.sendEmptyMessage(DOWNLOAD_LOTTERY_SUCCESS);
					}
				} else {
					handler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}
	
	public void downloadRulerData() {
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> appMap = new HashMap<String, String>();
				// Request parameter that selects which CMS entry the service returns.
				appMap.put("cmsid", "123");
				JSONObject jsonObject = AccessServer.postapi7(
						currentActivity,
						"https://api7.shop.example/Service/Invoke/",
						appMap,
						currentActivity.getString(R.string.cmsapiuser),
						currentActivity.getString(R.string.cmsapipwd),
						currentActivity
								.getString(R.string.cmsapikey),
						"GetAdData");
				if (jsonObject != null) {
					lotteryrulerhandler = new LotteryRulerCMSAnalysis();
					lotteryrulerhandler.parse(jsonObject);
					if (lotteryrulerhandler != null) {
						handler.sendEmptyMessage(DOWNLOAD_RULER_SUCCESS);
					}
				} else {
					handler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}

	public void lotteryData() {
		// Opens the progress dialog on the UI thread before the request; the handler closes it
		// whatever the outcome.
		Tools.dialog(currentActivity);
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> appMap = new HashMap<String, String>();
				// Sends the stored customer code together with the order code read when Start was
				// tapped.
				appMap.put("CusCode", user_id);
				appMap.put("OrderCode", order);
				JSONObject jsonObject = AccessServer.postapi7(
						currentActivity,
						"https://mobileapi.shop.example/service/invoke/",
						appMap,
						currentActivity.getString(R.string.spapiuser),
						currentActivity.getString(R.string.spapipwd),
						currentActivity
								.getString(R.string.productevalutateapikey),
						"LotteryByMobile");
				if (jsonObject != null) {
					lotteryhandler = new LotteryAnalysis();
					lotteryhandler.parse(jsonObject);
					// Only a result of "1" spins the pointer; any other result shows the server's
					// message.
					if (lotteryhandler!=null && lotteryhandler.getResult().equals("1")) {
						handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
					} else {
						handler.sendEmptyMessage(LOTTERY_FAILURE);
					}
				} else {
					handler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}
	
	/**
	 * Each call starts another ticker thread, which runs until the activity is destroyed. This is
	 * reached only after the first list download.
	 */
	public void refreshLotteryList() {
		tickerThread = new Thread(this);
		tickerThread.start();
	}
	
	
	public void showDialog() {
		WebView webview = new WebView(this);
		webview.setKeepScreenOn(true);
		// Renders the last draw's message as HTML rather than plain text, so it needs
		// lotteryhandler to be set by an earlier draw response.
		webview.loadDataWithBaseURL(null, lotteryhandler.getMessage(), "text/html", "utf-8", null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(LotteryActivity.this);
		builder.setTitle("温馨提示");
		builder.setView(webview);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
		builder.show();
	}

	public void setCurrentActivity() {
		this.currentActivity = LotteryActivity.this;
	}

	/**
	 * Ticker: every 2 s, asks the UI thread to scroll the winner list by one row. It loops until
	 * interrupted, which onDestroy does.
	 */
	@Override
	public void run() {
		try {
			while(true) {
				handler.sendEmptyMessage(REFRESH_LOTTERY_SUCCESS);
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			// The interrupt lands here, which leaves the loop and lets the thread finish.
			e.printStackTrace();
		}
	}
}
