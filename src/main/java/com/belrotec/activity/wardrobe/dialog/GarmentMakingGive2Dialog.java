/*
 * Shows a centered follow-up dialog from dialog_wardobe_making_give2 that closes on either its
 * close icon or its tv_wardrobe_love_money view. The constructor inflates the layout, looks up
 * views, binds clicks and fills data before sizing the window. setCanceledOnTouchOutside(false)
 * keeps stray outside taps from closing it.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrotec.R;
import com.belrotec.utils.BitmapUtil;

/**
 * @Overview 小时成衣-赠送童衣
 */


public class GarmentMakingGive2Dialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    public GarmentMakingGive2Dialog(Activity context) {
        super(context,R.style.wardobe_dialog);
        this.mActivity = context;
        initDialog();
    }
    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.dialog_wardobe_making_give2, null);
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
        wm.setGravity(Gravity.CENTER);
        // The window width follows the outWidth in the options returned for the medal drawable, so
        // changing that drawable resizes this dialog. lp.height is left as getAttributes returned
        // it.
        BitmapFactory.Options options = BitmapUtil.getDecodeBounds(mActivity.getResources(), R.drawable.sewing_machine_honor_medal_jianyiyongwei_layer);
        lp.width = options.outWidth;
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    private void initViews(View contentView) {

    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.tv_wardrobe_love_money).setOnClickListener(this);
        contentView.findViewById(R.id.iv_making_dialog_colse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both views only dismiss the dialog; neither reports a choice back to the caller.
            case R.id.iv_making_dialog_colse:
                dismiss();
                break;
            case R.id.tv_wardrobe_love_money:
                dismiss();
                break;
        }
    }

    private void initDatas() {

    }
}
