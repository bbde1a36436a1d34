/*
 * Shows a shop's coupons in a paged pull-to-refresh list with four status tabs, and lets the user
 * stop, delete or share each coupon. The activity is the view of a coupon presenter. It calls the
 * presenter's search, stop, delete and share with no arguments, and the presenter is built with
 * this activity and so can read the shop code, tab index, page index, page size and chosen coupon
 * code back through the getters. Results come back through onSearchData, onDeleteData,
 * onStopCoupon, onGetShareInfo and onFailure. Rows are cached per tab in mCouponBeen and copied
 * into the adapter's list on each result.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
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
import com.welnetra.presenter.mbs8.Mbs8MarketingCenterCouponContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.activity.mbs8.listener.CouponClickListener;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.CouponBean;
import com.belrotec.android.entity.mbs8.ShareInfo;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.ShareUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Mbs8MarketingCenterCouponActivity extends BaseActivity implements
        View.OnClickListener, CouponClickListener, Mbs8MarketingCenterCouponContract.Mbs8MarketingCenterCouponView,
        TabLayout.OnTabSelectedListener, DialogInterface.OnClickListener {
    public static final String TAG = "Mbs8MarketingCenterCouponActivity";

    private ImageView mIVBack;

    private TextView mTitleView;

    private TabLayout mTabLayout;

    private TextView mCreateCoupon;

    private PullToRefreshListView mListView;

    /**
     * Per-tab state indexed by tab position 0 to 3. Page index and page count both start at 1, so
     * a tab whose first reply has not arrived counts as being on its last page when pulled up.
     */
    private CouponBean[] mCouponBeen    = new CouponBean[4];
    private int[]        mPageIndex     = new int[]{1, 1, 1, 1};
    private int[]        mPageCount     = new int[]{1, 1, 1, 1};

    private MyProgressDialog mDialog;

    /**
     * Set after the first search in onResume, so later resumes, such as returning from the create
     * screen, do not reload on their own.
     */
    private boolean          isLoad;
    /**
     * This is the list the adapter shows. It is rebuilt from mCouponBeen[mSelectedTab] when that
     * tab's rows arrive, so until then, after a tab switch, it still holds the old tab's rows.
     */
    private List<CouponBean.DataBean> mDatas;
    private CouponAdapter             mAdapter;
    private int                       mSelectedTab      = 0;
    /**
     * Adapter position of the last clicked row, or -1 when none. It is reset to -1 after a stop or
     * delete reply.
     */
    private int                       mSelectedPosition = -1;
    private Mbs8MarketingCenterCouponContract.Mbs8MarketingCenterCouponPresenter mPresenter;

    private AlertDialog mAlertDialog;
    /**
     * The clicked row's view, kept so onStopCoupon can restyle that row in place without waiting
     * for a rebind.
     */
    private View        mSelectedView   = null;

    private ShareInfo mShareInfo    = null;
    /**
     * True while a share click is waiting for share info; onGetShareInfo opens the share sheet
     * only when this is set.
     */
    private boolean   mGetShareInfo = false;
    private String    mShareType    = "13";
    
    /**
     * Tells the shared yes/no dialog what to confirm: 0 means stop the coupon, 1 means delete it.
     */
    private int       mClickType    = 0;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, Mbs8MarketingCenterCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mbs8_activity_marketing_center_coupon);
        initView(savedInstanceState);
        initData();

        // The presenter is created after the views, and the first search runs later in onResume,
        // so search never runs with a null presenter during creation.
        mPresenter = new Mbs8MarketingCenterCouponContract.Mbs8MarketingCenterCouponPresenterImpl(this);
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = (ImageView) findViewById(R.id.top_bar_iv_back);
        mIVBack.setOnClickListener(this);

        mTitleView = (TextView) findViewById(R.id.top_bar_tv_title);
        mTitleView.setText(this.getString(R.string.marketing_center_coupon));
        mTitleView.setTextColor(ContextCompat.getColor(this, R.color.c3));

        mTabLayout = (TabLayout) findViewById(R.id.id_tl_coupon_type);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("领取中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已领完"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已结束"));
        // The listener is registered after the four tabs are added, so the automatic selection of
        // the first tab does not fire onTabSelected and search before the presenter exists.
        mTabLayout.addOnTabSelectedListener(this);

        mCreateCoupon = (TextView) findViewById(R.id.id_tv_create_coupon);
        mCreateCoupon.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.id_lv_coupon);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling down restarts at page 1; onSearchData then sees PageIndex 1 and clears
                // this tab's cache before adding the new rows.
                mPageIndex[mSelectedTab] = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // On the last page no request is made. For example, with page count 3 and index 3,
                // onFailure runs after one second; it both ends the refresh animation and shows
                // the end-of-list message.
                if (mPageIndex[mSelectedTab] == mPageCount[mSelectedTab]) {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }

                // The index is advanced before searching because the presenter reads it through
                // getPageIndex.
                mPageIndex[mSelectedTab]++;
                search();
            }
        });
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(mEmptyView);
        Tools.setLoadingLayoutLabel(mListView);

        mDatas = new ArrayList<>();
        mAdapter = new CouponAdapter(mDatas, this);
        mListView.setAdapter(mAdapter);

        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);

        // One dialog is reused for stop and delete; onCouponClick sets its message and mClickType
        // before showing it.
        mAlertDialog = new AlertDialog.Builder(this).setPositiveButton("是", this).setNegativeButton("否", this).create();
        mAlertDialog.setCancelable(false);
    }

    private void initData() {
        // Gives every tab an empty list, so onSearchData, onDeleteData and onStopCoupon can clear,
        // add to and index it without null checks.
        for (int i = 0; i < mCouponBeen.length; i++) {
            mCouponBeen[i] = new CouponBean();
            mCouponBeen[i].Data = new ArrayList<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    private void search() {
        mPresenter.search();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.id_tv_create_coupon:
                Mba8MarketingCenterCreateCouponActivity.launch(this);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the negative button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            switch (mClickType) {
                case 0:
                    mPresenter.stop();
                    break;
                case 1:
                    mPresenter.delete();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a coupon is created, the list returns to the first tab at page 1. If another tab
        // was showing, selecting tab 0 also fires onTabSelected, which searches too.
        if (requestCode == Mba8MarketingCenterCreateCouponActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mPageIndex[0] = 1;
                TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                if (tabAt != null) {
                    tabAt.select();
                }

                search();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs reloads the new tab from page 1. The cached rows of the old tab
        // are kept.
        mSelectedTab = tab.getPosition();
        mPageIndex[mSelectedTab] = 1;
        search();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onCouponClick(int position, int id, View view, AdapterView parent) {
        mSelectedView = view;
        mSelectedPosition = position;
        switch (id) {
            case R.id.id_tv_coupon_stop:
                mClickType = 0;
                mAlertDialog.setMessage("用户已领取的优惠券会被清除，请谨慎操作!");
                mAlertDialog.show();
                break;
            case R.id.id_tv_coupon_share:
                if (mShareInfo != null) {
                    // The link is the share template URL plus the shop code and the clicked row's
                    // PrmCode, and it is appended to the share text.
                    String url = mShareInfo.Data.Url + "?shopcode=" + getShopCode() + "&prmcode=" + mDatas.get(position).PrmCode;
                    String content = mShareInfo.Data.Content + "\n" + url;
                    oneKeyShareWithImage(url, mShareInfo.Data.Title, content
                            , mShareInfo.Data.ImgUrl, mShareType);
                } else {
                    // Share info is not loaded yet, so the request is made and the flag makes
                    // onGetShareInfo finish this share using mSelectedPosition.
                    mGetShareInfo = true;
                    mPresenter.share();
                }
                break;
            case R.id.id_tv_coupon_delete:
                mClickType = 1;
                mAlertDialog.setMessage("是否删除？");
                mAlertDialog.show();
                break;
        }
    }

    @Override
    public String getShopCode() {
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public int getStatusType() {
        // The tab position doubles as the status filter: 0 for all, then one value for each of the
        // other three tabs in tab order.
        return mSelectedTab;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex[mSelectedTab];
    }

    @Override
    public boolean getOnlyCanUse() {
        return false;
    }

    @Override
    public String getSelectedPrmCodes() {
        return "";
    }

    @Override
    public String getPrmCode() {
        // This reads mDatas, the rows currently shown, so the selected position matches the row
        // that was clicked.
        return mDatas.get(mSelectedPosition).PrmCode;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onSearchData(CouponBean data) {
        // Every presenter reply dismisses the progress dialog and ends any pull refresh, whether
        // the reply came from a pull, a tab switch or a dialog action.
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        if (data == null) {
            return;
        }
        // The server's page numbers replace the local ones, so the next pull-up compares against
        // the page count the server reported.
        mPageCount[mSelectedTab] = data.PageCount;
        mPageIndex[mSelectedTab] = data.PageIndex;

        // The visible list is cleared before the check, so an empty reply leaves the list empty
        // and the empty view shows, while the tab's cache is kept.
        mDatas.clear();
        if (data.Data != null && data.Data.size() > 0) {
            // Page 1 replaces the cache and later pages append to it. For example, pages 1 and 2
            // of 10 rows each leave 20 cached rows, and all 20 are shown.
            if (data.PageIndex == 1) {
                mCouponBeen[mSelectedTab].Data.clear();
            }
            mCouponBeen[mSelectedTab].Data.addAll(data.Data);

            mDatas.addAll(mCouponBeen[mSelectedTab].Data);
        }
        mAdapter.notifyDataSetChanged();

        // Share info is refreshed on every first-page load, and on any load while none is held
        // yet.
        if (mShareInfo == null || data.PageIndex == 1) {
            mPresenter.share();
        }
    }

    @Override
    public void onDeleteData() {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        // The bounds check keeps a stale position from throwing if the cached rows have changed
        // since the click.
        if (mSelectedPosition >= 0 && mSelectedPosition < mCouponBeen[mSelectedTab].Data.size()) {
            mDatas.clear();
            // The row is removed locally for immediate feedback, then page 1 is reloaded so the
            // list matches the server.
            mCouponBeen[mSelectedTab].Data.remove(mSelectedPosition);
            mDatas.addAll(mCouponBeen[mSelectedTab].Data);
            mAdapter.notifyDataSetChanged();
        }
        mSelectedPosition = -1;

        mPageIndex[mSelectedTab] = 1;
        mPresenter.search();
    }

    @Override
    public void onStopCoupon() {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        if (mSelectedView != null && mSelectedPosition >= 0 && mSelectedPosition < mCouponBeen[mSelectedTab].Data.size()) {
            // Coupon type "1" gets the shop-style invalid background; any other type gets the
            // commodity-style one, matching bind.
            if ("1".equals(mCouponBeen[mSelectedTab].Data.get(mSelectedPosition).CouponType)) {
                mSelectedView.findViewById(R.id.id_ll_coupon_content).setBackgroundResource(R.drawable.store_extension_shop_invalid_bg);
            } else {
                mSelectedView.findViewById(R.id.id_ll_coupon_content).setBackgroundResource(R.drawable.store_extension_commodity_invalid_bg);
            }
            mSelectedView.findViewById(R.id.id_ll_coupon_active).setVisibility(View.GONE);
            mSelectedView.findViewById(R.id.id_ll_coupon_invalid).setVisibility(View.VISIBLE);
            // Marking the cached row as stopped makes later rebinds keep the invalid look, because
            // bind shows the active look only for Status 0.
            mCouponBeen[mSelectedTab].Data.get(mSelectedPosition).Status = 1;
        }
        mSelectedView = null;
        mSelectedPosition = -1;

        // The page is reset and the search reloads, so the list picks up the server's status for
        // every row.
        mPageIndex[mSelectedTab] = 1;
        mPresenter.search();
    }

    @Override
    public void onGetShareInfo(ShareInfo shareInfo) {
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        // The info is stored even when no share is pending, so later share clicks can use it
        // directly.
        mShareInfo = shareInfo;
        if (mGetShareInfo) {
            // This path shares without an image and without the URL in the text, unlike the direct
            // path in onCouponClick.
            String url = mShareInfo.Data.Url + "?shopcode=" + getShopCode() + "&prmcode=" + mDatas.get(mSelectedPosition).PrmCode;
            String content = mShareInfo.Data.Content;
            String title = mShareInfo.Data.Title;
            ShareUtils.oneKeyShare(url, content, title, null, this, mShareType);

            mGetShareInfo = false;
        }
    }

    @Override
    public void onFailure(String msg) {
        mListView.onRefreshComplete();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        MyProgressDialog.dismiss(mDialog);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Binds one coupon row and sends clicks on its stop, share and delete buttons to the activity
     * through CouponClickListener.
     */
    private final class CouponAdapter extends ViewHolderAdapter<CouponBean.DataBean> {
        private CouponClickListener mListener;

        CouponAdapter(List<CouponBean.DataBean> datas, CouponClickListener listener) {
            super(datas);
            mListener = listener;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_marketing_center_coupon;
        }

        @Override
        public void bind(final ViewHolder holder, final int position, final View convertView, final ViewGroup parent) {
            Context context = parent.getContext();
            // Reads the activity's mDatas, which is the same list handed to the superclass
            // constructor.
            CouponBean.DataBean dataBean = mDatas.get(position);

            LinearLayout llContent = (LinearLayout) holder.findById(convertView, R.id.id_ll_coupon_content);
            LinearLayout llActive = (LinearLayout) holder.findById(convertView, R.id.id_ll_coupon_active);
            LinearLayout llInvalid = (LinearLayout) holder.findById(convertView, R.id.id_ll_coupon_invalid);

            TextView tvDivAmt = (TextView) holder.findById(convertView, R.id.id_tv_coupon_div_amt);
            TextView tvFullAmtString = (TextView) holder.findById(convertView, R.id.id_tv_coupon_full_amt_string);
            TextView tvPrmName = (TextView) holder.findById(convertView, R.id.id_tv_coupon_prm_name);
            TextView tvCirculation = (TextView) holder.findById(convertView, R.id.id_tv_coupon_circulation);
            TextView tvDeletePrm = (TextView) holder.findById(convertView, R.id.id_tv_coupon_delete);
            TextView tvStopPrm = (TextView) holder.findById(convertView, R.id.id_tv_coupon_stop);
            TextView tvSharePrm = (TextView) holder.findById(convertView, R.id.id_tv_coupon_share);
            TextView tvValidDate = (TextView) holder.findById(convertView, R.id.id_tv_valid_date);

            // Status 0 shows the active block; any other status shows the invalid block. Coupon
            // type "1" picks the shop background, and any other type picks the commodity
            // background.
            if (dataBean.Status == 0) {
                if ("1".equals(dataBean.CouponType)) {
                    llContent.setBackgroundResource(R.drawable.store_extension_shop_bg);
                } else {
                    llContent.setBackgroundResource(R.drawable.store_extension_commodity_bg);
                }
                llActive.setVisibility(View.VISIBLE);
                llInvalid.setVisibility(View.GONE);
            } else {
                if ("1".equals(dataBean.CouponType)) {
                    llContent.setBackgroundResource(R.drawable.store_extension_shop_invalid_bg);
                } else {
                    llContent.setBackgroundResource(R.drawable.store_extension_commodity_invalid_bg);
                }
                llInvalid.setVisibility(View.VISIBLE);
                llActive.setVisibility(View.GONE);
            }

            // Amounts longer than three characters are aligned to the start. For example, "5" sits
            // bottom-centred and "1000" starts at the left. Condition text of up to seven
            // characters is centred.
            tvDivAmt.setGravity(dataBean.DivAmt.length() > 3 ? Gravity.START : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tvDivAmt.setText(dataBean.DivAmt);
            tvFullAmtString.setGravity(dataBean.FullAmtString.length() <= 7 ? Gravity.CENTER : Gravity.START);
            tvFullAmtString.setText(dataBean.FullAmtString);
            tvPrmName.setText(dataBean.PrmName);

            String pattern = "总量%s | 领取%s | 已用%s";
            // Strings longer than four digits drop their last four digits and gain the
            // ten-thousand suffix. For example, "123456" becomes "12万", while "9999" is shown as
            // is.
            String circulation = dataBean.Circulation.length() > 4 ? dataBean.Circulation.substring(0, dataBean.Circulation.length() - 4) + "万" : dataBean.Circulation;
            String drawed = dataBean.Drawed.length() > 4 ? dataBean.Drawed.substring(0, dataBean.Drawed.length() - 4) + "万" : dataBean.Drawed;
            // UseQty is numeric, so integer division truncates. For example, 25000 gives 2 and is
            // shown as "2万".
            String useQty = dataBean.UseQty > 9999 ? (dataBean.UseQty / 10000) + "万" : dataBean.UseQty + "";
            tvCirculation.setText(String.format(Locale.getDefault(), pattern, circulation, drawed, useQty));
            tvValidDate.setText(String.format(Locale.getDefault(), "有效期：%s", dataBean.ValidDate));

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's convertView is passed along so onCouponClick can keep it as
                    // mSelectedView for the in-place restyle after a stop.
                    mListener.onCouponClick(position, v.getId(), convertView, (AdapterView) parent);
                }
            };

            tvStopPrm.setOnClickListener(listener);

            // The counts are compared as strings; when every coupon has been claimed, the share
            // button is greyed out and made not clickable.
            if (dataBean.Circulation.equals(dataBean.Drawed)) {
                tvSharePrm.setTextColor(ContextCompat.getColor(context, R.color.c7));
                tvSharePrm.setClickable(false);
                tvSharePrm.setFocusable(false);
            } else {
                tvSharePrm.setTextColor(ContextCompat.getColor(context, R.color.c5));
                tvSharePrm.setClickable(true);
                tvSharePrm.setFocusable(true);
                tvSharePrm.setOnClickListener(listener);
            }

            tvDeletePrm.setOnClickListener(listener);
        }
    }
}
