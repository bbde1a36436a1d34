/*
 * Shows a paged, pull-to-refresh list of pre-sale orders and acts as the view half of
 * PreSaleMakeListContract. initView reads the query key and finds the list; initData then creates
 * the presenter. The presenter pulls its request values back through getPageIndex, getPageSize,
 * getCusCode, getEncryptCusCode and getQueryKey, and delivers results to getDataList or
 * loadOrderListFail. mPageIndex names the next page to request: refresh resets it to 1, and each
 * page that is not the last advances it. mIsMoreData decides whether a pull from the bottom
 * fetches again or only shows the no-more-data footer.
 */
package com.belrotec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.PreSaleMakeListContract;
import com.belrotec.R;
import com.belrotec.adapter.PreSaleOrderAdapter;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.bll.PreSaleOrderListItem;
import com.belrotec.ui.CustomOrderBottomView;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreSaleMakeListFragment extends com.belrotec.activity.mbs8.Fragment.BaseFragment implements PreSaleMakeListContract.PreSaleMakeListView, View.OnClickListener{

    private FragmentActivity activity;
    /**
     * 延迟时间
     */
    public static final int DELAY_TIME = 3000;
    /**
     * Turns false once a response shows every record loaded; loadMore then stops sending requests.
     */
    private boolean mIsMoreData = true;
    private boolean mIsFirstLoading = true;
    /**
     * Pages start at 1; together with mPageSize the index decides in getDataList whether the last
     * page has arrived.
     */
    private int mPageIndex = 1, mPageSize = 10;
    private static final String Query_Key = "query_key";
    private List<PreSaleOrderListItem> mList;
    private PreSaleOrderAdapter mAdapter;

    private String mQueryKey;
    private PullToRefreshListView mPtrListView;
    private CustomOrderBottomView mBottomView;
    private PreSaleMakeListContract.PreSaleMakeListImpl mPresenter;
    private DelayProgressDialog mProgressDialog;

    public static PreSaleMakeListFragment getInstance(String key) {
        PreSaleMakeListFragment makeOrderListFra = new PreSaleMakeListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Query_Key, key);
        makeOrderListFra.setArguments(arguments);
        return makeOrderListFra;
    }
    @Override
    public View initView(LayoutInflater inflater) {
        activity=getActivity();
        Bundle arguments = getArguments();
        // Dereferenced without a null check, so the fragment must be built through getInstance or
        // otherwise be given arguments.
        mQueryKey = arguments.getString(Query_Key);
        View view = inflater.inflate(R.layout.fragment_make_order_list_view, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        mPtrListView = (PullToRefreshListView) view.findViewById(R.id.id_make_order_list_ptr);
        // The footer view is created once and reused: setPtrListRefresh and getDataList add it,
        // and setPtrListRefreshAndLoadMore removes it.
        mBottomView = new CustomOrderBottomView(context, mPtrListView.getRefreshableView());
        mBottomView.setData(context.getResources().getString(R.string.baby_no_more_data));
        initEmptyViews(mPtrListView);
    }
    private void initEmptyViews(PullToRefreshListView mBabyListView) {
        if (mBabyListView == null){
            return;
        }
        mBabyListView.setEmptyView(getEmptyView(mBabyListView));
    }
    /**
     * 获取EmptyView
     */
    public View getEmptyView(PullToRefreshListView listView) {
        // Built once in findView, so the no-network or no-orders variant reflects connectivity
        // when the view was created, not when the list later turns out empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout,
                (ViewGroup) listView.getParent(), false);
        TextView contentTv = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_tips);
        TextView refreshTv = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView noNetIv = (ImageView) emptyView.findViewById(R.id.mbs8_baby_manage_iv_girl);
        if (!Tools.isAccessNetwork(context)) {
            refreshTv.setVisibility(View.VISIBLE);
            // Taps on the refresh text are handled in onClick.
            refreshTv.setOnClickListener(this);
            contentTv.setText(getString(R.string.baby_no_net_tips));
            refreshTv.setText(R.string.baby_refresh);
            noNetIv.setImageResource(R.drawable.no_network);
        } else {
            refreshTv.setVisibility(View.GONE);
            noNetIv.setImageResource(R.drawable.no_order_icon);
            String mobileNoString = context.getResources().getString(R.string.no_order_data_tips);
            if (mIsFirstLoading) {
                contentTv.setText(mobileNoString);
            } else {
                contentTv.setText(mobileNoString);
            }
            contentTv.setTextSize(14);
        }
        return emptyView;
    }

    @Override
    public void initData() {
        // Uses mPtrListView from findView, so initView has to run before this method.
        mList = new ArrayList<>();
        mAdapter = new PreSaleOrderAdapter(mList);
        mPtrListView.setAdapter(mAdapter);

        mPresenter = new PreSaleMakeListContract.PreSaleMakeListImpl(this);
        mPresenter.downLoadDataList();

        setOnListener();
    }

    private void setOnListener() {
        Tools.setLoadingLayoutLabel(mPtrListView);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top reloads from page 1; a pull from the bottom, possible only
                // in BOTH mode, asks for the next page.
                if (mPtrListView.isHeaderShown()) {
                    setOnRefresh();
                } else {
                    loadMore();
                }
            }
        });
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include list header views, so with one header the first order sits at
                // position 1 and maps to index 0; header taps and out-of-range positions are
                // ignored.
                int index = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
                if (mList == null || index < 0 || index >= mList.size()) {
                    return;
                }
                PreSaleOrderListItem item = mList.get(index);
                PreSaleOrderDetailActivity.launche(parent.getContext(), item.OrderCode);
            }
        });
    }

    private void setOnRefresh() {
        mPageIndex = 1;
        requestNet();
    }

    private void loadMore() {
        // When the last page is already loaded no request is sent; the pending pull is ended after
        // 300 ms, and the list switches to pull-from-top only with the footer showing.
        if (!mIsMoreData) {
            mPtrListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                    setPtrListRefresh();
                }
            }, 300);
        } else {
            requestNet();
        }
    }

    private void setPtrListRefresh() {
        mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void requestNet() {
        if (mPresenter == null) {
            mPresenter = new PreSaleMakeListContract.PreSaleMakeListImpl(this);
        }
        // Without network, only a pull in progress is ended, after 360 ms. The page index is left
        // as it was, so a later retry asks for the same page.
        if (Tools.isAccessNetwork(context)) {
            mPresenter.downLoadDataList();
        } else {
            // 只处理下拉刷新出现无网情况
            if (mPtrListView != null && mPtrListView.isRefreshing()) {
                if (mPtrListView.getVisibility() == View.GONE) {
                    mPtrListView.setVisibility(View.VISIBLE);
                }
                mPtrListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrListView.onRefreshComplete();
                    }
                }, 360);
            }
            ToastUtil.shortAlert(context, context.getResources().getString(R.string.net_error_tips));
        }
    }


    @Override
    public Context getContexts() {
        return getActivity();
    }

    @Override
    public void showLoading(long delayTime) {
        // Created lazily from the activity captured in initView and reused for later loads.
        if (mProgressDialog == null) {
            mProgressDialog = DelayProgressDialog.getInstance(activity);
        }
        mProgressDialog.show(delayTime);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public String getPageIndex() {
        // Page values travel as strings, so page 2 of size 10 becomes "2" and "10".
        return mPageIndex + "";
    }

    @Override
    public String getPageSize() {
        return mPageSize + "";
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(context);
    }

    @Override
    public String getQueryKey() {
        return mQueryKey;
    }

    @Override
    public void getDataList(PreSaleOrderListData data) {
        if (mPtrListView != null && mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        // The refresh state is ended before the null check, so a missing response still stops the
        // pull indicator.
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
        if (data==null){
            return;
        }
        // An empty or missing Data list leaves the current items, page index and mode untouched.
        if (data.Data != null&&data.Data.size()>0) {
            if (mPageIndex == 1) {
                mList.clear();
            }
            // Worked example with 25 records and page size 10: page 1 gives 10 < 25, so mode
            // becomes BOTH and the index moves to 2; page 2 gives 20 < 25, index 3; page 3 gives
            // 30 >= 25, so mIsMoreData turns false and the index stays 3.
            if (mPageIndex*mPageSize >= data.RecordCount) {
                // The footer is added here only when everything fits on page 1. The mIsMoreData
                // check keeps a repeated single-page result from adding it a second time.
                if (mPageIndex == 1 && mIsMoreData) {
                    mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
                    mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                mIsMoreData = false;
            } else {
                setPtrListRefreshAndLoadMore();
                mPageIndex++;
                mIsMoreData = true;
            }
            // Items are appended after the page decision; a page-1 result replaces the list
            // because it was cleared above.
            mList.addAll(data.Data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setPtrListRefreshAndLoadMore() {
        // Only a first page with more records behind it removes the footer and re-enables both
        // pull directions, undoing the single-page state after a refresh.
        if (mPageIndex == 1) {
            mPtrListView.getRefreshableView().removeFooterView(mBottomView.getView());
            mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
    @Override
    public void loadOrderListFail() {
        ToastUtil.shortAlert(context, context.getResources().getString(R.string.mbs8_check_network_retry_hint));
        // Makes the list visible and ends any pull in progress. The page index is unchanged, so
        // pulling again repeats the same request.
        if (mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreSaleRefreshEvent(Message msg) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mbs8_baby_manage_refresh:
                // Offline, the refresh text shows Tools.dialog and a toast and closes the dialog
                // 500 ms later; online, it reloads from page 1.
                if (!Tools.isAccessNetwork(context)) {
                    Tools.dialog(context);
                    ToastUtil.shortAlert(context, getResources().getString(R.string.http_result_no_fail));
                    mPtrListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Tools.ablishDialog();
                        }
                    }, 500);
                } else {
                    setOnRefresh();
                }

                break;
        }
    }

}
