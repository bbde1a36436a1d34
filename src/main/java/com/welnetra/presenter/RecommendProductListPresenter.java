/*
 * Requests product lists from the product search API and turns the JSON replies into entity
 * objects. getSimilarItem and getRankingSearch post through BaseBusinessManager, parse with Gson
 * plus a DataDeserializer, and report to a BaseAjaxCallBack passed with each call.
 * getRecommendProductList and getTopProductList post through FinalHttpClient.postJsonAPI7 with API
 * credentials from string resources. Their replies go to two shared field callbacks, which push
 * results into the RecommendProductView and, if one is set, the RecommendProductListener. The
 * styleCode field is read only by getTopProductList, so setStyleCode must be called before it to
 * have any effect.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.activity.product.MoreTopProductActivity;
import com.belrotec.android.entity.GetRankingSearch;
import com.belrotec.android.entity.ProductItem;
import com.belrotec.android.entity.SimilarItem;
import com.belrotec.android.entity.TopProductItem;
import com.belrotec.ui.newproduct.RecommendProductView;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendProductListPresenter<T> {
   private RecommendProductView recommendView;
   private Context ctx;
   private RecommendProductListener mListener;
   /**
    * Empty means no style filter; getTopProductList sends StyleCode only when this differs from
    * "".
    */
   private String styleCode="";
   
   public RecommendProductListPresenter(Context ctx,RecommendProductView recommendView){
	   this.ctx=ctx;
	   this.recommendView=recommendView;
   }
   
   public void getSimilarItem(String styleCode, final String pageIndex, final BaseAjaxCallBack<SimilarItem> callBack) {// 获取同层推荐
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StyleCode", styleCode);
			jsonObject.put("PageIndex", pageIndex);
			// The page size is fixed at 40 items; pageIndex is passed through unchanged.
			jsonObject.put("PageSize", "40");
			jsonObject.put("network", Tools.getAccessNetworkType(ctx));
		} catch (JSONException e) {
			// A JSONException while filling the body is only logged, so the request still goes out
			// with whatever keys were added before it.
			e.printStackTrace();
		}
		String url = Urls.SimilarItemUrl;
		BaseBusinessManager.basePost(ctx, url, jsonObject.toString(),
				Urls.APPSPProductApi, "SimilarItem",
				new BaseAjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							// Any exception from Gson, including malformed JSON, becomes onFailure
							// with code -2 and the localized parseError text. Callers therefore
							// see parse problems on the same path as network errors.
							SimilarItem similarnews = new GsonBuilder()
									.registerTypeAdapter(SimilarItem.class,
											new DataDeserializer<SimilarItem>(
													SimilarItem.class)).create()
									.fromJson(t, SimilarItem.class);
							callBack.onSuccess(similarnews);

						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailure(
									-2,
									ctx.getResources().getString(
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

					@Override
					public void onStart() {
						super.onStart();
						if (callBack != null) {
							callBack.onStart();
						}
					}

				});
	}
   
	public void getRankingSearch( final String CategoryCode,final String pageNo, final BaseAjaxCallBack<GetRankingSearch> callBack )
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject queryJsonObject = new JSONObject();
		try
		{
			jsonObject.put( "PageSize", "30" );
			jsonObject.put( "PageNo", pageNo );
			jsonObject.put( "Platform", "11" );
			jsonObject.put( "IsMore", "true" );
			jsonObject.put( "CategoryCode", CategoryCode );
			jsonObject.put( "network", Tools.getAccessNetworkType( ctx ) );
			String cus_code = LoginUtil.getCusCode( ctx );
			jsonObject.put( "CusCode", cus_code );
			// The ranking fields are nested under a Query object, giving a body of the form
			// {"Query":{"PageSize":"30","PageNo":...}}. Page size, page number, platform and
			// IsMore are all sent as strings.
			queryJsonObject.put( "Query", jsonObject );

		}
		catch ( JSONException e )
		{
			e.printStackTrace();
		}
		String url = Urls.GetRankingSearchUrl;
		BaseBusinessManager.basePost( ctx, url, queryJsonObject.toString(), "AppSPProductApi", "GetRankingSearch", new BaseAjaxCallBack<String>() {
			@Override
			public void onSuccess( String t ) {
				super.onSuccess( t );

				try
				{

					GetRankingSearch rankingSearch = new GsonBuilder().registerTypeAdapter( GetRankingSearch.class, new DataDeserializer<GetRankingSearch>( GetRankingSearch.class ) ).create().fromJson( t, GetRankingSearch.class );
					callBack.onSuccess( rankingSearch );

				}
				catch ( Exception e )
				{
					e.printStackTrace();
					callBack.onFailure( -2, ctx.getResources().getString( R.string.parseError ) );
				}

			}

			@Override
			public void onFailure( int errorNo, String strMsg )
			{
				super.onFailure( errorNo, strMsg );
				if ( callBack != null )
				{
					callBack.onFailure( errorNo, strMsg );
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				if ( callBack != null )
				{
					callBack.onStart();
				}
			}
		} );


	}
	/**
	 * 获取推荐商品列表
	 * @param styleCode 款式标签
	 * @param pageSize 查询条数
	 */
	   public void getRecommendProductList(String styleCode,int pageSize){
		   //上行数据
		   JSONObject body = new JSONObject();
		   JSONObject query = new JSONObject();
		   try {
			   // A pageSize of -1 leaves PageSize out of the body; any other value, including 0,
			   // is sent.
			   if(pageSize!=-1){
				   body.put("PageSize", pageSize);
			   }
			   body.put("StyleCode", styleCode);
			   body.put("network", Tools.getAccessNetworkType(ctx));
			   query.put("Query", body);
		   } catch (JSONException e) {
			   e.printStackTrace();
		   }
		   String url = Urls.ItemSearchUrl;

		   // The reply goes to the shared mRecommendProductCallBack, so overlapping calls all
		   // report to the same view and listener.
		   FinalHttpClient.postJsonAPI7( ctx, url, query.toString(), ctx.getString( R.string.spapiuser ), ctx.getString( R.string.spapipwd ), Urls.APPSPProductApi, "ItemSearch", mRecommendProductCallBack );


	   }

	   public void setStyleCode(String styleCode){
		   this.styleCode = styleCode;
	   }
	   /**
	    * Every path ends with the view receiving a list. On a network failure, a failed package
	    * check or a JSON error it gets an empty list with total 0, so the view is updated even
	    * when nothing was found.
	    */
	   FinalAjaxCallBack mRecommendProductCallBack =new FinalAjaxCallBack(){
		   @Override
		   public void onFailure(Throwable t, int errorNo, String strMsg) {
			   super.onFailure(t, errorNo, strMsg);
			   //网络错误时，提供空数据
			   if(recommendView!=null){
				   ArrayList<ProductItem> listproduct = new ArrayList<ProductItem>();
				   recommendView.setRecommendProductList(listproduct,0);
			   }
		   }

		   public void onSuccess(String t) {
			   super.onSuccess(t);
			   if(BasePackageParser.getBasicResultWithoutToast(ctx, t)){ //解析包
				   JSONArray list;
				   int _TotalHits = 0;

				   try {

					   // Result and TotalHits both come from Body.Data, and a missing key throws
					   // JSONException into the catch, which resets the view to an empty list. For
					   // example, a Data object with 12 Result entries and TotalHits 120 gives the
					   // view 12 items and a total of 120.
					   list = new JSONObject(t).getJSONObject("Body").getJSONObject("Data").getJSONArray("Result");
					   //获取商品总个数
					   JSONObject jsonobj = new JSONObject(t).getJSONObject("Body").getJSONObject("Data");
					   _TotalHits = jsonobj.getInt("TotalHits");
					   // Gson fills a list of ProductItem, and that one raw ArrayList instance is
					   // handed to both the view and the listener.
					   ArrayList listProductItem =(ArrayList) new Gson().fromJson(list.toString(), new TypeToken<ArrayList<ProductItem>>(){}.getType());
					   if(recommendView!=null){
						   recommendView.setRecommendProductList(listProductItem, _TotalHits);
					   }
					   if(mListener!=null){
						   mListener.initData(listProductItem, _TotalHits);
					   }
				   } catch (JSONException e) {
					   if(recommendView!=null){
						   ArrayList<ProductItem> listproduct = new ArrayList<ProductItem>();
						   recommendView.setRecommendProductList(listproduct,0);
					   }
				   }


			   }else{
				   if(recommendView!=null){
					   ArrayList<ProductItem> listproduct = new ArrayList<ProductItem>();
					   recommendView.setRecommendProductList(listproduct,0);
				   }
			   }
		   }     
	   };
	   

	   public void getTopProductList(final String classCode, int pageSize, int pageNo){

		   JSONObject jsonParam = new JSONObject();
		   JSONObject _query = new JSONObject();
		   String cus_code = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cusdes", "");
		   try {
			   _query.put("PageSize", String.valueOf(pageSize));
			   _query.put("PageNo", String.valueOf(pageNo));
			   // Unlike in getRankingSearch, IsMore and Platform go in as a JSON boolean and
			   // number, and the wrapper key is lowercase query.
			   _query.put("IsMore", true);
			   _query.put("Platform", 11);
			   _query.put("version",Tools.getVersionCode(ctx));
			   _query.put("StyleClassCode",classCode);
			   // StyleCode comes from the field set by setStyleCode rather than from a parameter,
			   // and it is left out while it is still empty.
			   if(!"".equals(styleCode)){
				   _query.put("StyleCode", styleCode);
			   }
			   _query.put("network", Tools.getAccessNetworkType(ctx));
			   jsonParam.put("query", _query);

		   } catch (JSONException e) {
			   e.printStackTrace();
		   }
		   String url= Urls.ItemTopSearchUrl;

		   FinalHttpClient.postJsonAPI7( ctx, url, jsonParam.toString(), ctx.getString( R.string.spapiuser ), ctx.getString( R.string.spapipwd ), "AppSPProductApi", "ItemTopSearch", mTopProductCallBack );

	   }
   
	   /**
	    * Mirrors mRecommendProductCallBack for TopProductItem lists and setTopProductList, with
	    * the same empty-list fallback on every failure path.
	    */
	   FinalAjaxCallBack mTopProductCallBack = new FinalAjaxCallBack() {
		   public void onFailure(Throwable t, int errorNo, String strMsg) {
			   super.onFailure(t, errorNo, strMsg);
			   //网络错误时，提供空数据
			   if(recommendView!=null){
				   ArrayList<TopProductItem> list = new ArrayList<TopProductItem>();
				   recommendView.setTopProductList(list,0);
			   }
		   }

		   @Override
		   public void onSuccess(String t) {
			   super.onSuccess(t);
			    //解析包
			   if(BasePackageParser.getBasicResultWithoutToast(ctx, t)){
				   JSONArray list;
				   int _TotalHits = 0;

				   try {

					   list = new JSONObject(t).getJSONObject("Body").getJSONObject("Data").getJSONArray("Result");
					   //获取商品总个数
					   JSONObject jsonobj = new JSONObject(t).getJSONObject("Body").getJSONObject("Data");
					   _TotalHits = jsonobj.getInt("TotalHits");
					   ArrayList listProductItem =(ArrayList) new Gson().fromJson(list.toString(), new TypeToken<ArrayList<TopProductItem>>(){}.getType());
					   if(recommendView!=null){
						   recommendView.setTopProductList(listProductItem, _TotalHits);
					   }
					   if(mListener!=null){
						   mListener.initData(listProductItem, _TotalHits);
					   }
					   // TopTitle is read from Body.Data and used as the screen title only when
					   // the presenter was built with a MoreTopProductActivity context. This step
					   // runs after the list has already been delivered.
					   if(ctx instanceof MoreTopProductActivity){
						   String topTitle = jsonobj.getString("TopTitle");
						   ((MoreTopProductActivity)ctx).setTitle(topTitle);
					   }
				   } catch (JSONException e) {
					   if(recommendView!=null){
						   ArrayList<TopProductItem> list1 = new ArrayList<TopProductItem>();
						   recommendView.setTopProductList(list1,0);
					   }
				   }

			   }else{
				   if(recommendView!=null){
					   ArrayList<TopProductItem> list = new ArrayList<TopProductItem>();
					   recommendView.setTopProductList(list,0);
				   }
			   }
		   }     
	   };
	   public void setRecommendProductListener(RecommendProductListener listener){
		   this.mListener = listener;
	   }
	   /**
	    * Receives the parsed list and TotalHits from both field callbacks, so a single listener
	    * sees recommended results and top results alike.
	    */
	   public interface RecommendProductListener<T>{
		   public void initData(ArrayList<T> list,int totalHits);
	   }
   
}
