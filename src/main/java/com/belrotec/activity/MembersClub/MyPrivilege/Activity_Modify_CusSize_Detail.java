/*
 * Edits one customer profile attribute, either sex or a single body measurement, and submits it
 * through MembersClubOtherPresenter. onCreate reads the account codes from the "user" preferences
 * and the intent extras, then shows one of two layouts depending on isUpdateSex. A click on the
 * submit view range-checks a typed measurement, then updateCusSizeData builds a JSON payload and
 * hands it to the presenter. The public onLoadSuccessUpdateCusSize and onLoadFailUpdateCusSize
 * methods receive the outcome; success sets RESULT_OK and finishes so the calling screen can
 * refresh.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;

public class Activity_Modify_CusSize_Detail extends BaseBlankActivity implements View.OnClickListener{

	/**
	 * Created in onCreate with this activity; updateCusSizeData is its only user here.
	 */
	private MembersClubOtherPresenter mMembersClubOtherPresenter;
	
	//标识传递过来的信息，为true 说明是更新的性别，为false是更新的其他尺码
	private boolean isUpdateSex = false;
	
	private LinearLayout modify_cussize_layout,modify_sex_layout;
	
	
	private TextView  select_01,select_02;
	private LinearLayout man_layout,women_layout;
	
	private TextView tv_title,tv_unit;
	
	private EditText et_content;
	
	/**
	 * Read from the "user" preferences in onCreate, with an empty-string default when nothing is
	 * stored; sent with every update.
	 */
	private String cusCode;
	
	private String encryptCusCode;
	
	/**
	 * "0" means man and "1" means woman; set in onCreate from content, changed by the man/woman
	 * clicks, and sent only when isUpdateSex is true.
	 */
	private String sexValue;
	
	private String title;
	
	/**
	 * ChgType is sent unchanged as the change type and, in measurement mode, selects the range
	 * check in onClick; unit is only displayed beside the input.
	 */
	private String content , ChgType , unit;
	
	@Override
	protected void onCreate(Bundle arg0){
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_cussize_detail);
		SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		cusCode = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);
		isUpdateSex = this.getIntent().getBooleanExtra("isUpdateSex", false);
		title = this.getIntent().getStringExtra("title");
		content = this.getIntent().getStringExtra("content");
		ChgType = this.getIntent().getStringExtra("ChgType");
		unit = this.getIntent().getStringExtra("unit");
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.sumbit).setOnClickListener(this);
		
		
		modify_sex_layout = (LinearLayout) findViewById(R.id.modify_sex_layout);
		modify_cussize_layout = (LinearLayout) findViewById(R.id.modify_cussize_layout);
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}else{
			tv_title.setText("标题");
		}
		
		// Only the views of the chosen mode are looked up and wired, so in sex mode et_content
		// stays null; the isUpdateSex checks in onClick and updateCusSizeData keep that path from
		// reading it.
		if(isUpdateSex){
			//说明是编辑性别
			modify_sex_layout.setVisibility(View.VISIBLE);
			modify_cussize_layout.setVisibility(View.GONE);
			
			man_layout = (LinearLayout) findViewById(R.id.man_layout);
			 women_layout = (LinearLayout) findViewById(R.id.women_layout);
			 
			 man_layout.setOnClickListener(this);
			 women_layout.setOnClickListener(this);
			 
			 
			 select_01 = (TextView) findViewById(R.id.select_01);

			select_02 = (TextView) findViewById(R.id.select_02);
			// "男" preselects the first marker with value "0", and "女" selects the second with "1";
			// any other text falls back to the first marker and "0".
			if(content.equals("男")){
				select_01.setVisibility(View.VISIBLE);
				select_02.setVisibility(View.GONE);
				this.sexValue = "0";
			}else if(content.equals("女")){
				select_01.setVisibility(View.GONE);
				select_02.setVisibility(View.VISIBLE);
				this.sexValue = "1";
			}else{
				select_01.setVisibility(View.VISIBLE);
				select_02.setVisibility(View.GONE);
				this.sexValue = "0";
			}
		}else{
			//说明是编辑其他尺码 ，height,weight,bust,waist,hipline,leglength
			modify_sex_layout.setVisibility(View.GONE);
			modify_cussize_layout.setVisibility(View.VISIBLE);
			et_content = (EditText) findViewById(R.id.et_content);
			tv_unit = (TextView) findViewById(R.id.tv_unit);
			findViewById(R.id.cancel).setOnClickListener(this);
			
			et_content.setHint("请填写" + title);
			if(!TextUtils.isEmpty(content)){
				et_content.setText(content);
				// Places the cursor after the prefilled text so typing appends to it.
				et_content.setSelection(content.length());
			}
			tv_unit.setText(unit);
		}
		
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.iv_goback:
			finish();
			break;
		case R.id.cancel:
			//清空editext
			et_content.setText("");
			break;
		case R.id.sumbit:
			// Validation runs only in measurement mode; an empty field skips every check and is
			// submitted as an empty ChgValue.
			if(!isUpdateSex){
				if(!TextUtils.isEmpty(et_content.getText().toString())){
					int val;
					try {
						// Non-integer input such as "170.5" fails to parse, shows the dialog and
						// returns without submitting.
						val = Integer.parseInt(et_content.getText().toString());
					} catch (NumberFormatException e) {
						showDialog("请填写正确的数值");
						return;
					}
					// The bounds are exclusive: height 175 passes, but 50 or 300 is rejected;
					// weight, bust and waist accept 11 to 149, hipline 11 to 299, leglength 21 to
					// 199, and any other ChgType skips range checks.
					if (ChgType.equals("height")) {
						if(val <= 50 || val >= 300){
							showDialog("请填写正确的数值");
							return;
						}
					}else if (ChgType.equals("weight")) {
						if(val <= 10 || val >= 150){
							showDialog("请填写正确的数值");
							return;
						}
					}else if (ChgType.equals("bust")) {
						if(val <= 10 || val >= 150){
							showDialog("请填写正确的数值");
							return;
						}
					}else if (ChgType.equals("waist")) {
						if(val <= 10 || val >= 150){
							showDialog("请填写正确的数值");
							return;
						}
					}else if (ChgType.equals("hipline")) {
						if(val <= 10 || val >= 300){
							showDialog("请填写正确的数值");
							return;
						}
					}else if (ChgType.equals("leglength")) {
						if(val <= 20 || val >= 200){
							showDialog("请填写正确的数值");
							return;
						}
					}
				}

			}
			// Reached directly in sex mode, or in measurement mode once the input has passed the
			// checks above.
			updateCusSizeData();
			break;
		case R.id.man_layout:
			this.sexValue = "0";
			select_01.setVisibility(View.VISIBLE);
			select_02.setVisibility(View.GONE);
			break;
		case R.id.women_layout:
			this.sexValue = "1";
			select_01.setVisibility(View.GONE);
			select_02.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog's only button has an empty handler, so pressing it just dismisses the message.
	 */
	private void showDialog(String content){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setTitle("来自梦芭莎的消息");
		dialog.setMessage(content);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
			}
		});
		dialog.show();
	}
	
	/**
	 * 提交修改的性别或尺码
	 */
	private void updateCusSizeData(){
		JSONObject jsonData = new JSONObject();
		jsonData.put("cusCode", cusCode);
		jsonData.put("EncryptCusCode", encryptCusCode);
		jsonData.put("ChgType", this.ChgType);
		if(isUpdateSex){
			jsonData.put("ChgValue",sexValue);
		}else{
			// Sends the raw text rather than the parsed int, so the value goes out exactly as
			// typed.
			jsonData.put("ChgValue",et_content.getText().toString());
		}
		
		mMembersClubOtherPresenter.updateCusSize(this, jsonData.toJSONString());
	}
	
	public void onLoadFailUpdateCusSize(){
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}
	
	public void onLoadSuccessUpdateCusSize(){
		Toast.makeText(this, R.string.modify_success, Toast.LENGTH_SHORT).show();
		//设置该结果码，通知前一个页面更新
		this.setResult(RESULT_OK);
		this.finish();
	}
	
}
