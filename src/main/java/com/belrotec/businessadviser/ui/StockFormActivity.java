/*
 * Shows a paged, sortable list of shop stock rows fetched from the server, filtered by a set of
 * shops, a sort order and a style code. onCreate parses the shop list from the "ADDRESS" extra
 * into shopCode and the menu headers, initView builds the two drop-down tabs and the refreshable
 * list, and the first request follows. Filter changes, search results, the retry button and
 * pull-down each reset pageIndex to 1 and call loadData, while pull-up asks for the next page. The
 * shared callback then replaces or appends StockList and moves pageIndex forward. shopCode,
 * mSortWay, styleCode, pageIndex and hasMoreData together make up the query state.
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
import com.belrotec.businessadviser.adapter.ShopStockAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.model.BAVShopStockBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.dropdowm.DropDownMenu;
import com.belrotec.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品库存统计
 */
public class StockFormActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }

    /**
     * Two tabs: sort order first, shop selection second; the refreshable list is its content view.
     */
    DropDownMenu dropDownMenu;

    /**
     * Popup views in tab order: index 0 is the sort list, index 1 the shop multi-select. This
     * order must match headers.
     */
    private List<View> popupViews = new ArrayList<View>();
    /**
     * Set in onCreate only when the ADDRESS extra parses to at least one member. initView passes
     * it to the menu as the tab labels.
     */
    private String headers[];
    /**
     * Sort labels. List position p is sent as sorttype p + 1, so mSortWay "1" matches the first
     * entry.
     */
    private String array[] = new String[]{"库存量从高到低",
            "存库量从低到高", "库存额从高到低"};
    private GirdDropDownAdapter arrayAdapter;
    private ShopDropDownAdapter shopAdapter;

    /**
     * Shop codes joined from mList by StringUtils. Stays empty until the ADDRESS extra parses.
     */
    private String shopCode = "";
    /**
     * Value for the "sorttype" field, from "1" to "3".
     */
    private String mSortWay = "1";
    /**
     * Set from the CodeSearchActivity result; empty until a search returns.
     */
    private String styleCode = "";
    /**
     * Next page to request. Only the success callback moves it forward, after a page is appended;
     * every new query sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Updated by the callback from the server's record count; gates pull-up loading.
     */
    private boolean hasMoreData = true;

    private PullToRefreshListView lvRefreshLayout;
    private LinearLayout null_data_layout;
    private TextView null_data_text, go_refresh;
    private ShopStockAdapter mAdapter;
    private MyProgressDialog mDialog;
    /**
     * Members parsed from the ADDRESS extra. They feed the shop adapter and the second tab label.
     */
    private List<BAVMemberBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("商品库存统计");
        getToolbarSearch().setImageResource(R.drawable.see);
        getToolbarSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with TYPE "12"; its answer comes back through
                // onActivityResult as result code 1200.
                Intent intent = new Intent(StockFormActivity.this, CodeSearchActivity.class);
                intent.putExtra("TYPE", "12");
                startActivityForResult(intent, 1);
                StockFormActivity.this.overridePendingTransition(R.anim.bav_zoomin,
                        R.anim.bav_zoomout);
            }
        });
        // The activity must be started with extras that include ADDRESS, or getExtras() yields
        // nothing to read.
        addressList = getIntent().getExtras().getString("ADDRESS");
        // The payload must pass the basic result check before the member list is parsed from it.
        if (BAVDateParser.getBasicBAVResult(StockFormActivity.this, addressList)) {
            mList = BAVDateParser.GetBAVMemberList(addressList);
            if (mList != null && mList.size() != 0) {
                shopCode = StringUtils.ToPinJiestring(mList);
                headers = new String[]{array[0], StringUtils.ToPinJieShopName(mList)};
            }
        }
        initView();
        // StockList is created empty with each activity instance, so this first load runs whenever
        // onCreate does.
        if (StockList.size() == 0) {
            loadData(shopCode, mSortWay, styleCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Only 1200 triggers a new query.
        switch (resultCode) {
            case 1200:
                if (data != null) {
                    pageIndex = 1;
                    styleCode = data.getStringExtra("STYLE_CODE");
                    // Keeps the shops currently ticked in the popup, so a style search does not
                    // drop the shop filter.
                    shopCode = shopAdapter.getSelectCode();
                    mSortWay = "1";                   //一旦重新查询重置为初始状态
                    loadData(shopCode, mSortWay, styleCode);
                }
                break;
        }
    }

    private void initView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        mDialog = MyProgressDialog.getInstance(StockFormActivity.this);
        ListView arrayListView = new ListView(this);
        arrayAdapter = new GirdDropDownAdapter(this, Arrays.asList(array), true);
        arrayListView.setDividerHeight(0);
        arrayListView.setAdapter(arrayAdapter);

        // Inflated without a parent because DropDownMenu hosts it as a popup.
        View popupView = getLayoutInflater().inflate(R.layout.bav_drop_mul_select, null);
        ListView popupListView = (ListView) popupView.findViewById(R.id.lv_mul_select);
        popupListView.setDividerHeight(0);
        if (mList != null) {
            shopAdapter = new ShopDropDownAdapter(this, mList);
            popupListView.setAdapter(shopAdapter);
        }
        TextView tvOK = (TextView) popupView.findViewById(R.id.tv_mul_select_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the shop choice only on OK: the tab shows the selected tags, shopCode
                // gets the selected codes, and the query restarts at page 1.
                dropDownMenu.setTabText(shopAdapter.getSelectTag());
                dropDownMenu.closeMenu();
                shopCode = shopAdapter.getSelectCode();
                pageIndex = 1;
                loadData(shopCode, mSortWay, styleCode);
            }
        });

        //各个类目的数据
        popupViews.add(arrayListView);
        popupViews.add(popupView);

        //item点击事件
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only toggles the check state; the query runs when OK is tapped.
                shopAdapter.setCheckItem(position);
            }
        });

        arrayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                arrayAdapter.setCheckItem(position);
                // headers[0] equals array[0], so both branches show the chosen label.
                dropDownMenu.setTabText(position == 0 ? headers[0] : array[position]);
                dropDownMenu.closeMenu();
                // Example: tapping position 2 (库存额从高到低) sends sorttype "3".
                mSortWay = "" + (position + 1);
                pageIndex = 1;
                loadData(shopCode, mSortWay, styleCode);
            }
        });

        //init context view
        View contentView = getLayoutInflater().inflate(R.layout.fragment_moonzoon_picture_show, null);

        lvRefreshLayout = (PullToRefreshListView) contentView.findViewById(R.id.listview);                    //刷新组件
        null_data_layout = (LinearLayout) contentView.findViewById(R.id.null_data_layout);                    //无数据布局
        null_data_text = (TextView) contentView.findViewById(R.id.null_data_text);                            //响应信息
        go_refresh = (TextView) contentView.findViewById(R.id.go_refresh);
        // Retry from the empty layout reloads page 1 with the current filters.
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadData(shopCode, mSortWay, styleCode);
            }
        });
        // BOTH enables pull-down refresh and pull-up load more. Proxy (true, false) labels the
        // header and (false, true) labels the footer.
        lvRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        lvRefreshLayout.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        // The adapter holds the StockList reference; the callback mutates that same list and then
        // notifies the adapter.
        mAdapter = new ShopStockAdapter(StockFormActivity.this, StockList, lvRefreshLayout);
        lvRefreshLayout.setAdapter(mAdapter);
        lvRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadData(shopCode, mSortWay, styleCode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no pages left, no request is made. After one second a toast shows, the pull
                // ends and the dialog is dismissed.
                if (!hasMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StockFormActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            lvRefreshLayout.onRefreshComplete();
                            MyProgressDialog.dismiss(mDialog);
                        }
                    }, 1000);
                } else {
                    // Keeps the current pageIndex, which the last successful page already advanced
                    // to the next page.
                    loadData(shopCode, mSortWay, styleCode);
                }
            }
        });

        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }


    /**
     * Rows gathered across pages and shared with mAdapter.
     */
    private List<BAVShopStockBean> StockList = new ArrayList<>();

    /**
     * 请求库存排行数据
     */
    private void loadData(String requestShopCode, String sortType, String requestStyleCode) {
        // The callback dismisses this dialog on failure and on every success path.
        mDialog.show();
        JSONObject obj = new JSONObject();
        try {
            // All values go out as strings, including page index and page size.
            obj.put("guid", "YOUR_API_GUID");
            obj.put("platForm", "11");
            obj.put("shopcode", requestShopCode);
            obj.put("pageindex", "" + pageIndex);
            obj.put("pagesize", "" + pageSize);
            obj.put("sorttype", sortType);
            obj.put("stylecode", requestStyleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is handled by mGetRankingFormListCallBack.
        BusinessAdviserManager.GetShopStockList(StockFormActivity.this, obj.toString(), mGetRankingFormListCallBack);
    }

    private String addressList;

    FinalAjaxCallBack mGetRankingFormListCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Failure keeps the rows already loaded. The empty layout appears only when nothing
            // has been loaded.
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
            if (StockList.size() == 0) {
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            String json = response;
            // A response that contains a backslash is treated as quoted, escaped JSON: all
            // backslashes are removed, then the first and last characters. Example: "{\"a\":1}"
            // becomes {"a":1}.
            if (json.contains("\\")) {
                json = json.replaceAll("\\\\", "");
                json = json.substring(1, json.length() - 1);
            }
            if (BAVDateParser.getBasicBAVResult(StockFormActivity.this, json)) {
                List<BAVShopStockBean> mList = BAVDateParser.GetBAVStockList(json);
                String oMsg = BAVDateParser.GetBAVMessage(json);
                int mRecordCount = BAVDateParser.GetBAVRecordCount(json);

                // Zero records clears the whole list on any page and shows the empty layout
                // without updating null_data_text.
                if(mRecordCount==0){
                    StockList.clear();
                    if (mAdapter != null) {
                        mAdapter.setIsVisiableView(StockList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new ShopStockAdapter(StockFormActivity.this, StockList, lvRefreshLayout);
                        lvRefreshLayout.setAdapter(mAdapter);
                    }
                    if (pageIndex == 1) {
                        lvRefreshLayout.getRefreshableView().setSelection(0);
                    }
                    null_data_layout.setVisibility(View.VISIBLE);
                }else{

                    if (mList == null || mList.size() == 0) {
                        // An empty page after the first leaves the list, pageIndex and hasMoreData
                        // unchanged.
                        if (pageIndex == 1) {
                            null_data_layout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(oMsg) && !oMsg.equals("null")) {
                                null_data_text.setText(oMsg);
                            } else {
                                null_data_text.setText("暂无相关数据");
                            }
                        }
                    } else {
                        if (mList != null && mList.size() > 0) {
                            null_data_layout.setVisibility(View.GONE);
                            // Page 1 replaces the list; later pages append to it.
                            if (pageIndex == 1) {
                                StockList.clear();
                            }
                            StockList.addAll(mList);
                            if (mAdapter != null) {
                                mAdapter.setIsVisiableView(StockList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new ShopStockAdapter(StockFormActivity.this, StockList, lvRefreshLayout);
                                lvRefreshLayout.setAdapter(mAdapter);
                            }
                            // Example: pageSize 10, 25 records. After page 1, 10 < 25, so
                            // pageIndex becomes 2. After page 2, 20 < 25, so it becomes 3. After
                            // page 3, 30 is not less than 25, so hasMoreData is false and
                            // pageIndex stays 3.
                            if (pageIndex * pageSize < mRecordCount) {
                                pageIndex++;
                                hasMoreData = true;
                            } else {
                                hasMoreData = false;
                            }
                        }

                    }

                }

            } else {
                // A failed result check clears all rows and shows the empty layout.
                null_data_layout.setVisibility(View.VISIBLE);
                StockList.clear();
                mAdapter.setIsVisiableView(StockList);
                mAdapter.notifyDataSetChanged();
            }
            // Runs after every branch of a successful response, so the dialog and the pull
            // indicator always finish.
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any open popup when the activity comes back to the front, such as on return from
        // the search screen.
        if (dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }
}
