/*
 * Binds one saved shop per item: name, logo, a horizontal list of its saved products, and clicks
 * for cancelling the shop, opening the shop and setting price reminders. Each bind builds a new
 * BrandCollectChildAdapter over the shop's Styles.Data list. The child's reminder clicks are
 * passed on to the parent listener together with that child adapter. A scroll listener asks for
 * more data for the row once its product list settles with the last item fully visible. Outside
 * code reacts through four setter-registered listeners and can refresh one row with
 * productPicNotifyDataSetChanged.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.entity.BrandCollectDataBean;
import com.belrotec.android.entity.BrandCollectStyleProductPicItemBean;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements the child callback itself, but the child adapters built in convert receive their
 * own anonymous listener instead of this instance.
 */
public class BrandCollectParentAdapter extends BaseQuickAdapter<BrandCollectDataBean, BaseViewHolder> implements BrandCollectChildAdapter.OnCutPictureListenerByChild {

    public interface OnCutPictureListenerByParent {
        void setOnCutPictureByParentClick(int position, String styleCode, BrandCollectChildAdapter childAdapter);
    }

    public interface OnAgainGetDataListener {
        void onAgainGetDataCallBack(int position);
    }

    public interface OnCancelShopCollectListener {
        void setOnCancelShopCollectClick(int position);
    }

    public interface OnShopHomeListener {
        void setOnShopHomeClick(int position);
    }

    private OnAgainGetDataListener mOnAgainGetDataListener;
    private OnCancelShopCollectListener mOnCancelShopCollectListener;
    private Context mCtx;
    @Nullable
    private List<BrandCollectDataBean> mAllList;
    private boolean mIsSlidingToLeft = false;
    /**
     * These fields are overwritten on every bind, so productLists, mRecyclerView, mChildAdapter
     * and mItem always describe the most recently bound row.
     */
    private List<BrandCollectStyleProductPicItemBean> productLists = null;
    private RecyclerView mRecyclerView;
    private BrandCollectChildAdapter mChildAdapter;
    private final String mLogoUrl;
    private OnShopHomeListener mOnShopHomeListener;
    private OnCutPictureListenerByParent mOnCutPictureListenerByParent;
    private BrandCollectDataBean mItem;

