/*
 * Abstract base for dialogs whose content view comes from the subclass's createView. Subclasses
 * register listeners in setOnListener. The themed constructor calls initView, then setOnListener,
 * then initData; the other two constructors call only setOnListener. The helpers set the window's
 * animation style, size the window from the screen width, force the soft keyboard visible, show
 * toasts and look up child views inside the root view.
 */
package com.belrotec.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belrotec.android.activity.product.HomeActivityV2;

public abstract class BaseDialog extends Dialog {

    /**
     * Field initializers run after the Dialog super constructor and before the rest of this
     * constructor body. So createView runs before setOnListener, and before any subclass fields
     * are assigned.
     */
    private View rootView = createView();
    public abstract View createView();

    public View getRootView() {
        return rootView;
    }

    public BaseDialog(Context context) {
        super(context);
        setOnListener();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        setOnListener();
        initData();
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setOnListener();
    }
    /**
     * 软键盘显示
     */
    public void showKeyboard(){
        if (Tools.isNotNull(getWindow())){
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the window's input fields take the soft
            // keyboard. The always-visible input state then opens the keyboard when the window
            // gains focus.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    protected void setDialogAnimations(@StyleRes int styleAnim) {
        if (Tools.isNotNull(getWindow())){
            getWindow().setWindowAnimations(styleAnim);
        }
    }

    protected void setScreenSize() {//设置Dialog宽度为屏幕宽度的4/5
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Uses the screen width stored on HomeActivityV2 instead of measuring it. For example, a
        // width of 1080 gives 1080*4/5 = 864 px in integer arithmetic.
        layoutParams.width = HomeActivityV2.ScreenWidth * 4 / 5;
        getWindow().setAttributes(layoutParams);
    }

    protected void setPcmbtnDialongWidth() {//适配当前屏幕
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=(int) (DensityUtil.getWidth(getContext())*0.74);
        getWindow().setAttributes(lp);
    }

    protected void setAutoDialongWidth(double width, double height) {//适配当前屏幕
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=(int) (DensityUtil.getWidth(getContext())*width);
        // Height follows the computed width, not the screen. With a 1080 px screen and arguments
        // 0.8 and 0.5, the width is 864 and the height is 432.
        lp.height=(int) (lp.width*height);
        getWindow().setAttributes(lp);
    }

    protected void setPcmbtnDialongHeight() {//适配当前屏幕
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Height is 0.74*0.6 = 0.444 of the screen width, which pairs with the 0.74 width set by
        // setPcmbtnDialongWidth. For example, 1080 gives 479.
        lp.height=(int) (DensityUtil.getWidth(getContext())*0.74*0.6);
        getWindow().setAttributes(lp);
    }


    protected void setScreenSize(float be) {//按屏幕宽度比例设置Dialog宽度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (HomeActivityV2.ScreenWidth * be);
        getWindow().setAttributes(layoutParams);
    }
    protected void setDialogHeight(float be) {//按屏幕宽度比例设置Dialog高度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This height is a fraction of the screen width, not of the screen height.
        layoutParams.height = (int) (HomeActivityV2.ScreenWidth * be);
        getWindow().setAttributes(layoutParams);
    }
    protected void setDialogHeight(int be) {//设置Dialog高度按固定高度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height =  be;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置给定的文字弹Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Exceptions raised while showing the toast are printed and not passed on to the caller.
        try {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(int res) {
        try {
            Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showToastLong(String msg) {
        try {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastLong(int res) {
        try {
            Toast.makeText(getContext(), res, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView(){}

    public void initData(){}

    public abstract void setOnListener();


    public <T extends View> T findById(@IdRes int Id) {
        // Searches the view returned by createView, not the dialog's content view. The result is
        // cast unchecked to the caller's chosen type.
        return getRootView().findViewById(Id);
    }

    public <V extends View> V findById(View view, @IdRes int id) {
        return view != null ? (V) view.findViewById(id) : null;
    }


}
