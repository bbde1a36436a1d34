/*
 * Drives the second step of password recovery: on creation it asks the server to text a
 * verification code to the number passed in as the phoneOrEmail extra, then lets the user type the
 * code or fills it in from an incoming SMS, and sends it back for checking. Network calls run on
 * worker threads and report back only by posting what codes to handler, which runs on the main
 * thread, shows or dismisses the progress dialog and updates views. Once isExit is set in
 * onDestroy, that handler ignores every message. A send that gets any server answer starts a
 * 60-second countdown that blocks resending, and a successful check opens ChangePasswordActivity.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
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
 * RuntimePermissions and the NeedsPermission method showSMS are served by
 * NewForgetPasswordToVerificationActivityPermissionsDispatcher, which onCreate calls.
 */
@RuntimePermissions
public class NewForgetPasswordToVerificationActivity extends BaseBlankActivity implements
        View.OnClickListener {
    /**
     * Set to this by setCurrentActivity in onCreate; the worker threads read it for the request
     * context and resource strings, so it must be set before getVersionCode runs.
     */
    private Activity currentActivity;

    public static final String SIGN = "sign";

    /**
     * What codes posted to handler: SUCCESS, FAILURE and ERROR answer the send request, and the
     * CHECK_ codes answer the code check.
     */
    public static final int SUCCESS = 999;
    public static final int FAILURE = 888;
    public static final int CHECK_SUCCESS = 9999;
    public static final int CHECK_FAILURE = 8888;
    public static final int CHECK_ERROR = 7777;
    public static final int ERROR = 777;
    /**
     * Posted just before each request thread starts, so the progress dialog shows while the
     * request is in flight.
     */
    public static final int SHOWDIALOG = 555;// showdialog
    private ImageView back_arrow;

    private DisplayMetrics dm = null;

    private TextView button_confirm;
    private TextView chronometer;
    private EditText et_verification_code;
    private ImageView username_delete;

    /**
     * Last text reported by the code field's watcher; checkVersionCodeOperation tests its length,
     * and it starts empty so a check before any typing is refused.
     */
    private CharSequence charPhone = "";

    /**
     * Set in onDestroy; while true, handler drops every message so no dialog, toast or activity
     * start follows once the screen is gone.
     */
    private boolean isExit = false;

    private String str_phoneOrEmail, str_vCode;

    /**
     * Seconds left in the resend countdown, counted down from 60 by runnable.
     */
    private int current_time;

    /**
     * Non-null only while a countdown is running; getTime uses that to avoid starting a second
     * one.
     */
    private Runnable runnable;

    private Handler timeHandler;
    /**
     * Created on the main thread, so every branch below runs there even when the message comes
     * from a worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!isExit) {
                switch (msg.what) {
                    case SUCCESS:
                        Tools.ablishDialog();
                        JSONObject result = (JSONObject) msg.obj;
                        String message = "";
                        try {
                            // The response is read as Body.Code and Body.Message; if Body or
                            // Message is missing, the exception is logged and the toast shows an
                            // empty text.
                            message = result.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(NewForgetPasswordToVerificationActivity.this.currentActivity, message, Toast.LENGTH_SHORT).show();
                        // Both an accepted and a refused send start the countdown, so the user
                        // waits before asking again either way.
                        getTime();
                        break;
                    case FAILURE:
                        Tools.ablishDialog();
                        JSONObject result_failure = (JSONObject) msg.obj;
                        String message_failure = "";
                        try {
                            message_failure = result_failure.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(NewForgetPasswordToVerificationActivity.this.currentActivity, message_failure, Toast.LENGTH_SHORT).show();
                        getTime();
                        break;
                    case ERROR:
                        Tools.ablishDialog();
                        // A null response from the send request; Retry calls getVersionCode again,
                        // and the dialog is skipped when the activity is finishing, since showing
                        // it on a closing window can fail.
                        dialogBuilder = new AlertDialog.Builder(NewForgetPasswordToVerificationActivity.this);
                        dialogBuilder.setTitle(R.string.errorTitle);
                        dialogBuilder.setMessage(R.string.errorContent);
                        dialogBuilder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getVersionCode();
                            }
                        });
                        dialogBuilder.setNegativeButton(R.string.know, null);
                        if (!currentActivity.isFinishing())
                            dialogBuilder.show();
                        break;
                    case CHECK_SUCCESS:
                        Tools.ablishDialog();

                        // The verified number is passed on so the next screen knows whose password
                        // to change; this activity is not finished and stays on the back stack.
                        Intent intent = new Intent(NewForgetPasswordToVerificationActivity.this, ChangePasswordActivity.class);
                        intent.putExtra("phoneOrEmail", str_phoneOrEmail);
                        startActivity(intent);
                        break;
                    case CHECK_FAILURE:
                        Tools.ablishDialog();
                        JSONObject result_checkFailure = (JSONObject) msg.obj;
                        String message_checkFailure = "";
                        try {
                            message_checkFailure = result_checkFailure.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(NewForgetPasswordToVerificationActivity.this.currentActivity, message_checkFailure, Toast.LENGTH_SHORT).show();
                        // Unlike a refused send, a rejected code leaves the countdown untouched.
                        break;
                    case CHECK_ERROR:
                        Tools.ablishDialog();
                        // Retry here repeats only the check, reusing the str_vCode captured when
                        // the user confirmed.
                        dialogBuilder = new AlertDialog.Builder(NewForgetPasswordToVerificationActivity.this);
                        dialogBuilder.setTitle(R.string.errorTitle);
                        dialogBuilder.setMessage(R.string.errorContent);
                        dialogBuilder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                checkVersionCode();
                            }
                        });
                        dialogBuilder.setNegativeButton(R.string.know, null);
                        if (!currentActivity.isFinishing())
                            dialogBuilder.show();
                        break;
                    // Posted by smsReceiver; setting the text fires the watcher, so a
                    // six-character code also enables the confirm button.
                    case 99:
                        // verification code read from an incoming SMS
                        et_verification_code.setText(str_SMSContent);
                        break;
                    case SHOWDIALOG:
                        Tools.dialog(currentActivity);
                        break;
                    // Reported by the worker threads when their own connectivity check fails;
                    // these cases still start the countdown.
                    case HandlerConstant.MSG_NETWORK_NO_ACCESS:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "对不起，您未连接网络！", NewForgetPasswordToVerificationActivity.this.currentActivity);
                        getTime();
                        break;
                    case HandlerConstant.MSG_NETWORK_FAIL:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "网络异常！", NewForgetPasswordToVerificationActivity.this.currentActivity);
                        getTime();
                        break;
                }
            }
        }
    };

    private String str_SMSContent;

    private IntentFilter filter;
    private BroadcastReceiver smsReceiver;

    private AlertDialog.Builder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setView's setContentView, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Number the code is sent to and checked against; every request sends it as the mobile
        // field.
        str_phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        setView();
        // Asks for RECEIVE_SMS and READ_SMS if they are not yet granted; onCreate goes on without
        // waiting for the answer.
        NewForgetPasswordToVerificationActivityPermissionsDispatcher.showSMSWithPermissionCheck(this);
        setCurrentActivity();
        filter = new IntentFilter();
        // Reads incoming SMS broadcasts and pulls a verification code out of each message part.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                Object[] pdusObjs = (Object[]) bundle.get("pdus");// 通过pdu:含义--pdu，协议数据单元获得短信内容
                if (pdusObjs == null) {
                    return;
                }
                // Only its length is used, as the loop bound over the PDUs.
                Object[] messages = new Object[pdusObjs.length];

                for (int i = 0; i < messages.length; i++) {
                    byte[] pdus = (byte[]) pdusObjs[i];
                    // Null or unparsable PDUs are skipped instead of ending the loop, so later
                    // parts are still read.
                    if (pdus == null) {
                        continue;
                    }

                    SmsMessage sms = SmsMessage.createFromPdu(pdus);
                    if (sms == null) {
                        continue;
                    }
                    String context_sms = sms.getMessageBody();// 获得短信内容

                    String str_phone = sms.getOriginatingAddress();
                    // Messages with no sender address are ignored; for the rest, Tools.patternCode
                    // picks the code out of the body, and an empty result means no code was found.
                    if (!TextUtils.isEmpty(str_phone)) {
                        String str_temp = Tools.patternCode(context_sms);
                        if (!TextUtils.isEmpty(str_temp)) {
                            // If several PDUs each yield a code, each one posts a message, and the
                            // last value stored wins because the handler reads this shared field
                            // only when it runs.
                            str_SMSContent = str_temp;
                            Message msg_sms = new Message();
                            msg_sms.what = 99;
                            handler.sendMessage(msg_sms);
                        }

                    }
                }
            }
        };
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority so this receiver comes early in the ordered SMS broadcast; the
        // BROADCAST_SMS permission limits delivery to senders that hold it.
        filter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(smsReceiver, filter, Manifest.permission.BROADCAST_SMS, null);

        // initView must run before getVersionCode, whose results touch chronometer and the code
        // field.
        initView();
        getVersionCode();
    }

    private void initView() {
        chronometer = (TextView) findViewById(R.id.chronometer);
        chronometer.setOnClickListener(this);
        et_verification_code = (EditText) findViewById(R.id.verification_code);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        username_delete = (ImageView) findViewById(R.id.username_delete);
        username_delete.setOnClickListener(this);
        // The watcher reads button_confirm, which is assigned further down, so no text change may
        // happen before that assignment.
        et_verification_code
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        charPhone = s;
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
                        // Confirm is enabled only at exactly six characters; five or seven leave
                        // it disabled.
                        if (s.length() == 6) {
                            button_confirm.setEnabled(true);
                        } else {
                            button_confirm.setEnabled(false);
                        }
                    }
                });
        et_verification_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    NewForgetPasswordToVerificationActivity.this.checkVersionCodeOperation();
                }
                // Returning false lets the keyboard go on with its default Done handling after the
                // check starts.
                return false;
            }
        });
        button_confirm = (TextView) findViewById(R.id.register_button_confirm);
        button_confirm.setOnClickListener(this);
        button_confirm.setEnabled(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void getVersionCode() {
        // When offline, only Tools.netError is shown: no spinner, no request and no countdown.
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        }
        // SHOWDIALOG is shown before the request starts.
        handler.sendEmptyMessage(SHOWDIALOG);
        new Thread(new Runnable() {
            public void run() {
                // Connectivity is checked again on the worker because it can change between the
                // two checks.
                if (!Tools.isAccessNetwork(NewForgetPasswordToVerificationActivity.this)) {
                    NewForgetPasswordToVerificationActivity.this.handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("mobile", str_phoneOrEmail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String data = object.toString();
                    JSONObject statusJsonObject = AccessServer.postJsonAPI7(currentActivity, "https://api.store.example/service/invoke/" + "", data,
                            currentActivity.getString(R.string.spapiuser),
                            currentActivity.getString(R.string.spapipwd),
                            currentActivity.getString(R.string.membermobileapikey),
                            "SendVerifyCodeSms");
                    // Null means no usable response; Body.Code "1" is success, and any other code
                    // is a refusal whose Message is shown.
                    if (statusJsonObject == null) {
                        handler.sendEmptyMessage(ERROR);
                    } else {
                        try {
                            if ("1".equals(statusJsonObject.getJSONObject("Body").getString("Code"))) {
                                Message message = new Message();
                                message.what = SUCCESS;
                                message.obj = statusJsonObject;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = FAILURE;
                                message.obj = statusJsonObject;
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Unlike getVersionCode, this has no offline check before the spinner; the thread reports
     * MSG_NETWORK_NO_ACCESS instead.
     */
    private void checkVersionCode() {
        handler.sendEmptyMessage(SHOWDIALOG);

        new Thread(new Runnable() {
            public void run() {

                if (!Tools.isAccessNetwork(NewForgetPasswordToVerificationActivity.this)) {
                    NewForgetPasswordToVerificationActivity.this.handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("mobile", str_phoneOrEmail);
                        // The code sent is str_vCode as captured by checkVersionCodeOperation, not
                        // the live field text.
                        object.put("inputVerifyCode", str_vCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String data = object.toString();

                    JSONObject statusJsonObject = AccessServer.postJsonAPI7(currentActivity, "https://api.store.example/service/invoke/" + "", data,
                            currentActivity.getString(R.string.spapiuser),
                            currentActivity.getString(R.string.spapipwd),
                            currentActivity.getString(R.string.membermobileapikey),
                            "CheckVerifyCodeSms");
                    // Same outcome split as getVersionCode, but mapped to the CHECK_ codes so the
                    // handler opens the next screen instead of starting a countdown.
                    if (statusJsonObject == null) {
                        handler.sendEmptyMessage(CHECK_ERROR);
                    } else {
                        try {
                            if ("1".equals(statusJsonObject.getJSONObject("Body").getString("Code"))) {
                                Message message = new Message();
                                message.what = CHECK_SUCCESS;
                                message.obj = statusJsonObject;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = CHECK_FAILURE;
                                message.obj = statusJsonObject;
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void getTime() {
        // A countdown is already running; a second send result must not restart it.
        if (runnable != null) {
            return;
        }
        // Example: the label shows 60 now, the first tick one second later shows 59, and the
        // sixtieth tick, about 60 seconds in, reaches 0 and re-enables the label.
        current_time = 60;
        chronometer.setText(current_time + "秒后重新获取");
        chronometer.setTextColor(Color.BLACK);
        chronometer.setEnabled(false);
        timeHandler = new Handler();
        runnable = new Runnable() {
            public void run() {
                current_time--;
                if (current_time <= 0) {
                    chronometer.setText("点击重新获取");
                    chronometer.setEnabled(true);
                    chronometer.setTextColor(0xFFE95A8B);
                    // Clearing runnable lets the next getTime start a fresh countdown.
                    handler.removeCallbacks(runnable);
                    runnable = null;
                } else {
                    chronometer.setText(current_time + "秒后重新获取");
                    // Later ticks go through handler; a Runnable posted to a Handler runs directly
                    // and does not pass through handleMessage.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        timeHandler.postDelayed(runnable, 1000);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chronometer:
                // The label is disabled while a countdown runs, so this resend only fires between
                // countdowns.
                Toast.makeText(NewForgetPasswordToVerificationActivity.this.currentActivity, "已经重新发送了哟~", Toast.LENGTH_SHORT).show();
                getVersionCode();
                break;
            case R.id.register_button_confirm:
                checkVersionCodeOperation();
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.username_delete:
                et_verification_code.setText("");
                break;
        }
    }

    private void checkVersionCodeOperation() {
        str_vCode = et_verification_code.getText().toString();
        // The length comes from charPhone, the watcher's last copy of the text, while str_vCode
        // above is what gets sent.
        if (charPhone.length() != 6) {
            Toast.makeText(currentActivity, "请输入正确的短信验证码~", Toast.LENGTH_SHORT).show();
        } else {
            checkVersionCode();

        }

    }

    /**
     * True only for a 1 followed by exactly ten digits: 12345678901 matches, while 02345678901 and
     * 1234567890 do not.
     */
    private boolean isCellPhoneNumber(String number) {
        String mobilenumber = "^[1][\\d]{10}";
        Pattern pat = Pattern.compile(mobilenumber);
        Matcher mat = pat.matcher(number);
        return mat.matches();
    }

    @Override
    protected void onResume() {
        // The SMSReceiver helper is handed the code field directly; it is released in onDestroy.
        SMSReceiver.registerReceiver(this, et_verification_code);
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Set first, so messages still queued from worker threads are ignored once teardown
        // begins.
        if (!isExit) {
            isExit = true;
        }
        SMSReceiver.unregisterReceiver(this);
        // Undoes the registerReceiver call made in onCreate.
        unregisterReceiver(smsReceiver);
        System.gc();
        super.onDestroy();
    }

    public void setView() {
        setContentView(R.layout.new_forget_to_verification_activity);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

    /**
     * Called by the dispatcher only when both SMS permissions are held; its body only logs.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission({Manifest.permission.RECEIVE_SMS , Manifest.permission.READ_SMS})
    void showSMS(){
        LogUtils.d("showSMS");
    }
}
