/*
 * Shows a paged, pull-to-refresh list of coupons and returns either one chosen coupon or the codes
 * of several chosen ones to the activity that launched it. The activity acts as the view for a
 * presenter: search() shows the progress dialog and asks the presenter to query, the presenter
 * reads paging and filter values back through the getters, and it answers through onSuccess or
 * onFailure. The page index, page count, load-more flag and the coupon list are state shared by
 * the refresh listener, those callbacks and the adapter. In single-choice mode a row tap ends the
 * screen, while in multiple-choice mode taps toggle rows and the submit button returns the result.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8MarketingCenterFullCouponContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.CouponBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 营销中心全场优惠活动页面
 *
 * 多选时返回选中的优惠券编码，单选时返回选中的优惠券。
 */

public class Mbs8MarketingCenterFullCouponsActivity extends BaseActivity implements View.OnClickListener,
        Mbs8MarketingCenterFullCouponContract.Mbs8MarketingCenterFullCouponView{

    public static final String TAG = Mbs8MarketingCenterFullCouponsActivity.class.getSimpleName();

    /**
     * Passed to startActivityForResult by launch, so the caller can recognise this screen's
     * result.
     */
    public static final int REQUEST_CODE = 3598;
    /**
     * Result key under which single-choice mode returns the tapped coupon bean as a Serializable.
     */
    public static final String COUPON = "product";
    /**
     * Used both as the launch flag and echoed back in every OK result.
     */
    public static final String MULTIPLE_CHOICE = "multiple choice";
    /**
     * Launch extra whose value is handed to the presenter through getSelectedPrmCodes.
     */
    public static final String SELECTED_PRM_CODES = "SelectedPrmCodes";
    /**
     * Result key for the comma-joined PrmCode string built on submit.
     */
    public static final String SELECTED_COUPON_CODES = "SelectedCouponCodes";

    private ImageView mIVBack;
    private ImageView mIVAdd;
    private ImageView mIVSubmit;
    private PullToRefreshListView mListView;

    private SelectCouponAdapter mAdapter;

    private List<CouponBean.DataBean> mDatas;

    private MyProgressDialog mDialog;

    private Mbs8MarketingCenterFullCouponContract.Mbs8MarketingCenterFullCouponPresenter mPresenter;

    /**
     * One-based page the presenter will query: pull-down resets it to 1, pull-up raises it, and
     * onSuccess clears the list only when it is 1.
     */
    private int mPageIndex = 1;
    /**
     * Set while a pull-up page load is in progress, so a failed load can step the page back.
     */
    private boolean mLoadingMore = false;
    /**
     * Page count from the last successful response, and 0 until one arrives; pull-up compares it
     * with mPageIndex.
     */
    private int mPageCount;
    private boolean mMultipleChoice = false;
    /**
     * Kept non-null: initData falls back to an empty string when the extra is absent.
     */
    private String mSelectedPrmCodes = "";
    /**
     * Makes onResume start the first search once; the add button clears it to force a reload on
     * return.
     */
    private boolean isLoad;

    /**
     * Starts the picker for a result; multipleChoice decides whether a row tap returns at once or
     * rows are collected until submit.
     */
    public static void launch(Activity activity, String selectedPrmCodes, boolean multipleChoice) {
        Intent intent = new Intent(activity, Mbs8MarketingCenterFullCouponsActivity.class);
        intent.putExtra(SELECTED_PRM_CODES, selectedPrmCodes);
        intent.putExtra(MULTIPLE_CHOICE, multipleChoice);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_marketing_center_full_coupons);

        // initView must run first, since initData attaches listeners and the adapter to the views
        // it finds.
        initView(savedInstanceState);
        initData();

        // The presenter exists before the first search, because onResume, which starts it, always
        // runs after onCreate.
        mPresenter = new Mbs8MarketingCenterFullCouponContract.Mbs8MarketingCenterFullCouponPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; the flag stops a reload each time.
        if (!isLoad){
            isLoad = true;
            search();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog so it is not left showing once the activity leaves the foreground.
        MyProgressDialog.dismiss(mDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    /**
     * 初始化View
     */
    private void initView(Bundle savedInstanceState) {
        mIVBack = (ImageView) findById(R.id.top_bar_iv_back);
        mIVAdd = (ImageView) findById(R.id.top_bar_iv_add);
        mIVSubmit = (ImageView) findById(R.id.top_bar_iv_submit);
        mListView = (PullToRefreshListView) findById(R.id.id_lv_coupon);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mIVBack.setOnClickListener(this);
        mIVAdd.setOnClickListener(this);
        mIVSubmit.setOnClickListener(this);

        // The list is passed only for layout parameters; attachToRoot is false and setEmptyView
        // places the view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(emptyView);
        Tools.setLoadingLayoutLabel(mListView);
        // BOTH enables pull-down refresh and pull-up load-more, handled by the two callbacks
        // below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from page 1, so onSuccess replaces the old rows instead of appending.
                mPageIndex = 1;
                search();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent: the dialog shows, then after one second
                // onFailure shows the message, dismisses it and ends the refresh. mLoadingMore is
                // still false here, so the index is not stepped back. For example, with 3 pages
                // and index 3, nothing is queried.
                if (mPageIndex == mPageCount) {
                    mDialog.show();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000);
                    return;
                }
                // Raised before search so the presenter reads the next page; the flag lets
                // onFailure undo it, e.g. 2 becomes 3 and a failed load returns it to 2.
                mPageIndex++;
                mLoadingMore = true;
                search();
            }
        });

        // The adapter holds this same list, so onSuccess changes it in place and only needs
        // notifyDataSetChanged.
        mDatas = new ArrayList<>();
        mAdapter = new SelectCouponAdapter(mDatas);
        mListView.setAdapter(mAdapter);
        // The adapter also handles row taps, where the selection logic lives.
        mListView.setOnItemClickListener(mAdapter);

        // One dialog instance is reused by every search and dismissed by both callbacks.
        mDialog = MyProgressDialog.getInstance(this);

        Intent intent = getIntent();
        // getStringExtra yields null when the extra is missing, hence the empty-string fallback.
        mSelectedPrmCodes = intent.getStringExtra(SELECTED_PRM_CODES) != null ? intent.getStringExtra(SELECTED_PRM_CODES) : "";
        mMultipleChoice = intent.getBooleanExtra(MULTIPLE_CHOICE,false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_iv_back:
                // Back returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.top_bar_iv_add:
                // Clearing isLoad makes onResume run a fresh search when the user returns from
                // creating a coupon, so the new coupon can appear. The page index is reset to 1
                // here, so that search reloads the list from the first page.
                isLoad = false;
                mPageIndex = 1;
                Intent intent = new Intent(this,Mba8MarketingCenterCreateCouponActivity.class);
                startActivity(intent);
                break;

            case R.id.top_bar_iv_submit:
                // Single-choice mode ignores submit, because a row tap already returns the result.
                if(!mMultipleChoice){
                    return;
                }
                Intent data = new Intent();
                StringBuilder builder = new StringBuilder();
                // Joins PrmCode of selected rows in list order with commas and no trailing comma:
                // selected A and C give "A,C", none gives "". Only rows already loaded can be
                // included.
                for (CouponBean.DataBean bean : mDatas){
                    if(bean.IsSelected){
                        if(builder.length() == 0){
                            builder.append(bean.PrmCode);
                        }else {
                            builder.append(",");
                            builder.append(bean.PrmCode);
                        }
                    }
                }
                data.putExtra(MULTIPLE_CHOICE,mMultipleChoice);
                data.putExtra(SELECTED_COUPON_CODES,builder.toString());

                // 设置结果，并进行传送
                this.setResult(Activity.RESULT_OK, data);
                this.finish();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getShopCode() {
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getPageSize() {
        // Fixed size of ten coupons per request.
        return 10;
    }

    @Override
    public int getStatusType() {
        // Fixed filter values the presenter reads when building its query.
        return 1;
    }

    @Override
    public boolean getOnlyCanUse() {
        return true;
    }

    @Override
    public String getSelectedPrmCodes() {
        return mSelectedPrmCodes;
    }

    @Override
    public void onSuccess(CouponBean data) {
        // Cleared first, so this load, once it has succeeded, can never be undone by a later
        // failure.
        mLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        // The page count is taken even when the page has no rows.
        mPageCount = data.PageCount;
        // The list changes only when the page has rows: page 1 replaces them and later pages
        // append.
        if (data.Data != null && data.Data.size() > 0) {
            if (mPageIndex == 1) mDatas.clear();
            mDatas.addAll(data.Data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String error) {
        // Undoes the increment made by onPullUpToRefresh so the same page is asked for again.
        if (mLoadingMore) {
            mPageIndex--;
            mLoadingMore = false;
        }
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * 调用接口查询
     */
    private void search() {
        // The dialog opened here is closed by onSuccess or onFailure.
        mDialog.show();
        mPresenter.search();
    }

    /**
     * ListView的adapter
     */
    private final class SelectCouponAdapter extends ViewHolderAdapter<CouponBean.DataBean>
            implements AdapterView.OnItemClickListener {

        /**
         * Receives the shared mDatas list, which bind also reads directly.
         */
        SelectCouponAdapter(List<CouponBean.DataBean> list) {
            super(list);
        }

        @Override
        public void bind(ViewHolderAdapter<CouponBean.DataBean>.ViewHolder holder, final int position, View view, ViewGroup parent) {
            final CouponBean.DataBean bean = mDatas.get(position);

            LinearLayout layout = (LinearLayout) holder.findById(view, R.id.id_ll_coupon_content);
            TextView valueTV = (TextView) holder.findById(view, R.id.id_tv_coupon_div_amt);
            TextView conditionTV = (TextView) holder.findById(view, R.id.id_tv_coupon_full_amt_string);
            TextView typeTV = (TextView) holder.findById(view, R.id.id_tv_coupon_prm_name);
            TextView detailTV = (TextView) holder.findById(view, R.id.id_tv_coupon_circulation);
            TextView timeTV = (TextView) holder.findById(view, R.id.id_tv_valid_date);
            CheckBox selectedCB = (CheckBox) holder.findById(view, R.id.id_check_selected);

            // Checkbox state is redrawn from the bean each time, because recycled rows would
            // otherwise keep a previous row's tick.
            selectedCB.setButtonDrawable(R.drawable.mbs8_bg_coupon_condition);
            selectedCB.setChecked(bean.IsSelected);

            // A CouponType of "1" gets the shop background; any other value, including null, gets
            // the commodity one.
            if ("1".equals(bean.CouponType)) {
                layout.setBackgroundResource(R.drawable.store_extension_shop_bg);
            } else {
                layout.setBackgroundResource(R.drawable.store_extension_commodity_bg);
            }
            // Amounts longer than three characters are left-aligned; shorter ones are centred at
            // the bottom.
            valueTV.setGravity(bean.DivAmt.length() > 3 ? Gravity.START : (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
            valueTV.setText(bean.DivAmt);
            // Condition text of up to seven characters is centred; longer text starts at the left.
            conditionTV.setGravity(bean.FullAmtString.length() <= 7 ? Gravity.CENTER : Gravity.START);
            conditionTV.setText(bean.FullAmtString);
            typeTV.setText(bean.PrmName);
            // Counts over four characters drop their last four digits and add 万, truncating rather
            // than rounding: "125000" gives "12万", "19999" gives "1万", "9999" stays as is.
            String number1 = bean.Circulation.length() > 4 ? (bean.Circulation.substring(0, bean.Circulation.length() - 4) + "万") : bean.Circulation;
            String number2 = bean.Drawed.length() > 4 ? (bean.Drawed.substring(0, bean.Drawed.length() - 4) + "万") : bean.Drawed;
            detailTV.setText(String.format(Locale.getDefault(), "总数量%s张 | 领取%s张", number1, number2));
            timeTV.setText(bean.ValidDate);

        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_full_coupons;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.i(TAG,"onItemClick + position = " + position);
            // The row's tag is cast to the adapter's ViewHolder to reuse its view lookup.
            ViewHolder holder = (ViewHolder) view.getTag();
            CheckBox selectedCB = (CheckBox) holder.findById(view, R.id.id_check_selected);
            // Flips the box at once for feedback; the bean's IsSelected is what rebinding and
            // submit read.
            selectedCB.toggle();

            // Positions include the pull-to-refresh header row, so the bean index is position
            // minus one.
            if(mMultipleChoice){
                // 多选
                mDatas.get(position-1).IsSelected = !mDatas.get(position-1).IsSelected;
            }else {
                // 单选
                Intent data = getIntent();
                // The result is put on the activity's own launch intent, so it also carries the
                // SELECTED_PRM_CODES extra it was started with.
                data.putExtra(MULTIPLE_CHOICE,mMultipleChoice);
                // The bean is returned whole under COUPON, cast to Serializable.
                data.putExtra(COUPON,(Serializable) mDatas.get(position-1));
                // 设置结果，并进行传送
                Mbs8MarketingCenterFullCouponsActivity.this.setResult(Activity.RESULT_OK, data);
                Mbs8MarketingCenterFullCouponsActivity.this.finish();
            }
        }
    }

}
