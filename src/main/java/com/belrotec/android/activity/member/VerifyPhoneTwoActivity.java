/*
 * Second step of phone verification: the user enters a mobile number, asks the server to text a
 * code, then submits the number and the code for checking. Both server calls run on a plain
 * background thread. Each stores the server's Message text in a shared field and posts a result
 * code to the main-thread handler. The handler closes the progress dialog, shows a toast, and then
 * either starts the 60-second resend countdown or moves on to VerifyPhoneThreeActivity. The SMS
 * permission check and the SMS receiver are set up during creation, and the receiver is
 * unregistered in onDestroy.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SMSReceiver;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/*
 * 手机号码验证第二步
 */
@RuntimePermissions
public class VerifyPhoneTwoActivity extends BaseBlankActivity {

    private TextView tv_next;
    private TextView tv_two;
    private TextView tv_name;
    private LinearLayout ll_phone;
    private LinearLayout ll_email;
    private EditText et_phone;
    private EditText et_verification_code;
    private TextView tv_send_code;
    /**
     * Phone number read from the input at click time; the worker threads read this field, so it
     * must be set before either request starts.
     */
    private String str_phone;
    /**
     * Seconds left in the resend countdown, starting at 60.
     */
    private int current_time;
    private Handler timeHandler;
    /**
     * Non-null only while a countdown is running; getTime uses it as the running flag.
     */
    private Runnable runnable;
    /**
     * Code typed by the user, read on submit and sent as inputVerifyCode.
     */
    private String str_veri_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_verify_email_two);
        // Calls showSMS at once if RECEIVE_SMS and READ_SMS are already held, otherwise asks for
        // them; this runs before the views are bound.
        VerifyPhoneTwoActivityPermissionsDispatcher.showSMSWithPermissionCheck(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("验证手机");
        // The layout also serves an email step: the email input's id is reused as the phone field,
        // and further down the phone row is shown while the email row is hidden.
        et_phone = (EditText) findViewById(R.id.et_email);
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setText("提交");
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_phone = et_phone.getText().toString();
                str_veri_code = et_verification_code.getText().toString();
                // An empty phone or code stops here with a toast, so getSmsVerify only runs with
                // both fields filled.
                if (str_phone == null || "".equals(str_phone)) {
                    Toast.makeText(VerifyPhoneTwoActivity.this, "o(>﹏<)o  手机忘记填了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (str_veri_code == null || "".equals(str_veri_code)) {
                    Toast.makeText(VerifyPhoneTwoActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT).show();
                    return;
                }
                str_veri_code = et_verification_code.getText().toString();
                getSmsVerify();
            }
        });
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_two.setText("验证手机号");
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setVisibility(View.VISIBLE);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_email.setVisibility(View.GONE);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the number is captured here; the send request reads str_phone from its
                // worker thread.
                str_phone = et_phone.getText().toString();
                getHttpData();
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("手机号码");
        et_phone.setHint("请输入手机号码");
        // Registered with the code field; the matching unregister is in onDestroy.
        SMSReceiver.registerReceiver(this, et_verification_code);
    }

    /**
     * Starts the resend countdown on the send-code button and disables the button until it runs
     * out. Example: the label first shows 60; each tick one second later decrements it, so after
     * 60 ticks (about 60 s) it reaches 0, the button is re-enabled and runnable is cleared.
     */
    private void getTime() {
        //倒计时没完刷新
        if (runnable != null) {
            // A second successful send while counting neither restarts nor speeds up the timer,
            // since a second posted runnable would tick twice per second.
            return;
        }
        current_time = 60;
        runnable = new Runnable() {
            @Override
            public void run() {
                current_time--;
                if (current_time <= 0) {
                    tv_send_code.setText("点击重新获取");
                    tv_send_code.setEnabled(true);
                    tv_send_code.setTextColor(Color.WHITE);
                    tv_send_code.setBackgroundResource(R.drawable.btn_bg_nol);
                    timeHandler.removeCallbacks(runnable);
                    // Clearing runnable is what lets the next successful send start a fresh
                    // countdown.
                    runnable = null;
                } else {
                    tv_send_code.setText(current_time + "秒后重新获取");
                    // Reposts itself, giving one tick per second while the count is positive.
                    timeHandler.postDelayed(this, 1000);
                }
            }
        };
        tv_send_code.setText(current_time + "秒后重新获取");
        tv_send_code.setBackgroundResource(R.drawable.btn_bg_sel);
        tv_send_code.setTextColor(Color.BLACK);
        tv_send_code.setEnabled(false);
        // Created on the main thread, so the ticks run there and may touch the button.
        timeHandler = new Handler();
        timeHandler.postDelayed(runnable, 1000);
    }

    // 验证码
    private void getHttpData() {
        // Asks the server to text a code to str_phone; the handler gets 100 when Code is 1 and
        // -100 otherwise. With no network only an alert appears and no progress dialog is opened.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
        } else {
            // The progress dialog is dismissed only in handler; if the Body JSON cannot be parsed,
            // -100 is sent so the dialog still closes.
            Tools.dialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject param = new JSONObject();
                    // cusCode and EncryptCusCode come from the "user" preferences and default to
                    // empty strings when absent.
                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                    String cusCode = preferences.getString("u_cuscode", "");
                    String EncryptCusCode = preferences.getString("u_cusdes", "");

                    try {

                        param.put("cusCode", cusCode);
                        param.put("EncryptCusCode", EncryptCusCode);
                        param.put("mobile", str_phone);
                        param.put("operateType", "ApproveMobile");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String data = param.toString();
                    // Blocking call, so it stays on this worker thread; a null result is treated
                    // as failure.
                    JSONObject json = AccessServer.postJsonAPI7(VerifyPhoneTwoActivity.this, "https://api.shop.example/service/invoke/", data, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "NewMobileSendVerify");
                    if (json != null) {
                        JSONObject tmsg = null;
                        try {
                            tmsg = json.getJSONObject("Body");
                            int code = tmsg.getInt("Code");
                            // Saved before posting so the handler can show the server's own text
                            // in the toast.
                            Message = tmsg.getString("Message");
                            if (1 == code) {
                                handler.sendEmptyMessage(100);
                            } else {
                                handler.sendEmptyMessage(-100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(-100);
                        }
                    } else {
                        handler.sendEmptyMessage(-100);

                    }
                }
            }).start();
        }
    }

    // 验证手机号码
    private void getSmsVerify() {
        // Same request pattern as getHttpData, but it sends inputVerifyCode and reports SMS_OK or
        // SMS_ERROR, keeping these outcomes apart from the send-code ones.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
        } else {
            Tools.dialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject param = new JSONObject();
                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                    String cusCode = preferences.getString("u_cuscode", "");
                    String EncryptCusCode = preferences.getString("u_cusdes", "");

                    try {
                        param.put("cusCode", cusCode);
                        param.put("EncryptCusCode", EncryptCusCode);
                        param.put("mobile", str_phone);
                        param.put("inputVerifyCode", str_veri_code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String data = param.toString();
                    JSONObject json = AccessServer.postJsonAPI7(VerifyPhoneTwoActivity.this, "https://api.shop.example/service/invoke/", data, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "MobileApprove");
                    if (json != null) {
                        JSONObject tmsg = null;
                        try {
                            tmsg = json.getJSONObject("Body");
                            int code = tmsg.getInt("Code");
                            Message = tmsg.getString("Message");
                            if (1 == code) {
                                handler.sendEmptyMessage(SMS_OK);
                            } else {
                                handler.sendEmptyMessage(SMS_ERROR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(SMS_ERROR);
                        }
                    } else {
                        handler.sendEmptyMessage(SMS_ERROR);
                    }
                }
            }).start();
        }
    }

    /**
     * Bound to the main looper because the field is initialised while the activity is constructed
     * on the main thread. Each case closes the progress dialog opened before the worker thread
     * started.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Tools.ablishDialog();
                    // The countdown starts only after the server accepts the send, so a failed
                    // send leaves the button enabled.
                    getTime();
                    Toast.makeText(VerifyPhoneTwoActivity.this, "O(∩_∩)O~验证码已经发送到您手机上", Toast.LENGTH_SHORT).show();
                    break;
                case -100:
                    Tools.ablishDialog();
                    Toast.makeText(VerifyPhoneTwoActivity.this, "~~o(>_<)o ~~" + Message, Toast.LENGTH_SHORT).show();
                    break;
                case SMS_OK:
                    Tools.ablishDialog();
                    Toast.makeText(VerifyPhoneTwoActivity.this, "\\(^o^)/~手机验证成功", Toast.LENGTH_SHORT).show();
                    // finish removes this step, so going back from step three does not return
                    // here.
                    startActivity(new Intent(VerifyPhoneTwoActivity.this, VerifyPhoneThreeActivity.class));
                    finish();
                    break;
                case SMS_ERROR:
                    Toast.makeText(VerifyPhoneTwoActivity.this, "~~o(>_<)o ~~" + Message, Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
            }
        }
    };
    /**
     * Kept distinct from 100 and -100 so the handler can tell verify results from send results.
     */
    public static final int SMS_OK = 101;
    public static final int SMS_ERROR = -101;
    /**
     * Written by the worker threads and read by the handler for its toasts.
     */
    private String Message;

    @Override
    protected void onDestroy() {
        SMSReceiver.unregisterReceiver(this);
        super.onDestroy();
    }

    @NeedsPermission({android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS})
    void showSMS() {
        LogUtils.d("showSMS");
    }
}
