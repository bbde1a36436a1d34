/*
 * Static helpers that show toasts. alert and shortAlert build a new Toast on every call. The
 * showToast* methods keep one cached Toast per length, shortToast and longToast, and change its
 * text, so repeated calls reuse that instance instead of creating another. checkContext makes the
 * showToast* methods skip a null context or a finishing Activity. Most helpers catch and print any
 * exception, so a failed toast never reaches the caller.
 */
package com.belrotec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description :   1.大小文本提示
 *                 2.服务器请求失败提示
 */
public class ToastUtil {

    /**
     * Each is created from the first context that passes checkContext, then kept in a static field
     * and reused for all later calls.
     */
    private static Toast longToast;
    private static Toast shortToast;

    /**
     * A null or empty string shows nothing.
     */
    public static void alert(Context context, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shortAlert(Context context, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a LENGTH_LONG toast and passes it to showToast, which re-shows it and cancels it
     * according to duration.
     */
    @SuppressLint("ShowToast")
    public static void shortAlert(Context context, String str, int duration) {
        try {
            if (!TextUtils.isEmpty(str)) {
                showToast(Toast.makeText(context, str, Toast.LENGTH_LONG), duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message choice, in order: a non-empty arg2 is shown as is. Otherwise a
     * SocketTimeoutException gets a fixed timeout text, and any other throwable shows its own
     * message. All three arguments are logged first.
     */
    public static void failureLoading(Context context,Throwable arg0, int arg1,String arg2){
        LogUtils.e("AppBug" , "onFailure: " + arg0 + "..." + arg1 + "..." + arg2);
        if(arg2 != null && !arg2.equals("")) {
            Toast.makeText(context,arg2,Toast.LENGTH_SHORT).show();
        }else {
            if (arg0 instanceof SocketTimeoutException) {
                Toast.makeText(context,"连接超时,请稍后重试~~",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,arg0.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }



    public static void showToastShort(Context context , @StringRes int resid ){
        try {
            // 已结束的Activity不再弹出提示
            if (checkContext(context)) {
                // The first call creates the toast. Later calls reuse it with setText and show
                // again, so a new message replaces the one on screen.
                if (shortToast == null) {
                    shortToast = Toast.makeText(context , resid , Toast.LENGTH_SHORT);
                    shortToast.show();
                } else {
                    shortToast.setText(resid);
                    shortToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showToastShort(Context context, String msg) {
        try {
            // 已结束的Activity不再弹出提示
            if (checkContext(context) && !TextUtils.isEmpty(msg)) {
                if (shortToast == null) {
                    shortToast = Toast
                            .makeText(context, msg, Toast.LENGTH_SHORT);
                    shortToast.show();
                } else {
                    shortToast.setText(msg);
                    shortToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showToastLong(Context context , @StringRes int resId){
        try {
            // 已结束的Activity不再弹出提示
            if (checkContext(context)) {
                if (longToast == null) {
                    longToast = Toast.makeText(context , resId , Toast.LENGTH_LONG);
                    longToast.show();
                } else {
                    longToast.setText(resId);
                    longToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showToastLong(Context context, String msg) {
        try {
            // 已结束的Activity不再弹出提示
            if (checkContext(context) && !TextUtils.isEmpty(msg)) {
                if (longToast == null) {
                    longToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                    longToast.show();
                } else {
                    longToast.setText(msg);
                    longToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * duration only takes effect when this call creates longToast. An existing longToast keeps the
     * duration it was made with.
     */
    public static void showToastLong(Context context, String msg , int duration) {
        try {
            // 已结束的Activity不再弹出提示
            if (checkContext(context) && !TextUtils.isEmpty(msg)) {
                if (longToast == null) {
                    longToast = Toast.makeText(context, msg, duration);
                    longToast.show();
                } else {
                    longToast.setText(msg);
                    longToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns false for null or for an Activity that isFinishing. Any other Context, such as an
     * Application, passes.
     */
    private static boolean checkContext(Context context){
        if( context == null )
            return false;

        if( context instanceof Activity){
            if( ((Activity) context).isFinishing() ){
                return false;
            }
        }
        return true;
    }

    /**
     * 新增加的显示消息框的方法；<br>
     * <b>@param</b> context 上下文<br>
     * <b>@param</b> content 内容<br>
     * <b>@param</b> message 消息<br>
     */
    public static void showMsgAlert(Context context, String content, String message) {
        // content wins unless it is empty or the literal string "null". The fallback message is
        // dropped by shortAlert if it is empty too.
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            shortAlert(context, content);
        } else {
            shortAlert(context, message);
        }
    }


    /**
     * 调用方法, Toast toast=Toast.makeText(context, text, duration);<br>
     * showToast(toast);
     */
    private static void showToast(final Toast toast, int duration) {

        // The toast is shown at once and then every 5000 ms. Example: duration 3000 shows it at 0,
        // and at 3000 the second timer cancels the toast and the repeat timer, so the 5000 ms
        // repeat never runs. When duration is over 5000, the repeat timer is cancelled right after
        // scheduling.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 5000);
        if (duration > 5000) {

            timer.cancel();

        } else {

            Timer timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    timer.cancel();
                }
            }, duration);

        }
    }

}
