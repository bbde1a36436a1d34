/*
 * Turns server response strings into entity objects with Gson, with one static method per response
 * type. The methods taking a Context first let the inherited getBasicResult, or
 * getBasicResultWithoutToast, judge the envelope, and then map the "Body" object, or in one case
 * the whole response, onto a bean. The Context-free methods skip that check and parse right away.
 * Context methods catch every exception and return null. The Context-free ones catch only
 * JSONException, so a Gson mapping error, which is unchecked, reaches the caller. No state is
 * shared between calls, and each call builds its own Gson.
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.activity.MembersClub.MyPrivilege.GrowthValueBean;
import com.belrotec.activity.combination.AddPromotBean;
import com.belrotec.activity.combination.AddToCartBean;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.entity.BrandCollectEntity;
import com.belrotec.android.entity.BrandCollectMoreDataEntity;
import com.belrotec.android.entity.CancelCollectedProductEntity;
import com.belrotec.android.entity.CancelCollectedShopEntity;
import com.belrotec.android.entity.ExpressCompanyNameEntity;
import com.belrotec.android.entity.ProductDetail.PicListEntity;
import com.belrotec.android.entity.ware.BarcodeData;
import com.belrotec.android.entity.ware.CartGroupBean;
import com.belrotec.android.entity.ware.DeleteCustAddrBean;
import com.belrotec.android.entity.ware.GiftGain;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuHaoDataParser extends BasePackageParser {

//============================加入营销方案的数据集======================================================
	public static AddPromotBean parseAddPromoteData(Context ctx, String response) {

		// Any failure ends in null, so callers cannot tell these cases apart: getBasicResult
		// rejecting the envelope, a missing "Body" key or a Gson mapping error.
		try {
			if (getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				// getJSONObject throws when "Body" is absent or not an object, and the catch turns
				// that into null even though the envelope check passed.
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				
				// The Body is turned back into text because Gson is given a String here. Only the
				// fields of the bean class are filled, and unknown keys are ignored.
				String bodyObjectStr = bodyObject.toString();
				
				// A fresh Gson with default settings is used, so a key missing from Body leaves
				// that bean field unset instead of failing.
				AddPromotBean addpromtbean = new Gson().fromJson(bodyObjectStr, AddPromotBean.class);
				return addpromtbean;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 加入购物车
	 * @param ctx
	 * @param response
	 * @return
	 */
	public static AddToCartBean parseAddToCartData(Context ctx, String response){
		try {
			if (getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				
				String bodyObjectStr = bodyObject.toString();
				
				AddToCartBean addToCartBean = new Gson().fromJson(bodyObjectStr, AddToCartBean.class);
				return addToCartBean;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 获取当前用户成长值信息及对应权益说明
	 */
	public static GrowthValueBean parseGrowthValueData(Context ctx, String response){
		try {
			// Calling it through the class name reaches the same inherited static method that the
			// other parsers call without qualification.
			if (BasePackageParser.getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				String bodyObjectStr = bodyObject.toString();

				GrowthValueBean growthValueBean = new Gson().fromJson(bodyObjectStr, GrowthValueBean.class);
				return growthValueBean;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 条码数据解析
	 *
	 */
	public static BarcodeData parseBarcodeData(Context ctx, String response) {

		try {
			if (getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				
				String bodyObjectStr = bodyObject.toString();
				
				BarcodeData barcodedata = new Gson().fromJson(bodyObjectStr, BarcodeData.class);
				return barcodedata;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}	
	
	
	/**
	 * 获取赠品
	 */
	public static GiftGain parseGiftGain(Context ctx, String response) {

		try {
			if (getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				
				String bodyObjectStr = bodyObject.toString();
				
				GiftGain GiftGain1 = new Gson().fromJson(bodyObjectStr, GiftGain.class);
				return GiftGain1;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 分组复制购物车商品至配货单
	 */
	public static CartGroupBean parseCopyCartGroup(Context ctx, String response) {

		try {
			if (getBasicResult(ctx, response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				
				String bodyObjectStr = bodyObject.toString();
				
				CartGroupBean cartgroupbean = new Gson().fromJson(bodyObjectStr, CartGroupBean.class);
				return cartgroupbean;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	//=============================== 设置默认收货地址 =============================================================

	public static Boolean setDefaultCustAddrData(Context ctx, String response){
		try{
			// Only the envelope matters here and the body is never read. The result is true
			// exactly when getBasicResult accepts the response, false when it rejects or throws,
			// and never null.
			if(BasePackageParser.getBasicResult(ctx, response)){
				return true;
			}
		}catch(Exception e){
			return false;
		}
		return false;
	}

	//=============================== 删除收货地址 =============================================================

	public static DeleteCustAddrBean setDeleteCddrData(Context ctx, String response){

		try{
			if(BasePackageParser.getBasicResult(ctx, response)){
				// Here the whole response object, not its "Body", is mapped, so DeleteCustAddrBean
				// is filled from top-level keys.
				JSONObject jsonObject = new JSONObject(response);
				String bodyObjectStr = jsonObject.toString();

				DeleteCustAddrBean deleteCustAddrBeans = new Gson().fromJson(bodyObjectStr, DeleteCustAddrBean.class);
				return deleteCustAddrBeans;
			}
		}catch(Exception e){
			return null;
		}
		return null;

	}

	//=============================== 单独请求参谋推荐主题大图列表 =============================================================

	public static PicListEntity parserPicListData(String response) {

		try {
			// There is no envelope check and no Body extraction, and the full response goes to
			// Gson. Text that is not a JSON object raises JSONException here, which is printed and
			// turned into null.
			JSONObject jsonObject = new JSONObject(response);
			String bodyObjectStr = jsonObject.toString();

			PicListEntity picListEntity = new Gson().fromJson(bodyObjectStr, PicListEntity.class);
			return picListEntity;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取快递公司
	 *
	 * @param response
	 * @return
	 */

	public static ExpressCompanyNameEntity parseExpressCompanyName(String response){
		try {

			JSONObject jsonObject = new JSONObject(response);
			String str = jsonObject.toString();
			// A type mismatch inside Gson is not a JSONException, so it is not caught here and
			// reaches the caller.
			ExpressCompanyNameEntity expressCompanyNameEntity = new Gson().fromJson(str, ExpressCompanyNameEntity.class);
			return expressCompanyNameEntity;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 浏览记录
	 *
	 * @param response
	 * @return
	 */
	public static List<BrowseHistoryAnalysis.BrowseHistoryEntity> parseRecentlyBrowseData(String response){
		try{
			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			// getJSONArray requires Body.Data to be an array; an object or a missing key throws,
			// and the method returns null. An empty array "[]" yields an empty list.
			JSONArray data = bodyObject.getJSONArray("Data");
			String bodyObjectStr = data.toString();//再把截取到的 Data 转换成字符串
			//借助 TypeToken 确定列表元素类型
			Type tt = new TypeToken<List<BrowseHistoryAnalysis.BrowseHistoryEntity>>() {}.getType();
			//最后用 Gson 的 fromJson 进行反解析
			List<BrowseHistoryAnalysis.BrowseHistoryEntity> recentlyBrowseDataList = new Gson().fromJson(bodyObjectStr, tt);
			return recentlyBrowseDataList;

		}catch(JSONException e){
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * 我的风格  我的店铺
	 *
	 * @param response
	 * @return
	 */
	public static BrandCollectEntity parseFavoriteShopAndStyleData(String response){

		try{

			JSONObject jsonObject = new JSONObject(response);
			// There is no Code check, so an error response still maps as long as it carries a
			// "Body" object, and the caller has to judge its content.
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			String bodyObjectStr = bodyObject.toString();

			BrandCollectEntity brandCollectEntity = new Gson().fromJson(bodyObjectStr, BrandCollectEntity.class);
			return brandCollectEntity;

		}catch(JSONException e){
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 我的店铺和风格，点击加载更多
	 *
	 * @param response
	 * @return
	 */
	public static BrandCollectMoreDataEntity parseFavoriteShopAndStyleMoreData(String response){

		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			String bodyObjectStr = bodyObject.toString();

			BrandCollectMoreDataEntity brandCollectMoreDataEntity = new Gson().fromJson(bodyObjectStr, BrandCollectMoreDataEntity.class);
			return brandCollectMoreDataEntity;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 取消收藏产品
	 *
	 * @param response
	 * @return
	 */
	public static CancelCollectedProductEntity parseCancelCollectedProductData(String response){

		try{

			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			String bodyObjectStr = bodyObject.toString();

			CancelCollectedProductEntity cancelCollectedProductTermEntity = new Gson().fromJson(bodyObjectStr, CancelCollectedProductEntity.class);
			return cancelCollectedProductTermEntity;

		}catch(JSONException e){
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 取消收藏店铺
	 *
	 * @param response
	 * @return
	 */
	public static CancelCollectedShopEntity parseCancelShopCollectData(String response){

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject bodyObject = jsonObject.getJSONObject("Body");
			String bodyObjectStr = bodyObject.toString();

			CancelCollectedShopEntity cancelCollectedShopEntity = new Gson().fromJson(bodyObjectStr, CancelCollectedShopEntity.class);
			return cancelCollectedShopEntity;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

//========================================预约订单列表数据===================================================
	/**
	 * 预约订单列表数据
	 * @param ctx
	 * @param response
	 * @return
	 */
	public static PreSaleOrderListData preOrderListDataParser(Context ctx, String response){
		try {
			// The gate is getBasicResultWithoutToast instead of getBasicResult; otherwise the flow
			// matches the other Body parsers.
			if(getBasicResultWithoutToast(ctx, response)){
				JSONObject jsonObject = new JSONObject(response);
				JSONObject bodyObject = jsonObject.getJSONObject("Body");
				String bodyObjectStr = bodyObject.toString();
				
				PreSaleOrderListData preSaleOrderListData = new Gson().fromJson(bodyObjectStr, PreSaleOrderListData.class);
				return preSaleOrderListData;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
}
