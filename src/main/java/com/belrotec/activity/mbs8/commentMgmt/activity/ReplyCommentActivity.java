/*
 * Shows one ordered item together with the buyer's comment and sends the seller's reply to the
 * server. The item and comment id come from the "GoodsBean" and "CommentId" intent extras, which
 * initView reads and renders. The submit button calls submitReplyComment, which posts a JSON body
 * through Mbs8TradeMgmtBusinessManager. mReplyCusCommentDataCallBack then closes the progress
 * dialog and, when the parser accepts the response, returns RESULT_OK to the caller and finishes.
 * Blanks are stripped from the reply box while the user types, so what is submitted has already
 * been filtered.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

public class ReplyCommentActivity extends MyStoreBaseActivity {

    public static void launche(Context context) {
        context.startActivity(new Intent(context, ReplyCommentActivity.class));
    }

    private EditText et_ReplyComment;//对买家的评论回复内容

    private TextView tv_title, tv_btn;
    private View iv_goback;

    /**
     * Read from the "CommentId" extra in initView and sent unchanged as the CommentId field of the
     * reply request.
     */
    private String mCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added, so this order must stay.
        initWindow();
        setContentView(R.layout.activity_mbs8_reply_comment);
        // Both title bar and body lookups need the inflated layout, so they run after
        // setContentView.
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        // Runs before the extras are read, so the seller-reply area is hidden and the text watcher
        // is attached even if binding the item fails.
        initLayout();
        Intent intent = getIntent();
        mCommentId = intent.getStringExtra("CommentId");
        // Dereferenced below without a null check, so any caller must supply this parcelable
        // extra.
        OrderDetailEntity.DetailBean goodsBean = intent.getParcelableExtra("GoodsBean");
        AutoImageView iv_PicUrl = (AutoImageView) findById(R.id.iv_PicUrl);
        TextView tv_StyleName = (TextView) findById(R.id.tv_StyleName);
        TextView tv_Price = (TextView) findById(R.id.tv_Price);
        TextView tv_WareCode = (TextView) findById(R.id.tv_WareCode);
        TextView tv_Color_Spec_Qty = (TextView) findById(R.id.tv_Color_Spec_Qty);
        LinearLayout ll_DiscountPrice = (LinearLayout) findById(R.id.ll_DiscountPrice);    //折扣金额
        TextView tv_DiscountPrice = (TextView) findById(R.id.tv_DiscountPrice);            //折扣金额
        LinearLayout ll_CommentPointContainer = (LinearLayout) findById(R.id.ll_CommentPoint);
        TextView tv_DescribePoint = (TextView) findById(R.id.tv_DescribePoint);
        TextView tv_ServicesPoint = (TextView) findById(R.id.tv_ServicesPoint);
        TextView tv_LogisticsPoint = (TextView) findById(R.id.tv_LogisticsPoint);
        LinearLayout ll_Comment = (LinearLayout) findById(R.id.ll_Comment);
        LinearLayout ll_BuyerComment = (LinearLayout) findById(R.id.ll_BuyerComment);
        TextView tv_CommentCreateTime = (TextView) findById(R.id.tv_CommentCreateTime);
        TextView tv_Content = (TextView) findById(R.id.tv_Content);

        ImageLoaderHelper.setHomePageImageWithBg(iv_PicUrl, goodsBean.PicUrl);
        tv_StyleName.setText(goodsBean.StyleName);
        tv_Price.setText(goodsBean.Price + "");
        tv_WareCode.setText(goodsBean.WareCode);
        tv_Color_Spec_Qty.setText(goodsBean.Color + "\t\t" + goodsBean.Spec + "\t\t*" + goodsBean.Qty);
        // Price minus RealPrice, for example 100 and 80 give 20.0 shown as "¥20.0"; a zero or
        // negative difference hides the discount row.
        float discountPrice = (float) (goodsBean.Price - goodsBean.RealPrice);
        if (discountPrice > 0) {
            ll_DiscountPrice.setVisibility(View.VISIBLE);
            tv_DiscountPrice.setText("¥" + discountPrice);
        } else {
            ll_DiscountPrice.setVisibility(View.GONE);
        }
        OrderDetailEntity.DetailBean.CommentBean commentBean = goodsBean.Comment;
        // With no comment attached, the point container and comment texts keep whatever state the
        // layout gives them.
        if (commentBean != null) {
            ll_CommentPointContainer.setVisibility(View.VISIBLE);//论点显示
            tv_DescribePoint.setText(commentBean.DescribePoint + "");
            tv_ServicesPoint.setText(commentBean.ServicesPoint + "");
            tv_LogisticsPoint.setText(commentBean.LogisticsPoint + "");
            tv_CommentCreateTime.setText(commentBean.CreateTime);
            tv_Content.setText(commentBean.Content);
        }
    }

    private void initLayout() {
        // The seller-reply block, its title and bottom line belong to the shared layout, but here
        // the reply is being written, so all three are hidden.
        View ll_SellerComment = findById(R.id.ll_SellerComment);//商家回复
        TextView tv_Reply = (TextView) findById(R.id.tv_Reply);//商家回复title
        View line_Bottom = findById(R.id.line_Bottom);
        ll_SellerComment.setVisibility(View.GONE);
        tv_Reply.setVisibility(View.GONE);
        line_Bottom.setVisibility(View.GONE);

        et_ReplyComment = (EditText) findById(R.id.et_ReplyComment);
        et_ReplyComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The text is normalised through Tools.removeStringBlank, and setText is called only
            // when that changed it. setText fires this callback again, and the second pass finds
            // nothing to strip, so the recursion stops after one round.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edtext = et_ReplyComment.getText().toString();
                String finalstr = Tools.removeStringBlank(edtext);
                if (!edtext.equals(finalstr)) et_ReplyComment.setText(finalstr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * An empty box only shows a toast and sends nothing. Otherwise the dialog opened here stays up
     * until one of the callback paths calls Tools.ablishDialog. The body carries CusCode, a fixed
     * Platform of "11", the comment id and the reply text.
     */
    private void submitReplyComment() {
        String replyContent = et_ReplyComment.getText().toString();
        if ("".equals(replyContent)) {
            Toast.makeText(ReplyCommentActivity.this, "存在必填信息不完整，请补充~~", Toast.LENGTH_SHORT).show();
            return;
        }
        Tools.dialog(ReplyCommentActivity.this);
        JSONObject data = new JSONObject();
        data.put("CusCode", Tools.getCuscode(ReplyCommentActivity.this));
        data.put("Platform", "11");
        data.put("CommentId", mCommentId);
        data.put("Content", replyContent);
        Mbs8TradeMgmtBusinessManager.getReplyCusComment(ReplyCommentActivity.this, data.toString(), mReplyCusCommentDataCallBack);
        LogUtils.e("StoreBug", "submitReplyComment: " + data.toString());
    }

    /**
     * Both paths close the dialog first. On success, only a response that
     * Mbs8BasePackageParser.getBooleanAndStringResult accepts sets RESULT_OK with an empty Intent
     * and finishes. Any other response leaves the screen open so the reply can be resent.
     */
    private FinalAjaxCallBack mReplyCusCommentDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(ReplyCommentActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Tools.ablishDialog();
            LogUtils.e("ReplyDebug", "onSuccess: " + response);
            if (Mbs8BasePackageParser.getBooleanAndStringResult(ReplyCommentActivity.this, response)) {
                Intent resultData = new Intent();
                setResult(RESULT_OK, resultData);
                finish();
            }
        }
    };

    /**
     * Shared by the back view and the submit text, which initTitleBar both wire to this listener.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.tv_btn://提交
                    submitReplyComment();
                    break;
                default:
                    break;
            }
        }
    };

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);

        tv_title.setText("回复评论");
        tv_btn.setText("提交");
        tv_btn.setTextColor(getResources().getColor(R.color.c2));
        tv_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txtsize_f3));

        iv_goback.setOnClickListener(onClick);
        tv_btn.setOnClickListener(onClick);
    }

    private void initData() {
    }
}
