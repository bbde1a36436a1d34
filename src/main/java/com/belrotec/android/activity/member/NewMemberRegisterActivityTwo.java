/*
 * Second step of member sign-up: it sends an SMS verification code to the number in the launching
 * Intent's "phone" extra, then checks the six-digit code the user types with the server before
 * opening NewMemberRegisterActivityThree with that number. Each server call runs on a new worker
 * thread that posts a result code to the main-thread handler. The handler dismisses the progress
 * dialog and shows the server's Body.Message text or a retry dialog, and it restarts the 60-second
 * resend countdown after sends and network problems. onDestroy sets isExit so replies that arrive
 * later are ignored, and unregisters both receivers that onCreate and initView registered.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.belrotec.constant.Constant;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SMSReceiver;
import com.belrotec.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Processed by PermissionsDispatcher, whose NewMemberRegisterActivityTwoPermissionsDispatcher
 * class gates showSMS behind the SMS permissions.
 */
@RuntimePermissions
public class NewMemberRegisterActivityTwo extends BaseBlankActivity implements View.OnClickListener {
    private DisplayMetrics dm = null;

    //发送错误的对话框
    private AlertDialog.Builder ab;

    /**
     * Enabled only while the code field holds exactly six characters, and disabled at start.
     */
    private TextView button_confirm;

    /**
     * Sent with both the send and the check request, and passed on to the next screen.
     */
    private String str_phone;
    /**
     * Copied from the code field in checkVersionCodeOperation just before checkVersionCode reads
     * it on the worker thread.
     */
    private String str_vCode;

    /**
     * Latest text reported by the code field's onTextChanged; its length decides whether a check
     * request is sent.
     */
    private CharSequence charPhone = "";

    /**
     * Resend link: disabled with a countdown while getTime runs, and a click when it is enabled
     * sends a new code.
     */
    private TextView chronometer;//计时器
    private TextView tv_title;
    private EditText et_verification_code;
    private ImageView back_arrow;
    private ImageView username_delete;
    /**
     * Used as the Context for toasts, dialogs and server calls from the handler and the worker
     * threads.
     */
    private Activity currentActivity;
    /**
     * Becomes true in onDestroy; from then on the handler drops every message, so a late server
     * reply shows no toast, dialog or new screen.
     */
    private boolean isExit = false;

    /**
     * Message codes for the handler: send results, check results (the CHECK_ values) and
     * SHOWDIALOG, which lets a caller show the progress dialog through the handler.
     */
    public static final int SUCCESS = 999;
    public static final int FAILURE = 888;
    public static final int ERROR = 777;
    public static final int CHECK_SUCCESS = 9999;
    public static final int CHECK_FAILURE = 8888;
    public static final int CHECK_ERROR = 7777;
    public static final int SHOWDIALOG = 555;
    public static final String SIGN = "sign";


