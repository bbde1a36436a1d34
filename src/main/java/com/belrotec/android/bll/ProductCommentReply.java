/*
 * Holds one comment reply and turns a JSON array text into a list of replies with Gson, which
 * matches JSON keys to the public field names.
 */
package com.belrotec.android.bll;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductCommentReply {
    //评论ID  
    public String CommentID;
    //评论回复内容
    public String Content;
    //评论回复时间（yyyy-MM-dd HH:mm:ss)
    public String CreateTime;

    public static List<ProductCommentReply> parseRplys(String json) {
        Gson gson = new Gson();
        List<ProductCommentReply> rports = null;
        try {
            // The anonymous TypeToken subclass keeps the generic List element type at runtime, so
            // Gson builds ProductCommentReply objects and not maps.
            rports = gson.fromJson(json, new TypeToken<List<ProductCommentReply>>() {
            }.getType());
        } catch (Exception e) {
            // Any parse failure returns null instead of throwing, so callers must check for null.
            rports = null;
        }
        return rports;
    }
}
