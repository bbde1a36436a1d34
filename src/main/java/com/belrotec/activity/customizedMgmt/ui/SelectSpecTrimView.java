/*
 * A vertical block that shows three labels, taken from XML attributes, above a vertically laid out
 * list whose adapter the caller supplies. initUI reads the three strings, inflates the layout,
 * binds the views and then fills them, because the text views only exist once the layout is
 * inflated. The caller must call setSpecTrimAdapter before setNewData, since both paths read
 * mAdapter. Each path hides the whole view when Tools.isNull on the adapter's data is true and
 * shows it otherwise.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.android.entity.StyleSpecSubBean;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.Tools;

import java.util.List;

public class SelectSpecTrimView extends BaseLinearLayout{
    private TextView mTvSpecPosition;
    private String mStartText;
    private TextView mTvSpec;
    private String mMiddleText;

    private TextView mTvSpecTrim;
    private String mEndText;
    private RecyclerView mRecyclerView;

    private BaseQuickAdapter mAdapter;
    public SelectSpecTrimView(Context context) {
        super(context);
    }

    public SelectSpecTrimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectSpecTrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SelectSpecTrimView);
        mStartText = getTextString(ta, 2);
        mMiddleText = getTextString(ta, 1);
        mEndText = getTextString(ta, 0);
        // The TypedArray is recycled as soon as the three strings are copied out, before any view
        // work begins.
        ta.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.select_spec_trim_layout, this);

        mTvSpecPosition = (TextView) findById(R.id.tv_spec_position);
        mTvSpec = (TextView) findById(R.id.tv_spec);
        mTvSpecTrim = (TextView) findById(R.id.tv_spec_trim);

        mRecyclerView = (RecyclerView) findById(R.id.rcv_spec_trim);
        // Turning nested scrolling off keeps the list out of nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void doActionSetResource() {
        mTvSpecPosition.setText(mStartText);
        mTvSpec.setText(mMiddleText);
        mTvSpecTrim.setText(mEndText);

        doInitRecyclerView();
    }

    private void doInitRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Runs after each adapter or data change, so the labels are not left showing over an empty
     * list.
     */
    private void doActionSetVisibility() {
        if (Tools.isNull(mAdapter.getData())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setSpecTrimAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        doActionSetVisibility();
    }

    public void setNewData(List<StyleSpecSubBean> list) {
        mAdapter.setNewData(list);
        doActionSetVisibility();
    }
}
