/*
 * Static wrappers that each send a caller-built JSON string to one server endpoint through
 * FinalHttpClient.postJsonAPI7 and hand the caller's callback straight through. Every call adds
 * the API user and password from string resources, an API group name and a server method name.
 * Nothing here parses responses or keeps state between calls. getBasicResult is separate: callers
 * can feed a raw response body to it to decide success and to toast any server error message.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import org.json.JSONObject;

public class MoonZoneBusinessManager {

	// 获取文章列表
	public static void GetNewsList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		// Every wrapper below has this shape: the URL constant, the credential pair read from
		// resources on each call, the group "AppNewMoonDuApi" and a method name equal to the Java
		// method name. The callback receives whatever FinalHttpClient delivers.
		FinalHttpClient.postJsonAPI7(context, Urls.GetNewsListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetNewsList", callBack);
	}

	// 根据newsID获取文章信息
	public static void GetNewsByNewId(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetNewsByNewIdUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetNewsByNewId", callBack);
	}

	// 获取点赞列表
	public static void GetNewsLikeCountsList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetNewsLikeCountsListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetNewsLikeCountsList", callBack);
	}

	// 获取评论列表
	public static void GetNewsComList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetNewsComListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetNewsComList", callBack);
	}

	// 点赞与取消点赞
	public static void NewsLike(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.NewsLikeUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "NewsLike", callBack);
	}

	// 获取活动列表
	public static void GetActiveList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetActiveListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetActiveList", callBack);
	}

	// 根据活动id获取活动相关的参与人，投票图片列表
	public static void GetActiveByID(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetActiveByIDUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetActiveByID", callBack);
	}

	// 获取参与人对应的分享的照片
	public static void GetPlayerSharePhotoList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPlayerSharePhotoListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetPlayerSharePhotoList", callBack);
	}

	// 获取参与活动列表
	public static void GetPlayerList(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPlayerListUrl, jsonstr,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"AppNewMoonDuApi", "GetPlayerList", callBack);
	}

	// 获取月读个人信息
	public static void MyMoonDu(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.MyMoonDuUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "MyMoonDu", callBack);
	}

	// 照片墙列表
	public static void GetPhotoList(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPhotoListUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetPhotoList", callBack);
	}

	// 获取照片详情
	public static void GetPhotoDetail(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPhotoDetailUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetPhotoDetail", callBack);
	}

	// 获取照片点赞列表
	public static void GetPhotoLikeList(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPhotoLikeListUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetPhotoLikeList", callBack);
	}

	// 照片评论列表
	public static void GetPhotoCommentList(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPhotoCommentListUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetPhotoCommentList", callBack);
	}

	// 照片点赞
	public static void HandlePhotoLike(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.HandlePhotoLikeUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "HandlePhotoLike", callBack);
	}

	//照片评论
	public static void PublishPhotoComment(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.PublishPhotoCommentUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "PublishPhotoComment", callBack);
	}

	// 用户id，对应相关活动的参与人，投票，人气，金币，排名等相关信息
	public static void GetUserAggretation(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetUserAggretationUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetUserAggretation", callBack);
	}

	// 根据活动ActiveID获取活动用户昵称
	public static void GetRoleByActiveID(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetUserAggretationUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetRoleByActiveID", callBack);
	}

	// 文章评论回复
	public static void NewsCom(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.NewsComUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "NewsCom", callBack);
	}

	// 获取大咖列表
	public static void GetVipListByNid(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetVipListByNidUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetVipListByNid", callBack);
	}

	// 用于用户的关注/取消关注
	public static void HandleFocus(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.HandleFocusUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "HandleFocus", callBack);
	}

	// 根据userID获取照片列表
	public static void GetPhotoListByUser(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetPhotoListByUserUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "GetPhotoListByUser", callBack);
	}

	// 个人月读空间访问接口
	public static void HeMoonDu(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.HeMoonDuUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "AppNewMoonDuApi", "HeMoonDu", callBack);
	}

	// 判断用户发照片时的权限
	public static void GetMZonePermit(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		// Unlike the others, this call uses the member API group from Urls, and its server method
		// name "MoonDuPermit" differs from the Java method name.
		FinalHttpClient.postJsonAPI7(context, Urls.MoonDuPermitUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi, "MoonDuPermit", callBack);
	}

	/**
	 * Reads the response envelope and returns true only when IsError is false and either Body is
	 * missing or null, Body has no Code, or Code reads as "1". Every other outcome returns false.
	 * For example
	 * {"IsError":false,"ErrorMsg":"","ErrorCode":"0","Body":{"Code":"0","Data":{"Message":"x"}}}
	 * finds ErrorMsg blank, falls back to Body.Data.Message and toasts "x" before returning false.
	 */
	public static boolean getBasicResult(Context context, String content) {

		try {
			JSONObject jobj = new JSONObject(content);
			// getBoolean throws when IsError is absent or not a boolean, and content that is not
			// JSON throws in the constructor; both reach the outer catch and return false with no
			// toast.
			if (!jobj.getBoolean("IsError")) {

				// A missing Body or Code counts as success, so plain acknowledgements without a
				// result code still pass.
				if (jobj.isNull("Body")
						|| jobj.getJSONObject("Body").isNull("Code")) {
					return true;
				} else if ("1".equals(jobj.getJSONObject("Body")
						.getString("Code"))) {
					return true;
				} else {
					// ErrorMsg and ErrorCode must both be present. If either is missing, getString
					// throws, the outer catch runs and nothing is toasted.
					String error_msg = jobj.getString("ErrorMsg");
					LogUtils.e("belrotec", "ERROR CODE:"
							+ jobj.getString("ErrorCode") + "  ERROR MSG:"
							+ error_msg);
					// A message that is empty after trimming is not shown; the body's Data.Message
					// is tried instead.
					if (error_msg != null && !error_msg.trim().equals("")) {
						ToastUtil.alert(context, error_msg);
					} else {
						// This inner try keeps a missing Data or Message from reaching the outer
						// catch; the result is false either way.
						try {
							error_msg = jobj.getJSONObject("Body").getJSONObject("Data").getString("Message");
							if (error_msg != null && !error_msg.trim().equals("")) {
								ToastUtil.alert(context, error_msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					return false;
				}
			} else {
				// IsError true: the server message is logged and, if non-empty, toasted. This
				// check does not trim, so a message of only spaces is still toasted.
				String error_msg = jobj.getString("ErrorMsg");
				LogUtils.e("belrotec", "ERROR CODE:"
						+ jobj.getString("ErrorCode") + "  ERROR MSG:"
						+ error_msg);
				if (error_msg != null && !error_msg.equals("")) {
					ToastUtil.alert(context, error_msg);
				}
				return false;
			}
		} catch (Exception e) {
			// Parse failures are only logged; the user sees no message.
			LogUtils.e("Exception", "Exception");
			return false;
		}
	}
}
