/*
 * Lets a seller pick colors and sizes for a product, enter a barcode and stock for each color-size
 * pair, and attach images per color. It then hands the edited ProductBean back to the caller as
 * the activity result. The bean arrives through launch or is restored from saved state, and on the
 * first resume the presenter fetches the category's color and spec names, which arrive in
 * onGetCategory. mColorData and mSizeData back the two grids and hold the selection flags;
 * updateProductBean mirrors those flags into mProductBean.Colors and its Wares, and updateCodeView
 * rebuilds the per-color rows from mProductBean.Colors. Camera or album images are queued for the
 * presenter to upload, and the returned URLs go to the color held in mColorsBean.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8ProductSpecsContract;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ProductSpecsFragment;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.ProductBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 说明：选择规格
 */
public class Mbs8ProductSpecsActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Mbs8ProductSpecsContract.Mbs8ProductSpecsView, Mbs8ProductSpecsFragment.OnFragmentInteractionListener {

    public static final String TAG = "Mbs8ProductSpecsActivity";                                                    // log tag
    /**
     * Request code under which the caller receives this screen's result, either RESULT_OK with the
     * bean from parseData or RESULT_CANCELED from the back button.
     */
    public static final int REQUEST_CODE = 990;                                                                     // 请求码
    public static final int REQUEST_IMAGE_CAPTURE = 8777;                                                           // 照相请求码
    public static final int REQUEST_IMAGE_LOCAL = 8826;                                                             // 本地图片请求码
    /**
     * Checked in onAddPicClick before the picture popup opens, and used by getAvailableSize to
     * tell the local picker how many more images the current color can take.
     */
    public static final int MAX_IMAGE_COUNT = 6;                                                                    // 每张颜色的最大图片数
    /**
     * The same key carries the ProductBean in the launch intent, the returned intent and the saved
     * instance state.
     */
    public static final String PRODUCT_BEAN = "categoryCode";                                                       // 传递商品
    public static final String IS_PUBLISH = "isPublish";                                                            // 判断是否上架过
    /**
     * Row label for one color-size pair; color Red and size M give Red+M.
     */
    public static final String COLOR_SIZE = "%s+%s";                                                                // colorName+sizeName
    /**
     * Count label shown next to a color that already has images; three images give 预览(3).
     */
    public static final String IMAGES_REVIEW = "预览(%d)";                                                          // 预览
    public static final String IMAGES_NORMAL = "添加%s商品图";                                                      // 添加商品图
    public static final String IMAGES_ADDED = "%s商品图";                                                           // 商品图

    // UI
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCustomColor;
    private TextView mTvCustomSize;
    private TextView mTvBatchSetting;
    private TextView mTvEnter;
    private GridView mGvColor;
    private GridView mGvSize;
    /**
     * Section holding the barcode and stock rows; updateCodeView hides it while no color or no
     * size is selected.
     */
    private LinearLayout mLlCode;
    /**
     * Holds one inflated row per color in mProductBean.Colors, rebuilt on every updateCodeView;
     * parseData walks its children to check the barcodes.
     */
    private LinearLayout mLlContent;

    // WINDOWS
    private ProductPictureWindows mProductPictureWindows;

    // DATA
    private String mCameraPath = "";
    /**
     * Running total of images across colors: recounted after a batch setting, raised after an
     * upload, and reset to zero when the selection becomes incomplete.
     */
    private int mImagesCount = 0;                                                                     // 图片数量
    private ProductBean mProductBean;
    /**
     * Color whose images are being added or previewed. onAddPicClick and onReviewClick set it, and
     * it is read when upload or preview results arrive. addAllImagePath clears it after attaching
     * the URLs. Its index in Colors is saved so it survives recreation.
     */
    private ProductBean.ColorsBean mColorsBean;                                                       // 当前操作的颜色
    private Mbs8ProductSpecsContract.Mbs8ProductSpecsPresenterImpl mPresenter;                        // mvp presenter
    private ProductColorAdapter mColorAdapter;                                                        // color adapter
    private ProductSizeAdapter mSizeAdapter;                                                          // size adapter
    /**
     * Grid items for colors; selection and published flags live on these beans, which are separate
     * objects from the entries in mProductBean.Colors.
     */
    private List<ProductBean.ColorsBean> mColorData;                                                  // color data
    /**
     * Grid items for sizes; each entry stands for one spec name and carries its own selection and
     * published flags.
     */
    private List<ProductBean.ColorsBean.WaresBean> mSizeData;                                         // size data
    private MyProgressDialog mDialog;                                                                 // 进度条
    /**
     * When true, colors and sizes the product already had are marked published in onGetCategory,
     * and onItemClick then refuses to toggle them.
     */
    private boolean isPublish = false;                                                                // 是否上架
    /**
     * Which custom-entry dialog was opened last, so onFragmentInteraction knows whether the typed
     * text is a color or a size.
     */
    private CustomType mCustomType = CustomType.None;                                                 // 自定义尺码/颜色
    /**
     * Local file paths queued for the presenter to upload; the presenter reaches this same list
     * through getUploadImagePaths.
     */
    private List<String> mUploadImagePaths;                                                           // 上传图片路径
    /**
     * Guards onResume so the category request runs once per activity instance.
     */
    private boolean isLoad = false;

