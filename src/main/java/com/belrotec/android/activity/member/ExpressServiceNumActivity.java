/*
 * Collects an express company and a tracking number for a service order and submits them. The
 * company field opens a bottom dialog of companies; picking one stores its code in transferCode
 * and its name in the field. submit checks the inputs and the network, then sends the customer
 * codes, service code, company name, number and transferCode. A confirmed success hands both
 * values back to the caller. Values passed in by launch only prefill the fields.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.BaseOldMessageResult;
import com.belrotec.android.entity.ExpressCompanyNameEntity;
import com.belrotec.ui.DialogOnBottomForExpressCompany;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * 填写快递单号 for a return or exchange service (extra "svcCode"): the express company is picked
 * from the server's list, the number typed in, and both are sent with SetTransferCompany. On
 * success the screen closes with RESULT_OK and the extras "expressCode" (the number) and
 * "companyName".
 */
public class ExpressServiceNumActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_express_num;
    private TextView tv_company_name;
    private String svcCode;
    /**
     * Set only when a company is picked in the dialog. A prefilled name left unchanged is sent
     * with an empty code.
     */
    private String transferCode = "";

    /**
     * transferNumber and transferName prefill the form; a null value leaves its field empty.
     */
    public static void launch(Activity activity, int requestCode, String svcCode, String transferNumber,
                              String transferName) {
        Intent intent = new Intent(activity, ExpressServiceNumActivity.class);
        intent.putExtra("svcCode", svcCode);
        intent.putExtra("TransferNumber", transferNumber);
        intent.putExtra("TransferName", transferName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_express_service_num);
        svcCode = getIntent().getStringExtra("svcCode");
        et_express_num = (EditText) findViewById(R.id.et_express_num);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        et_express_num.setText(getIntent().getStringExtra("TransferNumber"));
        tv_company_name.setText(getIntent().getStringExtra("TransferName"));
        findViewById(R.id.iv_goback).setOnClickListener(this);
        tv_company_name.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_company_name:
                final DialogOnBottomForExpressCompany dialog = new DialogOnBottomForExpressCompany(this,
                        tv_company_name.getText().toString());
                dialog.setOnListItemClick(new DialogOnBottomForExpressCompany.OnLvItemClickListener() {
                    @Override
                    public void OnLvItemClick(ExpressCompanyNameEntity.BodyBean.ExpressCompanyNameBean selectedData) {
                        // Code and name come from the same entry, so they match when sent.
                        transferCode = selectedData.TransferCode;
                        tv_company_name.setText(selectedData.TransferName);
                        dialog.dismiss();
                    }
                });
                // The dialog is anchored to the content root at the bottom edge, with no offset.
                dialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Both values are trimmed, so input of only spaces counts as empty.
        final String number = et_express_num.getText().toString().trim();
        final String company = tv_company_name.getText().toString().trim();
        // Checks run in the order company, number, network. The first that fails shows its
        // message, and nothing is sent.
        if (TextUtils.isEmpty(company)) {
            ToastUtil.alert(this, "请选择快递公司");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtil.alert(this, getString(R.string.error_input_express_num));
            return;
        }
        if (!Tools.isAccessNetwork(this)) {
            ToastUtil.alert(this, getString(R.string.mbs8_check_network_retry_hint));
            return;
        }
        JSONObject json = new JSONObject();
        // CusCode comes from Tools, while the encrypted code is read from the "user" preferences
        // directly.
        json.put("CusCode", Tools.getCuscode(this));
        json.put("EncryptCusCode", getSharedPreferences("user", MODE_PRIVATE).getString("u_cusdes", ""));
        json.put("Platform", "11");
        json.put("SvcCode", svcCode);
        json.put("TransferName", company);
        json.put("TransferNum", number);
        json.put("TransferCode", transferCode);
        // The loading dialog opened here is closed first thing in both callbacks.
        Tools.dialog(this);
        ProductTradeOrderBusinessManager.getTransferCompanyData(this, json.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.alert(ExpressServiceNumActivity.this, getString(R.string.mbs8_check_network_retry_hint));
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                BaseOldMessageResult result = null;
                try {
                    // A reply that does not parse as BaseOldMessageResult leaves result null and
                    // ends in the generic error below.
                    result = new Gson().fromJson(t, BaseOldMessageResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs Body.Code "1" and a true Data. Anything else keeps the screen open
                // so the user can correct the input and resend.
                if (result != null && result.Body != null && "1".equals(result.Body.Code) && result.Body.Data) {
                    Intent data = new Intent();
                    // The values returned are the trimmed ones that were sent, not the raw field
                    // text.
                    data.putExtra("expressCode", number);
                    data.putExtra("companyName", company);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The server's Message is shown when present, otherwise the generic error
                    // text.
                    ToastUtil.alert(ExpressServiceNumActivity.this, result != null && result.Body != null
                            && !TextUtils.isEmpty(result.Body.Message) ? result.Body.Message : getString(R.string.errorContent));
                }
            }
        });
    }
}
