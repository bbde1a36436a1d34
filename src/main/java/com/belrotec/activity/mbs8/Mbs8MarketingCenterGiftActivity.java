/*
 * Shows a paged, pull-to-refresh list of the shop's gift promotions and lets the user stop, delete
 * or share each one. Requests go through a presenter built in onCreate. It answers through the
 * view callbacks (onSuccess, onStopActivity, onDeleteActivity, onGetShareInfo, onFailure), and
 * each of these dismisses the progress dialog and ends the refresh animation. Row buttons reach
 * onGiftClick through FullGiftAdapter, which stores the tapped position and row view in fields
 * that the confirm dialog, the share path and the stop callback read later. A successful stop or
 * delete reloads the list from page 1.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8MarketingCenterGiftContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.activity.mbs8.listener.GiftClickListener;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.FullGift;
import com.belrotec.android.entity.mbs8.ShareInfo;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.ShareUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销中心-->满就送
 */
public class Mbs8MarketingCenterGiftActivity extends BaseActivity implements View.OnClickListener,
        Mbs8MarketingCenterGiftContract.Mbs8MarketingCenterGiftView, GiftClickListener, DialogInterface.OnClickListener {
    private ImageView mIVBack;
    private TextView mTitleView;
    private PullToRefreshListView mListView;
    private TextView mTVCreate;
    private FullGiftAdapter mAdapter;
    private MyProgressDialog mDialog;
    private List<FullGift.Data> mDatas;
    private Mbs8MarketingCenterGiftContract.Mbs8MarketingCenterGiftPresenter mPresenter;
    /**
     * Set after the first search in onResume so that coming back to this screen does not reload.
     * Later reloads come only from pull-down, a created gift, a stop or a delete.
     */
    private boolean isLoad;

    /**
     * Cached share template, loaded after each page-1 result or on demand when a share is tapped
     * before it exists.
     */
    private ShareInfo mShareInfo=null;
    /**
     * True while a share tap is waiting for the template, so onGetShareInfo knows to share right
     * away instead of only caching it.
     */
    private boolean mGetShareInfo=false;
    private String mShareType="14";

    /**
     * One-based page to request, read by the presenter through getPageIndex. mPageCount holds the
     * page total from the last successful response.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private int mPageCount = 1;
    /**
     * Position and view of the last tapped row, recorded by onGiftClick. The value -1 means no row
     * has been tapped yet.
     */
    private int mSelectedPosition=-1;
    private View mSelectedView=null;
    private AlertDialog mAlertDialog;
    /**
     * Tells the shared confirm dialog which action to run: 0 stops the promotion and 1 deletes it.
     */
    private int mClickType=0;

    public static void launch(Activity pActivity) {
        Intent intent = new Intent(pActivity, Mbs8MarketingCenterGiftActivity.class);
        pActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_marketing_center_gift);

        initView(savedInstanceState);
        initData();

        // The presenter is created after initData. The first search runs in onResume, which
        // follows onCreate, so the presenter and mDialog both exist by then.
        mPresenter = new Mbs8MarketingCenterGiftContract.Mbs8MarketingCenterGiftPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = findById(R.id.top_bar_iv_back);
        mTitleView = findById(R.id.top_bar_tv_title);
        mListView = findById(R.id.id_lv_gift);
        mTVCreate=findById(R.id.id_tv_create_gift);
    }

    /**
     * Shows the blocking dialog before the request. The presenter pulls paging and the shop code
     * back through the getters below, and the result arrives in onSuccess or onFailure.
     */
    private void search() {
        // 搜索数据
        mDialog.show();
        mPresenter.search();
    }

    private void initData() {
        mTitleView.setText("满就送");

        mIVBack.setOnClickListener(this);
        mTVCreate.setOnClickListener(this);
        View emptyView= LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty,mListView,false);
        mListView.setEmptyView(emptyView);

        Tools.setLoadingLayoutLabel(mListView);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉加载 下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1 so that onSuccess clears the old rows instead of appending.
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent. The dialog shows briefly, then after one
                // second onFailure hides it, ends the pull animation and toasts the end-of-list
                // message. For example, with PageCount 3, index 2 becomes 3 and searches, while
                // index 3 only toasts.
                if (mPageIndex == mPageCount) {
                    mDialog.show();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                } else {
                    mPageIndex = mPageIndex + 1;
                    search();
                }
            }
        });

        // 初始化adapter
        mDatas = new ArrayList();
        mAdapter = new FullGiftAdapter(mDatas, this);
        mListView.setAdapter(mAdapter);

        // The dialog must exist before onResume triggers the first search, which shows it.
        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);

        // One dialog serves both stop and delete. onGiftClick sets its message, and this activity
        // handles both buttons in onClick(DialogInterface, int).
        mAlertDialog=new AlertDialog.Builder(this)
                .setPositiveButton("是",this)
                .setNegativeButton("否",this)
                .create();
        mAlertDialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gift was created, so reload from page 1 to include it.
        if(requestCode==Mbs8MarketingCenterCreateGiftActivity.REQUEST_CODE&&resultCode==RESULT_OK){
            mPageIndex=1;
            search();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.id_tv_create_gift:
                startActivityForResult(new Intent(this, Mbs8MarketingCenterCreateGiftActivity.class),
                        Mbs8MarketingCenterCreateGiftActivity.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the row chosen in onGiftClick. Only the positive button acts, and the negative one
        // just closes the dialog.
        FullGift.Data data=mDatas.get(mSelectedPosition);
        if(which== DialogInterface.BUTTON_POSITIVE){
            switch (mClickType){
                case 0:
                    mDialog.show();
                    mPresenter.stop(data.PrmCode);
                    break;
                case 1:
                    mDialog.show();
                    mPresenter.delete(data.PrmCode);
                    break;
                default:break;
            }
        }
    }

    @Override
    public String getShopCode() {
        // The shop code comes from StoreHomeMainActivity's static accessor, not from this screen's
        // state.
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public String getPrmCode(){
        // Gives the presenter the code of the last tapped row.
        return mDatas.get(mSelectedPosition).PrmCode;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public void onSuccess(FullGift pData) {
        // The page count is taken from every response, so the pull-up check uses the total from
        // the latest page.
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        // 刷新UI
        mPageCount = pData.PageCount;
        // A page-1 response replaces the old rows, also when it carries none. Later pages are
        // appended.
        if (mPageIndex == 1) {
            mDatas.clear();
        }
        if (pData.Data != null && pData.Data.size() > 0) {
            mDatas.addAll(pData.Data);
        }
        mAdapter.notifyDataSetChanged();

        // The template is fetched again on every page-1 load and whenever it is missing. Share
        // taps then usually use the cached copy.
        if (mShareInfo == null ||mPageIndex==1) {
            mPresenter.share();
        }
    }

    @Override
    public void onStopActivity() {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        // Updates the tapped row's view in place to the stopped look before the reload arrives:
        // buttons swapped, detail chips given the stop background and the status text replaced.
        // The bounds and null checks skip this if the row is no longer valid.
        if(mSelectedPosition>=0&&mSelectedPosition<mDatas.size()&&mSelectedView!=null){
            LinearLayout llActive=mSelectedView.findViewById(R.id.id_ll_active);
            LinearLayout llStop=mSelectedView.findViewById(R.id.id_ll_stop);
            LinearLayout detailLayout=mSelectedView.findViewById(R.id.id_ll_detail);
            TextView tvStatus=mSelectedView.findViewById(R.id.id_tv_status);
            llActive.setVisibility(View.INVISIBLE);
            llStop.setVisibility(View.VISIBLE);

            for(int i=0;i<detailLayout.getChildCount();i++){
                TextView tv= (TextView) detailLayout.getChildAt(i);
                tv.setBackground(ContextCompat.getDrawable(this,R.drawable.mbs8_bg_gift_stop));
            }

            mDatas.get(mSelectedPosition).StatusName="已结束";
            // Status 1 matches the stopped branch in the adapter's bind, so a rebind of this row
            // keeps the same look.
            mDatas.get(mSelectedPosition).Status=1;
            tvStatus.setText(mDatas.get(mSelectedPosition).StatusName);
        }

        mPageIndex=1;
        // This calls the presenter directly rather than search(), so the reload runs without
        // showing the progress dialog.
        mPresenter.search();
    }

    @Override
    public void onGetShareInfo(ShareInfo data) {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        mShareInfo = data;
        // Only a pending share tap triggers sharing here. Template loads after page-1 results just
        // update the cache.
        if(mGetShareInfo){
            // The link is the template URL with shopcode and prmcode query parameters added from
            // the current shop and the tapped row.
            String url =mShareInfo.Data.Url + "?shopcode=" + getShopCode()+"&prmcode="+mDatas.get(mSelectedPosition).PrmCode;
            // This delayed path shares through oneKeyShare with no image. The cached path in
            // onGiftClick uses oneKeyShareWithImage with the template's image URL.
            ShareUtils.oneKeyShare(
                    url,
                    mShareInfo.Data.Content,
                    mShareInfo.Data.Title,
                    null,
                    this,
                    mShareType);
            // Cleared so that later template fetches after page-1 loads do not share again.
            mGetShareInfo=false;
        }
    }

    @Override
    public void onDeleteActivity() {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        // The row is removed locally so it disappears at once, then page 1 is reloaded from the
        // server.
        if(mSelectedPosition>=0&&mSelectedPosition<mDatas.size()){
            mDatas.remove(mSelectedPosition);
            mAdapter.notifyDataSetChanged();
        }
        mPageIndex=1;
        // The page-1 reload replaces the list, keeping page numbers in line with the server after
        // the removal.
        mPresenter.search();
    }

    @Override
    public void onFailure(String pMsg) {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGiftClick(int position, int id, View view, AdapterView parent) {
        // Recorded before any dialog or share, because the dialog callback, getPrmCode and
        // onStopActivity all read these fields later.
        mSelectedPosition=position;
        mSelectedView=view;
        switch (id){
            case R.id.id_tv_stop:
                mClickType=0;
                mAlertDialog.setMessage("是否停用？");
                mAlertDialog.show();
                break;
            case R.id.id_tv_delete:
                mClickType=1;
                mAlertDialog.setMessage("是否删除？");
                mAlertDialog.show();
                break;
            case R.id.id_tv_share:
                if(mShareInfo!=null){
                    String url=mShareInfo.Data.Url+"?shopcode="+getShopCode()+"&prmcode="+mDatas.get(mSelectedPosition).PrmCode;
                    // The shared text is the template content, a newline, then the same link.
                    String shareContent=mShareInfo.Data.Content+"\n"+url;
                    oneKeyShareWithImage(url,mShareInfo.Data.Title,shareContent,
                            mShareInfo.Data.ImgUrl,
                            mShareType);
                }else{
                    // No template yet, so fetch one and let onGetShareInfo finish the share when
                    // it arrives.
                    mGetShareInfo=true;
                    mPresenter.share();
                }
                break;
            default:break;
        }
    }

    @Override
    public Context getContext() {
        return Mbs8MarketingCenterGiftActivity.this;
    }

    /**
     * Binds each row from the activity's mDatas, the same list passed to the base adapter, and
     * reports button taps to the listener given at construction.
     */
    private final class FullGiftAdapter extends ViewHolderAdapter<FullGift.Data> {
        private GiftClickListener mListener;

        FullGiftAdapter(List<FullGift.Data> datas, GiftClickListener listener) {
            super(datas);
            mListener=listener;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_gift;
        }

        @Override
        public void bind(ViewHolder holder, final int position, final View view, final ViewGroup parent) {
            Context context = parent.getContext();
            TextView tvName=holder.findById(view, R.id.id_tv_name);
            TextView tvDate=holder.findById(view, R.id.id_tv_date);
            TextView tvStatus=holder.findById(view, R.id.id_tv_status);
            LinearLayout detailLayout=holder.findById(view,R.id.id_ll_detail);
            LinearLayout llActive=holder.findById(view,R.id.id_ll_active);
            LinearLayout llStop=holder.findById(view,R.id.id_ll_stop);
            TextView tvStop=holder.findById(view,R.id.id_tv_stop);
            TextView tvShare=holder.findById(view,R.id.id_tv_share);
            TextView tvDelete=holder.findById(view,R.id.id_tv_delete);

            FullGift.Data data = mDatas.get(position);
            tvName.setText(data.PrmName);
            tvDate.setText(data.PrmDateRange);
            tvStatus.setText(data.StatusName);
            // Status 0 shows the active controls and status 1 the stopped ones. Any other value
            // leaves visibility as the recycled view had it.
            if(data.Status==0){
                llActive.setVisibility(View.VISIBLE);
                llStop.setVisibility(View.INVISIBLE);
            }else if(data.Status==1){
                llActive.setVisibility(View.INVISIBLE);
                llStop.setVisibility(View.VISIBLE);
            }

            // Recycled row views still hold the previous row's chips, so they are cleared before
            // one chip is inflated for each Details entry.
            detailLayout.removeAllViewsInLayout();
            for(String detail:data.Details){
                TextView tvDetail= (TextView) LayoutInflater.from(context).inflate(R.layout.mbs8_item_gift_detail,detailLayout,false);
                // Stopped promotions get the stop background on every chip, matching what
                // onStopActivity applies in place.
                if(data.Status==1){
                    tvDetail.setBackground(ContextCompat.getDrawable(context,R.drawable.mbs8_bg_gift_stop));
                }
                tvDetail.setText(detail);
                detailLayout.addView(tvDetail);
            }

            // One listener serves all three buttons. onGiftClick tells them apart by the clicked
            // view's id, and receives this row's position and view.
            View.OnClickListener onClickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGiftClick(position,v.getId(),view,(AdapterView) parent);
                }
            };

            tvStop.setOnClickListener(onClickListener);
            tvShare.setOnClickListener(onClickListener);
            tvDelete.setOnClickListener(onClickListener);
        }
    }
}
