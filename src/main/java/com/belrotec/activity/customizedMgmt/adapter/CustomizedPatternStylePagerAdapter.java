/*
 * Supplies the two pages of the pattern picker: index 0 creates a SelectPatternStyleFragment and
 * index 1 an UploadPatternStyleFragment. Each page gets the shared pager, its index, its title
 * from mFragmentName and the same attribute bean. The page count comes from the title array, so
 * adding a page needs both a new title and a new case.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrotec.activity.customizedMgmt.fragment.SelectPatternStyleFragment;
import com.belrotec.activity.customizedMgmt.fragment.UploadPatternStyleFragment;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.ui.ScrollViewViewPager;

/**
 * 图案选择Adapter
 */
public class CustomizedPatternStylePagerAdapter extends FragmentPagerAdapter {

    /**标题*/
    private String[] mFragmentName = {"图案选择","上传"};

    /**ViewPage*/
    private ScrollViewViewPager mViewPager;

    /**Bean*/
    private UserDefAttrListBean mUserDefAttrListBean;

    /**
     * Keeps the pager and the bean only to hand them to each page as it is created.
     */
    public CustomizedPatternStylePagerAdapter(FragmentManager fm,ScrollViewViewPager scrollViewViewPager,
                                              UserDefAttrListBean userDefAttrListBean) {
        super(fm);
        mViewPager = scrollViewViewPager;
        mUserDefAttrListBean = userDefAttrListBean;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SelectPatternStyleFragment.newInstance(mViewPager,position,
                        mFragmentName[position],mUserDefAttrListBean);
            case 1:
                return UploadPatternStyleFragment.newInstance(mViewPager,position,
                        mFragmentName[position],mUserDefAttrListBean);
            default:
                // Not reached while getCount returns 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mFragmentName.length;
    }

}
