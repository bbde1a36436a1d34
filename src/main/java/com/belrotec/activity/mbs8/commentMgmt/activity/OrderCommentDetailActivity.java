/*
 * Shows one order opened from comment management: the buyer, the order channel and status, the
 * delivery address, express tracking, and a row for each purchased item with the buyer's comment
 * and the seller's reply. loadData sends the OrderCode extra to the order-detail service. On
 * success setUIText fills the views and builds the item rows, and the container stays hidden until
 * then. An item that has no reply gets a button that opens ReplyCommentActivity for a result. When
 * that result comes back, onActivityResult reloads the order and passes RESULT_OK on to this
 * screen's caller. The call button dials the buyer through
 * OrderCommentDetailActivityPermissionsDispatcher, which makes sure CALL_PHONE is granted first.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.OrderExpressInfoActivity;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.ui.CircularImage;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Title: OrderCommentDetailActivity
 * @Description: 评价管理订单详情
 */

@RuntimePermissions
public class OrderCommentDetailActivity extends MyStoreBaseActivity {

    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;
    private ScrollView sv_Container;
    private CircularImage iv_HeadPicPath;
    private TextView tv_CusName;
    private TextView tv_OrderCode;
    private ImageView iv_OrderChannel;
    private TextView tv_CreateTime;
    private TextView tv_Status;
    private TextView tv_TotalQty;
    private TextView tv_NetAmt;
    private TextView tv_FreightAmt;
    private TextView tv_Accepter;
    private TextView tv_MobilePhone;
    private TextView tv_Address_PostCode;
    private TextView tv_CallUp;
    private LinearLayout ll_OrderRoute;
    private TextView tv_HasOrderRoute;
    private TextView tv_NoOrderRoute;
    private ImageView iv_OrderRoute;
    private LinearLayout ll_GoodsDetail;

    /**
     * Set from the loaded order in setUIText before the call button gets its listener, so the
     * number is present whenever requestPermissionCallPhone runs from that button.
     */
    private String mMobilePhone;

    public static void launche(Context packageContext) {
        packageContext.startActivity(new Intent(packageContext, OrderCommentDetailActivity.class ));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_mbs8_order_comment_detail);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission outcome to the dispatcher, which dials only if the request it
        // started, code 20, was granted.
        OrderCommentDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initData() {

    }

    /**
     * Ends by calling loadData, so every view the callback touches must be bound before that call.
     */
    private void initView() {
        sv_Container = (ScrollView) findViewById(R.id.sv_Container);
        iv_HeadPicPath = (CircularImage) findViewById(R.id.iv_HeadPicPath);
        tv_CusName = (TextView) findViewById(R.id.tv_CusName);
        tv_OrderCode = (TextView) findViewById(R.id.tv_OrderCode);
        iv_OrderChannel = (ImageView) findViewById(R.id.iv_OrderChannel);
        tv_CreateTime = (TextView) findViewById(R.id.tv_CreateTime);
        tv_Status = (TextView) findViewById(R.id.tv_Status);
        tv_TotalQty = (TextView) findViewById(R.id.tv_TotalQty);
        tv_NetAmt = (TextView) findViewById(R.id.tv_NetAmt);
        tv_FreightAmt = (TextView) findViewById(R.id.tv_FreightAmt);
        tv_Accepter = (TextView) findViewById(R.id.tv_Accepter);
        tv_MobilePhone = (TextView) findViewById(R.id.tv_MobilePhone);
        tv_Address_PostCode = (TextView) findViewById(R.id.tv_Address_PostCode);
        tv_CallUp = (TextView) findViewById(R.id.tv_CallUp);
        ll_OrderRoute = (LinearLayout) findViewById(R.id.ll_OrderRoute);
        tv_HasOrderRoute = (TextView) findViewById(R.id.tv_HasOrderRoute);
        tv_NoOrderRoute = (TextView) findViewById(R.id.tv_NoOrderRoute);
        iv_OrderRoute = (ImageView) findViewById(R.id.iv_OrderRoute);
        ll_GoodsDetail = (LinearLayout) findViewById(R.id.ll_GoodsDetail);

        loadData();
    }

    /**
     * Also called again after a reply is saved. Each call hides the content and shows the dialog
     * until the response arrives.
     */
    private void loadData() {
        sv_Container.setVisibility(View.GONE);
        Tools.dialog(OrderCommentDetailActivity.this);
        // The order to show comes from the launching intent's "OrderCode" extra.
        String OrderCode = getIntent().getStringExtra("OrderCode");
        JSONObject json = new JSONObject();
        JSONObject Args = new JSONObject();
        Args.put("CusCode",Tools.getCuscode(OrderCommentDetailActivity.this));
        Args.put("Platform","11");
        json.put("Args",Args);
        // OrderCode and InitType sit at the top level of the body, next to Args rather than inside
        // it, for example {"Args":{"CusCode":...,"Platform":"11"},"OrderCode":...,"InitType":"2"}.
        json.put("OrderCode", OrderCode);
        json.put("InitType", "2");
        Mbs8TradeMgmtBusinessManager.getOrderDetail(OrderCommentDetailActivity.this,json.toString(), mOrderDetailDataCallBack);
        LogUtils.e("BelrotecBug","loadData: "+json.toString());
    }

