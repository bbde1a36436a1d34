/*
 * Builds the calls behind a shop application: default address, bank, type, category, detail,
 * procedure line, status, provinces, domain name and submit. Most endpoints come as a pair. The
 * Map overload posts the map with FinalHttpClient.postHashMapParams. The String overload routes
 * the params string through the inherited ptrBaseRequest, passing the literal API name
 * APPBusiApplyApi and a method literal. SetDefaultAddress uses baseRequest with Urls constants
 * instead, and getBusiApplySubmit exists only in map form. The class declares no fields.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;

import java.util.Map;

public class Mbs8ShopApplyBusinessManager extends Mbs8BaseBusinessManager {
	/**
	 * Sends one request through baseRequest (signed by API and method name, as AddressManager
	 * does), so the callBack is invoked once.
	 */
	public static void SetDefaultAddress(Context context, String params, FinalAjaxCallBack callBack) {
    	baseRequest(context, Urls.SetDefaultCustAddr_url, Urls.MemberMobileApi,
    			Urls.SetDefaultCustAddr_method, params, callBack);
    }

    /**
     * The map is posted as given to Urls.BusiApplyBankUrl, and this class adds no API or method
     * name, so the caller must put every field the server reads into it.
     */
    public static void getBusiApplyBank(Context context, Map<String, String> hashMap, FinalAjaxCallBack callBack) {
    	
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyBankUrl, hashMap, callBack);
    }
    
    /**
     * The method literal and the APPBusiApplyApi literal are written here rather than read from
     * Urls, so renaming this endpoint means editing both this literal and Urls.BusiApplyBankUrl.
     */
    public static void getBusiApplyBank(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyBank";
		ptrBaseRequest(context, Urls.BusiApplyBankUrl,
				"APPBusiApplyApi", method, params, callBack);
	}

    public static void  getBusiApplyGetType(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyGetTypeUrl, hashMap, callBack);
    }
    
    /**
     * Same pattern as getBusiApplyBank; the literal BusiApplyGetType matches the stem of
     * Urls.BusiApplyGetTypeUrl.
     */
    public static void getBusiApplyGetType(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyGetType";
		ptrBaseRequest(context, Urls.BusiApplyGetTypeUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    public static void  getBusiApplyCategory(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyCategoryUrl, hashMap, callBack);
    }
    
    /**
     * Same pattern; the literal BusiApplyCategory pairs with Urls.BusiApplyCategoryUrl.
     */
    public static void getBusiApplyCategory(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyCategory";
		ptrBaseRequest(context, Urls.BusiApplyCategoryUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    public static void getBusiApplyDetail(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyDetailUrl, hashMap, callBack);
    	
    }
    /**
     * Same pattern; the literal BusiApplyDetail pairs with Urls.BusiApplyDetailUrl.
     */
    public static void getBusiApplyDetail(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyDetail";
		ptrBaseRequest(context, Urls.BusiApplyDetailUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    public static void  getBusiApplyProceduceLine(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {

    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyProceduceLineUrl, hashMap, callBack);
    }
    
    public static void getBusiApplyProceduceLine(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyProceduceLine";
		ptrBaseRequest(context, Urls.BusiApplyProceduceLineUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    public static void  getBusiApplyStatus(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplyStatusUrl, hashMap, callBack);
    }
    
    public static void getBusiApplyStatus(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "BusiApplyStatus";
		ptrBaseRequest(context, Urls.BusiApplyStatusUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    /**
     * The provinces call passes the same APPBusiApplyApi literal as the application calls,
     * although its URL constant has no BusiApply prefix.
     */
    public static void getGetProvinces(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.GetProvincesUrl, hashMap, callBack);
    }
    
    public static void getGetProvinces(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "GetProvinces";
		ptrBaseRequest(context, Urls.GetProvincesUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
    
    /**
     * Only a map form exists, so a submission from this class cannot go through ptrBaseRequest,
     * and the caller builds the whole map.
     */
    public static void getBusiApplySubmit(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.BusiApplySubmitUrl, hashMap, callBack);
    }

    public static void getGetDomainName(Context context, Map<String, String> hashMap,FinalAjaxCallBack callBack) {
    	FinalHttpClient.postHashMapParams(context,  Urls.GetDomainNameUrl, hashMap, callBack);
    }
    
    /**
     * Like the other String overloads, this one passes APPBusiApplyApi as a literal. That literal
     * appears eight times in this class, so a change to the API name must be made in each place.
     */
    public static void getGetDomainName(Context context, String params, FinalAjaxCallBack callBack) {
		final String method = "GetDomainName";
		ptrBaseRequest(context, Urls.GetDomainNameUrl,
				"APPBusiApplyApi", method, params, callBack);
	}
}
