/*
 * Static helpers for the grass screens that convert between file paths and Uris, find a picture in
 * the public Pictures directory, and read the stored user avatar and name from shared preferences.
 * They also turn a zero-based month index into a Chinese month label. The methods share no state.
 */
package com.belrotec.activity.grass.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.utils.SharePreferenceUtil;

import java.io.File;

public class GrassUtils {

	/**
	 * 根据路径获取图片的Uri
	 *
	 * @param mContext
	 */
	public static Uri getMediaUriFromPath(Context mContext, String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * 根据Uri 获取图片绝对路径，仅支持file类型以及Android4.4以下版本的content类型，其余返回null
	 *
	 * @param context
	 * @param imageUri
	 */
	public static String getFilePathByUri(final Context context, final Uri imageUri) {
		String path = null;
		// A file Uri already carries the path, so it is returned without asking the content
		// resolver.
		if ("file".equals(imageUri.getScheme())) {
			return imageUri.getPath();
		} else if ("content".equals(imageUri.getScheme())) {
			// Content Uris are resolved only below KITKAT, by querying the DATA column; newer
			// versions and other schemes leave path null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Cursor cursor = context.getContentResolver().query(imageUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
						if (index > -1) {
							path = cursor.getString(index);
						}
					}
					// The cursor is closed whether or not a row was found.
					cursor.close();
				}
			}
		}
		return path;
	}


	/**
	 * @param fileName 图片名称
	 * @return 返回图片Uri
	 */
	public static Uri getImageStreamFromExternal(String fileName) {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
		// A missing file gives null instead of a Uri to nothing.
		if (!file.exists()) return null;
		return Uri.fromFile(file);
	}

	/**
	 * 返回当前用户头像
	 * @param context
	 */
	public static String getUserHead(Context context) {
		return SharePreferenceUtil.getString(context, GrassConstant.GRASS_USER_HEAD);
	}

	/**
	 * 返回当前用户名
	 * @param context
	 */
	public static String getUserName(Context context) {
		return SharePreferenceUtil.getString(context, GrassConstant.GRASS_USER_NAME);
	}

	/**
	 * 返回月份
	 * @param position 第几个月份（从0开始）
	 */
	public static String getTopInfoMonth(int position) {
		String text = "";
		// The index is shifted by one, so 0 maps to case 1 and 4 yields 五月; anything outside 0 to
		// 11 returns an empty string.
		switch (position + 1) {
			case 1:
				text = "一月";
				break;

			case 2:
				text = "二月";
				break;

			case 3:
				text = "三月";
				break;

			case 4:
				text = "四月";
				break;

			case 5:
				text = "五月";
				break;

			case 6:
				text = "六月";
				break;

			case 7:
				text = "七月";
				break;

			case 8:
				text = "八月";
				break;

			case 9:
				text = "九月";
				break;

			case 10:
				text = "十月";
				break;

			case 11:
				text = "十一月";
				break;

			case 12:
				text = "十二月";
				break;

		}

		return text;
	}
}
