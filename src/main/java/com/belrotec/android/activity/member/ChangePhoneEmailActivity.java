/*
 * Shows a screen titled for changing the phone number whose only action is going back. Any way of
 * closing it returns the user to MainActivityGroup with the NAVIGATOR_USERCENTER action.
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
 * 更换手机邮箱页面
 */
public class ChangePhoneEmailActivity extends BaseBlankActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
		setContentView(R.layout.activity_changepasswordstep_email);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title view is set in code, so the text comes from here and not from the layout.
		TextView Title= (TextView)findViewById(R.id.tv_title);
		Title.setText("修改手机");
	}

	
	/**
	 * Because finish is overridden, the back arrow and every other close path first start
	 * MainActivityGroup. CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of
	 * stacking a new one, and only then does this activity close.
	 */
	@Override
	public void finish(){
		Intent intent=new Intent(this, MainActivityGroup.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		super.finish();
	}
	
}
