/*
 * Pages of the emotion panel, one fragment an emotion set, filled through setData.
 */
package com.belrotec.activity.moonzone.view;

import android.support.v4.app.FragmentManager;

import com.belrotec.activity.moonzone.fragment.MainFragmentAdapter;

/**
 * Pages of the emotion panel, one fragment an emotion set.
 */
public class EmotionAdapter extends MainFragmentAdapter {

    public EmotionAdapter(FragmentManager fm) {
        super(fm);
    }
}
