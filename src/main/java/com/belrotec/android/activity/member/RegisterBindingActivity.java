/*
 * Registers a new account by email or mobile number and then links it to a third-party login whose
 * type and id arrive as intent extras. Text watchers enable the confirm button, registerOpration
 * validates the input, and thread() posts a Register request on a worker thread. When the result
 * is "1", the worker saves the returned customer codes in the "user" preferences and sends
 * SUCCEED. The handler then starts downBinDingAccount, which reads those same codes to post the
 * binding request. Worker threads reach the UI only through handler messages and shared fields
 * such as title, des, user and Message, and isExit makes the handler drop messages after
 * onDestroy.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.UserAnalysis;
import com.belrotec.android.entity.CustEntity;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBindingActivity extends BaseBlankActivity implements
		OnClickListener {
	private DisplayMetrics dm = null;
	private EditText username;
	private EditText password1;
	private EditText password2;
	private LinearLayout tips;
	private TextView button_confirm;
	/**
	 * Latest text of each field as reported by onTextChanged, so each watcher can check the other
	 * two fields without reading their EditTexts; all start empty, so the button stays off until
	 * every field has text.
	 */
	private CharSequence charName = "";
	private CharSequence charPwd1 = "";
	private CharSequence charPwd2 = "";
	private InputMethodManager imm;
	/**
	 * Trimmed copies taken by registerOpration; the worker thread reads them, and a retry from the
	 * ERROR dialog reuses them as they were last validated.
	 */
	private String str_username;
	private String str_password1;
	private String str_password2;

	private ImageView back_arrow;
	private String property;
	private String otherProperty;
	private ImageView pwd_delete1;
	private ImageView pwd_delete2;
	private ImageView username_delete;
	/**
	 * Set from the parsed Register reply; its fields are what get stored in the "user"
	 * preferences.
	 */
	public UserAnalysis.User user = null;
	private boolean isPhoneNum = false;
	/**
	 * Set in onDestroy; once it is true the handler returns early, so replies arriving after the
	 * screen is gone change no views.
	 */
	private boolean isExit = false;
	/**
	 * Message codes for the Register step: accepted by the server, rejected by the server, and no
	 * reply at all.
	 */
	private static final int SUCCEED = 888;
	private static final int FAILURE = 999; // 注册失败
	private static final int ERROR = 777;
	private Activity currentActivity;
	// 第三方登录类型
	private String thirdType;
	// 第三方登录id
	private String thirdLoginId;
	private ImageView third_icon;
	/**
	 * Message codes for the binding step, chosen by whether the reply's Body.Code is "1".
	 */
	public static final int SUCCESS_THIRD = 555;
	public static final int FAILURE_THIRD = 1000;
	private String udid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setView, because window features have to be requested before content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setView();
		setCurrentActivity();

		// Both extras are passed unchanged to the binding request and to BindingAccountActivity; a
		// missing thirdType selects the fallback icon below.
		thirdType = getIntent().getStringExtra("thirdType");
		thirdLoginId = getIntent().getStringExtra("thirdLoginId");
		// Uses the stored "system" udid, falling back to the device id when none is saved.
		udid = getSharedPreferences("system", Context.MODE_PRIVATE).getString(
				"udid", Tools.getDeviceId(this));

		button_confirm = (TextView) findViewById(R.id.register_button_confirm);

		// Stays off until the watchers see a username and both passwords filled.
		button_confirm.setEnabled(false);

		username = (EditText) findViewById(R.id.reg_userNameValue);
		username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				charName = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					username_delete.setVisibility(View.VISIBLE);
				} else {
					username_delete.setVisibility(View.GONE);
				}
				// Here each password only has to be non-empty; the two password watchers below
				// apply a longer minimum.
				if (s.length() > 0 && charPwd1.length() > 0
						&& charPwd2.length() > 0) {
					button_confirm.setEnabled(true);
				} else {
					button_confirm.setEnabled(false);
				}
			}
		});
		password1 = (EditText) findViewById(R.id.userPassword1);
		password1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				charPwd1 = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					pwd_delete1.setVisibility(View.VISIBLE);
				} else {
					pwd_delete1.setVisibility(View.GONE);
				}
				// Requires more than 7 characters in both passwords plus a non-empty username; for
				// example, 7 characters in this field keeps the button disabled even if the other
				// two are filled.
				if (s.length() > 7 && charName.length() > 0
						&& charPwd2.length() > 7) {
					button_confirm.setEnabled(true);
				} else {
					button_confirm.setEnabled(false);
				}
			}

		});

		password2 = (EditText) findViewById(R.id.userPassword2);
		password2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				charPwd2 = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					pwd_delete2.setVisibility(View.VISIBLE);
				} else {
					pwd_delete2.setVisibility(View.GONE);
				}

				if (s.length() > 7 && charPwd1.length() > 7
						&& charName.length() > 0) {
					button_confirm.setEnabled(true);
				} else {
					button_confirm.setEnabled(false);
				}

			}
		});

		tips = (LinearLayout) findViewById(R.id.tips);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 注册并绑定
		button_confirm.setOnClickListener(this);

		// ab is filled in later by alertDialog2 for the success dialog.
		adb = new AlertDialog.Builder(this);
		ab = new AlertDialog.Builder(this);
		/**
		 * 设置最后一个点击的输入框获得焦点
		 */
		username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Focus is requested on password1 and then password2, so the request for password2
				// comes last; returning false lets the keyboard's own action run as well.
				password1.setFocusable(true);
				password2.setFocusable(true);
				password1.requestFocus();
				password2.requestFocus();

				return false;
			}
		});
		password2
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Pressing done on the second password submits the form, just like the
						// confirm button.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							registerOpration();
						}
						return false;
					}
				});
		property = "";
		otherProperty = "";
		// Records a page visit with empty property strings.
		SaveAppLog.saveVisit(currentActivity, "ForgetActivity", property,
				otherProperty);

		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		username_delete = (ImageView) findViewById(R.id.username_delete);
		username_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires this field's watcher, which hides the icon and disables
				// the confirm button.
				username.setText("");
			}
		});

		pwd_delete1 = (ImageView) findViewById(R.id.pwd_delete1);
		pwd_delete1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				password1.setText("");
			}
		});

		pwd_delete2 = (ImageView) findViewById(R.id.pwd_delete2);
		pwd_delete2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				password2.setText("");
			}
		});

		findViewById(R.id.tv_login).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Switches to the existing-account binding screen with the same
						// third-party extras, and finishes this one so back does not return here.
						Intent intent = new Intent();
						intent.setClass(RegisterBindingActivity.this,
								BindingAccountActivity.class);
						intent.putExtra("thirdType", thirdType);
						intent.putExtra("thirdLoginId", thirdLoginId);
						startActivity(intent);
						finish();
					}
				});

		third_icon = (ImageView) findViewById(R.id.third_icon);
		// Types "1" and "3" each get their own icon; any other value, null included, shows the
		// third one.
		if ("1".equals(thirdType)) {
			third_icon.setBackgroundResource(R.drawable.qq);
		} else if ("3".equals(thirdType)) {
			third_icon.setBackgroundResource(R.drawable.sinaweibo);
		} else {
			third_icon.setBackgroundResource(R.drawable.weixin);
		}
	}

	@Override
	public void onClick(View v) {
		// Only register_button_confirm is given this listener in onCreate; the password cases
		// focus that field and open the soft keyboard.
		switch (v.getId()) {
		case R.id.register_button_confirm:
			registerOpration();
			break;
		case R.id.password1:
			password1.setFocusable(true);
			password1.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(password1, 0);
			break;
		case R.id.password2:
			password2.setFocusable(true);
			password2.requestFocus();
			InputMethodManager inputManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager2.showSoftInput(password2, 0);
			break;

		default:
			break;
		}
	}

	private void registerOpration() {
		// Hides the keyboard through whichever view currently has focus, before validating.
		View view = getCurrentFocus();
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘

		// Values are trimmed, so a password made only of spaces counts as empty and surrounding
		// spaces are not sent.
		str_username = username.getText().toString().trim();
		str_password1 = password1.getText().toString().trim();
		str_password2 = password2.getText().toString().trim();

		// Checks run in order and only the first failure is toasted: empty username, an '@' name
		// failing isEmail, a non-'@' name failing isCellPhoneNumber, empty passwords, then a
		// mismatch. For example, "12345678901" with two equal passwords reaches thread(), while
		// "1234567890" stops at the phone check.
		if (str_username.equals("")) {
			Tools.showMyToast(this, "请输入您的用户名.");
		} else if (str_username.contains("@") && !isEmail(str_username)) {
			Tools.showMyToast(this, "请输入正确的邮箱格式！");
		} else {
			if (!str_username.contains("@") && !isCellPhoneNumber(str_username)) {
				Tools.showMyToast(this, "请输入正确的手机号码格式！");
			} else if (str_password1.equals("")) {
				Tools.showMyToast(this, "请输入您的密码");
			} else if (str_password2.equals("")) {
				Tools.showMyToast(this, "请确认您的密码");
			} else if (str_password1.equals(str_password2)) {
				thread();
			} else {
				Tools.showMyToast(this, "两次密码不一致，请重新输入");
			}

		}
	}

	AlertDialog.Builder ab;
	AlertDialog.Builder adb;
	public String title;
	public String des;
	public String result;

	/**
	 * Shows the success dialog on the shared builder ab. Its button opens MainActivityGroup with
	 * CLEAR_TOP and SINGLE_TOP, so an instance already in the task is brought forward with the
	 * NAVIGATOR_USERCENTER action instead of a new one being stacked.
	 */
	private void alertDialog2(String title, String msg) {

		ab.setTitle(title);

		ab.setMessage(msg);

		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// 如果注册成功则跳转到个人中心页
				Intent userCenterIntent = new Intent(
						RegisterBindingActivity.this, MainActivityGroup.class);
				userCenterIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				userCenterIntent
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				userCenterIntent
						.setAction("NAVIGATOR_USERCENTER");
				startActivity(userCenterIntent);
			}
		});

		// Skips showing the dialog when the activity is already finishing.
		if (!currentActivity.isFinishing())
			ab.show();

	}

	UserAnalysis uh;

	@SuppressWarnings("deprecation")
	private void thread() {

		// With no network, only a warning dialog appears and the button keeps its state. Otherwise
		// the progress dialog opens and the button stays disabled until a handler branch restores
		// it.
		if (Tools.isAccessNetwork(RegisterBindingActivity.this)) {
			Tools.dialog(RegisterBindingActivity.this.currentActivity);
			button_confirm.setEnabled(false);
			button_confirm.setText("注册并绑定中...");
			t = new Thread(new Runnable() {
				@SuppressWarnings("static-access")
				@Override
				synchronized public void run() {

					// The name goes to email when it contains '@' and to mobile otherwise, the
					// same split registerOpration used to validate it.
					CustEntity cust = new CustEntity();
					cust.setCreator("Touch");
					if (str_username.contains("@")) {
						cust.setEmail(str_username);
					} else {
						cust.setMobile(str_username);
					}
					
					cust.setPassword(str_password1);

					// Any customer codes already in the "user" preferences are sent along; with
					// none saved, they go as empty strings.
					cust.setEncryptcuscode(getSharedPreferences("user",
							Context.MODE_PRIVATE).getString("u_cusdes", ""));
					cust.setCusCode(getSharedPreferences("user",
							Context.MODE_PRIVATE).getString("u_cuscode", ""));

					JSONObject jsonObj = new JSONObject();
					// A JSONException is only printed, so the request still goes out with whatever
					// keys were put before it.
					try {
						jsonObj.put("custEntity", cust.ToJSONObj(RegisterBindingActivity.this));
						jsonObj.put("ordersource", "11");// 订单来源
						jsonObj.put("logEntity", WZActionLogEntity.ToJSONObj(RegisterBindingActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String jsonStr = jsonObj.toString();

					JSONObject jsonObj2 = AccessServer.postJsonAPI7(
							currentActivity,
							"https://api.shop.example/service/invoke/", jsonStr,
							currentActivity.getString(R.string.spapiuser),
							currentActivity.getString(R.string.spapipwd),
							currentActivity.getString(R.string.membermobileapikey),
							"Register");
					

					// A null reply means the call itself failed and maps to ERROR; a parsed reply
					// maps to SUCCEED only when result equals "1", ignoring case.
					if (jsonObj2 != null) {
						uh = new UserAnalysis();
						uh.parse(jsonObj2);
						title = "温馨提示";
						des = uh.des;
						result = uh.result;
						user = uh.user;

						if (result != null
								&& result.equalsIgnoreCase("1")) {
							// commit() writes synchronously, so u_cuscode and u_cusdes are stored
							// before SUCCEED is sent, and downBinDingAccount reads the new codes.
							getSharedPreferences("user", Context.MODE_PRIVATE)
									.edit()
									.putString("username", user.name)
									.putString("class", user.grade)
									.putString("point", user.cashbal)
									.putString("lqbal", user.lqbal)
									.putString("u_cuscode", user.cuscode)
									.putString("u_cusdes", user.useridDes)
									.commit();

							// Blanks four entries of the wallet settings store by setting each one
							// to an empty string.
							SharedStore sharedStore = ShareStoreManager
									.getSettingSharedStore(
											getApplicationContext(),
											"alipay_wallet");
							sharedStore.putString("app_id", "");// APP ID
							sharedStore.putString("alipay_user_id", "");// 支付宝用户userID
							sharedStore.putString("auth_token", "");
							sharedStore.putString("alipay_client_version", "");// 支付宝客户端版本

							handler.sendMessage(handler.obtainMessage(SUCCEED));
						} else {
							handler.sendMessage(handler.obtainMessage(FAILURE));
						}
					} else {
						handler.sendEmptyMessage(ERROR);
					}
				}

			});
			t.start();

		} else {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this.currentActivity);
		}
	}

	ProgressDialog dialog;
	boolean dialogState = true;

	/** 用户名正则表达式 */
	private boolean isEmail(String strEmail) {
		String strPattern = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		if (m.matches())
			return true;
		else
			return false;
	}
	private boolean isCellPhoneNumber(String cellNum) {
		// matches() tests the whole string: a 1 followed by exactly ten digits, 11 in all.
		// "12345678901" passes, while "1234567890" and "22345678901" fail.
		String strPattern = "^[1][\\d]{10}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(cellNum);
		if(m.matches())
			return true;
		else
			return false;
	}


	// 通信结束，更新界面
	boolean flag = true;
	/**
	 * Created with the activity on the UI thread, so both worker threads reach the views only
	 * through these messages.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// 如果Activity都销毁了，则不进行任何处理
			if (isExit)
				return;
			// flag and dialogState start true; if either is false, every message is dropped.
			if (!flag)
				return;
			if (!dialogState)
				return;
			// SUCCEED does not dismiss the progress dialog or re-enable the button. Both stay as
			// they are until the binding request ends with SUCCESS_THIRD, FAILURE_THIRD,
			// MSG_NETWORK_NO_ACCESS or MSG_NETWORK_FAIL.
			if (msg.what == SUCCEED) {
				// 绑定账号
				downBinDingAccount(thirdType);
			} else if (msg.what == FAILURE) {
				// Tools.ablishDialog closes the progress dialog that thread() opened, and each
				// branch after SUCCEED does the same and restores the button.
				Tools.ablishDialog();
				button_confirm.setEnabled(true);
				button_confirm.setText("注册并绑定");

				// title is set as soon as a reply is parsed, so a server rejection toasts des; the
				// mobile-exists and email-exists codes both become one username-exists message.
				if (title != null && !title.equals("")) {
					if ("MobileExist".equals(des)
							|| "EmailExist".equals(des)) {
						des = "用户名已存在";
					}
					Tools.showMyToast(RegisterBindingActivity.this, des);
				} else {
					Tools.showMyToast(
							RegisterBindingActivity.this,
							getApplicationContext().getText(R.string.timeout)
									.toString());
				}

			} else if (msg.what == ERROR) {
				Tools.ablishDialog();
				button_confirm.setEnabled(true);
				button_confirm.setText("注册并绑定");

				if (dialog != null) {
					dialog.cancel();
				}
				// This local builder shadows the field ab, so the retry dialog leaves the success
				// dialog's settings alone.
				AlertDialog.Builder ab = new AlertDialog.Builder(
						RegisterBindingActivity.this);
				ab.setTitle(R.string.errorTitle);
				ab.setMessage(R.string.errorContent);
				// Retry calls thread() again with the strings from the last validation; the other
				// button just dismisses the dialog.
				ab.setPositiveButton(R.string.retry,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								thread();
							}
						});
				ab.setNegativeButton(R.string.know, null);
				if (!currentActivity.isFinishing())
					ab.show();
			} else if (msg.what == FAILURE_THIRD) {
				Tools.ablishDialog();
				button_confirm.setEnabled(true);
				button_confirm.setText("注册并绑定");

				// Message was set by downBinDingAccount from Body.Message before FAILURE_THIRD was
				// sent.
				Tools.showMyToast(RegisterBindingActivity.this, Message);
			} else if (msg.what == SUCCESS_THIRD) {
				Tools.ablishDialog();
				button_confirm.setEnabled(true);
				button_confirm.setText("注册并绑定");

				if (dialog != null) {
					dialog.cancel();
				}
				// title still holds the text set when the Register reply was parsed.
				alertDialog2(title, "注册并且绑定成功！");
			} else if (msg.what == HandlerConstant.MSG_NETWORK_NO_ACCESS || msg.what == HandlerConstant.MSG_NETWORK_FAIL) {
				Tools.ablishDialog();
				button_confirm.setEnabled(true);
				button_confirm.setText("注册并绑定");

				Tools.showMyToast(
						RegisterBindingActivity.this,
						getApplicationContext().getText(R.string.timeout)
								.toString());
			}
		}
	};

	/**
	 * Written on the binding worker thread and read by the handler for FAILURE_THIRD.
	 */
	public String Message;

	// 绑定账号
	private void downBinDingAccount(final String sourcetype) {

		// Runs only after a successful Register, so the cusCode and encryptcuscode read from the
		// "user" preferences are the ones just saved for the new account.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 检查网络是否连接
				if (!Tools.isAccessNetwork(RegisterBindingActivity.this)) {
					handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
				} else {
					Map<String, String> paramsMap = new HashMap<String, String>();
					// userid carries the third-party login id from the intent, and sourceType
					// carries the same type code that picked the icon.
					paramsMap.put("userid", thirdLoginId);// 第三方的登录id
					paramsMap.put(
							"cusCode",
							getSharedPreferences("user", Context.MODE_PRIVATE)
									.getString("u_cuscode", ""));
					paramsMap.put("sourceType", sourcetype);
					paramsMap.put("userinfo", "");
					paramsMap.put("remark", "");
					paramsMap.put("encryptcuscode", getSharedPreferences(
							"user", Context.MODE_PRIVATE).getString("u_cusdes",
							""));

					JSONObject jsonObj = AccessServer.postapi7(currentActivity,
							"https://api.shop.example/service/invoke/",
							paramsMap,
							currentActivity.getString(R.string.spapiuser),
							currentActivity.getString(R.string.spapipwd),
							currentActivity.getString(R.string.membermobileapikey),
							"InsertKHCustomerSource");
					if (jsonObj != null) {
						try {

							// Code and Message both come from the reply's Body object, and Code
							// "1" means bound. The whole reply travels as msg.obj, which the
							// handler does not read.
							String Code = jsonObj.getJSONObject("Body")
									.getString("Code");
							Message = jsonObj.getJSONObject("Body").getString(
									"Message");
							if ("1".equals(Code)) {

								Message msg = new Message();
								msg.what = SUCCESS_THIRD;
								msg.obj = jsonObj;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = FAILURE_THIRD;
								msg.obj = jsonObj;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// A null reply from postapi7 is reported as a network failure.
						handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
					}
				}
			}
		}).start();
	};

	/**
	 * 注册
	 */
	Thread t;

	/**
	 * 生命周期函数
	 */
	protected void onRestart() {
		super.onRestart();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onDestroy() {
		// Marks the activity as gone, so the handler ignores replies from worker threads that are
		// still running; the threads themselves are not stopped, and System.gc is only a hint to
		// the runtime.
		if (!isExit) {
			isExit = true;
		}
		System.gc();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	public void setView() {
		// Called from onCreate before any findViewById, so every lookup there searches this
		// layout.
		setContentView(R.layout.register_binding_account);
	}

	public void setCurrentActivity() {
		// The worker threads and dialogs use currentActivity as their Context, so it is set in
		// onCreate before thread() can run.
		currentActivity = RegisterBindingActivity.this;
	}
}
