/*
 * Hosts the editor for a shop's decoration page, or for a custom page when a CustomPageIdentity
 * extra is supplied. onCreate resolves the shop code and calls startEditShopPage, which asks the
 * server to open edit state; its callback then calls getPageData, whose callback parses the page
 * and renders it through showData2 into a pull-to-refresh list plus a separate bottom-menu bar.
 * Each add, delete, reorder, template or editor-return action sends one request and then either
 * patches the local ModuleList or reloads through refreshData, which repeats the
 * open-edit-then-fetch sequence. mMbs8ShopDecorationData is the shared page model that most
 * actions read, so they assume a page has already loaded.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.parser.mbs8.Mbs8ShopPkger;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.mbs8.BottomMenu;
import com.belrotec.android.entity.mbs8.PageTemplate;
import com.belrotec.android.entity.mbs8.SystemModule;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopDecorationData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule;
import com.belrotec.event.CustomTopicEvent;
import com.belrotec.event.shopdecoration.ExitShopDecorationEvent;
import com.belrotec.fragment.core.mbs8.Mbs8DecorateAdapter;
import com.belrotec.ui.ShopNavigationView;
import com.belrotec.ui.TipsDialog;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields that callbacks and dialogs read and write, so every action
 * works on whatever page model and click position were stored last.
 */
public class ShopDecorationActivityV2 extends BaseBlankActivity {
    /**
     * Intent extra name meant to carry the shop code; onCreate does not read this extra.
     */
    public static final String CODE_SHOP = "ShopCode";
    /**
     * Intent extra whose value becomes CustomPageIdentity; an empty or missing value selects the
     * shop's main decoration page.
     */
    public static final String CODE_PAGE = "CustomPageIdentity";
    /**
     * Intent extra holding an optional title; when present, init shows it instead of the default
     * page title.
     */
    public static final String NAME_PAGE = "NAME_PAGE";

    /**
     * Assigned in init; rows are module views, and the item positions it reports are treated
     * throughout as one past the ModuleList index.
     */
    PullToRefreshListView mListView;

    private boolean isEditRequesting = false;// 开启编辑状态的请求是否执行
    private boolean isPublishRequesting = false;// 发布的请求是否执行
    private View emptyView;
    private View addmodule;
    /**
     * Empty means the main decoration page and non-empty means a custom page; this switch picks
     * the title, the tips, the template type, whether cancel-edit is offered and what happens
     * after publishing.
     */
    private String CustomPageIdentity;
    /**
     * 当前访问的店铺code
     */
    private String shopcode;
    private String pageName;
    /**
     * 页面数据
     */
    private Mbs8ShopDecorationData mMbs8ShopDecorationData;
    /**
     * Created on first render and reused on later reloads, so its listener and shop code stay
     * those of the first render.
     */
    private Mbs8DecorateAdapter mMbs8DecorateAdapter;
    private ShopDecEditDialog mShopDecEditDialog;
    private TipsDialog mTipsDialog;
    /**
     * Module most recently chosen in an edit dialog; onAddModuleSuccess reads it to decide where a
     * new module is inserted.
     */
    private Mbs8ShopModule mMbs8ClickShopModule;

    /**
     * Module taps raised by the adapter go to the same list-style edit dialog as row clicks, with
     * no bottom-menu module passed.
     */
    Mbs8DecorateAdapter.OnModuleItemClickListener mOnModuleItemClickListener = new Mbs8DecorateAdapter.OnModuleItemClickListener() {

        @Override
        public void onModuleItemClick(int position, View v) {
            showEditItemDialog(v, position, null);
        }
    };

