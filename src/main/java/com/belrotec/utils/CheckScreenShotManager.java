/*
 * Watches the system image stores while an activity is in the foreground and opens a one-key share
 * for a freshly taken screenshot. On each resume it records the start time, clears the path cache
 * and registers a new observer for the internal and external image URIs; on pause it unregisters
 * it and resets that state. A change notice makes parseMedia read the newest image of each store
 * and pass it to checkScreenShot, which accepts only recent, screen-sized images with a screenshot
 * keyword in their path. Screen size is measured once, at the first activity creation.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 用于检查用户是否发生截图分享
 * 通过监听多媒体图片uri的变化，取最新的一张图片，
 * 按拍摄时间、屏幕尺寸、路径关键字判断是否为截图
 */
public class CheckScreenShotManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Both stores are registered on resume and queried in this order on every change.
     */
    private static final Uri[] URIS = {MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI};
    private static final String[] MEDIA_PROJECTIONS = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT};
    /**
     * Matched as lowercase substrings of the image path, in either language.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截图", "截屏"};
    /**
     * Filled once by the first onActivityCreated and never re-measured, so it keeps the
     * orientation of that moment.
     */
    private Point mScreenSize = null;
    /**
     * Wall-clock time of the last resume; images taken earlier are rejected, and it is reset to 0
     * on pause.
     */
    private long mStartListenTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths already reported since the last resume, so that repeated change notices for one
     * screenshot share it once; cleared on resume and pause.
     */
    private final Set<String> mPathCache = new LinkedHashSet<>();
    private WeakReference<Context> mContext;
    /**
     * True only between a resume and the next pause; sharing is gated on it.
     */
    private boolean isInTop = false;
    private MediaObserver mObserver;

    private CheckScreenShotManager() {
    }

    public static CheckScreenShotManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // The Application context is used for queries and sharing, so they do not depend on which
        // activity is current.
        mContext = new WeakReference<>((Context) application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first created activity measures the screen; a missing window service leaves it
        // unset for the next one.
        if (mScreenSize != null)
            return;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return;
        Display dis = wm.getDefaultDisplay();
        mScreenSize = new Point();
        dis.getSize(mScreenSize);
        LogUtils.d("mScreenSize = " + mScreenSize);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mStartListenTime = System.currentTimeMillis();
        mPathCache.clear();
        isInTop = true;
        // A fresh observer per resume, bound to a main-looper handler, so onChange and its queries
        // run on the main thread.
        mObserver = new MediaObserver(mHandler);
        for (Uri uri : URIS) {
            activity.getContentResolver().registerContentObserver(uri, false, mObserver);
        }
    }

    private class MediaObserver extends ContentObserver {

        private MediaObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.d("MediaContentObserver: onChange = " + selfChange);
            parseMedia();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unregisters only when an observer exists; the finally block resets the state even if
        // unregistering throws.
        if (mObserver != null) {
            try {
                activity.getContentResolver().unregisterContentObserver(mObserver);
            } catch (Exception e) {
                LogUtils.e(e);
            } finally {
                mObserver = null;
                mStartListenTime = 0;
                mPathCache.clear();
                isInTop = false;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 依次查询各个uri下最新的一张图片，若是截图且当前在前台则发起分享
     * 某个uri查询不到结果时继续查询下一个uri
     */
    private void parseMedia() {
        // One cursor is reused across stores, closing the previous one before the next query and
        // the last one in finally.
        Cursor cursor = null;
        try {
            for (Uri uri : URIS) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The sort order carries a limit clause so only the most recently added row of the
                // store is read.
                cursor = mContext.get().getContentResolver().query(uri, MEDIA_PROJECTIONS, null, null, "date_added desc limit 1");
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                    // A store whose newest image fails the check is passed over and the next store
                    // is still queried.
                    if (checkScreenShot(path, dateTaken, width, height)) {
                        // 只在当前Activity反馈截图
                        if (isInTop) {
                            Tools.oneKeyShareWithLocalImage(mContext.get(), "", "梦芭莎图片分享", "梦芭莎图片分享", path, "999");
                        }
                    }
                } else {
                    // If one store returns no row, the next store is still queried.
                    continue;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 检查当前照片是否属于截屏
     * 只处理开始监听之后、10秒之内拍摄的图片；
     * 尺寸需与屏幕一致，路径需包含截图关键字，已处理过的路径不再重复返回
     *
     * @param path      截图路径
     * @param dateTaken 截图存储时的系统时间戳
     * @param width     截图宽度
     * @param height    截图高度
     * @return 返回校验结果
     */
    private boolean checkScreenShot(String path, long dateTaken, int width, int height) {
        // Rejects images taken before listening started on the current resume.
        if (dateTaken < mStartListenTime) {
            return false;
        }
        // Also rejects images older than 10000 ms, e.g. one taken 12 s ago.
        if (System.currentTimeMillis() - dateTaken > 10000) {
            return false;
        }
        // In portrait, the width must equal the screen x size. Otherwise, the height must equal
        // the shorter screen side.
        int orientation = mContext.get().getResources().getConfiguration().orientation;
        // For a screen measured at 1080x1920, a portrait capture must be 1080 wide and a landscape
        // one 1080 high.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (width != mScreenSize.x)
                return false;
        } else if (height != Math.min(mScreenSize.x, mScreenSize.y))
            return false;
        // A path already reported since the last resume is not returned again.
        if (mPathCache.contains(path)) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A lowercased copy is matched against the keywords, while the path as read is cached, as
        // the earlier cache lookup expects.
        String lowerPath = path.toLowerCase();
        // The first matching keyword caches the path and accepts the image; no match leaves the
        // cache unchanged.
        for (String keyWork : KEYWORDS) {
            if (lowerPath.contains(keyWork.toLowerCase())) {
                mPathCache.add(path);
                return true;
            }
        }

        return false;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call.
     */
    private static final class SingleHolder {
        private static final CheckScreenShotManager INSTANCE = new CheckScreenShotManager();
    }

}
