/*
 * Builds list rows for shop earning records: buyer head picture, name, time, rebate status, order
 * number, total M value and one nested view per product in Wares. Rows are recycled through a
 * Holder stored in the row tag, and getView sets every field of a reused row again. Compared with
 * FriendRebateDetailAdapter it has no extra earnings line and uses its own row and product
 * layouts.
 */
package com.belrotec.activity.MicroDistribution.Order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.OrderRebateItemEntityData;
import com.belrotec.android.entity.microdistribution.WaresEntity;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import java.util.List;

public class ShopEarningsAdapter extends BaseAdapter {

    private Context ctx;
    private List<OrderRebateItemEntityData> data;

    /**
     * With null data no field is set; getCount then returns 0, so no row is requested and ctx is
     * not used.
     */
    public ShopEarningsAdapter(Context ctx, List<OrderRebateItemEntityData> data) {
        if (data != null) {
            this.ctx = ctx;
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a place in the list and not a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A row is inflated only when no recycled view is offered; otherwise the Holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_shop_earnings_history, null);

            holder = new Holder();
            holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.product_layout = (LinearLayout) convertView.findViewById(R.id.product_layout);
            holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
            holder.all_amount = (TextView) convertView.findViewById(R.id.all_amount);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The literal text "null" counts as having no picture, and the default head is shown.
        if (data.get(position).HeadPicPath != null && !data.get(position).HeadPicPath.equals("null")){
            UILApplication.mFinalBitmap.display(holder.userhead, data.get(position).HeadPicPath);
        } else {
            holder.userhead.setImageResource(R.drawable.new_user_icon);
        }

        holder.name.setText(""+data.get(position).CusName);
        holder.createdate.setText(""+data.get(position).CreateTime);
        // Status and time are shown as received; string concatenation turns a null into the text
        // "null".
        holder.status.setText(""+data.get(position).RebateStatus);

        holder.orderNo.setText(ctx.getString(R.string.order_number)+"："+data.get(position).OrderCode);

        // TotalExpenseValue goes through Tools.conversionDecimal as text and gets an "M" suffix.
        holder.all_amount.setText(ctx.getString(R.string.total_sum)+"："+Tools.conversionDecimal(""+data.get(position).TotalExpenseValue)+"M");

        // Clears the product views of the recycled row before adding this row's products, also
        // when Wares is null.
        holder.product_layout.removeAllViews();
        if (data.get(position).Wares != null) {
            for (WaresEntity productItemData : data.get(position).Wares) {
                // Each product gets a freshly inflated view, so nothing set on one product view
                // carries over to another.
                View productView = View.inflate(ctx, R.layout.item_shop_earnings_product, null);

                ImageView img = (ImageView) productView.findViewById(R.id.image);
                TextView productname = (TextView) productView.findViewById(R.id.productname);
                TextView tv_expand_m_value = (TextView) productView.findViewById(R.id.tv_expand_m_value);
                TextView tv_num = (TextView) productView.findViewById(R.id.tv_num);

                // The image address is StylePicPath followed directly by WareUrl.
                UILApplication.mFinalBitmap.display(img, productItemData.StylePicPath+productItemData.WareUrl);

                productname.setText(""+productItemData.StyleName);

                // The M value shows only when ExpenseValue is above zero; zero or a negative value
                // hides it.
                if (productItemData.ExpenseValue > 0){
                    tv_expand_m_value.setVisibility(View.VISIBLE);
                    tv_expand_m_value.setText(productItemData.ExpenseValue+"M");
                }else {
                    tv_expand_m_value.setVisibility(View.GONE);
                }

                // The quantity follows an asterisk, so a Qty of 3 reads "*3".
                tv_num.setText("*"+productItemData.Qty);

                holder.product_layout.addView(productView);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView can refill a recycled row without searching its
     * layout again.
     */
    class Holder{
        CircleImageView userhead;
        TextView name;
        TextView createdate;
        TextView status; //返利明细状态
        LinearLayout product_layout; //多个商品所在的布局
        TextView all_amount; //小店收益/团队收益 TotalExpenseValue
        TextView orderNo; //订单号
    }
}
