/*
 * Runs four order operations against the order service, each on its own new thread: delete,
 * prepare an order for editing, cancel, and add an order's items back to the cart. Each one posts
 * to the same endpoint with credentials and an API key from string resources plus an operation
 * name, then reads the reply the same way. A null reply posts GETDATA_TIMEOUT, and a "Body" whose
 * "Code" is "1" counts as success. Any other Code takes Body's "Message", and a missing Body takes
 * "ErrorMsg". The worker writes the shared static message text before posting a code, and
 * MyHandler reads it to show a toast or dialog, navigate, or finish the activity.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderOperationHttpHelper {
    /**
     * Message codes posted as Message.what; each outcome has its own value so MyHandler can choose
     * the reaction.
     */
    private static final int MSG_NETWORK_NO_ACCESS = 0;
    private static final int GETDATA_TIMEOUT = 1;
    private static final int REQUESTMODIFYORDER_OK = 2;
    private static final int REQUESTMODIFYORDER_FAIL = 3;
    private static final int DELETEORDER_SUCCESS = 4;
    private static final int DELETEORDER_FAIL = 5;
    private static final int CANCELORDER_OK = 6;
    private static final int CANCELORDER_FAIL = 7;
    private static final int ADDORDERTOCART_OK = 8;
    private static final int ADDORDERTOCART_FAIL = 9;

    /**
     * Static, so one text slot is shared by every instance; it is set just before a success or
     * failure code is posted and read by MyHandler when that message arrives.
     */
    private static String message;
    private Activity context;
    private Handler handler;

    /**
     * Must be called on a thread with a Looper, normally the main thread, because MyHandler relies
     * on Handler's no-argument constructor and binds to the calling thread's looper.
     */
    public OrderOperationHttpHelper(Activity context) {
        this.context = context;
        this.handler = new MyHandler(context);
    }

    /**
     * 删除订单
     *
     * @param id    订单号
     */
    public void deleteOrder(final String id, final String cuscode, final String encryptCusCode) {
        // Unlike the other three operations, no connectivity check runs before the request.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The body is JSON with the customer codes and an orderCodes array holding only
                // this one id. A JSONException while building it is only printed, and the request
                // still goes out with whatever fields were added.
                JSONObject param = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    param.put("cusCode", cuscode);
                    param.put("EncryptCusCode",encryptCusCode);
                    array.put(id);
                    param.put("orderCodes", array);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // 请求数据
                JSONObject jsonObject = AccessServer.postJsonAPI7(context, "https://mobileapi.store.example/service/invoke/", param.toString()
                        , context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.sporderapikey), "DeleteOrder");

                if (jsonObject != null) {
                    try {
                        if (!jsonObject.isNull("Body")) {
                            JSONObject bodyJSON = jsonObject.getJSONObject("Body");
                            // Code is compared as the string "1"; getString throws if Body has no
                            // Code, which lands in the catch below.
                            if ("1".equals(bodyJSON.getString("Code"))) {
                                message = "删除成功";
                                handler.sendMessage(handler.obtainMessage(DELETEORDER_SUCCESS));
                            } else {
                                message = bodyJSON.getString("Message");
                                handler.sendMessage(handler.obtainMessage(DELETEORDER_FAIL));
                            }
                        } else {
                            message = jsonObject.getString("ErrorMsg");
                            handler.sendMessage(handler.obtainMessage(DELETEORDER_FAIL));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_TIMEOUT));
                }
            }
        }).start();
    }

    /**
     * 修改订单
     *
     * @param orderCode
     */
    public void requestModifyOrderdata(final String orderCode, final String cuscode, final String encryptCusCode) {
        new Thread(new Runnable() {

            public synchronized void run() {
                // With no network, MSG_NETWORK_NO_ACCESS is posted and no request is made.
                if (Tools.isAccessNetwork(context) == false) {
                    handler.sendMessage(handler.obtainMessage(MSG_NETWORK_NO_ACCESS));
                    return;
                }
                JSONObject param = new JSONObject();
                try {
                    param.put("orderCode", orderCode);
                    param.put("cusCode", cuscode);
                    // cartType is sent as the fixed value "11", the same value addOrderToCart
                    // sends.
                    param.put("cartType", "11");
                    param.put("EncryptCusCode", encryptCusCode);
                    // 请求数据
                    JSONObject jsonObject = AccessServer.postJsonAPI7(context, "https://mobileapi.store.example/service/invoke/", param.toString()
                            , context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.sporderapikey), "ModOrderInit");
                    if (jsonObject != null) {// 获取成功
                        if (!jsonObject.isNull("Body")) {// 获取成功返回结果
                            JSONObject bodyJSON = jsonObject.getJSONObject("Body");

                            // Success sets no message text, because MyHandler opens
                            // ModifyOrderActivity for REQUESTMODIFYORDER_OK instead of showing
                            // text.
                            if ("1".equals(bodyJSON.getString("Code"))) {// 正确返回结果
                                //跳转到购物车界面并选择了修改订单
                                handler.sendMessage(handler.obtainMessage(REQUESTMODIFYORDER_OK));
                            } else {
                                message = bodyJSON.getString("Message");
                                handler.sendMessage(handler.obtainMessage(REQUESTMODIFYORDER_FAIL));
                            }
                        } else {// 获取失败
                            message = jsonObject.getString("ErrorMsg");
                            handler.sendMessage(handler.obtainMessage(REQUESTMODIFYORDER_FAIL));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_TIMEOUT));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取消订单
     *
     * @param cuscode         用户code
     * @param encryptCusCode  加密用户code
     * @param orderCode       订单号
     * @param cancelCause     取消原因备注
     * @param cancelTypeCode  取消选项
     */
    public void cancelOrder(final String cuscode, final String encryptCusCode, final String orderCode, final String cancelCause, final String cancelTypeCode) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (Tools.isAccessNetwork(context) == false) {
                    handler.sendMessage(handler.obtainMessage(MSG_NETWORK_NO_ACCESS));
                    return;
                }
                // These fields go to postapi7 as a string map rather than as a JSON body.
                Map<String, String> headParams = new HashMap<>();
                headParams.put("cuscode", cuscode);
                headParams.put("encryptCusCode", encryptCusCode);
                headParams.put("orderCode", orderCode);
                headParams.put("cancelCause", cancelCause);
                headParams.put("cancelTypeCode", cancelTypeCode);
                JSONObject jsonObject = AccessServer.postapi7(context, "https://mobileapi.store.example/service/invoke/", headParams
                        , context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.sporderapikey),
                        "CancelOrder");
                if (jsonObject != null) {
                    try {
                        if (!jsonObject.isNull("Body")) {
                            JSONObject bodyJSON = jsonObject.getJSONObject("Body");
                            if ("1".equals(bodyJSON.getString("Code"))) {
                                message = "订单取消成功";
                                handler.sendMessage(handler.obtainMessage(CANCELORDER_OK));
                            } else {
                                message = bodyJSON.getString("Message");
                                handler.sendMessage(handler.obtainMessage(CANCELORDER_FAIL));
                            }
                        } else {
                            message = jsonObject.getString("ErrorMsg");
                            handler.sendMessage(handler.obtainMessage(CANCELORDER_FAIL));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_TIMEOUT));
                }
            }
        }).start();
    }

    /**
     * 再次购买
     *
     * @param cuscode    用户code
     * @param encryptCusCode 加密用户code
     * @param orderCode  订单号
     */
    public void addOrderToCart(final String cuscode, final String encryptCusCode, final String orderCode) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Tools.isAccessNetwork(context) == false) {
                    handler.sendMessage(handler.obtainMessage(MSG_NETWORK_NO_ACCESS));
                    return;
                }
                // Same map-based request as cancelOrder, with the fixed cartType "11" added.
                Map<String, String> headParams = new HashMap<>();
                headParams.put("cuscode", cuscode);
                headParams.put("encryptCusCode", encryptCusCode);
                headParams.put("orderCode", orderCode);
                headParams.put("cartType", "11");
                JSONObject jsonObject = AccessServer.postapi7(context, "https://mobileapi.store.example/service/invoke/", headParams
                        , context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.sporderapikey),
                        "AddOrderToCart");
                if (jsonObject != null) {
                    try {
                        if (!jsonObject.isNull("Body")) {
                            JSONObject bodyJSON = jsonObject.getJSONObject("Body");
                            if ("1".equals(bodyJSON.getString("Code"))) {
                                message = "添加到购物车成功";
                                handler.sendMessage(handler.obtainMessage(ADDORDERTOCART_OK));
                            } else {
                                message = bodyJSON.getString("Message");
                                handler.sendMessage(handler.obtainMessage(ADDORDERTOCART_FAIL));
                            }
                        } else {
                            message = jsonObject.getString("ErrorMsg");
                            handler.sendMessage(handler.obtainMessage(ADDORDERTOCART_FAIL));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_TIMEOUT));
                }
            }
        }).start();
    }

    /**
     * 处理请求结果
     */
    private static class MyHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a closed activity in memory; get() is read
         * again on each use.
         */
        private WeakReference<Activity> activityRef;

        public MyHandler(Activity context) {
            activityRef = new WeakReference<Activity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Progress shown by MyOrderDetailActivity is hidden for every code, success or
            // failure, before the specific reaction runs.
            if (activityRef.get() instanceof MyOrderDetailActivity) {
                ((MyOrderDetailActivity) activityRef.get()).hideProgress();
            }
            switch (msg.what) {
                case MSG_NETWORK_NO_ACCESS:// 网络未连接
                    Toast.makeText(activityRef.get(), "网络状态不佳，请检查网络设置", Toast.LENGTH_LONG).show();
                    break;
                case GETDATA_TIMEOUT:
                    Toast.makeText(activityRef.get(), "链接超时", Toast.LENGTH_LONG).show();
                    break;
                // All four failure codes share one dialog showing the static message text; its
                // button only closes the dialog.
                case REQUESTMODIFYORDER_FAIL:// 请求修订订单失败
                case DELETEORDER_FAIL:// 删除订单失败
                case CANCELORDER_FAIL:// 取消订单失败
                case ADDORDERTOCART_FAIL:// 再次购买失败
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // The dialog is shown only while the activity is not finishing.
                    if (!activityRef.get().isFinishing())
                        builder.show();
                    break;
                // Opens ModifyOrderActivity with action MODIFYORDER and from=orderDetail; the
                // current activity stays open.
                case REQUESTMODIFYORDER_OK:// 修订订单成功
                    Intent intent = new Intent(activityRef.get(), ModifyOrderActivity.class);
                    intent.setAction("MODIFYORDER");
                    intent.putExtra("from", "orderDetail");
                    activityRef.get().startActivity(intent);
                    break;
                // Delete and cancel both return RESULT_OK to the caller and close the current
                // screen after the toast.
                case DELETEORDER_SUCCESS: // 删除订单成功
                case CANCELORDER_OK:// 取消订单成功
                    Toast.makeText(activityRef.get(), message, Toast.LENGTH_LONG).show();
                    activityRef.get().setResult(Activity.RESULT_OK);
                    activityRef.get().finish();
                    break;
                case ADDORDERTOCART_OK:// 再次购买成功
                    // 跳转到购物车
                    activityRef.get().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("modifyorderflag", "112").commit();
                    // The "modifyorderflag" preference was just saved with commit(), which writes
                    // synchronously, so the value "112" is stored before this screen is started.
                    Intent intent1 = new Intent(activityRef.get(), MainActivityGroup.class);
                    // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivityGroup
                    // forward, closes the activities above it, and delivers this intent to
                    // onNewIntent instead of recreating it.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.setAction("NAVIGATOR_SHOPCART");
                    activityRef.get().startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }
}
