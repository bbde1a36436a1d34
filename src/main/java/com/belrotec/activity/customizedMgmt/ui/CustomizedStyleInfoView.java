/*
 * Shows a titled card with a style's description and total price, plus a modify link whose clicks
 * go to a listener set by the host. initUI reads the initial title from the view's styled
 * attributes, inflates the layout, looks up the four text views and then applies the title. The
 * public setters replace these texts afterwards, so they depend on the views found during initUI.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseLinearLayout;

/**
 * 定制 款式信息
 */
public class CustomizedStyleInfoView extends BaseLinearLayout implements View.OnClickListener {

    private TextView mTvTitle, mTvCustomizedStyleModify, mTvStyleInfo, mTvStyleTotalPrice;
    private String mTitleName;

    public interface OnStyleInfoModifyListener {
        void onStyleInfoModify(View view);
    }

    private OnStyleInfoModifyListener mOnStyleInfoModifyListener;

    public CustomizedStyleInfoView(Context context) {
        super(context);
    }

    public CustomizedStyleInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedStyleInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        // Attribute index 0 of this styleable is read as the title, and the array is recycled
        // before inflation because only the string is kept.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizedStyleInfoView);
        mTitleName = getTextString(array, 0);
        array.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view itself, so the text views found next are children of this
        // layout.
        View.inflate(getContext(), R.layout.customized_style_info_layout, this);
        mTvTitle = (TextView) findById(R.id.tv_title);
        mTvCustomizedStyleModify = (TextView) findById(R.id.tv_customized_style_modify);
        mTvStyleInfo = (TextView) findById(R.id.tv_style_info);
        mTvStyleTotalPrice = (TextView) findById(R.id.tv_style_total_price);
        mTvCustomizedStyleModify.setOnClickListener(this);
    }

    private void doActionSetResource() {
        // Applies the XML title; it stays until setStyleInfoTitle replaces it.
        mTvTitle.setText(mTitleName);
    }

    /**
     * 设置款式信息标题
     *
     * @param title
     */
    public void setStyleInfoTitle(String title) {
        // Replaces the title that was read from the XML attribute.
        mTvTitle.setText(title);
    }

    /**
     * 设置款式信息
     *
     * @param info
     */
    public void setStyleInfo(String info) {
        mTvStyleInfo.setText(info);
    }

    /**
     * 设置款式价格
     *
     * @param price
     */
    public void setStylePrice(String price) {
        // The price string is shown exactly as passed, with no formatting here.
        mTvStyleTotalPrice.setText(price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customized_style_modify//修改款式
                    : {
                // Clicks that arrive before a listener is set are dropped.
                if (mOnStyleInfoModifyListener != null)
                    mOnStyleInfoModifyListener.onStyleInfoModify(v);
            }
            break;
        }
    }

    public void setOnStyleInfoModifyListener(OnStyleInfoModifyListener onStyleInfoModifyListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        mOnStyleInfoModifyListener = onStyleInfoModifyListener;
    }
}
