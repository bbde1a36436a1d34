/*
 * Manages a collapsible image panel anchored to the right edge of a home page. initView must run
 * first to store the root view and look up the child views. loadRightAnchor then either hides
 * everything when there is no data, or sizes the tab image, builds the four animations and wires
 * the click handlers. Tapping the tab rebuilds the panel content, made of scaled image strips plus
 * clickable hot-spot areas, and slides it in over a fading background; tapping the background
 * slides and fades both out. The fields holding the last added sub-list and hot layer, and the
 * lock flag, carry state between those taps.
 */
package com.belrotec.fragment.core;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.HomeRightNavAnchor;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

public class HomePageRightAnchorController {

    private View rootView;
    /*锚点-----begin*/
    /**
     * 右侧锚点布局根布局
     */
    private RelativeLayout anchorRootViewRight;
    /**
     * 展开部分布局
     */
    private LinearLayout anchorExpandLyRight;
    /**
     * 隐藏部分布局
     */
    private LinearLayout anchorLyRight;
    /**
     * 显示部分布局
     */
    private RelativeLayout anchorContentRyRight;
    /**
     * 右侧锚点隐藏部分布局隐藏标识图片
     */
    private ImageView hideIvRight;
    /**
     * 右侧锚点展开部分布局展开标识图片
     */
    private ImageView expandIvRight;
    /**
     * 整个右锚点布局背景
     */
    private View anchorBgRight;
    /**
     * Panel width in pixels, recomputed on every open in setRightNavView as the starting width
     * before it is capped by the page height.
     */
    private int rightAnchorWidth;
    /**
     * 上次加入的图片子列表与热点层
     */
    private View rightSubListView;
    private View rightHotLayoutView;

    /**
     * 右侧锚点展开图片默认宽度 40dp 单位为像素
     */
    private int rightAnchorImageWidth ;

    /*锚点-----end*/


    private enum AnimationType {
        /**
         * OPEN and CLOSE map to horizontal slides, SHOW and HIDE to background fades; getAnimation
         * returns a TranslateAnimation or an AlphaAnimation to match, so the casts in
         * loadRightAnchor depend on this pairing.
         */
        OPEN, CLOSE, SHOW, HIDE
    }

    /**
     * Set when a background tap starts closing and cleared only when the hide fade ends, so taps
     * during the 400 ms close are ignored and cannot restart the animations.
     */
    private boolean moreRightLock = false;

    /**
     * Must be called before loadRightAnchor, since every view field used there is looked up here
     * from the given root.
     */
    public void initView(View rootView) {
        this.rootView = rootView;

        rightAnchor();
    }


