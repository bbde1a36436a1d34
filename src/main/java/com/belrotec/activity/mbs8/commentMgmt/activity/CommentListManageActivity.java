/*
 * Shows a paged, pull-to-refresh list of order comments for the current customer, optionally
 * filtered by one field, value and where-type passed in the launching intent. Each load builds a
 * JSON request from the customer code, page size and page index and sends it through
 * Mbs8TradeMgmtBusinessManager. mOrderCommentDataCallBack then parses the reply and either
 * installs the adapter on the first load or replaces or appends rows. The pull handlers and the
 * callback share mPageIndex and mPrevPageIndex, so a failed or empty reply returns to the last
 * good page. A result of OK from the comment detail screen triggers a fresh pull-down reload.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.commentMgmt.adapter.CommentListBAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.entity.mbs8.OrderCommentBean;
import com.belrotec.android.entity.mbs8.OrderCommentSearchEntity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class CommentListManageActivity extends MyStoreBaseActivity {

    private View no_order_show_layout, no_network_show_layout, iv_goback;
    private TextView tv_title, tv_btn;
    private View empty_view;
    private PullToRefreshListView listView_OrderComment;
    private CommentListBAdapter mCommentListBAdapter;
    private View mListview_footer;
    /**
     * The rows last handed to the adapter, replaced on the first load and on pull-down; item
     * clicks read their order code from it.
     */
    private List<OrderCommentBean> mOrderCommentList = new ArrayList<OrderCommentBean>();
    /**
     * mPageCount comes from each reply, mPageIndex is the page to request, and mPrevPageIndex is
     * the page to fall back to when a request fails. Pages start at 1 and hold 10 comments each.
     */
    private int mPageCount, mPageIndex = 1, mPageSize = 10, mPrevPageIndex = 1;
    private String mField, mValue, mWhereType;
    private final int mPageOne = 1;
    /**
     * isLoadFirst stays true until the adapter exists. isHasFooter keeps the end footer from being
     * added twice. isResultRefreshing marks a reload started after the detail screen returns.
     */
    private boolean isLoadFirst = true, isHasFooter = false, isResultRefreshing;

    /**
     * Opens the screen without filter extras, so Field, Value and WhereType are read back as null
     * when the request is built.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, CommentListManageActivity.class);
        context.startActivity(intent);
    }

    public static void launche(Context context, String field, String value, String whereType) {
        Intent intent = new Intent(context, CommentListManageActivity.class);
        intent.putExtra("Field", field);
        intent.putExtra("Value", value);
        intent.putExtra("WhereType", whereType);
        context.startActivity(intent);
    }

    /**
     * requestWindowFeature must run before setContentView, and the title bar and list lookups need
     * the content view, which fixes this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_mbs8_comment_manage);
        initTitleBar();
        initView();
        initData();
    }


    /**
     * The empty view is built before the list so that setEmptyView has it. The filter extras are
     * read before the first request because that request includes them.
     */
    private void initView() {
        initEmptyView();
        initPullRefreshListView();
        Intent intent = getIntent();
        mField = intent.getStringExtra("Field");
        mValue = intent.getStringExtra("Value");
        mWhereType = intent.getStringExtra("WhereType");
        loadOrderCommentData();
    }

    private void initEmptyView() {
        empty_view = LayoutInflater.from(this).inflate(R.layout.mbs8_no_data_or_network_empty_view, listView_OrderComment, false);
        no_order_show_layout = empty_view.findViewById(R.id.no_order_show_layout);
        no_network_show_layout = empty_view.findViewById(R.id.no_network_show_layout);
        no_order_show_layout.findViewById(R.id.tv_goHome)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommentListManageActivity.this, MainActivityGroup.class);
                        // CLEAR_TOP together with SINGLE_TOP drops the screens above an existing
                        // home instance and hands this intent to it instead of creating a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("NAVIGATOR_HOME");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Both states live in the one empty view; each of these methods shows one layout and hides the
     * other.
     */
    private void showNoDataView() {
        no_network_show_layout.setVisibility(View.GONE);
        no_order_show_layout.setVisibility(View.VISIBLE);
    }

    private void showNoNetworkView() {
        no_order_show_layout.setVisibility(View.GONE);
        no_network_show_layout.setVisibility(View.VISIBLE);
    }

    private FinalAjaxCallBack mOrderCommentDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Undoes the page increment of a pull-up. After a failed pull-down, the page returns
            // to the last page that was loaded.
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("BelrotecBug", "onFailure: " + t + "..." + errorNo + "..." + strMsg);
            Tools.ablishLoading();
            ToastUtil.failureLoading(CommentListManageActivity.this, t, errorNo, strMsg);
            // The empty view, visible while the list has no rows, switches to its no-network
            // layout.
            showNoNetworkView();
            finishRefresh();
            //请求数据失败，还原当前页面的值
            mPageIndex = mPrevPageIndex;
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            LogUtils.e("BelrotecBug", "onSuccess: " + strMsg);
            Tools.ablishLoading();
            finishRefresh();
            // A null or empty reply is treated like a failure: the page index rolls back and the
            // no-network layout shows.
            if (strMsg != null && !"".equals(strMsg)) {
                parserOrderCommentData(strMsg);
            } else {
                //请求成功但是返回数据为空时，还原当前页面的值
                mPageIndex = mPrevPageIndex;
                showNoNetworkView();
            }
        }
    };

    private void loadOrderCommentData() {
        // The blocking loading dialog appears only for a load that no pull started, such as the
        // first one. During a pull or a post-detail reload, the list's own indicator shows
        // progress.
        if (!listView_OrderComment.isHeaderShown() && !listView_OrderComment.isFooterShown() && !isResultRefreshing) {
            Tools.loading(this, true, true);
        }
        // Request shape: {"Args":{"CusCode":..., "Platform":..., "PageSize":10, "PageIndex":n,
        // "WhereFields":[{"Field":..., "Value":..., "WhereType":...}]}}.
        JSONObject parameter = new JSONObject();
        JSONObject jsonObect_Args = new JSONObject();
        jsonObect_Args.put("CusCode", Tools.getCuscode(this));
        jsonObect_Args.put("Platform", "11");
        jsonObect_Args.put("PageSize", mPageSize);
        jsonObect_Args.put("PageIndex", mPageIndex);
        initWhereFields(jsonObect_Args);
        parameter.put("Args", jsonObect_Args);
        //传字符串
        Mbs8TradeMgmtBusinessManager.getOrderCommentSearch(this, parameter.toString(), mOrderCommentDataCallBack);
        LogUtils.e("BelrotecBug", "loadOrderCommentData: " + parameter.toString());
    }


    /**
     * Wraps the single filter from the launching intent in a one-element WhereFields array on the
     * request arguments.
     */
    private void initWhereFields(JSONObject jsonObect_Args) {
        JSONArray mWhereFieldsArray = new JSONArray();
        JSONObject mWhereFieldObect = new JSONObject();
        mWhereFieldObect.put("Field", mField);
        mWhereFieldObect.put("Value", mValue);
        mWhereFieldObect.put("WhereType", mWhereType);
        mWhereFieldsArray.add(mWhereFieldObect);
        jsonObect_Args.put("WhereFields", mWhereFieldsArray);
    }

    /**
     * A null parse result leaves the list and the page state untouched. PageCount is stored before
     * the rows are handled so that the mode and footer checks further on see this reply's value.
     */
    private void parserOrderCommentData(String json) {
        OrderCommentSearchEntity entity = null;
        entity = Mbs8TradeMgmtParser.parseOrderComment(this, json);
        if (entity != null) {
            mPageCount = entity.PageCount;
            List<OrderCommentBean> data = entity.Data;
            data = data == null ? new ArrayList<OrderCommentBean>() : data;
            if (listView_OrderComment != null) {
                // An empty page shows the no-data layout but is still passed on below to the
                // adapter.
                if (data.isEmpty()) {
                    showNoDataView();
                }
                // The first successful reply creates the adapter; later replies reuse it.
                if (isLoadFirst) {
                    setListViewAdapter(data);
                } else {
                    loadMoreData(data);
                }
            }
        }
    }

    private void loadMoreData(List<OrderCommentBean> list) {
        // A pull-down or post-detail reload replaces the rows with page one and clears
        // isResultRefreshing; a pull-up appends the new page to the adapter.
        if (listView_OrderComment.isHeaderShown() || isResultRefreshing) {
            mOrderCommentList = list;
            mCommentListBAdapter.updateData(list);
            //下拉刷新成功，还原状态
            isResultRefreshing = false;
        }
        if (listView_OrderComment.isFooterShown()) {
            mCommentListBAdapter.addData(list);
        }
        // More pages remain only while mPageCount exceeds mPageIndex. With 3 pages, page 2 keeps
        // pull-up enabled, while page 3 adds the end footer and allows only pull-down.
        if (mPageCount > 1 && mPageCount > mPageIndex) {
            removeListViewFooter();
            listView_OrderComment.setMode(PullToRefreshBase.Mode.BOTH);
            Tools.setLoadingLayoutLabel(listView_OrderComment);
        } else {
            addListViewFooter();
            listView_OrderComment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Installs the adapter on the first reply. With more than one page both pull directions are
     * enabled; otherwise the list stays pull-down only and the end footer is offered.
     */
    private void setListViewAdapter(List<OrderCommentBean> list) {
        mOrderCommentList = list;
        mCommentListBAdapter = new CommentListBAdapter(this, mOrderCommentList);
        listView_OrderComment.setAdapter(mCommentListBAdapter);
        isLoadFirst = false;

        if (mPageCount > 1) {
            listView_OrderComment.setMode(PullToRefreshBase.Mode.BOTH);
            Tools.setLoadingLayoutLabel(listView_OrderComment);
        } else {
            addListViewFooter();
        }
    }

    private void addListViewFooter() {
        // The footer goes on once, only when the current page is the last one, and its view is
        // inflated once and reused. Example: a reply of 1 page while on page 1 adds it.
        if (!isHasFooter && mPageCount == mPageIndex) {
            isHasFooter = true;
            if (mListview_footer == null) {
                mListview_footer = LayoutInflater.from(CommentListManageActivity.this).inflate(R.layout.mbs8_listview_footer, null);
            }
            listView_OrderComment.getRefreshableView().addFooterView(mListview_footer);
        }
        // A reply that reports no pages takes the footer off again.
        if (mPageCount <= 0) {
            removeListViewFooter();
        }
    }

    private void removeListViewFooter() {
        if (mListview_footer != null && isHasFooter) {
            isHasFooter = false;
            listView_OrderComment.getRefreshableView().removeFooterView(mListview_footer);
        }
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position counts the header row that the pull-to-refresh list places before the data,
            // hence the minus one.
            String orderCode = mOrderCommentList.get(position - 1).OrderCode;
            if (orderCode != null) {
                Intent intent = new Intent(CommentListManageActivity.this, OrderCommentDetailActivity.class);
                intent.putExtra("OrderCode", orderCode);
                // Request code 2222 is matched in onActivityResult to start a reload when this
                // screen comes back.
                startActivityForResult(intent, 2222);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtils.e("BelrotecBug", "onPullDownToRefresh: ");
            // Remembers the current page, then restarts from page one; the callback restores the
            // remembered page if the load fails.
            mPrevPageIndex = mPageIndex;
            mPageIndex = mPageOne;
            loadOrderCommentData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            LogUtils.e("BelrotecBug", "onPullUpToRefresh: ");
            // Example: from page 2 this requests page 3 and keeps 2 as the fallback.
            mPrevPageIndex = mPageIndex;
            mPageIndex++;
            loadOrderCommentData();
        }
    };


    private void initPullRefreshListView() {
        listView_OrderComment = (PullToRefreshListView) findById(R.id.listView_OrderComment);
        // Starts in pull-down-only mode; pull-up is enabled once a reply reports more than one
        // page.
        listView_OrderComment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        Tools.setLoadingLayoutLabel(listView_OrderComment);
        listView_OrderComment.setEmptyView(empty_view);
        listView_OrderComment.setOnItemClickListener(onItemClick);
        listView_OrderComment.setOnRefreshListener(onRefresh);
    }

    private void finishRefresh() {
        // Ends the refresh animation whether the load came from the header, the footer or a
        // post-detail reload.
        if (listView_OrderComment.isHeaderShown()) {
            listView_OrderComment.onRefreshComplete();
        }
        if (listView_OrderComment.isFooterShown()) {
            listView_OrderComment.onRefreshComplete();
        }
        if (isResultRefreshing) {
            listView_OrderComment.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns OK, the list drops to pull-down only and the reload is
        // flagged so it skips the dialog and replaces the rows. After 300 ms the list starts the
        // header refresh, which reloads page one through onPullDownToRefresh.
        if (resultCode == RESULT_OK && requestCode == 2222) {
            listView_OrderComment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView_OrderComment.setRefreshing();
                }
            }, 300);
            isResultRefreshing = true;
        }
    }

    private void setPullDownLoadingText() {
        // getLoadingLayoutProxy(true, false) targets only the header; these lines blank its
        // last-updated text and set its pull, refreshing and release labels.
        listView_OrderComment.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        listView_OrderComment.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.mbs8_xia_la_shua_xin));
        listView_OrderComment.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.mbs8_now_is_loadding));
        listView_OrderComment.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.mbs8_fang_kai_shua_xin));
    }

    private void setPullUpLoadingText() {
        // The footer counterpart, set to load-more labels.
        listView_OrderComment.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView_OrderComment.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.mbs8_pull_load_more));
        listView_OrderComment.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.mbs8_data_is_loading));
        listView_OrderComment.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.mbs8_release_load_more));
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        // The title is fixed to the comment management text, and the right-hand button is left
        // blank.
        tv_title.setText("评价管理");
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

    private void initData() {


    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_goback) {
                CommentListManageActivity.this.finish();
            }
        }
    };
}
