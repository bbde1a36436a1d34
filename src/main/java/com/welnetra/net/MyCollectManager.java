/*
 * Favorites calls that route each response through their own BaseAjaxCallBack before the caller
 * sees it. The response is parsed with a Gson that has DataDeserializer registered for the target
 * type. A Code of "1" goes to the caller's onSuccess; any other code goes to onFailure(-1,
 * Message). Any parse problem goes to onFailure(-2, parseError text). Start and transport failures
 * are forwarded unchanged.
 */
package com.welnetra.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.R;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.MyProductCollect;

public class MyCollectManager extends BaseBusinessManager {


	/**
	 * 删除收藏夹中的商品
	 * @param context
	 * @param jsonStr	
	 * @param callBack	
	 */
	public static void deleteFavoriteV2(final Context context,String jsonStr,final BaseAjaxCallBack<String> callBack){
		// The caller gets only the server's Message text on success, not the parsed body.
		basePost(context, Urls.DeleteFavoriteV2URL, jsonStr, Urls.APPSPProductApi, "DeleteFavoriteV2", new BaseAjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					GsonBuilder gb = new GsonBuilder();
					gb.registerTypeAdapter(BaseBody.class, new DataDeserializer<BaseBody>(BaseBody.class));
					Gson g = gb.create();
					BaseBody data = g.fromJson(t, BaseBody.class);
					// A null Code, or a null result when Gson gets an empty body, throws here and
					// is reported as -2 instead of -1.
					if(data.Code.equals("1")){
						callBack.onSuccess(data.Message);
					}else{
						callBack.onFailure(-1, data.Message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// -2 marks a client-side parse failure, so callers can tell it apart from a
					// server refusal (-1) and from transport error codes.
					callBack.onFailure(-2, context.getResources().getString(R.string.parseError));
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Transport errors keep their original errorNo, so they never collide with -1 or
				// -2 unless the lower layer uses those values.
				callBack.onFailure(errorNo, strMsg);
			}
			@Override
			public void onStart() {
				super.onStart();
				callBack.onStart();
			}
		});
	}
	
	
	/**
	 * GetFavoriteListV2
	 * 查询收藏夹中所有的商品 
	 * @param context
	 * @param jsonStr	
	 * @param callBack
	 */
	public static void getFavoriteListV2(final Context context,String jsonStr,final BaseAjaxCallBack<MyProductCollect> callBack){
		// Unlike deleteFavoriteV2, the whole parsed MyProductCollect goes to the caller on
		// success.
		basePost(context, Urls.GetFavoriteListV2URL, jsonStr, Urls.APPSPProductApi, "GetFavoriteListV2", new BaseAjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					GsonBuilder gb = new GsonBuilder();
					gb.registerTypeAdapter(MyProductCollect.class, new DataDeserializer<MyProductCollect>(MyProductCollect.class));
					Gson g = gb.create();
					
					MyProductCollect data = g.fromJson(t, MyProductCollect.class);
					if(data.Code.equals("1")){
						callBack.onSuccess(data);
					}else{
						callBack.onFailure(-1, data.Message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.onFailure(-2, context.getResources().getString(R.string.parseError));
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				callBack.onFailure(errorNo, strMsg);
			}
			@Override
			public void onStart() {
				super.onStart();
				callBack.onStart();
			}
		});
	}
	
}
