/*
 * Shows a paged news list in a pull-to-refresh list. Pulling down, tapping the retry text or a
 * first attach with an empty list reloads page 1, pulling up asks for the next page, and tapping a
 * row opens the detail screen with that item's Id. loadData and loadMoreData only move pageIndex
 * and call getNewsList, which posts the page number and a page size to
 * MoonZoneBusinessManager.GetNewsList. mGetNewsListCallBack then reads the reply, sharing
 * pageIndex and PageCount with the request side: it replaces mList on page 1, appends on later
 * pages, steps pageIndex back on failure and toggles the null_data_layout empty-state panel.
 */
package com.belrotec.activity.moonzone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;
import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.NewsDetailActivity;
import com.belrotec.activity.moonzone.entity.MZNewsListItem;
import com.belrotec.adapter.MoonZoneDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainNewsFragment extends Fragment {

    private PullToRefreshListView mListView;

    /**
     * Kept as a field, so it outlives the view; the adapter reads this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    private List<MZNewsListItem> mList = new ArrayList<>();

    private MoonZoneDataAdapter mAdapter;

    /**
     * pageIndex is the 1-based page last requested; PageCount comes from the server's
     * Body.PageCount and stays 0 until a first successful reply, so a pull-up before then always
     * takes the no-more branch (2 > 0).
     */
    private int pageIndex = 1;
    private int PageCount = 0;

    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private TextView go_refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moonzoon_picture_show, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);

        null_data_layout = (LinearLayout) view.findViewById(R.id.null_data_layout);
        null_data_text = (TextView) view.findViewById(R.id.null_data_text);
        go_refresh = (TextView) view.findViewById(R.id.go_refresh);
        // Retry goes through loadData, so it always starts again from page 1.
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        //设置模式
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //设置标签
        //下拉刷新
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));//下拉刷新
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.now_is_loadding));//正在刷新
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));//放开刷新
        //上拉加载
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));//上拉加载更多
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));//正在加载
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));//放开加载更多

        //设置监听
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The pull-to-refresh list counts its header row as position 0, so position - 1 is
                // the mList index; tapping row 1 opens mList.get(0).
                intent.putExtra("newsId", mList.get(position - 1).Id);
                startActivity(intent);
            }
        });

        mAdapter = new MoonZoneDataAdapter(getActivity(), mList, 2);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches only when the list is empty, so a view rebuilt for a fragment that kept its rows
        // does not reload them.
        if (mList.size() == 0) {
            loadData();
        }
    }

    private void loadData() {
        // Resetting to 1 makes the callback clear mList before adding, so a refresh replaces the
        // rows instead of appending to them.
        pageIndex = 1;
        getNewsList();
    }

    private void loadMoreData() {
        // Incremented before the check: with PageCount 3 and pageIndex 3, the next pull-up makes
        // it 4, which exceeds 3, so no request is sent.
        pageIndex++;
        if (pageIndex > PageCount) {
            // onRefreshComplete runs 1000 ms later rather than at once; the getActivity check
            // skips the toast if the fragment has been detached by then.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "亲，没有更多内容了哦.", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 1000);
        } else {
            getNewsList();
        }
    }

    private void getNewsList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageIndex", pageIndex);
            // pageSize goes out as the string "10"; a JSONException here is only printed and the
            // request is still sent.
            obj.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MoonZoneBusinessManager.GetNewsList(getActivity(), obj.toString(), mGetNewsListCallBack);
    }

    FinalAjaxCallBack mGetNewsListCallBack = new
            FinalAjaxCallBack() {

                @Override
                public void onFailure(Throwable t, int errorNo, String
                        strMsg) {
                    mListView.onRefreshComplete();
                    // Undoes the step made by loadMoreData so the next pull-up asks for the same
                    // page again; a failure on page 3 leaves pageIndex at 2. Page 1 is never
                    // stepped back.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    super.onFailure(t, errorNo, strMsg);
                    // The empty-state panel appears only when no rows at all are shown, so a
                    // failed page leaves earlier rows visible.
                    if (mList.size() == 0) {
                        null_data_layout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);

                    List<MZNewsListItem> list;
                    if (BasePackageParser.getBasicResult(getActivity(), json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // If Body or PageCount is missing, the exception is printed and
                            // PageCount keeps its previous value.
                            PageCount = obj.getJSONObject("Body").getInt("PageCount");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        list = MoonZoneDataParser.GetNewsList(json);
                        if (list != null && list.size() > 0) {
                            null_data_layout.setVisibility(View.GONE);
                            // Page 1 replaces the rows; any later page is appended after them.
                            if (pageIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the empty-state panel even when rows from
                            // earlier pages are still in mList.
                            null_data_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mList.size() == 0) {
                            null_data_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reached on every success path, so the pull indicator always stops.
                    mListView.onRefreshComplete();
                }
            };
}
