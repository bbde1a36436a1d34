/*
 * Static pass-through that forwards a theme request to AppStartManager with a caller-supplied
 * callback.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.AppStartManager;
import com.welnetra.net.FinalAjaxCallBack;

public class AppStartPresenter {

	public static void GetThemeUrl(Context context,String theme,FinalAjaxCallBack callCack){
		AppStartManager.GetThemeUrl(context,theme, callCack);
	}
}
