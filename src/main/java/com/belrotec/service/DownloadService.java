package com.belrotec.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.welnetra.net.Urls;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from apkUrl once a bound client calls start(), then opens the
 * installer. verMsg is the update text shown to the user.
 */
public class DownloadService extends Service {

    public static String apkUrl = "";
    public static String verMsg = "";

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        public void start() {
            if (downloading) return;
            downloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File apk = new File(Environment.getExternalStorageDirectory() + "/belrotec/apk/", "belrotec.apk");
                    boolean ok = false;
                    try {
                        apk.getParentFile().mkdirs();
                        HttpURLConnection conn = (HttpURLConnection) new URL(Urls.toServer(apkUrl)).openConnection();
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                        }
                        ok = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final boolean done = ok;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (done) {
                                Tools.installApk(DownloadService.this, apk);
                            } else {
                                Toast.makeText(DownloadService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
                            }
                            stopSelf();
                        }
                    });
                }
            }).start();
        }
    }
}
