/*
 * Shows a full-screen pager of order detail images, built from a list and start index passed in
 * the launching intent. Each page draws a sample picture as a square of screen width and overlays
 * a second picture whose position and size are scaled from an 800-unit base. A row of dots under
 * the pager marks the current page, and a separate red dot slides over them as the user scrolls.
 * The slide distance comes from the dot spacing, which is measured once after the first layout.
 * Tapping any page closes the screen.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.android.entity.MyDetailEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单详情,点击图片,放大图片界面
 */
public class CustomOrderDetailBigPicActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Read from the intent and shared by the adapter and initDot; initDot calls size() on it
     * without a null check, so the launching intent must carry the list.
     */
    private List<MyDetailEntity> mList;
    private ViewPager mVp;
    /**
     * The start index. Its dot is drawn red at first and turned white the first time the sliding
     * red dot moves.
     */
    private int mPosition;
    private LinearLayout mLlContainer;
    private ImageView mImageView;
    /**
     * The pixel step between neighbouring dots, taken as the left edge of the second dot. The
     * first dot sits at left 0, so that edge equals the step.
     */
    private int mDisX;
    private ImageView mIvRedDot;
    /**
     * The first onPageScrolled callback only moves this from 0 to 1; the red dot starts moving
     * from the second callback on.
     */
    private int scrollStage = 0;//切换页面，第一个阶段，第一次回调后进入第二阶段
    private int dotSwitchStage = 2;//切换页面，第二阶段标志，默认状态为2，首次移动红点后变为3

    private static final int Pic_Request_Code = 0x8548;
    private static final String Pic_List = "pic_list";
    private static final String Pic_Index = "pic_index";
    private BigPictureAdapter mAdapter;

    /**
     * Sends the list and start index as intent extras and starts this screen for a result with
     * Pic_Request_Code.
     */
    public static void launch(Activity activity, ArrayList<MyDetailEntity> list, int pos) {
        Intent intent = new Intent(activity, CustomOrderDetailBigPicActivity.class);
        intent.putParcelableArrayListExtra(Pic_List, list);
        intent.putExtra(Pic_Index, pos);
        activity.startActivityForResult(intent, Pic_Request_Code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);

        mPosition = this.getIntent().getIntExtra(Pic_Index, 0);
        mList = this.getIntent().getParcelableArrayListExtra(Pic_List);

        mVp = (ViewPager) findViewById(R.id.id_my_vp);
        mAdapter = new BigPictureAdapter(mList, this);
        mVp.setAdapter(mAdapter);
        mVp.setCurrentItem(mPosition);
        // 缓存limit页面：如果page的范围设置为一个比较小的值，切换比较大的跳转的时候就重新初始化view
        mVp.setOffscreenPageLimit(0);

        mLlContainer = (LinearLayout) findViewById(R.id.ll_big_pic_dot_container);
        // 默认显示的red dot imageview
        mIvRedDot = (ImageView) findViewById(R.id.iv_red_dot);

        initDot();

        // getLeft() is only valid after layout, so the spacing is read in a one-shot global layout
        // listener that removes itself.
        mLlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With a single image, child 0 is used, whose left is 0, so mDisX stays 0 and the
                // red dot never moves.
                if (mList != null && mList.size() > 1) {
                    mImageView = (ImageView) mLlContainer.getChildAt(1);
                } else {
                    mImageView = (ImageView) mLlContainer.getChildAt(0);
                }
                // 根据两个小点的布局在layout 的位置，确定它们的距离
                mDisX = mImageView.getLeft();
                // 移除观察者
                mLlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mVp.setOnPageChangeListener(this);

        // Shows the dot frame and sets its top margin from DensityUtil.HeightRate with 0.88f.
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_dot_container);
        fl.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) fl.getLayoutParams();
        rlParams.topMargin = DensityUtil.HeightRate(this, 0.88f);
        fl.setLayoutParams(rlParams);
    }

    /**
     * 初始化viewpger底部点的个数
     */
    private void initDot() {
        // One params object is shared by every dot after the first, so each of them gets the same
        // 15 px left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // for指集合大小决定小点的个数
        for (int i = 0; i < mList.size(); i++) {
            ImageView img = new ImageView(getApplicationContext());
            if (i == mPosition) { // 当前显示的图片对应红点
                img.setBackgroundResource(R.drawable.custom_shape_dot_red);
            } else {
                img.setBackgroundResource(R.drawable.custom_shape_dot_white);
            }

            // The first dot keeps default params so it starts at left 0.
            if (i > 0) {
                params.leftMargin = 15;
                img.setLayoutParams(params);
            }
            // 添加进容器
            mLlContainer.addView(img);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrollStage == 0) {
            scrollStage = 1;
            LogUtils.e(scrollStage + "");
        } else if (scrollStage == 1) {
            mIvRedDot.setVisibility(View.VISIBLE);
            // For example, with mDisX of 25 px, half-way from page 2 to page 3 gives 2*25 + 0.5*25
            // = 62 px.
            int leftMargin = (int) (position * mDisX + positionOffset * mDisX);
            FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) mIvRedDot.getLayoutParams();
            rlParams.leftMargin = leftMargin;
            mIvRedDot.setLayoutParams(rlParams);
            // Runs once, on the first move: the fixed red dot is turned white so that only the
            // sliding dot shows red.
            if (dotSwitchStage == 2) {   // 设置两阶段分界线  2
                dotSwitchStage = 3;
                LogUtils.e(dotSwitchStage + "");
                ImageView img = (ImageView) mLlContainer.getChildAt(mPosition);
                img.setBackgroundResource(R.drawable.custom_shape_dot_white);
            }
        }


    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            default:
                break;
        }

    }


    /**
     * Builds one page per entity, overlaying the order picture on the style sample.
     */
    public class BigPictureAdapter extends PagerAdapter {

        private List<MyDetailEntity> screenUrls; // 订单预览图片的图片集合

        private Context mctx;

        public BigPictureAdapter(List<MyDetailEntity> list, Context ctx) {
            super();
            this.screenUrls = list;
            this.mctx = ctx;
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null.
            if (screenUrls != null) {
                if (screenUrls.size() >= 0) {
                    return screenUrls.size();
                }
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The view is inflated without a parent, so its picture sizes are set by hand below.
            View view = LayoutInflater.from(mctx).inflate(R.layout.custom_big_pic_item, null);

            ImageView sampleIv = (ImageView) view.findViewById(R.id.iv_make_order_detail_sample);
            ImageView framePic = (ImageView) view.findViewById(R.id.iv_make_order_detail_pic);

            MyDetailEntity entity = screenUrls.get(position);

            // The sample picture is a square with the screen's width as its side.
            FrameLayout.LayoutParams cameraParam = new FrameLayout.LayoutParams(DensityUtil.getWidth(mctx), DensityUtil.getWidth(mctx));


            // 坐标和尺寸以800为基准，按屏幕宽度缩放
            float widthScale = (float) entity.W / 800;
            float heightScale = (float) entity.H / 800;
            // Width and height both scale by screen width to match the square sample. For example,
            // W=400 and H=200 on a 1080 px screen give 540 x 270 px.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) framePic.getLayoutParams();
            frameLayoutParams.width = (int) (widthScale * DensityUtil.getWidth(mctx));
            frameLayoutParams.height = (int) (heightScale * DensityUtil.getWidth(mctx));

            float yScale = (float) entity.Y / 800;
            float xScale = (float) entity.X / 800;

            // The offsets use the same rule, so X=100 on a 1080 px screen gives a left margin of
            // 135 px.
            frameLayoutParams.leftMargin = (int) (xScale * DensityUtil.getWidth(mctx));
            frameLayoutParams.topMargin = (int) (yScale * DensityUtil.getWidth(mctx));

            sampleIv.setLayoutParams(cameraParam);

            framePic.setLayoutParams(frameLayoutParams);

            ImageLoaderHelper.setImageNoBg(sampleIv, entity.StyleSamplePic, ImageView.ScaleType.FIT_CENTER);

            ImageLoaderHelper.setImageWithBg(framePic, entity.UDASubPicUrl);

            container.addView(view);

            // A tap anywhere on a page finishes the activity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomOrderDetailBigPicActivity.this.finish();
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned; isViewFromObject matches a page to
            // its object by identity.
            container.removeView((View) object);
        }
    }

}
