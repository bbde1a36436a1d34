/*
 * Shows a decorated shop page as modules in a pull-to-refresh list, with an anchor chooser that
 * jumps to modules and a back-to-top button. The page arrives one of two ways: a parcelable
 * HomePageData is shown at once, or a page string is sent to ShopPresenter and the result is shown
 * when it returns. Pulling from the end is turned on only after the adapter reports a position
 * above 10. Each pull then requests the next page of recommendations, using the contentCode the
 * adapter last reported. A page with no results adds an end footer and turns pulling off.
 */
package com.belrotec.fragment.mbs8;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.android.entity.GetRecommends;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.event.ShopDecorationLongClickEvent;
import com.belrotec.fragment.BaseHomePageFragment;
import com.belrotec.fragment.core.DecorateAdapter;
import com.belrotec.ui.HomeBottomView;
import com.belrotec.ui.SingChoiceView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 装修
 */

public class ShopDecorationFragment extends BaseHomePageFragment {

    public static final String TAG = "ShopDecorationFragment";
    /**
     * Argument keys: DATA holds a parcelable HomePageData, and PAGE_DATA holds a page string that
     * is used only when DATA is absent.
     */
    public static final String DATA = "data";
    public static final String PAGE_DATA = "pageData";
    public static final String SHOP_DATA = "shopCode";
    public static final String BRAND_DATA = "brandCode";
    private ShopPresenter presenter;
    private PullToRefreshListView listView;
    private HomePageData homePageData;
    private Activity activity;
    private DecorateAdapter adapter;
    private FrameLayout btn_anchor;
    private SingChoiceView choiceView;
    private ImageView btn_toTop;
    private String pageData,shopCode,brandCode;
    /**
     * Set by the adapter's page callback and sent with each load-more request; it stays null until
     * the adapter first reports a page.
     */
    private String contentCode;
    /**
     * Page number for the next load-more request. It starts at 2, so the first pull asks for page
     * "2", and it rises by one after every successful response, even an empty one.
     */
    private int pageNum=2;
    private HomeBottomView homeBottomView;

