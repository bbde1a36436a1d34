/*
 * A bottom-anchored PopupWindow that inflates the given layout at full width and content height,
 * takes focus, and uses the AnimBottom animation. Showing it sets the host window's alpha to 0.7,
 * and dismissing it restores 1. The constructor's context must be an Activity, because
 * backgroundAlpha casts it.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belrotec.R;

public class DialogOnBottom extends PopupWindow {

    Context ct;
    protected View mMenuView;

    @SuppressWarnings("deprecation")
    public DialogOnBottom(Context context, int layoutRid) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //导入布局
        ct = context;
        // Inflating with a null parent ignores the layout root's own size params. The width and
        // height set below decide the size instead.
        mMenuView = inflater.inflate(layoutRid, null);

        //设置 View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        //给 PopupView 设背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //绑定监听器
        this.setOnDismissListener(new poponDismissListener());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //设置透明度
        backgroundAlpha(0.7f);
        //弹出 popupwindow
        super.showAtLocation(parent, gravity, x, y);
    }

    //为 PopupWindow 增加监听事件 弹回透明
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of the whole Activity window. FLAG_DIM_BEHIND is added on every call,
     * including the restore to 1. A non-Activity context throws ClassCastException here.
     */
    public void backgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams params = ((Activity) ct).getWindow().getAttributes();
        params.alpha = bgAlpha;
        ((Activity) ct).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) ct).getWindow().setAttributes(params);
    }

    /**
     * Searches only the inflated content. The unchecked cast fails at the call site if V does not
     * match the found view's type.
     */
    public <V extends View> V findById(@IdRes int resId) {
        return (V) this.mMenuView.findViewById(resId);
    }
}
