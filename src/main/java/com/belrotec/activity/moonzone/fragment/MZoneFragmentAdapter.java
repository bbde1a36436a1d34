/*
 * Pages of the official competition screen, filled through setData as in its base class.
 */
package com.belrotec.activity.moonzone.fragment;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the official competition screen.
 */
public class MZoneFragmentAdapter extends MainFragmentAdapter {

    public MZoneFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
