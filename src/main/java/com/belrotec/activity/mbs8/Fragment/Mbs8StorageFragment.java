/*
 * Shows a paged, pull-to-refresh list of stored products, fetched ten per page from the
 * sale-product service and gathered in mAllStorageDataList, which backs the list adapter. initData
 * builds the adapter and requests the first page, and onResume triggers one delayed automatic
 * refresh. Header pulls call requestStorageData with LoadMore false and footer pulls call it with
 * true. One empty-state layout serves both the no-network and the no-data case; only the tip text
 * and the refresh button's visibility differ. Row callbacks edit, shelve or delete by position in
 * the shared list, and EventBus messages with what 100, 103 or 106 reload page one.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.productMgmt.activity.ProductPublishActivity;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.adapter.mbs8.Mbs8StorageAdapter;
import com.belrotec.android.entity.mbs8.StorageProductEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own listener for the adapter's edit, put-away and delete callbacks, the list's item
 * clicks and the empty view's refresh button, so every user action lands in a method of this
 * class.
 */
public class Mbs8StorageFragment extends BaseFragment implements View.OnClickListener, BabyManageAdapterHelper.OnStorageEditListener, BabyManageAdapterHelper.OnStoragePutAwayListener, BabyManageAdapterHelper.OnStorageDeleteListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPtrLvStore;
    private LinearLayout mLlEmpty;
    private TextView mContentTips;
    private TextView mRefresh;

    private Mbs8StorageAdapter mStoreAdapter;

    private ILoadingLayout headerView;
    private ILoadingLayout footerView;

    /**
     * Latest parsed response; its PageCount is read both by refreshAddList and by the footer-pull
     * handler to decide whether another page exists.
     */
    private StorageProductEntity mStorageProductBean;
    /**
     * The one backing list handed to the adapter in initData. It is cleared and refilled in place,
     * never replaced, so the adapter keeps the same instance and the positions given to row
     * callbacks index straight into it.
     */
    private ArrayList<StorageProductEntity.StorageProductBean> mAllStorageDataList = new ArrayList();

    /**
     * One-based page counter; it moves forward only when a load-more request is built and is set
     * back to 1 by the first onResume and by every successful refresh.
     */
    private int mPageIndex = 1;
    /**
     * Keeps onResume from triggering the delayed refresh again on later resumes.
     */
    private boolean mFirstLoad = true;
    /**
     * Written by refreshAddList after each successful parsed response.
     */
    private boolean mHasMoreData = true;

    @Override
    public void onResume() {
        super.onResume();
        // The page counter is reset and the automatic refresh below runs only on the first resume.
        if (mFirstLoad) {
            mPageIndex = 1;
            mFirstLoad = false;
            // The 300 ms delay posts setRefreshing after the current resume pass instead of
            // calling it during it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mPtrLvStore.setRefreshing();
                }
            }, 300);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View storeView = inflater.inflate(R.layout.mbs8_storage_fragmet, null);
        mPtrLvStore = (PullToRefreshListView) storeView.findViewById(R.id.ptr_lv_store);
        mLlEmpty = (LinearLayout) storeView.findViewById(R.id.mbs8_storage_fragment_empty_view);
        mContentTips = (TextView) storeView.findViewById(R.id.mbs8_baby_manage_tips);
        mRefresh = (TextView) storeView.findViewById(R.id.mbs8_baby_manage_refresh);
        // Only looks up views here; initData uses mPtrLvStore and the other fields, so they must
        // be assigned first.
        return storeView;
    }

    /**
     * 显示无网络的view
     */
    public void showNoNetEmptyView() {
        // Ends any running pull animation first, because this is also the failure path of a
        // request started by a pull.
        mPtrLvStore.onRefreshComplete();
        mLlEmpty.setVisibility(View.VISIBLE);
        mContentTips.setText(getString(R.string.baby_no_net_tips));
        mRefresh.setVisibility(View.VISIBLE);
        // The refresh button leads to onClick and then to refresh().
        mRefresh.setOnClickListener(Mbs8StorageFragment.this);
    }

    /**
     * 隐藏无网络的view
     */
    public void hideNoNetEmptyView() {
        // Both hide methods hide the same layout, so either one clears whichever empty state is
        // showing.
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示无数据的 view
     */
    public void showNoDataEmptyView() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mContentTips.setText(getString(R.string.baby_no_data_tips));
        // INVISIBLE hides the refresh button but keeps its space in the layout, whereas the
        // no-network view shows it.
        mRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏无数据的 view
     */
    public void hideNoDataEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        mStoreAdapter = new Mbs8StorageAdapter(context, mAllStorageDataList, R.layout.mbs8_babymanage_storageitem);
        mPtrLvStore.setAdapter(mStoreAdapter);
        // Page one is requested as soon as the adapter is attached.
        requestStorageData(false, null);
        // Must come after the adapter is created, since initListener registers the row callbacks
        // on mStoreAdapter.
        initListener();
        initHeaderAndFooter();
    }

    /**
     * 暂存
     */
    private void requestStorageData(final boolean LoadMore, String keyWork) {
        // With no network nothing is sent, and the page counter is left as it was.
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
            return;
        }
        // The progress dialog shown here is dismissed in both callbacks.
        Tools.dialog(context);
        JSONObject jsonRequest = new JSONObject();
        org.json.JSONObject query = new org.json.JSONObject();
        JSONArray jsonArray = new JSONArray();
        org.json.JSONObject whereField = new org.json.JSONObject();
        try {
            query.put("CusCode", Tools.getCuscode(context));
            query.put("Platform", "11");
            // A refresh always asks for page 1. For example, after two load-mores mPageIndex is 3;
            // a pull-down still sends PageIndex 1, and on success mPageIndex is reset to 1.
            int pageIndex = 1;
            if (LoadMore) {
                // The counter is advanced before the request and is put back if the request
                // fails.
                mPageIndex = mPageIndex + 1;
                pageIndex = mPageIndex;
            }
            query.put("PageIndex", pageIndex);
            query.put("PageSize", 10);
            // Without a keyword, the single where-field holds only WhereType. Every caller in this
            // class passes null, so that is the form always sent.
            if (!TextUtils.isEmpty(keyWork)) {
                whereField.put("Field", "Keyword");
                whereField.put("Value", keyWork);
            }
            whereField.put("WhereType", "In");
            jsonArray.put(whereField);
            query.put("WhereFields", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // query is nested as a string, not as an object, inside the outer fastjson object,
        // alongside styleType "2".
        jsonRequest.put("query", query.toString());
        jsonRequest.put("styleType", String.valueOf(2));
        ProductTradeOrderBusinessManager.GetSaleProduct(context, jsonRequest.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                // For example, with two pages loaded, a load-more moves mPageIndex to 3 and asks
                // for page 3. On failure it goes back to 2, so the next footer pull asks for page
                // 3 again.
                if (LoadMore) {
                    mPageIndex = mPageIndex - 1;
                }
                // Any failure, server errors included, shows the no-network view, which also ends
                // the pull animation.
                showNoNetEmptyView();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                if (!LoadMore) {
                    mPageIndex = 1;
                }
                mStorageProductBean = ProductTradeOrderParser.parserStorageDataList(context, t);

                if (mStorageProductBean != null) {
                    List<StorageProductEntity.StorageProductBean> datalist = mStorageProductBean.Data;
                    // A non-empty page replaces the list contents on a refresh and is appended to
                    // them on a load-more.
                    if (datalist != null && datalist.size() > 0) {
                        if (!LoadMore) {
                            mAllStorageDataList.clear();
                        }
                        mAllStorageDataList.addAll(datalist);
                        hideNoDataEmptyView();
                        if (mStoreAdapter != null) {
                            mStoreAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page on a refresh clears the list and shows the no-data view;
                        // on a load-more the existing rows are kept.
                        if (!LoadMore) {
                            mAllStorageDataList.clear();
                            if (mStoreAdapter != null) {
                                mStoreAdapter.notifyDataSetChanged();
                            }
                            showNoDataEmptyView();
                        } else {
                            if (mStoreAdapter != null) {
                                mStoreAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Runs for every parsed response, empty or not, and ends the pull animation
                    // there.
                    refreshAddList(mStorageProductBean, LoadMore);

                } else {
                    // An unparseable response only ends the pull animation and shows the no-data
                    // view; rows already in the list stay.
                    mPtrLvStore.onRefreshComplete();
                    showNoDataEmptyView();
                }
            }
        });
    }

    /**
     * Called only after a successful parse. For a load-more it compares PageCount with mPageIndex,
     * which already holds the page just fetched.
     */
    private void refreshAddList(StorageProductEntity storageProductBean, final boolean LoadMore) {
        mPtrLvStore.onRefreshComplete();
        if (!LoadMore) {
            //下拉刷新
            mHasMoreData = false;
        } else {
            //上拉加载更多
            if (storageProductBean.PageCount > mPageIndex - 1) {
                mHasMoreData = true;
            } else {
                mPtrLvStore.postDelayed(new Runnable() {
                    public void run() {//执行需要延迟的动作
                        ToastUtil.alert(context, context.getString(R.string.baby_no_more_data));
                    }
                }, 500);
                mHasMoreData = true;
            }
        }
    }

    public void initListener() {
        mStoreAdapter.setOnStorageEditListener(this);
        mStoreAdapter.setOnStoragePutAwayListener(this);
        mStoreAdapter.setOnStorageDeleteListener(this);
        //listview item点击监听
        mPtrLvStore.setOnItemClickListener(this);
        mPtrLvStore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header and footer pulls arrive at this one listener; isHeaderShown tells them
                // apart.
                if (refreshView.isHeaderShown()) {
                    //下拉加载
                    requestStorageData(false, null);
                } else {
                    //上拉加载
                    if (mStorageProductBean != null && mStorageProductBean.PageCount < 2) { // 无更多数据
                        // When the last response reported fewer than two pages (for example
                        // PageCount 1), no request is sent, and after 1 s the footer animation
                        // ends with a no-more-data toast. If mStorageProductBean is still null, as
                        // before any successful load, a load-more request is sent instead.
                        mPtrLvStore.postDelayed(new Runnable() {
                            public void run() {//执行需要延迟的动作
                                mPtrLvStore.onRefreshComplete();
                                ToastUtil.alert(context, context.getString(R.string.baby_no_more_data));
                            }
                        }, 1000);
                    } else {
                        requestStorageData(true, null);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty list or missing network stops the click before any item lookup.
        if (mAllStorageDataList == null || mAllStorageDataList.size() <= 0) {
            return;
        }
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
            return;
        }
        // Resolving through parent.getItemAtPosition, not indexing mAllStorageDataList, lets the
        // list view account for any header rows before the cast to the bean type.
        StorageProductEntity.StorageProductBean clickItemData = (StorageProductEntity.StorageProductBean) parent.getItemAtPosition(position);
        if (clickItemData != null) {
            // Opens the detail screen keyed by the item's StyleCode.
            NewProductDetailsActivity.launchBabyManager(getActivity(), clickItemData.StyleCode);
        }
    }

    /**
     * 初始化并设置顶部与底部的下拉与上拉动画
     */
    private void initHeaderAndFooter() {
        // BOTH enables the header and the footer pulls that the refresh listener separates.
        mPtrLvStore.setMode(PullToRefreshBase.Mode.BOTH);
        // Arguments (true, false) address only the header labels; (false, true) below address only
        // the footer.
        headerView = mPtrLvStore.getLoadingLayoutProxy(true, false);
        headerView.setPullLabel(getResources().getString(R.string.mbs8_xia_la_shua_xin));
        headerView.setReleaseLabel(getResources().getString(R.string.mbs8_now_is_loadding));
        headerView.setRefreshingLabel(getResources().getString(R.string.mbs8_now_is_loadding));

        footerView = mPtrLvStore.getLoadingLayoutProxy(false, true);
        footerView.setPullLabel(getResources().getString(R.string.mbs8_pull_load_more));
        footerView.setReleaseLabel(getResources().getString(R.string.mbs8_release_load_more));
        footerView.setRefreshingLabel(getResources().getString(R.string.mbs8_is_loading));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbs8_baby_manage_refresh:
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * With network, it hides the empty layout and reloads page one. Without it, the dialog shows
     * for 2 s and then a toast appears, leaving the no-network view in place.
     */
    private void refresh() {
        if (Tools.isAccessNetwork(context)) {
            hideNoNetEmptyView();
            requestStorageData(false, null);
        } else {
            Tools.dialog(context);
            mRefresh.postDelayed(new Runnable() {
                public void run() {//执行需要延迟的动作
                    Tools.ablishDialog();
                    ToastUtil.alert(context, context.getString(R.string.baby_manager_refresh_net_tips));
                }
            }, 2000);
        }
    }

    /**
     * 获得下架的商品列表
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDownEvent(Message message) {
        // Each of the three main-thread subscribers receives every posted Message and filters on
        // what, so each reacts only to its own code with obj "1". Code 101, which this class posts
        // itself, matches none of them.
        if (message.what == 100 && message.obj.equals("1")) {
            hideNoDataEmptyView();
            requestStorageData(false, null);
        }
    }

    /**
     * 获得搜索界面得到的结果
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSearchDownEvent(Message message) {
        if (message.what == 103 && message.obj.equals("1")) {
            hideNoDataEmptyView();
            requestStorageData(false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecycleDownEvent(Message message) {
        if (message.what == 106 && message.obj.equals("1")) {
            hideNoDataEmptyView();
            requestStorageData(false, null);
        }
    }

    @Override
    public void onStoragePutAwayClick(final int position) {
        //上架接口
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        org.json.JSONObject query = new org.json.JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            query.put("CusCode", Tools.getCuscode(context));
            query.put("Platform", "11");
            // Only this row's StyleCode is sent, as a one-element JSON array serialized into the
            // codes string.
            jsonArray.put(mAllStorageDataList.get(position).StyleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonRequest.put("query", query.toString());
        jsonRequest.put("codes", jsonArray.toString());
        Tools.dialog(context);
        ProductTradeOrderBusinessManager.shelvesProduct(context, jsonRequest.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.alert(context, getString(R.string.errorContent));
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                // A false result shows nothing and leaves the row in place.
                boolean success = ProductTradeOrderParser.getBooleanResult(context, t);
                if (success) {
                    //移除已上架的商品
                    //上架列表中商品数量减1
                    Message message = new Message();
                    // Announces the change to other subscribers as what 101 with obj "1" before
                    // the row is removed locally.
                    message.what = 101;
                    message.obj = "1";
                    EventBus.getDefault().post(message);
                    // remove(int) removes by index, so later rows shift up by one and the adapter
                    // is refreshed to match.
                    mAllStorageDataList.remove(position);
                    if (mAllStorageDataList.size() == 0) {
                        showNoDataEmptyView();
                    }
                    mStoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStorageEditClick(int position) {
        if (mAllStorageDataList == null || mAllStorageDataList.size() <= 0) {
            return;
        }
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
            return;
        }
        String itemData = mAllStorageDataList.get(position).StyleCode;
        // The cast requires the fragment's context to be an Activity; the publish screen is opened
        // with the row's StyleCode.
        ProductPublishActivity.launche((Activity) context, itemData);
    }

    @Override
    public void onStorageDelete(final int position) {
        //删除商品
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        org.json.JSONObject query = new org.json.JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            query.put("CusCode", Tools.getCuscode(context));
            query.put("Platform", "11");
            jsonArray.put(mAllStorageDataList.get(position).StyleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonRequest.put("query", query.toString());
        jsonRequest.put("codes", jsonArray.toString());
        //内置删除参数
        jsonRequest.put("deleteType", "1");
        Tools.dialog(context);
        ProductTradeOrderBusinessManager.deleteProduct(context, jsonRequest.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.alert(context, context.getString(R.string.errorContent));
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                boolean success = ProductTradeOrderParser.getBooleanResult(context, t);
                if (success) {
                    Message message = new Message();
                    message.what = 101;
                    message.obj = "1";
                    EventBus.getDefault().post(message);
                    mAllStorageDataList.remove(position);
                    if (mAllStorageDataList.size() == 0) {
                        showNoDataEmptyView();
                    }
                    mStoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
