/*
 * Shows the signed-in member's personal center: a profile header, asset figures, order badges, a
 * grid of feature entries and a paged "maybe you like" product grid, all inside a pull-to-refresh
 * scroll view. onResume reads u_cuscode from the "user" preferences. With none it resets the page
 * to the logged-out state; otherwise it calls getUserInfo, whose worker thread fills userInfo and
 * the user_* fields and then posts OK to handler. On the main thread OK triggers setUserInfoData,
 * which fills the views and rebuilds mUserItemList from the server's permission list, and then
 * getQRCodeData. Clicks route to other screens, and users with no stored code are sent to the
 * login screen; presenter callbacks and EventBus unread-count events update the rest.
 */
package com.belrotec.android.activity.product;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.net.RiSenBusinessManager;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.welnetra.parser.RiSenDataParser;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.welnetra.presenter.DreamClosetPresenter;
import com.welnetra.presenter.DreamPlanFansPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.DreamCloset.Activity_Dream_Closet_Main;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Agree;
import com.belrotec.activity.DreamPlan.Main.Activity_Dream_Plan_Main;
import com.belrotec.activity.FlipGame.Activity_FlipGame_Main;
import com.belrotec.activity.MembersClub.Main.Activity_MembersClub_Main;
import com.belrotec.activity.MicroDistribution.Main.Activity_MicroDistribution_Main;
import com.belrotec.activity.MicroDistribution.Main.Activity_Open_Shop_Rules;
import com.belrotec.activity.Seckill.Activity_Seckill_Main;
import com.belrotec.activity.grass.activity.PersonPageActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderMainActivity;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.live.activity.LiveCenterActivity;
import com.belrotec.activity.mbs8.storeApply.activity.StoreApplyMainActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.activity.wardrobe.dialog.DreamWardrobeDialog;
import com.belrotec.adapter.UserItemAdapter;
import com.belrotec.android.activity.member.AccountSecurityActivity;
import com.belrotec.android.activity.member.ActivationCardActivity;
import com.belrotec.android.activity.member.BrandCollectActivity;
import com.belrotec.android.activity.member.CardCouponsActivity;
import com.belrotec.android.activity.member.CashBalanceActivity;
import com.belrotec.android.activity.member.CustomOrderListActivity;
import com.belrotec.android.activity.member.HelpAndFeedbackActivity;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.member.MyAccountActivity;
import com.belrotec.android.activity.member.MyAssetsActivity;
import com.belrotec.android.activity.member.MyIntegralActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.MyRecordFittingListActivity;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.activity.member.RecentlyBrowseActivity;
import com.belrotec.android.activity.member.ReturnChangeRecordActivity;
import com.belrotec.android.activity.member.SettingActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.member.WebRegistrationActivity;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.android.entity.PermissionBean;
import com.belrotec.android.entity.ProductDetail.Recommend;
import com.belrotec.android.entity.mbs8.BusiApplyStatusEntity;
import com.belrotec.event.im.UnreadMessageEvent;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.CircularImage;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.QRCodePopupWindow;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements View.OnClickListener for the header, order, asset and closet views, and
 * SkinPackageManager.IUpdateTheme so the skin manager can restyle the page through updateTheme.
 */
public class NewPersonalCenterActivity extends BaseBlankActivity implements View.OnClickListener, SkinPackageManager.IUpdateTheme {

    /**
     * Profile strings written by getUserInfo's worker thread before it posts OK, then read on the
     * main thread by setUserInfoData. An empty string means not loaded yet, which shows as a blank
     * label; user_code must be non-empty before getStoreWelcomeMsg sends anything.
     */
    private String user_name = "";
    private String user_code = "";
    private String user_point = "";
    private String user_crash = "";
    private String user_grade = "";
    private String user_head;
    /**
     * Asset figures: onResume sets each to "-" when no user is stored, and setUserInfoData copies
     * the matching userInfo strings into them.
     */
    private TextView tv_acctcash, tv_acctlq, tv_favorable, tv_integral;
    private ImageView iv_message;

    /**
     * Share texts from the Share response, handed with str_share_url to QRCodePopupWindow when the
     * QR icon is tapped; they stay null until getQRCodeData succeeds.
     */
    private String ShareTitle;
    private String ShareDes;


    /**
     * Order-state and message badges. setUserInfoData hides a badge only when its count string is
     * exactly "0"; any other value, including a non-numeric one, is shown as text.
     */
    private NewBadgeView badge_waitpay;
    private NewBadgeView badge_waitsend;
    private NewBadgeView badge_waitrece;
    private NewBadgeView badge_waitevalution;
    private NewBadgeView badge_waitmsg;

    /**
     * Scratch reference to one badge's layout params; assigning width and height through it
     * changes that badge's params in place to wrap content.
     */
    private RelativeLayout.LayoutParams mBadgetLayout;
    /**
     * A header pull reloads the profile and a footer pull loads the next recommendation page;
     * handler and the recommendation callbacks call onRefreshComplete to stop the spinner.
     */
    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * The "user" preferences. u_cuscode and u_cusdes are re-read from here before most actions, so
     * a login or logout made in another screen is seen.
     */
    private SharedPreferences preferences;


    private TextView tv_distrdes;

    /**
     * Last parsed server result; null until the first getUserInfo response parses, and several
     * grid entries and clicks do nothing while it is null.
     */
    private NewUserInfo userInfo;

    /**
     * Static so the static setToLogin can reach them; every onCreate reassigns them to the views
     * of the newest instance.
     */
    private static TextView tv_lever;

    private static CircularImage iv_head;

    private static RelativeLayout rl_user_info;

    private static RelativeLayout rl_tologin;

    private static RelativeLayout allOrder;
    private static LinearLayout ll_address_manage;

    private GridView mUser_item_gridview;

    private UserItemAdapter mUserItemAdapter;
    /**
     * Titles shown in the feature grid, in display order. initShowItem dispatches on these exact
     * strings, so a title added here needs a matching branch there.
     */
    private List<String> mUserItemList;

    private View gridview_footer;

    private GridView mMaybe_like_gridview;
    /**
     * Created on the first non-empty recommendation page and reused for later pages.
     */
    private MaybeYouLikeDataAdapter mAdapterGridView;
    private View ll_maybe_like;

    private View v_line;

    private TextView tv_unread_msg;

    private TextView mycollect, browsehistory;

    /**
     * Refreshed from preferences in onCreate, onResume and before clicks, then sent in request
     * bodies; an empty user_id is the logged-out test used throughout.
     */
    public String user_id, encryptCusCode;

    private DisplayMetrics dm = null;

    private Animation animation;
    private ImageView btn_toTop;
    /**
     * 检测是否退出当前页面
     */
    private boolean quit = false;

    private ImageView iv_qr_code;
    private String str_share_url;
    /**
     * Set by getQRCodeData from the CanShare field of the Share response.
     */
    private boolean can_share = false;

    private ImageView dream_clost_enter;

    private String udid;
    /**
     * Lets onResume start the refresh animation only on the first resume that has a stored user.
     */
    private boolean firstLoad = true;

    private RelativeLayout index_head;
    private TextView tv_title;
    private ImageView iv_setting;

    private DreamWardrobeDialog mDialog;
    private RelativeLayout rl_dream_plan;
    private RelativeLayout rl_flipgame;
    private RelativeLayout rl_members_club;
    private RelativeLayout rl_moonzone;
    private RelativeLayout rl_my_shop;
    private RelativeLayout rl_ol_kefu;
    private RelativeLayout rl_seckill;

    /**
     * Message codes for handler: getUserInfo sends OK or ERROR, getQRCodeData sends GET_SAHRE_OK
     * or ERROR.
     */
    private static final int OK = 100;
    private static final int ERROR = -100;
    private static final int GET_SAHRE_OK = 103;

    /**
     * Guards judgeIsJoin so repeated taps do not start a second request while one is in flight.
     */
    private boolean requestJustMicroDistributionIng = false;

