/*
 * Final step of the measurement flow, where the user supplies front, side and back body photos.
 * Tapping a photo slot stores that view in mClickView, checks camera and storage permissions, and
 * opens a picture popup. Camera or album results are passed on for cropping, and the cropped paths
 * are uploaded through the UploadPatternStyleContract presenter, which reads them through
 * getImagePathList. The upload callback writes the returned image into the VolumeBodyEntity field
 * that matches mClickView. Moving forward posts the config, the measurement list and the entity on
 * EventBus, then finishes the host activity.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.activity.VolumeBodyActivity;
import com.belrotec.activity.customizedMgmt.contract.UploadPatternStyleContract;
import com.belrotec.activity.customizedMgmt.event.VolumeBodyDataEvent;
import com.belrotec.activity.customizedMgmt.ui.VolumeStepView;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.SelectSystemPicPopupWindow;
import com.belrotec.ui.cropper.CropImageActivity2;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.PictureUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 默认获取人体模型图片
 */
@RuntimePermissions
public class DefaultVolumeBodyFragment extends BaseFragment implements
        VolumeStepView.OnLeftVolumeStepListener, VolumeStepView.OnRightVolumeStepListener,
        View.OnClickListener, UploadPatternStyleContract.View {


    private VolumeStepView mVolumeStepView;
    private ImageView mIvFront, mIvSide, mIvBack;

    private StyleCustomizedConfigBean mAllConfigBean;
    private List<SelfHelpCourseListBean> mSelfHelpCourseList;
    private SelfHelpCourseListBean mVolumeBean;
    private VolumeBodyEntity mVolumeBodyEntity;
    private UploadPatternStyleContract.PresenterImpl mPresenterImpl;//上传图片
    private int mFragmentPosition, mFragmentCount;
    private boolean mIsModifySize;//是否可修改尺码（true-可修改尺码,false-不可修改尺码）
    /**
     * Cropped file paths waiting for upload. Each crop result replaces the list, and each new
     * camera or album result clears it.
     */
    private List<String> mImagePathList = new ArrayList<>();
    /**
     * The photo slot tapped most recently. onSuccessUploadCustomizedImage uses it to choose the
     * entity field and the placeholder, so it must be set before an upload starts.
     */
    private View mClickView;

    /**
     * Same argument keys and ArrayList cast rule as the other measurement step fragment.
     */
    public static DefaultVolumeBodyFragment newInstance(int position, StyleCustomizedConfigBean allConfigBean
            , List<SelfHelpCourseListBean> selfHelpCourseList, VolumeBodyEntity volumeBodyEntity, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("Fragment_Position", position);
        bundle.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        bundle.putParcelableArrayList("CustomizedStyle_SelfHelpCourseListBean", (ArrayList<? extends Parcelable>) selfHelpCourseList);
        bundle.putParcelable("CustomizedStyle_VolumeBodyEntity", volumeBodyEntity);
        bundle.putInt("Fragment_Count", count);
        DefaultVolumeBodyFragment tabFragment = new DefaultVolumeBodyFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // The presenter calls back into this fragment through the contract's View methods, such as
        // showProgress and getImagePathList.
        mPresenterImpl = new UploadPatternStyleContract.PresenterImpl(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentCount = getIntentIntData("Fragment_Count");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mSelfHelpCourseList = getIntentArrayListData("CustomizedStyle_SelfHelpCourseListBean", new ArrayList<SelfHelpCourseListBean>());
        mVolumeBodyEntity = getIntentParcelableData("CustomizedStyle_VolumeBodyEntity", new VolumeBodyEntity());
        mIsModifySize = mAllConfigBean.isModifySize;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_default_volume_body_layout;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        mVolumeStepView = findById(view, R.id.volumeStepView);
        mIvFront = findById(view, R.id.iv_front);
        mIvSide = findById(view, R.id.iv_side);
        mIvBack = findById(view, R.id.iv_back);

        mIvFront.setOnClickListener(this);
        mIvSide.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mVolumeStepView.setOnLeftVolumeStepListener(this);
        mVolumeStepView.setOnRightVolumeStepListener(this);
        doInitDataView();
    }

    /**
     * 初始化数据视图
     */
    private void doInitDataView() {
        // A slot with no stored picture shows its own upload placeholder. A slot with a stored
        // picture gets the plain background along with its URL.
        setImageWithBg(mIvFront, mVolumeBodyEntity.PositivePic, R.drawable.homepagebg
                , R.drawable.dingzhi_upload_image01);
        setImageWithBg(mIvSide, mVolumeBodyEntity.SidePic, R.drawable.homepagebg
                , R.drawable.dingzhi_upload_image02);
        setImageWithBg(mIvBack, mVolumeBodyEntity.BackPic, R.drawable.homepagebg
                , R.drawable.dingzhi_upload_image03);
        mVolumeStepView.setLeftStepText(mFragmentPosition < mFragmentCount && mFragmentPosition > 0);
        mVolumeStepView.setStepText(String.format(Locale.getDefault(), "%s/%s", (mFragmentPosition + 1), mFragmentCount));
        // Forward is always enabled, whether or not any photo was set.
        mVolumeStepView.setRightStepText(true);
    }

    /**
     * 弹出选择照片pop
     */
    private void doOpenPicPop() {
        // Anchored at the tapped view. This fragment is passed in, and its onActivityResult
        // handles the camera and album results.
        new SelectSystemPicPopupWindow(context, mClickView, this)
                .setTitle(null, getString(R.string.upload_pic));
    }

    /**
     * 设置图片
     *
     * @param imageView  显示图片视图
     * @param imageUrl   图片链接
     * @param bgId       视图背景
     * @param errImageId 图片链接为空时显示的图片
     */
    private void setImageWithBg(ImageView imageView, String imageUrl
            , @DrawableRes int bgId, int errImageId) {
        // Example: an empty front URL passes dingzhi_upload_image01, while a non-empty URL passes
        // homepagebg.
        ImageLoaderHelper.setImageWithBg(imageView, imageUrl
                , !Tools.isNotNull(imageUrl) ? errImageId : bgId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case CropImageActivity2.REQUEST_CODE:
                //所有图片都返回裁剪完的路径
                mImagePathList = data.getStringArrayListExtra("CROP_IMAGE_RESULT_LIST");
                // A missing extra becomes an empty list, so the check below shows the crop-failure
                // toast instead of uploading.
                if (mImagePathList == null) mImagePathList = new ArrayList<>();
                if (Tools.isNotNull(mImagePathList)) {
                    ToastUtil.alert(context, getString(R.string.waiting_upload_pic));
                    // The presenter pulls the paths from getImagePathList, not from arguments.
                    mPresenterImpl.uploadCustomizedImage();
                } else ToastUtil.alert(context, getString(R.string.crop_image_fail));
                break;
            //拍照或相册选图返回
            case 1111:
            case 2222:
                // Paths from an earlier pick are dropped before the new crop begins.
                mImagePathList.clear();
                //获取裁剪图片需要的比例
                com.belrotec.ui.cropper.CropImageOptions ratioX = Tools.imageCuttingRatio(193, 257);
                // PictureUtil receives the camera or album result together with the crop options
                // from imageCuttingRatio.
                PictureUtil.onActivityResult(context, requestCode, resultCode, data, this, ratioX);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_front:
            case R.id.iv_side:
            case R.id.iv_back:
                // The view is stored first, because the permission, picker, crop and upload steps
                // that follow learn which slot to fill only through mClickView.
                mClickView = v;
                DefaultVolumeBodyFragmentPermissionsDispatcher.doPermissionUploadPicWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can match its own request code. It then either continues to
        // the picker or reports a permanent denial.
        DefaultVolumeBodyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doPermissionUploadPic() {
        doOpenPicPop();
    }

    @OnNeverAskAgain(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doNeverRequestPermissionUploadPic() {
        ToastUtil.alert(context, "已拒绝开启存储空间、相机权限，无法使用此功能");
    }

    @Override
    public void onLeftStep() {
        if (Tools.isNull(getActivity()) || !(getActivity() instanceof VolumeBodyActivity)) return;
        // Does nothing on the first step or when the host is not VolumeBodyActivity.
        if ((mFragmentPosition - 1) < 0) return;
        ((VolumeBodyActivity) getActivity()).setVolumeCurrentStep((mFragmentPosition - 1));
    }

    @Override
    public void onRightStep() {
        if (Tools.isNull(getActivity()) || !(getActivity() instanceof VolumeBodyActivity)) return;
        // Photos uploaded so far are already stored in mVolumeBodyEntity, so the event carries
        // them. Finishing the activity ends the whole flow.
        EventBus.getDefault().post(new VolumeBodyDataEvent(mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity));
        getActivity().finish();

    }


    // ==================================UploadPatternStyleContract.View================================
    @Override
    public void showProgress() {
        Tools.dialog(context, true);
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }

    /**
     * 获取需要上传的图片列表
     */
    @Override
    public List<String> getImagePathList() {
        // Returns the field itself, not a copy.
        return mImagePathList;
    }



    /**
     * 能上传其中一个表示上传成功
     */
    @Override
    public void onSuccessUploadCustomizedImage(String image) {
        int drawable;
        // The slot is chosen from mClickView. An unexpected id saves nothing to the entity and
        // uses homepagebg as the placeholder.
        switch (mClickView.getId()) {
            case R.id.iv_front:
                drawable = R.drawable.dingzhi_upload_image01;
                mVolumeBodyEntity.PositivePic = image;
                break;
            case R.id.iv_side:
                drawable = R.drawable.dingzhi_upload_image02;
                mVolumeBodyEntity.SidePic = image;
                break;
            case R.id.iv_back:
                drawable = R.drawable.dingzhi_upload_image03;
                mVolumeBodyEntity.BackPic = image;
                break;
            default:
                drawable = R.drawable.homepagebg;
                break;
        }
        // Redraws the tapped slot with the uploaded image, falling back to that slot's own
        // placeholder if the image string is empty.
        setImageWithBg((ImageView) mClickView, image, R.drawable.homepagebg, drawable);
    }

    @Override
    public void onFailUploadCustomizedImage() {
        // Shown for any failed upload. The stored photos and mClickView are left unchanged.
        ToastUtil.alert(getContext(), UILApplication.application.getString(R.string.upload_image_fail));
    }


}
