/*
 * Result screen for a WeChat payment. onCreate binds the views and creates the presenter before
 * initView passes the launch intent to the SDK, because handleIntent may call onResp, and onResp
 * writes to those views. On success, ConfirmPayed asks the server for the order's payment status
 * up to three times. Its onPostExecute sets isSuccess, which decides where the main button goes.
 * initView reads the order code, the pre-sale flag, the group type and the customer codes from the
 * "user" preferences. onClick uses them to pick the order list or the group-join page.
 */
package com.belrotec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.bargain.BargainActivity;
import com.belrotec.activity.bargain.CustomDialog;
import com.belrotec.activity.bargain.WXPayEntryActivityPercenter;
import com.belrotec.activity.groupPurchase.activity.GPJoinGroupActivity;
import com.belrotec.activity.groupPurchase.activity.GPOrderMainActivity;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.member.PreSaleOrderActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.WeChatPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnetra.net.Urls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/** 描述：
 *  微信支付结果页
 */

public class WXPayEntryActivity extends BaseBlankActivity implements IWXAPIEventHandler, View.OnClickListener, CustomDialog.CustomDialogListener {

    public static boolean WEIXINPAY_ISSUCCESS = false;
    /**
     * Stays false until ConfirmPayed gets "success". onClick then sends the main button home
     * instead of just closing.
     */
    private boolean isSuccess = false;
    private boolean isPreSale = false;

    private String cusCode;
    private String encryptCusCode;

