/*
 * Runs the first step of a password reset, where the user proves control of a verified phone or
 * email. The phone path asks the server to send an SMS code (SendVerify, verifyType "2") and
 * starts a 60-second resend countdown. It then checks the typed code with SmsVerify and opens step
 * two. The email path checks a locally drawn image code, calls SendVerify with verifyType "1" and
 * opens the email step. Both requests run on worker threads and report back through one handler on
 * the main thread, which reads the shared type and Message fields.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SMSReceiver;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 忘记密码的第一步
 */
@RuntimePermissions
public class ChangePasswordStepOneActivity extends BaseBlankActivity {
	private ImageView iv_code;// 验证码的图片
	private EditText et_verification_code;// 验证码
	private EditText et_verification_code_email;// 验证码
	private TextView tv_next;// 下一步
	/**
	 * Non-null only while a resend countdown is running; getTime uses this as its guard against
	 * starting a second countdown.
	 */
	private Runnable runnable;
	private TextView tv_send_code;// 获取验证码
	private TextView tv_account;// 手机或邮箱
	private TextView tv_type;// 手机号码或者邮箱地址
	/**
	 * Seconds left in the resend countdown, counted down from 60 by the runnable.
	 */
	private int current_time;
	/**
	 * Server error text, written by a worker thread just before it posts a failure code and read
	 * by the handler to build the toast; if the server sends no Message, the toast shows whatever
	 * value this last held.
	 */
	private String Message;
	/**
	 * Message codes posted by getSmsVerify; 100 and -100 come from getHttpData.
	 */
	public final static int SMS_OK = 101;
	public final static int SMS_ERROR = -101;
	/**
	 * Either "phone" or "email"; it chooses what the next button does and what a SendVerify
	 * success leads to.
	 */
	private String type = "phone";// 默认
	private LinearLayout ll_verification_method;// 切换验证
	/**
	 * Set by builder.show() in showSelectPhoneEmailDialog, so it always refers to the dialog whose
	 * buttons are being clicked.
	 */
	private Dialog dialog;
	private LinearLayout ll_phone, ll_email;// 切换布局
	private Handler timeHandler;
	private String str_code, str_code_email;//验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 控制键盘的显示
		setContentView(R.layout.activity_changepasswordstep_one);
		// Asks for the SMS permissions (or, if they are already held, calls showSMS directly)
		// before the layout is wired up.
		ChangePasswordStepOneActivityPermissionsDispatcher.showSMSWithPermissionCheck(this);
		initView();
	}

	private void initView() {
		// 返回上一页
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ChangePasswordStepOneActivity.this.finish();
			}
		});
		tv_account = (TextView) findViewById(R.id.tv_account);// 帐号，当前是手机号码或者邮箱地址
		tv_type = (TextView) findViewById(R.id.tv_type);// 当前是手机号码或者邮箱地址
		// The text "null" counts as missing as well, so a phone number only counts when it is a
		// real non-empty value; otherwise the screen falls back to email mode.
		if (UILApplication.user_phone != null && !"".equals(UILApplication.user_phone) && !"null".equals(UILApplication.user_phone)) {// 手机已验证
			tv_type.setText("手机号码");
			// Masks the middle digits and assumes at least 11 characters, e.g. 12345678901 is
			// shown as 123****8901.
			String ph = UILApplication.user_phone.substring(0, 3) + "****" + UILApplication.user_phone.substring(7, 11);
			tv_account.setText(ph);
		} else {// 未验证
			tv_type.setText("邮箱地址");
			tv_account.setText(UILApplication.user_email);
			type = "email";
		}
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);// 发送验证码
		tv_send_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always sends verifyType "2"; this button sits in the phone layout.
				getHttpData("2", "UpdatePwd");
			}
		});
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);// 验证码
		tv_next = (TextView) findViewById(R.id.tv_next);// 下一步
		tv_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Phone mode sends the typed SMS code to the server, while email mode checks the
				// image code on the device first.
				if ("phone".equals(type)) {
					str_code =	et_verification_code.getText().toString();
					if (str_code != null && !str_code.equals("")) {
						getSmsVerify();// 校验短信验证码
					} else {
						Toast.makeText(ChangePasswordStepOneActivity.this, "O(∩_∩)O~亲，请输入验证码", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Both sides are upper-cased, so "ab3d" matches a drawn "AB3D".
					str_code_email = et_verification_code_email.getText().toString().toUpperCase();
					String code = VerificationCode.getInstance().getCode().toUpperCase();
					if (str_code_email != null && !"".equals(str_code_email)) {
						// Only a correct image code lets the verification email request go out; a
						// wrong one just shows a toast.
						if (!code.equals(str_code_email)) {
							Toast.makeText(ChangePasswordStepOneActivity.this, "~~o(>_<)o~~验证码不对呢~", Toast.LENGTH_SHORT).show();
						} else {
							getHttpData("1", "UpdatePwd");
						}
					} else {
						Toast.makeText(ChangePasswordStepOneActivity.this, "O(∩_∩)O~亲，请输入验证码", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		// Assigned after the next-button listener is set, which still works because that listener
		// reads this field only when clicked.
		et_verification_code_email = (EditText) findViewById(R.id.et_verification_code_email);// 邮箱验证码
		ll_verification_method = (LinearLayout) findViewById(R.id.ll_verification_method);// 切换验证方式
		ll_verification_method.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same three-way emptiness test as initView; the dialog hides any option
				// whose flag is true.
				boolean pnull = ((UILApplication.user_phone == null) || ("".equals(UILApplication.user_phone)) || ("null".equals(UILApplication.user_phone)));
				boolean enull = ((UILApplication.user_email == null) || ("".equals(UILApplication.user_email)) || ("null".equals(UILApplication.user_email)));
				showSelectPhoneEmailDialog(pnull, enull);
			}
		});
		iv_code = (ImageView) findViewById(R.id.iv_code);
		iv_code.setImageBitmap(VerificationCode.getInstance().getBitmap());// 设置图片验证码
		iv_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the picture draws a new code, so the old typed value is cleared to avoid
				// checking it against the new one.
				iv_code.setImageBitmap(VerificationCode.getInstance().getBitmap());// 设置图片验证码
				str_code_email = "";// 更换验证码后，将输入框里的内容清空
				et_verification_code_email.setText(str_code_email);
			}
		});
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		// Only the email case needs changes here, because the phone layout is the one shown by
		// default.
		if ("email".equals(type)) {
			ll_email.setVisibility(View.VISIBLE);
			ll_phone.setVisibility(View.GONE);
			tv_next.setText("发送验证邮件");
		}

		// 注册短信接收广播
		SMSReceiver.registerReceiver(this, et_verification_code);
	}

	private void getTime() {// 获取验证码倒计时
		// A second tap while the countdown runs leaves the running one alone.
		if (runnable != null) {
			return;
		}
		// Starting at 60 and decrementing once per second, the text shows 59 after the first tick;
		// the 60th tick reaches 0, re-enables the button and ends the loop.
		current_time = 60;
		tv_send_code.setText(current_time + "秒后重新获取");
		tv_send_code.setBackgroundResource(R.drawable.btn_bg_sel);
		tv_send_code.setTextColor(Color.BLACK);
		tv_send_code.setEnabled(false);
		timeHandler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {
				current_time--;
				if (current_time <= 0) {
					tv_send_code.setText("点击重新获取");
					tv_send_code.setEnabled(true);
					tv_send_code.setTextColor(Color.WHITE);
					tv_send_code.setBackgroundResource(R.drawable.btn_bg_nol);
					// Clearing runnable lets the next successful send start a fresh countdown.
					timeHandler.removeCallbacks(runnable);
					runnable = null;
				} else {
					tv_send_code.setText(current_time + "秒后重新获取");
					timeHandler.postDelayed(this, 1000);
				}
			}
		};
		// Each later tick reposts the runnable itself, so only one callback is queued at a time.
		timeHandler.postDelayed(runnable, 1000);
	}

	/**
	 * Requests a verification send for the given channel and operation; the outcome arrives in
	 * handler as 100 on Code 1 and -100 otherwise.
	 */
	private void getHttpData(final String verifyType, final String operateType){
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		} else {
			// Shows a progress dialog, which handler closes when any result message comes in.
			Tools.dialog(this);
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				// The customer code and its encrypted form come from the "user" preferences; if
				// they are missing, empty strings are sent.
				SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
				String user_code = preferences.getString("u_cuscode", "");
				String encryptCusCode = preferences.getString("u_cusdes", "");
				try {
					json.put("cusCode", user_code);
					json.put("EncryptCusCode", encryptCusCode);
					json.put("verifyType", verifyType);
					json.put("operateType", operateType);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String param1 = json.toString();
				JSONObject json_datas = AccessServer.postJsonAPI7(ChangePasswordStepOneActivity.this, "https://mobileapi.shop.example/service/invoke/", param1, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),
						"SendVerify");
				if (json_datas != null) {
					try {
						JSONObject body = json_datas.getJSONObject("Body");
						// A missing Body or Code raises JSONException, which is reported as the
						// same failure code as a non-1 Code.
						int code = body.getInt("Code");
						if (1 == code) {
							handler.sendEmptyMessage(100);
						} else {
							if (!body.isNull("Message")) {
								Message = body.getString("Message");
							}
							handler.sendEmptyMessage(-100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-100);
					}
				} else {
					// A null response, such as when the call itself fails, is also reported as
					// -100.
					handler.sendEmptyMessage(-100);
				}
			}
		}).start();
	}

	/**
	 * Created when the activity is constructed, so handleMessage runs on the main thread and may
	 * touch views that the worker threads must not.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Runs before every case, closing the progress dialog opened by Tools.dialog when the
			// request started.
			Tools.ablishDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// The same success code means different things: in phone mode the SMS was sent, so
				// the countdown starts; in email mode the flow moves to the email step.
				if ("phone".equals(type)) {
					getTime();
					Toast.makeText(ChangePasswordStepOneActivity.this, "O(∩_∩)O~验证码已经发送到您手机上啦~", Toast.LENGTH_SHORT).show();
				}else{
					Intent mIntent = new Intent(ChangePasswordStepOneActivity.this, ChangePasswordStepEmailActivity.class);
					startActivity(mIntent);
				}
				break;
			case -100:
				Toast.makeText(ChangePasswordStepOneActivity.this, Message, Toast.LENGTH_SHORT).show();
				break;
			case SMS_OK:
				Toast.makeText(ChangePasswordStepOneActivity.this, "\\(^o^)/~短信校验成功", Toast.LENGTH_SHORT).show();
				Intent mIntent = new Intent(ChangePasswordStepOneActivity.this, ChangePasswordStepTwoActivity.class);
				startActivity(mIntent);
				break;
			case SMS_ERROR:
				Toast.makeText(ChangePasswordStepOneActivity.this, Message, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/** 短信校验 **/
	private void getSmsVerify() {
		// Checks the SMS code the user typed; Code 1 means a match and leads to step two, and
		// anything else shows the server's message.
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		} else {
			Tools.dialog(this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
				String user_code = preferences.getString("u_cuscode", "");
				String encryptCusCode = preferences.getString("u_cusdes", "");
				try {
					json.put("cusCode", user_code);
					json.put("EncryptCusCode", encryptCusCode);
					// str_code was read from the input on the main thread before this thread
					// started.
					json.put("inputVerifyCode", str_code);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String param = json.toString();
				JSONObject json_data = AccessServer.postJsonAPI7(ChangePasswordStepOneActivity.this, "https://mobileapi.shop.example/service/invoke/", param, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),
						"SmsVerify");
				if (json_data != null) {
					try {
						JSONObject body = json_data.getJSONObject("Body");
						int code = body.getInt("Code");
						if (1 == code) {
							handler.sendEmptyMessage(SMS_OK);
						} else {
							if (!body.isNull("Message")) {
								Message = body.getString("Message");
							}
							handler.sendEmptyMessage(SMS_ERROR);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(SMS_ERROR);
					}
				} else {
					handler.sendEmptyMessage(SMS_ERROR);
				}
			}
		}).start();
	}

	// 请选择手机或者邮箱
	private void showSelectPhoneEmailDialog(boolean pnull, boolean enull) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.create();
		// A custom layout lists the available channels and a cancel option; choosing a channel
		// rewrites the same views that initView set up.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_phone_email, null);
		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 手机
				if ("".equals(UILApplication.user_phone) || UILApplication.user_phone == null) {
					Toast.makeText(ChangePasswordStepOneActivity.this, "手机还未验证,请先验证手机", Toast.LENGTH_SHORT).show();
				} else {
					ll_phone.setVisibility(View.VISIBLE);
					ll_email.setVisibility(View.GONE);
					type = "phone";
					tv_next.setText("下一步");
					tv_type.setText("手机号码");
					// The same 11-character masking as in initView.
					String ph = UILApplication.user_phone.substring(0, 3) + "****" + UILApplication.user_phone.substring(7, 11);
					tv_account.setText(ph);
				}
				// Closes the dialog whether or not the switch happened.
				dialog.dismiss();
			}
		});
		View v_phone = view.findViewById(R.id.v_phone);
		// Hides the row and its separator view for a channel the account has not verified.
		if (pnull) {// 没有手机  设置隐藏
			tv_phone.setVisibility(View.GONE);
			v_phone.setVisibility(View.GONE);
		}

		TextView tv_email = (TextView) view.findViewById(R.id.tv_email);
		tv_email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 邮箱
				if ("".equals(UILApplication.user_email) || UILApplication.user_email == null) {
					Toast.makeText(ChangePasswordStepOneActivity.this, "邮箱还未验证,请先验证邮箱", Toast.LENGTH_SHORT).show();
				} else {
					ll_email.setVisibility(View.VISIBLE);
					ll_phone.setVisibility(View.GONE);
					type = "email";
					tv_next.setText("发送验证邮件");
					tv_type.setText("邮箱地址");
					tv_account.setText(UILApplication.user_email);
				}
				dialog.dismiss();
			}
		});
		View v_email = view.findViewById(R.id.v_email);
		if (enull) {// 没有邮箱  设置隐藏
			tv_email.setVisibility(View.GONE);
			v_email.setVisibility(View.GONE);
		}

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);// 取消
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		builder.setView(view);// 为dialog 设置自定义布局
		// show() both builds and displays the dialog; keeping it lets the click listeners dismiss
		// it.
		this.dialog = builder.show();
	}

	/**
	 * Unregisters the SMS receiver that initView registered, so it does not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		// 取消注册短信广播
		SMSReceiver.unregisterReceiver(this);
		super.onDestroy();
	}
	
	/**
	 * Reached only once both SMS permissions are granted; it just logs.
	 */
	@NeedsPermission({ Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS })
	void showSMS() {
		LogUtils.d("showSMS");
	}
}
