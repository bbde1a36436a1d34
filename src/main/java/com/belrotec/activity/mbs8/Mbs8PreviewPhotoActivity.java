/*
 * Shows a full-screen pager of photos passed in through the intent, with a row of dot indicators
 * that tracks the page being scrolled. onCreate builds the views and then the adapter and dots
 * from the "dataList" extra. It then wires the back button, the layout resize and the page
 * listener, and finally reads the screen size. The page listener maps the pager position back to a
 * dot by taking it modulo the photo count.
 */
package com.belrotec.activity.mbs8;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8PreviewPhotoAdapter;

import java.util.ArrayList;

public class Mbs8PreviewPhotoActivity extends BaseBlankActivity implements View.OnClickListener {

    private ImageView mGoBack;
    private ViewPager mViewPager;
    private LinearLayout ll_container;
    private RelativeLayout mRelativeLayout;
    /**
     * Read in the pre-draw callback, which only fires once layout starts after onCreate returns,
     * so the value set by getDisplayMetrix is already there even though that method runs after
     * initListener.
     */
    private int ScreenWidth;
    private int screenHeight;

    /**
     * One dot per photo, in list order; its length is the modulus that maps pager positions back
     * to photos.
     */
    private ImageView[] mCircleImageViews;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_preview_phote);
        initView();
        initData();
        initListener();
        getDisplayMetrix();
    }

    /**
     * Both sizes come from the resources' display metrics, in pixels.
     */
    private void getDisplayMetrix() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    private void initView() {
        mGoBack = (ImageView)findViewById(R.id.mbs8_iv_preview_photo_go_back);
        mViewPager = (ViewPager)findViewById(R.id.mbs8_look_photo_view_pager);
        ll_container = (LinearLayout) findViewById(R.id.mbs8_look_pic_ll_container);
        mRelativeLayout = (RelativeLayout)findViewById(R.id.rl_main_view);
    }

    private void initData() {
        ArrayList datalist = getIntent().getParcelableArrayListExtra("dataList");
        Mbs8PreviewPhotoAdapter mbs8PreviewPhotoAdapter = new Mbs8PreviewPhotoAdapter(this,datalist);
        mViewPager.setAdapter(mbs8PreviewPhotoAdapter);
        // Starting at a multiple of the list size puts the pager far from position 0 while still
        // mapping to the first photo: with 3 photos it starts at item 3000, and 3000 % 3 = 0
        // matches the dot selected below.
        mViewPager.setCurrentItem(datalist.size() * 1000);

        ll_container.removeAllViews();
        mCircleImageViews = new ImageView[datalist.size()];
        for (int i = 0; i < datalist.size(); i++) {
            // Each dot layout is inflated without a parent and only attached to the container by
            // addView.
            View ll = LayoutInflater.from(this).inflate(R.layout.view_circle_img, null);
            mCircleImageViews[i] = (ImageView) ll.findViewById(R.id.img_view_circle);
            // The first dot starts selected to match the starting item, whose index modulo the
            // size is 0.
            if (i == 0) {
                mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
            } else {
                mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
            }
            ll_container.addView(ll);
        }
    }

    private void initListener() {
        mGoBack.setOnClickListener(this);
        mRelativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the resize runs on the first draw pass
                // only.
                mRelativeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = mRelativeLayout.getLayoutParams();
                params.width = ScreenWidth;
                params.height = screenHeight;
                mRelativeLayout.setLayoutParams(params);
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll, so the dot updates while
                // dragging: with 3 photos, position 3004 gives 3004 % 3 = 1, the second dot.
                int index = position % mCircleImageViews.length;
                for (int i = 0; i < mCircleImageViews.length; i++) {
                    if (i == index) {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
                    } else {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mbs8_iv_preview_photo_go_back:
                finish();
                break;
            default:
                break;
        }
    }
}
