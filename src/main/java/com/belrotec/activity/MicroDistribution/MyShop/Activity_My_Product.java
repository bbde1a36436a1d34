/*
 * Lists the user's products page by page through MyProductPresenter, with four sort tabs, a
 * category filter screen, pull-to-refresh paging and an optional select mode that returns picked
 * products to the caller. onCreate reads the launch extras, builds the views and calls
 * performClick on the sales tab, which makes the first loadData request. Every request goes
 * through loadData using the shared paging, filter and sort fields. Results arrive in
 * loadDataSuccess or loadDataFailure, which refill mMyProductEntityList in place and advance
 * PageNo and hasMoreData for the pull-up handler. soldOutProductSuccess removes an entry and
 * reloads when the list runs empty, and onActivityResult applies or clears the category filter
 * coming back from other screens.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.belrotec.android.entity.microdistribution.ItemList;
import com.belrotec.android.entity.microdistribution.MyProductCategory;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.ui.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的货品界面
 */
public class Activity_My_Product extends BaseActivity{

    public static final int TYPE_SELECT = 1;

    private RelativeLayout layout_tap_xiaoliang,
            layout_tap_jiage, layout_tap_xinpin, layout_tap_shaixuan, layout_tap_yongjin;
    private TextView tap_xiaoliang, tap_jiage, tap_xinpin, tap_yongjin, tap_shaixuan;
    private ListViewForScrollView listView;
    private ImageView iv_back, iv_expense_order;
    /**
     * Underlines of the four sort tabs. restoreTapStatus hides them all and the clicked tab then
     * shows its own; the sales and new tabs check their own underline's visibility to skip a
     * reload when they are already active.
     */
    private ImageView line_tap_xiaoliang, line_tap_jiage, line_tap_xinpin, line_tap_yongjin;
    private ImageView iv_price; //价格排序
    private LinearLayout null_data_layout;
    private TextView choose_product;
    private ImageView iv_choose_product;

    private MyProductPresenter myProductPresenter;
    private Button btn_confirm;
    private MyProductAdapter mAdapter;

    /**
     * Launch extras read in initValue. isFromMyProduct and SingleSelectionFlag are only passed on
     * to the adapter here, while AddProductFlag also decides whether the confirm button is shown
     * and wired.
     */
    private boolean isFromMyProduct = true;
    private boolean AddProductFlag = false;  //是否是选择货品请求
    private boolean SingleSelectionFlag = false;
    private static final int To_Choose_Product = 1;  //选择货品请求code
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Products already chosen, passed in as mItemList. Any loaded entry whose style code matches
     * one of them is flagged as selected. initValue keeps this list non-null.
     */
    private List<ItemList> mItemList;
    /**
     * loadDataSuccess points this at the same object as mMyProductEntityList rather than a copy,
     * so both names then refer to one list.
     */
    private List<MyProductEntity> mMyProductEntityListTemp = new ArrayList<>();
    /**
     * Every page loaded so far and the list the adapter is built from. It is cleared and refilled
     * in place, so the adapter created once can be refreshed with notifyDataSetChanged.
     */
    private List<MyProductEntity> mMyProductEntityList = new ArrayList<>();
    /**
     * Category lists from the latest successful load, handed to the filter screen. loadDataSuccess
     * replaces them with whatever it receives.
     */
    private List<MyProductCategory> SupperCategoryList = new ArrayList<>();
    private List<MyProductCategory> ChildCategoryList = new ArrayList<>();
    /**
     * Set by loadDataSuccess from the total result count. When it is false, pulling up shows a
     * no-more-data toast instead of loading.
     */
    private boolean hasMoreData = true; //是否有更多数据
    /**
     * Products picked in select mode, returned to the caller by the confirm button.
     */
    List<MyProductEntity> addProductList = new ArrayList<>();

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back: // 返回
                    onBackPressed();
                    break;

