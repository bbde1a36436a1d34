/*
 * Binds a list of earnings records into list rows, one row per record. Each row shows the buyer's
 * avatar and name, the time, the shop earnings and team profit, the order number and total, and
 * one nested product view per ware. Rows are recycled through a Holder stored as the view tag, so
 * every bind sets each shown field again and rebuilds the product list from scratch.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.EarningsDetailEntityData;
import com.belrotec.android.entity.microdistribution.WaresEntity;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.Tools;

import java.util.List;

public class EarningsDetailAdapter extends BaseAdapter {

    private List<EarningsDetailEntityData> data;
    private Context ctx;

    /**
     * The context and the list are kept only when data is non-null; with null data getCount
     * returns 0, so getView, which needs ctx, is never reached.
     */
    public EarningsDetailAdapter(Context ctx, List<EarningsDetailEntityData> data) {
        if (data != null) {
            this.ctx = ctx;
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Views are inflated and looked up once per new row and cached in the Holder; a recycled
        // convertView reuses that Holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_earnings_detail, null);
            holder = new Holder();
            holder.userhead = (CircleImageView) convertView.findViewById(R.id.userhead);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.product_layout = (LinearLayout) convertView.findViewById(R.id.product_layout);
            holder.tips = (TextView) convertView.findViewById(R.id.tips);
            holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
            holder.all_amount = (TextView) convertView.findViewById(R.id.all_amount);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The avatar is loaded only for a non-empty path that is not the literal text "null";
        // otherwise the default user icon is set, which also replaces any image left from a
        // recycled row.
        if (!TextUtils.isEmpty(data.get(position).HeadPicPath) && !data.get(position).HeadPicPath.equals("null")) {
            UILApplication.mFinalBitmap.display(holder.userhead,
                    data.get(position).HeadPicPath);
        } else {
            holder.userhead.setImageResource(R.drawable.new_user_icon);
        }
        // Appending an empty string converts the value to text, so a null field shows as "null"
        // instead of failing.
        holder.name.setText(data.get(position).CusName + "");
        holder.createdate.setText(data.get(position).CreateTime + "");

        // Amounts pass through Tools.conversionDecimal as strings and get an "M" suffix; both
        // labels share one TextView, separated by a full-width comma.
        holder.tips.
                setText(ctx.getString(R.string.shop_earnings) + "：" + Tools.conversionDecimal(data.get(position).OrderRebate + "") +
                        "M，" + ctx.getString(R.string.team_profit) + "：" + Tools.conversionDecimal(data.get(position).TeamRebate + "") +
                        "M");
        holder.orderNo.setText(ctx.getString(R.string.order_number) + "：" + data.get(position).OrderCode);
        holder.all_amount.setText(ctx.getString(R.string.total_sum) + "：" + Tools.conversionDecimal(data.get(position).TotalExpenseValue + "") + "M");
        // Recycled rows keep the product views of the previous record, so they are cleared
        // before new ones are added, also for a record with null Wares.
        holder.product_layout.removeAllViews();
        if (data.get(position).Wares != null) {
            for (WaresEntity category : data.get(position).Wares) {
                View view = View.inflate(ctx, R.layout.item_friend_detail_earnings_product, null);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                TextView productname = (TextView) view.findViewById(R.id.productname);
                TextView tv_mv_value = (TextView) view.findViewById(R.id.tv_expand_m_value);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);

                // The product image URL is StylePicPath and WareUrl joined directly, with no
                // separator added.
                UILApplication.mFinalBitmap.display(image, category.StylePicPath + category.WareUrl);
                productname.setText(category.StyleName + "");
                // The value line is shown only when ExpenseValue is above zero: 12 shows "12M",
                // and 0 hides the line.
                if (category.ExpenseValue > 0) {
                    tv_mv_value.setVisibility(View.VISIBLE);
                    tv_mv_value.setText(category.ExpenseValue + "M");
                } else {
                    tv_mv_value.setVisibility(View.GONE);
                }
                // The quantity is shown as "*" followed by Qty, so a Qty of 3 reads "*3".
                tv_num.setText("*" + category.Qty);
                holder.product_layout.addView(view);
            }
        }
        return convertView;
    }

    class Holder {
        TextView all_amount;
        TextView name;
        TextView createdate;
        TextView status;
        TextView orderNo;
        CircleImageView userhead;
        LinearLayout product_layout;
        TextView tips;
    }
}