    /**
     * 广播注册页面
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only the close-register action, so action
            // is never null here, and that action closes this screen.
            String action = intent.getAction();
            switch (action) {
                case "com.belrotec.android.activity.closeregisteractivity":
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setView, because Android rejects window features requested after
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Read before any request is made, because both requests send it.
        str_phone = getIntent().getStringExtra("phone");
        setView();
        // Requests RECEIVE_SMS and READ_SMS if they are not already held; showSMS runs only once
        // they are held.
        NewMemberRegisterActivityTwoPermissionsDispatcher.showSMSWithPermissionCheck(this);
        setCurrentActivity();
        // Runs before getVersionCode so chronometer and the other views exist before any reply
        // reaches the handler.
        initView();
        // The first code is sent as soon as the screen opens.
        getVersionCode();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belrotec.android.activity.closeregisteractivity");
        // Unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // "regist" selects the quick sign-up title, and any other value selects the
        // sign-up-and-bind title.
        if (Constant.comeFrom.equals("regist")) {
            tv_title.setText("快速注册");
        } else {
            tv_title.setText("注册并绑定");
        }

        chronometer = (TextView) findViewById(R.id.chronometer);
        chronometer.setOnClickListener(this);

        et_verification_code = (EditText) findViewById(R.id.verification_code);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        username_delete = (ImageView) findViewById(R.id.username_delete);
        username_delete.setOnClickListener(this);
        et_verification_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept for the length check in checkVersionCodeOperation.
                charPhone = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears once any character is typed.
                if (s.length() > 0) {
                    username_delete.setVisibility(View.VISIBLE);
                } else {
                    username_delete.setVisibility(View.GONE);
                }
                // Typing the sixth character enables confirm, and a seventh character or a
                // deletion disables it again.
                if (s.length() == 6) {
                    button_confirm.setEnabled(true);
                } else {
                    button_confirm.setEnabled(false);
                }
            }
        });
        et_verification_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard runs the same check as the confirm button; returning false
                // leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkVersionCodeOperation();
                }
                return false;
            }
        });

        // The watcher above uses button_confirm, but it only fires on edits, and those come after
        // this assignment.
        button_confirm = (TextView) findViewById(R.id.register_button_confirm);
        button_confirm.setOnClickListener(this);
        button_confirm.setEnabled(false);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Paired with SMSReceiver.unregisterReceiver in onDestroy.
        SMSReceiver.registerReceiver(this, et_verification_code);
    }

    public void setView() {
        setContentView(R.layout.new_memberregister_two);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

    /**
     * Created on the main thread, so messages posted from worker threads are handled on the UI
     * thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Once the screen is destroyed, every message is ignored.
            if (!isExit) {
                switch (msg.what) {

                    case SHOWDIALOG:
                        Tools.dialog(currentActivity);
                        break;
                    // 发送验证码成功
                    case SUCCESS:
                        // 取消进度款
                        Tools.ablishDialog();
                        // Stays "" when Body or Message is missing, so the toast shows empty text
                        // instead of the parse error propagating.
                        String message = "";
                        JSONObject object = (JSONObject) msg.obj;
                        try {
                            message = object.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
                        // The countdown starts after a successful send, so the resend link stays
                        // disabled for 60 seconds.
                        getTime();
                        break;
                    // 发送验证码失败
                    case FAILURE:
                        // 取消进度款
                        Tools.ablishDialog();
                        String message2 = "";
                        JSONObject object2 = (JSONObject) msg.obj;
                        try {
                            message2 = object2.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(currentActivity, message2, Toast.LENGTH_SHORT).show();
                        // A failed send also starts the countdown.
                        getTime();
                        break;

                    case CHECK_SUCCESS:
                        // 取消进度款
                        Tools.ablishDialog();
                        // A verified code moves on to step three, carrying the same phone number.
                        Intent intent = new Intent(NewMemberRegisterActivityTwo.this, NewMemberRegisterActivityThree.class);
                        intent.putExtra("phone", str_phone);
                        startActivity(intent);
                        break;

                    case CHECK_FAILURE:
                        // 取消进度款
                        Tools.ablishDialog();
                        // A rejected code only shows the server's message and leaves the resend
                        // link as it is.
                        String message3 = "";
                        JSONObject object3 = (JSONObject) msg.obj;
                        try {
                            message3 = object3.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(currentActivity, message3, Toast.LENGTH_SHORT).show();
                        break;
                    // A null reply to the send request; the retry button calls getVersionCode
                    // again.
                    case ERROR:
                        // 取消进度款
                        Tools.ablishDialog();
                        ab = new AlertDialog.Builder(NewMemberRegisterActivityTwo.this);
                        ab.setTitle(R.string.errorTitle);
                        ab.setMessage(R.string.errorContent);
                        ab.setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        getVersionCode();
                                    }
                                });
                        ab.setNegativeButton(R.string.know, null);
                        // The dialog is skipped while the activity is finishing, because it could
                        // not be attached to a closing window.
                        if (!currentActivity.isFinishing()) {
                            ab.show();
                        }
                        break;
                    // A null reply to the check request; retry calls checkVersionCode again with
                    // the str_vCode already stored.
                    case CHECK_ERROR:
                        // 取消进度款
                        Tools.ablishDialog();
                        ab = new AlertDialog.Builder(NewMemberRegisterActivityTwo.this);
                        ab.setTitle(R.string.errorTitle);
                        ab.setMessage(R.string.errorContent);
                        ab.setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        checkVersionCode();
                                    }
                                });
                        ab.setNegativeButton(R.string.know, null);
                        if (!currentActivity.isFinishing()) {
                            ab.show();
                        }
                        break;

                    // 断开网络
                    case HandlerConstant.MSG_NETWORK_NO_ACCESS:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
                        // checkVersionCode also posts this code, so losing the network during a
                        // check restarts the resend countdown too.
                        getTime();
                        break;
                    // 网络异常
                    case HandlerConstant.MSG_NETWORK_FAIL:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "网络异常！", currentActivity);
                        getTime();
                        break;
                }
            }
        }

        ;
    };


    /**
     * 首先判断网络访问权限，若有网络权限，就访问服务器获取验证码
     */
    private void getVersionCode() {
        // The network is checked on the UI thread first, so the progress dialog is never shown
        // when offline. The worker thread checks again and reports MSG_NETWORK_NO_ACCESS if it
        // finds no connection.
        if (!Tools.isAccessNetwork(this)) {
            // When offline, only the network error is shown; no dialog and no worker thread are
            // started.
            Tools.netError(this);
        } else {
            // The progress dialog goes up before the worker starts, and every reply path except a
            // JSON parse error takes it down again.
            handler.sendEmptyMessage(SHOWDIALOG);
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isAccess = Tools.isAccessNetwork(NewMemberRegisterActivityTwo.this);
                    if (!isAccess) {
                        handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                    } else {
                        // 存放参数
                        JSONObject object = new JSONObject();
                        try {
                            // The send request carries only the phone number.
                            object.put("mobile", str_phone);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        String jsonStr = object.toString();

                        // 返回的结果
                        JSONObject jsonobject = AccessServer.postJsonAPI7(currentActivity, "https://api.example/service/invoke/", jsonStr, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey), "SendVerifyCodeSms");

                        if (jsonobject != null) {
                            try {
                                // Only a Body.Code equal to the string "1" counts as sent; any
                                // other value goes to FAILURE with the whole reply, so the toast
                                // can show its message.
                                if ("1".equals(jsonobject.getJSONObject("Body").getString("Code"))) {
                                    android.os.Message msg2 = new android.os.Message();
                                    msg2.what = SUCCESS;
                                    msg2.obj = jsonobject;
                                    handler.sendMessage(msg2);
                                } else {
                                    android.os.Message msg2 = new android.os.Message();
                                    msg2.what = FAILURE;
                                    msg2.obj = jsonobject;
                                    handler.sendMessage(msg2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // postJsonAPI7 returned null, so there is no reply to read, and the
                            // handler shows the retry dialog.
                            handler.sendEmptyMessage(ERROR);
                        }

                    }
                }
            });
            thread.start();

        }

    }


