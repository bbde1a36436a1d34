/*
 * Binds live-room product rows: each LiveShopBean.LiveShopList item gets its title, price and
 * cover image, plus action views whose visibility depends on two things. One is the mode string
 * passed at construction. The other is the administrator flag set later through
 * setAdminExplainProduct. Modes "0" and "1" show a one-based position badge and one of two explain
 * controls. Mode "2" hides the stock and cart rows. All cover images share one size, computed once
 * from the screen width in the constructor.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class TJShopListAdapter extends BaseQuickAdapter<LiveShopBean.LiveShopList, BaseViewHolder>
{
    /**
     * One LayoutParams object, built in the constructor and assigned to every row's image, so all
     * covers get the same size.
     */
    private final FrameLayout.LayoutParams mPicParams;
    /**
     * Read on every bind, so a change affects only rows bound after it.
     */
    private boolean mAdministrator;

    public TJShopListAdapter(Context mContext, @Nullable List<LiveShopBean.LiveShopList> list, String mType)
    {
        super(R.layout.dialog_tj_shop_list_item, list);
        this.mContext = mContext;
        // The cover width is a quarter of the width DensityUtil.getWidth returns, and the height
        // is 1.35 times that, truncated; a width of 1080 gives 270 by 364.
        int width = DensityUtil.getWidth(mContext)/4;
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width*1.35));

        this.mType = mType;
    }
    /**
     * Compared with equals against "0", "1" and "2"; any other value, null included, skips all
     * three mode branches in convert.
     */
    private String mType;
    @Override
    protected void convert(BaseViewHolder helper, LiveShopBean.LiveShopList item)
    {
        // Sets the title, and the price with a ¥ prefix. The badge shows only in modes "0" and "1"
        // and reads the holder position plus one, so the first row shows 1. Four child views
        // register for taps, which BaseQuickAdapter reports through its child-click listener.
        helper
                .setText(R.id.tv_shop_tj_title, item.StyleName)
                .setText(R.id.tv_shop_tj_price, "￥" + item.SalePrice)
                .setVisible(R.id.tv_show_tj_position, "0".equals(mType) || "1".equals(mType))
                .setText(R.id.tv_show_tj_position, "" + (helper.getPosition() + 1))
                .addOnClickListener(R.id.tv_anchor_shop_explain)
                .addOnClickListener(R.id.tv_shop_tj_explain)
                .addOnClickListener(R.id.tv_shop_add_cat)
                .addOnClickListener(R.id.tv_admin_shop_explain);


        LinearLayout lin_tj_no = helper.getView(R.id.ll_live_tj_no);
        LinearLayout lin_tj_cat = helper.getView(R.id.ll_shop_tj_cat);
        TextView anchorExplain = helper.getView(R.id.tv_anchor_shop_explain);
        TextView textView = helper.getView(R.id.tv_shop_tj_explain);
        TextView tvPosition = helper.getView(R.id.tv_show_tj_position);
        TextView tvAdminShopExplain = helper.getView(R.id.tv_admin_shop_explain);
        // In administrator mode, the admin explain view is hidden for the product being explained
        // and shown for the others, and the badge shape marks which one is selected. For modes "0"
        // and "1" the mode branch below sets the badge background again, so that later setting is
        // the one that stays.
        if(mAdministrator)
        {
            tvAdminShopExplain.setVisibility(View.VISIBLE);
            if(item.isExplainProduct)
            {
                tvAdminShopExplain.setVisibility(View.GONE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_selected_shape));
            }
            else
            {
                tvAdminShopExplain.setVisibility(View.VISIBLE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_default_shape));
            }
        }
        else
        {
            tvAdminShopExplain.setVisibility(View.GONE);
        }

        if("1".equals(mType))
        {
            // An ActiveQty of exactly zero shows the ll_live_tj_no row instead of the cart row;
            // any other value, negatives included, shows the cart row.
            if(item.ActiveQty == 0)
            {
                lin_tj_no.setVisibility(View.VISIBLE);
                lin_tj_cat.setVisibility(View.GONE);
            }
            else
            {
                lin_tj_no.setVisibility(View.GONE);
                lin_tj_cat.setVisibility(View.VISIBLE);
            }
            textView.setVisibility(View.VISIBLE);
            anchorExplain.setVisibility(View.GONE);
            // Mode "1" shows tv_shop_tj_explain with a fixed label unless this item is being
            // explained; in that case the label is hidden and the badge uses the selected shape.
            if(item.isExplainProduct)
            {
                textView.setVisibility(View.GONE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_selected_shape));
            }
            else
            {
                textView.setText("求讲解");
                textView.setVisibility(View.VISIBLE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_default_shape));
            }
        }
        else if("0".equals(mType))
        {
            if(item.ActiveQty == 0)
            {
                lin_tj_no.setVisibility(View.VISIBLE);
                lin_tj_cat.setVisibility(View.GONE);
            }
            else
            {
                lin_tj_no.setVisibility(View.GONE);
                lin_tj_cat.setVisibility(View.VISIBLE);
            }
            textView.setVisibility(View.GONE);
            anchorExplain.setVisibility(View.VISIBLE);
            // Mode "0" follows the same rules as mode "1" but uses tv_anchor_shop_explain, keeping
            // tv_shop_tj_explain hidden.
            if(item.isExplainProduct)
            {
                anchorExplain.setVisibility(View.GONE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_selected_shape));
            }
            else
            {
                anchorExplain.setText("讲 解");
                anchorExplain.setVisibility(View.VISIBLE);
                tvPosition.setBackground(mContext.getResources().getDrawable(R.drawable.live_product_explain_default_shape));
            }
        }
        else if("2".equals(mType))
        {
            // Mode "2" only hides both the stock and cart rows; it does not touch the explain
            // views or the badge background.
            lin_tj_cat.setVisibility(View.GONE);
            lin_tj_no.setVisibility(View.GONE);
        }


        ImageView imageView = helper.getView(R.id.iv_shop_tj_img);
        // Glide loads PicUrl asynchronously and shows the d90x122 drawable while loading and if
        // the load fails.
        Glide
                .with(mContext)
                .load(item.PicUrl)
                .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                .into(imageView);
        // The shared quarter-width size is applied to the image view on every bind.
        imageView.setLayoutParams(mPicParams);
    }

    /**
     * Sets the flag that enables the administrator branch in convert; nothing is redrawn here, so
     * rows already bound keep their state until they are bound again.
     */
    public void setAdminExplainProduct(boolean explainProduct)
    {
        mAdministrator = explainProduct;
    }
}
