/*
 * Fills a list of ranking entries into an AdapterView as product tiles, showing at most the first
 * 60 entries. setData replaces the held list and addData appends to it, or adopts the incoming
 * list when none is held; both then notify the view to redraw. getView inflates a row or reuses a
 * recycled one through a tag-stored holder. It fills the image, name, prices and ranking link in
 * setUpDefaultViewHolder, then sets a row click that opens a product detail screen or a kit
 * screen.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.MoreTopProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.RankingData;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class HotSaleProductAdapter extends BaseAdapter {
    /**
     * Held by reference: setData stores the caller's list itself and addData calls addAll on it,
     * so appended items also appear in the caller's list.
     */
    private  List<RankingData.RankingDetailBean> data;

    public void setData(List<RankingData.RankingDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void addData(List<RankingData.RankingDetailBean> data) {

        // With no list held yet, the incoming list itself becomes the backing list, so later
        // appends go into it.
        if (this.data!= null)
        {
            this.data.addAll(data);
            notifyDataSetChanged();
        }else
        {
            setData(data);
        }
    }
    @Override
    public int getCount() {
        // The row count is capped: 75 entries give 60 rows, 12 give 12, and a null list gives 0.
        if(data != null){
            if(data.size() >= 60){
                return 60;
            }else{
                return data.size();
            }
        }else{
            return 0;
        }
    }

    @Override
    public RankingData.RankingDetailBean getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final RankingData.RankingDetailBean product = getItem(position);
        // Tile width is half the screen width, and the height keeps a 184:249 ratio; a 1080 px
        // wide screen gives 540 px by 540 * 249 / 184 = 730 px after integer division.
        final int screenWidth = Tools.getScreenResolution(context).widthPixels / 2;
        int screenHeight = screenWidth * 249 / 184;
        DefaultViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_product_hotsale, parent, false);
            holder = new DefaultViewHolder();
            holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
            holder.productname = (TextView) convertView.findViewById(R.id.productname);
            // Set only at inflation, since recycled rows keep these settings.
            holder.productname.setMaxLines(2);
            holder.productname.setEllipsize(TextUtils.TruncateAt.END);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
            holder.tvFind = (TextView) convertView.findViewById(R.id.tvFind);
            convertView.setTag(holder);

        } else {
            holder = (DefaultViewHolder) convertView.getTag();
        }
        setUpDefaultViewHolder(holder, product, screenWidth, screenHeight);
        // A new listener is set on every bind so it captures this position's product; otherwise a
        // recycled row would open the product it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // IsKit 0 opens the detail screen with prices, name and the image URL joined from
                // path and file; any other value opens the kit screen with only the style code
                // under "productcode".
                if (product.IsKit == 0) {
                    new NewProductDetailsActivity.Builder().setStyleCode(product.StyleCode).setOriginPrice(product.MarketPrice)
                            .setPrice(product.SalePrice).setProductName(product.StyleName).setPicUrl(product.StylePicPath + product.PicUrl)
                            .launch(context);
                }else {
                    Intent intent = new Intent(context, NewSuitActivity.class);
                    intent.putExtra("productcode", product.StyleCode);
                    context.startActivity(intent);

                }
            }
        });
        return convertView;
    }

    static class DefaultViewHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;
        public TextView tvFind;
    }

    public void setUpDefaultViewHolder(DefaultViewHolder holder, RankingData.RankingDetailBean product, int screenWidth, int screenHeight) {


        // The image is resized on every bind so the requested load size and the view size stay
        // equal.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        holder.productimg.setLayoutParams(params);
        // In low-memory mode no image is loaded and the shared default bitmap is shown instead.
        if (UILApplication.lowMomery)
        {
            holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg,product.StylePicPath + product.PicUrl ,screenWidth,screenHeight,false);
        }

        holder.productname.setText(product.StyleName);
        holder.price.setText("￥"+String.valueOf(product.SalePrice));
        // The market price shows, struck through, only when it is nonzero and differs from the
        // sale price; otherwise it is hidden, and both branches set visibility because the row may
        // be reused.
        if (0.0 != product.MarketPrice && product.SalePrice != product.MarketPrice) {
            holder.refprice.setVisibility(View.VISIBLE);
            holder.refprice.setText("￥"+String.valueOf(product.MarketPrice));
            holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.refprice.setVisibility(View.GONE);
        }
        holder.tvFind.setVisibility(View.VISIBLE);
        holder.tvFind.setText("看排行");
        // Opens the top-products screen for this product's category, passing the code as a string
        // under "CategoryCode".
        holder.tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context =v.getContext();
                Intent  intent=new Intent(context, MoreTopProductActivity.class);
                intent.putExtra("CategoryCode",String.valueOf(product.CategoryCode));
                context.startActivity(intent);
            }
        });

    }

}
