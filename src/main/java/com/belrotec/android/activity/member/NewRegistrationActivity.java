/*
 * Shows a daily sign-in screen with a sign-in calendar, the point total and coupon conversion, and
 * relays each user action to a NewRegistrationPresenter, which reports back through the public
 * load…Success and load…Failure methods. On each resume, login details are read from the "user"
 * preferences and a sign-in is requested; its success callback fills the point views and asks for
 * the current month's sign-in dates, which feed the calendar view. Month arrows ask for other
 * months the same way. A coupon tap checks the point balance kept in fashionPoint, sends one
 * conversion at a time and, on success, requests a fresh sign-in so the totals update.
 */
package com.belrotec.android.activity.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.NewRegistrationPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.bll.DefaultAnalysis;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.NewCalendarView;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegistrationActivity extends BaseActivity {
	private NewCalendarView r_calendarView;
	private ImageView iv_left_arrow, iv_right_arrow;
	private RelativeLayout my_fashion_point_layout;
	private TextView tv_current_data;
	private TextView tv_my_fashion_point_underline, tv_my_score, tv_lastscore,
			tv_status, tv_tips, tv_sign_tips, sign_tips_underline;
	private LinearLayout see_point_exchange_layout;
	private LinearLayout scoreLinerLayout;
	private ImageView iv_drop;
	private ScrollView scrollview;
	private TextView signTotalScoreView, giftCount1View;
	private ImageView giftCount1ImageView, giftCount2ImageView,
			giftCount3ImageView, giftCount4ImageView;
	private ImageView iv_more;
	/**
	 * Created in onCreate before any view wiring; every listener and callback below goes through
	 * this instance.
	 */
	private NewRegistrationPresenter newRegistrationPresenter;
	/**
	 * Filled from the "user" preferences in onResume just before doSigIn, so they stay null until
	 * the first resume that passes checkLogin.
	 */
	public String user_id, encryptCusCode;
	private Integer signCount = 0, signScore = 0, fashionPoint = 0,
			lastSignScore = 0;
	/**
	 * Set when a conversion is sent and cleared by both conversion callbacks, so repeated taps
	 * send at most one request at a time.
	 */
	private boolean isConvertIntegralIng = false;
	/**
	 * Cleared after the first sign-in message toast, so later refreshes (after a conversion, or on
	 * resume) neither toast that message again nor overwrite the status with the failure text.
	 */
	private boolean firstLoad = true;
	/**
	 * Replaced, not appended, by each successful calendar load and handed to the calendar view as
	 * its list of signed dates.
	 */
	private ArrayList<Date> signList;
	/**
	 * Written only by the four coupon listeners with 2, 3, 4 or 5 and read by
	 * doConvertIntegralTask to pick the threshold and coupon text.
	 */
	private int type;
	RelativeLayout titleBar;
	ImageView ivBack, ivMore;
	TextView tvTitle;
	RelativeLayout relativeLayout;
	RelativeLayout rl_top_bg;
	/**
	 * Either empty or "failed"; reset at the start of each calendar load so an earlier failure
	 * does not block a later success.
	 */
	String DownloadTaskResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.new_registration);
		newRegistrationPresenter = new NewRegistrationPresenter(this);
		SaveAppLog.saveVisit(this, "NewRegistrationActivity", user_id, "");
		// InitView must run before initSkin, which colours tv_tips, tv_sign_tips and
		// sign_tips_underline that only InitView looks up.
		InitView();
		initSkin();
	}

	private void initSkin() {
		titleBar = (RelativeLayout) findViewById(R.id.registration_title1);
		ivBack = (ImageView) findViewById(R.id.iv_goback);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		rl_top_bg = (RelativeLayout) findViewById(R.id.rl_top_bg);
		Tools.setBackground(titleBar, SkinUtils.getDrawable("nav_top_bar"));
		ivBack.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
		ivMore.setImageDrawable(SkinUtils.getDrawable("new_more"));
		tvTitle.setTextColor(SkinUtils.getColor("top_title_tc_nol"));
		Tools.setBackground(relativeLayout, SkinUtils.getDrawable("sign_btn"));
		Tools.setBackground(rl_top_bg, SkinUtils.getDrawable("sign_bg"));
		tv_tips.setTextColor(SkinUtils.getColor("registration_tv_color"));
		tv_sign_tips.setTextColor(SkinUtils
				.getColor("registration_tv_sign_tips_color"));
		sign_tips_underline.setBackgroundColor(SkinUtils
				.getColor("registration_tv_sign_tips_color"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every resume, looking the views up afresh, replacing their listeners and
		// resetting the month label to whatever the calendar view reports.
		InitView();
		if (checkLogin(true)) {
			super.alreadyLoadData=true;
			SharedPreferences prefs = this.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			user_id = prefs.getString("u_cuscode", "");
			encryptCusCode = prefs.getString("u_cusdes", "");
			newRegistrationPresenter.doSigIn();
		}
	}

	@SuppressWarnings("deprecation")
	private void InitView() {
		signTotalScoreView = (TextView) findViewById(R.id.signTotalScoreView);
		giftCount1View = (TextView) findViewById(R.id.giftCount1View);
		giftCount1ImageView = (ImageView) findViewById(R.id.giftCount1ImageView);
		giftCount2ImageView = (ImageView) findViewById(R.id.giftCount2ImageView);
		giftCount3ImageView = (ImageView) findViewById(R.id.giftCount3ImageView);
		giftCount4ImageView = (ImageView) findViewById(R.id.giftCount4ImageView);
		r_calendarView = (NewCalendarView) findViewById(R.id.r_calendarView);
		// Each coupon button only stores its type code and then runs the shared conversion check.
		giftCount1ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				type = 2;
				doConvertIntegralTask();

			}
		});
		giftCount2ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				type = 3;
				doConvertIntegralTask();

			}
		});
		giftCount3ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				type = 4;
				doConvertIntegralTask();

			}
		});
		giftCount4ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				type = 5;
				doConvertIntegralTask();

			}
		});
		iv_left_arrow = (ImageView) findViewById(R.id.iv_left_arrow);
		iv_left_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickLeftMonth moves the calendar and returns the new "year-month"; the same two
				// parts label the header and select the month whose sign-in dates are requested.
				String str = r_calendarView.clickLeftMonth();
				String[] strarr = str.split("-");
				tv_current_data.setText(strarr[0] + "年" + strarr[1] + "月");
				newRegistrationPresenter.downSignCalendar(strarr[0], strarr[1]);
			}
		});
		tv_current_data = (TextView) findViewById(R.id.tv_current_data);
		String yearandmonth = r_calendarView.getYearAndmonth();
		String[] split = yearandmonth.split("-");
		tv_current_data.setText(split[0] + "年" + split[1] + "月");
		iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
		iv_right_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = r_calendarView.clickRightMonth();
				String[] strarr = str.split("-");
				tv_current_data.setText(strarr[0] + "年" + strarr[1] + "月");
				newRegistrationPresenter.downSignCalendar(strarr[0], strarr[1]);
			}
		});
		my_fashion_point_layout = (RelativeLayout) findViewById(R.id.my_fashion_point_layout);
		tv_my_score = (TextView) findViewById(R.id.tv_my_score);
		tv_my_fashion_point_underline = (TextView) findViewById(R.id.tv_my_fashion_point_underline);
		tv_lastscore = (TextView) findViewById(R.id.tv_lastscore);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_sign_tips = (TextView) findViewById(R.id.tv_sign_tips);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		sign_tips_underline = (TextView) findViewById(R.id.sign_tips_underline);

		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.showTopRightMorePop(NewRegistrationActivity.this, iv_more);

			}
		});

		my_fashion_point_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewRegistrationActivity.this,
						MyIntegralActivity.class);
				startActivity(intent);
			}
		});
		tv_sign_tips.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(NewRegistrationActivity.this);
				dialog.setContentView(R.layout.dialog_sigin_layout);
				TextView ok = (TextView) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Looks the divider up by resource name; if it is absent, findViewById gives null
				// and the exception from setBackgroundColor is caught, so the dialog still opens.
				try {
					// hide the system title divider of the dialog
					int dividerID = getResources().getIdentifier(
							"android:id/titleDivider", null, null);
					View divider = dialog.findViewById(dividerID);
					divider.setBackgroundColor(Color.TRANSPARENT);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The transparent window background lets the dialog layout's own shape show
				// without the default frame.
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

			}
		});
		see_point_exchange_layout = (LinearLayout) findViewById(R.id.see_point_exchange_layout);
		scoreLinerLayout = (LinearLayout) findViewById(R.id.scoreLinerLayout);
		iv_drop = (ImageView) findViewById(R.id.iv_drop);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		see_point_exchange_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShown also needs every ancestor to be visible; the arrow and the visibility
				// are switched together so they stay in step.
				if (scoreLinerLayout.isShown()) {
					iv_drop.setImageResource(R.drawable.arrow_up);
					scoreLinerLayout.setVisibility(View.GONE);
				} else {
					iv_drop.setImageResource(R.drawable.arrow_down);
					scoreLinerLayout.setVisibility(View.VISIBLE);
				}

				// Posting defers the scroll until the layout change from the visibility toggle has
				// been applied, so the scroll reaches the new bottom of the content.
				new Handler().post(new Runnable() {
					public void run() {
						scrollview.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});
	}

	public void loadSigInSuccess(JSONObject jsonobj) throws JSONException {

		Calendar calendar = Calendar.getInstance();
		// Every sign-in result, even a null one, requests the current month's dates;
		// Calendar.MONTH counts from 0, hence the plus one.
		newRegistrationPresenter.downSignCalendar(Integer.toString(calendar
				.get(Calendar.YEAR)), Integer.toString(calendar.get(Calendar.MONTH) + 1));
		if (jsonobj != null) {
			DefaultAnalysis da = new DefaultAnalysis();
			da.parse(jsonobj);
			if (!da.getIsError()) {
				// SignScore must be an integer string, otherwise NumberFormatException leaves this
				// method before the views are updated.
				int Score = Integer.parseInt(da.getJsonBody()
						.getJSONObject("Data").getString("SignScore"));
				if (!TextUtils.isEmpty(da.getJsonBody().getString("Message"))) {
					if (firstLoad) {
						firstLoad = false;
						ToastMassge(da.getJsonBody().getString("Message"));
					}
				}
				// A positive score is treated as a completed sign-in; zero or less shows the
				// failure text, but only on the first load.
				if (Score > 0) {
					tv_status.setText("已签到");
					tv_lastscore.setText("已领取" + Score + "积分");
					tv_my_score.setText(""
							+ da.getJsonBody().getJSONObject("Data")
									.getString("TotalSignScore"));
					tv_my_fashion_point_underline.setVisibility(View.VISIBLE);
					// The score text's width is only known after layout, so the underline is sized
					// in a posted runnable.
					tv_my_score.post(new Runnable() {

						@Override
						public void run() {
							tv_my_fashion_point_underline.setWidth(tv_my_score
									.getWidth());
						}
					});

					fashionPoint = da.getJsonBody().getJSONObject("Data")
							.getInt("TotalSignPoint");
					signTotalScoreView.setText(Html
							.fromHtml("·已有<span style='font-size: 13pt;'><strong>"
									+ fashionPoint + "</strong></span>点"));
					// Each coupon count is computed on its own from the full balance with integer
					// division: for 4500 points the lines show 4, 2, 1 and 0, not a combined
					// split.
					String gift1string = "·可兑换" + fashionPoint / 1000
							+ "张10元礼券(满1000点兑换，满100元使用)\n";
					String gift2string = "·可兑换" + fashionPoint / 2000
							+ "张20元礼券(满2000点兑换，满200元使用)\n";
					String gift3string = "·可兑换" + fashionPoint / 3000
							+ "张30元礼券(满3000点兑换，满300元使用)\n";
					String gift4string = "·可兑换" + fashionPoint / 5000
							+ "张50元礼券(满5000点兑换，满500元使用)\n";
					giftCount1View.setText(gift1string + gift2string
							+ gift3string + gift4string);

				} else {
					if (firstLoad) {
						tv_status.setText("签到失败");
						tv_lastscore.setText("已领取0积分");
					}
				}
			} else {
				if (firstLoad) {
					tv_status.setText("签到失败");
					tv_lastscore.setText("已领取0积分");
					ToastMassge(getResources().getString(R.string.errorContent));
				}
			}
		}
	}

	public void loadSigInFailure() {
		ToastMassge(getResources().getString(R.string.errorContent));
	}

	public void loadSignCalendarSuccess(JSONObject jsonobj) {
		// Any path that sets "failed" leaves the calendar's date list and the month flag
		// untouched, so the previous month's marks stay shown.
		DownloadTaskResult = "";
		if (jsonobj != null) {
			DefaultAnalysis da = new DefaultAnalysis();
			da.parse(jsonobj);
			if (!da.getIsError()) {
				try {
					if (da.getJsonBody().getJSONArray("Data") != null) {
						signList = new ArrayList<Date>();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						for (int i = 0; i < da.getJsonBody()
								.getJSONArray("Data").length(); i++) {
							// Each entry must match yyyy-MM-dd; one unparseable entry throws
							// ParseException and fails the whole load, even though signList was
							// already replaced with a partial list.
							signList.add(sdf.parse(da.getJsonBody()
									.getJSONArray("Data").get(i).toString()));
						}
					} else {
						DownloadTaskResult = "failed";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DownloadTaskResult = "failed";

				} catch (ParseException e) {
					e.printStackTrace();
					DownloadTaskResult = "failed";
				}
			} else {
				DownloadTaskResult = "failed";
			}
		} else {
			DownloadTaskResult = "failed";
		}
		if (!"failed".equals(DownloadTaskResult) && signList != null) {
			r_calendarView.datelist = signList;
			if (signList.size() > 0) {
				Calendar today = Calendar.getInstance();
				// The month is zero-padded so the "yyyy-MM" key matches the prefix of a yyyy-MM-dd
				// string; month 3 becomes "03".
				String todayMon = Integer.toString(today.get(Calendar.MONTH) + 1);
				if (today.get(Calendar.MONTH) + 1 < 10) {
					todayMon = "0" + todayMon;
				}
				String todayStr = Integer.toString(today.get(Calendar.YEAR)) +
						"-" + todayMon;
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd");
				String dfStr = df.format(signList.get(0));
				// Only the first returned date decides whether the shown month is the current one;
				// with an empty list the flag keeps its previous value.
				if (dfStr.contains(todayStr)) {
					r_calendarView.isCurrentMonth = true;
				} else {
					r_calendarView.isCurrentMonth = false;
				}
			}
			// Runs after datelist and isCurrentMonth are set, for empty lists too.
			r_calendarView.SetIndex();
		}
	}

	public void loadSignCalendarFailure() {
	}

	/**
	 * Checks the balance before any request: each code 2, 3, 4 and 5 needs at least 1000, 2000,
	 * 3000 and 5000 points, matching the per-coupon divisors used in loadSigInSuccess.
	 */
	private void doConvertIntegralTask() {
		String str = "";
		switch (type) {
		case 2:
			str = "10元礼券(满100元使用)";
			if (fashionPoint < 1000) {
				ToastMassge("亲，您的时尚点不够哦！");
				return;
			}
			break;
		case 3:
			str = "20元礼券(满200元使用)";
			if (fashionPoint < 2000) {
				ToastMassge("亲，您的时尚点不够哦！");
				return;
			}
			break;
		case 4:
			str = "30元礼券(满300元使用)";
			if (fashionPoint < 3000) {
				ToastMassge("亲，您的时尚点不够哦！");
				return;
			}
			break;
		case 5:
			str = "50元礼券(满500元使用)";
			if (fashionPoint < 5000) {
				ToastMassge("亲，您的时尚点不够哦！");
				return;
			}
			break;
		}
		// A tap while a conversion is pending is dropped without a message; the flag is reset only
		// in loadConvertIntegralSuccess or loadConvertIntegralFailure.
		if (!isConvertIntegralIng) {
			isConvertIntegralIng = true;
			newRegistrationPresenter.doConvertIntegralTask(type, str);
		}
	}

	private void ToastMassge(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void loadConvertIntegralSuccess(JSONObject jsonobj, String str)
			throws JSONException {
		String message = "兑换失败";
		// Cleared first so a new conversion is possible even if parsing below throws.
		isConvertIntegralIng = false;
		if (jsonobj != null) {
			DefaultAnalysis da = new DefaultAnalysis();
			da.parse(jsonobj);
			if (da.getIsError()) {
				message = "兑换失败";
			} else {
				// The body must be an integer string, or NumberFormatException escapes. Only
				// values of 1 or more count as success.
				int showCount = Integer.parseInt(da.getBody());
				if (showCount >= 1) {
					message = "恭喜你成功兑换一张" + str;
				} else {
					message = "兑换失败";
				}
			}
		}
		// One toast is shown for every outcome, including a null response, which keeps the default
		// failure message.
		ToastMassge(message);
		// Requests a new sign-in so the balance and coupon counts are refreshed from the server
		// after the conversion.
		newRegistrationPresenter.doSigIn();
	}

	public void loadConvertIntegralFailure() {
		// Only resets the pending flag and shows the generic error; the balance is not refreshed.
		isConvertIntegralIng = false;
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a Context that is not an Activity,
	 * such as a service or the application context.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context, NewRegistrationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
