/*
 * A three-step indicator made of left, middle and right radio buttons whose captions, clickability
 * and checked states come from XML attributes. The attributes are read into fields, the buttons
 * are found, and the stored values are then applied.
 */
package com.belrotec.activity.returns.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belrotec.R;
import com.belrotec.ui.BaseLLayout;

public class ReturnServiceProcessView extends BaseLLayout {

    private String mRbtnLeftText, mRbtnMiddleText, mRbtnRightText;
    private boolean mRbtnDefaultClickable, mRbtnLeftClickable, mRbtnMiddleClickable, mRbtnRightClickable;
    private boolean mRbtnLeftChecked, mRbtnMiddleChecked, mRbtnRightChecked;

    private RadioButton mRbtn_left, mRbtn_middle, mRbtn_right;

    public ReturnServiceProcessView(Context context) {
        super(context);
    }

    public ReturnServiceProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnServiceProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onSetStyleable() {
        return R.styleable.ReturnServiceProcessView;
    }

    @Override
    protected void onGetStyleable(TypedArray ty) {
        mRbtnLeftText = getTextString(ty, R.styleable.ReturnServiceProcessView_rbtn_left_text);
        mRbtnMiddleText = getTextString(ty, R.styleable.ReturnServiceProcessView_rbtn_middle_text);
        mRbtnRightText = getTextString(ty, R.styleable.ReturnServiceProcessView_rbtn_right_text);

        // Clickability defaults to true and each checked flag to false, so a view with no
        // attributes set shows three clickable, unchecked steps.
        mRbtnDefaultClickable = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_default_clickable, true);
        mRbtnLeftClickable = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_left_clickable, true);
        mRbtnMiddleClickable = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_middle_clickable, true);
        mRbtnRightClickable = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_right_clickable, true);

        mRbtnLeftChecked = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_left_checked, false);
        mRbtnMiddleChecked = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_middle_checked, false);
        mRbtnRightChecked = getBoolean(ty, R.styleable.ReturnServiceProcessView_rbtn_right_checked, false);


    }

    @Override
    protected void doActionFindView() {
        // The orientation is forced to vertical here, whatever the layout XML says.
        setOrientation(VERTICAL);
        mRbtn_left = (RadioButton) findViewById(R.id.rbtn_left);
        mRbtn_middle = (RadioButton) findViewById(R.id.rbtn_middle);
        mRbtn_right = (RadioButton) findViewById(R.id.rbtn_right);
    }

    @Override
    protected void doActionSetResource() {

        mRbtn_left.setText(mRbtnLeftText);
        mRbtn_middle.setText(mRbtnMiddleText);
        mRbtn_right.setText(mRbtnRightText);

        // All three buttons take the single default clickability; for example,
        // rbtn_default_clickable set to false makes every step non-clickable.
        mRbtn_left.setClickable(mRbtnDefaultClickable);
        mRbtn_middle.setClickable(mRbtnDefaultClickable);
        mRbtn_right.setClickable(mRbtnDefaultClickable);

        // Checked states are applied last, after captions and clickability, through the base class
        // helper.
        onSetChecked(mRbtn_left, mRbtnLeftChecked);
        onSetChecked(mRbtn_middle, mRbtnMiddleChecked);
        onSetChecked(mRbtn_right, mRbtnRightChecked);
    }

    @Override
    protected int onSetView() {
        return R.layout.return_service_process_layout;
    }
}
