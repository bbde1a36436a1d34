/*
 * Shows the signed-in user's saved products in a grid, loading them one page at a time from a
 * remote service and letting the user remove entries. onCreate lays out the screen and calls
 * initData, which wires the grid's scroll and click listeners and the edit label. It then either
 * opens the login screen when no customer code is stored or starts the first page fetch. Fetches
 * and deletes run on worker threads and report back only through handler message codes. On the
 * main thread the handler updates the shared products list and adapter and switches between the
 * empty label and the edit label.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MoreMycollectionGridAdapter;
import com.belrotec.android.bll.MoreFavoriteAnalysis;
import com.belrotec.android.entity.MoreFavoriteProductBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so onClick handles the edit label registered in initData.
 */
public class MoreMyCollectionActivity extends BaseBlankActivity implements View.OnClickListener {
    
    private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    /**
     * Edit mode, flipped by the edit label and passed to the adapter through setDelete; while
     * true, tapping an item asks to remove it instead of opening its details.
     */
    private boolean isDelete = false;
    private GridView gridView;
    private TextView collection_edit;
    /**
     * Backing list for the grid. The adapter is built with this same instance, so pages are
     * appended to it and deleted entries removed from it rather than replacing it.
     */
    private List<MoreFavoriteProductBean> products;
    /**
     * Page number sent as pageno, starting at 1; only the scroll listener advances it, just before
     * it requests the next page.
     */
    private int curpage = 1;
    private MoreMycollectionGridAdapter adapter;
    private TextView null_favorite;
    /**
     * product_code holds the code of the last tapped item, which the delete worker reads after the
     * user confirms.
     */
    private String user_id,user_name,product_code;
    private Activity currentActivity;
    /**
     * Paging gate: cleared when the scroll listener requests another page and set again only when
     * a page with products arrives, so one bottom-of-list position cannot start several fetches.
     */
    private boolean isRefresh = true;
    /**
     * Total number of pages, derived once from the first page's answer; stays 0 until a page with
     * products has been parsed.
     */
    private int pagecount;
    private DisplayMetrics dm = null;
    private ImageView index,classify,search,shop_car,more;
    /**
     * showErrorMessage is the text of the network-failure dialog; the delete worker fills it from
     * the service's ErrorMsg when a delete is refused.
     */
    private String udid,showErrorMessage,property,otherProperty;
    /**
     * Set in onDestroy so the handler ignores messages from worker threads that finish after the
     * screen is gone.
     */
    private boolean quit = false;
    /**
     * Message codes the worker threads send to handler; the handler switches on them, so each must
     * stay distinct.
     */
    private static final int MSG_NETWORK_NO_ACCESS = 100; //网络不可用
    private static final int MSG_NETWORK_FAIL = 101;// 网络异常
    private static final int MSG_NETWORK_FAILURE = 102;// 删除失败
    private static final int DELETE_DATA_SUCCESS = 103;// 删除成功
    private static final int DATA_IS_NULL  = 104;   // 收藏夹没有数据
    private static final int DATA_IS_SUCCESS  = 105;   // 请求数据成功
    private static final int SCOLL_IS_END    = 106;   // 滚动到底部
    
    
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. Every case calls Tools.ablishDialog, pairing the Tools.dialog call made
     * before the worker started.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(!quit){
                switch (msg.what) {
                case MSG_NETWORK_NO_ACCESS:
                    Tools.ablishDialog();
                    showAlertDialog("警告！", "网络 不可用！", "退出");
                    break;
                case MSG_NETWORK_FAIL:
                    Tools.ablishDialog();
                    showAlertDialog("警告！", showErrorMessage, "退出");
                    break;
                case MSG_NETWORK_FAILURE:
                    Tools.ablishDialog();
                    showAlertDialog("删除数据", "删除失败!", "确定");
                    break;
                case DELETE_DATA_SUCCESS:
                    Tools.ablishDialog();
                    showAlertDialog2("删除数据", "删除成功!");
                    break;
                case DATA_IS_NULL:// 收藏夹没有数据
                    Tools.ablishDialog();
                    null_favorite.setVisibility(View.VISIBLE);
                    collection_edit.setVisibility(View.GONE);
                    break;
                case DATA_IS_SUCCESS:// 请求数据成功
                    Tools.ablishDialog();
                    null_favorite.setVisibility(View.GONE);
                    collection_edit.setVisibility(View.VISIBLE);
                    // msg.obj is the page list the worker attached with DATA_IS_SUCCESS. It is
                    // appended, so earlier pages stay visible; the unchecked cast relies on that
                    // sender.
                    products.addAll((List<MoreFavoriteProductBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // Re-arms paging so the next scroll to the bottom may fetch another page.
                    isRefresh = true;
                    break;
                case SCOLL_IS_END:// 滚动到底部
                    Tools.ablishDialog();
                    isRefresh = false;
                    break;
                    
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setView; Android refuses window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
        // currentActivity is set before initData because getCollectionData passes it to
        // Tools.dialog.
        setCurrentActivity();
        SharedPreferences shared = this.getSharedPreferences("system", MODE_PRIVATE);
        // Uses the udid saved in the "system" preferences, falling back to the device id when none
        // is stored.
        udid = shared.getString("udid", Tools.getDeviceId(MoreMyCollectionActivity.this));
        initData();
        property = "";
        otherProperty = "";
        // Records a visit to this screen with empty property values.
        SaveAppLog.saveVisit(currentActivity, "MoreMyCollectionActivity", property, otherProperty);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the display metrics when the screen comes back from the stopped state.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private void initData() {
        products = new ArrayList<MoreFavoriteProductBean>();
        gridView = (GridView) findViewById(R.id.my_conllection_grid);
        // The adapter gets the same list and grid, so later changes to products show after
        // notifyDataSetChanged.
        adapter = new MoreMycollectionGridAdapter(this, products,gridView);
        gridView.setAdapter(adapter);
        collection_edit = (TextView) findViewById(R.id.more_collenct_edit);
        // Edit label stays hidden until a page with products arrives.
        collection_edit.setVisibility(View.GONE);
        null_favorite = (TextView) findViewById(R.id.more_null_favorite);
        // 设置监听器
        collection_edit.setOnClickListener(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pagecount is set from the first page's answer; while it is 0 (no page with
                // products yet) this returns early.
                if (products == null) {
                    return;
                }
                if (pagecount == 0) {
                    return;
                }
                // The last row is visible when the first visible index plus the visible count
                // equals the total, e.g. 14 + 6 == 20. Clearing isRefresh first stops repeated
                // onScroll calls at the same position from starting duplicate fetches.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && (isRefresh)) {
                    isRefresh = false;
                    // With pagecount 3, this requests pages 2 and 3; at page 3 nothing is
                    // requested and isRefresh stays false.
                    if (curpage < pagecount) {
                        curpage++;
                        getCollectionData(user_id);
                    }
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Stored in the field before any dialog, because the delete worker reads
                // product_code later on its own thread.
                product_code = products.get(position).product_code;
                if (isDelete) {
                    new AlertDialog.Builder(MoreMyCollectionActivity.this).setMessage("确定从收藏夹移除吗？").setTitle("温馨提示！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteFavoriteProduct(user_id, user_name);
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                	// Items whose iskit is "1" open the suit screen, others open the product
                	// details screen. Both pass the origin label and the product code and use
                	// request code 0, which onActivityResult checks.
                	if("1".equals(products.get(position).iskit)){
                		Intent intent = new Intent(MoreMyCollectionActivity.this,
            					NewSuitActivity.class);
    					Bundle bundle = new Bundle();
    					bundle.putString("from", "我的收藏");
    					bundle.putString("productcode", products.get(position).product_code);
    					intent.putExtras(bundle);
    					MoreMyCollectionActivity.this.startActivityForResult(intent, 0);
                	} else {
                        Intent intent = new Intent(MoreMyCollectionActivity.this,
                                NewProductDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "我的收藏");
                        bundle.putString("productcode", products.get(position).product_code);
                        intent.putExtras(bundle);
                        MoreMyCollectionActivity.this.startActivityForResult(intent, 0);
                	}
                    
                }
            }
        });
        // The customer code comes from the "user" preferences; an empty value is treated as not
        // signed in.
        SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        user_name = preferences.getString("username", "");
        if ("".equals(user_id)){
            Intent intent = new Intent(this,UserLoginActivity.class);
            // Login is started with request code 0; a 1234 result makes onActivityResult re-read
            // user_id and user_name.
            startActivityForResult(intent, 0);
        } else { 
            getCollectionData(user_id);
        }
    }

    // 获取我的收藏
    private void getCollectionData(final String user_id) {
        // 子线程下载数据
        Tools.dialog(currentActivity);
        // The worker checks network access first and, when it is missing, sends
        // MSG_NETWORK_NO_ACCESS without calling the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 判断网络是否可用
                if (!Tools.isAccessNetwork(MoreMyCollectionActivity.this)) {
                    handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("cuscode", user_id);
                // pageno reads curpage when the thread runs, which is after the scroll listener
                // has already advanced it.
                params.put("pageno", curpage + "");
                // Calls the GetFavoriteList method with credentials and key taken from string
                // resources; a null result is treated as a failed request.
                JSONObject jsonObject = AccessServer.postapi7(MoreMyCollectionActivity.this,  "https://mobileapi.shop.example/service/invoke/",
                        params, MoreMyCollectionActivity.this.getString(R.string.spapiuser),
                        MoreMyCollectionActivity.this.getString(R.string.spapipwd), MoreMyCollectionActivity.this.getString(R.string.APPproductapikey), "GetFavoriteList");
                // A page with products goes to the handler to fill the grid, one without any shows
                // the empty label; a null response gives the network-failure dialog.
                if (jsonObject != null) {
                    // This local shadows the products field; the parsed page is in its products
                    // member and the total item count in totalcount.
                    MoreFavoriteAnalysis products = new MoreFavoriteAnalysis();
                    products.parse(jsonObject);
                    if (products.products != null && products.products.size() > 0) {
                        // 第一页的条数即每页条数
                        if (curpage == 1) pagecount = (products.totalcount + products.products.size() - 1) / products.products.size();
                        handler.sendMessage(handler.obtainMessage(DATA_IS_SUCCESS, products.products));
                    } else {
                        handler.sendEmptyMessage(DATA_IS_NULL);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_NETWORK_FAIL);
                }
            }
        }).start();
    }

    // 删除我的收藏夹商品
    private void deleteFavoriteProduct(final String user_id, String user_code) {
        // 子线程删除数据
        Tools.dialog(currentActivity);
        // Removes the item whose code is in product_code. On success the worker drops it from the
        // shared list and the handler refreshes the grid; otherwise it reports failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 判断网络是否可用
                if (!Tools.isAccessNetwork(MoreMyCollectionActivity.this)) {
                    handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("cuscode", user_id);
                // stylecode carries the tapped item's product code.
                params.put("stylecode", product_code);
                JSONObject jsonObject = AccessServer.postapi7(MoreMyCollectionActivity.this,  "https://mobileapi.shop.example/service/invoke/",
                        params, MoreMyCollectionActivity.this.getString(R.string.spapiuser),
                        MoreMyCollectionActivity.this.getString(R.string.spapipwd), MoreMyCollectionActivity.this.getString(R.string.APPproductapikey), "DeleteFavorite");
                // Body holds the boolean outcome of DeleteFavorite; a null response or missing
                // Body gives the network-failure dialog.
                if (jsonObject != null && !jsonObject.isNull("Body")) {
                    try {
                        boolean status = jsonObject.getBoolean("Body");
                        if (status) {
                            // Removes the first item with a matching code; breaking right after
                            // remove avoids continuing the for-each, which would throw
                            // ConcurrentModificationException.
                            for (MoreFavoriteProductBean product : products) {
                                if (product.product_code.equals(product_code)) {
                                    products.remove(product);
                                    break;
                                }
                            }
                            handler.sendEmptyMessage(DELETE_DATA_SUCCESS);
                        } else {
                            // getString throws JSONException when ErrorMsg is absent; that
                            // exception, like one from getBoolean, goes to the catch below.
                            showErrorMessage = jsonObject.getString("ErrorMsg");
                            handler.sendEmptyMessage(MSG_NETWORK_FAILURE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(MSG_NETWORK_FAIL);
                }
            }
        }).start();
    }
    
    
    private void showAlertDialog(String textTitle, String textMessage,
			String positiveMessage) {
		// Skipped while the activity is finishing, since showing a dialog on a finishing activity
		// can fail for lack of a valid window.
		if (!currentActivity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(textMessage).setTitle(textTitle);
			builder.setPositiveButton(positiveMessage, null).show();
		}
	}

    /**
     * Called after a successful delete: redraws the grid if items remain, otherwise shows the
     * empty label and hides the edit label, then shows the message. The OK button's listener takes
     * no action.
     */
    private void showAlertDialog2(String textTitle, String textMessage) {
        if (products.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            null_favorite.setVisibility(View.VISIBLE);
            collection_edit.setVisibility(View.GONE);
        }
        if (!currentActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(textMessage).setTitle(textTitle);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (products.size() > 0) {

                    }
                }
            }).show();
        }

    }

    // 重写onActivityResult事件,接收Activity返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1111 from a child screen is passed on to this screen's caller and this screen
        // closes; 1234 only reloads the stored user fields.
        if (requestCode == 0 && resultCode == 1111) {
            // 设置结果返回并关闭
            setResult(1111);
            finish();
        } else if (requestCode == 0 && resultCode == 1234) {
            // 重新读取用户信息
            SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
            user_id = preferences.getString("u_cuscode", "");
            user_name = preferences.getString("username", "");
        }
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
    public void onClick(View v) {
        // Clicks are ignored while the network is unavailable, so edit mode cannot be toggled
        // offline.
        if (!Tools.isAccessNetwork(MoreMyCollectionActivity.this)) {
            return;
        }
        switch (v.getId()) {
        case R.id.more_collenct_edit:
            if (isDelete) {
                collection_edit.setText("编辑");
                isDelete = false;
            } else {
                collection_edit.setText("完成");
                isDelete = true;
            }
            // The adapter learns the new mode before the redraw, so every visible cell is rebuilt
            // in that mode.
            adapter.setDelete(isDelete);
            adapter.notifyDataSetChanged();
            break;
        }

    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so messages that arrive afterwards are dropped by the
        // handler.
        quit = true;
        System.gc();
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * Called from onCreate before initData, which needs currentActivity.
     */
    public void setCurrentActivity() {
        this.currentActivity = this;
    }
    
    /**
     * Called from onCreate after requestWindowFeature, as Android requires.
     */
    public void setView() {
        setContentView(R.layout.more_my_collection);
    }
}
