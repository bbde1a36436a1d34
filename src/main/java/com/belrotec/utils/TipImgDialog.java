/*
 * A confirm dialog with an optional image, a tip text and OK and Cancel buttons. Each setter works
 * before or after onCreate. Before onCreate it stores the value in a field, and onCreate copies
 * that field onto the inflated views. After onCreate it writes straight to the view. Every setter
 * returns this, so calls can be chained before show().
 */
package com.belrotec.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;

/**
 * description:图片显示dialog
 */

public class TipImgDialog extends BaseDialog {

    /**
     * Values waiting for onCreate. A null text keeps the text already in the layout.
     */
    private CharSequence    tipTxt;
    private String          buttonOkTxt;
    private String          buttonCancelTxt;
    /**
     * 0 means no image was requested, so onCreate leaves the image view as the layout has it.
     */
    private int             resId            = 0;

    /**
     * Set only by hideCancelBtn when it is called before onCreate. onCreate then hides the divider
     * and the Cancel button, and gives OK another background.
     */
    private boolean         isHideButtonCancel   = false;

    /**
     * These stay null until onCreate has run, and the setters test them to pick which path to
     * take.
     */
    private ImageView       iv_img;
    private TextView        tv_tip;
    private Button          btn_cancel;
    private Button          btn_ok;

    /**
     * Must not be null: both click listeners call it without a check.
     */
    private TipInterface    mInterface;

    public TipImgDialog(Context context, TipInterface mInterface) {
        super(context, R.style.MyDialogThemeStyle);
        this.mInterface = mInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_img);
        setScreenSize();

        iv_img = (ImageView) findViewById(R.id.iv_img);
        // The image view is made visible only here or in setImg, so without a non-zero resId the
        // layout's own visibility stays.
        if (resId != 0) {
            iv_img.setVisibility(View.VISIBLE);
            iv_img.setImageResource(resId);
        }

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        if (tipTxt != null) {
            tv_tip.setText(tipTxt);
        }

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        if (buttonCancelTxt != null) {
            btn_cancel.setText(buttonCancelTxt);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        if (buttonOkTxt != null) {
            btn_ok.setText(buttonOkTxt);
        }
        // Each button calls its callback first (okClick or cancelClick) and then dismisses the
        // dialog.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.cancelClick();
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.okClick();
                dismiss();
            }
        });

        // Hiding happens after the listeners are set, so the hidden Cancel button keeps a listener
        // that just never gets clicked.
        if(isHideButtonCancel && btn_cancel != null){
            //要隐藏取消按钮的话
            findViewById(R.id.tip_line).setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            btn_ok.setBackgroundResource(R.drawable.dlg_btn_bg4);
        }
    }

    /**
     * Called before onCreate, the text is kept for onCreate to apply. Called after, it replaces
     * the button text at once.
     */
    public TipImgDialog setBtnCancelTxt(String txt) {
        if (btn_cancel != null) {
            btn_cancel.setText(txt);
        } else {
            this.buttonCancelTxt = txt;
        }
        return this;
    }

    public TipImgDialog setBtnOkTxt(String txt) {
        if (btn_ok != null) {
            btn_ok.setText(txt);
        } else {
            this.buttonOkTxt = txt;
        }
        return this;
    }

    public TipImgDialog setTip(CharSequence tip) {
        if (tv_tip != null) {
            tv_tip.setText(tip);
        } else {
            tipTxt = tip;
        }
        return this;
    }

    /**
     * After onCreate the image view is also made visible, so calling it after show() makes the
     * image appear.
     */
    public TipImgDialog setImg(int resId) {
        if (iv_img != null) {
            iv_img.setVisibility(View.VISIBLE);
            iv_img.setImageResource(resId);
        } else {
            this.resId = resId;
        }
        return this;
    }

    //隐藏取消按钮
    public TipImgDialog hideCancelBtn(){
        // Called after onCreate, this hides only the Cancel button. The divider and the OK
        // background stay as they are, unlike the onCreate path.
        if(btn_cancel != null){
            btn_cancel.setVisibility(View.GONE);
        }else{
            this.isHideButtonCancel = true;
        }
        return this;
    }

    /**
     * Each callback runs just before the dialog dismisses itself.
     */
    public interface TipInterface {
        void okClick();

        void cancelClick();
    }

    /**
     * Returns null. The layout is set by setContentView in onCreate instead.
     */
    @Override
    public View createView() {
        return null;
    }

    @Override
    public void setOnListener() {
    }
}
