/*
 * Edits a product's description text and its list of description images, then returns the updated
 * ProductBean to the caller. The bean arrives as a Parcelable extra, and its DescribeImages list
 * backs the grid adapter directly: cell 0 is an add button and cell n shows image n-1. New images
 * come from the camera or a local picker. Their file paths collect in mUploadImagePaths, the
 * presenter reads them through getUploadImagePaths to upload them, and addAllImagePath appends the
 * resulting remote paths. Confirm writes the edited text into the bean and returns it with
 * RESULT_OK, while back returns RESULT_CANCELED.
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
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8ProductDescriptionContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ImageBucketChooseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.ProductBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝描述
 */

public class Mbs8ProductDescriptionActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, Mbs8ProductDescriptionContract.Mbs8ProductDescriptionView {
  public static final String TAG = "Mbs8ProductDescriptionActivity";
  public static final String PRODUCT_BEAN = "productBean";
  /**
   * Request code used by launch; callers match it in their own onActivityResult.
   */
  public static final int REQUEST_CODE = 1835;
  /**
   * Used by getAvailableSize to cap how many images the local picker may return.
   */
  public static final int MAX_IMAGE_COUNT = 50;
  public static final int REQUEST_IMAGE_CAPTURE = 10313;
  public static final int REQUEST_IMAGE_LOCAL = 4730;
  private ImageView mIVBack;
  private TextView mTitleView;
  private EditText mEdtDescription;
  private ImageAdapter mAdapter;
  private GridView mGVImages;
  private ProductBean mProductBean;
  /**
   * Local file paths waiting for upload; the presenter reads this list through
   * getUploadImagePaths.
   */
  private List<String> mUploadImagePaths;
  private Mbs8ProductDescriptionContract.Mbs8ProductDescriptionPresenter mPresenter;
  private ProductPictureWindows mWindows;
  private TextView mTVEnter;
  private MyProgressDialog mDialog;

