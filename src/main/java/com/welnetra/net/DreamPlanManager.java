/*
 * Starts the network calls for plan, fan, rebate and share data and for recommended products, plus
 * an image download that ends in a share. Each request method forwards the caller's JSON string to
 * FinalHttpClient.postJsonAPI7 with a URL, a pair of credential strings, an API name and a method
 * name. The API name and method feed the request signature, so each pair must match its endpoint.
 * downloadImageFile uses FinalHttp directly and hands the saved file to Tools.MyoneKeyShare.
 */
package com.welnetra.net;

import android.content.Context;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DreamPlanManager {
	/**
	 * Signs with the spapiuser and spapipwd credentials under Urls.MemberMobileApi, the setup most
	 * methods here share; only the URL and method name differ between them.
	 */
	public static void getIsShowDreamPlan(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.IsSharePermit_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.IsSharePermit_method, callBack);
	}
	public static void GetIsHaveAgreeShare(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_IsHaveAgreeShare_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_IsHaveAgreeShare_method, callBack);
	}
	
	/**
	 * Unlike the other requests here, this one signs with the cmsapiuser and cmsapipwd strings and
	 * uses Urls.CmsApi with Urls.GetAdById, so the sign is computed for a different API than the
	 * member calls.
	 */
	public static void GetAgreeContent(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.getCutActivityDetail, jsonParams, context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), Urls.CmsApi, Urls.GetAdById, callBack);
	}
	public static void ToAgreeShare(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_AgreeShare_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_AgreeShare_method, callBack);
	}
	/**
	 * 粉丝惊喜获取累计粉丝
	 */
	public static void getDreamPlanFansCount(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_FansSummary_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_FansSummary_method, callBack);
	}
	
	/**
	 * 梦想任务获取累计推荐
	 */
	public static void getDreamPlanCount(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_ShareRecomSummary_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_ShareRecomSummary_method, callBack);
	}
	/**
	 * 梦想任务获取推荐的商品
	 */
	public static void getDreamPlanRecommend(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_RecommendShare_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_RecommendShare_method, callBack);
	}
	/**
	 * 粉丝惊喜获取我的粉丝
	 */
	public static void getDreamPlanFans(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_ShareFansList_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_ShareFansList_method, callBack);
	}
	/**
	 * 获取粉丝返利记录
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getDreamPlanRebate(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_RebateList_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_RebateList_method, callBack);
	}
	/**
	 * 粉丝返利界面获取进程回馈记录
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getDreamPlanRebateCount(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlan_RebateSummary_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.DreamPlan_RebateSummary_method, callBack);
	}
	/**
	 * 回馈 获取分享链接
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getDreamPlanShareUrl(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlanShare, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.Share, callBack);
	}
	/**
	 * 粉丝惊喜 邀请好友分享链接
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getDreamPlanInvite(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.DreamPlanInviteFan, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.InviteFan, callBack);
	}
	/**
	 * <这也喜欢>获取商品列表
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getMaybeLike(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.GetRecommendV3, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.GetRecommendV3Method, callBack);
	}
	
	
	
	/**
	 * Downloads url into targetPath and, on success, shares the saved image together with a link
	 * built from linkString; ShareTitle and ShareDes pass through to the share call unchanged.
	 * Both outcomes call Tools.ablishDialog first.
	 */
	public static void downloadImageFile(final Context context, final String url, final String linkString, final String targetPath, final String ShareTitle, final String ShareDes) {
		
		// A fresh FinalHttp per call, with no timeout, headers or SSL factory configured, unlike
		// the signed requests in FinalHttpClient.
		FinalHttp fh = new FinalHttp();
		fh.download(url, targetPath, new AjaxCallBack<File>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Tools.ablishDialog();
				// On failure the errorContent message is shown as a long toast and nothing is
				// shared.
				Toast.makeText(context, R.string.errorContent, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				Tools.ablishDialog();
				// Appends the value from LoginUtil.getCusCode as recomcode, so linkString must
				// already contain a query string; a link ending in ?id=5 becomes
				// ?id=5&recomcode=ABC when that value is ABC.
				String link = linkString + "&recomcode="+LoginUtil.getCusCode(context);
				// t is the downloaded file, so its absolute path is what the share call receives
				// as the image.
				Tools.MyoneKeyShare(link, t.getAbsolutePath(), context, ShareTitle, ShareDes);
			}
		});
	}
	
}
