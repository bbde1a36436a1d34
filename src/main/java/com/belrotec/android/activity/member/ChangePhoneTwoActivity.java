/*
 * Second step of changing the member's phone number: the user enters a new number, requests an SMS
 * code, then submits the code so the server switches the number. Both requests run on a background
 * thread that posts a result code to the handler field, which dismisses the progress dialog on the
 * UI thread and shows the outcome. A successful verify opens ChangePhoneThreeActivity. The Message
 * field carries the server's text from the worker thread to the handler. A successful send starts
 * a 60-second countdown that blocks repeat requests, and an SMS receiver fills the code field
 * while the activity is in the foreground.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

/**
 * 修改手机号码第二步
 */
@RuntimePermissions
public class ChangePhoneTwoActivity extends BaseBlankActivity {
    /**
     * Result codes for the verify step, sent by getSmsVerify and matched in handleMessage.
     */
    public static final int SMS_OK = 101;
    public static final int SMS_ERROR = -101;
    /**
     * Input views and the values read from them on each click; the worker threads read
     * str_new_phone and str_verification_code, so these must be set before getSMS or getSmsVerify
     * starts.
     */
    private EditText et_new_phone, et_verification_code;
    private String str_new_phone, str_verification_code;
    private TextView tv_send_code;
    private TextView tv_next;
    /**
     * Server Message text from the latest parsed response, written on the worker thread and
     * appended to the error toasts in handleMessage; when no response arrives it keeps its
     * previous value.
     */
    private String Message;


