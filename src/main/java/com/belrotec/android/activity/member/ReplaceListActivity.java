/*
 * Shows the items of one order that can be exchanged and submits the user's exchange choice.
 * onCreate reads the order code from the intent and the customer code from preferences, then
 * downloadData fetches the item list on a worker thread. Every network call runs on its own thread
 * and posts a message code to the shared handler, which runs on the main thread and updates views
 * or shows dialogs. A successful list load starts the door-pickup check and builds the adapter.
 * Pressing the confirm view checks the adapter's selection arrays, and replaceProduct then posts
 * them as JSON arrays; on success it opens ServiceListActivity and finishes.
 */
package com.belrotec.android.activity.member;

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
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ReplaceItemAdapter;
import com.belrotec.android.bll.GetReplaceListAnalysis;
import com.belrotec.android.bll.GetReturnReasonAnalysis;
import com.belrotec.android.bll.ReturnProductAnalysis;
import com.belrotec.android.bll.RtnIsDoorAnalysis;
import com.belrotec.android.entity.OrderSub;
import com.belrotec.ui.MoreOrderListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplaceListActivity extends BaseBlankActivity implements View.OnClickListener {
    private Activity currentActivity;
    private TextView sure;
    private MoreOrderListView listView;
    private GetReplaceListAnalysis xmlHandler;
    private ReturnProductAnalysis xmlHandler2;
    /**
     * Assigned on the downloadData worker thread before GETDATA_SUCCESS is posted, so the handler
     * and initAdapter read it only after it is set.
     */
    private ArrayList<OrderSub> oderList;
    private ReplaceItemAdapter replaceItemAdapter;
    private GetReturnReasonAnalysis returnReasonHandler;
    private SharedPreferences pref;
    public DisplayMetrics dm;
    private CheckBox isDoor;
    private RtnIsDoorAnalysis isDoorHandler;
    private String userid = "";
    /**
     * Sent as the "isdoor" request value: "1" while the checkbox is checked, "0" otherwise.
     * IS_DOOR_SUCCESS also sets it to "0".
     */
    private String isDoorVaule="0";
    private String appkey = "";
    private String property, otherProperty;
    private LinearLayout isDoorRelative;

    /**
     * Message codes posted from worker threads to handler. CHECK_ERROR has no case in
     * handleMessage, so posting it shows nothing.
     */
    private static final int GETDATA_SUCCESS = 101;
    private static final int GETDATA_FAIL = 102;
    private static final int GETDATA_ERROR = 103;
    private static final int GETREASON_RETURN_SUCCESS = 104;
    private static final int REPLACE_OK = 105;
    private static final int REPLACE_FAIL = 106;
    private static final int CHECK_ERROR = 107;
    private static final int IS_DOOR_SUCCESS = 110;
    private static final int GETREASON_FAIL = 111;
    /**
     * Written by the door-check thread just before IS_DOOR_SUCCESS is posted. The handler then
     * reads it to decide whether the pickup row is shown.
     */
    private boolean isdoorflag = false;       
    /**
     * Index into oderList of the item whose reasons were last requested. GETREASON_RETURN_SUCCESS
     * attaches the parsed reasons to that entry.
     */
    private int reasonPosition;
    private String ordercode;
    /**
     * Built during field initialisation without a Looper argument, so it runs on the thread that
     * creates the activity. Every view change and dialog in this class happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETDATA_SUCCESS:
                    // whertherisdoor only starts a thread and returns at once. The progress dialog
                    // is closed and the list built without waiting for the door check.
                    whertherisdoor();
                    Tools.ablishDialog();
                    initAdapter();
                    break;
                case GETDATA_FAIL:
                    Tools.ablishDialog();
                    // Hides the confirm view because no items loaded. The retry button runs the
                    // whole download again, progress dialog included.
                    sure.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReplaceListActivity.this);
                    builder.setTitle("\u6e29\u99a8\u63d0\u793a:");
                    builder.setMessage(xmlHandler.getMessage());
                    builder.setPositiveButton("\u91cd\u8bd5", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            downloadData();
                        }
                    });
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    // Skips showing the dialog once the activity is finishing, since its window
                    // may already be gone.
                    if (!currentActivity.isFinishing()) {
                        builder.show();
                    }
                    break;
                case GETDATA_ERROR:
                    Tools.ablishDialog();
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(ReplaceListActivity.this);
                    builder2.setTitle("\u6e29\u99a8\u63d0\u793a:");
                    builder2.setMessage("\u7f51\u7edc\u51fa\u9519");
                    builder2.setNegativeButton("\u53d6\u6d88", null);
                    if (!currentActivity.isFinishing()) {
                        builder2.show();
                    }
                    break;
                case GETREASON_RETURN_SUCCESS:

                    // An empty reason list leaves the item's previous reasons in place and does
                    // not refresh the adapter.
                    if (returnReasonHandler.getFatherReasonList().size() > 0) {

                        oderList.get(reasonPosition).setFatherList(returnReasonHandler.getFatherReasonList());
                        replaceItemAdapter.notifyDataSetChanged();
                    }

                    break;
                case GETREASON_FAIL:
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(ReplaceListActivity.this);
                    builder4.setTitle("\u6e29\u99a8\u63d0\u793a:");
                    builder4.setMessage(returnReasonHandler.getMessage());
                    builder4.setNegativeButton("\u53d6\u6d88", null);
                    if (!currentActivity.isFinishing()) {
                        builder4.show();
                    }
                    break;
                case REPLACE_OK:
                    // Hands over the order code, the service code returned by the exchange call
                    // and type "1", then closes this screen.
                    Intent intent = new Intent(ReplaceListActivity.this, ServiceListActivity.class);
                    intent.putExtra("ordercode", ordercode);
                    intent.putExtra("servicecode", xmlHandler2.getCode());
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 0);
                    finish();
                    break;
                case REPLACE_FAIL:
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(ReplaceListActivity.this);
                    builder3.setTitle("\u6e29\u99a8\u63d0\u793a:");
                    builder3.setMessage(xmlHandler2.getMessage() + "\uff0c\u8bf7\u786e\u8ba4\u4f60\u7684\u9009\u62e9\u65e0\u8bef\u3002");
                    builder3.setNegativeButton("\u53d6\u6d88", null);
                    if (!currentActivity.isFinishing()) {
                        builder3.show();
                    }
                    break;
                case IS_DOOR_SUCCESS:
                    // The checkbox is enabled and the pickup row shown only when the server allows
                    // door pickup. isDoorVaule goes back to "0" in both branches until the user
                    // checks the box again.
                    if (isdoorflag) {
                        isDoor.setEnabled(true);
                        isDoorVaule = "0";
                        isDoorRelative.setVisibility(View.VISIBLE);
                    } else {
                        isDoor.setEnabled(false);
                        isDoorVaule = "0";
                        isDoorRelative.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        setCurrentActivity();
        // The display metrics are needed by initAdapter to size the list. They must be read before
        // any download can finish.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        pref = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = pref.getString("u_cuscode", "");
        // Every request in this class sends this order code.
        ordercode = getIntent().getStringExtra("ordercode");
        isDoorRelative = (LinearLayout) findViewById(R.id.isDoorLinearlayout);
        // Views are looked up before downloadData starts, because the handler later uses sure and
        // listView.
        initElementView();
        downloadData();

        // The visit is logged with both property strings empty.
        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(currentActivity, "ReplaceListActivity", property, otherProperty);
    }

    public void setView() {
        setContentView(R.layout.replce_layout);
    }

    public void initElementView() {
        sure = (TextView) findViewById(R.id.sure);
        isDoor = (CheckBox) findViewById(R.id.isDoor);
        // Keeps isDoorVaule in step with the checkbox, so replaceProduct sends the current state.
        isDoor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if(checked){
                    isDoorVaule="1";
                }else{
                    isDoorVaule="0";
                }
            }
            
        });;
        sure.setOnClickListener(this);
        listView = (MoreOrderListView) findViewById(R.id.return_list);
    }


    public void setCurrentActivity() {
        currentActivity = this;
    }

    /* Loads the exchangeable items of the order */
    public void downloadData() {
        // Without network access nothing happens: no progress dialog, no message and no error
        // dialog.
        if (Tools.isAccessNetwork(this)) {
            // The handler closes this progress dialog in the success, fail and network-error
            // cases.
            Tools.dialog(this);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> values = new HashMap<String, String>();
                    values.put("ordercode", ordercode);
                    values.put("hasit", "true");
                    JSONObject json = AccessServer.getadduserid(ReplaceListActivity.this, "http://app7.belrotec.com/Apporder.json", values, "getchangelist");
                    if (json != null) {
                        xmlHandler = new GetReplaceListAnalysis();
                        xmlHandler.parse(json);
                        // A result of "1" counts as success. Any other value shows the server's
                        // message with a retry option.
                        if (xmlHandler.getResult().equals("1")) {
                            oderList = xmlHandler.getOrderSubList();
                            handler.sendEmptyMessage(GETDATA_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(GETDATA_FAIL);
                        }
                    } else {
                        // A null reply is treated as a network error.
                        handler.sendEmptyMessage(GETDATA_ERROR);
                    }
                }
            });
            thread.start();
        }
    }

    /** Loads the exchange reasons for the item at the given position */
    public void downloadReturnReasonData(final int position) {
        // Without network access no request is made and no dialog is shown.
        if (Tools.isAccessNetwork(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The position is recorded before the request so the handler knows which item
                    // receives the reasons.
                    reasonPosition = position;
                    HashMap<String, String> values = new HashMap<String, String>();
                    // The item's warecode and ordersubid are sent as "waretypecode" and
                    // "styleclasscode".
                    values.put("waretypecode", oderList.get(position).getWarecode());
                    values.put("styleclasscode", oderList.get(position).getOrdersubid());
                    JSONObject json = AccessServer.getadduserid(ReplaceListActivity.this, "http://app7.belrotec.com/Apporder.json", values, "getrtnreason");
                    if (json != null) {
                        returnReasonHandler = new GetReturnReasonAnalysis();
                        returnReasonHandler.parse(json);
                        if (returnReasonHandler.getResult().equals("1")) {
                            handler.sendEmptyMessage(GETREASON_RETURN_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(GETREASON_FAIL);
                        }
                    } else {
                        // A null reply reuses the GETDATA_ERROR network dialog.
                        handler.sendEmptyMessage(GETDATA_ERROR);
                    }
                }
            });
            thread.start();

        }

    }

    /* Builds a JSON string array from the non-null entries */
    private String createData(String[] data) {

        // Joins the non-null entries as quoted strings. For example {"2", null, "1"} gives
        // "[\"2\",\"1\"," before the trim and ["2","1"] after it.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < data.length; i++) {
            if(data[i]!=null){
               
                sb.append("\"" + data[i] + "\",");            
                
            }
          
           
        }
        // Removes the comma that follows the last element.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

    private void initAdapter() {
        if (oderList != null && dm != null) {
            replaceItemAdapter = new ReplaceItemAdapter(this, oderList, listView);
            // Height is item count × 265 × scaledDensity. For example, 3 items at density 2.0 give
            // 1590 pixels.
            int height = (int) (oderList.size() * 265 * dm.scaledDensity);
            // The list's height and width fields are set before setAdapter, so they are in place
            // when the adapter is attached.
            listView.height = height;
            listView.width = dm.widthPixels;
            listView.setAdapter(replaceItemAdapter);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.sure:
                // replaceItemAdapter is still null until the item list has loaded, and then the
                // missing-choice prompt is shown.
                if (replaceItemAdapter != null && isCanSub(replaceItemAdapter.skus)) {
                    replaceProduct();
                } else {
                    showNullReason();
                }
                break;

        }
    }

    /**
     * True if at least one item has a reason, a color and a size chosen.
     */
    private boolean isCanSub(String[] skus) {

        if (skus != null) {
            for (int i = 0; i < skus.length; i++) {
                // skus, color_ and size_ are parallel arrays indexed by list position. For
                // example, an item with a reason and colour but an empty size does not count. The
                // loop returns on the first complete item.
                if (skus[i]!=null&&!"".equals(skus[i])&&  replaceItemAdapter.color_[i]!=null && !"".equals( replaceItemAdapter.color_[i]) && replaceItemAdapter.size_[i]!=null && !"".equals(replaceItemAdapter.size_[i]) ) {
                    return true;
                }

            }


        }
        return false;
    }

    private void showNullReason() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.errorTitle));
        // Shown both when no item is complete and when the list has not loaded.
        builder.setMessage("\u8bf7\u9009\u62e9\u6362\u8d27\u539f\u56e0\u4ee5\u53ca\u989c\u8272\u548c\u5c3a\u7801!");
        builder.setPositiveButton("\u786e\u5b9a", null);
        if (!currentActivity.isFinishing()) {
            builder.show();
        }

    }

    /**
     * Submits the exchange request.
     */
    private void replaceProduct() {
        // Without network access the click does nothing visible.
        if (Tools.isAccessNetwork(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("ordercode", ordercode);
                    // Each adapter array is compacted on its own by createData, so every JSON
                    // array holds its own non-null entries in list order.
                    values.put("qtyjson", createData(replaceItemAdapter.rtnqty));
                    values.put("reasonjson", createData(replaceItemAdapter.skus));
                    values.put("reasoncodejson", createData(replaceItemAdapter.childrenReasonCode));
                    values.put("warecodejson", createData(replaceItemAdapter.sku));
                    // Sends the door-pickup choice last read from the checkbox.
                    values.put("isdoor", isDoorVaule);

                    JSONObject json = AccessServer.postadduserid(ReplaceListActivity.this, "http://app7.belrotec.com/Apporder.json", values, "execchgware");
                    if (json != null) {
                        xmlHandler2 = new ReturnProductAnalysis();
                        xmlHandler2.parse(json);
                        // A result of "1" means the exchange was accepted. Otherwise the server
                        // message is shown with a request to check the choices.
                        if (xmlHandler2.getResult().equals("1")) {
                            handler.sendEmptyMessage(REPLACE_OK);
                        } else {
                            handler.sendEmptyMessage(REPLACE_FAIL);
                        }
                    } else {
                        // A null reply shows the generic network error dialog.
                        handler.sendEmptyMessage(GETDATA_ERROR);
                    }
                }
                });
            thread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
   
    // Asks the server whether a door-to-door pickup is possible for this order
    public void whertherisdoor() {
        // Runs without the network check the other requests use. It starts only from
        // GETDATA_SUCCESS, after the item list has loaded.
        Thread thread = new Thread(new Runnable() {

            @Override
            public synchronized void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderCode", ordercode);
                map.put("cusCode", userid);
                // Sends the order and customer codes together with a user, password and key read
                // from string resources.
                JSONObject returnJson = AccessServer.postapi7(currentActivity, "http://api7.belrotec.com/Service/Invoke/",
                        map, currentActivity.getString(R.string.spapiuser), 
                        currentActivity.getString(R.string.spapipwd),currentActivity.getString(R.string.productevalutateapikey), "CanDoorChange");
                if (returnJson != null) {
                    isDoorHandler = new RtnIsDoorAnalysis();
                    isDoorHandler.parse(returnJson);
                    if(isDoorHandler != null){
                        // On result "1" the flag comes from the parsed reply. Any other result, or
                        // a null reply, posts CHECK_ERROR, so the pickup row keeps its layout
                        // default.
                        if(isDoorHandler.getResult().equals("1")){
                            isdoorflag = isDoorHandler.isIsdoor();
                            handler.sendEmptyMessage(IS_DOOR_SUCCESS);
                        }else{
                            handler.sendEmptyMessage(CHECK_ERROR);
                        }
                    }else{
                        handler.sendEmptyMessage(CHECK_ERROR);
                    }
                    
                }else{
                    handler.sendEmptyMessage(CHECK_ERROR);
                }
               


            }
        });

        thread.start();

    }

}
