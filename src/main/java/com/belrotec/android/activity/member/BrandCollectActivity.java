/*
 * Shows the signed-in customer's collected brands, each row a shop with a list of style pictures,
 * and lets the user cancel a collection, load more styles, open a price reminder or go to the
 * shop. onCreate reads the customer codes from the "user" preferences, builds the presenter and
 * asks it for the favourites. The presenter pulls its request fields through the view getters here
 * and answers through the return* callbacks. Each answer fills mAllList, and a background thread
 * builds mCacheLists in step with it, one entry per row. The handler then refreshes the list on
 * the main thread. The adapter callbacks first store the row's shop fields and then call the
 * presenter, which reads them back. EventBus messages trigger a full reload.
 */
package com.belrotec.android.activity.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.presenter.mbs8.BrandCollectContract;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.adapter.BrandCollectChildAdapter;
import com.belrotec.adapter.BrandCollectParentAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.BrandCollectDataBean;
import com.belrotec.android.entity.BrandCollectDataCacheEntity;
import com.belrotec.android.entity.BrandCollectEntity;
import com.belrotec.android.entity.BrandCollectMoreDataEntity;
import com.belrotec.android.entity.BrandCollectStyleProductPicItemBean;
import com.belrotec.android.entity.BrandCollectStylesBean;
import com.belrotec.android.entity.CancelCollectedShopEntity;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌收藏
 */
