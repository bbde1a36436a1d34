/*
 * Shows a searchable, sortable product list for one promotion, along with the cart subtotal for
 * that promotion. Search state lives in fields filled from the launch extras, the sort tabs, the
 * filter screen and keyword or voice input. Every search rebuilds a JSON query from those fields
 * in mapParams and hands it to FullCutPresenter. A fresh search replaces allList and restarts
 * paging, while scrolling to the bottom requests the next page, which is appended. The isRefersh
 * flag is cleared when a request starts and set again by the result handlers, so scrolling starts
 * at most one page request at a time.
 */
package com.belrotec.android.activity.shopping;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.welnetra.presenter.FullCutPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.search.NewSearchSelectorActivityV2;
import com.belrotec.activity.search.SearchEntranceActivity;
import com.belrotec.adapter.FullCutProductListAdapter;
import com.belrotec.android.entity.ShoppingCart.FreeShipping;
import com.belrotec.android.entity.search.AttrList;
import com.belrotec.android.entity.search.Result;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.ui.VoiceRecognizeView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VoiceRecognizerUtil;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 满减专题
 */

@RuntimePermissions
public class FullCutActivity extends BaseActivity {
    private ImageView changeshow, img_price, img_sound;
    private String lprice, hprice, imgsize;
    private int width;
    private String shipperCode;
    /**
     * Promotion code sent with the cart request, and the promotion text shown in tv_discount;
     * onCreate overwrites both defaults with the extras, which gives null when an extra is absent.
     */
    private String str_discount_code = "", str_discount = "";
    private TextView tap_renqi, tap_xinpin, tap_xiaoliang, tap_jiage,
            tap_shaixuan;
    private RelativeLayout layout_tap_renqi, layout_tap_xinpin, layout_tap_xiaoliang, layout_tap_jiage, layout_tap_shaixuan;
    private TextView tv_discount, tv_xiaoji, tv_zaimai;
    private ImageView line_tap_renqi, line_tap_xinpin, line_tap_xiaoliang, line_tap_jiage;
    private GridView gridView;
    private EditText edit_content;

    private ImageView back;
    private RelativeLayout layout_null;
    private FullCutProductListAdapter adapter;
    /**
     * Last search result received; onScreening passes it on unchanged to the filter screen.
     */
    private SearchScreen mSearchScreen;
    /**
     * Products currently shown: a fresh search replaces its contents, each further page is
     * appended, and item clicks index into it by position.
     */
    private List<Result> allList = new ArrayList<>();

    private FullCutPresenter mFullCutPresenter;
    private ArrayList<String> genderlist = new ArrayList<String>();
    private ArrayList<String> superclasslist = new ArrayList<String>();
    private ArrayList<Integer> brandlist = new ArrayList<Integer>();
    private ArrayList<String> middleclasslist = new ArrayList<String>();
    private ArrayList<Integer> sitelist = new ArrayList<Integer>();
    private String action;
    /**
     * Number of result pages, computed from TotalHits and PageSize; 0 until a result arrives,
     * which keeps onScroll from paging.
     */
    private int pageCount = 0;
    /**
     * Page number of the next request; after the first page arrives it is one ahead of the page
     * shown.
     */
    private int pageNum = 1;
    /**
     * changeShow cycles this through 1, 2 and 3; because init calls changeShow once, the screen
     * starts at 2 with two columns.
     */
    private int type = 1;// 1表示列表模式，2表示格子模式
    private String nowkeyword = "", brand = "", siteid = "", className = "", style = "",
            superproductclass = "", middleproductclass = "", smallcategory = "", gender = "", productinfo = "app";
    private String minprice = "0";
    private String maxprice = "0";
    private String str_search = "";
    /**
     * Sort field and direction are sent only when non-blank and are set by the tabs and by
     * getOrder; ordersource is sent with every query.
     */
    private String orderby = "", order, ordersource = "11";

    /**
     * Decides which tab init clicks first; getOrder may change it from the launch extras.
     */
    private int sortType = 1; // 人气1、新品2、销量3、价格4

