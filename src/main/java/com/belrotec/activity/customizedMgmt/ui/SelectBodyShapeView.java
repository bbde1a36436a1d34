/*
 * Shows a collapsible section for picking a body shape, where a title checkbox toggles a vertical
 * list beneath it. initUI reads the title attribute, inflates the layout and gives the list a
 * vertical LinearLayoutManager. The host then supplies a BaseQuickAdapter through
 * setBodyShapeAdapter, which also hides the whole section when the adapter's data fails the
 * non-null check.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.Tools;

/**
 * 定制 页面-版型页
 */

public class SelectBodyShapeView extends BaseLinearLayout implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mCbTitle;
    private RecyclerView mRecyclerView;
    private String mTitle;

    public SelectBodyShapeView(Context context) {
        super(context);
    }

    public SelectBodyShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectBodyShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SelectBodyShapeView);
        mTitle = getTextString(array, 0);
        array.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.select_body_shape_layout, this);
        mCbTitle = (CheckBox) findById(R.id.cb_title);
        mRecyclerView = (RecyclerView) findById(R.id.rcv_select_shape);
        // Turns off the list's own nested scrolling so it scrolls together with an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void doActionSetResource() {
        mCbTitle.setText(mTitle);
        // The listener is attached after the text is set and is not called here, so the list's
        // initial visibility comes from the layout until the first toggle.
        mCbTitle.setOnCheckedChangeListener(this);
        doInitRecyclerView();
    }

    private void doInitRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 非空校验
     *
     * @param baseQuickAdapter
     * @return
     */
    private boolean doCheckAdapterData(@NonNull BaseQuickAdapter baseQuickAdapter) {
        // Delegates to Tools.isNotNull on the adapter's data list; the adapter itself must be
        // non-null.
        return Tools.isNotNull(baseQuickAdapter.getData());
    }

    /**
     * 设置 适配器
     *
     * @param baseQuickAdapter
     */
    public void setBodyShapeAdapter(@NonNull BaseQuickAdapter baseQuickAdapter) {
        // Hides this entire view, not just the list, when Tools.isNotNull rejects the data.
        setVisibility(doCheckAdapterData(baseQuickAdapter) ? VISIBLE : GONE);//当data数据空时不显示版型选项
        // Focus is turned off before the adapter is attached, so the list does not take focus when
        // it fills.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking collapses the list to GONE, which frees its space in the layout.
        mRecyclerView.setVisibility(isChecked ? VISIBLE : GONE);
    }
}
