/*
 * Collects a 16-digit gift card or voucher password typed across four numeric fields, moving focus
 * forward when a field reaches four characters and backward when one is emptied. On tapping
 * activate, the four fields are joined into str_gcPwd, checked for emptiness and length, and then
 * posted on a worker thread under method "ActiveGift" together with the customer code and
 * encrypted customer code from the "user" preferences. The worker stores any server message in
 * str_msg and posts 100 or -100 to a main-thread Handler. The Handler shows that message as a
 * toast and, on success, opens CardCouponsActivity.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 激活购物礼品卡/抵用券
 */
public class ActivationCardActivity extends BaseBlankActivity {

	/**
	 * Each field holds one four-character chunk of the password; on submit they are joined in
	 * order 1 to 4.
	 */
	private EditText			et_input1;
	private EditText			et_input2;
	private EditText			et_input3;
	private EditText			et_input4;
	private TextView			tv_activation;
	private ImageView			iv_more;

	/**
	 * Written by the activate click handler just before getHttpData starts the worker thread that
	 * reads it.
	 */
	private String				str_gcPwd;
	/**
	 * Set by the worker only when the response has Body.Message; otherwise it keeps its previous
	 * value, and the Handler toasts whatever is there.
	 */
	private String				str_msg;

	/**
	 * 启动本页面
	 * 
	 * @param context
	 */
	public static void launche(Context context) {

		Intent intent = new Intent(context, ActivationCardActivity.class);
		// Required when the given context is not an Activity, since starting an activity from such
		// a context needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 * 设置内容布局并 初始化布局中的控件
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_activation_card);

