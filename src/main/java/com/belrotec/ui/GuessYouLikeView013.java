/*
 * Home-page block with a head image above a grid of recommended products. viewCreate finds the
 * grid and the head image, and setData then reads only the first element of its list. That
 * element's Url, Width and Height size and load the head image, its Action runs on a head tap, and
 * its Detail list feeds a new GuessYouLikeDataAdapter. The adapter binds rows with PicUrl as the
 * image address and opens plain products through an Intent with a productcode extra, and suits
 * through NewSuitActivity.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class GuessYouLikeView013 extends AbstractCustomView {
    private MyGridView gridView;
    private ImageView imageView;

    public GuessYouLikeView013(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // Inflated against the parent for layout params, but not attached here.
        return inflater.inflate(R.layout.view_guess_like013, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);

        gridView=(MyGridView) view.findViewById(R.id.gridview);
        imageView=(ImageView) view.findViewById(R.id.imgHead);
    }

    public void setData( List<GuessYouLikeData> guessYouLikeData) {
        // The list must hold at least one element, since get(0) throws on an empty list; later
        // elements are never read.
        final GuessYouLikeData head=guessYouLikeData.get(0);
        // imageView is set in viewCreate, so setData has to run after it.
        final Context  context=imageView.getContext();
        // The head spans the screen width, and its height comes from heightrate2 given that width
        // and the head's own Height and Width.
        int  width =HomeActivityV2.ScreenWidth;
        int height= DensityUtil.heightrate2(context, HomeActivityV2.ScreenWidth,head.Height,head.Width);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        ImageLoaderHelper.setDefaultHomePageImage(imageView,head.Url, width,height);

        GuessYouLikeDataAdapter adapter=new GuessYouLikeDataAdapter(head.Detail);
        gridView.setAdapter(adapter);
        // The listener captures head and context, so a tap runs the Action of the data passed to
        // the latest setData.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActionUtil.onAtiong(context,head.Action);
            }
        });
    }

    static class GuessYouLikeDataAdapter extends BaseAdapter {
        /**
         * May be null; getCount then returns 0, so getView is not asked for rows.
         */
        List<GuessYouLikeData.DetailBean> list;
        private LinearLayout.LayoutParams params;

        public GuessYouLikeDataAdapter(List< GuessYouLikeData.DetailBean> list) {
            this.list=list;
            final int layoutWidth = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            // Cells are half the screen wide with height width * 249 / 184, for example 540 by 730
            // px on a 1080 px screen, and this single LayoutParams object is shared by all rows.
            params = new LinearLayout.LayoutParams(layoutWidth, layoutWidth * 249 / 184);
        }
        public void updateData(List< GuessYouLikeData.DetailBean> list) {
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

        public   class ViewHolder {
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
            // Views are looked up once per inflated row and cached in the tag, and recycled rows
            // reuse that holder.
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

            final   GuessYouLikeData.DetailBean detail = list.get(position);

            // Reset on every bind because a recycled row may have been bound to another item.
            holder.tvFind.setVisibility(View.VISIBLE);
            holder.tvFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreRecommendProductActivity.launch(context,detail);
                }
            });
            holder.productimg.setLayoutParams(params);
            final int layoutWidth = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            // PicUrl is passed as it is, at the same size as params.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, list.get(position).PicUrl, layoutWidth, layoutWidth * 249 / 184, false);
            holder.productname.setText(list.get(position).StyleName);
            holder.price.setText("￥" + list.get(position).SalePrice);
            // Recycled rows may carry refprice from an earlier item, so it is hidden
            // when there is no discount.
            if (list.get(position).SalePrice < list.get(position).MarketPrice) {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.refprice.setText("￥"+ list.get(position).MarketPrice);
            } else {
                holder.refprice.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public  void onClick(View v) {
                    // Plain products start NewProductDetailsActivity with only the style code
                    // under the productcode key, while kits go to NewSuitActivity.
                    if (!detail.IsKit) {
                        Intent intent = new Intent(context, NewProductDetailsActivity.class);
                        intent.putExtra("productcode", detail.StyleCode);
                        context.startActivity(intent);
                    } else
                        NewSuitActivity.launche(context, detail.StyleCode);
                }
            });

            return convertView;
        }
    }

}
