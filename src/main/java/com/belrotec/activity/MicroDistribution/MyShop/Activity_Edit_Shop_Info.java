/*
 * Loads a shop's current name, intro and logo, lets the user change them, and submits the edit.
 * onCreate reads the user's identity from the "user" preferences and the content and business
 * codes from the launch intent, then fetches the shop info to fill both the preview views and the
 * editable fields. The name and intro are edited in Activity_Modify_Info_Detail and come back
 * through onActivityResult. A new logo goes from camera or gallery to crop, then compression, then
 * upload, and the server's path is kept in uploadPathList. The complete button sends all of this
 * through EditShopInfo, and the screen closes once the server result parses as true.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.member.ClipImageActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.ShopInfoEntity;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Edit_Shop_Info extends BaseActivity implements View.OnClickListener{
	private ImageView iv_goback,iv_more;
	private TextView tv_title;
	private RelativeLayout logo_img_layout;
	private RelativeLayout shop_name_layout;
	private RelativeLayout shop_des_layout;
	private ImageView logo_img;
	/**
	 * Holds the cropped image path first, then is overwritten with the path of the compressed copy
	 * that gets uploaded.
	 */
	private String photoPath = "";
	private TextView shop_name;
	private TextView shop_des;
	private static final int REQUEST_CAMERA = 1111;
	private static final int REQUEST_PHOTO = 2222;
	private static final int REQUEST_CROP = 3333;
	/**
	 * Request codes for the name and intro editors, matched in onActivityResult; they must stay
	 * distinct from the three REQUEST_ codes above.
	 */
	private final int requestCode1 = 1;
	private final int requestCode5 = 5;
	/**
	 * Filled by mUploadImageCallBack from the upload response; EditShopInfo sends only its first
	 * entry as the new logo.
	 */
	private ArrayList<String> uploadPathList = new ArrayList<String>();
	private String mContentCode = "";
	private ShopInfoEntity mShopInfoEntity;
	public String CusName;
	public String encryptCusCode;
	public String user_id;
	private ImageView currentShopIcon;
	private TextView currentShopName;
	private TextView currentShopDes;
	private String BusinessType = "";
	private String BusinessCode = "";
	
	
	/**
	 * The extra keys here must match the ones onCreate reads back.
	 */
	public static void launch(Context mContext,String ContentCode,String businessType,String businessCode){
		Intent intent = new Intent(mContext,Activity_Edit_Shop_Info.class);
		intent.putExtra("ContentCode", ContentCode);
		intent.putExtra("BusinessType", businessType);
		intent.putExtra("BusinessCode", businessCode);
		mContext.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_shop_info);
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = sp.getString("u_cuscode", "");
		encryptCusCode = sp.getString("u_cusdes", "");
		CusName = sp.getString("username", "");
		Intent intent = getIntent();
		mContentCode = intent.getStringExtra("ContentCode");
		BusinessType = intent.getStringExtra("BusinessType");
		BusinessCode = intent.getStringExtra("BusinessCode");
		initView();
	}
    private void initView() {
    	iv_goback = (ImageView) findViewById(R.id.iv_goback);
    	tv_title = (TextView) findViewById(R.id.tv_title);
    	iv_more=(ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.edit_shop_info);
        iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(this);
        currentShopIcon = (ImageView) findViewById(R.id.currentShopIcon);
        currentShopName = (TextView) findViewById(R.id.currentShopName);
        currentShopDes = (TextView) findViewById(R.id.currentShopDes);
        logo_img_layout = (RelativeLayout) findViewById(R.id.logo_img_layout);
        shop_name_layout = (RelativeLayout) findViewById(R.id.shop_name_layout);
        shop_des_layout = (RelativeLayout) findViewById(R.id.shop_des_layout);
        logo_img_layout.setOnClickListener(this);
        shop_name_layout.setOnClickListener(this);
        shop_des_layout.setOnClickListener(this);
        logo_img = (ImageView) findViewById(R.id.logo_img);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_des = (TextView) findViewById(R.id.shop_des);
        // Called last because the response callback writes into the views looked up above.
        toRequest();
	}
	/**
	 * Shows the progress dialog and posts {"contentCode": mContentCode}; mShopInfoCallBack
	 * dismisses the dialog on both success and failure.
	 */
	private void toRequest(){
    	Tools.dialog(this);
    	com.alibaba.fastjson.JSONObject mJsonCondition = new com.alibaba.fastjson.JSONObject();
    	mJsonCondition.put("contentCode", this.mContentCode);
    	MicroDistributionBusinessManager.ShopInfo(this, mJsonCondition.toJSONString(), this.mShopInfoCallBack);
    }
	FinalAjaxCallBack mShopInfoCallBack = new FinalAjaxCallBack(){
		@Override
		public void onFailure(Throwable t, int errorNo, String strInfo) {
			super.onFailure(t, errorNo, strInfo);
			Tools.ablishDialog();
			Toast.makeText(Activity_Edit_Shop_Info.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Tools.ablishDialog();
			// A null parse result only shows a toast and leaves the fields empty. Otherwise the
			// editable fields start with the current values, so fields the user does not touch are
			// resubmitted unchanged.
			mShopInfoEntity = MicroDistributionParser.ShopInfo(Activity_Edit_Shop_Info.this,t);
			if(mShopInfoEntity!=null){
				currentShopName.setText(mShopInfoEntity.ShopName);
				currentShopDes.setText(mShopInfoEntity.ShopIntro);
				shop_name.setText(mShopInfoEntity.ShopName);
				shop_des.setText(mShopInfoEntity.ShopIntro);
				UILApplication.mFinalBitmap.display(logo_img, mShopInfoEntity.ShopLogo);
				UILApplication.mFinalBitmap.display(currentShopIcon, mShopInfoEntity.ShopLogo);
			}else{
				Toast.makeText(Activity_Edit_Shop_Info.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Shows the server's Message if it has one, otherwise a success toast when the result is true,
	 * and closes the screen only when the result is true.
	 */
	private FinalAjaxCallBack mEditShopInfoCallBack = new FinalAjaxCallBack(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strInfo) {
				super.onFailure(t, errorNo, strInfo);
				Tools.ablishDialog();
				Toast.makeText(Activity_Edit_Shop_Info.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Tools.ablishDialog();
				boolean result = MicroDistributionParser.GetBooleanResult(Activity_Edit_Shop_Info.this,t);
				try {
					JSONObject mJsonObject = new JSONObject(t);
					JSONObject body = mJsonObject.getJSONObject("Body");
					String Message = body.getString("Message");
					// The literal text "null" is treated the same as an empty message.
					if(!TextUtils.isEmpty(Message)&&!Message.equals("null")){
						Toast.makeText(Activity_Edit_Shop_Info.this, Message, Toast.LENGTH_SHORT).show();
					}else{//若没有错误信息
						if(result){
							Toast.makeText(Activity_Edit_Shop_Info.this, getString(R.string.option_success), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed after the try block, so a body without Message still closes the screen
				// when the boolean result is true.
				if(result){
					Activity_Edit_Shop_Info.this.finish();
				}
				
			}
	};
	/**
	 * Wraps the fields as {"Args": model}. For the logo, an uploaded path wins and sets Type 2.
	 * Otherwise the existing logo is resent with Type 0, and ShopLogo is left out entirely when
	 * there is none. Example: after an upload returning ["a.jpg"], ShopLogo is "a.jpg" and Type is
	 * 2.
	 */
	private void EditShopInfo(String ShopName,String ShopIntro){
		Tools.dialog(this);
		com.alibaba.fastjson.JSONObject model = new com.alibaba.fastjson.JSONObject();
		com.alibaba.fastjson.JSONObject paramObject = new com.alibaba.fastjson.JSONObject();
		model.put("Platform", 11);
		model.put("BusinessType", this.BusinessType);
		model.put("BusinessCode", this.BusinessCode);
		model.put("ContentCode", this.mContentCode);
		model.put("CusCode", this.user_id);
		model.put("CusName", this.CusName);
		model.put("EncryptCusCode", this.encryptCusCode);
		if(this.uploadPathList.size()!=0){
			model.put("ShopLogo", this.uploadPathList.get(0));
			model.put("Type", 2);
		}else{
			if(mShopInfoEntity!=null&&!TextUtils.isEmpty(mShopInfoEntity.ShopLogo)){
				model.put("ShopLogo", mShopInfoEntity.ShopLogo);
			}
			model.put("Type", 0);
		}
		model.put("ShopName", ShopName);
		model.put("ShopIntro", ShopIntro);
		paramObject.put("Args", model);
		MicroDistributionBusinessManager.EditShopInfo(Activity_Edit_Shop_Info.this, paramObject.toJSONString(), mEditShopInfoCallBack);
	}
	/**
	 * Each result is routed by requestCode: 1 and 5 carry edited text under "content", and the
	 * three REQUEST_ codes form the logo chain camera or gallery, then crop, then upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == requestCode1){
			 String name = data.getStringExtra("content");
			 shop_name.setText(name);
		}
		if(resultCode == RESULT_OK && requestCode == requestCode5){
		 String des = data.getStringExtra("content");
		 shop_des.setText(des);
		}
		if(resultCode == RESULT_OK && requestCode == REQUEST_CAMERA){
			// The camera wrote its photo to a path built from this same file name in the popup, so
			// the path is rebuilt here rather than read from data.
			String outputPath = Tools.createImagePath("shop_logo_temp.jpg");
			startCropImageActivity(outputPath);
		}else if(resultCode == RESULT_OK && requestCode == REQUEST_PHOTO){
			// Gallery picks arrive as a Uri; getFilePath returns null when no file path can be
			// resolved, which triggers the error toast.
			String inputImagePath = getFilePath(data.getData());
			if(inputImagePath!=null){
				 startCropImageActivity(inputImagePath); 
			}else{
				Toast.makeText(this, R.string.my_account_error, Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == REQUEST_CROP){//从裁剪页面过来的数据
			if (data != null) {
				photoPath = data.getStringExtra("crop_image");
				Bitmap bitmap = null;
				try {
					bitmap = Tools.revitionImageSize(photoPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Replaces the cropped path with the compressed file's path, which is what gets
				// uploaded.
				photoPath = Tools.saveBitmap(bitmap, "shop_logo");//获取经过压缩的图片的路径
				if(bitmap!=null){
					logo_img.setImageBitmap(bitmap); // 显示图片
				}
				
				// Only one image is uploaded at a time; its response replaces uploadPathList in
				// mUploadImageCallBack.
				if(!TextUtils.isEmpty(photoPath)){//上传图片
					Tools.dialog(this);
					ArrayList<String> tempPathList = new ArrayList<String>();
					tempPathList.add(photoPath);
					FinalHttpClient.ImageFileUpload(this, Urls.UploadEvalutionImageUrl, tempPathList, getString(R.string.spapiuser), 
							getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, 
							mUploadImageCallBack);
				}
			}
		}
	 }
	private void startCropImageActivity(String imagePath) {
		ClipImageActivity.startActivity(this, imagePath, REQUEST_CROP);
	}
	/**
	 * Parses Body.Data as an array of path strings into uploadPathList. Example: Data ["x.jpg"]
	 * leaves the list as ["x.jpg"], which EditShopInfo then sends as ShopLogo.
	 */
	FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack(){
		@Override
		public void onFailure(Throwable t, int errorNo, String strInfo) {
			super.onFailure(t, errorNo, strInfo);
			Tools.ablishDialog();
			Toast.makeText(Activity_Edit_Shop_Info.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Tools.ablishDialog();
			if(t!=null){
				try {
					JSONObject mJsonObjectData = new JSONObject(t);
					JSONObject body = mJsonObjectData.getJSONObject("Body");
					JSONArray jsonArray = body.getJSONArray("Data");
					// Cleared only after Body.Data is found, so a response without Data keeps the
					// previous upload; clearing means only the latest upload counts.
					uploadPathList.clear();
					for(int i=0;i<jsonArray.length();i++){
						uploadPathList.add(jsonArray.getString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Tools.ablishDialog();		
			}else{
				Toast.makeText(Activity_Edit_Shop_Info.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};
    /**
	 * 根据图片的Uri获取图片的路径
	 * 
	 * @param uri
	 *            图片的Uri
	 * @return 图片的路径, 查询失败时返回null
	 */
	public String getFilePath(Uri uri) {
		String path = null;
		try {
			String scheme = uri.getScheme();
			if (scheme.equals(ContentResolver.SCHEME_FILE)) {
				path = uri.getPath();
			} else {
				path = getFilePathByUri(uri);
			}
		} catch (FileNotFoundException e) {
			return null;
		}
		return path;
	}

	/**
	 * 通过ContentResolver查询图片路径
	 * 
	 * @param uri
	 * @return
	 * @throws java.io.FileNotFoundException
	 */
	private String getFilePathByUri(Uri uri) throws FileNotFoundException {
		String path = null;
		ContentResolver cr = getContentResolver();
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = cr.query(uri, projection, null, null, null);
		if (cursor != null) {
			try {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(index);
				}
			} finally {
				cursor.close();
			}
		}
		return path;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			this.finish();
			break;
		case R.id.iv_more:
			// Text is trimmed here, so leading or trailing spaces accepted by the editor screen
			// are not sent.
			String name = shop_name.getText().toString().trim();
			String des = shop_des.getText().toString().trim();
			Tools.dialog(this);
			EditShopInfo(name,des);
			break;
		case R.id.logo_img_layout:
			new PopupWindows(this, findViewById(R.id.root_layout));
			break;
		case R.id.shop_name_layout:
			// Both the name and the intro use the single-line editor (isUpdateDes false); the
			// editor picks the length limit from the title string passed here.
			Activity_Modify_Info_Detail.launch(this,false,getString(R.string.shop_name1),shop_name.getText().toString(), this.requestCode1);
			break;
		case R.id.shop_des_layout:
			Activity_Modify_Info_Detail.launch(this,false,getString(R.string.shop_slogan),shop_des.getText().toString(), this.requestCode5);
			break;
		default:
			break;
		}
	}
	/**
	 * The constructor builds and shows the popup at once, so callers only need to create an
	 * instance; tapping the top area or cancel dismisses it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			final View view = View.inflate(mContext, R.layout.item_popupwindows,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			// Focusable and outside-touchable, with the empty background set above, so a touch
			// outside the content closes the popup.
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			view.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			// 拍照
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			// 相册选择
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			// 取消
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String outputPath = Tools.createImagePath("shop_logo_temp.jpg");
					// The camera writes to this file rather than returning the image in its result
					// intent, which is why the REQUEST_CAMERA branch ignores data.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
					startActivityForResult(openCameraIntent, REQUEST_CAMERA);
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent photoIntent = new Intent(Intent.ACTION_PICK,null);
					// Restricts the picker to images in external media storage; the chosen item
					// comes back as a Uri under REQUEST_PHOTO.
					photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(photoIntent, REQUEST_PHOTO);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
