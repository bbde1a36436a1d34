/*
 * Shows a paged member sales report for one or more shops over a date range. onCreate parses the
 * shop list passed in the "ADDRESS" extra, preselects all of those shops and labels the shop tab
 * with their names. initView then builds a drop-down menu, with a date picker and a multi-select
 * shop list, around a pull-to-refresh list, and page 1 is requested. Date selection through
 * getSelectTime, the shop OK button, pull-down and the retry link all reset pageIndex to 1 and
 * call loadData. Pull-up reuses the current pageIndex, which the success callback has already
 * advanced. mList is the one list the adapter renders: page 1 replaces its contents and later
 * pages append to it.
 */
package com.belrotec.businessadviser.ui;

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
import com.belrotec.businessadviser.adapter.MemberFormAdapter;
import com.belrotec.businessadviser.adapter.ShopDropDownAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.inter.SelectDateListener;
import com.belrotec.businessadviser.model.BAVMemberBean;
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

public class MemberFormActivity extends BaseActivity implements SelectDateListener {

    private MyProgressDialog mDialog;                               //加载进度条

    DropDownMenu dropDownMenu;                                      //下拉组件

    private List<View> popupViews = new ArrayList<View>();          //下拉组件视图集合

    private DateDialogView dateView;                                //日期选择视图

    /**
     * The second title is replaced in onCreate by the joined shop names when the passed list is
     * non-empty; it must be set before initView, because setDropDownMenu reads it there.
     */
    private String[] headers = {"时间选择", "商店地址"};             //下拉工具栏标题
    private ShopDropDownAdapter shopAdapter;

