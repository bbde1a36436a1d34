/*
 * Turns response strings from the grass requests into entity beans. Every method takes the same
 * path: the inherited getBasicResult must accept the raw string first, then the string is parsed
 * with org.json, its "Body" object is written back to text, and Gson binds that text to the
 * method's bean class. A refusal by getBasicResult, a missing or non-object Body, or any parse
 * failure gives null, so every caller has to null-check the result. The methods share no state,
 * and each call makes its own Gson.
 */
package com.belrotec.activity.grass.net;

import android.content.Context;

import com.google.gson.Gson;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.activity.grass.entity.CommentReplyBean;
import com.belrotec.activity.grass.entity.GrassArtDetailsBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.entity.GrassInfoDetailsBean;
import com.belrotec.activity.grass.entity.GrassNewBean;
import com.belrotec.activity.grass.entity.GrassPersonInfoBean;
import com.belrotec.activity.grass.entity.GrassResultBean;
import com.belrotec.activity.grass.entity.UploadImgListBean;

import org.json.JSONObject;

/**
 * 种草解析
 */

public class GrassDateParser extends BasePackageParser {
    // 解析种草评论列表
    public static GrassCommentListBean parserGrassCommentList(Context context, String str) {
        // Declared without a value; every path below either assigns it inside the try or returns
        // null first.
        GrassCommentListBean mGrassCommentListBean;
        // getBasicResult, inherited from BasePackageParser, gates everything: when it returns
        // false the method returns null without parsing the string further.
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                // The whole response is parsed, then only its Body object is turned back into text
                // for Gson, so bean fields must match the keys inside Body: {"Body":{"a":1}} binds
                // from {"a":1}. getJSONObject throws if Body is missing or is not an object, for
                // example "Body":null or "Body":[].
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                // Gson leaves fields that are absent from Body at their defaults and ignores keys
                // the bean does not declare.
                mGrassCommentListBean = gson.fromJson(bodyJson, GrassCommentListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassCommentListBean;
        } else {
            return null;
        }
    }
    // 解析关注或取消关注结果
    public static AttentionOrCancelBean parserReturnResult(Context context, String str) {
        // Same steps as parserGrassCommentList, with Body bound to AttentionOrCancelBean.
        AttentionOrCancelBean mAttentionOrCancelBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mAttentionOrCancelBean = gson.fromJson(bodyJson, AttentionOrCancelBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mAttentionOrCancelBean;
        } else {
            return null;
        }
    }

    // 解析收藏或种草列表
    public static CollectOrGrassListBean parserCollectOrGrassCommentList(Context context, String str) {
        // Despite the method name, Body is bound to CollectOrGrassListBean, not to a comment list
        // bean.
        CollectOrGrassListBean mCollectOrGrassListBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mCollectOrGrassListBean = gson.fromJson(bodyJson, CollectOrGrassListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mCollectOrGrassListBean;
        } else {
            return null;
        }
    }


    /**
     * Binds Body to GrassPersonInfoBean through the same gate, parse and catch steps; a null
     * return has the same causes.
     */
    public static GrassPersonInfoBean parserGrassPersonInfo(Context context, String str) {
        GrassPersonInfoBean mGrassPersonInfoBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mGrassPersonInfoBean = gson.fromJson(bodyJson, GrassPersonInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassPersonInfoBean;
        } else {
            return null;
        }
    }


    /**
     * The target bean is GrassArtDetailsBean; the steps are otherwise identical, including a fresh
     * Gson per call.
     */
    public static GrassArtDetailsBean parserGrassArtDetails(Context context, String str) {
        GrassArtDetailsBean mGrassArtDetailsBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mGrassArtDetailsBean = gson.fromJson(bodyJson, GrassArtDetailsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassArtDetailsBean;
        } else {
            return null;
        }
    }

    /**
     * Body is bound to GrassResultBean; a successful response with an empty Body object still
     * yields a bean with default fields, not null.
     */
    public static GrassResultBean parserSendGrass(Context context, String str) {
        GrassResultBean mGrassResultBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mGrassResultBean = gson.fromJson(bodyJson, GrassResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassResultBean;
        } else {
            return null;
        }
    }

    /**
     * Binds Body to GrassNewBean.
     */
    public static GrassNewBean parserNewList(Context context, String str) {
        GrassNewBean mGrassNewBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mGrassNewBean = gson.fromJson(bodyJson, GrassNewBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassNewBean;
        } else {
            return null;
        }
    }

    // 获取新闻或者营养师详情
    public static GrassInfoDetailsBean parserGrassInfoDetails(Context context, String str) {
        // Binds Body to GrassInfoDetailsBean in the same way.
        GrassInfoDetailsBean mGrassInfoDetailsBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mGrassInfoDetailsBean = gson.fromJson(bodyJson, GrassInfoDetailsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mGrassInfoDetailsBean;
        } else {
            return null;
        }
    }

    // 草 信息评论
    public static CommentReplyBean parserReturnCommentSuccess(Context context, String str) {
        // Binds Body to CommentReplyBean; a Body holding a JSON array instead of an object makes
        // getJSONObject throw, and the method returns null.
        CommentReplyBean mCommentReplyBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mCommentReplyBean = gson.fromJson(bodyJson, CommentReplyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mCommentReplyBean;
        } else {
            return null;
        }
    }

    // 上传图片文件接收
    public static UploadImgListBean parserReturnImgUpload(Context context, String str) {
        // Binds Body to UploadImgListBean with the same gate and null handling.
        UploadImgListBean mUploadImgListBean;
        if (getBasicResult(context, str)) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String bodyJson = jsonObject.getJSONObject("Body").toString();
                mUploadImgListBean = gson.fromJson(bodyJson, UploadImgListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mUploadImgListBean;
        } else {
            return null;
        }
    }

}
