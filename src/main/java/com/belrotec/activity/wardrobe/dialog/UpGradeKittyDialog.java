/*
 * Shows a full-width bottom dialog built from activity_wardrobe_upgrade, with a close icon and a
 * save button. Save dismisses this dialog and then shows an UpgradeDialog, which is created on the
 * first save tap and reused afterwards; close only dismisses. The constructor's order matters:
 * view lookup, click binding, data and window sizing, because setWindowView reads mLlCon.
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

import com.belrotec.R;

public class UpGradeKittyDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Held so repeated save taps show the same UpgradeDialog instance instead of building a new
     * one each time.
     */
    private UpgradeDialog mUpDialog;
    private LinearLayout mLlCon;

    public UpGradeKittyDialog(Activity context) {
        super(context,R.style.wardobe_dialog);
        this.mActivity = context;
        initDialog();
    }
    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.activity_wardrobe_upgrade, null);
        initViews(contentView);
        bindEvents(contentView);
        initDatas();
        setWindowView(contentView);
    }
    private void setWindowView(View contentView) {
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window wm = getWindow();
        WindowManager.LayoutParams lp = wm.getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        wm.setGravity(Gravity.BOTTOM); //设置提示框的位置
        // With bottom gravity and a y offset of 0, the window sits flush on the screen's lower
        // edge.
        lp.y = 0; //设置Dialog距离底部的距离
        lp.width = wm.getWindowManager().getDefaultDisplay().getWidth();
        // The container's width is set to the window width so the content fills the full display
        // width.
        ViewGroup.LayoutParams layoutParams = mLlCon.getLayoutParams();
        layoutParams.width =  lp.width;
        mLlCon.setLayoutParams(layoutParams);
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    private void initViews(View contentView) {
        mLlCon = (LinearLayout) contentView.findViewById(R.id.ll_wardrobe_dialog_con);
    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.iv_wardrobe_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_wardrobe_upgrade_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_wardrobe_close:
                dismiss();
                break;
            case R.id.btn_wardrobe_upgrade_save:
                dismiss();
                if(mUpDialog == null)
                    mUpDialog= new UpgradeDialog(mActivity);
                mUpDialog.show();
                break;
        }
    }

    private void initDatas() {

    }
}
