/*
 * Hosts the app's main screen: a bottom bar of five tabs, where choosing a tab starts the matching
 * activity inside the group's LocalActivityManager and puts its window into a container layout.
 * onCreate starts a batch of independent startup requests (skin theme, popup ad, channel
 * promotion, version check, splash ad, new-user gift, a delayed user-info upload, public IP).
 * Their callbacks either store results in the "user" shared preferences or show full-screen
 * dialogs. Launch and new intents are routed through mHandler to checkStaertPrams after a delay;
 * it either forwards a deep link or switches to the tab named by the action. switchActivity and
 * updateTheme share currentTabIndex, mResources and the icon id arrays, so once a skin loads,
 * later tab switches draw skin icons. onResume uses up one-shot static flags on MessageBean to
 * open live-streaming screens, and broadcasts keep the cart badge current or close the group.
 */
package com.belrotec.android.activity.product;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.net.RiSenBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MainActivityGroupParser;
import com.welnetra.parser.RiSenDataParser;
import com.welnetra.presenter.AppStartPresenter;
import com.belrotec.R;
import com.belrotec.activity.DownloadUpdate.UpdateDialogActivity;
import com.belrotec.activity.DownloadUpdate.UpdateServiceInWifi;
import com.belrotec.activity.coupon.ActivityChannelPromote;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.im.LoginCustomerServiceEvent;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.activity.LiveCenterActivity;
import com.belrotec.activity.live.activity.LivePlayerActivity;
import com.belrotec.activity.live.activity.LivePreviewDetailsActivity;
import com.belrotec.activity.live.activity.TCVodPlayerActivity;
import com.belrotec.activity.live.contract.GuidContract;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.MessageBean;
import com.belrotec.activity.live.event.UpdateGuidEvent;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.android.entity.ChannelPromoteData;
import com.belrotec.android.entity.GetThemeEntity;
import com.belrotec.android.entity.InitAdBean;
import com.belrotec.android.entity.PopupAdInfo;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.base.MenuWindow;
import com.belrotec.constant.Constant;
import com.belrotec.skin.SkinUtils;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ChannelUtil;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.ImageTools;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.MiPushUtil;
import com.belrotec.utils.OnlineParams;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * MainActivityGroupPermissionsDispatcher, called from onCreate and onRequestPermissionsResult,
 * drives the camera and storage request declared on requestPermission.
 */
@RuntimePermissions
public class MainActivityGroup extends ActivityGroup implements GuidContract.View {

    /**
     * Message codes the version-check thread sends to handler; only REQUEST_UPDATE_CHECK triggers
     * any work there.
     */
    public static final int REQUEST_UPDATE_CHECK = 101;
    public static final int NOT_UPDATE_VERSION = 102;
    /**
     * Value of the TYPE extra that makes onNewIntent run the intent check at once instead of after
     * one second.
     */
    public static final String SWITCH_NOW = "switch now";
    public static final String TYPE = "type";

    /**
     * Created on the first menu key press in onKeyUp and reused afterwards; dismissed and cleared
     * in onDestroy.
     */
    private PopupWindow menuWindow;
    /**
     * Set to this instance in onCreate; startGuideActivity and loadSkin read it.
     */
    public static Context mContext;

    /**
     * Filled from the default display in onCreate before init runs, because setBadgetLocation
     * divides its widthPixels among the tabs.
     */
    public DisplayMetrics dm;

    private PopupWindow menuexitWindow;

    /**
     * Resources that switchActivity loads tab icons from, together with the ids in aBottomNavIcons
     * and aBottomNavHLIcons; updateTheme swaps in the skin package's resources only when all five
     * skin icons exist, so ids and resources always come from the same source.
     */
    private Resources mResources;

    //无网络
    public static final int NO_NETWORK = 0;
    //wifi联接
    public static final int WIFI = 1;
    public static final int WAP = 2;
    public static final int GPRS = 3;

    /**
     * Tab indexes shared by bottomNavigate, mTabClassArray and the icon arrays; the
     * NAVIGATOR_MOONZONE tab can be hidden but keeps index 2, so the later indexes never move.
     */
    public static final int NAVIGATOR_HOME = 0;

    public static final int NAVIGATOR_CATEGORY = 1;

    public static final int NAVIGATOR_MOONZONE = 2;

    public static final int NAVIGATOR_SHOPCART = 3;

    public static final int NAVIGATOR_USERCENTER = 4;

    // 底部导航栏
    private TextView[] bottomNavigate;
    /**
     * Holds the decor view of the current tab's activity; switchActivity empties it before adding
     * the new one, so only one tab window is attached at a time.
     */
    private LinearLayout container;

    /**
     * Written by the version-check worker thread before it posts REQUEST_UPDATE_CHECK, and read by
     * handler on the main thread after that message arrives.
     */
    private VersionJSONSAnalysis versionBean;
    private VersionJSONSAnalysis.VersionMSG versionMSG;

    // 活动栏
    public static Class[] mTabClassArray = {HomeActivityV2.class, CategoryActivity.class,
            DiscoveryFashionsActivity.class, ShoppingCarActivityV2.class,
            NewPersonalCenterActivity.class, MoreActivity.class};

    /**
     * Request code for UpdateDialogActivity; onActivityResult closes the group when that activity
     * returns RESULT_OK.
     */
    public static int toRequestUpdate = 998;

    /**
     * Resource names looked up in the skin package, in the same order as the tab indexes;
     * updateTheme turns them into drawables and skin ids.
     */
    private static String aBottomNavIconsString[] = new String[]{"bottom_nav_icon_index", "bottom_nav_icon_category",
            "bottom_nav_icon_mzone", "bottom_nav_icon_shopcart", "bottom_nav_icon_usercenter"};
    /**
     * Highlighted counterparts of aBottomNavIconsString, used for the selected tab once a skin is
     * loaded.
     */
    private static String aBottomNavHLIconsString[] = new String[]{"bottom_nav_icon_index_hl", "bottom_nav_icon_category_hl",
            "bottom_nav_icon_mzone_hl", "bottom_nav_icon_shopcart_hl", "bottom_nav_icon_usercenter_hl"};

    /**
     * Drawable ids of the unselected icons, app ids by default; updateTheme overwrites each entry
     * with the skin's id, which is then valid only against the skin's mResources.
     */
    public int[] aBottomNavIcons = new int[]{R.drawable.bottom_nav_icon_index, R.drawable.bottom_nav_icon_category,
            R.drawable.bottom_nav_icon_mzone, R.drawable.bottom_nav_icon_shopcart, R.drawable.bottom_nav_icon_usercenter};
    /**
     * Drawable ids of the selected-tab icons, replaced by updateTheme in the same way as
     * aBottomNavIcons.
     */
    public int[] aBottomNavHLIcons = new int[]{R.drawable.bottom_nav_icon_index_hl, R.drawable.bottom_nav_icon_category_hl,
            R.drawable.bottom_nav_icon_mzone_hl, R.drawable.bottom_nav_icon_shopcart_hl, R.drawable.bottom_nav_icon_usercenter_hl};

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static MainActivityGroup mainActivityGroup;

    /**
     * Root layout inflated in onCreate; onResume posts navigation runnables to it so they run
     * after the resume has finished.
     */
    public static View view;

    /**
     * Checked in onResume; when false it is reset to true and the store welcome message may be
     * requested again, and no code in this class sets it to false.
     */
    public static boolean isActive = true;

    /**
     * Created in onCreate with this activity as the GuidContract view; loginTencentIM uses it to
     * bind the device id after the live login succeeds.
     */
    private GuidContract.PresenterImpl guidContractPresenter;

