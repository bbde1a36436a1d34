/*
 * Starts or stops Xiaomi push according to the user's receivepush preference. It routes the SDK's
 * log output into LogUtils.d under the MITAG tag and binds or clears the push alias. Registration
 * is requested only from the main process. The receiver calls setAlias after a successful
 * registration.
 */
package com.belrotec.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushUtil {
	  public static void initXiaoMiPush(Context context)
	  {
		  
		  // receivepush defaults to 1; any other stored value unregisters instead of registering.
		  if (context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("receivepush", 1)!=1) {
			  
			  MiPushClient.unregisterPush(context);
		}else {
			if(shouldInit(context))
				MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
			
		}
          // The logger is installed on both paths, after register or unregister has been
          // requested.
          Logger.setLogger(context, new LoggerInterface()
          {
              @Override
              public void setTag(String tag)
              {
                  // ignore
              }
              @Override
              public void log(String content, Throwable t)
              {
                  LogUtils.d("MITAG", content, t);
              }
              @Override
              public void log(String content)
              {
                  LogUtils.d("MITAG", content);
              }
          });
	  }
    // 仅在主进程中初始化推送
    private  static  boolean shouldInit(Context context) {
        // The main process is the one whose name equals the package name; secondary processes
        // carry a suffix and make this return false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    public static void setAlias(Context context) {
    	// The same "user" file read in LoginUtil.
    	SharedPreferences uv = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    	String cuscode = uv.getString("u_cuscode", "");
    	// Does nothing when nobody is logged in, so a device without a customer code gets no
    	// alias.
    	if (!cuscode.equals("")) {
    		MiPushClient.setAlias(context, cuscode, null);
		}
    	
	}
    /**
     * The caller must pass the alias to remove, because nothing here records which alias was set.
     */
    public static void clearAlias(Context context,String alias) {
    	MiPushClient.unsetAlias(context, alias, null);
	}
}
