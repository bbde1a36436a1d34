/*
 * Turns JSON replies from the live-broadcast services into entity objects. Most methods share one
 * shape: if the inherited getBasicResult(context, json) returns true, they re-parse the reply with
 * org.json, take its "Body" object and let Gson map it onto one bean class, while a false gate or
 * any exception yields null with the exception printed. parseSearchScreenData works differently:
 * it takes an already parsed JSONObject, reads Body and Body.Data field by field, returns null for
 * a Code other than 1, and lets JSONException reach the caller when a required field is missing.
 * Each call builds its own Gson, so calls share no state.
 */
package com.belrotec.activity.live.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.activity.live.entity.AnchorExplainProductBean;
import com.belrotec.activity.live.entity.LiveAudienceStyleCodeBean;
import com.belrotec.activity.live.entity.LiveGiftBean;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.activity.live.entity.LiveResult;
import com.belrotec.activity.live.entity.LiveReturnBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveSearchScreen;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.entity.OnlineOrPraiseBean;
import com.belrotec.activity.live.entity.VideoPlayListBean;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchScts;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 */
public class LiveDateParser extends BasePackageParser {
    /**
     * 解析直播列表
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveListBean parserMBSLiveList(Context context, String json) {
        // null stays the result whenever the gate fails or parsing throws, so callers must check
        // for null.
        LiveListBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                // getJSONObject throws when "Body" is absent or not an object; the catch turns
                // that into null.
                JSONObject subObj = obj.getJSONObject("Body");
                // Gson is given the Body text, so LiveListBean's fields map to keys inside Body,
                // not to the outer envelope.
                bean = gson.fromJson(subObj.toString(), LiveListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析精选商品列表和列表商品列表
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveShopBean parserLiveShopList(Context context, String json) {
        LiveShopBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // Gson leaves bean fields at their defaults for keys Body lacks and ignores keys
                // the bean lacks, so a shape mismatch gives a partly empty bean, not null.
                bean = gson.fromJson(subObj.toString(), LiveShopBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析特定搜索内容数据
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static LiveSearchScreen parseSearchScreenData(JSONObject jsonObject) throws JSONException {
        LiveSearchScreen result = null;
        // Body and Data are both required and are read before Code, so a reply lacking Data throws
        // JSONException to the caller whatever its Code.
        JSONObject bodyObj = jsonObject.getJSONObject("Body");
        JSONObject dataObj = bodyObj.getJSONObject("Data");

        int code = bodyObj.getInt("Code");
        // Only Code 1 builds a result; e.g. Code 0 with a valid Data returns null.
        if (code != 1)
            return null;

        Gson gson = new Gson();
        ArrayList<LiveResult> Result = null;
        try {
            // Each list is parsed in its own try with an empty catch, so a missing or malformed
            // "Result" leaves only that list null while the others still load.
            Result = gson.fromJson(dataObj.getJSONArray("Result").toString(),
                    new TypeToken<ArrayList<LiveResult>>() {
                    }.getType());
        } catch (Exception e) {
        }

        ArrayList<Facet> Facet = null;
        try {
            Facet = gson.fromJson(dataObj.getJSONArray("Facet").toString(),
                    new TypeToken<ArrayList<Facet>>() {
                    }.getType());
        } catch (Exception e) {
        }

        ArrayList<SearchScts> SearchScts = null;
        try {
            SearchScts = gson.fromJson(dataObj.getJSONArray("SearchScts").toString(),
                    new TypeToken<ArrayList<SearchScts>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // The result is created even when all three lists are null.
        result = new LiveSearchScreen();
        result.Result = Result;
        result.Facet = Facet;
        result.SearchScts = SearchScts;
        // Unlike the lists, these six fields are required: a missing key or a non-numeric QtTme
        // throws JSONException and the parsed lists are lost.
        result.QtTme = dataObj.getInt("QtTme");
        result.TotalHits = dataObj.getInt("TotalHits");
        result.PageSize = dataObj.getInt("PageSize");
        result.PageNo = dataObj.getInt("PageNo");
        result.SearchWord = dataObj.getString("SearchWord");
        result.Collation = dataObj.getString("Collation");

        // Both red-packet keys are optional; when absent, the fields keep whatever value the new
        // LiveSearchScreen already holds.
        if (dataObj.has("IsRedBag")) { //是否为红包
            result.IsRedBag = dataObj.getBoolean("IsRedBag");
        }
        if (dataObj.has("RedBagCode")) { //红包code
            result.RedBagCode = dataObj.getString("RedBagCode");
        }

        return result;
    }

    /**
     * 解析直播间礼物列表
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveGiftBean parserGiftList(Context context, String json) {
        LiveGiftBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // The gift list bean is mapped from Body as a whole, so its top level mirrors
                // Body's keys.
                bean = gson.fromJson(subObj.toString(), LiveGiftBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }


    /**
     * 解析返回列表
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveReturnBean parserReturnList(Context context, String json) {
        LiveReturnBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // Callers get null both for a failed gate and for a malformed Body and cannot tell
                // the two apart.
                bean = gson.fromJson(subObj.toString(), LiveReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 进入直播间返回的直播间信息
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveRoomInfoBean parserReturnLiveRoomInfo(Context context, String json) {
        LiveRoomInfoBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // LiveRoomInfoBean is also the type whose Data.KeywordReplyList messageIntercept
                // scans for red-packet keywords.
                bean = gson.fromJson(subObj.toString(), LiveRoomInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析直播点播列表
     *
     * @return
     */
    public static VideoPlayListBean parserVideoPlayList(Context context, String json) {
        VideoPlayListBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // An empty Body object gives a bean with default fields, not null.
                bean = gson.fromJson(subObj.toString(), VideoPlayListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 在线人数和点赞数
     *
     * @param context
     * @param json
     * @return
     */
    public static OnlineOrPraiseBean parserOnlineOrPraise(Context context, String json) {
        OnlineOrPraiseBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // Online count and praise count share one bean, so a parse failure loses both at
                // once.
                bean = gson.fromJson(subObj.toString(), OnlineOrPraiseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 主播讲解商品
     *
     * @param context
     * @param json
     * @return
     */
    public static AnchorExplainProductBean parserAnchorExplainProduct(Context context, String json) {
        AnchorExplainProductBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                bean = gson.fromJson(subObj.toString(), AnchorExplainProductBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 获取商品讲解
     *
     * @param context
     * @param json
     * @return
     */
    public static LiveAudienceStyleCodeBean parserGetCommodityExplanation(Context context, String json) {
        LiveAudienceStyleCodeBean bean = null;
        if (getBasicResult(context, json)) {
            Gson gson = new Gson();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject subObj = obj.getJSONObject("Body");
                // The commodity-explanation reply maps into LiveAudienceStyleCodeBean, not
                // AnchorExplainProductBean, so the two explanation parsers return different types.
                bean = gson.fromJson(subObj.toString(), LiveAudienceStyleCodeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

}
