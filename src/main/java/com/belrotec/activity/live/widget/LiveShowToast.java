/*
 * Shows a long toast with the given text in a custom layout, placed near the top of the screen
 * with a 100-pixel offset down from the top.
 */
package com.belrotec.activity.live.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;

/**
 * 显示加载出来的主播名称
 *
 */
public class LiveShowToast {
    public static void show(Context context, String str) {
        Toast toast = new Toast(context);
        // 可以理解为从第几个像素开始，默认是在正中间
        toast.setGravity(Gravity.TOP, 0, 100);
        View view = LayoutInflater.from(context).inflate(R.layout.live_share_toast,null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_share_online_anchor);
        // Null or empty text still shows the toast layout, with an empty label.
        tv_content.setText(str);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
