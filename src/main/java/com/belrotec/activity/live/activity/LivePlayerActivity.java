/*
 * Plays a live room stream for a viewer and runs the room's chat, likes, gifts, product
 * explanations and cart notices around it. Start-up reads the room id and room info from the
 * intent. It logs into the live IM account when needed and saves a device guid. Then loadInfo or
 * onReturnLiveRoomInfo passes a live room (Status 1) to initRoomInfo, which starts playback
 * through LiveRoom and a 3-second timer that polls likes and the online count and uploads pending
 * likes. Incoming room messages arrive through the ILiveRoomListener callbacks and are routed by a
 * numeric command, and this screen sends its own messages with the same numbers. Presenter results
 * come back through the LivePlayContract and GuidContract view callbacks, and view updates from
 * other threads go through mHandler or runOnUiThread.
 */
package com.belrotec.activity.live.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.contract.GuidContract;
import com.belrotec.activity.live.contract.LivePlayContract;
import com.belrotec.activity.live.entity.AnchorExplainProductBean;
import com.belrotec.activity.live.entity.LiveAudienceStyleCodeBean;
import com.belrotec.activity.live.entity.LiveGiftBean;
import com.belrotec.activity.live.entity.LiveRoomCacheBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.entity.OnlineOrPraiseBean;
import com.belrotec.activity.live.entity.OperatorBean;
import com.belrotec.activity.live.event.AddCatSuccessListener;
import com.belrotec.activity.live.event.SendGiftListeren;
import com.belrotec.activity.live.event.ShopAddOrExplainLinstener;
import com.belrotec.activity.live.event.ZBLoginStatusListener;
import com.belrotec.activity.live.liveroom.ILiveRoomListener;
import com.belrotec.activity.live.liveroom.LiveRoom;
import com.belrotec.activity.live.liveroom.roomutil.TCSimpleUserInfo;
import com.belrotec.activity.live.liveroom.roomutil.commondef.PusherInfo;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatEntity;
import com.belrotec.activity.live.liveroom.roomutil.im.TCChatMsgListAdapter;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.activity.live.model.LivePlayerModel;
import com.belrotec.activity.live.qcloud.common.TCLiveRoomMgr;
import com.belrotec.activity.live.qcloud.common.utils.TCFrequeControl;
import com.belrotec.activity.live.qcloud.common.utils.TCUtils;
import com.belrotec.activity.live.qcloud.common.widget.TCInputTextMsgDialog;
import com.belrotec.activity.live.qcloud.common.widget.TCSwipeAnimationController;
import com.belrotec.activity.live.qcloud.common.widget.danmaku.TCDanmuMgr;
import com.belrotec.activity.live.qcloud.common.widget.like.TCHeartLayout;
import com.belrotec.activity.live.widget.DialogAddCatFragment;
import com.belrotec.activity.live.widget.DialogGiftFragment;
import com.belrotec.activity.live.widget.LiveShowToast;
import com.belrotec.activity.live.widget.SendGiftPopupWindow;
import com.belrotec.activity.live.widget.dialogShopListFragment;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.ui.CircleImageView;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.tencent.imsdk.core.IMContext;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频直播播放界面
 */
