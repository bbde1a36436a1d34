/*
 * Runs the first step of a shop application form: seven text fields and six list choices, mirrored
 * into the "ApplyInfoInput" store held by Tools. Each edit is filtered and then written to the
 * store as soon as it changes. When the view is built, a background thread either restores the
 * stored draft or clears it, depending on whether the stored UserCode matches the current
 * Tools.getCuscode. Tapping a list field fetches options from Mbs8ShopApplyBusinessManager, parses
 * them in showDialog and shows a ListDialog, and the picked name and code go back into the store.
 * "Next step" sends the domain name to the server first, then checks the stored values, and only
 * then calls the registered onNextStepListener.
 */
package com.belrotec.activity.mbs8.storeApply.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.storeApply.ui.ListDialog;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.android.entity.mbs8.BusiTypeBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息录入
 *
 */

public class BasicInfoInputFragment extends Fragment {

    /**
     * Inflated once in onCreateView and kept, so later calls return the same view tree and skip
     * setup.
     */
    private View mRootView;
    /**
     * Taken from the inflater in onCreateView. It is used for every store access, toast and
     * request, so it is null until the view is first created.
     */
    private Context mContext;

    //-----------------------------View------------------------------
    private EditText et_BusiName, et_Contacter, et_ContactTel, et_ShopName, et_DomainName, et_Address, et_Email;
    /**
     * The six list fields only display names. The matching codes live only in the store, written
     * when a dialog item is picked.
     */
    private TextView tv_ProceducelineCode, tv_Category, tv_Province, tv_Busiowner, tv_ShopType, tv_Kind;
    private View btn_next_step, iv_DomainNameTips;

    // set by checkDomainName: true when the domain name is empty, false when it is sent for checking
    private boolean isDomainNameOnly;
    /**
     * Request code matched in onActivityResult to accept a product-line result.
     */
    private static final int ProceducelineCode_REQUEST = 111;
    /**
     * Receives nextStep only after the domain check succeeds and every required stored value is
     * present. If it is null, the next-step button does nothing.
     */
    private onNextStepListener listener;
    //ListDialog

    private ListDialog listDialog;

    /**
     * 下一步接口
     */
    public interface onNextStepListener {
        /**
         * Called with the clicked next-step button as the argument.
         */
        void nextStep(View view);
    }

    /**
     * 设置下一步监听
     *
     * @param listener 下一步接口
     */
    public void setNextStepListener(onNextStepListener listener) {
        // Must be set before the user taps next step, because the click handler returns early
        // while this is null.
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard makes initView and initData run only for the first inflation. A recreated
        // fragment view reuses the same widgets and watchers.
        if (mRootView == null) {
            mContext = inflater.getContext();
            mRootView = inflater.inflate(R.layout.fragment_mbs8_basic_info_input, container, false);
            initView();
            initData();
        }
        return mRootView;
    }

