/*
 * Shows a paged product list that can be sorted by sales, price, new arrivals or commission and
 * narrowed by keyword and filters. initView wires the sort tabs and pull-to-refresh, then fires
 * the first load by clicking the sales tab. Every load goes through loadData, which turns the
 * current sort, filter and page fields into a JSON query for MyProductPresenter. The public
 * getSearchData* methods take the results, fill or extend the shared list and advance PageNo and
 * hasMoreData. Search and filter screens return through onActivityResult, which resets PageNo to 1
 * and reloads; the add-to-shop and sold-out methods set one item's isAddShop flag by list
 * position.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.MyProductPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.search.NewSearchSelectorActivityV2;
import com.belrotec.activity.search.SearchEntranceActivity;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.android.entity.search.AttrList;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选品
 **/
public class Activity_Choose_Product extends BaseActivity {

    /**
     * Arrow icons beside the commission and price tabs; they show the current sort direction for
     * those two tabs.
     */
    private ImageView iv_expense_order, iv_price;
    private ImageView iv_back, iv_search;
    private TextView tv_title;
    private List<MyProductEntity> mMyProductEntityList = new ArrayList<>();
    private MyProductAdapter mAdapter;
    private RelativeLayout layout_tap_xiaoliang, layout_tap_jiage, layout_tap_xinpin, layout_tap_yongjin, layout_tap_shaixuan;
    private TextView tap_xiaoliang, tap_jiage, tap_xinpin, tap_yongjin, tap_shaixuan;
    private ImageView line_tap_xiaoliang, line_tap_jiage, line_tap_xinpin, line_tap_yongjin;
    private ListViewForScrollView listView;
    public LinearLayout null_data_layout;
    private MyProductPresenter mMyProductPresenter;
    /**
     * Set only by getSearchDataSuccess; when false, a pull-up sends no request and just ends the
     * refresh after a delay.
     */
    private boolean hasMoreData = true;
    /**
     * The page to request next, counted from 1. Every fresh query sets it to 1 first, and
     * getSearchDataSuccess raises it only when more rows remain.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * Flipped before it is read, so the first price tap sorts descending and the second ascending.
     * The value is kept when another tab is chosen.
     */
    boolean priceasc = true;//true：升序；false：降序；当前是升序
    boolean expenseasc = true;//true：升序；false：降序；当前是升序
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * One of sales, price, launchdate or expensevalue, set by the tab handlers; clearAttr empties
     * it.
     */
    private String orderby = "sales";
    /**
     * Null at first and empty for the sales and new-arrival tabs, so mapParams leaves it out of
     * the query then.
     */
    private String order;//排序规则asc升序或者desc降序
    public static final int SEARCH_RESULT = 101;
    public static final int SCREEN_RESULT = 102;

