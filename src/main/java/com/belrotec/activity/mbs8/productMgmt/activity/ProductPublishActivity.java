/*
 * Android screen that creates a new product or edits an existing one by building a single
 * ProductBean and sending it to the server as JSON. The two static launchers start it in create
 * mode, or in edit mode with a style code. In edit mode it loads the product details, copies them
 * into the bean and the widgets, then loads the category's attribute definitions and builds one
 * row per attribute. As the user works, text watchers, selection dialogs and results from child
 * screens (category, channel, color/spec, description) write into mProductBean. The buttons submit
 * the bean as an edit or a publish request, and each network call shows a progress dialog that its
 * callback dismisses.
 */
package com.belrotec.activity.mbs8.productMgmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ProductPublishBusinessManage;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8ProductPublishParse;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ProductClassifyChoseActivity;
import com.belrotec.activity.mbs8.Mbs8BabyManageActivity;
import com.belrotec.activity.mbs8.Mbs8ProductDescriptionActivity;
import com.belrotec.activity.mbs8.Mbs8ProductSpecsActivity;
import com.belrotec.activity.mbs8.PublishProductClassifyActivity;
import com.belrotec.activity.mbs8.productMgmt.adapter.ShowAttrsBAdapter;
import com.belrotec.activity.mbs8.productMgmt.ui.MoreSelectListViewDialog;
import com.belrotec.android.entity.mbs8.CategoryAttrsEntity;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.android.entity.mbs8.ProductBean;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.ProductDetailBean;
import com.belrotec.android.entity.mbs8.StyleSeasonEntity;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ListDialogModel;
import com.belrotec.ui.Mbs8ListViewDialog;
import com.belrotec.ui.Mbs8PicBanner;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布宝贝
 *
 */
public class ProductPublishActivity extends BaseFragmentActivity {

    private static final String IsPublish = "IsPublish";

    private static final String CurrentPage = "CurrentPage";

    /**
     * 发布
     *
     * @param activity
     */
    public static void launche(Activity activity) {
        // Starts in create mode with request code 257; there are no extras, so initData reads
        // Is_ProductEdit as false.
        Intent intent = new Intent(activity, ProductPublishActivity.class);
        activity.startActivityForResult(intent, 257);
    }

    /**
     * styleCode：编辑
     *
     * @param activity
     * @param styleCode 款式编号
     */
    public static void launche(Activity activity, String styleCode) {
        // A null or empty style code shows a toast and starts nothing, because edit mode needs the
        // code to request the product details.
        if (styleCode == null || "".equals(styleCode)) {
            Toast.makeText(activity, "获取款式编号失败，请稍后重试~~", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(activity, ProductPublishActivity.class);
        // initData reads both extras back; request code 258 lets the caller tell an edit result
        // from a create result (257).
        intent.putExtra("StyleCode", styleCode);
        intent.putExtra("Is_ProductEdit", true);
        activity.startActivityForResult(intent, 258);
    }

    /**
     * The watchers on these inputs write straight into mProductBean.Main as the user types.
     */
    private EditText et_StyleName, et_SupplierStyleCode, et_SalePrice, et_HangCardPrice;

    /**
     * Banner showing up to six color images collected by parseProductColorSpecs; tapping it opens
     * the color/spec screen, or the category picker when no category is set.
     */
    private Mbs8PicBanner vp_ProductImage;

    private ImageView iv_SpecsColors;
    private List<Mbs8ListDialogModel> mListDialogModelList = new ArrayList<>();

    private TextView tv_title, tv_btn, tv_StyleNameCount;
    private TextView tv_StyleClassCode, tv_SpecsColors, tv_SeasonCode, tv_Channel, tv_Describe;
    private TextView mTv_showAttrValue;
    private LinearLayout ll_AttrsContainer;
    private LinearLayout ll_Describe;
    private LinearLayout ll_PublishProductBtn;
    private Button btn_EditProductConfirm;
    private Button btn_into_warehouse;
    private Button btn_immediate_publish;

    private View iv_goback;
    private LayoutInflater mLayoutInflater;
    private boolean isProductEdit;// 是否是产品编辑
    /**
     * Stays null until a category is chosen or loaded from details; onClick checks for null to
     * block the color/spec screen.
     */
    private String mStyleClassCode;// 记录产品类目编号
    private String mStyleCode;// 产品款式编号
    /**
     * Attribute definitions from the last category response; index i matches row i in
     * ll_AttrsContainer.
     */
    private List<CategoryAttrsEntity> mCategoryAttrsList;
    /**
     * Reassigned each time a selection dialog is built, so a dialog's click handler refreshes
     * whichever adapter was created last.
     */
    private ShowAttrsBAdapter mShowStyleAdapter; // 属性
    private final int TextBeforeType = 1;
    private final int ImageBeforeType = 2;
    /**
     * The single model that every input, dialog and child-screen result writes into, and that
     * editProduct and productPublish serialize.
     */
    private ProductBean mProductBean;
    /**
     * 产品属性信息集合
     */
    private List<ProductBean.AttrsBean> mAttrsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_publish_product);

        // Order matters: initTitleBar and initView look up the widgets that initData later fills
        // and shows or hides.
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        vp_ProductImage = (Mbs8PicBanner) findById(R.id.vp_ProductImage);
        vp_ProductImage.setOnClickListener(onClick);

        iv_SpecsColors = (ImageView) findById(R.id.iv_SpecsColors);
        iv_SpecsColors.setOnClickListener(onClick);

        et_StyleName = (EditText) findById(R.id.et_StyleName);
        // Lets the name wrap onto at most two lines instead of scrolling sideways.
        et_StyleName.setHorizontallyScrolling(false);
        et_StyleName.setMaxLines(2);
        // textWatcher keeps the length counter and mProductBean.Main.StyleName in step with this
        // field.
        et_StyleName.addTextChangedListener(textWatcher);
        tv_StyleNameCount = (TextView) findById(R.id.tv_StyleNameCount);

        tv_StyleClassCode = (TextView) findById(R.id.tv_StyleClassCode);
        tv_StyleClassCode.setOnClickListener(onClick);

        initEditText();

        tv_SpecsColors = (TextView) findById(R.id.tv_SpecsColors);
        tv_SpecsColors.setOnClickListener(onClick);

        tv_SeasonCode = (TextView) findById(R.id.tv_SeasonCode);
        tv_SeasonCode.setOnClickListener(onClick);

        tv_Channel = (TextView) findById(R.id.tv_Channel);
        tv_Channel.setOnClickListener(onClick);

        ll_Describe = (LinearLayout) findById(R.id.ll_Describe);
        tv_Describe = (TextView) findById(R.id.tv_Describe);
        tv_Describe.setOnClickListener(onClick);

        ll_PublishProductBtn = (LinearLayout) findById(R.id.ll_PublishProductBtn);
        btn_EditProductConfirm = (Button) findById(R.id.btn_EditProductConfirm);
        btn_EditProductConfirm.setOnClickListener(onClick);

        btn_into_warehouse = (Button) findById(R.id.btn_into_warehouse);
        btn_into_warehouse.setOnClickListener(onClick);

        btn_immediate_publish = (Button) findById(R.id.btn_immediate_publish);
        btn_immediate_publish.setOnClickListener(onClick);

        initAttrsContainer();
    }

