/*
 * Shows a multi-step body-measurement flow in a ViewPager that the user cannot swipe. Its pages
 * come from a fragment pager adapter built from the style configuration, the self-help course list
 * and the measurement entity, all taken from the launch intent. Steps change only through
 * setVolumeCurrentStep, which jumps without animation. Back presses go to the JCVideoPlayer first,
 * and all videos are released when the activity is destroyed.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.CustomizedVolumeBodyPagerAdapter;
import com.belrotec.activity.mbs8.storeApply.ui.NoSlideViewPager;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.ui.TopBarCustomView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VolumeBodyActivity extends BaseFragmentActivity implements View.OnClickListener, TopBarCustomView.OnBackListener {

    private TopBarCustomView mTopBar;
    private NoSlideViewPager mViewPager;
    private List<SelfHelpCourseListBean> mSelfHelpCourseList;
    private StyleCustomizedConfigBean mAllConfigBean;
    private CustomizedVolumeBodyPagerAdapter mPagerAdapter;
    private VolumeBodyEntity mVolumeBodyEntity;

    /**
     * The course list is cast to ArrayList for the intent, so callers must pass an ArrayList or
     * the cast throws ClassCastException.
     */
    public static void launch(Context context, StyleCustomizedConfigBean allData, List<SelfHelpCourseListBean> selfHelpCourseList,
                              VolumeBodyEntity volumeBodyData) {
        Intent intent = new Intent(context, VolumeBodyActivity.class);
        intent.putExtra("CustomizedStyle_AllConfigBean", allData);
        intent.putParcelableArrayListExtra("CustomizedStyle_SelfHelpCourseListBean",
                (ArrayList<? extends Parcelable>) selfHelpCourseList);
        intent.putExtra("CustomizedStyle_VolumeBodyEntity", volumeBodyData);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_body);
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // When a video player consumes the back press, such as leaving full screen, the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any playing videos so playback does not outlive the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    private void doActionGetExtra() {
        Intent intent = getIntent();
        mAllConfigBean = intent.getParcelableExtra("CustomizedStyle_AllConfigBean");
        mSelfHelpCourseList = intent.getParcelableArrayListExtra("CustomizedStyle_SelfHelpCourseListBean");
        mVolumeBodyEntity = intent.getParcelableExtra("CustomizedStyle_VolumeBodyEntity");
    }

    private void initView() {
        mViewPager = (NoSlideViewPager) findViewById(R.id.viewPager);
        doInitViewPager();
    }

    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findViewById(R.id.top_bar);
        mTopBar.setOnBackListener(this);
    }

    private void doInitViewPager() {
        // Must run after doActionGetExtra, since the adapter is built from the three extras read
        // there.
        mPagerAdapter = new CustomizedVolumeBodyPagerAdapter(getSupportFragmentManager(),
                mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void setVolumeCurrentStep(int position) {
        // Ignores out-of-range steps. For a 3-page adapter, position 3 or higher does nothing.
        if (position >= mPagerAdapter.getCount()) return;
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onBackListener(View v) {
        finish();
    }

    private void initData() {
    }

}
