/*
 * Shows a shop's decorated home page: a header module, an optional tab strip over a pager of
 * ShopDecorationFragment pages, and an optional bottom navigation bar. onCreate takes the shop and
 * brand codes from saved state or the launching intent, finds the views, and asks
 * ShopDecorationPresenter for the page data. The presenter answers through homeData, which keeps
 * the data and hands it to setContentData; that method builds the header, tabs, pages and
 * navigation in that order. The activity is on the default EventBus from onCreate to onDestroy,
 * and a result code of 11 clears the navigation bar and loads the page again.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrovo.library.StickyNavLayout;
import com.welnetra.presenter.ShopPresenter;
import com.welnetra.presenter.mbs8.ShopDecorationInterface;
import com.welnetra.presenter.mbs8.ShopDecorationPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.adapter.MyFragmentAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.shopping.NetWorkStateReceiver;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.android.entity.homepage.TabData;
import com.belrotec.event.ShopDecorationLongClickEvent;
import com.belrotec.fragment.core.DecorateView;
import com.belrotec.fragment.core.DecorateZhuantiView;
import com.belrotec.fragment.mbs8.ShopDecorationFragment;
import com.belrotec.ui.CustomTabView;
import com.belrotec.ui.EditTwoBtnDialog;
import com.belrotec.ui.NoNetWorkPopupWindow;
import com.belrotec.ui.ShopDecorationOpView;
import com.belrotec.ui.ShopNavigationView;
import com.belrotec.ui.StickyNavLayoutV2;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of ShopDecorationInterface: the presenter reaches the activity only
 * through getContext, loading and homeData.
 */
public class ShopDecorationActivity extends BaseFragmentActivity implements ShopDecorationInterface.View {
    /**
     * These keys name both the intent extras and the saved-state entries, so launching and
     * restoring read the same names.
     */
    public static final String SHOP_CODE = "shopCode";
    public static final String BRAND_CODE = "brandCode";
    private StickyNavLayoutV2 stickyNavLayout;
    private CustomTabView tabLayout;
    private ViewPager pager;
    private MyFragmentAdapter adapter;
    private TopBarCustomView topBarView;
    private String shopCode;
    private String brandCode;


    private ShopPresenter presenter;
    private Activity activity;
    private String url;

    private final String TAG = ShopDecorationActivity.class.getSimpleName();
    private FrameLayout layoutContainer;
    private LinearLayout id_stickynavlayout_topview;
    private LinearLayout layoutBottom;
    private ImageView iv_im;
    private NoNetWorkPopupWindow noNetWorkPopupWindow;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Last page data received, null until the first non-null homeData call; the connectivity
     * listener uses null to decide whether a reload is still needed.
     */
    private HomePageData homePageData;
    private ShopDecorationInterface.Presenter mShopDecorationPresenter;

    /**
     * Puts only the shop code in the intent, so brandCode starts null and is later taken from the
     * page data's BrandCodes. FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not
     * an Activity.
     */
    public static void launche(Context context, String shopCode) {
        Intent intent = new Intent();
        intent.setClass(context, ShopDecorationActivity.class);
        intent.putExtra(SHOP_CODE, shopCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_act_shop_decoration);
        // Registration here pairs with the unregister in onDestroy; onShopDecorationLongClickEvent
        // is the subscriber method that gets the events.
        EventBus.getDefault().register(this);
        // A restored instance reads both codes from the saved state (onSaveInstanceState writes
        // them); otherwise they come from the launching intent.
        if (savedInstanceState != null) {
            shopCode = savedInstanceState.getString(SHOP_CODE);
            brandCode = savedInstanceState.getString(BRAND_CODE);
        } else {
            shopCode = this.getIntent().getStringExtra(SHOP_CODE);
            brandCode = this.getIntent().getStringExtra(BRAND_CODE);
        }

        // Must be set before initView, which builds NoNetWorkPopupWindow from this field.
        activity = this;
        presenter = new ShopPresenter();
        mShopDecorationPresenter = new ShopDecorationPresenter(this);
        // Order matters: initView must find iv_im before isShowServiceButton hides it, and the
        // data request comes last because its callback fills views that initView looked up.
        initView();
        isShowServiceButton();
        decorateApiGetData();
    }

