/*
 * Loads a skin APK stored at one fixed file path into a separate Resources object and serves
 * drawables, colors and strings from it by resource name. The APK gets to that path in one of two
 * ways: it is copied from the app's assets, or it is downloaded from a URL. loadSkinTask must then
 * run before the getters return skin values, and until it succeeds they return fallbacks. The
 * static isUpdateResource flag records whether the last load succeeded and is read by hasSkin and
 * isUpdateSkin. One shared instance holds the loaded Resources.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;

public class SkinPackageManager {

	private Context mContext;
	/**
	 * Created on the first getInstance call; the Context passed then is kept in mContext and used
	 * for every later load, whatever context later callers pass.
	 */
	private static SkinPackageManager spm;
	public static String skinFileName = "Mbs.Skin.apk";
	private static final int DOUBLE2_YEAH = 2016;
	private static final int DOUBLE2_MONTH = 11;
	private static final int DOUBLE2_DATE = 30;

	/**
	 * Computed once when the class loads; copying, downloading, the existence check and loading
	 * all read or write this same path.
	 */
	private static final String path = Tools.createFilePath(skinFileName);
	private static boolean isUpdateResource = false;
	public Resources mResources;
	public String mPackageName;

	public static SkinPackageManager getInstance(Context mContext) {
		if (spm == null) {
			spm = new SkinPackageManager(mContext);
		}
		return spm;
	}

	private SkinPackageManager(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * Calls updateTheme only when the last load reported success and theme is non-null; the return
	 * value tells the caller whether it ran.
	 */
	public static boolean isUpdateSkin(IUpdateTheme theme){
		if( isUpdateResource && theme != null ){
			theme.updateTheme();
			return true ;
		}
		return false ;
	}
	
	public interface IUpdateTheme{
		public void updateTheme() ;
	}
	
 /**
  * Unlike the getters below it does not check mResources for null, so it must only be called after
  * a load has succeeded; lookups use the fixed package name rather than mPackageName.
  */
 public int getId(String name, String type) { 
        return mResources.getIdentifier(name, type, "com.belrotec.skin"); 
 } 

 public Drawable getDrawable(String name) { 
     if (mResources != null) { 
         try {
             // A missing name gives id 0, for which getDrawable throws
             // Resources.NotFoundException; it is caught here and null is returned.
             int resId = mResources.getIdentifier(name, "drawable", "com.belrotec.skin");
             return mResources.getDrawable(resId);
         } catch (Exception e) {
             e.printStackTrace();
         } 
     } 
     return null; 
 }
 
 public int getColor(String name) {
	 if (mResources != null) {
		 try {
			 int resId = mResources.getIdentifier(name, "color", "com.belrotec.skin");
             return mResources.getColor(resId);
         } catch (Exception e) {
             e.printStackTrace();
         }
	 }
	 // -1 as an ARGB int is 0xFFFFFFFF, opaque white, so callers cannot tell this fallback from a
	 // real white color.
	 return -1;
 }
 
 public String getString(String name){
	 if (mResources != null) {
		 try {
			 int resId = mResources.getIdentifier(name, "string", "com.belrotec.skin");
             return mResources.getString(resId);
         } catch (Exception e) {
        	 return "" ;
         }
	 }
	 return "" ;
 }
 
 
 /**
  * Both copying and loading need external storage in the MEDIA_MOUNTED state; otherwise they do
  * nothing and report failure.
  */
 private boolean ExistSDCard(){ 
     if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
         return true; 
     } else { 
    	 return false;	 	  
     } 
     
 } 
 
	/**
	 * Returns true only after the whole asset is copied and both streams are closed; unmounted
	 * storage or any IO error leaves it false. The parent directory is not created here, so
	 * createNewFile throws when it is missing.
	 */
	public boolean copyApkFromAssets(Context context) {
		FileOutputStream fileOutputStream = null;
		boolean isExist = false;
		if (ExistSDCard()) {
			InputStream inputStream = null;
			try {
				inputStream = context.getAssets().open(skinFileName);
				File file = new File(path);
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				byte[] temp = new byte[1024];
				int i = 0;
				// read returns -1 at end of stream, which ends this loop.
				while ((i = inputStream.read(temp)) > 0) {
					fileOutputStream.write(temp, 0, i);
				}
				fileOutputStream.close();
				inputStream.close();
				isExist = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes whichever stream was opened when an exception skipped the closes in the
				// try block.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isExist;
	}

	/**
	 * onPreExecute runs on the calling thread, doInBackground builds the Resources off it, and
	 * onPostExecute stores the result and notifies the callback, so this must be called from the
	 * main thread as AsyncTask requires.
	 */
	public void loadSkinTask(final LoadSkinCallBack callback) {
		new AsyncTask<String, Void, Resources>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (callback != null) {
					callback.startloadSkin();
				}
			}
			@Override
			protected Resources doInBackground(String... params) {
				Resources mResources = null;
				if (ExistSDCard()) {
					try {
						String skinPath = params[0];
						if (params.length == 1) {
							// If the file is not a parseable APK this returns null, and reading
							// packageName throws; the catch then leaves the result null.
							PackageInfo mInfo=mContext.getPackageManager().getPackageArchiveInfo(skinPath,PackageManager.GET_ACTIVITIES);
							mPackageName = mInfo.packageName;
							// AssetManager's constructor and addAssetPath are not public API, so
							// reflection creates the manager and registers the APK. The new
							// Resources reuses the app's display metrics and configuration so
							// lookups match the same density and locale qualifiers.
							AssetManager mAssetManager = AssetManager.class.newInstance();
							Method mAddAssetPath = mAssetManager.getClass().getMethod("addAssetPath",String.class);
							mAddAssetPath.invoke(mAssetManager, skinPath);
							Resources superRes = mContext.getResources();
							mResources = new Resources(mAssetManager,
									superRes.getDisplayMetrics(),
									superRes.getConfiguration());
						}
					} catch (Exception e) {
						// loading failed; null is reported to the callback
					}
				}
				return mResources;
			}

			@Override
			protected void onPostExecute(Resources mResources) {
				// The result is stored even with a null callback, but isUpdateResource changes
				// only when a callback is present.
				SkinPackageManager.this.mResources = mResources;
				if (callback != null) {
					if (SkinPackageManager.this.mResources != null) {
						isUpdateResource = true;
						callback.loadSkinSuccess();
					} else {
						isUpdateResource = false;
						callback.loadSkinFail();
					}
				}
			}
		}.execute(new String[] { path });

	}
	public interface LoadSkinCallBack {
		public void loadSkinSuccess();

		public void loadSkinFail();

		public void startloadSkin();

	}

	/**
	 * True for any file at the path, including a partly written download; it does not check that
	 * the file loads.
	 */
	public static boolean SkinIsExist() {
		File file = new File(path);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasSkin() {
		return isUpdateResource;
	}
	
	public static boolean isChangeSkinDate(){
		return true ;
	}

	/**
	 * Runs on a new thread, and both callbacks are invoked on that thread, not the main thread. An
	 * exception thrown by loadDownSuccess is caught like a download error, so loadDownFailed then
	 * fires as well.
	 */
	public void downloadSkinPackage(final String urlString, final LoadDownSkinPackage callback) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				// The old skin is removed before downloading, and nothing removes a partial file
				// after a failure.
				if (file.exists()) {
					file.delete();
				}
				String fileDir = file.getParent();
				File fileParentFile = new File(fileDir);
				if (!fileParentFile.exists()) {
					fileParentFile.mkdirs();
				}
				InputStream input = null;
				OutputStream output = null;
				boolean success = false;
				try {
					URL mUrl = new URL(urlString);
					input = mUrl.openConnection().getInputStream();
					output = new FileOutputStream(path);
					byte[] temp = new byte[1024];
					int i = 0;
					while ((i = input.read(temp)) != -1) {
						output.write(temp, 0, i);
					}
					output.close();
					input.close();
					if (callback != null) {
						callback.loadDownSuccess();
					}
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (output != null) {
							output.close();
						}
						if (input != null) {
							input.close();
						}
					} catch (IOException io) {
						io.printStackTrace();
					}
					if (!success && callback != null) {
						callback.loadDownFailed();
					}
				}
			}
		});
		thread.start();
	}
	public interface LoadDownSkinPackage {
		
		public void loadDownSuccess();

		public void loadDownFailed();

	}
	
}
