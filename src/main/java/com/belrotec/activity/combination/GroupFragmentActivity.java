/*
 * Shows the combination list in a paged grid and keeps it in step with the detail screen. loadData
 * is the only path to the server. It runs on create, when the grid is scrolled to its last item
 * and when the load-more broadcast arrives. The loading and noMore flags allow at most one request
 * at a time and stop all requests after an empty page or a failure. Every success appends to datas
 * and hands the whole list to the adapter. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.belrotec.activity.combination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.combination.detail.CombinationDetailActivity;
import com.belrotec.adapter.PopularFragmentAdapter;
import com.belrotec.utils.Tools;
import com.welnetra.net.BaseAjaxCallBack;

import java.util.ArrayList;

/**
 * 组合列表: the combinations three a row, 20 a page, loaded further as the list reaches its end.
 * A tap opens CombinationDetailActivity on that item; a like or a page loaded there comes back
 * through the broadcasts it sends.
 */
public class GroupFragmentActivity extends FragmentActivity {

    private static final String SORT = "1";
    /**
     * All pages loaded so far, in order; positions here match the grid positions passed to the
     * detail screen.
     */
    private final ArrayList<CombinationBean.BodyBean.DataBean> datas = new ArrayList<>();
    private CombinationPresenter presenter = new CombinationPresenter();
    private PopularFragmentAdapter adapter;
    private String cuscode, guid;
    /**
     * Next page to request, starting at 1; it rises only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    private boolean loading, noMore;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GroupFragmentActivity.class));
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.belrotec.loadmore.combination.list".equals(intent.getAction())) {
                loadData();
                return;
            }
            // Any other action is the update broadcast: every item with this CombinCode is marked
            // liked, and a missing EnjoyCount extra keeps the count the item had.
            String code = intent.getStringExtra("CombinCode");
            for (CombinationBean.BodyBean.DataBean d : datas) {
                if (d.CombinCode != null && d.CombinCode.equals(code)) {
                    d.EnjoyStatus = "1";
                    d.EnjoyCount = intent.getIntExtra("EnjoyCount", d.EnjoyCount);
                }
            }
            adapter.addDatas(datas);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = sp.getString("u_cuscode", "");
        // The device id is only the fallback when no "udid" is stored.
        guid = sp.getString("udid", Tools.getDeviceId(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("组合列表");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int pad = Tools.dp2px(this, 12);
        title.setPadding(pad, pad, pad, pad);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int space = Tools.dp2px(this, 4);
        grid.setPadding(space, space, space, space);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new PopularFragmentAdapter(this, 0, cuscode, guid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets a copy of datas, so later appends here do not change its
                // list, together with the page number the next load would request.
                CombinationDetailActivity.launch(GroupFragmentActivity.this, position, pageIndex, SORT,
                        new ArrayList<>(datas));
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 keeps an empty grid from triggering a load. With 20 items, first 15
                // and 5 visible, 15 + 5 >= 20 starts the next page, and the loading flag absorbs
                // repeated scroll callbacks.
                if (total > 0 && first + visible >= total) {
                    loadData();
                }
            }
        });

        IntentFilter filter = new IntentFilter("com.belrotec.update.combination.list");
        filter.addAction("com.belrotec.loadmore.combination.list");
        registerReceiver(receiver, filter);
        loadData();
    }

    private void loadData() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        presenter.getCombinList(this, SORT, pageIndex, 20, cuscode, guid, new BaseAjaxCallBack<CombinationBean.BodyBean>() {
            @Override
            public void onSuccess(CombinationBean.BodyBean bean) {
                loading = false;
                // An empty or missing page is taken as the end of the list, and pageIndex is not
                // advanced.
                if (bean.Data == null || bean.Data.isEmpty()) {
                    noMore = true;
                    return;
                }
                pageIndex++;
                datas.addAll(bean.Data);
                adapter.addDatas(datas);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                loading = false;
                // A failure also stops paging for the rest of this screen's life, so further
                // scrolling never retries the request.
                noMore = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
