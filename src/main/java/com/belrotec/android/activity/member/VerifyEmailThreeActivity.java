/*
 * Final screen of the email verification flow. It reuses a step-progress layout, relabels the
 * title and step captions for email verification, and highlights the third step. Any call to
 * finish sends the user to the user-center view of the main activity group rather than back to the
 * previous step.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;

/**
 * 验证邮箱完成
 */
public class VerifyEmailThreeActivity extends BaseBlankActivity {

	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_bg_three;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏键盘
		setContentView(R.layout.activity_changepasswordstep_email);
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
		
		((TextView)findViewById(R.id.tv_title)).setText("验证邮箱");
		
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_one.setText("登录密码");
		
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two.setText("验证邮箱");
		
		tv_three = (TextView) findViewById(R.id.tv_three);
		// Opaque ARGB dark gray, applied to the third step label.
		tv_three.setTextColor(0xff303030);
	}
	
	@Override
	public void finish() {
		// With CLEAR_TOP plus SINGLE_TOP, an existing MainActivityGroup in the task keeps its
		// instance. The screens above it are cleared, and it receives this intent, action
		// included, through onNewIntent. The intent is started before super.finish so the
		// navigation happens as this screen closes.
		Intent intent = new Intent(VerifyEmailThreeActivity.this,MainActivityGroup.class);
		// TOP表示 设定的activity依然保持在堆栈的最顶部
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		super.finish();
	}
}
