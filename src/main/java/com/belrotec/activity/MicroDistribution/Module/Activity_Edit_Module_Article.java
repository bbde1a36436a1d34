/*
 * Screen for adding or editing an article module with a title, an image and a content text. It
 * reads the user identity from the "user" SharedPreferences and its mode and codes from the launch
 * extras, then fills a preview and three editable rows. Title and content are edited in
 * Activity_Modify_Info_Detail. The image is taken from the camera or gallery through PopupWindows,
 * cropped by CropPictureActivity, resized, saved and uploaded, and the returned URLs land in
 * uploadPathList. The complete button either calls PageContentsOpt to obtain a ContentCode and
 * then saveArticle, or calls saveArticle directly; a successful save returns RESULT_OK and
 * finishes.
 */
package com.belrotec.activity.MicroDistribution.Module;

import android.app.Activity;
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
import android.view.ViewGroup;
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
import com.belrotec.activity.MicroDistribution.MyShop.Activity_Modify_Info_Detail;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.microdistribution.DianJiaShuoEntity;
import com.belrotec.android.entity.microdistribution.PageContentsOptEntity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks on the back button, the complete button and the three field rows go through the
 * single onClick switch below.
 */
public class Activity_Edit_Module_Article extends BaseActivity implements
        View.OnClickListener {
    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;
    /**
     * The current_* views form a read-only preview that is filled only once, in initView.
     */
    private TextView current_article_title;
    private ImageView current_article_img;
    private TextView current_article_content;
    /**
     * The article_* views hold the editable values; saveArticle reads their text at send time, and
     * onActivityResult writes edited text back into them.
     */
    private TextView article_title;
    private ImageView article_img;
    private TextView article_content;

    private RelativeLayout article_title_layout;
    private RelativeLayout article_img_layout;
    private RelativeLayout article_content_layout;

    /**
     * These are loaded in onCreate with "" as the default. user_id is sent as BusinessCode,
     * CusCode and CreatorCode in both requests.
     */
    public String user_id, CusName, encryptCusCode;

    /**
     * Decides the title text, whether the entity extra is read, and which success toast the save
     * callback shows.
     */
    private boolean isAdd = true;

    /**
     * These three codes are overwritten in onCreate from the launch extras and are only passed
     * through into the PageContentsOpt request.
     */
    private String PageCode = "";
    private String ParentContentCode = "";
    private String ParentModuleCode = "";
    /**
     * This is set only in edit mode and stays null when adding, which is why saveArticle
     * null-checks it.
     */
    private DianJiaShuoEntity mDianJiaShuoEntity;

    /* 1111 to select photo in camera */
    private static final int REQUEST_CAMERA = 1111;
    /* 2222 to select photo in photos */
    private static final int REQUEST_PHOTO = 2222;
    /* 3333 to select photo crop */
    private static final int REQUEST_CROP = 3333;
    /**
     * These match the last argument given to Activity_Modify_Info_Detail.launch in onClick: 1 for
     * the title and 5 for the content.
     */
    private final int requestCode1 = 1, requestCode5 = 5;
    /**
     * This first holds the path returned by the crop, then the path of the resized bitmap saved by
     * Tools.saveBitmap.
     */
    private String photoPath = "";
    /**
     * Filled from the upload response; saveArticle sends only element 0. In edit mode with no
     * upload, saveArticle appends the existing URL, so a later save from the same screen finds the
     * list non-empty.
     */
    private ArrayList<String> uploadPathList = new ArrayList<String>();
    /**
     * Both are empty when adding. An empty ContentCode makes the complete button run
     * PageContentsOpt before saving.
     */
    private String ID = "", ContentCode = "";
    /**
     * These defaults equal the crop and resize target of 1010 by 532. They are replaced by the
     * entity's values in edit mode and sent as is in saveArticle.
     */
    private float Width = 1010, Height = 532;

    /**
     * The context is cast to Activity, so callers must pass an Activity; the result comes back to
     * them under request code 101.
     */
    public static void launch(Context context, boolean isAdd,
                              String PageCode, String ParentContentCode, String ParentModuleCode,
                              DianJiaShuoEntity entity) {
        Intent intent = new Intent(context, Activity_Edit_Module_Article.class);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("PageCode", PageCode);
        intent.putExtra("ParentContentCode", ParentContentCode);
        intent.putExtra("ParentModuleCode", ParentModuleCode);
        intent.putExtra("mDianJiaShuoEntity", entity);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_article);
        SharedPreferences userSharedPreferences = getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        this.user_id = userSharedPreferences.getString("u_cuscode", "");
        this.CusName = userSharedPreferences.getString("username", "");
        this.encryptCusCode = userSharedPreferences.getString("u_cusdes", "");

        // isAdd defaults to true when the extra is absent.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        PageCode = getIntent().getStringExtra("PageCode");
        ParentContentCode = getIntent().getStringExtra("ParentContentCode");
        ParentModuleCode = getIntent().getStringExtra("ParentModuleCode");
        // Edit mode needs a non-null entity extra, because its fields are dereferenced here with
        // no null check.
        if (!isAdd) {
            mDianJiaShuoEntity = (DianJiaShuoEntity) getIntent()
                    .getSerializableExtra("mDianJiaShuoEntity");
            ID = mDianJiaShuoEntity.ID;
            ContentCode = mDianJiaShuoEntity.ContentCode;
            Width = mDianJiaShuoEntity.Width;
            Height = mDianJiaShuoEntity.Height;
        }

        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        if (isAdd) {
            tv_title.setText(R.string.add_article_module);
        } else {
            tv_title.setText(R.string.edit_article_module);
        }
        iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(this);
        current_article_title = (TextView) findViewById(R.id.current_article_title);
        current_article_img = (ImageView) findViewById(R.id.current_article_img);
        current_article_content = (TextView) findViewById(R.id.current_article_content);

        article_title = (TextView) findViewById(R.id.article_title);
        article_img = (ImageView) findViewById(R.id.article_img);
        article_content = (TextView) findViewById(R.id.article_content);

        // In edit mode the editable rows and the preview both show the entity's name, content and
        // image URL.
        if (!isAdd) {
            ImageLoaderHelper.setImageWithBg(article_img,
                    mDianJiaShuoEntity.HotelSayUrl);
            article_title.setText(mDianJiaShuoEntity.HotelSayName);
            article_content.setText(mDianJiaShuoEntity.HotelSayContent);

            ImageLoaderHelper.setImageWithBg(current_article_img,
                    mDianJiaShuoEntity.HotelSayUrl);
            // The preview width is the screen width minus 54dp, and its height is derived from the
            // entity's Width and Height.
            int screen_Width = HomeActivityV2.ScreenWidth
                    - Tools.dp2px(this, 54);
            int currentHeight = (int) (screen_Width / mDianJiaShuoEntity.Width * mDianJiaShuoEntity.Height);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    screen_Width, currentHeight);
            current_article_img.setLayoutParams(lp);

            current_article_title.setText(mDianJiaShuoEntity.HotelSayName);
            current_article_content.setText(mDianJiaShuoEntity.HotelSayContent);
        } else {
            // When adding, a fixed 918 by 484 ratio is used instead. For example, ScreenWidth 720
            // at density 2 gives 720 - 108 = 612, and 612 / 918 * 484 is about 322.67, which
            // becomes 322.
            int screen_Width = HomeActivityV2.ScreenWidth
                    - Tools.dp2px(this, 54);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    screen_Width, (int) (screen_Width / 918f * 484f));
            current_article_img.setLayoutParams(lp);
        }

        // Tapping a row opens that field's editor or the image popup, as dispatched in onClick.
        this.article_title_layout = (RelativeLayout) findViewById(R.id.article_title_layout);
        this.article_img_layout = (RelativeLayout) findViewById(R.id.article_img_layout);
        this.article_content_layout = (RelativeLayout) findViewById(R.id.article_content_layout);
        article_title_layout.setOnClickListener(this);
        article_img_layout.setOnClickListener(this);
        article_content_layout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The title and content results are checked separately from the image chain below, so each
        // request code is handled on its own.
        if (resultCode == RESULT_OK && requestCode == requestCode1) {
            String title = data.getStringExtra("content");
            article_title.setText(title);
        }
        if (resultCode == RESULT_OK && requestCode == requestCode5) {
            String title = data.getStringExtra("content");
            article_content.setText(title);
        }
        // The camera wrote its photo to the same "article_img_temp.jpg" path that PopupWindows
        // passed as EXTRA_OUTPUT, so the crop reads that file.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            startCropImageActivity(Tools
                    .createImagePath("article_img_temp.jpg"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO) {
            // The gallery returns a Uri, which must first be resolved to a file path. A null path
            // stops the flow here with an error toast.
            String path = getFilePath(data.getData());
            if (path != null) {
                startCropImageActivity(path);
            } else {
                Toast.makeText(this, R.string.my_account_error,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CROP) {// 跳转到编辑图片处
            if (data != null) {
                photoPath = data.getStringExtra("crop_image");
                // The cropped image is resized to 1010 by 532 and saved again. The preview row
                // shows the bitmap before the upload has finished.
                Bitmap bitmap = Tools.revitionImageFixSize(photoPath, 1010,
                        532);
                // 保存处理后的图片
                photoPath = Tools.saveBitmap(bitmap, "article_img");
                if (bitmap != null) {
                    article_img.setImageBitmap(bitmap);
                }
                // The upload starts only when the save produced a path. Its URLs arrive later in
                // mUploadImageCallBack, not here.
                if (!TextUtils.isEmpty(photoPath)) {
                    Tools.dialog(this);
                    ArrayList<String> imagePathList = new ArrayList<String>();
                    imagePathList.add(photoPath);
                    FinalHttpClient.ImageFileUpload(this,
                            Urls.UploadEvalutionImageUrl, imagePathList,
                            getString(R.string.spapiuser),
                            getString(R.string.spapipwd), Urls.APPMemberApi,
                            Urls.UploadEvalutionImageMethod, mUploadImageCallBack);
                }
            }
        }
    }

    /**
     * The crop target of 1010 by 532 matches the resize done after cropping.
     */
    private void startCropImageActivity(String path) {
        CropPictureActivity.startActivity(this, path, REQUEST_CROP, 1010, 532);
    }

    /**
     * A "file" scheme yields the Uri path directly; any other scheme is resolved through the
     * content resolver, and FileNotFoundException maps to null.
     */
    public String getFilePath(Uri u) {
        try {
            if (u.getScheme().equals("file")) {
                return u.getPath();
            } else {
                return getFilePathByUri(u);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private String getFilePathByUri(Uri u) throws FileNotFoundException {
        // The path is read from the DATA column of the first row, looked up by name; no cursor or
        // no row gives null.
        Cursor c = getContentResolver().query(u,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c == null || !c.moveToFirst()) {
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent, and
        // getFilePath catches only FileNotFoundException.
        return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
    }

    // 上传图片
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {

        // On a failed upload uploadPathList keeps its earlier contents, so saveArticle still sees
        // any previous URL.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
        }

        // Expects {"Body":{"Data":[...]}}. The list is cleared only after Data has been found, so
        // a response missing Body or Data leaves the earlier URLs in place.
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            if (t != null) {
                try {
                    JSONObject bodyObj = new JSONObject(t).getJSONObject("Body");
                    JSONArray jSONArray = bodyObj.getJSONArray("Data");

                    uploadPathList.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        uploadPathList.add(jSONArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Activity_Edit_Module_Article.this,
                        R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 获取模块内容信息
    private void PageContentsOpt() {
        // Args goes into a fastjson object, which is a map. The second put of "ContentCode" with
        // "" therefore replaces the ParentContentCode value put earlier.
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject Args = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject POMSRequestData = new com.alibaba.fastjson.JSONObject();

        Args.put("Platform", 11);
        Args.put("BusinessType", 3);
        Args.put("BusinessCode", user_id);
        Args.put("ContentCode", ParentContentCode);
        Args.put("CusCode", user_id);
        Args.put("CusName", CusName);

        Args.put("EncryptCusCode", encryptCusCode);
        Args.put("PageCode", PageCode);
        Args.put("ParentContentCode", ParentContentCode);
        Args.put("ContentCode", "");
        Args.put("ParentModuleCode", ParentModuleCode);
        Args.put("ModuleName", getString(R.string.shop_artcile));
        Args.put("ModuleCode", "040");
        // The server receives this as {"Args":{...}} serialized through toJSONString.
        POMSRequestData.put("Args", Args);

        MicroDistributionBusinessManager.PageContentsOpt(this,
                POMSRequestData.toJSONString(), mPageContentsOptCallBack);
    }

    /**
     * Handles the ContentCode lookup. On success the code is stored, so later taps on the complete
     * button skip this request and go straight to saveArticle.
     */
    private FinalAjaxCallBack mPageContentsOptCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(Activity_Edit_Module_Article.this,
                    R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            PageContentsOptEntity mPageContentsOptEntity = MicroDistributionParser
                    .PageContentsOpt(Activity_Edit_Module_Article.this, arg0);
            // An unparsed response or an empty ContentCode ends the chain with an error toast and
            // no save.
            if (mPageContentsOptEntity != null
                    && !TextUtils.isEmpty(mPageContentsOptEntity.ContentCode)) {
                ContentCode = mPageContentsOptEntity.ContentCode;
                saveArticle();
            } else {
                Toast.makeText(Activity_Edit_Module_Article.this,
                        R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        };
    };

    // 保存文章信息
    private void saveArticle() {
        // The dialog is shown before validation, so each early return below must call
        // Tools.ablishDialog itself.
        Tools.dialog(this);

        com.alibaba.fastjson.JSONObject Entity = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject POMSRequestData = new com.alibaba.fastjson.JSONObject();

        Entity.put("Platform", 11);
        Entity.put("BusinessType", 3);
        Entity.put("BusinessCode", user_id);
        Entity.put("CusCode", user_id);
        Entity.put("CusName", CusName);

        Entity.put("EncryptCusCode", encryptCusCode);
        Entity.put("CreatorCode", user_id);
        Entity.put("Creator", CusName);
        Entity.put("ID", ID);
        Entity.put("ContentCode", ContentCode);

        Entity.put("Width", Width);
        Entity.put("Height", Height);

        // An uploaded URL takes precedence and is sent with Type 2. Otherwise the entity's
        // existing URL, if any, is reused with Type 0; when adding without an upload, no
        // HotelSayUrl key is sent at all.
        if (uploadPathList.size() != 0) {
            Entity.put("HotelSayUrl", uploadPathList.get(0));
            Entity.put("Type", 2);
        } else {
            if (mDianJiaShuoEntity != null
                    && !TextUtils.isEmpty(mDianJiaShuoEntity.HotelSayUrl)) {
                Entity.put("HotelSayUrl", mDianJiaShuoEntity.HotelSayUrl);
                uploadPathList.add(mDianJiaShuoEntity.HotelSayUrl);
            }
            Entity.put("Type", 0);
        }

        String title = article_title.getText().toString();
        String content = article_content.getText().toString();
        Entity.put("HotelSayName", title);
        Entity.put("HotelSayContent", content);
        Entity.put("HotelSayType", "1");

        // When all three fields are empty, the empty branch falls through and the request is still
        // sent. Otherwise only the first gap is reported, checked in order title, image, content.
        // For example, title "A", no image and empty content gives the image toast.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)
                && uploadPathList.size() == 0) {

        } else if (TextUtils.isEmpty(title)) {
            Tools.ablishDialog();
            Toast.makeText(this, R.string.please_input_artcile_title,
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (uploadPathList.size() == 0) {
            Tools.ablishDialog();
            Toast.makeText(this, R.string.please_upload_artcile_img,
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(content)) {
            Tools.ablishDialog();
            Toast.makeText(this, R.string.please_input_artcile_content,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The server receives this as {"Entity":{...}}.
        POMSRequestData.put("Entity", Entity);

        MicroDistributionBusinessManager.SaveHotelSay(this,
                POMSRequestData.toJSONString(), mSaveHotelSayCallBack);
    }

    /**
     * Handles the save response. The screen finishes only when GetBooleanResult reports success.
     */
    private FinalAjaxCallBack mSaveHotelSayCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(Activity_Edit_Module_Article.this,
                    R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();

            boolean mboolean = MicroDistributionParser.GetBooleanResult(
                    Activity_Edit_Module_Article.this, arg0);

            try {
                // A server Message is shown when it is non-empty and not the text "null", which
                // org.json returns for a JSON null value. Otherwise a success toast appears only
                // if mboolean is true.
                JSONObject obj = new JSONObject(arg0);
                JSONObject bodyObj = obj.getJSONObject("Body");
                String Content = bodyObj.getString("Message");
                if (!TextUtils.isEmpty(Content) && !Content.equals("null")) {
                    Toast.makeText(Activity_Edit_Module_Article.this, Content,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (isAdd) {
                        if (mboolean) {
                            Toast.makeText(Activity_Edit_Module_Article.this,
                                    R.string.add_success, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        if (mboolean) {
                            Toast.makeText(Activity_Edit_Module_Article.this,
                                    R.string.edit_success, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mboolean) {
                // The caller that used launch receives RESULT_OK under request code 101.
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                // An empty ContentCode, as in add mode, means one must first be fetched through
                // PageContentsOpt, whose callback then calls saveArticle.
                if (TextUtils.isEmpty(ContentCode)) {
                    PageContentsOpt();
                } else {
                    saveArticle();
                }
                break;
            case R.id.article_title_layout:
                // The last argument is the request code that onActivityResult matches: 1 here for
                // the title and 5 for the content. The current text is passed in for editing.
                Activity_Modify_Info_Detail.launch(this, false,
                        getString(R.string.article_title), article_title
                                .getText().toString(), 1);
                break;
            case R.id.article_img_layout:
                // The popup shows itself from its constructor, anchored to root_layout, so no
                // reference to it is kept.
                new PopupWindows(this, findViewById(R.id.root_layout));
                break;
            case R.id.article_content_layout:
                Activity_Modify_Info_Detail.launch(this, true,
                        getString(R.string.article_content), article_content
                                .getText().toString(), 5);
                break;
        }
    }

    /**
     * Full-screen chooser for the image source. Tapping the top area or Cancel dismisses it, and
     * each source button starts its activity before dismissing.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows,
                    null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            // With MATCH_PARENT in both directions, the popup covers the screen and the rl_top
            // area acts as the tap-to-close backdrop.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            View rl_top = view
                    .findViewById(R.id.rl_top);
            Button camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

            rl_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The photo is written to the fixed temp path, which onActivityResult then
                    // passes to the crop under REQUEST_CAMERA.
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Tools
                                    .createImagePath("article_img_temp.jpg"))));
                    startActivityForResult(intent, REQUEST_CAMERA);
                    dismiss();
                }
            });

            photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Picks from external image media; the result is a Uri that getFilePath
                    // resolves to a path under REQUEST_PHOTO.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, REQUEST_PHOTO);
                    dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
