/*
 * Presents dream-closet data to three screens: each constructor binds one of the personal-center
 * activity, the closet main activity or the closet product activity, and the request methods send
 * calls through DreamClosetManager with callbacks that report to that activity. Replies are read
 * as JSON envelopes whose Body.Code of 1 marks success. Tag lists are turned into DreamClosetTag
 * objects with Gson, and product searches go through ClostSearchProductParser. The two search
 * methods send the same SearchProduct request and differ only in which pair of product-activity
 * hooks receives the result.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.DreamClosetManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.DreamCloset.Activity_Dream_Closet_Main;
import com.belrotec.activity.DreamCloset.Activity_Dream_Closet_Product;
import com.belrotec.activity.DreamCloset.ClostSearchProductParser;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.android.bll.SolrFullSearchAnalysis;
import com.belrotec.android.entity.DreamClosetTag;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamClosetPresenter {
    
	
    /**
     * Binds the personal-center activity used only by the custom-tag check.
     */
    public DreamClosetPresenter(NewPersonalCenterActivity mActivity) {
        this.mNewPersonalCenterActivity=mActivity;
    }
    
    private NewPersonalCenterActivity mNewPersonalCenterActivity;
    
    /**
     * Builds a JSON body with the app version code and a fixed android platform tag; if building
     * or sending throws, the error is only logged and no callback fires.
     */
    public void getIsShowCusTag(Context context){
        try {
            JSONObject params=new JSONObject();
            params.put("versionCode", Tools.getVersionCode(context));
            params.put("platForm", "android");
            DreamClosetManager.getIsShowCusTag(context, params.toString(), mGetIsShowCusTagCallBack);
        } catch (Exception e) {
           LogUtils.e(e);
        }
    }
    
    /**
     * Reports the custom tag as shown only when Code is 1 and Data is true; a false Data, any
     * other code, a missing field or a network error all end in onLoadFailCusTag.
     */
    FinalAjaxCallBack mGetIsShowCusTagCallBack=new FinalAjaxCallBack(){
        
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mNewPersonalCenterActivity.onLoadFailCusTag();
        }
        
        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            try {
                JSONObject mJSONObject=new JSONObject(strMsg);
                if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
                    if(mJSONObject.getJSONObject("Body").getBoolean("Data")){
                        mNewPersonalCenterActivity.onLoadSuccessCusTag();
                    }else{
                        mNewPersonalCenterActivity.onLoadFailCusTag();
                    }
                }else{
                    mNewPersonalCenterActivity.onLoadFailCusTag();
                }
                    
            } catch (JSONException e) {
                e.printStackTrace();
                mNewPersonalCenterActivity.onLoadFailCusTag();
            }
        }
    };
    
    /**
     * Binds the closet main activity used by the tag-list callback.
     */
    public DreamClosetPresenter(Activity_Dream_Closet_Main mActivity_Dream_Closet_Main) {
    	this.mActivity_Dream_Closet_Main=mActivity_Dream_Closet_Main;
	}
    
    /**
     * Binds the product activity used by both search callbacks.
     */
    public DreamClosetPresenter(Activity_Dream_Closet_Product activity) {
		mActivity_Dream_Closet_Product=activity;
	}
    
    Activity_Dream_Closet_Product  mActivity_Dream_Closet_Product;
    
    private Activity_Dream_Closet_Main mActivity_Dream_Closet_Main;
    
    public void getDreamClosetTag(Context context,String string){
    	DreamClosetManager.getDreamClosetTag(context, string, mGetDreamClosetTagCallBack);
    }
    
    FinalAjaxCallBack mGetDreamClosetTagCallBack=new FinalAjaxCallBack(){
    	@Override
    	public void onFailure(Throwable t, int errorNo, String strMsg) {
    		super.onFailure(t, errorNo, strMsg);
    		mActivity_Dream_Closet_Main.onLoadFail();
    	}
    	
    	@Override
    	public void onSuccess(String strMsg) {
    		super.onSuccess(strMsg);
    		try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				// Data must be an array of tag objects; if it is absent or not an array,
				// getJSONArray throws and the failure hook runs.
				if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
					mActivity_Dream_Closet_Main.onLoadSuccess(mDreamClosetTagList(mJSONObject.getJSONObject("Body").getJSONArray("Data")));
				}else{
					mActivity_Dream_Closet_Main.onLoadFail();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mActivity_Dream_Closet_Main.onLoadFail();
			}
    		
    	}
    };
    
    public void addTagAction(Context context,String string){
    	DreamClosetManager.addTagAction(context, string, mAddTagActionCallBack);
    }
    
    FinalAjaxCallBack mAddTagActionCallBack=new FinalAjaxCallBack(){
    	@Override
    	public void onFailure(Throwable t, int errorNo, String strMsg) {
    		super.onFailure(t, errorNo, strMsg);
    	}
    	
    	@Override
    	public void onSuccess(String strMsg) {
    		super.onSuccess(strMsg);
    		try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				mJSONObject.getJSONObject("Body").getInt("Code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		
    	}
    };
    
    /**
     * Turns the org.json array back into text and lets Gson map each element to DreamClosetTag;
     * the TypeToken keeps the generic list type, which a plain class literal would lose. An empty
     * array gives an empty list.
     */
    public static ArrayList<DreamClosetTag> mDreamClosetTagList(JSONArray mJSONArray){
		Gson mGson=new Gson();
		ArrayList<DreamClosetTag> mArrayList=mGson.fromJson(mJSONArray.toString(), new TypeToken<ArrayList<DreamClosetTag>>() {
		}.getType());
		return mArrayList;
	}
    
    /**
     * Params go to DreamClosetManager.SearchProduct unchanged, and results reach
     * onSearchProductSuccess or onSearchProductFail.
     */
    public void searchProduct(Context context,Map<String,String> params){
         DreamClosetManager.SearchProduct(context, params, mSearchProductCallBack);
    }
    
    FinalAjaxCallBack mSearchProductCallBack=new FinalAjaxCallBack(){
    	@Override
    	public void onFailure(Throwable t, int errorNo, String strMsg) {
    		super.onFailure(t, errorNo, strMsg);
    		mActivity_Dream_Closet_Product.onSearchProductFail();
    	}
    	
    	@Override
    	public void onSuccess(String strMsg) {
    		super.onSuccess(strMsg);
    		try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				SolrFullSearchAnalysis mSolrFullSearchAnalysis=ClostSearchProductParser.parseSolrFullSearchAnalysis(mJSONObject);
				// A null analysis from the parser counts as a failed search, as do network and
				// parse errors.
				if(mSolrFullSearchAnalysis==null){
					mActivity_Dream_Closet_Product.onSearchProductFail();
				}else{
					mActivity_Dream_Closet_Product.onSearchProductSuccess(mSolrFullSearchAnalysis);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mActivity_Dream_Closet_Product.onSearchProductFail();
			}
    	}
    };
    
    /**
     * Sends the same SearchProduct request as searchProduct but with a separate callback, so
     * results land in the page hooks instead of the first-search hooks and the activity can handle
     * them differently.
     */
    public void searchProductPageData(Context context,Map<String,String> params){
        DreamClosetManager.SearchProduct(context, params, mSearchProductPageDataCallBack);
   }
   
   FinalAjaxCallBack mSearchProductPageDataCallBack=new FinalAjaxCallBack(){
   	@Override
   	public void onFailure(Throwable t, int errorNo, String strMsg) {
   		super.onFailure(t, errorNo, strMsg);
   		mActivity_Dream_Closet_Product.onSearchProductPageFail();
   	}
   	
   	@Override
   	public void onSuccess(String strMsg) {
   		super.onSuccess(strMsg);
   		try {
			JSONObject mJSONObject=new JSONObject(strMsg);
			SolrFullSearchAnalysis mSolrFullSearchAnalysis=ClostSearchProductParser.parseSolrFullSearchAnalysis(mJSONObject);
			// Follows the same null rule as mSearchProductCallBack: a null analysis becomes
			// onSearchProductPageFail.
			if(mSolrFullSearchAnalysis!=null){
				mActivity_Dream_Closet_Product.onSearchProductPageSuccess(mSolrFullSearchAnalysis);
			}else{
				mActivity_Dream_Closet_Product.onSearchProductPageFail();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mActivity_Dream_Closet_Product.onSearchProductPageFail();
		}
   	}
   };
}
