/*
 * Downloads an APK from the URL in its start intent into external storage on a background thread
 * and shows progress in one notification. A partial file is resumed with an HTTP Range request.
 * The worker thread sends a single message to updateHandler on the main thread. On success the
 * handler turns the notification into an install prompt and launches the installer; on failure it
 * shows an error. In both cases the service then stops itself. Progress counters and file fields
 * are shared between the worker and the handler, and each start resets them.
 */
package com.belrotec.activity.DownloadUpdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	/* 下载包安装路径 */
	public static String savePath = Environment.getExternalStorageDirectory() + "/belrotec/apk/";
	/**
	 * Because this field is static, each start that carries a saveFileName overwrites it, and a
	 * later start without one reuses the last name.
	 */
	public static String saveFileName = "belrotec.apk";
	/**
	 * Progress, completion and failure all reuse this one ID, so each stage replaces the previous
	 * notification.
	 */
	protected static int notifyID = 123123;
	private static final int DOWNLOAD_COMPLETE = 1;
	private static final int DOWNLOAD_FAIL = 0;


	private String url = "";
	public String apkPath = "";

	public File apkFile;
	private File apkFileDir;

	int downloadCount = 0;// 已通知的下载进度（百分比）
	long totalSize = 0;// 已下载的字节数
	private RemoteViews contentView;

	// 通知
	private NotificationManager updateNotificationManager = null;
	// 通知栏跳转Intent
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	private NotificationCompat.Builder builder;

	public String titleName = "梦芭莎";

	/**
	 * A null intent does nothing. Each valid start resets the counters and spawns a new download
	 * thread.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null){

			if (!TextUtils.isEmpty(intent.getStringExtra("titleName"))) {
				titleName = intent.getStringExtra("titleName");
			}

			if (!TextUtils.isEmpty(intent.getStringExtra("saveFileName"))) {
				saveFileName = intent.getStringExtra("saveFileName");
			}
			url = intent.getStringExtra("url");

			apkPath = savePath + saveFileName;
			apkFileDir = new File(savePath);
			apkFile = new File(apkPath);

			updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// 点击通知跳转到主界面
			updateIntent = new Intent(this, MainActivityGroup.class);
			updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Tapping the notification while the download runs brings the main screen forward; the
			// complete case swaps this for an install intent.
			updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);

			builder = new NotificationCompat.Builder(this)
					.setTicker("开始下载")
					.setContentTitle(titleName)
					.setContentText("0%")
					.setContentIntent(updatePendingIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis());

			updateNotificationManager.notify(notifyID, builder.build());
			// The remind flag is false while downloading and is set back to true on both
			// completion and failure.
			UILApplication.application.setRemindUpdate(false);
			downloadCount = 0;
			totalSize = 0;
			new Thread(new updateRunnable()).start();// 在后台线程中下载
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The handler is created as a field while the service is built on the main thread, so its
	 * messages are handled there.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_COMPLETE:
					// 点击安装PendingIntent
					Uri uri = Uri.fromFile(apkFile);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
					updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);

					// setContent(null) removes the progress RemoteViews so the plain completion
					// text is what shows.
					builder.setTicker("下载完成")
							.setContentTitle(titleName)
							.setContent(null)
							.setContentText("下载完成，点击安装。")
							.setDefaults(Notification.DEFAULT_SOUND)
							.setContentIntent(updatePendingIntent)
							.setSmallIcon(R.drawable.ic_launcher)
							.setWhen(System.currentTimeMillis())
							.build();

					updateNotificationManager.notify(notifyID, builder.build());
					UILApplication.application.setRemindUpdate(true);

					// 安装应用
					Tools.installApk(UpdateService.this, apkFile);
					// 停止服务
					stopSelf();
					break;
				case DOWNLOAD_FAIL:
					// 下载失败
					builder.setTicker("下载失败")
							.setContentTitle(titleName)
							.setContent(null)
							.setContentText(titleName + "新版本下载失败。")
							.setContentIntent(updatePendingIntent)
							.setSmallIcon(R.drawable.ic_launcher)
							.setWhen(System.currentTimeMillis())
							.build();

					updateNotificationManager.notify(notifyID, builder.build());
					UILApplication.application.setRemindUpdate(true);

					downloadCount = 0;
					totalSize = 0;
					stopSelf();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * One Message is obtained per run and sent at most once, either complete or fail.
	 */
	class updateRunnable implements Runnable {
		Message message = updateHandler.obtainMessage();

		public void run() {
			try {
				// The directory and an empty file are created here, so downloadUpdateFile always
				// finds the file and always sends a Range header; for an empty file that header is
				// "bytes=0-".
				if (!apkFileDir.exists()) apkFileDir.mkdirs();
				if (!apkFile.exists()) apkFile.createNewFile();

				if (downloadUpdateFile(url, apkFile) > 0) {
					message.what = DOWNLOAD_COMPLETE;
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	// 下载url对应的文件，已有部分时断点续传追加写入
	public long downloadUpdateFile(String down_url, File file)
			throws Exception {
		int responseCode = 0;

		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection con = null;
		try {
			URL url = new URL(Urls.toServer(down_url));
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);  // 超时时间设为20秒
			con.setRequestProperty("User-Agent", "PacificHttpClient");//设置请求属性
			// Bytes already on disk are counted into totalSize, and only the rest is requested.
			if (apkFile.exists()) {
				totalSize = apkFile.length();
				con.setRequestProperty("Range", "bytes=" + apkFile.length() + "-");
			}
			con.connect();
			responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			// Any reply other than 206 is treated as the full body: the count restarts at zero,
			// and the stream below opens in overwrite mode instead of append.
			if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
				totalSize = 0;
			}
			// The expected total is the bytes still to come plus the bytes already held. For
			// example, 3,000,000 on disk with a 206 of 7,000,000 gives 10,000,000.
			int length = (int) (con.getContentLength() + totalSize);
			is = con.getInputStream();
			fos = new FileOutputStream(file, responseCode == HttpURLConnection.HTTP_PARTIAL);
			byte[] buffer = new byte[4096];

			int readLength = 0;
			while ((readLength = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readLength);
				totalSize += readLength;
				int downloadPrecent = (int) (totalSize * 100 / length);
				// 进度每增长2%才刷新一次通知
				if(downloadCount!=0 && (downloadPrecent-2<=downloadCount)){ continue; }
				downloadCount+=2;
				contentView = new RemoteViews(getPackageName(), R.layout.notification_update_layout);
				contentView.setTextViewText(R.id.tv_name, saveFileName + "正在下载到/belrotec/apk");
				contentView.setTextViewText(R.id.tv_progress, downloadCount + "%");
				contentView.setProgressBar(R.id.progressbar, 100, downloadCount, false);
				builder.setContent(contentView).setContentIntent(updatePendingIntent);
				updateNotificationManager.notify(notifyID, builder.build());

			}
		} finally {
			if (con != null)
				con.disconnect();
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
		return totalSize;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