    /**
     * Created while the activity is constructed on the main thread, so it handles messages on the
     * main looper; the worker threads in getUserInfo and getQRCodeData post here so all view
     * updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OK:
                    // Stops the pull spinner and the progress dialog before filling the views. The
                    // welcome request goes out only while UILApplication.startTime is 0; its
                    // callback increments startTime on success, so later refreshes skip it.
                    // getQRCodeData then runs after every successful profile load.
                    mPullRefreshScrollView.onRefreshComplete();
                    Tools.ablishDialog();
                    if (UILApplication.startTime == 0) {
                        getStoreWelcomeMsg();
                    }
                    setUserInfoData();
                    getQRCodeData();
                    break;
                case ERROR:
                    mPullRefreshScrollView.onRefreshComplete();
                    Tools.ablishDialog();
                    break;
                case GET_SAHRE_OK:
                    if (can_share) {
                        iv_qr_code.setVisibility(View.GONE);
                    } else {
                        iv_qr_code.setVisibility(View.GONE);
                    }
                    // Closes the progress dialog once the share data has been applied.
                    Tools.ablishDialog();
                    break;
                default:
                    break;
            }
        }

        ;
    };


    private void getStoreWelcomeMsg() {
        // Asks the server for an in-store welcome text keyed by the current Wi-Fi SSID. Nothing is
        // sent when there is no SSID, when the platform returns the "<unknown ssid>" placeholder,
        // or when user_code is still empty; in those cases startTime stays 0 and the next
        // successful load tries again.
        String ssid = Tools.getWifiSSID(this);
        if (ssid != null && !"<unknown ssid>".equals(ssid) && !"".equals(user_code)) {
            JSONObject object = new JSONObject();
            object.put("cuscode", user_code);
            object.put("ssid", ssid);
            RiSenBusinessManager.getStoreWelcomeMess(this, object.toJSONString(), mStoreWelcomeMsgCallBack);
        }
    }
    private FinalAjaxCallBack mStoreWelcomeMsgCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            // Counts the reply before parsing it, so even a reply without a welcome text stops
            // further requests.
            UILApplication.startTime++;
            super.onSuccess(t);
            String welcomeContent = RiSenDataParser.parserStoreWelcomeMsg(NewPersonalCenterActivity.this, t);
            if (welcomeContent != null) {
                final Dialog dialog = new Dialog(NewPersonalCenterActivity.this, R.style.theme_dialog_alert);
                dialog.setContentView(R.layout.welcome_to_store_layout);
                TextView tvCustomName = (TextView) dialog.findViewById(R.id.custom_name);
                TextView tvStoreName = (TextView) dialog.findViewById(R.id.store_name);
                // The text holds the customer name and the store name separated by a pipe; the
                // pipe is escaped because split takes a regular expression. Example: "A|B" fills
                // both labels, "A" fills only the name, "|B" gives an empty name and store B.
                String[] contents = welcomeContent.split("\\|");
                if (contents.length >= 1) {
                    tvCustomName.setText(contents[0]);
                    if (contents.length >= 2) {
                        tvStoreName.setText(contents[1]);
                    }
                }
                dialog.show();
                // Closes the dialog after 5000 ms; the isShowing check skips the dismiss when the
                // user already closed it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, 5000);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: both presenters must exist before initData, because initGridView
        // immediately calls loadMaybeLikeList, which uses mDreamPlanPresenter. preferences is also
        // read before initData so the click handlers it installs have it.
        super.onCreate(savedInstanceState);

        CircleImageViewFileSyncUtil.clearLocalMapCache();
        mDreamClosetPresenter = new DreamClosetPresenter(this);
        // The cached AllCustomerServiceV2 value in "shop_service" decides the starting closet
        // flag: "1" enables it, any other value or no value disables it until onLoadSuccessCusTag
        // runs.
        isShowDreamClosetFlag = getSharedPreferences("shop_service", Context.MODE_PRIVATE).getString("AllCustomerServiceV2", "0").equals("1");
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        // requestWindowFeature has to come before setContentView, otherwise the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.new_personal_main);
        mDreamPlanPresenter = new DreamPlanFansPresenter(this);
        SharedPreferences settings = getSharedPreferences("system", Context.MODE_PRIVATE);
        // Falls back to the device id when no udid has been stored in the "system" preferences.
        udid = settings.getString("udid", Tools.getDeviceId(this));
        initData();
        SkinPackageManager.isUpdateSkin(this);
        UILApplication.mFinalBitmap.clearCache();
        // Registers for unread-count events delivered to onUnreadMessageEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Recomputes the display metrics each time the activity comes back from the stopped state.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    /**
     * Slides the closet entry up 120 px, then wobbles it: animator2 swings between 0 and ±20
     * degrees and repeats 4 times, so it plays 5 times. setDuration on the set overrides both
     * children to 300 ms, so the slide takes 300 ms and the wobble about 1500 ms.
     */
    public void animation() {
        /** 图标轻微晃动的动画 */
        dream_clost_enter.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(dream_clost_enter, "translationY", 0, -120);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(dream_clost_enter, "rotation", 0, 20, 20, 0, 0, -20, -20, 0);
        animator2.setRepeatCount(4);
        animator2.setDuration(300);
        animatorSet.play(animator2).after(animator1);   //两个动画时间不能同步，要有先后
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private void setMyCollectData() {
        if (null != userInfo) {
            if (userInfo.getFavoriteCount() == 0) {
                mycollect.setText("我的收藏(" + userInfo.getFavoriteCount() + ")");
            } else if (userInfo.getFavoriteCount() > 0 && userInfo.getFavoriteCount() <= 99) {
                mycollect.setText("我的收藏(" + userInfo.getFavoriteCount() + ")");
            } else if (userInfo.getFavoriteCount() > 99) {
                mycollect.setText("我的收藏(" + "99+" + ")");
            }
        } else {
            mycollect.setText("我的收藏");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard if a view has focus, then re-reads the stored user, since a
        // login or logout may have happened in another screen while this one was paused.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        // Logged-out reset: setToLogin restores the header, the figures become "-", all badges
        // hide, the closet entry is hidden and its scroll flag cleared, and the grid goes back to
        // the default eight entries.
        if (TextUtils.isEmpty(user_id)) {
            setToLogin();
            tv_acctcash.setText("-");
            tv_acctlq.setText("-");
            tv_favorable.setText("-");
            tv_integral.setText("-");
            badge_waitpay.setVisibility(View.GONE);
            badge_waitsend.setVisibility(View.GONE);
            badge_waitrece.setVisibility(View.GONE);
            badge_waitevalution.setVisibility(View.GONE);
            badge_waitmsg.setVisibility(View.GONE);
            tv_unread_msg.setVisibility(View.GONE);
            if (dream_clost_enter != null) {
                dream_clost_enter.setVisibility(View.GONE);
                isShowdream_clost_enter = false;
            }
            // Restores the default titles saved by initUserItemUI, replacing any permission-driven
            // list from an earlier session.
            mUserItemList.clear();
            mUserItemList.addAll(mDefaultUserItemList);
            mUserItemAdapter.notifyDataSetChanged();
            mycollect.setText("品牌收藏");
        } else {
            rl_tologin.setVisibility(View.GONE);
            iv_head.setVisibility(View.VISIBLE);
            ll_address_manage.setVisibility(View.VISIBLE);
            // On the first resume with a user, the refresh header is shown 300 ms later.
            if (firstLoad) {
                firstLoad = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshScrollView.setRefreshing();
                    }
                }, 300);
            }
            // Runs on every resume with a user, so the page reloads each time it returns to the
            // front.
            getUserInfo();
        }


