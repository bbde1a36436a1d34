/*
 * Shows the weekly products of one brand at a time, with the brands as tappable tabs above a
 * pull-to-refresh list. onCreate builds the presenter, wires the views and asks the presenter for
 * the products of currentBrand. loadWeeklyProductSuccess rebuilds the tabs in two rows and swaps
 * in a new list adapter, while loadWeeklyProductFail shows the error. currentBrand is shared
 * state: a tab tap changes it, and a later pull-down reloads whichever brand it names.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.WeeklyProductPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.WeeklyProductAdapter;
import com.belrotec.android.entity.WeeklyProductBrand;
import com.belrotec.android.entity.WeeklyProductList;
import com.belrotec.utils.Tools;

import java.util.List;

public class WeeklyProductActivity extends BaseBlankActivity {

    private LinearLayout ll_first_tab, ll_second_tab, null_data_layout;
    private PullToRefreshListView mListView;
    private WeeklyProductAdapter mAdapter;
    private WeeklyProductPresenter mPresenter;
    /**
     * The brand that loadData requests, set by tab taps. Tab highlighting comes from each brand's
     * IsSelect flag in the response, not from this field.
     */
    private String currentBrand = "梦芭莎女装";


    /**
     * Starts the screen with no extras, because the initial brand comes from currentBrand.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WeeklyProductActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weekly_product_layout);
        // The presenter must exist before loadData runs on the next lines.
        mPresenter = new WeeklyProductPresenter(this);
        initView();
        loadData();
    }


    private void initView() {
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeeklyProductActivity.this,
                        MainActivityGroup.class);
                // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
                // MainActivityGroup and hands this intent to that instance instead of creating a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("NAVIGATOR_HOME");
                startActivity(intent);
                WeeklyProductActivity.this.finish();

            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ll_first_tab = (LinearLayout) findViewById(R.id.ll_first_tab);
        ll_second_tab = (LinearLayout) findViewById(R.id.ll_second_tab);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only the start, pull-down, gesture is enabled. Under the library's proxy arguments,
        // (true, false) labels the header layout and (false, true) the footer.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the brand held in currentBrand.
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

    }


    private void loadData() {
        mPresenter.loadWeeklyProduct(currentBrand);
    }

    private void loadMoreData() {

    }

    private void createTabView(LinearLayout parent, final String title, boolean selected) {
        // A divider goes before every tab except the first in a row, so n tabs get n-1 dividers,
        // each 1dp wide and 44dp tall.
        if (parent.getChildCount() != 0) {
            View line = new View(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Tools.dp2px(this, 1),
                    Tools.dp2px(this, 44));
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            line.setLayoutParams(params2);
            parent.addView(line);
        }

        final TextView textView = new TextView(this);
        // Zero width with weight 1 makes the tabs share the row equally, so three tabs each take a
        // third of what the dividers leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(this, 0), Tools.dp2px(this, 44), 1);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX makes the value from Tools.sp2px count as raw pixels, with no further
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.sp2px(this, 13.0F));
        textView.setTextColor(getResources().getColor(R.color.c5));
        textView.setText(title);
        textView.setTag(title);
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.c1));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the brand already in currentBrand does nothing. Otherwise currentBrand
                // is set before the request, so a later pull-down refreshes the new brand. The
                // highlight only moves when the success callback rebuilds the tabs.
                if (textView.getTag().equals(currentBrand)) {
                    return;
                }
                currentBrand = title;
                mPresenter.loadWeeklyProduct(title);
            }
        });
        parent.addView(textView);
    }

    public void loadWeeklyProductSuccess(WeeklyProductList weeklyProduct) {
        // Closes the header indicator only when this result follows a pull-down.
        if (mListView.isHeaderShown()) {
            mListView.onRefreshComplete();
        }
        // Both rows are emptied first, so repeated loads don't append duplicate tabs.
        ll_first_tab.removeAllViews();
        ll_second_tab.removeAllViews();
        List<WeeklyProductBrand> brands = weeklyProduct.Brands;
        // A null or empty brand list is treated as no data, and Details is then never read.
        if (brands == null || brands.size() == 0) {
            ll_first_tab.setVisibility(View.GONE);
            ll_second_tab.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
            return;
        }
        ll_first_tab.setVisibility(View.VISIBLE);
        ll_second_tab.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        null_data_layout.setVisibility(View.GONE);

        // first row holds up to three brands, the rest go to the second row
        int length = brands.size();
        // With 5 brands, the first loop puts indices 0 to 2 in the first row and the second loop
        // puts 3 and 4 in the second. With 2 brands, the second loop never runs and the second row
        // stays visible but empty.
        if(length > 3){
            length = 3;
        }

        for (int i = 0; i < length; i++) {
            createTabView(ll_first_tab, brands.get(i).Brand, brands.get(i).IsSelect);
        }

        for (int i = 3; i < brands.size(); i++) {
            createTabView(ll_second_tab, brands.get(i).Brand, brands.get(i).IsSelect);
        }

        // Each success builds a fresh adapter, which replaces the whole previous list.
        mAdapter = new WeeklyProductAdapter(weeklyProduct.Details);
        mListView.setAdapter(mAdapter);

    }


    /**
     * A failed load shows the error text as a short toast. A failed pull-down refresh closes the
     * indicator and keeps the current views so the user can pull again; any other failed load
     * hides the same views as an empty result.
     */
    public void loadWeeklyProductFail(String errorMsg) {
        // isRefreshing is true only during a pull-down, so failures after a tab tap or the first
        // load fall through to the empty-state branch.
        if (mListView.isRefreshing()) {
            mListView.onRefreshComplete();
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The tab rows are hidden but keep their children until the next success clears and
        // rebuilds them.
        ll_first_tab.setVisibility(View.GONE);
        ll_second_tab.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        null_data_layout.setVisibility(View.VISIBLE);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
