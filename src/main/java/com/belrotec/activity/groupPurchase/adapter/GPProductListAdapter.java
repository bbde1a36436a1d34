/*
 * Binds group-purchase products into rows. Each row shows the group price and the struck-through
 * original price, the style name and image at a fixed size, and two description lines about the
 * group. A click on the create-group button is passed to onViewClickListener with the row
 * position, when a listener is set.
 */
package com.belrotec.activity.groupPurchase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class GPProductListAdapter extends CommonAdapter<GPProductBean> {


    private int columnWidth;
    private int high;
    private TextView originalPriceTv;

    public GPProductListAdapter(Context context, List<GPProductBean> mDatas) {
        super(context, mDatas, R.layout.item_gp_product_list);
        // The image width is 100/320 of the screen width. A 1080 px screen gives 108000/320 = 337
        // px wide and 337*249/184 = 456 px high, both truncated by integer division.
        columnWidth = Tools.getScreenResolution(context).widthPixels * 100 / 320;
        high = columnWidth * 249 / 184;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convertView(ViewHolder helper, GPProductBean item, final int position) {

        GPProductBean.StyleInfoBean bean = item.StyleInfo;

        helper.setTextViewText(R.id.item_gp_product_list_tv_group_price, helper.getString(R.string.rmb) + String.valueOf(item.GroupPrice));
        originalPriceTv = (TextView) helper.getView(R.id.item_gp_product_list_tv_original_price);
        originalPriceTv.setText(helper.getString(R.string.rmb) + item.Price);
        // setFlags replaces the paint's flag set with just the strike-through flag, applied again
        // on every bind.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Without StyleInfo, the name and image are left as the recycled row view last showed
        // them.
        if (bean != null) {
            helper.setTextViewText(R.id.item_gp_product_list_tv_content, bean.StyleName);
            helper.setImageViewNetRes(R.id.item_gp_product_list_iv_product, bean.StylePicPath + bean.FullPath);
        }

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(columnWidth, high);
        helper.getView(R.id.item_gp_product_list_iv_product).setLayoutParams(linearParams);

        // The listener is set again on each bind, so the captured position always matches the row
        // now shown.
        helper.getView(R.id.item_fg_product_list_iv_go_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, position);
                }
            }
        });


        helper.setTextViewText(R.id.id_tv_gp_description1,
                String.format(Locale.getDefault(), "%s人团", item.GroupSize));
        // The second line is hidden only when both counts are zero or less. For example,
        // GroupCusCount 4 with GroupSuccessCount 0 shows just 4人正在拼团 and a tab, and each part
        // appears only when its own count is positive.
        if (item.GroupCusCount <= 0 && item.GroupSuccessCount <= 0) {
            helper.getView(R.id.id_tv_gp_description2).setVisibility(View.GONE);
        } else {
            String description;
            description = String.format(Locale.getDefault(), "%s%s",
                    item.GroupCusCount > 0 ? item.GroupCusCount + "人正在拼团\t" : "",
                    item.GroupSuccessCount > 0 ? item.GroupSuccessCount + "人已成功拼团" : "");

            helper.getView(R.id.id_tv_gp_description2).setVisibility(View.VISIBLE);
            helper.setTextViewText(R.id.id_tv_gp_description2, description);
        }
    }
}
