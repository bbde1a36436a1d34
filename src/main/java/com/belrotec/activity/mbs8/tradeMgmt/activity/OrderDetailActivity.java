/*
 * Shows one trade order, or the refund request behind it, and offers the store actions that fit
 * its status. onCreate binds the views, and loadData sends one of two requests chosen by the
 * Status and CancelDelivery intent extras. mOrderDetailDataCallBack makes the same choice again,
 * parsing either an OrderDetailEntity for setUIText or a ReturnDetailEntity for setReturnUIText.
 * The status code indexes the label and colour arrays and decides which buttons, buyer panel,
 * refund block, logistics row and payment countdown appear. Each action button sends its own
 * request, whose callback dismisses the progress dialog and, on success, sets RESULT_OK and either
 * reloads through loadData or finishes. mMobilcPhone and the timer fields are shared by the click
 * handlers, the permission-gated dialer and onDestroy.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.adapter.GoodsListBAdapter;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.android.entity.mbs8.ReturnDetailEntity;
import com.belrotec.ui.CircularImage;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderDetailActivity extends MyStoreBaseActivity {
    private TextView tv_title, tv_btn;
    private View iv_goback;
    private ScrollView sv_Container;
    private LinearLayout ll_BtnContainer;
    private LinearLayout ll_OrderRoute;
    private LinearLayout ll_BuyerContainerTop;
    private LinearLayout ll_BuyerContainerBelow;
    private ListViewForScrollView listview_GoodsDetail;
    private TextView tv_NoOrderRoute;
    private TextView tv_HasOrderRoute;
    private ImageView iv_OrderRoute;
    private CircularImage iv_HeadPicPath;
    private TextView tv_CusName;
    private TextView tv_RemainSenond;
    private TextView tv_OrderCode;
    private ImageView iv_OrderChannel;
    private TextView tv_CreateTime;

    private TextView tv_Status;
    private TextView tv_TotalQty;
    private TextView tv_NetAmt;
    private TextView tv_FreightAmt;
    private Button btn_JumpLeft;
    private Button btn_JumpMiddle;
    private Button btn_JumpRight;
    /**
     * Indexed directly by the order status code, so codes run from 0 to 7. Index 5 is the refund
     * label, which setReturnUIText also relies on.
     */
    private String[] mStatusText = {"全部", "待付款", "待发货", "已发货", "待评价", "退款中", "已完成", "已关闭"};
    /**
     * Background colour for each status, matched index for index with mStatusText.
     */
    private int[] mStatusColor = {Color.parseColor("#000000"), Color.parseColor("#fbb95b"),
            Color.parseColor("#64c63f"), Color.parseColor("#4895dd"),
            Color.parseColor("#c943c6"), Color.parseColor("#dd2726"),
            Color.parseColor("#3ec3c0"), Color.parseColor("#aeaeae")};
    /**
     * Order status read from the Status extra, -1 when absent. Together with mCancelDelivery it
     * picks which request loadData sends and which parser the response goes to.
     */
    private int mStatus;
    /**
     * Read from the CancelDelivery extra, -1 when absent. A value of 0 together with status 5
     * selects the return-detail path. It is also passed to the goods adapter and checked when
     * deciding the refund fields and buttons.
     */
    private int mCancelDelivery;
    /**
     * Handles the response for both request kinds. It must recompute the same condition loadData
     * used, because the two responses are parsed by different parsers into different entities.
     */
    private FinalAjaxCallBack mOrderDetailDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("tradedev", "onFailure: " + t + errorNo + strMsg);
            Tools.ablishDialog();
            Toast.makeText(OrderDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);

            // 5: refund in progress before delivery, the response is a return detail
            int type = mStatus == 5 && mCancelDelivery == 0 ? 5 : 0;

            // Example: Status 5 with CancelDelivery 0 gives type 5 and parseReturnDetail. Status 5
            // with CancelDelivery 1, or any other status, gives 0 and parseOrderDetail.
            if (type != 5) {
                OrderDetailEntity orderDetailEntity =
                        Mbs8TradeMgmtParser.parseOrderDetail(OrderDetailActivity.this, arg0);
                // A null entity leaves the container and the button row hidden, so only the title
                // bar remains on screen.
                if (orderDetailEntity != null) {
                    setUIText(orderDetailEntity);
                }
            } else {
                ReturnDetailEntity returnDetailEntity =
                        Mbs8TradeMgmtParser.parseReturnDetail(OrderDetailActivity.this, arg0);
                if (returnDetailEntity != null) {
                    setReturnUIText(returnDetailEntity);
                }
            }
        }
    };

    /**
     * Starts the screen with no extras, so OrderCode is null and both status fields default to -1,
     * which takes the order-detail request path.
     */
    public static void launche(Context context) {
        final Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can only be requested before
        // content is added.
        initWindow();
        setContentView(R.layout.activity_mbs8_order_detail);
        initTitleBar();
        // initView ends by calling loadData, so the request is already in flight before initData
        // runs.
        initView();
        initData();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("订单详情");
        tv_btn.setText("");
        // The shared onClick listener maps this back arrow to finish().
        iv_goback.setOnClickListener(onClick);
    }

    private void initView() {
        sv_Container = (ScrollView) findById(R.id.sv_Container);
        ll_BtnContainer = (LinearLayout) findById(R.id.ll_BtnContainer);
        ll_OrderRoute = (LinearLayout) findById(R.id.ll_OrderRoute);
        ll_BuyerContainerTop = (LinearLayout) findById(R.id.ll_BuyerContainerTop);
        ll_BuyerContainerBelow = (LinearLayout) findById(R.id.ll_BuyerContainerBelow);
        listview_GoodsDetail = (ListViewForScrollView) findById(R.id.listview_GoodsDetail);
        tv_NoOrderRoute = (TextView) findById(R.id.tv_NoOrderRoute);
        tv_HasOrderRoute = (TextView) findById(R.id.tv_HasOrderRoute);
        iv_OrderRoute = (ImageView) findById(R.id.iv_OrderRoute);
        iv_HeadPicPath = (CircularImage) findById(R.id.iv_HeadPicPath);
        tv_CusName = (TextView) findById(R.id.tv_CusName);
        tv_RemainSenond = (TextView) findById(R.id.tv_RemainSenond);
        tv_OrderCode = (TextView) findById(R.id.tv_OrderCode);
        iv_OrderChannel = (ImageView) findById(R.id.iv_OrderChannel);
        tv_CreateTime = (TextView) findById(R.id.tv_CreateTime);
        tv_Status = (TextView) findById(R.id.tv_Status);
        tv_TotalQty = (TextView) findById(R.id.tv_TotalQty);
        tv_NetAmt = (TextView) findById(R.id.tv_NetAmt);
        tv_FreightAmt = (TextView) findById(R.id.tv_FreightAmt);
        btn_JumpLeft = (Button) findById(R.id.btn_JumpLeft);
        btn_JumpMiddle = (Button) findById(R.id.btn_JumpMiddle);
        btn_JumpRight = (Button) findById(R.id.btn_JumpRight);
        // Fetching starts only after every view field is bound, because the callbacks write into
        // these fields.
        loadData();
    }

    /**
     * Sends the detail request. It is reused to refresh after a successful cancel, after delivery
     * and after the express screen. Each call rereads the intent extras and reopens the progress
     * dialog that the callback later dismisses.
     */
    private void loadData() {
        /**
         * 默认隐藏：订单详情、按钮区域等，数据请求完成后显示
         */
        sv_Container.setVisibility(View.GONE);
        ll_BtnContainer.setVisibility(View.GONE);

        Tools.dialog(OrderDetailActivity.this);

        Intent intent = getIntent();
        String orderCode = intent.getStringExtra("OrderCode");
        mStatus = intent.getIntExtra("Status", -1);
        mCancelDelivery = intent.getIntExtra("CancelDelivery", -1);
        String cusCode = Tools.getCuscode(this);

        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObj = new JSONObject();

        // The return-detail body carries CusCode, Platform and OrderCode at the top level. The
        // order-detail body nests CusCode and Platform under Args and adds InitType. Both requests
        // report to the same callback.
        if (mStatus == 5 && mCancelDelivery == 0) {
            jsonObj.put("CusCode", cusCode);
            jsonObj.put("Platform", "11");
            jsonObj.put("OrderCode", orderCode);

            Mbs8TradeMgmtBusinessManager.getGetReturnDetail(OrderDetailActivity.this, jsonObj.toString(),
                    mOrderDetailDataCallBack);
        } else  {
            JSONObject args = new JSONObject();
            args.put("CusCode", cusCode);
            args.put("Platform", "11");
            jsonObj.put("Args", args);
            jsonObj.put("OrderCode", orderCode);
            jsonObj.put("InitType", "2");

            Mbs8TradeMgmtBusinessManager.getOrderDetail(OrderDetailActivity.this, jsonObj.toString(),
                    mOrderDetailDataCallBack);
        }

        LogUtils.e("BelrotecBug", "loadData: " + jsonObj.toString());
    }

    /**
     * Fills the page from a refund record: header, fixed refund status, buyer panel at the top,
     * service code and apply time, returned goods, and refund totals. When main is null nothing is
     * shown.
     */
    private void setReturnUIText(ReturnDetailEntity returnDetailEntity) {
        final ReturnDetailEntity.MainBean mainBean = returnDetailEntity.main;
        List<ReturnDetailEntity.SubListBean> subListBeans = returnDetailEntity.subList;

        if (mainBean != null) {
            Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                    .new_user_icon);
            ImageLoaderHelper.setImageWithBgDrawable(iv_HeadPicPath, mainBean.HeadPicPath,
                    defaultIcon, defaultIcon);
            tv_CusName.setText(mainBean.CusName);
            tv_OrderCode.setText(mainBean.OrderCode);
            tv_CreateTime.setText(mainBean.OrderDate);
            int[] channel = {R.drawable.store_order_tel_icon, R.drawable
                    .mbs8_store_order_computer_icon};
            // OrderChannel is expected to be 1 or 2, selecting the first or second icon. setUIText
            // uses the same lookup.
            iv_OrderChannel.setImageResource(channel[mainBean.OrderChannel - 1]);

            // The label and colour are fixed instead of read from the record, since this path is
            // only taken for status 5.
            tv_Status.setText("退款中");
            tv_Status.setBackgroundColor(mStatusColor[5]);

            int flag_check = mainBean.IsConfirmRefund;
            // The reject and agree buttons appear only while the refund is unconfirmed
            // (IsConfirmRefund 0) on an order whose delivery was not cancelled. Otherwise the
            // button row keeps the visibility loadData gave it.
            if (flag_check == 0 && mCancelDelivery == 0) {
                initJumpBtnFive(mainBean.ServiceCode);
            } else if (flag_check == 1 && mCancelDelivery == 1) {
                ll_BtnContainer.setVisibility(View.VISIBLE);
            }

            // Shown together with the top buyer panel, as initBuyerContainer also does for
            // statuses 2 to 6.
            findById(R.id.blanking_layout).setVisibility(View.VISIBLE);
            /**
             * 退款详情的买家信息显示在头部
             */
            TextView tv_Accepter = (TextView) ll_BuyerContainerTop.findViewById(R.id.tv_Accepter);
            TextView tv_MobilePhone = (TextView) ll_BuyerContainerTop.findViewById(R.id
                    .tv_MobilePhone);
            TextView tv_CallUp = (TextView) ll_BuyerContainerTop.findViewById(R.id.tv_CallUp);
            TextView tv_Address_PostCode = (TextView) ll_BuyerContainerTop.findViewById(R.id
                    .tv_Address_PostCode);
            tv_Accepter.setText(mainBean.Accepter);
            tv_MobilePhone.setText(mainBean.MobilePhone);
            tv_Address_PostCode.setText(mainBean.Address + "\t\t\t" + mainBean.PostCode);
            // Stores the number in mMobilcPhone before asking for CALL_PHONE.
            // requestPermissionCallPhone dials whatever that field holds when permission is
            // granted, which may happen after a system prompt.
            tv_CallUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拨打买家电话（需要拨号权限）
                    mMobilcPhone = mainBean.MobilePhone;
                    OrderDetailActivityPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(OrderDetailActivity
                            .this);
                }
            });
            ll_BuyerContainerTop.setVisibility(View.VISIBLE);

            TextView tv_ServiceCode = (TextView) findById(R.id.tv_ServiceCode);
            TextView tv_ApplyTime = (TextView) findById(R.id.tv_ApplyTime);
            tv_ServiceCode.setText(mainBean.ServiceCode);
            tv_ApplyTime.setText(mainBean.ServiceDate);
            LinearLayout ll_RefundContainer = (LinearLayout) findById(R.id.ll_RefundContainer);
            if (mCancelDelivery == 0) {
                ll_RefundContainer.setVisibility(View.VISIBLE);
            } else if (mCancelDelivery == 1) {
                ll_RefundContainer.setVisibility(View.GONE);
            }
            // Refund records have no payment countdown, so the countdown text is hidden.
            tv_RemainSenond.setVisibility(View.GONE);

            // Giving focus to the header before the list is filled keeps the ScrollView from
            // jumping down to the list when its rows are added.
            if (subListBeans != null && subListBeans.size() > 0) {
                RelativeLayout rl_top_bg = (RelativeLayout) findById(R.id.rl_top_bg);
                rl_top_bg.setFocusable(true);
                rl_top_bg.setFocusableInTouchMode(true);
                rl_top_bg.requestFocus();

                initReturnGoodsDetailList(mainBean.Status, subListBeans);
            }
            // Refund totals (returned quantity, refund total, additional cost) go into the same
            // three views as order totals. Prefixing an empty string turns each number into text.
            tv_TotalQty.setText("" + mainBean.RtnSumQty);
            tv_NetAmt.setText("" + mainBean.RtnTotal);
            tv_FreightAmt.setText("" + mainBean.SumAdditionalCost);

            // Revealed last, so the page appears only once every field is set.
            sv_Container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter with the two-argument GoodsListBAdapter constructor for return lines.
     * initGoodsDetailList uses the one that also takes the status and the cancel flag.
     */
    private void initReturnGoodsDetailList(int orderStatus, List<ReturnDetailEntity.SubListBean>
                                           subListBeans) {
        GoodsListBAdapter goodsListBAdapter = new GoodsListBAdapter(OrderDetailActivity.this,
                subListBeans);
        listview_GoodsDetail.setAdapter(goodsListBAdapter);
    }

    /**
     * Fills the page from an order record in five steps. Each step decides visibility from
     * orderBean.Status, so the status must be one of the codes 0 to 7 that index mStatusText.
     */
    private void setUIText(final OrderDetailEntity orderDetailEntity) {
        OrderDetailEntity.OrderBean orderBean = orderDetailEntity.Order;
        List<OrderDetailEntity.DetailBean> detailBeans = orderDetailEntity.Detail;

        if (orderBean != null) {
            Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                    .new_user_icon);
            ImageLoaderHelper.setImageWithBgDrawable(iv_HeadPicPath, orderBean.HeadPicPath,
                    defaultIcon, defaultIcon);

            tv_CusName.setText(orderBean.CusName);
            tv_OrderCode.setText(orderBean.OrderCode);
            tv_CreateTime.setText(orderBean.CreateTime);
            int[] channel = {R.drawable.store_order_tel_icon, R.drawable
                    .mbs8_store_order_computer_icon};
            iv_OrderChannel.setImageResource(channel[orderBean.OrderChannel - 1]);

            /**
             * （1）订单流程
             */
            initStatusUI(orderBean, detailBeans);

            /**
             * （2）买家信息
             */
            initBuyerContainer(orderBean);

            /**
             * （3）退款信息与待付款倒计时
             */
            initRefundContainer(orderBean);

            /**
             * （4）物流信息
             */
            final OrderDetailEntity.OrderRouteBean orderRoute = orderDetailEntity.OrderRoute;
            final int status = orderBean.Status;
            // Only statuses 3 to 6 show a logistics row. With a route, a click opens the express
            // screen under request code 6666, whose OK result reloads this page. Without one, the
            // no-route text is shown instead.
            switch (status) {
                case 3:
                case 4:
                case 5:
                case 6:
                    if (orderRoute != null) {
                        tv_HasOrderRoute.setVisibility(View.VISIBLE);
                        ll_OrderRoute.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailActivity.this,
                                        OrderExpressInfoActivity.class);
                                intent.putExtra("OrderCode", orderDetailEntity.Order.OrderCode);
                                // Passing the whole entity as an extra requires OrderDetailEntity
                                // to be Parcelable or Serializable.
                                intent.putExtra("OrderDetailEntity", orderDetailEntity);
                                startActivityForResult(intent, 6666);
                            }
                        });
                    } else {
                        tv_NoOrderRoute.setVisibility(View.VISIBLE);
                    }
                    ll_OrderRoute.setVisibility(View.VISIBLE);
                    break;
            }

            /**
             * （5）订单商品详情清单
             */
            if (detailBeans != null && detailBeans.size() > 0) {
                // Same focus step as on the refund page, keeping the scroll position at the top
                // while the goods list is filled.
                RelativeLayout rl_top_bg = (RelativeLayout) findById(R.id.rl_top_bg);
                rl_top_bg.setFocusable(true);
                rl_top_bg.setFocusableInTouchMode(true);
                rl_top_bg.requestFocus();

                initGoodsDetailList(orderBean.Status, detailBeans);
            }
            tv_TotalQty.setText("" + orderBean.TotalQty);
            tv_NetAmt.setText("" + orderBean.NetAmt);
            tv_FreightAmt.setText("" + orderBean.FreightAmt);

            sv_Container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the adapter the order status and mCancelDelivery along with the lines.
     */
    private void initGoodsDetailList(int orderStatus, List<OrderDetailEntity.DetailBean>
            detailBeans) {
        GoodsListBAdapter goodsListBAdapter = new GoodsListBAdapter(OrderDetailActivity.this,
                detailBeans, orderStatus, mCancelDelivery);

        listview_GoodsDetail.setAdapter(goodsListBAdapter);
    }

    /**
     * Shows service code and apply time only for status 5 when the delivery was not cancelled.
     * Starts the payment countdown only for status 1. Every other status hides both.
     */
    private void initRefundContainer(OrderDetailEntity.OrderBean orderBean) {
        final int status = orderBean.Status;
        LinearLayout ll_RefundContainer = (LinearLayout) findById(R.id.ll_RefundContainer);
        if (status == 5 && mCancelDelivery == 0) {
            TextView tv_ServiceCode = (TextView) findById(R.id.tv_ServiceCode);
            TextView tv_ApplyTime = (TextView) findById(R.id.tv_ApplyTime);
            tv_ServiceCode.setText(orderBean.ServiceCode);
            tv_ApplyTime.setText(orderBean.ApplyTime);
            ll_RefundContainer.setVisibility(View.VISIBLE);
        } else {
            ll_RefundContainer.setVisibility(View.GONE);
        }

        /**
         * 只有待付款的订单有倒计时
         */
        if (1 == status) {
            initTimeCountDown(orderBean);
            tv_RemainSenond.setVisibility(View.VISIBLE);
        } else {
            tv_RemainSenond.setVisibility(View.GONE);
        }
    }

    /**
     * Number dialed by requestPermissionCallPhone. It is written by initBuyerContainer and by the
     * refund page's call button.
     */
    private String mMobilcPhone;

    /**
     * Chooses where buyer details go: the lower panel for status 1 and 7, or the top panel for 2
     * to 6, with blanking_layout shown only in the top case. Any other status leaves both panels
     * hidden and wires no call button.
     */
    private void initBuyerContainer(OrderDetailEntity.OrderBean orderBean) {
        // Stored up front because the call button below only asks for permission and never sets
        // the number itself.
        mMobilcPhone = orderBean.MobilePhone;

        LinearLayout ll_BuyerContainer = null;
        switch (orderBean.Status) {
            case 1:
                ll_BuyerContainer = ll_BuyerContainerBelow;
                findById(R.id.blanking_layout).setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // 该状态下 买家信息显示在头部
                ll_BuyerContainer = ll_BuyerContainerTop;
                findById(R.id.blanking_layout).setVisibility(View.VISIBLE);
                break;
            case 7:
                ll_BuyerContainer = ll_BuyerContainerBelow;
                findById(R.id.blanking_layout).setVisibility(View.GONE);
                break;
        }
        if (ll_BuyerContainer != null) {
            TextView tv_Accepter = (TextView) ll_BuyerContainer.findViewById(R.id.tv_Accepter);
            TextView tv_MobilePhone = (TextView) ll_BuyerContainer.findViewById(R.id
                    .tv_MobilePhone);
            TextView tv_CallUp = (TextView) ll_BuyerContainer.findViewById(R.id.tv_CallUp);
            TextView tv_Address_PostCode = (TextView) ll_BuyerContainer.findViewById(R.id
                    .tv_Address_PostCode);
            tv_Accepter.setText(orderBean.Accepter);
            tv_MobilePhone.setText(orderBean.MobilePhone);
            tv_Address_PostCode.setText(orderBean.Address + "\t\t\t" + orderBean.PostCode);
            tv_CallUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailActivityPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(OrderDetailActivity
                            .this);

                }
            });
            ll_BuyerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the status badge and the action buttons. Status 5 and 7 hide the button row, while 0 or
     * an unlisted code leaves the row as it was.
     */
    private void initStatusUI(OrderDetailEntity.OrderBean orderBean, List<OrderDetailEntity
            .DetailBean> detailBeans) {
        final int status = orderBean.Status;
        // status must lie in 0 to 7, otherwise these array lookups throw.
        tv_Status.setText(mStatusText[status]);
        tv_Status.setBackgroundColor(mStatusColor[status]);

        /**
         * 按钮==订单状态（根据订单状态分别初始化订单状态右侧按钮）
         */
        switch (status) {
            case 1:
                initJumpBtnOne(orderBean.OrderCode);
                break;
            case 2:
                initJumpBtnTwo(detailBeans, orderBean.OrderCode);
                break;
            case 3:
                initJumpBtnThree(orderBean.ConsignCode);
                break;
            case 4:
                initJumpBtnFour(orderBean.OrderCode);
                break;
            case 5:
                ll_BtnContainer.setVisibility(View.GONE);
                break;
            case 6:
                initJumpBtnSix(orderBean.OrderCode);
                break;
            case 7:
                ll_BtnContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Drives the pending-payment countdown. It is cancelled when the count reaches zero or in
     * onDestroy.
     */
    Timer timer;
    /**
     * Seconds left. It is decremented once per tick, inside the UI-thread block.
     */
    int recLen = 0;

    /**
     * Counts RemainSenond down once per second and renders it as days, hours, minutes and seconds.
     * A value of zero or less starts no task, though a Timer is still created.
     */
    private void initTimeCountDown(OrderDetailEntity.OrderBean orderBean) {
        recLen = orderBean.RemainSenond;
        timer = new Timer();
        if (recLen > 0) {
            tv_RemainSenond.setVisibility(View.VISIBLE);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // tv_RemainSenond更新需要放到UI线程中，不然不会更新了
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // UI thread
                            // tv_RemainSenond是文本框
                            recLen--;
                            // formatElapsedTime gives MM:SS under an hour and H:MM:SS from an hour
                            // up, and the hour field is not capped at 24.
                            String remainSecond = DateUtils.formatElapsedTime(recLen);
                            String[] greSeconds = remainSecond.split(":");
                            // Example: 90061 seconds formats as 25:01:01 and splits into three
                            // parts. day = 25 / 24 = 1 and hour = 25 % 24 = 1, shown as
                            // 1天1时1分1秒关闭.
                            if (greSeconds.length == 3) {
                                int day = Integer.parseInt(greSeconds[0]) / 24;
                                int hour = Integer.parseInt(greSeconds[0]) % 24;
                                int minute = Integer.parseInt(greSeconds[1]);
                                int second = Integer.parseInt(greSeconds[2]);
                                if (day == 0) {
                                    tv_RemainSenond.setText(hour + "时" + minute + "分" + second +
                                            "秒关闭");
                                } else {
                                    tv_RemainSenond.setText(day + "天" + hour + "时" + minute + "分"
                                            + second + "秒关闭");
                                }
                            } else if (greSeconds.length == 2) {
                                // Under an hour, for example, 125 seconds gives 02:05, and
                                // parseInt drops the leading zeros, giving 2分5秒关闭.
                                int minute = Integer.parseInt(greSeconds[0]);
                                int second = Integer.parseInt(greSeconds[1]);
                                tv_RemainSenond.setText(minute + "分" + second + "秒关闭");
                            } else if (greSeconds.length == 1) {
                                int second = Integer.parseInt(greSeconds[0]);
                                tv_RemainSenond.setText(second + "秒关闭");
                            }

                            // The first tick runs with no delay and decrements before formatting,
                            // so the text starts one second below RemainSenond. At zero the last
                            // text is 0分0秒关闭. Then the timer stops, the text is hidden, and
                            // RESULT_OK is set for the opener without reloading this page.
                            if (recLen <= 0) {
                                timer.cancel();
                                tv_RemainSenond.setVisibility(View.GONE);
                                Tools.ablishDialog();
                                final Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                            }
                        }
                    });
                }
            };
            // Delay 0 and period 1000 ms: the first tick runs at once, then one follows every
            // second.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Awaiting payment: the middle button sends a reminder with RemindType 1, and the right button
     * cancels the order.
     */
    private void initJumpBtnOne(final String orderCode) {
        btn_JumpLeft.setVisibility(View.GONE);
        btn_JumpMiddle.setText("催付款");
        btn_JumpRight.setText("取消订单");
        btn_JumpMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderRemindData(orderCode, "1");
            }
        });
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCancelOrderData(orderCode);
            }
        });
        btn_JumpMiddle.setVisibility(View.VISIBLE);
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Awaiting delivery: the only button opens OrderDeliveryActivity with the order lines and code
     * under request code 5555. Its OK result makes onActivityResult pass RESULT_OK up and reload.
     */
    private void initJumpBtnTwo(final List<OrderDetailEntity.DetailBean> detailBeans, final String
            orderCode) {
        btn_JumpLeft.setVisibility(View.GONE);
        btn_JumpMiddle.setVisibility(View.GONE);
        btn_JumpRight.setText("发货");
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the parsed Detail list to be an ArrayList, since
                // putParcelableArrayListExtra accepts only that type.
                ArrayList<OrderDetailEntity.DetailBean> detailBeanArrayList = (ArrayList) detailBeans;
                Intent intent = new Intent(OrderDetailActivity.this, OrderDeliveryActivity.class);
                intent.putParcelableArrayListExtra("DetailArrayList", detailBeanArrayList);
                intent.putExtra("OrderCode", orderCode);
                startActivityForResult(intent, 5555);
            }
        });
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shipped: the button cancels the delivery by consign code, not by order code.
     */
    private void initJumpBtnThree(final String consignCode) {
        btn_JumpLeft.setVisibility(View.GONE);
        btn_JumpMiddle.setVisibility(View.GONE);
        btn_JumpRight.setText("取消配送");
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCancelDeliveryData(consignCode);
            }
        });
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Awaiting review: the button sends a reminder with RemindType 2.
     */
    private void initJumpBtnFour(final String orderCode) {
        btn_JumpLeft.setVisibility(View.GONE);
        btn_JumpMiddle.setVisibility(View.GONE);
        btn_JumpRight.setText("催好评");
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderRemindData(orderCode, "2");
            }
        });
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reached only from setReturnUIText. Both buttons act on the refund's service code: left
     * rejects and right agrees, and either callback finishes the screen on success. Only the
     * middle button is hidden, so the left one is shown here.
     */
    private void initJumpBtnFive(final String serviceCode) {
        btn_JumpMiddle.setVisibility(View.GONE);
        btn_JumpLeft.setText("拒绝退款");
        btn_JumpRight.setText("同意退款");
        btn_JumpLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReturnRejectData(serviceCode);
            }
        });
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReturnCommitData(serviceCode);
            }
        });
        btn_JumpLeft.setVisibility(View.VISIBLE);
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Status 6: the button sends a greeting reminder with RemindType 3.
     */
    private void initJumpBtnSix(final String orderCode) {
        btn_JumpLeft.setVisibility(View.GONE);
        btn_JumpMiddle.setVisibility(View.GONE);
        btn_JumpRight.setText("问候TA");
        btn_JumpRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderRemindData(orderCode, "3");
            }
        });
        btn_JumpRight.setVisibility(View.VISIBLE);
        ll_BtnContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only a true result from getBooleanAndStringResult sets RESULT_OK, so the opener sees a
     * change, and reloads this page. Otherwise the page stays as it is.
     */
    private FinalAjaxCallBack mCancelOrderDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(OrderDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);

            if (Mbs8BasePackageParser.getBooleanAndStringResult(OrderDetailActivity.this, arg0)) {
                final Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                loadData();
            }
        }
    };

    /**
     * Uses the same Args envelope as the order-detail request, plus the order code. The response
     * goes to mCancelOrderDataCallBack.
     */
    private void loadCancelOrderData(String OrderCode) {
        Tools.dialog(OrderDetailActivity.this, true);

        JSONObject jsonObj = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("CusCode", Tools.getCuscode(this));
        args.put("Platform", "11");
        jsonObj.put("Args", args);
        jsonObj.put("OrderCode", OrderCode);

        Mbs8TradeMgmtBusinessManager.getCancelOrder(this, jsonObj.toString(),
                mCancelOrderDataCallBack);
    }

    /**
     * A reminder changes nothing on the page, so success only hands the response to the parser,
     * with no reload and no result.
     */
    private FinalAjaxCallBack mOrderRemindDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(OrderDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);
            Mbs8BasePackageParser.getBooleanAndStringResult(OrderDetailActivity.this, arg0);
        }
    };

    /**
     * remindType is 1, 2 or 3, coming from the payment, review and greeting buttons respectively.
     */
    private void loadOrderRemindData(String OrderCode, String remindType) {
        Tools.dialog(OrderDetailActivity.this, true);
        JSONObject jsonObj = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("CusCode", Tools.getCuscode(this));
        args.put("Platform", "11");
        jsonObj.put("Args", args);
        jsonObj.put("OrderCode", OrderCode);
        jsonObj.put("RemindType", remindType);

        Mbs8TradeMgmtBusinessManager.getOrderRemind(this, jsonObj.toString(),
                mOrderRemindDataCallBack);

        LogUtils.e("BelrotecBug", "loadOrderRemindData: " + jsonObj.toString());
    }

    /**
     * Unlike the other failure handlers, this one reports through ToastUtil.failureLoading with
     * the error details.
     */
    private FinalAjaxCallBack mCancelDeliveryDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onFailure: " + t + errorNo + strMsg);
            ToastUtil.failureLoading(OrderDetailActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);
            if (Mbs8BasePackageParser.getBooleanAndStringResult(OrderDetailActivity.this, arg0)) {
                final Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                loadData();
            }
        }
    };

    /**
     * CancelReason is sent empty. With no network the request is skipped, so the dialog must be
     * dismissed here, because no callback will run.
     */
    private void loadCancelDeliveryData(String ConsignCode) {
        Tools.dialog(OrderDetailActivity.this, true);
        JSONObject jsonObj = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("CusCode", Tools.getCuscode(this));
        args.put("Platform", "11");
        jsonObj.put("Args", args);
        jsonObj.put("ConsignCode", ConsignCode);
        jsonObj.put("CancelReason", "");

        if(Tools.isNetworkAvailable(OrderDetailActivity.this)) {
            Mbs8TradeMgmtBusinessManager.getCancelDelivery(this, jsonObj.toString(),
                    mCancelDeliveryDataCallBack);
        } else {
            Tools.ablishDialog();
            ToastUtil.shortAlert(this, getString(R.string.mbs8_disable_network_hint));
        }

        LogUtils.e("BelrotecBug", "loadCancelDeliveryData: " + jsonObj.toString());
    }

    /**
     * On success it sets RESULT_OK and finishes the screen instead of reloading, because the
     * refund has been settled.
     */
    private FinalAjaxCallBack mReturnRejectDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onFailure: " + t + errorNo + strMsg);
            Toast.makeText(OrderDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);
            if (Mbs8BasePackageParser.getBooleanAndStringResult(OrderDetailActivity.this, arg0)) {
                final Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Return actions use the flat CusCode/Platform body keyed by ServiceCode, like the
     * return-detail request.
     */
    private void loadReturnRejectData(String serviceCode) {
        Tools.dialog(OrderDetailActivity.this, true);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("CusCode", Tools.getCuscode(this));
        jsonObj.put("Platform", "11");
        jsonObj.put("ServiceCode", serviceCode);

        Mbs8TradeMgmtBusinessManager.getReturnReject(this, jsonObj.toString(),
                mReturnRejectDataCallBack);

        LogUtils.e("BelrotecBug", "loadReturnRejectData: " + jsonObj.toString());
    }

    /**
     * Same handling as the reject callback: on success it sets RESULT_OK and closes the screen.
     */
    private FinalAjaxCallBack mReturnCommitDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onFailure: " + t + errorNo + strMsg);
            Toast.makeText(OrderDetailActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            Tools.ablishDialog();
            LogUtils.e("tradedev", "onSuccess: " + arg0);
            if (Mbs8BasePackageParser.getBooleanAndStringResult(OrderDetailActivity.this, arg0)) {
                final Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Agrees to the refund identified by serviceCode, reporting to mReturnCommitDataCallBack.
     */
    private void loadReturnCommitData(String serviceCode) {
        Tools.dialog(OrderDetailActivity.this, true);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("CusCode", Tools.getCuscode(this));
        jsonObj.put("Platform", "11");
        jsonObj.put("ServiceCode", serviceCode);

        Mbs8TradeMgmtBusinessManager.getReturnCommit(this, jsonObj.toString(),
                mReturnCommitDataCallBack);

        LogUtils.e("BelrotecBug", "loadReturnCommitData: " + jsonObj.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 5555:
                        // returned from delivery
                        setResult(Activity.RESULT_OK, new Intent());
                        loadData();
                        break;
                    case 6666:
                        // returned from express info
                        loadData();
                        break;
                    default:
                        break;
                }
            }
            break;
        }
    }

    /**
     * Click handler for the title bar; only the back arrow is wired to it.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    OrderDetailActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Runs only once CALL_PHONE is held, invoked through the permission dispatcher. ACTION_CALL
     * places the call directly, which is why the permission is required. It uses the number last
     * stored in mMobilcPhone.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void requestPermissionCallPhone() {
        // 直接拨打买家电话
        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mMobilcPhone));
        startActivity(dialIntent);
    }

    /**
     * Forwards the result to the dispatcher, so a grant from the system prompt reaches
     * requestPermissionCallPhone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(OrderDetailActivity
                .this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks post updates to a destroyed activity. timer
        // stays null when no status 1 order was shown.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Does nothing; the detail request was already sent from initView.
     */
    private void initData() {}
}