    /**
     * Handles the response to getNewUserPrmmoteData; a dialog appears only when the parsed gift
     * data has exactly two entries, the picture first and the action second.
     */
    FinalAjaxCallBack mNewGiftlDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The toast-free check lets a failed startup request pass without showing any message
            // to the user.
            if (BasePackageParser.getBasicResultWithoutToast(MainActivityGroup.this, t)) {
                String[] mData = BasePackageParser.getNewGiftData(t);
                if (mData != null && mData.length == 2) {
                    popCommonPromoteDialog(mData[0], mData[1]);
                }
            }
        }
    };

    /**
     * Builds a report of customer code, GUID, screen size, location and network type, wraps it
     * under "Lpcat" and sends it; onCreate calls it on a background thread five seconds after
     * start.
     */
    private void uploadUserInfo() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        org.json.JSONObject param = new org.json.JSONObject();
        try {
            jsonObject.put("CusCode", Tools.getCuscode(this));
            // A null GUID is sent as an empty string so the key is always present.
            jsonObject.put("Gcode", Tools.getGUID() == null ? "" : Tools.getGUID());
            jsonObject.put("High", Tools.getScreenHight1(this));
            jsonObject.put("Width", Tools.getScreenWidth1(this));
            jsonObject.put("Latitude", Tools.getLatitude(this));
            jsonObject.put("Longit", Tools.getLongitude(this));
            jsonObject.put("Network", Tools.getNetworkType(this));
            jsonObject.put("PlatFrom", "11");
            // Packs both version values into one field, e.g. version value 3.2 and code 32 give
            // "APPVERSIONVALUE=3.2,APPVERSIONCODE=32".
            jsonObject.put("Remarks", "APPVERSIONVALUE=" + Constant.APPVERSIONVALUE + ",APPVERSIONCODE=" + Constant.APPVERSIONCODE);
            param.put("Lpcat", jsonObject);

            BaseBusinessManager.getUserInfoUpdate(this, param.toString(), mUploadUserInfoCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's answer to the user-info upload is not used beyond the base callback.
     */
    FinalAjaxCallBack mUploadUserInfoCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

        }
    };

    /**
     * Asks the server for new-user gift data; a missing or blank customer code is replaced by the
     * device GUID, so the request is also sent for users who are not logged in.
     */
    private void getNewUserPrmmoteData() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            String cuscode = Tools.getCuscode(this);
            if (cuscode == null || cuscode.trim().equals("")) {
                jsonObject.put("cuscode", Tools.getGUID());

            } else {
                jsonObject.put("cuscode", cuscode);
            }

            jsonObject.put("platform", "11");
            jsonObject.put("version", Tools.getVersionCode(this));
            jsonObject.put("devCode", Tools.getDeviceId(this));
            BaseBusinessManager.getNewGiftPromote(this, jsonObject.toString(), mNewGiftlDataCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the channel promotion at most under two conditions: no record exists yet for the
     * returned PackageCode, and the general channel-record check passes; the record is written
     * right after the dialog is shown.
     */
    FinalAjaxCallBack mGetChannelDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResultWithoutToast(MainActivityGroup.this, t)) {
                ChannelPromoteData mData = BasePackageParser.parseChannelPromoteData(t);
                if (mData != null) {
                    if (!Tools.checkChannelPopAdRecordStatus(MainActivityGroup.this, mData.PackageCode)) {
                        if (Tools.checkChannelPopAdRecordStatus(MainActivityGroup.this)) {
                            popChannelPromoteDialog(mData);
                            Tools.putChannelPopAdRecord(MainActivityGroup.this);
                        }
                    }
                }
            }
        }
    };

    /**
     * Sends the channel name and app version with platform "11"; a JSONException from put skips
     * the request.
     */
    private void getChannelData(String channel, String version) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("channel", channel);
            jsonObject.put("version", version);
            jsonObject.put("platform", "11");
            BaseBusinessManager.getChannelPromote(this, jsonObject.toString(), mGetChannelDataCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a full-screen promotion whose image opens ActivityChannelPromote with the same data
     * before closing the dialog; PrmAmt is shown as plain text in value_money.
     */
    private void popChannelPromoteDialog(final ChannelPromoteData mCarouselData) {
        final Dialog dialog = new Dialog(this, R.style.dialog_fullscreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        View view = View.inflate(this, R.layout.dialog_channelpromote, null);

        ImageView img = (ImageView) view.findViewById(R.id.img);
        UILApplication.mFinalBitmap.display(img, mCarouselData.PrmUrl);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityChannelPromote.launche(MainActivityGroup.this, mCarouselData);
                dialog.dismiss();
            }
        });
        TextView valueMoney = (TextView) view.findViewById(R.id.value_money);
        valueMoney.setText(String.valueOf(mCarouselData.PrmAmt));

        ImageView close = (ImageView) view.findViewById(R.id.close);
        // The close button only dismisses the dialog and records nothing more, because the record
        // was already written in mGetChannelDataCallBack.
        close.setOnClickListener((v) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Reads Body.Data.Url, InitType, StartTime and EndTime from the splash response. InitType 1
     * saves an image to external storage, and InitType 2 downloads a media file, but only on WiFi.
     * Every exception is swallowed, so a missing field stops the rest of the method without any
     * trace.
     */
    FinalAjaxCallBack mGetAdvPhotoCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            try {
                if (BasePackageParser.getBasicResultWithoutToast(MainActivityGroup.this, t)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(t);
                    String url = jsonObject.getJSONObject("Body").getJSONObject("Data").getString("Url");
                    int initType = jsonObject.getJSONObject("Body").getJSONObject("Data").
                            getInteger("InitType");

                    String startTime = jsonObject.getJSONObject("Body").getJSONObject("Data").getString("StartTime");
                    String endTime = jsonObject.getJSONObject("Body").getJSONObject("Data").getString("EndTime");
                    if (url != null && !url.equals("")) {

                        // The file name is the last path segment, e.g. "img/2/pic.jpg" gives
                        // "pic.jpg"; comparing it with the stored adv_photo name skips downloading
                        // the same image again.
                        String[] picName = url.split("/");
                        final String fileName = picName[picName.length - 1];
                        if (initType == 1) {
                            if (!getSharedPreferences("user", Context.MODE_PRIVATE).getString("adv_photo", "").equals(fileName)) {
                                // The network fetch and the file write run on a worker thread; the
                                // preferences below are written as soon as the thread starts,
                                // without waiting for the save to finish.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Looper.prepare();
                                        Bitmap bitmap = ImageTools.getUrlBitmap(url);
                                        if (bitmap != null) {
                                            String fileUrl = ImageTools.savePhotoToSDCard(bitmap, Environment.getExternalStorageDirectory() + "/belrotec/adv_photo",
                                                    fileName, true);
                                            if (fileUrl != null && !fileUrl.equals("")) {
                                                // The bitmap is recycled only after a non-empty save
                                                // path comes back, and only if it was not recycled
                                                // already.
                                                if (!bitmap.isRecycled()) {
                                                    bitmap.recycle();
                                                }

                                            }
                                        }
                                    }
                                }).start();
                                // StartTime and EndTime are stored next to the file name so the
                                // display window travels with the image it belongs to.
                                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("adv_photo", fileName)
                                        .putString("adv_photo_start_time", startTime)
                                        .putString("adv_photo_end_time", endTime).apply();

                            }
                        } else if (initType == 2) {
                            // Media downloads are limited to WiFi; returning here also skips the
                            // welcome_type and Action updates below.
                            String networkType = Tools.getNetworkType(MainActivityGroup.this);
                            if (!networkType.equals("WiFi")) {
                                return;
                            }
                            FinalHttp fh = new FinalHttp();
                            String desFilePath = Tools.createFilePath("mbs_" + fileName);
                            File desFile = new File(desFilePath);
                            // The download runs when the file is missing or the last download did
                            // not finish with success; the flag is cleared before starting and set
                            // only in onSuccess, so an interrupted download is attempted again on
                            // a later launch.
                            boolean downloadSuc = getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("media_download_success", false);
                            if (desFile.exists()) {
                                // An existing file records its name right away, whatever the state
                                // of the success flag.
                                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("media_name", fileName).apply();
                            }
                            if (!desFile.exists() || !downloadSuc) {
                                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("media_download_success", false).apply();

                                fh.download(url, desFilePath, true, new AjaxCallBack<File>() {
                                    @Override
                                    public void onLoading(long count, long current) {
                                        super.onLoading(count, current);

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        super.onSuccess(file);
                                        // The name and the success flag are written as two
                                        // separate apply calls after the file arrives.
                                        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("media_name", fileName).apply();
                                        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("media_download_success", true).apply();
                                    }
                                });
                            }

                        }
                    }
                    // Stores the splash type for every response that passes the basic check, apart
                    // from the early return for InitType 2 when not on WiFi.
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("welcome_type", initType).apply();

                    // The parsed splash action is kept for later screens and removed when none is
                    // parsed, so an old action never outlives a new response.
                    InitAdBean initAdBean = MainActivityGroupParser.parseInitAd(getContexts(), t);
                    if (Tools.isNotNull(initAdBean))
                        SharePreferenceUtil.editObject(initAdBean.Action);
                    else
                        SharePreferenceUtil.removeObject(Action.class);
                } else {
                    // A response that fails the basic check sets welcome_type to 3 and clears any
                    // stored action.
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("welcome_type", 3).apply();
                    SharePreferenceUtil.removeObject(Action.class);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 获取广告图
     */
    private void getAdvPhoto() {
        // Sends the app version code with platform "11"; mGetAdvPhotoCallback handles the reply.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("version", Tools.getAppVersionCode(this));
            jsonObject.put("platform", "11");
            BaseBusinessManager.getAdvPhoto(this, jsonObject.toString(), mGetAdvPhotoCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the new-user gift dialog only while this group is the top activity, and skips show if
     * the activity is already finishing, so it never attaches to a closing window.
     */
    private void popCommonPromoteDialog(String pic, String action) {
        if (Tools.isTopActivity(this, "MainActivityGroup")) {
            final Dialog dialog = new Dialog(this, R.style.dialog_fullscreen);

            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
            View view = View.inflate(this, R.layout.dialog_commonpromote, null);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            UILApplication.mFinalBitmap.display(img, pic);
            // Tapping the picture opens DecorationPageActivity with the action string, then closes
            // the dialog.
            img.setOnClickListener((v) -> {
                DecorationPageActivity.launche(this, action);
                dialog.dismiss();
            });

            ImageView close = (ImageView) view.findViewById(R.id.close);
            close.setOnClickListener((v) -> dialog.dismiss());

            dialog.setContentView(view);
            if (!MainActivityGroup.this.isFinishing()) {
                dialog.show();
            }

        }

    }

    private void getChannelActivityInfo() {
        // Reads channel metadata; only a two-element result is used, and its second element is
        // taken as the channel name.
        String[] result = Tools.readMetaDataForChanelInfo(this);

        if (null != result && result.length == 2) {
            String channel = result[1];
            String version = "" + Tools.getAppVersionCode(this);
            // The channel must be non-null and the version text non-blank before getChannelData is
            // called.
            if (channel != null && !version.trim().equals("")) {
                getChannelData(channel, version);
            }

        }
    }

    /**
     * Posts the start-info request on its own thread, because AccessServer.postapi7 returns its
     * result synchronously. It stores any Domains list, parses version data and reports through
     * handler. Every failure path, including exceptions, sends NOT_UPDATE_VERSION.
     */
    private void updateVersion() {
        final MainActivityGroup group = this;
        new Thread(() -> {

            try {

                Map<String, String> m = new HashMap<>();
                m.put("platform", "android");
                m.put("clientVersion", "" + Constant.APPVERSIONCODE);
                m.put("sysVersion", Build.VERSION.RELEASE);
                m.put("channel", ChannelUtil.getChannelID(group));
                // API user, password and key come from string resources, and "GetStartInfoV2"
                // names the service method called.
                org.json.JSONObject jobj = AccessServer.postapi7(group, "https://mobileapi.shop.example/service/invoke/", m
                        , group.getString(R.string.spapiuser),
                        group.getString(R.string.spapipwd),
                        group.getString(R.string.APPproductapikey),
                        "GetStartInfoV2");
                if (null != jobj) {
                    // 保存接口域名列表
                    org.json.JSONObject body = jobj.getJSONObject("Body");
                    // The Domains array is saved as JSON text under DOMAINS in the "Domains"
                    // preferences; other keys in Data are left to VersionJSONSAnalysis.
                    org.json.JSONObject dataonly = null;
                    if (!body.isNull("Data")) {
                        dataonly = body.getJSONObject("Data");
                        if (!dataonly.isNull("Domains")) {
                            JSONArray dars = dataonly.getJSONArray("Domains");
                            group.getSharedPreferences("Domains", Context.MODE_PRIVATE).edit().putString("DOMAINS", dars.toString()).apply();
                        }
                    }

                    // The parsed fields are assigned before sendMessage, so handler already sees
                    // versionMSG when it handles REQUEST_UPDATE_CHECK.
                    group.versionBean = new VersionJSONSAnalysis();
                    group.versionBean.parse(jobj);
                    group.versionMSG = group.versionBean.ver;
                    if (group.versionBean.ver != null) {
                        group.handler.sendMessage(group.handler.obtainMessage(REQUEST_UPDATE_CHECK));
                    } else {
                        group.handler.sendMessage(group.handler.obtainMessage(NOT_UPDATE_VERSION));
                    }
                } else {
                    group.handler.sendMessage(group.handler.obtainMessage(NOT_UPDATE_VERSION));
                }
            } catch (Exception e) {
                group.handler.sendMessage(group.handler.obtainMessage(NOT_UPDATE_VERSION));
            }
        }).start();
    }

    /**
     * 处理版本检查结果
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On WiFi, with UpdateMethod not 0 and reminders on, the update is downloaded by
            // UpdateServiceInWifi. Otherwise UpdateMethod 2 always shows the dialog, and
            // UpdateMethod 1 shows it unless ignore_update is set and update_content already
            // equals this VersionCode. Example: ignored with stored "35", server "36": the dialog
            // shows, and "36" is then stored.
            if (msg.what == REQUEST_UPDATE_CHECK) {//校验是否有更新
                //处于WiFi网络状态
                if (("WiFi").equals(Tools.getNetworkType(MainActivityGroup.this))
                        && versionMSG.UpdateMethod != 0
                        && UILApplication.application.isRemindUpdate) {
                    String url = versionMSG.UpdateUrl;
                    String name = "示例商城";
                    // The APK name is the text between the last slash and the last dot, plus
                    // VersionName and ".apk". For "dl/shop.apk" with VersionName "2.1" this gives
                    // "shop2.1.apk"; when no dot follows the slash, the whole tail is used.
                    int nameStart = url.lastIndexOf("/") + 1;
                    int nameEnd = url.lastIndexOf(".");
                    String apkname = url.substring(nameStart, nameEnd >= nameStart ? nameEnd : url.length()) + versionMSG.VersionName + ".apk";
                    Intent intent = new Intent(MainActivityGroup.this, UpdateServiceInWifi.class);
                    intent.putExtra("titleName", name);
                    intent.putExtra("saveFileName", apkname);
                    intent.putExtra("url", versionMSG.UpdateUrl);
                    intent.putExtra("versionMSG", versionMSG);
                    startService(intent);
                } else {
                    if (versionMSG.UpdateMethod == 2 && UILApplication.application.isRemindUpdate) {
                        Intent it = new Intent(getBaseContext(), UpdateDialogActivity.class);
                        it.putExtra("versionMSG", versionMSG);
                        // The result comes back to onActivityResult under toRequestUpdate, and
                        // RESULT_OK there closes the group.
                        MainActivityGroup.this.startActivityForResult(it, toRequestUpdate);
                    } else {

                        if (versionMSG.UpdateMethod == 1 && UILApplication.application.isRemindUpdate) {
                            SharedPreferences s = getSharedPreferences("user", Context.MODE_PRIVATE);
                            boolean isIgnoreUpdate = s.getBoolean("ignore_update", false);
                            String content = s.getString("update_content", "");
                            if (isIgnoreUpdate == false) {
                                Intent it = new Intent(getBaseContext(), UpdateDialogActivity.class);
                                it.putExtra("versionMSG", versionMSG);
                                MainActivityGroup.this.startActivityForResult(it, toRequestUpdate);
                            } else {
                                if (!versionMSG.VersionCode.equals(content)) {
                                    Intent it = new Intent(getBaseContext(), UpdateDialogActivity.class);
                                    it.putExtra("versionMSG", versionMSG);
                                    MainActivityGroup.this.startActivityForResult(it, toRequestUpdate);
                                }
                            }
                        }
                    }
                }
                // Records the offered VersionCode after every REQUEST_UPDATE_CHECK, whichever
                // branch ran, so the ignore check always compares against the last version
                // offered.
                getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("update_content", versionMSG.VersionCode).apply();

            }
        }
    };

    /**
     * 获取是否弹出全屏页面(自定义弹出图)
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResult(MainActivityGroup.this, t)) {
                try {
                    // Maps Body.Data onto PopupAdInfo; ShowType "1" shows the ad only for the
                    // first launch of the day and records that date, "2" shows it on every launch,
                    // and any other value shows nothing.
                    org.json.JSONObject mJSONObject = new org.json.JSONObject(t).getJSONObject("Body").getJSONObject("Data");

                    PopupAdInfo mPopupAdInfo = UILApplication.mGson.fromJson(mJSONObject.toString(), PopupAdInfo.class);
                    if (mPopupAdInfo != null && mPopupAdInfo.ShowType != null) {
                        //1为当天进入app第一次弹，2为每次进入都弹
                        if (mPopupAdInfo.ShowType.equals("1") && checkPopAdRecordStatus()) {
                            showPopupAdDialog(mPopupAdInfo);
                            putPopAdRecord();
                        }
                        if (mPopupAdInfo.ShowType.equals("2")) {
                            showPopupAdDialog(mPopupAdInfo);
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
    };

    /**
     * Requests the popup-ad content; mFinalAjaxCallBack decides whether and how often to show it.
     */
    public void getPopupAdContetnt() {
        BaseBusinessManager.getPopupAdInfo(this, mFinalAjaxCallBack);
    }

    /**
     * Records today as the day the once-a-day popup was shown. The key joins the year, the
     * zero-based Time.month and the day with no separators, in the GMT+8 zone, and commit writes
     * it synchronously.
     */
    private void putPopAdRecord() {
        SharedPreferences mShared = getSharedPreferences("PopAdRecord", Activity.MODE_PRIVATE);
        Time t = new Time("GMT+8");
        t.setToNow();
        String date = "" + t.year + t.month + t.monthDay;
        SharedPreferences.Editor editor = mShared.edit();
        editor.putString("PopAdRecordLog", date);
        editor.commit();
    }

    /**
     * Returns true when no record exists or the record differs from today's key built the same way
     * as in putPopAdRecord, meaning the once-a-day ad has not been shown yet today.
     */
    private boolean checkPopAdRecordStatus() {
        Time t = new Time("GMT+8");
        t.setToNow();
        String date = "" + t.year + t.month + t.monthDay;
        SharedPreferences mShared = getSharedPreferences("PopAdRecord", Activity.MODE_PRIVATE);
        String PopAdRecord = mShared.getString("PopAdRecordLog", "");
        if (PopAdRecord == null || !PopAdRecord.trim().equals(date)) {
            return true;
        }
        return false;
    }

    /**
     * Shows the popup ad full screen with no top-activity or finishing check. Tapping the image
     * hands PicAction to GoToActivity and logs "IndexPopupAD_Main"; the close button logs
     * "IndexPopupAD_Close".
     */
    private void showPopupAdDialog(final PopupAdInfo mPopupAdInfo) {
        final Dialog dialog = new Dialog(this, R.style.dialog_fullscreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        View view = View.inflate(this, R.layout.dialog_fullscreen, null);

        ImageView img = (ImageView) view.findViewById(R.id.img);
        UILApplication.mFinalBitmap.display(img, mPopupAdInfo.AdEntity.PicPath);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new GoToActivity(MainActivityGroup.this)).delSearchClickParamsAction(mPopupAdInfo.AdEntity.PicAction);
                OnlineParams.onEvent(MainActivityGroup.this, "IndexPopupAD_Main");
                dialog.dismiss();
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineParams.onEvent(MainActivityGroup.this, "IndexPopupAD_Close");
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void detectActionData() {
        // With no data URI, uri.toString() throws a NullPointerException, which the catch below
        // absorbs, so nothing is shown.
        android.net.Uri uri = getIntent().getData();
        try {
            ToastUtil.alert(this, uri.toString());
        } catch (Exception e) {

        }
    }

    private void detectAction(String action) {
        try {
            if (action != null && action.contains("openmbsmobile://")) {
                String a = action.substring(action.indexOf("openmbsmobile://") + "openmbsmobile://".length());
                // The blank test looks at the whole action, which is non-empty whenever a scheme
                // matched, so the extracted part is forwarded even when it is empty.
                if (!action.trim().equals("")) {
                    (new GoToActivity(this)).delSearchClickParamsAction(a);

                }
            }
            if (action != null && action.contains("openMBSMobile://")) {
                String a = action.substring(action.indexOf("openMBSMobile://") + "openMBSMobile://".length());
                if (!action.trim().equals("")) {
                    (new GoToActivity(this)).delSearchClickParamsAction(a);

                }
            }
            if (action != null && action.contains("intent://")) {
                String a = action.substring(action.indexOf("intent://") + "intent://".length());
                if (!action.trim().equals("")) {
                    (new GoToActivity(this)).delSearchClickParamsAction(a);

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Registered in onCreate for the two actions below and unregistered in onDestroy. The cart
     * count is read from the "user" preferences rather than from the intent, so the broadcast only
     * signals that the stored value changed.
     */
    BroadcastReceiver MainPageBroadCHangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收广播：购物车中商品数目改变

            if (intent.getAction().equals("action_shopcar_num_change")) {
                int nums = mUserSharedPreferences.getInt("shopcartnum", 0);
                if (mShopCarNum != null) {
                    // A count of zero or less hides the badge instead of showing "0".
                    if (nums > 0) {
                        mShopCarNum.setText(String.valueOf(nums));
                        mShopCarNum.setVisibility(View.VISIBLE);
                    } else {
                        mShopCarNum.setVisibility(View.GONE);
                    }
                }
            } else if (intent.getAction().equals("exit_app")) {
                exit();
            }
        }
    };

    /**
     * Any message, whatever its what value, runs checkStaertPrams; callers choose only the delay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkStaertPrams();
        }
    };

    /**
     * Body is empty: the dispatcher asks for camera and storage access, and nothing else is done
     * once they are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestPermission() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing on RESULT_OK from the update dialog ends the group so the user cannot continue
        // on the old version.
        if (requestCode == toRequestUpdate && resultCode == Activity.RESULT_OK) {
            exit();
        }
    }

    /**
     * The order of steps matters: requestWindowFeature must come before setContentView, and
     * mUserSharedPreferences, the content view and dm must all be ready before init, which reads
     * the cart count, finds views and places the badge.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registration is needed for the @Subscribe methods below and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        UILApplication.isMainActivityGroupStart = true;

        LogUtils.i("BaseActivity", getLocalClassName());

        mUserSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        mResources = getResources();
        view = View.inflate(this, R.layout.bottom_nav_tab_layout, null);
        setContentView(view);
        // Asks for the permissions declared on requestPermission once the layout is set.
        MainActivityGroupPermissionsDispatcher.requestPermissionWithPermissionCheck(this);

        // The static fields are set before init, so code that runs during the first tab's start
        // can already reach this instance.
        mainActivityGroup = this;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mContext = this;
        init();

        // The welcome message is requested only while UILApplication.startTime is 0; its success
        // callback increments the counter, so after one success it is not requested again from
        // here.
        if (UILApplication.startTime == 0) {
            getStoreWelcomeMsg();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_shopcar_num_change");
        filter.addAction("exit_app");
        // Receiving starts only after init has created mShopCarNum, which the receiver updates.
        registerReceiver(MainPageBroadCHangeReceiver, filter);

        guidContractPresenter = new GuidContract.PresenterImpl(this);

        // 获取皮肤主题
        JsonObject pamars = new JsonObject();
        // Theme request parameters are built with Gson's JsonObject and handed to
        // AppStartPresenter with GetThemeUrlCallback.
        pamars.addProperty("cartType", "11");
        AppStartPresenter.GetThemeUrl(this, pamars.toString(), GetThemeUrlCallback);

        // 自定义弹出图
        getPopupAdContetnt();

        MiPushUtil.setAlias(this);
        //渠道接口
        getChannelActivityInfo();
        // 更新
        updateVersion();

        // 获取广告图
        getAdvPhoto();
        Tools.writeAppCookie(this);
        // 新人优惠
        getNewUserPrmmoteData();

        // 延迟上传用户信息
        new Thread(new Runnable() {

            // The five-second sleep runs on this thread, so onCreate is not blocked; an interrupt
            // skips the upload.
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 5);
                    uploadUserInfo();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The intent check runs after one second when this group is on top and after five seconds
        // otherwise, so tab activities are created before any deep link switches away from them.
        if (Tools.isTopActivity(this, "MainActivityGroup")) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000 * 5);
        }
        // Fetches and saves the public IP on a background thread.
        updateIp();

        //登录客服IM
        if (!TextUtils.isEmpty(Tools.getCuscode(this)) && ImUtils.enable) {
            // Customer-service IM login happens only for a logged-in user and when ImUtils.enable
            // is set; onLoginCustomerServiceEvent repeats it later.
            ImUtils.getInstance().loginCustomerService(this);
            ImUtils.getInstance().addUnReadMessageCountChangedObserver();
        }
        // Runs last, so the guide starts on top of the already built tab screen.
        startGuideActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the dispatcher can finish the request started in
        // onCreate.
        MainActivityGroupPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * startTime is increased before the response is parsed, so even an empty welcome message stops
     * further requests. The message is split on "|" into a nickname and a store name, and the
     * dialog closes itself after five seconds.
     */
    private FinalAjaxCallBack mStoreWelcomeMsgCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            UILApplication.startTime++;
            super.onSuccess(t);
            String welcomeMsg = RiSenDataParser.parserStoreWelcomeMsg(MainActivityGroup.this, t);
            if (null != welcomeMsg) {
                final Dialog mDialog = new Dialog(MainActivityGroup.this, R.style.theme_dialog_alert);
                mDialog.setContentView(R.layout.welcome_to_store_layout);
                TextView mNickName = (TextView) mDialog.findViewById(R.id.custom_name);
                TextView mStoreName = (TextView) mDialog.findViewById(R.id.store_name);
                // The pipe is escaped because split takes a regex; with fewer than two parts the
                // text views keep their layout defaults.
                String[] param = welcomeMsg.split("\\|");
                if (param.length >= 2) {
                    mNickName.setText(param[0]);
                    mStoreName.setText(param[1]);
                }
                mDialog.show();
                // The Handler is bound to the looper of the thread running this callback; the
                // delayed runnable dismisses only a dialog that is still showing.
                new Handler().postDelayed(() -> {
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                }, 5 * 1000);

            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

    };

    /**
     * Sent only when a WiFi SSID is known, the SSID is not Android's "<unknown ssid>" placeholder,
     * and a customer code is stored. The fastjson JSONObject used here does not throw checked
     * exceptions, so no try block is needed.
     */
    private void getStoreWelcomeMsg() {
        String ssid = Tools.getWifiSSID(this);
        String cuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        if (null != ssid && !"<unknown ssid>".equals(ssid) && !"".equals(cuscode)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cuscode", cuscode);
            jsonObject.put("ssid", ssid);
            RiSenBusinessManager.getStoreWelcomeMess(this, jsonObject.toJSONString(), mStoreWelcomeMsgCallBack);
        }
    }

    private void updateIp() {
        // Fetching and saving the IP both happen off the main thread because the lookup goes over
        // the network.
        new Thread() {
            @Override
            public void run() {
                String ip = Tools.getPublicIp(MainActivityGroup.this);
                Tools.savePublicIpAddress(MainActivityGroup.this, ip);
            }
        }.start();
    }

    /**
     * Parses Body into GetThemeEntity. For Code "1" with a usable PackUrl, it downloads the skin
     * when none is installed or when the stored SkinVersion is lower than Data.Versions; otherwise
     * it loads the installed skin. Any other code shows Message as a toast, and only JSONException
     * is caught.
     */
    private FinalAjaxCallBack GetThemeUrlCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(t);
                if (!jsonObject.isNull("Body")) {
                    jsonObject = jsonObject.getJSONObject("Body");
                    GetThemeEntity getThemeEntity = new Gson().fromJson(jsonObject.toString(), GetThemeEntity.class);
                    if (getThemeEntity != null) {
                        if ("1".equals(getThemeEntity.Code)) {
                            if (getThemeEntity.Data != null) {
                                long version = Long.valueOf(getThemeEntity.Data.Versions);
                                // The & operators do not short-circuit, but every operand is
                                // null-safe because equals is called on the literals, so a null
                                // PackUrl just makes the test false.
                                if (!"".equals(getThemeEntity.Data.PackUrl) & getThemeEntity.Data.PackUrl != null & !"null".equals(getThemeEntity.Data.PackUrl)) {
                                    String themeApkUrl = getThemeEntity.Data.PackUrl;
                                    if (!SkinPackageManager.SkinIsExist()) {
                                        //掉用资源下载
                                        downloadSkinPackage(themeApkUrl, version);
                                    } else {
                                        // Example: stored 3 and server 4 starts a download; stored
                                        // 4 and server 4 loads the installed package.
                                        long startVersin = mUserSharedPreferences.getLong("SkinVersion", 0);
                                        if (startVersin < version) {
                                            //掉用资源下载
                                            downloadSkinPackage(themeApkUrl, version);
                                        } else {
                                            loadSkin();
                                        }
                                    }
                                }
                            }
                        } else
                            Toast.makeText(MainActivityGroup.this, getThemeEntity.Message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 下载皮肤资源包
     *
     * @param themeApkUrl 皮肤包地址
     * @param version     皮肤版本号
     */
    private void downloadSkinPackage(String themeApkUrl, final long version) {
        // SkinVersion is saved only after a successful download, once loadSkin has been started,
        // so a failed download leaves the old version in place and the next theme check tries
        // again.
        SkinPackageManager.getInstance(this).downloadSkinPackage(themeApkUrl, new SkinPackageManager.LoadDownSkinPackage() {
            @Override
            public void loadDownSuccess() {
                loadSkin();
                mUserSharedPreferences.edit().putLong("SkinVersion", version).commit();
            }

            @Override
            public void loadDownFailed() {
            }
        });
    }

    /**
     * 设置皮肤资源
     */
    private void loadSkin() {
        // On success, marks that a skin is present, restyles the bar through updateTheme, and
        // opens GuidActivity when the skin has a drawable named "a3"; on failure it only clears
        // SkinUtils.hasSkinApk.
        SkinPackageManager.getInstance(this).loadSkinTask(new SkinPackageManager.LoadSkinCallBack() {
            @Override
            public void startloadSkin() {

            }

            @Override
            public void loadSkinSuccess() {
                SkinUtils.hasSkinApk = true;
                updateTheme();
                // 显示引导页
                if (SkinPackageManager.getInstance(mContext)
                        .getDrawable("a3") != null) {
                    Intent intent = new Intent(MainActivityGroup.this, GuidActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void loadSkinFail() {
                SkinUtils.hasSkinApk = false;
            }

        });
    }

    /**
     * Requires all five normal skin icons. If any is missing, it falls back to the app's resources
     * and returns without changing any icon. Otherwise it swaps the icon ids and mResources to the
     * skin's, redraws the tabs and the current highlight, sets the bar background and broadcasts
     * UPDATE_HOMEACTIVITY_THEME.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateTheme() {
        if (SkinPackageManager.getInstance(this).mResources != null) {

            Drawable home = SkinPackageManager.getInstance(this)
                    .getDrawable(aBottomNavIconsString[0]);
            Drawable category = SkinPackageManager.getInstance(this)
                    .getDrawable(aBottomNavIconsString[1]);
            Drawable moonzone = SkinPackageManager.getInstance(this)
                    .getDrawable(aBottomNavIconsString[2]);
            Drawable shopcart = SkinPackageManager.getInstance(this)
                    .getDrawable(aBottomNavIconsString[3]);
            Drawable usercenter = SkinPackageManager.getInstance(this)
                    .getDrawable(aBottomNavIconsString[4]);
            if (home == null || category == null || moonzone == null || shopcart == null || usercenter == null) {
                // Resetting mResources here keeps the app's ids in aBottomNavIcons paired with the
                // app's own resources.
                mResources = getResources();
                return;
            } else {
                for (int i = 0; i < aBottomNavIcons.length; i++) {
                    aBottomNavIcons[i] = SkinPackageManager.getInstance(this).getId(aBottomNavIconsString[i], "drawable");
                    // Both name arrays have five entries, so this guard always passes for the five
                    // loop indexes.
                    if (i < aBottomNavIconsString.length) {
                        aBottomNavHLIcons[i] = SkinPackageManager.getInstance(this).getId(aBottomNavHLIconsString[i], "drawable");
                    }
                }
            }
            // From here on, switchActivity resolves icon ids against the skin resources.
            mResources = SkinPackageManager.getInstance(this).mResources;

            // These null checks always pass, because the branch above returned when any icon was
            // missing.
            if (home != null) {
                bottomNavigate[0].setCompoundDrawablesWithIntrinsicBounds(null,
                        home, null, null);
            }
            if (category != null) {
                bottomNavigate[1].setCompoundDrawablesWithIntrinsicBounds(null,
                        category, null, null);
            }
            if (moonzone != null) {
                bottomNavigate[2].setCompoundDrawablesWithIntrinsicBounds(null,
                        moonzone, null, null);
            }
            if (shopcart != null) {
                bottomNavigate[3].setCompoundDrawablesWithIntrinsicBounds(null,
                        shopcart, null, null);
            }
            if (usercenter != null) {
                bottomNavigate[4].setCompoundDrawablesWithIntrinsicBounds(null,
                        usercenter, null, null);
            }
            // 当前选中标签使用皮肤的高亮样式
            if (currentTabIndex > -1 && currentTabIndex < bottomNavigate.length) {
                // The selected color is looked up per tab, e.g. index 3 reads "tab_seletced3".
                bottomNavigate[currentTabIndex]
                        .setTextColor(SkinPackageManager
                                .getInstance(this)
                                .getColor(
                                        "tab_seletced"
                                                + String.valueOf(currentTabIndex)));
                Drawable bottom_nav_animation_getDrawable = SkinPackageManager.getInstance(this).getDrawable(aBottomNavHLIconsString[currentTabIndex]);
                if (bottom_nav_animation_getDrawable != null) {
                    bottomNavigate[currentTabIndex].setCompoundDrawablesWithIntrinsicBounds(null, bottom_nav_animation_getDrawable, null, null);
                }
            }

            Drawable bottom_nav_background_drawable = SkinPackageManager.getInstance(this)
                    .getDrawable("bottom_nav_background_drawable");
            if (bottom_nav_background_drawable != null && bottom_navgater != null) {
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bottom_navgater.setBackground(bottom_nav_background_drawable);
                } else {
                    bottom_navgater.setBackgroundDrawable(bottom_nav_background_drawable);
                }
            }
            // Other screens receive this broadcast so they can restyle themselves to match.
            Intent intent = new Intent("UPDATE_HOMEACTIVITY_THEME");// 发广播更新
            sendBroadcast(intent);
        }
    }

    /**
     * Shows GuidActivity on the first run only; firstRun defaults to true and is set to false
     * right after the start, so the guide appears once for each settings store.
     */
    private void startGuideActivity() {
        // 显示引导页
        SharedStore settingSharedStore = ShareStoreManager
                .getSettingSharedStore(this.mContext);
        boolean firstRun = settingSharedStore.getBoolean("firstRun", true);
        if (firstRun) {
            Intent intent = new Intent(this, GuidActivity.class);
            startActivity(intent);
            settingSharedStore.putBoolean("firstRun", false);
        }
    }

    /**
     * Assigned in onCreate before init; init, the cart receiver and the skin version check all
     * read it.
     */
    private SharedPreferences mUserSharedPreferences = null;
    /**
     * Cart count badge, positioned over the cart tab by setBadgetLocation.
     */
    private NewBadgeView mShopCarNum = null;// 购物车mShopCarNum

    /**
     * Layout params of the badge, kept so setBadgetLocation can move it again when the moon-zone
     * tab appears.
     */
    private RelativeLayout.LayoutParams mBadgetLayout;

    /**
     * Binds the five tabs, hides tab 2 unless Constant.MOON_ZONE_SHOW, sets up and places the cart
     * badge, and wires one click listener. It then opens the home tab and handles the launch
     * action. bottom_navgater is assigned last, after the first switch.
     */
    private void init() {
        // 切换标签
        container = (LinearLayout) findViewById(R.id.container_layout);
        // 底部导航栏
        bottomNavigate = new TextView[5];
        bottomNavigate[0] = (TextView) findViewById(R.id.bottom_nav_home);
        bottomNavigate[1] = (TextView) findViewById(R.id.bottom_nav_category);
        bottomNavigate[2] = (TextView) findViewById(R.id.bottom_nav_mzone);
        if (Constant.MOON_ZONE_SHOW) {
            bottomNavigate[2].setVisibility(View.VISIBLE);
        } else {
            bottomNavigate[2].setVisibility(View.GONE);
        }
        bottomNavigate[3] = (TextView) findViewById(R.id.bottom_nav_shopcart);
        bottomNavigate[4] = (TextView) findViewById(R.id.bottom_nav_usercenter);

        mShopCarNum = (NewBadgeView) findViewById(R.id.shopcar_num);

        // The params are taken from the badge view directly, so the null check below cannot
        // protect this line.
        mBadgetLayout = (RelativeLayout.LayoutParams) mShopCarNum.getLayoutParams();

        int nums = mUserSharedPreferences.getInt("shopcartnum", 0);
        if (mShopCarNum != null) {
            if (nums > 0) {
                mShopCarNum.setText("" + nums);
                mShopCarNum.setVisibility(View.VISIBLE);
            } else {
                mShopCarNum.setVisibility(View.GONE);
            }
        }
        setBadgetLocation(mBadgetLayout, mShopCarNum, dm);

        View.OnClickListener l = getNavigateClickListener();
        for (TextView tab : bottomNavigate) {
            tab.setOnClickListener(l);
        }
        // Home is always opened first, so later action handling switches from a built tab; a null
        // action switches to home a second time.
        switchActivity(NAVIGATOR_HOME);
        String action = getIntent().getAction();
        if (action == null) {
            switchActivity(NAVIGATOR_HOME);
        } else if (action.equals(Intent.ACTION_VIEW)) {
        } else if (action.equals("action_main_manage")) {
            // The user-center tab receives tab_position, defaulting to 3 when the extra is absent.
            switchActivity(NAVIGATOR_USERCENTER, getIntent().getIntExtra("tab_position", 3));
        } else if (action.equals("action_aide_market")) {
            handleAide(getIntent().getIntExtra("tab_position", 0));
        }
        bottom_navgater = (LinearLayout) findViewById(R.id.bottom_navgater);
    }

    private LinearLayout bottom_navgater;

    /**
     * Centres the badge over the cart tab by counting tab slots: five tabs give 3.5 slots, e.g.
     * 1080 / 5 = 216, times 3.5 = 756 px; four tabs give 2.5 slots, e.g. 1080 / 4 = 270, times 2.5
     * = 675 px. The width is divided as an integer before conversion to float, and the getWidth
     * result is discarded.
     */
    private void setBadgetLocation(RelativeLayout.LayoutParams mBadgetLayout,
                                   NewBadgeView badgetView, DisplayMetrics dm2) {
        if (Constant.MOON_ZONE_SHOW) {
            badgetView.getWidth();
            float l = (dm2.widthPixels / 5);
            mBadgetLayout.leftMargin = (int) (l * 3.5);
        } else {
            badgetView.getWidth();
            float l = (dm2.widthPixels / 4);
            mBadgetLayout.leftMargin = (int) (l * 2.5);
        }
    }

    /**
     * -1 means no tab has been selected yet, which switchActivity and updateTheme both check.
     */
    private int currentTabIndex = -1;

    /**
     * Maps an aide position to a tab: 0 opens home with no tab extra, 1 opens home with
     * tab_position 1, 2 opens the cart, and other values do nothing.
     */
    private void handleAide(int position) {
        switch (position) {
            case 0:
                switchActivity(NAVIGATOR_HOME, 0);
                break;
            case 1:
                switchActivity(NAVIGATOR_HOME, 1);
                break;
            case 2:
                switchActivity(NAVIGATOR_SHOPCART);
                break;
        }
    }

    /**
     * The overloads default tabPosition to 0, which adds no extra, and the data URI to null.
     */
    private void switchActivity(int index) {
        switchActivity(index, 0, null);
    }

    private void switchActivity(int index, int tabPosition) {
        switchActivity(index, tabPosition, null);
    }

    private void switchActivity(int index, Uri uri) {
        switchActivity(index, 0, uri);
    }

    /**
     * Indexes outside mTabClassArray are ignored. The previous tab goes back to grey 0xFF606366
     * and its normal icon, the new tab turns red 0xFFDD2726 with its highlighted icon, and skin
     * colors override both when a skin update applies. The tab's activity is then started and its
     * window placed in the container.
     */
    private void switchActivity(int index, int tabPosition, Uri uri) {
        if (index < 0 || index >= mTabClassArray.length) {
            return;
        }
        if (currentTabIndex != -1) {
            final TextView previousTab = bottomNavigate[currentTabIndex];
            previousTab.setTextColor(0xFF606366);
            if (Tools.isNotNull(mResources) && Tools.isNotNull(aBottomNavIcons)) {
                if (currentTabIndex > -1 && currentTabIndex < aBottomNavIcons.length) {
                    // A non-positive id means no usable icon, so the current drawable is kept.
                    if (aBottomNavIcons[currentTabIndex] > 0)
                        previousTab
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        mResources
                                                .getDrawable(aBottomNavIcons[currentTabIndex]),
                                        null, null);
                }
            }

            SkinPackageManager.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
                        @Override
                        public void updateTheme() {
                            SkinPackageManager mSkinPackageManager = SkinPackageManager
                                    .getInstance(UILApplication.application);
                            // The callback reads currentTabIndex at the moment it runs, not the
                            // index that was current when it was registered.
                            bottomNavigate[currentTabIndex].setTextColor(mSkinPackageManager.getColor("tab_no_seletced"));
                        }
                    });
        }
        currentTabIndex = index;
        // The previous tab's window is detached before the new one is added, so the container
        // always holds a single child.
        container.removeAllViews();
        final TextView newTab = bottomNavigate[currentTabIndex];
        newTab.setTextColor(0xFFDD2726);
        SkinPackageManager.isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
                    @Override
                    public void updateTheme() {
                        SkinPackageManager mSkinPackageManager = SkinPackageManager
                                .getInstance(UILApplication.application);
                        newTab.setTextColor(mSkinPackageManager.getColor("tab_seletced" + String.valueOf(index)));
                    }
                });
        // A Resources lookup failure, such as an id missing from mResources, is printed, and the
        // tab keeps its current icon.
        try {
            if (mResources != null){
                newTab.setCompoundDrawablesWithIntrinsicBounds(
                        null,mResources.getDrawable(aBottomNavHLIcons[currentTabIndex])
                        , null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        Intent intent = new Intent(this, mTabClassArray[index]);
        // tab_position is sent only when non-zero, so the receiving activity applies its own
        // default otherwise.
        if (tabPosition != 0) {
            intent.putExtra("tab_position", tabPosition);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        // Each tab always uses the same id, e.g. "3 subactivity" for the cart, which lets
        // LocalActivityManager return that tab's existing activity instead of keeping a separate
        // one per switch.
        String name = index + " subactivity";
        // The cart activity is started with action "MainShopCart" whenever it is opened as a tab.
        if (index == NAVIGATOR_SHOPCART) {
            intent.setAction("MainShopCart");
        }
        Window window = getLocalActivityManager().startActivity(name, intent);
        container.addView(window.getDecorView(), params);
    }

    /**
     * Maps each bottom bar view id to its tab index; unknown ids are ignored.
     */
    private View.OnClickListener getNavigateClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_nav_home:
                        switchActivity(NAVIGATOR_HOME);
                        break;
                    case R.id.bottom_nav_category:
                        switchActivity(NAVIGATOR_CATEGORY);
                        break;
                    case R.id.bottom_nav_mzone:
                        switchActivity(NAVIGATOR_MOONZONE);
                        break;
                    case R.id.bottom_nav_shopcart:
                        switchActivity(NAVIGATOR_SHOPCART);
                        break;
                    case R.id.bottom_nav_usercenter:
                        switchActivity(NAVIGATOR_USERCENTER);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Calls super.onBackPressed directly so the overridden back handling, with its menu and
     * double-press checks, is skipped.
     */
    private void exit() {
        System.gc();
        finish();
        super.onBackPressed();
    }

    /**
     * Back is consumed on key down and sent to onBackPressed, so the up event never reaches the
     * system. Menu is handled on key up through onKeyUp, and a menu key down falls through to the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onKeyUp(KeyEvent.KEYCODE_MENU, event);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The popup is built once and reused on each menu press.
            if (menuWindow == null) {
                menuWindow = MenuWindow.getMenu(this);
            }
            if (menuWindow.isShowing()) {
                try {
                    if (!isFinishing())
                        menuWindow.dismiss();
                } catch (Exception e) {
                }
            } else {
                // The menu opens at the bottom, offset by the bar's height, so it sits just above
                // the navigation bar.
                menuWindow.showAtLocation(bottom_navgater, Gravity.BOTTOM, 0,
                        bottom_navgater.getHeight());
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * True for two seconds after the first back press on the home tab; a second press within that
     * time exits.
     */
    boolean mBackKeyPressed = false;

    @Override
    public void onBackPressed() {
        // An open menu takes the back press before any tab handling.
        if (menuWindow != null && menuWindow.isShowing()) {
            try {
                menuWindow.dismiss();
            } catch (Exception e) {
            }
            return;
        }
        // From any other tab, back returns to home instead of leaving the app.
        if (currentTabIndex != NAVIGATOR_HOME) {
            switchActivity(NAVIGATOR_HOME);
        } else {
            if (!mBackKeyPressed) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                // The Timer resets the flag on its own thread after 2000 ms.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);
            } else {
                exit();
            }
        }
    }

    /**
     * Deep links are matched on the lowercased data string, so mixed-case schemes pass this test,
     * but detectAction then compares them case-sensitively. A matched link returns before the
     * action is read.
     */
    private void checkStaertPrams() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        String dataString = intent.getDataString();
        if (dataString != null && (dataString.toLowerCase().contains(
                "intent://") || dataString.toLowerCase().contains("openmbsmobile://") || dataString.toLowerCase().contains("openMBSMobile://"))) {
            detectAction(dataString);
            return;
        } else {
            // Every non-deep-link intent first opens home; the actions below then switch again
            // from there.
            switchActivity(NAVIGATOR_HOME);
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("NAVIGATOR_SHOPCART")) {
            switchActivity(NAVIGATOR_SHOPCART);
        } else if (action.equals("NAVIGATOR_HOME")) {
            switchActivity(NAVIGATOR_HOME);
        } else if (action.equals("NAVIGATOR_USERCENTER")) {
            switchActivity(NAVIGATOR_USERCENTER);
        } else if (action.equals("NAVIGATOR_CATEGORY")) {
            switchActivity(NAVIGATOR_CATEGORY);
        } else if (action.equals("NAVIGATOR_MOONZONE")) {
            switchActivity(NAVIGATOR_MOONZONE);
        } else if (action.equals("action_update_number")) {
        } else if (action.equals("action_main_manage")) {
            switchActivity(NAVIGATOR_USERCENTER, intent.getIntExtra("tab_position", 3));
        } else if (action.equals("action_main_home")) {
            // action_main_home opens home with tab_position 2.
            switchActivity(NAVIGATOR_HOME, 2);
        } else if (action.equals("action_main_category")) {
            switchActivity(NAVIGATOR_CATEGORY);
        } else if (action.equals(Intent.ACTION_VIEW)) {
        } else if (action.equals("action_aide_market")) {
            handleAide(intent.getIntExtra("tab_position", 0));
        } else if (action.equals("action_main_exit")) {
            // action_main_exit closes the group via exit, skipping the back-press prompt.
            exit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first, because checkStaertPrams reads getIntent when mHandler fires.
        setIntent(intent);
        if (Tools.isTopActivity(this, "MainActivityGroup")) {
            // When on top, a TYPE extra equal to SWITCH_NOW runs the check at once and anything
            // else waits one second; when not on top the check waits five seconds, as in onCreate.
            String type = Tools.getValue(intent.getStringExtra(TYPE), "");
            if (type.equals(SWITCH_NOW))
                mHandler.sendEmptyMessage(0);
            else
                mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000 * 5);
        }
    }

    private void marketSearch(Intent intent) {
        // Opens the cart tab and passes the intent's data URI to it.
        switchActivity(NAVIGATOR_SHOPCART, intent.getData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Undoes onCreate's setup: clears the started flag, dismisses the menu, unregisters the
     * receiver (any error, such as it not being registered, is swallowed), clears the image cache
     * and unregisters from EventBus before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        UILApplication.isMainActivityGroupStart = false;
        if (menuWindow != null) {
            try {
                menuWindow.dismiss();
            } catch (Exception e) {

            }
            menuWindow = null;
        }
        try {
            unregisterReceiver(MainPageBroadCHangeReceiver);
        } catch (Exception e) {
        }
        CircleImageViewFileSyncUtil.clearLocalMapCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the music stream volume to the event's value; flag 0 means no volume UI is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStreamVolume(JCEvent<Integer> jcEvent) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (Tools.isNotNull(audioManager))
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, jcEvent.getData(), 0);
    }

    /**
     * Records analytics resume, paired with onPause. It may request the welcome message, and
     * refreshes the moon-zone permit when the network is up. It then handles MessageBean flags:
     * each flag is cleared before use so it fires once, and navigation is posted to view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!isActive) {
            isActive = true;
            if (UILApplication.startTime == 0) {
                getStoreWelcomeMsg();
            }
        }
        if (Tools.isAccessNetwork(this)) {
            getMoonZonePermit();
        }

        if (MessageBean.goLiveActivity) {
            MessageBean.goLiveActivity = false;
            if (!TextUtils.isEmpty(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "")) && null != MessageBean.roomId) {
                view.post(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainActivityGroup.this, LivePlayerActivity.class);
                        intent.putExtra("group_id", MessageBean.roomId);
                        // AnchorCusCode is the literal string "null", not a null reference.
                        intent.putExtra("AnchorCusCode", "null");
                        MainActivityGroup.this.startActivity(intent);
                    }
                });
            }
        }

        if (MessageBean.goLiveCenterActivity) {
            MessageBean.goLiveCenterActivity = false;
            if (!TextUtils.isEmpty(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""))) {
                view.post(new Runnable() {
                    public void run() {
                        LiveCenterActivity.launch(MainActivityGroup.this);
                    }
                });
            }
        }

        // Checked before isRemind, so a goRemindActivity set by the login branch below is picked
        // up only on a later resume, after login returns.
        if (MessageBean.goRemindActivity) {
            MessageBean.goRemindActivity = false;
            String userCuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
            if (!TextUtils.isEmpty(userCuscode)) {
                view.post(new Runnable() {
                    public void run() {
                        liveMessageGo(userCuscode);
                    }
                });
            }
        }

        // Logged-out users go to login with goLiveCenterActivity set, so the resume after login
        // opens the live center.
        if (MessageBean.isAnchorApply) {
            MessageBean.isAnchorApply = false;
            if (!TextUtils.isEmpty(getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""))) {
                view.post(new Runnable() {
                    public void run() {
                        LiveCenterActivity.launch(MainActivityGroup.this);
                    }
                });
            } else {
                view.post(new Runnable() {
                    public void run() {
                        MessageBean.goLiveCenterActivity = true;
                        Intent intent = new Intent(MainActivityGroup.this, UserLoginActivity.class);
                        MainActivityGroup.this.startActivity(intent);
                    }
                });
            }
        }

        // Logged-out users go to login with goRemindActivity set, so the resume after login
        // continues to the reminded room.
        if (MessageBean.isRemind) {
            MessageBean.isRemind = false;
            String userCuscode = getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
            if (!TextUtils.isEmpty(userCuscode)) {
                view.post(new Runnable() {
                    public void run() {
                        liveMessageGo(userCuscode);
                    }
                });
            } else {
                view.post(new Runnable() {
                    public void run() {
                        MessageBean.goRemindActivity = true;
                        Intent intent = new Intent(MainActivityGroup.this, UserLoginActivity.class);
                        MainActivityGroup.this.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Opens the room for MessageBean.remindRoomId and does nothing when it is null. A progress
     * dialog covers the request. Status 0 opens the preview, 1 the live player and 2 the replay
     * player; any other status, or a failure, only closes the dialog.
     */
    private void liveMessageGo(String userCuscode) {
        if (null == MessageBean.remindRoomId) {
            return;
        }
        org.json.JSONObject jobj = new org.json.JSONObject();
        try {
            jobj.put("Roomid", MessageBean.remindRoomId);
            jobj.put("CusCode", userCuscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.dialog(this);
        LivePresenter livePresenter = new LivePresenter();
        livePresenter.getNewLiveRoomInfo(this, jobj, new BaseAjaxCallBack<LiveRoomInfoBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBean bean) {
                super.onSuccess(bean);
                if (bean.Data.Status == 0) {//未开始的房间
                    LivePreviewDetailsActivity.launch(MainActivityGroup.this, bean);
                } else if (bean.Data.Status == 1) {
                    Intent intent = new Intent(MainActivityGroup.this, LivePlayerActivity.class);
                    intent.putExtra("live_room_info", bean);
                    MainActivityGroup.this.startActivity(intent);
                } else if (bean.Data.Status == 2) {
                    Intent intent = new Intent(MainActivityGroup.this, TCVodPlayerActivity.class);
                    intent.putExtra("pusher_name", bean.Data.CusName);
                    intent.putExtra("pusher_avatar", bean.Data.HEADPICPATH);
                    // member_count is filled from CommodityNum, truncated to a long and sent as
                    // text.
                    intent.putExtra("member_count", "" + (long) bean.Data.CommodityNum);
                    intent.putExtra("room_id", "" + bean.Data.RoomID);
                    intent.putExtra("cover_pic", bean.Data.PrePic);
                    MainActivityGroup.this.startActivity(intent);
                }
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getMoonZonePermit() {
        // Sent with empty parameters; mCallBack applies the answer to the bar.
        MoonZoneBusinessManager.GetMZonePermit(MainActivityGroup.this, "", mCallBack);
    }

    /**
     * A true Body.Data turns the moon-zone tab on, and false never turns it off. Tab 2's
     * visibility and the badge position are then recomputed, so the badge moves from 2.5 to 3.5
     * tab slots when the tab appears.
     */
    FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BasePackageParser.getBasicResultWithoutToast(MainActivityGroup.this, t)) {
                try {
                    org.json.JSONObject jobj = new org.json.JSONObject(t);
                    boolean data = jobj.getJSONObject("Body").getBoolean("Data");
                    if (data) {
                        Constant.MOON_ZONE_SHOW = true;
                    }
                    if (Constant.MOON_ZONE_SHOW) {
                        bottomNavigate[2].setVisibility(View.VISIBLE);
                    } else {
                        bottomNavigate[2].setVisibility(View.GONE);
                    }
                    setBadgetLocation(mBadgetLayout, mShopCarNum, dm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Returns true only when a running process named after this package has IMPORTANCE_FOREGROUND;
     * a null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 登录im客服
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCustomerServiceEvent(LoginCustomerServiceEvent event) {
        //登录客服IM
        if (!TextUtils.isEmpty(Tools.getCuscode(this)) && ImUtils.enable) {
            // Same condition as in onCreate; repeating it on the event lets a login made later in
            // the session connect to customer service.
            ImUtils.getInstance().loginCustomerService(this);
            ImUtils.getInstance().addUnReadMessageCountChangedObserver();
        }

    }

    /**
     * 登录直播账号，成功后绑定guid与cuscode
     */
    private void loginTencentIM() {
        // Logs in to the live account with the stored user id and password only when a live user
        // code exists; on success the presenter binds the customer code to the custom device id
        // through SetPhoneGuid, and a failure does nothing.
        if (!TextUtils.isEmpty(Tools.getLiveUserCode(this)))
        {
            UserLoginActivity.checkLogin(this, Tools.getLiveUserId(this), Tools.getLiveUserPassword(this), new UserLoginActivity.OnLiveLoginListener() {
                @Override
                public void onSuccess(org.json.JSONObject data) {
                    if (null != guidContractPresenter) {
                        guidContractPresenter.SetPhoneGuid(Tools.getCuscode(MainActivityGroup.this), Tools.getCustomDeviceId(MainActivityGroup.this));
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * GuidContract.View callbacks have empty bodies, so presenter results do not change this
     * screen.
     */
    @Override
    public void onReturnGuid(String result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGuidEvent(UpdateGuidEvent event) {
    }

    @Override
    public void onSavaGuidReturnSuccess(boolean errPresenter) {

    }

    @Override
    public void onSaveGuidFailure() {

    }

    /**
     * Gives the presenter and MainActivityGroupParser.parseInitAd this activity as their context.
     */
    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }
}
