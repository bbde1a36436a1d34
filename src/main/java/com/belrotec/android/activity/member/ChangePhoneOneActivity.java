/*
 * Runs the first step of changing the account's phone number: it shows the stored phone (masked)
 * or email, has the server send a verification code, and checks the code the user types before
 * moving on. The send and next clicks start a background thread that posts the customer codes from
 * the "user" preferences to the server. Each thread reports back to handler with a message code:
 * 100 or -100 for a send, SMS_OK or SMS_ERROR for a check. On the main thread, handler closes the
 * progress dialog, shows the server Message and starts the countdown or the next activity. SMS
 * permission is requested in onCreate, and an SMS receiver tied to the code field is registered in
 * onResume and removed in onPause.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
 * 修改手机第一步
 */
@RuntimePermissions
public class ChangePhoneOneActivity extends BaseBlankActivity {
	/**
	 * Selection dialog built by showSelectPhoneEmailDialog; its row click handlers dismiss it
	 * through this field, so it is assigned as soon as the dialog is shown.
	 */
	private Dialog dialog;
	private TextView tv_account, tv_type;
	private TextView tv_send_code;
	private TextView tv_next;
	private EditText et_verification_code;
	private ImageView iv_code;
	private String str_code;
	private Runnable runnable;
	/**
	 * Seconds left in the resend countdown, lowered once per tick by the runnable in getTime.
	 */
	private int current_time;
	private Handler timeHandler;
	/**
	 * Chooses the path for the next button and for message 100: "phone" checks the SMS code on the
	 * server; any other value checks the image code locally and then sends with verifyType 1.
	 */
	private String type = "phone";
	private LinearLayout ll_verification_method, ll_phone, ll_email;
	private EditText et_verification_code_email;
	private String str_code_email;
	/**
	 * The SMS check uses these codes, which differ from the 100 and -100 used by the send request,
	 * so handler can tell the two requests apart.
	 */
	public static final int SMS_OK = 101;
	public static final int SMS_ERROR = -101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_changepasswordstep_one);
		
		// Starts the SMS permission check; showSMS only logs, so the screen works the same whether
		// or not permission is granted.
		ChangePhoneOneActivityPermissionsDispatcher.showSMSWithPermissionCheck(this);
		
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_type = (TextView) findViewById(R.id.tv_type);
		// The literal string "null" counts as no phone, just like null or empty, so such a value
		// falls back to showing the email.
		if(UILApplication.user_phone==null||"".equals(UILApplication.user_phone)||"null".equals(UILApplication.user_phone)){
			tv_type.setText("邮箱地址");
			tv_account.setText(UILApplication.user_email);
		}else{
			tv_type.setText("手机号码");
			// Masks the middle digits and needs at least 11 characters, e.g. 12345678901 becomes
			// 123****8901.
			String temp = UILApplication.user_phone.substring(0, 3)+"****"+UILApplication.user_phone.substring(7, 11);
			tv_account.setText(temp);
		}
		
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		tv_send_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the server to send a code with verifyType 2 for UpdateMobile; on success
				// handler starts the 60-second countdown.
				getHttpData("2","UpdateMobile");
			}
		});
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("phone".equals(type)){//手机
					// Kept in a field because the worker thread in getSmsVerify reads str_code
					// when it builds the request.
					str_code = et_verification_code.getText().toString();
					if(str_code==null||str_code.equals("")){
						Toast.makeText(ChangePhoneOneActivity.this, "O(∩_∩)O~亲，请输入验证码", Toast.LENGTH_SHORT).show();
						return;
					}
					getSmsVerify();
				}else{
					// Both sides are upper-cased so the image-code match ignores case, e.g. typed
					// ab3k matches AB3K.
					str_code_email = et_verification_code_email.getText().toString().toUpperCase();
					String code = VerificationCode.getInstance().getCode().toUpperCase();
					if(str_code_email == null || "".equals(str_code_email)){
						Toast.makeText(ChangePhoneOneActivity.this, "O(∩_∩)O~亲，请输入验证码", Toast.LENGTH_SHORT).show();
						return;
					}else if (!code.equals(str_code_email)) {
						Toast.makeText(ChangePhoneOneActivity.this, "~~o(>_<)o~~验证码不对呢~", Toast.LENGTH_SHORT).show();
						return;
					}
					// The server is called only after the local image-code match; on success
					// handler opens ChangePhoneEmailActivity.
					getHttpData("1","UpdateMobile");
				}
			}
		});
		
		//邮箱验证
		et_verification_code_email = (EditText) findViewById(R.id.et_verification_code_email);
		
		
		ll_verification_method = (LinearLayout) findViewById(R.id.ll_verification_method);
		ll_verification_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true flag means that contact is missing (null, empty or "null"); the dialog
				// uses phoneFlag to hide the phone option.
				boolean phoneFlag = false;
				boolean emailFlag = false;
				if(UILApplication.user_phone==null||"".equals(UILApplication.user_phone)||"null".equals(UILApplication.user_phone)){
					phoneFlag = true;
				}
				if(UILApplication.user_email==null||"".equals(UILApplication.user_email)||"null".equals(UILApplication.user_email)){
					emailFlag = true;
				}
				showSelectPhoneEmailDialog(phoneFlag,emailFlag);
			}
		});
		
		iv_code = (ImageView) findViewById(R.id.iv_code);
		// The bitmap and the code checked at next come from the same VerificationCode singleton,
		// so each refresh changes the expected code too.
		iv_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
		iv_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
				// Clears the typed code on refresh so an old entry is not checked against the new
				// image.
				str_code_email = "";
				et_verification_code_email.setText(str_code_email);
			}
		});
		
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("修改手机");
		
		TextView tvStep = (TextView) findViewById(R.id.tv_two);
		tvStep.setText("修改手机号");
	}
	
	/**
	 * 60s
	 */
	private void getTime() {
		// While a countdown is running, runnable is non-null and further sends don't start a
		// second timer.
		if (null != runnable) { // avoid multiple clicks and error clicks
			return;
		}
		current_time = 60;
		tv_send_code.setText(current_time + "秒后重新获取");
		tv_send_code.setBackgroundResource(R.drawable.btn_bg_sel);
		tv_send_code.setTextColor(Color.BLACK);
		tv_send_code.setEnabled(false);
		// This Handler is created on the main thread, so each tick updates the button on the UI
		// thread.
		timeHandler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// Each tick takes off one second and reschedules itself: from 60 it shows 59, 58
				// and so on. At 0 it re-enables the button and clears runnable so a later send can
				// start a new countdown.
				current_time--;
				if (current_time <= 0) {
					tv_send_code.setText("点击重新获取");
					tv_send_code.setEnabled(true);
					tv_send_code.setTextColor(Color.WHITE);
					tv_send_code.setBackgroundResource(R.drawable.btn_bg_nol);
					timeHandler.removeCallbacks(this);
					runnable = null;
				} else {
					tv_send_code.setText(current_time + "秒后重新获取");
					timeHandler.postDelayed(this, 1000);
				}
			}
		};
		timeHandler.postDelayed(runnable, 1000);
	}
	
	/**
	 * Server Message text, written by the worker threads just before they post to handler and
	 * shown in the -100 and SMS_ERROR toasts. A null response leaves it at its earlier value.
	 */
	private String Message;
	/**
	 * Runs the request on a new thread and reports back through handler: 100 on Code 1, -100 on
	 * any other code, no response or a JSONException in the body.
	 */
	private void getHttpData(final String verifyType,final String operateType) {
		// With no network only an alert is shown; no message reaches handler.
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
		} else {
			// Every handler branch calls Tools.ablishDialog, which pairs with this call.
			Tools.dialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject map = new JSONObject();
					// Customer code and its encrypted form come from the "user" preferences; a
					// missing key is sent as an empty string.
					SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
					String cusCode = preferences.getString("u_cuscode", "");
					String cusDes = preferences.getString("u_cusdes", "");
					try {
						map.put("cusCode",cusCode);
						map.put("EncryptCusCode", cusDes);
						map.put("verifyType", verifyType);
						map.put("operateType", operateType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String data = map.toString();
					
					// A blocking network call, which is why it runs on this worker thread and not
					// on the UI thread.
					JSONObject response = AccessServer.postJsonAPI7(ChangePhoneOneActivity.this, "https://mobileapi.store.example/service/invoke/",
							data, getString(R.string.spapiuser),
							getString(R.string.spapipwd), getString(R.string.membermobileapikey), "SendVerify");
					if (response != null) {
						try {
							// Body.Code decides the result; a missing Body, Code or Message throws
							// JSONException, which is reported as -100.
							int Code = response.getJSONObject("Body").getInt("Code");
							Message = response.getJSONObject("Body").getString("Message");
							if (1 == Code) {// 获取码成功
								handler.sendEmptyMessage(100);
							} else {// 获取验证码失败
								handler.sendEmptyMessage(-100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(-100);
						}
					} else {
						//连接服务器失败
						handler.sendEmptyMessage(-100);
					}
					
				}
			}).start();
		}
	}
	
	/**
	 * Sends the typed SMS code for checking; replies SMS_OK when Code is 1, otherwise SMS_ERROR.
	 */
	private void getSmsVerify() {
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
		} else {
			Tools.dialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The typed code goes out as inputVerifyCode, taken from str_code as set by
					// the next click.
					JSONObject map = new JSONObject();
					SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
					String cusCode = preferences.getString("u_cuscode", "");
					String cusDes = preferences.getString("u_cusdes", "");
					try {
						map.put("cusCode",cusCode);
						map.put("EncryptCusCode",cusDes);
						map.put("inputVerifyCode",str_code);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String data = map.toString();
					
					JSONObject response = AccessServer.postJsonAPI7(ChangePhoneOneActivity.this, "https://mobileapi.store.example/service/invoke/",
							data, getString(R.string.spapiuser),
							getString(R.string.spapipwd), getString(R.string.membermobileapikey), "SmsVerify");
					if (response != null) {
						try {
							// Same rule as the send request: only Code 1 is success, and a parse
							// failure counts as SMS_ERROR.
							int Code = response.getJSONObject("Body").getInt("Code");
							Message = response.getJSONObject("Body").getString("Message");
							if (1 == Code) {// 获取码成功
								handler.sendEmptyMessage(SMS_OK);
							} else {// 获取验证码失败
								handler.sendEmptyMessage(SMS_ERROR);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(SMS_ERROR);
						}
					} else {
						//连接服务器失败
						handler.sendEmptyMessage(SMS_ERROR);
					}
					
				}
			}).start();
		}
	}
	
	/**
	 * Created along with the activity on the main thread, so the worker threads' messages are
	 * handled here on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				Tools.ablishDialog();
				// In the phone flow a sent code starts the countdown; otherwise the email step
				// opens.
				if("phone".equals(type)){
					getTime();
					Toast.makeText(ChangePhoneOneActivity.this, "O(∩_∩)O~验证码已经发送到您手机上啦~", Toast.LENGTH_SHORT).show();
				}else{
					startActivity(new Intent(ChangePhoneOneActivity.this,ChangePhoneEmailActivity.class));
				}
				break;
			case -100:
				Toast.makeText(ChangePhoneOneActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
				Tools.ablishDialog();
				break;
			case SMS_OK:
				Tools.ablishDialog();
				Toast.makeText(ChangePhoneOneActivity.this, "\\(^o^)/~短信校验成功", Toast.LENGTH_SHORT).show();
				// A passed SMS check moves on to step two; this activity stays underneath it in
				// the back stack.
				startActivity(new Intent(ChangePhoneOneActivity.this,ChangePhoneTwoActivity.class));
				break;
			case SMS_ERROR:
				Toast.makeText(ChangePhoneOneActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
				Tools.ablishDialog();
				break;
			}
		}
	};
	
	/**
	 * 选择 手机 还是邮箱 进行修改
	 */
	private void showSelectPhoneEmailDialog(boolean phoneFlag,boolean emailFlag){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View inflate = inflater.inflate(R.layout.dialog_select_phone_email, null);
		TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
		TextView tv_email = (TextView) inflate.findViewById(R.id.tv_email);
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches back to the phone flow only when a phone is stored, and resets the
				// labels and mask the same way initView does.
				if(!"".equals(UILApplication.user_phone) && UILApplication.user_phone != null){
					ll_phone.setVisibility(View.VISIBLE);
					ll_email.setVisibility(View.GONE);
					type="phone";
					tv_next.setText("下一步");
					tv_type.setText("手机号码");
					String temp = UILApplication.user_phone.substring(0, 3)+"****"+UILApplication.user_phone.substring(7, 11);
					tv_account.setText(temp);
				}else{
					Toast.makeText(ChangePhoneOneActivity.this, "手机还未验证,请先验证手机", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		View v_phone = inflate.findViewById(R.id.v_phone);
		// The phone row and its divider are hidden when the account has no phone.
		if(phoneFlag){
			tv_phone.setVisibility(View.GONE);
			v_phone.setVisibility(View.GONE);
		}
		
		View v_email = inflate.findViewById(R.id.v_email);
		// The email row and its divider are hidden whatever emailFlag is.
		tv_email.setVisibility(View.GONE);
		v_email.setVisibility(View.GONE);
		
		TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		builder.setView(inflate);
		// show creates and displays the dialog; keeping it in dialog lets the row handlers dismiss
		// it.
		dialog = builder.show();
	}

	/**
	 * The SMS receiver is linked to the code field on each resume and removed in onPause, so it
	 * targets the field only while this screen is in front.
	 */
	@Override
	protected void onResume() {
		// 注册广播接收短信
		SMSReceiver.registerReceiver(this, et_verification_code);
		super.onResume();
	}
	@Override
	protected void onPause() {
		SMSReceiver.unregisterReceiver(this);
		super.onPause();
	}
	
	/**
	 * Runs once the SMS permissions are held and only logs; the permission matters because of the
	 * SMSReceiver registered in onResume.
	 */
	@NeedsPermission({ Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS })
	void showSMS() {
		LogUtils.d("showSMS");
	}

}
