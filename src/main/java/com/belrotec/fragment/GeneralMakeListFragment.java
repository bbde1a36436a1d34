/*
 * Shows one paged list of made-to-order entries for a query key and serves as the view side of a
 * presenter contract. initView reads the key and builds the pull-to-refresh list, then initData
 * creates the adapter and presenter and starts the first download. The presenter reads paging,
 * customer and key values through the getters here and replies through getDataList,
 * returnCancelOrderMsg, returnLogisticsInfo or getJsonFailure. mPageIndex and mIsMoreData are
 * shared by the refresh, load-more and result paths. A pull from the top resets the page to 1, and
 * each response either advances the page or switches the list to refresh-only with a no-more-data
 * footer.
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
import com.belrotec.adapter.MakeOrderListAdapter;
import com.belrotec.android.activity.member.CustomOrderDetailActivity;
import com.belrotec.android.activity.member.TraceActivity;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.entity.CancelOrderBean;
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

public class GeneralMakeListFragment extends com.belrotec.activity.mbs8.Fragment.BaseFragment
        implements View.OnClickListener, GeneralMakeListContract.GeneralMakeListView, MakeOrderListAdapter.OnCancelOrderListener, MakeOrderListAdapter.OnLogisticsTrackingListener {

    public static final int DELAY_TIME = 3000;
    /**
     * Bundle key under which getInstance stores the query key that initView reads back.
     */
    private static String Query_Key = "query_key";
    private String mQueryKey;
    private PullToRefreshListView mPtrListView;
    private CustomOrderBottomView mBottomView;

    /**
     * Stays true until a response shows the last page was reached; loadMore checks it before
     * requesting.
     */
    private boolean mIsMoreData = true;    //是否有更多数据
    private boolean mIsFirstLoading = true; //   第一次请求

    /**
     * One-based page number sent to the presenter; setOnRefresh resets it and getDataList advances
     * it.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * sees every change.
     */
    private List<MakeOrderProductInfoBean> mList;
    private MakeOrderListAdapter mAdapter;

    private GeneralMakeListContract.GeneralMakeListImpl mPresenter;
    private DelayProgressDialog mProgressDialog;
    private FragmentActivity activity;

    /**
     * Passing the key through setArguments is what lets initView read it later with getArguments.
     */
    public static GeneralMakeListFragment getInstance(String queryKey){
        GeneralMakeListFragment fragment=new GeneralMakeListFragment();
        Bundle bundle=new Bundle();
        bundle.putString(Query_Key,queryKey);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View initView(LayoutInflater inflater) {
        activity=getActivity();

        // getArguments returns null for a fragment created without arguments, so this line needs
        // getInstance to have been used.
        mQueryKey = getArguments().getString(Query_Key);

       View view=inflater.inflate(R.layout.fragment_make_order_list_view, null);
        findView(view);

        return view;
    }

    private void findView(View view ) {
        mPtrListView = (PullToRefreshListView) view.findViewById(R.id.id_make_order_list_ptr);
        // The footer wraps the inner ListView and is only attached once no more pages remain.
        mBottomView = new CustomOrderBottomView(context, mPtrListView.getRefreshableView());
        mBottomView.setData(context.getResources().getString(R.string.baby_no_more_data));

        initEmptyViews(mPtrListView);
        Tools.setLoadingLayoutLabel(mPtrListView);
    }

    /**
     * The empty view is built once at setup, so its online or offline content does not change if
     * connectivity changes later.
     */
    private void initEmptyViews(PullToRefreshListView ptrListView) {
        if (ptrListView != null) {
            ptrListView.setEmptyView(getEmptyView(ptrListView));
        }
    }

    public View getEmptyView(PullToRefreshListView ptrListView) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) ptrListView.getParent(), false);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_tips);
        TextView tvAgainRefresh = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView ivNoDataOrNet = (ImageView) emptyView.findViewById(R.id.mbs8_baby_manage_iv_girl);
        // When offline, the retry link is shown and wired to onClick; when online, only the
        // no-order image and tip are shown.
        if (!Tools.isAccessNetwork(context)) {
            tvAgainRefresh.setVisibility(View.VISIBLE);
            tvAgainRefresh.setOnClickListener(this);
            tvTips.setText(getString(R.string.baby_no_net_tips));
            tvAgainRefresh.setText(R.string.baby_refresh);
            ivNoDataOrNet.setImageResource(R.drawable.no_network);
        }else {
            tvAgainRefresh.setVisibility(View.GONE);
            ivNoDataOrNet.setImageResource(R.drawable.no_order_icon);
            String noOrderData = getResources().getString(R.string.no_order_data_tips);
            if (mIsFirstLoading){
                tvTips.setText(noOrderData);
            }else {
                tvTips.setText(noOrderData);
            }
        }

        tvTips.setTextSize(14f);
        return emptyView;
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        // The adapter must exist before the first download, because getDataList fills mList and
        // notifies mAdapter.
        mAdapter = new MakeOrderListAdapter(context,mList, R.layout.fragment_make_order_item_view);
        //设置适配器
        mPtrListView.setAdapter(mAdapter);

        mPresenter = new GeneralMakeListContract.GeneralMakeListImpl(this);

        // This first request skips the network check that requestNet performs.
        mPresenter.downLoadDataList();

        setOnListener();
    }

    private void setOnListener() {
        //设置监听
        Tools.setLoadingLayoutLabel(mPtrListView);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The end that was pulled decides the action: the header refreshes from page 1 and
                // the footer loads the next page.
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
                if (mList == null || mList.size() < 0) return;

                // On a ListView with headers or footers, getItemAtPosition returns null for those
                // rows, so the null check skips taps on them.
                MakeOrderProductInfoBean infoBean = (MakeOrderProductInfoBean) parent.getItemAtPosition(position);
                if(infoBean != null){
                    CustomOrderDetailActivity.launch(context, infoBean.OrderCode, infoBean.RetainageAmt);
                }
            }
        });

        mAdapter.setOnCancelOrderListener(this);
        mAdapter.setOnLogisticsTrackingListener(this);
    }

    private void setOnRefresh() {
        mPageIndex = 1;
        requestNet();
    }

    private void loadMore() {
        // With no pages left, no request is sent; the pull is ended after 300 ms and the list
        // becomes refresh-only with the footer.
        if (!mIsMoreData) {
            mPtrListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                    setPtrListRefresh();
                }
            }, 300);
        }else {
            requestNet();
        }
    }

    private void setPtrListRefresh() {
        mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void requestNet() {
        // Rebuilds the presenter if it is missing, since the refresh and load-more paths can run
        // on their own.
        if(mPresenter == null){
            mPresenter = new GeneralMakeListContract.GeneralMakeListImpl(this);
        }
        if(Tools.isAccessNetwork(context)){
            mPresenter.downLoadDataList();
        }else{
            // When offline, a pull already running is ended after 360 ms so the spinner does not
            // hang, and a toast explains why.
            if(mPtrListView != null && mPtrListView.isRefreshing()){
                if (mPtrListView.getVisibility() == View.GONE){
                    mPtrListView.setVisibility(View.VISIBLE);
                }
                mPtrListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrListView.onRefreshComplete();
                    }
                }, 360);
            }
            ToastUtil.shortAlert(context,context.getResources().getString(R.string.net_error_tips));

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry link on the offline empty view: still offline shows a dialog that is dismissed
            // after 500 ms; online runs a page-1 refresh.
            case R.id.mbs8_baby_manage_refresh://再次刷新
                if (!Tools.isAccessNetwork(context)) {
                    Tools.dialog(context);
                    ToastUtil.shortAlert(context,getResources().getString(R.string.http_result_no_fail));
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

    /**
     * 下拉刷新
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeneralMakeRefreshEvent(final Message msg) {

    }

    @Override
    public Context getContexts() {
        return getContext();
    }

    @Override
    public void showLoading(long times) {
        if(mProgressDialog == null){
            mProgressDialog = DelayProgressDialog.getInstance(activity);
        }
        mProgressDialog.show(times);
    }

    @Override
    public void hideLoading() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public String getPageIndex() {
        // Paging values go out as strings, for example page 2 with size 20 becomes "2" and "20".
        return ""+mPageIndex;
    }

    @Override
    public String getPageSize() {
        return ""+mPageSize;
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
    public String getOrderCode() {
        // Returns the code saved by the last cancel tap, so cancelOrderOperation only has a code
        // after setOnCancelOrderClick has run.
        return mOrderCoder;
    }


    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(context,context.getResources().getString(R.string.mbs8_check_network_retry_hint));

        // Ends a running pull so a failed request does not leave the refresh spinner showing.
        if (mPtrListView != null && mPtrListView.isRefreshing()){
            mPtrListView.onRefreshComplete();
        }
    }

    @Override
    public String getRealOrderCode() {
        return "0036195902";
    }

    @Override
    public void getDataList(MakeOrderListEntity bean) {

        // Visibility is restored and the pull is ended before the null check, so even an empty
        // response stops the spinner.
        if (mPtrListView != null && mPtrListView.getVisibility() == View.GONE){
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()){
            mPtrListView.onRefreshComplete();
        }
        if (bean == null){
            return;
        }

        //判断是否是刷新的请求
        if (mPageIndex == 1){
            mList.clear();
        }
        //判断是否有更多数据
        if (mPageIndex * mPageSize >= bean.RecordCount){
            //只在第一页刷新的过程中判断是否需要更新行为方式
            if (mPageIndex == 1 && mIsMoreData){
                // The footer and refresh-only mode are applied here only when the first page is
                // already the last one and earlier state expected more.
                mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
                mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            //反向变化
            mIsMoreData = false;
        }else {
            mIsMoreData = true;

            //设置刷新或下拉
            setPtrListRefreshAndLoadMore();
            // Advanced here so the next loadMore asks for the following page; only setOnRefresh
            // resets it.
            mPageIndex++;
        }
        //赋值并更新适配器
        if (bean != null &&  bean.Data != null &&  bean.Data.size() >= 0){
            mList.addAll(bean.Data);
            mAdapter.notifyDataSetChanged(); //更新适配器
        }
    }

    //设置刷新和下拉
    private void setPtrListRefreshAndLoadMore() {
        // Only on page 1 with more data: the footer is removed and pulls are allowed from both
        // ends.
        if (mPageIndex == 1 && mIsMoreData){
            mPtrListView.getRefreshableView().removeFooterView(mBottomView.getView());
            mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void returnCancelOrderMsg(CancelOrderBean bean) {
        // A Code of "1" counts as success; a null bean or any other code shows the failure toast.
        if (bean == null || !bean.Code.equals("1")){
            ToastUtil.shortAlert(context,context.getResources().getString(R.string.order_cancel_fail));
        }else {
            ToastUtil.shortAlert(context,context.getResources().getString(R.string.order_cancel_success));
        }
    }

    private String mOrderCoder;

    @Override
    public void setOnCancelOrderClick(String orderCode, int position) {
        // An empty order code is ignored; otherwise the code is saved for getOrderCode before the
        // presenter is called.
        if(!TextUtils.isEmpty(orderCode)){
            mOrderCoder = orderCode;
            //判断手机网络是否可用
            if(Tools.isAccessNetwork(context)){
                mPresenter.cancelOrderOperation();
            }else{
                ToastUtil.shortAlert(context,context.getResources().getString(R.string.net_error_tips));
            }
        }
    }

    /** 物流跟踪按钮 */
    @Override
    public void setOnLogisticsTrackingClick(MakeOrderProductInfoBean infoBean) {
        if (infoBean != null){
            // The bean is saved so returnLogisticsInfo can use it when the asynchronous response
            // arrives.
            mProductInfoBean = infoBean;
            mReadOrderCode = !TextUtils.isEmpty(infoBean.RealOrderCode) ? infoBean.RealOrderCode : "";
            //判断手机网络是否可用
            if(Tools.isAccessNetwork(context)){
                mPresenter.getLogisticsInfo();
            }else{
                ToastUtil.shortAlert(context,context.getResources().getString(R.string.net_error_tips));
            }
        }
    }

    private MakeOrderProductInfoBean mProductInfoBean;
    private String mReadOrderCode;

    @Override
    public void returnLogisticsInfo(MakeOrderLogisticsInfoBean bean) {

        // Only a null bean shows a toast; a bean with empty delivery or route lists does nothing.
        if(bean != null){
            if(bean.OrderPsInfos != null
                    && bean.OrderPsInfos.size() > 0
                    & bean.OrderRoutes != null
                    && bean.OrderRoutes.size() > 0
                    && mProductInfoBean != null){

                // Only the first delivery record is used; every route in the response is attached
                // to it and passed with the saved bean to TraceActivity.
                ArrayList<MyOrderDetailAnalysis.OrderPsInfos> orderPsInfosArrayList = new ArrayList<>();
                MyOrderDetailAnalysis.OrderPsInfos orderPsInfos = new MyOrderDetailAnalysis.OrderPsInfos();
                MakeOrderPsInfoBean makeOrderPsInfoBean = bean.OrderPsInfos.get(0);
                orderPsInfos.TransferName = makeOrderPsInfoBean.TransferName;
                orderPsInfos.ConsignCode = makeOrderPsInfoBean.ConsignCode;
                orderPsInfos.PsBillCode = makeOrderPsInfoBean.PsBillCode;
                orderPsInfos.orderRoutes = new ArrayList<>();
                orderPsInfos.orderRoutes.addAll(bean.OrderRoutes);
                orderPsInfosArrayList.add(orderPsInfos);
                TraceActivity.launch(context,orderPsInfosArrayList,mProductInfoBean,mProductInfoBean.ShipperName,mProductInfoBean.OrderStatusDes,"LogisticsTrade",2);
            }
        }else{
            ToastUtil.shortAlert(context,"未返回物流信息");
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The shared list is cleared and dropped when the fragment is destroyed; the item-click
        // handler checks mList for null before using it.
        if (mList != null){
            mList.clear();
            mList = null;
        }
    }

}
