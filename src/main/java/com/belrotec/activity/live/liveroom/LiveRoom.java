/*
 * Holds the state of one room session: the room id, the play or push address, the user's own name
 * and avatar, and the local preview, camera, beauty and music settings. enterRoom or createRoom
 * must succeed first, because they set the room id that every send needs. exitRoom and
 * offLineExitRoom clear it, together with the preview and the music. Sign-in checks answer
 * synchronously, while send results come back later from the chat service. Background music plays
 * on a MediaPlayer owned by this class.
 */
package com.belrotec.activity.live.liveroom;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.utils.LogUtils;
import com.tencent.imsdk.core.IMContext;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

/**
 * A live room over the live chat service: entering (to watch) or creating (to push) a room needs
 * the user signed in to the chat; messages go to the room's group as JSON
 * {"cmd", "data": {"userName", "headPic", "msg", "giftPic"}}. The pusher's preview, beauty
 * settings and background music are kept here.
 */
public class LiveRoom {
    /**
     * Given when the chat user is not signed in.
     */
    public static final int ERR_NOT_LOGIN = -1;
    /**
     * Given when a send finds no room id, and by createRoom when the push address is empty.
     */
    public static final int ERR_NOT_IN_ROOM = -2;

    public interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomId);
    }

    public interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface SendTextMessageCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface SendCustomMessageCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    private ILiveRoomListener mListener;
    private String mRoomId;
    private String mPlayUrl;
    private String mPushUrl;
    private String mSelfName;
    private String mSelfHead;
    private TXCloudVideoView mPreview;
    private boolean mFrontCamera = true;
    private boolean mBackground;
    private int mBeautyStyle, mBeautyLevel, mWhiteLevel, mRuddyLevel, mFaceSlimLevel, mEyeScaleLevel;
    private MediaPlayer mBgmPlayer;
    private float mBgmVolume = 1f;
    private float mMicVolume = 1f;

    public LiveRoom(Context context) {
    }

    public void setLiveRoomListener(ILiveRoomListener listener) {
        mListener = listener;
    }

    /**
     * The name and avatar go into the data of every message. Call this before sending, because
     * org.json drops keys whose value is null.
     */
    public void updateSelfUserInfo(String userName, String headPic) {
        mSelfName = userName;
        mSelfHead = headPic;
    }

    /**
     * Checks the stored user id first, so the chat service is never asked about an empty id. True
     * only when that chat user reports being logged in.
     */
    private static boolean signedIn() {
        String userId = TCUserMgr.getInstance().getUserId();
        return !TextUtils.isEmpty(userId) && IMContext.getInstance().getUser(userId).isLoggedIn();
    }

    /** Watches the room: its video plays into videoView and its messages reach the listener. */
    public void enterRoom(String playUrl, String roomId, TXCloudVideoView videoView, EnterRoomCallback callback) {
        // On failure nothing is stored and the callback runs at once.
        if (!signedIn()) {
            callback.onError(ERR_NOT_LOGIN, "not signed in to the live chat");
            return;
        }
        // Setting mRoomId is what lets later sends through.
        mRoomId = roomId;
        mPlayUrl = playUrl;
        if (videoView != null)
            videoView.setVisibility(View.VISIBLE);
        callback.onSuccess();
    }

    /** Opens the room for pushing to pushUrl. */
    public void createRoom(String roomId, String pushUrl, CreateRoomCallback callback) {
        // Sign-in is checked before the push address, so a signed-out user with no address gets
        // ERR_NOT_LOGIN.
        if (!signedIn()) {
            callback.onError(ERR_NOT_LOGIN, "not signed in to the live chat");
            return;
        }
        if (TextUtils.isEmpty(pushUrl)) {
            callback.onError(ERR_NOT_IN_ROOM, "no push address");
            return;
        }
        mRoomId = roomId;
        mPushUrl = pushUrl;
        // Reports the caller's own room id back as the created room.
        callback.onSuccess(roomId);
    }

    public void exitRoom(ExitRoomCallback callback) {
        // Leaving clears the room id, so messages sent afterwards fail with ERR_NOT_IN_ROOM. The
        // callback may be null.
        leave();
        if (callback != null)
            callback.onSuccess();
    }

    /** Leaves the room after this device was signed out elsewhere; nothing is sent. */
    public void offLineExitRoom(ExitRoomCallback callback) {
        leave();
        if (callback != null)
            callback.onSuccess();
    }

    /**
     * Shared by both exits: drops the room and addresses, forgets the preview view and releases
     * the music player.
     */
    private void leave() {
        mRoomId = null;
        mPlayUrl = null;
        mPushUrl = null;
        stopLocalPreview();
        stopBGM();
    }

    public void sendRoomTextMsg(String message, SendTextMessageCallback callback) {
        // A text message is a custom message with cmd 1 and no gift picture. The wrapper passes
        // results on to the text callback, and a null callback stays null.
        send("1", message, "", callback == null ? null : new SendCustomMessageCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void sendRoomCustomMsg(String cmd, String message, SendCustomMessageCallback callback) {
        send(cmd, message, "", callback);
    }

    public void sendRoomGiftCustomMsg(String cmd, String message, String giftPic, SendCustomMessageCallback callback) {
        send(cmd, message, giftPic, callback);
    }

    /**
     * For example, cmd 5 with message hi becomes cmd 5 plus a data object holding userName,
     * headPic, msg hi and an empty giftPic. It is sent as text to the group named by the room id.
     */
    private void send(String cmd, String message, String giftPic, final SendCustomMessageCallback callback) {
        if (mRoomId == null) {
            if (callback != null)
                callback.onError(ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        String data;
        try {
            data = new JSONObject().put("cmd", cmd).put("data", new JSONObject().put("userName", mSelfName)
                    .put("headPic", mSelfHead).put("msg", message).put("giftPic", giftPic)).toString();
        } catch (Exception e) {
            // A JSON failure is only logged, and the method returns without sending or calling the
            // callback.
            LogUtils.e(e);
            return;
        }
        IMContext.getInstance().sendGroupMessage(mRoomId, data, new IMContext.Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            // A failed send is reported to the caller, and also to the room listener as a debug
            // line with the code and description.
            @Override
            public void onError(int code, String desc) {
                if (callback != null)
                    callback.onError(code, desc);
                if (mListener != null)
                    mListener.onDebugLog("send failed: " + code + " " + desc);
            }
        });
    }

    /**
     * Only records the view and makes it visible; stopLocalPreview forgets it again.
     */
    public void startLocalPreview(TXCloudVideoView videoView) {
        mPreview = videoView;
        if (videoView != null)
            videoView.setVisibility(View.VISIBLE);
    }

    public void stopLocalPreview() {
        mPreview = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /**
     * Stores the values as given, with no range check.
     */
    public void setBeautyFilter(int style, int beautyLevel, int whiteLevel, int ruddyLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhiteLevel = whiteLevel;
        mRuddyLevel = ruddyLevel;
    }

    public void setFaceSlimLevel(int level) {
        mFaceSlimLevel = level;
    }

    public void setEyeScaleLevel(int level) {
        mEyeScaleLevel = level;
    }

    public void switchToBackground() {
        mBackground = true;
    }

    public void switchToForeground() {
        mBackground = false;
    }

    /** Plays the music file at path under the push; false when it cannot be played. */
    public boolean playBGM(String path) {
        // Releases any current player first, so only one track plays at a time.
        stopBGM();
        try {
            mBgmPlayer = new MediaPlayer();
            mBgmPlayer.setDataSource(path);
            // Applies the last stored volume, so a setBGMVolume call made before playBGM still
            // takes effect.
            mBgmPlayer.setVolume(mBgmVolume, mBgmVolume);
            // prepare blocks until the file is ready, and a missing or unreadable file throws into
            // the catch.
            mBgmPlayer.prepare();
            mBgmPlayer.start();
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            // Releases the half-built player and leaves mBgmPlayer null, so later pause, resume
            // and volume calls do nothing.
            stopBGM();
            return false;
        }
    }

    public void stopBGM() {
        if (mBgmPlayer != null) {
            mBgmPlayer.release();
            mBgmPlayer = null;
        }
    }

    /**
     * The isPlaying checks make pause and resume do nothing when the music is already in that
     * state or no music is loaded.
     */
    public void pauseBGM() {
        if (mBgmPlayer != null && mBgmPlayer.isPlaying())
            mBgmPlayer.pause();
    }

    public void resumeBGM() {
        if (mBgmPlayer != null && !mBgmPlayer.isPlaying())
            mBgmPlayer.start();
    }

    /** 0 to 1. */
    public void setBGMVolume(float volume) {
        // Stored even when no player exists, so the next playBGM uses it.
        mBgmVolume = volume;
        if (mBgmPlayer != null)
            mBgmPlayer.setVolume(volume, volume);
    }

    /** 0 to 1. */
    public void setMicVolume(float volume) {
        // Only stored here, with no range check.
        mMicVolume = volume;
    }
}
