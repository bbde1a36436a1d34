/*
 * Shows a paged list of live rooms in a ListView built in code and backed by mList, which the
 * adapter reads. Page 1 is requested on creation, and the scroll listener asks for the next page
 * when the last row is visible. getPageIndex and getPageSize give the current page number and the
 * size as text. A tap first loads that room's details, and the room's Status then chooses which
 * screen to open.
 */
package com.belrotec.activity.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.adapter.MBSLiveListAdapter;
import com.belrotec.activity.live.contract.LiveListContract;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's live rooms; a tap opens the room by its state: upcoming (preview), live (player),
 * ended (replay). The list asks its next page when it is scrolled to its end.
 */
public class MBSLiveListActivity extends BaseFragmentActivity implements LiveListContract.View {
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private final List<LiveListBean.LiveList> mList = new ArrayList<>();
    private MBSLiveListAdapter mAdapter;
    private LiveListContract.PresenterImpl mPresenter;
    private static final int PAGE_SIZE = 20;
    /**
     * pageCount starts at 1, so no second page is asked for until an answer reports the real
     * count.
     */
    private int pageIndex = 1, pageCount = 1;
    /**
     * Starts true so scrolling cannot ask for a page while the first one is still loading. Both a
     * page answer and a failure clear it.
     */
    private boolean loading = true;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MBSLiveListActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new MBSLiveListAdapter(this, mList, R.layout.mbs_live_list_item);
        listView.setAdapter(mAdapter);
        // The tap position indexes mList. The room id is sent as text, and the answer arrives in
        // onReturnLiveRoomInfo.
        listView.setOnItemClickListener((parent, view, position, id) -> mPresenter.getLiveRoomInfo("" + mList.get(position).RoomID));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Asks for the next page only when the last row is on screen, no request is
                // pending and more pages exist. For example, first 15 plus visible 5 reaches total
                // 20; with pageIndex 1 below pageCount 3, the index moves to 2 before the request.
                if (!loading && total > 0 && first + visible >= total && pageIndex < pageCount) {
                    loading = true;
                    pageIndex++;
                    mPresenter.getLiveList();
                }
            }
        });
        setContentView(listView);
        mPresenter = new LiveListContract.PresenterImpl(this);
        mPresenter.getLiveList();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String getPageIndex() {
        return "" + pageIndex;
    }

    @Override
    public String getPageSize() {
        return "" + PAGE_SIZE;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public void onReturnLiveList(LiveListBean data) {
        loading = false;
        // Page 1 replaces the list and later pages append. pageCount changes only when the answer
        // has data.
        if (pageIndex == 1)
            mList.clear();
        if (data != null && data.Data != null) {
            pageCount = data.PageCount;
            mList.addAll(data.Data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnLiveRoomInfo(LiveRoomInfoBean bean) {
        if (bean == null || bean.Data == null)
            return;
        // Status 0 opens the preview, 1 the live player with the room id as group_id, and 2 the
        // replay. Any other status does nothing.
        if (bean.Data.Status == 0) {
            LivePreviewDetailsActivity.launch(this, bean);
        } else if (bean.Data.Status == 1) {
            startActivity(new Intent(this, LivePlayerActivity.class).putExtra("live_room_info", bean)
                    .putExtra("group_id", "" + bean.Data.RoomID));
        } else if (bean.Data.Status == 2) {
            startActivity(new Intent(this, TCVodPlayerActivity.class).putExtra("pusher_name", bean.Data.CusName)
                    .putExtra("pusher_avatar", bean.Data.HEADPICPATH).putExtra("member_count", "" + bean.Data.CommodityNum)
                    .putExtra("room_id", "" + bean.Data.RoomID).putExtra("cover_pic", bean.Data.PrePic));
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void getJsonFailure() {
        // Undoes the increment of a failed next-page request, so the next scroll asks for the same
        // page again. A failure while no page is loading leaves the index alone.
        if (loading && pageIndex > 1)
            pageIndex--;
        loading = false;
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }
}
