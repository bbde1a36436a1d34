/*
 * Lets the user pick a payment type from the list passed in the "list" extra and returns the
 * choice to the caller with result code 10. Tapping a row records its id, Code, value and
 * isDefault, then clicks the hidden submit view, which packs them into the result intent. A
 * background thread fetches promotion entries; when a non-empty text comes back, the handler
 * rebuilds the adapter with it and keeps the current selection id. onCreate's order matters: the
 * layout is set before views are looked up, other() fills dm before the first adapter, and context
 * is set before the fetch thread reads it.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PayTypeAdapter;
import com.belrotec.android.bll.AliPayPromoteAnalysis;
import com.belrotec.android.entity.AliPayPromoteEntity;
import com.belrotec.android.entity.ID_ValueBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayTypeActivity extends BaseBlankActivity implements View.OnClickListener {
    private DisplayMetrics dm = null;// 屏幕尺寸
    private PayTypeAdapter adapter;// 适配器
    private Activity currentActivity;// 当前activity
    private String property;
    private String otherProperty;
    private Context context;
    private String id;// 付款方式id
    private String content;// 付款方式内容
    private String code;// 付款方式编码
    private String isDefault;// 是否默认
    private ArrayList<ID_ValueBean> list;// 付款方式集合
    private ListView listview;// 付款方式加载控件
    private TextView submit;// 确定
    private AliPayPromoteAnalysis analysis;
    public String AlipayPromote;// 支付宝活动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        // Submit stays hidden; it is only triggered by performClick after a row tap.
        submit.setVisibility(View.GONE);

        listview = (ListView) findViewById(R.id.list);
        // 加载付款方式列表

        list = (ArrayList<ID_ValueBean>) this.getIntent().getExtras().getSerializable("list");

        // The entry with id "2" is removed and the entry that slides into its place is relabelled
        // for Alipay and inherits its default flag. If "2" is last, nothing is relabelled.
        for (int i = 0; i < list.size(); i++) {
            // Only the first entry with id "2" is handled, since the break after either branch
            // ends the loop. Example: ids [1,2,3] with "2" as default become [1,3], and 3 takes
            // isDefault "1" and the new label.
            if (list.get(i).id.equals("2")) {
                if (list.get(i).isDefault.equals("1")) {
                    list.remove(i);
                    if (i >= list.size()) break;
                    list.get(i).isDefault = "1";
                    list.get(i).value = "支付宝支付";
                } else {
                    list.remove(i);
                    if (i >= list.size()) break;
                    list.get(i).value = "支付宝支付";
                }
                break;
            }
        }

        // With no "id" extra, the first entry's id and Code are used, which needs a non-empty
        // list; with the extra, code stays null until a row is tapped.
        if (this.getIntent().getExtras().get("id") != null) {
            id = (String) this.getIntent().getExtras().get("id");
        } else {
            id = list.get(0).id;
            code = list.get(0).Code;
        }
        other();
        // id must parse as an integer here, in the handler and in onClick, or parseInt throws.
        adapter = new PayTypeAdapter(this, list, Integer.parseInt(id), dm, null);
        listview.setAdapter(adapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.position = position;
                adapter.notifyDataSetChanged();
                // The listener's own long id parameter hides the field, so the field is reached
                // through PayTypeActivity.this.
                PayTypeActivity.this.id = list.get(position).id;
                code = list.get(position).Code;
                content = list.get(position).value;
                isDefault = list.get(position).isDefault;
                adapter.notifyDataSetChanged();
                // Each tap ends the screen at once through onClick.
                submit.performClick();
            }
        });
        context = this;
        property = "";
        otherProperty = "";

        downloadproductclassData();
        // 保存启动Activity日志
        SaveAppLog.saveVisit(currentActivity, "PayTypeActivity", property,
                otherProperty);
    }

    /**
     * 其他
     */
    private void other() {
        // 获取窗口管理器
        dm = new DisplayMetrics();
        PayTypeActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                Intent intent = new Intent();
                intent.putExtra("id", id);
                // Without a tap, content is read from the list at the position equal to the
                // numeric id; for example, id "3" reads the fourth entry.
                if (content == null || content.equals("")) {
                    content = list.get(Integer.parseInt(id)).value;
                }
                intent.putExtra("content", content);
                intent.putExtra("code", code);
                intent.putExtra("isDefault", isDefault);
                // Returns result code 10 with extras id, content, code and isDefault; when nothing
                // was tapped, isDefault is null and code may be null.
                setResult(10, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1111 for request code 0 is passed straight up, and this screen closes too.
        if (requestCode == 0 && resultCode == 1111) {
            setResult(1111);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 设置currentActivity
     */
    public void setCurrentActivity() {
        currentActivity = this;
    }

    /**
     * 设置View
     */
    public void setView() {
        setContentView(R.layout.paytype_activity);
    }


    public void downloadproductclassData() {
        // Without network, neither the dialog nor the fetch starts, so the handler never gets 100
        // and the list keeps its plain adapter.
        if (!Tools.isAccessNetwork(this)) return;
        Tools.dialog(this);
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> headParams = new HashMap<>();
                JSONObject jsonObject = AccessServer.postapi7(context, "https://api7.store.example/Service/Invoke/", headParams
                        , context.getString(R.string.cmsapiuser), context.getString(R.string.cmsapipwd), context.getString(R.string.promoteApiKey),
                        "GetAliPayPromoteList");

                if (jsonObject != null) {
                    if (analysis != null) {
                        analysis = null;
                    }
                    // Each call makes a fresh parser and drops the earlier one.
                    analysis = new AliPayPromoteAnalysis();
                    analysis.parse(jsonObject);
                    if (!"false".equals(analysis.getIsError()) && analysis.getList() != null && analysis.getList().size() > 0) {
                        // Each entry with status 0 and a request time not after its end time
                        // overwrites AlipayPromote, so the last such entry wins; the literal text
                        // "null" becomes an empty string.
                        for (int i = 0; i < analysis.getList().size(); i++) {
                            AliPayPromoteEntity entity = analysis.getList().get(i);
                            if (entity.getStatus().intValue() == 0 && entity.getRequsetTime().getTime() <= entity.getEndTime().getTime()) {
                                AlipayPromote = entity.getContent();
                                if ("null".equals(AlipayPromote) || "".equals(AlipayPromote)) {
                                    AlipayPromote = "";
                                }
                            }
                        }
                    }

                }
                // 100 is sent even when the reply is null, so the handler closes the dialog
                // whenever the thread reaches this point.
                handler.sendEmptyMessage(100);
                headParams.clear();
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor during field setup, so it handles messages on the
     * thread that builds the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                Tools.ablishDialog();
                // Only a non-empty promotion text rebuilds the adapter; the new adapter keeps the
                // current id as selected, and its listener mirrors the one set in onCreate.
                if (AlipayPromote != null && list != null && AlipayPromote.length() > 0) {
                    adapter = new PayTypeAdapter(PayTypeActivity.this, list, Integer.parseInt(id), dm, AlipayPromote);
                    listview.setAdapter(adapter);

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            adapter.position = position;
                            adapter.notifyDataSetChanged();
                            PayTypeActivity.this.id = list.get(position).id;
                            code = list.get(position).Code;
                            content = list.get(position).value;
                            isDefault = list.get(position).isDefault;
                            adapter.notifyDataSetChanged();
                            submit.performClick();
                        }
                    });
                }
            }
        }
    };
}
