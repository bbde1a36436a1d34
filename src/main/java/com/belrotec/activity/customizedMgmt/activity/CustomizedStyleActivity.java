/*
 * Shows the style and size customization screen in one of two modes, chosen by which launch
 * overload was used. A new customization starts from a ProductInfoBean and fetches its
 * configuration through the CustomizedContract presenter. A modification starts from an existing
 * StyleCustomizedConfigBean and shows it at once. Both paths end in doActionSetProcessText and
 * doActionStyleOption, which fill the process line and the style tabs and pager. The activity acts
 * as the presenter's view: it supplies request parameters, a progress dialog and a context, and
 * receives success or failure callbacks. It stays registered on EventBus until onDestroy, so a
 * confirm-finish event can close it.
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
import com.belrotec.activity.customizedMgmt.adapter.CustomizedStylePagerAdapter;
import com.belrotec.activity.customizedMgmt.contract.CustomizedContract;
import com.belrotec.activity.customizedMgmt.ui.SelectCustomizedStyleView;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.event.customized.InfoConfirmFinishEvent;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定制款式、规格
 */
public class CustomizedStyleActivity extends BaseFragmentActivity implements View.OnClickListener,
        TopBarCustomView.OnBackListener, ViewPager.OnPageChangeListener, CustomizedContract.View {

    private ProductInfoBean mProductInfoBean;
    private StyleCustomizedConfigBean mAllConfigBean;
    /**
     * True only when the activity was started through the configuration overload of launch. It
     * decides whether the configuration comes from the intent or from the presenter.
     */
    private boolean mIsModifyStyle;

    //Views
    private TopBarCustomView mTopBar;
    private TextView mTvShopName;
    private TextView mTvStyleName;
    private TextView mTvPrice;
    private SelectCustomizedStyleView mCustomStyleView;
    private ScrollViewViewPager mViewPager;
    private TextView mTvCustomizedProcess;
    private ImageView mIvProcessFlag;
    private CustomizedContract.PresenterImpl mPresenter;

    /**
     * Entry point for a new customization. No ModifyCustomized extra is set, so getBooleanExtra
     * later falls back to false.
     */
    public static void launch(Context context, ProductInfoBean info) {
        Intent intent = new Intent(context, CustomizedStyleActivity.class);
        intent.putExtra("ProductInfo", info);
        context.startActivity(intent);
    }

    /**
     * 修改已有的定制配置
     */
    public static void launch(Context context, StyleCustomizedConfigBean bean) {
        Intent intent = new Intent(context, CustomizedStyleActivity.class);
        intent.putExtra("CustomizedStyle_AllConfigBean", bean);
        intent.putExtra("ModifyCustomized", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_style);
        EventBus.getDefault().register(this);
        // The presenter is created before initData, because in new mode initData calls
        // loadStyleCustomizedConfig on it.
        mPresenter = new CustomizedContract.PresenterImpl(this);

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
     * 接受交互对象
     */
    private void doActionGetExtra() {
        Intent intent = getIntent();
        mIsModifyStyle = intent.getBooleanExtra("ModifyCustomized", false);

        // Both branches set mProductInfoBean before initData reads it. In modify mode it comes
        // from inside the configuration rather than from its own extra.
        if (mIsModifyStyle) {
            mAllConfigBean = intent.getParcelableExtra("CustomizedStyle_AllConfigBean");
            mProductInfoBean = mAllConfigBean.ProductInfoBean;
            mAllConfigBean.isModifyStyle = mIsModifyStyle;
        } else {
            mProductInfoBean = intent.getParcelableExtra("ProductInfo");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvShopName = (TextView) findById(R.id.tv_shopname);
        mTvStyleName = (TextView) findById(R.id.tv_stylename);
        mTvPrice = (TextView) findById(R.id.tv_price);
        mTvCustomizedProcess = (TextView) findById(R.id.tv_customized_process);
        mTvCustomizedProcess = (TextView) findById(R.id.tv_customized_process);
        mCustomStyleView = (SelectCustomizedStyleView) findById(R.id.customStyleView);
        mViewPager = (ScrollViewViewPager) findById(R.id.viewPager_attribute);
        mIvProcessFlag = (ImageView) findById(R.id.iv_process_flag);

        mViewPager.addOnPageChangeListener(this);
        mCustomStyleView.setViewPage(mViewPager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTvShopName.setText(mProductInfoBean.ShopName);
        mTvStyleName.setText(mProductInfoBean.StyleName);
        mTvPrice.setText(String.format(Locale.getDefault(), "¥%.2f", mProductInfoBean.CustomizedPrice));

        // The process flag image shows only for a new customization.
        mIvProcessFlag.setVisibility(mIsModifyStyle ? View.GONE : View.VISIBLE);

        if (mIsModifyStyle) {
            doActionSetProcessText(mAllConfigBean.CustomizedProcess);
            doActionStyleOption(mAllConfigBean);

            // Restores the previously chosen style tab from StylePosition.
            mCustomStyleView.setCurrentTabItem(mAllConfigBean.StylePosition);
        } else {
            // In new mode the screen shows only the header fields until
            // onSuccessStyleCustomizedConfig fills the process line and pager. mAllConfigBean
            // stays null on this path.
            mPresenter.loadStyleCustomizedConfig();
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setOnBackListener(this);
    }

    private void doActionStyleOption(StyleCustomizedConfigBean bean) {
        mCustomStyleView.setStyleTabData(bean.StyleOption);

        CustomizedStylePagerAdapter adapter = new CustomizedStylePagerAdapter(
                getSupportFragmentManager(), mViewPager, bean);

        mViewPager.setAdapter(adapter);
        //默认选中第一个
        mViewPager.resetHeight(0);
    }

    /**
     * Same joining as the size screen: ["A","B"] builds "A-B-", which is trimmed to "A-B". An
     * empty list leaves only the label prefix.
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
     * 过滤规格参数，只保留 OptionCode 为 0~4 的项。
     */
    private void doParseSizeOption(List<SizeOptionBean> dates) {
        // Filters the given list in place, so the caller's bean keeps only the kept items. After a
        // removal, i-- makes the element that shifted into slot i get checked. For example, codes
        // [1,7,9,2]: at i=1, 7 is removed and i returns to 0; the next pass finds 9 at index 1 and
        // removes it, leaving [1,2]. Each kept code is logged.
        for (int i = 0; i < dates.size(); i++) {
            int optionCode = dates.get(i).OptionCode;
            switch (optionCode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    LogUtils.e("BelrotecBug", "doParseSizeOption: " + (optionCode));
                    break;
                default:
                    dates.remove(dates.get(i));
                    i--;
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(InfoConfirmFinishEvent finishEvent) {
        finish();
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showProgress() {
        // Progress display for the presenter, delegated to the Tools dialog helpers.
        Tools.dialog(this);
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCusCode() {
        // Request parameters read by the presenter. Style code and CSCode come from
        // mProductInfoBean, which is set in both modes; version and platform are fixed values.
        return Tools.getCuscode(this);
    }

    @Override
    public String getStyleCode() {
        return mProductInfoBean.StyleCode;
    }

    @Override
    public String getCSCode() {
        return mProductInfoBean.CSCode;
    }

    @Override
    public int getVersion() {
        return 643;
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    /**
     * Size options are filtered before the bean is shown. Product info is then attached, so the
     * bean handed to the pager adapter carries it, just as it already does on the modify path.
     */
    @Override
    public void onSuccessStyleCustomizedConfig(StyleCustomizedConfigBean bean) {
        doParseSizeOption(bean.SizeOption);
        bean.ProductInfoBean = mProductInfoBean;

        doActionSetProcessText(bean.CustomizedProcess);
        doActionStyleOption(bean);
    }

    @Override
    public void onFailStyleCustomizedConfig() {

    }
}
