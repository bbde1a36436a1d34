/*
 * Runs a product search screen that builds a query from launch extras, tab taps, voice input and a
 * filter screen, turns it into JSON in mapParams, and sends it through SearchProductPresenterV2.
 * The public callbacks (getSearchScreenDataSuccess, onSearchProductPageSuccess and the fail
 * methods) take a SearchScreen result and either fill allList and the GridView adapter or show the
 * empty / no-network panel. pageNum, pageCount and the isRefersh flag are shared by the request
 * methods, these callbacks and the scroll listener, so results are paged in one request at a time.
 * onCreate must read the extras before init, because init selects a sort tab and that tap sends
 * the first search.
 */
package com.belrotec.activity.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.Urls;
import com.welnetra.presenter.SearchProductPresenterV2;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.SearchProductListAdapterV2;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.entity.search.AttrList;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.Result;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.MorePopupWindwo.MorePopupWindow;
import com.belrotec.ui.RedPacketDialog;
import com.belrotec.ui.VoiceRecognizeView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.TimerCommonUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VoiceRecognizerUtil;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs the NeedsPermission method at the end of the class with
 * SearchProductActivityV3PermissionsDispatcher, which both the microphone tap and
 * onRequestPermissionsResult call.
 */
@RuntimePermissions
public class SearchProductActivityV3 extends BaseActivity {

    private SearchProductPresenterV2 mSearchProductPresenterV2;
    private ImageView back;
    private GridView gridView;
    private SearchProductListAdapterV2 adapter;
    private LinearLayout layout_null;
    private ImageView changeshow, img_sound;
    private EditText edit_content;
    private RelativeLayout layout_tap_renqi, layout_tap_xinpin, layout_tap_xiaoliang, layout_tap_jiage, layout_tap_shaixuan;
    private TextView tap_renqi, tap_xinpin, tap_xiaoliang, tap_jiage, tap_shaixuan;
    private ImageView img_price;
    private TextView mLoadAgain;

    private RelativeLayout mSettingNetWork;
    private ImageView nonet_pic;
    private TextView nonet_text, nonet_textbelow;
    /**
     * Flipped before each price-tab tap is handled. Starting at true means the first price tap
     * sorts descending.
     */
    boolean priceAsc = true;
    boolean issuperclass = true;

    /**
     * Sent as isSelf and IsPromotion in every query. The values go to the filter screen and come
     * back from it unchanged in type.
     */
    private int isSelf = 0;
    private int IsPromotion = 0;

    /**
     * When true, mapParams adds exttype and the exlprice/exhprice range to the query.
     */
    private boolean IsFromOpenShop = false;

    private ImageView line_tap_renqi, line_tap_xinpin, line_tap_xiaoliang, line_tap_jiage;

    /**
     * True while a search or page request is pending, and also after onSearchProductPageFail.
     * While it is true, basicSolrData and the scroll listener do not request another page.
     */
    private boolean isRefersh = false;
    /**
     * Screen width in pixels. It is passed to every SearchProductListAdapterV2 that is built.
     */
    private int width;

    /**
     * Facets handed to ProductSelectorActivity. The list is replaced by the one that activity
     * returns.
     */
    private ArrayList<Facet> FacetList = new ArrayList<Facet>();

    /**
     * Latest search response. openRedPacket and openRedPacketSuccess read RedBagCode from it.
     */
    private SearchScreen mSearchScreen;
    /**
     * Backing list shared with the adapter. A first-page response replaces its contents, a later
     * page appends to it, and onItemClick indexes it by grid position.
     */
    private List<Result> allList = new ArrayList<>();

