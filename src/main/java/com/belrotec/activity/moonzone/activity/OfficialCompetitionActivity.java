/*
 * Shows an activity-details screen with three tabs (participants, introduction, special guests)
 * over a pager of three fragments that cannot be swiped. Clicks on the tab rows go through onClick
 * to changeListViewContent, which resets all tab styles, highlights the chosen tab, moves the
 * pager and tells the ScrollableLayout helper which fragment now scrolls. The initial state comes
 * from a simulated click on the participants row after the adapter and listeners are set.
 */
package com.belrotec.activity.moonzone.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.fragment.CompetitionGuestFragment;
import com.belrotec.activity.moonzone.fragment.CompetitionIntroductionFragment;
import com.belrotec.activity.moonzone.fragment.CompetitionPlayerFragment;
import com.belrotec.activity.moonzone.fragment.MZoneFragmentAdapter;
import com.belrotec.activity.moonzone.scrollablelayout.CustomViewPager;
import com.belrotec.activity.moonzone.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;

/**
 * 官方比赛
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class OfficialCompetitionActivity extends FragmentActivity implements View.OnClickListener{

    private TextView tvTitle, tv_special_people, tv_activity_introduction, tv_competition_people;
    private ImageView iv_more, iv_competition_people, iv_activity_introduction, iv_special_people;
    private CustomViewPager vp_scroll;
    // Fragments are added in the order player, introduction, guests, which must match the pager
    // indexes 0, 1, 2 used in changeListViewContent.
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private CompetitionPlayerFragment playerFragment = new CompetitionPlayerFragment();
    private CompetitionIntroductionFragment introductionFragment = new CompetitionIntroductionFragment();
    private CompetitionGuestFragment specialPeopleFragment = new CompetitionGuestFragment();

    private RelativeLayout rl_competition_people, rl_activity_introduction, rl_special_people;

    // The type values equal the pager positions of their fragments.
    public static final int TYPE_ACTIVITY_INTRODUCTION = 1;//活动简介
    public static final int TYPE_PLAYER = 0;//参赛人员
    public static final int TYPE_SPECIAL_PEOPLE = 2; //特邀嘉宾

    private ScrollableLayout sl_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_competition);
        initView();
    }

    private void initView() {

        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        iv_more = (ImageView) this.findViewById(R.id.iv_more);
        tvTitle.setText("活动详情");
        iv_more.setVisibility(View.GONE);

        rl_competition_people = (RelativeLayout) findViewById(R.id.rl_competition_people);
        rl_activity_introduction = (RelativeLayout) findViewById(R.id.rl_activity_introduction);
        rl_special_people = (RelativeLayout) findViewById(R.id.rl_special_people);

        tv_competition_people  = (TextView)findViewById(R.id.tv_competition_people);
        tv_activity_introduction  = (TextView)findViewById(R.id.tv_activity_introduction);
        tv_special_people = (TextView)findViewById(R.id.tv_special_people);

        iv_competition_people = (ImageView) findViewById(R.id.iv_competition_people);
        iv_activity_introduction = (ImageView) findViewById(R.id.iv_activity_introduction);
        iv_special_people = (ImageView) findViewById(R.id.iv_special_people);

        rl_competition_people.setOnClickListener(this);
        rl_activity_introduction.setOnClickListener(this);
        rl_special_people.setOnClickListener(this);

        sl_root = (ScrollableLayout) findViewById(R.id.sl_root);
        vp_scroll = (CustomViewPager) findViewById(R.id.vp_scroll);

        // With swiping off, the tab rows are the only way to change page, so the scroll container
        // set by changeListViewContent stays matched to the visible fragment.
        vp_scroll.setScanScroll(false);//设置viewpager滑动禁用

        fragmentList.add(playerFragment);
        fragmentList.add(introductionFragment);
        fragmentList.add(specialPeopleFragment);
        MZoneFragmentAdapter pagerAdapter = new MZoneFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList);
        vp_scroll.setAdapter(pagerAdapter);
        // Gives the scrollable layout a container before the first tab selection runs.
        sl_root.getHelper().setCurrentScrollableContainer(playerFragment);

        setSelectedTap();

    }

    // performClick goes through onClick to changeListViewContent(TYPE_PLAYER), so it only works
    // after the row listeners are set above.
    private void setSelectedTap() {
        restoreTapStatus(tv_competition_people);
        rl_competition_people.performClick();
    }

    // Sets all three labels to c5 and hides all three indicators, then colors the given label c4;
    // the caller shows the matching indicator.
    private void restoreTapStatus(TextView clickedView) {
        tv_competition_people.setTextColor(getResources().getColor(R.color.c5));
        tv_activity_introduction.setTextColor(getResources().getColor(R.color.c5));
        tv_special_people.setTextColor(getResources().getColor(R.color.c5));

        iv_competition_people.setVisibility(View.INVISIBLE);
        iv_activity_introduction.setVisibility(View.INVISIBLE);
        iv_special_people.setVisibility(View.INVISIBLE);

        clickedView.setTextColor(getResources().getColor(R.color.c4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_competition_people:
                changeListViewContent(TYPE_PLAYER);
                break;
            case R.id.rl_activity_introduction:
                changeListViewContent(TYPE_ACTIVITY_INTRODUCTION);
                break;
            case R.id.rl_special_people:
                changeListViewContent(TYPE_SPECIAL_PEOPLE);
                break;
        }
    }

    // A type other than the three constants changes nothing.
    public void changeListViewContent(int type){
        if(type == TYPE_PLAYER){
            restoreTapStatus(tv_competition_people);

            iv_competition_people.setVisibility(View.VISIBLE);

            vp_scroll.setCurrentItem(0);
            // The helper is updated with each page change so the outer layout scrolls with the
            // fragment now shown.
            sl_root.getHelper().setCurrentScrollableContainer(playerFragment);

        }else if(type == TYPE_ACTIVITY_INTRODUCTION){
            restoreTapStatus(tv_activity_introduction);

            iv_activity_introduction.setVisibility(View.VISIBLE);

            vp_scroll.setCurrentItem(1);
            sl_root.getHelper().setCurrentScrollableContainer(introductionFragment);

        }else if(type == TYPE_SPECIAL_PEOPLE){
            restoreTapStatus(tv_special_people);

            iv_special_people.setVisibility(View.VISIBLE);

            vp_scroll.setCurrentItem(2);
            sl_root.getHelper().setCurrentScrollableContainer(specialPeopleFragment);
        }
    }

}
