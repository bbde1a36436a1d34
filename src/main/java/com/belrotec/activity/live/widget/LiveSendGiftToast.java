/*
 * Shows a long toast near the left edge holding a gift image that Glide loads from the given
 * address. A fixed drawable is shown while the image loads or if loading fails.
 */
package com.belrotec.activity.live.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.utils.DensityUtil;

/**
 * 赠送礼物通知
 */
public class LiveSendGiftToast {
    public static void show(Context context, String giftImg) {
        Toast toast = new Toast(context);
        // 可以理解为从第几个像素开始，默认是在正中间
        toast.setGravity(Gravity.LEFT,10,0);
        View view = LayoutInflater.from(context).inflate(R.layout.live_send_gift,null);
        ImageView giftImage = (ImageView) view.findViewById(R.id.iv_live_send_gift);
        int pixel = DensityUtil.getWidth(context) / 4;
        new FrameLayout.LayoutParams(pixel,pixel);
        // Glide loads asynchronously, so the toast can appear with the placeholder before the
        // image arrives.
        Glide.with(context).load(giftImg)
                .placeholder(context.getResources().getDrawable(R.drawable.d90x122))
                .error(context.getResources().getDrawable(R.drawable.d90x122))
                .into(giftImage);
        // The custom view replaces the toast's default text.
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
