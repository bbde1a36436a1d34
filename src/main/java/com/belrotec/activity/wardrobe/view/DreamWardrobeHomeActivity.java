/*
 * Drives the wardrobe home screen. The level area and the garment making button open other
 * activities, while the upgrade, friends, guide and give buttons ask DreamWardrobeHomePresenter to
 * show a dialog. The guide ViewPager gets its pages from the presenter. Touches on that pager go
 * to the presenter together with the current page index. The activity implements
 * DreamWardrobeHomeView, which lets the presenter read and control the pager, the content
 * container, the screen width and the context. The presenter is created in initDatas, after the
 * listeners are attached but still inside onCreate, before any click or touch can reach it.
 */
package com.belrotec.activity.wardrobe.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.adapter.GuidanceAdapter;
import com.belrotec.activity.wardrobe.presenter.DreamWardrobeHomePresenter;
import com.belrotec.activity.wardrobe.view.inter.DreamWardrobeHomeView;
import com.belrotec.ui.NoScrollViewPager;
import com.belrotec.ui.textview.StrokeTextView;

public class DreamWardrobeHomeActivity extends BaseFragmentActivity implements DreamWardrobeHomeView, View.OnClickListener, View.OnTouchListener {
    private StrokeTextView mTvLevel;
    private StrokeTextView mTvRiceNumber;
    private ImageView mIvUpgrade;
    private LinearLayout mLlLevel;
    private ImageView mIvFrends;
    private ImageView mIvGuide;
    private ImageView mIvGive;
    private ImageView mIvGarmentMaking;
    private NoScrollViewPager mVpGuide;
    private ImageView mIvClothes;
    private LinearLayout mLlCon;
    private DreamWardrobeHomePresenter mPresenter;
    private ImageView mIvLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wardrobe_home);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mIvFrends = ((ImageView) findViewById(R.id.iv_wardrobe_home_frends));
        mIvGuide = ((ImageView) findViewById(R.id.iv_wardrobe_home_guide));
        mIvGive = ((ImageView) findViewById(R.id.iv_wardrobe_home_give));
        mIvGarmentMaking = ((ImageView) findViewById(R.id.iv_wardrobe_home_garment_making));
        mLlLevel = ((LinearLayout) findViewById(R.id.ll_wardrobe_home_level));
        mIvUpgrade = ((ImageView) findViewById(R.id.iv_wardrobe_home_upgrade));
        mTvRiceNumber = ((StrokeTextView) findViewById(R.id.tv_wardrobe_home_rice_number));
        mIvClothes = ((ImageView) findViewById(R.id.iv_wardrobe_home_clothes));
        mVpGuide = ((NoScrollViewPager) findViewById(R.id.vp_wardrobe_home_guide));
        mLlCon = ((LinearLayout) findViewById(R.id.ll_wardrobe_home_con));
    }

    private void addListener() {
        mIvFrends.setOnClickListener(this);
        mIvGuide.setOnClickListener(this);
        mIvGive.setOnClickListener(this);
        mIvGarmentMaking.setOnClickListener(this);
        mIvUpgrade.setOnClickListener(this);
        mLlLevel.setOnClickListener(this);

        // Only the guide pager gets a touch listener; the other views respond to clicks.
        mVpGuide.setOnTouchListener(this);

    }

    private void initDatas() {
        mPresenter = new DreamWardrobeHomePresenter(this);

        // The guide starts visible on page 0, and its pages are views built by the presenter for
        // this activity.
        mVpGuide.setVisibility(View.VISIBLE);
        mVpGuide.setAdapter(new GuidanceAdapter(mPresenter.getGuidanceView(this)));
        mVpGuide.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wardrobe_home_level:
                startActivity(new Intent(this, LoveHeartActivity.class));
                break;
            case R.id.iv_wardrobe_home_upgrade:
                mPresenter.showUpGradeDialog(this);
                break;
            case R.id.iv_wardrobe_home_frends:
                mPresenter.showFrendsDialog(this);
                break;
            case R.id.iv_wardrobe_home_guide:
                mPresenter.showGuideDialog(this);
                break;
            case R.id.iv_wardrobe_home_give:
                mPresenter.showGvieDialog(this);
                break;
            case R.id.iv_wardrobe_home_garment_making:
                startActivity(new Intent(this, GarmentMakingActivity.class));
                break;
        }


    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event goes to the presenter with the index of the page now shown. Returning
        // true consumes the event, so the pager does not handle it itself; paging is left to the
        // presenter through the setters below.
        mPresenter.onTouchEvent(v, event, mVpGuide.getCurrentItem());
        return true;
    }

    @Override
    public ViewPager getVpGuide() {
        // Exposes the pager itself so the presenter can work with it directly.
        return mVpGuide;
    }

    @Override
    public void setVpGuideVisibility(int visibility) {
        mVpGuide.setVisibility(visibility);
    }

    @Override
    public void setVpGuideCurrentItem(int item) {
        mVpGuide.setCurrentItem(item);
    }

    @Override
    public void setLlConVisibility(int visibility) {
        // Lets the presenter show or hide the content container, using a View visibility constant.
        mLlCon.setVisibility(visibility);
    }

    @Override
    public int getScreenWidth() {
        // The width is returned negated. For example, a display 1080 pixels wide yields -1080, so
        // callers always receive a value of zero or less.
        return -getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Context getContexts() {
        // The activity serves as the context the presenter needs for views and dialogs.
        return this;
    }


}