    private void initEditText() {
        et_SupplierStyleCode = (EditText) findById(R.id.et_SupplierStyleCode);
        et_SalePrice = (EditText) findById(R.id.et_SalePrice);
        et_HangCardPrice = (EditText) findById(R.id.et_HangCardPrice);

        // All three fields share one watcher factory; the watcher picks which bean field to set
        // from the focused view.
        setTextWatcher(et_SupplierStyleCode);
        setTextWatcher(et_SalePrice);
        setTextWatcher(et_HangCardPrice);
    }

    /**
     * 在多个输入框中自动更新数据
     *
     * @param et
     */
    private void setTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's full text rather than the Editable, so the same value is used
                // whichever edit triggered the call.
                String trim = et.getText().toString();
                // A lone "." becomes empty, so a price field then falls back to "0.0" below
                // instead of parsing ".".
                if (".".equals(trim)) {

                    trim = trim.replaceFirst(".", "");
                }

                // The bean field is chosen by the focused view, not by et; with no focus the id is
                // -1, no case matches and nothing is written.
                final int id = getCurrentFocus() == null ? -1 : getCurrentFocus().getId();
                switch (id) {
                    case R.id.et_SupplierStyleCode:
                        mProductBean.Main.SupplierStyleCode = trim;
                        break;

                    case R.id.et_SalePrice:
                        // An empty price is stored as 0.0, so clearing the field sets SalePrice to
                        // 0.0.
                        trim = "".equals(trim) ? "0.0" : trim;
                        mProductBean.Main.SalePrice = Double.parseDouble(trim);
                        break;

                    case R.id.et_HangCardPrice:
                        trim = "".equals(trim) ? "0.0" : trim;
                        mProductBean.Main.HangCardPrice = Double.parseDouble(trim);
                        break;
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Used only for the counter text; this watcher does not limit the length. Typing "Summer
        // dress" shows "12/30".
        String MAX_LENGTH = "30";

        @Override
        public void onTextChanged(CharSequence str, int arg1, int arg2, int start) {
            String cur = et_StyleName.getText().toString();
            tv_StyleNameCount.setText(cur.length() + "/" + MAX_LENGTH);

            // Needs mProductBean to exist; initData creates it before the user can type. setText
            // in initMainBean also triggers this and writes the loaded name back.
            mProductBean.Main.StyleName = cur;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }
    };

