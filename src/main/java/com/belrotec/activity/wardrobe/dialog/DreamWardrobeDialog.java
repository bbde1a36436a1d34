/*
 * Shows a centered agreement dialog that a touch outside does not close. Its open button dismisses
 * the dialog and starts DreamWardrobeHomeActivity for a result from the owning activity. The
 * constructor inflates the layout, then looks up views, wires clicks and fills data, and only then
 * sizes the window. This order ensures the views exist before anything uses them.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.view.DreamWardrobeHomeActivity;

public class DreamWardrobeDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept apart from the dialog context so that the activity's own startActivityForResult and
     * window manager can be reached.
     */
    private Activity mActivity;
    private TextView mTvTitle;
    private TextView mTvDes;

    public DreamWardrobeDialog(@NonNull Activity context) {
        super(context, R.style.wardobe_dialog);
        this.mActivity = context;
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.dialog_wardrobe_user_agreement, null);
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
        int width = wm.getWindowManager().getDefaultDisplay().getWidth();
        int height = wm.getWindowManager().getDefaultDisplay().getHeight();
        // Integer division runs before the multiply. On a 1080 by 1920 screen, 1080/25 = 43, times
        // 22 gives 946 pixels wide, and 1920/5 = 384, times 4 gives 1536 pixels high.
        lp.width = (width/25)*22;
        lp.height = (height/5)*4;
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    private void initViews(View contentView) {
        mTvDes = (TextView) contentView.findViewById(R.id.tv_wardrobe_agreement_des);
    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.btn_wardrobe_agreement_open).setOnClickListener(this);
        contentView.findViewById(R.id.iv_wardrobe_agreement_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wardrobe_agreement_open:
                // The result goes to the activity's onActivityResult, not to this dialog, because
                // the launch goes through mActivity.
                dismiss();
                Intent intent = new Intent(mActivity, DreamWardrobeHomeActivity.class);
                mActivity.startActivityForResult(intent, 25454);
                break;
            case R.id.iv_wardrobe_agreement_close:
                dismiss();
                break;
        }
    }

    private void initDatas() {

    }
}
