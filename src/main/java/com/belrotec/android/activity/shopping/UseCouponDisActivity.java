/*
 * Lets the user type or scan a discount code, submits it to a remote API, and on success returns
 * result code 12 to the caller and closes. onCreate wires the views and reads the customer codes
 * from the "user" preferences. The scan button starts MipcaActivityCapture for request 1234, and
 * its "qr_result" fills the text box. Submit runs UseCouponDis on a background thread, which posts
 * one of three message codes to MyHandler on the main thread; the handler either finishes the
 * screen or shows an alert. useCouponDisMessage is written by the worker thread before the failure
 * message is posted and read by the handler.
 */
package com.belrotec.android.activity.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.utils.AccessServer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 优惠劵 SP API
 * */
public class UseCouponDisActivity extends BaseBlankActivity {

    private EditText onsell_edit;

    private TextView submit;

    private ImageButton qr_button;
    private ImageView orders_return;
    private String cusCode;
    /**
     * Sent with cusCode in the request body; both default to "" when missing from preferences.
     */
    private String encryptCusCode;

    /**
     * Holds the server's Body Message for the failure alert.
     */
    private String useCouponDisMessage;

    /**
     * Used both when the response reports IsError and when the JSON cannot be read.
     */
    private static final int ISNOTNET = 1000;
    private static final int ONSELL_CODE_SUCCESS = 1111;
    private static final int ONSELL_CODE_FAIRL = 1110;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and runs
     * handleMessage there.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_use_coupon_dis);

        submit = (TextView) findViewById(R.id.submit);

        onsell_edit = (EditText) findViewById(R.id.onsell_edit);

        qr_button = (ImageButton) findViewById(R.id.qr_button);

        orders_return = (ImageView) findViewById(R.id.orders_return);
        orders_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        cusCode = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");

        qr_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UseCouponDisActivity.this, MipcaActivityCapture.class);
                intent.putExtra("from", "UseCouponDis");
                // Request code 1234 is matched in onActivityResult.
                startActivityForResult(intent, 1234);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; input of only spaces is submitted.
                if (onsell_edit.getText().toString().equals("")) {
                    Toast.makeText(UseCouponDisActivity.this, "请填写优惠码", Toast.LENGTH_SHORT).show();
                } else {
                    UseCouponDis();
                }
            }
        });
    }

    /**
     * Builds the JSON body and posts it with credentials taken from string resources. IsError true
     * maps to ISNOTNET, Body Code "1" to success, any other code to failure with Body Message, and
     * a JSONException to ISNOTNET.
     */
    private void UseCouponDis() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jobject = new JSONObject();
                    jobject.put("cartType", "11");
                    jobject.put("disCode", onsell_edit.getText().toString());
                    jobject.put("CusCode", cusCode);
                    jobject.put("EncryptCusCode", encryptCusCode);

                    JSONObject result = AccessServer.postJsonAPI7(UseCouponDisActivity.this,
                            "https://mobileapi.shop.example/service/invoke/", jobject.toString(),
                            getString(R.string.spapiuser), getString(R.string.spapipwd)
                            , getString(R.string.sporderapikey), "UseCouponDis");

                    if (!result.getBoolean("IsError")) {
                        // With org.json a missing Body makes getJSONObject throw, and the catch
                        // turns that into ISNOTNET.
                        if (result.getJSONObject("Body") != null) {
                            if ("1".equals(result.getJSONObject("Body").getString("Code"))) {
                                handler.sendEmptyMessage(ONSELL_CODE_SUCCESS);
                            } else {
                                useCouponDisMessage = result.getJSONObject("Body").getString("Message");
                                handler.sendEmptyMessage(ONSELL_CODE_FAIRL);
                            }
                        } else {
                            handler.sendEmptyMessage(ONSELL_CODE_FAIRL);
                        }
                    } else {
                        handler.sendEmptyMessage(ISNOTNET);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ISNOTNET);
                }
            }

        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the scan request fills the box.
        if (requestCode == 1234 && resultCode == RESULT_OK) {

            onsell_edit.setText(data.getStringExtra("qr_result"));
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UseCouponDisActivity> mActivity;

        public MyHandler(UseCouponDisActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ISNOTNET:
                    Dialog("温馨提示", "服务器异常，请稍候再试");
                    break;
                case ONSELL_CODE_SUCCESS:
                    // Result code 12 tells the caller the code was accepted.
                    mActivity.get().setResult(12);
                    mActivity.get().finish();
                    break;
                case ONSELL_CODE_FAIRL:
                    Dialog("温馨提示", mActivity.get().useCouponDisMessage);
                    break;
            }
        }

        /**
         * The alert is shown only while the activity is not finishing.
         */
        private void Dialog(String title, String message) {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(mActivity.get()).setTitle(title).setMessage(message)
                    .setPositiveButton("确定", null);
            if (!mActivity.get().isFinishing())
                mDialog.show();
        }
    }
}
