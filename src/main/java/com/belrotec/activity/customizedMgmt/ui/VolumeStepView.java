/*
 * A horizontal bar with a left button, a step label and a right button. initUI reads one
 * background drawable per button from attributes, passing a selector drawable for each. It then
 * inflates the layout, binds the views and applies the backgrounds. Clicks on either button go to
 * this view's onClick, which forwards them to the matching listener if one is set. Callers set the
 * label text and the buttons' enabled state.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseLinearLayout;

public class VolumeStepView extends BaseLinearLayout implements View.OnClickListener {
    private Button mBtnLeft;
    private OnLeftVolumeStepListener mOnLeftVolumeStepListener;

    private TextView mTvStep;
    private int mLeftBackground;
    private int mRightBackground;

    private Button mBtnRight;
    private OnRightVolumeStepListener mOnRightVolumeStepListener;

    public VolumeStepView(Context context) {
        super(context);
    }

    public VolumeStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeStepView);
        mLeftBackground = getResId(ta, 0, R.drawable.selector_next_step_left_bg);
        mRightBackground = getResId(ta, 1, R.drawable.selector_next_step_right_bg);
        ta.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.customized_volume_step_layout, this);

        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mTvStep = (TextView) findViewById(R.id.tv_step);
        mBtnRight = (Button) findViewById(R.id.btn_right);

        // This view is the click listener for both buttons, so onClick tells them apart by view
        // id.
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    private void doActionSetResource() {
        mBtnLeft.setBackgroundResource(mLeftBackground);
        mBtnRight.setBackgroundResource(mRightBackground);
    }

    public void setStepText(String stepText) {
        mTvStep.setText(stepText);
    }

    /**
     * Only toggles the left button's enabled state and leaves its text unchanged. A disabled
     * button receives no clicks, so onLeftStep is not fired.
     */
    public void setLeftStepText(boolean enable) {
        mBtnLeft.setEnabled(enable);
    }

    public void setRightStepText(boolean enable) {
        mBtnRight.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
         // Either listener may be unset, so each is null-checked, and a click with no listener
         // does nothing.
         switch (v.getId()) {
            case R.id.btn_left:
                 if (mOnLeftVolumeStepListener != null) {
                     mOnLeftVolumeStepListener.onLeftStep();
                 }

                 break;
            case R.id.btn_right:
                 if (mOnRightVolumeStepListener != null) {
                     mOnRightVolumeStepListener.onRightStep();
                 }

                break;
            default:
                 break;
        }
    }

    public interface OnLeftVolumeStepListener {
        void onLeftStep();
    }

    /**
     * Only one left listener is held: a new call replaces the previous one, and null clears it.
     */
    public void setOnLeftVolumeStepListener(OnLeftVolumeStepListener onLeftVolumeStepListener) {
        this.mOnLeftVolumeStepListener = onLeftVolumeStepListener;
    }

    public interface OnRightVolumeStepListener {
        void onRightStep();
    }

    public void setOnRightVolumeStepListener(OnRightVolumeStepListener onRightVolumeStepListener) {
        this.mOnRightVolumeStepListener = onRightVolumeStepListener;
    }
}
