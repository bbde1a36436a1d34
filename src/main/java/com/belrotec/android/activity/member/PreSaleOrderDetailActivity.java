/*
 * Shows one pre-sale order, which is paid as a deposit and then a balance, and offers the actions
 * the server allows for it. onCreate reads the order code from the launching Intent, builds the
 * views and starts DownLoadDataTask. That task posts the order code and the stored customer codes
 * in the background, maps the response's Body.Data into orderDetailItem and calls initViewData to
 * fill the screen. The order stage in ProcessStatus decides the progress image, row colours,
 * amounts and payment countdown. The button handlers later read the same orderDetailItem to open
 * the cashier, start a service chat or cancel through the presenter.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welnetra.presenter.PreSaleOrderDetailPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.bll.PreSaleOrderDetailItem;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.belrotec.wxapi.WXPayEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSaleOrderDetailActivity extends BaseBlankActivity implements TopBarCustomView.OnBackListener {

    /**
     * Order code from the "orderCode" extra; it is sent to the server and used when cancelling.
     */
    private String orderCode;
    /**
     * Customer codes read from the "user" preferences in onCreate; the download task reads the
     * same keys again itself.
     */
    private String cuscode;
    private String encryptCusCode;


    private TextView tv_timer;

    private TextView tv_order_code;
    private TextView tv_order_status;
    private ImageView iv_order_status;
    private TextView tv_customer_info;
    private TextView tv_shipper;
    private LinearLayout ll_product_list;
    private TextView tv_pay_way;

    private TextView tv_flag1;
    private TextView tv_ding_jin;
    private TextView tv_ding_jin_status;
    private TextView tv_flag2;
    private TextView tv_wei_kuan;
    private TextView tv_wei_kuan_status;

    private TextView tv_product_num;
    private TextView tv_ding_jin_amount;
    private TextView tv_pay_amount;
    private TextView tv_pay_amount_label;
    private TextView tv_order_time;
    private LinearLayout ll_order_action;
    private TextView tv_order_cancel;
    private TextView tv_order_commit;
    /**
     * Null until the download task parses a response; the click handlers check for this before
     * using it.
     */
    private PreSaleOrderDetailItem orderDetailItem;
    private PreSaleOrderDetailPresenter mPresenter;

    /**
     * Builds the Intent carrying the "orderCode" extra that onCreate reads, so other screens
     * should open this one through here.
     */
    public static void launche(Context context, String orderCode) {
        Intent intent = new Intent();
        intent.putExtra("orderCode", orderCode);
        intent.setClass(context, PreSaleOrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_sale_order_detail_layout);
        // getExtras() must not be null, so the Intent has to carry the extra.
        orderCode = getIntent().getExtras().getString("orderCode");
        SharedPreferences p = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = p.getString("u_cuscode", "");
        encryptCusCode = p.getString("u_cusdes", "");
        initView();
        // Views are bound first because onPostExecute writes straight into them.
        new DownLoadDataTask().execute();
    }


    @Override
    public void onBackListener(View view) {
        finish();
    }

    private void initView() {
        TopBarCustomView topBar = (TopBarCustomView) findViewById(R.id.pre_sale_detail_top_bar);
        topBar.setOnBackListener(this);

        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_customer_info = (TextView) findViewById(R.id.tv_customer_info);
        tv_shipper = (TextView) findViewById(R.id.tv_shipper);
        ll_product_list = (LinearLayout) findViewById(R.id.ll_product_list);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_flag1 = (TextView) findViewById(R.id.tv_flag1);
        tv_ding_jin = (TextView) findViewById(R.id.tv_ding_jin);
        tv_ding_jin_status = (TextView) findViewById(R.id.tv_ding_jin_status);
        tv_flag2 = (TextView) findViewById(R.id.tv_flag2);
        tv_wei_kuan = (TextView) findViewById(R.id.tv_wei_kuan);
        tv_wei_kuan_status = (TextView) findViewById(R.id.tv_wei_kuan_status);
        tv_product_num = (TextView) findViewById(R.id.tv_product_num);
        tv_ding_jin_amount = (TextView) findViewById(R.id.tv_ding_jin_amount);
        tv_pay_amount = (TextView) findViewById(R.id.tv_pay_amount);
        tv_pay_amount_label = (TextView) findViewById(R.id.tv_pay_amount_label);

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        ll_order_action = (LinearLayout) findViewById(R.id.ll_order_action);
        tv_order_cancel = (TextView) findViewById(R.id.tv_order_cancel);
        tv_order_commit = (TextView) findViewById(R.id.tv_order_commit);
        // Contact widgets are set up here, before any order data exists, which is why their click
        // handler checks orderDetailItem.
        showServiceView();
    }

    private void showServiceView() {
        View contactServiceView = findById(R.id.contact_service_view);
        LinearLayout ll_contact_seller = (LinearLayout) findById(R.id.ll_contact_seller);

        SharedPreferences share = getSharedPreferences("shop_service", Context.MODE_PRIVATE);
        // Only the stored value "1" shows the contact widgets; with the default "0" or any other
        // value they stay hidden.
        String showService = share.getString("AllCustomerServiceV2", "0");
        if ("1".equals(showService)) {
            contactServiceView.setVisibility(View.VISIBLE);
            ll_contact_seller.setVisibility(View.VISIBLE);
        } else {
            contactServiceView.setVisibility(View.GONE);
            ll_contact_seller.setVisibility(View.GONE);
        }

        findById(R.id.ll_contact_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the order has loaded, or when it has no items, a busy message is shown
                // and no chat is started.
                if (orderDetailItem == null || orderDetailItem.Items == null || orderDetailItem.Items.size() <= 0) {
                    ToastUtil.shortAlert(PreSaleOrderDetailActivity.this, "客服正忙,请稍后再联系~");
                    return;
                }
                // Only the first product is used for the chat card, even when the order holds
                // several.
                PreSaleOrderDetailItem.ItemsBean productItem = orderDetailItem.Items.get(0);
                // The chat also needs a skill group id; if it or the product is missing, the same
                // busy message appears.
                if (Tools.isAllNotNull(productItem, orderDetailItem.SkillGroupID)) {
                    ImBean imBean = new ImBean()
                            .setImgurl(productItem.FullPicUrl)
                            .setStylecode(productItem.StyleCode)
                            .setPrice(productItem.Price + "")
                            .setStylename(productItem.SpecName)
                            .setCustomerServiceId(orderDetailItem.SkillGroupID)
                            .setCustomerName(orderDetailItem.ShipperName)
                            .setOrderCode(orderDetailItem.OrderCode)
                            .setOrderStatus(orderDetailItem.StatusDes)
                            .setOrderTime(orderDetailItem.CreateTime)
                            .setOrderType(2);
                    ImUtils.getInstance().startConversation(PreSaleOrderDetailActivity.this, imBean);
                } else {
                    ToastUtil.shortAlert(PreSaleOrderDetailActivity.this, "客服正忙,请稍后再联系~");
                }
            }
        });


        findById(R.id.ll_phone_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // ACTION_CALL dials at once instead of opening the dialer, so the CALL_PHONE
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "4001234567");
                intent.setData(data);
                // The permission is only checked, not requested; when it is denied, the user sees
                // a toast and nothing is dialled.
                if (ActivityCompat.checkSelfPermission(PreSaleOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortAlert(PreSaleOrderDetailActivity.this, "电话权限已被禁用");
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * One Timer and one TimerTask per activity; a TimerTask can be scheduled only once, so
     * initViewData schedules it on at most one branch.
     */
    Timer timer = new Timer();
    /**
     * Remaining payment time in seconds; it is set by initViewData and decremented once a second
     * by the task.
     */
    long recLen = 0;
    TimerTask task = new TimerTask() {
        public void run() {
            // Timer ticks run on the Timer's own thread, so every change to recLen and the
            // TextView is posted to the UI thread.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    //秒
                    recLen--;
                    // formatElapsedTime gives "MM:SS" below one hour and "H:MM:SS" from one hour
                    // up, and the hour field can pass 24.
                    String elapsed = DateUtils.formatElapsedTime(recLen);
                    String[] timers = elapsed.split(":");
                    int hh = 0;
                    int mm = 0;
                    int ss = 0;
                    int dd = 0;
                    // With three fields the hours are split into days: 90061 s formats as
                    // "25:01:01", giving dd=1, hh=1, mm=1, ss=1.
                    if (timers.length == 3) {
                        dd = Integer.parseInt(timers[0]) / 24;
                        hh = Integer.parseInt(timers[0]) % 24;
                        mm = Integer.parseInt(timers[1]);
                        ss = Integer.parseInt(timers[2]);
                        if (dd == 0) {
                            tv_timer.setText("付款剩余时间：" + hh + "时" + mm + "分" + ss + "秒");
                        } else {
                            tv_timer.setText("付款剩余时间：" + dd + "天" + hh + "时" + mm + "分" + ss + "秒");
                        }
                    } else if (timers.length == 2) {
                        mm = Integer.parseInt(timers[0]);
                        ss = Integer.parseInt(timers[1]);
                        tv_timer.setText("付款剩余时间：" + mm + "分" + ss + "秒");
                    } else if (timers.length == 1) {
                        ss = Integer.parseInt(timers[0]);
                        tv_timer.setText("付款剩余时间：" + ss + "秒");
                    }

                    // Once the count falls below zero the timer thread is stopped and the
                    // countdown line is hidden.
                    if (recLen < 0) {
                        timer.cancel();
                        tv_timer.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    /**
     * 将时间字符串转换为时间戳
     */
    public long dateToStamp(String s) {
        // The pattern must match the server's date strings exactly, and parsing uses the device's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable string gives 0, so "start time is later than now" comparisons are false
        // for it.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    private void initViewData() {

        // Stage 0 with time left and a status other than the literal checked here starts the
        // payment countdown.
        if (!orderDetailItem.StatusDes.equals("已作废") && orderDetailItem.ProcessStatus == 0 && orderDetailItem.RemainPaySecond > 0) {
            tv_timer.setVisibility(View.VISIBLE);
            recLen = orderDetailItem.RemainPaySecond;
            timer.schedule(task, 1000, 1000);
        }

        // In stage 1 before the balance-payment start time, the start time is shown instead of a
        // countdown.
        if (!orderDetailItem.StatusDes.equals("已作废") && orderDetailItem.ProcessStatus == 1 && dateToStamp(orderDetailItem.PreSale.RetainagePayStart) > System.currentTimeMillis()) {
            tv_timer.setVisibility(View.VISIBLE);
            tv_timer.setText("付尾款开始时间：" + orderDetailItem.PreSale.RetainagePayStart);
        }

        // If stage 1 also has seconds remaining, the countdown's first tick after one second
        // overwrites the start-time text set above.
        if (!orderDetailItem.StatusDes.equals("已作废") && orderDetailItem.ProcessStatus == 1 && orderDetailItem.RemainPaySecond > 0) {
            tv_timer.setVisibility(View.VISIBLE);
            recLen = orderDetailItem.RemainPaySecond;
            timer.schedule(task, 1000, 1000);
        }


        tv_order_code.setText("订单编号：" + orderDetailItem.OrderCode);
        tv_order_status.setText(orderDetailItem.StatusDes);

        // Stage 0 and stage 1 each have their own progress image; every other value uses the third
        // one.
        if (orderDetailItem.ProcessStatus == 0) {
            iv_order_status.setBackgroundResource(R.drawable.shopping_presellorder_process01);
        } else if (orderDetailItem.ProcessStatus == 1) {
            iv_order_status.setBackgroundResource(R.drawable.shopping_presellorder_process02);
        } else {
            iv_order_status.setBackgroundResource(R.drawable.shopping_presellorder_process03);
        }

        if (orderDetailItem != null && orderDetailItem.Adress != null) {
            // Address parts pass through checkNull so missing fields print as blanks rather than
            // "null".
            tv_customer_info.setText(orderDetailItem.Adress.Accepter + "			" + checkNull(orderDetailItem.Adress.Mobile) + "\n\n" +
                    checkNull(orderDetailItem.Adress.Province) + checkNull(orderDetailItem.Adress.City) + checkNull(orderDetailItem.Adress.District) + "	" + checkNull(orderDetailItem.Adress.Address) + "	" + checkNull(orderDetailItem.Adress.PostCode));
        }

        tv_shipper.setText("由 " + orderDetailItem.ShipperName + " 发货的商品");
        if (orderDetailItem.Items != null) {
            // Old rows are cleared so that rebuilding the list does not duplicate products.
            ll_product_list.removeAllViews();
            for (PreSaleOrderDetailItem.ItemsBean product : orderDetailItem.Items) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.pre_sale_order_detail_product_item, null);
                ImageView iv_product_img = (ImageView) inflate.findViewById(R.id.iv_product_img);
                ImageLoaderHelper.setImageWithBg(iv_product_img, product.FullPicUrl);
                // Tapping a product's image or its name opens that style's detail page.
                iv_product_img.setOnClickListener(new OnWareItemClickListener(product.StyleCode));

                TextView tv_product_name = (TextView) inflate.findViewById(R.id.tv_product_name);
                tv_product_name.setText(product.StyleName);
                tv_product_name.setOnClickListener(new OnWareItemClickListener(product.StyleCode));

                TextView tv_product_attr = (TextView) inflate.findViewById(R.id.tv_product_attr);
                tv_product_attr.setText(product.ColorName + " " + product.SpecName + " *" + product.Qty);

                TextView tv_product_price = (TextView) inflate.findViewById(R.id.tv_product_price);
                tv_product_price.setText("¥" + product.Price);
                ll_product_list.addView(inflate);
            }
        }

        tv_pay_way.setText(orderDetailItem.PayType);
        tv_ding_jin.setText("定金：¥" + orderDetailItem.TotalDepositAmt);
        tv_wei_kuan.setText("尾款：¥" + orderDetailItem.TotalRetainageAmt);

        // ListProcess must hold at least two entries: index 0 is the deposit step and index 1 the
        // balance step.
        tv_ding_jin_status.setText(orderDetailItem.ListProcess.get(0).StatauDes);
        tv_wei_kuan_status.setText(orderDetailItem.ListProcess.get(1).StatauDes);

        // The current stage's row gets the pre_sale_flag_1 badge and c1 text, while the other row
        // gets flag_2 and c3. After stage 1, both rows use the dimmed style.
        if (orderDetailItem.ProcessStatus == 0) {
            tv_flag1.setBackgroundResource(R.drawable.pre_sale_flag_1);
            tv_flag1.setTextColor(getResources().getColor(R.color.c10));

            tv_ding_jin.setTextColor(getResources().getColor(R.color.c1));
            tv_ding_jin_status.setTextColor(getResources().getColor(R.color.c1));

            tv_flag2.setBackgroundResource(R.drawable.pre_sale_flag_2);
            tv_flag2.setTextColor(getResources().getColor(R.color.c3));
            tv_wei_kuan.setTextColor(getResources().getColor(R.color.c3));
            tv_wei_kuan_status.setTextColor(getResources().getColor(R.color.c3));
        } else if (orderDetailItem.ProcessStatus == 1) {
            tv_flag1.setBackgroundResource(R.drawable.pre_sale_flag_2);
            tv_flag1.setTextColor(getResources().getColor(R.color.c3));

            tv_ding_jin.setTextColor(getResources().getColor(R.color.c3));
            tv_ding_jin_status.setTextColor(getResources().getColor(R.color.c3));

            tv_flag2.setBackgroundResource(R.drawable.pre_sale_flag_1);
            tv_flag2.setTextColor(getResources().getColor(R.color.c10));
            tv_wei_kuan.setTextColor(getResources().getColor(R.color.c1));
            tv_wei_kuan_status.setTextColor(getResources().getColor(R.color.c1));
        } else {
            tv_flag1.setBackgroundResource(R.drawable.pre_sale_flag_2);
            tv_flag1.setTextColor(getResources().getColor(R.color.c3));

            tv_ding_jin.setTextColor(getResources().getColor(R.color.c3));
            tv_ding_jin_status.setTextColor(getResources().getColor(R.color.c3));

            tv_flag2.setBackgroundResource(R.drawable.pre_sale_flag_2);
            tv_flag2.setTextColor(getResources().getColor(R.color.c3));
            tv_wei_kuan.setTextColor(getResources().getColor(R.color.c3));
            tv_wei_kuan_status.setTextColor(getResources().getColor(R.color.c3));
        }

        //定金+尾款
        float pay_total = orderDetailItem.TotalDepositAmt + orderDetailItem.TotalRetainageAmt;
        tv_product_num.setText("共" + orderDetailItem.TotalQty + "件商品");
        // The summary line shows the amount due in the current stage: deposit in stage 0, balance
        // in stage 1, otherwise the order total.
        if (orderDetailItem.ProcessStatus == 0) {
            tv_ding_jin_amount.setText("定金¥" + orderDetailItem.TotalDepositAmt);
        } else if (orderDetailItem.ProcessStatus == 1) {
            tv_ding_jin_amount.setText("尾款¥" + orderDetailItem.TotalRetainageAmt);
        } else {
            tv_ding_jin_amount.setText("¥" + orderDetailItem.TotalAmt);
        }

        //判断是否付款
        if (orderDetailItem.ProcessStatus > 1) {
            tv_pay_amount_label.setText("实付款 ");
            tv_pay_amount.setText("¥" + pay_total);
        } else {
            tv_pay_amount_label.setText("未付款 ");
            tv_pay_amount.setText("¥" + orderDetailItem.UpPaidAmt);
        }

        tv_order_time.setText(orderDetailItem.CreateTime);


        // Each action name from the server reveals its button; with no actions, the whole action
        // bar is hidden.
        if (orderDetailItem.OrderActions != null && orderDetailItem.OrderActions.size() > 0) {
            ll_order_action.setVisibility(View.VISIBLE);
            for (final String order_action : orderDetailItem.OrderActions) {
                if ("PayDeposit".equals(order_action)) {
                    tv_order_commit.setVisibility(View.VISIBLE);
                    tv_order_commit.setOnClickListener(new ToPayPage(orderDetailItem, this));
                } else if ("PayRetainage".equals(order_action)) {
                    tv_order_commit.setVisibility(View.VISIBLE);
                    // A balance action outside stage 1 shows the button without restyling it or
                    // giving it a handler here.
                    if (orderDetailItem.ProcessStatus == 1) {


                        // Before the balance-payment start time, the button is greyed and gets no
                        // click handler.
                        if (dateToStamp(orderDetailItem.PreSale.RetainagePayStart) > System.currentTimeMillis()) {
                            tv_order_commit.setBackgroundResource(R.drawable.pre_sale_btn_bg3);
                            tv_order_commit.setTextColor(getResources().getColor(R.color.c6));

                        } else {
                            tv_order_commit.setBackgroundResource(R.drawable.pre_sale_btn_bg);
                            tv_order_commit.setTextColor(getResources().getColor(R.color.c1));
                            tv_order_commit.setOnClickListener(new ToPayPage(orderDetailItem, this));
                        }
                    }
                } else if ("Cancel".equals(order_action)) {
                    tv_order_cancel.setVisibility(View.VISIBLE);
                    tv_order_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown before its window content is replaced, because
                            // getWindow() content is set on the showing dialog.
                            final AlertDialog dialog = new AlertDialog.Builder(PreSaleOrderDetailActivity.this).create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.pre_sale_order_cancel_dialog);
                            LinearLayout ll_cancel_order_dialog = (LinearLayout) window.findViewById(R.id.ll_cancel_order_dialog);
                            ViewGroup.LayoutParams layoutParams = ll_cancel_order_dialog.getLayoutParams();
                            // The dialog is 79% of the stored screen width, e.g. 1080 px gives 853
                            // px, and the params object is changed in place.
                            layoutParams.width = (int) (HomeActivityV2.ScreenWidth * 0.79);
                            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
                            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cancel request is sent and the dialog closed at once;
                                    // the result arrives later through cancelSuccess or
                                    // cancelFail.
                                    cancelPreOrder();
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        } else {
            ll_order_action.setVisibility(View.GONE);
        }
    }

    private String checkNull(String str) {
        // Treats both a null value and the literal text "null" as empty.
        if (str == null || str.equals("null")) {
            return "";
        }
        return str;
    }

    @Override
    protected void onResume() {
        // Clears the global WeChat-pay success flag whenever this screen comes back into view.
        if (WXPayEntryActivity.WEIXINPAY_ISSUCCESS) {
            WXPayEntryActivity.WEIXINPAY_ISSUCCESS = false;
        }
        checkLogin(true);
        refresh();
        super.onResume();
    }

    /**
     * Only marks data as loaded when a user is logged in; it does not reload the order.
     */
    private void refresh() {
        if (!isUserLogin()) {
            return;
        }
        alreadyLoadData = true;
    }

    private void cancelPreOrder() {
        // Each cancel creates a new presenter bound to this activity.
        mPresenter = new PreSaleOrderDetailPresenter(this);
        mPresenter.cancelPreSaleOrder(orderCode);
    }

    /**
     * Report the cancel result: success toasts and closes this screen, failure toasts the given
     * message and keeps it open.
     */
    public void cancelSuccess() {
        Toast.makeText(PreSaleOrderDetailActivity.this, "亲，订单取消成功~", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void cancelFail(String msg) {
        Toast.makeText(PreSaleOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no ticks post UI updates after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the product detail page for one style code, passed as the "productcode" extra.
     */
    private class OnWareItemClickListener implements View.OnClickListener {
        private String styleCode;

        public OnWareItemClickListener(String styleCode) {
            this.styleCode = styleCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("productcode", styleCode);
            intent.setClass(PreSaleOrderDetailActivity.this,
                    NewProductDetailsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the cashier for the order's current payment step.
     */
    class ToPayPage implements View.OnClickListener {
        Context context;
        PreSaleOrderDetailItem item;

        public ToPayPage(PreSaleOrderDetailItem item, Context context) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            String price = "";
            String subject = "";
            // The payment subject is the first product's name, with " 等" appended when the order
            // holds more than one product.
            if (item.Items != null && item.Items.size() > 0) {
                if (item.Items.size() == 1) {
                    subject = item.Items.get(0).StyleName;
                } else {
                    subject = item.Items.get(0).StyleName + " 等";
                }
            }
            for (String order_action : item.OrderActions) {
                if ("PayDeposit".equals(order_action)) {
                    price = String.format("%.2f", item.TotalDepositAmt);
                } else if ("PayRetainage".equals(order_action)) {
                    price = String.format("%.2f", item.TotalRetainageAmt);
                }
            }
            // Reads the activity's orderDetailItem, not the item passed in, and does nothing if
            // that is null.
            if (orderDetailItem == null) {
                return;
            }

            String payment_process;
            // Stage 0 is sent as payment step "1" (deposit); every other stage is sent as "2".
            if (item.ProcessStatus == 0) {
                payment_process = "1";
            } else {
                payment_process = "2";
            }
            // The amount passed is UpPaidAmt, and ALIPAYAPP is the preset payment channel.
            CashierActivity.launch(context, item.OrderCode, orderDetailItem.UpPaidAmt + "", "", "", "ALIPAYAPP", subject, true, payment_process);
        }
    }

    private class DownLoadDataTask extends AsyncTask<Void, Void, JSONObject> {

        public DownLoadDataTask() {
        }

        @Override
        protected void onPreExecute() {
            // Shows a progress dialog, which onPostExecute always dismisses first.
            Tools.dialog(PreSaleOrderDetailActivity.this);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject result = null;
            // Without network access the task returns null, which onPostExecute reports as a
            // missing order.
            if (Tools.isAccessNetwork(PreSaleOrderDetailActivity.this)) {
                Map<String, String> paramMaps = new HashMap<>();
                SharedPreferences p = getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = p.getString("u_cuscode", "");
                String encryptCusCode = p.getString("u_cusdes", "");
                paramMaps.put("CusCode", cuscode);
                paramMaps.put("EncryptCusCode", encryptCusCode);
                paramMaps.put("OrderCode", orderCode);
                // The API credentials and key come from string resources, and "PreSaleOrderDetail"
                // names the server operation.
                JSONObject jsonResult = AccessServer.postapi7(PreSaleOrderDetailActivity.this, "https://mobileapi.shopapp.example/service/invoke/", paramMaps, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.sporderapikey), "PreSaleOrderDetail");
                return jsonResult;
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            Tools.ablishDialog();
            if (result != null) {
                Gson gson = new Gson();
                try {
                    // Only Body.Data is mapped by Gson; a missing Body or Data key throws
                    // JSONException, which is logged and leaves the screen unfilled.
                    orderDetailItem = gson.fromJson(result.getJSONObject("Body").getJSONObject("Data").toString(), PreSaleOrderDetailItem.class);
                    if (orderDetailItem != null) {
                        initViewData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PreSaleOrderDetailActivity.this, "亲，订单不存在哦", Toast.LENGTH_LONG).show();
            }
        }
    }


}
