/*
 * Requests the content of one fixed ad record and hands its HTML to a LivingDetail fragment.
 * getNetMsg sends a fixed adid through LivingDetailManager. On success the callback parses the
 * response as JSON, reads the Body string, parses that again and passes its AdContent field to
 * LivingDetail.Success. A failure, a null result or a JSON error closes the progress dialog, and a
 * failure or null result also shows an error toast while the fragment is attached.
 */
package com.belrotec.activity.bargain;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class LivingDetailPercenter {

	private LivingDetail mLivingDetail;
	
	public LivingDetailPercenter(LivingDetail livingDetail) {
		mLivingDetail = livingDetail;
	}
	
	/** 
	@Description 请求网络接口 */
	public void getNetMsg(Context context) {
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
		object.put("adid", "6145");
		LivingDetailManager.getLivingMessage(context, Urls.getCutActivityDetail, object.toJSONString(), mAjaxCallBack);
	}
	
	public int getScreenWidth(Context mContext) {
		WindowManager manager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	
	private FinalAjaxCallBack mAjaxCallBack = new FinalAjaxCallBack() {
		
		@Override
		public void onFailure(Throwable t, int strMsg, String strResult) {
			super.onFailure(t, strMsg, strResult);
			Tools.ablishDialog();
			// getActivity is null once the fragment is detached, so the toast is skipped then.
			if(mLivingDetail!=null && mLivingDetail.getActivity()!=null)
			Toast.makeText(mLivingDetail.getActivity(), R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (null != result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Body is itself a JSON-encoded string, hence the second parse; a missing key
					// throws JSONException and lands in the catch.
					String body = jsonObject.getString("Body");
					JSONObject jsonObject2 = new JSONObject(body);
					String adContent = jsonObject2.getString("AdContent");
					mLivingDetail.Success(adContent);
				} catch (JSONException e) {
					e.printStackTrace();
					Tools.ablishDialog();
				}
				
			} else {
				Tools.ablishDialog();
				if(mLivingDetail!=null && mLivingDetail.getActivity()!=null)
				Toast.makeText(mLivingDetail.getActivity(), R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
