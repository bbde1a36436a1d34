/*
 * Screen that fetches a promotion's product list and shows one tappable row per product. onCreate
 * sets up the layout and calls downloadData. When offline, downloadData posts NOINTERNET at once;
 * otherwise it calls the GetPromoteProduct service on a new thread with the cuscode, prmcode,
 * prmsubid and cartType extras. The worker stores the parsed result or the error text in fields
 * and signals the main-thread handler, which adds the rows or opens an error dialog whose retry
 * button calls downloadData again. Tapping a row opens NewPromotionProductColorSizeActivity for
 * that product.
 */
package com.belrotec.android.activity.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.PromoteProductAnalysis;
import com.belrotec.android.bll.PromoteProductItem;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoteProductActivity extends BaseBlankActivity {
    /**
     * Written by the worker just before GETDATAERROR is sent, then read by the handler as the
     * dialog text.
     */
    private String ERROR_MSG;
    private final int NOINTERNET = 0;
    private final int GETDATA_SUCCESS = 1;
    private final int GETDATAERROR = 2;
    private LayoutInflater inflater;
    private LinearLayout promote_product_item;
    /**
     * Replaced by the worker on each successful download. It is read on the main thread when
     * GETDATA_SUCCESS arrives and again inside the row click listeners.
     */
    private PromoteProductAnalysis mPromoteProductAnalysis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_promote_product);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        promote_product_item = (LinearLayout) findViewById(R.id.promote_product_item);
        downloadData();
    }

    private void downloadData() {
        // Offline is reported through the handler too, so it gets the same retry dialog as a
        // server error.
        if (!Tools.isAccessNetwork(PromoteProductActivity.this)) {
            handler.sendMessage(handler.obtainMessage(NOINTERNET));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("cuscode", getIntent().getStringExtra("cuscode"));
                param.put("prmcode", getIntent().getStringExtra("prmcode"));
                // prmsubid is a double extra turned into text, so a missing extra is sent as "0.0"
                // and a value of 5 as "5.0".
                param.put("prmsubid",getIntent().getDoubleExtra("prmsubid",0) + "");
                param.put("cartType", getIntent().getStringExtra("cartType"));
                JSONObject jsonObject = AccessServer.postapi7(PromoteProductActivity.this, "https://mobileapi.shop.example/service/invoke/", param, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.sppromoteapikey), "GetPromoteProduct");
                // A null reply or a JSONException ends without any message, leaving the screen
                // empty with no dialog.
                if (jsonObject != null) {
                    try {
                        if (!jsonObject.getBoolean("IsError")) {
                            mPromoteProductAnalysis = new PromoteProductAnalysis();
                            mPromoteProductAnalysis.parse(jsonObject.getJSONObject("Body"));
                            handler.sendMessage(handler.obtainMessage(GETDATA_SUCCESS));
                        } else {
                            ERROR_MSG = jsonObject.getString("ErrorMsg");
                            handler.sendMessage(handler.obtainMessage(GETDATAERROR));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOINTERNET:
                    alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
                    break;
                case GETDATA_SUCCESS:
                    // Rows are appended to the container in list order; a null or empty list adds
                    // nothing.
                    if (mPromoteProductAnalysis.getPromoteProductList() != null&&mPromoteProductAnalysis.getPromoteProductList().size() != 0) {
                        for (int i = 0; i < mPromoteProductAnalysis.getPromoteProductList().size(); i++) {
                            getPromoteProductLayout(i);
                        }
                    }
                    break;
                case GETDATAERROR:
                    alertDialog(getString(R.string.errorTitle), ERROR_MSG);
            }
        }
    };

    /**
     * Builds the row for the product at index and appends it. The click listener looks the product
     * up again by index when tapped, so it uses whatever analysis object the field holds at that
     * moment.
     */
    private void getPromoteProductLayout(final int index) {
        View product_item = inflater.inflate(R.layout.promote_product_item_layout, null);
        ImageView product_image = (ImageView) product_item.findViewById(R.id.product_image);
        TextView product_name = (TextView) product_item.findViewById(R.id.product_name);
        TextView pick = (TextView) product_item.findViewById(R.id.pick);
        RelativeLayout product_layout = (RelativeLayout) product_item.findViewById(R.id.product_layout);
        // The image loads asynchronously through the shared UILApplication.mFinalBitmap from the
        // product's ware URL.
        UILApplication.mFinalBitmap.display(product_image, mPromoteProductAnalysis.getPromoteProductList().get(index).getWareUrl());
        product_name.setText(mPromoteProductAnalysis.getPromoteProductList().get(index).getStyleName());
        pick.setText("立即领取");
        product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The extra read under the key cuscode is passed on under the key cusCode.
                bundle.putString("cusCode", getIntent().getStringExtra("cuscode"));
                bundle.putString("stylecode", mPromoteProductAnalysis.getPromoteProductList().get(index).getStyleCode());
                bundle.putString("warecode", mPromoteProductAnalysis.getPromoteProductList().get(index).getWareCode());
                bundle.putString("cartType", getIntent().getStringExtra("cartType"));
                bundle.putString("prmcode", getIntent().getStringExtra("prmcode"));
                intent.setClass(PromoteProductActivity.this, NewPromotionProductColorSizeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        promote_product_item.addView(product_item);
    }

    /**
     * 弹出对话框
     *
     * @param strDialogTitle   对话框标题
     * @param strDialogMessage 对话框内容
     */
    private void alertDialog(String strDialogTitle, String strDialogMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PromoteProductActivity.this);
        builder.setTitle(strDialogTitle);
        builder.setMessage(strDialogMessage);
        // Retry calls downloadData again, which repeats the offline check before any request.
        builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                downloadData();
            }
        });
        // The neutral button only closes the dialog.
        builder.setNeutralButton(getString(R.string.know), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        // The dialog is skipped once the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (!isFinishing()) {
            builder.show();
        }

    }
}
