/*
 * Collects the current password, the new password typed twice and an image captcha, and checks
 * them on the UI thread. It then posts a ModifyPwd request from a background thread and reports
 * the outcome through a Handler. The submit listener fills the str_ fields, which the worker
 * thread later reads into the JSON body. The worker stores the server's reply text in Message and
 * sends what 100 or -100. The handler, on the main thread, dismisses the progress dialog and
 * either opens step three or shows that text.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ChangePasswordStepTwoActivity extends BaseBlankActivity {

	private EditText et_code,et_current_pwd,et_new_pwd,et_again_pwd;
	/**
	 * Message is set from the response Body by the worker thread before it sends its result, and
	 * is appended to the failure toast.
	 */
	private String str_code,Message;
	private String str_current_pwd,str_new_pwd,str_again_pwd;
	private TextView tv_commit;
	private ImageView iv_version_code;
	/**
	 * The handler runs on the thread that created the activity, so the worker reaches the UI only
	 * by sending what codes here. 100 means the server returned Code 1; -100 covers any other
	 * code, a parse error or no response.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case 100:				//修改密码成功
				Tools.ablishDialog();
				 intent=new Intent(ChangePasswordStepTwoActivity.this,ChangePasswordStepThreeActivity.class);
				startActivity(intent);
				Toast.makeText(ChangePasswordStepTwoActivity.this, "O(∩_∩)O~修改密码成功", Toast.LENGTH_SHORT).show();
				break;
				
			case -100:				//修改密码失败
				Tools.ablishDialog();
				Toast.makeText(ChangePasswordStepTwoActivity.this, "~~o(>_<)o ~~"+Message, Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
		setContentView(R.layout.activity_changepasswordstep_two);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
		iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
		iv_version_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the image clears the typed answer together with the cached str_code, so
				// no earlier answer is kept next to the redrawn image.
				et_code.setText("");
				str_code = "";
				iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
			}
		});
		
		et_code = (EditText) findViewById(R.id.et_code);
		et_current_pwd = (EditText) findViewById(R.id.et_current_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				str_current_pwd = et_current_pwd.getText().toString();
				str_new_pwd = et_new_pwd.getText().toString();
				str_again_pwd = et_again_pwd.getText().toString();
				// Both the typed answer and the expected code are upper-cased, so the captcha
				// check ignores case: a lower-case answer matches the same letters in upper case.
				str_code = et_code.getText().toString().toUpperCase();

				String real_code = VerificationCode.getInstance().getCode().toUpperCase();
				// Checks run in a fixed order and only the first failure is shown: the empty
				// fields first, then the new-password mismatch, then the captcha. getHttpData is
				// reached only when all of them pass.
				if(str_current_pwd==null||"".equals(str_current_pwd)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  当前密码忘记填了", Toast.LENGTH_SHORT).show();
				}else if(str_new_pwd==null||"".equals(str_new_pwd)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  新密码忘记填了", Toast.LENGTH_SHORT).show();
				}else if(str_again_pwd==null||"".equals(str_again_pwd)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  再次输入新密码忘记填了", Toast.LENGTH_SHORT).show();
				}else if(str_code==null||"".equals(str_code)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT).show();
				}else if(!str_new_pwd.equals(str_again_pwd)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  两次输入的新密码不一样呢", Toast.LENGTH_SHORT).show();
				}else if(!real_code.equals(str_code)){
					Toast.makeText(ChangePasswordStepTwoActivity.this, "o(>﹏<)o  哎呀，验证码错了呢", Toast.LENGTH_SHORT).show();
				}else{
					getHttpData();
				}
			}
		});
	}
	
	/*请求网络*/
	private void getHttpData() {
		// With no network the method returns after the alert and no thread starts. Otherwise the
		// progress dialog shown here stays up until the handler dismisses it on either result.
		if(Tools.isAccessNetwork(this)){
			Tools.dialog(ChangePasswordStepTwoActivity.this);
		}else{
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				JSONObject logininfo = new JSONObject();
				// Reads the stored customer code and its encrypted form from the "user"
				// preferences; a missing key gives an empty string rather than null.
				SharedPreferences prefer=getSharedPreferences("user", Context.MODE_PRIVATE);
				String u_cuscode=prefer.getString("u_cuscode", "");
				String u_cusdes=prefer.getString("u_cusdes", "");
				// A JSONException here is only printed, so the request is still sent with whatever
				// fields were put before the failure.
				try {
					logininfo.put("cusCode", u_cuscode);
					logininfo.put("EncryptCusCode", u_cusdes);
					logininfo.put("newPwd", str_new_pwd);
					logininfo.put("confirmPwd", str_again_pwd);
					logininfo.put("oldPwd", str_current_pwd);
					logininfo.put("paltForm", "11");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String json = logininfo.toString();

				// 访问网络获取返回数据
				JSONObject all = AccessServer.postJsonAPI7(ChangePasswordStepTwoActivity.this,
						"https://mobileapi.example/service/invoke/",
						json, getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey), "ModifyPwd");
				// A null reply from postJsonAPI7 is reported as -100, the same as a non-1 Code or
				// a Body lacking Code or Message.
				if (all != null) {
					try {
						// Only Code 1 counts as success; any other value, such as 0, goes to the
						// failure branch with the server's Message.
						int code = all.getJSONObject("Body").getInt("Code");
						Message = all.getJSONObject("Body").getString("Message");
						if (1 == code)
							handler.sendEmptyMessage(100);
						else

							handler.sendEmptyMessage(-100);

					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-100);
					}
				}

				// 访问网络失败
				else

					handler.sendEmptyMessage(-100);

			}
		}).start();
			
	}
}