public class BrandCollectActivity extends BaseBlankActivity implements TopBarCustomView.OnBackListener,
        BrandCollectContract.BrandCollectContractView,
        View.OnClickListener,
        BrandCollectParentAdapter.OnCutPictureListenerByParent,
        BrandCollectParentAdapter.OnCancelShopCollectListener,
        BrandCollectParentAdapter.OnAgainGetDataListener,
        BrandCollectParentAdapter.OnShopHomeListener {

    /**
     * Created in initData; it reads its request parameters back through this activity's getters,
     * so those fields must be set before each presenter call.
     */
    private BrandCollectContract.BrandCollectImpl mPresenter;
    /**
     * Rows shown by the parent adapter. The adapter holds this same list, so it is changed in
     * place and never reassigned after initRecyclerView.
     */
    private List<BrandCollectDataBean> mAllList;
    private String mPlatform;
    private String mCusCode;
    private String mEncryptCusCode;
    private String mBusinessType;
    private String mBusinessCode;
    private String mStyleCode;
    private String mCollecting;
    private String mShopCode;
    private String mShareUrl;
    /**
     * Shop code of the row whose styles are being paged. It is set before againGetDataRequest and
     * used to match the reply in returnMorePicList.
     */
    private String mMoreDataShopCode;
    /**
     * Receives each page of more pictures before appending, so any picture items that compare
     * equal within one page are added only once, in their original order.
     */
    private LinkedHashSet<BrandCollectStyleProductPicItemBean> mPicItemLists;
    private BrandCollectParentAdapter mAdapter;
    private BrandCollectChildAdapter mChildAdapter;
    private List<BrandCollectStyleProductPicItemBean> mChildProductPicLists;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmptyView;
    private TextView mTvNoDataTips;
    private TextView mTvGoHome;
    private TextView mTvTitle;
    /**
     * Row index of the pending cancel request. returnCancelCollectedShopEntity removes this index
     * from both lists.
     */
    private int mParentPosition;
    /**
     * Adapter position handed to productPicNotifyDataSetChanged once more pictures arrive.
     */
    private int mChildDownMorePosition;
    private View mView;
    private BrandCollectDataBean mMoreDataBean;

    private String mGuid;
    private boolean mIsLoading = true;
    /**
     * Page size sent to the presenter. It is also the threshold: a row with fewer styles than this
     * is treated as complete, with nothing more to load.
     */
    private int mPageSize = 15;

    /**
     * Parallel to mAllList by index; each entry records a row's shop code, style count and page
     * index for the load-more logic.
     */
    private ArrayList<BrandCollectDataCacheEntity> mCacheLists;

    /**
     * Message code the cache-building thread posts to handler when it finishes.
     */
    private static final int SAVE_LIST_SIZE_SUCCESS = 2016;

    public static final String SITE_CODE = "site";
    public static final String BRAND_CODE = "brandCode";
    public static final String SHOP_CODE = "shopCode";

    /**
     * Starts this screen with no extras; all data comes from preferences and the presenter.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BrandCollectActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView must run before initData, because initData writes into the title and button views.
     * initRecyclerView must run before initListener, which registers on mAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_collect);

        initView();

        initData();

        initRecyclerView();

        initListener();

        // Registers the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Works with showDialogByTime: a positive time starts the shared timer, and the loading
        // dialog appears only when it ends.
        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {
            @Override
            public void start() {

            }

            @Override
            public void progress(int seconds) {

            }

            @Override
            public void end() {
                Tools.dialog(BrandCollectActivity.this);
            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there;
     * this lets the cache thread hand the view updates back safely.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SAVE_LIST_SIZE_SUCCESS) {
                hideNoDataEmptyView();
                mRecyclerView.setVisibility(View.VISIBLE);
                // Only fires after mCacheLists is fully built, so the adapter shows rows whose
                // cache entries already exist.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initView() {
        mTvTitle = (TextView) findById(R.id.tv_brand_collect_title);
        mLlEmptyView = (LinearLayout) findById(R.id.brand_collect_empty_view);
        mTvNoDataTips = (TextView) findById(R.id.mbs8_baby_manage_tips);
        mTvGoHome = (TextView) findById(R.id.mbs8_baby_manage_refresh);
        mRecyclerView = (RecyclerView) findById(R.id.rv_brand_collect_id);

        hideNoDataEmptyView();
    }

    /**
     * Shows the empty state with the go-home button visible.
     */
    private void showNoDataEmptyView() {
        mLlEmptyView.setVisibility(View.VISIBLE);
        mTvGoHome.setVisibility(View.VISIBLE);
        mTvNoDataTips.setText("咦,这里空空的耶~");
    }

    private void hideNoDataEmptyView() {
        mLlEmptyView.setVisibility(View.GONE);
    }

    /**
     * Missing preference keys give empty customer codes rather than null.
     */
    private void initData() {
        mPlatform = "11";
        mBusinessType = "1";
        mTvTitle.setText("品牌收藏");
        mTvGoHome.setText("首页逛逛");
        mPicItemLists = new LinkedHashSet<>();

        SharedPreferences preferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        mCusCode = preferences.getString("u_cuscode", "");
        mEncryptCusCode = preferences.getString("u_cusdes", "");

        mPresenter = new BrandCollectContract.BrandCollectImpl(this);

        // Request is issued here, before initRecyclerView creates mAllList, so the reply is
        // expected to arrive later through returnFavoriteShopAndStyle.
        mPresenter.getFavoriteShopAndStyle();
    }

    private void initRecyclerView() {
        mAllList = new ArrayList<>();
        mCacheLists = new ArrayList<>();
        mAdapter = new BrandCollectParentAdapter(this, R.layout.brand_collect_parent_view, mAllList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        findById(R.id.iv_brand_collect_go_back).setOnClickListener(this);
        mAdapter.setOnCutPictureListenerByParent(this);
        mAdapter.setOnCancelShopCollectListener(this);
        mAdapter.setOnAgainGetDataListener(this);
        mAdapter.setOnShopHomeListener(this);
        mTvGoHome.setOnClickListener(this);
    }

    @Override
    public void onBackListener(View view) {
        BrandCollectActivity.this.finish();
    }

    @Override
    public String getCusCode() {
        return mCusCode;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getEncryptCusCode() {
        return mEncryptCusCode;
    }

    @Override
    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Example: time 0 shows the dialog at once; time 3 starts the timer, whose end() callback
     * shows it.
     */
    @Override
    public void showDialogByTime(int time) {
        if (time <= 0) {
            Tools.dialog(BrandCollectActivity.this);
        } else {
            TimerCommonUtil.getInstance().timeStart(time);
        }
    }

    /**
     * Cancelling the timer as well stops a delayed dialog from appearing after the request has
     * already finished.
     */
    @Override
    public void hideDialog() {
        Tools.ablishDialog();
        TimerCommonUtil.getInstance().timeCancel();
    }

    @Override
    public String getBusinessType() {
        return mBusinessType;
    }

    @Override
    public String getBusinessCode() {
        return mBusinessCode;
    }

    /**
     * Returns the customer code, the same value as getCusCode.
     */
    @Override
    public String getCollectingCode() {
        return mCusCode;
    }

    @Override
    public String getCollecting() {
        return mCollecting;
    }

    @Override
    public String getStyleCode() {
        return mStyleCode;
    }

    @Override
    public void showRequestFailureMsg() {
        ToastUtil.alert(this, "网络异常,稍后重试~");
    }

    /**
     * A null entity, null Data or empty Data shows the empty view. Otherwise both lists are
     * cleared before refilling, so a reload from an event replaces rows instead of appending them.
     */
    @Override
    public void returnFavoriteShopAndStyle(BrandCollectEntity cdata) {
        if (cdata == null || cdata.Data == null || cdata.Data.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            showNoDataEmptyView();
        } else if (cdata.Data != null && cdata.Data.size() > 0) {
            if (mAllList != null && mAllList.size() > 0) {
                mAllList.clear();
            }
            // Cleared here on the main thread; the background thread started by
            // getDownMoreListSize then refills it.
            mCacheLists.clear();

            mAllList.addAll(cdata.Data);

            getDownMoreListSize(mAllList);
        }
    }

    /**
     * Runs off the main thread and posts SAVE_LIST_SIZE_SUCCESS only when the list has rows.
     * cacheListSize is the row's style count, or 0 when Styles is null.
     */
    private void getDownMoreListSize(final List<BrandCollectDataBean> list) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                BrandCollectDataBean bean;
                BrandCollectDataCacheEntity entity;
                if (list != null && list.size() > 0) {
                    // Every bean gets a cache entry, so cache indexes match adapter positions; beans
                    // without a Shop keep an entry with no shop code.
                    for (int i = 0; i < list.size(); i++) {
                        entity = new BrandCollectDataCacheEntity();
                        bean = list.get(i);
                        if (bean.Shop != null) {
                            entity.cacheShopCode = (!TextUtils.isEmpty(bean.Shop.ShopCode)) ? (bean.Shop.ShopCode) : "";
                            entity.cacheListSize = (bean.Styles == null) ? 0 : bean.Styles.Data.size();
                        }
                        mCacheLists.add(entity);
                    }

                    Message message = new Message();
                    message.what = SAVE_LIST_SIZE_SUCCESS;
                    handler.sendMessage(message);
                }
            }

        }.start();
    }

    @Override
    public String getUrl() {
        return mShareUrl;
    }

    @Override
    public String getNetwork() {
        return Tools.getNetworkType(this);
    }

    /**
     * Success only when Code equals "1". Any other reply, or a null entity, shows the failure
     * toast and leaves the lists unchanged.
     */
    @Override
    public void returnCancelCollectedShopEntity(CancelCollectedShopEntity cdata) {
        if (cdata != null && cdata.Code.equals("1")) {
            if (mAllList != null && mAllList.size() > 0) {
                // Both mAllList and mCacheLists lose the row here, so later cache lookups by
                // position stay aligned.
                mAllList.remove(mParentPosition);
                mCacheLists.remove(mParentPosition);

                mAdapter.notifyDataSetChanged();

                ToastUtil.shortAlert(this, "取消收藏成功");

                // After the last row is removed, the screen switches to the empty state.
                if (mAllList.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    mTvGoHome.setVisibility(View.VISIBLE);
                    mTvNoDataTips.setText("首页逛逛");
                }
            }
        } else {
            ToastUtil.shortAlert(this, "取消收藏失败");
        }
    }

    /**
     * Same empty container as the no-data case, but the go-home button is hidden and the tip
     * reports the network error instead.
     */
    @Override
    public void showRequestFailureView() {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
        mTvGoHome.setVisibility(View.GONE);
        mTvNoDataTips.setText("网络出现异常,稍后重试~");
    }

    @Override
    public void setPageSizeOne() {

    }

    @Override
    public String getShopCode() {
        return mShopCode;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Always "true"; the presenter reads it when building the cancel request.
     */
    @Override
    public String getIsCancel() {
        return "true";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_brand_collect_go_back:
                BrandCollectActivity.this.finish();
                break;

            case R.id.mbs8_baby_manage_refresh:
                goHome();
                break;
        }
    }

    /**
     * CLEAR_TOP plus SINGLE_TOP reuses an existing MainActivityGroup instance instead of stacking
     * a new one, and the action tells it which tab to show.
     */
    private void goHome() {
        Intent mIntent = new Intent(this, MainActivityGroup.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setAction("NAVIGATOR_HOME");
        startActivity(mIntent);
        finish();
    }

    /**
     * Opens the price reminder for the tapped style only when a style code is present; the child
     * adapter is then refreshed.
     */
    @Override
    public void setOnCutPictureByParentClick(int position, String stylecode, BrandCollectChildAdapter adapter) {
        if (mAllList != null && !TextUtils.isEmpty(stylecode)) {
            Mbs8PriceReminderActivity.launch(this, stylecode, Mbs8PriceReminderActivity.RemindType.Collection, "1");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The row's shop fields are copied into the activity first, because cancelShopCollect reads
     * them through getShopCode, getBusinessCode, getCollecting and getUrl. Rows without a Shop or
     * with an empty Url send no request.
     */
    @Override
    public void setOnCancelShopCollectClick(int position) {
        this.mParentPosition = position;

        if (mAllList != null && mAllList.size() > 0) {
            BrandCollectDataBean dataBean = mAllList.get(position);
            if (dataBean.Shop != null && !TextUtils.isEmpty(dataBean.Shop.Url)) {
                if (mPresenter != null) {
                    mShareUrl = dataBean.Shop.Url;
                    mShopCode = dataBean.Shop.ShopCode;
                    mBusinessCode = dataBean.Shop.ShopCode;
                    mCollecting = dataBean.Shop.Collecting;
                    mPresenter.cancelShopCollect();
                }
            }
        }
    }

    /**
     * 点击加载更多
     */
    @Override
    public void onAgainGetDataCallBack(int position) {
        // A next page is requested only when all of these hold: the cache entry still belongs to
        // this row's shop, the row already holds at least a full page, and the shop still reports
        // more. Example with mPageSize 15: a row with 15 styles and isHasMore true increments
        // pageIndex and requests that page. A row of 20 styles with isHasMore false shows the end
        // toast, while a row of 8 styles does nothing.
        if (mAllList != null && mAllList.size() > 0 && mCacheLists != null && mCacheLists.size() > 0) {
            mChildDownMorePosition = position;

            BrandCollectDataBean bean = mAllList.get(position);
            BrandCollectDataCacheEntity entity = mCacheLists.get(position);

            mMoreDataShopCode = bean.Shop.ShopCode;

            if (entity != null && !TextUtils.isEmpty(entity.cacheShopCode) && entity.cacheShopCode.equals(bean.Shop.ShopCode)
                    && entity.cacheListSize >= mPageSize && mPresenter != null && bean.Shop.isHasMore) {
                entity.pageIndex += 1;
                mPresenter.againGetDataRequest(entity.pageIndex);
            } else if (bean != null && bean.Styles != null && bean.Styles.Data != null && bean.Styles.Data.size() >= mPageSize) {
                ToastUtil.shortAlert(this, "到底了~");
            }
        }
    }

    /**
     * Appends the returned page to the row whose shop code matches mMoreDataShopCode, creating
     * Styles or Data first if they are missing. An empty or null reply only shows the end toast.
     */
    @Override
    public void returnMorePicList(BrandCollectMoreDataEntity moredata) {
        if (moredata != null && moredata.Data != null && moredata.Data.size() > 0 && mAllList != null && mAllList.size() > 0) {
            List<BrandCollectStyleProductPicItemBean> picLists = moredata.Data;
            for (int i = 0; i < mAllList.size(); i++) {
                mMoreDataBean = mAllList.get(i);
                if (mMoreDataBean.Shop != null && !TextUtils.isEmpty(mMoreDataBean.Shop.ShopCode) && mMoreDataBean.Shop.ShopCode.equals(mMoreDataShopCode)) {
                    if (mMoreDataBean.Styles == null) {
                        mMoreDataBean.Styles = new BrandCollectStylesBean();
                    }

                    if (mMoreDataBean.Styles.Data == null) {
                        mMoreDataBean.Styles.Data = new ArrayList<>();
                    }
                    mPicItemLists.clear();
                    mPicItemLists.addAll(picLists);
                    mMoreDataBean.Styles.Data.addAll(mPicItemLists);
                    break;
                }
            }

            if (mCacheLists != null && mCacheLists.size() >= 0) {
                for (int i = 0; i < mCacheLists.size(); i++) {
                    BrandCollectDataCacheEntity entity = mCacheLists.get(i);
                    if (entity != null && !TextUtils.isEmpty(entity.cacheShopCode) && entity.cacheShopCode.equals(mMoreDataShopCode)) {
                        // Example: RecordCount 40 with page size 15; at pageIndex 2, 30 < 40 so
                        // more remain; at pageIndex 3, 45 >= 40 so isHasMore becomes false and
                        // later taps show the end toast.
                        if ((entity.pageIndex * mPageSize) >= moredata.RecordCount) {
                            mMoreDataBean.Shop.isHasMore = false;
                        }
                    }
                }
            }

            // The cache is rebuilt from the grown lists so that cacheListSize reflects the
            // appended items; the rebuild carries each entry's pageIndex over to its replacement.
            againGetDownMoreListSize(mAllList);

            // Only the child list for this position and shop is refreshed, not the whole parent
            // list.
            mAdapter.productPicNotifyDataSetChanged(mChildDownMorePosition, mMoreDataShopCode);

        } else {
            ToastUtil.shortAlert(this, "到底了~");
        }
    }

    /**
     * Rebuilds on a background thread and posts no message, because the rows are already shown. It
     * does nothing when the cache is empty, and each page index is copied from the old entry at
     * the same index.
     */
    private void againGetDownMoreListSize(final List<BrandCollectDataBean> list) {
        new Thread() {
            @Override
            public void run() {
                if (mCacheLists != null && mCacheLists.size() > 0) {
                    ArrayList<BrandCollectDataCacheEntity> oldLists = new ArrayList<>(mCacheLists);
                    mCacheLists.clear();

                    BrandCollectDataBean bean;
                    BrandCollectDataCacheEntity entity;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            entity = new BrandCollectDataCacheEntity();
                            bean = list.get(i);
                            if (bean.Shop != null) {
                                entity.cacheShopCode = (!TextUtils.isEmpty(bean.Shop.ShopCode)) ? (bean.Shop.ShopCode) : "";
                                entity.cacheListSize = (bean.Styles == null) ? 0 : bean.Styles.Data.size();
                            }
                            if (i < oldLists.size() && oldLists.get(i) != null) {
                                entity.pageIndex = oldLists.get(i).pageIndex;
                            }
                            mCacheLists.add(entity);
                        }
                    }
                }

                super.run();
            }

        }.start();
    }

    /**
     * Read by the presenter when it builds the more-data request, so it must be set before
     * againGetDataRequest.
     */
    @Override
    public String getMoreDataShopCode() {
        return mMoreDataShopCode;
    }

    /**
     * Sets the loading flag; nothing shown here reads it back.
     */
    @Override
    public void setLodingTrue() {
        mIsLoading = true;
    }

    /**
     * 前往店铺首页或者品牌商品搜索
     */
    @Override
    public void setOnShopHomeClick(int position) {
        // A decorated shop with a shop code opens the shop page and closes this screen. Any other
        // shop opens a product search by its brand code, and this screen stays open.
        if (mAllList != null && mAllList.size() > 0) {
            BrandCollectDataBean bean = mAllList.get(position);
            if (bean != null && bean.Shop != null) {
                if (bean.Shop.IsShopDecorate && !TextUtils.isEmpty(bean.Shop.ShopCode)) {
                    ShopV2Activity.launch(this, bean.Shop.ShopCode, 1);
                    finish();
                } else {
                    SearchProductActivityV3.launch(this, "" + bean.Shop.BrandCode);
                }
            }
        }
    }

    /**
     * 监听品牌或者降价提醒列表点击收藏之后的成功监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSuccessEvent(Message msg) {
        // Message what 2018 with the string "add_or_cancel_success" reloads the whole list, so
        // collections changed on other screens show up here.
        if (msg.what == 2018 && msg.obj.equals("add_or_cancel_success")) {
            mPresenter.getFavoriteShopAndStyle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutPriceEvent(Message msg) {
        // Message what 2017 with "cut_price" reloads the list; the immediate notify redraws the
        // current rows before the reload answers.
        if (msg.what == 2017 && msg.obj.equals("cut_price")) {
            mPresenter.getFavoriteShopAndStyle();

            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopAddSuccessEvent(Message msg) {

    }

    /**
     * Unregistering pairs with the register call in onCreate, so the bus stops delivering events
     * to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
