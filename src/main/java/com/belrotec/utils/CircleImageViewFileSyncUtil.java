/*
 * Shows a local image file in an ImageView, downloading it from a URL to that path first when the
 * file is missing. Decoded bitmaps are kept in a static map keyed by the URL-encoded absolute
 * path, and both clear methods take entries out of that map, one also deleting the file.
 */
package com.belrotec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 本地图片文件显示Util类
 */

public class CircleImageViewFileSyncUtil {
	// 静态缓存文件
	// key--编码后的文件路径
	// Value--bitmap对象
	public static HashMap<String, Bitmap> localMapCache = new HashMap<String, Bitmap>();

    /**
     * 显示本地图片，文件不存在时先下载
     * @param imgView
     * @param data 图片地址
     * @param filePath 本地文件路径
     */
	public static void displayImgFile(final ImageView imgView, final String data, final String filePath) {
		// An existing file is shown at once and no download is made, whatever data holds.
		File file = new File(filePath);
		if (file.exists()) {
			showBitmap(imgView, file);
		} else {
			if (TextUtils.isEmpty(data))
				return;
			// The URL is trimmed before download; a failed download shows nothing, and a
			// successful one shows the saved file.
			new FinalHttp().download(data.trim(), filePath,
					new AjaxCallBack<File>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
							showBitmap(imgView, t);
						}
					});
		}

	}
	
	/**
	 * 展示图片
	 * 
	 * @param imgView
	 * @param mFile
	 */
	private static void showBitmap(final ImageView imgView, final File mFile) {
		// 判断文件是否为null
		if (mFile != null && mFile.exists()) {
			InputStream is;

			try {
				is = new FileInputStream(mFile.getAbsolutePath());
				// The cache key is the UTF-8 URL encoding of the absolute path;
				// clearLocalFileCache encodes the path it is given, so it removes the entry only
				// when given that same absolute path.
				String strNetPicPath = URLEncoder.encode(
						mFile.getAbsolutePath(), "utf-8");
				Bitmap bmp = null;
				if (!localMapCache.containsKey(strNetPicPath)) {
					// RGB_565 stores two bytes per pixel, and decoding uses a 100 KB scratch
					// buffer.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inTempStorage = new byte[100 * 1024];
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;

					bmp = BitmapFactory.decodeStream(is, null, opt);
				} else {
					bmp = localMapCache.get(strNetPicPath);
				}
				is.close();
				localMapCache.put(strNetPicPath, bmp);
				imgView.setImageBitmap(bmp);// 图片放置到ImageView中
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Drops every cached bitmap; files on disk are kept.
	 */
	synchronized public static void clearLocalMapCache() {
		if (localMapCache == null)
			return;

		localMapCache.clear();
	}
	
	/**
	 * 清除文件缓存
	 * 
	 * @param mPathString
	 */
	synchronized public static void clearLocalFileCache(String mPathString) {
		try {
			if (localMapCache != null
					&& localMapCache.containsKey(URLEncoder.encode(mPathString,
							"utf-8"))) {
				localMapCache.remove(URLEncoder.encode(mPathString, "utf-8"));
			}

			File file = new File(mPathString);
			if (file.exists()) {
				// With the file gone, the next displayImgFile for this path downloads it again.
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