    private PullToRefreshListView lvRefreshLayout;
    /**
     * Set by onSuccess by comparing the rows covered so far with recordCount; when false, pull-up
     * only shows a toast instead of sending a request.
     */
    private boolean hasMoreData = true;
    /**
     * The 1-based page sent with each request; it is advanced only after a page arrives that does
     * not yet reach recordCount.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private MemberFormAdapter mAdapter;
    /**
     * Shared with MemberFormAdapter and changed in place, so notifyDataSetChanged is enough to
     * redraw.
     */
    private List<BAVMemberBean> mList = new ArrayList<BAVMemberBean>();
    /**
     * Shops parsed from the extra; the same list backs ShopDropDownAdapter.
     */
    private List<BAVMemberBean> mShopList = new ArrayList<BAVMemberBean>();
    /**
     * Stays null if the extra yields no shops; org.json's put then removes the shopcode key from
     * the request instead of storing a value.
     */
    private String shopCode;                        //商店地址编号
    /**
     * Both bounds default to today in the ONLY_DAY pattern, so the first load covers a single day.
     */
    private String startTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);                      //开始时间
    private String endTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);                        //结束时间
    private String addressList;//上个页面传过来的地址列表信息

    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private TextView go_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("会员销售报表");

        // getExtras() is dereferenced directly, so this screen must be started with extras or it
        // throws a NullPointerException.
        addressList=getIntent().getExtras().getString("ADDRESS");
        if (BAVDateParser.getBasicBAVResult(MemberFormActivity.this, addressList)) {
            mShopList = BAVDateParser.GetBAVMemberList(addressList);
            if (mShopList != null && mShopList.size() != 0) {
                // The joined codes of every passed shop become the initial filter, matching the
                // tab label set on the next line.
                shopCode = StringUtils.ToPinJiestring(mShopList);
                headers=new String[]{"时间选择", StringUtils.ToPinJieShopName(mShopList)};
            }
        }
        // initView must run before loadData, which shows mDialog created there.
        initView();

        // mList is still empty at this point, so the first page is requested on every creation.
        if (mList.size() == 0) {
            loadData(shopCode, startTime, endTime);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }

    private void initView() {

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        mDialog = MyProgressDialog.getInstance(this);

        // This activity is passed as the SelectDateListener, so a confirmed date range arrives in
        // getSelectTime.
        dateView = new DateDialogView(this, dropDownMenu, this);

        //商店地址选择器
        View shopView = getLayoutInflater().inflate(R.layout.bav_drop_mul_select, null);
        ListView lv_mul_select = (ListView) shopView
                .findViewById(R.id.lv_mul_select);
        shopAdapter = new ShopDropDownAdapter(this, mShopList);
        lv_mul_select.setDividerHeight(0);
        lv_mul_select.setAdapter(shopAdapter);

        TextView tv_mul_select_ok = (TextView) shopView
                .findViewById(R.id.tv_mul_select_ok);
        tv_mul_select_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies whatever the adapter has checked: the tab label and code list are taken
                // from it and the report is reloaded from page 1.
                dropDownMenu.setTabText(shopAdapter.getSelectTag());
                dropDownMenu.closeMenu();
                shopCode = shopAdapter.getSelectCode();
                pageIndex = 1;
                loadData(shopCode, startTime, endTime);
            }
        });

        //下拉视图集合
        popupViews.add(dateView.getDateView());
        // The order of popupViews must match headers: the date view first, then the shop view.
        popupViews.add(shopView);

        lv_mul_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only toggles the check state; nothing reloads until the OK button is pressed.
                shopAdapter.setCheckItem(position);

            }
        });

        //报表列表内容
        View view = getLayoutInflater().inflate(R.layout.fragment_moonzoon_picture_show, null);
        lvRefreshLayout = (PullToRefreshListView) view.findViewById(R.id.listview);
        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) view.findViewById(R.id.null_data_text);
        go_refresh = (TextView) view.findViewById(R.id.go_refresh);

        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex=1;
                loadData(shopCode, startTime, endTime);
            }
        });

        // Mode BOTH lets pulling down reload page 1 and pulling up fetch the next page; (true,
        // false) addresses the header labels and (false, true) the footer labels.
        lvRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        lvRefreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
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
                loadData(shopCode, startTime, endTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no request sent, no callback will end the refresh, so the indicator is
                // completed here after a one-second delay, together with the toast.
                if (!hasMoreData) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(MemberFormActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            lvRefreshLayout.onRefreshComplete();
                            MyProgressDialog.dismiss(mDialog);
                        }
                    }, 1000);
                } else {
                    // pageIndex already points to the next page because onSuccess advanced it.
                    loadData(shopCode, startTime, endTime);
                }
            }

        });


        // Must run last, after popupViews holds both views and the content view is set up.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
    }


    /**
     * 会员销售报表数据列表
     */
    private void loadData(String shopCode, String startTime, String endTime) {
        // Dismissed by either callback, on success or failure.
        mDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("guid", "YOUR-API-GUID");
            object.put("platForm", "11");
            object.put("shopcode", shopCode);
            object.put("begintime", startTime);
            // Page numbers are sent as strings.
            object.put("pageIndex", pageIndex+"");
            object.put("pageSize", pageSize+"");
            object.put("endtime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is delivered to mGetSaleFormListCallBack.
        BusinessAdviserManager.GetMemberSaleFormList(MemberFormActivity.this,object.toString(), mGetSaleFormListCallBack);
    }

    /**
     * 会员销售报表回调
     */
    FinalAjaxCallBack mGetSaleFormListCallBack = new FinalAjaxCallBack() {

        // Rows already shown are kept on failure; the empty layout appears only when nothing has
        // been loaded.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
            if (mList.size()==0) {
                null_data_layout.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (BAVDateParser.getBasicBAVResult(MemberFormActivity.this, t)) {
                List<BAVMemberBean> list = BAVDateParser.GetBAVMemberList(t);
                String message=BAVDateParser.GetBAVMessage(t);
                // recordCount is the total across all pages and drives both the empty case and the
                // paging decision.
                int recordCount=BAVDateParser.GetBAVRecordCount(t);
                // A zero total clears the list, creates and attaches the adapter if it does not
                // exist yet, and shows the empty layout.
                if (recordCount==0) {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new MemberFormAdapter(MemberFormActivity.this, mList);
                        lvRefreshLayout.setAdapter(mAdapter);
                    }
                    null_data_layout.setVisibility(View.VISIBLE);
                }else {
                    if (list != null && list.size() > 0) {
                        if (list != null && list.size() != 0) {
                            null_data_layout.setVisibility(View.GONE);
                            lvRefreshLayout.setVisibility(View.VISIBLE);
                            // A fresh page 1 replaces earlier rows; any other page is appended.
                            if (pageIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new MemberFormAdapter(MemberFormActivity.this, mList);
                                lvRefreshLayout.setAdapter(mAdapter);
                            }

                            if (pageIndex == 1) {
                                // Scrolls back to the top so a new first page is not shown at a
                                // previous scroll position.
                                lvRefreshLayout.getRefreshableView().setSelection(0);
                            }
                            null_data_layout.setVisibility(View.GONE);

                            // With pageSize 10 and recordCount 25: after page 1, 10 < 25, so
                            // pageIndex becomes 2; after page 2, 20 < 25, so it becomes 3; after
                            // page 3, 30 ≥ 25, so hasMoreData turns false and pageIndex stays 3.
                            if (pageIndex * pageSize < recordCount) {
                                pageIndex++;
                                hasMoreData = true;
                            } else {
                                hasMoreData = false;
                            }

                        } else {
                            if (pageIndex == 1) {
                                lvRefreshLayout.setVisibility(View.GONE);
                                null_data_layout.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(message)||message.equals("null")) {
                                    null_data_text.setText("暂无相关数据");
                                }else {
                                    null_data_text.setText(message);
                                }
                            }
                        }
                    }
                }

            } else {
                // When the basic result check fails, the list is hidden only if nothing has been
                // loaded before.
                if (mList.size() == 0) {
                    lvRefreshLayout.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                }
            }
            // Every success path ends the dialog and the pull indicator here.
            MyProgressDialog.dismiss(mDialog);
            lvRefreshLayout.onRefreshComplete();
        }
    };

    /**
     * 时间选择回调
     *
     * @param sTime
     * @param eTime
     */
    @Override
    public void getSelectTime(String sTime, String eTime) {
        // A new range restarts paging from page 1 with the current shop filter.
        pageIndex=1;
        startTime = sTime;
        endTime = eTime;
        loadData(shopCode, startTime, endTime);
    }
}
