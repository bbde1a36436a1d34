/*
 * Sends a forgot-password request for the account passed in the "phoneOrEmail" extra as soon as
 * the screen opens, and reports the outcome on screen. sendEmail checks the network, queues a
 * progress dialog on the handler, and posts the request on a worker thread. The worker reports
 * back only through handler messages: success or failure with the whole response, or error or
 * no-network with none. The handler updates the status text on the UI thread and enables the link
 * to the web view screen only after a success. isExit is set in onDestroy so late replies are
 * ignored.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.WZActionLogEntity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GifView;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class NewForgetPasswordToEmailActivity extends BaseBlankActivity implements View.OnClickListener {
    private TextView tv_to_email, tv_message;
    private AlertDialog.Builder ab;
    /**
     * Sent to the server as "loginid" and passed on to the web view screen.
     */
    private String str_phoneOrEmail;
    private Activity currentActivity;
    /**
     * Message codes for handler; the codes for no network and a network fault come from
     * HandlerConstant.
     */
    public static final int SHOWDIALOG = 0x22b;
    public static final int SUCCESS = 0x3e7;
    public static final int ERROR = 0x309;
    public static final int FAILURE = 0x378;
    public static final String SIGN = "sign";
    /**
     * Read by the handler; once onDestroy sets it, every incoming message is dropped.
     */
    private boolean isExit = false;

    private GifView gifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        str_phoneOrEmail = in.getStringExtra("phoneOrEmail");
        setView();
        setCurrentActivity();
        initView();
        // Called after initView because sendEmail writes to tv_message straight away.
        sendEmail();
    }

    private void initView() {
        gifView = (GifView) findViewById(R.id.gifView);
        gifView.setMovieResource(R.raw.arrows);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_to_email = (TextView) findViewById(R.id.tv_to_email);
        tv_to_email.setOnClickListener(this);
        // Stays disabled until a SUCCESS reply arrives.
        tv_to_email.setEnabled(false);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    private void sendEmail() {
        // When offline, Tools.netError handles it and no dialog or thread is started.
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        } else {
            tv_message.setText("发送邮件中...");
            // Queued before the thread starts, so the progress dialog is handled ahead of any
            // reply the worker posts.
            handler.sendEmptyMessage(SHOWDIALOG);
            new Thread(new Runnable() {
                public void run() {
                    // Checked again on the worker thread; if the network is gone here,
                    // MSG_NETWORK_NO_ACCESS closes the dialog and shows the no-network state.
                    if (Tools.isAccessNetwork(currentActivity)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("loginid", str_phoneOrEmail);
                            json.put("logEntity",
                                    WZActionLogEntity.ToJSONObj(currentActivity));
                        } catch (JSONException e) {
                            // A failed put is only logged, and the request is still sent with
                            // whatever fields were added.
                            e.printStackTrace();
                        }

                        String encryptString = json.toString();
                        JSONObject jsonObject = AccessServer
                                .postJsonAPI7(
                                        currentActivity,
                                        "https://mobileapi.shop.example/service/invoke/",
                                        encryptString,
                                        currentActivity.getString(R.string.spapiuser),
                                        currentActivity.getString(R.string.spapipwd),
                                        currentActivity.getString(R.string.membermobileapikey),
                                        "ForgetPwd");
                        // A null response or a missing Body or Code leads to ERROR. Code "1" leads
                        // to SUCCESS and anything else to FAILURE, both carrying the full response
                        // in msg.obj.
                        if (jsonObject != null) {
                            JSONObject Body = null;
                            try {
                                Body = jsonObject.getJSONObject("Body");
                                String code = Body.getString("Code");
                                if ("1".equals(code)) {
                                    Message msg = new Message();
                                    msg.what = SUCCESS;
                                    msg.obj = jsonObject;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = FAILURE;
                                    msg.obj = jsonObject;
                                    handler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(ERROR);
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR);
                        }
                    } else {
                        // 无网络
                        handler.sendEmptyMessage(HandlerConstant.MSG_NETWORK_NO_ACCESS);
                    }
                }
            }).start();
        }
    }

    /**
     * Created by a field initializer on the thread that builds the activity, so handleMessage runs
     * on that thread's looper, where the views can be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!isExit) {
                // Stays empty if the response has no Body.Message, so the toast then shows blank
                // text.
                String code = "";
                switch (msg.what) {
                    case SHOWDIALOG:
                        Tools.dialog(currentActivity);
                        break;
                    case SUCCESS: {
                        Tools.ablishDialog();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        
                        try {
                            code =  jsonObject.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(NewForgetPasswordToEmailActivity.this.currentActivity,code,Toast.LENGTH_SHORT).show();
                        tv_message.setText("验证邮件已发送至您所填写的邮箱");
                        // The only branch that enables the link to the web view screen.
                        tv_to_email.setEnabled(true);

                        break;
                    }
                    case FAILURE: {
                        Tools.ablishDialog();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        try {
                            code =  jsonObject.getJSONObject("Body").getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(NewForgetPasswordToEmailActivity.this.currentActivity,code,Toast.LENGTH_SHORT).show();
                        // The server's message is shown both as a toast and as the status text.
                        tv_message.setText(code);
                        tv_to_email.setEnabled(false);
                        break;
                    }
                    case ERROR: {
                        Tools.ablishDialog();
                        ab = new AlertDialog.Builder(currentActivity);
                        ab.setTitle(R.string.errorTitle);
                        ab.setMessage(R.string.errorContent);
                        ab.setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Retry re-runs the whole sendEmail, including the network
                                        // check and progress dialog.
                                        sendEmail();
                                    }
                                });
                        ab.setNegativeButton(R.string.know, null);
                        // Skips showing the dialog when the activity is already finishing, since
                        // its window may be gone.
                        if (!currentActivity.isFinishing()) {
                            ab.show();
                        }
                        tv_message.setText("邮件发送失败，请重试。");
                        tv_to_email.setEnabled(false);
                        break;
                    }
                    // 无网络
                    case HandlerConstant.MSG_NETWORK_NO_ACCESS:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "对不起，您未连接网络！", currentActivity);
                        tv_message.setText("没网络，臣妾做不到啊~");
                        tv_to_email.setEnabled(false);

                        break;
                    // 网络异常
                    case HandlerConstant.MSG_NETWORK_FAIL:
                        Tools.ablishDialog();
                        Tools.alertDialog("警告", "网络异常！", currentActivity);
                        tv_message.setText("没网络，臣妾做不到啊~");
                        tv_to_email.setEnabled(false);
                        break;
                }
            }
        }

        ;
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_email:
                // Passes the same account on so the next screen can use it.
                Intent _intent = new Intent(currentActivity, NewForgetPasswordWebViewActivity.class);
                _intent.putExtra("phoneOrEmail", str_phoneOrEmail);
                startActivity(_intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Makes the handler ignore replies from a worker thread that is still running after the
        // screen is closed.
        if (!isExit) {
            isExit = true;
        }
        // Only a request; the runtime may ignore it.
        System.gc();
        super.onDestroy();
    }

    public void setView() {
        setContentView(R.layout.forget_to_email_activity);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }
}
