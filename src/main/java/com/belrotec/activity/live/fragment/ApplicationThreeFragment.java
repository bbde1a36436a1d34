/*
 * Shows the third step of the anchor application flow, a fixed layout with no behaviour.
 */
package com.belrotec.activity.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrotec.R;
import com.belrotec.fragment.BaseFragment;

public class ApplicationThreeFragment extends BaseFragment {


    @SuppressLint("ValidFragment")
    public static ApplicationThreeFragment newInstance() {
        return new ApplicationThreeFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.live_application_stage_three;
    }

    /**
     * Does nothing, so the view shows the inflated layout unchanged, with no listeners or data
     * bound.
     */
    @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {

    }
}
