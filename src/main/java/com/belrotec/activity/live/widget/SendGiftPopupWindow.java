/*
 * Shows a transparent popup holding a gift image loaded from a URL, placed just above an anchor
 * view and closed automatically two seconds after it appears. The constructor inflates the layout
 * and starts the image load, and show() positions the popup and schedules its dismissal. The
 * context is held only through a weak reference, and show() reads it back for the dp conversion
 * and the main looper.
 */
package com.belrotec.activity.live.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belrotec.R;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;

public class SendGiftPopupWindow extends PopupWindow {

    private ImageView mImageView;
    private WeakReference<Context> mContext;

    public SendGiftPopupWindow(Context context, String url) {
        super(context);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        mContext = new WeakReference<>(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.live_send_gift, null, false);
        mImageView = view.findViewById(R.id.iv_live_send_gift);
        ImageLoaderHelper.setImageWithBg(mImageView, url, null);

        // Fully transparent background, so only the inflated image content is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.setContentView(view);
    }

    public void show(View view) {
        // The cast assumes the image's parent in the gift layout is a FrameLayout. height is the
        // value set in that layout, not a measured size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                mImageView.getLayoutParams();

        // A negative y offset lifts the popup above the anchor: anchor measured height plus image
        // height plus an 8dp gap. For example, a 100px anchor, a 60px image and 8dp at density 2
        // (16px) give an offset of -176.
        showAsDropDown(view, 0, -(view.getMeasuredHeight() +
                params.height + Tools.dp2px(mContext.get(), 8)));

        // Posted on the main looper so dismiss() runs on the UI thread 2000 ms later.
        new Handler(mContext.get().getMainLooper()).postDelayed(() -> SendGiftPopupWindow.this.dismiss(), 2000);
    }
}
