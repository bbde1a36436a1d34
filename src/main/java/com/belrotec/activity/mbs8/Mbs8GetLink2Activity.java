/*
 * Shows a second-level list of links for one tab, loaded page by page, and returns the tapped link
 * to the caller as the activity result. The launch methods put the tab code, name, page type and
 * an optional list of already chosen URLs into the intent. initData reads them back and builds the
 * list, the dialog and the presenter, and the first onResume calls search. Replies arrive in
 * onSuccess or onFailure, which share mPageIndex, mPageCount and mLoadingMore to decide whether
 * rows are replaced or appended, or whether the page number is rolled back. The getters supply the
 * query values that the view contract asks for.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8GetLinkContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.LinkBean1;
import com.belrotec.android.entity.mbs8.LinkBean2;
import com.belrotec.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Mbs8GetLink2Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Mbs8GetLinkContract.Mbs8GetLinkView {
    /**
     * Callers match this code in onActivityResult; Mbs8GetLinkActivity switches on it to read
     * LINK_DATA.
     */
    public static final int REQUEST_CODE = 53019768;

    /**
     * These intent extra keys are shared by launch, initData and the result intent; LINK_DATA
     * carries the chosen LinkBean2.DataBean back.
     */
    public static final String TAB_TYPE_CODE = "TabTypeCode";
    public static final String PAGE_TYPE = "PageType";
    public static final String TAB_NAME = "TabName";
    public static final String SELECTED_LINKS_PAGE_CODES = "SELECTED_LINKS_PAGE_CODES";
    public static final String LINK_DATA = "LinkData";

    private ImageView mIvBack;
    private TextView mTvTitle;
    private PullToRefreshListView mListView;
    private int mPageType = 0;//链接类型
    private String mTabTypeCode = "";
    private LinkAdapter mAdapter;
    /**
     * Backing list shared with LinkAdapter; it is changed in place and the adapter is notified, so
     * the adapter always sees the same object.
     */
    private List<LinkBean2.DataBean> mDatas;
    private Mbs8GetLinkContract.Mbs8GetLinkPresenter mPresenter;
    private int mPageIndex = 1;//当前页数
    /**
     * Starts at 1, so a pull-up before any reply sees page 1 of 1 and reports the end instead of
     * asking for page 2.
     */
    private int mPageCount = 1;//服务器返回的总页数
    /**
     * True only while a pull-up request for the next page is pending; onFailure uses it to undo
     * the page increment.
     */
    private boolean mLoadingMore = false;
    private MyProgressDialog mDialog;
    /**
     * URLs already chosen elsewhere, possibly null; matching rows are filtered out in onSuccess.
     */
    private String[] pageUrls;

    /**
     * Launches with explicit tab values and no exclusion list, so every returned link is shown.
     */
    public static void launch(Activity activity, String tabTypeCode, String tabName, int PageType) {
        Intent intent = new Intent(activity, Mbs8GetLink2Activity.class);
        intent.putExtra(TAB_TYPE_CODE, tabTypeCode);
        intent.putExtra(TAB_NAME, tabName);
        intent.putExtra(PAGE_TYPE, PageType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Copies the tab fields from a first-level row and passes along the URLs to exclude.
     */
    public static void launch(Activity activity, LinkBean1.DataBean data, String[] pageUrls) {
        Intent intent = new Intent(activity, Mbs8GetLink2Activity.class);
        intent.putExtra(TAB_TYPE_CODE, data.TabTypeCode);
        intent.putExtra(TAB_NAME, data.TabName);
        intent.putExtra(PAGE_TYPE, data.PageType);
        intent.putExtra(SELECTED_LINKS_PAGE_CODES, pageUrls);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_get_link2);
        initView(savedInstanceState);
        initData();
    }

    /**
     * Guards the first load: search runs on the first onResume only, so coming back to this screen
     * does not refetch or reset the list.
     */
    private boolean isLoad;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvTitle = findById(R.id.top_bar_tv_title);
        mListView = findById(R.id.id_lv_content);
    }


    private void initData() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.c3));

        final View view = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(view);
        setPullDownLoadingText();
        setPullUpLoadingText();
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes onSuccess clear the old rows before adding the fresh first
                // page.
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent: the dialog is shown, and after one second
                // onFailure hides it, stops the refresh animation and shows a toast. mLoadingMore
                // stays false here, so the page index is not decremented.
                if (mPageIndex == mPageCount) {
                    mDialog.show();
                    //已是最后一页，延迟一秒后提示
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }
                // Increment first so getPageIndex reports the next page; e.g. at page 2 of 5 the
                // request asks for "3", and a failure puts it back to 2.
                mPageIndex++;
                mLoadingMore = true;
                search();
            }
        });
        mDatas = new ArrayList<>();
        mAdapter = new LinkAdapter(mDatas);
        mListView.setAdapter(mAdapter);
        // The presenter is given this view; search calls into it, and its results come back
        // through onSuccess or onFailure.
        mPresenter = new Mbs8GetLinkContract.Mbs8GetLinkPresenterImpl(this);

        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);

        Intent intent = getIntent();
        mTabTypeCode = intent.getStringExtra(TAB_TYPE_CODE);
        // Missing extras fall back to page type 0; the string extras and pageUrls may be null.
        mPageType = intent.getIntExtra(PAGE_TYPE, 0);
        pageUrls = intent.getStringArrayExtra(SELECTED_LINKS_PAGE_CODES);
        String tabName = intent.getStringExtra(TAB_NAME);
        mTvTitle.setText(tabName);
    }

    private void search() {
        mDialog.show();
        mPresenter.search();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                // Returns the original launch intent with RESULT_CANCELED; the caller treats any
                // result other than OK as no selection.
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reuses the launch intent as the result, so the caller gets its own extras back plus
        // LINK_DATA; tapping the first data row gives position 1 and reads mDatas index 0.
        Intent intent = getIntent();
        // position -1 就好像列表第一位又空位似的
        intent.putExtra(LINK_DATA, mDatas.get(position - 1));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Renders each row's PageName from the shared mDatas list; the position here is the adapter's
     * own index, without the offset used in onItemClick.
     */
    private final class LinkAdapter extends ViewHolderAdapter<LinkBean2.DataBean> {

        LinkAdapter(List<LinkBean2.DataBean> data) {
            super(data);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_link2;
        }

        @Override
        public void bind(ViewHolder holder, int position, View parentView, ViewGroup parent) {
            TextView textView = holder.findById(parentView, R.id.id_tv_text);
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.c3));
            textView.setText(mDatas.get(position).PageName);
        }
    }

    @Override
    public String getBusinessCode() {
        // The business code is the shop code held by StoreHomeMainActivity.
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public String getBusinessType() {
        return "1";
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    @Override
    public String getOrderBy() {
        return "";
    }

    @Override
    public String getOrder() {
        return "";
    }

    @Override
    public String getPageSize() {
        // Ten rows are requested per page; filtering in onSuccess can leave fewer rows on screen.
        return "10";
    }

    @Override
    public String getPageIndex() {
        // Converted on each call, so it reflects the latest increment or rollback.
        return "" + mPageIndex;
    }

    @Override
    public String getPageType() {
        return "" + mPageType;
    }

    @Override
    public String getTabTypeCode() {
        return mTabTypeCode;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSuccess(LinkBean2 bean) {
        // Clearing mLoadingMore first means a later onFailure will not roll back a page that did
        // load.
        mLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        // The page total is taken from every reply, so the pull-up end check follows the server's
        // latest count.
        mPageCount = bean.PageCount;
        // A missing or empty Data leaves the current rows untouched, even on page 1.
        if (bean.Data != null && bean.Data.size() > 0) {

            // Page 1 replaces the list; later pages append to it.
            if (mPageIndex == 1) {
                mDatas.clear();
            }

            // 过滤掉已选中的链接
            List<LinkBean2.DataBean> temp = new ArrayList<>();
            // A row is dropped when its non-empty Url equals any non-empty entry of pageUrls; e.g.
            // with pageUrls {"a", ""}, a row with Url "a" is skipped and a row with Url "b" is
            // kept.
            if (pageUrls != null && pageUrls.length > 0) {
                for (int j = 0; j < bean.Data.size(); j++) {
                    boolean need = true;
                    for (String pageUrl : pageUrls) {
                        if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(bean.Data.get(j).Url) && pageUrl.equals(bean.Data.get(j).Url)) {
                            need = false;
                            break;
                        }
                    }

                    if (need) {
                        temp.add(bean.Data.get(j));
                    }
                }
            } else {
                temp.addAll(bean.Data);
            }

            mDatas.addAll(temp);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        // Only a failed pull-up undoes its increment; e.g. a failed request for page 3 sets
        // mPageIndex back to 2, so the next pull-up asks for 3 again.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPageIndex--;
        }
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置下拉定制文字
     */
    private void setPullDownLoadingText() {
        // The (true, false) proxy targets only the header layout used for pull-down; the
        // last-updated label is blanked.
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.mbs8_xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.mbs8_now_is_loadding));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.mbs8_fang_kai_shua_xin));
    }

    /**
     * 设置上拉定制文字
     */
    private void setPullUpLoadingText() {
        // The (false, true) proxy targets only the footer layout used for pull-up.
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.mbs8_pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.mbs8_data_is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.mbs8_release_load_more));
    }
}
