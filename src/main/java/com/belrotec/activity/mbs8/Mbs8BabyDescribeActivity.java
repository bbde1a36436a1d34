/*
 * Collects a text description and a set of images from the camera, the album picker or a network
 * picture screen, and returns the text with the server addresses of the images. Each pick is
 * uploaded as soon as it comes back in onActivityResult. The upload callback records each sent
 * path's address in mUploadedImages. mDataList backs the image grid; it is saved to preferences
 * whenever the screen pauses or saves state, and reloaded from there only when the album picker
 * returns. On back, the addresses of images still in the grid are collected and returned with the
 * text.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.BabyDescribeUploadImageBean;
import com.belrotec.activity.mbs8.Fragment.BackBabyDescribeBen;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.adapter.mbs8.Mbs8BabyDescibeImageAdapter;
import com.belrotec.android.entity.mbs8.ImageUploadResult;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.PictureSpaceBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mbs8BabyDescribeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Backs the grid adapter and is the list the back handler reads. getTempFromPref can replace
     * it with a new list object, after which initData rebuilds the adapter.
     */
    public List<Mbs8ImageItem> mDataList = new ArrayList<Mbs8ImageItem>(); // 用来存储图片的集合
    private GridView mGridView;
    private Mbs8BabyDescibeImageAdapter mAdapter;
    private ImageView mIvGoBack;
    private EditText mEditTextContent;
    private static final int TAKE_PICTURE = 0x000000; //表示发送图片的标识位，通过它来判断图片是通过本地拍照获得还是从相册里获得
    /**
     * Set by takePhoto and read when the camera returns, because the camera writes to this file
     * and sends no image back in the result data.
     */
    private String path = ""; //拍照照片存入sd卡的路径名
    private static final int PICTURE_ROOM_CODE = 0x000024f; //进入照片相册的请求码
    private ProgressDialog mProgressDialog;
    private List<String> mUploadImageList;
    private Map<String, String> mUploadedImages = new HashMap<String, String>(); // 已上传的图片：本地路径 → 上传后的地址
    private String mBabyDescEitContents;
    /**
     * Extra key read from the network picture screen's result.
     */
    public static final String PIC_DATA = "pictureData";
    private List<BabyDescribeUploadImageBean> mUploadImageBeen;
    private static final int PICTURE_ROOM_CODES = 0x000258;
    private TextView sendTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_baby_describe);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveTempToPref();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTempToPref();
    }

    /**
     * Serializes the whole image list with fastjson under "pref_temp_images". commit writes
     * synchronously, so the list is stored before onPause returns.
     */
    private void saveTempToPref() {
        // 保存缓存数据
        SharedPreferences prefs = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        String items = JSON.toJSONString(mDataList);
        prefs.edit().putString("pref_temp_images", items).commit();
    }

    // 获得临时保存的Items
    private void getTempFromPref() {
        // 获取缓存数据
        String items = getSharedPreferences("myApp", Context.MODE_PRIVATE).getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(items)) {
            mDataList = JSON.parseArray(items, Mbs8ImageItem.class);
        }
    }


    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("宝贝描述");
        mGridView = (GridView) findViewById(R.id.mbs8_baby_describe_gridview);
        // A transparent selector removes the default highlight on tapped grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mEditTextContent = (EditText) findViewById(R.id.mbs8_edit_baby_desc_content);

        mIvGoBack = (ImageView) this.findViewById(R.id.mbs8_baby_desc_back);
        mIvGoBack.setVisibility(View.VISIBLE);
        mIvGoBack.setOnClickListener(this);
        this.sendTv = (TextView)this.findViewById(R.id.action);
        // The title bar's action text is hidden; a result is set only from the back arrow's
        // handler.
        this.sendTv.setVisibility(View.GONE);
    }

    // 设置数据
    private void initData() {
        // 初始化数据
        mAdapter = new Mbs8BabyDescibeImageAdapter(this, mDataList); // 创建适配器
        // Also called after album picks, so it rebinds the grid and its item listener to whatever
        // list mDataList refers to at that point.
        mGridView.setAdapter(mAdapter); // 绑定适配器

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the add cell, so the image at grid position p is mDataList[p - 1];
                // with 50 images the grid has no add cell and p is mDataList[p].
                // Tapping an image removes it at once with no confirmation.
                int index = mDataList.size() == 50 ? position : position - 1;
                if (index < 0) { // 点击第一张图片+
                    new PopupWindows(Mbs8BabyDescribeActivity.this, mGridView); // 显示提示是哪里获取图片，并做出响应的操作

                } else if (index < mDataList.size()) { // 点击图片，删除操作
                    mDataList.remove(index); // 删除图片
                    mAdapter.notifyDataSetChanged(); // 刷新页面
                    Toast.makeText(Mbs8BabyDescribeActivity.this, "删除第" + (index + 1) + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initListener() {
        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the trimmed text. It stays null until the first edit; after typing and
                // deleting everything it is "" rather than null, which the back handler counts as
                // text present.
                mBabyDescEitContents = mEditTextContent.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private int getAvailableSize() {
        // Remaining room under the 50-image limit, clamped at 0. With 47 images it returns 3,
        // which the album picker receives as can_add_image_size.
        int availSize = 50 - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Overload that takes a String. Calls with a resource id, such as
     * getString(R.string.spapiuser), pass an int and go to the framework lookup instead. A null
     * argument gives an empty string.
     */
    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i++) {
            s.charAt(i);
        }
        return path;
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 定义文件保存的位置
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }

        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        // EXTRA_OUTPUT makes the camera write the photo to this file, which is why the path is
        // kept in a field.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    // 用户选择结果之后，回调结果到这里
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果resultCode是-1就是返回的成功状态了
        if (resultCode == RESULT_OK) {
            // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The RESULT_OK check repeats the outer one. The 50 limit is enforced here for
                    // camera shots.
                    if (mDataList.size() < 50 && resultCode == RESULT_OK) { // 当resultcode为-1的时候就是返回的成功状态了
                        if (!TextUtils.isEmpty(path)) {
                            Mbs8ImageItem item = new Mbs8ImageItem();
                            item.sourcePath = path;
                            List<String> imageList = new ArrayList<String>();
                            imageList.add(item.sourcePath);
                            // The upload starts before the item joins the grid, and each pick is
                            // uploaded on its own; mUploadedImages keeps every upload's addresses.
                            updateImage(imageList);
                            mDataList.add(item);
                            notifyDataChanged(); // 通知数据改变，刷新数据
                        }
                    }
                    break;
                case PICTURE_ROOM_CODE:
                    // A missing result intent skips the pick. The network picture's SourceUrl
                    // serves both as the grid item's path and as the upload input.
                    if (data != null) {
                        PictureSpaceBean.DataBean.PicManagementBean picManagementBean = (PictureSpaceBean.DataBean.PicManagementBean) data.getSerializableExtra(PIC_DATA);
                        Mbs8ImageItem item = new Mbs8ImageItem();
                        item.sourcePath = picManagementBean.SourceUrl;
                        List<String> imageList = new ArrayList<String>();
                        imageList.add(picManagementBean.SourceUrl);
                        updateImage(imageList);
                        mDataList.add(item);
                        notifyDataChanged(); // 通知数据改变，刷新数据
                    }
                    break;
                case PICTURE_ROOM_CODES:
                    // onPause saved mDataList when the picker opened, so reloading it here
                    // restores the list if this activity was recreated while away. The picked
                    // items are then appended.
                    getTempFromPref();
                    //从相册传入的获取的照片记录（照片路径）
                    List<Mbs8ImageItem> dataList = data.getParcelableArrayListExtra("image_list");

                    if (dataList != null) {
                        List<String> imageList = new ArrayList<String>();
                        for (int i = 0; i < dataList.size(); i++) {
                            imageList.add(dataList.get(i).sourcePath);
                        }
                        updateImage(imageList);
                        mDataList.addAll(dataList);
                        // Rebuilds the adapter so the grid shows the list that getTempFromPref may
                        // have replaced.
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 把改变更新到界面
    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 上传图片
     */
    @SuppressWarnings("unchecked")
    private void updateImage(List<String> mDataList) {
        // Each call opens its own progress dialog, kept in mProgressDialog; the callback closes it
        // on success or failure.
        showLoading();
        ArrayList<String> imageList = new ArrayList<String>();
        // The parameter shadows the field and holds only the paths of this pick. The copy is the
        // list that is sent, and the callback pairs it with the returned addresses by index.
        imageList.addAll(mDataList);

        // The account name and password passed to the upload come from string resources.
        FinalHttpClient.ImageFileUpload(this, Urls.UploadBabyDescribeImageUrl, imageList, getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadBabyDescribeMethod, new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopLoading();
                ToastUtil.alert(Mbs8BabyDescribeActivity.this, "上传失败");
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                stopLoading();
                LogUtils.e("devlog",s);
                if (s != null && !"".equals(s)) {
                    ToastUtil.alert(Mbs8BabyDescribeActivity.this, "上传成功");
                    // An empty or null response counts as a failure. Each uploaded address is kept
                    // under the path of the image it was uploaded from, in the order sent.
                    ImageUploadResult imageUploadResult = ProductTradeOrderParser.parseUploadImageList2Obj(s, ImageUploadResult.class);
                    if (imageUploadResult != null && imageUploadResult.Body.Data != null) {
                        // Pairs by position up to the shorter list. Sending [a, b, c] and
                        // receiving [u1, u2] maps a to u1 and b to u2; c gets no address and is
                        // left out of the result.
                        for (int i = 0; i < imageList.size() && i < imageUploadResult.Body.Data.size(); i++) {
                            mUploadedImages.put(imageList.get(i), imageUploadResult.Body.Data.get(i));
                        }
                    }
                } else {
                    ToastUtil.alert(Mbs8BabyDescribeActivity.this, "上传失败");
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);

            }
        });
    }

    /**
     * 显示进度条
     */
    private void showLoading() {
        mProgressDialog = ProgressDialog.show(this, null, "正在提交图片，请稍等...");
    }

    /**
     * 隐藏进度条
     */
    private void stopLoading() {
        // Does nothing when no dialog exists or it is already closed.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Full-screen sheet at the bottom that offers camera, album, network picture or cancel. The
     * constructor shows it at once, so creating the object is enough.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.mbs8_baby_describe_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mbs8_fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.mbs8_baby_desc_ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mbs8_push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_camera); // 拍照获取图片
            Button bt2 = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_Photo); // 相册中获取图片
            Button bt3 = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_net); // 网络中获取图片
            Button bt4 = (Button) view.findViewById(R.id.mbs8_baby_desc_item_popupwindows_cancel); // 取消，什么都不做

            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the camera before the sheet closes; the photo comes back under
                    // TAKE_PICTURE.
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album picker is told how many images may still be added, and its result
                    // comes back under PICTURE_ROOM_CODES.
                    Intent intent = new Intent(Mbs8BabyDescribeActivity.this, Mbs8ImageBucketChooseActivity.class);
                    intent.putExtra(
                            "can_add_image_size",
                            getAvailableSize());
                    startActivityForResult(intent, PICTURE_ROOM_CODES);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Mbs8BabyDescribeActivity.this, Mbs8GetNetworkPictureActivity.class);
                    // The network picture screen answers under PICTURE_ROOM_CODE with one picture
                    // in the PIC_DATA extra.
                    startActivityForResult(intent, PICTURE_ROOM_CODE);
                    dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbs8_baby_desc_back:
                // A result is returned only when text has been edited and at least one image still
                // in the grid was uploaded. Otherwise the screen closes without setting a result.
                mUploadImageList = new ArrayList<String>();
                for (Mbs8ImageItem item : mDataList) {
                    if (mUploadedImages.containsKey(item.sourcePath)) {
                        mUploadImageList.add(mUploadedImages.get(item.sourcePath));
                    }
                }
                if (mBabyDescEitContents != null && mUploadImageList.size() > 0) {
                    BackBabyDescribeBen backBabyDescribeBen = new BackBabyDescribeBen();
                    backBabyDescribeBen.uploadImageList = mUploadImageList;
                    backBabyDescribeBen.babyDescEitContents = mBabyDescEitContents;
                    Intent intent = new Intent();
                    intent.putExtra("Describe", backBabyDescribeBen);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