    //initView
    private void initView() {

        // The next-step button shares the single onClick listener with the list fields, which
        // dispatches on the view id.
        btn_next_step = mRootView.findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(onClick);


        initTips();

        // Text views and edit texts are wired before the restore thread starts, because
        // setLocalData writes into these fields.
        initTextView();

        initEditText();

        //after initView we should init Data from Database
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread, so the store reads and the network check stay off
                // the UI thread.
                if (Tools.isAccessNetwork(mContext)) {
                    setNetworkData();
                }
                // The draft is restored only when the stored UserCode equals the current customer
                // code. Otherwise the whole "ApplyInfoInput" store is cleared, so another
                // account's draft is never shown.
                if (Tools.getCuscode(mContext).equals(Tools.getDatabaseString("ApplyInfoInput", "UserCode", mContext))) {
                    // The restore is posted to the main looper because setLocalData calls setText
                    // on views, which must happen on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setLocalData();
                        }
                    });
                } else {
                    Tools.clearDatabase("ApplyInfoInput", mContext);
                }
            }
        });
        initThread.start();

    }

    /**
     * 初始化控件顶部悬浮帮助
     */
    private void initTips() {
        iv_DomainNameTips = mRootView.findViewById(R.id.iv_DomainNameTips);
    }

    // 初始化TextView
    private void initTextView() {
        tv_ProceducelineCode = (TextView) mRootView.findViewById(R.id.tv_ProceducelineCode);
        tv_ProceducelineCode.setOnClickListener(onClick);
        tv_Category = (TextView) mRootView.findViewById(R.id.tv_Category);
        tv_Category.setOnClickListener(onClick);
        tv_Province = (TextView) mRootView.findViewById(R.id.tv_Province);
        tv_Province.setOnClickListener(onClick);
        tv_Busiowner = (TextView) mRootView.findViewById(R.id.tv_Busiowner);
        tv_Busiowner.setOnClickListener(onClick);
        tv_ShopType = (TextView) mRootView.findViewById(R.id.tv_ShopType);
        tv_ShopType.setOnClickListener(onClick);
        tv_Kind = (TextView) mRootView.findViewById(R.id.tv_Kind);
        tv_Kind.setOnClickListener(onClick);
    }

    // 初始化EditText
    private void initEditText() {
        //et_BusiName
        et_BusiName = (EditText) mRootView.findViewById(R.id.et_BusiName);
        // Each edit text is bound to its own store key. These same keys are read back in
        // setLocalData, saveApplyInfoInput and isNullApplyInfoInput.
        setEditTextWatcher(et_BusiName, mContext, "BusiName");
        //et_Contacter
        et_Contacter = (EditText) mRootView.findViewById(R.id.et_Contacter);
        setEditTextWatcher(et_Contacter, mContext, "Contacter");
        //et_ContactTel
        et_ContactTel = (EditText) mRootView.findViewById(R.id.et_ContactTel);
        setEditTextWatcher(et_ContactTel, mContext, "ContactTel");
        //et_ShopName
        et_ShopName = (EditText) mRootView.findViewById(R.id.et_ShopName);
        setEditTextWatcher(et_ShopName, mContext, "ShopName");
        //et_DomainName
        et_DomainName = (EditText) mRootView.findViewById(R.id.et_DomainName);
        // The domain-name field is the only one given a focus listener.
        et_DomainName.setOnFocusChangeListener(onFocusChange);//光标事件
        setEditTextWatcher(et_DomainName, mContext, "DomainName");
        //et_Address
        et_Address = (EditText) mRootView.findViewById(R.id.et_Address);
        setEditTextWatcher(et_Address, mContext, "Address");
        //et_Email
        et_Email = (EditText) mRootView.findViewById(R.id.et_Email);
        setEditTextWatcher(et_Email, mContext, "Email");
    }

    /**
     * 保存编辑框信息到数据库
     */
    private void setEditTextWatcher(final EditText editText, final Context context, final String key) {
        // Three filters run on every change: an emoji check, Tools.stringFilter, and an
        // encoded-escape check. When one rejects the text, setText replaces it and the watcher
        // fires again with the replacement.
        editText.addTextChangedListener(new TextWatcher() {
            // 输入前句子
            private String beforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the whole text before each edit so a rejected change can be rolled back to
                // it.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String tips = editText.getText().toString();

                if (Tools.containsEmoji(s.toString())) {

                    // Rolls back to the pre-edit text and moves the cursor to the end. Without
                    // setSelection, the cursor would jump to position 0 after setText.
                    editText.setText(beforeText);
                    editText.setSelection(editText.getText().length());
                }

                //过滤特殊符号
                String f_tips = Tools.stringFilter(tips);
                // Replaces the text only when filtering changed it. Comparing first avoids an
                // endless setText and onTextChanged loop on text that is already clean.
                if (!tips.equals(f_tips)) {
                    editText.setText(f_tips);
                    editText.setSelection(editText.getText().length());
                }

                // The text is encoded with EmojiCodeUtil, and the edit is rolled back if the
                // encoded form holds any of three escape prefixes. This catches characters that
                // the containsEmoji check lets through.
                String code_result = EmojiCodeUtil.encode(s.toString());
                if (code_result.contains("\\u263") || code_result.contains("\\u270") || code_result.contains("\\u261")) {
                    editText.setText(beforeText);
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including programmatic setText from the filters and from
                // setLocalData, is written under this field's key. The store therefore always
                // holds what the field shows.
                Tools.setDatabaseString("ApplyInfoInput", key, s.toString(), context);
            }
        });
    }

    //initData
    private void initData() {

    }

    /**
     * 从服务端获取数据
     */
    private void setNetworkData() {

    }

    /**
     * 从数据库获取数据
     */
    public void setLocalData() {

        //et
        setEditTextLocalData("BusiName", et_BusiName);
        setEditTextLocalData("Contacter", et_Contacter);
        setEditTextLocalData("ContactTel", et_ContactTel);
        setEditTextLocalData("ShopName", et_ShopName);
        setEditTextLocalData("DomainName", et_DomainName);
        setEditTextLocalData("Address", et_Address);
        setEditTextLocalData("Email", et_Email);

        //tv
        setTextViewLocalData("ProceducelineCodeName", tv_ProceducelineCode);
        setTextViewLocalData("CategoryName", tv_Category);
        setTextViewLocalData("ProvinceName", tv_Province);
        setTextViewLocalData("BusiownerName", tv_Busiowner);
        setTextViewLocalData("ShopTypeName", tv_ShopType);
        setTextViewLocalData("KindName", tv_Kind);

    }

    /**
     * 设置编辑框信息
     *
     * @param column 字段名
     * @param et     当前编辑框
     */
    private void setEditTextLocalData(String column, EditText et) {
        // Called on the main thread through the posted runnable in initView.
        et.setText(Tools.getDatabaseString("ApplyInfoInput", column, mContext));
    }

    /**
     * 设置view显示内容
     *
     * @param column   字段名
     * @param TextView 控件
     */
    private void setTextViewLocalData(String column, TextView TextView) {
        TextView.setText(Tools.getDatabaseString("ApplyInfoInput", column, mContext));
    }


    //OnClickListener
    private View.OnClickListener onClick = new View.OnClickListener() {
        // Each list field opens Tools.dialog before its request is sent. Every list callback
        // closes it with Tools.ablishDialog on both success and failure.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_Category:// 品类
                    Tools.dialog(mContext, true);
                    loadDialogList("Category");
                    break;
                case R.id.tv_ProceducelineCode:// 商品线
                    Tools.dialog(mContext, true);
                    loadDialogList("Proceduceline");
                    break;
                case R.id.tv_Province:// 所在地区
                    Tools.dialog(mContext, true);
                    loadDialogList("Province");
                    break;
                case R.id.tv_Busiowner:// 商户主体
                    Tools.dialog(mContext, true);
                    loadDialogList("BType1");
                    break;
                case R.id.tv_ShopType:// 店铺类型
                    Tools.dialog(mContext, true);
                    loadDialogList("BType2");
                    break;
                case R.id.tv_Kind:// 商品类型
                    Tools.dialog(mContext, true);
                    loadDialogList("BType3");
                    break;
                // Next step sends a domain-name request to the server. The local required-field
                // check runs only inside a successful reply.
                case R.id.btn_next_step:// 下一步
                    if (listener == null) {
                        return;
                    }
                    // The domain name is read from the field, but the ApplyCode is read from the
                    // store.
                    String DomainName = et_DomainName.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    JSONObject json = new JSONObject();
                    try {
                        // A JSONException here is only printed. The request is still sent with
                        // whatever keys were already put.
                        json.put("ApplyCode", Tools.getDatabaseString("ApplyInfoInput", "ApplyCode", mContext));
                        json.put("DomainName", DomainName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("data", json.toString());
                    Mbs8ShopApplyBusinessManager.getGetDomainName(mContext, params, new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Toast.makeText(mContext, "店铺英文名唯一性检查失败，请稍后重试~~", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            // The parser decides success from the reply body. If it returns false,
                            // nothing further happens on this tap.
                            boolean isSuccess = Mbs8BasePackageParser.getBooleanAndStringResult(mContext, t);
                            if (isSuccess) {//成功
                                // isNullApplyInfoInput stops at the first missing value. If the
                                // Email format check then fails, that check shows its own format
                                // toast and this generic toast is skipped.
                                if (isNullApplyInfoInput()) {
                                    if (checkNullEditText("Email")) {
                                        return;
                                    }
                                    Toast.makeText(mContext, "存在必填信息不完整，请补充~~", Toast.LENGTH_SHORT).show();
                                } else {//没有拦截下一步
                                    // v is the button captured from the enclosing onClick call.
                                    listener.nextStep(v);
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 店铺英文名输入框焦点监听
     */
    private View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * 查询DomainName唯一性
     */
    private void checkDomainName() {
        String DomainName = et_DomainName.getText().toString();
        if ("".equals(DomainName)) {
            isDomainNameOnly = true;
        } else {
            isDomainNameOnly = false;
            Map<String, String> params = new HashMap<>();
            JSONObject json = new JSONObject();
            try {
                json.put("ApplyCode", Tools.getDatabaseString("ApplyInfoInput", "ApplyCode", mContext));
                json.put("DomainName", DomainName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("data", json.toString());
            Mbs8ShopApplyBusinessManager.getGetDomainName(mContext, params, mGetDomainNameDataCallBack);
        }
    }


    /**
     * Passes a successful reply to the base-package parser and ignores the result.
     */
    private FinalAjaxCallBack mGetDomainNameDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Mbs8BasePackageParser.getBooleanAndStringResult(mContext, t);
        }
    };

    /**
     * 加载下拉框列表
     */
    private void loadDialogList(String DialogListType) {
        // Category, Province and Proceduceline send the empty fastjson object as a string, which
        // is "{}". The three BType values instead send a params map whose "data" holds
        // {"BusiType": type}.
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonDialogList = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

        if ("Category".equals(DialogListType)) {
            // 品类
            Mbs8ShopApplyBusinessManager.getBusiApplyCategory(mContext, json.toString(), mCategoryDataListCallBack);
        } else if ("Province".equals(DialogListType)) {
            // 所在地区
            Mbs8ShopApplyBusinessManager.getGetProvinces(mContext, json.toString(), mProvinceDataListCallBack);
        } else if ("BType1".equals(DialogListType) || "BType2".equals(DialogListType) || "BType3".equals(DialogListType)) {
            // 商户主体  店铺类型   商品类型
            jsonDialogList.put("BusiType", DialogListType);
            // For example, tapping the shop-type field sends data = {"BusiType":"BType2"}.
            params.put("data", jsonDialogList.toString());
            Mbs8ShopApplyBusinessManager.getBusiApplyGetType(mContext, params, mBusiTypeDataListCallBack);
        } else if ("Proceduceline".equals(DialogListType)) {
            // 商品线
            Mbs8ShopApplyBusinessManager.getBusiApplyProceduceLine(mContext, json.toString(), mProceduceLineDataCallBack);
        }
        // This log always shows the empty json object, not the params sent for the BType requests.
        LogUtils.e("BelrotecBug", "loadDialogList: " + json.toString());
    }

    /**
     * 所在地区
     */
    FinalAjaxCallBack mProvinceDataListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The loading dialog is closed before the toast, so the user is not left behind a
            // spinner on failure.
            Tools.ablishDialog();
            LogUtils.e("ApplyDebug", "onSuccess: " + t + errorNo + strMsg);
            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("ApplyDebug", "onSuccess: " + t);
            // An empty or null body counts as a failure and gets the same network toast as
            // onFailure.
            if (t != null && !"".equals(t)) {
                showDialog("Province", t);
            } else {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 商户主体  店铺类型   商品类型
     */
    FinalAjaxCallBack mBusiTypeDataListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("ApplyDebug", "onSuccess: " + t);
            if (t != null && !"".equals(t)) {
                // All three BType requests share this callback and the "BusiType" key. showDialog
                // then tells them apart by the KeyType of the first parsed item.
                showDialog("BusiType", t);
            } else {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 品类
     */
    FinalAjaxCallBack mCategoryDataListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            // Category and product-line failures are reported through ToastUtil.failureLoading
            // with the error details. The other two callbacks show a fixed toast instead.
            ToastUtil.failureLoading(mContext,t,errorNo,strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            if (t != null && !"".equals(t)) {
                // "Categorye" must match the first branch of showDialog exactly, or no dialog is
                // shown.
                showDialog("Categorye", t);
            } else {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 商品线
     */
    FinalAjaxCallBack mProceduceLineDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(mContext,t,errorNo,strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            if (t != null && !"".equals(t)) {
                showDialog("Proceduceline", t);
            } else {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 展示下拉框
     *
     * @param mustChooseKey 字段名
     * @param t             下拉框信息
     */
    private void showDialog(String mustChooseKey, String t) {

        // Each key selects both a parser and a dialog title. For "BusiType" the title comes from
        // the parsed list itself, so it is set after parsing.
        List<?> list = null;
        String title = null;
        if ("Categorye".equals(mustChooseKey)) {
            // 品类
            title = "品类";
            list = Mbs8ShopApplyParser.parseBusiApplyCategory(mContext, t);
        } else if ("BusiType".equals(mustChooseKey)) {
            // 商户主体  店铺类型   商品类型
            list = Mbs8ShopApplyParser.parseBusiApplyGetType(mContext, t);
            title = initTitleName(list);
        } else if ("Province".equals(mustChooseKey)) {
            // 所在地区
            title = "省份";
            list = Mbs8ShopApplyParser.parseGetProvinces(mContext, t);
        } else if ("Proceduceline".equals(mustChooseKey)) {
            // 商品线
            title = "品牌馆";
            list = Mbs8ShopApplyParser.parseBusiApplyProdLine(mContext, t);
        }

        // A null or empty parsed list shows nothing and gives no message. The loading dialog has
        // already been closed by the callback.
        if (list != null && list.size() > 0) {
            listDialog = new ListDialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setDataList(list);
            // The bType that the dialog passes back decides which field and store keys are
            // written. The mustChooseKey used to open the dialog plays no part here.
            listDialog.setDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, String bType, String TypeCode, String TypeName) {
                    if ("BType1".equals(bType)) {//商户主体
                        tv_Busiowner.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "BusiownerName", TypeName, mContext);
                        // For the three BType choices, TypeCode must be numeric, because
                        // Integer.parseInt throws NumberFormatException on anything else and the
                        // store write is skipped. Category, Province and Proceduceline codes are
                        // stored as strings.
                        Tools.setDatabaseInt("ApplyInfoInput", "Busiowner", Integer.parseInt(TypeCode), mContext);
                    } else if ("BType2".equals(bType)) {//店铺类型
                        tv_ShopType.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "ShopTypeName", TypeName, mContext);
                        Tools.setDatabaseInt("ApplyInfoInput", "ShopType", Integer.parseInt(TypeCode), mContext);
                    } else if ("BType3".equals(bType)) {//商品类型
                        tv_Kind.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "KindName", TypeName, mContext);
                        Tools.setDatabaseInt("ApplyInfoInput", "Kind", Integer.parseInt(TypeCode), mContext);
                    } else if ("Category".equals(bType)) {//品类
                        tv_Category.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "CategoryName", TypeName, mContext);
                        // Both the display name and the code are written, but only the "...Name"
                        // key is checked by checkNullTextView and restored by setLocalData.
                        Tools.setDatabaseString("ApplyInfoInput", "CategoryCode", TypeCode, mContext);
                    } else if ("Province".equals(bType)) {//所在地区
                        tv_Province.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "ProvinceName", TypeName, mContext);
                        Tools.setDatabaseString("ApplyInfoInput", "Province", TypeCode, mContext);
                    } else if ("Proceduceline".equals(bType)) {// 商品线
                        tv_ProceducelineCode.setText(TypeName);
                        Tools.setDatabaseString("ApplyInfoInput", "ProceducelineCodeName", TypeName, mContext);
                        Tools.setDatabaseString("ApplyInfoInput", "ProceducelineCode", TypeCode, mContext);
                    }
                    // The dialog closes after any pick, including a bType that matches no branch,
                    // in which case nothing is stored.
                    listDialog.dismiss();
                }
            });
            listDialog.show();
            // The title is set after show(). The second argument is the same placeholder text
            // shown for an unpicked product line.
            listDialog.setTitle(title, "请选择");
        }
    }

    /**
     * Reads KeyType from the first item only and assumes the whole list shares one type. For
     * example, a first item with KeyType "BType3" gives "商品性质".
     */
    private String initTitleName(List<?> list) {
        String bType = null;
        String title = null;
        // An empty list, or a first item that is not a BusiTypeBean, leaves bType null, so the
        // method returns a null title.
        if (list != null && !list.isEmpty()) {// 防止店铺类型为空
            Object obj = list.get(0);
            if (obj instanceof BusiTypeBean) {
                bType = ((BusiTypeBean) obj).KeyType;
            }
        }
        if (bType == null) {
            return null;
        }
        if ("BType1".equals(bType)) {//商户主体
            title = "商户主体";
        } else if ("BType2".equals(bType)) {//店铺类型
            title = "店铺类型";
        } else if ("BType3".equals(bType)) {//商品类型
            title = "商品性质";
        }
        return title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the product-line request code is handled. Any other result
        // leaves the field and the store unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ProceducelineCode_REQUEST) {

                String ProceducelineCodeName = data.getStringExtra("ProceducelineCodeName");
                String ProceducelineCode = data.getStringExtra("ProceducelineCode");

                // A missing name shows the placeholder, but the null values are still written
                // under both keys. checkNullTextView then treats the name as unfilled.
                if (ProceducelineCodeName == null) {
                    tv_ProceducelineCode.setText("请选择");
                } else {
                    tv_ProceducelineCode.setText(ProceducelineCodeName);
                }

                // The same keys are written here as by a product-line pick in showDialog, so
                // whichever path runs last decides the stored value.
                Tools.setDatabaseString("ApplyInfoInput", "ProceducelineCodeName", ProceducelineCodeName, mContext);
                Tools.setDatabaseString("ApplyInfoInput", "ProceducelineCode", ProceducelineCode, mContext);

            }
        }

    }

    //----------------------------save information to ApplyInfoInput----------------------------------------------
    public void saveApplyInfoInput() {

        // Copies all seven edit texts into the store at once. The watchers already write each
        // change, so this only matters if the store was changed some other way. It needs
        // onCreateView to have run, or the fields are null.
        Tools.setDatabaseString("ApplyInfoInput", "BusiName", et_BusiName.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "Contacter", et_Contacter.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "ContactTel", et_ContactTel.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "ShopName", et_ShopName.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "DomainName", et_DomainName.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "Address", et_Address.getText().toString(), mContext);
        Tools.setDatabaseString("ApplyInfoInput", "Email", et_Email.getText().toString(), mContext);

    }

    /**
     * 检查基本信息输入
     *
     * @return true 代表存在未填项
     */
    private boolean isNullApplyInfoInput() {
        // Thirteen checks joined by ||, so evaluation stops at the first missing value. Email is
        // only reached, and only format-checked, when the six fields before it are filled.
        return checkNullEditText("BusiName") || checkNullEditText("Contacter") || checkNullEditText("ContactTel")
                || checkNullEditText("ShopName") || checkNullEditText("DomainName") || checkNullEditText("Address")
                || checkNullEditText("Email") || checkNullTextView("ProceducelineCodeName")
                || checkNullTextView("CategoryName") || checkNullTextView("ProvinceName")
                || checkNullTextView("BusiownerName") || checkNullTextView("ShopTypeName")
                || checkNullTextView("KindName");
    }

    /**
     * Reads the stored value, not the widget. A field is therefore judged by what its watcher last
     * wrote.
     */
    private boolean checkNullEditText(String Column) {
        String _Text = Tools.getDatabaseString("ApplyInfoInput", Column, mContext);
        // The Email format is checked before emptiness, so an Email that fails Tools.isEmail
        // returns true with its own toast, whether it is empty or not.
        if ("Email".equals(Column) && (!Tools.isEmail(_Text))) {
            //email判断
            Toast.makeText(mContext, "邮箱格式有误,请重新填写", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Both the empty string and null count as unfilled. null reaches the second test because
        // "".equals(null) is false.
        if ("".equals(_Text) || _Text == null) {
            return true;
        }
        return false;
    }

    /**
     * Used for the "...Name" keys of the list fields. Null and empty count as unfilled, and no
     * format is checked.
     */
    private boolean checkNullTextView(String Column) {
        String _Text = Tools.getDatabaseString("ApplyInfoInput", Column, mContext);
        if ("".equals(_Text) || _Text == null) {
            return true;
        }
        return false;
    }

}
