/*
 * Shows a help list fetched from the server and offers a shortcut that opens the dialer on the
 * help hotline. getOnLinedata checks connectivity and isLeave on a worker thread, requests and
 * parses the list into list, then reports the outcome to handler with one of the GETDATA_ or MSG_
 * codes. On the main thread, handler either fills listView or raises alertDialog, whose retry
 * button calls getOnLinedata again. isLeave is set in onStop and onDestroy and cleared in
 * onRestart, and handler drops every message while it is set.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.HelpAdapter;
import com.belrotec.android.bll.HelpXMLAnalysis;
import com.belrotec.android.entity.HelpBean;
import com.belrotec.ui.MyListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HelpActivity extends BaseBlankActivity implements View.OnClickListener {

    private Activity   currentActivity;
    private MyListView listView;
    private View       hotline;
    private ImageView  index, classify, search, shop_car, more;
    /**
     * Replaced as a whole by the worker thread with the parsed result; handler reads it on
     * GETDATA_OK to build the adapter and to size the list view.
     */
    private ArrayList<HelpBean> list = new ArrayList<HelpBean>();
    public static final int GETDATA_OK            = 112;    //加载完毕
    public static final int GETDATA_TIMEOUT       = 113;    //加载超时
    public static final int GETDATA_ERROR         = 114;    //获取数据出错
    public static final int MSG_NETWORK_NO_ACCESS = 115;

    private String udid;
    private String property;
    private String otherProperty;
    private boolean isLeave = false;//是否已离开页面
    /**
     * One builder serves every dialog; each alertDialog call sets the title, message and buttons
     * on it again before showing.
     */
    private AlertDialog.Builder adb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setView, because Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        // Runs after setView so findViewById can find the inflated views, and before getOnLinedata
        // so listView exists when handler fills it.
        initView();
        getOnLinedata();
        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(currentActivity, "HelpActivity", property, otherProperty);
    }

    private void initView() {
        adb = new AlertDialog.Builder(this);
        listView = (MyListView) findViewById(R.id.help_list);
        hotline = findViewById(R.id.helpdisk_hotline_textview);
        hotline.setOnClickListener(this);
    }

    /**
     * Mode 0 adds a retry button, which checks the network again and then either refetches or
     * reports no network, plus a neutral button that only dismisses; any other mode gets a single
     * confirm button. Nothing is shown while the activity is finishing.
     */
    private void alertDialog(String title, String message, int mode) {
        adb.setTitle(title);
        adb.setMessage(message);
        if (mode == 0) {
            adb.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Tools.isAccessNetwork(HelpActivity.this)) {
                        getOnLinedata();
                    } else {
                        handler.sendMessage(handler.obtainMessage(MSG_NETWORK_NO_ACCESS));
                    }
                }
            });
            adb.setNeutralButton(getString(R.string.know), null);
        } else {
            adb.setPositiveButton("确定", null);
        }
        if (!currentActivity.isFinishing()) {
            adb.show();
        }
    }

    /**
     * Each call starts a new thread so the network request stays off the main thread. run is
     * synchronized on its own fresh Runnable, so two calls can still run at the same time.
     */
    private void getOnLinedata() {
        new Thread(new Runnable() {

            public synchronized void run() {
                // If the page has been left, this message is still sent, but handler ignores it
                // while isLeave is true.
                if (!Tools.isAccessNetwork(HelpActivity.this) || isLeave) {
                    handler.sendMessage(handler.obtainMessage(MSG_NETWORK_NO_ACCESS));
                    return;
                }
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("method", "gethelplist");
                String url = "http://app7.store.example/apphelp.json";
                // A null response is reported as a timeout. A response that parses to an empty
                // list is reported as GETDATA_ERROR.
                JSONObject jobj = AccessServer.get(HelpActivity.this, url, properties, "gethelplist");
                if (jobj != null) {
                    HelpXMLAnalysis helpXMLAnalysis = new HelpXMLAnalysis();
                    helpXMLAnalysis.parse(jobj);
                    // The list is assigned before the message is posted, so handler builds the
                    // adapter from the new list.
                    list = helpXMLAnalysis.getList();
                    if (!list.isEmpty()) {
                        handler.sendMessage(handler.obtainMessage(GETDATA_OK));
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_ERROR));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_TIMEOUT));
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {

        // With no network every tap is ignored, including the hotline.
        if (!Tools.isAccessNetwork(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.helpdisk_hotline_textview:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.help_tel)));
                startActivity(phoneIntent);
                break;


        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isLeave = false;
        // An adapter is attached only on GETDATA_OK, so a null adapter means no fetch has
        // succeeded yet and another is started.
        if (listView.getAdapter() == null) {
            getOnLinedata();
        }
        // dm is refreshed in onStart, onResume and onRestart, so handler sizes the list with the
        // current density and screen width.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    @Override
    protected void onDestroy() {
        isLeave = true;
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the child started with request code 0 returns 1111, this screen passes 1111 back to
        // its own caller and closes.
        if (requestCode == 0 && resultCode == 1111) {
            setResult(1111);
            this.finish();
        }
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }

    public void setView() {
        setContentView(R.layout.help);

    }


    private DisplayMetrics dm = null;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    final Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            if (!isLeave) {
                if (msg.what == GETDATA_OK) {
                    HelpAdapter adapter = new HelpAdapter(HelpActivity.this, list);
                    // Each row is taken as 44.5 dp. For example, 10 items at density 2.0 give 10 ×
                    // 44.5 × 2 = 890 px.
                    listView.height = (int) (list.size() * 44.5f * dm.density);
                    listView.width = dm.widthPixels;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                }
                // A timeout offers a retry (mode 0); no network only offers a confirm button (mode
                // 1).
                if (msg.what == GETDATA_TIMEOUT) {
                    alertDialog(getString(R.string.errorTitle), getString(R.string.timeout), 0);
                }
                if (msg.what == MSG_NETWORK_NO_ACCESS) {
                    alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork), 1);
                }
            }
        }
    };

}
