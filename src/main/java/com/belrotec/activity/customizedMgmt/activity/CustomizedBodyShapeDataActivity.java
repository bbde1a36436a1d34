/*
 * Shows the customer's saved body data as a paged list and lets them pick, rename or delete a
 * record. It is the view of CustomizedBodyShapeDataContract: the presenter pulls its request
 * parameters through the getters and answers through the on-success and on-fail callbacks.
 * mPageIndex is the shared state. It names the page the next load asks for. It moves forward only
 * after a page arrives that is not the last. reload() resets it to 1 after a rename or delete, so
 * the list is rebuilt from the start.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.CustomizedBodyShapeDataAdapter;
import com.belrotec.activity.customizedMgmt.contract.CustomizedBodyShapeDataContract;
import com.belrotec.activity.customizedMgmt.event.SelectVolumeDataEvent;
import com.belrotec.android.entity.custumized.CustomizedBodyDataBean;
import com.belrotec.android.entity.custumized.CustomizedBodyShapeDataResultBean;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The body data the customer saved before: a tap on a record hands it to the measuring form
 * (SelectVolumeDataEvent) and closes; each record can be renamed or deleted. More pages load as
 * the list reaches its end.
 */
public class CustomizedBodyShapeDataActivity extends BaseFragmentActivity implements CustomizedBodyShapeDataContract.View,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        CustomizedBodyShapeDataAdapter.OnSubItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Records asked for per page; the presenter reads this through getPageSize().
     */
    private static final int PAGE_SIZE = 10;
    private CustomizedBodyShapeDataContract.PresenterImpl mPresenter;
    private CustomizedBodyShapeDataAdapter mAdapter;
    private boolean mIsModifySize;
    /**
     * Starts true; the presenter reads and writes it through getFrist() and setFrist().
     */
    private boolean mFirst = true;
    /**
     * One-based number of the page the next load asks for.
     */
    private int mPageIndex = 1;
    /**
     * ID of the record whose delete or rename button was last tapped; the presenter reads it
     * through getId() once the dialog is confirmed.
     */
    private int mId;
    /**
     * Trimmed name from the rename dialog, read by the presenter through getNewName().
     */
    private String mNewName;

    public static void launch(Context context, boolean isModifySize) {
        Intent intent = new Intent(context, CustomizedBodyShapeDataActivity.class);
        intent.putExtra("IsModifySize", isModifySize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only passed on in SelectVolumeDataEvent, so the receiver knows whether the pick is for
        // modifying a size.
        mIsModifySize = getIntent().getBooleanExtra("IsModifySize", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        int pad = getResources().getDimensionPixelSize(R.dimen.space_10);
        title.setPadding(pad, pad, pad, pad);
        title.setText("身型数据");
        root.addView(title);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mAdapter = new CustomizedBodyShapeDataAdapter(new ArrayList<CustomizedBodyDataBean>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setSubItemClickListener(this);
        // Ties load-more to this list: when it scrolls to its end, the adapter calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);

        mPresenter = new CustomizedBodyShapeDataContract.PresenterImpl(this);
        mPresenter.loadCustomizedBodyData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the end of the data, so the get below cannot go out of range.
        if (position >= adapter.getData().size()) return;
        // Posts the record with the modify-size flag to any EventBus subscriber, then closes this
        // screen.
        EventBus.getDefault().post(new SelectVolumeDataEvent((CustomizedBodyDataBean) adapter.getData().get(position), mIsModifySize));
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;
        final CustomizedBodyDataBean bean = (CustomizedBodyDataBean) adapter.getData().get(position);
        // Stored before either dialog opens, because the presenter reads the id only later, on
        // confirm.
        mId = bean.ID;
        if (view.getId() == R.id.iv_delete_body_data) {
            new AlertDialog.Builder(this).setMessage("确定删除该身型数据吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.deleteCustomerBodyData();
                        }
                    }).show();
        } else if (view.getId() == R.id.iv_edit_body_data_title) {
            final EditText editText = new EditText(this);
            editText.setText(bean.Name);
            new AlertDialog.Builder(this).setTitle("修改名称").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mNewName = editText.getText().toString().trim();
                            // If Tools.isNotNull rejects the trimmed name, no request is sent and
                            // the dialog just closes.
                            if (Tools.isNotNull(mNewName)) mPresenter.updateCustomerBodyDataName();
                        }
                    }).show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for mPageIndex, which the last successful load has already advanced to the next
        // page.
        mPresenter.loadCustomizedBodyData();
    }

    /**
     * Going back to page 1 makes onSuccessCustomizedBodyData clear the rows before adding, so
     * changed or deleted records show correctly.
     */
    private void reload() {
        mPageIndex = 1;
        mPresenter.loadCustomizedBodyData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    @Override
    public String getNetwork() {
        return Tools.getNetworkType(this);
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getNewName() {
        return mNewName;
    }

    @Override
    public boolean getFrist() {
        return mFirst;
    }

    @Override
    public void setFrist(boolean flag) {
        mFirst = flag;
    }

    @Override
    public void showProgress() {
        Tools.dialog(this, true);
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }

    @Override
    public void onSuccessCustomizedBodyData(CustomizedBodyShapeDataResultBean.BodyBean body) {
        // Page 1 replaces the old rows and later pages append. Example with PageCount 3: page 1
        // arrives and the index goes to 2, then page 2 takes it to 3. Page 3 meets PageCount, so
        // loadMoreEnd stops further requests and the index stays at 3.
        if (mPageIndex == 1) mAdapter.setNewData(new ArrayList<CustomizedBodyDataBean>());
        if (body.Data != null) mAdapter.addData(body.Data);
        if (mPageIndex >= body.PageCount) {
            mAdapter.loadMoreEnd();
        } else {
            mPageIndex++;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFailCustomizedBodyData() {
        // A failed load ends load-more for the list and leaves mPageIndex unchanged.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onSuccessUpdateName() {
        // Reloads from page 1 so the new name shows.
        reload();
    }

    @Override
    public void onFailUpdateName() {
    }

    @Override
    public void onSuccessDeleteCustomerBodyDatae() {
        // Reloads from page 1 so the deleted record drops out.
        reload();
    }

    @Override
    public void onFailDeleteCustomerBodyData() {
    }
}
