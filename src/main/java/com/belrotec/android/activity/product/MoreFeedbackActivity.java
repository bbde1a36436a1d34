/*
 * Collects a feedback text and an optional phone number and sends them to a server on a worker
 * thread. It also lets the user open the dialer with a help number. The worker parses the reply
 * with FavoriteAnalysis and sends a result code to `handler`, which runs on the main thread and
 * either closes the screen with a toast or shows a dialog. `isExits` is set in onDestroy so
 * replies that arrive after the screen is destroyed are dropped.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.FavoriteAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MoreFeedbackActivity extends BaseBlankActivity implements View.OnClickListener{
	private Activity currentActivity;
	
	private TextView more_feedback_submit_tv;
	private ImageView phone;
	private String property ; 
	private String otherProperty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initPages();
		
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity,"MoreFeedbackActivity", property, otherProperty);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_feedback_submit_tv:
			submitFeedback();
			break;
		case R.id.phone:
			// ACTION_DIAL only opens the dialer with the help_tel number filled in; the user still
			// places the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getString(R.string.help_tel))));
			break;
		}
	}
	private void initPages(){
		more_feedback_submit_tv = (TextView)findViewById(R.id.more_feedback_submit_tv);
		more_feedback_submit_tv.setOnClickListener(this);
		phone = (ImageView)findViewById(R.id.phone);
		phone.setOnClickListener(this);
	}
	
	
	/**
	 * Both fields are trimmed. Empty content sets an error on its field and sends nothing, while
	 * an empty phone number is still sent. The device model is appended to the content, so "Slow"
	 * on model "X1" is sent as "Slow(X1_官网)". A result of "1" means success, any other result
	 * shows the server's message, and a null response shows a connection error.
	 */
	private void submitFeedback(){
		final String contentStr = ((EditText)findViewById(R.id.more_feedback_content_edt)).getText().toString().trim();
		final String phoneNumberStr = ((EditText)findViewById(R.id.more_feedback_phoneNumber_edt)).getText().toString().trim();
		if (contentStr.equals("")) {
			((EditText)findViewById(R.id.more_feedback_content_edt)).setError("请输入您的建议");
			return;
		}
		
		final String mobileModel = Build.MODEL;
		// Created on the main thread before the worker starts. The handler later reads its
		// `message`.
		xmlhandler = new FavoriteAnalysis();
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> params = new HashMap<String, String>();

				params.put("content", contentStr+"("+mobileModel+"_官网)");
				params.put("phone", phoneNumberStr);
				
				JSONObject versionRoot = AccessServer.post(MoreFeedbackActivity.this,"http://app7.shop.example/Apputility.json", params,
						"feedback");
				if (versionRoot != null) {
					xmlhandler.parse(versionRoot);
					if ("1".equals(xmlhandler.result)) {
						handler.sendMessage(handler.obtainMessage(GETIDATA_OK));
					} else {
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(SUBMITDATA_ERROR));
				}
			}
		}).start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	/**
	 * OK closes this screen, while Cancel only dismisses the dialog so the user can edit and
	 * resubmit.
	 */
	private void showDialog(String title,String text){
		 Dialog builder = new AlertDialog.Builder(this)
		 .setTitle(title)
		 .setMessage(text)
		 .setPositiveButton("确定",
				 new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,
					 int whichButton) {
				 MoreFeedbackActivity.this.finish();
			 }
		 }).setNegativeButton("取消",

				 new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,
					 int whichButton) {
				 dialog.dismiss();
			 }
		 }).create();
		 if(!currentActivity.isFinishing()){
			 builder.show();
		 }
	 }
	@Override
	protected void onStart() {
		super.onStart();
	}
	

	@Override
	protected void onDestroy() {
		// Set before teardown so `handler` ignores any result still in flight.
		isExits = true;
		System.gc();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	public void setCurrentActivity() {
		currentActivity = MoreFeedbackActivity.this;
	}
	public void setView() {
		setContentView(R.layout.more_feedback);
	}
	
	
	/**
	 * Codes the worker sends to `handler`.
	 */
	private final int GETIDATA_OK = 111;
	private final int SUBMITDATA_ERROR = 114;
	private final int GETDATA_ERREOR_ = 1122;
	
	private final int ISNOTNET = 115;
	
	private boolean isExits = false;
	FavoriteAnalysis xmlhandler = null;
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops messages that arrive after onDestroy has run.
			if (isExits) {
				return;
			}
			switch (msg.what) {
			
			case GETIDATA_OK:
				Toast.makeText(MoreFeedbackActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case GETDATA_ERREOR_:
				showDialog("温馨提示", xmlhandler.message);
				break;
			case SUBMITDATA_ERROR:
				showDialog("温馨提示", "网络连接异常");
				break;
			case ISNOTNET:
				showDialog("温馨提示", xmlhandler.message);
				break;
			}
		}
	};

}
