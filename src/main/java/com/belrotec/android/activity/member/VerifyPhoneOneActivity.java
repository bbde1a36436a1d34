/*
 * Password step of the phone verification flow. It uses the same first-step layout and server
 * method as the email flow, and relabels the title and second step caption for phones. It checks
 * the password and image code locally, then posts the password with the stored customer
 * identifiers on a worker thread. The result comes back through handler, with the server text in
 * the shared Message field. On success, VerifyPhoneTwoActivity opens and this screen finishes, so
 * pressing Back on the next step does not return here.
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
 * 验证手机 输入密码
 */
public class VerifyPhoneOneActivity extends BaseBlankActivity {

	private ImageView iv_version_code;
	private EditText et_pwd;
	private EditText et_code;
	private TextView tv_next;
	
	private String str_pwd;
	private String str_code;
	
	private TextView tv_two;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise requestWindowFeature throws.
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
		
		((TextView) findViewById(R.id.tv_title)).setText("验证手机");
		
		// The layout is shared with the email first step, so its second step caption is
		// overwritten here.
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two.setText("验证手机号");
		
		iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
		iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());// 自定义图片
		// Tapping the image clears the typed code and loads a new image. The Next handler reads
		// getCode only when clicked.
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
				// Both sides are upper-cased, so the match ignores case: typed q9wr equals Q9WR.
				str_code = et_code.getText().toString().toUpperCase();
				String  cha = VerificationCode.getInstance().getCode().toUpperCase();
				// The first failing check wins, in order: empty password, empty code, then
				// mismatch. Each shows its own toast and returns early.
				if (null == str_pwd || "".equals(str_pwd)){
					Toast.makeText(VerifyPhoneOneActivity.this, "o(>﹏<)o  登录密码忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (null == str_code || "".equals(str_code)){
					Toast.makeText(VerifyPhoneOneActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT)
					.show();
					return;
				}
				if (!cha.equals(str_code)) {
					Toast.makeText(VerifyPhoneOneActivity.this, "o(>﹏<)o  哎呀，验证码错了呢", Toast.LENGTH_SHORT)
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
		// When offline, only an alert is shown and no progress dialog or thread starts.
		if (!Tools.isAccessNetwork(this)) {
			// 网络未连接
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}
		Tools.dialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				// The identifiers default to empty strings when the user preferences lack them.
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
				
				// This is the same ApproveFirst call the email flow uses for its password step.
				// The credentials and API key come from string resources.
				JSONObject jsonmessage = AccessServer.postJsonAPI7(
						VerifyPhoneOneActivity.this,
						"https://mobileapi.shop.example/service/invoke/",
						param,
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey),
						"ApproveFirst");
				
				if (null != jsonmessage) {
					try {
						// Code 1 means success. Any other code, a missing Body, Code or Message,
						// or a null response gives -100.
						int Code = jsonmessage.getJSONObject("Body").getInt("Code");
						// Message is written on the worker thread before the message is posted,
						// then read by handler on the main thread.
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
	 * The Handler is bound to the main looper because the activity is constructed there, so
	 * handleMessage may start activities and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				Tools.ablishDialog();
				startActivity(new Intent(VerifyPhoneOneActivity.this,VerifyPhoneTwoActivity.class));
				Toast.makeText(VerifyPhoneOneActivity.this, "O(∩_∩)O~验证通过~", Toast.LENGTH_SHORT).show();
				// Unlike the email first step, this screen closes right after starting the next
				// one.
				finish();
				break;
			case -100:
				Tools.ablishDialog();
				// If parsing failed before Message was set, this toast shows the text from an
				// earlier response, or null.
				Toast.makeText(VerifyPhoneOneActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
			}
		};
	};
}
