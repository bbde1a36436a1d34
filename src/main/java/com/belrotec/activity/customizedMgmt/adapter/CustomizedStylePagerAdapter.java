/*
 * Builds the style-selection pages from the config's StyleOption list, choosing each page's
 * fragment by its OptionCode. Code 1 gives a CustomizedStandardStyleFragment and code 2 a
 * CustomizedStyleFragment, each titled from CustomizedTabView.mStyleTabTextArray. Unlike the size
 * pager, the count is read from the list on every call.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrotec.activity.customizedMgmt.fragment.CustomizedStandardStyleFragment;
import com.belrotec.activity.customizedMgmt.fragment.CustomizedStyleFragment;
import com.belrotec.activity.customizedMgmt.ui.CustomizedTabView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleOptionBean;
import com.belrotec.ui.ScrollViewViewPager;

import java.util.List;

/**
 * 选择样式Adapter
 */
public class CustomizedStylePagerAdapter extends FragmentPagerAdapter {

    /**
     * toolbar中Tab数据
     */
    private List<StyleOptionBean> mTabData;

    /**
     * ViewPage
     */
    private ScrollViewViewPager mViewPager;

    /**
     * Bean
     */
    private StyleCustomizedConfigBean mAllConfigBean;

    /**
     * StyleOption is held by reference, so it must be non-null before getCount is called.
     */
    public CustomizedStylePagerAdapter(FragmentManager fm, ScrollViewViewPager scrollViewViewPager, StyleCustomizedConfigBean allPageDataBean) {
        super(fm);
        mViewPager = scrollViewViewPager;
        mAllConfigBean = allPageDataBean;
        mTabData = allPageDataBean.StyleOption;
    }

    @Override
    public Fragment getItem(int position) {
        // Codes [2, 1] put a CustomizedStyleFragment at page 0 and a
        // CustomizedStandardStyleFragment at page 1.
        int optionCode = mTabData.get(position).OptionCode;
        switch (optionCode) {
            case 1:
                return CustomizedStandardStyleFragment.newInstance(CustomizedTabView.mStyleTabTextArray[0], position, mViewPager, mAllConfigBean);
            case 2:
                return CustomizedStyleFragment.newInstance(CustomizedTabView.mStyleTabTextArray[1], position, mViewPager, mAllConfigBean);
            default:
                // Any other code, including 0, yields a null page.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mTabData.size();
    }



}