    /**
     * Uses the same worker and handler pattern as getVersionCode, but without a network check on
     * the UI thread, so the worker alone reports a lost connection.
     */
    private void checkVersionCode() {

        // 显示进度款
        handler.sendEmptyMessage(SHOWDIALOG);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isAccess = Tools.isAccessNetwork(NewMemberRegisterActivityTwo.this);
                if (!isAccess) {
                    handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                } else {
                    // 存放参数
                    JSONObject object = new JSONObject();
                    try {
                        object.put("mobile", str_phone);
                        // Read on the worker thread; set on the UI thread by
                        // checkVersionCodeOperation just before this thread starts.
                        object.put("inputVerifyCode", str_vCode);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    String jsonStr = object.toString();

                    // 返回的结果
                    JSONObject jsonobject = AccessServer.postJsonAPI7(currentActivity, "https://api.example/service/invoke/", jsonStr, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey), "CheckVerifyCodeSms");

                    if (jsonobject != null) {
                        try {
                            // The server accepted the code only if Body.Code is "1"; any other
                            // code becomes CHECK_FAILURE, and its message is shown.
                            if ("1".equals(jsonobject.getJSONObject("Body").getString("Code"))) {
                                android.os.Message msg2 = new android.os.Message();
                                msg2.what = CHECK_SUCCESS;
                                msg2.obj = jsonobject;
                                handler.sendMessage(msg2);
                            } else {
                                android.os.Message msg2 = new android.os.Message();
                                msg2.what = CHECK_FAILURE;
                                msg2.obj = jsonobject;
                                handler.sendMessage(msg2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A null reply leads to the CHECK_ERROR retry dialog.
                        handler.sendEmptyMessage(CHECK_ERROR);
                    }

                }
            }
        });
        thread.start();


    }

