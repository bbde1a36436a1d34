/*
 * Shows the on-sale products for the current customer code in a pull-to-refresh list, fetched ten
 * at a time from ProductTradeOrderBusinessManager. Pulling down reloads page 1 and replaces the
 * list, and pulling up appends the next page. mAllSaleDataList is the single list shared with
 * Mbs8SaleAdapter, so each change to it is followed by notifyDataSetChanged. Row buttons on the
 * adapter call back here to edit, take off sale, share or delete a product, and EventBus Messages
 * with what 101, 103 or 106 and obj "1" start a fresh page-1 load. One empty-state panel switches
 * between a no-network text with a retry button and a no-data text.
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
import com.belrotec.adapter.mbs8.Mbs8SaleAdapter;
import com.belrotec.android.entity.mbs8.Mbs8SaleProductEntity;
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

public class Mbs8SaleFragment extends BaseFragment implements View.OnClickListener,
        BabyManageAdapterHelper.OnSaleEditListener, BabyManageAdapterHelper.OnSaleSoldOutListener,
        BabyManageAdapterHelper.OnSaleShareListener, BabyManageAdapterHelper.OnSaleDeleteListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPtrLvSale;
    /**
     * Backing list handed to Mbs8SaleAdapter in initData. It is changed in place with clear,
     * addAll and remove and never reassigned, so the adapter keeps reading the same instance.
     */
    private ArrayList<Mbs8SaleProductEntity.SaleDataBean> mAllSaleDataList = new ArrayList<>();

    private LinearLayout mLlEmpty;
    private TextView mTextTips;
    private TextView mRefresh;
    private Mbs8SaleAdapter mSaleAdapter;
    /**
     * Last response that parsed to a non-null entity. Its PageCount decides whether a footer pull
     * sends a request at all; while it is null, every footer pull sends one.
     */
    private Mbs8SaleProductEntity mSaleProductBean;
    /**
     * One-based page counter. Load-more increments it after its page has been parsed, and a
     * successful refresh resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * Cleared on the first resume, so the automatic refresh runs once per fragment instance and
     * later resumes keep the rows already loaded.
     */
    private boolean mFirstLoad = true;
    private boolean mHasMoreData = true;

    private ILoadingLayout headerView;
    private ILoadingLayout footerView;
    private ArrayList<String> imgUrlList;

    /**
     * Resets paging and starts the automatic refresh only on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLoad) {
            mFirstLoad = false;
            mPageIndex = 1;
            // Starts the list's refreshing state 300 ms after the first resume. The refresh
            // listener set in initListener then takes its header branch and requests page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrLvSale.setRefreshing();
                }
            }, 300);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.mbs8_sale_fragmet, null);
        mPtrLvSale = view.findViewById(R.id.ptr_lv_sale);
        mLlEmpty = view.findViewById(R.id.mbs8_sale_fragment_empty_view);
        mTextTips = view.findViewById(R.id.mbs8_baby_manage_tips);
        mRefresh = view.findViewById(R.id.mbs8_baby_manage_refresh);
        return view;
    }

    /**
     * 初始无网络空视图
     */
    public void showNoNetEmptyView() {
        mPtrLvSale.onRefreshComplete();
        mLlEmpty.setVisibility(View.VISIBLE);
        mTextTips.setText(getString(R.string.baby_no_net_tips));
        mRefresh.setVisibility(View.VISIBLE);
        // The retry button routes to onClick, which calls refresh().
        mRefresh.setOnClickListener(this);
    }

    /**
     * 网络恢复或者有数据时，隐藏空视图
     */
    public void hideNoNetEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示暂无数据空视图
     */
    public void showNoDataEmptyView() {
        mLlEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE hides the retry button but keeps its layout space, unlike GONE.
        mRefresh.setVisibility(View.INVISIBLE);
        mTextTips.setText(getString(R.string.baby_no_data_tips));
    }

    /**
     * 当有数据时，隐藏暂无数据空视图
     */
    public void hideNoDataEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        mSaleAdapter = new Mbs8SaleAdapter(context,
                mAllSaleDataList, R.layout.mbs8_babymanage_saleitem);
        mPtrLvSale.setAdapter(mSaleAdapter);
        // Must run after the adapter is created, because initListener registers the row callbacks
        // on mSaleAdapter.
        initListener();
        initHeaderAndFooter();
    }

    /**
     * Sends one page request and updates the list in the callback. A refresh asks for page 1 and
     * replaces the rows; a load-more asks for mPageIndex + 1 and appends. With no network it only
     * shows the no-network panel and sends nothing.
     */
    private void requestSaleData(final boolean isLoadMore, String keyWord) {

        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
        } else {

            // A progress dialog is shown while the request runs, and both callbacks dismiss it
            // through Tools.ablishDialog.
            Tools.dialog(context);
            // 请求在售商品数据
            JSONObject jsonObject = new JSONObject();
            org.json.JSONObject queryObject = new org.json.JSONObject();
            org.json.JSONArray AttrArray = new org.json.JSONArray();
            org.json.JSONObject AttrObject = new org.json.JSONObject();
            try {
                queryObject.put("CusCode", Tools.getCuscode(context));
                queryObject.put("Platform", "11");
                // Load-more requests the page after mPageIndex; the counter advances only once
                // that page has been parsed.
                queryObject.put("PageIndex", isLoadMore ? mPageIndex + 1 : 1);
                queryObject.put("PageSize", 10);

                // 添加搜索关键字
                if (!TextUtils.isEmpty(keyWord)) {
                    AttrObject.put("Field", "Keyword");
                    AttrObject.put("Value", keyWord);
                }
                AttrObject.put("WhereType", "In");
                AttrArray.put(AttrObject);

                queryObject.put("WhereFields", AttrArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The query object is stored as a JSON string inside the outer fastjson object, not as
            // a nested object.
            jsonObject.put("query", queryObject.toString());
            jsonObject.put("styleType", String.valueOf(1));

            ProductTradeOrderBusinessManager.GetSaleProduct(context, jsonObject.toString(), new FinalAjaxCallBack() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    // A failed request leaves mPageIndex unchanged, so the next load-more asks for
                    // the same page again.
                    showNoNetEmptyView();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    Tools.ablishDialog();
                    hideNoNetEmptyView();

                    if (isLoadMore == false) {
                        // A refresh sent PageIndex 1, so the counter is realigned to 1 before
                        // parsing, even if earlier pages had advanced it.
                        mPageIndex = 1;
                    }

                    // 请求成功就返回商品数据数据
                    Mbs8SaleProductEntity saleProductBean = ProductTradeOrderParser.parserSaleDataList(context, t);
                    if (saleProductBean != null) {
                        mSaleProductBean = saleProductBean;
                        if (isLoadMore) {
                            // The counter moves only after a parsed page. For example, from 1 a
                            // load-more sends 2 and the counter becomes 2, so the next load-more
                            // sends 3.
                            mPageIndex++;
                        }

                        List<Mbs8SaleProductEntity.SaleDataBean> data = mSaleProductBean.Data;

                        if (null != data && data.size() > 0) {

                            if (isLoadMore == false) {
                                // Only a refresh replaces the rows; a load-more appends the new
                                // page to what is already shown.
                                mAllSaleDataList.clear();
                            }
                            mAllSaleDataList.addAll(data);

                            if (mSaleAdapter != null) {
                                mSaleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page on a refresh means there are no products, so the list
                            // is cleared and the no-data panel shown. An empty page on a load-more
                            // keeps the existing rows.
                            if (isLoadMore == false) {
                                mAllSaleDataList.clear();
                                if (mSaleAdapter != null) {
                                    mSaleAdapter.notifyDataSetChanged();
                                }
                                showNoDataEmptyView();
                            } else {
                                if (mSaleAdapter != null) {
                                    mSaleAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        refreshAddList(mSaleProductBean, isLoadMore);
                    } else {
                        // A response that does not parse still ends the pull animation and shows
                        // the no-data panel, but the current rows stay in the list.
                        mPtrLvSale.onRefreshComplete();
                        showNoDataEmptyView();
                    }
                }
            });
        }
    }

    /**
     * 刷新加载更多数据
     *
     * @param isMore 是否加载更多
     */
    public void refreshAddList(Mbs8SaleProductEntity mSaleProductBean, boolean isMore) {
        // Called after each parsed response to end the pull animation.
        mPtrLvSale.onRefreshComplete();
        if (isMore == false) {
            mHasMoreData = false;
        } else {
            // When this runs, mPageIndex equals the page just loaded. The no-more-data notice
            // appears only when PageCount is at most mPageIndex - 1; for example, PageCount 2 with
            // mPageIndex 3 shows it.
            if (mSaleProductBean.PageCount > mPageIndex - 1) {
                mHasMoreData = true;
            } else {
                mPtrLvSale.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrLvSale.onRefreshComplete();
                        ToastUtil.alert(context, context.getString(R.string.baby_no_more_data));
                    }
                }, 500);
                mHasMoreData = true;
            }
        }
    }

    public void initListener() {
        mSaleAdapter.setOnSaleEditListener(this);
        mSaleAdapter.setOnSaleSoldOutListener(this);
        mSaleAdapter.setOnSaleShareListener(this);
        mSaleAdapter.setOnSaleDeleteListener(this);
        mPtrLvSale.setOnItemClickListener(this);
        mPtrLvSale.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Mode BOTH lets the list be pulled from either end. A header pull reloads page 1,
                // and a footer pull loads the next page.
                if (refreshView.isHeaderShown()) {
                    requestSaleData(false, null);
                } else {
                    // When the last parsed response reports fewer than 2 pages, a footer pull
                    // sends no request. It shows the no-more-data notice after 1 s and ends the
                    // pull.
                    if (mSaleProductBean != null && mSaleProductBean.PageCount < 2) {
                        mPtrLvSale.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPtrLvSale.onRefreshComplete();
                                ToastUtil.alert(context, context.getString(R.string.baby_no_more_data));
                            }
                        }, 1000);
                        return;
                    }

                    requestSaleData(true, null);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (mAllSaleDataList != null && mAllSaleDataList.size() > 0
                ) {

            if (!Tools.isAccessNetwork(context)) {
                showNoNetEmptyView();
            } else {
                // The item comes from the AdapterView, not from mAllSaleDataList, so the list's
                // header rows do not shift the index. The null check skips rows that carry no
                // bean.
                Mbs8SaleProductEntity.SaleDataBean item = (Mbs8SaleProductEntity.SaleDataBean) adapterView.getItemAtPosition(i);
                if (item != null) {
                    NewProductDetailsActivity.launchBabyManager(getActivity(), item.StyleCode);
                }
            }

        }
    }

    private void initHeaderAndFooter() {

        //模式调整
        mPtrLvSale.setMode(PullToRefreshBase.Mode.BOTH);
        //标签类型
        headerView = mPtrLvSale.getLoadingLayoutProxy(true, false);
        //下拉刷新
        headerView.setPullLabel(getResources().getString(R.string.mbs8_xia_la_shua_xin));
        //加载...
        headerView.setRefreshingLabel(getResources().getString(R.string.mbs8_now_is_loadding));
        //松开会刷新
        headerView.setReleaseLabel(getResources().getString(R.string.mbs8_now_is_loadding));

        //上拉加载更多
        footerView = mPtrLvSale.getLoadingLayoutProxy(false, true);
        //上拉加载更多
        footerView.setPullLabel(getResources().getString(R.string.mbs8_pull_load_more));
        //加载中
        footerView.setRefreshingLabel(getResources().getString(R.string.mbs8_is_loading));
        //松开刷新
        footerView.setReleaseLabel(getResources().getString(R.string.mbs8_release_load_more));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mbs8_baby_manage_refresh) {
            //重新刷新
            refresh();
        }
    }

    /**
     * Used by the retry button. Offline, it shows the progress dialog for 2 s and then a network
     * notice instead of sending a request.
     */
    private void refresh() {
        if (Tools.isAccessNetwork(context)) {
            requestSaleData(false, null);

        } else {
            Tools.dialog(context);
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.ablishDialog();
                    ToastUtil.alert(context, context.getString(R.string.baby_manager_refresh_net_tips));
                }
            }, 2000);
        }
    }

    /**
     * 上架
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUpEvent(Message message) {
        // 1 刷新
        if (message.what == 101 && message.obj.equals("1")) {

            // 隐藏缺省页
            hideNoDataEmptyView();
            // requestSaleData is asynchronous, so this notify only redraws the current rows; the
            // new page triggers its own notify when it arrives.
            requestSaleData(false, null);
            mSaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索刷新在售数据
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSearchEvent(Message message) {
        if (message.what == 103 && message.obj.equals("1")) {

            // 隐藏缺省页
            hideNoDataEmptyView();
            // Passes no keyword, so the reload asks for unfiltered page 1.
            requestSaleData(false, null);

            mSaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回收站刷新在售数据
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecyleEvent(Message message) {
        // Same reload as the other two subscribers, selected by the what code 106.
        if (message.what == 106 && message.obj.equals("1")) {

            // 隐藏缺省页
            hideNoDataEmptyView();
            requestSaleData(false, null);

            mSaleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaleEditClick(int position) {
        if (mAllSaleDataList != null && mAllSaleDataList.size() > 0
                ) {

            if (!Tools.isAccessNetwork(context)) {
                showNoNetEmptyView();
            } else {
                // position is used directly as an index into mAllSaleDataList, as reported by the
                // adapter.
                String styleCode = mAllSaleDataList.get(position).StyleCode;
                ProductPublishActivity.launche((Activity) context, styleCode);
            }

        }
    }

    @Override
    public void onSoldOutClick(final int position) {
        if (!Tools.isAccessNetwork(context)) {
            showNoNetEmptyView();
        } else {
            Tools.dialog(context);

            JSONObject jsonObject = new JSONObject();
            org.json.JSONObject queryObject = new org.json.JSONObject();
            org.json.JSONArray stylecodeArray = new org.json.JSONArray();
            try {
                queryObject.put("CusCode", Tools.getCuscode(context));
                queryObject.put("Platform", "11");

                // Only the tapped product's StyleCode goes into the codes array, so the request
                // takes one product off sale.
                stylecodeArray.put(mAllSaleDataList.get(position).StyleCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonObject.put("query", queryObject.toString());
            // codes is sent as the string form of a one-element JSON array.
            jsonObject.put("codes", stylecodeArray.toString());

            ProductTradeOrderBusinessManager.offProduct(context, jsonObject.toString(), new FinalAjaxCallBack() {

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

                    // 商品下架成功进行商品数据刷新
                    if (ProductTradeOrderParser.getBooleanResult(context, t)) {
                        // 通知下架数据刷新界面
                        Message message = new Message();
                        // what 100 is not one of the codes (101, 103, 106) that this fragment's
                        // subscribers act on, so posting it does not reload this list.
                        message.what = 100;
                        message.obj = "1";
                        EventBus.getDefault().post(message);

                        // The row is removed locally instead of reloading the list. If it was the
                        // last row, the no-data panel appears.
                        mAllSaleDataList.remove(position);
                        if (mAllSaleDataList.size() == 0) {
                            showNoDataEmptyView();
                        }
                        mSaleAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    @Override
    public void onSaleShareClick(int position) {
        if (mAllSaleDataList != null && mAllSaleDataList.size() > 0) {

            if (!Tools.isAccessNetwork(context)) {
                showNoNetEmptyView();
            } else {
                String picUrl = mAllSaleDataList.get(position).PicUrl;
                imgUrlList = new ArrayList<>();
                imgUrlList.add(picUrl);
                String url = imgUrlList.get(0);
                // The image file name is the last path segment of the URL; for example,
                // "a/b/c.jpg" gives "c.jpg", which Tools.createImagePath turns into a local path.
                String[] split = url.split("/");
                int length = split.length;
                String imageUrlName = split[length - 1];
                Tools.oneKeyShareWithImage(context, mAllSaleDataList.get(position).ShareLink, context.getString(R.string.share_mbs),
                        context.getString(R.string.baby_share_click) + mAllSaleDataList.get(position).StyleName, picUrl,
                        Tools.createImagePath(imageUrlName), "13");
            }
        }

    }

    @Override
    public void onSaleDeleteClick(final int position) {
        if (mAllSaleDataList != null && mAllSaleDataList.size() > 0
                ) {
            if (!Tools.isAccessNetwork(context)) {
                showNoNetEmptyView();
            } else {
                Tools.dialog(context);

                JSONObject jsonObject = new JSONObject();
                org.json.JSONObject queryObject = new org.json.JSONObject();
                org.json.JSONArray stylecodeArray = new org.json.JSONArray();
                try {
                    queryObject.put("CusCode", Tools.getCuscode(context));
                    queryObject.put("Platform", "11");

                    stylecodeArray.put(mAllSaleDataList.get(position).StyleCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonObject.put("query", queryObject.toString());
                jsonObject.put("codes", stylecodeArray.toString());
                // 删除类型
                jsonObject.put("deleteType", "1");

                ProductTradeOrderBusinessManager.deleteProduct(context, jsonObject.toString(), new FinalAjaxCallBack() {

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Tools.ablishDialog();
                        // Unlike take-off, a failed delete shows the no-network panel instead of
                        // an error toast.
                        showNoNetEmptyView();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Tools.ablishDialog();

                        // 商品删除成功进行商品数据刷新
                        if (ProductTradeOrderParser.getBooleanResult(context, t)) {
                            // 通知下架数据刷新界面
                            Message message = new Message();
                            message.what = 100;
                            message.obj = "1";
                            // Posts the same what 100 message as a take-off, then drops the row
                            // locally in the same way.
                            EventBus.getDefault().post(message);

                            mAllSaleDataList.remove(position);
                            if (mAllSaleDataList.size() == 0) {
                                showNoDataEmptyView();
                            }
                            mSaleAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

}
