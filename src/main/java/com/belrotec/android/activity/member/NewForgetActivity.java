/*
 * Lets a user begin a forgotten-password request by typing a phone number or email address and,
 * when Constant.forgetTime is at least 1, a four-character image code. Two text watchers share
 * charPhone and charCode so each can check the other field and decide whether the confirm button
 * is enabled. The confirm button and the keyboard's Done key both call phoneOperation. That method
 * validates the account format, compares the typed code with the one held by the VerificationCode
 * singleton, and then opens the phone or email follow-up screen depending on whether the text
 * contains '@'. onRestart draws a new code each time the user comes back to this screen.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewForgetActivity extends BaseBlankActivity implements View.OnClickListener {
    private ImageView username_delete,back_arrow,iv_version_code,code_delete;
    private EditText et_phoneOrEmail,et_version_code;
    private TextView button_confirm;
    /**
     * onCreate fills this from the "phone" extra, but phoneOperation overwrites it with the
     * field's text before any use.
     */
    private String str_phoneOrEmail,str_version_code;
    private Activity currentActivity;
    private DisplayMetrics dm = null;
    /**
     * charPhone and charCode mirror the latest text of each field, so one watcher can test the
     * other field's length. They start empty so length checks work before anything is typed.
     */
    private CharSequence charPhone = "";
    private CharSequence charCode = "";
    private RelativeLayout register_layout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setView, because Android rejects a window feature request once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Intent in=getIntent();
        str_phoneOrEmail=in.getStringExtra("phone");
        // setView has to come before initView, since findViewById returns null until the layout is
        // inflated.
        setView();
        setCurrentActivity();
        initView();
    }

    private void initView() {
        et_phoneOrEmail = (EditText) findViewById(R.id.et_phoneOrEmail);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        username_delete = (ImageView) findViewById(R.id.username_delete);
        username_delete.setOnClickListener(this);
        et_phoneOrEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                charPhone=s;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text; tapping it empties the
                // field through onClick.
                if (s.length() > 0) {
                    username_delete.setVisibility(View.VISIBLE);
                } else {
                    username_delete.setVisibility(View.GONE);
                }
                if(s.length()>=1){
                    button_confirm.setEnabled(true);
                }else{
                    button_confirm.setEnabled(false);
                }

                // When the code field is shown, this block runs last and decides the final state,
                // overriding the result above. Example: phone "1" with code "AB" leaves the button
                // disabled; phone "1" with code "AB3X" enables it.
                if(Constant.forgetTime>=1){
                    if (charCode.length() == 4){
                        button_confirm.setEnabled(true);
                    }else{
                        button_confirm.setEnabled(false);
                    }
                }
            }
        });
        //软键盘完成
        et_phoneOrEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {

                    // Done runs the same validation as tapping the confirm button.
                    case EditorInfo.IME_ACTION_DONE:
                        phoneOperation();
                        break;
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still follows.
                return false;
            }

        });
        button_confirm=(TextView)findViewById(R.id.register_button_confirm);
        button_confirm.setOnClickListener(this);
        // Starts disabled; only the watchers turn it on once enough text is present.
        button_confirm.setEnabled(false);
        if(Constant.forgetTime>=1){
            //需要验证码时，产生验证码
            et_phoneOrEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            register_layout2=(RelativeLayout)findViewById(R.id.register_layout2);
            register_layout2.setVisibility(View.VISIBLE);
            iv_version_code=(ImageView)findViewById(R.id.iv_version_code);
            //设置验证码图片
            iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
            iv_version_code.setOnClickListener(this);
            code_delete=(ImageView)findViewById(R.id.code_delete);
            code_delete.setOnClickListener(this);
            //验证码输入框
            et_version_code = (EditText) findViewById(R.id.et_version_code);
            et_version_code.addTextChangedListener(new TextWatcher(){

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    charCode=s;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        code_delete.setVisibility(View.VISIBLE);
                    } else {
                        code_delete.setVisibility(View.GONE);
                    }
                    // Needs exactly four characters here and a non-empty account field, e.g.
                    // "aB3x" with phone "1" enables; "aB3" does not.
                    if(s.length() ==4 && charPhone.length()>=1){
                        button_confirm.setEnabled(true);
                    }else{
                        button_confirm.setEnabled(false);
                    }

                }
            });

            et_version_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            phoneOperation();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.username_delete:
                et_phoneOrEmail.setText("");
                break;
            case R.id.register_button_confirm:
                phoneOperation();
                break;
            case R.id.iv_version_code:
                // Tapping the image draws a new code and clears the input, so an entry meant for
                // the old image is not compared against the new code.
                iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
                et_version_code.setText("");
                break;
            case R.id.code_delete:
                et_version_code.setText("");
                break;
        }
    }
    /**
     * Sets flag on the first failed format check; only when flag stays false does it go on to the
     * code check and navigation.
     */
    private void phoneOperation() {
        boolean flag=false;
        str_phoneOrEmail = et_phoneOrEmail.getText().toString();
        if(!str_phoneOrEmail.equals("")){
            //判断邮箱格式
            if(str_phoneOrEmail.contains("@")){

                if(!isEmail(str_phoneOrEmail)){
                    Tools.showMyToast(currentActivity,"请输入正确的邮箱格式.");
                    flag=true;
                }
            }else{
                boolean mobileNO = isCellPhoneNumber(str_phoneOrEmail);
                if(!mobileNO){
                    Tools.showMyToast(currentActivity,"请输入正确的手机号码格式！");
                    flag=true;
                }
            }
        }else{
            Tools.showMyToast(currentActivity,"请输入您的用户名.");
            flag=true;
        }
        if(!flag){
            //验证成功
            if(Constant.forgetTime>=1){
                // Upper-casing both sides makes the comparison case-insensitive: typed "ab3x"
                // matches a generated "AB3X".
                String version_code = et_version_code.getText().toString().toUpperCase();
                str_version_code = VerificationCode.getInstance().getCode();
                str_version_code=str_version_code.toUpperCase();
                //进行验证码验证
                if(!version_code.equals(str_version_code)){
                    Tools.showMyToast(currentActivity, "请输入正确的验证码！");
                    // On a wrong code the user stays on this screen with their input kept.
                    return;
                }
            }
            // Without '@' the text has passed the phone pattern, so it goes to the verification
            // screen; otherwise it goes to the email screen.
            if(!str_phoneOrEmail.contains("@")){
                Intent _intent = new Intent(currentActivity, NewForgetPasswordToVerificationActivity.class);
                _intent.putExtra("phoneOrEmail", str_phoneOrEmail);
                startActivity(_intent);
            }else{
                Intent _intent = new Intent(currentActivity, NewForgetPasswordToEmailActivity.class);
                _intent.putExtra("phoneOrEmail", str_phoneOrEmail);
                startActivity(_intent);
            }
        }
    }

    //验证手机号码格式
    private boolean isCellPhoneNumber(String phoneNumber){
        // Requires a leading 1 followed by exactly ten digits, and matches() covers the whole
        // string, so the input must be 11 characters. "13800138000" passes; "1380013800" and
        // "+8613800138000" fail.
        Pattern p = Pattern.compile("^[1][\\d]{10}");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    //验证邮箱格式
    private boolean isEmail(String str){
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
        java.util.regex.Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a follow-up screen draws a fresh code and clears the field, so an
        // already-used code cannot be submitted again.
        if(Constant.forgetTime>=1){
            //刷新验证码
            if(iv_version_code==null){
                iv_version_code=(ImageView)findViewById(R.id.iv_version_code);
            }
            iv_version_code.setImageBitmap(VerificationCode.getInstance().getBitmap());
            et_version_code.setText("");
        }
        // Asks for the soft keyboard to be shown again when the user returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setView() {
        setContentView(R.layout.new_forget_activity);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }
}