		initView();

	}

	/**
	 * 每次回到页面时检查登录状态
	 */
	@Override
	protected void onResume() {

		super.onResume();

		checkLogin(true);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// All four fields share one window, so the token from et_input4 hides the keyboard
				// whichever field has focus.
				imm.hideSoftInputFromWindow(et_input4.getWindowToken(), 0);

				finish();

			}
		});

		et_input1 = (EditText) findViewById(R.id.et_input1);
		et_input2 = (EditText) findViewById(R.id.et_input2);
		et_input3 = (EditText) findViewById(R.id.et_input3);
		et_input4 = (EditText) findViewById(R.id.et_input4);

		// Brings up a numeric keypad for each chunk.
		et_input1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_input2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_input3.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_input4.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		et_input1.addTextChangedListener(textWatcher1);
		et_input2.addTextChangedListener(textWatcher2);
		et_input3.addTextChangedListener(textWatcher3);
		et_input4.addTextChangedListener(textWatcher4);

		// 延时弹出键盘
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_input1, InputMethodManager.SHOW_FORCED);

			}
		}, 998);

		tv_activation = (TextView) findViewById(R.id.tv_activation);
		tv_activation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: "1234", "5678", "9012" and "3456" join into 16 characters and are sent;
				// leaving the last field empty gives 12 and shows the incomplete-password dialog.
				str_gcPwd = et_input1.getText().toString() + et_input2.getText().toString()
					+ et_input3.getText().toString() + et_input4.getText().toString();

				if (TextUtils.isEmpty(str_gcPwd)) {

					MyAlertDialog tipsDialog = new MyAlertDialog(ActivationCardActivity.this);

					tipsDialog.setMessage("请先输入卡券密码");
					tipsDialog.hiddenCancel();
					tipsDialog.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					tipsDialog.show();

				}
				else {

					if (str_gcPwd.length() != 16) {

						MyAlertDialog tipsDialog = new MyAlertDialog(ActivationCardActivity.this);

						tipsDialog.setMessage("请输入完整的卡券密码");
						tipsDialog.hiddenCancel();
						tipsDialog.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});

						tipsDialog.show();

					}
					else {

						// The keyboard is hidden before the request, so it does not cover the
						// loading and result UI.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_input4.getWindowToken(), 0);

						getHttpData();
					}
				}
			}
		});

		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Tools.showTopRightMorePop(ActivationCardActivity.this, iv_more);

			}
		});

	}

	/**
	 * 密码1
	 */
	private TextWatcher	textWatcher1	= new TextWatcher() {

											@Override
											public void afterTextChanged(Editable s) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count,
																			int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before,
																		int count) {

												// The first field only moves forward; emptying it
												// has no previous field to return to.
												if (s.length() == 4) {

													et_input2.requestFocus();
													et_input2.setSelection(0);
												}
											}
										};

	/**
	 * 密码2
	 */
	private TextWatcher	textWatcher2	= new TextWatcher() {

											@Override
											public void afterTextChanged(Editable s) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count,
																			int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before,
																		int count) {

												// Example: deleting the last digit of field 2 leaves
												// length 0, so focus returns to field 1 with the
												// cursor after its fourth digit, and further deletes
												// continue there.
												if (s.length() == 4) {

													et_input3.requestFocus();
													et_input3.setSelection(0);
												}
												else if (s.length() == 0) {

													et_input1.requestFocus();
													et_input1.setSelection(et_input1.getText().toString().length());
												}
											}
										};

	/**
	 * 密码3
	 */
	private TextWatcher	textWatcher3	= new TextWatcher() {

											@Override
											public void afterTextChanged(Editable s) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count,
																			int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count) {

												try {

													if (s.length() == 4) {

														et_input4.requestFocus();
														et_input4.setSelection(0);
													}
													else if (s.length() == 0) {

														et_input2.requestFocus();
														et_input2.setSelection(et_input2.getText().toString().length());
													}
												}
												catch (Exception e) {
													e.printStackTrace();
												}
											}
										};

	/**
	 * 密码4
	 */
	private TextWatcher	textWatcher4	= new TextWatcher() {

											@Override
											public void afterTextChanged(Editable s) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count,
																			int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before,
																		int count) {

												// The last field only moves backward; filling it
												// leaves focus in place so the user can tap
												// activate.
												if (s.length() == 0) {

													et_input3.requestFocus();
													et_input3.setSelection(et_input3.getText().toString().length());
												}
											}
										};

	/**
	 * 获取 网络数据
	 */
	private void getHttpData() {

		// Paired with Tools.ablishDialog, which both result branches of the Handler call.
		Tools.dialog(ActivationCardActivity.this);

		new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject object = new JSONObject();
				// Missing preference values become empty strings and are still sent.
				SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
				String userid = pref.getString("u_cuscode", "");
				String token = pref.getString("u_cusdes", "");

				try {
					object.put("cuscode", userid);
					object.put("EncryptCusCode", token);
					object.put("gcPwd", str_gcPwd);

				}
				catch (JSONException e1) {
					e1.printStackTrace();
				}

				String url = "https://mobileapi.store.example/service/invoke/";

				String data = object.toString();

				// A null result is treated as a failed activation and posts -100.
				JSONObject json = AccessServer.postJsonAPI7(ActivationCardActivity.this, url, data, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey),
					"ActiveGift");

				if (json != null) {
					try {

						// If Body is absent, getJSONObject throws here, and the catch below
						// reports the attempt as failed.
						int code = json.getJSONObject("Body").getInt("Code");

						if (!json.isNull("Body") && !json.getJSONObject("Body").isNull("Message")) {
							str_msg = json.getJSONObject("Body").getString("Message");
						}

						// Only a Code of 1 counts as success; every other value posts -100.
						if (1 == code) {

							handler.sendEmptyMessage(100);

						}
						else {
							handler.sendEmptyMessage(-100);
						}

					}
					catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-100);
					}
				}
				else {
					handler.sendEmptyMessage(-100);
				}
			}
		}).start();
	}

	/**
	 * 处理激活结果
	 */
	private Handler	handler	= new Handler() {

								// Created with the no-argument constructor during activity
								// construction, so it runs on the main thread and can touch views
								// and start activities.
								@Override
								public void handleMessage(Message msg) {

									super.handleMessage(msg);

									switch (msg.what) {

									case 100: {

										// This activity is not finished here, so pressing back
										// from the card list returns to the entry page.
										Intent intent = new Intent(ActivationCardActivity.this, CardCouponsActivity.class);
										intent.putExtra("type", "card");
										startActivity(intent);
										Toast.makeText(ActivationCardActivity.this, str_msg, Toast.LENGTH_SHORT).show();
										Tools.ablishDialog();

									}

										break;

									case -100: {
										Toast.makeText(ActivationCardActivity.this, str_msg, Toast.LENGTH_SHORT).show();
										Tools.ablishDialog();

									}
										break;

									default:
										break;
									}
								}
							};
}
