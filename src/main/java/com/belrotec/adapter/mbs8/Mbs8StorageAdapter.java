/*
 * Fills one row per stored (not on sale) product: a title with an optional coloured supplier code,
 * the price rounded to two places, style code, monthly sales, total stock, a time field and an
 * image sized by image type. Three action areas (edit, put away, delete) pass the tapped row
 * position to listeners registered through the matching setters. Listeners are checked for null
 * only when clicked, so registration order relative to drawing does not matter.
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
import com.belrotec.android.entity.mbs8.StorageProductEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.List;

public class Mbs8StorageAdapter extends CommonAdapter<StorageProductEntity.StorageProductBean> {

    /**
     * Keeps the constructor's context, which is used for strings, colours and pixel sizes.
     */
    private Context mContext;
    /**
     * These action-view fields are replaced on every bind and end up pointing at the last bound
     * row's views.
     */
    private LinearLayout mLlStorageEdit;
    private LinearLayout mLlStoragePutAway;
    private LinearLayout mLlStorageDelete;
    /**
     * The same list object given to the base adapter, also held here.
     */
    private List<StorageProductEntity.StorageProductBean> mList;
    private BabyManageAdapterHelper.OnStorageEditListener onStorageEditListener;
    private BabyManageAdapterHelper.OnStoragePutAwayListener onStoragePutAwayListener;
    private BabyManageAdapterHelper.OnStorageDeleteListener onStorageDeleteListener;

    public Mbs8StorageAdapter(Context context, List<StorageProductEntity.StorageProductBean> mList, int layoutId) {
        super(context, mList, layoutId);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    protected void convertView(ViewHolder holder, final StorageProductEntity.StorageProductBean item, final int position) {
        String code = item.SupplierStyleCode;
        TextView viewById=(TextView)holder.getView(R.id.mbs8_tv_storage_product_desc);
        // An empty string or the literal text "null" is handled like a missing code, and the row
        // then shows only the style name.
        if(code!= null && !"".equals(code) && !"null".equals(code)){
            String str="["+item.SupplierStyleCode+"]"+ item.StyleName;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // The coloured span is code length plus two, so it includes both brackets: "B7"
            // colours "[B7]", characters 0 through 3.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c2)), 0,item.SupplierStyleCode.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewById.setText(style);
        }else {
            viewById.setText(item.StyleName);
        }
        double m = item.SalePrice;
        // Rounds the exact binary value of the double to two places, half-down, then prints it as
        // a double, so trailing zeros are not padded: 8.5 shows as "8.5".
        BigDecimal b = new BigDecimal(m);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        holder.setTextViewText(R.id.mbs8_tv_storage_sale_price, mContext.getString(R.string.mbs8_money_hint) + f1);
        holder.setTextViewText(R.id.mbs8_tv_storage_style_code, mContext.getString(R.string.baby_style_code) + item.StyleCode);
        holder.setTextViewText(R.id.mbs8_tv_storage_mouth_mum, mContext.getString(R.string.baby_month_sell_qty) + item.MonthSellQty);
        holder.setTextViewText(R.id.mbs8_tv_storage_store, mContext.getString(R.string.baby_total_stock_qty) + String.valueOf(item.TotalStockQty));
        holder.setTextViewText(R.id.mbs8_tv_downtime, mContext.getString(R.string.baby_first_offline_time) + item.FirstOnlineTime);
        ImageView iv = (ImageView) holder.getView(R.id.mbs8_iv_storage_item);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Type 1 uses a 100x135dp box and type 2 a 100x100dp box; other values leave the existing
        // layout size unchanged.
        if (item.ImageType == 1) {
            layoutParams.width = DensityUtil.dip2px(mContext, 100);
            layoutParams.height = DensityUtil.dip2px(mContext, 135);
            iv.setLayoutParams(layoutParams);
        } else if (item.ImageType == 2) {
            layoutParams.width = DensityUtil.dip2px(mContext, 100);
            layoutParams.height = DensityUtil.dip2px(mContext, 100);
            iv.setLayoutParams(layoutParams);
        }
        ImageLoaderHelper.setImageWithBg(iv, item.PicUrl);

        mLlStorageEdit = (LinearLayout) holder.getView(R.id.mbs8_ll_storage_edit);
        // The position captured at bind time is what the edit, put-away and delete callbacks
        // receive.
        mLlStorageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStorageEditListener != null) {
                    onStorageEditListener.onStorageEditClick(position);
                }
            }
        });
        mLlStoragePutAway = (LinearLayout) holder.getView(R.id.mbs8_ll_storage_put_away);
        mLlStoragePutAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStoragePutAwayListener != null) {
                    onStoragePutAwayListener.onStoragePutAwayClick(position);
                }
            }
        });
        mLlStorageDelete = (LinearLayout) holder.getView(R.id.mbs8_ll_storage_delete);
        mLlStorageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStorageDeleteListener != null) {
                    onStorageDeleteListener.onStorageDelete(position);
                }
            }
        });

    }

    public void setOnStorageEditListener(BabyManageAdapterHelper.OnStorageEditListener onStorageEditListener) {
        this.onStorageEditListener = onStorageEditListener;
    }

    public void setOnStoragePutAwayListener(BabyManageAdapterHelper.OnStoragePutAwayListener onStoragePutAwayListener) {
        this.onStoragePutAwayListener = onStoragePutAwayListener;
    }

    public void setOnStorageDeleteListener(BabyManageAdapterHelper.OnStorageDeleteListener onStorageDeleteListener) {
        this.onStorageDeleteListener = onStorageDeleteListener;
    }
}
