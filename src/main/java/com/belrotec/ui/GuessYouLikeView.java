/*
 * Home-page block that shows recommended products in a grid. createView inflates the block's
 * layout and viewCreate looks up the grid, so setData must come after both; setData wraps the
 * product list in a new GuessYouLikeDataAdapter on each call. The adapter binds each row to a
 * half-screen-wide image, the name, the sale price and, when discounted, a struck-through market
 * price. Tapping a row goes to a single product or a suit page depending on IsKit, and the find
 * label opens more recommendations for that item.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.GuessYouLikeProduct;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class GuessYouLikeView extends AbstractCustomView {
    private MyGridView gridView;
    private FrameLayout frameLayout;
    public GuessYouLikeView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the view is
        // attached elsewhere.
        return inflater.inflate(R.layout.view_guess_you_like, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        frameLayout=(FrameLayout) view.findViewById(R.id.layoutHead);
        gridView=(MyGridView) view.findViewById(R.id.gridview);
    }

    public void setData(GuessYouLikeProduct guessYouLikeProduct) {

        // Only guessYouLikeProductDataList is read, and a fresh adapter replaces any earlier one.
        GuessYouLikeDataAdapter adapter=new GuessYouLikeDataAdapter(guessYouLikeProduct.guessYouLikeProductDataList);
        gridView.setAdapter(adapter);
    }

    static class GuessYouLikeDataAdapter extends BaseAdapter {
        /**
         * May be null; getCount then reports 0, so getView is never asked for a row.
         */
        List<GuessYouLikeProductData> list;
        private LinearLayout.LayoutParams params;

        public GuessYouLikeDataAdapter(List<GuessYouLikeProductData> list) {
            this.list=list;
            // Image cells are half the screen wide with height width * 249 / 184: a 1080 px screen
            // gives 540 and 540 * 249 / 184 = 730 px, multiplying first so integer division
            // truncates only once. This one LayoutParams object is shared by every row's image.
            final int layoutWidth = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            params = new LinearLayout.LayoutParams(layoutWidth, layoutWidth * 249 / 184);
        }
        public void updateData(List<GuessYouLikeProductData> list) {
            this.list=list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return  list==null?0: list.size();
        }

        @Override
        public Object getItem(int position) {
            return list==null?null: list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private  class ViewHolder {
            ImageView productimg;
            TextView productname;
            TextView price;
            TextView refprice;
            TextView tvFind;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final Context context = parent.getContext();
            // A recycled row keeps its ViewHolder in the tag, so the lookups and the two-line
            // ellipsized name setup run only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_productlist_item, null);
                holder = new ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                holder.tvFind= (TextView) convertView.findViewById(R.id.tvFind);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GuessYouLikeProductData detail = list.get(position);

            // Visibility and listeners are set again on every bind because the row may be reused
            // from another item.
            holder.tvFind.setVisibility(View.VISIBLE);
            holder.tvFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreRecommendProductActivity.launch(context,detail);
                }
            });
            holder.productimg.setLayoutParams(params);
            final int layoutWidth = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            // The image address is StylePicPath and FullPath joined, at the same size as params.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, list.get(position).StylePicPath + list.get(position).FullPath, layoutWidth, layoutWidth * 249 / 184, false);
            holder.productname.setText(list.get(position).StyleName);
            holder.price.setText("￥" + list.get(position).SalePrice);
            // The struck-through market price is only shown when it exceeds the sale price; it is
            // hidden otherwise so a recycled view does not keep the previous item's price.
            if (list.get(position).SalePrice < list.get(position).MarketPrice) {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.refprice.setText("￥"+ list.get(position).MarketPrice);
            } else {
                holder.refprice.setVisibility(View.GONE);
            }

            // Captures detail for this bind, so a reused row opens the product it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!detail.IsKit)//判断是不是套装
                        new NewProductDetailsActivity.Builder()
                                .setStyleCode(detail.StyleCode)
                                .setOriginPrice(detail.MarketPrice)
                                .setPrice(detail.SalePrice)
                                .setProductName(detail.StyleName)
                                .setPicUrl(detail.StylePicPath + detail.FullPath)
                                .launch(context);
                    else
                        NewSuitActivity.launche(context, detail.StyleCode);
                }
            });

            return convertView;
        }
    }

}
