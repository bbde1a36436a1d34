/*
 * Searches the customer's orders by keyword and shows the results page by page in a
 * pull-to-refresh list, acting as the view for a SearchMakeOrderContract presenter. The fragmentId
 * extra selects the list: 0 for custom-made orders, which also have item clicks, cancel and
 * logistics tracking, and 1 for pre-sale orders. The presenter pulls the keyword, page index, page
 * size, codes and network type through the getter callbacks. It pushes pages back through
 * getDataList or getDataPreSaleList, which clear the list on page 1, append the page and advance
 * mPageIndex. Cancel and logistics replies return through returnCancelOrderMsg and
 * returnLogisticsInfo, and the latter depends on fields set just before its request.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.SearchMakeOrderContract;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.adapter.PreSaleOrderAdapter;
import com.belrotec.adapter.SearchMakeOrderListAdapter;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.bll.PreSaleOrderListItem;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.CancelOrderEventBean;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.android.entity.MakeOrderPsInfoBean;
import com.belrotec.ui.CustomOrderBottomView;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.KeyBoardControllerUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomOrderSearchActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SearchMakeOrderContract.SearchMakeOrderView,
        SearchMakeOrderListAdapter.OnCancelOrderListener,
        SearchMakeOrderListAdapter.OnLogisticsTrackingListener {
    /**
     * 查询关键字
     */
    private static final String Search_Key = "SearchKey";
    /**
     * 查询不同类型的标签id，标记从哪个fragment点击的搜索
     */
    private static final String Fragment_Id = "fragmentId";

    private PullToRefreshListView mPtrListView;
    private CustomOrderBottomView mBottomView;
    private EditText mEdQueryKey;

    /**
     * While true, dispatchTouchEvent hides the soft keyboard on a tap outside the focused
     * EditText.
     */
    private boolean mCheckInputMethod = true;//是否检测输入法
    private String mQueryKey;
    /**
     * Becomes false once mPageIndex * mPageSize reaches the server's record count; loadMore then
     * shows the footer instead of requesting.
     */
    private boolean mIsMoreData = true;
    /**
     * 1-based number of the next page to request; setOnRefresh resets it to 1, and
     * commonRefreshAndLoad advances it after a page arrives.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;

    private SearchMakeOrderContract.SearchMakeOrderImpl mPresenter;
    private DelayProgressDialog mProgressDialog;
    private List<MakeOrderProductInfoBean> mCustomMakeList;
    private PreSaleOrderAdapter mPreSaleAdapter;
    private List<PreSaleOrderListItem> mPreSaleList;
    private int mFragmentId;
    private SearchMakeOrderListAdapter mCustomMakeAdapter;
    private boolean mIsFirstLoading = true;
    public static final long DELAY_TIME = 3000;

    /**
     * Set by setOnLogisticsTrackingClick and read by the presenter through getRealOrderCode, so it
     * must be set before getLogisticsInfo is called.
     */
    private String mRealOrderCode;
    /**
     * Order whose logistics were last requested; returnLogisticsInfo hands it to TraceActivity
     * together with the reply.
     */
    private MakeOrderProductInfoBean mMakeOrderProductInfoBean;

    /**
     * Starts the search screen; fragmentId 0 selects the custom-made order list and 1 the pre-sale
     * list, matching the branches in initData and setOnListener.
     */
    public static void launch(Context context, String searchKey, int fragmentId) {
        Intent intent = new Intent();
        intent.setClass(context, CustomOrderSearchActivity.class);
        intent.putExtra(Search_Key, searchKey);
        intent.putExtra(Fragment_Id, fragmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData needs mQueryKey and mFragmentId from getIntentData, and
        // setOnListener uses mCustomMakeAdapter, which initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order_search);
        getIntentData();
        initView();
        initData();
        setOnListener();
    }

    /**
     * 接收跳转到该页面传过来的查询关键字
     */
    private void getIntentData() {
        mQueryKey = getIntent().getStringExtra(Search_Key);
        mFragmentId = getIntent().getIntExtra(Fragment_Id, 0);
    }

    private void initView() {
        mEdQueryKey = (EditText) findById(R.id.et_search_make_order_data);
        mPtrListView = (PullToRefreshListView) findById(R.id.id_search_make_order_list_ptr);
        // Footer that reads "no more data", attached to the list once the last page has been
        // loaded.
        mBottomView = new CustomOrderBottomView(this, mPtrListView.getRefreshableView());
        mBottomView.setData(getResources().getString(R.string.baby_no_more_data));
        initEmptyView(mPtrListView);
    }

    private void initEmptyView(PullToRefreshListView emptyView) {
        if (emptyView == null) {
            return;
        }
        getEmptyView(emptyView);
        // The empty view is built once here, so its online or offline look reflects the network
        // state when the screen opened.
        mPtrListView.setEmptyView(getEmptyView(emptyView));
    }

    /**
     * Inflates the empty-list layout: offline it shows the no-network image and a refresh label
     * with this activity as click listener, online the no-order image and message.
     */
    private View getEmptyView(PullToRefreshListView emptyView) {
        View view = LayoutInflater.from(this).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) emptyView.getParent(), false);
        TextView mbs8tips = (TextView) view.findViewById(R.id.mbs8_baby_manage_tips);
        TextView mbs8fresh = (TextView) view.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView giv_gril = (ImageView) view.findViewById(R.id.mbs8_baby_manage_iv_girl);
        if (!Tools.isAccessNetwork(this)) {
            mbs8fresh.setVisibility(View.VISIBLE);
            mbs8fresh.setOnClickListener(this);
            mbs8tips.setText(getString(R.string.baby_no_net_tips));
            mbs8fresh.setText(R.string.baby_refresh);
            giv_gril.setImageResource(R.drawable.no_network);
        } else {
            mbs8fresh.setVisibility(View.GONE);
            giv_gril.setImageResource(R.drawable.no_order_icon);
            String mTips = getResources().getString(R.string.no_order_data_tips);
            if (mIsFirstLoading) {
                mbs8tips.setText(mTips);
            } else {
                mbs8tips.setText(mTips);
            }
        }
        mbs8tips.setTextSize(14);
        return view;
    }


    private void initData() {
        mEdQueryKey.setText(mQueryKey);
        // Puts the cursor after the prefilled keyword; a null or empty key gives position 0 and
        // avoids calling length() on null.
        mEdQueryKey.setSelection(TextUtils.isEmpty(mQueryKey) ? 0 : mQueryKey.length());
        mPresenter = new SearchMakeOrderContract.SearchMakeOrderImpl(this);
        if (mFragmentId == 0) {
            mCustomMakeList = new ArrayList<>();
            mCustomMakeAdapter = new SearchMakeOrderListAdapter(this, mCustomMakeList,
                    R.layout.fragment_make_order_item_view);
            mPtrListView.setAdapter(mCustomMakeAdapter);
        } else if (mFragmentId == 1) {
            mPreSaleList = new ArrayList<>();
            mPreSaleAdapter = new PreSaleOrderAdapter(mPreSaleList);
            mPtrListView.setAdapter(mPreSaleAdapter);
        }
        // First page request, made with mPageIndex 1 and without the network check that requestNet
        // adds.
        mPresenter.downLoadDataList(mFragmentId);
    }

    private void setOnListener() {
        findById(R.id.iv_back_arrow).setOnClickListener(this);
        findById(R.id.tv_cancel).setOnClickListener(this);
        if (mFragmentId == 0) {//只有定制订单才有点击事件
            mPtrListView.setOnItemClickListener(this);
            // mCustomMakeAdapter only exists for fragment 0, so these calls must stay inside this
            // branch.
            mCustomMakeAdapter.setOnCancelOrderClick(this);
            mCustomMakeAdapter.setOnLogisticsTrackingListener(this);
        }
        Tools.setLoadingLayoutLabel(mPtrListView);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {            //设置listview刷新以及加载更多的状态监听
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header is shown for a pull-down, which reloads from page 1; otherwise it is
                // a pull-up, which asks for the next page.
                if (mPtrListView.isHeaderShown()) {//下拉刷新
                    setOnRefresh();
                } else {//上拉就是加载更多
                    loadMore();
                }
            }
        });

        mEdQueryKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key; event can
                // be null for keyboard actions, hence the check. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 键盘弹出按软键盘的"搜索" 时，进行查询入口
     */
    private void search() {
        // The trimmed text replaces mQueryKey, which the presenter reads through getKeyWork.
        mQueryKey = mEdQueryKey.getText().toString().trim();
        KeyBoardControllerUtil.Hide(this, mEdQueryKey);
        setOnRefresh();

    }

    private void setOnRefresh() {
        // With the index back at 1, commonRefreshAndLoad clears the current list before the new
        // first page is appended.
        mPageIndex = 1;
        requestNet();

    }

    private void loadMore() {
        if (!mIsMoreData) {//数据全部加载完成
            // No request is made; the pull-up spinner is ended after 300 ms and the list is
            // switched to pull-down only with the footer shown.
            mPtrListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshComplete();
                    setPtrListRefresh();

                }
            }, 300);
        } else {//还可以加载更多数据
            requestNet();
        }
    }

    /**
     * 当数据全加载完成，再次上拉，设置不可以再上拉刷新
     */
    private void setPtrListRefresh() {
        mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
        // Restricting the mode to pull-from-start stops further pull-up gestures until a refresh
        // finds more pages.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void requestNet() {
        if (mPresenter == null) {
            mPresenter = new SearchMakeOrderContract.SearchMakeOrderImpl(this);
        }
        // Offline, any running spinner is stopped after 360 ms and a toast is shown; mPageIndex is
        // untouched, so the same page is requested next time.
        if (Tools.isAccessNetwork(this)) {//有网络
            mPresenter.downLoadDataList(mFragmentId);
        } else {//无网络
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
            ToastUtil.shortAlert(this, getResources().getString(R.string.net_error_tips));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow://点击返回按钮
                finish();
                break;
            case R.id.tv_cancel://点击取消按钮
                cancelOperation();
                break;
        }

    }

    private void cancelOperation() {//点击取消操作，取消点击edittext获取焦点，取消里面所有内容
        mEdQueryKey.requestFocus();
        mEdQueryKey.getText().clear();
        KeyBoardControllerUtil.Hide(this, mEdQueryKey);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCustomMakeList == null || mCustomMakeList.size() < 0) {
            return;
        }
        if (mFragmentId == 0) {
            // getItemAtPosition goes through the list's own adapter, so header rows added by the
            // pull-to-refresh list are taken into account; a footer position yields null, which
            // the check below skips.
            MakeOrderProductInfoBean bean = (MakeOrderProductInfoBean) parent.getItemAtPosition(position);
            if (bean != null) {//跳转到下一个界面
                CustomOrderDetailActivity.launch(this, bean.OrderCode);
            }
        }

    }

    @Override
    public void showLoading(long delay) {
        // The dialog is created on first use and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = DelayProgressDialog.getInstance(this);
        }
        mProgressDialog.show(delay);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public String getPageIndex() {
        // The presenter receives paging values as strings, for example "1" and "20".
        return mPageIndex + "";
    }

    @Override
    public String getPageSize() {
        return mPageSize + "";
    }

    @Override
    public String getNetType() {
        return Tools.getNetworkType(this);
    }

    @Override
    public String getKeyWork() {
        return mQueryKey;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getResources().getString(R.string.mbs8_check_network_retry_hint));
        if (mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
        // The index only moves forward on success, so a failed page is requested again as is.
    }


    @Override
    public void getDataList(MakeOrderListEntity entity) {
        // The refresh spinner is stopped before the null check, so a null reply still ends the
        // pull animation.
        commonRefreshComplete();
        if (entity == null) {
            return;
        }
        // Must run before addAll, because it clears the list when this was page 1 and only then
        // advances mPageIndex.
        commonRefreshAndLoad(entity.RecordCount);
        if (entity.Data != null && entity.Data.size() >= 0) {
            mCustomMakeList.addAll(entity.Data);
        }
        mCustomMakeAdapter.notifyDataSetChanged();

    }

    @Override
    public void getDataPreSaleList(PreSaleOrderListData data) {
        commonRefreshComplete();
        if (data == null) {
            return;
        }
        commonRefreshAndLoad(data.RecordCount);
        if (data.Data != null && data.Data.size() >= 0) {
            mPreSaleList.addAll(data.Data);
        }
        mPreSaleAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新和上啦加载动作公共结束的操作
     */
    private void commonRefreshComplete() {
        if (mPtrListView != null && mPtrListView.getVisibility() == View.GONE) {
            mPtrListView.setVisibility(View.VISIBLE);
        }
        if (mPtrListView != null && mPtrListView.isRefreshing()) {
            mPtrListView.onRefreshComplete();
        }
    }

    /**
     * 上啦加载和下拉刷新数据完成以后的结果操作
     *
     * @param recordCount 数据总数量
     */
    private void commonRefreshAndLoad(int recordCount) {
        if (mFragmentId == 0) {//当前是样板订单
            if (mPageIndex == 1) {//第一页数据时清空界面
                mCustomMakeList.clear();
            }
        } else if (mFragmentId == 1) {//当前是预售订单
            if (mPageIndex == 1) {
                mPreSaleList.clear();
            }
        }
        // Example with page size 20 and 45 records: page 1 gives 20 < 45, so the index becomes 2;
        // page 2 gives 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so mIsMoreData turns false
        // and the index stays at 3. With 0 records, page 1 already counts as complete.
        if ((mPageIndex * mPageSize) >= recordCount) {//数据已全部加载
            // The footer is added and the mode narrowed only when the first page is already the
            // last one and the previous state still allowed more, so the footer is attached once
            // instead of on every load.
            if (mPageIndex == 1 && mIsMoreData) {//第一页并且自认的是可以加载更多
                mPtrListView.getRefreshableView().addFooterView(mBottomView.getView());
                mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mIsMoreData = false;
        } else {
            // Runs before the increment, so its mPageIndex == 1 test refers to the page that just
            // arrived.
            setPtrListRefreshAndLoadMore();
            // mPageIndex is advanced only after a page arrives, so it always names the next page
            // to request, also after a failed one.
            mPageIndex++;
            mIsMoreData = true;
        }


    }

    /**
     * 当数据没有全部加载完成，主动认为数据可以加载更多
     */
    private void setPtrListRefreshAndLoadMore() {
        // This reverses the footer and mode change of a load that reached the end: if a refresh
        // now shows more than one page, the footer is removed and pull-up loading is enabled again.
        if (mPageIndex == 1) {
            mPtrListView.getRefreshableView().removeFooterView(mBottomView.getView());
            mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void returnCancelOrderMsg(CancelOrderBean bean) {
        // A Code of "1" counts as success: the list is reloaded from page 1 and a
        // CancelOrderEventBean is posted on the default EventBus for any subscribed screens.
        if (bean != null && bean.Code.equals("1")) {
            ToastUtil.shortAlert(this, getResources().getString(R.string.order_cancel_success));
            setOnRefresh();
            //请求成功发出EventBus通知刷新所有订单
            EventBus.getDefault().post(new CancelOrderEventBean());
        } else {
            ToastUtil.shortAlert(this, getResources().getString(R.string.order_cancel_fail));
        }
    }

    @Override
    public String getRealOrderCode() {
        return mRealOrderCode;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs the keyboard check first, then passes the event straight to the window's views with
        // onTouchEvent as fallback, which skips the onUserInteraction call that
        // super.dispatchTouchEvent would make.
        if (mCheckInputMethod) {
            checkInputMethod(event);
            return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 检测当前点击区域是否输入框，如果是其他区域则隐藏输入法
     */
    private void checkInputMethod(MotionEvent event) {
        // Only a press starts the check, so moves and releases within one gesture do not hide the
        // keyboard again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                int[] edttexts = new int[]{0, 0};
                // Builds the focused EditText's rectangle from its window position and size and
                // compares it with the touch coordinates; a touch outside hides the keyboard and
                // clears focus.
                v.getLocationInWindow(edttexts);
                int left = edttexts[0];
                int top = edttexts[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (event.getX() < left || event.getX() > right || event.getY() < top
                        || event.getY() > bottom) {// 隐藏输入法软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    v.clearFocus();
                }
            }
        }

    }

    @Override
    public void setOnCancelOrderClick(final String orderCode, int position) {
        // Empty order codes are ignored; offline a toast is shown instead of asking the presenter
        // to cancel.
        if (!TextUtils.isEmpty(orderCode)) {
            if (Tools.isAccessNetwork(this)) {
                mPresenter.cancelOrderOperation(orderCode);
            } else {
                ToastUtil.shortAlert(this, getResources().getString(R.string.net_error_tips));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCustomMakeList != null && mCustomMakeList.size() >= 0) {
            mCustomMakeList.clear();
            mCustomMakeList = null;
        }
        if (!TextUtils.isEmpty(mEdQueryKey.getText().toString().trim())) {
            mEdQueryKey.getText().clear();
        }

    }

    /**
     * 物流跟踪操作
     */
    @Override
    public void setOnLogisticsTrackingClick(MakeOrderProductInfoBean mMakeOrderProductInfoBean) {
        if (mMakeOrderProductInfoBean != null) {
            this.mMakeOrderProductInfoBean=mMakeOrderProductInfoBean;
            // A missing code becomes "", so getRealOrderCode never returns null after a tracking
            // click.
            mRealOrderCode = !TextUtils.isEmpty(mMakeOrderProductInfoBean.RealOrderCode) ?
                    mMakeOrderProductInfoBean.RealOrderCode : "";
            //调用物流接口
            if (Tools.isAccessNetwork(this)) {
                mPresenter.getLogisticsInfo();
            } else {
                ToastUtil.shortAlert(this, getResources().getString(R.string.net_error_tips));
            }
        }
    }

    /**
     * 回调接口，接收到物流数据后跳转到下一个界面
     */
    @Override
    public void returnLogisticsInfo(MakeOrderLogisticsInfoBean bean) {
        // There must be at least one delivery record, which get(0) below reads, and one route.
        if (bean != null
                && bean.OrderPsInfos != null && bean.OrderPsInfos.size() > 0
                && bean.OrderRoutes != null && bean.OrderRoutes.size() > 0
                && mMakeOrderProductInfoBean != null) {
            // Builds a one-element list of OrderPsInfos from the first delivery record's carrier
            // fields plus every returned route, which is the form TraceActivity.launch accepts.
            ArrayList<MyOrderDetailAnalysis.OrderPsInfos> mOrderPsInfoList = new ArrayList<>();
            MyOrderDetailAnalysis.OrderPsInfos mOrderPsInfo = new MyOrderDetailAnalysis.OrderPsInfos();
            MakeOrderPsInfoBean mMakeBean1 = bean.OrderPsInfos.get(0);//取第一个元素
            mOrderPsInfo.TransferName = mMakeBean1.TransferName;
            mOrderPsInfo.ConsignCode = mMakeBean1.ConsignCode;
            mOrderPsInfo.PsBillCode = mMakeBean1.PsBillCode;
            mOrderPsInfo.orderRoutes = new ArrayList<>();
            mOrderPsInfo.orderRoutes.addAll(bean.OrderRoutes);
            mOrderPsInfoList.add(mOrderPsInfo);
            TraceActivity.launch(this, mOrderPsInfoList, mMakeOrderProductInfoBean,
                    mMakeOrderProductInfoBean.ShipperName, mMakeOrderProductInfoBean.OrderStatusDes,
                    "LogisticsTrade", 2);
        } else {
            ToastUtil.shortAlert(this,"未返回物流信息");
        }
    }

    @Override
    public Context getContexts() {
        return this;
    }
}
