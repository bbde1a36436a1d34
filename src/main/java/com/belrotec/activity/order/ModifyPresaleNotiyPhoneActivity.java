/*
 * Edits the phone number used for presale notifications and returns it to the caller. launche
 * passes the current number, onCreate reads it before initView fills the field, and the submit
 * click returns the new number as an activity result only if it passes the checks.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;

public class ModifyPresaleNotiyPhoneActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_goback,iv_cancel;
	private EditText et_content;
	private TextView tv_sumbit;
	private String phone ="";
	/** The request code that the settlement page reads the new number back under. */
	public static final int REQ_CODE = 1;
	
	/**
	 * context must be an Activity, because the new number is returned through startActivityForResult.
	 */
	public static void launche(Context context,String phone) {
	    	Intent intent = new Intent();
	        intent.setClass(context, ModifyPresaleNotiyPhoneActivity.class);
	        intent.putExtra("phone", phone);
	        ((Activity)context).startActivityForResult(intent, REQ_CODE);
	    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_presale_notiy_phone);
		phone = getIntent().getStringExtra("phone");
		initView();
	}


	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		et_content = (EditText) findViewById(R.id.et_content);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		tv_sumbit = (TextView) findViewById(R.id.tv_sumbit);
		et_content.setText(phone + "");
		et_content.setSelection(et_content.getText().length());
		// setRawInputType changes only the keyboard type and not the key listener, so non-digit
		// characters can still be entered.
		et_content.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		
		iv_goback.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		tv_sumbit.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back finishes with no result; iv_cancel only clears the field.
		case R.id.iv_goback:
			ModifyPresaleNotiyPhoneActivity.this.finish();
			break;
		case R.id.iv_cancel:
			et_content.setText("");
			break;
		case R.id.tv_sumbit:
			String result = et_content.getText().toString();
			// Empty input, or anything shorter than 11 characters, shows a toast and keeps the
			// screen open; 11 or more characters are returned unchanged under "phone".
			if(TextUtils.isEmpty(result)){
				Toast.makeText(this,"手机号码不能为空哦", Toast.LENGTH_SHORT).show();
			} else {
				if(result.length() <11){
					Toast.makeText(this,"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					Intent data = new Intent();
					data.putExtra("phone", result);
					setResult(RESULT_OK, data);
					ModifyPresaleNotiyPhoneActivity.this.finish();
				}
			}
			break;
		}
	}

}
