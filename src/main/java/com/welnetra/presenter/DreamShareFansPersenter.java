/*
 * Sends a fan invite lookup for a customer and passes the reply's Body to the DreamShareFans
 * screen. getNetData builds a fastjson request from the customer code, the encrypted code and the
 * fan code, and posts it through DreamPlanManager with the screen as Context. The callback calls
 * Tools.ablishDialog on every outcome and shows an error toast only on network failure.
 */
package com.welnetra.presenter;

import android.widget.Toast;

import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.DreamPlan.Other.DreamShareFans;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamShareFansPersenter {
	private DreamShareFans mShareFans;
	
	public DreamShareFansPersenter(DreamShareFans shareFans)
	{
		this.mShareFans = shareFans;
	}

	public void getNetData(String cusCode, String encryptCusCode, String FanCode)
	{
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		jsonObject.put("cusCode", cusCode);
		jsonObject.put("EncryptCusCode", encryptCusCode);
		jsonObject.put("FanCode", FanCode);
		DreamPlanManager.getDreamPlanInvite(mShareFans, jsonObject.toJSONString(), mFinalAjaxCallBack);
	}
	
	private FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack()
	{ 
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
			Toast.makeText(mShareFans, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t)
		{
			super.onSuccess(t);
			if(t != null)
			{
				try {
					JSONObject object = new JSONObject(t);
					// getString returns Body as JSON text even when it is an object, so the screen
					// must parse it itself; a missing Body throws and only closes the dialog.
					String body = object.getString("Body");
					if(body != null)
					{
						mShareFans.loadMessageSuccess(body);
					}
					Tools.ablishDialog();
				} catch (JSONException e)
				{
					Tools.ablishDialog();
					e.printStackTrace();
				}
			}
			else
			{
				Tools.ablishDialog();
			}
		};
	};
}
