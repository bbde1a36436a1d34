/*
 * Shows a bottom sheet of swipeable tabs, one per type string passed in, each a list of products
 * or orders that loads page by page from the presenter. The presenter reads its request parameters
 * back through the getters here and returns results to the onGet callbacks, which write into
 * mBeanMap, the shared per-tab record of page index, page count, adapter and list view. A tab
 * loads when it is first shown with an empty list, on pull-to-refresh, or when its list asks for
 * more. Clicking a row turns it into an ImBean, passes it with the tab type to the item listener
 * and closes the dialog.
 */
package com.belrotec.ui.CustomerService;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.im.ImBean;
import com.belrotec.adapter.RefreshQuickAdapter;
import com.belrotec.adapter.ViewPagerAdapter;
import com.belrotec.android.entity.CartGroupEntity;
import com.belrotec.android.entity.FavoriteEntity;
import com.belrotec.android.entity.HistoryEntity;
import com.belrotec.android.entity.OrderEntity;
import com.belrotec.android.entity.result.ListBodyBean;
import com.belrotec.android.entity.result.ResultBean;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.ui.SwipeRefreshRecyclerView;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * As the contract view, the dialog supplies request parameters to the presenter and receives its
 * results and failures.
 */
public class CustomerServiceDialog extends Dialog implements ViewPager.OnPageChangeListener,
        CustomerServiceContract.View {

    /**
     * These titles are both the keys of mBeanMap and the values the switches match on, so a
     * constructor type must equal one of them exactly to get a list.
     */
    public static final String TYPE_HISTORY = "我的足迹";
    public static final String TYPE_FAVORITE = "我的收藏";
    public static final String TYPE_CART = "购物车";
    public static final String TYPE_ORDERS = "我的订单";

    private ViewPager mViewPager;
    private TitleView mTitleView;
    private CustomerServiceContract.Presenter mPresenter;
    private List<String> mTypes;
    /**
     * Holds one entry per element of mTypes. initView creates each entry before initRecyclerView
     * fills in its adapter and view.
     */
    private Map<String, HolderBean> mBeanMap;
    /**
     * Null until setOnItemClickListener is called; while null, row clicks do nothing and the
     * dialog stays open.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read once at construction from the "system" preferences, falling back to the device id when
     * "udid" is not stored.
     */
    private String mGuid;
    private String mCusGradeId;

    /**
     * The content is built and the first tab's request is fired inside initView, before the window
     * is sized.
     */
    public CustomerServiceDialog(@NonNull Context context, String[] types) {
        super(context, R.style.OpennesDialog);
        initView(types);
        initConfig();
    }

    private void initConfig() {
        Window window = getWindow();
        if(Tools.isNotNull(window)) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Seventy percent of the screen height, truncated by the cast; a 1920 px screen gives
            // 1344 px.
            params.height = (int) (Tools.getScreenHight1(getContext()) * 0.7);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimViewshow);
        }
        // Taps outside the sheet do not close it; the close icon and row clicks do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * types must hold at least one entry, since switchTab(0) at the end reads the first one.
     */
    public void initView(String[] types) {
        setContentView(R.layout.dialog_customer_service);
        mTypes = new ArrayList<>();
        // The order of this list is the tab order: position i in the pager, title i and
        // mTypes.get(i) are the same tab.
        mTypes.addAll(Arrays.asList(types));

        findViewById(R.id.id_iv_close).setOnClickListener(v -> dismiss());

        mPresenter = new CustomerServiceContract.PresenterImpl(this);
        // Both values are read before switchTab(0) fires the first request, which asks for them
        // through getGuid and getCusGradeId.
        mGuid = getContext().getSharedPreferences("system", Activity.MODE_PRIVATE).getString("udid", Tools.getDeviceId(getContext()));
        // Falls back to "0" when no grade is stored.
        mCusGradeId = getContext().getSharedPreferences("user", Activity.MODE_PRIVATE).getString("cusgradeID", "0");
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mBeanMap = new HashMap<>();
        // Each HolderBean must exist before initRecyclerView runs, because that method writes the
        // adapter and view into it.
        for(String type : mTypes) {
            mBeanMap.put(type, new HolderBean());
            adapter.add(initRecyclerView(type));

        }

        mViewPager = (ViewPager) findViewById(R.id.id_vp_content);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        mTitleView = (TitleView) findViewById(R.id.id_title_view);
        mTitleView.setTitle(mTypes.toArray(new String[mTypes.size()]));
        // Only moves the pager; the loading for the new tab happens through onPageSelected.
        mTitleView.setOnTabClickListener(i -> {
            mViewPager.setCurrentItem(i);
        });
        // onPageSelected does not report the starting page, so the first tab is highlighted and
        // loaded explicitly.
        switchTab(0);
    }

    /**
     * Builds one tab's list. An unknown type returns null before touching mBeanMap, so its entry
     * keeps no adapter or view.
     */
    private View initRecyclerView(String type) {
        SwipeRefreshRecyclerView view = new SwipeRefreshRecyclerView(getContext());
        view.setLayoutParams(new ViewPager.LayoutParams());
        view.addItemDecoration(new RecyclerViewDecoration());
        view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RefreshQuickAdapter adapter;
        switch (type) {
            case "我的足迹":
                // 我的足迹
                adapter = new HistoryAdapter(view.getRecyclerView());
                break;
            case "我的收藏":
                // 我的收藏
                adapter = new FavoriteAdapter(view.getRecyclerView());
                break;
            case "购物车":
                // 购物车
                adapter = new CartAdapter(view.getRecyclerView());
                break;
            case "我的订单":
                // 我的订单
                adapter = new OrderAdapter(view.getRecyclerView());
                break;
            default:
                return null;
        }
        // Shown in place of rows whenever the adapter's list is empty.
        adapter.setEmptyView(R.layout.layout_customer_service_dialog_empty);
        view.setAdapter(adapter);
        // A pull on the list calls the adapter's onRefresh, which resets the tab to page 1 and
        // asks the presenter again.
        view.setOnRefreshListener(adapter);
        HolderBean bean = mBeanMap.get(type);
        bean.mAdapter = adapter;
        bean.mSwipeRefreshRecyclerView = view;
        return view;
    }

    /**
     * Returns the dialog so the call can be chained after the constructor.
     */
    public CustomerServiceDialog setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(getContext());
    }

    @Override
    public String getEnCusCode() {
        return Tools.getEnCuscode(getContext());
    }

    @Override
    public String getGuid() {
        return mGuid;
    }

    @Override
    public String getCusGradeId() {
        return mCusGradeId;
    }

    @Override
    public String getNetworkType() {
        return Tools.getNetworkType(getContext());
    }

    /**
     * A fixed value handed to the presenter unchanged.
     */
    @Override
    public String getPlatform() {
        return "11";
    }

    /**
     * Because load-more raises the index before calling the presenter and refresh resets it to 1,
     * this returns the page being requested.
     */
    @Override
    public String getPageIndex(String type) {
        return String.valueOf(mBeanMap.get(type).mPageIndex);
    }

    @Override
    public String getPageSize() {
        // Ten rows per page; whether more pages exist is decided by the page count the server
        // returns.
        return "10";
    }

    /**
     * A response with a null at any step down to Body.Data is ignored and the list is left as it
     * was. Otherwise the server's page index and count replace the local ones.
     */
    @Override
    public void onGetHistory(ResultBean<ListBodyBean<HistoryEntity>> data) {
        if(Tools.isNotNull(data) && Tools.isNotNull(data.Body) && Tools.isNotNull(data.Body.Data)) {
            HolderBean bean = mBeanMap.get(TYPE_HISTORY);
            bean.mPageCount = data.Body.PageCount;
            bean.mPageIndex = data.Body.PageIndex;
            bean.mSwipeRefreshRecyclerView.setRefreshing(false);
            HistoryAdapter adapter = (HistoryAdapter) bean.mAdapter;
            // Page 1, from a first load or a refresh, replaces the rows; later pages append. With
            // PageIndex 2 and PageCount 3 the page is appended and loadMoreComplete lets scrolling
            // to the end ask for page 3; at page 3 loadMoreEnd stops further requests.
            if(bean.mPageIndex == 1) {
                adapter.setNewData(data.Body.Data);
            } else {
                adapter.addData(data.Body.Data);
            }
            if(bean.mPageIndex < bean.mPageCount) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Same flow as onGetHistory, applied to the favorite tab.
     */
    @Override
    public void onGetFavorite(ResultBean<ListBodyBean<FavoriteEntity>> data) {
        if(Tools.isNotNull(data) && Tools.isNotNull(data.Body) && Tools.isNotNull(data.Body.Data)) {
            HolderBean bean = mBeanMap.get(TYPE_FAVORITE);
            bean.mPageCount = data.Body.PageCount;
            bean.mPageIndex = data.Body.PageIndex;
            bean.mSwipeRefreshRecyclerView.setRefreshing(false);
            FavoriteAdapter adapter = (FavoriteAdapter) bean.mAdapter;
            if(bean.mPageIndex == 1) {
                adapter.setNewData(data.Body.Data);
            } else {
                adapter.addData(data.Body.Data);
            }
            if(bean.mPageIndex < bean.mPageCount) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Order rows are flat: each ware of each order becomes one row that repeats its order's code,
     * status and date. Two orders with three and one wares give four rows.
     */
    @Override
    public void onGetOrder(ResultBean<ListBodyBean<OrderEntity>> data) {
        if(Tools.isNotNull(data) && Tools.isNotNull(data.Body) && Tools.isNotNull(data.Body.Data)) {
            HolderBean bean = mBeanMap.get(TYPE_ORDERS);
            bean.mPageCount = data.Body.PageCount;
            bean.mPageIndex = data.Body.PageIndex;
            bean.mSwipeRefreshRecyclerView.setRefreshing(false);
            // 赋值适配器
            OrderAdapter adapter = (OrderAdapter) bean.mAdapter;
            // Rows are appended one at a time below rather than set in bulk, so page 1 has to
            // clear the old rows first.
            if(bean.mPageIndex == 1) {
                adapter.clean();
            }
            for(OrderEntity entity : data.Body.Data) {
                for(OrderEntity.Ware ware : entity.Wares) {
                    // The image address is the path prefix joined to the ware URL, and the price
                    // is formatted to two decimals in the default locale, so 12.5 shows as
                    // "12.50", or "12,50" where a comma is the decimal sign.
                    ImBean im = new ImBean()
                            .setOrderCode(entity.OrderCode)
                            .setOrderStatus(entity.OrderStatus)
                            .setOrderTime(entity.OrderDate)
                            .setImgurl(ware.StylePicPath + ware.WareUrl)
                            .setPrice(String.format(Locale.getDefault(), "%.2f", ware.Price))
                            .setStylecode(ware.StyleCode)
                            .setStylename(ware.StyleName);
                    adapter.addData(im);
                }
            }
            if(bean.mPageIndex < bean.mPageCount) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first cart group is shown, and the whole cart counts as one page: its rows are
     * replaced and loadMoreEnd is called at once, with no page state kept.
     */
    @Override
    public void onGetCart(ResultBean<CartGroupEntity> data) {
        if(Tools.isNotNull(data) && Tools.isNotNull(data.Body) &&
                Tools.isNotNull(data.Body.cartInfoGroup) && Tools.isNotNull(data.Body.cartInfoGroup.get(0).CartItems)) {
            CartGroupEntity.CartInfoGroupBean cart = data.Body.cartInfoGroup.get(0);
            HolderBean bean = mBeanMap.get(TYPE_CART);
            bean.mSwipeRefreshRecyclerView.setRefreshing(false);
            CartAdapter adapter = (CartAdapter) bean.mAdapter;
            adapter.setNewData(cart.CartItems);
            adapter.loadMoreEnd();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the refresh spinner and fails a running load-more, whose page is asked for again on
     * retry, and tells the user.
     */
    @Override
    public void onFailure(Throwable ex) {
        LogUtils.e(ex);
        // Every tab is reset, not just the one that failed, because the callback receives only the
        // error and not the type.
        for(HolderBean bean : mBeanMap.values()) {
            bean.mSwipeRefreshRecyclerView.setRefreshing(false);
            // A load-more that raised the index from 2 to 3 drops it back to 2, so the next
            // attempt raises it to 3 again.
            if(bean.mAdapter.isLoading()) {
                bean.mPageIndex--;
                bean.mAdapter.loadMoreFail();
            }
        }
        showToast(getContext().getString(R.string.errorContent));
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(getContext(), s);
    }

    /**
     * Both swipes and tab clicks arrive here.
     */
    @Override
    public void onPageSelected(int position) {
        switchTab(position);
    }

    /**
     * Highlights the tab and requests its data only when its list is empty, so a tab that already
     * has rows is reused as is. A tab whose last load returned no rows is requested again each
     * time it is shown.
     */
    private void switchTab(int position) {
        mTitleView.switchTab(position);
        if(mBeanMap.get(mTypes.get(position)).mAdapter.getData().size() == 0) {
            // 当前页没有数据时加载
            switch (mTypes.get(position)) {
                case TYPE_CART:
                    mPresenter.getCart();
                    break;
                case TYPE_FAVORITE:
                    mPresenter.getFavorite();
                    break;
                case TYPE_HISTORY:
                    mPresenter.getHistory();
                    break;
                case TYPE_ORDERS:
                    mPresenter.getOrder();
                    break;
            }
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not needed here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Per-tab paging state. Index and count both start at 1, so load-more requests nothing until a
     * response reports more pages.
     */
    private class HolderBean {
        private int mPageIndex = 1;
        private int mPageCount = 1;
        /**
         * Declared as the base adapter type; the response handlers cast it to the concrete adapter
         * for their tab.
         */
        private BaseQuickAdapter mAdapter;
        private SwipeRefreshRecyclerView mSwipeRefreshRecyclerView;
    }

    /**
     * Receives the tab type and an ImBean built from the clicked row; the dialog dismisses itself
     * right after the call.
     */
    public interface OnItemClickListener {
        void onClick(String type, ImBean imBean);
    }

    /**
     * Each browsing-history row shows the style name, the price with its label prefix, and the
     * image.
     */
    @SuppressWarnings("unchecked")
    final private class HistoryAdapter extends RefreshQuickAdapter<HistoryEntity, BaseViewHolder> {
        private HistoryAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.layout_customer_service_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryEntity item) {
            // The item layout is shared with order rows, which show this group; product rows hide
            // it.
            helper.getView(R.id.id_group_order).setVisibility(View.GONE);
            helper.setText(R.id.id_tv_product_name, item.StyleName)
                    .setText(R.id.id_tv_product_price, mContext.getResources().getString(R.string.payed_content) + String.format(Locale.getDefault(), "%.2f", item.SalePrice));
            Glide.with(CustomerServiceDialog.this.getContext()).load(item.StylePicPath + item.PicUrl).into((ImageView) helper.getView(R.id.id_iv_product_image));
        }

        /**
         * Page 1 makes onGetHistory replace the rows instead of appending.
         */
        @Override
        public void onRefresh() {
            mBeanMap.get(TYPE_HISTORY).mPageIndex = 1;
            mPresenter.getHistory();
        }

        /**
         * The index is raised before the call because the presenter reads it through getPageIndex
         * while building the request; on the last page nothing is requested.
         */
        @Override
        public void onLoadMoreRequested() {
            HolderBean bean = mBeanMap.get(CustomerServiceDialog.TYPE_HISTORY);
            if(bean.mPageIndex < bean.mPageCount) {
                bean.mPageIndex++;
                mPresenter.getHistory();
            }
        }

        /**
         * The ImBean carries only style code, image, name and price, with no order fields.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(mOnItemClickListener != null) {
                HistoryEntity entity = getData().get(position);
                ImBean imBean = new ImBean()
                        .setStylecode(entity.StyleCode)
                        .setImgurl(entity.StylePicPath + entity.PicUrl)
                        .setStylename(entity.StyleName)
                        .setPrice(String.format(Locale.getDefault(), "%.2f", entity.SalePrice));
                mOnItemClickListener.onClick(TYPE_HISTORY, imBean);
                dismiss();
            }
        }

    }

    /**
     * Favorite rows take the same path as history rows but read their price from Price instead of
     * SalePrice.
     */
    @SuppressWarnings("unchecked")
    final private class FavoriteAdapter extends RefreshQuickAdapter<FavoriteEntity, BaseViewHolder> {
        private FavoriteAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.layout_customer_service_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, FavoriteEntity item) {
            helper.getView(R.id.id_group_order).setVisibility(View.GONE);
            helper.setText(R.id.id_tv_product_name, item.StyleName)
                    .setText(R.id.id_tv_product_price, mContext.getResources().getString(R.string.payed_content) + String.format(Locale.getDefault(), "%.2f", item.Price));
            Glide.with(CustomerServiceDialog.this.getContext()).load(item.StylePicPath + item.PicUrl).into((ImageView) helper.getView(R.id.id_iv_product_image));
        }

        @Override
        public void onRefresh() {
            mBeanMap.get(TYPE_FAVORITE).mPageIndex = 1;
            mPresenter.getFavorite();
        }

        @Override
        public void onLoadMoreRequested() {
            HolderBean bean = mBeanMap.get(CustomerServiceDialog.TYPE_FAVORITE);
            if(bean.mPageIndex < bean.mPageCount) {
                bean.mPageIndex++;
                mPresenter.getFavorite();
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(mOnItemClickListener != null) {
                FavoriteEntity entity = getData().get(position);
                ImBean imBean = new ImBean()
                        .setStylecode(entity.StyleCode)
                        .setImgurl(entity.StylePicPath + entity.PicUrl)
                        .setStylename(entity.StyleName)
                        .setPrice(String.format(Locale.getDefault(), "%.2f", entity.Price));
                mOnItemClickListener.onClick(TYPE_FAVORITE, imBean);
                dismiss();
            }
        }

    }

    /**
     * Rows are ImBean objects already built in onGetOrder, so the row object itself can be handed
     * to the listener.
     */
    @SuppressWarnings("unchecked")
    final private class OrderAdapter extends RefreshQuickAdapter<ImBean, BaseViewHolder> {
        private OrderAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.layout_customer_service_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ImBean item) {
            // Order rows keep the order group visible and fill in its fields; the price string was
            // formatted when the row was built.
            helper.setText(R.id.id_tv_order_number, mContext.getResources().getString(R.string.order_code__) + item.orderCode)
                    .setText(R.id.id_tv_order_time, item.orderTime)
                    .setText(R.id.id_tv_order_status, item.orderStatus)
                    .setText(R.id.id_tv_product_name, item.stylename)
                    .setText(R.id.id_tv_product_price, mContext.getResources().getString(R.string.payed_content) + item.price);
            Glide.with(CustomerServiceDialog.this.getContext()).load(item.imgurl).into((ImageView) helper.getView(R.id.id_iv_product_image));
        }

        /**
         * Clears the backing list in place without notifying; onGetOrder calls
         * notifyDataSetChanged after adding the new rows.
         */
        public void clean() {
            getData().clear();
        }

        @Override
        public void onRefresh() {
            mBeanMap.get(TYPE_ORDERS).mPageIndex = 1;
            mPresenter.getOrder();
        }

        @Override
        public void onLoadMoreRequested() {
            HolderBean bean = mBeanMap.get(TYPE_ORDERS);
            if(bean.mPageIndex < bean.mPageCount) {
                bean.mPageIndex++;
                mPresenter.getOrder();
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Passes the same ImBean instance that the row displays.
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onClick(TYPE_ORDERS, getData().get(position));
                dismiss();
            }
        }

    }

    /**
     * Cart rows use the same layout and click handling as history and favorite rows, with the tab
     * type TYPE_CART.
     */
    @SuppressWarnings("unchecked")
    final private class CartAdapter extends RefreshQuickAdapter<CartGroupEntity.CartInfoGroupBean.CartItemsBean, BaseViewHolder> {
        private CartAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.layout_customer_service_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CartGroupEntity.CartInfoGroupBean.CartItemsBean item) {
            helper.getView(R.id.id_group_order).setVisibility(View.GONE);
            helper.setText(R.id.id_tv_product_name, item.StyleName)
                    .setText(R.id.id_tv_product_price, mContext.getResources().getString(R.string.payed_content) +
                            String.format(Locale.getDefault(), "%.2f", item.Price));
            Glide.with(CustomerServiceDialog.this.getContext()).load(item.StylePicPath + item.PicUrl).into((ImageView) helper.getView(R.id.id_iv_product_image));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(mOnItemClickListener != null) {
                CartGroupEntity.CartInfoGroupBean.CartItemsBean entity = getData().get(position);
                ImBean imBean = new ImBean()
                        .setStylecode(entity.StyleCode)
                        .setImgurl(entity.StylePicPath + entity.PicUrl)
                        .setStylename(entity.StyleName)
                        .setPrice(String.format(Locale.getDefault(), "%.2f", entity.Price));
                mOnItemClickListener.onClick(TYPE_CART, imBean);
                dismiss();
            }
        }

        /**
         * The cart is a single page, so a pull or a load-more request starts no new request.
         */
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMoreRequested() {

        }

    }

    /**
     * Draws list dividers: each item is moved down by 1 dp, and a 1 dp line fills that gap below
     * every visible child except the last.
     */
    private final class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint;
        private int mDividerHeight;

        private RecyclerViewDecoration() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(getContext().getResources().getColor(R.color.c7));
            mPaint.setStyle(Paint.Style.FILL);
            // Uses the same 1 dp as the offset in getItemOffsets, so each line exactly fills the
            // gap above the next item.
            mDividerHeight = Tools.dp2px(CustomerServiceDialog.this.getContext(), 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the first included, gets the top gap; nothing is drawn above the first
            // item.
            outRect.top = Tools.dp2px(parent.getContext(), 1);
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.left = 0;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the list's width inside its left and right padding.
            int otherLeft = parent.getPaddingLeft();
            int otherRight = parent.getMeasuredWidth() - parent.getPaddingRight();

            int count = parent.getChildCount();
            // Stopping at count - 1 leaves no line below the last visible child.
            for(int i = 0; i < count - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int yTop = child.getBottom() + params.bottomMargin;
                // 因为是处理分割线==>所以上和下都是以分割线的高度为偏移量
                int yBottom = yTop + mDividerHeight;
                c.drawRect(otherLeft, yTop, otherRight, yBottom, mPaint);
            }
        }
    }
}
