/*
 * Shows a paged list of logistics orders fetched from the server, appending each page to one
 * growing list as the user scrolls to the bottom. onCreate wires the back button and the scroll
 * listener, then downloadData fetches the current pageNum on a background thread. That thread
 * stores the parsed page in orderList with the server's current page and page count, then posts a
 * message to handler. On the main thread, handler appends the page through initPageData, or shows
 * a dialog for an empty result or a failed request. isRefresh gates scroll-triggered loads so that
 * only one page request starts each time the end of the list is reached.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.WlListAdapter;
import com.belrotec.android.bll.GetWlListAnalysis;
import com.belrotec.android.entity.Order;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WlInfoListActivity extends BaseBlankActivity {

    /**
     * msg.what codes sent from the download thread to handler; each case first dismisses the
     * progress dialog that downloadData opened.
     */
    private static final int DOWNLOAD_SUCCESS = 100;
    private static final int DOWNLOAD_FAILURE = 101;
    private static final int ERROR = 102;
    private static final int FAVORITE = 104;
    /**
     * Set false when a scroll reaches the last row and set back to true once initPageData has
     * appended a page, so repeated onScroll callbacks at the bottom start only one request.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page requested next. After a successful download it is overwritten with the server's
     * current page, and pageNum == 1 is what makes initPageData build a fresh adapter.
     */
    private int pageNum = 1;
    /**
     * Set to 1 by downloadData when the server returns no JSON; the retry button reloads only for
     * that value.
     */
    private int errorState;
    private String udid;
    private Activity currentActivity;
    private ListView lv;
    /**
     * Last page received; it is written on the download thread and read on the main thread after
     * DOWNLOAD_SUCCESS.
     */
    private ArrayList<Order> orderList;
    private GetWlListAnalysis xmlHandler;
    private WlListAdapter adapter;
    private DisplayMetrics metrics = null;
    /**
     * Accumulates every page in display order and backs the adapter, so list positions index
     * straight into it.
     */
    private ArrayList<Order> allList;
    /**
     * Total pages reported by the server; it stays 0 until the first successful download, which
     * keeps onScroll from paging.
     */
    private int pageCount;

    /**
     * Set in onDestroy so that messages arriving from a download thread after the screen is
     * destroyed are ignored.
     */
    private boolean isFinish = false;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinish) {
                switch (msg.what) {
                    case DOWNLOAD_SUCCESS:
                        Tools.ablishDialog();
                        // Appends the new page first; the click listener reads allList at click
                        // time, and setting it again on each page just replaces the previous
                        // listener.
                        initPageData();
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                Intent intent = new Intent(WlInfoListActivity.this, MoreWlDetailActivity.class);
                                // position maps directly into allList because the adapter was
                                // built over that same list.
                                intent.putExtra("order_id", allList.get(position).getOrdercode());
                                startActivityForResult(intent, 1);
                            }
                        });


                        break;
                    case DOWNLOAD_FAILURE:
                        Tools.ablishDialog();

                        // Reached whenever a downloaded page is empty, including a later page; the
                        // dialog's only button closes this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(WlInfoListActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("没有您的物流信息，返回？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        });

                        // Skips the dialog once the activity has begun finishing.
                        if (!currentActivity.isFinishing()) {
                            builder.show();
                        }

                        break;
                    case ERROR:
                        Tools.ablishDialog();
                        AlertDialog.Builder ab = new AlertDialog.Builder(WlInfoListActivity.this);
                        ab.setTitle(R.string.errorTitle);
                        ab.setMessage(R.string.errorContent);
                        ab.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry first rechecks connectivity. With a network available,
                                // only errorState 1 (no JSON returned) calls downloadData again,
                                // reusing the current pageNum.
                                if (!Tools.isAccessNetwork(WlInfoListActivity.this)) {
                                    Tools.netError(WlInfoListActivity.this);
                                } else {
                                    if (errorState == 1) {
                                        // 第一次访问服务器，出现网络或者服务器错误,重新加载初始化页面
                                        downloadData();
                                    } else if (errorState == 2) {
                                    } else {
                                    }
                                }
                            }
                        });
                        ab.setNegativeButton(R.string.know, null);
                        if (!currentActivity.isFinishing()) {
                            ab.show();
                        }
                        break;
                    case FAVORITE:
                        Tools.ablishDialog();
                        break;

                }
            }
        }
    };

    private String property = "";
    private String otherProperty = "";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        // 拿到设备udid
        SharedPreferences system_SP = this.getSharedPreferences("system",
                MODE_PRIVATE);
        // A stored udid is used first; the device id is only the fallback when none has been
        // saved.
        udid = system_SP.getString("udid", Tools.getDeviceId(this));
        // 拿到屏幕尺寸
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initPages();
        // With no network, nothing is downloaded and no visit is logged.
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
        } else {
            downloadData();
            SaveAppLog.saveVisit(WlInfoListActivity.this, "WlInfoListActivity",
                    property, otherProperty); // 统计
        }
    }

    private void initPages() {

        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        lv = (ListView) findViewById(R.id.evaluateList);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // No paging happens until a first page has arrived, and pageNum == pageCount means
                // the last page is already loaded. Example: with pageCount 3 and pageNum 1,
                // reaching the bottom sets pageNum to 2 and starts a download.
                if (orderList == null)
                    return;
                if (pageCount == 0 || pageNum == pageCount)
                    return;
                // 我们判断当前是不是最后一行
                if ((firstVisibleItem + visibleItemCount == totalItemCount)
                        && isRefresh) {
                    if (pageNum < pageCount) {
                        pageNum++;
                        downloadData();
                    }
                    // Cleared after a request starts, so further callbacks at the bottom wait
                    // until initPageData sets it back to true.
                    isRefresh = false;

                }
            }
        });
    }

    private void downloadData() {
        // The progress dialog opened here is dismissed by every handler case.
        Tools.dialog(currentActivity);
        new Thread(new Runnable() {

            @Override
            public void run() {

                Map<String, String> paramsMap = new HashMap<String, String>();
                // pageNum is read when the thread runs, so the value onScroll just incremented is
                // the one sent.
                paramsMap.put("pageIndex", "" + pageNum);

                JSONObject jsonObject = AccessServer.getadduserid(WlInfoListActivity.this, "http://app.shop.example/Apporder.json",
                        paramsMap, "getallwllist");
                if (jsonObject != null) {
                    xmlHandler = new GetWlListAnalysis();
                    // 解析参数
                    xmlHandler.parse(jsonObject);

                    if (xmlHandler.getOrderList() != null && xmlHandler.getOrderList().size() > 0) {
                        orderList = xmlHandler.getOrderList();
                        // Server values replace the local counters; a non-numeric curpage or
                        // pagecount would throw NumberFormatException on this worker thread.
                        pageNum = Integer.parseInt(xmlHandler.getCurpage());
                        pageCount = Integer.parseInt(xmlHandler.getPagecount());
                        // 下载数据成功
                        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DOWNLOAD_FAILURE);
                    }


                } else { // 服务器或者网络错误
                    errorState = 1;
                    handler.sendEmptyMessage(ERROR);
                }

            }
        }).start();
    }

    private void initPageData() {

        if (allList == null)
            allList = new ArrayList<Order>();
        // An empty page changes nothing here, although downloadData signals success only for a
        // non-empty one.
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                allList.add(orderList.get(i));
            }
            // The first page creates the adapter over allList. Later pages only notify it, because
            // allList was appended in place.
            if (pageNum == 1) {
                adapter = new WlListAdapter(this, allList);
                lv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                isRefresh = true;
            }
            isRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        isFinish = true;
        System.gc();
        super.onDestroy();

    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

    public void setView() {
        setContentView(R.layout.wl_list);
    }

}
