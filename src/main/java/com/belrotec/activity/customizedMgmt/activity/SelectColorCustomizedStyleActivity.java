/*
 * Shows the configuration's StyleColorList as a two-column grid and lets the user pick one color.
 * A tap marks the chosen item selected and clears another selected item. It then refreshes the
 * grid and posts the choice, with the title and style-info type, before closing. The event type
 * depends on the configuration's isModifyStyle flag, so edit sessions and new sessions receive
 * different events.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectColorCustomizeStyleAdapter;
import com.belrotec.activity.customizedMgmt.event.EditStandardStyleColorEvent;
import com.belrotec.activity.customizedMgmt.event.StandardStyleColorEvent;
import com.belrotec.android.entity.StyleColorListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.ui.RecyclerViewItemSpace;
import com.belrotec.ui.TopBarCustomView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择颜色
 */
public class SelectColorCustomizedStyleActivity extends BaseFragmentActivity implements
        View.OnClickListener, TopBarCustomView.OnBackListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    /**
     * The same list object held by the configuration bean. The adapter displays it, and tap
     * handling changes its selection flags directly.
     */
    private List<StyleColorListBean> mStyleColorListBean;
    /**
     * Passed in as the buyNumber launch argument. It is used as the top bar title and echoed back
     * in the posted event.
     */
    private String mCustomizedStyleTitle;
    private StyleCustomizedConfigBean mAllConfigBean;
    /**
     * Passed through unchanged into the posted event; it defaults to 0 when the extra is missing.
     */
    private int mStyleInfoType;
    private boolean mIsModifyStyle;

    public static void launch(Context context, StyleCustomizedConfigBean allBean, String buyNumber, int styleInfoType) {
        Intent intent = new Intent(context, SelectColorCustomizedStyleActivity.class);
        intent.putExtra("CustomizedStyle_AllConfigBean", allBean);
        intent.putExtra("CustomizedStyle_Title", buyNumber);
        intent.putExtra("CustomizedStyle_StyleInfoType", styleInfoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_color_customized_style);
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    private void doActionGetExtra() {
        Intent intent = getIntent();
        mAllConfigBean = intent.getParcelableExtra("CustomizedStyle_AllConfigBean");
        // allBean must not be null, since it is dereferenced here straight away.
        mIsModifyStyle = mAllConfigBean.isModifyStyle;
        mStyleColorListBean = mAllConfigBean.StyleColorList;
        mCustomizedStyleTitle = intent.getStringExtra("CustomizedStyle_Title");
        mStyleInfoType = intent.getIntExtra("CustomizedStyle_StyleInfoType", 0);

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findById(R.id.rcv_product);
        doInitRecyclerView();
    }

    private void initTitleBar() {
        TopBarCustomView topBar = (TopBarCustomView) findById(R.id.top_bar);
        topBar.setTitle(mCustomizedStyleTitle);
        topBar.setOnBackListener(this);
    }

    private void doInitRecyclerView() {
        // Spacing dimensions are resolved to pixels for the device density before the item
        // decoration is built.
        int space = getResources().getDimensionPixelSize(R.dimen.space_5);
        int space_h = getResources().getDimensionPixelSize(R.dimen.space_15);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewItemSpace(
                space_h, 0, space, space);
        mRecyclerView.addItemDecoration(itemDecoration);
        //设置layoutManger
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectColorCustomizedStyleActivity.this, 2,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //设置adapter
        SelectColorCustomizeStyleAdapter customizeStyleAdapter = new SelectColorCustomizeStyleAdapter(SelectColorCustomizedStyleActivity.this,
                mStyleColorListBean);
        mRecyclerView.setAdapter(customizeStyleAdapter);
        customizeStyleAdapter.setOnItemClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position beyond the adapter's data returns early, leaving selection unchanged and
        // posting nothing.
        if (position >= adapter.getData().size()) {
            return;
        }
        List<StyleColorListBean> data = adapter.getData();
        StyleColorListBean bean = data.get(position);

        bean.IsSelect = true;

        // Clears the first other selected item it meets, then stops. Single selection therefore
        // holds as long as at most one item was selected before the tap.
        for (int i = 0; i < data.size(); i++) {
            if (i != position) {
                StyleColorListBean data1 = data.get(i);
                if (data1.IsSelect) {
                    data1.IsSelect = false;
                    break;
                }
            }
        }
        // The whole grid is refreshed because both the newly chosen item and the previously
        // selected one changed.
        adapter.notifyDataSetChanged();

        // The full list, already showing the new selection, is sent together with the chosen bean.
        // isModifyStyle was copied from the incoming configuration.
        if (mIsModifyStyle) {
            EventBus.getDefault().post(new EditStandardStyleColorEvent(mCustomizedStyleTitle, data, bean, mStyleInfoType));
        } else {
            EventBus.getDefault().post(new StandardStyleColorEvent(mCustomizedStyleTitle, data, bean, mStyleInfoType));
        }
        // The screen closes right after posting, so every tap on a valid item ends the selection.
        finish();
    }

    @Override
    public void onBackListener(View view) {
        finish();
    }
}
