/*
 * Provides a one-field text editor that hands the entered text back to the screen that opened it.
 * launch starts it for a result, so its context must be an Activity. isUpdateDes chooses between a
 * single-line box and a description box, and the title sets the hint and, for two known titles, a
 * length limit. The complete button refuses empty input with a dialog; otherwise it returns the
 * text under "content" with RESULT_OK and finishes.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.microdistribution.ShopEntity;

public class Activity_Modify_Info_Detail extends BaseBlankActivity implements
		View.OnClickListener {
	private ImageView iv_goback, iv_more,cancel_single_content,cancel_des_content;
	private TextView tv_title;
	private LinearLayout modify_single_content_layout;
	private EditText et_single_content;
	/**
	 * Receives the entered text in onClick, but the caller gets the value only through the result
	 * intent.
	 */
	private ShopEntity mShopEntity = new ShopEntity();
	private LinearLayout modify_des_content_layout;
	private EditText et_des_content;
	private String title;
	private String content;
	private boolean isUpdateDes;
	private String cusCode;
	private String encryptCusCode;
	public static void launch(Context mContext,boolean isUpdateDes,String title,String content,int requestCode){
		Intent intent = new Intent(mContext,Activity_Modify_Info_Detail.class);
		intent.putExtra("isUpdateDes", isUpdateDes);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		((Activity)mContext).startActivityForResult(intent, requestCode);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_shopinfo_detail);
		SharedPreferences sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
		cusCode = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		Intent intent = getIntent();
		// Defaults to false, so a launch without this extra uses the single-line editor.
		isUpdateDes = intent.getBooleanExtra("isUpdateDes", false);
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		initView();
	}

	private void initView() {
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		iv_goback.setOnClickListener(this);
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(getString(R.string.edit_word) + title);
		}else{
			tv_title.setText(R.string.title_word);	
		}
		iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
		iv_more.setVisibility(View.VISIBLE);
		iv_more.setOnClickListener(this);
		modify_single_content_layout = (LinearLayout) findViewById(R.id.modify_single_content_layout);
		et_single_content = (EditText) findViewById(R.id.et_single_content);
		cancel_single_content = (ImageView) findViewById(R.id.cancel_single_content);

		modify_des_content_layout = (LinearLayout) findViewById(R.id.modify_des_content_layout);
		et_des_content = (EditText) findViewById(R.id.et_des_content);
		cancel_des_content = (ImageView) findViewById(R.id.cancel_des_content);
		cancel_single_content.setOnClickListener(this);
		cancel_des_content.setOnClickListener(this);
		if(!isUpdateDes){
			modify_des_content_layout.setVisibility(View.GONE);
			modify_single_content_layout.setVisibility(View.VISIBLE);
			et_single_content.setHint(getString(R.string.please_input)+title);
			// The filter also applies to setText below, which cuts a longer content to the limit.
			if(title.equals(getString(R.string.shop_name1))){
				et_single_content.setHint(getString(R.string.please_input)+title+getString(R.string.less_ten_word));
				et_single_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
			}
			if(title.equals(getString(R.string.shop_slogan))){
				et_single_content.setHint(getString(R.string.please_input)+title+getString(R.string.less_fifteen_word));
				et_single_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
			}
			if(!TextUtils.isEmpty(content)){
				et_single_content.setText(content);
				// Reads the length from the field rather than from content, because the length
				// filter may have shortened it.
				et_single_content.setSelection(et_single_content.getText().length());//将光标移至文字末尾
			}
		}else{
			modify_des_content_layout.setVisibility(View.VISIBLE);
			modify_single_content_layout.setVisibility(View.GONE);
			et_des_content.setHint(getString(R.string.please_input)+title);
			if(!TextUtils.isEmpty(content)){
				et_des_content.setText(content);
				// The description box has no filter, so content's own length matches the field's.
				et_des_content.setSelection(content.length());//将光标移至文字末尾
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			this.finish();
			break;
		case R.id.iv_more:
			// The emptiness check uses the untrimmed text, so input made only of spaces passes
			// here; the edit screen trims it later.
			if(!isUpdateDes){
				if(TextUtils.isEmpty(et_single_content.getText().toString())){
					showDialog(getString(R.string.please_input_before)+title);
					break;
				}
				mShopEntity.ShopName = et_single_content.getText().toString();
			}else{
				if(TextUtils.isEmpty(et_des_content.getText().toString())){
					showDialog(getString(R.string.please_input_before)+title);
					break;
				}
				mShopEntity.Des = et_des_content.getText().toString();
			}
			updateData();
			break;
		case R.id.cancel_single_content://清除单行输入框的内容
			et_single_content.setText("");
			break;
		case R.id.cancel_des_content://清除简介输入框的内容
			et_des_content.setText("");
			break;
		default:
			break;
		}
	}
	/**
	 * Shows a modal message whose single button only closes it, leaving the user on the editor.
	 */
	private void showDialog(String str){
		 AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		 builder.setTitle(R.string.from_amii_message);
		 builder.setMessage(str);
		 builder.setPositiveButton(R.string.confirm_word, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		 builder.show();
	}
	/**
	 * The "content" key is what Activity_Edit_Shop_Info reads; the box read follows the same
	 * isUpdateDes choice as initView.
	 */
	private void updateData() {
		Intent intent = new Intent();
		if(!isUpdateDes){
			intent.putExtra("content", et_single_content.getText().toString());
		}else{
			intent.putExtra("content", et_des_content.getText().toString());
		}
		intent.setClass(Activity_Modify_Info_Detail.this, Activity_Edit_Shop_Info.class);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
