/*
 * Lists the styles a coupon applies to and pages through them with CardCouponProductListPresenter.
 * onCreate builds a title bar and a list, then asks for the first page. The presenter answers
 * through dataCallBack, which replaces the list on a first load and appends on a load-more, and
 * through onRefreshComplete, which clears the loading flag. loading is set before every request,
 * so a scroll that stops at the end while a request is running does nothing. The couponCode from
 * the intent is passed on every request.
 */
package com.belrotec.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.PrmLimitStyleListAdapter;
import com.belrotec.android.entity.ProductDetail.PrmLimitStyleBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.Tools;
import com.welnetra.presenter.coupon.CardCouponProductListInterface;
import com.welnetra.presenter.coupon.CardCouponProductListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The styles that a coupon limited to some styles can be used on, ten a page, more loaded at the
 * end of the list; a tap opens the style.
 */
public class CardCouponProductListActivity extends BaseActivity implements CardCouponProductListInterface.View {

    /**
     * Backing list shared with the adapter; it changes only in dataCallBack, and the adapter is
     * notified after each change.
     */
    private final List<PrmLimitStyleBean> datas = new ArrayList<>();
    private PrmLimitStyleListAdapter adapter;
    private CardCouponProductListPresenter presenter;
    private String couponCode;
    /**
     * True from each request until onRefreshComplete; it is the only guard against a second
     * load-more.
     */
    private boolean loading;

    public static void launch(Context context, String couponCode, String title) {
        Intent intent = new Intent(context, CardCouponProductListActivity.class);
        intent.putExtra("couponCode", couponCode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponCode = getIntent().getStringExtra("couponCode");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int pad = Tools.dp2px(this, 12);
        title.setPadding(pad, pad, pad, pad);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title doubles as the back button.
                back();
            }
        });
        root.addView(title);
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new PrmLimitStyleListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CardCouponProductListActivity.this, NewProductDetailsActivity.class);
                // Opens the product screen for the tapped style by its StyleCode.
                intent.putExtra("productcode", datas.get(position).StyleCode);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load-more starts only after scrolling stops at the last row and at least one
                // full page is held. With pageSize 10 and 10 rows, a last visible position of 9
                // meets 10 - 1; with 7 rows no more is ever asked for.
                if (scrollState == SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() >= datas.size() - 1
                        && datas.size() >= presenter.pageSize) {
                    loading = true;
                    presenter.getProductListData(couponCode, true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        // The presenter is created after the listeners are set, but those listeners run only after
        // onCreate returns, when it exists.
        presenter = new CardCouponProductListPresenter(this);
        loading = true;
        presenter.getProductListData(couponCode, false);
    }

    @Override
    public void dataCallBack(List<PrmLimitStyleBean> list, boolean isLoadMore) {
        // A result that is not a load-more replaces everything, so a refresh does not duplicate
        // rows.
        if (!isLoadMore) datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean b) {
        // Shows or hides the shared progress dialog.
        if (b) Tools.dialog(this);
        else Tools.ablishDialog();
    }
}
