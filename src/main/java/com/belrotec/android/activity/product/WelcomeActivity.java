/*
 * Decides on launch whether to show a start screen, then moves on to MainActivityGroup exactly
 * once. onCreate builds a full-screen ImageView from the saved advert or the launcher icon and
 * asks for permissions. The permission callbacks post the goMain runnable after a delay, while a
 * tap on the advert calls goMain at once with the saved Action. goMain copies the launch intent's
 * data and extras, starts the main screen, may open a stored push link and the tapped action, and
 * finishes. The gone flag and the shared Runnable keep the timer, a tap and a repeated permission
 * result from starting the main screen twice.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.utils.BDLocationUtils;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.SharePreferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The launcher: shows the start picture (the advert that MainActivityGroup saved last time, while
 * its time window is open), asks for location and phone state, then opens MainActivityGroup,
 * handing on the start intent's data and extras (deep links), and a push notice's link (isPushInfo "1").
 */
@RuntimePermissions
public class WelcomeActivity extends Activity {

    /**
     * Delay in milliseconds between the permission answer and the automatic move on; each new
     * answer restarts it.
     */
    private static final long SHOW_MILLIS = 2000;

    /**
     * Created during field initialisation on the main thread, so goMain runs there; goMain and
     * onDestroy remove pending posts from it.
     */
    private final Handler handler = new Handler();
    /**
     * Set by the first goMain call; every later call returns at once, so a tap racing the timer
     * starts only one main screen.
     */
    private boolean gone = false;
    /**
     * One shared instance, so removeCallbacks finds and cancels exactly what postDelayed queued.
     */
    private final Runnable goMain = () -> goMain(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UILApplication.isMainActivityGroupStart) {
            // The app runs already (e.g. opened from a push message): no start picture.
            goMain(null);
            return;
        }
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap advert = loadAdvert();
        if (advert != null) {
            image.setImageBitmap(advert);
            final Action action = savedAction();
            if (action != null) {
                image.setOnClickListener(v -> goMain(action));
            }
        } else {
            // Without an advert the launcher icon is shown centred at its own size rather than
            // cropped.
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.ic_launcher);
        }
        setContentView(image);
        // The picture stays SHOW_MILLIS after the permissions are granted or answered.
        WelcomeActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
    }

    /** Location and phone state granted: take one location fix for the shop's services. */
    @NeedsPermission({android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE})
    void requestPermission() {
        // Given the application context rather than this activity, which finishes within seconds.
        new BDLocationUtils(getApplicationContext());
        // Runs whenever the dispatcher finds the permissions granted, either at once or from the
        // result callback; in the callback case the post is replaced right after, so only one is
        // pending.
        handler.postDelayed(goMain, SHOW_MILLIS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the user granted everything, the dispatcher calls requestPermission here, which posts
        // goMain; the lines below replace that post, so both granted and refused leave one goMain
        // SHOW_MILLIS ahead.
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Refused: the app goes on without location.
        handler.removeCallbacks(goMain);
        handler.postDelayed(goMain, SHOW_MILLIS);
    }

    /** The picture saved by MainActivityGroup.getAdvPhoto (welcome_type 1), if in its time window. */
    private Bitmap loadAdvert() {
        android.content.SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = user.getString("adv_photo", "");
        // A missing welcome_type, any value other than 1, or no saved name all mean no advert.
        if (user.getInt("welcome_type", 3) != 1 || TextUtils.isEmpty(name)) {
            return null;
        }
        // Both bounds are compared as yyyy-MM-dd HH:mm:ss strings, whose character order matches
        // time order; replacing T turns a stored yyyy-MM-ddTHH:mm:ss into the same shape. An empty
        // start or end leaves that side open.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String start = user.getString("adv_photo_start_time", "");
        String end = user.getString("adv_photo_end_time", "");
        if ((!TextUtils.isEmpty(start) && now.compareTo(start.replace('T', ' ')) < 0)
                || (!TextUtils.isEmpty(end) && now.compareTo(end.replace('T', ' ')) > 0)) {
            return null;
        }
        // MainActivityGroup saves it as a JPEG: ImageTools.savePhotoToSDCard adds ".jpg" to the name.
        File file = new File(Environment.getExternalStorageDirectory() + "/belrotec/adv_photo", name + ".jpg");
        // A missing file gives null, and so does a file BitmapFactory cannot decode; either way
        // the launcher icon is shown.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** What a tap on the advert opens, saved beside it by MainActivityGroup. */
    private Action savedAction() {
        // The Action is kept as Gson JSON under its class name.
        String json = getSharedPreferences(SharePreferenceUtil.NAME, Context.MODE_PRIVATE).getString(Action.class.getName(), null);
        try {
            // Bad or outdated JSON gives null, so the advert is shown but does nothing when
            // tapped.
            return json == null ? null : UILApplication.mGson.fromJson(json, Action.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void goMain(Action action) {
        if (gone) {
            return;
        }
        gone = true;
        handler.removeCallbacks(goMain);
        Intent intent = new Intent(this, MainActivityGroup.class);
        Intent start = getIntent();
        // Data and extras are copied so that a deep link or push payload that started this
        // activity reaches MainActivityGroup.
        if (start != null) {
            if (start.getData() != null) {
                intent.setData(start.getData());
            }
            if (start.getExtras() != null) {
                intent.putExtras(start.getExtras());
            }
        }
        // The main screen starts first, so the push link and the tapped action open above it and
        // Back returns there.
        startActivity(intent);
        if (start != null && "1".equals(start.getStringExtra("isPushInfo"))) {
            openPushLink();
        }
        if (action != null) {
            HomePageActionUtil.onAtiong(this, action);
        }
        // Finishing keeps the start screen out of the back stack.
        finish();
    }

    /** The link of the notice that PushService saved field by field ("type=5||stylecode=…"), through the router. */
    private void openPushLink() {
        android.content.SharedPreferences push = getSharedPreferences("pushMessage", Context.MODE_PRIVATE);
        StringBuilder link = new StringBuilder();
        // Keys are written in this fixed order and absent keys are skipped; with only stylecode A
        // and title B stored, the link is stylecode=A||title=B.
        for (String key : new String[]{"type", "stylecode", "iskit", "classid", "topicid", "url", "messageid", "title"}) {
            if (push.contains(key)) link.append(link.length() > 0 ? "||" : "").append(key).append('=').append(push.getString(key, ""));
        }
        // If nothing is stored, no link activity is opened.
        if (link.length() > 0) new GoToActivity(this).startWebActivity(this, link.toString());
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending move when the activity closes first, for example when the user leaves
        // during the delay, so no main screen starts afterwards.
        handler.removeCallbacks(goMain);
        super.onDestroy();
    }
}
