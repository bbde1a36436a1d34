/*
 * Builds a full-width, wrap-height popup from an inflated layout. The close icon and the cancel
 * text dismiss it, and the confirm-pay text runs the listener the caller passes in. The popup
 * takes focus, and a touch on the content view above the top of the child with id top also
 * dismisses it.
 */
package com.belrotec.ui.newproduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;

/**
 * 预售菜单
 */
public class PreSaleOrderConfirmPopupWindow extends PopupWindow {

    /**
     * Inflated with a null parent, so the layout root's own size attributes are not applied; the
     * width and height set below size the popup instead.
     */
    View menuView;

    ImageView iv_close;
    TextView tv_confirm_pay;
    TextView tv_cancel;

    public PreSaleOrderConfirmPopupWindow(Context context, View.OnClickListener onTapViewListener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.presale_order_confirm_menu, null);

        iv_close =  menuView.findViewById(R.id.iv_close);
        tv_confirm_pay =  menuView.findViewById(R.id.tv_confirm_pay);
        tv_cancel =  menuView.findViewById(R.id.tv_cancel);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Only the caller's listener runs on confirm; nothing here dismisses the popup, so the
        // listener must call dismiss if the popup should close.
        tv_confirm_pay.setOnClickListener(onTapViewListener);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // menuView添加OnTouchListener监听，触屏位置在顶部视图之上则销毁弹出框
        menuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Looked up on every touch, since getTop has a value only after layout. Both
                // values are relative to menuView: with top at 200 px, a touch at y 150 dismisses
                // and one at 250 does not.
                int top = menuView.findViewById(R.id.top).getTop();

                int y = (int) event.getY();
                if (y < top) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches menuView, whether or not it
                // dismissed.
                return true;
            }
        });

    }
}
