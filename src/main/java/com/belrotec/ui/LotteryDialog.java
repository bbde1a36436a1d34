/*
 * Shows a full-width prize popup with a title and two buttons, all built in the constructor.
 * Callers set the texts and call isEndFunction to choose between a single confirm button and the
 * shop-plus-return pair. The shop button runs the stored Action, if there is one, before closing.
 */
package com.belrotec.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.utils.HomePageActionUtil;

public class LotteryDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvShop;
    private TextView tvReturn;
    private Action action;

    public LotteryDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView();
    }


    private void initView() {
        // The window is stretched to the full display width before the content view is inflated.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p =  getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setContentView(R.layout.dialog_lottery);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvShop = (TextView) findViewById(R.id.tvShop);
        tvReturn = (TextView) findViewById(R.id.tvReturn);
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Action set, the shop button only closes the dialog.
                if (action != null) {
                    HomePageActionUtil.onAtiong(getContext(),action);
                }
                dismiss();
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The end state relabels the shop button and hides return; otherwise it restores the shopping
     * label and shows return. The given action replaces any earlier one, including with null.
     */
    public void isEndFunction(Action action, boolean isEnd){
        if (isEnd) {
            tvShop.setText("确定");
            tvReturn.setVisibility(View.GONE);
        } else {
            tvShop.setText("去购物");
            tvReturn.setVisibility(View.VISIBLE);
        }
        setAction(action);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Empty text is ignored, so the label keeps its layout default or its last value. The other
     * two setters behave the same way.
     */
    public void setReturnText(@NonNull String text){
        if (!TextUtils.isEmpty(text)){
            tvReturn.setText(text);
        }
    }

    public void setShopText(@NonNull String text){
        if (!TextUtils.isEmpty(text)){
            tvShop.setText(text);
        }
    }

    public void setTitleText(@NonNull String text){
        if (!TextUtils.isEmpty(text)){
            tvTitle.setText(text);
        }
    }
}
