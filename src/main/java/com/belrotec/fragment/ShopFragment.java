/*
 * Shows a shop's decorated home page in a pull-to-refresh list, built either from page data passed
 * in the arguments or fetched through ShopPresenter with the page code string. The factory methods
 * fill the arguments, onCreate reads them back, and onViewCreated wires the adapter, scroll and
 * anchor controls before onActivityCreated either renders the passed data or starts the fetch. The
 * adapter reports a content code and module count, which enable pull-up paging, and loadMoreData
 * then appends recommendation pages using that code and the pageNum counter. A collect checkbox in
 * the adapter routes to a login screen or to collectShop, which posts an EventBus message on
 * success.
 */
package com.belrotec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.GetRecommends;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.fragment.core.DecorateAdapter;
import com.belrotec.ui.HomeBottomView;
import com.belrotec.ui.SingChoiceView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopFragment extends BaseHomePageFragment {

    public static final String TAG = "ShopFragment";

    public static final String DATA = "data";
    public static final String PAGE_DATA = "pageData";
    public static final String SHOP_DATA = "shopCode";
    public static final String BRAND_DATA = "brandCode";

    /**
     * Set from the DATA argument or replaced by a successful fetch; initAnchor and collectShop do
     * nothing while it is null.
     */
    private HomePageData homePageData;//首页数据
    /**
     * Sent to decorateApiGetData2, so it only matters when the fragment was created without
     * HomePageData.
     */
    private String pageData;//code串
    private String shopCode;
    private String brandCode;

    /**
     * Captured in onAttach and used as the context for every presenter call, dialog and login
     * launch.
     */
    private Activity activity;
    private PullToRefreshListView listView;
    private DecorateAdapter adapter;
    private ImageView btn_toTop;//滑动到最顶部按钮
    private SingChoiceView choiceView;
    private FrameLayout btn_anchor;
    private HomeBottomView homeBottomView;
    /**
     * Supplied by the adapter's page callback and sent with every recommendation request; it stays
     * null until the adapter reports a page.
     */
    private String contentCode;

    private ShopPresenter presenter;
    /**
     * Starts at 2 and rises after each successful recommendation call, including an empty one; a
     * failed call leaves it unchanged, so the next pull asks for the same page again.
     */
    private int pageNum = 2;

    public ShopFragment() {
    }

    /**
     * 优选数据
     *
     * @param shopCode
     * @param brandCode
     * @param data
     * @return
     */
    public static ShopFragment newInstance(String shopCode, String brandCode, HomePageData data) {
        // The data travels as a Parcelable argument, so onActivityCreated can fill the adapter
        // without a network call.
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA, data);
        bundle.putString(SHOP_DATA, shopCode);
        bundle.putString(BRAND_DATA, brandCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * code数据
     *
     * @param shopCode
     * @param brandCode
     * @param pageData
     * @return
     */
    public static ShopFragment newInstance(String shopCode, String brandCode, String pageData) {
        // No page data is stored here, so onActivityCreated falls through to decorateApiGetData2
        // with this code string.
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_DATA, pageData);
        bundle.putString(SHOP_DATA, shopCode);
        bundle.putString(BRAND_DATA, brandCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HomePageData getHomePageData() {
        return homePageData;
    }

    @Override
    public void start() {
        // Requests the page again even if data is already shown; a successful result replaces
        // homePageData and the adapter contents.
        decorateApiGetData2();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            homePageData = getArguments().getParcelable(DATA);
            pageData = getArguments().getString(PAGE_DATA);
            shopCode = getArguments().getString(SHOP_DATA);
            brandCode = getArguments().getString(BRAND_DATA);
        }
        presenter = new ShopPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DecorateAdapter();
        // Plain string concatenation, so a missing code becomes the text "null" in the adapter
        // code.
        adapter.setCode(shopCode + "|" + brandCode);
        listView = (PullToRefreshListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Paging stays off until the adapter's page callback reports more than 10 modules.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.is_loading));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load_more));
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        listView.setAdapter(adapter);
        adapter.setOnPageListener(new DecorateAdapter.OnPageListener() {
            @Override
            public void page(String code, int moduleCount) {
                // Pull-up loading is enabled only past 10 modules, e.g. 12 modules switch the mode
                // to PULL_FROM_END while 8 leave it disabled; nothing here turns it back off.
                if (moduleCount>10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                contentCode = code;
            }
        });

        btn_toTop = (ImageView) view.findViewById(R.id.btn_toTop);
        //选择按钮容器
        btn_anchor = (FrameLayout) view.findViewById(R.id.btn_anchor);
        choiceView = new SingChoiceView();
        // The choice view is given the anchor container, then its view is added to it; initAnchor
        // later fills it and makes the container visible.
        choiceView.initView(activity, btn_anchor);
        btn_anchor.addView(choiceView.getView());

        //回到顶部按钮
        btn_toTop.setOnClickListener(new View.OnClickListener() {//回到顶部按钮
            @Override
            public void onClick(View v) {
                btn_toTop.setVisibility(View.INVISIBLE);
                // Hides the button at once instead of waiting for onScroll to see the first row at
                // top 0.
                listView.getRefreshableView().setSelection(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //快速滑动时显示回到顶部按钮，并收起选择框
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    btn_toTop.setVisibility(View.VISIBLE);
                    if (choiceView.isShowing()) {
                        choiceView.dismiss();
                    }
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button is hidden only when row 0 is visible and its top edge sits exactly at
                // the list top, i.e. the list is fully scrolled back.
                if (firstVisibleItem == 0) {
                    View initView = view.getChildAt(0);
                    if (initView != null && initView.getTop() == 0) {
                        btn_toTop.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        adapter.setOnCollectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);

                    String u_cuscode = sharedPreferences.getString("u_cuscode", "");
                    // An empty stored customer code counts as logged out; the default of "" makes
                    // a missing key take the same path.
                    if (!TextUtils.isEmpty(u_cuscode)) {

                        SharedPreferences username = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                        // The stored username, or the literal default when the key is absent, is
                        // passed as collectShop's last string argument.
                        String string_username = username.getString("username", "用户名");
                        collectShop((CheckBox) v,string_username);

                    } else {
                        ((CheckBox) v).setChecked(false);
                        // The box is unchecked first so it does not stay ticked when the login
                        // screen opens; request code 11 goes to the hosting activity's
                        // onActivityResult, not to this fragment.
                        Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                        intent.putExtra("shopRequest", 11);
                        intent.putExtra("from", "productdetail");
                        activity.startActivityForResult(intent, 11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only when page data exists and has no tab data is the to-top button moved to the bottom
        // right with 64 dp bottom and 8 dp right margins.
        if (homePageData != null && (homePageData.mTabData == null || homePageData.mTabData.size() == 0)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.bottomMargin = DensityUtil.dip2px(activity, 64);
            params.rightMargin = DensityUtil.dip2px(activity, 8);
            btn_toTop.setLayoutParams(params);
        }
        // Wraps the "到底了哦~" footer view, which loadMoreData removes before each request and adds
        // back once a page comes back empty.
        homeBottomView = new HomeBottomView(activity, listView.getRefreshableView());
        homeBottomView.setData("到底了哦~");
    }


    private void loadMoreData() {

        presenter.getRecommends(activity, "1", shopCode, String.valueOf(pageNum), contentCode, LoginUtil.getCusCode(activity), new BaseAjaxCallBack<GetRecommends>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
                // Removing the footer first keeps it from appearing twice, since it is added again
                // only after an empty page.
                listView.getRefreshableView().removeFooterView(homeBottomView.getView());
            }

            @Override
            public void onSuccess(GetRecommends getRecommends) {
                super.onSuccess(getRecommends);
                Tools.ablishDialog();
                // Ends the pull-to-refresh spinner whether or not new rows arrived.
                listView.onRefreshComplete();
                // A non-empty StyleDetail list is wrapped in a single Module with code "006" and
                // appended; an empty or null list adds the footer and disables paging for good.
                if (getRecommends.Data.StyleDetail != null && getRecommends.Data.StyleDetail.size() != 0) {
                    ArrayList<Module> modules = new ArrayList<Module>();
                    Module modul = new Module();
                    ProductListData data = new ProductListData();
                    data.StyleDetail = getRecommends.Data.StyleDetail;
                    modul.mProductListData = data;
                    modul.ModuleCode = "006";
                    modules.add(modul);
                    adapter.addData(modules);
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pageNum > 1) {
                                // Posted to run after the list has laid out the appended rows,
                                // then selects the position equal to the adapter count.
                                listView.getRefreshableView().setSelection(adapter.getCount());
                            }
                        }
                    });
                } else {
                    listView.getRefreshableView().addFooterView(homeBottomView.getView());
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Runs after both branches, so an empty page still advances the counter.
                pageNum++;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                // No retry and no footer here; the user can pull again for the same page.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passed data is shown directly; the collected state and collect visibility are set only
        // on the fetch path in decorateApiGetData2.
        if (homePageData != null) {
            adapter.setShopData(homePageData.Shop);
            adapter.setData(homePageData.mModuleList);
            initAnchor();
        } else {
            decorateApiGetData2();
        }
    }

    private void initAnchor() {

        // Nothing is shown without anchor data; btn_anchor keeps whatever visibility the layout
        // gave it.
        if (homePageData == null || homePageData.mHomePageAnchorDataList == null || homePageData.mHomePageAnchorDataList.size() == 0) {
            return;
        }
        // With tabs present, anchors are rebuilt from the module list so that each anchor's
        // position is an index into mModuleList; without tabs the server's anchor list is used as
        // is.
        if (homePageData.mTabData != null && homePageData.mTabData.size() > 0) {
            List<HomePageAnchorData> data = getData(homePageData.mModuleList);
            choiceView.setData(data);
        } else {
            choiceView.setData(homePageData.mHomePageAnchorDataList);
        }
        btn_anchor.setVisibility(View.VISIBLE);
        choiceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageAnchorData data = (HomePageAnchorData) parent.getItemAtPosition(position);
                // The stored position counts modules only, so the list's header count is added,
                // e.g. position 3 with 1 header selects row 4.
                listView.getRefreshableView().setSelection(data.position + listView.getRefreshableView().getHeaderViewsCount());
            }
        });
    }

    /**
     * Keeps anchor modules other than those coded "001" or "015", recording each one's index in
     * the full list, e.g. [001, A anchor, B not anchor, C anchor] yields positions 1 and 3.
     */
    private List<HomePageAnchorData> getData(List<Module> list) {

        List<HomePageAnchorData> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Module module = list.get(i);
            if (module.ModuleCode.equals("001") || module.ModuleCode.equals("015") || !module.IsAnchor) {
                continue;
            }
            HomePageAnchorData anchorData = new HomePageAnchorData();
            anchorData.ModuleCode = module.ModuleCode;
            anchorData.position = i;
            anchorData.AnchorName = module.AnchorName;
            anchorData.ContentCode = module.ContentCode;
            anchorData.IsAnchor = module.IsAnchor;
            data.add(anchorData);
        }
        return data;
    }

    private void decorateApiGetData2() {
        presenter.decorateApiGetData2(activity, shopCode, LoginUtil.getCusCode(activity), pageData, new BaseAjaxCallBack<HomePageData>() {

            @Override
            public void onSuccess(HomePageData data) {
                super.onSuccess(data);
                // A null result leaves the previous data in place, but initAnchor still runs and
                // returns early if homePageData is still null.
                if (data != null) {
                    homePageData = data;
                    adapter.setShopData(data.Shop);
                    adapter.setData(data.mModuleList);
                    // Only this path sets the collected flag and shows the collect control, so
                    // fragments built with passed data get neither until start() fetches.
                    adapter.setCollected(data.IsCollecting);
                    adapter.setCollectVisibility(true);
                }
                // Runs after homePageData is replaced so the anchor list matches the new modules;
                // it calls setData and sets the click listener again each time.
                initAnchor();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Does nothing when no page data has loaded, since the request needs homePageData.Url.
     */
    private void  collectShop(final CheckBox checkBox  ,String mhImage) {
        if (homePageData != null && presenter != null) {
            presenter.collectingShopOper(activity, "1", shopCode, homePageData.Url, LoginUtil.getCusCode(activity), mhImage,
                    String.valueOf(!checkBox.isChecked()), new BaseAjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(activity);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    Tools.ablishDialog();
                    // Posted on the default EventBus with what 2018 and a fixed string, so
                    // subscribers that check both fields can react to the change; this fragment
                    // posts it but does not subscribe.
                    Message message = new Message();
                    message.what = 2018;
                    message.obj = "add_or_cancel_success";
                    EventBus.getDefault().post(message);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // The checkbox is not reset on failure, so it keeps the state the tap gave it.
                    Tools.ablishDialog();
                }
            });
        }
    }
}
