/*
 * Screen that confirms a customer's verified phone number with an SMS code before opening the
 * withdraw screen. On every resume it asks the server for the customer's phone and verification
 * flag, then either shows the masked number or offers to send the user to phone verification. The
 * get-code button sends a code request and starts a 60-second countdown, where a Timer thread
 * posts messages to a Handler that updates the button. Confirm sends the typed code, and on
 * success it opens Activity_Withdraw and finishes. Mobile and IsVerifyMobile are shared state: the
 * lookup callback fills them and toGetCode reads them.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.member.VerifyPhoneOneActivity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SMSReceiver;
import com.belrotec.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * des:实名验证
 */
@RuntimePermissions
public class Activity_Authentication extends BaseActivity implements View.OnClickListener {

    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;

    private EditText phone_code_edit;
    private TextView tv_phone, tv_get_phone_code, tv_ok;
    private Timer timer;
    private int time;
    /**
     * Starts as the one-character "0", so toGetCode rejects it as shorter than 11 until the lookup
     * succeeds.
     */
    private String Mobile = "0";//手机号码
    /**
     * Only the exact text "1" counts as verified, both here and in toGetCode.
     */
    private String IsVerifyMobile = "0";//是否已验证，1已验证，0未验证

    /**
     * Both customer codes are read from the "user" preferences in onCreate, default to "" when
     * absent, and are sent with every request.
     */
    public String user_id; // 客户编号
    public String encryptCusCode;  // 加密的客户编号

    /**
     * onResume always follows onCreate, so the customer codes are already loaded. Because it runs
     * again when the user comes back from the verify-phone screen, the lookup repeats and picks up
     * a newly verified number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 获取手机号，判断是否验证
         */
        getPhone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // When RECEIVE_SMS and READ_SMS are already granted, this calls showSMS at once; otherwise
        // it asks the user for them.
        Activity_AuthenticationPermissionsDispatcher.showSMSWithPermissionCheck(this);
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_goback.setOnClickListener(this);

        tv_title.setText(R.string.authentication);
        iv_more.setVisibility(View.GONE);

