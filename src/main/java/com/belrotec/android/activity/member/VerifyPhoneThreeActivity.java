/*
 * Closing screen of the phone verification flow. It reuses the three-step layout, retitles it and
 * its step captions for phone verification, shows a success message and hides the tips text. Any
 * call to finish sends the user to the user-center view of MainActivityGroup rather than back to
 * the previous step.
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

public class VerifyPhoneThreeActivity extends BaseBlankActivity {

	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_gongxi;
	private TextView tv_tips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏键盘
		setContentView(R.layout.activity_changepasswordstep_three);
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
		
		((TextView)findViewById(R.id.tv_title)).setText("验证手机");
		
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_one.setText("登录密码");
		
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two.setText("验证手机号");
		
		tv_gongxi = (TextView) findViewById(R.id.tv_gongxi);
		tv_gongxi.setText("恭喜您，手机验证成功！");
		
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		// GONE also removes the view's space from the layout, which INVISIBLE would keep.
		tv_tips.setVisibility(View.GONE);
	}
	
	@Override
	public void finish() {
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityGroup. The screens above it are
		// removed, and it gets this intent with action NAVIGATOR_USERCENTER through onNewIntent
		// instead of being recreated.
		Intent intent = new Intent(VerifyPhoneThreeActivity.this,MainActivityGroup.class);
		// TOP表示 设定的activity依然保持在堆栈的最顶部
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		super.finish();
	}
}
