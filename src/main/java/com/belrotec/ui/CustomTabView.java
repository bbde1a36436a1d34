/*
 * A tab row that builds one tab per TabData entry, each with an image loaded from its URL and a
 * text label, spread evenly across layoutTabs, with an indicator view beneath them. setTabData
 * rebuilds the row. After the first layout pass it calls initIndexTitle, which sizes and places
 * the indicator over tab 0 and records that tab's screen x as startPositionX. setTabAnimation
 * later slides and stretches the indicator relative to that origin. A click colours the clicked
 * tab, resets the other tabs through setUnSelectedTab, and then notifies OnClickTabListener. The
 * static imgTag counter numbers tab images, and the image loader tints the image tagged "600" once
 * it is displayed.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.TabData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.SimpleDisplayer;

/**
 * 自定义tab切换
 */
public class CustomTabView extends FrameLayout {

    /**
     * Base tab for indicator scaling in setTabAnimation. initIndexTitle resets startIndex to this
     * field, not to its own parameter of the same name.
     */
    private int initIndex = 0;
    /**
     * Tab the indicator currently rests on. It is set by setTabAnimation and initIndexTitle and
     * reported to OnStartIndexListener after each change.
     */
    private int startIndex = initIndex;
    private View viewIndicator;
    private LinearLayout layoutTabs;
    private List<TabData> mTabData;
    /**
     * startPositionX is the screen x of the tab measured in initIndexTitle. Every translation in
     * setTabAnimation is an offset from it.
     */
    private int startPositionX, endPositionX;
    /**
     * Static, so it is shared by all instances. setTabData resets it to 600, and each
     * CustomTab.viewCreate takes the current value as its image tag and increments it.
     */
    private static int imgTag = 600;
    private OnClickTabListener onClickTabListener;
    private OnStartIndexListener onStartIndexListener;

    //开始联动索引改变监听器
    public void setOnStartIndexListener(OnStartIndexListener onStartIndexListener) {
        this.onStartIndexListener = onStartIndexListener;
    }

