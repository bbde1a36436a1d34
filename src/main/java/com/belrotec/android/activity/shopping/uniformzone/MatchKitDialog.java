/*
 * Two-button confirm dialog with a title, built from dialog_matchkit_tips. The constructor
 * stretches the window to the display width, finds the views and makes both buttons dismiss. The
 * fluent setters change the texts or replace a button's handler with one that dismisses and then
 * runs the supplied listener. Each returns the dialog, so calls can be chained before show().
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;

public class MatchKitDialog extends Dialog {

    private TextView title;
    private TextView left;
    private TextView right;

    public MatchKitDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView();

    }

    private void initView() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        setContentView(R.layout.dialog_matchkit_tips);
        title = ((TextView) findViewById(R.id.tv_title));
        left = ((TextView) findViewById(R.id.tv_left));
        right = ((TextView) findViewById(R.id.tv_right));
        // Default handlers only dismiss; setLeftOnClickListener and setRightOnClickListener
        // replace them.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the default handler. Dismiss runs before the caller's listener, and a null listener
     * leaves a plain dismiss.
     */
    public MatchKitDialog setRightOnClickListener(final android.view.View.OnClickListener onClickListener) {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return this;
    }

    public MatchKitDialog setLeftOnClickListener(final View.OnClickListener onClickListener) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Each text setter returns this, for example new
     * MatchKitDialog(ctx).setTitleText(t).setRightText(r).show().
     */
    public MatchKitDialog setTitleText(String title) {
        this.title.setText(title);
        return this;
    }

    public MatchKitDialog setRightText(String text) {
        this.right.setText(text);
        return this;
    }

    public MatchKitDialog setLeftText(String text) {
        this.left.setText(text);
        return this;
    }
}
