/*
 * A dialog that pops up from the bottom and offers four actions: take a photo, pick from the phone
 * album, picture space, and close. createView inflates the layout, finds the four TextViews, and
 * sizes the window to full width and content height. setOnListener sends all four views to
 * onClick, which closes the dialog first and then calls the matching OnDialogBtnClickListener
 * method.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class SelectPicBottomDialog extends BaseDialog implements View.OnClickListener {

    private TextView takePhotoTv, phoneAlbumTv, closeTv, picSpaceTv;
    /**
     * May be null. Every callback checks it first, so with no listener a tap just closes the
     * dialog.
     */
    private OnDialogBtnClickListener listener;

    public SelectPicBottomDialog(Context context, OnDialogBtnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    /**
     * Replaces the listener given in the constructor; the next tap uses the new one.
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbs8_dialog_select_pic, null);
        setContentView(view);
        picSpaceTv = (TextView) view.findViewById(R.id.dialog_tv_pic_space);
        closeTv = (TextView) view.findViewById(R.id.dialog_title_tv_close);
        phoneAlbumTv = (TextView) view.findViewById(R.id.dialog_title_tv_album);
        takePhotoTv = (TextView) view.findViewById(R.id.dialog_title_tv_take_photo);

        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度充满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimViewShow);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * Writes into the picture-space view, which is null until createView has run.
     */
    public void setDialogTitle(String title)
    {
        picSpaceTv.setText(title);
    }

    /**
     * Sets only the hint of the close view, so it shows only while that view has no text.
     */
    public void setDialogEditHint(String content) {
        closeTv.setHint(content);
    }

    @Override
    public void setOnListener() {
        phoneAlbumTv.setOnClickListener(this);
        takePhotoTv.setOnClickListener(this);
        picSpaceTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so any callback runs with this dialog already
        // closing.
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_title_tv_close:
                if (listener != null)
                    listener.cancelClick();
                break;
            case R.id.dialog_tv_pic_space:
                if (listener != null)
                    listener.picSpace();
                break;
            case R.id.dialog_title_tv_album:
                if (listener != null)
                    listener.phoneAlbum();
                break;
            case R.id.dialog_title_tv_take_photo:
                if (listener != null)
                    listener.takePhoto();
                break;
        }
    }

    public interface OnDialogBtnClickListener {
        void cancelClick();

        void takePhoto();

        void phoneAlbum();

        void picSpace();
    }

    /**
     * Unlike setDialogTitle, this checks for a null view and an empty string. Null or "" keeps the
     * current text.
     */
    public void setTitleTextStr(String str) {
        if (null != closeTv && !TextUtils.isEmpty(str)) {
            closeTv.setText(str);
        }
    }
}
