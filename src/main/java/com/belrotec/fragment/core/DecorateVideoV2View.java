/*
 * Plays a home-page video component with the JCVideoPlayerCustom player. setData lays out the
 * player, padding, background, poster and an optional link button from VideoData, but does not
 * fetch the playable URL. When the player asks for a URL, getVideoUrl fetches it through
 * HomePageNewPresenter and setStart loads it, starting at once on WiFi and showing a dialog
 * otherwise. As a ListItem, setActive may auto-start playback by clicking the start button, and
 * deactivate releases the player and cancels the outstanding URL request.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.VideoPlayerActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.GetVideoUrl;
import com.belrotec.android.entity.homepage.VideoData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;
import com.belrotec.utils.video.items.ListItem;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

public class DecorateVideoV2View extends AbstractCustomView implements ListItem {
    public JCVideoPlayerCustom videoPlayer;
    public ImageView linkIv, bgIv;
    public RelativeLayout playerRootRl;


    private boolean isAutoPlay = false;
    private boolean isProgressBar = false;
    /**
     * The most recent URL request, kept so deactivate can cancel it; each new request replaces it.
     */
    private AsyncTask task;
    /**
     * URL from the last successful fetch; it stays null until a fetch succeeds.
     */
    private String videoUrl;
    private HomePageNewPresenter presenter = new HomePageNewPresenter();
    private VideoData videoData;

    public DecorateVideoV2View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.view_video_v2, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        videoPlayer = (JCVideoPlayerCustom) getView().findViewById(R.id.videoPlayer);
        linkIv = (ImageView) getView().findViewById(R.id.view_video_v2_iv_link);
        bgIv = (ImageView) getView().findViewById(R.id.view_video_v2_iv_bg);
        playerRootRl = (RelativeLayout) getView().findViewById(R.id.view_video_v2_rl_player);

        // This is a static field on JCVideoPlayer, so it sets portrait full-screen for every
        // player in the process, not just this one.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        videoPlayer.setVideoUrlListener(new JCVideoPlayerCustom.OnRequestVideoUrlListener() {
            @Override
            public void requestVideoUrl() {
                // Reads videoData when the request is made, so a later setData changes which video
                // is fetched; with no data nothing is requested.
                if (videoData != null) {
                    task = getVideoUrl(videoData.VideoID);
                }
            }
        });

        videoPlayer.setOnUseCustomActivityListener(new JCVideoPlayerCustom.OnUseCustomActivityListener() {
            @Override
            public void useCustomActivity() {
                Intent intent = new Intent(getView().getContext(), VideoPlayerActivity.class);
                // A null videoData here sends no poster image URL.
                intent.putExtra("imgUrl", videoData != null ? videoData.PosterImgUrl : null);
                // Passes whatever URL has been fetched so far, which is null if the player never
                // requested one.
                intent.putExtra("videoUrl", videoUrl);
                getView().getContext().startActivity(intent);
            }
        });
    }

    public void setData(final VideoData videoData) {
        // Stored before the null check, so a null call clears the old data and later URL requests
        // are skipped.
        this.videoData = videoData;
        if (videoData == null) {
            return;
        }

        isAutoPlay = videoData.IsAutoPlay;
        isProgressBar = videoData.IsProgressBar;

        int videoHeight = HomePageConstants.countComponentHeight(videoData.Height, videoData.Width, HomeActivityV2.ScreenWidth);

        // margin为百分比：上下按视频高度计算，左右按屏幕宽度计算
        playerRootRl.setPadding( (int) (DensityUtil.getWidth(this.getView().getContext()) * videoData.MarginLeft),
                (int) (videoHeight * videoData.MarginTop), (int) (DensityUtil.getWidth(this.getView().getContext()) * videoData.MarginRight),
                (int) (videoHeight * videoData.MarginBottom));
        ImageLoaderHelper.setImageNoBg(bgIv, videoData.BackgroundImage);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        videoPlayer.setLayoutParams(params);

        videoPlayer.setShowProgressBar(isProgressBar);
        // Playback starts muted.
        videoPlayer.setVolumeEnable(false);

        if (videoData.IsLinkButton) {
            linkIv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, HomeActivityV2.ScreenWidth * 52 / 640);
            // LinkButtonPosition 1 aligns the button with the player's top edge; any other value
            // aligns it with the bottom edge.
            layoutParams.addRule( videoData.LinkButtonPosition == 1 ? RelativeLayout.ALIGN_TOP:
                    RelativeLayout.ALIGN_BOTTOM, R.id.videoPlayer);
            linkIv.setLayoutParams(layoutParams);
            ImageLoaderHelper.setImageWithBgWithWidthAndHeightNoBg(linkIv, videoData.LinkButton,
                    HomeActivityV2.ScreenWidth, HomeActivityV2.ScreenWidth * 52 / 640, false);
            linkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActionUtil.onAtiong(getView().getContext(), videoData.Action);
                }
            });

        } else {
            linkIv.setVisibility(View.GONE);
        }
        videoPlayer.setIsLoopPlayBack(videoData.IsLoopPlayback);
        videoPlayer.setUp("", 1, "");
        ImageLoaderHelper.setDefaultHomePageImage(videoPlayer.thumbImageView, videoData.PosterImgUrl,
                HomeActivityV2.ScreenWidth, videoHeight);
    }


    /**
     * 取视频URL
     */
    private AsyncTask getVideoUrl(String videoid) {
        return presenter.getVideoUrl(getView().getContext(), videoid, new BaseAjaxCallBack<GetVideoUrl>() {

            @Override
            public void onSuccess(GetVideoUrl videoUrl) {
                super.onSuccess(videoUrl);
                DecorateVideoV2View.this.videoUrl = videoUrl.Data;
                LogUtils.i("getVideoUrl", "onSuccess");
                setStart(DecorateVideoV2View.this.videoUrl);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed fetch is only logged; the player is left without a URL.
                LogUtils.i("getVideoUrl", "onFailure---" + strMsg);
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                LogUtils.i("getVideoUrl", "onSuccess");
                super.onFinish();
            }

            @Override
            public void onStart() {
                LogUtils.i("getVideoUrl", "onSuccess");
                super.onStart();
            }
        });
    }


    private void setStart(String videourl) {
        videoPlayer.setUp(videourl, 1, "");

        // getNetworkType must return non-null, since equals is called on it. Any type other than
        // "WiFi" asks the user through the player's dialog instead of playing.
        String type = Tools.getNetworkType(getView().getContext()); //获取当前网络类型

        if (!type.equals("WiFi")) {
            videoPlayer.showWifiDialog();
        } else {
            videoPlayer.startVideo();
        }
    }

    @Override
    public void setActive(View newView, int newActiveNum) {
        // Auto-play goes through the start button's own click handling, and only while that button
        // is visible.
        if (isAutoPlay && videoPlayer.startButton.getVisibility() == View.VISIBLE)
            videoPlayer.startButton.performClick();

    }

    @Override
    public void deactivate(View currentView, int position) {
        // Releases the player and cancels the pending URL request task, if any, when this item is
        // deactivated.
        if (videoPlayer != null)
            videoPlayer.release();
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
