/*
 * Lets the user page through page templates from the server in a ViewPager and returns the chosen
 * one to the caller. launch passes a business type and starts the activity for a result under
 * REQUEST_CODE. The activity is the view for a presenter: the first onResume calls search, the
 * query values come from the getters, and the result comes back through onSuccess or onFailure.
 * Selecting the last loaded page requests the next one, with mPageIndex and mPageCount holding the
 * paging state between calls. The create button returns the current item under PAGE_TEMPLATE.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8GetTemplateContract;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8PageTemplateFragment;
import com.belrotec.android.entity.mbs8.PageTemplate;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Mbs8GetTemplateActivity extends BaseFragmentActivity implements View.OnClickListener, Mbs8GetTemplateContract.Mbs8GetTemplateView {

    public static final String TAG = "Mbs8GetTemplateActivity";
    public static final String BUSINESS_TYPE = "businessType"; // 获取业务类型（0-主页 1-店铺）
    public static final String PAGE_TEMPLATE = "pageTemplate"; // 向Activity回传的数据

    public static final int REQUEST_CODE = 0x9400;

    public static final String BUSINESS_TYPE_HOME = "0";
    public static final String BUSINESS_TYPE_SHOP = "1";
    public static final String BUSINESS_TYPE_TOPIC = "10";

    private boolean isLoad = false;
    /**
     * 1-based page to request. The server's PageIndex overwrites it on success, and onFailure
     * moves it back by one.
     */
    private int mPageIndex = 1;
    /**
     * Total number of pages reported by the server. Because it starts equal to mPageIndex, no
     * further page is requested until the first response arrives.
     */
    private int mPageCount = 1;
    private String mBusinessType;
    private TextView mTitleView;
    private ImageView mIVBack;
    private ViewPager mVpContent;
    private Button mBtnCreate;

    private MyProgressDialog mDialog;
    private PageTemplateAdapter mAdapter;
    private List<PageTemplate.DataBean> mDatas;

    private Mbs8GetTemplateContract.Mbs8GetTemplatePresenter mPresenter;

    /**
     * 启动页面
     * @param mActivity 接收数据Activity
     * @param businessType  业务类型 [0-主页 1-门店]
     */
    public static void launch(Activity mActivity, String businessType) {
        Intent intent = new Intent(mActivity, Mbs8GetTemplateActivity.class);
        intent.putExtra(BUSINESS_TYPE, businessType);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_get_template);

        initView(savedInstanceState);
        initData();

        // Created after initData, so mDialog already exists when onResume, which runs after
        // onCreate, shows it and calls search.
        mPresenter = new Mbs8GetTemplateContract.Mbs8GetTemplatePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第一次进入搜索模板
        if (!isLoad) {
            // The flag is set before searching, so later resumes never start a second initial
            // load.
            isLoad = true;
            mDialog.show();
            mPresenter.search();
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

        mVpContent = findById(R.id.id_vp_content);

        mBtnCreate = findById(R.id.id_btn_create);
    }

    private void initData() {
        mIVBack.setOnClickListener(this);
        mBtnCreate.setOnClickListener(this);

        mTitleView.setText(getString(R.string.template_choose));
        mTitleView.setTextColor(ContextCompat.getColor(this, R.color.c3));

        // Keeps up to ten pages on each side attached, which the child-index scaling in onSuccess
        // depends on.
        mVpContent.setOffscreenPageLimit(10);
        // 由于只用于预览，所以将边缘处的页面移出去，页间距为负的半个屏宽
        mVpContent.setPageMargin(-getResources().getDisplayMetrics().widthPixels / 2);
        mVpContent.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages shrink with their distance from the centre to a scale of 1 - |position|,
                // but never below half size. At position -0.3 the scale is 0.7, and 0.8 is clamped
                // to 0.5. Pages more than one width away keep their last scale.
                if (position > 1 || position < -1) return;
                if (position < 0) {
                    if (position < -0.5f) position = -0.5f;
                    page.setScaleX(1 + position);
                    page.setScaleY(1 + position);
                } else  {
                    if (position > 0.5) position = 0.5f;
                    page.setScaleX(1 - position);
                    page.setScaleY(1 - position);
                }
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int position) {
                // Only selecting the last loaded page can start a load. With PageIndex 1 and
                // PageCount 3, selecting the final position raises mPageIndex to 2, and
                // getPageIndex returns 2 for that search.
                if (position == mDatas.size() - 1) {
                    if ((mPageCount > mPageIndex)) {
                        LogUtils.i(TAG, "加载下一页");
                        mPageIndex ++ ;
                        mPresenter.search();
                    } else {
                        LogUtils.i(TAG, "没有下一页了");
                    }
                }
            }
        });

        mDatas = new ArrayList<>();
        mAdapter = new PageTemplateAdapter(getSupportFragmentManager(), mDatas);
        mVpContent.setAdapter(mAdapter);

        // mBusinessType stays null if the launcher put no BUSINESS_TYPE extra, and getBusinessType
        // returns it unchanged.
        if (null != getIntent()) {
            Intent intent = getIntent();
            mBusinessType = intent.getStringExtra(BUSINESS_TYPE);
        }

        mDialog = MyProgressDialog.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.top_bar_iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (vId == R.id.id_btn_create) { // 创建页面
            // Rejects the tap when there is no template at the current position, for example an
            // empty list where getCurrentItem is 0 and the size is 0.
            if (mDatas == null || mDatas.size() <= mVpContent.getCurrentItem()) {
                ToastUtil.alert(this, "无店铺模板可用!");
                return;
            }
            // The launching intent is reused as the result and carries the selected DataBean under
            // PAGE_TEMPLATE.
            Intent intent = getIntent();
            intent.putExtra(PAGE_TEMPLATE, mDatas.get(mVpContent.getCurrentItem()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public String getBusinessType() {
        return mBusinessType;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void onSuccess(PageTemplate pageTemplate) {
        MyProgressDialog.dismiss(mDialog);
        if (pageTemplate == null) return;
        // Paging state comes from the response rather than the local counter, so the server
        // decides what the next request asks for.
        mPageIndex = pageTemplate.PageIndex;
        mPageCount = pageTemplate.PageCount;
        // The size before adding marks where the newly appended pages begin.
        int count = mDatas.size();
        if (pageTemplate.Data != null && pageTemplate.Data.size() > 0) {
            // Only page 1 replaces the list; later pages are appended, and an empty Data leaves
            // the existing pages as they are.
            if (mPageIndex == 1) { // 第一页时清空旧数据
                mDatas.clear();
            }
            mDatas.addAll(pageTemplate.Data);
        }
        mAdapter.notifyDataSetChanged();
        // The first newly added page after the current one starts at half scale so it matches the
        // transformer's size for a neighbour before any scroll moves it. Child order is taken as
        // adapter order, which holds only while every page is still attached.
        if (mDatas.size() > count) {
            // With 2 pages already loaded and page 1 current, count is 2 and max(2, 2) picks child
            // 2, which is the first new page.
            View first = mVpContent.getChildAt(Math.max(count, mVpContent.getCurrentItem() + 1));
            if (first != null) {
                first.setScaleX(0.5f);
                first.setScaleY(0.5f);
            }
        }
    }

    @Override
    public void onFailure(String strMsg) {
        MyProgressDialog.dismiss(mDialog);
        // Undoes the increment made in onPageSelected, so selecting the last page again asks for
        // the same page. Page 1 is never lowered.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * getOrder, getOrderBy, getPageSize and getPlatformCategory supply fixed query values through
     * the view contract.
     */
    @Override
    public String getOrder() {
        return "";
    }

    @Override
    public String getOrderBy() {
        return "";
    }

    @Override
    public int getPageSize() {
        return 2;
    }

    @Override
    public String getPlatformCategory() {
        return "2";
    }

    private final class PageTemplateAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the same list instance as the activity's mDatas, passed in initData, so items
         * appended there show after notifyDataSetChanged.
         */
        private List<PageTemplate.DataBean> mDatas;

        PageTemplateAdapter(FragmentManager fm, List<PageTemplate.DataBean> datas) {
            super(fm);
            mDatas = datas;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment built from the template's image URL, width and height.
            // The state adapter creates these on demand as pages come into range.
            PageTemplate.DataBean data = mDatas.get(position);
            return Mbs8PageTemplateFragment.newInstance(data.PageTemplateImgUrl, data.PageTemplateImgWidth, data.PageTemplateImgHeight);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
