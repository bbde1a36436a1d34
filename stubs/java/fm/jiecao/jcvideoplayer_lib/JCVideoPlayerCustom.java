/*
 * Stand-in for a class of the JiaoZi video player that the served 5.5.4 lacks: the standard
 * player with the options the app sets on it: the thin bottom progress bar on or off, sound on
 * or off, looping, asking the app for the video's address when start is pressed before it has
 * one, and letting the app open its own full-screen screen.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class JCVideoPlayerCustom extends JCVideoPlayerStandard {
    private boolean showProgressBar = true;
    private boolean volumeEnable = true;
    private OnRequestVideoUrlListener videoUrlListener;
    private OnUseCustomActivityListener customActivityListener;

    public JCVideoPlayerCustom(Context context) {
        super(context);
    }

    public JCVideoPlayerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
        if (!show && bottomProgressBar != null) bottomProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg,
                                      int coverImg, int bottomPro) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg,
                showProgressBar ? bottomPro : INVISIBLE);
    }

    /** Sound on or off; applied to the playing video and to each one that starts. */
    public void setVolumeEnable(boolean enable) {
        volumeEnable = enable;
        if (isCurrentJcvd()) applyVolume();
    }

    private void applyVolume() {
        if (JCMediaManager.instance().mediaPlayer == null) return;
        float volume = volumeEnable ? 1f : 0f;
        JCMediaManager.instance().mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        applyVolume();
    }

    public void setIsLoopPlayBack(boolean loop) {
        this.loop = loop;
    }

    public void setVideoUrlListener(OnRequestVideoUrlListener listener) {
        videoUrlListener = listener;
    }

    public void setOnUseCustomActivityListener(OnUseCustomActivityListener listener) {
        customActivityListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton && TextUtils.isEmpty(url) && videoUrlListener != null) {
            videoUrlListener.requestVideoUrl();
        } else if (v == fullscreenButton && customActivityListener != null) {
            customActivityListener.useCustomActivity();
        } else {
            super.onClick(v);
        }
    }

    /** Start was pressed while the player has no address yet. */
    public interface OnRequestVideoUrlListener {
        void requestVideoUrl();
    }

    /** Full screen was pressed: the app shows the video on its own screen. */
    public interface OnUseCustomActivityListener {
        void useCustomActivity();
    }
}
