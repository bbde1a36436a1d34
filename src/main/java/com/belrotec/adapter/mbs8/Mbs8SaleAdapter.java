/*
 * Fills one row per on-sale product: a title prefixed by a coloured supplier code when one exists,
 * the price rounded to two places, monthly sales, total stock, style code and first online time.
 * It also sets an image whose box size depends on the item's image type. Four action areas (edit,
 * sold out, share, delete) report the tapped row position to listeners registered through the
 * matching setters. Each listener is read at click time and skipped when null, so the setters can
 * be called before or after the list is shown.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.android.entity.mbs8.Mbs8SaleProductEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.List;

public class Mbs8SaleAdapter extends CommonAdapter<Mbs8SaleProductEntity.SaleDataBean> {

    /**
     * Reassigned on every bind, so these four fields only ever hold the action views of the last
     * bound row.
     */
    private LinearLayout mLlSaleEdit;
    private LinearLayout mLlSaleSoldOut;
    private LinearLayout mLlSaleShare;
    private LinearLayout mLlSaleDelete;
    /**
     * Keeps the constructor's context, which is used for strings, colours and pixel sizes.
     */
    private Context mContext;
    private BabyManageAdapterHelper.OnSaleEditListener onSaleEditListener;
    private BabyManageAdapterHelper.OnSaleSoldOutListener onSaleSoldOutListener;
    private BabyManageAdapterHelper.OnSaleShareListener onSaleShareListener;
    private BabyManageAdapterHelper.OnSaleDeleteListener onSaleDeleteListener;

    public Mbs8SaleAdapter(Context context, List<Mbs8SaleProductEntity.SaleDataBean> mList, int layoutId) {
        super(context, mList, layoutId);
        this.mContext = context;
    }

    @Override
    protected void convertView(ViewHolder holder, final Mbs8SaleProductEntity.SaleDataBean data, final int position) {
        String code = data.SupplierStyleCode;
        TextView viewById = (TextView) holder.getView(R.id.mbs8_tv_sale_desc);
        // An empty string or the literal text "null" counts as no code, and the row then shows the
        // plain style name.
        if (code != null && !"".equals(code) && !"null".equals(code)) {
            String str = "[" + data.SupplierStyleCode + "]" + data.StyleName;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // The span covers the code plus its two brackets: code "A12" produces "[A12]Name" and
            // colours characters 0 through 4.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c2)), 0, data.SupplierStyleCode.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewById.setText(style);
        } else {
            viewById.setText(data.StyleName);
        }
        double m = data.SalePrice;
        // The BigDecimal holds the exact binary value of the double, so 2.675, stored just below
        // that value, rounds half-down to 2.67. The result goes back into a double and is printed
        // as is, so 12.5 shows as "12.5" and 12 as "12.0" rather than with two fixed decimals.
        BigDecimal b = new BigDecimal(m);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        holder.setTextViewText(R.id.mbs8_tv_price, mContext.getString(R.string.mbs8_money_hint) + f1);
        holder.setTextViewText(R.id.mbs8_tv_sale, mContext.getString(R.string.baby_month_sell_qty) + String.valueOf(data.MonthSellQty));
        holder.setTextViewText(R.id.mbs8_tv_sale_storage, mContext.getString(R.string.baby_total_stock_qty) + String.valueOf(data.TotalStockQty));
        holder.setTextViewText(R.id.mbs8_tv_sale_style_code, mContext.getString(R.string.baby_style_code) + data.StyleCode);
        holder.setTextViewText(R.id.mbs8_tv_uptime, mContext.getString(R.string.baby_first_online_time) + data.FirstOnlineTime);

        ImageView iv = (ImageView) holder.getView(R.id.mbs8_iv_sale_item);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Type 1 gets a 100x135dp portrait box and type 2 a 100x100dp square; any other value
        // keeps the size the layout params already hold.
        if (data.ImageType == 1) {
            layoutParams.width = DensityUtil.dip2px(mContext, 100);
            layoutParams.height = DensityUtil.dip2px(mContext, 135);
            iv.setLayoutParams(layoutParams);
        } else if (data.ImageType == 2) {
            layoutParams.width = DensityUtil.dip2px(mContext, 100);
            layoutParams.height = DensityUtil.dip2px(mContext, 100);
            iv.setLayoutParams(layoutParams);
        }
        ImageLoaderHelper.setImageWithBg(iv, data.PicUrl);

        mLlSaleEdit = (LinearLayout) holder.getView(R.id.mbs8_ll_sale_edit);
        // Each callback uses the position captured when the row was bound, which is the item's
        // index in the adapter list at that time.
        mLlSaleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaleEditListener != null) {
                    onSaleEditListener.onSaleEditClick(position);
                }
            }
        });
        mLlSaleSoldOut = (LinearLayout) holder.getView(R.id.mbs8_ll_sale_sold_out);
        mLlSaleSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaleSoldOutListener != null) {
                    onSaleSoldOutListener.onSoldOutClick(position);
                }
            }
        });
        mLlSaleShare = (LinearLayout) holder.getView(R.id.mbs8_ll_sale_share);
        mLlSaleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaleShareListener != null) {
                    onSaleShareListener.onSaleShareClick(position);
                }
            }
        });
        mLlSaleDelete = (LinearLayout) holder.getView(R.id.mbs8_ll_sale_delete);
        mLlSaleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaleDeleteListener != null) {
                    onSaleDeleteListener.onSaleDeleteClick(position);
                }
            }
        });
    }

    public void setOnSaleEditListener(BabyManageAdapterHelper.OnSaleEditListener onSaleEditListener) {
        this.onSaleEditListener = onSaleEditListener;
    }

    public void setOnSaleSoldOutListener(BabyManageAdapterHelper.OnSaleSoldOutListener onSaleSoldOutListener) {
        this.onSaleSoldOutListener = onSaleSoldOutListener;
    }

    public void setOnSaleShareListener(BabyManageAdapterHelper.OnSaleShareListener onSaleShareListener) {
        this.onSaleShareListener = onSaleShareListener;
    }

    public void setOnSaleDeleteListener(BabyManageAdapterHelper.OnSaleDeleteListener onSaleDeleteListener) {
        this.onSaleDeleteListener = onSaleDeleteListener;
    }
}