    /**
     * launch activity
     *
     * @param mContext    current context
     * @param productBean ProductBean
     * @param isPublish   bean是否发布
     */
    public static void launch(Activity mContext, ProductBean productBean, boolean isPublish) {
        // Rejects a bean without a category code before anything starts, because getCategoryCode
        // reads Main.StyleClassCode; the exception is thrown in the caller's frame.
        if (productBean == null || productBean.Main == null || TextUtils.isEmpty(productBean.Main.StyleClassCode)) {
            throw new NullPointerException("请输入类目");
        }
        Intent i = new Intent(mContext, Mbs8ProductSpecsActivity.class);
        // The cast relies on ProductBean being Parcelable; the finished bean comes back to the
        // caller's onActivityResult under REQUEST_CODE.
        i.putExtra(PRODUCT_BEAN, (Parcelable) productBean);
        i.putExtra(IS_PUBLISH, isPublish);
        mContext.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_product_specs);

        // initData reads the bean from the intent first; the saved-state block below runs
        // afterwards so that a restored bean replaces it.
        initView(savedInstanceState);
        initData();
        if (savedInstanceState != null) {
            mProductBean = savedInstanceState.getParcelable(PRODUCT_BEAN);
            mCameraPath = savedInstanceState.getString("cameraPath", "");
            int colorIndex = savedInstanceState.getInt("colorIndex", -1);
            // A value of -1 means no color was being worked on when the state was saved.
            if (colorIndex >= 0) {
                // Looks the color up by position so that mColorsBean points into the restored bean
                // rather than at a stale object.
                mColorsBean = mProductBean.Colors.get(colorIndex);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PRODUCT_BEAN, (Parcelable) mProductBean);
        outState.putString("cameraPath", mCameraPath);
        // Stores a position instead of the bean, so onCreate can re-link mColorsBean to the same
        // element of the restored Colors list.
        outState.putInt("colorIndex", mColorsBean == null ? -1 : mProductBean.Colors.indexOf(mColorsBean));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after every return from the camera, picker or preview screens. The
        // flag limits the category request, and the grid entries it appends, to the first resume.
        if (!isLoad) {
            isLoad = true;
            mPresenter.searchCategory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "requestCode = " + requestCode + "\tresultCode = " + resultCode + "\tdata = " + data);

        // 批量设置
        if (requestCode == Mbs8ProductBatchSettingActivity.REQUEST_CODE && data != null) {
            // 设置颜色图片和库存
            final String stock = data.getStringExtra(Mbs8ProductBatchSettingActivity.UNISTOCK);
            // The batch screen returns colors in the order they were sent, so position i is
            // applied to the i-th entry of mProductBean.Colors. Each color's images are replaced,
            // and every size gets the one uniform stock value, which must parse as an integer.
            final ArrayList<ProductBean.ColorsBean> colorsBeans =
                    data.getParcelableArrayListExtra(Mbs8ProductBatchSettingActivity.COLORS);
            // Recounted from zero because the returned lists replace the images of every color
            // instead of adding to them.
            mImagesCount = 0;
            for (int i = 0; i < colorsBeans.size(); i++) {
                ProductBean.ColorsBean item = mProductBean.Colors.get(i);
                item.ColorImages.clear();
                item.ColorImages.addAll(colorsBeans.get(i).ColorImages);
                mImagesCount += colorsBeans.get(i).ColorImages.size();
                for (ProductBean.ColorsBean.WaresBean wares : item.Wares) {
                    wares.StockCount = Integer.valueOf(stock);
                }
            }
            // 更新UI
            updateCodeView();
        } else

        // 相册相机选择
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the path chosen in getImageFormCamera, so that path is queued
            // and the upload starts; its URLs later reach addAllImagePath.
            mUploadImagePaths.add(mCameraPath);
            mPresenter.uploadImage();
        } else if (requestCode == REQUEST_IMAGE_LOCAL && resultCode == RESULT_OK) {
            // The picker returns Mbs8ImageItem entries and only their sourcePath values are
            // queued; an empty or missing selection uploads nothing.
            List<Mbs8ImageItem> imagesBeen = data.getParcelableArrayListExtra("image_list");
            if (imagesBeen != null && imagesBeen.size() > 0) {
                for (Mbs8ImageItem item : imagesBeen) {
                    mUploadImagePaths.add(item.sourcePath);
                }
                mPresenter.uploadImage();
            }
        } else

