/*
 * Lets the user replace a shop's window image, where the shop is identified by codes passed in the
 * launch intent, and saves the result to the server. On start it fetches the current image and
 * shows it twice: as the current image and as the preview. Choosing a picture opens a popup
 * offering the camera or the gallery. The result goes through a crop screen, is resized and saved
 * locally, and is then uploaded. The upload response fills uploadPathList. Tapping the complete
 * icon sends a save request whose Url and Type depend on whether that list holds an uploaded
 * address.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import com.belrotec.activity.MicroDistribution.CropImage.CropPictureActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.ShopImageEntity;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 橱窗 <br>
 */
@SuppressLint("ShowToast")
public class Activity_Edit_Shop_Img extends BaseActivity implements OnClickListener {

    /**
     * Distinct request codes let onActivityResult tell apart results from the camera, the gallery
     * picker and the crop screen.
     */
    private static final int REQUEST_CAMERA = 1111;
    private static final int REQUEST_PHOTO = 2222;
    private static final int REQUEST_CROP = 3333;
    private ImageView iv_goback;
    private ImageView iv_more;
    private TextView tv_title;

    private ImageView shop_img;
    private ImageView current_shop_img;
    private RelativeLayout update_img_layout;
    /**
     * Path of the cropped, resized bitmap saved locally; it is overwritten on each crop result and
     * is the file that gets uploaded.
     */
    private String photoPath = "";

    /**
     * Server addresses returned by the image upload; only the first entry is sent when saving.
     */
    private ArrayList<String> uploadPathList = new ArrayList<String>();

    /**
     * Stored user values read in onCreate; each defaults to an empty string when nothing is saved.
     */
    public String user_id, encryptCusCode, CusName;
    private ShopImageEntity mShopImageEntity;

    /**
     * Overwritten in onCreate by the intent extras, which are null when launch was not used to
     * supply them.
     */
    private String ContentCode = "";
    private String BusinessType = "";
    private String BusinessCode = "";

    /**
     * Puts the three codes under the exact extra keys that onCreate reads back, so the key strings
     * must match in both places.
     */
    public static void launch(Context context, String ContentCode, String BusinessType, String BusinessCode) {
        Intent intent = new Intent(context, Activity_Edit_Shop_Img.class);
        intent.putExtra("ContentCode", ContentCode);
        intent.putExtra("BusinessType", BusinessType);
        intent.putExtra("BusinessCode", BusinessCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop_img);

        SharedPreferences mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = mSharedPreferences.getString("u_cuscode", "");
        encryptCusCode = mSharedPreferences.getString("u_cusdes", "");
        CusName = mSharedPreferences.getString("username", "");

        Intent intent = getIntent();
        ContentCode = intent.getStringExtra("ContentCode");
        BusinessType = intent.getStringExtra("BusinessType");
        BusinessCode = intent.getStringExtra("BusinessCode");

        // initView also starts the network load, so the codes must be read before it is called.
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.edit_shop_img);
        iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(this);

        current_shop_img = (ImageView) findViewById(R.id.current_shop_img);
        shop_img = (ImageView) findViewById(R.id.shop_img);
        update_img_layout = (RelativeLayout) findViewById(R.id.update_img_layout);
        update_img_layout.setOnClickListener(this);

