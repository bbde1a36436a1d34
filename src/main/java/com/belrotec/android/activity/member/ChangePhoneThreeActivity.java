/*
 * Shows the success screen at the end of the phone change, reusing the step-three layout with its
 * title, step label and message replaced and the tips hidden. finish is overridden, so the back
 * arrow and any other call to finish open MainActivityGroup with action NAVIGATOR_USERCENTER
 * before this activity closes.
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

public class ChangePhoneThreeActivity extends BaseBlankActivity {
	private TextView tv_two,tv_gongxi,tv_tips;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_changepasswordstep_three);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("修改手机");
		
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two.setText("修改手机号");
		
		tv_gongxi = (TextView) findViewById(R.id.tv_gongxi);
		tv_gongxi.setText("恭喜您，手机修改成功！");
		
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_tips.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		Intent intent = new Intent(ChangePhoneThreeActivity.this, MainActivityGroup.class);
		// CLEAR_TOP with SINGLE_TOP removes the change-phone steps above an existing
		// MainActivityGroup and delivers the intent to that instance instead of creating a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The action tells MainActivityGroup which section to show.
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		
		// The main screen is started first, then this activity is closed.
		super.finish();
	}
}