    private void initData() {
        // Creates the bean once; DesSortType starts at 1 and is replaced by the server value in
        // edit mode.
        if (mProductBean == null) {
            mProductBean = ProductBean.newInstance();
            mProductBean.DesSortType = 1;
        }

        Intent intent = getIntent();

        // 是否是编辑操作 Is_ProductEdit
        isProductEdit = intent.getBooleanExtra("Is_ProductEdit", false);
        // initTitleBar ran while this flag was still false, so the edit title is applied here.
        if (isProductEdit) {
            tv_title.setText("编辑宝贝");
            // 款式编号
            mStyleCode = intent.getStringExtra("StyleCode");
            // Disables the category picker while editing; the category comes from the loaded
            // details instead.
            tv_StyleClassCode.setEnabled(false);
            // Asynchronous: the fields are filled later, in mProductDetailDataCallBack.
            loadProductDetailData();// 加载产品详情信息
        }

        // Edit mode shows a single confirm button; create mode shows the store and publish
        // buttons.
        if (isProductEdit) {
            btn_EditProductConfirm.setVisibility(View.VISIBLE);
            ll_PublishProductBtn.setVisibility(View.GONE);

        } else {
            ll_PublishProductBtn.setVisibility(View.VISIBLE);
            btn_EditProductConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 加载产品详情数据
     */
    private void loadProductDetailData() {
        // The progress dialog is dismissed in both branches of mProductDetailDataCallBack.
        Tools.dialog(this, true);
        JSONObject json = new JSONObject();
        JSONObject jsonArgs = new JSONObject();
        jsonArgs.put("CusCode", Tools.getCuscode(this));
        // The request nests CusCode and Platform "11" under Args, next to StyleCode at the top
        // level.
        jsonArgs.put("Platform", "11");
        json.put("StyleCode", mStyleCode);
        json.put("Args", jsonArgs);

        Mbs8ProductPublishBusinessManage.getProductDetail(this, json.toString(), mProductDetailDataCallBack);
    }

    /**
     * Delay in milliseconds (1000, one second) before the category picker opens after the
     * missing-category alert.
     */
    private final long Time_Out = 1000;
    private FinalAjaxCallBack mProductDetailDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("devuser", t + "..." + errorNo + "..." + strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("devuser", t);

            // A null parse result leaves the screen as created, with empty fields.
            ProductDetailBean detailBean = Mbs8ProductPublishParse.parseProductDetail(ProductPublishActivity.this, t);
            LogUtils.e("devuser", detailBean + "");
            if (detailBean != null) {
                initProductBean(detailBean);
            }
        }
    };


    /**
     * 初始化产品基本信息
     *
     * @param detailBean
     */
    private void initProductBean(ProductDetailBean detailBean) {
        mProductBean.DesSortType = detailBean.DesSortType;
        mProductBean.StyleType = detailBean.StyleType;

        // Must run before initMainBean: initMainBean starts the category attribute request, and
        // its callback matches rows against the mAttrsList filled here.
        initAttrsBean(detailBean);// 产品属性信息初始化

        initMainBean(detailBean);
        initDescribeBean(detailBean);
        initChannelsBean(detailBean);// 渠道属性初始化
        initSpecsBean(detailBean);
        initColorsBean(detailBean);// 颜色尺码初始化
    }

    /**
     * 产品属性信息初始化
     *
     * @param detailBean
     */
    private void initAttrsBean(ProductDetailBean detailBean) {
        // With no attributes in the detail, mAttrsList stays as it is and the edit rows start
        // without saved values.
        if (detailBean == null || detailBean.Attrs == null || detailBean.Attrs.isEmpty())
            return;

        List<ProductDetailBean.AttrsBean> attrsBeanList = detailBean.Attrs;
        for (int i = 0; i < attrsBeanList.size(); i++) {
            ProductDetailBean.AttrsBean attrsBean = attrsBeanList.get(i);
            // Each detail attribute is copied into a ProductBean type, with a new AttrValues list
            // built only when the detail has values.
            ProductBean.AttrsBean ab = new ProductBean.AttrsBean();
            ab.AttrName = attrsBean.AttrName;
            ab.AttrCode = attrsBean.AttrCode;
            ab.AttrValue = attrsBean.AttrValue;
            ab.AttrType = attrsBean.AttrType;
            ab.IsRequired = attrsBean.IsRequired;

            List<ProductDetailBean.AttrsBean.AttrValuesBean> attrValuesList = attrsBean.AttrValues;
            if (attrValuesList != null && !attrValuesList.isEmpty()) {
                ab.AttrValues = new ArrayList<ProductBean.AttrsBean.AttrValuesBean>();
                for (int j = 0, size = attrValuesList.size(); j < size; j++) {
                    ProductDetailBean.AttrsBean.AttrValuesBean attrValuesBean = attrValuesList.get(j);
                    ProductBean.AttrsBean.AttrValuesBean avb = new ProductBean.AttrsBean.AttrValuesBean();
                    avb.AttrValue = attrValuesBean.AttrValue;
                    avb.AttrValueCode = attrValuesBean.AttrValueCode;
                    ab.AttrValues.add(avb);
                }
            }
            // Entries are appended in the server's order, one per detail attribute.
            mAttrsList.add(ab);
        }
    }

    /**
     * 初始化基本信息数据
     *
     * @param detailBean
     */
    private void initMainBean(ProductDetailBean detailBean) {
        // Without Main nothing is copied and no category attributes are loaded.
        if (detailBean.Main == null)
            return;

        ProductDetailBean.MainBean mb = detailBean.Main;
        ProductBean.MainBean mbb = mProductBean.Main;
        mbb.StyleName = mb.StyleName;
        mbb.StyleClassCode = mb.StyleClassCode;
        mbb.StyleCode = mb.StyleCode;
        mbb.SupplierStyleCode = mb.SupplierStyleCode;
        mbb.SalePrice = mb.SalePrice;
        mbb.HangCardPrice = mb.HangCardPrice;
        mbb.SeasonCode = mb.SeasonCode;

        // setText fires the field watchers: the name watcher writes the same StyleName back, and
        // the code/price watcher writes only into the focused field.
        et_StyleName.setText(mb.StyleName);
        tv_StyleClassCode.setText(mb.StyleClassName);
        et_SupplierStyleCode.setText(mb.SupplierStyleCode);
        et_SalePrice.setText("" + mb.SalePrice);
        et_HangCardPrice.setText("" + mb.HangCardPrice);
        tv_SeasonCode.setText(mb.SeasonName);

        mStyleClassCode = mb.StyleClassCode;
        // Attribute rows are requested only when the product has a non-empty category code.
        if (mStyleClassCode != null && !"".equals(mStyleClassCode)) {
            loadCategoryAttrsData();// 加载类目属性信息
        }
    }

    /**
     * 初始化产品描述数据
     *
     * @param detailBean
     */
    private void initDescribeBean(ProductDetailBean detailBean) {
        // When IsPcEditDes is set, the description row is hidden and no description data is copied
        // into the bean.
        if (detailBean.IsPcEditDes) {
            ll_Describe.setVisibility(View.GONE);
            return;
        }

        mProductBean.Describe = detailBean.Describe;
        List<String> describeImages = detailBean.DescribeImages;
        // Empty image URLs are skipped; a non-empty list marks the row as filled.
        if (describeImages != null && !describeImages.isEmpty()) {
            tv_Describe.setText(getString(R.string.mbs8_input_finish_hint));

            for (int i = 0, size = describeImages.size(); i < size; i++) {
                String imageUrl = describeImages.get(i);
                if (!"".equals(imageUrl)) {
                    mProductBean.DescribeImages.add(imageUrl);
                }
            }
        }

        // Text alone also marks the row filled, so either text or images is enough.
        if (detailBean.Describe != null && !"".equals(detailBean.Describe)) {
            tv_Describe.setText(getString(R.string.mbs8_input_finish_hint));
        }

    }

    /**
     * 初始化 产品渠道信息数据
     *
     * @param detailBean
     */
    private void initChannelsBean(ProductDetailBean detailBean) {
        List<ProductDetailBean.ChannelsBean> channelsList = detailBean.Channels;
        if (channelsList == null || channelsList.isEmpty())
            return;

        int size = channelsList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            ProductDetailBean.ChannelsBean channelsBean = channelsList.get(i);

            ProductBean.ChannelsBean cb = new ProductBean.ChannelsBean();
            cb.ChannelName = channelsBean.ChannelName;
            cb.ChannelCode = channelsBean.ChannelCode;
            // Channels are appended to the bean's existing channel list, with both name and code
            // copied.
            mProductBean.Channels.add(cb);

            sb.append(channelsBean.ChannelName + ",");
        }

        // Each name is followed by a comma and the last comma is cut: "A" and "B" build "A,B," and
        // show as "A,B".
        tv_Channel.setText(sb.substring(0, sb.length() - 1));
    }

