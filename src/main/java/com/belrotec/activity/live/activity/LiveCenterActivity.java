package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.adapter.LiveListAdapter;
import com.belrotec.activity.live.fragment.LivePendingFragment;
import com.belrotec.activity.live.fragment.LiveSowingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's live centre: the rooms still to go live (start, trial, edit goods) and the ones
 * already broadcast (replays), as two tabs.
 */
public class LiveCenterActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LiveCenterActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LivePendingFragment.newInstance());
        fragments.add(LiveSowingFragment.newInstance());
        pager.setAdapter(new LiveListAdapter(getSupportFragmentManager(), this, fragments, new String[]{"待直播", "已直播"}));
        tabs.setupWithViewPager(pager);
    }
}
