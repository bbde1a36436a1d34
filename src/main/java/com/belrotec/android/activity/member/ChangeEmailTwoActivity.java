/*
 * Confirmation screen shown once identity verification for the email change succeeds. It only
 * relabels the step indicator: the first two steps get titles, and the third is greyed out. finish
 * is overridden, so leaving by the back arrow or the back key returns to MainActivityGroup's
 * user-center view instead of the previous screen.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;

/**
 * 修改邮箱
 * 第二步: 身份验证成功
 */

public class ChangeEmailTwoActivity extends BaseBlankActivity {
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_bg_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_changepasswordstep_email);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView)findViewById(R.id.tv_title)).setText("修改邮箱");
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_one.setText("身份验证");
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two.setText("修改邮箱");
		tv_three = (TextView) findViewById(R.id.tv_three);
		// 0xffaeaeae is an opaque grey in ARGB, marking the third step as not yet reached.
		tv_three.setTextColor(0xffaeaeae);
		tv_bg_three = (TextView) findViewById(R.id.tv_bg_three);
		tv_bg_three.setBackgroundResource(R.drawable.circle_bg_gray);
	}

	@Override
	public void finish() {
		Intent intent = new Intent(this, MainActivityGroup.class);
		// CLEAR_TOP removes the activities above an existing MainActivityGroup. Adding SINGLE_TOP
		// hands it this intent through onNewIntent instead of recreating it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		// The main screen is started before this activity finishes, so the user lands there.
		super.finish();
	}
}
