/*
 * Builds a layered screen in code: the video at the bottom of a frame, the cover image over it,
 * and a bar with the anchor's avatar and name on top. The presenter is asked for the room's
 * recordings at once, with the id taken from geRoomId. The first recording that has an address
 * hides the cover and plays. Playback pauses with the activity and is stopped when the activity is
 * destroyed.
 */
package com.belrotec.activity.live.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.contract.LiveVideoListContract;
import com.belrotec.activity.live.entity.VideoPlayListBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.bumptech.glide.Glide;

/**
 * The replay of an ended live (room_id): the anchor (pusher_name, pusher_avatar) over the cover
 * (cover_pic) until the room's first recording plays.
 */
public class TCVodPlayerActivity extends BaseFragmentActivity implements LiveVideoListContract.View {
    private String mRoomId;
    private VideoView mVideoView;
    private ImageView mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the request at the end of onCreate, which gets the id through
        // geRoomId.
        mRoomId = getIntent().getStringExtra("room_id");
        FrameLayout root = new FrameLayout(this);
        mVideoView = new VideoView(this);
        // The media controller gives the viewer play, pause and seek controls over the replay.
        mVideoView.setMediaController(new MediaController(this));
        root.addView(mVideoView);
        mCover = new ImageView(this);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(mCover);
        String cover = getIntent().getStringExtra("cover_pic");
        if (!TextUtils.isEmpty(cover))
            Glide.with(this).load(cover).into(mCover);
        LinearLayout bar = new LinearLayout(this);
        ImageView avatar = new ImageView(this);
        // The avatar is a 36 dp square in pixels, so 72 px at density 2.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        bar.addView(avatar, new LinearLayout.LayoutParams(size, size));
        String head = getIntent().getStringExtra("pusher_avatar");
        // Without an avatar address, the bundled default user icon is shown.
        if (TextUtils.isEmpty(head))
            avatar.setImageResource(R.drawable.new_user_icon);
        else
            Glide.with(this).load(head).into(avatar);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("pusher_name"));
        bar.addView(name);
        root.addView(bar);
        setContentView(root);
        new LiveVideoListContract.PresenterImpl(this).getReBackList();
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public String geRoomId() {
        return mRoomId;
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public void onReturnReBackList(VideoPlayListBean bean) {
        if (bean == null || bean.Data == null)
            return;
        // Recordings without an address are skipped. Only the first usable one plays, and the
        // method returns there.
        for (VideoPlayListBean.VideoPlay video : bean.Data) {
            if (!TextUtils.isEmpty(video.RECORD_FILE_URL)) {
                mCover.setVisibility(android.view.View.GONE);
                mVideoView.setVideoURI(Uri.parse(video.RECORD_FILE_URL));
                mVideoView.start();
                return;
            }
        }
        // Reached only when a list came back but no entry had an address. A null answer returns
        // without a message.
        ToastUtil.shortAlert(this, "暂无回放");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity so the replay does not keep playing while the screen is hidden.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback ends the replay when the screen is destroyed.
        mVideoView.stopPlayback();
    }
}
