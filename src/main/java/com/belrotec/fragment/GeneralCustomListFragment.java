/*
 * Shows a paged list of custom orders for one query key in a pull-to-refresh list, with the
 * fragment acting as the view of a GeneralMakeListContract presenter. The presenter reads its
 * request parameters (page index, page size, customer codes, network type, query key, order codes)
 * through this fragment's getters. It reports back through getDataList, getJsonFailure,
 * returnCancelOrderMsg and returnLogisticsInfo. Pulling down resets to page 1, and pulling up asks
 * for the next page until RecordCount is covered; then a "no more data" footer appears and pull-up
 * is turned off. Cancel and logistics clicks from the adapter store their order code in a field
 * before calling the presenter, which reads it back through a getter.
 */
package com.belrotec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.GeneralMakeListContract;
import com.belrotec.R;
import com.belrotec.adapter.CustomOrderListAdapter;
import com.belrotec.android.activity.member.CustomOrderDetailActivity;
import com.belrotec.android.activity.member.TraceActivity;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.CancelOrderEventBean;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.android.entity.MakeOrderPsInfoBean;
import com.belrotec.ui.CustomOrderBottomView;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the adapter's cancel and logistics listener in setOnListener, and as the
 * presenter's view in initData and requestNet.
 */
public class GeneralCustomListFragment extends com.belrotec.activity.mbs8.Fragment.BaseFragment implements View.OnClickListener, GeneralMakeListContract.GeneralMakeListView, CustomOrderListAdapter.OnCancelOrderListener, CustomOrderListAdapter.OnLogisticsTrackingListener {

    private PullToRefreshListView mPtrListView;
    private CustomOrderListAdapter mAdapter;
    private GeneralMakeListContract.GeneralMakeListImpl mPresenter;

    private DelayProgressDialog mProgressDialog;
    private CustomOrderBottomView mBottomView;
    private List<MakeOrderProductInfoBean> mList;
    private FragmentActivity activity;
    //requestparams
    private String mQueryKey;
    /**
     * Bundle key shared by getInstance, which writes the query key, and initView, which reads it
     * back.
     */
    private static String Query_Key = "query_key";
    /**
     * Stays true until a response shows the last page has been reached. Footer handling depends
     * on it.
     */
    private boolean mIsMoreData = true;
    /**
     * Read only by getEmptyView when it picks the tip text.
     */
    private boolean mIsFirstLoading = true;
    /**
     * One-based index of the next page to request. It is reset to 1 by setOnRefresh and advanced
     * only in getDataList when more records remain.
     */
    private int mPageIndex = 1;
    /**
     * With RecordCount 45, pages 1 and 2 end at 20 and 40, so loading continues; page 3 reaches 60
     * >= 45 and stops paging.
     */
    private int mPageSize = 20;
    /**
     * Base delay in milliseconds; loadMore waits a tenth of it (300 ms) and onClick a sixth (500
     * ms).
     */
    public static final int DELAY_TIME = 3000;

    /**
     * Row whose logistics were last requested; returnLogisticsInfo passes it to TraceActivity when
     * the answer arrives.
     */
    private MakeOrderProductInfoBean mProductInfoBean;

    /**
     * The query key goes into the arguments bundle, which Android keeps when it recreates the
     * fragment, instead of into a field.
     */
    public static GeneralCustomListFragment getInstance(String query_key) {
        GeneralCustomListFragment fragment = new GeneralCustomListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Query_Key, query_key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        activity = getActivity();
        // Relies on the arguments set by getInstance.
        mQueryKey = getArguments().getString(Query_Key);
        View layout = inflater.inflate(R.layout.fragment_make_order_list_view, null);
        findView(layout);
        return layout;
    }

    private void findView(View layout) {
        mPtrListView = (PullToRefreshListView) layout.findViewById(R.id.id_make_order_list_ptr);
        // Footer built around the inner ListView. It is added when the last page is reached and
        // removed again by setPtrListRefreshAndLoadMore.
        mBottomView = new CustomOrderBottomView(context, mPtrListView.getRefreshableView());
        mBottomView.setData(context.getResources().getString(R.string.baby_no_more_data));
        initEmptyViews(mPtrListView);
        Tools.setLoadingLayoutLabel(mPtrListView);
    }

    private void initEmptyViews(PullToRefreshListView emptyViews) {
        if (emptyViews == null) {
            return;
        }
        emptyViews.setEmptyView(getEmptyView(emptyViews));
    }

