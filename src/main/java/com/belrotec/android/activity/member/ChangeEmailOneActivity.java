/*
 * First step of changing the email: the user proves their identity before a new address is
 * accepted. An image captcha is checked on the device. On a match, a "SendVerify" request with
 * operateType "UpdateEmail" goes to the server on a worker thread. The worker posts result codes
 * to a UI-thread handler. That handler closes the progress dialog and opens ChangeEmailTwoActivity
 * when the code is 100, or ChangeEmailByPhoneStepTwoActivity when it is SMS_OK. A
 * verification-method row opens a chooser dialog that can switch the screen into email mode. In
 * email mode, type and the visible labels change together.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改邮箱
 * 第一步: 通过邮箱验证
 *      或手机验证
 */
public class ChangeEmailOneActivity extends BaseBlankActivity {
    private TextView tv_account;//用户账号(手机号 or 邮箱)
    private TextView tv_next;
    private TextView tv_type;
    private EditText et_verification_code;//图形验证码
    private EditText et_verification_code_email;
    private ImageView iv_version_code;
    private ImageView iv_code;

    public static final int SMS_ERROR = -101;//手机短信验证错误
    public static final int SMS_OK = 101;//手机短信验证成功

    /**
     * The dialog field holds the chooser opened by showSelectPhoneEmailDialog, so that the
     * chooser's own click listeners can dismiss it.
     */
    private int current_time;
    private Runnable runnable;
    private Handler timeHandler;
    private String str_code;
    private String str_code_email;
    private Dialog dialog;
    private LinearLayout ll_phone;
    private LinearLayout ll_email;
    private LinearLayout ll_verification_method;

    /**
     * Starts as "phone" and is set to "email" when the user picks the email option in the chooser
     * dialog.
     */
    private String type = "phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_change_email);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // The screen opens showing the stored email from UILApplication as the account, with the
        // label set to match.
        tv_type.setText("邮箱地址");
        tv_account.setText(UILApplication.user_email);

