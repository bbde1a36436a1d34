/*
 * Shows the signed-in member's account page and lets the member edit the avatar and birthday, with
 * other rows opening separate screens. On each resume it reads the customer code and its encrypted
 * form from the "user" preferences and starts three loads. The user-info call refreshes the
 * avatar, a worker-thread verify call fills fields that reach the views through the handler, and
 * the body-size call goes through the presenter. Changing the avatar runs camera or gallery, then
 * cropping, then a file upload whose returned path is posted in a signed request. The birthday
 * popup shares the year, month and day wheels and the BirthDay field with the scroll listener and
 * the update request.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MembersClub.MyInfo.Activity_MembersClub_MyInfo;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.MembersClub.MyPrivilege.CusSizeBean;
import com.belrotec.activity.MembersClub.MyPrivilege.SelectDatePopupWindow;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.datepicker.adapter.NumericWheelAdapter;
import com.belrotec.datepicker.util.OnWheelScrollListener;
import com.belrotec.datepicker.util.WheelView;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我的账户
 */
@RuntimePermissions
public class MyAccountActivity extends BaseActivity {

    /**
     * Message codes the worker thread in getHttpData sends to the handler: OK once the verify
     * fields are filled, ERROR when the reply is missing or its Code is not 1.
     */
    public static final int OK = 100;
    public static final int ERROR = -100;
    ///////////
    CircularImage img_userlogo;
    /**
     * Avatar URL, first taken from the launch extra and replaced by the head-picture path from the
     * user-info reply.
     */
    public String userLogo;
    private SharedPreferences preferences;
    /**
     * Customer code and its encrypted form from the "user" preferences; empty strings when nothing
     * is stored. onResume rereads them before each load.
     */
    public String user_id;
    public String encryptCusCode;
    //////////
    private String photoPath = "";
    /**
     * Paths the server returns after the image file upload; uploadHeader sends only the first one.
     */
    private ArrayList<String> uploadPathList = new ArrayList<>();
    ///////////////

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, so the views filled from the worker thread's fields are
            // touched here and not on that thread; both branches close the loading dialog that
            // getHttpData opened.
            switch (msg.what) {
                case OK:
                    updateView();
                    Tools.ablishDialog();
                    break;
                case ERROR:
                    Toast.makeText(MyAccountActivity.this,
                            getResources().getString(R.string.http_result_error), Toast.LENGTH_SHORT).show();
                    Tools.ablishDialog();
                    break;
            }
        }

    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity; the logo URL lets the avatar show before the user-info reply arrives.
     */
    public static void launche(Context context, String logoUrl) {
        Intent intent = new Intent();
        intent.setClass(context, MyAccountActivity.class);
        intent.putExtra("logoUrl", logoUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_my_account);

        userLogo = getIntent().getStringExtra("logoUrl");

        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");

        mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);

        initView();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyAccountActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All loads are skipped unless checkLogin(true) passes. Running them here, not in
        // onCreate, means the data is fetched again each time the member returns from an edit
        // screen.
        if (checkLogin(true)) {
            alreadyLoadData = true;
            // Rereads the preferences so a login that changed while this screen was hidden is used
            // by the loads that follow.
            SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            user_id = preferences.getString("u_cuscode", "");
            encryptCusCode = preferences.getString("u_cusdes", "");
            loadUserInfoData();
            getHttpData();//请求数据
            getCusSizeData();//身体数据
        }
    }

    private void loadUserInfoData() {
        // Only the avatar is taken from this reply. A failure leaves the current image, and a
        // parse error is only printed.
        GetUserInfoPresenter.appIndex(this, new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    userInfo = NewUserInfo.parseData(jsonObject);
                    if (userInfo != null) {
                        // Only a non-empty head-picture path replaces the image; the default
                        // background serves as both the loading and the failure image.
                        userLogo = userInfo.getCustomer().getHeadPicPath();
                        if (!TextUtils.isEmpty(userLogo)) {
                            UILApplication.mFinalBitmap.display(img_userlogo, userLogo, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Birthday as text. getHttpData fills it from the server, getDataPick and the scroll listener
     * rewrite it from the wheels, and updateCusSizeData sends it.
     */
    public String BirthDay;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 nickname screen, 2 size screen, 3 info screen, 1111 camera, 2222
        // gallery, 3333 crop. The nickname refresh runs only on RESULT_OK, while codes 2 and 3
        // reload whatever the result.
        if (requestCode == 1 && resultCode == RESULT_OK) {//修改昵称
            getHttpData();//请求数据
        } else if (requestCode == 2) {//尺码
            getCusSizeData();//身体数据
        } else if (requestCode == 3) {//更新我的信息
            getHttpData();//请求数据
        } else if (resultCode == RESULT_OK && requestCode == 1111) {//选择从相机拍照
            startCropImageActivity(Tools.createImagePath("header_temp.jpg"));

        } else if (resultCode == RESULT_OK && requestCode == 2222) {//选择从系统相册选择照片
            // A null path from getFilePath shows a toast instead of opening the crop screen.
            String filepath = getFilePath(data.getData());
            if (filepath != null)
                startCropImageActivity(filepath);
            else
                Toast.makeText(this, "出错了，小梦梦会尽快解决。", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 3333) {//裁剪后保存
            if (data != null) {
                photoPath = data.getStringExtra("crop_image");
                Bitmap bmp = null;
                try {
                    // An IOException leaves bmp null; the preview is then not set and the null
                    // bitmap is still passed to saveBitmap.
                    bmp = Tools.revitionImageSize(photoPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoPath = Tools.saveBitmap(bmp, "header_temp_upload");
                if (bmp != null) {
                    img_userlogo.setImageBitmap(bmp);
                }
                // An empty path from saveBitmap skips the upload. Otherwise the dialog opens here
                // and stays until one of the two upload callbacks closes it.
                if (!"".equals(photoPath)) {
                    Tools.dialog(this);
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(photoPath);
                    // First of two requests: the file goes up, and mUploadImageCallBack receives
                    // the stored paths and calls uploadHeader, which binds the first path to the
                    // customer.
                    FinalHttpClient.ImageFileUpload(this, Urls.UploadEvalutionImageUrl, pathList,
                            getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi,
                            Urls.UploadEvalutionImageMethod, mUploadImageCallBack);
                }
            }
        }

    }

    private void uploadHeader() {
        // Builds the second avatar request from the customer code, the first uploaded path and
        // isDefault 0, and adds a signature.
        org.json.JSONObject json = new JSONObject();
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("u_cuscode", "");
        String encryptCusCode = preferences.getString("u_cusdes", "");

        try {
            json.put("cusCode", userId);
            json.put("EncryptCusCode", encryptCusCode);
            json.put("picUrl", uploadPathList.get(0));
            json.put("isDefault", 0);
            String reqTime = Tools.getTime("yyyyMMddHHmmss");
            String msgGuid = Tools.getGUID();
            String apikey = getString(R.string.linkstring);
            // The signature is the MD5 hash of API user, password, API name, method, request time,
            // message GUID and key, encrypted with the password. The time and GUID go only into
            // the hash, not into the JSON body.
            String md5Str = AesHelper.MD5Hash(getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.UploadHeadPic, reqTime, msgGuid, apikey);
            String sign = AesHelper.encrypt(md5Str, getString(R.string.spapipwd));
            // A null signature returns before anything is sent.
            if (null == sign) {
                return;
            }
            json.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only printed, so the request still goes out with whatever fields were
        // put before the failure.
        uploadHeaderImagePath(this, json.toString());

    }

    private void uploadHeaderImagePath(Context context, String json) {
        // The reply goes to mUploadImagePathCallBack, which closes the dialog and shows the
        // server's result.
        FinalHttpClient.postJsonAPI7(context, Urls.UploadHeadPicUrl, json.toString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi,
                Urls.UploadHeadPic, mUploadImagePathCallBack);
    }


    /**
     * Callback for the file upload. It rebuilds uploadPathList from Body.Data and starts
     * uploadHeader only when at least one path came back.
     */
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable throwable, int i, String s) {
            super.onFailure(throwable, i, s);
            Tools.ablishDialog();
        }

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            // Clearing first keeps paths from an earlier upload out of this request, since
            // uploadHeader reads index 0.
            uploadPathList.clear();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A reply without Body or Data throws here and leaves the list empty, so the
                // second request is not sent.
                JSONArray array = jsonObject.getJSONObject("Body").getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    uploadPathList.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (uploadPathList.size() != 0)
                uploadHeader();
        }
    };

    /**
     * Callback for the second request; it closes the loading dialog on either outcome.
     */
    FinalAjaxCallBack mUploadImagePathCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable throwable, int i, String s) {
            super.onFailure(throwable, i, s);
            Tools.ablishDialog();
        }

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            Tools.ablishDialog();
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject body = jsonObj.getJSONObject("Body");
                int Code = body.getInt("Code");
                // Code 1 shows the success toast; any other code shows the server's Message text.
                if (Code == 1) {
                    Toast.makeText(MyAccountActivity.this, "修改头像成功(^o^)", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = body.getString("Message");
                    Toast.makeText(MyAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void startCropImageActivity(String filepath) {//裁剪照片
        // 3333 is the request code onActivityResult matches to read the cropped image's path.
        ClipImageActivity.startActivity(MyAccountActivity.this, filepath, 3333);
    }


    /**
     * Turns a gallery Uri into a file path. A "file" Uri gives its path directly, and any other
     * scheme is looked up through the content resolver. It returns null on FileNotFoundException
     * or when the lookup finds no row, and the caller shows a toast.
     */
    public String getFilePath(Uri uri) {//从相册返回的数据
        String filePath;

        try {
            if (uri.getScheme().equals("file")) {
                filePath = uri.getPath();
            } else {
                filePath = getFilePathByUri(uri);
            }

        } catch (FileNotFoundException e) {
            filePath = null;
        }

        return filePath;
    }

    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {

        String path = null;
        Cursor cursor = MyAccountActivity.this.getContentResolver().query(mUri, null, null, null, null);
        // Reads the DATA column of the first row of the query result as the path; no cursor, no
        // row or no DATA column (a document or cloud provider) gives null.
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0) path = cursor.getString(index);
        }
        return path;

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The saved logo URL from the launch extra fills the avatar at once; loadUserInfoData may
        // replace it later.
        img_userlogo = (CircularImage) findViewById(R.id.img_userlogo);

        if (!TextUtils.isEmpty(userLogo)) {
            UILApplication.mFinalBitmap.display(img_userlogo, userLogo, UILApplication.UserDefaultImageBg, UILApplication.UserDefaultImageBg);
        }

        findViewById(R.id.iv_goback).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_myinfo = (TextView) findViewById(R.id.tv_myinfo);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        // Request code 3 makes onActivityResult reload the verify data when the info screen
        // returns.
        findViewById(R.id.ll_myinfo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, Activity_MembersClub_MyInfo.class);
                startActivityForResult(intent, 3);

            }
        });

        findViewById(R.id.ll_address_manager).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAccountActivity.this, NewMoreAddressManagerActivity.class));
            }
        });

        findViewById(R.id.user_name_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, ModifyUserInfoActivity.class);
                // Passes the current name to the editor; code 1 reloads only on RESULT_OK.
                intent.putExtra("user_name", CusName);
                startActivityForResult(intent, 1);

            }
        });

        findViewById(R.id.ll_account_security).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAccountActivity.this, AccountSecurityActivity.class));
            }
        });

        findViewById(R.id.ll_phone).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAccountActivity.this, AccountSecurityActivity.class));
            }
        });

        findViewById(R.id.ll_birthday).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picker is seeded from BirthDay only when it splits into exactly three
                // dash-separated parts; an empty or other value opens on year "1996", month 1, day
                // 1.
                if (TextUtils.isEmpty(BirthDay)) {
                    mSelectPopupWindow = new SelectDatePopupWindow(MyAccountActivity.this, getDataPick("1996", "1", "1"), onClickListener);
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.account_root),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (BirthDay.split("-").length == 3) {
                    mSelectPopupWindow = new SelectDatePopupWindow(MyAccountActivity.this,
                            getDataPick(BirthDay.split("-")[0], BirthDay.split("-")[1], BirthDay.split("-")[2]), onClickListener);
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.account_root),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    mSelectPopupWindow = new SelectDatePopupWindow(MyAccountActivity.this, getDataPick("1996", "1", "1"), onClickListener);
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.account_root),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        findViewById(R.id.ll_email).setOnClickListener((view) -> {
            MyAccountActivity.this.startActivity(new Intent(MyAccountActivity.this, AccountSecurityActivity.class));
        });

        findViewById(R.id.ll_header).setOnClickListener((view) -> {
            // With camera and storage permission both held, the chooser opens at once. Otherwise
            // the dispatcher asks for them and calls requestPermission once they are granted.
            if (PermissionUtils.hasSelfPermissions(this,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new PopupWindows(MyAccountActivity.this, findViewById(R.id.ll_header));
            } else {
                MyAccountActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
            }
        });
    }

    /**
     * Filled by the getHttpData worker thread and read by updateView on the main thread after the
     * OK message. Flags hold "1" when set.
     */
    private String CusName, Mobile, IsCompletePer, IsCompleteSize, IsVerifyMobile, IsVerifyEmail, Email;
    private TextView tv_username, tv_phone, tv_email, tv_size, tv_birthday, tv_myinfo;
    private NewUserInfo userInfo;

    /**
     * 更新View
     */
    private void updateView() {
        // The phone is masked only when it is verified and exactly 11 characters long:
        // "abcdefghijk" becomes "abc****hijk" (first 3, four stars, then characters 7 to 10).
        if ("1".equals(IsVerifyMobile)) {
            try {
                if (Mobile != null && !"".equals(Mobile) && Mobile.length() > 0 && Mobile.length() == 11) {
                    String Mobile2 = this.Mobile.substring(0, 3) + "****" + this.Mobile.substring(7, 11);
                    tv_phone.setText(Mobile2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tv_phone.setText("未验证");
            tv_phone.setTextColor(0xffDE2825);
        }

        // The text "null" counts as missing as well as an empty value, because org.json's
        // getString turns a JSON null into that text.
        if (!TextUtils.isEmpty(BirthDay)) {
            if (!BirthDay.equals("null")) {
                tv_birthday.setTextColor(Color.parseColor("#AEAEAE"));
                tv_birthday.setText(BirthDay);
            } else {
                tv_birthday.setTextColor(Color.parseColor("#DE2724"));
                tv_birthday.setText("未完善");
            }
        } else {
            tv_birthday.setTextColor(Color.parseColor("#DE2724"));
            tv_birthday.setText("未完善");
        }
        // An email is shown only when its flag is "1" and the value is neither empty nor "null";
        // every other case shows the unverified label in red.
        if ("1".equals(IsVerifyEmail) && !TextUtils.isEmpty(Email)) {
            if (!Email.equals("null")) {
                tv_email.setText(Email);
            } else {
                tv_email.setText("未验证");
                tv_email.setTextColor(0xffDE2825);
            }
        } else {
            tv_email.setText("未验证");
            tv_email.setTextColor(0xffDE2825);
        }

        if ("1".equals(IsCompletePer)) {
            tv_myinfo.setText("已完善");
            tv_myinfo.setTextColor(Color.parseColor("#AEAEAE"));
        } else {
            tv_myinfo.setText("未完善");
            tv_myinfo.setTextColor(Color.parseColor("#DE2724"));
        }
        tv_username.setText(CusName);
    }

    /**
     * 请求数据
     */
    private void getHttpData() {
        // The dialog opened here is closed by the handler, which the worker thread messages once
        // it has a result.
        Tools.dialog(this);
        // The network call blocks, so it runs on a new thread; results go into fields and are
        // shown only after handler.sendEmptyMessage.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        JSONObject json = new JSONObject();
                        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                        String userId = preferences.getString("u_cuscode", "");
                        String encryptCusCode = preferences.getString("u_cusdes", "");

                        try {
                            json.put("cusCode", userId);
                            json.put("EncryptCusCode", encryptCusCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String jsonString = json.toString();
                        // Posts the customer code and encrypted code to the GetCustomerVerify
                        // method; a null result sends ERROR.
                        JSONObject jsonObj = AccessServer.postJsonAPI7(
                                MyAccountActivity.this,
                                "https://mobileapi.shop.example/service/invoke/",
                                jsonString, getString(R.string.spapiuser),
                                getString(R.string.spapipwd),
                                getString(R.string.membermobileapikey),
                                "GetCustomerVerify");

                        if (jsonObj != null) {
                            try {
                                JSONObject bodyJson = jsonObj
                                        .getJSONObject("Body");
                                int Code = bodyJson.getInt("Code");
                                // All fields are set before OK is sent, so updateView sees one
                                // complete reply.
                                if (1 == Code) {
                                    JSONObject dataJson = bodyJson
                                            .getJSONObject("Data");
                                    Mobile = dataJson.getString("Mobile");
                                    CusName = dataJson.getString("CusName");
                                    IsVerifyMobile = dataJson.getString("IsVerifyMobile");
                                    IsVerifyEmail = dataJson.getString("IsVerifyEmail");
                                    IsCompletePer = dataJson.getString("IsCompletePer");
                                    IsCompleteSize = dataJson.getString("IsCompleteSize");
                                    BirthDay = dataJson.getString("BirthDay");
                                    // Keeps the text before the first space, dropping any time
                                    // part so that the birthday splits into three dash parts for
                                    // the picker.
                                    if (!TextUtils.isEmpty(BirthDay))
                                        BirthDay = BirthDay.split(" ")[0];
                                    Email = dataJson.getString("Email");
                                    handler.sendEmptyMessage(OK);
                                } else {
                                    handler.sendEmptyMessage(ERROR);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            handler.sendEmptyMessage(ERROR);
                        }

                    }
                }).start();
    }

    private MembersClubOtherPresenter mMembersClubOtherPresenter;

    /**
     * Builds the request with fastjson and hands it to the presenter, using the customer codes
     * that onResume last read.
     */
    private void getCusSizeData() {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);
        mMembersClubOtherPresenter.getCusSize(this, json.toJSONString());
    }

    /**
     * 获取身体资料接口数据失败响应事件
     */
    public void onLoadFailCusSize() {
        tv_size.setText("暂无信息");
    }

    /**
     * 获取身体资料接口数据成功响应事件
     */
    public void onLoadSuccessCusSize(final CusSizeBean bean) {
        // Height and weight are shown side by side only when both are non-empty; otherwise the row
        // shows the incomplete label in red.
        if (!TextUtils.isEmpty(bean.Height) && !TextUtils.isEmpty(bean.Weight) ) {
            tv_size.setTextColor(Color.parseColor("#AEAEAE"));
            tv_size.setText(bean.Height + "  " + bean.Weight);
        } else {
            tv_size.setTextColor(Color.parseColor("#DE2724"));
            tv_size.setText("未完善");
        }
        // The size row gets its click handler only here, so it does nothing until size data
        // arrives. It passes the loaded bean, and code 2 reloads on return.
        findViewById(R.id.ll_size).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent itn = new Intent(MyAccountActivity.this, Activity_Modify_CusSize.class);
                itn.putExtra("mCusSizeBean", bean);
                startActivityForResult(itn, 2);
            }
        });
    }

    private SelectDatePopupWindow mSelectPopupWindow;
    private WheelView year;
    private WheelView month;
    private WheelView day;

    //选择时间的对话框
    private View getDataPick(String Year, String Month, String Day) {
        // Builds the wheel view and points it at the given date; the strings must be numeric. It
        // also rewrites BirthDay from the wheels, so the field holds the picker's date from the
        // moment it opens.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curYear1 = Integer.parseInt(Year);
        int curMonth1 = Integer.parseInt(Month);
        int curDate1 = Integer.parseInt(Day);


        View view = View.inflate(this, R.layout.wheel_date_picker, null);

        // 年
        year = (WheelView) view.findViewById(R.id.year);
        // The year wheel runs from 1900 to the current year, so item index = year - 1900; the year
        // "1996" default gives index 96.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1900, curYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        // Cyclic wheels wrap from the last item back to the first.
        year.setCyclic(true);// 是否可循环滑动
        year.addScrollingListener(scrollListener);

        // 月
        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        // 日
        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel's range depends on year and month, so it is built by initDay and not with
        // a fixed 1 to 31 range.
        initDay(curYear1, curMonth1);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        year.setVisibleItems(7);// 设置显示行数
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        // Wheel items start at 0, so month and day subtract 1: month "3" gives item 2.
        year.setCurrentItem(curYear1 - 1900);
        month.setCurrentItem(curMonth1 - 1);
        day.setCurrentItem(curDate1 - 1);

        // Pads month and day to two digits: month item 2 gives 3 and then "03"; day item 14 gives
        // "15".
        this.BirthDay = (year.getCurrentItem() + 1900) + "-"
                + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))
                + "-" + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));

        return view;
    }

    /**
     * Listens on all three wheels; only the end of a scroll matters.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // When any wheel stops, the day wheel is rebuilt for the chosen year and month and
            // BirthDay is rebuilt in the same padded form as in getDataPick.
            int n_year = year.getCurrentItem() + 1900;//年
            int n_month = month.getCurrentItem() + 1;//月

            initDay(n_year, n_month);

            BirthDay = (year.getCurrentItem() + 1900) + "-"
                    + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))
                    + "-" + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));
        }
    };

    /**
     * Days in a month for the day wheel: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for the rest,
     * and for month 2 either 29 or 28.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // February gets 29 days exactly when the year is divisible by 4, and 28 otherwise.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    private void initDay(int arg1, int arg2) {
        // Replaces the day adapter each time, so the wheel shows 1 to the month's length, padded
        // as "01".
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
    }

    /**
     * 计算给定日期到今天的间隔
     *
     * @param strDate yyyy-MM-dd 格式的日期
     * @return 返回的是 年
     */
    public static final String calculateDatePoor(String strDate) {
        // Whole years from strDate to today as a string: "0" for an empty or future date, and "0"
        // is also returned when parsing fails.
        String day = "0";
        try {
            Date d1, d2;
            long dayCount = 0;
            if (TextUtils.isEmpty(strDate)) {
                return String.valueOf(0);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            d1 = sdf.parse(strDate);
            String currentTime = sdf.format(new Date());  //系统时间
            // Formatting today and parsing it back drops the time of day, so both values are
            // midnights and their difference is a whole number of days.
            d2 = sdf.parse(currentTime);
            long a = d1.getTime();
            long b = d2.getTime();
            if (a > b) {
                return String.valueOf(0);
            }
            dayCount = b - a; // 得出的时间间隔是毫秒
            // Adds 1 so the starting day counts: a 3651-day gap gives 3652 days.
            dayCount = dayCount / (1000 * 60 * 60 * 24) + 1;  //两个时间相差多少天（本地时间加上出生的那一天）
            Float aFloat = new Float(dayCount);
            // Divides by 365 and keeps two decimals: 3652 / 365 = 10.0054… gives "10.01", and
            // intValue then yields 10.
            String format = new DecimalFormat("0.00").format(aFloat / 365);
            if (TextUtils.isEmpty(format)) {
                return String.valueOf(0);
            } else {
                return String.valueOf(new Double(format).intValue());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Picks the zodiac name from month (1 to 12) and day. DayArr[month - 1] is the first day of
     * the next sign in that month, so earlier days take the previous sign.
     */
    public String getAstro(int month, int day) {
        String[] starArr = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};//大数组包含星座名称
        // starArr has 13 entries, with 摩羯座 at both ends, so index 0 (early January) and index 12
        // (late December) both give that sign.
        int[] DayArr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};//小数组包含两个星座之间的分界线
        // Month 3, day 15: 15 is below DayArr[2] = 21, so the index drops from 3 to 2 and gives
        // 双鱼座. Month 12, day 25 keeps index 12 and gives 摩羯座.
        int index = month;
        // 所查询日期在分割日之前，索引-1，否則不變
        if (day < DayArr[month - 1]) {
            index = index - 1;
        }
        // 返回索引指向的星座string
        return starArr[index];
    }

    /**
     * Sends the picked birthday as a "birthday" change through the presenter, using whatever
     * BirthDay the wheels last wrote.
     */
    private void updateCusSizeData() {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("cusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);
        json.put("ChgType", "birthday");
        json.put("ChgValue", BirthDay);
        mMembersClubOtherPresenter.updateCusSize(this, json.toJSONString());
    }

    /**
     * 修改生日接口数据失败响应事件
     */
    public void onLoadFailUpdateCusSize() {
        Tools.ablishDialog();
        Toast.makeText(MyAccountActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    /**
     * 修改生日接口数据成功响应事件
     */
    public void onLoadSuccessUpdateCusSize() {
        Tools.ablishDialog();
        Toast.makeText(MyAccountActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
        // Closes the picker and shows the saved value only after the server accepts it; on failure
        // the popup stays open.
        mSelectPopupWindow.dismiss();
        tv_birthday.setText(BirthDay);
        tv_birthday.setTextColor(Color.parseColor("#AEAEAE"));
    }


    /**
     * Given to SelectDatePopupWindow; only the confirm button is handled here. It opens the dialog
     * that the update callbacks close.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.select_date_ok://确定
                    Tools.dialog(MyAccountActivity.this);
                    updateCusSizeData();
                    break;
            }
        }

    };

    /**
     * 显示图像选择方式的窗口
     */
    public class PopupWindows extends PopupWindow {

        @SuppressLint("InflateParams")
        public PopupWindows(Context mContext, View parent) {

            // Chooser for the avatar source. The constructor builds the full-screen popup and
            // shows it at once, so creating one is enough to open it.
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // The empty background drawable, focus and outside touch together let taps outside the
            // content and the back key close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            PopupWindows popup = this;
            // Tapping the top area outside the button panel closes the popup.
            view.findViewById(R.id.rl_top).setOnClickListener(v -> popup.dismiss());

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(v -> {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Camera output goes to the header_temp.jpg path, which the 1111 branch of
                // onActivityResult hands to the crop screen.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Tools.createImagePath("header_temp.jpg"))));
                startActivityForResult(intent, 1111);
                popup.dismiss();
            });
            bt2.setOnClickListener(v -> {
                // Picks from external images; the returned Uri is turned into a file path by
                // getFilePath under code 2222.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2222);
                popup.dismiss();
            });
            bt3.setOnClickListener(v -> popup.dismiss());
        }
    }

    /**
     * Runs once both camera and storage permissions are granted and opens the same chooser as the
     * header click.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermission() {
        new PopupWindows(MyAccountActivity.this, findViewById(R.id.ll_header));
    }
}
