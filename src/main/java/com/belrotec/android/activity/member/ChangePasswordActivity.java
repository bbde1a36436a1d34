/*
 * Lets a user set a new password for the account passed in the "phoneOrEmail" extra. Two watched
 * fields enable the confirm button only when both hold more than seven characters. Confirming, by
 * the button or the keyboard's done action, runs checkVersionCodeOperation, which requires
 * matching entries before changePassword posts a ResetPassword request on a background thread.
 * That thread reports back only through handler messages; the handler shows results, and on
 * success saves the account and new password in the "user" preferences and opens
 * UserLoginActivity. isExit, set in onDestroy, makes the handler drop messages that arrive after
 * the screen is gone.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseBlankActivity implements View.OnClickListener {
	/* 网络错误提示框 */
	private AlertDialog.Builder dialogBuilder;
	/* 返回键 */
	private ImageView back_arrow;
	private String str_phoneOrEmail, str_pwd1, str_pwd2;
	private EditText et_pwd1, et_pwd2;
	private ImageView pwd1_delete, pwd2_delete, pwd1_eye;
	/** 屏幕信息类 */
	private DisplayMetrics dm = null;
	private boolean isExit = false;
	private boolean isShowPwd1 = false;

	/**
	 * Latest text of each field, recorded by the watchers so each field's afterTextChanged can
	 * check the other field's length without reading that view.
	 */
	private CharSequence char_pwd1 = "", char_pwd2 = "";
	private TextView button_confirm;
	/* 含有全局Context的对象ACTIVITY */
	private Activity currentActivity;

	/**
	 * Message codes sent by changePassword's worker thread (or by the main thread for SHOWDIALOG)
	 * and switched on in handleMessage; every result case calls Tools.ablishDialog, pairing with
	 * the Tools.dialog call made for SHOWDIALOG.
	 */
	public static final int SHOWDIALOG = 555;
	public static final int SUCCESS = 999;
	public static final int FAILURE = 888;
	public static final int ERROR = 777;
	public static final String SIGN = "sign";

	/*
	 * Handler消息处理中心
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Set true in onDestroy, so a late result from the worker thread does nothing once the
			// screen is destroyed.
			if (!isExit) {
				switch (msg.what) {
				case ERROR:
					Tools.ablishDialog();
					dialogBuilder = new AlertDialog.Builder(ChangePasswordActivity.this);
					dialogBuilder.setTitle(R.string.errorTitle);
					dialogBuilder.setMessage(R.string.errorContent);
					dialogBuilder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Retry reruns all of changePassword, including both network checks,
							// with the str_pwd1 captured at the last confirm.
							changePassword();
						}
					});
					dialogBuilder.setNegativeButton(R.string.know, null);
					if (!currentActivity.isFinishing()) {
						dialogBuilder.show();
					}
					break;
				case FAILURE:

					Tools.ablishDialog();
					// FAILURE messages always carry the server response as obj; if Body.Message is
					// missing, the toast shows an empty string.
					JSONObject jsonObject = (JSONObject) msg.obj;
					String Message = "";
					try {
						Message = jsonObject.getJSONObject("Body").getString("Message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Toast.makeText(currentActivity, Message, Toast.LENGTH_SHORT).show();
					break;
				case SHOWDIALOG:
					Tools.dialog(currentActivity);
					break;
				// 修改成功
				case SUCCESS:
					Tools.ablishDialog();
					// str_pwd1 is the same value that was sent as newPwd, so the stored password
					// matches the one the server accepted.
					getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("usernameforlogin", str_phoneOrEmail).commit();
					getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("usernameforloginpwd", str_pwd1).commit();

					Toast.makeText(currentActivity, "密码已经修改成功~", Toast.LENGTH_SHORT).show();
					Constant.forgetTime++;
					Intent intent = new Intent(currentActivity, UserLoginActivity.class);
					// CLEAR_TOP finishes any activities above an existing UserLoginActivity in the
					// task, this one included, and brings it to the front.
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				case HandlerConstant.MSG_NETWORK_NO_ACCESS:
					Tools.ablishDialog();
					Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
					break;

				case HandlerConstant.MSG_NETWORK_FAIL:
					Tools.ablishDialog();
					Tools.alertDialog("警告", "网络异常！", currentActivity);
					break;
				default:
					break;
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read before initView, which masks this value for the hint.
		str_phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
		setContentView(R.layout.change_password_activity);
		setCurrentActivity();
		initView();
	}

	private void initView() {

		// Shows the first three characters, six asterisks, then characters 9 and 10, e.g.
		// "13812345678" becomes "138******78"; the extra must be at least 11 characters long or
		// substring throws.
		String str_changePwd=str_phoneOrEmail.substring(0, 3) + "******" + str_phoneOrEmail.substring(9, 11);
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(this);
		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd1.setHint("请输入" + str_changePwd + "的新密码");
		pwd1_delete = (ImageView) findViewById(R.id.pwd1_delete);
		pwd1_delete.setOnClickListener(this);
		pwd1_eye = (ImageView) findViewById(R.id.pwd1_eye);
		pwd1_eye.setOnClickListener(this);
		et_pwd1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// onTextChanged runs before afterTextChanged, so char_pwd1 is already current when
				// either watcher reads it.
				char_pwd1 = arg0;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					pwd1_delete.setVisibility(View.VISIBLE);
					pwd1_eye.setVisibility(View.VISIBLE);
				} else {
					pwd1_delete.setVisibility(View.GONE);
					pwd1_eye.setVisibility(View.GONE);
				}
				// Both fields must hold at least 8 characters, e.g. lengths 8 and 7 keep the
				// button disabled; button_confirm is assigned later in initView, but before any
				// typing can happen.
				boolean isPhone = s.length() > 7 & char_pwd2.length() > 7;
				if (isPhone) {
					button_confirm.setEnabled(true);
				} else {
					button_confirm.setEnabled(false);
				}

			}
		});
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		pwd2_delete = (ImageView) findViewById(R.id.pwd2_delete);
		pwd2_delete.setOnClickListener(this);
		et_pwd2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				char_pwd2 = arg0;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s.length() > 0) {
					pwd2_delete.setVisibility(View.VISIBLE);
				} else {
					pwd2_delete.setVisibility(View.GONE);
				}
				boolean isPhone = s.length() > 7 & char_pwd1.length() > 7;
				if (isPhone) {
					button_confirm.setEnabled(true);
				} else {
					button_confirm.setEnabled(false);
				}

			}
		});

		et_pwd2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The done action confirms only while the button is enabled, so the length rule
				// covers both paths; returning false lets the editor's default handling run as
				// well.
				if (actionId == EditorInfo.IME_ACTION_DONE && button_confirm.isEnabled()) {
					checkVersionCodeOperation();
				}
				return false;
			}
		});

		button_confirm = (TextView) findViewById(R.id.register_button_confirm);
		button_confirm.setOnClickListener(this);
		// Starts disabled because both fields start empty and the watchers run only when text
		// changes.
		button_confirm.setEnabled(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		// Checked on the main thread so the alert appears without the progress step; checked again
		// inside the worker before the request is made.
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
		} else {
			handler.sendEmptyMessage(SHOWDIALOG);
			new Thread(new Runnable() {
				@Override
				public void run() {

					if (!Tools.isAccessNetwork(ChangePasswordActivity.this)) {
						handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("loginid", str_phoneOrEmail);
							jsonObject.put("newPwd", str_pwd1);
							jsonObject.put("ordersource", "11");
							jsonObject.put("logEntity", WZActionLogEntity.ToJSONObj(currentActivity));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// The whole request body goes to AccessServer.postJsonAPI7 together with
						// credentials from string resources and the "ResetPassword" operation
						// name.
						String sign = jsonObject.toString();
						String deployServerPath = "https://mobileapi.shop.example/service/invoke/";
						JSONObject resultJson = AccessServer.postJsonAPI7(currentActivity, deployServerPath, sign,
								currentActivity.getString(R.string.spapiuser),
								currentActivity.getString(R.string.spapipwd),
								currentActivity.getString(R.string.membermobileapikey), "ResetPassword");

						if (resultJson != null) {
							try {
								// Only Body.Code "1" is success; any other code is FAILURE with
								// the response; a null response or a missing Body or Code becomes
								// ERROR, which offers a retry.
								if ("1".equals(resultJson.getJSONObject("Body").getString("Code"))) {
									Message message = new Message();
									message.what = SUCCESS;
									message.obj = resultJson;
									handler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = FAILURE;
									message.obj = resultJson;
									handler.sendMessage(message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(ERROR);
							}

						} else {
							handler.sendEmptyMessage(ERROR);
						}

					}

				}
			}).start();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.pwd1_delete:
			et_pwd1.setText("");
			break;
		case R.id.pwd1_eye:
			// Lengths are captured so that after the input type switch each cursor is placed back
			// at the end of its text.
			String ss = et_pwd1.getText().toString();
			String ss2 = et_pwd2.getText().toString();
			// One toggle drives both fields: the visible-password type when showing, text plus
			// password variation when hiding, with the eye icon swapped to match.
			if (isShowPwd1) {
				pwd1_eye.setImageResource(R.drawable.password_eye_nol);
				et_pwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isShowPwd1 = false;
			} else {
				pwd1_eye.setImageResource(R.drawable.password_eye_sel);
				et_pwd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_pwd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isShowPwd1 = true;
			}
			et_pwd1.setSelection(ss.length());
			et_pwd2.setSelection(ss2.length());

			break;
		case R.id.pwd2_delete:
			et_pwd2.setText("");
			break;
		case R.id.register_button_confirm:
			checkVersionCodeOperation();
			break;
		}

	}

	/**
	 * 判断两处输入的密码是否一致
	 */
	private void checkVersionCodeOperation() {
		str_pwd1 = et_pwd1.getText().toString();
		str_pwd2 = et_pwd2.getText().toString();
		// Matching is checked first, then neither entry may pass Tools.checkNameChese; only then
		// is changePassword called, with str_pwd1 holding the submitted password.
		if (!str_pwd1.equals(str_pwd2)) {
			Toast.makeText(currentActivity, "两次输入的密码有误！", Toast.LENGTH_SHORT).show();
			return;
		} else if (Tools.checkNameChese(str_pwd1) | Tools.checkNameChese(str_pwd2)) {
			Toast.makeText(currentActivity, "不能用中文作为密码！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			changePassword();
		}
	}

	@Override
	protected void onDestroy() {
		if (!isExit) {
			isExit = true;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * 设置当前类所对应的Activity
	 */
	public void setCurrentActivity() {
		currentActivity = this;
	}
}
