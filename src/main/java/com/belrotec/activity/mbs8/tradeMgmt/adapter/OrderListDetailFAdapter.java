/*
 * Feeds a fragment pager with eight order-status tabs, each built by
 * OrderListDetailFragment.newInstance from the title and code at its position.
 */
package com.belrotec.activity.mbs8.tradeMgmt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrotec.activity.mbs8.tradeMgmt.fragment.OrderListDetailFragment;
import com.belrotec.utils.LogUtils;

public class OrderListDetailFAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] mPageTitles;
    private String[] mPageCodes;

    public OrderListDetailFAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        // Titles and codes are paired by index and must stay the same length, because getCount
        // counts titles; code "0" (全部) asks for all orders, while "1" to "7" become status filters
        // in the fragment.
        mPageTitles = new String[]{"全部", "待付款", "待发货", "已发货", "待评价", "退款中", "已完成", "已关闭",};
        mPageCodes = new String[]{"0", "1", "2", "3", "4", "5", "6", "7",};
    }

    @Override
    public Fragment getItem(int position) {
        return OrderListDetailFragment.newInstance(position, mPageTitles[position], mPageCodes[position]);
    }

    @Override
    public int getCount() {
        return mPageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LogUtils.e("orderlist", "getPageTitle: " + position);
        return mPageTitles[position];
    }
}
