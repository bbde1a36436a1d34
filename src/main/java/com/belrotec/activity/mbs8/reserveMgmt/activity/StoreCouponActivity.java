/*
 * Shows the coupons of one shop in a pull-to-refresh list and lets a logged-in user claim a coupon
 * by tapping it. The shop code arrives as the "shopCode" intent extra set by launch. onCreate
 * builds the title bar, the list, the empty view and the adapter, then requests page 1. Pull-down
 * resets mPageIndex to page one and pull-up increments it, and both then call loadDataShopPromoto.
 * Its callback either replaces or appends rows, and it rolls the index back when a page fails or
 * comes back empty. Tapping a row posts a claim request, and the reply is handed to
 * Mbs8BasePackageParser.
 */
package com.belrotec.activity.mbs8.reserveMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8StoreMainParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.reserveMgmt.adapter.CouponBAdapter;
import com.belrotec.android.entity.mbs8.GiftBean;
import com.belrotec.android.entity.mbs8.GiftListBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCouponActivity extends BaseBlankActivity {

    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;
    private PullToRefreshListView mPtrListView;
    /**
     * Set from the "shopCode" extra in initShopcode; it is "" only until then, and it becomes null
     * if the intent carries no such extra.
     */
    private String mShopcode = "";
    private List<GiftBean> mDatas;
    private CouponBAdapter mCouponBAdapter;
    /**
     * Rows requested per page; sent as PageSize with every list request.
     */
    private int mPageSize = 10;
    /**
     * 1-based page to request next; the refresh listener moves it forward and the list callback
     * walks it back when a page fails or is empty.
     */
    private int mPageIndex = 1;
    /**
     * Both layouts sit inside the view given to setEmptyView, and doActionEmptyView switches
     * between them.
     */
    private View mNoCardLayout;
    private View mNoNetworkLayout;
    /**
     * First page number; compared with mPageIndex to choose between replacing and appending rows,
     * and used as the floor when rolling the index back.
     */
    private int mPageOne = 1;

    /**
     * Starts this screen for one shop; the extra key must match the one read in initShopcode.
     */
    public static void launch(Context from, String shopcode) {
        Intent intent = new Intent(from, StoreCouponActivity.class);
        intent.putExtra("shopCode", shopcode);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTitleBar and initView, which look up views in this layout.
        setContentView(R.layout.activity_store_coupon);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        initListView();
    }

    private void initListView() {
        mPtrListView = (PullToRefreshListView) findById(R.id.ptr_listView);
        Tools.setLoadingLayoutLabel(mPtrListView);
        initEmptyView();
        initAdapter();

        mPtrListView.setOnItemClickListener(onItemClick);
        mPtrListView.setOnRefreshListener(onListViewRefresh);
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps do nothing unless checkLogin(false) returns true.
            if (checkLogin(false)) {
                // the list view's header shifts positions by one
                if (mDatas.size() <= position - 1) return;
                // Example: a tap at list position 3 reads mDatas index 2.
                GiftBean giftBean = mDatas.get(position - 1);
                if (giftBean == null) return;
                loadDataReceiveCoupon(giftBean);
            }
        }
    };

    private void loadDataReceiveCoupon(GiftBean giftBean) {
        // The progress dialog opened here is closed by Tools.ablishDialog in both branches of
        // mGetCardCouponCallback.
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusCode", Tools.getCuscode(this));
            SharedPreferences u_preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            // The encrypted customer code is read from the "user" preferences under "u_cusdes",
            // and "" is sent if it was never stored.
            jsonObject.put("EncryptCusCode", u_preferences.getString("u_cusdes", ""));
            jsonObject.put("giftCode", giftBean.GiftCode);
            jsonObject.put("giftType", giftBean.GiftType);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataReceiveCoupon: " + e.getMessage());
        }

        // The claim body is sent as the raw JSON string, while the list request wraps its JSON in
        // a map under "Data".
        Mbs8StoreMainBusinessManager.getCardCoupon(this, jsonObject.toString(), mGetCardCouponCallback);
    }

    private FinalAjaxCallBack mGetCardCouponCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onFailure: " + t + "..." + errorNo + "..." + strMsg);
            ToastUtil.failureLoading(StoreCouponActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            // The raw reply is passed together with the success and failure message strings, and
            // the parser chooses between them.
            Mbs8BasePackageParser.getBooleanResultOld(StoreCouponActivity.this,
                    strMsg,
                    getResources().getString(R.string.receive_coupon_success),
                    getResources().getString(R.string.receive_coupon_fail));
        }
    };

    private void initEmptyView() {
        View emptyLayout = getLayoutInflater().inflate(R.layout.store_coupon_empty_view, null);
        mNoCardLayout = emptyLayout.findViewById(R.id.no_card_layout);
        mNoNetworkLayout = emptyLayout.findViewById(R.id.no_network_layout);
        mPtrListView.setEmptyView(emptyLayout);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onListViewRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新回调
            LogUtils.e("BelrotecBug", "下拉刷新");
            // Pull-down always restarts from page one, so the success callback replaces the rows
            // instead of appending to them.
            mPageIndex = mPageOne;
            // 重新加载数据
            loadDataShopPromoto();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉刷新回调
            LogUtils.e("BelrotecBug", "上拉刷新");
            // The index advances before loading; if that page fails or returns no rows, the
            // callback decrements it again.
            ++mPageIndex;
            loadDataShopPromoto();
        }
    };

    private void initAdapter() {
        mDatas = new ArrayList<>();
        mCouponBAdapter = new CouponBAdapter(mDatas);
        mPtrListView.setAdapter(mCouponBAdapter);
    }

    private void initData() {
        initShopcode();
        loadDataShopPromoto();
    }

    private void initShopcode() {
        mShopcode = getIntent().getStringExtra("shopCode");
    }

    private void loadDataShopPromoto() {
        // Each branch of mGetShopPromotoCallback closes this dialog and ends the pull gesture.
        Tools.dialog(this, true);
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("shopCode", mShopcode);
            jsonObject.put("PageIndex", mPageIndex);
            jsonObject.put("PageSize", mPageSize);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataShopPromoto: " + e.getMessage());
        }

        // The list request sends the JSON text as the "Data" entry of a form map.
        params.put("Data", jsonObject.toString());
        Mbs8StoreMainBusinessManager.getShopPromoto(this, params, mGetShopPromotoCallback);
    }

    private FinalAjaxCallBack mGetShopPromotoCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(StoreCouponActivity.this, t, errorNo, strMsg);
            finishRefresh();

            // Undoes the pull-up increment so the next pull-up asks for the same page again; page
            // 1 is never decremented. Example: a pull-up from 2 to 3 fails, and the index returns
            // to 2.
            if (mPageIndex > 1) --mPageIndex;
            // Shows the no-network layout in place of the no-card layout.
            doActionEmptyView(View.GONE, View.VISIBLE);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            finishRefresh();

            GiftListBean listBean = Mbs8StoreMainParser.parseGetShopPromoto2Obj(strMsg, GiftListBean.class);

            // A PageCount below one means the shop has no coupons, so the no-card layout is shown
            // and the rows are left as they are.
            if (listBean != null && listBean.PageCount < mPageOne) {
                doActionEmptyView(View.VISIBLE, View.GONE);
                return;
            }

            // Example: on page 3, a pull-up sets the index to 4; a reply with null or empty Data
            // sets it back to 3 and shows the no-more-coupons toast.
            if (listBean == null || listBean.Data == null || listBean.Data.isEmpty()) {
                if (mPageIndex > mPageOne) --mPageIndex;
                ToastUtil.shortAlert(StoreCouponActivity.this, getString(R.string.no_more_coupon));
                return;
            }

            List<GiftBean> giftList = listBean.Data;
            // Page one, from the first load or from a pull-down, replaces all rows; later pages
            // are appended.
            if (mPageIndex <= mPageOne) {
                mCouponBAdapter.update(giftList);
            } else {
                mCouponBAdapter.add(giftList);
            }
        }
    };

    private void doActionEmptyView(int visibilityNoCardLayout, int visibilityNoNetworkLayout) {
        mNoCardLayout.setVisibility(visibilityNoCardLayout);
        mNoNetworkLayout.setVisibility(visibilityNoNetworkLayout);
    }

    private void doActionToast(int messageId) {
        ToastUtil.alert(this, getResources().getString(messageId));
    }

    private void finishRefresh() {
        // Both checks run, because the header or the footer loading view may be showing, depending
        // on the pull direction.
        if (mPtrListView.isHeaderShown()) mPtrListView.onRefreshComplete();
        if (mPtrListView.isFooterShown()) mPtrListView.onRefreshComplete();
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);

        tv_title.setText("门店优惠劵");
        tv_btn.setText("");
        // Only the back control gets a click listener, and tv_btn is left with empty text.
        iv_goback.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // iv_goback is the only view using this listener, so its id is the only case handled.
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
            }
        }
    };

}
