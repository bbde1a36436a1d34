/*
 * Shows a two-tab switch between picking and uploading a picture style, with a price label beside
 * it. The tabs come from the inflated layout. The checked tab carries a selected suffix that the
 * button callback adds, and the suffix is removed when the tab is unchecked. Only checks are
 * passed on to the host listener, together with the tab's index. The first tab is checked during
 * inflation, before any host listener can be set, so the host is never told about that initial
 * state.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.Tools;

import java.util.Locale;

/**
 * 选择款式-图片款式 自定义view
 */
public class SelectPicStyleTabView extends BaseLinearLayout implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private RadioButton rb_select_pic, rb_upload_pic;
    private RadioGroup rg_tab_container;

    public interface OnSwitchPicStyleTabListener {
        void onSelectTabChange(CompoundButton buttonView, boolean isChecked, int position);
    }

    private OnSwitchPicStyleTabListener mOnSwitchPicStyleTabListener;
    private static final String SELECT = "(已选)";
    private TextView tv_customized_price;

    public SelectPicStyleTabView(Context context) {
        super(context);
    }

    public SelectPicStyleTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPicStyleTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SelectPicStyleTabView);
        array.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.select_pic_style_tab_layout, this);
        rg_tab_container = (RadioGroup) findById(R.id.rg_tab_container);
        rb_select_pic = (RadioButton) findById(R.id.rb_select_pic);
        rb_upload_pic = (RadioButton) findById(R.id.rb_upload_pic);
        tv_customized_price = (TextView) findById(R.id.tv_customized_price);
        // Listeners are registered before the initial check, so the first tab gets its suffix.
        rg_tab_container.setOnCheckedChangeListener(this);
        rb_select_pic.setOnCheckedChangeListener(this);
        rb_upload_pic.setOnCheckedChangeListener(this);
        rg_tab_container.check(R.id.rb_select_pic);
    }

    private void doActionSetResource() {

    }

    /**
     * 设置 定制价格
     *
     * @param price
     */
    public void setTabCustomizedPrice(String price) {
        // The price string is shown as given, with no formatting.
        tv_customized_price.setText(price);
    }

    /**
     * 设置 当前 选中的tab
     *
     * @param position
     */
    public void setCurrentTab(int position) {
        // Positions past the last tab are ignored. Checking a button makes the group uncheck the
        // other tab and fire this view's callbacks.
        if (position >= rg_tab_container.getChildCount())
            return;
        RadioButton button = (RadioButton) rg_tab_container.getChildAt(position);
        button.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (Tools.isNotNull(group)) {
            RadioButton button = (RadioButton) findViewById(checkedId);
            int index = group.indexOfChild(button);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The index stays 0 if buttonView is null.
        int index = 0;
        // Unchecks strip the suffix and return early, so the host hears only about the newly
        // selected tab.
        if (!isChecked) {
            String text = buttonView.getText().toString().replace(SELECT, "");
            buttonView.setText(String.format(Locale.getDefault(), "%s", text));
            return;
        }
        if (Tools.isNotNull(buttonView)) {
            index = rg_tab_container.indexOfChild(buttonView);
            // Whitespace is trimmed before the suffix is appended, so the label becomes the
            // trimmed text directly followed by the suffix.
            String text = buttonView.getText().toString().trim();
            buttonView.setText(String.format(Locale.getDefault(), "%s%s", text, SELECT));
        }
        if (mOnSwitchPicStyleTabListener != null)
            mOnSwitchPicStyleTabListener.onSelectTabChange(buttonView, isChecked, index);
    }

    public void setOnSwitchPicStyleTabListener(OnSwitchPicStyleTabListener onSwitchPicStyleTabListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        mOnSwitchPicStyleTabListener = onSwitchPicStyleTabListener;
    }
}
