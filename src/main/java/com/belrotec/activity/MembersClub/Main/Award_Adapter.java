/*
 * Supplies one cell per AwardBean. The constructor keeps the list and sizes the picture to half
 * the screen width. getView inflates or reuses a cell, then fills the picture, name, points and
 * struck-through price. It also binds a click that opens the product details screen for that
 * item's style code.
 */
package com.belrotec.activity.MembersClub.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.Tools;

import java.util.List;

public class Award_Adapter extends BaseAdapter {
    private Context ctx;
    private LinearLayout.LayoutParams params;
    private List<AwardBean> data;

    public Award_Adapter(Context context, List<AwardBean> data) {
        // A null list returns before any field is set, leaving ctx and params null; getCount then
        // reports 0, so getView is never reached.
        if (data == null) {
            return;
        }
        this.ctx = context;
        this.data = data;
        int widthPixels = Tools.getScreenResolution(context).widthPixels / 2;
        // Height keeps a fixed 249 to 184 ratio to the width; on a 1080-pixel-wide screen the
        // width is 540 and the height 540 * 249 / 184 = 730 after integer division.
        params = new LinearLayout.LayoutParams(widthPixels, widthPixels * 249 / 184);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parentView) {
        Holder holder;
        // Recycled cells reuse the Holder stored in the tag, so the child views are looked up only
        // once per inflated cell.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_members_club_award, null);
            holder = new Holder();
            holder.productimg = ((ImageView) convertView.findViewById(R.id.productimg));
            holder.productname = ((TextView) convertView.findViewById(R.id.productname));
            holder.integral = ((TextView) convertView.findViewById(R.id.integral));
            holder.price = ((TextView) convertView.findViewById(R.id.price));

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.productimg.setLayoutParams(params);

        // The image address is StylePicPath and FullPath joined directly, with nothing inserted
        // between them.
        UILApplication.mFinalBitmap.display(holder.productimg, data.get(pos).StylePicPath + data.get(pos).FullPath);
        holder.productname.setText(data.get(pos).StyleName + "");
        holder.integral.setText(data.get(pos).Integral);
        holder.price.setText("￥" + data.get(pos).SalePrice);
        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线


        // The listener is replaced on every bind, so a recycled cell opens the item now at pos
        // rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
                intent.putExtra("productcode", data.get(pos).StyleCode);
                ctx.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        ImageView productimg;
        TextView productname;
        TextView integral;
        TextView price;
    }
}