    public BrandCollectParentAdapter(Context context, int layoutResId, @Nullable List<BrandCollectDataBean> dataList) {
        super(layoutResId, dataList);
        this.mCtx = context;
        // Same list instance as the base adapter's data, which lets productPicNotifyDataSetChanged
        // check positions and shop codes against what is shown.
        mAllList = dataList;
        mLogoUrl = "http://img.shop.example/img/decorate/common/store_default_logo.png";
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, BrandCollectDataBean item) {
        // Overwritten each bind.
        mItem = item;
        // Bind-time position, captured by the click and scroll handlers of this row.
        final int position = helper.getAdapterPosition();
        TextView tvBrandName = (TextView) helper.getView(R.id.tv_brand_collect_parent_name);
        if (item.Shop != null && !TextUtils.isEmpty(item.Shop.ShopName)) {
            tvBrandName.setText(item.Shop.ShopName);
        } else {
            tvBrandName.setText("");
        }
        // Stays empty when Shop is null, and that empty string is what gets passed to Glide.
        String logoUrl = "";
        if (item.Shop != null) {
            if (!TextUtils.isEmpty(item.Shop.ShopLogo)) {
                // A non-empty logo is used as given unless Tools.checkNameChese returns true for
                // it; then the default logo URL is used instead.
                if (!Tools.checkNameChese(item.Shop.ShopLogo)) {
                    logoUrl = item.Shop.ShopLogo;
                } else {
                    logoUrl = mLogoUrl;
                }
            } else {
                logoUrl = mLogoUrl;
            }
        }
        ImageView shopLogo = (ImageView) helper.getView(R.id.iv_brand_collect_parent_shop_logo);
        Glide.with(mCtx).load(logoUrl).into(shopLogo);

        // Uses the shop's Data list whenever Styles and Data are both non-null, even if it is
        // empty; otherwise the child gets a fresh empty list.
        if (item.Styles != null && item.Styles.Data != null && item.Styles.Data.size() >= 0) {
            productLists = item.Styles.Data;
        } else {
            productLists = new ArrayList<>();
        }

        // A new child adapter is created on every bind, including rebinds triggered by
        // notifyItemChanged, so the child always reflects the current Styles.Data.
        mChildAdapter = new BrandCollectChildAdapter(mCtx, R.layout.brand_collect_child_item, productLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCtx);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView = (RecyclerView) helper.getView(R.id.re_brand_collect_child_product_list);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Child reminder clicks are forwarded together with this row's child adapter.
        final BrandCollectChildAdapter childAdapter = mChildAdapter;
        mChildAdapter.setOnCutPictureListener(new BrandCollectChildAdapter.OnCutPictureListenerByChild() {
            @Override
            public void setOnCutPictureClick(int childPosition, String styleCode) {
                if (mOnCutPictureListenerByParent != null) {
                    mOnCutPictureListenerByParent.setOnCutPictureByParentClick(childPosition, styleCode, childAdapter);
                }
            }
        });
        // Setting the adapter after the listener ensures the child can forward reminder clicks as
        // soon as it is displayed.
        mRecyclerView.setAdapter(mChildAdapter);


        ImageView ivBrandCollectParentCollectPic =
                (ImageView) helper.getView(R.id.iv_brand_collect_parent_collect_pic);
        // Passes this row's bind-time position to the cancel listener; nothing happens if no
        // listener is set.
        ivBrandCollectParentCollectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelShopCollectListener != null) {
                    mOnCancelShopCollectListener.setOnCancelShopCollectClick(position);
                }
            }
        });

        ImageView ivBrandCollectParentShopLogo = (ImageView) helper.getView(R.id.iv_brand_collect_parent_shop_pic);
        // Passes the row position to the shop-home listener, if one is set.
        ivBrandCollectParentShopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShopHomeListener != null) {
                    mOnShopHomeListener.setOnShopHomeClick(position);
                }
            }
        });

        //滑动到最右边时加载更多数据
        if (productLists != null && productLists.size() > 0) {

            // setOnScrollListener keeps a single listener, so this call replaces any listener set
            // on this RecyclerView by an earlier bind.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int itemCount = layoutManager.getItemCount();
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Fires only after scrolling stops with the last item fully visible; with
                        // 10 products, a last fully visible index of 9 triggers the load for this
                        // row's position.
                        if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                            setOnLoadMoreData(position);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {//判定为向左滑动
                        mIsSlidingToLeft = true;
                    } else {
                        mIsSlidingToLeft = false;
                    }
                }
            });
        }
    }

    /**
     * Forwards the parent row's position, not a child index, to the reload listener, if one is
     * set.
     */
    private void setOnLoadMoreData(int position) {
        if (mOnAgainGetDataListener != null) {
            mOnAgainGetDataListener.onAgainGetDataCallBack(position);
        }
    }

    public void setOnAgainGetDataListener(OnAgainGetDataListener onAgainGetDataListener) {
        mOnAgainGetDataListener = onAgainGetDataListener;
    }


    /**
     * Rebinds one row only when the position lies inside mAllList and that row's non-empty
     * ShopCode equals shopCode. Rebinding runs convert again, which builds a new child adapter
     * over the bean's current product list.
     */
    public void productPicNotifyDataSetChanged(int position, String shopCode) {

        // A position outside the list is skipped.
        if (mAllList != null && position >= 0 && position < mAllList.size()) {
            BrandCollectDataBean bean = mAllList.get(position);
            if (bean != null && bean.Shop != null && !TextUtils.isEmpty(bean.Shop.ShopCode) &&
                    bean.Shop.ShopCode.equals(shopCode)) {
                notifyItemChanged(position);
            }
        }
    }

    public void setOnShopHomeListener(OnShopHomeListener onShopHomeListener) {
        mOnShopHomeListener = onShopHomeListener;
    }

    public void setOnCancelShopCollectListener(OnCancelShopCollectListener onCancelShopCollectListener) {
        mOnCancelShopCollectListener = onCancelShopCollectListener;
    }

    /**
     * Uses mChildAdapter, which holds the child adapter of the last bound row rather than the row
     * that was clicked.
     */
    @Override
    public void setOnCutPictureClick(int position, String styleCode) {
        if (mItem != null && mOnCutPictureListenerByParent != null) {
            mOnCutPictureListenerByParent.setOnCutPictureByParentClick(position, styleCode, mChildAdapter);
        }
    }

    /**
     * Receives reminder clicks with the child position, StyleCode and the child adapter whose list
     * holds that product.
     */
    public void setOnCutPictureListenerByParent(OnCutPictureListenerByParent onCutPictureListenerByParent) {
        mOnCutPictureListenerByParent = onCutPictureListenerByParent;
    }
}
