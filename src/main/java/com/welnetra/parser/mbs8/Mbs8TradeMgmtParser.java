/*
 * Turns trade-management replies into booleans, entities or lists. Every public method reads the
 * reply only when getBasicResult, reached through the parent class, returns true; otherwise it
 * yields false or null. One pattern reads the boolean "Data" field for action results. Another
 * maps the "Data" object or array with Gson, and a third maps the whole reply onto an entity that
 * declares its own top-level fields. Parse failures are caught and become false or null, or, for
 * comment search, an entity filled only up to the failing field.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.mbs8.OrderCommentBean;
import com.belrotec.android.entity.mbs8.OrderCommentSearchEntity;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.android.entity.mbs8.OrderRouteEntity;
import com.belrotec.android.entity.mbs8.OrderSearchEntity;
import com.belrotec.android.entity.mbs8.ReturnDetailEntity;
import com.belrotec.android.entity.mbs8.SearchTransferEntity;
import com.belrotec.android.entity.mbs8.ShopAssessmentEntity;
import com.belrotec.android.entity.mbs8.ShopIndexEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易管理 mbs8 Parser
 */
public class Mbs8TradeMgmtParser extends Mbs8BasePackageParser {

    /**
     * 回复评价的结果判断
     *
     * @param json
     * @return
     */
    public static boolean parseReplyCusComment(Context context, String json) {
        // retb stays false when getBasicResult rejects the reply, so false stands for both a
        // refused reply and a negative Data value.
        boolean retb = false;
        if (getBasicResult(context, json)) {
            try {
                JSONObject obj = new JSONObject(json);
                // getBoolean throws JSONException when Data is missing or cannot be read as a
                // boolean, and the catch turns that into false.
                retb = obj.getBoolean("Data");
            } catch (JSONException e) {
                retb = false;
            }
        }
        return retb;
    }

