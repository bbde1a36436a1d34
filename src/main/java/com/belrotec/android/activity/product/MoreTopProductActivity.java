/*
 * Shows a sales-ranking list in a pull-to-refresh ListView, drawing rows from one of two presenter
 * calls. With no "CategoryCode" extra, getTopProductList delivers pages of pageSize rows to this
 * activity's initData listener method; with one, getRankingSearch fetches a ranking whose callback
 * also sets the title. Both paths share pageNo: loadData resets it to 1, loadMoreData raises it
 * before requesting, and a page-1 response replaces mList while later pages append. onCreate reads
 * extras, then builds views, then loads, because initData touches the views and initView reads
 * CategoryCode.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.RecommendProductListPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MoreTopProductAdapter;
import com.belrotec.android.entity.GetRankingSearch;
import com.belrotec.android.entity.TopProductItem;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 销售排行
 */
public class MoreTopProductActivity extends BaseBlankActivity implements
        RecommendProductListPresenter.RecommendProductListener {

    /**
     * Backing list shared with mAdapter; cleared only when a page-1 response arrives.
     */
    private ArrayList<TopProductItem> mList = new ArrayList<>();

    private Activity activity;

    private RecommendProductListPresenter mPresenter;
    private MoreTopProductAdapter mAdapter;
    /**
     * pageNo is the page being requested, and pageCount caps load-more at 3 pages, so the top-list
     * path shows at most 90 rows of 30 each.
     */
    private int pageSize = 30, pageNo = 1, pageCount = 3;
    private PullToRefreshListView mListView;
    private ImageView btn_toTop;

    /**
     * A non-empty CategoryCode switches every load to the ranking-search request.
     */
    private String topProductStyleCode, StyleClassCode, CategoryCode;
    private TextView go_refresh;
    private LinearLayout null_data_layout;
    private TextView null_data_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_top_product);

        this.activity = this;
        initValue();
        initView();
        initData();
    }

    TextView tv_title;

    /**
     * @return void
     * @Title: setTitle
     * @Description: 设置标题
     */
    public void setTitle(String title) {
        // The view is looked up on each call; a null, empty or literal "null" title leaves the
        // current text unchanged.
        tv_title = (TextView)findViewById(R.id.tv_title);
        if (title != null && !title.equals("") && !title.equals("null")) {
            tv_title.setText(title);
        }
    }
    private void initValue() {
        topProductStyleCode = getIntent().getStringExtra("styleCode");
        StyleClassCode = getIntent().getStringExtra("StyleClassCode");
        CategoryCode = getIntent().getStringExtra("CategoryCode");
    }

    private void initData() {
        mPresenter = new RecommendProductListPresenter<>(
                MoreTopProductActivity.this, null);
        mPresenter.setRecommendProductListener(MoreTopProductActivity.this);
        mPresenter.setStyleCode(topProductStyleCode);

        // When Tools.getNetworkType returns an empty string, the empty-data panel with a
        // no-network message replaces the list and no request is sent; go_refresh can later retry
        // through loadData.
        if (Tools.getNetworkType(MoreTopProductActivity.this).equals("")) {
            null_data_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            null_data_text.setText("亲，没有检测到网络哦，重新连接网络刷新试试~");
            return;
        } else {
            null_data_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        Tools.dialog(MoreTopProductActivity.this);
        // Picks the data source with the same test that loadData and loadMoreData use.
        if (TextUtils.isEmpty(CategoryCode)) {
            mPresenter.getTopProductList(StyleClassCode, pageSize, pageNo);
        } else {
            getRankingSearch();
        }
    }

    private void initView() {

        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        null_data_text = (TextView) findViewById(R.id.null_data_text);
        go_refresh = (TextView) findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreTopProductActivity.this.onBackPressed();
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.more_top_product_listview);
        // BOTH enables pull-down to refresh and pull-up to load more; proxy (true, false) sets the
        // header labels and (false, true) the footer labels.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(
                getString(R.string.xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getString(R.string.now_is_loadding));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getString(R.string.fang_kai_shua_xin));
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_load_more));
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        loadMoreData();
                    }
                });

        mAdapter = new MoreTopProductAdapter(activity, mList);
        mListView.setAdapter(mAdapter);

        // The adapter is given the category only in ranking mode.
        if (!TextUtils.isEmpty(CategoryCode)) {
            mAdapter.setCategoryCode(CategoryCode);
        }

        btn_toTop = (ImageView) findViewById(R.id.btn_toTop);
        // One eighth of the screen width.
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the button's layout space, unlike GONE.
                btn_toTop.setVisibility(View.INVISIBLE);
                mListView.getRefreshableView()
                        .setSelection(0);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // The position comes from the inner ListView; the button shows once the first
                // visible position is 5 or more.
                int firstVisibleItem = mListView
                        .getRefreshableView().getFirstVisiblePosition();

                if (firstVisibleItem >= 5) {
                    btn_toTop.setVisibility(View.VISIBLE);
                } else {
                    btn_toTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * @return void
     * @Title: loadData
     * @Description: 刷新
     */
    private void loadData() {
        null_data_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Resetting to 1 makes whichever callback answers clear mList before adding the new rows.
        pageNo = 1;
        if (TextUtils.isEmpty(CategoryCode)) {
            mPresenter.getTopProductList(StyleClassCode, pageSize, pageNo);
        } else {
            getRankingSearch();
        }
    }

    /**
     * 活动商品榜单
     */
    private void getRankingSearch() {
        // The page number is sent as a string; title, list and refresh state are all handled in
        // this callback rather than through initData.
        mPresenter.getRankingSearch(CategoryCode, String.valueOf(pageNo), new BaseAjaxCallBack<GetRankingSearch>() {

            @Override
            public void onSuccess(GetRankingSearch result) {
                super.onSuccess(result);
                // The title comes from each response, so every page can reset it.
                setTitle(result.Data.TopTitle);
                Tools.ablishDialog();
                // Page 1 replaces the list, and later pages append.
                if (pageNo == 1) {
                    mList.clear();
                }
                // A null Result leaves the list as it was but still completes the refresh.
                if (result.Data.Result != null) {
                    mList.addAll(result.Data.Result);
                }
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                Tools.ablishDialog();
                // Undoes the increment from loadMoreData so the next pull-up retries the same
                // page; page 1 is never lowered to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                mListView.onRefreshComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }

    /**
     * @return void
     * @Title: loadMoreData
     * @Description: 加载更多
     */
    private void loadMoreData() {

        // Incremented before the limit check, so repeated pull-ups past the cap keep raising
        // pageNo (4, 5, ...) until loadData resets it to 1.
        pageNo++;

        if (pageNo > pageCount) {
            // Past pageCount no request is made; after 1000 ms the footer is released and a
            // reached-the-bottom toast is shown.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    Toast.makeText(MoreTopProductActivity.this, "亲，已经到底部啦~", Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        } else {
            if (TextUtils.isEmpty(CategoryCode)) {
                mPresenter.getTopProductList(StyleClassCode, pageSize, pageNo);
            } else {
                getRankingSearch();
            }
        }


    }

    @Override
    public void initData(ArrayList Data, int recordCount) {
        mListView.onRefreshComplete();
        if (Data.size() == 0) {
            Tools.ablishDialog();
            return;
        }
        mListView.setVisibility(View.VISIBLE);
        null_data_layout.setVisibility(View.GONE);
        int fullPages = recordCount / 30;
        int remainder = recordCount % 30;

        if (pageNo == 1) {
            mList.clear();
        }
        mList.addAll(Data);
        mAdapter.notifyDataSetChanged();
        Tools.ablishDialog();
    }
}
