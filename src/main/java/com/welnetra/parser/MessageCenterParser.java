/*
 * Converts the Body.Data array of message replies into typed lists with Gson: one list for message
 * categories and one for the messages within a category. The class does not extend
 * BasePackageParser, checks no status code and shows no toasts; any failure returns null.
 */
package com.welnetra.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.MessageDetail;
import com.belrotec.android.entity.MessageTypeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统消息接口
 */
public class MessageCenterParser {

    /**
     * 获取消息类型列表
     */
    public static List<MessageTypeBean> getMessageTypeList(String json) {
        List<MessageTypeBean> list = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            JSONArray jsonArray = jsonChild.getJSONArray("Data");

            Gson gson = new Gson();

            // The TypeToken keeps the element type, so each entry becomes a MessageTypeBean; an
            // empty array gives an empty list.
            list = gson.fromJson(jsonArray.toString(),
                    new TypeToken<List<MessageTypeBean>>() {
                    }.getType());

        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    /**
     * 获取消息类型下的消息列表
     */
    public static List<MessageDetail> getMessageList(String json) {

        List<MessageDetail> list = null;

        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            JSONArray jsonArray = jsonChild.getJSONArray("Data");

            Gson gson = new Gson();

            // Follows the same steps as getMessageTypeList; a Data value that is not an array
            // throws and yields null.
            list = gson.fromJson(jsonArray.toString(),
                    new TypeToken<List<MessageDetail>>() {
                    }.getType());
        } catch (Exception e) {
            list = null;
        }
        return list;
    }


}
