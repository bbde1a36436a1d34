/*
 * Shows a header with the day and value of one earnings history entry passed in the starting
 * intent, above a paged list of that entry's detail records loaded from the server. onCreate reads
 * the entry and the customer codes. initView fills the header, sets up pull-to-refresh and starts
 * a first load after 300 ms. Each refresh calls toRequest with the entry's RebateDay, and the
 * callback routes the response either to onLoadSuccess, which keeps the list and paging state, or
 * to onLoadFail. launch packs the entry under the key that onCreate reads.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.EarningsDetailEntity;
import com.belrotec.android.entity.microdistribution.EarningsDetailEntityData;
import com.belrotec.android.entity.microdistribution.EarningsHistoryEntityData;
import com.belrotec.ui.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Earnings_Detail extends BaseActivity implements
        View.OnClickListener {
    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;

    private ListViewForScrollView listView;
    private ArrayList<EarningsDetailEntityData> mEarningsDetailEntityDataList;
    private EarningsDetailAdapter mEarningsDetailAdapter;
    /**
     * Entry taken from the intent and possibly null. When it is null the header stays unset and
     * RebateDay is sent as an empty string.
     */
    private EarningsHistoryEntityData mEarningsHistoryEntityData;
    private TextView time;
    private TextView day_earnings;
    public LinearLayout null_data_layout;
    private PullToRefreshScrollView mPullRefreshScrollView;

    public String user_id;
    public String encryptCusCode;
    public int pageIndex = 1;
    /**
     * Ten rows per request; the paging arithmetic in onLoadSuccess depends on this value.
     */
    public int pageSize = 10;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_detail);
        // Reads the extra key that launch writes; without that extra the field is null.
        mEarningsHistoryEntityData = (EarningsHistoryEntityData) getIntent()
                .getSerializableExtra("mEarningsHistoryEntityData");
        final SharedPreferences mShared = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        user_id = mShared.getString("u_cuscode", "");
        encryptCusCode = mShared.getString("u_cusdes", "");
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.earnings_detail);
        iv_more.setVisibility(View.GONE);

        time = (TextView) findViewById(R.id.time);
        day_earnings = (TextView) findViewById(R.id.day_earnings);
        if (mEarningsHistoryEntityData != null) {
            // Shows only the text before the first space of RebateDay, so "A B" becomes "A". The
            // value shown beside it has "M" appended.
            time.setText(mEarningsHistoryEntityData.RebateDay.split(" ")[0]
                    + "");
            day_earnings.setText(mEarningsHistoryEntityData.ExpenseValue + "M");
        }

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

        mEarningsDetailEntityDataList = new ArrayList<EarningsDetailEntityData>();

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(
                getString(R.string.xia_la_shua_xin));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel(getString(R.string.now_is_loadding));
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_load_more));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(getString(R.string.data_is_loading));
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(getString(R.string.release_load_more));

        // Starts the first load 300 ms after setup through the refreshing state, after the
        // listener below has been registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 300);

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // A header pull reloads page 1. A footer pull asks for the page
                        // onLoadSuccess already advanced to, unless hasMoreData is false.
                        if (refreshView.isHeaderShown()) {
                            pageIndex = 1;
                            toRequest();
                        } else {
                            if (!hasMoreData) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mPullRefreshScrollView
                                                .onRefreshComplete();
                                        Toast.makeText(
                                                Activity_Earnings_Detail.this,
                                                R.string.no_more_data,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }, 1000);
                            } else {
                                toRequest();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the full RebateDay string, not the shortened header text, to select which entry's
     * details come back. pageIndex is read at call time.
     */
    private void toRequest() {
        com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
        jsonParam.put("cusCode", user_id);
        jsonParam.put("EncryptCusCode", encryptCusCode);
        jsonParam.put("pageIndex", pageIndex);
        jsonParam.put("pageSize", pageSize);
        if (mEarningsHistoryEntityData != null) {
            jsonParam.put("RebateDay", mEarningsHistoryEntityData.RebateDay);
        } else {
            jsonParam.put("RebateDay", "");
        }
        MicroDistributionBusinessManager.EarningsDetail(this,
                jsonParam.toJSONString(), mEarningsDetailCallBack);
    }

    /**
     * Both a network failure and a response without Data go to onLoadFail. A network failure also
     * adds the generic error toast.
     */
    FinalAjaxCallBack mEarningsDetailCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            onLoadFail();
            Toast.makeText(Activity_Earnings_Detail.this,
                    R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            EarningsDetailEntity result = MicroDistributionParser.EarningsDetail(
                    Activity_Earnings_Detail.this, strMsg);
            // A parsed result with null Data is treated as a failure, so onLoadSuccess only
            // receives non-null Data from here.
            if (result != null && result.Data != null) {
                onLoadSuccess(result.Data, result.RecordCount);
            } else {
                onLoadFail();
                // After a failure, a server Message that is non-empty and not the text "null" is
                // shown. A body lacking Body.Message prints the exception and shows nothing.
                try {
                    JSONObject json = new JSONObject(strMsg);
                    JSONObject onResultBody = json.getJSONObject("Body");
                    String msg = onResultBody.getString("Message");
                    if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
                        Toast.makeText(Activity_Earnings_Detail.this, msg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows no toast itself; callers add their own. Only a failed page 1 swaps the list for the
     * empty layout.
     */
    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadSuccess(List<EarningsDetailEntityData> Data,
                              int RecordCount) {
        mPullRefreshScrollView.onRefreshComplete();
        // An empty page hides the list whatever pageIndex is, and leaves the paging state
        // unchanged.
        if (Data == null || Data.size() == 0) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // Page 1 replaces earlier rows, so a header refresh does not duplicate them; later
            // pages append.
            if (pageIndex == 1) {
                mEarningsDetailEntityDataList.clear();
            }
            mEarningsDetailEntityDataList.addAll(Data);
            // The adapter is created on the first non-empty page and reused afterwards through
            // notifyDataSetChanged.
            if (mEarningsDetailAdapter != null) {
                mEarningsDetailAdapter.notifyDataSetChanged();
            } else {
                mEarningsDetailAdapter = new EarningsDetailAdapter(
                        Activity_Earnings_Detail.this,
                        mEarningsDetailEntityDataList);
                listView.setAdapter(mEarningsDetailAdapter);
            }
            // Example with pageSize 10 and RecordCount 25: after page 1, 10 < 25 gives pageIndex
            // 2. After page 2, 20 < 25 gives 3. After page 3, 30 < 25 fails and hasMoreData
            // becomes false.
            if (pageIndex * pageSize < RecordCount) {
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it just closes the screen.
        switch (v.getId()) {
            case R.id.iv_goback: {
                finish();
            }
            break;
        }
    }

    /**
     * Starts this screen for one history entry, storing it under the same key onCreate reads with
     * getSerializableExtra.
     */
    public static void launch(final Context context, final EarningsHistoryEntityData historyEntityData) {
        final Intent i = new Intent(context, Activity_Earnings_Detail.class);
        i.putExtra("mEarningsHistoryEntityData", historyEntityData);
        context.startActivity(i);
    }

}
