/*
 * Builds the size-selection pages from the config's SizeOption list, one page per option. Each
 * page's type is picked by the option's OptionCode rather than by the page index. Every page gets
 * a title from CustomizedTabView.mSizeTabTextArray, its index, the shared pager and the whole
 * config bean. The count is taken once, in the constructor.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrotec.activity.customizedMgmt.fragment.HomeServiceMeasureSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.StandardSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.StoreServiceMeasureSizeFragment;
import com.belrotec.activity.customizedMgmt.fragment.VolumeBodyFragment;
import com.belrotec.activity.customizedMgmt.ui.CustomizedTabView;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.ui.ScrollViewViewPager;

import java.util.List;

/**尺码选择Adapter*/
public class CustomizedSizePagerAdapter extends FragmentPagerAdapter {

    /**ViewPage*/
    private ScrollViewViewPager mViewPager;

    /**Bean*/
    private StyleCustomizedConfigBean mAllConfigBean;

    /**
     * Refers to the same list object as allConfigBean.SizeOption, which must be non-null because
     * size() is called on it during construction.
     */
    private List<SizeOptionBean> mTabData;

    /**Item数量*/
    private int mTabCount;

    public CustomizedSizePagerAdapter(FragmentManager fm, ScrollViewViewPager scrollViewViewPager,
                                      StyleCustomizedConfigBean allConfigBean) {
        super(fm);
        this.mViewPager = scrollViewViewPager;
        this.mAllConfigBean = allConfigBean;
        mTabData = allConfigBean.SizeOption;
        mTabCount = mTabData.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Options with codes [3, 1] give a StandardSizeFragment at page 0 and a
        // HomeServiceMeasureSizeFragment at page 1.
        int optionCode = mTabData.get(position).OptionCode;
        switch (optionCode) {
            case 0:
                // Code 0 uses title index 3; codes 1, 2 and 3 use indices 0, 1 and 2, so the title
                // array order differs from the code order.
                return VolumeBodyFragment.newInstance(CustomizedTabView.mSizeTabTextArray[3],position,
                        mViewPager,mAllConfigBean);
            case 1:
                return HomeServiceMeasureSizeFragment.newInstance(CustomizedTabView.mSizeTabTextArray[0],position,
                        mViewPager,mAllConfigBean);
            case 2:
                return StoreServiceMeasureSizeFragment.newInstance(CustomizedTabView.mSizeTabTextArray[1],position,
                        mViewPager,mAllConfigBean);
            case 3:
                return StandardSizeFragment.newInstance(CustomizedTabView.mSizeTabTextArray[2],position,
                        mViewPager,mAllConfigBean);
            // Codes 3 and 4 both produce a StandardSizeFragment with the same title.
            case 4:
                return StandardSizeFragment.newInstance(CustomizedTabView.mSizeTabTextArray[2],position,
                        mViewPager,mAllConfigBean);
            default:
                // Any other code yields a null page.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mTabCount;
    }

}