    private RelativeLayout rl_top;
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only non-kit rows open the product detail builder. Kit rows open NewSuitActivity
            // instead.
            if (!allList.get(position).IsKit) {
                Result result = allList.get(position);
                NewProductDetailsActivity.Builder builder = new NewProductDetailsActivity.Builder();
                // Prices default to 0.0. If Double.parseDouble throws on a null or non-numeric
                // string, the detail page still opens with a zero price.
                double marketPrice = 0.0;
                double salePrice = 0.0;
                try {
                    marketPrice = Double.parseDouble(result.MarketPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    salePrice = Double.parseDouble(result.SalePrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setStyleCode(result.StyleCode)
                        .setOriginPrice(marketPrice)
                        .setPrice(salePrice)
                        .setProductName(result.StyleName)
                        .setPicUrl(result.PicUrl)
                        .launch(SearchProductActivityV3.this);
            } else {
                // Kits pass only the style code and picture URL, under the "productcode" and
                // "picurl" keys.
                Intent intent = new Intent(SearchProductActivityV3.this, NewSuitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", allList.get(position).StyleCode);
                bundle.putString("picurl", allList.get(position).PicUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private ArrayList<String> genderlist = new ArrayList<String>();

    private ArrayList<String> superclasslist = new ArrayList<String>();

    private ArrayList<Integer> brandlist = new ArrayList<Integer>();

    private ArrayList<String> middleclasslist = new ArrayList<String>();

    private ArrayList<Integer> sitelist = new ArrayList<Integer>();

    /**
     * Stays 0 until a response arrives with a non-zero PageSize. While it is 0, the scroll
     * listener never loads more.
     */
    private int pageCount = 0;
    private int pageNum = 1;
    /**
     * Grid layout mode, cycled 1 to 3 by changeShow. It starts at 2 to match the two-column grid
     * that init sets up.
     */
    private int type = 2;
    /**
     * Set when a first-page response has no results, so onSearchProductPageFail shows the
     * empty-result message instead of the network one.
     */
    private boolean isEmpty = false;
    private String nowkeyword = "";
    private String lprice;
    private String hprice;
    /**
     * Neither resetSearchParams nor clearAttr resets this, so a brand from the launch extras stays
     * in every later query.
     */
    private String brand = "";
    private String siteid = "";
    private String className = "";
    private String style = "";
    private String superproductclass = "";
    private String middleproductclass = "";
    private String smallcategory = "";
    private String gender = "";

    private String pagesize = "20";
    private String method = "search";
    private String productinfo = "app";

    private String filterwebshow = "true";
    /**
     * Sent as lprice/hprice on every query. resetSearchParams sets them to "", clearAttr sets them
     * to "0", and the filter result may set either one to null.
     */
    private String minprice = "0";
    private String maxprice = "0";

    /**
     * Open-shop price range, sent as exlprice/exhprice. mapParams raises a "0"/"0" pair to a lower
     * bound of "1".
     */
    private String minexprice = "1";
    private String maxexprice = "0";

    private String str_search = "";

    /**
     * An empty orderby or order leaves the key out of the query. The popularity tab relies on
     * this.
     */
    private String orderby = "";
    private String order;

    private String ordersource = "11";

    private String shippercode = "";
    private String imgsize;

    /**
     * Chosen by getOrder from the launch extras. init then taps the matching tab once through
     * setSelectedTap.
     */
    private int sortType = 1;// 2:新品，3：销量，4，价格，1：人气

    /**
     * Any component can broadcast this action to make the screen drop its filter fields through
     * clearAttr.
     */
    public static final String ACTION_CLEAR_ATTR = "com.belrotec.activity.search.SearchProductActivityV3.claerattr";
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CLEAR_ATTR)) {
                clearAttr();
            }
        }
    };

    /**
     * Facet selections returned by ProductSelectorActivity. mapParams splits them into plain query
     * keys and the combined "attribute" string.
     */
    private ArrayList<AttrList> attrList;

    /**
     * Rebuilt on every mapParams call and holds only the entries whose facet field is numeric.
     */
    private ArrayList<AttrList> attributeList;

    /**
     * Starts a search for one keyword, which getBundleParams reads from the "keyword" extra.
     */
    public static void launch(Context activity, String keyword) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchProductActivityV3.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Also passes shareCode. openRedPacket later sends it as RecomCode.
     */
    public static void launch(Context activity, String keyword, String shareCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchProductActivityV3.class);
        intent.putExtra("shareCode", shareCode);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Forwards a caller-built bundle. getBundleParams and getOrder decide which of its keys are
     * used.
     */
    public static void launche(Context activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchProductActivityV3.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_searchproductv2);
        // The timer listener is set before any search starts, because loadSearchData starts that
        // timer.
        initLoading();
        mSearchProductPresenterV2 = new SearchProductPresenterV2(this);
        mSearchScreen = new SearchScreen();
        attrList = new ArrayList<AttrList>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLEAR_ATTR);
        // Must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(myReceiver, filter);

        // The open-shop flag comes from a plain extra, so it is read even when the bundle below is
        // null.
        IsFromOpenShop = getIntent().getBooleanExtra("IsFromOpenShop", false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Both steps fill fields that the tab tap inside init uses when it builds the first
            // query.
            getBundleParams(bundle);
            getOrder(bundle);
        }
        // init also sends the first search, through setSelectedTap.
        init();
        // width is read only when an adapter is built.
        width = Tools.getScreenResolution(getApplicationContext()).widthPixels;
        SaveAppLog.saveVisit(this, "SearchProductActivityV3", null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, which calls requestPermissionRecordAudio once
        // RECORD_AUDIO has been granted.
        SearchProductActivityV3PermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Sets a listener on the shared TimerCommonUtil instance. Only the end event does anything; it
     * calls Tools.dialog while the activity is still alive.
     */
    private void initLoading() {
        TimerCommonUtil.getInstance().setOnTimerListener(new TimerCommonUtil.OnTimerListener() {

            @Override
            public void start() {

            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void end() {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices check
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !(isDestroyed() || isFinishing()) : !isFinishing())
                    Tools.dialog(SearchProductActivityV3.this);
            }
        });
    }

    /**
     * Binds every view and click handler, applies the initial grid layout and skin, then fills the
     * search box. The setSelectedTap call inside it sends the first search.
     */
    private void init() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(mOnClickListener);
        SearchProductActivityV3 self = this;
        findViewById(R.id.id_im_more).setOnClickListener(view ->
            MorePopupWindow.showDefault(self, view)
        );
        layout_null = (LinearLayout) findViewById(R.id.layout_notnet);
        // INVISIBLE keeps the empty/no-network panel's space in the layout until a callback sets
        // it to GONE or VISIBLE.
        layout_null.setVisibility(View.INVISIBLE);

        mLoadAgain = (TextView) findViewById(R.id.load_again);
        mLoadAgain.setOnClickListener(mOnClickListener);
        mSettingNetWork = (RelativeLayout) findViewById(R.id.rl_network);
        mSettingNetWork.setOnClickListener(mOnClickListener);
        nonet_pic = (ImageView) findViewById(R.id.nonet_pic);
        nonet_text = (TextView) findViewById(R.id.nonet_text);
        nonet_textbelow = (TextView) findViewById(R.id.nonet_textbelow);

        changeshow = (ImageView) findViewById(R.id.changeshow);
        changeshow.setOnClickListener(mOnClickListener);
        //语音识别
        img_sound = (ImageView) findViewById(R.id.img_sound);
        img_sound.setOnClickListener(mOnClickListener);

        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_content.setOnClickListener(mOnClickListener);

        img_price = (ImageView) findViewById(R.id.img_price);
        //人气
        layout_tap_renqi = (RelativeLayout) findViewById(R.id.layout_tap_renqi);
        layout_tap_renqi.setOnClickListener(mOnClickListener);
        //新品
        layout_tap_xinpin = (RelativeLayout) findViewById(R.id.layout_tap_xinpin);
        layout_tap_xinpin.setOnClickListener(mOnClickListener);
        //销量
        layout_tap_xiaoliang = (RelativeLayout) findViewById(R.id.layout_tap_xiaoliang);
        layout_tap_xiaoliang.setOnClickListener(mOnClickListener);
        //价格
        layout_tap_jiage = (RelativeLayout) findViewById(R.id.layout_tap_jiage);
        layout_tap_jiage.setOnClickListener(mOnClickListener);
        //筛选
        layout_tap_shaixuan = (RelativeLayout) findViewById(R.id.layout_tap_shaixuan);
        layout_tap_shaixuan.setOnClickListener(mOnClickListener);

        tap_renqi = (TextView) findViewById(R.id.tap_renqi);
        tap_xinpin = (TextView) findViewById(R.id.tap_xinpin);
        tap_xiaoliang = (TextView) findViewById(R.id.tap_xiaoliang);
        tap_jiage = (TextView) findViewById(R.id.tap_jiage);
        tap_shaixuan = (TextView) findViewById(R.id.tap_shaixuan);

        line_tap_renqi = (ImageView) findViewById(R.id.line_tap_renqi);
        line_tap_xinpin = (ImageView) findViewById(R.id.line_tap_xinpin);
        line_tap_xiaoliang = (ImageView) findViewById(R.id.line_tap_xiaoliang);
        line_tap_jiage = (ImageView) findViewById(R.id.line_tap_jiage);
        // Runs after all tab text and underline views are bound, because the tap handler and
        // restoreTapStatus use them.
        setSelectedTap();

        gridView = (GridView) findViewById(R.id.list);
        gridView.setOnItemClickListener(mOnItemClickListener);
        // Two columns with 4dp spacing, matching type 2 and the nav_picshow icon set below.
        gridView.setNumColumns(2);

        gridView.setVerticalSpacing(Tools.dp2px(this, 4));
        gridView.setHorizontalSpacing(Tools.dp2px(this, 4));

        changeshow.setImageResource(R.drawable.nav_picshow);
        showEditContent();

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // When a skin package is present, its drawables replace the bar background, back arrow and
        // layout icon.
        if (SkinUtils.hasSkinApk) {
            rl_top.setBackgroundDrawable(SkinUtils.getDrawable("nav_top_bar"));
            back.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
            changeshow.setImageDrawable(SkinUtils.getDrawable("nav_picshow"));
        }
    }

    /**
     * Simulates a tap on the tab for sortType. The tap handler then sets orderby/order and loads
     * page 1, replacing any orderby/order that getOrder set. Values outside 1 to 4 tap nothing and
     * send no search.
     */
    private void setSelectedTap() {
        switch (sortType) {
            case 1:
                layout_tap_renqi.performClick();
                break;
            case 2:
                layout_tap_xinpin.performClick();
                break;
            case 3:
                layout_tap_xiaoliang.performClick();
                break;
            case 4:
                layout_tap_jiage.performClick();
                break;

        }
    }

    /**
     * Clears the category, site, gender and price filters before a new keyword search and restarts
     * at page 1. brand, style, shippercode and the sort fields are kept.
     */
    private void resetSearchParams() {
        siteid = "";
        superproductclass = "";
        middleproductclass = "";
        gender = "";
        minprice = "";
        maxprice = "";
        minexprice = "1";
        maxexprice = "";
        productinfo = "app";
        pageNum = 1;
        className = "";
    }

    private void showEditContent() {
        // Places the cursor after the keyword, then focuses the field and asks the input method to
        // show the keyboard.
        if (nowkeyword != null && !nowkeyword.equals("")) {
            edit_content.setText(nowkeyword);
            edit_content.setSelection(nowkeyword.length());
        } else {
            edit_content.setText("");
        }
        edit_content.setFocusableInTouchMode(true);
        edit_content.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit_content, 0);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    quit();
                    break;
                case R.id.changeshow:
                    changeShow();
                    break;
                // The popularity tab clears orderby, so mapParams sends only order=desc and no
                // orderby key.
                case R.id.layout_tap_renqi:
                    // restoreTapStatus hides all four underlines. Each tab's own underline must be
                    // made visible after that call, or it stays hidden.
                    restoreTapStatus(tap_renqi);
                    line_tap_renqi.setVisibility(View.VISIBLE);
                    line_tap_renqi.invalidate();
                    orderby = "";
                    order = "desc";
                    loadTapData();
                    break;

                case R.id.layout_tap_xinpin:
                    restoreTapStatus(tap_xinpin);
                    line_tap_xinpin.setVisibility(View.VISIBLE);
                    line_tap_xinpin.invalidate();
                    orderby = "launchdate";
                    order = "desc";
                    loadTapData();
                    break;
                case R.id.layout_tap_xiaoliang:
                    orderby = "sales";
                    order = "desc";
                    restoreTapStatus(tap_xiaoliang);
                    line_tap_xiaoliang.setVisibility(View.VISIBLE);
                    line_tap_xiaoliang.invalidate();
                    loadTapData();
                    break;

                case R.id.layout_tap_jiage:
                    // Each price tap reverses the direction. From the initial true, the first tap
                    // gives desc with the price_down icon and the second gives asc with price_top.
                    priceAsc = !priceAsc;
                    orderby = "price";
                    if (priceAsc) {
                        order = "asc";
                    } else {
                        order = "desc";
                    }
                    restoreTapStatus(tap_jiage);
                    line_tap_jiage.setVisibility(View.VISIBLE);
                    line_tap_jiage.invalidate();
                    if (priceAsc) {
                        img_price.setImageResource(R.drawable.price_top);
                    } else {
                        img_price.setImageResource(R.drawable.price_down);
                    }
                    loadTapData();
                    break;
                case R.id.layout_tap_shaixuan:
                    onScreening();
                    break;
                case R.id.img_sound:
                    // Checks RECORD_AUDIO and calls requestPermissionRecordAudio if it is granted.
                    // Otherwise it requests the permission and waits for
                    // onRequestPermissionsResult.
                    SearchProductActivityV3PermissionsDispatcher.requestPermissionRecordAudioWithPermissionCheck(SearchProductActivityV3.this);
                    break;
                case R.id.edit_content:
                    // The search box acts as a button. It opens the search entrance screen,
                    // prefilled with the current text when there is any.
                    String keyword = edit_content.getText().toString();
                    if (keyword != null && !keyword.equals("")) {
                        IntentUtil.callSearchEntranceActivityByKeyword(SearchProductActivityV3.this, true, keyword);
                    } else {
                        IntentUtil.callSearchEntranceActivity(SearchProductActivityV3.this, true);
                    }

                    break;
                case R.id.load_again:
                    // Retry restarts from page 1 with the current filters and sort.
                    pageNum = 1;
                    loadSearchData(mapParams());
                    break;
                case R.id.rl_network:
                    Tools.toNetworkSetting(SearchProductActivityV3.this);
                default:
                    break;
            }
        }
    };

    /**
     * Builds {"network": ..., "query": {...}} from the current fields. Blank text filters are left
     * out, while prices, paging and platform keys are always present. If a put throws
     * JSONException, the keys added so far are still returned.
     */
    private String mapParams() {
        JSONObject jsonParams = new JSONObject();
        JSONObject query = new JSONObject();
        try {
            if (IsFromOpenShop) {
                query.put("exttype", "1");
                // Writes the corrected lower bound back into the field, so later queries and the
                // filter screen also see "1".
                if (minexprice.equals("0") && maxexprice.equals("0")) {
                    minexprice = "1";
                }
                query.put("exlprice", minexprice);
                query.put("exhprice", maxexprice);
            }
            // The page size is fixed at "20" here regardless of the pagesize field. pageno follows
            // pageNum, which the scroll listener raises for each next page.
            query.put("overseatype", "0|2");
            query.put("pagesize", "20");
            query.put("pageno", pageNum + "");
            query.put("filterwebshow", "false");
            query.put("shippercode", shippercode);

            if (nowkeyword != null && !nowkeyword.trim().equals("")) {
                query.put("keyword", nowkeyword);
            }
            if (brand != null && !brand.trim().equals("")) {
                query.put("brand", brand);
            }
            if (siteid != null && !siteid.trim().equals("")) {
                query.put("site", siteid);
            }
            if (superproductclass != null && !superproductclass.trim().equals("")) {
                query.put("supercategory", superproductclass);
            }
            if (middleproductclass != null && !middleproductclass.trim().equals("")) {
                query.put("category", middleproductclass);
            }
            if (gender != null && !gender.trim().equals("")) {
                query.put("gender", gender);
            }
            if (style != null && !style.trim().equals("")) {
                query.put("styles", style);
            }
            if (orderby != null && !orderby.trim().equals("")) {
                query.put("orderby", orderby);
            }
            if (order != null && !order.trim().equals("")) {
                query.put("order", order);
            }
            // lprice/hprice are always added. A null price is dropped, because org.json's put
            // removes the key when the value is null.
            query.put("lprice", minprice);
            query.put("hprice", maxprice);
            query.put("ordersource", ordersource);
            // Cleared first so a query built without attributes does not reuse the previous call's
            // list.
            attributeList = null;
            if (attrList != null && attrList.size() > 0) {
                attributeList = new ArrayList<>();
                for (int i = 0; i < attrList.size(); i++) {
                    // numeric facet fields go into "attribute", the rest become their own query keys
                    if (Tools.isNumeric(attrList.get(i).getFacet_Fields())) {
                        attributeList.add(attrList.get(i));

                    } else {
                        query.put(attrList.get(i).getFacet_Fields(), attrList.get(i).getSearchKey());
                    }
                }
            }
            // Numeric facets are joined as field=key with "|" between entries. For example,
            // entries 12→red and 15→M become "12=red|15=M".
            if (attributeList != null) {
                StringBuffer attribute = new StringBuffer();
                for (int i = 0; i < attributeList.size(); i++) {
                    String item = attributeList.get(i).getFacet_Fields() + "=" + attributeList.get(i).getSearchKey();
                    if (i == 0) {
                        attribute.append(item);
                    } else {
                        attribute.append("|" + item);
                    }
                }
                query.put("attribute", attribute.toString());
            }
            query.put("isSelf", isSelf);
            query.put("IsPromotion", IsPromotion);
            query.put("version", Tools.getAppVersionCode(this));
            query.put("platform", "11");

            // The network type sits next to query, not inside it.
            jsonParams.put("network", Tools.getNetworkType(this));
            jsonParams.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }

    /**
     * Puts the filter fields back to their defaults, including prices "0"/"0" and open-shop prices
     * "1"/"0". Unlike resetSearchParams, it keeps the keyword, sort and page number, and it sends
     * no search itself.
     */
    public void clearAttr() {
        siteid = "";
        className = "";
        style = "";
        superproductclass = "";
        middleproductclass = "";
        smallcategory = "";
        gender = "";

        pagesize = "20";
        method = "search";
        productinfo = "app";
        filterwebshow = "true";

        minprice = "0";
        maxprice = "0";

        minexprice = "1";
        maxexprice = "0";

        str_search = "";

        imgsize = "";

        ordersource = "11";
        shippercode = "";
    }

    /**
     * Requests the next page with getSearchScreenPageData. The isRefersh guard lets only one page
     * request be pending; it is cleared only by a result or failure callback.
     */
    private void basicSolrData(String keysearch) {
        if (isRefersh) {
            return;
        }
        isRefersh = true;

        mSearchProductPresenterV2.getSearchScreenPageData(this, keysearch);
    }

    /**
     * 语音识别回调接口
     */
    VoiceRecognizerListener mVoiceRecognizerListener = new VoiceRecognizerListener() {

        @Override
        public void onVolumeChanged(int volume) {

        }

        @Override
        public void onGetVoiceRecordState(VoiceRecordState state) {

        }

        // Joins the recognized words and removes every space. An empty result is ignored;
        // otherwise it starts a new keyword search from page 1.
        @Override
        public void onGetResult(VoiceRecognizerResult result) {
            if (result != null && result.words != null) {
                int size = result.words.size();

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    VoiceRecognizerResult.Word word = result.words.get(i);

                    if (word != null && word.text != null) {
                        sb.append(word.text.replace(" ", ""));
                    }
                }

                String str = sb.toString();

                // The keyword is stored before showEditContent so the box shows the new text.
                // resetSearchParams sets pageNum to 1 before mapParams reads it.
                if (!"".equals(str)) {
                    edit_content.requestFocus();
                    nowkeyword = str;
                    resetSearchParams();
                    showEditContent();
                    loadSearchData(mapParams());
                }
            }
        }

        @Override
        public void onGetError(int error) {
        }

    };

    VoiceRecognizerUtil mVoiceRecognizerUtil;

    /**
     * Builds the recognizer once and reuses it on later calls.
     */
    private void onShowVoiceRecognizerDialog() {

        if (mVoiceRecognizerUtil == null) {
            mVoiceRecognizerUtil = new VoiceRecognizerUtil(this, mVoiceRecognizerListener);
        }

        mVoiceRecognizerUtil.show();
    }

    /**
     * Sends the current response, facets, attribute selections, prices and flags to
     * ProductSelectorActivity. Its extra keys must match the ones onActivityResult reads back for
     * request code 1000.
     */
    private void onScreening() {
        Intent intent = new Intent();
        intent.setClass(this, ProductSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SearchScreen", mSearchScreen);
        bundle.putSerializable("attrList", attrList);
        bundle.putSerializable("FacetList", FacetList);
        intent.putExtras(bundle);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("IsPromotion", IsPromotion);
        intent.putExtra("keyword", nowkeyword);
        intent.putExtra("lprice", minprice);
        intent.putExtra("hprice", maxprice);
        intent.putExtra("exlprice", minexprice);
        intent.putExtra("exhprice", maxexprice);

        intent.putExtra("IsFromOpenShop", IsFromOpenShop);
        startActivityForResult(intent, 1000);
    }

    ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A keyword result from the search entrance screen replaces all filters and attributes,
        // then searches page 1 again.
        if (requestCode == SearchEntranceActivity.REQ_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (attrList != null) {
                attrList.clear();
            }
            FacetList.clear();
            resetSearchParams();
            // Only keys present in the result overwrite fields. Anything else keeps the values
            // resetSearchParams just set.
            getBundleParams(data.getExtras());
            showEditContent();
            loadSearchData(mapParams());
        }
        // The filter screen answers with result code 1000. clearAttr resets the defaults first,
        // then every returned extra overwrites its field, and the search restarts from page 1.
        if (requestCode == 1000 && resultCode == 1000) {
            clearAttr();
            FacetList.clear();

            // The returned lists replace the current ones instead of being merged into them.
            FacetList = (ArrayList<Facet>) data.getSerializableExtra("FacetList");
            attrList = (ArrayList<AttrList>) data.getSerializableExtra("attrList");

            // getStringExtra returns null for missing keys, so a missing price extra becomes a
            // null field that mapParams then leaves out.
            nowkeyword = data.getStringExtra("keyword");
            minprice = data.getStringExtra("lprice");
            maxprice = data.getStringExtra("hprice");
            minexprice = data.getStringExtra("exlprice");
            maxexprice = data.getStringExtra("exhprice");
            isSelf = data.getIntExtra("isSelf", 0);
            IsPromotion = data.getIntExtra("IsPromotion", 0);
            pageNum = 1;
            loadSearchData(mapParams());
        }
    }

    /**
     * Greys all four sort tabs and hides their underlines, then highlights only the given tab's
     * text. The caller shows that tab's underline afterwards.
     */
    private void restoreTapStatus(TextView textView) {
        tap_renqi.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xinpin.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xiaoliang.setTextColor(getResources().getColor(R.color.txt_9));
        tap_jiage.setTextColor(getResources().getColor(R.color.txt_9));
        line_tap_xiaoliang.setVisibility(View.INVISIBLE);
        line_tap_xinpin.setVisibility(View.INVISIBLE);
        line_tap_renqi.setVisibility(View.INVISIBLE);
        line_tap_jiage.setVisibility(View.INVISIBLE);

        textView.setTextColor(getResources().getColor(R.color.txt_2));
    }

    /**
     * Every sort change goes back to page 1 and replaces the list, because the first-page callback
     * rebuilds the adapter.
     */
    private void loadTapData() {
        pageNum = 1;
        productinfo = "app";
        loadSearchData(mapParams());
    }

    /**
     * Cycles the layout 2→3→1→2: one column with no spacing, two columns with 4dp spacing, or one
     * column with 10dp rows. The icon shows the mode.
     */
    private void changeShow() {
        type++;
        if (type > 3) {
            type = 1;
        }
        switch (type) {
            case 1:
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(0);
                gridView.setHorizontalSpacing(0);
                changeshow.setImageResource(R.drawable.nav_doubleshow);
                if (SkinUtils.hasSkinApk) {
                    changeshow.setImageDrawable(SkinUtils.getDrawable("nav_doubleshow"));
                }
                break;
            case 2:
                gridView.setNumColumns(2);
                gridView.setVerticalSpacing(Tools.dp2px(this, 4));
                gridView.setHorizontalSpacing(Tools.dp2px(this, 4));
                changeshow.setImageResource(R.drawable.nav_picshow);
                if (SkinUtils.hasSkinApk) {
                    changeshow.setImageDrawable(SkinUtils.getDrawable("nav_picshow"));
                }
                break;
            case 3:
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(Tools.dp2px(this, 10));
                gridView.setHorizontalSpacing(0);
                changeshow.setImageResource(R.drawable.nav_listshow);
                if (SkinUtils.hasSkinApk) {
                    changeshow.setImageDrawable(SkinUtils.getDrawable("nav_listshow"));
                }
                break;
            default:
                break;
        }
        // A new adapter is built with the new type so the item layout matches. It reuses allList,
        // so no reload is needed.
        adapter = new SearchProductListAdapterV2(this, allList, width, type);
        gridView.setAdapter(adapter);
    }

    ;


    private void quit() {
        finish();
    }

    /**
     * Starts the three-unit loading timer, marks a request pending and asks for a first-page
     * search. The results go to getSearchScreenDataSuccess or the fail callbacks.
     */
    private void loadSearchData(String keysearch) {
        TimerCommonUtil.getInstance().timerStart(3);
        isRefersh = true;
        mSearchProductPresenterV2.getSearchScreenData(this, keysearch);
    }

    /**
     * Sends the logged-in user's codes from the "user" preferences, the bag code from the last
     * response and, if present, the share code given to launch.
     */
    public void openRedPacket() {
        JSONObject jsonParams = new JSONObject();
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            String cusCode = sharedPreferences.getString("u_cuscode", "");
            String encryptCusCode = sharedPreferences.getString("u_cusdes", "");
            jsonParams.put("CusCode", cusCode);
            jsonParams.put("EncryptCusCode", encryptCusCode);
            jsonParams.put("bagCode", mSearchScreen.RedBagCode);
            String shareCode = getIntent().getStringExtra("shareCode");
            if (shareCode != null && !"".equals(shareCode)) {
                jsonParams.put("RecomCode", shareCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSearchProductPresenterV2.OpenRedPacket(this, jsonParams.toString());
    }

    public void openRedPacketSuccess() {
        String cookiehost = Urls.getCOOKIEHOST() + "/redpacket/detail?";
        String redpacketcuscode = "redpacketcuscode=" + LoginUtil.getCusCode(this);
        String redpacketcode = "&redpacketcode=" + mSearchScreen.RedBagCode;
        String redpacketname = "&redpacketname=" + nowkeyword;
        // Builds redpacket/detail with the customer code, bag code and current keyword as
        // parameters, opens it in BoutiqueActivity and closes this screen.
        String url = cookiehost + redpacketcuscode + redpacketcode + redpacketname;
        BoutiqueActivity.launche(this, url);
        finish();
    }

    public void openRedPacketFail(String errorCode, String errorMsg) {
        // Error code "404" shows a fixed message. Any other code shows the server's message.
        if ("404".equals(errorCode)) {
            Toast.makeText(this, "亲，领取失败，有可能网络异常哦~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 进入页面请求搜索数据成功
     */
    public void getSearchScreenDataSuccess(SearchScreen mSearchScreen) {
        // Stores the response first so a red-packet dialog or openRedPacket can read RedBagCode
        // from it.
        this.mSearchScreen = mSearchScreen;
        // A red-bag response shows the dialog and returns early. isRefersh stays true and the
        // results are not shown.
        if (mSearchScreen != null && mSearchScreen.IsRedBag && !isFinishing()) {
            new RedPacketDialog(this, this.mSearchScreen.RedBagCode, nowkeyword).create();
            return;
        }

        isRefersh = false;
        Tools.ablishDialog();
        // A null or empty response is treated as "empty", not as a network failure, through
        // isEmpty.
        if (mSearchScreen == null || mSearchScreen.Result == null || mSearchScreen.Result.size() == 0) {
            isEmpty = true;
            onSearchProductPageFail();
            return;
        }
        layout_null.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Contents are replaced rather than appended, so this callback is treated as a fresh list.
        allList.clear();
        allList.addAll(mSearchScreen.Result);
        // Ceiling division with a guard against a zero PageSize. For example, TotalHits 45 and
        // PageSize 20 give 2 with remainder 5, so pageCount is 3; 40 and 20 give exactly 2.
        if (mSearchScreen.PageSize != 0) {
            pageCount = mSearchScreen.TotalHits % mSearchScreen.PageSize == 0 ? mSearchScreen.TotalHits / mSearchScreen.PageSize : mSearchScreen.TotalHits
                    / mSearchScreen.PageSize + 1;
        }
        // The server's page number is used. Only page 1 builds a new adapter and attaches the
        // scroll listener; any other page just refreshes the existing adapter.
        pageNum = mSearchScreen.PageNo;
        if (pageNum == 1) {
            adapter = new SearchProductListAdapterV2(this, allList, width, type);
            gridView.setAdapter(adapter);
            gridView.setOnScrollListener(gridviewOnScrollListener);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 进入页面请求搜索数据失败
     */
    public void getSearchScreenDataFaile() {
        // Clears the pending flag and swaps the grid for the message panel. The retry and settings
        // controls appear only when there is no network access.
        Tools.ablishDialog();
        isRefersh = false;
        layout_null.setVisibility(View.VISIBLE);
        if (Tools.isAccessNetwork(this)) {
            mSettingNetWork.setVisibility(View.GONE);
            mLoadAgain.setVisibility(View.GONE);
            nonet_textbelow.setVisibility(View.GONE);

            nonet_text.setText("网络君耍脾气，换个地方刷刷它~~");
            nonet_pic.setImageResource(R.drawable.null_data);
        } else {
            mSettingNetWork.setVisibility(View.VISIBLE);
            mLoadAgain.setVisibility(View.VISIBLE);
            nonet_textbelow.setVisibility(View.VISIBLE);

            nonet_text.setText("收不到台了，去弄弄天线吧");
            nonet_pic.setImageResource(R.drawable.no_network);
        }

        // The adapter's data is cleared as well, so old results are not shown when the grid
        // becomes visible again.
        if (adapter != null) {
            adapter.clearData();
        }
        if (gridView != null) {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the next page when the last row comes into view. Loading is blocked while pageCount is
     * unknown, on the last page, with an empty list, or while a request is pending.
     */
    AbsListView.OnScrollListener gridviewOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((pageCount == 0) || (pageNum == pageCount) || null == allList || allList.size() == 0) {
                return;
            }

            // reached the bottom: load the next page
            if (((firstVisibleItem + visibleItemCount) == totalItemCount)) {

                // pageNum is raised before mapParams so the query asks for the next page. For
                // example, at page 2 of 3 the toast shows page 3 of 3 and pageno=3 is requested.
                if (pageNum < pageCount && !isRefersh) {
                    pageNum++;
                    Toast toast2 = Toast.makeText(SearchProductActivityV3.this, pageNum + "页/" + pageCount + "页", Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                    productinfo = "app";
                    basicSolrData(mapParams());
                }
            }
        }
    };

    public void onSearchProductPageFail() {
        // Leaves isRefersh true, so the scroll listener asks for no more pages until another
        // callback clears it.
        isRefersh = true;
        gridView.setVisibility(View.GONE);
        layout_null.setVisibility(View.VISIBLE);

        if (Tools.isAccessNetwork(this)) {
            mSettingNetWork.setVisibility(View.GONE);
            mLoadAgain.setVisibility(View.GONE);
            nonet_textbelow.setVisibility(View.GONE);

            // With network access, isEmpty chooses between the empty-result message and picture
            // and the general error.
            if (isEmpty) {
                nonet_text.setText("咦，这里空空的耶~~");
                nonet_pic.setImageResource(R.drawable.girl);
            } else {
                nonet_text.setText("网络君耍脾气，换个地方刷刷它~~");
                nonet_pic.setImageResource(R.drawable.null_data);
            }
        } else {
            mSettingNetWork.setVisibility(View.VISIBLE);
            mLoadAgain.setVisibility(View.VISIBLE);
            nonet_textbelow.setVisibility(View.VISIBLE);

            nonet_text.setText("收不到台了，去弄弄天线吧");
            nonet_pic.setImageResource(R.drawable.no_network);
        }

        Tools.ablishDialog();
    }

    /**
     * Stops the shared loading timer before its end event can call Tools.dialog.
     */
    public void doActionCloseLoadingTimer() {
        TimerCommonUtil.getInstance().timeCancel();
    }

    /**
     * Appends a further page to allList and updates the page count with the same ceiling division
     * as the first page. A null response changes nothing after the pending flag is cleared.
     */
    public void onSearchProductPageSuccess(SearchScreen mSearchScreen) {
        isRefersh = false;
        this.mSearchScreen = mSearchScreen;

        Tools.ablishDialog();
        if (mSearchScreen == null)
            return;
        allList.addAll(mSearchScreen.Result);
        if (mSearchScreen.PageSize != 0) {
            pageCount = mSearchScreen.TotalHits % mSearchScreen.PageSize == 0 ? mSearchScreen.TotalHits / mSearchScreen.PageSize : mSearchScreen.TotalHits
                    / mSearchScreen.PageSize + 1;
        }
        // The adapter gets the whole grown list, so positions in onItemClick still match allList.
        if (adapter != null)
            adapter.updateaData(allList);
    }


    /**
     * Copies recognized extras into fields; null or absent keys keep the current value. "keyword"
     * maps to nowkeyword, "supercategory" and "category" to the class fields, and
     * "lprice"/"hprice" to minprice/maxprice.
     */
    private void getBundleParams(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String brand = bundle.getString("brand");
        if (brand != null) {
            this.brand = brand;
        }

        String siteid = bundle.getString("siteid");
        if (siteid != null) {
            this.siteid = siteid;
        }

        String gender = bundle.getString("gender");

        if (gender != null) {
            this.gender = gender;
        }

        String nowkeyword = bundle.getString("keyword");
        if (nowkeyword != null) {
            this.nowkeyword = nowkeyword;
        }

        String str_search = bundle.getString("search");
        if (str_search != null) {
            this.str_search = str_search;
        }

        if (bundle.getString("style") != null) {
            style = bundle.getString("style");

            try {
                // style is stored URL-encoded in UTF-8, so mapParams sends the encoded form. For
                // example, "a b" becomes "a+b".
                style = java.net.URLEncoder.encode(style, "utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }

        String superproductclass = bundle.getString("supercategory");
        if (superproductclass != null) {
            this.superproductclass = superproductclass;
        }

        String middleproductclass = bundle.getString("category");
        if (middleproductclass != null) {
            this.middleproductclass = middleproductclass;
        }


        String smallcategory = bundle.getString("smallcategory");
        if (smallcategory != null) {
            this.smallcategory = smallcategory;
        }

        String lprice = bundle.getString("lprice");
        if (lprice != null) {
            this.minprice = lprice;
        }

        String hprice = bundle.getString("hprice");
        if (hprice != null) {
            this.maxprice = hprice;
        }

        String productinfo = bundle.getString("productinfo");
        if (productinfo != null) {
            this.productinfo = productinfo;
        }

        String imgsize = bundle.getString("imgsize");
        if (imgsize != null) {
            this.imgsize = imgsize;
        }

        String shippercode = bundle.getString("shippercode");
        if (shippercode != null) {
            this.shippercode = shippercode;
        }
    }

    /**
     * Sets sortType and sort fields from the launch extras, and later checks override earlier
     * ones. An orderby value outside the four cases sets orderby but leaves sortType as it was.
     * The bundle must be non-null.
     */
    private void getOrder(Bundle bundle) {
        if (bundle.getString("hotsell") != null) {
            sortType = 3;
            orderby = "sales";
            order = "desc";
        }

        if (bundle.getString("newproduct") != null) {
            sortType = 2;
            orderby = "launchdate";
            order = "desc";
        }

        // Explicit orderby wins over the hotsell/newproduct markers. "comments" maps to sortType
        // 1, the tab with empty orderby.
        if (bundle.getString("orderby") != null) {

            orderby = bundle.getString("orderby");
            switch (orderby) {

                case "sales":
                    sortType = 3;
                    break;

                case "comments":
                    sortType = 1;
                    break;

                case "price":
                    sortType = 4;
                    break;

                case "launchdate":
                    sortType = 2;
                    break;

            }
        }

        // With sortType 1 or 2, order desc selects sortType 2 and asc selects 1. For example,
        // orderby=comments with order=desc ends at sortType 2, so init taps the launch-date tab.
        if (bundle.getString("order") != null) {
            order = bundle.getString("order");
            if (sortType == 1 || sortType == 2) {
                switch (order) {

                    case "desc":
                        sortType = 2;
                        break;

                    case "asc":
                        sortType = 1;
                        break;

                }
            }
        }
    }

    /**
     * Runs only with RECORD_AUDIO granted, called through the dispatcher. A non-empty recognized
     * string runs the same keyword reset and page-1 search as the voice listener above.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    public void requestPermissionRecordAudio() {
        VoiceRecognizeView.show(this, new VoiceRecognizeView.RecognizeResultListener() {
            @Override
            public void onResult(String str) {
                if (!"".equals(str)) {
                    edit_content.requestFocus();
                    nowkeyword = str;
                    resetSearchParams();
                    showEditContent();
                    loadSearchData(mapParams());
                }
            }
        });
    }

}
