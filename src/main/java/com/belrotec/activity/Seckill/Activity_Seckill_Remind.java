/*
 * Shows the current customer's seckill reminder list, grouped by start date, inside a
 * pull-to-refresh scroll view. onCreate reads the customer code from the "user" preferences,
 * builds a SeckillPresenter and calls initView. initView wires the views and sends the first
 * getData request, and each pull-down sends it again. onLoadSuccess flattens the returned date
 * groups into the list that SeckillStyleWillSoldAdapter renders, and onLoadFail shows the empty
 * layout. When the user leaves by the title arrow or the back key, backRefresh sets the activity
 * result to 1 if data may have changed, otherwise to 0.
 */
package com.belrotec.activity.Seckill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.SeckillPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_Seckill_Remind extends BaseActivity implements View.OnClickListener{

    private ImageView title_return;

    private TextView title;

    private SeckillStyleWillSoldAdapter mSeckillStyleWillSoldAdapter;

    private ListViewForScrollView listView;

    /**
     * Flat row list that the adapter holds by reference, so onLoadSuccess refills this same
     * instance and only needs to notify the adapter; item clicks also index into it.
     */
    private List<RemindAdapterBean> list = new ArrayList<RemindAdapterBean>();

    private PullToRefreshScrollView mPullRefreshScrollView;

    public String user_id;

    public String encryptCusCode;

    private SharedPreferences preferences;

    public LinearLayout null_data_layout;

    private SeckillPresenter mSeckillPresenter;

    private static final String TAG = "Activity_Seckill_Remind";

    /**
     * Set to true on each pull-down refresh and never cleared; while it is true, backRefresh
     * reports result 1.
     */
    private boolean needUpdateData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_remind);
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        mSeckillPresenter = new SeckillPresenter(this);
        initView();
    }

    private void initView() {
        title_return = (ImageView) findViewById(R.id.title_return);
        title = (TextView) findViewById(R.id.title);
        title.setText("秒时尚-提醒");
        title_return.setOnClickListener(this);

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent_details = new Intent(Activity_Seckill_Remind.this, NewProductDetailsActivity.class);
                // The position indexes list directly because the adapter is built on this same
                // list, one row per reminder item.
                intent_details.putExtra("productcode", list.get(position).StyleCode);
                startActivity(intent_details);
            }
        });
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // Only pull-down is enabled, so each refresh gesture reloads the whole list.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                needUpdateData  = true;
                getData();
            }
        });
        getData();
    }
    private void getData() {

        JSONObject j_sign = new JSONObject();
        // The request body is a JSON string holding cartType 11 and the stored customer code; the
        // adapter's set and cancel requests use the same cartType.
        j_sign.put("cartType", 11);
        j_sign.put("cusCode", user_id);

        mSeckillPresenter.getCusPrmRemindList(this, j_sign.toJSONString());
    }

    @SuppressWarnings("unused")
    public void onLoadFail() {
        Toast.makeText(Activity_Seckill_Remind.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        // The refresh indicator is stopped on failure as well as on success, otherwise the pull
        // header would stay in its refreshing state.
        mPullRefreshScrollView.onRefreshComplete();
        listView.setVisibility(View.GONE);
        null_data_layout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void onLoadSuccess(ArrayList<SeckillRemindBean> array) {
        mPullRefreshScrollView.onRefreshComplete();
        // A null or empty result hides the list and shows the empty layout, and leaves both list
        // and adapter unchanged.
        if (array == null || array.size() == 0) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // The list is cleared before refilling so that repeated refreshes do not append
            // duplicate rows.
            list.clear();
            for (int x = 0; x < array.size(); x++) {
                for (int i = 0; i < array.get(x).RemindList.size(); i++) {
                    RemindAdapterBean bean = new RemindAdapterBean();
                    bean.PrmCode = array.get(x).RemindList.get(i).PrmCode;
                    bean.StyleCode = array.get(x).RemindList.get(i).StyleCode;
                    bean.StyleName = array.get(x).RemindList.get(i).StyleName;
                    bean.StartTime = array.get(x).RemindList.get(i).StartTime;
                    bean.Price = array.get(x).RemindList.get(i).Price;
                    bean.PrmPrice = array.get(x).RemindList.get(i).PrmPrice;
                    bean.IsRemind = array.get(x).RemindList.get(i).IsRemind;
                    bean.MainPicUrl = array.get(x).RemindList.get(i).MainPicUrl;
                    // Only the first item of each date group gets IsNewLine, and every row carries
                    // its group's StartDate as title, which the adapter shows as a header.
                    // Example: groups of 2 items and 1 item yield three rows flagged true, false,
                    // true.
                    if (i == 0) {
                        bean.IsNewLine = true;
                    } else {
                        bean.IsNewLine = false;
                    }
                    bean.title = array.get(x).StartDate;
                    list.add(bean);
                }
            }
            // The adapter is created on the first non-empty result only; later results just notify
            // it, because it already holds this list.
            if (mSeckillStyleWillSoldAdapter!=null) {
                mSeckillStyleWillSoldAdapter.notifyDataSetChanged();
            }else{
                mSeckillStyleWillSoldAdapter = new SeckillStyleWillSoldAdapter(Activity_Seckill_Remind.this, list);
                listView.setAdapter(mSeckillStyleWillSoldAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                // backRefresh runs before finish so the result code is set before the activity
                // closes and can be delivered to the caller.
                backRefresh();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            backRefresh();
            Activity_Seckill_Remind.this.finish();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result 1 means a reminder was set or cancelled through the adapter, or the list was pulled
     * to refresh. The null branch covers leaving before any non-empty result created the adapter.
     */
    public void backRefresh() {
        if (mSeckillStyleWillSoldAdapter!=null) {
            if (mSeckillStyleWillSoldAdapter.backNeedUpdateData||needUpdateData) {
                Activity_Seckill_Remind.this.setResult(1);
            }else{
                Activity_Seckill_Remind.this.setResult(0);
            }
        }else{
            if (needUpdateData) {
                Activity_Seckill_Remind.this.setResult(1);
            }else{
                Activity_Seckill_Remind.this.setResult(0);
            }
        }

    }
}
