/*
 * Works as the app's Application class and sets up process-wide state in onCreate. It stores
 * itself in application, picks the preferences name and measures memory to set lowMomery. It then
 * creates the placeholder bitmaps, the FinalBitmap loader, the HTTP client and the clipboard and
 * screenshot checks, and registers a connectivity receiver. Screens read and write the public
 * statics directly. The shop-code database session is created lazily on the first getDaoSession
 * call.
 */
package com.belrotec.android.activity.product;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.belrotec.businessadviser.dao.DaoSession;
import com.belrotec.businessadviser.dao.ShopCodeDao;
import com.belrotec.service.NetWorkStatusChangedReceiver;
import com.belrotec.utils.CheckClipboardManager;
import com.belrotec.utils.CheckScreenShotManager;
import com.belrotec.utils.SharePreferenceBaseUtil;
import com.belrotec.utils.SharePreferenceUtil;
import com.google.gson.Gson;

import net.tsz.afinal.FinalBitmap;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Application: holds the app-wide objects (image loader, Gson, placeholder bitmaps) and the
 * state that screens share, and starts the clipboard and screenshot checks.
 */
public class UILApplication extends Application {

    /**
     * Null until onCreate runs, which is the first thing the process does before any activity
     * starts.
     */
    public static UILApplication application;
    public static FinalBitmap mFinalBitmap;
    /**
     * A single Gson instance reused for all JSON mapping.
     */
    public static Gson mGson = new Gson();

    /** Placeholders shown while an image loads or when it fails. */
    public static Bitmap DefaultImageBg;
    public static Bitmap UserDefaultImageBg;
    public static Bitmap defaulGrayBg;
    public static Bitmap DefaultHomePageImageBGBitmap;

    /** True on devices with little memory: lists then load smaller images. */
    public static boolean lowMomery;

    /** Signed in to the shop / to live video. */
    public static boolean isLogin;
    public static boolean ZBLogin;

    /** The member's verified phone and e-mail, as the account screens last read them. */
    public static String user_phone;
    public static String user_email;

    /** Whether the tab host has started, and how often it was opened in this run. */
    public static boolean isMainActivityGroupStart;
    public static int startTime;

    private static DaoSession daoSession;

    /** False while a new version is downloading, so no second update prompt is shown. */
    public boolean isRemindUpdate = true;

    /** True while the egg game screen is open. */
    public boolean isEggGameIng;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Set first, before any of the inits below might read preferences through the base
        // utility.
        SharePreferenceBaseUtil.mSharedPreferencesName = SharePreferenceUtil.NAME;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Marks the device as low on memory when Android reports a low-RAM device or a heap class
        // of 64 MB or less; a 128 MB heap counts only if the device is low-RAM, and a null manager
        // gives false.
        lowMomery = am != null && (am.isLowRamDevice() || am.getMemoryClass() <= 64);
        // Each placeholder is a separate solid bitmap, so recycling one does not affect the
        // others.
        DefaultImageBg = solid(0xFFF5F5F5);
        DefaultHomePageImageBGBitmap = solid(0xFFF5F5F5);
        UserDefaultImageBg = solid(0xFFDDDDDD);
        defaulGrayBg = solid(0xFFEEEEEE);
        mFinalBitmap = FinalBitmap.create(this);
        // These singletons are given the application context once, here, before any screen can use
        // them.
        com.belrotec.net.HttpClient.getInstance().init(this);
        CheckClipboardManager.getInstance().init(this);
        CheckScreenShotManager.getInstance().init(this);
        // Android delivers CONNECTIVITY_ACTION only to receivers registered at run time.
        registerReceiver(new NetWorkStatusChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setRemindUpdate(boolean remindUpdate) {
        isRemindUpdate = remindUpdate;
    }

    /** The session of the local shop-code database (opened on first use). */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Synchronized, so two threads calling at the same time still open the database only once.
        if (daoSession == null) {
            // At version 1, onCreate creates the ShopCodeDao table; the true argument makes
            // greenDAO use CREATE TABLE IF NOT EXISTS.
            SQLiteDatabase db = new SQLiteOpenHelper(context.getApplicationContext(), "belrotec_shopcode.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    ShopCodeDao.createTable(db, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
            configs.put(ShopCodeDao.class, new DaoConfig(db, ShopCodeDao.class));
            // The Session identity scope returns the same entity object when the same row is
            // loaded twice within this session.
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession;
    }

    private static Bitmap solid(int color) {
        // A 4 by 4 ARGB_8888 bitmap takes only 64 bytes and is stretched to whatever size the view
        // needs.
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }
}
