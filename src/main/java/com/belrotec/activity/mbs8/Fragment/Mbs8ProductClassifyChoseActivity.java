/*
 * Builds an expandable list of classes and their child channels, plus two buttons, then asks the
 * presenter for the classes; they come back through loadListView, which refills mList and expands
 * every group. Tapping a child flips isSelectedChildItem on the bean itself, so the ticks live in
 * the loaded objects. The manage button opens the class manager flagged with
 * "isProductCategoryChose". Any return from the manager reloads the list, and confirm gathers the
 * ticked children of all groups.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Mbs8ProductClassifyManagerActivity;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.welnetra.presenter.Mbs8ProductClassifyChoosePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the shop channels (product classes) a product is shown in; confirm returns the ticked
 * children as "mSelectedList". "管理分类" opens the class manager and reloads on its return.
 */
public class Mbs8ProductClassifyChoseActivity extends BaseFragmentActivity implements ProductClassifyChooseCallBack,
        ExpandableListView.OnChildClickListener, View.OnClickListener {

    /**
     * Request code used to tell the manager's return apart in onActivityResult.
     */
    private static final int REQUEST_MANAGE = 1;
    /**
     * Shared with the adapter by reference; it is refilled with clear and addAll, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private final List<ProductClassifyEntity> mList = new ArrayList<>();
    private Mbs8LvProductClassifyChooseAdapter mAdapter;
    private ExpandableListView mListView;
    private Button mBtnManage;
    private Mbs8ProductClassifyChoosePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ExpandableListView(this);
        mListView.setGroupIndicator(null);
        mAdapter = new Mbs8LvProductClassifyChooseAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(this);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mBtnManage = new Button(this);
        mBtnManage.setText("管理分类");
        mBtnManage.setOnClickListener(this);
        root.addView(mBtnManage);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        root.addView(confirm);
        setContentView(root);
        mPresenter = new Mbs8ProductClassifyChoosePresenter(this, this);
        mPresenter.getProductClassifyList();
    }

    @Override
    public void loadListView(List<ProductClassifyEntity> classify) {
        // A null answer keeps the current rows. A finishing activity skips the update, because the
        // answer can arrive after the screen has closed.
        if (classify == null || isFinishing()) {
            return;
        }
        mList.clear();
        mList.addAll(classify);
        mAdapter.notifyDataSetChanged();
        // Every group is expanded after the notify, so all channels show without tapping their
        // groups.
        for (int i = 0; i < mList.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the click as handled by this listener. A null child changes
        // nothing.
        ProductClassifyChildBean child = (ProductClassifyChildBean) mAdapter.getChild(groupPosition, childPosition);
        if (child != null) {
            child.isSelectedChildItem = !child.isSelectedChildItem;
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; any view other than the manage button is treated as
        // confirm.
        if (v == mBtnManage) {
            Intent intent = new Intent(this, Mbs8ProductClassifyManagerActivity.class);
            intent.putExtra("isProductCategoryChose", true);
            startActivityForResult(intent, REQUEST_MANAGE);
            return;
        }
        ArrayList<ProductClassifyChildBean> selected = new ArrayList<>();
        for (ProductClassifyEntity entity : mList) {
            // Groups without children are skipped.
            if (entity.getChildChannel() == null) {
                continue;
            }
            // Each child is cast to ProductClassifyChildBean to read the flag that onChildClick
            // flips.
            for (Object child : entity.getChildChannel()) {
                if (((ProductClassifyChildBean) child).isSelectedChildItem) {
                    selected.add((ProductClassifyChildBean) child);
                }
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("mSelectedList", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whatever the result code, since classes may have changed in the
        // manager. The ticks live on the beans in mList, which loadListView replaces with whatever
        // the presenter returns.
        if (requestCode == REQUEST_MANAGE) {
            mPresenter.getProductClassifyList();
        }
    }
}
