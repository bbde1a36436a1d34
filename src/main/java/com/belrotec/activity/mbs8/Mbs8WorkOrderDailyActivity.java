/*
 * Shows the paged reply log of one work order in a pull-to-refresh list, with the order code taken
 * from the launching intent. The first search runs from onResume; pulling down reloads from page 1
 * and pulling up requests the next page. Each search shows the progress dialog and calls the
 * presenter, which is built with this activity as its view, and the getters expose the query
 * values. Results come back through onSuccess or onFailure, and both close the dialog and the
 * refresh animation. mPageIndex is the page requested, while mLoadedPageIndex is the last page
 * confirmed, so a failed request rolls the page back.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8WorkOrderDailyContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.GetWorkOrderLogBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工单日志
 */
public class Mbs8WorkOrderDailyActivity extends BaseActivity implements View.OnClickListener,
        Mbs8WorkOrderDailyContract.Mbs8WorkOrderDailyView {

    /**
     * Intent extra key under which launch stores the work order code that initData reads back.
     */
    public static final String ORDER_CODE = "Order Code";

    /**
     * Page to request; the refresh listener sets it before search, and onSuccess replaces it with
     * the page the server reports.
     */
    private int mPageIndex = 1;
    /**
     * Page index of the last successful response; restored into mPageIndex when a request fails.
     */
    private int mLoadedPageIndex = 1;
    /**
     * Makes onResume start the first search only once, not each time the activity returns to the
     * foreground.
     */
    private boolean isLoad = false;
    private ImageView mIVBack;
    private TextView mTitleView;
    private PullToRefreshListView mListView;
    private WorkOrderDailyAdapter mAdapter;
    private String mOrderCode;
    private List<GetWorkOrderLogBean.Data> mData;
    private int mPageCount;
    private MyProgressDialog mDialog;
    private Mbs8WorkOrderDailyContract.Mbs8WorkOrderDailyPresenter mPresenter;

    public static final String TAG = "Mbs8WorkOrderDailyActivity";

    public static void launch(Activity activity, String code) {
        Intent intent = new Intent(activity, Mbs8WorkOrderDailyActivity.class);
        intent.putExtra(ORDER_CODE, code);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_work_order_daily);
        // initData uses the views found here, and search needs mDialog and mPresenter, which are
        // both ready before onResume runs.
        initView(savedInstanceState);
        initData();
        mPresenter = new Mbs8WorkOrderDailyContract.Mbs8WorkOrderDailyPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            isLoad = true;
            search();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    /**
     * The dialog shown here is dismissed by onSuccess or onFailure.
     */
    private void search() {
        mDialog.show();
        mPresenter.getWorkOrderLog();
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = (ImageView) findById(R.id.top_bar_iv_back);
        mTitleView = (TextView) findById(R.id.top_bar_tv_title);
        mListView = (PullToRefreshListView) findById(R.id.id_lv_order_daily);
    }

    private void initData() {
        mTitleView.setText(getString(R.string.work_order_daily));
        mIVBack.setOnClickListener(this);

        mData = new ArrayList<>();
        mAdapter = new WorkOrderDailyAdapter(mData);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Inflated without attaching to mListView; setEmptyView shows it while the adapter has no
        // rows.
        View view = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(view);
        Tools.setLoadingLayoutLabel(mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the last known page no request is sent; after one second onFailure runs with
                // a fixed message, which closes the dialog and the refresh animation and restores
                // mPageIndex. Example: PageCount 3 with page 3 loaded gives no request for page 4.
                if (mPageIndex == mPageCount) {
                    mDialog.show();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }
                // If this request fails, onFailure sets mPageIndex back to mLoadedPageIndex.
                mPageIndex += 1;
                search();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            mOrderCode = intent.getStringExtra(ORDER_CODE);
        }
        mDialog = MyProgressDialog.getInstance(this);
        // Not cancelable, so only the response callbacks close it.
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.top_bar_iv_back) {
            finish();
        }
    }

    @Override
    public String getCusCode() {
        // Read from the "user" preferences, or an empty string when the key is absent.
        return getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
    }

    @Override
    public String getOrderCode() {
        return mOrderCode;
    }

    @Override
    public int getPlatform() {
        return 11;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onSuccess(GetWorkOrderLogBean data) {
        // Loading state is cleared before the null check, so a null response still stops the
        // spinner and leaves the page indexes unchanged.
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        if (data == null ) {
            return;
        }
        // Page 1 (or less) replaces the list; later pages are added to it.
        if (data.PageIndex <= 1) {
            mData.clear();
        }
        // mPageCount set here drives the end-of-list check in onPullUpToRefresh.
        mPageIndex = data.PageIndex;
        mLoadedPageIndex = data.PageIndex;
        mPageCount = data.PageCount;
        if (data.Data != null && data.Data.size() > 0) {
            // The new page is reversed and put before the rows already shown, so the whole list
            // stays the reverse of the server's order. For example, page 1 [a,b] is shown as
            // [b,a]; adding page 2 [c,d] gives [d,c,b,a].
            Collections.reverse(data.Data);
            mData.addAll(0, data.Data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String result) {
        // Example: page 2 loaded, pull-up asks for 3 and fails, so mPageIndex returns to 2 and the
        // next pull-up asks for 3 again.
        mPageIndex = mLoadedPageIndex;
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Passes the activity's list to ViewHolderAdapter; bind reads rows through the base class's
     * mDatas.
     */
    private static final class WorkOrderDailyAdapter extends ViewHolderAdapter<GetWorkOrderLogBean.Data> {

        WorkOrderDailyAdapter(List<GetWorkOrderLogBean.Data> list) {
            super(list);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_work_order_daily;
        }

        @Override
        public void bind(ViewHolder holder, int position, View layout, ViewGroup parent) {
            TextView numberView = holder.findById(layout, R.id.id_tv_word_order_number);
            ImageView imageView = holder.findById(layout, R.id.id_iv_work_order_timeline);
            TextView typeView = holder.findById(layout, R.id.id_tv_word_order_type);
            TextView timeView = holder.findById(layout, R.id.id_tv_word_order_time);
            TextView contentView = holder.findById(layout, R.id.id_tv_word_order_content);
            ImageView divider = holder.findById(layout, R.id.id_iv_work_order_divider);

            final GetWorkOrderLogBean.Data data = mDatas.get(position);
            // Numbers count down: with 4 rows, position 0 shows 4 and position 3 shows 1.
            numberView.setText("" + (mDatas.size() - position));
            // The last row hides the timeline image and divider; the else branch restores them
            // because row views are reused.
            if (position == mDatas.size() - 1) {
                imageView.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
            // Every row gets the same label, colour and number background whatever the row holds.
            typeView.setText("商家回复");
            typeView.setTextColor(0xFF6BBE65);
            numberView.setBackgroundResource(R.drawable.store_diary_bus_said);
            timeView.setText(data.AccepterTime);
            contentView.setText(data.ReplyContent);
        }
    }

}
