/*
 * Shows a row of text-less radio buttons that marks the current page of a list. setIndicatorNum
 * appends the given number of disabled buttons and checks the first. setCurrentIndicator then
 * moves the check, and because the buttons share one RadioGroup, the previously checked one is
 * cleared by the group. Every button's background comes from a drawable resource read in initUI,
 * so that value is fixed before any button is created.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.belrotec.ui.BaseLinearLayout;

/**
 * recyclerView 的指示器 效果
 */
public class RecyclerViewIndicator extends BaseLinearLayout implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private int mIndicatorDrawableResId;
    private RadioGroup rg_indicator_container;

    public RecyclerViewIndicator(Context context) {
        super(context);
    }

    public RecyclerViewIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerViewIndicator);
        // Attribute index 0 selects the background drawable for each button, with the selector
        // resource passed as the default.
        mIndicatorDrawableResId = getResId(array, 0, R.drawable.selector_c5_c7_indicator);
        array.recycle();
        doActionFindView();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.recycler_indicator_layout, this);
        rg_indicator_container = (RadioGroup) findById(R.id.rg_indicator_container);
        // Both callbacks are empty, so selection changes here notify no one.
        rg_indicator_container.setOnCheckedChangeListener(this);
    }

    /**
     * 设置指示器数量
     *
     * @param indicatorNum 指示器数量
     */
    public void setIndicatorNum(int indicatorNum) {
        // Appends to any existing buttons. A count of 0 or less adds none and checks nothing.
        for (int index = 0; index < indicatorNum; index++) {
            RadioButton button = makeRadioButton(null);
            rg_indicator_container.addView(button);
            // The first button starts checked, marking page 0.
            if (index == 0)
                rg_indicator_container.check(button.getId());
        }
    }

    /**
     * 选中指定的指示器
     *
     * @param currentIndicator 要选中的指示器
     */
    public void setCurrentIndicator(int currentIndicator) {
        int childCount = rg_indicator_container.getChildCount();
        // A negative or out-of-range position matches no child, so nothing changes. A target that
        // is already checked is also left as is.
        for (int index = 0; index < childCount; index++) {
            RadioButton button = (RadioButton) rg_indicator_container.getChildAt(index);
            if (index == currentIndicator
                    && !button.isChecked()) {
                button.setChecked(true);
                break;
            }
        }
    }

    private RadioButton makeRadioButton(String text) {
        RadioButton button = new RadioButton(getContext());
        RadioGroup.LayoutParams parmas = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal left and right margins space the buttons apart.
        parmas.leftMargin = getResources().getDimensionPixelSize(R.dimen.space_4);
        parmas.rightMargin = getResources().getDimensionPixelSize(R.dimen.space_4);
        button.setLayoutParams(parmas);
        button.setText(text);
        // Disabled so taps cannot change the selection. setChecked still works from code, which is
        // how setCurrentIndicator moves it.
        button.setEnabled(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ts_1));
        button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_c5_c1_bg));
        button.setGravity(Gravity.CENTER);
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the drawable resolved in initUI, so every button shares the same selector.
        button.setBackground(ContextCompat.getDrawable(getContext(), mIndicatorDrawableResId));
        button.setOnCheckedChangeListener(this);
        return button;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
