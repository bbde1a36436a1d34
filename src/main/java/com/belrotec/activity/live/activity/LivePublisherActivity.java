/*
 * Runs the anchor's side of a live-selling room on top of LiveBasePublisherActivity. It starts a
 * camera preview with beauty settings, publishes through mLiveRoom, and overlays chat, operator
 * messages and a card for the product being explained. On create it either logs the live user into
 * the IM SDK or registers this device's guid through GuidContract; the guid callbacks then request
 * room info, which supplies the operator list used to route chat. Once publishing starts, two
 * daemon timers count live seconds and poll like and online counts. The selected product list is
 * also fetched, so that a number in an admin message can pick the product card.
 */
package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.contract.GuidContract;
import com.belrotec.activity.live.contract.LivePublisherContract;
import com.belrotec.activity.live.entity.AnchorExplainProductBean;
import com.belrotec.activity.live.entity.LiveRoomCacheBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.entity.OnlineOrPraiseBean;
import com.belrotec.activity.live.entity.OperatorBean;
import com.belrotec.activity.live.event.AddCatSuccessListener;
import com.belrotec.activity.live.event.SaveShopSuccessEvent;
import com.belrotec.activity.live.event.ShopAddOrExplainLinstener;
import com.belrotec.activity.live.event.ZBLoginStatusListener;
import com.belrotec.activity.live.liveroom.LiveRoom;
import com.belrotec.activity.live.liveroom.roomutil.TCSimpleUserInfo;
import com.belrotec.activity.live.liveroom.roomutil.commondef.PusherInfo;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatEntity;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatMsgListAdapter;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.activity.live.qcloud.common.utils.TCBeautyHelper;
import com.belrotec.activity.live.qcloud.common.utils.TCUtils;
import com.belrotec.activity.live.qcloud.common.widget.TCUserAvatarListAdapter;
import com.belrotec.activity.live.qcloud.common.widget.beautysetting.BeautyDialogFragment;
import com.belrotec.activity.live.qcloud.push.LiveBasePublisherActivity;
import com.belrotec.activity.live.qcloud.push.camera.widget.TCAudioControl;
import com.belrotec.activity.live.widget.DialogAddCatFragment;
import com.belrotec.activity.live.widget.LiveShowToast;
import com.belrotec.activity.live.widget.dialogShopListFragment;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.tencent.imsdk.core.IMContext;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Live主播
 */
public class LivePublisherActivity extends LiveBasePublisherActivity implements LivePublisherContract.View, AddCatSuccessListener, ShopAddOrExplainLinstener,  GuidContract.View {

    /**
     * Created lazily on the first goods-count click and reused afterwards. OnClickAddCat
     * dereferences it without a null check, so that callback only arrives once the dialog has been
     * shown.
     */
    private dialogShopListFragment shopFragment;
    private DialogAddCatFragment addCatFragment;
    /**
     * Drives the device-guid round trip. SetPhoneGuid answers in onSavaGuidReturnSuccess or
     * onSaveGuidFailure, and GetPhoneGuid answers in onReturnGuid.
     */
    private GuidContract.PresenterImpl guidContractPresenter;

    private ListView mListViewMsg;
    private TCAudioControl mAudioCtrl;
    public TXCloudVideoView mTXCloudVideoView;
    /**
     * Set in onStop and cleared in onResume, so switchToForeground is only called after a real
     * trip to the background and not on the first resume.
     */
    protected boolean mPasuing = false;

    private Timer mBroadcastTimer;
    /**
     * Polls like and online counts every three seconds. It is only created once, in
     * startPublishImpl, and it is cancelled and nulled in onDestroy.
     */
    private Timer mBroadcastPraiseTimer;
    private BroadcastTimerTask mBroadcastTimerTask;

    private ManagerMessageAdapter mManagerMessageAdapter;
    private RecyclerView mRvManagerMessage;

    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TCChatMsgListAdapter mChatMsgListAdapter;

    private ImageView mIvAnchorExplainProductPic;
    private TextView mTvAnchorExplainProductPrice;

