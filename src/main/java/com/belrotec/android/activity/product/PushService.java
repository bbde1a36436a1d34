/*
 * Handles a broadcast by fetching the current push message from the server on a background thread,
 * storing its link fields and text in the "pushMessage" preferences, and posting a notification
 * that opens WelcomeActivity. A notification is posted only when the server's current time lies
 * strictly between the message's start and end times and the text differs from the cached one.
 * onReceive must set the context and preferences before the download starts, because both the
 * worker thread and the handler read them. Two static helpers compare the current time with a
 * date-time string.
 */
package com.belrotec.android.activity.product;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.belrotec.R;
import com.belrotec.android.bll.PushJSONAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

@Deprecated
public class PushService extends BroadcastReceiver{

	/**
	 * Replaced on every onReceive and read later by the worker thread and by pushMesg.
	 */
	private Context context;
	private SharedPreferences sharedPreferences = null;
	@Override
	public void onReceive(Context context1, Intent intent) {
		// Assigned before DownloadPushInfo starts its thread, so the worker and handler see these
		// preferences.
		sharedPreferences = context1.getSharedPreferences("pushMessage",Context.MODE_PRIVATE);
		this.context = context1;
   	    DownloadPushInfo();
	}
	

	//States相关声明
	protected static final int PUSHINFONOTCHANGE =501,GETPUSHINFO = 500;
	/**
	 * Built without a Looper argument, so messages run on the thread that constructed this
	 * receiver; only GETPUSHINFO posts anything, and PUSHINFONOTCHANGE is ignored.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == PushService.GETPUSHINFO){
				String title = "示例商城";
				// Reads back the text that the worker committed just before sending GETPUSHINFO.
				String description = sharedPreferences.getString("message", null);
				pushMesg(title,description,R.drawable.ic_launcher);
			}						
		}
	};

	private void pushMesg(String title,String description,int icon) {
		this.context.getApplicationContext();
		Intent mIntent = new Intent(this.context, WelcomeActivity.class);
		mIntent.putExtra("description", description);
		mIntent.putExtra("promoteValue", title);
		mIntent.putExtra("isPushInfo", "1");
		
		// Because of request code 2 with FLAG_UPDATE_CURRENT, a later push updates the extras of
		// the existing PendingIntent instead of adding another one.
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 2, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		 // 把Notification传递给NotificationManager  
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(this.context.NOTIFICATION_SERVICE);  
  
        // 定义Notification的各种属性  
        long when = System.currentTimeMillis();   //设置通知时间, 默认为系统发出通知的时间  
        Notification notification = new Notification(icon, title,when);  
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "3");
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击通知后自动清除
        notification.iconLevel = 3;
        notification.contentIntent = contentIntent;
        // Reusing id 2 replaces any earlier push notification, so only the latest is shown.
        notificationManager.notify(2, notification);//显示通知 
	}
	
/**
 * 下载推送信息
 */
private void DownloadPushInfo() {
	// Runs the network request off the broadcast's thread and reports back through the handler.
	new Thread(new Runnable() {
		public void run() {
			// 判断是否通网
		if (Tools.isAccessNetwork(context)) {				
				HashMap<String, String> val = new HashMap<String, String>();							
				JSONObject jsonObject = AccessServer.get(context,
				"https://app7.shop.example/AppCategory.json", val,
						"getpushmessage");						
				if (jsonObject != null) {
					PushJSONAnalysis json = new PushJSONAnalysis();
					json.parse(jsonObject);
					if ("1".equals(json.getResult())) {																				
						String message = json.getMessage(); //通知内容  
						String startTime = json.getStartTime();//推送起始时间
						String endTime = json.getEndTime();//推送结束时间
						String nowTime = json.getNowTime();//系统时间						
						String UrlType = json.getUrlType(); //URL参数
						
						// 只留本条通知的链接：上一条通知的链接字段先清掉
						sharedPreferences.edit().remove("iskit").remove("stylecode").remove("type").remove("classid").remove("topicid").remove("url").remove("messageid").remove("title").commit();
						if(UrlType !=null && !UrlType.equals("")){
							// Pairs are separated by "||", for example "type=2||url=a=b" gives
							// "type=2" and "url=a=b".
							String[] UrlData = UrlType.split("\\|\\|"); // URL分割							
							for (int j = 0; j < UrlData.length; j++) {
								String[] UrlDatas = UrlData[j].split("=", 0);// 分割URL key value
								// A value that itself contains '=' is split into extra parts, so
								// the whole remainder after the first '=' is taken again:
								// "url=a=b" stores "a=b".
								if (UrlDatas.length > 2) {		
									UrlDatas[1] = UrlData[j].substring(UrlData[j].indexOf("=") + 1);
								}
								// Parts with no '=' are skipped, and keys outside the listed eight
								// are ignored.
								if (UrlDatas.length > 1) {
									if (UrlDatas[0].equals("iskit")) {										
										sharedPreferences.edit().putString("iskit",""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("stylecode")) {
										sharedPreferences.edit().putString("stylecode", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("type")) {
										sharedPreferences.edit().putString("type", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("classid")) {
										sharedPreferences.edit().putString("classid", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("topicid")) {
										sharedPreferences.edit().putString("topicid", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("url")) {
										sharedPreferences.edit().putString("url", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("messageid")) {
										sharedPreferences.edit().putString("messageid", ""+UrlDatas[1]).commit();
									} else if (UrlDatas[0].equals("title")) {
										sharedPreferences.edit().putString("title", ""+UrlDatas[1]).commit();
									}
								}
							}
						}
						
						
						
						 try {
						// Removes dashes, whitespace and colons so the timestamp becomes a single
						// number, e.g. "12:30:45" becomes 123045. The numbers only compare
						// correctly if all three strings use the same field order and width.
						String st1 = nowTime.replaceAll("[-\\s:]", ""); 
						String st2 = startTime.replaceAll("[-\\s:]", ""); 
						String st3 = endTime.replaceAll("[-\\s:]", ""); 
						long NowTime = Long.valueOf(st1.replaceAll("[-\\s:]", "")); 
						long StartTime = Long.valueOf(st2); 
						long EndTime = Long.valueOf(st3); 
						String CacheMessage = sharedPreferences.getString("message", null); //推送信息缓存	
							// The bounds are strict, so at exactly the start or end time nothing
							// is stored or sent.
							if(NowTime > StartTime && NowTime < EndTime)
							{
								// A new message is saved first so the handler reads it. An
								// unchanged message only sends PUSHINFONOTCHANGE.
								if(!message.equals(CacheMessage)){ //判断是否推送新消息
									sharedPreferences.edit().putString("message", ""+message).commit(); //保存消息内容
									   //进行推送
									handler.sendEmptyMessage(GETPUSHINFO);
								}else{
									 handler.sendEmptyMessage(PUSHINFONOTCHANGE);
								}
							}    
						 } catch (NullPointerException ex) { 
							 // A missing message or time field ends processing here with only a
							 // stack trace.
							 ex.printStackTrace(); 
						 }
					}
				}
			}	
		}
	}).start();
}

	
	/**
	 * 当前日期是否在字符串形式的日期之前
	 * @param sdate 日期字符串
	 * @return 无法解析时返回false
	 */
	public static boolean isDateBefore(String sdate){		
		boolean isbefore = false;
		Date date = new Date();
		// Parses using the default locale's date-time format, so the string must match that format
		// exactly.
		DateFormat df = DateFormat.getDateTimeInstance();
		try {
			isbefore = date.before(df.parse(sdate));
		} catch (ParseException e) {
		}		
		return isbefore;    
	}
	/**
	 * 当前日期是否在字符串形式的日期之后
	 * @param sdate 日期字符串
	 * @return 无法解析时返回false
	 */
	public static boolean isDateAfter(String sdate){
		boolean isafter = false;
		Date date = new Date();
		DateFormat df = DateFormat.getDateTimeInstance();
		try {
		// The comparison is strict, so a string equal to the current instant yields false.
		isafter = date.after(df.parse(sdate));
		} catch (ParseException e) {
		}
		return isafter;
	}
}
