/*
 * Builds a status line, an apply button and a terms link in code. It shows a status at once from
 * the launching intent, then asks the server for the current status and redraws with it.
 * showStatus maps the status code to a message and shows the apply button only when no application
 * exists or the last one was refused. The button opens ApplyInfoInputActivity and the terms link
 * opens ServiceProvisionActivity.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.mbs8.BusiApplyStatusEntity;
import com.belrotec.utils.Tools;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;

/**
 * Entry of the store application: shows the state of the member's application (extras "ApplyStatus",
 * "ShopType", "Reason", then refreshed from BusiApplyStatus) and opens the application form or the
 * service terms. Status, as the personal centre reads it: 0 none, 1 under review, 2 approved and
 * being opened, 4 refused; 3 and 5 mean the shop is open.
 */
public class StoreApplyMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTvStatus;
    private Button mBtnApply;
    private TextView mTvProvision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvStatus = new TextView(this);
        mBtnApply = new Button(this);
        mBtnApply.setText("申请开店");
        mTvProvision = new TextView(this);
        mTvProvision.setText("店铺服务条款");
        root.addView(mTvStatus);
        root.addView(mBtnApply);
        root.addView(mTvProvision);
        setContentView(root);
        mBtnApply.setOnClickListener(this);
        mTvProvision.setOnClickListener(this);
        // Showing the extras first gives an immediate state; without "ApplyStatus" the default 0
        // shows the no-application message together with the button.
        showStatus(getIntent().getIntExtra("ApplyStatus", 0), getIntent().getStringExtra("Reason"));
        loadStatus();
    }

    /**
     * Codes outside 1 to 5 fall into the default case, like 0, but the button stays hidden for
     * them, because only 0 and 4 show it.
     */
    private void showStatus(int status, String reason) {
        String text;
        switch (status) {
            case 1:
                text = "您的店铺申请正在审核中";
                break;
            case 2:
                text = "您的店铺申请已通过，店铺正在开通中";
                break;
            case 3:
            case 5:
                text = "您的店铺已开通";
                break;
            case 4:
                // The reason is appended after a full-width colon only when it is non-empty, so a
                // null or empty reason adds nothing; e.g. status 4 with reason "X" ends the
                // message with "：X".
                text = "您的店铺申请未通过" + (TextUtils.isEmpty(reason) ? "" : "：" + reason);
                break;
            default:
                text = "您还没有申请店铺";
                break;
        }
        mTvStatus.setText(text);
        // Only 0 (no application) and 4 (refused) allow a new application.
        mBtnApply.setVisibility(status == 0 || status == 4 ? View.VISIBLE : View.GONE);
    }

    private void loadStatus() {
        // When offline, the status from the extras stays on screen.
        if (!Tools.isAccessNetwork(this)) {
            return;
        }
        JSONObject params = new JSONObject();
        // The request identifies the member by the code returned from Tools.getCuscode.
        params.put("UserCode", Tools.getCuscode(this));
        Mbs8ShopApplyBusinessManager.getBusiApplyStatus(this, params.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BusiApplyStatusEntity entity = Mbs8ShopApplyParser.parseBusiApplyStatus(StoreApplyMainActivity.this, t);
                // A null parse result leaves the status from the extras on screen, and the
                // isFinishing check avoids touching the views of a closing screen. Since no
                // onFailure is overridden here, a failed request also leaves the status unchanged.
                if (entity != null && !isFinishing()) {
                    showStatus(entity.Status, entity.Reason);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener, so the view is identified by reference.
        if (v == mBtnApply) {
            ApplyInfoInputActivity.launche(this);
        } else if (v == mTvProvision) {
            ServiceProvisionActivity.launche(this);
        }
    }
}
