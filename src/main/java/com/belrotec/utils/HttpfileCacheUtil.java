/*
 * Caches home page responses as private files and reads them back on a background thread, and
 * keeps a per-page string in the homepagecache preferences. saveCache and loadCache both use only
 * the part of the name after the last '/', so a full path and its final segment map to the same
 * file. loadCache replies through the caller's handler with MSG_SHWODATA and the parsed
 * HomePageData when the cached text passes BasePackageParser's check and parses. Every other
 * outcome sends MSG_LOADDATA, including an empty identity, a missing file and any exception.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.belrotec.android.entity.homepage.HomePageData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class HttpfileCacheUtil {

    /**
     * 上次打开应用时的推荐页的文件名
     */
    public static final String TuiJianPage = "FirstPage";
    public static final String MBS_sub_page = "MBS_sub_page";
    public static final int MSG_SHWODATA = 0;
    public static final int MSG_LOADDATA = 1;

    public static void saveCache(final Context ctx, final String name, final String data) {
        // Writes on a new thread and discards any exception, so the caller learns nothing of
        // success or failure.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Example: "a/b/page42" is stored as "page42"; a name with no '/' is used
                    // whole, since lastIndexOf returns -1.
                    String FileName = name.substring(name.lastIndexOf("/") + 1);
                    ctx.deleteFile(FileName);
                    FileOutputStream fos = ctx.openFileOutput(FileName, Context.MODE_PRIVATE);
                    // getBytes here and new String in loadCache both use the platform default
                    // charset, so the text survives the round trip only if that charset is the
                    // same at save and at load.
                    fos.write(data.getBytes());
                    fos.flush();
                    fos.close();
                } catch (Exception e) {

                }
            }
        }.start();

    }


    public static void loadCache(final Activity ctx, final String CustomPageIdentity, final Handler handler) {
        if (TextUtils.isEmpty(CustomPageIdentity)) {
            // An empty identity skips the file read and asks the caller for fresh data at once, on
            // the calling thread.
            handler.sendEmptyMessage(HttpfileCacheUtil.MSG_LOADDATA);
            return;
        }
        new Thread() {
            @SuppressWarnings("deprecation")
            public void run() {
                try {

                    String FileName = CustomPageIdentity.substring(CustomPageIdentity.lastIndexOf("/") + 1);
                    FileInputStream fis = ctx.openFileInput(FileName);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Reads the whole file into memory in 8 KB chunks until read returns -1 at end
                    // of stream.
                    byte[] buffer = new byte[1024 * 8];
                    int len = 0;
                    while ((len = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    bos.close();
                    fis.close();
                    String lastData = new String(bos.toByteArray());
                    // When the basic result check fails, the caller is told to load data.
                    if (BasePackageParser.getBasicResult(ctx, lastData)) {
                        HomePageData homePageData = HomePageParser.parseHomePageData(lastData, true);
                        if (homePageData != null) {
                            Message msg = new Message();
                            msg.obj = homePageData;
                            msg.what = HttpfileCacheUtil.MSG_SHWODATA;
                            // Sent from the worker thread; the handler runs the message on its own
                            // looper.
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(HttpfileCacheUtil.MSG_LOADDATA);
                        }
                    } else {
                        handler.sendEmptyMessage(HttpfileCacheUtil.MSG_LOADDATA);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(HttpfileCacheUtil.MSG_LOADDATA);
                }
            }
        }.start();

    }


    public static void savePaegVersionCode(Context context, String pageIdStr,
                                           String lastData) {
        // A null page id is ignored, while a null value passed to putString removes the stored
        // entry.
        if (pageIdStr == null)
            return;
        SharedPreferences shares = context.getSharedPreferences("homepagecache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.putString(pageIdStr, lastData);
        // commit writes synchronously, so the calling thread waits until the preferences are
        // saved.
        editor.commit();
    }

    public static String getPaegVersionCode(Context context, String pageIdStr) {
        if (pageIdStr == null || context == null)
            return null;
        SharedPreferences shares = context.getSharedPreferences("homepagecache", Context.MODE_PRIVATE);
        if (shares == null)
            return null;
        // Returns null when nothing was stored for this page id.
        return shares.getString(pageIdStr, null);
    }


    public static void savePkg(final String url, final String defaultUrl) {
    }
}
