/*
 * Lists the signed-in user's saved addresses page by page inside a pull-to-refresh scroll view:
 * pulling down reloads from page 1, and pulling up fetches the next page while records remain.
 * getListData posts a paged request built from codes stored in the "user" preferences. The
 * callback parses the reply, merges it into allAddressList, advances pageIndex and posts the
 * outcome to the handler, which ends the refresh animation and switches between the list and the
 * empty hint. isLoading keeps one request in flight, and both a REFRESH_ADDRESS_LIST broadcast and
 * every resume reload from page 1.
 */
package com.belrotec.activity.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.NewAddreesManageAdapter;
import com.belrotec.android.activity.member.NewMoreAddressManagerActivity;
import com.belrotec.android.bll.MoreAddressListAnalysis;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Select_Address extends BaseActivity {
    public static final int ADDRESULT_OK = 11;

    private PullToRefreshScrollView mPullRefreshScrollView;
    private ListViewForScrollView lv_address;
    private TextView tv_manager;
    /**
     * Next page to request, counted from 1; reset to 1 for a full reload and incremented by
     * refreshAddressList after a non-empty page that leaves records unfetched.
     */
    private int pageIndex = 1;
    /**
     * With 5 per page and a RecordCount of 12, pages 1, 2 and 3 are fetched: 5 < 12, then 10 < 12,
     * then 15 >= 12 ends paging.
     */
    private int pageSize = 5;
    private String user_id;
    private String encryptCusCode;
    private ArrayList<Address> allAddressList;
    private NewAddreesManageAdapter newAddreesManageAdapter;
    /**
     * Cleared once pageIndex*pageSize reaches RecordCount, after which a pull-up only shows the
     * no-more-data toast.
     */
    private boolean hasMoreData = true;
    private TextView tv_empty;
    /**
     * The first resume loads through the view's refresh animation; later resumes call getListData
     * directly.
     */
    private boolean firstLoad = true;
    /**
     * Broadcast action that makes this list reload from page 1.
     */
    public static final String REFRESH_ADDRESS_LIST = "com.belrotec.android.activity.member.NewMoreAddressManagerActivity.refresh";
    public static final String RESULT_OBJ = "addressStream";

    private static final int MSG_NETWORK_FAIL = 0x65;
    private static final int DATA_IS_NULL = 0x66;
    private static final int DATA_IS_SUCCESS = 0x67;
    private boolean isLoading = false;
    /**
     * Created with the activity on its thread, so results from the network callback reach the
     * views through these messages; every branch clears isLoading and ends the refresh indicator.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NETWORK_FAIL:
                    isLoading = false;
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(Activity_Select_Address.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    break;
                case DATA_IS_NULL:
                    isLoading = false;
                    mPullRefreshScrollView.onRefreshComplete();
                    // An empty first page means there are no addresses at all and shows the empty
                    // hint, while an empty later page only shows a toast and keeps the rows
                    // already loaded.
                    if (pageIndex == 1) {
                        lv_address.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(Activity_Select_Address.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DATA_IS_SUCCESS:
                    isLoading = false;
                    mPullRefreshScrollView.onRefreshComplete();
                    lv_address.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The adapter is created once around allAddressList and afterwards only
                    // notified, so the list must be changed in place rather than replaced.
                    if (newAddreesManageAdapter != null) {
                        newAddreesManageAdapter.notifyDataSetChanged();
                    } else {
                        newAddreesManageAdapter = new NewAddreesManageAdapter(allAddressList, Activity_Select_Address.this, user_id,
                                encryptCusCode, true, true);
                        lv_address.setAdapter(newAddreesManageAdapter);
                    }
                    break;
            }
        }
    };
    private String property;


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case REFRESH_ADDRESS_LIST:
                    // pageIndex is reset even when getListData then returns early because a
                    // request is already running.
                    pageIndex = 1;
                    getListData();
                    break;
            }
        }
    };
    private String otherProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_address);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing preferences leave both codes empty, and they are still sent as request
        // parameters.
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_ADDRESS_LIST);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mBroadcastReceiver, intentFilter);

        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(this, "Activity_Select_Address", property, otherProperty);


        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so coming back from the manage or add screens reloads
        // the list.
        pageIndex = 1;
        if (firstLoad) {
            firstLoad = false;
            // setRefreshing is posted 300 ms later; in this library it notifies the refresh
            // listener, whose header branch loads page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullRefreshScrollView.setRefreshing();
                }
            }, 300);
        } else {
            getListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择地址");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allAddressList = new ArrayList<Address>();
        lv_address = (ListViewForScrollView) findViewById(R.id.lv_address);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // The arguments (true, false) select the header labels and (false, true) the footer
        // labels.
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // isHeaderShown separates a pull-down, which reloads from page 1, from a pull-up,
                // which loads the next page.
                if (refreshView.isHeaderShown()) {
                    pageIndex = 1;
                    getListData();
                } else {
                    if (!hasMoreData) {
                        // With nothing left to load, the footer animation is still ended after one
                        // second so the spinner does not stay on screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(Activity_Select_Address.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else
                        getListData();
                }
            }
        });
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Select_Address.this, NewMoreAddressManagerActivity.class);
                startActivity(intent);
            }
        });
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty hint opens the address form in add mode on the inland variant.
                Intent intent = new Intent(Activity_Select_Address.this,Activity_Add_Or_Update_Address.class);
                intent.putExtra("type", 0);
                intent.putExtra("isAdd",true);
                intent.putExtra("isInland",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Parses one page and appends it to allAddressList, clearing the list first on page 1, then
     * compares the rows requested so far with RecordCount to set hasMoreData.
     */
    private void refreshAddressList(MoreAddressListAnalysis moreAddressListAnalysis, JSONObject jsonObject) {
        moreAddressListAnalysis.parse(jsonObject);
        if (moreAddressListAnalysis.getAddressList() != null && moreAddressListAnalysis.getAddressList().size() > 0) {
            if (pageIndex == 1)
                allAddressList.clear();
            allAddressList.addAll(moreAddressListAnalysis.getAddressList());
            handler.sendEmptyMessage(DATA_IS_SUCCESS);
            try {
                int totalSize = jsonObject.getJSONObject("Body")
                        .getInt("RecordCount");
                // For example, on page 2 with a RecordCount of 10, 2*5 is not below 10, so
                // hasMoreData becomes false and pageIndex stays at 2.
                if (pageIndex * pageSize < totalSize) {
                    pageIndex++;
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(DATA_IS_NULL);
        }
    }

    private void getListData() {
        // Drops the call while a request is running, because isLoading is cleared only when the
        // handler processes a result message.
        if (isLoading)
            return;
        isLoading = true;
        if (!Tools.isAccessNetwork(this)) {
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        } else {
            // The progress dialog opened here is closed by Tools.ablishDialog in both the failure
            // and the success callback.
            Tools.dialog(this);
            WuHaoBusinessManager.GetCustAddrList(this, getListParam(), mFinalAjaxCallBack);
        }
    }
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject jsonObject = new JSONObject(t);
                MoreAddressListAnalysis moreAddressListAnalysis = new MoreAddressListAnalysis();
                refreshAddressList(moreAddressListAnalysis, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_NETWORK_FAIL);
            }
        }
    };

    /**
     * Reads the current pageIndex, so it must run after pageIndex is set for the wanted page; page
     * index and size go out as strings, ctType as a number.
     */
    private String getListParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", user_id);
            jsonObject.put("PageIndex", "" + pageIndex);
            jsonObject.put("Fields", "*");
            jsonObject.put("PageSize", "" + pageSize);
            jsonObject.put("EncryptCusCode", encryptCusCode);
            jsonObject.put("ctType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