        // 图片预览
        if (requestCode == Mbs8PictureReviewActivity.REQUEST_CODE && data != null) {
            // The review screen returns the full remaining list, so the current color's images are
            // replaced, not appended.
            mColorsBean.ColorImages.clear();
            mColorsBean.ColorImages.addAll(data.getStringArrayListExtra(Mbs8PictureReviewActivity.PIC_URLS));
            updateCodeView();
        }
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState bundle
     */
    private void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findById(R.id.top_bar_iv_back);
        mTvTitle = (TextView) findById(R.id.top_bar_tv_title);
        mTvCustomColor = (TextView) findById(R.id.id_tv_custom_color);
        mTvCustomSize = (TextView) findById(R.id.id_tv_custom_size);
        mTvBatchSetting = (TextView) findById(R.id.id_tv_batch_setting);
        mTvEnter = (TextView) findById(R.id.id_btn_enter);
        mGvColor = (GridView) findById(R.id.id_gv_color);
        mGvSize = (GridView) findById(R.id.id_gv_size);
        mLlCode = (LinearLayout) findById(R.id.id_ll_code);
        mLlContent = (LinearLayout) findById(R.id.id_ll_content);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // title
        mTvTitle.setText("商品规格");
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.c3));

        // listener
        mIvBack.setOnClickListener(this);
        mTvCustomColor.setOnClickListener(this);
        mTvCustomSize.setOnClickListener(this);
        mTvBatchSetting.setOnClickListener(this);
        mTvEnter.setOnClickListener(this);
        // Both grids share onItemClick, which tells them apart by the AdapterView it receives.
        mGvColor.setOnItemClickListener(this);
        mGvSize.setOnItemClickListener(this);

        // adapter
        mColorData = new ArrayList<>();
        // The adapters hold these same list objects, so later adds to mColorData and mSizeData
        // need only notifyDataSetChanged.
        mColorAdapter = new ProductColorAdapter(mColorData);
        mGvColor.setAdapter(mColorAdapter);

        mSizeData = new ArrayList<>();
        mSizeAdapter = new ProductSizeAdapter(mSizeData);
        mGvSize.setAdapter(mSizeAdapter);

        // dialog
        mDialog = MyProgressDialog.getInstance(this);
        // The progress dialog cannot be cancelled, so the user waits until the presenter calls
        // hideProgress.
        mDialog.setCancelable(false);

        // presenter
        mPresenter = new Mbs8ProductSpecsContract.Mbs8ProductSpecsPresenterImpl(this);

        // intent
        mProductBean = getIntent().getParcelableExtra(PRODUCT_BEAN);
        // mProductBean and isPublish come from the launch intent here; onCreate may then overwrite
        // the bean with the saved copy.
        isPublish = getIntent().getBooleanExtra(IS_PUBLISH, false);

        mUploadImagePaths = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // Only the two custom-entry cases set a dialog; it is shown once after the switch, tagged
        // with the fragment's class name.
        DialogFragment dialogFragment = null;
        switch (v.getId()) {
            case R.id.top_bar_iv_back:                      // 返回
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            // The popup's three buttons use this activity as their listener, so their ids arrive
            // here too; each of those cases dismisses the popup and drops the reference.
            case R.id.id_btn_cancel:                        // 取消
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
            case R.id.id_btn_enter:                         // 完成提交
                parseData();
                break;
            case R.id.id_tv_custom_color:                   // 自定义颜色
                mCustomType = CustomType.Color;
                dialogFragment = Mbs8ProductSpecsFragment.newInstance("自定义颜色", "请输入自定义颜色");
                break;
            case R.id.id_tv_custom_size:                    // 自定义尺码
                mCustomType = CustomType.Size;
                dialogFragment = Mbs8ProductSpecsFragment.newInstance("自定义尺码", "请输入自定义尺码");
                break;
            case R.id.id_tv_batch_setting:                  // 批量设置
                // Passes a new list that holds the same color beans; the batch result comes back
                // to onActivityResult under the batch screen's request code.
                ArrayList<ProductBean.ColorsBean> colorsBeen = new ArrayList<>();
                for (ProductBean.ColorsBean item : mProductBean.Colors) {
                    colorsBeen.add(item);
                }
                Mbs8ProductBatchSettingActivity.launch(this, colorsBeen, isPublish);
                break;
            case R.id.id_btn_camera:                        // 照相
                getImageFormCamera();
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
            case R.id.id_btn_local:                         // 本地相册
                getImageFormLocal();
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
        }

        // dialog fragment
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    /**
     * 解析数据
     */
    private void parseData() {

        // 是否有勾选颜色规格
        if (isSizeUnselected() || isColorUnselected()) {
            // Submitting stops with a toast if either grid has no selection, the same condition
            // that hides the code section.
            onFailure("你还没有设置好商品规格");
            return;
        }

        // 规格商家编码，商家编码不能是空
        for (int i = 0; i < mLlContent.getChildCount(); i++) {
            // Each row's tag is the color bean set in updateCodeView. The first child row with an
            // empty barcode stops the submit, and that field gets focus with the soft keyboard
            // forced open. Stock fields are not checked here.
            LinearLayout parent = (LinearLayout) mLlContent.getChildAt(i);
            ProductBean.ColorsBean colorsBean = (ProductBean.ColorsBean) parent.getTag();
            // 最下层商家编码
            LinearLayout llColorSize = (LinearLayout) parent.findViewById(R.id.id_ll_product_color_size);
            for (int j = 0; j < llColorSize.getChildCount(); j++) {
                EditText edStoreCode = (EditText) llColorSize.getChildAt(j).findViewById(R.id.id_tv_store);
                EditText edPrice = (EditText) llColorSize.getChildAt(j).findViewById(R.id.id_tv_stock);

                if (TextUtils.isEmpty(edStoreCode.getText())) {
                    onFailure("请输入商家编码");
                    setRequestFocus(edStoreCode);
                    return;
                }

            }

        }

        // 尺码规格
        if (mProductBean.Specs.isEmpty()) {
            // Spec names are taken from the first color's Wares, which updateProductBean gives the
            // same selected sizes for every color; an empty Specs list takes all of them with an
            // empty SpecCode.
            for (ProductBean.ColorsBean.WaresBean wares : mProductBean.Colors.get(0).Wares) {
                ProductBean.SpecsBean specsBean = new ProductBean.SpecsBean();
                specsBean.SpecName = wares.SpecName;
                specsBean.SpecCode = "";
                mProductBean.Specs.add(specsBean);
            }
        } else {
            // When Specs already has entries, only names not yet present are collected and
            // appended, so submitting again adds no duplicate names.
            if (!mProductBean.Colors.get(0).Wares.isEmpty()) {
                List<ProductBean.SpecsBean> specsBeen = new ArrayList<>();
                for (ProductBean.ColorsBean.WaresBean wares : mProductBean.Colors.get(0).Wares) {
                    if (hasSpec(wares.SpecName))
                        continue;

                    ProductBean.SpecsBean specsBean = new ProductBean.SpecsBean();
                    specsBean.SpecName = wares.SpecName;
                    specsBean.SpecCode = "";
                    specsBeen.add(specsBean);
                }
                mProductBean.Specs.addAll(specsBeen);
            }
        }

        LogUtils.i(TAG, "mProductBean = " + mProductBean.toString());

        // 返回结果
        Intent intent = getIntent();
        // Reuses the launch intent as the result, replacing its bean extra with the edited bean.
        intent.putExtra(PRODUCT_BEAN, (Parcelable) mProductBean);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 查看是否已经添加
     *
     * @param name 名称
     * @return true/false
     */
    public boolean hasSpec(String name) {
        // Matches on exact SpecName; name must be non-null because equals is called on it.
        for (ProductBean.SpecsBean specsBean : mProductBean.Specs) {
            if (name.equals(specsBean.SpecName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表详情
     *
     * @param adapterView parent
     * @param view        child
     * @param position    position
     * @param id          id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Published items are locked: the click returns before the toggle, so neither the view nor
        // the data changes.
        if ((adapterView == mGvColor && mColorData.get(position).isPublished) ||
                (adapterView == mGvSize && mSizeData.get(position).isPublished)) {
            // 已发布的规格不可更改
            return;
        }

        // The item's checked state is flipped first and then read back as the new selection. Text
        // color and background are restyled here directly instead of waiting for the adapter to
        // rebind.
        CompoundButton toggleButton = (CompoundButton) view.findViewById(R.id.id_tv_content);
        toggleButton.toggle();
        boolean isSelected = toggleButton.isChecked();
        toggleButton.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.c1 : R.color.c5));
        toggleButton.setBackground(ContextCompat.getDrawable(this, isSelected
                ? R.drawable.mbs8_product_color_size_select : R.drawable.mbs8_product_color_size_normal));

        // 更改数据
        if (adapterView == mGvColor) {
            mColorData.get(position).isSelected = isSelected;
        } else if (adapterView == mGvSize) {
            mSizeData.get(position).isSelected = isSelected;
        }

        // Data is synced before the rows are rebuilt, because updateCodeView draws from
        // mProductBean.Colors rather than from the grids.
        updateProductBean();
        updateCodeView();

    }

    /**
     * 更新数据
     */
    private void updateProductBean() {
        // Walks the grid colors. A selected color is found in mProductBean.Colors or appended to
        // it, and then its Wares gain a fresh bean for each selected size and lose each deselected
        // one. Unselected colors are removed. Every lookup goes through the beans' equals, which
        // must match grid items against the product's entries.
        for (ProductBean.ColorsBean colorsBean : mColorData) {
            if (colorsBean.isSelected) {
                ProductBean.ColorsBean item;
                if (!mProductBean.Colors.contains(colorsBean)) {
                    // A new color enters with an empty Wares list, which the size loop below
                    // fills.
                    item = newColorsBeanInstance(colorsBean.ColorName);
                    mProductBean.Colors.add(item);
                } else {
                    item = mProductBean.Colors.get(mProductBean.Colors.indexOf(colorsBean));
                }
                for (ProductBean.ColorsBean.WaresBean waresBean : mSizeData) {
                    if (waresBean.isSelected) {
                        if (!item.Wares.contains(waresBean)) {
                            // A fresh instance is added rather than the grid bean, so the barcode
                            // and stock typed for one color stay separate from another color's.
                            item.Wares.add(newWaresBeanInstance(waresBean.SpecName));
                        }
                    } else {
                        item.Wares.remove(waresBean);
                    }
                }
            } else {
                mProductBean.Colors.remove(colorsBean);
            }
        }
    }

    /**
     * 根据颜色规格
     */
    private void updateCodeView() {
        // 移除上层代码，然后添加
        mLlContent.removeAllViews();

        // Every call discards all rows and their watchers and inflates them again from the beans.
        // Anything typed must already be in the beans, and the text watchers below keep it there.
        if (isSizeUnselected() || isColorUnselected()) {
            // 隐藏
            mLlCode.setVisibility(View.GONE);

            // 清除图片
            for (ProductBean.ColorsBean colorsBean : mColorData) {
                // With no color or no size picked, the images of every grid color are dropped
                // along with the hidden section.
                colorsBean.ColorImages.clear();
            }
            mImagesCount = 0;
        } else {
            // 显示
            mLlCode.setVisibility(View.VISIBLE);

            // One parent row per color in the product, tagged with its bean so parseData can read
            // it back.
            for (final ProductBean.ColorsBean colorsBean : mProductBean.Colors) {
                LinearLayout parent = (LinearLayout) LayoutInflater.from(Mbs8ProductSpecsActivity.this)
                        .inflate(R.layout.mbs8_item_product_parent, mLlContent, false);
                parent.setTag(colorsBean);
                LinearLayout llColorSize = (LinearLayout) parent.findViewById(R.id.id_ll_product_color_size);
                TextView tvImageName = (TextView) parent.findViewById(R.id.id_tv_image_name);
                final TextView tvImageCount = (TextView) parent.findViewById(R.id.id_tv_image_count);

                // A color can arrive with a null image list; it is replaced here so the size
                // checks in this method and in onAddPicClick can use it.
                if (colorsBean.ColorImages == null) {
                    colorsBean.ColorImages = new ArrayList<>();
                }

                // With images, the label names the color's images and the preview count shows.
                // Without images, the label invites adding one, and the count is INVISIBLE so it
                // still keeps its space in the layout.
                if (colorsBean.ColorImages.size() > 0) {
                    tvImageName.setText(String.format(Locale.getDefault(), IMAGES_ADDED, colorsBean.ColorName));
                    tvImageCount.setVisibility(View.VISIBLE);
                    tvImageCount.setText(String.format(Locale.getDefault(), IMAGES_REVIEW, colorsBean.ColorImages.size()));
                } else {
                    tvImageName.setText(String.format(Locale.getDefault(), IMAGES_NORMAL, colorsBean.ColorName));
                    tvImageCount.setVisibility(View.INVISIBLE);
                }

                // 监听
                tvImageName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // colorsBean is final and captured per row, so each row's listeners act on
                        // their own color.
                        onAddPicClick(colorsBean);
                    }
                });

                tvImageCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onReviewClick(colorsBean);
                    }
                });

                mLlContent.addView(parent);

                for (int i = 0; i < colorsBean.Wares.size(); i++) {
                    final ProductBean.ColorsBean.WaresBean waresBean = colorsBean.Wares.get(i);
                    LinearLayout child = (LinearLayout) LayoutInflater.from(Mbs8ProductSpecsActivity.this)
                            .inflate(R.layout.mbs8_item_product_child, parent, false);
                    child.setTag(waresBean);

                    // The last size row of each color hides its divider.
                    if (i == colorsBean.Wares.size() - 1) {
                        View viewDivider = child.findViewById(R.id.id_divider);
                        viewDivider.setVisibility(View.GONE);
                    }

                    TextView tvColorSize = (TextView) child.findViewById(R.id.id_tv_color_size);
                    EditText edStoreCode = (EditText) child.findViewById(R.id.id_tv_store);
                    EditText edPrice = (EditText) child.findViewById(R.id.id_tv_stock);

                    tvColorSize.setText(String.format(Locale.getDefault(), COLOR_SIZE, colorsBean.ColorName, waresBean.SpecName));
                    edStoreCode.setText(waresBean.BarCode);
                    // A stock of zero or less shows as an empty field rather than as 0.
                    edPrice.setText(waresBean.StockCount > 0 ? waresBean.StockCount + "" : "");

                    // Writes the barcode straight into the ware bean on every change; this is how
                    // parseData and the returned bean see edits.
                    edStoreCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            waresBean.BarCode = editable.toString();
                        }
                    });

                    edPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // An empty field stores 0, and any other text must parse as an
                            // integer.
                            if (editable.length() > 0) {
                                waresBean.StockCount = Integer.valueOf(editable.toString());
                            } else {
                                waresBean.StockCount = 0;
                            }
                        }
                    });

                    llColorSize.addView(child);
                }
            }
        }
    }

    /**
     * 点击添加图片
     */
    private void onAddPicClick(ProductBean.ColorsBean colorsBean) {
        // At six images the popup is refused with a toast. Otherwise the color is remembered for
        // the upload result, and the popup shows itself as soon as it is constructed.
        if (colorsBean.ColorImages.size() >= MAX_IMAGE_COUNT) {
            onFailure("每个规格最多只能上传 " + MAX_IMAGE_COUNT + " 张图片");
        } else {
            mColorsBean = colorsBean;
            mProductPictureWindows = new ProductPictureWindows(this, mLlContent);
        }
    }

    /**
     * 点击预览
     */
    private void onReviewClick(ProductBean.ColorsBean colorsBean) {
        mColorsBean = colorsBean;
        // The cast relies on ColorImages being an ArrayList, as newColorsBeanInstance and
        // updateCodeView create it; the edited list returns under the review screen's request
        // code.
        Mbs8PictureReviewActivity.launch(this, (ArrayList<String>) mColorsBean.ColorImages, isPublish);
    }

    /**
     * 判断是否未选择颜色
     * true/false
     */
    private boolean isColorUnselected() {
        // True when no grid color is selected, and also when the grid is empty.
        for (ProductBean.ColorsBean colorsBean : mColorData) {
            if (colorsBean.isSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否未选择尺码
     * true/false
     */
    private boolean isSizeUnselected() {
        // True when no grid size is selected, and also when the grid is empty.
        for (ProductBean.ColorsBean.WaresBean waresBean : mSizeData) {
            if (waresBean.isSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否包含颜色
     *
     * @param colors    color list
     * @param colorName color name
     * @return true/false
     */
    private boolean isColorContains(List<ProductBean.ColorsBean> colors, String colorName) {
        // Case-sensitive exact match on ColorName, which must be non-null for each entry.
        for (ProductBean.ColorsBean colorsBean : colors) {
            if (colorsBean.ColorName.equals(colorName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否包含尺码
     *
     * @param sizes    size list
     * @param sizeName size name
     * @return true/false
     */
    private boolean isSizeContains(List<ProductBean.ColorsBean.WaresBean> sizes, String sizeName) {
        for (ProductBean.ColorsBean.WaresBean waresBean : sizes) {
            if (waresBean.SpecName.equals(sizeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自定义Fragment输入信息
     *
     * @param content content
     */
    @Override
    public void onFragmentInteraction(String content) {
        // Empty or null input is refused with a toast, and nothing changes.
        if (TextUtils.isEmpty(content)) {
            // 输入不能为空
            onFailure("你没有输入自定义内容");
            return;
        }

        switch (mCustomType) {
            // A new custom color goes to the top of the grid, already selected and unpublished. An
            // existing name only raises a toast and returns before the product and rows are
            // updated.
            case Color:
                if (!isColorContains(mColorData, content)) {
                    mColorData.add(0, newColorsBeanInstance(content, true, false));
                    mColorAdapter.notifyDataSetChanged();
                } else {
                    onFailure("你输入的颜色已存在");
                    return;
                }
                break;
            case Size:
                // The duplicate test searches for the upper-cased text while the new entry keeps
                // the text as typed; for example, input m is checked as M.
                if (!isSizeContains(mSizeData, content.toUpperCase())) {
                    mSizeData.add(0, newWaresBeanInstance(content, true, false));
                    mSizeAdapter.notifyDataSetChanged();
                } else {
                    onFailure("你输入的尺码已存在");
                    return;
                }
                break;
        }

        // Runs for every type, including None, so a newly added selected entry appears at once in
        // the product and in the rows.
        updateProductBean();
        updateCodeView();
    }

    /**
     * 获取类目CODE
     *
     * @return code
     */
    @Override
    public String getCategoryCode() {
        return mProductBean.Main.StyleClassCode;
    }

    /**
     * 获取上传图片路径
     *
     * @return 图片路径列表
     */
    @Override
    public List<String> getUploadImagePaths() {
        // Returns the field itself, so the presenter sees every path queued by camera or picker
        // results.
        return mUploadImagePaths;
    }

    /**
     * 返回上传成功图片
     *
     * @param picUrls 远程Url
     */
    @Override
    public void addAllImagePath(List<String> picUrls) {
        // Results that arrive with no current color are dropped. Otherwise the URLs are appended
        // to that color, the count grows by their number, and the color is released before the
        // rows are rebuilt.
        if (mColorsBean != null) {
            mImagesCount += picUrls.size();
            mColorsBean.ColorImages.addAll(picUrls);
            mColorsBean = null;
            updateCodeView();
        }
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        MyProgressDialog.dismiss(mDialog);
    }

    /**
     * 返回数据列表
     *
     * @param color  颜色规格
     * @param spec   尺码
     */
    @Override
    public void onGetCategory(List<String> color, List<String> spec) {

        // Category values are appended unselected and unpublished after anything already in the
        // lists.
        if (color != null && color.size() > 0) {
            for (String colorName : color) {
                mColorData.add(newColorsBeanInstance(colorName));
            }
        }

        if (spec != null && spec.size() > 0) {
            for (String specName : spec) {
                mSizeData.add(newWaresBeanInstance(specName));
            }
        }

        // 填入数据
        if (mProductBean != null && mProductBean.Colors != null && mProductBean.Colors.size() > 0) {
            // The product's existing colors are merged in next. A match by equals is marked
            // selected, and locked if the product was published; an unmatched color is inserted at
            // the top. Sizes are taken from the first color's Wares only.
            for (ProductBean.ColorsBean colorsBean : mProductBean.Colors) {
                if (!mColorData.contains(colorsBean)) {
                    mColorData.add(0, newColorsBeanInstance(colorsBean.ColorName, true, isPublish));
                } else {
                    mColorData.get(mColorData.indexOf(colorsBean)).isSelected = true;
                    mColorData.get(mColorData.indexOf(colorsBean)).isPublished = isPublish;
                }
            }
            for (ProductBean.ColorsBean.WaresBean waresBean : mProductBean.Colors.get(0).Wares) {
                if (!mSizeData.contains(waresBean)) {
                    mSizeData.add(0, newWaresBeanInstance(waresBean.SpecName, true, isPublish));
                } else {
                    mSizeData.get(mSizeData.indexOf(waresBean)).isSelected = true;
                    mSizeData.get(mSizeData.indexOf(waresBean)).isPublished = isPublish;
                }
            }
        }

        // Both grids refresh, and the code rows are built for the merged selection.
        mColorAdapter.notifyDataSetChanged();
        mSizeAdapter.notifyDataSetChanged();
        updateCodeView();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置焦点
     *
     * @param views editText/View
     */
    public void setRequestFocus(final View... views) {
        // Makes every passed view unfocusable, then re-enables focus on the first one only,
        // requests focus if it lacks it, and forces the soft keyboard open; with no views nothing
        // happens.
        if (views.length > 0) {
            for (View item : views) {
                item.setFocusable(false);
                item.setFocusableInTouchMode(false);
            }
            views[0].setFocusable(true);
            views[0].setFocusableInTouchMode(true);
            if (!views[0].hasFocus()) {
                views[0].requestFocus();
            }
            InputMethodManager imm = (InputMethodManager) views[0].getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 照相
     */
    private void getImageFormCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Images go under belrotec/image on external storage; the file name is camera_ followed by
        // the low 32 bits of the current time in octal.
        String path = Environment.getExternalStorageDirectory() + "/belrotec/image/";
        File file = new File(path, "camera_" + Integer.toOctalString((int) System.currentTimeMillis()) + ".png");
        boolean result = false;
        // A new name creates the parent folders; a file already at that name is deleted so the
        // camera writes a fresh one. The boolean is only logged.
        if (!file.exists()) {
            result = file.getParentFile().mkdirs();
        } else {
            if (file.exists())
                result = file.delete();
        }

        LogUtils.i(TAG, "result" + result);

        // Remembered so onActivityResult can queue this path once the camera reports RESULT_OK; it
        // is also kept in saved state across recreation.
        mCameraPath = file.getPath();
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(i, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * 本地相册
     */
    private void getImageFormLocal() {
        // Opens the local album picker, whose selection returns as image_list under
        // REQUEST_IMAGE_LOCAL.
        Intent i = new Intent(this, Mbs8ImageBucketChooseActivity.class);
        // 为了记录还能上传多少张图片
        i.putExtra("can_add_image_size", getAvailableSize());
        startActivityForResult(i, REQUEST_IMAGE_LOCAL);
    }

    /**
     * 获取可上传图片数目
     *
     * @return 复合条件下的图片数目
     */
    private int getAvailableSize() {
        // Six minus the current color's image count, so a color holding two images leaves 4;
        // without a current color the full six are offered.
        int availableSize = MAX_IMAGE_COUNT;
        if (mColorsBean != null) {
            availableSize = ((MAX_IMAGE_COUNT) - mColorsBean.ColorImages.size());
        }
        return availableSize;
    }

    /**
     * new ColorsBean instance
     *
     * @param colorName colorName
     * @return ColorsBean
     */
    private ProductBean.ColorsBean newColorsBeanInstance(String colorName) {
        return newColorsBeanInstance(colorName, false, false);
    }

    /**
     * Starts both lists as empty ArrayLists and ColorCode as an empty string, so beans built here
     * never hold null lists.
     */
    private ProductBean.ColorsBean newColorsBeanInstance(String colorName, boolean isSelected, boolean isPublished) {
        ProductBean.ColorsBean colorsBean = new ProductBean.ColorsBean();
        colorsBean.ColorName = colorName;
        colorsBean.ColorImages = new ArrayList<>();
        colorsBean.Wares = new ArrayList<>();
        colorsBean.ColorCode = "";
        colorsBean.isSelected = isSelected;
        colorsBean.isPublished = isPublished;
        return colorsBean;
    }

    /**
     * new WaresBean instance
     *
     * @param specName specName
     * @return WaresBean
     */
    private ProductBean.ColorsBean.WaresBean newWaresBeanInstance(String specName) {
        return newWaresBeanInstance(specName, false, false);
    }

    /**
     * BarCode starts empty, so the barcode check in parseData fails for this size until the seller
     * types one; StockCount keeps its default.
     */
    private ProductBean.ColorsBean.WaresBean newWaresBeanInstance(String specName, boolean isSelected, boolean isPublished) {
        ProductBean.ColorsBean.WaresBean waresBean = new ProductBean.ColorsBean.WaresBean();
        waresBean.SpecName = specName;
        waresBean.isSelected = isSelected;
        waresBean.BarCode = "";
        waresBean.isPublished = isPublished;
        return waresBean;
    }

    /**
     * color adapter
     */
    private final class ProductColorAdapter extends ViewHolderAdapter<ProductBean.ColorsBean> {

        ProductColorAdapter(List<ProductBean.ColorsBean> data) {
            super(data);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_product_color_size;
        }

        @Override
        public void bind(ViewHolderAdapter<ProductBean.ColorsBean>.ViewHolder holder, int position, View itemView, ViewGroup parent) {
            // Binds text, colors and checked state from the bean every time, so a recycled view
            // never keeps the toggle of the item it showed before.
            CompoundButton tv = (CompoundButton) holder.findById(itemView, R.id.id_tv_content);
            tv.setText(mDatas.get(position).ColorName);
            boolean isSelected = mDatas.get(position).isSelected;
            tv.setTextColor(ContextCompat.getColor(Mbs8ProductSpecsActivity.this, isSelected ? R.color.c1 : R.color.c5));
            tv.setBackground(ContextCompat.getDrawable(Mbs8ProductSpecsActivity.this, isSelected
                    ? R.drawable.mbs8_product_color_size_select : R.drawable.mbs8_product_color_size_normal));
            tv.setChecked(isSelected);
        }
    }

    /**
     * size adapter
     */
    private final class ProductSizeAdapter extends ViewHolderAdapter<ProductBean.ColorsBean.WaresBean> {

        ProductSizeAdapter(List<ProductBean.ColorsBean.WaresBean> data) {
            super(data);
        }

        @Override
        public void bind(ViewHolderAdapter<ProductBean.ColorsBean.WaresBean>.ViewHolder holder, int position, View itemView, ViewGroup parent) {
            // Same binding as the color grid, but reading SpecName.
            CompoundButton tv = (CompoundButton) holder.findById(itemView, R.id.id_tv_content);
            tv.setText(mDatas.get(position).SpecName);
            boolean isSelected = mDatas.get(position).isSelected;
            tv.setTextColor(ContextCompat.getColor(Mbs8ProductSpecsActivity.this, isSelected ? R.color.c1 : R.color.c5));
            tv.setBackground(ContextCompat.getDrawable(Mbs8ProductSpecsActivity.this, isSelected
                    ? R.drawable.mbs8_product_color_size_select : R.drawable.mbs8_product_color_size_normal));
            tv.setChecked(isSelected);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_product_color_size;
        }

    }

    /**
     * 图片引导框架
     */
    private final class ProductPictureWindows extends PopupWindow {

        /**
         * Constructing the popup also shows it, so the activity keeps the reference only to
         * dismiss it from onClick.
         */
        ProductPictureWindows(Context context, View parent) {
            super(context);
            init(context, parent);
        }

        // init
        private void init(Context mContext, View parent) {
            // load layout
            View menuView = View.inflate(mContext, R.layout.mbs8_layout_product_pictrue_select, null);
            // set width/height
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Fills the whole screen and is shown at the bottom of the parent view, which has to
            // be attached to a window at that point.
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // set use-able
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // set layout
            this.setContentView(menuView);
            // set animation
            this.setAnimationStyle(android.R.anim.accelerate_decelerate_interpolator);
            // set position
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // update
            this.update();

            // listener
            Button btnCamera = (Button) menuView.findViewById(R.id.id_btn_camera);
            Button btnLocal = (Button) menuView.findViewById(R.id.id_btn_local);
            Button btnCancel = (Button) menuView.findViewById(R.id.id_btn_cancel);
            // The three buttons report to the activity's onClick, which handles camera, album and
            // cancel.
            btnCamera.setOnClickListener(Mbs8ProductSpecsActivity.this);
            btnLocal.setOnClickListener(Mbs8ProductSpecsActivity.this);
            btnCancel.setOnClickListener(Mbs8ProductSpecsActivity.this);
        }
    }

    @Override
    public Context getContext() {
        // Supplies the activity itself as the Context the view contract asks for.
        return this;
    }

    // 自定义类型
    private enum CustomType {
        /**
         * None is the starting value; only the custom color and size clicks in onClick change it.
         */
        None, Color, Size
    }

}
