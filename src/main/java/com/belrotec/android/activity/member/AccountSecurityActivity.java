/*
 * Shows the member's account-security entries and sends each tap to the screen that fits the
 * current verification state. On every resume the activity asks the server for the member's
 * verification data. showVerifyInfo turns the reply into the flags phoneVerified and emailVerified
 * and the shared phone and email values, and onClick reads those flags to pick the next screen.
 * Until the first good reply both flags are false, so taps lead to the verify screens and the
 * password entry is blocked.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.product.UILApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户安全: login password, phone and email. The member's verified phone and email are loaded
 * with GetCustomerVerify on every resume and kept in UILApplication.user_phone / user_email, which
 * the change-password, change-phone and change-email screens send their codes to. A verified
 * phone or email opens its change screen, an unverified one its verify screen.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_phone, tv_email;
    /**
     * Both flags start false and are set only by showVerifyInfo, after a reply with Code 1.
     */
    private boolean phoneVerified, emailVerified;

    public static void launche(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_security);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.ll_password).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_email).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on each resume picks up a phone or email that was verified or changed on a
        // screen opened from here.
        loadVerifyInfo();
    }

    private void loadVerifyInfo() {
        // The customer code and its encrypted form come from the "user" preferences; when absent
        // they are sent as empty strings.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("cusCode", preferences.getString("u_cuscode", ""));
        json.put("EncryptCusCode", preferences.getString("u_cusdes", ""));
        MicroDistributionBusinessManager.GetCustomerVerify(this, json.toJSONString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The reply can arrive after the user has left, in which case no toast is shown.
                if (!isFinishing()) {
                    Toast.makeText(AccountSecurityActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                try {
                    JSONObject body = new JSONObject(res).getJSONObject("Body");
                    // Only Code 1 updates the screen. Any other code leaves the earlier text and
                    // flags as they were, and malformed JSON is only logged.
                    if (body.getInt("Code") == 1) {
                        JSONObject data = body.getJSONObject("Data");
                        // The server marks verification with the text "1"; any other value,
                        // including a missing field, counts as unverified.
                        showVerifyInfo(data.optString("Mobile"), "1".equals(data.optString("IsVerifyMobile")),
                                data.optString("Email"), "1".equals(data.optString("IsVerifyEmail")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showVerifyInfo(String mobile, boolean isVerifyMobile, String email, boolean isVerifyEmail) {
        // A flag needs both the server's mark and a real value, so a verified mark with an empty
        // or "null" number still counts as unverified.
        phoneVerified = isVerifyMobile && isValue(mobile);
        emailVerified = isVerifyEmail && isValue(email);
        // The shared values are emptied when not verified, so after every good reply they agree
        // with the two flags.
        UILApplication.user_phone = phoneVerified ? mobile : "";
        UILApplication.user_email = emailVerified ? email : "";
        if (phoneVerified) {
            // 13812345678 is shown as 138****5678.
            tv_phone.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        } else {
            tv_phone.setText("未验证");
        }
        tv_email.setText(emailVerified ? email : "未验证");
    }

    /** The server sends the text "null" for a missing value. */
    private static boolean isValue(String s) {
        // Returns true only for a non-empty value other than the text "null".
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.ll_password:
                // Changing the password needs a verified phone or email. With neither, the user is
                // told to verify one first and no screen opens.
                if (!phoneVerified && !emailVerified) {
                    Toast.makeText(this, "请先验证手机或邮箱", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, ChangePasswordStepOneActivity.class));
                }
                break;
            case R.id.ll_phone:
                // The same entry starts two flows: a verified phone is changed, and an unverified
                // one is verified first. Email follows the same rule below.
                startActivity(new Intent(this, phoneVerified ? ChangePhoneOneActivity.class : VerifyPhoneOneActivity.class));
                break;
            case R.id.ll_email:
                startActivity(new Intent(this, emailVerified ? ChangeEmailOneActivity.class : VerifyEmailOneActivity.class));
                break;
        }
    }
}