  public static void launch(Activity activity, ProductBean productBean) {
    // Fails at once when the bean or its DescribeImages list is null, since the adapter and
    // onItemClick use that list directly.
    if (productBean == null || productBean.DescribeImages == null) {
      throw new NullPointerException("ProductBean 不能为空");
    }
    Intent intent = new Intent(activity, Mbs8ProductDescriptionActivity.class);
    // The cast selects the Parcelable overload of putExtra.
    intent.putExtra(PRODUCT_BEAN, (Parcelable) productBean);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before content is set, so this comes before
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.mbs8_activity_product_description);
    initView();
    initData();
  }

  private void initView() {
    mIVBack = findById(R.id.top_bar_iv_back);
    mTitleView = findById(R.id.top_bar_tv_title);
    mTVEnter = findById(R.id.top_bar_tv_right);
    mEdtDescription = findById(R.id.id_ed_product_description);
    mGVImages = findById(R.id.id_gv_product_image);
  }

  private void initData() {
    mIVBack.setOnClickListener(this);
    mTitleView.setText("宝贝描述");
    mTitleView.setTextColor(ContextCompat.getColor(this, R.color.c3));
    mTVEnter.setOnClickListener(this);
    // The adapter wraps the bean's own DescribeImages list, so additions and removals on that list
    // appear after notifyDataSetChanged.
    mProductBean = getIntent().getParcelableExtra(PRODUCT_BEAN);
    mEdtDescription.setText(mProductBean.Describe);
    // Places the cursor at the end of the existing text.
    mEdtDescription.setSelection(mEdtDescription.length());
    mAdapter = new ImageAdapter(mProductBean.DescribeImages);
    mGVImages.setAdapter(mAdapter);
    mGVImages.setOnItemClickListener(this);
    mUploadImagePaths = new ArrayList<>();
    mWindows = new ProductPictureWindows(this);
    mDialog = MyProgressDialog.getInstance(this);
    // With cancel disabled, back presses cannot dismiss the progress dialog; it closes through
    // hideProgress.
    mDialog.setCancelable(false);
    mPresenter = new Mbs8ProductDescriptionContract.Mbs8ProductDescriptionImpl(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_bar_iv_back:
        setResult(RESULT_CANCELED);
        finish();
        break;
      case R.id.top_bar_tv_right:
        // The current text is copied into the bean, and the launching intent is reused as the
        // result, carrying the updated bean under PRODUCT_BEAN.
        mProductBean.Describe = mEdtDescription.getText().toString();
        Intent data = getIntent();
        data.putExtra(PRODUCT_BEAN, (Parcelable) mProductBean);
        setResult(RESULT_OK, data);
        finish();
        break;
      // These three buttons belong to ProductPictureWindows, which registers this activity as
      // their listener; each branch closes the popup first.
      case R.id.id_btn_cancel:
        mWindows.dismiss();
        break;
      case R.id.id_btn_camera:
        mWindows.dismiss();
        getImageFormCamera();
        break;
      case R.id.id_btn_local:
        mWindows.dismiss();
        getImageFormLocal();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.i(TAG, "requestCode = " + requestCode + "\tresultCode = " + resultCode + "\tdata = " + data);
    // A successful capture starts an upload whose last path is the one added in
    // getImageFormCamera. Local picks append each chosen sourcePath and upload only when at least
    // one item comes back.
    if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
      mPresenter.uploadImage();
    } else if (requestCode == REQUEST_IMAGE_CAPTURE && !mUploadImagePaths.isEmpty()) {
      // Capture was cancelled, so drop the camera path that was added before the camera started.
      mUploadImagePaths.remove(mUploadImagePaths.size() - 1);
    } else if (requestCode == REQUEST_IMAGE_LOCAL && resultCode == RESULT_OK) {
      List<Mbs8ImageItem> result = data.getParcelableArrayListExtra("image_list");
      if (result != null && result.size() > 0) {
        for (Mbs8ImageItem item : result) {
          mUploadImagePaths.add(item.sourcePath);
        }
        mPresenter.uploadImage();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the add cell; any other position removes image position-1 at once, so tapping
    // position 3 removes DescribeImages index 2.
    if (position == 0) {
      mWindows.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    } else {
      mProductBean.DescribeImages.remove(position - 1);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public List<String> getUploadImagePaths() {
    return mUploadImagePaths;
  }

  @Override
  public void addAllImagePath(List<String> remoteImagePath) {
    // Appends to the list the adapter wraps, so the grid shows the new images after the notify.
    mProductBean.DescribeImages.addAll(remoteImagePath);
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
  public void onFailure(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  private void getImageFormCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The file name comes from the current time truncated to int and written in octal. The
    // directory is under external storage at belrotec/image.
    File cache = new File(Environment.getExternalStorageDirectory() + "/belrotec/" + "image/", "camera_" + Integer.toOctalString((int) System.currentTimeMillis()) + ".png");
    boolean result = false;
    // A missing file gets its parent directories created, and an existing file of the same name is
    // deleted; either result is only logged.
    if (!cache.exists()) {
      result = cache.getParentFile().mkdirs();
    } else if (cache.exists()) {
      result = cache.delete();
    }
    LogUtils.i(TAG, "result" + result);
    // The path is recorded before capture. If the user cancels, onActivityResult removes it from
    // the list again.
    mUploadImagePaths.add(cache.getPath());
    // EXTRA_OUTPUT makes the camera write the full image to this file, which is why the path can
    // be recorded before the result arrives.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cache));
    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
  }

  private void getImageFormLocal() {
    Intent intent = new Intent(this, Mbs8ImageBucketChooseActivity.class);
    // Tells the picker how many images it may return.
    intent.putExtra("can_add_image_size", getAvailableSize());
    startActivityForResult(intent, REQUEST_IMAGE_LOCAL);
  }

  private int getAvailableSize() {
    // Returns the smaller of the remaining room and 10: with 45 images it gives 5, and with 30 it
    // gives 10.
    return MAX_IMAGE_COUNT - mProductBean.DescribeImages.size() < 10 ? MAX_IMAGE_COUNT - mProductBean.DescribeImages.size() : 10;
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * Full-screen popup holding the camera, local and cancel buttons, whose clicks go to the
   * activity's onClick.
   */
  private final class ProductPictureWindows extends PopupWindow {
    ProductPictureWindows(Context context) {
      super(context);
      View contentView = View.inflate(context, R.layout.mbs8_layout_product_pictrue_select, null);
      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      setFocusable(true);
      setOutsideTouchable(true);
      setContentView(contentView);
      setAnimationStyle(android.R.anim.accelerate_decelerate_interpolator);
      update();
      Button camera = (Button) contentView.findViewById(R.id.id_btn_camera);
      Button local = (Button) contentView.findViewById(R.id.id_btn_local);
      Button cancel = (Button) contentView.findViewById(R.id.id_btn_cancel);
      camera.setOnClickListener(Mbs8ProductDescriptionActivity.this);
      local.setOnClickListener(Mbs8ProductDescriptionActivity.this);
      cancel.setOnClickListener(Mbs8ProductDescriptionActivity.this);
    }
  }

  private final class ImageAdapter extends ViewHolderAdapter<String> {

    ImageAdapter(List<String> datas) {
      super(datas);
    }

    @Override
    public int getCount() {
      // One more than the data size for the add cell at position 0, so an empty list still shows
      // one cell.
      return mDatas.size() + 1;
    }

    @Override
    public void bind(ViewHolder holder, int position, View convertView, ViewGroup parent) {
      ImageView imageView = holder.findById(convertView, R.id.id_iv_product_image);
      View delete = holder.findById(convertView, R.id.id_iv_delete);
      // Position 0 hides the delete icon and shows the add-picture drawable; every other position
      // loads mDatas at position-1.
      if (position == 0) {
        delete.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.mbs8_store_release_addpic);
      } else {
        delete.setVisibility(View.VISIBLE);
        ImageLoaderHelper.setImageNoBg(imageView, mDatas.get(position - 1));
      }
    }

    @Override
    public int getLayoutRes() {
      return R.layout.mbs8_item_product_description;
    }
  }
}