    /**
     * 客户评价搜索
     *
     * @param json
     * @return
     */
    public static OrderCommentSearchEntity parseOrderCommentSearch(Context context, String json) {
        OrderCommentSearchEntity data = null;
        if (getBasicResult(context, json)) {
            try {
                // The entity is created before any field is read, so a JSONException partway
                // through returns it with only the fields read so far; a reply lacking PageIndex,
                // for example, keeps Count and PageCount but nothing after them.
                data = new OrderCommentSearchEntity();
                JSONObject obj = new JSONObject(json);
                data.Count = obj.getInt("Count");
                data.PageCount = obj.getInt("PageCount");
                data.PageIndex = obj.getInt("PageIndex");
                data.PageSize = obj.getInt("PageSize");
                data.RecordCount = obj.getInt("RecordCount");

                // getJSONArray throws if Data is absent or not an array, which leaves the paging
                // fields set and the Data list unassigned.
                JSONArray array = obj.getJSONArray("Data");
                // An empty array leaves data.Data unassigned rather than setting an empty list.
                if (array != null && array.length() > 0) {
                    data.Data = new ArrayList<>();
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        // Items that Gson cannot map come back as null and are skipped, so the
                        // list can be shorter than the array.
                        OrderCommentBean bean = parseOrderCommentBean(array.getJSONObject(i));
                        if (bean != null) {
                            data.Data.add(bean);
                        }
                    }
                }
            } catch (JSONException e) {
                // return whatever was parsed before the error
            }
        }
        return data;
    }

    public static OrderCommentSearchEntity parseOrderComment(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                // Unlike parseOrderCommentSearch, Gson maps the whole reply in one step, so any
                // failure gives null rather than a partly filled entity.
                Gson gson = new Gson();
                Type type = new TypeToken<OrderCommentSearchEntity>() {
                }.getType();
                return gson.fromJson(json, type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static OrderCommentBean parseOrderCommentBean(JSONObject json) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<OrderCommentBean>() {
            }.getType();
            // The JSONObject is turned back into text so Gson can read it; a mapping error returns
            // null for this item only.
            return gson.fromJson(json.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 发货工具中，获取运输方式数据节点
     *
     * @param context
     * @param json
     * @return
     */
    public static List<SearchTransferEntity> parseSearchTransfer(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject obj = new JSONObject(json);
                // Only the Data array is mapped: an empty array gives an empty list, while a
                // missing array or any Gson error gives null.
                JSONArray array = obj.getJSONArray("Data");
                Gson gson = new Gson();
                Type type = new TypeToken<List<SearchTransferEntity>>() {
                }.getType();
                return gson.fromJson(array.toString(), type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 修改发货地址判断
     *
     * @param json
     * @return
     */
    public static boolean parseUpdateDelivery(Context context, String json) {
        boolean retb = false;
        // Reads the Data boolean the same way as parseReplyCusComment.
        if (getBasicResult(context, json)) {
            try {
                JSONObject obj = new JSONObject(json);
                retb = obj.getBoolean("Data");
            } catch (JSONException e) {
                retb = false;
            }
        }
        return retb;
    }

    /**
     * 取消订单判断
     *
     * @param json
     * @return
     */
    public static boolean parseCancelDelivery(Context context, String json) {
        boolean retb = false;
        if (getBasicResult(context, json)) {
            try {
                JSONObject obj = new JSONObject(json);
                retb = obj.getBoolean("Data");
            } catch (JSONException e) {
                retb = false;
            }
        }
        return retb;
    }

    /**
     * 订单发货结果判断
     *
     * @param json
     * @return
     */
    public static boolean parseOrderDelivery(Context context, String json) {
        boolean retb = false;
        if (getBasicResult(context, json)) {
            try {
                JSONObject obj = new JSONObject(json);
                retb = obj.getBoolean("Data");
            } catch (JSONException e) {
                retb = false;
            }
        }
        return retb;
    }

    /**
     * 退货地址，退货信息
     *
     * @param context
     * @param json
     * @return
     */
    public static ReturnDetailEntity parseReturnDetail(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject obj = new JSONObject(json);
                // Gson maps only the nested Data object and drops the reply wrapper; a missing or
                // non-object Data returns null.
                JSONObject data = obj.getJSONObject("Data");
                Gson gson = new Gson();
                Type type = new TypeToken<ReturnDetailEntity>() {
                }.getType();
                return gson.fromJson(data.toString(), type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取发货地,收货地
     *
     * @param context
     * @param json
     * @return
     */
    public static OrderDetailEntity parseOrderDetail(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject obj = new JSONObject(json);
                JSONObject data = obj.getJSONObject("Data");
                Gson gson = new Gson();
                Type type = new TypeToken<OrderDetailEntity>() {
                }.getType();
                return gson.fromJson(data.toString(), type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 订单搜索结果
     *
     * @param json
     * @return
     */
    public static OrderSearchEntity parseOrderSearch(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderSearchEntity>() {
                }.getType();
                // The whole reply, wrapper included, is mapped, so the entity receives any
                // top-level fields it declares, not just Data.
                return gson.fromJson(json, type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 店铺指标
     *
     * @param json
     * @return
     */
    public static ShopIndexEntity parseShopIndex(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ShopIndexEntity>() {
                }.getType();
                // As in parseOrderSearch, the full reply is mapped rather than its Data node.
                return gson.fromJson(json, type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取物流信息
     *
     * @param context
     * @param json
     * @return
     */
    public static OrderRouteEntity parseOrderRoute(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject obj = new JSONObject(json);
                // Gson errors from mapping Data are caught along with JSONException, because the
                // catch takes any Exception.
                JSONObject data = obj.getJSONObject("Data");
                Gson gson = new Gson();
                Type type = new TypeToken<OrderRouteEntity>() {
                }.getType();
                return gson.fromJson(data.toString(), type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 店铺考核
     *
     * @param json
     * @return
     */
    public static ShopAssessmentEntity parseShopAssessment(Context context, String json) {
        try {
            if (getBasicResult(context, json)) {
                JSONObject obj = new JSONObject(json);
                JSONObject data = obj.getJSONObject("Data");
                Gson gson = new Gson();
                Type type = new TypeToken<ShopAssessmentEntity>() {
                }.getType();
                return gson.fromJson(data.toString(), type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

}
