/*
 * Shows a paged product search grid for a tag filter passed in the launching intent's extras, and
 * opens a product or suit detail screen when an item is tapped. onCreate reads the "filter" and an
 * optional title from the bundle, builds request parameters with mapParams and asks
 * DreamClosetPresenter for page 1; the public onSearchProductSuccess and onSearchProductFail
 * methods take that request's outcome. Scrolling to the bottom of the grid requests the next page
 * through basicPageData, and onSearchProductPageSuccess and onSearchProductPageFail take that
 * outcome. These methods share loadDataIng, pageNum, pageCount and allList, and allList is the
 * same list instance handed to the adapter, so it is changed in place rather than replaced.
 */
package com.belrotec.activity.DreamCloset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.DreamClosetPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.bll.SolrFullSearchAnalysis;
import com.belrotec.android.entity.DreamClosetTagFilter;
import com.belrotec.android.entity.SolrStyleEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Dream_Closet_Product extends BaseActivity {
    /**
     * Search criteria read from the extras; while it is null, no request is ever sent.
     */
    private DreamClosetTagFilter filter;
    private Bundle bundle;
    private ImageView back, changeshow;
    private TextView title;
    /**
     * True while a search request is outstanding, so overlapping requests are refused; each of the
     * four result callbacks resets it.
     */
    private boolean loadDataIng = false;
    private int width;
    /**
     * This list instance is shared with every adapter created here, so clearing or filling it
     * changes what the grid shows.
     */
    private List<SolrStyleEntity> allList = new ArrayList<SolrStyleEntity>();
    /**
     * Stays 0 until a response has been received, and the scroll listener does nothing while it is
     * 0.
     */
    private int pageCount = 0;
    /**
     * One-based page number that goes into the next request's "pageno" and is overwritten by the
     * page number the first-page response reports.
     */
    private int pageNum = 1;
    private GridView gridView;
    /**
     * Display mode 1 to 3, used by changeShow and passed to the adapter; it starts at 2 to match
     * the two-column layout set in initView.
     */
    private int type = 2;
    private String titleString = "精品推荐";
    private DreamClosetProductListAdapter adapter;
    private DreamClosetPresenter mSearchProductPresenter;
    private RelativeLayout layout_null;

    /**
     * Routes by the iskit string: only the exact value "false" opens the product details screen
     * with the code and picture URL; any other value, null included, opens the suit screen with
     * only the code.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            if ("false".equals(allList.get(position).getIskit())) {
                Intent intent = new Intent(Activity_Dream_Closet_Product.this, NewProductDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", allList.get(position).getStylecode());
                bundle.putString("picurl", allList.get(position).getPicurl());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Activity_Dream_Closet_Product.this, NewSuitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", allList.get(position).getStylecode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    AbsListView.OnScrollListener gridviewOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // There is nothing to page before the first response, on the last page, or with an
            // empty list.
            if (pageCount == 0 || pageNum == pageCount || allList == null || allList.size() == 0) {
                return;
            }

            // The bottom is reached when the last visible row is the last item, for example first
            // 10 plus 6 visible equals 16 total.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // 判断滚动到底部
                if (pageNum < pageCount && !loadDataIng) {
                    // pageNum is raised before the request is sent because mapParams reads it as
                    // "pageno". A failed page request lowers it again, so that page can be
                    // requested again.
                    pageNum++;
                    Toast toast = Toast.makeText(Activity_Dream_Closet_Product.this, pageNum + "页/" + pageCount + "页", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    if (null != filter) {
                        basicPageData(mapParams());
                    } else {
                        Toast.makeText(Activity_Dream_Closet_Product.this, R.string.parseError, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    };
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.changeshow:
                    changeShow();
                    break;

            }
        }
    };

    /**
     * The caller's bundle is expected to carry a serializable DreamClosetTagFilter under "filter"
     * and, optionally, a title under "TagValueDesc".
     */
    public static void launche(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, Activity_Dream_Closet_Product.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dream_closet_product);

        mSearchProductPresenter = new DreamClosetPresenter(this);
        DisplayMetrics dm = Tools.getScreenResolution(getApplicationContext());
        width = dm.widthPixels;
        bundle = getIntent().getExtras();
        if (null != bundle) {
            if (!TextUtils.isEmpty(bundle.getString("TagValueDesc"))) {
                titleString = bundle.getString("TagValueDesc");
            }
            // Without a filter, no request is sent and only the parse error toast is shown.
            filter = (DreamClosetTagFilter) bundle.getSerializable("filter");
            if (null != filter) {
                loadSearchData(mapParams());
            } else {
                Toast.makeText(Activity_Dream_Closet_Product.this, R.string.parseError, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Activity_Dream_Closet_Product.this, R.string.parseError, Toast.LENGTH_SHORT).show();
        }
        // The views are bound after the first request is started; the title uses titleString as
        // resolved above.
        initView();

    }


    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(mOnClickListener);

        title = (TextView) findViewById(R.id.title);
        title.setText(titleString);

        layout_null = (RelativeLayout) findViewById(R.id.layout_null);
        layout_null.setVisibility(View.INVISIBLE);

        changeshow = (ImageView) findViewById(R.id.changeshow);
        changeshow.setOnClickListener(mOnClickListener);

        gridView = (GridView) findViewById(R.id.list);
        gridView.setOnItemClickListener(mOnItemClickListener);

        // Matches the starting display mode, type 2.
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(25);
        changeshow.setImageResource(R.drawable.nav_picshow);

    }


    /**
     * Builds the query for the current pageNum with a fixed page size of 20, adding each filter
     * field only when it is non-empty. For example, with pageNum 3 and only a brand set, it sends
     * pagesize=20, pageno=3, method, productinfo, filterwebshow, brand and countforced. It reads
     * filter directly, so callers check it for null first.
     */
    private Map<String, String> mapParams() {
        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.put("pagesize", 20 + "");
        mapParams.put("pageno", pageNum + "");
        mapParams.put("method", "search");
        mapParams.put("productinfo", "app");
        mapParams.put("filterwebshow", "false");

        String keyword = filter.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            mapParams.put("keyword", keyword);
        }

        String brand = filter.getBrand();
        if (!TextUtils.isEmpty(brand)) {
            mapParams.put("brand", brand);
        }

        String supercategory = filter.getSupercategory();
        if (!TextUtils.isEmpty(supercategory)) {
            mapParams.put("supercategory", supercategory);
        }

        String category = filter.getCategory();
        if (!TextUtils.isEmpty(category)) {
            mapParams.put("category", category);
        }

        String smallcategory = filter.getSmallcategory();
        if (!TextUtils.isEmpty(smallcategory)) {
            mapParams.put("smallcategory", smallcategory);
        }

        String lprice = filter.getLprice();
        if (!TextUtils.isEmpty(lprice)) {
            mapParams.put("lprice", lprice);
        }

        String hprice = filter.getHprice();
        if (!TextUtils.isEmpty(hprice)) {
            mapParams.put("hprice", hprice);
        }

        String cn = filter.getCn();
        if (!TextUtils.isEmpty(cn)) {
            mapParams.put("cn", cn);
        }

        String gender = filter.getGender();
        if (!TextUtils.isEmpty(gender)) {
            mapParams.put("gender", gender);
        }

        String site = filter.getSite();
        if (!TextUtils.isEmpty(site)) {
            mapParams.put("site", site);
        }

        // A season of "0" counts as unset and is left out of the query.
        String season = String.valueOf(filter.getSeason());
        if (!TextUtils.isEmpty(season) && !season.equals("0")) {
            mapParams.put("season", season);
        }

        String attribute = filter.getAttribute();
        if (!TextUtils.isEmpty(attribute)) {
            mapParams.put("attribute", attribute);
        }

        String spec = filter.getSpec();
        if (!TextUtils.isEmpty(spec)) {
            mapParams.put("spec", spec);
        }

        String color = filter.getColor();
        if (!TextUtils.isEmpty(color)) {
            mapParams.put("color", color);
        }

        String style = filter.getStyles();
        if (!TextUtils.isEmpty(style)) {
            mapParams.put("styles", style);
        }

        mapParams.put("countforced", "true");


        return mapParams;
    }


    /**
     * Sends the first-page search unless another request is still outstanding.
     */
    private void loadSearchData(Map<String, String> mapParams) {
        Tools.dialog(Activity_Dream_Closet_Product.this);
        if (loadDataIng) {
            return;
        }
        loadDataIng = true;
        mSearchProductPresenter.searchProduct(Activity_Dream_Closet_Product.this, mapParams);
    }


    /**
     * When the first page fails, the empty view is shown, the shared list is emptied through the
     * adapter, and the grid is hidden.
     */
    public void onSearchProductFail() {
        Tools.ablishDialog();
        loadDataIng = false;
        layout_null.setVisibility(View.VISIBLE);
        if (null != adapter) {
            adapter.clearData();
        }
        if (null != gridView) {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty result goes through onSearchProductPageFail, which shows the empty view
     * while allList is empty. Otherwise allList is replaced with the results, not added to.
     */
    public void onSearchProductSuccess(SolrFullSearchAnalysis analysis) {
        loadDataIng = false;
        Tools.ablishDialog();

        if (analysis == null || analysis.getSolrstylelist() == null || (analysis.getSolrstylelist().size() == 0)) {
            onSearchProductPageFail();
            return;
        }

        layout_null.setVisibility(RelativeLayout.GONE);
        gridView.setVisibility(View.VISIBLE);

        allList.clear();
        allList.addAll(analysis.getSolrstylelist());

        // Ceiling division of the hit count by the page size: 45 hits at 20 per page gives 45 / 20
        // + 1 = 3 pages, and 40 hits gives 2. A page size of 0 in the response throws
        // ArithmeticException.
        pageCount = (analysis.getHits() % analysis.getPagesize() == 0) ? (analysis.getHits() / analysis.getPagesize()) : (analysis.getHits() / analysis.getPagesize() + 1);

        // The scroll listener is attached only when page 1 arrives, so paging cannot begin before
        // the first page has loaded.
        pageNum = analysis.getPageno();
        if (pageNum == 1) {
            adapter = new DreamClosetProductListAdapter(Activity_Dream_Closet_Product.this, allList, width, type);
            gridView.setAdapter(adapter);
            gridView.setOnScrollListener(gridviewOnScrollListener);
        } else {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        if (analysis.getSolrstylelist().size() == 0) {
            onSearchProductPageFail();
        }

    }

    /**
     * The busy check comes before the dialog, so repeated scroll callbacks while a request runs
     * show no further dialogs.
     */
    private void basicPageData(Map<String, String> mapParams) {
        if (loadDataIng) {
            return;
        }
        Tools.dialog(Activity_Dream_Closet_Product.this);
        loadDataIng = true;
        mSearchProductPresenter.searchProductPageData(Activity_Dream_Closet_Product.this, mapParams);
    }

    /**
     * Handles failed page requests and an empty first page. With nothing loaded, it shows the
     * empty view. Otherwise it steps pageNum back, so the next scroll to the bottom asks for the
     * same page again: for example, 2 was raised to 3, the request failed, and pageNum returns to
     * 2.
     */
    public void onSearchProductPageFail() {
        Tools.ablishDialog();
        loadDataIng = false;
        if (allList.isEmpty()) {
            gridView.setVisibility(View.GONE);
            layout_null.setVisibility(View.VISIBLE);
        } else if (pageNum > 1) {
            pageNum--;
        }
    }


    /**
     * Adds the new page's items to the end of allList and recomputes pageCount from the hit count.
     * A null result only clears the busy state.
     */
    public void onSearchProductPageSuccess(SolrFullSearchAnalysis analysis) {
        Tools.ablishDialog();
        loadDataIng = false;

        if (analysis == null) {
            return;
        }

        allList.addAll(analysis.getSolrstylelist());
        pageCount = (analysis.getHits() % analysis.getPagesize() == 0) ? (analysis.getHits() / analysis.getPagesize()) : (analysis.getHits() / analysis.getPagesize() + 1);

        if (null != adapter) {
            adapter.updateaData(allList);
        }
    }


    // Cycles through the three display modes: single column, two columns, large single column
    private void changeShow() {
        // The mode advances 2 to 3 to 1 to 2.
        type += 1;
        if (type > 3) {
            type = 1;
        }
        switch (type) {
            case 1:
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(0);
                changeshow.setImageResource(R.drawable.nav_doubleshow);
                break;
            case 2:
                gridView.setNumColumns(2);
                gridView.setVerticalSpacing(25);
                changeshow.setImageResource(R.drawable.nav_picshow);
                break;

            case 3:
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(40);
                changeshow.setImageResource(R.drawable.nav_listshow);
                break;
        }
        // A fresh adapter is set because the adapter picks the row layout for its type only when
        // it inflates a row, so rows must be inflated again for the new mode.
        adapter = new DreamClosetProductListAdapter(Activity_Dream_Closet_Product.this, allList, width, type);
        gridView.setAdapter(adapter);
    }
}
