/*
 * Shows a centered medal dialog for one LoveHeartGridBean, with the bean's name as title and its
 * description below. It closes when the iv_wardrobe_love_name3 view is tapped. The constructor
 * finds views, wires the click and writes the bean's text before sizing the window. setGridBean
 * lets a caller reuse the same dialog for another bean.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.LoveHeartGridBean;

/**
 * 带阴影的五角星
 */

public class LoveGridDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private TextView mTvTitle;
    private TextView mTvDes;
    /**
     * Read by initDatas during construction, so the bean passed to the constructor must not be
     * null.
     */
    private LoveHeartGridBean mGridBean;
    private LinearLayout mLlCon;

    public LoveGridDialog(Activity context, LoveHeartGridBean bean) {
        super(context, R.style.wardobe_dialog);
        this.mActivity = context;
        mGridBean = bean;
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.dialog_wardobe_fragment_grid_love_heart_1, null);
        initViews(contentView);
        bindEvents(contentView);
        initDatas();
        setWindowView(contentView);
    }

    private void setWindowView(View contentView) {
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window wm = getWindow();
        WindowManager.LayoutParams lp = wm.getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        wm.setGravity(Gravity.CENTER);
        int width = wm.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first: on a 720-pixel-wide display, 720/25 = 28, times 22 gives
        // 616 pixels. The inner container gets the same width so its content spans the window.
        lp.width = (width/25)*22;
        ViewGroup.LayoutParams layoutParams = mLlCon.getLayoutParams();
        layoutParams.width =  lp.width;
        mLlCon.setLayoutParams(layoutParams);
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    public void setGridBean(LoveHeartGridBean bean){
        this.mGridBean = bean;
        // Rewrites the title and description on the views found in initViews; nothing else in the
        // dialog depends on the bean.
        initDatas();
    }
    private void initViews(View contentView) {
        mLlCon = (LinearLayout) contentView.findViewById(R.id.ll_wardrobe_dialog_con);
        mTvDes = (TextView) contentView.findViewById(R.id.tv_wardrobe_love_des);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_wardrobe_love_title);
    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.iv_wardrobe_love_name3).setOnClickListener(this);
    }

    private void initDatas() {
        mTvTitle.setText(mGridBean.getName());
        mTvDes.setText(mGridBean.getDes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wardrobe_love_name3:
                dismiss();
                break;
        }

    }
}