    private LinearLayout mLlAnchorExplainView;
    /**
     * Created only in startPublishImpl. Before publishing starts, every `mPresenter != null` guard
     * in the guid and login callbacks skips the room-info request.
     */
    private LivePublisherContract.PresenterImpl mPresenter;
    private TCBeautyHelper mBeautyHepler;
    /**
     * Stays null until a non-empty product list arrives. While it is null, startPublishImpl asks
     * for the list again, and anchorExplainProductUi ignores product numbers.
     */
    private List<LiveShopBean.LiveShopList> mLiveShopList;
    private LiveShopBean.LiveShopList mAnchorExplainItemBean;
    /**
     * Style code of the product currently on the explain card. It is opened by a click on the card
     * and passed to the shop dialog when that dialog is shown.
     */
    private String mStyleCode;
    /**
     * Index the shop dialog reported for the explained product. It is inserted as-is into the
     * announcement built in onReturnAnchorExplainProductMsg.
     */
    private int mPosition;

    private static final String TAG = "LivePublisherActivity";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscriber must be registered here because it is unregistered in onDestroy.
        // Registering it again would make EventBus throw.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        guidContractPresenter = new GuidContract.PresenterImpl(this);
        //判断是否已经登录
        if (!IMContext.getInstance().getUser(Tools.getLiveUserId(this)).isLoggedIn() && !UILApplication.ZBLogin) {
            //加载腾讯云IM
            loginTencentIM();
        } else if (guidContractPresenter != null) {
            guidContractPresenter.SetPhoneGuid(Tools.getCuscode(this), Tools.getCustomDeviceId(this));
        }
    }

    @Override
    protected void initView() {

        // The layout has to be set before super.initView and the lookups below, or the views would
        // not be found.
        setContentView(R.layout.activity_live_publisher);
        super.initView();
        mMemberActions.add(findViewById(R.id.id_tv_member_action1));
        mMemberActions.add(findViewById(R.id.id_tv_member_action2));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the newest operator message pinned to the bottom of the
        // list.
        layoutManager.setStackFromEnd(true);
        mRvManagerMessage = (RecyclerView) findViewById(R.id.id_rv_msg_manager);
        mRvManagerMessage.setLayoutManager(layoutManager);
        mManagerMessageAdapter = new ManagerMessageAdapter();
        mRvManagerMessage.setAdapter(mManagerMessageAdapter);

        //录像画面显示
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_live_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        //头像列表
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCUserMgr.getInstance().getUserId());

        //主播讲解商品布局初始化
        mLlAnchorExplainView = (LinearLayout) findById(R.id.ll_live_anchor_explain_view);
        mIvAnchorExplainProductPic = (ImageView) findById(R.id.iv_live_anchor_explain_product_pic);
        mTvAnchorExplainProductPrice = (TextView) findById(R.id.tv_live_anchor_explain_product_price);
        //音乐特效
        mAudioCtrl = (TCAudioControl) findViewById(R.id.layoutAudioControlContainer);
        mBeautyHepler = new TCBeautyHelper(mLiveRoom);

        // Tapping the explain card opens the product-details page for whichever style code was
        // last set, either by a shop-dialog click or by a parsed admin message.
        mLlAnchorExplainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewProductDetailsActivity.launchFromLive(LivePublisherActivity.this, mStyleCode);
            }
        });
        // Pushes the explain card down by DensityUtil.HeightRate with a 0.35 rate, which keeps it
        // at the same relative height on different screens.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlAnchorExplainView.getLayoutParams();
        layoutParams.topMargin = DensityUtil.HeightRate(this, 0.35f);
        mLlAnchorExplainView.setLayoutParams(layoutParams);

    }

    //开始推流
    @Override
    protected void startPublishImpl() {
        // stopPublish nulls mAudioCtrl, so after a normal stop this method does nothing.
        // offLineExitRoom keeps the control, which lets the offline re-login path publish again.
        if (mAudioCtrl == null)
            return;

        mAudioCtrl.setPusher(mLiveRoom);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        // The beauty, face-slim and eye-scale levels are applied right after the local preview
        // starts, so the first frames pushed already use the helper's saved values.
        BeautyDialogFragment.BeautyParams beauty = mBeautyHepler.getParams();

        // 开启本地预览
        mLiveRoom.startLocalPreview(mTXCloudVideoView);
        mLiveRoom.setBeautyFilter(beauty.mBeautyStyle, beauty.mBeautyProgress, beauty.mWhiteProgress, beauty.mRuddyProgress);
        mLiveRoom.setFaceSlimLevel(beauty.mFaceLiftProgress);
        mLiveRoom.setEyeScaleLevel(beauty.mBigEyeProgress);
        super.startPublishImpl();
        if (null == mPresenter) {
            mPresenter = new LivePublisherContract.PresenterImpl(this);
        }
        // A TimerTask can be scheduled only once. The null check on the timer stops
        // GetPraiseNumberRunnable being scheduled a second time when publishing restarts. The
        // first poll runs immediately, then every 3 * 1000 ms.
        if (null == mBroadcastPraiseTimer) {
            mBroadcastPraiseTimer = new Timer(true);
            mBroadcastPraiseTimer.schedule(GetPraiseNumberRunnable, 0, 3*1000);
        }
        startRecordAnimation();

        // The product list is requested only while no non-empty list has been cached. An empty
        // reply leaves the field null, so the request repeats on the next start.
        if (null == mLiveShopList) {
            //获取已选货品列表
            mPresenter.getSelectedProductList();
        }
    }

    @Override
    protected void startPublish() {
        // Publishing starts only when the record-permission check passes. Otherwise the permission
        // reply reaches onRequestPermissionsResult, which calls startPublishImpl once every
        // permission in it is granted.
        if (TCUtils.checkRecordPermission(this)) {
            startPublishImpl();
        }
    }

    @Override
    protected void stopPublish() {
        super.stopPublish();
        // Posts a SaveShopSuccessEvent(true) on EventBus when publishing stops. The offline exit
        // path below posts the same event.
        EventBus.getDefault().post(new SaveShopSuccessEvent(true));
        if (mAudioCtrl != null) {
            mAudioCtrl.unInit();
            mAudioCtrl.setPusher(null);
            mAudioCtrl = null;
        }
    }

    /**
     * 离线退出房间
     */
    @Override
    protected void offLineExitRoom() {
        super.offLineExitRoom();
        EventBus.getDefault().post(new SaveShopSuccessEvent(true));
        if (mAudioCtrl != null) {
            mAudioCtrl.unInit();
            mAudioCtrl.setPusher(null);
        }
    }

    //============货品选购数据=========================
    //添加购物车
    @Override
    public void OnClickAddCat(LiveShopBean.LiveShopList shopbean) {
        if (shopFragment.isAdded()) {
            shopFragment.dismiss();
        }
        // The chosen style's details are requested here. The reply comes back in
        // onReturnAppStyleDetails, which opens the add-to-cart dialog.
        mPresenter.onGetAppStyleDetails(shopbean.StyleCode);
    }

    //主播讲解
    @Override
    public void OnClickAnchorExplain(LiveShopBean.LiveShopList shopbean, int position) {
        // The dialog is dismissed before the argument checks, so even a null bean or a negative
        // position closes the shop list.
        if (shopFragment != null && shopFragment.isAdded()) {
            shopFragment.dismiss();
        }
        if (shopbean == null || position < 0) {
            return;
        }
        mAnchorExplainItemBean = shopbean;
        mStyleCode = shopbean.StyleCode;
        mPosition = position;
        // Only the style code goes to the server. The bean and position are kept so
        // onReturnAnchorExplainProductMsg can fill the card and announcement once the server
        // confirms.
        mPresenter.setAnchorExplainProduct(shopbean.StyleCode);

    }

    // 直播时长计数（秒）
    private class BroadcastTimerTask extends TimerTask {

        /**
         * Runs on the timer's background thread once a second. mSecond therefore counts whole
         * seconds since publishing started, after a one-second delay.
         */
        public void run() {
            ++mSecond;
        }
    }

    private long mSecond = 0;

    private void startRecordAnimation() {
        // Only one counting timer is ever created, so restarting publishing keeps counting from
        // the previous mSecond instead of resetting it.
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    private void stopRecordAnimation() {
        if (mBroadcastTimer != null) {
            // Cancels only the counting task. mSecond keeps its last value, which is still handed
            // to the exit dialog.
            mBroadcastTimerTask.cancel();
        }
    }

    // ----------------------------事件回调---------------------------------
    @Override
    protected void onCreateRoomSucess() {
        super.onCreateRoomSucess();
    }

    @Override
    public void onPusherJoin(PusherInfo pusherInfo) {
        // A null pusher or user id is ignored; in every other case nothing is done either.
        if (pusherInfo == null || pusherInfo.userID == null)
            return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_anchor_info_head:
                MyHomePageActivity.launch(this, anchorCusCode);
                break;
            case R.id.tv_share_anchor:
                LiveShowToast.show(this, "主播: 喜欢就分享吧~");
                // Sends custom message type 6 with an empty body and no callback, right after the
                // local toast.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(6), "", (LiveRoom.SendCustomMessageCallback) null);
                break;
            case R.id.iv_live_publisher_close:
                // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), hence the version guard. A
                // finishing or destroyed activity never opens the exit dialog.
                if (this.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                // mSecond, the number of seconds live so far, is passed to the exit dialog. The
                // `false` flag is passed unchanged to the base class.
                showOutAlertDialog(false, mSecond);

                break;
            case R.id.iv_switch_cam://前后置摄像头切换
                if (null != mLiveRoom) {
                    mLiveRoom.switchCamera();
                }
                break;
            case R.id.iv_live_anchor_send: //消息触发按钮
                showInputMsgDialog();
                break;
            case R.id.tv_anchor_goods_number:
                if (shopFragment == null) {
                    // The room id is read when the dialog is first built. The same instance is
                    // then reused for every later open.
                    shopFragment = dialogShopListFragment.newInstance(getRoomId(), "0", "");
                }
                // Dismissing an already-added dialog before show avoids adding the same fragment
                // twice.
                if (shopFragment.isAdded()) {
                    shopFragment.dismiss();
                }
                shopFragment.show(getFragmentManager(), "dialogShopListFragment");
                // Called after show so the dialog receives the style code currently being
                // explained.
                shopFragment.setStyleCodeData(mStyleCode);
                break;
            case R.id.iv_anchro_publisher_share:
                showShare();
                break;
            case R.id.iv_audio_ctrl:
                if (mAudioCtrl != null) {
                    // Toggles the music panel between VISIBLE and GONE. dispatchTouchEvent also
                    // hides it on touches above it.
                    mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.iv_beauty_btn:
                // The beauty helper is itself a dialog fragment, so this button toggles it by
                // whether it is currently added.
                if (mBeautyHepler.isAdded()) {
                    mBeautyHepler.dismiss();
                } else {
                    mBeautyHepler.show(getFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void showErrorAndQuit(String errorMsg) {
        // The counting task is cancelled before the base class shows the error and quits.
        stopRecordAnimation();
        super.showErrorAndQuit(errorMsg);
    }

    @Override
    public void handleMemberJoinMsg(TCSimpleUserInfo user) {
        // When the avatar adapter refuses the user, the base join handling is skipped for that
        // user as well.
        if (!mAvatarListAdapter.addItem(user))
            return;

        super.handleMemberJoinMsg(user);
    }

    @Override
    public void handleMemberQuitMsg(TCSimpleUserInfo user) {
        // The avatar is removed by user id before the base class handles the quit, whatever the
        // base class does next.
        mAvatarListAdapter.removeItem(user.userid);

        super.handleMemberQuitMsg(user);
    }

    @Override
    public void handlePraiseMsg(TCSimpleUserInfo user) {
        super.handlePraiseMsg(user);
    }

    @Override
    public void triggerSearch(String keyword, Bundle extras) {
        super.triggerSearch(keyword, extras);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the music panel's top edge, compared in raw screen Y, hides the panel. The
        // event is still dispatched normally, so the tap also reaches the view underneath.
        if (mAudioCtrl != null && mAudioCtrl.getVisibility() != View.GONE && ev.getRawY() < mAudioCtrl.getTop())
            mAudioCtrl.setVisibility(View.GONE);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. A cancelled picker leaves the audio control
        // unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1:
                if (data == null) {
                    Log.e(TAG, "null data");
                    return;
                }

                // The Uri returned for request code 1 is passed to the audio control to process.
                Uri originData = data.getData();
                if (mAudioCtrl != null) {
                    mAudioCtrl.processActivityResult(originData);
                } else {
                    Log.e(TAG, "NULL Pointer! Get Music Failed");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Every entry must be PERMISSION_GRANTED to start publishing. An empty
                // grantResults array leaves granted true.
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        // 权限请求失败
                        granted = false;
                        break;
                    }
                }
                if (granted)
                    startPublishImpl();
            }
            default:
                break;
        }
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
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getNetwork() {
        // When the "showoriginalimage" preference in the "user" store is true, "WiFi" is always
        // reported; otherwise the real network type is used.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean showoriginalimage = sharedPreferences.getBoolean("showoriginalimage", false);
        return showoriginalimage ? "WiFi" : Tools.getNetworkType(this);
    }

    @Override
    public String getStyleFields() {
        // mStyleFields becomes one comma-joined string, for example "StyleCode,BrandCode,…".
        return convertStrArr2String(mStyleFields);
    }

    @Override
    public String getWarePicPathFields() {
        return convertStrArr2String(mWarePicPathFields);
    }

    @Override
    public String getPromoteStyleFields() {
        return convertStrArr2String(mPromoteStyleFields);
    }

    @Override
    public String getIp() {
        return Tools.getLocalIpAddress(this);
    }

    @Override
    public String getResolution() {
        return Tools.getResolution(this);
    }

    @Override
    public void getJsonFailure() {
        // Shows the "check network and retry" toast whenever the presenter reports a JSON failure.
        ToastUtil.shortAlert(this, getResources().getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public void onSaveGuidFailure() {
        // A failure to save the guid still loads room info, so the operator list and PHONEGUID get
        // filled either way.
        if (mPresenter != null) {
            mPresenter.getLiveRoomInfo();
        }
    }

    @Override
    public void onReturnGuid(String guid) {
        // A returned guid equal to this device's id means this device still owns the live account,
        // so it only logs in again. An empty or different guid is treated as going offline.
        if (!TextUtils.isEmpty(guid) && guid.equals(Tools.getCustomDeviceId(this))) {
            isOffLine = false;
            loginAgain();
        } else {
            isOffLine = true;
            // Leaves the room before showing the dialog. Confirming logs into IM again and
            // restarts publishing on the UI thread, because the listener may be called off the
            // main thread.
            offLineExitRoom();
            //直播间掉线
            alertLiveLoginDialog(new OnLoginDialogListener() {
                @Override
                public void onConfirm() {
                    loginTencentIM();
                    isOffLine = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPublish();
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }



    /**
     * Counts failed re-login attempts. It is reset to 0 on success and after the final failure.
     */
    private int liveLoginAgainTimes = 0;
    private void loginAgain() {
        // Tools.dialog opens before each attempt, and Tools.ablishDialog closes it on success or
        // after the last failure.
        Tools.dialog(this);
        UserLoginActivity.checkLogin(this, Tools.getLiveUserId(this), Tools.getLiveUserPassword(this), new UserLoginActivity.OnLiveLoginListener() {
            @Override
            public void onSuccess(JSONObject data) {
                Tools.ablishDialog();
                liveLoginAgainTimes = 0;
                LogUtils.d("success");
                if (guidContractPresenter != null) {
                    guidContractPresenter.SetPhoneGuid(Tools.getCuscode(LivePublisherActivity.this), Tools.getCustomDeviceId(LivePublisherActivity.this));
                }
            }

            @Override
            public void onFail(int status, String errorMsg) {
                // Gives at most three attempts in total. Failures one and two retry; on the third
                // the counter reaches 3, the dialog closes and the error is only logged.
                liveLoginAgainTimes ++;
                if (liveLoginAgainTimes < 3) {
                    loginAgain();
                    LogUtils.d("loginAgain" + (liveLoginAgainTimes + 1));
                } else {
                    Tools.ablishDialog();
                    liveLoginAgainTimes = 0;
                    LogUtils.d(errorMsg);
                }
            }
        });
    }

    @Override
    public void onSavaGuidReturnSuccess(boolean isSuccess) {
        if (mPresenter != null) {
            mPresenter.getLiveRoomInfo();
        }
    }

    @Override
    public void onReturnPraiseNumber(OnlineOrPraiseBean onlineOrPraiseBean) {
        try {
            if (onlineOrPraiseBean != null) {
                if (onlineOrPraiseBean.Data != null) {
                    // The heart count only ever grows: a smaller LikeNum from a later poll is
                    // ignored. Handler message 1 is sent only when the count rises.
                    if (lHeartCount < Long.valueOf(onlineOrPraiseBean.Data.LikeNum)) {
                        lHeartCount = Long.valueOf(onlineOrPraiseBean.Data.LikeNum);
                        mHandler.sendEmptyMessage(1);
                    }
                    // The online count is overwritten on every poll, so it can go down as well as
                    // up.
                    lMemberCount = Long.valueOf(onlineOrPraiseBean.Data.OnlineNum);
                    updateOnlineNum(lMemberCount);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onReturnSelectedProductList(LiveShopBean liveShopBean) {
        if (null == liveShopBean) {
            return;
        }
        // A null or empty Data list leaves mLiveShopList untouched, so a list cached earlier is
        // kept.
        if (null == liveShopBean.Data || liveShopBean.Data.size() <= 0) {
            return;
        }
        mLiveShopList = liveShopBean.Data;
    }

    @Override
    public void onReturnAppStyleDetails(String str) {
        // The reply can arrive after the activity has closed. Showing a dialog then would fail, so
        // the method returns early.
        if (this.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if (shopFragment != null) {
            if (shopFragment.isAdded()) {
                shopFragment.dismiss();
            }
        }
        // The raw detail string from the server is passed straight to the add-to-cart dialog.
        addCatFragment = DialogAddCatFragment.newInstance(str);
        addCatFragment.show(getFragmentManager(), "DialogAddCatFragment");
    }

    @Override
    public void onReturnLiveRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
        if (null == liveRoomInfoBean) {
            return;
        }
        // Kept so checkManagerCusCode can read Data.OperatorList when routing chat messages.
        this.liveInfo = liveRoomInfoBean;
        if (liveRoomInfoBean.Data != null){
            // The PHONEGUID from the server is saved as the current custom device id.
            Tools.saveCurrentCustomDeviceId(this, liveRoomInfoBean.Data.PHONEGUID);
        }
    }

    @Override
    public void onReturnAnchorExplainProductMsg(AnchorExplainProductBean anchorExplainProductBean) {
        // The card is shown only when the server confirms (Data is true) and a shop-dialog click
        // has stored a bean. Any other reply hides the card.
        if (anchorExplainProductBean != null && anchorExplainProductBean.Data && mAnchorExplainItemBean != null) {
            mLlAnchorExplainView.setVisibility(View.VISIBLE);
            try {
                Glide.with(this).load(mAnchorExplainItemBean.PicUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A zero-width bitmap would make the height division below divide by zero,
                        // so that case falls back to the placeholder image.
                        if (resource != null && resource.getWidth() > 0) {
                            mIvAnchorExplainProductPic.setImageBitmap(resource);
                            // Width is fixed at 40dp and height keeps the bitmap's aspect ratio.
                            // With 80 px for 40dp and a 300x400 bitmap, the height is 80*400/300 =
                            // 106 px after integer division.
                            mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * resource.getHeight() / resource.getWidth()));
                        } else {
                            mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
                            // The placeholder is sized 40dp wide by 1.35 times that, so 80 px
                            // becomes (int)108.0 = 108 px tall.
                            mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), (int) (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * 1.35)));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
                mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), (int) (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * 1.35)));
            }
            // Prints the sale price after the currency sign, followed by a tab.
            mTvAnchorExplainProductPrice.setText(String.format(Locale.getDefault(),"￥%s\t", mAnchorExplainItemBean.SalePrice));

            String msg = "正在讲解'" + mPosition +" 号宝贝 '";
            // The announcement is added to the local operator list first, then sent to the room as
            // custom message type 9. Both callbacks only log.
            handlePublisherText(msg);
            mLiveRoom.sendRoomCustomMsg(String.valueOf(9), msg, new LiveRoom.SendCustomMessageCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        } else {
            mLlAnchorExplainView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAnchorCusCode() {
        return anchorCusCode;
    }

    private String convertStrArr2String(String[] strs) {

        StringBuilder builder = new StringBuilder();
        // Each entry is followed by a comma and the final comma is removed. For example
        // {"PrmCode","StyleCode","IsStop"} gives "PrmCode,StyleCode,IsStop", and an empty array
        // gives "".
        for (String str : strs) {
            builder.append(str).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZBLoginStatusListener(ZBLoginStatusListener loginStatusEvent) {
        if (this.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Runs on the main thread through EventBus. A true status asks for the account's current
        // guid, and the answer goes to onReturnGuid. The call is skipped while the login dialog is
        // already showing, so no second check runs during a pending re-login.
        if (loginStatusEvent.getisLoginStatus()) {
           if (LoginDialog != null && LoginDialog.isShowing()) {
                return;
            }
            if (guidContractPresenter != null) {
                guidContractPresenter.GetPhoneGuid(Tools.getCuscode(this));
            }
        }
    }

    @Override
    public void returnAddCat() {
        ToastUtil.shortAlert(this, "加入购物车成功");
    }


    /**
     * 加载腾讯云IM登录
     */
    private void loginTencentIM() {
        // An empty live user code skips the IM login and only loads room info. That request, like
        // the one on login failure, needs mPresenter to exist.
        if (!TextUtils.isEmpty(Tools.getLiveUserCode(this))) {
            //判断是会员才启用直播间功能
            UserLoginActivity.checkLogin(this, Tools.getLiveUserId(this), Tools.getLiveUserPassword(this), new UserLoginActivity.OnLiveLoginListener() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (guidContractPresenter != null) {
                        // A successful IM login registers this device's guid, which then triggers
                        // the room-info request through the guid callbacks.
                        guidContractPresenter.SetPhoneGuid(Tools.getCuscode(LivePublisherActivity.this), Tools.getCustomDeviceId(LivePublisherActivity.this));
                    }
                }

                @Override
                public void onFail(int status, String errorMsg) {
                    if (mPresenter != null) {
                        mPresenter.getLiveRoomInfo();
                    }
                }
            });
        } else {
            if (mPresenter != null) {
                mPresenter.getLiveRoomInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Back is redirected to the same exit dialog as the close button, so the activity is never
        // finished straight from the back key.
        showOutAlertDialog(false, mSecond);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPasuing) {
            mPasuing = false;
            if (mLiveRoom != null) {
                mLiveRoom.switchToForeground();
            }
        }
        // Background music follows the activity's visibility: it pauses in onPause and resumes
        // here.
        if (null!= mLiveRoom) {
            mLiveRoom.resumeBGM();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null!= mLiveRoom) {
            mLiveRoom.pauseBGM();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPasuing = true;
        // Tells the room to switch to background mode when the activity stops. onResume switches
        // back using the mPasuing flag.
        if (mLiveRoom != null) {
            mLiveRoom.switchToBackground();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered first so no EventBus callback reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        stopRecordAnimation();
        if (mHandler != null) {
            // Drops pending handler messages, such as the heart-count message 1, so none runs
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBroadcastPraiseTimer != null) {
            // Cancelling the timer and the task and nulling both stops any further praise poll
            // from using the presenter.
            mBroadcastPraiseTimer.cancel();
            mBroadcastPraiseTimer.purge();
            mBroadcastPraiseTimer = null;
        }
        if (GetPraiseNumberRunnable != null) {
            GetPraiseNumberRunnable.cancel();
            GetPraiseNumberRunnable = null;
        }
        // Clears the static room cache and sets it to null, so its contents do not outlive this
        // activity.
        if (LiveRoomCacheBean.cacheData != null) {
            if (LiveRoomCacheBean.cacheData.size() >= 0) {
                LiveRoomCacheBean.cacheData.clear();
                LiveRoomCacheBean.cacheData = null;
                //不做内存泄露
            }
        }
    }

    /**
     * Field names joined by convertStrArr2String and supplied to the presenter through
     * getStyleFields.
     */
    private final String[] mStyleFields = {"StyleCode", "BrandCode", "ProdLineCode", "StyleInnerCode", "StyleName", "StyleClassCode", "Year", "Season", "MarketStrategy", "SalePrice", "MarketPrice", "InPrice", "HangCardPrice", "UnitCode", "GrossWeight", "IsDelete", "QualityPeriod", "WarningPeriod", "IsCheck", "DefaultWebSiteCode", "RegisterDate", "PicUrl", "IsWebShow", "IsWebSale", "IsKit", "IsGift", "CanReturn", "BrandName", "WebSiteAddr", "AttrSaleSize", "OriginalPrice", "CreateTime", "AttrSaleColor", "KitType", "PromoPrice", "PromoTypes", "IsPromo", "PromoBeginTime", "StylePicPath", "FirstOnlineTime", "SuffTitle", "PreTitle", "ActPrice", "Version", "SalesType", "shippercode"};
    private final String[] mWarePicPathFields = {"ID", "PicType", "SeqId", "StyleCode", "FileName", "FullPath", "Description", "WareCode", "Title", "ColorCode", "Version"};
    private final String[] mPromoteStyleFields = {"PrmCode", "StyleCode", "IsStop"};
    /**
     * Runs on the praise timer's thread and only asks the presenter for new counts; the reply
     * comes back in onReturnPraiseNumber.
     */
    TimerTask GetPraiseNumberRunnable = new TimerTask() {
            @Override
            public void run() {
                mPresenter.getPraiseNumber();
            }
        };

    @Override
    public void handleTextMsg(TCSimpleUserInfo user, String text) {
        TCChatEntity entity = new TCChatEntity();
        // Messages from users on the room's operator list go to the pinned operator list. All
        // other messages go to the base class's chat through notifyMsg.
        if (checkManagerCusCode(user)) {
            entity.setSenderName(user.nickname);
            entity.setContext(text);
            entity.setType(0);
            mManagerMessageAdapter.addData(entity);
            mManagerMessageAdapter.notifyDataSetChanged();
            // Scrolls to the last item so the message just added is visible.
            mRvManagerMessage.scrollToPosition(mManagerMessageAdapter.getItemCount() - 1);
        } else {
            entity.setSenderName(user.nickname);
            entity.setContext(text);
            entity.setType(0);
            notifyMsg(entity);
        }
    }

    @Override
    public void handleAdminOrAnchorTextMsg(TCSimpleUserInfo user, String text) {
        super.handleAdminOrAnchorTextMsg(user, text);
        // The base handling runs first. The product number in the text then updates the explain
        // card and logs the message in the operator list.
        anchorExplainProductUi(user, text);
    }

    //主播换选品UI的操作
    private void anchorExplainProductUi(TCSimpleUserInfo user, String text) {
        // An empty text, or no cached product list, returns before anything is added to the
        // operator list, so those messages never appear there.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null == mLiveShopList) {
            return;
        }
        if (mLiveShopList.size() <= 0) {
            return;
        }
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);
        // Only the first run of digits counts. For "3 号" the position is 3 and the list index 2.
        // Text with no digits gives 0, which changes no card.
        int position = matcher.find() ? Integer.parseInt(matcher.group()) : 0;
        // A number outside 1..size leaves the card unchanged, but the message is still added to
        // the operator list below.
        if (position > 0 && position <= mLiveShopList.size()) {
            LiveShopBean.LiveShopList shopList = mLiveShopList.get(position - 1);
            if (null != shopList) {
                mStyleCode = shopList.StyleCode;
                mLlAnchorExplainView.setVisibility(View.VISIBLE);
                try {
                    Glide.with(this).load(shopList.PicUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null && resource.getWidth() > 0) {
                                mIvAnchorExplainProductPic.setImageBitmap(resource);
                                mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * resource.getHeight() / resource.getWidth()));
                            } else {
                                mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
                                mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), (int) (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * 1.35)));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
                    mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40), (int) (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * 1.35)));
                }
                // Same price format as the server-confirmed path, using the picked list entry's
                // SalePrice.
                mTvAnchorExplainProductPrice.setText(String.format(Locale.getDefault(),"￥%s\t", shopList.SalePrice));
            }

        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(user.nickname);
        entity.setContext(text);
        entity.setType(0);
        mManagerMessageAdapter.addData(entity);
        mManagerMessageAdapter.notifyDataSetChanged();
        mRvManagerMessage.scrollToPosition(mManagerMessageAdapter.getItemCount() - 1);
    }

    @Override
    public void handlePublisherText(String text) {
        TCChatEntity entity = new TCChatEntity();
        // Local anchor lines use a fixed sender label and type 0, so the adapter colours them like
        // operator messages.
        entity.setSenderName("主播");
        entity.setContext(text);
        entity.setType(0);
        mManagerMessageAdapter.addData(entity);
        mManagerMessageAdapter.notifyDataSetChanged();
        mRvManagerMessage.scrollToPosition(mManagerMessageAdapter.getItemCount() - 1);
    }

    private boolean checkManagerCusCode(TCSimpleUserInfo user) {
        try {
            // A user counts as an operator when their user id ends with an operator's CusCode. A
            // null liveInfo, Data or list throws, is caught, and gives false.
            for (OperatorBean operatorBean : liveInfo.Data.OperatorList) {
                if (user.userid.endsWith(operatorBean.CusCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void OnClickAdminExplain(LiveShopBean.LiveShopList shopbean, int position) {
    }

    @Override
    public void OnClickExplain(LiveShopBean.LiveShopList shopbean, int position) {
    }

    /**
     * Hands the activity itself to the presenters as their Context.
     */
    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String getPlatform() {
        // Always sends "1" as the platform value.
        return "1";
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
    }

    @Override
    public void showLoading(long time) {
    }

    @Override
    public void showProgress() {
    }

    private final class ManagerMessageAdapter extends BaseQuickAdapter<TCChatEntity, BaseViewHolder> {

        private ManagerMessageAdapter() {
            // Starts from an empty list; the add-data calls above append entities to it.
            super(R.layout.listview_msg_item, new ArrayList<TCChatEntity>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TCChatEntity item) {
            // Builds "sender  text" with two spaces between them. The sender's length gives the
            // end of the coloured span.
            SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "%s  %s", item.getSenderName(), item.getContext()));
            TextView sendcontext = (TextView) helper.getView(R.id.sendcontext);
            // Type 0 gets the message background, white text and a yellow sender name. Every
            // entity built in this class uses type 0, so only other sources would reach the else
            // branch.
            if (item.getType() == 0) {
                sendcontext.setBackgroundResource(R.drawable.message_background);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_yellow)), 0, item.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sendcontext.setTextColor(getResources().getColor(R.color.white));
            } else {
                sendcontext.setBackgroundResource(R.drawable.shape_live_prise_number);
                sendcontext.setTextColor(getResources().getColor(R.color.c10));
            }
            sendcontext.setText(spannableString);
        }
    }
}
