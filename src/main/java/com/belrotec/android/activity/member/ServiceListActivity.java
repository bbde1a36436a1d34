/*
 * Shows a paged list of service orders under two tabs and lets an order be cancelled. Each load or
 * cancel runs on a new worker thread that calls the server and reports back through the hander
 * Handler, which runs on the main thread and updates the list, the empty notice and the dialogs.
 * The tab clicks, the scroll listener, onRestart and a confirmed cancel all reset or advance the
 * shared page state (type, curpage, isEnd, Refresh) and then call downLoadOrder. onCreate must set
 * the layout and currentActivity before initData builds the list and adapter, and only then start
 * the first load.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MoreServiceAdapter;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.android.bll.CancelServiceAnalysis;
import com.belrotec.android.bll.GetServiceListAnalysis;
import com.belrotec.android.entity.Service;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ServiceListActivity extends BaseBlankActivity implements
        View.OnClickListener {

    /**
     * Tab selector: 0 for the first tab and 1 for the second, sent to the server as the datetype
     * parameter.
     */
    private byte type = 0; // 当前选中的服务单类型
    /**
     * curpage holds the page number the server last reported back, so the next scroll load asks
     * for curpage + 1; totalcount is the server's total, and a value of zero or less shows the
     * empty notice.
     */
    private int curpage = 1, // 目前页为第一页
            totalcount; // 总数
    private DisplayMetrics dm = null;
    private ListView order_list;
    private ImageView index;
    private ImageView classify;
    private ImageView search;
    private ImageView shop_car;
    private ImageView shopcar_num;
    private ImageView bottomsearch;
    private ImageView more;

    /**
     * isEnd stops scroll loading once the server returns an empty page; Refresh is false while a
     * scroll-triggered load is running and only DATA_IS_SUCCESS sets it back to true; quit makes
     * the handler drop messages after onDestroy.
     */
    private boolean isEnd = false, Refresh = true, quit = false;
    private TextView more_no_delivered;
    private TextView more_have_arrived;
    private List<Service> orders;
    private TextView order_null;
    private String property, otherProperty;
    private Activity currentActivity;
    private MoreServiceAdapter adapter;

    private String udid;
    private String user_id;

    private String from;

    /**
     * Kept as a field, unlike the local of the same name in downLoadOrder, because the handler
     * reads its message on the main thread after a failed cancel.
     */
    private CancelServiceAnalysis xmlHanlder = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setView, since Android rejects window features requested after the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示头文件标题
        setView();
        setCurrentActivity();
        SharedPreferences settings = getSharedPreferences("system", Context.MODE_PRIVATE);
        // The device id from Tools is only the fallback when the system preferences hold no udid.
        udid = settings.getString("udid", Tools.getDeviceId(this));
        initData();
        if (orders != null)
            orders.clear();
        downLoadOrder(curpage, "" + type, user_id);

        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(currentActivity, "ServiceListActivity", property,
                otherProperty);
    }

    private void initData() {
        order_null = (TextView) findViewById(R.id.order_null);
        more_no_delivered = (TextView) findViewById(R.id.more_no_delivered);
        more_no_delivered.setOnClickListener(this);
        more_have_arrived = (TextView) findViewById(R.id.more_have_arrived);
        more_have_arrived.setOnClickListener(this);

        more_no_delivered.setTextColor(Color.WHITE);
        order_list = (ListView) findViewById(R.id.order_list);

        SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Empty string when no customer code has been stored.
        user_id = settings.getString("u_cuscode", "");

        orders = new ArrayList<Service>();
        adapter = new MoreServiceAdapter(this, orders);

        order_list.setAdapter(adapter);
        order_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // An empty list never triggers a load here, so the first page must come from
                // onCreate, a tab click, onRestart or a confirmed cancel.
                if (orders != null && orders.size() != 0) {
                    // 滑到底部且未在加载、未到末页时加载下一页
                    if (!isEnd && Refresh) {
                        // True when the last row is on screen; for example 8 visible rows starting
                        // at row 12 of 20 give 12 + 8 = 20.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            downLoadOrder(curpage + 1, "" + type, user_id);
                            // Cleared here so the many scroll callbacks during the same load don't
                            // request the same page again.
                            Refresh = false;
                        }
                    }

                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Written this way round so a null from simply falls through to the normal back
            // handling.
            if ("flag".equals(from)) {
                Intent intent = new Intent(this, NewPersonalCenterActivity.class);
                startActivityForResult(intent, 0);
                finish();
            }
            // Back still reaches the default handling after the launch above.
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onClick(View v) {
        // Without network, tab clicks are ignored and the current tab stays highlighted.
        if (Tools.isAccessNetwork(this)) {
            switch (v.getId()) {
                case R.id.more_no_delivered:
                    more_no_delivered.setTextColor(Color.WHITE);
                    more_no_delivered
                            .setBackgroundResource(R.anim.no_deliver_selected);
                    more_have_arrived
                            .setBackgroundResource(R.anim.yes_deliver_normal);
                    more_have_arrived.setTextColor(Color.BLACK);
                    this.type = 0;

                    isEnd = false;
                    // Each tab switch restarts at page 1 with an empty list and isEnd cleared, so
                    // this tab first requests datetype "0" and pageindex "1".
                    this.curpage = 1;
                    this.orders.clear();
                    downLoadOrder(curpage, "" + type, user_id);
                    break;
                case R.id.more_have_arrived:
                    more_no_delivered
                            .setBackgroundResource(R.anim.no_deliver_normal);
                    more_have_arrived
                            .setBackgroundResource(R.anim.yes_deliver_selected);
                    more_have_arrived.setTextColor(Color.WHITE);
                    more_no_delivered.setTextColor(Color.BLACK);
                    this.type = 1;
                    // Same reset as the first tab, so this tab first requests datetype "1" and
                    // pageindex "1".
                    this.curpage = 1;
                    this.orders.clear();
                    isEnd = false;
                    downLoadOrder(curpage, "" + type, user_id);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message codes for the hander switch; they must stay distinct from each other and from the
     * cancel codes 100 and 101.
     */
    private static final int MSG_NETWORK_NO_ACCESS = 102;
    private static final int MSG_NETWORK_FAIL = 103;
    private static final int DATA_IS_SUCCESS = 104;
    private static final int DATA_IS_NULL = 105;

    private void downLoadOrder(final int curPage, final String orderType,
                               final String userId) {
        // The dialog opened here is closed by the handler, which calls Tools.ablishDialog for
        // every message it handles unless quit is set.
        Tools.dialog(currentActivity);
        Thread d = new Thread(new Runnable() {
            @Override
            public void run() {
                // The network is checked again on the worker thread, since it may have dropped
                // after the call.
                if (!Tools.isAccessNetwork(ServiceListActivity.this)) {
                    hander.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("datetype", "" + orderType);
                    params.put("pageindex", "" + curPage);
                    params.put("hasit", "true");
                    JSONObject json = AccessServer.getadduserid(ServiceListActivity.this,
                            "https://app7.store.example/Apporder.json", params,
                            "getservicelist");
                    // A null reply is reported as a network failure rather than as an empty list.
                    if (json != null) {
                        GetServiceListAnalysis xmlHanlder = new GetServiceListAnalysis();
                        xmlHanlder.parse(json);
                        // "1" is the server's success result; any other result, null included,
                        // shows the empty notice.
                        if ("1".equals(xmlHanlder.getResult())) {
                            final List<Service> page = xmlHanlder.getServiceList();
                            // The list is appended on the main thread through the handler; since
                            // this post is queued before DATA_IS_SUCCESS, the items are added
                            // before notifyDataSetChanged runs.
                            if (null != page)
                                hander.post(new Runnable() {
                                    public void run() {
                                        orders.addAll(page);
                                    }
                                });

                            // Taken from the server's reply rather than the requested page;
                            // parseInt throws NumberFormatException on null or non-numeric text,
                            // which ends this thread before any message is sent.
                            curpage = Integer.parseInt(xmlHanlder
                                    .getCurpage());
                            totalcount = xmlHanlder.getTotalcount();
                            // The list is only updated when the server reports a positive total.
                            // A zero total shows the empty notice instead, and Refresh stays false
                            // so scrolling won't load more.
                            if (totalcount > 0) {
                                // A positive total with an empty page means the last page was
                                // passed, for example a total of 25 and an empty reply to page 4;
                                // isEnd then blocks further scroll loads even though
                                // DATA_IS_SUCCESS sets Refresh to true again.
                                if (xmlHanlder.getServiceList().size() == 0) {
                                    isEnd = true;
                                }
                                hander.sendEmptyMessage(DATA_IS_SUCCESS);
                            } else {
                                hander.sendEmptyMessage(DATA_IS_NULL);
                            }
                        } else {
                            hander.sendEmptyMessage(DATA_IS_NULL);
                        }
                    } else {
                        hander.sendEmptyMessage(MSG_NETWORK_FAIL);
                    }
                }
            }
        });
        d.start();

    }

    public void removeData(int key) {
        // Removes by position through List.remove(int), throwing IndexOutOfBoundsException for an
        // out-of-range key; the adapter is not notified here.
        this.orders.remove(key);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one onKeyDown uses to open NewPersonalCenterActivity; a 1111
        // result is passed on to this activity's own caller before it closes.
        if (requestCode == 0) {
            if (resultCode == 1111) {
                setResult(1111);
                finish();
            }
        }

    }

    protected void onResume() {
        super.onResume();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (orders != null)
            orders.clear();
        // Reloads from page 1 after the list is cleared, so later pages load again on scrolling.
        curpage = 1;
        isEnd = false;
        downLoadOrder(curpage, "" + type, user_id);
    }

    protected void onDestroy() {
        // Marks the activity as gone so a worker thread that finishes later has its message
        // ignored instead of touching the views and dialogs of a destroyed activity.
        this.quit = true;
        System.gc();
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
    }

    private static final int CANCELSERVICSUCCESS = 101;
    private static final int CANCELSERVICEFAIL = 100;

    /**
     * 作废服务单
     */
    public void cancelService(final String userId, final String servicecode) {
        Tools.dialog(currentActivity);
        Thread d = new Thread(new Runnable() {
            public void run() {
                if (!Tools.isAccessNetwork(ServiceListActivity.this)) {
                    hander.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    // The service code is the only request parameter and is posted to the
                    // cancelservice action.
                    params.put("Param", servicecode);
                    JSONObject json = AccessServer.postadduserid(ServiceListActivity.this,
                            "https://app7.store.example/Apporder.json", params,
                            "cancelservice");
                    if (json != null) {
                        // Stored in the field, not a local, so the CANCELSERVICEFAIL case can show
                        // the server's message.
                        xmlHanlder = new CancelServiceAnalysis();
                        xmlHanlder.parse(json);
                        if ("1".equals(xmlHanlder.getResult())) {
                            hander.sendEmptyMessage(CANCELSERVICSUCCESS);
                        } else {
                            hander.sendEmptyMessage(CANCELSERVICEFAIL);
                        }
                    } else {
                        hander.sendEmptyMessage(MSG_NETWORK_FAIL);
                    }
                }
            }
        });
        d.start();
    }

    /**
     * Created on the main thread along with the activity, so handleMessage and the runnables
     * posted to it run there and may touch views.
     */
    private Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            if (quit)
                return;
            switch (msg.what) {

                case CANCELSERVICEFAIL:
                    Tools.ablishDialog();
                    // Reads the message from the last cancel reply, which the worker stores before
                    // it sends this code.
                    showDialog("温馨提示:", xmlHanlder.getMessage(), "确定");
                    break;
                case CANCELSERVICSUCCESS:
                    Tools.ablishDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ServiceListActivity.this);
                    builder.setTitle("温馨提示:");
                    builder.setMessage("作废服务单成功!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After a successful cancel, the list is rebuilt from the first page
                            // once the user confirms, so the cancelled entry shows its new state.
                            if (null != orders)
                                orders.clear();
                            curpage = 1;
                            isEnd = false;
                            downLoadOrder(curpage, "" + type, user_id);
                        }
                    });
                    // Avoids showing a dialog on an activity that is already finishing; showDialog
                    // has the same guard.
                    if (!currentActivity.isFinishing())
                        builder.show();
                    break;
                case MSG_NETWORK_NO_ACCESS:
                    Tools.ablishDialog();
                    showDialog("警告", "您的网络不可用！", "退出");
                    break;
                case MSG_NETWORK_FAIL:
                    Tools.ablishDialog();
                    showDialog("警告", "网络异常！", "退出");
                    break;
                case DATA_IS_SUCCESS:
                    Tools.ablishDialog();
                    order_null.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // Scroll loading is enabled again only after a page has been shown.
                    Refresh = true;
                    break;

                case DATA_IS_NULL:
                    Tools.ablishDialog();
                    // Only the notice is shown; the adapter is not notified and Refresh keeps its
                    // value.
                    order_null.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * arg0 is the title, arg1 the message and arg2 the label of a single button whose null
     * listener just closes the dialog.
     */
    private void showDialog(String arg0, String arg1, String arg2) {
        if (!currentActivity.isFinishing()) {
            new AlertDialog.Builder(this).setMessage(arg1).setTitle(arg0)
                    .setNeutralButton(arg2, null).show();
        }
    }

    public void setCurrentActivity() {
        // Must run before the first downLoadOrder, which passes currentActivity to Tools.dialog.
        currentActivity = this;
    }

    public void setView() {
        // Must run before initData, whose findViewById calls look up views in this layout.
        setContentView(R.layout.more_service_list);
    }

}
