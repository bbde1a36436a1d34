package com.belrotec.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.android.entity.homepage.Action;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.tsz.afinal.FinalBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's common helpers: the loading dialog, network state, the signed-in user, device data,
 * screen sizes, files and images, key-value stores and sharing.
 */
public class Tools {

    /** Path of the mini-program page that the next WeChat share opens. */
    public static String miniProgramSharePath = "";

    /**
     * The loading dialog currently tracked, or null; dialog replaces it and ablishDialog clears
     * it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Time of the last click that isFastClicking let through, in epoch milliseconds; it starts at
     * 0, so the first call passes.
     */
    private static long lastClickTime;

    /* ---------------- loading dialog ---------------- */

    /** Shows the app's loading dialog ("加载中..."); ablishDialog closes it. */
    public static void dialog(Context context) {
        dialog(context, false);
    }

    /** As dialog(Context); cancelable lets the back key close it. */
    public static void dialog(Context context, boolean cancelable) {
        // A finishing activity can no longer show windows, so nothing happens and the previous
        // dialog is left as it was.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        // The previous dialog is closed first, so a second call never leaves an untracked dialog
        // on screen.
        ablishDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            // If creating or showing the dialog fails, the field is reset so that ablishDialog and
            // loading do not touch it.
            progressDialog = null;
        }
    }

    /** The loading dialog with its own back-key and outside-touch settings. */
    public static void loading(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog(context, cancelable);
        // This runs after dialog, which always turns outside-touch cancelling off, so the caller's
        // choice here is the one that holds.
        if (progressDialog != null) progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /** Closes the loading dialog if one is open. */
    public static void ablishDialog() {
        try {
            // Any error from dismiss is swallowed, and the field is cleared either way so the next
            // dialog starts fresh.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    public static void ablishLoading() {
        ablishDialog();
    }

    public static void alertDialog(String title, String message, Activity activity) {
        alertDialog2(activity, title, message);
    }

    /** A plain message box with one "确定" button. */
    public static void alertDialog2(Context context, String title, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        // The button has no listener, so pressing it only closes the box.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    /** Tells the user that the network failed. */
    public static void netError(Activity activity) {
        ablishDialog();
        if (activity != null) showMyToast(activity, "网络异常，请检查网络连接");
    }

    public static void showMyToast(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The drop-down menu of the top-right "more" button: 首页 and 个人中心. */
    public static void showTopRightMorePop(final Activity activity, View anchor) {
        if (activity == null || activity.isFinishing()) return;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xF0333333);
        // The last argument makes the popup focusable, so it takes touches and the back key. It is
        // 120 dp wide and as tall as its two rows.
        final PopupWindow pop = new PopupWindow(content, dp2px(activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] items = {"首页", "个人中心"};
        for (int i = 0; i < items.length; i++) {
            // Item 0 sends NAVIGATOR_HOME and item 1 sends NAVIGATOR_USERCENTER, as the action of
            // the intent to MainActivityGroup.
            final String action = i == 0 ? "NAVIGATOR_HOME" : "NAVIGATOR_USERCENTER";
            TextView tv = new TextView(activity);
            tv.setText(items[i]);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, dp2px(activity, 10), 0, dp2px(activity, 10));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    Intent intent = new Intent().setClassName(activity, "com.belrotec.android.activity.product.MainActivityGroup");
                    intent.setAction(action);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivityGroup that is already in the
                    // task and closes the activities above it. The action then arrives through its
                    // onNewIntent instead of in a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            });
            content.addView(tv);
        }
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // close it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
    }

    /** Sets the pull-down and pull-up labels of a pull-to-refresh view. */
    public static void setLoadingLayoutLabel(PullToRefreshBase<?> view) {
        // getLoadingLayoutProxy(true, false) addresses the pull-down header layouts and (false,
        // true) the pull-up footer ones. The last-updated line is blanked in both.
        view.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        view.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        view.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        view.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
        view.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        view.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        view.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        view.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
    }

    public static void setLoadingLayoutLabel2(PullToRefreshBase<?> view) {
        setLoadingLayoutLabel(view);
    }

    /** As setLoadingLayoutLabel, and the labels of the loading layouts take the given colour. */
    public static void setLoadingLayoutLabel2(PullToRefreshBase<?> view, int textColor) {
        setLoadingLayoutLabel(view);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Every child except the refreshable view itself is a loading layout, and its
            // TextViews are tinted recursively.
            if (child != view.getRefreshableView()) tintTexts(child, textColor);
        }
    }

    private static void tintTexts(View v, int color) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tintTexts(((ViewGroup) v).getChildAt(i), color);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // The window token comes from the focused view, so with nothing focused no keyboard is
        // hidden.
        if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void setBackground(View view, Drawable drawable) {
        // A null view or drawable leaves the background unchanged.
        if (view != null && drawable != null) view.setBackground(drawable);
    }

    /**
     * Makes the jumpTitle part of "preTitle jumpTitle suffTitle" a link that runs the action
     * and shows the whole text in the view.
     */
    public static void setSpanLink(final Context context, TextView view, String preTitle, String suffTitle,
                                   String jumpTitle, final Action action) {
        String pre = preTitle == null ? "" : preTitle;
        String jump = jumpTitle == null ? "" : jumpTitle;
        // The link covers exactly the jump part: with pre "同意" (2 chars) and jump "协议" it spans
        // offsets 2 to 4. Null parts count as empty.
        SpannableStringBuilder sb = new SpannableStringBuilder(pre + jump + (suffTitle == null ? "" : suffTitle));
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HomePageActionUtil.onAtiong(context, action);
            }
        }, pre.length(), pre.length() + jump.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sb);
        // Without LinkMovementMethod the TextView would not pass clicks on to the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** True when called again within the given milliseconds of the last call that returned false. */
    public static boolean isFastClicking(long millis) {
        long now = System.currentTimeMillis();
        // Example with millis 500: calls at 0, 300 and 600 ms after the first one return false,
        // true, false, because the call at 300 ms does not move lastClickTime.
        if (now - lastClickTime < millis) return true;
        lastClickTime = now;
        return false;
    }

    /* ---------------- network ---------------- */

    public static boolean isAccessNetwork(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isAccessNetwork(context);
    }

    /** "WiFi", "2g", "3g", "4g", or "" with no connection. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WiFi";
        // Mobile subtypes other than the four 2G ones and LTE, unknown ones included, are reported
        // as "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "3g";
        }
    }

    /** The connection as a number for the server: 1 wifi, 2 2G, 3 3G, 4 4G, 0 none. */
    public static int getAccessNetworkType(Context context) {
        String type = getNetworkType(context);
        if ("WiFi".equals(type)) return 1;
        // "2g", "3g" and "4g" are the only two-character results, and their first digit is the
        // number, e.g. '3' - '0' gives 3. "" gives 0.
        if (type.length() == 2) return type.charAt(0) - '0';
        return 0;
    }

    public static void toNetworkSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static String getWifiSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // getSSID wraps the name in double quotes, which are removed here.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    /** This device's IPv4 address on its network, or "". */
    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> a = en.nextElement().getInetAddresses(); a.hasMoreElements(); ) {
                    InetAddress addr = a.nextElement();
                    // Returns the first non-loopback IPv4 address in interface order and skips
                    // IPv6 addresses; an error while listing gives "".
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) return addr.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The address this device is reached at, as reported to the server. */
    public static String getPublicIp(Context context) {
        return getLocalIpAddress(context);
    }

    public static void savePublicIpAddress(Context context, String ip) {
        // Saved in the "user" file under public_ip, where getPublicIpAddress reads it back.
        user(context).edit().putString("public_ip", ip).apply();
    }

    /** The public IP saved by savePublicIpAddress, else the local one. */
    public static String getPublicIpAddress(Context context) {
        String ip = user(context).getString("public_ip", "");
        // An empty saved value falls back to the local address, so a stored blank is never
        // returned.
        return TextUtils.isEmpty(ip) ? getLocalIpAddress(context) : ip;
    }

    /* ---------------- user ---------------- */

    private static SharedPreferences user(Context context) {
        // "user" is the one preferences file behind the member, device, location and flag getters
        // below.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** The signed-in member's code, "" for a guest. */
    public static String getCuscode(Context context) {
        if (context == null) return "";
        String code = user(context).getString("u_cuscode", "");
        return code == null ? "" : code;
    }

    /** The signed-in member's encrypted code, "" for a guest. */
    public static String getEnCuscode(Context context) {
        if (context == null) return "";
        String code = user(context).getString("u_cusdes", "");
        return code == null ? "" : code;
    }

    public static boolean isUserLogin(Context context) {
        // Signed in means a non-empty u_cuscode; the encrypted code is not checked.
        return !TextUtils.isEmpty(getCuscode(context));
    }

    public static String getUserName(Context context) {
        return user(context).getString("username", "");
    }

    /** Opens the sign-in screen. */
    public static void goLogin(Context context) {
        // The sign-in screen is started by class name, so this class needs no compile-time
        // reference to it.
        Intent intent = new Intent().setClassName(context, "com.belrotec.android.activity.member.UserLoginActivity");
        // A context that is not an activity has no task to start into, so NEW_TASK is required.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Live-video sign-in: user id, password and member code. */
    public static String getLiveUserId(Context context) {
        return user(context).getString("zb_uid", "");
    }

    public static String getLiveUserPassword(Context context) {
        return user(context).getString("zb_password", "");
    }

    public static String getLiveUserCode(Context context) {
        // The live member code is the same value as the shop member code.
        return getCuscode(context);
    }

    /**
     * Unread messages of all IM conversations. The IM service is not rebuilt here and its
     * stand-in holds no conversations, so nothing is ever unread.
     */
    public static int getUnreadMsgCountTotal() {
        return 0;
    }

    /** Copies the member's sign-in (MCCID, MCCDES …) into the web views' cookies. */
    public static void synCookies(Context context, Map<String, String> params) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each entry becomes "key=value" plus COOKIE_SCOPE on the Urls.server() host, so the
            // web pages see every parameter as a cookie.
            cm.setCookie(com.welnetra.net.Urls.server(), e.getKey() + "=" + e.getValue() + COOKIE_SCOPE);
        }
        // flush writes the cookies to storage now, so a web view opened next already sees them.
        cm.flush();
    }

    /** Writes the stored sign-in into the web views' cookies. */
    public static void writeAppCookie(Context context) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // A guest still gets MCCID and MCCDES cookies, with empty values.
        cm.setCookie(com.welnetra.net.Urls.server(), "MCCID=" + getCuscode(context) + COOKIE_SCOPE);
        cm.setCookie(com.welnetra.net.Urls.server(), "MCCDES=" + getEnCuscode(context) + COOKIE_SCOPE);
        // udid comes from getDeviceId, which creates and stores the id on first use.
        cm.setCookie(com.welnetra.net.Urls.server(), "udid=" + getDeviceId(context) + COOKIE_SCOPE);
        cm.flush();
    }

    public static void removeCookie(Context context) {
        // Clears every cookie of the web views, not only the sign-in ones.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** The cookies of the shop's web pages (served by Urls.server()), which carry the sign-in. */
    private static final String COOKIE_SCOPE = "; path=/";

    /* ---------------- device and app ---------------- */

    /** A stable id of this install: ANDROID_ID, else a generated one, kept as "udid". */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = user(context);
        String id = sp.getString("udid", "");
        if (TextUtils.isEmpty(id)) {
            // The id is read once and then kept, so it stays the same for this install afterwards.
            // A random UUID without dashes (32 hex characters) is the fallback.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("udid", id).apply();
        }
        return id;
    }

    /** The device id of the current live session, as saved by saveCurrentCustomDeviceId. */
    public static String getCustomDeviceId(Context context) {
        String id = user(context).getString("custom_device_id", "");
        // A missing or empty custom_device_id falls back to the install id from getDeviceId.
        return TextUtils.isEmpty(id) ? getDeviceId(context) : id;
    }

    public static void saveCurrentCustomDeviceId(Context context, String id) {
        user(context).edit().putString("custom_device_id", id).apply();
    }

    /** A new GUID (upper case, with dashes). */
    public static String getGUID() {
        // The result is 36 characters: upper-case hex with four dashes.
        return UUID.randomUUID().toString().toUpperCase();
    }

    /** Forgets this app's kept GUIDs (the live device id). */
    public static void clearGUID(Context context) {
        // Only custom_device_id is removed, so getCustomDeviceId returns the install id
        // afterwards; udid stays.
        user(context).edit().remove("custom_device_id").apply();
    }

    /** The app's version name, e.g. "6.5.0". */
    public static String getVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        // Gives "" when the package info cannot be read or has no versionName.
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /** The app's version number. */
    public static int getAppVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? 0 : pi.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSDKVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** "widthxheight" of the screen. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = getScreenResolution(context);
        // Uses the resources' display metrics, e.g. "1080x2160".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The manifest meta-data "APPKEY". */
    public static String getAppkey(Context context) throws java.io.UnsupportedEncodingException {
        String key = metaData(context, "APPKEY");
        return key == null ? "" : key;
    }

    /** Channel name and channel id from the manifest meta-data ("UMENG_CHANNEL", "CHANNEL_ID"). */
    public static String[] readMetaDataForChanelInfo(Context context) {
        String name = metaData(context, "UMENG_CHANNEL");
        String id = metaData(context, "CHANNEL_ID");
        // Always holds two entries, with missing ones as "", e.g. {"", ""} when there is no
        // meta-data.
        return new String[]{name == null ? "" : name, id == null ? "" : id};
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get(key);
            // String.valueOf also turns numeric meta-data into text, e.g. an integer value 5 gives
            // "5".
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the task's top activity has the given simple class name. */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Only the first running task is looked at, and any error gives false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                    && tasks.get(0).topActivity.getClassName().endsWith("." + activityName);
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether an APK at the path is a package that can be installed. */
    public static boolean getUnInstallApkInfo(Context context, String apkPath) {
        try {
            // The archive is parsed with GET_ACTIVITIES; an unreadable file or any error gives
            // false.
            return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the system installer for the APK. */
    public static void installApk(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /* ---------------- location (the last fix, kept by BDLocationUtils in the "user" preferences) ---------------- */

    public static double getLatitude(Context context) {
        // The value is stored as text, so a missing or unparsable value gives 0.
        return parseDouble(user(context).getString("user_location_latitude", "0"));
    }

    public static double getLongitude(Context context) {
        return parseDouble(user(context).getString("user_location_longitude", "0"));
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProvince(Context context) {
        return user(context).getString("user_location_province", "");
    }

    public static String getCity(Context context) {
        return user(context).getString("user_location_city", "");
    }

    public static String getDistrict(Context context) {
        return user(context).getString("user_location_district", "");
    }

    /* ---------------- screen ---------------- */

    public static DisplayMetrics getScreenResolution(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth1(Context context) {
        return getScreenResolution(context).widthPixels;
    }

    public static int getScreenHight1(Context context) {
        return getScreenResolution(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Same rounding as dp2px, but with scaledDensity, which follows the user's font-size
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** How to cut a picture at the ratio width : height. */
    public static com.belrotec.ui.cropper.CropImageOptions imageCuttingRatio(int width, int height) {
        // The constructor receives width * 100 / height in integer division, e.g. 16:9 gives 1600
        // / 9 = 177. A height of 0 gives 100 instead of dividing by zero.
        return new com.belrotec.ui.cropper.CropImageOptions(height == 0 ? 100 : width * 100 / height);
    }

    /* ---------------- checks and text ---------------- */

    /** False for null, blank or "null" text, and empty collections, maps and arrays. */
    public static boolean isNotNull(Object o) {
        if (o == null) return false;
        if (o instanceof CharSequence) {
            String s = o.toString().trim();
            // The text "null" in any case, after trimming, also counts as empty, e.g. " NULL ".
            return s.length() > 0 && !"null".equalsIgnoreCase(s);
        }
        if (o instanceof Collection) return !((Collection<?>) o).isEmpty();
        if (o instanceof Map) return !((Map<?, ?>) o).isEmpty();
        // Arrays of any element type, primitive ones included, are measured through reflection.
        if (o.getClass().isArray()) return java.lang.reflect.Array.getLength(o) > 0;
        // Any other object, including 0 or false, counts as not null.
        return true;
    }

    public static boolean isNull(Object o) {
        return !isNotNull(o);
    }

    public static boolean isAllNotNull(Object... objects) {
        // Stops at the first empty value; calling it with no arguments gives true.
        for (Object o : objects) if (!isNotNull(o)) return false;
        return true;
    }

    /** The value, or the default when the value is null or empty. */
    public static <T> T getValue(T value, T defaultValue) {
        // Uses isNotNull, so "" or an empty list also takes the default, not only null.
        return isNotNull(value) ? value : defaultValue;
    }

    /** True when the index is inside the list. */
    public static boolean isInRange(List<?> list, int index) {
        // A null list or a negative index gives false.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** True when the text contains a Chinese character. */
    public static boolean checkNameChese(String s) {
        // Unlike StringUtils.checkNameChinese, a single Chinese character anywhere in the text is
        // enough.
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    public static boolean containsEmoji(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Any surrogate half, meaning any character outside the Basic Multilingual Plane, and
            // the U+2600 to U+27BF symbol blocks count as emoji.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) return true;
        }
        return false;
    }

    /** Keeps letters, digits, Chinese characters, blanks and what an e-mail holds (@ . _ + -); drops other symbols. */
    public static String stringFilter(String s) {
        // For example "a#b c!" gives "ab c". The result is trimmed, and null gives "".
        return s == null ? "" : s.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5\\s@._+-]", "").trim();
    }

    /** Removes every match of the regex. */
    public static String stringFilterForRegex(String s, String regex) {
        // The regex is compiled on each call, and an invalid one throws PatternSyntaxException.
        return s == null ? "" : Pattern.compile(regex).matcher(s).replaceAll("").trim();
    }

    public static String removeStringBlank(String s) {
        // Removes all whitespace, inner spaces and line breaks included.
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    /** The first 4 to 6 digit code in an SMS text, or "". */
    public static String patternCode(String sms) {
        if (sms == null) return "";
        // The lookarounds keep a longer number from matching in part: "order 1234567 code 4821"
        // gives "4821".
        Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(sms);
        return m.find() ? m.group() : "";
    }

    /** A price without a zero fraction: "99.00" gives "99", "99.50" stays. */
    public static String concactPrice(String price) {
        if (price == null) return "";
        // Only an exact trailing ".00" or ".0" is dropped: "99.50" and "99.10" stay, and "99.0"
        // gives "99".
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        if (price.endsWith(".0")) return price.substring(0, price.length() - 2);
        return price;
    }

    /** An amount with two decimals; text that is no number is returned as it is. */
    public static String conversionDecimal(String amount) {
        try {
            // BigDecimal keeps the exact value of the text, and DecimalFormat rounds half-even, so
            // "2.345" gives "2.34". Non-numeric text comes back unchanged, and null comes back as
            // null.
            return new DecimalFormat("0.00").format(new BigDecimal(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    /** The product title with blanks collapsed, as product screens show it. */
    public static String formatProductTitle(Context context, String title) {
        // Inner runs of whitespace become one space, e.g. "  a \n b " gives "a b".
        return title == null ? "" : title.trim().replaceAll("\\s+", " ");
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0–255 and written as two lower-case hex digits, which gives a
            // 32-character string.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A copy of each item of the list as the given class (through JSON). */
    public static <T> ArrayList<T> deepCopy(List<?> list, Class<T> cls) {
        ArrayList<T> copy = new ArrayList<T>();
        if (list == null) return copy;
        Gson gson = new Gson();
        // Each item makes a round trip through JSON, so the copies share no objects with the
        // originals. Fields that Gson does not serialize are left unset in the copies.
        for (Object o : list) copy.add(gson.fromJson(gson.toJson(o), cls));
        return copy;
    }

    /* ---------------- time ---------------- */

    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getNowTime(String pattern) {
        return getTime(pattern);
    }

    public static String getNowDate() {
        return getTime("yyyy-MM-dd");
    }

    /** Seconds since 1970 as text. */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The current time in UTC, "yyyy-MM-dd HH:mm:ss". */
    public static String getGreenwichTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The US locale keeps the digits ASCII whatever the device language is.
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    /* ---------------- key-value stores (one preferences file per table) ---------------- */

    public static String getDatabaseString(String table, String key, Context context) {
        // Each table is its own private preferences file; a missing key gives "" here and 0 in
        // getDatabaseInt.
        return context.getSharedPreferences(table, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setDatabaseString(String table, String key, String value, Context context) {
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getDatabaseInt(String table, String key, Context context) {
        return context.getSharedPreferences(table, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setDatabaseInt(String table, String key, int value, Context context) {
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void clearDatabase(String table, Context context) {
        // apply writes to disk in the background, while the in-memory values are cleared at once.
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Version of the product images seen last; a higher server version means they changed. */
    public static int getProductImageVersion(Context context) {
        // Starts at 0, so on first run any positive server version counts as newer.
        return user(context).getInt("product_image_version", 0);
    }

    public static void putProductImageVersion(Context context, int version) {
        user(context).edit().putInt("product_image_version", version).apply();
    }

    /** True when the channel pop-up ad was not shown today. */
    public static boolean checkChannelPopAdRecordStatus(Context context) {
        // Compares today's yyyyMMdd with the day that putChannelPopAdRecord saved; a new day, or
        // no record at all, gives true.
        return !getTime("yyyyMMdd").equals(user(context).getString("channel_pop_ad_day", ""));
    }

    /** True when the coupon of this channel package was already taken. */
    public static boolean checkChannelPopAdRecordStatus(Context context, String packageCode) {
        // Each package code has its own boolean key, channel_coupon_ followed by the code.
        return user(context).getBoolean("channel_coupon_" + packageCode, false);
    }

    public static void putChannelPopAdRecord(Context context) {
        // Saves today as yyyyMMdd, so checkChannelPopAdRecordStatus(Context) is false for the rest
        // of the day.
        user(context).edit().putString("channel_pop_ad_day", getTime("yyyyMMdd")).apply();
    }

    public static void putGetChannelCupontRecord(Context context, String packageCode) {
        user(context).edit().putBoolean("channel_coupon_" + packageCode, true).apply();
    }

    /* ---------------- files and images ---------------- */

    private static String appDir(String sub) {
        // The folder is created on each call if it is missing, and the path is returned either
        // way, ending in '/'.
        File dir = new File(Environment.getExternalStorageDirectory() + "/belrotec/" + sub + "/");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Full path of an image file in the app's image folder. */
    public static String createImagePath(String name) {
        return appDir("image") + name;
    }

    /** Full path of a file in the app's file folder. */
    public static String createFilePath(String name) {
        return appDir("file") + name;
    }

    /** Writes the bitmap as a JPEG named name.jpg in the image folder; returns its path or "". */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return "";
        // An existing file with that name is overwritten.
        String path = createImagePath(name + ".jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            // Written at quality 90; any write error gives "" instead of the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (Exception e) {
            return "";
        }
    }

    /** Recompresses the bitmap until it is at most 100 KB as a JPEG. */
    public static Bitmap compressImage(Bitmap image) {
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down by 10 from 100 and stops at 10 even if the size is still too large.
        // Because of the integer division, anything under 101 KB already passes.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        // A new bitmap is decoded from the compressed bytes; the input bitmap is not changed.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Decodes the image file scaled down to at most 1000 px on its longer side. */
    public static Bitmap revitionImageSize(String path) throws java.io.IOException {
        // A missing path, or a path to a folder, throws before any decoding.
        if (path == null || !new File(path).isFile()) throw new java.io.FileNotFoundException(path);
        return revitionImageFixSize(path, 1000, 1000);
    }

    /** Decodes the image file scaled down by powers of two to fit width x height. */
    public static Bitmap revitionImageFixSize(String path, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so files are deleted directly, while folders are
        // emptied first because delete only removes empty folders.
        if (children != null) for (File f : children) RecursionDeleteFile(f);
        file.delete();
    }

    /** Deletes the folder at the path with all it holds; true when it is gone. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        RecursionDeleteFile(dir);
        // Success is checked afterwards: a failed delete anywhere inside the tree leaves the
        // folder in place and gives false.
        return !dir.exists();
    }

    /** Free bytes on the external storage. */
    public static long getSDSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes();
    }

    public static void clearFinalBitmapCache(FinalBitmap fb) {
        if (fb != null) fb.clearCache();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Downloads the URL to the file (network call, not on the main thread). */
    private static boolean download(String url, String path) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                // The whole response is held in memory before the file is written. Any error, an
                // HTTP error status from getInputStream included, gives false.
                out.write(readAll(in));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /* ---------------- sharing (through the system share sheet) ---------------- */

    /**
     * Shares title, text, link and (when the file exists) an image through the system chooser.
     * shareType names the page that shares (e.g. "3" product, "9" news) and is kept with the
     * share.
     */
    private static void systemShare(final Context context, final String title, final String text, final String url,
                                    final String imagePath, String shareType) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) body.append(text);
        // The link is added on its own line only when the text does not already contain it: text
        // "A" with url "U" gives "A\nU", while text "A U" stays as it is.
        if (!TextUtils.isEmpty(url) && (text == null || !text.contains(url))) body.append(body.length() > 0 ? "\n" : "").append(url);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.putExtra("shareType", shareType);
        intent.putExtra("miniProgramPath", miniProgramSharePath);
        miniProgramSharePath = "";   // used once: a later share from another page carries none
        if (imagePath != null && new File(imagePath).exists()) {
            intent.setType("image/*");
            Uri uri = Uri.fromFile(new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setClipData(ClipData.newRawUri(null, uri));
        } else {
            intent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Downloads the image to imagePath off the main thread (when missing), then shares. */
    private static void shareWithRemoteImage(final Context context, final String title, final String text, final String url,
                                             final String imageUrl, final String imagePath, final String shareType) {
        // Shares at once when there is nothing to fetch or the file is already there, so a
        // repeated share reuses the earlier download.
        if (TextUtils.isEmpty(imageUrl) || imagePath == null || new File(imagePath).exists()) {
            systemShare(context, title, text, url, imagePath, shareType);
            return;
        }
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download result is ignored: if it failed, systemShare finds no file and
                // shares text only.
                download(imageUrl, imagePath);
                // Returns to the main thread through a Handler on the main Looper before starting
                // the chooser.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        systemShare(context, title, text, url, imagePath, shareType);
                    }
                });
            }
        }).start();
    }

    /** Shares the text with the app's drawable (by name) as its image. */
    private static void shareWithDrawable(Context context, String title, String text, String url, String drawableName,
                                          String imagePath, String shareType) {
        // The drawable is decoded only when the image file is missing; an unknown name gives id 0
        // and no image.
        if (imagePath != null && !new File(imagePath).exists()) {
            int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            Bitmap bmp = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
            if (bmp != null) {
                try (OutputStream out = new FileOutputStream(imagePath)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception ignored) {
                }
            }
        }
        // The share goes ahead even when writing the image failed; systemShare then sends text
        // only.
        systemShare(context, title, text, url, imagePath, shareType);
    }

    /** Saves the image of imageUrl to path and shares the text with it. */
    public static void saveImagesAndShare(String path, String imageUrl, String text, Context context, String shareType) {
        // The text is used as both subject and body, with no separate link.
        shareWithRemoteImage(context, text, text, null, imageUrl, path, shareType);
    }

    public static void saveImagesAndShare(String path, String imageUrl, String text, Context context, String shareType,
                                          boolean withLink) {
        saveImagesAndShare(path, imageUrl, text, context, shareType);
    }

    /** Shares the text with the app's drawable (by name) copied to imagePath as its image. */
    public static void copyImage2DataAndShare(String text, String drawableName, String imagePath, Context context,
                                              String shareType) {
        shareWithDrawable(context, text, text, null, drawableName, imagePath, shareType);
    }

    public static void copyImage2DataAndShare(String text, String drawableName, String imagePath, Context context,
                                              String shareType, boolean withLink) {
        copyImage2DataAndShare(text, drawableName, imagePath, context, shareType);
    }

    public static void copyImage2DataAndShare(String title, String text, String drawableName, String imagePath,
                                              Context context, String shareType) {
        shareWithDrawable(context, title, text, null, drawableName, imagePath, shareType);
    }

    public static void oneKeyShareWithImage(Context context, String url, String title, String text, String imageUrl,
                                            String imagePath, String shareType) {
        shareWithRemoteImage(context, title, text, url, imageUrl, imagePath, shareType);
    }

    public static void oneKeyShareWithLocalImage(Context context, String url, String title, String text,
                                                 String imagePath, String shareType) {
        // Nothing is downloaded: imagePath is used only if the file already exists.
        systemShare(context, title, text, url, imagePath, shareType);
    }

    public static void oneKeyShareDetail(String title, String url, String text, String imagePath, Context context,
                                         String platform, String imageUrl) {
        // platform is passed on as the share type.
        shareWithRemoteImage(context, title, text, url, imageUrl, imagePath, platform);
    }

    public static void MyoneKeyShare(String url, String imagePath, Context context, String title, String text) {
        systemShare(context, title, text, url, imagePath, "999");
    }

    /** The bargain share: "userName 邀你帮砍价，已砍 amount 元" with the link and a drawable image. */
    public static void ToShare(String url, String drawableName, String imagePath, Context context, String userName,
                               String amount, String shareType) {
        // For example, userName "A" and amount "5" give "A 邀你帮砍价，已砍 5 元". This is used as both
        // subject and body, and url is appended on its own line.
        String text = userName + " 邀你帮砍价，已砍 " + amount + " 元";
        shareWithDrawable(context, text, text, url, drawableName, imagePath, shareType);
    }

    /**
     * Shares what a web page asked for: "title=…&content=…&url=…&imgurl=…" (keys in any order,
     * any case).
     */
    public static void share(String jsShare, Context context) {
        String title = "", content = "", url = "", img = "";
        if (jsShare != null) {
            for (String part : jsShare.split("&")) {
                int i = part.indexOf('=');
                // Pieces without '=' or with an empty key are skipped. The value keeps any later
                // '=', e.g. "url=a?b=c" gives "a?b=c".
                if (i <= 0) continue;
                // Keys are lower-cased, so TITLE and Title both match; values are taken as they
                // are, without URL-decoding.
                String k = part.substring(0, i).trim().toLowerCase(Locale.US), v = part.substring(i + 1);
                // Several aliases fill the same field, and a later key overrides an earlier one,
                // e.g. text followed by desc keeps desc.
                if (k.equals("title")) title = v;
                else if (k.equals("content") || k.equals("text") || k.equals("desc")) content = v;
                else if (k.equals("url") || k.equals("link")) url = v;
                else if (k.equals("imgurl") || k.equals("image") || k.equals("img")) img = v;
            }
        }
        // The image is cached under the MD5 of its URL, so the same image URL always maps to the
        // same file and is downloaded only once.
        String path = TextUtils.isEmpty(img) ? null : createImagePath(md5(img) + ".jpg");
        shareWithRemoteImage(context, title, content, url, img, path, "999");
    }
}
