/*
 * Starts a third-party payment for an order and reports the outcome through PayListener.
 * callPayment chooses the path from the order's PayTypeCode. WeChat goes straight to
 * getOrderInfoData. Alipay with a complete set of stored wallet settings first shows a progress
 * dialog and refreshes a token in alipayrefreshTokenThread, which then requests pay data as
 * ALIPAYWAP; otherwise Alipay also goes straight to getOrderInfoData. Both network steps run on
 * new threads and hand results back through the handler field, which runs on the thread that built
 * the helper. The response text info and the flag isPaySuccess are fields shared by those threads,
 * and the listener must be set before a result arrives or the outcome goes nowhere.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.order.PayThread;
import com.belrotec.activity.order.SimplePayResultListener;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;
import com.belrotec.utils.WeChatPayHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function {调用相关的第三方支付}
 */
@Deprecated
public class PaymentHttpHelper {
    private final static String TAG = "PaymentHttpHelper";
    private String info;
    private Activity context;
    /**
     * Set only by the Alipay result callbacks and the request's exception path; callPayment does
     * not reset it, so the listener for an unsupported type receives whatever value the previous
     * payment left.
     */
    public boolean isPaySuccess = false;
    private PayListener payListener;
    private ProgressDialog progressDialog;

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public PaymentHttpHelper(Activity context) {
        this.context = context;
    }

