/*
 * Shows the user's favourites under three tabs inside one container, each tab backed by its own
 * fragment. Setup is deferred to onResume and runs once the login check passes, building the title
 * bar and tabs; selecting a tab calls setTab, which hides every fragment in the manager and then
 * shows, or adds on first use, the fragment tagged for that position. Fragments are created lazily
 * and then kept, so switching back to a tab reuses the same instance.
 */
package com.belrotec.android.activity.member.mycollect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.utils.Tools;

public class MyCollectActivityV2 extends BaseFragmentActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    /**
     * Tags under which each tab's fragment is stored, letting setTab find an instance that was
     * already added instead of adding a second one.
     */
    public static final String FRAGMENT1 = "product";
    public static final String FRAGMENT2 = "reduction";
    public static final String FRAGMENT3 = "shop";
    private FrameLayout layoutContainer;
    private FragmentManager fragmentManager;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, MyCollectActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_v2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not in onCreate, so the view is set up only once the user is
        // logged in; later resumes skip initView once the tabs exist.
        if (checkLogin(true)) {
            alreadyLoadData = true;
            if (mTabLayout == null) {
                initView();
            }
        }
    }


    private void initView(){
        fragmentManager = getSupportFragmentManager();
        initTitle();
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        // Tabs are added in this order, so positions 0, 1 and 2 match the cases in setTab.
        TabLayout.Tab tab =  mTabLayout.newTab().setText("商品");
        mTabLayout.addTab(tab);
        mTabLayout.addTab(mTabLayout.newTab().setText("降价"));
        mTabLayout.addTab(mTabLayout.newTab().setText("店铺"));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab never reaches onTabSelected; the posted setTab(0) shows the first fragment
        // instead.
        mTabLayout.addOnTabSelectedListener(this);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTab(0);
            }
        });
    }

    private void initTitle(){
        ((TextView)findViewById(R.id.tv_title)).setText("我的收藏");
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                Tools.showTopRightMorePop(this, v);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Builds one transaction that hides every fragment the manager holds, then shows or adds the
     * one for this position. A position outside 0 to 2 leaves everything hidden.
     */
    private void setTab(int position){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // getFragments() is checked for null before iterating.
        if (fragmentManager.getFragments()!=null){
            for (Fragment fragment : fragmentManager.getFragments()){
                ft.hide(fragment);
            }
        }
        switch (position){
            case 0:{
                Fragment fragment =  fragmentManager.findFragmentByTag(FRAGMENT1);
                if (fragment == null){
                    ft.add(R.id.layout_container, MyCollectProductFragment.newInstance(),FRAGMENT1);
                }else{
                    ft.show(fragment);
                }
            }
            break;
            case 1:{
                Fragment fragment =  fragmentManager.findFragmentByTag(FRAGMENT2);
                if (fragment == null){
                    // The second tab reuses the product fragment, created with the reduction flag
                    // true, under its own tag.
                    ft.add(R.id.layout_container, MyCollectProductFragment.newInstance(true),FRAGMENT2);
                }else{
                    ft.show(fragment);
                }
            }
            break;
            case 2:{
                Fragment fragment =  fragmentManager.findFragmentByTag(FRAGMENT3);
                if (fragment == null){
                    ft.add(R.id.layout_container, MyCollectShopFragment.newInstance(),FRAGMENT3);
                }else{
                    ft.show(fragment);
                }
            }
            break;
        }
        // Hides and the show or add are committed together, so only the chosen fragment stays
        // visible.
        ft.commit();
    }
}
