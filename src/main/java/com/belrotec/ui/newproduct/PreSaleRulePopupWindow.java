/*
 * Shows the given rule text in a full-width, wrap-height popup that takes focus. The close icon
 * dismisses it, and so does a touch on the content view above the top of the child with id top.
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
 * 预售规则弹窗
 */
public class PreSaleRulePopupWindow extends PopupWindow {

    View menuView;

    TextView tv_text;
    ImageView iv_close;

    public PreSaleRulePopupWindow(Context context, String text, View.OnClickListener onTapViewListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.presale_rule_menu, null);
        iv_close = menuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        tv_text = menuView.findViewById(R.id.tv_text);
        // Appending "" hands setText a String even when text is null, which then shows as the word
        // "null".
        tv_text.setText(text + "");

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

                // Read per touch because layout positions exist only after layout. For example,
                // with top at 120 px, a touch at y 80 lies above it and closes the popup.
                int top = menuView.findViewById(R.id.top).getTop();

                int y = (int) event.getY();
                if (y < top) {
                    dismiss();
                }
                // Every touch reaching menuView is consumed, whether or not the popup was
                // dismissed.
                return true;
            }
        });

    }
}
