/*
 * Lets the user choose one preset picture style for an attribute from a two-column grid. The
 * header shows the attribute name and, when an option is already selected, that option's name and
 * price. Tapping an option marks it selected in the shared list and clears the previous selection.
 * It then records the index in the bean, posts an edit or select event with the bean, the option
 * and the caller's position, and closes.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectCustomizedPicStyleAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSelectPicStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectPicStyleEvent;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;
import com.belrotec.ui.RecyclerViewItemSpace;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectPicCustomizedStyleActivity extends BaseFragmentActivity implements View.OnClickListener,TopBarCustomView.OnBackListener, BaseQuickAdapter.OnItemClickListener {

    //标题名称
    private String mCustomizedStyleTitle;
    //列表
    private RecyclerView mPicRecyclerView;
    /**
     * The options come from the bean and are handed to the grid adapter, and the selection flags
     * are changed through the adapter's data list.
     */
    private List<UserDefAttrSubListBean> mUserDefAttrSubListBean;
    private TextView mTvCustomizedName, mTvCustomizedPrice;
    /**
     * Preselected option taken from selectPosition; used only for the header text.
     */
    private UserDefAttrSubListBean mSelectSunBean;
    private boolean mIsModifyStyle;
    private UserDefAttrListBean mUserDefAttrListBean;
    /**
     * Opaque index from the caller, returned unchanged in the posted event.
     */
    private int mPosition;
    private TopBarCustomView mTopBar;


    public static void launch(Context context, UserDefAttrListBean userDefAttrListBean, int position, boolean isModifyStyle) {
        Intent intent = new Intent(context, SelectPicCustomizedStyleActivity.class);
        intent.putExtra("CustomizedStyleBean", userDefAttrListBean);
        intent.putExtra("CustomizedStylePosition", position);
        intent.putExtra("IsModifyStyle", isModifyStyle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic_customized_style);
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    private void doActionGetExtra() {
        Intent Intent = getIntent();
        mIsModifyStyle = Intent.getBooleanExtra("IsModifyStyle", false);
        mUserDefAttrListBean = Intent.getParcelableExtra("CustomizedStyleBean");
        mPosition = Intent.getIntExtra("CustomizedStylePosition", 0);
        mUserDefAttrSubListBean = mUserDefAttrListBean.UserDefAttrSubList;
        mCustomizedStyleTitle = mUserDefAttrListBean.UDAName;
        // A selectPosition of -1 means nothing is chosen, leaving this null and the header showing
        // just the title.
        if (mUserDefAttrListBean.selectPosition != -1) {
            mSelectSunBean = mUserDefAttrSubListBean.get(mUserDefAttrListBean.selectPosition);
        }
    }

    private void initView() {
        mTvCustomizedName = (TextView) findById(R.id.tv_customized_name);
        mTvCustomizedPrice = (TextView) findById(R.id.tv_customized_price);
        mPicRecyclerView = (RecyclerView) findById(R.id.rcv_pic_style);
    }

    private void initData() {
        mTvCustomizedName.setText(mCustomizedStyleTitle);
        if (Tools.isNotNull(mSelectSunBean)) {
            // The title and option name are joined by a full-width colon, and the price uses the
            // same "+", tab, "¥" and two-decimal format as the style screen.
            mTvCustomizedName.setText(String.format(Locale.getDefault(), "%s：%s", mCustomizedStyleTitle, mSelectSunBean.UDASubName));
            mTvCustomizedPrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", mSelectSunBean.UDASubCost));
        }
        doInitRecyclerView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setTitle(mCustomizedStyleTitle);
        mTopBar.setOnBackListener(this);

    }

    private void doInitRecyclerView() {
        int columnSpacing = getResources().getDimensionPixelSize(R.dimen.space_5);
        int rowSpacing = getResources().getDimensionPixelSize(R.dimen.space_15);
        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace(rowSpacing, 0, columnSpacing, columnSpacing);
        mPicRecyclerView.addItemDecoration(itemSpace);
        // Two columns, scrolling vertically, with item spacing taken from the space_15 and space_5
        // dimensions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mPicRecyclerView.setLayoutManager(gridLayoutManager);
        SelectCustomizedPicStyleAdapter customizedPicStyleAdapter = new SelectCustomizedPicStyleAdapter(this, mUserDefAttrSubListBean);
        mPicRecyclerView.setAdapter(customizedPicStyleAdapter);
        // Taps go to onItemClick, which both records the choice and closes the screen.
        customizedPicStyleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 头部返回按钮
     */
    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of the data list are ignored so the get calls below stay in
        // range.
        if (position >= adapter.getData().size()) {
            return;
        }
        // The index goes into the bean so the receiving screen and later launches know which
        // option is chosen.
        mUserDefAttrListBean.selectPosition = position;
        List<UserDefAttrSubListBean> dataList = adapter.getData();
        UserDefAttrSubListBean selectSubBean = dataList.get(position);
        selectSubBean.IsSelect = true;
        // Stops after clearing the first other selected item, so this assumes at most one option
        // was flagged before the tap.
        for (int i = 0; i < dataList.size(); i++) {
            if (i != position) {
                UserDefAttrSubListBean userDefAttrSubListBean = dataList.get(i);
                if (userDefAttrSubListBean.IsSelect) {
                    userDefAttrSubListBean.IsSelect = false;
                    break;
                }
            }
        }
        // Redraws the grid so the flag changes show before the screen closes.
        adapter.notifyDataSetChanged();
        // The launch flag decides between the edit and the select event; both carry the same
        // values.
        if (mIsModifyStyle) {
            EventBus.getDefault().post(new EditSelectPicStyleEvent(mUserDefAttrListBean, selectSubBean, mPosition));
        } else {
            EventBus.getDefault().post(new SelectPicStyleEvent(mUserDefAttrListBean, selectSubBean, mPosition));
        }
        // Selecting an option closes the screen at once, with no separate confirm step.
        finish();
    }
}
