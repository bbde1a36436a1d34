/*
 * Shows one shop's page. It takes the shop code, brand code, site and brand-collect flag from
 * saved state or from the launching intent, finds its views, then fetches decoration data through
 * ShopPresenter. A successful fetch fills the shop sign area, builds one ShopFragment per tab in a
 * ViewPager, and adds the bottom navigation bar. A three-unit timer shows a loading dialog if the
 * data has not arrived and the request has not failed. Collect, search, share and chat actions use
 * the fetched data and the shop code, and a login result code of 11 triggers a fresh fetch.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrovo.library.StickyNavLayout;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.adapter.MyFragmentAdapter;
import com.belrotec.android.activity.member.BrandCollectActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.android.entity.homepage.TabData;
import com.belrotec.event.NetworkStateEvent;
import com.belrotec.fragment.ShopFragment;
import com.belrotec.fragment.core.DecorateDianzhaoView;
import com.belrotec.fragment.core.DecorateView;
import com.belrotec.ui.CustomTabView;
import com.belrotec.ui.NoNetWorkPopupWindow;
import com.belrotec.ui.ShopNavigationView;
import com.belrotec.ui.ShopTitleView;
import com.belrotec.ui.StickyNavLayoutV2;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopV2Activity extends BaseFragmentActivity {
    private final String TAG = ShopV2Activity.class.getSimpleName();
    /**
     * These keys are used for the intent extras, the saved-state bundle and the extras passed on
     * to ShopTypeActivity.
     */
    public static final String SHOP_CODE = "shopCode";
    public static final String BRAND_CODE = "brandCode";
    public static final String SITE_CODE = "site";
    public static final String BRAND_COLLECT = "brandCollect";

    /**
     * Set to this in onCreate before initView, because the no-network popup and every callback use
     * it as their context.
     */
    private Activity activity;
    private ShopPresenter presenter;
    private ShopTitleView searchView;
    /**
     * url is filled only by a successful decorate fetch and is sent with collect requests;
     * brandCode can also be filled from that fetch.
     */
    private String shopCode, brandCode, site, url;
    //店招栏
    private DecorateDianzhaoView dianzhaoView;
    private CustomTabView tabLayout;
    private StickyNavLayoutV2 stickyNavLayout;
    private ViewPager pager;
    private MyFragmentAdapter adapter;
    private FrameLayout layoutContainer;         //店招
    private LinearLayout layoutBottom;        //底部菜单
    private LinearLayout id_stickynavlayout_topview;
    private ImageView iv_im;
    /**
     * Stays null until the first successful fetch; the timer end, chat button and share button
     * check it before using page data.
     */
    private HomePageData mHomePageData;
    private NoNetWorkPopupWindow noNetWorkPopupWindow;

    /**
     * Last index reported by the tab view's start-index listener; page changes animate the tab
     * indicator from this index.
     */
    private int startIndex = 0;

    /**
     * A value of 1 makes back navigation open BrandCollectActivity before finishing; any other
     * value, including the default 0, only finishes.
     */
    private int mBrandCollect=0;

    /**
     * Reset when each decorate request starts and set on failure, so a failed request stops the
     * timer from showing a loading dialog.
     */
    private boolean mDecorateFailed = false;


    /**
     * Starts the page with only a shop code, so mBrandCollect reads the default 0.
     * FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity to start it.
     */
    public static void launche(Context ctx, String shopCode) {
        Intent intent = new Intent();
        intent.setClass(ctx, ShopV2Activity.class);
        intent.putExtra(SHOP_CODE, shopCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
    /**
     * Same as launche, but also passes brandCollect; 1 makes back navigation return to
     * BrandCollectActivity.
     */
    public static void launch(Context ctx, String shopCode,int brandCollect) {
        Intent intent = new Intent();
        intent.setClass(ctx, ShopV2Activity.class);
        intent.putExtra(SHOP_CODE, shopCode);
        intent.putExtra(BRAND_COLLECT, brandCollect);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_v2);
        // A restored state wins over the launching intent. onSaveInstanceState stores these
        // fields, so they survive recreation.
        if (null != savedInstanceState) {
            shopCode = savedInstanceState.getString(SHOP_CODE);
            brandCode = savedInstanceState.getString(BRAND_CODE);
            site = savedInstanceState.getString(SITE_CODE);
            mBrandCollect=savedInstanceState.getInt(BRAND_COLLECT);
        } else {
            shopCode = getIntent().getStringExtra(SHOP_CODE);
            brandCode = getIntent().getStringExtra(BRAND_CODE);
            site = getIntent().getStringExtra(SITE_CODE);
            mBrandCollect=getIntent().getIntExtra(BRAND_COLLECT,0);
        }
        // This must be assigned before initView, which builds NoNetWorkPopupWindow with this
        // field.
        activity = this;
        presenter = new ShopPresenter();
        initView();
        // Must run after initView, because it changes the visibility of iv_im, which initView
        // finds.
        isShowServiceButton();
        // Runs after the views exist, because the success callback writes to searchView and the
        // layout containers.
        decorateApiGetData();
        //统计店铺访问次数
        SaveAppLog.saveVisit(this, "ShopV2Activity", shopCode, null);

        //对动画倒计时功能做初始化
        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                // Shows the dialog only while data is still missing, the request has not failed,
                // and an activity is set.
                if (mHomePageData == null && !mDecorateFailed && activity!=null) {
                    Tools.dialog(activity);
                }
            }

            @Override
            public void progress(int elapsedTime) {

            }
        });
    }


    /**
     * Reads "AllCustomerServiceV2" from the "shop_service" preferences. Only the exact string "1"
     * shows the chat button; a missing key reads "0" and hides it.
     */
    private void isShowServiceButton() {
        //客服是否展示
        SharedPreferences spref = this.getSharedPreferences("shop_service", Context.MODE_PRIVATE);
        String scode = spref.getString("AllCustomerServiceV2", "0");//默认不展示
        if (scode.equals("1")) {
            iv_im.setVisibility(View.VISIBLE);
        } else {
            iv_im.setVisibility(View.GONE);
        }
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
        outState.putString(SHOP_CODE, shopCode);
        outState.putString(BRAND_CODE, brandCode);
        outState.putString(SITE_CODE, site);
        outState.putInt(BRAND_COLLECT, mBrandCollect);
    }

    /**
     * When offline, the show call is posted to searchView so it runs on the view's message queue
     * rather than inline, and it is skipped while finishing. When online, the popup is hidden.
     */
    private void isShowNonetworkWindow() {
        if (!Tools.isAccessNetwork(activity)) {
            if (noNetWorkPopupWindow != null && !isFinishing()) {
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        noNetWorkPopupWindow.showPopupWindow(searchView);
                    }
                });
            }
        } else {
            noNetWorkPopupWindow.hidePopupWindow();
        }
    }

    /**
     * Asks the server to set the collected state to isCollect, sent as "true" or "false", along
     * with shopCode, the page url, the customer code and userName. onStart shows the dialog;
     * success and failure both toast the server's message and dismiss the dialog.
     */
    private void collectShop(boolean isCollect, String userName) {
        presenter.collectingShopOper(activity, "1", shopCode, url, LoginUtil.getCusCode(activity), userName, String.valueOf(isCollect), new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ToastUtil.alert(activity, s);
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.alert(activity, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }


    private void decorateApiGetData() {
        // The result is delivered to the callback below; onStart arms the loading timer, and
        // success or failure closes the dialog.
        presenter.decorateApiGetData2(activity, shopCode, LoginUtil.getCusCode(activity), "", new BaseAjaxCallBack<HomePageData>() {
            @Override
            public void onSuccess(HomePageData pageData) {
                super.onSuccess(pageData);
                Tools.ablishDialog();
                LogUtils.v(TAG, String.valueOf(pageData.IsCollecting));
                mHomePageData = pageData;
                //记录店铺地址
                url = pageData.Url;
                //将查询到的品牌编码记录下来
                if (TextUtils.isEmpty(brandCode)) {
                    // A brand code from the intent or saved state takes priority; the fetched
                    // BrandCodes fill it only when it is empty.
                    brandCode = pageData.BrandCodes;
                }
                // Collecting is enabled on the title bar only after data arrives, and the checkbox
                // reflects the server's IsCollecting value.
                searchView.setCollectEnable(true);
                searchView.setIsCollect(pageData.IsCollecting);
                setContentData(pageData);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mDecorateFailed = true;
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Starts the 3-unit countdown whose end() shows the loading dialog while data is
                // still missing and the request has not failed.
                mDecorateFailed = false;
                TimerCommonUtil.getInstance().timeStart(3);
            }
        });
    }

    /**
     * Builds the pager content. With no tabs, the top view and tab bar are hidden and a single
     * fragment gets the full page data. With tabs, tab 0 gets the full page data and each later
     * tab gets its own action URL; for example, three tabs give one data fragment and two URL
     * fragments.
     */
    private void setContentData(HomePageData mHomePageData) {
        // Cleared first so that a refetch after login does not stack a second sign view.
        layoutContainer.removeAllViews();
        ArrayList<Fragment> fragments = new ArrayList<>();

        if (mHomePageData.mTabData == null || mHomePageData.mTabData.size() == 0) {
            id_stickynavlayout_topview.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            initDianzhao(mHomePageData);
            if (mHomePageData.mNavigationDataList != null && mHomePageData.mNavigationDataList.size() != 0) {
                // Without tabs, 48 dp is set only when a navigation bar exists; otherwise the
                // ignore height is left unchanged.
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 48));
            }
            fragments.add(ShopFragment.newInstance(shopCode, brandCode, mHomePageData));
        } else {
            tabLayout.setTabData(mHomePageData.mTabData);
            tabLayout.setVisibility(View.VISIBLE);
            initDianzhao(mHomePageData);
            if (mHomePageData.mNavigationDataList != null && mHomePageData.mNavigationDataList.size() != 0) {
                // The heights add up: 56 dp for tabs plus 48 dp for navigation gives 104 dp, and
                // tabs alone give 56 dp.
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 104));
            } else {
                stickyNavLayout.setIgnoreHeight(DensityUtil.dip2px(activity, 56));
            }
            for (int i = 0; i < mHomePageData.mTabData.size(); i++) {
                TabData tabData = mHomePageData.mTabData.get(i);
                if (i == 0) {
                    fragments.add(ShopFragment.newInstance(shopCode, brandCode, mHomePageData));
                } else {
                    fragments.add(ShopFragment.newInstance(shopCode, brandCode, tabData.Action.Url));
                }
            }

        }
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps the tab bar in step with swipes, selecting the new tab and animating from
        // startIndex to the new position.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setSelectedTab(position);
                tabLayout.setTabAnimation(startIndex, position);
            }
        });
        // Fragments are given to the adapter after it is attached to the pager, and navigation is
        // built last.
        adapter.setData(fragments);
        setNavigationData(mHomePageData);
    }

    /**
     * With a sign module, inflates the sign view into layoutContainer and wires its collect button
     * to OnCollectClickListener with the key "shopCode|brandCode". Without one, the tab icons are
     * hidden instead.
     */
    private void initDianzhao(HomePageData mHomePageData) {
        Module moduleDianzhao = mHomePageData.moduleDianzhao;
        if (moduleDianzhao != null) {
            dianzhaoView = DecorateView.INSTANCE.getDecorateDianzhaoView(activity, layoutContainer);
            DecorateView.INSTANCE.setDecorateDianzhaoViewData(activity, dianzhaoView, moduleDianzhao, shopCode + "|" + brandCode, mHomePageData.Shop, new OnCollectClickListener(),
                    mHomePageData.IsCollecting, true);

            if (dianzhaoView != null) {
                layoutContainer.addView(dianzhaoView.getView());
            }
            // The top view's height is derived from the sign image's height and width together
            // with the screen width, so it follows the image's proportions.
            id_stickynavlayout_topview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HomePageConstants.countComponentHeight(moduleDianzhao.mSpecialData.ImgHeight, moduleDianzhao.mSpecialData.ImgWidth, HomeActivityV2.ScreenWidth)));
            layoutContainer.setVisibility(View.VISIBLE);
            id_stickynavlayout_topview.setVisibility(View.VISIBLE);
            if (dianzhaoView != null) {
                dianzhaoView.setCollectEnable(true);
                dianzhaoView.setCollectVisibility(true);
            }
        } else {
            tabLayout.hideIcon();
        }
    }

    private void initView() {
        searchView = findViewById(R.id.viewSearch);
        tabLayout = findViewById(R.id.id_stickynavlayout_indicator);
        pager = findViewById(R.id.id_stickynavlayout_viewpager);
        stickyNavLayout = findViewById(R.id.id_stick);
        layoutContainer = findViewById(R.id.layoutContainer);
        layoutBottom = findViewById(R.id.layoutBottom);
        id_stickynavlayout_topview = findViewById(R.id.id_stickynavlayout_topview);
        iv_im = findViewById(R.id.iv_im);


        // Before data arrives the bean is sent without a service id or name; the shop name is
        // added only when Shop is present.
        iv_im.setOnClickListener(v -> {
            ImBean bean = new ImBean();
            if (mHomePageData != null) {
                bean.setCustomerServiceId(mHomePageData.SkillGroupID);
                if (mHomePageData.Shop != null) {
                    bean.setCustomerName(mHomePageData.Shop.ShopName);
                }
            }
            ImUtils.getInstance().startConversation(activity, bean);
        });

        searchView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void scrollPercent(float p) {
                LogUtils.v("scrollPercent", String.valueOf(p));
                // The scroll fraction reported by the sticky layout scales the tab bar as the
                // header collapses.
                tabLayout.setTabScale(p);
            }

            @Override
            public void isStick(boolean stick) {
            }
        });

        // The type and search buttons both open ShopTypeActivity with the same shop, brand and
        // site extras.
        searchView.setOnClickImgTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索产品
                Intent intent = new Intent(v.getContext(), ShopTypeActivity.class);
                intent.putExtra(SHOP_CODE, shopCode);
                intent.putExtra(BRAND_CODE, brandCode);
                intent.putExtra(SITE_CODE, site);
                startActivity(intent);
            }
        });
        searchView.setOnClickSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShopTypeActivity.class);
                intent.putExtra(SHOP_CODE, shopCode);
                intent.putExtra(BRAND_CODE, brandCode);
                intent.putExtra(SITE_CODE, site);
                startActivity(intent);
            }
        });
        // A non-empty "u_cuscode" counts as logged in, and the request asks for the opposite of
        // the checkbox's current state. Otherwise the box is unchecked and login opens with
        // request code 11; onActivityResult reacts to result code 11.
        searchView.setOnClickCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strCusArchivesCode = v.getContext().getSharedPreferences("user", MODE_PRIVATE).getString("u_cuscode", "");
                if (!TextUtils.isEmpty(strCusArchivesCode)) {
                    SharedPreferences spref = getSharedPreferences("user", Context.MODE_PRIVATE);
                    String username = spref.getString("username", "用户名");
                    collectShop(!searchView.getCbCheck(), username);
                } else {
                    searchView.setIsCollect(false);
                    Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                    intent.putExtra(UserLoginActivity.SHOP_REQUEST, 11);
                    intent.putExtra("from", "productdetail");
                    activity.startActivityForResult(intent, 11);
                }
            }
        });
        searchView.setOnClickShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomePageData != null) {
                    // When logged in, the customer code is appended as a query value; for example,
                    // Url ".../shop" with code C1 becomes ".../shop?recomcode=C1".
                    String shareUrl = LoginUtil.isLogin(ShopV2Activity.this) ? mHomePageData.Url + "?recomcode=" + LoginUtil.getCusCode(ShopV2Activity.this) : mHomePageData.Url;

                    String shareTitle = mHomePageData.Title;
                    String shareDesc = mHomePageData.Description;
                    String shareImageUrl = mHomePageData.ShareImage;
                    oneKeyShareWithImage(shareUrl, shareTitle, shareDesc, shareImageUrl, "8");
                }

            }
        });

        // Tapping a tab moves the pager; the page listener then updates the tab highlight.
        tabLayout.setOnClickTabListener(new CustomTabView.OnClickTabListener() {
            @Override
            public void clickTab(View v, int position) {
                pager.setCurrentItem(position);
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
     * Adds one equally weighted cell (weight 1) per navigation item. Items with sub-entries show
     * an arrow and open a popup menu, and the rest run their action directly. With no items, the
     * bar is hidden and the chat button is pinned to the bottom-right corner with 8 dp margins.
     */
    private void setNavigationData(HomePageData pageData) {
        if (pageData.mNavigationDataList != null && pageData.mNavigationDataList.size() != 0) {
            for (NavigationData navigationData : pageData.mNavigationDataList) {
                ShopNavigationView navigationView = new ShopNavigationView(activity, layoutBottom);
                if (navigationData.TwoDetail != null && navigationData.TwoDetail.size() > 0) {
                    navigationView.setImgVisiable(View.VISIBLE);
                }
                navigationView.setNavigationName(navigationData.Text);
                navigationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (navigationData.TwoDetail == null || navigationData.TwoDetail.size() == 0) {
                            HomePageActionUtil.onAtiong(activity, shopCode + "|" + brandCode, null, navigationData.Action);
                        } else {
                            showSubMenu(v, navigationData.TwoDetail);
                        }
                    }
                });

                layoutBottom.addView(navigationView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        } else {
            layoutBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.bottomMargin = DensityUtil.dip2px(activity, 8);
            rl.rightMargin = DensityUtil.dip2px(activity, 8);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iv_im.setLayoutParams(rl);
        }
    }

    /**
     * Builds a vertical popup with one centred TextView per sub-entry, followed by an arrow image.
     * Clicking an entry runs its action with the "shopCode|brandCode" key and dismisses the popup.
     */
    private void showSubMenu(View v, List<NavigationData.TwoDetailBean> twoDetail) {
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (NavigationData.TwoDetailBean bean : twoDetail) {
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(activity, 8);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(getResources().getColor(R.color.c10));
            // Each entry is 90% of the tapped cell's width; a 200 px cell gives 180 px entries.
            textView.setWidth((int) (v.getWidth() * 0.9d));
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColor(R.color.c4));
            textView.setText(bean.Text);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActionUtil.onAtiong(activity, shopCode + "|" + brandCode, null, bean.Action);
                    popupWindow.dismiss();
                }
            });
            layout.addView(textView);
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.shopping_tab_arrow));
        layout.addView(imageView);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Anchored to the bottom-left, x is the cell's left edge plus 5% of its width, and y is
        // 1.2 times the cell's bottom. For example, left 400 and width 200 give x = 410.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, (int) (v.getLeft() + 0.05d * v.getWidth()), (int) (v.getBottom() * 1.2d));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode. The bottom bar is emptied first because
        // setNavigationData appends cells, so a refetch would otherwise duplicate them.
        if (resultCode == 11) {
            if (layoutBottom != null) {
                layoutBottom.removeAllViews();
            }
            decorateApiGetData();
        }
    }

    @Override
    protected void onDestroy() {
        if (tabLayout != null) {
            // The tab view's displayer is closed before the activity is torn down.
            tabLayout.closeDisplayer();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack so the brand-collect flag is honoured; all other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With mBrandCollect equal to 1, BrandCollectActivity is opened before this page finishes;
     * otherwise the page only finishes.
     */
    private void goBack(){
        if(mBrandCollect==1){
            BrandCollectActivity.launch(this);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Handles the collect button in the shop sign, using the same login check as the title bar but
     * reading the sign's checkbox. It does nothing when no sign view was built.
     */
    private class OnCollectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (dianzhaoView == null) return;
            String strCusArchivesCode = v.getContext().getSharedPreferences("user", MODE_PRIVATE).getString("u_cuscode", "");
            if (!TextUtils.isEmpty(strCusArchivesCode)) {
                SharedPreferences spref = getSharedPreferences("user", Context.MODE_PRIVATE);
                String username = spref.getString("username", "用户名");
                collectShop(!dianzhaoView.getCbCheck(), username);
            } else {
                dianzhaoView.setIsCollect(false);
                Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                intent.putExtra(UserLoginActivity.SHOP_REQUEST, 11);
                intent.putExtra("from", "productdetail");
                activity.startActivityForResult(intent, 11);
            }
        }
    }


    /**
     * Receives NetworkStateEvent on the main thread through EventBus; the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterReceiverEvent(NetworkStateEvent event) {
    }

}
