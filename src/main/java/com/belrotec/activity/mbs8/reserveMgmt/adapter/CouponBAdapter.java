/*
 * Binds shop coupon rows into store_coupon_item_layout, where one row layout holds both a full-cut
 * block and a discount block. getItemViewType picks the block from the coupon's Units field. bind
 * then shows that block, hides the other one and fills its text views from the GiftBean. update
 * replaces the rows and add appends a page, and both then call notifyDataSetChanged.
 */
package com.belrotec.activity.mbs8.reserveMgmt.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.GiftBean;
import com.belrotec.utils.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponBAdapter extends ViewHolderAdapter<GiftBean> {

    /**
     * Looked up again in every bind call before the init methods read them, so they always refer
     * to the row currently being bound.
     */
    private LinearLayout mLlCouponStyleFullCut;
    private LinearLayout mLlCouponStyleDiscount;

    public CouponBAdapter(List<GiftBean> datas) {
        super(datas);
    }

    /**
     * Clears and refills the held list; the activity uses it for page one.
     */
    public void update(List<GiftBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing rows.
     */
    public void add(List<GiftBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bind(ViewHolder viewHolder, int position, View view, ViewGroup parent) {
        mLlCouponStyleFullCut = viewHolder.findById(view, R.id.ll_coupon_style_full_cut);
        mLlCouponStyleDiscount = viewHolder.findById(view, R.id.ll_coupon_style_discount);

        // Type 0 (Units neither 1 nor 2, or a null bean) matches no case, so the row's views are
        // left as bind found them.
        switch (getItemViewType(position)) {
            case 1:
                initCouponStyleFullCut(viewHolder, position, view);
                break;
            case 2:
                initCouponStyleDiscount(viewHolder, position, view);
                break;
        }
    }

    private void initCouponStyleFullCut(ViewHolder viewHolder, int position, View view) {
        // Both blocks share one row layout, so the discount block has to be hidden explicitly
        // here.
        mLlCouponStyleFullCut.setVisibility(View.VISIBLE);
        mLlCouponStyleDiscount.setVisibility(View.GONE);

        TextView tvCutMoney = viewHolder.findById(view, R.id.tv_cut_money);
        TextView tvFullMoney = viewHolder.findById(view, R.id.tv_full_money);
        TextView tvBrandTitle = viewHolder.findById(view, R.id.tv_full_cut_brand_title);
        TextView tvEndTime = viewHolder.findById(view, R.id.tv_full_cut_end_time);
        TextView tvRemark = viewHolder.findById(view, R.id.tv_full_cut_remark);

        GiftBean giftBean = mDatas.get(position);
        if (giftBean != null) {
            // %s prints "null" for a null field instead of throwing.
            tvCutMoney.setText(String.format(Locale.getDefault(), "%s", giftBean.DisAMT));
            tvFullMoney.setText(String.format(Locale.getDefault(), "%s", giftBean.FullDes));
            tvBrandTitle.setText(String.format(Locale.getDefault(), "%s", giftBean.BrandNames));

            // Both dates are parsed with the "yyyy-MM-dd HH:mm:ss" pattern through
            // TimeUtils.parse.
            Date startDate = TimeUtils.parse(giftBean.StartDate, "yyyy-MM-dd HH:mm:ss");
            Date endDate = TimeUtils.parse(giftBean.EndDate, "yyyy-MM-dd HH:mm:ss");

            // %tF renders each Date as year-month-day and drops the time of day; the two dates are
            // joined with 至, and a null Date prints as "null".
            tvEndTime.setText(String.format(Locale.getDefault(),
                    "%s至%s",
                    String.format(Locale.getDefault(), "%tF", startDate),
                    String.format(Locale.getDefault(), "%tF", endDate)));
            tvRemark.setText(String.format(Locale.getDefault(), "备注：%s", giftBean.Remark));
        }
    }

    private void initCouponStyleDiscount(ViewHolder viewHolder, int position, View view) {
        mLlCouponStyleDiscount.setVisibility(View.VISIBLE);
        mLlCouponStyleFullCut.setVisibility(View.GONE);

        TextView tvDiscountCount = viewHolder.findById(view, R.id.tv_discount_count);
        TextView tvDiscountCondition = viewHolder.findById(view, R.id.tv_discount_condition);
        TextView tvBrandTitle = viewHolder.findById(view, R.id.tv_discount_brand_title);
        TextView tvEndTime = viewHolder.findById(view, R.id.tv_discount_end_time);
        TextView tvRemark = viewHolder.findById(view, R.id.tv_discount_remark);

        GiftBean giftBean = mDatas.get(position);
        if(giftBean != null) {
            // Discount rows show DisRate where full-cut rows show DisAMT; the remaining fields are
            // filled as in initCouponStyleFullCut.
            tvDiscountCount.setText(String.format(Locale.getDefault(), "%s", giftBean.DisRate));
            tvDiscountCondition.setText(String.format(Locale.getDefault(), "%s", giftBean.FullDes));
            tvBrandTitle.setText(String.format(Locale.getDefault(), "%s", giftBean.BrandNames));

            Date startDate = TimeUtils.parse(giftBean.StartDate, "yyyy-MM-dd HH:mm:ss");
            Date endDate = TimeUtils.parse(giftBean.EndDate, "yyyy-MM-dd HH:mm:ss");

            tvEndTime.setText(String.format(Locale.getDefault(),
                    "%s至%s",
                    String.format(Locale.getDefault(), "%tF", startDate),
                    String.format(Locale.getDefault(), "%tF", endDate)));
            tvRemark.setText(String.format(Locale.getDefault(), "备注：%s", giftBean.Remark));
        }
    }

    @Override
    public int getItemViewType(int position) {
        GiftBean giftBean = mDatas.get(position);
        if (giftBean != null) {
            switch (giftBean.Units) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.store_coupon_item_layout;
    }
}
