/*
 * First registration step: it collects a mobile number, agreement to the terms and, when
 * Constant.registTime is at least 1, a code typed from a VerificationCode image. initView binds
 * the views and watchers, which enable the confirm button only when the inputs look complete.
 * phoneOperation checks the inputs in order and starts NewMemberRegisterActivityTwo with the
 * number in the "phone" extra. A broadcast with the close-register action finishes this screen,
 * and onRestart refreshes the code image whenever the user comes back. Constant.comeFrom chooses
 * the title text.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also the click listener for the back arrow, both delete buttons, the confirm button, the code
 * image and the terms link; onClick tells them apart by view id.
 */
public class NewMemberRegisterActivityOne extends BaseBlankActivity implements View.OnClickListener{

	// Title Var
	private TextView tv_title;

	private ImageView back_arrow;

	// Current activity
	private Activity currentActivity;
	// 手机号输入框
	private EditText et_phone;
	// 删除欢框按钮
	private ImageView username_delete;
	// 获取屏幕尺寸的参数
	private DisplayMetrics dm = null;

	/** 确认按钮. */
	private TextView button_confirm;
	/** 验证码删除按钮. */
	private ImageView code_delete;
	/** 布局2for验证码. */
	private RelativeLayout register_layout2;
	/** 验证码输入框. */
	private EditText et_version_code;
	/** button for验证码. */
	private ImageView iv_version_code;
	/** 本次注册获得的手机号. */
	private String str_phone;
	/** 正确的验证码. */
	private String str_version_code;
	/** 手机号输入框内容. */
	private CharSequence charPhone = "";
	/** 验证码输入框内容. */
	private CharSequence charCode = "";
	/** Code for return from clause activity. */
	public static final int RETURN_FROM_REGISTER_CLAUSE_ACTIVITY = 10;
	/** 是否同意注册条款. */
	private boolean isAgreedClause = false;
	/** 同意注册条款 */
	private CheckBox checkbox;
	/** 打开注册条款. */
	private TextView tv_agreed_clause;
	
