/*
 * Binds a list of CardCoupon records to two row layouts in an Android list. Rows whose status is
 * abolished, used or expired use the expired layout with a status stamp. All other rows use the
 * active layout, whose background depends on the coupon's scope type. getItemViewType picks the
 * layout for a position, and getView either inflates that layout and caches its views in a holder
 * stored as the view's tag, or reuses the holder from a recycled view. Active rows with the unused
 * status get a click handler that opens either the coupon's product list or a brand-filtered
 * product search through startSearchActivity.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.coupon.CardCouponProductListActivity;
import com.belrotec.android.entity.CardCoupon;
import com.belrotec.utils.IntentUtil;

import java.util.ArrayList;

public class CardCouponDetailsAdapter extends BaseAdapter {
    /**
     * Values returned by getItemViewType. They must stay within 0 to getViewTypeCount() - 1,
     * because the list view uses them to decide which recycled view to pass back.
     */
    public static final int VALUE_HAS_BEEN_USED = 0;
    public static final int VALUE_NOT_USED = 1;

    /**
     * Status strings compared against CardCoupon.getStatus(). The first three select the expired
     * layout and the last two select the active one.
     */
    private static final String ABOLISHED = "已作废";// 已作废
    private static final String USED = "已使用";// 已使用
    private static final String EXPIRED = "已过期";// 已过期
    private static final String UN_USED = "未使用";// 未使用
    private static final String INACTIVATED = "未激活";// 未激活

    private LayoutInflater mInflater;
    /**
     * Backing data, held as given and read on every call rather than copied. getCount treats null
     * as empty, but the other methods index into it directly.
     */
    private ArrayList<CardCoupon> list;
    private Context mContext;

    public CardCouponDetailsAdapter(ArrayList<CardCoupon> list, Context mContext) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Each layout is recycled separately, so this count has to match the number of distinct
        // values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a status equal to USED returns VALUE_HAS_BEEN_USED. UN_USED, INACTIVATED, null
        // or any unrecognised string all end in VALUE_NOT_USED, the last through the fallback
        // return at the end.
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
        // The type decides both which layout is inflated and which holder class is read back from
        // a recycled view's tag.
        int type = getItemViewType(position);

        // A view without a tag has no holder to reuse, so it is replaced by a newly inflated row.
        if (convertView == null || convertView.getTag() == null) {
            switch (type) {
                case VALUE_HAS_BEEN_USED:
                    viewHolder1 = new ViewHodler1();
                    convertView = mInflater.inflate(R.layout.list_item_card_coupon_expired, null);
                    viewHolder1.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
                    viewHolder1.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
                    viewHolder1.tv_gift_name = (TextView) convertView
                            .findViewById(R.id.tv_card_coupon_target_expired);
                    viewHolder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder1.iv_coupon_status = (ImageView) convertView
                            .findViewById(R.id.iv_coupon_status);
                    viewHolder1.tv_price_flag = (TextView) convertView
                            .findViewById(R.id.tv_price_flag);
                    viewHolder1.tv_desc_txt = (TextView) convertView.findViewById(R.id.tv_desc_txt);
                    // Storing the holder as the tag lets later binds skip the findViewById
                    // lookups.
                    convertView.setTag(viewHolder1);
                    break;
                case VALUE_NOT_USED:
                    viewHolder2 = new ViewHodler2();
                    convertView = mInflater.inflate(R.layout.list_item_card_coupon, null);
                    viewHolder2.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
                    viewHolder2.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
                    viewHolder2.tv_gift_name = (TextView) convertView
                            .findViewById(R.id.tv_card_coupon_target);
                    viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder2.card_coupon_main = (LinearLayout) convertView
                            .findViewById(R.id.card_coupon_main);
                    viewHolder2.iv_coupon_status = (ImageView) convertView
                            .findViewById(R.id.iv_coupon_status);
                    viewHolder2.tv_price_flag = (TextView) convertView
                            .findViewById(R.id.tv_price_flag);
                    viewHolder2.tv_desc_txt = (TextView) convertView.findViewById(R.id.tv_desc_txt);
                    convertView.setTag(viewHolder2);
                    break;
            }
        } else {
            // The list view only passes back a view of the same type, so the tag holds the
            // matching holder class.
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
        String amt = list.get(position).getAmt().substring(0, list.get(position).getAmt().length() - 1);

        // amt above drops the last character of getAmt(), so "50元" becomes "50". getAmt() must
        // therefore be non-null and non-empty.
        if (type == VALUE_HAS_BEEN_USED) {
            viewHolder1.tv_amt.setText(amt);
            // Wraps getFullAmt() as given; a full amount of 100 reads 满100元可用.
            viewHolder1.tv_can_use.setText("满" + list.get(position).getFullAmt() + "元可用");
            String brands = list.get(position).getBrandNames();
            // Brand names may arrive as null or as the literal string "null", and both are shown
            // as empty text.
            if (brands == null || "null".equals(brands)) {
                brands = "";
            }
            viewHolder1.tv_gift_name.setText(brands);
            // Only the date part of the start and end values is kept, joined by 至.
            viewHolder1.tv_time.setText(
                    getStringDateShort(list.get(position).getStartDate()) + " 至 " + getStringDateShort(list.get(position).getEndDate()));
            String status = list.get(position).getStatus();

            // One of the three stamps always applies here, since getItemViewType returns
            // VALUE_HAS_BEEN_USED only for these statuses.
            viewHolder1.iv_coupon_status.setVisibility(View.VISIBLE);
            if (ABOLISHED.equals(status)) {
                viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_invalid);
            } else if (USED.equals(status)) {
                viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_used);
            } else if (EXPIRED.equals(status)) {
                viewHolder1.iv_coupon_status.setImageResource(R.drawable.coupons_expired);
            }
            viewHolder1.tv_desc_txt.setText("备注：" + list.get(position).getGiftName());
        } else {
            // If no active holder was obtained, the row is returned without any coupon data bound
            // to it.
            if (viewHolder2 == null) {
                return convertView;
            }
            // A scope type other than 0, 1 or 2 leaves whatever background the layout or an
            // earlier bind set.
            int scopeType = list.get(position).getScopeType();
            // 优惠券适用范围：0：全部、1：自营 、2：商家、
            if (scopeType == 0) {
                viewHolder2.card_coupon_main.setBackgroundResource(R.drawable.mine_assets_coupons_all);
            } else if (scopeType == 1) {
                viewHolder2.card_coupon_main.setBackgroundResource(R.drawable.mine_assets_coupons_selfsupport);
            } else if (scopeType == 2) {
                viewHolder2.card_coupon_main.setBackgroundResource(R.drawable.mine_assets_coupons_shop);
            }
            String status = list.get(position).getStatus();
            if (UN_USED.equals(status)) {
                viewHolder2.iv_coupon_status.setVisibility(View.GONE);
                // The listener reads position when clicked, so it acts on whatever item is at that
                // index in the list at that moment. Rows of inactive status have any listener left
                // by a previous bind of a recycled view cleared.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A limit style of 1 opens the coupon's product list by gift code and
                        // description. Any other value searches by the coupon's usable brands.
                        if (list.get(position).getIsLimitStyle() == 1){
                            CardCouponProductListActivity.launch(mContext, list.get(position).getGiftCode(), list.get(position).getFullDes());
                        }
                        else {
                            String brand = list.get(position).getCanUseBrands();
                            startSearchActivity(brand);
                        }
                    }
                });
            } else if (INACTIVATED.equals(status)) {
                viewHolder2.iv_coupon_status.setVisibility(View.VISIBLE);
                viewHolder2.iv_coupon_status.setImageResource(R.drawable.coupons_unactivated);
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
            // The fields below are set for every active row, after the status-specific handling
            // above.
            viewHolder2.tv_amt.setText(amt);
            viewHolder2.tv_can_use.setText("满" + list.get(position).getFullAmt() + "元可用");
            String brands = list.get(position).getBrandNames();
            if (brands == null || "null".equals(brands)) {
                brands = "";
            }
            viewHolder2.tv_gift_name.setText(brands);
            viewHolder2.tv_time.setText(
                    getStringDateShort(list.get(position).getStartDate()) + " 至 " + getStringDateShort(list.get(position).getEndDate()));
            viewHolder2.tv_desc_txt.setText("备注：" + list.get(position).getGiftName());
        }
        return convertView;
    }

    /**
     * 进入搜索页面，筛选该类商品
     */
    private void startSearchActivity(String canUseBrands) {
        Intent intent = new Intent();
        // Null, empty and the literal string "null" all become an empty brand extra, so the search
        // screen always receives the key.
        if (canUseBrands != null && !canUseBrands.equals("") && !"null".equals(canUseBrands)) {
            intent.putExtra("brand", canUseBrands);
        } else {
            intent.putExtra("brand", "");
        }
        IntentUtil.callSearchProductActivityV2(mContext, intent);
    }

    private String getStringDateShort(String strDate) {
        String date = "";
        // Keeps the text before the first space: "A B" gives "A", and a value without a space is
        // returned whole. strDate must not be null.
        date = strDate.split(" ")[0];
        return date;
    }

    /**
     * Views of the expired layout, cached so a recycled row is rebound without looking them up
     * again.
     */
    private class ViewHodler1 {
        TextView tv_amt;
        TextView tv_price_flag;
        TextView tv_can_use;
        TextView tv_gift_name;
        TextView tv_time;
        ImageView iv_coupon_status;
        TextView tv_desc_txt;
    }

    /**
     * Views of the active layout, plus the container whose background reflects the scope type.
     */
    private class ViewHodler2 {
        TextView tv_amt;
        TextView tv_price_flag;
        TextView tv_can_use;
        TextView tv_gift_name;
        TextView tv_time;
        LinearLayout card_coupon_main;
        ImageView iv_coupon_status;
        TextView tv_desc_txt;
    }

}