                case R.id.layout_tap_xiaoliang: // 销量
                    // Reloads only when this tab is not already active. An empty Order sends no
                    // sort direction with the request.
                    if(line_tap_xiaoliang.getVisibility() == View.VISIBLE){
                        return;
                    }else{
                        restoreTapStatus(tap_xiaoliang);
                        line_tap_xiaoliang.setVisibility(View.VISIBLE);
                        line_tap_xiaoliang.invalidate();
                        Orderby = "SaleTotalQty";
                        Order = "";
                        PageNo =1;
                        loadData();
                    }
                    break;
                case R.id.layout_tap_yongjin: //佣金
                    restoreTapStatus(tap_yongjin);
                    line_tap_yongjin.setVisibility(View.VISIBLE);
                    line_tap_yongjin.invalidate();
                    // Each tap flips the direction before it is used, and expenseAsc starts true.
                    // So the first tap sorts descending, the second ascending, and so on, and the
                    // arrow icon follows the same flag.
                    expenseAsc = !expenseAsc;
                    if (expenseAsc) {
                        Order = "Asc";
                        iv_expense_order.setImageResource(R.drawable.search_price_up);
                    } else {
                        Order = "Desc";
                        iv_expense_order.setImageResource(R.drawable.search_price_down);
                    }
                    Orderby = "ExpenseValue";
                    PageNo =1;
                    loadData();
                    break;
                case R.id.layout_tap_jiage: //价格
                    restoreTapStatus(tap_jiage);
                    line_tap_jiage.setVisibility(View.VISIBLE);
                    line_tap_jiage.invalidate();
                    // Same toggle as the commission tab but with its own flag, so price and
                    // commission keep separate directions. Switching tabs resets neither flag.
                    priceAsc = !priceAsc;
                    if (priceAsc) {
                        Order = "Asc";
                        iv_price.setImageResource(R.drawable.search_price_up);
                    } else {
                        Order = "Desc";
                        iv_price.setImageResource(R.drawable.search_price_down);
                    }
                    Orderby = "SalePrice";
                    PageNo =1;
                    loadData();
                    break;
                case R.id.layout_tap_xinpin: //新品
                    // Like the sales tab, reloads only when this tab is not already active.
                    if(line_tap_xinpin.getVisibility() == View.VISIBLE){
                        return;
                    }else{
                        restoreTapStatus(tap_xinpin);
                        line_tap_xinpin.setVisibility(View.VISIBLE);
                        line_tap_xinpin.invalidate();
                        Order = "";
                        Orderby = "CreateTime";
                        PageNo =1;
                        loadData();
                    }
                    break;
                case R.id.layout_tap_shaixuan: //筛选
                    // Opens the filter screen with the current category lists and selected
                    // indexes. An index of -1 is sent when its list is empty; a null list goes to
                    // the else branch and sends the stored index.
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SupperCategoryList",(Serializable)SupperCategoryList);
                    bundle.putSerializable("ChildCategoryList",(Serializable)ChildCategoryList);

                    if(SupperCategoryList != null && SupperCategoryList.size() == 0){
                        bundle.putInt("supperIndex", -1);
                    }else {
                        bundle.putInt("supperIndex", supperIndex);
                    }

                    if(ChildCategoryList != null && ChildCategoryList.size() == 0){
                        bundle.putInt("childIndex", -1);
                    }else {
                        bundle.putInt("childIndex", childIndex);
                    }

                    intent.putExtra("bundle",bundle);
                    intent.setClass(Activity_My_Product.this, Activity_Type_Selector.class);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.iv_choose_product: //选择货品
                case R.id.choose_product:
                    Intent intent2 = new Intent(Activity_My_Product.this, Activity_Choose_Product.class);
                    startActivityForResult(intent2, To_Choose_Product);
                    break;

