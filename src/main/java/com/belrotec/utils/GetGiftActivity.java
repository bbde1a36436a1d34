/*
 * Shows the outcome of a gift claim with an animated image, the text passed in the intent's
 * "message" extra, and a confirm button. finish is overridden to start MipcaActivityCapture first,
 * so closing this screen through the button or any other finish call opens that activity.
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

public class GetGiftActivity extends BaseBlankActivity{
	private GifView gifview;
	private TextView tv_tips;
	private String message;
	private Button btn_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.get_gift_layout);
		// A missing extra leaves message null, and the tips view then shows no text.
		message = this.getIntent().getStringExtra("message");
		initView();
	}
	private void initView() {
		gifview = (GifView) this.findViewById(R.id.gifview);
		gifview.setMovieResource(R.raw.get_gift_success);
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