    /**
     * 倒计时60秒,
     */
    private Handler timeHandler;
    /**
     * Non-null while a countdown is running; getTime uses this to refuse a second timer, and the
     * last tick clears it.
     */
    private Runnable runnable;
    /**
     * Seconds left in the countdown, from 60 down to 0.
     */
    private int current_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changephone_two);
        // Checks RECEIVE_SMS and READ_SMS, and asks for them if absent, before the views are set
        // up; showSMS itself only logs.
        ChangePhoneTwoActivityPermissionsDispatcher.showSMSWithPermissionCheck(this);
        initView();
    }

    private void initView() {
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_new_phone = et_new_phone.getText().toString();

                // Only a non-empty number triggers a send; its format is not checked here.
                if (str_new_phone != null && !"".equals(str_new_phone)) {
                    getSMS();
                } else {
                    Toast.makeText(ChangePhoneTwoActivity.this, "O(∩_∩)O~亲，请输入新手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_verification_code = et_verification_code.getText().toString();
                str_new_phone = et_new_phone.getText().toString();
                // The code is checked first, so when both fields are empty only the code prompt
                // appears.
                if (str_verification_code != null && !"".equals(str_verification_code)) {
                    if (str_new_phone != null && !"".equals(str_new_phone)) {
                        getSmsVerify();
                    } else {
                        Toast.makeText(ChangePhoneTwoActivity.this, "O(∩_∩)O~亲，请输入新手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangePhoneTwoActivity.this, "O(∩_∩)O~亲，请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //注册广播接收器，以读取短信验证码。
        SMSReceiver.registerReceiver(this, et_verification_code);
    }

    private void getTime() {
        // Keeps a second successful send from starting a parallel countdown.
        if (runnable != null)
            return;
        // 倒计时60秒,倒计时期间不可点击
        current_time = 60;
        tv_send_code.setText(current_time + "秒后重新获取");
        tv_send_code.setBackgroundResource(R.drawable.btn_bg_sel);
        tv_send_code.setTextColor(Color.BLACK);
        tv_send_code.setEnabled(false);
        timeHandler = new Handler();
        runnable = new Runnable() {// 创建定时器
            @Override
            public void run() {
                // Each tick decrements first, so the first run after one second shows 59 and the
                // sixtieth tick reaches 0. That tick restores the button and clears runnable so
                // getTime can start again.
                current_time--;
                if (current_time <= 0) {
                    tv_send_code.setText("点击重新获取");
                    tv_send_code.setEnabled(true);
                    tv_send_code.setTextColor(Color.WHITE);
                    tv_send_code.setBackgroundResource(R.drawable.btn_bg_nol);
                    timeHandler.removeCallbacks(runnable);
                    runnable = null;
                } else {
                    tv_send_code.setText(current_time + "秒后重新获取");
                    timeHandler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick is delayed one second because the initial 60 label is already shown.
        timeHandler.postDelayed(runnable, 1000);
    }

    /**
     * 短信发送接口；
     */
    private void getSMS() {
        //网络检测
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
            return;
        }
        // Opens the progress dialog that every handler branch dismisses with Tools.ablishDialog.
        Tools.dialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                // Missing keys become empty strings and are sent unchanged.
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cusCode = sp.getString("u_cuscode", "");
                String cusdes = sp.getString("u_cusdes", "");
                // A JSONException here is only printed, and the request still goes out with the
                // fields already added.
                try {
                    json.put("cusCode", cusCode);
                    json.put("EncryptCusCode", cusdes);
                    json.put("mobile", str_new_phone);
                    json.put("operateType", "UpdateMobile");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String params = json.toString();
                // Blocking network call, hence the background thread; the last argument names the
                // server operation, and a null result is treated as a failure.
                JSONObject jObject = AccessServer.postJsonAPI7(ChangePhoneTwoActivity.this, "https://mobileapi.shop.example/service/invoke/",
                        params, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.membermobileapikey), "NewMobileSendVerify");
                if (jObject != null) {
                    int Code;
                    try {
                        // If Body or Code is missing, the JSONException is printed and the -100
                        // path dismisses the progress dialog opened by Tools.dialog.
                        Code = jObject
                                .getJSONObject("Body")
                                .getInt("Code");
                        Message = jObject.getJSONObject("Body").getString(
                                "Message");

                        // Code 1 is success; any other value posts -100, which handleMessage shows
                        // with the server Message.
                        if (1 == Code) {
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

    /**
     * 校验验证码并修改手机号码
     */
    private void getSmsVerify() {
        //网络检测
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
            return;
        }
        Tools.dialog(this);
        // Same request flow as getSMS, but it sends the typed code with the new number and maps
        // the outcome to SMS_OK or SMS_ERROR.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cusCode = sp.getString("u_cuscode", "");
                String cusdes = sp.getString("u_cusdes", "");
                try {
                    json.put("cusCode", cusCode);
                    json.put("EncryptCusCode", cusdes);
                    json.put("mobile", str_new_phone);
                    json.put("inputVerifyCode", str_verification_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String params = json.toString();
                JSONObject jObject = AccessServer.postJsonAPI7(ChangePhoneTwoActivity.this, "https://mobileapi.shop.example/service/invoke/",
                        params, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.membermobileapikey), "NewMobile");
                if (jObject != null) {
                    int Code;
                    try {
                        Code = jObject
                                .getJSONObject("Body")
                                .getInt("Code");
                        Message = jObject.getJSONObject("Body").getString(
                                "Message");

                        if (1 == Code) {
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

    /**
     * Created during activity construction on the main thread, so the Handler binds to the main
     * looper and handleMessage runs on the UI thread, where the toasts, dialog and views can be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // 100 and -100 answer getSMS; SMS_OK and SMS_ERROR answer getSmsVerify.
            switch (msg.what) {
                case 100:
                    Tools.ablishDialog();
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button usable.
                    getTime();
                    Toast.makeText(ChangePhoneTwoActivity.this, "O(∩_∩)O~验证码已经发送到您手机上啦~", Toast.LENGTH_SHORT).show();
                    break;
                case -100:
                    Toast.makeText(ChangePhoneTwoActivity.this, "~~o(>_<)o ~~" + Message, Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
                case SMS_OK:
                    Tools.ablishDialog();
                    //自动跳转到第三步
                    Toast.makeText(ChangePhoneTwoActivity.this, "\\(^o^)/~修改手机成功", Toast.LENGTH_SHORT).show();
                    // This activity stays on the back stack after opening the third step.
                    startActivity(new Intent(ChangePhoneTwoActivity.this, ChangePhoneThreeActivity.class));
                    break;
                case SMS_ERROR:
                    Toast.makeText(ChangePhoneTwoActivity.this, "~~o(>_<)o ~~" + Message, Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Registers again on every return to the foreground, pairing with the unregister in
        // onPause.
        SMSReceiver.registerReceiver(this, et_verification_code);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SMSReceiver.unregisterReceiver(this);
        super.onPause();
    }

    /**
     * Called by the dispatcher once both SMS permissions are held; the work it gates is only a log
     * line.
     */
    @NeedsPermission({Manifest.permission.RECEIVE_SMS,Manifest.permission.READ_SMS})
    void showSMS() {
        LogUtils.d("showSMS");
    }
}
