/*
 * Binds a list of search results to rows of a ListView-style widget, drawing one of three row
 * layouts picked by the type field. setData, addData and clearData change the shared list, and
 * setType changes the layout mode; each calls notifyDataSetChanged so the widget asks for its rows
 * again. getView inflates a row once and caches its child views in a ViewHolder stored as the view
 * tag. It sizes the product image from the display width, then fills title, price, image, a
 * shipper label and sales counts for the item at that position.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.search.AppSearch;
import com.belrotec.utils.Tools;

import java.util.List;

public class ShopSearchResultAdapter extends BaseAdapter {

    /**
     * Layout mode: 1 and 2 each pick their own layout, and any other value uses the third layout;
     * the value 3 also drives a sales-count branch in getView.
     */
    private int type;
    /**
     * Null until setData is called, and getCount then reports 0.
     */
    private List<AppSearch.DataBean.ResultBean> data;
    private int mWidth;//屏幕的宽度
    /**
     * Holds the child views found in one inflated row, so a recycled row skips findViewById; a
     * field its layout does not look up stays null, such as totalsales in type 1.
     */
    class ViewHolder {
        protected TextView title;
        protected TextView price;
        protected TextView refprice;
        protected ImageView image;
        protected RelativeLayout relativeLayout1;
        protected TextView shipper_label,totalsales,monthsales;
        protected TextView txt_oversea;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(List<AppSearch.DataBean.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData(){
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the same list object passed to setData, so that list is modified in place and
     * must accept additions; clearData likewise empties it in place.
     */
    public void addData(List<AppSearch.DataBean.ResultBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AppSearch.DataBean.ResultBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the position and not the item when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        {
            Context context = parent.getContext();
            // Read on every call from the display metrics of the parent's context; the field only
            // keeps the last value read.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
            ViewHolder holder;
            View view;
            // Only a new row is inflated and sized from type; a recycled row keeps the layout and
            // holder it was first built with.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                holder = new ViewHolder();
                if (type == 1) {
                    view = mInflater.inflate(R.layout.searchproduct_listview2, parent, false);
                    holder.title = (TextView) view.findViewById(R.id.name);
                    holder.price = (TextView) view.findViewById(R.id.price);
                    holder.image = (ImageView) view.findViewById(R.id.productImg);
                    holder.refprice = (TextView) view.findViewById(R.id.refprice);
                    holder.monthsales = (TextView) view.findViewById(R.id.monthsales);
                    // The image takes half of the width less 4dp, with height 1.35 times its
                    // width: at 1080 pixels, if dp2px gives 8, the width is 1072 and the image is
                    // 536 by 723, the cast dropping 723.6's fraction.
                    int width = this.mWidth - Tools.dp2px(context, 4);
                    holder.image.getLayoutParams().width = (int) (float) (width * 0.5);
                    holder.image.getLayoutParams().height = (int) (float) (width * 0.5 * 1.35);
                } else if (type == 2) {
                    view = mInflater.inflate(R.layout.searchproduct_listview3, parent, false);
                    holder.title = (TextView) view.findViewById(R.id.name);
                    holder.price = (TextView) view.findViewById(R.id.price);
                    holder.image = (ImageView) view.findViewById(R.id.productImg);
                    holder.refprice = (TextView) view.findViewById(R.id.refprice);

                    holder.totalsales = (TextView)view.findViewById(R.id.totalsales);
                    holder.monthsales = (TextView)view.findViewById(R.id.monthsales);

                    // At 1080 pixels this gives 972 by 1312.
                    holder.image.getLayoutParams().width = (int) (float) (this.mWidth * 0.9);
                    holder.image.getLayoutParams().height = (int) (float) (this.mWidth * 0.9 * 1.35);

                } else {
                    view = mInflater.inflate(R.layout.searchproduct_listview_type_3, parent, false);
                    holder.title = (TextView) view.findViewById(R.id.name);
                    holder.price = (TextView) view.findViewById(R.id.price);
                    holder.image = (ImageView) view.findViewById(R.id.productImg);
                    holder.refprice = (TextView) view.findViewById(R.id.refprice);
                    holder.totalsales = (TextView) view.findViewById(R.id.totalsales);
                    holder.monthsales = (TextView)view.findViewById(R.id.monthsales);
                    // At 1080 pixels this gives 378 by 510.
                    holder.image.getLayoutParams().width = (int) (float) (this.mWidth * 0.35);
                    holder.image.getLayoutParams().height = (int) (float) (this.mWidth * 0.35 * 1.35);

                }
                // Looked up after the branch because it runs for all three layouts; findViewById
                // returns null when a layout lacks the id.
                holder.shipper_label = (TextView) view.findViewById(R.id.shipper_label);
                holder.txt_oversea = (TextView) view.findViewById(R.id.txt_oversea);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            AppSearch.DataBean.ResultBean val =  getItem(position);
            holder.title.setText(val.StyleName);

            double MarketPrice = val.MarketPrice;
            double NowPrice = val.SalePrice;

            // The reference price is hidden on every row, and the sale price shows as a double, so
            // 59 renders as "￥59.0".
            holder.refprice.setVisibility(View.GONE);
            holder.price.setText("￥"+String.valueOf(NowPrice));

            // The same default background is passed for both placeholder arguments.
            UILApplication.mFinalBitmap.display(holder.image, val.PicUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
            if (val.OverseaType == 2) {//海外购
                holder.shipper_label.setVisibility(View.VISIBLE);
                // A null icon and the literal text "null" both fall back to the string resource.
                if (val.OverseaIcon != null && !"null".equals(val.OverseaIcon)) {//后台返回了值
                    holder.shipper_label.setText(val.OverseaIcon);
                } else {
                    holder.shipper_label.setText(context.getResources().getString(R.string.txt_oversea));
                }
            } else {
                // Rows whose OverseaType is not 2 show the label only when ShipperCode equals the
                // ziyingcode string resource.
                if (context.getString(R.string.ziyingcode).equals(val.ShipperCode)) {//自营的
                    holder.shipper_label.setVisibility(View.VISIBLE);
                    holder.shipper_label.setText(context.getText(R.string.ziying));
                } else {
                    holder.shipper_label.setVisibility(View.GONE);
                }
            }

            // Types 3 and 2 show both counts only when both are non-zero and hide both otherwise;
            // for a type outside 1 to 3 neither view is touched here.
            if(type==3){
                if(holder.totalsales != null && holder.monthsales != null){
                    if (val.SaleTotalQty !=0 && val.MonthSellQty!=0 ){
                        holder.totalsales.setVisibility(View.VISIBLE);
                        holder.monthsales.setVisibility(View.VISIBLE);
                        holder.totalsales.setText(context.getString(R.string.totalsales)+":"+val.SaleTotalQty);
                        holder.monthsales.setText(context.getString(R.string.monthsales)+":"+val.MonthSellQty);
                    }else{
                        holder.totalsales.setVisibility(View.GONE);
                        holder.monthsales.setVisibility(View.GONE);
                    }

                }
            }else if(type==1){
                // Type 1 hides the shipper label set above, and its layout looks up no totalsales
                // view, so only the monthly count is handled.
                if(holder.shipper_label != null && holder.monthsales != null ) {
                    holder.shipper_label.setVisibility(View.GONE);
                    if (val.MonthSellQty!=0 ){
                        holder.monthsales.setVisibility(View.VISIBLE);
                        holder.monthsales.setText(context.getString(R.string.monthsales)+":"+val.MonthSellQty);
                    }else{
                        holder.monthsales.setVisibility(View.GONE);
                    }
                }
            }else if(type ==2){
                if(holder.totalsales != null && holder.monthsales != null){
                    if (val.SaleTotalQty !=0 && val.MonthSellQty!=0 ){
                        holder.totalsales.setVisibility(View.VISIBLE);
                        holder.monthsales.setVisibility(View.VISIBLE);
                        holder.totalsales.setText(context.getString(R.string.totalsales)+":"+val.SaleTotalQty);
                        holder.monthsales.setText(context.getString(R.string.monthsales)+":"+val.MonthSellQty);
                    }else{
                        holder.totalsales.setVisibility(View.GONE);
                        holder.monthsales.setVisibility(View.GONE);
                    }

                }
            }
            return view;
        }
    }
}
