/*
 * Shows a full-width sheet anchored to the bottom of the screen that offers task choices. Each of
 * the four clickable views closes the sheet, and only the order button goes on to start
 * WardrobeToOrderActivity from the owning activity. All setup happens in the constructor in a
 * fixed order. Window sizing comes last because it resizes the container that initViews looks up.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.view.WardrobeToOrderActivity;

/**
 * description：进行任务弹窗
 */

public class UpgradeDoTaskDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout mLlCon;

    /**
     * The activity is kept both as the dialog's context and to start the order screen after the
     * dialog is dismissed.
     */
    public UpgradeDoTaskDialog(Activity activity) {
        super(activity, R.style.wardobe_dialog);
        this.mActivity = activity;
        initDialog();

    }

    private void initDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_wardobe_upgrade_do_task, null);
        initViews(view);
        bindEvents(view);
        initDatas();
        setWindowView(view);
    }

    private void setWindowView(View view) {
        setContentView(view);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸

        dialogWindow.setGravity(Gravity.BOTTOM);
        // With bottom gravity, y is the offset from the bottom edge, so zero keeps the sheet flush
        // against it.
        lp.y = 0;
        // Width is the full display width; height is left as the window's existing attribute.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay()
                .getWidth();
        ViewGroup.LayoutParams conLp = mLlCon.getLayoutParams();
        conLp.width = lp.width;
        mLlCon.setLayoutParams(conLp);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
    }

    private void initViews(View view) {
        mLlCon = (LinearLayout) view.findViewById(R.id.ll_wardrobe_dialog_con);
    }

    private void bindEvents(View view) {
        view.findViewById(R.id.iv_wardrobe_close).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade_to_order).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade_to_card).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade_to_frends).setOnClickListener(this);
    }

    private void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wardrobe_close://关闭
                dismiss();
                break;
            case R.id.btn_upgrade_to_order://去下单
                // Dismiss runs before startActivity, so the sheet is already closing when the new
                // screen opens.
                dismiss();
                mActivity.startActivity(new Intent(mActivity, WardrobeToOrderActivity.class));
                break;
            // The coupon and invite buttons only close the sheet; no further action is taken here.
            case R.id.btn_upgrade_to_card://获取优惠券
                dismiss();
                break;
            case R.id.btn_upgrade_to_frends://邀请好友
                dismiss();
                break;
        }
    }

}
