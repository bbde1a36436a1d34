/*
 * Decodes product-publishing responses: category attributes, order seasons and product detail.
 * Each method first asks getBasicResult whether the response counts as successful, then takes its
 * "Data" member, re-serializes it and lets Gson map it onto the entity type. Every exception,
 * including a missing or wrongly typed "Data", is swallowed, so callers get null both for a
 * rejected response and for unparsable JSON.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.mbs8.CategoryAttrsEntity;
import com.belrotec.android.entity.mbs8.ProductDetailBean;
import com.belrotec.android.entity.mbs8.StyleSeasonEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Mbs8ProductPublishParse extends Mbs8BasePackageParser {

    /**
     * 获取分类属性(已经转换成EntityList)
     *
     * @param json
     */
    public static List<CategoryAttrsEntity> parseCategoryAttrs(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // getJSONArray throws if "Data" is absent or not an array, which lands in the
                // empty catch and returns null.
                String jsonStringList = jsonObject.getJSONArray("Data").toString();

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List element type, which erasure
                // would lose with a plain List.class.
                Type type = new TypeToken<List<CategoryAttrsEntity>>() {
                }.getType();
                List<CategoryAttrsEntity> infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取订货期(已经转换成EntityList)
     *
     * @param json
     */
    public static List<StyleSeasonEntity> parseStyleSeason(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Same flow as parseCategoryAttrs; an empty Data array gives an empty list, not
                // null.
                String jsonStringList = jsonObject.getJSONArray("Data").toString();

                Gson gson = new Gson();
                Type type = new TypeToken<List<StyleSeasonEntity>>() {
                }.getType();
                List<StyleSeasonEntity> infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 返回商品详朋友圈、商详图片、商品属性等信息
     *
     * @param json
     */
    public static ProductDetailBean parseProductDetail(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Here Data must be an object; an array or a missing key throws and the method
                // returns null.
                String jsonStringList = jsonObject.getJSONObject("Data").toString();

                Gson gson = new Gson();
                Type type = new TypeToken<ProductDetailBean>() {
                }.getType();
                ProductDetailBean infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

}
