/*
 * Shows one order's detail screen for the logged-in customer, along with the actions the server
 * allows on it. On each resume, a logged-in user triggers an AsyncTask that posts the order code
 * and the customer codes from the "user" preferences to the order detail service. The reply is
 * parsed into MyOrderDetailAnalysis and the screen is rebuilt: first the bottom buttons from the
 * returned action list, then a stack of panels appended to body in an order chosen by the status
 * value. For offline delivery, the address panel is swapped for a shop panel. The analysis object
 * and the panel view fields are shared state replaced on every load, and click handlers read them
 * when clicked, so they always use the latest reply. Order actions go through
 * OrderOperationHttpHelper or open other screens and show a non-cancelable progress dialog that
 * onPause hides.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.ant.liao.GifView.GifImageType;
import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.bargain.BargainActivity;
import com.belrotec.activity.bargain.MyOrderDetailActivityPercenter;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.member.dialog.OversellDialog;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.activity.shopping.OrderOperationHttpHelper;
import com.belrotec.android.bll.MyOrderAnalysis.Ware;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.bll.MyOrderDetailAnalysis.MyOrderDetailEntity;
import com.belrotec.android.bll.MyOrderDetailAnalysis.MyOrderDetailPromote;
import com.belrotec.android.bll.MyOrderDetailAnalysis.OrderRoutes;
import com.belrotec.android.bll.MyOrderDetailAnalysis.OrderTrades;
import com.belrotec.android.entity.ID_ValueBean;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.DialogOnBottomForAssortment;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.belrotec.wxapi.WXPayEntryActivity;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class MyOrderDetailActivity extends BaseBlankActivity {
    /**
     * Replaced by each successful load in DownLoadDataTask; every init*UI method and button
     * handler reads it without a null check, so they may only run after a load that produced a
     * detail entity.
     */
    private MyOrderDetailAnalysis mMyOrderDetailAnalysis;//数据分析类
    private Button button1;//右边的button
    private Button button2;//中的button
    private Button button3;//左边的button
    private LinearLayout body;

    private MyProgressDialog mDialog;
    private ImageView back_arrow;
    /**
     * Taken from the launch intent in onCreate and sent with the detail request and with every
     * order action.
     */
    String orderCode;
    /**
     * Read once in onCreate from the "user" preferences; DownLoadDataTask and the BuyAgain handler
     * read the same keys again at their own time instead of using these fields.
     */
    String cuscode;
    String encryptCusCode;

    private MyOrderDetailActivityPercenter percenter;
    private TextView text_orderCode;
    private TextView text_orderStatus;
    private TextView traceDesc;
    private TextView trace_createTime;
    private TextView accepter;
    private TextView shipper;
    private LinearLayout wares;
    private TextView total;
    private TextView postageAmt;
    private TextView disAmt;
    private TextView payAmt;
    private TextView unpaidAmt;
    private TextView createTime;
    private TextView postcode;
    private TextView deliveryWay;
    private TextView payType;
    private TextView isInvoice;
    private TextView text_invoiceTitle;
    private TextView text_invoiceContent;
    private TextView orderStatus;
    private TextView sendTime;
    private TextView payWay;
    private TextView orderPromotes;
    private TextView invoiceTitle;
    private TextView invoiceContent;
    private TextView price_name;

    private TextView shopName;
    private TextView shopAddress;
    private TextView shopTelephone;
    private ImageView shopMap;
    private ImageView telephone;
    /**
     * True between onStart and onStop; initOrderStatusUI only starts a Glide load while it is set.
     */
    private boolean mActive;
    /**
     * Puts the order code under the "orderCode" extra, which onCreate reads back with getExtras(),
     * so this is the entry point that guarantees the extra exists.
     */
    public static void launch(Context context, String orderCode) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, otherwise the framework
        // throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myorderdetail);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);

        body = (LinearLayout) findViewById(R.id.body);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        button3 = (Button) findViewById(R.id.button3);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(view -> finish());
        // getExtras() is null when the activity is started without extras, so any other way of
        // starting it must also put "orderCode".
        orderCode = getIntent().getExtras().getString("orderCode");
        SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = pref.getString("u_cuscode", "");
        encryptCusCode = pref.getString("u_cusdes", "");
        ImageLoaderHelper.createFB(this);

        // The timer is started in DownLoadDataTask.onPreExecute and cancelled in onPostExecute, so
        // end() only fires while a detail request is still outstanding when the timer runs out.
        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {
            @Override
            public void start() {
            }

            @Override
            public void progress(int time) {

            }

            @Override
            public void end() {
                // Tools.ablishDialog in onPostExecute, showNetData and onDestroy is the
                // counterpart that is called once the request ends.
                Tools.dialog(MyOrderDetailActivity.this);
            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Read by initOrderStatusUI to skip the Glide request when the activity is not started.
        mActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Order actions call showProgress and never hide it themselves; leaving the screen, for
        // example to the cashier or another activity, is what dismisses it here.
        hideProgress();
    }

    /**
     * The dialog is created once per activity and reused; setCancelable(false) means back cannot
     * dismiss it, so only hideProgress or onPause removes it.
     */
    public void showProgress() {
        if (mDialog == null) {
            mDialog = MyProgressDialog.getInstance(this);
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public void hideProgress() {
        MyProgressDialog.dismiss(mDialog);
    }

    /**
     * Only the completed, in-hand and shipped layouts call this, always after initOrderStatusUI,
     * because showNetData works on the GIF and image views that method finds.
     */
    private void JudgeIsToCut() {
        percenter = new MyOrderDetailActivityPercenter(this);
        percenter.getMessage(orderCode,cuscode,encryptCusCode);
    }
    /**
     * Both banner views belong to the latest status panel and are reassigned on every
     * initOrderStatusUI call.
     */
    private GifView mGifView;
    private ImageView mKanDanImageView;
    /**
     * Bargain link from the last showNetData reply; the banner click handlers read this field when
     * clicked, not when registered.
     */
    private String url;

    /**
     * Expects JSON whose "Body" value is itself a JSON string with "Data", "Code" and "Message"; a
     * missing key throws JSONException, which is caught, printed and ends with Tools.ablishDialog
     * like the normal path.
     */
    public void showNetData(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String body = object.getString("Body");
            JSONObject bodyObject = new JSONObject(body);
            url = bodyObject.getString("Data");

            String code = bodyObject.getString("Code");
            // The message is read only so that a reply without it fails like one without the other
            // keys; its value is discarded.
            bodyObject.getString("Message");
            Tools.ablishDialog();
            // Only a "Code" of "1" shows a banner; any other code leaves both banner views as the
            // status layout set them.
            if (url == null) {
                Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
            } else {
                if (code.equals("1")) {
                    // When a skin package is present, its "bargain_ad_png" drawable is shown in
                    // the plain image view and the GIF is hidden; otherwise the bundled GIF is
                    // used.
                    if (SkinUtils.hasSkinApk) {
                        mGifView.setVisibility(View.GONE);
                        mKanDanImageView.setVisibility(View.VISIBLE);
                        mKanDanImageView.setBackgroundDrawable(SkinUtils.getDrawable("bargain_ad_png"));

                        mKanDanImageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Uses the url field at click time, so a later reply changes the
                                // target of an existing banner.
                                BargainActivity.launch(MyOrderDetailActivity.this, orderCode, url);
                            }
                        });
                    } else {
                        mGifView.setVisibility(View.VISIBLE);
                        mKanDanImageView.setVisibility(View.GONE);
                        mGifView.setGifImage(R.drawable.bargain_ad);
                        // The GIF is drawn at the full default display width and a fixed height of
                        // 200, with COVER scaling.
                        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        int height = 200;
                        mGifView.setShowDimension(width, height);
                        mGifView.setGifImageType(GifImageType.COVER);

                        mGifView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                BargainActivity.launch(MyOrderDetailActivity.this, orderCode, url);
                            }
                        });

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Tools.ablishDialog();
        }
    }

    @Override
    protected void onResume() {
        // The payment success flag is only cleared here; the order state itself comes from the
        // reload below.
        if (WXPayEntryActivity.WEIXINPAY_ISSUCCESS) {
            WXPayEntryActivity.WEIXINPAY_ISSUCCESS = false;
        }
        // refresh relies on isUserLogin, so the login check runs first; every resume reloads the
        // order, which is how changes made on screens opened from here appear on return.
        checkLogin(true);
        refresh();
        super.onResume();
    }
    private void refresh() {

        // Without a logged-in user nothing is requested and body keeps whatever was shown before.
        if(!isUserLogin())
            return;

        alreadyLoadData = true;
        new DownLoadDataTask().execute();//网络加载数据

    }
    private class DownLoadDataTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            // Starts the timer whose end() callback was registered in onCreate.
            TimerCommonUtil.getInstance().timeStart(3);
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;

            // Without network access the task returns null and onPostExecute reports the order as
            // missing.
            if (Tools.isAccessNetwork(MyOrderDetailActivity.this)) {
                // The customer codes are read from preferences again on the worker thread rather
                // than taken from the fields set in onCreate.
                SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = pref.getString("u_cuscode", "");
                String encryptCusCode = pref.getString("u_cusdes", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("cuscode", cuscode);
                params.put("EncryptCusCode", encryptCusCode);
                params.put("orderCode", orderCode);
                // The last five arguments are API user, password and key string resources plus the
                // "OrderDetail" method name; a null result is treated like a missing order.
                jsonObject = AccessServer.postapi7(MyOrderDetailActivity.this, "https://api.store.example/service/invoke/", params, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.sporderapikey), "OrderDetail");
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Cancelled before the lifecycle checks, so the timer callback cannot fire for a
            // screen that is closing.
            TimerCommonUtil.getInstance().timeCancel();
            // A reply that arrives after finish() is dropped, so no views or Glide loads are
            // created for a closing activity.
            if(isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed()) {
                    return;
                }
            }
            // Called on every path that reaches the UI, including the missing-order toasts below.
            Tools.ablishDialog();
            if (jsonObject != null) {
                mMyOrderDetailAnalysis = new MyOrderDetailAnalysis();
                mMyOrderDetailAnalysis.parse(jsonObject);//json解析转换成MyOrderDetailEntity

                if (mMyOrderDetailAnalysis != null && mMyOrderDetailAnalysis.mMyOrderDetailEntity != null) {
                    // Buttons are set up before the panels because setOtherStyleButton, called at
                    // the end of several layouts, finds its button by the text initButton writes.
                    initOperateButton(mMyOrderDetailAnalysis.OrderActions);
                    //初始化内容
                    body.removeAllViews();
                    // The panels are appended to body, which was just emptied so a reload replaces
                    // them rather than adding more; the call order inside each layout method is
                    // the top-to-bottom order on screen.
                    switch (mMyOrderDetailAnalysis.mMyOrderDetailEntity.StatusValue) {
                        case "WaitPay":
                        case "O2OWaitPay":
                             //待支付
                            setWaitPayUI();
                            break;
                        case "InHand":
                             //备货中
                            setInHandUI();
                            break;
                        case "HaveSend":
                        case "O2OHavePay":
                            //已发货
                            setHaveSendUI();
                            break;
                        case "Completed":
                        case "O2OCompleted":
                            //已完成
                            setCompletedUI();
                            break;
                        case "Closed":
                        case "O2OClosed":
                            //已关闭
                            setClosedUI();
                            break;
                        // An unknown status leaves body empty while the bottom buttons are still
                        // configured.
                        default:
                            break ;
                    }
                    // An offline-delivery order still gets its status layout first; setO2OUI then
                    // replaces the address panel that layout added.
                    if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.IsOfflineSend == 1) {
                        setO2OUI();
                    }
                } else {
                    // Reached when parsing produced no detail entity; the old panels stay in body
                    // because removeAllViews was not called on this path.
                    Toast.makeText(MyOrderDetailActivity.this, "亲，订单不存在哦", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyOrderDetailActivity.this, "亲，订单不存在哦", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 根据状态初始化底部的按钮
     *
     * @param operates
     */
    private void initOperateButton(List<String> operates) {
        // Actions fill the buttons from the left: the first goes to button3, the second to button2
        // and the third to button1; a fourth or later action is ignored. A null list leaves all
        // three buttons as they were.
        if (operates != null) {
            // Example: ["Pay", "CloseOrder"] puts "去支付" on button3 and "取消订单" on button2, and the
            // size switch below hides button1.
            for (int i = 0; (i < operates.size()) && (i <= 2); i++) {
                switch (i) {
                    case 0: {
                        initButton(button3, operates.get(i));
                        break;
                    }
                    case 1: {
                        initButton(button2, operates.get(i));
                        break;
                    }
                    case 2: {
                        initButton(button1, operates.get(i));
                        break;
                    }
                    default:
                        break;
                }
            }
            // The cases fall through on purpose: size 0 hides all three buttons, 1 hides button2
            // and button1, 2 hides only button1, and three or more hides none.
            switch (operates.size()) {
                case 0: {
                    // INVISIBLE keeps the button's space, so the buttons that remain keep their
                    // positions.
                    button3.setVisibility(View.INVISIBLE);
                }
                case 1: {
                    button2.setVisibility(View.INVISIBLE);
                }
                case 2: {
                    button1.setVisibility(View.INVISIBLE);
                    break;
                }
                default: {
                    break;
                }

            }
        }
    }

    /**
     * 初始化按钮
     *
     * @param button
     * @param operate
     */
    private void initButton(Button button, String operate) {
        // Each known action makes the button visible, sets its label and replaces its listener; an
        // unknown action leaves the button's visibility, label and listener unchanged. The labels
        // double as keys for setOtherStyleButton, so changing one here must be matched there.
        switch (operate) {
            case "Pay": {
                button.setVisibility(View.VISIBLE);
                button.setText("去支付");
                // The description is the first ware's style name, with " 等" appended when there is
                // more than one ware, and empty when there are none.
                button.setOnClickListener(view -> {
                    //去支付
                    MyOrderDetailEntity orderDetailEntity = mMyOrderDetailAnalysis.mMyOrderDetailEntity;
                    String info = "";
                    if ((orderDetailEntity.Wares != null) && (orderDetailEntity.Wares.size() > 0)) {
                        if (orderDetailEntity.Wares.size() == 1) {
                            info = orderDetailEntity.Wares.get(0).StyleName;
                        } else {
                            info = orderDetailEntity.Wares.get(0).StyleName + " 等";
                        }
                    }
                    // UnpaidAmt is a string; a value of "12.5" becomes "12.50", while a
                    // non-numeric value makes Double.valueOf throw inside the click handler.
                    String total = String.format("%.2f", Double.valueOf(orderDetailEntity.UnpaidAmt));
                    CashierActivity.launch(MyOrderDetailActivity.this, orderDetailEntity.OrderCode, total, "", "", orderDetailEntity.PayTypeCode, info);
                });
                break;
            }
            case "CloseOrder": {
                button.setVisibility(View.VISIBLE);
                button.setText("取消订单");
                // A new listener is created on each load, and its constructor already builds the
                // reason dialog.
                button.setOnClickListener(new OnCancelOrderListener());

                break;
            }
            case "EditOrder": {
                button.setVisibility(View.VISIBLE);
                button.setText("修改订单");
                button.setOnClickListener(v -> {
                    // Asks for confirmation first because modifying the order clears the cart;
                    // only the positive button sends the request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderDetailActivity.this);
                    builder.setTitle("温馨提示").setMessage("修改订单将会清空购物车，继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderOperationHttpHelper helper = new OrderOperationHttpHelper(MyOrderDetailActivity.this);
                            helper.requestModifyOrderdata(orderCode, cuscode, encryptCusCode);
                            dialog.dismiss();
                            // The progress dialog stays up until the activity pauses, as nothing
                            // here hides it when the request ends.
                            showProgress();
                        }
                    }).setNegativeButton("取消", null);
                    builder.show();
                });

                break;
            }
            case "DeleteOrder": {
                button.setVisibility(View.VISIBLE);
                button.setText("删除订单");
                button.setOnClickListener(v -> {

                    // Unlike "EditOrder", delete sends the request on the first tap with no
                    // confirmation step.
                    OrderOperationHttpHelper helper = new OrderOperationHttpHelper(MyOrderDetailActivity.this);
                    helper.deleteOrder(orderCode, cuscode, encryptCusCode);
                    showProgress();

                });
                break;
            }
            case "Returns": {
                button.setVisibility(View.VISIBLE);
                button.setText("退换货");
                button.setOnClickListener(view -> {
                    //填写退换货信息
                    Intent intent = new Intent(MyOrderDetailActivity.this, ReturnAndChangeSeletedActivity.class);
                    // The return and exchange screen gets only the order code and loads everything
                    // else itself.
                    intent.putExtra("orderCode", orderCode);
                    startActivity(intent);
                });
                break;
            }
            case "BuyAgain": {
                button.setVisibility(View.VISIBLE);
                button.setText("再次购买");
                button.setOnClickListener(view -> {
                    ArrayList<Ware> oversellList = new ArrayList<Ware>();
                    MyOrderDetailEntity order = mMyOrderDetailAnalysis.mMyOrderDetailEntity;
                    // A ware is treated as unavailable when it is not sold online or is a gift. If
                    // every ware is unavailable, the dialog opens without a list. If only some
                    // are, it opens with the list. Only when none are is the order added to the
                    // cart. An order without a ware list has nothing that can be added.
                    if (order.Wares == null) {
                        OversellDialog.launch((Activity) view.getContext());
                        return;
                    }
                    for (Ware ware : order.Wares) {
                        if ((ware.IsWebSale == 0) || (ware.IsGift ==1)) {
                            oversellList.add(ware);
                        }
                    }
                    if (oversellList.size() == order.Wares.size()) {
                        OversellDialog.launch((Activity) view.getContext());
                    } else if (oversellList.size() > 0) {
                        OversellDialog.launch((Activity) view.getContext(), order.OrderCode, oversellList);
                    } else {
                        // The customer codes are re-read from preferences through the clicked
                        // view's context instead of using the cuscode fields.
                        SharedPreferences pref = view.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                        String cusCode = pref.getString("u_cuscode", "");
                        String encryptCusCode = pref.getString("u_cusdes", "");
                        new OrderOperationHttpHelper((Activity) view.getContext()).addOrderToCart(cusCode, encryptCusCode, order.OrderCode);
                        showProgress();
                    }
                });

                break;
            }
            case "LogisticsTrade": {
                button.setVisibility(View.VISIBLE);
                button.setText("物流跟踪");
                button.setOnClickListener(view -> {
                    Intent intent = new Intent(MyOrderDetailActivity.this, TraceActivity.class);
                    // The casts only check at runtime that the lists are ArrayLists, so the parsed
                    // lists must be ArrayList instances whose elements are Parcelable, or building
                    // the intent fails.
                    intent.putParcelableArrayListExtra("OrderPsInfos", (ArrayList<? extends Parcelable>) mMyOrderDetailAnalysis.orderPsInfos);
                    intent.putParcelableArrayListExtra("Wares", (ArrayList<? extends Parcelable>) mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares);
                    intent.putExtra("ShipperName", mMyOrderDetailAnalysis.mMyOrderDetailEntity.ShipperName);
                    intent.putExtra("orderStatus", mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus);
                    // Both trace actions open the same screen; "showType" tells it whether it got
                    // package routes ("OrderPsInfos") or order trace entries ("OrderTrace").
                    intent.putExtra("intentType", 1);
                    intent.putExtra("showType", "LogisticsTrade");
                    startActivity(intent);
                });
                break;
            }
            case "OrderTrace": {
                button.setVisibility(View.VISIBLE);
                button.setText("订单跟踪");
                button.setOnClickListener(view -> {
                    Intent intent = new Intent(MyOrderDetailActivity.this, TraceActivity.class);
                    intent.putParcelableArrayListExtra("OrderTrace", (ArrayList<? extends Parcelable>) mMyOrderDetailAnalysis.orderTrades);
                    intent.putParcelableArrayListExtra("Wares", (ArrayList<? extends Parcelable>) mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares);
                    intent.putExtra("ShipperName", mMyOrderDetailAnalysis.mMyOrderDetailEntity.ShipperName);
                    intent.putExtra("orderStatus", mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus);
                    intent.putExtra("intentType", 1);
                    intent.putExtra("showType", "OrderTrace");
                    startActivity(intent);
                });
                break;
            }
            default:
                break ;
        }
    }

    /**
     * Holds the reason list and the bottom dialog for one load's cancel button; the chosen reason
     * is kept between openings of the dialog.
     */
    private class OnCancelOrderListener implements OnClickListener {

        /**
         * The index of each entry matches the position of its label in the dialog's string array,
         * which is how onListItemClick maps a tapped row back to a reason.
         */
        private ArrayList<ID_ValueBean> list;
        private DialogOnBottomForAssortment dialog;
        /**
         * Sent with the cancel request as both its text and its code.
         */
        private ID_ValueBean isCheckReason;

        public OnCancelOrderListener() {
            list = new ArrayList<>();

            ID_ValueBean b = new ID_ValueBean();
            b.Code = "1";
            b.id = "1";
            b.value = "不支持货到付款";
            list.add(b);

            b = new ID_ValueBean();
            b.Code = "2";
            b.id = "2";
            b.value = "有缺货商品";
            list.add(b);

            b = new ID_ValueBean();
            b.Code = "3";
            b.id = "3";
            b.value = "修改订单";
            list.add(b);

            b = new ID_ValueBean();
            b.Code = "4";
            b.id = "4";
            b.value = "重复订购";
            list.add(b);

            b = new ID_ValueBean();
            // The codes are not contiguous: this last entry uses "6", and no entry uses "5".
            b.Code = "6";
            b.id = "6";
            b.value = "其它";
            list.add(b);

            // Defaults to the first reason, so confirming without tapping a row cancels with
            // "不支持货到付款" and code "1".
            isCheckReason = list.get(0);
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = list.get(i).value;
            }

            dialog = new DialogOnBottomForAssortment(MyOrderDetailActivity.this,
                    strings, "选择取消订单原因");
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                // Anchored to the body layout at the bottom center with no offset.
                dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);

                // The listeners are registered again on every tap; each registration replaces the
                // previous one instead of adding another.
                dialog.setOnListItemClick(position -> {
                    isCheckReason = list.get(position);
                });

                // The cancel request reads the codes from the activity at confirmation time, along
                // with whichever reason was last chosen.
                dialog.setOnClickOKListener(() -> {
                    OrderOperationHttpHelper helper = new OrderOperationHttpHelper(getActivity());
                    helper.cancelOrder(getActivity().cuscode, getActivity().encryptCusCode, getActivity().orderCode, isCheckReason.value, isCheckReason.Code);
                    getActivity().showProgress();
                });
            }
        }

        /**
         * Gives the lambdas a short reference to the enclosing activity instead of repeating the
         * qualified this.
         */
        private MyOrderDetailActivity getActivity() {
            return MyOrderDetailActivity.this;
        }
    }

    /**
     * 其他的按钮的样式
     *
     * @param value
     */
    private void setOtherStyleButton(String value) {
        // Matches by label, checking button1, then button2, then button3, and restyles only the
        // first match; no match changes nothing.
        if (value.contentEquals(button1.getText())) {
            setOtherStyle(button1);
        } else if (value.contentEquals(button2.getText())) {
            setOtherStyle(button2);
        } else if (value.contentEquals(button3.getText())) {
            setOtherStyle(button3);
        }
    }

    /**
     * 其他的按钮的样式
     *
     * @param button
     */
    private void setOtherStyle(Button button) {
        // The text colors come from a selector stored as a drawable resource and loaded as a color
        // state list; the background uses the matching selector.
        ColorStateList csl = getResources().getColorStateList(R.drawable.button_text_selector2);
        if (csl != null) {
            button.setTextColor(csl);
        }
        button.setBackgroundResource(R.drawable.button_selector2);
    }

    /**
     * Unpaid orders show the extra message panel instead of the recipient panel and restyle the
     * pay button.
     */
    private void setWaitPayUI() {
        initOrderStatusUI();//OrderDetailinitOrderStatusUI
        initAddressUI();//OrderDetailinitAddressUI
        initWaresUI();//OrderDetailinitWaresUI
        contactService();
        initExtraMsgUI();
        initBillUI();//OrderDetailinitBillUI
        setOtherStyleButton("去支付");
    }

    /**
     * Completed orders restyle no button but request the bargain banner.
     */
    private void setCompletedUI() {
        initOrderStatusUI();
        initAddressUI();
        initWaresUI();
        contactService();
        initAccepterUI();//OrderDetailinitAccepterUI
        initBillUI();
        // Called last so the status panel, and with it the banner views, already exist.
        JudgeIsToCut();
    }

    /**
     * In-hand orders add the single latest trace entry after the status panel, restyle the order
     * trace button and request the banner.
     */
    private void setInHandUI() {
        initOrderStatusUI();
        initOrderTradesUI();//OrderDetailinitOrderTradesUI
        initAddressUI();
        initWaresUI();
        contactService();
        initAccepterUI();
        initBillUI();
        setOtherStyleButton("订单跟踪");
        JudgeIsToCut();
    }

    /**
     * Shipped orders add one panel per package after the status panel and restyle the logistics
     * button.
     */
    private void setHaveSendUI() {
        initOrderStatusUI();
        initOrderRoutesUI();//OrderDetailinitOrderRoutesUI
        initAddressUI();
        initWaresUI();
        contactService();
        initAccepterUI();
        initBillUI();
        setOtherStyleButton("物流跟踪");
        JudgeIsToCut();
    }

    /**
     * Closed orders use the same panels as unpaid ones and restyle the buy-again button.
     */
    private void setClosedUI() {
        initOrderStatusUI();
        initAddressUI();
        initWaresUI();
        contactService();
        initExtraMsgUI();
        initBillUI();
        setOtherStyleButton("再次购买");
    }

    @SuppressLint("SetTextI18n")
    private void initOrderStatusUI() {
        // The layout is inflated and its views are stored before the lifecycle checks, so
        // showNetData can still find the banner views even when this method returns early.
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_orderstatus, null);
        text_orderCode = (TextView) view.findViewById(R.id.orderCode);
        text_orderStatus = (TextView) view.findViewById(R.id.orderStatus);
        mGifView = (GifView) view.findViewById(R.id.order_detail_gifview);
        mKanDanImageView = (ImageView) view.findViewById(R.id.order_detail_imageview);

        // Returning here also skips adding the panel to body; Glide.with refuses a destroyed
        // activity, which is what these checks prevent.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        try{
            // The same bargain GIF is loaded into the image view as a placeholder banner; a Glide
            // failure is only logged, so the rest of the panel is still built.
            if (mActive) {
                Glide.with(MyOrderDetailActivity.this).load(R.drawable.bargain_ad).asGif().into(mKanDanImageView);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
        // Shows the order code and the server's status text, not the status value used by the
        // switch.
        text_orderCode.setText("订单编号：" + mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderCode);
        text_orderStatus.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus);
        body.addView(view);
    }

    /**
     * 包裹的ui
     */
    private void initOrderRoutesUI() {
        // A null package list adds nothing; an empty list also adds nothing because the loop does
        // not run.
        if (mMyOrderDetailAnalysis.orderPsInfos != null) {

        // traceDesc and trace_createTime are overwritten on each pass, so afterwards they point at
        // the last package's panel.
        for (int i = 0; i < mMyOrderDetailAnalysis.orderPsInfos.size(); i++) {
            View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_ordertrades, null);
            traceDesc = (TextView) view.findViewById(R.id.traceDesc);
            trace_createTime = (TextView) view.findViewById(R.id.trace_createTime);

            /**包裹标识控件*/
            TextView baoguo_tab = (TextView) view.findViewById(R.id.baoguo_tab);

            // Tabs appear only when there are at least two packages; only the first three get a
            // label, so a fourth package shows the tab with the layout's own text.
            if (mMyOrderDetailAnalysis.orderPsInfos.size() > 1) {
                baoguo_tab.setVisibility(View.VISIBLE);
                switch (i) {
                    case 0:
                        baoguo_tab.setText("包裹一");
                        break;
                    case 1:
                        baoguo_tab.setText("包裹二");
                        break;
                    case 2:
                        baoguo_tab.setText("包裹三");
                        break;

                    default:
                        break;
                }
            } else {
                baoguo_tab.setVisibility(View.GONE);
            }
            // Status values other than "InHand" and "HaveSend", such as "O2OHavePay", add the
            // package panels with no trace text.
            if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.StatusValue.equals("InHand")) {
                if (mMyOrderDetailAnalysis.orderTrades != null && mMyOrderDetailAnalysis.orderTrades.size() > 0) {
                    OrderTrades trades = mMyOrderDetailAnalysis.orderTrades.get(0);
                    traceDesc.setText(trades.TraceDesc);
                    trace_createTime.setText(trades.CreateTime);
                } else {
                    if (mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes != null && mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes.size() > 0) {
                        OrderRoutes routes = mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes.get(0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(routes.RouteDesc);
                        // The literal text "null" marks a missing contact name or phone; a real
                        // null field would throw here. Example: RouteDesc "已揽收", LinkMan "null",
                        // LinkPhone "123" produces "已揽收\t电话：123".
                        if (!routes.LinkMan.equals("null")) {
                            sb.append("\t");
                            sb.append(routes.LinkMan);
                        }
                        if (!routes.LinkPhone.equals("null")) {
                            sb.append("\t电话：");
                            sb.append(routes.LinkPhone);
                        }
                        traceDesc.setText(sb.toString());
                        trace_createTime.setText(routes.PsTime);
                    }
                }
            } else if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.StatusValue.equals("HaveSend")) {
                // A shipped order prefers this package's newest route and falls back to the first
                // order trace entry; for "InHand" the priority is the other way round.
                if (mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes != null && mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes.size() > 0) {
                    OrderRoutes routes = mMyOrderDetailAnalysis.orderPsInfos.get(i).orderRoutes.get(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(routes.RouteDesc);
                    if (!routes.LinkMan.equals("null")) {
                        sb.append("\t");
                        sb.append(routes.LinkMan);
                    }
                    if (!routes.LinkPhone.equals("null")) {
                        sb.append("\t电话：");
                        sb.append(routes.LinkPhone);
                    }
                    traceDesc.setText(sb.toString());
                    trace_createTime.setText(routes.PsTime);
                } else {
                    // When neither source has data, the panel keeps the layout's default texts.
                    if (mMyOrderDetailAnalysis.orderTrades != null && mMyOrderDetailAnalysis.orderTrades.size() > 0) {
                        OrderTrades trades = mMyOrderDetailAnalysis.orderTrades.get(0);
                        traceDesc.setText(trades.TraceDesc);
                        trace_createTime.setText(trades.CreateTime);
                    }
                }
            }
            body.addView(view);
        }
        }
    }

    /**
     * 没有包裹的ui
     */
    private void initOrderTradesUI() {
        // Only the first trace entry is shown; a missing or empty list adds no panel at all.
        if(mMyOrderDetailAnalysis == null || mMyOrderDetailAnalysis.orderTrades == null || mMyOrderDetailAnalysis.orderTrades.size() == 0) {
            return ;
        }

        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_ordertrades, null);
        traceDesc = (TextView) view.findViewById(R.id.traceDesc);
        trace_createTime = (TextView) view.findViewById(R.id.trace_createTime);
        traceDesc.setText(mMyOrderDetailAnalysis.orderTrades.get(0).TraceDesc);
        trace_createTime.setText(mMyOrderDetailAnalysis.orderTrades.get(0).CreateTime);

        body.addView(view);

    }

    @SuppressLint("SetTextI18n")
    private void initAddressUI() {
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_address, null);
        accepter = (TextView) view.findViewById(R.id.accepter);
        // Null fields are concatenated as the text "null"; the name and phone are separated by a
        // tab, and the address parts follow on a second line with no separators between them.
        accepter.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.Accepter + "\t" + mMyOrderDetailAnalysis.mMyOrderDetailEntity.MobilePhone +
                "\n" + mMyOrderDetailAnalysis.mMyOrderDetailEntity.Province + mMyOrderDetailAnalysis.mMyOrderDetailEntity.City + mMyOrderDetailAnalysis.mMyOrderDetailEntity.District + mMyOrderDetailAnalysis.mMyOrderDetailEntity.Address + "\t"
                + mMyOrderDetailAnalysis.mMyOrderDetailEntity.PostCode);

        // Offline-delivery orders show this panel at half opacity; setO2OUI relies on that for the
        // panel it appends after the shop panel.
        if(mMyOrderDetailAnalysis.mMyOrderDetailEntity.IsOfflineSend == 1){
            view.setAlpha(0.5f);
        }


        body.addView(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void initWaresUI() {
        //订单商品展示UI
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_wares, null);
        shipper = (TextView) view.findViewById(R.id.shipper);
        wares = (LinearLayout) view.findViewById(R.id.wares);
        // Reads the detail entity before the null check below, so this method already depends on
        // the caller having checked it.
        shipper.setText("由 " + mMyOrderDetailAnalysis.mMyOrderDetailEntity.ShipperName + " 发货的商品");

        // Without a ware list, the panel shows only the shipper line.
        if(mMyOrderDetailAnalysis.mMyOrderDetailEntity != null && mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares != null){
        for (Ware ware : mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares) {
            View wareView = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorder_productitem, null);
            ImageView mImageView = (ImageView) wareView.findViewById(R.id.image);


            // The image URL is the style picture path concatenated with the ware path; the same
            // drawable is shown while loading and on failure.
            Glide.with(MyOrderDetailActivity.this).load(ware.StylePicPath + ware.WareUrl).placeholder(getResources().getDrawable(R.drawable.d90x122)).error(getResources().getDrawable(R.drawable.d90x122)).into(mImageView);

            // Both the picture and the name open the product screen for the ware's style code.
            mImageView.setOnClickListener(new OnWareItemClickListener(ware.StyleCode));
            TextView productName = (TextView) wareView.findViewById(R.id.productname);
            productName.setText(ware.StyleName);
            productName.setOnClickListener(new OnWareItemClickListener(ware.StyleCode));
            TextView productAttr = (TextView) wareView.findViewById(R.id.productattr);
            // For example, color "红", spec "M" and quantity 2 display as "红 M *2".
            productAttr.setText(ware.ColorName + " " + ware.SpecName + " *" + ware.Qty);
            TextView productPrice = (TextView) wareView.findViewById(R.id.productprice);
            // Amt is a string; "59" displays as "￥59.00", and a non-numeric value throws while
            // building the list.
            productPrice.setText("￥" + String.format("%.2f", Double.valueOf(ware.Amt)));


            TextView txt_oversea = (TextView)wareView.findViewById(R.id.txt_oversea);
            // The oversea label comes from the order, not the ware, so every ware row shows the
            // same label or none; the text "null" counts as absent.
            if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.OverseaIcon != null && !mMyOrderDetailAnalysis.mMyOrderDetailEntity.OverseaIcon.equals("null")) {
                txt_oversea.setVisibility(View.VISIBLE);
                txt_oversea.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.OverseaIcon);
            } else {
                txt_oversea.setVisibility(View.GONE);
            }


            Button qupingjia = (Button) wareView.findViewById(R.id.qupingjia);
            // The lambda keeps this iteration's ware, so each evaluation button opens the form for
            // its own ware.
            if (ware.NeedEvalution == 1) {
                qupingjia.setVisibility(View.VISIBLE);
                qupingjia.setOnClickListener(v -> {
                    // 去评价 是否去评价
                    Intent intent = new Intent(MyOrderDetailActivity.this, EvalutionAttrListActivity.class);
                    intent.putExtra("ware", ware);
                    intent.putExtra("OrderCode", mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderCode);
                    // No result handling is needed here because onResume reloads the whole order
                    // when the form closes.
                    startActivityForResult(intent, 0x00);
                });
            } else {
                qupingjia.setVisibility(View.GONE);
                qupingjia.setOnClickListener(null);
            }
            TextView gp_tips = (TextView) wareView.findViewById(R.id.tv_gp_tips);
            // The group-buy hint is also an order-level flag and is shown on every ware row alike.
            if(mMyOrderDetailAnalysis.mMyOrderDetailEntity.IsGBuying == 1){//拼单商品
                gp_tips.setVisibility(View.VISIBLE);
            }else{
                gp_tips.setVisibility(View.GONE);
            }
            wares.addView(wareView);
        }
        }
        body.addView(view);
    }

    private void contactService(){
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.comment_order_detail_item_view, null);
        LinearLayout contact_service_root_view = (LinearLayout) view.findViewById(R.id.ll_contact_service_root_view);
        View contactServiceView = view.findViewById(R.id.contact_service_view);
        LinearLayout ll_contact_seller = (LinearLayout) view.findViewById(R.id.ll_contact_seller);

        //topMargin -- 10dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contact_service_root_view.getLayoutParams();

        // Sets a 10dp top margin converted to pixels for the current screen density.
        params.topMargin = DensityUtil.dip2px(MyOrderDetailActivity.this, 10);
        contact_service_root_view.setLayoutParams(params);

        SharedPreferences shop = getSharedPreferences("shop_service", Context.MODE_PRIVATE);

        /*在线客服统一接口*/
        String AllCustomerServiceV2 = shop.getString("AllCustomerServiceV2", "0");

        // The online service and contact-seller entries only show when the "shop_service"
        // preference "AllCustomerServiceV2" is "1"; a missing value defaults to "0" and hides
        // them.
        if (AllCustomerServiceV2.equalsIgnoreCase("1")) {//活动开启状态
            //在线客服，联系卖家
            contactServiceView.setVisibility(View.VISIBLE);
            ll_contact_seller.setVisibility(View.VISIBLE);

        } else {
            contactServiceView.setVisibility(View.GONE);
            ll_contact_seller.setVisibility(View.GONE);

        }

        ll_contact_seller.setOnClickListener(v -> {
            // The conversation card is built from the first ware only; an order without wares gets
            // the busy toast instead.
            if(mMyOrderDetailAnalysis != null && mMyOrderDetailAnalysis.mMyOrderDetailEntity != null &&
                    mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares != null && mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares.size() > 0){
                Ware w = mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares.get(0);
                String skillGroupId = mMyOrderDetailAnalysis.mMyOrderDetailEntity.SkillGroupID;

                // Without a skill group ID, the conversation is not started and the busy toast is
                // shown.
                if(Tools.isAllNotNull(w, skillGroupId)){
                    // The unit price is the line amount divided by the quantity in float
                    // arithmetic; for example, Amt "99.9" and Qty 2 give 49.95, which formatPrice
                    // turns into "49.95".
                    float price = Float.parseFloat(w.Amt) / w.Qty;
                    String s = formatPrice(price);

                    ImBean bean = new ImBean()
                            .setImgurl(w.StylePicPath + w.WareUrl)
                            .setStylecode(w.StyleCode)
                            .setPrice(s)
                            .setStylename(w.StyleName)
                            .setCustomerServiceId(skillGroupId)
                            .setCustomerName(mMyOrderDetailAnalysis.mMyOrderDetailEntity.ShipperName)
                            .setOrderCode(mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderCode)
                            .setOrderStatus(mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus)
                            .setOrderTime(mMyOrderDetailAnalysis.mMyOrderDetailEntity.CreateTime)
                            .setOrderType(0);

                    // The order fields on the card let the service side see which order the chat
                    // is about; order type 0 is fixed here.
                    ImUtils.getInstance().startConversation(MyOrderDetailActivity.this, bean);
                }else{
                    ToastUtil.shortAlert(MyOrderDetailActivity.this,"客服正忙,请稍后再联系~");
                }
            }else{
                ToastUtil.shortAlert(MyOrderDetailActivity.this,"客服正忙,请稍后再联系~");
            }
        });

        view.findViewById(R.id.ll_phone_seller).setOnClickListener(v -> {
            // ACTION_CALL dials immediately and needs the CALL_PHONE permission; the shop panel's
            // phone icon uses ACTION_DIAL, which needs none.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
            // When the permission is missing, a toast is shown and no permission request is made,
            // so the call never starts.
            if (ActivityCompat.checkSelfPermission(MyOrderDetailActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                ToastUtil.shortAlert(MyOrderDetailActivity.this, "电话权限已被禁用");

                return;
            }

            MyOrderDetailActivity.this.startActivity(intent);
        });

        body.addView(view);
    }

    /**
     * 格式化价格，仅保留到小数点后两位
     */
    public static  String formatPrice(float price){
        // new BigDecimal(float) takes the exact binary value of the float, so a value that looks
        // like .xx5 may already lie below the halfway point; for example, 2.675f is stored as
        // 2.67499995… and becomes 2.67.
        BigDecimal bg = new BigDecimal(price);
        // HALF_DOWN only changes the result for an exact halfway value: 0.125f is exact and rounds
        // to 0.12.
        double finalPrice =  bg.setScale(2, BigDecimal.ROUND_HALF_DOWN   ).doubleValue();
        // Converting back through double drops trailing zeros, so 3f yields "3.0" and 12.5f yields
        // "12.5", not "12.50".
        return  finalPrice+"";
    }

    private void initAccepterUI() {
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_acceptermsg, null);
        postcode = (TextView) view.findViewById(R.id.postcode);
        deliveryWay = (TextView) view.findViewById(R.id.deliveryWay);
        payType = (TextView) view.findViewById(R.id.payType);
        isInvoice = (TextView) view.findViewById(R.id.isInvoice);
        text_invoiceTitle = (TextView) view.findViewById(R.id.invoiceTitle);
        text_invoiceContent = (TextView) view.findViewById(R.id.invoiceContent);
        orderStatus = (TextView) view.findViewById(R.id.orderStatus);
        sendTime = (TextView) view.findViewById(R.id.sendTime);

        postcode.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PostCode);
        deliveryWay.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.DeliveryWay);
        payType.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PayWay);
        // Without an invoice, the title and content rows are hidden by hiding their parent rows;
        // with one, the yes/no row is hidden instead.
        if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.IsInvoice == 0) {
            isInvoice.setText("否");
            ((View) text_invoiceTitle.getParent()).setVisibility(View.GONE);
            ((View) text_invoiceContent.getParent()).setVisibility(View.GONE);
        } else {
            ((View) isInvoice.getParent()).setVisibility(View.GONE);
            text_invoiceTitle.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.InvoiceTitle);
            text_invoiceContent.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.InvoiceContent);
        }
        // Only in-hand orders get the status text in a fixed opaque color; other statuses keep the
        // layout's color.
        if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.StatusValue.equals("InHand")) {
            orderStatus.setTextColor(0xFFDD2726);

        }
        orderStatus.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus);
        sendTime.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.SendTime);
        body.addView(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void initBillUI() {

        //【商品总数量】【金额】【邮资】【减免】【实付】
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_bill, null);
        total = (TextView) view.findViewById(R.id.total);
        postageAmt = (TextView) view.findViewById(R.id.postageAmt);
        disAmt = (TextView) view.findViewById(R.id.disAmt);
        payAmt = (TextView) view.findViewById(R.id.payAmt);
        unpaidAmt = (TextView) view.findViewById(R.id.unpaidAmt);
        createTime = (TextView) view.findViewById(R.id.createTime);
        price_name = (TextView) view.findViewById(R.id.price_name);

        // The goods amount is a string formatted to two decimals; a non-numeric value throws and
        // the bill panel is not added.
        total.setText("共" + mMyOrderDetailAnalysis.mMyOrderDetailEntity.WareQty + "件商品\t￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.GoodsAmt)));

        postageAmt.setText("+￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PostageAmt)));
        disAmt.setText("-￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.DisAmt)));
        // The paid amount is shown as a deduction with a minus sign, next to the plus for postage
        // and the minus for the discount.
        payAmt.setText("-￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PayAmt)));
        // Exact comparison with 0: "0.00" counts as fully paid and shows PayAmt under "实付款", while
        // "0.001" counts as unpaid and shows "￥0.00" under "未付款".
        if(Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.UnpaidAmt) == 0){
            price_name.setText("实付款：");
            unpaidAmt.setText("￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PayAmt)));
        }else{
            price_name.setText("未付款：");
            unpaidAmt.setText("￥" + String.format("%.2f", Double.valueOf(mMyOrderDetailAnalysis.mMyOrderDetailEntity.UnpaidAmt)));
        }

        createTime.setText("下单时间：" + mMyOrderDetailAnalysis.mMyOrderDetailEntity.CreateTime);
        body.addView(view);
    }

    private void initExtraMsgUI() {
        //【付款方式】【促销活动】【发票抬头】【发票内容】
        View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_extramsg, null);
        payWay = (TextView) view.findViewById(R.id.payWay);
        orderPromotes = (TextView) view.findViewById(R.id.orderPromotes);
        invoiceTitle = (TextView) view.findViewById(R.id.invoiceTitle);
        invoiceContent = (TextView) view.findViewById(R.id.invoiceContent);

        payWay.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.PayWay);
        // Only a null list shows "无"; an empty list leaves the builder empty and shows an empty
        // line.
        if (mMyOrderDetailAnalysis.promotes != null) {
            int i = 1;
            StringBuilder sb = new StringBuilder();
            // Each promotion becomes "n.name，" followed by a newline, with n starting at 1.
            for (MyOrderDetailPromote promote : mMyOrderDetailAnalysis.promotes) {
                sb.append(i++);
                sb.append(".");
                sb.append(promote.PrmName);
                sb.append("，");
                sb.append("\n");
            }
            // Deleting the character two from the end removes the last "，" but keeps the final
            // newline; for promotions A and B the text is "1.A，\n2.B\n".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 2);
            }
            orderPromotes.setText(sb.toString());
        } else {
            orderPromotes.setText("无");
        }

        // Without an invoice, the title reads "无" and the content view is hidden.
        if (mMyOrderDetailAnalysis.mMyOrderDetailEntity.IsInvoice != 0) {
            invoiceTitle.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.InvoiceTitle);
            invoiceContent.setText(mMyOrderDetailAnalysis.mMyOrderDetailEntity.InvoiceContent);
        } else {
            invoiceTitle.setText("无");
            invoiceContent.setVisibility(View.GONE);
        }

        body.addView(view);
    }

    @SuppressLint("SetTextI18n")
    private View  initO2OShopInfoUI() {
        // Returns null when the reply had no shop information; otherwise the view is not attached
        // here, because setO2OUI inserts it at the address panel's position.
        if (mMyOrderDetailAnalysis.shopInfo != null) {
            View view = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.myorderdetail_o2oaddress, null);
            shopName = (TextView) view.findViewById(R.id.shopName);
            shopAddress = (TextView) view.findViewById(R.id.shopAddress);
            shopTelephone = (TextView) view.findViewById(R.id.shopTelephone);
            shopMap = (ImageView) view.findViewById(R.id.shopMap);
            telephone = (ImageView) view.findViewById(R.id.telephone);

            shopName.setText(mMyOrderDetailAnalysis.shopInfo.ShopName);
            shopAddress.setText("详细地址：" + mMyOrderDetailAnalysis.shopInfo.ShopAddress);
            shopTelephone.setText("联系电话：" + mMyOrderDetailAnalysis.shopInfo.ShopTelephone);

            shopMap.setOnClickListener(v -> {
                Intent intent = new Intent(MyOrderDetailActivity.this, MBSMapActivity.class);
                intent.putExtra("StoreName", mMyOrderDetailAnalysis.shopInfo.ShopName);
                intent.putExtra("StoreAddress", mMyOrderDetailAnalysis.shopInfo.ShopAddress);
                intent.putExtra("StorePhone", mMyOrderDetailAnalysis.shopInfo.ShopTelephone);
                // A latitude or longitude that is null or not numeric is passed as 0.0, "no location".
                intent.putExtra("Latitude", MBSMapActivity.parseCoordinate(mMyOrderDetailAnalysis.shopInfo.Latitude));
                intent.putExtra("Longitude", MBSMapActivity.parseCoordinate(mMyOrderDetailAnalysis.shopInfo.Longitude));
                startActivity(intent);
            });

            // Opens the dialer with the shop's number, which needs no permission, unlike the
            // ACTION_CALL used in contactService.
            telephone.setOnClickListener(v -> MyOrderDetailActivity.this.startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mMyOrderDetailAnalysis.shopInfo.ShopTelephone))));

            return view;
        } else {
            return null;
        }
    }

    private void setO2OUI() {
        // Swaps the address panel added by the status layout for the shop panel. Without a status
        // layout there is no address panel in body, and nothing is changed.
        int index = indexOfAddressUI();
        if (index < 0) {
            return;
        }
        // Removing and then inserting at the same index keeps the shop panel where the address
        // panel was, between the status or trace panels and the wares.
        body.removeViewAt(index);
        body.addView(initO2OShopInfoUI(), index);
        // Adds another, half-transparent address panel at the end of body and points accepter at
        // it.
        initAddressUI();
    }

    private int indexOfAddressUI() {
        // Starts from the recipient text view of the latest initAddressUI call and walks up its
        // parents until it reaches the one that is a direct child of body.
        View v = accepter;
        // A panel removed by body.removeAllViews on an earlier load has no parent, so the walk
        // ends at null instead of finding a stale panel.
        while (v != null && v.getParent() != body) {
            v = (v.getParent() instanceof View) ? (View) v.getParent() : null;
        }
        // Returns -1 when accepter was never set or is not inside body; otherwise returns the
        // position of its panel among body's children.
        return v == null ? -1 : body.indexOfChild(v);
    }

    /**
     * One instance per ware view and per clickable part, each holding the style code it opens.
     */
    private class OnWareItemClickListener implements OnClickListener {
        private String styleCode;

        private OnWareItemClickListener(String styleCode) {
            this.styleCode = styleCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The product screen receives only the style code, under the "productcode" key.
            intent.putExtra("productcode", styleCode);
            intent.setClass(MyOrderDetailActivity.this, NewProductDetailsActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {

        // An exception while closing the pending dialog is only printed, so super.onDestroy still
        // runs.
        try{
            Tools.ablishDialog();
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
