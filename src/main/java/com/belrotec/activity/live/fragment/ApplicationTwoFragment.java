/*
 * Second step of an application form: it collects a real name, ID number, phone, QQ number and
 * profile text, plus five photos (ID front, ID back and three personal pictures), each taken with
 * the camera or picked from the gallery. On submit it validates the input, compresses the photos
 * on a worker thread, then uploads them in three chained requests through one callback, whose
 * picUploadStep counter picks the next batch. Once five returned URLs are collected it posts the
 * application and, if it is accepted, replaces itself with the third step. Unsent input can be
 * parked in ProfileBean's static fields and is restored only for the same user code.
 */
package com.belrotec.activity.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.evalution.photo.Bimp;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.entity.ApplyAnchorBean;
import com.belrotec.activity.live.entity.ProfileBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationTwoFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_next;
    private ImageView ivId1;
    private ImageView ivId2;
    private EditText etName;
    private EditText etIdCode;
    private EditText etPhone;
    private EditText etProfile;
    private EditText etQQ;

    private ImageView ivIcon1;
    private ImageView ivIcon2;
    private ImageView ivIcon3;

    /**
     * Key of the photo slot being filled. It is set before the picker popup opens and read again
     * in onActivityResult. It is saved in the instance state because the activity may be recreated
     * while the camera app is in front.
     */
    private String imageName; //临时变量 用来区分拍照的照片
    /**
     * Local paths for the current upload request only; emptied before each batch is filled and
     * after each response.
     */
    private ArrayList<String> listPic = new ArrayList<>(); //上传需要的图片集合
    /**
     * Server URLs gathered across all three batches in upload order: index 0 is the ID front, 1
     * the ID back and 2 to 4 the personal photos.
     */
    private ArrayList<String> listPicBack = new ArrayList<>(); //上传返回的图片url集合
    /**
     * Slot key to local file path; submit requires exactly five entries, one for each key handled
     * in selectImageView.
     */
    private Map<String, String> mapPic = new HashMap<>(); //申请需要的所有图片的集合
    /**
     * 1 while the ID front uploads, 2 for the ID back, 3 for the three personal photos; onSuccess
     * reads it to choose the next batch.
     */
    private int picUploadStep;  //图片上传步骤


    @SuppressLint("ValidFragment")
    public static ApplicationTwoFragment newInstance() {
        ApplicationTwoFragment fragment = new ApplicationTwoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_application_stage_two;
    }


    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        tv_next = (TextView) findById(view,R.id.tv_application_submit_next);
        ivId1 = (ImageView) findById(view,R.id.iv_id1);
        ivId2 = (ImageView) findById(view,R.id.iv_id2);
        ivIcon1 = (ImageView) findById(view,R.id.iv_icon1);
        ivIcon2 = (ImageView) findById(view,R.id.iv_icon2);
        ivIcon3 = (ImageView) findById(view,R.id.iv_icon3);
        etName = (EditText) findById(view,R.id.et_application_real_name);
        etPhone = (EditText) findById(view,R.id.et_application_contact_phone);
        etQQ = (EditText) findById(view,R.id.et_application_qq);
        etProfile = (EditText) findById(view,R.id.et_application_person_profile);
        etIdCode = (EditText) findById(view,R.id.et_application_id_code);

        // Restores the slot key so a camera or gallery result arriving after recreation still
        // lands in the right slot.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }

        tv_next.setOnClickListener(this);
        ivId1.setOnClickListener(this);
        ivId2.setOnClickListener(this);
        ivIcon1.setOnClickListener(this);
        ivIcon2.setOnClickListener(this);
        ivIcon3.setOnClickListener(this);

        //设置上一次填入的数据
        if (ProfileBean.haveData && getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "")
                .equals(ProfileBean.cuscode)) {
            etQQ.setText(ProfileBean.qq);
            etIdCode.setText(ProfileBean.idCard);
            etName.setText(ProfileBean.name);
            etPhone.setText(ProfileBean.phone);
            etProfile.setText(ProfileBean.profile);
            // Each restored photo goes through selectImageView, which both refills mapPic and
            // shows the picture, so a restored form passes the five-photo check without picking
            // again.
            for (Map.Entry<String, String> entry : ProfileBean.mapPic.entrySet()) {
                selectImageView(entry.getKey(), entry.getValue());
            }
        }else if(ProfileBean.haveData) {
            // Data parked under a different user code is wiped rather than shown.
            delData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each thumbnail sets its own slot key before opening the popup; that key becomes both
            // the camera's output file name and the mapPic key.
            case R.id.iv_id1:
                imageName = "front_id.jpg";
                new PopupWindows(getActivity(), ivId1);
                break;
            case R.id.iv_id2:
                imageName = "reverse_id.jpg";
                new PopupWindows(getActivity(), ivId1);
                break;
            case R.id.iv_icon1:
                imageName = "parson1.jpg";
                new PopupWindows(getActivity(), ivId1);
                break;
            case R.id.iv_icon2:
                imageName = "parson2.jpg";
                new PopupWindows(getActivity(), ivId1);
                break;
            case R.id.iv_icon3:
                imageName = "parson3.jpg";
                new PopupWindows(getActivity(), ivId1);
                break;
            case R.id.tv_application_submit_next:
                // Submission needs all five photos and a non-empty ID, name and phone; QQ and
                // profile may be left empty.
                if(mapPic.size()!=5||"".equals(etIdCode.getText().toString().trim())||"".equals(etName.getText().toString().trim())||"".equals(etPhone.getText().toString().trim())){
                    Toast.makeText(getContext(),"信息不完整，请确认", Toast.LENGTH_SHORT).show();
                    return;
                }else if(!isCellPhoneNumber(etPhone.getText().toString().trim())){
                    ToastUtil.shortAlert(getContext(), "请输入正确的手机号码");
                    return;
                }else if(etIdCode.getText().toString().trim().length()!=15&&etIdCode.getText().toString().trim().length()!=18){
                    ToastUtil.shortAlert(getContext(), "输入的身份证号位数不对");
                    return;
                }
                // Both lists are reset so URLs from an earlier, interrupted attempt cannot count
                // toward the five that onSuccess waits for.
                listPic.clear();
                listPicBack.clear();
                compressImage();
                // The progress dialog stays up until a failure handler or the final application
                // response dismisses it.
                Tools.dialog(getActivity(), true);

                break;
        }

    }


    //数据置空
    private void delData() {
        // Clears every parked field, the user code included, so init has nothing to restore.
        ProfileBean.haveData = false;
        ProfileBean.idCard = "";
        ProfileBean.name = "";
        ProfileBean.phone = "";
        ProfileBean.qq = "";
        ProfileBean.profile = "";
        ProfileBean.mapPic = null;
        ProfileBean.cuscode = "";
    }

    //缓存未提交刷新的数据
    public void saveData() {
        // Public so the host can park unsent input. The stored map is the same object as mapPic,
        // so later picks here also appear in ProfileBean.mapPic. The user code recorded here is
        // what init compares before restoring.
        ProfileBean.haveData = true;
        ProfileBean.idCard = etIdCode.getText().toString().trim();
        ProfileBean.name = etName.getText().toString().trim();
        ProfileBean.phone = etPhone.getText().toString().trim();
        ProfileBean.qq = etQQ.getText().toString().trim();
        ProfileBean.profile = etProfile.getText().toString().trim();
        ProfileBean.mapPic = mapPic;
        ProfileBean.cuscode = getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
    }

    //正则 判断电话号码
    private boolean isCellPhoneNumber(String mobiles) {
        // matches() needs the whole string to fit: a 1 followed by exactly ten digits.
        Pattern p = Pattern.compile("^[1][\\d]{10}");
        return p.matcher(mobiles).matches();
    }

    //压缩图片
    private void compressImage() {
        // Compression and the first upload run off the main thread; the rest of the chain
        // continues from the upload callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Map.Entry<String, String> entry : mapPic.entrySet()) {
                        // Each image is replaced in mapPic by its compressed copy; if decoding
                        // returns null, the original path is kept. The name holds the image's key,
                        // as two images compressed in the same millisecond would share one file.
                        Bitmap bitmap = Bimp.revitionImageSize(entry.getValue(), 2500);
                        if (bitmap != null) {
                            mapPic.put(entry.getKey(), Tools.saveBitmap(bitmap, "compress_image_" + System.currentTimeMillis()
                                    + "_" + entry.getKey().replace(".jpg", "")));
                        }
                    }
                    // Only the ID front goes in the first request, so its URL lands at index 0 of
                    // listPicBack.
                    listPic.add(mapPic.get("front_id.jpg"));
                    picUploadStep = 1;
                    FinalHttpClient.ImageFileUpload(getContext(), Urls.UploadLiveImageUrl, listPic, // 指定你要上传多张的List
                            getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod,
                            mUploadImageCallBack);
                } catch (Exception e) {
                    // Any error during compression or request setup goes to the same failure
                    // handler, which clears the batch and closes the dialog.
                    mUploadImageCallBack.onFailure(e, 0, e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Shared by all three upload requests; each success appends the returned URLs and uses
     * picUploadStep to queue the next batch.
     */
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Only the batch list is cleared; URLs already received stay in listPicBack until the
            // next submit clears them in onClick.
            listPic.clear();
            Tools.ablishDialog();
        }


        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            // Emptied first so the next batch holds only its own files.
            listPic.clear();
            JSONObject object;
            try {
                // Expects a response shaped like {"Body":{"Data":[url, ...]}}; each URL is
                // appended in the order returned.
                object = new JSONObject(strMsg).getJSONObject("Body");
                JSONArray array = object.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    listPicBack.add(array.getString(i)); //上传返回的图片地址集合
                }

                // Step 1 sends the ID back alone, step 2 sends the three personal photos in one
                // request, and step 3 sends nothing more.
                if(picUploadStep==1){
                    //上传图片第一阶段完成
                    listPic.add(mapPic.get("reverse_id.jpg"));
                    picUploadStep =2;
                    FinalHttpClient.ImageFileUpload(getContext(), Urls.UploadLiveImageUrl, listPic, // 指定你要上传多张的List
                            getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod,
                            mUploadImageCallBack);

                }else if(picUploadStep ==2){
                    //上传图片第二阶段完成
                    listPic.add(mapPic.get("parson1.jpg"));
                    listPic.add(mapPic.get("parson2.jpg"));
                    listPic.add(mapPic.get("parson3.jpg"));
                    picUploadStep =3;
                    FinalHttpClient.ImageFileUpload(getContext(), Urls.UploadLiveImageUrl, listPic, // 指定你要上传多张的List
                            getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod,
                            mUploadImageCallBack);
                }

            } catch (JSONException e) {
                // A malformed response is only logged, and no further batch is sent from it.
                e.printStackTrace();
            }

            // Five URLs are present only after the third response (1 + 1 + 3), which then starts
            // the application request.
            if(listPicBack.size()==5){  //图片全部上传成功
                applyAnchor();
            }
        }
    };

    //申请主播服务
    private void applyAnchor() {
        // The ID photo URLs are read at indices 0 and 1 before the next step removes them.
        JSONObject Anchor = new JSONObject();
        try {
            Anchor.put("CusCode", getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            Anchor.put("RealName", etName.getText().toString().trim());
            Anchor.put("TelePhone", etPhone.getText().toString().trim());
            Anchor.put("QQ", etQQ.getText().toString().trim());
            Anchor.put("IDCard", etIdCode.getText().toString().trim());
            Anchor.put("IDCardFroPic", listPicBack.get(0));
            Anchor.put("IDCardBackPic", listPicBack.get(1));
            Anchor.put("Perprofile", etProfile.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //删除身份认证图片
        listPicBack.remove(0);
        listPicBack.remove(0);

        //封装其他证明图片
        JSONArray picUrlList = new JSONArray();
        for (int i = 0; i < listPicBack.size(); i++) {
            picUrlList.put(listPicBack.get(i));
        }
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Anchor",Anchor);
            parameters.put("picUrlList", picUrlList);
            parameters.put("isDefault",Urls.isDefault());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload holds Anchor (form fields and ID photo URLs), picUrlList (the other three
        // photo URLs) and isDefault.
        LivePresenter livePresenter = new LivePresenter();
        livePresenter.applyAnchor(getContext(), parameters, new BaseAjaxCallBack<ApplyAnchorBean>() {
            @Override
            public void onSuccess(ApplyAnchorBean baseBean) {
                super.onSuccess(baseBean);
                Tools.ablishDialog();
                // On acceptance the parked draft is wiped, and the third step replaces this
                // fragment in the container, kept on the back stack so Back returns here.
                if(baseBean.getBody().isData()){
                    Toast.makeText(getContext(),"提交申请成功，等待审核", Toast.LENGTH_SHORT).show();
                    delData();
                    ApplicationThreeFragment fragment = ApplicationThreeFragment.newInstance();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fm_live_application,fragment);
                    fragmentTransaction.addToBackStack(ApplicationThreeFragment.class.getName());
                    fragmentTransaction.commit();
                }else {
                    // Known server rejection codes map to specific messages; any other code gets
                    // the generic failure text.
                    if("110".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"手机号不合法", Toast.LENGTH_SHORT).show();
                    }else if("103".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"手机号不能为空", Toast.LENGTH_SHORT).show();
                    }else if("104".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"QQ位数不能大于20位", Toast.LENGTH_SHORT).show();
                    }else if("105".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"真实姓名不能大于10位", Toast.LENGTH_SHORT).show();
                    }else if("106".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"真实姓名不能为空", Toast.LENGTH_SHORT).show();
                    }else if("107".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"您身份证不合法", Toast.LENGTH_SHORT).show();
                    }else if("108".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"身份证背面照片不能为空", Toast.LENGTH_SHORT).show();
                    }else if("109".equals(baseBean.getBody().getCode())){
                        Toast.makeText(getContext(),"身份证正面照片不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),"提交申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A transport failure dismisses the dialog and shows the server's message; the
                // collected URLs stay until the next submit clears them.
                Tools.ablishDialog();
                ToastUtil.alert(getActivity(), strMsg);
            }
            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }


    /**
     * Full-screen transparent bottom sheet offering camera, gallery or cancel for the slot named
     * by imageName; it shows itself from the constructor, so creating one is enough.
     */
    private class PopupWindows extends PopupWindow {
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.AnimViewShow);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            View rl_top = view.findViewById(R.id.rl_top);
            rl_top.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The camera writes straight to the path built from imageName. For request
                    // 1001, onActivityResult rebuilds that same path instead of reading image data
                    // from the returned intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Tools.createImagePath(imageName))));
                    startActivityForResult(intent, 1001);
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The gallery pick returns a content or file URI, handled under request 2002.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, 2002);
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        // Cancelled results match neither branch and change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String path = Tools.createImagePath(imageName);
            if (path != null) {
                selectImageView(imageName, path);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 2002) {
            // For a gallery pick the URI must be turned into a file path, since the upload works
            // on local paths.
            Uri uri = data.getData();
            filePath = getFilePath(uri);
            if (filePath != null) {
                selectImageView(imageName, filePath);
            } else {
                Toast.makeText(getContext(), "出错了，小梦梦会尽快解决。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //根据标识符 装载不同的imageView
    private void selectImageView(String name, String path) {
        // The map entry is written before the view switch, so a key that matches no case is still
        // stored.
        mapPic.put(name, path);
        switch (name) {
            case "front_id.jpg":
                setImage(path, ivId1,R.drawable.zhibo_apply_idcard01);
                break;
            case "reverse_id.jpg":
                setImage(path, ivId2,R.drawable.zhibo_apply_idcard02);
                break;
            case "parson1.jpg":
                setImage(path, ivIcon1,R.drawable.zhibo_apply_add_pic);
                break;
            case "parson2.jpg":
                setImage(path, ivIcon2,R.drawable.zhibo_apply_add_pic);
                break;
            case "parson3.jpg":
                setImage(path, ivIcon3,R.drawable.zhibo_apply_add_pic);
                break;
        }
    }

    //设置图片
    private void setImage(String path, ImageView imv,int resId) {
        // A fresh time-based signature gives Glide a new cache key on every call, so a retaken
        // photo saved at the same path is loaded anew instead of from the cache.
        String t = String.valueOf(System.currentTimeMillis());
        Glide.with(getContext())
                .load(path)
                .signature(new StringSignature(t))
                .placeholder(resId)
                .error(resId)
                .centerCrop()
                .crossFade()
                .into(imv);
    }

    //获取照片路径
    private String getFilePath(Uri uri) {
        String filePath = null;
        try {
            // Plain file URIs already hold the path; any other scheme is looked up through the
            // content resolver.
            if (uri.getScheme().equals("file")) {
                filePath = uri.getPath();
            } else {
                filePath = getFilePathByUri(uri);
            }
        } catch (FileNotFoundException e) {
            // A lookup failure is reported as null, which onActivityResult turns into an error
            // toast.
            filePath = null;
        }
        return filePath;

    }

    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        Cursor cursor = getActivity().getContentResolver().query(mUri, null, null, null, null);
        // Reads the DATA column of the first row as the file path; no cursor, no row or no DATA
        // column (a document or cloud provider) gives null.
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String imgPath = index < 0 ? null : cursor.getString(index); // 图片文件路径
        return imgPath;
    }

}
