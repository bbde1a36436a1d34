/*
 * A popup at the bottom of the screen with camera, album and cancel buttons that start the system
 * camera or image picker. The constructor runs setup in a fixed order. initUI sets the size and
 * animation, dims the host activity and arranges for the dim to be undone on dismiss. initView
 * inflates the content and shows the popup at once. A listener setup then binds the buttons so
 * results go back to either the Activity or the Fragment. Both variants use request code 1111 for
 * the camera and 2222 for the album.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.Tools;

import java.io.File;

public class SelectSystemPicPopupWindow extends PopupWindow {

    private Activity mActivity;
    private View mView;
    private Fragment mFragment;
    private TextView mBtnCamera, mBtnPhoto, tv_titleName;
    private View mBtnCancel;
    private View mParentView;

    public SelectSystemPicPopupWindow(Context context, View parentView) {
        // The context is cast to Activity, so passing any other Context throws a
        // ClassCastException.
        this.mActivity = (Activity) context;
        this.mParentView = parentView;
        initUI();
        initView();
        initListener();
        initData();
    }

    /**
     * Fragment variant: the buttons call the fragment's startActivityForResult, so the fragment's
     * onActivityResult gets the result.
     */
    public SelectSystemPicPopupWindow(Context context, View parentView, Fragment fragment) {
        this.mActivity = (Activity) context;
        this.mParentView = parentView;
        this.mFragment = fragment;
        initUI();
        initView();
        initFragmentListener();
        initData();
    }

    private void initUI() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimViewShow);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lowers the host window's alpha to 0.6 before the popup appears. The dismiss listener
        // below sets it back to 1, so every way of closing the popup restores the activity.
        backgroundAlpha(0.6f);  //0.0-1.0
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup, and
        // both fire the dismiss listener.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

    }

    private void initView() {
        mView = View.inflate(mActivity, R.layout.mbs8_select_pic_popup_window, null);
        tv_titleName = (TextView) mView.findViewById(R.id.tv_titleName);
        mBtnCamera = (TextView) mView.findViewById(R.id.item_popupwindows_camera);
        mBtnPhoto = (TextView) mView.findViewById(R.id.item_popupwindows_Photo);
        mBtnCancel = mView.findViewById(R.id.item_popupwindows_cancel);
        this.setContentView(mView);
        // The popup is shown from inside the constructor, so parentView must already be attached
        // to a window when the object is created.
        this.showAtLocation(mParentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initListener() {
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its picture to the path Tools.createImagePath gives for
                // "image_temp.jpg". The same name is passed on every capture.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Tools.createImagePath("image_temp.jpg"))));
                // The caller's onActivityResult tells the two buttons apart by these codes: 1111
                // for the camera and 2222 for the album below.
                mActivity.startActivityForResult(intent,
                        1111);
                dismiss();
            }
        });
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mActivity.startActivityForResult(intent,
                        2222);
                dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
    }

    /**
     * Same three handlers as initListener, but the activities are started through mFragment with
     * the same request codes.
     */
    private void initFragmentListener() {
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Tools.createImagePath("image_temp.jpg"))));
                mFragment.startActivityForResult(intent,
                        1111);
                dismiss();
            }
        });
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mFragment.startActivityForResult(intent,
                        2222);
                dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null or empty userName falls back to defaultTitle.
     */
    public void setTitle(String userName, String defaultTitle){
        tv_titleName.setText(TextUtils.isEmpty(userName) ? defaultTitle : userName);
    }

    /**
     * @param bgAlpha
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the host activity's whole window: 0.6 fades it while the popup is
        // up, and 1 restores it.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
}
