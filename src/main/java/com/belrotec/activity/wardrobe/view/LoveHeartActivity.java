/*
 * Switches between two tabs of heart content. The love count tab shows LoveHeartListFragment and
 * the medal tab shows LoveHeartGridFragment. Both fragments are added to one container once, in
 * initDatas, and from then on tabs switch by hiding one fragment and showing the other, so neither
 * is recreated and each keeps its state. A small triangle icon marks which tab is active, and the
 * screen opens on the list tab.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.wardrobe.view.inter.LoveHeartView;

public class LoveHeartActivity extends BaseFragmentActivity implements View.OnClickListener, LoveHeartView {
    /**
     * This is kept as a plain View because it is only used to receive clicks.
     */
    private View mIvLevel;
    private TextView mTvLoveName, mTvLoveCount, mTvLoveCount2;
    private LinearLayout mLlLoveCount,mLlLoveMedal;
    private LoveHeartListFragment mListFragment;
    private LoveHeartGridFragment mGridFragment;
    private ImageView mIvLoveTriangle,mIvLoveMedalTriangle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wardobe_love_heart);
        initViews();
        addListener();
        initDatas();
    }

    private void initViews() {
        mTvLoveCount2 = ((TextView) findViewById(R.id.tv_wardrobe_love_count2));
        mTvLoveCount = ((TextView) findViewById(R.id.tv_wardrobe_love_count));
        mTvLoveName = ((TextView) findViewById(R.id.tv_wardrobe_love_name));
        mIvLevel = findViewById(R.id.iv_wardrobe_home_level);
        mLlLoveCount = ((LinearLayout) findViewById(R.id.ll_wardrobe_love_count));
        mLlLoveMedal = ((LinearLayout) findViewById(R.id.ll_wardrobe_love_medal));
        mIvLoveTriangle = ((ImageView) findViewById(R.id.iv_love_count_triangle));
        mIvLoveMedalTriangle = ((ImageView) findViewById(R.id.iv_love_medal_triangle));
    }


    private void addListener() {
        mIvLevel.setOnClickListener(this);
        mLlLoveCount.setOnClickListener(this);
        mLlLoveMedal.setOnClickListener(this);
    }

    private void initDatas() {
        mListFragment = new LoveHeartListFragment();
        mGridFragment = new LoveHeartGridFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share fl_realContentArea; until the hide below runs, both would be
        // visible at once.
        transaction.add(R.id.fl_realContentArea, mListFragment);
        transaction.add(R.id.fl_realContentArea, mGridFragment);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but a transaction committed then may be lost on restore.
        transaction.commitAllowingStateLoss();
        // Fragment transactions run in commit order, so this hide/show applies after both
        // fragments are added, leaving the list tab visible first.
        showListFragemnt();


    }

    private void showGridFragemnt() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // hide/show keeps both fragments added and only changes visibility, which is cheaper than
        // replacing them and preserves their views.
        transaction.hide(mListFragment);
        transaction.show(mGridFragment);
        transaction.commitAllowingStateLoss();

        // INVISIBLE rather than GONE keeps the hidden triangle's space in the layout, so the tab
        // row does not shift when tabs switch.
        mIvLoveTriangle.setVisibility(View.INVISIBLE);
        mIvLoveMedalTriangle.setVisibility(View.VISIBLE);
    }

    private void showListFragemnt() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(mGridFragment);
        transaction.show(mListFragment);

        transaction.commitAllowingStateLoss();


        mIvLoveTriangle.setVisibility(View.VISIBLE);
        mIvLoveMedalTriangle.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wardrobe_home_level:

                break;
            case R.id.ll_wardrobe_love_count:
                showListFragemnt();
                break;
            case R.id.ll_wardrobe_love_medal:
                showGridFragemnt();
                break;
        }

    }

}
