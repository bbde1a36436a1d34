/*
 * Screen where the user splits an order payment across the order's usable accounts or vouchers.
 * downloadData sends the order code to the server on a worker thread and parses the reply into
 * xmlhandler. It then posts a message code to the main-thread handler, which either builds the
 * list in initPage or shows an error dialog. On submit, each row's typed amount is checked against
 * that row's limits and the order price. Valid choices go back to the caller as an encoded string
 * in the result Intent. The quit flag shared with the handler keeps late replies from touching a
 * destroyed screen.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.AccountPayAdapter;
import com.belrotec.android.bll.GetAccountPayAnalysis;
import com.belrotec.android.entity.AccountPayBean;
import com.belrotec.constant.Constant;
import com.belrotec.ui.MyListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountPayActivity extends BaseBlankActivity implements
        View.OnClickListener {
    private DisplayMetrics metric;
    private MyListView listview;
    private TextView submit;
    private Activity currentActivity;
    /**
     * Set in onDestroy; the handler ignores every message once it is true.
     */
    private boolean quit;
    private AccountPayAdapter adapter;
    private SharedPreferences pref;
    private String userid;
    /**
     * Written on the worker thread before the success or error message is posted, then read on the
     * main thread when that message is handled.
     */
    private GetAccountPayAnalysis xmlhandler;
    private String result;
    private ArrayList<AccountPayBean> list;
    /**
     * Sum of every non-blank number typed on the last submit, including amounts that failed a row
     * limit.
     */
    private float totalUse;
    /**
     * Order price from the launching Intent; with the default of 0, any positive total is
     * rejected.
     */
    private float price;
    private String property;
    private String otherProperty;
    private final int GETIDATA_OK = 111;
	private final int SUBMITDATA_ERROR = 114;
    private final int GETDATA_ERREOR_ = 1122;
    private final int ISNOTNET = 115;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The worker thread can still post after the activity is destroyed, so no dialog or
            // view work happens then.
            if (quit) {
                return;
            }
            switch (msg.what) {
                case GETIDATA_OK:
                    Tools.ablishDialog();
                    initPage();
                    break;
                // The server answered but its result was not "1"; its own message is shown, and OK
                // closes the screen because there is nothing to choose from.
                case GETDATA_ERREOR_:
                    Tools.ablishDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            AccountPayActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(xmlhandler.getMessage());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            });
                    // Showing a dialog on a finishing activity is skipped.
                    if (!currentActivity.isFinishing())
                        builder.show();
                    break;
                case SUBMITDATA_ERROR:
                    Tools.ablishDialog();
                    alertDialog(getString(R.string.errorTitle),
                            getString(R.string.timeout));
                    break;
                // Posted by downloadData before Tools.dialog is called, so unlike the other cases
                // there is nothing for Tools.ablishDialog to follow here.
                case ISNOTNET:
                    alertDialog(getString(R.string.errorTitle),
                            getString(R.string.timeout));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        // Must come before downloadData, which passes currentActivity to Tools.dialog.
        setCurrentActivity();
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("u_cuscode", "");
        price = getIntent().getFloatExtra("price", 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs before initElementView, yet initPage still finds listview and submit set: handler
        // messages are handled on the main thread only after onCreate returns.
        downloadData();
        initElementView();

        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(currentActivity, "AccountPayActivity", property, otherProperty);
    }

    private void initPage() {
        list = xmlhandler.getList();
        adapter = new AccountPayAdapter(this, list);
        // A shared static that is filled only once, from the first screen that finds it still 0.
        if(Constant.density==0){
        	Constant.density = metric.density;
        }
        // An empty or missing list hides submit and shows the no-data view instead.
        if (null == list || list.size() <= 0) {
            submit.setVisibility(View.GONE);
            TextView nodata = (TextView) findViewById(R.id.nodata);
            nodata.setVisibility(View.VISIBLE);
        } else {
            View head_item = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.account_pay_head, null);
            listview.addHeaderView(head_item);
            // Height covers the rows plus the header at 51 density units each, e.g. 3 items at
            // density 2 gives (3+1)*51*2 = 408 pixels.
            listview.height = (int) ((list.size() + 1) * 51 * metric.density);
            listview.width = (int) ((metric.widthPixels-20) * metric.density);
            submit.setVisibility(View.VISIBLE);
        }

        // The adapter is set after addHeaderView, the order older ListView versions require for a
        // header.
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Reset on every press so repeated submits do not add up.
                totalUse = 0;
                boolean flag = true;
                int errorType = -1;
                // Each row's input is found through its position j used as a view tag.
                for (int j = 0; j < list.size(); j++) {
                    EditText temp = (EditText) listview.findViewWithTag(j);
                    String amount = "";
                    // A missing row closes the screen, but the loop goes on with a blank amount,
                    // which clears that row's use.
                    if (temp == null)
                        finish();
                    else
                        amount = temp.getText().toString();

                    try {
                        // Blank fields clear whatever use value the bean already had.
                        if (amount.trim().length() > 0) {
                            // Above the row quota: use keeps its old value, yet the amount still
                            // counts toward totalUse.
                            if (Float.parseFloat(amount) > Float
                                    .parseFloat(list.get(j).quota)) {
                                flag = false;
                                errorType = 0;
                            } else if(Float.parseFloat(amount) > 0 && Float.parseFloat(amount) < Float
                                    .parseFloat(list.get(j).lowquota)){
                                // A row left at 0 (the adapter's default) is not used, so only a
                                // positive amount must reach the lower limit.
                                flag = false;
                                errorType = 2;
                            }else {
                                // Stored in float form, e.g. "5" becomes "5.0", which is the form
                                // sent back to the caller.
                                list.get(j).use = Float.parseFloat(amount) + "";
                            }
                            totalUse += Float.parseFloat(amount);
                        } else {
                            list.get(j).use = "";
                        }
                    } catch (NumberFormatException msg) {
                        // A non-number sets no errorType, so unless another row or the price check
                        // sets one, only the toast appears.
                        flag = false;
                        Toast.makeText(this, "输入数字有误,请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                // The price check runs last, so its type replaces whichever row error was seen
                // last. Example: price 100 with rows 60 and 50 gives 110 > 100, so type 1.
                if(totalUse > price){
                    flag = false;
                    errorType = 1;
                }
                if (!flag) {
                    // Types 0 and 1 show the same over-limit message; type 2 shows the under-limit
                    // one.
                    if (0 == errorType) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                AccountPayActivity.this);
                        builder.setTitle(getString(R.string.errorTitle));
                        builder.setMessage("您输入的金额超过上限");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        if (!currentActivity.isFinishing())
                            builder.show();
                    } else
                    if (1 == errorType) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                AccountPayActivity.this);
                        builder.setTitle(getString(R.string.errorTitle));
                        builder.setMessage("您输入的金额超过上限");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        if (!currentActivity.isFinishing())
                            builder.show();
                    } else
                    if (2 == errorType) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                AccountPayActivity.this);
                        builder.setTitle(getString(R.string.errorTitle));
                        builder.setMessage("您输入的金额低于下限");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        if (!currentActivity.isFinishing())
                            builder.show();
                    }
                } else {
                    // entries are "type,id,use" joined by '|'
                    String userbank = "";
                    // Stays null unless a row with that title has an amount.
                    String integral = null;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).use.trim().length() > 0) {
                            userbank += list.get(j).type + "," + list.get(j).id
                                    + "," + list.get(j).use + "|";
                            if ("积分折扣".equals(list.get(j).title)) {
                                integral = list.get(j).use;
                            }
                        }
                    }
                    // Drops the trailing '|', e.g. "1,7,5.0|2,9,3.0|" becomes "1,7,5.0|2,9,3.0".
                    if (userbank.length() > 0)
                        userbank = userbank.substring(0, userbank.length() - 1);

                    // No row has an amount, so the screen stays open and only a prompt is shown.
                    if (userbank.equals("")) {
                        Toast.makeText(this, "请输入礼券金额！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent();
                        in.putExtra("integral", integral);
                        // Carries the float total as text despite the key name, e.g. "8.0".
                        in.putExtra("userbankid", totalUse + "");
                        in.putExtra("userbank", userbank);
                        // The caller gets result code 1 with the integral, total and encoded row
                        // list.
                        setResult(1, in);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Retry downloads again from scratch; the neutral button only closes the dialog.
     */
    private void alertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadData();
                    }
                });
        builder.setNeutralButton(getString(R.string.know),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        if (!currentActivity.isFinishing())
            builder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1111 result for request code 0 is passed up to this screen's caller unchanged, then
        // this screen closes.
        if (requestCode == 0 && resultCode == 1111) {
            setResult(1111);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any message still queued is dropped.
        quit = true;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setView() {
        setContentView(R.layout.accountpay_activity);
    }

    public void initElementView() {
        listview = (MyListView) findViewById(R.id.list);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    public void downloadData() {
        // With no network nothing is requested, and ISNOTNET offers a retry through alertDialog.
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }
        Tools.dialog(currentActivity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                intent.getStringExtra("data");
                String orderCode = intent.getStringExtra("orderCode");
                Map<String, String> params = new HashMap<String, String>();
                params.put("ordercode", orderCode);
                JSONObject response = AccessServer
                        .getadduserid(AccountPayActivity.this,
                                "http://app7.shop.example/Appuser.json", params,
                                "getcanuserbank");

                // A null response is treated as a timeout (SUBMITDATA_ERROR) rather than a server
                // error, so the user gets the retry dialog.
                if (null != response) {
                    xmlhandler = new GetAccountPayAnalysis();
                    xmlhandler.parse(response);
                    result = xmlhandler.getResult();

                    // Only the exact result "1" counts as success; anything else, including null,
                    // goes to the error dialog.
                    if ("1".equals(result)) {
                        handler.sendMessage(handler.obtainMessage(GETIDATA_OK));
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(SUBMITDATA_ERROR));
                }
            }
        }).start();
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

}
