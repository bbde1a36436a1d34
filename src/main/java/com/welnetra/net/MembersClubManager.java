/*
 * Groups member-club requests; each method is a single FinalHttpClient.postJsonAPI7 call that
 * sends the caller's JSON string unchanged and passes the listener through, so all reply handling
 * happens in the listener. Unlike the other managers here, it does not extend BaseBusinessManager.
 * The calls differ in URL field, API name, method name and the resource-string pair they send. The
 * two advertisement calls use R.string.cmsapiuser and R.string.cmsapipwd with Urls.CmsApi, while
 * every other call uses R.string.spapiuser and R.string.spapipwd.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class MembersClubManager {

	/**
	 * 判断用户是否有权限查看会员俱乐部
	 */
	public static void GetIsShowMembersClub(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.IsPermitCusGrade_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.IsPermitCusGrade_method, listener);
	}

	/**
	 *  获取会员特权内容
	 */
	public static void GetPrivilegeIntroduce(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetPrivilegeByGradeid_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.GetPrivilegeByGradeid_method, listener);
	}

	/**
	 * 获取会员成长值
	 */
	public static void GetCusGrowValueInfo(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetCusGrowValueInfo_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetCusGrowValueInfo_method, listener);
	}

	/**
	 * 获取成长任务列表
	 */
	public static void GetCusGrowTaskList(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetGrowValueDes_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetGrowValueDes_method, listener);
	}

	/**
	 * 获取成长值明细 
	 */
	public static void GetCusGrowValueList(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetCusGrowValueList_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetCusGrowValueList_method, listener);
	}
	
	/**
	 * 获取会员广告
	 */
	public static void GetCusAdvertisement(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.getCutActivityDetail, data, context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), Urls.CmsApi, Urls.GetAdById, listener);
	}
	
	/**
	 * 获取会员主页广告
	 */
	public static void GetMainAdvertisement(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.getMembersClubMainAd_url, data, context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), Urls.CmsApi, Urls.GetAdData_method, listener);
	}
	
	/**
	 * 获取幸运展示
	 */
	public static void GetAward(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.getProductList_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.ProductList_method, listener);
	}

	/**
	 * 获取会员体型数据
	 */
	public static void GetCusSize(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetCusSize_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetCusSize_method, listener);
	}

	/**
	 * 修改会员体型数据
	 */
	public static void UpdateCusSize(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.UpdateSizeInfo_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UpdateSizeInfo_method, listener);
	}
	
	/**
	 * 获取个人问卷
	 */
	public static void GetMyInfo(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.CusSurveyQuestionList_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.CusSurveyQuestionList_method, listener);
	}
	
	/**
	 * 获取问题页面
	 */
	public static void GetQuestionById(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetSurveySubjects_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetSurveySubjects_method, listener);
	}
	
	/**
	 * 提交问卷
	 */
	public static void ToEdit(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.EditSurveyLog_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.EditSurveyLog_method, listener);
	}
	
	/**
	 * 获取未领取免费券
	 */
	public static void GetUnclaimedFreeTicket(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.UnclaimedFreeTicketList_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UnclaimedFreeTicketList_method, listener);
	}
	
	/**
	 * 领取提交免费券
	 */
	public static void GetFreeTicket(Context context,String data,FinalAjaxCallBack listener){
		FinalHttpClient.postJsonAPI7(context, Urls.GetFreeTicket_url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetFreeTicket_method, listener);
	}

}