    private IWXAPI api;
    private ImageView mImageView;
    private TextView mTextView;
    private TextView mOrder;
    private Button mButton;
    private GifView mGifView;
    /**
     * A value above 0 marks a group-purchase order. It switches the order link to the group order
     * list and may show the join-group button.
     */
    private int mGroupType = 0;
    private String orderCode;
    /**
     * Set from the Data field in onSuccess. It is null until then, and the GIF click and
     * ShareBargain pass it on.
     */
    private String url;
    private WXPayEntryActivityPercenter mEntryActivityPercenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        findViewById();
        initView();
    }

    private void initView() {
        api = WXAPIFactory.createWXAPI(this, getString(R.string.APP_ID));
        api.handleIntent(getIntent(), this);
        // Missing keys fall back to "", false or 0, which means not pre-sale and not a group
        // order.
        SharedPreferences sp=getSharedPreferences("user", MODE_PRIVATE);
        orderCode = sp.getString("orderCode","");
        isPreSale = sp.getBoolean("isPreSale", false);
        mGroupType = sp.getInt("groupType", 0);
        cusCode = sp.getString("u_cuscode","");
        encryptCusCode = sp.getString("u_cusdes","");

        if (mGroupType > 0) {
            // 判斷支付成功後是否可以參與拼團
            boolean isLastMember = SharePreferenceUtil.getBoolean(WXPayEntryActivity.this,
                    "Gb_is_last_member_key", false);
            // The join-group button is shown only for a group order where the stored flag is
            // false. The flag defaults to false when it was never saved.
            if (!isLastMember) {
                Button joinGroup = (Button) findById(R.id.pay_result_join_group);
                joinGroup.setOnClickListener(this);
                joinGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void findViewById(){
        mImageView = (ImageView) findById(R.id.pay_result_image);
        mTextView = (TextView) findById(R.id.pay_result_msg);
        mOrder = (TextView) findById(R.id.pay_result_order);
        mButton = (Button) findById(R.id.pay_result_todo);
        mGifView = (GifView) findById(R.id.pay_result_gifview);
        // The GIF view gets its listener here but is made visible only in onSuccess, so it can't
        // be clicked before a bargain response arrives.
        mButton.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mGifView.setOnClickListener(this);
        mEntryActivityPercenter = new WXPayEntryActivityPercenter(this);
    }

    public void onSuccess(String result) {
        try {
            // The response nests JSON as a string: Body holds a second JSON text, which is parsed
            // again to read Data and Code.
            String body = new JSONObject(result).getString("Body");
            JSONObject mJsonObj=new JSONObject(body);
            url = mJsonObj.getString("Data");
            String code = mJsonObj.getString("Code");
            mJsonObj.getString("Message");
            Tools.ablishDialog();
            if(url == null){
                Toast.makeText(WXPayEntryActivity.this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
            }else if( code.equals("1") ){
                mGifView.setVisibility(View.VISIBLE);
                mGifView.setGifImage(R.drawable.bargain_ad);
                int width = ( (WindowManager) getSystemService(WINDOW_SERVICE) ).getDefaultDisplay().getWidth();
                // The GIF is sized to the full display width and 200 high.
                mGifView.setShowDimension(width,200);
                mGifView.setGifImageType(GifView.GifImageType.COVER);

                CustomDialog mCustomDialog = CustomDialog.CreateCustomDialog(WXPayEntryActivity.this);
                mCustomDialog.setCustomDialogListener(WXPayEntryActivity.this);
                // Skipped while the activity is finishing, so no dialog is attached to a window
                // that is going away.
                if( !isFinishing() ){
                    mCustomDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Tools.ablishDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new one. The SDK then delivers its
        // result to onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Tools.ablishDialog();
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            // Error codes other than 0, -1 and -2 leave the screen as the layout draws it.
            switch (resp.errCode) {
                case 0:	//成功
                    Tools.dialog(this);
                    //支付成功后关闭收银台页面
                    if (CashierActivity.instant != null) {
                        ((Activity) CashierActivity.instant).finish();
                    }
                    // The screen keeps its layout until ConfirmPayed finishes and onPostExecute
                    // shows the server's answer.
                    new ConfirmPayed().execute();
                    break;
                case -1: // 错误
                    // 支付失败,再次调用
                    isSuccess = false;
                    mImageView.setImageResource(R.drawable.pay_no);
                    mTextView.setText("不好意思，支付不成功~");
                    mButton.setText("请您重新支付");
                    mOrder.setVisibility(View.GONE);
                    break;
                case -2: // 取消支付
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pay_result_todo:
                if (isSuccess){
                    Intent it = new Intent(WXPayEntryActivity.this, MainActivityGroup.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing home activity forward and
                    // closes the activities above it, instead of stacking a new copy.
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    it.setAction("NAVIGATOR_HOME");
                    startActivity(it);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.pay_result_order:
                // 拼团订单
                if (mGroupType > 0) {
                    GPOrderMainActivity.launch(this);
                    finish();
                    break;
                }
                if(isPreSale){
                    startActivity(new Intent(this, PreSaleOrderActivity.class));
                }else{
                    startActivity(new Intent(this, MyOrderActivity.class));
                }
                finish();
                break;
            case R.id.pay_result_join_group:
                GPJoinGroupActivity.launch(this, orderCode);
                finish();
                break;
            case R.id.pay_result_gifview:
                // 点击砍价广告进入砍价页
                BargainActivity.launch(this, orderCode,url);
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    private class ConfirmPayed extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String url = "";
            // The query uses the transaction code, order code and request id held in
            // WeChatPayHelper's static fields from the payment request.
            String url_base = "https://payment.shop.example/Request/" + WXPayEntryActivity.this.getString(R.string.appGetOrderPayStatus);
            url = url_base + "?transcode=" + WeChatPayHelper.transcode + "&ordercode=" + WeChatPayHelper.ordercode + "&requestid=" + WeChatPayHelper.requestid;
            int i = 0;
            // At most three requests, each after a 1 s sleep. A reply other than "success" counts
            // one try. An interrupt or IOException ends the loop at once and returns null.
            while (i < 3) {
                try {
                    Thread.sleep(1000L);
                    URL requester = new URL(Urls.toServer(url));
                    URLConnection conn = requester.openConnection();
                    // Connecting may wait up to 100000 ms, that is 100 s, per try.
                    conn.setConnectTimeout(100000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    int b = 0;
                    // The reply is read one byte at a time and compared as a whole string, so
                    // anything else, including extra whitespace, counts as not paid.
                    while ((b = in.read()) != -1) {
                        result.write(b);
                    }
                    String resultString = result.toString();
                    in.close();
                    result.close();
                    if (resultString.equals("success")){
                        return resultString;
                    }
                    i++;
                } catch (InterruptedException | IOException e) {
                    LogUtils.e(e.getMessage(), e);
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // doInBackground returns either "success" or null, so this branch means the server
            // confirmed payment.
            if (result != null && "success".equals(result)) {
                isSuccess = true;
                mOrder.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.pay_ok);
                if(isPreSale) {
                    mTextView.setText("你已成功支付");
                }else{
                    mTextView.setText("支付成功，请注意查收您的快件");
                }
                mButton.setText("首页逛逛");
                mOrder.setText("查看订单");
                /*  支付成功后请求发起砍价活动的消息  */
                mEntryActivityPercenter.getMessage(orderCode,cusCode,encryptCusCode);
            } else {
                // Shown when all three tries gave no "success" or a request failed. The user is
                // sent to the order list to check the status, and the main button is hidden.
                Tools.ablishDialog();
                mOrder.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.pay_no);
                mTextView.setText("暂时不能确认支付是否成功，请稍后在“我的”——“我的订单”内确认，如有疑问，请联系客服！");
                mButton.setVisibility(View.GONE);
                mOrder.setText("查看订单");
            }
        }
    }

    @Override
    public void ShareBargain() {
        // Callback from the CustomDialog shown in onSuccess. It opens the bargain page with the
        // same order code and the url from Data.
        BargainActivity.launch(this, orderCode,url);
    }
}
