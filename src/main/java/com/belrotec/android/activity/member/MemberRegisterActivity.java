/*
 * Runs a registration screen. Three text watchers keep the confirm button enabled only while the
 * username is non-empty and both passwords are longer than seven characters, and either the button
 * or the keyboard's done key calls registerOpration. That method checks the trimmed input as an
 * email (when it contains @) or as an eleven-digit mobile number starting with 1, and requires
 * both passwords to match; thread() then posts the account as JSON from a background thread. The
 * worker keeps the server's reply in the result, title, des and user fields, saves the account to
 * the "user" preferences on success, and sends SUCCEED, FAILURE or ERROR to handler. Handler
 * restores the button on the main thread and shows a toast or a dialog, unless isExit or flag
 * tells it to ignore the reply.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.UserAnalysis;
import com.belrotec.android.entity.CustEntity;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRegisterActivity extends BaseBlankActivity implements View.OnClickListener {

    ProgressDialog dialog;
    private DisplayMetrics dm = null;

    private Activity currentActivity;
    private InputMethodManager imm;

    private EditText username;
    private EditText password1;
    private EditText password2;
    private ImageView pwd_delete1;
    private ImageView pwd_delete2;
    private ImageView username_delete;
    private ImageView back_arrow;
    private TextView button_confirm;
    private LinearLayout tips;
    private TextView tips_text;

    /**
     * Latest text of each field, captured in the watchers' onTextChanged so that each
     * afterTextChanged can test the other two fields without reading their EditTexts; they start
     * empty so the first checks see length zero.
     */
    private CharSequence charName = "";
    private CharSequence charPwd1 = "";
    private CharSequence charPwd2 = "";
    private String str_username;
    private String str_password1;
    private String str_password2;
    private String udid;
    private String property;
    private String otherProperty;
    /**
     * Message codes the worker thread sends to handler; only their being distinct matters,
     * separating a parsed success, a parsed failure, and no response at all.
     */
    private final static int SUCCEED = 888, FAILURE = 999, ERROR = 777;
    /**
     * Written by the registration thread and read by handler once the message arrives; title stays
     * null until a response is parsed, and des carries the server's description that the failure
     * toast shows.
     */
    public String result, title, des;
    public UserAnalysis.User user = null;
    UserAnalysis userAnalysis;
    private boolean isPhoneNum = false;
    /**
     * Set in onDestroy so that handler drops replies arriving after the screen is gone.
     */
    private boolean isExit = false;
    /**
     * Each builder is reused: every alert resets title, message and positive button on the shared
     * builder before showing it.
     */
    AlertDialog.Builder successDialogBuilder, simpleDialogBuilder;

    /**
     * 启动注册页
     *
     * @param context
     */
    public static void launche(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // Activity, such as the application context.
        Intent it = new Intent(context, MemberRegisterActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setView, because requestWindowFeature is rejected once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setView();
        setCurrentActivity();

        // Falls back to computing the device id when the "system" preferences hold no saved udid.
        udid = getSharedPreferences("system", Context.MODE_PRIVATE).getString("udid", Tools.getDeviceId(this));

        this.button_confirm = (TextView) this.findViewById(R.id.register_button_confirm);
        // Starts disabled because all three fields are empty; only the text watchers enable it.
        button_confirm.setEnabled(false);

        this.username = (EditText) this.findViewById(R.id.reg_userNameValue);
        this.username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before afterTextChanged runs, so the password watchers read the current
                // name rather than the previous one.
                charName = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    username_delete.setVisibility(View.VISIBLE);
                } else {
                    username_delete.setVisibility(View.GONE);
                }
                // This enables the button when the username is non-empty and each password has at
                // least 8 characters, the same rule the password watchers below apply. The button
                // state therefore follows whichever field changed last.
                if (s.length() > 0 && charPwd1.length() > 7 && charPwd2.length() > 7) {
                    button_confirm.setEnabled(true);
                } else {
                    button_confirm.setEnabled(false);
                }
            }

        });

        this.password1 = (EditText) this.findViewById(R.id.userPassword1);
        this.password1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept current for the username and password2 watchers, which check its length.
                charPwd1 = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwd_delete1.setVisibility(View.VISIBLE);
                } else {
                    pwd_delete1.setVisibility(View.GONE);
                }

                // Example: name "a", password1 at 8 characters and password2 at 8 gives 8 > 7 on
                // both, so the button is enabled; deleting one character of password1 drops it to
                // 7 and disables the button.
                if (s.length() > 7 && charName.length() > 0 && charPwd2.length() > 7) {
                    button_confirm.setEnabled(true);
                } else {
                    button_confirm.setEnabled(false);
                }
            }

        });

        this.password2 = (EditText) this.findViewById(R.id.userPassword2);
        this.password2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charPwd2 = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwd_delete2.setVisibility(View.VISIBLE);
                } else {
                    pwd_delete2.setVisibility(View.GONE);
                }
                // Same rule seen from the confirmation field, so the button ends up in the same
                // state whichever field was edited last.
                if (s.length() > 7 && charPwd1.length() > 7 && charName.length() > 0) {
                    button_confirm.setEnabled(true);
                } else {
                    button_confirm.setEnabled(false);
                }
            }

        });

        this.tips = (LinearLayout) this.findViewById(R.id.tips);
        this.tips_text = (TextView) this.findViewById(R.id.tips_text);

        this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        this.button_confirm.setOnClickListener(this);

        simpleDialogBuilder = new AlertDialog.Builder(this);
        successDialogBuilder = new AlertDialog.Builder(this);

        // 监听左右箭头，可定位到相对应的输入框
        username.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus goes to password1 and then straight to password2, so the second request
                // wins when it succeeds; returning false lets the default editor action run as
                // well.
                password1.setFocusable(true);
                password2.setFocusable(true);
                password1.requestFocus();
                password2.requestFocus();
                return false;
            }
        });
        // 监听键盘上的done键的点击事件
        password2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's done key submits. Returning false keeps the default editor
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && button_confirm.isEnabled()) {
                    registerOpration();
                }
                return false;
            }
        });

        property = "";
        otherProperty = "";
        // Records a page visit with empty property strings under the screen name given here.
        SaveAppLog.saveVisit(currentActivity, "ForgetActivity", property, otherProperty);
        // 返回按钮监听
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without registering; nothing has been sent unless thread()
                // already started.
                finish();
            }
        });

        // 删除按钮
        username_delete = (ImageView) findViewById(R.id.username_delete);
        username_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the username watcher, which hides this icon again and
                // disables the confirm button.
                username.setText("");
            }
        });
        pwd_delete1 = (ImageView) findViewById(R.id.pwd_delete1);
        pwd_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password1.setText("");
            }
        });
        pwd_delete2 = (ImageView) findViewById(R.id.pwd_delete2);
        pwd_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password2.setText("");
            }
        });

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MemberRegisterActivity.this, UserLoginActivity.class);
                // Tells the login screen which flow opened it; finish removes the registration
                // screen so back does not return to it.
                intent.putExtra("from", "personalcenter");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In onCreate only the confirm button is given this listener; the password cases focus
        // that field and open the soft keyboard for it.
        switch (v.getId()) {

            case R.id.register_button_confirm:
                registerOpration();
                break;

            case R.id.password1:
                password1.setFocusable(true);
                password1.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(password1, 0);
                break;

            case R.id.password2:
                password2.setFocusable(true);
                password2.requestFocus();
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(password2, 0);
                break;

            default:
                break;
        }
    }

    private void registerOpration() {
        // Hides the keyboard using the focused view's window token before the input is read and
        // checked.
        View view = getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // All three values are trimmed, so leading or trailing spaces are ignored from here on,
        // although the watchers' length rule counted them.
        str_username = this.username.getText().toString().trim();
        str_password1 = this.password1.getText().toString().trim();
        str_password2 = this.password2.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure with a toast: empty name, bad
        // email, bad phone number, empty password, empty confirmation, mismatch. Example:
        // "12345678901" has no @, passes the phone pattern, and with two equal passwords reaches
        // thread().
        if (str_username.equals("")) {
            Tools.showMyToast(this, "请输入您的用户名.");
        } else {
            // An @ anywhere selects the email rules, so "a@b" is rejected as an email rather than
            // being tested as a phone number.
            if (str_username.contains("@") && !isEmail(str_username)) {
                Tools.showMyToast(MemberRegisterActivity.this, "请输入正确的邮箱格式！");
            } else {
                if (!str_username.contains("@") && !isCellPhoneNumber(str_username)) {
                    Tools.showMyToast(MemberRegisterActivity.this, "请输入正确的手机号码格式！");
                } else {
                    if (str_password1.equals("")) {
                        Tools.showMyToast(this, "请输入您的密码");
                    } else {
                        if (str_password2.equals("")) {
                            Tools.showMyToast(this, "请确认您的密码");
                        } else {
                            // Only an exact match of the trimmed passwords starts the request; a
                            // mismatch leaves the fields as typed for correction.
                            if (str_password1.equals(str_password2)) {
                                thread();
                            } else {
                                Tools.showMyToast(MemberRegisterActivity.this, "两次密码不一致，请重新输入");
                            }
                        }
                    }
                }
            }
        }

    }

    private void alertDialog(String title, String message) {

        simpleDialogBuilder.setTitle(title);
        simpleDialogBuilder.setMessage(message);
        simpleDialogBuilder.setPositiveButton("确定", null);
        // Skipped when the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!currentActivity.isFinishing()) {

            simpleDialogBuilder.show();
        }
    }

    /**
     * Success dialog; its OK button opens MainActivityGroup with CLEAR_TOP and SINGLE_TOP, so an
     * existing instance is brought forward and handed the NAVIGATOR_USERCENTER action instead of a
     * new copy being stacked.
     */
    private void alertDialog2(String title, String message) {
        successDialogBuilder.setTitle(title);
        successDialogBuilder.setMessage(message);
        successDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int which) {
                Intent intent = new Intent(MemberRegisterActivity.this, MainActivityGroup.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("NAVIGATOR_USERCENTER");
                MemberRegisterActivity.this.startActivity(intent);
            }
        });
        if (!currentActivity.isFinishing()) {

            successDialogBuilder.show();
        }
    }

    @SuppressWarnings("deprecation")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies are dropped once the activity is destroyed or when flag is false; in either
            // case the button and progress dialog are left untouched.
            if (isExit || !flag) {
                return;
            }

            if (dialogState) {
                if (msg.what == SUCCEED) {

                    // Closes the progress dialog that thread() opened through Tools.dialog and
                    // restores the button text that was changed to the in-progress label.
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册");
                    // 取消进度条
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    alertDialog2(title, "注册成功");
                } else if (msg.what == FAILURE) {
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册");

                    // A non-empty title means a server reply was parsed; its two "already exists"
                    // codes become a readable message, otherwise des is shown as sent. With no
                    // title the timeout text is shown instead.
                    if (title != null && !title.equals("")) {

                        if ("MobileExist".equals(des) || "EmailExist".equals(des)) {
                            des = "用户名已存在";
                        }
                        Tools.showMyToast(MemberRegisterActivity.this, des);
                    } else {
                        Tools.showMyToast(MemberRegisterActivity.this,
                                getApplicationContext().getText(R.string.timeout)
                                        .toString());

                    }

                } else if (msg.what == ERROR) {
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册");
                    // 取消进度条
                    if (dialog != null) {
                        dialog.cancel();
                    }

                    // A fresh builder is used here, so this retry dialog does not disturb the
                    // shared success or simple builders.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            MemberRegisterActivity.this);
                    builder.setTitle(R.string.errorTitle);
                    builder.setMessage(R.string.errorContent);
                    builder.setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry runs thread() again with the same str_username and
                                    // str_password1 captured by the last registerOpration call.
                                    thread();
                                }
                            });

                    builder.setNegativeButton(R.string.know,
                            null);
                    if (!currentActivity.isFinishing()) {

                        builder.show();
                    }
                }
            }

        }
    };
    Thread registerThread;

    /**
     * Connectivity is checked first; without a network the error is reported and the button keeps
     * its current state. The progress dialog and disabled button set below are undone only by
     * handler.
     */
    private void thread() {
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        }

        Tools.dialog(currentActivity);
        button_confirm.setEnabled(false);
        button_confirm.setText("注册中...");
        registerThread = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                CustEntity custEntity = new CustEntity();
                custEntity.setCreator("Touch");
                // The username fills either the email or the mobile field, using the same @ test
                // as the validation in registerOpration.
                if (str_username.contains("@")) {
                    custEntity.setEmail(str_username);
                } else {
                    custEntity.setMobile(str_username);
                }
                custEntity.setPassword(str_password1);
                // Customer codes saved by an earlier session are sent along, or empty strings when
                // none are stored.
                custEntity.setEncryptcuscode(getSharedPreferences("user", Context.MODE_PRIVATE)
                        .getString("u_cusdes", ""));
                custEntity.setCusCode(getSharedPreferences("user", Context.MODE_PRIVATE).getString(
                        "u_cuscode", ""));
                JSONObject json = new JSONObject();
                try {
                    json.put("custEntity", custEntity.ToJSONObj(MemberRegisterActivity.this));
                    json.put("ordersource", "11");
                    json.put("logEntity", WZActionLogEntity.ToJSONObj(MemberRegisterActivity.this));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String objcustEntity = json.toString();
                // Blocks this worker thread on the network call; a null result means no usable
                // response and becomes ERROR below.
                JSONObject json_register = AccessServer.postJsonAPI7(currentActivity, "https://mobileapi.shop.example/service/invoke/",
                        objcustEntity, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity
                                .getString(R.string.membermobileapikey), "Register");

                if (json_register != null) {

                    userAnalysis = new UserAnalysis();
                    userAnalysis.parse(json_register);
                    title = "温馨提示";
                    des = userAnalysis.des;
                    result = userAnalysis.result;
                    user = userAnalysis.user;
                    // Success is a result of "1", compared ignoring case; a missing grade id is
                    // stored as "0" so the saved preference always has a value.
                    if (result != null && result.equalsIgnoreCase("1")) {
                        if (user.cusgradeID == null) {
                            user.cusgradeID = "0";
                        }

                        // commit writes synchronously on this worker thread, so the account values
                        // are on disk before SUCCEED reaches handler.
                        getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                                .putString("username", user.name)
                                .putString("class", user.grade)
                                .putString("point", user.cashbal)
                                .putString("lqbal", user.lqbal)
                                .putString("u_cuscode", user.cuscode)
                                .putString("u_cusdes", user.useridDes).putString("cusgradeID", user.cusgradeID)
                                .commit();
                        // Overwrites each stored alipay_wallet key with an empty string for the
                        // newly registered account.
                        SharedStore store = ShareStoreManager.getSettingSharedStore(getApplicationContext(), "alipay_wallet");
                        store.putString("app_id", "");
                        store.putString("alipay_user_id", "");
                        store.putString("auth_token", "");
                        store.putString("alipay_client_version", "");
                        handler.sendMessage(handler.obtainMessage(SUCCEED));
                    } else {
                        handler.sendMessage(handler.obtainMessage(FAILURE));
                    }

                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        });
        registerThread.start();
    }

    private boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    private boolean isCellPhoneNumber(String username) {
        // matches() must consume the whole string, so exactly 11 digits beginning with 1 pass:
        // "12345678901" matches, while the 10-digit "1234567890" fails.
        Pattern p = Pattern.compile("^[1][\\d]{10}");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        // Set before super.onDestroy so that any reply the worker delivers later is ignored by
        // handler.
        if (!isExit) {
            isExit = true;
        }
        System.gc();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Both start true and are checked at the top of handleMessage; clearing either one stops
     * handler from reacting to replies.
     */
    boolean dialogState = true;
    boolean flag = true;

    /**
     * Called from onCreate after requestWindowFeature, which has to come first.
     */
    public void setView() {
        setContentView(R.layout.memberregister);
    }

    /**
     * currentActivity provides the isFinishing checks before dialogs and the context for the
     * background request.
     */
    public void setCurrentActivity() {
        this.currentActivity = this;
    }

    private Runnable hideTipsRunnable = new Runnable() {
        public void run() {
            try {
                Thread.sleep(3300); // 停顿3.3秒后隐藏提示
                tips.setVisibility(View.INVISIBLE);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    };

}
