/*
 * Feeds a RecyclerView with an optional header row at position 0 followed by product cards. In a
 * GridLayoutManager the header spans the whole row. The header shows a top product set through
 * setHeaderData. Cards show each product's image, name, price, monthly sales and one of two
 * dividers. Clicking the header or a card opens NewProductDetailsActivity with the product code
 * and picture URL. setFindSimilar switches the header text and changes the data order from
 * last-to-first to first-to-last.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ProductItem;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MoreRecommendProductAdapter extends RecyclerView.Adapter<MoreRecommendProductAdapter.ProductItemHolder> {

    private Context mContext;
    private ArrayList<ProductItem> mList;

    /**
     * View types returned by getItemViewType. Only position 0 can be TYPE_HEADER, and only while a
     * header view is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private View mHeaderView;
    private String styleCode;
    private String topProductPicUrl;
    private String topProductName;
    private double topProductPrice;

    private boolean isFindSimilar;

    /**
     * Records the position bound most recently, starting at 1, and is read back through
     * getCurrentPosition.
     */
    private int curPosition = 1;

    public void setHeaderView(View headerView) {
        View oldHeaderView = mHeaderView;
        mHeaderView = headerView;
        // Row 0 is inserted, removed or changed as the header comes, goes or is replaced.
        if (oldHeaderView == null && headerView != null) {
            notifyItemInserted(0);
        } else if (oldHeaderView != null && headerView == null) {
            notifyItemRemoved(0);
        } else if (oldHeaderView != headerView) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a product card.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    public MoreRecommendProductAdapter(Context context, ArrayList<ProductItem> list) {
        mContext = context;
        mList = list;
        // The header is inflated here, so getItemCount is list size plus one until
        // setHeaderView(null) is called.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.more_recommend_top, null);
    }


    @Override
    public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The single header view instance is wrapped for the header type, so only one header
            // holder exists.
            return new ProductItemHolder(mHeaderView);
        }
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.more_recommend_product_item, null);
        return new ProductItemHolder(mItemView);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup. The header takes all spans so it fills a
        // row alone, and every card takes one span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Only stores the values without notifying, so they appear the next time the header row is
     * bound.
     */
    public void setHeaderData(String styleCode, String topProductPicUrl, String topProductName, double topProductPrice) {
        this.styleCode = styleCode;
        this.topProductPicUrl = topProductPicUrl;
        this.topProductName = topProductName;
        this.topProductPrice = topProductPrice;
    }

    /**
     * One-way switch: there is no way to turn it back off. It affects the header text and the
     * mapping from position to list index.
     */
    public void setFindSimilar() {
        isFindSimilar = true;
    }

    @Override
    public void onBindViewHolder(ProductItemHolder holder, final int position) {

        curPosition = position;

        if (getItemViewType(position) == TYPE_HEADER) {
            // Header image width is 20% of the screen width, height 1.35 times that. A 1080-pixel
            // screen gives 216 by 291.
            int width = (int) (Tools.getScreenWidth1(mContext) * 0.2);
            int height = (int) (width * 1.35);
            holder.topProductPic.getLayoutParams().width = width;
            holder.topProductPic.getLayoutParams().height = height;
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.topProductPic, topProductPicUrl, width, height, false);
            holder.topProductName.setText(topProductName);
            holder.topProductPrice.setText("￥" + formatPrice(topProductPrice));
            // The listener is set on the header view itself and reads styleCode and
            // topProductPicUrl when clicked, so it uses whatever setHeaderData stored last.
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", styleCode);
                    bundle.putString("picurl", topProductPicUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            if (isFindSimilar) {
                holder.topTitle.setText("— 相似好货 精选推荐 —");
                holder.topProductScan.setVisibility(View.GONE);
            }
            return;
        }

        int dataPosition;

        // Similar mode maps position 1 to index 0 in list order. Otherwise the list is walked
        // backwards: with 4 products and a header the count is 5, so position 1 reads index 3 and
        // position 4 reads index 0.
        if (isFindSimilar) {
            dataPosition = position - 1;
        } else {
            dataPosition = getItemCount() - position - 1;
        }

        final ProductItem item = mList.get(dataPosition);

        // Even positions show the left divider and odd positions the right one.
        if (position % 2 == 0) {
            holder.left_divider.setVisibility(View.VISIBLE);
            holder.right_divider.setVisibility(View.GONE);
        } else {
            holder.left_divider.setVisibility(View.GONE);
            holder.right_divider.setVisibility(View.VISIBLE);
        }

        // Each card image is half the screen width, height 1.35 times that. A 1080-pixel screen
        // gives 540 by 729.
        int width = Tools.getScreenWidth1(mContext) / 2;
        int height = (int) (width * 1.35);
        holder.ivProductPic.getLayoutParams().width = width;
        holder.ivProductPic.getLayoutParams().height = height;
        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.ivProductPic, item.PicUrl, width, height, false);
        // Reserves the height of two lines of 15sp text so names of different lengths keep cards
        // the same height.
        holder.tvProductName.getLayoutParams().height = 2 * Tools.sp2px(mContext, 15);
        holder.tvProductName.setText(item.StyleName);
        holder.tvProductPrice.setText("￥" + formatPrice(item.SalePrice));
        // A zero monthly count hides the sales line, and the visibility is reset on each bind for
        // recycled cards.
        if(item.MonthSellQty == 0){
            holder.tvProductSaleCount.setVisibility(View.GONE);
        }else {
            holder.tvProductSaleCount.setVisibility(View.VISIBLE);
            holder.tvProductSaleCount.setText("月销量：" + item.MonthSellQty);
        }

        // Captures dataPosition at bind time and reads mList at click time, so the click opens
        // whatever item sits at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", mList.get(dataPosition).StyleCode);
                bundle.putString("picurl", mList.get(dataPosition).PicUrl);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row whenever a header view is set.
        return (mHeaderView == null) ? mList.size() : mList.size() + 1;
    }

    class ProductItemHolder extends RecyclerView.ViewHolder {

        public ProductItemHolder(View itemView) {
            super(itemView);
            // Compares by identity with the header view to decide which set of fields to fill. The
            // other set stays null.
            if (itemView == mHeaderView) {
                topTitle = (TextView) itemView.findViewById(R.id.tv_top_title);
                topProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
                topProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
                topProductPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
                topProductScan = (TextView) itemView.findViewById(R.id.tv_top_scan);
                return;
            }
            ivProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvProductPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvProductSaleCount = (TextView) itemView.findViewById(R.id.tv_product_sale_count);
            
            right_divider = itemView.findViewById(R.id.right_divider);
            left_divider = itemView.findViewById(R.id.left_divider);
        }

        TextView topTitle;
        ImageView topProductPic;
        TextView topProductName;
        TextView topProductPrice;
        TextView topProductScan;

        ImageView ivProductPic;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductSaleCount;

        View left_divider;
        View right_divider;
    }


    public int getCurrentPosition(){
        return curPosition;
    }

    /**
     * Formats with exactly two fraction digits in the default locale. In an English locale, 1234.5
     * gives "1,234.50".
     */
    private String getNumberFormat(double d){
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        String result =  numberFormat.format(d);
        return result;
    }

    /**
     * Drops a zero fraction and otherwise keeps Java's own text for the double. 12.0 gives "12",
     * 12.5 gives "12.5", and 12.05 gives "12.05".
     */
    private String formatPrice(double d){
        String[] ss = String.valueOf(d).split("\\.");
        if (ss.length == 1) {
            return ss[0];
        }

        String s = ss[1];
        if(s.length() == 1){
            if(s.equals("0")){
                return ss[0];
            }else{
                return String.valueOf(d);
            }
        }else if(s.length() == 2){
            if(s.equals("00")){
                return ss[0];
            }else{
                return String.valueOf(d);
            }
        }else{
            return String.valueOf(d);
        }
    }


}
