/*
 * Shows the customer's rooms that `getStatus` marks "1" in a paged list of 20 per request, with
 * pull-to-refresh and scroll-triggered load-more driven by `mNextRequestPage` and `mIsMoreData`.
 * `loadData` passes no arguments; the presenter's inputs are exposed through this view's getters,
 * and results come back in `onReturnRoomList` or `getJsonFailure`. Tapping an item's playback
 * control opens `TCVodPlayerActivity` with that room's details. Once the first page has arrived,
 * each `onResume` reloads the list from page 1.
 */
package com.belrotec.activity.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.live.activity.TCVodPlayerActivity;
import com.belrotec.activity.live.adapter.LiveSowingAdapter;
import com.belrotec.activity.live.contract.LiveRoomListContract;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LiveSowingFragment extends BaseFragment  implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener , LiveRoomListContract.View {

    /**
     * 延迟加载显示时间
     */
    public final static int DELAY_TIME = 3000;

    private LiveRoomListContract.PresenterImpl mPresenter;
    private DelayProgressDialog mProgressDialog;
    private LiveSowingAdapter mListAdapter;
    /**
     * Holds the item whose playback was opened last.
     */
    private LiveListBean.LiveList bean;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private int mNextRequestPage = 1;
    private int pageSize = 20;
    /**
     * Cleared once a response reaches `PageCount`. While it is false, every list response ends
     * load-more.
     */
    private boolean mIsMoreData = true;
    /**
     * Stays true until a non-empty page-1 response arrives. `onResume` skips its reload while it
     * is true, so the request made from `init` is not duplicated.
     */
    private boolean mIsFirstLoading = true;

    private FragmentActivity activity;

    @SuppressLint("ValidFragment")
    public static LiveSowingFragment newInstance() {
        LiveSowingFragment fragment = new LiveSowingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = (SwipeRefreshLayout) findById(view, R.id.swipe_live_list_refresh);
        mRecyclerView  = (RecyclerView) findById(view, R.id.lv_live_list);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.c3),getResources().getColor(R.color.c3),getResources().getColor(R.color.c3),getResources().getColor(R.color.c3));
        mRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.c8));
        activity = getActivity();
        mPresenter = new LiveRoomListContract.PresenterImpl(this);
        setRecyclerViewData();
    }



    private View getEmptyView() {
        // Inflated against the `RecyclerView`'s parent for layout params but not attached. The
        // network check at build time picks the offline refresh prompt or the "no data" text.
        View baby_empty_view = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mbs8_baby_manage_tips = (TextView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_tips);
        TextView mbs8_baby_manage_refresh = (TextView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView mbs8_baby_manage_iv_girl = (ImageView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_iv_girl);
        if (!Tools.isAccessNetwork(context)) {
            mbs8_baby_manage_refresh.setVisibility(View.VISIBLE);
            mbs8_baby_manage_refresh.setOnClickListener(this);
            mbs8_baby_manage_tips.setText(getString(R.string.baby_no_net_tips));
            mbs8_baby_manage_refresh.setText(R.string.baby_refresh);
            mbs8_baby_manage_iv_girl.setImageResource(R.drawable.no_network);
        } else {
            mbs8_baby_manage_refresh.setVisibility(View.GONE);
            mbs8_baby_manage_iv_girl.setImageResource(R.drawable.girl);
            mbs8_baby_manage_tips.setText("暂无相关数据");
        }
        return baby_empty_view;
    }

    /**
     * 设置recyclerView
     */
    private void setRecyclerViewData() {
        // The adapter starts empty, so the preload count set in `initLoadMoreView` is 0.
        ArrayList<LiveListBean.LiveList> arrayList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mListAdapter = new LiveSowingAdapter(context, arrayList);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(this);
        mListAdapter.setEmptyView(getEmptyView());
        setRefresh();
        initLoadMoreView();
        loadData();
    }

    /**
     * description ：设置刷新属性
     */
    private void setRefresh() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNextRequestPage = 1;
                mIsMoreData = true;
                loadData();
            }
        });
    }

    /**
     * description ：初始化加载数据属性
     */
    private void initLoadMoreView() {
        // The preload count is read from the still-empty adapter, so it is 0.
        mListAdapter.setPreLoadNumber(mListAdapter.getData().size());
        mListAdapter.setEnableLoadMore(true);
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented inside the runnable, 1 second after the adapter asks for
                // more.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNextRequestPage++;
                        loadData();
                    }
                }, 1000);
            }
        }, mRecyclerView);
        // Turns load-more off when the rows present do not fill the screen.
        mListAdapter.disableLoadMoreIfNotFullPage();
    }

    private void loadData() {
        mPresenter.getRoomList();
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.ll_live_playback://观看回放
                // Only the playback control is handled; taps on other child views fall through the
                // switch.
                bean =  (LiveListBean.LiveList)adapter.getItem(position);
                Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
                //回放列表中的信息
                intent.putExtra("pusher_name",  bean.CusName);
                intent.putExtra("pusher_avatar",  bean.HEADPICPATH);
                // The `"member_count"` extra carries the item's `CommodityNum`.
                intent.putExtra("member_count",  ""+bean.CommodityNum);
                intent.putExtra("room_id",  ""+bean.RoomID);
                intent.putExtra("cover_pic",  bean.PrePic);
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    public Context getContexts() {
        return context;
    }

    @Override
    public void showLoading(long delay) {
        if (mProgressDialog == null){
            mProgressDialog = DelayProgressDialog.getInstance(activity);
        }
        mProgressDialog.show(delay);
    }

    public void showProgress() {

    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    public void hideProgress() {

    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String getStatus() {
        // This list asks for status "1"; `LivePendingFragment` asks for "0".
        return "1";
    }


    @Override
    public String getPageIndex() {
        // For example, the first load sends "1", and after two load-mores it sends "3".
        return mNextRequestPage+"";
    }

    @Override
    public String getPageSize() {
        return pageSize+"";
    }



    /**
     * description ：直播列表返回成功
     * param : bean 实体对象
     **/
    @Override
    public void onReturnRoomList(LiveListBean bean) {
        // A non-empty page replaces the rows when it is page 1 and appends them otherwise. An
        // empty or null response leaves the rows as they are, even on page 1.
        if(bean != null && bean.Data != null && bean.Data.size()>0) {
            List<LiveListBean.LiveList> beanList = bean.Data;
            int pageCount = bean.PageCount;
            if(mNextRequestPage > 1) {
                mListAdapter.addData(beanList);
            }else{
                // The first non-empty page 1 enables the reload in `onResume`.
                mIsFirstLoading = false;
                mListAdapter.setNewData(beanList);
            }
            // For example, with `PageCount` 2, page 2 ends load-more and clears `mIsMoreData`,
            // while page 1 completes it so scrolling can ask for page 2.
            if (mNextRequestPage >= pageCount) {
                mListAdapter.loadMoreEnd();
                mIsMoreData = false;
            }else {
                mListAdapter.loadMoreComplete();
            }
        }
        if (!mIsMoreData) {
            mListAdapter.loadMoreEnd();
        }
        // The refresh spinner is stopped only by page-1 responses.
        if (mNextRequestPage == 1 && mRefreshLayout != null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * description ：直播列表返回失败
     */
    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(context,context.getResources().getString(R.string.mbs8_check_network_retry_hint));
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Rolls back the page so the next load-more retries it. For example, if page 3 fails, the
        // index returns to 2 and the next load-more raises it to 3.
        if (mIsMoreData && mNextRequestPage > 1){
            mNextRequestPage--;
            mListAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the list from the first page.
        if(!mIsFirstLoading) {// 防止重复加载
            mNextRequestPage = 1;
            mIsMoreData = true;
            loadData();
        }
    }

    /**
     * The start-live and end-live callbacks of the shared contract take no action in this list.
     */
    @Override
    public void onReturnStartLive(CancelOrderBean bean) {

    }

    @Override
    public void onReturnEndLive(CancelOrderBean bean) {

    }
}
