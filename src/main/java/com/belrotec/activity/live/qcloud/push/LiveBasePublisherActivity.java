/*
 * Abstract base for the anchor screen, driving the one shared LiveRoom. onCreate reads the Intent
 * extras, takes the room from TCLiveRoomMgr and sets the anchor's nick and head picture. It then
 * calls initView, which a subclass extends after setting its layout, and startPublish. Room events
 * arrive through ILiveRoomListener; custom messages are routed by their numeric cmd to handlers
 * that update the chat list, the like and viewer counters and a fading notice view. Every exit
 * goes through stopPublish or offLineExitRoom and then finishWithResult.
 */
package com.belrotec.activity.live.qcloud.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.activity.OnLoginDialogListener;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.liveroom.ILiveRoomListener;
import com.belrotec.activity.live.liveroom.LiveRoom;
import com.belrotec.activity.live.liveroom.roomutil.TCSimpleUserInfo;
import com.belrotec.activity.live.liveroom.roomutil.commondef.PusherInfo;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatEntity;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatMsgListAdapter;
import com.belrotec.activity.live.qcloud.common.TCLiveRoomMgr;
import com.belrotec.activity.live.qcloud.common.widget.TCInputTextMsgDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The anchor's live screen: opens the room given by the Intent (room_id, publish_url,
 * AnchorCusCode, room_title, cover_pic, online_person, like_number, shop_num), pushes the camera
 * into it and shows the room's chat, joins, likes and viewer count. Closing asks first and
 * answers 200 with room_id, so the caller can end the live on the server.
 */
public abstract class LiveBasePublisherActivity extends BaseFragmentActivity implements ILiveRoomListener, View.OnClickListener {
    private static final String TAG = "LiveBasePublisher";

    protected LiveRoom mLiveRoom;
    /**
     * showMemberAction uses only the first entry, and only if it is a TextView; subclasses fill
     * the list.
     */
    protected List<View> mMemberActions = new ArrayList<>();
    protected String mRoomId = "";
    protected String anchorCusCode = "";
    protected String mPushUrl;
    protected String mTitle;
    protected String mCoverPic;
    public boolean isOffLine = false;
    protected LiveRoomInfoBean liveInfo;
    /**
     * Like and viewer counts, seeded from the Intent and changed by room messages; they are shown
     * through mHandler and updateOnlineNum.
     */
    protected long lHeartCount;
    protected long lMemberCount;
    protected Dialog LoginDialog;
    /**
     * True from a successful createRoom until a stop; onDestroy checks it so the room is not left
     * twice.
     */
    protected boolean mPublishing;

    /**
     * Backing list shared with the chat adapter; it is only changed inside notifyMsg's posted
     * runnable.
     */
    private final ArrayList<TCChatEntity> mChatEntities = new ArrayList<>();
    private TCChatMsgListAdapter mChatAdapter;
    private TextView mPraiseView;
    private TextView mOnlineView;
    private TCInputTextMsgDialog mInputDialog;

    /**
     * Message 1 redraws the like count on the handler's thread, so callers such as handlePraiseMsg
     * only need to send it.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mPraiseView != null) {
                mPraiseView.setVisibility(View.VISIBLE);
                mPraiseView.setText(String.valueOf(lHeartCount));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // An empty or missing room_id becomes "", never null; a missing AnchorCusCode falls back
        // to Tools.getCuscode.
        mRoomId = TextUtils.isEmpty(intent.getStringExtra("room_id")) ? "" : intent.getStringExtra("room_id");
        anchorCusCode = TextUtils.isEmpty(intent.getStringExtra("AnchorCusCode")) ? Tools.getCuscode(this) : intent.getStringExtra("AnchorCusCode");
        mPushUrl = intent.getStringExtra("publish_url");
        mTitle = intent.getStringExtra("room_title");
        mCoverPic = intent.getStringExtra("cover_pic");
        // A missing or non-numeric count becomes 0, so "12a" gives 0.
        lMemberCount = parseLong(intent.getStringExtra("online_person"));
        lHeartCount = parseLong(intent.getStringExtra("like_number"));
        mLiveRoom = TCLiveRoomMgr.getLiveRoom(this);
        mLiveRoom.updateSelfUserInfo(intent.getStringExtra("user_nick"), intent.getStringExtra("user_headpic"));
        // initView runs first so the views, chat adapter and input dialog exist before any room
        // callback can arrive.
        initView();
        startPublish();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The subclass sets the content view first. */
    protected void initView() {
        // IDs missing from the layout are skipped, so a subclass layout may omit any of these
        // buttons; clicks go to the subclass's onClick.
        int[] clickable = {R.id.iv_anchor_info_head, R.id.tv_share_anchor, R.id.iv_live_publisher_close, R.id.iv_switch_cam,
                R.id.iv_live_anchor_send, R.id.tv_anchor_goods_number, R.id.iv_anchro_publisher_share, R.id.iv_audio_ctrl,
                R.id.iv_beauty_btn};
        for (int id : clickable) {
            View v = findViewById(id);
            if (v != null)
                v.setOnClickListener(this);
        }
        ListView list = (ListView) findViewById(R.id.im_msg_listview);
        if (list != null) {
            mChatAdapter = new TCChatMsgListAdapter(this, list, mChatEntities);
            list.setAdapter(mChatAdapter);
        }
        mPraiseView = (TextView) findViewById(R.id.tv_like_praise_number);
        mOnlineView = (TextView) findViewById(R.id.tv_play_look_person);
        TextView title = (TextView) findViewById(R.id.tv_play_anchor_name);
        if (title != null)
            title.setText(mTitle);
        TextView goods = (TextView) findViewById(R.id.tv_anchor_goods_number);
        if (goods != null)
            goods.setText(getIntent().getStringExtra("shop_num"));
        // Shows the like count taken from the Intent and makes its view visible.
        mHandler.sendEmptyMessage(1);
        updateOnlineNum(lMemberCount);
        mInputDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputDialog.setmOnTextSendListener((msg, danmuOpen) -> {
            handlePublisherText(msg);
            // The anchor's own line goes into the chat first. cmd "5" marks danmu and "1" plain
            // text, matching the cases handled in onRecvRoomCustomMsg.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(danmuOpen ? 5 : 1), msg, null);
        });
    }

