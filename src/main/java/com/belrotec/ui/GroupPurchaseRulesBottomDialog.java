/*
 * Bottom-anchored dialog that lists numbered rules under a title and has a close icon. createView
 * inflates the layout, keeps the title, content and close views, and sizes the window to full
 * width at the bottom of the screen. Both updateRules overloads write into those views, so they
 * only work once createView has run. Clicking the close view dismisses the dialog and then
 * notifies the optional OnDialogBtnClickListener.
 */
package com.belrotec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

import java.util.List;

/**
 * <p>显示团购规则的Dialog</p>
 * <p>使用BaseDialog</p>
 */
public class GroupPurchaseRulesBottomDialog extends BaseDialog implements View.OnClickListener {

    private TextView rulesContentTv;
    private TextView titleTv;
    private ImageView closeIv;
    /**
     * Stays null with the one-argument constructor until the setter is called; onClick checks for
     * that.
     */
    private OnDialogBtnClickListener listener;

    public GroupPurchaseRulesBottomDialog(Context context, OnDialogBtnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    public GroupPurchaseRulesBottomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gp_dialog_rules, null);
        setContentView(view);
        closeIv = (ImageView)view.findViewById(R.id.gp_dialog_rules_tv_close);
        titleTv = (TextView) view.findViewById(R.id.gp_dialog_rules_tv_title);
        rulesContentTv = (TextView) view.findViewById(R.id.gp_dialog_rules_tv_content);

        // full width, shown at the bottom of the screen
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewShow);
        // The changed LayoutParams only take effect once they are written back with setAttributes.
        window.setAttributes(wl);

        // A touch outside the dialog also dismisses it, and in that case the listener is not
        // called.
        setCanceledOnTouchOutside(true);

        return view;
    }

    /**
     * Numbers the trimmed rules from 1 and joins them with line breaks, with none after the last:
     * title "T" with rules " a" and "b " gives content 1、a, a line break, then 2、b. Each rule must
     * be non-null because trim is called on it, and no rules leave the content empty.
     */
    public void updateRules(String title, String... strings) {
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title.trim());
        String rulesContent = "";
        for (int i = 0; i < strings.length; i++) {
            rulesContent += (i + 1) + "、";
            rulesContent += strings[i].trim();
            if (i < strings.length - 1) {
                rulesContent += "\n";
            }
        }
        rulesContentTv.setText(rulesContent);
    }

    /**
     * Same numbering as the varargs overload, but taken from a List.
     */
    public void updateRules(String title, List<String> strings) {
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title.trim());
        String rulesContent = "";
        for (int i = 0; i < strings.size(); i++) {
            rulesContent += (i + 1) + "、";
            rulesContent += strings.get(i).trim();
            if (i < strings.size() - 1) {
                rulesContent += "\n";
            }
        }
        rulesContentTv.setText(rulesContent);
    }

    @Override
    public void setOnListener() {
        closeIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the id check, so any view wired to this listener closes the
        // dialog.
        dismiss();
        int id = v.getId();
        if (id == R.id.gp_dialog_rules_tv_close) {
            if (listener != null) {
                listener.cancelClick();
            }
        }
    }

    public interface OnDialogBtnClickListener {
        void cancelClick();
    }
}
