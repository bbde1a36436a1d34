/*
 * Drives the member login screen: account-and-password login, social login through ShareSDK
 * platforms, and Alipay authorization, all ending in one post-login sequence. Network calls run on
 * plain worker threads, store the parsed profile in the "user" preferences, then post a message
 * code to `handler`, which updates views on the main thread. On SUCCESS the handler registers a
 * chat account through TCUserMgr, and that callback runs `loginOKFlow`, which either syncs the
 * local cart or finishes the activity. Input fields, third-party ids and the selected login type
 * live in instance fields, so each caller must set them before starting the worker that reads
 * them.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8AlipayLoginBusinessManager;
import com.welnetra.parser.mbs8.Mbs8AlipayLoginParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.im.LoginCustomerServiceEvent;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.activity.live.qcloud.common.utils.TCUtils;
import com.belrotec.activity.mbs8.alipayLoginMgmt.AuthResultBean;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.CheckDisCodeAnalysis;
import com.belrotec.android.bll.UserAnalysis;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.MiPushUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseBlankActivity implements OnClickListener {

	private static final String TAG = "UserLoginActivity";
	private DisplayMetrics dm = null;
	private EditText et_username;
	private EditText et_password;// 用户名和密码的EDITTEXT
	private TextView button_login;
	private TextView button_register;
	private TextView login_message;
	private TextView forgetPas;
	/**
	 * Holds the most recent password-login worker; each call to newDownLoadLogin replaces it with
	 * a new thread.
	 */
	private Thread t;

	private ImageView weixin_login;
	private ImageView weibo_login;
	private ImageView qq_login;
	private ImageView alipay_login;
	/**
	 * True while the password is shown as plain text; the eye icon's click handler flips it.
	 */
	private boolean isShowPwd = false;
	private TextView tips_text;
	private LinearLayout tips;
	/**
	 * Set in onCreate through setCurrentActivity; worker threads use it as the Context, and
	 * dialogs check isFinishing on it before showing.
	 */
	private Activity currentActivity;
	/**
	 * Shared builder that alertDialog reuses, so each call overwrites the previous title and
	 * message; the ERROR case replaces it with a fresh builder.
	 */
	private AlertDialog.Builder ab;
	private InputMethodManager imm;
	private ProgressDialog progressDialog;
	private AnimationSet animationSet;

	/**
	 * 0代表普通登录 1代表第三方登录
	 */
	private int type = 0;

	/**
	 * 第三方登录的id
	 */
	private String thirdLoginId = "";

	/**
	 * 第三方授权的令牌
	 */
	private String token = "";

	private Map<String, String> param = new HashMap<String, String>();
	/**
	 * Message codes for `handler`; workers post SUCCESS, FAILURE, ERROR, SHOWDIALOG and the
	 * network codes, and the handler dispatches on them.
	 */
	public static final int SUCCESS = 999;
	public static final int WEIXINLOGIN = 1111;
	public static final int WEIBOLOGIN = 2222;
	public static final int QQLOGIN = 3333;
	public static final int THIRDLOGINSUCCESS = 4444;
	public static final int BINDINGSUCCESS = 6666;
	public static final int SHOWDIALOG = 5555;
	public static final int THIRDLOGINERROR = 10000;
	public static final int THIRDLOGINCANCEL = 10001;
	/**
	 * Intent extra keys read in onCreate; an int passed under either key becomes this activity's
	 * result code after a successful login.
	 */
	public static final String SIZE_HELPER_REQUEST = "sizeHelperRequest";
	public static final String SHOP_REQUEST = "shopRequest";
	public static final int FAILURE = 888;
	public static final int ERROR = 777;
	/**
	 * Set in onDestroy; once true, `handler` ignores every message, so replies from workers that
	 * arrive late never touch views of a destroyed screen.
	 */
	private boolean isExit = false;
	/**
	 * 用户对象
	 */
	public UserAnalysis.User user = null;

	/**
	 * 页面来源
	 */
	private String from = "";
	private ImageView username_delete;
	private ImageView password_delete;
	/**
	 * 第三方登陆类型 qq:1 新浪:3 微信：77 支付宝:101
	 */
	private String thirdType = "1";

	/**
	 * Latest text of each field, captured by the text watchers, so each field's afterTextChanged
	 * can test the other field's length without reading that view.
	 */
	private CharSequence charName = "";
	private CharSequence charPwd = "";
	/**
	 * A value of -1 means the extra was absent and no result code is set on success.
	 */
	private int sizeHelperRequest = -1;
	private int shopRequest = -1;
	/**
	 * Failure description from the server; the worker writes it before posting FAILURE, and the
	 * handler reads it.
	 */
	private String des;
	private int selectedIndex = 0;
	private int messageToIndex = 0;
    private String username = "";
    private String password = "";
    private ImageView back_arrow;
	/**
	 * Trimmed input captured by loginOperation; the login worker reads these fields rather than
	 * the views, so they must be set before newDownLoadLogin runs.
	 */
	private String pass_word;
	private String user_name;
	private String result;
	private String time;
	private String udid;
	private String title;
	private CheckDisCodeAnalysis checkHandler;
	private UserAnalysis loginhandler;
	private CheckedTextView ctvFollow;
	private ImageView password_eye;
	public static final int SIZE_HELPER_REQUEST_CODE = 10;
	public static final int SHOP_REQUEST_CODE = 11;
	public static final String SIGN = "sign";
	/**
	 * Cleared when the progress dialog is cancelled.
	 */
	private boolean progressShow;
	
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can start the screen; no "from" extra
	 * is set, so `from` ends up empty.
	 */
	public static void launche(Context mContext) {
		Intent intent = new Intent(mContext, UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	public static void launch(Context context,String from) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("from",from);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Builds a fade-in that waits 10 s, runs for 2 s and keeps its final alpha because
		// fillAfter is true.
		animationSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(2000);
		alpha.setStartOffset(10000);
		animationSet.addAnimation(alpha);
		animationSet.setFillBefore(false);
		animationSet.setFillAfter(true);

		setContentView(R.layout.userlogin);
		// Must run before SaveAppLog.saveVisit and initPages, both of which depend on
		// currentActivity.
		setCurrentActivity();

		// 获取页面来源
		from = getIntent().getStringExtra("from");
		// Normalised to an empty string so loginOKFlow can call from.equals without a null check.
		if (from == null) {
			from = "";
		}

		// 获得屏幕尺寸
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses the stored udid from the "system" preferences, falling back to the device id when
		// none is saved.
		udid = getSharedPreferences("system", Context.MODE_PRIVATE).getString("udid", Tools.getDeviceId(UserLoginActivity.this));
		initPages();
		property="";
		otherProperty="";
		SaveAppLog.saveVisit(currentActivity, "UserLoginActivity",property, otherProperty);
		if (getIntent().getExtras() != null) {
			sizeHelperRequest = getIntent().getIntExtra(SIZE_HELPER_REQUEST, -1);
			shopRequest = getIntent().getIntExtra(SHOP_REQUEST, -1);
		}
		// Resets the registration-tips flag to false each time this screen opens.
		getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("registrationalreadytips", false).commit();
	}

	/**
	 * Creates the dialog lazily on first use and returns the same instance afterwards; cancelling
	 * it clears progressShow.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
		}
		return progressDialog;
	}
	/**
	 * 登录结果处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isExit) {

			} else {
				switch (msg.what) {
					// Posted when the server call returned null; Retry repeats the password login
					// with the user_name and pass_word already captured.
					case ERROR:
						Tools.ablishDialog();
						button_login.setEnabled(true);
						button_login.setText("登录");
						ab = new AlertDialog.Builder(UserLoginActivity.this);
						ab.setTitle(R.string.errorTitle);
						ab.setMessage(R.string.errorContent);
						ab.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								newDownLoadLogin(0);
								return;
							}
						});
						ab.setNegativeButton(R.string.know, null);
						if (!currentActivity.isFinishing()) {
							ab.show();
						}
						break;

					// Builds a chat password from a fixed prefix plus the zb_uid the worker saved,
					// then registers the chat account. For zb_uid "123" the account name is
					// "mbs123". loginOKFlow runs only from that registration's callback, so the
					// screen closes after the callback.
					case SUCCESS:
						Tools.ablishDialog();
						getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("zb_password", "mallapp" + getSharedPreferences("user", Context.MODE_PRIVATE).getString("zb_uid", "")).commit();

						TXIMRegisterOrLogin("mbs" + getSharedPreferences("user", Context.MODE_PRIVATE).getString("zb_uid", ""), getSharedPreferences("user", Context.MODE_PRIVATE).getString("zb_password", ""));

						// Blanks the stored value under the key ImUtils supplies, then notifies
						// EventBus subscribers with a LoginCustomerServiceEvent.
						SharePreferenceUtil.editString(UserLoginActivity.this, ImUtils.getInstance().getRongTokenKey(UserLoginActivity.this), "");
						EventBus.getDefault().post(new LoginCustomerServiceEvent());
						MiPushUtil.setAlias(UserLoginActivity.this);
						UILApplication.isLogin = true;
						button_login.setEnabled(true);
						button_login.setText("登录");
						SharedPreferences emptyCartPreferences = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
						// If both request extras are present, shopRequest is applied second and
						// becomes the result.
						if (sizeHelperRequest != -1) {
							UserLoginActivity.this.setResult(sizeHelperRequest);
						}
						if (shopRequest != -1) {
							UserLoginActivity.this.setResult(shopRequest);
						}
						//从那个tab过来
						selectedIndex = getIntent().getIntExtra("img_selected", 0);
						messageToIndex=getIntent().getIntExtra("message_to",0);
                        username = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
						password = "mallapp" + username;
						break;

					case FAILURE:
						Tools.ablishDialog();
						button_login.setEnabled(true);
						button_login.setText("登录");
						// The literal text "null" counts as no description, so the timeout message
						// is shown in its place.
						if (!TextUtils.isEmpty(des) && !des.equals("null")) {
							Tools.showMyToast(UserLoginActivity.this, des);
						} else {
							Tools.showMyToast(UserLoginActivity.this, getString(R.string.timeout));
						}

						break;

					case THIRDLOGINERROR:
						Tools.ablishDialog();
						Toast.makeText(currentActivity, "亲，对不起，微信登录失败了", Toast.LENGTH_SHORT).show();
						break;

					case THIRDLOGINCANCEL:
						Tools.ablishDialog();
						break;

					case THIRDLOGINSUCCESS:
						newDownLoadLogin(1);
						break;

					case BINDINGSUCCESS:
						Tools.ablishDialog();
						button_login.setEnabled(true);
						button_login.setText("登录");
						JSONObject json = (JSONObject) msg.obj;
						Toast.makeText(UserLoginActivity.this, "登录成功+\n" + json.toString(), Toast.LENGTH_SHORT).show();
						break;

					// downThirdLoadLogin can run on the Alipay auth thread, so it posts this code
					// to show the progress dialog on the main thread.
					case SHOWDIALOG:
						Tools.dialog(UserLoginActivity.this);
						button_login.setEnabled(true);
						button_login.setText("登录");
						break;

					case HandlerConstant.MSG_NETWORK_NO_ACCESS:
						// 网络未连接
						Tools.ablishDialog();
						button_login.setEnabled(true);
						button_login.setText("登录");
						alertDialog("警告", "对不起，您未连接网络！");
						break;

					case HandlerConstant.MSG_NETWORK_FAIL:
						// 网络异常
						Tools.ablishDialog();
						button_login.setEnabled(true);
						button_login.setText("登录");
						alertDialog("警告", "网络异常！");
						break;

					default:
						break;
				}
			}
		}
	};
	public String property = "";
	public String otherProperty = "";

	/**
	 * 登录流程
	 *
	 * @param sp
	 */
	private void loginOKFlow(SharedPreferences sp) {
		// is_empty_cart defaults to true. Only a stored false takes the cart-sync path, and that
		// path finishes the activity itself after the upload.
		if (!sp.getBoolean("is_empty_cart", true)) {
			mobileToCart();
		} else{
			// A caller that passed from="GET_QR_RESULT" receives a broadcast with that action
			// before the screen closes.
			if (from.equals("GET_QR_RESULT")) {
				sendBroadcast(new Intent("GET_QR_RESULT"));
				finish();
			}else {
				finish();
			}
		}

	}

	/**
	 * 用户登录后同步本地购物车
	 */
	private void mobileToCart() {
		// Posts a CartLogin request that ties the device guid and the member codes of `user` to
		// the cart. The screen finishes after the post returns, whatever the reply.
		new Thread(new Runnable() {
			@Override
			public void run() {

				SharedPreferences system = getSharedPreferences("system", MODE_PRIVATE);
				udid = system.getString("udid", Tools.getDeviceId(UserLoginActivity.this));
				SharedPreferences spuser = getSharedPreferences("user", Context.MODE_PRIVATE);
				String cusgradeid = spuser.getString("cusgradeID", "0");
				com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
				json.put("guid", udid);
				json.put("cartType", "11");
				json.put("cusgradeid", cusgradeid);
				json.put("CusCode", user.cuscode);
				json.put("EncryptCusCode", user.useridDes);
				AccessServer.postJsonAPI7(UserLoginActivity.this, "https://mobileapi.shop.example/service/invoke/", json.toJSONString(), getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.spcartapikey), "CartLogin");
				finish();
			}

		}).start();
	}

	private void initPages() {
		// Stops at the first installed package matching the name and shows the rl_wechat row; each
		// non-matching package before it sets GONE. With an empty package list the row keeps its
		// layout visibility.
		RelativeLayout weixinRl = (RelativeLayout) findViewById(R.id.rl_wechat);
		PackageManager pm = getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {

			if ("com.tencent.mm".equals(packageInfos.get(i).packageName)) {
				weixinRl.setVisibility(View.VISIBLE);
				break;
			} else {
				weixinRl.setVisibility(View.GONE);
			}
		}
		//登陆按钮
		button_login = (TextView) findViewById(R.id.button_login);
		//密码显示
		password_eye= (ImageView) findViewById(R.id.password_eye);
		// 输入用户名
		et_username = (EditText) findViewById(R.id.userNameValue);
		// 忘记密码
		forgetPas = (TextView) findViewById(R.id.forgetPas);
		// 输入密码
		et_password = (EditText) findViewById(R.id.passwordValue);
		// 密码删除按钮
		password_delete = (ImageView) findViewById(R.id.password_delete);
		// 刷新用户名
		user_name = getSharedPreferences("user", Context.MODE_PRIVATE).getString("usernameforlogin", "");
		// The watcher is attached only after this setText, so charName is set by hand. The login
		// button stays disabled from the setup below until the user edits a field.
		et_username.setText(user_name);
		charName = user_name;
		et_username.setSelection(user_name.length());
		// 监听用户名输入文本改变事件
		et_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charName = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 显示清除用户名文本按钮
				if (s.length() > 0) {
					username_delete.setVisibility(View.VISIBLE);
				} else {
					username_delete.setVisibility(View.GONE);
				}

				// 判断登陆按钮是否可用
				if (s.length() > 7 && charPwd.length() > 0) {
					button_login.setEnabled(true);
					button_login.setBackgroundResource(R.drawable.new_btn_bg_sel);
				} else {
					button_login.setEnabled(false);
					button_login.setBackgroundResource(R.drawable.new_btn_bg_nol);
				}
			}
		});
		//监听密码输入框
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charPwd = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
				 password_delete.setVisibility(View.VISIBLE);
				 password_eye.setVisibility(View.VISIBLE);
				}else {
				 password_delete.setVisibility(View.GONE);
				 password_eye.setVisibility(View.GONE);
				}
				if(s.length()>0&&charName.length()>7) {
					button_login.setEnabled(true);
					button_login.setBackgroundResource(R.drawable.new_btn_bg_sel);
				}else {
					button_login.setEnabled(false);
					button_login.setBackgroundResource(R.drawable.new_btn_bg_nol);
				}
			}
		});
		// The Done key calls loginOperation even when the button is disabled, relying on that
		// method's own checks; returning false lets the default action continue.
		et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					loginOperation();
				}
				return false;//去应用处理此事件
			}
		});
		button_login.setEnabled(false);//先设置不可用.
		// 用户注册
		button_register = (TextView) findViewById(R.id.register);
		// 登录错误提示
		login_message = (TextView) findViewById(R.id.login_message);
		// 注册已被注册的提示
		tips = (LinearLayout) findViewById(R.id.tips);
		tips_text = (TextView) findViewById(R.id.tips_text);

		// 微信登录
		weixin_login = (ImageView) findViewById(R.id.weixin_login);
		// 微博登录
		weibo_login = (ImageView) findViewById(R.id.weibo_login);
		// QQ登录
		qq_login = (ImageView) findViewById(R.id.qq_login);
		alipay_login = (ImageView) findViewById(R.id.alipay);

		weixin_login.setOnClickListener(this);
		weibo_login.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		alipay_login.setOnClickListener(this);
		button_login.setOnClickListener(this);
		forgetPas.setOnClickListener(this);
		button_register.setOnClickListener(this);

		ab = new AlertDialog.Builder(this);

		// Any editor action on the username field moves focus to the password field.
		et_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				et_password.setFocusable(true);
				et_password.requestFocus();

				return false;
			}
		});


		username_delete = (ImageView) findViewById(R.id.username_delete);
		username_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除用户名输入框内容
				et_username.setText("");
			}
		});
		// Shows the clear icon for a prefilled name, because the watcher did not run for the
		// initial setText.
		if (user_name != null && user_name.length() > 0) {
			username_delete.setVisibility(View.VISIBLE);
		}
		//删除密码
		password_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_password.setText("");
			}
		});
		//小眼睛
		password_eye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换密码明文/密文显示
				String pwd=et_password.getText().toString();
				// Switches between masked and visible input types. Changing the input type moves
				// the cursor, so it is put back at the end of the text afterwards.
				if(isShowPwd){
					password_eye.setImageResource(R.drawable.login_eye_nol);
					et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPwd = false;
				}else{
					password_eye.setImageResource(R.drawable.login_eye_sel);
					et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPwd = true;
				}
				et_password.setSelection(pwd.length());
			}
		});
		back_arrow= (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			// 登陆操作
			case R.id.button_login:
				loginOperation();
				break;
			// 跳进忘记密码
			case R.id.forgetPas:
				intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(UserLoginActivity.this, NewForgetActivity.class);
				// Opens the reset screen for a result with request code 0 and sets 1111 as this
				// activity's own result.
				startActivityForResult(intent,0);
				setResult(1111);

				break;

			case R.id.register:
				intent = new Intent();
				// Sets the shared Constant.comeFrom flag for the registration screen, then closes
				// the login screen.
				Constant.comeFrom = "regist";
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(UserLoginActivity.this, NewMemberRegisterActivityOne.class);
				startActivity(intent);
				finish();
				break;

			case R.id.weixin_login:
				// thirdType must be set before the flow starts, because downThirdLoadLogin reads
				// the field and not its parameter.
				thirdType = "77";
				showThirdUser(Wechat.NAME);
				break;

			case R.id.weibo_login:
				thirdType = "3";
				showThirdUser(SinaWeibo.NAME);
				break;

			case R.id.qq_login:
				thirdType = "1";
				showThirdUser(QQ.NAME);
				break;

			// Alipay login runs in three steps: the server returns a signed auth string,
			// loadAuthCode runs AuthTask with it, and parseAlipayResult passes the open id and
			// auth code to downThirdLoadLogin.
			case R.id.alipay:
				thirdType = "101";
				// 登陆授权
				Mbs8AlipayLoginBusinessManager.getGetApipayAppAuthSign(this, null, mGetApipayAppAuthSignDataCallBack);
				break;

			default:
				break;
		}
	}

	/**
	 * 加载授权码
	 *
	 * @param authInfo 授权信息
	 */
	private void loadAuthCode(final String authInfo) {
		// parseAlipayResult and the chained downThirdLoadLogin run on this new thread, not on the
		// main thread.
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				// 获取授权码
				AuthTask authTask = new AuthTask(UserLoginActivity.this);
				boolean isShowLoading = true;
				String result = authTask.auth(authInfo, isShowLoading);
				parseAlipayResult(result);
			}
		};
		// 必须异步调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}

	/**
	 * 解析 阿里登陆授权信息
	 *
	 * @param result
	 */
	private void parseAlipayResult(String result) {
		// 解析和验证返回结果
		AuthResultBean authResultBean = new AuthResultBean(result, Boolean.valueOf(true));

		LogUtils.e("AppDebug", "parseAlipayResult: " + authResultBean);
		// 成功解析登陆授权返回值
		if (TextUtils.equals(authResultBean.resultStatus, "9000") && TextUtils.equals(authResultBean.resultCode, "200")) {

			// Stored in fields before the call, because downThirdLoadLogin reads thirdLoginId from
			// the field.
			thirdLoginId = authResultBean.alipayOpenId;
			token = authResultBean.authCode;
			downThirdLoadLogin(token, thirdLoginId, thirdType);
			LogUtils.e("AppDebug", "parseAlipayResult: " + "userId = " + authResultBean.alipayOpenId);
		}
	}


	/**
	 * showUser(null) asks the platform for the signed-in user's profile, and the reply arrives in
	 * mPlatformActionListener. The progress dialog shown here is dismissed by each of that
	 * listener's callbacks.
	 */
	private void showThirdUser(String platformName) {
		Platform thirdPlt = ShareSDK.getPlatform(platformName);
		// 设置监听
		thirdPlt.setPlatformActionListener(mPlatformActionListener);
		// true不使用SSO授权，false使用SSO授权
		thirdPlt.SSOSetting(false);
		// 获取用户资料
		thirdPlt.showUser(null);
		Tools.dialog(UserLoginActivity.this);
	}

	/**
	 * 登陆 我没有账号 输入框中有焦点 点击了imm会把焦点切换走
	 */
	public void loginOperation() {
		// 隐藏输入法
		View v = getCurrentFocus();
		if (v != null && imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		String message = "";
		user_name = et_username.getText().toString().trim();
		pass_word = et_password.getText().toString().trim();
		if (user_name.equals("")) {
			message += "\n" + "请输入你的用户名";
			Tools.showMyToast(this, "请输入您的用户名.");
		} else if (pass_word.equals("")) {
			message += "\n" + "请输入你的密码";
			Tools.showMyToast(this, "请输入您的密码.");
		} else if (user_name.contains("@")) {
			boolean isEmail = isEmail(user_name);
			if (!isEmail) {
				message += "\n" + "请输入正确的邮箱格式";
				Tools.showMyToast(this, "请输入正确的邮箱格式.");
			}
		} else if (isNumeric(user_name) & (user_name.length() == 11)) {
			boolean isphoneNm = isCellPhoneNumber(user_name);
			if (!isphoneNm) {
				message += "\n" + "请输入正确的手机号码格式";
				Tools.showMyToast(this, "请输入正确的手机号码格式.");
			}
		} else if (Tools.checkNameChese(pass_word)) {
			message += "\n" + "不能用中文作为密码！";
			Tools.showMyToast(this, "不能用中文作为密码！");
		}

		// `type` stays 0 in the code shown, so this path always starts a password login.
		if (message.equals("")) {
			newDownLoadLogin(type);
		}

	}

	/**
	 * alert对话框
	 *
	 * @param title
	 * @param message
	 */
	private void alertDialog(String title, String message) {
		// Reuses the shared builder, so its title, message and positive button replace those of
		// any earlier dialog.
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton("确定", null);
		if (!currentActivity.isFinishing()) {
			ab.show();
		}
	}



	/**
	 * 登录操作
	 *
	 * @param type 0代表普通登录 1代表第三方登录
	 */
	private void newDownLoadLogin(final int type) {
		// 判断网络
		if (!Tools.isAccessNetwork(this)) {

			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}
		Tools.dialog(UserLoginActivity.this);
		button_login.setEnabled(false);
		button_login.setText("登录中...");

		t = new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("logEntity", WZActionLogEntity.ToJSONObj(UserLoginActivity.this));
					json.put("loginName", user_name);
					json.put("pwd", pass_word);
					json.put("ordersource", "11");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String str = json.toString();

				json = AccessServer.postJsonAPI7(currentActivity, "https://mobileapi.shop.example/service/invoke/", str, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey), "Login");


				if (json != null) {
					loginhandler = new UserAnalysis();
					loginhandler.parse(json);
					user = loginhandler.user;
					if (loginhandler != null) {
						result = loginhandler.result;
					}
					if (result != null && result.equalsIgnoreCase("1")) {

						// 保存用户信息到本地
						if (user.cusgradeID == null) {
							user.cusgradeID = "0";
						}
						//登陆后保存登陆信息
						SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);

						// commit writes synchronously on this worker, so zb_uid and u_cuscode are
						// stored before the SUCCESS handler reads them.
						sp.edit().putString("username", user.name).putString("class", user.grade).putString("point", user.cashbal).putString("lqbal", user.lqbal).putString("u_cuscode", user.cuscode).putString("u_cusdes", user.useridDes).putString("cusgradeID", user.cusgradeID).putString("user_head", user.HeadPicPath).commit();
						sp.edit().putString("zb_uid", user.cuscode).commit();
						Map<String, String> param = new HashMap<String, String>();
						param.put("MCCID", user.cuscode);
						param.put("MCCDES", user.useridDes);
						// Syncs MCCID and MCCDES as cookies so web content sees the logged-in
						// member.
						Tools.synCookies(UserLoginActivity.this, param);

						if (type == 0) {
							handler.sendMessage(handler.obtainMessage(SUCCESS));

						} else {
							handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
						}

					} else {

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

	/**
	 * 第三方登陆上传信息到服务器把KHID和Cuscode进行关联
	 */
	private void downThirdLoadLogin(final String token, String thirdLoginId, String thirdType) {

		// 判断网络
		if (!Tools.isAccessNetwork(this)) {
			Tools.alertDialog("警告", "对不起，您未连接网络！", this);
			return;
		}

		handler.sendEmptyMessage(SHOWDIALOG);
		new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject json = new JSONObject();
				try {
					json.put("token", token);
					json.put("openid", UserLoginActivity.this.thirdLoginId);
					json.put("sourceType", UserLoginActivity.this.thirdType);
					json.put("log", WZActionLogEntity.ToJSONObj(UserLoginActivity.this));
					json.put("ordersource", "11");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String str = json.toString();

				json = AccessServer.postJsonAPI7(currentActivity, "https://mobileapi.shop.example/service/invoke/", str, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey), "GetKHCuscodeLoginOrRegister");
				if (json != null) {
					try {

						// A reply without Body or Code throws JSONException, which is caught below
						// and reported as MSG_NETWORK_FAIL.
						if ("1".equals(json.getJSONObject("Body").getString("Code"))) {
							loginhandler = new UserAnalysis();
							loginhandler.parse(json);
							user = loginhandler.user;
							if (loginhandler != null) {
								result = loginhandler.result;
							}

							if (result != null && result.equalsIgnoreCase("1")) {

								// 保存用户信息到本地
								if (user.cusgradeID == null) {
									user.cusgradeID = "0";
								}
								// apply updates the in-memory preferences at once, so the SUCCESS
								// handler's read of zb_uid already sees the new value, even though
								// the disk write happens later.
								getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", user.name).putString("class", user.grade).putString("point", user.cashbal).putString("lqbal", user.lqbal).putString("u_cuscode", user.cuscode).putString("u_cusdes", user.useridDes).putString("cusgradeID", user.cusgradeID).putString("zb_uid", user.cuscode).apply();

								Map<String, String> param = new HashMap<>();
								param.put("MCCID", user.cuscode);
								param.put("MCCDES", user.useridDes);
								Tools.synCookies(UserLoginActivity.this, param);
							}
							// SUCCESS is posted whenever Body.Code is "1"; the profile save above
							// also requires result "1".
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = json;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
					}
				} else {
					handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
				}

			}
		}).start();

	}

	/**
	 * 校验邮箱格式
	 *
	 * @param email
	 */
	private boolean isEmail(String email) {
		String str = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * 校验手机号码格式
	 *
	 * @param inputStr
	 */
	private boolean isCellPhoneNumber(String inputStr) {
		// matches() must cover the whole input, so only a "1" followed by exactly ten digits
		// passes: "12345678901" matches, "22345678901" does not.
		String str = "^[1][\\d]{10}";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	/**
	 * Scans from the last character backwards and returns false at the first non-digit. An empty
	 * string returns true. Character.isDigit also accepts non-ASCII digits. For example "12a3"
	 * checks '3' and then fails at 'a'.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		do {
			--i;
			if (i < 0) {
				return true;
			}
		} while (Character.isDigit(str.charAt(i)));
		return false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key press (repeat count 0) calls finish; held-key repeats go
		// straight to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Saves the last name entered or prefilled, which initPages shows on the next visit.
		getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("usernameforlogin", user_name).apply();
		// Setting isExit makes `handler` drop any messages still pending from workers.
		if (!isExit) {
			isExit = true;
		}
		Tools.ablishDialog();
		System.gc();
		super.onDestroy();
	}

	/**
	 * 设置当前activity
	 */
	public void setCurrentActivity() {
		currentActivity = this;
	}

	/**
	 * Each callback dismisses the dialog shown by showThirdUser. On completion the platform's
	 * stored user id and token go to downThirdLoadLogin, together with the thirdType chosen in
	 * onClick.
	 */
	PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Tools.ablishDialog();
		}

		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			Tools.ablishDialog();
			thirdLoginId = plat.getDb().getUserId();
			token = plat.getDb().getToken();
			downThirdLoadLogin(token, thirdLoginId, thirdType);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			Tools.ablishDialog();
		}
	};

	/**
	 * 注册直播账号，完成后继续登录流程
	 *
	 * @param userName 用户名
	 * @param userPwd  用户密码
	 */
	private void TXIMRegisterOrLogin(String userName, String userPwd) {
		// Every outcome of registration, success or any failure code, leads to loginOKFlow, so the
		// chat account step never blocks closing the login screen.
		TCUserMgr.getInstance().register(userName, userPwd, new TCUserMgr.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
				loginOKFlow(sp);
			}

			@Override
			public void onFailure(int code, final String msg) {
				if (code == 610) {
					SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
					loginOKFlow(sp);
				} else if (code == 611) {
					SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
					loginOKFlow(sp);
				} else if (code == 612) {
					SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
					loginOKFlow(sp);
				} else {
					SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
					loginOKFlow(sp);
				}
			}
		});
	}

	/**
	 * Sets UILApplication.ZBLogin only on success; failures are ignored.
	 */
	private void TXIMLogin(TCUserMgr userMgr, String name, String password) {
		userMgr.login(name, password, new TCUserMgr.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				UILApplication.ZBLogin = true;
			}

			@Override
			public void onFailure(int code, final String msg) {
			}
		});
	}

	/**
	 * 判断腾讯云是否登陆成功
	 *
	 * @param context
	 */
	public static void checkLogin(final Context context, String name, String password) {
		// Without a network connection nothing happens and no dialog is shown; otherwise the
		// dialog stays up until either callback dismisses it.
		if (TCUtils.isNetworkAvailable(context)) {
			LogUtils.d("Login", "name:" + name);
			Tools.dialog(context);
			TCUserMgr.getInstance().login(name, password, new TCUserMgr.Callback() {
				@Override
				public void onSuccess(JSONObject data) {
					UILApplication.ZBLogin = true;
					Tools.ablishDialog();
				}

				@Override
				public void onFailure(int code, final String msg) {
					Tools.ablishDialog();
				}
			});
		}
	}

	/**
	 * 判断腾讯云是否登陆成功
	 *
	 * @param context
	 */
	public static void checkLogin(final Context context, String name, String password, final OnLiveLoginListener onLiveLoginListener) {
		// Shows no dialog and leaves the listener optional; when the network is unavailable the
		// listener is never called.
		if (TCUtils.isNetworkAvailable(context)) {
			LogUtils.d("Login", "name:" + name);
			TCUserMgr.getInstance().login(name, password, new TCUserMgr.Callback() {
				@Override
				public void onSuccess(JSONObject data) {
					UILApplication.ZBLogin = true;
					if (onLiveLoginListener != null) {
						onLiveLoginListener.onSuccess(data);
					}
				}

				@Override
				public void onFailure(int code, final String msg) {
					if (onLiveLoginListener != null) {
						onLiveLoginListener.onFail(code, msg);
					}
				}
			});
		}
	}


	/**
	 * For the three social-login codes, logs the result map carried in msg.obj and shows it in a
	 * toast, with "null" for a missing map.
	 */
	Handler thirdPartyLoginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case WEIXINLOGIN:
					HashMap res = (HashMap) msg.obj;
					LogUtils.e("res", res == null ? "null" : res.toString());
					Toast.makeText(UserLoginActivity.this, res == null ? "null" : res.toString(), Toast.LENGTH_SHORT).show();
					break;
				case WEIBOLOGIN:
					HashMap res2 = (HashMap) msg.obj;
					LogUtils.e("res", res2 == null ? "null" : res2.toString());
					Toast.makeText(UserLoginActivity.this, res2 == null ? "null" : res2.toString(), Toast.LENGTH_SHORT).show();
					break;
				case QQLOGIN:
					HashMap res3 = (HashMap) msg.obj;
					LogUtils.e("res", res3 == null ? "null" : res3.toString());
					Toast.makeText(UserLoginActivity.this, res3 == null ? "null" : res3.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Callback for the listener form of checkLogin: onSuccess receives TCUserMgr's data and onFail
	 * its code and message.
	 */
	public interface OnLiveLoginListener {
		void onSuccess(JSONObject data);

		void onFail(int code, String msg);
	}

	/**
	 * 获取 授权信息 回调
	 */
	private FinalAjaxCallBack mGetApipayAppAuthSignDataCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			LogUtils.e("AppDebug", "onFailure: " + t + errorNo + strMsg);
			ToastUtil.failureLoading(UserLoginActivity.this, t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			LogUtils.e("AppDebug", "onSuccess: " + t);
			// 解析授权信息
			if (!TextUtils.isEmpty(t)) {
				String authInfo = Mbs8AlipayLoginParser.parseGetApipayAppAuthSign(UserLoginActivity.this, t);
				loadAuthCode(authInfo);
			}
		}
	};
}