        iv_version_code = (ImageView) findViewById(R.id.iv_version_code);
        // The image and getCode() come from the same singleton challenge; the Next button compares
        // the typed text against that code.
        iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
        iv_version_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new image means a new code, so the typed text and str_code are cleared to
                // avoid checking stale input.
                et_verification_code.setText("");
                str_code = "";
                iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
            }
        });

        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                String code = VerificationCode.getInstance().getCode().toUpperCase();
                // Both strings are upper-cased, so "x7kq" matches "X7KQ". An empty entry is caught
                // first, and each failure returns before any request is made.
                String verifyText = et_verification_code.getText().toString().toUpperCase();
                if (TextUtils.isEmpty(verifyText)) {
                    ToastUtil.alert(context, "o(>﹏<)o  验证码忘记填了");
                    return;
                } else if (!code.equals(verifyText)) {
                    ToastUtil.alert(context, "o(>﹏<)o  哎呀，验证码错了呢");
                    return;
                }
                //验证通过后
                getHttpData("1","UpdateEmail");
            }
        });

        et_verification_code_email = (EditText) findViewById(R.id.et_verification_code_email);
        ll_verification_method = (LinearLayout) findViewById(R.id.ll_verification_method);
        ll_verification_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value counts as absent when it is null, empty, or the literal text "null". For
                // example, a stored "null" string still hides the email option.
                boolean user_phone_isNull = UILApplication.user_phone == null || "".equals(UILApplication.user_phone) || "null".equals(UILApplication.user_phone);
                boolean user_email_isNull = UILApplication.user_email == null || "".equals(UILApplication.user_email) || "null".equals(UILApplication.user_email);
                //显示验证通道选择
                showSelectPhoneEmailDialog(user_phone_isNull,user_email_isNull);
            }
        });

        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);

        ((TextView)findViewById(R.id.tv_title)).setText("修改邮箱");
        ((TextView)findViewById(R.id.tv_two)).setText("修改邮箱");
    }

    /**
     * 网络请求
     */
    private void getHttpData(final String verifyType, final String operatorType) {
        // Without a network connection, the user gets an alert, no progress dialog opens, and no
        // thread starts.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
            return;
        } else {
            // The dialog opens before the worker starts. The worker posts 100 or -100 for each
            // outcome it handles, and both handler cases call ablishDialog.
            Tools.dialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //创建一个JSON对象
                    JSONObject jsonObject = new JSONObject();
                    //从sharePerferences中获取用户信息
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    // Missing preferences default to empty strings, and the request is still sent
                    // with them.
                    String cuscode = preferences.getString("u_cuscode", "");
                    String cusDes = preferences.getString("u_cusdes", "");
                    //向JSON对象封装要传的键值对
                    try {
                        jsonObject.put("cusCode", cuscode);
                        jsonObject.put("EncryptCusCode", cusDes);
                        jsonObject.put("verifyType", verifyType);
                        jsonObject.put("operateType", operatorType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //JSON对象转换成Json字符串
                    String json = jsonObject.toString();
                    // This is a blocking network call, so it runs on the worker thread.
                    // "SendVerify" names the server operation; credentials and the API key come
                    // from string resources.
                    JSONObject httpData = AccessServer.postJsonAPI7(ChangeEmailOneActivity.this,
                            "https://mobileapi.shop.example/service/invoke/",
                            json,
                            getString(R.string.spapiuser),
                            getString(R.string.spapipwd),
                            getString(R.string.membermobileapikey),
                            "SendVerify");

                    // A null response or a JSON error posts -100, which closes the dialog.
                    if (httpData != null) {
                        try {
                            JSONObject jsonObject2 = httpData.getJSONObject("Body");//获取返回的数据
                            int Code = jsonObject2.getInt("Code");//成功时返回1
                            // Only Code 1 means success (100); any other code goes to -100.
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
     * 获取短信验证
     */
    private void getSmsVerify(){
        // Posts the stored customer codes plus str_code as inputVerifyCode to "SmsVerify". A null
        // response posts SMS_ERROR and returns early; otherwise Code 1 posts SMS_OK and any other
        // outcome posts SMS_ERROR.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", this);
            return;
        } else {
            Tools.dialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //创建一个JSON对象
                    JSONObject jsonObject = new JSONObject();
                    //从sharePerferences中获取用户信息
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    String cuscode = preferences.getString("u_cuscode", "");
                    String cusDes = preferences.getString("u_cusdes", "");
                    //向JSON对象封装要传的键值对
                    try {
                        jsonObject.put("cusCode", cuscode);
                        jsonObject.put("EncryptCusCode", cusDes);
                        jsonObject.put("inputVerifyCode", str_code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //JSON对象转换成Json字符串
                    String json = jsonObject.toString();
                    JSONObject httpData = AccessServer.postJsonAPI7(ChangeEmailOneActivity.this, "https://mobileapi.shop.example/service/invoke/", json, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "SmsVerify");
                    if (httpData == null) {
                        handler.sendEmptyMessage(SMS_ERROR);
                        return;
                    }
                    try {
                        JSONObject jsonObject2 = httpData.getJSONObject("Body");//获取返回的数据
                        int Code = jsonObject2.getInt("Code");//成功时返回1
                        if (1 == Code) {
                            handler.sendEmptyMessage(SMS_OK);
                        } else {
                            handler.sendEmptyMessage(SMS_ERROR);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(SMS_ERROR);
                    }
                }
            }).start();
        }
    }

    /**
     * Created on the main thread, so result codes posted by the worker threads are handled on the
     * UI thread. Every listed case calls ablishDialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Tools.ablishDialog();
                    // Opens ChangeEmailTwoActivity without finishing this screen.
                    startActivity(new Intent(ChangeEmailOneActivity.this, ChangeEmailTwoActivity.class));
                    break;
                // After a successful SMS check, the flow moves to
                // ChangeEmailByPhoneStepTwoActivity, where the new email is entered.
                case SMS_OK://短信校验成功
                    Tools.ablishDialog();
                    Toast.makeText(ChangeEmailOneActivity.this, "\\(^o^)/~短信校验成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ChangeEmailOneActivity.this, ChangeEmailByPhoneStepTwoActivity.class));
                    break;
                case SMS_ERROR:
                    // Both error cases show the same generic http_result_error string. Unlike step
                    // two, they do not show the server's own message.
                    Toast.makeText(ChangeEmailOneActivity.this, getResources().getString(R.string.http_result_error), Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
                case -100:
                    Toast.makeText(ChangeEmailOneActivity.this, getResources().getString(R.string.http_result_error), Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 手机邮箱验证选择
     */
    private void showSelectPhoneEmailDialog(boolean phone, boolean email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.create();
        // The chooser is built from dialog_select_phone_email, inflated with no parent;
        // builder.setView attaches it later.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_phone_email, null);

        TextView tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        View v_phone = v.findViewById(R.id.v_phone);
        // The phone option and its divider are hidden here unconditionally, so the chooser can
        // offer only email and cancel.
        tv_phone.setVisibility(View.GONE);
        v_phone.setVisibility(View.GONE);

        TextView tv_email = (TextView) v.findViewById(R.id.tv_email);
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.判断是否有邮箱信息
                if (!("").equals(UILApplication.user_email) && UILApplication.user_email != null) {
                    ll_email.setVisibility(View.VISIBLE);
                    ll_phone.setVisibility(View.GONE);
                    type = "email";
                    tv_next.setText("发送验证邮件");
                    tv_type.setText("邮箱地址");
                    tv_account.setText(UILApplication.user_email);
                } else {
                    Toast.makeText(ChangeEmailOneActivity.this, "邮箱还未验证,请先验证邮箱", Toast.LENGTH_SHORT).show();
                }
                // The chooser closes in both branches.
                dialog.dismiss();
            }
        });
        View v_email = v.findViewById(R.id.v_email);
        // The email flag is true when no email is stored; in that case the email option and its
        // divider are hidden.
        if (email) {
            tv_email.setVisibility(View.GONE);
            v_email.setVisibility(View.GONE);
        }


        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        builder.setView(v);
        // The shown dialog is kept in the dialog field so the email and cancel listeners can
        // dismiss it.
        this.dialog = builder.show();
    }

}
