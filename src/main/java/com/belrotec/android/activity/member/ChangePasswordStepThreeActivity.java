/*
 * Shows the final password-reset screen, whose only action is going back. Every finish, including
 * the back arrow, opens the main activity group with the action NAVIGATOR_USERCENTER before
 * closing this screen.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;

/**
 * 忘记密码的第三步
 */
public class ChangePasswordStepThreeActivity extends BaseBlankActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 控制键盘的显示
		setContentView(R.layout.activity_changepasswordstep_three);
		initView();
	}

	private void initView() {
		//返回上一页
		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ChangePasswordStepThreeActivity.this.finish();
			}
		});
	}
	/**
	 * 回到个人中心
	 */
	@Override
	public void finish(){
		// 跳转到个人中心
		Intent intent=new Intent(this, MainActivityGroup.class);
		// setFlags replaces any earlier flags, then SINGLE_TOP is added, so an existing
		// MainActivityGroup below is brought forward rather than recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	//清除上层activity
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tells MainActivityGroup which tab to show when it gets the intent.
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		// Starts the new activity before finishing this one, so this screen closes even if the
		// clear-top flag does not remove it.
		super.finish();
	}
	
}
