/*
 * Shows a paged, sortable list of returned-goods records for a set of shops, a date range and an
 * optional style code. The launching intent carries a serialized member list, which seeds the shop
 * filter and the shop tab label. Three drop-down panels (sort order, date range, shop
 * multi-select) and the style-code search screen each update one filter field, reset pageIndex to
 * 1 and call loadData, which posts every filter as JSON. The shared callback replaces or extends
 * RankingList depending on pageIndex, then sets pageIndex and hasMoreData from the total record
 * count, so a pull-up continues where the last response ended.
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
import com.belrotec.businessadviser.adapter.ReturnedGoodsAdapter;
import com.belrotec.businessadviser.adapter.ShopDropDownAdapter;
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

/**
 * Implements SelectDateListener because DateDialogView is given this activity as its listener and
 * reports picked ranges to getSelectTime.
 */
public class ReturnedGoodsActivity  extends BaseActivity implements SelectDateListener {
    private GirdDropDownAdapter arrayAdapter;
    private ShopDropDownAdapter shopAdapter;
    DropDownMenu dropDownMenu;
    /**
     * Tab labels in the same order as popupViews; assigned only in onCreate, when the member list
     * parses to a non-empty list.
     */
    private String[] headers;
    private List<View> popupViews = new ArrayList<>();
    private DateDialogView dateView;
    /**
     * Sort options; the tapped position plus one becomes the sortWay code, so their order must
     * line up with the server codes 1 to 3.
     */
    private String[] array ={"退货量从低到高","退货量从高到低","退货金额从高到低"};
    private String shopCode="";
    /**
     * Starts at "1" to match array[0], the label first shown on the sort tab.
     */
    private String mSortway ="1";
    private String stylecode ="";
    /**
     * Both ends default to today, so the first query covers a single day.
     */
    private String startTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private String endTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private PullToRefreshListView lvRefreshLayout;
    private TextView go_refresh;
    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private ReturnedGoodsAdapter mAdapter;

