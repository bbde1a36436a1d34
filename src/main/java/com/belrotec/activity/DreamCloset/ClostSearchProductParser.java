/*
 * Converts a search response JSON object into a SolrFullSearchAnalysis holding the paging totals,
 * the product list and, when a "facet" array is present, key lists for five named facets. A
 * missing required key, either a top-level count, "result" or one of the six item fields, raises
 * JSONException, and the whole parse then returns null. An error inside a recognised facet only
 * drops that facet's list. The counts are parsed with Integer.parseInt, whose
 * NumberFormatException is not caught here.
 */
package com.belrotec.activity.DreamCloset;

import com.belrotec.android.bll.SolrFullSearchAnalysis;
import com.belrotec.android.entity.SolrStyleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClostSearchProductParser {
    public static SolrFullSearchAnalysis parseSolrFullSearchAnalysis(JSONObject jsonObject) {
        SolrFullSearchAnalysis fullSearchEntity = new SolrFullSearchAnalysis();
        String json = "";
        try {

            // Android's JSONObject.getString also accepts number values, so the counts may come as
            // JSON numbers or as numeric strings.
            fullSearchEntity.setHits(Integer.parseInt(jsonObject.getString("totalhits")));
            fullSearchEntity.setPagesize(Integer.parseInt(jsonObject.getString("pagesize")));
            fullSearchEntity.setPageno(Integer.parseInt(jsonObject.getString("pageno")));

            JSONArray jsonArray = jsonObject.getJSONArray("result");
            ArrayList<SolrStyleEntity> sList = new ArrayList<SolrStyleEntity>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                SolrStyleEntity entity = new SolrStyleEntity();

                // Every item must have all six keys; one missing key in any item fails the whole
                // response.
                entity.setStylecode(jsonP.getString("styleCode"));
                entity.setStylename(jsonP.getString("styleName"));
                entity.setSellprice(jsonP.getString("salePrice"));
                entity.setMarketprice(jsonP.getString("marketPrice"));
                entity.setPicurl(jsonP.getString("picUrl"));
                entity.setIskit(jsonP.getString("isKit"));
                sList.add(entity);
            }
            fullSearchEntity.setSolrstylelist(sList);

            if (jsonObject.has("facet")) {
                JSONArray facet_fields_jsonArray = jsonObject.getJSONArray("facet");
                for (int i = 0; i < facet_fields_jsonArray.length(); i++) {
                    // "facet_fields" names the facet. Unrecognised names are ignored, and a later
                    // entry with the same name overwrites the earlier list.
                    json = facet_fields_jsonArray.getJSONObject(i).getString("facet_fields");

                    // Malformed facet entries are skipped silently
                    if (json.equals("Gender")) {
                        try {
                            json = facet_fields_jsonArray.getJSONObject(i).getString("facet_result");
                            // "facet_result" text such as {"1":12,"2":30} loses its braces and
                            // quotes to give 1:12,2:30. Each comma-separated piece with exactly
                            // one colon keeps only its key, giving [1, 2]; the counts are thrown
                            // away.
                            json = json.replace("{", "").replace("}", "").replaceAll("\"", "");
                            String[] facet_fields_array = json.split(",");
                            ArrayList<String> facet_fields = new ArrayList<String>();
                            for (int i2 = 0; i2 < facet_fields_array.length; i2++) {
                                if (facet_fields_array[i2].split(":").length == 2) {
                                    facet_fields.add(facet_fields_array[i2].split(":")[0]);
                                }
                            }
                            fullSearchEntity.setGenderlist(facet_fields);
                        } catch (Exception e) {
                        }

                    } else if (json.equals("SuperCategoryId")) {

                        try {
                            json = facet_fields_jsonArray.getJSONObject(i).getString("facet_result");
                            json = json.replace("{", "").replace("}", "").replaceAll("\"", "");
                            String[] facet_fields_array = json.split(",");
                            ArrayList<String> facet_fields = new ArrayList<String>();
                            for (int i2 = 0; i2 < facet_fields_array.length; i2++) {
                                if (facet_fields_array[i2].split(":").length == 2) {
                                    facet_fields.add(facet_fields_array[i2].split(":")[0]);
                                }
                            }
                            fullSearchEntity.setSuperclasslist(facet_fields);
                        } catch (Exception e) {
                        }
                    } else if (json.equals("CategoryId")) {

                        try {
                            json = facet_fields_jsonArray.getJSONObject(i).getString("facet_result");
                            json = json.replace("{", "").replace("}", "").replaceAll("\"", "");
                            String[] facet_fields_array = json.split(",");
                            ArrayList<String> facet_fields = new ArrayList<String>();
                            for (int i2 = 0; i2 < facet_fields_array.length; i2++) {
                                if (facet_fields_array[i2].split(":").length == 2) {
                                    facet_fields.add(facet_fields_array[i2].split(":")[0]);
                                }
                            }
                            fullSearchEntity.setMiddleclasslist(facet_fields);
                        } catch (Exception e) {
                        }
                    } else if (json.equals("SiteId")) {

                        try {
                            json = facet_fields_jsonArray.getJSONObject(i).getString("facet_result");
                            json = json.replace("{", "").replace("}", "").replaceAll("\"", "");
                            String[] facet_fields_array = json.split(",");
                            // Site and brand keys are converted to integers. A non-numeric key
                            // throws, and the catch below then leaves that facet's whole list
                            // unset.
                            ArrayList<Integer> facet_fields = new ArrayList<Integer>();
                            for (int i2 = 0; i2 < facet_fields_array.length; i2++) {
                                if (facet_fields_array[i2].split(":").length == 2) {
                                    facet_fields.add(Integer.parseInt(facet_fields_array[i2].split(":")[0]));
                                }
                            }
                            fullSearchEntity.setSitelist(facet_fields);
                        } catch (Exception e) {
                        }
                    } else if (json.equals("BrandId")) {

                        try {
                            json = facet_fields_jsonArray.getJSONObject(i).getString("facet_result");
                            json = json.replace("{", "").replace("}", "").replaceAll("\"", "");
                            String[] facet_fields_array = json.split(",");
                            ArrayList<Integer> facet_fields = new ArrayList<Integer>();
                            for (int i2 = 0; i2 < facet_fields_array.length; i2++) {
                                if (facet_fields_array[i2].split(":").length == 2) {
                                    facet_fields.add(Integer.parseInt(facet_fields_array[i2].split(":")[0]));
                                }
                            }
                            fullSearchEntity.setBrandlist(facet_fields);
                        } catch (Exception e) {
                        }
                    }

                }
            }
            return fullSearchEntity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
