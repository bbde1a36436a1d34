/*
 * Downloads a file from a URL with the afinal FinalHttp client into an image path built from the
 * file name, reporting progress and the result through the supplied callback.
 */
package com.belrotec.utils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 图片下载并保存
 */
public class DownLoadAndSaveUtils {

    public static void downLoadAndSaveImage(String url, String fileName, AjaxCallBack<File> ajaxCallBack) {
        // 下载图片并保存起来
        FinalHttp fh = new FinalHttp();
        fh.download(url, Tools.createImagePath(fileName), ajaxCallBack);
    }
}
