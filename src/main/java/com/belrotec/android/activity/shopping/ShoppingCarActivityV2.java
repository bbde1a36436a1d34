/*
 * Shows the user's shopping cart and keeps it in step with the server. A pull-down refresh
 * downloads the cart and parses it into mNewShopCarAnalysis. The success callback then asks for
 * promotions, per-shipper card-coupon status, the money summary and the recommendation lists, each
 * of which updates the adapter or the bottom bar when its reply arrives. The intent action picks
 * one of three modes, which decides the bottom-bar views, whether recommendations load and which
 * receivers are registered. Most request builders reassign the shared cuscode field from
 * preferences, and item-attribute edits fetch details on a worker thread and hand them to
 * productHandler to open a bottom dialog.
 */
package com.belrotec.android.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.ObservableScrollViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewExtend;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ShoppingCarManager;
import com.welnetra.net.Urls;
import com.welnetra.presenter.ShoppingCarPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.getcardcoupon.CardCouponStatusShopCart;
import com.belrotec.adapter.RecommendAdapter;
import com.belrotec.adapter.SeeAndBuyAdapterListView;
import com.belrotec.adapter.ShoppingCarAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.DisPromoteAnalysisV2;
import com.belrotec.android.bll.NewShopCarAnalysis;
import com.belrotec.android.entity.ChangeShopCartItem;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.Recommend;
import com.belrotec.android.entity.ProductDetail.RecommendEntity;
import com.belrotec.android.entity.ProductDetail.RecommendSeeAndBuy;
import com.belrotec.android.entity.ShoppingCart.CartPromoteItemInfo;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;
import com.belrotec.ui.DialogOnBottomForChangeProductDeatilsSizeColor;
import com.belrotec.ui.DialogOnBottomForChangeSuitAddOrBuy;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.MyGridView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ObservableScrollViewListener only to show or hide the back-to-top button as the
 * refreshable scroll view moves.
 */
public class ShoppingCarActivityV2 extends BaseBlankActivity implements ObservableScrollViewListener {

    /**
     * Intent action for the modify-order cart; it is compared with the action in onCreate, the
     * refresh paths, initUI, onBackPressed and productHandler.
     */
    public static final String MODIFYORDER = "MODIFYORDER";
    /**
     * Only the first onResume starts the animated pull refresh; every later resume reloads
     * directly without the header animation.
     */
    public boolean firstLoad = true;
    public boolean isRequestGetCardCouponBack = false; //是否是从领取购物车优惠券返回
    /**
     * Request code matched in onActivityResult; a match makes the next onResume skip its reload,
     * and onPause clears that flag again.
     */
    public static final int requestCodeGetCardCoupon = 123;
    /**
     * normal_model and modify_order_model are the two bottom bars; onCreate makes exactly one of
     * them visible according to the action.
     */
    private View normal_model;
    private View modify_order_model;
    private String from;
    private ListViewForScrollView shoppingcar_list;
    private LinearLayout no_shoppingcar_layout;
    /**
     * amount, discount and submit are bound to the "2" view ids in modify-order mode and to the
     * plain ids otherwise, so the rest of the class never checks the mode before writing to them.
     */
    private TextView amount;
    private TextView discount;
    private TextView submit;
    private RelativeLayout index_head;
    private CheckBox check_all;

    private ShoppingCarAdapter adapter;
    private ShoppingCarPresenter mShoppingCarPresenter;

    private TextView network_refresh;
    private LinearLayout no_network_layout;
    private String action;
    private TextView titleName;
    private SharedPreferences preferences;
    //猜你喜欢
    private LinearLayout recommend_layout;
    private PullToRefreshScrollViewExtend refreshView;
    private ImageView btn_toTop;
    private LinearLayout recommend_layout_01;
    private ListViewForScrollView recommend_listview_01;
    private LinearLayout null_data_layout_01;
    private TextView tv_refresh_data_01;
    /**
     * Sent as pageNo and pageSize to the ViewBuyV2 request; nothing in this class changes them, so
     * every request asks for page 1 with 30 rows.
     */
    private int pageIndex01 = 1;
    private int pageSize01 = 30;
    /**
     * Replaced wholesale by each getBuyAndSeeTask result, and may become null when that result
     * cannot be parsed.
     */
    private List<RecommendSeeAndBuy> recommendList1 = new ArrayList<RecommendSeeAndBuy>();

