/*
 * Pages through the body-measuring steps: one page per self-help course plus one extra page at the
 * end. A course with a video or picture tutorial gets a CustomizedVolumeBodyFragment. Every other
 * position, including the extra page, gets a DefaultVolumeBodyFragment. Each page receives its
 * index, the config, the full course list, the measurement entity and the total count.
 */
package com.belrotec.activity.customizedMgmt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrotec.activity.customizedMgmt.fragment.CustomizedVolumeBodyFragment;
import com.belrotec.activity.customizedMgmt.fragment.DefaultVolumeBodyFragment;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.utils.Tools;

import java.util.List;

public class CustomizedVolumeBodyPagerAdapter extends FragmentPagerAdapter {

    private List<SelfHelpCourseListBean> mSelfHelpCourseList;

    /**Bean*/
    private StyleCustomizedConfigBean mAllConfigBean;
    private VolumeBodyEntity mVolumeBodyEntity;

    /**Fragment个数*/
    private int mFragmentCount;

    public CustomizedVolumeBodyPagerAdapter(FragmentManager fm, StyleCustomizedConfigBean allConfigBean,
                                            List<SelfHelpCourseListBean> selfHelpCourseList, VolumeBodyEntity volumeBodyEntity) {
        super(fm);
        this.mAllConfigBean = allConfigBean;
        this.mSelfHelpCourseList = selfHelpCourseList;
        this.mVolumeBodyEntity = volumeBodyEntity;
        // Three courses give a count of 4. The list must be non-null here, even though getItem
        // checks it for null.
        mFragmentCount = mSelfHelpCourseList.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // The size check sends the last index to the default page: with 3 courses, position 3
        // fails 3 > 3.
        if (!Tools.isNull(mSelfHelpCourseList) && mSelfHelpCourseList.size() > position) {
            SelfHelpCourseListBean selfHelpCourseListBean = mSelfHelpCourseList.get(position);
            if (Tools.isNotNull(selfHelpCourseListBean)) {
                // Either tutorial being non-null is enough to get the tutorial page.
                if (Tools.isNotNull(selfHelpCourseListBean.VideoCourse) || Tools.isNotNull(selfHelpCourseListBean.PictureCourse)) {
                    return CustomizedVolumeBodyFragment.newInstance(position, mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity, mFragmentCount);
                } else {
                    return DefaultVolumeBodyFragment.newInstance(position, mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity, mFragmentCount);
                }
            } else {
                return DefaultVolumeBodyFragment.newInstance(position, mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity, mFragmentCount);
            }
        } else {
            return DefaultVolumeBodyFragment.newInstance(position, mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity,mFragmentCount);
        }

    }

    @Override
    public int getCount() {
        return mFragmentCount;
    }
}
