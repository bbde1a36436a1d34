/*
 * Collects the fields of a product listing and publishes them to the server. Text fields, pickers
 * opened for a result, and EventBus events from the description and spec screens all write into
 * the one shared publishBabyBean, which publishBaby turns into nested JSON. Choosing a category
 * fetches that category's attributes and rebuilds both the attribute list view and AttrsList in
 * the same order, so a row position indexes both. The spec screen opens only after a category is
 * chosen. Images from spec events fill a looping ViewPager with one dot indicator per image.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.BabyDescribeUploadImageBean;
import com.belrotec.activity.mbs8.Fragment.BackBabyDescribeBen;
import com.belrotec.activity.mbs8.Fragment.BackProductSpecBean;
import com.belrotec.activity.mbs8.Fragment.ComeProductSpecsBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8AttrValuesBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8AttrsBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8CategoryAttributesAdatepr;
import com.belrotec.activity.mbs8.Fragment.Mbs8ColorsBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8EditBabyViewPagerAdapter;
import com.belrotec.activity.mbs8.Fragment.Mbs8MultiChoicesActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ProductClassifyChoseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8PublishBabyBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8SingleChoicesActivity;
import com.belrotec.activity.mbs8.Fragment.WaresBean;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;
import com.belrotec.android.entity.mbs8.StyleInfo;
import com.belrotec.android.entity.mbs8.StyleInfoByColor;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mbs8发布宝贝
 */
