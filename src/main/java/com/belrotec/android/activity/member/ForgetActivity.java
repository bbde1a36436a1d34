/*
 * Lets a user ask the server to recover a password for a typed mobile number. A click on the
 * get-back button stores the trimmed field text in backPassword and calls sendBackPassword. That
 * method posts the request on a worker thread, keeps the parsed reply in passwordHandler and sends
 * one of three message codes to handler. On the main thread, handler then shows a dialog that
 * closes the screen on success, a timed tip with the server's error code on refusal, or a retry
 * dialog when no reply came back.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.PasswordAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends BaseBlankActivity implements View.OnClickListener {
	private TextView getBackPassword;
	private EditText forgetEdit;
	private LinearLayout  tips;
	private TextView  tips_text;
	private Activity currentActivity;
	/**
	 * Trimmed text of forgetEdit, captured at click time; sendBackPassword and its retry path read
	 * this value, not the live field.
	 */
	private String backPassword;
	private String appkey = "";
	private String property = "";
	private String otherProperty = "";
	/**
	 * Written by the worker thread before it sends DOWNLOAD_SUCCESS or DOWNLOAD_FAILURE, so
	 * handler can read getTitle or getErrorcode from it afterwards.
	 */
	private PasswordAnalysis passwordHandler;
	
	private ImageView phoneNum_delete;
	private ImageView back_arrow;

	/**
	 * Each code selects one case in handler's switch.
	 */
	private static final int DOWNLOAD_SUCCESS = 100;
	private static final int DOWNLOAD_FAILURE = 101;
	private static final int DOWNLOAD_ERROR = 102;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		getBackPassword = (TextView) findViewById(R.id.getBackPassword);
		forgetEdit = (EditText) findViewById(R.id.forgetEdit);
		tips = (LinearLayout) findViewById(R.id.tips);
		tips_text = (TextView) findViewById(R.id.tips_text);
		phoneNum_delete = (ImageView) findViewById(R.id.phoneNum_delete);
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		
		getBackPassword.setOnClickListener(this);
		phoneNum_delete.setOnClickListener(this);
		back_arrow.setOnClickListener(this);
		
		
		// Every dialog branch in handler checks currentActivity.isFinishing(), so this must be set
		// before any request can be sent.
		setCurrentActivity();
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity, "ForgetActivity",property,otherProperty);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.getBackPassword:
			backPassword = forgetEdit.getText().toString().trim();
			sendBackPassword();
			break;
			
		case R.id.phoneNum_delete:
			forgetEdit.setText("");
			break;
			
		case R.id.back_arrow:
			finish();
			break;
		}
	}
	
	private void sendBackPassword() {
		// An empty field shows an error on the input and sends nothing; a non-empty value starts
		// one new worker thread per click.
		if(!"".equals(backPassword)) {
			new Thread(new Runnable(){
				@Override
				public void run() {
					Map<String, String> keyValue = new HashMap<String, String>();
					keyValue.put("mobile", backPassword);
					JSONObject jsonObject = AccessServer.getpassword(
							ForgetActivity.this,
							"https://app.shop.example/AppLogin.json",
							keyValue, backPassword, "findpassword");
					// A null reply counts as an error, a parsed reply with result "1" as success,
					// and any other result as a refusal.
					if (jsonObject != null) {
						passwordHandler = new PasswordAnalysis();
						passwordHandler.parse(jsonObject);
						if ("1".equals(passwordHandler.getResult())) {
							handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						} else {
							handler.sendEmptyMessage(DOWNLOAD_FAILURE);
						}
					} else {
						handler.sendEmptyMessage(DOWNLOAD_ERROR);
					}
				}
			}).start();
		} else {
			forgetEdit.setError("请输入您的手机号码！");
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views and show dialogs.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AlertDialog.Builder builder;
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				builder = new AlertDialog.Builder(ForgetActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage(passwordHandler.getTitle());
				builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				// Avoids attaching a dialog to a window that is already going away.
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
				
			case DOWNLOAD_FAILURE:
				tips.setVisibility(View.VISIBLE);
				tips_text.setText(passwordHandler.getErrorcode());
				// A second local Handler hides the tip 2500 ms later; INVISIBLE keeps the tip's
				// layout space reserved.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						tips.setVisibility(View.INVISIBLE);
					}
				}, 2500);
				break;
				
			case DOWNLOAD_ERROR:
				builder = new AlertDialog.Builder(ForgetActivity.this);
				builder.setTitle(R.string.errorTitle);
				builder.setMessage(R.string.errorContent);
				builder.setPositiveButton(R.string.retry,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Retry re-sends the same stored backPassword only when a network
								// is reachable; otherwise the shared network-error notice is
								// shown.
								if (!Tools.isAccessNetwork(ForgetActivity.this)) {
									Tools.netError(ForgetActivity.this);
									return;
								} else {
									sendBackPassword();
								}
							}
						});
				builder.setNegativeButton(R.string.know, null);
				if(!currentActivity.isFinishing()){
					builder.show();
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setView() {
		setContentView(R.layout.forget_activity);

	}

	public void setCurrentActivity() {
		currentActivity = ForgetActivity.this;
	}

}