        // Builds today's date as zero-padded yyyy-MM-dd (month 3 and day 7 become "03" and "07")
        // and parses it back, so the comparison with the fixed limit date ignores the time of day.
        // The dream-plan marker is hidden in both branches; the members-club marker shows only on
        // or before the limit date.
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));
        String month = Integer.toString(cal.get(Calendar.MONTH) + 1);
        if ((cal.get(Calendar.MONTH) + 1) < 10) {
            month = "0" + month;
        }
        String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + day;
        }
        String currentData = year + "-" + month + "-" + day;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = format.parse(currentData);
            Date limitDate = format.parse("2016-10-01");
            if (currentDate.after(limitDate)) {  // 当前时间是否在限制时间点之后
                dream_plan_new_icon.setVisibility(View.GONE);
                members_club_new_icon.setVisibility(View.GONE);
            } else {
                dream_plan_new_icon.setVisibility(View.GONE);
                members_club_new_icon.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initData() {
        // Binds views and listeners; it must run after setContentView, and it ends with
        // setUserInfoData, which with userInfo still null only blanks the name and grade labels.
        index_head = (RelativeLayout) findViewById(R.id.index_head);
        tv_title = (TextView) findViewById(R.id.tv_title);
        v_line = findViewById(R.id.v_line);
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_lever = (TextView) findViewById(R.id.tv_lever);
        rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
        rl_user_info.setOnClickListener(this);
        tv_acctcash = (TextView) findViewById(R.id.tv_acctcash);
        tv_acctlq = (TextView) findViewById(R.id.tv_acctlq);
        tv_favorable = (TextView) findViewById(R.id.tv_favorable);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        mycollect = (TextView) findViewById(R.id.mycollect);
        mycollect.setOnClickListener(this);
        browsehistory = (TextView) findViewById(R.id.browsehistory);
        browsehistory.setOnClickListener(this);
        badge_waitpay = (NewBadgeView) findViewById(R.id.badge_waitpay);
        badge_waitsend = (NewBadgeView) findViewById(R.id.badge_waitsend);
        badge_waitrece = (NewBadgeView) findViewById(R.id.badge_waitrece);
        badge_waitevalution = (NewBadgeView) findViewById(R.id.badge_waitevalution);
        badge_waitmsg = (NewBadgeView) findViewById(R.id.badge_waitmsg);

        allOrder = (RelativeLayout) findViewById(R.id.allOrder);

        rl_tologin = (RelativeLayout) findViewById(R.id.rl_tologin);
        // Removes the stored code (putting null removes the key, so later reads return "") and
        // blanks u_cusdes before opening login, with request code 1 like the other login redirects
        // on this page.
        rl_tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                preferences.edit().putString("u_cuscode", null).putString("u_cusdes", "").commit();
                Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                login.putExtra("from", "personalcenter");
                startActivityForResult(login, 1);
            }
        });

        ll_address_manage = (LinearLayout) findViewById(R.id.ll_address_manage);
        ll_address_manage.setOnClickListener(this);

        LinearLayout ll_acctcash = (LinearLayout) findViewById(R.id.ll_acctcash);
        ll_acctcash.setOnClickListener(this);
        LinearLayout ll_card_coupon = (LinearLayout) findViewById(R.id.ll_card_coupon);
        ll_card_coupon.setOnClickListener(this);
        LinearLayout ll_card = (LinearLayout) findViewById(R.id.ll_card);
        ll_card.setOnClickListener(this);
        LinearLayout ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
        ll_integral.setOnClickListener(this);
        LinearLayout returnchange = (LinearLayout) findViewById(R.id.returnchange);
        returnchange.setOnClickListener(this);
        findViewById(R.id.waitPay).setOnClickListener(this);
        findViewById(R.id.waitSend).setOnClickListener(this);
        findViewById(R.id.waitRece).setOnClickListener(this);
        findViewById(R.id.waitEvalute).setOnClickListener(this);

        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);
        findViewById(R.id.rl_my_assets).setOnClickListener(this);
        tv_distrdes = (TextView) findViewById(R.id.tv_distrdes);

        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(this);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Both ends are pullable; the header labels are for refresh and the footer labels for
        // loading more recommendations, and scrolling stays possible while a load runs.
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新，发现惊喜~");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // Shows the back-to-top button once the content has scrolled more than 1.5 screen heights
        // and hides the closet entry meanwhile; on a 1920 px tall screen the threshold is 2880 px.
        // The check runs on touch events and returns false so the scroll view still handles the
        // touch. btn_toTop is bound further down, before any touch can arrive.
        double dis = getResources().getDisplayMetrics().heightPixels;
        mPullRefreshScrollView.getRefreshableView().setOnTouchListener((view, event) -> {
            if (view.getScrollY() > dis * 1.5) {
                btn_toTop.setVisibility(View.VISIBLE);
                showDreamClostEnter(View.GONE);
            } else {
                btn_toTop.setVisibility(View.GONE);
                showDreamClostEnter(View.VISIBLE);
            }
            return false;
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Header pulls reload the profile, or just stop the spinner when no code is
                // stored; footer pulls request the next recommendation page.
                if (refreshView.isHeaderShown()) {
                    user_id = preferences.getString("u_cuscode", "");
                    if (!TextUtils.isEmpty(user_id)) {
                        getUserInfo();
                    } else {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                } else {
                    loadMaybeLikeList();
                }
            }
        });

        btn_toTop = (ImageView) findViewById(R.id.btn_toTop);
        btn_toTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls back to the top and resets the button and closet entry to their at-top
                // state.
                mPullRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                btn_toTop.setVisibility(View.GONE);
                showDreamClostEnter(View.VISIBLE);
            }
        });

        // The grids are set up before the closet entry and markers are bound, and setUserInfoData
        // comes last because it touches most of the views bound above.
        initUserItemUI();
        initGridView();
        dream_clost_enter = (ImageView) findViewById(R.id.dream_clost_enter);
        dream_clost_enter.setOnClickListener(this);
        members_club_new_icon = (ImageView) findViewById(R.id.members_club_new_icon);
        dream_plan_new_icon = (ImageView) findViewById(R.id.dream_plan_new_icon);
        tv_unread_msg = (TextView) findViewById(R.id.tv_unread_msg);
        setUserInfoData();
    }

    private boolean isShowDreamClosetFlag;
    private boolean isShowdream_clost_enter;

    private void showDreamClostEnter(int visibility) {
        // Changes the closet entry's visibility only when both flags are true; otherwise the call
        // does nothing.
        if ( !isShowDreamClosetFlag || !isShowdream_clost_enter ) {
            return;
        }
        dream_clost_enter.setVisibility(visibility);
    }

    private void initUserItemUI() {
        mUser_item_gridview = (GridView) findViewById(R.id.user_item_gridview);

        // The default eight titles are kept in their own list so onResume can restore them after
        // logout, while setUserInfoData replaces mUserItemList with the permission-driven titles.
        mUserItemList = new ArrayList<String>();

        // 初始化条目用户还没登录时显示的条目
        mDefaultUserItemList = new ArrayList<String>();
        mDefaultUserItemList.add("签到有礼");
        mDefaultUserItemList.add("定制订单");
        mDefaultUserItemList.add("激活卡券");
        mDefaultUserItemList.add("我的预约");
        mDefaultUserItemList.add("店铺申请");
        mDefaultUserItemList.add("帮助反馈");
        mDefaultUserItemList.add("拼团订单");
        mDefaultUserItemList.add("直播中心");

        mUserItemList.addAll(mDefaultUserItemList);

        mUserItemAdapter = new UserItemAdapter(this, mUserItemList);
        mUser_item_gridview.setAdapter(mUserItemAdapter);

        mUser_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads the stored code so initShowItem's login checks see the current session;
                // without network only a toast appears and nothing opens.
                if (Tools.isAccessNetwork(NewPersonalCenterActivity.this)) {
                    user_id = preferences.getString("u_cuscode", "");
                    initShowItem(position);
                } else {
                    Toast.makeText(NewPersonalCenterActivity.this, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initShowItem(int position) {
        // Looks up the title at the tapped position, because the order changes with permissions;
        // the size check covers a position left over from a list that has since shrunk.
        if (position < mUserItemList.size()) {
            String titleName = mUserItemList.get(position);
            // Most entries send users with no stored code to login. Entries that need customer
            // details also do nothing while userInfo is null and open login when it carries no
            // customer. "帮助反馈", "梦族社区", "在线客服" and "种草中心" open without any login check.
            if ("定制订单".equals(titleName)) {
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    CustomOrderListActivity.launch(this);
                }
            } else if ("激活卡券".equals(titleName)) {
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    startActivity(new Intent(NewPersonalCenterActivity.this, ActivationCardActivity.class));
                }
            } else if ("签到有礼".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    WebRegistrationActivity.launche(NewPersonalCenterActivity.this);
                }
            } else if ("我的预约".equals(titleName)) {
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    startActivity(new Intent(this, MyRecordFittingListActivity.class));
                }
            } else if ("账户安全".equals(titleName)) {
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    startActivity(new Intent(NewPersonalCenterActivity.this, AccountSecurityActivity.class));
                }
            } else if ("帮助反馈".equals(titleName)) {
                startActivity(new Intent(NewPersonalCenterActivity.this, HelpAndFeedbackActivity.class));
            } else if ("翻牌游戏".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    // With the profile not loaded yet the tap is ignored; the same holds for the
                    // other entries below that check userInfo.
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            startActivity(new Intent(NewPersonalCenterActivity.this, Activity_FlipGame_Main.class));
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("梦族社区".equals(titleName)) {
                startActivity(new Intent(NewPersonalCenterActivity.this, MoonZoneActivity.class).putExtra("isShowArrow", true));
            } else if ("梦享计划".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            // The agreement check answers through onLoadSuccessAgreeShare or
                            // onLoadFailAgreeShare, which read userInfo's customer checked here.
                            toRequestIsHaveAgreeShare();
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("会员俱乐部".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            // Hands the head picture path, name and point figure from the loaded
                            // profile to the club screen.
                            Activity_MembersClub_Main.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath(), userInfo.getCustomer().getCusName(), userInfo.getIntegral());
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("我的店铺".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            // The reply arrives in mJudgeIsJoinCallBack, which opens either the
                            // shop screen or the open-shop rules.
                            judgeIsJoin();
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("秒时尚".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            startActivity(new Intent(NewPersonalCenterActivity.this, Activity_Seckill_Main.class));
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("店铺申请".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    // return leaves initShowItem entirely, so with no profile yet the tap is
                    // ignored.
                    if (userInfo == null)
                        return;
                    if (userInfo.getCustomer() != null) {
                        // Passes the profile's shop type, apply status and reason so the apply
                        // screen can open at the current stage.
                        int shopType = userInfo.getShopType();
                        int applyStatus = userInfo.getApplyStatus();
                        String reason = userInfo.getReason();
                        Intent intent = new Intent(NewPersonalCenterActivity.this, StoreApplyMainActivity.class);
                        intent.putExtra("ApplyStatus", applyStatus);
                        intent.putExtra("ShopType", shopType);
                        intent.putExtra("Reason", reason);
                        startActivity(intent);
                    } else {
                        Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                        login.putExtra("from", "personalcenter");
                        startActivityForResult(login, 1);
                    }
                }
            } else if ("卖家中心".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo == null)
                        return;
                    if (userInfo.getCustomer() != null) {
                        int shopType = userInfo.getShopType();
                        Intent intent = new Intent(NewPersonalCenterActivity.this, StoreHomeMainActivity.class);
                        intent.putExtra("ShopType", shopType);
                        startActivity(intent);
                    } else {
                        Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                        login.putExtra("from", "personalcenter");
                        startActivityForResult(login, 1);
                    }
                }
            } else if ("拼团订单".equals(titleName)) {
                //需要登录
                if (checkLogin(false)) {
                    if (userInfo == null) {
                        return;
                    }
                    if (userInfo.getCustomer() != null) {
                        GPOrderMainActivity.launch(NewPersonalCenterActivity.this);
                    }
                }
            } else if ("直播中心".equals(titleName)) {
                //需要登录
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            LiveCenterActivity.launch(NewPersonalCenterActivity.this);
                        } else {
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
            } else if ("在线客服".equals(titleName)) {
                // Starts a conversation through ImUtils with a null second argument.
                ImUtils.getInstance().startConversation(this, null);
            } else if ("种草中心".equals(titleName)) {
                // Opens the person page for the code returned by Tools.getCuscode.
                PersonPageActivity.launch(this, Tools.getCuscode(this));
            }
        }

    }

    private void initGridView() {
        // Requests page 1 at once, before any user info arrives; user_id then holds the value read
        // in onCreate, which may be empty.
        ll_maybe_like = findViewById(R.id.ll_maybe_like);
        gridview_footer = findViewById(R.id.gridview_footer);
        mMaybe_like_gridview = (GridView) findViewById(R.id.maybe_like_gridview);
        loadMaybeLikeList();
    }

    /**
     * page is the next page to request; it starts at 1 and advances only in showYouLikeData, so a
     * failed or empty load is retried with the same page. NetworkError is the error code that
     * onLoadFailMaybeLike treats as no network.
     */
    private int page = 1;
    private int PageSize = 10;
    private final int NetworkError = 0;

    private void loadMaybeLikeList() {
        // pageIndex is sent as a string and pageSize as a number; the presenter reports back
        // through onLoadSuccessMaybeLike or onLoadFailMaybeLike.
        JSONObject cParamsObj = new JSONObject();
        cParamsObj.put("cusCode", user_id);
        cParamsObj.put("pageIndex", "" + page);
        cParamsObj.put("pageSize", PageSize);
        cParamsObj.put("network", Tools.getNetworkType(this));
        mDreamPlanPresenter.getMaybeLikeData(this, cParamsObj.toJSONString());
    }

    public void onLoadSuccessMaybeLike(List<Recommend> mList) {

        // Stops the spinner only for footer loads, since header pulls are ended by handler.
        if (mPullRefreshScrollView.isFooterShown()) {
            //加载完成,隐藏 或者恢复 底部状态
            mPullRefreshScrollView.onRefreshComplete();
        }

        if (null != mList && mList.size() > 0) {
            showYouLikeData(mList);

            // A page shorter than PageSize is taken as the last one: page 3 with 4 items shows the
            // footer and setMaybeLikeFooter limits pulls to the header. A null or empty page
            // changes nothing, so page and mode stay as they were.
            if (mList.size() < PageSize) {
                setMaybeLikeFooter();
            }
        }
    }

    public void onLoadFailMaybeLike(int error) {
        if (mPullRefreshScrollView.isFooterShown()) {
            //加载完成,隐藏 或者恢复 底部状态
            mPullRefreshScrollView.onRefreshComplete();
        }

        // Other error codes end silently after the spinner stops.
        if (error == NetworkError) {
            Toast.makeText(NewPersonalCenterActivity.this, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private boolean isFirst = true;

    private void showYouLikeData(List<Recommend> mList) {
        // The first non-empty page creates the adapter and shows the section, after moving focus
        // to index_head so focus sits on the header rather than on the newly added grid. Later
        // pages go through updateData; page advances after each page shown, so showing page 1
        // makes the next request page 2.
        if (isFirst) {
            index_head.setFocusable(true);
            index_head.setFocusableInTouchMode(true);
            index_head.requestFocus();

            isFirst = false;
            ll_maybe_like.setVisibility(View.VISIBLE);
            // The adapter keeps this list object and later pages are appended into it, so any
            // outside change to it also shows in the grid.
            mAdapterGridView = new MaybeYouLikeDataAdapter(mList);
            mMaybe_like_gridview.setAdapter(mAdapterGridView);
        } else {
            mAdapterGridView.updateData(mList);
        }
        page++;
    }

    public void setMaybeLikeFooter() {
        // Shows the end-of-list footer and switches to header-only pulls, so no further pages are
        // requested.
        gridview_footer.setVisibility(View.VISIBLE);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void setUserInfoData() {
        // Fills the page from the fields getUserInfo set and rebuilds the feature grid. A name
        // shows as name(code), e.g. "A(1001)"; an empty name leaves the label blank even when the
        // code is known.
        if (user_name != null && !"".equals(user_name)) {
            tv_name.setText(user_name + "(" + user_code + ")");
        } else {
            tv_name.setText("");
        }

        if (user_grade != null && !"".equals(user_grade)) {
            tv_lever.setText(user_grade);
        } else {
            tv_lever.setText("");
        }

        // Everything below needs a parsed profile; with userInfo null only the name and grade
        // labels above are touched.
        if (userInfo != null) {
            tv_acctcash.setText(userInfo.getAcctCash());
            tv_acctlq.setText(userInfo.getAcctLq());
            tv_favorable.setText(userInfo.getFavorable());
            tv_integral.setText(userInfo.getIntegral());

            // The server may send the text "null"; that and an empty string both blank the label.
            if (!TextUtils.isEmpty(userInfo.getDistrDes()) && !userInfo.getDistrDes().equals("null")) {
                tv_distrdes.setText(userInfo.getDistrDes());
            } else {
                tv_distrdes.setText("");
            }

            // A count of "0" hides the badge; any other string is shown after the badge is set to
            // wrap its content. The three badges below follow the same rule.
            if ("0".equals(userInfo.getWaitPay())) {
                badge_waitpay.setVisibility(View.GONE);
            } else {

                mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitpay.getLayoutParams();
                mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                badge_waitpay.setVisibility(View.VISIBLE);
                badge_waitpay.setText(userInfo.getWaitPay());
            }

            if ("0".equals(userInfo.getWaitSend())) {
                badge_waitsend.setVisibility(View.GONE);
            } else {
                mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitsend.getLayoutParams();
                mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                badge_waitsend.setVisibility(View.VISIBLE);
                badge_waitsend.setText(userInfo.getWaitSend());
            }
            if ("0".equals(userInfo.getWaitRece())) {
                badge_waitrece.setVisibility(View.GONE);
            } else {
                mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitrece.getLayoutParams();
                mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badge_waitrece.setVisibility(View.VISIBLE);
                badge_waitrece.setText(userInfo.getWaitRece());
            }

            if ("0".equals(userInfo.getWaitEvalution())) {
                badge_waitevalution.setVisibility(View.GONE);
            } else {
                mBadgetLayout = (RelativeLayout.LayoutParams) badge_waitevalution.getLayoutParams();
                mBadgetLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mBadgetLayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                badge_waitevalution.setVisibility(View.VISIBLE);
                badge_waitevalution.setText(userInfo.getWaitEvalution());
            }

            // The all-orders row only becomes clickable once a profile has loaded.
            allOrder.setOnClickListener(this);
            if (userInfo.getCustomer() != null) {
                // The head image is loaded only for a path that is non-blank and not the text
                // "null"; the default image is passed as both placeholder arguments.
                if (userInfo.getCustomer().getHeadPicPath() != null && !userInfo.getCustomer().getHeadPicPath().trim().equals("") && !userInfo.getCustomer().getHeadPicPath().trim().equals("null")) {
                    UILApplication.mFinalBitmap.display(iv_head, userInfo.getCustomer().getHeadPicPath(), UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
                }
            }


            // All permissions are parsed first. A parse error or a missing PermitKey or
            // PermitValue throws before editor.apply and before the grid list is cleared, so the
            // old cache and the old grid both stay.
            try {
                JSONArray attachPermits = new JSONArray(userInfo.getAttachPermits());
                List<PermissionBean> attachPermitList = new ArrayList<PermissionBean>();
                SharedPreferences.Editor editor = getSharedPreferences("shop_service", Context.MODE_PRIVATE).edit();
                for (int i = 0; i < attachPermits.length(); i++) {
                    org.json.JSONObject object = new org.json.JSONObject(attachPermits.get(i).toString());
                    PermissionBean permissionBean = new PermissionBean();
                    permissionBean.PermitKey = object.getString("PermitKey");
                    permissionBean.PermitValue = object.getString("PermitValue");
                    attachPermitList.add(permissionBean);

                    // Customer-service switches are cached in "shop_service"; AllCustomerServiceV2
                    // is read back in onCreate and further down this method.
                    if ("Weixin".equals(permissionBean.PermitKey)) {
                        editor.putString("Weixin", permissionBean.PermitValue);
                    } else if ("Phone".equals(permissionBean.PermitKey)) {
                        editor.putString("Phone", permissionBean.PermitValue);
                    } else if ("Online".equals(permissionBean.PermitKey)) {
                        editor.putString("Online", permissionBean.PermitValue);
                    } else if ("AllCustomerService".equals(permissionBean.PermitKey)) {
                        editor.putString("AllCustomerService", permissionBean.PermitValue);
                    } else if ("AllCustomerServiceV2".equals(permissionBean.PermitKey)) {
                        editor.putString("AllCustomerServiceV2", permissionBean.PermitValue);
                    }
                }
                editor.apply();
                // The grid is rebuilt from scratch: only titles whose permission value is "1" come
                // back, in the order the permissions arrive, so a title with no permission entry
                // disappears. addUserItem skips duplicates, so a key that repeats adds its title
                // once.
                mUserItemList.clear();

                for (int i = 0; i < attachPermitList.size(); i++) {
                    // Distribution is tested in its own if, so it is checked in addition to the
                    // else-if chain that follows.
                    if (attachPermitList.get(i).PermitKey.equals("Distribution")) {// 我的店铺
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "我的店铺");
                        } else {
                            removeUserItem("我的店铺");
                        }
                    }
                    // DreamCloset does not touch the grid; it shows or hides the floating closet
                    // entry through the two CusTag callbacks.
                    if (attachPermitList.get(i).PermitKey.equals("DreamCloset")) {// 梦想衣橱
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            onLoadSuccessCusTag();
                        } else {
                            onLoadFailCusTag();
                        }
                    } else if (attachPermitList.get(i).PermitKey.equals("MemberClub")) {// 会员俱乐部
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "会员俱乐部");
                        } else {
                            removeUserItem("会员俱乐部");
                        }
                    } else if (attachPermitList.get(i).PermitKey.equals("SharePlan")) {// 梦享计划
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "梦享计划");
                        } else {
                            removeUserItem("梦享计划");
                        }
                    } else if (attachPermitList.get(i).PermitKey.equals("MoonDu")) {// 梦族社区
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "梦族社区");
                        } else {
                            removeUserItem("梦族社区");
                        }
                    } else if (attachPermitList.get(i).PermitKey.equals("GameFlop")) {// 翻牌游戏
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "翻牌游戏");
                        } else {
                            removeUserItem("翻牌游戏");
                        }
                    } else if (attachPermitList.get(i).PermitKey.equals("GameMeetEgg")) {// 对号入座
                        attachPermitList.get(i).PermitValue.equals("1");
                    } else if ("SellerCenter".equals(attachPermitList.get(i).PermitKey)) {// 卖家中心
                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            // With the permission on, the apply status picks one of two exclusive
                            // entries: 0, 1, 2 or 4 give "店铺申请", 3 or 5 give "卖家中心". Any other
                            // status adds neither and removes neither.
                            switch (userInfo.getApplyStatus()) {
                                case 0:
                                case 1:
                                case 2:
                                case 4:
                                    removeUserItem("卖家中心");
                                    addUserItem(mUserItemList.size(), "店铺申请");
                                    break;
                                case 3:
                                case 5:
                                    removeUserItem("店铺申请");
                                    addUserItem(mUserItemList.size(), "卖家中心");
                                    break;
                            }
                        } else {
                            // With the permission off, both shop entries are removed.
                            removeUserItem("店铺申请");
                            removeUserItem("卖家中心");
                        }
                    } else if ("PreSale".equals(attachPermitList.get(i).PermitKey)) {// 定制订单

                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "定制订单");
                        } else {
                            removeUserItem("定制订单");
                        }
                    } else if ("ActiveCard".equals(attachPermitList.get(i).PermitKey)) {

                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "激活卡券");
                        } else {
                            removeUserItem("激活卡券");
                        }
                    } else if ("SignPolite".equals(attachPermitList.get(i).PermitKey)) {

                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "签到有礼");
                        } else {
                            removeUserItem("签到有礼");
                        }
                    } else if ("Subscribe".equals(attachPermitList.get(i).PermitKey)) {

                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "我的预约");
                        } else {
                            removeUserItem("我的预约");
                        }
                    } else if ("Help".equals(attachPermitList.get(i).PermitKey)) {

                        if (attachPermitList.get(i).PermitValue.equals("1")) {
                            addUserItem(mUserItemList.size(), "帮助反馈");
                        } else {
                            removeUserItem("帮助反馈");
                        }
                    } else if ("GroupBuying".equals(attachPermitList.get(i).PermitKey)) {//拼团订单
                        // The remaining keys use doActionMakeGrid, which applies the same
                        // add-or-remove rule.
                        doActionMakeGrid(attachPermitList.get(i), "拼团订单");
                    } else if ("LiveBroadcast".equals(attachPermitList.get(i).PermitKey)) {// 直播中心
                        doActionMakeGrid(attachPermitList.get(i), "直播中心");
                    } else if ("AllCustomerServiceV2".equals(attachPermitList.get(i).PermitKey)) {//在线客服
                        doActionMakeGrid(attachPermitList.get(i), "在线客服");
                    } else if ("GrassCenter".equals(attachPermitList.get(i).PermitKey)) {//种草中心
                        doActionMakeGrid(attachPermitList.get(i), "种草中心");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Notifies the adapter once after the whole rebuild; it also runs after a JSON
            // failure, when the list is unchanged.
            mUserItemAdapter.notifyDataSetChanged();
            // When online service is not enabled, the stored unread service count is reset to 0 so
            // it cannot add to the badge.
            if (!"1".equals(getSharedPreferences("shop_service", Context.MODE_PRIVATE).getString("AllCustomerServiceV2", "0"))) {
                SharePreferenceUtil.editInt(this, R.string.unread_service_message_num, 0);
            }
            unreadServiceMessageNum = SharePreferenceUtil.getInt(this, R.string.unread_service_message_num);
            // The badge hides only when the server count is "0" and both the chat and service
            // counts are 0. Otherwise it shows the server count plus the service count, e.g. "3"
            // and 2 give 5; the chat total only decides visibility. A non-numeric server count
            // leaves the badge visible with its old text.
            if ("0".equals(userInfo.getWaitMsg()) && (Tools.getUnreadMsgCountTotal() == 0 && unreadServiceMessageNum == 0)) {
                tv_unread_msg.setVisibility(View.GONE);
            } else {
                tv_unread_msg.setVisibility(View.VISIBLE);
                try {
                    int result = Integer.parseInt(userInfo.getWaitMsg()) + unreadServiceMessageNum;
                    tv_unread_msg.setText(String.valueOf(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Latest unread service count, taken from preferences in setUserInfoData or from
     * UnreadMessageEvent.
     */
    private int unreadServiceMessageNum;

    /**
     * Adds the title at the end of the grid for value "1" and removes it for any other value.
     */
    private void doActionMakeGrid(PermissionBean permissionBean, String name) {
        if (permissionBean.PermitValue.equals("1")) {
            addUserItem(mUserItemList.size(), name);
        } else {
            removeUserItem(name);
        }
    }

    /**
     * Does nothing when the title is already present, keeping titles unique, which initShowItem
     * relies on because it dispatches by title.
     */
    private void addUserItem(int position, String title) {
        if (!mUserItemList.contains(title)) {
            mUserItemList.add(position, title);
        }
    }

    /**
     * Removes the first equal title; an absent title is ignored.
     */
    private void removeUserItem(String title) {
        if (mUserItemList.contains(title)) {
            mUserItemList.remove(title);
        }
    }

    @Override
    public void onClick(View item) {
        // Re-reads the stored code, then drops the click with no message when there is no network.
        // Most branches open login with request code 1 when the code is empty; the avatar, QR code
        // and browse-history clicks have no login check.
        user_id = preferences.getString("u_cuscode", "");
        if (!Tools.isAccessNetwork(this)) {
            return;
        }

        switch (item.getId()) {
            // With userInfo still null the avatar tap does nothing; a profile with no customer
            // opens the account screen without a picture path.
            case R.id.iv_head:
                if (userInfo != null) {
                    if (userInfo.getCustomer() != null) {
                        MyAccountActivity.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath());
                    } else {
                        MyAccountActivity.launche(NewPersonalCenterActivity.this, null);
                    }
                }
                break;
            case R.id.waitPay:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyOrderActivity.class);
                    // initIndex picks the order tab: 1 here, 2 for waitSend, 3 for waitRece and 4
                    // for waitEvalute; allOrder passes none.
                    mIntent.putExtra("initIndex", 1);
                    startActivity(mIntent);
                }

                break;
            case R.id.waitSend:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyOrderActivity.class);
                    mIntent.putExtra("initIndex", 2);
                    startActivity(mIntent);
                }

                break;
            case R.id.waitRece:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyOrderActivity.class);
                    mIntent.putExtra("initIndex", 3);
                    startActivity(mIntent);
                }

                break;
            case R.id.allOrder:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyOrderActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.waitEvalute:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyOrderActivity.class);
                    mIntent.putExtra("initIndex", 4);
                    startActivity(mIntent);
                }

                break;
            case R.id.iv_setting:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent setting = new Intent(NewPersonalCenterActivity.this, SettingActivity.class);
                    startActivity(setting);
                }
                break;

            case R.id.iv_qr_code:
                // The popup is built on MainActivityGroup's context and anchored to its view; the
                // share fields are still null if getQRCodeData has not succeeded yet.
                new QRCodePopupWindow(MainActivityGroup.mContext, str_share_url, ShareDes, ShareTitle).showAtLocation(MainActivityGroup.view, Gravity.CENTER, 0, 0);
                break;

            case R.id.iv_message:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent message = new Intent(NewPersonalCenterActivity.this, MessageCenterActivityV2.class);
                    startActivity(message);
                }
                break;
            case R.id.rl_user_info:
                // Logged in, this opens the account screen like the avatar; logged out, it clears
                // the stored session the same way rl_tologin does before opening login.
                if (!"".equals(user_id)) {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            MyAccountActivity.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath());
                        } else {
                            MyAccountActivity.launche(NewPersonalCenterActivity.this, null);
                        }
                    }
                } else {
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    preferences.edit().putString("u_cuscode", null).putString("u_cusdes", "").commit();
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                }

                break;
            case R.id.ll_address_manage:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    startActivity(new Intent(NewPersonalCenterActivity.this, NewMoreAddressManagerActivity.class));
                }
                break;
            case R.id.mycollect:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    // Opens brand favourites with request code 2, distinct from the login request
                    // code 1.
                    startActivityForResult(new Intent(this, BrandCollectActivity.class), 2);
                }
                break;
            case R.id.browsehistory:
                startActivity(new Intent(NewPersonalCenterActivity.this, RecentlyBrowseActivity.class));
                break;
            case R.id.returnchange:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    startActivity(new Intent(NewPersonalCenterActivity.this, ReturnChangeRecordActivity.class));
                }

                break;
            case R.id.rl_my_assets:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    if (userInfo != null) {
                        // Passes the four figure strings already shown, so the assets screen opens
                        // with the same values; with no profile loaded the tap is ignored.
                        Intent intent = new Intent(this, MyAssetsActivity.class);
                        intent.putExtra("cash", userInfo.getAcctCash());
                        intent.putExtra("coupon", userInfo.getAcctLq());
                        intent.putExtra("card", userInfo.getFavorable());
                        intent.putExtra("integral", userInfo.getIntegral());
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_acctcash:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, CashBalanceActivity.class);
                    startActivity(mIntent);
                }

                break;
            case R.id.ll_card_coupon:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, CardCouponsActivity.class);
                    // The same CardCouponsActivity serves both lists; "type" picks coupon here and
                    // card in the next branch.
                    mIntent.putExtra("type", "coupon");
                    startActivity(mIntent);
                }

                break;
            case R.id.ll_card:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, CardCouponsActivity.class);
                    mIntent.putExtra("type", "card");
                    startActivity(mIntent);
                }

                break;
            case R.id.ll_integral:
                if ("".equals(user_id)) {
                    Intent loing = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    loing.putExtra("from", "personalcenter");
                    startActivityForResult(loing, 1);
                } else {
                    Intent mIntent = new Intent(NewPersonalCenterActivity.this, MyIntegralActivity.class);
                    startActivity(mIntent);
                }
                break;
            // The closet entry follows the same checks as the gated grid entries: login when no
            // code, nothing while the profile loads, login again when it has no customer.
            case R.id.dream_clost_enter:
                if ("".equals(user_id)) {
                    Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                    login.putExtra("from", "personalcenter");
                    startActivityForResult(login, 1);
                } else {
                    if (userInfo != null) {
                        if (userInfo.getCustomer() != null) {
                            Activity_Dream_Closet_Main.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath());
                        } else {
                            //跳转登录
                            Intent login = new Intent(NewPersonalCenterActivity.this, UserLoginActivity.class);
                            login.putExtra("from", "personalcenter");
                            startActivityForResult(login, 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // ********************************* 梦享计划 ******************************/
    private DreamPlanFansPresenter mDreamPlanPresenter;

    /**
     * 是否加入分销店铺
     */
    private void judgeIsJoin() {
        // Only one shop-membership request runs at a time; both callbacks clear the flag and close
        // the progress dialog opened here.
        if (!requestJustMicroDistributionIng) {
            requestJustMicroDistributionIng = true;
            Tools.dialog(this);
            JSONObject jParams = new JSONObject();
            jParams.put("cusCode", user_id);
            jParams.put("EncryptCusCode", encryptCusCode);
            MicroDistributionBusinessManager.IsDistribution(this, jParams.toJSONString(), mJudgeIsJoinCallBack);
        }
    }


    /**
     * 判断是否加入 我的店铺 后回调
     */
    private FinalAjaxCallBack mJudgeIsJoinCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            requestJustMicroDistributionIng = false;
            Tools.ablishDialog();

            // The parsed result is stored as hasJoinShop in the user preferences and then picks
            // the shop main screen or the open-shop rules. userInfo's customer is read here;
            // initShowItem calls judgeIsJoin only after checking it.
            boolean result = MicroDistributionParser.GetBooleanResult(NewPersonalCenterActivity.this, t);
            if (result) {
                preferences.edit().putBoolean("hasJoinShop", true).commit();
                Activity_MicroDistribution_Main.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath(), userInfo.getCustomer().getCusName());
            } else {
                preferences.edit().putBoolean("hasJoinShop", false).commit();
                Intent open_shop = new Intent(NewPersonalCenterActivity.this, Activity_Open_Shop_Rules.class);
                startActivity(open_shop);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // On failure the guard is cleared too, so the user can tap again after the error
            // toast.
            super.onFailure(t, errorNo, strMsg);
            requestJustMicroDistributionIng = false;
            Tools.ablishDialog();
            ToastUtil.alert(NewPersonalCenterActivity.this, getString(R.string.errorContent));
        }

    };


    /**
     * 是否同意梦享计划
     */
    private void toRequestIsHaveAgreeShare() {
        // Opens the progress dialog, which onLoadSuccessAgreeShare or onLoadFailAgreeShare closes.
        Tools.dialog(this);
        JSONObject cParamsObj = new JSONObject();
        cParamsObj.put("cusCode", user_id);
        cParamsObj.put("EncryptCusCode", encryptCusCode);
        mDreamPlanPresenter.getIsHaveAgreeShare(this, cParamsObj.toJSONString());
    }

    public void onLoadFailAgreeShare() {
        Tools.ablishDialog();
        Toast.makeText(NewPersonalCenterActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    /**
     * true opens the plan main screen; false opens the agreement screen, passing false as the last
     * argument. Both read userInfo's customer, which initShowItem checked before sending the
     * request.
     */
    public void onLoadSuccessAgreeShare(boolean res) {
        Tools.ablishDialog();
        if (res) {
            // 已经同意
            Activity_Dream_Plan_Main.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath(), userInfo.getCustomer().getCusName());
        } else {
            // 没同意
            Activity_Dream_Agree.launche(NewPersonalCenterActivity.this, userInfo.getCustomer().getHeadPicPath(), userInfo.getCustomer().getCusName(), false);
        }
    }

    // ********************************* 梦享计划 ******************************/

    // ********************************* 会员俱乐部 ******************************/
    public void onLoadSuccessMembersClub() {

    }

    public void onLoadFailMembersClub() {

    }

    public void onLoadSuccessDreamPlan() {

    }

    public void onLoadFailDreamPlan() {

    }
    // ********************************* 会员俱乐部 ******************************/

    @Override
    protected void onDestroy() {
        quit = true;
        System.gc();
        super.onDestroy();
        // Unregisters from EventBus to match the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private static TextView tv_name;

    private ImageView members_club_new_icon;

    private ImageView dream_plan_new_icon;

    /**
     * Default grid titles for the logged-out state, filled once in initUserItemUI.
     */
    private ArrayList<String> mDefaultUserItemList;

    // ********************************* 监听活动是否开启 ******************************/
    private DreamClosetPresenter mDreamClosetPresenter;

    /**
     * Called from setUserInfoData when DreamCloset is not "1": hides the entry and clears
     * isShowDreamClosetFlag so showDreamClostEnter leaves it hidden.
     */
    public void onLoadFailCusTag() {
        dream_clost_enter.setVisibility(View.GONE);
        isShowDreamClosetFlag = false;
    }

    /**
     * Called when DreamCloset is "1": shows the entry, plays the slide and wobble animation and
     * sets the flag that lets scrolling toggle it.
     */
    public void onLoadSuccessCusTag() {
        dream_clost_enter.setVisibility(View.VISIBLE);
        animation();
        isShowDreamClosetFlag = true;
    }
    // ********************************* 监听活动是否开启 ******************************/

    // 登录前的状态
    public static void setToLogin() {
        // Works on whichever views the last onCreate stored in the static fields; makes the header
        // tappable for login and hides the avatar and the address entry.
        tv_name.setText("");
        tv_lever.setText("");
        rl_user_info.setClickable(true);
        rl_tologin.setVisibility(View.VISIBLE);
        iv_head.setVisibility(View.GONE);
        ll_address_manage.setVisibility(View.GONE);
    }

    /**
     * Adapter for the recommendation grid; each cell's image is half the screen width, with its
     * height scaled by 249/184.
     */
    static class MaybeYouLikeDataAdapter extends BaseAdapter {

        List<Recommend> list;

        private LinearLayout.LayoutParams params;

        public MaybeYouLikeDataAdapter(List<Recommend> list) {
            this.list = list;

            // On a 1080 px wide screen w = 540 and nH = 540 * 249 / 184 = 730 after integer
            // division; the same params object is shared by every cell.
            int w = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            int h = 184;
            int nH = w * 249 / h;
            params = new LinearLayout.LayoutParams(w, nH);
        }

        /**
         * Appends to the list given to the constructor, so all pages accumulate in that one list.
         */
        public void updateData(List<Recommend> mList) {
            list.addAll(mList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as an empty grid.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list == null ? null : list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored on a recycled view; listeners, image and texts are set
            // again on every call so a recycled view never keeps another item's data.
            final Context context = parent.getContext();
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_productlist_item, null);
                holder = new ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                holder.tvFind = (TextView) convertView.findViewById(R.id.tvFind);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Recommend detail = list.get(position);
            // The find link opens more recommendations based on this item.
            holder.tvFind.setVisibility(View.VISIBLE);
            holder.tvFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreRecommendProductActivity.launch(context, detail);
                }
            });

            holder.productimg.setLayoutParams(params);

            int w = Tools.getScreenResolution(UILApplication.application).widthPixels / 2;
            int h = 184;
            int nH = w * 249 / h;
            // Loads the picture at the same computed size as the layout params, so the decoded
            // image matches the cell.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, list.get(position).PicUrl, w, nH, false);

            holder.productname.setText(list.get(position).StyleName);
            holder.price.setText("￥" + list.get(position).SalePrice);

            // The market price is shown struck through only when it is above the sale price; equal
            // or lower hides it.
            if (list.get(position).SalePrice < list.get(position).MarketPrice) {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.refprice.setText("￥" + list.get(position).MarketPrice);
            } else {
                holder.refprice.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // IsKit "false" opens the single-product details; any other value opens the
                    // suit screen with the same style code.
                    if (detail.IsKit.equals("false")) {
                        Intent intent = new Intent(context, NewProductDetailsActivity.class);
                        intent.putExtra("productcode", detail.StyleCode);
                        context.startActivity(intent);

                    } else {
                        NewSuitActivity.launche(context, detail.StyleCode);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView productimg;
            TextView productname, price, refprice;
            TextView tvFind;
        }
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Runs the network call on a new thread. It reads the credentials from preferences itself,
        // posts the AppIndex request and reports through handler: OK only when the response parses
        // into a NewUserInfo and Body.Code is 1, ERROR otherwise. The user_* fields are written
        // here, before OK is sent, so the handler sees them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject CParams = new org.json.JSONObject();
                String u_cuscode = null;
                int resultCode = 0;
                SharedPreferences preferences = NewPersonalCenterActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
                u_cuscode = preferences.getString("u_cuscode", "");
                String u_cusdes = preferences.getString("u_cusdes", "");

                try {
                    CParams.put("cuscode", u_cuscode);
                    CParams.put("EncryptCusCode", u_cusdes);
                    CParams.put("platForm", "11");
                    CParams.put("versionCode", Tools.getVersionCode(NewPersonalCenterActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = CParams.toString();
                // Credentials and the API key come from string resources; a null result means the
                // request failed and ends in ERROR.
                org.json.JSONObject data = AccessServer.postJsonAPI7(NewPersonalCenterActivity.this, "https://mobileapi.store.example/service/invoke/", params,
                        NewPersonalCenterActivity.this.getString(R.string.spapiuser), NewPersonalCenterActivity.this.getString(R.string.spapipwd),
                        NewPersonalCenterActivity.this.getString(R.string.membermobileapikey), "AppIndex");

                if (data != null) {
                    try {
                        // A missing Body or Code leaves resultCode at 0, which counts as failure
                        // below.
                        resultCode = data.getJSONObject("Body").getInt("Code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // userInfo is assigned before Code is checked, so it holds the parsed response
                    // whatever the code.
                    userInfo = NewUserInfo.parseData(data);

                    if (userInfo != null) {
                        if (1 == resultCode) {
                            user_name = userInfo.getCustomer().getCusName();
                            user_code = userInfo.getCustomer().getCusCode();
                            user_grade = userInfo.getCustomer().getCusGradeName();
                            user_head = userInfo.getCustomer().getHeadPicPath();

                            preferences.edit().putString("username", user_name).putString("class", user_grade).putString("point", user_crash).putString("lqbal", user_point).commit();
                            preferences.edit().putString("un_read_msg", userInfo.getWaitMsg()).commit();

                            preferences.edit().putString("user_head", user_head).commit();
                            // Sets the push client's alias to the customer code.
                            MiPushClient.setAlias(NewPersonalCenterActivity.this, user_code, "examplestore");
                            handler.sendEmptyMessage(OK);
                        } else {
                            handler.sendEmptyMessage(ERROR);
                        }
                    } else {
                        handler.sendEmptyMessage(ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }).start();
    }


    /**
     * Opens this screen with a plain intent from the given context.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, NewPersonalCenterActivity.class);
        context.startActivity(intent);
    }


    private int mShopType;

    private void loadStoreApplyData() {
        Map<String, String> params = new HashMap<>();
        JSONObject jData = new JSONObject();
        jData.put("UserCode", Tools.getCuscode(this));
        params.put("data", jData.toString());
        Mbs8ShopApplyBusinessManager.getBusiApplyStatus(this, params, mBusiApplyStatusCallBack);
    }

    private FinalAjaxCallBack mBusiApplyStatusCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ToastUtil.failureLoading(NewPersonalCenterActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            LogUtils.e("NewPersonalCenter", "onSuccess: " + t);
            if (t == null || "".equals(t)) {
                Toast.makeText(NewPersonalCenterActivity.this, "服务器异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    };

    private void checkUserState(String retStr) {
        BusiApplyStatusEntity applyStatusEntity = Mbs8ShopApplyParser.parseBusiApplyStatus(this, retStr);
        if (applyStatusEntity != null) {
            mShopType = applyStatusEntity.ShopType;
            int applyStatus = applyStatusEntity.Status;
            switch (applyStatus) {
                case 3:
                case 5:
                    removeUserItem("店铺申请");
                    addUserItem(mUserItemList.size(), "卖家中心");
                    break;
                default:
                    break;
            }
            mUserItemAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "服务器异常，请稍后刷新~~", Toast.LENGTH_SHORT).show();
        }
    }

    private void getQRCodeData() {
        // Fetches share data on a new thread with the Share request. With Code 1 it stores URL,
        // description, title and CanShare and posts GET_SAHRE_OK. A missing field in Data throws
        // JSONException and posts ERROR, leaving the fields read before it with their new values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jData = new org.json.JSONObject();

                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    String u_cuscode = preferences.getString("u_cuscode", "");
                    String u_cusdes = preferences.getString("u_cusdes", "");

                    jData.put("CusCode", u_cuscode);
                    jData.put("EncryptCusCode", u_cusdes);

                    String params = jData.toString();

                    org.json.JSONObject data = AccessServer.postJsonAPI7(NewPersonalCenterActivity.this, "https://mobileapi.store.example/service/invoke/", params, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.membermobileapikey), "Share");

                    if (data != null) {
                        if (1 == data.getJSONObject("Body").getInt("Code")) {
                            str_share_url = data.getJSONObject("Body").getJSONObject("Data").getString("ShareUrl");
                            ShareDes = data.getJSONObject("Body").getJSONObject("Data").getString("ShareDes");
                            ShareTitle = data.getJSONObject("Body").getJSONObject("Data").getString("ShareTitle");
                            can_share = data.getJSONObject("Body").getJSONObject("Data").getBoolean("CanShare");
                            handler.sendEmptyMessage(GET_SAHRE_OK);
                        } else {
                            handler.sendEmptyMessage(ERROR);
                        }
                    } else {
                        handler.sendEmptyMessage(ERROR);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(ERROR);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void updateTheme() {
        // Applies skin resources where present and keeps the layout defaults where absent:
        // drawables only when non-null, collect and history colors only when not 0 or -1, alphas
        // only for non-empty strings. The collect and history buttons share the same color and
        // alpha keys. An alpha string that is not a number makes Float.valueOf throw
        // NumberFormatException.
        SkinPackageManager pm = SkinPackageManager.getInstance(UILApplication.application);
        Drawable drawable;
        drawable = pm.getDrawable("new_personal_bg");
        if (drawable != null) {
            // setBackground exists from API 16; older devices take the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rl_user_info.setBackground(drawable);
            } else {
                rl_user_info.setBackgroundDrawable(drawable);
            }

        }

        if (pm.getColor("personal_center_collect_browsehistory_tc") != 0 && pm.getColor("personal_center_collect_browsehistory_tc") != -1) {
            mycollect.setTextColor(pm.getColor("personal_center_collect_browsehistory_tc"));
        }
        if (pm.getColor("personal_center_collect_browsehistory_bg") != 0 && pm.getColor("personal_center_collect_browsehistory_bg") != -1) {
            mycollect.setBackgroundColor(pm.getColor("personal_center_collect_browsehistory_bg"));
        }
        String aplhaColor = pm.getString("mycollect_aplha_color");
        if (aplhaColor != null && !"".equals(aplhaColor)) {
            mycollect.setAlpha(Float.valueOf(aplhaColor));
        }

        drawable = pm.getDrawable("mycollectDrawable");
        if (drawable != null) {
            mycollect.setBackgroundDrawable(drawable);
        }


        if (pm.getColor("personal_center_collect_browsehistory_tc") != 0 && pm.getColor("personal_center_collect_browsehistory_tc") != -1) {
            browsehistory.setTextColor(pm.getColor("personal_center_collect_browsehistory_tc"));
        }
        if (pm.getColor("personal_center_collect_browsehistory_bg") != 0 && pm.getColor("personal_center_collect_browsehistory_bg") != -1) {
            browsehistory.setBackgroundColor(pm.getColor("personal_center_collect_browsehistory_bg"));
        }
        if (aplhaColor != null && !"".equals(aplhaColor)) {
            browsehistory.setAlpha(Float.valueOf(aplhaColor));
        }

        drawable = pm.getDrawable("browsehistoryDrawable");
        if (drawable != null) {
            browsehistory.setBackgroundDrawable(drawable);
        }

        // Sets the closet image from SkinUtils first; the skin package drawable further down
        // replaces it when present.
        dream_clost_enter.setImageDrawable(SkinUtils.getDrawable("dream_clost_enter"));

        drawable = pm.getDrawable("nav_top_bar");
        if (drawable != null) {
            index_head.setBackgroundDrawable(drawable);
        }

        // The title color is applied without the 0 and -1 check used for the buttons above.
        tv_title.setTextColor(pm.getColor("top_title_tc_nol"));
        drawable = pm.getDrawable("top_new_setting");
        if (drawable != null) {
            iv_setting.setBackgroundDrawable(drawable);
        }

        drawable = pm.getDrawable("home_top_news_img");
        if (drawable != null) {
            iv_message.setBackgroundDrawable(drawable);
        }

        drawable = pm.getDrawable("dream_clost_enter");
        if (drawable != null) {
            dream_clost_enter.setImageDrawable(drawable);
        }

        drawable = pm.getDrawable("personal_center_top_right_text");
        if (drawable != null) {
            tv_unread_msg.setBackgroundDrawable(drawable);
        }

        tv_unread_msg.setTextColor(pm.getColor("personal_center_top_right_tc"));

        // The divider alpha comes from the skin as a string and is parsed the same way as the
        // button alpha.
        String mAlpha = pm.getString("personal_center_line_alpha");
        if (mAlpha != null && !"".equals(mAlpha)) {
            v_line.setAlpha(Float.valueOf(mAlpha));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMessageEvent(UnreadMessageEvent messageEvent) {

        // Delivered on the main thread. A positive service count with a loaded profile shows the
        // server count plus the service count, e.g. "0" and 4 give 4. A zero count shows only the
        // server count and hides the badge when that is "0" and chat unread is 0. With no profile,
        // zero hides the badge.
        if (messageEvent != null) {
            unreadServiceMessageNum = messageEvent.unreadMessageNum;
            if (unreadServiceMessageNum > 0) {
                if (userInfo != null) {
                    if ("0".equals(userInfo.getWaitMsg()) && (Tools.getUnreadMsgCountTotal() == 0 && unreadServiceMessageNum == 0)) {
                        tv_unread_msg.setVisibility(View.GONE);
                    } else {
                        tv_unread_msg.setVisibility(View.VISIBLE);
                        try {
                            int result = Integer.parseInt(userInfo.getWaitMsg()) + unreadServiceMessageNum;
                            tv_unread_msg.setText(String.valueOf(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no profile yet only the service count is written; visibility is left as
                    // it was.
                    tv_unread_msg.setText(String.valueOf(unreadServiceMessageNum));
                }
            } else {
                if (userInfo != null) {//getWaitMsg
                    if ("0".equals(userInfo.getWaitMsg()) && Tools.getUnreadMsgCountTotal() == 0) {
                        tv_unread_msg.setVisibility(View.GONE);
                    } else {
                        tv_unread_msg.setVisibility(View.VISIBLE);
                        try {
                            int result = Integer.parseInt(userInfo.getWaitMsg());
                            tv_unread_msg.setText(String.valueOf(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    tv_unread_msg.setVisibility(View.GONE);
                }
            }
        }
    }

    private void startConversationList() {
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);//设置私人会话非聚合显示
        map.put(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), false);//设置客服会话非聚合显示
        RongIM.getInstance().startConversationList(this, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyCollectEvent(android.os.Message message) {
    }
}