    /**
     * 初始化 产品规格信息数据
     *
     * @param detailBean
     */
    private void initSpecsBean(ProductDetailBean detailBean) {
        List<ProductDetailBean.SpecsBean> specsList = detailBean.Specs;
        if (specsList == null || specsList.isEmpty())
            return;

        int size = specsList.size();
        for (int i = 0; i < size; i++) {
            ProductDetailBean.SpecsBean specsBean = specsList.get(i);

            // Only the name and code are copied for each spec.
            ProductBean.SpecsBean sb = new ProductBean.SpecsBean();
            sb.SpecName = specsBean.SpecName;
            sb.SpecCode = specsBean.SpecCode;
            mProductBean.Specs.add(sb);
        }
    }

    /**
     * 初始化产品颜色尺码信息数据
     *
     * @param detailBean
     */
    private void initColorsBean(ProductDetailBean detailBean) {
        List<ProductDetailBean.ColorsBean> colorsList = detailBean.Colors;
        if (colorsList == null || colorsList.isEmpty())
            return;

        // Any color marks the color/spec row as filled.
        tv_SpecsColors.setText(getString(R.string.mbs8_input_finish_hint));

        int size = colorsList.size();
        for (int i = 0; i < size; i++) {
            ProductDetailBean.ColorsBean cb = colorsList.get(i);

            ProductBean.ColorsBean cbb = new ProductBean.ColorsBean();
            cbb.ColorName = cb.ColorName;
            cbb.ColorCode = cb.ColorCode;
            cbb.Sort = cb.Sort;
            // Assigns the same list object as the detail bean; the images are not copied one by
            // one.
            cbb.ColorImages = cb.ColorImages;// 颜色图

            List<ProductDetailBean.ColorsBean.WaresBean> waresList = cb.Wares;
            if (waresList != null && !waresList.isEmpty()) {
                cbb.Wares = new ArrayList<>();
                for (int j = 0, length = waresList.size(); j < length; j++) {
                    ProductDetailBean.ColorsBean.WaresBean wares = waresList.get(j);
                    ProductBean.ColorsBean.WaresBean wb = new ProductBean.ColorsBean.WaresBean();
                    wb.BarCode = wares.BarCode;
                    wb.WareCode = wares.WareCode;
                    wb.SpecName = wares.SpecName;
                    wb.StockCount = wares.StockCount;
                    wb.TaxRate = wares.TaxRate;
                    cbb.Wares.add(wb);
                }
            }
            mProductBean.Colors.add(cbb);
        }

        // Points mProductBean.Colors and Specs at these lists and fills the image banner from
        // them.
        parseProductColorSpecs(mProductBean);// 设置产品图片
    }

    private void initAttrsContainer() {
        ll_AttrsContainer = (LinearLayout) findById(R.id.ll_AttrsContainer);
        // The inflater is reused for every attribute row built in addCategoryAttrsListView.
        mLayoutInflater = LayoutInflater.from(this);
    }

    /**
     * 加载类目属性数据
     */
    private void loadCategoryAttrsData() {
        Tools.dialog(this, true);
        JSONObject json = new JSONObject();
        // Reads mStyleClassCode, so callers set it before calling.
        json.put("CategoryCode", mStyleClassCode);
        Mbs8ProductPublishBusinessManage.getCategoryAttrs(this, json.toString(), mCategoryAttrsDataCallBack);
    }

    private FinalAjaxCallBack mCategoryAttrsDataCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();

            // Old rows are cleared first, so choosing another category replaces the rows instead
            // of adding to them.
            ll_AttrsContainer.removeAllViews();

            List<CategoryAttrsEntity> attrsList = Mbs8ProductPublishParse.parseCategoryAttrs(ProductPublishActivity.this,
                    t);
            // With no attributes, a new product's Attrs is emptied so no values from an earlier
            // category are sent; in edit mode the list is kept.
            if (attrsList == null || attrsList.isEmpty()) {
                if (!isProductEdit) {
                    mProductBean.Attrs = new ArrayList<>();
                }
                return;
            }

            // Kept for addCategoryAttrsListView, which builds the rows from this field.
            mCategoryAttrsList = attrsList;

