/*
 * Sends the grass feature's server requests. Almost every method is a wrapper that hands the
 * caller's JSON parameter string to FinalHttpClient.postJsonAPI7. It passes along an endpoint URL
 * from Urls, the API user and password read from string resources, the fixed API name "GrassApi"
 * and a per-endpoint method name. The reply comes back asynchronously through the given
 * FinalAjaxCallBack. Image upload takes a separate path: GrassuploadImageFile fills in fixed
 * arguments, and GrassImageFileUpload builds its own FinalHttp client, signs the headers itself
 * and posts the files as form parameters.
 */
package com.belrotec.activity.grass.net;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 种草接口
 */
public class GrassManager extends BaseBusinessManager {
    // 获取文章评论列表
    public static void CommentListRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        // context is dereferenced here for the credentials, so a null context throws at once;
        // parameter is passed on unchanged as the JSON to post.
        FinalHttpClient.postJsonAPI7(context, Urls.Comment_List_Url, parameter, context.getString(R.string.spapiuser), context
                .getString(R.string.spapipwd), "GrassApi", "GetCommentList", finalAjaxCallBack);
    }

    // 文章评论接口
    public static void CommentRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        // Same wrapper shape: only the URL and the method-name string differ from the other calls.
        FinalHttpClient.postJsonAPI7(context, Urls.SubComment_Url, parameter, context.getString(R.string.spapiuser), context
                .getString(R.string.spapipwd), "GrassApi", "SubComment", finalAjaxCallBack);
    }

    // 提交关注接口
    public static void SubFansRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.SubFans_Url, parameter, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "SubFans", finalAjaxCallBack);
    }

    // 提交收藏接口
    public static void SubCollectRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.SubCollect_Url, parameter, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "SubCollect", finalAjaxCallBack);
    }

    // 个人主页 获取文章列表
    public static void GetArtListRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetArtList_List_Url, parameter, context.getString(R.string.spapiuser), context
                .getString(R.string.spapipwd), "GrassApi", "GetArtList", finalAjaxCallBack);
    }

    // 个人主页 获取用户信息
    public static void GetArtUserRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetArtUser_Url, parameter, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "GetArtUser", finalAjaxCallBack);
    }

    // 我要种草 草 帖子详情
    public static void GetGsArtDetailsRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetGsArtDetails_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "GetGsArtDetails", finalAjaxCallBack);
    }

    // 我要种草 草 推荐发帖
    public static void SendGrass(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.PubGsArticle_Url, parameter, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "PubGsArticle", finalAjaxCallBack);
    }

    // 我要种草 草 推荐发帖不做压缩
    public static void GrassuploadImageFile(Context context, List<File> fileList, FinalAjaxCallBack finalAjaxCallBack) {
        // Fills in the upload URL, the same credential resources, "GrassApi" and method
        // "UploadImageList". Because context.getString runs here, a null context throws before
        // GrassImageFileUpload's own null check is reached.
        GrassImageFileUpload(context, Urls.UploadGrassImage_Url, fileList, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "UploadImageList", finalAjaxCallBack);
    }

    // 以文件名（去掉扩展名）为参数名上传图片列表
    public static void GrassImageFileUpload(Context context, String url, List<File> fileList, String key, String pwd, String apiName, String
            method, FinalAjaxCallBack finalAjaxCallBack) {
        // A null context returns without calling finalAjaxCallBack, so the caller gets neither
        // success nor failure.
        if (context == null) {
            return;
        }

        // A new FinalHttp is created per call, so the headers added below apply only to this
        // upload.
        FinalHttp fh = new FinalHttp();
        String timeStamp = Tools.getTimeStame();
        String guid = Tools.getGUID();
        // timeStamp and guid are created once, and the same values go into the digest and into the
        // headers below; regenerating either in between would make the sign disagree with the
        // headers sent.
        String md5 = AesHelper.MD5Hash(key, pwd, apiName, method, timeStamp, guid, context.getString(R.string.linkstring));
        String sign = AesHelper.encrypt(md5, pwd);
        // If encryption yields null, the upload is dropped, again without notifying the callback.
        if (sign == null) {
            return;
        }
        fh.addHeader("authtype", "TOKEN2");
        fh.addHeader("timestamp", timeStamp);
        fh.addHeader("guid", guid);
        fh.addHeader("sign", sign);
        fh.addHeader("molauser", key);
        // The timeout is 120000 ms, which is two minutes.
        fh.configTimeout(120000);

        // HTTPS URLs get the socket factory from FinalHttpClient; plain HTTP keeps the default.
        if (FinalHttpClient.isHttps(url)) {
            fh.configSSLSocketFactory(FinalHttpClient.getSSLSocketFactory());
        }

        try {
            AjaxParams ap = new AjaxParams();
            // An empty fileList posts a request with no files; a null fileList throws inside the
            // try and ends in the catch below.
            for (int i = 0; i < fileList.size(); i++) {
                String filePath = fileList.get(i).getAbsolutePath();
                // The form field name is the file name minus its extension: for
                // /sdcard/pic/a1.jpg, the start is just after the last '/' and the end is at the
                // last '.', giving a1. A name without a dot gives an end of -1, so substring
                // throws and nothing is posted.
                String fileKey = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                ap.put(fileKey, fileList.get(i));
            }
            // The post is asynchronous; the outcome arrives through finalAjaxCallBack.
            fh.post(url, ap, finalAjaxCallBack);
        } catch (Exception e) {
            // Only a fixed message is logged and the callback is not told, so the caller sees no
            // response at all.
            LogUtils.e("testFileUpload", "Exception");
        }
    }

    // 文章分类标签
    public static void GetGrassTypeRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        // The Java name differs from the server method, which is "ArtTypeList".
        FinalHttpClient.postJsonAPI7(context, Urls.GetGrassType_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "ArtTypeList", finalAjaxCallBack);
    }

    // 信息列表
    public static void GetGetNewsListRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetGetNewsList_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "GetNewsList", finalAjaxCallBack);
    }

    // 信息详情
    public static void GsArtNewsDetailsRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GsArtNewsDetails_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "GsArtNewsDetails", finalAjaxCallBack);
    }

    // 点赞接口
    public static void SubLikeRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.SubLike_Url, parameter, context.getString(R.string.spapiuser), context.getString(R
                .string.spapipwd), "GrassApi", "SubLike", finalAjaxCallBack);
    }

    // 种草 商品列表
    public static void GetProductListRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.GetProductList_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "GetProductList", finalAjaxCallBack);
    }

    // 种草 推荐文章
    public static void GetRecommendArticleListRequest(Context context, String parameter, FinalAjaxCallBack finalAjaxCallBack) {
        // Like the other wrappers, it returns at once and reports only through the callback.
        FinalHttpClient.postJsonAPI7(context, Urls.RecommendArticle_Url, parameter, context.getString(R.string.spapiuser), context.getString
                (R.string.spapipwd), "GrassApi", "RecommendArticle", finalAjaxCallBack);
    }
}
