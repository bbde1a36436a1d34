/*
 * Drives one step of a shop-opening application form: brand or product text plus up to two
 * certificate photos per category, all kept in the "ApplyInfoInput" local store through Tools. The
 * stored "Kind" value (1, 2 or 3) picks which layout sections are shown, which text fields are
 * tracked and which fields are required on submit. A photo goes from the picker to
 * onActivityResult, is compressed on a worker thread, is uploaded through FinalHttpClient, and
 * lands in the first free slot of the category chosen in mUploadPosition. Text watchers save every
 * edit at once, and a long press on a photo clears its stored path. Navigation is handed to an
 * onNextStepListener set by the host.
 */
package com.belrotec.activity.mbs8.storeApply.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.storeApply.activity.ServiceProvisionActivity;
import com.belrotec.activity.mbs8.storeApply.utils.ImageLoader;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.UploadImageBean;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.SelectPicPopupWindow;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BrandInfoInputFragment extends Fragment {
    private View mRootView;
    private Context mContext;

    /**
     * Opens the terms screen when tapped; the checkbox below must be ticked before submit goes any
     * further.
     */
    private View tv_service_provision;//《平台服务条款》
    private CheckBox cb_service_provision;

    private View ll_isBrandInfo;//品牌信息层
    private View ll_isAgentInfo;//代理品牌信息层
    private View ll_isOtherInfo;//其他信息层

    private EditText et_BrandName;//品牌名称
    private EditText et_BrandStyle;//品牌风格
    private EditText et_BrandIntrodu;//品牌介绍
    private EditText et_BrandPosition;//主推产品信息描述

    private EditText et_ProductPosition;//产品定位描述
    private EditText et_ProductStyle;//产品风格描述
    private EditText et_ProductIntrodu;//产品介绍

    private ImageView iv_UseCertiOne;//商标注册证书
    private ImageView iv_UseCertiTwo;//商标注册证书2
    private View tv_UseCerti;//商标注册证书

    private ImageView iv_AuthorizationOne;//品牌授权证书
    private ImageView iv_AuthorizationTwo;//品牌授权证书
    private View tv_Authorization;//品牌授权证书

    private ImageView iv_TradeCertiOne;//品牌吊牌证书
    private ImageView iv_TradeCertiTwo;//品牌吊牌证书
    private View tv_TradeCerti;//品牌吊牌证书

    private ImageView iv_AgentsCertiOne;//代理商授权证书
    private ImageView iv_AgentsCertiTwo;//代理商授权证书
    private View tv_AgentsCerti;//代理商授权证书

    private ImageView iv_QualityOne;//产品质检证书
    private ImageView iv_QualityTwo;//产品质检证书
    private View tv_Quality;//产品质检证书

    /**
     * Holds the most recent delete dialog so that its close and delete buttons can dismiss it.
     */
    private Dialog dialog;//删除对话框

    /**
     * Path of the compressed copy written by the worker thread; the upload, the preview and the
     * retry dialog all read it.
     */
    private String mLocalImagePath;//本地的图片路径
    /**
     * Server path from the latest successful upload; showImage stores it under the key of the slot
     * it fills.
     */
    private String mUploadImagePath;//上传后的路径
    /**
     * Category key ("UseCerti", "Quality" and so on) set when the picker opens and read when the
     * upload succeeds; while it is still "" a successful upload fills no slot.
     */
    private String mUploadPosition = "";//上传图片的位置

    /**
     * Replaced by each showLoading call, so stopLoading only dismisses the dialog shown last.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Message codes for mHandler: upload failed, upload succeeded, and compression done so the
     * upload can start.
     */
    private static final int HANDLER_MSG_ERROR = -100;
    private static final int HANDLER_MSG_SUCCESS = 100;
    private static final int HANDLER_MSG_COMPRESS_IMAGE_SUCCESS = 200;//压缩图片成功

    /**
     * Runs on the main thread and turns worker-thread and network results into UI work, so views
     * and dialogs are only touched from here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_ERROR://上传失败
                    stopLoading();
                    showRetryDialog();//弹框重试
                    break;
                case HANDLER_MSG_SUCCESS://上传成功
                    stopLoading();
                    LogUtils.e("devuser", "handleMessage: " + mUploadPosition);
                    // The category chosen before the picker opened decides which pair of views and
                    // which pair of store keys receive the new image.
                    if ("UseCerti".equals(mUploadPosition)) {//商标注册证书
                        showImage(iv_UseCertiOne, iv_UseCertiTwo, "UseCertiOne", "UseCertiTwo");
                    } else if ("Authorization".equals(mUploadPosition)) {//品牌授权证书
                        showImage(iv_AuthorizationOne, iv_AuthorizationTwo, "AuthorizationOne", "AuthorizationTwo");
                    } else if ("TradeCerti".equals(mUploadPosition)) {//品牌吊牌证书
                        showImage(iv_TradeCertiOne, iv_TradeCertiTwo, "TradeCertiOne", "TradeCertiTwo");
                    } else if ("AgentsCerti".equals(mUploadPosition)) {//代理商授权证书
                        showImage(iv_AgentsCertiOne, iv_AgentsCertiTwo, "AgentsCertiOne", "AgentsCertiTwo");
                    } else if ("Quality".equals(mUploadPosition)) {//产品质检证书
                        showImage(iv_QualityOne, iv_QualityTwo, "QualityOne", "QualityTwo");
                    }
                    break;
                // The loading dialog opened in useImagePathBack stays up here and is closed only
                // by the success or error message that ends the upload.
                case HANDLER_MSG_COMPRESS_IMAGE_SUCCESS:
                    //压缩成功，准备上传
                    if (mLocalImagePath != null && !"".equals(mLocalImagePath)) {
                        updateImage(mLocalImagePath);
                    }
                    break;
            }
        }
    };
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Without a listener, both navigation buttons do nothing; on submit this also
                // skips validation and saving.
                case R.id.btn_previous_step://上一步
                    if (listener != null) {
                        listener.previousStep(v);
                    }
                    break;
                case R.id.btn_submit://提交
                    // The terms check comes first, then required-field validation against the
                    // stored values, then a final save of the text fields before moving on.
                    if (!cb_service_provision.isChecked()) {//未同意《平台服务条款》
                        Toast.makeText(mContext, "未同意星岚平台服务条款，请确认~~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (listener != null) {
                        if (isNullApplyInfoInput()) {//有空的信息
                            Toast.makeText(mContext, "存在必填信息不完整，请补充~~", Toast.LENGTH_SHORT).show();
                        } else {
                            saveApplyInfoInput();//保存店铺开通入驻申请基础信息数据
                            listener.nextStep(v);
                        }
                    }
                    break;
                // Each category button opens the picker for its own pair of slots;
                // addApplyInfoImage refuses when both slots already hold an image.
                case R.id.tv_UseCerti://商标注册证书
                    addApplyInfoImage("UseCerti", iv_UseCertiOne, iv_UseCertiTwo,
                            BrandInfoInputFragment.this, tv_UseCerti, mContext);
                    break;
                case R.id.tv_Authorization://品牌授权证书
                    addApplyInfoImage("Authorization", iv_AuthorizationOne, iv_AuthorizationTwo,
                            BrandInfoInputFragment.this, tv_Authorization, mContext);
                    break;
                case R.id.tv_TradeCerti://品牌吊牌证书
                    addApplyInfoImage("TradeCerti", iv_TradeCertiOne, iv_TradeCertiTwo,
                            BrandInfoInputFragment.this, tv_TradeCerti, mContext);
                    break;
                case R.id.tv_AgentsCerti://代理商授权证书
                    addApplyInfoImage("AgentsCerti", iv_AgentsCertiOne, iv_AgentsCertiTwo,
                            BrandInfoInputFragment.this, tv_AgentsCerti, mContext);
                    break;
                case R.id.tv_Quality://产品质检证书
                    addApplyInfoImage("Quality", iv_QualityOne, iv_QualityTwo,
                            BrandInfoInputFragment.this, tv_Quality, mContext);
                    break;
                case R.id.tv_service_provision://《平台服务条款》
                    Intent intent = new Intent(mContext, ServiceProvisionActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Maps each of the ten photo views to its store key; returning true consumes the long press so
     * no click follows it.
     */
    private View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.iv_UseCertiOne:
                    showDeleteImageDialog(iv_UseCertiOne, "UseCertiOne");
                    break;
                case R.id.iv_UseCertiTwo:
                    showDeleteImageDialog(iv_UseCertiTwo, "UseCertiTwo");
                    break;
                case R.id.iv_AuthorizationOne:
                    showDeleteImageDialog(iv_AuthorizationOne, "AuthorizationOne");
                    break;
                case R.id.iv_AuthorizationTwo:
                    showDeleteImageDialog(iv_AuthorizationTwo, "AuthorizationTwo");
                    break;
                case R.id.iv_TradeCertiOne:
                    showDeleteImageDialog(iv_TradeCertiOne, "TradeCertiOne");
                    break;
                case R.id.iv_TradeCertiTwo:
                    showDeleteImageDialog(iv_TradeCertiTwo, "TradeCertiTwo");
                    break;
                case R.id.iv_AgentsCertiOne:
                    showDeleteImageDialog(iv_AgentsCertiOne, "AgentsCertiOne");
                    break;
                case R.id.iv_AgentsCertiTwo:
                    showDeleteImageDialog(iv_AgentsCertiTwo, "AgentsCertiTwo");
                    break;
                case R.id.iv_QualityOne:
                    showDeleteImageDialog(iv_QualityOne, "QualityOne");
                    break;
                case R.id.iv_QualityTwo:
                    showDeleteImageDialog(iv_QualityTwo, "QualityTwo");
                    break;
            }
            return true;
        }
    };
    /**
     * Shared by every upload; success and failure are both passed to mHandler instead of touching
     * the UI from the callback.
     */
    private FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mHandler.sendEmptyMessage(HANDLER_MSG_ERROR);
        }

        @Override
        public void onSuccess(String t) {
            LogUtils.e("devuser", "onSuccess: " + t);
            super.onSuccess(t);
            // An empty body, or a parsed list with no entries, counts as failure and leads to the
            // retry dialog; only the first entry's path is used.
            if (t != null && !"".equals(t)) {
                List<UploadImageBean> list = Mbs8ShopApplyParser.parseUploadImageList(mContext, t);
                if (list != null && list.size() > 0) {
                    mUploadImagePath = list.get(0).path;
                    mHandler.sendEmptyMessage(HANDLER_MSG_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_MSG_ERROR);
                }
            } else {
                mHandler.sendEmptyMessage(HANDLER_MSG_ERROR);
            }
        }
    };

    /**
     * Does nothing when no dialog exists or it is already closed, so calling it on several paths
     * does no harm.
     */
    private void stopLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Retry re-sends the already compressed file in mLocalImagePath instead of redoing
     * compression, after first checking that a network is available.
     */
    private void showRetryDialog() {
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.setMessage("网络异常，请稍后重试");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("重试", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Tools.isAccessNetwork(mContext)) {
                    Toast.makeText(mContext, "暂无网络连接，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLocalImagePath != null && !"".equals(mLocalImagePath)) {
                    // The loading dialog is reopened here because the failed attempt already
                    // dismissed it.
                    showLoading();
                    updateImage(mLocalImagePath);
                } else {
                    Toast.makeText(mContext, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills the first slot if it has no drawable, otherwise the second; if both are taken nothing
     * is shown or stored. The preview loads from the local file while the store keeps the server
     * path, e.g. "UseCertiOne" gets the returned path.
     */
    private void showImage(ImageView imageViewFirst, ImageView imageViewSecond, String keyFirst, String keySecond) {
        if (imageViewFirst.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, imageViewFirst);
            imageViewFirst.setVisibility(View.VISIBLE);
            Tools.setDatabaseString("ApplyInfoInput", keyFirst, mUploadImagePath, mContext);
        } else {
            if (imageViewSecond.getDrawable() == null) {
                ImageLoader.getInstance().loadImage(mLocalImagePath, imageViewSecond);
                imageViewSecond.setVisibility(View.VISIBLE);
                Tools.setDatabaseString("ApplyInfoInput", keySecond, mUploadImagePath, mContext);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and cached; later calls reuse it and skip view setup and
        // data restoring.
        if (mRootView == null) {
            mContext = inflater.getContext();
            mRootView = inflater.inflate(R.layout.fragment_mbs8_brand_info_input, container, false);
            initView();
            initData();
        }
        //根据店铺类型显示对应的界面
        initShowItem();
        return mRootView;
    }

    private void initView() {
        // Binds every view of the layout and attaches the listeners; initData relies on these
        // fields being set first.
        View btn_previous_step = mRootView.findViewById(R.id.btn_previous_step);//上一步按钮
        View btn_submit = mRootView.findViewById(R.id.btn_submit);//提交按钮
        btn_previous_step.setOnClickListener(onClick);
        btn_submit.setOnClickListener(onClick);
        tv_service_provision = mRootView.findViewById(R.id.tv_service_provision);
        tv_service_provision.setOnClickListener(onClick);
        cb_service_provision = (CheckBox) mRootView.findViewById(R.id.cb_service_provision);

        ll_isBrandInfo = mRootView.findViewById(R.id.ll_isBrandInfo);
        ll_isAgentInfo = mRootView.findViewById(R.id.ll_isAgentInfo);
        ll_isOtherInfo = mRootView.findViewById(R.id.ll_isOtherInfo);

        initEditText();
        initImageView();
        initTextView();
    }

    /**
     * Each photo view only gets a long-press handler; adding photos goes through the category
     * buttons instead.
     */
    private void initImageView() {
        iv_UseCertiOne = (ImageView) mRootView.findViewById(R.id.iv_UseCertiOne);
        iv_UseCertiOne.setOnLongClickListener(onLongClick);

        iv_UseCertiTwo = (ImageView) mRootView.findViewById(R.id.iv_UseCertiTwo);
        iv_UseCertiTwo.setOnLongClickListener(onLongClick);

        iv_AuthorizationOne = (ImageView) mRootView.findViewById(R.id.iv_AuthorizationOne);
        iv_AuthorizationOne.setOnLongClickListener(onLongClick);

        iv_AuthorizationTwo = (ImageView) mRootView.findViewById(R.id.iv_AuthorizationTwo);
        iv_AuthorizationTwo.setOnLongClickListener(onLongClick);

        iv_TradeCertiOne = (ImageView) mRootView.findViewById(R.id.iv_TradeCertiOne);
        iv_TradeCertiOne.setOnLongClickListener(onLongClick);

        iv_TradeCertiTwo = (ImageView) mRootView.findViewById(R.id.iv_TradeCertiTwo);
        iv_TradeCertiTwo.setOnLongClickListener(onLongClick);

        iv_AgentsCertiOne = (ImageView) mRootView.findViewById(R.id.iv_AgentsCertiOne);
        iv_AgentsCertiOne.setOnLongClickListener(onLongClick);

        iv_AgentsCertiTwo = (ImageView) mRootView.findViewById(R.id.iv_AgentsCertiTwo);
        iv_AgentsCertiTwo.setOnLongClickListener(onLongClick);

        iv_QualityOne = (ImageView) mRootView.findViewById(R.id.iv_QualityOne);
        iv_QualityOne.setOnLongClickListener(onLongClick);

        iv_QualityTwo = (ImageView) mRootView.findViewById(R.id.iv_QualityTwo);
        iv_QualityTwo.setOnLongClickListener(onLongClick);
    }

    private void initTextView() {
        // Category buttons that open the picker; each view is also the popup's anchor.
        tv_UseCerti = mRootView.findViewById(R.id.tv_UseCerti);
        tv_UseCerti.setOnClickListener(onClick);

        tv_Authorization = mRootView.findViewById(R.id.tv_Authorization);
        tv_Authorization.setOnClickListener(onClick);

        tv_TradeCerti = mRootView.findViewById(R.id.tv_TradeCerti);
        tv_TradeCerti.setOnClickListener(onClick);

        tv_AgentsCerti = mRootView.findViewById(R.id.tv_AgentsCerti);
        tv_AgentsCerti.setOnClickListener(onClick);

        tv_Quality = mRootView.findViewById(R.id.tv_Quality);
        tv_Quality.setOnClickListener(onClick);
    }

    private void initEditText() {
        // BrandName gets its watcher here for every kind; the other text fields are only watched
        // once initShowItem has chosen the layout.
        et_BrandName = (EditText) mRootView.findViewById(R.id.et_BrandName);
        setEditTextWatcher(et_BrandName, mContext, "BrandName");

        et_BrandStyle = (EditText) mRootView.findViewById(R.id.et_BrandStyle);
        et_BrandIntrodu = (EditText) mRootView.findViewById(R.id.et_BrandIntrodu);
        et_BrandPosition = (EditText) mRootView.findViewById(R.id.et_BrandPosition);

        et_ProductPosition = (EditText) mRootView.findViewById(R.id.et_ProductPosition);
        et_ProductStyle = (EditText) mRootView.findViewById(R.id.et_ProductStyle);
        et_ProductIntrodu = (EditText) mRootView.findViewById(R.id.et_ProductIntrodu);
    }

    /**
     * EditText状态改变回调
     *
     * @param editText 目标
     */
    private void setEditTextWatcher(final EditText editText, final Context mContext, final String key) {
        // Filters emoji and characters rejected by Tools.stringFilter, then saves the resulting
        // text under the given key on each change.
        editText.addTextChangedListener(new TextWatcher() {
            private String beforeTextContent = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 获取改变前的文本，用于特殊情况下的回滚操作
                beforeTextContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Read before any rollback; it is this text, not the restored one, that goes
                // through stringFilter below.
                String beforeFilter = editText.getText().toString();
                if (Tools.containsEmoji(s.toString())) {//如果有表情，那么回滚
                    // setText calls this same watcher again, and it also moves the cursor, so the
                    // cursor is moved to the end afterwards.
                    editText.setText(beforeTextContent);
                    editText.setSelection(editText.getText().length());//光标挪动到最后
                }
                String afterFilter = Tools.stringFilter(beforeFilter);
                // Writing back only when the filter changed something stops the nested setText
                // call from repeating without end.
                if (!beforeFilter.equals(afterFilter)) {
                    editText.setText(afterFilter);
                    editText.setSelection(editText.getText().length());//光标挪动到最后
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saving on every change keeps the stored value in step with the field, which is
                // what isNullApplyInfoInput checks on submit.
                Tools.setDatabaseString("ApplyInfoInput", key, s.toString(), mContext);
            }
        });
    }

    private void initData() {
        // Stored values are restored whether or not a network is available.
        if (Tools.isAccessNetwork(mContext)) {
            setNetworkData();
        }
        setLocalData();
    }

    private void setNetworkData() {
    }

    /**
     * Restores text and images saved earlier. Because the BrandName watcher is already attached,
     * setting that field rewrites the same value back to the store.
     */
    private void setLocalData() {
        switch (Tools.getDatabaseInt("ApplyInfoInput", "Kind", mContext)) {
            case 1:
            case 2://代理商类
                //品牌信息本地化显示
                setEditTextLocalData("BrandName", et_BrandName);
                setEditTextLocalData("BrandStyle", et_BrandStyle);
                setEditTextLocalData("BrandIntrodu", et_BrandIntrodu);
                setEditTextLocalData("BrandPosition", et_BrandPosition);
                break;
            case 3://其它类商家
                //其它信息本地化显示
                setEditTextLocalData("BrandStyle", et_ProductStyle);
                setEditTextLocalData("BrandIntrodu", et_ProductIntrodu);
                setEditTextLocalData("BrandPosition", et_ProductPosition);
                break;
        }
        //图片信息本地化显示
        setImageViewLocalData("UseCertiOne", iv_UseCertiOne);
        setImageViewLocalData("UseCertiTwo", iv_UseCertiTwo);
        setImageViewLocalData("AuthorizationOne", iv_AuthorizationOne);
        setImageViewLocalData("AuthorizationTwo", iv_AuthorizationTwo);
        setImageViewLocalData("TradeCertiOne", iv_TradeCertiOne);
        setImageViewLocalData("TradeCertiTwo", iv_TradeCertiTwo);
        setImageViewLocalData("AgentsCertiOne", iv_AgentsCertiOne);
        setImageViewLocalData("AgentsCertiTwo", iv_AgentsCertiTwo);
        setImageViewLocalData("QualityOne", iv_QualityOne);
        setImageViewLocalData("QualityTwo", iv_QualityTwo);
    }

    /**
     * 根据指定key取本地的图片链接
     *
     * @param key
     * @param imageView
     */
    private void setImageViewLocalData(String key, ImageView imageView) {
        String imagePath = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        // An empty or missing path leaves the view as the layout defines it; otherwise the stored
        // server path is loaded and the view shown.
        if (imagePath != null && !"".equals(imagePath)) {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, imagePath, 80, 60, false);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据指定key取本地的text
     *
     * @param key
     * @param editText
     */
    private void setEditTextLocalData(String key, EditText editText) {
        // Writes the stored value straight into the field; for a watched field this also re-saves
        // it.
        editText.setText(Tools.getDatabaseString("ApplyInfoInput", key, mContext));
    }

    private void showDeleteImageDialog(final ImageView imageView, final String key) {
        // The stored server path for this slot, used for the large preview in the dialog.
        String uploadImageKey = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.mbs8_alert_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.mbs8_reminder_dialog, null);
        ImageView iv_select_pic = (ImageView) view.findViewById(R.id.iv_select_pic);
        ImageLoaderHelper.setImageWithBgDrawable(iv_select_pic, uploadImageKey, UILApplication.DefaultHomePageImageBGBitmap, UILApplication.DefaultHomePageImageBGBitmap);
        View iv_close = view.findViewById(R.id.iv_close);
        View tv_close = view.findViewById(R.id.tv_close);
        View tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the drawable frees the slot for showImage and addApplyInfoImage, and
                // the empty string makes checkNullPhoto treat it as missing.
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
                Tools.setDatabaseString("ApplyInfoInput", key, "", mContext);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.setView(view);
        // builder.show() returns the dialog shown, which the three button handlers above dismiss
        // through the field.
        dialog = builder.show();
    }


    /**
     * 添加店铺开通入驻申请基础信息数据图片
     */
    private void addApplyInfoImage(String position, ImageView imageViewFirst, ImageView imageViewSecond, Fragment mFragment, View anchor, Context mContext) {
        // Both slots full means no free target, so the user is told to long-press to delete first.
        if (imageViewFirst.getDrawable() != null && imageViewSecond.getDrawable() != null) {
            ToastUtil.shortAlert(this.mContext, "亲，替换图片，长按删除噢~~");
            return;
        }
        // The popup starts camera or gallery through this fragment, so the result returns to
        // onActivityResult; the position is recorded so the later upload knows its category.
        new SelectPicPopupWindow(mFragment, mContext, anchor);
        this.mUploadPosition = position;
    }

    /**
     * 保存店铺开通入驻申请基础信息数据
     */
    public void saveApplyInfoInput() {
        // Saves the visible text fields again on submit; BrandName is not written here because its
        // watcher always keeps it stored. Kind 3 product fields go under the brand keys.
        switch (Tools.getDatabaseInt("ApplyInfoInput", "Kind", mContext)) {
            case 1:
            case 2://代理商类
                Tools.setDatabaseString("ApplyInfoInput", "BrandStyle", et_BrandStyle.getText().toString(), mContext);//品牌风格
                Tools.setDatabaseString("ApplyInfoInput", "BrandIntrodu", et_BrandIntrodu.getText().toString(), mContext);//品牌介绍
                Tools.setDatabaseString("ApplyInfoInput", "BrandPosition", et_BrandPosition.getText().toString(), mContext);//主推产品信息描述
                break;
            case 3://其它类商家
                Tools.setDatabaseString("ApplyInfoInput", "BrandStyle", et_ProductStyle.getText().toString(), mContext);//产品风格描述
                Tools.setDatabaseString("ApplyInfoInput", "BrandIntrodu", et_ProductIntrodu.getText().toString(), mContext);//产品介绍
                Tools.setDatabaseString("ApplyInfoInput", "BrandPosition", et_ProductPosition.getText().toString(), mContext);//产品定位描述
                break;
        }
    }

    /**
     * 判空中间一项品牌信息的各项信息
     */
    private boolean isNullApplyInfoInput() {
        // Reads only stored values, not the views. Kind 1 needs a brand name and at least one
        // photo each for trademark, authorization and tag; kind 2 adds the agent certificate; for
        // any other kind nothing is checked and false is returned.
        switch (Tools.getDatabaseInt("ApplyInfoInput", "Kind", mContext)) {
            case 1:
                if (checkNullEditText("BrandName") ||
                        checkNullPhoto("UseCertiOne", "UseCertiTwo", 1) ||
                        checkNullPhoto("AuthorizationOne", "AuthorizationTwo", 1) ||
                        checkNullPhoto("TradeCertiOne", "TradeCertiTwo", 1)) {
                    return true;
                }
                break;
            case 2://代理商类
                if (checkNullEditText("BrandName") ||
                        checkNullPhoto("UseCertiOne", "UseCertiTwo", 1) ||
                        checkNullPhoto("AuthorizationOne", "AuthorizationTwo", 1) ||
                        checkNullPhoto("TradeCertiOne", "TradeCertiTwo", 1) ||
                        checkNullPhoto("AgentsCertiOne", "AgentsCertiTwo", 1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 判空是否正确填写了相应的文本
     *
     * @param key 需要判定是否为空的key
     * @return true表示空
     */
    private boolean checkNullEditText(String key) {
        // Returns true for null or "", so a field never typed into counts as missing.
        String value = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        if (value == null || "".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * 判空是否正确填写了相应的图片路径
     *
     * @param key    需要判定是否为空的key
     * @param key2   需要判定是否为空的key2
     * @param mode   1表示两张至少一张，2表示两张都必填
     * @return true表示空
     */
    private boolean checkNullPhoto(String key, String key2, int mode) {
        String value = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        String value2 = Tools.getDatabaseString("ApplyInfoInput", key2, mContext);
        switch (mode) {
            case 1://两张至少一张
                // Mode 1 example: "" and "x" gives false, because one photo is enough; mode 2 with
                // the same values gives true. Any other mode returns false.
                if ("".equals(value) && "".equals(value2)) {
                    return true;
                }
                break;
            case 2://两张都必填
                if ("".equals(value) || "".equals(value2)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 根据店铺类型显示对应的界面
     */
    private void initShowItem() {
        // Kind 1 shows only the brand section, kind 2 shows brand and agent, kind 3 shows only the
        // other section; any other value leaves the layout's own visibility and adds no watchers.
        int kind = Tools.getDatabaseInt("ApplyInfoInput", "Kind", mContext);
        if (1 == kind) {
            ll_isBrandInfo.setVisibility(View.VISIBLE);
            ll_isAgentInfo.setVisibility(View.GONE);
            ll_isOtherInfo.setVisibility(View.GONE);
            // Watchers are added on each call, so calling this again on the cached root adds more
            // watchers to the same fields.
            setEditTextWatcher(et_BrandStyle, mContext, "BrandStyle");
            setEditTextWatcher(et_BrandIntrodu, mContext, "BrandIntrodu");
            setEditTextWatcher(et_BrandPosition, mContext, "BrandPosition");
        } else if (2 == kind) {
            //代理商类
            ll_isBrandInfo.setVisibility(View.VISIBLE);
            ll_isAgentInfo.setVisibility(View.VISIBLE);
            ll_isOtherInfo.setVisibility(View.GONE);
            setEditTextWatcher(et_BrandStyle, mContext, "BrandStyle");
            setEditTextWatcher(et_BrandIntrodu, mContext, "BrandIntrodu");
            setEditTextWatcher(et_BrandPosition, mContext, "BrandPosition");
        } else if (3 == kind) {
            //其它类商家
            ll_isBrandInfo.setVisibility(View.GONE);
            ll_isAgentInfo.setVisibility(View.GONE);
            ll_isOtherInfo.setVisibility(View.VISIBLE);
            // Product fields are saved under the brand keys, matching setLocalData and
            // saveApplyInfoInput for kind 3.
            setEditTextWatcher(et_ProductPosition, mContext, "BrandPosition");
            setEditTextWatcher(et_ProductStyle, mContext, "BrandStyle");
            setEditTextWatcher(et_ProductIntrodu, mContext, "BrandIntrodu");
        }
    }

    /**
     * 保存相机或图库返回的图片路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing. Request code 1111 is the camera, which wrote to the fixed
        // temp file named below; 2222 is the gallery, which returns a URI.
        if (resultCode == Activity.RESULT_OK) {
            String uploadPath = null;
            if (requestCode == 1111) {//拍照
                uploadPath = Tools.createImagePath("image_temp.jpg");
                if (uploadPath != null && !"".equals(uploadPath)) {
                    useImagePathBack(uploadPath);
                }
                LogUtils.e("devuser", "onActivityResult: 1111" + uploadPath);
            } else if (requestCode == 2222) {//图库
                Uri uri = data != null ? data.getData() : null;
                // A file URI gives its path directly. For a content URI, the path is taken from
                // the DATA column of the first row of the query.
                if (uri != null && "file".equals(uri.getScheme())) {
                    uploadPath = uri.getPath();
                } else if (uri != null) {
                    Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            uploadPath = cursor.getString(0);
                        }
                        cursor.close();
                    }
                }
                // A path that could not be resolved ends the flow here without a loading dialog or
                // message.
                if (uploadPath != null && !"".equals(uploadPath)) {
                    useImagePathBack(uploadPath);
                }
                LogUtils.e("devuser", "onActivityResult: 2222" + uploadPath);
            }
        }
    }

    /**
     * 使用返回的图片路径
     *
     * @param image
     */
    private void useImagePathBack(final String image) {
        // The dialog opens on the main thread before the worker starts and stays open until an
        // error or the end of the upload.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and compression run off the main thread; results return only through
                // mHandler.
                Bitmap bitmap = BitmapFactory.decodeFile(image);
                // If the file cannot be decoded or compression returns null, the loading dialog is closed with a notice.
                if (bitmap != null) {
                    //压缩图片
                    Bitmap iconBitmap = Tools.compressImage(bitmap);
                    if (iconBitmap != null && image != null && !"".equals(image)) {
                        //保存压缩后的图片
                        mLocalImagePath = Tools.saveBitmap(iconBitmap, "upload_" + System.currentTimeMillis());
                        LogUtils.e("devuser", "onActivityResult: " + mLocalImagePath);
                        if (!"".equals(mLocalImagePath)) {
                            mHandler.sendEmptyMessage(HANDLER_MSG_COMPRESS_IMAGE_SUCCESS);
                        } else {
                            // Toast 只能在主线程显示
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoading();
                                    Toast.makeText(mContext, "图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        postImageProcessError();
                    }
                } else {
                    postImageProcessError();
                }
            }
        }).start();
    }

    /**
     * Sends the error handling to the main thread, because the worker thread may not touch the
     * dialog or show a Toast.
     */
    private void postImageProcessError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
                Toast.makeText(mContext, "图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateImage(String image) {
        // Sends exactly one file per request; the callback reads only the first returned path to
        // match.
        ArrayList<String> imagePath = new ArrayList<String>();
        imagePath.add(image);
        // Credentials come from string resources, so this needs the fragment to be attached to an
        // activity.
        final String param1 = getString(R.string.spapiuser);
        final String param2 = getString(R.string.spapipwd);
        final String param3 = Urls.APPMemberApi;
        final String param4 = Urls.UploadEvalutionImageMethod;
        String url = Urls.UploadEvalutionImageUrl;
        FinalHttpClient.ImageFileUpload(mContext, url, imagePath, param1, param2, param3, param4, mUploadImageCallBack);
    }

    /**
     * A new dialog is created on each call and mProgressDialog keeps only the latest one.
     */
    private void showLoading() {
        mProgressDialog = ProgressDialog.show(mContext, null, "正在提交图片，请稍等...");
    }

    /**
     * Implemented by the host to move between application steps; the fragment never calls it on
     * submit until validation and saving pass.
     */
    public interface onNextStepListener {//打通界面的控制回调接口
        void previousStep(View v);

        void nextStep(View v);
    }

    private onNextStepListener listener;

    /**
     * Must be set before the navigation buttons do anything; the fragment keeps only the most
     * recent listener.
     */
    public void setNextStepListener(onNextStepListener listener) {
        this.listener = listener;
    }
}
