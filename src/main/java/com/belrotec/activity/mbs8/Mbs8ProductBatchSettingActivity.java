/*
 * Edits a product's colour list in bulk: a shared stock figure plus up to MAX_IMAGE_COUNT images
 * per colour, returned to the caller as an activity result. Each colour row offers an add action,
 * which opens a camera/gallery popup, and a preview action, which opens the review screen.
 * mClickPosition records which row started an action. Picked local paths go into mUploadImagePaths
 * and the presenter's uploadImage is called. The presenter then calls addImagePath or
 * addAllImagePath, which append to the colour at mClickPosition, so that position must stay on the
 * same row until the upload finishes. mImagesCount keeps the total image count in step with every
 * add or replace.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8ProductSpecsContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.ProductBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Mbs8ProductBatchSettingActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, Mbs8ProductSpecsContract.Mbs8ProductBatchSettingView {
    public static final String TAG = Mbs8ProductBatchSettingActivity.class.getSimpleName();

    public static final String COLORS = "颜色列表";
    public static final String UNISTOCK = "统一库存";
    /**
     * launch starts this screen for a result with this code; on confirm the caller gets the stock
     * under UNISTOCK and the edited colours under COLORS.
     */
    public static final int REQUEST_CODE = 1170;
    public static final String IS_PUBLISH = "isPublish";

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mStock;
    private ListView mListView;
    private Button mBtnEnter;

    private ArrayList<ProductBean.ColorsBean> mColorsData;
    private ImageAdapter mAdapter;

    private ProductPictureWindows mProductPictureWindows = null;
    /**
     * Set just before the camera starts and read when its result comes back, since the photo is
     * written to this path rather than returned in the result intent.
     */
    private String mCameraPath = "";//拍照的图片路径

    public static final int REQUEST_IMAGE_CAPTURE = 8777;
    public static final int REQUEST_IMAGE_LOCAL = 8826;
    /**
     * The total image count over all colors; a review result swaps the reviewed color's count.
     */
    private int mImagesCount = 0;
    /**
     * Per-colour limit, checked by onAddPicClick and used by getAvailableSize to size gallery
     * picks.
     */
    public static final int MAX_IMAGE_COUNT = 6;
    public static final String IMAGES_REVIEW = "预览(%d)";
    public static final String IMAGES_ADDED = "%s商品图";
    public static final String IMAGES_NORMAL = "添加%s商品图";
    /**
     * Row index that the next upload callback or review result applies to; it is reset to -1 after
     * a review result.
     */
    private int mClickPosition;

    private Mbs8ProductSpecsContract.Mbs8ProductBatchSettingPresenter mPresenter;
    private MyProgressDialog mDialog;


    /**
     * Local paths queued for the presenter, which reads them through getUploadImagePaths.
     */
    private List<String> mUploadImagePaths;

    private boolean isPublish = false;

    /**
     * Needs an Activity because the result is delivered through startActivityForResult.
     */
    public static void launch(Activity context, ArrayList<ProductBean.ColorsBean> colors, boolean isPublish) {
        Intent intent = new Intent(context, Mbs8ProductBatchSettingActivity.class);
        intent.putParcelableArrayListExtra(COLORS, colors);
        intent.putExtra(IS_PUBLISH, isPublish);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_product_batch_setting);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The camera wrote to the file chosen in getImageFormCamera, so only the stored path
            // is queued; the result intent is not read.
            mUploadImagePaths.add(mCameraPath);
            mPresenter.uploadImage();
        } else if (requestCode == REQUEST_IMAGE_LOCAL && resultCode == RESULT_OK) {
            List<Mbs8ImageItem> list = data.getParcelableArrayListExtra("image_list");
            // A null or empty selection leaves the queue untouched and starts no upload.
            if (list != null && list.size() > 0) {
                for (Mbs8ImageItem imageItem : list) {
                    mUploadImagePaths.add(imageItem.sourcePath);
                }
                mPresenter.uploadImage();
            }
        } else if (requestCode == Mbs8PictureReviewActivity.REQUEST_CODE && data != null) {
            // The old count for the row is subtracted before its list is replaced. If a colour had
            // 4 images and the total was 9, a review returning 2 gives 9 - 4 + 2 = 7.
            mImagesCount -= mColorsData.get(mClickPosition).ColorImages.size();
            mColorsData.get(mClickPosition).ColorImages.clear();
            mColorsData.get(mClickPosition).ColorImages.addAll(data.getStringArrayListExtra(Mbs8PictureReviewActivity.PIC_URLS));
            mImagesCount += mColorsData.get(mClickPosition).ColorImages.size();
            mAdapter.notifyDataSetChanged();
            mClickPosition = -1;
        }
    }

    // =====================================================
    // 初始化
    // =====================================================

    private void initView(Bundle savedInstanceState) {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvTitle = findById(R.id.top_bar_tv_title);
        mStock = findById(R.id.id_tv_stock);
        mListView = findById(R.id.id_lv_images);
        mBtnEnter = findById(R.id.id_btn_enter);
    }

    private void initData() {
        mTvTitle.setText("批量设置");
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.c3));
        mIvBack.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);
        mColorsData = getIntent().getParcelableArrayListExtra(COLORS);
        mAdapter = new ImageAdapter(mColorsData);
        mListView.setAdapter(mAdapter);

        // The running total starts from the images the colours already have.
        for (ProductBean.ColorsBean bean : mColorsData) {
            mImagesCount += bean.ColorImages.size();
        }
        mDialog = MyProgressDialog.getInstance(this);
        // The dialog cannot be dismissed by the user, so progress only ends when the presenter
        // calls hideProgress.
        mDialog.setCancelable(false);

        mUploadImagePaths = new ArrayList<>();
        mPresenter = new Mbs8ProductSpecsContract.Mbs8ProductBatchSettingPresenterImpl(this);

        isPublish = getIntent().getBooleanExtra(IS_PUBLISH, false);
    }

    // =====================================================
    // 响应
    // =====================================================


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.id_btn_enter:
                // An empty stock field shows a toast, moves focus to the field and keeps the
                // screen open with no result set.
                if (TextUtils.isEmpty(mStock.getText())) {
                    onFailure("请输入统一库存");
                    setRequestFocus(mStock);
                    return;
                }
                // The launching intent is reused as the result intent, carrying the stock as a
                // string and the colour list, including added or reviewed images.
                intent = getIntent();
                intent.putExtra(UNISTOCK, mStock.getText().toString());
                intent.putParcelableArrayListExtra(COLORS, mColorsData);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The popup's buttons are routed here; each choice dismisses the popup and clears the
            // reference, so a new popup is built for the next add.
            case R.id.id_btn_camera:
                getImageFormCamera();
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
            case R.id.id_btn_local:
                getImageFormLocal();
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
            case R.id.id_btn_cancel:
                mProductPictureWindows.dismiss();
                mProductPictureWindows = null;
                break;
        }
    }

    // =====================================================
    // interface impl
    // =====================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any list row click also records the row and opens the picture chooser anchored to the
        // list.
        this.mClickPosition = position;
        mProductPictureWindows = new ProductPictureWindows(this, parent);
    }

    @Override
    public List<String> getUploadImagePaths() {
        return mUploadImagePaths;
    }

    @Override
    public void addAllImagePath(List<String> path) {
        mImagesCount += path.size();
        // New paths go to the colour at mClickPosition, which must still be the row whose add
        // started the upload.
        mColorsData.get(mClickPosition).ColorImages.addAll(path);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addImagePath(String path) {
        mImagesCount++;
        mColorsData.get(mClickPosition).ColorImages.add(path);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        MyProgressDialog.dismiss(mDialog);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // =====================================================
    // 内部方法
    // =====================================================

    private void getImageFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file name is the current time in milliseconds, truncated to int and written in
        // octal.
        File file = new File(Environment.getExternalStorageDirectory() + "/belrotec/image/",
                "camera_" + Integer.toOctalString((int) System.currentTimeMillis()) + ".png");

        boolean result = false;
        // If the file is not there, its parent directories are created; if it is, the old file is
        // deleted so the camera writes a fresh one. The result is only logged.
        if (!file.exists()) {
            result = file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                result = file.delete();
            }
        }
        LogUtils.i(TAG, "result" + result);


        mCameraPath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void getImageFormLocal() {
        Intent intent = new Intent(this, Mbs8ImageBucketChooseActivity.class);
        // The gallery chooser gets MAX_IMAGE_COUNT minus the clicked color's image count.
        intent.putExtra("can_add_image_size", getAvailableSize());
        startActivityForResult(intent, REQUEST_IMAGE_LOCAL);
    }

    private int getAvailableSize() {
        // For example, a colour with 4 images leaves 6 - 4 = 2 more picks.
        return MAX_IMAGE_COUNT - mColorsData.get(mClickPosition).ColorImages.size();
    }

    /**
     * Turns off focus on every given view, then lets only the first take focus and toggles the
     * soft keyboard. An empty call does nothing.
     */
    public void setRequestFocus(View... views) {
        if (views.length <= 0) {
            return;
        }
        for (View view : views) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
        views[0].setFocusable(true);
        views[0].setFocusableInTouchMode(true);
        if (!views[0].hasFocus()) {
            views[0].requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) views[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility instead of forcing it open.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // =====================================================
    // 内部类
    // =====================================================

    private final class ImageAdapter extends ViewHolderAdapter<ProductBean.ColorsBean> {
        ImageAdapter(List<ProductBean.ColorsBean> datas) {
            super(datas);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_product_batch_setting_image;
        }

        @Override
        public void bind(ViewHolder viewHolder, final int position, View convertView, ViewGroup parent) {
            ProductBean.ColorsBean bean = mDatas.get(position);
            if (bean == null) {
                return;
            }
            TextView tvAddTip = convertView.findViewById(R.id.id_tv_image_name);
            TextView tvReviewTip = convertView.findViewById(R.id.id_tv_image_count);

            // A colour with images shows "<colour>商品图" and a visible "预览(n)" link; one without
            // shows "添加<colour>商品图", and the link is INVISIBLE so the row keeps its layout.
            if (bean.ColorImages.size() > 0) {
                tvAddTip.setText(String.format(Locale.getDefault(), IMAGES_ADDED, bean.ColorName));
                tvReviewTip.setVisibility(View.VISIBLE);
                tvReviewTip.setText(String.format(Locale.getDefault(), IMAGES_REVIEW, bean.ColorImages.size()));
            } else {
                tvAddTip.setText(String.format(Locale.getDefault(), IMAGES_NORMAL, bean.ColorName));
                tvReviewTip.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind, so a recycled row always acts on its current
            // position.
            tvAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddPicClick(position);
                }
            });
            tvReviewTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReviewClick(position);
                }
            });
        }
    }

    private void onAddPicClick(int position) {
        // A colour already at MAX_IMAGE_COUNT images gets a toast and no chooser.
        if (mColorsData.get(position).ColorImages.size() >= MAX_IMAGE_COUNT) {
            onFailure("每个规格最多只能上传 " + MAX_IMAGE_COUNT + " 张图片");
            return;
        }
        this.mClickPosition = position;
        mProductPictureWindows = new ProductPictureWindows(this, mListView);
    }

    private void onReviewClick(int position) {
        this.mClickPosition = position;
        // The cast needs ColorImages to be an ArrayList at runtime, or it throws
        // ClassCastException; isPublish is passed on to the review screen.
        Mbs8PictureReviewActivity.launch(this, (ArrayList<String>) mColorsData.get(position).ColorImages, isPublish);
    }

    private final class ProductPictureWindows extends PopupWindow {
        /**
         * Creating the popup also shows it full-screen at the bottom of the anchor view; its
         * buttons report to the activity's onClick, which does the dismissing.
         */
        ProductPictureWindows(Context context, View showViews) {
            super(context);
            View view = View.inflate(context, R.layout.mbs8_layout_product_pictrue_select, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(showViews, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = view.findViewById(R.id.id_btn_camera);
            Button btnLocal = view.findViewById(R.id.id_btn_local);
            Button btnCancel = view.findViewById(R.id.id_btn_cancel);
            btnCamera.setOnClickListener(Mbs8ProductBatchSettingActivity.this);
            btnLocal.setOnClickListener(Mbs8ProductBatchSettingActivity.this);
            btnCancel.setOnClickListener(Mbs8ProductBatchSettingActivity.this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
