/*
 * Shows the text from the intent's "message" extra with a confirm button, for a gift claim that
 * did not succeed. Any call to finish, including the button's, starts MipcaActivityCapture before
 * closing, so the user goes on to that activity.
 */
package com.belrotec.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;

public class GetGiftNoActivity extends BaseBlankActivity{
	private TextView tv_tips;
	private String message;
	private Button btn_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.get_gift_no_layout);
		message = this.getIntent().getStringExtra("message");
		initView();
	}
	private void initView() {
		tv_tips = (TextView) this.findViewById(R.id.tv_tips);
		
		tv_tips.setText(message);
		btn_sure = (Button) this.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	@Override
	public void finish() {
		this.startActivity(new Intent(this,MipcaActivityCapture.class));
		super.finish();
	}
}
