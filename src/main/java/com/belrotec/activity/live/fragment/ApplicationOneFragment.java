/*
 * Shows the first step of the anchor application flow: one button that replaces this step with
 * ApplicationTwoFragment in the fm_live_application container. The host must therefore contain
 * that container view. Since the replace goes on the back stack, pressing Back returns to this
 * step.
 */
package com.belrotec.activity.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.fragment.BaseFragment;

public class ApplicationOneFragment extends BaseFragment implements View.OnClickListener {


    private TextView tv_next;

    @SuppressLint("ValidFragment")
    public static ApplicationOneFragment newInstance() {
        return new ApplicationOneFragment();
    }


    @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {

        // findById comes from BaseFragment and looks the view up inside rootView, the layout from
        // getLayoutResId.
        tv_next = (TextView) findById(rootView, R.id.tv_application_anchor);
        tv_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Checks the id even though only one view registers this listener, so more clickable views
        // can share this method later.
        if (v.getId() == R.id.tv_application_anchor) {
            ApplicationTwoFragment fragment = ApplicationTwoFragment.newInstance();
            // Uses the manager that hosts this fragment, so the replace swaps the host's own
            // container and not a nested one.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fm_live_application, fragment);
            // The entry is recorded under ApplicationThreeFragment's class name, and any
            // popBackStack by name must use that string.
            transaction.addToBackStack(ApplicationThreeFragment.class.getName());
            transaction.commit();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_application_stage_one;
    }
}
