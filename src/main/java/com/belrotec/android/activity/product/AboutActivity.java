package com.belrotec.android.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.SaveAppLog;

import java.util.Calendar;

public class AboutActivity extends BaseBlankActivity implements View.OnClickListener{
	private ImageView logo;
	private TextView ver,about_website;

	private String property;
	private String otherProperty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setView sets the content view, because Android rejects window
		// features requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();

		logo = (ImageView) findViewById(R.id.about_logo);
		logo.setOnClickListener(this);
		ver = (TextView) findViewById(R.id.about_version);
		about_website = (TextView)findViewById(R.id.about_website);
		Calendar calendar = Calendar.getInstance();
		// The year comes from the device clock each time the screen is created.
		about_website.setText("Copyright©" + calendar.get(Calendar.YEAR) + "星河商城，All Rights Reserved");

		ver.setText("版本号:V" + Constant.APPVERSIONVALUE + " For Android");

		// Empty strings are passed as the visit's property and extra property.
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(AboutActivity.this, "AboutActivity", property,
				otherProperty);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		// When a screen started with request code 0 returns 1111, the same code is passed back to
		// this screen's caller and this screen closes too.
		if (requestCode == 0) {
			if (resultCode == 1111) {
				setResult(1111);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Only asks the runtime to collect garbage before the activity is torn down.
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setView() {
		setContentView(R.layout.about);
	}

}
