/*
 * Full-screen popup that pages through picture URLs, one Mbs8PictureReviewFragment per page, using
 * the picture review layout. The constructor does all the work: it configures the window, shows it
 * at the bottom of root and then fills the pager.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrotec.R;
import com.belrotec.activity.mbs8.Fragment.Mbs8PictureReviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Mbs8PictureReviewWindow extends PopupWindow {

    private List<String> mPicUrls;
    private ViewPager mViewPager;
    private PictureReviewAdapter mAdapter;

    public Mbs8PictureReviewWindow(Context context, View root, List<String> picUrls) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.mbs8_activity_picture_review, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        setAnimationStyle(android.R.anim.accelerate_decelerate_interpolator);
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        update();
        mViewPager = (ViewPager) contentView.findViewById(R.id.id_content);
        mPicUrls = new ArrayList<>();
        // Copies the URLs, so later changes to the caller's list do not affect this window.
        mPicUrls.addAll(picUrls);
        // The cast expects the inflated view's context to be an AppCompatActivity, whose support
        // FragmentManager hosts the page fragments.
        mAdapter = new PictureReviewAdapter(((AppCompatActivity) contentView.getContext()).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private final class PictureReviewAdapter extends FragmentStatePagerAdapter {

        PictureReviewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the window's own copy of the URLs, the same list that getCount sizes.
            return Mbs8PictureReviewFragment.newInstance(mPicUrls.get(position));
        }

        @Override
        public int getCount() {
            return mPicUrls.size();
        }
    }
}
