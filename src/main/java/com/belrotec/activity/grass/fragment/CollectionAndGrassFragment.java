/*
 * Shows a two-column, paged grid of grass articles for one user, filled by a GrassTypeContract
 * presenter that reads its paging and user parameters back from this fragment's getters. init
 * reads the arguments, registers with EventBus and builds the grid. Swipe-refresh resets
 * mNextRequestPage to 1 and load-more increments it, and onReturnGrassType replaces or appends
 * rows depending on that page number. getJsonFailure rolls the page back after a failed load-more.
 * Tapping the heart sends a like or unlike and, on success, patches the cached row or reloads;
 * like and send-success events from EventBus also reload from page one.
 */
package com.belrotec.activity.grass.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.grass.activity.ArticleOneActivity;
import com.belrotec.activity.grass.adapter.CollectionGrassAdapter;
import com.belrotec.activity.grass.contract.GrassTypeContract;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.activity.grass.event.SendGrassSuccessListener;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.event.growgrass.GrowGrassLikeEvent;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionAndGrassFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener, GrassTypeContract.View{

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CollectionGrassAdapter mListAdapter;

    /**
     * 1-based page number reported through getPageIndex; refresh, load-more, the EventBus handlers
     * and failure rollback all read or write it.
     */
    private int mNextRequestPage = 1;
    /**
     * Fixed page size, sent to the presenter as a string through getPageSize.
     */
    private int pageSize = 20;

    private GrassTypeContract.PresenterImpl mPresenter;
    /**
     * pageType "0" selects GetGrassType in loadData and any other value selects getArtList;
     * together with type it also picks the adapter mode and decides whether a like reloads the
     * list.
     */
    private String pageType;
    private String type;
    private String userCusCode;
    /**
     * Adapter position of the most recently tapped heart, read when the praise result arrives, so
     * only the latest praise request is matched to a row.
     */
    private int mPosition = 0;
    /**
     * Becomes false once the last page has arrived; getJsonFailure then skips the page rollback.
     */
    private boolean mIsMoreData = true;
    /**
     * Isliked value captured at tap time; "1" means the pending request was an unlike.
     */
    private String isLike = "";

    /**
     * Packs the three strings into the fragment arguments, and init reads them back under the same
     * GrassConstant keys.
     */
    public static CollectionAndGrassFragment newInstance(String pageType, String type, String userCusCode){
        CollectionAndGrassFragment fragment = new CollectionAndGrassFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GrassConstant.GRASS_PAGE_TYPE, pageType);
        bundle.putString(GrassConstant.GRASS_TYPE, type);
        bundle.putString(GrassConstant.USER_CUSCODE, userCusCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_collection_grass;
    }

        @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = (SwipeRefreshLayout) findById(rootView,R.id.swipe_grass_list_refresh);
        mRecyclerView = (RecyclerView) findById(rootView,R.id.id_stickynavlayout_innerscrollview);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.c3)
                , getResources().getColor(R.color.c3), getResources().getColor(R.color.c3),
                getResources().getColor(R.color.c3));
        mRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.c8));

        pageType =  getArguments().getString(GrassConstant.GRASS_PAGE_TYPE);
        type =  getArguments().getString(GrassConstant.GRASS_TYPE);

        // Register to receive message event.
        EventBus.getDefault().register(this);

        userCusCode = getArguments().getString(GrassConstant.USER_CUSCODE);

        // Must follow the read of userCusCode, because setRecyclerViewData calls
        // userCusCode.equals and would throw if it were still null.
        setRecyclerViewData();
    }
    @SuppressLint("WrongConstant")
    private View getEmptyView() {
        // Inflated against the RecyclerView's parent for layout parameters, but not attached; the
        // adapter shows it when its data is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) mRecyclerView.getParent(),false);
        TextView textView = (TextView) view.findViewById(R.id.mbs8_baby_manage_tips);
        TextView btnRetry = (TextView) view.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView mTipImg = (ImageView)view.findViewById(R.id.mbs8_baby_manage_iv_girl);
        // Offline: the retry button is shown and routed to onClick, which calls loadData. Online:
        // the retry button is hidden and a plain no-data message is shown.
        if(!Tools.isAccessNetwork(context)){
            btnRetry.setVisibility(View.VISIBLE);
            btnRetry.setOnClickListener(this);
            textView.setText(getString(R.string.baby_no_net_tips));
            btnRetry.setText(R.string.baby_refresh);
            mTipImg.setImageResource(R.drawable.no_network);

        }else{
            btnRetry.setVisibility(View.GONE);
            mTipImg.setImageResource(R.drawable.girl);
            textView.setText("暂无相关数据");
        }
        return view;
    }

    private void setRecyclerViewData(){
        // Starts empty; rows only arrive through onReturnGrassType.
        List<CollectOrGrassListBean.CollectOrGrassBean> mBeas = new ArrayList<CollectOrGrassListBean.CollectOrGrassBean>() ;
        final GridLayoutManager layoutManager = new GridLayoutManager(context,2
                , GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.c3)
                , getResources().getColor(R.color.c3), getResources().getColor(R.color.c3),
                getResources().getColor(R.color.c3));
        mRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.c8));
        // Adapter mode 0 is used only when the viewed account is the logged-in one, pageType is
        // "1" and type is "0"; every other combination uses mode 1.
        if(userCusCode.equals(Tools.getCuscode(context)) && "1".equals(pageType)&&"0".equals(type)){
            mListAdapter = new CollectionGrassAdapter(context,mBeas,0);

        }else{
            mListAdapter = new CollectionGrassAdapter(context,mBeas,1);
        }
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(this);
        mListAdapter.setOnItemClickListener(this);
        mListAdapter.setEmptyView(getEmptyView());
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Refresh and load-more listeners are attached before the first loadData, so the first
        // result can already drive the load-more state.
        setRefresh();

        initLoadMoreView();
        loadData();
    }

    private void setRefresh() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting to page 1 makes onReturnGrassType replace the list rather than append,
                // and lets it stop the spinner.
                mNextRequestPage = 1;
                loadData();

            }

        });
    }

    private void initLoadMoreView() {
        // The data list was just created empty, so the preload threshold is 0 here.
        mListAdapter.setPreLoadNumber(mListAdapter.getData().size());
        mListAdapter.setEnableLoadMore(true);

        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented inside the delayed runnable, so getPageIndex reports the
                // new page only once the 1000 ms delay has passed and the request is sent.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mNextRequestPage ++ ;
                        loadData();

                    }
                },1000);
            }
        }, mRecyclerView);
        mListAdapter.disableLoadMoreIfNotFullPage();

    }

    private void loadData() {
        // The presenter is created on the first load and reused; onItemChildClick relies on that
        // first load having run during init.
        if(mPresenter==null){
            mPresenter = new GrassTypeContract.PresenterImpl(this);
        }
        // "0".equals guards against null, so a missing pageType falls through to getArtList.
        if("0".equals(pageType)){
            mPresenter.GetGrassType();
        }else{
            mPresenter.getArtList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mbs8_baby_manage_refresh:
                // Retries with the current mNextRequestPage rather than resetting it to 1.
                loadData();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Offline taps only show a toast; no screen opens.
        if(!Tools.isAccessNetwork(context)){
            Toast.makeText(context, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
            return;
        }
        CollectOrGrassListBean.CollectOrGrassBean item = (CollectOrGrassListBean.CollectOrGrassBean) adapter.getItem(position);
        if(adapter != null) {
            //自己来查看跳转
            if(userCusCode.equals(Tools.getCuscode(context) )){
                //审核状态返回结果
                if("1".equals(item.Examinestatus)){
                    //已通过
                    ArticleOneActivity.launch(context,item.Gaid);
                }else{
                    alertExamineDialog(item.Examinenote,context);
                }
            }else{
                ArticleOneActivity.launch(context,item.Gaid);
            }


        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(!Tools.isAccessNetwork(context)){
            Toast.makeText(context, "没有网络，请确认已经连接网络!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the heart child view is handled. The position and the current like state are stored
        // so that onReturnSendPraiseResult knows which row changed and in which direction: "1" is
        // sent to unlike a liked item and "0" to like an unliked one.
        if(view.getId() == R.id.iv_grass_home_item_heart){
            //点赞
            mPosition = position ;
            CollectOrGrassListBean.CollectOrGrassBean item = (CollectOrGrassListBean.CollectOrGrassBean) adapter.getItem(position);
            isLike = item.Isliked ;
            if("1".equals(item.Isliked)){
                //取消点赞
                mPresenter.SendPraise("1",item.Gaid);
            }else{
                mPresenter.SendPraise("0",item.Gaid);
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendGrassSuccessListener(SendGrassSuccessListener event){
        if(event.getGrassSuccess()){
             mNextRequestPage = 1;
             loadData();
        }

    }

    public void alertExamineDialog(String text, final Context context){

        // When offline, the network message replaces the review note; the single confirm button
        // just dismisses the dialog.
        if(!Tools.isAccessNetwork(context)){
            text = "网络断开，请检查网络" ;
        }
        final MyAlertDialog alertDialog = new MyAlertDialog(context);
        alertDialog.setMessage(text);
        alertDialog.setPositiveButton("确定", view -> alertDialog.dismiss());
        alertDialog.hiddenCloseImg();
        alertDialog.hiddenCancel();
        alertDialog.setOnKeyFinishActivityListener();
        alertDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GrowGrassLikeEvent(GrowGrassLikeEvent event){
        if(!StringUtils.isEmpty(event.gAID)){
            mNextRequestPage = 1;
            loadData();
        }
    }

    @Override
    public Context getContexts() {
        return context;
    }

    @Override
    public String getusercuscode() {
        return userCusCode;
    }

    @Override
    public String getlogincuscode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String gettype() {
        return type;
    }

    /**
     * Converts the page number to a string, for example page 3 becomes "3".
     */
    @Override
    public String getPageIndex() {
        return mNextRequestPage+"";
    }

    @Override
    public String getPageSize() {
        return pageSize+"";
    }

    @Override
    public void onReturnGrassType(CollectOrGrassListBean bean) {
        // Non-empty data appends when the page is above 1 and replaces on page 1. Against
        // PageCount 3, page 3 ends load-more and sets mIsMoreData false, while page 2 completes it
        // and keeps mIsMoreData true.
        if(bean!=null && bean.Data!=null && bean.Data.size()>0){
            List<CollectOrGrassListBean.CollectOrGrassBean> listBeans = bean.Data ;
            int countSize = bean.PageCount ;
            if(mNextRequestPage > 1){
                //添加分页
                mListAdapter.addData(listBeans);
            }else{
                mListAdapter.setNewData(listBeans);
            }
            if(mNextRequestPage >= countSize ){
                mListAdapter.loadMoreEnd();//到了最后一页，不再自动加载更多
                mIsMoreData = false ;
            }else{
                mListAdapter.loadMoreComplete();
                mIsMoreData = true ;
            }
        }else{
            // A null or empty result clears the list and resets the empty view only on page 1. On
            // later pages the list and mIsMoreData are left unchanged.
            if(mNextRequestPage == 1){
                mListAdapter.setNewData(new ArrayList<>());
                mListAdapter.setEmptyView(getEmptyView());
            }
        }

        // mIsMoreData stays false until a later result shows more pages, so load-more stays ended
        // until then.
        if(!mIsMoreData){
            mListAdapter.loadMoreEnd();
        }
        //保证只有下拉时，才reset
        if(mNextRequestPage == 1){
            // The spinner is stopped only for page-1 results, which come from refreshes and
            // reloads.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

    }

    @Override
    public void getJsonFailure() {
        // The toast appears on every failure, whether it came from a refresh or from load-more.
        ToastUtil.shortAlert(context,context.getResources().getString(R.string.mbs8_check_network_retry_hint));
        // 下拉刷新中，才reset
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // After the last page has arrived, a failure leaves the page number alone.
        if(!mIsMoreData){
            return ;
        }
        //加载更多失败时，需要把页码减回去
        if(mNextRequestPage > 1 ){
            // Example: a load-more to page 3 fails, the page drops back to 2, and loadMoreFail
            // offers a retry that increments it to 3 again.
            mNextRequestPage -- ;
            mListAdapter.loadMoreFail();
        }
    }

    @Override
    public void onReturnSendPraiseResult(AttentionOrCancelBean bean) {
        // Only Code "1" counts as success; any other code, or a null bean, changes nothing and
        // shows no toast.
        if(Tools.isNotNull(bean) && Tools.isNotNull(bean.Code)){
            if("1".equals(bean.Code)){
                //请求成功
                if("1".equals(isLike)){
                    //取消点赞
                    mListAdapter.getData().get(mPosition).Isliked = "0";
                    // For an unlike, a count of "5" becomes "4" and a count of "0" stays. A count
                    // that does not parse as a number is logged and left unchanged.
                    try{
                        //点赞数为0时不再减，避免出现负数
                        if(!"0".equals(mListAdapter.getData().get(mPosition).Likecount)){
                            mListAdapter.getData().get(mPosition).Likecount = "" + (Long.valueOf(mListAdapter.getData().get(mPosition).Likecount) - 1);
                        }
                    }catch (Exception e){
                        LogUtils.e(e);
                    }


                    // The posted event carries the item's Gaid and the new like state, false here
                    // and true in the like branch.
                    EventBus.getDefault().post(new GrowGrassLikeEvent(mListAdapter.getData().get(mPosition).Gaid,false));
                    ToastUtil.shortAlert(context,"取消点赞成功");
                }else{
                    mListAdapter.getData().get(mPosition).Isliked = "1";
                    try{
                        // For a like, "5" becomes "6"; a count that does not parse is logged and
                        // kept.
                        mListAdapter.getData().get(mPosition).Likecount = "" + (Long.valueOf(mListAdapter.getData().get(mPosition).Likecount) + 1);
                    }catch (Exception e){
                        LogUtils.e(e);
                    }

                    EventBus.getDefault().post(new GrowGrassLikeEvent(mListAdapter.getData().get(mPosition).Gaid,true));
                    ToastUtil.shortAlert(context,"点赞成功");
                }

                // When pageType is "1" and type is "2", the whole list is reloaded from page one.
                // Otherwise only the changed cell is redrawn, with payload 1.
                if("1".equals(pageType) && "2".equals(type)){
                    mNextRequestPage = 1;
                    loadData();
                }else{
                    mListAdapter.notifyItemChanged(mPosition,1);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
