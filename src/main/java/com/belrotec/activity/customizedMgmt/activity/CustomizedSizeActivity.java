/*
 * Shows a product's size customization screen, built from a full configuration bean passed in the
 * launch intent. It fills the header text, the process line, size tabs linked to a pager, and a
 * style summary. The configuration is read in onCreate before any view is filled, because initData
 * dereferences mProductInfoBean and mAllConfigBean. While the activity exists it listens on the
 * default EventBus. A modify event replaces mAllConfigBean, refreshes the style summary and
 * re-posts a follow-up event carrying the same bean. Tapping the style summary opens
 * CustomizedStyleActivity with the current configuration, and a confirm-finish event closes this
 * screen.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.CustomizedSizePagerAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSizeModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.NoEditSizeModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.ui.CustomizedStyleInfoView;
import com.belrotec.activity.customizedMgmt.ui.SelectCustomizedStyleView;
import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.android.entity.CustomizedStyleInfoBean;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.event.customized.InfoConfirmFinishEvent;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.TopBarCustomView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定制规格
 */
public class CustomizedSizeActivity extends BaseFragmentActivity implements View.OnClickListener,
        TopBarCustomView.OnBackListener, CustomizedStyleInfoView.OnStyleInfoModifyListener,
        ViewPager.OnPageChangeListener {

    private ProductInfoBean mProductInfoBean;
    /**
     * Copied from the configuration's isModifySize. When true, the process flag image is hidden,
     * the first selected size tab comes from SizePosition, and ModifyCustomizedEvent is acted on
     * instead of ignored.
     */
    private boolean mIsModifySize;


    //Views
    private TopBarCustomView mTopBar;
    private TextView mTvShopName;
    private TextView mTvStyleName;
    private TextView mTvPrice;
    private SelectCustomizedStyleView mCustomStyleView;
    private ScrollViewViewPager mViewPager;
    private CustomizedSizePagerAdapter mPagerAdapter;
    private TextView mTvCustomizedProcess;
    private CustomizedStyleInfoView mLlStyleInfoView;
    private ImageView mIvProcessFlag;
    /**
     * Current configuration. Incoming modify events replace it wholesale, and it is handed on to
     * the style screen, so every later summary refresh reads the newest bean.
     */
    private StyleCustomizedConfigBean mAllConfigBean;

    /**
     * The extra key must match the one read in doActionGetExtra. config must not be null, since
     * that method dereferences the result straight away.
     */
    public static void launch(Context context, StyleCustomizedConfigBean config) {
        Intent intent = new Intent(context, CustomizedSizeActivity.class);
        intent.putExtra("CustomizedStyle_AllConfigBean", config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_size);
        // Paired with unregister in onDestroy, so the three @Subscribe handlers only run while
        // this activity is alive; they run on the main thread because they touch views.
        EventBus.getDefault().register(this);

        // Order matters here. Extras must be read first because initData dereferences the beans,
        // and initView must run before initData because it assigns the views that initData fills.
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a configuration change made without a size edit. Unlike the ModifyCustomizedEvent
     * handler it runs regardless of mIsModifySize, then forwards the updated bean as a
     * ModifyStyleEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyStyle(NoEditSizeModifyCustomizedEvent event) {
        this.mAllConfigBean = event.AllConfigBean;
        doActionModifyStyleInfo();

        EventBus.getDefault().post(new ModifyStyleEvent(mAllConfigBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSizeModifyStyle(ModifyCustomizedEvent event) {
        // Only size-editing sessions react; otherwise the bean is left unchanged and no
        // EditSizeModifyStyleEvent is posted.
        if (!mIsModifySize) {
            return;
        }
        this.mAllConfigBean = event.AllConfigBean;
        doActionModifyStyleInfo();

        EventBus.getDefault().post(new EditSizeModifyStyleEvent(mAllConfigBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(InfoConfirmFinishEvent finishEvent) {
        finish();
    }

    private void doActionGetExtra() {
        Intent intent = getIntent();
        mAllConfigBean = intent.getParcelableExtra("CustomizedStyle_AllConfigBean");
        // Set on the bean before it is shared, so the style screen opened from onStyleInfoModify
        // and beans forwarded in events carry isModifyStyle true.
        mAllConfigBean.isModifyStyle = true;
        mProductInfoBean = mAllConfigBean.ProductInfoBean;
        mIsModifySize = mAllConfigBean.isModifySize;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvShopName = (TextView) findById(R.id.tv_shop_name);
        mTvStyleName = (TextView) findById(R.id.tv_stylename);
        mTvPrice = (TextView) findById(R.id.tv_price);
        mLlStyleInfoView = (CustomizedStyleInfoView) findById(R.id.customizedStyleInfoView);
        mTvCustomizedProcess = (TextView) findById(R.id.tv_customized_process);
        mCustomStyleView = (SelectCustomizedStyleView) findById(R.id.customStyleView);
        mViewPager = (ScrollViewViewPager) findById(R.id.viewPager_attribute);
        mIvProcessFlag = (ImageView) findById(R.id.iv_process_flag);

        mViewPager.addOnPageChangeListener(this);
        mCustomStyleView.setViewPage(mViewPager);
        mLlStyleInfoView.setOnStyleInfoModifyListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTvShopName.setText(mProductInfoBean.ShopName);
        mTvStyleName.setText(mProductInfoBean.StyleName);
        // Two decimals in the device locale; for example, a price of 199.5 shows as "¥199.50".
        mTvPrice.setText(String.format(Locale.getDefault(), "¥%.2f", mProductInfoBean.CustomizedPrice));
        doActionSetProcessText(mAllConfigBean.CustomizedProcess);
        doActionStyleOption(mAllConfigBean);

        doActionModifyStyleInfo();

        // The process flag image shows only for a fresh size choice. When editing sizes it is
        // hidden and the tab strip jumps to the stored SizePosition.
        mIvProcessFlag.setVisibility(mIsModifySize ? View.GONE : View.VISIBLE);
        if (mIsModifySize) {
            mCustomStyleView.setCurrentTabItem(mAllConfigBean.SizePosition);
        }
    }

    /**
     * Rebuilds the style summary from mAllConfigBean through StyleCustomizedUtils.parseData. It is
     * called once during setup and again after every accepted modify event.
     */
    private void doActionModifyStyleInfo() {
        CustomizedStyleInfoBean infoBean = StyleCustomizedUtils.parseData(this, mAllConfigBean);

        mLlStyleInfoView.setStyleInfo(infoBean.styleInfo);
        // A total of 30 displays as "+\t¥30.00", the plus sign and tab marking it as an extra
        // charge.
        mLlStyleInfoView.setStylePrice(String.format(Locale.getDefault(), "+\t¥%.2f", infoBean.styleTotalPrice));
    }


    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setOnBackListener(this);
    }

    /**
     * Joins the steps with "-" and cuts the trailing dash: ["A","B","C"] builds "A-B-C-", and
     * substring(0, 5) gives "A-B-C". For an empty list Math.max keeps the end index at 0, so only
     * the label prefix shows. A null list would throw.
     */
    private void doActionSetProcessText(List<String> dates) {
        StringBuilder sb = new StringBuilder();

        for (String date : dates) {
            sb.append(date);
            sb.append("-");
        }
        mTvCustomizedProcess.setText(String.format(Locale.getDefault(), "定制流程：%s",
                sb.substring(0, Math.max(0, sb.length() - 1))));
    }

    /**
     * Tabs get the size options, while the pager adapter gets the whole bean. The tab view was
     * linked to this pager in initView.
     */
    private void doActionStyleOption(StyleCustomizedConfigBean bean) {
        mCustomStyleView.setSizeTabData(bean.SizeOption);

        mPagerAdapter = new CustomizedSizePagerAdapter(getSupportFragmentManager(),
                mViewPager, bean);
        mViewPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count keeps every page fragment alive, so switching
        // pages never recreates them.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        //默认选中第一个
        mViewPager.resetHeight(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onBackListener(View view) {
        finish();
    }

    /**
     * Opens the style screen with the current bean. The configuration overload of launch sets
     * ModifyCustomized, so that screen starts in modify mode.
     */
    @Override
    public void onStyleInfoModify(View view) {
        CustomizedStyleActivity.launch(this, mAllConfigBean);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change passes the new index to resetHeight, matching the initial call with
        // index 0 in doActionStyleOption.
        mViewPager.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
