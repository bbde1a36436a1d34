/*
 * Shows one shop's product search results as a paged grid. All the filter and sort settings live
 * in string fields. onCreate fills them from saved state or from the launching intent. Every way
 * of searching funnels into appSearch, which hands the fields to ShopPresenter: typing a query,
 * voice, changing the sort, scrolling to the end, or a new intent. Its callback replaces or
 * appends the adapter's rows and advances pageNum. Each entry point resets a different subset of
 * the shared fields first. isFuzzySearched decides whether the stored keyword is sent at all or
 * replaced by an empty keyword.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.ShopSearchResultAdapter;
import com.belrotec.android.entity.search.AppSearch;
import com.belrotec.ui.MyCollectNoDataView;
import com.belrotec.ui.ShopSearchTypeView;
import com.belrotec.ui.ShopSearchView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

public class ShopSearchResultActivity extends BaseActivity {

    private static final String TAG = ShopSearchResultActivity.class.getSimpleName();


    private ShopSearchView searchView;
    private ImageView btn_toTop;
    private ShopSearchTypeView searchTypeView;
    private GridView gridView;
    private ShopSearchResultAdapter adapter;
    private MyCollectNoDataView noDataView;

    private String shopCode;
    private String keyword; //搜索词汇 *
    private String brandCode;
    /**
     * Empty means no sort column is sent. The value "launchdate" is handled specially in onCreate.
     */
    private String orderby = ""; //排序字段 time time = launchdate
    private String order = "desc"; //排序方式
    private String gender = "";
    private String siteid = "";
    private String brand = "";
    private String supercategory = "";
    private String category = "";
    private String smallcategory = "";
    private String lprice = "";//最低价格
    private String hprice = ""; //最高价格
    private String styles = "";
    private String productinfo = "";
    private String imgsize = ""; //尺寸
    private String site; //搜索区域 app web
    private String shippercode = "";
    /**
     * Holds the page number the next request will ask for. Each successful response increments it,
     * and every fresh (non-paging) search sets it back to 1 first.
     */
    private int pageNum = 1;
    private Activity activity;
    private ShopPresenter presenter;
    /**
     * True while the last grid item is on screen. The scroll listener uses it to decide when to
     * load the next page.
     */
    private boolean isDivPage = false;
    /**
     * When false, searches send an empty keyword even if one is stored. Text and voice searches
     * set it to true, and onNewIntent sets it to false.
     */
    private boolean isFuzzySearched = false;
    /**
     * Last successful response. The scroll listener reads its Data.PageSize to decide whether
     * another page may be requested.
     */
    private AppSearch appSearch;
    public static final String ORDERBY = "orderby";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pageNum and the loaded rows are not saved, so after recreation onCreate starts again
        // from page 1 with a full (non-paging) search.
        outState.putString("shopCode", shopCode);
        outState.putString("brandCode", brandCode);
        outState.putString("keyword", keyword);
        outState.putString("gender", gender);
        outState.putString("brand", brand);
        outState.putString("supercategory", supercategory);
        outState.putString("category", category);
        outState.putString("smallcategory", smallcategory);
        outState.putString("lprice", lprice);
        outState.putString("hprice", hprice);
        outState.putString("styles", styles);
        outState.putString("productinfo", productinfo);
        outState.putString("imgsize", imgsize);
        outState.putString("siteid", siteid);
        outState.putString("order", order);
        outState.putString("shippercode", shippercode);
        outState.putString("site", site);
        outState.putBoolean("isFuzzySearched", isFuzzySearched);
        outState.putString("orderby", orderby);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search_result);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (savedInstanceState != null) {
            shopCode = savedInstanceState.getString("shopCode");
            brandCode = savedInstanceState.getString("brandCode");
            keyword = savedInstanceState.getString("keyword");
            // Unlike the intent branch, nothing here replaces an empty shippercode with shopCode.
            // The value saved earlier already holds the result of that fallback.
            orderby = savedInstanceState.getString("orderby");
            site = savedInstanceState.getString("site");
            gender = savedInstanceState.getString("gender");
            brand = savedInstanceState.getString("brand");
            supercategory = savedInstanceState.getString("supercategory");
            category = savedInstanceState.getString("category");
            smallcategory = savedInstanceState.getString("smallcategory");
            lprice = savedInstanceState.getString("lprice");
            hprice = savedInstanceState.getString("hprice");
            styles = savedInstanceState.getString("styles");
            productinfo = savedInstanceState.getString("productinfo");
            imgsize = savedInstanceState.getString("imgsize");
            siteid = savedInstanceState.getString("siteid");
            order = savedInstanceState.getString("order");
            shippercode = savedInstanceState.getString("shippercode");
            isFuzzySearched = savedInstanceState.getBoolean("isFuzzySearched", false);
        } else {
            // getStringExtra yields null for absent extras. Only keyword and orderby are
            // normalised to "" afterwards; the other filters may stay null.
            shopCode = getIntent().getStringExtra("shopCode");
            brandCode = getIntent().getStringExtra("brandCode");
            keyword = getIntent().getStringExtra("keyword");
            orderby = getIntent().getStringExtra("orderby");
            site = getIntent().getStringExtra("site");
            gender = getIntent().getStringExtra("gender");
            brand = getIntent().getStringExtra("brand");
            supercategory = getIntent().getStringExtra("supercategory");
            category = getIntent().getStringExtra("category");
            smallcategory = getIntent().getStringExtra("smallcategory");
            lprice = getIntent().getStringExtra("lprice");
            hprice = getIntent().getStringExtra("hprice");
            styles = getIntent().getStringExtra("styles");
            productinfo = getIntent().getStringExtra("productinfo");
            imgsize = getIntent().getStringExtra("imgsize");
            siteid = getIntent().getStringExtra("siteid");
            order = getIntent().getStringExtra("order");
            shippercode = getIntent().getStringExtra("shippercode");
            // Callers that do not pass shippercode get the shop code as the shipper.
            if (TextUtils.isEmpty(shippercode)) shippercode = getIntent().getStringExtra("shopCode");
            isFuzzySearched = getIntent().getBooleanExtra("isFuzzySearched", false);
        }
        activity = this;
        presenter = new ShopPresenter();
        // initView runs before keyword is normalised below, so the search box is filled with the
        // raw value, which may be null.
        initView();
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        // Forcing orderby to "" lets the equals call below run without a null check.
        if (TextUtils.isEmpty(orderby)) {
            orderby = "";
        }
        // For the launch-date sort no request is made here; the value is handed to searchTypeView
        // instead.
        if (orderby.equals("launchdate")) {
            searchTypeView.setShowNewType(orderby);
        } else {
            // A restored or launching keyword is only sent when the search was a fuzzy one;
            // otherwise page 1 is fetched by filters alone.
            if (isFuzzySearched) {
                appSearch(String.valueOf(pageNum), brandCode, keyword, orderby, order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
            } else {
                appSearch(String.valueOf(pageNum), brandCode, "", orderby, order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
            }
        }
    }

    /**
     * Thin wrapper whose parameter order differs from ShopPresenter.appSearch: keyword and
     * brandCode are swapped, and shipper comes before searchSite. Every caller passes siteid in
     * the colors slot. isPaging picks append (true) or replace (false).
     */
    private void appSearch(String pageIndex, String brandCode, String keyword, String sortColumn, String sortType, String sex, String sCode, String cCode, String smallCode
            , String lowerPrice, String upperPrice, String attr, String autoNo, String imgsize, String colors, String
                                   searchSite, String shipper, final boolean isPaging) {
        presenter.appSearch(activity, pageIndex, keyword, brandCode, sortColumn, sortType, sex, sCode, cCode,
                smallCode, lowerPrice, upperPrice, attr, autoNo, imgsize, colors, shipper, searchSite, new BaseAjaxCallBack<AppSearch>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Tools.dialog(activity);
                    }

                    @Override
                    public void onSuccess(AppSearch appSearch) {
                        super.onSuccess(appSearch);
                        Tools.ablishDialog();
                        ShopSearchResultActivity.this.appSearch = appSearch;
                        // Incremented on every success, paged or not, so after the first page
                        // pageNum is 2 and the next scroll-triggered request asks for page 2.
                        pageNum++;
                        if (isPaging) {
                            // Empty or null pages are not appended, but pageNum has already
                            // advanced past them.
                            if (appSearch.Data.Result != null && appSearch.Data.Result.size() != 0) {
                                adapter.addData(appSearch.Data.Result);
                            }
                        } else {
                            // Replacing the data and setting the adapter again redraws the grid
                            // from the top for a new search.
                            adapter.setData(appSearch.Data.Result);
                            gridView.setAdapter(adapter);
                        }
                        setDataView();
                        Tools.hideKeyBoard(activity);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // pageNum is left unchanged on failure, so the next scroll to the end asks
                        // for the same page again.
                        super.onFailure(errorNo, strMsg);
                        Tools.ablishDialog();
                        setDataView();
                        Tools.hideKeyBoard(activity);
                    }
                });
    }

    /**
     * Finds the views, sets the default two-column layout, and registers every listener that
     * triggers searches or navigation. The adapter is created here, before onCreate issues the
     * first request whose callback fills it.
     */
    private void initView() {
        searchView = (ShopSearchView) findViewById(R.id.shopSearchView);
        searchTypeView = (ShopSearchTypeView) findViewById(R.id.shopSearchTypeView);
        btn_toTop = (ImageView) findViewById(R.id.btn_toTop);
        gridView = (GridView) findViewById(R.id.gridView);
        // Jumps the grid to the first item and hides the button again. The scroll listener shows
        // it after a fling.
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setSelection(0);
                btn_toTop.setVisibility(View.INVISIBLE);
            }
        });
        gridView.setNumColumns(2);
        adapter = new ShopSearchResultAdapter();
        // Type 1 matches the two-column layout of case 1 in changeShow below.
        adapter.setType(1);
        noDataView = (MyCollectNoDataView) findViewById(R.id.view_noData);
        noDataView.hideGoHome();
        searchView.changeTextView();
        // This listener ignores the typed text and opens ShopTypeActivity for the same shop and
        // brand.
        searchView.setOnClickSearchListener(new ShopSearchView.OnClickSearchListener() {
            @Override
            public void onClickSearch(View v, String str) {
                Intent intent = new Intent(v.getContext(), ShopTypeActivity.class);
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("brandCode", brandCode);
                startActivity(intent);
            }
        });
        // A typed search clears every filter and the sort but keeps shopCode, brandCode, site and
        // shippercode. It then requests page 1 with the new keyword.
        searchView.setOnSearch(new ShopSearchView.OnClickSearchListener() {
            @Override
            public void onClickSearch(View v, String str) {
                gender = "";
                supercategory = "";
                category = "";
                smallcategory = "";
                lprice = "";
                hprice = "";
                styles = "";
                productinfo = "";
                imgsize = "";
                siteid = "";
                order = "desc";
                orderby = "";
                keyword = str;
                searchTypeView.setRefresh();
                isFuzzySearched = true;
                pageNum = 1;
                // An empty string is passed as the sort column directly; orderby was just set to
                // "" so the two agree.
                appSearch(String.valueOf(pageNum), brandCode, keyword, "", order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
            }
        });
        // A voice search resets only the sort. The other filters stay in force, and the spoken
        // words become the stored keyword.
        searchView.setOnVoiceListener(new ShopSearchView.OnVoiceListener() {
            @Override
            public void voice(String words) {
                LogUtils.v(TAG, words);
                orderby = "";
                order = "desc";
                keyword = words;
                isFuzzySearched = true;
                pageNum = 1;
                appSearch(String.valueOf(pageNum), brandCode, keyword, orderby, order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
            }
        });
        searchTypeView.setOnClickChangeShowListener(new ShopSearchTypeView.OnClickChangeShowListener() {
            @Override
            public void changeShow(int type) {
                // Type 1 is two columns with spacing 25, type 2 is one column with spacing 40, and
                // type 3 is one column with no spacing. Any other type keeps the current geometry
                // but still changes the adapter type.
                switch (type) {
                    case 1:
                        gridView.setNumColumns(2);
                        gridView.setVerticalSpacing(25);
                        break;
                    case 2:
                        gridView.setNumColumns(1);
                        gridView.setVerticalSpacing(40);
                        break;
                    case 3:
                        gridView.setNumColumns(1);
                        gridView.setVerticalSpacing(0);
                        break;
                }
                adapter.setType(type);
                // Setting the adapter again makes the grid rebuild its item views for the new
                // adapter type.
                gridView.setAdapter(adapter);
            }
        });
        searchTypeView.setOnClickShowTypeListener(new ShopSearchTypeView.OnClickShowTypeListener() {
            @Override
            public void showType(String sortType, String sortSeq) {
                // A sort change keeps all filters and the current keyword mode and restarts at
                // page 1 with replaced data.
                orderby = sortType;
                order = sortSeq;
                pageNum = 1;
                appSearch(String.valueOf(pageNum), brandCode, isFuzzySearched ? keyword : "", sortType, sortSeq, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    btn_toTop.setVisibility(View.VISIBLE);
                // A request fires only when scrolling stops with the last item visible. Example:
                // after page 1 loads, pageNum is 2; with PageSize 5 the next request asks for page
                // 2, and requests continue while pageNum stays below PageSize.
                if (isDivPage && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    if (pageNum < appSearch.Data.PageSize) {
                        if (!isFuzzySearched) {
                            appSearch(String.valueOf(pageNum), brandCode, "", orderby, order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, true);
                        } else {
                            appSearch(String.valueOf(pageNum), brandCode, keyword, orderby, order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True exactly when the visible range reaches the final item; an empty grid gives
                // 0 + 0 == 0 and also counts.
                isDivPage = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Context context = v.getContext();
                AppSearch.DataBean.ResultBean bean = adapter.getItem(position);
                // IsKit is compared as the text "false". Any other value, including other
                // spellings, opens the suit screen, which receives only the style code.
                if (bean.IsKit.equals("false")) {
                    Intent intent = new Intent(context, NewProductDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", bean.StyleCode);
                    bundle.putString("picurl", bean.PicUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewSuitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", bean.StyleCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        searchView.setSearch(keyword);
    }

    /**
     * Shows the grid when the adapter holds at least one row and the no-data view otherwise. It
     * runs after both success and failure.
     */
    private void setDataView() {
        if (adapter.getCount() > 0) {
            gridView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shopCode = intent.getStringExtra("shopCode");
        brandCode = intent.getStringExtra("brandCode");
        supercategory = intent.getStringExtra("supercategory");
        category = intent.getStringExtra("category");
        // The intent's keyword is only displayed in the search box. The stored keyword is cleared
        // and isFuzzySearched is set to false, so the request below carries no keyword.
        searchView.setSearch(intent.getStringExtra("keyword"));
        searchTypeView.setRefresh();
        keyword = "";
        gender = "";
        brand = "";
        smallcategory = "";
        lprice = "";
        hprice = "";
        styles = "";
        productinfo = "";
        imgsize = "";
        siteid = "";
        order = "desc";
        orderby = "";
        isFuzzySearched = false;
        pageNum = 1;
        appSearch(String.valueOf(pageNum), brandCode, keyword, "", order, gender, supercategory, category, smallcategory, lprice, hprice, styles, productinfo, imgsize, siteid, site, shippercode, false);
        LogUtils.v(TAG, "onNewIntent");
    }
}
