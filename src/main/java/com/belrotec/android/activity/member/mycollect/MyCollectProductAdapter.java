/*
 * Adapter that renders each favourite product row: picture, name, price, cut-price tip,
 * price-reminder button, M value, promotion labels, discount text and sales counts. Rows are
 * recycled through a ViewHolder kept in the view's tag, so every bind resets each view's
 * visibility, text and listener for the current product. setData, addData and removeItem change
 * the backing list and notify the list view to redraw.
 */
package com.belrotec.android.activity.member.mycollect;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.Mbs8PriceReminderActivity;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.MyProductCollect;
import com.belrotec.ui.ShowMTipsDialog;
import com.belrotec.ui.newproduct.ProductLabelView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class MyCollectProductAdapter extends BaseAdapter {
    /**
     * Activity used as the context when opening the price reminder screen.
     */
    private Activity mActivity;

    public MyCollectProductAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Cached child views of one row, stored in the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        /**图片*/
        ImageView image;
        /**名称*/
        TextView productName;
        /**价格*/
        TextView productPrice;
        /**任性推荐*/
        TextView tvFind;
        /**降价通知*/
        TextView tvPriceRemind;
        /**降价描述*/
        TextView tvReductionDescription;
        /**M值*/
        LinearLayout llmValue;

        TextView tvMValue;
        TextView topProductDiscount;
        TextView topProductTotalSale;
        TextView topProductMonthSale;
        TextView tv_what_isM;//M值是什么
        LinearLayout topProductLabel;
    }

    private List<MyProductCollect.DataBean> data;

    /**
     * setData replaces the list; addData appends to it, so setData must have supplied a non-null
     * list first.
     */
    public void setData(List<MyProductCollect.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<MyProductCollect.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The position indexes the current backing list, so it must come from the same list the view
     * is showing.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and has its holder built; a recycled row returns its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_collect_product_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.productName = (TextView) convertView.findViewById(R.id.productname);
            holder.productPrice = (TextView) convertView.findViewById(R.id.productprice);
            holder.tvFind = (TextView) convertView.findViewById(R.id.tvFind);
            holder.tvPriceRemind = (TextView) convertView.findViewById(R.id.id_tv_price_remind);
            holder.tvReductionDescription = (TextView) convertView.findViewById(R.id.id_tv_reduction_description);
            holder.llmValue = (LinearLayout) convertView.findViewById(R.id.ll_mvalue);
            holder.tvMValue = (TextView) convertView.findViewById(R.id.tv_mvalue);
            holder.topProductLabel = (LinearLayout) convertView.findViewById(R.id.ll_label);
            holder.topProductDiscount = (TextView) convertView.findViewById(R.id.tv_top_product_discount);
            holder.topProductTotalSale = (TextView) convertView.findViewById(R.id.tv_top_product_total_sale);
            holder.topProductMonthSale = (TextView) convertView.findViewById(R.id.tv_top_product_month_sale);
            holder.tv_what_isM = (TextView) convertView.findViewById(R.id.tv_what_isM);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Picture width is 35% of the screen width and height 1.35 times that; for a 1080 px
        // screen, 1080 × 0.35 = 378 wide and (int) 510.3 = 510 high.
        double w = (Tools.getScreenWidth1(UILApplication.application)*0.35);
        int width = (int) w;
        holder.image.getLayoutParams().width = width;
        holder.image.getLayoutParams().height = (int) (width * 1.35);
        final MyProductCollect.DataBean product = getItem(position);
        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // previous product's listener.
        holder.tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreRecommendProductActivity.launch(UILApplication.application,product);
            }
        });
        // Only IsCutPrice == 1 shows the tip, with its first character highlighted; any other
        // value hides it.
        if(product.IsCutPrice==1) {
            holder.tvReductionDescription.setVisibility(View.VISIBLE);
            holder.tvReductionDescription.setText(getReductionDescription("降"+product.CutPriceTip));
        } else {
            holder.tvReductionDescription.setVisibility(View.GONE);
        }
        // A reminder that is already set makes the button non-clickable and adds no listener;
        // otherwise clickable is turned back on and the listener opens the reminder screen for
        // this style code.
        if(product.IsSetPriceRemind ==1) {
            holder.tvPriceRemind.setBackgroundResource(R.drawable.mbs8_bg_product_price_remind_set);
            holder.tvPriceRemind.setText("已设降价通知");
            holder.tvPriceRemind.setTextColor(ActivityCompat.getColor(holder.tvPriceRemind.getContext(), R.color.c2));
            holder.tvPriceRemind.setClickable(false);
        } else {
            holder.tvPriceRemind.setText("降价通知");
            holder.tvPriceRemind.setTextColor(ActivityCompat.getColor(holder.tvPriceRemind.getContext(), R.color.c5));
            holder.tvPriceRemind.setClickable(true);
            holder.tvPriceRemind.setBackgroundResource(R.drawable.mbs8_bg_product_price_remind);
            holder.tvPriceRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mbs8PriceReminderActivity.launch(mActivity, product.StyleCode, Mbs8PriceReminderActivity.RemindType.Collection, "2");
                }
            });
        }
        ImageLoaderHelper.setImageWithBg(holder.image, product.StylePicPath + product.PicUrl);


        holder.productName.setText(product.StyleName);
        holder.productPrice.setText(String.format(Locale.getDefault(),"￥%s", formatPrice(product.Price)));
        // A zero M value hides the whole M-value row.
        if (product.ExpenseValue == 0) {
            holder.llmValue.setVisibility(View.GONE);
        } else {
            holder.llmValue.setVisibility(View.VISIBLE);
            holder.tvMValue.setText("消费M值：" + product.ExpenseValue + "M");
        }
        // Cleared first because a recycled row still holds the previous product's labels.
        holder.topProductLabel.removeAllViews();
        if(product.PrmTabs !=null){
            // At most the first three labels are used; the mobile-only label becomes an image
            // inserted at the front and the others are appended as text. For [A, mobile-only, B,
            // C] the row shows the mobile-only image, A, B, and C is dropped.
            for (int i = 0; i < product.PrmTabs.size(); i++) {
            	//添加判读如果数组的次数小于3才显示否则不显示
            	  if(i<3){
            		  ProductLabelView productLabelView = new ProductLabelView(UILApplication.application);
                      if(product.PrmTabs.get(i).equals("手机专享")){
                          productLabelView.setBackgroundResource(R.drawable.shopping_tel_only);
                          holder.topProductLabel.addView(productLabelView,0);
                      }else{
                          productLabelView.setText(product.PrmTabs.get(i));
                          holder.topProductLabel.addView(productLabelView);
                      }
            	  }
            }
        }

        String promotes = product.Promotes;
        // Promotion text is hidden when it is null, empty or the literal string "null".
        if (promotes == null || promotes.equals("") || promotes.equals("null")) {
            holder.topProductDiscount.setVisibility(View.GONE);
        } else {
            holder.topProductDiscount.setVisibility(View.VISIBLE);
            holder.topProductDiscount.setText(product.Promotes);
        }

        // Both sales counts are shown only when both are non-zero; if either is zero, both are
        // hidden.
        if (product.SaleTotalQty != 0 && product.MonthSellQty != 0) {
            holder.topProductTotalSale.setVisibility(View.VISIBLE);
            holder.topProductMonthSale.setVisibility(View.VISIBLE);
            holder.topProductTotalSale.setText(String.format(Locale.getDefault(),"总销量：%d", product.SaleTotalQty));
            holder.topProductMonthSale.setText(String.format(Locale.getDefault(),"月销量：%d", product.MonthSellQty));
        } else {
            holder.topProductTotalSale.setVisibility(View.GONE);
            holder.topProductMonthSale.setVisibility(View.GONE);
        }
        holder.tv_what_isM.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new ShowMTipsDialog(parent.getContext());
			}
        	
        });

        return convertView;
    }

    /**
     * 首字高亮显示
     */
    private CharSequence getReductionDescription(String text){
        SpannableString string = new SpannableString(text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(0xFFFBB95B);
        string.setSpan(backgroundColorSpan,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        string.setSpan(foregroundColorSpan,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 价格小数点后为0时，不显示
     */
    private String formatPrice(double price){
        String[] p = String.valueOf(price).split("\\.");
        if(p.length==1){
            return p[0];
        }else{
            String stringPrice = p[1];
            if(stringPrice.length()==1){
                if(stringPrice.equals("0")){
                    return  p[0];
                }else {
                    return String.valueOf(price);
                }
            }else if(stringPrice.length() ==2){
                if(stringPrice.equals("00")){
                    return p[0];
                }else{
                    return String.valueOf(price);
                }
            }else{
                return String.valueOf(price);
            }
        }
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list view shows no rows before
        // setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public MyProductCollect.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

}
