/*
 * Shows a paged list of the user's card history entries loaded from the server through
 * pull-to-refresh, and hands a tapped entry back to the calling activity as its result. onCreate
 * reads the customer codes from the "user" preferences. initView sets up the pull-to-refresh view
 * and starts a first load after 300 ms. Each refresh calls toRequest, whose callback feeds
 * onLoadSuccess, and onLoadSuccess alone advances the paging state. Swiping a row offers a delete
 * action whose callback reloads from page 1 on success.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.belrotec.android.entity.microdistribution.CardHistoryEntity;
import com.belrotec.android.entity.microdistribution.CardHistoryEntityData;
import com.belrotec.ui.swipemenulistview.SwipeMenu;
import com.belrotec.ui.swipemenulistview.SwipeMenuCreator;
import com.belrotec.ui.swipemenulistview.SwipeMenuItem;
import com.belrotec.ui.swipemenulistview.SwipeMenuListView;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Card_History extends BaseActivity implements
        View.OnClickListener {
    /**
     * Customer code read from preferences and sent as cusCode in both the list and delete
     * requests; empty when the preference is absent.
     */
    public String user_id;
    public String encryptCusCode;
    /**
     * Next page to request, starting at 1. A header refresh or a successful delete resets it to 1,
     * and only onLoadSuccess advances it.
     */
    public int pageIndex = 1;
    public int pageSize = 5;
    /**
     * Cleared once the loaded pages reach RecordCount; while it is false, footer pulls send no
     * request.
     */
    private boolean hasMoreData = true;

    private ImageView iv_goback;
    private TextView tv_title;
    private ImageView iv_more;

    private SwipeMenuListView listView;
    /**
     * Backing list shared with the adapter by reference, so clear and addAll followed by
     * notifyDataSetChanged update the rows. Row positions from the list view index straight into
     * it.
     */
    private ArrayList<CardHistoryEntityData> mCardHistoryEntityList;
    private CardHistoryAdapter mCardHistoryAdapter;
    public LinearLayout null_data_layout;
    private PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The customer codes are loaded before initView, which schedules the first request that
        // sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history);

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
        tv_title.setText(R.string.card_history);
        iv_more.setVisibility(View.GONE);

        listView = (SwipeMenuListView) findViewById(R.id.listView);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

        mCardHistoryEntityList = new ArrayList<CardHistoryEntityData>();

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Lets the content keep scrolling while a load is in progress.
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

        // These four calls set the header labels used when pulling down to reload page 1. The
        // proxies taken with (false, true) below set the footer labels used when loading the next
        // page.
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

        // Starts the first load 300 ms after setup by putting the view into its refreshing state,
        // which leads to the refresh listener below. The listener is registered after this post,
        // so the delay also ensures it exists when the run happens.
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
                        // A header pull restarts from page 1. A footer pull requests pageIndex,
                        // which onLoadSuccess has already moved to the next unloaded page.
                        if (refreshView.isHeaderShown()) {
                            pageIndex = 1;
                            toRequest();
                        } else {
                            if (!hasMoreData) {
                                // No request is sent here; the loading indicator stays for one
                                // second, then is dismissed with a no-more-data toast.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mPullRefreshScrollView
                                                .onRefreshComplete();
                                        Toast.makeText(
                                                Activity_Card_History.this,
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
     * Builds the request from the current field values, so callers must set pageIndex before
     * calling. The response arrives in mDrawCashHisCallBack.
     */
    private void toRequest() {
        com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
        jsonParam.put("cusCode", user_id);
        jsonParam.put("EncryptCusCode", encryptCusCode);
        jsonParam.put("pageIndex", pageIndex);
        jsonParam.put("pageSize", pageSize);
        MicroDistributionBusinessManager.CardHistory(this,
                jsonParam.toJSONString(), mDrawCashHisCallBack);
    }

    /**
     * Handles list responses, ending the refresh indicator first in both outcomes. A failure, or a
     * body the parser cannot turn into a result, only shows an error toast and leaves the list and
     * paging state unchanged.
     */
    FinalAjaxCallBack mDrawCashHisCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            Toast.makeText(Activity_Card_History.this,
                    R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            CardHistoryEntity result = MicroDistributionParser.CardHistory(
                    Activity_Card_History.this, strMsg);
            if (result != null) {
                onLoadSuccess(result.Data, result.RecordCount);
            } else {
                Toast.makeText(Activity_Card_History.this,
                        R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Ends the refresh and shows an error. Only when page 1 failed is the list swapped for the
     * empty layout, so rows from earlier pages stay visible.
     */
    public void onLoadFail() {
        mPullRefreshScrollView.onRefreshComplete();
        Toast.makeText(Activity_Card_History.this,
                R.string.errorContent, Toast.LENGTH_SHORT).show();
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges one page of results into the shared list and decides whether further footer pulls may
     * request more.
     */
    public void onLoadSuccess(List<CardHistoryEntityData> Data, int RecordCount) {
        mPullRefreshScrollView.onRefreshComplete();
        // An empty or null page hides the list whatever pageIndex is, and leaves pageIndex and
        // hasMoreData unchanged.
        if (Data == null || Data.size() == 0) {
            listView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            null_data_layout.setVisibility(View.GONE);
            // Page 1 replaces the rows, so a refresh or a reload after a delete does not duplicate
            // them; later pages append.
            if (pageIndex == 1) {
                mCardHistoryEntityList.clear();
            }
            mCardHistoryEntityList.addAll(Data);
            if (mCardHistoryAdapter != null) {
                mCardHistoryAdapter.notifyDataSetChanged();
            } else {
                // The adapter and the swipe menu are created only on the first non-empty page;
                // later pages reuse them.
                mCardHistoryAdapter = new CardHistoryAdapter(
                        Activity_Card_History.this, mCardHistoryEntityList);
                listView.setAdapter(mCardHistoryAdapter);
                setListMenu();
            }
            // Example with pageSize 5 and RecordCount 12: after page 1, 5 < 12 and pageIndex
            // becomes 2. After page 2, 10 < 12 gives 3. After page 3, 15 < 12 fails, so
            // hasMoreData turns false while pageIndex stays 3.
            if (pageIndex * pageSize < RecordCount) {
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
    }

    /**
     * Adds exactly one item to each swiped row, so that item has menu index 0. Its width is 90 dp
     * converted to pixels.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem openItem = new SwipeMenuItem(Activity_Card_History.this);
            // set item background
            openItem.setBackground(new ColorDrawable(getResources().getColor(
                    R.color.red)));
            // set item width
            openItem.setWidth(Tools.dp2px(Activity_Card_History.this, 90));
            // set item title
            openItem.setTitle(getString(R.string.delete_card));
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);
        }
    };

    /**
     * Reports the delete outcome. A server Message that is non-empty and not the text "null" is
     * shown as it is; otherwise a success or failure toast follows the parsed boolean.
     */
    FinalAjaxCallBack mCardDeleteCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            Toast.makeText(Activity_Card_History.this,
                    R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            mPullRefreshScrollView.onRefreshComplete();
            boolean result = MicroDistributionParser.GetBooleanResult(
                    Activity_Card_History.this, strMsg);
            // A body without Body.Message throws JSONException and no toast appears, yet the
            // reload below still runs when result is true.
            try {
                JSONObject json = new JSONObject(strMsg);
                JSONObject onResultBody = json.getJSONObject("Body");
                String msg = onResultBody.getString("Message");
                if (TextUtils.isEmpty(msg) || msg.equals("null")) {
                    if (result) {
                        Toast.makeText(Activity_Card_History.this,
                                R.string.delete_card_success,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Activity_Card_History.this,
                                R.string.delete_card_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Activity_Card_History.this, msg,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After a successful delete the list reloads from page 1, and onLoadSuccess then
            // clears and refills the rows.
            if (result) {
                pageIndex = 1;
                toRequest();
            }
        }
    };

    /**
     * Runs once, when the first adapter is set, and installs both the swipe menu and the row tap
     * handling.
     */
    private void setListMenu() {
        // set creator
        listView.setMenuCreator(creator);

        // listen for menu item clicks
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the delete item built by creator. The position indexes
                    // mCardHistoryEntityList, and that entry's CartNum is sent as AcctOutAppCode.
                    case 0:
                        if (mCardHistoryEntityList != null) {
                            com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
                            jsonParam.put("cusCode", user_id);
                            jsonParam.put("EncryptCusCode",
                                    encryptCusCode);
                            jsonParam.put("AcctOutAppCode",
                                    mCardHistoryEntityList.get(position).CartNum);
                            MicroDistributionBusinessManager.CardDelete(
                                    Activity_Card_History.this,
                                    jsonParam.toJSONString(),
                                    mCardDeleteCallBack);
                        }
                        break;
                    case 1:
                        break;
                }
            }
        });

        // Tapping a row returns its entry with RESULT_OK as a Serializable extra named
        // mCardHistoryEntityData, then closes the screen, so the caller reads the entry from its
        // activity result.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("mCardHistoryEntityData",
                        (Serializable) mCardHistoryEntityList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Only the back icon registers this listener; it closes the screen without calling setResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback: {
                finish();
            }
            break;
        }
    }
}