    public CustomTabView(Context context) {
        super(context);
        initView();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cus_tab, this, true);
        viewIndicator = findViewById(R.id.viewIndicate);
        layoutTabs = (LinearLayout) findViewById(R.id.layoutTabs);
    }

    public void hideIcon() {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            View tabView = layoutTabs.getChildAt(i);
            ImageView imgTab = (ImageView) tabView.findViewById(R.id.img);
            imgTab.setVisibility(GONE);
        }
    }

    /**
     * data must be non-empty, because getChildAt(0) is dereferenced after the loop. mTabData is
     * later indexed by child position, so the list must keep the same order and size as the tabs
     * built here.
     */
    public void setTabData(List<TabData> data) {
        mTabData = data;
        layoutTabs.removeAllViews();
        // Resetting the counter before the tabs are created makes tagging restart from 600 on
        // every rebuild.
        imgTag = 600;
        Context context = getContext();
        for (int i = 0; i < data.size(); i++) {
            final TabData tabData = data.get(i);
            final int position = i;
            CustomTab tab = new CustomTab(context, layoutTabs);
            tab.setData(tabData.ImgUrl, tabData.TabName);
            tab.setOnClickListener(tabData, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By this point CustomTab's own click wrapper has already coloured and tinted
                    // the clicked tab, so only the other tabs need resetting.
                    setUnSelectedTab(position);
                    if (onClickTabListener != null)
                        onClickTabListener.clickTab(v, position);
                }
            });
            // Only the first tab starts with the selected text colour. Its image is tinted
            // separately, by the loader's tag "600" check.
            if (i == 0)
                tab.setSelectedTextColor(tabData);
            // MATCH_PARENT width with weight 1 splits the row evenly between tabs.
            layoutTabs.addView(tab.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }

        // The indicator needs real widths and screen positions, which exist only after layout. The
        // listener removes itself on its first call, so initIndexTitle runs once per setTabData.
        // Platforms below API 16 only offer the older removal method name.
        layoutTabs.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    layoutTabs.getChildAt(0).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    layoutTabs.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //初始化指示器
                initIndexTitle(0);
            }
        });
    }

    /**
     * 切换动画
     *
     * @param pageIndex
     * @param nextIndex
     */
    public void setTabAnimation(int pageIndex, int nextIndex) {

        // Both indices must be valid children and layout must have happened, otherwise getChildAt
        // returns null or the widths are 0.
        int start[] = new int[2];
        int end[] = new int[2];

        //起始指示器的左边距
        layoutTabs.getChildAt(pageIndex).getLocationOnScreen(start);
        layoutTabs.getChildAt(nextIndex).getLocationOnScreen(end);

        //终点-起点，平移的距离
        float translate_start = (float) (start[0] - startPositionX);
        // Example: startPositionX is 0 and tabs are 180 px wide. Moving from 0 to 2 translates
        // from 0 to 360.
        float translate_end = (float) (end[0] - startPositionX);

        //缩放动画的起始大小
        int start_index_width = layoutTabs.getChildAt(pageIndex).getWidth();
        //缩放动画的终点大小
        int end_index_width = layoutTabs.getChildAt(nextIndex).getWidth();
        //缩放动画起始大小
        float start_scale = 1.0f * start_index_width / layoutTabs.getChildAt(initIndex).getWidth();
        //缩放动画的终点大小
        float end_scale = 1.0f * end_index_width / layoutTabs.getChildAt(initIndex).getWidth();

        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(start_scale, end_scale, 1, 1);
        //位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(translate_start, translate_end, 0, 0);

        // fillAfter keeps the indicator at the end pose, because an animation does not move the
        // view's layout. The next call starts from the tab's measured position, so successive
        // moves stay consistent.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(150);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        viewIndicator.startAnimation(animationSet);

        // startIndex is updated as soon as the animation starts, not when it ends.
        startIndex = nextIndex;
        if (null != onStartIndexListener)
            onStartIndexListener.startIndex(startIndex);
    }

    /**
     * 初始化指示器
     *
     * @param initIndex
     */
    public void initIndexTitle(int initIndex) {
        // The cast holds only if the indicator's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewIndicator.getLayoutParams();
        ViewGroup initView = (ViewGroup) layoutTabs.getChildAt(initIndex);
        // The indicator takes the width of the tab's first inner child, not of the whole tab.
        // setTabAnimation scales it by tab-width ratios from this size. Example: tab widths 200
        // and 300 with a base of 200 give scale 1.0 to 1.5.
        params.width = initView.getChildAt(0).getWidth();
        int[] start = new int[2];
        layoutTabs.getChildAt(initIndex).getLocationOnScreen(start);
        // getLeft is relative to the tab itself. It serves as the margin within the row only
        // because tab 0 starts at the row's left edge.
        params.leftMargin = initView.getChildAt(0).getLeft();
        viewIndicator.setLayoutParams(params);
        LogUtils.e("initIndexTitle", start[0] + ";" + start[1]);
        startPositionX = start[0];
        startIndex = this.initIndex;
        if (null != onStartIndexListener)
            onStartIndexListener.startIndex(startIndex);
    }

    /**
     * Highlights one tab and resets the others. The selected image is tinted with whatever
     * drawable it currently holds. Unselected images are reloaded from their URLs to clear any
     * tint.
     */
    public void setSelectedTab(int index) {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            View tabView = layoutTabs.getChildAt(i);
            TextView textView = (TextView) tabView.findViewById(R.id.textView);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.img);

            if (i == index) {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.c1));
                setImgTint(tabView.getContext(), imageView, R.color.c1);
            } else {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.c4));
                ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, mTabData.get(i).ImgUrl, DensityUtil.dip2px(getContext(), 22), DensityUtil.dip2px(getContext(), 22), false);
            }
        }
    }

    /**
     * Resets every tab except index and leaves index as it is, so the click wrapper's colouring of
     * that tab survives.
     */
    public void setUnSelectedTab(int index) {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            if (i != index) {
                TabData mdata = mTabData.get(i);
                View tabView = layoutTabs.getChildAt(i);
                Context context = tabView.getContext();

                TextView textView = (TextView) tabView.findViewById(R.id.textView);
                ImageView imageView = (ImageView) tabView.findViewById(R.id.img);
                ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, mdata.ImgUrl, DensityUtil.dip2px(context, 22), DensityUtil.dip2px(context, 22), false);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.c4));
            }
        }
    }

    /**
     * Between 0.9 and 1.0 the scroll fraction maps linearly to alpha, and the image scales to 1 -
     * alpha. For example, 0.95 gives alpha 0.5 and a half-size image. Exactly 1.0 hides the image
     * at scale 0, exactly 0.0 restores it at full scale, and other values leave images untouched.
     */
    public void setTabScale(float scrollPercent) {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            View tabView = layoutTabs.getChildAt(i);
            TextView textView = (TextView) tabView.findViewById(R.id.textView);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.img);
            if ((scrollPercent >= 0.9) && (scrollPercent <= 1.0f)) {
                LogUtils.v("scrollPercent", String.valueOf(scrollPercent));
                //scrollPercent 0.9~1.0 对应 alpha 0~1
                float alpha = (float) ((scrollPercent - 0.9) / 0.1);
                // For a visible label the image shrinks and is hidden at the end of the range.
                // Otherwise the image is kept visible, and full scale is restored once alpha
                // reaches 1.
                if (textView.isShown()) {
                    LogUtils.v("scrollPercent 1", String.valueOf(alpha));
                    imageView.setScaleX(1.0f - alpha);
                    imageView.setScaleY(1.0f - alpha);
                    if (alpha != 1.0f && scrollPercent != 1.0f) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.v("scrollPercent 2", String.valueOf(alpha));
                    //渐显
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setScaleX(1.0f - alpha);
                    imageView.setScaleY(1.0f - alpha);
                    //渐显完毕
                    if (alpha == 1.0f || scrollPercent == 0.9) {
                        imageView.setScaleX(1.0f);
                        imageView.setScaleY(1.0f);
                    }
                }
            }

            if (scrollPercent == 1.0f) {
                imageView.setVisibility(View.GONE);
                imageView.setScaleX(0.0f);
                imageView.setScaleY(0.0f);
            } else if (scrollPercent == 0.0f) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
            }
        }
    }

    /**
     * Wraps the image's current drawable and tints it with colorID. No tint is applied when the
     * drawable's bounds have bottom 420 or right 315.
     */
    public static void setImgTint(Context context, ImageView iv, int colorID) {
        Drawable imgDrawable = iv.getDrawable();
        Drawable wrappedDrawable = DrawableCompat.wrap(imgDrawable);
        Rect bounds = wrappedDrawable.getBounds();

        if ((bounds.bottom != 420) && (bounds.right != 315)) {
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorID));
            iv.setImageDrawable(wrappedDrawable);
        }
    }

    public void setOnClickTabListener(OnClickTabListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    public interface OnStartIndexListener {
        void startIndex(int index);
    }

    public interface OnClickTabListener {
        void clickTab(View v, int index);
    }

    /**
     * Replaces the displayer on the instance FinalBitmap.create returns with a plain
     * SimpleDisplayer.
     */
    public void closeDisplayer() {
        //finalBitmap用于图片加载，取消图片渐显动画显示
        net.tsz.afinal.FinalBitmap fb = FinalBitmap.create(getContext());
        fb.configDisplayer(new SimpleDisplayer());
    }


    /**
     * Wraps one inflated view_tab item and keeps references to its image and label.
     */
    static class CustomTab extends AbstractCustomView {
        private TextView textView;
        private ImageView img;
        public static int DefaultHomePageImageBG = R.drawable.homepagebg;
        /**
         * Decoded again on every image load and passed as both the loading and the failure bitmap.
         */
        public static Bitmap DefaultHomePageImageBGBitmap;

        public CustomTab(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.view_tab, parent, false);
        }

        @Override
        public void viewCreate(View itemView) {
            super.viewCreate(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            // Takes the shared counter value, so tab images get consecutive tags in creation
            // order.
            img.setTag(imgTag++);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        /**
         * Loads a 22 dp square image. An empty or null name leaves the layout's own text.
         */
        public void setData(String url, String name) {
            Context context = getView().getContext();
            setImageWithBgWithWidthAndHeight(img, url, DensityUtil.dip2px(context, 22), DensityUtil.dip2px(context, 22), false);

            if (!TextUtils.isEmpty(name)) {
                textView.setText(name);
            }
        }

        public void setOnClickListener(TabData tabData, OnClickListener onClickListener) {
            getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    textView.setTextColor(context.getResources().getColor(R.color.c1));
                    // Tints whatever drawable is showing, which is the placeholder if the URL has
                    // not loaded yet.
                    setImgTint(context, img);
                    if (null != onClickListener)
                        onClickListener.onClick(v);
                }
            });
        }

        public void setUnSelectedTextColor() {
            textView.setTextColor(getView().getContext().getResources().getColor(R.color.c4));
        }

        /**
         * Sets only the text colour; the image is not tinted here.
         */
        public void setSelectedTextColor(TabData tabData) {
            Context context = getView().getContext();
            textView.setTextColor(context.getResources().getColor(R.color.c1));
        }

        /**
         * Same bounds rule as the static version, but always uses colour c1.
         */
        public void setImgTint(Context context, ImageView iv) {
            Drawable imgDrawable = iv.getDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(imgDrawable);
            Rect bounds = wrappedDrawable.getBounds();

            if ((bounds.bottom != 420) && (bounds.right != 315)) {
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.c1));
                iv.setImageDrawable(wrappedDrawable);
            }
        }

        /**
         * Starts the load with the default bitmap as placeholder, then installs a displayer that
         * tints after loading completes. Both tint paths check for the string "600", so only the
         * image with that tag is tinted.
         */
        public void setImageWithBgWithWidthAndHeight(final ImageView imageView, String imageUrl, int width, int height, boolean loadPlaceHolder) {
            FinalBitmap fb = FinalBitmap.create(imageView.getContext());
            DefaultHomePageImageBGBitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), DefaultHomePageImageBG);
            fb.display(imageView, imageUrl, width, height, DefaultHomePageImageBGBitmap, DefaultHomePageImageBGBitmap);

            // An image already in the cache is tinted after a 200 ms delay, letting display set
            // the bitmap first.
            if (fb.getBitmapFromCache(imageUrl) != null) {
                if (null != imageView.getTag() && imageView.getTag().toString().equals("600")) {
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setImgTint(imageView.getContext(), imageView);
                        }
                    }, 200);
                }
            }

            fb.configDisplayer(new net.tsz.afinal.bitmap.display.SimpleDisplayer() {
                @Override
                public void loadCompletedisplay(View view, Bitmap bitmap, BitmapDisplayConfig config) {
                    if (null != view.getTag() && view.getTag().toString().equals("600")) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 300 ms delay makes the tint run after
                                // super.loadCompletedisplay below has put the bitmap into the
                                // view.
                                setImgTint(view.getContext(), (ImageView) view);
                            }
                        }, 300);
                    }
                    super.loadCompletedisplay(view, bitmap, config);
                }

                @Override
                public void loadFailDisplay(View imageView, Bitmap bitmap) {
                    super.loadFailDisplay(imageView, bitmap);
                }
            });
        }
    }
}
