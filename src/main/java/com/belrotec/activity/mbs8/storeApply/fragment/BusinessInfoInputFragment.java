/*
 * Collects the business details, bank details and certificate photos for one step of a shop
 * application, and stores each value under the "ApplyInfoInput" group through Tools so it can be
 * reloaded and checked. Adding a photo runs in stages. An option on the tapped row sets
 * mUploadPosition, and onActivityResult gets a file path. useImagePathBack then compresses the
 * image on a worker thread, and mHandler uploads it and finally shows it in the first free slot
 * for that row. Long-clicking a photo opens a delete dialog that frees its slot. The next-step
 * button only reaches the listener when isNullApplyInfoInput finds every field required by the
 * stored Busiowner/ShopType pair.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.storeApply.activity.PictureSelectActivity;
import com.belrotec.activity.mbs8.storeApply.ui.ListDialog;
import com.belrotec.activity.mbs8.storeApply.utils.ImageLoader;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.BusiApplyBankBean;
import com.belrotec.android.entity.mbs8.UploadImageBean;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.ui.SelectPicPopupWindow;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoInputFragment extends Fragment{
    private Context mContext;
    private View mRootView;
    /**
     * Request code used by startPictureSelector; onActivityResult skips results carrying this
     * code, so only requests 2222 and 1111 are processed.
     */
    private static final int PictureSelect_REQUEST = 222;
    /**
     * Message codes for mHandler: upload failed, upload succeeded, and local compression finished.
     * They carry no payload; the handler reads the shared fields instead.
     */
    private static final int HANDLER_MSG_ERROR = -100;
    private static final int HANDLER_MSG_SUCCESS = 100;
    private static final int HANDLER_MSG_COMPRESS_IMAGE_SUCCESS = 200;
    /**
     * Owner-supplied navigation callback; when it is null, the next and previous buttons do
     * nothing.
     */
    private onNextStepListener listener;
    /**
     * Holds the most recent delete-image dialog so its close and delete buttons can dismiss it.
     */
    private Dialog dialog;
    private View tv_IDcard, tv_iDcardTips, tv_BusiLicense, tv_OrganiZation, tv_OpeningPermit, tv_TaxCountry,
            tv_PlaceTax,  ll_isBankInfo, ll_isCompanyInfo, ll_isPayTaxInfo;
    private TextView tv_OpenBank;
    private ImageView iv_IDcardOne, iv_IDcardTwo, iv_BusiLicenseOne, iv_BusiLicenseTwo, iv_BusiLicenseThree,
            iv_OrganiZationOne, iv_OrganiZationTwo, iv_OpeningPermitOne, iv_OpeningPermitTwo, iv_TaxCountryOne,
            iv_TaxCountryTwo, iv_PlaceTaxOne, iv_PlaceTaxTwo;
    private EditText et_TradeApplyer, et_AccountName, et_AccountNumber, et_VATNumber;
    /**
     * Names the row being filled ("IDcard", "BusiLicense", …). addApplyInfoImage sets it when a
     * picker opens, and the success message uses it to choose the target ImageViews.
     */
    private String mUploadPosition = "";
    /**
     * Server path of the last uploaded image, taken from the first parsed UploadImageBean and
     * saved under the slot key by showImage.
     */
    private String mUploadImagePath;
    /**
     * Path of the compressed copy written by the worker thread. The handler uploads it, the retry
     * dialog re-sends it, and showImage displays it.
     */
    private String mLocalImagePath;
    private ProgressDialog mProgressDialog;
    /**
     * Runs on the thread that created the fragment. Worker-thread and network results are sent
     * here as message codes, so views are only touched in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: the progress dialog ends and the local image fills the first empty slot
                // of the row named by mUploadPosition. An unknown position just closes the dialog.
                case HANDLER_MSG_SUCCESS:
                    stopLoading();
                    LogUtils.e("ShopApplyBug", "handleMessage: " + mUploadPosition);
                    if ("IDcard".equals(mUploadPosition)) {
                        showImage(iv_IDcardOne, iv_IDcardTwo, "IDcardOne", "IDcardTwo");
                    } else if ("BusiLicense".equals(mUploadPosition)) {
                        showImage(iv_BusiLicenseOne, iv_BusiLicenseTwo, iv_BusiLicenseThree, "BusiLicenseOne", "BusiLicenseTwo", "BusiLicenseThree");
                    } else if ("OrganiZation".equals(mUploadPosition)) {
                        showImage(iv_OrganiZationOne, iv_OrganiZationTwo, "OrganiZationOne", "OrganiZationTwo");
                    } else if ("OpeningPermit".equals(mUploadPosition)) {
                        showImage(iv_OpeningPermitOne, iv_OpeningPermitTwo, "OpeningPermitOne", "OpeningPermitTwo");
                    } else if ("TaxCountry".equals(mUploadPosition)) {
                        showImage(iv_TaxCountryOne, iv_TaxCountryTwo, "TaxCountryOne", "TaxCountryTwo");
                    } else if ("PlaceTax".equals(mUploadPosition)) {
                        showImage(iv_PlaceTaxOne, iv_PlaceTaxTwo, "PlaceTaxOne", "PlaceTaxTwo");
                    }
                    break;
                // Failure: after the progress dialog closes, the user may retry uploading the same
                // compressed file.
                case HANDLER_MSG_ERROR:
                    stopLoading();
                    showRetryDialog();
                    break;
                // Compression finished, so the upload starts. The progress dialog opened in
                // useImagePathBack is not stopped here and stays up until a success or error
                // message arrives.
                case HANDLER_MSG_COMPRESS_IMAGE_SUCCESS:
                    if (mLocalImagePath != null && !"".equals(mLocalImagePath)) {
                        updateImage(mLocalImagePath);
                    }
                    break;
            }
        }
    };
    private ListDialog listDialog;
    /**
     * Handles every tap in the fragment, keyed by view id. The six upload rows share
     * addApplyInfoImage and differ only in their position string and slots.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_next_step:
                    if (listener != null) {
                        // Validation reads the stored values rather than the widgets, so it relies
                        // on the TextWatchers and picker callbacks having already written them.
                        if (isNullApplyInfoInput()) {
                            android.widget.Toast.makeText(mContext,"存在必填信息不完整，请补充~~", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            listener.nextStep(v);
                        }
                    }
                    break;
                case R.id.btn_previous_step:
                    if (listener != null) {
                        listener.previousStep(v);
                    }
                    break;
                case R.id.tv_IDcard:
                    addApplyInfoImage("IDcard", iv_IDcardOne, iv_IDcardTwo, BusinessInfoInputFragment.this, tv_IDcard,
                            mContext);
                    break;
                case R.id.tv_OpenBank:
                    // Tools.dialog is opened before the request and closed by Tools.ablishDialog
                    // in both branches of mBankDataListCallBack.
                    Tools.dialog(mContext);
                    loadDialogList("OpenBank");
                    break;
                case R.id.tv_BusiLicense:
                    addApplyInfoImage("BusiLicense", iv_BusiLicenseOne, iv_BusiLicenseTwo, iv_BusiLicenseThree,
                            BusinessInfoInputFragment.this, tv_BusiLicense, mContext);
                    break;
                case R.id.tv_OrganiZation:
                    addApplyInfoImage("OrganiZation", iv_OrganiZationOne, iv_OrganiZationTwo,
                            BusinessInfoInputFragment.this, tv_OrganiZation, mContext);
                    break;
                case R.id.tv_OpeningPermit:
                    addApplyInfoImage("OpeningPermit", iv_OpeningPermitOne, iv_OpeningPermitTwo,
                            BusinessInfoInputFragment.this, tv_OpeningPermit, mContext);
                    break;
                case R.id.tv_TaxCountry:
                    addApplyInfoImage("TaxCountry", iv_TaxCountryOne, iv_TaxCountryTwo,
                            BusinessInfoInputFragment.this, tv_TaxCountry, mContext);
                    break;
                case R.id.tv_PlaceTax:
                    addApplyInfoImage("PlaceTax", iv_PlaceTaxOne, iv_PlaceTaxTwo, BusinessInfoInputFragment.this,
                            tv_PlaceTax, mContext);
                    break;
            }
        }
    };
    /**
     * Result of the bank-list request. A non-empty body is handed to showDialog; a failure or an
     * empty body only shows a network toast.
     */
    FinalAjaxCallBack mBankDataListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int strMsg, String errMsg) {
            super.onFailure(t, strMsg, errMsg);
            Tools.ablishDialog();
            android.widget.Toast.makeText(mContext, "网络异常，请稍后重试~~",
                    android.widget.Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            if (strMsg != null && !"".equals(strMsg)) {
                showDialog("OpenBank", strMsg);
            } else {
                android.widget.Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Offers deletion for any filled slot. Returning true consumes the long click so no ordinary
     * click follows.
     */
    private View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.iv_IDcardOne:
                    showDeleteImageDialog(iv_IDcardOne, "IDcardOne");
                    break;
                case R.id.iv_IDcardTwo:
                    showDeleteImageDialog(iv_IDcardTwo, "IDcardTwo");
                    break;
                case R.id.iv_BusiLicenseOne:
                    showDeleteImageDialog(iv_BusiLicenseOne, "BusiLicenseOne");
                    break;
                case R.id.iv_BusiLicenseTwo:
                    showDeleteImageDialog(iv_BusiLicenseTwo, "BusiLicenseTwo");
                    break;
                case R.id.iv_BusiLicenseThree:
                    showDeleteImageDialog(iv_BusiLicenseThree, "BusiLicenseThree");
                    break;
                case R.id.iv_OrganiZationOne:
                    showDeleteImageDialog(iv_OrganiZationOne, "OrganiZationOne");
                    break;
                case R.id.iv_OrganiZationTwo:
                    showDeleteImageDialog(iv_OrganiZationTwo, "OrganiZationTwo");
                    break;
                case R.id.iv_OpeningPermitOne:
                    showDeleteImageDialog(iv_OpeningPermitOne, "OpeningPermitOne");
                    break;
                case R.id.iv_OpeningPermitTwo:
                    showDeleteImageDialog(iv_OpeningPermitTwo, "OpeningPermitTwo");
                    break;
                case R.id.iv_TaxCountryOne:
                    showDeleteImageDialog(iv_TaxCountryOne, "TaxCountryOne");
                    break;
                case R.id.iv_TaxCountryTwo:
                    showDeleteImageDialog(iv_TaxCountryTwo, "TaxCountryTwo");
                    break;
                case R.id.iv_PlaceTaxOne:
                    showDeleteImageDialog(iv_PlaceTaxOne, "PlaceTaxOne");
                    break;
                case R.id.iv_PlaceTaxTwo:
                    showDeleteImageDialog(iv_PlaceTaxTwo, "PlaceTaxTwo");
                    break;
            }
            return true;
        }
    };
    /**
     * 上传图片的回调类
     */
    private FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int strMsg, String errMsg) {
            super.onFailure(t, strMsg, errMsg);
            // Network failures are sent to the handler, which closes the progress dialog and
            // offers a retry.
            mHandler.sendEmptyMessage(HANDLER_MSG_ERROR);
        }
        @Override
        public void onSuccess(String strMsg) {
            LogUtils.e("devlog", "onSuccess: " + strMsg);
            super.onSuccess(strMsg);
            if (strMsg != null && !"".equals(strMsg)) {
                List<UploadImageBean> uploadImageBeanList = Mbs8ShopApplyParser.parseUploadImageList(mContext,
                        strMsg);
                // An empty or unparsable list is treated like a failure and offers a retry.
                if (uploadImageBeanList != null && uploadImageBeanList.size() > 0) {
                    // Only the first entry is used, because updateImage always sends a single
                    // file.
                    mUploadImagePath = uploadImageBeanList.get(0).path;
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
     * 图片上传失败时弹出重试Dialog
     */
    private void showRetryDialog() {
        // Local MyAlertDialog, separate from the dialog field used by the delete dialog.
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.setMessage("网络异常，请稍后重试");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying checks connectivity first, then re-uploads the already compressed
                // mLocalImagePath rather than compressing again. With no stored path, a
                // server-error toast is shown.
                if (!Tools.isAccessNetwork(mContext)) {
                    android.widget.Toast.makeText(mContext, "暂无网络连接，请稍后再试", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    if (mLocalImagePath != null && !"".equals(mLocalImagePath)) {
                        // showLoading is needed again because the earlier progress dialog was
                        // dismissed before this dialog appeared.
                        showLoading();
                        updateImage(mLocalImagePath);
                    } else {
                        android.widget.Toast.makeText(mContext, "服务器异常，请稍后再试", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }
    /**
     * 显示上传图片
     */
    private void showImage(ImageView iv1, ImageView iv2, String key1, String key2) {
        // A slot counts as free when its ImageView has no drawable. Deleting clears the drawable,
        // so the next upload refills the slot. When every slot is full, nothing is displayed or
        // stored.
        if (iv1.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, iv1);
            iv1.setVisibility(View.VISIBLE);
            // The local file is shown, but the server path is what gets stored. That stored path
            // is what setImageViewLocalData loads later and checkNullPhoto tests.
            Tools.setDatabaseString("ApplyInfoInput", key1, mUploadImagePath, mContext);
        } else if (iv2.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, iv2);
            iv2.setVisibility(View.VISIBLE);
            Tools.setDatabaseString("ApplyInfoInput", key2, mUploadImagePath, mContext);
        }
    }
    /**
     * 显示上传图片
     */
    private void showImage(ImageView iv1, ImageView iv2, ImageView iv3, String key1, String key2, String key3) {
        // Three-slot version used only for the business licence, filled in order one, two, three.
        if (iv1.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, iv1);
            iv1.setVisibility(View.VISIBLE);
            Tools.setDatabaseString("ApplyInfoInput", key1, mUploadImagePath, mContext);
        } else if (iv2.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, iv2);
            iv2.setVisibility(View.VISIBLE);
            Tools.setDatabaseString("ApplyInfoInput", key2, mUploadImagePath, mContext);
        } else if (iv3.getDrawable() == null) {
            ImageLoader.getInstance().loadImage(mLocalImagePath, iv3);
            iv3.setVisibility(View.VISIBLE);
            Tools.setDatabaseString("ApplyInfoInput", key3, mUploadImagePath, mContext);
        }
    }
    /**
     * 停止ProgressDialog
     */
    private void stopLoading() {
        // Safe to call when no progress dialog was ever shown or it is already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across view re-creations, so widget lookup,
        // listener setup and restoring data run only once per fragment instance.
        if (mRootView == null) {
            mContext = inflater.getContext();
            mRootView = inflater.inflate(R.layout.fragment_mbs8_business_info_input,container,false);
            initView();
            initData();
        }
        // Runs on every call, so the visible sections follow the current Busiowner/ShopType values
        // even when the cached view is reused.
        initShowItem();
        return mRootView;
    }
    private void initView() {
        View btn_previous = mRootView.findViewById(R.id.btn_previous_step);
        View btn_next = mRootView.findViewById(R.id.btn_next_step);
        btn_previous.setOnClickListener(onClick);
        btn_next.setOnClickListener(onClick);
        tv_iDcardTips = mRootView.findViewById(R.id.tv_IDcardTips);
        // Edit texts get their watchers here, before initData restores their text. Each restored
        // setText therefore goes through the watcher and writes the same value back.
        initLinearLayout();
        initEditText();
        initImageView();
        initTextView();
    }
    /**
     * 初始化商家入住申请资料上传的图片
     */
    private void initImageView() {
        iv_IDcardOne = (ImageView) mRootView.findViewById(R.id.iv_IDcardOne);
        // Every photo slot gets the shared long-click listener, which maps its id to the slot's
        // storage key.
        iv_IDcardOne.setOnLongClickListener(onLongClick);
        iv_IDcardTwo = (ImageView) mRootView.findViewById(R.id.iv_IDcardTwo);
        iv_IDcardTwo.setOnLongClickListener(onLongClick);
        iv_BusiLicenseOne = (ImageView) mRootView.findViewById(R.id.iv_BusiLicenseOne);
        iv_BusiLicenseOne.setOnLongClickListener(onLongClick);
        iv_BusiLicenseTwo = (ImageView) mRootView.findViewById(R.id.iv_BusiLicenseTwo);
        iv_BusiLicenseTwo.setOnLongClickListener(onLongClick);
        iv_BusiLicenseThree = (ImageView) mRootView.findViewById(R.id.iv_BusiLicenseThree);
        iv_BusiLicenseThree.setOnLongClickListener(onLongClick);
        iv_OrganiZationOne = (ImageView) mRootView.findViewById(R.id.iv_OrganiZationOne);
        iv_OrganiZationOne.setOnLongClickListener(onLongClick);
        iv_OrganiZationTwo = (ImageView) mRootView.findViewById(R.id.iv_OrganiZationTwo);
        iv_OrganiZationTwo.setOnLongClickListener(onLongClick);
        iv_OpeningPermitOne = (ImageView) mRootView.findViewById(R.id.iv_OpeningPermitOne);
        iv_OpeningPermitOne.setOnLongClickListener(onLongClick);
        iv_OpeningPermitTwo = (ImageView) mRootView.findViewById(R.id.iv_OpeningPermitTwo);
        iv_OpeningPermitTwo.setOnLongClickListener(onLongClick);
        iv_TaxCountryOne = (ImageView) mRootView.findViewById(R.id.iv_TaxCountryOne);
        iv_TaxCountryOne.setOnLongClickListener(onLongClick);
        iv_TaxCountryTwo = (ImageView) mRootView.findViewById(R.id.iv_TaxCountryTwo);
        iv_TaxCountryTwo.setOnLongClickListener(onLongClick);
        iv_PlaceTaxOne = (ImageView) mRootView.findViewById(R.id.iv_PlaceTaxOne);
        iv_PlaceTaxOne.setOnLongClickListener(onLongClick);
        iv_PlaceTaxTwo = (ImageView) mRootView.findViewById(R.id.iv_PlaceTaxTwo);
        iv_PlaceTaxTwo.setOnLongClickListener(onLongClick);
    }
    /** 初始化ll_isBankInfo, ll_isCompanyInfo, ll_isPayTaxInfo */
    private void initLinearLayout() {
        ll_isBankInfo = mRootView.findViewById(R.id.ll_isBankInfo);
        ll_isCompanyInfo = mRootView.findViewById(R.id.ll_isCompanyInfo);
        ll_isPayTaxInfo = mRootView.findViewById(R.id.ll_isPayTaxInfo);
    }
    /** 初始化上传资料的TextView和openBank的TextView */
    private void initTextView() {
        // These rows are typed as plain View because only their click handling and their use as
        // the popup anchor are needed.
        tv_IDcard = mRootView.findViewById(R.id.tv_IDcard);
        tv_BusiLicense = mRootView.findViewById(R.id.tv_BusiLicense);
        tv_OrganiZation = mRootView.findViewById(R.id.tv_OrganiZation);
        tv_OpeningPermit = mRootView.findViewById(R.id.tv_OpeningPermit);
        tv_TaxCountry = mRootView.findViewById(R.id.tv_TaxCountry);
        tv_PlaceTax = mRootView.findViewById(R.id.tv_PlaceTax);
        tv_IDcard.setOnClickListener(onClick);
        tv_BusiLicense.setOnClickListener(onClick);
        tv_OrganiZation.setOnClickListener(onClick);
        tv_OpeningPermit.setOnClickListener(onClick);
        tv_TaxCountry.setOnClickListener(onClick);
        tv_PlaceTax.setOnClickListener(onClick);
        /** initOpenBank */
        tv_OpenBank = (TextView) mRootView.findViewById(R.id.tv_OpenBank);
        tv_OpenBank.setOnClickListener(onClick);
    }
    /** 初始化EditText */
    private void initEditText() {
        et_TradeApplyer = (EditText) mRootView.findViewById(R.id.et_TradeApplyer);
        setEditTextWatcher(et_TradeApplyer, mContext, "TradeApplyer");
        et_AccountName = (EditText) mRootView.findViewById(R.id.et_AccountName);
        setEditTextWatcher(et_AccountName, mContext, "AccountName");
        et_AccountNumber = (EditText) mRootView.findViewById(R.id.et_AccountNumber);
        setEditTextWatcher(et_AccountNumber, mContext, "AccountNumber");
        et_VATNumber = (EditText) mRootView.findViewById(R.id.et_VATNumber);
        setEditTextWatcher(et_VATNumber, mContext, "VATNumber");
    }
    /**
     * 设置EditText的TextWatcher
     */
    private void setEditTextWatcher(final EditText editText,
                                    final Context context, final String key) {
        // Each watcher stores the field's text under its own key after every change. Those stored
        // values, not the widgets, are what isNullApplyInfoInput checks.
        editText.addTextChangedListener(new TextWatcher() {
            // Text before the current edit, used to undo an edit that introduced an emoji.
            private String beforeText = "";
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Read before the emoji check, so the filter step below compares against the text
                // as typed.
                String editable = editText.getText().toString();
                //过滤emoji表情
                if (Tools.containsEmoji(s.toString())) {
                    // Calling setText inside the watcher runs these callbacks again for the
                    // replacement text; the cursor is then moved to the end.
                    editText.setText(beforeText);
                    editText.setSelection(editText.getText().length());
                }
                String str = Tools.stringFilter(editable);// 过滤字符串
                // Text is only replaced when Tools.stringFilter changed it, which keeps the nested
                // setText from repeating when nothing was removed.
                if (!editable.equals(str)) {
                    editText.setText(str);
                    // 设置新的光标所在位置
                    editText.setSelection(editText.getText().length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including changes made by the filter or the restore, writes the
                // current text under key.
                Tools.setDatabaseString("ApplyInfoInput", key, s.toString(), context);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //在改变之前记录下当前的内容
                beforeText = s.toString();
            }
        });
    }
    private void initData() {
        // Only runs setNetworkData when there is a network, and setNetworkData has an empty body.
        // Local values are restored in either case.
        if (Tools.isAccessNetwork(mContext)) {
            setNetworkData();
        }
        setLocalData();
    }
    private void setNetworkData() {
    }
    private void setLocalData() {
        //相关TextView的数据
        setEditTextLocalData("TradeApplyer", et_TradeApplyer);
        setEditTextLocalData("AccountName", et_AccountName);
        setEditTextLocalData("AccountNumber", et_AccountNumber);
        setEditTextLocalData("VATNumber", et_VATNumber);
        // The bank row shows OpenBankName, the display text. The matching code chosen in the
        // dialog is stored separately under "OpenBank".
        setTextViewLocalData("OpenBankName", tv_OpenBank);
        //相关ImageView的数据
        setImageViewLocalData("IDcardOne", iv_IDcardOne);
        setImageViewLocalData("IDcardTwo", iv_IDcardTwo);
        setImageViewLocalData("BusiLicenseOne", iv_BusiLicenseOne);
        setImageViewLocalData("BusiLicenseTwo", iv_BusiLicenseTwo);
        setImageViewLocalData("BusiLicenseThree", iv_BusiLicenseThree);
        setImageViewLocalData("OrganiZationOne", iv_OrganiZationOne);
        setImageViewLocalData("OrganiZationTwo", iv_OrganiZationTwo);
        setImageViewLocalData("OpeningPermitOne", iv_OpeningPermitOne);
        setImageViewLocalData("OpeningPermitTwo", iv_OpeningPermitTwo);
        setImageViewLocalData("TaxCountryOne", iv_TaxCountryOne);
        setImageViewLocalData("TaxCountryTwo", iv_TaxCountryTwo);
        setImageViewLocalData("PlaceTaxOne", iv_PlaceTaxOne);
        setImageViewLocalData("PlaceTaxTwo", iv_PlaceTaxTwo);
    }
    private void setTextViewLocalData(String key, TextView textView) {
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        textView.setText(localData);
    }
    private void setImageViewLocalData(String key, ImageView imageView) {
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        // Empty or null keys leave the slot without a drawable and at its layout visibility, so it
        // still counts as free for uploads.
        if (localData != null && !"".equals(localData)) {
            // Loads the stored server path into the slot at width 80 and height 60 through
            // ImageLoaderHelper.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, localData, 80, 60, false);
            imageView.setVisibility(View.VISIBLE);
        }
    }
    private void setEditTextLocalData(String key, EditText editText) {
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        editText.setText(localData);
    }
    private void addApplyInfoImage(String position,
                                   ImageView iv_One,
                                   ImageView iv_Two,
                                   Fragment fragment,
                                   View parentView,
                                   Context context) {
        // Both slots full: the user is told to long-press a photo to replace it, and
        // mUploadPosition is left unchanged.
        if (iv_One.getDrawable() != null && iv_Two.getDrawable() != null) {
            ToastUtil.shortAlert(mContext, "亲，替换图片，长按删除噢~~");
        } else {
            new SelectPicPopupWindow(fragment, context, parentView);
            // Set after the popup is built. The success message later reads this value to know
            // which row the new image belongs to.
            mUploadPosition = position;
        }
    }
    private void addApplyInfoImage(String position,
                                   ImageView iv_One,
                                   ImageView iv_Two,
                                   ImageView iv_Three,
                                   Fragment fragment, View parentView,
                                   Context context) {
        // All three slots are checked before the popup opens; the third slot is filled by
        // showImage once the first two are taken.
        if (iv_One.getDrawable() != null && iv_Two.getDrawable() != null && iv_Three.getDrawable() != null) {
            ToastUtil.shortAlert(mContext, "亲，替换图片，长按删除噢~~");
        } else {
            new SelectPicPopupWindow(fragment, context, parentView);
            mUploadPosition = position;
        }
    }
    private void loadDialogList(String position) {
        // Only "OpenBank" triggers a request; it sends an empty JSON object as the request body.
        // Any other position does nothing.
        if ("OpenBank".equals(position)) {
            JSONObject jsonData = new JSONObject();
            Mbs8ShopApplyBusinessManager.getBusiApplyBank(mContext, jsonData.toString(), mBankDataListCallBack);
        }
    }
    private void showDialog(String position, String result) {
        // When the position is unknown or parsing gives nothing, no dialog opens. The Tools dialog
        // has already been closed by the callback.
        List<BusiApplyBankBean> list = null;
        if ("OpenBank".equals(position)) {
            list = Mbs8ShopApplyParser.parseBusiApplyBank(mContext, result);
        }
        if (list != null && list.size() > 0) {
            listDialog = new ListDialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setDataList(list);
            listDialog.setDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, String title, String key, String value) {
                    // The item title decides which field is updated. For "OpenBank" the value
                    // becomes the display name and the key becomes the stored bank code.
                    if ("OpenBank".equals(title)) {
                        tv_OpenBank.setText(value);
                        Tools.setDatabaseString("ApplyInfoInput", "OpenBankName", value, mContext);
                        Tools.setDatabaseString("ApplyInfoInput", "OpenBank", key, mContext);
                    }
                    listDialog.dismiss();
                }
            });
            listDialog.show();
            listDialog.setTitle("开户行", "请选择");
        }
    }
    private void showDeleteImageDialog(final ImageView iv, final String key) {
        // The preview reuses the stored server path for this slot; when it is empty,
        // ImageLoaderHelper falls back to the default background bitmap.
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.mbs8_alert_dialog_style);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.mbs8_reminder_dialog, null);
        ImageView iv_select_pic = (ImageView) layout.findViewById(R.id.iv_select_pic);
        ImageLoaderHelper.setImageWithBgDrawable(iv_select_pic, localData,
                UILApplication.DefaultHomePageImageBGBitmap,
                UILApplication.DefaultHomePageImageBGBitmap);
        View tv_close_red = layout.findViewById(R.id.iv_close);
        View tv_close_gray = layout.findViewById(R.id.tv_close);
        View tv_delete = layout.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the drawable frees the slot for showImage and addApplyInfoImage.
                // Storing "" makes checkNullPhoto treat the slot as missing.
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                Tools.setDatabaseString("ApplyInfoInput", key, "", mContext);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_close_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        tv_close_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        builder.setView(layout);
        // builder.show() returns the dialog it displays. Keeping it in the field lets the three
        // buttons above dismiss it.
        dialog = builder.show();
    }
    /**
     * Public hook that writes the four text fields directly from the widgets. It assumes
     * onCreateView has already run, because the EditText fields are null until then.
     */
    public void saveApplyInfoInput() {
        Tools.setDatabaseString("ApplyInfoInput", "TradeApplyer", et_TradeApplyer.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "AccountName", et_AccountName.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "AccountNumber", et_AccountNumber.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "VATNumber", et_VATNumber.getText().toString(), mContext);
    }
    /**
     * 根据主体类型和公司类型显示相关条目
     */
    private void initShowItem() {
        // Both values are read as stored ints. Combinations other than the four below leave the
        // three sections at their current visibility.
        int busiOwner = Tools.getDatabaseInt("ApplyInfoInput", "Busiowner", mContext);
        int shopType = Tools.getDatabaseInt("ApplyInfoInput", "ShopType", mContext);
        // Example: Busiowner 1 with ShopType 1 or 3 shows only the bank section. Busiowner 1 with
        // ShopType 2 hides all three, leaving the ID card and applicant name.
        if (1 == busiOwner && (1 == shopType || 3 == shopType)) {
            ll_isBankInfo.setVisibility(View.VISIBLE);
            ll_isCompanyInfo.setVisibility(View.GONE);
            ll_isPayTaxInfo.setVisibility(View.GONE);
        } else if (1 == busiOwner && 2 == shopType) {
            ll_isBankInfo.setVisibility(View.GONE);
            ll_isCompanyInfo.setVisibility(View.GONE);
            ll_isPayTaxInfo.setVisibility(View.GONE);
        } else if (2 == busiOwner && (1 == shopType || 3 == shopType)) {
            ll_isBankInfo.setVisibility(View.VISIBLE);
            ll_isCompanyInfo.setVisibility(View.VISIBLE);
            ll_isPayTaxInfo.setVisibility(View.VISIBLE);
        } else if (2 == busiOwner && 2 == shopType) {
            ll_isBankInfo.setVisibility(View.VISIBLE);
            ll_isCompanyInfo.setVisibility(View.VISIBLE);
            ll_isPayTaxInfo.setVisibility(View.GONE);
        }
    }
    /**
     * 启动图片选择页面
     */
    private void startPictureSelector() {
        Intent intent = new Intent(mContext, PictureSelectActivity.class);
        startActivityForResult(intent, PictureSelect_REQUEST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and results for PictureSelect_REQUEST are excluded.
        // Codes 2222 (album, per its comment) and 1111 (camera) each resolve a path and pass it
        // on.
        if (resultCode == Activity.RESULT_OK && requestCode != PictureSelect_REQUEST) {
            switch (requestCode) {
                case 2222://相册
                    Uri selectedImage = data != null ? data.getData() : null;
                    String imagePath = null;
                    // A file-scheme Uri already holds the path. Any other Uri is resolved through
                    // the MediaStore DATA column of the first row, and an empty cursor leaves the
                    // path null.
                    if (selectedImage != null && "file".equals(selectedImage.getScheme())) {
                        imagePath = selectedImage.getPath();
                    } else if (selectedImage != null) {
                        Cursor cursor = mContext.getContentResolver().query(
                                selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                imagePath = cursor.getString(0);
                            }
                            cursor.close();
                        }
                    }
                    if (imagePath != null && !"".equals(imagePath)) {
                        useImagePathBack(imagePath);
                    }
                    LogUtils.e("ShopApplyBug", "onActivityResult: 相册" + imagePath);
                    break;
                case 1111://照相
                    // The camera branch does not use the Intent. It rebuilds the path that
                    // Tools.createImagePath gives for "image_temp.jpg".
                    String imagePath2 = Tools.createImagePath("image_temp.jpg");
                    if (imagePath2 != null && !"".equals(imagePath2)) {
                        useImagePathBack(imagePath2);
                    }
                    LogUtils.e("ShopApplyBug", "onActivityResult: 相机" + imagePath2);
                    break;
            }
        }
    }
    private void useImagePathBack(final String imagePath) {
        // The progress dialog opens on the calling thread before work moves to the worker thread.
        // Every outcome below ends either in an upload or in stopLoading.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and compressing run off the main thread. A decode or compress result of
                // null goes to postImageProcessError.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    bitmap = Tools.compressImage(bitmap);
                    if (bitmap != null && imagePath != null && !"".equals(imagePath)) {
                        // The timestamp suffix gives each compressed copy its own name, so a retry
                        // re-sends exactly the file that failed. mLocalImagePath is set before the
                        // message is sent because the handler reads it.
                        mLocalImagePath = Tools.saveBitmap(bitmap, "upload_" + System.currentTimeMillis());
                        LogUtils.e("ShopApplyBug", "useImagePathBack: " + mLocalImagePath);
                        // An empty saved path counts as a failure. A null saved path is not equal
                        // to "", so the success message is sent and the handler's own null check
                        // then skips the upload.
                        if (!"".equals(mLocalImagePath)) {
                            mHandler.sendEmptyMessage(HANDLER_MSG_COMPRESS_IMAGE_SUCCESS);
                        } else {
                            // Toast必须在主线程显示
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoading();
                                    android.widget.Toast.makeText(mContext, "图片处理异常，请稍后重试~~", android.widget.Toast.LENGTH_SHORT).show();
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
     * Posts the error toast and stopLoading to mHandler so both run on the handler's thread rather
     * than on the worker thread.
     */
    private void postImageProcessError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
                android.widget.Toast.makeText(mContext, "图片处理异常，请稍后重试~~", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showLoading() {
        // Replaces mProgressDialog with a new dialog each time, and stopLoading only dismisses the
        // latest one.
        mProgressDialog = ProgressDialog.show(mContext, null, "正在提交图片，请稍等...");
    }
    private void updateImage(String path) {
        // The upload sends a single path, and mUploadImageCallBack uses only the first returned
        // entry to match it.
        ArrayList<String> imagePaths = new ArrayList<String>();
        imagePaths.add(path);
        FinalHttpClient.ImageFileUpload(mContext,
                Urls.UploadEvalutionImageUrl, imagePaths,
                getString(R.string.spapiuser),
                getString(R.string.spapipwd),
                Urls.APPMemberApi, Urls.UploadEvalutionImageMethod,
                mUploadImageCallBack);
    }
    /**
     * Returns true when a required stored value is missing for the current Busiowner/ShopType
     * pair. Any other pair, such as unset values, returns false and lets the next step proceed.
     */
    private boolean isNullApplyInfoInput() {
        int busiOwner = Tools.getDatabaseInt("ApplyInfoInput", "Busiowner", mContext);
        int shopType = Tools.getDatabaseInt("ApplyInfoInput", "ShopType", mContext);
        if (1 == busiOwner && (1 == shopType || 3 == shopType)) {
            // The || chain stops at the first missing item. As a result, checkNullPhoto mode 2
            // only updates the ID-card tip when the applicant name is present.
            if (checkNullEditText("TradeApplyer")
                    || checkNullPhoto("IDcardOne", "IDcardTwo", 2)
                    || checkNullEditText("AccountName")
                    || checkNullEditText("AccountNumber")
                    || checkNullTextView("OpenBankName")) {
                return true;
            }
        } else if (1 == busiOwner && 2 == shopType) {
            if (checkNullEditText("TradeApplyer")
                    || checkNullPhoto("IDcardOne", "IDcardTwo", 2)) {
                return true;
            }
        } else if (2 == busiOwner && (1 == shopType || 3 == shopType)) {
            // Example: Busiowner 2 with ShopType 3 requires all four text values, both ID photos,
            // and at least one photo for each of the five certificate rows.
            if (checkNullEditText("TradeApplyer")
                    || checkNullEditText("AccountName")
                    || checkNullEditText("AccountNumber")
                    || checkNullTextView("OpenBankName")
                    || checkNullPhoto("IDcardOne", "IDcardTwo", 2)
                    || checkNullPhoto("BusiLicenseOne", "BusiLicenseTwo", 1)
                    || checkNullPhoto("OrganiZationOne", "OrganiZationTwo", 1)
                    || checkNullPhoto("OpeningPermitOne", "OpeningPermitTwo", 1)
                    || checkNullPhoto("TaxCountryOne", "TaxCountryTwo", 1)
                    || checkNullPhoto("PlaceTaxOne", "PlaceTaxTwo", 1)) {
                return true;
            }
        } else if (2 == busiOwner && 2 == shopType) {
            if (checkNullEditText("TradeApplyer")
                    || checkNullEditText("AccountName")
                    || checkNullEditText("AccountNumber")
                    || checkNullTextView("OpenBankName")
                    || checkNullPhoto("IDcardOne", "IDcardTwo", 2)
                    || checkNullPhoto("BusiLicenseOne", "BusiLicenseTwo", 1)
                    || checkNullPhoto("OrganiZationOne", "OrganiZationTwo", 1)
                    || checkNullPhoto("OpeningPermitOne", "OpeningPermitTwo", 1)) {
                return true;
            }
        }
        return false;
    }
    private boolean checkNullEditText(String key) {
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        // Null and "" both count as missing. checkNullTextView applies the same test to the bank
        // display name.
        if (localData == null || "".equals(localData)) {
            return true;
        }
        return false;
    }
    private boolean checkNullTextView(String key) {
        String localData = Tools.getDatabaseString("ApplyInfoInput", key, mContext);
        if (localData == null || "".equals(localData)) {
            return true;
        }
        return false;
    }
    /**
     * 验证两张图片的本地数据
     * 1 --- 两张都为空时返回true
     * 2 --- 任一张为空时显示提示并返回true，否则隐藏提示
     */
    private boolean checkNullPhoto(String key1, String key2, int mode) {
        // Only an exact "" counts as missing here; a null value read back compares unequal to ""
        // and counts as present.
        String localData1 = Tools.getDatabaseString("ApplyInfoInput", key1, mContext);
        String localData2 = Tools.getDatabaseString("ApplyInfoInput", key2, mContext);
        switch (mode) {
            case 1:
                // Mode 1: at least one photo is enough. Example: key1 empty and key2 holding a
                // path returns false.
                if ("".equals(localData1) && "".equals(localData2)) {
                    return true;
                }
                break;
            case 2:
                // Mode 2: both photos are needed. The ID-card tip is shown while either is empty
                // and hidden once both exist, regardless of which keys are passed.
                if ("".equals(localData1) || "".equals(localData2)) {
                    tv_iDcardTips.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    tv_iDcardTips.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }
    /**
     * Should be set before the buttons are tapped; a null listener makes both step buttons do
     * nothing.
     */
    public void setNextStepListener(onNextStepListener listener) {
        this.listener = listener;
    }
    /**
     * Implemented by the hosting screen to move between steps. nextStep is only called after
     * validation passes, and previousStep is called unconditionally.
     */
    public interface onNextStepListener {
        void nextStep(View v);
        void previousStep(View v);
    }
}
