/*
 * Hosts one WebView page whose address comes from the "url" extra, with back, reload and close
 * buttons, the page title, a progress bar and a no-network panel. Page JavaScript reaches the
 * activity through the object registered as "phone". Its calls arrive on a WebView thread, not the
 * UI thread, so they store their argument in a field and post a message to the handler, which does
 * the work. Each page load starts a shared three-count timer that shows a dialog if it runs out,
 * and finishing the load cancels it. File-upload requests from the page go through the permission
 * dispatcher to a camera/gallery popup, and onActivityResult hands the chosen image back to the
 * stored WebView callback.
 */
package com.belrotec.android.activity.product;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.ShareUtils;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("SetJavaScriptEnabled")
@RuntimePermissions
public class BoutiqueActivity extends BaseBlankActivity {

    private WebView webview;
    private ProgressDialog progressDialog;
    private ProgressBar progressbar;
    private String url;
    private Activity currentActivity;
    private TextView webview_title;
    private ImageView return_botton, reflush_botton, ivFinish;
    private TextView mAgainLoadingg;
    private RelativeLayout mSettingNetWork;
    private LinearLayout mNoNetWorkLayout;
    private GoToActivity go;
    /**
     * js_params and js_shareString carry arguments from the JavaScript bridge to the handler,
     * because the bridge cannot touch the UI itself. property and otherProperty only feed the
     * visit log.
     */
    private String property, otherProperty, js_params, js_shareString;
    /**
     * SHARE_ACTIVITY through DOWNLOADDATA_RE_START are handler message codes. The other constants
     * are activity request codes, so REQUEST_SELECT_FILE sharing the value 100 with
     * DOWNLOADDATA_COM does not clash.
     */
    private static final int SHARE_ACTIVITY = 103;
    private static final int START_ACTIVITY = 99;
    private static final int DOWNLOADDATA_COM = 100;
    private static final int DOWNLOADDATA_START = 101;
    private static final int DOWNLOADDATA_RE_START = 102;
    private static final int CAMERA_RESULTCODE = 3;
    private static final int CAMERA_RESULTCODE_ = 4;
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * mUploadMessage is the single-Uri callback stored by the openFileChooser overloads. It is
     * answered in the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set when the camera button builds its capture intent. onActivityResult returns it as the
     * upload result, so it must outlive the camera activity.
     */
    private Uri imagePhotoUri;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * uploadMessage is the array callback stored by onShowFileChooser. It is answered in the
     * Lollipop-and-later branch of onActivityResult, or with null on cancel.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Created on the main thread, so every case below runs on the UI thread, even when the message
     * comes from a JavaScript call.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_ACTIVITY:
                    // A null or blank argument from the page is ignored rather than passed to
                    // GoToActivity.
                    if (js_params != null && !js_params.trim().equals("")) {
                        LogUtils.e("js_params", "js_params:" + js_params);
                        go.startWebActivity(BoutiqueActivity.this, js_params);
                    }
                    break;
                case DOWNLOADDATA_COM:
                    // Sent when progress reaches 100. It closes the loading dialog and stops the
                    // timeout timer, then rechecks the network so that only one of the WebView and
                    // the no-network panel is visible.
                    Tools.ablishDialog();
                    TimerCommonUtil.getInstance().timeCancel();
                    if (Tools.isAccessNetwork(BoutiqueActivity.this)) {
                        webview.setVisibility(View.VISIBLE);
                        mNoNetWorkLayout.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.GONE);
                        mNoNetWorkLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case DOWNLOADDATA_START:
                    TimerCommonUtil.getInstance().timeStart(3);
                    break;
                case DOWNLOADDATA_RE_START:
                    // getWeb rebuilds the WebView setup and reloads the address from the launching
                    // intent, not the page currently shown.
                    getWeb();
                    break;
                case SHARE_ACTIVITY:
                    Tools.share(js_shareString, BoutiqueActivity.this);
                    break;
            }
        }
    };

    public static void launche(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, BoutiqueActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. setView must run before any findViewById, and setCurrentActivity
        // must run before GoToActivity is built. getWeb fills url, so it must run before url is
        // logged as the visit property.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        go = new GoToActivity(currentActivity);
        return_botton = (ImageView) findViewById(R.id.webview_return);
        reflush_botton = (ImageView) findViewById(R.id.webview_reflush);
        ivFinish = (ImageView) findViewById(R.id.iv_finish);
        webview_title = (TextView) findViewById(R.id.webview_title);
        progressbar = (ProgressBar) findViewById(R.id.webprogressbar);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the WebView history first and leaves the activity only when
                // there is no earlier page.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        reflush_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the timeout so the dialog appears if the reload stalls. When the
                // WebView reports a different address, it replaces url, so the reload repeats the
                // page the user is on.
                TimerCommonUtil.getInstance().timeStart(3);
                String str = webview.getUrl();
                if (TextUtils.isEmpty(str) || !str.equals(url)) {
                    url = str;
                }
                webview.loadUrl(url);
            }
        });
        getWeb();
        property = url;
        otherProperty = "";
        // The visit is recorded with the launch address taken from the intent.
        SaveAppLog.saveVisit(currentActivity, "BoutiqueActivity", property, otherProperty);

        // Only end() does anything: if no finished load cancels the timer first, the timeout
        // dialog is shown.
        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {

            @Override
            public void start() {
            }

            @Override
            public void progress(int count) {
            }

            @Override
            public void end() {
                Tools.dialog(BoutiqueActivity.this);
            }
        });
    }

    private void getWeb() {
        webview = (WebView) findViewById(R.id.web);
        // The address is reread from the intent on every call, so a DOWNLOADDATA_RE_START reload
        // goes back to the launch page.
        url = getIntent().getStringExtra("url");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // Appending " molaandroid" to the default agent lets the page tell it is running inside
        // this app.
        webview.getSettings().setUserAgentString(
                webview.getSettings().getUserAgentString()
                        + " molaandroid");
        // 禁止缓存
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This plain client is replaced later in this method by webchromeclient, which adds the
        // title, progress and file chooser handling.
        webview.setWebChromeClient(new WebChromeClient());

        mAgainLoadingg = (TextView) findViewById(R.id.load_again);
        mSettingNetWork = (RelativeLayout) findViewById(R.id.rl_network);
        mNoNetWorkLayout = (LinearLayout) findViewById(R.id.nonetwork);
        // Only one of the two views is made visible here. The other keeps its layout visibility
        // until DOWNLOADDATA_COM sets both.
        if (Tools.isAccessNetwork(this)) {
            webview.setVisibility(View.VISIBLE);
        } else {
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
        }
        setOnclick();//设置监听

        // Pages call these methods as window.phone.startWebActivity(...) and
        // window.phone.share(...).
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void startWebActivity(int controlId, String params) throws NullPointerException {
                if (params.contains("type=221")) {
                    String param[] = params.split("\\|\\|");
                    String value[] = new String[4];
                    for (int i = 0; i < param.length; i++) {
                        String p1 = param[i];
                        String p2 = p1.substring(p1.indexOf("=") + 1);
                        value[i] = p2;
                    }
                    try {
                        String redPackagename = value[1].substring(value[1].indexOf("redpacketname=") + "redpacketname=".length());
                        String name = URLEncoder.encode(redPackagename, "utf-8");
                        name = value[1].substring(0, value[1].indexOf("redpacketname=") + "redpacketname=".length()) + name;
                        // The share text is the title piece, a newline, then the link piece. Any
                        // exception inside this try is swallowed, and the call then falls through
                        // to the login and link checks below instead of returning.
                        String content = value[3] + "\n" + value[1];
                        ShareUtils.copyImage2DataAndShare(value[1], content, value[3], "share_red_packets", Tools.createImagePath("share_red_packets.jpg"), BoutiqueActivity.this, "999");
                        return;
                    } catch (Exception e) {

                    }
                }

                if (params.contains("login") || params.contains("type=215")) {
                    GoToActivity gotoactivity = new GoToActivity(BoutiqueActivity.this);
                    gotoactivity.goTo("login", "", "");
                } else {
                    if (params.startsWith("http://")) {
                        launche(BoutiqueActivity.this, params);
                    } else {
                        js_params = params;
                        handler.sendEmptyMessage(START_ACTIVITY);
                    }
                }
            }

            @JavascriptInterface
            public void share(String string) throws NullPointerException {

                // Stored for the handler, which calls Tools.share on the UI thread.
                js_shareString = string;
                handler.sendEmptyMessage(SHARE_ACTIVITY);
            }
        }, "phone");

        WebChromeClient webchromeclient = new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webview_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The handler gets DOWNLOADDATA_COM only at 100. Below that, the progress bar is
                // shown again if it was hidden and set to the new value.
                if (newProgress == 100) {
                    if (handler != null) {
                        handler.sendEmptyMessage(DOWNLOADDATA_COM);
                    }
                }
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // WebView before Lollipop looks up these openFileChooser signatures by name. Each one
            // keeps the single-Uri callback and starts the permission check, which leads to the
            // popup.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                try {
                    mUploadMessage = uploadMsg;
                    BoutiqueActivityPermissionsDispatcher.doPermissionOpenAlbumWithPermissionCheck(BoutiqueActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending callback is first answered with null, because WebView does not offer a
                // new chooser while an earlier one is unanswered. Returning true promises a later
                // answer. The ActivityNotFoundException path cancels the callback and returns
                // false instead.
                try {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    uploadMessage = filePathCallback;
                    try {
                        BoutiqueActivityPermissionsDispatcher.doPermissionOpenAlbumWithPermissionCheck(BoutiqueActivity.this);
                    } catch (ActivityNotFoundException e) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                try {
                    mUploadMessage = uploadMsg;
                    BoutiqueActivityPermissionsDispatcher.doPermissionOpenAlbumWithPermissionCheck(BoutiqueActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                try {
                    mUploadMessage = uploadMsg;
                    BoutiqueActivityPermissionsDispatcher.doPermissionOpenAlbumWithPermissionCheck(BoutiqueActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("shouldOverrideUrlLoading", url);
                // Returning false lets the WebView load the address itself. This is used for blank
                // addresses, addresses without "http" and about:blank.
                if (StringUtils.isNullOrBlank(url)) {
                    return false;
                }

                if (url.indexOf("http") < 0) {
                    return false;
                }

                if ("about:blank".equals(url)) {
                    return false;
                }

                try {
                    if (!url.startsWith("http://") || !url.startsWith("https://")) {
                        return false;
                    }
                } catch (Exception e) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page closes the loading dialog and cancels the timeout started in
                // onPageStarted.
                super.onPageFinished(view, url);
                Tools.ablishDialog();
                TimerCommonUtil.getInstance().timeCancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start restarts the three-count timeout, whose end shows the dialog
                // registered in onCreate.
                TimerCommonUtil.getInstance().timeStart(3);
            }

        });
        // The page is loaded only after the clients and the "phone" bridge are in place, so the
        // first page already has them.
        webview.setWebChromeClient(webchromeclient);
        webview.loadUrl(url);
    }

    private void setOnclick() {
        mAgainLoadingg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the stored address and restarts the timeout.
                TimerCommonUtil.getInstance().timeStart(3);
                webview.loadUrl(url);
            }
        });
        mSettingNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Above API 10 this opens the general settings screen. Older versions open the
                // wireless settings component directly. The activity then finishes, so returning
                // from settings does not land back on the no-network panel.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName cp = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(cp);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Only asks the runtime for a collection. The WebView is not destroyed explicitly here.
        System.gc();
    }

    private String[] strSplit(String strObj) {
        return Pattern.compile("!!").split(strObj);
    }

    protected void onResume() {
        super.onResume();
        // Resumes the WebView paused in onPause and rewrites the app cookie through Tools on every
        // return to the page.
        webview.onResume();
        Tools.writeAppCookie(this);
    }

    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // The hardware back key follows the same rule as the back button: web history first, then
        // the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, keyevent);
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

    public void setView() {
        setContentView(R.layout.boutique);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null) {
                        return;
                    }
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    uploadMessage = null;
                } else if (requestCode == CAMERA_RESULTCODE) {
                    String imagePath = Tools.createImagePath("web_image.jpg");
                    Uri.parse("file://" + imagePath);
                    Uri[] results = resultCode == RESULT_OK ? new Uri[]{imagePhotoUri} : null;
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            } else {
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (null == mUploadMessage)
                        return;
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (requestCode == CAMERA_RESULTCODE_) {
                    String imagePath = "file://" + Tools.createImagePath("web_image.jpg");
                    mUploadMessage.onReceiveValue(imagePhotoUri);
                    mUploadMessage = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doPermissionOpenAlbum() {
        showWindow();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doNeverRequestPermissionOpenAlbum() {
        ToastUtil.alert(this, "已拒绝开启存储空间、相机权限，无法使用此功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BoutiqueActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void showWindow() {
        // The constructor shows the popup itself, so no reference needs to be kept.
        new WebViewPopupWindow(BoutiqueActivity.this, webview);
    }


    /**
     * A full-screen transparent popup anchored at the bottom of the WebView that offers camera,
     * gallery or cancel. Cancelling, or tapping the background, answers any pending upload
     * callback with null so the page can ask again.
     */
    public class WebViewPopupWindow extends PopupWindow {
        public WebViewPopupWindow(Context context, View parent) {
            final PopupWindow window = this;
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.AnimViewShow);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            setBackgroundDrawable(dw);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // Taps on the top area are passed to the root view's listener, which cancels the
            // upload.
            view.findViewById(R.id.rl_top).setOnClickListener(v -> view.performClick());
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo is written to a fixed web_image.jpg path. The request code follows
                    // the Android version so it matches the branch onActivityResult takes for the
                    // same version.
                    imagePhotoUri = Uri.fromFile(new File(Tools.createImagePath("web_image.jpg")));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePhotoUri);
                    int requestCode = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestCode = CAMERA_RESULTCODE;
                    } else {
                        requestCode = CAMERA_RESULTCODE_;
                    }
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                window.dismiss();
            });

            bt2.setOnClickListener(v -> {
                try {
                    // Only images are offered, through a system chooser. The request code again
                    // matches the version branch in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    int requestCode = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestCode = REQUEST_SELECT_FILE;
                    } else {
                        requestCode = FILECHOOSER_RESULTCODE;
                    }
                    startActivityForResult(Intent.createChooser(intent, "File Browser"), requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                window.dismiss();
            });

            bt3.setOnClickListener(v -> {
                window.dismiss();
                // Both callbacks are answered with null, because only one of them is set depending
                // on which chooser entry point the WebView used.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    dismiss();
                }
            });
        }
    }
}