    /**
     * 右侧锚点
     */
    private void rightAnchor() {
        anchorRootViewRight = (RelativeLayout) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_ly_root);
        anchorExpandLyRight = (LinearLayout) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_ly_expand);
        anchorLyRight = (LinearLayout) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_ly_anchor);
        anchorContentRyRight = (RelativeLayout) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_ly_hide);
        hideIvRight = (ImageView) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_iv_hide);
        expandIvRight = (ImageView) rootView.findViewById(R.id.layout_homepage_anchor_right_tab_iv_expand);
        anchorBgRight = rootView.findViewById(R.id.layout_homepage_right_bg);
    }

    /**
     * rootHeight is the available page height in pixels and bounds every size computed below.
     * Calling this again with new data replaces the click listeners and animations, since each
     * call creates new ones and captures them in new listeners.
     */
    public void loadRightAnchor(final HomeRightNavAnchor homeRightNavAnchor, final int rootHeight) {

        //有数据时显示，为空则直接隐藏，不显示
        if (homeRightNavAnchor == null || homeRightNavAnchor.ImgHeight == 0) {
            //隐藏锚点
            anchorExpandLyRight.setVisibility(View.GONE);
            anchorRootViewRight.setVisibility(View.GONE);
            return;
        }
        // Both containers are shown again because an earlier call with empty data may have set
        // them to GONE.
        anchorRootViewRight.setVisibility(View.VISIBLE);
        anchorExpandLyRight.setVisibility(View.VISIBLE);
        initRightNavView(expandIvRight, homeRightNavAnchor, rootHeight);

        // The animations are built once per load and reused for every open and close; the
        // listeners below finish each close by hiding what the animation moved away, since a view
        // animation alone does not change visibility.
        final TranslateAnimation closeAnim = (TranslateAnimation) getAnimation(AnimationType.CLOSE, homeRightNavAnchor, rootHeight);
        final TranslateAnimation openAnim = (TranslateAnimation) getAnimation(AnimationType.OPEN, homeRightNavAnchor, rootHeight);
        final AlphaAnimation showAnim = (AlphaAnimation) getAnimation(AnimationType.SHOW, homeRightNavAnchor, rootHeight);
        final AlphaAnimation hideAnim = (AlphaAnimation) getAnimation(AnimationType.HIDE, homeRightNavAnchor, rootHeight);
        if (closeAnim != null) {
            closeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtils.i("closeAnim  onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting the panel GONE here is what lets the next tab tap pass the
                    // visibility check and reopen it.
                    anchorLyRight.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (null != hideAnim) {
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtils.i("hideAnim  onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    anchorBgRight.setVisibility(View.GONE);
                    // Releasing the lock only after the fade finishes is what allows the next
                    // close.
                    moreRightLock = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        anchorExpandLyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the panel is already showing are ignored; the panel becomes GONE
                // again only when the close animation ends.
                if (anchorLyRight.getVisibility() == View.GONE) {
                    // The panel content is rebuilt on every open. The sub-image list and hot-block
                    // layer added by the previous open are removed before the new ones are added.
                    setRightNavView(anchorContentRyRight, homeRightNavAnchor, rootHeight, hideIvRight);
                    anchorLyRight.setVisibility(View.VISIBLE);
                    anchorBgRight.setVisibility(View.VISIBLE);
                    if (openAnim != null) {
                        anchorLyRight.startAnimation(openAnim);
                    }
                    if (showAnim != null) {
                        anchorBgRight.startAnimation(showAnim);
                    }
                }
            }
        });
        anchorBgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility check ignores taps on a hidden background, and the lock stops a
                // second close from starting mid-animation.
                if (!moreRightLock && anchorBgRight.getVisibility()==View.VISIBLE){
                    moreRightLock = true;
                    if (closeAnim != null) {
                        anchorLyRight.startAnimation(closeAnim);
                    }
                    if (hideAnim != null) {
                        anchorBgRight.startAnimation(hideAnim);
                    }
                }

            }
        });
    }

    /**
     * Sizes the collapsed tab image from SpecialPage rather than from the panel's own dimensions,
     * and loads it with fit-XY scaling so it fills the computed box.
     */
    private void initRightNavView(ImageView expandIvRight, HomeRightNavAnchor homeRightNavAnchor, int rootHeight) {
        //无数据则不处理
        if (homeRightNavAnchor == null || homeRightNavAnchor.SpecialPage == null) {
            return;
        }
        //默认宽度 40dp
        rightAnchorImageWidth = DensityUtil.dip2px(expandIvRight.getContext(), 40.0F);

        int ImgWidth = DensityUtil.dip2px(expandIvRight.getContext(), homeRightNavAnchor.SpecialPage.ImgWidth);
        int ImgHeight = DensityUtil.dip2px(expandIvRight.getContext(), homeRightNavAnchor.SpecialPage.ImgHeight);

        //压缩至默认宽度
        if (ImgWidth > rightAnchorImageWidth && ImgWidth > 0) {
            // Scales to the default width while keeping the aspect ratio; for example, a converted
            // 120x300 image with an 80 pixel default becomes 80x200. Integer division truncates.
            ImgHeight = rightAnchorImageWidth * ImgHeight / ImgWidth;
            ImgWidth = rightAnchorImageWidth;
        }

        //压缩至首页显示高度
        if (ImgHeight > rootHeight && ImgHeight > 0) {
            // Applied after the width step, so a tall image can end up narrower than the default
            // width.
            ImgWidth = ImgWidth * rootHeight / ImgHeight;
            ImgHeight = rootHeight;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ImgWidth, ImgHeight);
        expandIvRight.setLayoutParams(param);
        ImageLoaderHelper.setImageNoBgFitXY(expandIvRight, homeRightNavAnchor.SpecialPage.ImgUrl);
    }