                default:
                    break;
            }
        }
    };
    boolean expenseAsc = true; //佣金升序
    boolean priceAsc = true; //价格升序


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product);
        // The presenter must exist before initView, because initView clicks the sales tab and that
        // click calls loadData. initValue must also run first, since initView reads
        // AddProductFlag.
        myProductPresenter = new MyProductPresenter(this);
        initValue();
        initView();
    }

    private void initValue() {
        // With no extras the screen is a plain list: isFromMyProduct true, no select mode, no
        // single selection and no preselected items.
        isFromMyProduct = getIntent().getBooleanExtra("isFromMyProduct",true);
        AddProductFlag = getIntent().getBooleanExtra("AddProductFlag", false);
        SingleSelectionFlag = getIntent().getBooleanExtra("SingleSelectionFlag", false);
        mItemList = (List<ItemList>) getIntent().getSerializableExtra("mItemList");
        if(mItemList == null){
            mItemList = new ArrayList<>();
        }
    }

    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        iv_expense_order = (ImageView) findViewById(R.id.iv_expense_order);
        iv_price = (ImageView) findViewById(R.id.iv_price);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mOnClickListener);

        iv_choose_product = (ImageView) findViewById(R.id.iv_choose_product);
        iv_choose_product.setOnClickListener(mOnClickListener);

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

        // Starts on the sales tab and triggers the first load of page 1.
        setSelectedTap();

        // In select mode the confirm button returns addProductList in a Bundle stored under the
        // key bundle, with RESULT_OK, and closes the screen.
        if (AddProductFlag) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addProductList", (Serializable) addProductList);
                    intent.putExtra("bundle", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        choose_product = (TextView) findViewById(R.id.choose_product);
        choose_product.setOnClickListener(mOnClickListener);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // The header labels (pull down to refresh) and the footer labels (pull up to load more)
        // are set separately, each through its own loading-layout proxy.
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
                // 下拉刷新：从第一页重新加载
                if (refreshView.isHeaderShown()) {
                    PageNo = 1;
                    loadData();
                } else { // 上拉加载：加载下一页
                    if (hasMoreData) {
                        // The last successful load already advanced PageNo, so this fetches the
                        // next page.
                        loadData();
                    } else {
                        // No request is made here. After one second the refresh indicator is
                        // closed and a toast reports that there is no more data.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView.onRefreshComplete();
                                Toast.makeText(Activity_My_Product.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    /**
     * 刷新选择的货品列表
     * @param position
     * @param action
     */
    public void RefreshAddProductList(int position,String action){
        // Any action other than Add or Delete is ignored, and position indexes
        // mMyProductEntityList. Add does not check for duplicates, so adding the same position
        // twice stores the entry twice; Delete removes the first equal entry.
        if("Add".equals(action)){
            addProductList.add(mMyProductEntityList.get(position));
        }else if("Delete".equals(action)){
            addProductList.remove(mMyProductEntityList.get(position));
        }
    }

    public void SingleAddProductList(int position,String action){
        //单选
        initSelectFlag(mMyProductEntityList);
        if ("Add".equals(action)) {
            // Add replaces any previous pick, so addProductList holds a single entry.
            if(addProductList.size() != 0){
                addProductList.clear();
            }
            mMyProductEntityList.get(position).setSelect(true);
            addProductList.add(mMyProductEntityList.get(position));
        } else if ("Delete".equals(action)) {
            mMyProductEntityList.get(position).setSelect(false);
            addProductList.remove(mMyProductEntityList.get(position));
        }
        // Builds the adapter if no load has created it yet; otherwise redraws the rows.
        if (mAdapter == null) {
            mAdapter = new MyProductAdapter(Activity_My_Product.this, mMyProductEntityList, isFromMyProduct, AddProductFlag, SingleSelectionFlag);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initSelectFlag(List<MyProductEntity> mMyProductEntityList) {
        for (int i = 0; i < mMyProductEntityList.size(); i++) {
            mMyProductEntityList.get(i).setSelect(false);
        }
    }

    private void setSelectedTap(){
        // Hiding the sales underline first lets performClick pass the already-active check and run
        // the load.
        restoreTapStatus(tap_xiaoliang);
        layout_tap_xiaoliang.performClick();
    }

    /**
     * Greys the four sort tabs, hides their underlines and highlights the given tab's text; the
     * filter tab is left untouched. Callers show the chosen tab's underline afterwards.
     */
    private void restoreTapStatus(TextView textView){
        tap_xiaoliang.setTextColor(getResources().getColor(R.color.txt_9));
        tap_jiage.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xinpin.setTextColor(getResources().getColor(R.color.txt_9));
        tap_yongjin.setTextColor(getResources().getColor(R.color.txt_9));

        line_tap_xiaoliang.setVisibility(View.INVISIBLE);
        line_tap_jiage.setVisibility(View.INVISIBLE);
        line_tap_xinpin.setVisibility(View.INVISIBLE);
        line_tap_yongjin.setVisibility(View.INVISIBLE);

        textView.setTextColor(getResources().getColor(R.color.txt_2));
    }

    /**
     * Request state used by loadData: current page, page size, the category keys from the filter
     * screen (empty means none), and the sort field and direction. Orderby starts on the sales
     * field to match the initial tab.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    private String SuperCategory = "";
    private String Category = "";
    private String Orderby = "SaleTotalQty";
    private String Order = "";

    /**
     * 加载数据
     */
    private void loadData(){
        // Sends the current fields as they stand. Each tab, refresh and filter change sets them
        // first and resets PageNo to 1 for a new query.
        myProductPresenter.loadMyProductData(PageNo,PageSize,SuperCategory,Category,Orderby,Order);
    }

    /**
     * 加载数据成功
     * @param entities
     * @param supperCategory
     * @param childCategory
     * @param totalResultCount
     */
    public void loadDataSuccess(List<MyProductEntity> entities,List<MyProductCategory> supperCategory,List<MyProductCategory> childCategory,int totalResultCount){
        // The category lists are taken from every response, even one with an empty page.
        SupperCategoryList = supperCategory;
        ChildCategoryList = childCategory;
        mPullRefreshScrollView.onRefreshComplete();
        // An empty page 1 shows the empty layout and leaves the old entries in the hidden list. An
        // empty later page only shows a toast. In both cases PageNo and hasMoreData stay as they
        // were.
        if (entities == null || entities.size() == 0) {
            if (PageNo == 1) {
                listView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(Activity_My_Product.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        listView.setVisibility(View.VISIBLE);
        null_data_layout.setVisibility(View.GONE);
        // Page 1 replaces the list; later pages append to it.
        if (PageNo == 1) {
            if (mMyProductEntityList.size() != 0) {
                mMyProductEntityList.clear();
            }
        }
        mMyProductEntityList.addAll(entities);
        mMyProductEntityListTemp = mMyProductEntityList;

        //已添加的货品标记为选中
        for (int i = 0; i < mItemList.size(); i++) {
            // Every loaded entry is checked against every preselected item on each load, so flags
            // on earlier pages are set again. Each item's StyleCode must be non-null for the
            // equals call.
            for (int j = 0; j < mMyProductEntityListTemp.size(); j++) {
                if (mItemList.get(i).StyleCode.equals(mMyProductEntityListTemp.get(j).getStyleCode())) {
                    mMyProductEntityList.get(j).setSelect(true);
                }
            }
        }
        if (mAdapter == null) {
            mAdapter = new MyProductAdapter(Activity_My_Product.this, mMyProductEntityList, isFromMyProduct, AddProductFlag, SingleSelectionFlag);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // PageNo advances only when more results remain. With PageSize 10 and 25 results, page 1
        // gives 10 < 25, so PageNo becomes 2. Page 2 gives 20 < 25, so PageNo becomes 3. Page 3
        // gives 30, which is not below 25, so hasMoreData turns false and PageNo stays 3.
        if(PageNo*PageSize < totalResultCount){
            PageNo++;
            hasMoreData = true;
        }else{
            hasMoreData = false;
        }
    }

    public void loadDataFailure(){
        // PageNo is not changed, so the next pull-up asks for the same page again. A failed first
        // page shows the empty layout.
        if (PageNo == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Activity_My_Product.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * 下架成功，从列表中移除该货品
     * @param position
     * @param msg
     */
    public void soldOutProductSuccess(int position,String msg){
        // position indexes mMyProductEntityList. The removed entry stays in addProductList.
        if (mMyProductEntityList != null) {
            mMyProductEntityList.remove(position);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // When the last entry is gone, clears the category lists and filter and reloads page 1
        // without a filter, so the filter screen next opens with nothing chosen.
        if (mMyProductEntityList == null || mMyProductEntityList.size() == 0) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
            SupperCategoryList.clear();
            ChildCategoryList.clear();
            SuperCategory = "";
            Category = "";
            supperIndex = -1;
            childIndex = -1;
            PageNo = 1;
            loadData();
        }
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下架失败
     * @param msg
     */
    public void soldOutProductFailure(String msg){
        // Shows the given message, or a generic error text when the message is null or empty.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions chosen on the filter screen, sent back to it the next time it opens; -1 means
     * nothing is chosen.
     */
    private int supperIndex = -1;
    private int childIndex = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // To_Choose_Product is also 1, so coming back from either the filter screen or the
        // choose-product screen clears the category filter and reloads from page 1, unless the
        // result code is 1.
        if (requestCode == 1 && resultCode != 1) { //重置筛选条件并重新加载
            SuperCategory = "";
            Category = "";
            supperIndex = -1;
            childIndex = -1;
            PageNo = 1;
            loadData();
        }
        // A result code of 1 instead sets the filter to the keys and indexes the
        // selector returned, and loads page 1. The data Intent must not be null on this
        // path.
        if(resultCode == 1){ //筛选
            // getStringExtra returns null for a missing key, so SuperCategory or Category can
            // become null here.
            SuperCategory = data.getStringExtra("supperCategoryKey");
            Category = data.getStringExtra("childCategoryKey");
            supperIndex = data.getIntExtra("supperIndex",-1);
            childIndex = data.getIntExtra("childIndex",-1);
            PageNo = 1;
            loadData();
        }
    }
}
