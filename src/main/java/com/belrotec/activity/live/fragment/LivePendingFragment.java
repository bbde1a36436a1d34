/*
 * Shows the customer's rooms that `getStatus` marks "0" in a paged list of 20 per request, with
 * pull-to-refresh and scroll-triggered load-more. `mNextRequestPage` and `mIsMoreData` carry the
 * paging state between `loadData`, the refresh, load-more, event and result handlers, and the
 * `onReturnRoomList`/`getJsonFailure` callbacks. `loadData` passes no arguments; the page, page
 * size, status and customer code are exposed through this view's getters instead. Tapping an item
 * can start a broadcast, edit its goods or open a local trial. Starting a broadcast either logs in
 * to the IM service and registers the device ID first, or calls `startLive` directly; a true
 * result opens `LivePublisherActivity` in live mode, and its result ends the room and reloads the
 * list.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.live.activity.EditorShopActivity;
import com.belrotec.activity.live.activity.LivePublisherActivity;
import com.belrotec.activity.live.adapter.LivePendingAdapter;
import com.belrotec.activity.live.contract.GuidContract;
import com.belrotec.activity.live.contract.LiveRoomListContract;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.activity.live.event.SaveShopSuccessEvent;
import com.belrotec.activity.live.event.ZBLoginStatusListener;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.tencent.imsdk.core.IMContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LivePendingFragment extends BaseFragment  implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener , LiveRoomListContract.View, GuidContract.View {

    /**
     * 延迟加载显示时间
     */
    public final static int DELAY_TIME = 3000;
    private LiveRoomListContract.PresenterImpl mPresenter;
    private DelayProgressDialog mProgressDialog;
    private LivePendingAdapter mListAdapter;
    /**
     * Item from the most recent child click. Later asynchronous callbacks
     * (`onSavaGuidReturnSuccess`, `onReturnStartLive`) read this field, so they act on whichever
     * item was tapped last.
     */
    private LiveListBean.LiveList bean;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * 1-based page index for the next request. Refresh, a successful shop save and the end of a
     * broadcast reset it to 1; load-more increments it; a failed load-more decrements it again.
     */
    private int mNextRequestPage = 1;
    private int pageSize = 20;
    /**
     * Cleared once a response reaches `PageCount`. While it is false, every list response ends
     * load-more.
     */
    private boolean mIsMoreData = true;
    /**
     * Set only when start-live returns `Data` true and cleared when end-live does.
     * `onActivityResult` ends the room only while it is true.
     */
    private boolean mIsBeginLive = false;//控制点结束直播关闭回调问题

    private FragmentActivity activity;

    @SuppressLint("ValidFragment")
    public static LivePendingFragment newInstance() {
        LivePendingFragment fragment = new LivePendingFragment();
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

    @Override
    protected void initCreate() {
        super.initCreate();
        EventBus.getDefault().register(this);
        // The `EventBus` registration here is paired with the unregister in `onDestroy`, so the
        // `@Subscribe` methods only fire between the two.
        guidContractPresenter = new GuidContract.PresenterImpl(this);
    }

    @SuppressLint("WrongConstant")
    private View getEmptyView() {
        // Inflated against the `RecyclerView`'s parent for layout params but not attached; the
        // adapter hosts it as its empty view.
        View baby_empty_view = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mbs8_baby_manage_tips = (TextView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_tips);
        TextView mbs8_baby_manage_refresh = (TextView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView mbs8_baby_manage_iv_girl = (ImageView) baby_empty_view.findViewById(R.id.mbs8_baby_manage_iv_girl);
        // The connectivity check runs each time the view is built. The offline variant shows a
        // refresh prompt, and the online variant shows the "no data" text.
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
        // The adapter starts empty, so `initLoadMoreView` reads a data size of 0 and the first
        // rows come from `loadData` below.
        ArrayList<LiveListBean.LiveList> arrayList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mListAdapter = new LivePendingAdapter(context, arrayList);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(this);
        mListAdapter.setEmptyView(getEmptyView());
        // Refresh and load-more listeners are attached before the first `loadData`, so the first
        // response can already end or complete load-more.
        setRefresh();
        initLoadMoreView();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `END_PLAY` (120) is the request code `startLivePlayer` uses. Only result code 200 from
        // that screen ends a room.
        if (requestCode == END_PLAY && resultCode == 200) {
            if (data != null && mIsBeginLive) {
                String roomId = data.getStringExtra("room_id");
                // `EndLive` and the page-1 reload are sent back to back. The list request does not
                // wait for the end-live response.
                mPresenter.EndLive(roomId, Tools.getCuscode(context));
                mNextRequestPage = 1;
                mIsMoreData = true;
                loadData();
            }
        }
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
        // The preload count is the adapter's data size, which is still 0 because the adapter was
        // just created empty.
        mListAdapter.setPreLoadNumber(mListAdapter.getData().size());
        mListAdapter.setEnableLoadMore(true);
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented inside the delayed runnable, 1 second after the adapter
                // asks for more, and not at the moment of the request.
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
        // Saved before the switch so the start-live chain, which finishes in later callbacks, can
        // find the tapped room.
        bean = (LiveListBean.LiveList)adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_live_start:  // 开始直播
                if (adapter.getItem(position) != null) {
                    if (!StringUtils.isFastDoubleClick()){
                        // If the IM user is logged out, `loginTencentIM` starts a chain of login,
                        // then device-ID registration, then `startLive` in
                        // `onSavaGuidReturnSuccess`. Otherwise `startLive` is called at once with
                        // the room ID as a string in the first and third arguments.
                        if( !IMContext.getInstance().getUser(Tools.getLiveUserId(getActivity())).isLoggedIn()){
                            loginTencentIM();
                        }else {
                            mPresenter.startLive(""+bean.RoomID, bean.AnchorCusCode, ""+bean.RoomID);
                        }
                    }
                }
                break;
            case R.id.ll_live_shop_edit://商品编辑
                // A room whose `Status` is 1 cannot have its goods edited; the user gets a toast
                // instead.
                if(bean.Status !=1){
                    EditorShopActivity.launch(context, ""+bean.RoomID);
                }else {
                    ToastUtil.alert(getContexts(),getString(R.string.living_edit_goods_false));
                }
                break;
            case R.id.ll_live_trial://本地试播
                if (!StringUtils.isFastDoubleClick()){
                    // `live_type` 0 opens the publisher for a trial; `onReturnStartLive` uses 1
                    // for a real broadcast.
                    startLivePlayer(bean,0);
                }
                break;
        }
    }

    /**
     * description ：开启直播预览界面
     *
     **/
    private void startLivePlayer(LiveListBean.LiveList bean, int live_type){
        //直播预览时所需信息
        Intent intent = new Intent(context,LivePublisherActivity.class);
        intent.putExtra("room_title",  bean.Title);
        intent.putExtra("user_id",  TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick",  bean.RealName);
        // Falls back to `TCUserMgr`'s head picture when the item has none.
        intent.putExtra("user_headpic", bean.HEADPICPATH == null?TCUserMgr.getInstance().getHeadPic():bean.HEADPICPATH );
        intent.putExtra("cover_pic",  bean.PrePic);
        intent.putExtra("AnchorCusCode",  bean.AnchorCusCode);
        intent.putExtra("room_id", ""+bean.RoomID);
        //记录视频参数
        intent.putExtra("bitrate", 1200);
        intent.putExtra("online_person", ""+bean.OnlineNum);
        intent.putExtra("like_number", ""+bean.LikeNum);
        intent.putExtra("shop_num", ""+bean.CommodityNum);
        //传递推流地址
        if(!com.belrotec.utils.StringUtils.isEmpty(bean.PushflowUrl)) {
            if(live_type == 1){//开直播
                // For `live_type` 1 the suffix `"&record=mp4&record_interval=7200"` is appended to
                // the push URL; trials get the URL unchanged.
                intent.putExtra("publish_url", bean.PushflowUrl+ "&record=mp4&record_interval=7200");
            }else {
                intent.putExtra("publish_url", bean.PushflowUrl);
            }
        }else{
            ToastUtil.shortAlert(context,"推流地址不存在");
        }
        intent.putExtra("live_type", live_type);
        // The result comes back in `onActivityResult` under `END_PLAY`.
        startActivityForResult(intent, END_PLAY);
    }

    @Override
    public Context getContexts() {
        return context;
    }

    @Override
    public void showLoading(long delay) {
        // Created lazily on first use and reused for every later `showLoading`.
        if (mProgressDialog == null){
            mProgressDialog = DelayProgressDialog.getInstance(activity);
        }
        mProgressDialog.show(delay);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String getStatus() {
        // This list asks for status "0"; `LiveSowingFragment` asks for "1".
        return "0";
    }


    @Override
    public String getPageIndex() {
        // For example, the first load sends "1", and after two successful load-mores it sends "3".
        return mNextRequestPage+"";
    }

    @Override
    public String getPageSize() {
        return pageSize+"";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SaveShopSuccessEvent(SaveShopSuccessEvent event) {
        // On a successful save, the list is reloaded from page 1 so edited goods counts show up.
        if(event.getisSaveSuccess()){
            mNextRequestPage = 1;
            mIsMoreData = true;
            loadData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZBLoginStatusListener(ZBLoginStatusListener event) {
        event.getisLoginStatus();
    }

    public void alertLiveLoginDialog(Context context){
        MyAlertDialog alertDialog = new MyAlertDialog(context);
        alertDialog.setMessage("您在其他设备已经登录直播~");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginTencentIM();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * description ：直播列表返回成功
     * param : bean 实体对象
     **/
    @Override
    public void onReturnRoomList(LiveListBean bean) {
        // A non-empty page replaces the rows when it is page 1 and appends them otherwise. For
        // example, with `PageCount` 3, page 3 calls `loadMoreEnd` and clears `mIsMoreData`, while
        // page 2 calls `loadMoreComplete`.
        if(bean != null && bean.Data != null && bean.Data.size()>0) {
            List<LiveListBean.LiveList> beanList = bean.Data;
            int pageCount = bean.PageCount;
            if(mNextRequestPage > 1) {
                mListAdapter.addData(beanList);
            }else{
                mListAdapter.setNewData(beanList);
            }
            if (mNextRequestPage >= pageCount) {
                mListAdapter.loadMoreEnd();
                mIsMoreData = false;
            }else {
                mListAdapter.loadMoreComplete();
            }
        }else {
            // An empty page 1 clears the rows and rebuilds the empty view, so the network check
            // runs again. An empty later page changes no rows.
            if (mNextRequestPage == 1){
                mListAdapter.setNewData(new ArrayList<LiveListBean.LiveList>());
                mListAdapter.setEmptyView(getEmptyView());
            }
        }
        if (!mIsMoreData) {
            mListAdapter.loadMoreEnd();
        }
        // The refresh spinner is stopped only by page-1 responses, since only refresh and reloads
        // request page 1.
        if (mNextRequestPage == 1 && mRefreshLayout != null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onSaveGuidFailure() {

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
        // Rolls back the page so the next load-more asks for the same page again. For example, if
        // page 3 fails, the index returns to 2 and the next load-more raises it to 3. A failed
        // page-1 request only stops the spinner.
        if (mIsMoreData && mNextRequestPage > 1){
            mNextRequestPage--;
            mListAdapter.loadMoreFail();
        }
    }

    /**
     * description ：返回设备标识，与本机标识一致时重新登录
     */
    @Override
    public void onReturnGuid(String Guid) {
        // A non-empty GUID equal to this device's custom ID triggers a toast and a fresh login
        // through `loginAgain`.
        if(!TextUtils.isEmpty(Guid) &&
                Guid.equals(Tools.getCustomDeviceId(getActivity()))){
            ToastUtil.alert(getContexts(),"网络异常，正在尝试重新登录");
            loginAgain();
        }
    }

    @Override
    public void onSavaGuidReturnSuccess(boolean data) {
        if(data){
            if (mPresenter != null){
                // Continues the start-live chain after the device ID has been saved, using the
                // room from the last tap.
                mPresenter.startLive(""+bean.RoomID, bean.AnchorCusCode, ""+bean.RoomID);
            }
        }
    }

    @Override
    public void onReturnStartLive(CancelOrderBean bean) {
        // Only a true `Data` marks the broadcast as begun and opens the publisher in live mode
        // (`live_type` 1).
        if(bean.Data){
            mIsBeginLive = true;
            startLivePlayer(this.bean,1);
        }
    }

    @Override
    public void onReturnEndLive(CancelOrderBean bean) {
        if(bean.Data){
            mIsBeginLive = false;
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void loginAgain(){
        // Each attempt shows the progress dialog again. `onSuccess` and the final failure dismiss
        // it through `Tools.ablishDialog`.
        Tools.dialog(getActivity());
        ToastUtil.alert(getActivity(),"loginAgain1");
        UserLoginActivity.checkLogin(getActivity(), Tools.getLiveUserId(getActivity()), Tools.getLiveUserPassword(getActivity()), new UserLoginActivity.OnLiveLoginListener() {
            @Override
            public void onSuccess(JSONObject loginResultBean) {
                Tools.ablishDialog();
                liveLoginAgainTimes = 0;
                LogUtils.d("success");
                if(guidContractPresenter != null) {
                    // After a successful login the device ID is registered for the customer, so
                    // the same saved-GUID path as in `loginTencentIM` follows.
                    guidContractPresenter.SetPhoneGuid(Tools.getCuscode(getActivity()), Tools.getCustomDeviceId(getActivity()));
                }
            }
            @Override
            public void onFail(int i, String s) {
                // Counts consecutive failures, giving 3 attempts in all: failures 1 and 2 retry,
                // and failure 3 stops, dismisses the dialog and resets the counter to 0.
                liveLoginAgainTimes ++;
                if(liveLoginAgainTimes < 3){
                    loginAgain();
                    LogUtils.d("loginAgain"+ (liveLoginAgainTimes + 1));
                }else {
                    Tools.ablishDialog();
                    liveLoginAgainTimes = 0;
                    LogUtils.d(s);
                }
            }
        });
    }
    private void loginTencentIM() {
        // Login is attempted only when a live user code is stored. Without one, tapping start
        // while logged out does nothing further.
        if( !TextUtils.isEmpty(Tools.getLiveUserCode(getActivity())) ) {
            UserLoginActivity.checkLogin(getActivity(), Tools.getLiveUserId(getActivity()), Tools.getLiveUserPassword(getActivity()), new UserLoginActivity.OnLiveLoginListener() {
                @Override
                public void onSuccess(JSONObject loginResultBean) {
                    if(guidContractPresenter != null) {
                        // Login success is followed by device-ID registration, whose true result
                        // reaches `onSavaGuidReturnSuccess` and starts the live.
                        guidContractPresenter.SetPhoneGuid(Tools.getCuscode(getActivity()), Tools.getCustomDeviceId(getActivity()));
                    }
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
    }

    private GuidContract.PresenterImpl guidContractPresenter;
    /**
     * Request code shared by `startLivePlayer` and `onActivityResult`.
     */
    private final int END_PLAY = 120;//这个变量用于控制开始直播，获取code返回
    /**
     * Retry counter for `loginAgain`; it returns to 0 after success or after the third failure.
     */
    private int liveLoginAgainTimes = 0;
}
