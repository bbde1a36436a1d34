/*
 * Shows shipment tracking for one order. It reads the order id from the "order_id" extra, fetches
 * the tracking data on a worker thread and fills a number label, a time label and a list. The
 * worker stores the parsed result in xmlHandler before it sends DOWNLOAD_SUCCESS, and the
 * main-thread handler then reads that field in initPageData. A result other than "1" brings up a
 * dialog whose button closes the screen, and a null response shows a network-error toast.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.WlDetailAdapter;
import com.belrotec.android.bll.GetWlItemDetailAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物流详情
 */
public class MoreWlDetailActivity extends BaseBlankActivity {
    private WlDetailAdapter adapter;
    private TextView wl_detail_number; // 物流单号
    private TextView wl_detail_time; // 物流时间
    private ListView lv; // 物流列表
    private static final int DOWNLOAD_SUCCESS = 100;// 下载成功
    private static final int DOWNLOAD_FAILURE = 101;// 下载失败
    private static final int ERROR = 102;// 网络异常
    private static final int FAVORITE = 104;
    /**
     * Parsed tracking result, written by the worker thread and read on the main thread after
     * DOWNLOAD_SUCCESS.
     */
    private GetWlItemDetailAnalysis xmlHandler;
    private String ordercode;// 订单编号
    private DisplayMetrics metrics = null;
    private String udid;
    private Activity currentActivity;
    private boolean isFinish = false;
    private String property = "", otherProperty = "";
    
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are acted on only while isFinish is false.
            if (!isFinish) {
                switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    Tools.ablishDialog();
                    initPageData();
                    break;
                case DOWNLOAD_FAILURE:
                    Tools.ablishDialog();
                    // The dialog's only button finishes the activity, so dismissing it leaves the
                    // screen.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            MoreWlDetailActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("没有您的物流信息,返回？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    // Not shown while the activity is finishing, since a dialog needs a live
                    // window.
                    if (!currentActivity.isFinishing())
                        builder.show();
                    break;
                case ERROR:
                    Tools.ablishDialog();
                    Toast.makeText(MoreWlDetailActivity.this, "网络异常！", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setView's setContentView; Android refuses window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        Intent intent = getIntent();
        ordercode = intent.getStringExtra("order_id");
        initPages();
        downloadData();
        // Logs the visit with the order code as its property.
        SaveAppLog.saveVisit(MoreWlDetailActivity.this,"MoreWlDetailActivity",ordercode,otherProperty);
    }

    private void initPages() {
        this.findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MoreWlDetailActivity.this.finish();
            }
        });
        wl_detail_number = (TextView) this.findViewById(R.id.wl_detail_number);
        wl_detail_time = (TextView) this.findViewById(R.id.wl_detail_time);
        lv = (ListView) this.findViewById(R.id.wlList);

    }

    private void downloadData() {
        // Opens the progress dialog that each handled message closes with Tools.ablishDialog.
        Tools.dialog(currentActivity);
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> param = new HashMap<String, String>();
                param.put("ordercode", ordercode);
                param.put("hasit", "true");
                // getadduserid is called with the getwldetail method name; a null return means the
                // request failed and gives the ERROR toast.
                JSONObject jsonObject = AccessServer.getadduserid(MoreWlDetailActivity.this,
                        "https://app7.shop.example/Apporder.json", param, "getwldetail");
                if (jsonObject != null) {
                    xmlHandler = new GetWlItemDetailAnalysis();
                    xmlHandler.parse(jsonObject);
                    // A parsed result of "1" counts as success; any other value gives the
                    // no-tracking dialog.
                    if ((xmlHandler != null) && (xmlHandler.getResult().equals("1"))) {
                        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DOWNLOAD_FAILURE);
                    }
                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }).start();
    }

    private void initPageData() {
        wl_detail_number.setText(xmlHandler.getOrdercode());
        wl_detail_time.setText(xmlHandler.getDate());
        // A new adapter is built from the parsed tracking list each time data arrives.
        adapter = new WlDetailAdapter(this, xmlHandler.getWlList());
        lv.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    public void setCurrentActivity() {
        this.currentActivity = this;

    }

    public void setView() {
        setContentView(R.layout.wl_item_detail);
        
    }
}
