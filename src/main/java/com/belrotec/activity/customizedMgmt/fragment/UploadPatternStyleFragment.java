/*
 * Shows a customization pattern image on one pager page and lets the user replace it. A tap on the
 * button goes through a runtime check for the camera and storage permissions, and when they are
 * granted a picture-source popup opens. onActivityResult passes request codes 1111 and 2222 to
 * PictureUtil, together with a crop ratio derived from the configured width and height. When a
 * crop result list comes back, it is stored for the presenter, which uploads it. On success the
 * returned path is displayed and broadcast as an UploadCustomizedImageEvent.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.contract.UploadPatternStyleContract;
import com.belrotec.activity.customizedMgmt.event.UploadCustomizedImageEvent;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.ImageSpanTextView;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.SelectSystemPicPopupWindow;
import com.belrotec.ui.cropper.CropImageActivity2;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.PictureUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressLint("ValidFragment")
public class UploadPatternStyleFragment extends BaseFragment implements View.OnClickListener, UploadPatternStyleContract.View {

    public UploadPatternStyleFragment() {
    }


    private ScrollViewViewPager mViewPager;

    /**
     * The pager is held only through this constructor, so an instance the system rebuilds with the
     * empty constructor has a null mViewPager, and init then skips setObjectForPosition.
     */
    public UploadPatternStyleFragment(ScrollViewViewPager viewPager) {
        mViewPager = viewPager;
    }

    private int mFragmentPosition;

    public static UploadPatternStyleFragment newInstance(ScrollViewViewPager viewPager, int fragmentPosition, String fragmentName, UserDefAttrListBean userDefAttrListBean) {

        Bundle args = new Bundle();
        args.putInt("Fragment_Position", fragmentPosition);
        args.putString("Fragment_Name", fragmentName);
        args.putParcelable("CustomizedStyleBean", userDefAttrListBean);
        UploadPatternStyleFragment fragment = new UploadPatternStyleFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    private UploadPatternStyleContract.PresenterImpl  mPresenterImpl;
    private UserDefAttrListBean mUserDefAttrListBean;
    /**
     * W and H from the attribute bean; onActivityResult passes them to Tools.imageCuttingRatio to
     * set the crop ratio.
     */
    private int mWidth;
    private int mHeight;
    private String mRemark;
    private RecyclerView mRecyclerView;
    private Button mBtnUpdatePic;
    private ImageView mIvPic;
    /**
     * Filled from the crop result and read by the presenter through getImagePathList; it stays
     * null until the first successful crop.
     */
    private List<String> mImagePathList;

    @Override
    protected void initCreate() {
        super.initCreate();
        mPresenterImpl = new UploadPatternStyleContract.PresenterImpl(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        // Falls back to an empty bean when the argument is missing, so the remark, size and image
        // URL then come from its defaults.
        mUserDefAttrListBean = getIntentParcelableData("CustomizedStyleBean", new UserDefAttrListBean());
        mRemark = mUserDefAttrListBean.Remark;
        mWidth = mUserDefAttrListBean.W;
        mHeight = mUserDefAttrListBean.H;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_pattern_style_layout;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        if (mViewPager != null) mViewPager.setObjectForPosition(view, mFragmentPosition);
        ImageSpanTextView tvWarningText = (ImageSpanTextView) findById(view, R.id.tv_warning_text);
        mIvPic = (ImageView) findById(view, R.id.iv_pic);
        mBtnUpdatePic = (Button) findById(view, R.id.btn_update_pic);
        tvWarningText.setSpannableText(mRemark);
        mBtnUpdatePic.setOnClickListener(this);
        initData();
    }

    private void initData() {
        doActionSetUploadImage(mUserDefAttrListBean.UploadImageUrl);
    }

    private void doActionSetUploadImage(String url) {
        // Called with the bean's initial UploadImageUrl and again with the path returned after
        // each successful upload.
        ImageLoaderHelper.setImageNoBg(mIvPic, url, null);
    }

    private void doOpenPicPop() {
        new SelectSystemPicPopupWindow(context, mBtnUpdatePic, this)
                .setTitle(null, getString(R.string.upload_pic));
    }

    /**
     * Runs only after both permissions are granted, when reached through the dispatcher call in
     * onClick.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doPermissionOpenAlbum() {
        doOpenPicPop();
    }

    /**
     * Reached when the permissions were refused with "never ask again"; the user only sees a
     * toast, and no popup opens.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doNeverRequestPermissionOpenAlbum() {
        ToastUtil.alert(context, "已拒绝开启存储空间、相机权限，无法使用此功能");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_pic:
                // The generated dispatcher checks or requests both permissions and then calls
                // doPermissionOpenAlbum or the denial handler.
                UploadPatternStyleFragmentPermissionsDispatcher.doPermissionOpenAlbumWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            // 多图裁剪结果
            case CropImageActivity2.REQUEST_CODE:
                // Reads the crop result under "CROP_IMAGE_RESULT_LIST"; the upload starts only
                // when the list is non-empty, otherwise a crop failure toast is shown.
                mImagePathList = data.getStringArrayListExtra("CROP_IMAGE_RESULT_LIST");
                if (Tools.isNotNull(mImagePathList))
                    mPresenterImpl.uploadCustomizedImage();
                else
                    ToastUtil.alert(context, getString(R.string.crop_image_fail));
                break;
            case 1111:
            case 2222:
                // Both request codes are handed to PictureUtil along with this fragment and the
                // width-to-height crop ratio.
                PictureUtil.onActivityResult(context, requestCode, resultCode, data, this, Tools.imageCuttingRatio(mWidth, mHeight));
                break;
        }
    }

    @Override
    public void showProgress() {
        Tools.dialog(context, true);
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }

    @Override
    public List<String> getImagePathList() {
        return mImagePathList;
    }

    @Override
    public void onSuccessUploadCustomizedImage(String imageRelativePatn) {
        doActionSetUploadImage(imageRelativePatn);
        // Posting the path lets other subscribers learn about the new image, beyond this page's
        // own preview.
        EventBus.getDefault().post(new UploadCustomizedImageEvent(imageRelativePatn));
    }

    @Override
    public void onFailUploadCustomizedImage() {
        // On failure only a toast appears, and the previously shown image stays in place.
        ToastUtil.alert(getContext(), UILApplication.application.getString(R.string.upload_image_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the dispatcher so that it can call the granted or
        // never-ask-again handler.
        UploadPatternStyleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
