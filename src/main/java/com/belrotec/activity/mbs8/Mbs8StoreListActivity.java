/*
 * Lists stores and lets the user pick one, in one of two modes chosen by the LAUNCH_TYPE extra. In
 * store mode (0) the list is fetched page by page through the contract's presenter. The presenter
 * reads the area, shop, page and customer codes back through this view's getters and answers
 * through onGetAllShop or onFailure. Pulling down reloads page one, pulling up loads the next
 * page, and a tapped store is returned with RESULT_OK. In product mode (1) the intent supplies the
 * rows, pulling is disabled, and a tap opens BookingFittingActivity for the style code.
 * mPageIndex, mPageCount and mLoadingMore are shared between the pull handlers and the callbacks.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8StoreListContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter2;
import com.belrotec.activity.mbs8.reserveMgmt.activity.BookingFittingActivity;
import com.belrotec.android.entity.mbs8.StoreBean;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Mbs8StoreListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Mbs8StoreListContract.View {

    public static final String LAUNCH_TYPE = "LaunchType";
    public static final String LAUNCH_TYPE_1 = "LaunchFromStore";
    public static final String LAUNCH_TYPE_2 = "LaunchFromProduct";
    public static final String STORE = "Store";
    public static final String STYLE_CODE = "StyleCode";
    public static final String STORE_LIST = "StoreList";
    /**
     * Request code of the store-mode launch, for the caller to match in onActivityResult.
     */
    public static final int REQUEST_CODE_1 = 0x123;

    private MyProgressDialog mDialog;
    private PullToRefreshListView mListView;
    private List<StoreBean> mData;
    private StoreAdapter mStoreAdapter;
    private Mbs8StoreListContract.Presenter mPresenter;
    private int mPageIndex = 1;
    /**
     * Page count from the latest response. It starts at 1, so a pull up before the first response
     * is treated as the last page.
     */
    private int mPageCount = 1;
    /**
     * Set while a pull-up page load is in progress, so a failed load can step the page back.
     */
    private boolean mLoadingMore = false;
    /**
     * 模式：0-从店铺进入，1-从商品详情进入
     */
    private int mType = 0;
    /**
     * 从店铺进入时，会存有店铺信息
     */
    private StoreBean mStoreBean;
    /**
     * 从商品详情进入时，会存有商品编码
     */
    private String mStyleCode;
    /**
     * Keeps onResume from starting the initial load again each time the screen returns to the
     * foreground.
     */
    private boolean isLoaded = false;

    /**
     * 从店铺进入
     */
    public static void launch(Activity activity, StoreBean bean) {
        Intent intent = new Intent(activity, Mbs8StoreListActivity.class);
        intent.putExtra(LAUNCH_TYPE, LAUNCH_TYPE_1);
        intent.putExtra(STORE, bean);
        // Only store mode expects a result; product mode below uses startActivity.
        activity.startActivityForResult(intent, REQUEST_CODE_1);
    }

    /**
     * 从商品详情进入
     */
    public static void launch(Activity activity, String styleCode, ArrayList<? extends StoreBean> data) {
        Intent intent = new Intent(activity, Mbs8StoreListActivity.class);
        intent.putExtra(LAUNCH_TYPE, LAUNCH_TYPE_2);
        intent.putExtra(STYLE_CODE, styleCode);
        intent.putParcelableArrayListExtra(STORE_LIST, data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and Android throws if this is
        // done later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mbs8_store_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mType is already set here, because initData runs in onCreate before onResume.
        if (mType == 0 && !isLoaded) {
            // 从店铺进入才需要载入门店数据
            isLoaded = true;
            search();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed when the screen pauses, so it does not stay up after the screen is
        // left.
        MyProgressDialog.dismiss(mDialog);
    }

    private void initView() {
        findById(R.id.top_bar_iv_back).setOnClickListener(this);
        mListView = (PullToRefreshListView) findById(R.id.id_lv_content);
    }

    private void initData() {
        mDialog = MyProgressDialog.getInstance(this); // 初始化进度对话框
        // Not cancelable: the dialog stays until onGetAllShop or onFailure dismisses it.
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        Tools.setLoadingLayoutLabel(mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onGetAllShop replace the rows rather than append to
                // them.
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page nothing is requested. After one second onFailure shows the end
                // message and closes the dialog and the refresh indicator. mLoadingMore is false
                // on this path, so the page index is kept: with 3 pages and index 3 it stays 3.
                if (mPageIndex == mPageCount) { // 到底了
                    mDialog.show();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                } else {
                    // The index is raised before search because the presenter reads it through
                    // getPageIndex. mLoadingMore lets onFailure undo the step: for example, 2 goes
                    // to 3 and back to 2 if the load fails.
                    mPageIndex++;
                    mLoadingMore = true;
                    search();
                }
            }
        });
        mData = new ArrayList<>();
        mStoreAdapter = new StoreAdapter(mData);
        mListView.setAdapter(mStoreAdapter);
        mListView.setOnItemClickListener(this);
        mPresenter = new Mbs8StoreListContract.PresenterImpl(this);
        Intent intent = getIntent();
        // Both launch methods set LAUNCH_TYPE, and the equals calls need it to be present.
        if (intent.getStringExtra(LAUNCH_TYPE).equals(LAUNCH_TYPE_1)) {
            mType = 0;
            mStoreBean = intent.getParcelableExtra(STORE);
        } else if (intent.getStringExtra(LAUNCH_TYPE).equals(LAUNCH_TYPE_2)) {
            mType = 1;
            mStyleCode = intent.getStringExtra(STYLE_CODE);
            // The list passed in must not be null, since it is copied with addAll.
            ArrayList<StoreBean> data = intent.getParcelableArrayListExtra(STORE_LIST);
            mData.clear();
            mData.addAll(data);
            mStoreAdapter.notifyDataSetChanged();
            // Pulling is disabled because the rows come from the intent and there is no paging.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Any other launch type cancels and closes the screen.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mType) {
            case 0:
                // The position is shifted by one to reach mData, so the row at position 1 is
                // mData[0].
                setResult(RESULT_OK, new Intent().putExtra(STORE, mData.get(position - 1)));
                finish();
                break;
            case 1:
                // Product mode opens the booking screen and closes without setting a result.
                BookingFittingActivity.launch(this, mStyleCode, mData.get(position - 1));
                finish();
                break;
        }
    }

    @Override
    public String getAreaCode() { // 门店所在区域 (不为空)
        // Falls back to an empty string, never null, when there is no store or no city code.
        if (mStoreBean != null && !TextUtils.isEmpty(mStoreBean.CityCode)) {
            return mStoreBean.CityCode;
        }
        return "";
    }

    @Override
    public int getPageIndex() { // 页码
        return mPageIndex;
    }

    @Override
    public String getShopCode() { // 所属店铺
        // Same fallback as getAreaCode, applied to the store's shop code.
        if (mStoreBean != null && !TextUtils.isEmpty(mStoreBean.ShopCode)) {
            return mStoreBean.ShopCode;
        }
        return "";
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void onGetAllShop(StoreListBean storeListBean) {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        mLoadingMore = false;
        // Page 1 replaces the rows and later pages append to them: 10 rows from page 1 plus 10
        // from page 2 give 20.
        mPageCount = storeListBean.PageCount;
        if (mPageIndex == 1) {
            mData.clear();
        }
        mData.addAll(storeListBean.Data);
        mStoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        // Only a failed pull-up steps the page back; a failed reload keeps page 1.
        if (mLoadingMore) {
            mPageIndex--;
            mLoadingMore = false;
        }
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The dialog is shown before the presenter runs, and the presenter's callbacks close it again.
     */
    private void search() { // 搜索
        mDialog.show();
        mPresenter.getO2OShopList();
    }

    private final class StoreAdapter extends ViewHolderAdapter2<StoreBean> {

        StoreAdapter(List<StoreBean> data) {
            super(data);
        }

        /**
         * Fills each item_mbs8_store row with the store's name and address.
         */
        @Override
        public void bind(int position, ViewHolder holder, ViewGroup parent) {
            TextView nameTv = holder.findById(R.id.id_tv_name);
            TextView addressTv = holder.findById(R.id.id_tv_address);
            StoreBean bean = getData().get(position);
            nameTv.setText(bean.ShopName);
            addressTv.setText(bean.Address);
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.item_mbs8_store;
        }
    }
}