    /**
     * Reads the logged-in customer code, empty when absent, and builds extendparm from the first
     * ware's style name, adding " 等" when there are several wares; for example two wares whose
     * first style is "A" give "A 等". Only the WeChat request sends that label, URL-encoded; the
     * Alipay request leaves extendparm empty.
     */
    public void callPayment(MyOrderAnalysis.OrderEntity main) {
        //从sharepreference中取得登陆成功返回的cusCode
        SharedPreferences userInfoPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cuscode = userInfoPreferences.getString("u_cuscode", "");
        String extendparm = "";
        if (main.Wares != null && main.Wares.size() > 0) {
            if (main.Wares.size() == 1) {
                extendparm = main.Wares.get(0).StyleName;//单商品支付显示款名
            } else {
                extendparm = main.Wares.get(0).StyleName + " 等";//多商品支付显示第一个+等
            }
        }
        // A switch on a String throws NullPointerException when PayTypeCode is null.
        switch (main.PayTypeCode) {
            case "ALIPAYAPP":
                SharedStore sharedStore = ShareStoreManager.getSettingSharedStore(context, "alipay_wallet");
                String app_id = sharedStore.getString("app_id", "");
                String alipay_user_id = sharedStore.getString("alipay_user_id", "");
                String auth_token = sharedStore.getString("auth_token", "");
                String version = sharedStore.getString("alipay_client_version", "");
                // The token refresh path is taken only when all four wallet settings are
                // non-empty; if any one is missing a plain ALIPAYAPP request goes out instead.
                if (app_id.length() > 0 && alipay_user_id.length() > 0 && auth_token.length() > 0 && version.length() > 0) {
                    // The dialog is shown before the token thread starts, and that thread's final
                    // post dismisses it.
                    dialogAplay();
                    alipayrefreshTokenThread(alipay_user_id, cuscode, main.OrderCode);
                } else {
                    getOrderInfoData("cusCode=" + cuscode + "&payTypeCode=" + main.PayTypeCode + "&lstOrderCode=" + main.OrderCode + "&extendparm=", "ALIPAYAPP");
                }
                break;
            case "WEIXINAPP":
                try {
                    getOrderInfoData("cusCode=" + cuscode + "&payTypeCode=" + "WEIXINAPP" + "&lstOrderCode=" + main.OrderCode + "&extendparm=" + URLEncoder.encode(extendparm, "utf-8"), "WEIXINAPP");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unsupported codes go through the handler, so the toast and the listener callback
                // both happen on the handler's thread; obj carries the code for the toast text.
                Message message = new Message();
                message.what = -1;
                message.obj = main.PayTypeCode;
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * The dialog is kept in a field and dismissed when the token refresh thread ends. It is only
     * shown while the Activity is not finishing, so no window is attached to a finishing Activity.
     */
    private void dialogAplay() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在网络抽取支付信息...");
        progressDialog = dialog;
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Clears the field afterwards so a second call does nothing; it is reached from the post at
     * the end of the token thread.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * After the switch, every message that reaches handleMessage passes the current isPaySuccess
     * to the listener if one is set. what 0 exists only to trigger that callback; -1 also shows
     * the unsupported-type toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case -1:
                    Toast.makeText(context, "不支持该支付方式：" + message.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    break;
            }
            if (payListener != null)
                payListener.Pay(isPaySuccess);
        }
    };


    /**
     * @params paymentparams:请求支付信息的查询参数
     * @params PayTypeCode:支付方式，决定如何处理返回数据
     * @function 请求支付信息并调起对应的支付
     */
    public void getOrderInfoData(final String paymentparams, final String PayTypeCode) {
        // When Tools.isAccessNetwork reports no network the thread does nothing at all, not even a
        // listener callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Tools.isAccessNetwork(context)) {
                    try {
                        String path = "https://payment.shop.example/Request/" + context.getString(R.string.OrderWebPay2) + "?" + paymentparams;
                        URLConnection connection = new URL(path).openConnection();
                        // The timeout is in milliseconds, so 100000 allows 100 seconds to connect;
                        // no read timeout is set.
                        connection.setConnectTimeout(100000);
                        InputStream inputStream = connection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int length = -1;
                        // Copies the response one byte at a time; toString then decodes the bytes
                        // with the platform default charset.
                        while ((length = inputStream.read()) != -1) {
                            byteArrayOutputStream.write(length);
                        }
                        // Kept in the shared field because the posted Alipay runnable reads it
                        // later on the handler's thread.
                        info = byteArrayOutputStream.toString();
                        inputStream.close();
                        byteArrayOutputStream.close();
                        // WEIXINAPP and the Alipay codes are handled: the ALIPAYWAP of the token
                        // refresh path answers Alipay pay data as ALIPAYAPP does. Any other code
                        // downloads the response and then ignores it.
                        switch (PayTypeCode) {
                            case "WEIXINAPP":
                                // WeChat pay starts only when the reply parses as JSON with
                                // errcode "0". Empty text, any other code or unparsable text ends
                                // here with no listener callback. The WeChatPayHelper is built
                                // only for what its constructor does.
                                if (info != null && !info.equals("")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(info);
                                        String errorcode = jsonObject.getString("errcode");
                                        if (errorcode.equals("0")) {
                                            new WeChatPayHelper(context, jsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "ALIPAYWAP":
                            case "ALIPAYAPP":
                                // PayThread's handler needs a Looper, so it is built on the
                                // helper's thread rather than on this worker.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The raw response text is handed to PayThread as its pay
                                        // data.
                                        PayThread payThread = new PayThread(context, info);
                                        payThread.setOnPayResultListener(new SimplePayResultListener() {
                                            @Override
                                            public void paySuccess(String info) {
                                                LogUtils.v(TAG, info);
                                                // Runs on the helper's thread, where the PayThread
                                                // was built.
                                                Toast.makeText(context, "亲，您的订单支付成功了", Toast.LENGTH_LONG).show();
                                                // The flag is set before the empty message so the
                                                // handler reads true when it calls the listener.
                                                isPaySuccess = true;
                                                handler.sendEmptyMessage(0);
                                            }

                                            @Override
                                            public void payFailed(String info) {
                                                LogUtils.e(TAG, info);
                                                isPaySuccess = false;
                                                handler.sendEmptyMessage(0);
                                            }
                                        });
                                        payThread.start();
                                    }
                                });
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPaySuccess = false;
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }

    /**
     * @function 请求支付宝钱包重新授权的token，再请求支付信息
     */
    public void alipayrefreshTokenThread(final String alipayuserid, final String user_id, final String order_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getOrderInfoData starts its own thread and returns at once, so the dialog is
                // dismissed as soon as the pay request is launched, not when it finishes.
                Map<String, String> param = new HashMap<String, String>();
                param.put("userid", alipayuserid);
                // Calls the Alipay_RefushToken service with the stored wallet user id. A null
                // reply or a Code other than "100" ends silently, with no listener callback.
                JSONObject jsonObject = AccessServer.postapi7(context, "https://api7.shop.example/Service/Invoke/", param, context.getResources().getString(R.string.spapiuser), context.getResources().getString(R.string.spapipwd), context.getResources().getString(R.string.alipaykey), "Alipay_RefushToken");
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getJSONObject("Body").getString("Code").equals("100")) {
                            String access_token = jsonObject.getJSONObject("Body").getJSONObject("Data").getString("access_token");
                            // The token and the charset setting travel inside extendparm separated
                            // by '|', and this string is sent without URL encoding.
                            String params = "cusCode=" + user_id + "&payTypeCode=ALIPAYWAP&lstOrderCode=" + order_id + "&extendparm=extern_token:" + access_token + "|_input_charset:utf-8|payment_type=1";
                            getOrderInfoData(params, "ALIPAYWAP");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Posted after both the success and the failure branches above, so the dialog from
                // dialogAplay does not stay up.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Called once for each message handled by the handler, with the isPaySuccess value current at
     * that moment.
     */
    public interface PayListener {
        public void Pay(boolean isPaySuccess);
    }
}
