/*
 * Second step of the email verification flow. The user types an email address and the image code,
 * and the click handler checks presence, format and code match locally. getHttpData then asks the
 * server, on a worker thread, to send a verification mail to that address. The outcome reaches the
 * main thread through handler, with the server text in the shared Message field. On success,
 * VerifyEmailThreeActivity opens while this screen stays on the back stack.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证邮箱 发送验证邮件
 */
public class VerifyEmailTwoActivity extends BaseBlankActivity {

	private ImageView iv_version_code;
	private EditText et_email;
	private EditText et_code;
	private TextView tv_next;
	
	private String str_email;
	private String str_code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏键盘
		setContentView(R.layout.activity_verify_email_two);
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		
		iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
		iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());// 自定义图片
		// Tapping the image clears the typed code and loads a new image from the singleton. The
		// check below reads getCode only when Next is clicked.
		iv_version_code.setOnClickListener(new OnClickListener() {// 重新获取验证码
			public void onClick(View v) {
				et_code.setText("");
				str_code = "";
				iv_version_code.setImageBitmap(VerificationCode.getInstance()
						.getBitmap());
			}
		});
		
		et_code = (EditText) findViewById(R.id.et_code);
		et_email = (EditText) findViewById(R.id.et_email);
		et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				str_email = et_email.getText().toString();
				// Both the typed code and the expected code are upper-cased, so the match ignores
				// case: typed xy7k equals XY7K.
				str_code = et_code.getText().toString().toUpperCase();
				String  cha = VerificationCode.getInstance().getCode().toUpperCase();
				// Checks run in order: empty email, email format through Tools.isEmail, empty
				// code, code match. The first failing check shows a toast and returns, so a
				// malformed email with no code reports only the format.
				if (null == str_email || "".equals(str_email)) {
					Toast.makeText(VerifyEmailTwoActivity.this, "o(>﹏<)o  邮箱忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (!Tools.isEmail(str_email)) {
					Toast.makeText(VerifyEmailTwoActivity.this, "o(>﹏<)o  邮箱格式错了呢", Toast.LENGTH_SHORT).show();
					return ;
				}
				if (null == str_code || "".equals(str_code)){
					Toast.makeText(VerifyEmailTwoActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (!cha.equals(str_code)) {
					Toast.makeText(VerifyEmailTwoActivity.this, "o(>﹏<)o  哎呀，验证码错了呢", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				
				getHttpData();
			}
		});
	}
	
	/**
	 * 联网获取数据
	 */
	private void getHttpData() {
		// When offline, only an alert appears. No progress dialog is opened, so none has to be
		// closed.
		if (!Tools.isAccessNetwork(this)) {
			// 网络未连接
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}
		// Both handler cases close this dialog through Tools.ablishDialog, and each worker outcome
		// below posts one of them.
		Tools.dialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				// The customer code and its encrypted form come from the user preferences and
				// default to empty strings when absent.
				SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
				String cuscode = preferences.getString("u_cuscode", "");
				String cusdes = preferences.getString("u_cusdes", "");
				try {
					json.put("cusCode", cuscode);
					json.put("EncryptCusCode", cusdes);
					json.put("email",str_email);
					// operateType goes in the JSON body, separate from the method name passed as
					// the last argument to postJsonAPI7.
					json.put("operateType", "ApproveEmail");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String param=json.toString();
				
				JSONObject jsonmessage = AccessServer.postJsonAPI7(
						VerifyEmailTwoActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						param,
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey),
						"NewEmailSendVerify");
				
				if (null != jsonmessage) {
					try {
						// Only Code 1 counts as the mail being sent. Other codes, a missing Body,
						// Code or Message, or a null response lead to -100.
						int Code = jsonmessage.getJSONObject("Body").getInt("Code");
						// Message is set before the branch so both handler cases can show it. It
						// is written here on the worker thread and read on the main thread after
						// the message arrives.
						Message = jsonmessage.getJSONObject("Body").getString("Message");
						if (1 == Code) {
							handler.sendEmptyMessage(100);
						} else {
							handler.sendEmptyMessage(-100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-100);
					}
				} else {
					handler.sendEmptyMessage(-100);
				}
			}
		}).start();
	}

	private String Message;
	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there and
	 * may update the UI.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				Tools.ablishDialog();
				startActivity(new Intent(VerifyEmailTwoActivity.this,VerifyEmailThreeActivity.class));
				Toast.makeText(VerifyEmailTwoActivity.this, "O(∩_∩)O~验证邮件已发送~", Toast.LENGTH_SHORT).show();
				break;
			case -100:
				Tools.ablishDialog();
				// A parse failure before Message is set leaves the text from an earlier response
				// in this toast, or null on the first attempt.
				Toast.makeText(VerifyEmailTwoActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
			}
		};
	};
}
