/*
 * Shows the signed-in shop's assessment summary: its logo and name, three rating scores, counts of
 * bad, medium and good comments, and counts still waiting for a buyer comment or a seller reply.
 * onCreate binds the views and click listeners, and onResume requests the data through
 * loadShopAssessmentData. mShopAssessmentDataCallBack then fills the views. The isUpdate flag is
 * shared by onResume and the callback so that only one request runs at a time. Tapping a count row
 * opens a comment list filtered to that group.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.mbs8.ShopAssessmentEntity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * @Title: CommentManageMainActivity
 * @Description: 评价管理主界面
 */

public class CommentManageMainActivity extends BaseFragmentActivity {
    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;
    private ImageView iv_ShopLogoUrl;
    private TextView tv_ShopName;
    private TextView tv_descripe_match;
    private TextView tv_service_attitude;
    private TextView tv_delivery_service;
    private LinearLayout ll_receiveNegative;
    private TextView tv_receiveNegativeCount;
    private LinearLayout ll_receiveMiddle;
    private TextView tv_receiveMiddleCount;
    private LinearLayout ll_receiveGood;
    private TextView tv_receiveGoodCount;
    private LinearLayout ll_waitBuyerComment;
    private TextView tv_waitBuyerComment;
    private LinearLayout ll_waitSellerComment;
    private TextView tv_waitSellerComment;

    /**
     * True from the moment onResume starts a request until either callback returns, so a resume
     * that happens before the reply arrives sends no second request.
     */
    private boolean isUpdate;
    /**
     * Only the first load shows the blocking progress dialog; later reloads on resume update the
     * views without it.
     */
    private boolean isFistLoad = true;
    /**
     * Starts the screen with no extras, because every request parameter comes from the stored
     * customer code.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,CommentManageMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_comment_manage_main);
        initTitleBar();
        initView();
        initData();
    }

    /**
     * All five count rows share the onClick listener, which tells them apart by view id.
     */
    private void initView() {
        iv_ShopLogoUrl = findById(R.id.iv_ShopLogoUrl);
        tv_ShopName = findById(R.id.tv_ShopName);
        tv_descripe_match = findById(R.id.tv_descripe_match);
        tv_service_attitude = findById(R.id.tv_service_attitude);
        tv_delivery_service = findById(R.id.tv_delivery_service);
        ll_receiveNegative = findById(R.id.ll_receiveNegative);
        ll_receiveNegative.setOnClickListener(onClick);
        tv_receiveNegativeCount = findById(R.id.tv_receiveNegativeCount);
        ll_receiveMiddle = findById(R.id.ll_receiveMiddle);
        ll_receiveMiddle.setOnClickListener(onClick);
        tv_receiveMiddleCount = findById(R.id.tv_receiveMiddleCount);
        ll_receiveGood = findById(R.id.ll_receiveGood);
        ll_receiveGood.setOnClickListener(onClick);
        tv_receiveGoodCount = findById(R.id.tv_receiveGoodCount);
        ll_waitBuyerComment = findById(R.id.ll_waitBuyerComment);
        ll_waitBuyerComment.setOnClickListener(onClick);
        tv_waitBuyerComment = findById(R.id.tv_waitBuyerComment);
        ll_waitSellerComment = findById(R.id.ll_waitSellerComment);
        ll_waitSellerComment.setOnClickListener(onClick);
        tv_waitSellerComment = findById(R.id.tv_waitSellerComment);
    }

    private void initData() {

    }

    /**
     * Builds a body of the form {"Args":{"CusCode":<customer code>,"Platform":"11"}} and hands it
     * to the trade-management manager along with the shared callback.
     */
    private void loadShopAssessmentData() {
        if(isFistLoad){
            isFistLoad = false;
            // Both callbacks dismiss this dialog with Tools.ablishDialog.
            Tools.dialog(this,true);
        }
        JSONObject json = new JSONObject();
        JSONObject Args = new JSONObject();
        Args.put("CusCode",Tools.getCuscode(this));
        Args.put("Platform","11");
        json.put("Args",Args);
        Mbs8TradeMgmtBusinessManager.getShopAssessment(this,json.toString(), mShopAssessmentDataCallBack);
    }

    private FinalAjaxCallBack mShopAssessmentDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
            LogUtils.e("BelrotecBug", throwable+"..."+errorNo+"..."+strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(CommentManageMainActivity.this,throwable, errorNo, strMsg);
            // Clearing the flag on failure lets the next onResume retry the request.
            isUpdate = false;
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            LogUtils.e("BelrotecBug", t);
            Tools.ablishDialog();
            isUpdate = false;
            // When the parser returns null, every view keeps whatever it showed before.
            ShopAssessmentEntity cpcList = Mbs8TradeMgmtParser.parseShopAssessment(CommentManageMainActivity.this,t);
            if (cpcList != null) {

                Bitmap default_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbs8_store_default_logo);
                ImageLoaderHelper.setImageWithBgDrawable(iv_ShopLogoUrl,cpcList.ShopLogoUrl,default_bitmap,default_bitmap);
                tv_ShopName.setText(cpcList.ShopName);
                // Appending "" turns each value into a String, so a numeric score is shown as text
                // instead of reaching the setText(int) overload, which expects a resource id.
                tv_descripe_match.setText(cpcList.Describe+"");
                tv_service_attitude.setText(cpcList.ServiceAttitude+"");
                tv_delivery_service.setText(cpcList.Logistics + "");
                tv_receiveNegativeCount.setText(cpcList.BadCount+"");
                tv_receiveMiddleCount.setText(cpcList.MediumCount+"");
                tv_receiveGoodCount.setText(cpcList.PraiseCount+"");
                tv_waitBuyerComment.setText(cpcList.NeedReviewCount+"");
                tv_waitSellerComment.setText(cpcList.NotReplyCount+"");
            }
        }
    };

    /**
     * Each count row opens CommentListManageActivity with a filter triple of field, value and
     * "Equal". For example, the bad row passes StarType = bad. The waiting-for-buyer row opens its
     * own screen instead.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback://返回事件
                    finish();
                    break;
                case R.id.ll_receiveNegative://差评
                    CommentListManageActivity.launche(CommentManageMainActivity.this,"StarType","bad","Equal");
                    break;
                case R.id.ll_receiveMiddle://中评
                    CommentListManageActivity.launche(CommentManageMainActivity.this,"StarType","medium","Equal");
                    break;
                case R.id.ll_receiveGood://好评
                    CommentListManageActivity.launche(CommentManageMainActivity.this,"StarType","praise","Equal");
                    break;
                case R.id.ll_waitBuyerComment://待评价
                    WaitBuyerCommentActivity.launch(CommentManageMainActivity.this);
                    break;
                case R.id.ll_waitSellerComment://待回复
                    // Comments still waiting for a seller reply are selected with IsReply = 0.
                    CommentListManageActivity.launche(CommentManageMainActivity.this,"IsReply","0","Equal");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request while an earlier one is still in flight; otherwise every return to
        // this screen refreshes the counts.
        if(!isUpdate){
            isUpdate = true;
            loadShopAssessmentData();
        }
    }

    /**
     * The back arrow uses the same onClick listener as the count rows. The title bar's right-hand
     * button text is cleared.
     */
    private void initTitleBar() {
        tv_title = (TextView)findById(R.id.tv_title);
        tv_btn = (TextView)findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        tv_title.setText("评价管理");
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

}
