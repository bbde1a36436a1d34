/*
 * Supplies ConvenientBanner page holders for a picture carousel whose first page may be a video.
 * The constructor or setParams stores a cover image URL, whether a video exists and whether it may
 * autoplay. createHolder returns holders whose createView inflates the page layout and whose
 * UpdateUI reads those stored settings each time a page is bound. Page 0 shows either the video
 * player with the cover as thumbnail, or the image with the cover loaded first; other pages show
 * only their image. The inflated views are kept in this creator's fields, which UpdateUI reads.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.belrotec.R;
import com.belrotec.utils.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

/**
 * CB轮播图片的ViewHolderCreator，支持视频播放
 */

public class BannerCBViewHolderCreator implements CBViewHolderCreator {
    /**
     * Set by createView and read by UpdateUI; each createView call overwrites both fields with the
     * newest page's views.
     */
    private ImageView mImageView;
    private JCVideoPlayerCustom mJCVideoPlayer;
    /**
     * Cover image URL, used as the video thumbnail or as a first image before the page's own one.
     */
    private String mImageUrl;
    private boolean mHasVideo = false;
    private boolean mAutoPlay;

    /**
     * The two-argument form leaves autoplay off.
     */
    public BannerCBViewHolderCreator(String imageUrl, boolean hasVideo) {
        this(imageUrl, hasVideo, false);
    }

    public BannerCBViewHolderCreator(String imageUrl, boolean hasVideo, boolean autoPlay) {
        super();
        setParams(imageUrl, hasVideo, autoPlay);
    }


    /**
     * Can be called after construction. Holders read these fields at bind time, so new values
     * affect pages bound later.
     */
    public void setParams(String imageUrl, boolean hasVideo, boolean autoPlay) {
        this.mImageUrl = imageUrl;
        this.mHasVideo = hasVideo;
        this.mAutoPlay = autoPlay;
    }

    @Override
    public Object createHolder() {
        return new Holder<String>() {
            @Override
            public View createView(Context context) {
                // Inflated without a parent; the view is handed back to the banner library to
                // place.
                View contentView = LayoutInflater.from(context).inflate(R.layout.layout_new_product_pic, null);
                mImageView = (ImageView) contentView.findViewById(R.id.id_image);
                mJCVideoPlayer = (JCVideoPlayerCustom) contentView.findViewById(R.id.id_video);
                return contentView;
            }

            @Override
            public void UpdateUI(Context context, int position, String data) {
                // Only page 0 can carry the video. For that page data is the video URL; on every
                // other path data is an image URL.
                if (position == 0) {
                    if (mHasVideo) {//存在视频
                        //显示视频，隐藏ImageView
                        mImageView.setVisibility(View.INVISIBLE);
                        mJCVideoPlayer.setVisibility(View.VISIBLE);
                        //属性设置：
                        mJCVideoPlayer.setUp(data, 3, "");
                        //首页截图
                        mJCVideoPlayer.thumbImageView.setVisibility(View.VISIBLE);
                        // The thumbnail comes from the cover URL, not from data.
                        Glide.with(context)
                                .load(mImageUrl)
                                .asBitmap()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .into(mJCVideoPlayer.thumbImageView);
                        //显示进度
                        mJCVideoPlayer.setShowProgressBar(true);
                        // The start button stays visible so the user can start playback by hand
                        // when autoplay does not run.
                        mJCVideoPlayer.startButton.setVisibility(View.VISIBLE);
                        mJCVideoPlayer.backButton.setVisibility(View.INVISIBLE);
                        //判定自动播放
                        if (Tools.getNetworkType(context).equals("WiFi") && mAutoPlay) {
                            // Autoplay runs only when mAutoPlay is set and Tools.getNetworkType
                            // returns exactly "WiFi".
                            mJCVideoPlayer.startVideo();
                        }

                    } else {//不存在视频
                        //只显示ImageView
                        mImageView.setVisibility(View.VISIBLE);
                        mJCVideoPlayer.setVisibility(View.INVISIBLE);
                        //有封面图时先加载封面图，再加载当前图片
                        if (Tools.isNotNull(mImageUrl)) {
                            // Both loads target the same ImageView. Glide replaces an earlier
                            // request on a view with the later one, so data's image is what ends
                            // up shown.
                            Glide.with(context).load(mImageUrl)
                                    .asBitmap()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .into(mImageView);
                            Glide.with(context)
                                    .load(data)
                                    .asBitmap()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .into(mImageView);
                        } else {
                            // Without a cover, the default item image is shown while loading and
                            // on error.
                            Glide.with(context)
                                    .load(data)
                                    .asBitmap()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .placeholder(R.drawable.default_item_image)
                                    .error(R.drawable.default_item_image)
                                    .into(mImageView);
                        }
                    }
                } else {
                    //如果存在视频，释放掉视频对象
                    if (mHasVideo) {
                        // When a video exists, the player is released before this page switches to
                        // its image.
                        mJCVideoPlayer.release();
                    }
                    // Non-zero pages always show the image view and hide the player, whatever
                    // state a reused view was in.
                    mImageView.setVisibility(View.VISIBLE);
                    mJCVideoPlayer.setVisibility(View.INVISIBLE);
                    Glide.with(context)
                            .load(data)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(R.drawable.default_item_image)
                            .error(R.drawable.default_item_image)
                            .into(mImageView);
                }
            }
        };
    }
}
