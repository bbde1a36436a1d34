/*
 * Shows one store's page: a header with the store's picture, logo, name, address and reservation
 * count, the count of other stores, a coupon line, a browsing-history list and a paged product
 * grid that tabs can re-sort. The activity is the presenter's view: the presenter pulls request
 * values through the getters below and pushes results back through the onGet callbacks or
 * onFailure. Paging state (mPageIndex, mPageCount, mLoadingMore) and sort state (mOrderType,
 * isAsc) are shared by the tab listeners, the pull-up listener and the product callback. onCreate
 * must run initView before initData, because initData attaches adapters to views that initView
 * looks up.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.mbs8.Mbs8StoreMainContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter2;
import com.belrotec.activity.mbs8.reserveMgmt.activity.BookingFittingActivity;
import com.belrotec.activity.mbs8.reserveMgmt.activity.StoreCouponActivity;
import com.belrotec.activity.mbs8.tradeMgmt.ui.StoreProductImageView;
import com.belrotec.android.activity.member.MyRecordFittingListActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.entity.mbs8.GiftListBean;
import com.belrotec.android.entity.mbs8.ProductListBean;
import com.belrotec.android.entity.mbs8.StoreBean;
import com.belrotec.android.entity.mbs8.StoreProductBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks, list-item clicks and product-tab changes, and receives presenter results
 * through Mbs8StoreMainContract.View.
 */
public class Mbs8StoreMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TabLayout.OnTabSelectedListener, Mbs8StoreMainContract.View {

    /**
     * Intent extra keys read back in initData. launch writes the store under STORE_BEAN as a
     * parcelable.
     */
    public static final String STORE_BEAN = "First Store";
    public static final String STYLE_CODE = "StyleCode";

    private PullToRefreshScrollView mSvContainer;
    private ImageView mIvStore;
    private ImageView mIvLogo;
    private TextView mTvStoreName;
    private TextView mTvStoreAddress;
    private LinearLayout mLlOtherStore;
    private TextView mTvOtherStoreCount;
    private LinearLayout mLlCoupon;
    private TextView mTvCouponDetail;
    private LinearLayout mLlHistory;
    private ListView mLvHistory;
    private LinearLayout mLlProduct;
    private LinearLayout mTvPrice;
    private GridView mGvProduct;
    private TextView mTvMyReservation;
    private Button mBtnMyReservation;

    private MyProgressDialog mDialog;

    private String mStyleCode;
    /**
     * The store the whole page describes. It comes from the launch intent and is replaced when a
     * result arrives for REQ_CODE.
     */
    private StoreBean mCurrentStore;

    private List<StoreProductBean> mHistoryData;
    private HistoryProductAdapter mHistoryProductAdapter;

    private List<StoreProductBean> mProductData;
    private ProductAdapter mProductAdapter;

    private Mbs8StoreMainContract.Presenter mPresenter;

    /**
     * Sort code sent with each product request: 1 for the first tab, 2 for the second, 3 or 4 for
     * the price tab depending on isAsc.
     */
    private int mOrderType = 1;
    private boolean isAsc = false;
    /**
     * mPageIndex is the page to request next and is 1-based. mPageCount is the server's page total
     * from the last product response, so pull-up stops once the two are equal.
     */
    private int mPageIndex = 1, mPageCount = 1;
    /**
     * Set while a pull-up page load is in progress, so a failed load can step the page back.
     */
    private boolean mLoadingMore = false;
    private static final int REQ_CODE = 0x123;
    /**
     * Set to 1 by initView so tab callbacks fired while the tabs are being added do not fetch. The
     * first onResume clears it after asking for the shop list.
     */
    private int mStatus = 1;

    /**
     * Puts the style code and the store into the intent that initData reads.
     */
    public static void launch(Activity context, String code, StoreBean storeBean) {
        Intent starter = new Intent(context, Mbs8StoreMainActivity.class);
        starter.putExtra(STYLE_CODE, code);
        starter.putExtra(STORE_BEAN, storeBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mbs8_store_main);
        initView();
        initData();
    }