    /**
     * Seconds left on the resend countdown, shared by getTime and its tick runnable.
     */
    private int current_time = 0;//计时器开始时间为 0
    private Runnable runnable = null;//用来作为定时器的线程
    private Handler timeHandler = null;//用来作为定时器的Handler

    /**
     * 定时器
     */
    private void getTime() {
        if (runnable != null) {
            runnable = null;
        }

        // Example: it starts at 60; the first tick after 1 s shows 59, and the 60th tick reaches 0
        // and re-enables the link about 60 s after getTime.
        current_time = 60;
        chronometer.setText(current_time + "秒后重新获取");
        chronometer.setTextColor(Color.BLACK);
        // Disabled so the link cannot resend while the countdown runs.
        chronometer.setEnabled(false);

        timeHandler = new Handler();
        runnable = new Runnable() {
            public void run() {
                current_time--;//计时器时间-1
                // The countdown ends at zero: the link is re-enabled, and no further tick is
                // posted.
                if (current_time <= 0) {//如果计时器时间已经小于等于 0时关闭定时器

                    chronometer.setText("点击重新获取");
                    chronometer.setEnabled(true);
                    chronometer.setTextColor(0xFFE95A8B);

                    handler.removeCallbacks(runnable);
                } else {
                    chronometer.setText(current_time + "秒后重新获取");

                    // Later ticks are posted on the main handler instead of timeHandler; both were
                    // created on the main thread, so every tick runs there.
                    handler.postDelayed(this, 1000);//设置线程的定时间隔
                }
            }
        };

        // The first tick is scheduled one second after getTime.
        timeHandler.postDelayed(runnable, 1000);//设置线程的定时间隔

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chronometer:
                // The toast shows before getVersionCode; when offline, getVersionCode shows its
                // network error instead of sending.
                Toast.makeText(currentActivity, "已经重新发送了哟~", Toast.LENGTH_SHORT).show();
                getVersionCode();
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.username_delete:
                // Clearing the text fires afterTextChanged, which hides this icon and disables
                // confirm.
                et_verification_code.setText("");
                break;
            case R.id.register_button_confirm:
                checkVersionCodeOperation();
                break;
        }
    }


    private void checkVersionCodeOperation() {
        str_vCode = et_verification_code.getText().toString();
        // The length comes from charPhone, the text last seen by the watcher. Example: five
        // characters give the toast and no request.
        if (charPhone.length() != 6) {
            Toast.makeText(currentActivity, "请输入正确的短信验证码~", Toast.LENGTH_SHORT).show();
        } else {
            checkVersionCode();
        }
    }

    /**
     * 校验是否是手机号
     */
    private boolean isCellPhoneNumber(String spec) {

        // Matches a 1 followed by exactly ten digits; matches() needs the whole string, so 10 or
        // 12 digits fail.
        Pattern pattern = Pattern.compile("^[1][\\d]{10}");
        Matcher matcher = pattern.matcher(spec);
        return matcher.matches();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the soft keyboard again when the user comes back to this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Set first, so any message still queued is dropped by the handler.
        if (!isExit) {
            isExit = true;
        }
        // Undoes the registrations made in initView and onCreate; unregistering mBroadcastReceiver
        // twice would throw.
        SMSReceiver.unregisterReceiver(this);
        unregisterReceiver(mBroadcastReceiver);
        System.gc();
        super.onDestroy();
    }


    /**
     * Called by the dispatcher once both SMS permissions are held; it only logs.
     */
    @NeedsPermission({"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"})
    void showSMS() {
        LogUtils.d("showSMS");
    }
}
