/*
 * Shows one status tab of the order list, or a keyword search over orders, as a pull-to-refresh
 * list that pages through server results. onCreate sends the first request with loadData before
 * any view exists. loadData turns a status code into a WhereFields filter and posts it, and
 * mOrderListDataCallBack passes the reply to parserOrderDetailData. That method hands the first
 * result to setListViewAdapter and later ones to loadMoreData. The code also travels as the list
 * view's tag, which the pull listeners read to reload page 1 or fetch the next page, while
 * mPageIndex, mPrevPageIndex, mPageCount and isHasFooter decide when pull-up loading is offered.
 */
package com.belrotec.activity.mbs8.tradeMgmt.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.activity.OrderDetailActivity;
import com.belrotec.activity.mbs8.tradeMgmt.adapter.OrderListBaseAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.entity.mbs8.OrderSearchEntity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderListDetailFragment extends Fragment {

    /**
     * Page that every first load and every search starts from; pages are counted from 1.
     */
    private final int PageOne = 1;
    /**
     * mPageIndex is the page last requested, and mPrevPageIndex keeps the one before it so a
     * failed or empty reply can roll back: with page 3 shown, a pull-up asks for 4, and a failure
     * restores 3.
     */
    private int mPageIndex = 1, mPrevPageIndex = 1;
    /**
     * Rows asked for per request, sent as PageSize.
     */
    private int mPageSize = 10;
    /**
     * Total pages reported by the last parsed reply; it is 0 until a reply arrives, which keeps
     * onResume from enabling pull-up.
     */
    private int mPageCount;
    /**
     * Rows the item click handler indexes into; replaced whenever a first load or a refresh
     * delivers a new list.
     */
    private List<OrderSearchEntity.DataBean> mDataBeanList = new ArrayList<>();

    private View mRootView, no_order_show_layout, no_network_show_layout, ll_ProgressBar;
    private View mListview_footer, empty_view, iv_goback;
    // ll_HeaderContainer
    private LinearLayout ll_HeaderContainer;

    private PullToRefreshListView listView_orderSearch;
    /**
     * Set when a search or a return from the detail screen starts a refresh, so that reply
     * replaces the rows and completes the refresh.
     */
    private boolean isResultRefreshing;

    private OrderListBaseAdapter mOrderListBaseAdapter;

    private Context mContext;

    private String mSearchKeyword;
    private EditText et_orderSearch;
    private TextView tv_cancel;

    /**
     * True until the first reply builds the adapter; after that, replies go through loadMoreData.
     */
    private boolean isLoadFirst = true;
    /**
     * Keeps the end-of-list footer from being added twice or removed when it is absent.
     */
    private boolean isHasFooter = false;
    /**
     * Status code for this page, "0" to "7" or "-1" in search mode; it is also stored as the list
     * view's tag.
     */
    private String mValue;

    public OrderListDetailFragment() {
    }

    /**
     * Stores the status code under "Value" for onCreate to read back; with no "Keyword" argument
     * the page runs in status mode.
     */
    @SuppressLint("ValidFragment")
    public static OrderListDetailFragment newInstance(int position, String title, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("Value", code);
        OrderListDetailFragment f = new OrderListDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * The "Keyword" argument switches onCreate into search mode with code "-1".
     */
    @SuppressLint("ValidFragment")
    public static OrderListDetailFragment orderSearchFragment(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("Keyword", keyword);
        OrderListDetailFragment f = new OrderListDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checks for CALL_PHONE, or requests it, as soon as the fragment is created.
        OrderListDetailFragmentPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(this);
        mContext = getContext();
        mValue = this.getArguments().getString("Value");
        mSearchKeyword = this.getArguments().getString("Keyword");
        // A missing keyword means a status tab; otherwise the code is forced to "-1" so loadData
        // adds the keyword filter instead of a status one.
        if (mSearchKeyword == null) {
            //加载数据
            loadData(mValue, PageOne);
        } else {
            mValue = "-1";
            //搜索返回
            loadData(mValue, PageOne);
        }
    }

    /**
     * 加载数据
     *
     * @param pageIndex
     */
    private void loadData(String code, int pageIndex) {
        // Builds {"Args": {CusCode, Platform, PageIndex, PageSize, optional WhereFields}} and
        // posts it, with the reply arriving in mOrderListDataCallBack; mArgs is a fastjson object,
        // so the fastjson overloads of the filter builders are the ones called below.
        JSONObject postInfo = new JSONObject();
        JSONObject mArgs = new JSONObject();

        mArgs.put("CusCode", Tools.getCuscode(mContext));
        mArgs.put("Platform", "11");
        mArgs.put("PageIndex", pageIndex);
        mArgs.put("PageSize", mPageSize);

        // Code "0", and any code other than "1" to "7" or "-1", adds no WhereFields, so the
        // request carries no filter.
        if (!"0".equals(code)) {
            if ("1".equals(code)) {
                // 待付款
                initWhereFields(mArgs, code);
            } else if ("2".equals(code)) {
                // 待发货
                initWhereFields(mArgs, code);
            } else if ("3".equals(code)) {
                // 已发货
                initWhereFields(mArgs, code);
            } else if ("4".equals(code)) {
                // 待评价
                initWhereFields(mArgs, code);
            } else if ("5".equals(code)) {
                // 退款中
                initWhereFields(mArgs, code);
            } else if ("6".equals(code)) {
                // 已完成
                initWhereFields(mArgs, code);
            } else if ("7".equals(code)) {
                // 已关闭
                initWhereFields(mArgs, code);
            } else if ("-1".equals(code)) {
                // 搜索功能
                initSearchWhereFields(mArgs, code);
            }
        }

        postInfo.put("Args", mArgs);
        // 请求数据
        Mbs8TradeMgmtBusinessManager.getOrderSearch(mContext, postInfo.toString(), mOrderListDataCallBack);
        LogUtils.e("AppBug", "loadData: " + postInfo.toString());
    }

    private FinalAjaxCallBack mOrderListDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // 隐藏ProgressBar
            hideProgressBar();
            // Ends any running pull animation so the list can be pulled again.
            finishRefresh();
            // Back to the last page loaded: a failed pull-up retries its page next time, and a
            // failed first load or pull-down does not drop the page to 0.
            mPageIndex = mPrevPageIndex;
            LogUtils.e("orderlist", "onFailure: " + t + errorNo + strMsg);
            // 没有网络
            showNoNetworkView();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // 隐藏ProgressBar
            hideProgressBar();
            finishRefresh();
            LogUtils.e("orderlist", "onSuccess: " + t);
            // A null or empty body is handled like a failure: the page index rolls back and the
            // no-network view shows.
            if (t != null && !"".equals(t)) {
                parserOrderDetailData(t);
            } else {
                mPageIndex = mPrevPageIndex;
                // 没有网络
                showNoNetworkView();
            }

        }
    };

    /**
     * Completes the refresh whichever way it started: a header pull, a footer pull, or a refresh
     * flagged by isResultRefreshing.
     */
    private void finishRefresh() {
        if (listView_orderSearch.isHeaderShown()) {
            listView_orderSearch.onRefreshComplete();
        }
        if (listView_orderSearch.isFooterShown()) {
            listView_orderSearch.onRefreshComplete();
        }
        // startSearch
        if (isResultRefreshing) {
            listView_orderSearch.onRefreshComplete();
        }
    }

    /**
     * A null parse result leaves the list and page count untouched. A null Data list is treated as
     * empty, which shows the no-data view but still goes down the first-load or next-page path, so
     * the footer and pull mode are updated.
     */
    private void parserOrderDetailData(String result) {
        OrderSearchEntity orderSearchEntity = null;
        orderSearchEntity = Mbs8TradeMgmtParser.parseOrderSearch(mContext, result);
        if (orderSearchEntity != null) {
            mPageCount = orderSearchEntity.PageCount;
            List<OrderSearchEntity.DataBean> dataBeanList = orderSearchEntity.Data;
            // 没有获取数据
            if (dataBeanList == null) {
                dataBeanList = new ArrayList<>();
            }
            // Skips the list update when the view has not been built yet, because the first
            // request goes out from onCreate.
            if (listView_orderSearch != null) {
                // 没有获取数据
                if (dataBeanList.isEmpty()) {
                    showNoDataView();
                }
                if (isLoadFirst) {
                    // 添加刷新头部数据
                    setListViewAdapter(dataBeanList);
                } else {
                    loadMoreData(dataBeanList);
                }
            }
        }

    }

    /**
     * 显示没有数据场景
     */
    private void showNoDataView() {
        // Only one of the two empty-state panels is visible at a time; the list's empty view shows
        // whichever one is set when there are no rows.
        no_network_show_layout.setVisibility(View.GONE);
        no_order_show_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有网络场景
     */
    private void showNoNetworkView() {
        no_order_show_layout.setVisibility(View.GONE);
        no_network_show_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载下一页数据
     *
     * @param dataBeanList
     */
    private void loadMoreData(List<OrderSearchEntity.DataBean> dataBeanList) {
        // A pull-down or a flagged refresh replaces the rows and clears the flag, while a pull-up
        // appends the new page to the adapter.
        if (listView_orderSearch.isHeaderShown() || isResultRefreshing) {
            // 替换为最新数据
            mDataBeanList = dataBeanList;
            mOrderListBaseAdapter.updateDataBeanList(dataBeanList);
            isResultRefreshing = false;
        }
        if (listView_orderSearch.isFooterShown()) {
            mOrderListBaseAdapter.addDataBeanList(dataBeanList);
        }
        // 判断当前页面是否是最后一页
        if (mPageCount <= 1 || mPageCount <= mPageIndex) {
            //添加ListView的底部
            addListViewFooter();
            //更改上拉刷新模式
            listView_orderSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Reached when PageCount is above the page just loaded, as with page 2 of 3: the
            // footer goes and pull-up comes back with its labels. Page 3 of 3, or a count of 1 or
            // less, takes the branch above, which adds the footer and keeps only pull-down.
            removeListViewFooter();
            listView_orderSearch.setMode(PullToRefreshBase.Mode.BOTH);
            setPullUpLoadingText();
        }

    }


    /**
     * 设置PullRefreshListView数据
     *
     * @param dataBeanList
     */
    private void setListViewAdapter(List<OrderSearchEntity.DataBean> dataBeanList) {
        // First reply only: builds the adapter around the rows and this fragment. With a single
        // page the footer marks the end, and the mode stays pull-down only, as
        // initPullRefreshListView set it.
        this.mDataBeanList = dataBeanList;
        mOrderListBaseAdapter = new OrderListBaseAdapter(mContext, mDataBeanList, OrderListDetailFragment.this);
        listView_orderSearch.setAdapter(mOrderListBaseAdapter);

        //已加载一次页面
        isLoadFirst = false;

        //判断当前页面是否是最后一页
        if (mPageCount <= 1) {
            //添加ListView的底部
            addListViewFooter();
        } else {
            //更改上拉刷新模式
            listView_orderSearch.setMode(PullToRefreshBase.Mode.BOTH);
            setPullUpLoadingText();
        }
    }

    /**
     * 添加ListView的底部
     */
    private void addListViewFooter() {
        // 添加footer
        if (!isHasFooter && mPageCount == mPageIndex) {
            // Added only when the last page has been reached, where mPageCount equals mPageIndex
            // (for example 1 of 1); the footer view is inflated once and reused.
            isHasFooter = true;
            if (mListview_footer == null) {
                mListview_footer = LayoutInflater.from(mContext).inflate(R.layout.mbs8_listview_footer, null);
            }
            listView_orderSearch.getRefreshableView().addFooterView(mListview_footer);
        }
        // A count of 0 never matches the page index, which starts at 1, so no footer is added and
        // any earlier footer is removed.
        if (mPageCount <= 0) {
            // 没有页数时删除footerView
            removeListViewFooter();
        }
    }

    /**
     * 删除ListView的底部
     */
    private void removeListViewFooter() {
        // Removes only the footer that addListViewFooter recorded, keeping isHasFooter in step
        // with the list.
        if (mListview_footer != null && isHasFooter) {
            isHasFooter = false;
            listView_orderSearch.getRefreshableView().removeFooterView(mListview_footer);
        }
    }

    /**
     * Adds WhereFields [{Field: Status, Value: code, WhereType: Equal}] to an org.json argument
     * object; a JSONException is only printed, leaving WhereFields unset.
     */
    private void initWhereFields(org.json.JSONObject mArgs, String code) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("Field", "Status");
            jsonObject.put("Value", code);
            jsonObject.put("WhereType", "Equal");
            jsonArray.put(jsonObject);
            mArgs.put("WhereFields", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status filter for the fastjson object loadData builds; code "2" gives WhereFields
     * [{"Field":"Status","Value":"2","WhereType":"Equal"}].
     */
    private void initWhereFields(com.alibaba.fastjson.JSONObject mArgs, String code) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();

        jsonObject.put("Field", "Status");
        jsonObject.put("Value", code);
        jsonObject.put("WhereType", "Equal");
        jsonArray.add(jsonObject);
        mArgs.put("WhereFields", jsonArray);

    }

    /**
     * Keyword Like filter for an org.json object; when the search header exists, its text takes
     * over from the keyword passed at creation.
     */
    private void initSearchWhereFields(org.json.JSONObject mArgs, String code) {
        if (et_orderSearch != null) {
            mSearchKeyword = et_orderSearch.getText().toString();
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("Field", "Keyword");
            jsonObject.put("Value", mSearchKeyword);
            jsonObject.put("WhereType", "Like");
            jsonArray.put(jsonObject);
            mArgs.put("WhereFields", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by loadData in search mode. A refresh searches for whatever is typed now, while the
     * first request from onCreate, made before the header exists, uses the "Keyword" argument.
     */
    private void initSearchWhereFields(com.alibaba.fastjson.JSONObject mArgs, String code) {
        if (et_orderSearch != null) {
            mSearchKeyword = et_orderSearch.getText().toString();
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();

        jsonObject.put("Field", "Keyword");
        jsonObject.put("Value", mSearchKeyword);
        jsonObject.put("WhereType", "Like");
        jsonArray.add(jsonObject);
        mArgs.put("WhereFields", jsonArray);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the fragment's view is recreated, so views and listeners are
        // set up only once and the list keeps its rows.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.mbs8_order_list_detail_fragment, container, false);
            // 初始化View
            initView();
            // 初始化数据
            initData();
        }
        return mRootView;
    }

    private void initView() {
        // The search header exists only in search mode; initEmptyView must build empty_view before
        // initPullRefreshListView hands it to setEmptyView.
        if (mSearchKeyword != null) {
            // 初始化headerView
            initHeaderContainer();
        }
        // 显示ProgressBar
        initProgressBar();
        // 初始化空布局
        initEmptyView();
        // 初始化订单列表
        initPullRefreshListView();
        // Listeners are attached only after initPullRefreshListView has assigned the list.
        listView_orderSearch.setOnItemClickListener(onItemClick);
        listView_orderSearch.setOnScrollListener(onScroll);
        listView_orderSearch.setOnRefreshListener(onRefresh);
    }

    /**
     * 初始化ProgressBar
     */
    private void initProgressBar() {
        // Shown from view creation until a reply hides it.
        ll_ProgressBar = mRootView.findViewById(R.id.ll_ProgressBar);
        ll_ProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏ProgressBar
     */
    private void hideProgressBar() {
        // The null check covers a reply that arrives before the view is built.
        if (ll_ProgressBar != null && ll_ProgressBar.getVisibility() == View.VISIBLE) {
            ll_ProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化搜索头部
     */
    private void initHeaderContainer() {
        // Puts the search bar into the header container, fills it with the creation keyword, and
        // wires the filter, focus and IME-action listeners that drive searching.
        ll_HeaderContainer = (LinearLayout) mRootView.findViewById(R.id.ll_HeaderContainer);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.mbs8_search_input_layout, null);
        ll_HeaderContainer.addView(headerView);

        iv_goback = headerView.findViewById(R.id.iv_goback);
        et_orderSearch = (EditText) headerView.findViewById(R.id.et_OrderSearch);
        //设置EditText输入和结果相关
        et_orderSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //填入搜索条件
        et_orderSearch.setText(mSearchKeyword);
        et_orderSearch.setOnFocusChangeListener(onFocusChange);
        et_orderSearch.addTextChangedListener(textWatcher);
        et_orderSearch.setOnEditorActionListener(editorAction);
        tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);

        iv_goback.setOnClickListener(onClick);
        tv_cancel.setOnClickListener(onClick);
    }

    /**
     * Builds the empty-state view with its no-order and no-network panels; the go-home button
     * reopens MainActivityGroup with action NAVIGATOR_HOME.
     */
    private void initEmptyView() {
        empty_view = LayoutInflater.from(mContext).inflate(R.layout.mbs8_no_data_or_network_empty_view, listView_orderSearch, false);
        no_order_show_layout = empty_view.findViewById(R.id.no_order_show_layout);
        no_network_show_layout = empty_view.findViewById(R.id.no_network_show_layout);

        no_order_show_layout.findViewById(R.id.tv_goHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转首页
                Intent intent = new Intent(mContext, MainActivityGroup.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivityGroup to the front and
                // clears the activities above it, instead of starting a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("NAVIGATOR_HOME");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化PullRefreshListView
     */
    private void initPullRefreshListView() {
        // Starts with pull-down only; pull-up is enabled later, and only when a reply reports more
        // than one page.
        listView_orderSearch = (PullToRefreshListView) mRootView.findViewById(R.id.listView_OrderSearch);
        //设置刷新模式-下拉刷新
        listView_orderSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The refresh listeners read this tag to learn which status or search code to reload.
        listView_orderSearch.setTag(mValue);
        setPullDownLoadingText();
        listView_orderSearch.setEmptyView(empty_view);
    }

    private void setPullDownLoadingText() {
        // Labels for the start (header) loading layout only, selected by
        // getLoadingLayoutProxy(true, false).
        listView_orderSearch.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        listView_orderSearch.getLoadingLayoutProxy(true, false).setPullLabel(mContext.getString(R.string.mbs8_xia_la_shua_xin));// 刚下拉时，显示的提示
        listView_orderSearch.getLoadingLayoutProxy(true, false).setRefreshingLabel(mContext.getString(R.string.mbs8_now_is_loadding));// 刷新时
        listView_orderSearch.getLoadingLayoutProxy(true, false).setReleaseLabel(mContext.getString(R.string.mbs8_fang_kai_shua_xin));// 下来达到一定距离时，显示的提示
    }

    /**
     * pull up  Loading text
     */
    private void setPullUpLoadingText() {
        // The same labels for the end (footer) layout, set each time pull-up is switched on.
        listView_orderSearch.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView_orderSearch.getLoadingLayoutProxy(false, true).setPullLabel(mContext.getString(R.string.mbs8_pull_load_more));// 刚上拉时，显示的提示
        listView_orderSearch.getLoadingLayoutProxy(false, true).setRefreshingLabel(mContext.getString(R.string.mbs8_data_is_loading));// 刷新时
        listView_orderSearch.getLoadingLayoutProxy(false, true).setReleaseLabel(mContext.getString(R.string.mbs8_release_load_more));// 上拉达到一定距离时，显示的提示
    }

    private void initData() {

    }

    /**
     * 刷新更多数据
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // Pull-down reloads page 1 for the tagged code, and mPrevPageIndex keeps the page that was
        // showing so a failed reload can restore it; a missing or empty tag sends no request.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //更新最新数据
            String currentState = (String) listView_orderSearch.getTag();
            if (currentState != null && !"".equals(currentState)) {
                mPrevPageIndex = mPageIndex;
                mPageIndex = 1;
                loadData(currentState, mPageIndex);
            }
        }

        // Pull-up asks for the page after mPageIndex (2 becomes 3), and loadMoreData appends the
        // reply because the footer is showing.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //加载更多数据
            String currentState = (String) listView_orderSearch.getTag();
            if (currentState != null && !"".equals(currentState)) {
                mPrevPageIndex = mPageIndex;
                mPageIndex++;
                loadData(currentState, mPageIndex);
            }
        }
    };

    /**
     * 跳转订单详情
     */

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        // Opens the order detail for the tapped row, passing OrderCode, Status and CancelDelivery;
        // rows with no order code do nothing. Request code 1111 lets onActivityResult refresh the
        // list when the detail screen returns RESULT_OK.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 减去刷新头部占用的位置
            int finalIndex = position - 1;
            // Position 1 is the first row, index 0; the refresh header (position 0) and any footer
            // position fall outside the rows and are ignored.
            if (finalIndex < 0 || finalIndex >= mDataBeanList.size()) {
                return;
            }
            OrderSearchEntity.DataBean dataBean = mDataBeanList.get(finalIndex);
            if (dataBean.Order != null && dataBean.Order.OrderCode != null && !"".equals(dataBean.Order.OrderCode)) {
                String orderCode = dataBean.Order.OrderCode;
                int status = dataBean.Order.Status;
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("OrderCode", orderCode);
                intent.putExtra("Status", status);
                intent.putExtra("CancelDelivery", dataBean.Order.CancelDelivery);
                startActivityForResult(intent, 1111);
            }
        }
    };


    private AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {
        private int mFirstVisibleItem, mVisibleItemCount, mTotalItemCount;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisibleItem = firstVisibleItem;
            mVisibleItemCount = visibleItemCount;
            mTotalItemCount = totalItemCount;
        }
    };


    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back closes the hosting activity; cancel only clears focus, and onFocusChange then
            // hides the cancel button.
            int rId = v.getId();
            switch (rId) {
                case R.id.iv_goback:
                    getActivity().finish();
                    break;
                case R.id.tv_cancel:
                    et_orderSearch.clearFocus();
                    break;
            }
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 键盘输入非法字符验证
            String inputStr = et_orderSearch.getText().toString();
            // When the filter with the symbol pattern from resources changes the text, the result
            // is written back. That fires this method again, but the second pass changes nothing,
            // so it stops; the caret then moves to the end.
            String stringFilterForRegex = Tools.stringFilterForRegex(inputStr, mContext.getString(R.string.mbs8_symbol_regex));
            if (!inputStr.equals(stringFilterForRegex)) {
                et_orderSearch.setText(stringFilterForRegex);
                et_orderSearch.setSelection(et_orderSearch.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean isFocus) {
            // Cancel is visible only while the search field has focus.
            if (isFocus) {
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
        }
    };

    private TextView.OnEditorActionListener editorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done, Search or the hardware search key start a pull-down refresh, which reloads
            // page 1 with the text now in the field; isResultRefreshing makes that reply replace
            // the rows, and returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                listView_orderSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView_orderSearch.setRefreshing();
                isResultRefreshing = true;
                et_orderSearch.clearFocus();
                return true;
            }
            return false;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from the detail screen, the list is set to pull-down only and
        // a refresh starts 300 ms later on this thread's Handler; the flag makes that reply
        // replace the rows.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    listView_orderSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView_orderSearch.setRefreshing();
                        }
                    }, 300);
                    isResultRefreshing = true;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Pull-up is turned back on at resume when the last reply reported more than one page;
        // before any reply mPageCount is 0, so only pull-down stays.
        if (mPageCount > 1) {
            //更改上拉刷新模式
            listView_orderSearch.setMode(PullToRefreshBase.Mode.BOTH);
            setPullUpLoadingText();
        }
        super.onResume();
    }

    /**
     * OrderListDetailFragmentPermissionsDispatcher calls this once CALL_PHONE is held.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void requestPermissionCallPhone() {
        //申请权限成功后的方法

    }
}
