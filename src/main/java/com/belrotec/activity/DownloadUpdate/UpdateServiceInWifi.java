/*
 * Downloads an APK in the background, resuming a partial file through an HTTP Range request, then
 * either shows an update popup over MainActivityGroup when it is in front or posts a notification
 * whose tap opens the package installer. onStartCommand reads the extras and resolves the target
 * file. It then either reuses an existing file that Tools.getUnInstallApkInfo accepts, or starts
 * updateRunnable on a worker thread. The worker calls downloadUpdateFile and reports through
 * updateHandler, whose branches end with stopSelf. savePath and saveFileName are static, so a
 * saveFileName extra stays in effect for later starts.
 */
package com.belrotec.activity.DownloadUpdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.ui.UpdatePopupWindows;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载APK，下载完成后若界面停留在MainActivityGroup上，那么弹出更新界面
 * 否则弹出通知，提示更新，点击后弹出安装界面
 * @param url:下载路径
 * @param saveFileName:APK名称
 * @param titleName:APP端提示名称
 */
public class UpdateServiceInWifi extends Service
{
	/**
	 * 下载的APK的保存地址
	 */
	public static String savePath = Environment.getExternalStorageDirectory() + "/exampleshop/apk/";
	/**
	 * 下载的APK名称
	 */
	public static String saveFileName = "exampleshop.apk";
	/**
	 * 通知栏的ID
	 */
	protected static int notifyID = 123123;
	/**
	 * 传过来的参数（下载地址）
	 */
	private String url = "";
	/**
	 * 下载成功
	 */
	private static final int DOWNLOAD_COMPLETE = 1;
	/**
	 * 下载失败
	 */
	private static final int DOWNLOAD_FAIL = 0;
	/**
	 * 下载的文件的本地路径
	 */
	public String apkPath = "";
	/**
	 * 保存APK的目录
	 */
	private File apkFileDir;
	/**
	 * 想要保存的文件对象
	 */
	public File apkFile;
	/**
	 * 版本信息
	 */
	public VersionJSONSAnalysis.VersionMSG versionMSG;
	
	// 通知栏的builder
	private NotificationCompat.Builder builder;
	int downloadCount = 0;
	/**
	 * Byte count of the file on disk, written by the worker thread and reset on each start and on
	 * failure; downloadUpdateFile seeds it with the existing length when resuming.
	 */
	long totalSize = 0;
	/**
	 * 通知栏管理器
	 */
	private NotificationManager updateNotificationManager = null;
	/**
	 * 要传递出去的Itent信息
	 */
	private Intent updateIntent = null;
	/**
	 * 点击通知之后要打开的页面
	 */
	private PendingIntent updatePendingIntent = null;
	
