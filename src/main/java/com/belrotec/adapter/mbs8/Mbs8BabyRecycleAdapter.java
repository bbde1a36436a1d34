/*
 * Shows the products in a recycle bin as list rows. Each row has a picture, a description, a
 * price, monthly sales, stock, a style code, a first-online time and four action areas. getView
 * builds or reuses a row through the private ViewHolder, fills it from the bean at that position,
 * and wires the action areas to the four listeners set through the setters. getItemViewType turns
 * a bean's StyleType into SALE_ITEM or STORAGE_ITEM, and getView uses that result only to pick the
 * time label.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.android.entity.mbs8.ProductRecycleBinBean;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Mbs8BabyRecycleAdapter extends BaseAdapter {
    /**
     * View-type codes matching StyleType values 1 and 2; any other StyleType falls through to
     * BaseAdapter's default type.
     */
    private static final int SALE_ITEM = 1;
    private static final int STORAGE_ITEM = 2;


    private Context mContext;
    private ArrayList<ProductRecycleBinBean.ProductRecycleDataBean> mList;
    
    /**
     * Click callbacks, each optional; while one is null, tapping its action area does nothing.
     */
    private BabyManageAdapterHelper.OnRecycleEditListener onRecycleEditListener;
    private BabyManageAdapterHelper.OnRecycleSaleListener onRecycleSaleListener;
    private BabyManageAdapterHelper.OnRecycleSetStorageListener onRecycleSetStorageListener;
    private BabyManageAdapterHelper.OnRecycleLongDeleteListener oRecycleLongDeleteListener;
    

    public Mbs8BabyRecycleAdapter(Context mContext, ArrayList<ProductRecycleBinBean.ProductRecycleDataBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // StyleType 1 gives SALE_ITEM, 2 gives STORAGE_ITEM, and anything else gets the type from
        // BaseAdapter.
        if (mList.get(position).StyleType == 1) {
            return SALE_ITEM;
        } else if (mList.get(position).StyleType == 2) {
            return STORAGE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list asks for no items or views.
        if(mList!=null&&mList.size()>0){
        return mList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View layout;

        // A fresh row inflates the layout and caches every child lookup in a ViewHolder stored as
        // the view's tag. A recycled row reads that holder back instead of searching the view tree
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            layout = View.inflate(mContext, R.layout.mbs8_baby_recycle_item, null);
            viewHolder.tvRecycleProductDesc = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_product_desc);
            viewHolder.tvRecyclePrice = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_price);
            viewHolder.tvMouthMum = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_month_num);
            viewHolder.tvRecycleStorage = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_storage);
            viewHolder.tvRecycleStyleCode = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_style_code);
            viewHolder.tvRecycleUpOrDownTime = (TextView) layout.findViewById(R.id.mbs8_tv_recycle_up_or_down_time);
            viewHolder.ivRecyclePic = (ImageView) layout.findViewById(R.id.mbs8_iv_recycle);
            viewHolder.llRecycleEdit = (LinearLayout) layout.findViewById(R.id.mbs8_ll_recycle_edit);
            viewHolder.llRecycleSale = (LinearLayout) layout.findViewById(R.id.mbs8_ll_recycle_sale);
            viewHolder.llSetStorage = (LinearLayout) layout.findViewById(R.id.mbs8_ll_set_storage);
            viewHolder.llLongDelete  = (LinearLayout) layout.findViewById(R.id.mbs8_ll_long_delete);
            layout.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            layout = convertView;
        }

        // The click handlers are set again on every bind because the captured position must be the
        // row now shown, not the one the recycled view held before. Each handler reads its
        // listener field at click time, so a listener set after binding still takes effect.
        viewHolder.llRecycleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecycleEditListener != null) {
                    onRecycleEditListener.onRecycleEditClick(position);
                }
            }
        });
    
        viewHolder.llRecycleSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecycleSaleListener != null) {
                    onRecycleSaleListener.onRecycleSaleClick(position);
                }
            }
        });

        viewHolder.llSetStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecycleSetStorageListener != null) {
                    onRecycleSetStorageListener.onRecycleSetStorageClick(position);
                }
            }
        });
        
        viewHolder.llLongDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (oRecycleLongDeleteListener != null) {
                	oRecycleLongDeleteListener.onRecycleLongDeleteClick(position);
                }
			}
		});
        
        
        // Only SALE_ITEM uses the first-online label; STORAGE_ITEM and any other type use the
        // first-offline label. Every branch appends FirstOnlineTime.
        int type = getItemViewType(position);
        if (type == SALE_ITEM) {
            viewHolder.tvRecycleUpOrDownTime.setText(mContext.getString(R.string.baby_first_online_time)+
            		mList.get(position).FirstOnlineTime);
        } else if (type == STORAGE_ITEM) {
            viewHolder.tvRecycleUpOrDownTime.setText(mContext.getString(R.string.baby_first_offline_time)+
            		mList.get(position).FirstOnlineTime);
        }else{
        	viewHolder.tvRecycleUpOrDownTime.setText(mContext.getString(R.string.baby_first_offline_time)+
            		mList.get(position).FirstOnlineTime);
        }

        String strSupplierStyleCode = mList.get(position).SupplierStyleCode;

        // A supplier code that is null, empty or the literal text "null" leaves the description as
        // the style name alone.
        if (strSupplierStyleCode == null || "".equals(strSupplierStyleCode) || "null".equals(strSupplierStyleCode)) {
            viewHolder.tvRecycleProductDesc.setText(mList.get(position).StyleName);
        } else {
        	// Otherwise the text is "[code]name", and the colour span covers the code with its
        	// brackets, so it ends at the code length plus 2. For code "A12" and name "Coat", the
        	// text is "[A12]Coat" and characters 0 to 5 get colour c2.
        	String strStyleCode="["+mList.get(position).SupplierStyleCode+"]"+mList.get(position).StyleName;
            SpannableStringBuilder builderStyleName=new SpannableStringBuilder(strStyleCode);
            ForegroundColorSpan foregroundSpanStyleName= new ForegroundColorSpan(mContext.getResources().getColor(R.color.c2));
            builderStyleName.setSpan(foregroundSpanStyleName, 0, mList.get(position).SupplierStyleCode.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvRecycleProductDesc.setText(builderStyleName);
        }
        // The price goes from double to BigDecimal, is rounded to two decimals with
        // ROUND_HALF_DOWN, and is turned back into a double. Trailing zeros are therefore dropped
        // when printed: 19.999 becomes 20.0 and shows as the money hint followed by "20.0".
        double d=mList.get(position).SalePrice;
        BigDecimal b=new BigDecimal(d);
        double f1=b.setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue();
        viewHolder.tvRecyclePrice.setText(mContext.getString(R.string.mbs8_money_hint) + f1);
        viewHolder.tvMouthMum.setText(mContext.getString(R.string.baby_month_sell_qty)+String.valueOf(mList.get(position).MonthSellQty));
        viewHolder.tvRecycleStorage.setText(mContext.getString(R.string.baby_total_stock_qty)+String.valueOf(mList.get(position).TotalStockQty));
        viewHolder.tvRecycleStyleCode.setText(mContext.getString(R.string.baby_style_code)+mList.get(position).StyleCode);
        
        // ImageType 1 sizes the picture 100 by 135 dp and ImageType 2 makes it 100 by 100 dp, both
        // passed through DensityUtil.dip2px. Other values leave the layout params untouched, so a
        // reused row keeps the size from its last bind.
        ViewGroup.LayoutParams lp=viewHolder.ivRecyclePic.getLayoutParams();
        if(mList.get(position).ImageType==1){
        	lp.width=DensityUtil.dip2px(mContext, 100);
        	lp.height=DensityUtil.dip2px(mContext, 135);
        	viewHolder.ivRecyclePic.setLayoutParams(lp);
        }else if(mList.get(position).ImageType==2){
        	lp.width=DensityUtil.dip2px(mContext, 100);
        	lp.height=DensityUtil.dip2px(mContext, 100);
        	viewHolder.ivRecyclePic.setLayoutParams(lp);
        }
        
        ImageLoaderHelper.setImageWithBg(viewHolder.ivRecyclePic,mList.get(position).PicUrl);
   
        return layout;
    }

    /**
     * Each setter replaces any earlier listener of its kind; only one listener per action is held.
     */
    public void setOnRecycleEditListener(
    		BabyManageAdapterHelper.OnRecycleEditListener onRecycleEditListener) {
        this.onRecycleEditListener = onRecycleEditListener;
    }

    public void setOnRecycleSaleListener(
    		BabyManageAdapterHelper.OnRecycleSaleListener onRecycleSaleListener) {
        this.onRecycleSaleListener = onRecycleSaleListener;
    }

    public void setOnRecycleSetStorageListener(
    		BabyManageAdapterHelper.OnRecycleSetStorageListener onRecycleSetStorageListener) {
        this.onRecycleSetStorageListener = onRecycleSetStorageListener;
    }

	public void setOnRecycleLongDeleteListener(
			BabyManageAdapterHelper.OnRecycleLongDeleteListener oRecycleLongDeleteListener) {
		this.oRecycleLongDeleteListener = oRecycleLongDeleteListener;
	}
    
    

    /**
     * Holds the looked-up child views of one row, so binding a recycled row needs no findViewById
     * calls.
     */
    private static class ViewHolder {
        TextView tvRecycleProductDesc;
        TextView tvRecycleStyleCode;
        TextView tvRecycleUpOrDownTime;
        TextView tvRecyclePrice;
        TextView tvMouthMum;
        TextView tvRecycleStorage;
        

        ImageView ivRecyclePic;

        LinearLayout llSetStorage;
        LinearLayout llRecycleSale;
        LinearLayout llRecycleEdit;
        LinearLayout llLongDelete;
    }
}