        // The fetch starts as soon as the views exist; its callback fills current_shop_img and
        // shop_img.
        LoadShopImage();
    }

    /**
     * Shows the progress dialog before the request; both branches of mShopImageCallBack dismiss
     * it.
     */
    private void LoadShopImage() {
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject mJsonObject = new com.alibaba.fastjson.JSONObject();
        mJsonObject.put("contentCode", ContentCode);
        MicroDistributionBusinessManager.ShopImage(this, mJsonObject.toJSONString(), mShopImageCallBack);
    }

    /**
     * Builds an Args object wrapped in an outer object, with the fixed Platform value, the shop
     * codes and the user identity, then posts it; mSaveShopImageCallBack handles the reply.
     */
    private void SaveShopImage() {
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject mArgsJsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject mJsonObject = new com.alibaba.fastjson.JSONObject();

        mArgsJsonObject.put("Platform", 11);
        mArgsJsonObject.put("BusinessType", BusinessType);
        mArgsJsonObject.put("BusinessCode", BusinessCode);
        mArgsJsonObject.put("ContentCode", ContentCode);
        mArgsJsonObject.put("CusCode", user_id);
        mArgsJsonObject.put("CusName", CusName);
        mArgsJsonObject.put("EncryptCusCode", encryptCusCode);

        // A newly uploaded image wins and is sent with Type 2. Otherwise the already loaded Url,
        // if any, is resent with Type 0, and with no loaded Url the request has no Url at all.
        if (uploadPathList.size() != 0) {
            mArgsJsonObject.put("Url", uploadPathList.get(0));
            mArgsJsonObject.put("Type", 2);
        } else {
            if (mShopImageEntity != null && !TextUtils.isEmpty(mShopImageEntity.Url)) {
                mArgsJsonObject.put("Url", mShopImageEntity.Url);
                // Adding the loaded Url here makes the list non-empty, so a second tap on save
                // takes the first branch and sends Type 2.
                uploadPathList.add(mShopImageEntity.Url);
            }
            mArgsJsonObject.put("Type", 0);
        }

        mJsonObject.put("Args", mArgsJsonObject);
        MicroDistributionBusinessManager.EditShopImage(this, mJsonObject.toJSONString(), mSaveShopImageCallBack);
    }

    /**
     * Handles the load reply: it parses the entity and, when a Url exists, shows it and sizes the
     * current-image view from the entity's dimensions.
     */
    FinalAjaxCallBack mShopImageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            Tools.ablishDialog();

            Toast.makeText(Activity_Edit_Shop_Img.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);

            Tools.ablishDialog();
            mShopImageEntity = MicroDistributionParser.ShopImage(Activity_Edit_Shop_Img.this, data);
            if (mShopImageEntity != null && !TextUtils.isEmpty(mShopImageEntity.Url)) {
                UILApplication.mFinalBitmap.display(current_shop_img, mShopImageEntity.Url);
                // The view width is the screen width minus 54 dp converted to pixels. The height
                // is that width divided by the entity's Width and multiplied by its Height, so the
                // view follows the image's proportions.
                int imgWidth = HomeActivityV2.ScreenWidth - Tools.dp2px(Activity_Edit_Shop_Img.this, 54);
                int imgHeight = (int) (imgWidth / mShopImageEntity.Width * mShopImageEntity.Height);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                current_shop_img.setLayoutParams(mLayoutParams);

                // The preview starts as the current image; a later crop result replaces it with
                // the new bitmap.
                UILApplication.mFinalBitmap.display(shop_img, mShopImageEntity.Url);
            } else {
                Toast.makeText(Activity_Edit_Shop_Img.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private FinalAjaxCallBack mSaveShopImageCallBack = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();

            Toast.makeText(Activity_Edit_Shop_Img.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        public void onSuccess(String data) {
            super.onSuccess(data);
            Tools.ablishDialog();
            // Success comes from the parser and is decided separately from Message; only success
            // decides whether the screen closes.
            boolean isSuccess = MicroDistributionParser.GetBooleanResult(Activity_Edit_Shop_Img.this, data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject body = jsonObject.getJSONObject("Body");
                String Message = body.getString("Message");
                // The org.json getString returns a JSON null as the text "null", so both that and
                // an empty string count as no message. In that case the generic success toast is
                // shown, and only when the save succeeded.
                if (TextUtils.isEmpty(Message) || Message.equals("null")) {
                    if (isSuccess) {
                        Toast.makeText(Activity_Edit_Shop_Img.this, getString(R.string.option_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Activity_Edit_Shop_Img.this, Message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                SaveShopImage();
                break;
            case R.id.update_img_layout:
                // The constructor shows the popup itself, so the reference is never used.
                @SuppressWarnings({"unused", "static-access"}) PopupWindows mPopupWindows = new PopupWindows(this, findViewById(R.id.root_layout));
                break;
            default:
                break;
        }
    }

    /**
     * POP弹出窗口
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Inflates the chooser layout, animates it in and shows it full-screen at the bottom of
         * parent. The non-null background together with focus and outside-touch lets touches
         * outside the content dismiss it.
         */
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(LinearLayout.LayoutParams.FILL_PARENT);
            setHeight(LinearLayout.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // Tapping the top area of the popup dismisses it without choosing a source.
            view.findViewById(R.id.rl_top).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PopupWindows.this.dismiss();
                }
            });

            Button Button_Camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button Button_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button Button_Cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            Button_Camera.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    // The output extra makes the camera write the full image to a fixed temp file.
                    // onActivityResult later reads that same path rather than the returned intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("output", Uri.fromFile(new File(Tools.createImagePath("shop_img_temp.jpg"))));
                    startActivityForResult(intent, REQUEST_CAMERA);
                    dismiss();
                }
            });

            Button_Photo.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    // Picks from external images; the returned Uri is turned into a file path in
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_PHOTO);
                    dismiss();
                }
            });

            Button_Cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result crops the fixed temp file again. A gallery result first resolves the
        // picked Uri to a path, and shows an error toast when that path is null.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            startCropImageActivity(Tools.createImagePath("shop_img_temp.jpg"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO) {
            String path = getFilePath(data.getData());
            if (path != null) {
                startCropImageActivity(path);
            } else {
                Toast.makeText(this, R.string.my_account_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CROP && data != null) {
            photoPath = data.getStringExtra("crop_image");
            // The same 1010 by 532 pair is passed to the crop screen, so the crop and the resize
            // agree on size.
            Bitmap mBitmap = Tools.revitionImageFixSize(photoPath, 1010, 532);
            photoPath = Tools.saveBitmap(mBitmap, "shop_img");
            if (null != mBitmap) {
                shop_img.setImageBitmap(mBitmap);
            }
            // A missing save path stops the flow before the upload, though the preview may already
            // show the new bitmap.
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }
            Tools.dialog(this);
            ArrayList<String> params = new ArrayList<String>();
            params.add(photoPath);
            // Uploads the single saved file with credentials from string resources;
            // mUploadImageCallBack stores the returned addresses.
            FinalHttpClient.ImageFileUpload(this, Urls.UploadEvalutionImageUrl, params, getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi,
                    Urls.UploadEvalutionImageMethod, mUploadImageCallBack);
        }

    }

    /**
     * The crop screen answers with REQUEST_CROP and puts the cropped file path under the
     * crop_image extra.
     */
    private void startCropImageActivity(String currentSelectImagePath) {
        CropPictureActivity.startActivity(this, currentSelectImagePath, REQUEST_CROP, 1010, 532);
    }

    /**
     * file Uris give their path directly; other schemes are looked up through the content
     * resolver. A FileNotFoundException is swallowed and yields null, which the caller reports
     * with a toast.
     */
    public String getFilePath(Uri data) {
        String path = null;
        try {
            String scheme = data.getScheme();
            if (scheme.equals("file")) {
                path = data.getPath();
            } else {
                path = getFilePathByUri(data);
            }
        } catch (FileNotFoundException e) {
        }
        return path;
    }

    /**
     * Returns null when the query gives no cursor, no rows, or no data column; getColumnIndex
     * returns -1 for a missing column, which the index check rejects.
     */
    private String getFilePathByUri(Uri uri) throws FileNotFoundException {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // The path is read from the data column of the first row of the query result.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
        } finally {
            // The finally block closes the cursor even if reading the row throws.
            cursor.close();
        }
        return path;
    }

    /**
     * Replaces uploadPathList with the strings in Body.Data so that a later save sends the new
     * image.
     */
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            Tools.ablishDialog();

            Toast.makeText(Activity_Edit_Shop_Img.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);

            Tools.ablishDialog();

            if (null != data) {
                JSONObject dataJsonObject;
                try {
                    dataJsonObject = new JSONObject(data);
                    JSONObject body = dataJsonObject.getJSONObject("Body");
                    JSONArray dataJsonArray = body.getJSONArray("Data");
                    // Clearing only after Body.Data parses leaves the previous list intact when
                    // the reply is malformed; a failure inside the loop leaves only the entries
                    // added so far.
                    uploadPathList.clear();
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        String data_item = dataJsonArray.getString(i);
                        uploadPathList.add(data_item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Activity_Edit_Shop_Img.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