	/**
	 * Replaced only by a non-empty titleName extra, so the default stays otherwise.
	 */
	public String titleName = "示例商城";
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The system passes a null intent when it restarts the service after killing it; in that
		// case nothing is started.
		if (intent != null)
		{
			// 从Intent中得到titleName
			if (!TextUtils.isEmpty(intent.getStringExtra("titleName")))
			{
				titleName = intent.getStringExtra("titleName");
			}
			// 从Intent中得到saveFileName
			if (!TextUtils.isEmpty(intent.getStringExtra("saveFileName")))
			{
				saveFileName = intent.getStringExtra("saveFileName");
			}
			// 从Intent中得到url
			url = intent.getStringExtra("url");
			// 下载的新版本的apk地址
			apkPath = savePath + saveFileName;
			apkFileDir = new File(savePath);
			// 得到apk文件对象
			apkFile = new File(apkPath);
			// 将此序列化对象中得到版本信息
			versionMSG = (VersionJSONSAnalysis.VersionMSG) intent.getSerializableExtra("versionMSG");
			
			// The flag stays false while the file is prepared and is set true again on the popup
			// and failure paths.
			UILApplication.application.setRemindUpdate(false);
			
			downloadCount = 0;
			totalSize = 0;
			// An existing file is reused without downloading when Tools.getUnInstallApkInfo
			// returns true for it; otherwise the worker resumes from its current length.
			if (apkFile.exists())
			{
				if (Tools.getUnInstallApkInfo(UpdateServiceInWifi.this, apkPath))
				{
					// 判断Activity是否是前台应用
					if (MainActivityGroup.mContext != null && Tools.isTopActivity(UpdateServiceInWifi.this, "MainActivityGroup") && MainActivityGroup.isActive)
					{
						new UpdatePopupWindows(MainActivityGroup.mContext, apkFile, versionMSG).showAtLocation(MainActivityGroup.view, Gravity.CENTER, 0, 0);
						UILApplication.application.setRemindUpdate(true);
					} else
					{
						// Not in front, so the DOWNLOAD_COMPLETE handler branch posts the install
						// notification instead.
						updateHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
					}
				} else
				{
					new Thread(new updateRunnable()).start();
				}
			} else
			{
				new Thread(new updateRunnable()).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 下载文件（已存在的部分断点续传），返回已下载的总字节数
	 */
	public long downloadUpdateFile(String down_url, File file) throws Exception
	{
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try
		{
			URL url = new URL(Urls.toServer(down_url));
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(10 * 1000);
			httpConnection.setReadTimeout(20 * 1000);
			
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			
			if (apkFile.exists())
			{
				this.totalSize = apkFile.length();
				// Resumes after the bytes already saved; with 1000 bytes on disk this sends
				// "bytes=1000-".
				httpConnection.setRequestProperty("Range", "bytes=" + apkFile.length() + "-");
			}
			// 建立连接
			httpConnection.connect();
			// 判断文件是否存在
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
			{
				// Other error codes make getInputStream throw, so every failure reaches the
				// worker's catch and becomes DOWNLOAD_FAIL.
				throw new Exception("fail!");
			}
			// 开始下载
			httpConnection.getContentLength();
			// Only a 206 reply holds just the remaining bytes. Any other success, such as a 200
			// from a server that ignores Range, carries the whole file. The file is then
			// overwritten and the count restarts: 1000 bytes on disk plus a 5000-byte 200 reply
			// gives 5000, not 6000.
			boolean append = httpConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			if (!append)
			{
				this.totalSize = 0;
			}
			is = httpConnection.getInputStream();
			fos = new FileOutputStream(file, append);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, readsize);
				this.totalSize += readsize;
			}
			
		} finally
		{
			if (httpConnection != null)
			{
				httpConnection.disconnect();
			}
			if (is != null)
			{
				is.close();
			}
			if (fos != null)
			{
				fos.close();
			}
		}
		// This is the total on disk, including bytes from earlier runs, not only the bytes read in
		// this call.
		return this.totalSize;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	/**
	 * 创建一个更新线程
	 */
	class updateRunnable implements Runnable
	{
		/**
		 * Obtained once per runnable, and each run sends it at most once.
		 */
		Message message = updateHandler.obtainMessage();
		
		public void run()
		{
			try
			{
				// 再次判断文件是否存在
				if (!apkFileDir.exists())
				{
					apkFileDir.mkdirs();
				}
				if (!apkFile.exists())
				{
					apkFile.createNewFile();
				}
				// 传入参数，下载并得到总大小
				if (downloadUpdateFile(url, apkFile) > 0)
				{
					message.what = DOWNLOAD_COMPLETE;
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex)
			{
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				// 将变更的message对象发送出去
				updateHandler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructs the
	 * service, not on the download thread.
	 */
	private Handler updateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case DOWNLOAD_COMPLETE:
					// 判断Activity是否是前台应用
					if (Tools.isTopActivity(UpdateServiceInWifi.this, "MainActivityGroup"))
					{
						// 马上提示用户更新
						Uri uri = Uri.fromFile(apkFile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "application/vnd.android.package-archive");
						new UpdatePopupWindows(MainActivityGroup.mContext, apkFile, versionMSG).showAtLocation(MainActivityGroup.view, Gravity.CENTER, 0, 0);
						UILApplication.application.setRemindUpdate(true);
						
						// 销毁service
						stopSelf();
					} else
					{
						// 点击安装ＰendingIntent
						updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						builder = new NotificationCompat.Builder(UpdateServiceInWifi.this, "default");
						
						Uri uri = Uri.fromFile(apkFile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "application/vnd.android.package-archive");
						// The tap opens the system installer on the saved file.
						updatePendingIntent = PendingIntent.getActivity(UpdateServiceInWifi.this, 0, intent, 0);
						
						builder.setTicker("下载完成").setContentTitle("示例商城更新提醒:").setContent(null).setContentText("更新包已下载完成，点击安装。").setDefaults(Notification.DEFAULT_SOUND).setContentIntent(updatePendingIntent).setSmallIcon(R.drawable.ic_launcher)
								.setWhen(System.currentTimeMillis()).build();
						// The fixed notifyID makes a repeated completion replace the earlier
						// notification rather than add one.
						updateNotificationManager.notify(notifyID, builder.build());
						// 销毁service
						stopSelf();
					}
					break;
				case DOWNLOAD_FAIL:
					// Failure restores the remind flag and clears the counters, so the next start
					// begins from a clean state.
					UILApplication.application.setRemindUpdate(true);
					downloadCount = 0;
					totalSize = 0;
					// 销毁service
					stopSelf();
					break;
			}
		}
	};
	
}
