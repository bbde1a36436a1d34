/*
 * Hosts the two coupon tabs in a layout built in code: a bar of two equal-width labels above a
 * frame that holds one fragment at a time. launche is the entry point. It packs the order's
 * coupons, amount, current choice and cart into the intent and starts the screen with
 * REQUEST_CODE, so the caller's onActivityResult must match that code. select keeps the
 * highlighted label and the shown fragment in step, and the first tab is selected on create.
 */
package com.belrotec.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.android.entity.OrderSettlement.AcctLqItemNew;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Coupons of the order being settled: the usable ones (FragmentEnabled, which returns the chosen
 * coupons as "mCouponCheckBoxMap") and the unusable ones (FragmentDisable), one tab each.
 */
public class Activity_Coupons extends FragmentActivity {

    /**
     * Request code the caller checks in onActivityResult to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 999;
    private TextView[] tabs;
    private Fragment[] fragments;
    private int containerId;

    public static void launche(Activity activity, ArrayList<AcctLqItemNew> ticketlist, float orderAmount,
                               Map<Integer, AcctLqItemNew> checkedMap, ArrayList<ShoppingCartInfo> cartInfoList) {
        Intent intent = new Intent(activity, Activity_Coupons.class);
        intent.putExtra("ticketlist", ticketlist);
        intent.putExtra("orderAmount", orderAmount);
        // The map is put as Serializable, so the passed map must be a serializable implementation
        // such as HashMap, or the cast throws ClassCastException.
        intent.putExtra("mCouponCheckBoxMap", (Serializable) checkedMap);
        intent.putExtra("cartInfoList", cartInfoList);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        // A framework id is reused as the container id, so the fragment manager can find the frame
        // without a layout file.
        containerId = android.R.id.widget_frame;
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Both fragments are built once and reused. replace tears down the previous fragment's
        // view, so a tab rebuilds its view each time it is shown again.
        fragments = new Fragment[]{new FragmentEnabled(this), new FragmentDisable(this)};
        tabs = new TextView[2];
        String[] names = {"可用礼券", "不可用礼券"};
        for (int i = 0; i < 2; i++) {
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(names[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 30, 0, 30);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected label is red and the other is dark grey.
            tabs[i].setTextColor(i == index ? Color.parseColor("#DD2726") : Color.parseColor("#333333"));
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, fragments[index]).commit();
    }
}
