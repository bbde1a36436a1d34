/*
 * Lets a user who arrived from a third-party sign-in link that identity to an existing member
 * account by entering a phone number or email and a password. The login button is enabled only
 * while both fields hold text; pressing it checks the format, then a worker thread posts a Login
 * request and reports back to the main-thread handler by message code. On SUCCESS the handler
 * starts a second worker that posts InsertKHCustomerSource with thirdLoginId, the returned
 * customer code and thirdType. On a successful binding it stores the member fields and then either
 * finishes or posts a CartLogin request first. The user field filled by the login worker is read
 * by both later requests, so binding must follow a successful login.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.UserAnalysis;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.constant.Constant;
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

public class BindingAccountActivity extends BaseBlankActivity implements View.OnClickListener{
	private ImageView back_arrow;
	private TextView button_login;
	
	/**
	 * Built in onCreate as a fade from alpha 0 to 1 that waits 10000 ms, runs for 2000 ms, and
	 * keeps its final alpha afterwards.
	 */
	private AnimationSet animationSet;	
	private InputMethodManager imm;
	/**
	 * Shared by alertDialog; the ERROR case replaces it with a fresh builder that has retry and
	 * dismiss buttons.
	 */
	private AlertDialog.Builder ab;
	private EditText username;
	private TextView forgetPas;
	private TextView button_register;
	private EditText password;
	private LinearLayout tips;
	
	private ImageView username_delete;
	private ImageView password_delete;
	private ImageView password_eye;
	private DisplayMetrics dm = null;
	
	/**
	 * Read from the "system" preferences, falling back to Tools.getDeviceId; sent as the guid in
	 * the cart request.
	 */
	private String udid;	
	private String user_name;
	private String pass_word;
	private String des;
	/**
	 * Server result code from the login worker; "1" means success, and a null value makes FAILURE
	 * show the timeout text instead of the wrong-credentials text.
	 */
	private String result;
	private boolean isShowPwd = false;
	/**
	 * Once true, set in onDestroy, the handler ignores every message, so late worker results do
	 * not touch a destroyed screen.
	 */
	private boolean isExit = false;
	/**
	 * Filled by the login worker and read later by downBinDingAccount and mobileToCart for
	 * cuscode, useridDes and grade fields.
	 */
	public UserAnalysis.User user = null;
	/**
	 * Taken from the launching intent; "1" selects the qq icon, "3" the sinaweibo icon, and any
	 * other value, null included, the weixin icon. It is also sent as sourceType when binding.
	 */
	private String thirdType;
	private String thirdLoginId;
	/**
	 * Holds Body.Message from the binding response for the FAILURE_THIRD toast. As a simple name,
	 * Message resolves to this field where a field or a type could both fit, so android.os.Message
	 * is only reached in plain type positions such as declarations.
	 */
	private String Message;
	public static final String SIGN = "sign";
	private String title;
	/**
	 * charName and charPwd keep the latest text of each field so each watcher can test the other
	 * field without reading its view.
	 */
	private CharSequence charName = "";
	private CharSequence charPwd = "";
	/**
	 * Codes handled in handleMessage; WEIXINLOGIN is also used as the activity result code before
	 * leaving for the forget or register screens.
	 */
	public static final int ERROR = 777;
	public static final int SUCCESS = 999;
	public static final int FAILURE = 888;
	public static final int SUCCESS2 = 666;
	public static final int SHOWDIALOG = 5555;
	public static final int FAILURE_THIRD = 1000;
	public static final int SUCCESS_THIRD = 555;
	public static final int WEIXINLOGIN = 1111;
	public static final int QQLOGIN = 3333;
	public static final int THIRDLOGINSUCCESS = 4444;
	public static final int WEIBOLOGIN = 2222;
	public static final int BINDINGSUCCESS = 6666;
	private UserAnalysis loginhandler;
	private Thread t;
	private Activity currentActivity;
	private ImageView third_icon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setView calls setContentView, because Android rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Example: the fade becomes visible 10 s after it starts and is fully opaque at 12 s.
		animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setStartOffset(10000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillBefore(false);
        animationSet.setFillAfter(true);
        
        setView();
        setCurrentActivity();
        // The extras are read before initPages, which picks the third-party icon from thirdType.
        thirdType = getIntent().getStringExtra("thirdType");
        thirdLoginId = getIntent().getStringExtra("thirdLoginId");
        dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SharedPreferences system = getSharedPreferences("system", Context.MODE_PRIVATE);
		udid = system.getString("udid", Tools.getDeviceId(BindingAccountActivity.this));
		initPages();	
		
		// The visit is logged with empty properties under the name "UserLoginActivity".
		property = "";
	      otherProperty = "";
	      SaveAppLog.saveVisit(currentActivity,"UserLoginActivity",property,otherProperty);
	}
	
	/**
	 * Runs off the main thread, posts the cart login with the saved grade (default "0") and the
	 * member codes, and finishes the screen after the call returns; the response is not read.
	 */
	private void mobileToCart(){
	        new Thread(new Runnable() {
				public void run() {
					SharedPreferences system = getSharedPreferences("system", Context.MODE_PRIVATE);
					udid = system.getString("udid", Tools.getDeviceId(BindingAccountActivity.this));
					SharedPreferences userPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
					String cusgradeID = userPreferences.getString("cusgradeID", "0");

					com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
					object.put("guid", udid);
					object.put("cartType", "11");
					object.put("cusgradeid", cusgradeID);
					object.put("CusCode", user.cuscode);
					object.put("EncryptCusCode", user.useridDes);

					AccessServer.postJsonAPI7(BindingAccountActivity.this, "https://mobileapi.shop.example/service/invoke/",
				    		object.toJSONString(), getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.spcartapikey),
				    		"CartLogin");
					finish();
				}
			}).start();
	}

	private void initPages() {
		username = (EditText) findViewById(R.id.userNameValue);
		SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Restores the name saved in onDestroy; the text is set before any watcher is attached, so
		// no watcher fires while the delete icon and button fields are still unassigned.
		user_name = pref.getString("usernameforlogin", "");
		username.setText(user_name);
		charName = user_name;
		username.setSelection(user_name.length());
		username.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charName = s;
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			// Example: a name with an empty password leaves the login button disabled; typing one
			// password character enables it.
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					username_delete.setVisibility(View.VISIBLE);
				} else {
					username_delete.setVisibility(View.GONE);
				}
				
				if(s.length() > 0 && charPwd.length() > 0){
					button_login.setEnabled(true);
				} else {
					button_login.setEnabled(false);
				}
			}
		});	
		
		forgetPas = (TextView) findViewById(R.id.forgetPas);
		password = (EditText) findViewById(R.id.passwordValue);
		password.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charPwd = s;
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					password_delete.setVisibility(View.VISIBLE);
					password_eye.setVisibility(View.VISIBLE);
				} else {
					password_delete.setVisibility(View.GONE);
					password_eye.setVisibility(View.GONE);
				}
				
				if(s.length() > 0 && charName.length() > 0){
					button_login.setEnabled(true);
				} else {
					button_login.setEnabled(false);
				}
			}
		});	
		
		button_login = (TextView) findViewById(R.id.button_login);
		// Starts disabled even when a name is restored, since the password is always empty at this
		// point.
		button_login.setEnabled(false);
		button_register = (TextView) findViewById(R.id.register);
		tips = (LinearLayout) findViewById(R.id.tips);
		
		// 普通登录按钮点击事件
		button_login.setOnClickListener(this);
		forgetPas.setOnClickListener(this);
		button_register.setOnClickListener(this);
		
		ab = new AlertDialog.Builder(this);
		
		username.setOnEditorActionListener(new TextView.OnEditorActionListener(){				
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false leaves the keyboard's default action handling in place after
				// focus moves to the password.
				password.setFocusable(true);
				password.requestFocus();
				return false;
			}			
		});
		
		password.setOnEditorActionListener(new TextView.OnEditorActionListener(){				
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action starts a login; other editor actions fall through.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					loginOperation();
				}
				return false;
			}			
		});
		
		username_delete = (ImageView) findViewById(R.id.username_delete);
		username_delete.setOnClickListener(new View.OnClickListener(){		
			public void onClick(View v) {
				username.setText("");
			}			
		});
		
		// Needed because the restored text was set before the watcher existed, so the watcher
		// never showed this icon.
		if(user_name.length() > 0){
			username_delete.setVisibility(View.VISIBLE);
		}
		
		password_delete = (ImageView) findViewById(R.id.password_delete);
		password_delete.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View v) {
				password.setText("");
			}			
		});
		
		password_eye = (ImageView) findViewById(R.id.password_eye);
		password_eye.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View v) {
				String pwd = password.getText().toString();
				// Switches between masked text and a visible-password input type, then puts the
				// cursor back at the end of the existing text.
				if(isShowPwd){
					password_eye.setImageResource(R.drawable.password_eye_nol);
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPwd = false;
				} else {
					password_eye.setImageResource(R.drawable.password_eye_sel);
					password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPwd = true;
				}
				password.setSelection(pwd.length());
			}			
		});
		
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				finish();
			}
		});
		third_icon=(ImageView) findViewById(R.id.third_icon);
		if("1".equals(thirdType))
	    {
	      third_icon.setBackgroundResource(R.drawable.qq);
	    }
	    else if("3".equals(thirdType))
	    {

	      third_icon.setBackgroundResource(R.drawable.sinaweibo);
	    }
	    else
	    {

	      third_icon.setBackgroundResource(R.drawable.weixin);
	    }
		Tools.showMyToast(BindingAccountActivity.this,"未绑定账号，请先绑定！");
	}


	/**
	 * Forgot-password opens its screen and keeps this one; register copies the third-party type
	 * and id into Constant with comeFrom "binding" for the registration flow, then finishes this
	 * screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			loginOperation();
			break;	
		case R.id.forgetPas:
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(BindingAccountActivity.this, NewForgetActivity.class);	
			startActivityForResult(intent, 0);
			setResult(WEIXINLOGIN);
			break;	
		case R.id.register:
			Intent intent10 = new Intent();
			intent10.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent10.setClass(BindingAccountActivity.this, NewMemberRegisterActivityOne.class);
			Constant.thirdType = thirdType;
			Constant.thirdLoginId = thirdLoginId;
			Constant.comeFrom = "binding";
			startActivityForResult(intent10, 0);	
			setResult(WEIXINLOGIN);
			finish();
			break;		
		default:
			break;
		}
	}

	
	/**
	 * Works on trimmed values and reports only the first failing check. A name with "@" must match
	 * isEmail; any other name must match isCellPhoneNumber. errorTip is only tested for emptiness
	 * before the request is started.
	 */
	public void loginOperation(){
		View view = getCurrentFocus();
		if(view != null && imm != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);	
		}
		String errorTip = "";
		user_name = username.getText().toString().trim();
		pass_word = password.getText().toString().trim();				
		if (user_name.equals("")) {
			errorTip = errorTip + "\n请输入你的用户名";
			Tools.showMyToast(BindingAccountActivity.this, "请输入您的用户名.");
		} else if (pass_word.equals("")) {
			errorTip = errorTip + "\n请输入你的密码";
			Tools.showMyToast(BindingAccountActivity.this, "请输入您的密码.");
		} else {
			if (user_name.contains("@")) {


				if (!isEmail(user_name)) {
					errorTip = errorTip + "\n请输入正确的邮箱格式";
					Tools.showMyToast(BindingAccountActivity.this, "请输入正确的邮箱格式.");
				}
			}else {

				if (!isCellPhoneNumber(user_name)) {
					errorTip = errorTip + "\n请输入正确的手机号码格式";
					Tools.showMyToast(BindingAccountActivity.this, "请输入正确的手机号码格式.");
				}
			}
		}
		if(errorTip.equals("")){
			newDownLoadLogin();
		}
	}
	
	/**
	 * The dialog is shown only while the activity is not finishing, because showing one on a
	 * closing window can fail.
	 */
	private void alertDialog(String title, String msg){
		ab.setTitle(title);
		ab.setMessage(msg);
		ab.setPositiveButton("确定", null);
		if (!currentActivity.isFinishing())
			ab.show();	
	}
	
	/**
	 * Disables the button and shows the progress dialog before the worker starts; the handler
	 * restores both when a result arrives.
	 */
	private void newDownLoadLogin(){
		if(!Tools.isAccessNetwork(BindingAccountActivity.this)){
			Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
		}else{
			Tools.dialog(BindingAccountActivity.this);
			button_login.setEnabled(false);
			button_login.setText("绑定中...");
			t = new Thread(new Runnable() {		
				public void run() {
						JSONObject obj = new JSONObject();
						try {
							obj.put("logEntity",WZActionLogEntity.ToJSONObj(BindingAccountActivity.this));
							obj.put("loginName", user_name);
							obj.put("pwd", pass_word);
							obj.put("ordersource", "11");
						} catch ( JSONException e ) {
							e.printStackTrace();
						}
						String billstr = obj.toString();
						JSONObject jb = AccessServer.postJsonAPI7(currentActivity, "https://mobileapi.shop.example/service/invoke/", 
								billstr, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey),"Login");
						if(jb != null){	
							loginhandler = new UserAnalysis();
							loginhandler.parse(jb);
							user = loginhandler.user;
							if(loginhandler != null){
								result = loginhandler.result;
								title = "温馨提示";
							}
							// A result of "1" in any letter case continues to binding; any other
							// result keeps des and posts FAILURE, and a null response posts ERROR.
							if(result != null && result.equalsIgnoreCase("1")){
				        		handler.sendMessage(handler.obtainMessage(SUCCESS));             
				        	} else{
								des = loginhandler.des;
				        		handler.sendMessage(handler.obtainMessage(FAILURE));     
				        	}
						} else {
							handler.sendMessage(handler.obtainMessage(ERROR));
						}
				}
			});    
			t.start();
		}
	}
	
	/**
	 * Called only from the SUCCESS case, with thirdType as the source type.
	 */
	private void downBinDingAccount(final String sourcetype){
		if(!Tools.isAccessNetwork(BindingAccountActivity.this)){
			Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
		}else{
			// SHOWDIALOG shows the progress dialog from the main thread before the worker
			// starts.
			handler.sendEmptyMessage(SHOWDIALOG);
			new Thread(new Runnable() {		
				public void run() {
					// Network is checked again inside the worker. Losing it here posts
					// MSG_NETWORK_NO_ACCESS, and a null response posts MSG_NETWORK_FAIL. Both
					// restore the button and show an alert.
					if (!Tools.isAccessNetwork(BindingAccountActivity.this)){
						handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
					} else {
						Map<String, String> map = new HashMap<String, String>();
						map.put("userid", thirdLoginId);
						map.put("cusCode", user.cuscode);
						map.put("sourceType", sourcetype);
						map.put("userinfo", "");
						map.put("remark", "");
						map.put("encryptcuscode", user.useridDes);
						JSONObject jb = AccessServer.postapi7(currentActivity, "https://mobileapi.shop.example/service/invoke/", 
								map, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey),
								"InsertKHCustomerSource");
						if(jb != null){	
							String code;
							try {
								// Missing Body, Code or Message keys throw a JSONException, which
								// is printed, and no message is posted.
								code = jb.getJSONObject("Body").getString("Code");
								Message = jb.getJSONObject("Body").getString("Message");
								if("1".equals(code)){
									Message msg=new Message();
									msg.what=SUCCESS_THIRD;
									msg.obj=jb;
									
									// A null grade is stored as "0", the same default mobileToCart
									// uses when reading it back.
									if(user.cusgradeID==null)
									{
										user.cusgradeID="0";
									}
									SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("username", user.name);
									editor.putString("class", user.grade);
									editor.putString("point", user.cashbal);//积分
									editor.putString("lqbal", user.lqbal);//牡丹花
									editor.putString("u_cuscode", user.cuscode);
									editor.putString("u_cusdes", user.useridDes);
									editor.putString("cusgradeID", user.cusgradeID);
									// These values are written synchronously before SUCCESS_THIRD
									// is posted, so mobileToCart can read the grade the handler
									// triggers it for.
									editor.commit();

									//支付宝
									SharedStore storeShare = ShareStoreManager.getSettingSharedStore(getApplicationContext(), "alipay_wallet");
									// All four wallet keys are reset to empty strings whenever a
									// binding succeeds.
									storeShare.putString("app_id", "");
									storeShare.putString("alipay_user_id", "");
									storeShare.putString("auth_token", "");
									storeShare.putString("alipay_client_version", "");
									
									 handler.sendMessage(msg);
								}
								else
								{
									Message msg=new Message();
									msg.what=FAILURE_THIRD;
									msg.obj=jb;
									 handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * Created during field initialisation on the main thread, so workers use it to run UI changes
	 * there.
	 */
	private Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!isExit){	
				switch (msg.what) {
				case HandlerConstant.MSG_NETWORK_NO_ACCESS:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					alertDialog("警告", "对不起，您未连接网络！");
					break;
				case HandlerConstant.MSG_NETWORK_FAIL:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					alertDialog("警告", "网络异常！");
					break;
				case SHOWDIALOG: 
					Tools.dialog(BindingAccountActivity.this);
					button_login.setEnabled(true);
					button_login.setText("绑定");
					break;
				// The retry button runs the whole login again from newDownLoadLogin.
				case ERROR:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					ab =new AlertDialog.Builder(BindingAccountActivity.this);
					ab.setTitle(R.string.errorTitle);
					ab.setMessage(R.string.errorContent);
					ab.setPositiveButton(R.string.retry,new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							newDownLoadLogin();
						}
					});
					ab.setNegativeButton(R.string.know, null);
					if (!currentActivity.isFinishing())
						ab.show();
					break;
				case SUCCESS:
					// The progress dialog stays up; the binding result closes it later.
					downBinDingAccount(thirdType);
					break;
				case SUCCESS2:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					break;
				case FAILURE:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					if(result != null){
						Tools.showMyToast(BindingAccountActivity.this, "抱歉，账户或密码错误，请重新输入");
				}
					else{
						Tools.showMyToast(BindingAccountActivity.this, getString(R.string.timeout));
					}
					break;
				case SUCCESS_THIRD:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");

					Tools.showMyToast(BindingAccountActivity.this,"绑定成功！");
					// The flag defaults to true, and true finishes at once; false goes through
					// mobileToCart, which finishes after its request returns.
					SharedPreferences mobileCartSharedPreferences =BindingAccountActivity.this.getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
					boolean is_empty_cart = mobileCartSharedPreferences.getBoolean("is_empty_cart",true);
					if(is_empty_cart){
						finish();
					}else{
						mobileToCart();

					}

					break;
				case THIRDLOGINSUCCESS:
					newDownLoadLogin();
					break;

				case BINDINGSUCCESS:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					// This case expects msg.obj to be a JSONObject.
					JSONObject obj = (JSONObject) msg.obj;
					Toast.makeText(BindingAccountActivity.this, "绑定成功+\n"+obj.toString(),Toast.LENGTH_SHORT).show();
					break;

				case FAILURE_THIRD:
					Tools.ablishDialog();
					button_login.setEnabled(true);
					button_login.setText("绑定");
					Tools.showMyToast(BindingAccountActivity.this, Message);
					break;
				default:
					break;
				} 
			}	
		}		
	};
	
	private boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);

        return m.matches();
    }

	private boolean isCellPhoneNumber(String str) {
		// matches() requires the whole string, so the input must be a 1 followed by exactly ten
		// digits: "13812345678" passes, and 12 digits fail.
		Pattern p = Pattern.compile("^[1][\\d]{10}");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		// Saves user_name, which changes only in initPages and loginOperation, so edits never
		// submitted are not stored.
		getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("usernameforlogin", user_name).commit();
		if(!isExit){
			isExit = true;
		}System.gc();
		super.onDestroy();
	}
	
	/**
	 * currentActivity is used by the workers for requests and by the dialog checks; it must be set
	 * in onCreate before any request starts.
	 */
	public void setCurrentActivity(){
		this.currentActivity = BindingAccountActivity.this;
	}
	
	public void setView(){
		setContentView(R.layout.binding_account_activity);
	}
	
	/**
	 * Both are passed to SaveAppLog.saveVisit and reset to empty in onCreate.
	 */
	public String property = "";
	 public String otherProperty = "";
}
