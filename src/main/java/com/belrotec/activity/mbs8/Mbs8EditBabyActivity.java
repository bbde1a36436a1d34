/*
 * Shows an edit screen for an existing product and fills it from the server. It reads a style code
 * from lists passed in the launching intent, requests that product's details and writes them into
 * the form. The user can then pick a category, season, channel and category attributes through
 * child screens. onCreate runs setup in a fixed order: views are bound, extras are read and the
 * details request is sent, listeners are attached, and the screen width is read before the first
 * draw that needs it. Child screens report back through onActivityResult, keyed by the
 * request-code constants, and the save button posts a fixed JSON product description through the
 * edit request.
 */
package com.belrotec.activity.mbs8;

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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8CategoryAttributesAdatepr;
import com.belrotec.activity.mbs8.Fragment.Mbs8EditBabyViewPagerAdapter;
import com.belrotec.activity.mbs8.Fragment.Mbs8EidtBayBean;
import com.belrotec.activity.mbs8.Fragment.Mbs8MultiChoicesActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8SingleChoicesActivity;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.android.entity.mbs8.Mbs8SaleProductEntity;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.PublishProductDetailsEntity;
import com.belrotec.android.entity.mbs8.StorageProductEntity;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Serves as click listener for the form rows, item listener for the attribute list and text
 * watcher for the title box, so all three kinds of callback land in the methods below.
 */
