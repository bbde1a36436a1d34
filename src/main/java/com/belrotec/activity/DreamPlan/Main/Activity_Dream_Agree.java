/*
 * Shows an agreement screen for the user to accept. On creation it reads the user's codes from the
 * "user" preferences and the launch extras, builds the views and asks the presenter for the
 * agreement text. The presenter answers through onLoadSuccessAgreeContent or
 * onLoadFailAgreeContent. Once the box is ticked and a name is entered, the confirm button sends
 * the codes and name through the presenter. On success the screen opens either the share screen or
 * the plan main screen, chosen by the isToShare extra, then closes; on either failure it shows a
 * toast and stays open.
 */
package com.belrotec.activity.DreamPlan.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.DreamPlan.Other.RegisterShare;

public class Activity_Dream_Agree extends BaseBlankActivity implements
		View.OnClickListener {

	private static final String TAG = "Activity_Dream_Agree";

	private ImageView iv_goback;
	private TextView tv_title;

	private TextView content;

	private CheckBox cb_button;

	private EditText et_name;

	private TextView ok;

	public String user_id;
	public String encryptCusCode;

	private String headUrl = "";

	private String cusName = "";

	private DreamPlanFansPresenter mDreamPlanPresenter;

	/**
	 * Starts this screen with the three extras that onCreate reads back under the same keys;
	 * headUrl and cusName are only handed on to the next screen after agreeing.
	 */
	public static void launche(Context context, String headUrl, String cusName,
			boolean isToShare) {
		Intent intent = new Intent();
		intent.setClass(context, Activity_Dream_Agree.class);
		intent.putExtra("headUrl", headUrl);
		intent.putExtra("cusName", cusName);
		intent.putExtra("isToShare", isToShare);
		context.startActivity(intent);
	}

	private boolean isToShare = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dream_agree);
		mDreamPlanPresenter = new DreamPlanFansPresenter(this);
		// Missing keys give empty strings, and those are sent as they are in the agree request.
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		headUrl = getIntent().getStringExtra("headUrl");
		cusName = getIntent().getStringExtra("cusName");
		// Defaults to false, so a launch without this extra leads to the plan main screen after
		// agreeing.
		isToShare = getIntent().getBooleanExtra("isToShare", false);
		initView();
	}

	private void initView() {
		iv_goback = findViewById(R.id.iv_goback);
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText("梦享协议");
		iv_goback.setOnClickListener(this);
		content = findViewById(R.id.content);
		cb_button = findViewById(R.id.cb_button);
		et_name = findViewById(R.id.et_name);
		ok = findViewById(R.id.ok);
		// Recolours the confirm button as the box changes; the colour only signals the state,
		// because onClick checks the box again itself.
		cb_button
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (cb_button.isChecked()) {
							ok.setBackgroundColor(Color.parseColor("#DB3838"));
						} else {
							ok.setBackgroundColor(Color.parseColor("#AEAEAE"));
						}
					}
				});
		ok.setOnClickListener(this);
		// The request is sent only after content has been looked up, since the success callback
		// writes into it.
		toRequestAgreeContent();
	}

	/**
	 * 请求协议内容
	 */
	public void toRequestAgreeContent() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("adid", "5993");
		mDreamPlanPresenter.getAgreeContent(this, jsonObject.toJSONString());
	}

	public void onLoadFailAgreeContent() {
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	public void onLoadSuccessAgreeContent(String data) {
		// Only the part of the response from the first "<div" onward is rendered as HTML; a
		// response with no "<div" is rendered whole.
		String contentH5 = new StringBuffer(data).subSequence(
				Math.max(0, data.indexOf("<div")), data.length()).toString();
		content.setText(Html.fromHtml(contentH5));

	}

	/**
	 * Sends the stored codes with the trimmed name; the reply arrives in onLoadSuccessAgreeShare
	 * or onLoadFailAgreeShare.
	 */
	private void toAgree() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cusCode", user_id);
		jsonObject.put("EncryptCusCode", encryptCusCode);
		jsonObject.put("shareName", et_name.getText().toString().trim());
		mDreamPlanPresenter.toAgreeShare(this, jsonObject.toJSONString());
	}

	public void onLoadFailAgreeShare() {
		Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	/**
	 * finish() runs after the next screen is launched, so this screen leaves the back stack and
	 * Back does not return to the agreement.
	 */
	public void onLoadSuccessAgreeShare() {
		if (isToShare) {
			RegisterShare.launch(this, headUrl);
		} else {
			Activity_Dream_Plan_Main.launche(this, headUrl, cusName);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.ok:
			// With the box unticked the button does nothing and shows no message.
			if (!cb_button.isChecked()) {
				return;
			}
			if (TextUtils.isEmpty(et_name.getText().toString())) {
				Toast.makeText(this, "亲，请先输入你的姓名喔", Toast.LENGTH_SHORT).show();
			} else {
				toAgree();
			}
			break;
		default:
			break;
		}
	}
}
