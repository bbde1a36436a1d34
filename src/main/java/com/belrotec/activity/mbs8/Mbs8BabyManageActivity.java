/*
 * Shows a two-tab product screen, with a sale fragment and a storage fragment in a ViewPager, and
 * header labels that show each tab's count as fetched from the server. onCreate builds the views,
 * pager and indicators, then requests the counts. EventBus Message events with certain what codes
 * request the counts again. Intent extras can pick the starting tab: at launch the jump waits for
 * the first successful count answer, while a new intent jumps at once and refetches. Tab clicks,
 * swipes and the two indicator bars stay in step through updateTabState.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8SaleFragment;
import com.belrotec.activity.mbs8.Fragment.Mbs8StorageFragment;
import com.belrotec.activity.mbs8.productMgmt.activity.ProductPublishActivity;
import com.belrotec.android.entity.mbs8.ProductCollectEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class Mbs8BabyManageActivity extends BaseFragmentActivity implements View.OnClickListener {


    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragmentLists;
    private ImageView mIvBabyManageDelete;
    private ImageView mIvBabyManageGoBack;
    private View mIndicatorTwo;
    private MyStorePagerTitleAdapter mPagerTitleAdapter;
    private TextView mTvSale;
    private TextView mTvStore;
    private View mIndicatorOne;
    /**
     * Set from the display width in getIndicatorWidth and used only there to size the indicators.
     */
    private int mScreenWidth;
    private int mIndicatorWidth;
    private Button mPublish;
    /**
     * Extra keys shared by launche and jumpCurrentItem, so both must use these same constants.
     */
    private static final String IsPublish = "IsPublish";
    private static final String CurrentPage = "CurrentPage";
    /**
     * Cleared after the first successful count answer, so the launch-page jump in
     * productNumCollectRequest runs at most once per activity instance.
     */
    private boolean isPublishFirstLoadData = true;

    private ImageView mIvBabyManageSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_baby_manage);
        // The order matters: addFragment needs mViewPager from initView, and initData divides by
        // mFragmentLists.size(), so the fragments must exist first.
        initView();
        addFragment();
        initData();
        initListener();
        // Registered last and unregistered in onDestroy, so the count events below reach only a
        // live activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds no extras, so jumpCurrentItem reads isPublish as false and the pager stays on the sale
     * tab.
     */
    public static void launche(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Mbs8BabyManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * A currentPage of -1 matches the default in jumpCurrentItem and means no jump even when
     * isPublish is true.
     */
    public static void launche(Activity activity, boolean isPublish, int currentPage) {
        Intent intent = new Intent(activity, Mbs8BabyManageActivity.class);
        intent.putExtra(IsPublish, isPublish);
        intent.putExtra(CurrentPage, currentPage);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the activity's intent, as the one it now shows.
        setIntent(intent);
        // Passes true, so a page jump from a new intent also refreshes the counts, unlike the
        // first-load jump.
        jumpCurrentItem(intent, true);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mbs8_viewpager);

        mIvBabyManageDelete = (ImageView) findViewById(R.id.mbs8_iv_baby_manage_delete);
        mIvBabyManageGoBack = (ImageView) findViewById(R.id.mbs8_iv_baby_manage_go_back);
        mIvBabyManageSearch = (ImageView) findViewById(R.id.iv_baby_manage_search);

        mPublish = (Button) findViewById(R.id.mbs8_publish_btn);
        mIndicatorOne = findViewById(R.id.mbs8_indicator_one);
        mIndicatorTwo = findViewById(R.id.mbs8_indicator_two);
        mTvSale = (TextView) findViewById(R.id.mbs8_tv_store_sale_title);
        mTvStore = (TextView) findViewById(R.id.mbs8_tv_store_title);
    }

    /**
     * Index 0 is the sale tab and index 1 the storage tab, which matches the setCurrentItem calls
     * in onClick and the two branches of updateTabState.
     */
    private void addFragment() {
        mFragmentLists = new ArrayList<Fragment>();
        Fragment f1 = new Mbs8SaleFragment();
        Fragment f2 = new Mbs8StorageFragment();
        mFragmentLists.add(f1);
        mFragmentLists.add(f2);
        mPagerTitleAdapter = new MyStorePagerTitleAdapter(getSupportFragmentManager(), mFragmentLists);
        mViewPager.setAdapter(mPagerTitleAdapter);
    }

    private void initData() {
        // The count labels start with the layout's text and are filled in only when the request
        // succeeds.
        productNumCollectRequest();
        getIndicatorWidth();
    }

    /**
     * 接收一些事件的结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSaleDataEvent(Message msg) {
        // All four handlers take Message, so EventBus hands every posted Message to each of them.
        // Only the what code (100, 101, 103 or 106) with obj "1" decides which one refetches.
        if (msg.what == 100 && msg.obj.equals("1")) {
            productNumCollectRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecycleDataEvent(Message msg) {
        if (msg.what == 101 && msg.obj.equals("1")) {
            productNumCollectRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStorageDataEvent(Message msg) {
        if (msg.what == 103 && msg.obj.equals("1")) {
            productNumCollectRequest();
        }
    }

    /* 获取关键字搜索*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSearchDataEvent(Message msg) {
        if (msg.what == 106 && msg.obj.equals("1")) {
            productNumCollectRequest();
        }
    }

    private void productNumCollectRequest() {
        // With no network, only a toast is shown and no dialog is opened, so there is nothing to
        // dismiss.
        if (!Tools.isAccessNetwork(this)) {
            ToastUtil.alert(this, "网络有问题,稍后请重试");
        } else {
            Tools.dialog(this);
            JSONObject param = new JSONObject();
            // The inner arguments are built as an org.json object and then stored as a string
            // under "args" in the fastjson param, so the server receives them as nested JSON text.
            org.json.JSONObject args = new org.json.JSONObject();
            try {
                args.put("CusCode", Tools.getCuscode(this));
                args.put("Platform", "11");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.put("args", args.toString());
            LogUtils.i("devTag", param.toString());
            ProductTradeOrderBusinessManager.getProductNumCollectData(this, param.toString(),
                    new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // The dialog opened before the request is dismissed on both the
                            // failure and success paths.
                            Tools.ablishDialog();
                            ToastUtil.alert(Mbs8BabyManageActivity.this, getString(R.string.errorContent));
                        }

                        @Override
                        public void onSuccess(String strMsg) {
                            super.onSuccess(strMsg);
                            Tools.ablishDialog();
                            LogUtils.i("devTag", strMsg);
                            // If parsing yields null or no Data, the dialog is still closed but
                            // the labels and the pending first jump stay as they are, so a later
                            // success can still perform the jump.
                            ProductCollectEntity entity = ProductTradeOrderParser.parserProductCollectData(Mbs8BabyManageActivity.this, strMsg);
                            if (entity != null && entity.Data != null) {
                                int inSaleCount = entity.Data.InSaleCount;    //出售中的产品
                                int offSaleCount = entity.Data.OffSaleCount;  //仓库中的产品
                                // For example, InSaleCount 5 and OffSaleCount 12 give the labels
                                // "出售中(5)" and "仓库中(12)".
                                mTvSale.setText("出售中" + "(" + inSaleCount + ")");
                                mTvStore.setText("仓库中" + "(" + offSaleCount + ")");
                                mPagerTitleAdapter.notifyDataSetChanged();
                                // After onNewIntent this is the newer intent, because setIntent
                                // replaced the launch one.
                                Intent intent = getIntent();
                                // Only the first answer jumps to the launch page, so a later
                                // refresh keeps the tab the user chose. Passes false so the jump
                                // does not fire productNumCollectRequest again.
                                if (isPublishFirstLoadData) {
                                    isPublishFirstLoadData = false;
                                    jumpCurrentItem(intent, false);
                                }

                            }
                        }
                    });
        }
    }

    private void getIndicatorWidth() {
        Point out = new Point();
        getWindowManager().getDefaultDisplay().getSize(out);
        mScreenWidth = out.x;

        // The indicators split the screen width evenly between the pages: a 1080 px screen with
        // two fragments gives 540 px each, and each bar is 2 dp high converted to pixels.
        mIndicatorWidth = mScreenWidth / mFragmentLists.size();
        mIndicatorOne.getLayoutParams().width = mIndicatorWidth;
        mIndicatorOne.getLayoutParams().height = DensityUtil.dip2px(this, 2);

        mIndicatorTwo.getLayoutParams().width = mIndicatorWidth;
        mIndicatorTwo.getLayoutParams().height = DensityUtil.dip2px(this, 2);

        // Starts the header on the sale tab, the pager's initial page.
        updateTabState(0);
    }

    private void initListener() {
        mTvSale.setOnClickListener(this);
        mTvStore.setOnClickListener(this);
        mIvBabyManageDelete.setOnClickListener(this);
        mIvBabyManageGoBack.setOnClickListener(this);
        mIvBabyManageSearch.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for the setCurrentItem calls from tab clicks and
                // jumpCurrentItem, so the header state is updated only here.
                updateTabState(position);
            }
        });
    }

    private void updateTabState(int position) {
        // Only two states exist: page 0 highlights the sale tab, and any other position highlights
        // the storage tab.
        if (position == 0) {
            mTvSale.setTextColor(getResources().getColor(R.color.c1));
            mTvStore.setTextColor(getResources().getColor(R.color.c6));
            mIndicatorOne.setVisibility(View.VISIBLE);
            mIndicatorTwo.setVisibility(View.INVISIBLE);
        } else {
            mTvSale.setTextColor(getResources().getColor(R.color.c6));
            mTvStore.setTextColor(getResources().getColor(R.color.c1));
            mIndicatorOne.setVisibility(View.INVISIBLE);
            mIndicatorTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both conditions must hold: isPublish must be true and a page must have been given.
     * isCollectCount is true only on the onNewIntent path.
     */
    private void jumpCurrentItem(Intent intent, boolean isCollectCount) {
        boolean isPublish = intent.getBooleanExtra(IsPublish, false);
        int currentPage = intent.getIntExtra(CurrentPage, -1);
        if (isPublish && currentPage != -1) {
            mViewPager.setCurrentItem(currentPage);
            if (isCollectCount) {
                productNumCollectRequest();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbs8_iv_baby_manage_go_back:
                finish();
                break;
            case R.id.iv_baby_manage_search:
                Mbs8BabySearchActivity.launch(this);
                break;
            case R.id.mbs8_iv_baby_manage_delete:
                Mbs8BabyRecycleActivity.launch(this);
                break;
            case R.id.mbs8_tv_store_sale_title:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mbs8_tv_store_title:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mbs8_publish_btn:
                // Publishing starts only with network access. Otherwise it shows the generic error
                // text instead.
                if (!Tools.isAccessNetwork(this)) {
                    ToastUtil.alert(this, getString(R.string.errorContent));
                } else {
                    ProductPublishActivity.launche(this);
                }
                break;
        }
    }

    private class MyStorePagerTitleAdapter extends FragmentPagerAdapter {

        /**
         * This holds the same list object as mFragmentLists, so both the activity and the adapter
         * see the same fragments.
         */
        private ArrayList<Fragment> fragments = null;

        public MyStorePagerTitleAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // An index past the list end returns null instead of throwing an exception.
            return fragments != null && fragments.size() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }
    }

}