public class Mbs8EditBabyActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    private ImageView mIvPublishBabyGoback;
    private LinearLayout mRlLetMu;
    private EditText mPublishBabyEdit;
    private TextView mTvNum;
    /**
     * Limit shown in the character counter as "n/60"; onTextChanged only displays it and does not
     * trim what the user types.
     */
    private int MAX_LENGTH = 60;
    private LinearLayout mRelativeLayout;
    private TextView mCategory;
    private TextView mCategoryValue;
    private TextView mStyleCode;
    private TextView mSupplierStyleCode;
    private LinearLayout mRlYearSearson;
    private LinearLayout mRlProductCategory;
    private LinearLayout mRlProdutSpecs;
    private LinearLayout mRlBabyDesc;
    private ListViewForScrollView mLvPulishBabay;
    private Button mSetStorgaeBtn;
    private ImageView mIvGetPhoto;
    private Mbs8CategoryAttributesAdatepr mPublishBabyListAdatepr;
    /**
     * Attribute definitions from the latest category-attribute response; onItemClick indexes it by
     * row position, so it must stay the list the current adapter was built from.
     */
    private List<CategoryAttrEntity.CategoryAttrDataList> mCategoryAttsDataLists;
    /**
     * The request codes are distinct so onActivityResult can tell which child screen answered; a
     * code with no case there has its result dropped.
     */
    private final static int REQUEST_LEIMU_CODE = 1005;
    private final static int REQUEST_GET_PHOTO_CODE = 454;
    private final static int REQUEST_BABYDESCIBE_CODE = 10354;
    private final static int REQUEST_SHANGPINGGUIGE_CODE = 10015;
    private final static int REQUEST_YEARSEASON_CODE = 60025;
    private final static int REQUEST_PRODUCTCATEGORY_CODE = 104;
    private final static int EDIT_MULTI_SELECT = 300;
    private final static int EDIT_SINGLE_SELECT = 310;
    private TextView mTvEditProductSpecs;
    private ViewPager mEditBabyViewPager;

    /**
     * Width in pixels, set in getDisplayMetrix and read later by the pre-draw listener to size the
     * picture area.
     */
    private int ScreenWidth;
    private ArrayList<Mbs8ImageItem> mDataList;
    private Mbs8EditBabyViewPagerAdapter mBannerAdapter;
    private LinearLayout ll_container;
    /**
     * Pictures for the pager and its dot row; it starts empty, and while empty initData sets an
     * adapter but adds no dots and no page listener.
     */
    private ArrayList<Mbs8ImageItem> mAllDataList=new ArrayList<Mbs8ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_publish_edit_baby);
        // initView also reads the intent extras and starts the details request, so views are bound
        // before any response can try to fill them.
        initView();
        // Builds the pager a second time; the adapter made during initView is replaced by a new
        // one over the same list.
        initData(mAllDataList);
        initListener();
        // Runs after the listeners are attached but still inside onCreate, so ScreenWidth is set
        // before the first pre-draw pass reads it.
        getDisplayMetrix();
    }

    /**
     * 得到屏幕大小
     */
    private void getDisplayMetrix() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width of the current display configuration in pixels, e.g. 1080 on a screen 1080 pixels
        // wide.
        ScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        mIvPublishBabyGoback = (ImageView) findViewById(R.id.mbs8_iv_publishbabygoback);
        mRlLetMu = (LinearLayout) findViewById(R.id.mbs8_publish_baby_leimu_ral);
        mPublishBabyEdit = (EditText) findViewById(R.id.mbs8_publish_edit_baby);
        mTvNum = (TextView) findViewById(R.id.mbs8_tv_num);
        mCategory = (TextView) findViewById(R.id.mbs8_product_category);
        mCategoryValue = (TextView) findViewById(R.id.mbs8_product_category);
        mStyleCode = (TextView) findViewById(R.id.mbs8_publish_babay_stylecode_tv);
        mSupplierStyleCode = (TextView) findViewById(R.id.mbs8_publish_babay_supplier_style_code_tv);
        mSalePrice = (TextView) findViewById(R.id.mbs8_publish_baby_sale_price);
        mMarketPrice = (TextView) findViewById(R.id.mbs8_publish_baby_market_price);
        mYearSearsonResutl = (TextView) findViewById(R.id.mbs8_tv_year_season);
        mRlYearSearson = (LinearLayout) findViewById(R.id.mbs8_publish_baby_year_searson_rel);
        mRlProductCategory = (LinearLayout) findViewById(R.id.mbs8_edit_baby_product_category_rl);
        mTvProductCategory = (TextView) findViewById(R.id.mbs8_tv_edit_product_category);
        mRlProdutSpecs = (LinearLayout) findViewById(R.id.mbs8_publish_babay_product_specs);
        mTvEditProductSpecs = (TextView) findViewById(R.id.mbs8_tv_edit_product_specs);
        mRlBabyDesc = (LinearLayout) findViewById(R.id.mbs8_re_baby_desc);
        mLvPulishBabay = (ListViewForScrollView) findViewById(R.id.mbs8_publish_edit_baby_list);
        mSetStorgaeBtn = (Button) findViewById(R.id.mbs8_publish_baby_set_storage_btn);
        mIvGetPhoto = (ImageView) findViewById(R.id.mbs8_edit_baby_get_photo);

        mRelativeLayout = (LinearLayout) findViewById(R.id.rl_main);
        mEditBabyViewPager = (ViewPager) findViewById(R.id.mbs8_edit_baby_viewpager);

        // 装载圆点的View
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        // Reading the extras first means the style code is already in the bean when
        // productDetailsRequest builds its parameters.
        getRequestParms();
    }

    /**
     * Collects the style code from whichever extra list was passed, then starts the details
     * request and sets up the pager.
     */
    private void getRequestParms() {
        //获取销售
        saleFragmentData();
        //获取库存
        storageFragmentData();
        //获取再循环
        babyRecycleActivityData();
        //获取商品详情接口返回数据
        productDetailsRequest();

        initData(mAllDataList);
    }

    private void saleFragmentData() {
        // A missing extra gives null, which the check below treats the same as an empty list.
        ArrayList<Mbs8SaleProductEntity.SaleDataBean> saleDataList = getIntent().getParcelableArrayListExtra("saleDataList");

        if (saleDataList != null && saleDataList.size() > 0) {
            // Every non-null entry overwrites the style code, so the last one wins; e.g. codes [A,
            // B] leave B.
            for (int i = 0; i < saleDataList.size(); i++) {
                Mbs8SaleProductEntity.SaleDataBean saleDataBean = saleDataList.get(i);
                if (saleDataBean != null) {
                    mEditBabyBean.getStyleCodeParam = saleDataBean.StyleCode;
                }
            }
        }
    }

    /**
     * Holds the style code that productDetailsRequest sends; it is created with the activity so
     * the extra readers can write into it during initView.
     */
    Mbs8EidtBayBean mEditBabyBean = new Mbs8EidtBayBean();

    private void storageFragmentData() {
        // Runs after saleFragmentData, so any non-null storage entry replaces a code taken from
        // the sale list.
        ArrayList<StorageProductEntity.StorageProductBean> mStorageDataList = this.getIntent().getParcelableArrayListExtra("mStorageDataList");

        if (mStorageDataList != null && mStorageDataList.size() > 0) {
            for (int i = 0; i < mStorageDataList.size(); i++) {
                StorageProductEntity.StorageProductBean storageProductBean = mStorageDataList.get(i);
                if (storageProductBean != null) {
                    mEditBabyBean.getStyleCodeParam = storageProductBean.StyleCode;
                }
            }
        }
    }

    private void babyRecycleActivityData() {
        //获取再循环页面参数
        ArrayList<Parcelable> mRecycleDataList = this.getIntent().getParcelableArrayListExtra("mProductRecycleDataList");
        if (mRecycleDataList != null && mRecycleDataList.size() > 0) {
            for (int i = 0; i < mRecycleDataList.size(); i++) {
            }
        }
    }

    private void initData(ArrayList<Mbs8ImageItem> list) {
        // A new adapter is set even for a null list, so the pager is always reset; only the dot
        // setup is skipped on null.
        mBannerAdapter = new Mbs8EditBabyViewPagerAdapter(this, list);
        mEditBabyViewPager.setAdapter(mBannerAdapter);
        if (list == null) {
            return;
        }
        // getPictureResources and setViewPagerData each only pass the list on, so control ends in
        // addRedDot.
        getPictureResources(list);
    }

    private void getPictureResources(ArrayList<Mbs8ImageItem> list) {
        setViewPagerData(list);
    }

    private void setViewPagerData(ArrayList<Mbs8ImageItem> list) {
        addRedDot(list);
    }

    private void addRedDot(ArrayList<Mbs8ImageItem> list) {
        if (list!=null&&list.size()>0){
            // Starts far into the page range so the user can swipe backwards at once; positions
            // are later reduced modulo the dot count, e.g. 3 pictures start at page 3000 and 3000
            // % 3 = 0 selects the first dot.
            mEditBabyViewPager.setCurrentItem(list.size() * 1000);
            // Clears dots left by an earlier call so repeated setup does not stack rows of dots.
            ll_container.removeAllViews();
            // Sized from mAllDataList rather than the parameter; every call here passes
            // mAllDataList, so the dot count matches the picture count.
            mCircleImageViews = new ImageView[mAllDataList.size()];
            for (int i = 0; i < mAllDataList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_circle_img, null);
                mCircleImageViews[i] = (ImageView) view.findViewById(R.id.img_view_circle);
                // The first dot starts highlighted, matching the start page computed above.
                if (i == 0) {
                    mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
                } else {
                    mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
                }
                ll_container.addView(view);
            }
            // Registered only when there is at least one picture, which keeps the modulo in
            // onPageSelected away from a zero length.
            setViewPagerListener();
        }
    }

    // 装载ImageView的数组
    private ImageView[] mCircleImageViews;

    private void setViewPagerListener() {
        mEditBabyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index back to a dot; e.g. with 3 dots, page 3004 gives 3004 % 3 =
                // 1, the second dot.
                position = position % mCircleImageViews.length;
                // Every dot is reset, so exactly one stays highlighted after each page change.
                for (int i = 0; i < mCircleImageViews.length; i++) {
                    if (i == position) {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_selected);
                    } else {
                        mCircleImageViews[i].setImageResource(R.drawable.icon_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void productDetailsRequest() {
        // Shows a progress dialog; both callbacks below dismiss it, so success and failure alike
        // close it.
        Tools.dialog(this);

        Map<String, String> map = new HashMap<>();

        JSONObject jsonObjArgs = new JSONObject();
        // fastjson's JSONObject is a map, so the catch only covers its unchecked JSONException.
        try {
            jsonObjArgs.put("CusCode", "25177450");
            jsonObjArgs.put("Platform", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Value comes from the intent extras read in initView; when no extra supplied one, it
        // stays as the bean holds it.
        map.put("styleCode", mEditBabyBean.getStyleCodeParam);
        // The args object travels as a JSON string beside the style code.
        map.put("args", jsonObjArgs.toString());

        ProductTradeOrderBusinessManager.getProducDetails(this, map, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Tools.ablishDialog();
                // The parsed entity goes straight to setData, which skips a null result or null
                // data.
                PublishProductDetailsEntity mProductDetailsParserEntity = ProductTradeOrderParser.parserProductDetails(result);
                Mbs8EditBabyActivity.this.setData(mProductDetailsParserEntity);
            }
        });
    }

    /**
     * Copies the main fields and channel name of a details response into the form; nothing changes
     * when the entity or its data is null.
     */
    private void setData(PublishProductDetailsEntity mProductDetailsParserEntity) {
        if (mProductDetailsParserEntity != null) {
            PublishProductDetailsEntity.ProductDetailsBean productDetailsBean = mProductDetailsParserEntity.getData();
            if (productDetailsBean != null) {
                PublishProductDetailsEntity.ProductDetailsBean.MainBean mainBean = productDetailsBean.getMain();
                String styleClassName = mainBean.getStyleClassName();
                String styleCode = mainBean.getStyleCode();
                String shipperCode = mainBean.getShipperCode();
                // Prices are cast to int, dropping any fraction toward zero: 99.9 is shown as
                // "99¥".
                int salePrice = (int) mainBean.getSalePrice();
                int originalPrice = (int) mainBean.getOriginalPrice();
                String seasonName = mainBean.getSeasonName();

                // mCategoryValue and mCategory were bound to the same view id, so this text and a
                // category chosen later share one view.
                mCategoryValue.setText(styleClassName);
                mStyleCode.setText(styleCode);
                mSupplierStyleCode.setText(shipperCode);
                mSalePrice.setText(String.valueOf(salePrice) + "¥");
                mMarketPrice.setText(String.valueOf(originalPrice) + "¥");
                mYearSearsonResutl.setText(seasonName);

                List<PublishProductDetailsEntity.ProductDetailsBean.ChannelsBean> mChannels = productDetailsBean.getChannels();
                if (mChannels != null && mChannels.size() > 0) {
                    // Every non-null channel overwrites the label, so only the last channel's name
                    // stays visible.
                    for (int i = 0; i < mChannels.size(); i++) {
                        PublishProductDetailsEntity.ProductDetailsBean.ChannelsBean channelsBean = mChannels.get(i);
                        if (channelsBean != null) {
                            mTvProductCategory.setText(channelsBean.getChannelName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the attribute definitions of the chosen category; the response replaces the stored
     * list and builds a new adapter, so row positions match mCategoryAttsDataLists.
     */
    private void categoryAttrRequest(Mbs8PublishProductClassify mProductClassifyBean) {
        Tools.dialog(this);

        Map<String, String> map = new HashMap<>();
        String firstCategoryCode = mProductClassifyBean.getCategoryCode();
        map.put("categoryCode", firstCategoryCode);
        ProductTradeOrderBusinessManager.getCategoryCode(this, map, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Tools.ablishDialog();
                // Stored before the adapter is made so onItemClick reads the same list that the
                // rows show.
                mCategoryAttsDataLists = ProductTradeOrderParser.parserCategoryAttsData(result);
                mPublishBabyListAdatepr = new Mbs8CategoryAttributesAdatepr(Mbs8EditBabyActivity.this, mCategoryAttsDataLists);
                mLvPulishBabay.setAdapter(mPublishBabyListAdatepr);
            }
        });
    }

    private void initListener() {
        mIvPublishBabyGoback.setOnClickListener(this);
        mRlLetMu.setOnClickListener(this);
        mRlProdutSpecs.setOnClickListener(this);
        mRlYearSearson.setOnClickListener(this);
        mRlBabyDesc.setOnClickListener(this);
        mSetStorgaeBtn.setOnClickListener(this);
        mIvGetPhoto.setOnClickListener(this);
        mLvPulishBabay.setOnItemClickListener(this);
        mPublishBabyEdit.addTextChangedListener(this);
        mRlProductCategory.setOnClickListener(this);
        // One-shot pre-draw hook that sizes the picture area once the layout exists and
        // ScreenWidth is known.
        mRelativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the resize runs only once; otherwise every draw pass would set
                // the layout params again.
                mRelativeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = mRelativeLayout.getLayoutParams();
                params.width = ScreenWidth;
                // Height is 1.1 times the width, e.g. 1080 px wide gives 1188 px tall.
                params.height = (int) ((params.width * 1.1));
                mRelativeLayout.setLayoutParams(params);
                // Returning true lets the current frame draw with the new size.
                return true;
            }
        });
    }

    /**
     * Category chosen in the category screen; while it is null the photo and specs rows only show
     * a toast.
     */
    private Mbs8PublishProductClassify mProductClassifyBean;
    private TextView mYearSearsonResutl;
    private TextView mMarketPrice;
    private TextView mSalePrice;
    private TextView mTvProductCategory;
    /**
     * Text views of the attribute row last clicked; onActivityResult writes the picked value into
     * them, so each holds the view of the row that opened the picker.
     */
    private TextView mTvSingleContent;
    private TextView mTvMultiContent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbs8_iv_publishbabygoback://返回
                finish();
                break;
            // The photo row and the specs row both open the same specs screen, passing the chosen
            // category.
            case R.id.mbs8_edit_baby_get_photo://选择宝贝照片
                if (mProductClassifyBean != null) {
                    Intent mProductSpecIntent = new Intent(this, Mbs8ProductSpecsActivity_Old.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("productClassifyBean", mProductClassifyBean);
                    mProductSpecIntent.putExtras(bundle);
                    startActivity(mProductSpecIntent);
                } else {
                    ToastUtil.alert(this, getString(R.string.publish_baby_content_toast));
                }
                break;
            case R.id.mbs8_publish_baby_leimu_ral://选择类目
                Intent intent = new Intent(this, PublishProductClassifyActivity.class);
                // The chosen category comes back in onActivityResult under REQUEST_LEIMU_CODE.
                startActivityForResult(intent, REQUEST_LEIMU_CODE);
                break;
            case R.id.mbs8_publish_babay_product_specs://规格
                if (mProductClassifyBean != null) {
                    Intent mProductSpecIntent = new Intent(this, Mbs8ProductSpecsActivity_Old.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("productClassifyBean", mProductClassifyBean);
                    mProductSpecIntent.putExtras(bundle);
                    startActivity(mProductSpecIntent);
                } else {
                    ToastUtil.alert(this, getString(R.string.publish_baby_content_toast));
                }
                break;
            case R.id.mbs8_publish_baby_year_searson_rel://年份季节
                Intent mIntent = new Intent(this, Mbs8PublishYearSeasonActivity.class);
                // The chosen season returns under REQUEST_YEARSEASON_CODE as the "Season" extra.
                startActivityForResult(mIntent, REQUEST_YEARSEASON_CODE);
                break;
            case R.id.mbs8_edit_baby_product_category_rl://商品分类
                Intent mProductCategoryIntent = new Intent(this, Mbs8ProductClassifyManagerActivity.class);
                startActivityForResult(mProductCategoryIntent, REQUEST_PRODUCTCATEGORY_CODE);
                break;
            case R.id.mbs8_re_baby_desc://宝贝描述
                Intent _intent = new Intent(this, Mbs8BabyDescribeActivity.class);
                // No case in onActivityResult handles this code, so a result from the describe
                // screen changes nothing here.
                startActivityForResult(_intent, REQUEST_BABYDESCIBE_CODE);
                break;
            case R.id.mbs8_publish_baby_set_storage_btn:
                // Shows a toast, then editProductRequest sends the product.
                ToastUtil.alert(Mbs8EditBabyActivity.this, "确定");
                editProductRequest();
                break;
        }
    }

    /**
     * Builds a product with one main style, one spec, one color holding one ware, one attribute
     * and one channel, and posts it; the form's fields are not read here.
     */
    private void editProductRequest() {
        Tools.dialog(this);

        Map<String, String> map = new HashMap<String, String>();
        map.put("cusCode", "25177450");
        map.put("platform", String.valueOf(10));
        JSONObject productData = new JSONObject();

        try {
            //主款
            JSONObject product = new JSONObject();
            product.put("StyleType", 1);
            product.put("StyleName", "api发布商品测试3");
            product.put("StyleClassCode", "0139");
            product.put("SalePrice", 99);
            product.put("HangCardPrice", 119);
            product.put("SeasonCode", "2017-02");
            // Main holds the style fields; the arrays added below hold specs, colors with their
            // wares and images, attribute values and channel codes.
            productData.put("Main", product);

            JSONArray specArray = new JSONArray();
            JSONObject spec1 = new JSONObject();

            spec1.put("SpeName", "34A");
            spec1.put("SpecCode", "");
            specArray.put(spec1);
            productData.put("Specs", specArray);

            //颜色
            JSONArray colorArray = new JSONArray();
            JSONObject color1 = new JSONObject();
            color1.put("ColorName", "红色");
            color1.put("ColorCode", "");

            JSONArray wareArray = new JSONArray();
            JSONObject ware1 = new JSONObject();
            // Uses the same spec name as the Specs entry above, pairing this barcode with that
            // spec.
            ware1.put("SpecName", "34A");
            ware1.put("BarCode", "20170601001");
            wareArray.put(ware1);
            color1.put("Wares", wareArray);

            JSONArray picUrlArray = new JSONArray();
            picUrlArray.put("");
            color1.put(" ColorImages", picUrlArray);
            colorArray.put(color1);
            productData.put("Colors", colorArray);

            //属性
            JSONArray attrArray = new JSONArray();
            JSONObject attrValues = new JSONObject();
            attrValues.put("AttrName", "款型");
            attrValues.put("AttrType", 1);
            attrValues.put("AttrValueCode", "0001011");
            attrValues.put("AttrValue", "基础文胸");
            attrArray.put(attrValues);
            productData.put("Attrs", attrArray);

            //渠道信息
            JSONArray channelArray = new JSONArray();
            JSONObject channelCode = new JSONObject();
            channelCode.put("ChannelCode", "1310401");
            channelArray.put(channelCode);
            productData.put("Channels", channelArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole object is sent as one JSON string under styleInfo; if a put threw, whatever
        // was added before it is still sent.
        map.put("styleInfo", productData.toString());
        ProductTradeOrderBusinessManager.editProduct(this, map, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Success only closes the dialog; the response body is not read.
                Tools.ablishDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves the form as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LEIMU_CODE://获取类目信息
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        // Storing the bean enables the photo and specs rows, and the call below
                        // starts the attribute request for this category.
                        mProductClassifyBean = extras.getParcelable("productClassifyBean");
                        if (mProductClassifyBean != null) {
                            mCategory.setText(mProductClassifyBean.getCategoryName());
                            setRequestCategoryParms(mProductClassifyBean);
                        }
                    }
                    break;
                case REQUEST_YEARSEASON_CODE://选择年份季节
                    if (data != null) {
                        String SeasonCode = data.getStringExtra("Season");
                        // The returned string is shown as it is; no lookup is done.
                        mYearSearsonResutl.setText(SeasonCode);
                    }
                    break;
                case REQUEST_PRODUCTCATEGORY_CODE://选择商品分类
                    if (data != null) {
                        ArrayList<ProductClassifyChildBean> mChildChannel = data.getParcelableArrayListExtra("mChildChannel");
                        if (mChildChannel != null && mChildChannel.size() > 0) {
                            // As with channels in setData, the last non-null child's name is the
                            // one left visible.
                            for (int i = 0; i < mChildChannel.size(); i++) {
                                ProductClassifyChildBean productClassifyChildBean = mChildChannel.get(i);
                                if (productClassifyChildBean != null) {
                                    mTvProductCategory.setText(productClassifyChildBean.WebChannelName);
                                }
                            }
                        }

                    }
                    break;
                case EDIT_SINGLE_SELECT://单选返回的数据
                    if (data != null && data.getExtras() != null) {
                        Bundle singleBundle = data.getExtras();
                        CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean attrValuesBean = singleBundle.getParcelable("attrValuesBean");
                        // Null unless a single-choice row was clicked first; the value then goes
                        // into that row's text view and the list is refreshed.
                        if (mTvSingleContent != null) {
                            mTvSingleContent.setText(attrValuesBean.getAttrValue());
                            mPublishBabyListAdatepr.notifyDataSetChanged();
                        }
                    }
                    break;
                case EDIT_MULTI_SELECT://多选返回的数据
                    if (data != null) {
                        ArrayList<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> mMultiValueList = data.getParcelableArrayListExtra("mMultiValueList");
                        if (mMultiValueList != null && mMultiValueList.size() > 0) {
                            // 最多显示前三个选中值
                            StringBuilder multiText = new StringBuilder();
                            // Joins at most three values and always appends "...", e.g. [A, B, C,
                            // D] gives "A,B,C..." and [A] gives "A...".
                            for (int i = 0; i < mMultiValueList.size() && i < 3; i++) {
                                if (i > 0) {
                                    multiText.append(",");
                                }
                                multiText.append(mMultiValueList.get(i).getAttrValue());
                            }
                            // Writes into the row view captured in onItemClick before the
                            // multi-choice picker opened.
                            mTvMultiContent.setText(multiText + "...");
                            mPublishBabyListAdatepr.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 根据类目code，请求属性
     *
     * @param mProductClassifyBean
     */
    private void setRequestCategoryParms(Mbs8PublishProductClassify mProductClassifyBean) {
        // A null bean sends no attribute request.
        if (mProductClassifyBean != null) {
            categoryAttrRequest(mProductClassifyBean);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int attrType;
        if (mCategoryAttsDataLists != null && mCategoryAttsDataLists.size() > 0) {
            // The row position is used as an index into mCategoryAttsDataLists, which assumes the
            // rows show that list in order.
            attrType = mCategoryAttsDataLists.get(position).getAttrType();
            if (attrType == 1) {
                // Kept so the single-choice result can be written into this row.
                mTvSingleContent = (TextView) view.findViewById(R.id.mbs8_publish_baby_choice_iv);
                List<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> singleDataList = mCategoryAttsDataLists.get(position).getAttrValues();
                if (singleDataList != null && singleDataList.size() > 0) {
                    Intent SingleIntent = new Intent(this, Mbs8SingleChoicesActivity.class);
                    // The cast needs the values list to be an ArrayList at runtime; any other List
                    // type would throw ClassCastException here.
                    SingleIntent.putParcelableArrayListExtra("singleAttrValues", (ArrayList<? extends Parcelable>) singleDataList);
                    startActivityForResult(SingleIntent, EDIT_SINGLE_SELECT);
                }
            } else if (attrType == 2) {
                // Kept so the multi-choice summary can be written into this row.
                mTvMultiContent = (TextView) view.findViewById(R.id.mbs8_publish_baby_choice_iv);
                List<CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean> multiDataList = mCategoryAttsDataLists.get(position).getAttrValues();
                if (multiDataList != null && multiDataList.size() > 0) {
                    Intent MultiIntent = new Intent(this, Mbs8MultiChoicesActivity.class);
                    MultiIntent.putParcelableArrayListExtra("multiAttrValues", (ArrayList<? extends Parcelable>) multiDataList);
                    startActivityForResult(MultiIntent, EDIT_MULTI_SELECT);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the edit box's current text, which already includes the change; e.g. 12
        // characters show "12/60".
        String temp = mPublishBabyEdit.getText().toString();
        int tempSelection = temp.length();
        mTvNum.setText(tempSelection + "/" + MAX_LENGTH);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
