/*
 * Shows a paged, pull-to-refresh ranking of product sales for the shops parsed from the "ADDRESS"
 * intent extra, filtered by sort order, date range, shop selection and a style code returned by a
 * search screen. The sort list, date picker and multi-select shop list are three drop-down panels;
 * each of them, the search result and the empty-state retry button updates a filter field, resets
 * pageIndex to 1 and calls loadData. loadData sends every filter plus pageIndex and pageSize in
 * one JSON request, and its single callback either replaces RankingList on page 1 or appends to
 * it, advancing pageIndex while records remain. Tapping a row opens a details screen with that
 * row's style, image, name and price plus the current dates and shop codes.
 */
package com.belrotec.businessadviser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.adapter.GirdDropDownAdapter;
import com.belrotec.businessadviser.adapter.ShopDropDownAdapter;
import com.belrotec.businessadviser.adapter.ShopSalesRankingAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.inter.SelectDateListener;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.model.RankingFormBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.date.DateDialogView;
import com.belrotec.businessadviser.widget.dropdowm.DropDownMenu;
import com.belrotec.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRankingFormActivity extends BaseActivity implements SelectDateListener {

    DropDownMenu dropDownMenu;
    private GirdDropDownAdapter arrayAdapter;
    private ShopDropDownAdapter shopAdapter;
    private ShopSalesRankingAdapter mAdapter;
    private String[] headers;
    private DateDialogView dateView;

    private List<View> popupViews = new ArrayList<>();

    /**
     * Sort labels shown in the first drop-down; the chosen position plus one is sent as sortway,
     * so the default mSortway "1" matches the first label.
     */
    private String[] array = {"售销量从高到低", "销售量从低到高", "销售额从高到低", "销售额从低到高"};

    /**
     * Joined codes of the selected shops; set from the parsed shop list in onCreate and replaced
     * when the shop panel's confirm button is pressed.
     */
    private String shopCode = "";
    private String mSortway = "1";
    /**
     * Style filter, empty until the search screen returns a style code through onActivityResult.
     */
    private String mStylecode = "";

    /**
     * Both ends of the date range start as today's date, so the first request covers a single day.
     */
    private String startTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private String endTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private PullToRefreshListView lvRefreshLayout;
    private TextView go_refresh;
    private String addressList;

    /**
     * One-based number of the next page to request; every filter change resets it to 1 and a
     * successful load moves it forward only while more records remain.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared once the last page has been loaded; a pull-up while it is false shows a toast
     * instead of sending a request.
     */
    private boolean hasMoreData = true;

    private MyProgressDialog mDialog;

    private List<BAVMemberBean> mList;

    private LinearLayout null_data_layout;
    private TextView null_data_text;

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("商品销售排行");

        getToolbarSearch().setImageResource(R.drawable.see);

        getToolbarSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopRankingFormActivity.this, CodeSearchActivity.class);
                intent.putExtra("TYPE", "10");
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.bav_zoomin, R.anim.bav_zoomout);
            }
        });

        // The shop list comes from the JSON carried in the "ADDRESS" extra; when it parses to a
        // non-empty list, its joined codes become the initial shop filter and its joined names
        // become the third tab title.
        addressList = getIntent().getExtras().getString("ADDRESS");

        if (BAVDateParser.getBasicBAVResult(this, addressList)) {
            mList = BAVDateParser.GetBAVMemberList(addressList);
            if (mList != null && mList.size() != 0) {
                shopCode = StringUtils.ToPinJiestring(mList);
                headers = new String[]{array[0], "时间选择", StringUtils.ToPinJieShopName(mList)};
            }
        }

        // initView has to run before loadData, because it creates mDialog, which loadData shows
        // first.
        initView();

        // RankingList is a new empty list here, so this check passes and the first page is
        // requested with the default filters.
        if (RankingList.size() == 0) {
            loadData(shopCode, startTime, endTime, mSortway, mStylecode);
        }

    }

    private void initView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        mDialog = MyProgressDialog.getInstance(this);

        //init array
        final ListView view = new ListView(this);

        // Sort options panel; it is the first of the three popup views.
        arrayAdapter = new GirdDropDownAdapter(this, Arrays.asList(array), true);
        view.setDividerHeight(0);
        view.setAdapter(arrayAdapter);

        dateView = new DateDialogView(this, dropDownMenu, this);

        // Shop panel: a multi-select list whose choices only take effect when the confirm button
        // is pressed.
        View shopLayout = getLayoutInflater().inflate(R.layout.bav_drop_mul_select, null);

        final ListView shopList = (ListView) shopLayout.findViewById(R.id.lv_mul_select);
        if (shopAdapter == null) {
            shopAdapter = new ShopDropDownAdapter(this, mList);
        }

        shopList.setDividerHeight(0);
        shopList.setAdapter(shopAdapter);

        TextView tv_mul_select_ok = (TextView) shopLayout.findViewById(R.id.tv_mul_select_ok);

        tv_mul_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming copies the adapter's selected names into the tab title and its
                // selected codes into shopCode, then reloads from page 1.
                dropDownMenu.setTabText(shopAdapter.getSelectTag());
                dropDownMenu.closeMenu();

                shopCode = shopAdapter.getSelectCode();
                pageIndex = 1;
                loadData(shopCode, startTime, endTime, mSortway, mStylecode);
            }
        });

        // Panels are added in the same order as headers (sort, time, shop), pairing each tab with
        // its panel when setDropDownMenu receives both lists.
        popupViews.add(view);
        popupViews.add(dateView.getDateView());
        popupViews.add(shopLayout);

        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a shop only toggles its check state in the adapter; no request is sent
                // until confirm.
                shopAdapter.setCheckItem(position);
            }
        });

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                arrayAdapter.setCheckItem(position);
                // headers[0] is array[0], so position 0 restores the original tab title and other
                // positions show their own label.
                dropDownMenu.setTabText(position == 0 ? headers[0] : array[position]);
                dropDownMenu.closeMenu();

                // Position 0..3 becomes sortway "1".."4".
                mSortway = (position + 1) + "";
                pageIndex = 1;
                loadData(shopCode, startTime, endTime, mSortway, mStylecode);
            }
        });


        //init dropdownview
        View contentView = getLayoutInflater().inflate(R.layout.fragment_moonzoon_picture_show, null);
        lvRefreshLayout = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        null_data_layout = (LinearLayout) contentView.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) contentView.findViewById(R.id.null_data_text);
        go_refresh = (TextView) contentView.findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadData(shopCode, startTime, endTime, mSortway, mStylecode);
            }
        });
        // BOTH enables pull-down (reload page 1) and pull-up (load next page); the two label sets
        // configured below belong to the header and footer respectively.
        lvRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        lvRefreshLayout.getLoadingLayoutProxy(
                true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        lvRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadData(shopCode, startTime, endTime, mSortway, mStylecode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more data, the toast and refresh completion are posted after one second
                // instead of sending a request, so the footer stops after a short delay.
                if (!hasMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShopRankingFormActivity.this, R.string.no_more_data,  Toast.LENGTH_SHORT).show();
                            lvRefreshLayout.onRefreshComplete();
                            MyProgressDialog.dismiss(mDialog);
                        }
                    }, 1000);
                } else {
                    loadData(shopCode, startTime, endTime, mSortway, mStylecode);
                }
            }
        });

        lvRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Row positions are offset by one relative to RankingList, so row n reads
                // RankingList index n - 1.
                bundle.putString("STYLE_CODE", RankingList.get(position - 1).STYLECODE);
                bundle.putString("STARTTIME", startTime);
                bundle.putString("ENDTIME", endTime);
                bundle.putString("SHOPIMG", RankingList.get(position - 1).PICTUREITEM);
                bundle.putString("SHOPNAME", RankingList.get(position - 1).STYLENAME);
                bundle.putString("CASH", RankingList.get(position - 1).AVERAGESALESPRICE);
                bundle.putString("SHOP_CODE",shopCode);
                jumpActivity(ShopDetailsActivity.class, bundle);

            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1200 with non-null data is handled; the returned style code becomes the
        // filter and the list reloads from page 1 with the current shops, sort and dates.
        if(resultCode == 1200 && data != null){
            mStylecode = data.getStringExtra("STYLE_CODE");
            pageIndex = 1;
            // This reload sends the dates held in startTime and endTime.
            loadData(shopCode, startTime, endTime, mSortway, mStylecode);
        }
    }

    /**
     * Shared by every loadData call, whether it is a reload of page 1 or a next-page request; it
     * always ends the dialog and the refresh animation.
     */
    FinalAjaxCallBack mGetRankingFormListCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
            // On failure, rows already shown are kept; the empty-state layout appears only if
            // nothing is loaded.
            if (RankingList.size() == 0) {
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            // When the basic result check fails, the list is cleared and the empty-state layout
            // shown, without reading any records.
            if (BAVDateParser.getBasicBAVResult(ShopRankingFormActivity.this, result)) {
                List<RankingFormBean> mlist = BAVDateParser.GetBAVRankingList(result);
                String message = BAVDateParser.GetBAVMessage(result);
                int recordCount = BAVDateParser.GetBAVRecordCount(result);
                // A record count of 0 clears the list and creates the adapter if it does not exist
                // yet, so the list view shows an empty list instead of stale rows.
                if (recordCount == 0) {
                    RankingList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new ShopSalesRankingAdapter(ShopRankingFormActivity.this, RankingList);
                        lvRefreshLayout.setAdapter(mAdapter);
                    }
                    null_data_layout.setVisibility(View.VISIBLE);
                }else{
                    if (mlist != null && mlist.size() > 0) {
                        if (mlist != null && mlist.size() != 0) {
                            // Page 1 replaces the current rows and later pages append to them.
                            if (pageIndex == 1) {
                                RankingList.clear();
                            }
                            RankingList.addAll(mlist);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new ShopSalesRankingAdapter(ShopRankingFormActivity.this, RankingList);
                                lvRefreshLayout.setAdapter(mAdapter);
                            }
                            // After a fresh first page, the list scrolls back to the top so a new
                            // filter result is seen from its first row.
                            if (pageIndex == 1) {
                                lvRefreshLayout.getRefreshableView().setSelection(0);
                            }
                            null_data_layout.setVisibility(View.GONE);
                            // Paging check, e.g. recordCount 25 and pageSize 10: after page 1, 10
                            // < 25 moves to page 2; after page 2, 20 < 25 moves to page 3; after
                            // page 3, 30 is not below 25, so hasMoreData becomes false.
                            if (pageIndex * pageSize < recordCount) {
                                ++pageIndex;
                                hasMoreData = true;
                            } else {
                                hasMoreData = false;
                            }
                        }
                    } else {
                        // A non-zero count with no rows shows the empty-state layout only on page
                        // 1, with the server message unless it is empty or the text "null"; on
                        // later pages the existing rows stay unchanged.
                        if (pageIndex == 1) {
                            null_data_layout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                                null_data_text.setText(message);
                            } else {
                                null_data_text.setText("暂无相关数据");
                            }
                        }
                    }
                }
            }else{
                RankingList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                null_data_layout.setVisibility(View.VISIBLE);
            }

            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
        }
    };

    /**
     * Declared after the callback, but the callback only reads it when a response arrives, by
     * which time field initialization has finished.
     */
    private List<RankingFormBean> RankingList = new ArrayList();


    /**
     * Builds the request body from the given filters and the current pageIndex and pageSize, sent
     * as strings, and posts it with the shared callback; the caller sets pageIndex beforehand.
     */
    private void loadData(String mShopCode, String mStartTime, String mEntime, String mSortway, String mStylecode) {
        mDialog.show();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("guid", "00000000-0000-0000-0000-000000000000");
            jsonData.put("platForm", "11");
            jsonData.put("shopcode", mShopCode);
            jsonData.put("begintime", mStartTime);
            jsonData.put("pageIndex", pageIndex + "");
            jsonData.put("pageSize", pageSize + "");
            jsonData.put("endtime", mEntime);
            jsonData.put("sortway", mSortway);
            jsonData.put("stylecode", mStylecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessAdviserManager.GetRankingSaleFormList(this, jsonData.toString(), mGetRankingFormListCallBack);
    }

    @Override
    public void getSelectTime(String startTime, String endTime) {
        pageIndex = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        loadData(shopCode, startTime, endTime, mSortway, mStylecode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any drop-down panel left open is closed whenever the activity resumes, for example after
        // returning from the search or details screen.
        if (dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

}
