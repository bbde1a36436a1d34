/*
 * Binds hot-recommended group-purchase products into rows. Each row shows the group price, the
 * group size with a localized suffix, and the style name and image. The image size is computed
 * once in the constructor: half the screen width wide, at a fixed 184:249 width-to-height ratio.
 */
package com.belrotec.activity.groupPurchase.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.groupPurchase.entity.GPProductBean;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.utils.Tools;

import java.util.List;

public class GPHotProductAdapter extends CommonAdapter<GPProductBean> {


    private int columnWidth;
    private int high;

    public GPHotProductAdapter(Context context, List<GPProductBean> mDatas) {
        super(context, mDatas, R.layout.item_gp_hot_recommend_product);
        columnWidth = Tools.getScreenResolution(context).widthPixels / 2;
        // Integer math truncates the height. For example, a 1080 px wide screen gives columnWidth
        // 540 and high 540*249/184 = 134460/184 = 730 px.
        high = columnWidth * 249 / 184;
    }

    @Override
    protected void convertView(ViewHolder helper, GPProductBean item, int position) {

        GPProductBean.StyleInfoBean bean = item.StyleInfo;

        helper.setTextViewText(R.id.item_gp_hot_recommend_tv_product_price, String.valueOf(item.GroupPrice));
        helper.setTextViewText(R.id.item_gp_hot_recommend_tv_join_num, item.GroupSize + helper.getString(R.string.person_of_group));

        // StyleInfo may be absent; name and image are then cleared so the recycled row shows
        // nothing stale.
        if (bean != null) {
            helper.setTextViewText(R.id.item_gp_hot_recommend_tv_product_name, bean.StyleName);
            // The image address is StylePicPath and FullPath joined with no separator.
            helper.setImageViewNetRes(R.id.item_gp_hot_recommend_iv_product_img, bean.StylePicPath + bean.FullPath);
        } else {
            helper.setTextViewText(R.id.item_gp_hot_recommend_tv_product_name, "");
            ((ImageView) helper.getView(R.id.item_gp_hot_recommend_iv_product_img)).setImageDrawable(null);
        }

        // New layout params are applied on every bind, so each row's image gets the same fixed
        // size whatever it held before.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(columnWidth, high);
        helper.getView(R.id.item_gp_hot_recommend_iv_product_img).setLayoutParams(linearParams);


    }
}
