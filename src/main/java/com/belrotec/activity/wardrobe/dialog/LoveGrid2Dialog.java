/*
 * Shows a centered reward dialog for one LoveHeartGridBean. The title and reward lines are built
 * from the bean's name and money, and the description comes from the bean. setGridBean swaps the
 * bean and rewrites the texts on the already-inflated views, so one dialog can be reused for
 * different medals. Tapping the money view dismisses it.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.LoveHeartGridBean;
import com.belrotec.utils.BitmapUtil;

/**
 * 空心五角星
 */

public class LoveGrid2Dialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private TextView mTvTitle;
    private TextView mTvDes;
    /**
     * Must be non-null before the constructor finishes, because initDatas reads it while the
     * dialog is built.
     */
    private LoveHeartGridBean mGridBean;
    private TextView mTvMoney;

    public LoveGrid2Dialog(Activity context, LoveHeartGridBean bean) {
        super(context, R.style.wardobe_dialog);
        this.mActivity = context;
        this.mGridBean = bean;
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(mActivity, R.layout.dialog_wardobe_fragment_grid_love_heart_2, null);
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
        BitmapFactory.Options options = BitmapUtil.getDecodeBounds(mActivity.getResources(), R.drawable.sewing_machine_honor_medal_jianyiyongwei_layer);
        // Both window sides come from the bounds returned for the medal drawable, so the dialog's
        // size follows that image rather than the screen.
        lp.width = options.outWidth;
        lp.height = options.outHeight;
        wm.setAttributes(lp);
        wm.setContentView(contentView);
    }

    /**
     * initViews has already run in the constructor, so the text views exist and the new bean's
     * text replaces the old at once, even while the dialog is showing.
     */
    public void setGridBean(LoveHeartGridBean bean){
        this.mGridBean = bean;
        initDatas();
    }
    private void initViews(View contentView) {
        mTvDes = (TextView) contentView.findViewById(R.id.tv_wardrobe_love_des);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_wardrobe_love_title);
        mTvMoney = (TextView) contentView.findViewById(R.id.tv_wardrobe_love_money);
    }

    private void bindEvents(View contentView) {
        contentView.findViewById(R.id.tv_wardrobe_love_money).setOnClickListener(this);
    }

    private void initDatas() {
        // The texts are joined by string concatenation, so a null name or money appears as the
        // text null inside the message.
        mTvTitle.setText("恭喜获得" + mGridBean.getName()+"勋章");
        mTvDes.setText(mGridBean.getDes());
        mTvMoney.setText("获取奖励基金"+mGridBean.getMoney()+"现金券");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wardrobe_love_money:
                dismiss();
                break;
        }
    }
}
