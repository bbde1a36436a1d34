/*
 * Maps a reply's whole Body object, not just its Data, onto PrmLimitStyleListBean using the shared
 * Gson, without checking any status code.
 */
package com.welnetra.parser;

import com.google.gson.Gson;
import com.belrotec.android.entity.ProductDetail.PrmLimitStyleListBean;

import org.json.JSONObject;

/**
 * 美丽券相关的解析类
 */
public class CouponParser extends BasePackageParser {

    /**
     * 解析美丽券商品列表
     */
    public static PrmLimitStyleListBean parseCouponProductList(String json) {
        // Null or empty input returns null before parsing; malformed JSON or a missing Body also
        // ends in null through the catch.
        if (json == null || json.equals("")) {
            return null;
        }
        PrmLimitStyleListBean mStyleList = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");

            Gson gson = getGson();
            mStyleList = gson.fromJson(jsonChild.toString(),
                    PrmLimitStyleListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            mStyleList = null;
        }
        return mStyleList;
    }
}