public class Mbs8PublishBabyActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, Mbs8CategoryAttributesAdatepr.OnEditListener {
    /**
     * Request codes for the single- and multi-choice attribute pickers. onActivityResult switches
     * on these together with the other request codes below, so all of them must stay distinct.
     */
    private static final int PUBLISH_SINGLE_SELECT = 40;
    private static final int PUBLISH_MULTI_SELECT = 41;
    private ImageView mBack;
    private LinearLayout mLeiMu;
    private LinearLayout mProductSpecs;
    private LinearLayout mYearSearson;
    private LinearLayout mBabyDesc;
    private LinearLayout mStoreCategory;
    private EditText mTvEditBaby;
    private TextView mTvNum;
    private EditText mStyleCode;
    private EditText mSupplierStyleCode;
    private EditText mSalePrice;
    private EditText mMarketPrice;
    private TextView mLeiMuValue;
    private TextView mYearSearsonValue;
    private TextView mProductSpecsName;
    private TextView mProductCategoryName;
    private TextView mTvBabyDesc;
    private ListViewForScrollView mListView;
    private Button mSetStorage;
    private Button mPublish;
    private ArrayList<String> sizeList;
    private ArrayList<String> colorList;
    private String addColorName;
    /**
     * Used only as the denominator of the length counter text that afterTextChanged writes into
     * mTvNum.
     */
    private int MAX_LENGTH = 60;
    /**
     * The single accumulator for all form state. Text watchers, result handlers and EventBus
     * handlers write into it, and publishBaby reads it.
     */
    Mbs8PublishBabyBean publishBabyBean = new Mbs8PublishBabyBean();
    /**
     * Attribute rows returned for the current category. Its order matches the list adapter's rows
     * and publishBabyBean.AttrsList, so onItemClick and the picker results can share one position.
     */
    private List<CategoryAttrEntity.CategoryAttrDataList> mCategoryAttrDataLists;
    private Mbs8CategoryAttributesAdatepr mPublishBabyListAdatepr;
    /**
     * Set from the category picker result. While it is null, tapping the spec row only shows a
     * toast.
     */
    private Mbs8PublishProductClassify mProductClassifyBean;
    private static final int PUBLIC_BABAYCATEGORY_CODE = 42;
    private static final int PUBLIC_REQUEST_LEIMU_CODE = 36;
    private static final int PUBLIC_YEARSEASON_CODE = 38;
    private static final int PUBLIC_GETPHOTOS_CODE = 5566;
    private LinearLayout mRelativeLayout;
    private ViewPager mPublishBabyViewPager;
    private LinearLayout ll_container;
    private ImageView mIvGotPhotos;
    private int ScreenWidth;
    /**
     * Images accumulated across spec events. onGetSpecsEvent appends to it and never clears it,
     * and the banner adapter is rebuilt over it each time.
     */
    private ArrayList<Mbs8ImageItem> mAllDataList = new ArrayList<>();
    private Mbs8EditBabyViewPagerAdapter mBannerAdapter;
    /**
     * One dot per image. Its length is the modulus that maps a ViewPager position back to a dot.
     */
    private ImageView[] mCircleImageViews;
    /**
     * Text view of the single-choice row tapped most recently. The single-choice result writes the
     * chosen value into it, so it must still belong to the row that opened the picker.
     */
    private TextView mTvSingleContent;
    private TextView mTvMultiContent;
    /**
     * Scratch fields reused while looping in onGetSpecsEvent. After the loop they keep the last
     * color's and size's values.
     */
    private LinkedHashMap<String, StyleInfo> mStyleInfoMap;
    StyleInfoByColor mStyleInfoByColor = new StyleInfoByColor();
    private StyleInfo styleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initData and initListener use them. ScreenWidth is only read
        // by the pre-draw listener, which runs after onCreate has returned, so setting it last is
        // enough.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_publish_baby);
        initView();
        // The list is still empty here, so this only attaches an empty banner adapter and builds
        // no dots.
        initData(mAllDataList);
        initListener();
        getDisplayMetrix();
        // Registration is paired with the unregister in onDestroy. The two @Subscribe handlers
        // receive results from the description and spec screens only while this activity is
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getDisplayMetrix() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stores the screen width in pixels, which the pre-draw listener in initListener applies
        // to the banner container.
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Starts this screen with an explicit intent that carries no extras. The form always begins
     * empty.
     */
    public static void launche(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Mbs8PublishBabyActivity.class);
        context.startActivity(intent);
    }

    private void initView() {

        mBack = (ImageView) findViewById(R.id.mbs8_publish_baby_back_iv);
        mLeiMu = (LinearLayout) findViewById(R.id.mbs8_ll_publish_baby_lei_mu);
        mTvEditBaby = (EditText) findViewById(R.id.mbs8_publish_baby_edit_baby);
        mTvNum = (TextView) findViewById(R.id.mbs8_publish_baby_num);
        mStyleCode = (EditText) findViewById(R.id.mbs8_publish_edit_style_code);
        mSupplierStyleCode = (EditText) findViewById(R.id.mbs8_etit_babay_supplier_style_code);
        mSalePrice = (EditText) findViewById(R.id.mbs8_etit_babay_sale_price);
        mMarketPrice = (EditText) findViewById(R.id.mbs8_etit_babay_market_price);
        mLeiMuValue = (TextView) findViewById(R.id.mbs8_publish_baby_category);
        mProductSpecs = (LinearLayout) findViewById(R.id.mbs8_babay_publish_product_specs);
        mProductSpecsName = (TextView) findViewById(R.id.mbs8_publish_baby_product_specs);
        mYearSearson = (LinearLayout) findViewById(R.id.mbs8_publish_baby_year_searson_ll);
        mYearSearsonValue = (TextView) findViewById(R.id.mbs8_tv_year_season_value);
        mStoreCategory = (LinearLayout) findViewById(R.id.mbs8_publish_baby_store_category_ll);
        mProductCategoryName = (TextView) findViewById(R.id.mbs8_tv_product_category_name);
        mBabyDesc = (LinearLayout) findViewById(R.id.mbs8_ll_publish_baby_desc);
        mTvBabyDesc = (TextView) findViewById(R.id.mbs8_iv_baby_desc);
        mListView = (ListViewForScrollView) findViewById(R.id.mbs8_publish_baby_list);
        mSetStorage = (Button) findViewById(R.id.mbs8_publish_baby_storage_btn);
        mPublish = (Button) findViewById(R.id.mbs8_publish_baby_btn);
        mRelativeLayout = (LinearLayout) findViewById(R.id.mbs8_publish_praent);
        mPublishBabyViewPager = (ViewPager) findViewById(R.id.mbs8_publish_baby_view_pager);
        ll_container = (LinearLayout) findViewById(R.id.mbs8_publish_baby_ll_container);
        mIvGotPhotos = (ImageView) findViewById(R.id.mbs8_publish_baby_get_photos);
    }

    private void initData(ArrayList<Mbs8ImageItem> allDataList) {
        // Builds a new adapter over the given list on every call. It runs once at startup with the
        // empty list, and again after each spec event with the accumulated list.
        mBannerAdapter = new Mbs8EditBabyViewPagerAdapter(this, allDataList);
        mPublishBabyViewPager.setAdapter(mBannerAdapter);
        if (allDataList == null) {// 如果没有图片,不用填充数据
            return;
        }
        this.getPictureResources(allDataList);
    }


    private void getPictureResources(ArrayList<Mbs8ImageItem> allDataList) {
        setViewPagerData(allDataList);
    }

    //向viewPager填充数据
    private void setViewPagerData(ArrayList<Mbs8ImageItem> allDataList) {
        // An empty list leaves the previous dots and listener untouched, and sets no start
        // position.
        if (allDataList != null && allDataList.size() > 0) {
            // Starts far from position 0 so the pager can be swiped both ways. For example, with 3
            // images the start is 3000, and 3000 % 3 = 0, which matches the first dot being
            // selected below.
            mPublishBabyViewPager.setCurrentItem(allDataList.size() * 1000); //设置一个合适的起点位置
            // Clears the dots from an earlier call before adding one per current image.
            ll_container.removeAllViews();
            mCircleImageViews = new ImageView[allDataList.size()];
            for (int i = 0; i < mAllDataList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_circle_img, null);
                mCircleImageViews[i] = (ImageView) view.findViewById(R.id.img_view_circle);
                if (i == 0) {
                    mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
                } else {
                    mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
                }
                ll_container.addView(view);
            }
            setOnViewPagerListener();
        }
    }

    //滑动viewPager
    private void setOnViewPagerListener() {
        mPublishBabyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the position onto a dot index. For example, with 3 images, position 3001
                // gives 3001 % 3 = 1, so the second dot is highlighted and the others are reset.
                int pos = position % mCircleImageViews.length;
                for (int i = 0; i < mCircleImageViews.length; i++) {
                    if (i == pos) {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
                    } else {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 分类确定后请求该分类对应的属性字段
     */
    private void requestCategoryAttr() {
        // The progress dialog is dismissed in both the failure and the success callbacks. The
        // request sends only the categoryCode, which onActivityResult stored just before calling
        // this.
        Tools.dialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("categoryCode", publishBabyBean.getCategoryCode);
        ProductTradeOrderBusinessManager.getCategoryCode(this, params, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                mCategoryAttrDataLists = ProductTradeOrderParser.parserCategoryAttsData(t);
                // On an empty or failed parse, the list and AttrsList are cleared, so attributes
                // from an earlier category are neither shown nor sent.
                if (mCategoryAttrDataLists != null && mCategoryAttrDataLists.size() > 0) {
                    // A fresh adapter replaces any earlier category's rows, and this activity
                    // becomes its edit listener so that text-type attributes can report edits
                    // through onEditClick.
                    mPublishBabyListAdatepr = new Mbs8CategoryAttributesAdatepr(Mbs8PublishBabyActivity.this, mCategoryAttrDataLists);
                    mListView.setAdapter(mPublishBabyListAdatepr);
                    mPublishBabyListAdatepr.setOnEditListener(Mbs8PublishBabyActivity.this);
                    // AttrsList is only filled here, so publishing before a category with
                    // attributes has loaded sends the bean's empty list.
                    publishBabyBean.AttrsList = new ArrayList<Mbs8AttrsBean>();
                    int count = mCategoryAttrDataLists.size();
                    // Builds one Mbs8AttrsBean per server row, in the same order, so
                    // AttrsList.get(position) pairs with the list row at that position.
                    for (int i = 0; i < count; i++) {
                        CategoryAttrEntity.CategoryAttrDataList attrDataList = mCategoryAttrDataLists.get(i);
                        Mbs8AttrsBean attrsBean = new Mbs8AttrsBean();
                        attrsBean.AttrName = attrDataList.getAttrName();
                        attrsBean.AttrType = attrDataList.getAttrType();
                        attrsBean.AttrCode = attrDataList.getAttrCode();
                        attrsBean.AttrValue = attrDataList.getAttrValue();
                        attrsBean.IsRequired = attrDataList.getIsRequired();
                        // Starts as a copy of every offered value. If the user never opens a
                        // picker for this attribute, publishBaby sends all the options. A picker
                        // result replaces the list with only the chosen values.
                        attrsBean.AttrValuesList = new ArrayList<>();
                        List<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> attrValuesList = attrDataList.getAttrValues();

                        // A row with no offered values keeps an empty AttrValuesList.
                        if (attrValuesList != null) {
                            int size = attrValuesList.size();
                            for (int j = 0; j < size; j++) {
                                CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean attrValuesBean = attrValuesList.get(j);
                                Mbs8AttrValuesBean attrValuesBean1 = new Mbs8AttrValuesBean();
                                attrValuesBean1.AttrValueCode = attrValuesBean.getAttrValueCode();
                                attrValuesBean1.AttrValues = attrValuesBean.getAttrValue();
                                attrsBean.AttrValuesList.add(attrValuesBean1);
                            }
                        }
                        publishBabyBean.AttrsList.add(attrsBean);
                    }
                } else {
                    mListView.setAdapter(null);
                    publishBabyBean.AttrsList = new ArrayList<Mbs8AttrsBean>();
                }
            }
        });
    }

    private void initListener() {
        // Every button and row shares the one onClick switch, which dispatches on the view id.
        mBack.setOnClickListener(this);
        mLeiMu.setOnClickListener(this);
        mProductSpecs.setOnClickListener(this);
        mYearSearson.setOnClickListener(this);
        mBabyDesc.setOnClickListener(this);
        mSetStorage.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mStoreCategory.setOnClickListener(this);
        // The same watcher is attached to all five fields, so editing any one of them refreshes
        // all five bean fields in afterTextChanged.
        mTvEditBaby.addTextChangedListener(this);
        mStyleCode.addTextChangedListener(this);
        mSupplierStyleCode.addTextChangedListener(this);
        mSalePrice.addTextChangedListener(this);
        mMarketPrice.addTextChangedListener(this);
        mIvGotPhotos.setOnClickListener(this);
        //布局完成后，调整布局
        mRelativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRelativeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = mRelativeLayout.getLayoutParams();
                params.width = ScreenWidth;
                params.height = DensityUtil.dip2px(Mbs8PublishBabyActivity.this, 190.0f);
                mRelativeLayout.setLayoutParams(params);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Category, year/season and store category screens return through onActivityResult. The
        // spec and description screens are started without a request code and send their data back
        // as EventBus events instead.
        switch (v.getId()) {
            case R.id.mbs8_publish_baby_back_iv:
                finish();
                break;
            case R.id.mbs8_ll_publish_baby_lei_mu:
                Intent intent = new Intent(this, PublishProductClassifyActivity.class);
                startActivityForResult(intent, PUBLIC_REQUEST_LEIMU_CODE);
                break;
            case R.id.mbs8_babay_publish_product_specs:
                if (mProductClassifyBean != null) {
                    Intent intent2 = new Intent(this, Mbs8ProductSpecsActivity_Old.class);
                    ComeProductSpecsBean comeProductSpecsBean = new ComeProductSpecsBean();
                    // The spec screen always receives an empty color list together with the chosen
                    // category.
                    ArrayList<String> myAddColorList = new ArrayList<>();
                    comeProductSpecsBean.publishProductClassify = mProductClassifyBean;
                    comeProductSpecsBean.list = myAddColorList;
                    intent2.putExtra("comeProductSpecsBean", comeProductSpecsBean);
                    startActivity(intent2);
                } else {
                    ToastUtil.alert(this, getString(R.string.publish_baby_content_toast));
                }
                break;
            case R.id.mbs8_publish_baby_year_searson_ll:
                Intent intent3 = new Intent(this, Mbs8PublishYearSeasonActivity.class);
                startActivityForResult(intent3, PUBLIC_YEARSEASON_CODE);
                break;
            case R.id.mbs8_publish_baby_store_category_ll:
                Intent intent4 = new Intent(this, Mbs8ProductClassifyChoseActivity.class);
                startActivityForResult(intent4, PUBLIC_BABAYCATEGORY_CODE);
                break;
            case R.id.mbs8_ll_publish_baby_desc:
                Intent intent5 = new Intent(this, Mbs8BabyDescribeActivity.class);
                startActivity(intent5);
                break;
            case R.id.mbs8_publish_baby_storage_btn:
                setStorage();
                break;
            case R.id.mbs8_publish_baby_btn:
                publishBaby(publishBabyBean);
                break;

        }
    }

    private void setStorage() {
        ToastUtil.alert(this, "放置仓库");
    }

    private void publishBaby(Mbs8PublishBabyBean publishBabyBean) {
        // The title is the only field checked. It is stored trimmed, so a whitespace-only title is
        // rejected here, while every other field may be empty.
        if (publishBabyBean.editBabyDescribel == null || publishBabyBean.editBabyDescribel.isEmpty()) {
            ToastUtil.alert(this, "请填写你宝贝完整信息...");
            return;
        }
        // The dialog is shown before building, and it is closed by either network callback. A
        // JSONException is only printed, and the request still goes out with whatever was put
        // before the failure.
        Tools.dialog(this);
        Map<String, String> params = new HashMap<>();
        // The customer code is the signed-in user's; the platform is a fixed literal.
        params.put("cusCode", Tools.getCuscode(this));
        params.put("platform", String.valueOf(10));
        JSONObject innerTopObject = new JSONObject();
        try {
            // Describe and DescribeImages come from the description event. DescribeImages holds
            // the image paths in list order, encoded as a JSON string rather than a nested array.
            innerTopObject.put("Describe", publishBabyBean.babyDescribeContents);
            innerTopObject.put("DesSortType", 1);
            JSONArray describeImagesArray = new JSONArray();
            List<BabyDescribeUploadImageBean> uploadImageBabyDescList = publishBabyBean.uploadImageBabyDescList;
            // uploadImageBabyDescList and colorsList are only set by the EventBus handlers, so
            // they stay empty until the description and spec screens have posted results.
            for (int i = 0; i < uploadImageBabyDescList.size(); i++) {
                describeImagesArray.put(uploadImageBabyDescList.get(i).path);
            }
            innerTopObject.put("DescribeImages", describeImagesArray.toString());
            innerTopObject.put("StyleType", 1);

            JSONObject mainObject = new JSONObject();
            // JSONObject.put with a null value removes the key. For example, if no season was
            // picked, SeasonCode is absent from Main rather than sent as null. Prices are the
            // trimmed text from the fields, not numbers.
            mainObject.put("StyleCode", publishBabyBean.editStyleCode);
            mainObject.put("StyleName", publishBabyBean.editBabyDescribel);
            mainObject.put("StyleClassCode", publishBabyBean.getCategoryCode);
            mainObject.put("SupplierStyleCode", publishBabyBean.editSupplierStyleCode);
            mainObject.put("SalePrice", publishBabyBean.editSalePrice);
            mainObject.put("HangCardPrice", publishBabyBean.editMarketPrice);
            mainObject.put("SeasonCode", publishBabyBean.getSeasonCode);
            innerTopObject.put("Main", mainObject);

            JSONArray colorsBeanArray = new JSONArray();
            ArrayList<Mbs8ColorsBean> colorsList = publishBabyBean.colorsList;
            int finalColorsCount = colorsList.size();
            // Each color becomes an object holding its code, name, sort, image paths and wares.
            // ColorImages and Wares are put as JSON text, and the whole color object is then added
            // to the array as a string.
            for (int i = 0; i < finalColorsCount; i++) {
                Mbs8ColorsBean colorsBean = colorsList.get(i);
                JSONObject colorsObject = new JSONObject();
                colorsObject.put("ColorCode", colorsBean.ColorCode);
                colorsObject.put("ColorName", colorsBean.ColorName);
                colorsObject.put("Sort", colorsBean.Sort);
                JSONArray colorImages = new JSONArray();
                ArrayList<BabyDescribeUploadImageBean> colorImagesList = colorsBean.colorImagesList;
                int imagesCount = colorImagesList.size();
                for (int j = 0; j < imagesCount; j++) {
                    colorImages.put(colorImagesList.get(j).path);
                }
                colorsObject.put("ColorImages", colorImages.toString());
                innerTopObject.put("Colors", colorImages);
                JSONArray waresBeanArray = new JSONArray();
                ArrayList<WaresBean> waresList = colorsBean.waresList;
                int waresCount = waresList.size();
                // Adds one ware per size entry built in onGetSpecsEvent, carrying the stock count,
                // bar code, size name and tax rate.
                for (int j = 0; j < waresCount; j++) {
                    WaresBean waresBean = waresList.get(j);
                    JSONObject waresObject = new JSONObject();
                    waresObject.put("WareCode", waresBean.wareCode);
                    waresObject.put("StockCount", waresBean.stockCount);
                    waresObject.put("BarCode", waresBean.barCode);
                    waresObject.put("SpecName", waresBean.specName);
                    waresObject.put("TaxRate", waresBean.taxRate);
                    waresBeanArray.put(waresObject);

                }
                colorsObject.put("Wares", waresBeanArray.toString());
                colorsBeanArray.put(colorsObject.toString());

            }
            // Colors ends up as an array of strings, each one an encoded color object.
            innerTopObject.put("Colors", colorsBeanArray);

            JSONArray attrsArray = new JSONArray();
            ArrayList<Mbs8AttrsBean> attrsList = publishBabyBean.AttrsList;
            int attrsCount = attrsList.size();
            for (int i = 0; i < attrsCount; i++) {
                Mbs8AttrsBean attrsBean = attrsList.get(i);
                JSONObject attrsObject = new JSONObject();
                attrsObject.put("AttrName ", attrsBean.AttrName);
                attrsObject.put("AttrType", attrsBean.AttrType);
                // A missing AttrValue is sent as an empty string, so the key is present for every
                // attribute. Passing null to put would have removed it.
                if (attrsBean.AttrValue!=null) {
                    attrsObject.put("AttrValue", attrsBean.AttrValue);
                }else{
                    attrsObject.put("AttrValue", "");
                }
                attrsObject.put("AttrCode", attrsBean.AttrCode);
                attrsObject.put("IsRequired", attrsBean.IsRequired);
                JSONArray attrValuesArray = new JSONArray();
                // These are the values chosen by a picker, or all the offered values when nothing
                // was picked. Like the colors, each attribute is added as an encoded string.
                List<Mbs8AttrValuesBean> attrValuesList = attrsBean.AttrValuesList;
                int attrValuesCount = attrValuesList.size();
                for (int j = 0; j < attrValuesCount; j++) {
                    Mbs8AttrValuesBean attrValuesBean = attrValuesList.get(j);
                    JSONObject attrValuesObject = new JSONObject();
                    attrValuesObject.put("AttrValueCode", attrValuesBean.AttrValueCode);
                    attrValuesObject.put("AttrValue", attrValuesBean.AttrValues);
                    attrValuesArray.put(attrValuesObject);
                }
                attrsObject.put("AttrValues", attrValuesArray.toString());

                attrsArray.put(attrsObject.toString());
            }

            innerTopObject.put("Attrs", attrsArray);
            JSONArray channelsArray = new JSONArray();
            JSONObject channelsObject = new JSONObject();
            // Only one channel is sent. If no store category was chosen, the fixed fallback code
            // is used.
            Object channelCode = publishBabyBean.getChannelCode;
            channelsObject.put("ChannelCode", channelCode != null ? channelCode : 1310401);
            channelsArray.put(channelsObject);

            innerTopObject.put("Channels", channelsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole listing travels as a single string parameter next to the customer code and the
        // platform value.
        params.put("styleInfo", innerTopObject.toString());
        System.out.println("请求拼接参数:" + innerTopObject.toString());
        ProductTradeOrderBusinessManager.publishProduct(this, params, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the bean and the labels as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PUBLIC_REQUEST_LEIMU_CODE:
                    if (data != null && data.getExtras() != null) {
                        // A new category updates the label and code, then calls
                        // requestCategoryAttr. Its success callback rebuilds AttrsList and the
                        // attribute rows, which drops any earlier attribute choices.
                        mProductClassifyBean = data.getExtras().getParcelable("productClassifyBean");
                        if (mProductClassifyBean != null) {
                            mLeiMuValue.setText(mProductClassifyBean.getCategoryName());
                            publishBabyBean.getCategoryCode = mProductClassifyBean.getCategoryCode();
                            setRequestCategoryParams();
                        }

                    }
                    break;
                case PUBLIC_YEARSEASON_CODE:
                    if (data != null && data.getExtras() != null) {
                        PublishProductYearSeasonEntity.ProductYearSeasonBean yearSeasonBean = data.getExtras().getParcelable("yearSeasonBean");
                        if (yearSeasonBean != null) {
                            mYearSearsonValue.setText(yearSeasonBean.Season);
                            // The season text is only shown. Only SeasonCode is stored for
                            // publishing.
                            publishBabyBean.getSeasonCode = yearSeasonBean.SeasonCode;
                        }
                    }
                    break;
                case PUBLISH_SINGLE_SELECT:
                    if (data != null && data.getExtras() != null) {
                        CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean attrValuesBean = data.getExtras().getParcelable("attrValuesBean");
                        if (attrValuesBean != null) {
                            // The position is the row index that onItemClick put on the picker
                            // intent. It indexes AttrsList, so that list must still be the one
                            // built for the category whose row was tapped.
                            int position = data.getIntExtra("position", -1);
                            Mbs8AttrsBean mbs8AttrsBean = publishBabyBean.AttrsList.get(position);
                            // Replaces the options with just the chosen value. For example,
                            // offered values A, B and C with B picked leave AttrValuesList as [B].
                            mbs8AttrsBean.AttrValuesList = new ArrayList<>();
                            Mbs8AttrValuesBean mbs8AttrValuesBean = new Mbs8AttrValuesBean();
                            mbs8AttrValuesBean.AttrValueCode = attrValuesBean.getAttrValueCode();
                            mbs8AttrValuesBean.AttrValues = attrValuesBean.getAttrValue();
                            mbs8AttrsBean.AttrValuesList.add(mbs8AttrValuesBean);
                            if (mTvSingleContent != null) {
                                mTvSingleContent.setText(attrValuesBean.getAttrValue());
                                mPublishBabyListAdatepr.notifyDataSetChanged();
                            }
                        }

                    }
                    break;
                case PUBLISH_MULTI_SELECT:
                    if (data != null) {
                        ArrayList<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> mMultiValueList = data.getParcelableArrayListExtra("mMultiValueList");
                        if (mMultiValueList != null) {
                            int position = data.getIntExtra("position", -1);
                            Mbs8AttrsBean mbs8AttrsBean = publishBabyBean.AttrsList.get(position);
                            // Keeps only the values returned by the picker, in their returned
                            // order. An empty returned list leaves the attribute with no values.
                            mbs8AttrsBean.AttrValuesList = new ArrayList<>();
                            int size = mMultiValueList.size();
                            for (int i = 0; i < size; i++) {
                                CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean valuesBean = mMultiValueList.get(i);
                                Mbs8AttrValuesBean mbs8AttrValuesBean = new Mbs8AttrValuesBean();
                                mbs8AttrValuesBean.AttrValues = valuesBean.getAttrValue();
                                mbs8AttrValuesBean.AttrValueCode = valuesBean.getAttrValueCode();
                                mbs8AttrsBean.AttrValuesList.add(mbs8AttrValuesBean);

                            }
                        }

                        if (mMultiValueList != null && mMultiValueList.size() > 0) {
                            // 最多显示前三个选中的值
                            StringBuilder multiText = new StringBuilder();
                            // Shows at most three values and always appends "...". For example, A,
                            // B, C and D display as "A,B,C...", and a single A displays as "A...".
                            for (int i = 0; i < mMultiValueList.size() && i < 3; i++) {
                                if (i > 0) {
                                    multiText.append(",");
                                }
                                multiText.append(mMultiValueList.get(i).getAttrValue());
                            }
                            mTvMultiContent.setText(multiText.append("...").toString());
                            mPublishBabyListAdatepr.notifyDataSetChanged();
                        }
                    }
                    break;
                case PUBLIC_BABAYCATEGORY_CODE:
                    if (data != null) {
                        ArrayList<ProductClassifyChildBean> mChildChannel = data.getParcelableArrayListExtra("mChildChannel");
                        if (mChildChannel != null && mChildChannel.size() > 0) {
                            // Every non-null child overwrites the channel code and label. For
                            // example, with two children returned, the second child's code is what
                            // gets published.
                            for (int i = 0; i < mChildChannel.size(); i++) {
                                ProductClassifyChildBean childClassify = mChildChannel.get(i);
                                if (childClassify != null) {
                                    publishBabyBean.getChannelCode = childClassify.WebChannelCode;
                                    mProductCategoryName.setText(childClassify.WebChannelName);
                                }
                            }

                        }
                    }
                    break;
            }


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBabyDescribe(BackBabyDescribeBen backBabyDescribeBen) {
        if (backBabyDescribeBen != null) {
            mTvBabyDesc.setText("已编辑");
            publishBabyBean.babyDescribeContents = backBabyDescribeBen.babyDescEitContents;
            publishBabyBean.uploadImageBabyDescList = backBabyDescribeBen.uploadImageBeenList;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSpecsEvent(BackProductSpecBean backProductSpecBean) {
        publishBabyBean.ImUrlList = backProductSpecBean.mDataList;
        // Images accumulate across events. For example, 2 images followed by 3 images gives 5
        // banners, because mAllDataList is never cleared.
        mAllDataList.addAll(publishBabyBean.ImUrlList);
        // The add-photo button stays visible while there are fewer than 6 images. With 5 it shows,
        // and with 6 it is hidden. Both branches rebuild the banner.
        if (mAllDataList.size() >= 0 && mAllDataList.size() < 6) {
            mIvGotPhotos.setVisibility(View.VISIBLE);
            initData(mAllDataList);
        } else {
            mIvGotPhotos.setVisibility(View.INVISIBLE);
            initData(mAllDataList);
        }
        List<BabyDescribeUploadImageBean> uploadImageBeenList = backProductSpecBean.uploadImageBeenList;
        publishBabyBean.uploadImageBeenList = uploadImageBeenList;
        publishBabyBean.colorsList = new ArrayList<Mbs8ColorsBean>();
        // A new Mbs8ColorsBean is made for every color key and added to colorsList in map order.
        Mbs8ColorsBean mbs8ColorsBean;
        LinkedHashMap<String, StyleInfoByColor> styleInfoByColorMap = backProductSpecBean.mColorAndSizeList;
        for (String key : styleInfoByColorMap.keySet()) {
            mStyleInfoByColor = styleInfoByColorMap.get(key);
            mbs8ColorsBean = new Mbs8ColorsBean();
            mbs8ColorsBean.ColorName = mStyleInfoByColor.colorName;
            mbs8ColorsBean.ColorCode = mStyleInfoByColor.colorCode;
            mbs8ColorsBean.Sort = mStyleInfoByColor.sort;
            mbs8ColorsBean.waresList = new ArrayList<WaresBean>();
            if (mStyleInfoByColor != null) {
                mStyleInfoMap = mStyleInfoByColor.styleInfoMap;
                // Adds one WaresBean per size entry, in the map's insertion order, to the current
                // color's waresList.
                for (String sizeKey : mStyleInfoMap.keySet()) {
                    styleInfo = mStyleInfoMap.get(sizeKey);
                    WaresBean waresBean = new WaresBean();
                    waresBean.specName = styleInfo.sizeName;
                    waresBean.barCode = styleInfo.barCode;
                    waresBean.stockCount = styleInfo.stockCount;
                    waresBean.taxRate = styleInfo.taxRate;
                    mbs8ColorsBean.waresList.add(waresBean);
                    mProductSpecsName.setText(publishBabyBean.publishSizeName + "," + publishBabyBean.shopsCode);
                }
            }
            publishBabyBean.colorsList.add(mbs8ColorsBean);
        }

    }

    private void setRequestCategoryParams() {
        requestCategoryAttr();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mCategoryAttrDataLists. Taps are ignored until a category's
        // attributes have loaded.
        if (mCategoryAttrDataLists != null && mCategoryAttrDataLists.size() > 0) {
            int attrType = mCategoryAttrDataLists.get(position).getAttrType();
            publishBabyBean.getAttrType = attrType;
            // Attribute type 1 opens the single-choice picker and type 2 opens the multi-choice
            // picker. Other types do nothing on a tap.
            switch (attrType) {
                case 1:
                    // Keeps this row's text view so that the single-choice result can write the
                    // chosen value into it.
                    mTvSingleContent = (TextView) view.findViewById(R.id.mbs8_publish_baby_choice_iv);
                    List<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> attrValuesList = mCategoryAttrDataLists.get(position).getAttrValues();
                    // An attribute with no offered values opens no picker.
                    if (attrValuesList != null && attrValuesList.size() > 0) {
                        Intent intent = new Intent(this, Mbs8SingleChoicesActivity.class);
                        // The cast needs the parsed values list to be an ArrayList of Parcelable
                        // beans, because Intent only accepts ArrayList extras.
                        intent.putParcelableArrayListExtra("singleAttrValues", (ArrayList<? extends Parcelable>) attrValuesList);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, PUBLISH_SINGLE_SELECT);
                    }
                    break;
                case 2:
                    mTvMultiContent = (TextView) view.findViewById(R.id.mbs8_publish_baby_choice_iv);
                    List<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> attrValuesList1 = mCategoryAttrDataLists.get(position).getAttrValues();
                    if (attrValuesList1 != null && attrValuesList1.size() > 0) {
                        Intent intent = new Intent(this, Mbs8MultiChoicesActivity.class);
                        intent.putParcelableArrayListExtra("multiAttrValues", (ArrayList<? extends Parcelable>) attrValuesList1);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, PUBLISH_MULTI_SELECT);
                    }
                    break;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All five fields are re-read whichever one changed. The stored values are trimmed, but
        // the counter below counts untrimmed characters. For example, "abc " is stored as "abc"
        // and shown as "4/60".
        publishBabyBean.editBabyDescribel = mTvEditBaby.getText().toString().trim();
        publishBabyBean.editStyleCode = mStyleCode.getText().toString().trim();
        publishBabyBean.editSupplierStyleCode = mSupplierStyleCode.getText().toString().trim();
        publishBabyBean.editSalePrice = mSalePrice.getText().toString().trim();
        publishBabyBean.editMarketPrice = mMarketPrice.getText().toString().trim();
        String babyName = mTvEditBaby.getText().toString();
        mTvNum.setText(babyName.length() + "/" + this.MAX_LENGTH);
    }

    @Override
    public void onEditClick(final int position, View view) {
        final EditText editText = (EditText) view;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Mbs8AttrsBean attrsBean = publishBabyBean.AttrsList.get(position);
                attrsBean.AttrValue = editText.getText().toString().trim();
            }
        });
    }
}
