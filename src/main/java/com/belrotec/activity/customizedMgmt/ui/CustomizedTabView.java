/*
 * Builds a row of equal-width radio tabs from option lists, marks the checked tab by appending a
 * selected suffix to its text, and reports selections to two optional listeners. Callers fill the
 * row with setStyleRadioButton or setSizeRadioButton after inflation. Each creates buttons through
 * makeRadioButton, which wires every button to this view's button callback, then checks the first
 * one. The group callback reports the checked child's index, and the button callback reports the
 * index of each newly checked tab, so a host can drive a pager from either. Each fill call appends
 * to any tabs already present.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrotec.R;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleOptionBean;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

/**
 * 定制 页面顶部tab 自定义view
 */
public class CustomizedTabView extends BaseLinearLayout implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Labels are indexed by style option code minus one: code 1 gives the first entry and code 2
     * the second.
     */
    public static String[] mStyleTabTextArray = {"默认设计款", "自定义"};
    /**
     * Labels are indexed by size option code; codes 3 and 4 both resolve to the last entry.
     */
    public static String[] mSizeTabTextArray = {"自助量体", "上门量体", "到店量体", "标准码"};
    private RadioGroup rg_container;
    /**
     * Minimum weight sum, so that a single tab with weight 1 takes only half the row instead of
     * stretching across it.
     */
    private final int mMinTabNum = 2;

    public interface OnSelectTabRadioGroupListener {
        void onCheckedChanged(RadioGroup group, int checkedId, int position);
    }

    private OnSelectTabRadioGroupListener mRadioGroupListener;

    public interface OnSelectTabRadioButtonListener {
        void onCheckedChanged(CompoundButton button, boolean isChecked, int position);
    }

    private OnSelectTabRadioButtonListener mRadioButtonListener;

    public CustomizedTabView(Context context, PagerAdapter adapter) {
        super(context);
    }

    public CustomizedTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizedTabView);
        // No values are read from this styleable, so the array is released right away.
        array.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.customized_tab_layout, this);
        rg_container = (RadioGroup) findById(R.id.rg_container);
        rg_container.setOnCheckedChangeListener(this);
    }

    private void doActionSetResource() {
    }

    public void setCurrentTabItem(int position) {
        // Positions past the last tab are ignored. Checking a button lets the RadioGroup uncheck
        // the previous one and fire the callbacks below.
        if (position >= rg_container.getChildCount())
            return;
        RadioButton button = (RadioButton) rg_container.getChildAt(position);
        button.setChecked(true);
    }

    public void setStyleRadioButton(List<StyleOptionBean> dataList) {
        final int length = dataList.size();
        // Set before any buttons are added; with one option, a weight sum of 2 gives the single
        // tab half the width.
        if (length < mMinTabNum) //传入数据个数小于最小值，就设置总权重为最小值
            rg_container.setWeightSum(mMinTabNum);
        for (int index = 0; index < length; index++) {
            StyleOptionBean bean = dataList.get(index);
            // OptionCode must be 1 or 2 to fall inside the label array.
            String tabText = mStyleTabTextArray[bean.OptionCode - 1];
            RadioButton button = makeRadioButton(tabText);
            rg_container.addView(button);
            // Checking the first tab fires the button callback that makeRadioButton attached, so
            // that tab gets the selected suffix at once.
            if (index == 0)
                rg_container.check(button.getId());
        }
    }

    public void setSizeRadioButton(List<SizeOptionBean> dataList) {
        final int length = dataList.size();
        for (int index = 0; index < length; index++) {
            SizeOptionBean sizeOptionBean = dataList.get(index);
            // Example: code 0 maps to index 0 and code 2 to index 2, while codes 3 and 4 both map
            // to index 3.
            String tabText = sizeOptionBean.OptionCode != 4
                    && sizeOptionBean.OptionCode != 3 ? mSizeTabTextArray[sizeOptionBean.OptionCode]
                    : mSizeTabTextArray[3];
            RadioButton button = makeRadioButton(tabText);
            rg_container.addView(button);
            if (index == 0)
                rg_container.check(button.getId());
        }
        // This checks the final child count, so tabs added by earlier calls also count toward the
        // minimum.
        if (rg_container.getChildCount() < mMinTabNum)
            rg_container.setWeightSum(mMinTabNum);
    }

    private RadioButton makeRadioButton(String text) {
        RadioButton button = new RadioButton(getContext());
        // Zero width with weight 1 splits the row equally among all tabs.
        RadioGroup.LayoutParams parmas = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        parmas.weight = 1;
        button.setLayoutParams(parmas);
        button.setSingleLine();
        button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.F7));
        button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_c5_c1_bg));
        button.setGravity(Gravity.CENTER);
        // A transparent button drawable hides the radio circle, so only the background selector
        // shows the checked state.
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_customied_tab_btn_bg));
        button.setOnCheckedChangeListener(this);
        return button;
    }

    private static final String SELECT = "(已选)";

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // If group is null, position 0 is reported.
        if (Tools.isNotNull(group)) {
            RadioButton button = (RadioButton) findViewById(checkedId);
            index = group.indexOfChild(button);
        }
        if (mRadioGroupListener != null)
            mRadioGroupListener.onCheckedChanged(group, checkedId, index);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (Tools.isNull(buttonView))
            return;
        // A tab switch fires this for both the newly checked and the unchecked tab. The uncheck
        // path strips the suffix and notifies no one.
        if (!isChecked) {
            String text = buttonView.getText().toString().replace(SELECT, "");
            buttonView.setText(String.format(Locale.getDefault(), "%s", text));
            return;
        }
        // Only checks reach the button listener, which gets the tab's index within the group.
        buttonView.setText(String.format(Locale.getDefault(), "%s%s", buttonView.getText(), SELECT));
        int index = rg_container.indexOfChild(buttonView);
        if (mRadioButtonListener != null) {
            mRadioButtonListener.onCheckedChanged(buttonView, isChecked, index);
        }
    }

    public void setRadioGroupListener(OnSelectTabRadioGroupListener radioGroupListener) {
        mRadioGroupListener = radioGroupListener;
    }

    public void setRadioButtonListener(OnSelectTabRadioButtonListener radioButtonListener) {
        mRadioButtonListener = radioButtonListener;
    }
}
