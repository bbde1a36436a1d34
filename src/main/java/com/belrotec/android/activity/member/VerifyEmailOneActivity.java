/*
 * First step of the email verification flow. The user enters the login password and the code shown
 * in a generated image, and the click handler checks both locally. Only then does getHttpData post
 * the password, with the stored customer identifiers, to the server on a worker thread. The worker
 * passes its outcome to the main thread through handler and puts the server text in the shared
 * Message field. On success, VerifyEmailTwoActivity opens and this screen stays on the back stack.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
 * 验证邮箱
 */
public class VerifyEmailOneActivity extends BaseBlankActivity {

	private ImageView iv_version_code;
	private EditText et_pwd;
	private EditText et_code;
	private TextView tv_next;
	
	private String str_pwd;
	private String str_code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏键盘
		setContentView(R.layout.activity_verify_email_one);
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
		// Tapping the image clears the typed code and loads a new image from the same singleton.
		// The Next handler reads getCode only when clicked, so it compares against whatever the
		// singleton holds at that moment.
		iv_version_code.setOnClickListener(new OnClickListener() {// 重新获取验证码
			public void onClick(View v) {
				et_code.setText("");
				str_code = "";
				iv_version_code.setImageBitmap(VerificationCode.getInstance()
						.getBitmap());
			}
		});
		
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				str_pwd = et_pwd.getText().toString();
				// Both the typed code and the expected code are upper-cased, so the match ignores
				// case: typed ab3x equals AB3X.
				str_code = et_code.getText().toString().toUpperCase();
				String  cha = VerificationCode.getInstance().getCode().toUpperCase();
				// Checks run in order: password present, code present, code matches. The first
				// failure shows its toast and returns, so an empty password with a wrong code
				// reports only the missing password.
				if (null == str_pwd || "".equals(str_pwd)){
					Toast.makeText(VerifyEmailOneActivity.this, "o(>﹏<)o  登录密码忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (null == str_code || "".equals(str_code)){
					Toast.makeText(VerifyEmailOneActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (!cha.equals(str_code)) {
					Toast.makeText(VerifyEmailOneActivity.this, "o(>﹏<)o  哎呀，验证码错了呢", Toast.LENGTH_SHORT)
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
		// When offline, only an alert appears and no progress dialog or thread is started, so
		// nothing needs to be dismissed.
		if (!Tools.isAccessNetwork(this)) {
			// 网络未连接
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}
		// Both handler cases close this dialog through Tools.ablishDialog, and each worker outcome
		// below posts one of those cases.
		Tools.dialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				// Missing preference entries fall back to empty strings, which are sent as they
				// are.
				SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
				String cuscode = preferences.getString("u_cuscode", "");
				String cusdes = preferences.getString("u_cusdes", "");
				try {
					json.put("cusCode", cuscode);
					json.put("EncryptCusCode", cusdes);
					json.put("pwd", str_pwd);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String param=json.toString();
				
				JSONObject jsonmessage = AccessServer.postJsonAPI7(
						VerifyEmailOneActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						param,
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey),
						"ApproveFirst");
				
				if (null != jsonmessage) {
					try {
						// Only Code 1 counts as success. Any other code, a response without Body,
						// Code or Message, or a null response all lead to -100.
						int Code = jsonmessage.getJSONObject("Body").getInt("Code");
						// Message is stored before the branch so both handler cases can show it.
						// It is written here on the worker thread and read later by handler on the
						// main thread.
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
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread. handleMessage can therefore start activities and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				Tools.ablishDialog();
				startActivity(new Intent(VerifyEmailOneActivity.this,VerifyEmailTwoActivity.class));
				Toast.makeText(VerifyEmailOneActivity.this, "O(∩_∩)O~验证码正确~", Toast.LENGTH_SHORT).show();
				break;
			case -100:
				Tools.ablishDialog();
				// If parsing failed before Message was assigned, this toast appends the text from
				// an earlier response, or null on the first attempt.
				Toast.makeText(VerifyEmailOneActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
			}
		};
	};
}