public class LivePlayerActivity extends BaseFragmentActivity implements ILiveRoomListener, View.OnClickListener,
		TCInputTextMsgDialog.OnTextSendListener, LivePlayContract.View, SendGiftListeren, AddCatSuccessListener, ShopAddOrExplainLinstener, GuidContract.View {
	final static String TAG = LivePlayerActivity.class.getSimpleName();
	/**
	 * Room info from the intent or from the presenter. Data holds the status, anchor code,
	 * operator list, play URL and share fields read throughout, and most click handlers return
	 * early while it is null.
	 */
	private LiveRoomInfoBean liveInfo;
	private LinearLayout mLlAnchorExplainView;
	private RecyclerView mRvManagerMessage;
	private ImageView mIvAnchorExplainProductPic;
	private TextView mTvAnchorExplainProductPrice;
	private RelativeLayout mControllLayer;//控制层，是主要包含上方的几个按钮和弹幕的layout。里面的内容显示和隐藏是以动画形式呈现
	private TCSwipeAnimationController mTCSwipeAnimationController;//动画执行类
	protected TXCloudVideoView mTXCloudVideoView;//视频播放View
	private ListView mListViewMsg;
	private TCHeartLayout mHeartLayout;
	private TextView mMemberCount;
	private CircleImageView mHeadIcon;//发布者头像
	private ImageView iv_attention; //关注按钮
	private TextView tv_praise;
	private TextView mAnchorName;
	private TextView shopNum;
	private TCChatMsgListAdapter mChatMsgListAdapter;
	/**
	 * Backing list of the viewer chat ListView; only notifyMsg changes it, on the main thread,
	 * trimming it once it passes 1000 entries.
	 */
	private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
	/**
	 * Online viewer count from the polling timer, shown by the ONLINE_NUM message.
	 */
	private long mCurrentMemberCount = 0;
	/**
	 * Like count shown on screen. Local taps and room like messages add one, and the server count
	 * replaces it only when it is larger.
	 */
	private long mHeartCount = 0;
	private long mUpLoadHeartCount = 0;// 向服务器传的用户点赞数
	private long mSentHeartCount = 0;// the likes of the uploads on their way
	/**
	 * True only between a successful enterRoom and a successful exit, so a leave record is sent
	 * only for a join that was recorded.
	 */
	private boolean isJoinRoom = false;//是否加入房间
	protected LiveRoom 			mLiveRoom;
	/**
	 * Set by onPause after it stops playback, so onResume knows to start it again; the first
	 * onResume after creation does not start playback.
	 */
	protected boolean 			mPausing = false;
	/**
	 * True once enterRoom succeeds; startPlay returns early while it is set, and stopPlay does
	 * nothing while it is clear.
	 */
	private boolean 			mPlaying = false;
	/**
	 * Play URL from the room info, rewritten from rtmp to http with .flv appended in initRoomInfo.
	 */
	private String 				mPlayUrl;
	/**
	 * Room id; it starts as the intent's group_id and is replaced by Data.RoomID once room info is
	 * loaded.
	 */
	private String				mGroupId = "";
	protected String			mUserId = "";
	protected String			mNickname = "";
	protected String			mHeadPic = "";
	protected ImageView 		mBgImageView;
	private boolean 			mIsOperator = false;//是否是管理人（true：是版主、运营人 false：不是）
	/**
	 * Whether a successful guid save should trigger loadInfo. onCreate clears it when it loads
	 * room info itself, so the later SetPhoneGuid result does not load it a second time.
	 */
	private boolean				mIsLoadLiveInfo = true;
	public boolean 		 		isOffLine = false;//是否是离线登录状态(false:不是 true:是)
	private TCInputTextMsgDialog mInputTextMsgDialog;//文本输入框界面
	/**
	 * The two floating notice TextViews that startAnimator writes into by turns.
	 */
	private List<View> mMemberActions;
	private IDanmakuView mDanmuView;
	private TCDanmuMgr mDanmuMgr;

	/**
	 * The dialog shown by either login-conflict alert; while it is showing, login status events do
	 * not ask for the guid again.
	 */
	private Dialog	LoginDialog;

	/**
	 * Adapter of the pinned list for operator, anchor and own-operator messages, kept apart from
	 * the viewer chat list.
	 */
	private ManagerMessageAdapter mManagerMessageAdapter;

	/**
	 * Created on the first like tap. Only taps it allows are counted and broadcast, while the
	 * heart animation runs for every tap.
	 */
	private TCFrequeControl mLikeFrequeControl;

	private Timer mBroadcastTimer;//定时器

	private dialogShopListFragment shopFragment;//直播商品列表

	private DialogAddCatFragment addCatFragment;//选中商品详情

	private DialogGiftFragment giftFragment;//直播礼物

	/**
	 * Presenter for saving and reading the device guid; its results come back through
	 * onReturnGuid, onSavaGuidReturnSuccess and onSaveGuidFailure.
	 */
	private GuidContract.PresenterImpl guidContractPresenter;
	/**
	 * Product list of the room; the 1-based positions in explanation messages index into it. It
	 * stays null until onReturnSelectedProductList gets a non-empty list.
	 */
	private List<LiveShopBean.LiveShopList> mLiveShopList;
	/**
	 * What codes for mHandler. Counters change elsewhere, and these only refresh views or show
	 * popups on the main thread.
	 */
	public static final int LIVE_PRAISE = 1;// 直播点赞
	public static final int PLEASE_SHARE = 2;// 直播分享
	public static final int ONLINE_NUM = 3;// 直播人数
	public static final int SEND_GIFT = 4;// 赠送礼物

	private LivePlayContract.PresenterImpl mPresenter;

	/**
	 * Created on the main thread while the activity is built, so messages sent from the timer or
	 * from network callbacks run their view updates there.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LIVE_PRAISE://直播点赞
					tv_praise.setVisibility(View.VISIBLE);
					tv_praise.setText(String.valueOf(mHeartCount));
					break;
				case PLEASE_SHARE://请求分享
					LiveShowToast.show(LivePlayerActivity.this, "主播: 喜欢就分享吧~");
					break;
				case ONLINE_NUM: //直播刷新在线人数
					String memberCountText;
					// Counts above 9999 are shown in units of ten thousand with two decimals:
					// 12345 becomes 1.23w, while 9999 stays 9999.
					if (mCurrentMemberCount > 9999) {
						memberCountText = String.format(Locale.getDefault(), "%.2fw", mCurrentMemberCount / 10000.0);
					} else {
						memberCountText = String.valueOf(mCurrentMemberCount);
					}
					mMemberCount.setText(String.format(Locale.getDefault(), "%s人观看", memberCountText));
					break;
				case SEND_GIFT: //赠送礼物
					// msg.obj carries the gift picture path; returnSendGift leaves it null when
					// the gift has no picture.
					SendGiftPopupWindow pop = new SendGiftPopupWindow(LivePlayerActivity.this, (String) msg.obj);
					//让pop窗口显示在指定位置
					pop.show(LivePlayerActivity.this.findViewById(R.id.id_tv_member_action1));
					break;
			}
		}
	};


	/**
	 * Style field names, returned by getStyleFields as one comma-separated list.
	 */
	private final String[] mStyleFields = new String[]{"StyleCode", "BrandCode", "ProdLineCode", "StyleInnerCode", "StyleName",
			"StyleClassCode", "Year", "Season", "MarketStrategy", "SalePrice", "MarketPrice", "InPrice", "HangCardPrice",
			"UnitCode", "GrossWeight", "IsDelete", "QualityPeriod", "WarningPeriod", "IsCheck", "DefaultWebSiteCode", "RegisterDate",
			"PicUrl", "IsWebShow", "IsWebSale", "IsKit", "IsGift", "CanReturn", "BrandName", "WebSiteAddr", "AttrSaleSize",
			"OriginalPrice", "CreateTime", "AttrSaleColor", "KitType", "PromoPrice", "PromoTypes", "IsPromo", "PromoBeginTime",
			"StylePicPath", "FirstOnlineTime", "SuffTitle", "PreTitle", "ActPrice", "Version","SalesType","shippercode"};
	/**
	 * Picture field names, returned by getWarePicPathFields as one comma-separated list.
	 */
	private final String[] mWarePicPathFields = {"ID", "PicType", "SeqId", "StyleCode", "FileName", "FullPath", "Description", "WareCode"
			, "Title", "ColorCode", "Version"};
	/**
	 * Promotion field names, returned by getPromoteStyleFields as one comma-separated list.
	 */
	private final String[] mPromoteStyleFields = new String[]{"PrmCode", "StyleCode", "IsStop"};
	/**
	 * Product chosen by an operator in OnClickAdminExplain. onReturnAnchorExplainProductMsg reads
	 * its picture and price, so it must be set before that callback arrives.
	 */
	private LiveShopBean.LiveShopList mAdminExplainProduct;

	/**
	 * Position of that product as passed by the shop list, used in the broadcast explanation text.
	 */
	private int mPosition;

	private String mStyleCode;//当前讲解商品的款号

	private int startPlayTimes = 0;//进入房间失败后的重试次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen, with the screen turned on and kept on while watching.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_player);
		EventBus.getDefault().register(this);
		// group_id is the initial room id. live_room_info may be absent, in which case loadInfo
		// asks the presenter for it.
		mGroupId = getIntent().getStringExtra("group_id");
		liveInfo = (LiveRoomInfoBean) getIntent().getSerializableExtra("live_room_info");
		mUserId = TCUserMgr.getInstance().getUserId();
		mNickname = TCUserMgr.getInstance().getNickname();
		mHeadPic = TCUserMgr.getInstance().getHeadPic();
		// Display name order: the stored user name, else the IM nickname, else the user id.
		if (!TextUtils.isEmpty(TCUtils.getUserName(this))) {
			mNickname = TCUtils.getUserName(this);
		} else if (TextUtils.isEmpty(mNickname)) {
			mNickname = mUserId;
		}
		// A stored head picture overrides the IM one.
		if (!TextUtils.isEmpty(TCUtils.getUserHead(this))) {
			mHeadPic = TCUtils.getUserHead(this);
		}
		// Shared LiveRoom instance; startPlay sets its listener and stopPlay clears it.
		mLiveRoom = TCLiveRoomMgr.getLiveRoom(this);
		// Views must exist before any presenter callback or room message touches them.
		initView();
		guidContractPresenter = new GuidContract.PresenterImpl(this);
		if (mPresenter == null) {
			mPresenter = new LivePlayContract.PresenterImpl(this);
		}
		// When the IM user is not logged in and ZBLogin is false, login runs first, and room info
		// is loaded from the guid callback or on login failure. Otherwise room info loads now, and
		// mIsLoadLiveInfo is cleared so the guid save result does not load it again.
		if (!IMContext.getInstance().getUser(Tools.getLiveUserId(this)).isLoggedIn() && !UILApplication.ZBLogin)
			loginTencentIM();
		else {
			mIsLoadLiveInfo = false;
			loadInfo();
			if (guidContractPresenter != null) {
				guidContractPresenter.SetPhoneGuid(Tools.getCuscode(LivePlayerActivity.this), Tools.getCustomDeviceId(LivePlayerActivity.this));
			}
		}
		// The product list is fetched once here; its result then asks which product is being
		// explained.
		if (mLiveShopList == null)
			mPresenter.getSelectedProductList();
	}

	/**
	 * Loads or applies room info. It is called from start-up, the guid callbacks and login
	 * failure, possibly more than once, so it stops once the activity is finishing or destroyed.
	 */
	private void loadInfo() {
		if (isFinishing()) return;
		// isDestroyed exists only from API 17, so older devices rely on the isFinishing check
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed()) //已销毁则不再处理
				return;
		}
		// Without cached data, onReturnLiveRoomInfo does the same work when the presenter answers.
		if (liveInfo == null || liveInfo.Data == null)
			mPresenter.getLiveRoomInfo();
		else {
			if (liveInfo.Data != null) {
				// Marks the viewer as an operator when their customer code is in the room's
				// operator list. Operators get the admin explain option in the shop list, and
				// their own messages are pinned.
				Iterator<OperatorBean> iterator = liveInfo.Data.OperatorList.iterator();
				while (iterator.hasNext()) {
					OperatorBean operator = iterator.next();
					if (Tools.getCuscode(this).equals(operator.CusCode)) {
						this.mIsOperator = true;
						break;
					}
				}
			}
			// The room id from the room info replaces the intent's group id for later requests and
			// for message filtering.
			this.mGroupId = "" + this.liveInfo.Data.RoomID;
			// Status 1 starts playback. Status 0 or 2 shows a dialog whose button closes the
			// screen, and any other status does nothing.
			if (this.liveInfo.Data.Status == 1) {
				this.initRoomInfo(this.liveInfo.Data);
			} else if (this.liveInfo.Data.Status == 0) {
				this.alertJoinGroupErrorDialog("直播未开始", 0);
			} else if (this.liveInfo.Data.Status == 2) {
				this.alertJoinGroupErrorDialog("直播已结束", 0);
			}
		}
	}

	@Override
	public void onGetPusherList(List<PusherInfo> pusherInfoList) {
		// Each pusher goes through onPusherJoin, which only ignores entries without a user id.
		for (PusherInfo info : pusherInfoList) {
			onPusherJoin(info);
		}
	}

	@Override
	public void onPusherJoin(PusherInfo pusherInfo) {

		if (pusherInfo == null || pusherInfo.userID == null) return;

	}

	@Override
	public void onPusherQuit(PusherInfo pusherInfo) {

	}

	@Override
	public void onRecvRoomTextMsg(String broadcastId, String userId, String userName, String headPic, String textMsg) {
		// Plain room text messages take the chat path with flag -1, so they never open the
		// explanation card.
		handleTextMsg(new TCSimpleUserInfo(userId, userName, headPic), textMsg,-1);
	}

	@Override
	public void onRecvRoomCustomMsg(String id, String userId, String userName, String headPic, String cmd, String msg, String giftPic) {
		// Messages tagged with another room's id are dropped when both the room info and the id
		// are known; before room info exists every message passes.
		if (Tools.isAllNotNull(liveInfo, id)) {
			if (Tools.isNotNull(liveInfo.Data)) {
				if (!id.equals(liveInfo.Data.RoomID + "")) {
					return;
				}
			}
		}
		TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, headPic);
		//方法简单说就是能用 int.parse 就用 int.parse 不能用的话，用 Double.parse 然后取整。
		int cmdAsInt;
		// A command such as 4 parses directly, and 4.0 fails parseInt and is truncated to 4
		// through parseDouble. A non-numeric command throws from parseDouble.
		try {
			cmdAsInt = Integer.parseInt(cmd);
		} catch (Exception e) {
			LogUtils.e(e);
			cmdAsInt = (int) Double.parseDouble(cmd);
		}
		// The command numbers match the ones this screen sends: 2 on join, 3 on leave, 4 like, 5
		// chat, 7 gift, 8 cart and 9 explanation. Unknown numbers are ignored.
		switch (cmdAsInt) {
			case 1:
				//普通消息
				handleTextMsg(userInfo, msg,cmdAsInt);
				break;
			case 2:
				//用户进场消息
				handleMemberJoinMsg(userInfo);
				break;
			case 3:
				//用户退场消息
				handleMemberQuitMsg(userInfo);
				break;
			case 4:
				//点赞消息
				handlePraiseMsg(userInfo);
				break;
			case 5:
				//弹幕消息
				handleDanmuMsg(userInfo, msg);
				break;
			case 6:
				//请求分享
				mHandler.sendEmptyMessage(PLEASE_SHARE);
				break;
			case 7:
				//赠送礼物
				handleSendGift(userInfo, msg, giftPic);
				break;
			case 8:
				//加购物车
				handleAddCartMSG(userInfo);
				break;
			// Explanation messages go through handleTextMsg with flag 9, which opens the product
			// card only when the sender is an operator or the anchor.
			case 9:
				//主播讲解商品
				handleTextMsg(userInfo, msg,cmdAsInt);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRoomClosed(String id) {
		// showErrorAndQuit stops playback first, then shows a dialog whose button finishes the
		// activity.
		showErrorAndQuit("直播已结束");
	}

	@Override
	public void onDebugLog(String log) {
		TXLog.d(TAG, log);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Any room error is treated as the anchor being away, and viewing ends through the same
		// stop-and-dialog path.
		showErrorAndQuit("主播离开一下，精彩不中断，不要走开哦！");
	}

	/**
	 * Binds views and adapters. It must run before startPlay and before any room message, because
	 * the handlers use these fields without null checks.
	 */
	protected void initView() {
		//主题layout
		RelativeLayout parent = (RelativeLayout) this.findViewById(R.id.rl_play_root);
		// Touches on the root go to the swipe controller, which animates the control layer set up
		// below. The lambda reads the field at touch time, and the field is assigned later in this
		// method before any touch can arrive.
		parent.setOnTouchListener((view,event)->
			//将触摸事件交由TCSwipeAnimationController动画类处理
			mTCSwipeAnimationController.processEvent(event)
		);

		mLlAnchorExplainView = (LinearLayout) findById(R.id.ll_live_anchor_explain_view);
		mIvAnchorExplainProductPic = (ImageView) findById(R.id.iv_live_anchor_explain_product_pic);
		mTvAnchorExplainProductPrice = (TextView) findById(R.id.tv_live_anchor_explain_product_price);

		//控制层
		mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
		mTCSwipeAnimationController = new TCSwipeAnimationController(this);
		mTCSwipeAnimationController.setAnimationView(mControllLayer);

		//视频布局
		mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
		//left ：logcat 左边位置
		//bottom ：logcat 下边位置
		//width ：logcat 宽度
		//height ：logcat 高度
		mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

		mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
		mListViewMsg.setVisibility(View.VISIBLE);

		//点赞动画
		mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);

		//创建列表view的layoutManager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// Stacking from the end keeps the newest pinned message at the bottom.
		linearLayoutManager.setStackFromEnd(true);
		mRvManagerMessage = (RecyclerView) findViewById(R.id.id_rv_msg_manager);
		mRvManagerMessage.setLayoutManager(linearLayoutManager);
		mManagerMessageAdapter = new ManagerMessageAdapter();

		mRvManagerMessage.setAdapter(mManagerMessageAdapter);

		mMemberActions = new ArrayList<>();
		// Two notice views are used in turn, so a new notice can animate while the previous one is
		// still visible.
		mMemberActions.add(findViewById(R.id.id_tv_member_action1));
		mMemberActions.add(findViewById(R.id.id_tv_member_action2));

		//创建消息对话框
		mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
		//对话框按钮监听
		mInputTextMsgDialog.setmOnTextSendListener(this);

		mHeadIcon = (CircleImageView) findViewById(R.id.iv_anchor_info);
		mAnchorName = (TextView) findViewById(R.id.tv_play_anchor_name);
		mMemberCount = (TextView) findViewById(R.id.tv_play_look_person);
		iv_attention = (ImageView) findViewById(R.id.iv_play_attention);
		tv_praise = (TextView) findViewById(R.id.tv_like_praise_number);//点赞
		shopNum = (TextView) findViewById(R.id.tv_live_shop_number);//直播购物车人数

		//消息列表
		mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
		mListViewMsg.setAdapter(mChatMsgListAdapter);

		//弹幕
		mDanmuView = (IDanmakuView) findViewById(R.id.danmakuView);
		mDanmuView.setVisibility(View.VISIBLE);
		mDanmuMgr = new TCDanmuMgr(this);
		mDanmuMgr.setDanmakuView(mDanmuView);//实例化弹幕

		//直播背景
		mBgImageView = (ImageView) findViewById(R.id.background);
		mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Tapping the explanation card opens the product detail for mStyleCode, the product last
		// shown in the card.
		mLlAnchorExplainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewProductDetailsActivity.launchFromLive(LivePlayerActivity.this, mStyleCode);
			}
		});
		// Places the card at a top margin computed by DensityUtil.HeightRate with 0.35.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlAnchorExplainView.getLayoutParams();
		layoutParams.topMargin = DensityUtil.HeightRate(this, 0.35f);
		mLlAnchorExplainView.setLayoutParams(layoutParams);
	}

	/**
	 * Loads url with center crop and a cross fade; a null or blank url shows the default user icon
	 * instead.
	 */
	private void setImage(String url, ImageView imageView) {
		if (!StringUtils.isNullOrBlank(url)) {
			Glide.with(LivePlayerActivity.this).load(url).centerCrop().crossFade().into(imageView);
		} else {
			imageView.setImageResource(R.drawable.new_user_icon);
		}
	}

	/**
	 * Enters the room with the play URL and room id and plays into the video view, retrying every
	 * 500 ms on failure. startPlayTimes counts failures: the first failure makes it 1 and retries,
	 * and the tenth failure resets it and ends viewing, so there are ten enter attempts in all.
	 */
	protected void startPlay() {
		LogUtils.d("startPlay_startPlay");
		//防重复
		if (mPlaying) return;
		//监听直播房间，接收消息
		mLiveRoom.setLiveRoomListener(this);
		// The listener is set before entering, so room messages reach this activity as soon as the
		// room is joined.
		mLiveRoom.enterRoom(mPlayUrl, mGroupId, mTXCloudVideoView, new LiveRoom.EnterRoomCallback() {
			@Override
			public void onError(int error, final String errorMsg) {
				// The retry calls startPlay again and passes the mPlaying guard because mPlaying
				// is still false. The Handler binds to the thread running this callback, which
				// must have a Looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startPlayTimes++;
						if (startPlayTimes < 10) {
							startPlay();
						} else {
							startPlayTimes = 0;
							LogUtils.d(errorMsg);
							showErrorAndQuit("主播离开一下，精彩不中断，不要走开哦！");//展示错误界面，并退出。
						}
						LogUtils.d("startPlay_onError" + startPlayTimes);
					}
				}, 500);
			}

			@Override
			public void onSuccess() {
				LogUtils.d("startPlay_onSuccess" + startPlayTimes);
				startPlayTimes = 0;
				// The cover image is hidden once the stream is joined.
				mBgImageView.setVisibility(View.GONE);
				// The join is recorded and isJoinRoom is set, so a later successful exit records
				// the leave.
				mPresenter.getJoinRoomRecord();
				isJoinRoom = true;
				// Command 2 tells the other members that this viewer joined; they receive it in
				// handleMemberJoinMsg.
				mPlaying = true;
				//加入房间成功
				mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
			}
		});
	}

	/**
	 * Leaves the room only while playing. In offline state it uses offLineExitRoom without a leave
	 * notice; otherwise it broadcasts command 3 first and then exits. mPlaying is cleared only in
	 * the success callbacks, so a failed exit leaves it set and a later stopPlay tries again.
	 */
	protected void stopPlay() {
		if (!mPlaying) return;
		if (mLiveRoom != null) {
			if (isOffLine) {

				mLiveRoom.offLineExitRoom(new LiveRoom.ExitRoomCallback() {
					@Override
					public void onError(int errCode, String errInfo) {
						TXLog.w(TAG, "exit room error : " + errInfo);
					}

					@Override
					public void onSuccess() {
						if (isJoinRoom) {
							mPresenter.getLeaveRoomRecord();
						}
						isJoinRoom = false;
						TXLog.d(TAG, "exit room success ");
						mPlaying = false;
					}
				});
			} else {
				//先发送退出消息，再退出房间
				mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
				mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
					@Override
					public void onError(int errCode, String errInfo) {
						TXLog.w(TAG, "exit room error : " + errInfo);
					}

					@Override
					public void onSuccess() {
						mPlaying = false;
						if (isJoinRoom) {
							mPresenter.getLeaveRoomRecord();
						}
						isJoinRoom = false;
						TXLog.d(TAG, "exit room success ");
					}
				});
			}
			// The listener is removed at once, before the exit callbacks run, so no more room
			// messages are handled.
			mLiveRoom.setLiveRoomListener(null);
		}
	}

	private void showInputMsgDialog() {
		// Sizes the input dialog to the screen width and opens it with the keyboard forced
		// visible. Sent text comes back through onTextSend.
		WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
		lp.width = Tools.getScreenWidth1(this);//设置宽度
		mInputTextMsgDialog.getWindow().setAttributes(lp);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mInputTextMsgDialog.show();
	}

	protected void showErrorAndQuit(String errorMsg) {
		stopPlay();
		alertJoinGroupErrorDialog(errorMsg, 1);
	}

	/**
	 * Handles the player buttons; most actions return or do nothing until liveInfo is loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_live_publisher_gift:
				if (liveInfo == null) return;
				// The gift dialog is created once per activity, with the anchor code and room id
				// at the first click.
				if (giftFragment == null)
					giftFragment = DialogGiftFragment.newInstance(liveInfo.Data.AnchorCusCode, getRoomId());
				giftFragment.show(getFragmentManager(), "dialoggiftFragment");
				break;
			case R.id.iv_live_publisher_send:
				if (null != liveInfo) {
					showInputMsgDialog();
				}
				break;
			case R.id.tv_live_goods_number:
				if (liveInfo == null) return;
				//通过getFragmentManager()获取LiveActivity里面的FragmentManager管理类
				if (shopFragment == null)
					shopFragment = dialogShopListFragment.newInstance(getRoomId(), "1", mStyleCode);
				// The shop list is created once. Dismissing it while it is still added lets show
				// run again, and the current style code and operator flag are refreshed each time
				// it opens.
				if (shopFragment.isAdded()) shopFragment.dismiss();
				shopFragment.show(getFragmentManager(), "dialogShopListFragment");
				shopFragment.setStyleCodeData(mStyleCode);
				shopFragment.setAdminExplain(mIsOperator);
				break;
			case R.id.iv_live_publisher_share:
				if (null != liveInfo) {
					showShare();
				}
				break;
			case R.id.iv_live_publisher_praise:

				// Every tap animates a heart. Only taps that pass the frequency control raise
				// mHeartCount and mUpLoadHeartCount, update the label and broadcast command 4. The
				// polling timer uploads the counted taps through getLikeNum.
				if (null != liveInfo) {
					if (mHeartLayout != null) {
						mHeartLayout.addFavor();
					}
					if (mLikeFrequeControl == null) {
						mLikeFrequeControl = new TCFrequeControl();
						mLikeFrequeControl.init(2, 1);
					}
					if (mLikeFrequeControl.canTrigger()) {
						mHeartCount++;
						mUpLoadHeartCount++;
						mHandler.sendEmptyMessage(LIVE_PRAISE);
						mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
					}
				}
				break;
			case R.id.iv_live_publisher_close:

				// Leaves the room before finishing, so the leave notice and the leave record are
				// sent.
				stopPlay();
				this.finish();
				break;
			case R.id.iv_anchor_info://主播个人页
				if (null != liveInfo) {
					MyHomePageActivity.launch(LivePlayerActivity.this, liveInfo.Data.AnchorCusCode);//跳进主播个人页面
				}
				break;
			case R.id.iv_play_attention://关注主播
				if (liveInfo == null) return;
				// The result arrives in onAttentionAnchor, which hides the follow button on
				// success.
				mPresenter.getAttentionAnchor();
				break;
			default:
				break;
		}
	}

	/**
	 * Resumes the danmaku and, if onPause stopped playback, enters the room again. The mPausing
	 * flag keeps the stop and restart paired across repeated calls.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mDanmuMgr != null)
			mDanmuMgr.resume();
		if (mPausing) {
			mPausing = false;
			startPlay();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mDanmuMgr != null)
			mDanmuMgr.pause();
		// Playback stops on every pause, so a screen sent to the background also leaves the room.
		if (!mPausing) {
			stopPlay();
			mPausing = true;
		}
	}

	/**
	 * Teardown order: unregister events, free the danmaku manager, leave the room, then stop the
	 * polling timer and its task so no more presenter calls run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mDanmuMgr != null) {
			mDanmuMgr.destroy();
			mDanmuMgr = null;
		}
		stopPlay();
		if (mBroadcastTimer != null) {//取消定时器
			mBroadcastTimer.cancel();
			mBroadcastTimer = null;
		}
		// The task is cancelled and dropped as well; a TimerTask can be scheduled only once.
		if (GetPraiseNumberRunnable != null) {
			GetPraiseNumberRunnable.cancel();
			GetPraiseNumberRunnable = null;
		}

		// Clears the static room cache and sets it to null, so the next room starts empty.
		if (LiveRoomCacheBean.cacheData != null && LiveRoomCacheBean.cacheData.size() >= 0) {
			LiveRoomCacheBean.cacheData.clear();
			LiveRoomCacheBean.cacheData = null;
		}
		if (!TextUtils.isEmpty(mStyleCode))
			mStyleCode = "";
	}

	/**
	 * Appends a viewer chat entry on the main thread. When the list already holds more than 1000
	 * entries, the oldest are removed until 900 remain, so after the add it holds 901.
	 */
	private void notifyMsg(final TCChatEntity entity) {
		mHandler.post(()->{
			//消息太多就删
			if (mArrayListChatEntity.size() > 1000) {
				while (mArrayListChatEntity.size() > 900)
					mArrayListChatEntity.remove(0);
			}
			mArrayListChatEntity.add(entity);
			mChatMsgListAdapter.notifyDataSetChanged();//刷新
		});
	}

	/**
	 * 处理进入房间消息
	 * @param userInfo  用户信息
	 * */
	public void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
		String msg;
		if (Tools.isNotNull(userInfo.nickname)) {
			// The nickname is preferred; the user id is shown when the nickname is empty.
			msg = String.format(Locale.getDefault(), "%s 进房准备剁手啦", userInfo.nickname);
		} else {
			msg = String.format(Locale.getDefault(), "%s 进房准备剁手啦", userInfo.userid);
		}
		startAnimator(msg);
	}

	/**
	 * 处理退出房间消息
	 * */
	public void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
		//暂无通知
	}

	/**
	 * 处理赠送礼物的通知消息
	 * @param userInfo 用户信息
	 * @param msg 通知内容
	 * @param picPath 礼物图片路径
	 * */
	public void handleSendGift(TCSimpleUserInfo userInfo, String msg, String picPath) {
		// A received gift shows as danmaku with the raw nickname, as a notice with the nickname or
		// id, and as the gift popup with picPath.
		if (mDanmuMgr != null) {
			mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, msg);
		}
		String nickname;
		if (Tools.isNotNull(userInfo.nickname)) {
			nickname = userInfo.nickname;
		} else {
			nickname = userInfo.userid;
		}
		String finalMessage = String.format(Locale.getDefault(), "%s %s", nickname, msg);
		//消息气泡通知
		startAnimator(finalMessage);

		Message giftMessage = mHandler.obtainMessage(SEND_GIFT);
		giftMessage.obj = picPath;
		mHandler.sendMessage(giftMessage);
	}

	/**
	 * 处理加购物车信息
	 * @param userInfo  用户信息
	 * */
	public void handleAddCartMSG(TCSimpleUserInfo userInfo) {
		String content = Tools.isNotNull(userInfo.nickname) ? userInfo.nickname : userInfo.userid;
		String message = String.format(Locale.getDefault(), "%s 悄悄加进购物车", content);

		startAnimator(message);

	}

	/**
	 * 处理点赞消息
	 * @param userInfo 用户信息
	 * */
	public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
		//点赞动画
		if (mHeartLayout != null) {
			mHeartLayout.addFavor();
		}
		// Room likes from others only raise the shown count. They are not added to
		// mUpLoadHeartCount, so only this viewer's own taps are uploaded.
		mHeartCount++;
		LogUtils.d(TAG, mHeartCount + "点赞数");
		mHandler.sendEmptyMessage(LIVE_PRAISE);

	}

	/**
	 * Danmu text always goes to the chat lists. Flying danmaku is added only while the input
	 * dialog's danmu switch is on, and a sender whose id equals the anchor code after removing
	 * belrotec is labelled as the anchor.
	 */
	public void handleDanmuMsg(TCSimpleUserInfo userInfo, String msg) {
		handleTextMsg(userInfo,msg,-1);
		if (mInputTextMsgDialog.mDanmuOpen && mDanmuMgr != null) {
			//判断是否主播，发普通弹幕
			if (userInfo.userid.replace("belrotec", "").equals(liveInfo.Data.AnchorCusCode))
				mDanmuMgr.addDanmu(userInfo.headpic, "主播", msg);
			else mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, msg);
		}
	}

	/**
	 * Routes a message by sender. Operators go to the pinned list under their nickname, and the
	 * anchor (id equal to the anchor code after removing mbs) goes there labelled as anchor.
	 * Everyone else goes to the chat list. With flag 9, operator and anchor messages also open the
	 * explanation card, and viewer messages never do.
	 */
	public void handleTextMsg(TCSimpleUserInfo userInfo, String msg,int analyticFlow) {
		TCChatEntity entity = new TCChatEntity();
		// Both this check and the anchor comparison read liveInfo.Data, so room info must be
		// loaded before text messages arrive.
		if (checkManagerCusCode(userInfo)) {
			entity.setSenderName(userInfo.nickname);
			entity.setContext(msg);
			entity.setType(0);
			mManagerMessageAdapter.addData(entity);
			mManagerMessageAdapter.notifyDataSetChanged();
			// Scrolls to the last item so the newest pinned message is visible.
			mRvManagerMessage.scrollToPosition((mManagerMessageAdapter.getItemCount() - 1));
			if (9==analyticFlow){
				anchorExplainProductUi(msg);
			}
		} else {
			if (userInfo.userid.replace("mbs", "").equals(liveInfo.Data.AnchorCusCode)) {
				if (9==analyticFlow){
					anchorExplainProductUi(msg);
				}
				commonAnchorReceiveMsg(entity, msg);
			}else {
				entity.setSenderName(userInfo.nickname);
				entity.setContext(msg);
				entity.setType(0);
				notifyMsg(entity);
			}
		}
	}

	private void commonAnchorReceiveMsg(TCChatEntity entity, String msg) {
		entity.setSenderName("主播");
		entity.setContext(msg);
		entity.setType(0);
		mManagerMessageAdapter.addData(entity);
		mManagerMessageAdapter.notifyDataSetChanged();
		mRvManagerMessage.scrollToPosition((mManagerMessageAdapter.getItemCount() - 1));
	}

	/**
	 * Takes the first run of digits in the message as a 1-based product position: for the text
	 * 正在讲解'3 号宝贝 ' it reads 3 and shows entry 2 of mLiveShopList. Runs longer than nine digits are
	 * skipped so parseInt cannot overflow, and positions outside 1 to the list size are ignored.
	 */
	private void anchorExplainProductUi(String msg) {
		//接收到主播讲解消息后弹出讲解框
		if (!TextUtils.isEmpty(msg) && mLiveShopList != null && mLiveShopList.size()>0){
			Pattern pattern = Pattern.compile("\\d+");
			Matcher matcher = pattern.matcher(msg);
			if (!matcher.find() || matcher.group().length() > 9) return;
			int position = Integer.parseInt(matcher.group());
			if (position > 0 && position <= mLiveShopList.size()){
				LiveShopBean.LiveShopList liveShopList = mLiveShopList.get(position-1);
				if (liveShopList != null){
					mStyleCode = liveShopList.StyleCode;
					showAnchorExplainProductUi(liveShopList.SalePrice, liveShopList.PicUrl);
				}
			}
		}
	}

	/**
	 * Shows the card only when both price and picture are present; otherwise it hides the card.
	 */
	public void showAnchorExplainProductUi(String salePrice, String picUrl) {
		if (isFinishing() || Tools.isNull(getContexts()))
			return;
		if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(picUrl)) {
			mLlAnchorExplainView.setVisibility(View.VISIBLE);
			try {

				Glide.with(this)
						.load(picUrl)
						.asBitmap()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								if (resource != null && resource.getWidth() > 0) {
									mIvAnchorExplainProductPic.setImageBitmap(resource);
									mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
											, (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * resource.getHeight())
											/resource.getWidth()));
								}else {
									mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
									double v =  1.35;
									mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
											, (int)(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * v)));
								}
							}
						});
			}catch (Exception e){
				e.printStackTrace();
				mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
				double v =  1.35;
				mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
						, (int)(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * v)));
			}
			// The price is shown with a yuan sign and a trailing tab.
			mTvAnchorExplainProductPrice.setText(String.format(Locale.getDefault(),"￥%s\t",salePrice));
		}else {
			mLlAnchorExplainView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the viewer's own chat text. Empty text is dropped, and text over 160 UTF-8 bytes
	 * (about 53 Chinese characters at three bytes each) is rejected with a toast. If the model
	 * does not intercept it, the text is shown locally, pinned for operators or in chat for
	 * others, optionally shown as danmaku, and broadcast as command 5.
	 */
	@Override
	public void onTextSend(String msg, boolean danmuOpen) {
		if (msg.length() == 0) return;
		try {
			if (msg.getBytes("utf8").length > 160) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		LivePlayerModel.messageIntercept(msg, liveInfo, this, intercept -> {
			if (!intercept) {
				TCChatEntity entity = new TCChatEntity();
				entity.setSenderName("我");
				entity.setContext(msg);
				entity.setType(0);
				if (mIsOperator) {
					mManagerMessageAdapter.addData(entity);
					mManagerMessageAdapter.notifyDataSetChanged();
					mRvManagerMessage.scrollToPosition((mManagerMessageAdapter.getItemCount() - 1));
				} else {
					notifyMsg(entity);
				}
				//弹幕发送
				if (danmuOpen && mDanmuMgr != null) {//如果点亮了弹幕开关
					mDanmuMgr.addDanmu(mHeadPic, "我", msg);
				}
				// Command 5 reaches others through handleDanmuMsg, so it shows in their chat and,
				// where enabled, as danmaku.
				mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new LiveRoom.SendCustomMessageCallback() {
					@Override
					public void onError(int errCode, String errInfo) {
						Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
					}

					@Override
					public void onSuccess() {
						Log.d(TAG, "sendRoomDanmuMsg success");
					}
				});
			}
		});

	}

	/**
	 * Shows the cart notice locally with type 8 and broadcasts command 8, which others show as a
	 * notice bubble.
	 */
	private void sendAddCatInfo() {
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("我");
		entity.setContext("加入购物车");
		entity.setType(8);
		notifyMsg(entity);
		//添加购物车的消息发送
		mLiveRoom.sendRoomCustomMsg(String.valueOf(8), "悄悄加进购物车", new LiveRoom.SendCustomMessageCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
			}

			@Override
			public void onSuccess() {
				Log.d(TAG, "sendRoomDanmuMsg success");
			}
		});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			for (int r : grantResults) {
				if (r != PackageManager.PERMISSION_GRANTED)
					return;
			}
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
		// The concatenation turns a null mGroupId into the text null rather than throwing.
		return "" + mGroupId;
	}

	@Override
	public String getAnchorCuscode() {
		// Requires room info to be loaded; otherwise it throws.
		return liveInfo.Data.AnchorCusCode;
	}

	@Override
	public String getNetwork() {
		// A stored preference to show original images makes the network be reported as WiFi.
		if (getSharedPreferences("user", MODE_PRIVATE).getBoolean("showoriginalimage", false)) {
			return "WiFi";
		} else {
			return Tools.getNetworkType(this);
		}
	}

	@Override
	public String getStyleFields() {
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
	public String getResolution() {
		return Tools.getResolution(this);
	}

	@Override
	public String getIp() {
		return Tools.getLocalIpAddress(this);
	}

	/**
	 * Returns the likes that were tapped but not yet handed out and marks them as in flight. With
	 * 5 taps and none in flight it returns 5 and mSentHeartCount becomes 5, and onAddPraiseNumber
	 * settles them later. It is synchronized with that method so the two counters change together.
	 */
	@Override
	public synchronized String getLikeNum() {
		long likes = mUpLoadHeartCount - mSentHeartCount;// only the likes not yet on their way
		mSentHeartCount += likes;
		return likes + "";
	}

	@Override
	public Context getContexts() {
		return this;
	}

	@Override
	public String getPlatform() {
		return "1";
	}

	@Override
	public void getJsonFailure() {
		ToastUtil.shortAlert(this, getResources().getString(R.string.mbs8_check_network_retry_hint));
	}

	/**
	 * Room info is still loaded when the guid cannot be saved, so a guid failure does not block
	 * playback.
	 */
	@Override
	public void onSaveGuidFailure() {
		if (this.mIsLoadLiveInfo) {
			this.mIsLoadLiveInfo = true;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				loadInfo();
			}
		});
	}

	/**
	 * Compares the guid stored on the server with this device's id. An empty or different guid
	 * means another device holds the live login, and the user is asked whether to continue. An
	 * equal guid sets offline state and logs in again if the IM user is not logged in.
	 */
	@Override
	public void onReturnGuid(String guid) {
		String deviceId = Tools.getCustomDeviceId(this);
		if (TextUtils.isEmpty(guid) || !guid.equals(deviceId)) {
			alertLiveLoginAgainDialog();
		} else {
			isOffLine = true;
			if (!IMContext.getInstance().getUser(Tools.getLiveUserId(this)).isLoggedIn() && !UILApplication.ZBLogin) {
				loginAgain();
			}

		}
	}

	/**
	 * Counts failed attempts in loginAgain.
	 */
	private int liveLoginAgainTimes = 0;

	/**
	 * Logs into the live IM account behind a progress dialog. On success it saves the device guid;
	 * on failure it retries until three attempts have failed, then closes the dialog and stops.
	 */
	private void loginAgain() {
		Tools.dialog(this);
		UserLoginActivity.checkLogin(this, Tools.getLiveUserId(this), Tools.getLiveUserPassword(this), new UserLoginActivity.OnLiveLoginListener() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Tools.ablishDialog();
					liveLoginAgainTimes = 0;
					LogUtils.d("success");
					if (guidContractPresenter != null) {
						guidContractPresenter.SetPhoneGuid(Tools.getCuscode(LivePlayerActivity.this), Tools.getCustomDeviceId(LivePlayerActivity.this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(int errCode, String errInfo) {
				liveLoginAgainTimes++;
				if (liveLoginAgainTimes < 3) {
					loginAgain();
					LogUtils.d("loginAgain" + (liveLoginAgainTimes + 1));
				} else {
					Tools.ablishDialog();
					liveLoginAgainTimes = 0;
					LogUtils.d(errInfo);
				}

			}
		});
	}

	/**
	 * After a guid save, room info is loaded if onCreate left that to this callback. On success,
	 * the current device id becomes the room's guid and the stored guid.
	 */
	@Override
	public void onSavaGuidReturnSuccess(boolean success) {
		if (this.mIsLoadLiveInfo) {
			this.mIsLoadLiveInfo = true;
			runOnUiThread(new Runnable() {
				public void run() {
					loadInfo();
				}
			});
		}
		if (success) {
			if (liveInfo != null && liveInfo.Data != null) {
				liveInfo.Data.PHONEGUID = Tools.getCustomDeviceId(LivePlayerActivity.this);
			}
			Tools.saveCurrentCustomDeviceId(this, Tools.getCustomDeviceId(this));
		}
	}

	/**
	 * The server like count replaces the local one only when it is larger, so taps not yet
	 * uploaded are not lost from the label. The online count is always replaced, and exceptions
	 * from reading the numbers are logged and ignored.
	 */
	@Override
	public void onReturnPraiseNumber(OnlineOrPraiseBean onlineOrPraiseBean) {
		try {
			if (null != onlineOrPraiseBean && null != onlineOrPraiseBean.Data) {
				if (mHeartCount < Long.valueOf(onlineOrPraiseBean.Data.LikeNum)) {
					mHeartCount = Long.valueOf(onlineOrPraiseBean.Data.LikeNum);
					mHandler.sendEmptyMessage(LIVE_PRAISE);
				}
				mCurrentMemberCount = Long.valueOf(onlineOrPraiseBean.Data.OnlineNum);
				mHandler.sendEmptyMessage(ONLINE_NUM);
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	/**
	 * 返回增加主播 的 点赞数量
	 */
	@Override
	public synchronized void onAddPraiseNumber(CancelOrderBean cancelOrderBean, String likeNum) {
		// Settles an upload of likeNum likes: they leave the in-flight count either way, and leave
		// the upload count only when Code is 1. Example: 5 are uploaded and 2 tapped meanwhile,
		// giving upload 7 and sent 5. Success leaves 2 and 0; failure leaves 7 and 0, so the next
		// getLikeNum sends all 7.
		mSentHeartCount -= Long.parseLong(likeNum);// the likes of a failed upload go with the next
		if ("1".equals(cancelOrderBean.Code)) {
			mUpLoadHeartCount -= Long.parseLong(likeNum);
		}
	}

	/**
	 * 返回直播详情
	 */
	@Override
	public void onReturnLiveRoomInfo(LiveRoomInfoBean liveInfo) {
		// Presenter result for room info. It does the same operator check and status handling as
		// loadInfo, and also stores the server's phone guid locally.
		if (liveInfo != null) {
			this.liveInfo = liveInfo;
			if (liveInfo.Data != null) {
				for (OperatorBean operator : liveInfo.Data.OperatorList) {
					if (Tools.getCuscode(LivePlayerActivity.this).equals(operator.CusCode)) {
						this.mIsOperator = true;
						break;
					}
				}
				Tools.saveCurrentCustomDeviceId(LivePlayerActivity.this, liveInfo.Data.PHONEGUID);
			}
			if (this.liveInfo.Data == null) return;

			if (this.liveInfo.Data.Status == 1) {
				this.initRoomInfo(liveInfo.Data);
			} else if (this.liveInfo.Data.Status == 0) {
				this.alertJoinGroupErrorDialog("直播未开始", 0);
			} else if (this.liveInfo.Data.Status == 2) {
				this.alertJoinGroupErrorDialog("直播已结束", 0);
			}
		}
	}

	/**
	 * Fills the header from room info, then starts playback and the polling timer.
	 */
	private void initRoomInfo(LiveRoomInfoBean.LiveRoomInfo liveRoomInfo) {
		if (liveRoomInfo == null) {
			return;
		}
		//直播封面
		this.setImage(liveRoomInfo.PrePic, this.mBgImageView);
		//直播头像
		this.setImage(liveRoomInfo.HEADPICPATH, this.mHeadIcon);
		//当前直播在线人数
		mHandler.sendEmptyMessage(ONLINE_NUM);
		//是否关注主播  0 ：没关注
		if (liveRoomInfo.IsAttention == 0) {
			this.iv_attention.setVisibility(View.VISIBLE);
		} else {
			this.iv_attention.setVisibility(View.GONE);
		}

		// The room's like count seeds mHeartCount, and the label appears only when it is nonzero.
		this.mHeartCount = liveRoomInfo.LikeNum;
		//点赞数量
		if (mHeartCount != 0) {
			tv_praise.setVisibility(View.VISIBLE);
			tv_praise.setText(String.valueOf(mHeartCount));
		}
		//购物车商品数量

		if (liveRoomInfo.CommodityNum != 0) {
			shopNum.setText(String.valueOf(liveRoomInfo.CommodityNum));
		} else {
			shopNum.setText("");
		}
		//主播姓名
		if (!StringUtils.isNullOrBlank(liveRoomInfo.CusName)) {
			this.mAnchorName.setText(liveRoomInfo.CusName);
		} else {
			this.mAnchorName.setText(TCUtils.getLimitString(liveRoomInfo.AnchorCusCode, 4));
		}
		this.mLiveRoom.updateSelfUserInfo(this.mNickname, this.mHeadPic);
		this.mPlayUrl = liveRoomInfo.PlayUrl;
		// Every rtmp in the play URL is replaced by http and .flv is appended, so the stream is
		// requested over HTTP as FLV.
		if (this.mPlayUrl.contains("rtmp")) {
			this.mPlayUrl = this.mPlayUrl.replace("rtmp", "http") + ".flv";
		}
		this.startPlay();
		//正常进入播放页
		if (mBroadcastTimer == null) {
			// The timer is created once, so a second call does not schedule the same TimerTask
			// again, which Timer would reject. It is a daemon timer that polls at once and then
			// every 3 seconds.
			mBroadcastTimer = new Timer(true);
			mBroadcastTimer.schedule(GetPraiseNumberRunnable, 0, 3000);
		}
	}

	/**
	 * Runs on the timer thread; the results reach the views through callbacks that post to
	 * mHandler.
	 */
	TimerTask GetPraiseNumberRunnable = new TimerTask() {
		@Override
		public void run() {
			mPresenter.getPraiseNumber();//每3秒 去服务器请求点赞和在线人人数
			mPresenter.addPraiseNumber();//每3秒前往服务器增加点赞数量
		}
	};

	/**
	 * 关注主播返回信息处理
	 */
	@Override
	public void onAttentionAnchor(CancelOrderBean cancelOrderBean) {
		// Data true means the follow succeeded; the toast and the hiding of the button run on the
		// main thread.
		if (cancelOrderBean.Data) {
			mHandler.post(() -> {
				ToastUtil.shortAlert(LivePlayerActivity.this, "关注成功");
				LivePlayerActivity.this.iv_attention.setVisibility(View.GONE);
			});
		}
	}

	/**
	 * 跳转到商品详情
	 */
	@Override
	public void onReturnAppStyleDetails(String data) {
		// Replaces the shop list with the add-to-cart dialog for the returned details; nothing
		// opens when data is null.
		shopFragment.dismiss();
		if (data != null) {
			addCatFragment = DialogAddCatFragment.newInstance(data);
			addCatFragment.show(getFragmentManager(), "DialogAddCatFragment");
		}
	}

	/**
	 * 获取直播商品列表
	 * @param bean 直播商品列表
	 * */
	@Override
	public void onReturnSelectedProductList(LiveShopBean bean) {
		// An empty or missing list leaves mLiveShopList unchanged, so explanation messages cannot
		// open the card.
		if (bean == null
				|| bean.Data == null
				|| bean.Data.size() <= 0) return;
		mLiveShopList = bean.Data;
		// Asked only after the list is set, because the reply is matched against it.
		mPresenter.getCommodityExplanation();

	}

	/**
	 * Shows the card for the product whose style code equals the one the server reports as being
	 * explained. It runs on the main thread because it touches views.
	 */
	@Override
	public void onReturnGetCommodityExplanation(LiveAudienceStyleCodeBean bean) {

		if (bean != null && !TextUtils.isEmpty(bean.Data)
				&& mLiveShopList != null && mLiveShopList.size()>0) {

			runOnUiThread(new Runnable() {
				public void run() {
					for (int i = 0; i < mLiveShopList.size(); i++) {
						LiveShopBean.LiveShopList liveShopList =  mLiveShopList.get(i);
						if (liveShopList != null && !TextUtils.isEmpty(liveShopList.StyleCode)){
							if (bean.Data.equals(liveShopList.StyleCode)){
								mStyleCode  =	liveShopList.StyleCode;
								showAnchorExplainProductUi(liveShopList.SalePrice, liveShopList.PicUrl);
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onReturnAnchorExplainProductMsg(AnchorExplainProductBean bean) {
		// Result of setAdminExplain. When Data is true, the card shows mAdminExplainProduct, and
		// the explanation text is pinned locally under the user's nickname. The text is also
		// broadcast as command 9, which anchorExplainProductUi on other viewers parses for the
		// position.
		if (bean != null && bean.Data) {
			mLlAnchorExplainView.setVisibility(View.VISIBLE);
			try {

				Glide.with(this)
						.load(mAdminExplainProduct.PicUrl)
						.asBitmap()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								if (resource != null && resource.getWidth() > 0) {
									mIvAnchorExplainProductPic.setImageBitmap(resource);
									mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
											, (DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * resource.getHeight())
											/resource.getWidth()));
								}else {
									mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
									double v =  1.35;
									mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
											, (int)(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * v)));
								}
							}
						});
			}catch (Exception e){
				e.printStackTrace();
				mIvAnchorExplainProductPic.setImageResource(R.drawable.d90x122);
				double v =  1.35;
				mIvAnchorExplainProductPic.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40)
						, (int)(DensityUtil.dip2px(mIvAnchorExplainProductPic.getContext(), 40) * v)));
			}
			mTvAnchorExplainProductPrice.setText(String.format(Locale.getDefault(),"￥%s\t",mAdminExplainProduct.SalePrice));
			//发送设置讲解消息
			String text = "正在讲解'" +mPosition+" 号宝贝 '";
			TCChatEntity entity = new TCChatEntity();
			entity.setSenderName(mNickname);
			entity.setContext(text);
			entity.setType(0);
			mManagerMessageAdapter.addData(entity);
			mManagerMessageAdapter.notifyDataSetChanged();
			mRvManagerMessage.scrollToPosition((mManagerMessageAdapter.getItemCount() - 1));

			mLiveRoom.sendRoomCustomMsg(String.valueOf(9), text, new LiveRoom.SendCustomMessageCallback() {

				@Override
				public void onError(int errCode, String errInfo) {
					Log.d(TAG,"sendRoomTextMsg error:");
				}

				@Override
				public void onSuccess() {
					Log.d(TAG,"sendRoomTextMsg success:");
				}
			});
		}
	}

	/**
	 * Joins the names with commas and drops the trailing one: {PrmCode, StyleCode, IsStop} gives
	 * PrmCode,StyleCode,IsStop, and an empty array gives an empty string.
	 */
	private String convertStrArr2String(String[] prams) {
		StringBuilder stringBuilder = new StringBuilder();
		for (String param : prams) {
			stringBuilder.append(param).append(",");
		}
		if (stringBuilder.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		return stringBuilder.toString();
	}

	/**
	 * Result of sending a gift from the dialog. It shows the gift locally as danmaku, notice and
	 * popup, then broadcasts command 7 with the gift picture, which others handle in
	 * handleSendGift.
	 */
	@Override
	public void returnSendGift(LiveGiftBean.LiveGift.GiftList giftList) {
		if (Tools.isNull(giftList))
			return;
		if (mDanmuMgr != null) {
			mDanmuMgr.addDanmu(mHeadPic, "我", "送出一个" + (StringUtils.isEmpty(giftList.GiftName) ? "" : giftList.GiftName));
		}
		startAnimator("我  送出一个" + (StringUtils.isEmpty(giftList.GiftName) ? "" : giftList.GiftName));
		Message giftMessage = mHandler.obtainMessage(SEND_GIFT);
		if (!StringUtils.isEmpty(giftList.GiftPicPath))
			giftMessage.obj = giftList.GiftPicPath;
		mHandler.sendMessage(giftMessage);
		mLiveRoom.sendRoomGiftCustomMsg(String.valueOf(7), "送出一个" + (StringUtils.isEmpty(giftList.GiftName) ? "" : giftList.GiftName), StringUtils.isEmpty(giftList.GiftPicPath) ? "" : giftList.GiftPicPath, new LiveRoom.SendCustomMessageCallback() {

			@Override
			public void onError(int errCode, String errInfo) {
				Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
			}

			@Override
			public void onSuccess() {
				Log.d(TAG, "sendRoomDanmuMsg success");
			}
		});
	}

	/**
	 * 加入购物车点击事件回调
	 */
	@Override
	public void returnAddCat() {
		sendAddCatInfo();
	}

	/**
	 * 提示 Dialog
	 *
	 * @param context
	 * @param title
	 * @param content
	 */
	public static void alertDialog(final Context context, String title, String content) {
		// context must be an Activity because of the cast below, and the dialog is not shown once
		// it is finishing.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(content);

		builder.setPositiveButton("确定", (dialog, which) -> {
		});
		builder.setOnCancelListener(dialog -> {
		});
		if (!((Activity) context).isFinishing())
			builder.show();

	}

	/**
	 * 直播登录状态变化的回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ZBLoginStatusListener(ZBLoginStatusListener bean) {
		// Runs on the main thread for login status events. After a successful login it asks the
		// server for the device guid, which leads to onReturnGuid, unless a login dialog is
		// already on screen.
		if (bean.getisLoginStatus()) {
			if (LoginDialog != null && LoginDialog.isShowing()) return;
			//在 不是多推送登录的情况下，成功登录,直接 重新请求数据
			if (guidContractPresenter != null)
				guidContractPresenter.GetPhoneGuid(Tools.getCuscode(LivePlayerActivity.this));
		}
	}


	/**
	 * 弹出分享界面
	 */
	public void showShare() {
		// Any failure, such as missing room info, is printed and no share opens.
		try {
			String imageUrl = liveInfo.Data.PrePic;//分享的图片
			String title = liveInfo.Data.CusName + "正在直播，欢迎围观";//分享的标题
			oneKeyShareWithImage("http://t.shop.example" + File.separator + "item" + File.separator + "zhibo?roomid=" + liveInfo.Data.RoomID,
					"星光直播",
					title,
					imageUrl,
					"17",
					liveInfo.Data.ShareWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 其他设备已经登陆直播dialog
	 */

	public void alertLiveLoginAgainDialog() {
		// Asks whether to keep watching after another device took the live login. isOffLine stays
		// true until the user confirms, which logs in again; close and cancel leave the room and
		// finish. The dialog cannot be dismissed by back or by outside taps.
		if(isFinishing())
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed())   //已销毁则不再处理
				return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.new_alert_dialog, null);
		TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		isOffLine = true;
		dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginDialog.dismiss();
				stopPlay();
				finish();
			}
		});
		((TextView) dialogView.findViewById(R.id.tv_title)).setText("您在其他设备已经登录直播,是否继续观看~");
		dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*
				* 获得直播登录信息，重新登录
				* * */
				isOffLine = false;
				loginTencentIM();
				LoginDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginDialog.dismiss();
				stopPlay();
				finish();

			}
		});

		builder.setView(dialogView);
		 LoginDialog = builder.show();
		LoginDialog.setCanceledOnTouchOutside(false);
		LoginDialog.setCancelable(false);
	}
	/**
	 * 登陆dialog
	 */

	public void alertLiveLoginDialog() {
		// Notice that the account is in use elsewhere; its only button leaves the room and
		// finishes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.new_alert_dialog, null);
		TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		cancel.setVisibility(View.GONE);
		dialogView.findViewById(R.id.iv_close).setVisibility(View.GONE);
		((TextView) dialogView.findViewById(R.id.tv_title)).setText("您的账号已在其他设备登录~");
		((TextView) dialogView.findViewById(R.id.tv_sure)).setOnClickListener(view -> {
			LoginDialog.dismiss();
			stopPlay();
			finish();
		});
		builder.setView(dialogView);
		LoginDialog = builder.show();
		LoginDialog.setCanceledOnTouchOutside(false);
		LoginDialog.setCancelable(false);
	}


	/**
	 * 加入群组失败后弹出提示逻辑
	 *
	 * @param message
	 * @param status
	 */
	public void alertJoinGroupErrorDialog(String message, int status) {
		// Shows a message whose button finishes the activity, and without network the message is
		// replaced by a network hint. It does nothing once the activity is finishing or destroyed.
		if(isFinishing())
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed())   //已销毁则不再处理
				return;
		}
		if (!Tools.isAccessNetwork(this)) {
			message = "网络断开，请检查网络";
		}
		MyAlertDialog dialog = new MyAlertDialog(this);
		if (status == 1) {
			dialog.setMessage(message);
		} else {
			dialog.setMessage(message);
		}
		dialog.setPositiveButton("确定", view -> this.finish());

		dialog.hiddenCloseImg();
		dialog.hiddenCancel();
		dialog.setOnKeyFinishActivityListener();
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// Leaves the room before the default back handling finishes the activity.
		stopPlay();
		super.onBackPressed();

	}

	/**
	 * 加购物车回调
	 */

	@Override
	public void OnClickAddCat(LiveShopBean.LiveShopList liveShopList) {
		// Opening a product to add to the cart closes the list and asks for its details;
		// onReturnAppStyleDetails then shows the add-to-cart dialog.
		if (shopFragment.isAdded()) shopFragment.dismiss();
		mPresenter.onGetAppStyleDetails(liveShopList.StyleCode);
	}

	/**
	 * 我要讲解回调
	 */
	@Override
	public void OnClickExplain(LiveShopBean.LiveShopList liveShopList, int mPosition) {
		// Viewer's request for an explanation. It is shown locally with type 4 and sent as plain
		// room text, which reaches others through onRecvRoomTextMsg.
		if (shopFragment != null && shopFragment.isAdded()) shopFragment.dismiss();
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("我");
		entity.setContext("求讲解' " + mPosition+"号宝贝 '");
		entity.setType(4);
		notifyMsg(entity);
		//向主播发送求讲解消息
		mLiveRoom.sendRoomTextMsg("求讲解' " + mPosition+"号宝贝 '", new LiveRoom.SendTextMessageCallback() {

			@Override
			public void onError(int errCode, String errInfo) {
				Log.d(TAG,"sendRoomTextMsg error:");
			}

			@Override
			public void onSuccess() {
				Log.d(TAG,"sendRoomTextMsg success:");
			}
		});


	}

	/**
	 * 管理员/运营 帮忙设置讲解
	 * @param liveShopList
	 * @param mPosition
	 */
	@Override
	public void OnClickAdminExplain(LiveShopBean.LiveShopList liveShopList, int mPosition) {
		// Stores the product and position for onReturnAnchorExplainProductMsg before asking the
		// server to set it as explained. A null product or a negative position is ignored.
		if (shopFragment != null && shopFragment.isAdded()) shopFragment.dismiss();
		if (liveShopList != null && mPosition >= 0) {
			this.mPosition = mPosition;
			this.mAdminExplainProduct = liveShopList;
			mStyleCode = mAdminExplainProduct.StyleCode;
			mPresenter.setAdminExplain(liveShopList.StyleCode);
		}
	}

	@Override
	public void OnClickAnchorExplain(LiveShopBean.LiveShopList liveShopList, int mPosition) {

	}

	private int mActionsCount;

	/**
	 * Writes the notice into the notice views by turns, picked by mActionsCount modulo the list
	 * size. It raises the view's Z by the count so newer notices draw above older ones, then plays
	 * the join animation. The counter resets after 10000 to stay small.
	 */
	private void startAnimator(CharSequence message) {

		if (mActionsCount > 10000) {//计数过大时归零
			mActionsCount = 0;
		}
		TextView textView = (TextView) mMemberActions.get(mActionsCount++ % mMemberActions.size());
		textView.setText(message);
		textView.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			textView.setTranslationZ(mActionsCount);//让后出现的消息显示在上层
		}
		//进入动画设置
		Animator animation = AnimatorInflater.loadAnimator(this, R.animator.anim_member_join);

		animation.setTarget(textView);//将动画点集作用在textView上
		animation.start();
		mMemberActions.add(textView);//将这个view添加进管理层
	}

	/**
	 * A sender counts as an operator when its id ends with an operator's customer code; room info
	 * must be loaded first.
	 */
	private boolean checkManagerCusCode(TCSimpleUserInfo userInfo) {
		boolean flag = false;
		for (OperatorBean operator : liveInfo.Data.OperatorList){
			if (userInfo.userid.endsWith(operator.CusCode)){
				flag = true;
				break;
			}
		}
		return  flag;
	}

	/**
	 * Logs into the live IM account when a live user code is stored. Success saves the device
	 * guid, whose callback loads room info, and failure loads room info directly. Without a stored
	 * code, room info loads at once.
	 */
	private void loginTencentIM() {
		if (!TextUtils.isEmpty(Tools.getLiveUserCode(this))) {
			UserLoginActivity.checkLogin(this, Tools.getLiveUserId(this), Tools.getLiveUserPassword(this), new UserLoginActivity.OnLiveLoginListener() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (guidContractPresenter != null) {
						guidContractPresenter.SetPhoneGuid(Tools.getCuscode(LivePlayerActivity.this), Tools.getCustomDeviceId(LivePlayerActivity.this));
					}
				}

				@Override
				public void onFail(int errCode, String errInfo) {
					runOnUiThread(new Runnable() {
						public void run() {
							loadInfo();
						}
					});
				}
			});
		} else {
			loadInfo();
		}
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	/**
	 * Adapter for the pinned list. Type 0 entries get a message background with the sender name in
	 * yellow; other types get a different background and text color.
	 */
	private final class ManagerMessageAdapter extends BaseQuickAdapter<TCChatEntity, BaseViewHolder> {



		private ManagerMessageAdapter() {
			super(R.layout.listview_msg_item,new ArrayList<>());
		}

		@Override
		protected void convert(BaseViewHolder holder, TCChatEntity item) {
			TCChatEntity entity = item;

			SpannableString spanSendName = new SpannableString(String.format(Locale.getDefault(), "%s  %s",
					entity.getSenderName(), entity.getContext()));

			TextView sendcontext = (TextView)holder.getView(R.id.sendcontext);
			switch (entity.getType()) {
				//普通文本消息
				case 0:
					sendcontext.setBackgroundResource(R.drawable.message_background);
					// The span covers characters from 0 to the sender name's length, so only the
					// name is colored and the content keeps the white text color.
					spanSendName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_yellow)), 0, entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					sendcontext.setTextColor(getResources().getColor(R.color.white));
					break;
				default:
					sendcontext.setBackgroundResource(R.drawable.shape_live_prise_number);
					sendcontext.setTextColor(getResources().getColor(R.color.c10));
					break;

			}
			sendcontext.setText(spanSendName);
		}



	}
}
