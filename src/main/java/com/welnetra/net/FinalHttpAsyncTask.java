/*
 * Runs one blocking FinalHttp POST on a background thread and reports to a callback on the UI
 * thread. The callback gets onStart before the request, onSuccess with the body only when it is
 * non-empty and the task was not cancelled, and then onFinish. The url, entity and callback
 * setters must be called before execute, because doInBackground and the hooks read those fields.
 */
package com.welnetra.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.belrotec.utils.LogUtils;

import net.tsz.afinal.FinalHttp;

import org.apache.http.entity.StringEntity;

public class FinalHttpAsyncTask extends AsyncTask<FinalHttp, Void, String> {
	
	private String url;
	private StringEntity stringEntity;
	private BaseAjaxCallBack<String> callBack;
	
	public void setCallBack(BaseAjaxCallBack<String> callBack) {
		this.callBack = callBack;
	}

	public void setStringEntity(StringEntity stringEntity) {
		this.stringEntity = stringEntity;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callBack != null) callBack.onStart();
	}
	
	@Override
	protected String doInBackground(FinalHttp... https) {
		String s = null;
		if (!isCancelled()) {
			// Only the first FinalHttp passed to execute is used, so it must already carry the
			// caller's headers and timeout.
			s = (String) https[0].postSync(url, stringEntity, null);
		}
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtils.d("HttpConnect", url + "  response   " + result);
		if (!isCancelled() && !TextUtils.isEmpty(result)) {

			if (callBack != null) callBack.onSuccess(result);
		}
		// Runs after every completed task, including an empty reply where neither success nor
		// failure is reported; a cancelled task goes to onCancelled instead, so onFinish is
		// skipped.
		if (callBack != null) callBack.onFinish();
	}

	@Override
	protected void onCancelled() {
		LogUtils.d("HttpConnect", url + "  response   onCancelled" + "--not result");
		super.onCancelled();
	}

	@Override
	protected void onCancelled(String result) {
		LogUtils.d("HttpConnect", url + "  response   onCancelled  " + result);
		super.onCancelled(result);
	}


}
