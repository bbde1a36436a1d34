/*
 * Turns a reply's Body.Data array into a list of Country objects with Gson. It returns null when
 * the text is not JSON, Body or Data is missing, or an element fails to map. The array is read
 * with org.json, written back to text and re-parsed by Gson's JsonParser, so each element is
 * converted on its own.
 */
package com.welnetra.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belrotec.android.entity.Country;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: AddressParser
 * Description: 地址
 *
 */
public class AddressParser extends BasePackageParser {


    /**
     * 获取国家信息
     */
    public static List<Country> getForeignAreaList(String json) {

        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            JSONArray jsonArray = jsonChild.getJSONArray("Data");

            List<Country> list = new ArrayList<Country>();
            Gson gson = new Gson();
            JsonElement el = new JsonParser().parse(jsonArray.toString());
            JsonArray jarray = el.getAsJsonArray();

            // An empty Data array gives an empty list, not null.
            for (JsonElement e : jarray) {
                Country item = gson.fromJson(e, Country.class);
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
