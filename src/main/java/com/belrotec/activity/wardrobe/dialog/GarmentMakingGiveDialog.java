/*
 * Shows a full-width dialog pinned to the bottom of the screen whose give view closes it and opens
 * a GarmentMakingGive2Dialog. The two dialogs run in sequence: this one is dismissed first, then
 * the second is shown. The second is built once and reused on later clicks.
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

/**
 * @Overview 小时成衣-赠送
 */

public class GarmentMakingGiveDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private LinearLayout mLlCon;
    /**
     * Created lazily on the first give tap and kept, so it is inflated and sized only once per
     * instance of this dialog.
     */
    private GarmentMakingGive2Dialog mGive2Dialog;

    public GarmentMakingGiveDialog(Activity context) {
        super(context, R.style.wardobe_dialog);
        this.mActivity = context;
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.dialog_wardobe_making_give, null);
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
        lp.y = 0; //设置Dialog距离底部的距离
        // The window takes the whole display width. The inner container gets the same pixel width,
        // so the content fills the window rather than keeping its layout-file width. mLlCon is
        // found in initViews, which the constructor runs before this method.
        lp.width = wm.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = mLlCon.getLayoutParams();
        layoutParams.width = lp.width;
        mLlCon.setLayoutParams(layoutParams);
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    private void initViews(View contentView) {
        mLlCon = (LinearLayout) contentView.findViewById(R.id.ll_wardrobe_dialog_con);
    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.tv_making_dialog_give).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_making_dialog_give:
                dismiss();
                if (mGive2Dialog == null) {
                    mGive2Dialog = new GarmentMakingGive2Dialog(mActivity);
                }
                mGive2Dialog.show();
                break;
        }
    }

    private void initDatas() {

    }
}