    private FinalAjaxCallBack mOrderDetailDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
            LogUtils.e("devuser", "onFailure: "+throwable+errorNo+strMsg);
            Tools.ablishDialog();
            // On failure the container stays hidden, as loadData left it, and only the toast is
            // shown.
            Toast.makeText(OrderCommentDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("devuser", "onSuccess: "+t);
            // A null result from the parser leaves the container hidden.
            OrderDetailEntity entity = Mbs8TradeMgmtParser.parseOrderDetail(OrderCommentDetailActivity.this,t);
            if (entity != null) {
                setUIText(entity);
            }
        }
    };

    /**
     * Fills the order header, the tracking row and the item rows, then shows the scroll container,
     * so the content becomes visible only after all of it is set.
     */
    private void setUIText(OrderDetailEntity entity) {
        if (entity != null) {
            OrderDetailEntity.OrderBean order = entity.Order;
            mMobilePhone = order.MobilePhone;
            List<OrderDetailEntity.DetailBean> details = entity.Detail;
            Bitmap default_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_user_icon);
            ImageLoaderHelper.setImageWithBgDrawable(iv_HeadPicPath,order.HeadPicPath,default_bitmap,default_bitmap);
            tv_CusName.setText(order.CusName);
            tv_OrderCode.setText(order.OrderCode);
            tv_CreateTime.setText(order.CreateTime);
            int[] imgId = {R.drawable.store_order_tel_icon,R.drawable.mbs8_store_order_computer_icon};
            // OrderChannel is 1-based: 1 selects the telephone icon and 2 selects the computer
            // icon.
            iv_OrderChannel.setImageResource(imgId[order.OrderChannel - 1]);
            tv_Accepter.setText(order.Accepter);
            tv_MobilePhone.setText(order.MobilePhone);
            // The address and the post code are separated by three tabs.
            tv_Address_PostCode.setText(String.format("%s\t\t\t%s",order.Address,order.PostCode));
            // Dialing goes through the dispatcher, which checks the CALL_PHONE permission first
            // and asks for it when it is missing.
            tv_CallUp.setOnClickListener(view -> OrderCommentDetailActivityPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(OrderCommentDetailActivity.this));
            initExpressInfo(entity);
            // Clears the item rows first, because a reload after a reply calls this method again
            // and would otherwise add the items a second time.
            ll_GoodsDetail.removeAllViews();

            if(details != null && !details.isEmpty()){
                addGoodsToLinearLayout(details);
            }

            tv_TotalQty.setText(String.valueOf(order.TotalQty));
            tv_NetAmt.setText(String.valueOf(order.NetAmt));
            tv_FreightAmt.setText(String.valueOf(order.FreightAmt));
            sv_Container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the order has route data, the "has route" label is shown and tapping the row opens
     * OrderExpressInfoActivity with the order code and the whole entity. Otherwise only the "no
     * route" label is shown and the row gets no listener.
     */
    private void initExpressInfo(OrderDetailEntity entity) {
        if (entity.OrderRoute != null) {
            tv_HasOrderRoute.setVisibility(View.VISIBLE);
            ll_OrderRoute.setOnClickListener(view -> {
                Intent intent = new Intent(OrderCommentDetailActivity.this, OrderExpressInfoActivity.class);
                intent.putExtra("OrderCode", entity.Order.OrderCode);
                intent.putExtra("OrderDetailEntity", entity);
                startActivity(intent);
            });
        }else {
            tv_NoOrderRoute.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates one row per detail item, in list order, and appends it to ll_GoodsDetail. Each
     * row's reply button keeps its own intent and bean.
     */
    private void addGoodsToLinearLayout(List<OrderDetailEntity.DetailBean> details) {
        int size = details.size();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            OrderDetailEntity.DetailBean bean = details.get(i);
            View goodsView = inflater.inflate(R.layout.mbs8_goods_reply_comment_item, null);
            AutoImageView iv_PicUrl = (AutoImageView) goodsView.findViewById(R.id.iv_PicUrl);
            TextView tv_StyleName = (TextView) goodsView.findViewById(R.id.tv_StyleName);
            TextView tv_Price = (TextView) goodsView.findViewById(R.id.tv_Price);
            TextView tv_WareCode = (TextView) goodsView.findViewById(R.id.tv_WareCode);
            TextView tv_Color_Spec_Qty = (TextView) goodsView.findViewById(R.id.tv_Color_Spec_Qty);
            LinearLayout ll_DiscountPrice = (LinearLayout) goodsView.findViewById(R.id.ll_DiscountPrice);
            TextView tv_DiscountPrice = (TextView) goodsView.findViewById(R.id.tv_DiscountPrice);
            TextView btn_ReplyComment = (TextView) goodsView.findViewById(R.id.btn_ReplyComment);
            LinearLayout ll_CommentPoint = (LinearLayout) goodsView.findViewById(R.id.ll_CommentPoint);
            TextView tv_DescribePoint = (TextView) goodsView.findViewById(R.id.tv_DescribePoint);
            TextView tv_ServicesPoint = (TextView) goodsView.findViewById(R.id.tv_ServicesPoint);
            TextView tv_LogisticsPoint = (TextView) goodsView.findViewById(R.id.tv_LogisticsPoint);
            LinearLayout ll_Comment = (LinearLayout) goodsView.findViewById(R.id.ll_Comment);
            LinearLayout ll_BuyerComment = (LinearLayout) goodsView.findViewById(R.id.ll_BuyerComment);
            TextView tv_CommentCreateTime = (TextView) goodsView.findViewById(R.id.tv_CommentCreateTime);
            TextView tv_Content = (TextView) goodsView.findViewById(R.id.tv_Content);
            LinearLayout ll_SellerComment = (LinearLayout) goodsView.findViewById(R.id.ll_SellerComment);
            TextView tv_ReplyCreateTime = (TextView) goodsView.findViewById(R.id.tv_ReplyCreateTime);
            TextView tv_Reply = (TextView) goodsView.findViewById(R.id.tv_Reply);

            ImageLoaderHelper.setHomePageImageWithBg(iv_PicUrl, bean.PicUrl);
            tv_StyleName.setText(bean.StyleName);
            tv_Price.setText(String.valueOf(bean.Price));
            tv_WareCode.setText(bean.WareCode);
            // Produces text such as "Red\t\tXL\t\t*2", where the quantity follows an asterisk.
            tv_Color_Spec_Qty.setText(bean.Color + "\t\t" + bean.Spec + "\t\t*" + bean.Qty);
            float difPrice;
            // The discount is the list price minus the real price. For example, Price 100 and
            // RealPrice 80 give 20, shown as "¥20.0". A difference of zero or less hides the
            // discount line.
            if ((difPrice = (float) (bean.Price - bean.RealPrice)) > 0) {
                ll_DiscountPrice.setVisibility(View.VISIBLE);
                tv_DiscountPrice.setText("¥" + difPrice);
            } else {
                ll_DiscountPrice.setVisibility(View.GONE);
            }

            // A new intent is made for each item, so the CommentId and GoodsBean extras of one row
            // never reach another row's reply screen.
            Intent intent = new Intent(OrderCommentDetailActivity.this, ReplyCommentActivity.class);

            OrderDetailEntity.DetailBean.CommentBean commentBean = bean.Comment;
            // With a comment, the three points and the comment text are shown and its id is put on
            // the reply intent. Without one, the whole comment block is hidden.
            if (commentBean != null) {
                ll_CommentPoint.setVisibility(View.VISIBLE);
                tv_DescribePoint.setText(commentBean.DescribePoint + "");
                tv_ServicesPoint.setText(commentBean.ServicesPoint + "");
                tv_LogisticsPoint.setText(commentBean.LogisticsPoint + "");
                tv_CommentCreateTime.setText(bean.Comment.CreateTime);
                tv_Content.setText(bean.Comment.Content);

                intent.putExtra("CommentId", commentBean.CommentID);
            } else {
                ll_Comment.setVisibility(View.GONE);
            }

            List<OrderDetailEntity.DetailBean.CommentReplysBean> replys = bean.CommentReplys;
            // Only the first reply is shown. Once any reply exists, the reply button is hidden, so
            // each item can be replied to only from the state with no replies.
            if (replys != null && !replys.isEmpty()) {
                OrderDetailEntity.DetailBean.CommentReplysBean replysBean = replys.get(0);
                tv_ReplyCreateTime.setText(replysBean.CreateTime);
                tv_Reply.setText(replysBean.Content);
                btn_ReplyComment.setVisibility(View.GONE);
            } else {
                ll_SellerComment.setVisibility(View.GONE);
                tv_Reply.setVisibility(View.GONE);
                btn_ReplyComment.setVisibility(View.VISIBLE);

                // The item itself is added to the intent when the button is clicked. Request code
                // 3333 is the one onActivityResult checks for.
                btn_ReplyComment.setOnClickListener(v -> {
                    intent.putExtra("GoodsBean", bean);
                    startActivityForResult(intent, 3333);
                });
            }
            ll_GoodsDetail.addView(goodsView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a reply screen started with 3333 reports success, and then reports
        // RESULT_OK to this screen's own caller so it can refresh too.
        if (resultCode == RESULT_OK && requestCode == 3333) {
            loadData();
            setResult(RESULT_OK,new Intent());
            LogUtils.e("devuser", "onActivityResult: ");
        }
    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("订单详情");
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

    /**
     * Only the back arrow is handled here; clicks on any other id are ignored.
     */
    private View.OnClickListener onClick = v -> {
        switch (v.getId()) {
            case R.id.iv_goback://返回事件
                finish();
                break;
        }
    };

    /**
     * Called directly only through the dispatcher, either when CALL_PHONE is already held or after
     * the user grants it.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void requestPermissionCallPhone() {
        LogUtils.i("requestPermissionCallPhone");
        // ACTION_CALL starts the call right away rather than opening the dialer, which is why the
        // CALL_PHONE permission is required.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mMobilePhone)));
    }

}
