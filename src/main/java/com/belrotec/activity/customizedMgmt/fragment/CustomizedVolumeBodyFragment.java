/*
 * Shows one body-measurement step in a multi-step flow. The list item at this fragment's position
 * supplies the name, unit, remark, reference picture and an optional tutorial video, and the user
 * types a value into the input field. A text watcher keeps at most two decimals and enables the
 * next-step control only while the field holds non-blank text. The step controls call
 * VolumeBodyActivity.setVolumeCurrentStep with the neighbouring index, and moving forward first
 * writes the trimmed input into the item's Value. The video is paused in onPause, and all players
 * are released in onDetach.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.activity.VolumeBodyActivity;
import com.belrotec.activity.customizedMgmt.ui.VolumePicReferenceView;
import com.belrotec.activity.customizedMgmt.ui.VolumeStepView;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.utils.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 量体分步页面填写数据
 */
public class CustomizedVolumeBodyFragment extends BaseFragment implements TextWatcher,
        VolumeStepView.OnRightVolumeStepListener, VolumeStepView.OnLeftVolumeStepListener {

    private VolumeStepView mVolumeStepView;
    private VolumePicReferenceView mVolumePicReferenceView;
    private TextView mTvVolumeName, mTvVolumeUnit, mTvRemarks;
    private EditText mEtVolumeValue;
    private JCVideoPlayerCustom mVideoPlayer;

    private StyleCustomizedConfigBean mAllConfigBean;
    private List<SelfHelpCourseListBean> mSelfHelpCourseList;
    private SelfHelpCourseListBean mVolumeBean;
    private VolumeBodyEntity mVolumeBodyEntity;
    /**
     * Zero-based index of this step in mSelfHelpCourseList and the total number of steps, both
     * read back from the arguments in initCreate.
     */
    private int mFragmentPosition, mFragmentCount;

    /**
     * Packs every input into the argument bundle under the keys initCreate reads. The list is cast
     * to ArrayList, so callers must pass an ArrayList of Parcelable items or the cast throws.
     */
    public static CustomizedVolumeBodyFragment newInstance(int position, StyleCustomizedConfigBean allConfigBean
            , List<SelfHelpCourseListBean> selfHelpCourseList, VolumeBodyEntity volumeBodyEntity, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("Fragment_Position", position);
        bundle.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        bundle.putParcelableArrayList("CustomizedStyle_SelfHelpCourseListBean", (ArrayList<? extends Parcelable>) selfHelpCourseList);
        bundle.putParcelable("CustomizedStyle_VolumeBodyEntity", volumeBodyEntity);
        bundle.putInt("Fragment_Count", count);
        CustomizedVolumeBodyFragment tabFragment = new CustomizedVolumeBodyFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentCount = getIntentIntData("Fragment_Count");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mSelfHelpCourseList = getIntentArrayListData("CustomizedStyle_SelfHelpCourseListBean", new ArrayList<SelfHelpCourseListBean>());
        mVolumeBodyEntity = getIntentParcelableData("CustomizedStyle_VolumeBodyEntity", new VolumeBodyEntity());
        // The position must be a valid index into the list. If the argument is absent, the list is
        // the empty default and get throws.
        mVolumeBean = mSelfHelpCourseList.get(mFragmentPosition);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customized_volume_body_layout;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        mVideoPlayer = findById(view, R.id.videoPlayer);
        mTvRemarks = findById(view, R.id.tv_remarks);
        mTvVolumeName = findById(view, R.id.tv_volume_name);
        mEtVolumeValue = findById(view, R.id.et_volume_value);
        mTvVolumeUnit = findById(view, R.id.tv_volume_unit);
        mVolumeStepView = findById(view, R.id.volumeStepView);
        mVolumePicReferenceView = findById(view, R.id.volumePicReferenceView);

        // The watcher is attached before doInitDataView calls setText, so setting the stored value
        // already runs afterTextChanged and sets the next-step state to match it.
        mEtVolumeValue.addTextChangedListener(this);
        mVolumeStepView.setOnLeftVolumeStepListener(this);
        mVolumeStepView.setOnRightVolumeStepListener(this);
        doInitDataView();
        doInitVideoPlayer();
    }

    /**
     * 初始化量体数据视图
     */
    private void doInitDataView() {
        mEtVolumeValue.setText(Tools.isNotNull(mVolumeBean.Value) ? mVolumeBean.Value : "");
        mTvRemarks.setText(mVolumeBean.Remark);
        mTvVolumeName.setText(mVolumeBean.CSSHCName);
        mTvVolumeUnit.setText(mVolumeBean.Unit);
        // Back is enabled only for steps after the first. For example, position 0 of 5 disables it
        // and shows "1/5", while position 2 enables it and shows "3/5".
        mVolumeStepView.setLeftStepText(mFragmentPosition < mFragmentCount && mFragmentPosition > 0);
        mVolumeStepView.setStepText(String.format(Locale.getDefault(), "%s/%s", (mFragmentPosition + 1), mFragmentCount));
        //图片参考
        mVolumePicReferenceView.setVisibility(Tools.isNotNull(mVolumeBean.PictureCourse)
                ? View.VISIBLE : View.GONE);
        mVolumePicReferenceView.setImage(mVolumeBean.PictureCourse);
    }

    /**
     * 初始化播放视频
     */
    private void doInitVideoPlayer() {
        // With no video URL the player is left untouched and none of the setup below runs.
        if (Tools.isNull(mVolumeBean.VideoCourse)) return;
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setUp(mVolumeBean.VideoCourse, 0, "");
        // Uses a 25:14 width-to-height ratio. The fullscreen button is set INVISIBLE instead of
        // GONE, so it still takes its space in the layout.
        mVideoPlayer.widthRatio = 25;
        mVideoPlayer.heightRatio = 14;
        mVideoPlayer.setShowProgressBar(true);
        mVideoPlayer.backButton.setVisibility(View.GONE);
        mVideoPlayer.tinyBackImageView.setVisibility(View.GONE);
        mVideoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取量体(身量信息)填写的数据
     */
    private String getVolumeBodyData() {
        return mEtVolumeValue.getText().toString().trim();
    }


    /**
     * 停止播放视频
     */
    private void stopVideo() {
        // Acts only in the playing state, by sending a tap to the player's start button so the
        // player's own control stops playback. Any other state is left as it is.
        if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING)
            mVideoPlayer.startButton.performClick();
    }

    /**
     * 释放视频缓存
     */
    private void releaseVideo() {
        // Clears the stored playback position for this video's URL, then releases every player
        // through the static call, not only this fragment's player.
        JCVideoPlayer.clearSavedProgress(getContext(), mVolumeBean.VideoCourse);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseVideo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone counts as empty, so it keeps the next step disabled.
        mVolumeStepView.setRightStepText(Tools.isNotNull(s.toString().trim()));

        String editable = s.toString();
        int index = editable.indexOf(".");
        if (index < 0) return;//找不到小数点
        if (index == 0) {//如果小数点在第一位，则删除小数点
            s.delete(index, index + 1);
            return;
        }
        // Example "12.345": index 2, and 6 - 2 - 1 = 3 > 2, so the character at index 5 is
        // removed, giving "12.34". Each delete changes the Editable and re-enters this callback,
        // so a longer tail is trimmed one character per pass.
        if (editable.length() - index - 1 > 2) {
            //如果小数点后面的数字超过2位
            //删除小数点后2位之后的数字
            s.delete(index + 3, index + 4);
        }
    }

    @Override
    public void onLeftStep() {
        // Does nothing unless the host is VolumeBodyActivity. The first step has no previous step
        // to go back to. The typed value is not saved when going back.
        if (Tools.isNull(getActivity()) || !(getActivity() instanceof VolumeBodyActivity)) return;

        if ((mFragmentPosition - 1) < 0) return;
        stopVideo();
        ((VolumeBodyActivity) getActivity()).setVolumeCurrentStep((mFragmentPosition - 1));
    }

    @Override
    public void onRightStep() {
        if (Tools.isNull(getActivity()) || !(getActivity() instanceof VolumeBodyActivity)) return;
        // Stores the trimmed input in the list item that doInitDataView reads, so the value
        // reappears when this step is shown again. No upper bound is checked here, so the activity
        // receives position + 1 even on the last step.
        mVolumeBean.Value = getVolumeBodyData();
        stopVideo();
        ((VolumeBodyActivity) getActivity()).setVolumeCurrentStep((mFragmentPosition + 1));
    }
}
