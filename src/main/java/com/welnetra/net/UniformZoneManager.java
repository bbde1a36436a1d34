/*
 * Wraps two POST calls so callers get a parsed bean, not raw text. Each method gives basePost a
 * URL, an API name, a method constant and an inner BaseAjaxCallBack<String>. That inner callback
 * passes onStart and onFailure to the caller unchanged. On success it turns the response string
 * into the target type with Gson before calling the caller's onSuccess. A parse problem reaches
 * the caller as onFailure with code -2.
 */
package com.welnetra.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.R;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.MatchKitSubListBean;

public class UniformZoneManager extends BaseBusinessManager {

	public static final String TAG = "UniformZoneManager";

	public static void addPromoteKit(final Context context, String json, final BaseAjaxCallBack<BaseBody> callBack) {

		basePost(context, Urls.AddPromoteKitUrl, json, Urls.AppSPPromoteApi, Urls.AddPromoteKit,
				new BaseAjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {

						super.onSuccess(t);

						try{
							// A new Gson is built for each response, with DataDeserializer
							// registered for BaseBody so that type is read through it.
							Gson gson = new GsonBuilder().registerTypeAdapter(BaseBody.class, new DataDeserializer<BaseBody>(BaseBody.class)).create();
							BaseBody base =  gson.fromJson(t, BaseBody.class);
							callBack.onSuccess(base);

						}catch (Exception e){
							e.printStackTrace();
							// The caller's onSuccess runs inside the same try, so an exception
							// thrown there also lands here and is reported as -2 with the
							// parseError text. The context must still be able to supply that
							// string.
							callBack.onFailure(-2, context.getResources().getString(R.string.parseError));

						}
					}

					@Override
					public void onStart() {

						super.onStart();
						callBack.onStart();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {

						super.onFailure(errorNo, strMsg);
						callBack.onFailure(errorNo, strMsg);
					}

				});
	}


	public static void matchKitSubList(final Context context, String json, final BaseAjaxCallBack<MatchKitSubListBean> callBack) {

		basePost(context, Urls.MatchKitSubListUrl, json, Urls.AppSPPromoteApi, Urls.MatchKitSubList,
				new BaseAjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {

						super.onSuccess(t);

						try{

							// Same pattern as addPromoteKit, with DataDeserializer registered for
							// MatchKitSubListBean instead.
							Gson gson = new GsonBuilder().registerTypeAdapter(MatchKitSubListBean.class, new DataDeserializer<MatchKitSubListBean>(MatchKitSubListBean.class)).create();

							MatchKitSubListBean base =  gson.fromJson(t, MatchKitSubListBean.class);

							callBack.onSuccess(base);

						}catch (Exception e){
							e.printStackTrace();
							callBack.onFailure(-2, context.getResources().getString(R.string.parseError));

						}
					}

					@Override
					public void onStart() {

						super.onStart();
						callBack.onStart();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {

						super.onFailure(errorNo, strMsg);
						callBack.onFailure(errorNo, strMsg);
					}

				});
	}


}
