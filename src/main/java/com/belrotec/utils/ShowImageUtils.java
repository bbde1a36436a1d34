/*
 * Shows an image file in an ImageView sized to a given column width. The file is taken from a
 * local path, or first downloaded there with FinalHttp. Decoded bitmaps are kept in a static map
 * keyed by the URL-encoded absolute path, so a path decoded once is reused on later calls. The two
 * clear methods drop either the whole map or one entry along with its file.
 */
package com.belrotec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ShowImageUtils {
	/**
	 * Shared by every caller; entries stay until one of the clear methods removes them.
	 */
	public static HashMap<String, Bitmap> localMapCache = new HashMap<String, Bitmap>();

	public static void displayImgFile(final ImageView imageView, String filePath, final String localPath, final int columnWidth) {
		// 获取本地图片
		File file = new File(localPath);
		// An existing local file wins, so whatever file is already there is shown without
		// downloading again; with no file and an empty filePath nothing is shown.
		if (file.exists()) {
			showBitmap(imageView, file, columnWidth);
			return;
		}

		if (!TextUtils.isEmpty(filePath)) {
			// 本地没有则下载到本地路径后显示
			new FinalHttp().download(filePath, localPath, new AjaxCallBack<File>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);

				}

				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					// Runs after the download has written localPath; on failure the view is left
					// unchanged.
					showBitmap(imageView, t, columnWidth);

				}

			});
		}
	}

	private static void showBitmap(ImageView imageView, File file, int columnWidth) {
		if (file != null && file.exists()) {

			FileInputStream fs = null;
			try {
				// The stream is opened even when the bitmap comes from the cache, and it is
				// closed in the finally block.
				fs = new FileInputStream(file.getAbsolutePath());
				Bitmap bitmap = null;
				// 位图缓存
				String keyTemp = URLEncoder.encode(file.getAbsolutePath(), "utf-8");
				if (localMapCache.containsKey(keyTemp)) {
					bitmap = localMapCache.get(keyTemp);
				} else {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[100 * 1024];
					// RGB_565 stores two bytes per pixel and has no alpha channel.
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					bitmap = BitmapFactory.decodeStream(fs, null, opts);
				}
				localMapCache.put(keyTemp, bitmap);
				if (bitmap != null) {
					int bitmapH = bitmap.getHeight();
					int bitmapW = bitmap.getWidth();
					// Example: columnWidth 300 and a 600x800 bitmap give scale 0.5 and height 400,
					// which keeps the aspect ratio.
					float scale = columnWidth * 1.0f / bitmapW;

					// 按列宽等比缩放高度
					int screenHight = (int) (scale * bitmapH);
					// LinearLayout params assume the ImageView sits inside a LinearLayout.
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(columnWidth, screenHight);
					imageView.setLayoutParams(lparams);
					imageView.setImageBitmap(bitmap);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 清空本地map缓存
	 */
	public synchronized static void clearLocalMapCache() {
		if (localMapCache == null)
			return;
		localMapCache.clear();
	}

	/**
	 * 根据路径清空本地文件缓存
	 * 
	 * @param url
	 */
	public synchronized static void clearLocalFileCache(String url) {
		try {
			// The key matches a showBitmap entry only when url equals that file's absolute path,
			// because showBitmap encodes getAbsolutePath as its key.
			if (localMapCache != null && localMapCache.containsKey(URLEncoder.encode(url, "utf-8"))) {
				localMapCache.remove(URLEncoder.encode(url, "utf-8"));
			}
			File cacheFile = new File(url);
			if (cacheFile.exists())
				cacheFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
