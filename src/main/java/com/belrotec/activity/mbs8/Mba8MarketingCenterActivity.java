/*
 * Shows a two-line menu and opens the coupon screen or the gift offer screen for the tapped line.
 */
package com.belrotec.activity.mbs8;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrotec.activity.BaseFragmentActivity;

/**
 * Marketing centre of the seller centre: the shop's coupons and its "buy more, get a gift" offers.
 */
public class Mba8MarketingCenterActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // The order of these labels must match the positions tested in onItemClick.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"优惠券", "满就送"}));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens coupons. Every other position opens the gift screen.
        if (position == 0) {
            Mbs8MarketingCenterCouponActivity.launch(this);
        } else {
            Mbs8MarketingCenterGiftActivity.launch(this);
        }
    }
}