    protected void startPublish() {
        startPublishImpl();
    }

    /** Opens the room for pushing; a failure shows why and leaves. */
    protected void startPublishImpl() {
        // The listener is set before createRoom so the new room's events reach this activity.
        mLiveRoom.setLiveRoomListener(this);
        mLiveRoom.createRoom(mRoomId, mPushUrl, new LiveRoom.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                LogUtils.d(TAG, "create room: " + errCode + " " + errInfo);
                showErrorAndQuit("推流失败，请检查网络或稍后重试");
            }

            @Override
            public void onSuccess(String roomId) {
                // On a callback error the anchor sees a network hint and showErrorAndQuit stops
                // pushing and leaves.
                onCreateRoomSucess();
            }
        });
    }

    protected void onCreateRoomSucess() {
        // mPublishing becomes true only here; an override that skips super leaves onDestroy unable
        // to exit the room.
        mPublishing = true;
    }

    protected void stopPublish() {
        mPublishing = false;
        mLiveRoom.exitRoom(null);
        // Clearing the listener after leaving stops later room events from reaching a closing
        // activity.
        mLiveRoom.setLiveRoomListener(null);
    }

    /** Leaves the room because this account went live on another device. */
    protected void offLineExitRoom() {
        mPublishing = false;
        mLiveRoom.offLineExitRoom(null);
        mLiveRoom.setLiveRoomListener(null);
    }

    protected void showErrorAndQuit(String errorMsg) {
        stopPublish();
        // The room is left even when the activity is already finishing; no dialog is shown in that
        // case.
        if (isFinishing())
            return;
        // The dialog cannot be cancelled, so its button is the only way out and it returns the
        // result.
        new AlertDialog.Builder(this).setMessage(errorMsg).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> finishWithResult()).show();
    }

    /** Asks before closing; seconds is how long the live has run. */
    protected void showOutAlertDialog(boolean offLine, long seconds) {
        // For 125 seconds this shows 2 minutes and 5 seconds.
        String msg = String.format(Locale.getDefault(), "已直播%d分%d秒，确定结束直播吗？", seconds / 60, seconds % 60);
        new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // offLine picks the room's off-line exit, used when the account went live
                    // elsewhere.
                    if (offLine)
                        offLineExitRoom();
                    else
                        stopPublish();
                    finishWithResult();
                }).show();
    }

    private void finishWithResult() {
        // Every closing path ends here, so the caller always receives code 200 and room_id.
        setResult(200, new Intent().putExtra("room_id", mRoomId));
        finish();
    }

    protected void alertLiveLoginDialog(final OnLoginDialogListener listener) {
        if (isFinishing())
            return;
        // Exit calls the listener's onCancel and then leaves with the result; re-login only calls
        // onConfirm and keeps the screen open.
        LoginDialog = new AlertDialog.Builder(this).setMessage("您在其他设备已经登录直播，是否重新登录？").setCancelable(false)
                .setNegativeButton("退出", (dialog, which) -> {
                    listener.onCancel();
                    finishWithResult();
                })
                .setPositiveButton("重新登录", (dialog, which) -> listener.onConfirm()).show();
    }

    protected void showInputMsgDialog() {
        // Requires initView to have created mInputDialog; the dialog is widened to the screen
        // width and the keyboard forced open before it shows.
        WindowManager.LayoutParams lp = mInputDialog.getWindow().getAttributes();
        lp.width = Tools.getScreenWidth1(this);
        mInputDialog.getWindow().setAttributes(lp);
        mInputDialog.setCancelable(true);
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mInputDialog.show();
    }

    protected void showShare() {
        String title = (TextUtils.isEmpty(mTitle) ? "" : mTitle) + " 正在直播，欢迎围观";
        // The share link is built from the web base address and the room ID, with the cover
        // picture as the image.
        oneKeyShareWithImage(com.welnetra.net.Urls.WEB + "/item/zhibo?roomid=" + mRoomId, "直播", title, mCoverPic, "17");
    }

    public String getRoomId() {
        return mRoomId;
    }

    protected void updateOnlineNum(long count) {
        // runOnUiThread lets callers on any thread update the count.
        runOnUiThread(() -> {
            // Counts above 9999 show in units of ten thousand with two decimals: 12345 becomes
            // "1.23w", while 9999 stays "9999".
            if (mOnlineView != null)
                mOnlineView.setText(String.format(Locale.getDefault(), "%s人观看",
                        count > 9999 ? String.format(Locale.getDefault(), "%.2fw", count / 10000.0) : String.valueOf(count)));
        });
    }

    protected void notifyMsg(final TCChatEntity entity) {
        // Posting to mHandler keeps every list change on the handler's thread, where the adapter
        // is refreshed.
        mHandler.post(() -> {
            // Once the list passes 1000 entries the oldest are removed down to 900, so trimming
            // happens in batches rather than on every message.
            if (mChatEntities.size() > 1000) {
                while (mChatEntities.size() > 900)
                    mChatEntities.remove(0);
            }
            mChatEntities.add(entity);
            if (mChatAdapter != null)
                mChatAdapter.notifyDataSetChanged();
        });
    }

    private void showMemberAction(String text) {
        // Does nothing unless a subclass put a TextView first in mMemberActions.
        if (mMemberActions.isEmpty() || !(mMemberActions.get(0) instanceof TextView))
            return;
        TextView view = (TextView) mMemberActions.get(0);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // Each notice shows for 2 s and fades over 0.5 s; a new notice resets the text and alpha
        // and starts the fade again.
        view.animate().alpha(0f).setStartDelay(2000).setDuration(500).start();
    }

    private static String nameOf(TCSimpleUserInfo user) {
        // Falls back to the user ID when the nickname is empty.
        return TextUtils.isEmpty(user.nickname) ? user.userid : user.nickname;
    }

    public void handleMemberJoinMsg(TCSimpleUserInfo user) {
        // The count is local: each join adds one and each quit removes one, never going below 0.
        lMemberCount++;
        updateOnlineNum(lMemberCount);
        showMemberAction(String.format(Locale.getDefault(), "%s 进房准备剁手啦", nameOf(user)));
    }

    public void handleMemberQuitMsg(TCSimpleUserInfo user) {
        if (lMemberCount > 0)
            lMemberCount--;
        updateOnlineNum(lMemberCount);
    }

    public void handlePraiseMsg(TCSimpleUserInfo user) {
        lHeartCount++;
        mHandler.sendEmptyMessage(1);
    }

    public void handleTextMsg(TCSimpleUserInfo user, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(nameOf(user));
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /** A message from an operator or about the explained product (cmd 9). */
    public void handleAdminOrAnchorTextMsg(TCSimpleUserInfo user, String text) {
    }

    /** What the anchor sent. */
    public void handlePublisherText(String text) {
        TCChatEntity entity = new TCChatEntity();
        // The anchor's own lines use a fixed sender name instead of the account nickname.
        entity.setSenderName("主播");
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    @Override
    public void onGetPusherList(List<PusherInfo> pusherInfoList) {
    }

    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String headPic, String textMsg) {
        // Plain room text is shown the same way as a custom cmd 1 message.
        handleTextMsg(new TCSimpleUserInfo(userId, userName, headPic), textMsg);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String headPic, String cmd, String msg, String giftPic) {
        TCSimpleUserInfo user = new TCSimpleUserInfo(userId, userName, headPic);
        int type;
        try {
            // cmd is parsed as a double and truncated, so "2" and "2.0" both mean a join; a
            // non-numeric cmd drops the message.
            type = (int) Double.parseDouble(cmd);
        } catch (Exception e) {
            return;
        }
        switch (type) {
            case 1:
            case 5:
                handleTextMsg(user, msg);
                break;
            case 2:
                handleMemberJoinMsg(user);
                break;
            case 3:
                handleMemberQuitMsg(user);
                break;
            case 4:
                handlePraiseMsg(user);
                break;
            // cmd 7 shows the sender's name followed by msg in the notice view, cmd 8 shows a
            // fixed notice, and unknown commands are ignored.
            case 7:
                showMemberAction(nameOf(user) + " " + msg);
                break;
            case 8:
                showMemberAction(nameOf(user) + " 悄悄加进购物车");
                break;
            case 9:
                handleAdminOrAnchorTextMsg(user, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        // A room closed by the other side ends the live, after the anchor confirms the notice.
        showErrorAndQuit("直播已结束");
    }

    @Override
    public void onDebugLog(String log) {
        LogUtils.d(TAG, log);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Any room error stops pushing and leaves once the anchor confirms.
        showErrorAndQuit("推流中断，请检查网络后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The room is left only if still publishing, since a closing path may already have run
        // stopPublish or offLineExitRoom.
        if (mPublishing)
            stopPublish();
    }
}
