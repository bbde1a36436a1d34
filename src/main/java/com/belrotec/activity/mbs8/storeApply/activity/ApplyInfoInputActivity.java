/*
 * Runs a three-page shop application form and submits it. A ViewPager holds the basic, business
 * and brand fragments. Their next and previous listeners move between pages and swap the step
 * banner, and the brand page's next step starts submission. Submission reads every answer back
 * from the Tools key-value store, mostly the "ApplyInfoInput" group, rather than from fragment
 * views, builds one JSON payload and posts it through Mbs8ShopApplyBusinessManager. The network
 * callback only posts a code to mHandler, which closes the progress dialog and shows a success or
 * retry dialog.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.storeApply.adapter.StoreApplyInfoInputAdapter;
import com.belrotec.activity.mbs8.storeApply.fragment.BasicInfoInputFragment;
import com.belrotec.activity.mbs8.storeApply.fragment.BrandInfoInputFragment;
import com.belrotec.activity.mbs8.storeApply.fragment.BusinessInfoInputFragment;
import com.belrotec.activity.mbs8.storeApply.ui.StoreApplyDialog;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInfoInputActivity extends BaseFragmentActivity {

    private ViewPager viewpager_info_input;
    private ImageView iv_store_step_bg;

    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;

    private StoreApplyInfoInputAdapter mStoreApplyInfoInputAdapter;

    /**
     * Kept as fields so the listeners and the title-bar save switch reach the same instances that
     * were added to the pager.
     */
    private BasicInfoInputFragment mBasicInfoInputFragment;         //基本信息输入
    private BusinessInfoInputFragment mBusinessInfoInputFragment;   //经营信息输入
    private BrandInfoInputFragment mBrandInfoInputFragment;         //品牌信息输入

    /**
     * Created anew by each applyInfoSubmit call; mHandler dismisses whichever instance is current.
     */
    private ProgressDialog mProgressDialog;//进度条对话框

    /**
     * These two codes only need to differ from each other, because mHandler switches on them to
     * choose the dialog.
     */
    private static final int HANDLER_MSG_SUBMIT_SUCCESS = 100;  //提交成功
    private static final int HANDLER_MSG_SUBMIT_ERROR = -100;       //提交失败

    private TextView tv_Reason;     //审核失败的原因


    /**
     * 创建启动本页面的静态方法
     *
     * @param context
     */
    public static void launche(Context context) {
        // Sends no extras; the page takes what it needs from the Tools store.
        Intent intent = new Intent(context, ApplyInfoInputActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mbs8_apply_info_input);

        // initTitleBar and initView both call findViewById, so they must run after setContentView.
        // initData has an empty body.
        initTitleBar();
        initView();
        initData();

    }

    private void initView() {


        tv_Reason = (TextView) findViewById(R.id.tv_Reason);

        // The stored review-failure reason is read here, and the label is made visible whether or
        // not a reason was stored.
        String Reason = Tools.getDatabaseString("ApplyInfoInput", "Reason", this);


        tv_Reason.setVisibility(View.VISIBLE);
        tv_Reason.setText(Reason);


        //申请填写首页的第一个页面的背景
        iv_store_step_bg = (ImageView) findViewById(R.id.iv_store_step_bg);

        //填写店铺申请的page
        initViewPager();

    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {

        viewpager_info_input = (ViewPager) findViewById(R.id.viewpager_info_input);

        // The order of adding sets the pager indexes 0, 1 and 2 that the step listeners and the
        // save switch rely on.
        List<Fragment> fragmentList = new ArrayList<>();

        mBasicInfoInputFragment = new BasicInfoInputFragment();
        mBusinessInfoInputFragment = new BusinessInfoInputFragment();
        mBrandInfoInputFragment = new BrandInfoInputFragment();

        //填写  申请资料 第一页的下一步 点击监听  到第二页
        mBasicInfoInputFragment.setNextStepListener(onBasicListener);
        //填写  申请资料 第二页的下一步 点击监听  到第三页
        mBusinessInfoInputFragment.setNextStepListener(onBusinessListener);
        //填写  申请资料 第三步的提交资料 点击监听 到申请首页
        mBrandInfoInputFragment.setNextStepListener(onBrandListener);

        fragmentList.add(mBasicInfoInputFragment);
        fragmentList.add(mBusinessInfoInputFragment);
        fragmentList.add(mBrandInfoInputFragment);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mStoreApplyInfoInputAdapter = new StoreApplyInfoInputAdapter(supportFragmentManager, fragmentList, this);
        viewpager_info_input.setAdapter(mStoreApplyInfoInputAdapter);
        // With a limit of 2 and only three pages, no page ever falls outside the limit. A jump
        // from page 0 to page 2 therefore keeps page 0's fragment and its input alive.
        viewpager_info_input.setOffscreenPageLimit(2);      //保持3个ViewPager（1，2，3）都存在内存中

    }


    /**
     * 提交申请资料的步骤
     */
    private void applyInfoSubmit() {


        // Must be assigned before uploadApplyInfo starts the request, because mHandler calls
        // isShowing on it without a null check.
        mProgressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...");
        uploadApplyInfo();//参数

    }

    /**
     * 上传数据 到服务器
     */
    private void uploadApplyInfo() {

        Map<String, String> paramMap = new HashMap<String, String>();

        // The top-level payload has four sections: BusiApply and BusiInfo objects, and BusiBrand
        // and BusiAnnex arrays.
        JSONObject jsonObject = new JSONObject();


        //第一步  获取申请信息json对象
        JSONObject BusiApplyjsonObject = new JSONObject();

        //第二步  获取基本信息json对象
        JSONObject BusiInfojsonObject = new JSONObject();

        //第三步  获取品牌信息json数组
        JSONArray BusiBrandjsonArray = new JSONArray();

        //第四步  获取商家上传图片地址信息json对象
        JSONArray BusiAnnexjsonArray = new JSONArray();

        // Values are read from the Tools store. Integer values are turned into strings with + "",
        // so a stored Margin of 5000 is sent as "5000".
        try {

            //第一步  获取申请信息json对象
            BusiApplyjsonObject.put("UserCode", Tools.getCuscode(this));
            // Status comes from a separate "Status" group, not from the form group.
            BusiApplyjsonObject.put("Status", Tools.getDatabaseInt("Status", "Status", this) + "");
            BusiApplyjsonObject.put("ApplyCode", Tools.getDatabaseString("ApplyInfoInput", "ApplyCode", this));
            BusiApplyjsonObject.put("BusiName", Tools.getDatabaseString("ApplyInfoInput", "BusiName", this));
            BusiApplyjsonObject.put("Contacter", Tools.getDatabaseString("ApplyInfoInput", "Contacter", this));
            BusiApplyjsonObject.put("ContactTel", Tools.getDatabaseString("ApplyInfoInput", "ContactTel", this));
            BusiApplyjsonObject.put("ProceducelineCodeName", Tools.getDatabaseString("ApplyInfoInput", "ProceducelineCodeName", this));
            BusiApplyjsonObject.put("ProceducelineCode", Tools.getDatabaseString("ApplyInfoInput", "ProceducelineCode", this));
            BusiApplyjsonObject.put("CategoryCode", Tools.getDatabaseString("ApplyInfoInput", "CategoryCode", this));
            BusiApplyjsonObject.put("ShopName", Tools.getDatabaseString("ApplyInfoInput", "ShopName", this));
            BusiApplyjsonObject.put("DomainName", Tools.getDatabaseString("ApplyInfoInput", "DomainName", this));
            BusiApplyjsonObject.put("Address", Tools.getDatabaseString("ApplyInfoInput", "Address", this));
            BusiApplyjsonObject.put("Email", Tools.getDatabaseString("ApplyInfoInput", "Email", this));
            BusiApplyjsonObject.put("Province", Tools.getDatabaseString("ApplyInfoInput", "Province", this));
            BusiApplyjsonObject.put("Busiowner", Tools.getDatabaseInt("ApplyInfoInput", "Busiowner", this) + "");
            BusiApplyjsonObject.put("ShopType", Tools.getDatabaseInt("ApplyInfoInput", "ShopType", this) + "");
            BusiApplyjsonObject.put("Kind", Tools.getDatabaseInt("ApplyInfoInput", "Kind", this) + "");
            jsonObject.put("BusiApply", BusiApplyjsonObject);

            //第二步  获取基本信息json对象
            BusiInfojsonObject.put("TradeApplyer", Tools.getDatabaseString("ApplyInfoInput", "TradeApplyer", this));
            BusiInfojsonObject.put("AccountName", Tools.getDatabaseString("ApplyInfoInput", "AccountName", this));
            BusiInfojsonObject.put("OpenBank", Tools.getDatabaseString("ApplyInfoInput", "OpenBank", this));
            BusiInfojsonObject.put("AccountNumber", Tools.getDatabaseString("ApplyInfoInput", "AccountNumber", this));
            BusiInfojsonObject.put("VATNumber", Tools.getDatabaseString("ApplyInfoInput", "VATNumber", this));
            BusiInfojsonObject.put("Margin", Tools.getDatabaseInt("ApplyInfoInput", "Margin", this) + "");
            BusiInfojsonObject.put("Rate", Tools.getDatabaseInt("ApplyInfoInput", "Rate", this) + "");
            BusiInfojsonObject.put("TaxRate", Tools.getDatabaseInt("ApplyInfoInput", "TaxRate", this) + "");
            BusiInfojsonObject.put("ContractBegin", "2017-05-01");
            BusiInfojsonObject.put("ContractBegin2", "2017-06-01");
            jsonObject.put("BusiInfo", BusiInfojsonObject);


            //第三步  获取品牌信息json对象
            JSONObject objBusiBrand = new JSONObject();

            // BusiBrand is an array, but it only ever receives this one entry.
            objBusiBrand.put("BrandName", Tools.getDatabaseString("ApplyInfoInput", "BrandName", this));
            objBusiBrand.put("BrandStyle", Tools.getDatabaseString("ApplyInfoInput", "BrandStyle", this));
            objBusiBrand.put("BrandIntrodu", Tools.getDatabaseString("ApplyInfoInput", "BrandIntrodu", this));
            objBusiBrand.put("BrandPosition", Tools.getDatabaseString("ApplyInfoInput", "BrandPosition", this));


            BusiBrandjsonArray.put(objBusiBrand);
            jsonObject.put("BusiBrand", BusiBrandjsonArray);

            //第四步  获取商家上传图片地址信息json对象


            //1.身份证
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("IDcardOne", "11"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("IDcardTwo", "11"));
            //2.工商营业执照副本
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("BusiLicenseOne", "1"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("BusiLicenseTwo", "1"));
            //3.组织机构代码
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("OrganiZationOne", "2"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("OrganiZationTwo", "2"));
            //4.开户许可证
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("OpeningPermitOne", "3"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("OpeningPermitTwo", "3"));
            //5.国税税务登证
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("TaxCountryOne", "4"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("TaxCountryTwo", "4"));
            //6.地税务税务登证
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("PlaceTaxOne", "5"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("PlaceTaxTwo", "5"));
            //7.申请资料-租用证明（品牌方使用证明）
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("UseCertiOne", "6"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("UseCertiTwo", "6"));
            //8.申请资料-品牌方授权证明
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("AuthorizationOne", "7"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("AuthorizationTwo", "7"));
            //9.申请资料-商标注册证明
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("TradeCertiOne", "8"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("TradeCertiTwo", "8"));
            //10.申请资料-品牌授权证明（代理商）
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("AgentsCertiOne", "9"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("AgentsCertiTwo", "9"));
            //11.申请资料-质检报告（入驻商品）
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("QualityOne", "10"));
            getBusiAnnexList(BusiAnnexjsonArray, getImageUrl("QualityTwo", "10"));


            // Each document type has two keys, ...One and ...Two, that share one KeyCode; both
            // ID-card images carry "11", for example. Keys with no stored URL are dropped, so the
            // array holds between 0 and 22 entries. If only IDcardOne is stored, it is
            // [{"KeyCode":"11","KeyValue":<url>}].
            jsonObject.put("BusiAnnex", BusiAnnexjsonArray);

        } catch (JSONException e) {
            // A JSONException stops the filling of later fields, but the request below is still
            // sent with whatever was built so far.
            e.printStackTrace();
        }

        // The server receives a single form field, "data", holding the whole JSON text.
        paramMap.put("data", jsonObject.toString());
        // The outcome is delivered to mUploadApplyInfoCallBack.
        Mbs8ShopApplyBusinessManager.getBusiApplySubmit(this, paramMap, mUploadApplyInfoCallBack);

        LogUtils.e("devlog", "uploadApplyInfo: " + jsonObject.toString());
    }

    /**
     * 获取上传图片url
     * BusiAnnexjsonArray
     */
    private void getBusiAnnexList(JSONArray BusiAnnexjsonArray, JSONObject annexEntry) {

        // Null entries are skipped. getImageUrl returns null for a missing or empty image address
        // or on a JSON error, so absent images never appear in the payload.
        if (annexEntry != null) {
            BusiAnnexjsonArray.put(annexEntry);
        }
    }

    /**
     * 获取图片url地址
     */
    private JSONObject getImageUrl(String key, String keyCode) {
        JSONObject annexEntry = new JSONObject();

        String imageUrl = Tools.getDatabaseString("ApplyInfoInput", key, this);
        if (imageUrl == null || "".equals(imageUrl)) {
            return null;
        }

        try {
            // KeyCode is the document type shared by both images of a pair, and KeyValue is the
            // stored image address.
            annexEntry.put("KeyCode", keyCode);
            annexEntry.put("KeyValue", imageUrl);

        } catch (JSONException e) {
            return null;
        }

        return annexEntry;
    }


    /**
     * 上传数据 到服务器 回调函数
     */
    private FinalAjaxCallBack mUploadApplyInfoCallBack = new FinalAjaxCallBack() {

        // Both callbacks only post a code to mHandler, so the dialogs are built in handleMessage
        // rather than in the callback itself. A transport failure and a rejected response end in
        // the same error dialog.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("devlog", "onFailure: " + t + errorNo + strMsg);

            //提示提交失败的对话框
            mHandler.sendEmptyMessage(HANDLER_MSG_SUBMIT_ERROR);
        }

        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);
            LogUtils.e("devlog", "onSuccess: " + strResult);

            // A received body alone does not count as success. The success dialog is shown only
            // when Mbs8BasePackageParser.getBasicResult accepts the body; any other answer leads
            // to the retry dialog.
            if (Mbs8BasePackageParser.getBasicResult(ApplyInfoInputActivity.this, strResult)) {
                //提示提交成功的对话框
                mHandler.sendEmptyMessage(HANDLER_MSG_SUBMIT_SUCCESS);
            } else {
                //提示提交失败的对话框
                mHandler.sendEmptyMessage(HANDLER_MSG_SUBMIT_ERROR);
            }

        }
    };

    /**
     * 显示提交成功或失败dialog
     *
     * @param isSucess 提交成功或失败
     */
    private void showDialog(boolean isSucess) {
        // One dialog layout serves both outcomes; the branch below changes only the text, the
        // cancel icon and whether the dialog can be cancelled.
        final StoreApplyDialog storeApplyDialog = new StoreApplyDialog(this, R.style.mbs8_dialog_submit_style);

        storeApplyDialog.setContentView(R.layout.mbs8_store_dialog_layout);

        TextView show_info = (TextView) storeApplyDialog.findViewById(R.id.show_info);
        Button btn_submit = (Button) storeApplyDialog.findViewById(R.id.btn_submit);
        ImageView iv_cancel = (ImageView) storeApplyDialog.findViewById(R.id.iv_cancel);


        //弹出的对话框
        if (isSucess) {
            // On success there is no cancel icon and the dialog cannot be cancelled, so the "好的"
            // button is the only way out.
            show_info.setText("您提交的资料，我们会尽快处理，请留意站内通知哟~");
            iv_cancel.setVisibility(View.GONE);
            btn_submit.setText("好的");
            //设置dialog不可取消
            storeApplyDialog.setCancelable(false);

        } else {
            // The failure text depends on current connectivity, not on errorNo or on the server's
            // answer.
            if (Tools.isAccessNetwork(this)) {
                show_info.setText("服务器异常，信息提交失败~");
            } else {
                show_info.setText("没有网络，请确认已经连接网络~");
            }


            iv_cancel.setVisibility(View.VISIBLE);
            btn_submit.setText("重试");
            //设置dialog可取消
            storeApplyDialog.setCancelable(true);

        }


        //设置按钮的点击事件
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action is chosen by the button's text rather than by isSucess, so the labels
                // set above must stay identical to the strings compared here. Any text other than
                // "好的" counts as a retry.
                String buttonText = ((Button) v).getText() + "";
                if ("好的".equals(buttonText)) {
                    Intent intent = new Intent(ApplyInfoInputActivity.this, MainActivityGroup.class);
                    // If a MainActivityGroup is already in the task, CLEAR_TOP with SINGLE_TOP
                    // finishes this activity and any others above it, and the existing instance
                    // receives the intent with the NAVIGATOR_USERCENTER action.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("NAVIGATOR_USERCENTER");
                    storeApplyDialog.dismiss();
                    startActivity(intent);
                } else {
                    storeApplyDialog.dismiss();
                    // A retry rebuilds the whole payload from the store and shows a new progress
                    // dialog.
                    applyInfoSubmit();
                }

            }
        });

        //dialog的取消事件
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeApplyDialog.dismiss();
            }
        });

        // The dialog is not shown while the activity is finishing, since showing one on a
        // finishing window can fail or leak it.
        if (!ApplyInfoInputActivity.this.isFinishing()) {
            if (!storeApplyDialog.isShowing()) {
                storeApplyDialog.show();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the dialogs are only touched there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // mProgressDialog is non-null here because codes are only sent after applyInfoSubmit
            // has created it.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            switch (msg.what) {
                case HANDLER_MSG_SUBMIT_SUCCESS:
                    //提示提交成功的对话框
                    showDialog(true);

                    break;

                case HANDLER_MSG_SUBMIT_ERROR:
                    //提示提交失败的对话框
                    showDialog(false);
                    break;
            }
        }

    };


    private void initWindow() {
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Only iv_goback is given the click listener, and tv_btn is given empty text.
     */
    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);

        tv_title.setText("店铺申请");
        tv_btn.setText("");

        iv_goback.setOnClickListener(onClick);
    }

    private void initData() {

    }

    /**
     * 标题栏的点击事件（返回、保存）
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;

                case R.id.tv_btn:

                    //第几个page页面
                    int item = viewpager_info_input.getCurrentItem();

                    Toast.makeText(ApplyInfoInputActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    // Pager index 0, 1 and 2 map to the fragments in the order initViewPager added
                    // them; each fragment saves its own page.
                    switch (item) {
                        case 0:
                            mBasicInfoInputFragment.saveApplyInfoInput();
                            break;

                        case 1:
                            mBusinessInfoInputFragment.saveApplyInfoInput();

                            break;

                        case 2:
                            mBrandInfoInputFragment.saveApplyInfoInput();
                            break;
                    }
                    break;
            }
        }
    };


    //填写  申请资料 第一页的下一步 点击监听  到第二页
    private BasicInfoInputFragment.onNextStepListener onBasicListener = new BasicInfoInputFragment.onNextStepListener() {
        @Override
        public void nextStep(View view) {
            // Each step change sets the page and its matching banner (bg01, bg02 or bg03)
            // together, so the two stay in step. The false argument skips the scroll animation.
            viewpager_info_input.setCurrentItem(1, false);              //viewPager跳转到第二页
            iv_store_step_bg.setImageResource(R.drawable.mbs8_store_step_bg02);
            mStoreApplyInfoInputAdapter.notifyDataSetChanged();         //刷新界面
        }
    };

    //填写  申请资料 第二页的下一步 点击监听  到第三页
    private BusinessInfoInputFragment.onNextStepListener onBusinessListener = new BusinessInfoInputFragment.onNextStepListener() {

        @Override
        public void previousStep(View v) {
            // Going back from page 1 restores page 0 and its first banner.
            viewpager_info_input.setCurrentItem(0, false);
            iv_store_step_bg.setImageResource(R.drawable.mbs8_store_step_bg01);
        }

        @Override
        public void nextStep(View view) {
            viewpager_info_input.setCurrentItem(2, false);              //viewPager跳转到第三页
            iv_store_step_bg.setImageResource(R.drawable.mbs8_store_step_bg03);

        }
    };

    //填写  申请资料 第三步的提交资料 点击监听 到申请首页
    private BrandInfoInputFragment.onNextStepListener onBrandListener = new BrandInfoInputFragment.onNextStepListener() {

        @Override
        public void previousStep(View v) {
            // Going back from page 2 restores page 1 and the second banner.
            viewpager_info_input.setCurrentItem(1, false);
            iv_store_step_bg.setImageResource(R.drawable.mbs8_store_step_bg02);
        }

        @Override
        public void nextStep(View view) {
            // The last page's next step submits the form instead of changing page.
            applyInfoSubmit();
        }
    };

    @Override
    protected void onDestroy() {

        //保存当前用户编码
        Tools.setDatabaseString("ApplyInfoInput", "UserCode", Tools.getCuscode(this), this);

        // Drops result codes still queued, so handleMessage cannot show a dialog for a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
