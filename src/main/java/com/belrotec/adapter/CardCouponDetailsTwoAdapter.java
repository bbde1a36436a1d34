/*
 * Binds CardCoupon records to two discount-card row layouts in an Android list: one for abolished,
 * used or expired cards and one for the rest. Each row is recycled through a view holder kept in
 * the row's tag. The amount string decides what is shown: a value ending in 折 shows the discount
 * block, any other value shows the price block, and 赠品卡 is shown whole without the price flag.
 * Active rows get a background by scope type, and only unused ones respond to clicks. A click
 * opens the product list for limit-style cards, else the shop page for shop-scoped cards with a
 * shop code, else a brand-filtered search.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.coupon.CardCouponProductListActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.CardCoupon;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;

public class CardCouponDetailsTwoAdapter extends BaseAdapter {
    /**
     * Log tag used when a click opens a shop page.
     */
    public static final String TAG = "CardCouponDetailsTwoAdapter";
    /**
     * Row types returned by getItemViewType. They must stay within 0 to getViewTypeCount() - 1 for
     * the list view's recycler.
     */
    public static final int VALUE_HAS_BEEN_USED = 0;
    public static final int VALUE_NOT_USED = 1;

    /**
     * Statuses matched against getStatus(). The first three pick the expired layout and the last
     * two pick the active one.
     */
    private static final String ABOLISHED = "已作废";// 已作废
    private static final String USED = "已使用";// 已使用
    private static final String EXPIRED = "已过期";// 已过期
    private static final String UN_USED = "未使用";// 未使用
    private static final String INACTIVATED = "未激活";// 未激活

    private LayoutInflater mInflater;
    /**
     * Held as given and read on every call. getCount tolerates null, but the other methods index
     * into it directly.
     */
    private ArrayList<CardCoupon> list;
    private Context mContext;

    public CardCouponDetailsTwoAdapter(ArrayList<CardCoupon> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public CardCoupon getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positional ids, which shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // USED, ABOLISHED or EXPIRED give VALUE_HAS_BEEN_USED. UN_USED, INACTIVATED, null or any
        // other string reach VALUE_NOT_USED, the last two through the fallback return.
        String status = list.get(position).getStatus();
        if (!ABOLISHED.equals(status) && !USED.equals(status) && !EXPIRED.equals(status)) {
            if (UN_USED.equals(status)) {
                return VALUE_NOT_USED;
            } else if (INACTIVATED.equals(status)) {
                return VALUE_NOT_USED;
            }
        } else {
            return VALUE_HAS_BEEN_USED;
        }
        return VALUE_NOT_USED;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler1 viewHolder1 = null;
        ViewHodler2 viewHolder2 = null;
        int type = getItemViewType(position);
        // A tagless view has no holder to reuse, so a fresh row is inflated for the current type.
        if (convertView == null || convertView.getTag() == null) {
            switch (type) {
                case VALUE_HAS_BEEN_USED:
                    viewHolder1 = new ViewHodler1();
                    convertView = mInflater.inflate(R.layout.list_item_discount_card_exipred, null);
                    viewHolder1.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
                    viewHolder1.ll_discount = (LinearLayout) convertView.findViewById(R.id.ll_discount);
                    viewHolder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder1.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
                    viewHolder1.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
                    viewHolder1.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
                    viewHolder1.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
                    viewHolder1.iv_coupon_status = (ImageView) convertView
                            .findViewById(R.id.iv_coupon_status);
                    viewHolder1.tv_price_flag = (TextView) convertView
                            .findViewById(R.id.tv_price_flag);
                    viewHolder1.tv_desc_txt = (TextView) convertView.findViewById(R.id.tv_desc_txt);
                    // The holder is kept as the tag so later binds skip the findViewById lookups.
                    convertView.setTag(viewHolder1);
                    break;
                case VALUE_NOT_USED:
                    viewHolder2 = new ViewHodler2();
                    convertView = mInflater.inflate(R.layout.list_item_discount_card, null);
                    viewHolder2.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
                    viewHolder2.ll_discount = (LinearLayout) convertView.findViewById(R.id.ll_discount);
                    viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder2.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
                    viewHolder2.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
                    viewHolder2.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
                    viewHolder2.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
                    viewHolder2.ll_discount_card_main = (LinearLayout) convertView
                            .findViewById(R.id.ll_discount_card_main);
                    viewHolder2.iv_coupon_status = (ImageView) convertView
                            .findViewById(R.id.iv_coupon_status);
                    viewHolder2.tv_price_flag = (TextView) convertView
                            .findViewById(R.id.tv_price_flag);
                    viewHolder2.tv_desc_txt = (TextView) convertView.findViewById(R.id.tv_desc_txt);
                    convertView.setTag(viewHolder2);
                    break;
            }

        } else {
            // Recycled views come back only for the same type, so the cast matches the holder
            // stored at inflation.
            switch (type) {
                case VALUE_HAS_BEEN_USED:
                    viewHolder1 = (ViewHodler1) convertView.getTag();
                    break;
                case VALUE_NOT_USED:
                    viewHolder2 = (ViewHodler2) convertView.getTag();
                    break;
            }
        }

        //优惠券显示金额时去掉单位"元"
        String flag = list.get(position).getAmt().substring(list.get(position).getAmt().length() - 1, list.get(position).getAmt().length());
        // flag above is the last character of getAmt(): "8折" gives "折" and "20元" gives "元".
        // getAmt() must be non-null and non-empty.
        String amt = list.get(position).getAmt();
        // Every amount except 赠品卡 loses its last character, so "8折" becomes "8" and "20元" becomes
        // "20". 赠品卡 is kept whole and, since it does not end in 折, takes the price branch below.
        if (!"赠品卡".equals(amt)) {
            amt = amt.substring(0, list.get(position).getAmt().length() - 1);
        }

        switch (type) {

            case VALUE_HAS_BEEN_USED:
                // A 折 suffix swaps the price block for the discount block. Both visibilities are
                // set on every bind because the row may be a recycled one.
                if ("折".equals(flag)) {
                    viewHolder1.ll_price.setVisibility(View.GONE);
                    viewHolder1.ll_discount.setVisibility(View.VISIBLE);
                    viewHolder1.tv_discount.setText(amt.substring(0, amt.length()));
                } else {
                    viewHolder1.ll_price.setVisibility(View.VISIBLE);
                    viewHolder1.ll_discount.setVisibility(View.GONE);

                    // The price flag is hidden only when the amount is 赠品卡, which is shown as text
                    // rather than a number.
                    if ("赠品卡".equals(amt)) {
                        viewHolder1.tv_price_flag.setVisibility(View.GONE);
                    } else {
                        viewHolder1.tv_price_flag.setVisibility(View.VISIBLE);
                    }
                    viewHolder1.tv_amt.setText(amt);
                }
                viewHolder1.tv_desc_txt.setText("备注：" + list.get(position).getGiftName());

                // The condition line shows getFullDes() verbatim.
                viewHolder1.tv_can_use.setText(list.get(position).getFullDes());
                // Builds the gift name one character per line, but sb is never read. A null gift
                // name is skipped.
                StringBuffer sb = new StringBuffer();
                String gifName = list.get(position).getGiftName();
                for (int i = 0; gifName != null && i < gifName.length(); i++) {
                    sb.append(gifName.charAt(i) + "\n");
                }
                String brands = "";
                // Null and the literal string "null" both show as empty brand text.
                if (list.get(position).getBrandNames() == null || "null".equals(list.get(position).getBrandNames())) {
                    brands = "";
                } else {
                    brands = list.get(position).getBrandNames();
                }
                viewHolder1.tv_brand.setText(brands);
                // Only the date part of each bound value is kept, joined by 至.
                viewHolder1.tv_time.setText(getStringDateShort(list.get(position).getStartDate()) + " 至 " + getStringDateShort(list.get(position).getEndDate()));

                String status = list.get(position).getStatus();

                // One of the three stamps always applies, since only these statuses produce this
                // row type.
                viewHolder1.iv_coupon_status.setVisibility(View.VISIBLE);
                if (ABOLISHED.equals(status)) {
                    viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_invalid);
                } else if (USED.equals(status)) {
                    viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_used);
                } else if (EXPIRED.equals(status)) {
                    viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_expired);
                }
                break;
            case VALUE_NOT_USED:
                // A scope type other than 0, 1 or 2 leaves the background from the layout or an
                // earlier bind.
                int scopeType = list.get(position).getScopeType();// 优惠券适用范围：0：全部、1：自营 、2：商家、
                if (scopeType == 0) {
                    viewHolder2.ll_discount_card_main.setBackgroundResource(R.drawable.mine_assets_card_all);
                } else if (scopeType == 1) {
                    viewHolder2.ll_discount_card_main.setBackgroundResource(R.drawable.mine_assets_card_selfsupport);
                } else if (scopeType == 2) {
                    viewHolder2.ll_discount_card_main.setBackgroundResource(R.drawable.mine_assets_card_shop);
                }
                // Same discount-or-price switch as the expired row, reapplied on each bind for
                // recycled views.
                if ("折".equals(flag)) {
                    viewHolder2.ll_price.setVisibility(View.GONE);
                    viewHolder2.ll_discount.setVisibility(View.VISIBLE);
                    viewHolder2.tv_discount.setText(amt.substring(0, amt.length()));
                } else {
                    viewHolder2.ll_price.setVisibility(View.VISIBLE);
                    viewHolder2.ll_discount.setVisibility(View.GONE);
                    if ("赠品卡".equals(amt)) {
                        viewHolder2.tv_price_flag.setVisibility(View.GONE);
                    } else {
                        viewHolder2.tv_price_flag.setVisibility(View.VISIBLE);
                    }
                    viewHolder2.tv_amt.setText(amt);
                }
                viewHolder2.tv_desc_txt.setText("备注：" + list.get(position).getGiftName());

                viewHolder2.tv_can_use.setText(list.get(position).getFullDes());
                // Like sb, sb2 is built but not read. A null gift name is skipped.
                StringBuffer sb2 = new StringBuffer();
                String gifName2 = list.get(position).getGiftName();
                for (int i = 0; gifName2 != null && i < gifName2.length(); i++) {
                    sb2.append(gifName2.charAt(i) + "\n");
                }
                String brands2 = "";
                if (list.get(position).getBrandNames() == null || "null".equals(list.get(position).getBrandNames())) {
                    brands2 = "";
                } else {
                    brands2 = list.get(position).getBrandNames();
                }
                viewHolder2.tv_brand.setText(brands2);
                viewHolder2.tv_time.setText(getStringDateShort(list.get(position).getStartDate()) + " 至 " + getStringDateShort(list.get(position).getEndDate()));


                String status2 = list.get(position).getStatus();
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                // Unused cards hide the status image and get the click handler. Inactivated cards
                // show the unactivated stamp and stay unclickable after the reset above. Any other
                // status gets neither.
                if (UN_USED.equals(status2)) {
                    viewHolder2.iv_coupon_status.setVisibility(View.GONE);
                    // Only unused coupons get a click listener. Any listener from a recycled
                    // view is cleared above on every bind.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CardCoupon coupon = list.get(position);
                            // The coupon is looked up by position at click time, and a null entry
                            // is ignored.
                            if (coupon == null) {
                                return;
                            }
                            // Limit style 1 opens the product list by gift code and description,
                            // ahead of the shop and search routes.
                            if (list.get(position).getIsLimitStyle() == 1) {
                                CardCouponProductListActivity.launch(mContext, list.get(position).getGiftCode(), list.get(position).getFullDes());
                            } else{
                                /**
                                 * 商铺类优先跳转店铺
                                 */
                                if (coupon.getScopeType() == 2 && !TextUtils.isEmpty(coupon.getShopCode())) {
                                    // Reached only for shop scope with a non-empty shop code. The
                                    // coupon is logged and its shop page opened, and the brand
                                    // search is skipped.
                                    LogUtils.i(TAG, coupon.toString());
                                    ShopV2Activity.launche(mContext, coupon.getShopCode());
                                    return;
                                }
                                // Every other card falls back to a product search filtered by its
                                // usable brands.
                                String brand = coupon.getCanUseBrands();
                                startSearchActivity(brand);
                            }
                        }
                    });
                } else if (INACTIVATED.equals(status2)) {
                    viewHolder2.iv_coupon_status.setVisibility(View.VISIBLE);
                    viewHolder2.iv_coupon_status.setImageResource(R.drawable.coupons_unactivated);
                }
                break;
        }
        return convertView;
    }

    /**
     * 进入搜索页面，筛选该类商品
     */
    private void startSearchActivity(String canUseBrands) {
        Intent intent = new Intent();
        // Null, empty and "null" all become an empty brand extra, so the search screen always gets
        // the key.
        if (canUseBrands != null && !canUseBrands.equals("") && !"null".equals(canUseBrands)) {
            intent.putExtra("brand", canUseBrands);
        } else {
            intent.putExtra("brand", "");
        }

        IntentUtil.callSearchProductActivityV2(this.mContext, intent);
    }

    private String getStringDateShort(String strDate) {
        String date = "";
        // Returns the text before the first space, or the whole value if it has none. strDate must
        // not be null.
        date = strDate.split(" ")[0];
        return date;
    }


    /**
     * Cached views of the expired discount-card layout, including both the price and the discount
     * blocks.
     */
    private class ViewHodler1 {
        LinearLayout ll_price;
        LinearLayout ll_discount;
        TextView tv_amt;
        TextView tv_price_flag;
        TextView tv_can_use;
        TextView tv_brand;
        TextView tv_discount;
        TextView tv_time;
        ImageView iv_coupon_status;
        TextView tv_desc_txt;
    }

    /**
     * Cached views of the active layout, plus the container that takes the scope-type background.
     */
    private class ViewHodler2 {
        LinearLayout ll_price;
        LinearLayout ll_discount;
        TextView tv_amt;
        TextView tv_price_flag;
        TextView tv_can_use;
        TextView tv_brand;
        TextView tv_discount;
        TextView tv_time;
        LinearLayout ll_discount_card_main;
        ImageView iv_coupon_status;
        TextView tv_desc_txt;
    }

}
