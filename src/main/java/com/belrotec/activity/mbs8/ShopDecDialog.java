/*
 * A small PopupWindow with two stacked text rows, built in code, that forwards a tap on either row
 * to the OnDlgItemClickListener given at construction. The first row's text is fixed; the second
 * row gets its text from setUseTemplate, and the first row can be hidden with
 * setCancleEditVisible. Because the popup is focusable and outside-touchable, a touch outside
 * closes it. A tap on a row dismisses the popup before the listener is called.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down of the decoration page's "more" button: stop editing (shop page only) and use a template.
 */
public class ShopDecDialog extends PopupWindow implements View.OnClickListener {

    public interface OnDlgItemClickListener {
        void onCancleEdit();

        void onUserTemplate();
    }

    private final OnDlgItemClickListener mListener;
    private final TextView mCancelEdit;
    private final TextView mUseTemplate;

    public ShopDecDialog(Context context, OnDlgItemClickListener listener) {
        super(context);
        mListener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 12 dp to pixels; at density 2.0 each row is padded by 24 px on every side.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
        mCancelEdit = new TextView(context);
        mCancelEdit.setText("取消编辑");
        // This row has no text until setUseTemplate is called, so the caller sets its text before
        // showing the popup.
        mUseTemplate = new TextView(context);
        for (TextView item : new TextView[]{mCancelEdit, mUseTemplate}) {
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(this);
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCancleEditVisible(boolean visible) {
        mCancelEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUseTemplate(String text) {
        mUseTemplate.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the popup is already gone when the listener runs. Any view other
        // than mCancelEdit counts as the template row.
        dismiss();
        if (v == mCancelEdit) {
            mListener.onCancleEdit();
        } else {
            mListener.onUserTemplate();
        }
    }
}
