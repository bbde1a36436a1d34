/*
 * Shows a channel promotion passed in as ChannelPromoteData: its amount, its image and an HTML
 * description fetched from the server by ad id. Tapping the image claims a coupon package.
 * Customer codes are read from the "user" preferences in onCreate and read again in onResume, so a
 * login done in between takes effect. getCupont opens a progress dialog and sends users who are
 * not logged in to UserLoginActivity; otherwise requestGetCupontData posts the package and
 * customer codes. isGettingCupont keeps one claim in flight and is cleared by both claim
 * callbacks.
 */
package com.belrotec.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ChannelPromoteData;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道推广
 */
public class ActivityChannelPromote extends BaseBlankActivity {


    /**
     * Must arrive through the intent extra, because init dereferences it without a check.
     */
    ChannelPromoteData mChannelPromoteData;
    TextView titledesp;
    ImageView img;
    TextView desp;
    String cuscode;
    String encryptCusCode;

    /**
     * Handles the description request. Only when getBasicResult reports success does it read
     * Body.AdContent as HTML and reveal the title. A JSON error leaves the title hidden and the
     * description empty.
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            boolean isOk = BasePackageParser.getBasicResult(ActivityChannelPromote.this, t);
            if (true == isOk) {
                try {
                    JSONObject json = new JSONObject(t);
                    JSONObject jsbody = json.getJSONObject("Body");
                    String mAdContenttext = jsbody.getString("AdContent");
                    desp.setText(Html.fromHtml(mAdContenttext));
                    titledesp.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_promote);
        mChannelPromoteData = (ChannelPromoteData) getIntent().getSerializableExtra("ChannelPromoteData");
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        init();
    }

    private void init() {


        titledesp = (TextView) findViewById(R.id.titledesp);
        titledesp.setVisibility(View.GONE);

        TextView value_money = (TextView) findViewById(R.id.value_money);
        value_money.setText("" + mChannelPromoteData.PrmAmt);

        img = (ImageView) findViewById(R.id.img);
        UILApplication.mFinalBitmap.display(img, mChannelPromoteData.PrmDesUrl);
        desp = (TextView) findViewById(R.id.desp);

        getCahnelInfo();
    }

    /**
     * Exceptions while building or sending the request are discarded, which leaves the description
     * blank.
     */
    private void getCahnelInfo() {
        try {

            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("adid", mChannelPromoteData.PrmDesAdId);
            DreamPlanManager.GetAgreeContent(this, mJsonObject.toString(), mFinalAjaxCallBack);

        } catch (Exception e) {
        }
    }

    /**
     * Puts the data into a bundle under the key that onCreate reads.
     */
    public static void launche(Context context, ChannelPromoteData channelPromoteData) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityChannelPromote.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChannelPromoteData", channelPromoteData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Tapping the image starts a coupon claim and the back icon closes the screen; other ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                getCupont();
                break;
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    /**
     * Reading the codes again here means that after a return from UserLoginActivity, the next tap
     * finds cuscode filled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
    }

    /**
     * Set just before a claim request and cleared by either callback. A tap while it is set does
     * nothing.
     */
    boolean isGettingCupont = false;


    private void requestGetCupontData() {
        try {
            if (isGettingCupont) {
                return;
            }
            isGettingCupont = true;

            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("packageCode", mChannelPromoteData.PackageCode);
            mJsonObject.put("cusCode", cuscode);
            mJsonObject.put("EncryptCusCode", encryptCusCode);

            BaseBusinessManager.getCupont(this, mJsonObject.toString(), mGetAgreeContentCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the in-flight flag and closes the dialog on both outcomes. On success it also records
     * the package code through Tools.putGetChannelCupontRecord.
     */
    FinalAjaxCallBack mGetAgreeContentCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            isGettingCupont = false;
            Tools.ablishDialog();

            boolean isOk = BasePackageParser.getBasicResult(ActivityChannelPromote.this, t);
            if (true == isOk) {
                Toast.makeText(ActivityChannelPromote.this, "优惠券领取成功..", Toast.LENGTH_LONG).show();
                Tools.putGetChannelCupontRecord(ActivityChannelPromote.this, mChannelPromoteData.PackageCode);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            isGettingCupont = false;
            Tools.ablishDialog();
        }

    };

    private void getCupont() {
        try {
            // The progress dialog opens before the login check and is closed again on the
            // not-logged-in path.
            Tools.dialog(this);
            // A non-empty cuscode is the only test for being logged in.
            if (!TextUtils.isEmpty(cuscode)) {
                requestGetCupontData();
            } else {
                Tools.ablishDialog();
                ToastUtil.alert(this, "请先登录，再继续领券..");
                Intent i = new Intent(this, UserLoginActivity.class);
                startActivity(i);
            }
        } catch (Exception e) {
        }
    }
}