            addCategoryAttrsListView();
        }
    };

    private void addCategoryAttrsListView() {
        int size = mCategoryAttrsList.size();
        // For a new product Attrs is rebuilt so that entry i matches category attribute i; the row
        // handlers then write to Attrs.get(i).
        if (!isProductEdit) {
            mProductBean.Attrs = new ArrayList<>();
        }

        for (int i = 0; i < size; i++) {
            CategoryAttrsEntity cae = mCategoryAttrsList.get(i);

            View attrsListView = null;

            // 设置Attrs
            ProductBean.AttrsBean ab = new ProductBean.AttrsBean();
            // In edit mode the entry comes from the saved values when they exist, so the row can
            // show them.
            if (isProductEdit) {
                initProductEditAttrItem(cae, ab, i);
            } else {
                ab.AttrName = cae.AttrName;
                ab.AttrCode = cae.AttrCode;
                ab.AttrType = cae.AttrType;
                ab.IsRequired = cae.IsRequired;

                mProductBean.Attrs.add(ab);
            }

            // Types 1 and 2 share one layout and differ only in the dialog the row opens; type 3
            // gets a text input. Any other type gets no row but still has its Attrs entry.
            switch (cae.AttrType) {

                case 1:// 单属性选择
                    attrsListView = mLayoutInflater.inflate(R.layout.mbs8_category_attr_select_style_item, null);
                    initOneSelectView(attrsListView, i, cae);
                    break;

                case 2:// 多属性选择
                    attrsListView = mLayoutInflater.inflate(R.layout.mbs8_category_attr_select_style_item, null);
                    initMoreSelectView(attrsListView, i, cae);
                    break;

                case 3:// 输入型

                    attrsListView = mLayoutInflater.inflate(R.layout.mbs8_category_attr_input_style_item, null);
                    initEditView(attrsListView, i, cae);
                    break;
            }

            if (attrsListView != null)
                ll_AttrsContainer.addView(attrsListView);
        }
    }

    /**
     * 初始化产品编辑详情属性项目数据
     *
     * @param position 属性位置
     */
    private void initProductEditAttrItem(CategoryAttrsEntity cae, ProductBean.AttrsBean ab, int position) {
        String AttrCode = cae.AttrCode;
        ProductBean.AttrsBean attrsBean = null;

        boolean found = false;
        // Linear search by AttrCode; the first saved attribute with the same code is reused as it
        // is, keeping its values.
        for (int i = 0, size = mAttrsList.size(); i < size; i++) {
            attrsBean = mAttrsList.get(i);
            if (AttrCode.equals(attrsBean.AttrCode)) {
                found = true;
                break;
            }
        }

        if (found) {
            mProductBean.Attrs.add(attrsBean);
        } else {
            ab.AttrName = cae.AttrName;
            ab.AttrCode = AttrCode;
            ab.AttrType = cae.AttrType;
            ab.IsRequired = cae.IsRequired;
            mProductBean.Attrs.add(ab);
        }
    }

    /**
     * 填充单选类型产品属性项目
     *
     * @param attrsListView 属性项目
     * @param position      属性位置
     * @param cae           属性数据
     */
    private void initOneSelectView(View attrsListView, final int position, final CategoryAttrsEntity cae) {
        TextView tv_AttrName = (TextView) attrsListView.findViewById(R.id.tv_select_AttrName);
        final String AttrCode = cae.AttrCode;
        tv_AttrName.setText(cae.AttrName);
        final TextView tv_oneSelect = (TextView) attrsListView.findViewById(R.id.tv_select);
        // The dialog writes its choice into Attrs at this row's position.
        tv_oneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOneShowAttrs(cae, position, tv_oneSelect);
            }
        });

        // Edit mode shows the saved values on the row.
        if (isProductEdit) {
            initAttrValues(AttrCode, tv_oneSelect);
        }
    }

    /**
     * 设置产品属性列表
     *
     * @param AttrCode    属性编号
     * @param tv_oneSelect
     */
    private void initAttrValues(String AttrCode, TextView tv_oneSelect) {
        // Scans Attrs for entries with this code; a match with no values ends the scan and leaves
        // the row text as it is.
        List<ProductBean.AttrsBean> attrsList = mProductBean.Attrs;
        for (int i = 0; i < attrsList.size(); i++) {
            ProductBean.AttrsBean attrsBean = attrsList.get(i);
            String attrsBeanAttrCode = attrsBean.AttrCode;
            if (AttrCode.equals(attrsBeanAttrCode)) {
                List<ProductBean.AttrsBean.AttrValuesBean> attrValuesList = attrsBean.AttrValues;
                if (attrValuesList == null || attrValuesList.isEmpty())
                    return;

                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < attrValuesList.size(); j++) {
                    ProductBean.AttrsBean.AttrValuesBean attrValuesBean = attrValuesList.get(j);
                    // Values are joined with commas and the last comma removed: "Cotton" and
                    // "Linen" show as "Cotton,Linen".
                    sb.append(attrValuesBean.AttrValue + ",");
                }
                tv_oneSelect.setText(sb.substring(0, sb.length() - 1));
            }
        }
    }

    /**
     * 填充多选类型产品属性项目
     *
     * @param attrsListView 属性项目
     * @param position      属性位置
     * @param cae           属性数据
     */
    private void initMoreSelectView(View attrsListView, final int position, final CategoryAttrsEntity cae) {
        TextView tv_AttrName = (TextView) attrsListView.findViewById(R.id.tv_select_AttrName);
        final String AttrCode = cae.AttrCode;
        tv_AttrName.setText(cae.AttrName);
        final TextView tv_moreSelect = (TextView) attrsListView.findViewById(R.id.tv_select);
        tv_moreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMoreShowAttrs(cae, position, tv_moreSelect);
            }
        });

        if (isProductEdit) {
            initAttrValues(AttrCode, tv_moreSelect);
        }
    }

    /**
     * 填充编辑类型产品属性项目
     *
     * @param attrsListView 属性项目
     * @param position      属性位置
     * @param cae           属性数据
     */
    private void initEditView(View attrsListView, final int position, final CategoryAttrsEntity cae) {
        TextView tv_AttrName = (TextView) attrsListView.findViewById(R.id.tv_input_AttrName);
        final String AttrCode = cae.AttrCode;
        tv_AttrName.setText(cae.AttrName);
        final EditText et_input = (EditText) attrsListView.findViewById(R.id.et_input);
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the whole text as this attribute's AttrValue, at the index the
                // row was built with.
                String text = et_input.getText().toString();
                mProductBean.Attrs.get(position).AttrValue = text;
            }
        });

        // Fills in the saved text; the watcher is already attached, so setText also writes the
        // text back into Attrs at this position.
        if (isProductEdit) {
            List<ProductBean.AttrsBean> attrsList = mProductBean.Attrs;
            for (int i = 0; i < attrsList.size(); i++) {
                ProductBean.AttrsBean attrsBean = attrsList.get(i);
                String attrsBeanAttrCode = attrsBean.AttrCode;
                String attrValue = attrsBean.AttrValue;
                // Missing or empty saved text leaves the input blank.
                if (AttrCode.equals(attrsBeanAttrCode) && (attrValue != null && !"".equals(attrValue))) {
                    et_input.setText(attrValue);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Category picker result: updates the label and the bean's StyleClassCode, then
                // reloads the attribute rows for the new category.
                case 36:// 类目选择
                    if (data != null && data.getExtras() != null
                            && data.getExtras().getParcelable("productClassifyBean") != null) {

                        Mbs8PublishProductClassify pc = (Mbs8PublishProductClassify) data.getExtras()
                                .getParcelable("productClassifyBean");
                        tv_StyleClassCode.setText(pc.getCategoryName());
                        mStyleClassCode = pc.getCategoryCode();
                        mProductBean.Main.StyleClassCode = mStyleClassCode;

                        loadCategoryAttrsData();// 加载类目属性信息
                    }
                    break;

                case 42:// 渠道选择

                    // Channel picker result: only a non-empty selection replaces the bean's
                    // channels; an empty one keeps the old list.
                    if (data != null && data
                            .<ProductClassifyChildBean>getParcelableArrayListExtra("mSelectedList") != null && !data
                            .getParcelableArrayListExtra("mSelectedList").isEmpty()) {
                        ArrayList<ProductClassifyChildBean> mSelectedList = data
                                .<ProductClassifyChildBean>getParcelableArrayListExtra("mSelectedList");

                        int size = mSelectedList.size();
                        mProductBean.Channels = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < size; i++) {
                            ProductClassifyChildBean childBean = mSelectedList.get(i);
                            sb.append(childBean.WebChannelName + ",");
                            String WebChannelCode = childBean.WebChannelCode;

                            // Only the code is stored per channel; the names go into the label
                            // text.
                            ProductBean.ChannelsBean cb = new ProductBean.ChannelsBean();
                            cb.ChannelCode = WebChannelCode;
                            mProductBean.Channels.add(cb);
                        }

                        tv_Channel.setText(sb.substring(0, sb.length() - 1));
                    }
                    break;
                case Mbs8ProductSpecsActivity.REQUEST_CODE:// 颜色规格 Mbs8ProductSpecsActivity

                    // The color/spec screen returns a whole bean; only its colors and specs are
                    // taken, through parseProductColorSpecs.
                    if (data != null && data.getParcelableExtra(Mbs8ProductSpecsActivity.PRODUCT_BEAN) != null) {
                        ProductBean pb = (ProductBean) data.getParcelableExtra(Mbs8ProductSpecsActivity.PRODUCT_BEAN);
                        tv_SpecsColors.setText(getString(R.string.mbs8_input_finish_hint));

                        parseProductColorSpecs(pb);
                    }

                    break;

                // Mbs8ProductDescriptionActivity.REQUEST_CODE is the description result. It replaces
                // both the text and the images.
                case Mbs8ProductDescriptionActivity.REQUEST_CODE:// 描述

                    // Without a returned bean the earlier description stays.
                    if (data != null && data.getParcelableExtra(Mbs8ProductDescriptionActivity.PRODUCT_BEAN) != null) {
                        ProductBean p = (ProductBean) data.getParcelableExtra(Mbs8ProductDescriptionActivity.PRODUCT_BEAN);

                        mProductBean.Describe = p.Describe;
                        mProductBean.DescribeImages = p.DescribeImages;
                        // The row is marked filled if text or at least one image came back, and
                        // cleared otherwise.
                        if ((p.Describe != null && !"".equals(p.Describe))
                                || (p.DescribeImages != null && !p.DescribeImages.isEmpty())) {
                            tv_Describe.setText(getString(R.string.mbs8_input_finish_hint));
                        } else {
                            tv_Describe.setText("");
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 设置产品颜色和规格 并复制对mProductBean设置
     *
     * @param pb
     */
    private void parseProductColorSpecs(ProductBean pb) {
        List<ProductBean.ColorsBean> colors = pb.Colors;
        List<ProductBean.SpecsBean> specs = pb.Specs;
        List<String> picList = new ArrayList<String>();

        // Assigned before the empty check, so a result with no colors still replaces the bean's
        // colors and specs but leaves the banner as it was.
        mProductBean.Colors = colors;// 赋值产品颜色
        mProductBean.Specs = specs;// 赋值产品规格

        if (colors == null || colors.isEmpty())
            return;

        // Images are collected in color order up to six in total: colors with 4 and 5 images give
        // all 4 of the first and the first 2 of the second.
        for (int i = 0; i < colors.size(); i++) {
            ProductBean.ColorsBean colorsBean = colors.get(i);
            if (colorsBean != null && colorsBean.ColorImages != null && !colorsBean.ColorImages.isEmpty()) {

                for (int j = 0; j < colorsBean.ColorImages.size(); j++) {
                    picList.add(colorsBean.ColorImages.get(j));
                    if (picList.size() >= 6) {
                        break;
                    }
                }
            }
            // The inner break only ends the loop over this color; this check stops the outer loop.
            if (picList.size() >= 6) {
                break;
            }
        }

        initPicBanner(picList);
    }

    private void initPicBanner(List<String> picList) {
        vp_ProductImage.setDataAndCallBack(picList);
    }

    /**
     * 选择属性
     *
     * @param CategoryAttrs
     * @param position      属性项目位置
     * @param tv_oneSelect
     */
    private void selectOneShowAttrs(final CategoryAttrsEntity CategoryAttrs, final int position,
            final TextView tv_oneSelect) {
        // 初始化数据
        final List<Mbs8ListDialogModel> mbs8ListDialogModels = new ArrayList<>();
        // Attributes without predefined values open no dialog.
        final List<CategoryAttrsEntity.AttrValuesBean> attrValuesList = CategoryAttrs.AttrValues;
        if (attrValuesList == null || attrValuesList.isEmpty())
            return;

        int size = attrValuesList.size();
        for (int i = 0; i < size; i++) {
            CategoryAttrsEntity.AttrValuesBean attrValuesBean = attrValuesList.get(i);
            // Dialog rows follow attrValuesList order, so the clicked index also picks the
            // matching value and code below.
            mbs8ListDialogModels.add(new Mbs8ListDialogModel(attrValuesBean.AttrValue, false));
        }

        Mbs8ListViewDialog dialog = new Mbs8ListViewDialog(this, new Mbs8ListViewDialog.OnDialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                // Only the clicked row is marked; other rows keep their flags.
                mbs8ListDialogModels.get(postion).isSelected = true;
                mShowStyleAdapter.notifyDataSetChanged();

                String name = mbs8ListDialogModels.get(postion).name;
                tv_oneSelect.setText(name);
                // A single choice replaces the attribute's values with a one-element list holding
                // the value and its code.
                mProductBean.Attrs.get(position).AttrValues = new ArrayList<>();
                {
                    ProductBean.AttrsBean.AttrValuesBean av = new ProductBean.AttrsBean.AttrValuesBean();
                    av.AttrValue = attrValuesList.get(postion).AttrValue;
                    av.AttrValueCode = attrValuesList.get(postion).AttrValueCode;
                    mProductBean.Attrs.get(position).AttrValues.add(av);
                }
            }
        });
        // Built after the listener but before show; the listener reaches it through the field.
        mShowStyleAdapter = new ShowAttrsBAdapter(this, mbs8ListDialogModels, R.layout.mbs8_item_show_style);
        dialog.setTitle(CategoryAttrs.AttrName, getString(R.string.mbs8_select_hint));
        dialog.setAdapter(mShowStyleAdapter);

        dialog.show();

    }

    /**
     * 选择属性
     *
     * @param CategoryAttrs
     * @param position      属性项目位置
     * @param tv_moreSelect
     */
    private void selectMoreShowAttrs(final CategoryAttrsEntity CategoryAttrs, final int position,
            final TextView tv_moreSelect) {
        // 初始化数据
        final List<Mbs8ListDialogModel> mbs8ListDialogModels = new ArrayList<>();
        final List<CategoryAttrsEntity.AttrValuesBean> attrValuesList = CategoryAttrs.AttrValues;
        if (attrValuesList == null || attrValuesList.isEmpty())
            return;

        int size = attrValuesList.size();
        for (int i = 0; i < size; i++) {
            CategoryAttrsEntity.AttrValuesBean attrValuesBean = attrValuesList.get(i);
            mbs8ListDialogModels.add(new Mbs8ListDialogModel(attrValuesBean.AttrValue, false));
        }

        // Holds the selected indices across clicks so each row can toggle.
        final Set<Integer> isSelectSet = new HashSet<>();
        MoreSelectListViewDialog more = new MoreSelectListViewDialog(this);
        more.setOnDialogItemClickListener(new MoreSelectListViewDialog.OnDialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // add returns true for a new index, which selects the row; a second click finds it
                // present, so the row is deselected and the index removed. Tapping row 2 twice
                // leaves it unselected.
                boolean b2 = isSelectSet.add(position);
                mbs8ListDialogModels.get(position).isSelected = b2;
                if (!b2) {
                    isSelectSet.remove(position);
                }
                mShowStyleAdapter.notifyDataSetChanged();
            }
        });
        more.setOnEnsureClickListener(new MoreSelectListViewDialog.OnEnsureClickListener() {

            @Override
            public void onEnsureClick(View v, List<Integer> isSelelctedList) {
                // The dialog supplies the selected indices; each one picks the label and the
                // value/code from lists built in the same order, and the result replaces the
                // attribute's values.
                StringBuilder sb = new StringBuilder();
                mProductBean.Attrs.get(position).AttrValues = new ArrayList<>();
                for (int i = 0; i < isSelelctedList.size(); i++) {
                    int _int = isSelelctedList.get(i);
                    sb.append(mbs8ListDialogModels.get(_int).name + ",");

                    ProductBean.AttrsBean.AttrValuesBean av = new ProductBean.AttrsBean.AttrValuesBean();
                    av.AttrValue = attrValuesList.get(_int).AttrValue;
                    av.AttrValueCode = attrValuesList.get(_int).AttrValueCode;
                    mProductBean.Attrs.get(position).AttrValues.add(av);
                }
                // Label example: picking indices 0 and 2 of "S", "M", "L" shows "S,L".
                tv_moreSelect.setText(sb.substring(0, sb.length() - 1));
            }
        });
        mShowStyleAdapter = new ShowAttrsBAdapter(this, mbs8ListDialogModels, R.layout.mbs8_item_show_style);
        more.setTitle(CategoryAttrs.AttrName, getString(R.string.mbs8_select_hint));
        more.setAdapter(mShowStyleAdapter);
        more.show();

    }

    /**
     * 加载年份季节数据
     */
    private void loadSeasonData() {
        // The request sends an empty JSON object.
        Tools.dialog(this);
        JSONObject jsonObject = new JSONObject();
        ProductTradeOrderBusinessManager.getYearSeasonData(this, jsonObject.toString(), mSeasonDataCallBack);
    }

    private FinalAjaxCallBack mSeasonDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("devuser", t + "..." + errorNo + "..." + strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("devuser", t);

            List<StyleSeasonEntity> styleSeasonList = Mbs8ProductPublishParse.parseStyleSeason(
                    ProductPublishActivity.this, t);
            // A null or empty season list opens no dialog.
            if (styleSeasonList != null && !styleSeasonList.isEmpty()) {
                selectShowSeason(styleSeasonList);
            }
        }
    };

    /**
     * 年份季节选择
     *
     * @param styleSeasonList
     */
    private void selectShowSeason(final List<StyleSeasonEntity> styleSeasonList) {
        // 初始化数据
        final List<Mbs8ListDialogModel> mbs8ListDialogModels = new ArrayList<>();
        for (int i = 0; i < styleSeasonList.size(); i++) {
            mbs8ListDialogModels.add(new Mbs8ListDialogModel(styleSeasonList.get(i).Season, false));
        }

        Mbs8ListViewDialog dialog = new Mbs8ListViewDialog(this, new Mbs8ListViewDialog.OnDialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                // Marks only the clicked season as selected and clears all others.
                for (int i = 0; i < mbs8ListDialogModels.size(); i++) {
                    mbs8ListDialogModels.get(i).isSelected = (i == postion);
                    mShowStyleAdapter.notifyDataSetChanged();
                }

                String name = mbs8ListDialogModels.get(postion).name;
                tv_SeasonCode.setText(name);
                // Dialog rows follow styleSeasonList order, so the same index gives the season
                // code stored in the bean.
                String SeasonCode = styleSeasonList.get(postion).SeasonCode;
                mProductBean.Main.SeasonCode = SeasonCode;
            }
        });
        mShowStyleAdapter = new ShowAttrsBAdapter(this, mbs8ListDialogModels, R.layout.mbs8_item_show_style);
        dialog.setTitle(getString(R.string.mbs8_year_season), getString(R.string.mbs8_select_hint));
        dialog.setAdapter(mShowStyleAdapter);
        dialog.show();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the title bar, the rows and the buttons, switching on the view
            // id.
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;

                case R.id.tv_StyleClassCode:// 产品分类

                    Intent intentProductClassify = new Intent(ProductPublishActivity.this,
                            PublishProductClassifyActivity.class);
                    // onActivityResult handles request code 36 as the category result.
                    startActivityForResult(intentProductClassify, 36);
                    break;

                case R.id.tv_SpecsColors:
                    // The color/spec screen needs a category first; without one only a toast is
                    // shown.
                    if (mStyleClassCode == null) {
                        Toast.makeText(ProductPublishActivity.this,
                                ProductPublishActivity.this.getString(R.string.style_class_hint), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Mbs8ProductSpecsActivity.launch(ProductPublishActivity.this, mProductBean, isProductEdit);
                    break;

                case R.id.tv_SeasonCode:// 季节
                    loadSeasonData();
                    break;

                case R.id.tv_Channel:
                    // 产品渠道选择
                    Intent channelIntent = new Intent(ProductPublishActivity.this,
                            Mbs8ProductClassifyChoseActivity.class);
                    // Request code 42 comes back as the channel selection.
                    startActivityForResult(channelIntent, 42);
                    break;

                case R.id.tv_Describe: // 描述
                    Mbs8ProductDescriptionActivity.launch(ProductPublishActivity.this, mProductBean);
                    break;

                case R.id.btn_EditProductConfirm: // 编辑 product
                    editProduct();
                    LogUtils.e("devuser", JSONObject.toJSONString(mProductBean));
                    break;

                case R.id.btn_into_warehouse: // 入库
                    // StyleType 2 marks storing and 1 marks immediate publishing; the success
                    // callback passes StyleType - 1 to the manage screen.
                    mProductBean.StyleType = 2;
                    productPublish();
                    LogUtils.e("devuser", JSONObject.toJSONString(mProductBean));
                    break;

                case R.id.btn_immediate_publish: // 立即发布
                    mProductBean.StyleType = 1;
                    productPublish();
                    LogUtils.e("devuser", JSONObject.toJSONString(mProductBean));
                    break;

                case R.id.vp_ProductImage: // 进入产品颜色尺码规格页面
                    // Without a category an alert is shown, and the category picker opens after
                    // Time_Out (1000 ms).
                    if (mStyleClassCode == null) {
                        ToastUtil.alert(ProductPublishActivity.this,
                                ProductPublishActivity.this.getString(R.string.style_class_hint));
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intentProductClassify = new Intent(ProductPublishActivity.this,
                                        PublishProductClassifyActivity.class);
                                startActivityForResult(intentProductClassify, 36);
                            }
                        }, Time_Out); // 延迟1秒

                        return;
                    }
                    Mbs8ProductSpecsActivity.launch(ProductPublishActivity.this, mProductBean, isProductEdit);
                    break;

                case R.id.iv_SpecsColors:
                    // Same flow as tapping the image banner.
                    if (mStyleClassCode == null) {
                        ToastUtil.alert(ProductPublishActivity.this,
                                ProductPublishActivity.this.getString(R.string.style_class_hint));
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intentProductClassify = new Intent(ProductPublishActivity.this,
                                        PublishProductClassifyActivity.class);
                                startActivityForResult(intentProductClassify, 36);
                            }
                        }, Time_Out); // 延迟1秒

                        return;
                    }
                    Mbs8ProductSpecsActivity.launch(ProductPublishActivity.this, mProductBean, isProductEdit);
                    break;
            }
        }
    };

    private FinalAjaxCallBack mEditProductDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("devuser", t + "..." + errorNo + "..." + strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("devuser", t);

            // The screen finishes only when the response parser returns true; otherwise it stays
            // open.
            if (Mbs8BasePackageParser.getBooleanAndStringResult(ProductPublishActivity.this, t)) {
                finish();
            }
        }

    };

    /**
     * 编辑产品
     */
    private void editProduct() {
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        // The whole bean is serialized with fastjson and sent as a string inside StyleInfo, with
        // CusCode and Platform "11".
        String StyleInfo = JSONObject.toJSONString(mProductBean);
        jsonObject.put("CusCode", Tools.getCuscode(this));
        jsonObject.put("Platform", "11");
        jsonObject.put("StyleInfo", StyleInfo);

        ProductTradeOrderBusinessManager.editProduct(this, jsonObject.toString(), mEditProductDataCallBack);
    }

    private FinalAjaxCallBack mPublishProductDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            // Unlike the edit callback, this one also passes the failure to
            // ToastUtil.failureLoading.
            ToastUtil.failureLoading(ProductPublishActivity.this, t, errorNo, strMsg);
            LogUtils.e("devuser", t + "..." + errorNo + "..." + strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("devuser", t);

            if (Mbs8BasePackageParser.getBooleanAndStringResult(ProductPublishActivity.this, t)) {
                // StyleType 1 (publish) passes 0 and StyleType 2 (store) passes 1 to the manage
                // screen.
                Mbs8BabyManageActivity.launche(ProductPublishActivity.this, true, mProductBean.StyleType - 1);
                finish();
            }
        }

    };

    /**
     * 产品发布
     */
    private void productPublish() {
        Tools.dialog(this, true);
        JSONObject jsonObject = new JSONObject();
        // Same body shape as editProduct; only the endpoint and the callback differ.
        String StyleInfo = JSONObject.toJSONString(mProductBean);
        jsonObject.put("CusCode", Tools.getCuscode(this));
        jsonObject.put("Platform", "11");
        jsonObject.put("StyleInfo", StyleInfo);

        ProductTradeOrderBusinessManager.publishProduct(this, jsonObject.toString(), mPublishProductDataCallBack);
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        // onCreate calls this before initData, so isProductEdit is still false here and the create
        // title shows; initData sets the edit title.
        if (isProductEdit) {
            tv_title.setText("编辑宝贝");
        } else {
            tv_title.setText("发布宝贝");
        }
        // The title-bar button has no text on this screen.
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }
}
