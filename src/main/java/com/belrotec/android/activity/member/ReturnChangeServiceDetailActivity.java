/*
 * Shows one return or exchange service order. On each resume, once login passes, it sends the
 * customer codes from the "user" preferences and the service and order codes from the launching
 * intent to GetServiceDetail, then parses the reply and builds the screen in initLayout. From
 * there the user can enter or change the return tracking number through ExpressServiceNumActivity,
 * whose reply comes back in onActivityResult, or cancel the service through a second background
 * call, CancelService. Both background tasks hold the activity through a weak reference and do
 * their screen work in onPreExecute or onPostExecute, which run on the main thread.
 */
package com.belrotec.android.activity.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.ReturnChangeListAnalysis;
import com.belrotec.android.bll.ReturnChangeServiceDetailAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnChangeServiceDetailActivity extends BaseBlankActivity{

    /**
     * Request code for ExpressServiceNumActivity: it is passed to startActivityForResult and later
     * compared with requestCode, not resultCode, in onActivityResult.
     */
    private static final int EXPRSS_NUM_RESULT_CODE = 455;

    private TextView
            ordercode,netamt,createtime,status,
            rtncause,isdoor,servicecode,title_name;
    private LinearLayout rtnChgRules,warelist,refund_layout,rule_layout;

    private ScrollView scroll;
    private Button cancel_service_button;
    private ReturnChangeServiceDetailAnalysis analysis;
    /**
     * The customer code and its encrypted form come from preferences, and the service and order
     * codes come from the intent. All four are refreshed in each onResume, and the cancel button
     * reuses the first three.
     */
    private String cusCode,EncryptCusCode,svcCode,orderCode;

    //展开的object
    private LinearLayout zhankai;

    //填写快递单号
    private TextView mTvUpDataExpressNum;
    //快递公司名字
    private TextView mTvCompanyName;

    //快递单号
    private TextView mTvExpressNumContent;

    /**
     * initLayout and onActivityResult keep these in step, and the tracking-number button sends
     * them on so ExpressServiceNumActivity can show the current values.
     */
    private String transferNumber;//从后台获取的快递号
    private String transferName;//从后台获取的快递公司名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_return_change_service_detail);
        scroll=(ScrollView)findViewById(R.id.scroll);

        status=(TextView)findViewById(R.id.status);
        servicecode=(TextView)findViewById(R.id.servicecode);
        createtime=(TextView)findViewById(R.id.createtime);
        ordercode=(TextView)findViewById(R.id.ordercode);
        rtncause=(TextView)findViewById(R.id.rtncause);
        isdoor=(TextView)findViewById(R.id.isdoor);
        netamt=(TextView)findViewById(R.id.netamt);

        zhankai=(LinearLayout)findViewById(R.id.zhankai);
        rtnChgRules=(LinearLayout)findViewById(R.id.rtnChgRules);
        rule_layout=(LinearLayout)findViewById(R.id.rule_layout);
        warelist=(LinearLayout)findViewById(R.id.warelist);
        cancel_service_button=(Button)findViewById(R.id.cancel_service_button);
        refund_layout=(LinearLayout)findViewById(R.id.refund_layout);
        title_name = (TextView) findViewById(R.id.title_name);
        mTvUpDataExpressNum = (TextView) findViewById(R.id.tv_up_data_express_num);
        mTvCompanyName = (TextView) findViewById(R.id.tv_express_company_name);
        mTvExpressNumContent = (TextView) findViewById(R.id.tv_express_num_content);
        findViewById(R.id.back_arrow).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Before the screen closes, a Message with what 45 and obj "1" goes to the
                        // default EventBus so subscribers registered elsewhere can react.
                        Message msg = new Message();
                        msg.what = 45;
                        msg.obj = "1";
                        EventBus.getDefault().post(msg);

                        finish();
                    }
                });
        ImageLoaderHelper.createFB(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only the first, so returning from the
        // tracking-number screen also reloads server data. Nothing is fetched unless
        // checkLogin(true) passes.
        if(checkLogin(true)){
            alreadyLoadData = true;

            Intent intent = getIntent();
            svcCode=intent.getStringExtra("svcCode");
            orderCode=intent.getStringExtra("orderCode");

            // Missing keys fall back to empty strings, and these are still sent as request
            // parameters.
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);// 私有数据
            cusCode=sp.getString("u_cuscode", "");
            EncryptCusCode=sp.getString("u_cusdes", "");

            // Argument order matters: doInBackground reads them by index as cusCode,
            // EncryptCusCode, svcCode, orderCode.
            new downloadDataTask(this).execute(cusCode,EncryptCusCode,svcCode,orderCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls onActivityResult just before onResume, so these values show only until the
        // reload started in onResume replaces them with the server's.
        if (resultCode == RESULT_OK && requestCode == EXPRSS_NUM_RESULT_CODE){

            if (data != null){
                transferNumber = data.getStringExtra("expressCode");
                transferName = data.getStringExtra("companyName");
                mTvExpressNumContent.setText(transferNumber);
                mTvCompanyName.setText(transferName);
                // Once a number has been entered, the button offers modify instead of fill in.
                mTvUpDataExpressNum.setText("修改");
            }
        }
    }

    /**
     * Loads the service detail off the main thread. The weak reference lets the activity be
     * collected if it closes while the request is running.
     */
    private static class downloadDataTask extends AsyncTask<String,Void,JSONObject>{
        private WeakReference<ReturnChangeServiceDetailActivity> wr;
        private downloadDataTask(ReturnChangeServiceDetailActivity activity){
            wr = new WeakReference<ReturnChangeServiceDetailActivity>(activity);
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            // Returning null here makes onPostExecute skip all screen work.
            if(wr.get() == null)
                return null;
            if(!Tools.isAccessNetwork(wr.get()))
                return null;
            Map<String,String> params = new HashMap<String,String>();
            params.put("cusCode", args[0]);
            params.put("EncryptCusCode", args[1]);
            params.put("svcCode", args[2]);
            params.put("orderCode", args[3]);

            // Posts the four parameters to the GetServiceDetail method, using the API account,
            // password and interface version read from string resources.
            return AccessServer.postapi7(wr.get(),"https://mobileapi.retailer.example/service/invoke/", params, wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.RtnServiceApi), "GetServiceDetail");
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // With a null result or a collected activity, the screen is left as it was.
            if(result != null && wr.get() != null){
                // Each load gets a new analysis object, so initLayout reads only the latest reply.
                wr.get().analysis = new ReturnChangeServiceDetailAnalysis();
                wr.get().analysis.parse(result);
                wr.get().initLayout();
            }
        }

    }

    /**
     * Fills every view from analysis.ReturnChangeDetailEntity. Because it runs after each
     * successful load, it resets listeners and clears the dynamic containers before adding rows.
     */
    @SuppressLint("SetTextI18n")
    private void initLayout(){
        scroll.setVisibility(View.VISIBLE);
        final ReturnChangeServiceDetailAnalysis.ReturnChangeDetailEntity entity = analysis.ReturnChangeDetailEntity;
        status.setText(entity.Status);
        servicecode.setText("服务单号："+entity.ServiceCode);
        createtime.setText("下单日期："+entity.CreateTime);
        ordercode.setText("订单编号："+entity.OrderCode);

        //快递单号
        transferNumber = entity.TransferNumber;
        mTvExpressNumContent.setText(transferNumber);

        //快递公司
        transferName = entity.TransferName;
        mTvCompanyName.setText(entity.TransferName);

        // The listener reads the transferName and transferNumber fields when clicked, not the
        // entity values, so a number just returned from onActivityResult is the one passed along.
        mTvUpDataExpressNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReturnChangeServiceDetailActivity.this, ExpressServiceNumActivity.class);
                intent.putExtra("svcCode", entity.ServiceCode);
                intent.putExtra("TransferName",transferName);
                intent.putExtra("TransferNumber",transferNumber);
                startActivityForResult(intent, EXPRSS_NUM_RESULT_CODE);
            }
        });

        // 提交快递单号：处于没有填写快递单号的状态
        if ("已作废".equals(entity.Status)) {
            mTvUpDataExpressNum.setVisibility(View.GONE);
        } else if ("已取消".equals(entity.Status)) {
            mTvUpDataExpressNum.setVisibility(View.GONE);
        } else if ("已关闭".equals(entity.Status)) {
            mTvUpDataExpressNum.setVisibility(View.GONE);
        } else if ("已退款".equals(entity.Status)) {
            mTvUpDataExpressNum.setVisibility(View.GONE);
        } else {
            // Any status other than voided, cancelled, closed or refunded shows the button. It
            // asks for a tracking number when either the number or the company name is empty, and
            // offers modify only when both are present.
            mTvUpDataExpressNum.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(entity.TransferNumber) || TextUtils.isEmpty(entity.TransferName)) {
                mTvUpDataExpressNum.setText("填写快递单号");
            } else {
                mTvUpDataExpressNum.setText("修改");
            }
        }

        // BillType 1 uses return labels, 2 uses exchange labels, and any other value gets neutral
        // labels. IsDoor 1 means doorstep pickup; any other value means the customer ships it
        // back.
        if(entity.BillType == 1){//退货
            this.rtncause.setText("退货原因："+entity.RtnCause);
            String isdoor_text = entity.IsDoor==1?"退货方式：上门取货":"退货方式：自行寄回";
            this.isdoor.setText(isdoor_text);
        }else if(entity.BillType == 2){//换货
            this.rtncause.setText("换货原因："+entity.RtnCause);
            String isdoor_text = entity.IsDoor==1?"换货方式：上门取货":"换货方式：自行寄回";
            this.isdoor.setText(isdoor_text);
            // Only exchanges change the page title.
            this.title_name.setText("换货详情");
        }else{
            this.rtncause.setText("原因："+entity.RtnCause);
            String isdoor_text = entity.IsDoor==1?"服务方式：上门取货":"服务方式：自行寄回";
            this.isdoor.setText(isdoor_text);
        }

        this.netamt.setText("交易金额：￥"+entity.NetAmt);

        // A closed or expired service cannot be cancelled: the button is hidden, its listener is
        // removed and the rules collapse. Otherwise the rules start expanded and cancel is
        // offered.
        if(entity.IsClose ==1 || entity.IsExpire ==1){
            cancel_service_button.setVisibility(View.GONE);
            cancel_service_button.setOnClickListener(null);
            closeRuleView();
        }else{
            openRuleView();
            cancel_service_button.setVisibility(View.VISIBLE);
            cancel_service_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends svcCode from the launching intent, not entity.ServiceCode, as the
                    // service to cancel.
                    String[] params = new String[]{cusCode,EncryptCusCode,svcCode};
                    new cancelServiceTask(ReturnChangeServiceDetailActivity.this).execute(params);
                }
            });
        }
        // These are cleared first because initLayout runs after every reload. Without this, rule,
        // ware and refund rows would pile up on each resume.
        rtnChgRules.removeAllViews();
        warelist.removeAllViews();
        refund_layout.removeAllViews();
        if(null != entity.rtnChgRules){
            for(ReturnChangeServiceDetailAnalysis.RtnChgRules rule : entity.rtnChgRules){
                View layout = LayoutInflater.from(this).inflate(R.layout.returnchange_rule_layout, null);
                TextView title = (TextView)layout.findViewById(R.id.title);
                LinearLayout contentList = (LinearLayout)layout.findViewById(R.id.content_list);
                title.setText(rule.Title);
                // Items are numbered from one: a rule with three lines shows "1.", "2." and "3."
                // beside them.
                for (int i = 0; i < rule.Content.size(); i++) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.returnchange_rule_item, null);
                    TextView num = (TextView)itemView.findViewById(R.id.num);
                    TextView content = (TextView) itemView.findViewById(R.id.content);
                    num.setText((i+1)+".");
                    content.setText(rule.Content.get(i));
                    contentList.addView(itemView);
                }
                rtnChgRules.addView(layout);
            }
        }
        // One block, headed with the shipper name, holds all wares. It is added to warelist only
        // when OrderWareList is not null.
        View wares_layout = LayoutInflater.from(this).inflate(R.layout.myorderdetail_wares, null);
        TextView shipper = (TextView)wares_layout.findViewById(R.id.shipper);
        LinearLayout wares = (LinearLayout)wares_layout.findViewById(R.id.wares);
        shipper.setText("由 "+analysis.ReturnChangeDetailEntity.ShipperName+" 发货的商品");
        if(null != entity.OrderWareList){
            for(ReturnChangeListAnalysis.ReturnChangeWare ware : entity.OrderWareList){
                // The image address is StylePicPath followed directly by WareUrl, with no
                // separator added.
                View waresItemView = LayoutInflater.from(this).inflate(R.layout.myorder_productitem, null);

                // 显示商品图片
                ImageLoaderHelper.setImageWithBg(
                        ((ImageView)waresItemView.findViewById(R.id.image)),ware.StylePicPath+ware.WareUrl);

                TextView productname = (TextView)waresItemView.findViewById(R.id.productname);
                productname.setText(ware.StyleName);
                TextView productattr = (TextView)waresItemView.findViewById(R.id.productattr);
                // An exchanged ware shows a grey "after exchange:" label and its values in red
                // through Html.fromHtml; other wares show plain text. Color Red, size M and
                // quantity 2 give "Red M *2".
                if(entity.BillType == 2){//换货
                    productattr.setText(Html.fromHtml("<font color='#AEAEAE'>换后："+"</font><font color='#E14744'>"+ware.ColorName+" "+ware.SpecName+" "+"*"+ware.Qty+"</font>"));
                }else{
                    productattr.setText(ware.ColorName+" "+ware.SpecName+" "+"*"+ware.Qty);
                }
                TextView productprice = (TextView)waresItemView.findViewById(R.id.productprice);
                productprice.setText("￥"+ware.Price);
                wares.addView(waresItemView);
            }
            warelist.addView(wares_layout);
        }

        // Tapping the rule header toggles the rules. A visible zhankai means collapsed, so tapping
        // expands; a gone zhankai means expanded, so tapping collapses.
        rule_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(zhankai.getVisibility() == View.GONE){
                    closeRuleView();
                }else if(zhankai.getVisibility() == View.VISIBLE){
                    openRuleView();
                    // Posting to the scroll view defers the scroll until after the layout pass.
                    // The target is rule_layout's on-screen y minus 67 dp converted to pixels by
                    // DensityUtil.
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            rule_layout.getLocationOnScreen(location);
                            int y = location[1] - DensityUtil.dip2px(ReturnChangeServiceDetailActivity.this, 67.0F);
                            scroll.smoothScrollTo(0, y);
                        }
                    });
                }
            }
        });
        //设置退款信息
        if(null != entity.Sub){
            // Each refund entry adds a row of amount and destination to refund_layout, in list
            // order.
            for(int i = 0;i<entity.Sub.size();i++){
                ReturnChangeServiceDetailAnalysis.RefundDetailEntity subentity = entity.Sub.get(i);
                View refund = LayoutInflater.from(this).inflate(R.layout.service_detail_refund_item, null);
                TextView amt = (TextView)refund.findViewById(R.id.amt);
                TextView quxiang = (TextView)refund.findViewById(R.id.quxiang);
                // IsLq 1 shows the amount as plain text and links to the coupon screen with type
                // "coupon". Any other value highlights the amount in red and links to the cash
                // balance screen.
                if(subentity.IsLq == 1){
                    amt.setText(subentity.RefundConName+"："+"￥"+subentity.RtnAmt);
                    quxiang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(ReturnChangeServiceDetailActivity.this,CardCouponsActivity.class);
                            i.putExtra("type", "coupon");
                            startActivity(i);
                        }
                    });
                }else{
                    amt.setText(Html.fromHtml(subentity.RefundConName+"："+"<font color='#E14744'>"+"￥"+subentity.RtnAmt+"</font>"));
                    quxiang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(ReturnChangeServiceDetailActivity.this,CashBalanceActivity.class);
                            startActivity(i);
                        }
                    });
                }
                refund_layout.addView(refund);
            }
        }
        //设置不能退款信息
        if(null!=entity.UnRefundLq){
            // Entries that cannot be refunded are greyed with 0xFFAEAEAE, labelled not refundable
            // and get no click handler. The pay type name is followed directly by the yuan amount,
            // with no colon.
            for(int i=0;i<entity.UnRefundLq.size();i++){
                ReturnChangeServiceDetailAnalysis.UnRefundLqEntity unrefundEntity = entity.UnRefundLq.get(i);
                View unrefund = LayoutInflater.from(this).inflate(R.layout.service_detail_refund_item, null);
                TextView amt = (TextView)unrefund.findViewById(R.id.amt);
                TextView quxiang = (TextView)unrefund.findViewById(R.id.quxiang);
                amt.setTextColor(0xFFAEAEAE);
                quxiang.setTextColor(0xFFAEAEAE);
                amt.setText(unrefundEntity.PayTypeName+"￥"+unrefundEntity.Amt);
                quxiang.setText("不可退");
                refund_layout.addView(unrefund);
            }
        }
    }

    /**
     * Collapsed state: the zhankai bar is shown and the rule list is hidden; openRuleView does the
     * reverse. The rule_layout click reads zhankai's visibility to pick which one to call.
     */
    private void closeRuleView(){
        zhankai.setVisibility(View.VISIBLE);
        rtnChgRules.setVisibility(View.GONE);
    }

    private void openRuleView(){
        zhankai.setVisibility(View.GONE);
        rtnChgRules.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the service on the server behind a progress dialog. On success it closes this
     * screen; otherwise it shows the server's message.
     */
    private static class cancelServiceTask extends AsyncTask<String, Void, JSONObject> {
        private WeakReference<ReturnChangeServiceDetailActivity> wr;

        private cancelServiceTask(ReturnChangeServiceDetailActivity wr) {
            this.wr = new WeakReference<ReturnChangeServiceDetailActivity>(wr);
        }

        @Override
        protected void onPreExecute() {

            // The dialog opens before the request starts and is dismissed as the first step of
            // onPostExecute, so every outcome closes it.
            Tools.dialog(wr.get());
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            if(!Tools.isAccessNetwork(wr.get())){
                return null;
            }

            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("cusCode", params[0]);
            parameters.put("EncryptCusCode", params[1]);
            // This call names the parameter serviceCode, while the detail request uses svcCode.
            parameters.put("serviceCode", params[2]);

            String apiUrl = "https://mobileapi.retailer.example/service/invoke/";
            String SP_API_ACCOUNT = wr.get().getString(R.string.spapiuser);
            String SP_API_PASSWORD = wr.get().getString(R.string.spapipwd);
            String interfaceVersion = wr.get().getString(R.string.RtnServiceApi);
            String serviceMethod = "CancelService";

            JSONObject jsonObject = AccessServer.postapi7(wr.get(), apiUrl, parameters, SP_API_ACCOUNT,
                    SP_API_PASSWORD, interfaceVersion, serviceMethod);



            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            Tools.ablishDialog();
            if (null == result) {
                return;
            }
            // A reply without a Body ends silently, with no message to the user.
            if (result.isNull("Body")) {
                return;
            }
            try {
                JSONObject Body = result.getJSONObject("Body");
                int Code = Body.getInt("Code");
                // Code 1 means success: a toast confirms it, the activity sets result code 1 for
                // its caller and finishes.
                if (Code ==1) {
                    //作废成功
                    Toast.makeText(wr.get(),"作废成功",Toast.LENGTH_SHORT).show();
                    wr.get().setResult(1);
                    wr.get().finish();
                }else{
                    // Any other code shows the server's Message in a dialog whose OK button only
                    // dismisses it.
                    String message = Body.getString("Message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(),AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("来自星月商城的消息");
                    builder.setMessage(message);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    if(!wr.get().isFinishing()){
                        // activity 正在结束时不显示对话框
                        builder.show();
                    }
                }
            } catch (JSONException e) {
                // A parse error is only logged; the progress dialog is already gone, so the screen
                // stays as it is.
                e.printStackTrace();
            }

        }
    }
}
