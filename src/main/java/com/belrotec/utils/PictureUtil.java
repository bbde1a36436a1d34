/*
 * Turns the result of a camera or gallery request into an image file path. The path is either
 * handed to CropImageActivity2, from an Activity or a Fragment, or returned to the caller. Request
 * code 1111 rebuilds a fixed temp path through Tools.createImagePath instead of reading the
 * intent. Request code 2222 uses the picked Uri's own path for file Uris, or the DATA column of a
 * content query otherwise. The class also uploads a list of local files and parses the upload
 * reply into UploadImageBean objects.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.UploadImageBean;
import com.belrotec.ui.cropper.CropImageActivity2;
import com.belrotec.ui.cropper.CropImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureUtil {

	/**
	 * Activity flavour: a non-OK result or a request code other than 1111 or 2222 does nothing. A
	 * null or empty path is dropped later in startCuttingImageMachine, so no crop screen opens.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, CropImageOptions options) {
		if (resultCode!=Activity.RESULT_OK) {//返回状态码
			return;
		}
		switch (requestCode) {
			case 1111:
				// No intent data is read for the camera, so the path comes from the same fixed
				// file name and cropping uses whatever file sits there.
				String path_camera = Tools.createImagePath("image_temp.jpg");
				startCuttingImageMachine(path_camera, activity, options);
				break;
			case 2222:
				String path_gallery;
				Uri uri = data.getData();
				// A file Uri already carries the path, so only other schemes go through the
				// content resolver.
				if (uri.getScheme().equals("file")) {
					path_gallery = uri.getPath();
				} else {
					Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
					// The DATA column of the query result is taken as the file path; no cursor or no
					// row leaves it null, which skips cropping.
					path_gallery = null;
					if (cursor != null && cursor.moveToFirst()) {
						path_gallery = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
					if (cursor != null) cursor.close();
				}
				startCuttingImageMachine(path_gallery, activity, options);
				break;
		}
	}

	/**
	 * Same flow as the Activity overload, but the crop screen is launched with the Fragment, and
	 * the given Context also serves the content query.
	 */
	public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data, Fragment fragment, CropImageOptions options) {
		if (resultCode != Activity.RESULT_OK) {//返回状态码
			return;
		}
		switch (requestCode) {
			case 1111:
				String path_camera = Tools.createImagePath("image_temp.jpg");
				startCuttingImageMachine(context, path_camera, fragment, options);
				break;
			case 2222:
				String path_gallery;
				Uri uri = data.getData();
				if (uri.getScheme().equals("file")) {
					path_gallery = uri.getPath();
				} else {
					Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
					// A provider without the DATA column (a document or cloud provider) gives no
					// path, which skips cropping.
					path_gallery = null;
					if (cursor != null && cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (index >= 0) path_gallery = cursor.getString(index);
					}
					if (cursor != null) cursor.close();
				}
				startCuttingImageMachine(context, path_gallery, fragment, options);
				break;
		}
	}

	/**
	 * 返回拍照或图库选取的图片路径，未取到时返回空串
	 * @param requestCode （请求码）
	 * @param resultCode (返回状态码)
	 * @param data (返回的数据)
	 * @param activity (当前页面)
	 */
    public static String onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		String imagePath = "";
		 // Every failed branch breaks out of the switch with imagePath still empty. The camera
		 // branch returns the fixed temp path without checking that a file exists there.
		 if (resultCode == Activity.RESULT_OK) {//返回状态码
			switch (requestCode) {
				//拍照的结果
			    case 1111:
			    	imagePath = Tools.createImagePath("image_temp.jpg");
			    	break;
				 	case 2222:   //图库选取照片后
				        Uri uri = data.getData();
				        if(Tools.isNull(uri)){
				        	break;
				        }
				        if (uri.getScheme().equals("file")) {
				        	imagePath = uri.getPath();
				        } else {
				        	Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
				        	if(Tools.isNull(cursor)){
				        		break;
				        	}
				        	//此处返回的就是路径
				        	if (cursor.moveToFirst()) {
				        		// getColumnIndexOrThrow throws if the provider has no DATA column,
				        		// and nothing in this method catches it.
				        		imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				        	}
				        	cursor.close();
				        }
				        break;
			 }
		 }
		 return imagePath;
	}

	/**
	 * 打开裁剪图片页面
	 * @param path (图片路径)
	 * @param activity (当前页面)
	 */
	private static void startCuttingImageMachine(String path, Activity activity, CropImageOptions options) {
		// Catches gallery misses, which leave null, as well as empty strings, so cropping only
		// starts with a non-empty path.
		if(TextUtils.isEmpty(path)){
			return;
		}
		CropImageActivity2.launch(activity, path,options);
		LogUtils.e("BelrotecBug", "onActivityResult:"+path);
	}

	private static void startCuttingImageMachine(Context context, String path, Fragment fragment, CropImageOptions options) {
		if(TextUtils.isEmpty(path)){
			return;
		}
		CropImageActivity2.launch(context, fragment, path,options);
		LogUtils.e("BelrotecBug", "onActivityResult:"+path);
	}
   
    /**
	 * 上传照片
	 */
	public static void uploadImageFile(Context mContext, List<String> filelist, FinalAjaxCallBack callBack) {
		// Sends all files in one request to the upload URL, with the API user and password from
		// string resources, the member API name and the method UploadImageList. The reply goes to
		// callBack.
		FinalHttpClient.ImageFileUpload(mContext, Urls.UploadImageList_Url, filelist,
				mContext.getString(R.string.spapiuser), mContext.getString(R.string.spapipwd),
				Urls.APPMemberApi, "UploadImageList", callBack);
	}

	public static List<UploadImageBean> parseUploadImageList(Context context, String strReust, String methodName) {
		try {
			// Only a reply that BasePackageParser accepts is parsed further. Otherwise, and on any
			// parse error, the method returns null.
			boolean isok = BasePackageParser.getFailMsgResultOld(context, strReust, methodName);
			if (isok) {
				JSONObject contobj = new JSONObject(strReust);
				JSONArray arr = contobj.getJSONObject("Body").getJSONArray("Data");
				if (arr != null && arr.length() > 0) {
					List<UploadImageBean> imageBeans = new ArrayList<>();
					// Each entry of Body.Data is read as a string and becomes one bean's path:
					// Data ["a.jpg","b.jpg"] gives two beans in that order. An empty array also
					// yields null.
					for (int i = 0, len = arr.length(); i < len; i++) {
						UploadImageBean model = new UploadImageBean();
						String image = arr.getString(i);
						model.path = image;
						imageBeans.add(model);
					}
					return imageBeans;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}
}
