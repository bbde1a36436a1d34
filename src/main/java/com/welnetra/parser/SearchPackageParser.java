/*
 * Parses search responses: hot-key lists and associate words come from JSON text, while full
 * search results come from an already-parsed JSONObject. The first three methods return null on
 * any failure. parseSolrFullSearchAnalysis fills a SolrFullSearchAnalysis in two layers: paging
 * numbers and a style list from the "result" array, then optional key lists from the "facet"
 * array. Each facet is parsed in its own try block, so one bad facet leaves only its own list
 * unset. An error in the first layer discards everything and returns null.
 */
package com.welnetra.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.bll.SolrFullSearchAnalysis;
import com.belrotec.android.entity.SolrStyleEntity;
import com.belrotec.android.entity.search.AssociateWords;
import com.belrotec.android.entity.search.SearchHotKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPackageParser extends BasePackageParser {

	/**************************************************
	 * 获取热搜关键词列表
	 * 
	 * @param json
	 * @return
	 **************************************************/
	public static List<SearchHotKey> getListSearchHotKey(String json) {
		List<SearchHotKey> list = null;
		try {
			JSONObject jObject = new JSONObject(json);
			JSONObject jsonOject = jObject.getJSONObject("Body");
			JSONArray jsonArray = jsonOject.getJSONArray("Data");
			Gson gson = new Gson();
			String jsonList = jsonArray.toString();
			// The TypeToken keeps the SearchHotKey element type so Gson builds typed entries for
			// the List.
			Type listType = new TypeToken<List<SearchHotKey>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/*
	 * 获取热搜推荐词 ！云搜推荐热搜词！
	 */
	public static ArrayList<String> getSearchHotKeyResult(String json) {
		ArrayList<String> list = null;
		try {
			JSONObject jObject = new JSONObject(json);
			JSONObject body = jObject.getJSONObject("Body");
			JSONArray dataArray = body.getJSONArray("Data");
			// An empty Data array leaves list null, so callers get null both for "no keywords" and
			// for a parse failure.
			if (dataArray.length() > 0) {
				list = new ArrayList<String>();
				for (int i = 0; i < dataArray.length(); i++) {
					// getString coerces non-string elements, so a numeric entry 5 is added as "5".
					String searchKey = dataArray.getString(i);
					list.add(searchKey);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**************************************************
	 * 获取搜索联想词列表
	 * 
	 * @param json
	 * @return
	 **************************************************/
	public static List<AssociateWords> getAssociateWordsList(String json) {
		List<AssociateWords> list = null;
		try {
			JSONObject jObject = new JSONObject(json);
			// Suggestions are read from a top-level "suggestion" array with no Body wrapper.
			JSONArray jsonArray = jObject.getJSONArray("suggestion");
			Gson gson = new Gson();
			String jsonList = jsonArray.toString();
			Type listType = new TypeToken<List<AssociateWords>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	public static SolrFullSearchAnalysis parseSolrFullSearchAnalysis(
			JSONObject jobsearchlist) {

		SolrFullSearchAnalysis solrFullSearchAnalysis = new SolrFullSearchAnalysis();

		try {

			// The paging values are read as text and then parsed, so 20 and "20" both give 20. A
			// non-numeric value throws NumberFormatException, which the JSONException catch at the
			// end does not handle, so it reaches the caller.
			solrFullSearchAnalysis.setHits(Integer.parseInt(jobsearchlist
					.getString("totalhits")));
			solrFullSearchAnalysis.setPagesize(Integer.parseInt(jobsearchlist
					.getString("pagesize")));
			solrFullSearchAnalysis.setPageno(Integer.parseInt(jobsearchlist
					.getString("pageno")));

			// Layer 1.
			JSONArray jarraysolrstyles = jobsearchlist.getJSONArray("result");

			JSONObject jobstyle;
			ArrayList<SolrStyleEntity> solrstylelists = new ArrayList<SolrStyleEntity>();
			// Each result entry needs all six string fields; one missing field throws
			// JSONException and the whole method returns null.
			for (int i = 0; i < jarraysolrstyles.length(); i++) {
				jobstyle = jarraysolrstyles.getJSONObject(i);

				SolrStyleEntity solrStyleEntity = new SolrStyleEntity();
				solrStyleEntity.setStylecode(jobstyle.getString("styleCode"));
				solrStyleEntity.setStylename(jobstyle.getString("styleName"));
				solrStyleEntity.setSellprice(jobstyle.getString("salePrice"));
				solrStyleEntity.setMarketprice(jobstyle
						.getString("marketPrice"));
				solrStyleEntity.setPicurl(jobstyle.getString("picUrl"));
				solrStyleEntity.setIskit(jobstyle.getString("isKit"));
				// OverseaType and OverseaIcon are optional; the has checks keep their absence from
				// failing the entry.
				if (jobstyle.has("OverseaType")) {
					solrStyleEntity.setOverseaType(jobstyle
							.getInt("OverseaType"));
				}

				if (jobstyle.has("OverseaIcon")) {
					solrStyleEntity.setOverseaIcon(jobstyle
							.getString("OverseaIcon"));
				}

				solrstylelists.add(solrStyleEntity);
			}
			solrFullSearchAnalysis.setSolrstylelist(solrstylelists);

			// Layer 2.
			if (jobsearchlist.has("facet")) {
				JSONArray jarryfacets = jobsearchlist.getJSONArray("facet");

				for (int j = 0; j < jarryfacets.length(); j++) {
					JSONObject jobfacets = jarryfacets.getJSONObject(j);

					String facet_fields_name = jobfacets
							.getString("facet_fields");
					// Only the five field names below are handled; a facet with any other name is
					// skipped.
					if (facet_fields_name.equals("Gender")) {

						// Swallowing errors here keeps one bad facet from failing the others or
						// the style list already built.
						try {
							String content = jarryfacets.getJSONObject(j)
									.getString("facet_result");
							// facet_result is flattened as text instead of parsed as JSON: braces
							// and quotes are removed, then the text is split on commas. For
							// example {"1":5,"2":3} becomes 1:5,2:3, and the keys "1" and "2" are
							// kept. A pair that doesn't split into exactly two parts on ':' is
							// skipped.
							String content1 = content.replace("{", "").replace(
									"}", "").replaceAll("\"", "");
							String vtable[] = content1.split(",");
							ArrayList<String> genderlist = new ArrayList<String>();
							for (int i = 0; i < vtable.length; i++) {
								if (vtable[i].split(":").length == 2) {
									genderlist.add(vtable[i].split(":")[0]);
								}
							}
							solrFullSearchAnalysis.setGenderlist(genderlist);
						} catch (Exception e) {

						}

					} else if (facet_fields_name.equals("SuperCategoryId")) {
						try {
							String content = jarryfacets.getJSONObject(j)
									.getString("facet_result");
							String content1 = content.replace("{", "").replace(
									"}", "").replaceAll("\"", "");
							String vtable[] = content1.split(",");
							ArrayList<String> superclasslist = new ArrayList<String>();
							for (int i = 0; i < vtable.length; i++) {
								if (vtable[i].split(":").length == 2) {
									superclasslist.add(vtable[i].split(":")[0]);
								}
							}
							solrFullSearchAnalysis
									.setSuperclasslist(superclasslist);
						} catch (Exception e) {

						}
					} else if (facet_fields_name.equals("CategoryId")) {
						try {
							String content = jarryfacets.getJSONObject(j)
									.getString("facet_result");
							String content1 = content.replace("{", "").replace(
									"}", "").replaceAll("\"", "");
							String vtable[] = content1.split(",");
							ArrayList<String> middleclasslist = new ArrayList<String>();
							for (int i = 0; i < vtable.length; i++) {
								if (vtable[i].split(":").length == 2) {
									middleclasslist
											.add(vtable[i].split(":")[0]);
								}
							}
							solrFullSearchAnalysis
									.setMiddleclasslist(middleclasslist);
						} catch (Exception e) {

						}
					} else if (facet_fields_name.equals("SiteId")) {
						try {
							String content = jarryfacets.getJSONObject(j)
									.getString("facet_result");
							String content1 = content.replace("{", "").replace(
									"}", "").replaceAll("\"", "");
							String vtable[] = content1.split(",");
							ArrayList<Integer> sitelist = new ArrayList<Integer>();
							for (int i = 0; i < vtable.length; i++) {
								if (vtable[i].split(":").length == 2) {
									// A key that isn't an integer throws inside this block, so the
									// whole site list stays unset, not just that one entry.
									sitelist.add(Integer.parseInt(vtable[i]
											.split(":")[0]));
								}
							}
							solrFullSearchAnalysis.setSitelist(sitelist);
						} catch (Exception e) {

						}
					} else if (facet_fields_name.equals("BrandId")) {
						try {
							String content = jarryfacets.getJSONObject(j)
									.getString("facet_result");
							String content1 = content.replace("{", "").replace(
									"}", "").replaceAll("\"", "");
							String vtable[] = content1.split(",");
							ArrayList<Integer> brandlist = new ArrayList<Integer>();
							for (int i = 0; i < vtable.length; i++) {
								if (vtable[i].split(":").length == 2) {
									// Same as the site facet: one non-numeric brand key drops the
									// whole brand list.
									brandlist.add(Integer.parseInt(vtable[i]
											.split(":")[0]));
								}
							}
							solrFullSearchAnalysis.setBrandlist(brandlist);
						} catch (Exception e) {

						}
					}
				}

			}

		} catch (JSONException e) {

			// The partial result built so far is dropped.
			e.printStackTrace();
			return null;
		}
		return solrFullSearchAnalysis;

	}
}