    /**
     * The shop-list request runs on the first resume only. The store header, coupon, history and
     * first product page are reloaded on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mStatus == 1) {
            mStatus = 0;
            mPresenter.getO2OShopList();
        }
        updateCurrentStore(mCurrentStore);
    }

    /**
     * Dismisses any loading dialog so it does not stay shown over other screens while this one is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyProgressDialog.dismiss(mDialog);
    }

    /**
     * Only a successful result for REQ_CODE that carries a "Store" extra switches the page to that
     * store. Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mCurrentStore = data.getParcelableExtra("Store");
            updateCurrentStore(mCurrentStore);
        }
    }

    /**
     * Moves focus to the title so no other view takes it at start.
     */
    private void initView() {
        TextView tvTitle = (TextView) findById(R.id.top_bar_tv_title);
        tvTitle.requestFocus();
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);

        mSvContainer = (PullToRefreshScrollView) findById(R.id.id_sv_container);
        Tools.setLoadingLayoutLabel(mSvContainer);

        // Pull-up loads the next product page. When the last page is already shown, the dialog
        // shows for one second and onFailure then reports the end of the list. mLoadingMore is
        // still false at that point, so the page index is not stepped back.
        mSvContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (mPageCount == mPageIndex) {
                    mDialog.show();
                    mSvContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }
                // The index is raised before the request because the presenter reads it through
                // getPageIndex. mLoadingMore lets onFailure undo the raise if the request fails.
                mPageIndex++;
                mLoadingMore = true;
                getProductList(true);
            }
        });

        // One dialog is shared by every request. It cannot be cancelled, so it closes only through
        // onGetProduct, onFailure or onPause.
        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);

        findById(R.id.top_bar_iv_back).setOnClickListener(this);
        mIvStore = (ImageView) findById(R.id.id_iv_store);
        mIvLogo = (ImageView) findById(R.id.id_iv_logo);
        mTvStoreName = (TextView) findById(R.id.id_tv_store_name);
        mTvStoreAddress = (TextView) findById(R.id.id_tv_address);
        mTvStoreAddress.setOnClickListener(this);
        findById(R.id.id_iv_call_phone).setOnClickListener(this);
        mLlOtherStore = (LinearLayout) findById(R.id.id_ll_other_store);
        mLlOtherStore.setOnClickListener(this);
        mTvOtherStoreCount = (TextView) findById(R.id.id_tv_other_store_count);

        mLlCoupon = (LinearLayout) findById(R.id.id_ll_coupon);
        mLlCoupon.setOnClickListener(this);
        mTvCouponDetail = (TextView) findById(R.id.id_tv_coupon_detail);

        mLlHistory = (LinearLayout) findById(R.id.id_ll_history);
        mLvHistory = (ListView) findById(R.id.id_lv_history);
        mLvHistory.setOnItemClickListener(this);

        mLlProduct = (LinearLayout) findById(R.id.id_ll_product);
        TabLayout tabLayout = (TabLayout) findById(R.id.id_tl_product);
        tabLayout.addOnTabSelectedListener(this);
        // Adding the first tab selects it and calls onTabSelected. Because mStatus is still at its
        // field value 1 at this point, no fetch starts.
        tabLayout.addTab(tabLayout.newTab().setText("新品"));
        tabLayout.addTab(tabLayout.newTab().setText("销量"));
        // The price tab uses a custom view holding a label and an arrow icon, so setPriceText can
        // recolour it and change its arrow.
        mTvPrice = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mbs8_textview_tab, tabLayout, false);
        setPriceText(isAsc, false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(mTvPrice));
        mGvProduct = (GridView) findById(R.id.id_lv_product);
        mGvProduct.setOnItemClickListener(this);

        mTvMyReservation = (TextView) findById(R.id.id_tv_my_reservation_count);
        mBtnMyReservation = (Button) findById(R.id.id_btn_my_reservation);
        mStatus = 1;
    }

    /**
     * Creates the presenter and the two adapters. Each adapter wraps a list that this activity
     * later clears and refills in place, so the adapters keep the same list reference.
     */
    private void initData() {
        mPresenter = new Mbs8StoreMainContract.PresenterImpl(this);
        Intent intent = getIntent();
        mStyleCode = intent.getStringExtra(STYLE_CODE);
        // mCurrentStore keeps its earlier value when the intent has no store.
        if (intent.getParcelableExtra(STORE_BEAN) != null) {
            mCurrentStore = getIntent().getParcelableExtra(STORE_BEAN);
        }
        mBtnMyReservation.setOnClickListener(this);

        mHistoryData = new ArrayList<>();
        mHistoryProductAdapter = new HistoryProductAdapter(mHistoryData);
        mLvHistory.setAdapter(mHistoryProductAdapter);

        mProductData = new ArrayList<>();
        mProductAdapter = new ProductAdapter(mProductData);
        mGvProduct.setAdapter(mProductAdapter);
    }

    /**
     * Redraws the header from the store, then starts the coupon request, starts the history
     * request when the user is logged in, and reloads products from page 1 with no dialog.
     */
    private void updateCurrentStore(StoreBean store) {
        ImageLoaderHelper.setImageNoBg(mIvStore, mCurrentStore.ShopSing);
        ImageLoaderHelper.setImageNoBg(mIvLogo, mCurrentStore.ShopLogo);
        mTvStoreName.setText(store.ShopName);
        mTvStoreAddress.setText(store.Address);
        mTvMyReservation.setText(String.format(Locale.getDefault(), "已预约%s件", store.BookCount));

        // The presenter fills in shop code and other values through this view's getters, so
        // mCurrentStore must be set before these calls.
        mPresenter.getShopPromoto();
        if (Tools.isUserLogin(this)) {
            mPresenter.getShopCusHistory();
        }
        mPageIndex = 1;
        getProductList(false);
    }

    /**
     * Each branch starts another screen for the current store, except back, which closes this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.id_tv_address:
                MBSMapActivity.launch(this, mCurrentStore);
                break;
            case R.id.id_iv_call_phone:
                // A direct call starts only when the store has a non-empty phone number.
                String telephone = mCurrentStore.Telephone;
                if (!TextUtils.isEmpty(telephone)) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
                }
                break;
            case R.id.id_ll_other_store:
                Mbs8StoreListActivity.launch(this, mCurrentStore);
                break;
            case R.id.id_ll_coupon:
                StoreCouponActivity.launch(this, mCurrentStore.ShopCode);
                break;
            case R.id.id_btn_my_reservation:
                MyRecordFittingListActivity.launche(this);
                break;
        }
    }

    /**
     * Finds the clicked item by position in whichever list backs the clicked view, and opens its
     * product details by style code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mLvHistory) {
            NewProductDetailsActivity.launch(this, mHistoryData.get(position).StyleCode);
        } else if (parent == mGvProduct) {
            NewProductDetailsActivity.launch(this, mProductData.get(position).StyleCode);
        }
    }

    /**
     * Every tab change restarts at page 1. After setup, it fetches with the dialog and highlights
     * the price tab only when the price tab is the one selected.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mPageIndex = 1;
        switch (tab.getPosition()) {
            case 0:
                mOrderType = 1;
                break;
            case 1:
                mOrderType = 2;
                break;
            case 2:
                // Selecting the price tab keeps the last direction. For example, with isAsc false
                // it sends 4.
                mOrderType = isAsc ? 3 : 4;
                break;
        }
        if (mStatus != 1) {
            getProductList(true);
            setPriceText(isAsc, tab.getPosition() == 2);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the already-selected price tab flips the direction and reloads from page 1. For
     * example, isAsc false becomes true and mOrderType becomes 3. The other tabs ignore
     * reselection.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 2) {
            mPageIndex = 1;
            isAsc = !isAsc;
            mOrderType = isAsc ? 3 : 4;
            getProductList(true);
            setPriceText(isAsc, true);
        }
    }

    @Override
    public String getAreaCode() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    /**
     * Concatenating with an empty string turns the numeric coordinate into text for the request.
     */
    @Override
    public String getLongitude() {
        return "" + Tools.getLongitude(this);
    }

    @Override
    public String getLatitude() {
        return "" + Tools.getLatitude(this);
    }

    @Override
    public String getStyleCode() {
        return mStyleCode;
    }

    @Override
    public String getIpAddress() {
        return Tools.getPublicIpAddress(this);
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    /**
     * Returns an empty code when no store is set, so a request can still be built.
     */
    @Override
    public String getShopCode() {
        if (mCurrentStore != null) {
            return mCurrentStore.ShopCode;
        }
        return "";
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    /**
     * The presenter takes paging values as strings. Each page holds 10 products, as getPageSize
     * gives.
     */
    @Override
    public String getPageIndex() {
        return mPageIndex + "";
    }

    @Override
    public String getPageSize() {
        return 10 + "";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * After a failed pull-up the page index goes back down, so the next pull asks for the same
     * page again. In every case the dialog and the refresh indicator are closed before the message
     * is shown.
     */
    @Override
    public void onFailure(String message) {
        if (mLoadingMore) {
            mPageIndex--;
            mLoadingMore = false;
        }
        MyProgressDialog.dismiss(mDialog);
        mSvContainer.onRefreshComplete();
        Toast.makeText(Mbs8StoreMainActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The other-stores row is shown only when the count is positive, with the count in its label.
     */
    @Override
    public void onGetAllShop(int count) {
        if (count > 0) {
            mTvOtherStoreCount.setText(String.format(Locale.getDefault(), "%s个", count));
            mLlOtherStore.setVisibility(View.VISIBLE);
        } else {
            mLlOtherStore.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first gift's name is shown. The coupon row stays hidden when the response, its list
     * or that first name is missing or empty.
     */
    @Override
    public void onGetGift(GiftListBean giftListBean) {
        if (giftListBean == null || giftListBean.Data == null || giftListBean.Data.isEmpty() || TextUtils.isEmpty(giftListBean.Data.get(0).GiftName)) {
            mLlCoupon.setVisibility(View.GONE);
        } else {
            mLlCoupon.setVisibility(View.VISIBLE);
            mTvCouponDetail.setText(giftListBean.Data.get(0).GiftName);
        }
    }

    /**
     * Replaces the history list in place and then shows its section.
     */
    @Override
    public void onGetHistoryProduct(List<StoreProductBean> productBeen) {
        mHistoryData.clear();
        mHistoryData.addAll(productBeen);
        mHistoryProductAdapter.notifyDataSetChanged();
        mLlHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes any page load. Page 1 replaces the grid while later pages add to it. For example,
     * with PageCount 3 and pages 1 to 3 loaded, the grid holds up to 30 items and pull-up stops.
     */
    @Override
    public void onGetProduct(ProductListBean productListBean) {
        mLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mSvContainer.onRefreshComplete();
        mPageCount = productListBean.PageCount;
        // This check works only because every fresh load (tab change, reselect or store update)
        // sets mPageIndex to 1 first.
        if (mPageIndex == 1) mProductData.clear();
        if (productListBean.Data != null) {
            mProductData.addAll(productListBean.Data);
            // The grid sits inside a scroll view, so the enclosing layout is asked to lay out
            // again when rows are added.
            mLlProduct.requestLayout();
        }
        mProductAdapter.notifyDataSetChanged();
        mLlProduct.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter reads order type, page and shop code at call time, so callers set those fields
     * before calling this.
     */
    private void getProductList(boolean showDialog) {
        if (showDialog) mDialog.show();
        mPresenter.getShopStocedStyle();
    }

    /**
     * Opens booking for the tapped product at the current store.
     */
    private void onProductReservation(StoreProductBean productBean) {
        BookingFittingActivity.launch(this, productBean.StyleCode, mCurrentStore);
    }

    /**
     * The highlighted state shows the active colour and an arrow for the given direction. The
     * plain state shows the muted colour and the neutral icon.
     */
    private void setPriceText(boolean isAsc, boolean isHightLight) {
        TextView tvPrice = (TextView) mTvPrice.findViewById(R.id.id_tv_price);
        ImageView ivIcon = (ImageView) mTvPrice.findViewById(R.id.id_iv_icon);
        if (isHightLight) {
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.c1));
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, isAsc ? R.drawable.public_price_sort01 : R.drawable.public_price_sort02));
        } else {
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.c5));
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.public_price_normal));
        }
    }

    /**
     * Fills each grid cell from mData, the list shared with mProductData. The button in each cell
     * books that cell's product.
     */
    private final class ProductAdapter extends ViewHolderAdapter2<StoreProductBean> {
        ProductAdapter(List<StoreProductBean> data) {
            super(data);
        }

        @Override
        public void bind(int position, ViewHolder holder, ViewGroup parent) {
            StoreProductImageView storeProductImageView = (StoreProductImageView) holder.findById(R.id.id_iv_pic);
            TextView tvProductName = (TextView) holder.findById(R.id.id_tv_product_name);
            TextView tvProductPrice = (TextView) holder.findById(R.id.id_tv_product_price);
            Button btnProductReservation = (Button) holder.findById(R.id.id_btn_reservation);

            // The click listener is set again on every bind, so a recycled cell always books the
            // product it currently shows.
            final StoreProductBean bean = mData.get(position);
            ImageLoaderHelper.setImageNoBg(storeProductImageView, bean.PicUrl);
            tvProductName.setText(bean.StyleName);
            tvProductPrice.setText(String.format(Locale.getDefault(), "¥%s", bean.SalePrice));
            btnProductReservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductReservation(bean);
                }
            });
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.item_store_main_product;
        }
    }

    /**
     * Works like ProductAdapter with the history row layout, but sizes each picture from the
     * screen width.
     */
    private final class HistoryProductAdapter extends ViewHolderAdapter2<StoreProductBean> {
        HistoryProductAdapter(List<StoreProductBean> data) {
            super(data);
        }

        @Override
        public void bind(int position, ViewHolder holder, ViewGroup parent) {
            StoreProductImageView storeProductImageView = (StoreProductImageView) holder.findById(R.id.id_iv_pic);
            TextView tvProductName = (TextView) holder.findById(R.id.id_tv_product_name);
            TextView tvProductPrice = (TextView) holder.findById(R.id.id_tv_product_price);
            Button btnProductReservation = (Button) holder.findById(R.id.id_btn_reservation);

            final StoreProductBean bean = mData.get(position);
            // The picture is 34% of the screen width with a height of 1.35 times that width. For
            // example, a 1080-pixel screen gives a width of 367 and a height of 495 after
            // truncation.
            int screenWidth = (int) (Tools.getScreenWidth1(parent.getContext()) * 0.34);
            storeProductImageView.getLayoutParams().width = screenWidth;
            storeProductImageView.getLayoutParams().height = (int) (screenWidth * 1.35);
            storeProductImageView.requestLayout();
            ImageLoaderHelper.setImageNoBg(storeProductImageView, bean.PicUrl);
            tvProductName.setText(bean.StyleName);
            tvProductPrice.setText(String.format(Locale.getDefault(), "¥%s", bean.SalePrice));
            btnProductReservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductReservation(bean);
                }
            });
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.item_store_main_history;
        }
    }
}