        phone_code_edit = (EditText) findViewById(R.id.phone_code_edit);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_get_phone_code = (TextView) findViewById(R.id.tv_get_phone_code);
        tv_get_phone_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_nol));
        tv_ok = (TextView) findViewById(R.id.tv_ok);

        tv_get_phone_code.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        // Ties incoming SMS handling to the code field; onDestroy undoes this registration.
        SMSReceiver.registerReceiver(this, phone_code_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSReceiver.unregisterReceiver(this);
    }


    /**
     * 获取手机号
     */
    private void getPhone() {
        // Request bodies are built with fastjson, while replies are parsed with org.json.
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("cusCode", user_id);
        object.put("EncryptCusCode", encryptCusCode);
        MicroDistributionBusinessManager.GetCustomerVerify(Activity_Authentication.this, object.toJSONString(), mGetCustomerVerifyBack);
    }

    /**
     * 获取手机号回调
     */
    FinalAjaxCallBack mGetCustomerVerifyBack = new FinalAjaxCallBack() {


        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(Activity_Authentication.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String res) {
            super.onSuccess(res);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(res);
                // Only Code 1 updates state and UI. Any other code leaves Mobile, IsVerifyMobile
                // and the phone label unchanged without a message, and a missing key throws
                // JSONException, which is only printed.
                if (1 == jsonObject.getJSONObject("Body").getInt("Code")) {
                    jsonObject = jsonObject.getJSONObject("Body").getJSONObject("Data");
                    Mobile = jsonObject.getString("Mobile");
                    IsVerifyMobile = jsonObject.getString("IsVerifyMobile");

                    // The literal text "null" is also treated as no number, alongside the
                    // Tools.isNotNull check.
                    if ("1".equals(IsVerifyMobile) && Tools.isNotNull(Mobile) && !"null".equals(Mobile)) {
                        String phone = Mobile;
                        if (Mobile.length() >= 11) {
                            // Keeps the first three and the eighth to eleventh characters, e.g.
                            // "13812345678" becomes "138****5678". Anything past eleven characters
                            // is dropped, and the length check keeps substring(7, 11) in range.
                            phone = Mobile.substring(0, 3) + "****" + Mobile.substring(7, 11);
                        }
                        tv_phone.setText(phone);
                    } else {
                        tv_phone.setText(R.string.your_phone_uncheck);
                        toVerifyPhone();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    };

    /**
     * 去验证手机的提示
     */
    private void toVerifyPhone() {
        // The lookup reply can arrive after the activity has begun finishing; in that case no
        // dialog is shown.
        if (isFinishing()) return;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_verifyphone_tips_layout);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_go = (TextView) window.findViewById(R.id.tv_go);
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Activity_Authentication.this, VerifyPhoneOneActivity.class));
            }
        });


    }

    /**
     * 获取验证码
     */
    private void toGetCode() {
        // Catches the "0" placeholder and a lookup that has not returned or has failed.
        if (TextUtils.isEmpty(Mobile) || Mobile.length() < 11) {
            Toast.makeText(this, R.string.get_phone_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!IsVerifyMobile.equals("1")) {//未验证
            toVerifyPhone();
            return;
        }
        // The button is disabled before the request so repeated taps send nothing more. The
        // failure and error-code paths re-enable it, and on success the countdown's end message
        // does.
        tv_get_phone_code.setEnabled(false);
        tv_get_phone_code.setTextColor(Color.parseColor("#888888"));

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("cusCode", user_id);
        object.put("EncryptCusCode", encryptCusCode);
        object.put("verifyType", 2);
        object.put("operateType", "UpdateMobile");
        MicroDistributionBusinessManager.GetVerifyCode(Activity_Authentication.this, object.toJSONString(), mGetVerifyCodeBack);
    }

    /**
     * 获取验证码回调
     */
    FinalAjaxCallBack mGetVerifyCodeBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(Activity_Authentication.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            tv_get_phone_code.setEnabled(true);
            tv_get_phone_code.setText(R.string.getcode);
            tv_get_phone_code.setTextColor(Color.parseColor("#ffffff"));
            tv_get_phone_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_nol));
        }

        @Override
        public void onSuccess(String res) {
            super.onSuccess(res);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(res);
                int errCode;
                String Message;
                getString(R.string.errorContent);
                errCode = jsonObject.getJSONObject("Body").getInt("Code");
                Message = jsonObject.getJSONObject("Body").getString("Message");
                if (1 == errCode) {
                    Toast.makeText(Activity_Authentication.this, R.string.success_send_code, Toast.LENGTH_SHORT).show();
                    // The button stays disabled for the whole countdown.
                    setTimer();
                } else {
                    tv_get_phone_code.setEnabled(true);
                    tv_get_phone_code.setText(R.string.getcode);
                    tv_get_phone_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_phone_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_nol));
                    Toast.makeText(Activity_Authentication.this, Message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the activity on the main thread, so handleMessage runs there even though the
     * timer thread sends the messages: what 1 for each countdown tick and what 2 when it ends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://倒计时
                    // For example, time 59 shows "59" followed by the s_can_again_send text.
                    tv_get_phone_code.setText(time + getString(R.string.s_can_again_send));
                    tv_get_phone_code.setTextColor(Color.parseColor("#888888"));
                    tv_get_phone_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_sel));
                    break;
                case 2:
                    tv_get_phone_code.setEnabled(true);
                    tv_get_phone_code.setText(R.string.try_again_send);
                    tv_get_phone_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_phone_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_nol));
                    break;
                default:
                    break;
            }
        }
    };

    private void setTimer() {
        // With delay 0, the first run happens at once and lowers time to 59. Runs at 0 to 58 s
        // send message 1 for 59 down to 1, and the run at 59 s reaches 0 and sends message 2.
        time = 60;
        // Cancels any countdown still running, so two timers never decrement time together.
        stopTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // time is changed on the timer thread and read on the main thread by the handler.
                time--;
                if (time > 0) {//正在倒计时
                    handler.sendEmptyMessage(1);
                } else {//倒计时结束
                    handler.sendEmptyMessage(2);
                    // Cancelling the Timer from inside its own task stops any further runs.
                    stopTimer();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 确认铵钮
     */
    private void toConfirm() {
        String phone_code = phone_code_edit.getText().toString();
        // Rejects empty input and fewer than four characters; there is no upper length limit.
        if (TextUtils.isEmpty(phone_code) || phone_code.length() < 4) {
            Toast.makeText(this, R.string.please_input_code, Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("cusCode", user_id);
        object.put("EncryptCusCode", encryptCusCode);
        object.put("inputVerifyCode", phone_code);
        MicroDistributionBusinessManager.SmsVerify(Activity_Authentication.this, object.toJSONString(), mSmsVerifyBack);//验证验证码
    }

    /**
     * 验证手机回调
     */
    FinalAjaxCallBack mSmsVerifyBack = new FinalAjaxCallBack() {


        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(Activity_Authentication.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String res) {
            super.onSuccess(res);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(res);
                int Code;
                String Message;
                getString(R.string.errorContent);
                Code = jsonObject.getJSONObject("Body").getInt("Code");
                Message = jsonObject.getJSONObject("Body").getString("Message");
                if (1 == Code) {
                    // finish() removes this screen, so going back from withdraw does not return
                    // here.
                    startActivity(new Intent(Activity_Authentication.this, Activity_Withdraw.class));
                    finish();
                } else {
                    Toast.makeText(Activity_Authentication.this, Message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_get_phone_code://获取验证码
                toGetCode();
                break;
            case R.id.tv_ok://确定
                toConfirm();
                break;
        }
    }

    /**
     * Only logs. The annotation marks this method as the one that needs the two SMS permissions,
     * and the dispatcher calls it once they are granted.
     */
    @NeedsPermission({Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS})
    void showSMS() {
        LogUtils.d("showSMS");
    }
}
