/*
 * Lets the user pick a customization style for one attribute, either a preset pattern (tab 0) or
 * an uploaded image (tab 1). It shows the sample garment picture with the chosen image overlaid in
 * a box placed from the bean's X/Y/W/H. The view pager's pages report choices back through
 * EventBus as SelectPatternEvent and UploadCustomizedImageEvent, which update the shared bean, the
 * price label and the overlay. Confirm checks that the active tab has a choice, writes the tab
 * back into the bean and posts either an edit or a select event carrying the bean, the chosen sub
 * bean and the caller's position, then closes.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.CustomizedPatternStylePagerAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSelectPatternStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectPatternEvent;
import com.belrotec.activity.customizedMgmt.event.SelectPatternStyleEvent;
import com.belrotec.activity.customizedMgmt.event.UploadCustomizedImageEvent;
import com.belrotec.activity.customizedMgmt.ui.SelectPicStyleTabView;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCustomizedStyleActivity extends BaseFragmentActivity implements View.OnClickListener,
        TopBarCustomView.OnBackListener, SelectPicStyleTabView.OnSwitchPicStyleTabListener, ViewPager.OnPageChangeListener {

    /**
     * Received from the caller and replaced wholesale by SelectPatternEvent; confirm writes
     * tabPosition, selectPosition and UploadImageUrl into it before posting it back.
     */
    private UserDefAttrListBean mUserDefAttrListBean;
    /**
     * Current preset choice, null while selectPosition is -1; on confirm in tab 1 it is replaced
     * by a sub bean built from the upload.
     */
    private UserDefAttrSubListBean mSubBean;
    /**
     * Opaque index from the caller, returned unchanged in the posted event.
     */
    private int mPosition;
    //选中试图的坐标
    private double mMarginTopScale, mMarginLeftScale, mWidthScale, mHeightScale;
    private boolean mIsModifyStyle;//是否是修改样式
    //标题名称
    private String mCustomizedStyleTitle, mSamplePicUrl;
    /**
     * Seeded from the bean, updated on every tab switch and only written back to the bean on
     * confirm, so backing out leaves the bean's tab untouched.
     */
    private int mTabPosition;
    private ImageView mIvSampleImage, mIvCustomizedImage;
    private SelectPicStyleTabView mSelectTabView;
    private ScrollView mSvContainer;
    private TextView mTvConfirm;
    private ScrollViewViewPager mViewPager;

    /**
     * Extra keys here must match those read in doActionGetExtra.
     */
    public static void launch(Context context, UserDefAttrListBean userDefAttrListBean, int position, boolean isModifyStyle) {
        Intent intent = new Intent(context, SelectCustomizedStyleActivity.class);
        intent.putExtra("CustomizedStyleBean", userDefAttrListBean);
        intent.putExtra("CustomizedStylePosition", position);
        intent.putExtra("IsModifyStyle",isModifyStyle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customized_style);
        // Registered before any page can post, and unregistered in onDestroy so events stop
        // reaching a finished screen.
        EventBus.getDefault().register(this);
        // Must run before initTitleBar and initView, which read the title, sub bean, URLs and
        // scales that this fills.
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

    private void doActionGetExtra() {
        Intent Intent = getIntent();
        mIsModifyStyle = Intent.getBooleanExtra("IsModifyStyle", false);
        mUserDefAttrListBean = Intent.getParcelableExtra("CustomizedStyleBean");
        mPosition = Intent.getIntExtra("CustomizedStylePosition", 0);
        // A selectPosition of -1 means no preset is chosen yet, so mSubBean stays null, the price
        // shows 0 and confirm on tab 0 is refused.
        if (mUserDefAttrListBean.selectPosition != -1) {
            mSubBean = mUserDefAttrListBean.UserDefAttrSubList.get(mUserDefAttrListBean.selectPosition);
        }
        mTabPosition = mUserDefAttrListBean.tabPosition;
        mSamplePicUrl = mUserDefAttrListBean.StyleSamplePic;
        // Coordinates are on an 800-unit square and become fractions of it, e.g. Y = 200 gives
        // 0.25; the float divisor keeps the fraction.
        mMarginTopScale = mUserDefAttrListBean.Y / 800.f;
        mMarginLeftScale = mUserDefAttrListBean.X / 800.f;
        mWidthScale = mUserDefAttrListBean.W / 800.f;
        mHeightScale = mUserDefAttrListBean.H / 800.f;
        mCustomizedStyleTitle = mUserDefAttrListBean.UDAName;
    }

    private void initView() {
        mSvContainer = (ScrollView) findById(R.id.sv_container);
        mIvSampleImage = (ImageView) findById(R.id.iv_sample_image);
        mIvCustomizedImage = (ImageView) findById(R.id.iv_customized_image);
        mSelectTabView = (SelectPicStyleTabView) findById(R.id.selectTabView);
        mViewPager = (ScrollViewViewPager) findById(R.id.vp_customized_style);
        mTvConfirm = (TextView) findById(R.id.tv_confirm);
        mViewPager.addOnPageChangeListener(this);
        mTvConfirm.setOnClickListener(this);
        mSelectTabView.setOnSwitchPicStyleTabListener(this);
        // Shows the existing preset's cost, or 0.00 when none is chosen.
        doActionSetTabPrice(Tools.isNotNull(mSubBean) ? mSubBean.UDASubCost : 0);
        doInitImageView();
        doInitViewPager();
    }

    private void initData() {
        mSelectTabView.setCurrentTab(mTabPosition);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TopBarCustomView mTopView = (TopBarCustomView) findById(R.id.top_bar);
        mTopView.setTitle(mCustomizedStyleTitle);
        mTopView.setOnBackListener(this);
    }

    /**
     * The sample image is forced square at screen width minus 56dp, and the overlay is sized and
     * offset by the same side length, so the box keeps its place on the picture on any screen.
     */
    private void doInitImageView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvSampleImage.getLayoutParams();
        int screenWidth = DensityUtil.getWidth(this) - DensityUtil.dip2px(this, 56);
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mIvSampleImage.setLayoutParams(layoutParams);
        //加载样衣图片
        ImageLoaderHelper.setImageWithBg(mIvSampleImage, mSamplePicUrl, ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams customizedLayoutParams = (FrameLayout.LayoutParams) mIvCustomizedImage.getLayoutParams();
        // E.g. a 1080px screen at density 3 gives 1080 - 168 = 912px; W = 400 gives a scale of
        // 0.5, so the overlay is 456px wide.
        customizedLayoutParams.width = (int) (screenWidth * mWidthScale);
        customizedLayoutParams.height = (int) (screenWidth * mHeightScale);
        customizedLayoutParams.leftMargin = (int) (screenWidth *mMarginLeftScale) ;
        customizedLayoutParams.topMargin = (int) (screenWidth *mMarginTopScale);
        mIvCustomizedImage.setLayoutParams(customizedLayoutParams);
    }

    private void doInitViewPager() {
        CustomizedPatternStylePagerAdapter mAdapter = new CustomizedPatternStylePagerAdapter(getSupportFragmentManager(), mViewPager, mUserDefAttrListBean);
        mViewPager.setAdapter(mAdapter);
        // Sizes the pager for page 0 at start; onPageSelected repeats this for each page the user
        // moves to.
        mViewPager.resetHeight(0);
    }

    private void doActionSetTabPrice(double price) {
        // E.g. 12.5 becomes "+", a tab, then "¥12.50"; the default locale decides the decimal
        // separator.
        mSelectTabView.setTabCustomizedPrice(String.format(Locale.getDefault(), "+\t¥%.2f", price));
    }

    private void doActionConfirmInfo() {
        // Tab values other than 0 and 1 skip both checks and post with whatever mSubBean holds.
        switch (mTabPosition) {
            case 0:
                if (Tools.isNull(mSubBean)) {
                    ToastUtil.alert(this, getString(R.string.unselect_pattern_warning));
                    return;
                }
                break;
            case 1:
                if (Tools.isNull(mUserDefAttrListBean.UploadImageUrl)) {
                    ToastUtil.alert(this, getString(R.string.unselect_pattern_warning));
                    return;
                } else {
                    // The upload is wrapped as a sub bean carrying its URL and the attribute-level
                    // cost UDACost, so listeners get the same event shape for either tab.
                    mSubBean = new UserDefAttrSubListBean(mUserDefAttrListBean.UploadImageUrl,mUserDefAttrListBean.UDACost);
                }
                break;
        }
        mUserDefAttrListBean.tabPosition = mTabPosition;
        int selectPosition = mUserDefAttrListBean.selectPosition;
        //如果选择上传就不再选择其它图样
        if (mUserDefAttrListBean.tabPosition == 1 && selectPosition != -1) {
            // Drops the preset flag and index so the bean does not report a preset and an upload
            // at once.
            mUserDefAttrListBean.UserDefAttrSubList.get(selectPosition).IsSelect = false;
            mUserDefAttrListBean.selectPosition = -1;
        }
        // Which event is posted depends on the flag from launch; both carry the same three values.
        if (mIsModifyStyle) {
            EventBus.getDefault().post(new EditSelectPatternStyleEvent(mUserDefAttrListBean, mSubBean, mPosition));
        } else {
            EventBus.getDefault().post(new SelectPatternStyleEvent(mUserDefAttrListBean, mSubBean, mPosition));
        }
        // Closes only after posting, so a failed check above leaves the screen open for another
        // try.
        finish();
    }

    private void doSetCustomizedImage(String url) {
        ImageLoaderHelper.setImageNoBg(mIvCustomizedImage, url, null);
    }

    /**
     * 选择图样事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectPattern(SelectPatternEvent event) {
        // The event's bean replaces the local one, so later confirms and tab switches use the
        // page's updated selection state.
        mUserDefAttrListBean = event.UserDefAttrListBean;
        mSubBean = event.UserDefAttrSubBean;
        doActionSetTabPrice(mSubBean.UDASubCost);
        // Only a UDASubCode above 0 shows its picture; any other code clears the overlay with an
        // empty URL.
        doSetCustomizedImage(mSubBean.UDASubCode > 0 ? mSubBean.UDASubPicUrl : "");
    }

    /**
     * 上传图样事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectPattern(UploadCustomizedImageEvent event) {
        // Storing the URL on the bean lets confirm on tab 1 and a later switch back to tab 1 find
        // it.
        mUserDefAttrListBean.UploadImageUrl = event.ImageUrl;
        doSetCustomizedImage(mUserDefAttrListBean.UploadImageUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                doActionConfirmInfo();
                break;
        }
    }

    /**
     * 头部返回按钮
     */
    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    public void onSelectTabChange(CompoundButton buttonView, boolean isChecked, int currentTabPosition) {
        // Calls with a null button are ignored, so neither the tab nor the page changes.
        if (Tools.isNotNull(buttonView)) {
            mTabPosition = currentTabPosition;
            // Jumps without animation so the pager matches the tab at once.
            mViewPager.setCurrentItem(currentTabPosition, false);
            switch (currentTabPosition) {
                case 0:
                    // The preset tab shows its own price and picture, or 0 and an empty overlay
                    // when nothing is chosen yet.
                    doActionSetTabPrice(Tools.isNotNull(mSubBean) ? mSubBean.UDASubCost : 0);
                    doSetCustomizedImage(Tools.isNotNull(mSubBean) && mSubBean.UDASubCode > 0 ? mSubBean.UDASubPicUrl : "");
                    break;
                case 1:
                    // The upload tab always shows the attribute-level cost, whether or not an
                    // image was uploaded.
                    doActionSetTabPrice(mUserDefAttrListBean.UDACost);
                    doSetCustomizedImage(mUserDefAttrListBean.UploadImageUrl);
                    break;
            }
        }
    }

    /**
     * ViewPager页面切换监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Passes each newly selected page to resetHeight, the same call doInitViewPager makes for
        // page 0.
        mViewPager.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