	/**
	 * Lets a later step close this screen by broadcasting the action. It is registered in onCreate
	 * and unregistered in onDestroy, and the two calls must stay paired, since unregistering a
	 * receiver that is not registered throws.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.belrotec.android.activity.closeregisteractivity")) {
				finish();
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// phoneOperation overwrites this with the typed number before it is used.
		str_phone = getIntent().getStringExtra("phone");
		setView();
		setCurrentActivity();
		
		// Must follow setView, since it looks up views in that layout.
		initView();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrotec.android.activity.closeregisteractivity");
		registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
	 * activity.
	 */
	public static void launche(Context context) {
		Intent intent = new Intent(context, NewMemberRegisterActivityOne.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initView() {
		// Init Tiltle
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Constant.comeFrom must not be null here; "regist" gives the plain registration title and
		// any other value the register-and-bind title.
		if(Constant.comeFrom.equals("regist")){
			tv_title.setText("快速注册");
		}else{
			tv_title.setText("注册并绑定");
		}

		// 初始化手机号输入框
		et_phone = (EditText) findViewById(R.id.reg_phone);
		
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(this);
		
		
		// 用户名删除按钮
		username_delete = (ImageView) findViewById(R.id.username_delete);
		username_delete.setOnClickListener(this);
		
		et_phone.addTextChangedListener(new TextWatcher() {
			// 在EditText 中内容改变之前触发这个方法。
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// 在EditText 字符内容发生改变的时候触发这个方法。
			// 当向editText中输入一个字符，before为0，count为1

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Keeps the latest text so the checkbox and code listeners can test the phone
				// length without reading et_phone.
				charPhone = s;

			}

			// 最后编辑过后的字符串
			public void afterTextChanged(Editable s) {

				int temp = s.length();
				if (temp > 0) {
					username_delete.setVisibility(View.VISIBLE);
				} else {
					username_delete.setVisibility(View.GONE);
				}

				// Enabled only at exactly 11 characters with the terms agreed; 10 digits, or an
				// unticked box, disables it.
				if (s.length() == 11) {
					if (isAgreedClause) {
						button_confirm.setEnabled(true);
					} else {
						button_confirm.setEnabled(false);
					}
				} else {
					button_confirm.setEnabled(false);
				}
				// When the code row is shown, this check runs last and sets the final state from
				// the code length alone, e.g. a 4-character code enables the button whatever the
				// check above decided.
				if (Constant.registTime >= 1) {
					if (charCode.length() == 4) {
						button_confirm.setEnabled(true);
					} else {
						button_confirm.setEnabled(false);
					}
				}
			}
		});
		
		et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done on the keyboard submits the same way the confirm button does; returning
				// false leaves the event unconsumed.
				if(actionId==EditorInfo.IME_ACTION_DONE){
					phoneOperation();
	    		}
	    		return false;
			}
		});

		// confirm button
		button_confirm = (TextView) findViewById(R.id.register_button_confirm);
		button_confirm.setOnClickListener(this);
		// Starts disabled; the watchers and the checkbox listener in this method are the only
		// places that enable it.
		button_confirm.setEnabled(false);
		
		// now check the checkbox
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		// Agreement starts from the checkbox's state in the layout, so a box ticked by default
		// counts as agreed.
		isAgreedClause = checkbox.isChecked();
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked already shows the new state when the click listener runs.
				isAgreedClause = checkbox.isChecked();
				// Example: box ticked, 11-digit phone, code row shown with "AB1" typed: enabled
				// first, then disabled by the length-4 check.
				if (isAgreedClause && charPhone.length() == 11) {
					button_confirm.setEnabled(true);
					if (Constant.registTime >= 1) {
						if (charCode.length() == 4) {
							button_confirm.setEnabled(true);
						} else {
							button_confirm.setEnabled(false);
						}
					}
				} else {
					button_confirm.setEnabled(false);
				}
			}
		});

		tv_agreed_clause = (TextView) findViewById(R.id.tv_agreed_clause);
		tv_agreed_clause.setOnClickListener(this);

		// this is for verification code
		if (Constant.registTime >= 1) {
			// IME next moves focus from the phone field on to the code field.
			et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			register_layout2 = (RelativeLayout) findViewById(R.id.register_layout2);
			register_layout2.setVisibility(View.VISIBLE);
			iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
			iv_version_code.setImageBitmap(VerificationCode.getInstance()
					.getBitmap());
			iv_version_code.setOnClickListener(this);
			// 初始化验证码的删除按键
			code_delete = (ImageView) findViewById(R.id.code_delete);
			code_delete.setOnClickListener(this);

			// 初始化验证码输入框
			et_version_code = (EditText) findViewById(R.id.et_version_code);
			et_version_code.addTextChangedListener(new TextWatcher() {
				// 在EditText 中内容改变之前触发这个方法。
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				// 在EditText 字符内容发生改变的时候触发这个方法。
				// 当向editText中输入一个字符，before为0，count为1

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					charCode = s;
				}

				// 最后编辑过后的字符串
				public void afterTextChanged(Editable s) {

					int temp = s.length();
					if (temp > 0) {
						code_delete.setVisibility(View.VISIBLE);
					} else {
						code_delete.setVisibility(View.GONE);
					}

					// set register button enabled or disabled

					if (s.length() == 4 && charPhone.length() == 11 && isAgreedClause) {
						button_confirm.setEnabled(true);
					} else {
						button_confirm.setEnabled(false);
					}
				}
			});
			
			et_version_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if(actionId==EditorInfo.IME_ACTION_DONE){
						phoneOperation();
		    		}
		    		return false;
				}
			});
			
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Reloads the image from the VerificationCode singleton and clears the typed code, so the
		// user types against the image now shown.
		case R.id.iv_version_code:
			iv_version_code.setImageBitmap(VerificationCode.getInstance()
					.getBitmap());
			et_version_code.setText("");
			break;
		case R.id.back_arrow:
			finish();
			break;
		case R.id.username_delete:
			et_phone.setText("");
			break;
		case R.id.register_button_confirm:
			phoneOperation();
			break;
		case R.id.code_delete:
			et_version_code.setText("");
			break;
		case R.id.tv_agreed_clause:
			// Opened for a result; onActivityResult ticks the box when the clause screen returns
			// RETURN_FROM_REGISTER_CLAUSE_ACTIVITY.
			Intent intent = new Intent(NewMemberRegisterActivityOne.this,
					RegisterClauseActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; result code 10 alone ticks the checkbox and records
		// agreement.
		if (resultCode == RETURN_FROM_REGISTER_CLAUSE_ACTIVITY) {
			checkbox.setChecked(true);
			isAgreedClause = checkbox.isChecked();
		}
	}
	
	/**
	 * Checks run in a fixed order: empty, number format, agreement, then the code if shown. Only
	 * the first failure is reported as a toast, and step two starts only after every check passes.
	 */
	private void phoneOperation() {
		// first of all get phoneNumber
		str_phone = et_phone.getText().toString();
		// check empty
		if (str_phone.equals("")) {
			Tools.showMyToast(NewMemberRegisterActivityOne.this, "请输入您的手机号.");
		} else if (!isCellPhoneNumber(str_phone)) {
			Tools.showMyToast(NewMemberRegisterActivityOne.this, "请输入正确的手机号码格式！");
		} else if (!isAgreedClause) {
			Tools.showMyToast(NewMemberRegisterActivityOne.this, "未同意梦芭莎注册条款！");
		} else {
			if (Constant.registTime >= 1) {
				// Both sides are upper-cased so the compare ignores case, e.g. typed "ab3x"
				// matches code "AB3X".
				String version_code = et_version_code.getText().toString()
						.toUpperCase();
				str_version_code = VerificationCode.getInstance().getCode();
				str_version_code = str_version_code.toUpperCase();
				if (version_code.equals(str_version_code)) {

				} else {
					Tools.showMyToast(
							NewMemberRegisterActivityOne.this,
							"请输入正确的验证码！");
					return;
				}
			}
			// The number goes on as typed in the "phone" extra, and this screen stays on the back
			// stack.
			Intent intent = new Intent(this,
					NewMemberRegisterActivityTwo.class);
			intent.putExtra("phone", str_phone);
			startActivity(intent);
		}

	}

	/**
	 * 判断手机号码的规则
	 * 
	 * @param cellPhoneNumber
	 *            手机号码字符串
	 * @return 是返回true，否则返回false
	 */
	private boolean isCellPhoneNumber(String cellPhoneNumber) {
		// matches() needs the whole string to be a 1 followed by exactly 10 digits: "13800138000"
		// passes, while "1380013800" (10 characters) and "23800138000" fail.
		String regex = "^[1][\\d]{10}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(cellPhoneNumber);
		return m.matches();
	}

	protected void onRestart() {
		super.onRestart();

		// restart for 验证码
		if (Constant.registTime >= 1) {
			iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
			iv_version_code.setImageBitmap(VerificationCode.getInstance()
					.getBitmap());
			// et_version_code is looked up again only if it has not been bound yet.
			if (et_version_code == null)
				et_version_code = (EditText) findById(R.id.et_version_code);
			et_version_code.setText("");
		}
		// Asks for the soft keyboard to be shown when the window gets focus again.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * 加载界面。
	 */
	public void setView() {
		setContentView(R.layout.new_memberregister_one);
	}

	/**
	 * 设置当前Activity。
	 */
	public void setCurrentActivity() {

		currentActivity = this;
	}
}
