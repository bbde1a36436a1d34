/*
 * Builds a SearchScreen from an already-parsed response, but only when Body.Code is 1; any other
 * code returns null. The Result, Facet and SearchScts arrays are each parsed with Gson in their
 * own try block, so a missing or bad array leaves only that field null. The paging and word fields
 * are required and throw JSONException to the caller. IsRedBag and RedBagCode are set only when
 * present.
 */
package com.welnetra.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.Result;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.android.entity.search.SearchScts;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchScreenDataParser
{

	/************************************************** 解析‘商品列表’数据 **************************************************/
	public static SearchScreen parseSearchScreenData(JSONObject searchScreenJobject)
		throws JSONException
	{

		JSONObject jObject_Body = searchScreenJobject.getJSONObject("Body");
		// Data is fetched before Code is checked, so a response without a Data object throws even
		// when Code is not 1.
		JSONObject jObject_Data = jObject_Body.getJSONObject("Data");
		int iCode = jObject_Body.getInt("Code");
		if (iCode == 1)
		{
			Gson gson = new Gson();
			// jsonList and the Gson instance are reused across the three independent array parses.
			String jsonList = null;
			ArrayList<Result> list_result = null;
			try
			{
				JSONArray resultArray = jObject_Data.getJSONArray("Result");
				jsonList = resultArray.toString();
				Type listType_result = new TypeToken<ArrayList<Result>>()
				{}.getType();
				list_result = gson.fromJson(jsonList, listType_result);
			}
			catch (Exception e)
			{

			}

			ArrayList<Facet> list_facet = null;
			try
			{
				JSONArray facetArray = jObject_Data.getJSONArray("Facet");
				jsonList = facetArray.toString();
				Type listType_facet = new TypeToken<ArrayList<Facet>>()
				{}.getType();
				list_facet = gson.fromJson(jsonList, listType_facet);
			}
			catch (Exception e)
			{

			}

			ArrayList<SearchScts> list_searchScts = null;
			try
			{
				JSONArray searchSctsArray = jObject_Data.getJSONArray("SearchScts");
				jsonList = searchSctsArray.toString();
				Type listType_searchScts = new TypeToken<ArrayList<SearchScts>>()
				{}.getType();
				list_searchScts = gson.fromJson(jsonList, listType_searchScts);
			}
			catch (Exception e)
			{

			}

			SearchScreen searchScreen = new SearchScreen();
			searchScreen.Result = list_result;
			searchScreen.Facet = list_facet;
			searchScreen.SearchScts = list_searchScts;
			// These six fields are required: a missing one throws out of the method and discards
			// the lists parsed above.
			searchScreen.QtTme = jObject_Data.getInt("QtTme");
			searchScreen.TotalHits = jObject_Data.getInt("TotalHits");
			searchScreen.PageSize = jObject_Data.getInt("PageSize");
			searchScreen.PageNo = jObject_Data.getInt("PageNo");
			searchScreen.SearchWord = jObject_Data.getString("SearchWord");
			searchScreen.Collation = jObject_Data.getString("Collation");

			if (jObject_Data.has("IsRedBag"))
			{
				searchScreen.IsRedBag = jObject_Data.getBoolean("IsRedBag");
			}

			if (jObject_Data.has("RedBagCode"))
			{
				searchScreen.RedBagCode = jObject_Data.getString("RedBagCode");
			}

			return searchScreen;
		}

		return null;
	}

}
