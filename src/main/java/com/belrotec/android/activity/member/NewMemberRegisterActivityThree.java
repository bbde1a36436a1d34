/*
 * Runs the last step of member registration: it takes a password for the phone number passed in by
 * the previous screen and sends a Register request on a worker thread. The worker reports back
 * through the handler's message codes, and the handler updates the views on the thread that
 * created it. On success the member details go into the "user" preferences, a chat account built
 * from the member code is registered and logged in, the stored Alipay values are cleared, cookies
 * are synced and the push alias is set. When Constant.comeFrom is not "regist", a second request
 * then binds Constant.thirdLoginId to the new member code, which it reads back from preferences.
 * Both success paths bump Constant.registTime, post a LoginCustomerServiceEvent, broadcast
 * CLOSE_REGISTER_ACTIVITY and finish.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import com.belrotec.activity.im.LoginCustomerServiceEvent;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.UserAnalysis;
import com.belrotec.android.entity.CustEntity;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.constant.Constant;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ChannelUtil;
import com.belrotec.utils.MiPushUtil;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMemberRegisterActivityThree extends BaseBlankActivity implements View.OnClickListener {


    /**
     * Intent action broadcast just before this screen finishes after a successful registration or
     * binding, so any receiver listening for it can close too.
     */
    public final static String CLOSE_REGISTER_ACTIVITY = "com.belrotec.android.activity.closeregisteractivity";
    private DisplayMetrics dm = null;
    private AlertDialog.Builder ab;
    private EditText et_pwd;
    private String str_pwd;
    private String str_phone;
    private Activity currentActivity;
    private Thread thread;
    private TextView button_confirm;
    private CharSequence charPhone = "";
    private TextView tv_title;
    private UserAnalysis uh;
    public UserAnalysis.User user = null;
    /**
     * The worker thread writes these before it posts a message, and the handler reads them
     * afterwards; Message keeps the binding response's text for FAILURE_THIRD.
     */
    public String title, des, result, Message;
    private ImageView username_delete, password_eye;
    private ImageView back_arrow;
    /**
     * SUCCEED, FAILURE and ERROR answer the Register request; SUCCESS_TO_THIRD starts the binding
     * request, whose outcome comes back as SUCCESS_THIRD or FAILURE_THIRD.
     */
    private static final int SUCCEED = 888;
    private static final int FAILURE = 999;
    private static final int ERROR = 777;
    public static final int SUCCESS_TO_THIRD = 333;
    public static final int SUCCESS_THIRD = 555;
    public static final int FAILURE_THIRD = 444;
    private boolean isShowPwd = false;
    /**
     * When true the handler drops every message.
     */
    private boolean isExit = false;

    /**
     * Created with the activity, so messages posted by the worker threads are handled on that
     * thread, where the views may be changed.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (isExit) return;

            switch (msg.what) {
                case SUCCEED:
                    // The plain registration path (comeFrom "regist"): the member data was already
                    // stored by the worker before this message was posted.
                    UILApplication.isLogin = true;
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("完成并登录");
                    Constant.registTime++;
                    Toast.makeText(currentActivity, "注册成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new LoginCustomerServiceEvent());  //发送一个事件
                    // The broadcast goes out before finish so that other listening screens can
                    // close together with this one.
                    NewMemberRegisterActivityThree.this.sendCloseRegisterActivityBroadCase();
                    finish();
                    break;
                case FAILURE:
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("完成并登录");
                    // An empty title shows the timeout text; otherwise the server's des is shown,
                    // with the two "already exists" codes replaced by a readable message.
                    if (title == null || title.equals("")) {
                        Toast.makeText(currentActivity, NewMemberRegisterActivityThree.this.getApplicationContext().getText(R.string.timeout), Toast.LENGTH_SHORT).show();
                    } else {
                        if ("MobileExist".equals(des)||"EmailExist".equals(des)) {
                            des="用户名已存在";
                        }
                        Toast.makeText(currentActivity, des, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR:
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    // ERROR means the Register call returned nothing; the label goes back to match
                    // the flow, and Retry runs registerOpration again, which re-reads the password
                    // field.
                    if ("regist".equals(Constant.comeFrom)) {
                        button_confirm.setText("完成并登录");
                    } else {
                        button_confirm.setText("注册并绑定");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewMemberRegisterActivityThree.this);
                    builder.setTitle(R.string.errorTitle);
                    builder.setMessage(R.string.errorContent);
                    builder.setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    registerOpration();
                                }
                            });
                    builder.setNegativeButton(R.string.know, null);
                    // A dialog is only shown while the activity is not finishing, because showing
                    // one on a finishing window can throw.
                    if (!currentActivity.isFinishing()) {
                        builder.show();
                    }
                    break;
                // Only the binding step sends these two codes, so the label goes back to the bind
                // wording.
                case HandlerConstant.MSG_NETWORK_NO_ACCESS:
                case HandlerConstant.MSG_NETWORK_FAIL:
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册并绑定");
                    Toast.makeText(currentActivity, NewMemberRegisterActivityThree.this.getApplicationContext().getText(R.string.timeout), Toast.LENGTH_SHORT).show();
                    break;
                case FAILURE_THIRD:
                    Tools.ablishDialog();
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册并绑定");
                    Toast.makeText(currentActivity, Message, Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS_THIRD:
                    Tools.ablishDialog();
                    UILApplication.isLogin = true;
                    button_confirm.setEnabled(true);
                    button_confirm.setText("注册并绑定");
                    Constant.registTime++;
                    Toast.makeText(currentActivity, "注册并绑定成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new LoginCustomerServiceEvent());  //发送一个事件
                    NewMemberRegisterActivityThree.this.sendCloseRegisterActivityBroadCase();
                    finish();
                    break;
                case SUCCESS_TO_THIRD:
                    // Registration has succeeded in bind mode; now the third-party id is linked to
                    // the stored member code.
                    downBinDingAccount();
                    break;

            }
        }

    };

    private void sendCloseRegisterActivityBroadCase() {
        sendBroadcast(new Intent(CLOSE_REGISTER_ACTIVITY));
    }


    /**
     * Order matters: requestWindowFeature must run before setView calls setContentView, and the
     * views must exist before initView looks them up. str_phone is null if the previous screen
     * gave no "phone" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        str_phone=getIntent().getStringExtra("phone");
        setView();
        setCurrentActivity();
        initView();
    }

    /**
     * The confirm button starts disabled and the text watcher enables it once the password has at
     * least 8 characters; the title and label depend on Constant.comeFrom.
     */
    private void initView() {
        ab = new AlertDialog.Builder(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        button_confirm = (TextView) findViewById(R.id.register_button_confirm);
        button_confirm.setOnClickListener(this);
        button_confirm.setEnabled(false);
        if (Constant.comeFrom.equals("regist")) {
            tv_title.setText("快速注册");
            button_confirm.setText("注册");
        } else {
            tv_title.setText("注册并绑定");
            button_confirm.setText("注册并绑定");
        }
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        username_delete = (ImageView) findViewById(R.id.username_delete);
        username_delete.setOnClickListener(this);
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charPhone = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 7 characters leave the button disabled and 8 enable it; an empty
                // field also hides the clear and eye icons.
                int length = s.length();
                if (length > 0) {
                    username_delete.setVisibility(View.VISIBLE);
                    // password_eye is assigned further down in initView, but the watcher only
                    // fires on later text changes, so by then it is set.
                    password_eye.setVisibility(View.VISIBLE);
                } else {
                    username_delete.setVisibility(View.GONE);
                    password_eye.setVisibility(View.GONE);
                }
                if (length > 7) {
                    button_confirm.setEnabled(true);
                } else {
                    button_confirm.setEnabled(false);
                }
            }
        });
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard's Done action registers only when the button is enabled (8 or more
                // characters); returning false keeps the default IME handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && button_confirm.isEnabled()) {
                    registerOpration();
                }
                return false;
            }
        });
        password_eye = (ImageView) findViewById(R.id.password_eye);
        password_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a masked password and visible text, keeping isShowPwd in step
                // with the eye icon.
                String pwdStr = et_pwd.getText().toString();
                if (isShowPwd) {
                    password_eye.setImageResource(R.drawable.password_eye_nol);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPwd = false;
                } else {
                    password_eye.setImageResource(R.drawable.password_eye_sel);
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPwd = true;
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                et_pwd.setSelection(pwdStr.length());
            }
        });
        //键盘的状态
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Checks the password before any network work: an empty field or text flagged by
     * Tools.checkNameChese only shows a toast and never reaches getRegist.
     */
    private void registerOpration() {
        str_pwd = et_pwd.getText().toString();
        if ("".equals(str_pwd)) {
            Toast.makeText(currentActivity, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (Tools.checkNameChese(str_pwd)) {
            Toast.makeText(currentActivity, "不能用中文作为密码！", Toast.LENGTH_SHORT).show();
        } else {
            getRegist();
        }
    }

    private void getRegist() {

        // With no network, only an alert is shown; the button state is left unchanged.
        if (!Tools.isAccessNetwork(this)) {
            Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
        } else {
            Tools.dialog(currentActivity);
            // The button is disabled while the request runs so it cannot be sent twice; every
            // handler branch turns it back on.
            button_confirm.setEnabled(false);
            if ("regist".equals(Constant.comeFrom)) {
                button_confirm.setText("完成并登录中...");
            } else {
                button_confirm.setText("注册并绑定中...");
            }
            thread = new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // The request body holds the customer entity (empty email, the phone from the
                    // intent, the password, register source 11 and the channel id), the order
                    // source "11" and a registration log entity.
                    CustEntity cust = new CustEntity();
                    cust.setEmail("");
                    cust.setMobile(str_phone);
                    cust.setPassword(str_pwd);
                    cust.setRegisterSource(11);
                    cust.AppRegisterChannel = ChannelUtil.getChannelID(NewMemberRegisterActivityThree.this);
                    JSONObject obj = new JSONObject();
                    // A JSONException is only printed, and the object is still sent with whatever
                    // fields were put before it.
                    try {
                        obj.put("CustEntity", cust.ToJSONObj(NewMemberRegisterActivityThree.this));
                        obj.put("ordersource", "11");
                        obj.put("logEntity", WZActionLogEntity.ToJSONObjRegister(NewMemberRegisterActivityThree.this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = obj.toString();
                    // Calls the "Register" method with API credentials taken from string
                    // resources; a null reply posts ERROR.
                    JSONObject jo = AccessServer.postJsonAPI7(currentActivity, "https://api.retailer.example/service/invoke/", json, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey),
                            "Register");

                    if (null != jo) {
                        uh = new UserAnalysis();
                        uh.parse(jo);
                        title = "温馨提示";
                        des = uh.des;
                        result = uh.result;
                        user = uh.user;
                        // Only a result of "1" (any case) counts as success; anything else posts
                        // FAILURE, and the handler shows des.
                        if (result != null && result.equalsIgnoreCase("1")) {
                            // A missing grade id is stored as "0" so that the cusgradeID
                            // preference always gets a value.
                            if (user.cusgradeID == null) {
                                user.cusgradeID = "0";
                            }

                            SharedPreferences spre = getSharedPreferences("user", Context.MODE_PRIVATE);
                            // These commits are synchronous and finish before any success message
                            // is posted, so downBinDingAccount can read u_cuscode and u_cusdes
                            // afterwards.
                            spre.edit().putString("username", user.name).putString("class", user.grade).putString("point", user.cashbal).putString("lqbal", user.lqbal).putString("u_cuscode", user.cuscode).putString("u_cusdes", user.useridDes).putString("cusgradeID", user.cusgradeID).commit();
                            spre.edit().putString("zb_uid", user.cuscode).commit(); //设置自部登录后得到的cuscode
                            // For example, a cuscode of 123 gives the chat user "mbs123" (from
                            // zb_uid below) with the password "retailer123".
                            spre.edit().putString("zb_password", "retailer" + user.cuscode).commit();

                            String zb_uid = getSharedPreferences("user", Context.MODE_PRIVATE).getString("zb_uid", "");
                            TXIMRegisterOrLogin("mbs" + zb_uid, getSharedPreferences("user", Context.MODE_PRIVATE).getString("zb_password",""));
                            //清除支付宝的授权
                            SharedStore store = ShareStoreManager.getSettingSharedStore(getApplicationContext(),"alipay_wallet");
                            // Clears the four stored Alipay values by writing empty strings.
                            store.putString("app_id","");
                            store.putString("alipay_user_id","");
                            store.putString("auth_token","");
                            store.putString("alipay_client_version","");

                            // The member code and useridDes are synced into cookies under MCCID
                            // and MCCDES.
                            Map<String, String> params = new HashMap<>();
                            params.put("MCCID", user.cuscode);
                            params.put("MCCDES", user.useridDes);
                            Tools.synCookies(NewMemberRegisterActivityThree.this, params);
                            //如果是注册，就不用接受第三方ID了
                            if ("regist".equals(Constant.comeFrom)) {
                                handler.sendMessage(handler.obtainMessage(SUCCEED));
                            } else {
                                handler.sendMessage(handler.obtainMessage(SUCCESS_TO_THIRD));
                            }
                            //注册成功后设置推送别名
                            MiPushUtil.setAlias(NewMemberRegisterActivityThree.this);
                        } else {
                            handler.sendMessage(handler.obtainMessage(FAILURE));
                        }
                    } else {
                        handler.sendEmptyMessage(ERROR);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Runs on its own thread and posts exactly one message unless parsing the reply fails; the
     * network-failure codes send the handler down the bind-label branch.
     */
    private void downBinDingAccount() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!Tools.isAccessNetwork(NewMemberRegisterActivityThree.this)) {
                    NewMemberRegisterActivityThree.this.handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                } else {

                    Map<String, String> params = new HashMap<>();
                    params.put("userid", Constant.thirdLoginId);
                    // cusCode and encryptcuscode come from the preferences written by getRegist,
                    // and an empty string is used if they are missing.
                    params.put("cusCode", NewMemberRegisterActivityThree.this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
                    params.put("sourceType", Constant.thirdType);
                    params.put("userinfo", "");
                    params.put("remark", "");
                    params.put("encryptcuscode", NewMemberRegisterActivityThree.this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", ""));
                    JSONObject jo = AccessServer.postapi7(currentActivity, "https://api.retailer.example/service/invoke/", params, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.membermobileapikey),
                            "InsertKHCustomerSource");
                    if (jo != null) {
                        try {
                            // Code "1" in Body means the binding succeeded. Message is saved to
                            // the field before posting so that FAILURE_THIRD can show it. If Body,
                            // Code or Message is missing, the exception is only printed and no
                            // message reaches the handler.
                            String Code = jo.getJSONObject("Body").getString("Code");
                            Message = jo.getJSONObject("Body").getString("Message");
                            if ("1".equals(Code)) {
                                Message msg = new Message();
                                msg.what = SUCCESS_THIRD;
                                msg.obj = jo;
                                NewMemberRegisterActivityThree.this.handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = FAILURE_THIRD;
                                msg.obj = jo;
                                NewMemberRegisterActivityThree.this.handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        NewMemberRegisterActivityThree.this.handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_FAIL);
                    }
                }

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Clearing the field fires the text watcher, which hides the icons and disables the
        // confirm button.
        switch (v.getId()) {
            case R.id.register_button_confirm:
                registerOpration();
                break;
            case R.id.username_delete:
                et_pwd.setText("");
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    public void setView() {
        this.setContentView(R.layout.new_memberregister_three);
    }

    public void setCurrentActivity() {
        this.currentActivity = this;
    }

    /**
     * Registers the chat account and then logs in. Failure codes 610 and 611 do nothing; 612 and
     * every other failure still try to log in with the same credentials.
     */
    private void TXIMRegisterOrLogin(final String userName,final String passWord) {
        final TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
        tcLoginMgr.register(userName, passWord, new TCUserMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                TXIMLogin(tcLoginMgr, userName, passWord);
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (code == 610 || code == 611) {

                } else if (code == 612) {
                    TXIMLogin(tcLoginMgr,userName,passWord);
                } else {
                    TXIMLogin(tcLoginMgr,userName,passWord);
                }
            }
        });
    }

    /**
     * A successful login sets UILApplication.ZBLogin; a failed login is ignored.
     */
    private void TXIMLogin(TCUserMgr tcLoginMgr, final String userName,final String passWord) {
        tcLoginMgr.login(userName, passWord, new TCUserMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                UILApplication.ZBLogin=true;
            }
            @Override
            public void onFailure(int code, final String msg) {}
        });
    }

}
