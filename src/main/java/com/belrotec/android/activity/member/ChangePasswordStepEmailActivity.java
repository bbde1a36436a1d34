/*
 * Shows a fixed screen for the email step of changing a password, with only a back button. finish
 * is overridden, so every way of leaving, the back arrow included, first opens MainActivityGroup
 * with the "NAVIGATOR_USERCENTER" action.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;

public class ChangePasswordStepEmailActivity extends BaseBlankActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_changepasswordstep_email);
		initView();

	}

	private void initView() {
		// Calls the overridden finish, so the back arrow also navigates to the user center.
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void finish() {
		Intent intent = new Intent(this, MainActivityGroup.class);
		// CLEAR_TOP plus SINGLE_TOP reuses an existing MainActivityGroup, clears activities above
		// it and hands it this intent instead of creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NAVIGATOR_USERCENTER");
		startActivity(intent);
		super.finish();
	}

}
