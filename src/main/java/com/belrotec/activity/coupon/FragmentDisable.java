/*
 * Shows the unusable coupons read-only, reusing the layout of the usable tab. onCreateView
 * inflates that layout and hides its confirm button. onActivityCreated posts the member's CusCode
 * to CouponPresenter, which calls back onLoadSuccess or onLoadFail. Each row is the usable-coupon
 * row with its checkbox and edit area hidden, drawn at half opacity.
 */
package com.belrotec.activity.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrotec.R;
import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.welnetra.presenter.CouponPresenter;

import java.util.ArrayList;

/**
 * The member's coupons that cannot be used on this order, listed without a choice.
 */
public class FragmentDisable extends Fragment {
    private Context ctx;
    private View view;
    private LinearLayout coupon_data_layout, null_data_layout;

    /**
     * Takes the host context directly. The empty constructor below is the one the framework uses
     * when it recreates the fragment, and ctx is then filled from getActivity.
     */
    @SuppressLint("ValidFragment")
    public FragmentDisable(Context ctx) {
        this.ctx = ctx;
    }

    public FragmentDisable() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coupon_enable, container, false);
        coupon_data_layout = (LinearLayout) view.findViewById(R.id.coupon_data_layout);
        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        view.findViewById(R.id.ok).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx == null) ctx = getActivity();
        JSONObject json = new JSONObject();
        json.put("CusCode", ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
        new CouponPresenter(this).getDisableCoupon(ctx, json.toJSONString());
    }

    public void onLoadSuccess(ArrayList<AcctLqItemNew> list) {
        // A reply that arrives before the view exists is dropped.
        if (view == null) return;
        // Rows are cleared first, so a repeated load does not list a coupon twice; an empty list
        // leaves no rows and keeps the empty layout hidden.
        coupon_data_layout.removeAllViews();
        null_data_layout.setVisibility(View.GONE);
        for (AcctLqItemNew item : list) {
            // The balance and the payment type name are prefixed with "" so that setText receives
            // a string whatever their type.
            View row = View.inflate(ctx, R.layout.item_coupon_enable, null);
            ((TextView) row.findViewById(R.id.AcctLqBal)).setText("" + item.getAcctLqBal());
            ((TextView) row.findViewById(R.id.use_rule)).setText("满" + item.getMinOrderAmt() + "元使用");
            ((TextView) row.findViewById(R.id.use_scope)).setText(item.getRangeInfo());
            ((TextView) row.findViewById(R.id.use_time)).setText(item.getENDTIME());
            ((TextView) row.findViewById(R.id.payTypeName)).setText("" + item.getPayTypeName());
            row.findViewById(R.id.checkBox).setVisibility(View.GONE);
            row.findViewById(R.id.edit_layout).setVisibility(View.GONE);
            row.setAlpha(0.5f);
            coupon_data_layout.addView(row);
        }
    }

    public void onLoadFail() {
        if (view == null) return;
        null_data_layout.setVisibility(View.VISIBLE);
    }
}