    /**
     * The screening data from the last successful search, passed on to the filter screen; it stays
     * null until a search succeeds.
     */
    private SearchScreen mSearchScreen;
    /**
     * The presenter is created before initView because initView already starts the first load
     * through setSelectedTap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_product);
        mMyProductPresenter = new MyProductPresenter(this);
        initView();
    }

    private void initView() {
        iv_expense_order = (ImageView) findViewById(R.id.iv_expense_order);
        iv_price = (ImageView) findViewById(R.id.iv_price);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.choose_product));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mOnClickListener);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(mOnClickListener);

        layout_tap_xiaoliang = (RelativeLayout) findViewById(R.id.layout_tap_xiaoliang);
        layout_tap_xiaoliang.setOnClickListener(mOnClickListener);
        layout_tap_jiage = (RelativeLayout) findViewById(R.id.layout_tap_jiage);
        layout_tap_jiage.setOnClickListener(mOnClickListener);
        layout_tap_xinpin = (RelativeLayout) findViewById(R.id.layout_tap_xinpin);
        layout_tap_xinpin.setOnClickListener(mOnClickListener);
        layout_tap_yongjin = (RelativeLayout) findViewById(R.id.layout_tap_yongjin);
        layout_tap_yongjin.setOnClickListener(mOnClickListener);
        layout_tap_shaixuan = (RelativeLayout) findViewById(R.id.layout_tap_shaixuan);
        layout_tap_shaixuan.setOnClickListener(mOnClickListener);

        tap_xiaoliang = (TextView) findViewById(R.id.tap_xiaoliang);
        tap_jiage = (TextView) findViewById(R.id.tap_jiage);
        tap_xinpin = (TextView) findViewById(R.id.tap_xinpin);
        tap_yongjin = (TextView) findViewById(R.id.tap_yongjin);
        tap_shaixuan = (TextView) findViewById(R.id.tap_shaixuan);

        line_tap_xiaoliang = (ImageView) findViewById(R.id.line_tap_xiaoliang);
        line_tap_jiage = (ImageView) findViewById(R.id.line_tap_jiage);
        line_tap_xinpin = (ImageView) findViewById(R.id.line_tap_xinpin);
        line_tap_yongjin = (ImageView) findViewById(R.id.line_tap_yongjin);
        // Selects the sales tab and sends the first page request, sorted by sales.
        setSelectedTap();

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);// 允许同时刷新
        // Proxy (true, false) is the pull-down header and (false, true) is the pull-up footer;
        // each gets its own labels.
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.data_is_loading));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                if (refreshView.isHeaderShown()) {
                    // Pull-down always starts again from the first page; getSearchDataSuccess then
                    // replaces the list rather than appending to it.
                    PageNo = 1;
                    loadData();
                } else {
                    // 上拉加载更多
                    if (!hasMoreData) {
                        // With no more pages, no request is sent; the indicator is closed and a
                        // no-more-data toast shown after 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(Activity_Choose_Product.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    } else {
                        // Loads the page that getSearchDataSuccess already moved PageNo to, so
                        // these rows are added to the list.
                        loadData();
                    }
                }
            }
        });

    }

    /**
     * Back, search and the five tabs. The sales and new-arrival tabs ignore a tap when already
     * selected; the price and commission tabs act on every tap to flip direction.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    Activity_Choose_Product.this.onBackPressed();
                    break;

                case R.id.iv_search:
                    //搜索
                    Intent intent = new Intent();
                    // The isFromChooseProduct extra flags this caller to the search screen; its
                    // keyword comes back under SEARCH_RESULT.
                    intent.setClass(Activity_Choose_Product.this,SearchEntranceActivity.class);
                    intent.putExtra("isFromChooseProduct",true);
                    startActivityForResult(intent, SEARCH_RESULT);
                    break;

                case R.id.layout_tap_xiaoliang:
                    // A visible underline means this tab is already active. The check must come
                    // before restoreTapStatus, which hides every underline.
                    if (line_tap_xiaoliang.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    restoreTapStatus(tap_xiaoliang);
                    line_tap_xiaoliang.setVisibility(View.VISIBLE);
                    line_tap_xiaoliang.invalidate();
                    // An empty order is not sent, so the sales sort uses the server's default
                    // direction.
                    order = "";
                    orderby = "sales";
                    PageNo = 1;
                    loadData();
                    break;

                case R.id.layout_tap_jiage:
                    // No early return here, so tapping the active price tab again reverses the
                    // sort.
                    restoreTapStatus(tap_jiage);
                    line_tap_jiage.setVisibility(View.VISIBLE);
                    line_tap_jiage.invalidate();
                    // Example: priceasc starts true, so the first tap makes it false, giving
                    // "desc" and the down arrow; the next tap gives "asc".
                    priceasc = !priceasc;
                    if (priceasc) {
                        order = "asc";
                        iv_price.setImageResource(R.drawable.search_price_up);
                    } else {
                        order = "desc";
                        iv_price.setImageResource(R.drawable.search_price_down);
                    }
                    orderby = "price";
                    PageNo = 1;
                    loadData();
                    break;

                case R.id.layout_tap_xinpin:
                    if (line_tap_xinpin.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    restoreTapStatus(tap_xinpin);
                    line_tap_xinpin.setVisibility(View.VISIBLE);
                    line_tap_xinpin.invalidate();
                    order = "";
                    // Like sales, this sends no order value.
                    orderby = "launchdate";
                    PageNo = 1;
                    loadData();
                    break;

                case R.id.layout_tap_yongjin:
                    restoreTapStatus(tap_yongjin);
                    line_tap_yongjin.setVisibility(View.VISIBLE);
                    line_tap_yongjin.invalidate();
                    // Kept apart from priceasc, so each tab remembers its own direction; the first
                    // tap here also gives "desc".
                    expenseasc = !expenseasc;
                    if (expenseasc) {
                        order = "asc";
                        iv_expense_order.setImageResource(R.drawable.search_price_up);
                    } else {
                        order = "desc";
                        iv_expense_order.setImageResource(R.drawable.search_price_down);
                    }
                    orderby = "expensevalue";
                    PageNo = 1;
                    loadData();
                    break;

                case R.id.layout_tap_shaixuan:
                    // Opens the filter screen; its result is handled under SCREEN_RESULT.
                    onScreening();
                    break;
            }
        }
    };

    private String keyword = "";
    private int isSelf = 0;
    private int IsPromotion = 0;
    /**
     * Rebuilt on every mapParams call from the numeric entries of attrList.
     */
    private ArrayList<AttrList> attributeList;
    /**
     * Filter facets returned by the filter screen. The result Intent may leave this null, and
     * mapParams checks for that.
     */
    private ArrayList<AttrList> attrList = new ArrayList<>();
    /**
     * Sends a query built from the current fields. Callers set PageNo and the sort or filter
     * fields first.
     */
    private void loadData() {
        mMyProductPresenter.getSearchDataForChooseProduct(this, mapParams());
    }
    private String brand = "";
    private String siteid = "";
    private String style = "";
    private String superproductclass = "";
    private String middleproductclass = "";
    private String gender = "";
    /**
     * Default price bounds of "0"; mapParams always sends them as lprice and hprice.
     */
    private String minprice = "0";
    private String maxprice = "0";
    private String ordersource = "11";
    private String shippercode = "";
    /**
     * Builds {"query":{...}}. cuscode comes from the "user" preferences (empty if missing), and a
     * few fixed keys are added. Each optional string is sent only when it is non-null and not
     * blank after trimming. On a JSONException, "query" is never added to json, so the result is
     * "{}".
     */
    private String mapParams() {

        JSONObject json = new JSONObject();
        JSONObject query = new JSONObject();

        try {
            SharedPreferences userInfo = getSharedPreferences("user",
                    MODE_PRIVATE);
            String cuscode = userInfo.getString("u_cuscode", "");
            query.put("cuscode", cuscode);
            query.put("exttype", "1");
            query.put("overseatype", "0|2");
            query.put("pageno", PageNo);
            query.put("pagesize", PageSize);
            query.put("shippercode", shippercode);

            // Some keys differ from the field names: siteid goes out as site, superproductclass as
            // supercategory, middleproductclass as category and style as styles.
            if (keyword != null && !keyword.trim().equals("")) {
                query.put("keyword", keyword);
            }

            if (brand != null && !brand.trim().equals("")) {
                query.put("brand", brand);
            }

            if (siteid != null && !siteid.trim().equals("")) {
                query.put("site", siteid);
            }

            if (superproductclass != null && !superproductclass.trim().equals("")) {
                query.put("supercategory", superproductclass);
            }

            if (middleproductclass != null && !middleproductclass.trim().equals("")) {
                query.put("category", middleproductclass);
            }

            if (gender != null && !gender.trim().equals("")) {
                query.put("gender", gender);
            }

            if (style != null && !style.trim().equals("")) {
                query.put("styles", style);
            }

            if (orderby != null && !orderby.trim().equals("")) {
                query.put("orderby", orderby);
            }

            if (order != null && !order.trim().equals("")) {
                query.put("order", order);
            }
            // Sent on every call, even at their defaults, unlike the optional strings above.
            query.put("lprice", minprice);
            query.put("hprice", maxprice);
            query.put("ordersource", ordersource);

            // Reset first so numeric facets from an earlier call are never sent again once
            // attrList is empty or null.
            attributeList = null;
            if (attrList != null && attrList.size() > 0) {
                attributeList = new ArrayList<>();
                for (int i = 0; i < attrList.size(); i++) {
                    //数字字段的筛选条件拼入attribute，其余直接作为参数
                    if (Tools.isNumeric(attrList.get(i).getFacet_Fields())) {
                        attributeList.add(attrList.get(i));
                    } else {
                        // A facet whose field is not numeric goes in as its own key, with the
                        // field name as the key and its search key as the value.
                        query.put(attrList.get(i).getFacet_Fields(), attrList.get(i).getSearchKey());
                    }
                }
            }
            // Joins the numeric facets as field=key pairs separated by "|". For example, fields 12
            // and 15 with keys a and b give "12=a|15=b". attributeList is cleared first and only
            // rebuilt when attrList is non-empty.
            if (attributeList != null) {
                StringBuffer attribute = new StringBuffer();
                for (int i = 0; i < attributeList.size(); i++) {
                    String FacetField = attributeList.get(i).getFacet_Fields() + "=" + attributeList.get(i).getSearchKey();
                    if (i == 0) {
                        attribute.append(FacetField);
                    } else {
                        attribute.append("|" + FacetField);
                    }
                }
                // If attrList has entries but none are numeric, attributeList is empty and
                // "attribute" is sent as an empty string.
                query.put("attribute", attribute.toString());
            }
            // Always sent, as 0 unless the filter screen returned other values.
            query.put("isSelf", isSelf);
            query.put("IsPromotion", IsPromotion);
            json.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The refresh indicator is always closed first. An empty result on page 1 shows the empty
     * layout but leaves the old list and hasMoreData unchanged; an empty later page shows only a
     * toast.
     */
    public void getSearchDataSuccess(List<MyProductEntity> list, SearchScreen mSearchScreen, int totalcount) {
        this.mSearchScreen = mSearchScreen;
        mPullRefreshScrollView.onRefreshComplete();
        if (list == null || list.size() == 0) {
            if (PageNo == 1) {
                listView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        listView.setVisibility(View.VISIBLE);
        null_data_layout.setVisibility(View.GONE);

        // Page 1 replaces the rows and later pages append them. The adapter holds this same list,
        // so a notify is enough after the first page.
        if (PageNo == 1 && mMyProductEntityList.size() != 0) {
            mMyProductEntityList.clear();
        }
        mMyProductEntityList.addAll(list);
        // The adapter is created on the first non-empty result, with all three flags false, and
        // reused after that.
        if (mAdapter == null) {
            mAdapter = new MyProductAdapter(this, mMyProductEntityList, false, false, false);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Example with PageSize 10 and totalcount 25: after page 1, 10<25 so PageNo becomes 2;
        // after page 2, 20<25 so 3; after page 3, 30 is not below 25, so hasMoreData becomes false
        // and PageNo stays 3.
        if (PageNo * PageSize < totalcount) {
            PageNo++;
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    /**
     * A failed first page shows the empty layout; a failed later page keeps the rows and shows a
     * generic error toast. The indicator is closed in both cases.
     */
    public void getSearchDataFailure() {
        if (PageNo == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * position indexes mMyProductEntityList; flag 1 marks the item as added to the shop. The list
     * and view change only if the adapter exists, and a toast shows only for a non-empty message.
     */
    public void addShopProductSuccess(int position, String message) {
        if (mAdapter != null) {
            mMyProductEntityList.get(position).setIsAddShop(1);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the flag to 0 and uses the generic error text when the message is empty.
     */
    public void addShopProductFailure(int position, String message) {
        if (mAdapter != null) {
            mMyProductEntityList.get(position).setIsAddShop(0);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the flag to 0 after a sold-out succeeds; the toast is shown only for a non-empty
     * message.
     */
    public void soldOutProductSuccess(int position, String message) {
        if (mAdapter != null) {
            mMyProductEntityList.get(position).setIsAddShop(0);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the flag back to 1, with the same generic-error fallback as addShopProductFailure.
     */
    public void soldOutProductFailure(int position, String message) {
        if (mAdapter != null) {
            mMyProductEntityList.get(position).setIsAddShop(1);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * restoreTapStatus hides the sales underline first, so the click handler's already-selected
     * check passes and the load goes ahead.
     */
    private void setSelectedTap() {
        restoreTapStatus(tap_xiaoliang);
        layout_tap_xiaoliang.performClick();
    }

    /**
     * Greys the four sort tabs, hides their underlines and highlights the given tab. Callers then
     * show the matching underline themselves. The filter tab's text is left as it is.
     */
    private void restoreTapStatus(TextView tap) {
        tap_xiaoliang.setTextColor(getResources().getColor(R.color.txt_9));
        tap_jiage.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xinpin.setTextColor(getResources().getColor(R.color.txt_9));
        tap_yongjin.setTextColor(getResources().getColor(R.color.txt_9));

        line_tap_xiaoliang.setVisibility(View.INVISIBLE);
        line_tap_jiage.setVisibility(View.INVISIBLE);
        line_tap_xinpin.setVisibility(View.INVISIBLE);
        line_tap_yongjin.setVisibility(View.INVISIBLE);

        tap.setTextColor(getResources().getColor(R.color.txt_2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SEARCH_RESULT && resultCode == RESULT_OK) {
            // Only the keyword changes here; sort and filters stay. A null keyword is left out of
            // the query by mapParams.
            keyword = data.getStringExtra("keyword");
            PageNo = 1;
            loadData();
        }
        if (requestCode == SCREEN_RESULT && resultCode ==1000) {
            // clearAttr also empties orderby and order, so the current sort is kept and put back
            // after it. The keyword, prices, flags and attrList are then taken from the result.
            String savedOrderby = orderby;
            String savedOrder = order;
            clearAttr();
            orderby = savedOrderby;
            order = savedOrder;
            // The keys the result never sets, such as brand and siteid, stay at the defaults
            // clearAttr gave them. The tab highlight and direction flags are not changed.
            attrList = (ArrayList<AttrList>) data.getSerializableExtra("attrList");
            keyword = data.getStringExtra("keyword");
            minprice = data.getStringExtra("lprice");
            maxprice = data.getStringExtra("hprice");
            isSelf = data.getIntExtra("isSelf",0);
            IsPromotion = data.getIntExtra("IsPromotion",0);
            PageNo = 1;
            loadData();
        }
    }
    /**
     * 清除当前筛选条件
     */
    public void clearAttr() {
        // Resets only these string fields. keyword, attrList, isSelf and IsPromotion stay as they
        // are, so a caller that wants them reset must set them itself.
        brand = "";
        siteid = "";
        style = "";
        superproductclass = "";
        middleproductclass = "";
        gender = "";
        minprice = "0";
        maxprice = "0";
        orderby = "";
        order = "";
        ordersource = "11";
        shippercode = "";
    }

    /**
     * 筛选
     */
    private void onScreening() {
        // Passes the current filters and the last SearchScreen so the filter screen can start from
        // them. onActivityResult applies the result only for SCREEN_RESULT with result code 1000.
        Intent in = new Intent();
        in.setClass(this, NewSearchSelectorActivityV2.class);
        Bundle b = new Bundle();
        b.putSerializable("SearchScreen", mSearchScreen);
        b.putSerializable("attrList", attrList);
        in.putExtras(b);
        in.putExtra("isSelf", isSelf);
        in.putExtra("IsPromotion", IsPromotion);
        in.putExtra("keyword", keyword);
        in.putExtra("lprice", minprice);
        in.putExtra("hprice", maxprice);
        startActivityForResult(in, SCREEN_RESULT);
    }
}