    /**
     * Picks between the offline and the no-orders layout by checking the network once, when
     * findView builds the view. The layout is inflated against the list's parent for layout params
     * but is not attached to it.
     */
    public View getEmptyView(PullToRefreshListView ptrListView) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) ptrListView.getParent(), false);
        TextView mTips = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_tips);
        TextView mRefresh = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.mbs8_baby_manage_iv_girl);
        if (!Tools.isAccessNetwork(context)) {
            mRefresh.setVisibility(View.VISIBLE);
            // A tap on the refresh text is handled in onClick.
            mRefresh.setOnClickListener(this);
            mTips.setText(getString(R.string.baby_no_net_tips));
            mRefresh.setText(R.string.baby_refresh);
            iv.setImageResource(R.drawable.no_network);
        } else {
            mRefresh.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.no_order_icon);
            String nodata = getResources().getString(R.string.no_order_data_tips);
            if (mIsFirstLoading) {// 首次加载
                mTips.setText(nodata);
            } else {// 此时应为重新加载获取数据为0的情况
                mTips.setText(nodata);
            }
        }
        mTips.setTextSize(14);

        return emptyView;
    }

    @Override
    public void initData() {
        // The adapter shares this list, so getDataList only has to change mList and notify the
        // adapter.
        mList = new ArrayList<>();
        mAdapter = new CustomOrderListAdapter(context, mList, R.layout.fragment_make_order_item_view);
        mPtrListView.setAdapter(mAdapter);
        mPresenter = new GeneralMakeListContract.GeneralMakeListImpl(this);
        // The first page is requested straight away, without the network check that requestNet
        // does.
        mPresenter.downLoadDataList();
        setOnListener();
    }

    private void setOnListener() {
        Tools.setLoadingLayoutLabel(mPtrListView);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means the user pulled down, which refreshes from page 1.
                // Otherwise the user pulled up, which loads the next page.
                if (mPtrListView.isHeaderShown()) {//下拉
                    setOnRefresh();
                } else {
                    loadMore();
                }
            }
        });

        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList != null && mList.size() >= 0) {
                    // getItemAtPosition is used rather than mList.get because ListView positions
                    // count the header views added by the pull-to-refresh list. It returns null
                    // for header and footer rows.
                    MakeOrderProductInfoBean item = (MakeOrderProductInfoBean) parent.getItemAtPosition(position);
                    if (item != null) {
                        CustomOrderDetailActivity.launch(context, item.OrderCode);
                    }
                }
            }
        });
        mAdapter.setOnCancelOrderListener(this);
        mAdapter.setOnLogisticsTrackingListener(this);
    }

    private void setOnRefresh() {
        // Going back to page 1 makes getDataList clear the old rows before adding the new ones.
        mPageIndex = 1;
        requestNet();
    }

    private void loadMore() {
        // Even with nothing left to load, the pull-up animation has to be ended. After 300 ms it
        // is closed and the footer is shown.
        if (!mIsMoreData) {
            mPtrListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                    setPtrListRefresh();
                }
            }, DELAY_TIME / 10);
        } else {
            requestNet();
        }
    }

    private void setPtrListRefresh() {
        mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
        // Allowing only pull from start stops further load-more attempts until a refresh finds
        // more pages.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void requestNet() {
        // Created lazily here too, so a refresh can run before initData.
        if (mPresenter == null) {
            mPresenter = new GeneralMakeListContract.GeneralMakeListImpl(this);
        }
        if (Tools.isAccessNetwork(context)) {
            mPresenter.downLoadDataList();
        } else {
            // Offline, an ongoing refresh animation is ended after a short delay and the page
            // index is left unchanged.
            if (mPtrListView != null && mPtrListView.isRefreshing()) {
                if (mPtrListView.getVisibility() == View.GONE) {
                    mPtrListView.setVisibility(View.VISIBLE);
                }
                mPtrListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrListView.onRefreshComplete();
                    }
                }, 360L);
            }
            ToastUtil.shortAlert(context, context.getResources().getString(R.string.net_error_tips));
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh text in the empty view is the only view that uses this listener.
        if (v.getId() == R.id.mbs8_baby_manage_refresh) {// 刷新
            if (!Tools.isAccessNetwork(context)) {
                Tools.dialog(context);
                ToastUtil.shortAlert(context, getResources().getString(R.string.http_result_no_fail));
                // The dialog from Tools.dialog is closed again after 500 ms.
                mPtrListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tools.ablishDialog();
                    }
                }, DELAY_TIME / 6);
            } else {
                setOnRefresh();
            }
        }
    }

    @Override
    public Context getContexts() {
        return getContext();
    }

    @Override
    public void showLoading(long timeout) {
        // A single dialog is created lazily from the activity and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = DelayProgressDialog.getInstance(activity);
        }
        mProgressDialog.show(timeout);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public String getPageIndex() {
        // The presenter expects request parameters as strings.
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
    public String getNetType() {
        return Tools.getNetworkType(context);
    }

    @Override
    public String getKeyWork() {
        return mQueryKey;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(context, context.getResources().getString(R.string.mbs8_check_network_retry_hint));
        if (mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
        // The index only moves forward on success, so a failed page is requested again as is.
    }

    @Override
    public void getDataList(MakeOrderListEntity mEntity) {
        if (mPtrListView != null && mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
        if (mEntity == null) {
            return;
        }
        // A first-page response replaces the list, so a refresh does not repeat rows.
        if (mPageIndex == 1 && mList != null) {
            mList.clear();
        }
        // Paging ends when the pages loaded so far cover RecordCount. With the default size of 20
        // and RecordCount 20, page 1 gives 20 >= 20 and ends paging at once.
        if (mPageIndex * mPageSize >= mEntity.RecordCount) {
            // Checking mIsMoreData keeps a first page that ends paging from adding a second footer
            // when one is already shown.
            if (mPageIndex == 1 && mIsMoreData) {// 第一页数据 
                mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
                mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 取消上拉设置
            }
            mIsMoreData = false;
        } else {
            // Must run before the increment, because it acts only while mPageIndex is still 1.
            setPtrListRefreshAndLoadMore();
            mPageIndex++;
            mIsMoreData = true;
        }

        // The rows are appended even when this page ends paging, so the last page is still shown.
        if (mEntity.Data != null && mEntity.Data.size() >= 0) {
            if (mList != null) {
                mList.addAll(mEntity.Data);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setPtrListRefreshAndLoadMore() {
        // Load more is enabled on each first page that has more behind it. That also takes
        // away a footer left by an earlier load that reached the end.
        if (mPageIndex == 1) {
            mPtrListView.getRefreshableView().removeFooterView(mBottomView.getView());
            mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);// 开启上拉刷新
        }
    }

    @Override
    public void returnCancelOrderMsg(CancelOrderBean bean) {
        // A Code of "1" counts as success. The list is then reloaded from page 1 so the cancelled
        // order shows its new state.
        if (bean != null && bean.Code.equals("1")) {
            ToastUtil.shortAlert(context, context.getResources().getString(R.string.order_cancel_success));
            setOnRefresh();
        } else {
            ToastUtil.shortAlert(context, context.getResources().getString(R.string.order_cancel_fail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeneralMakeRefreshEvent(Message message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelOrderEvent(CancelOrderEventBean bean) {
        if (bean != null) {
            setOnRefresh();
        }
    }

    /**
     * Order code for the pending cancel request, set by setOnCancelOrderClick and read by the
     * presenter through getOrderCode.
     */
    private String mOrderCoder;

    @Override
    public String getOrderCode() {
        return mOrderCoder;
    }

    @Override
    public void setOnCancelOrderClick(String orderCode, int position) {
        // Empty codes are ignored, so no cancel request goes out without an order code.
        if (!TextUtils.isEmpty(orderCode)) {
            mOrderCoder = orderCode;
            if (Tools.isAccessNetwork(context)) {
                mPresenter.cancelOrderOperation();
            } else {
                ToastUtil.shortAlert(context, context.getResources().getString(R.string.net_error_tips));
            }
        }
    }

    @Override
    public void setOnLogisticsTrackingClick(MakeOrderProductInfoBean infoBean) {
        if (infoBean != null) {
            mProductInfoBean = infoBean;
            //RealOrderCode
            mReadOrderCode = !TextUtils.isEmpty(infoBean.RealOrderCode) ? infoBean.RealOrderCode : "";
            if (Tools.isAccessNetwork(context)) {
                //request LogisticsInfo
                mPresenter.getLogisticsInfo();
            } else {
                ToastUtil.shortAlert(context, context.getResources().getString(R.string.net_error_tips));
            }
        }
    }

    /**
     * Real order code that the presenter reads through getRealOrderCode when it requests
     * logistics.
     */
    private String mReadOrderCode;

    @Override
    public String getRealOrderCode() {
        return mReadOrderCode;
    }

    @Override
    public void returnLogisticsInfo(MakeOrderLogisticsInfoBean infoBean) {
        if (infoBean != null) {
            ArrayList<MakeOrderPsInfoBean> builds = infoBean.OrderPsInfos;
            if (builds != null && builds.size() > 0 & infoBean.OrderRoutes != null) {
                if (infoBean.OrderRoutes.size() > 0 && mProductInfoBean != null) {
                    ArrayList<MyOrderDetailAnalysis.OrderPsInfos> data = new ArrayList<>();
                    MyOrderDetailAnalysis.OrderPsInfos orderPsInfoItem = new MyOrderDetailAnalysis.OrderPsInfos();
                    MakeOrderPsInfoBean b = builds.get(0);
                    orderPsInfoItem.TransferName = b.TransferName;
                    orderPsInfoItem.ConsignCode = b.ConsignCode;
                    orderPsInfoItem.PsBillCode = b.PsBillCode;
                    // The routes are copied into a new list owned by the item passed to
                    // TraceActivity.
                    orderPsInfoItem.orderRoutes = new ArrayList<>();
                    orderPsInfoItem.orderRoutes.addAll(infoBean.OrderRoutes);
                    data.add(orderPsInfoItem);
                    TraceActivity.launch(context, data, mProductInfoBean, mProductInfoBean.ShipperName, mProductInfoBean.OrderStatusDes, "LogisticsTrade", 2);

                } else {
                    ToastUtil.shortAlert(context, "未返回物流信息");
                }
            } else {
                ToastUtil.shortAlert(context, "未返回物流信息");
            }
        } else {
            ToastUtil.shortAlert(context, "未返回物流信息");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getDataList skips clearing and adding because it checks mList for null.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }
}
