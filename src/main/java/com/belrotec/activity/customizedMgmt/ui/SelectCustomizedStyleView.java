/*
 * Shows a titled style section that wraps a CustomizedTabView and keeps a ViewPager supplied by
 * the host on the page that matches the checked tab. Tab data passes straight through to the tab
 * view. This view registers itself as the tab view's button listener, so every newly checked tab
 * moves the pager to that tab's index without animation. setViewPage must be called before the
 * tabs are filled if the first tab's automatic check is to move the pager too.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleOptionBean;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * 定制 页面-款式页
 */
public class SelectCustomizedStyleView extends BaseLinearLayout implements CustomizedTabView.OnSelectTabRadioGroupListener, CustomizedTabView.OnSelectTabRadioButtonListener {

    private TextView tv_custom_attribute_title;
    private String mAttributeTitle;
    private CustomizedTabView mCustomTabView;

    private ViewPager mViewPager;

    public SelectCustomizedStyleView(Context context) {
        super(context);
    }

    public SelectCustomizedStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCustomizedStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SelectCustomizedStyleView);
        mAttributeTitle = getTextString(array, 0);
        array.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.select_custom_style_layout, this);
        tv_custom_attribute_title = (TextView) findById(R.id.tv_custom_attribute_title);
        mCustomTabView = (CustomizedTabView) findById(R.id.customTabView);
        // Only the button listener is registered with the tab view here.
        mCustomTabView.setRadioButtonListener(this);
    }

    private void doActionSetResource() {
        tv_custom_attribute_title.setText(mAttributeTitle);
    }

    public void setViewPage(ViewPager viewPager) {
        // Until this is set, tab checks move no pager.
        mViewPager = viewPager;
    }

    /**
     * 跳转到指定item
     *
     * @param position
     */
    public void setCurrentTabItem(int position) {
        // The tab view ignores positions past its last tab.
        mCustomTabView.setCurrentTabItem(position);
    }

    /**
     * 设置 定制 页面 tab数据
     *
     * @param dataList
     */
    public void setStyleTabData(List<StyleOptionBean> dataList) {
        // Appends tabs and checks the first, which reports position 0 to the button callback
        // below.
        mCustomTabView.setStyleRadioButton(dataList);
    }

    /**
     * 设置 量体 数据
     *
     * @param dataList
     */
    public void setSizeTabData(List<SizeOptionBean> dataList) {
        // Size tabs go into the same tab view, so they are added after any tabs already present.
        mCustomTabView.setSizeRadioButton(dataList);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
        if (Tools.isNotNull(group))
            mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
        // Passing false switches pages instantly. The position is the tab's index in the group, so
        // pager pages must be in the same order as the tabs.
        if (Tools.isNotNull(mViewPager))
            mViewPager.setCurrentItem(position, false);
    }
}
