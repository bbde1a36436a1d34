/*
 * Shows a searchable, paged product list with pull-to-refresh and per-row actions: edit, take off
 * or put on sale, share, and delete. A keyword from the search box and category codes from a
 * chooser screen are kept in fields. getDataList turns them into a paged query for
 * ProductTradeOrderBusinessManager.getRecycleBinList. Its callback either replaces the rows in
 * mAllList (page 1) or appends to them (load more). Row actions send single-code requests; on
 * success they post an EventBus Message and remove that row locally. mPageIndex is shared by the
 * pull-up handler, getDataList and refreshAddList, so they must agree on when it moves.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.BabyCategoryChoiceEntity;
import com.belrotec.activity.mbs8.Fragment.BabySearchBean;
import com.belrotec.activity.mbs8.productMgmt.activity.ProductPublishActivity;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.adapter.mbs8.Mbs8BabySearchAdapter;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own listener for clicks, the IME search key, list scrolling, item taps and the four
 * row-action callbacks of Mbs8BabySearchAdapter. Each handler below therefore runs on the UI
 * thread against the same shared fields.
 */
public class Mbs8BabySearchActivity extends BaseFragmentActivity implements
        View.OnClickListener, TextView.OnEditorActionListener,
        BabyManageAdapterHelper.OnSearchOneListener,
        BabyManageAdapterHelper.OnSearchTwoListener,
        BabyManageAdapterHelper.OnSearchThreeListener,
        BabyManageAdapterHelper.OnSearchFourListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    private ImageView mIvBabySearch;
    private RelativeLayout mReBabySearchTitle;
    private EditText mEditText;
    private PullToRefreshListView mPtrBabySearch;

    /**
     * The adapter is built over mAllList itself, so every change to mAllList must be followed by
     * notifyDataSetChanged.
     */
    private Mbs8BabySearchAdapter mBabySearchAdapter;
    /**
     * Backs the list view. It is cleared only by a page-1 load that returns rows, appended to by
     * load-more, and shortened one row at a time by successful row actions.
     */
    private List<BabySearchBean.BabySearchData> mAllList;
    private static final int BABY_SEARCH_REQUEST_CODE = 1384;
    private static final int BABY_CATEGORY_CODE = 5688;
    private View mView;

    private BabySearchBean mBabySearchBean;
    /**
     * Data rows of the most recent response only; they are copied into mAllList and not kept
     * separately afterward.
     */
    private List<BabySearchBean.BabySearchData> mBabySearchDataList;
    /**
     * Number of the last page requested. getDataList pre-increments it for load-more, and failures
     * or null parses roll it back.
     */
    private int mPageIndex = 1;
    private boolean mFirstLoad = true;
    private boolean mHasMoreData = true;
    private ILoadingLayout headerView;
    private ILoadingLayout footerView;

    /**
     * Category selection returned by the chooser. It stays null until the chooser first returns,
     * and it is sent back to the chooser so it can show what is selected.
     */
    private ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> mSelectedDataList;
    /**
     * CategoryCode values taken from mSelectedDataList. They are sent as the WareCategoryCode
     * filter, and a keyword search from the editor clears them.
     */
    private ArrayList<String> mKeyWordList = new ArrayList<>();
    private LinearLayout mLlEmptyView;

    private TextView mTextTips;
    private TextView mRefresh;
    /**
     * Filtered keyword reused by refresh, pull and chooser searches. It is null until the first
     * IME search; TextUtils.isEmpty treats null as empty, so no Keyword filter is sent then.
     */
    private String keyWord;
    private ArrayList<String> imgUrlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_baby_search_product);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyBoard();
    }

    /**
     * Starts the screen for a result with BABY_SEARCH_REQUEST_CODE. Nothing in this activity sets
     * a result code, so a caller sees whatever the default is.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, Mbs8BabySearchActivity.class);
        context.startActivityForResult(intent, BABY_SEARCH_REQUEST_CODE);
    }

    private void initView() {
        mPtrBabySearch = (PullToRefreshListView) findViewById(R.id.mbs8_ptr_lv_baby_search);
        mEditText = (EditText) findViewById(R.id.act_product_classify_et_search);
        mIvBabySearch = (ImageView) findViewById(R.id.mbs8_iv_baby_search_go_back);
        mReBabySearchTitle = (RelativeLayout) findViewById(R.id.mbs8_re_baby_search);
        mLlEmptyView = (LinearLayout) findViewById(R.id.mbs8_baby_search_empty_view);

        mTextTips = (TextView) findViewById(R.id.mbs8_baby_manage_tips);
        mRefresh = (TextView) findViewById(R.id.mbs8_baby_manage_refresh);

        mView = findViewById(R.id.mbs8_baby_search_view);
    }

    /**
     * Runs on every onResume. It focuses the search box, dims the list through mView, and opens
     * the soft keyboard later.
     */
    private void showKeyBoard() {
        if (mEditText != null) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();

            // showSoftInput is posted 800 ms after requestFocus, once the resumed window can hand
            // focus to the EditText; showing input on a view that is not focused in an active
            // window generally has no effect.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEditText, 0);
                }

            }, 800);
            showViewColorAndAlpha();
        }
    }

    /**
     * Closes the soft keyboard and clears the dimming overlay together, so the overlay and
     * keyboard appear and disappear as a pair.
     */
    private void hideKeyBoard() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            hideViewColorAndAlpha();
        }
    }

    /**
     * Alpha 0 makes the overlay view fully transparent; showViewColorAndAlpha raises it to 0.4
     * while the user is typing.
     */
    public void hideViewColorAndAlpha() {
        mView.setAlpha(0.0f);
    }

    /**
     * Used whenever a request cannot be made or fails. It stops any running pull animation, shows
     * the retry link and binds its click to onClick, which calls refresh().
     */
    public void showNoNetEmptyView() {
        mPtrBabySearch.onRefreshComplete();
        mLlEmptyView.setVisibility(View.VISIBLE);
        mTextTips.setText(getString(R.string.baby_no_net_tips));
        mRefresh.setVisibility(View.VISIBLE);
        mRefresh.setOnClickListener(this);
        hideKeyBoard();

    }

    public void showViewColorAndAlpha() {
        mView.setAlpha(0.4f);
    }

    /**
     * The retry link is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * no-results tip is shown.
     */
    public void showNoDataEmptyView() {
        mLlEmptyView.setVisibility(View.VISIBLE);
        mTextTips.setText(getString(R.string.baby_no_search_data_tips));
        mRefresh.setVisibility(View.INVISIBLE);
        hideKeyBoard();
    }


    public void hideNoDataEmptyView() {
        mLlEmptyView.setVisibility(View.GONE);
    }

    /**
     * The adapter must be attached to the list before the first request, because the response
     * callback writes into mAllList and notifies this adapter.
     */
    private void initData() {
        mAllList = new ArrayList<>();
        mBabySearchAdapter = new Mbs8BabySearchAdapter(this, mAllList);
        mPtrBabySearch.setAdapter(mBabySearchAdapter);
        mPtrBabySearch.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load skips search(), so there is no network check and no progress dialog. An
        // empty keyword and an empty code list send an empty WhereFields array, which requests
        // page 1 of the unfiltered list.
        getDataList(false, mKeyWordList, "");
        initHeaderAndFooter();
        initListener();
    }

    /**
     * Mode.BOTH enables both the pull-down header (refresh) and the pull-up footer (load more);
     * the two label sets are set separately through the proxies for each end.
     */
    private void initHeaderAndFooter() {
        mPtrBabySearch.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = mPtrBabySearch.getLoadingLayoutProxy(true, false);
        headerView.setPullLabel(getResources().getString(R.string.mbs8_xia_la_shua_xin));
        headerView.setReleaseLabel(getResources().getString(R.string.mbs8_now_is_loadding));
        headerView.setRefreshingLabel(getResources().getString(R.string.mbs8_now_is_loadding));
        footerView = mPtrBabySearch.getLoadingLayoutProxy(false, true);
        footerView.setPullLabel(getResources().getString(R.string.mbs8_pull_load_more));
        footerView.setReleaseLabel(getResources().getString(R.string.mbs8_release_load_more));
        footerView.setRefreshingLabel(getResources().getString(R.string.mbs8_is_loading));

    }

    /**
     * Registers every handler. The four adapter setters route row buttons to the onSearchXxxClick
     * methods that this activity implements.
     */
    public void initListener() {
        mIvBabySearch.setOnClickListener(this);
        mReBabySearchTitle.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mEditText.setOnEditorActionListener(this);
        mBabySearchAdapter.setOnSearchEditListener(this);
        mBabySearchAdapter.setOnSearchSaleListener(this);
        mBabySearchAdapter.setOnSearchStorageListener(this);
        mBabySearchAdapter.setOnSearchLongDeleteListener(this);
        mPtrBabySearch.setOnItemClickListener(this);
        mPtrBabySearch.setOnScrollListener(this);
        // One listener serves both ends of the list; isHeaderShown tells a pull-down refresh apart
        // from a pull-up load-more.
        mPtrBabySearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads page 1 with the current keyword. Passing null or the empty
                // code list gives the same request, since getDataList skips the category filter in
                // both cases.
                if (refreshView.isHeaderShown()) {
                    if (mKeyWordList != null && mKeyWordList.size() > 0) {
                        search(false, mKeyWordList, keyWord);
                    } else {
                        search(false, null, keyWord);
                    }

                } else {
                    // A load-more with fewer than 2 pages sends no request. For example, with
                    // PageCount 1 the footer spins for 1000 ms, then completes and shows the
                    // no-more-data toast. When no response has arrived yet (mBabySearchBean null),
                    // the else branch requests the next page.
                    if (mBabySearchBean != null && mBabySearchBean.PageCount < 2) {
                        hideKeyBoard();
                        mPtrBabySearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPtrBabySearch.onRefreshComplete();
                                ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.baby_no_more_data));
                            }
                        }, 1000);

                    } else {
                        // Both branches request the next page; the keyboard is closed first so the
                        // dimming overlay is cleared during loading.
                        if (mKeyWordList != null && mKeyWordList.size() > 0) {
                            hideKeyBoard();
                            search(true, mKeyWordList, keyWord);
                        } else {
                            hideKeyBoard();
                            search(true, null, keyWord);
                        }
                    }
                }
            }
        });
    }

    /**
     * Ignores taps while the list is empty. Otherwise it opens product details by StyleCode, or
     * shows the no-network view when offline.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAllList != null && mAllList.size() > 0) {
            if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                showNoNetEmptyView();
            } else {
                // getItemAtPosition goes through the ListView, which accounts for the
                // pull-to-refresh header row, so position here is not a direct index into
                // mAllList.
                BabySearchBean.BabySearchData bean = (BabySearchBean.BabySearchData) parent.getItemAtPosition(position);
                if (bean != null)
                    NewProductDetailsActivity.launchBabyManager(Mbs8BabySearchActivity.this, bean.StyleCode);
            }
        }
    }

    /**
     * Any change in scroll state, including the start of a drag, closes the keyboard and clears
     * the overlay.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        hideKeyBoard();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Dispatches by view id for the four views given this listener; any other id falls through and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbs8_iv_baby_search_go_back:
                finish();
                break;
            // Opens the category chooser with the current selection; its answer comes back through
            // onActivityResult with BABY_CATEGORY_CODE.
            case R.id.mbs8_re_baby_search:
                Intent intent = new Intent(Mbs8BabySearchActivity.this, Mbs8BabyCategoryChoiceActivity.class);
                intent.putParcelableArrayListExtra("selectedDataList", mSelectedDataList);
                startActivityForResult(intent, BABY_CATEGORY_CODE);
                break;
            case R.id.act_product_classify_et_search:
                editTextAndShowBlackAlpha();
                break;

            case R.id.mbs8_baby_manage_refresh:
                refresh();
                break;
        }
    }

    private void editTextAndShowBlackAlpha() {
        showViewColorAndAlpha();
        // The editor-action listener is already attached in initListener. Setting it again here
        // changes nothing.
        mEditText.setOnEditorActionListener(this);
    }

    /**
     * Reacts only to the IME search action. Returning false leaves the action unconsumed, so the
     * editor's default handling still runs afterwards.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The raw text and the mbs8_symbol_regex string go to Tools.stringFilterForRegex, and
            // the result becomes the keyword used by every later refresh.
            keyWord = Tools.stringFilterForRegex(mEditText.getText().toString(), getString(R.string.mbs8_symbol_regex));
            // A typed search drops the category codes, so it runs on the keyword alone.
            // mSelectedDataList is kept and still goes to the chooser next time.
            mKeyWordList.clear();
            search(false, mKeyWordList, keyWord);
            hideKeyBoard();
        }
        return false;
    }

    /**
     * Backs the retry link on the empty view. When offline, it shows the progress dialog for 2000
     * ms, then dismisses it and shows a network toast without sending a request.
     */
    private void refresh() {
        if (Tools.isAccessNetwork(this)) {
            search(false, mKeyWordList, keyWord);
        } else {
            Tools.dialog(this);
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Tools.ablishDialog();
                    ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.baby_manager_refresh_net_tips));
                }
            }, 2000);
        }
    }


    /**
     * Gateway for user-triggered loads: it checks the network, then shows the progress dialog that
     * both getDataList callbacks dismiss with Tools.ablishDialog.
     */
    private void search(boolean isLoadMore, List<String> wareCategoryCodes, String keyword) {
        if (!Tools.isAccessNetwork(this)) {
            showNoNetEmptyView();
        } else {
            Tools.dialog(this);
            getDataList(isLoadMore, wareCategoryCodes, keyword);
        }

    }

    /**
     * Builds a fastjson body whose "query" value is the org.json query serialized to a string,
     * then posts it. Page 1 replaces the list and load-more appends to it; the bookkeeping happens
     * in the callback.
     */
    private void getDataList(final boolean isLoadMore, List<String> wareCategoryCode, String key) {
        JSONObject json = new JSONObject();
        org.json.JSONObject query = new org.json.JSONObject();
        JSONArray whereFields = new JSONArray();

        try {
            query.put("CusCode", Tools.getCuscode(this));
            query.put("Platform", 11);
            // Pre-increment means a load-more raises mPageIndex before the request is sent. For
            // example, after page 1 a pull-up sends PageIndex 2 and leaves mPageIndex at 2, and
            // onFailure lowers it back to 1. A non-load-more request always sends 1.
            query.put("PageIndex", isLoadMore ? ++mPageIndex : 1);
            query.put("PageSize", 10);
            // Null and "" both skip the Keyword filter, so WhereFields may end up with zero, one
            // or two entries.
            if (!TextUtils.isEmpty(key)) {
                org.json.JSONObject whereField = new org.json.JSONObject();
                whereField.put("Field", "Keyword");
                whereField.put("WhereType", "In");
                whereField.put("Value", key);
                whereFields.put(whereField);
            }

            // The outer check already ensures at least one code, so the inner size check is always
            // true here.
            if (wareCategoryCode != null && wareCategoryCode.size() > 0) {
                org.json.JSONObject whereField1 = new org.json.JSONObject();
                whereField1.put("Field", "WareCategoryCode");
                whereField1.put("WhereType", "In");
                // Joins the codes with commas and strips the trailing comma. For example, codes
                // ["A","B"] build "A,B," and substring(0, 4) gives "A,B". With one code the result
                // is just that code.
                StringBuilder sb = new StringBuilder();
                if (wareCategoryCode.size() > 0) {
                    for (int i = 0; i < wareCategoryCode.size(); i++) {
                        sb.append(wareCategoryCode.get(i));
                        sb.append(",");
                    }
                    String str = sb.toString();
                    whereField1.put("Value", str.substring(0, str.length() - 1));
                }
                whereFields.put(whereField1);
            }

            // If any put above throws, the exception is printed and the request is still sent with
            // whatever fields were set before the throw.
            query.put("WhereFields", whereFields);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The query travels as a JSON string nested inside the outer object, not as a nested
        // object.
        json.put("query", query.toString());
        json.put("styleType", "0");//0所有商品，1在售商品，2下架，3预览。
        ProductTradeOrderBusinessManager.getRecycleBinList(this, json.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                // Undoes the pre-increment, so the next pull-up asks for the same page again.
                if (isLoadMore) {
                    mPageIndex--;
                }
                showNoNetEmptyView();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                // A successful page-1 load resets the counter, so pages that follow continue from
                // 2.
                if (!isLoadMore) {
                    mPageIndex = 1;
                }

                // Parses the response; a null result means it could not be read and is handled in
                // the else branch below.
                mBabySearchBean = ProductTradeOrderParser.parserSearchProductDataList(Mbs8BabySearchActivity.this, t);

                if (mBabySearchBean != null) {
                    mBabySearchDataList = mBabySearchBean.Data;


                    // Rows replace the list on page 1 and are appended on load-more. An empty
                    // page-1 result shows the no-results view but leaves mAllList with its
                    // previous rows.
                    if (mBabySearchDataList != null && mBabySearchDataList.size() > 0) {
                        if (!isLoadMore)
                            mAllList.clear();

                        mAllList.addAll(mBabySearchDataList);
                        hideNoDataEmptyView();
                        mBabySearchAdapter.notifyDataSetChanged();
                    } else {
                        // An empty load-more page only refreshes the adapter. mPageIndex keeps its
                        // incremented value, and refreshAddList decides whether to show the
                        // no-more-data toast.
                        if (!isLoadMore) {
                            showNoDataEmptyView();
                        } else {
                            mBabySearchAdapter.notifyDataSetChanged();
                        }
                    }

                    // Ends the pull animation and updates mHasMoreData; it runs for every non-null
                    // response, with or without rows.
                    refreshAddList(mBabySearchBean, isLoadMore);

                } else {
                    // A null parse result ends the pull, gives back a load-more page, and shows
                    // the no-data view only when no rows are listed.
                    mPtrBabySearch.onRefreshComplete();
                    if (isLoadMore) {
                        mPageIndex--;
                    }
                    if (mAllList.isEmpty()) {
                        showNoDataEmptyView();
                    }
                }
            }
        });
    }

    /**
     * For a refresh it sets mHasMoreData to false. For load-more it compares PageCount with the
     * pages loaded so far, mPageIndex - 1. For example, PageCount 3 and mPageIndex 2 gives 3 > 1,
     * so no toast. A pull to mPageIndex 4 gives 3 > 3 false, and after 500 ms the no-more-data
     * toast appears.
     */
    private void refreshAddList(final BabySearchBean bean, final boolean isAddMore) {
        mPtrBabySearch.onRefreshComplete();
        if (!isAddMore) {
            mHasMoreData = false;
        } else {
            // mPageIndex was already incremented for this request, so subtracting 1 gives the
            // number of pages before it.
            if (bean.PageCount > mPageIndex - 1) {
                mHasMoreData = true;
            } else {
                // onRefreshComplete is called again after the delay so the footer is surely closed
                // when the toast appears.
                mPtrBabySearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrBabySearch.onRefreshComplete();

                        ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.baby_no_more_data));
                    }
                }, 500);
                mHasMoreData = true;
            }
        }
    }

    /**
     * Handles only RESULT_OK. The keyboard is hidden for any OK result, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // BABY_CATEGORY_CODE is the code used when opening the category chooser.
            if (requestCode == BABY_CATEGORY_CODE && data != null) {

                // The result is read under the key "mSelectedDataList". A null or empty list falls
                // to the else branch below.
                mSelectedDataList = data.getParcelableArrayListExtra("mSelectedDataList");
                if (mSelectedDataList != null && mSelectedDataList.size() > 0) {
                    // Rebuilds the code filter from scratch with one CategoryCode per selected
                    // entry, so removed selections do not linger.
                    mKeyWordList.clear();
                    for (int i = 0; i < mSelectedDataList.size(); i++) {
                        mKeyWordList.add(mSelectedDataList.get(i).CategoryCode);
                    }
                    // Trims the box text, writes it back with the caret at the end, and uses it as
                    // the keyword. The regex filter from onEditorAction is not applied on this
                    // path.
                    keyWord = mEditText.getText().toString().trim();
                    mEditText.setText(keyWord);
                    mEditText.setSelection(mEditText.getText().length());
                    search(false, mKeyWordList, keyWord);
                    hideKeyBoard();
                } else {
                    // An empty selection reloads page 1 without a category filter. It skips the
                    // network check and dialog, and mKeyWordList keeps its previous codes for
                    // later pull refreshes.
                    getDataList(false, null, keyWord);
                    hideKeyBoard();
                }
            }
            hideKeyBoard();
        }
    }


    /**
     * Opens the publish/edit screen for the tapped row's StyleCode. The index comes from the
     * adapter, so it is used directly on mAllList.
     */
    @Override
    public void onSearchOneClick(int i) {
        if (mAllList != null && mAllList.size() > 0) {
            if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                showNoNetEmptyView();
            } else {
                ProductPublishActivity.launche(Mbs8BabySearchActivity.this, mAllList.get(i).StyleCode);
            }
        }
    }

    /**
     * Each branch sends a single-code request and, on success, removes the row; the branch is
     * chosen by the row's StyleType. Type 1 calls offProduct, while types 2 and 3 both call
     * shelvesProduct. Other values do nothing.
     */
    @Override
    public void onSearchTwoClick(final int position) {

        if (mAllList != null && mAllList.size() > 0) {
            // The request body is {"query": "<CusCode, Platform>", "codes": "[StyleCode]"}, and
            // both values are serialized strings.
            if (mAllList.get(position).StyleType == 1) {
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    ProductTradeOrderBusinessManager.offProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);

                            // When getBooleanResult is false, only the dialog is dismissed; the
                            // row stays and no message is shown.
                            if (success) {
                                Message message = new Message();
                                message.what = 103;
                                message.obj = "1";
                                EventBus.getDefault().post(message);
                                // Posts EventBus Message what=103 with obj String "1" before
                                // removing the row, so subscribers hear of the change even though
                                // this list is edited only locally.
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            } else if (mAllList.get(position).StyleType == 2) {
                // StyleType 2 sends the same body as type 1, but to shelvesProduct.
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    // The success handling matches the StyleType 1 branch: the same 103 event, row
                    // removal and empty-view check.
                    ProductTradeOrderBusinessManager.shelvesProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);
                            if (success) {
                                Message message = new Message();
                                message.what = 103;
                                message.obj = "1";
                                EventBus.getDefault().post(message);
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }
            } else if (mAllList.get(position).StyleType == 3) {
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    // StyleType 3 uses the same shelvesProduct call and success handling as type
                    // 2.
                    ProductTradeOrderBusinessManager.shelvesProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);
                            if (success) {
                                Message message = new Message();
                                message.what = 103;
                                message.obj = "1";
                                EventBus.getDefault().post(message);
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * StyleType 1 shares the product, StyleType 3 calls offProduct, and every other value does
     * nothing.
     */
    @Override
    public void onSearchThreeClick(final int position) {
        if (mAllList != null && mAllList.size() > 0) {
            if (mAllList.get(position).StyleType == 1) {
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    // The image name is the last "/" segment of PicUrl. For example, "x/y/p.jpg"
                    // splits to ["x","y","p.jpg"] and gives "p.jpg", which Tools.createImagePath
                    // turns into a local path for the share call.
                    String picUrl = mAllList.get(position).PicUrl;
                    imgUrlList = new ArrayList<>();
                    imgUrlList.add(picUrl);
                    String[] split = imgUrlList.get(0).split("/");
                    String imgName = split[split.length - 1];
                    Tools.oneKeyShareWithImage(Mbs8BabySearchActivity.this, mAllList.get(position).ShareLink, getString(R.string.share_mbs), getString(R.string.baby_share_click) + mAllList.get(position).StyleName, picUrl, Tools.createImagePath(imgName), "13");
                }
            } else if (mAllList.get(position).StyleType == 3) {
                // Unlike the other branches, being offline here shows a toast instead of the
                // no-network empty view.
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    ToastUtil.alert(Mbs8BabySearchActivity.this, "网络有问题,稍后请重试");
                } else {
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    final JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    // The request and success handling match the offProduct branch of
                    // onSearchTwoClick, including the 103 event.
                    ProductTradeOrderBusinessManager.offProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);

                            if (success) {
                                Message message = new Message();
                                message.what = 103;
                                message.obj = "1";
                                EventBus.getDefault().post(message);
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Every branch calls deleteProduct with one code. The deleteType field is "1" for StyleType 1
     * and 2 and "2" for StyleType 3, and other values do nothing.
     */
    @Override
    public void onSearchFourClick(final int position) {
        if (mAllList != null && mAllList.size() > 0) {
            if (mAllList.get(position).StyleType == 1) {
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    //已经发布
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    // deleteType is added beside query and codes in the outer object, as a string.
                    json.put("deleteType", "1");
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    ProductTradeOrderBusinessManager.deleteProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);

                            if (success) {
                                Message message = new Message();
                                // These delete branches post what=105 with obj as the Integer 1,
                                // not the String "1" used by the 103 events, so subscribers must
                                // test for the right type.
                                message.what = 105;
                                message.obj = 1;
                                EventBus.getDefault().post(message);
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            } else if (mAllList.get(position).StyleType == 2) {
                // StyleType 2 repeats the StyleType 1 delete exactly: the same deleteType "1" and
                // the same 105 event.
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    showNoNetEmptyView();
                } else {
                    //下架
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    json.put("deleteType", "1");
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    ProductTradeOrderBusinessManager.deleteProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);
                            if (success) {
                                Message message = new Message();
                                message.what = 105;
                                message.obj = 1;
                                EventBus.getDefault().post(message);
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            } else if (mAllList.get(position).StyleType == 3) {
                if (!Tools.isAccessNetwork(Mbs8BabySearchActivity.this)) {
                    // StyleType 3 deletes with deleteType "2" and, unlike the other two, posts no
                    // EventBus message on success.
                    showNoNetEmptyView();
                } else {
                    //删除预览商品
                    JSONObject json = new JSONObject();
                    org.json.JSONObject query = new org.json.JSONObject();
                    JSONArray code = new JSONArray();

                    try {
                        query.put("CusCode", Tools.getCuscode(Mbs8BabySearchActivity.this));
                        query.put("Platform", "11");//11代表Mbs8
                        code.put(mAllList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("query", query.toString());
                    json.put("codes", code.toString());
                    json.put("deleteType", "2");
                    Tools.dialog(Mbs8BabySearchActivity.this);
                    ProductTradeOrderBusinessManager.deleteProduct(this, json.toString(), new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabySearchActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Tools.ablishDialog();
                            boolean success = ProductTradeOrderParser.getBooleanResult(Mbs8BabySearchActivity.this, t);

                            // Removing by the captured position assumes mAllList has not been
                            // reordered or reloaded while the request was in flight.
                            if (success) {
                                mAllList.remove(position);
                                if (mAllList.size() == 0) {
                                    showNoDataEmptyView();
                                }
                                mBabySearchAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }

            }
        }
    }
}