    /**
     * Handles the page-data response: ends the pull-to-refresh animation and closes the dialog
     * opened by Tools.dialog before looking at the result, so the UI stops loading whichever
     * branch is taken.
     */
    FinalAjaxCallBack mGetPageDataCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String jsonStr) {
            super.onSuccess(jsonStr);
            completeRefresh();
            Tools.ablishDialog();
            // A response whose code check fails means the page cannot be edited, so the user gets
            // a dialog that leaves the screen.
            if (Mbs8ShopDecorationParser.getCodeIsOne(jsonStr)) {
                mMbs8ShopDecorationData = Mbs8ShopDecorationParser.parseMbs8ShopDecorationData(ShopDecorationActivityV2.this, jsonStr);
                // A good code with an unparsable body still leaves an empty list, so only the
                // add-module prompt is revealed.
                if (mMbs8ShopDecorationData != null) {
                    showData2();
                } else {
                    emptyView.findViewById(R.id.empty_view_tv_add_module).setVisibility(View.VISIBLE);
                }
            } else {
                // Network failures only toast and stop loading; the previous model, if any, stays
                // on screen.
                pickUpTipsDialog();
            }
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ToastUtil.alert(ShopDecorationActivityV2.this, getString(R.string.net_error));

            completeRefresh();
            Tools.ablishDialog();
        }
    };

    /**
     * Response to the open-edit-state request. It always moves on to getPageData, on success or
     * failure, so the page is loaded even when opening edit state fails.
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String jsonStr) {
            // Cleared first so a later reload is not blocked by the guard in startEditShopPage.
            isEditRequesting = false;
            super.onSuccess(jsonStr);
            String data = Mbs8ShopDecorationParser.getData(jsonStr);
            // A data value of exactly "true" means edit state was opened, and listeners of
            // CustomTopicEvent are told.
            if ("true".equals(data)) {
                EventBus.getDefault().post(new CustomTopicEvent());
            }
            getPageData();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            getPageData();
            isEditRequesting = false;
        }
    };

    /**
     * Startup order matters: extras and the StoreHomeMainActivity shop code are read before init,
     * the preferences fallback comes after init, and the screen only starts network work once a
     * shop code exists.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        shopcode = StoreHomeMainActivity.getShopCode();
        pageName = getIntent().getStringExtra(NAME_PAGE);
        CustomPageIdentity = getIntent().getStringExtra(CODE_PAGE);

        setContentView(R.layout.mbs8_layout_shopdec);
        // init runs before the preferences fallback below, so its empty-shop-code check there sees
        // only the StoreHomeMainActivity value.
        init();

        if (TextUtils.isEmpty(shopcode)) {
            shopcode = SharePreferenceUtil.getString(this, R.string.Belrotec_shop_code);
        }

        // Without a shop code from either source nothing can be requested, so the screen closes
        // before any network call.
        if (TextUtils.isEmpty(shopcode)) {
            finish();
            return;
        }
        // Loading starts with opening edit state; the page data itself comes from the callback
        // chain.
        startEditShopPage();
    }

    /**
     * Fetches the page model for CustomPageIdentity and shopcode; the reply goes to
     * mGetPageDataCallBack.
     */
    private void getPageData() {
        String getparams = Mbs8ShopPkger.pkgPageData(this, CustomPageIdentity, shopcode);

        if (!TextUtils.isEmpty(getparams)) {
            // The regex "\\\\" matches a single literal backslash, so every backslash is removed;
            // for example a\/b becomes a/b. Empty or null params are passed through unchanged.
            getparams = getparams.replaceAll("\\\\", "");
        }
        Mbs8ShopDecorationBusinessManager.GetDataMobile(this, getparams, mGetPageDataCallBack);
    }

    /**
     * Null-guarded because callbacks can run before or after the list exists.
     */
    private void completeRefresh() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * Renders the current mMbs8ShopDecorationData: bottom bar first, then list rows, title, empty
     * prompt and first-run tips. It dereferences Page.LayoutList, so it expects a parsed page.
     */
    private void showData2() {
        showLinkTapLayout();
        // Lazily creates and attaches the adapter once; later calls only push new data into it.
        if (mMbs8DecorateAdapter == null) {
            mMbs8DecorateAdapter = new Mbs8DecorateAdapter(shopcode, mOnModuleItemClickListener);
            mListView.setAdapter(mMbs8DecorateAdapter);
        }

        // The server page name replaces the title set in init only when non-empty.
        if (mMbs8ShopDecorationData.Page != null && !TextUtils.isEmpty(mMbs8ShopDecorationData.Page.PageName)) {
            ((TextView) findViewById(R.id.tv_title)).setText(mMbs8ShopDecorationData.Page.PageName);
        }

        mMbs8DecorateAdapter.setShopData(mMbs8ShopDecorationData.Shop);
        // Both the shop data and the module list are pushed on every render, so the adapter always
        // reflects the model as it stands.
        mMbs8DecorateAdapter.setData(mMbs8ShopDecorationData.Page.LayoutList.ModuleList);
        if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList == null || mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size() == 0) {
            emptyView.findViewById(R.id.empty_view_tv_add_module).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.empty_view_tv_add_module).setVisibility(View.GONE);
        }
        // Tips are re-evaluated on every render, but the preference flags keep them from returning
        // once dismissed.
        showTips();
    }

    /**
     * Shows a one-time walkthrough overlay. The main page has two steps, where tapping step one
     * shows step two and tapping step two hides the overlay and stores false; a custom page shows
     * only step two under a separate flag. Both flags default to true, so tips appear until
     * dismissed.
     */
    private void showTips() {
        // 初次显示提示语
        if (TextUtils.isEmpty(CustomPageIdentity)) {
            if (SharePreferenceUtil.getBoolean(this, R.string.Belrotec_show_dec_tips, true)) {
                // The highlight area spans the screen width with a height of three eighths of it;
                // for a width of 1080 px that gives 1080 * 3 / 8 = 405 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getWidth(this), DensityUtil
                        .getWidth(this) * 3 / 8);
                findById(R.id.layout_shop_dec_tips_v_light).setLayoutParams(params);
                findById(R.id.layout_shop_dec_tips_ly).setVisibility(View.VISIBLE);
                findById(R.id.layout_shop_dec_tips_ly_one).setVisibility(View.VISIBLE);
                findById(R.id.layout_shop_dec_tips_ly_one).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        findById(R.id.layout_shop_dec_tips_ly_one).setVisibility(View.GONE);
                        findById(R.id.layout_shop_dec_tips_ly_two).setVisibility(View.VISIBLE);
                    }
                });
                findById(R.id.layout_shop_dec_tips_ly_two).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        findById(R.id.layout_shop_dec_tips_ly).setVisibility(View.GONE);
                        SharePreferenceUtil.editBoolean(ShopDecorationActivityV2.this, R.string.Belrotec_show_dec_tips, false);
                    }
                });
            }
        } else {
            if (SharePreferenceUtil.getBoolean(this, R.string.Belrotec_show_custom_page_tips, true)) {
                findById(R.id.layout_shop_dec_tips_ly).setVisibility(View.VISIBLE);
                findById(R.id.layout_shop_dec_tips_ly_two).setVisibility(View.VISIBLE);
                findById(R.id.layout_shop_dec_tips_ly_two).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        findById(R.id.layout_shop_dec_tips_ly).setVisibility(View.GONE);
                        SharePreferenceUtil.editBoolean(ShopDecorationActivityV2.this, R.string.Belrotec_show_custom_page_tips,
                                false);
                    }
                });
            }
        }
    }

    /**
     * Shown when the page-data code check fails; its cancel action posts ExitShopDecorationEvent
     * and finishes this screen.
     */
    private void pickUpTipsDialog() {
        mTipsDialog = new TipsDialog(this, new TipsDialog.OnDialogBtnClickListener() {

            @Override
            public void cancelClick() {
                EventBus.getDefault().post(new ExitShopDecorationEvent());
                finish();
            }
        });
        mTipsDialog.show();
    }

    /**
     * Asks the server to open edit state for this page. The flag drops calls while a request is in
     * flight; the callback clears it, or the catch does when building the request throws.
     */
    private void startEditShopPage() {
        if (isEditRequesting) {
            return;
        }
        isEditRequesting = true;
        StringBuilder str = new StringBuilder();
        try {
            JSONObject json = new JSONObject();
            JSONObject js = new JSONObject();
            // Business type 1 and platform "11" are sent as fixed values; CustomPageIdentity may
            // be null, which JSONObject.put treats as removing the key.
            js.put("BusinessType", 1);
            js.put("BusinessCode", shopcode);
            js.put("Platform", "11");
            js.put("CustomPageIdentity", CustomPageIdentity);
            js.put("Cuscode", Tools.getCuscode(this));
            js.put("Cusname", Tools.getUserName(this));
            json.put("args", js);
            str.append(json.toString());
            Tools.dialog(this);
            // The response goes to mFinalAjaxCallBack, which clears the guard and then fetches
            // page data.
            Mbs8ShopDecorationBusinessManager.OpenPageEditMobile(this, str.toString(), mFinalAjaxCallBack);
        } catch (Exception e) {
            isEditRequesting = false;
        }
    }

    /**
     * Pixel height of the system status bar, read in init and subtracted in the edit-dialog height
     * clamp.
     */
    private int statusBarHeight;
    private int resourceId;
    /**
     * Stored by showEditItemDialog; -1 marks the bottom-menu bar, and other values are list
     * positions one past the ModuleList index.
     */
    private int clickPosition = 0;

    /**
     * Request codes and their rules. Mbs8GetSystemModuleActivity.REQUEST_CODE adds a module and only
     * counts when the result code is its RESULT_CODE with data. Mbs8GetTemplateActivity.REQUEST_CODE
     * applies a chosen template whenever data is returned, whatever the result code. 80 to 89
     * are module editors, and only RESULT_OK triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Mbs8GetSystemModuleActivity.REQUEST_CODE:// 添加模块
                if (resultCode == Mbs8GetSystemModuleActivity.RESULT_CODE && data != null) {
                    LogUtils.e("onAddModule", "onAddModuleResult>>>" + System.currentTimeMillis());
                    // The extra is cast to SystemModule.DataBean, so the picker must return that
                    // type under its DATA key.
                    onAddModuleResult((SystemModule.DataBean) data.getSerializableExtra(Mbs8GetSystemModuleActivity.DATA));
                }
                break;
            case Mbs8GetTemplateActivity.REQUEST_CODE:// 选择模板
                if (data != null) {
                    PageTemplate.DataBean dataBean = (PageTemplate.DataBean) data.getSerializableExtra(Mbs8GetTemplateActivity.PAGE_TEMPLATE);
                    // The chosen template code is sent to the server, and on success the page
                    // reloads.
                    SavePageTemplate(dataBean.PageTemplateCode);
                }
                break;
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:// 编辑模块
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts this screen with the given value stored under key. onCreate reads only the CODE_PAGE
     * and NAME_PAGE extras, so the value affects the screen only when key is CODE_PAGE, where it
     * becomes CustomPageIdentity.
     */
    public static void launche(Context context, String shopcode, String key, String name) {
        Intent intent = new Intent();
        intent.setClass(context, ShopDecorationActivityV2.class);
        intent.putExtra(key, shopcode);
        intent.putExtra(NAME_PAGE, name);
        context.startActivity(intent);
    }

    /**
     * Routes the four header and footer buttons; views without a matching id are ignored.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.iv_more:
                    showHeadDlg();
                    break;
                case R.id.addmodule:
                    addModule();
                    break;
                case R.id.save:
                    onPublishPage();
                    break;
            }
        }
    };

    /**
     * Actions from the header's more menu.
     */
    ShopDecDialog.OnDlgItemClickListener onDlgItemClickListener = new ShopDecDialog.OnDlgItemClickListener() {

        @Override
        public void onCancleEdit() {
            // isBack false tells mDelPageCallBack to reopen edit state and reload rather than
            // finish after edit state closes.
            isBack = false;
            closePageEditStatus();
        }

        @Override
        public void onUserTemplate() {
            // Template type "10" is requested for custom pages and "1" for the main decoration
            // page.
            if (!TextUtils.isEmpty(CustomPageIdentity)) {
                Mbs8GetTemplateActivity.launch(ShopDecorationActivityV2.this, "10");
            } else {
                Mbs8GetTemplateActivity.launch(ShopDecorationActivityV2.this, "1");
            }
        }
    };

    ImageView iv_more, save;

    /**
     * Builds the more menu each time it opens, hiding cancel-edit on custom pages and naming the
     * template entry after the page kind.
     */
    private void showHeadDlg() {
        ShopDecDialog shopDecDialog = new ShopDecDialog(this, onDlgItemClickListener);
        shopDecDialog.setCancleEditVisible(TextUtils.isEmpty(CustomPageIdentity));
        shopDecDialog.setUseTemplate(getString(TextUtils.isEmpty(CustomPageIdentity) ? R.string.use_model
                : R.string.use_custom_template));
        // The x offset is half the button's layout width to the left, so a 96 px button gives -48
        // px, with 5 px downward.
        shopDecDialog.showAsDropDown(iv_more, -iv_more.getLayoutParams().width / 2, 5);
    }

    /**
     * Works out which single-instance modules the picker may still offer, then opens it. The
     * result returns through onActivityResult to onAddModuleResult.
     */
    private void addModule() {
        // needShowDianzhao is true only when the model or its mDianZhaoData is missing, so the
        // picker may offer that module.
        if (mMbs8ShopDecorationData != null && mMbs8ShopDecorationData.mDianZhaoData != null) {
            needShowDianzhao = false;
        } else {
            needShowDianzhao = true;
        }

        // needShowNav turns false on the first module with code "015" and stops there. If the list
        // is null or empty the loop never runs and the previous value stays, which starts as true.
        if (mMbs8ShopDecorationData != null && mMbs8ShopDecorationData.Page != null
                && mMbs8ShopDecorationData.Page.LayoutList != null
                && mMbs8ShopDecorationData.Page.LayoutList.ModuleList != null) {
            for (int i = 0; i < mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size(); i++) {
                if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(i) != null
                        && mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(i).ModuleCode != null
                        && mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(i).ModuleCode.equals("015")) {// ModuleCode="015"
                    needShowNav = false;
                    break;
                } else {
                    needShowNav = true;
                }
            }
        }
        // The last argument tells the picker whether this is the main decoration page.
        Mbs8GetSystemModuleActivity.launch(ShopDecorationActivityV2.this, needShowDianzhao, needShowNav,
                TextUtils.isEmpty(CustomPageIdentity));
    }

    /**
     * Binds header, list, empty view and bottom bar once from the layout; it must run after
     * setContentView and before any render, since later code uses these fields without checks.
     */
    private void init() {
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_goback).setOnClickListener(mOnClickListener);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(mOnClickListener);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title falls back from pageName to a string chosen by page kind.
        tv_title.setText(TextUtils.isEmpty(pageName) ? getString(TextUtils.isEmpty(CustomPageIdentity) ? R.string.shop_decoration
                : R.string.custom_topic_page) : pageName);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // FOCUS_BLOCK_DESCENDANTS keeps focusable children in rows from taking the touch, so row
        // taps reach onItemClickListener.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Inflated with the list as parent for layout params only (attach false); setEmptyView
        // then shows it whenever the adapter has no rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.mbs8_view_shop_decoration_empty, mListView, false);
        emptyView.findViewById(R.id.empty_view_tv_add_module).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addModule();
            }
        });
        mListView.setEmptyView(emptyView);
        // No shop code means modules cannot be added, so the empty view's add button is hidden.
        if (TextUtils.isEmpty(shopcode)) {
            emptyView.findViewById(R.id.empty_view_tv_add_module).setVisibility(View.GONE);
        }
        mListView.setOnItemClickListener(onItemClickListener);
        addmodule = findViewById(R.id.addmodule);
        addmodule.setOnClickListener(mOnClickListener);

        mListView.setScrollingWhileRefreshingEnabled(true);
        // Header labels for pull-down refresh.
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.fang_kai_shua_xin));

        // Footer labels for pull-up loading.
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
        // Only pulling from the top is enabled, so a refresh is always a full reload.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only header-driven refreshes reload; any exception from refreshData is printed
                // rather than allowed to crash the callback.
                if (refreshView.isHeaderShown()) {
                    try {
                        refreshData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Looks up the platform's status_bar_height dimension by name and reads its pixel size.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Reload entry point: opening edit state again also triggers a fresh page fetch, so every
     * reload re-requests edit state.
     */
    private void refreshData() {
        startEditShopPage();
    }

    // 将新模块插入本地列表
    @Deprecated
    private void onAddModuleSuccess(Mbs8ShopModule mBottomMenuListModule) {
        // Inserts a new module into the local model instead of reloading. A "002" module becomes
        // the bottom menu and redraws the bar; other modules are placed by clickPosition and the
        // last clicked module.
        if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList == null) {
            mMbs8ShopDecorationData.Page.LayoutList.ModuleList = new ArrayList<Mbs8ShopModule>();
        }
        // Code "002" is held outside ModuleList and drawn in layoutBottom rather than as a list
        // row.
        if ("002".equals(mBottomMenuListModule.ModuleCode)) {
            mMbs8ShopDecorationData.mBottomMenuListModule = mBottomMenuListModule;
            showLinkTapLayout();
        } else {
            // Appends when the bottom bar was clicked (-1) or the click was at or past the end.
            // For example, with three modules and clickPosition 3: 3 - 1 = 2 >= 3 - 1 = 2, so the
            // module is appended.
            if (clickPosition == -1 || clickPosition - 1 >= mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size() - 1) {
                mMbs8ShopDecorationData.Page.LayoutList.ModuleList.add(mBottomMenuListModule);
            } else {
                // When the clicked module is "001" or "015", or the new one is "015", the insert
                // goes to a fixed early slot so it lands after the leading modules.
                if (mMbs8ClickShopModule != null
                        && ((!TextUtils.isEmpty(mMbs8ClickShopModule.ModuleCode) && "001"
                                .equals(mMbs8ClickShopModule.ModuleCode))
                        || (!TextUtils.isEmpty(mMbs8ClickShopModule.ModuleCode) && "015"
                                .equals(mMbs8ClickShopModule.ModuleCode))
                        || !TextUtils.isEmpty(mBottomMenuListModule.ModuleCode) && "015".equals(mBottomMenuListModule.ModuleCode))) {
                    // Index 1 is used while the dianzhao or nav module may still be added, and
                    // index 2 once neither may.
                    if (needShowDianzhao || needShowNav) {
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.add(1, mBottomMenuListModule);
                    } else {
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.add(2, mBottomMenuListModule);
                    }
                } else {
                    // Otherwise the module goes in at clickPosition, so with the one-position
                    // offset it lands just after the clicked module.
                    mMbs8ShopDecorationData.Page.LayoutList.ModuleList.add(clickPosition, mBottomMenuListModule);
                }
            }
            // Only the list is refreshed here; the empty prompt and tips are not re-evaluated.
            if (mMbs8DecorateAdapter != null) {
                mMbs8DecorateAdapter.setData(mMbs8ShopDecorationData.Page.LayoutList.ModuleList);
            }
        }
    }

    /**
     * Set by addModule and also read by onAddModuleSuccess; true when the picker may offer the
     * dianzhao module.
     */
    boolean needShowDianzhao = false;
    /**
     * Set by addModule; true when no "015" module was found in the loaded list.
     */
    boolean needShowNav = true;

    /**
     * Asks the server to add the picked module under the page's layout at level 2. On a good
     * result it opens that module's editor with the returned content code and reloads the page.
     */
    private void onAddModuleResult(final SystemModule.DataBean data) {
        try {
            JSONObject json = new JSONObject();
            JSONObject js = new JSONObject();
            // Reads the loaded page model; if nothing has loaded, the null dereference is caught
            // below and the dialog is closed.
            js.put("PageCode", mMbs8ShopDecorationData.Page.PageCode);
            js.put("ParentContentCode", mMbs8ShopDecorationData.Page.LayoutList.ContentCode);
            js.put("ParentModuleCode", mMbs8ShopDecorationData.Page.LayoutList.ModuleCode);
            js.put("ModuleName", data.ModuleName);
            js.put("ModuleCode", data.ModuleCode);
            js.put("Level", 2);
            js.put("CusName", Tools.getUserName(this));
            js.put("CusCode", Tools.getCuscode(this));
            js.put("ReuseMode", 0);
            json.put("pageContentsInfo", js);
            Tools.dialog(this);
            LogUtils.e("onAddModule", "onAddModuleResult>>>" + System.currentTimeMillis());

            FinalAjaxCallBack back = new FinalAjaxCallBack() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // getBasicResult decides success from the response; on failure only the dialog
                    // is closed and the list stays as it was.
                    if (Mbs8ShopDecorationParser.getBasicResult(ShopDecorationActivityV2.this, result)) {
                        // The editor opens with the new content code while refreshData reloads
                        // behind it, so the list already holds the module when the editor returns.
                        onEditModule(data.ModuleCode, Mbs8ShopDecorationParser.getData(result));
                        refreshData();
                    }

                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ToastUtil.alert(ShopDecorationActivityV2.this, getString(R.string.net_error));
                    Tools.ablishDialog();
                }
            };
            // The request body nests the fields under "pageContentsInfo".
            Mbs8ShopDecorationBusinessManager.AddMod(this, json.toString(), back);
        } catch (Exception e) {
            Tools.ablishDialog();
        }
    }

    /**
     * Publish response: clears the guard and dialog first, then either leaves the screen or shows
     * the server message.
     */
    FinalAjaxCallBack mSavePageCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            isPublishRequesting = false;
            Tools.ablishDialog();
            // On success the main page opens the shop view and a custom page notifies
            // CustomTopicEvent listeners; this screen finishes in both cases.
            if (Mbs8BasePackageParser.getBooleanResult(ShopDecorationActivityV2.this, result)) {
                Tools.showMyToast(ShopDecorationActivityV2.this, "\u53d1\u5e03\u6210\u529f");
                if (TextUtils.isEmpty(CustomPageIdentity)) {
                    ShopV2Activity.launche(ShopDecorationActivityV2.this, shopcode);
                } else {
                    EventBus.getDefault().post(new CustomTopicEvent());
                }
                finish();
            } else {
                // A rejected publish keeps the editor open and shows the server-supplied message.
                Tools.showMyToast(ShopDecorationActivityV2.this, Mbs8BasePackageParser.getMessage(result));
            }
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
            Tools.ablishDialog();
            isPublishRequesting = false;
            super.onFailure(t, errorNo, strMsg);
        }
    };

    // 关闭编辑状态成功后是否直接结束页面
    private boolean isBack;

    /**
     * Response to closing edit state. isBack picks between finishing and reopening edit state,
     * which also reloads the page.
     */
    FinalAjaxCallBack mDelPageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Tools.ablishDialog();
            if (Mbs8BasePackageParser.getBooleanResult(ShopDecorationActivityV2.this, s)) {
                if (isBack) {
                    finish();
                } else {
                    startEditShopPage();
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, int i, String s) {
            Tools.ablishDialog();
            super.onFailure(throwable, i, s);
        }
    };

    /**
     * Publishes the page unless a publish is already running. An empty module list is refused
     * locally, and the guard is cleared on that path, on exceptions and in mSavePageCallBack.
     */
    private void onPublishPage() {
        if (isPublishRequesting) {
            return;
        }
        isPublishRequesting = true;
        try {
            // Reads ModuleList without a null check on Page; a missing model throws here and the
            // catch clears the guard.
            if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList == null || mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size() == 0) {
                ToastUtil.alert(ShopDecorationActivityV2.this, getString(R.string.publish_decoration_or_page_null_tips));
                isPublishRequesting = false;
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageCode", mMbs8ShopDecorationData.Page.PageCode);
            jsonObject.put("cusCode", Tools.getCuscode(this));
            jsonObject.put("cusName", Tools.getUserName(this));

            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.PublishShopDecoration(this, jsonObject.toString(), mSavePageCallBack);
        } catch (Exception e) {
            isPublishRequesting = false;
        }
    }

    /**
     * Sends the request that ends edit state for this page; mDelPageCallBack decides what follows
     * from isBack.
     */
    private void closePageEditStatus() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageCode", mMbs8ShopDecorationData.Page.PageCode);
            jsonObject.put("cusCode", Tools.getCuscode(this));
            jsonObject.put("cusName", Tools.getUserName(this));

            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.DelPageMobile(this, jsonObject.toString(), mDelPageCallBack);
        } catch (Exception e) {
            Tools.ablishDialog();
        }
    }

    /**
     * Deletes by ModuleList index and, on success, removes the same index locally instead of
     * reloading. The index is captured when the dialog action fires, so it assumes the list has
     * not changed in between.
     */
    private void onDeleteModuleItem(final int position) {
        try {
            FinalAjaxCallBack back = new FinalAjaxCallBack() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    if (Mbs8BasePackageParser.getBooleanResult(ShopDecorationActivityV2.this, s)) {
                        // After removal the adapter gets the list again, and the empty prompt is
                        // shown if that was the last module.
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.remove(position);
                        mMbs8DecorateAdapter.setData(mMbs8ShopDecorationData.Page.LayoutList.ModuleList);
                        if (mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size() == 0) {
                            emptyView.findViewById(R.id.empty_view_tv_add_module).setVisibility(View.VISIBLE);
                        }
                    }
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable throwable, int i, String s) {
                    Tools.ablishDialog();
                    super.onFailure(throwable, i, s);
                }
            };

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageCode", mMbs8ShopDecorationData.Page.PageCode);
            // The server identifies the module by its ContentCode, taken from the same index that
            // is removed locally.
            jsonObject.put("contentCode", mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position).ContentCode);
            jsonObject.put("cusCode", Tools.getCuscode(this));
            jsonObject.put("cusName", Tools.getUserName(this));

            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.DelPageContentMobile(this, jsonObject.toString(), back);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes by content code and reloads the whole page on success; used from the bottom-menu
     * dialog, where no list index exists.
     */
    private void onDeleteModuleItem(final String ContentCode) {
        try {
            FinalAjaxCallBack back = new FinalAjaxCallBack() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    if (Mbs8BasePackageParser.getBooleanResult(ShopDecorationActivityV2.this, s)) {
                        refreshData();
                    }
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable throwable, int i, String s) {
                    Tools.ablishDialog();
                    super.onFailure(throwable, i, s);
                }
            };

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageCode", mMbs8ShopDecorationData.Page.PageCode);
            jsonObject.put("contentCode", ContentCode);
            jsonObject.put("cusCode", Tools.getCuscode(this));
            jsonObject.put("cusName", Tools.getUserName(this));

            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.DelPageContentMobile(this, jsonObject.toString(), back);
        } catch (Exception e) {
            Tools.ablishDialog();
        }
    }

    /**
     * Sends the full current order of ModuleList as ContentCode entries in "list", so the server
     * order matches the local one after a swap.
     */
    private void PageContentsSortMobile() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // A null ModuleList throws here and is swallowed by the empty catch, so no request is
            // sent.
            int size = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size();
            for (int i = 0; i < size; i++) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("ContentCode", mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(i).ContentCode);
                jsonArray.put(i, itemJson);
            }
            jsonObject.put("list", jsonArray);
            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.PageContentsSortMobile(this, jsonObject.toString(), mPageContentsSortMobileCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * Sort response: success redraws from the already-swapped local list; a false result reloads
     * from the server, which drops the local swap.
     */
    FinalAjaxCallBack mPageContentsSortMobileCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String jsonStr) {
            super.onSuccess(jsonStr);
            if (Mbs8ShopDecorationParser.getBooleanResult(ShopDecorationActivityV2.this, jsonStr)) {
                showData2();
            } else {
                refreshData();
            }
            Tools.ablishDialog();
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
        }
    };

    // 点击模块的处理方法
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showEditItemDialog(view, position, null);
        }

    };

    /**
     * Maps a module code to its editor screen and passes the content code. Codes without a case do
     * nothing.
     */
    private void onEditModule(String type, String contentCode) {
        switch (type) {
            case "001":// 镜头故事
                ShopStrokesActivity.launch(this, contentCode);
                break;
            case "002":// 底部导航条
                BottomMenuEditActivity.launch(this, contentCode);
                break;
            case "003":// 圆角热点区域
                PicCircleActivity.launch(this, contentCode);
                break;
            case "004":// 单张图片
                SinglePicActivity.launch(this, contentCode);
                break;
            case "005":// 单图多热点区域
                SinglePicHotAreaActivity.launch(this, contentCode);
                break;
            case "006":// 系列列表
                ListGoodsEditActivity.launch(this, contentCode);
                break;
            case "008":// 圆角多热点区域
                PicCircleHotActivity.launch(this, contentCode);
                break;
            case "015":// 标签导航
                TabNavigationEditActivity.launch(this, contentCode);
                break;
            case "050":// 单热区模版
                SinglePicHotTemplateActivity.launch(this, contentCode);
                break;
            case "051":// 智能系列列表
                IntelligenceListGoodsEditActivity.launch(this, contentCode);
                break;
        }
    }

    /**
     * Opens the module action dialog. A non-null shopModule means the bottom-menu bar (edit or
     * delete by content code); otherwise position is a list row one past its ModuleList index,
     * with add, edit, delete and move actions.
     */
    private void showEditItemDialog(View anchor, int position, Mbs8ShopModule shopModule) {
        clickPosition = position;
        // Bottom-bar branch: the dialog is placed at the bar's own height and top, with no
        // clamping.
        if (shopModule != null) {
            mMbs8ClickShopModule = shopModule;
            mShopDecEditDialog = new ShopDecEditDialog(this, new ShopDecEditDialog.OnBottomTabClickListener() {
                @Override
                public void onEdit(String type, String contentCode) {
                    mShopDecEditDialog.dismiss();
                    onEditModule(type, contentCode);
                }

                @Override
                public void onDelete(String type, String contentCode) {
                    mShopDecEditDialog.dismiss();
                    onDeleteModuleItem(contentCode);
                }
            }, mMbs8ClickShopModule.ContentCode, mMbs8ClickShopModule.ModuleCode);
            mShopDecEditDialog.showOp(this, anchor.getHeight(), anchor.getTop());
        } else {
            ShopDecEditDialog.OnItemClickListener listener = new ShopDecEditDialog.OnItemClickListener() {

                @Override
                public void onAddItem(int position) {
                    mShopDecEditDialog.dismiss();
                    addModule();
                }

                @Override
                public void onEditItem(int position) {
                    mShopDecEditDialog.dismiss();
                    // Each list action turns the reported position into a ModuleList index first;
                    // tapping the first module reports 1, which becomes index 0.
                    position = position - 1;
                    Mbs8ShopModule data = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position);
                    onEditModule(data.ModuleCode, data.ContentCode);
                }

                @Override
                public void onDeleteItem(int position) {
                    mShopDecEditDialog.dismiss();
                    position = position - 1;
                    onDeleteModuleItem(position);
                }

                @Override
                public void onUpItem(int position) {
                    mShopDecEditDialog.dismiss();
                    position = position - 1;
                    // Reads the module just above the chosen one; modules may not move above a
                    // "001" or "015" module.
                    String moduleCode = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position - 1).ModuleCode;
                    // For example, with [015, 004, 006] and 004 chosen (index 1), the module above
                    // is 015, so a toast is shown and nothing moves.
                    if ("001".equals(moduleCode) || "015".equals(moduleCode)) {
                        ToastUtil.alert(ShopDecorationActivityV2.this, "\u65e0\u6cd5\u518d\u5f80\u4e0a\u4e86");
                    } else {
                        // Swaps the chosen module with the one above in the local list, then sends
                        // the new full order; with [015, 004, 006] and 006 chosen the list becomes
                        // [015, 006, 004].
                        Mbs8ShopModule data = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position);
                        Mbs8ShopModule datat = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position - 1);
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.set(position - 1, data);
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.set(position, datat);
                        PageContentsSortMobile();
                    }
                }

                @Override
                public void onDownItem(int position) {
                    mShopDecEditDialog.dismiss();
                    position = position - 1;
                    // Refuses when the module is already last, or when the next one is a "002"
                    // module, and shows the same toast for both.
                    if (position + 1 >= mMbs8ShopDecorationData.Page.LayoutList.ModuleList.size()) {
                        ToastUtil.alert(ShopDecorationActivityV2.this, "\u8be5\u6a21\u5757\u5df2\u7ecf\u5728\u6700\u5e95\u90e8,\u4e0d\u80fd\u518d\u5f80\u4e0b\u632a\u4e86");
                    } else if ("002".equals(mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position + 1).ModuleCode)) {
                        ToastUtil.alert(ShopDecorationActivityV2.this, "\u8be5\u6a21\u5757\u5df2\u7ecf\u5728\u6700\u5e95\u90e8,\u4e0d\u80fd\u518d\u5f80\u4e0b\u632a\u4e86");
                    } else {
                        Mbs8ShopModule data = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position);
                        Mbs8ShopModule datat = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position + 1);
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.set(position + 1, data);
                        mMbs8ShopDecorationData.Page.LayoutList.ModuleList.set(position, datat);
                        PageContentsSortMobile();
                    }
                }
            };
            // Records the tapped module for onAddModuleSuccess and passes its code to the dialog,
            // which can use it to decide which actions apply.
            mMbs8ClickShopModule = mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position - 1);
            mShopDecEditDialog = new ShopDecEditDialog(this, listener, position, mMbs8ShopDecorationData.Page.LayoutList.ModuleList.get(position - 1).ModuleCode);

            // The top is converted from list coordinates by adding the list's own top.
            int top = anchor.getTop() + mListView.getTop();
            int height = anchor.getHeight();
            int bottomHeight = (layoutBottom.getVisibility() == View.VISIBLE || layoutBottom.getChildCount() > 0) ? layoutBottom
                    .getHeight() : 0;
            // The usable height excludes the bottom bar (when visible or non-empty), the
            // add-module footer and the status bar. With a 1920 px screen, a 150 px bar, a 120 px
            // footer and a 75 px status bar it is 1575 px.
            int maxHeight = DensityUtil.getHeight(this) - bottomHeight - addmodule.getHeight() - statusBarHeight;
            // The highlight is cut off at maxHeight; with top 1400 and height 300, 1700 > 1575, so
            // the height becomes 1575 - 1400 = 175 px.
            if (top + height > maxHeight) {
                height = maxHeight - top;
            }
            mShopDecEditDialog.showOp(this, height, top);
        }
        // Both branches configure mShopDecEditDialog and share this one show call.
        mShopDecEditDialog.show();
    }

    /**
     * Holds the bottom-menu module's rendering; showLinkTapLayout rebuilds its children on each
     * render.
     */
    private LinearLayout layoutBottom;// 底部导航条

    /**
     * Builds a placeholder for a module with no entries, showing its name after a fixed label.
     */
    private View getNullModuleView(Context context, String modulename) {
        View view = View.inflate(context, R.layout.mbs8_shopdec_nullmoudle, null);
        TextView modulenametv = ((TextView) (view.findViewById(R.id.modulename)));
        modulenametv.setText("\u6a21\u5757\u540d\u79f0:" + modulename);
        return view;
    }

    /**
     * Renders the "002" bottom-menu module into layoutBottom, or hides the bar when the page has
     * none. Tapping the bar opens the bottom-menu edit dialog with position -1.
     */
    private void showLinkTapLayout() {
        // Cleared first so repeated renders do not stack views from earlier loads.
        layoutBottom.removeAllViews();
        if (mMbs8ShopDecorationData.mBottomMenuListModule != null) {
            // A module with a null or empty menu list gets a full-size placeholder instead of nav
            // items, and the method returns early.
            if (mMbs8ShopDecorationData.mBottomMenuListModule.mBottomMenuList == null
                    || mMbs8ShopDecorationData.mBottomMenuListModule.mBottomMenuList.size() == 0) {
                layoutBottom.setVisibility(View.VISIBLE);
                layoutBottom.addView(getNullModuleView(ShopDecorationActivityV2.this,
                        mMbs8ShopDecorationData.mBottomMenuListModule.ContentName), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                layoutBottom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showEditItemDialog(layoutBottom, -1, mMbs8ShopDecorationData.mBottomMenuListModule);
                    }
                });
                return;
            }
            // Otherwise each BottomMenu becomes one ShopNavigationView with weight 1, so the
            // entries share the bar's width equally.
            layoutBottom.setVisibility(View.VISIBLE);
            for (BottomMenu item : mMbs8ShopDecorationData.mBottomMenuListModule.mBottomMenuList) {
                ShopNavigationView shopNavigationView = new ShopNavigationView(this, layoutBottom);
                // The image on an entry is made visible only when that entry has a non-empty
                // second-level TwoMenusList.
                if (item.TwoMenusList != null && item.TwoMenusList.size() > 0) {
                    shopNavigationView.setImgVisiable(View.VISIBLE);
                }
                shopNavigationView.setNavigationName(item.Text);
                layoutBottom.addView(shopNavigationView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            layoutBottom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showEditItemDialog(layoutBottom, -1, mMbs8ShopDecorationData.mBottomMenuListModule);
                }
            });
        } else {
            // GONE lets the list use that space, and it also zeroes the bar's share in the dialog
            // height clamp unless children remain.
            layoutBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Applies a page template chosen in the template picker to this page; a missing page model
     * throws and is swallowed by the empty catch.
     */
    private void SavePageTemplate(String PageTemplateCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageCode", mMbs8ShopDecorationData.Page.PageCode);
            jsonObject.put("pageTemplateCode", PageTemplateCode);
            jsonObject.put("cusName", Tools.getUserName(this));
            jsonObject.put("cusCode", Tools.getCuscode(this));
            Tools.dialog(this);
            Mbs8ShopDecorationBusinessManager.SavePageTemplate(this, jsonObject.toString(), mSavePageTemplateCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * Template response: a good result reloads the page, and the dialog is closed on every path.
     */
    FinalAjaxCallBack mSavePageTemplateCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            if (Mbs8ShopDecorationParser.getBooleanResult(ShopDecorationActivityV2.this, s)) {
                refreshData();
            }
            Tools.ablishDialog();
        }

        @Override
        public void onFailure(Throwable throwable, int i, String s) {
            Tools.ablishDialog();
            super.onFailure(throwable, i, s);
        }
    };
}
