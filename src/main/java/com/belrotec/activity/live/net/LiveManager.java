package com.belrotec.activity.live.net;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

/**
 * Thin wrappers that post a caller-built JSON string to one live endpoint each. The last argument
 * names the remote method, so it must stay in step with the URL constant.
 */
public class LiveManager extends BaseBusinessManager {

	/**
	 * 直播列表
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            请求内容
	 * @param callBack
	 * @return void
	 */
	public static void LiveListRequest(Context context, String content,
			FinalAjaxCallBack callBack) {
		// Content is sent as given; no validation happens here.
		FinalHttpClient.postJsonAPI7(context, Urls.LiveList_Url, content,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetMallLiveRoomList", callBack);
	}

	/**
	 * 直播精选商品列表
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetSelectedProductListRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveSelectedShop_Url, content,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetSelectedProductList", callBack);
	}

	/**
	 * 直播商品列表
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetLiveRoomListRequest(Context context, String content,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveRoomList_Url, content,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetLiveRoomList", callBack);
	}

	/**
	 * 直播保存商品列表
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void LiveSaveGoodsRequest(Context context, String content,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveSaveGoods_Url, content,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "SaveGoodsList", callBack);
	}

	/**
	 * 查询购物车和已购买商品
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetPurchaseProductListRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LivePurchaseProductList_Url, content,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetPurchaseProductList", callBack);
	}
	
	/**
	 * 搜索商品接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void LiveSearchGoodsRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveSearchGoods_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "Search", callBack);
	}
	
	/**
	 * 腾讯IM注册接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void LiveTXIMRegisterRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.IMTXRegister_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "register", callBack);
	}
	
	/**
	 * 礼物列表
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void LiveGiftListRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveGiftList_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetGiftList", callBack);
	}
	
	/**
	 * 送礼物
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void LiveGiveGiftRequest(Context context,
			String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.LiveGiveGift_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GiveGift", callBack);
	}
	
	/**
	 * 开始直播
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 * */
	public static void StartLiveRequest(Context context,
										  String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.StartLive_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "StartLive", callBack);
	}
	
	/**
	 * 结束直播
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 * */
	public static void EndLiveRequest(Context context,
									  String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.EndLive_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "EndLive", callBack);
	}

	/**
	 * 获取点赞总数接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetLikeRecordNumRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetLikeRecordNum_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetLikeRecordNum", callBack);
	}

	/**
	 * 点赞接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void AddLiveRecordRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.AddLiveRecord_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "AddLikeRecord", callBack);
	}
	
	/**
	 * 离开直播间接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void AddLeaveRoomRecordRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.AddLeaveRoomRecord_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "AddLeaveRoomRecord", callBack);
	}

	/**
	 * 进入直播间接口
	 * 
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void AddEnterRoomRecordRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.AddEnterRoomRecord_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "AddEnterRoomRecord", callBack);
	}

	/**
	 * 通过主播id获取主播房间信息
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetDirectBroadcastingRoomRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetDirectBroadcastingRoom_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetDirectBroadcastingRoom", callBack);
	}
	
	/**
	 * 关注主播
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetFollowAnchorListRequest(Context context,String content, FinalAjaxCallBack callBack) {
		// Despite the method name, this calls the FollowAnchor method, which follows an anchor
		// rather than fetching a list.
		FinalHttpClient.postJsonAPI7(context, Urls.FollowAnchorUrl,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "FollowAnchor", callBack);
	}

	/**
	 * 获取点播列表数据
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetVideoListRequest(Context context,String content, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetLivePlayBackList_Url,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetLivePlayBackList", callBack);
	}

	/**
	 * 获取点播视频链接
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetVideoUrlRequest(Context context,String content, FinalAjaxCallBack callBack) {
		// The only request routed through DecorateApi instead of APPLiveBroadcastApi, so it should
		// not be moved with the others.
		FinalHttpClient.postJsonAPI7(context, Urls.GetVideoUrlUrls,
				content, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.DecorateApi, "GetVideoUrl", callBack);
	}

	/**
	 * 主播讲解商品
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void anchorExplainProductRequest(Context context, String content, FinalAjaxCallBack callBack)
	{
		FinalHttpClient.postJsonAPI7(context, Urls.SetCommodityExplanation_Url, content,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "SetCommodityExplanation", callBack);
	}

	/**
	 * 获取商品讲解
	 *
	 * @param context
	 * @param content
	 * @param callBack
	 * @return void
	 */
	public static void GetCommodityExplanationRequest(Context context, String content, FinalAjaxCallBack callBack)
	{
		FinalHttpClient.postJsonAPI7(context, Urls.GetCommodityExplanation_Url, content,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				Urls.APPLiveBroadcastApi, "GetCommodityExplanation", callBack);
	}
}