    /**
     * Builds the fragment with its page data already loaded, so onActivityCreated shows it without
     * a request.
     */
    public static ShopDecorationFragment newInstance(String shopCode,String brandCode,HomePageData pageData){
        ShopDecorationFragment fragment=new ShopDecorationFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable(DATA,pageData);
        bundle.putString(SHOP_DATA,shopCode);
        bundle.putString(BRAND_DATA,brandCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment with only a page string, so onActivityCreated fetches the page through
     * the presenter.
     */
    public static ShopDecorationFragment newInstance(String shopCode,String brandCode,String pageData){
        ShopDecorationFragment fragment=new ShopDecorationFragment();
        Bundle bundle=new Bundle();
        bundle.putString(PAGE_DATA,pageData);
        bundle.putString(SHOP_DATA,shopCode);
        bundle.putString(BRAND_DATA,brandCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity=(Activity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either newInstance leaves one of homePageData and pageData null, and a null homePageData
        // is what later selects the network load.
        if(getArguments()!=null){
            homePageData=getArguments().getParcelable(DATA);
            pageData=getArguments().getString(PAGE_DATA);
            shopCode=getArguments().getString(SHOP_DATA);
            brandCode=getArguments().getString(BRAND_DATA);
        }
        presenter=new ShopPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter=new DecorateAdapter();
        // Passes both codes joined by a bar; shop "S1" and brand "B2" give "S1|B2", and a null
        // code appears as the text "null".
        adapter.setCode(shopCode+"|"+brandCode);
        listView= (PullToRefreshListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Pull loading starts off and is turned on only by the page callback below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(false,true).setPullLabel(getString(R.string.pull_load_more));// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(false,true).setRefreshingLabel(getString(R.string.is_loading));// 刷新时
        listView.getLoadingLayoutProxy(false,true).setReleaseLabel(getString(R.string.release_load_more));// 下来达到一定距离时，显示的提示
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end is the only trigger for loading more recommendations.
                loadMoreData();
            }
        });
        listView.setAdapter(adapter);
        adapter.setOnPageListener(new DecorateAdapter.OnPageListener() {
            @Override
            public void page(String str,int position) {
                // A reported position of 11 or more enables pulling from the end. At 10 or below
                // the mode is left as it is, but contentCode is still updated.
                if(position>10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                contentCode=str;
            }
        });
        btn_toTop = (ImageView) view.findViewById(R.id.btn_toTop);
        btn_anchor =(FrameLayout) view.findViewById(R.id.btn_anchor);
        choiceView=new SingChoiceView();
        choiceView.initView(activity,btn_anchor);
        btn_anchor.addView(choiceView.getView());
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_toTop.setVisibility(View.INVISIBLE);
                listView.getRefreshableView().setSelection(0);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A fling shows the back-to-top button and closes the anchor chooser if it is
                // open.
                if (SCROLL_STATE_FLING == scrollState) {
                    btn_toTop.setVisibility(View.VISIBLE);
                    if(choiceView.isShowing()){
                        choiceView.dismiss();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hides the button only when the first row sits exactly at the top, meaning the
                // list is back at its start; the null check covers a list with no rows laid out.
                if (0 == firstVisibleItem && null != view.getChildAt(0) && view.getChildAt(0).getTop() == 0) {
                    btn_toTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Posts the long-press details with a vertical offset of the list's top plus 102.
                // Returning false leaves the long click unconsumed.
                EventBus.getDefault().post(new ShopDecorationLongClickEvent(adapterView,view,position,id,listView.getTop() +102));
                return false;
            }
        });

        // With no tab data, the top button moves to the bottom-right corner, 64dp above the bottom
        // and 8dp from the right edge.
        if(homePageData!=null){
            if(homePageData.mTabData==null||homePageData.mTabData.size()==0){
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.BOTTOM|Gravity.RIGHT;
                params.bottomMargin= DensityUtil.dip2px(activity,64);
                params.rightMargin=DensityUtil.dip2px(activity,8);
                btn_toTop.setLayoutParams(params);
            }
        }
        // The end-of-list footer is built once here and only attached or removed by loadMoreData.
        homeBottomView = new HomeBottomView(activity, listView.getRefreshableView());
        homeBottomView.setData("到底了哦~");
    }

    /**
     * Requests page pageNum of recommendations for this shop and contentCode. A loading dialog
     * shows from onStart until the request succeeds or fails.
     */
    private void loadMoreData() {
        presenter.getRecommends(activity, "1", shopCode, String.valueOf(pageNum), contentCode, LoginUtil.getCusCode(activity), new BaseAjaxCallBack<GetRecommends>() {

            @Override
            public void onSuccess(GetRecommends getRecommends) {
                super.onSuccess(getRecommends);
                Tools.ablishDialog();
                listView.onRefreshComplete();
                // An empty page marks the end: the footer is attached and pulling is turned off,
                // so no further request follows from a pull.
                if (getRecommends.Data.StyleDetail == null || getRecommends.Data.StyleDetail.size() == 0) {
                    listView.getRefreshableView().addFooterView(homeBottomView.getView());
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    // Wraps the results in a single module with code "006" and appends it after
                    // the existing modules.
                    ArrayList<Module> list = new ArrayList<>();
                    Module module = new Module();
                    ProductListData production = new ProductListData();
                    production.StyleDetail = getRecommends.Data.StyleDetail;
                    module.mProductListData = production;
                    module.ModuleCode = "006";
                    list.add(module);
                    adapter.addData(list);
                    // The jump to the last row is posted, so it runs after this callback returns
                    // and after the adapter has taken the new module.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pageNum > 1)
                                listView.getRefreshableView().setSelection(adapter.getCount());
                        }
                    });
                }
                // Runs after both branches, so an empty page also moves the counter on.
                pageNum++;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure pageNum is not increased, so the next pull asks for the same page
                // again.
                Tools.ablishDialog();
                listView.onRefreshComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
                // Removes the end footer before each request; it is attached again only if this
                // request returns nothing.
                listView.getRefreshableView().removeFooterView(homeBottomView.getView());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the adapter and views it uses already exist.
        super.onActivityCreated(savedInstanceState);
        if(homePageData!=null){
            adapter.setData(homePageData.mModuleList);
            initAnchor();
        }else{
            decorateApiGetData2();
        }
    }

    /**
     * Fills the anchor chooser and shows its container; it does nothing when the page has no
     * anchor list.
     */
    private void initAnchor() {
        if(homePageData.mHomePageAnchorDataList==null||homePageData.mHomePageAnchorDataList.size()==0) return;
        // With tab data, the anchors are rebuilt from the modules themselves; otherwise the page's
        // own anchor list is used as given.
        if(homePageData.mTabData!=null&&homePageData.mTabData.size()>0){
            List<HomePageAnchorData> list =getData(homePageData.mModuleList);
            choiceView.setData(list);
        }else{
            choiceView.setData(homePageData.mHomePageAnchorDataList);
        }
        btn_anchor.setVisibility(View.VISIBLE);
        choiceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HomePageAnchorData data = (HomePageAnchorData) adapterView.getItemAtPosition(position);
                // Adds the header count, so an anchor at position 3 selects list row headers+3.
                listView.getRefreshableView().setSelection(listView.getRefreshableView().getHeaderViewsCount() + data.position);
            }
        });
    }

    /**
     * Collects an anchor entry for each module flagged IsAnchor, skipping codes "001" and "015".
     */
    private List<HomePageAnchorData> getData(List<Module> list) {
        List<HomePageAnchorData> list1=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Module module=list.get(i);
            // Skipped modules still count toward i. In modules A, 001, B with A and B as anchors,
            // B gets position 2, not 1.
            if(module.ModuleCode.equals("001")||module.ModuleCode.equals("015"))continue;
            if(module.IsAnchor){
                HomePageAnchorData homePageAnchorData=new HomePageAnchorData();
                homePageAnchorData.ModuleCode =module.ModuleCode;
                homePageAnchorData.position=i;
                homePageAnchorData.AnchorName=module.AnchorName;
                homePageAnchorData.ContentCode=module.ContentCode;
                homePageAnchorData.IsAnchor=module.IsAnchor;
                list1.add(homePageAnchorData);
            }
        }
        return list1;
    }

    /**
     * Loads the page from the page string when no HomePageData came in the arguments, then fills
     * the adapter and the anchors.
     */
    private void decorateApiGetData2(){
        presenter.decorateApiGetData2(activity, shopCode, LoginUtil.getCusCode(activity), pageData, new BaseAjaxCallBack<HomePageData>() {
            @Override
            public void onSuccess(HomePageData homePageData) {
                super.onSuccess(homePageData);
                adapter.setData(homePageData.mModuleList);
                // initAnchor reads the field, so keep the loaded data there
                ShopDecorationFragment.this.homePageData = homePageData;
                initAnchor();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure the adapter gets no data and initAnchor is not called.
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public HomePageData getHomePageData() {
        return null;
    }

}