    //为你推荐
    private LinearLayout recommend_layout_02;
    private MyGridView recommend_listview_02;
    private LinearLayout null_data_layout_02;
    private TextView tv_refresh_data_02;
    /**
     * Sent as pageIndex and pageSize to the GetRecommendV3 request and likewise never changed
     * here.
     */
    private int pageIndex02 = 1;
    private int pageSize02 = 30;
    private List<Recommend> recommendList2 = new ArrayList<Recommend>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_car_activity_v2);


        normal_model = findViewById(R.id.normal_model);
        modify_order_model = findViewById(R.id.modify_order_model);

        shoppingcar_list = (ListViewForScrollView) findViewById(R.id.shoppingcar_list);
        no_shoppingcar_layout = (LinearLayout) findViewById(R.id.no_shoppingcar_layout);
        recommend_layout = (LinearLayout) findViewById(R.id.recommend_layout);
        no_network_layout = (LinearLayout) findViewById(R.id.no_network_layout);
        network_refresh = (TextView) findViewById(R.id.network_refresh);

        //我的购物车有数量变化刷新本页面
        IntentFilter mainpageAuthorityChangeFilter = new IntentFilter("action_shopcar_num_change");
        // Registered in every mode, so onDestroy can always unregister it; it turns cart-count
        // broadcasts from other screens into a reload.
        registerReceiver(MainPageBroadCHangeReceiver, mainpageAuthorityChangeFilter);

        // Retry button on the no-network layout; it posts setRefreshing after 300 ms, which drives
        // the header refresh listener and therefore the same reload path as a manual pull.
        network_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshView.setRefreshing();
                    }
                }, 300);
            }
        });
        // The action selects the mode: MODIFYORDER, "SINGlEPAGE", or any other value, which is
        // treated as the main cart.
        action = getIntent().getAction();
        from = getIntent().getStringExtra("from");

        titleName = (TextView) findViewById(R.id.titleName);;
        // Modify-order mode uses its own bottom bar and registers the finish receiver, so
        // sendClostAction can close this screen.
        if (MODIFYORDER.equals(action)) {
            //修改订单的购物车
            normal_model.setVisibility(View.GONE);
            modify_order_model.setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.titleName)).setText("修改订单");

            amount = (TextView) findViewById(R.id.amount2);
            discount = (TextView) findViewById(R.id.discount2);
            submit = (TextView) findViewById(R.id.submit2);


            IntentFilter intentFilter = new IntentFilter("ACTION_SHOPCAR_FINISH");
            registerReceiver(ShoppingcarFinishBroadReceiver, intentFilter);
        } else if("SINGlEPAGE".equals(action)){
            //单页面购物车
            View backBtn = findViewById(R.id.back_arrow);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(mOnClickListener);
            normal_model.setVisibility(View.VISIBLE);
            modify_order_model.setVisibility(View.GONE);

            ((TextView)findViewById(R.id.titleName)).setText("购物车");

            amount = (TextView) findViewById(R.id.amount);
            discount = (TextView) findViewById(R.id.discount);
            submit = (TextView) findViewById(R.id.submit);


            IntentFilter intentFilter = new IntentFilter("ACTION_SHOPCAR_FINISH");
            registerReceiver(ShoppingcarFinishBroadReceiver, intentFilter);
        }else {
            // Main-cart mode registers no finish receiver, so sendClostAction does not close it
            // and the second unregister in onDestroy lands in the catch block.
            normal_model.setVisibility(View.VISIBLE);
            modify_order_model.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.titleName)).setText("购物车");
            amount = (TextView) findViewById(R.id.amount);
            discount = (TextView) findViewById(R.id.discount);
            submit = (TextView) findViewById(R.id.submit);

        }
        // The "user" preferences supply u_cuscode, udid, cusgradeID and showoriginalimage, and
        // receive shopcartnum after each download.
        preferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);


        // initRecommendView runs before refreshView is assigned; its click handlers only read
        // refreshView when tapped, by which time it is set.
        initRecommendView();

        btn_toTop = (ImageView) findViewById(R.id.btn_toTop);
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the inner scroll view rather than the pull-to-refresh wrapper, then
                // hides the button until onScrollChangedView shows it again.
                refreshView.getRefreshableView().scrollTo(0, 0); //滑动到顶部
                btn_toTop.setVisibility(View.GONE);    //隐藏置顶按钮
            }
        });


        check_all = (CheckBox) findViewById(R.id.check_all);
        // The presenter instance handles delete, promote and summary requests; the download and
        // clear-cart calls go through its static methods instead.
        mShoppingCarPresenter = new ShoppingCarPresenter(ShoppingCarActivityV2.this);
        refreshView = (PullToRefreshScrollViewExtend) findViewById(R.id.refresh);
        // Scrolling stays enabled during a refresh, and only the header pull is active because the
        // mode is PULL_DOWN_TO_REFRESH.
        refreshView.setScrollingWhileRefreshingEnabled(true); //实现边滑动，边刷新
        refreshView.setPullToRefreshOverScrollEnabled(false);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // getLoadingLayoutProxy(true, false) targets the header loading layout and (false, true)
        // the footer one; the footer labels are set even though only the header mode is enabled.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载数据...");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");

        // Routes scroll offsets to onScrollChanged for the back-to-top button.
        refreshView.setObservableScrollViewListener(this);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            public void onRefresh(final PullToRefreshBase<ObservableScrollView> refreshView) {
                // Only a header refresh reloads; recommendations are skipped in modify-order mode,
                // and the cart is reloaded as a full rebuild (false) rather than an in-place
                // update.
                if (refreshView.isHeaderShown()) {
                    //刷新数据
                    if (!MODIFYORDER.equals(action)) {
                        new getRecommendTask().execute();
                    }
                    refreshProductList(false);

                }

            }

        });


        findViewById(R.id.no_shopcar_botton).setOnClickListener(mOnClickListener);


        index_head = (RelativeLayout) findViewById(R.id.index_head);
        //设置标题背景皮肤
        SkinPackageManager.getInstance(UILApplication.application).isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
            @Override
            public void updateTheme() {
                Drawable nav_top_bar = SkinPackageManager.getInstance(UILApplication.application).getDrawable("nav_top_bar");
                if (nav_top_bar != null) {
                    index_head.setBackgroundDrawable(nav_top_bar);
                }

                titleName.setTextColor(SkinPackageManager.getInstance(UILApplication.application).
                        getColor("top_title_tc_nol"));

            }
        });
        // edit toggles all shippers between normal and editing display through EditListener.
        edit=(TextView)findViewById(R.id.edit);
        edit.setOnClickListener(EditListener);

        //增加保存访问记录的日志
        SaveAppLog.saveVisit(ShoppingCarActivityV2.this, "ShoppingCarActivityV2", null, null);
    }




    /**
     * Does nothing until an adapter exists; otherwise it flips itemsSelectStatus between 0 and 1
     * and applies it, for example 0 becomes 1, the adapter enters editing and the label becomes
     * "完成".
     */
    View.OnClickListener EditListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
           if(adapter!=null){
               if(itemsSelectStatus==0){
                   itemsSelectStatus=1;
                   setItemSelecteStatus();
               }else if(itemsSelectStatus==1){
                   itemsSelectStatus=0;
                    setItemSelecteStatus();
               }
           }
        }
    };
    /**
     * 0 means normal display and 1 means editing; the download callback reapplies it so a rebuilt
     * adapter keeps the mode the user chose.
     */
    int itemsSelectStatus=0;

    /**
     * Needs a non-null adapter; any status other than 0 or 1 leaves both the adapter and the label
     * unchanged.
     */
    private void setItemSelecteStatus(){
        if(itemsSelectStatus==1){
            adapter.setAllEditingStatus();
            edit.setText("完成");
        }else if(itemsSelectStatus==0){
            adapter.resumeAllEditStatus();
            edit.setText("编辑");
        }
    }
    TextView edit=null;
    /**
     * Static helper that broadcasts the finish action; only instances opened in modify-order or
     * single-page mode registered a receiver for it and close.
     */
    public static void sendClostAction(Context context) {
        context.sendBroadcast(new Intent("ACTION_SHOPCAR_FINISH"));
    }

    /**
     * Finishes the activity on the broadcast from sendClostAction.
     */
    BroadcastReceiver ShoppingcarFinishBroadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_SHOPCAR_FINISH")) {
                finish();
            }
        }
    };
    //主界面购物车数量改变的广播
    BroadcastReceiver MainPageBroadCHangeReceiver = new android.content.BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_shopcar_num_change")) {
                boolean isFromShopCart = intent.getBooleanExtra("isFromShopCart", false);
                if (!isFromShopCart) {
                    // The 300 ms delay before setRefreshing matches the other refresh triggers in
                    // this class.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshView.setRefreshing();
                        }
                    }, 300);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRequestGetCardCouponBack) {
            if (firstLoad) {
                firstLoad = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshView.setRefreshing();
                    }
                }, 300);
            } else {
                //刷新数据
                if (!MODIFYORDER.equals(action)) {
                    new getRecommendTask().execute();
                }
                refreshProductList(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means only the single resume right after the coupon page skips
        // the reload.
        isRequestGetCardCouponBack = false;
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered in a single try block. The main-page receiver, which is
        // registered in every mode, goes first, so a never-registered finish receiver cannot
        // keep it registered.
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which the catch below handles.
            unregisterReceiver(MainPageBroadCHangeReceiver);
            unregisterReceiver(ShoppingcarFinishBroadReceiver);
        } catch (Exception e) {
            if (e.getMessage().contains("Receiver not registered")) {
                e.printStackTrace();
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the back press, the modify-order mode also clears that cart on the server, with no
        // callback.
        super.onBackPressed();
        if (MODIFYORDER.equals(action)) { //清理修改订单购物车的缓存
            clearCart(null);
        }
    }

    /**
     * Resolves the customer code from u_cuscode, else from udid, else from the device id, and
     * stores it in the shared cuscode field used later by the coupon query and the detail
     * downloads. isModifiedPart is passed through: false rebuilds the list, true updates the
     * existing adapter in place.
     */
    public void refreshProductList(final boolean isModifiedPart) {

        String u_cuscode = preferences.getString("u_cuscode", "");
        if ("".equals(u_cuscode)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            cuscode = u_cuscode;
        }

        JsonObject jo = new JsonObject();
        jo.addProperty("cuscode", cuscode);
        // The cart type is sent as the string "11" here, while getCartSummary sends the number 11.
        jo.addProperty("carttype", "11"); //购物车类型
        // Falls back to grade "0" when no grade has been stored.
        jo.addProperty("cusgradeid", preferences.getString("cusgradeID", "0"));
        jo.addProperty("network", Tools.getNetworkType(ShoppingCarActivityV2.this));
        ShoppingCarPresenter.downloadShoppingCar(ShoppingCarActivityV2.this,jo.toString(),new downloadShoppingCarCallback(isModifiedPart));
    }



    private NewShopCarAnalysis mNewShopCarAnalysis;


    /**
     * 从服务器下载购物车数据的回调
     */
    private class downloadShoppingCarCallback extends FinalAjaxCallBack {
        private boolean isModifiedPart;

        public downloadShoppingCarCallback(boolean isModifiedPart) {
            this.isModifiedPart = isModifiedPart;
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                mNewShopCarAnalysis = new NewShopCarAnalysis();
                mNewShopCarAnalysis.parse(new JSONObject(t));
                // The cart counts as filled only when the main object exists and its shipper list
                // is non-null and non-empty; anything else takes the empty branch.
                if (null != mNewShopCarAnalysis.getmShoppingCartMain() && null != mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo() && mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().size() != 0) {
                    //购物车有商品
                    shoppingcar_list.setVisibility(View.VISIBLE);
                    no_shoppingcar_layout.setVisibility(View.GONE);
                    recommend_layout.setVisibility(View.VISIBLE);
                    no_network_layout.setVisibility(View.GONE);
                    // Stamps edit flags onto the freshly parsed shippers before the adapter
                    // receives them, so shippers that were being edited stay in edit mode after a
                    // reload.
                    cheShipperStatus();

                    findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);

                    // The group item count is saved under "shopcartnum"; the empty branch saves 0.
                    int cartCount = mNewShopCarAnalysis.getmShoppingCartMain().getGroupItemQty();
                    preferences.edit().putInt("shopcartnum", cartCount).commit();
                    getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart",false).commit();

                    // The promotion reply is applied only if an adapter exists when it arrives,
                    // through onGetPromoteSuccess.
                    getPromote();
                    //获取购物车礼品卡领取状态
                    ArrayList<ShoppingCartInfo> mShoppingCartInfos = new ArrayList<ShoppingCartInfo>();
                    mShoppingCartInfos.addAll(mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo());
                    ArrayList<String> queryCodes = new ArrayList<String>();
                    for (int i = 0; i < mShoppingCartInfos.size(); i++) {
                        queryCodes.add(mShoppingCartInfos.get(i).getShipperCode());
                    }
                    com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                    jo.put("cusCode", cuscode);
                    jo.put("Codes", queryCodes);
                    ShoppingCarPresenter.getCardCouponStatus(ShoppingCarActivityV2.this, Urls.GetCardCouponStatusShopCart_url,
                            Urls.GetCardCouponStatusShopCart_method, Urls.APPSPCartApi,
                            jo.toJSONString(), new getCardCouponStatusCarCallback());

                    // "Guess you like" loads only for logged-in users outside modify-order mode,
                    // and it loads for both filled and empty carts.
                    if (!MODIFYORDER.equals(action) && Tools.isUserLogin(ShoppingCarActivityV2.this)) { //如果是修改订单购物车，就不请求“猜你喜欢”的数据接口
                        //刷新数据
                        new getBuyAndSeeTask().execute();
                    }
                } else {
                    //购物车无商品
                    getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart",true).commit();
                    findViewById(R.id.amount_layout).setVisibility(View.GONE);
                    shoppingcar_list.setVisibility(View.GONE);
                    no_shoppingcar_layout.setVisibility(View.VISIBLE);
                    recommend_layout.setVisibility(View.VISIBLE);
                    no_network_layout.setVisibility(View.GONE);
                    preferences.edit().putInt("shopcartnum", 0).commit();


                    if (!MODIFYORDER.equals(action) && Tools.isUserLogin(ShoppingCarActivityV2.this)) { //如果是修改订单购物车，就不请求“猜你喜欢”的数据接口
                        //刷新数据
                        new getBuyAndSeeTask().execute();
                    }
                }

                // isFromShopCart=true lets this activity's own receiver ignore the broadcast while
                // other listeners still update their counts.
                Intent broadCustomCartNumIntent = new Intent("action_shopcar_num_change");
                broadCustomCartNumIntent.putExtra("isFromShopCart", true);
                sendBroadcast(broadCustomCartNumIntent);

                //主购物车中存在修改订单编号时，清空购物车后重新加载
                if ("MainShopCart".equals(action) && null != mNewShopCarAnalysis.getmShoppingCartMain()
                        && !"".equals(mNewShopCarAnalysis.getmShoppingCartMain().getModOrderCode())
                        && !"null".equals(mNewShopCarAnalysis.getmShoppingCartMain().getModOrderCode())) {
                    clearCart(new FinalAjaxCallBack() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            refreshProductList(false);
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            refreshProductList(false);
                        }
                    });

                    // This return skips the summary, the adapter update, onRefreshComplete and the
                    // edit-state reapply below; the reload that follows the clear performs them.
                    return;
                }


                // The summary reply calls onCartSummarySuccess or onCartSummaryFail, and both end
                // in initUI, which sets the submit button and the check-all box.
                getCartSummary();

                // A partial refresh with an existing adapter reshapes the data and updates it in
                // place; with no adapter yet, it falls back to a full setProductList.
                if(!isModifiedPart){
                    setProductList();
                }else {
                    if(adapter!=null){
                        changeData();
                        adapter.updataData(ShoppingCartInfoList);
                    }else {
                        setProductList();
                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }

            //结束刷新
            refreshView.onRefreshComplete();

            //保持勾选状态
            if(adapter!=null) {
                setItemSelecteStatus();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            //结束刷新
            refreshView.onRefreshComplete();

            shoppingcar_list.setVisibility(View.GONE);
            no_shoppingcar_layout.setVisibility(View.GONE);
            recommend_layout.setVisibility(View.GONE);
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds whichever customer code the most recent request builder resolved; refreshProductList,
     * getPromoteJson, getCartItemJson, getCartSummary, deletePromote and the check-all handler all
     * overwrite it.
     */
    private String cuscode;


    /**
     * 删除购物车信息
     *
     * @param wareCode
     * @param kitOrder
     * @param coupons
     */
    public void deleteCartItem(String wareCode, Integer kitOrder, String coupons) {
        Map<String, String> params = null;
        if (null != coupons && !"".equals(coupons)) {
            params = new HashMap<String, String>();
            params.put("cusCode", cuscode);
            params.put("styleCode", coupons);
        }
        mShoppingCarPresenter.deleteProduct(ShoppingCarActivityV2.this, getCartItemJson(wareCode, kitOrder), params);
    }

    public void deleteCartItem(String wareCode, Integer kitOrder) {
        mShoppingCarPresenter.deleteProduct(ShoppingCarActivityV2.this, getCartItemJson(wareCode, kitOrder));
    }

    /**
     * Resolves the customer code into a local variable, so the shared cuscode field is left as it
     * was. isClearSelect 0 is sent with the request. The stored count is zeroed and the broadcast
     * sent at once, without waiting for the server reply; the callback may be null.
     */
    public void clearCart(FinalAjaxCallBack finalAjaxCallBack) {
        JsonObject jsonObject = new JsonObject();
        String u_cuscode = preferences.getString("u_cuscode", "");
        String mCuscode = "";
        if ("".equals(u_cuscode)) {
            mCuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            mCuscode = u_cuscode;
        }
        jsonObject.addProperty("cusCode", mCuscode);
        jsonObject.addProperty("isClearSelect", 0);
        ShoppingCarPresenter.ClearCart(ShoppingCarActivityV2.this, jsonObject.toString(), finalAjaxCallBack);
        preferences.edit().putInt("shopcartnum", 0).commit();

        Intent broadCustomCartNumIntent = new Intent("action_shopcar_num_change");
        broadCustomCartNumIntent.putExtra("isFromShopCart", true);
        sendBroadcast(broadCustomCartNumIntent);
    }

    /******
     * 删除优惠信息
     *
     * @param promCode
     */
    public void deletePromote(String promCode, String productCode, Integer kitOrder) {
        JsonObject jo = new JsonObject();
        String u_cuscode = preferences.getString("u_cuscode", "");
        if ("".equals(u_cuscode)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            cuscode = u_cuscode;
        }
        jo.addProperty("cuscode", cuscode);
        jo.addProperty("prmcode", promCode);
        jo.addProperty("wareCode", productCode);
        jo.addProperty("kitOrder", kitOrder);
        mShoppingCarPresenter.deletePromote(ShoppingCarActivityV2.this, jo.toString());
    }

    /**
     * 获取删除购物车商品json数据
     *
     * @param wareCode
     * @param kitOrder
     * @return
     */
    private String getCartItemJson(String wareCode, Integer kitOrder) {
        String u_cuscode = preferences.getString("u_cuscode", "");
        if ("".equals(u_cuscode)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            cuscode = u_cuscode;
        }

        JsonObject jo = new JsonObject();
        jo.addProperty("cuscode", cuscode);
        jo.addProperty("wareCode", wareCode);
        jo.addProperty("kitOrder", kitOrder + "");
        return jo.toString();
    }

    /**
     * 删除购物车物品成功
     */
    public void onDeleteSuccess() {
        Toast.makeText(ShoppingCarActivityV2.this, "删除成功~", Toast.LENGTH_SHORT).show();
        refreshProductList(false);
        //通知更新主界面中的购物车标签数量
        Intent broadCustomCartNumIntent = new Intent("action_shopcar_num_change");
        broadCustomCartNumIntent.putExtra("isFromShopCart", true);
        sendBroadcast(broadCustomCartNumIntent);
    }

    /**
     * 删除失败
     */
    public void onDeleteFail() {
        Toast.makeText(ShoppingCarActivityV2.this, "系统君走神了，删除失败，再重试一次吧~", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取购物车商品优惠信息
     */
    public void getPromote() {
        mShoppingCarPresenter.getPromote(ShoppingCarActivityV2.this, getPromoteJson());
    }

    /**
     * 获取商品优惠json数据
     *
     * @return
     */
    private String getPromoteJson() {
        String u_cuscode = preferences.getString("u_cuscode", "");
        if ("".equals(u_cuscode)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            cuscode = u_cuscode;
        }


        JsonObject jo = new JsonObject();
        jo.addProperty("cuscode", cuscode);
        jo.addProperty("cartType", "11"); //购物车类型
        return jo.toString();
    }

    /******
     * 获取商品优惠信息成功
     *
     * @param data
     */
    public void onGetPromoteSuccess(ArrayList<DisPromoteAnalysisV2> data) {
        if (null != adapter) {
            adapter.disPromotelist.clear();
            adapter.disPromotelist.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /******
     * 获取商品优惠信息失败
     */
    public void onGetPromoteFail() {
        Toast.makeText(ShoppingCarActivityV2.this, "系统君走神了，获取不到优惠信息，再重一次吧~", Toast.LENGTH_SHORT).show();
    }


    /**
     * Parses the reply array with Gson into objects whose ShipperCode and CanDrawGift fields the
     * coupon callback reads.
     */
    public static ArrayList<CardCouponStatusShopCart> getCardCouponStatusList(JSONArray j) {
        Gson gson = new Gson();
        ArrayList<CardCouponStatusShopCart> mCardCouponStatusShopCarts = gson.fromJson(j.toString(), new TypeToken<ArrayList<CardCouponStatusShopCart>>() {
        }.getType());
        return mCardCouponStatusShopCarts;
    }


    /**
     * 根据正在编辑的商家设置各商家的编辑状态
     */
    private void cheShipperStatus() {
        if (edttingShipper.size() == 0) {
            return;
        }
        ArrayList<ShoppingCartInfo> myShipperCodes = mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo();
        int listsieze = mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().size();
        for (int i = 0; i < listsieze; i++) {
            if (checkShipperEditing(myShipperCodes.get(i).getShipperCode())) {
                mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().get(i).type = 1;
            } else {
                mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().get(i).type = 0;
            }
        }
    }

    /**
     * 检查某商家的编辑状态
     *
     * @param ShipperCode
     * @return
     */
    private boolean checkShipperEditing(String ShipperCode) {
        boolean isEditing = false;
        for (int i = 0; i < edttingShipper.size(); i++) {
            if (ShipperCode.equals(edttingShipper.get(i))) {
                isEditing = true;
                return isEditing;
            }
        }
        return isEditing;
    }

    /**
     * 获取购物车金额
     */
    public void getCartSummary() {
        JsonObject jo = new JsonObject();
        String u_cuscode = preferences.getString("u_cuscode", "");
        if ("".equals(u_cuscode)) {
            cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
        } else {
            cuscode = u_cuscode;
        }
        // {"cuscode":"","carttype":11,"selecttype":1}
        jo.addProperty("cuscode", cuscode);
        jo.addProperty("carttype", 11);
        jo.addProperty("selecttype", 1);
        mShoppingCarPresenter.cartSummary(ShoppingCarActivityV2.this, jo.toString());

    }

    /**
     * Latest discount and payable amounts, written by whichever summary callback ran last.
     */
    double disamount =0;
    double dis_after_amount_sum =0;
    /**
     * 获取购物车金额成功
     *
     * @param dis_after_amount_sum_ 未减优惠的总金额
     * @param disamount_            减去的优惠金额
     */
    public void onCartSummarySuccess(double dis_after_amount_sum_, double disamount_) {
        disamount = disamount_;
        dis_after_amount_sum = dis_after_amount_sum_ - disamount_;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        amount.setText("合计：￥" + nf.format(dis_after_amount_sum));
        if (disamount > 0) {
            discount.setVisibility(View.VISIBLE);
            discount.setText("已减：" + nf.format(disamount) + "元");
        } else {
            discount.setVisibility(View.GONE);
        }

        initUI();
    }

    /**
     * 获取金额失败
     */
    public void onCartSummaryFail() {
        if (null != mNewShopCarAnalysis && null != mNewShopCarAnalysis.getmShoppingCartMain()) {
            disamount = mNewShopCarAnalysis.getmShoppingCartMain().getGroupProductDisAmount() + mNewShopCarAnalysis.getmShoppingCartMain().getGroupPromotionDisAmount()
                    + mNewShopCarAnalysis.getmShoppingCartMain().getGroupCouponDisAmount();
            dis_after_amount_sum = mNewShopCarAnalysis.getmShoppingCartMain().getGroupTotalAmount() - disamount;
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            amount.setText("合计：￥" + nf.format(dis_after_amount_sum));
            if (disamount > 0) {
                discount.setVisibility(View.VISIBLE);
                discount.setText("已减：" + nf.format(disamount) + "元");
            } else {
                discount.setVisibility(View.GONE);
            }
        }
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        if (null == mNewShopCarAnalysis || null == mNewShopCarAnalysis.getmShoppingCartMain()) {
            return;
        }

        //判断购物车类型
        if (MODIFYORDER.equals(getIntent().getAction())) {
            //修改订单
            submit.setText("下一步");
            findViewById(R.id.cancel).setOnClickListener(mOnClickListener);
        } else {

            if (mNewShopCarAnalysis.getmShoppingCartMain().getGroupCartCount() > 99) {
                submit.setText("去结算(99+)");
            } else {
                submit.setText("去结算(" + mNewShopCarAnalysis.getmShoppingCartMain().getGroupCartCount() + ")");
            }
        }
        // Submit is clickable only when the server allows it and the count is above 0; otherwise
        // its listener is removed, so taps do nothing.
        if (mNewShopCarAnalysis.getmShoppingCartMain().isIsCanSubmit() && mNewShopCarAnalysis.getmShoppingCartMain().getGroupCartCount() > 0) {
            submit.setBackgroundColor(0xFFDD2726);
            submit.setOnClickListener(mOnClickListener);
        } else {
            submit.setBackgroundColor(0xFFAEAEAE);
            submit.setOnClickListener(null);
        }

        // check_all ends up checked only when every shipper is checked; an empty shipper list
        // leaves it checked.
        if (null != mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo()) {
            check_all.setChecked(true);
            check_all.setOnClickListener(mOnClickListener);
            for (ShoppingCartInfo mShoppingCartInfo : mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo()) {
                if (!mShoppingCartInfo.shippnerIsChecked) {
                    check_all.setChecked(false);
                    break;
                }
            }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no_shopcar_botton:
                    //返回系统首页
                    Intent intent = new Intent(ShoppingCarActivityV2.this, MainActivityGroup.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("NAVIGATOR_HOME");
                    startActivity(intent);
                    break;
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state the server is asked to apply; the callback flips it back on failure.
                case R.id.check_all:

                    String u_cuscode = preferences.getString("u_cuscode", "");
                    if ("".equals(u_cuscode)) {
                        cuscode = preferences.getString("udid", Tools.getDeviceId(getApplicationContext()));
                    } else {
                        cuscode = u_cuscode;
                    }

                    JsonObject jo = new JsonObject();
                    jo.addProperty("wareCode", "allselect");
                    jo.addProperty("cusCode", cuscode);
                    jo.addProperty("kitOrder", "0");
                    // "allselect" with an empty shipperCode applies the selection to the whole
                    // cart; the value is 1 to select all and 0 to clear.
                    jo.addProperty("isSelect", check_all.isChecked() ? 1 : 0);
                    jo.addProperty("shipperCode", "");
                    jo.addProperty("isPro", "1");
                    jo.addProperty("version", Tools.getVersionCode(ShoppingCarActivityV2.this));

                    ShoppingCarManager.updateCartSelect(ShoppingCarActivityV2.this, jo.toString(), new updateCartSelectCallback());
                    break;

                case R.id.submit:
                // Both bottom bars' submit buttons open the same settlement screen.
                case R.id.submit2:
                    IntentUtil.callOrderSettlementActivityV2(ShoppingCarActivityV2.this);
                    break;
                case R.id.back_arrow:
                    finish();
                    break;
                case R.id.cancel:
                    // Cancel in modify-order mode clears that cart on the server without a
                    // callback and closes the screen.
                    clearCart(null);
                    finish();
                    break;

            }
        }
    };

    /**
     * The list handed to the adapter, after changeData has reshaped it.
     */
    private List<ShoppingCartInfo> ShoppingCartInfoList;
    private List<ShoppingCartInfo> ShoppingCartInfoListTemp;

    /**
     * Shipper codes the adapter reports as being edited; the list outlives reloads so
     * cheShipperStatus can restore edit mode.
     */
    List<String> edttingShipper = new ArrayList<String>();

    /**
     * type 1 records that a shipper entered edit mode and type 0 that it left it; other values are
     * ignored.
     */
    ShoppingCarAdapter.OnEditListener mOnEditListener = new ShoppingCarAdapter.OnEditListener() {

        @Override
        public void onEdit(String shipperCode, int type) {
            if (type == 0) { //结束编辑
                deleteEitItem(shipperCode);
            }
            if (type == 1) { //开始编辑
                addEitItem(shipperCode);
            }
        }
    };

    /**
     * Adds duplicates without checking; deleteEitItem removes every copy, so repeats do no harm.
     */
    private void addEitItem(String shipperCode) {
        edttingShipper.add(shipperCode);
    }

    private void deleteEitItem(String shipperCode) {
        if (shipperCode == null || edttingShipper == null || edttingShipper.size() == 0) {
            return;
        }
        // The i-- after remove re-checks the element that shifted into slot i. Example:
        // ["A","A","B"] minus "A" leaves ["B"].
        for (int i = 0; i < edttingShipper.size(); i++) {
            if (edttingShipper.get(i).equals(shipperCode)) {
                edttingShipper.remove(i);
                i--;
            }
        }
    }


    /**
     * 设置产品列表
     */
    private void setProductList() {
        changeData();
        if (adapter == null) {
            adapter = new ShoppingCarAdapter(ShoppingCarActivityV2.this, ShoppingCartInfoList, mOnEditListener, action);
            shoppingcar_list.setAdapter(adapter);
        } else {
            adapter.updataData(ShoppingCartInfoList);
        }
    }


    /**
     * Splits each shipper's gift promotions. Those with mobilePrivilege 1 are kits: their cart
     * items are stamped with the kit's proCode and giftType and appended to the shipper's cart
     * items. Those with 0 are kept as the shipper's ordinary promotions, and any other value is
     * dropped. Example: [P1(1, two items), P2(0), P3(1, one item)] appends three items and leaves
     * [P2].
     */
    public void changeData() {
        ShoppingCartInfoList = mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo();//新购物车
        ShoppingCartInfoListTemp = mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo();//新购物车
        if (ShoppingCartInfoListTemp != null) {
            for (int i = 0; i < ShoppingCartInfoListTemp.size(); i++) {

                //已选套装（有套装优惠）
                List<ProductCartItem> kitCartItems = new ArrayList<ProductCartItem>();
                //得到套装数据
                if (null != ShoppingCartInfoListTemp.get(i).getGiftPromtoes()) {

                    for (int j = 0; j < ShoppingCartInfoListTemp.get(i).getGiftPromtoes().size(); j++) {
                        if (ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getMobilePrivilege() == 1) {
                            //关联套装已选商品列表，套装专用
                            for (int m = 0; m < ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getCartItems().size(); m++) {
                                ProductCartItem relShopCartItem = ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getCartItems().get(m);
                                relShopCartItem.setProCode(ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getProCode());
                                relShopCartItem.setGiftType(ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getGiftType());
                                kitCartItems.add(relShopCartItem);
                            }
                        }
                    }
                }


                List<CartPromoteItemInfo> mGiftPromtoesReal = new ArrayList<>();

                if (null != ShoppingCartInfoListTemp.get(i).getGiftPromtoes()) {
                    //得到普通 活动数据
                    for (int j = 0; j < ShoppingCartInfoListTemp.get(i).getGiftPromtoes().size(); j++) {
                        if (ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j).getMobilePrivilege() == 0) {
                            mGiftPromtoesReal.add(ShoppingCartInfoListTemp.get(i).getGiftPromtoes().get(j));
                        }
                    }
                }

                if (kitCartItems.size() > 0) {
                    if (null == ShoppingCartInfoList.get(i).getCartItems()) {
                        ShoppingCartInfoList.get(i).setCartItems(kitCartItems);
                    } else {
                        ShoppingCartInfoList.get(i).getCartItems().addAll(kitCartItems);
                    }
                }
                //赋值普通 活动数据
                if (null != ShoppingCartInfoList.get(i).getGiftPromtoes()) {
                    // The promotion list is emptied in place and refilled with the ordinary
                    // entries only; a null list is left as null.
                    ShoppingCartInfoList.get(i).getGiftPromtoes().clear();
                    if (mGiftPromtoesReal.size() > 0) {
                        ShoppingCartInfoList.get(i).getGiftPromtoes().addAll(mGiftPromtoesReal);
                    }
                }
            }
        }

    }


    /******************************************
     *
     * 单品调整
     *
     ******************************************/
    private Handler productHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(ShoppingCarActivityV2.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    try {
                        Context mActivityContext = ShoppingCarActivityV2.this;
                        // In the main-cart mode the dialog is built on MainActivityGroup.mContext;
                        // the modify-order and single-page modes use this activity.
                        if (!MODIFYORDER.equals(action) && !"SINGlEPAGE".equals(action)) {
                            mActivityContext = MainActivityGroup.mContext;//调用修改商品属性弹出框所需的Context
                        }
                        MessageObject obj = (MessageObject) msg.obj;
                        DialogOnBottomForChangeProductDeatilsSizeColor popupDialog = new DialogOnBottomForChangeProductDeatilsSizeColor(mActivityContext, obj.bean, obj.mProductDetailEntity);
                        popupDialog.setRefreshShopCartCallback(new PRefreshShopCartCallback());
                        // Anchored to the bottom centre of the body view.
                        popupDialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }catch (Exception e){
                        Toast.makeText(ShoppingCarActivityV2.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();;
                    }


                    break;
                case 2:
                    try {
                        Context mActivityContext = ShoppingCarActivityV2.this;
                        if (!MODIFYORDER.equals(action) && !"SINGlEPAGE".equals(action)) {
                            mActivityContext = MainActivityGroup.mContext;//调用修改商品属性弹出框所需的Context
                        }
                        MessageObject obj = (MessageObject) msg.obj;
                        DialogOnBottomForChangeSuitAddOrBuy popupDialog = new DialogOnBottomForChangeSuitAddOrBuy(mActivityContext, obj.bean, obj.mNewSuitDetailEntity, Tools.getScreenResolution(ShoppingCarActivityV2.this));
                        popupDialog.setRefreshShopCartCallback(new PRefreshShopCartCallback());
                        popupDialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }catch (Exception e){
                        Toast.makeText(ShoppingCarActivityV2.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();;
                    }

                    break;
            }
        }
    };

    /**
     * Shows a progress dialog, then calls AppStyleDetails off the main thread. Only a non-null
     * reply with Code "1", no error flag and a style entity opens the dialog (what 1); every other
     * outcome sends the same server-error toast (what 0).
     */
    public void downloadProductData(final String productcode, final ChangeShopCartItem bean) {
        Tools.dialog(ShoppingCarActivityV2.this);
        new Thread(new Runnable() {
            public void run() {
                NewProductDetailEntity mNewProductDetailEntity = new NewProductDetailEntity();
                Map<String, String> params = new HashMap<String, String>();
                params.put("styleFields", mNewProductDetailEntity.getFields1());
                params.put("warePicPathFields", mNewProductDetailEntity.getFields3());
                params.put("promoteStyleFields", mNewProductDetailEntity.getFields4());

                params.put("stylecode", productcode);
                params.put("imgtype", "L");
                params.put("highimgtype", "H");
                params.put("ordersource", "11");
                // Uses the shared cuscode as the last request builder left it.
                params.put("cuscode", cuscode);
                SharedPreferences preferences = getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                // 当前app分辨率
                DisplayMetrics dm = Tools.getScreenResolution(ShoppingCarActivityV2.this);
                // Example: a 1080 by 1920 screen is sent as "1080*1920".
                String resolution = dm.widthPixels + "*" + dm.heightPixels;
                params.put("resolution", resolution);
                // 当前app网络类型
                if (preferences.getBoolean("showoriginalimage", false)) {
                    params.put("network", "WIFI");
                } else {
                    params.put("network", Tools.getNetworkType(ShoppingCarActivityV2.this));
                }


                JSONObject json = AccessServer.postapi7(
                        ShoppingCarActivityV2.this,
                        "https://api.shop.example/service/invoke/",
                        params, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.APPproductapikey),
                        "AppStyleDetails"
                );

                Tools.ablishDialog();
                if (json != null) {
                    mNewProductDetailEntity.parse(json);
                    if ("1".equals(mNewProductDetailEntity.Code)) {
                        if (!mNewProductDetailEntity.isIsError() && mNewProductDetailEntity.getStyleEntity() != null) {
                            MessageObject obj = new MessageObject();
                            obj.bean = bean;
                            obj.mProductDetailEntity = mNewProductDetailEntity;
                            Message m = new Message();
                            m.what = 1;
                            m.obj = obj;
                            productHandler.sendMessage(m);
                        } else {
                            Message m = new Message();
                            m.what = 0;
                            m.obj = "服务器异常，请稍后再试";
                            productHandler.sendMessage(m);
                        }
                    } else {
                        Message m = new Message();
                        m.what = 0;
                        m.obj = "服务器异常，请稍后再试";
                        productHandler.sendMessage(m);
                    }

                } else {
                    Message m = new Message();
                    m.what = 0;
                    m.obj = "服务器异常，请稍后再试";
                    productHandler.sendMessage(m);
                }
            }
        }).start();

    }

    /**
     * 获取套装详情
     */
    public void downloadSuitData(final String productcode, final ChangeShopCartItem bean) {

        Tools.dialog(ShoppingCarActivityV2.this);
        new Thread(new Runnable() {
            public void run() {

                Map<String, String> params = new HashMap<String, String>();

                NewSuitDetailEntity mSuitProdutEntity = new NewSuitDetailEntity();
                params.put("styleFields", mSuitProdutEntity.getFields1());
                params.put("warePicPathFields", mSuitProdutEntity.getFields3());
                params.put("promoteStyleFields", mSuitProdutEntity.getFields4());


                params.put("stylecode", productcode);
                params.put("imgtype", "L");
                params.put("highimgtype", "H");
                params.put("ordersource", "11");
                params.put("iskit", "1");
                params.put("cuscode", cuscode);


                SharedPreferences preferences = getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                // 当前app分辨率
                DisplayMetrics dm = Tools.getScreenResolution(ShoppingCarActivityV2.this);
                String resolution = dm.widthPixels + "*" + dm.heightPixels;
                params.put("resolution", resolution);
                // 当前app网络类型
                if (preferences.getBoolean("showoriginalimage", false)) {
                    params.put("network", "WIFI");
                } else {
                    params.put("network", Tools.getNetworkType(ShoppingCarActivityV2.this));
                }


                JSONObject json = AccessServer.postapi7(
                        ShoppingCarActivityV2.this,
                        "https://api.shop.example/service/invoke/",
                        params, getString(R.string.spapiuser),
                        getString(R.string.spapipwd), getString(R.string.APPproductapikey),
                        "AppStyleDetails"
                );

                Tools.ablishDialog();
                if (json != null) {
                    mSuitProdutEntity.parse(json);
                    if (!mSuitProdutEntity.isIsError()) {
                        if ("1".equals(mSuitProdutEntity.Code)) {
                            MessageObject obj = new MessageObject();
                            obj.bean = bean;
                            obj.mNewSuitDetailEntity = mSuitProdutEntity;
                            Message m = new Message();
                            m.what = 2;
                            m.obj = obj;
                            productHandler.sendMessage(m);
                        } else {
                            Message m = new Message();
                            m.what = 0;
                            m.obj = "服务器异常，请稍后再试";
                            productHandler.sendMessage(m);
                        }
                    } else {
                        Message m = new Message();
                        m.what = 0;
                        m.obj = "服务器异常，请稍后再试";
                        productHandler.sendMessage(m);
                    }

                } else {
                    Message m = new Message();
                    m.what = 0;
                    m.obj = "服务器异常，请稍后再试";
                    productHandler.sendMessage(m);
                }
            }
        }).start();

    }

    /**
     * Carries the tapped cart item plus whichever detail entity was fetched; the handler reads
     * only the field matching msg.what.
     */
    private static class MessageObject {
        ChangeShopCartItem bean;
        NewSuitDetailEntity mNewSuitDetailEntity;
        NewProductDetailEntity mProductDetailEntity;
    }

    /**
     * Reloads with isModifiedPart true so the adapter is updated in place and keeps its edit
     * state; both attribute dialogs use it.
     */
    private class PRefreshShopCartCallback implements
            DialogOnBottomForChangeProductDeatilsSizeColor.RefreshShopCartCallback {

        @Override
        public void OnRefreshShopCart() {
            refreshProductList(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeGetCardCoupon) {
            isRequestGetCardCouponBack = true;
        }
    }




    private class updateCartSelectCallback extends FinalAjaxCallBack {

        /**
         * Flips check_all back, undoing the toggle the click had already applied.
         */
        private void resumeCheckBoxState() {
            //恢复checkbox选择状态
            if (check_all.isChecked()) {
                check_all.setChecked(false);
            } else {
                check_all.setChecked(true);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(ShoppingCarActivityV2.this, "修改失败", Toast.LENGTH_SHORT).show();
            resumeCheckBoxState();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            JSONObject json = null;
            try {
                json = new JSONObject(t);
                if (!json.isNull("Body")) {

                    if ("1".equals(json.getJSONObject("Body").getString("Code"))) {
                        refreshProductList(true);
                        return;
                    }
                }
                Toast.makeText(ShoppingCarActivityV2.this, "修改失败", Toast.LENGTH_SHORT).show();
                resumeCheckBoxState();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //获取购物车领取礼品卡状态接口
    private class getCardCouponStatusCarCallback extends FinalAjaxCallBack {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            JSONObject json = null;
            // Ignored when the parsed cart has no shippers or Body Code is not 1.
            try {
                if (null == mNewShopCarAnalysis.getmShoppingCartMain() || null == mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo() || mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().size() == 0) {
                    return;
                }
                json = new JSONObject(t);
                if (json.getJSONObject("Body").getInt("Code") != 1) {
                    return;
                }
                ArrayList<CardCouponStatusShopCart> mCardCouponStatusShopCarts = getCardCouponStatusList(json.getJSONObject("Body").getJSONArray("Data"));
                ArrayList<ShoppingCartInfo> mShoppingCartInfos = new ArrayList<ShoppingCartInfo>();
                mShoppingCartInfos.addAll(mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo());
                for (int i = 0; i < mShoppingCartInfos.size(); i++) {
                    // Replies are matched to shippers by position, not by lookup. Example: for
                    // shippers [A, B] and a reply [A(can draw)], A becomes true and B false
                    // because the reply is shorter; a reply [B, A] sets both to false.
                    if (null != mCardCouponStatusShopCarts && mCardCouponStatusShopCarts.size() > i && mShoppingCartInfos.get(i).getShipperCode().equals(mCardCouponStatusShopCarts.get(i).ShipperCode)) {
                        if (mCardCouponStatusShopCarts.get(i).CanDrawGift) {
                            mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().get(i).setCanGetCardCoupon(true);
                        } else {
                            mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().get(i).setCanGetCardCoupon(false);
                        }
                    } else {
                        mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().get(i).setCanGetCardCoupon(false);
                    }
                }

                // Re-runs changeData and feeds the adapter so the coupon flags appear without
                // rebuilding the list.
                if (null != adapter) {
                    changeData();
                    adapter.updataData(ShoppingCartInfoList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }
    }




    /******************************
     *
     * 初始化推荐列表视图
     *
     ******************************/
    private void initRecommendView() {
        //猜你喜欢
        recommend_layout_01 = (LinearLayout) findViewById(R.id.recommend_layout_01);
        recommend_listview_01 = (ListViewForScrollView) findViewById(R.id.recommend_listview_01);
        null_data_layout_01 = (LinearLayout) findViewById(R.id.null_data_layout_01);
        tv_refresh_data_01 = (TextView) findViewById(R.id.tv_refresh_data_01);
        // Retry button for "guess you like"; it triggers the full header refresh after 300 ms, not
        // just the recommendation request.
        tv_refresh_data_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshView.setRefreshing();
                    }
                }, 300);
            }
        });

        //为你推荐
        recommend_layout_02 = (LinearLayout) findViewById(R.id.recommend_layout_02);
        recommend_listview_02 = (MyGridView) findViewById(R.id.recommend_listview_02);
        null_data_layout_02 = (LinearLayout) findViewById(R.id.null_data_layout_02);
        tv_refresh_data_02 = (TextView) findViewById(R.id.tv_refresh_data_02);
        // Retry button for "recommended for you", with the same delayed full refresh.
        tv_refresh_data_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshView.setRefreshing();
                    }
                }, 300);
            }
        });
    }

    //为你推荐
    private class getRecommendTask extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Returns null without a network, which onPostExecute treats by hiding every view in this
         * section. The customer code resolves into a local variable, so the shared cuscode is
         * untouched.
         */
        protected JSONObject doInBackground(Void... params) {
            if (Tools.isAccessNetwork(ShoppingCarActivityV2.this)) {
                String u_cuscode = preferences.getString("u_cuscode", "");
                if ("".equals(u_cuscode)) {
                    u_cuscode = preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this));
                }
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("cusCode", u_cuscode);
                params1.put("pageIndex", pageIndex02 + "");
                params1.put("pageSize", pageSize02 + "");
                params1.put("network", Tools.getNetworkType(ShoppingCarActivityV2.this));

                return AccessServer.postapi7(
                        ShoppingCarActivityV2.this,
                        "https://api.shop.example/service/invoke/",
                        params1,
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.APPproductapikey),
                        "GetRecommendV3");
            }
            return null;
        }

        /**
         * Three outcomes: a non-empty list shows the grid with a new RecommendAdapter, an empty or
         * missing list shows the empty-data layout, and a null reply hides all three views.
         */
        protected void onPostExecute(JSONObject result) {
            if (result != null) {
                RecommendEntity recommendEntity = new RecommendEntity();
                recommendEntity.parse(result);
                recommendList2 = recommendEntity.RecommendList;

                if (recommendList2 != null && recommendList2.size() > 0) {
                    recommend_layout_02.setVisibility(View.GONE);
                    recommend_listview_02.setVisibility(View.VISIBLE);
                    null_data_layout_02.setVisibility(View.GONE);

                    recommend_listview_02.setAdapter(new RecommendAdapter(ShoppingCarActivityV2.this, recommendList2));
                } else {
                    recommend_layout_02.setVisibility(View.GONE);
                    recommend_listview_02.setVisibility(View.GONE);
                    null_data_layout_02.setVisibility(View.VISIBLE);
                }

            } else {
                recommend_layout_02.setVisibility(View.GONE);
                recommend_listview_02.setVisibility(View.GONE);
                null_data_layout_02.setVisibility(View.GONE);
            }


        }
    }


    //猜你喜欢
    private class getBuyAndSeeTask extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Sends style codes and brand ids from the current cart when it has shippers; otherwise
         * only the customer and paging fields are sent. cid may be an empty string for guests,
         * while uid falls back to the device id.
         */
        protected JSONObject doInBackground(Void... params) {
            if (Tools.isAccessNetwork(ShoppingCarActivityV2.this)) {
                com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject mfastParams = new com.alibaba.fastjson.JSONObject();

                if (mNewShopCarAnalysis != null && mNewShopCarAnalysis.getmShoppingCartMain() != null
                        && mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo() != null
                        && mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo().size() > 0) {
                    ArrayList<ShoppingCartInfo> mShoppingCartInfos = new ArrayList<ShoppingCartInfo>();
                    mShoppingCartInfos.addAll(mNewShopCarAnalysis.getmShoppingCartMain().getShoppingCartInfo());

                    String pids = "";
                    String brandIds = "";

                    // 收集购物车中不重复的款号和品牌，以“|”分隔
                    for (int i = 0; i < mShoppingCartInfos.size(); i++) {
                        if (null != mShoppingCartInfos.get(i).getProductCartItems()) {
                            for (int k = 0; k < mShoppingCartInfos.get(i).getProductCartItems().size(); k++) {
                                if (!TextUtils.isEmpty(pids)) {
                                    if (!Arrays.asList(pids.split("\\|")).contains("" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getStyleCode())) {
                                        pids += "|" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getStyleCode();
                                    }
                                } else {
                                    pids += "|" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getStyleCode();
                                }
                            }
                            for (int k = 0; k < mShoppingCartInfos.get(i).getProductCartItems().size(); k++) {
                                if (!TextUtils.isEmpty(brandIds)) {
                                    if (!Arrays.asList(brandIds.split("\\|")).contains("" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getBrandID())) {
                                        brandIds += "|" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getBrandID();
                                    }
                                } else {
                                    brandIds += "|" + mShoppingCartInfos.get(i).getProductCartItems().get(k).getBrandID();
                                }
                            }
                        }
                    }
                    // Drops the leading separator; an empty string stays empty.
                    pids = !TextUtils.isEmpty(pids) ? pids.substring(1) : pids;
                    brandIds = !TextUtils.isEmpty(brandIds) ? brandIds.substring(1) : brandIds;
                    mfastParams.put("pids", pids);
                    mfastParams.put("brand", brandIds);

                }

                mfastParams.put("cid", preferences.getString("u_cuscode",""));
                mfastParams.put("uid", preferences.getString("udid", Tools.getDeviceId(ShoppingCarActivityV2.this)));
                mfastParams.put("pageNo", pageIndex01 + "");
                mfastParams.put("pageSize", pageSize01 + "");
                mfastParams.put("network", Tools.getNetworkType(ShoppingCarActivityV2.this));
                jo.put("query", mfastParams);

                return AccessServer.postJsonAPI7(
                        ShoppingCarActivityV2.this,
                        "https://api.shop.example/service/invoke/",
                        jo.toJSONString(),
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.APPproductapikey),
                        "ViewBuyV2");
            }
            return null;
        }

        /**
         * Data under Body is parsed with Gson. A JSON error leaves the list null, and a null,
         * empty or unparsed result hides this section without showing its empty-data layout.
         */
        protected void onPostExecute(JSONObject result) {
            if (result != null) {
                Gson gson = new Gson();
                List<RecommendSeeAndBuy> recommendList = null;
                try {
                    recommendList = gson.fromJson(result.getJSONObject("Body").getString("Data"),
                            new TypeToken<ArrayList<RecommendSeeAndBuy>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recommendList1 = recommendList;
                if (recommendList1 != null && recommendList1.size() > 0) {
                    recommend_layout_01.setVisibility(View.VISIBLE);
                    recommend_listview_01.setVisibility(View.VISIBLE);
                    null_data_layout_01.setVisibility(View.GONE);

                    recommend_listview_01.setAdapter(new SeeAndBuyAdapterListView(ShoppingCarActivityV2.this, recommendList1));
                } else {
                    recommend_layout_01.setVisibility(View.GONE);
                    recommend_listview_01.setVisibility(View.GONE);
                    null_data_layout_01.setVisibility(View.GONE);
                }
            } else {
                recommend_layout_01.setVisibility(View.GONE);
                recommend_listview_01.setVisibility(View.GONE);
                null_data_layout_01.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Only the vertical offset t matters for the button.
        onScrollChangedView(t);
    }

    /**
     * 回到顶部按钮的显示功能
     *
     * @param y
     */
    public void onScrollChangedView(int y) {
        int top = recommend_layout.getTop();
        if (y > top) {
            btn_toTop.setVisibility(View.VISIBLE);
        } else {
            btn_toTop.setVisibility(View.GONE);
        }
    }



}
