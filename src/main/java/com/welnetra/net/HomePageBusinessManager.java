/*
 * Sends home-page requests to the server and, for two of them, turns the JSON reply into an entity
 * object. The three page-data methods pass a caller-built JSON string and listener straight to
 * FinalHttpClient.postJsonAPI7 with the R.string.spapiuser and R.string.spapipwd resource strings.
 * requestLottery builds its own JSON body. Both requestLottery and getVideoUrl wrap the caller's
 * typed callback in a String callback that parses the reply with Gson and DataDeserializer before
 * forwarding it.
 */
package com.welnetra.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.R;
import com.belrotec.android.entity.GetVideoUrl;
import com.belrotec.android.entity.Lottery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页相关
 */
public class HomePageBusinessManager extends BaseBusinessManager {

	/**
	 * Uses the Urls.DecorateApi name with Urls.GetData; requestPageProductListData and getVideoUrl
	 * also use Urls.DecorateApi.
	 */
	public static void requestPageData(Context context, String data,
			FinalAjaxCallBack listener) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetDataUrl, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.DecorateApi,
				Urls.GetData, listener);
	}

	/**
	 * Unlike its neighbours, this goes to the product API, Urls.APPSPProductApi, with
	 * Urls.ProductListMethod.
	 */
	public static void requestGuessYouLikeData(Context context, String data,
			FinalAjaxCallBack listener) {
		FinalHttpClient.postJsonAPI7(context, Urls.ProductListUrl, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				Urls.ProductListMethod, listener);
	}

	public static void requestPageProductListData(Context context, String data,
			FinalAjaxCallBack listener) {

		FinalHttpClient.postJsonAPI7(context, Urls.GetRecommendsUrl, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.DecorateApi,
				Urls.GetRecommends, listener);
	}

	/**
	 * 请求抽奖
	 */
	public static void requestLottery(final Context context, String cusCode,
			String encryptCusCode, String lotteryCode, String reason,
			String orderCode, final BaseAjaxCallBack<Lottery> callBack) {
		// CusCode, EncryptCusCode and LotteryCode are put as given. Reason and OrderCode are put
		// only when non-empty, so a null or "" value leaves the key out of the body.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CusCode", cusCode);
			jsonObject.put("EncryptCusCode", encryptCusCode);
			jsonObject.put("LotteryCode", lotteryCode);
			if (!TextUtils.isEmpty(reason))
				jsonObject.put("Reason", reason);
			if (!TextUtils.isEmpty(orderCode))
				jsonObject.put("OrderCode", orderCode);
		} catch (JSONException e) {
			// A JSONException is printed, and the request is still sent with whatever fields were
			// put before it.
			e.printStackTrace();
		}
		// The inner callback relays onStart and onFailure to callBack only when callBack is
		// non-null, and on success parses the reply into a Lottery.
		basePost(context, Urls.LotteryUrl, jsonObject.toString(),
				Urls.AppSPPromoteApi, "Lottery",
				new BaseAjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						if (callBack != null) {
							callBack.onStart();
						}
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							// A new Gson with DataDeserializer registered for Lottery is built for
							// each reply. Any exception while parsing is reported to callBack as
							// onFailure with code -2 and the parseError string instead of being
							// thrown.
							GsonBuilder gsonBuilder = new GsonBuilder();
							gsonBuilder.registerTypeAdapter(Lottery.class,
									new DataDeserializer<Lottery>(Lottery.class));
							Gson mGson = gsonBuilder.create();
							Lottery receive = mGson.fromJson(data,
									Lottery.class);
							callBack.onSuccess(receive);
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailure(
									-2,
									context.getResources().getString(
											R.string.parseError));
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						if (callBack != null) {
							callBack.onFailure(errorNo, strMsg);
						}
					}
				});

	}

	/**
	 * Follows the same relay-and-parse pattern as requestLottery, but for a GetVideoUrl entity,
	 * and the caller's data string is sent unchanged. The FinalHttpAsyncTask from basePostWithTask
	 * is returned to the caller.
	 */
	public static FinalHttpAsyncTask getVideoUrl(final Context context,
			String data, final BaseAjaxCallBack<GetVideoUrl> callBack) {
		return basePostWithTask(context, Urls.GetVideoUrlUrls,
				data.toString(), Urls.DecorateApi, "GetVideoUrl",
				new BaseAjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						if (callBack != null) {
							callBack.onStart();
						}
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							GsonBuilder gsonBuilder = new GsonBuilder();
							gsonBuilder
									.registerTypeAdapter(
											GetVideoUrl.class,
											new DataDeserializer<GetVideoUrl>(
													GetVideoUrl.class));
							Gson mGson = gsonBuilder.create();
							GetVideoUrl receive = mGson.fromJson(data,
									GetVideoUrl.class);
							callBack.onSuccess(receive);
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailure(
									-2,
									context.getResources().getString(
											R.string.parseError));
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						if (callBack != null) {
							callBack.onFailure(errorNo, strMsg);
						}
					}
				});
	}
}
