/*
 * Gives the shop decoration editor one static call per server operation under POPDecorateApi. The
 * operations cover navigation tabs and bottom navigation, carousel themes and pictures, shop info,
 * themes, images, recommendations, picture templates, style classes, page contents and pages,
 * modules, data and publishing. Every method passes its context, a Urls constant,
 * Urls.POPDecorateApi, a method-name literal and the caller's params string to the inherited
 * baseRequest. The response reaches the caller through callBack. The Java method name often
 * differs from the literal sent, so match a call to a server operation by its literal.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class Mbs8ShopDecorationBusinessManager extends Mbs8BaseBusinessManager {
	
	/**
	 * URL constants here end either in Url or in _URL. This call and the four page operations at
	 * the end use _URL, so check the spelling when adding a sibling call.
	 */
	public static void GetIconImgMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetIconImgMobile_URL, Urls.POPDecorateApi,
				"GetIconImgMobile", params, callBack);
	}

	/**
	 * Get maps to the server's Load operation here, sent as LoadTabNavigationItemMobile.
	 * SaveShopTopTabNav below sends SaveTabNavigationItemMobile.
	 */
	public static void GetShopTopTabNav(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.LoadTabNavigationItemMobileUrl, Urls.POPDecorateApi,
				"LoadTabNavigationItemMobile", params, callBack);
	}

	public static void SaveShopTopTabNav(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveTabNavigationItemMobileUrl, Urls.POPDecorateApi,
				"SaveTabNavigationItemMobile", params, callBack);
	}

	/**
	 * The Multi variant sends the List operation SaveFocusPosHotSetSubItemListMobile.
	 * SaveCarouselTheme below sends the single-item SaveFocusPosHotSetSubItemMobile. In this class
	 * the two differ only in URL constant and literal.
	 */
	public static void SaveMultiCarouselTheme(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveFocusPosHotSetSubItemListMobileUrl, Urls.POPDecorateApi,
				"SaveFocusPosHotSetSubItemListMobile", params, callBack);
	}

	public static void SaveCarouselTheme(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveFocusPosHotSetSubItemMobileUrl, Urls.POPDecorateApi,
				"SaveFocusPosHotSetSubItemMobile", params, callBack);
	}

	/**
	 * This carousel theme read is sent as LoadFocusPosHotSetSubItemMobile, the Load counterpart of
	 * the two Save operations above.
	 */
	public static void GetCarouselTheme(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.LoadFocusPosHotSetSubItemMobileUrl, Urls.POPDecorateApi,
				"LoadFocusPosHotSetSubItemMobile", params, callBack);
	}

	/**
	 * Bottom navigation follows the same single/List split: SaveMultiBottomNav sends
	 * SaveNavigationItemListMobile, SaveBottomNav sends SaveNavigationItemMobile, and GetBottomNav
	 * sends LoadNavigationItemMobile.
	 */
	public static void SaveMultiBottomNav(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveNavigationItemListMobileUrl, Urls.POPDecorateApi,
				"SaveNavigationItemListMobile", params, callBack);
	}

	public static void SaveBottomNav(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveNavigationItemMobileUrl, Urls.POPDecorateApi,
				"SaveNavigationItemMobile", params, callBack);
	}

	public static void GetBottomNav(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.LoadNavigationItemMobileUrl, Urls.POPDecorateApi,
				"LoadNavigationItemMobile", params, callBack);
	}
	
	/**
	 * Shop info maps to the Strokes operations. GetShopStrokesInfoMobile is sent here, and
	 * SaveShopInfoMod sends SaveShopStrokesMobile.
	 */
	public static void GetShopInfo(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetShopStrokesInfoMobileUrl, Urls.POPDecorateApi,
				"GetShopStrokesInfoMobile", params, callBack);
	}
	
	public static void SaveShopInfoMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveShopStrokesMobileUrl, Urls.POPDecorateApi,
				"SaveShopStrokesMobile", params, callBack);
	}
	
	/**
	 * Theme calls map to Topic operations: SaveTopicSetMobile is sent here, and GetThemeMod sends
	 * GetTopicInfoMobile.
	 */
	public static void SaveTheme(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveTopicSetMobileUrl, Urls.POPDecorateApi,
				"SaveTopicSetMobile", params, callBack);
	}
	
	public static void GetThemeMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetTopicInfoMobileUrl, Urls.POPDecorateApi,
				"GetTopicInfoMobile", params, callBack);
	}
	
	/**
	 * Carousel pictures use the FocusPosItem operations: Load for GetCarouselPic and Save for
	 * SaveCarouselPic. These are separate from the FocusPosHotSetSubItem operations used by the
	 * carousel theme calls.
	 */
	public static void GetCarouselPic(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.LoadFocusPosItemMobileUrl, Urls.POPDecorateApi,
				"LoadFocusPosItemMobile", params, callBack);
	}
	
	public static void SaveCarouselPic(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveFocusPosItemMobileUrl, Urls.POPDecorateApi,
				"SaveFocusPosItemMobile", params, callBack);
	}
	
	/**
	 * The picture module calls send SaveImageMobile and LoadImageMobile.
	 */
	public static void SavePicMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveImageMobileUrl, Urls.POPDecorateApi,
				"SaveImageMobile", params, callBack);
	}
	
	public static void GetPicMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.LoadImageMobileUrl, Urls.POPDecorateApi,
				"LoadImageMobile", params, callBack);
	}
	
	/**
	 * From here through DelPageContentMobile, the Java name equals the literal sent.
	 */
	public static void SaveRecommendMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveRecommendMobileUrl, Urls.POPDecorateApi,
				"SaveRecommendMobile", params, callBack);
	}
	
	public static void GetRecommendDataMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetRecommendDataMobileUrl, Urls.POPDecorateApi,
				"GetRecommendDataMobile", params, callBack);
	}
	
	public static void SaveAutoRecommend(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SaveAutoRecommendUrl, Urls.POPDecorateApi,
				"SaveAutoRecommend", params, callBack);
	}
	
	public static void GetAutoRecommend(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetAutoRecommendUrl, Urls.POPDecorateApi,
				"GetAutoRecommend", params, callBack);
	}
	
	public static void GetPictureTemplateListMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetPictureTemplateListMobileUrl, Urls.POPDecorateApi,
				"GetPictureTemplateListMobile", params, callBack);
	}
	
	public static void GetPictureTemplateMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetPictureTemplateMobileUrl, Urls.POPDecorateApi,
				"GetPictureTemplateMobile", params, callBack);
	}
	
	public static void GetUserPictureTemplateMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetUserPictureTemplateMobileUrl, Urls.POPDecorateApi,
				"GetUserPictureTemplateMobile", params, callBack);
	}
	
	public static void SavePictureTemplateMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SavePictureTemplateMobileUrl, Urls.POPDecorateApi,
				"SavePictureTemplateMobile", params, callBack);
	}
	
	public static void GetShopStyleClass(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetShopStyleClassUrl, Urls.POPDecorateApi,
				"GetShopStyleClass", params, callBack);
	}
	
	public static void DelPageContentMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.DelPageContentMobileUrl, Urls.POPDecorateApi,
				"DelPageContentMobile", params, callBack);
	}
	
	/**
	 * EditComponents sends EditPageContentsMobile, and AddMod sends AddPageContentsMobile. Other
	 * page-content operations go through DelPageContentMobile above and PageContentsSortMobile
	 * below.
	 */
	public static void EditComponents(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.EditPageContentsMobileUrl, Urls.POPDecorateApi,
				"EditPageContentsMobile", params, callBack);
	}
	
	public static void AddMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.AddPageContentsMobileUrl, Urls.POPDecorateApi,
				"AddPageContentsMobile", params, callBack);
	}
	
	/**
	 * GetSystemMod sends GetModuleMobile.
	 */
	public static void GetSystemMod(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetModuleMobileUrl, Urls.POPDecorateApi,
				"GetModuleMobile", params, callBack);
	}
	
	/**
	 * PublishShopDecoration sends the bare literal PublishMobile, and no other call here reuses
	 * it.
	 */
	public static void PublishShopDecoration(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.PublishMobileUrl, Urls.POPDecorateApi,
				"PublishMobile", params, callBack);
	}
	
	public static void GetDataMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.GetDataMobileUrl, Urls.POPDecorateApi,
				"GetDataMobile", params, callBack);
	}
	
	/**
	 * In the last four page operations the Java name equals the literal, and each uses a _URL
	 * constant.
	 */
	public static void OpenPageEditMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.OpenPageEditMobile_URL, Urls.POPDecorateApi,
				"OpenPageEditMobile", params, callBack);
	}
	
	public static void DelPageMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.DelPageMobile_URL, Urls.POPDecorateApi,
				"DelPageMobile", params, callBack);
	}
	
	public static void PageContentsSortMobile(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.PageContentsSortMobile_URL, Urls.POPDecorateApi,
				"PageContentsSortMobile", params, callBack);
	}
	
	public static void SavePageTemplate(Context context, String params, FinalAjaxCallBack callBack) {
		baseRequest(context, Urls.SavePageTemplate_URL, Urls.POPDecorateApi,
				"SavePageTemplate", params, callBack);
	}
}