    private MyProgressDialog mDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("退换货报表");
        getToolbarSearch().setImageResource(R.drawable.see);
        getToolbarSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ReturnedGoodsActivity.this,CodeSearchActivity.class);
                intent.putExtra("TYPE","11");
                // Request code 1 is never checked; onActivityResult reacts only to result code
                // 1200.
                startActivityForResult(intent,1);
                overridePendingTransition( R.anim.bav_zoomin,R.anim.bav_zoomout);
            }
        });
        // The launching intent must carry extras, since getExtras() is dereferenced without a null
        // check.
        addressList = getIntent().getExtras().getString("ADDRESS");
        if (BAVDateParser.getBasicBAVResult(this, addressList)){
            mList = BAVDateParser.GetBAVMemberList(addressList);
            if (mList != null && mList.size() != 0) {
                // By default the query covers every shop in the member list, joined into one code
                // string.
                shopCode = StringUtils.ToPinJiestring(mList);
                headers = new String[]{array[0],"时间选择",StringUtils.ToPinJieShopName(mList)};
            }
        }
        initView();
        // Skips the first request when rows are already present in RankingList.
        if (RankingList.size() == 0) {
            loadData(shopCode,startTime,endTime,mSortway,stylecode);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1200&&data!=null){
            stylecode =data.getStringExtra("STYLE_CODE");
            // A new style code starts from page 1 and keeps the date range picked earlier.
            pageIndex = 1;
            loadData(shopCode,startTime,endTime,mSortway,stylecode);
        }
    }



    private void initView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // The dialog must exist before any loadData call, which shows it straight away.
        mDialog = MyProgressDialog.getInstance(this);
        //init menuView
        final ListView categoryView = new ListView(this);
        arrayAdapter = new GirdDropDownAdapter(this, Arrays.asList(array),true);
        categoryView.setDividerHeight(0);
        categoryView.setAdapter(arrayAdapter);

        dateView = new DateDialogView(this,dropDownMenu,this);

        View shopView = getLayoutInflater().inflate(R.layout.bav_drop_mul_select, null);
        ListView lvShop = (ListView) shopView.findViewById(R.id.lv_mul_select);
        shopAdapter = new ShopDropDownAdapter(this, mList);
        lvShop.setDividerHeight(0);
        lvShop.setAdapter(shopAdapter);
        TextView select = (TextView) shopView.findViewById(R.id.tv_mul_select_ok);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters change only when OK is pressed; row taps in lvShop just mark check state
                // without sending a request.
                dropDownMenu.setTabText(shopAdapter.getSelectTag());
                dropDownMenu.closeMenu();
                shopCode = shopAdapter.getSelectCode();
                pageIndex = 1;
                loadData(shopCode,startTime,endTime,mSortway,stylecode);
            }
        });
        //init popupViews
        popupViews.add(categoryView);
        popupViews.add(dateView.getDateView());
        popupViews.add(shopView);
        lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                shopAdapter.setCheckItem(i);
            }
        });

        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                arrayAdapter.setCheckItem(position);
                // Position 0 reuses headers[0], which holds the same text as array[0].
                dropDownMenu.setTabText(position == 0 ? headers[0] : array[position]);
                dropDownMenu.closeMenu();
                // For example, position 2 gives sortWay "3".
                mSortway = (position+1)+"";
                pageIndex = 1;
                loadData(shopCode,startTime,endTime,mSortway,stylecode);
            }
        });



        //init content view
        View contentView = getLayoutInflater().inflate(R.layout.fragment_moonzoon_picture_show, null);
        lvRefreshLayout = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        null_data_layout = (LinearLayout) contentView.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) contentView.findViewById(R.id.null_data_text);
        go_refresh = (TextView) contentView.findViewById(R.id.go_refresh);
        // The adapter shares the RankingList instance, so mutating that list and calling
        // notifyDataSetChanged is enough to refresh rows.
        mAdapter = new ReturnedGoodsAdapter(this,RankingList);
        lvRefreshLayout.setAdapter(mAdapter);

        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadData(shopCode,startTime,endTime,mSortway,stylecode);
            }
        });

        // BOTH enables pull-down refresh and pull-up paging; the two loading-layout proxies label
        // the header and footer respectively.
        lvRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));// 下拉刷新
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        lvRefreshLayout.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        lvRefreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        lvRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadData(shopCode,startTime,endTime,mSortway,stylecode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // hasMoreData comes from the last successful response.
                if (!hasMoreData) {
                    // No request is sent here, so the delayed task must end the refresh itself;
                    // without onRefreshComplete the footer would stay in its refreshing state.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(ReturnedGoodsActivity.this, R.string.no_more_data,
                                    Toast.LENGTH_SHORT).show();
                            MyProgressDialog.dismiss(mDialog);
                            lvRefreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    // Uses pageIndex as already advanced by the previous successful response, so
                    // this fetches the next page.
                    loadData(shopCode,startTime,endTime,mSortway,stylecode);
                }
            }
        });

        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private String addressList;
    private List<BAVMemberBean> mList;

    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;

    private void loadData(String shopCode,String beginTime,String endTime,String sortWay,String styleCode) {
        // Shown for every request; each callback path dismisses it again.
        mDialog.show();
        JSONObject obj = new JSONObject();
        try {
            obj.put("guid", "YOUR_GUID");
            obj.put("platForm", "11");
            obj.put("shopcode", shopCode);
            obj.put("begintime", beginTime);
            // Paging values are sent as strings, not JSON numbers.
            obj.put("pageIndex", pageIndex + "");
            obj.put("pageSize", pageSize + "");
            obj.put("endtime", endTime);
            obj.put("sortWay", sortWay);//1退货量从低到高 2退货量从高到低 3 退货金额从高到低
            obj.put("stylecode", styleCode);//款码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response arrives in mGetRankingFormListCallBack, which reads pageIndex and
        // RankingList as they are at that moment.
        BusinessAdviserManager.GetReturnFormList(this, obj.toString(), mGetRankingFormListCallBack);
    }



    FinalAjaxCallBack mGetRankingFormListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo,
                              String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
            // On failure, rows already shown are kept; the empty placeholder appears only when
            // there is nothing to show.
            if (RankingList.size() == 0) {
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(String data) {

            super.onSuccess(data);
            if (BAVDateParser.getBasicBAVResult(ReturnedGoodsActivity.this, data)) {
                List<RankingFormBean> rankinglist = BAVDateParser.GetBAVRankingList(data);
                String msg = BAVDateParser.GetBAVMessage(data);
                int count = BAVDateParser.GetBAVRecordCount(data);
                // A total of zero clears the list whatever page was asked for.
                if (count==0){
                    RankingList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new ReturnedGoodsAdapter(ReturnedGoodsActivity.this, RankingList);
                        lvRefreshLayout.setAdapter(mAdapter);
                    }
                    null_data_layout.setVisibility(View.VISIBLE);
                } else {
                    // When the count is positive but the page comes back empty, rows are left
                    // untouched; only the dialog and refresh state are reset further down.
                    if (rankinglist != null  && rankinglist.size() > 0) {
                        if (rankinglist == null || rankinglist.size() == 0) {
                            if (pageIndex == 1) {
                                null_data_layout.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(msg) || msg.equals("null")) {
                                    null_data_text.setText("暂无相关数据");
                                } else {
                                    null_data_text.setText(msg);
                                }
                            }
                        } else {
                            null_data_layout.setVisibility(View.GONE);
                            // Page 1 replaces the list, while later pages are appended to it.
                            if (pageIndex == 1) {
                                RankingList.clear();
                            }
                            RankingList.addAll(rankinglist);

                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new ReturnedGoodsAdapter(ReturnedGoodsActivity.this, RankingList);
                                lvRefreshLayout.setAdapter(mAdapter);
                            }
                            if (pageIndex == 1) {
                                // Jumps back to the top after a fresh first page so a new filter
                                // is not shown from an old scroll position.
                                lvRefreshLayout.getRefreshableView().setSelection(0);
                            }

                            null_data_layout.setVisibility(View.GONE);

                            // With count 25 and pageSize 10: page 1 gives 10 < 25, so pageIndex
                            // becomes 2; page 2 gives 20 < 25, so it becomes 3; page 3 gives 30,
                            // which is not below 25, so hasMoreData turns false and pageIndex
                            // stays 3.
                            if (pageIndex * pageSize < count) {
                                pageIndex++;
                                hasMoreData = true;
                            } else {
                                hasMoreData = false;
                            }
                        }
                    }
                }

            } else {
                // A response that fails the basic check empties the list and shows the
                // placeholder.
                null_data_layout.setVisibility(View.VISIBLE);
                RankingList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Runs on every success path so neither the dialog nor the pull indicator is left
            // open.
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
        }
    };
    /**
     * Declared after the callback but only read when a response arrives, by which time it is
     * initialized.
     */
    private List<RankingFormBean> RankingList = new ArrayList<RankingFormBean>();
    @Override
    public void getSelectTime(String startTime, String endTime) {
        pageIndex = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        loadData(shopCode,startTime,endTime,mSortway,stylecode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Folds any drop-down panel still open when the screen comes back to the front, for
        // example after returning from the search screen.
        if (dropDownMenu!=null)
            dropDownMenu.closeMenu();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }
}