    /**
     * Last start index reported by the tab view; onPageSelected animates from it to the new page,
     * starting at 0.
     */
    private int startIndex = 0;

    private void initView() {
        topBarView = (TopBarCustomView) findViewById(R.id.act_shop_decoration_top_bar);
        tabLayout = (CustomTabView) findViewById(R.id.id_stickynavlayout_indicator);
        pager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        stickyNavLayout = (StickyNavLayoutV2) findViewById(R.id.id_stick);
        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        id_stickynavlayout_topview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        iv_im = (ImageView) findViewById(R.id.iv_im);
        iv_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // As the sticky layout scrolls, the reported scroll percent scales the tabs.
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean isStick) {

            }

            @Override
            public void scrollPercent(float percent) {
                LogUtils.v("scrollPercent", String.valueOf(percent));
                tabLayout.setTabScale(percent);
            }
        });
        // Tab clicks move the pager; the pager listener added in setContentData moves the tab
        // selection back, keeping both in step.
        tabLayout.setOnClickTabListener(new CustomTabView.OnClickTabListener() {
            @Override
            public void clickTab(View view, int positon) {
                pager.setCurrentItem(positon);
            }
        });
        tabLayout.setOnStartIndexListener(new CustomTabView.OnStartIndexListener() {
            @Override
            public void startIndex(int index) {
                startIndex = index;
            }
        });
        noNetWorkPopupWindow = new NoNetWorkPopupWindow(activity);
    }

    /**
     * Hides the service image in every case; setNavigationData may still reposition it.
     */
    private void isShowServiceButton() {
        iv_im.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the restore branch in onCreate gets them back, including a brandCode filled in
        // from page data.
        outState.putString(SHOP_CODE, shopCode);
        outState.putString(BRAND_CODE, brandCode);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Guarded because tabLayout is only set once initView has run.
        if (tabLayout != null)
            tabLayout.closeDisplayer();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopDecorationLongClickEvent(ShopDecorationLongClickEvent shopDecorationLongClickEvent) {
        if (shopDecorationLongClickEvent == null) {
            return;
        }
        // Dialog callbacks do nothing; only the first image click acts, opening
        // ShopStrokesActivity.
        final ShopDecorationOpView mShopDecorationOpView = new ShopDecorationOpView(this, new EditTwoBtnDialog.OnDialogBtnClickListener() {
            @Override
            public void sureClick(String input) {
            }

            @Override
            public void cancelClick() {

            }
        });
        // The long-pressed view's top plus the list view's top gives its vertical position in the
        // list's parent, and its height sizes the operation view.
        mShopDecorationOpView.showOp(shopDecorationLongClickEvent.getView().getHeight(), shopDecorationLongClickEvent.getView().getTop() + shopDecorationLongClickEvent.getListViewTop());
        mShopDecorationOpView.show();
        mShopDecorationOpView.setmFirstImageClick(new ShopDecorationOpView.FirstImageClick() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent(ShopDecorationActivity.this, ShopStrokesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the no-network popup when there is no network and the activity is not finishing;
     * otherwise hides it.
     */
    private void isShowNonetworkWindow() {
        if (!Tools.isAccessNetwork(activity)) {
            if (noNetWorkPopupWindow != null && !isFinishing()) {
                // Posting defers the show until the top bar, used as anchor, is attached and laid
                // out.
                topBarView.post(new Runnable() {
                    @Override
                    public void run() {
                        noNetWorkPopupWindow.showPopupWindow(topBarView);
                    }
                });
            }
        } else {
            noNetWorkPopupWindow.hidePopupWindow();
        }
    }

    /**
     * Listens for connectivity-change broadcasts; each change refreshes the popup, and data is
     * requested again only if connected and no page data has arrived, so a loaded page is not
     * rebuilt.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netWorkStateReceiver = new NetWorkStateReceiver();
        netWorkStateReceiver.setOnNetworkStateListener(new NetWorkStateReceiver.OnNetworkStateListener() {
            @Override
            public void isConnected(boolean connected) {
                isShowNonetworkWindow();
                if (connected && homePageData == null) {
                    decorateApiGetData();
                }
            }
        });
        registerReceiver(netWorkStateReceiver, filter);
    }

    /**
     * 首页
     */
    private void decorateApiGetData() {
        // The dialog opened here is paired with the Tools.ablishDialog call at the start of
        // homeData.
        Tools.dialog(activity);
        mShopDecorationPresenter.getShopDecorationPageData();
    }

    private void setContentData(HomePageData homePageData) {
        // Cleared first so a reload does not stack a second header view.
        layoutContainer.removeAllViews();
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Tabs present: ignore height is 104dp with a navigation bar and 56dp without. Without
        // tabs it is 48dp with a navigation bar and left as is otherwise, so the bar accounts for
        // 48dp and the tab strip for 56dp in both branches.
        if (homePageData.mTabData != null && homePageData.mTabData.size() != 0) {
            tabLayout.setTabData(homePageData.mTabData);
            tabLayout.setVisibility(View.VISIBLE);
            initDianzhao(homePageData);
            if (homePageData.mNavigationDataList != null && homePageData.mNavigationDataList.size() != 0) {
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 104));
            } else {
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 56));
            }
            // One fragment per tab keeps pager positions equal to tab indices. With three tabs,
            // page 0 gets the data already loaded and pages 1 and 2 get their tab's action URL.
            for (int i = 0; i < homePageData.mTabData.size(); i++) {
                TabData tabData = homePageData.mTabData.get(i);
                if (i == 0) {
                    fragments.add(ShopDecorationFragment.newInstance(shopCode, brandCode, homePageData));
                } else {
                    fragments.add(ShopDecorationFragment.newInstance(shopCode, brandCode, tabData.Action.Url));
                }
            }
        } else {
            // Hidden before initDianzhao, which shows the top view again when the page has a
            // moduleDianzhao.
            id_stickynavlayout_topview.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            initDianzhao(homePageData);
            if (homePageData.mNavigationDataList != null && homePageData.mNavigationDataList.size() != 0) {
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 48));
            }
            fragments.add(ShopDecorationFragment.newInstance(shopCode, brandCode, homePageData));
        }
        // A new adapter replaces any previous one; the fragment list is set after the adapter is
        // attached, then the navigation bar is built.
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setSelectedTab(position);
                tabLayout.setTabAnimation(startIndex, position);
            }
        });
        adapter.setData(fragments);
        setNavigationData(homePageData);
    }

    private void initDianzhao(HomePageData homePageData) {
        // With a module, builds its view into the container and sizes the top view to the height
        // returned by countComponentHeight from the image height, image width and screen width;
        // without one, the tab icon is hidden.
        Module mSpecialData = homePageData.moduleDianzhao;
        if (mSpecialData != null) {
            DecorateZhuantiView decorateZhuantiView = DecorateView.INSTANCE.getDecorateZhuantiView(activity, layoutContainer);
            // The tag is shopCode, "|" and brandCode, e.g. "S1|B2"; a null brandCode yields
            // "S1|null" by Java string concatenation.
            DecorateView.INSTANCE.setDecorateZhuantiViewData(activity, decorateZhuantiView, mSpecialData, shopCode + "|" + brandCode);
            layoutContainer.addView(decorateZhuantiView.getView());
            int marginTop = HomePageConstants.countComponentHeight(mSpecialData.mSpecialData.ImgHeight, mSpecialData.mSpecialData.ImgWidth, HomeActivityV2.ScreenWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginTop);
            id_stickynavlayout_topview.setLayoutParams(params);
            layoutContainer.setVisibility(View.VISIBLE);
            id_stickynavlayout_topview.setVisibility(View.VISIBLE);
        } else {
            tabLayout.hideIcon();
        }
    }

    /**
     * Adds one ShopNavigationView per entry, each with weight 1, so four entries take a quarter of
     * the bar each. Views are appended without clearing, which is why onActivityResult empties the
     * bar before reloading.
     */
    private void setNavigationData(HomePageData homePageData) {
        if (homePageData.mNavigationDataList != null && homePageData.mNavigationDataList.size() != 0) {
            for (final NavigationData navigationData : homePageData.mNavigationDataList) {
                ShopNavigationView shopNavigationView = new ShopNavigationView(activity, layoutBottom);
                // The arrow image marks entries that open a submenu.
                if (navigationData.TwoDetail != null && navigationData.TwoDetail.size() > 0) {
                    shopNavigationView.setImgVisiable(View.VISIBLE);
                }
                shopNavigationView.setNavigationName(navigationData.Text);
                shopNavigationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with sub-entries open a popup; others run their own action with
                        // the same shop|brand tag as the header.
                        if (navigationData.TwoDetail != null && navigationData.TwoDetail.size() != 0) {
                            showSubMenu(v, navigationData.TwoDetail);
                        } else {
                            HomePageActionUtil.onAtiong(activity, shopCode + "|" + brandCode, null, navigationData.Action);
                        }
                    }
                });
                layoutBottom.addView(shopNavigationView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        } else {
            // No navigation: the bar is hidden and iv_im is pinned to the bottom-right corner with
            // 8dp margins.
            layoutBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.bottomMargin = DensityUtil.dip2px(activity, 8);
            rl.rightMargin = DensityUtil.dip2px(activity, 8);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            iv_im.setLayoutParams(rl);
        }
    }

    /**
     * Builds a vertical popup of text items with dividers between them, followed by an arrow
     * image. Each item runs its action and then dismisses the popup.
     */
    private void showSubMenu(View view, final List<NavigationData.TwoDetailBean> twoDetail) {
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(activity);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_vertical);
        layout.setDividerDrawable(drawable);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final NavigationData.TwoDetailBean bean : twoDetail) {
            TextView itemView = new TextView(activity);
            itemView.setGravity(Gravity.CENTER);
            int paddingSize = DensityUtil.dip2px(activity, 8);
            itemView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            itemView.setBackgroundColor(getResources().getColor(R.color.c10));
            // Items are 90% of the anchor's width: a 300px anchor gives 270px items.
            itemView.setWidth((int) (view.getWidth() * 0.9));
            itemView.setTextSize(13);
            itemView.setTextColor(getResources().getColor(R.color.c4));
            itemView.setText(bean.Text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActionUtil.onAtiong(activity, shopCode + "|" + brandCode, null, bean.Action);
                    popupWindow.dismiss();
                }
            });
            layout.addView(itemView);
        }
        ImageView itemView = new ImageView(activity);
        itemView.setImageDrawable(getResources().getDrawable(R.drawable.shopping_tab_arrow));
        layout.addView(itemView);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // x is the anchor's left plus 5% of its width, centring the 90% items; with BOTTOM
        // gravity, y is measured up from the bottom. For left 200, width 300, bottom 100: x is
        // 215, and y is 220 on Android N and later, 120 before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, (int) (view.getLeft() + view.getWidth() * 0.05), (int) (view.getBottom() * 2.2));
        } else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, (int) (view.getLeft() + view.getWidth() * 0.05), (int) (view.getBottom() * 1.2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 11 the bar is emptied first, since setNavigationData only appends and
        // would otherwise duplicate entries.
        if (resultCode == 11) {
            if (layoutBottom != null) {
                layoutBottom.removeAllViews();
            }

            decorateApiGetData();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean show) {

    }

    @Override
    public void homeData(HomePageData mHomePageData) {
        Tools.ablishDialog();
        if (mHomePageData != null) {
            LogUtils.v(TAG, String.valueOf(mHomePageData.IsCollecting));
            homePageData = mHomePageData;
            url = homePageData.Url;
            if (TextUtils.isEmpty(brandCode)) {
                brandCode = homePageData.BrandCodes;
            }
            setContentData(homePageData);
        }
    }
}