/*******************************锚点什么的*******************************/

    private Animation getAnimation(AnimationType animationType, HomeRightNavAnchor homeRightNavAnchor, int rootHeight) {
        if (homeRightNavAnchor == null) {
            return null;
        }
        //算显示出来后的宽度
        int width = homeRightNavAnchor.ImgHeight == 0 ?
                0 :
                (rootHeight * homeRightNavAnchor.ImgWidth) / homeRightNavAnchor.ImgHeight;
        Animation rc = null;
        switch (animationType) {
            case OPEN:
                rc = new TranslateAnimation(width + homeRightNavAnchor.ImgWidth,
                        0,
                        0,
                        0);
                break;
            case CLOSE:
                rc = new TranslateAnimation(0,
                        width + homeRightNavAnchor.ImgWidth,
                        0,
                        0);
                break;
            case SHOW:
                rc = new AlphaAnimation(0, 1);
                break;
            case HIDE:
                rc = new AlphaAnimation(1, 0);
                break;
        }
        //设置400ms的动画时间
        if (rc != null) {
            rc.setDuration(400);
        }
        return rc;
    }

    /**
     * Rebuilds the expanded panel: sizes its content box, replaces the previously generated
     * children, and adds a vertical strip of images plus a transparent layer of clickable hot
     * spots, all sized to the same box. Any exception, including a division by zero when the
     * converted width is zero, is printed and ends the rebuild.
     */
    private void setRightNavView(RelativeLayout anchorContentRyRight,
                                 final HomeRightNavAnchor homeRightNavAnchor,
                                 int rootHeight,
                                 final ImageView hideIvRight) {

        try {
            //无数据则不处理
            if (homeRightNavAnchor == null || homeRightNavAnchor.ImgHeight == 0) {
                return;
            }

            int height = DensityUtil.dip2px(hideIvRight.getContext(), homeRightNavAnchor.ImgHeight);
            int width = DensityUtil.dip2px(hideIvRight.getContext(), homeRightNavAnchor.ImgWidth);
            //取屏幕宽度的三分之一
            rightAnchorWidth = DensityUtil.getWidth(hideIvRight.getContext()) / 3;
            //设置好宽，高
            int widthNeed = rightAnchorWidth;
            // Keeps the image aspect ratio; for example, a 400x1200 px image at widthNeed 360
            // gives heightNeed 1080.
            int heightNeed = widthNeed * height / width;
            //如果显示高度大于首页高度，则显示宽度同样缩小
            if (heightNeed > rootHeight) {
                // Continuing that example with rootHeight 900, widthNeed becomes 400*900/1200 =
                // 300 and heightNeed 900, so the box keeps the image ratio while fitting the page.
                widthNeed = width * rootHeight / height;
                heightNeed = rootHeight;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthNeed, heightNeed);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Set as LinearLayout params because the box sits inside the LinearLayout panel,
            // centered vertically there.
            anchorContentRyRight.setLayoutParams(layoutParams);
            anchorContentRyRight.setGravity(Gravity.CENTER_VERTICAL);

            if (rightSubListView != null) {
                anchorContentRyRight.removeView(rightSubListView);
                rightSubListView = null;
            }
            if (rightHotLayoutView != null) {
                anchorContentRyRight.removeView(rightHotLayoutView);
                rightHotLayoutView = null;
            }
            //设置图片子列表    //子tab集子项
            if (homeRightNavAnchor.ImgSubList != null) {
                LinearLayout subList = new LinearLayout(anchorContentRyRight.getContext());
                subList.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(widthNeed, heightNeed);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                subList.setGravity(Gravity.CENTER_VERTICAL);
                subList.setLayoutParams(layoutParams1);

                for (int i = 0; i < homeRightNavAnchor.ImgSubList.size(); i++) {
                    ImageView imageView = new ImageView(anchorContentRyRight.getContext());
                    // Each strip keeps its share of the full height: its Height over the anchor's
                    // unconverted ImgHeight, times heightNeed. For example, 100 of 400 at
                    // heightNeed 900 gives 225 pixels.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            widthNeed,
                            // *heightNeed/heightNeedImg  实际计算高度比率
                            (int) (homeRightNavAnchor.ImgSubList.get(i).Height * heightNeed / homeRightNavAnchor.ImgHeight)
                    ));
                    ImageLoaderHelper.setImageNoBgFitXY(imageView,homeRightNavAnchor.ImgSubList.get(i).Url);

                    subList.addView(imageView);

                }
                anchorContentRyRight.addView(subList);
                rightSubListView = subList;
            }

            //设置热点列表
            if (homeRightNavAnchor.HotBlockList != null) {
                // Added after the sub-list so it is drawn above the images and receives touches
                // first, which makes the transparent hot spots the click targets.
                RelativeLayout hotlayout = new RelativeLayout(anchorContentRyRight.getContext());
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(widthNeed, heightNeed);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                hotlayout.setLayoutParams(layoutParams1);
                for (int j = 0; j < homeRightNavAnchor.HotBlockList.size(); j++) {
                    View view = new View(anchorContentRyRight.getContext());

                    // Sizes and positions are fractions of the box; for example, LeftPercent 0.5
                    // and WidthPercent 0.25 with widthNeed 300 give a 75 pixel wide spot starting
                    // 150 pixels from the left.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (homeRightNavAnchor.HotBlockList.get(j).WidthPercent * widthNeed), (int) (homeRightNavAnchor.HotBlockList.get(j).HeightPercent * heightNeed));
                    params1.setMargins((int) (widthNeed * homeRightNavAnchor.HotBlockList.get(j).LeftPercent), (int) (heightNeed * homeRightNavAnchor.HotBlockList.get(j).TopPercent), 0, 0);
                    // The anonymous listener needs a final copy of the loop index, and the action
                    // is looked up from the list at click time.
                    final int finalJ = j;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Any exception from the action is printed, so a bad action does
                                // not crash the tap.
                                HomePageActionUtil.onAtiong(v.getContext(), homeRightNavAnchor.HotBlockList.get(finalJ).Action);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    view.setLayoutParams(params1);
                    hotlayout.addView(view);
                }
                anchorContentRyRight.addView(hotlayout);
                rightHotLayoutView = hotlayout;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
