/*
 * Second step of changing the email after phone verification: it collects a new email address and
 * an image captcha, checks both on the device, then asks the server to send a verification mail to
 * the new address. The captcha image and its expected text both come from the VerificationCode
 * singleton, so a refresh changes both at once. The request runs on a worker thread. The worker
 * reports back by posting 100 or -100 to the handler on the UI thread, which closes the progress
 * dialog. The worker stores the server's reply text in the Message field, and the handler reads it
 * when showing a failure toast.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机号码修改邮箱
 * 第二步: 填写新邮箱 输入验证码
 *
 */

public class ChangeEmailByPhoneStepTwoActivity extends BaseBlankActivity {
    private EditText et_email;
    private EditText et_code;
    private TextView tv_next;
    private ImageView iv_version_code;

    /**
     * str_email is filled on the UI thread when the button is tapped, and the worker thread reads
     * it later to build the request.
     */
    private String str_email;
    private String str_code;
    /**
     * Set by the worker from Body.Message before it posts 100 or -100. When no response is parsed,
     * the field keeps whatever value it last held.
     */
    private String Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content; otherwise Android
        // throws, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_change_email_by_phone_two);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
        // The bitmap and VerificationCode.getInstance().getCode() describe the same challenge, and
        // the Next button compares against that code.
        iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
        iv_version_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing the image issues a new code, so the old input is cleared rather than
                // left to be checked against the new challenge.
                et_code.setText("");
                str_code = "";
                iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
            }
        });

        et_code = (EditText) findViewById(R.id.et_code);
        et_email = (EditText) findViewById(R.id.et_email);
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_email = et_email.getText().toString();
                // Both sides are upper-cased, so the match ignores case; for example, input "ab3d"
                // matches a code of "AB3D".
                str_code = et_code.getText().toString().toUpperCase();
                String code = VerificationCode.getInstance().getCode().toUpperCase();
                // Checks run in order: email present, email format, captcha present, captcha
                // match. Only the first failure shows a toast, and the request is sent only when
                // all four pass.
                if (str_email == null || "".equals(str_email)) {
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "o(>﹏<)o  新邮箱忘记填了", Toast.LENGTH_SHORT).show();
                } else if (!Tools.isEmail(str_email)) {
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "o(>﹏<)o  新邮箱格式错了呢", Toast.LENGTH_SHORT).show();
                } else if (str_code == null || "".equals(str_code)) {
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "o(>﹏<)o  验证码忘记填了", Toast.LENGTH_SHORT).show();
                } else if (!code.equals(str_code)) {
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "o(>﹏<)o  哎呀，验证码错了呢", Toast.LENGTH_SHORT).show();
                } else {
                    getHttpData();
                }
            }
        });
    }

    /**
     * 向新邮箱发送验证邮件
     */
    private void getHttpData() {
        // With no network, the user sees an alert, no progress dialog opens, and nothing is sent.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
            return;
        } else {
            // The progress dialog opens before the worker starts. Each outcome the worker handles
            // posts 100 or -100, and both handler cases call ablishDialog, so the dialog is
            // closed.
            Tools.dialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //创建一个JSON对象
                    JSONObject jsonObject = new JSONObject();
                    //从sharePerferences中获取用户信息
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    // Missing preferences fall back to empty strings, so the request is still
                    // sent, with empty customer codes.
                    String cuscode = preferences.getString("u_cuscode", "");
                    String cusDes = preferences.getString("u_cusdes", "");
                    //向JSON对象封装要传的键值对
                    try {
                        jsonObject.put("cusCode", cuscode);
                        jsonObject.put("EncryptCusCode", cusDes);
                        jsonObject.put("email", str_email);
                        jsonObject.put("operateType", "UpdateEmail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //JSON对象转换成Json字符串
                    String json = jsonObject.toString();
                    // The call blocks until the server answers, which is why it runs off the UI
                    // thread. "NewEmailSendVerify" selects the server operation; the credentials
                    // and API key come from string resources.
                    JSONObject httpData = AccessServer.postJsonAPI7(ChangeEmailByPhoneStepTwoActivity.this, "https://mobileapi.shop.example/service/invoke/", json, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "NewEmailSendVerify");
                    if (httpData != null) {
                        try {
                            JSONObject jsonObject2 = httpData.getJSONObject("Body");//获取返回的数据
                            int Code = jsonObject2.getInt("Code");//成功时返回1
                            Message = jsonObject2.getString("Message");
                            // Only Code 1 counts as success; any other code, a missing Body or a
                            // parse error goes down the -100 path.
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
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and can safely touch views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Tools.ablishDialog();
                    // This activity is not finished, so pressing back from the next screen returns
                    // here.
                    startActivity(new Intent(ChangeEmailByPhoneStepTwoActivity.this, VerifyEmailThreeActivity.class));
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "O(∩_∩)O~验证邮件已发送~", Toast.LENGTH_SHORT).show();
                    break;
                case -100:
                    Tools.ablishDialog();
                    // Shows the server's Message text after the face prefix.
                    Toast.makeText(ChangeEmailByPhoneStepTwoActivity.this, "~~o(>_<)o ~~" + Message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
