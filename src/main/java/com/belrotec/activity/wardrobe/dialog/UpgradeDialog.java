/*
 * Shows a centered confirmation dialog with a title, a description and two buttons. Cancel only
 * closes it, while the do-task button closes it and opens an UpgradeDoTaskDialog on the same
 * activity. The constructor runs the whole setup in a fixed order: inflate the layout, look up the
 * views, attach the click listeners, then size the window. The sizing step depends on the
 * container view having already been found.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * description：更新的dialog
 */

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout mLlCon;
    private TextView mTvDes;//描述
    private TextView mTvTitle;//标题
    /**
     * Created on the first do-task click and kept, so later clicks show the same instance again.
     */
    private UpgradeDoTaskDialog mDoTaskDialog;

    public UpgradeDialog(Activity activity) {
        super(activity, R.style.wardobe_dialog);
        this.mActivity = activity;
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_wardobe_upgrade, null);
        initViews(view);
        bindEvents(view);
        initDatas();
        setWindowView(view);
    }

    private void setWindowView(View view) {
        setContentView(view);
        // Taps outside the dialog do not close it; the back key still follows the dialog's
        // cancelable setting.
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸

        dialogWindow.setGravity(Gravity.CENTER);
        // Integer division runs first, so a 1080-pixel-wide display gives 1080 / 25 = 43, times 22
        // = 946, slightly under the exact 22/25 share.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay()
                .getWidth() / 25 * 22;
        ViewGroup.LayoutParams conLp = mLlCon.getLayoutParams();
        // The root container gets the same width, so the inflated layout fills the window instead
        // of wrapping its content.
        conLp.width = lp.width;
        mLlCon.setLayoutParams(conLp);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
    }

    private void initViews(View view) {
        mLlCon = (LinearLayout) view.findViewById(R.id.ll_wardrobe_dialog_con);
        mTvDes = (TextView) view.findViewById(R.id.tv_wardrobe_love_des);
        mTvTitle = (TextView) view.findViewById(R.id.tv_wardrobe_love_title);
    }

    private void bindEvents(View view) {
        view.findViewById(R.id.btn_warbrobe_upgrade_dotask).setOnClickListener(this);
        view.findViewById(R.id.btn_warbrobe_upgrade_cancel).setOnClickListener(this);
    }

    private void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warbrobe_upgrade_cancel://取消
                dismiss();
                break;
            case R.id.btn_warbrobe_upgrade_dotask://做任务
                dismiss();
                if (mDoTaskDialog == null)
                    mDoTaskDialog = new UpgradeDoTaskDialog(mActivity);
                mDoTaskDialog.show();
                break;
        }
    }
}
