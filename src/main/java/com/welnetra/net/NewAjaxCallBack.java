/*
 * Receives NetWorkSyncTask results: onStart first, then raw body or error string.
 */
package com.welnetra.net;

/**
 * 我们的AjaxCallback，只需要出现onStart,onSucess,onFailure，不需要onRead和onUpload
 */
public interface NewAjaxCallBack {
	public void onStart();
	public void onSuccess(String t);
	public void onFailure(String errorMessage);
}