    /**
     * At -1 isself is left out of the query; any other value comes back from the filter screen and
     * is sent.
     */
    private int isSelf = -1;
    /**
     * Attribute filters returned by the filter screen; mapParams splits them into separate query
     * keys and the combined attribute string.
     */
    private ArrayList<AttrList> attrList;
    private ArrayList<AttrList> attributeList;

    /**
     * Starts this screen with the given bundle copied into the intent extras, where onCreate reads
     * the promotion codes, filters and sort order.
     */
    public static void launche(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, FullCutActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the extras before init because init clicks the default tab, which immediately starts
     * the first search using those values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_cut);
        shipperCode = getIntent().getStringExtra("shipperCode");
        str_discount_code = getIntent().getStringExtra("prmCode");
        str_discount = getIntent().getStringExtra("discount");
        action = getIntent().getAction();
        mFullCutPresenter = new FullCutPresenter(this);
        mSearchScreen = new SearchScreen();
        attrList = new ArrayList<>();

        // getOrder must run before init so sortType already names the tab that setSelectedTap
        // clicks.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getBundleParams(bundle);
            getOrder(bundle);
        }
        init();
        // The screen width is read here, after init; the adapter rebuilt when the first page
        // arrives is the one that receives it.
        width = Tools.getScreenResolution(getApplicationContext()).widthPixels;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        FullCutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Requests the cart subtotal each time the screen returns to the foreground, including right
     * after onCreate, so it reflects items added on the product pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCartAmount();
    }

    /**
     * Binds the views and their click handlers, and then sets the initial state. Clicking the
     * default sort tab starts the first search, changeShow attaches the first adapter, and the
     * keyword is placed in the search box.
     */
    private void init() {
        LinearLayout ll_click = (LinearLayout) findViewById(R.id.ll_click);
        // swallows clicks so they don't reach the views underneath
        ll_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(mOnClickListener);
        layout_null = (RelativeLayout) findViewById(R.id.layout_null);
        layout_null.setVisibility(View.INVISIBLE);
        changeshow = (ImageView) findViewById(R.id.changeshow);
        changeshow.setOnClickListener(mOnClickListener);
        changeshow.setVisibility(View.GONE);
        img_sound = (ImageView) findViewById(R.id.img_sound);
        img_sound.setOnClickListener(mOnClickListener);
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_content.setOnClickListener(mOnClickListener);
        img_price = (ImageView) findViewById(R.id.img_price);

        layout_tap_renqi = (RelativeLayout) findViewById(R.id.layout_tap_renqi);
        layout_tap_renqi.setOnClickListener(mOnClickListener);
        layout_tap_xinpin = (RelativeLayout) findViewById(R.id.layout_tap_xinpin);
        layout_tap_xinpin.setOnClickListener(mOnClickListener);
        layout_tap_xiaoliang = (RelativeLayout) findViewById(R.id.layout_tap_xiaoliang);
        layout_tap_xiaoliang.setOnClickListener(mOnClickListener);
        layout_tap_jiage = (RelativeLayout) findViewById(R.id.layout_tap_jiage);
        layout_tap_jiage.setOnClickListener(mOnClickListener);
        layout_tap_shaixuan = (RelativeLayout) findViewById(R.id.layout_tap_shaixuan);
        layout_tap_shaixuan.setOnClickListener(mOnClickListener);
        tap_renqi = (TextView) findViewById(R.id.tap_renqi);
        tap_xinpin = (TextView) findViewById(R.id.tap_xinpin);
        tap_xiaoliang = (TextView) findViewById(R.id.tap_xiaoliang);
        tap_jiage = (TextView) findViewById(R.id.tap_jiage);
        tap_shaixuan = (TextView) findViewById(R.id.tap_shaixuan);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_discount.setText(str_discount);
        tv_xiaoji = (TextView) findViewById(R.id.tv_xiaoji);
        tv_zaimai = (TextView) findViewById(R.id.tv_zaimai);
        line_tap_renqi = (ImageView) findViewById(R.id.line_tap_renqi);
        line_tap_xinpin = (ImageView) findViewById(R.id.line_tap_xinpin);
        line_tap_xiaoliang = (ImageView) findViewById(R.id.line_tap_xiaoliang);
        line_tap_jiage = (ImageView) findViewById(R.id.line_tap_jiage);
        findViewById(R.id.tv_goto_shoppingcart).setOnClickListener(mOnClickListener);
        // The tab click runs synchronously and starts the first search through loadTapData, before
        // gridView is looked up below.
        setSelectedTap();

        gridView = (GridView) findViewById(R.id.list);
        gridView.setOnItemClickListener(mOnItemClickListener);

        // Moves type from 1 to 2 and attaches an adapter over allList, which is still empty at
        // this point.
        changeShow();
        showEditContent();
    }

    //设置默认选中的Tap
    private void setSelectedTap() {
        // performClick runs mOnClickListener directly, so each case both styles the tab and issues
        // a search; a sortType outside 1 to 4 clicks nothing and no search starts.
        switch (sortType) {
            case 1: //人气
                layout_tap_renqi.performClick();
                break;
            case 2: //新品
                layout_tap_xinpin.performClick();
                break;
            case 3: //销量
                layout_tap_xiaoliang.performClick();
                break;
            case 4:
                layout_tap_jiage.performClick();
                break;
        }
    }

    /**
     * Clears the category, site, gender and price filters before a new keyword search. Brand,
     * style, attrList, isSelf and the sort order are kept. The prices become empty strings rather
     * than "0", and mapParams still sends them.
     */
    private void resetSearchParams() {
        siteid = "";
        superproductclass = "";
        middleproductclass = "";
        gender = "";
        minprice = "";
        maxprice = "";
        productinfo = "app";
        pageNum = 1;
        className = "";
    }

    /**
     * Shows the current keyword with the cursor at its end, then focuses the box and opens the
     * soft keyboard.
     */
    private void showEditContent() {
        if (nowkeyword != null && !nowkeyword.equals("")) {
            edit_content.setText(nowkeyword);
            edit_content.setSelection(nowkeyword.length());
        } else {
            edit_content.setText("");
        }

        // Focus requests on a view that is not focusable in touch mode have no effect in touch
        // mode, so this is set first.
        edit_content.setFocusableInTouchMode(true);

        edit_content.requestFocus();

        InputMethodManager manager = (InputMethodManager) edit_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(edit_content, 0);
    }

    /**
     * Builds the request body as {"query": {...}} from the current search fields. Fixed paging and
     * filter flags come first, then only the non-blank optional filters, then the prices, the
     * attributes and isself.
     */
    private String mapParams() {
        JSONObject jsonObj = new JSONObject();
        JSONObject queryobj = new JSONObject();

        try {
            // Always sent: page size 20 as a string, the current pageNum, and an empty shippercode
            // regardless of the shipperCode field.
            queryobj.put("overseatype", 0);
            queryobj.put("pagesize", "20");
            queryobj.put("pageno", pageNum + "");
            queryobj.put("filterwebshow", "false");
            queryobj.put("shippercode", "");
            queryobj.put("filterwebsale", "true");
            // Each optional filter is added only when non-null and non-blank after trimming, so
            // cleared fields drop out of the query entirely.
            if ((nowkeyword != null) && (!nowkeyword.trim().equals("")))
                queryobj.put("keyword", nowkeyword);
            if ((brand != null) && (!brand.trim().equals("")))
                queryobj.put("brand", brand);
            if ((siteid != null) && (!siteid.trim().equals("")))
                queryobj.put("site", siteid);
            if ((superproductclass != null)
                    && (!superproductclass.trim().equals("")))
                queryobj.put("supercategory", superproductclass);
            if ((middleproductclass != null)
                    && (!middleproductclass.trim().equals("")))
                queryobj.put("category", middleproductclass);
            if ((gender != null) && (!gender.trim().equals("")))
                queryobj.put("gender", gender);
            if ((style != null) && (!style.trim().equals("")))
                queryobj.put("styles", style);

            if ((orderby != null) && (!orderby.trim().equals(""))) {
                queryobj.put("orderby", orderby);
            }
            if ((order != null) && (!order.trim().equals(""))) {
                queryobj.put("order", order);
            }

            // The prices are sent even when empty, unlike the optional filters above.
            queryobj.put("lprice", minprice);
            queryobj.put("hprice", maxprice);
            queryobj.put("ordersource", ordersource);

            attributeList = null;
            if (attrList != null && attrList.size() > 0) {
                // The list is rebuilt on every call so attributes from an earlier query are not
                // carried over; when attrList is empty no attribute is sent below.
                attributeList = new ArrayList<AttrList>();
                for (int i = 0; i < attrList.size(); i++) {
                    // Entries with numeric facet names go into one combined string; for example,
                    // [(12,red),(brand,abc),(15,L)] yields "brand":"abc" plus
                    // "attribute":"12=red|15=L".
                    if (Tools.isNumeric(attrList.get(i).getFacet_Fields())) {
                        attributeList.add(attrList.get(i));
                    } else {
                        queryobj.put(attrList.get(i).getFacet_Fields(), attrList.get(i).getSearchKey());
                    }
                }
            }

            if (attributeList != null) {
                StringBuffer attributekey = new StringBuffer();
                for (int j = 0; j < attributeList.size(); j++) {
                    String temp = attributeList.get(j).getFacet_Fields() + "=" + attributeList.get(j).getSearchKey();
                    if (j == 0) {
                        attributekey.append(temp);
                    } else {
                        attributekey.append("|" + temp);
                    }
                }
                queryobj.put("attribute", attributekey.toString());
            }

            // isself is included only after the filter screen has returned a value other than -1.
            if (isSelf != -1) {
                queryobj.put("isself", isSelf);
            }

            jsonObj.put("query", queryobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

    private Map<String, String> getLocalParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "search");
        params.put("keyword", nowkeyword);
        params.put("brand", brand);
        params.put("site", siteid);
        params.put("styles", style);
        params.put("supercategory", superproductclass);
        params.put("category", middleproductclass);
        params.put("gender", gender);
        params.put("productinfo", productinfo);
        params.put("pagesize", "20");
        params.put("pageno", pageNum + "");
        params.put("filterwebshow", "false");

        params.put("lprice", minprice);
        params.put("hprice", maxprice);
        params.put("orderby", orderby);
        params.put("order", order);
        params.put("ordersource", ordersource);

        return params;
    }

    private boolean isRefersh = true;

    /**
     * Requests the next page for infinite scroll. The guard drops the call while another search is
     * pending, and clearing the flag blocks further scroll requests until a result handler sets it
     * back.
     */
    private void basicSolrData(String params) {
        if (!isRefersh) return;
        Tools.dialog(this);
        isRefersh = false;
        mFullCutPresenter.getSearchScreenPageData(this, params);
    }

    private void onShowVoiceRecognizerDialog() {
        if (mVoiceRecognizerUtil == null) {
            mVoiceRecognizerUtil = new VoiceRecognizerUtil(this, mVoiceRecognizerListener);
        }
        mVoiceRecognizerUtil.show();
    }

    // gridView的点击事件
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Kits open the suit screen with only the product code; other items open the product
            // details with the code and picture URL. Both forward this screen's intent action.
            if (!allList.get(position).IsKit) {
                Intent mintent = new Intent(FullCutActivity.this,
                        NewProductDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", allList.get(position).StyleCode);
                bundle.putString("picurl", allList.get(position).PicUrl);
                mintent.setAction(action);
                mintent.putExtras(bundle);
                startActivity(mintent);
            } else {
                Intent mintent = new Intent(FullCutActivity.this,
                        NewSuitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productcode", allList.get(position).StyleCode);
                mintent.setAction(action);
                mintent.putExtras(bundle);
                startActivity(mintent);
            }
        }
    };

    // gridView滚动监听
    AbsListView.OnScrollListener gridviewOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Stops paging when no count is known yet or the last page was reached. Because
            // pageNum is one ahead after the first page, with 3 pages it stops once pageNum passes
            // 3.
            if (pageCount == 0 || pageNum > pageCount) return;
            // An empty list has nothing to scroll past, so no page is requested.
            if (allList == null || allList.size() == 0) return;
            // The bottom is reached when the visible range ends at the last item; for example,
            // first 10 + visible 6 == total 16 starts loading pageNum, with a toast such as
            // "2页/3页".
            if (firstVisibleItem + visibleItemCount == totalItemCount && pageNum <= pageCount && isRefersh) {
                Toast toast = Toast.makeText(FullCutActivity.this, pageNum + "页/" + pageCount + "页", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                productinfo = "app";
                basicSolrData(mapParams());
            }

        }
    };

    VoiceRecognizerUtil mVoiceRecognizerUtil;

    VoiceRecognizerListener mVoiceRecognizerListener = new VoiceRecognizerListener() {
        @Override
        public void onGetResult(VoiceRecognizerResult result) {
            if (result != null && result.words != null) {
                int wordNum = result.words.size();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < wordNum; i++) {
                    VoiceRecognizerResult.Word words = (VoiceRecognizerResult.Word) result.words.get(i);
                    if (words != null && words.text != null) {
                        builder.append(words.text.replace(" ", ""));
                    }
                }
                String keyWorld = builder.toString();
                if (!"".equals(keyWorld)) {
                    edit_content.requestFocus();
                    nowkeyword = keyWorld;
                    resetSearchParams();
                    showEditContent();
                    loadSearchData(mapParams());
                }
            }
        }

        @Override
        public void onGetError(int i) {

        }

        @Override
        public void onGetVoiceRecordState(VoiceRecordState voiceRecordState) {

        }

        @Override
        public void onVolumeChanged(int i) {

        }
    };

    /**
     * Starts true so that the first tap on the price tab flips it and sorts descending.
     */
    boolean priceAsc = true;
    /**
     * Handles every clickable view in init. The sort tabs restyle themselves, set orderby and
     * order, and restart the search from page 1. The other views navigate, open the filter screen
     * or start voice input.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_tap_renqi:
                    restoreTapStatus(tap_renqi);
                    line_tap_renqi.setVisibility(View.VISIBLE);
                    line_tap_renqi.invalidate();
                    // Blank values are left out by mapParams, so this tab sends no sort fields at
                    // all.
                    orderby = "";
                    order = "";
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
                    // Each tap on the price tab reverses the direction: the first tap gives desc,
                    // the second asc, and the arrow icon follows.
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

                    if (priceAsc)
                        img_price.setImageResource(R.drawable.price_top);
                    else
                        img_price.setImageResource(R.drawable.price_down);
                    loadTapData();
                    break;

                case R.id.layout_tap_shaixuan:
                    // Opens the filter screen; its answer comes back in onActivityResult under
                    // request code 1000.
                    onScreening();
                    break;

                case R.id.back:
                    quit();
                    break;
                case R.id.changeshow:
                    changeShow();
                    break;
                case R.id.tv_goto_shoppingcart:
                    // Closes this screen, as back does, rather than opening a cart screen here.
                    finish();
                    break;
                case R.id.img_sound:
                    // The PermissionsDispatcher-generated helper checks RECORD_AUDIO and runs
                    // requestPermissionRecordAudio once it is granted.
                    FullCutActivityPermissionsDispatcher.requestPermissionRecordAudioWithPermissionCheck(FullCutActivity.this);
                    break;
                case R.id.edit_content:
                    // Opens the search entrance with the current text, or empty; a keyword
                    // returned under SearchEntranceActivity.REQ_CODE is handled in
                    // onActivityResult.
                    String text = edit_content.getText().toString();
                    if (text != null && !text.equals("")) {
                        IntentUtil.callSearchEntranceActivityByKeyword(FullCutActivity.this, true, text);
                    } else {
                        IntentUtil.callSearchEntranceActivity(FullCutActivity.this, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    boolean issuperclass = true;

    /**
     * Greys all four sort tab labels and hides their underlines, then highlights the given label;
     * each caller then shows its own underline.
     */
    private void restoreTapStatus(TextView tap) {
        tap_renqi.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xinpin.setTextColor(getResources().getColor(R.color.txt_9));
        tap_xiaoliang.setTextColor(getResources().getColor(R.color.txt_9));
        tap_jiage.setTextColor(getResources().getColor(R.color.txt_9));

        line_tap_xiaoliang.setVisibility(View.INVISIBLE);
        line_tap_xinpin.setVisibility(View.INVISIBLE);
        line_tap_renqi.setVisibility(View.INVISIBLE);
        line_tap_jiage.setVisibility(View.INVISIBLE);

        tap.setTextColor(getResources().getColor(R.color.txt_2));
    }

    /**
     * A sort change always restarts from page 1 with productinfo "app", keeping every other
     * filter.
     */
    private void loadTapData() {
        pageNum = 1;
        productinfo = "app";
        loadSearchData(mapParams());
    }

    /**
     * Advances the display mode 1 to 2 to 3 and back to 1, setting columns, spacing and icon: 1 is
     * one column, 2 is two columns with spacing 25, and 3 is one column with spacing 40.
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
                changeshow.setImageResource(R.drawable.nav_listshow);
                break;
            case 2:
                gridView.setNumColumns(2);
                gridView.setVerticalSpacing(25);
                changeshow.setImageResource(R.drawable.nav_doubleshow);
                break;
            case 3:
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(40);
                changeshow.setImageResource(R.drawable.nav_picshow);
                break;
            default:
                break;
        }
        // A new adapter is built so it gets the new type; it is given allList and the current
        // width.
        adapter = new FullCutProductListAdapter(this, allList, width, type);
        gridView.setAdapter(adapter);
    }

    /**
     * Sends the current result, attribute filters, isSelf, keyword and price range to the filter
     * screen, so it opens with the present selection.
     */
    private void onScreening() {
        Intent intent = new Intent();
        intent.setClass(this, NewSearchSelectorActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SearchScreen", mSearchScreen);
        bundle.putSerializable("attrList", attrList);
        intent.putExtras(bundle);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("keyword", nowkeyword);
        intent.putExtra("lprice", minprice);
        intent.putExtra("hprice", maxprice);
        startActivityForResult(intent, 1000);
    }

    /**
     * Both branches are checked separately: the search entrance replaces the keyword and resets
     * filters, and the filter screen replaces keyword, prices, attributes and isSelf.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchEntranceActivity.REQ_CODE && resultCode == RESULT_OK) {
            if (data == null) return;
            nowkeyword = data.getStringExtra("keyword");
            // A new keyword from the search entrance drops the earlier category and price filters
            // before searching.
            resetSearchParams();
            showEditContent();
            loadSearchData(mapParams());
        }

        // The filter screen must answer with result code 1000 as well as request code 1000; other
        // filters such as brand and category are left as they were.
        if (requestCode == 1000 && resultCode == 1000) {
            attrList = (ArrayList<AttrList>) data.getSerializableExtra("attrList");
            nowkeyword = data.getStringExtra("keyword");
            minprice = data.getStringExtra("lprice");
            maxprice = data.getStringExtra("hprice");
            isSelf = data.getIntExtra("isSelf", -1);
            // Only paging is reset, since the returned values already describe the whole filter
            // selection.
            pageNum = 1;
            loadSearchData(mapParams());
        }
    }

    private void quit() {
        finish();
    }

    public void loadCartAmount() {
        // The cart request leaves isRefersh untouched, so it does not block paging.
        mFullCutPresenter.getCartAmount(this, getCartAmountParams());
    }

    /**
     * Promotion type "1" shows the cart amount in yuan; any other type shows the item count.
     * PriceSpread is shown in either case.
     */
    public void onLoadCartAmountSuccess(FreeShipping mFreeShipping) {
        if ("1".equals(mFreeShipping.PrmType)) {
            tv_xiaoji.setText("小计：￥" + mFreeShipping.CartAmount);
            tv_zaimai.setText(mFreeShipping.PriceSpread);
        } else {
            tv_xiaoji.setText("小计：" + mFreeShipping.CartCount + "件");
            tv_zaimai.setText(mFreeShipping.PriceSpread);
        }
    }

    /**
     * Builds the cart request from the customer code, shipper code and promotion code.
     */
    public String getCartAmountParams() {
        JSONObject jsonObj = new JSONObject();
        SharedPreferences mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String u_cuscode = mSharedPreferences.getString("u_cuscode", "");
        // When no customer code is stored, the stored "udid" is used instead, and the device id
        // when that is missing too.
        if ("".equals(u_cuscode)) {
            u_cuscode = mSharedPreferences.getString("udid", Tools.getDeviceId(this));
        }
        mSharedPreferences.getString("u_cusdes", "");
        try {
            // org.json's put with a null value removes the key, so a missing shipperCode or
            // prmCode extra leaves that key out of the request.
            jsonObj.put("cusCode", u_cuscode);
            jsonObj.put("shipperCode", shipperCode);
            jsonObj.put("prmCode", str_discount_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Starts a fresh search without checking isRefersh, and clears the flag so scrolling cannot
     * request a page until this result is handled.
     */
    private void loadSearchData(String params) {
        Tools.dialog(this);
        isRefersh = false;
        mFullCutPresenter.getSearchScreenData(this, params);
    }

    /**
     * Handles a fresh search result. An empty or null result shows the empty view, while a
     * non-empty one replaces allList and recomputes paging. isRefersh is set again before anything
     * else so paging can resume.
     */
    public void getSearchScreenDataSuccess(SearchScreen mSearchScreen) {
        this.mSearchScreen = mSearchScreen;
        isRefersh = true;
        Tools.ablishDialog();

        if (mSearchScreen == null || mSearchScreen.Result == null
                || mSearchScreen.Result.size() == 0) {
            onSearchProductPageFail();
        } else {
            layout_null.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            allList.clear();
            allList.addAll(mSearchScreen.Result);

            // Rounds up: TotalHits 45 with PageSize 20 gives 45 % 20 = 5, so 2 + 1 = 3 pages;
            // PageSize must not be 0, or the division throws ArithmeticException.
            pageCount = mSearchScreen.TotalHits % mSearchScreen.PageSize == 0 ?
                    mSearchScreen.TotalHits / mSearchScreen.PageSize : mSearchScreen.TotalHits / mSearchScreen.PageSize + 1;

            // pageNum follows the page number reported by the result rather than the one
            // requested.
            pageNum = mSearchScreen.PageNo;

            // On the first page a new adapter is attached together with the scroll listener, so
            // infinite scroll starts only after a first page has arrived.
            if (pageNum == 1) {
                adapter = new FullCutProductListAdapter(this, allList, width, type);
                gridView.setAdapter(adapter);
                gridView.setOnScrollListener(gridviewOnScrollListener);
                // Moves pageNum to 2, the next page to fetch, which is the offset the onScroll
                // check relies on.
                pageNum++;
            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On a failed search, shows the empty view, empties the adapter and hides the grid; the null
     * checks let it run before the views or adapter exist.
     */
    public void getSearchScreenDataFaile() {
        Tools.ablishDialog();
        isRefersh = true;
        layout_null.setVisibility(View.VISIBLE);
        if(adapter != null)
            adapter.clearData();
        if(gridView != null)
            gridView.setVisibility(View.GONE);
    }

    /**
     * Appends a further page to allList, recomputes pageCount the same way as for the first page,
     * and moves pageNum to the next page before reopening paging.
     */
    public void onSearchProductPageSuccess(SearchScreen mSearchScreen) {
        this.mSearchScreen = mSearchScreen;
        Tools.ablishDialog();
        if (mSearchScreen == null)
            return;
        allList.addAll(mSearchScreen.Result);
        pageCount = mSearchScreen.TotalHits % mSearchScreen.PageSize == 0 ?
                mSearchScreen.TotalHits / mSearchScreen.PageSize : mSearchScreen.TotalHits / mSearchScreen.PageSize + 1;
        pageNum++;
        if (adapter != null) {
            adapter.updateaData(allList);
        }
        isRefersh = true;
    }

    /**
     * Also used for an empty fresh result; it only swaps the grid for the empty view, leaving
     * allList and the adapter unchanged.
     */
    public void onSearchProductPageFail() {
        gridView.setVisibility(View.GONE);
        layout_null.setVisibility(View.VISIBLE);
        Tools.ablishDialog();
        isRefersh = true;
    }

    /**
     * Copies each extra present in the intent over its default, so absent extras keep the values
     * set at declaration.
     */
    private void getBundleParams(Bundle bundle) {
        if (bundle == null) return;
        String keywordTemp = getIntent().getExtras().getString("keyword");
        if (keywordTemp != null) {
            this.nowkeyword = keywordTemp;
        }
        String keywordbrand = getIntent().getExtras().getString("brand");
        if (keywordbrand != null) {
            this.brand = keywordbrand;
        }
        String keywordsiteid = getIntent().getExtras().getString("siteid");
        if (keywordsiteid != null) {
            this.siteid = keywordsiteid;
        }
        String keywordgender = getIntent().getExtras().getString("gender");
        if (keywordgender != null) {
            this.gender = keywordgender;
        }
        String keywordsearch = getIntent().getExtras().getString("search");
        if (keywordsearch != null) {
            this.str_search = keywordsearch;
        }
        // The style value is URL-encoded as UTF-8 here, so mapParams sends it in encoded form.
        if (getIntent().getExtras().getString("style") != null) {
            this.style = getIntent().getExtras().getString("style");

            try {
                this.style = URLEncoder.encode(this.style, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String keywordsuperproductclass = getIntent().getExtras().getString(
                "superproductclass");

        if (keywordsuperproductclass != null) {
            this.superproductclass = keywordsuperproductclass;
        }

        String keywordcategory = getIntent().getExtras().getString(
                "category");
        if (keywordcategory != null) {
            this.middleproductclass = keywordcategory;
        }
        String keywordsmallcategory = getIntent().getExtras().getString(
                "smallcategory");
        if (keywordsmallcategory != null) {
            this.smallcategory = keywordsmallcategory;
        }

        String lpricetTemp = getIntent().getExtras().getString("lprice");
        if (lpricetTemp != null) {
            this.minprice = lpricetTemp;
        }

        String hpricetTemp = getIntent().getExtras().getString("hprice");
        if (hpricetTemp != null) {
            this.maxprice = hpricetTemp;

        }

        String productinfoTemp = getIntent().getExtras().getString("productinfo");
        if (productinfoTemp != null) {
            this.productinfo = productinfoTemp;
        }

        String imgsizeTemp = getIntent().getExtras().getString("imgsize");
        if (imgsizeTemp != null) {
            this.imgsize = imgsizeTemp;
        }
    }

    /**
     * Derives the sort field, direction and starting tab from the extras. Later checks override
     * earlier ones: newproduct wins over hotsell, and an explicit orderby or order wins over both.
     */
    private void getOrder(Bundle bundle) {
        //人气(orderby=comments),销量(orderby=sales),新品(orderby=launchdate)
        //人气(默认),销量(hotsell),新品(newproduct)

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

        // An orderby outside the four known values is still sent, but leaves sortType unchanged.
        if (bundle.getString("orderby") != null) {
            orderby = bundle.getString("orderby");
            switch (orderby) {
                case "comments":
                    sortType = 1;
                    break;
                case "sales":
                    sortType = 3;
                    break;
                case "launchdate":
                    sortType = 2;
                    break;
                case "price":
                    sortType = 4;
                    break;
            }
        }

        if (bundle.getString("order") != null) {
            order = bundle.getString("order");
            // Only the popularity and new tabs are switched by direction; for example,
            // orderby=comments with order=desc first gives sortType 1, then 2, so init clicks the
            // new-products tab, which sets launchdate desc.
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
     * Runs once RECORD_AUDIO is granted and shows the voice input. Non-empty text becomes the
     * keyword, resets the filters as a typed keyword does, and starts a fresh search.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestPermissionRecordAudio() {
        VoiceRecognizeView.show(this, text -> {
            if (!"".equals(text)) {
                edit_content.requestFocus();
                nowkeyword = text;
                resetSearchParams();
                showEditContent();
                loadSearchData(mapParams());
            }
        });
    }
}
